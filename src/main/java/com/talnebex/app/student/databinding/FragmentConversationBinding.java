/*
 * Wraps the views of the fragment_conversation layout: a title frame, a RecyclerView and a
 * SwipeRefreshLayout under a LinearLayout root. Each inflate method inflates the layout and passes
 * the root to bind. bind finds the three children in order and calls the private constructor only
 * once all three are present, so no field of a returned binding is null. When a child is missing,
 * bind throws a NullPointerException that names its id.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.fragment_conversation.
 */
public final class FragmentConversationBinding implements ViewBinding{
    /**
     * The view handed to bind, cast to LinearLayout; another root type fails with
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final FrameLayout layoutTitle;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    private FragmentConversationBinding(LinearLayout rootView, FrameLayout layoutTitle, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout){
        this.rootView = rootView;
        this.layoutTitle = layoutTitle;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link FragmentConversationBinding} of {@code layoutInflater}. */
    public static FragmentConversationBinding inflate(LayoutInflater layoutInflater){
        // Delegates with no parent and no attaching, leaving the root detached and without layout
        // params from a parent.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link FragmentConversationBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static FragmentConversationBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // With attachToParent false, a non-null parent still supplies layout params while the root
        // stays unattached.
        View view = layoutInflater.inflate(R.layout.fragment_conversation, parent, false);
        if(attachToParent){
            // Only when attachToParent is true; parent must then be non-null.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link FragmentConversationBinding} of {@code view} to root view. */
    public static FragmentConversationBinding bind(View view){
        int id;
        // Labeled block: any null lookup breaks to the throw after it, so the constructor runs
        // only with all three views found.
        missingId:{
                id = R.id.layout_title;
            FrameLayout layoutTitle = ViewBindings.findChildViewById(view, id);
            if(layoutTitle == null){
                break missingId;
            }

                id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if(recyclerView == null){
                break missingId;
            }

                id = R.id.refresh_layout;
            // findChildViewById returns a generic type, so a view of another type under
            // refresh_layout fails here with ClassCastException.
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if(refreshLayout == null){
                break missingId;
            }

            return new FragmentConversationBinding((LinearLayout) view, layoutTitle, recyclerView, refreshLayout);
        }
        // Converts the id of the failed lookup into its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

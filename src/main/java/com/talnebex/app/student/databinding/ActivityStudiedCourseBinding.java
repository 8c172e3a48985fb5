/*
 * Wraps the views of the activity_studied_course layout: a back image, a title frame, a
 * RecyclerView and a SwipeRefreshLayout. Both inflate methods inflate the layout and pass the root
 * to bind, which finds the four children one by one. The private constructor runs only when all
 * four lookups succeed, so every field of a returned binding is non-null. If any child is absent,
 * bind throws a NullPointerException naming the id it could not find.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.activity_studied_course.
 */
public final class ActivityStudiedCourseBinding implements ViewBinding{
    /**
     * The view given to bind, cast to LinearLayout; a root of another type fails with
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView ivBack;

    public final FrameLayout layoutTitle;

    public final RecyclerView recyclerView;

    /**
     * Found under refresh_layout; findChildViewById is generic, so a view of another type under
     * that id fails with ClassCastException at the assignment in bind.
     */
    public final SwipeRefreshLayout refreshLayout;

    private ActivityStudiedCourseBinding(LinearLayout rootView, ImageView ivBack, FrameLayout layoutTitle, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout){
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityStudiedCourseBinding} of {@code layoutInflater}. */
    public static ActivityStudiedCourseBinding inflate(LayoutInflater layoutInflater){
        // No parent and no attaching: the root has no layout params from a parent until the caller
        // places it.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityStudiedCourseBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityStudiedCourseBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Attach is passed as false so the inflater never adds the view itself; a non-null parent
        // still supplies the layout params.
        View view = layoutInflater.inflate(R.layout.activity_studied_course, parent, false);
        if(attachToParent){
            // Only when attachToParent is true; parent must then be non-null.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityStudiedCourseBinding} of {@code view} to root view. */
    public static ActivityStudiedCourseBinding bind(View view){
        int id;
        // Each lookup that returns null breaks out of this block to the throw, so the return
        // inside is reached only with all four views present.
        missingId:{
                id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(view, id);
            if(ivBack == null){
                break missingId;
            }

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
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if(refreshLayout == null){
                break missingId;
            }

            return new ActivityStudiedCourseBinding((LinearLayout) view, ivBack, layoutTitle, recyclerView, refreshLayout);
        }
        // Resolves the id left by the failing lookup into its resource name for the exception
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

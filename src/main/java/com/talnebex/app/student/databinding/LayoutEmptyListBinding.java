/*
 * Wraps the layout_empty_list layout: a LinearLayout root with one placeholder text view. inflate
 * builds the tree and binds it, while bind alone wraps a view that already exists. Binding throws
 * a NullPointerException naming tv_placeholder when that view is not found below the root.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.layout_empty_list.
 */
public final class LayoutEmptyListBinding implements ViewBinding{
    private final LinearLayout rootView;

    public final TextView tvPlaceholder;

    private LayoutEmptyListBinding(LinearLayout rootView, TextView tvPlaceholder){
        this.rootView = rootView;
        this.tvPlaceholder = tvPlaceholder;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link LayoutEmptyListBinding} of {@code layoutInflater}. */
    public static LayoutEmptyListBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link LayoutEmptyListBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static LayoutEmptyListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // parent shapes the root's layout params. It is added to only when attachToParent is true,
        // and must then be non-null.
        View view = layoutInflater.inflate(R.layout.layout_empty_list, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link LayoutEmptyListBinding} of {@code view} to root view. */
    public static LayoutEmptyListBinding bind(View view){
        int id;
        // tv_placeholder is the only required child, so any failure here names that id.
        missingId:{
                id = R.id.tv_placeholder;
            TextView tvPlaceholder = ViewBindings.findChildViewById(view, id);
            if(tvPlaceholder == null){
                break missingId;
            }

            // A root of any other type than LinearLayout throws ClassCastException at this cast.
            return new LayoutEmptyListBinding((LinearLayout) view, tvPlaceholder);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

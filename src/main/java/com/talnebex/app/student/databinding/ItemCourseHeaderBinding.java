/*
 * Holds the description and title text views of the item_course_header layout, whose root is a
 * LinearLayout. Callers either inflate, which builds the tree and then binds it, or call bind
 * directly on a view that already exists. Binding succeeds only when both children are present.
 * Otherwise it throws, and the message carries the resource name of the first missing id.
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
 * Holds the views of R.layout.item_course_header.
 */
public final class ItemCourseHeaderBinding implements ViewBinding{
    private final LinearLayout rootView;

    public final TextView tvDesc, tvTitle;

    private ItemCourseHeaderBinding(LinearLayout rootView, TextView tvDesc, TextView tvTitle){
        this.rootView = rootView;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ItemCourseHeaderBinding} of {@code layoutInflater}. */
    public static ItemCourseHeaderBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ItemCourseHeaderBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ItemCourseHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Inflating with parent but no attaching lets the root take layout params from that
        // container. The optional addView then attaches it, which needs a non-null parent.
        View view = layoutInflater.inflate(R.layout.item_course_header, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ItemCourseHeaderBinding} of {@code view} to root view. */
    public static ItemCourseHeaderBinding bind(View view){
        int id;
        // Lookups run in the order tv_desc, then tv_title. The label break skips the constructor,
        // and id is left pointing at whichever view was missing.
        missingId:{
                id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(view, id);
            if(tvDesc == null){
                break missingId;
            }

                id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if(tvTitle == null){
                break missingId;
            }

            // Throws ClassCastException if the root of item_course_header is anything other than a
            // LinearLayout.
            return new ItemCourseHeaderBinding((LinearLayout) view, tvDesc, tvTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

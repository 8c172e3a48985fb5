/*
 * Binds the date and time-range text views of the item_course layout under a LinearLayout root.
 * Each inflate overload creates the tree and passes it to bind. bind looks up tv_date and then
 * tv_time_range below the root. If either is absent, it throws a NullPointerException carrying
 * that id's resource name instead of returning a holder with a null field.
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
 * Holds the views of R.layout.item_course.
 */
public final class ItemCourseBinding implements ViewBinding{
    private final LinearLayout rootView;

    public final TextView tvDate, tvTimeRange;

    private ItemCourseBinding(LinearLayout rootView, TextView tvDate, TextView tvTimeRange){
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvTimeRange = tvTimeRange;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ItemCourseBinding} of {@code layoutInflater}. */
    public static ItemCourseBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ItemCourseBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ItemCourseBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Attaching is left to addView below rather than to the inflater, and parent must be
        // non-null whenever attachToParent is true.
        View view = layoutInflater.inflate(R.layout.item_course, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ItemCourseBinding} of {@code view} to root view. */
    public static ItemCourseBinding bind(View view){
        int id;
        // id always holds the lookup in progress. If tv_date is found but tv_time_range is not,
        // the message names tv_time_range.
        missingId:{
                id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(view, id);
            if(tvDate == null){
                break missingId;
            }

                id = R.id.tv_time_range;
            TextView tvTimeRange = ViewBindings.findChildViewById(view, id);
            if(tvTimeRange == null){
                break missingId;
            }

            // The unchecked cast requires the layout's root to be a LinearLayout.
            return new ItemCourseBinding((LinearLayout) view, tvDate, tvTimeRange);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the cover image, date and title views of the item_studied_course layout, whose root is a
 * LinearLayout. The inflate overloads create the tree and pass it to bind. bind looks up iv_cover,
 * tv_date and tv_title in that order below the root. If any is absent, it throws a
 * NullPointerException naming the first one missing, so no holder ever carries a null view.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.item_studied_course.
 */
public final class ItemStudiedCourseBinding implements ViewBinding{
    private final LinearLayout rootView;

    public final ImageView ivCover;

    public final TextView tvDate, tvTitle;

    private ItemStudiedCourseBinding(LinearLayout rootView, ImageView ivCover, TextView tvDate, TextView tvTitle){
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ItemStudiedCourseBinding} of {@code layoutInflater}. */
    public static ItemStudiedCourseBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ItemStudiedCourseBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ItemStudiedCourseBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Attaching is done by addView below, not by the inflater. A null parent is accepted only
        // when attachToParent is false.
        View view = layoutInflater.inflate(R.layout.item_studied_course, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ItemStudiedCourseBinding} of {@code view} to root view. */
    public static ItemStudiedCourseBinding bind(View view){
        int id;
        // Each step records its id before searching. If iv_cover and tv_date exist but tv_title
        // does not, the exception names tv_title.
        missingId:{
                id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(view, id);
            if(ivCover == null){
                break missingId;
            }

                id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(view, id);
            if(tvDate == null){
                break missingId;
            }

                id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if(tvTitle == null){
                break missingId;
            }

            // Requires a LinearLayout root, or this cast throws ClassCastException.
            return new ItemStudiedCourseBinding((LinearLayout) view, ivCover, tvDate, tvTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

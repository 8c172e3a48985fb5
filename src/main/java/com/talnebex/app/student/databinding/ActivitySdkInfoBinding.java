/*
 * Wraps the views of the activity_sdk_info layout: a back image, a title frame and the tvQnrtc
 * text view, all reachable as final fields. Both inflate methods inflate the layout and hand its
 * root to bind, and callers that already hold an inflated view can call bind directly. bind looks
 * up every required child before the private constructor runs, so a built binding never holds a
 * null view. A missing child instead ends in a NullPointerException that names the missing id.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.activity_sdk_info.
 */
public final class ActivitySdkInfoBinding implements ViewBinding{
    /**
     * Same object that was passed to bind, cast to LinearLayout, so a layout whose root is another
     * type fails there with ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView ivBack;

    public final FrameLayout layoutTitle;

    public final TextView tvQnrtc;

    private ActivitySdkInfoBinding(LinearLayout rootView, ImageView ivBack, FrameLayout layoutTitle, TextView tvQnrtc){
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.tvQnrtc = tvQnrtc;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivitySdkInfoBinding} of {@code layoutInflater}. */
    public static ActivitySdkInfoBinding inflate(LayoutInflater layoutInflater){
        // A null parent means the root gets no layout params from a parent and stays detached
        // until the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivitySdkInfoBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivitySdkInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Inflating with attach false still lets a non-null parent supply layout params; the view
        // is added by hand below only when asked.
        View view = layoutInflater.inflate(R.layout.activity_sdk_info, parent, false);
        if(attachToParent){
            // Runs only when attachToParent is true, and then parent must not be null, since
            // addView is called on it directly.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivitySdkInfoBinding} of {@code view} to root view. */
    public static ActivitySdkInfoBinding bind(View view){
        // Set before each lookup so that, after a break, it still holds the id of the child that
        // was not found.
        int id;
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

                id = R.id.tv_qnrtc;
            TextView tvQnrtc = ViewBindings.findChildViewById(view, id);
            if(tvQnrtc == null){
                break missingId;
            }

            return new ActivitySdkInfoBinding((LinearLayout) view, ivBack, layoutTitle, tvQnrtc);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

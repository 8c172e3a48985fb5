/*
 * Binds the personal-info layout's nine child views, two EditTexts, three ImageViews, a
 * FrameLayout, a LinearLayout and two TextViews, to public final fields. inflate creates the
 * layout and passes it to bind, which finds each view in the order of the constructor's arguments.
 * If any is missing, the lookups stop there and a NullPointerException names that id; otherwise
 * one instance is built holding all nine plus the root.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.activity_personal_info.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding{
    /**
     * The inflated root, returned by getRoot.
     */
    private final LinearLayout rootView;

    public final EditText etAge, etUsername;

    public final ImageView ivArrowAvatar, ivAvatar, ivBack;

    public final FrameLayout layoutTitle;

    public final LinearLayout llAvatar;

    public final TextView tvSex, tvSubmit;

    /**
     * Private so that bind alone builds instances, with all nine views present.
     */
    private ActivityPersonalInfoBinding(LinearLayout rootView, EditText etAge, EditText etUsername, ImageView ivArrowAvatar, ImageView ivAvatar, ImageView ivBack, FrameLayout layoutTitle, LinearLayout llAvatar, TextView tvSex, TextView tvSubmit){
        this.rootView = rootView;
        this.etAge = etAge;
        this.etUsername = etUsername;
        this.ivArrowAvatar = ivArrowAvatar;
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.llAvatar = llAvatar;
        this.tvSex = tvSex;
        this.tvSubmit = tvSubmit;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityPersonalInfoBinding} of {@code layoutInflater}. */
    public static ActivityPersonalInfoBinding inflate(LayoutInflater layoutInflater){
        // Delegates with a null parent and attachToParent false, so the view stands alone.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityPersonalInfoBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityPersonalInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Inflates with attach false; parent, when given, only supplies layout params, and
        // attaching follows below if asked.
        View view = layoutInflater.inflate(R.layout.activity_personal_info, parent, false);
        // A true flag with a null parent fails at addView, so pass a parent whenever attaching.
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityPersonalInfoBinding} of {@code view} to root view. */
    public static ActivityPersonalInfoBinding bind(View view){
        // Tracks the id of the current lookup for the failure message.
        int id;
        // Lookups run from et_age to tv_submit; the first null breaks out of this block past the
        // return to the throw, so a layout missing only iv_avatar and tv_sex reports iv_avatar.
        missingId:{
                id = R.id.et_age;
            EditText etAge = ViewBindings.findChildViewById(view, id);
            if(etAge == null){
                break missingId;
            }

                id = R.id.et_username;
            EditText etUsername = ViewBindings.findChildViewById(view, id);
            if(etUsername == null){
                break missingId;
            }

                id = R.id.iv_arrow_avatar;
            ImageView ivArrowAvatar = ViewBindings.findChildViewById(view, id);
            if(ivArrowAvatar == null){
                break missingId;
            }

                id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(view, id);
            if(ivAvatar == null){
                break missingId;
            }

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

                id = R.id.ll_avatar;
            LinearLayout llAvatar = ViewBindings.findChildViewById(view, id);
            if(llAvatar == null){
                break missingId;
            }

                id = R.id.tv_sex;
            TextView tvSex = ViewBindings.findChildViewById(view, id);
            if(tvSex == null){
                break missingId;
            }

                id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(view, id);
            if(tvSubmit == null){
                break missingId;
            }

            // The view passed in is cast as the root LinearLayout, so a root of another type
            // throws ClassCastException here.
            return new ActivityPersonalInfoBinding((LinearLayout) view, etAge, etUsername, ivArrowAvatar, ivAvatar, ivBack, layoutTitle, llAvatar, tvSex, tvSubmit);
        }
        // Gets the full resource name of the id that broke out, for the message below.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

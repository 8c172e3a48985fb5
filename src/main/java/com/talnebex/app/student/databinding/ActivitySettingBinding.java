/*
 * Wraps the views of the activity_setting layout: a back image, a title frame and six text views,
 * all exposed as final fields. The two inflate overloads inflate the layout and pass its root to
 * bind, which looks up the eight children in a fixed order. The constructor is private and is
 * reached only after every lookup succeeds, so no binding with a null field is ever returned. The
 * first missing child stops the search and raises a NullPointerException carrying that child's
 * resource name.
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
 * Holds the views of R.layout.activity_setting.
 */
public final class ActivitySettingBinding implements ViewBinding{
    /**
     * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView ivBack;

    public final FrameLayout layoutTitle;

    /**
     * Each of these six text views is a required child: bind fails rather than leave any of them
     * null.
     */
    public final TextView tvLogout, tvPersonalInfo, tvPrivacyPolicy, tvProtocol, tvResetPaddword, tvSdk;

    private ActivitySettingBinding(LinearLayout rootView, ImageView ivBack, FrameLayout layoutTitle, TextView tvLogout, TextView tvPersonalInfo, TextView tvPrivacyPolicy, TextView tvProtocol, TextView tvResetPaddword, TextView tvSdk){
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.tvLogout = tvLogout;
        this.tvPersonalInfo = tvPersonalInfo;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvProtocol = tvProtocol;
        this.tvResetPaddword = tvResetPaddword;
        this.tvSdk = tvSdk;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivitySettingBinding} of {@code layoutInflater}. */
    public static ActivitySettingBinding inflate(LayoutInflater layoutInflater){
        // Delegates with no parent and no attaching, leaving a detached root that the caller must
        // place itself.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivitySettingBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivitySettingBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Attach is passed as false even when the caller asks for it, so the parent only supplies
        // layout params here and the adding happens in the next step.
        View view = layoutInflater.inflate(R.layout.activity_setting, parent, false);
        if(attachToParent){
            // Needs a non-null parent whenever attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivitySettingBinding} of {@code view} to root view. */
    public static ActivitySettingBinding bind(View view){
        int id;
        // Labeled block: any failed lookup breaks out to the throw after it and skips the
        // constructor, so reaching the return means all eight children were found.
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

                // Lookups run in this order, so if several ids are missing the error names the
                // earliest one, e.g. tv_logout before tv_sdk.
                id = R.id.tv_logout;
            TextView tvLogout = ViewBindings.findChildViewById(view, id);
            if(tvLogout == null){
                break missingId;
            }

                id = R.id.tv_personal_info;
            TextView tvPersonalInfo = ViewBindings.findChildViewById(view, id);
            if(tvPersonalInfo == null){
                break missingId;
            }

                id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(view, id);
            if(tvPrivacyPolicy == null){
                break missingId;
            }

                id = R.id.tv_protocol;
            TextView tvProtocol = ViewBindings.findChildViewById(view, id);
            if(tvProtocol == null){
                break missingId;
            }

                id = R.id.tv_reset_paddword;
            TextView tvResetPaddword = ViewBindings.findChildViewById(view, id);
            if(tvResetPaddword == null){
                break missingId;
            }

                id = R.id.tv_sdk;
            TextView tvSdk = ViewBindings.findChildViewById(view, id);
            if(tvSdk == null){
                break missingId;
            }

            return new ActivitySettingBinding((LinearLayout) view, ivBack, layoutTitle, tvLogout, tvPersonalInfo, tvPrivacyPolicy, tvProtocol, tvResetPaddword, tvSdk);
        }
        // Turns the numeric id into its resource name, in the package:type/entry form, so a
        // missing tv_sdk is reported by a name ending in id/tv_sdk rather than by an integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

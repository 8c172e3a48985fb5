/*
 * Binds the permissions layout's back image, title container, three LinearLayout rows and one
 * TextView to public final fields. Both inflate overloads finish in bind, which finds six child
 * views in a fixed order and only then builds the object. The first view not found stops the
 * lookups and is named in a NullPointerException, so a partly built binding never exists. getRoot
 * returns the root LinearLayout.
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
 * Holds the views of R.layout.activity_permissions.
 */
public final class ActivityPermissionsBinding implements ViewBinding{
    /**
     * Private root, exposed only through getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView ivBack;

    public final FrameLayout layoutTitle;

    public final LinearLayout llPermissionAudio, llPermissionCamera, llPermissionStorage;

    public final TextView tvToPermissionSetting;

    /**
     * Only bind calls this, once each argument is known to be non-null.
     */
    private ActivityPermissionsBinding(LinearLayout rootView, ImageView ivBack, FrameLayout layoutTitle, LinearLayout llPermissionAudio, LinearLayout llPermissionCamera, LinearLayout llPermissionStorage, TextView tvToPermissionSetting){
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.llPermissionAudio = llPermissionAudio;
        this.llPermissionCamera = llPermissionCamera;
        this.llPermissionStorage = llPermissionStorage;
        this.tvToPermissionSetting = tvToPermissionSetting;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityPermissionsBinding} of {@code layoutInflater}. */
    public static ActivityPermissionsBinding inflate(LayoutInflater layoutInflater){
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityPermissionsBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityPermissionsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // The inflater never attaches here; with a parent it only borrows that parent's layout
        // params.
        View view = layoutInflater.inflate(R.layout.activity_permissions, parent, false);
        // Calls addView on parent, so a true flag needs a non-null parent.
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityPermissionsBinding} of {@code view} to root view. */
    public static ActivityPermissionsBinding bind(View view){
        // Set before each lookup, so it names whichever view the last break left on.
        int id;
        // Every break leaves this labeled block for the throw below, skipping the return; for a
        // layout with iv_back but no layout_title, id holds layout_title when the lookups stop.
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

                id = R.id.ll_permission_audio;
            LinearLayout llPermissionAudio = ViewBindings.findChildViewById(view, id);
            if(llPermissionAudio == null){
                break missingId;
            }

                id = R.id.ll_permission_camera;
            LinearLayout llPermissionCamera = ViewBindings.findChildViewById(view, id);
            if(llPermissionCamera == null){
                break missingId;
            }

                id = R.id.ll_permission_storage;
            LinearLayout llPermissionStorage = ViewBindings.findChildViewById(view, id);
            if(llPermissionStorage == null){
                break missingId;
            }

                id = R.id.tv_to_permission_setting;
            TextView tvToPermissionSetting = ViewBindings.findChildViewById(view, id);
            if(tvToPermissionSetting == null){
                break missingId;
            }

            // Casts the given view itself, so its root must be a LinearLayout.
            return new ActivityPermissionsBinding((LinearLayout) view, ivBack, layoutTitle, llPermissionAudio, llPermissionCamera, llPermissionStorage, tvToPermissionSetting);
        }
        // The message joins the fixed prefix with the full resource name of the missing id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

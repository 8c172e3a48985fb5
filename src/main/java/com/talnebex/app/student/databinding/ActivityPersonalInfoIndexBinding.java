/*
 * Binds the personal-info index layout, a back image, a title container and five TextViews, to
 * public final fields. Both inflate overloads hand the new view to bind, which looks up seven
 * child views from iv_back to tv_permissions. When all are found it builds the binding; the first
 * missing one stops the search and raises a NullPointerException with that view's resource name.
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
 * Holds the views of R.layout.activity_personal_info_index.
 */
public final class ActivityPersonalInfoIndexBinding implements ViewBinding{
    /**
     * Root view returned by getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView ivBack;

    public final FrameLayout layoutTitle;

    public final TextView tvInfoDelete, tvInfoDownload, tvInfoQuery, tvInfoUpdate, tvPermissions;

    /**
     * Only bind creates instances, and only after all seven lookups return views.
     */
    private ActivityPersonalInfoIndexBinding(LinearLayout rootView, ImageView ivBack, FrameLayout layoutTitle, TextView tvInfoDelete, TextView tvInfoDownload, TextView tvInfoQuery, TextView tvInfoUpdate, TextView tvPermissions){
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.tvInfoDelete = tvInfoDelete;
        this.tvInfoDownload = tvInfoDownload;
        this.tvInfoQuery = tvInfoQuery;
        this.tvInfoUpdate = tvInfoUpdate;
        this.tvPermissions = tvPermissions;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityPersonalInfoIndexBinding} of {@code layoutInflater}. */
    public static ActivityPersonalInfoIndexBinding inflate(LayoutInflater layoutInflater){
        // Inflates on its own, with no parent and nothing attached.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityPersonalInfoIndexBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityPersonalInfoIndexBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // The false flag keeps the inflater from attaching; attaching, if wanted, happens right
        // after.
        View view = layoutInflater.inflate(R.layout.activity_personal_info_index, parent, false);
        // addView runs on parent, so attaching needs a non-null parent.
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityPersonalInfoIndexBinding} of {@code view} to root view. */
    public static ActivityPersonalInfoIndexBinding bind(View view){
        // Reassigned before each lookup; after a break it still holds the id that was not found.
        int id;
        // A null result breaks to the code after this block, skipping the return; with
        // tv_info_query and tv_permissions both absent, the lookups stop at tv_info_query and only
        // that name is reported.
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

                id = R.id.tv_info_delete;
            TextView tvInfoDelete = ViewBindings.findChildViewById(view, id);
            if(tvInfoDelete == null){
                break missingId;
            }

                id = R.id.tv_info_download;
            TextView tvInfoDownload = ViewBindings.findChildViewById(view, id);
            if(tvInfoDownload == null){
                break missingId;
            }

                id = R.id.tv_info_query;
            TextView tvInfoQuery = ViewBindings.findChildViewById(view, id);
            if(tvInfoQuery == null){
                break missingId;
            }

                id = R.id.tv_info_update;
            TextView tvInfoUpdate = ViewBindings.findChildViewById(view, id);
            if(tvInfoUpdate == null){
                break missingId;
            }

                id = R.id.tv_permissions;
            TextView tvPermissions = ViewBindings.findChildViewById(view, id);
            if(tvPermissions == null){
                break missingId;
            }

            // The view itself is cast to LinearLayout as the root.
            return new ActivityPersonalInfoIndexBinding((LinearLayout) view, ivBack, layoutTitle, tvInfoDelete, tvInfoDownload, tvInfoQuery, tvInfoUpdate, tvPermissions);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

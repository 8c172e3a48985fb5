/*
 * Binds the guide screen layout, whose only required views are two image views. inflate creates
 * the layout from R.layout.activity_guide, optionally adds it to a parent, and passes it to bind.
 * bind either returns a binding holding both views or throws a NullPointerException naming the one
 * it could not find.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

public final class ActivityGuideBinding implements ViewBinding{
    /**
     * Must be the LinearLayout at the top of activity_guide; bind casts to it.
     */
    private final LinearLayout rootView;

    public final ImageView ivAppIcon, ivSlogan;

    private ActivityGuideBinding(LinearLayout rootView, ImageView ivAppIcon, ImageView ivSlogan){
        this.rootView = rootView;
        this.ivAppIcon = ivAppIcon;
        this.ivSlogan = ivSlogan;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityGuideBinding} of {@code layoutInflater}. */
    public static ActivityGuideBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityGuideBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // The root is inflated unattached and added by hand so that bind gets the layout root;
        // parent must be non-null if attachToParent is true.
        View view = layoutInflater.inflate(R.layout.activity_guide, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityGuideBinding} of {@code view} to root view. */
    public static ActivityGuideBinding bind(View view){
        // Holds the id of the current lookup; if iv_app_icon is missing, the search stops there
        // and iv_slogan is never checked.
        int id;
        missingId:{
                id = R.id.iv_app_icon;
            ImageView ivAppIcon = ViewBindings.findChildViewById(view, id);
            if(ivAppIcon == null){
                break missingId;
            }

                id = R.id.iv_slogan;
            ImageView ivSlogan = ViewBindings.findChildViewById(view, id);
            if(ivSlogan == null){
                break missingId;
            }

            // Only reached when both lookups returned non-null views.
            return new ActivityGuideBinding((LinearLayout) view, ivAppIcon, ivSlogan);
        }
        // Runs after a break; the stored id becomes the full resource name in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

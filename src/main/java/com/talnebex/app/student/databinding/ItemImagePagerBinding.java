/*
 * Wraps the item_image_pager layout: a FrameLayout root holding one PhotoView. bind is the only
 * path to an instance, and both inflate overloads route through it. It looks up iv_image below the
 * root and throws a NullPointerException naming that id when the view is absent.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.item_image_pager.
 */
public final class ItemImagePagerBinding implements ViewBinding{
    private final FrameLayout rootView;

    public final PhotoView ivImage;

    private ItemImagePagerBinding(FrameLayout rootView, PhotoView ivImage){
        this.rootView = rootView;
        this.ivImage = ivImage;
    }

    @Override
    public FrameLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ItemImagePagerBinding} of {@code layoutInflater}. */
    public static ItemImagePagerBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ItemImagePagerBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ItemImagePagerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // parent may be null only when attachToParent is false, because addView is called on it
        // otherwise.
        View view = layoutInflater.inflate(R.layout.item_image_pager, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ItemImagePagerBinding} of {@code view} to root view. */
    public static ItemImagePagerBinding bind(View view){
        int id;
        // With a single required child, a missing view can only be iv_image, so the message names
        // that id.
        missingId:{
                id = R.id.iv_image;
            PhotoView ivImage = ViewBindings.findChildViewById(view, id);
            if(ivImage == null){
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new ItemImagePagerBinding((FrameLayout) view, ivImage);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

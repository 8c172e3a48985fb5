/*
 * Gives typed access to the avatar image, the three text views and the read-marker view of the
 * item_conversation layout, whose root must be a LinearLayout. Both inflate overloads end in bind,
 * which looks up each child by id below the root. It either builds the holder or throws an
 * exception naming the first id it could not find. All fields are final and set once in the
 * private constructor, so an instance stays tied to the single view tree it was bound from.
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
 * Holds the views of R.layout.item_conversation.
 */
public final class ItemConversationBinding implements ViewBinding{
    /**
     * This is the same view object bind received; getRoot returns it so callers attach or display
     * this tree rather than inflating another.
     */
    private final LinearLayout rootView;

    public final ImageView ivAvatar;

    public final TextView tvContent, tvDate, tvName;

    public final View viewRead;

    private ItemConversationBinding(LinearLayout rootView, ImageView ivAvatar, TextView tvContent, TextView tvDate, TextView tvName, View viewRead){
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvName = tvName;
        this.viewRead = viewRead;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ItemConversationBinding} of {@code layoutInflater}. */
    public static ItemConversationBinding inflate(LayoutInflater layoutInflater){
        // With no parent, the inflater has no container to build the root's layout params from.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ItemConversationBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ItemConversationBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // The inflater is told not to attach; parent only serves to build layout params, and
        // addView below does the attaching. A null parent with attachToParent true fails at
        // addView.
        View view = layoutInflater.inflate(R.layout.item_conversation, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ItemConversationBinding} of {@code view} to root view. */
    public static ItemConversationBinding bind(View view){
        int id;
        // Each lookup stores its id first, so breaking out leaves id naming the absent view. For
        // example, if iv_avatar and tv_content are found but tv_date is not, the exception names
        // tv_date and no holder is built.
        missingId:{
                id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(view, id);
            if(ivAvatar == null){
                break missingId;
            }

                id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(view, id);
            if(tvContent == null){
                break missingId;
            }

                id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(view, id);
            if(tvDate == null){
                break missingId;
            }

                id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(view, id);
            if(tvName == null){
                break missingId;
            }

                id = R.id.view_read;
            View viewRead = ViewBindings.findChildViewById(view, id);
            if(viewRead == null){
                break missingId;
            }

            // A layout whose root is not a LinearLayout fails at this cast with
            // ClassCastException, even when every child is present.
            return new ItemConversationBinding((LinearLayout) view, ivAvatar, tvContent, tvDate, tvName, viewRead);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

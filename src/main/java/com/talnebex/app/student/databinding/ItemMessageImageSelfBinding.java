/*
 * Holds the content image and date text views of the item_message_image_self layout, whose root is
 * a LinearLayout. The inflate overloads build the tree and then defer to bind. bind finds
 * iv_content and tv_date below the root and returns a holder only if both exist; otherwise it
 * throws, naming the first missing id.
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
 * Holds the views of R.layout.item_message_image_self.
 */
public final class ItemMessageImageSelfBinding implements ViewBinding{
    private final LinearLayout rootView;

    public final ImageView ivContent;

    public final TextView tvDate;

    private ItemMessageImageSelfBinding(LinearLayout rootView, ImageView ivContent, TextView tvDate){
        this.rootView = rootView;
        this.ivContent = ivContent;
        this.tvDate = tvDate;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ItemMessageImageSelfBinding} of {@code layoutInflater}. */
    public static ItemMessageImageSelfBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ItemMessageImageSelfBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ItemMessageImageSelfBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // parent supplies layout params for the root. Actual attaching happens in addView, which
        // needs a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.item_message_image_self, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ItemMessageImageSelfBinding} of {@code view} to root view. */
    public static ItemMessageImageSelfBinding bind(View view){
        int id;
        // A missing view breaks out of this block with id still set to its resource, so the error
        // names it. For example, an absent iv_content is reported before tv_date is ever looked
        // up.
        missingId:{
                id = R.id.iv_content;
            ImageView ivContent = ViewBindings.findChildViewById(view, id);
            if(ivContent == null){
                break missingId;
            }

                id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(view, id);
            if(tvDate == null){
                break missingId;
            }

            // This cast requires item_message_image_self to have a LinearLayout root.
            return new ItemMessageImageSelfBinding((LinearLayout) view, ivContent, tvDate);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

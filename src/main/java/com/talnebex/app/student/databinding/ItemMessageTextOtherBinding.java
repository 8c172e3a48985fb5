/*
 * Binds the content and date text views of the item_message_text_other layout under a LinearLayout
 * root. Both inflate overloads end in bind. bind looks up tv_content and then tv_date below the
 * root and throws a NullPointerException naming the first id it cannot find. It mirrors the
 * item_message_text_self binding field for field.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.item_message_text_other.
 */
public final class ItemMessageTextOtherBinding implements ViewBinding{
    private final LinearLayout rootView;

    public final TextView tvContent, tvDate;

    private ItemMessageTextOtherBinding(LinearLayout rootView, TextView tvContent, TextView tvDate){
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ItemMessageTextOtherBinding} of {@code layoutInflater}. */
    public static ItemMessageTextOtherBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ItemMessageTextOtherBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ItemMessageTextOtherBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // The inflater never attaches the view itself; the addView below does so when asked, and
        // calling it with a null parent fails.
        View view = layoutInflater.inflate(R.layout.item_message_text_other, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ItemMessageTextOtherBinding} of {@code view} to root view. */
    public static ItemMessageTextOtherBinding bind(View view){
        int id;
        // id tracks the current lookup, so if tv_content is missing the message names tv_content
        // and tv_date is never searched.
        missingId:{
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

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemMessageTextOtherBinding((LinearLayout) view, tvContent, tvDate);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

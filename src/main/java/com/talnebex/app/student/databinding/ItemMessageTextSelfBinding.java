/*
 * Holds the content and date text views of the item_message_text_self layout under a LinearLayout
 * root. An instance comes only from bind, either directly or through inflate. bind needs both
 * tv_content and tv_date below the root; if either is absent, it throws and names the first
 * missing resource.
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
 * Holds the views of R.layout.item_message_text_self.
 */
public final class ItemMessageTextSelfBinding implements ViewBinding{
    private final LinearLayout rootView;

    public final TextView tvContent, tvDate;

    private ItemMessageTextSelfBinding(LinearLayout rootView, TextView tvContent, TextView tvDate){
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ItemMessageTextSelfBinding} of {@code layoutInflater}. */
    public static ItemMessageTextSelfBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ItemMessageTextSelfBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ItemMessageTextSelfBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Passing parent with attach set to false gives the root its layout params. addView then
        // attaches it, and only when attachToParent is true, in which case parent must be
        // non-null.
        View view = layoutInflater.inflate(R.layout.item_message_text_self, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ItemMessageTextSelfBinding} of {@code view} to root view. */
    public static ItemMessageTextSelfBinding bind(View view){
        int id;
        // If tv_content is found but tv_date is missing, the break leaves id as tv_date, and that
        // id's resource name goes into the exception.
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

            // A non-LinearLayout root throws ClassCastException here.
            return new ItemMessageTextSelfBinding((LinearLayout) view, tvContent, tvDate);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

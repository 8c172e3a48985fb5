/*
 * Wraps the views of the activity_suggest layout: a text input, a back image, a title frame, a
 * radio group with three radio buttons, and a submit text view. The inflate overloads inflate the
 * layout and send the root through bind, which looks up each of the eight children by id. Only
 * when all are found does the private constructor build the binding, so none of its fields is ever
 * null. The first missing child aborts binding with a NullPointerException naming its id.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.activity_suggest.
 */
public final class ActivitySuggestBinding implements ViewBinding{
    /**
     * Root of the layout, taken from the view passed to bind and cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final EditText etContent;

    public final ImageView ivBack;

    public final FrameLayout layoutTitle;

    /**
     * The three buttons are looked up by their own ids, separately from rgType; bind does not
     * check that they sit inside that group.
     */
    public final RadioButton rbTypeComplaint, rbTypeFeedback, rbTypeSuggest;

    public final RadioGroup rgType;

    public final TextView tvSubmit;

    private ActivitySuggestBinding(LinearLayout rootView, EditText etContent, ImageView ivBack, FrameLayout layoutTitle, RadioButton rbTypeComplaint, RadioButton rbTypeFeedback, RadioButton rbTypeSuggest, RadioGroup rgType, TextView tvSubmit){
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.rbTypeComplaint = rbTypeComplaint;
        this.rbTypeFeedback = rbTypeFeedback;
        this.rbTypeSuggest = rbTypeSuggest;
        this.rgType = rgType;
        this.tvSubmit = tvSubmit;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivitySuggestBinding} of {@code layoutInflater}. */
    public static ActivitySuggestBinding inflate(LayoutInflater layoutInflater){
        // Passes no parent and no attaching, so the returned root is detached and has no layout
        // params from a parent.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivitySuggestBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivitySuggestBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Attach is passed as false even when requested; the view is added by hand below so that
        // the binding still comes from bind.
        View view = layoutInflater.inflate(R.layout.activity_suggest, parent, false);
        if(attachToParent){
            // Called only when attachToParent is true, and then a null parent throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivitySuggestBinding} of {@code view} to root view. */
    public static ActivitySuggestBinding bind(View view){
        int id;
        // Labeled block: a null lookup breaks to the throw after it, skipping the constructor
        // entirely.
        missingId:{
                // Lookups run in this fixed order, so when several ids are missing the message
                // names the earliest, e.g. et_content before tv_submit.
                id = R.id.et_content;
            EditText etContent = ViewBindings.findChildViewById(view, id);
            if(etContent == null){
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

                id = R.id.rb_type_complaint;
            RadioButton rbTypeComplaint = ViewBindings.findChildViewById(view, id);
            if(rbTypeComplaint == null){
                break missingId;
            }

                id = R.id.rb_type_feedback;
            RadioButton rbTypeFeedback = ViewBindings.findChildViewById(view, id);
            if(rbTypeFeedback == null){
                break missingId;
            }

                id = R.id.rb_type_suggest;
            RadioButton rbTypeSuggest = ViewBindings.findChildViewById(view, id);
            if(rbTypeSuggest == null){
                break missingId;
            }

                id = R.id.rg_type;
            // Found under rg_type; findChildViewById returns a generic type, so a view of another
            // type under this id fails with ClassCastException here.
            RadioGroup rgType = ViewBindings.findChildViewById(view, id);
            if(rgType == null){
                break missingId;
            }

                id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(view, id);
            if(tvSubmit == null){
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new ActivitySuggestBinding((LinearLayout) view, etContent, ivBack, layoutTitle, rbTypeComplaint, rbTypeFeedback, rbTypeSuggest, rgType, tvSubmit);
        }
        // id still holds the id of the lookup that failed, because the break came right after that
        // assignment; here it becomes a resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the register layout's eight child views, three EditTexts, two ImageViews, a FrameLayout
 * and two TextViews, to public final fields. Each inflate overload ends in bind, which finds the
 * views in order from et_code to tv_submit and builds the binding only when none is missing. A
 * missing view ends the search at once and throws a NullPointerException naming it.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.activity_register.
 */
public final class ActivityRegisterBinding implements ViewBinding{
    /**
     * Private root, returned by getRoot.
     */
    private final LinearLayout rootView;

    public final EditText etCode, etPassword, etUsername;

    public final ImageView ivBack, ivPasswordSwitch;

    public final FrameLayout layoutTitle;

    public final TextView tvCode, tvSubmit;

    /**
     * Called only from bind, with all eight views already found.
     */
    private ActivityRegisterBinding(LinearLayout rootView, EditText etCode, EditText etPassword, EditText etUsername, ImageView ivBack, ImageView ivPasswordSwitch, FrameLayout layoutTitle, TextView tvCode, TextView tvSubmit){
        this.rootView = rootView;
        this.etCode = etCode;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.ivBack = ivBack;
        this.ivPasswordSwitch = ivPasswordSwitch;
        this.layoutTitle = layoutTitle;
        this.tvCode = tvCode;
        this.tvSubmit = tvSubmit;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityRegisterBinding} of {@code layoutInflater}. */
    public static ActivityRegisterBinding inflate(LayoutInflater layoutInflater){
        // Null parent and no attaching, so the returned root stands alone.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityRegisterBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityRegisterBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Inflates without attaching; a non-null parent still provides layout params.
        View view = layoutInflater.inflate(R.layout.activity_register, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it.
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityRegisterBinding} of {@code view} to root view. */
    public static ActivityRegisterBinding bind(View view){
        // Holds the id of the current lookup so the throw can name it.
        int id;
        // A failed lookup breaks out past the return to the throw; in a layout missing
        // et_username, et_code and et_password are found, the search stops at et_username, and no
        // later view is tried.
        missingId:{
                id = R.id.et_code;
            EditText etCode = ViewBindings.findChildViewById(view, id);
            if(etCode == null){
                break missingId;
            }

                id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(view, id);
            if(etPassword == null){
                break missingId;
            }

                id = R.id.et_username;
            EditText etUsername = ViewBindings.findChildViewById(view, id);
            if(etUsername == null){
                break missingId;
            }

                id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(view, id);
            if(ivBack == null){
                break missingId;
            }

                id = R.id.iv_password_switch;
            ImageView ivPasswordSwitch = ViewBindings.findChildViewById(view, id);
            if(ivPasswordSwitch == null){
                break missingId;
            }

                id = R.id.layout_title;
            FrameLayout layoutTitle = ViewBindings.findChildViewById(view, id);
            if(layoutTitle == null){
                break missingId;
            }

                id = R.id.tv_code;
            TextView tvCode = ViewBindings.findChildViewById(view, id);
            if(tvCode == null){
                break missingId;
            }

                id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(view, id);
            if(tvSubmit == null){
                break missingId;
            }

            // The given view is cast to LinearLayout as the root.
            return new ActivityRegisterBinding((LinearLayout) view, etCode, etPassword, etUsername, ivBack, ivPasswordSwitch, layoutTitle, tvCode, tvSubmit);
        }
        // Looks up the failing id's full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Finds each view of the login layout by id once and keeps it in a public final field, so a screen
 * reads views without its own lookups. Both inflate paths end in bind, which looks up twelve child
 * views in a fixed order and builds the object only when all are found. If one is missing, bind
 * throws a NullPointerException naming the first absent id in that order. getRoot hands back the
 * inflated LinearLayout.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.activity_login.
 */
public final class ActivityLoginBinding implements ViewBinding{
    /**
     * The layout's root, kept private and reached through getRoot.
     */
    private final LinearLayout rootView;

    public final CheckBox cbProtocol;

    public final EditText etPassword, etUsername;

    public final ImageView ivBack, ivPasswordSwitch;

    public final FrameLayout layoutTitle;

    public final TextView tvChildPrivacyPolicy, tvForgetPassword, tvLogin, tvPrivacyPolicy, tvProtocol, tvRegister;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private ActivityLoginBinding(LinearLayout rootView, CheckBox cbProtocol, EditText etPassword, EditText etUsername, ImageView ivBack, ImageView ivPasswordSwitch, FrameLayout layoutTitle, TextView tvChildPrivacyPolicy, TextView tvForgetPassword, TextView tvLogin, TextView tvPrivacyPolicy, TextView tvProtocol, TextView tvRegister){
        this.rootView = rootView;
        this.cbProtocol = cbProtocol;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.ivBack = ivBack;
        this.ivPasswordSwitch = ivPasswordSwitch;
        this.layoutTitle = layoutTitle;
        this.tvChildPrivacyPolicy = tvChildPrivacyPolicy;
        this.tvForgetPassword = tvForgetPassword;
        this.tvLogin = tvLogin;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvProtocol = tvProtocol;
        this.tvRegister = tvRegister;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityLoginBinding} of {@code layoutInflater}. */
    public static ActivityLoginBinding inflate(LayoutInflater layoutInflater){
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityLoginBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // False is passed here even when attaching is asked for, so the inflater uses parent only
        // for layout params; attaching is done separately below.
        View view = layoutInflater.inflate(R.layout.activity_login, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityLoginBinding} of {@code view} to root view. */
    public static ActivityLoginBinding bind(View view){
        // Holds the id being looked up, so that after a break it still names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and landing on
        // the throw below. Lookups run in the order of the fields, so for a layout lacking both
        // et_password and tv_login, the message names et_password.
        missingId:{
                id = R.id.cb_protocol;
            CheckBox cbProtocol = ViewBindings.findChildViewById(view, id);
            if(cbProtocol == null){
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

                id = R.id.tv_child_privacy_policy;
            TextView tvChildPrivacyPolicy = ViewBindings.findChildViewById(view, id);
            if(tvChildPrivacyPolicy == null){
                break missingId;
            }

                id = R.id.tv_forget_password;
            TextView tvForgetPassword = ViewBindings.findChildViewById(view, id);
            if(tvForgetPassword == null){
                break missingId;
            }

                id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(view, id);
            if(tvLogin == null){
                break missingId;
            }

                id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(view, id);
            if(tvPrivacyPolicy == null){
                break missingId;
            }

                id = R.id.tv_protocol;
            TextView tvProtocol = ViewBindings.findChildViewById(view, id);
            if(tvProtocol == null){
                break missingId;
            }

                id = R.id.tv_register;
            TextView tvRegister = ViewBindings.findChildViewById(view, id);
            if(tvRegister == null){
                break missingId;
            }

            // The view passed in is itself cast as the root, so bind needs a view whose root is a
            // LinearLayout.
            return new ActivityLoginBinding((LinearLayout) view, cbProtocol, etPassword, etUsername, ivBack, ivPasswordSwitch, layoutTitle, tvChildPrivacyPolicy, tvForgetPassword, tvLogin, tvPrivacyPolicy, tvProtocol, tvRegister);
        }
        // getResourceName turns the int id into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

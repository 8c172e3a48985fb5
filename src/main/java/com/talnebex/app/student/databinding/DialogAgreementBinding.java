/*
 * Wraps the views of the dialog_agreement layout: five text views under a LinearLayout root, with
 * no back image or title frame. The inflate methods inflate the layout and pass the root to bind,
 * which looks up each text view by id in a fixed order. All five must be found before the private
 * constructor runs, so a returned binding holds no null fields. The first missing view stops
 * binding with a NullPointerException naming its id.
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
 * Holds the views of R.layout.dialog_agreement.
 */
public final class DialogAgreementBinding implements ViewBinding{
    /**
     * Root of the dialog layout; bind casts the view it receives to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * All five are required children; bind fails rather than leave any of them null.
     */
    public final TextView tvAgree, tvChildPrivacyPolicy, tvPrivacyPolicy, tvProtocol, tvRefuse;

    private DialogAgreementBinding(LinearLayout rootView, TextView tvAgree, TextView tvChildPrivacyPolicy, TextView tvPrivacyPolicy, TextView tvProtocol, TextView tvRefuse){
        this.rootView = rootView;
        this.tvAgree = tvAgree;
        this.tvChildPrivacyPolicy = tvChildPrivacyPolicy;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvProtocol = tvProtocol;
        this.tvRefuse = tvRefuse;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link DialogAgreementBinding} of {@code layoutInflater}. */
    public static DialogAgreementBinding inflate(LayoutInflater layoutInflater){
        // Passes a null parent with no attaching, so the root gets no layout params from a parent
        // and stays detached.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link DialogAgreementBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static DialogAgreementBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Attach is passed as false; a non-null parent only supplies layout params, and the adding
        // is done by hand below.
        View view = layoutInflater.inflate(R.layout.dialog_agreement, parent, false);
        if(attachToParent){
            // Runs only when attachToParent is true; a null parent then throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link DialogAgreementBinding} of {@code view} to root view. */
    public static DialogAgreementBinding bind(View view){
        int id;
        // Labeled block: each null lookup breaks to the throw, so reaching the return means all
        // five text views exist.
        missingId:{
                // Order matters for the error: with several ids missing, the earliest in this
                // order, starting with tv_agree, is the one reported.
                id = R.id.tv_agree;
            TextView tvAgree = ViewBindings.findChildViewById(view, id);
            if(tvAgree == null){
                break missingId;
            }

                id = R.id.tv_child_privacy_policy;
            TextView tvChildPrivacyPolicy = ViewBindings.findChildViewById(view, id);
            if(tvChildPrivacyPolicy == null){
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

                id = R.id.tv_refuse;
            TextView tvRefuse = ViewBindings.findChildViewById(view, id);
            if(tvRefuse == null){
                break missingId;
            }

            return new DialogAgreementBinding((LinearLayout) view, tvAgree, tvChildPrivacyPolicy, tvPrivacyPolicy, tvProtocol, tvRefuse);
        }
        // The id left by the failing lookup becomes its resource name in the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

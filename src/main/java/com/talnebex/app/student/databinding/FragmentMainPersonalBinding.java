/*
 * Wraps the views of the fragment_main_personal layout: two images, a title frame, two
 * LinearLayout rows and five text views. Both inflate methods inflate the layout and pass its root
 * to bind, which looks up all ten children by id in a fixed order. The private constructor runs
 * only after every lookup succeeds, so a returned binding never holds a null view. The first
 * missing child ends binding with a NullPointerException naming its id.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.fragment_main_personal.
 */
public final class FragmentMainPersonalBinding implements ViewBinding{
    /**
     * The view passed to bind, cast to LinearLayout; it is the same type as llStudied and
     * llSuggest but is not looked up by id.
     */
    private final LinearLayout rootView;

    /**
     * Two required images, found separately under iv_avatar and iv_setting.
     */
    public final ImageView ivAvatar, ivSetting;

    public final FrameLayout layoutTitle;

    /**
     * Two required LinearLayout children; binding fails if either is missing.
     */
    public final LinearLayout llStudied, llSuggest;

    /**
     * Five required text views; none is null in a constructed binding.
     */
    public final TextView tvResidueCount, tvStudiedCount, tvSuggestCount, tvUsername, tvVersion;

    private FragmentMainPersonalBinding(LinearLayout rootView, ImageView ivAvatar, ImageView ivSetting, FrameLayout layoutTitle, LinearLayout llStudied, LinearLayout llSuggest, TextView tvResidueCount, TextView tvStudiedCount, TextView tvSuggestCount, TextView tvUsername, TextView tvVersion){
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivSetting = ivSetting;
        this.layoutTitle = layoutTitle;
        this.llStudied = llStudied;
        this.llSuggest = llSuggest;
        this.tvResidueCount = tvResidueCount;
        this.tvStudiedCount = tvStudiedCount;
        this.tvSuggestCount = tvSuggestCount;
        this.tvUsername = tvUsername;
        this.tvVersion = tvVersion;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link FragmentMainPersonalBinding} of {@code layoutInflater}. */
    public static FragmentMainPersonalBinding inflate(LayoutInflater layoutInflater){
        // Delegates with no parent and no attaching, so the root is detached and gets no layout
        // params from a parent.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link FragmentMainPersonalBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static FragmentMainPersonalBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Attach is passed as false here; a non-null parent still supplies layout params, and
        // adding is done by hand below.
        View view = layoutInflater.inflate(R.layout.fragment_main_personal, parent, false);
        if(attachToParent){
            // Only when attachToParent is true; parent must then be non-null or addView throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link FragmentMainPersonalBinding} of {@code view} to root view. */
    public static FragmentMainPersonalBinding bind(View view){
        int id;
        // Labeled block: every failed lookup breaks out to the throw, so the return inside runs
        // only when all ten children were found.
        missingId:{
                // Lookups run in this order, so with several ids missing the error names the
                // earliest, e.g. iv_avatar before tv_version.
                id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(view, id);
            if(ivAvatar == null){
                break missingId;
            }

                id = R.id.iv_setting;
            ImageView ivSetting = ViewBindings.findChildViewById(view, id);
            if(ivSetting == null){
                break missingId;
            }

                id = R.id.layout_title;
            FrameLayout layoutTitle = ViewBindings.findChildViewById(view, id);
            if(layoutTitle == null){
                break missingId;
            }

                id = R.id.ll_studied;
            // findChildViewById is generic, so a view of another type under ll_studied fails with
            // ClassCastException at this assignment.
            LinearLayout llStudied = ViewBindings.findChildViewById(view, id);
            if(llStudied == null){
                break missingId;
            }

                id = R.id.ll_suggest;
            LinearLayout llSuggest = ViewBindings.findChildViewById(view, id);
            if(llSuggest == null){
                break missingId;
            }

                id = R.id.tv_residue_count;
            TextView tvResidueCount = ViewBindings.findChildViewById(view, id);
            if(tvResidueCount == null){
                break missingId;
            }

                id = R.id.tv_studied_count;
            TextView tvStudiedCount = ViewBindings.findChildViewById(view, id);
            if(tvStudiedCount == null){
                break missingId;
            }

                id = R.id.tv_suggest_count;
            TextView tvSuggestCount = ViewBindings.findChildViewById(view, id);
            if(tvSuggestCount == null){
                break missingId;
            }

                id = R.id.tv_username;
            TextView tvUsername = ViewBindings.findChildViewById(view, id);
            if(tvUsername == null){
                break missingId;
            }

                id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(view, id);
            if(tvVersion == null){
                break missingId;
            }

            // Reached only after all ten lookups returned views.
            return new FragmentMainPersonalBinding((LinearLayout) view, ivAvatar, ivSetting, layoutTitle, llStudied, llSuggest, tvResidueCount, tvStudiedCount, tvSuggestCount, tvUsername, tvVersion);
        }
        // Resolves the id left by the failing lookup into its resource name, so the message names
        // the view instead of giving an integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

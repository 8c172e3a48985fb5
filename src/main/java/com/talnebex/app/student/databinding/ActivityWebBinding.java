/*
 * Wraps the views of the activity_web layout: a back image, a title frame, a ProgressBar and a
 * WebView. Each inflate overload inflates the layout and passes the root to bind, which finds the
 * four required children in order. The private constructor is reached only after every lookup
 * succeeds, so a returned binding has no null fields. A missing child instead makes bind throw a
 * NullPointerException that names the missing id.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.activity_web.
 */
public final class ActivityWebBinding implements ViewBinding{
    /**
     * The view passed to bind, cast to LinearLayout; any other root type fails with
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView ivBack;

    public final FrameLayout layoutTitle;

    public final ProgressBar progressBar;

    public final WebView webView;

    private ActivityWebBinding(LinearLayout rootView, ImageView ivBack, FrameLayout layoutTitle, ProgressBar progressBar, WebView webView){
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityWebBinding} of {@code layoutInflater}. */
    public static ActivityWebBinding inflate(LayoutInflater layoutInflater){
        // No parent and no attaching: the caller receives a detached root with no layout params
        // from a parent.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityWebBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityWebBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Attach stays false here; a non-null parent still supplies layout params, and adding
        // happens below.
        View view = layoutInflater.inflate(R.layout.activity_web, parent, false);
        if(attachToParent){
            // Only when attachToParent is true; parent must then be non-null.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityWebBinding} of {@code view} to root view. */
    public static ActivityWebBinding bind(View view){
        int id;
        // Labeled block: a null lookup breaks out to the throw, so the return inside runs only
        // with all four views found.
        missingId:{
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

                id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if(progressBar == null){
                break missingId;
            }

                id = R.id.web_view;
            // A view of another type under web_view fails with ClassCastException at this
            // assignment.
            WebView webView = ViewBindings.findChildViewById(view, id);
            if(webView == null){
                break missingId;
            }

            return new ActivityWebBinding((LinearLayout) view, ivBack, layoutTitle, progressBar, webView);
        }
        // Turns the id of the failed lookup into its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

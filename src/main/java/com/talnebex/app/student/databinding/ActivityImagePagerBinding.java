/*
 * Wraps the image pager screen, whose FrameLayout root holds a progress bar, a text view and a
 * ViewPager2. The inflate overloads build R.layout.activity_image_pager and delegate to bind. bind
 * looks up the three views in order and stops at the first one that is absent. On success all
 * three are stored in final public fields; on failure a NullPointerException reports the missing
 * id by resource name.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talnebex.app.student.R;

public final class ActivityImagePagerBinding implements ViewBinding{
    /**
     * bind casts the given view to FrameLayout, so that must be the layout's root type.
     */
    private final FrameLayout rootView;

    public final ProgressBar progressBar;

    public final TextView tvNum;

    /**
     * Typed as androidx ViewPager2, so a layout using a different pager class under view_pager
     * would throw ClassCastException in bind.
     */
    public final ViewPager2 viewPager;

    private ActivityImagePagerBinding(FrameLayout rootView, ProgressBar progressBar, TextView tvNum, ViewPager2 viewPager){
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tvNum = tvNum;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityImagePagerBinding} of {@code layoutInflater}. */
    public static ActivityImagePagerBinding inflate(LayoutInflater layoutInflater){
        // Equivalent to inflating with no parent and no attach.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityImagePagerBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityImagePagerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Inflated without attaching so that the layout root, not the parent, is what gets bound.
        View view = layoutInflater.inflate(R.layout.activity_image_pager, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityImagePagerBinding} of {@code view} to root view. */
    public static ActivityImagePagerBinding bind(View view){
        // Tracks the id being looked up so that the failure path can name it.
        int id;
        missingId:{
                id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if(progressBar == null){
                break missingId;
            }

                id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(view, id);
            if(tvNum == null){
                break missingId;
            }

                id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
            if(viewPager == null){
                break missingId;
            }

            // Reached only when progress_bar, tv_num and view_pager were all found.
            return new ActivityImagePagerBinding((FrameLayout) view, progressBar, tvNum, viewPager);
        }
        // Runs only after a break from the block above; getResourceName turns id into its full
        // name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

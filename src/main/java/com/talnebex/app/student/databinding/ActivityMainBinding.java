/*
 * Binds the main layout's radio tabs, tab group and frame container to public final fields so a
 * screen can reach them directly. Each inflate overload ends in bind, which looks up five child
 * views in order and throws a NullPointerException naming the first one not found.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

/**
 * Holds the views of R.layout.activity_main.
 */
public final class ActivityMainBinding implements ViewBinding{
    private final LinearLayout rootView;

    public final FrameLayout fragmentContainer;

    public final RadioButton rbTabCourse, rbTabMessage, rbTabPersonal;

    public final RadioGroup rgTab;

    /**
     * Reached only from bind, after all five lookups succeed.
     */
    private ActivityMainBinding(LinearLayout rootView, FrameLayout fragmentContainer, RadioButton rbTabCourse, RadioButton rbTabMessage, RadioButton rbTabPersonal, RadioGroup rgTab){
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.rbTabCourse = rbTabCourse;
        this.rbTabMessage = rbTabMessage;
        this.rbTabPersonal = rbTabPersonal;
        this.rgTab = rgTab;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityMainBinding} of {@code layoutInflater}. */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater){
        // Inflates without a parent, so nothing is attached and no parent layout params apply.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityMainBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Passing false keeps the inflater from attaching; parent still supplies layout params
        // when given.
        View view = layoutInflater.inflate(R.layout.activity_main, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityMainBinding} of {@code view} to root view. */
    public static ActivityMainBinding bind(View view){
        // Keeps the last id tried, which is the missing one once a break fires.
        int id;
        // A break here skips the return and falls to the throw; lookups stop at the first null, so
        // with fragment_container absent no later id is tried.
        missingId:{
                id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(view, id);
            if(fragmentContainer == null){
                break missingId;
            }

                id = R.id.rb_tab_course;
            RadioButton rbTabCourse = ViewBindings.findChildViewById(view, id);
            if(rbTabCourse == null){
                break missingId;
            }

                id = R.id.rb_tab_message;
            RadioButton rbTabMessage = ViewBindings.findChildViewById(view, id);
            if(rbTabMessage == null){
                break missingId;
            }

                id = R.id.rb_tab_personal;
            RadioButton rbTabPersonal = ViewBindings.findChildViewById(view, id);
            if(rbTabPersonal == null){
                break missingId;
            }

                id = R.id.rg_tab;
            RadioGroup rgTab = ViewBindings.findChildViewById(view, id);
            if(rgTab == null){
                break missingId;
            }

            // The passed view is cast as the root, so it must be a LinearLayout.
            return new ActivityMainBinding((LinearLayout) view, fragmentContainer, rbTabCourse, rbTabMessage, rbTabPersonal, rgTab);
        }
        // Resolves the int id to its resource name for the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives the classroom screen typed access to its eight required views, among them two
 * QNTextureView surfaces from the imported Qiniu RTC library. inflate builds
 * R.layout.activity_classroom, optionally attaches it to a parent, then calls bind. bind checks
 * the ids one after another and constructs the binding only if every view exists. If any lookup
 * fails, bind throws a NullPointerException naming that id instead of returning a partial binding.
 */
package com.talnebex.app.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qiniu.droid.rtc.QNTextureView;
import com.talnebex.app.student.R;

public final class ActivityClassroomBinding implements ViewBinding{
    /**
     * bind casts its argument to ConstraintLayout, so the classroom layout's root must be that
     * type.
     */
    private final ConstraintLayout rootView;

    public final ImageView ivClose, ivSwitchSound;

    public final LinearLayout layoutStatus, llMenu;

    /**
     * Typed as the library's QNTextureView rather than a plain View; if the view under one of
     * these ids has another class, the implicit cast in bind throws ClassCastException.
     */
    public final QNTextureView localPreview, remotePreview;

    public final TextView tvExit, tvStatus;

    /**
     * Receives every view already looked up and non-null; code outside this class cannot build an
     * instance.
     */
    private ActivityClassroomBinding(ConstraintLayout rootView, ImageView ivClose, ImageView ivSwitchSound, LinearLayout layoutStatus, LinearLayout llMenu,
		QNTextureView localPreview, QNTextureView remotePreview, TextView tvExit, TextView tvStatus){
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivSwitchSound = ivSwitchSound;
        this.layoutStatus = layoutStatus;
        this.llMenu = llMenu;
        this.localPreview = localPreview;
        this.remotePreview = remotePreview;
        this.tvExit = tvExit;
        this.tvStatus = tvStatus;
    }

    @Override
    public ConstraintLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityClassroomBinding} of {@code layoutInflater}. */
    public static ActivityClassroomBinding inflate(LayoutInflater layoutInflater){
        // Convenience form for a detached view: no parent, so no parent layout params and no
        // attach.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityClassroomBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityClassroomBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // attachToRoot is always false here; attaching is done separately below so that bind
        // receives the inflated root, not the parent.
        View view = layoutInflater.inflate(R.layout.activity_classroom, parent, false);
        // A true flag with a null parent would call addView on null and throw.
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link ActivityClassroomBinding} of {@code view} to root view. */
    public static ActivityClassroomBinding bind(View view){
        int id;
        // Labeled block used as an early exit: each failed lookup breaks out with id still set to
        // the view that was missing.
        missingId:{
                id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(view, id);
            if(ivClose == null){
                break missingId;
            }

                id = R.id.iv_switch_sound;
            ImageView ivSwitchSound = ViewBindings.findChildViewById(view, id);
            if(ivSwitchSound == null){
                break missingId;
            }

                id = R.id.layout_status;
            LinearLayout layoutStatus = ViewBindings.findChildViewById(view, id);
            if(layoutStatus == null){
                break missingId;
            }

                id = R.id.ll_menu;
            LinearLayout llMenu = ViewBindings.findChildViewById(view, id);
            if(llMenu == null){
                break missingId;
            }

                id = R.id.local_preview;
            // Lookups run in the order the fields are declared, so for a layout missing both
            // preview views the error names local_preview first.
            QNTextureView localPreview = ViewBindings.findChildViewById(view, id);
            if(localPreview == null){
                break missingId;
            }

                id = R.id.remote_preview;
            QNTextureView remotePreview = ViewBindings.findChildViewById(view, id);
            if(remotePreview == null){
                break missingId;
            }

                id = R.id.tv_exit;
            TextView tvExit = ViewBindings.findChildViewById(view, id);
            if(tvExit == null){
                break missingId;
            }

                id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(view, id);
            if(tvStatus == null){
                break missingId;
            }

            // Reached only after all eight lookups succeed; the root cast throws
            // ClassCastException if view is not a ConstraintLayout.
            return new ActivityClassroomBinding((ConstraintLayout) view, ivClose, ivSwitchSound, layoutStatus, llMenu, localPreview, remotePreview,
                    tvExit, tvStatus);
        }
        // Resolves the stored id to its full resource name so the exception identifies the missing
        // view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

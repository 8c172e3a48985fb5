/*
 * Gives typed access to the seven child views of the layout_video_player layout under a
 * FrameLayout root: the play-control image, the control row, the duration seek bar, three text
 * views and a QNTextureView. Each inflate overload creates the tree and calls bind. bind searches
 * below the root for each id in a fixed order and builds the holder only when all seven are
 * present. Otherwise it throws a NullPointerException whose message carries the resource name of
 * the first id that was not found. All fields are final, so the holder stays tied to the one tree
 * it bound.
 */
package com.talnebex.lib.qnrtc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qiniu.droid.rtc.QNTextureView;
import com.talnebex.lib.qnrtc.R;

/**
 * Holds the views of R.layout.layout_video_player.
 */
public final class LayoutVideoPlayerBinding implements ViewBinding{
    private final FrameLayout rootView;

    public final ImageView ivPlayControl;

    public final LinearLayout layoutControl;

    public final SeekBar seekBarDuration;

    /**
     * The current-duration, status and total-duration text views; each is required by bind and
     * never null on a built instance.
     */
    public final TextView tvCurrentDuration, tvStatus, tvTotalDuration;

    /**
     * Typed as QNTextureView, so the view under video_view must be that class or a subclass for
     * the lookup's assignment to succeed.
     */
    public final QNTextureView videoView;

    private LayoutVideoPlayerBinding(FrameLayout rootView, ImageView ivPlayControl, LinearLayout layoutControl, SeekBar seekBarDuration, TextView tvCurrentDuration, TextView tvStatus, TextView tvTotalDuration, QNTextureView videoView){
        this.rootView = rootView;
        this.ivPlayControl = ivPlayControl;
        this.layoutControl = layoutControl;
        this.seekBarDuration = seekBarDuration;
        this.tvCurrentDuration = tvCurrentDuration;
        this.tvStatus = tvStatus;
        this.tvTotalDuration = tvTotalDuration;
        this.videoView = videoView;
    }

    @Override
    public FrameLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link LayoutVideoPlayerBinding} of {@code layoutInflater}. */
    public static LayoutVideoPlayerBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link LayoutVideoPlayerBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static LayoutVideoPlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // The inflater does not attach. Passing parent only builds layout params, and addView then
        // attaches when attachToParent is true, which fails if parent is null.
        View view = layoutInflater.inflate(R.layout.layout_video_player, parent, false);
        if(attachToParent){
            parent.addView(view);
        }
        return bind(view);
    }

    /** Bind {@link LayoutVideoPlayerBinding} of {@code view} to root view. */
    public static LayoutVideoPlayerBinding bind(View view){
        int id;
        // Lookups go in the order iv_play_control, layout_control, seek_bar_duration,
        // tv_current_duration, tv_status, tv_total_duration, video_view, and id always names the
        // one being searched. For example, if the first four exist but tv_status is missing, the
        // break leaves id at tv_status. The message names it, and the last two views are never
        // searched.
        missingId:{
                id = R.id.iv_play_control;
            ImageView ivPlayControl = ViewBindings.findChildViewById(view, id);
            if(ivPlayControl == null){
                break missingId;
            }

                id = R.id.layout_control;
            LinearLayout layoutControl = ViewBindings.findChildViewById(view, id);
            if(layoutControl == null){
                break missingId;
            }

                id = R.id.seek_bar_duration;
            SeekBar seekBarDuration = ViewBindings.findChildViewById(view, id);
            if(seekBarDuration == null){
                break missingId;
            }

                id = R.id.tv_current_duration;
            TextView tvCurrentDuration = ViewBindings.findChildViewById(view, id);
            if(tvCurrentDuration == null){
                break missingId;
            }

                id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(view, id);
            if(tvStatus == null){
                break missingId;
            }

                id = R.id.tv_total_duration;
            TextView tvTotalDuration = ViewBindings.findChildViewById(view, id);
            if(tvTotalDuration == null){
                break missingId;
            }

                id = R.id.video_view;
            QNTextureView videoView = ViewBindings.findChildViewById(view, id);
            if(videoView == null){
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after all
            // seven lookups have already succeeded.
            return new LayoutVideoPlayerBinding((FrameLayout) view, ivPlayControl, layoutControl, seekBarDuration, tvCurrentDuration, tvStatus, tvTotalDuration, videoView);
        }
        // The resource name of the id left by the break becomes part of the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

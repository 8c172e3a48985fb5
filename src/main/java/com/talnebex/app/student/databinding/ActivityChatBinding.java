/*
 * Holds direct references to the views of the chat screen layout, so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree from R.layout.activity_chat and hands it
 * to bind. bind finds each of the nine required children by id, in a fixed order. It then either
 * returns a binding wrapping them all or throws, naming the first id not found. Fields are final
 * and set once in the private constructor, so a binding can only be obtained through bind.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnebex.app.student.R;

public final class ActivityChatBinding implements ViewBinding{
    /**
     * Root of the inflated layout; bind casts the passed view to LinearLayout, so the layout's top
     * element must be one.
     */
    private final LinearLayout rootView;

    public final EditText etContent;

    public final ImageView ivAlbum, ivAvatar, ivBack;

    public final FrameLayout layoutTitle;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView tvSend, tvUsername;

    /**
     * Private so that every instance comes from bind, which has already checked that none of the
     * arguments is null.
     */
    private ActivityChatBinding(LinearLayout rootView, EditText etContent, ImageView ivAlbum, ImageView ivAvatar, ImageView ivBack, FrameLayout layoutTitle,
		RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView tvSend, TextView tvUsername){
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivAlbum = ivAlbum;
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvSend = tvSend;
        this.tvUsername = tvUsername;
    }

    @Override
    public LinearLayout getRoot(){
        return rootView;
    }

    /** Inflate {@link ActivityChatBinding} of {@code layoutInflater}. */
    public static ActivityChatBinding inflate(LayoutInflater layoutInflater){
        // A null parent with attachToParent false means no layout params come from a parent and
        // addView is never reached.
        return inflate(layoutInflater, null, false);
    }

    /** Inflate {@link ActivityChatBinding} of {@code layoutInflater} as a child of {@code parent}. */
    public static ActivityChatBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent){
        // Passing false here and adding the view by hand below keeps the returned view as the
        // layout root itself; with true, LayoutInflater would return the parent instead, while a
        // non-null parent still supplies layout params.
        View view = layoutInflater.inflate(R.layout.activity_chat, parent, false);
        // parent must be non-null when attachToParent is true, otherwise this call throws a
        // NullPointerException.
        if(attachToParent){
            parent.addView(view);
        }
        // Binding happens after any attach, so if an id is missing the exception is thrown while
        // the view already sits in parent.
        return bind(view);
    }

    /** Bind {@link ActivityChatBinding} of {@code view} to root view. */
    public static ActivityChatBinding bind(View view){
        // id is updated before each lookup so that, after a failed lookup, it still holds the id
        // that was not found, for the error message.
        int id;
        // Any break leaves this labeled block early and falls through to the throw below; only the
        // path where every lookup succeeds returns.
        missingId:{
                id = R.id.et_content;
            EditText etContent = ViewBindings.findChildViewById(view, id);
            if(etContent == null){
                break missingId;
            }

                id = R.id.iv_album;
            ImageView ivAlbum = ViewBindings.findChildViewById(view, id);
            if(ivAlbum == null){
                break missingId;
            }

                id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(view, id);
            if(ivAvatar == null){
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

                id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if(recyclerView == null){
                break missingId;
            }

                id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if(refreshLayout == null){
                break missingId;
            }

                id = R.id.tv_send;
            TextView tvSend = ViewBindings.findChildViewById(view, id);
            if(tvSend == null){
                break missingId;
            }

                id = R.id.tv_username;
            TextView tvUsername = ViewBindings.findChildViewById(view, id);
            if(tvUsername == null){
                break missingId;
            }

            // The cast throws ClassCastException if view is not a LinearLayout, for example when
            // bind is called on a child view rather than the layout root.
            return new ActivityChatBinding((LinearLayout) view, etContent, ivAlbum, ivAvatar, ivBack, layoutTitle, recyclerView, refreshLayout, tvSend, tvUsername);
        }
        // getResourceName turns the numeric id back into its package:type/entry name for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        // The message carries the full resource name, e.g. "com.talnebex.app.student:id/tv_send".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

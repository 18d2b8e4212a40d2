/*
 * Holds the mini-player's root LinearLayout and seven views below it. bind looks them up in the
 * order of the fields and builds the binding only when every one exists; inflate creates the
 * layout, attaching it to the parent only on request, and then calls bind.
 */
package com.melvero.mca.go.send2tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melvero.mca.go.send2tv.R;

/**
 * View binding of widget_send2tv_miniplayer.xml, the send-to-TV mini-player.
 */
public final class WidgetSend2tvMiniplayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout clButton;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView ivBlock;

  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only through bind, so each field is non-null, as its annotation states.
   */
  private WidgetSend2tvMiniplayerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout clButton, @NonNull LinearLayout clContent, @NonNull ImageView ivBlock, @NonNull ImageView ivButton, @NonNull ProgressBar loading, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clButton = clButton;
    this.clContent = clContent;
    this.ivBlock = ivBlock;
    this.ivButton = ivButton;
    this.loading = loading;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSend2tvMiniplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false applies the parent's layout parameters without
    // adding the view; addView below adds it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_send2tv_miniplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSend2tvMiniplayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the error message names when a break leaves
    // the block.
    int id;
    missingId: {
      id = R.id.cl_button;
      // Views are sought among rootView's descendants, not rootView itself.
      FrameLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.cl_content;
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_block;
      ImageView ivBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivBlock == null) {
        break missingId;
      }

      id = R.id.iv_button;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new WidgetSend2tvMiniplayerBinding((LinearLayout) rootView, clButton, clContent, ivBlock, ivButton, loading, tvSubtitle, tvTitle);
    }
    // With the id of the first missing view, getResourceName gives its full name, e.g. one ending
    // in id/iv_block, for the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

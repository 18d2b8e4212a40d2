/*
 * Wraps the details dialog layout so callers reach its views through typed final fields instead of
 * repeated lookups. inflate builds the view tree and hands it to bind. bind finds each required
 * child by ID in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that resource. On success all fifteen public fields are
 * non-null, and rootView and container hold the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.layouts.LabelLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class FragmentDetailsDialogBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with its ConstraintLayout type, and it is the same object as
   * container.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout detailBack;

  public final DecoratorTextView dialText;

  public final ImageView downloadIcon;

  public final DecoratorTextView durationText;

  public final Guideline guideline;

  public final Guideline guideline2;

  public final Guideline guideline3;

  public final DecoratorTextView headerText;

  public final LabelLayout label;

  public final LoadingView loadingView;

  public final ChannelImageView logoChannelImage;

  public final RecyclerView recyclerActions;

  /**
   * Not looked up by ID: bind assigns the root itself here, so this field and getRoot() always
   * return the same view.
   */
  public final ConstraintLayout container;

  public final DecoratorTextView subtitleText;

  public final DecoratorTextView titleText;

  /**
   * Private, so instances come only from bind, which passes a view only after its lookup
   * succeeded.
   */
  private FragmentDetailsDialogBinding(ConstraintLayout rootView, FrameLayout detailBack,
      DecoratorTextView dialText, ImageView downloadIcon, DecoratorTextView durationText,
      Guideline guideline, Guideline guideline2, Guideline guideline3,
      DecoratorTextView headerText, LabelLayout label, LoadingView loadingView,
      ChannelImageView logoChannelImage, RecyclerView recyclerActions, ConstraintLayout container,
      DecoratorTextView subtitleText, DecoratorTextView titleText) {
    this.rootView = rootView;
    this.detailBack = detailBack;
    this.dialText = dialText;
    this.downloadIcon = downloadIcon;
    this.durationText = durationText;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.headerText = headerText;
    this.label = label;
    this.loadingView = loadingView;
    this.logoChannelImage = logoChannelImage;
    this.recyclerActions = recyclerActions;
    this.container = container;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDetailsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters. Attaching is
    // done separately with addView, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_details_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child surfaces as an exception after the view is
    // already in the parent.
    return bind(root);
  }

  public static FragmentDetailsDialogBinding bind(View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    // Each lookup writes id before searching, so when a step breaks out of this block id holds the
    // first missing resource in lookup order. For example, if download_icon and title_text_view
    // are both absent, the message names download_icon because it is checked third.
    missingId: {
      id = R.id.detail_back;
      FrameLayout detailBack = ViewBindings.findChildViewById(rootView, id);
      if (detailBack == null) {
        break missingId;
      }

      id = R.id.dial_text_view;
      DecoratorTextView dialText = ViewBindings.findChildViewById(rootView, id);
      if (dialText == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.duration_text_view;
      DecoratorTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      DecoratorTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.label;
      LabelLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logo_channel_image_view;
      ChannelImageView logoChannelImage = ViewBindings.findChildViewById(rootView, id);
      if (logoChannelImage == null) {
        break missingId;
      }

      id = R.id.recycler_actions;
      RecyclerView recyclerActions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerActions == null) {
        break missingId;
      }

      // A plain cast rather than a lookup: if the layout's root is not a ConstraintLayout this
      // throws ClassCastException, not the missing-view message. It does so only after the twelve
      // lookups above succeed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.subtitle_text_view;
      DecoratorTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast repeats the one made for
      // container, so both fields share one object.
      return new FragmentDetailsDialogBinding((ConstraintLayout) rootView, detailBack, dialText,
          downloadIcon, durationText, guideline, guideline2, guideline3, headerText, label,
          loadingView, logoChannelImage, recyclerActions, container, subtitleText, titleText);
    }
    // Reachable only through a break, because the successful path returns inside the block;
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}

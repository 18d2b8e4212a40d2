/*
 * Wraps the dialog_metadata layout, whose root is a MaterialCardView, in typed references to its
 * views. inflate() builds the tree and hands it to bind(), which casts the root, looks up each
 * required child by id in a fixed order and wraps the header container in its own HeaderBinding.
 * The first id that is not found ends the lookup and is reported by resource name in a
 * NullPointerException; otherwise every field is set once in the private constructor and never
 * changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import ar.onvideo.R;

import com.google.android.material.card.MaterialCardView;
import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.PlaybackInfoLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMetadataBinding implements ViewBinding {
  /**
   * Same object as cardView; bind() passes rootView for both.
   */
  @NonNull
  private final MaterialCardView rootCard;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ChannelCoverLayout channelCoverLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final DecoratorTextView goToDetailTextView;

  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final Guideline middleGuideline;

  /**
   * Nested binding built from the view with id header_container, not a view itself.
   */
  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final DecoratorTextView metadataTitleTextView;

  @NonNull
  public final PlaybackInfoLayout playbackInfoLayout;

  private DialogMetadataBinding(@NonNull MaterialCardView rootCard,
      @NonNull MaterialCardView cardView, @NonNull ChannelCoverLayout channelCoverLayout,
      @NonNull View dividerView, @NonNull DecoratorTextView goToDetailTextView,
      @NonNull Guideline firstGuideline, @NonNull Guideline secondGuideline,
      @NonNull Guideline middleGuideline, @NonNull HeaderBinding headerBinding,
      @NonNull DecoratorTextView metadataTitleTextView,
      @NonNull PlaybackInfoLayout playbackInfoLayout) {
    this.rootCard = rootCard;
    this.cardView = cardView;
    this.channelCoverLayout = channelCoverLayout;
    this.dividerView = dividerView;
    this.goToDetailTextView = goToDetailTextView;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.middleGuideline = middleGuideline;
    this.headerBinding = headerBinding;
    this.metadataTitleTextView = metadataTitleTextView;
    this.playbackInfoLayout = playbackInfoLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static DialogMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params but returns the
    // inflated root rather than parent, so bind() receives the card; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_metadata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMetadataBinding bind(@NonNull View rootView) {
    // Cast first, so a root that is not a MaterialCardView fails with ClassCastException before
    // any child lookup.
    MaterialCardView cardView = (MaterialCardView) rootView;
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id still names
    // the view that was missing.
    missingId: {
      id = R.id.channel_cover_layout;
      ChannelCoverLayout channelCoverLayout = (ChannelCoverLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelCoverLayout == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.go_to_detail_text_view;
      DecoratorTextView goToDetailTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (goToDetailTextView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline firstGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline secondGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline middleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.header_container;
      View header_containerView = ViewBindings.findChildViewById(rootView, id);
      if (header_containerView == null) {
        break missingId;
      }
      // Built as soon as the container is found, before the remaining lookups run.
      HeaderBinding headerBinding = HeaderBinding.bind(header_containerView);

      id = R.id.metadata_title_text_view;
      DecoratorTextView metadataTitleTextView = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (metadataTitleTextView == null) {
        break missingId;
      }

      id = R.id.playbackInfoLayout;
      PlaybackInfoLayout playbackInfoLayout = (PlaybackInfoLayout) ViewBindings.findChildViewById(rootView, id);
      if (playbackInfoLayout == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as cardView, so getRoot() and cardView
      // return one instance.
      return new DialogMetadataBinding((MaterialCardView) rootView, cardView, channelCoverLayout,
          dividerView, goToDetailTextView, firstGuideline, secondGuideline, middleGuideline,
          headerBinding, metadataTitleTextView, playbackInfoLayout);
    }
    // Reached only through a break; getResourceName turns the saved id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

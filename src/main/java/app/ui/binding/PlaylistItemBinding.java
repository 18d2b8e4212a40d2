/*
 * Gives typed access to a playlist item layout: cover and channel images, title, description and
 * info texts, an age rating block, a genre list, action buttons and two guidelines. inflate
 * creates the layout and hands it to bind. bind resolves each required child by id in a fixed
 * order and returns a holder only when all fifteen are found. The first absent child ends binding
 * with a NullPointerException naming its id. The root is reused as rootLayout, so that field and
 * getRoot return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.AgeRatingDescriptorsLayout;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All sixteen view fields are final; each is either a located child or the root itself, and none
 * can be null in a built instance.
 */
public final class PlaylistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionsView;

  @NonNull
  public final AgeRatingDescriptorsLayout ageRatingDescriptorsLayout;

  @NonNull
  public final ButtonLayout buttonLayout;

  /**
   * Typed as the same layout class that ChannelCoverBinding binds as its root, but here it is a
   * child found by id.
   */
  @NonNull
  public final ChannelCoverLayout channelCoverLayout;

  @NonNull
  public final CoverImageView coverImageView;

  @NonNull
  public final DecoratorTextView descriptionTextView;

  @NonNull
  public final AppCompatImageButton favoriteImageView;

  /**
   * Only the list view is resolved here; this class attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView genreRecyclerView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final DecoratorTextView infoTextView;

  @NonNull
  public final AppCompatImageButton moreInfoImageView;

  /**
   * Same object as rootView, obtained by casting rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageButton replayImageView;

  @NonNull
  public final AppCompatImageButton shareImageView;

  @NonNull
  public final DecoratorTextView titleTextView;

  private PlaylistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsView,
      @NonNull AgeRatingDescriptorsLayout ageRatingDescriptorsLayout,
      @NonNull ButtonLayout buttonLayout, @NonNull ChannelCoverLayout channelCoverLayout,
      @NonNull CoverImageView coverImageView, @NonNull DecoratorTextView descriptionTextView,
      @NonNull AppCompatImageButton favoriteImageView, @NonNull RecyclerView genreRecyclerView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull DecoratorTextView infoTextView, @NonNull AppCompatImageButton moreInfoImageView,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageButton replayImageView,
      @NonNull AppCompatImageButton shareImageView, @NonNull DecoratorTextView titleTextView) {
    this.rootView = rootView;
    this.actionsView = actionsView;
    this.ageRatingDescriptorsLayout = ageRatingDescriptorsLayout;
    this.buttonLayout = buttonLayout;
    this.channelCoverLayout = channelCoverLayout;
    this.coverImageView = coverImageView;
    this.descriptionTextView = descriptionTextView;
    this.favoriteImageView = favoriteImageView;
    this.genreRecyclerView = genreRecyclerView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.infoTextView = infoTextView;
    this.moreInfoImageView = moreInfoImageView;
    this.rootLayout = rootLayout;
    this.replayImageView = replayImageView;
    this.shareImageView = shareImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent contributes only layout params. Attaching happens below
    // and needs a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the freshly inflated view, so a failure here means the item layout itself
    // lacks a required id.
    return bind(root);
  }

  @NonNull
  public static PlaylistItemBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so a break out of the labeled block leaves id naming
    // the child that was not found.
    int id;
    missingId: {
      id = R.id.actions_view;
      ConstraintLayout actionsView = ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }

      id = R.id.age_rating_descriptors_layout;
      AgeRatingDescriptorsLayout ageRatingDescriptorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageRatingDescriptorsLayout == null) {
        break missingId;
      }

      id = R.id.button_layout;
      ButtonLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.channel_cover_layout;
      ChannelCoverLayout channelCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelCoverLayout == null) {
        break missingId;
      }

      id = R.id.cover_image_view;
      CoverImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      DecoratorTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.favorite_image_view;
      AppCompatImageButton favoriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageView == null) {
        break missingId;
      }

      id = R.id.genre_recycler_view;
      RecyclerView genreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (genreRecyclerView == null) {
        break missingId;
      }

      // Guidelines are real child views of a ConstraintLayout and must be present like the rest.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      DecoratorTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.more_info_image_view;
      AppCompatImageButton moreInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoImageView == null) {
        break missingId;
      }

      // Cast in the middle of the lookup sequence: a root that is not a ConstraintLayout throws
      // ClassCastException here, after more_info_image_view was found but before replay_image_view
      // is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.replay_image_view;
      AppCompatImageButton replayImageView = ViewBindings.findChildViewById(rootView, id);
      if (replayImageView == null) {
        break missingId;
      }

      id = R.id.share_image_view;
      AppCompatImageButton shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DecoratorTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so rootView and rootLayout end up as one
      // object.
      return new PlaylistItemBinding((ConstraintLayout) rootView, actionsView,
          ageRatingDescriptorsLayout, buttonLayout, channelCoverLayout, coverImageView,
          descriptionTextView, favoriteImageView, genreRecyclerView, guidelineEnd, guidelineStart,
          infoTextView, moreInfoImageView, rootLayout, replayImageView, shareImageView,
          titleTextView);
    }
    // Example: with every id present except share_image_view, the checks stop there and id equals
    // R.id.share_image_view. getResourceName turns that id into the full package:type/entry name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

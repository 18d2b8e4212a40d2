/*
 * Binds the dialog_social_sharing layout, whose root is a NestedScrollView, to typed fields for
 * its guidelines, share button, copy-link and more actions, status image, profile list and texts.
 * bind treats children in two ways: required ones are checked for null and reported by ID when
 * absent, while optional ones are stored as found, possibly null. The optional ones are the
 * guidelines other than guideline2 and the two separators, which are marked @Nullable on their
 * fields, so callers must null-check them before use. inflate creates the layout and delegates to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class SocialSharingDialogBinding implements ViewBinding {
  /**
   * The scroll container is both the bound root and what getRoot returns. bind casts to it only
   * after every required child is found.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @Nullable
  public final Guideline leadingGuide;

  /**
   * guideline2 is the only guideline that bind requires, so this field is non-null on every
   * instance.
   */
  @NonNull
  public final Guideline topGuide;

  @Nullable
  public final Guideline guide35;

  @Nullable
  public final Guideline guide7;

  @Nullable
  public final Guideline guide8;

  @Nullable
  public final Guideline guide85;

  /**
   * This stays null without a guideline_middle view, and binding still succeeds.
   */
  @Nullable
  public final Guideline middleGuide;

  @NonNull
  public final ButtonLayout shareSubmitButton;

  @NonNull
  public final AppCompatImageView copyLinkButton;

  @NonNull
  public final DecoratorTextView copyLinkText;

  @NonNull
  public final DecoratorTextView disableText;

  /**
   * The field is typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View guideView;

  /**
   * This may be null, like verticalSeparator, because bind stores the lookup result without
   * checking it.
   */
  @Nullable
  public final View horizontalSeparator;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final DecoratorTextView moreText;

  /**
   * This is the profile list, and it is required, so a layout without sharing_profile_recycler
   * cannot be bound.
   */
  @NonNull
  public final RecyclerView profileRecycler;

  @NonNull
  public final DecoratorTextView profilesSubtitleText;

  @NonNull
  public final DecoratorTextView profilesTitleText;

  @NonNull
  public final AppCompatImageView statusImage;

  @Nullable
  public final View verticalSeparator;

  /**
   * The constructor order must match the call at the end of bind exactly. Several parameters share
   * a type, so swapped arguments would still compile but put views in the wrong fields.
   */
  private SocialSharingDialogBinding(@NonNull androidx.core.widget.NestedScrollView rootView,
      @Nullable Guideline leadingGuide, @NonNull Guideline topGuide, @Nullable Guideline guide35,
      @Nullable Guideline guide7, @Nullable Guideline guide8, @Nullable Guideline guide85,
      @Nullable Guideline middleGuide, @NonNull ButtonLayout shareSubmitButton,
      @NonNull AppCompatImageView copyLinkButton, @NonNull DecoratorTextView copyLinkText,
      @NonNull DecoratorTextView disableText, @NonNull View guideView,
      @Nullable View horizontalSeparator, @NonNull AppCompatImageView moreButton,
      @NonNull DecoratorTextView moreText, @NonNull RecyclerView profileRecycler,
      @NonNull DecoratorTextView profilesSubtitleText,
      @NonNull DecoratorTextView profilesTitleText, @NonNull AppCompatImageView statusImage,
      @Nullable View verticalSeparator) {
    this.rootView = rootView;
    this.leadingGuide = leadingGuide;
    this.topGuide = topGuide;
    this.guide35 = guide35;
    this.guide7 = guide7;
    this.guide8 = guide8;
    this.guide85 = guide85;
    this.middleGuide = middleGuide;
    this.shareSubmitButton = shareSubmitButton;
    this.copyLinkButton = copyLinkButton;
    this.copyLinkText = copyLinkText;
    this.disableText = disableText;
    this.guideView = guideView;
    this.horizontalSeparator = horizontalSeparator;
    this.moreButton = moreButton;
    this.moreText = moreText;
    this.profileRecycler = profileRecycler;
    this.profilesSubtitleText = profilesSubtitleText;
    this.profilesTitleText = profilesTitleText;
    this.statusImage = statusImage;
    this.verticalSeparator = verticalSeparator;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialSharingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params and nothing more. The branch below attaches the
    // root only on request, with a non-null parent required in that case.
    View root = inflater.inflate(R.layout.dialog_social_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialSharingDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned only inside each failure branch, right before the break. As a result,
    // optional lookups never touch it and the thrown message always names a required view.
    missingId: {
      // Guidelines and separators other than guideline2 are optional in some layout variants
      Guideline leadingGuide = ViewBindings.findChildViewById(rootView, R.id.guideline1);

      Guideline topGuide = ViewBindings.findChildViewById(rootView, R.id.guideline2);
      if (topGuide == null) {
        id = R.id.guideline2;
        break missingId;
      }

      // guideline35, guideline7, guideline8 and guideline85 are looked up the same way and kept
      // even when null.
      Guideline guide35 = ViewBindings.findChildViewById(rootView, R.id.guideline35);

      Guideline guide7 = ViewBindings.findChildViewById(rootView, R.id.guideline7);

      Guideline guide8 = ViewBindings.findChildViewById(rootView, R.id.guideline8);

      Guideline guide85 = ViewBindings.findChildViewById(rootView, R.id.guideline85);

      Guideline middleGuide = ViewBindings.findChildViewById(rootView, R.id.guideline_middle);

      // Example: with guideline1 and both separators absent but every required view present, bind
      // still succeeds, leaving leadingGuide, horizontalSeparator and verticalSeparator null.
      ButtonLayout shareSubmitButton = ViewBindings.findChildViewById(rootView, R.id.share_submit_button);
      if (shareSubmitButton == null) {
        id = R.id.share_submit_button;
        break missingId;
      }

      AppCompatImageView copyLinkButton = ViewBindings.findChildViewById(rootView, R.id.sharing_copy_link_button);
      if (copyLinkButton == null) {
        id = R.id.sharing_copy_link_button;
        break missingId;
      }

      DecoratorTextView copyLinkText = ViewBindings.findChildViewById(rootView, R.id.sharing_copy_link_text);
      if (copyLinkText == null) {
        id = R.id.sharing_copy_link_text;
        break missingId;
      }

      DecoratorTextView disableText = ViewBindings.findChildViewById(rootView, R.id.sharing_disable_text);
      if (disableText == null) {
        id = R.id.sharing_disable_text;
        break missingId;
      }

      View guideView = ViewBindings.findChildViewById(rootView, R.id.sharing_guide_view);
      if (guideView == null) {
        id = R.id.sharing_guide_view;
        break missingId;
      }

      // A missing separator only leaves the field null, and binding continues with the next
      // required view.
      View horizontalSeparator = ViewBindings.findChildViewById(rootView, R.id.sharing_horizontal_separator);

      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, R.id.sharing_more_button);
      if (moreButton == null) {
        id = R.id.sharing_more_button;
        break missingId;
      }

      DecoratorTextView moreText = ViewBindings.findChildViewById(rootView, R.id.sharing_more_text);
      if (moreText == null) {
        id = R.id.sharing_more_text;
        break missingId;
      }

      // If sharing_profile_recycler is absent, the break skips the two profile texts, the status
      // image and the vertical separator.
      RecyclerView profileRecycler = ViewBindings.findChildViewById(rootView, R.id.sharing_profile_recycler);
      if (profileRecycler == null) {
        id = R.id.sharing_profile_recycler;
        break missingId;
      }

      DecoratorTextView profilesSubtitleText = ViewBindings.findChildViewById(rootView, R.id.sharing_profiles_subtitle_text);
      if (profilesSubtitleText == null) {
        id = R.id.sharing_profiles_subtitle_text;
        break missingId;
      }

      DecoratorTextView profilesTitleText = ViewBindings.findChildViewById(rootView, R.id.sharing_profiles_title_text);
      if (profilesTitleText == null) {
        id = R.id.sharing_profiles_title_text;
        break missingId;
      }

      AppCompatImageView statusImage = ViewBindings.findChildViewById(rootView, R.id.sharing_status_image);
      if (statusImage == null) {
        id = R.id.sharing_status_image;
        break missingId;
      }

      View verticalSeparator = ViewBindings.findChildViewById(rootView, R.id.sharing_vertical_separator);

      // The cast to NestedScrollView runs last, so a root of another type is only reported after
      // all required children resolve.
      return new SocialSharingDialogBinding((androidx.core.widget.NestedScrollView) rootView,
          leadingGuide, topGuide, guide35, guide7, guide8, guide85, middleGuide, shareSubmitButton,
          copyLinkButton, copyLinkText, disableText, guideView, horizontalSeparator, moreButton,
          moreText, profileRecycler, profilesSubtitleText, profilesTitleText, statusImage,
          verticalSeparator);
    }
    // getResourceName gives the readable package:type/entry name for the ID saved in the failure
    // branch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_detail_vod layout, whose root is a FrameLayout, in typed references to its
 * views. inflate() builds the tree and passes it to bind(), which looks up each required child by
 * id in a fixed order and wraps three included containers in their own bindings. Every lookup must
 * succeed: the first id not found stops the search and is named in a NullPointerException. Only
 * after all succeed is the root cast and the private constructor run, which sets each field once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.layouts.LabelLegacyLayout;
import com.melvero.mca.go.common.widgets.layouts.PlaybackInfoLayout;
import com.melvero.mca.go.common.widgets.layouts.VoDDetailCoverLayout;
import com.melvero.mca.go.common.widgets.recyclerViews.ButtonsRecyclerView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorCheckedTextView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDetailVodBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot(); it is the rootView given to bind(), not a child
   * lookup.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final LabelLegacyLayout blockTvodLabel;

  @NonNull
  public final ButtonsRecyclerView buttonsRecyclerView;

  @NonNull
  public final LabelLegacyLayout catalogExpirationLabel;

  @NonNull
  public final LinearLayout containerInfo;

  @NonNull
  public final VoDDetailCoverLayout cover;

  @NonNull
  public final LabelLegacyLayout d2pErrorLabel;

  @NonNull
  public final RecyclerView episodesRecyclerView;

  /**
   * Nested binding built from the view with id errorView, so its fields come from that subtree.
   */
  @NonNull
  public final ErrorPageBinding errorBinding;

  @NonNull
  public final LabelLegacyLayout hiddenChannelErrorLabel;

  @NonNull
  public final LabelLegacyLayout homeblockingErrorLabel;

  /**
   * Found under id loading_view; several fields use camel-case names that differ from their
   * snake-case ids, such as shadowDetail and textShadowLiveDetail.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LabelLegacyLayout playbackErrorLabel;

  @NonNull
  public final PlaybackInfoLayout playbackInfoLayout;

  @NonNull
  public final LabelLegacyLayout purchaseErrorLabel;

  @NonNull
  public final LabelLegacyLayout purchaseExpirationLabel;

  @NonNull
  public final LabelLegacyLayout recordingConflictLabel;

  @NonNull
  public final FrameLayout relatedContentsFrameLayout;

  @NonNull
  public final Spinner seasonSpinner;

  @NonNull
  public final LabelLegacyLayout send2TVLabel;

  @NonNull
  public final DecoratorCheckedTextView seriePlaybackInfoLink;

  /**
   * Nested binding built from the view with id seriesErrorView.
   */
  @NonNull
  public final SeriesErrorBinding seriesErrorBinding;

  @NonNull
  public final LinearLayout shadowDetail;

  @NonNull
  public final LabelLegacyLayout subscribeErrorLabel;

  @NonNull
  public final LabelLegacyLayout subscribeOnlyLabel;

  /**
   * Nested binding built from the view with id subscriptionLinearLayout; its type name differs
   * from that id.
   */
  @NonNull
  public final SubscriptionAvailableBinding subscriptionBinding;

  @NonNull
  public final DecoratorTextView textShadowLiveDetail;

  /**
   * The parameter order must match the argument order in bind(): twelve parameters share the type
   * LabelLegacyLayout, so swapping two of them still compiles but wires each field to the other
   * label.
   */
  private FragmentDetailVodBinding(@NonNull FrameLayout rootView,
      @NonNull LabelLegacyLayout blockTvodLabel,
      @NonNull ButtonsRecyclerView buttonsRecyclerView,
      @NonNull LabelLegacyLayout catalogExpirationLabel, @NonNull LinearLayout containerInfo,
      @NonNull VoDDetailCoverLayout cover, @NonNull LabelLegacyLayout d2pErrorLabel,
      @NonNull RecyclerView episodesRecyclerView, @NonNull ErrorPageBinding errorBinding,
      @NonNull LabelLegacyLayout hiddenChannelErrorLabel,
      @NonNull LabelLegacyLayout homeblockingErrorLabel, @NonNull LoadingView loadingView,
      @NonNull LabelLegacyLayout playbackErrorLabel, @NonNull PlaybackInfoLayout playbackInfoLayout,
      @NonNull LabelLegacyLayout purchaseErrorLabel,
      @NonNull LabelLegacyLayout purchaseExpirationLabel,
      @NonNull LabelLegacyLayout recordingConflictLabel,
      @NonNull FrameLayout relatedContentsFrameLayout,
      @NonNull Spinner seasonSpinner, @NonNull LabelLegacyLayout send2TVLabel,
      @NonNull DecoratorCheckedTextView seriePlaybackInfoLink,
      @NonNull SeriesErrorBinding seriesErrorBinding, @NonNull LinearLayout shadowDetail,
      @NonNull LabelLegacyLayout subscribeErrorLabel,
      @NonNull LabelLegacyLayout subscribeOnlyLabel,
      @NonNull SubscriptionAvailableBinding subscriptionBinding,
      @NonNull DecoratorTextView textShadowLiveDetail) {
    this.rootLayout = rootView;
    this.blockTvodLabel = blockTvodLabel;
    this.buttonsRecyclerView = buttonsRecyclerView;
    this.catalogExpirationLabel = catalogExpirationLabel;
    this.containerInfo = containerInfo;
    this.cover = cover;
    this.d2pErrorLabel = d2pErrorLabel;
    this.episodesRecyclerView = episodesRecyclerView;
    this.errorBinding = errorBinding;
    this.hiddenChannelErrorLabel = hiddenChannelErrorLabel;
    this.homeblockingErrorLabel = homeblockingErrorLabel;
    this.loadingView = loadingView;
    this.playbackErrorLabel = playbackErrorLabel;
    this.playbackInfoLayout = playbackInfoLayout;
    this.purchaseErrorLabel = purchaseErrorLabel;
    this.purchaseExpirationLabel = purchaseExpirationLabel;
    this.recordingConflictLabel = recordingConflictLabel;
    this.relatedContentsFrameLayout = relatedContentsFrameLayout;
    this.seasonSpinner = seasonSpinner;
    this.send2TVLabel = send2TVLabel;
    this.seriePlaybackInfoLink = seriePlaybackInfoLink;
    this.seriesErrorBinding = seriesErrorBinding;
    this.shadowDetail = shadowDetail;
    this.subscribeErrorLabel = subscribeErrorLabel;
    this.subscribeOnlyLabel = subscribeOnlyLabel;
    this.subscriptionBinding = subscriptionBinding;
    // All fields are final and set only here, so the binding keeps the views found at bind time;
    // binding a new tree needs a new instance.
    this.textShadowLiveDetail = textShadowLiveDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the object given to bind() as rootView, after the FrameLayout cast made there.
    return rootLayout;
  }

  @NonNull
  public static FragmentDetailVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false in this call, so the inflated root, not parent, is returned and
    // bound while parent still supplies layout params. When attachToParent is true the root is
    // added afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_detail_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike ContentWideScreenCoverBinding.bind(), no explicit null check is made on rootView.
   */
  @NonNull
  public static FragmentDetailVodBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that, after a break out of the labeled block
    // below, it names the first missing view.
    int id;
    missingId: {
      id = R.id.blockTvodLabel;
      // Lookups run in this order, so when several views are missing only the first one here is
      // reported.
      LabelLegacyLayout blockTvodLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockTvodLabel == null) {
        break missingId;
      }

      id = R.id.buttonsRecyclerView;
      // The cast must match the class declared in the layout; a different class gives
      // ClassCastException rather than the missing-view NullPointerException.
      ButtonsRecyclerView buttonsRecyclerView = (ButtonsRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (buttonsRecyclerView == null) {
        break missingId;
      }

      id = R.id.catalogExpirationLabel;
      LabelLegacyLayout catalogExpirationLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (catalogExpirationLabel == null) {
        break missingId;
      }

      id = R.id.containerInfo;
      LinearLayout containerInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.cover;
      VoDDetailCoverLayout cover = (VoDDetailCoverLayout) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.d2pErrorLabel;
      LabelLegacyLayout d2pErrorLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (d2pErrorLabel == null) {
        break missingId;
      }

      id = R.id.episodesRecyclerView;
      RecyclerView episodesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (episodesRecyclerView == null) {
        break missingId;
      }

      id = R.id.errorView;
      // Kept as a plain View because only its included binding is stored, not the container
      // itself.
      View errorViewView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewView == null) {
        break missingId;
      }
      // The included error page is bound right after its container is found, before the later
      // lookups; if a later view is missing, this nested binding is simply dropped.
      ErrorPageBinding errorBinding = ErrorPageBinding.bind(errorViewView);

      id = R.id.hiddenChannelErrorLabel;
      LabelLegacyLayout hiddenChannelErrorLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (hiddenChannelErrorLabel == null) {
        break missingId;
      }

      id = R.id.homeblockingErrorLabel;
      LabelLegacyLayout homeblockingErrorLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeblockingErrorLabel == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.playbackErrorLabel;
      LabelLegacyLayout playbackErrorLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (playbackErrorLabel == null) {
        break missingId;
      }

      id = R.id.playbackInfoLayout;
      PlaybackInfoLayout playbackInfoLayout = (PlaybackInfoLayout) ViewBindings.findChildViewById(rootView, id);
      if (playbackInfoLayout == null) {
        break missingId;
      }

      id = R.id.purchaseErrorLabel;
      LabelLegacyLayout purchaseErrorLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseErrorLabel == null) {
        break missingId;
      }

      id = R.id.purchaseExpirationLabel;
      LabelLegacyLayout purchaseExpirationLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseExpirationLabel == null) {
        break missingId;
      }

      id = R.id.recordingConflictLabel;
      LabelLegacyLayout recordingConflictLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (recordingConflictLabel == null) {
        break missingId;
      }

      id = R.id.relatedContentsFrameLayout;
      FrameLayout relatedContentsFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (relatedContentsFrameLayout == null) {
        break missingId;
      }

      id = R.id.seasonSpinner;
      // The Spinner is returned as found; no adapter or listener is set in this binding.
      Spinner seasonSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (seasonSpinner == null) {
        break missingId;
      }

      id = R.id.send2TVLabel;
      LabelLegacyLayout send2TVLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (send2TVLabel == null) {
        break missingId;
      }

      id = R.id.seriePlaybackInfoLink;
      // seriePlaybackInfoLink is a DecoratorCheckedTextView, unlike the DecoratorTextView used for
      // textShadowLiveDetail, so the two casts are not interchangeable.
      DecoratorCheckedTextView seriePlaybackInfoLink = (DecoratorCheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (seriePlaybackInfoLink == null) {
        break missingId;
      }

      id = R.id.seriesErrorView;
      View seriesErrorViewView = ViewBindings.findChildViewById(rootView, id);
      if (seriesErrorViewView == null) {
        break missingId;
      }
      // Same pattern as the error page: find the container, then bind it.
      SeriesErrorBinding seriesErrorBinding = SeriesErrorBinding.bind(seriesErrorViewView);

      id = R.id.shadow_detail;
      LinearLayout shadowDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shadowDetail == null) {
        break missingId;
      }

      id = R.id.subscribeErrorLabel;
      LabelLegacyLayout subscribeErrorLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeErrorLabel == null) {
        break missingId;
      }

      id = R.id.subscribeOnlyLabel;
      LabelLegacyLayout subscribeOnlyLabel = (LabelLegacyLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeOnlyLabel == null) {
        break missingId;
      }

      id = R.id.subscriptionLinearLayout;
      // As with errorView and seriesErrorView, this container View is not kept as a field.
      View subscriptionLinearLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLinearLayoutView == null) {
        break missingId;
      }
      SubscriptionAvailableBinding subscriptionBinding = SubscriptionAvailableBinding.bind(subscriptionLinearLayoutView);

      id = R.id.text_shadow_live_detail;
      DecoratorTextView textShadowLiveDetail = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (textShadowLiveDetail == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported by
      // NullPointerException even when the root is not a FrameLayout; a wrong root type surfaces
      // as ClassCastException only once every child is found.
      return new FragmentDetailVodBinding((FrameLayout) rootView, blockTvodLabel, buttonsRecyclerView,
          catalogExpirationLabel, containerInfo, cover, d2pErrorLabel, episodesRecyclerView,
          errorBinding, hiddenChannelErrorLabel, homeblockingErrorLabel, loadingView,
          playbackErrorLabel, playbackInfoLayout, purchaseErrorLabel, purchaseExpirationLabel,
          recordingConflictLabel, relatedContentsFrameLayout, seasonSpinner, send2TVLabel,
          seriePlaybackInfoLink, seriesErrorBinding, shadowDetail, subscribeErrorLabel,
          subscribeOnlyLabel, subscriptionBinding, textShadowLiveDetail);
    }
    // Reached only by a break; getResourceName maps the saved id to its package-qualified name, so
    // R.id.seasonSpinner gives a name ending in ":id/seasonSpinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the widget_miniguide layout under a LinearLayout root. These are a channel
 * image and its layout, title and description texts, a close button, five player-control image
 * buttons, a Send2TVButtonView and an actions layout. inflate builds the tree and passes its root
 * to bind. bind resolves each child by id in a fixed order. The root is reachable both through
 * getRoot and through miniguideRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.send2tv.ui.button.Send2TVButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MiniguideWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ChannelImageView channelImage;

  @NonNull
  public final LinearLayout channelImageLayout;

  /**
   * A child found by the linear_layout_miniguide id; it is not the root, which miniguideRoot
   * holds.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout miniguideRoot;

  @NonNull
  public final AppCompatImageButton infoButton;

  @NonNull
  public final AppCompatImageButton qualityButton;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final AppCompatImageButton subtitlesButton;

  @NonNull
  public final AppCompatImageButton volumeButton;

  @NonNull
  public final Send2TVButtonView s2tvButton;

  @NonNull
  public final DecoratorTextView descriptionText;

  @NonNull
  public final DecoratorTextView titleText;

  @NonNull
  public final LinearLayout actionsLayout;

  private MiniguideWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull ChannelImageView channelImage,
      @NonNull LinearLayout channelImageLayout, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout miniguideRoot, @NonNull AppCompatImageButton infoButton,
      @NonNull AppCompatImageButton qualityButton, @NonNull AppCompatImageButton shareButton,
      @NonNull AppCompatImageButton subtitlesButton, @NonNull AppCompatImageButton volumeButton,
      @NonNull Send2TVButtonView s2tvButton, @NonNull DecoratorTextView descriptionText,
      @NonNull DecoratorTextView titleText, @NonNull LinearLayout actionsLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.channelImage = channelImage;
    this.channelImageLayout = channelImageLayout;
    this.linearLayout = linearLayout;
    this.miniguideRoot = miniguideRoot;
    this.infoButton = infoButton;
    this.qualityButton = qualityButton;
    this.shareButton = shareButton;
    this.subtitlesButton = subtitlesButton;
    this.volumeButton = volumeButton;
    this.s2tvButton = s2tvButton;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.actionsLayout = actionsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniguideWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned and parent only supplies layout
    // params. attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.widget_miniguide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniguideWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so a break reports the first absent view. For example, if
    // player_controls_share_button is missing, six lookups and the root cast have already passed
    // and the message names that id.
    missingId: {
      id = R.id.close_button_miniguide;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.image_channel_miniguide;
      ChannelImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.image_channel_miniguide_layout;
      LinearLayout channelImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelImageLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_miniguide;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root cast sits in the middle of the lookups. A root that is not a LinearLayout
      // therefore throws ClassCastException after the first four children are found but before the
      // control buttons are checked.
      LinearLayout miniguideRoot = (LinearLayout) rootView;

      id = R.id.player_controls_info;
      AppCompatImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.player_controls_quality_button;
      AppCompatImageButton qualityButton = ViewBindings.findChildViewById(rootView, id);
      if (qualityButton == null) {
        break missingId;
      }

      id = R.id.player_controls_share_button;
      AppCompatImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.player_controls_subtitles_button;
      AppCompatImageButton subtitlesButton = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesButton == null) {
        break missingId;
      }

      id = R.id.player_controls_volume_button;
      AppCompatImageButton volumeButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeButton == null) {
        break missingId;
      }

      id = R.id.s2tv_button;
      Send2TVButtonView s2tvButton = ViewBindings.findChildViewById(rootView, id);
      if (s2tvButton == null) {
        break missingId;
      }

      id = R.id.text_description_miniguide;
      DecoratorTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_title_miniguide;
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.widget_miniguide_layout_actions;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as miniguideRoot, so both fields hold
      // the same LinearLayout.
      return new MiniguideWidgetBinding((LinearLayout) rootView, closeButton, channelImage,
          channelImageLayout, linearLayout, miniguideRoot, infoButton, qualityButton, shareButton,
          subtitlesButton, volumeButton, s2tvButton, descriptionText, titleText, actionsLayout);
    }
    // Reached only by a break. The resource name of the stored id, rather than its number, makes
    // the thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

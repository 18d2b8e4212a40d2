/*
 * Binds an existing EPG list item whose LinearLayout root contains a recording image, three text
 * views, an EPG cover and a details wrapper. There is no inflate method: the caller supplies the
 * root. bind looks up the six children by id in order, and the constructor stores them with the
 * root, which also serves as contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.EPGCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpgListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final EPGCoverLayout epgCover;

  public final ImageView image;

  public final LinearLayout detailsWrapper;

  public final DecoratorTextView subtitleText;

  public final DecoratorTextView timeText;

  public final DecoratorTextView titleText;

  /**
   * Parameters follow the order bind resolves views in, not the field order. Subtitle, time and
   * title share a type, so swapping them would still compile.
   */
  private EpgListItemBinding(LinearLayout rootView, ImageView image,
      LinearLayout contentLayout, DecoratorTextView subtitleText,
      DecoratorTextView timeText, DecoratorTextView titleText,
      EPGCoverLayout epgCover, LinearLayout detailsWrapper) {
    this.rootView = rootView;
    this.image = image;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.epgCover = epgCover;
    this.detailsWrapper = detailsWrapper;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EpgListItemBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // The image is looked up before the root is cast, so a missing image is reported even if the
      // root is not a LinearLayout.
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image_recording_epg_list);
      if (image == null) {
        id = R.id.image_recording_epg_list;
        break missingId;
      }

      // From here on, a non-LinearLayout root throws ClassCastException before any later child is
      // checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The remaining lookups stop at the first missing id. For example, a layout lacking both the
      // cover and the wrapper reports widget_epg_cover.
      DecoratorTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.text_subtitle_epg_list);
      if (subtitleText == null) {
        id = R.id.text_subtitle_epg_list;
        break missingId;
      }

      DecoratorTextView timeText = ViewBindings.findChildViewById(rootView, R.id.text_time_epg_list);
      if (timeText == null) {
        id = R.id.text_time_epg_list;
        break missingId;
      }

      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, R.id.text_title_epg_list);
      if (titleText == null) {
        id = R.id.text_title_epg_list;
        break missingId;
      }

      EPGCoverLayout epgCover = ViewBindings.findChildViewById(rootView, R.id.widget_epg_cover);
      if (epgCover == null) {
        id = R.id.widget_epg_cover;
        break missingId;
      }

      LinearLayout detailsWrapper = ViewBindings.findChildViewById(rootView, R.id.wrapper_epg_details);
      if (detailsWrapper == null) {
        id = R.id.wrapper_epg_details;
        break missingId;
      }

      return new EpgListItemBinding((LinearLayout) rootView, image, contentLayout, subtitleText,
          timeText, titleText, epgCover, detailsWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

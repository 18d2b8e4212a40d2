/*
 * Binds an already inflated channel calendar item: a ConstraintLayout root holding a calendar
 * image, a channel image and a channel number text. Only bind is offered, so the caller inflates
 * the layout itself and passes its root. contentLayout and getRoot return that same root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelCalendarItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView calendarImage;

  public final ChannelImageView channelImage;

  public final DecoratorTextView channelNumberText;

  public final ConstraintLayout contentLayout;

  private ChannelCalendarItemBinding(ConstraintLayout rootView,
      AppCompatImageView calendarImage, ChannelImageView channelImage,
      DecoratorTextView channelNumberText, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.calendarImage = calendarImage;
    this.channelImage = channelImage;
    this.channelNumberText = channelNumberText;
    this.contentLayout = contentLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChannelCalendarItemBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // The cast happens before the lookups. A root that is not a ConstraintLayout throws
      // ClassCastException before any missing child is reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookups run calendar image, channel image, then number text. The first absent one sets id
      // and ends the block, so only it is named in the exception. For example, a layout lacking
      // both images reports calendar_image.
      AppCompatImageView calendarImage = ViewBindings.findChildViewById(rootView, R.id.calendar_image);
      if (calendarImage == null) {
        id = R.id.calendar_image;
        break missingId;
      }

      ChannelImageView channelImage = ViewBindings.findChildViewById(rootView, R.id.channel_epg_list_image);
      if (channelImage == null) {
        id = R.id.channel_epg_list_image;
        break missingId;
      }

      DecoratorTextView channelNumberText = ViewBindings.findChildViewById(rootView, R.id.channel_number_text);
      if (channelNumberText == null) {
        id = R.id.channel_number_text;
        break missingId;
      }

      return new ChannelCalendarItemBinding((ConstraintLayout) rootView, calendarImage,
          channelImage, channelNumberText, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

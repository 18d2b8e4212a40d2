/*
 * Binds one device list item: a LinearLayout root holding an icon and a name text. inflate creates
 * the row and optionally adds it to a parent, and bind checks the two children in order before
 * wrapping them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class ItemDeviceBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView deviceIconImage;

  public final DecoratorTextView deviceNameText;

  /**
   * Same object as the private rootView, taken by a cast in bind rather than by ID lookup.
   */
  public final LinearLayout container;

  private ItemDeviceBinding(LinearLayout rootView, ImageView deviceIconImage,
      DecoratorTextView deviceNameText, LinearLayout container) {
    this.rootView = rootView;
    this.deviceIconImage = deviceIconImage;
    this.deviceNameText = deviceNameText;
    this.container = container;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A null parent is accepted only when attachToParent is false; otherwise addView is called on
    // null.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDeviceBinding bind(View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      id = R.id.device_icon_image_view;
      ImageView deviceIconImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconImage == null) {
        break missingId;
      }

      id = R.id.device_name_text_view;
      DecoratorTextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      // Checked after both lookups, so a non-LinearLayout root with both children present throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      return new ItemDeviceBinding((LinearLayout) rootView, deviceIconImage, deviceNameText,
          container);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}

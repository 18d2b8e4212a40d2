/*
 * Holds the dialog's root LinearLayout and eight views found below it by id. inflate creates the
 * layout and passes it to bind, which looks the views up in field order, builds the binding only
 * when all are present and otherwise throws for the first one missing.
 */
package com.melvero.mca.go.send2tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melvero.mca.go.send2tv.R;

/**
 * View binding of fragment_s2tv_discover.xml, the send-to-TV dialog.
 */
public final class FragmentS2tvDiscoverBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose LinearLayout return type narrows the View of
   * ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ScrollView s2tvDiscoverScroll;

  @NonNull
  public final ImageView tvDeviceCheck;

  @NonNull
  public final ImageView tvDeviceIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDiscoverDisconnect;

  @NonNull
  public final LinearLayout tvDiscoverItemSelected;

  @NonNull
  public final TextView tvDiscoverTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentS2tvDiscoverBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBack, @NonNull ScrollView s2tvDiscoverScroll, @NonNull ImageView tvDeviceCheck, @NonNull ImageView tvDeviceIcon, @NonNull TextView tvDeviceName, @NonNull TextView tvDiscoverDisconnect, @NonNull LinearLayout tvDiscoverItemSelected, @NonNull TextView tvDiscoverTitle) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.s2tvDiscoverScroll = s2tvDiscoverScroll;
    this.tvDeviceCheck = tvDeviceCheck;
    this.tvDeviceIcon = tvDeviceIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvDiscoverDisconnect = tvDiscoverDisconnect;
    this.tvDiscoverItemSelected = tvDiscoverItemSelected;
    this.tvDiscoverTitle = tvDiscoverTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentS2tvDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout parameters;
    // attaching, when asked, is then done by addView, so parent must be non-null whenever
    // attachToParent is true or a NullPointerException follows.
    View root = inflater.inflate(R.layout.fragment_s2tv_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentS2tvDiscoverBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // A break leaves this labelled block and skips the constructor, falling through to the error
    // below; only a complete set of views reaches the return.
    missingId: {
      id = R.id.fl_back;
      // findChildViewById searches the views below rootView, so the root's own id does not count
      // as a match.
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.s2tv_discover_scroll;
      ScrollView s2tvDiscoverScroll = ViewBindings.findChildViewById(rootView, id);
      if (s2tvDiscoverScroll == null) {
        break missingId;
      }

      id = R.id.tv_device_check;
      ImageView tvDeviceCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCheck == null) {
        break missingId;
      }

      id = R.id.tv_device_icon;
      ImageView tvDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_discover_disconnect;
      TextView tvDiscoverDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_discover_item_selected;
      LinearLayout tvDiscoverItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverItemSelected == null) {
        break missingId;
      }

      id = R.id.tv_discover_title;
      TextView tvDiscoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentS2tvDiscoverBinding((LinearLayout) rootView, flBack, s2tvDiscoverScroll, tvDeviceCheck, tvDeviceIcon, tvDeviceName, tvDiscoverDisconnect, tvDiscoverItemSelected, tvDiscoverTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing title view yields a
    // message ending in id/tv_discover_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_channel_management layout, so callers need
 * not look them up again. inflate creates the view tree from that layout and hands it to bind.
 * bind finds each required child by id, wraps the included no-content view in its own
 * NoContentBinding and builds the instance, whose fields never change afterwards. getRoot returns
 * the ConstraintLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class FragmentChannelManagementBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootLayout;

  public final DecoratorTextView headerTextView;

  public final LinearLayoutCompat headerView;

  public final NoContentBinding hiddenChannelNoContent;

  public final RecyclerView channelsRecyclerView;

  public final DecoratorTextView yourChannelsTextView;

  private FragmentChannelManagementBinding(ConstraintLayout rootLayout,
      DecoratorTextView headerTextView, LinearLayoutCompat headerView,
      NoContentBinding hiddenChannelNoContent, RecyclerView channelsRecyclerView,
      DecoratorTextView yourChannelsTextView) {
    this.rootLayout = rootLayout;
    this.headerTextView = headerTextView;
    this.headerView = headerView;
    this.hiddenChannelNoContent = hiddenChannelNoContent;
    this.channelsRecyclerView = channelsRecyclerView;
    this.yourChannelsTextView = yourChannelsTextView;
  }

  public static FragmentChannelManagementBinding bind(View view) {
    // i always holds the id about to be looked up, so when a lookup fails and the block is left,
    // the exception names the first missing view; for example, a missing header_view leaves i at
    // R.id.header_view.
    int i = R.id.header_text_view;
    missingId: {
      DecoratorTextView headerTextView = (DecoratorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.header_text_view);
      if (headerTextView == null) {
        break missingId;
      }
      i = R.id.header_view;
      LinearLayoutCompat headerView = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.header_view);
      if (headerView == null) {
        break missingId;
      }
      i = R.id.hidden_channel_no_content_view;
      View hiddenChannelNoContentView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.hidden_channel_no_content_view);
      if (hiddenChannelNoContentView == null) {
        break missingId;
      }
      // The included view's root is handed to NoContentBinding.bind before the remaining lookups
      // run.
      NoContentBinding hiddenChannelNoContent = NoContentBinding.bind(hiddenChannelNoContentView);
      i = R.id.recycler_view;
      RecyclerView channelsRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.recycler_view);
      if (channelsRecyclerView == null) {
        break missingId;
      }
      i = R.id.your_channels_text_view;
      DecoratorTextView yourChannelsTextView = (DecoratorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.your_channels_text_view);
      if (yourChannelsTextView == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentChannelManagementBinding((ConstraintLayout) view, headerTextView, headerView, hiddenChannelNoContent, channelsRecyclerView, yourChannelsTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentChannelManagementBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static FragmentChannelManagementBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters, but it returns
    // the layout root rather than the parent; attaching is done by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_channel_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

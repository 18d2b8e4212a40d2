/*
 * Binds the fragment_subscriptions layout, rooted in a RelativeLayout, exposing its headers, a
 * loading indicator, a scroll container, two lists with their empty texts, and three included
 * sections. The included sections are not stored as raw views. bind finds each one by ID and
 * passes it to that section's own binding class, so callers reach the section's children through
 * nested binding objects. inflate builds the layout and hands it to bind, which resolves IDs in a
 * fixed order and throws naming the first one absent, so a returned object has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class SubscriptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DecoratorTextView availableHeaderText;

  @NonNull
  public final DecoratorTextView userHeaderText;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final NestedScrollView subscriptionAreaContainer;

  /**
   * The available list is a GridRecyclerView while the user list is a plain RecyclerView, so code
   * reaching them must use the matching type.
   */
  @NonNull
  public final GridRecyclerView availableRecycler;

  @NonNull
  public final RecyclerView userRecycler;

  @NonNull
  public final DecoratorTextView availableEmptyText;

  @NonNull
  public final DecoratorTextView userEmptyText;

  /**
   * This holds the binding for the included error section, not the view itself. Its root is the
   * view that widget_subscriptions_available_error resolved to.
   */
  @NonNull
  public final SubscriptionsErrorBinding availableErrorView;

  @NonNull
  public final SubscriptionChannelBinding onlineChannelView;

  @NonNull
  public final SubscriptionsUserErrorBinding userErrorView;

  private SubscriptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull DecoratorTextView availableHeaderText,
      @NonNull DecoratorTextView userHeaderText, @NonNull LoadingView loadingView,
      @NonNull NestedScrollView subscriptionAreaContainer,
      @NonNull GridRecyclerView availableRecycler, @NonNull RecyclerView userRecycler,
      @NonNull DecoratorTextView availableEmptyText, @NonNull DecoratorTextView userEmptyText,
      @NonNull SubscriptionsErrorBinding availableErrorView,
      @NonNull SubscriptionChannelBinding onlineChannelView,
      @NonNull SubscriptionsUserErrorBinding userErrorView) {
    this.rootView = rootView;
    this.availableHeaderText = availableHeaderText;
    this.userHeaderText = userHeaderText;
    this.loadingView = loadingView;
    this.subscriptionAreaContainer = subscriptionAreaContainer;
    this.availableRecycler = availableRecycler;
    this.userRecycler = userRecycler;
    this.availableEmptyText = availableEmptyText;
    this.userEmptyText = userEmptyText;
    this.availableErrorView = availableErrorView;
    this.onlineChannelView = onlineChannelView;
    this.userErrorView = userErrorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the root is added to it below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsBinding bind(@NonNull View rootView) {
    // Order of checks: the two headers, the loading view, the scroll container, the two lists, the
    // two empty texts, then the three included sections. A failure at any step skips all later
    // lookups.
    int id;
    missingId: {
      id = R.id.header_subscriptions_available;
      DecoratorTextView availableHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (availableHeaderText == null) {
        break missingId;
      }

      id = R.id.header_subscriptions_user;
      DecoratorTextView userHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderText == null) {
        break missingId;
      }

      id = R.id.loading_subscriptions;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.subscription_area_container;
      NestedScrollView subscriptionAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAreaContainer == null) {
        break missingId;
      }

      id = R.id.subscriptions_available_recyclerView;
      GridRecyclerView availableRecycler = ViewBindings.findChildViewById(rootView, id);
      if (availableRecycler == null) {
        break missingId;
      }

      id = R.id.subscriptions_user_recyclerView;
      RecyclerView userRecycler = ViewBindings.findChildViewById(rootView, id);
      if (userRecycler == null) {
        break missingId;
      }

      id = R.id.text_subscriptions_available_empty;
      DecoratorTextView availableEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (availableEmptyText == null) {
        break missingId;
      }

      id = R.id.text_subscriptions_user_empty;
      DecoratorTextView userEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (userEmptyText == null) {
        break missingId;
      }

      id = R.id.widget_subscriptions_available_error;
      View availableErrorView = ViewBindings.findChildViewById(rootView, id);
      if (availableErrorView == null) {
        break missingId;
      }
      // The nested bind runs only once the section view is known to exist. Any exception it throws
      // propagates out of this bind unchanged, without the message built below.
      SubscriptionsErrorBinding binding_availableErrorView = SubscriptionsErrorBinding.bind(availableErrorView);

      id = R.id.widget_subscriptions_online_channel;
      View onlineChannelView = ViewBindings.findChildViewById(rootView, id);
      if (onlineChannelView == null) {
        break missingId;
      }
      // The channel section is bound the same way, and the nested object, not the raw view, is
      // what gets stored.
      SubscriptionChannelBinding binding_onlineChannelView = SubscriptionChannelBinding.bind(onlineChannelView);

      id = R.id.widget_subscriptions_user_error;
      View userErrorView = ViewBindings.findChildViewById(rootView, id);
      if (userErrorView == null) {
        break missingId;
      }
      // Example: if every earlier lookup succeeds but widget_subscriptions_user_error is absent,
      // id still holds that ID, the two nested bindings already built are dropped, and the message
      // names widget_subscriptions_user_error.
      SubscriptionsUserErrorBinding binding_userErrorView = SubscriptionsUserErrorBinding.bind(userErrorView);

      // The root cast occurs last, so a root that is not a RelativeLayout is only reported after
      // all children and nested sections resolve.
      return new SubscriptionsBinding((RelativeLayout) rootView, availableHeaderText, userHeaderText,
          loadingView, subscriptionAreaContainer, availableRecycler, userRecycler,
          availableEmptyText, userEmptyText, binding_availableErrorView, binding_onlineChannelView,
          binding_userErrorView);
    }
    // The exception text carries the full resource name of the first required ID that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

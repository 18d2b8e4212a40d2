/*
 * Binds the views of the activity_base layout to typed fields, so callers can reach them without
 * repeated lookups. inflate builds the view tree and passes its root to bind. bind looks up each
 * required child by id in a fixed order, casts the root to DrawerLayout and wraps the toolbar
 * child in a nested ToolbarBinding. The finished object only holds references and keeps no other
 * state. getRoot returns the same DrawerLayout that drawerLayout exposes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import com.melvero.mca.go.send2tv.ui.miniplayer.Send2TVMiniPlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final ViewStub contentStub;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Same object as rootView. bind casts the root itself rather than searching for a child, so the
   * layout's top element must be a DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final SurfaceView dummySurface;

  @NonNull
  public final MaterialDrawerSliderView navigationDrawer;

  @NonNull
  public final Send2TVMiniPlayerView miniPlayer;

  @NonNull
  public final RecyclerView suggestionsRecycler;

  /**
   * A nested binding over the child with id toolbar, built by ToolbarBinding.bind, so the
   * toolbar's own children are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityBaseBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout contentFragment,
      @NonNull ViewStub contentStub, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull SurfaceView dummySurface,
      @NonNull MaterialDrawerSliderView navigationDrawer,
      @NonNull Send2TVMiniPlayerView miniPlayer, @NonNull RecyclerView suggestionsRecycler,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.contentFragment = contentFragment;
    this.contentStub = contentStub;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.dummySurface = dummySurface;
    this.navigationDrawer = navigationDrawer;
    this.miniPlayer = miniPlayer;
    this.suggestionsRecycler = suggestionsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than parent; attaching is then done by hand. With attachToParent true, parent must not be
    // null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id on the missing view. For
    // example, if coordinator_layout is absent, the four lookups before it succeed and the error
    // names coordinator_layout.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content_fragment_detail;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.content_layout_stub;
      ViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
      if (contentStub == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // This is a cast of the root, not a child lookup, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.dummy_sf;
      SurfaceView dummySurface = ViewBindings.findChildViewById(rootView, id);
      if (dummySurface == null) {
        break missingId;
      }

      id = R.id.navigation_drawer;
      MaterialDrawerSliderView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.s2tv_miniplayer;
      Send2TVMiniPlayerView miniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayer == null) {
        break missingId;
      }

      id = R.id.suggestions_recycler;
      RecyclerView suggestionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's subtree is bound only after the toolbar itself was found; this call can
      // throw for the toolbar's own required views.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityBaseBinding((DrawerLayout) rootView, appBar, collapsingToolbar,
          contentFragment, contentStub, coordinatorLayout, drawerLayout, dummySurface,
          navigationDrawer, miniPlayer, suggestionsRecycler, binding_toolbar);
    }
    // Reached only through a break. It turns the numeric id into its resource name, in the form
    // package:id/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

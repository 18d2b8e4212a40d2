/*
 * Binds the TV guide fragment layout, whose CoordinatorLayout root holds a view stub, a loading
 * indicator and a filter wrapper. bind casts the root first, then looks up the three children in
 * order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.LoadingView;

public final class FragmentTvGuideBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final CoordinatorLayout container;

  /**
   * Holds the ViewStub as found at bind time; call bind before the stub is inflated, since
   * ViewStub.inflate replaces the stub in the hierarchy.
   */
  public final ViewStub epgStub;

  public final LoadingView loadingEpg;

  public final LinearLayout wrapperEpgFilter;

  private FragmentTvGuideBinding(CoordinatorLayout rootView, CoordinatorLayout container,
      ViewStub epgStub, LoadingView loadingEpg, LinearLayout wrapperEpgFilter) {
    this.rootView = rootView;
    this.container = container;
    this.epgStub = epgStub;
    this.loadingEpg = loadingEpg;
    this.wrapperEpgFilter = wrapperEpgFilter;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentTvGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTvGuideBinding bind(View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // even when all children are present, and container is always the root itself.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.epg_stub;
      ViewStub epgStub = ViewBindings.findChildViewById(rootView, id);
      if (epgStub == null) {
        break missingId;
      }

      id = R.id.loading_epg;
      LoadingView loadingEpg = ViewBindings.findChildViewById(rootView, id);
      if (loadingEpg == null) {
        break missingId;
      }

      id = R.id.wrapper_epg_filter;
      LinearLayout wrapperEpgFilter = ViewBindings.findChildViewById(rootView, id);
      if (wrapperEpgFilter == null) {
        break missingId;
      }

      return new FragmentTvGuideBinding((CoordinatorLayout) rootView, container, epgStub, loadingEpg, wrapperEpgFilter);
    }
    // id holds whichever of the three IDs failed; for example, it is wrapper_epg_filter when the
    // stub and loader exist but the wrapper does not.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}

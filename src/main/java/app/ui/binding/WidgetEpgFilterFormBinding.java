/*
 * Binds the EPG filter form layout: a LinearLayout root holding a genre list and an included
 * button bar. bind finds the genre RecyclerView and takes the root as container. It then finds the
 * included bar and wraps it in a FilterBarBinding before building the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class WidgetEpgFilterFormBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView filterGenresEpg;

  public final LinearLayout container;

  /**
   * Stores the nested binding of the included bar rather than the bar's root view, so callers use
   * that object for the bar.
   */
  public final FilterBarBinding filterFormButtons;

  private WidgetEpgFilterFormBinding(LinearLayout rootView, RecyclerView filterGenresEpg,
      LinearLayout container, FilterBarBinding filterFormButtons) {
    this.rootView = rootView;
    this.filterGenresEpg = filterGenresEpg;
    this.container = container;
    this.filterFormButtons = filterFormButtons;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WidgetEpgFilterFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_epg_filter_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetEpgFilterFormBinding bind(View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      id = R.id.filter_genres_epg;
      RecyclerView filterGenresEpg = ViewBindings.findChildViewById(rootView, id);
      if (filterGenresEpg == null) {
        break missingId;
      }

      // The cast comes before the include lookup: a wrong root type throws ClassCastException once
      // the genre list exists, even if the button bar is missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.layout_filter_form_buttons;
      View layoutFilterFormButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterFormButtons == null) {
        break missingId;
      }
      // Runs only after layout_filter_form_buttons was found, so any failure here comes from the
      // nested bind, not from this layout's own lookups.
      FilterBarBinding binding_layoutFilterFormButtons = FilterBarBinding.bind(layoutFilterFormButtons);

      return new WidgetEpgFilterFormBinding((LinearLayout) rootView, filterGenresEpg, container, binding_layoutFilterFormButtons);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}

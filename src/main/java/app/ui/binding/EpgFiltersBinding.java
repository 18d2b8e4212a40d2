/*
 * Holds typed references to the widget_epg_filters layout: a LinearLayout root with a
 * return-to-live button, two image buttons and a time text. Callers inflate it through either
 * inflate overload or bind an existing root. Both inflate overloads end in bind, which casts the
 * root, looks up the four children in a fixed order and wraps them. filtersLayout and getRoot are
 * the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.buttons.DecoratorButton;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpgFiltersBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout filtersLayout;

  public final DecoratorButton returnToLiveButton;

  public final ImageButton selectEpgTypeButton;

  public final ImageButton selectTimeButton;

  public final DecoratorTextView selectTimeText;

  private EpgFiltersBinding(LinearLayout rootView, LinearLayout filtersLayout,
      DecoratorButton returnToLiveButton, ImageButton selectEpgTypeButton,
      ImageButton selectTimeButton, DecoratorTextView selectTimeText) {
    this.rootView = rootView;
    this.filtersLayout = filtersLayout;
    this.returnToLiveButton = returnToLiveButton;
    this.selectEpgTypeButton = selectEpgTypeButton;
    this.selectTimeButton = selectTimeButton;
    this.selectTimeText = selectTimeText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EpgFiltersBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the view is never attached and the inflated root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static EpgFiltersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards. With attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.widget_epg_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpgFiltersBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException even when
      // children are also missing.
      LinearLayout filtersLayout = (LinearLayout) rootView;

      // Children are resolved in this order: return button, EPG type button, time button, time
      // text. The first missing one is the one named. For example, a layout lacking only the time
      // text reports select_time_epg_filter_text.
      DecoratorButton returnToLiveButton = ViewBindings.findChildViewById(rootView, R.id.return_to_live_epg_filter_button);
      if (returnToLiveButton == null) {
        id = R.id.return_to_live_epg_filter_button;
        break missingId;
      }

      ImageButton selectEpgTypeButton = ViewBindings.findChildViewById(rootView, R.id.select_epg_type_button);
      if (selectEpgTypeButton == null) {
        id = R.id.select_epg_type_button;
        break missingId;
      }

      ImageButton selectTimeButton = ViewBindings.findChildViewById(rootView, R.id.select_time_epg_filter_button);
      if (selectTimeButton == null) {
        id = R.id.select_time_epg_filter_button;
        break missingId;
      }

      DecoratorTextView selectTimeText = ViewBindings.findChildViewById(rootView, R.id.select_time_epg_filter_text);
      if (selectTimeText == null) {
        id = R.id.select_time_epg_filter_text;
        break missingId;
      }

      return new EpgFiltersBinding((LinearLayout) rootView, filtersLayout, returnToLiveButton,
          selectEpgTypeButton, selectTimeButton, selectTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

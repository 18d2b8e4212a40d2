/*
 * Holds the five DecoratorPreferenceTextView children of the fragment_home_zone_more_info layout,
 * whose root is a NestedScrollView. inflate builds the layout and hands it to bind. bind looks up
 * the five views by id from 1 to 5 and only then casts the root and builds the binding. Callers
 * get either every view or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorPreferenceTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeZoneMoreInfoBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final DecoratorPreferenceTextView moreInfo1;

  public final DecoratorPreferenceTextView moreInfo2;

  public final DecoratorPreferenceTextView moreInfo3;

  public final DecoratorPreferenceTextView moreInfo4;

  public final DecoratorPreferenceTextView moreInfo5;

  private HomeZoneMoreInfoBinding(NestedScrollView rootView,
      DecoratorPreferenceTextView moreInfo1,
      DecoratorPreferenceTextView moreInfo2,
      DecoratorPreferenceTextView moreInfo3,
      DecoratorPreferenceTextView moreInfo4,
      DecoratorPreferenceTextView moreInfo5) {
    this.rootView = rootView;
    this.moreInfo1 = moreInfo1;
    this.moreInfo2 = moreInfo2;
    this.moreInfo3 = moreInfo3;
    this.moreInfo4 = moreInfo4;
    this.moreInfo5 = moreInfo5;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static HomeZoneMoreInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds manually, so the returned root is the scroll
    // view itself. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_home_zone_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeZoneMoreInfoBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // Each missing id sets id and jumps past the constructor. For example, a layout with only
      // views 1 and 2 reports text_home_zone_more_info_3 and never checks 4 or 5.
      DecoratorPreferenceTextView moreInfo1 = ViewBindings.findChildViewById(rootView, R.id.text_home_zone_more_info_1);
      if (moreInfo1 == null) {
        id = R.id.text_home_zone_more_info_1;
        break missingId;
      }

      DecoratorPreferenceTextView moreInfo2 = ViewBindings.findChildViewById(rootView, R.id.text_home_zone_more_info_2);
      if (moreInfo2 == null) {
        id = R.id.text_home_zone_more_info_2;
        break missingId;
      }

      DecoratorPreferenceTextView moreInfo3 = ViewBindings.findChildViewById(rootView, R.id.text_home_zone_more_info_3);
      if (moreInfo3 == null) {
        id = R.id.text_home_zone_more_info_3;
        break missingId;
      }

      DecoratorPreferenceTextView moreInfo4 = ViewBindings.findChildViewById(rootView, R.id.text_home_zone_more_info_4);
      if (moreInfo4 == null) {
        id = R.id.text_home_zone_more_info_4;
        break missingId;
      }

      DecoratorPreferenceTextView moreInfo5 = ViewBindings.findChildViewById(rootView, R.id.text_home_zone_more_info_5);
      if (moreInfo5 == null) {
        id = R.id.text_home_zone_more_info_5;
        break missingId;
      }

      // The NestedScrollView cast runs only after all five lookups, so a wrong root type is
      // reported as ClassCastException only when every child is present.
      return new HomeZoneMoreInfoBinding((NestedScrollView) rootView, moreInfo1, moreInfo2,
          moreInfo3, moreInfo4, moreInfo5);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

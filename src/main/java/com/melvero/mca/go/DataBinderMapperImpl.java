/*
 * Tells the data binding runtime which generated binding class to build for each of five binding
 * layouts. getDataBinder first turns the layout resource id into a case index through
 * layoutIndexes, then picks the class from the root view's tag, so the portrait and landscape
 * variants of one layout can get different bindings. getLayoutId does the reverse lookup from tag
 * to layout id, and collectDependencies adds the base adapters mapper from the data binding
 * library.
 */
package com.melvero.mca.go;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ar.onvideo.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.SuggestionItemBindingImpl;
import app.ui.binding.ResetPinCoverAuthBindingImpl;
import app.ui.binding.LoginBinding;
import app.ui.binding.ResetPinCredentialsBinding;
import app.ui.binding.FragmentLoginBinding;
import app.ui.binding.ProgramFormBinding;
import app.ui.binding.SearchToolbarBinding;

public class DataBinderMapperImpl extends DataBinderMapper {



  /**
   * Maps each layout resource id to a case index from 1 to 5. SparseIntArray.get returns 0 for an
   * id that was never put, which is why getDataBinder treats only values above 0 as known layouts.
   */
  private static final  SparseIntArray layoutIndexes = new SparseIntArray(5);

  static {
    layoutIndexes.put(R.layout.dialog_voucher_purchase, 1);
    layoutIndexes.put(R.layout.fragment_reset_pin_user_password, 2);
    layoutIndexes.put(R.layout.item_suggestion, 3);
    layoutIndexes.put(R.layout.reset_pin_cover_auth_fragment, 4);
    layoutIndexes.put(R.layout.widget_toolbar, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and for those a missing tag throws
      // RuntimeException before any class is chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with exact strings; for example layout id
      // fragment_reset_pin_user_password gives index 2, the tag
      // "layout-land/fragment_reset_pin_user_password_0" builds FragmentLoginBinding, the
      // "layout/" form builds ResetPinCredentialsBinding, and any other tag throws
      // IllegalArgumentException naming the layout and the received tag.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/dialog_voucher_purchase_0".equals(tag)) {
            return new ProgramFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voucher_purchase is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_reset_pin_user_password_0".equals(tag)) {
            return new ResetPinCredentialsBinding(component, view);
          }
          if ("layout-land/fragment_reset_pin_user_password_0".equals(tag)) {
            return new FragmentLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_pin_user_password is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/item_suggestion_0".equals(tag)) {
            return new SuggestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_suggestion is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout-land/reset_pin_cover_auth_fragment_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          if ("layout/reset_pin_cover_auth_fragment_0".equals(tag)) {
            return new ResetPinCoverAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reset_pin_cover_auth_fragment is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/widget_toolbar_0".equals(tag)) {
            return new SearchToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from layoutIndexes.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the layout lookup, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  // The binding layouts declare no variables, so no BR id has a name here.
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * The layout id for a binding layout's root tag (the tags getDataBinder accepts), 0 for any other.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag has to return here, because a switch on a null String throws
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/dialog_voucher_purchase_0": return R.layout.dialog_voucher_purchase;
      // Both the portrait and landscape tags of a layout resolve to the same layout id, even
      // though getDataBinder builds different classes for them.
      case "layout/fragment_reset_pin_user_password_0":
      case "layout-land/fragment_reset_pin_user_password_0": return R.layout.fragment_reset_pin_user_password;
      case "layout/item_suggestion_0": return R.layout.item_suggestion;
      case "layout/reset_pin_cover_auth_fragment_0":
      case "layout-land/reset_pin_cover_auth_fragment_0": return R.layout.reset_pin_cover_auth_fragment;
      case "layout/widget_toolbar_0": return R.layout.widget_toolbar;
      default: return 0;
    }
  }
}

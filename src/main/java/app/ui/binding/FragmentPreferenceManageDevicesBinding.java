/*
 * Binds a NestedScrollView root and its nine required children: a RecyclerView, six preference
 * text views, a ButtonLayout and a separator view. bind looks them up by id in a fixed nested
 * order and returns an instance only when all nine exist; otherwise it throws, naming the first
 * missing id. inflate creates the tree from the layout resource, optionally adds it to a parent,
 * then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorPreferenceTextView;

/**
 * No public field exposes the root; getRoot is the only way to reach the NestedScrollView.
 */
public final class FragmentPreferenceManageDevicesBinding implements ViewBinding {
  /**
   * Set from the root cast inside bind, not from a lookup.
   */
  private final NestedScrollView rootView;

  /**
   * Only the view reference is held; this binding sets no adapter or layout manager on it.
   */
  public final RecyclerView listDevicesRecyclerView;

  public final DecoratorPreferenceTextView manageDeviceAddDeviceTextView;

  public final DecoratorPreferenceTextView manageDeviceDescriptionTextView;

  public final DecoratorPreferenceTextView manageDeviceHeaderOptionTextView;

  public final DecoratorPreferenceTextView manageDeviceHeaderTextView;

  public final ButtonLayout manageDeviceOptionButton;

  public final DecoratorPreferenceTextView manageDeviceOptionDescriptionTextView;

  public final DecoratorPreferenceTextView manageDeviceOptionTextView;

  /**
   * Declared as a plain View, so any view type in the layout is accepted under this id without a
   * cast.
   */
  public final View separatorOne;

  private FragmentPreferenceManageDevicesBinding(NestedScrollView rootView,
      RecyclerView listDevicesRecyclerView,
      DecoratorPreferenceTextView manageDeviceAddDeviceTextView,
      DecoratorPreferenceTextView manageDeviceDescriptionTextView,
      DecoratorPreferenceTextView manageDeviceHeaderOptionTextView,
      DecoratorPreferenceTextView manageDeviceHeaderTextView,
      ButtonLayout manageDeviceOptionButton,
      DecoratorPreferenceTextView manageDeviceOptionDescriptionTextView,
      DecoratorPreferenceTextView manageDeviceOptionTextView, View separatorOne) {
    this.rootView = rootView;
    this.listDevicesRecyclerView = listDevicesRecyclerView;
    this.manageDeviceAddDeviceTextView = manageDeviceAddDeviceTextView;
    this.manageDeviceDescriptionTextView = manageDeviceDescriptionTextView;
    this.manageDeviceHeaderOptionTextView = manageDeviceHeaderOptionTextView;
    this.manageDeviceHeaderTextView = manageDeviceHeaderTextView;
    this.manageDeviceOptionButton = manageDeviceOptionButton;
    this.manageDeviceOptionDescriptionTextView = manageDeviceOptionDescriptionTextView;
    this.manageDeviceOptionTextView = manageDeviceOptionTextView;
    this.separatorOne = separatorOne;
  }

  /**
   * Unlike the ConstraintLayout bindings here, the root is cast only inside the final return, so a
   * missing child is reported before a wrong root type would be. id is set before each lookup, so
   * the throw below names the first id that came back null.
   */
  public static FragmentPreferenceManageDevicesBinding bind(View rootView) {
    int id = R.id.list_devices_recycler_view;
    RecyclerView listDevicesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (listDevicesRecyclerView != null) {
      id = R.id.manage_device_add_device_text_view;
      DecoratorPreferenceTextView manageDeviceAddDeviceTextView = (DecoratorPreferenceTextView)ViewBindings.findChildViewById(rootView, id);
      if (manageDeviceAddDeviceTextView != null) {
        id = R.id.manage_device_description_text_view;
        DecoratorPreferenceTextView manageDeviceDescriptionTextView = (DecoratorPreferenceTextView)ViewBindings.findChildViewById(rootView, id);
        if (manageDeviceDescriptionTextView != null) {
          id = R.id.manage_device_header_option_text_view;
          DecoratorPreferenceTextView manageDeviceHeaderOptionTextView = (DecoratorPreferenceTextView)ViewBindings.findChildViewById(rootView, id);
          if (manageDeviceHeaderOptionTextView != null) {
            id = R.id.manage_device_header_text_view;
            DecoratorPreferenceTextView manageDeviceHeaderTextView = (DecoratorPreferenceTextView)ViewBindings.findChildViewById(rootView, id);
            if (manageDeviceHeaderTextView != null) {
              id = R.id.manage_device_option_button;
              ButtonLayout manageDeviceOptionButton = (ButtonLayout)ViewBindings.findChildViewById(rootView, id);
              if (manageDeviceOptionButton != null) {
                id = R.id.manage_device_option_description_text_view;
                DecoratorPreferenceTextView manageDeviceOptionDescriptionTextView = (DecoratorPreferenceTextView)ViewBindings.findChildViewById(rootView, id);
                if (manageDeviceOptionDescriptionTextView != null) {
                  id = R.id.manage_device_option_text_view;
                  DecoratorPreferenceTextView manageDeviceOptionTextView = (DecoratorPreferenceTextView)ViewBindings.findChildViewById(rootView, id);
                  if (manageDeviceOptionTextView != null) {
                    id = R.id.separator_one;
                    View separatorOne = ViewBindings.findChildViewById(rootView, id);
                    // Reached only when all nine lookups succeed; a root that is not a
                    // NestedScrollView fails here with ClassCastException.
                    if (separatorOne != null)
                      return new FragmentPreferenceManageDevicesBinding((NestedScrollView)rootView, listDevicesRecyclerView, manageDeviceAddDeviceTextView, manageDeviceDescriptionTextView, manageDeviceHeaderOptionTextView, manageDeviceHeaderTextView, manageDeviceOptionButton, manageDeviceOptionDescriptionTextView, manageDeviceOptionTextView, separatorOne);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if every view up to the option button is found but
    // manage_device_option_description_text_view is absent, id still holds that id and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentPreferenceManageDevicesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the NestedScrollView root itself
    // and attaching is left to the next step.
    View view = inflater.inflate(R.layout.fragment_preference_manage_devices, parent, false);
    // attachToParent true requires a non-null parent; the view is added before bind, so it stays
    // attached even if bind throws.
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  @Override
  public NestedScrollView getRoot() {
    return this.rootView;
  }
}

/*
 * Binds a ConstraintLayout root and its five required children, found by id in a fixed nested
 * order, into one object of final references. inflate builds the tree from the layout resource,
 * optionally adds it to a parent, and then binds it. A missing child stops the chain with a
 * NullPointerException naming that id, so a returned instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class FragmentAuraPrivacyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView; bind passes the cast root for both.
   */
  public final ConstraintLayout rootLayout;

  public final ScrollView scrollView3;

  public final DecoratorTextView textTermsAndConditions;

  public final DecoratorTextView textView5;

  public final DecoratorTextView textviewPrivacyMessage;

  public final DecoratorTextView textviewTermsLink;

  private FragmentAuraPrivacyBinding(ConstraintLayout rootView,
      ConstraintLayout rootLayout, ScrollView scrollView3,
      DecoratorTextView textTermsAndConditions,
      DecoratorTextView textView5, DecoratorTextView textviewPrivacyMessage,
      DecoratorTextView textviewTermsLink) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.scrollView3 = scrollView3;
    this.textTermsAndConditions = textTermsAndConditions;
    this.textView5 = textView5;
    this.textviewPrivacyMessage = textviewPrivacyMessage;
    this.textviewTermsLink = textviewTermsLink;
  }

  /**
   * The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
   * ClassCastException first. id is reassigned before each of the five lookups, so after the nest
   * it holds the first id that returned null.
   */
  public static FragmentAuraPrivacyBinding bind(View rootView) {
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id = R.id.scrollView3;
    ScrollView scrollView3 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
    if (scrollView3 != null) {
      id = R.id.text_terms_and_conditions;
      DecoratorTextView textTermsAndConditions = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTermsAndConditions != null) {
        id = R.id.textView5;
        DecoratorTextView textView5 = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
        if (textView5 != null) {
          id = R.id.textview_privacy_message;
          DecoratorTextView textviewPrivacyMessage = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
          if (textviewPrivacyMessage != null) {
            id = R.id.textview_terms_link;
            DecoratorTextView textviewTermsLink = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewTermsLink != null)
              return new FragmentAuraPrivacyBinding(rootLayout, rootLayout, scrollView3, textTermsAndConditions, textView5, textviewPrivacyMessage, textviewTermsLink);
          }
        }
      }
    }
    // Example: if scrollView3 and the terms text are found but textView5 is not, id holds the
    // textView5 id and that resource's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentAuraPrivacyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back for bind; with attachToParent
    // true the parent must be non-null, and the view stays added if bind throws.
    View view = inflater.inflate(R.layout.fragment_aura_privacy, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}

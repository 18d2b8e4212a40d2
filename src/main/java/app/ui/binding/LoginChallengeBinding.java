/*
 * Gives typed access to the login challenge code screen layout. The layout holds two labeled input
 * fields, their edit texts, a validate button, a guideline, and title and body texts. inflate
 * creates the layout and delegates to bind; bind finds each required child by id in a fixed order
 * and builds the holder only when all are present. A missing child yields a NullPointerException
 * whose message carries that child's resource name. The root is only reachable through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.edittexts.NovumInputEditText;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.LoginTextInputLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginChallengeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonLayout buttonLoginChallengeValidate;

  /**
   * Input layout for the code field; edittextCodeLoginChallenge is looked up separately by its own
   * id rather than obtained from this layout.
   */
  @NonNull
  public final LoginTextInputLayout codeLoginChallenge;

  @NonNull
  public final LoginTextInputLayout deviceLoginChallenge;

  @NonNull
  public final NovumInputEditText edittextCodeLoginChallenge;

  @NonNull
  public final NovumInputEditText edittextDeviceLoginChallenge;

  @NonNull
  public final Guideline guidelineLoginChallengeHorizontal;

  @NonNull
  public final DecoratorTextView textLoginChallenge;

  @NonNull
  public final DecoratorTextView titleLoginChallenge;

  private LoginChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonLayout buttonLoginChallengeValidate,
      @NonNull LoginTextInputLayout codeLoginChallenge,
      @NonNull LoginTextInputLayout deviceLoginChallenge,
      @NonNull NovumInputEditText edittextCodeLoginChallenge,
      @NonNull NovumInputEditText edittextDeviceLoginChallenge,
      @NonNull Guideline guidelineLoginChallengeHorizontal,
      @NonNull DecoratorTextView textLoginChallenge,
      @NonNull DecoratorTextView titleLoginChallenge) {
    this.rootView = rootView;
    this.buttonLoginChallengeValidate = buttonLoginChallengeValidate;
    this.codeLoginChallenge = codeLoginChallenge;
    this.deviceLoginChallenge = deviceLoginChallenge;
    this.edittextCodeLoginChallenge = edittextCodeLoginChallenge;
    this.edittextDeviceLoginChallenge = edittextDeviceLoginChallenge;
    this.guidelineLoginChallengeHorizontal = guidelineLoginChallengeHorizontal;
    this.textLoginChallenge = textLoginChallenge;
    this.titleLoginChallenge = titleLoginChallenge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attachToRoot stays false
    // and attaching is done by the check below. With attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_login_challenge_code_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a binding failure leaves the inflated view already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static LoginChallengeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; the labeled block is left early with break, so this
    // value survives for the error message.
    int id;
    missingId: {
      id = R.id.button_login_challenge_validate;
      ButtonLayout buttonLoginChallengeValidate = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginChallengeValidate == null) {
        break missingId;
      }

      id = R.id.code_login_challenge;
      LoginTextInputLayout codeLoginChallenge = ViewBindings.findChildViewById(rootView, id);
      if (codeLoginChallenge == null) {
        break missingId;
      }

      id = R.id.device_login_challenge;
      LoginTextInputLayout deviceLoginChallenge = ViewBindings.findChildViewById(rootView, id);
      if (deviceLoginChallenge == null) {
        break missingId;
      }

      // Edit texts are looked up by their own ids from the root, independently of the input layout
      // fields above.
      id = R.id.edittext_code_login_challenge;
      NovumInputEditText edittextCodeLoginChallenge = ViewBindings.findChildViewById(rootView, id);
      if (edittextCodeLoginChallenge == null) {
        break missingId;
      }

      id = R.id.edittext_device_login_challenge;
      NovumInputEditText edittextDeviceLoginChallenge = ViewBindings.findChildViewById(rootView, id);
      if (edittextDeviceLoginChallenge == null) {
        break missingId;
      }

      id = R.id.guideline_login_challenge_horizontal;
      Guideline guidelineLoginChallengeHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLoginChallengeHorizontal == null) {
        break missingId;
      }

      id = R.id.text_login_challenge;
      DecoratorTextView textLoginChallenge = ViewBindings.findChildViewById(rootView, id);
      if (textLoginChallenge == null) {
        break missingId;
      }

      id = R.id.title_login_challenge;
      DecoratorTextView titleLoginChallenge = ViewBindings.findChildViewById(rootView, id);
      if (titleLoginChallenge == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type throws ClassCastException only once every child was found.
      return new LoginChallengeBinding((ConstraintLayout) rootView, buttonLoginChallengeValidate,
          codeLoginChallenge, deviceLoginChallenge, edittextCodeLoginChallenge,
          edittextDeviceLoginChallenge, guidelineLoginChallengeHorizontal, textLoginChallenge,
          titleLoginChallenge);
    }
    // Example: if everything up to text_login_challenge resolves but title_login_challenge is
    // absent, id equals R.id.title_login_challenge and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

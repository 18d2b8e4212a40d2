/*
 * Binds the widget_miniguide_embedded layout to typed fields for a top-margin guideline, a focus
 * image, a ProgramProgressBar and a title text view under a ConstraintLayout root. inflate creates
 * the tree, optionally attaches it, then calls bind. bind looks up the four children in a fixed
 * order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class MiniGuideEmbeddedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineMarginTop;

  @NonNull
  public final ImageView playerEmbeddedFocusImageview;

  @NonNull
  public final ProgramProgressBar playerEmbeddedProgressBar;

  @NonNull
  public final DecoratorTextView playerEmbeddedTitleTextview;

  private MiniGuideEmbeddedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMarginTop, @NonNull ImageView playerEmbeddedFocusImageview,
      @NonNull ProgramProgressBar playerEmbeddedProgressBar,
      @NonNull DecoratorTextView playerEmbeddedTitleTextview) {
    this.rootView = rootView;
    this.guidelineMarginTop = guidelineMarginTop;
    this.playerEmbeddedFocusImageview = playerEmbeddedFocusImageview;
    this.playerEmbeddedProgressBar = playerEmbeddedProgressBar;
    this.playerEmbeddedTitleTextview = playerEmbeddedTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniGuideEmbeddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params; attaching happens separately
    // below, so the returned root stays the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.widget_miniguide_embedded, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniGuideEmbeddedBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // A break leaves this block with id still set to the failing lookup. If the guideline and
    // focus image exist but the progress bar does not, the message names
    // player_embedded_progress_bar.
    missingId: {
      id = R.id.guideline_margin_top;
      Guideline guidelineMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginTop == null) {
        break missingId;
      }

      id = R.id.player_embedded_focus_imageview;
      ImageView playerEmbeddedFocusImageview = ViewBindings.findChildViewById(rootView, id);
      if (playerEmbeddedFocusImageview == null) {
        break missingId;
      }

      id = R.id.player_embedded_progress_bar;
      ProgramProgressBar playerEmbeddedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (playerEmbeddedProgressBar == null) {
        break missingId;
      }

      id = R.id.player_embedded_title_textview;
      DecoratorTextView playerEmbeddedTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (playerEmbeddedTitleTextview == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast to ConstraintLayout is the last check before the
      // holder is built.
      return new MiniGuideEmbeddedBinding((ConstraintLayout) rootView, guidelineMarginTop,
          playerEmbeddedFocusImageview, playerEmbeddedProgressBar, playerEmbeddedTitleTextview);
    }
    // A missing id surfaces as a NullPointerException carrying the resource name, never as a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

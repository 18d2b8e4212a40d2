/*
 * Exposes the four children of the widget_player_home_zone layout: a DecoratorTextView reached
 * through button_player_home_zone, an icon, and a description text and a title text. inflate
 * creates the layout and calls bind, which resolves each ID in turn and throws naming the first
 * one it cannot find. A successful bind yields four non-null child fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class PlayerHomeZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as DecoratorTextView even though its ID is button_player_home_zone. The
   * generic lookup in bind returns whatever type the receiving variable declares, so a view of
   * another class under that ID would fail there with a ClassCastException.
   */
  @NonNull
  public final DecoratorTextView playerHomeZone;

  @NonNull
  public final ImageView homeZoneIcon;

  @NonNull
  public final DecoratorTextView descriptionText;

  @NonNull
  public final DecoratorTextView titleText;

  private PlayerHomeZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratorTextView playerHomeZone, @NonNull ImageView homeZoneIcon,
      @NonNull DecoratorTextView descriptionText, @NonNull DecoratorTextView titleText) {
    this.rootView = rootView;
    this.playerHomeZone = playerHomeZone;
    this.homeZoneIcon = homeZoneIcon;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerHomeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is left to the branch below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_player_home_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerHomeZoneBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. If button_player_home_zone and
    // image_home_zone_icon resolve but the description text does not, the exception names
    // text_description_player_home_zone and the title is never looked up.
    int id;
    missingId: {
      id = R.id.button_player_home_zone;
      DecoratorTextView playerHomeZone = ViewBindings.findChildViewById(rootView, id);
      if (playerHomeZone == null) {
        break missingId;
      }

      id = R.id.image_home_zone_icon;
      ImageView homeZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeZoneIcon == null) {
        break missingId;
      }

      id = R.id.text_description_player_home_zone;
      DecoratorTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_title_player_home_zone;
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups succeed.
      return new PlayerHomeZoneBinding((ConstraintLayout) rootView, playerHomeZone, homeZoneIcon,
          descriptionText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

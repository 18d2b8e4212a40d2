/*
 * Holds typed references to the views of the audio and subtitles preference layout. inflate builds
 * the layout and passes its root to bind. bind finds each required child by ID in a fixed order,
 * stops at the first one that is absent, and throws an exception that names it. The root must be a
 * NestedScrollView, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorPreferenceTextView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class AudioSubtitlesPreferenceBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * All of the fields below are non-null once bind returns: two groups, two lists, four
   * separators, two switches and five text views. bind throws rather than leave any of them unset.
   */
  @NonNull
  public final Group bingeAutoPlayGroup;

  @NonNull
  public final Group homeAutoPlayGroup;

  /**
   * This class only finds the lists; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recyclerAudios;

  @NonNull
  public final RecyclerView recyclerSubtitles;

  @NonNull
  public final View separatorFourth;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorThird;

  @NonNull
  public final View separatorTwo;

  /**
   * Both switches are only found here; their checked state and listeners are left to the caller.
   */
  @NonNull
  public final Switch switchBingeWatchingAutoPlay;

  @NonNull
  public final Switch switchHomeAutoPlay;

  /**
   * textInfo is a DecoratorTextView, while the audio and subtitles titles are
   * DecoratorPreferenceTextView, so the two kinds of title cannot be swapped in the constructor.
   */
  @NonNull
  public final DecoratorTextView textInfo;

  @NonNull
  public final DecoratorPreferenceTextView textviewAudioTitle;

  @NonNull
  public final DecoratorTextView textviewBingeWatchingAutoPlayTitle;

  @NonNull
  public final DecoratorTextView textviewHomeAutoPlayTitle;

  @NonNull
  public final DecoratorPreferenceTextView textviewSubtitlesTitle;

  /**
   * Private: instances come only from bind, which has already checked each view.
   */
  private AudioSubtitlesPreferenceBinding(@NonNull NestedScrollView rootView,
      @NonNull Group bingeAutoPlayGroup, @NonNull Group homeAutoPlayGroup,
      @NonNull RecyclerView recyclerAudios, @NonNull RecyclerView recyclerSubtitles,
      @NonNull View separatorFourth, @NonNull View separatorOne, @NonNull View separatorThird,
      @NonNull View separatorTwo, @NonNull Switch switchBingeWatchingAutoPlay,
      @NonNull Switch switchHomeAutoPlay, @NonNull DecoratorTextView textInfo,
      @NonNull DecoratorPreferenceTextView textviewAudioTitle,
      @NonNull DecoratorTextView textviewBingeWatchingAutoPlayTitle,
      @NonNull DecoratorTextView textviewHomeAutoPlayTitle,
      @NonNull DecoratorPreferenceTextView textviewSubtitlesTitle) {
    this.rootView = rootView;
    this.bingeAutoPlayGroup = bingeAutoPlayGroup;
    this.homeAutoPlayGroup = homeAutoPlayGroup;
    this.recyclerAudios = recyclerAudios;
    this.recyclerSubtitles = recyclerSubtitles;
    this.separatorFourth = separatorFourth;
    this.separatorOne = separatorOne;
    this.separatorThird = separatorThird;
    this.separatorTwo = separatorTwo;
    this.switchBingeWatchingAutoPlay = switchBingeWatchingAutoPlay;
    this.switchHomeAutoPlay = switchHomeAutoPlay;
    this.textInfo = textInfo;
    this.textviewAudioTitle = textviewAudioTitle;
    this.textviewBingeWatchingAutoPlayTitle = textviewBingeWatchingAutoPlayTitle;
    this.textviewHomeAutoPlayTitle = textviewHomeAutoPlayTitle;
    this.textviewSubtitlesTitle = textviewSubtitlesTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root that was passed to bind, cast to NestedScrollView.
    return rootView;
  }

  @NonNull
  public static AudioSubtitlesPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that the parent only supplies layout parameters; the view is
    // added by hand below.
    View root = inflater.inflate(R.layout.fragment_audio_subtitles_preference, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSubtitlesPreferenceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the rest; only a complete set of views
    // reaches the return inside it.
    missingId: {
      // Lookups run in this order, so when several IDs are missing, only the first one is
      // reported.
      id = R.id.group_switch_binge_watching_auto_play;
      // The found view is assigned to a typed variable, so a view of another class under this ID
      // fails with ClassCastException rather than the missing-view message.
      Group bingeAutoPlayGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bingeAutoPlayGroup == null) {
        break missingId;
      }

      id = R.id.group_switch_home_auto_play;
      Group homeAutoPlayGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeAutoPlayGroup == null) {
        break missingId;
      }

      id = R.id.recycler_audios;
      RecyclerView recyclerAudios = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerAudios == null) {
        break missingId;
      }

      id = R.id.recycler_subtitles;
      RecyclerView recyclerSubtitles = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerSubtitles == null) {
        break missingId;
      }

      id = R.id.separator_fourth;
      View separatorFourth = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separatorFourth == null) {
        break missingId;
      }

      id = R.id.separator_one;
      View separatorOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.separator_third;
      View separatorThird = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separatorThird == null) {
        break missingId;
      }

      id = R.id.separator_two;
      View separatorTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = R.id.switch_binge_watching_auto_play;
      Switch switchBingeWatchingAutoPlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchBingeWatchingAutoPlay == null) {
        break missingId;
      }

      id = R.id.switch_home_auto_play;
      Switch switchHomeAutoPlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchHomeAutoPlay == null) {
        break missingId;
      }

      id = R.id.text_info;
      DecoratorTextView textInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textview_audio_title;
      DecoratorPreferenceTextView textviewAudioTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textviewAudioTitle == null) {
        break missingId;
      }

      id = R.id.textview_binge_watching_auto_play_title;
      DecoratorTextView textviewBingeWatchingAutoPlayTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textviewBingeWatchingAutoPlayTitle == null) {
        break missingId;
      }

      id = R.id.textview_home_auto_play_title;
      DecoratorTextView textviewHomeAutoPlayTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textviewHomeAutoPlayTitle == null) {
        break missingId;
      }

      id = R.id.textview_subtitles_title;
      DecoratorPreferenceTextView textviewSubtitlesTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textviewSubtitlesTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share a type (four Views, two
      // Groups, two RecyclerViews, two Switches, three DecoratorTextViews), so a swap would still
      // compile but bind the wrong views.
      return new AudioSubtitlesPreferenceBinding((NestedScrollView) rootView, bingeAutoPlayGroup,
          homeAutoPlayGroup, recyclerAudios, recyclerSubtitles, separatorFourth, separatorOne,
          separatorThird, separatorTwo, switchBingeWatchingAutoPlay, switchHomeAutoPlay, textInfo,
          textviewAudioTitle, textviewBingeWatchingAutoPlayTitle, textviewHomeAutoPlayTitle,
          textviewSubtitlesTitle);
    }
    // Reached only through a break, with id still naming the failed lookup; getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

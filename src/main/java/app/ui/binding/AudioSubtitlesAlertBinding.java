/*
 * Holds direct references to the views of an alert layout that shows an audio list and a subtitles
 * list, each with a title text, plus two separators, all under a ScrollView root. Both inflate
 * overloads inflate the layout and then hand the new view to bind, so bind is the one place where
 * children are looked up. bind searches for the six children in a fixed order and builds the
 * binding only when all are found. The first one not found ends the search with a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class AudioSubtitlesAlertBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final RecyclerView audiosRecyclerView;
    @NonNull
    public final RecyclerView subtitlesRecyclerView;
    @NonNull
    public final View separatorOne;
    @NonNull
    public final View separatorTwo;
    @NonNull
    public final DecoratorTextView audioTitleText;
    @NonNull
    public final DecoratorTextView subtitlesTitleText;

    /**
     * Private and reached only from bind, which passes only non-null views, so every public field
     * is set once and is never null.
     */
    private AudioSubtitlesAlertBinding(@NonNull ScrollView rootView, @NonNull RecyclerView audiosRecyclerView, @NonNull RecyclerView subtitlesRecyclerView, @NonNull View separatorOne, @NonNull View separatorTwo, @NonNull DecoratorTextView audioTitleText, @NonNull DecoratorTextView subtitlesTitleText) {
        this.rootView = rootView;
        this.audiosRecyclerView = audiosRecyclerView;
        this.subtitlesRecyclerView = subtitlesRecyclerView;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.audioTitleText = audioTitleText;
        this.subtitlesTitleText = subtitlesTitleText;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSubtitlesAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the new view comes back attached to no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioSubtitlesAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, and the parent only supplies layout
        // parameters; attachToParent true with a null parent fails at addView below.
        View root = inflater.inflate(R.layout.widget_alert_audio_and_subtitles_d2p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioSubtitlesAlertBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it still holds the id of the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.recyclerListAudios;
            RecyclerView audiosRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (audiosRecyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerListSubtitles;
            RecyclerView subtitlesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (subtitlesRecyclerView == null) {
                break missingId;
            }

            id = R.id.separator_one;
            View separatorOne = ViewBindings.findChildViewById(rootView, id);
            if (separatorOne == null) {
                break missingId;
            }

            id = R.id.separator_two;
            View separatorTwo = ViewBindings.findChildViewById(rootView, id);
            if (separatorTwo == null) {
                break missingId;
            }

            id = R.id.textview_audio_title;
            DecoratorTextView audioTitleText = ViewBindings.findChildViewById(rootView, id);
            if (audioTitleText == null) {
                break missingId;
            }

            id = R.id.textview_subtitles_title;
            DecoratorTextView subtitlesTitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitlesTitleText == null) {
                break missingId;
            }

            // The root must itself be a ScrollView, or this cast throws ClassCastException after
            // every lookup has succeeded.
            return new AudioSubtitlesAlertBinding((ScrollView) rootView, audiosRecyclerView,
                    subtitlesRecyclerView, separatorOne, separatorTwo, audioTitleText,
                    subtitlesTitleText);
        }
        // Reached only through a break; for example, if recyclerListSubtitles is absent, id still
        // holds that value and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

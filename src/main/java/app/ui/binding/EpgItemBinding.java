/*
 * Holds direct references to the four child views of an item layout whose root is a
 * ConstraintLayout, so callers reach them without repeated lookups. The static bind finds each
 * child by id under the given root and hands them to the private constructor; getRoot returns that
 * same root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class EpgItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ProgramProgressBar progressBar;

    @NonNull
    public final ImageFilterButton playButton;

    @NonNull
    public final DecoratorTextView hourView;

    @NonNull
    public final DecoratorTextView titleView;

    private EpgItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ProgramProgressBar epgEmbeddedProgressBar,
                           @NonNull ImageFilterButton epgPlayImageButton, @NonNull DecoratorTextView hourTextView,
                           @NonNull DecoratorTextView titleTextView) {
        this.rootLayout = rootLayout;
        this.progressBar = epgEmbeddedProgressBar;
        this.playButton = epgPlayImageButton;
        this.hourView = hourTextView;
        this.titleView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EpgItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step; when a lookup fails, the code after the
        // labeled block reads it to name the missing view.
        int id;
        // Each failed lookup breaks out of this block and skips the return. Lookups run in the
        // order shown, so if both the progress bar and the title are absent, the message names
        // only the progress bar's id.
        missingId: {
            id = R.id.epg_embedded_progress_bar;
            ProgramProgressBar epgEmbeddedProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (epgEmbeddedProgressBar == null) {
                break missingId;
            }

            id = R.id.epg_play_image_button;
            ImageFilterButton epgPlayImageButton = ViewBindings.findChildViewById(rootView, id);
            if (epgPlayImageButton == null) {
                break missingId;
            }

            id = R.id.hour_text_view;
            DecoratorTextView hourTextView = ViewBindings.findChildViewById(rootView, id);
            if (hourTextView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            DecoratorTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast assumes the root passed in is itself the ConstraintLayout; any other root
            // type throws ClassCastException here, after all four children were found.
            return new EpgItemBinding((ConstraintLayout) rootView, epgEmbeddedProgressBar,
                    epgPlayImageButton, hourTextView, titleTextView);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

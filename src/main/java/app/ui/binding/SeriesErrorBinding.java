/*
 * Binds an error layout for series content, rooted at a LinearLayout, with title, message and
 * retry text views. Only bind is offered, so the view must already exist; bind looks up three
 * children by id and treats the root itself as container. A child that is not found ends binding
 * with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class SeriesErrorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DecoratorTextView retrySeriesText;
    /**
     * Same object as the root, so container and getRoot return one view.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final DecoratorTextView textErrorSeries;
    @NonNull
    public final DecoratorTextView titleErrorSeries;

    private SeriesErrorBinding(@NonNull LinearLayout rootView, @NonNull DecoratorTextView retrySeriesText, @NonNull LinearLayout container, @NonNull DecoratorTextView textErrorSeries, @NonNull DecoratorTextView titleErrorSeries) {
        this.rootView = rootView;
        this.retrySeriesText = retrySeriesText;
        this.container = container;
        this.textErrorSeries = textErrorSeries;
        this.titleErrorSeries = titleErrorSeries;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeriesErrorBinding bind(@NonNull View rootView) {
        // Holds the id being searched, so the message after a break names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.retrySeriesTextView;
            DecoratorTextView retrySeriesTextView = ViewBindings.findChildViewById(rootView, id);
            if (retrySeriesTextView == null) {
                break missingId;
            }

            // Cast only after the retry view is found; a root that is not a LinearLayout fails
            // here with ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.text_error_series;
            DecoratorTextView textErrorSeries = ViewBindings.findChildViewById(rootView, id);
            if (textErrorSeries == null) {
                break missingId;
            }

            id = R.id.title_error_series;
            DecoratorTextView titleErrorSeries = ViewBindings.findChildViewById(rootView, id);
            if (titleErrorSeries == null) {
                break missingId;
            }

            // Casts the root again for the private field. For example, if title_error_series is
            // absent, both earlier lookups pass and the throw below names it.
            return new SeriesErrorBinding((LinearLayout) rootView, retrySeriesTextView, container,
                    textErrorSeries, titleErrorSeries);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Maps the widget_playback_detail_info layout onto twenty-seven typed public fields, so callers
 * can fill in its text views, recycler views, progress bar and nested layouts without lookups.
 * inflate creates the tree under a LinearLayout root and hands it to bind. bind resolves
 * twenty-six children one by one and reuses the root for contentLayout. The first null ends the
 * search with a NullPointerException that names that id. All fields are final and set only by the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.AgeRatingDescriptorsLayout;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class PlaybackDetailInfoBinding implements ViewBinding {
    /**
     * The same LinearLayout as contentLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field below is required by bind. The binding has no optional views, so a layout lacking
     * any of these ids cannot be bound at all.
     */
    @NonNull
    public final RecyclerView actorsRecyclerView;

    @NonNull
    public final LinearLayout actorsView;

    @NonNull
    public final AgeRatingDescriptorsLayout ageRatingDescriptorsLayout;

    /**
     * Not looked up by id: bind fills it by casting the root, because findChildViewById searches
     * only below the root and would never return it.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final DecoratorTextView descriptionTextView;

    @NonNull
    public final LinearLayout directorView;

    @NonNull
    public final LinearLayout directorsActorsLayout;

    @NonNull
    public final RecyclerView directorsRecyclerView;

    @NonNull
    public final RecyclerView emittedRecyclerView;

    @NonNull
    public final DecoratorTextView emittedTextView;

    @NonNull
    public final LinearLayout emittedTimeLayout;

    @NonNull
    public final LinearLayout emittedView;

    @NonNull
    public final LinearLayout genreQualityLanguagesSubtitleLayout;

    @NonNull
    public final RecyclerView genreRecyclerView;

    @NonNull
    public final DecoratorTextView languagesTextView;

    @NonNull
    public final RecyclerView nextEmissionsRecyclerView;

    @NonNull
    public final LinearLayout nextEmissionsView;

    @NonNull
    public final RecyclerView onNowEmissionRecyclerView;

    @NonNull
    public final LinearLayout onNowEmissionView;

    @NonNull
    public final DecoratorTextView primaryTextView;

    /**
     * Resolved by id like the other children; a view of another class with this id makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final ProgramProgressBar progressBar;

    @NonNull
    public final DecoratorTextView qualityTextView;

    /**
     * Declared as plain View, so whatever class the layout uses for this id is accepted without a
     * cast failure.
     */
    @NonNull
    public final View secondaryDividerView;

    @NonNull
    public final DecoratorTextView secondaryTextView;

    @NonNull
    public final DecoratorTextView subtitlesTextView;

    @NonNull
    public final DecoratorTextView tertiaryTextView;

    @NonNull
    public final LinearLayout yearDurationProgressLayout;

    /**
     * Parameters follow the lookup order in bind, except that contentLayout sits between
     * onNowEmissionView and primaryTextView, where bind derives it. Many neighbours share a type,
     * so a reordering mistake would still compile; keep this signature and the call in bind
     * aligned.
     */
    private PlaybackDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView actorsRecyclerView,
            @NonNull LinearLayout actorsView, @NonNull AgeRatingDescriptorsLayout ageRatingDescriptorsLayout,
            @NonNull DecoratorTextView descriptionTextView, @NonNull LinearLayout directorView,
            @NonNull LinearLayout directorsActorsLayout, @NonNull RecyclerView directorsRecyclerView,
            @NonNull RecyclerView emittedRecyclerView, @NonNull DecoratorTextView emittedTextView,
            @NonNull LinearLayout emittedTimeLayout, @NonNull LinearLayout emittedView,
            @NonNull LinearLayout genreQualityLanguagesSubtitleLayout, @NonNull RecyclerView genreRecyclerView,
            @NonNull DecoratorTextView languagesTextView, @NonNull RecyclerView nextEmissionsRecyclerView,
            @NonNull LinearLayout nextEmissionsView, @NonNull RecyclerView onNowEmissionRecyclerView,
            @NonNull LinearLayout onNowEmissionView, @NonNull LinearLayout contentLayout,
            @NonNull DecoratorTextView primaryTextView, @NonNull ProgramProgressBar progressBar,
            @NonNull DecoratorTextView qualityTextView, @NonNull View secondaryDividerView,
            @NonNull DecoratorTextView secondaryTextView, @NonNull DecoratorTextView subtitlesTextView,
            @NonNull DecoratorTextView tertiaryTextView, @NonNull LinearLayout yearDurationProgressLayout) {
        this.rootView = rootView;
        this.actorsRecyclerView = actorsRecyclerView;
        this.actorsView = actorsView;
        this.ageRatingDescriptorsLayout = ageRatingDescriptorsLayout;
        this.descriptionTextView = descriptionTextView;
        this.directorView = directorView;
        this.directorsActorsLayout = directorsActorsLayout;
        this.directorsRecyclerView = directorsRecyclerView;
        this.emittedRecyclerView = emittedRecyclerView;
        this.emittedTextView = emittedTextView;
        this.emittedTimeLayout = emittedTimeLayout;
        this.emittedView = emittedView;
        this.genreQualityLanguagesSubtitleLayout = genreQualityLanguagesSubtitleLayout;
        this.genreRecyclerView = genreRecyclerView;
        this.languagesTextView = languagesTextView;
        this.nextEmissionsRecyclerView = nextEmissionsRecyclerView;
        this.nextEmissionsView = nextEmissionsView;
        this.onNowEmissionRecyclerView = onNowEmissionRecyclerView;
        this.onNowEmissionView = onNowEmissionView;
        this.contentLayout = contentLayout;
        this.primaryTextView = primaryTextView;
        this.progressBar = progressBar;
        this.qualityTextView = qualityTextView;
        this.secondaryDividerView = secondaryDividerView;
        this.secondaryTextView = secondaryTextView;
        this.subtitlesTextView = subtitlesTextView;
        this.tertiaryTextView = tertiaryTextView;
        this.yearDurationProgressLayout = yearDurationProgressLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaybackDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than the parent, which
        // is what bind expects; addView then attaches it when requested.
        View root = inflater.inflate(R.layout.widget_playback_detail_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any root view, not only one built by inflate, as long as it is a LinearLayout with
     * all twenty-six ids below it. The result holds direct references to the found views, not
     * their ids.
     */
    @NonNull
    public static PlaybackDetailInfoBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out with id left at the id just tried. For example, if
        // emittedView and progressBar are both absent, the break happens at emittedView. The
        // message then names R.id.emittedView, and progressBar is never searched.
        missingId: {
            id = R.id.actorsRecyclerView;
            // findChildViewById searches the subtrees below the root, so each of the twenty-six
            // lookups in this block is a separate search on every bind.
            RecyclerView actorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (actorsRecyclerView == null)
                break missingId;
            id = R.id.actorsView;
            LinearLayout actorsView = ViewBindings.findChildViewById(rootView, id);
            if (actorsView == null)
                break missingId;
            id = R.id.age_rating_descriptors_layout;
            // The generic findChildViewById takes its target type from the assignment, so the
            // check against AgeRatingDescriptorsLayout happens at this line.
            AgeRatingDescriptorsLayout ageRatingDescriptorsLayout = ViewBindings.findChildViewById(rootView, id);
            if (ageRatingDescriptorsLayout == null)
                break missingId;
            id = R.id.descriptionTextView;
            DecoratorTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null)
                break missingId;
            id = R.id.directorView;
            LinearLayout directorView = ViewBindings.findChildViewById(rootView, id);
            if (directorView == null)
                break missingId;
            id = R.id.directorsActorsLayout;
            LinearLayout directorsActorsLayout = ViewBindings.findChildViewById(rootView, id);
            if (directorsActorsLayout == null)
                break missingId;
            id = R.id.directorsRecyclerView;
            RecyclerView directorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (directorsRecyclerView == null)
                break missingId;
            id = R.id.emittedRecyclerView;
            RecyclerView emittedRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (emittedRecyclerView == null)
                break missingId;
            id = R.id.emittedTextView;
            DecoratorTextView emittedTextView = ViewBindings.findChildViewById(rootView, id);
            if (emittedTextView == null)
                break missingId;
            id = R.id.emittedTimeLayout;
            LinearLayout emittedTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (emittedTimeLayout == null)
                break missingId;
            id = R.id.emittedView;
            LinearLayout emittedView = ViewBindings.findChildViewById(rootView, id);
            if (emittedView == null)
                break missingId;
            id = R.id.genreQualityLanguagesSubtitleLayout;
            LinearLayout genreQualityLanguagesSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (genreQualityLanguagesSubtitleLayout == null)
                break missingId;
            id = R.id.genreRecyclerView;
            RecyclerView genreRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (genreRecyclerView == null)
                break missingId;
            id = R.id.languagesTextView;
            DecoratorTextView languagesTextView = ViewBindings.findChildViewById(rootView, id);
            if (languagesTextView == null)
                break missingId;
            id = R.id.nextEmissionsRecyclerView;
            RecyclerView nextEmissionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (nextEmissionsRecyclerView == null)
                break missingId;
            id = R.id.nextEmissionsView;
            LinearLayout nextEmissionsView = ViewBindings.findChildViewById(rootView, id);
            if (nextEmissionsView == null)
                break missingId;
            id = R.id.onNowEmissionRecyclerView;
            RecyclerView onNowEmissionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (onNowEmissionRecyclerView == null)
                break missingId;
            id = R.id.onNowEmissionView;
            LinearLayout onNowEmissionView = ViewBindings.findChildViewById(rootView, id);
            if (onNowEmissionView == null)
                break missingId;
            // The cast happens after the first eighteen lookups, so a root that is not a
            // LinearLayout fails here with ClassCastException rather than at construction.
            LinearLayout contentLayout = (LinearLayout) rootView;
            id = R.id.primaryTextView;
            // This is the first lookup after the cast, so a wrong root type is reported before any
            // missing-view error among the remaining eight ids.
            DecoratorTextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
            if (primaryTextView == null)
                break missingId;
            id = R.id.progressBar;
            ProgramProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null)
                break missingId;
            id = R.id.qualityTextView;
            DecoratorTextView qualityTextView = ViewBindings.findChildViewById(rootView, id);
            if (qualityTextView == null)
                break missingId;
            id = R.id.secondaryDividerView;
            // The local is a plain View, so no cast is inserted and any view class with this id
            // passes.
            View secondaryDividerView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryDividerView == null)
                break missingId;
            id = R.id.secondaryTextView;
            DecoratorTextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryTextView == null)
                break missingId;
            id = R.id.subtitlesTextView;
            DecoratorTextView subtitlesTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitlesTextView == null)
                break missingId;
            id = R.id.tertiaryTextView;
            DecoratorTextView tertiaryTextView = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryTextView == null)
                break missingId;
            id = R.id.yearDurationProgressLayout;
            LinearLayout yearDurationProgressLayout = ViewBindings.findChildViewById(rootView, id);
            // Reaching this branch means all twenty-six children exist. The root is cast to
            // LinearLayout again for rootView, which cannot fail because the earlier cast of the
            // same object succeeded.
            if (yearDurationProgressLayout != null) {
                return new PlaybackDetailInfoBinding(
                        (LinearLayout) rootView,
                        actorsRecyclerView,
                        actorsView,
                        ageRatingDescriptorsLayout,
                        descriptionTextView,
                        directorView,
                        directorsActorsLayout,
                        directorsRecyclerView,
                        emittedRecyclerView,
                        emittedTextView,
                        emittedTimeLayout,
                        emittedView,
                        genreQualityLanguagesSubtitleLayout,
                        genreRecyclerView,
                        languagesTextView,
                        nextEmissionsRecyclerView,
                        nextEmissionsView,
                        onNowEmissionRecyclerView,
                        onNowEmissionView,
                        contentLayout,
                        primaryTextView,
                        progressBar,
                        qualityTextView,
                        secondaryDividerView,
                        secondaryTextView,
                        subtitlesTextView,
                        tertiaryTextView,
                        yearDurationProgressLayout);
            }
        }
        // Reached only after a break. getResourceName expands the int id into its full package,
        // type and entry name, so the message identifies the exact view.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}

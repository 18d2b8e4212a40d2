/*
 * Shows a vertical list of age ratings in a RecyclerView as a checklist and lets the user pick a
 * threshold. Rows come from the ratings held by AgeRatingRepository, while clicks and
 * selectAgeRatingByAge search the list passed to the constructor. The selection is a single
 * AgeRating. Each change calls notifyDataSetChanged, so every bound row recomputes its checked or
 * disabled styling against that rating's age. A row click selects the first rating in
 * constructor-list order whose age exceeds the clicked one and reports it to the listener, while
 * selectAgeRatingByAge sets the selection without notifying anyone.
 */
package app.agerating;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import app.log2.PayTvLogger;
import app.extensions.AgeRatingRepository;
import services.ServiceLocator;

import com.melvero.mca.go.common.widgets.images.networkimages.AgeRatingImageView;
import com.melvero.mca.gvpclient.model.AgeRating;

import java.util.ArrayList;
import java.util.List;

public class AgeRatingAdapter extends RecyclerView.Adapter<AgeRatingAdapter.AgeRatingViewHolder> {

    private final Context context;
    /**
     * Private copy of the constructor list, searched by clicks and by selectAgeRatingByAge; later
     * changes to the caller's list do not reach it.
     */
    private final ArrayList<AgeRating> ratings;
    /**
     * Rows that are actually bound and counted; when the repository returns null this is an empty
     * list and the adapter shows zero items.
     */
    private final List<AgeRating> visibleRatings;
    private final Boolean hideImages;
    private final OnAgeRatingSelectedListener listener;
    /**
     * Null until a selection is made; while null, onBindViewHolder applies no checked or disabled
     * styling at all.
     */
    private AgeRating selectedAgeRating;


    public AgeRatingAdapter(Context context, List<AgeRating> ratings, Boolean hideImages, OnAgeRatingSelectedListener listener) {
        this.context = context;

        this.ratings = new ArrayList<>();
        this.ratings.addAll(ratings);

        if (ServiceLocator.get(AgeRatingRepository.class).getAgeRatings() != null) {
            this.visibleRatings = ServiceLocator.get(AgeRatingRepository.class).getAgeRatings();
        } else {
            this.visibleRatings = new ArrayList<>();
        }

        this.hideImages = hideImages;
        this.listener = listener;
    }

    @Override
    public AgeRatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AgeRatingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_agerating_preference, parent, false));
    }

    @Override
    public void onBindViewHolder(AgeRatingViewHolder holder, int position) {

        final AgeRating ageRating = visibleRatings.get(position);

        holder.ratingName.setText(ageRating.name);
        holder.ratingName.setTypeface(null, Typeface.NORMAL);
        holder.container.setOnClickListener(v -> {
            onRatingClicked(ageRating, v);
        });
        holder.topLink.setVisibility(View.VISIBLE);
        holder.bottomLink.setVisibility(View.VISIBLE);

        // The top connector is hidden on the first row; otherwise the bottom connector is hidden
        // on the last row, so the chain of checkboxes has open ends.
        if (position == 0) {
            holder.topLink.setVisibility(View.INVISIBLE);
        } else if (position == (visibleRatings.size()) - 1) {
            holder.bottomLink.setVisibility(View.INVISIBLE);
        }

        // Ratings below the selected one are shown as checked
        if (selectedAgeRating != null) {
            // Only strictly lower ages are checked, and the selected rating itself and anything
            // higher get disabled styling. Example: with the selection at 16 and rows 0, 13, 16,
            // 18, rows 0 and 13 are checked and rows 16 and 18 are disabled.
            if (ageRating.age < selectedAgeRating.age) {
                applyColors(holder, R.drawable.background_pref_checkbox, R.color.accent, R.color.black);
                final int nextPosition = position + 1;
                if (nextPosition < visibleRatings.size()) {
                    AgeRating nextRating = visibleRatings.get(nextPosition);
                    // The row directly above the selected one gets a white bottom connector, so
                    // the accent line stops where the checked run ends.
                    if (nextRating.age == selectedAgeRating.age) {
                        holder.bottomLink.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.white, null));
                    }
                }
            } else {
                applyColors(holder, R.drawable.background_pref_checkbox_disabled, R.color.white, R.color.textcolor_pref_disabled);
            }
        }

        AgeRatingImageView ageRatingImage = holder.ageRatingImage;

        // INVISIBLE rather than GONE keeps the image's space in the layout, so rows stay aligned
        // whether or not images show.
        if (hideImages) {
            ageRatingImage.setVisibility(View.INVISIBLE);
        } else {
            ageRatingImage.setVisibility(View.VISIBLE);
            ageRatingImage.setAgeRatingImage(ageRating);
        }
    }

    /**
     * Selects the first rating in the constructor list whose age is greater than the clicked one,
     * then tells the listener. Example: with list ages 0, 13, 16, 18, a click on 13 selects 16,
     * which checks rows 0 and 13. Clicking the highest age finds no match and changes nothing.
     */
    private void onRatingClicked(AgeRating ageRating, View v) {
        PayTvLogger.INSTANCE.debug("[onClickAgeRating] clicked ageRating: " + ageRating.age);

        for (final AgeRating rating : ratings) {
            if (rating.age > ageRating.age) {
                PayTvLogger.INSTANCE.debug("[onClickAgeRating] sending ageRating: " + rating.age);
                selectRating(rating);

                final OnAgeRatingSelectedListener listener = this.listener;
                if (listener != null) {
                    listener.onAgeRatingSelected(rating);
                }
                break;
            }
        }
    }

    /**
     * Styles one row: both connector lines take colorId, the checkbox gets the given drawable and
     * the name text takes checkboxTextId.
     */
    private void applyColors(AgeRatingViewHolder holder, int backgroundCheckboxDrawableId, int colorId, int checkboxTextId) {
        holder.bottomLink.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), colorId, null));
        holder.topLink.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), colorId, null));
        holder.checkbox.setBackground(ResourcesCompat.getDrawable(context.getResources(), backgroundCheckboxDrawableId, null));
        holder.ratingName.setTextColor(ResourcesCompat.getColor(context.getResources(), checkboxTextId, null));
    }

    @Override
    public int getItemCount() {
        return visibleRatings.size();
    }

    public AgeRating getSelectedAgeRating() {
        return selectedAgeRating;
    }

    /**
     * Restores a selection by exact age. The first match wins, no match leaves the current
     * selection unchanged, and the listener is not called.
     */
    public void selectAgeRatingByAge(int age) {
        PayTvLogger.INSTANCE.debug("[setSelectedAgeRating] age: " + age);

        for (final AgeRating rating : ratings) {
            if (rating.age == age) {
                selectRating(rating);
                break;
            }
        }
    }

    /**
     * The single place that changes the selection; a full rebind is needed because a new threshold
     * can change the styling of every row.
     */
    private void selectRating(AgeRating ageRating) {
        PayTvLogger.INSTANCE.debug("[selectAgeRating] currentAgeRating: " + ageRating.age);
        this.selectedAgeRating = ageRating;
        this.notifyDataSetChanged();
    }

    public interface OnAgeRatingSelectedListener {
        void onAgeRatingSelected(AgeRating currentRating);
    }

    /**
     * Looks up the row's child views once per inflated item, so binding does not repeat the
     * lookups.
     */
    static class AgeRatingViewHolder extends RecyclerView.ViewHolder {

        TextView ratingName;
        ConstraintLayout container;
        ImageView checkbox;
        View topLink, bottomLink;
        AgeRatingImageView ageRatingImage;

        AgeRatingViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container_age_rating);
            ratingName = itemView.findViewById(R.id.textview_age_rating);
            checkbox = itemView.findViewById(R.id.checkbox_age_rating_image);
            topLink = itemView.findViewById(R.id.link_age_rating_top);
            bottomLink = itemView.findViewById(R.id.link_age_rating_bottom);
            ageRatingImage = itemView.findViewById(R.id.ageRatingImageView);
        }
    }
}

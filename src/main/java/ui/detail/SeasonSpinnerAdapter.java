/*
 * Supplies a Spinner with a list of seasons. The closed spinner shows a short label, and each
 * drop-down row shows a longer label that adds the episode count. Labels are built from three
 * localized strings read once in the constructor. setItems replaces the list and notifies the
 * registered observers through a DataSetObservable, which is how the spinner learns of new data,
 * and setSelectedPosition marks the row that drop-down rows draw highlighted.
 */
package ui.detail;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.interfaces.SeasonItem;

import java.util.ArrayList;
import java.util.List;

import app.localization.LocalizedText;

public class SeasonSpinnerAdapter implements SpinnerAdapter {
    private Context context;
    private final LayoutInflater inflater;
    private final ArrayList<SeasonItem> items = new ArrayList<>();
    private final int itemHeight;
    private final int backgroundOff;
    private final int backgroundOn;
    private final int textColorOff;
    private final int textColorOn;

    /**
     * Read once at construction and reused for every label built afterwards.
     */
    private final String seasonLabel;
    private final String episodesLabel;
    private final String lostEpisodesLabel;

    /**
     * A value of -1 means no row is highlighted; the value is not checked against the item count.
     */
    private int selectedPosition = -1;
    /**
     * Holds the observers the spinner registers, and notifyChanged on it tells them the data
     * changed.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public SeasonSpinnerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        backgroundOff = ContextCompat.getColor(context, R.color.background_dropdown_off);
        backgroundOn = ContextCompat.getColor(context, R.color.background_dropdown_on);
        textColorOff = ContextCompat.getColor(context, R.color.black);
        textColorOn = ContextCompat.getColor(context, R.color.black);

        seasonLabel = LocalizedText.getString2(R.string.season);
        episodesLabel = LocalizedText.getString2(R.string.episodes);
        lostEpisodesLabel = LocalizedText.getString2(R.string.season_lost_episodes);

        itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.height_button_detail_dialog);
    }

    /**
     * Null gives an empty string, and a lost-episodes item gets its own label with no number.
     * Example: season 2 with 10 children yields seasonLabel + " 2 (10 " + episodesLabel + ")".
     */
    public String getFullLabel(SeasonItem seasonItem) {
        if (seasonItem == null) return "";
        if (seasonItem.isLostEpisodes()) {
            return lostEpisodesLabel;
        } else {
            return seasonLabel + " " + seasonItem.getSeasonNumber() +
                    " (" + seasonItem.getChildrenCount() + " " + episodesLabel + ")";
        }
    }

    @Override
    public SeasonItem getItem(int position) {
        return items.get(position);
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    /**
     * Follows the same rules as getFullLabel but leaves out the episode count; the closed spinner
     * uses it.
     */
    public String getShortLabel(SeasonItem seasonItem) {
        if (seasonItem == null) return "";
        if (seasonItem.isLostEpisodes()) {
            return lostEpisodesLabel;
        } else {
            return seasonLabel + " " + seasonItem.getSeasonNumber();
        }
    }

    public void notifyDataChanged() {
        observable.notifyChanged();
    }

    /**
     * Does not notify observers, so the new highlight shows the next time drop-down rows are
     * bound.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    /**
     * Copies the items into this adapter's own list and then notifies observers, so the spinner
     * rebuilds its rows.
     */
    public void setItems(List<? extends SeasonItem> seasonItems ) {
        this.items.clear();
        this.items.addAll(seasonItems);
        this.notifyDataChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports -1, so ids cannot tell rows apart, and hasStableIds returns false to
        // match.
        return -1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeasonItem item = items.get(position);
        // A fresh view is inflated on each call rather than reusing convertView.
        View vista = View.inflate(context, R.layout.item_season_spinner, null);
        DecoratorTextView dt = (DecoratorTextView) vista.findViewById(R.id.text);
        dt.setText(getShortLabel(item));
        return vista;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        // True when no seasons are loaded, which lets the spinner treat the adapter as empty.
        return items.isEmpty();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner_dropdown, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView.findViewById(R.id.checked_text);

        // Every row gets the same fixed height from height_button_detail_dialog.
        textView.setHeight(itemHeight);
        SeasonItem priceItem = items.get(position);
        textView.setText(getFullLabel(priceItem));

        // Colors and font are reset on every bind because recycled views keep the previous row's
        // styling, and only the selected position gets the "on" background and the regular font.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(backgroundOn);
            textView.setTextColor(textColorOn);
            textView.setTypeface(ResourcesCompat.getFont(convertView.getContext(), R.font.opensans_regular));
        } else {
            convertView.setBackgroundColor(backgroundOff);
            textView.setTextColor(textColorOff);
            textView.setTypeface(ResourcesCompat.getFont(convertView.getContext(), R.font.opensans_light));
        }

        return convertView;
    }
}

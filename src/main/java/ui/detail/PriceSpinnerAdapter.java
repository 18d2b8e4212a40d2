/*
 * Supplies a Spinner with rental price options sorted from cheapest to dearest. Position 0 holds
 * an empty PricingModel placeholder: the closed spinner shows the item at position 1 in its place,
 * and its drop-down row is collapsed to zero height. The price list is filled only in the
 * constructor and no observers are stored, so the spinner is never notified of changes. The caller
 * marks the chosen row through setSelectedPosition, and drop-down rows use it to pick colors and
 * fonts.
 */
package ui.detail;

import android.content.Context;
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
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.extensions.StringFormatter;

import app.localization.LocalizedText;

import app.detail.actions2.PriceFormatter;

/**
 * Adapter para las vuistas que contiene el listado de precios
 */
public class PriceSpinnerAdapter implements SpinnerAdapter {
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Index 0 is the placeholder, and real prices start at index 1 in ascending order.
     */
    private final ArrayList<PriceItem> prices = new ArrayList<>();
    private final int itemHeight;
    private final int backgroundOff;
    private final int backgroundOn;
    private final int textColorOff;
    private final int textColorOn;
    /**
     * A value of -1 means no row is highlighted.
     */
    private int selectedPosition = -1;

    /**
     * Constructor
     *
     * @param context
     * @param initPrices
     */
    public PriceSpinnerAdapter(Context context, List<? extends PriceItem> initPrices) {
        this.context = context;
        prices.clear();
        // The placeholder takes index 0 before the sorted prices are appended after it.
        prices.add(0, new PricingModel());
        // sortByPrice reorders the caller's initPrices list in place before its items are copied
        // here.
        prices.addAll(sortByPrice(initPrices));

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        backgroundOff = ContextCompat.getColor(context, R.color.background_dropdown_off);
        backgroundOn = ContextCompat.getColor(context, R.color.background_dropdown_on);
        textColorOff = ContextCompat.getColor(context, R.color.black);
        textColorOn = ContextCompat.getColor(context, R.color.black);

        // Pixel height given to every visible drop-down row.
        itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.height_button_detail_dialog);
    }

    /**
     * Ordena una lista de precios de menor a mayor
     */
    public static List<? extends PriceItem> sortByPrice(List<? extends PriceItem> pricesToFilter) {
        // Sorts the given list itself and returns that same list. Double.compare orders prices
        // ascending, so 9.99 comes before 12.5, and Collections.sort is stable, so equal prices
        // keep their relative order.
        Collections.sort(pricesToFilter, new Comparator<PriceItem>() {
            @Override
            public int compare(PriceItem inputItem, PriceItem pattern) {
                return Double.compare(inputItem.getPrice(), pattern.getPrice());
            }
        });
        return pricesToFilter;
    }


    /**
     * Observers are not stored, so change notifications never reach the spinner.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public PriceItem getItem(int position) {
        return prices.get(position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        return prices.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner never shows the placeholder: a selection at position 0 displays the
        // cheapest price, at position 1, instead.
        if (position == 0) {
            position = 1;
        }
        PriceItem priceItem = prices.get(position);

        // A fresh view is inflated on each call, and convertView is not reused.
        View vista = View.inflate(context, R.layout.item_spinner, null);
        DecoratorTextView dt = (DecoratorTextView) vista.findViewById(R.id.text);

        // The label is the localized rent_from text, a space, and the price from
        // PriceFormatter.formatItemPrice.
        String rentString = StringFormatter.format("%s %s", LocalizedText.getString2(R.string.rent_from), PriceFormatter.formatItemPrice(priceItem));
        dt.setText(rentString);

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
        // Reports non-empty whatever the contents, since the list holds at least the placeholder.
        return false;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; otherwise a new row is inflated into the
        // parent without being attached.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner_dropdown, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView.findViewById(R.id.checked_text);

        if (position == 0) {
            // Zero height hides the placeholder row in the drop-down list.
            textView.setHeight(0);
        } else {
            // The height is set again here because a recycled view may come from the collapsed
            // placeholder row.
            textView.setHeight(itemHeight);
            PriceItem priceItem = prices.get(position);
            String optionPriceText = PriceFormatter.describePriceItem(priceItem);
            textView.setText(optionPriceText);

            // The selected row gets the "on" background and the regular font, and other rows get
            // the "off" background and the light font; both are reset on every bind because
            // recycled views keep the previous row's styling.
            if (position == selectedPosition) {
                convertView.setBackgroundColor(backgroundOn);
                textView.setTextColor(textColorOn);
                textView.setTypeface(ResourcesCompat.getFont(convertView.getContext(), R.font.opensans_regular));
            } else {
                convertView.setBackgroundColor(backgroundOff);
                textView.setTextColor(textColorOff);
                textView.setTypeface(ResourcesCompat.getFont(convertView.getContext(), R.font.opensans_light));
            }
        }

        return convertView;
    }
}

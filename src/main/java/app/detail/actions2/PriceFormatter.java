/*
 * Turns PriceItem prices into display strings using session settings from SessionFacade: a lazily
 * built DecimalFormat, the currency template and localized recurrence labels.
 * findCheapestRecurring selects one price from a list. describePriceItem joins quality, formatted
 * price, tax text and recurrence label. formatPrice is the shared path that formatItemPrice and
 * formatPriceWithTaxes go through.
 */
package app.detail.actions2;

import app.SessionFacade;
import ar.onvideo.R;
import app.localization.LocalizedText;

import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PriceFormatter {
    /**
     * Built on first use from the session's decimal and separator settings, then reused. Later
     * changes to those session settings are therefore not picked up.
     */
    private static DecimalFormat formatter;

    private static DecimalFormat getFormatter() {
        if (formatter == null) {
            SessionFacade session = SessionFacade.INSTANCE;
            String pattern = "#.##";
            // With decimals on, "0.00" always shows two places, so 3.5 becomes 3.50. Otherwise
            // "#.##" drops trailing zeros, so 3.5 stays 3.5.
            if (session.getUseOfDecimals()) pattern = "0.00";
            formatter = new DecimalFormat(pattern);
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(session.getDecimalSeparator());
            symbols.setGroupingSeparator(session.getThousandsSeparator());
            // Groups every three digits with the session's thousands separator. With '.' for
            // grouping and ',' for decimals, 1234.5 formats as 1.234,50 under the "0.00" pattern.
            formatter.setGroupingUsed(true);
            formatter.setGroupingSize(3);
            formatter.setDecimalFormatSymbols(symbols);
        }
        return formatter;
    }

    /**
     * Returns null when the list is null or empty, or when no entry qualifies.
     */
    public static PriceItem findCheapestRecurring(List<? extends PriceItem> prices, UserType userType) {
        PriceItem result = null;
        if (prices != null && !prices.isEmpty()) {
            for (PriceItem price : prices) {
                // A price qualifies when it is recurring and is meant for the given user type or
                // for BOTH. Because the comparison is <=, the last of several equally cheap prices
                // wins.
                if (price != null && price.isRecurring() && (price.getUserType() == userType || price.getUserType() == UserType.BOTH) && (result == null || price.getPrice() <= result.getPrice())) {
                    result = price;
                }
            }
        }
        return result;
    }

    /**
     * price must not be null: formatItemPrice and getRecurrenceLabel accept null, but getQuality()
     * is called directly. The result is the quality name, price and tax text separated by spaces,
     * then the recurrence label in parentheses.
     */
    public static String describePriceItem(PriceItem price) {
        String result = "";
        String formattedPrice = formatItemPrice(price);
        String taxes = LocalizedText.getString2(R.string.taxes);
        String formattedRecurrenceType = getRecurrenceLabel(price);
        result = price.getQuality().name() + " " + formattedPrice + " " + taxes + " (" + formattedRecurrenceType + ")";
        return result;
    }

    public static String formatItemPrice(PriceItem item) {
        // A null item yields an empty string, not a formatted zero.
        if (item == null) return "";
        return formatPrice(item.getPrice());
    }

    public static String formatPrice(Float price) {
        if (price == null) return "";
        float finalPrice = price;
        SessionFacade session = SessionFacade.INSTANCE;
        // Without decimals the value is first rounded to the nearest whole number, so 9.5 becomes
        // 10 and 9.49 becomes 9.
        if (!session.getUseOfDecimals()) {
            finalPrice = (float) (int) Math.round(price);
        }
        String formattedPrice = getFormatter().format(finalPrice);
        // Every "%1" in the session's currency template is replaced by the formatted number; a
        // template such as "$ %1" gives "$ 10".
        formattedPrice = StringUtils.replace(session.getCurrencyFormat(), "%1", formattedPrice);
        return formattedPrice;
    }

    public static String formatPriceWithTaxes(Float price) {
        if (price == null) return "";
        String formattedPrice = formatPrice(price);
        String taxes = LocalizedText.getString2(R.string.taxes);
        // The tax text is appended with no space, unlike describePriceItem, which inserts spaces.
        String result = formattedPrice + taxes;
        return result;
    }

    public static String getRecurrenceLabel(PriceItem item) {
        String result = "";
        // A null item is treated as UNKNOWN, which matches no case and so yields an empty string.
        // A non-null item whose recurrence type is null makes the switch throw
        // NullPointerException.
        RecurrenceType type = (item != null) ? item.getRecurrenceType() : RecurrenceType.UNKNOWN;
        switch (type) {
            case MONTHLY:
                result = LocalizedText.getString2(R.string.monthly);
                break;
            case YEARLY:
                result = LocalizedText.getString2(R.string.yearly);
                break;
            case HALF:
                result = LocalizedText.getString2(R.string.half);
                break;
            case WEEKLY:
                result = LocalizedText.getString2(R.string.weekly);
                break;
            case QUARTER:
                result = LocalizedText.getString2(R.string.quarter);
                break;
            case DAILY:
                result = LocalizedText.getString2(R.string.daily);
                break;
            case TWODAYS:
                result = LocalizedText.getString2(R.string.days2);
                break;
            case THREEDAYS:
                result = LocalizedText.getString2(R.string.days3);
                break;
            case FOURDAYS:
                result = LocalizedText.getString2(R.string.days4);
                break;
            case FIVEDAYS:
                result = LocalizedText.getString2(R.string.days5);
                break;
            case SIXDAYS:
                result = LocalizedText.getString2(R.string.days6);
                break;
            case CUSTOM:
                // CUSTOM builds the label from the item's own day count, for example 10 followed
                // by the localized days text. item is non-null here, because a null item was
                // mapped to UNKNOWN.
                result = item.getRecurrenceDays() + " " + LocalizedText.getString2(R.string.days);
        }

        return result;
    }
}

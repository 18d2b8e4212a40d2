/*
 * Builds text placeholders for missing images in two cases, upcoming EPG covers and channel logos,
 * and returns null for any other PlaceholderType. Each case takes its text size, text color and
 * typeface from the context's resources and TypefaceCache. Background and border colors are the
 * transparent color.
 */
package app.placeholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import ar.onvideo.R;

import textdrawable.TextPlaceholder;

import app.display.TypefaceCache;

import app.localization.LocalizedText;

import ui.types.FontStyle;

import ui.types.PlaceholderType;

public final class PlaceholderFactory {
    /**
     * Passes null text, so each type uses its default label.
     */
    public static TextPlaceholder createPlaceholder(PlaceholderType type, Context context) {
        return createTextPlaceholder(type, context, null);
    }

    public static TextPlaceholder createTextPlaceholder(PlaceholderType type, Context context, String text) {
        Resources resources = context.getResources();
        Typeface typeface = TypefaceCache.getTypeface(context, FontStyle.LIGHT);
        // Only caller-supplied text is upper-cased; the localized default label is used as stored.
        if(text != null) {
            text = text.toUpperCase();
        }

        int transparentColor = resources.getColor(R.color.transparent);
        // Upcoming EPG covers use the two-line unavailable-image string when no text is given, the
        // landscape cover text size and the light typeface.
        if(type == PlaceholderType.NO_COVER_EPG_UPCOMING) {
            String label = text;
            if(text == null) {
                label = LocalizedText.getString2(R.string.unavailable_image_two_lines);
            }

            int textSize = (int)resources.getDimension(R.dimen.textsize_unavailable_image_cover_landscape);
            return new TextPlaceholder(label, textSize, resources.getColor(R.color.textcolor_unavailable_image_upcoming_cover), transparentColor, transparentColor, 1, typeface);
        } else {
            // Channel images fall back to an empty label and use the small text size with the
            // extra-bold typeface.
            if(type == PlaceholderType.NO_CHANNEL_IMAGE) {
                String label;
                if(text == null) {
                    label = "";
                } else {
                    label = text;
                }

                int textSize = (int)resources.getDimension(R.dimen.textsize_small);
                return new TextPlaceholder(label, textSize, resources.getColor(R.color.textcolor_unavailable_image_channel), transparentColor, transparentColor, 1, TypefaceCache.getTypeface(context, FontStyle.EXTRA_BOLD));
            } else {
                // Any other type, including null, yields no placeholder, so callers must handle
                // null.
                return null;
            }
        }
    }
}

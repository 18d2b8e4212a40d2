/*
 * A plain preference row that reserves no icon space. Each constructor passes its XML attributes
 * to a shared helper for the title and summary. Every bind recolors the title with the accent
 * color and the summary with the summary color.
 */
package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import ar.onvideo.R;

import app.display.TextUtilsKt;

public class DecoratorPreference extends Preference {

    public DecoratorPreference(Context context) {
        super(context);
        // Code-only construction has no attributes, so null is passed on.
        initAttributes(null);
    }

    public DecoratorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public DecoratorPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        setIconSpaceReserved(false);

        TextUtilsKt.setPreferenceTitleAndSummary(this, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder)
    {
        super.onBindViewHolder(holder);

        View view = holder.findViewById(android.R.id.title);

        // Colors are looked up on each bind with a null theme, and are applied only when the views
        // found are TextViews.
        if (view instanceof TextView) {

            int color = ResourcesCompat.getColor(getContext().getResources(), R.color.accent, null);

            ((TextView) view).setTextColor(color);
        }

        View summaryView = holder.findViewById(android.R.id.summary);

        if (summaryView instanceof TextView) {
            int summaryColor = ResourcesCompat.getColor(getContext().getResources(), R.color.textcolor_pref_summary, null);
            ((TextView) summaryView).setTextColor(summaryColor);
        }
    }
}

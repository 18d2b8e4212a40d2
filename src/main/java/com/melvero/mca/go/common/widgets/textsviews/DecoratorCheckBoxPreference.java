/*
 * A checkbox preference that reserves no icon space. Its XML attributes go to a shared helper for
 * the title and summary. On each bind it recolors the title with the accent color and the summary
 * with a summary color.
 */
package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import ar.onvideo.R;

import app.display.TextUtilsKt;

public class DecoratorCheckBoxPreference extends CheckBoxPreference {

    public DecoratorCheckBoxPreference(Context context) {
        super(context);
        // The code-only constructor has no AttributeSet, so the helper receives null.
        initAttributes(null);
    }

    public DecoratorCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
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

        // The instanceof checks skip recoloring when the bound layout has no TextView with that
        // id; colors are resolved on every bind with a null theme.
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

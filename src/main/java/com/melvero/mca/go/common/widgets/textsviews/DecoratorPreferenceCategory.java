/*
 * A preference category header that reserves no icon space. Its constructors pass their XML
 * attributes to a shared helper for the title and summary. On each bind the header colors its
 * title with a category-specific color and its summary with the summary color.
 */
package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import ar.onvideo.R;

import app.display.TextUtilsKt;

public class DecoratorPreferenceCategory extends PreferenceCategory {

    public DecoratorPreferenceCategory(Context context) {
        super(context);
        // The code-only constructor has no AttributeSet, so null is passed to the helper.
        initAttributes(null);
    }

    public DecoratorPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public DecoratorPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // The title color here is the category color, not the accent color. A missing title or
        // summary view, or one that is not a TextView, keeps its existing color.
        if (view instanceof TextView) {

            int color = ResourcesCompat.getColor(getContext().getResources(), R.color.textcolor_pref_category, null);

            ((TextView) view).setTextColor(color);
        }

        View summaryView = holder.findViewById(android.R.id.summary);
        if (summaryView instanceof TextView) {
            int summaryColor = ResourcesCompat.getColor(getContext().getResources(), R.color.textcolor_pref_summary, null);
            ((TextView) summaryView).setTextColor(summaryColor);
        }
    }
}

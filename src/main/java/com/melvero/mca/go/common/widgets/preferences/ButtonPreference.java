/*
 * A settings row whose layout holds one button. On each bind the row sets the button's text from a
 * localized string resource, its enabled state, and a click handler that forwards to a listener
 * only while the row is enabled. setButtonEnabled rebinds the row through notifyChanged. The text
 * resource and the listener are only stored, and are read on the next bind or click.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import ar.onvideo.R;

import app.localization.LocalizedText;

public class ButtonPreference extends Preference
{
    /**
     * Controls both the bound button's enabled state and dispatchClick; stays false until
     * setButtonEnabled(true).
     */
    private boolean enabled = false;
    /**
     * -1 means no text resource was given, so the button keeps the text from its layout.
     */
    private int textResId = -1;

    private ButtonClickListener clickListener;

    public ButtonPreference(Context context)
    {
        super(context);

        setLayoutResource(R.layout.pref_button);
    }

    /**
     * Checks enabled again at click time, so a click is dropped when the row is disabled or no
     * listener is set.
     */
    private void dispatchClick(View v) {
        if (clickListener != null && enabled) {
            clickListener.onClick(v);
        }
    }

    public void setButtonEnabled(boolean enabled)
    {
        this.enabled = enabled;
        notifyChanged();
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder)
    {
        super.onBindViewHolder(holder);

        View button = holder.findViewById(R.id.pref_button);
        if (button instanceof Button)
        {
            String buttonText = null;

            if (textResId != -1) {
                // The localized string is shown in upper case.
                buttonText = LocalizedText.getString2(textResId).toUpperCase();
            }

            if (buttonText != null) {
                ((Button) button).setText(buttonText);
            }

            button.setOnClickListener(v -> dispatchClick(v));
            button.setEnabled(enabled);
        }
    }

    public interface ButtonClickListener {
        void onClick(View v);
    }
}

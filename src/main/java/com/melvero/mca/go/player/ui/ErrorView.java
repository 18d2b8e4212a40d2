/*
 * Player error overlay inflated from widget_player_error. It starts INVISIBLE, showing the default
 * retry question. showWithDescription makes it VISIBLE and fills in the texts, and hide makes it
 * GONE. The visible flag follows only these two calls, and isErrorShown reports it. The retry
 * view's enabled state and the error image are set separately from showing.
 */
package com.melvero.mca.go.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import app.localization.LocalizedText;

import app.log2.PayTvLogger;

public class ErrorView extends LinearLayout {

    /**
     * Only showWithDescription and hide change this, so calling setVisibility elsewhere leaves
     * isErrorShown unchanged.
     */
    private boolean visible = false;

    private DecoratorTextView descriptionView;
    private DecoratorTextView retryView;
    private ImageView errorImageView;

    public ErrorView (Context context, AttributeSet attrs) {
        super (context, attrs);

        initViews ();
    }

    private String getDefaultRetryMessage () {
        return LocalizedText.getString2 (R.string.player_error_retry_question);
    }

    public void setRetryEnabled (boolean enabled) {
        PayTvLogger.instance.debug ("[enabledRetry] enabled: " + enabled);
        retryView.setEnabled (enabled);
    }

    public void hide () {
        PayTvLogger.instance.debug ("[hide]");
        visible = false;
        this.setVisibility (GONE);
        postInvalidate ();
        requestLayout ();
    }

    protected void initViews () {
        LayoutInflater.from (getContext ()).inflate (R.layout.widget_player_error, this);

        // Starting INVISIBLE keeps the layout space but shows nothing, while hide uses GONE.
        // isErrorShown is false at this point.
        this.setVisibility (INVISIBLE);

        descriptionView = (DecoratorTextView) findViewById (R.id.text_description_player_error);
        retryView =  (DecoratorTextView) findViewById (R.id.text_retry_question_player_error);
        errorImageView = (ImageView) findViewById(R.id.iv_error);

        // This has to come after the lookups above, because it writes into retryView.
        setDefaultRetryText ();
    }

    public boolean isErrorShown () {
        return visible;
    }

    public boolean isRetryEnabled () {
        return retryView.isEnabled ();
    }

    public void setDefaultRetryText () {
        PayTvLogger.instance.debug ("[setDefaultRetryMessage]");
        retryView.setText (getDefaultRetryMessage ());
    }

    public void showWithDescription (String description, String retryQuestion) {
        PayTvLogger.instance.debug ("[showWithDescription]");
        visible = true;
        this.setVisibility (VISIBLE);

        descriptionView.setText (description);
        // A null question keeps whatever retry text was set last, either the default or an earlier
        // question. Call setDefaultRetryText to go back to the default.
        if (retryQuestion != null) {
            retryView.setText (retryQuestion);
        }
    }

    public void setErrorImage(int idImageError) {
        // -1 selects the ic_video_error drawable, and any other value is used as a drawable
        // resource id.
        if (idImageError != -1) {
            errorImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), idImageError));
        }
        else {
            errorImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_video_error));
        }
    }
}

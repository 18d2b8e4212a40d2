package app.messaging;

import android.graphics.Color;
import android.graphics.Typeface;

import com.swrve.sdk.messaging.a0_2;
import com.swrve.sdk.messaging.i_2;
import com.swrve.sdk.messaging.k_2;
import com.swrve.sdk.messaging.l_2;
import com.swrve.sdk.messaging.t_2;
import com.swrve.sdk.messaging.u_2;
import com.swrve.sdk.messaging.x_2;

/**
 * The constructor is private, so instances come only from Builder.build().
 */
public class MessageConfig {

    private long displayDuration;
    private int topOffset;
    private int backgroundColor;
    private boolean dismissable;
    private int textSize;
    private int textColor;
    private Typeface typeface;

    private MessageConfig(Builder builder){
        this.topOffset = builder.topOffset;
        this.backgroundColor = builder.backgroundColor;
        this.dismissable = builder.dismissable;
        this.textSize = builder.textSize;
        this.textColor = builder.textColor;
        this.typeface = builder.typeface;
        this.displayDuration = builder.displayDuration;
    }

    public long getDisplayDuration() {
        return displayDuration;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * This getter and the other getters of types from com.swrve.sdk.messaging always return null,
     * so callers must handle null.
     */
    public i_2 getMessage() {
        return null;
    }

    public k_2 getButton() {
        return null;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public l_2 getCloseButton() {
        return null;
    }

    public u_2 getTemplate() {
        return null;
    }

    public x_2 getFormat() {
        return null;
    }

    public a0_2 getStyle() {
        return null;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public t_2 getPersonalization() {
        return null;
    }

    public boolean isDismissable() {
        return dismissable;
    }


    public static class Builder {

        private int topOffset;
        private int backgroundColor;
        private boolean dismissable;
        private int textSize;
        private int textColor;
        private Typeface typeface;
        private long displayDuration;

        public Builder() {
            topOffset = 0;
            // Black with alpha 100 of 255, about 39% opaque.
            backgroundColor = Color.argb(100, 0, 0 ,0);
            dismissable = true;
            // A text size of 0 and a null typeface are the defaults that build() copies unless
            // changed.
            textSize = 0;
            textColor = Color.BLACK;
            typeface = null;
            // The default display duration is 5000.
            displayDuration = 5000;
        }

        public MessageConfig build() {
            return new MessageConfig(this);
        }
    }
}

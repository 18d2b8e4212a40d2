/*
 * Holds the display settings of a message: top offset, background color, whether it can be
 * dismissed, text size, text color, typeface and display duration. The constructor is private, so
 * the only way to get an instance is to fill a Builder and call build, which copies each builder
 * field once into the config. The fields are never reassigned afterwards, so a built config keeps
 * the values its builder had at build time.
 */
package app.messaging;

import android.graphics.Color;
import android.graphics.Typeface;

import com.swrve.sdk.messaging.SwrveTextViewStyle;
import com.swrve.sdk.messaging.SwrveMessage;
import com.swrve.sdk.messaging.SwrveButton;
import com.swrve.sdk.messaging.SwrveCloseButton;
import com.swrve.sdk.messaging.SwrvePersonalization;
import com.swrve.sdk.messaging.SwrveTemplate;
import com.swrve.sdk.messaging.SwrveMessageFormat;

public class MessageConfig {

    private long displayDuration;
    private int topOffset;
    private int backgroundColor;
    private boolean dismissable;
    private int textSize;
    private int textColor;
    private Typeface typeface;

    /**
     * Copies all seven builder fields, so changing the builder after build does not affect configs
     * already built.
     */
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

    public SwrveMessage getMessage() {
        return null;
    }

    public SwrveButton getButton() {
        return null;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public SwrveCloseButton getCloseButton() {
        return null;
    }

    public SwrveTemplate getTemplate() {
        return null;
    }

    public SwrveMessageFormat getFormat() {
        return null;
    }

    public SwrveTextViewStyle getStyle() {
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

    public SwrvePersonalization getPersonalization() {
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
            // Black with alpha 100 out of 255, so the background is about 39 percent opaque.
            backgroundColor = Color.argb(100, 0, 0 ,0);
            dismissable = true;
            textSize = 0;
            textColor = Color.BLACK;
            // A null typeface is the starting value, so readers of getTypeface must expect null
            // unless a builder supplies one.
            typeface = null;
            displayDuration = 5000;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public MessageConfig build() {
            return new MessageConfig(this);
        }
    }
}

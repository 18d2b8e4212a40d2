/*
 * A Drawable that fills its bounds, strokes a border over the fill and draws text lines as a
 * vertically centred block. Every drawing value lives in three Paint objects set up in the
 * constructor. Alignment, alpha and colour-filter changes touch only the text paint and ask for a
 * redraw.
 */
package textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A drawable that shows a short text on a filled background with a border: the placeholder that
 * image views show when an image is missing (see PlaceholderFactory).
 */
public class TextPlaceholder extends Drawable {
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextPlaceholder(String text, int textSize, int textColor, int backgroundColor, int borderColor,
                           int borderWidth, Typeface typeface) {
        // A null text is drawn as nothing. An empty string still splits into one empty line.
        this.text = text == null ? "" : text;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint.setColor(backgroundColor);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setTextAlign(Paint.Align align) {
        textPaint.setTextAlign(align);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, backgroundPaint);
        // The border is drawn after the fill so it stays visible. A stroke straddles the
        // rectangle's edge, so half its width falls outside the bounds.
        canvas.drawRect(bounds, borderPaint);
        float x;
        // The anchor follows the paint's alignment, because drawText places the text relative to x
        // that way. CENTER, the constructor's default, uses the exact middle.
        switch (textPaint.getTextAlign()) {
            case LEFT: x = bounds.left; break;
            case RIGHT: x = bounds.right; break;
            default: x = bounds.exactCenterX(); break;
        }
        // Each line of the text is centred vertically as a block.
        String[] lines = text.split("\n");
        float lineHeight = textPaint.getFontSpacing();
        // Example: spacing 20, three lines, centre 100, ascent -15, descent 5. The first baseline
        // is 100 - 20 - (-10)/2 = 85, and the following lines land at 105 and 125.
        float y = bounds.exactCenterY() - lineHeight * (lines.length - 1) / 2f
                - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (String line : lines) {
            canvas.drawText(line, x, y, textPaint);
            y += lineHeight;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // The fill and border ignore alpha and the colour filter.
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colours.
        return PixelFormat.TRANSLUCENT;
    }
}

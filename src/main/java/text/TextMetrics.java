package text;

import android.graphics.Paint;

public class TextMetrics {

    /**
     * Baseline of a line of the paint's text whose top (ascent) is at topY.
     */
    public static float getBaselineY(float topY, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return topY - metrics.ascent;
    }

    /**
     * Height of one line of the paint's text, from ascent to descent.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}

/*
 * Static helpers on packed ARGB ints: they change hue, saturation or value through Android's HSV
 * conversion, replace alpha, and blend two colors channel by channel. Highlight and shadow are
 * blends toward white or black that carry the source color's alpha.
 */
package com.ixravan.modius.utils;

import android.graphics.Color;

class PaintCodeColor extends Color {
    /**
     * The hsv array gets hue in degrees and saturation and value in 0..1. Alpha is dropped, so
     * callers pass alpha(color) back when converting.
     */
    private static float[] ColorToHSV(int color) {
        float[] hsv = new float[3];

        RGBToHSV(red(color), green(color), blue(color), hsv);

        return hsv;
    }

    public static int colorByChangingHue(int color, float hue) {
        float[] hsv = ColorToHSV(color);

        hsv[0] = hue;

        return HSVToColor(alpha(color), hsv);
    }

    public static int colorByChangingSaturation(int color, float saturation) {
        float[] hsv = ColorToHSV(color);

        hsv[1] = saturation;

        return HSVToColor(alpha(color), hsv);
    }

    public static int colorByChangingValue(int color, float value) {
        float[] hsv = ColorToHSV(color);

        hsv[2] = value;

        return HSVToColor(alpha(color), hsv);
    }

    public static float hue(int color) {
        return ColorToHSV(color)[0];
    }

    public static float saturation(int color) {
        return ColorToHSV(color)[1];
    }

    public static float brightness(int color) {
        return ColorToHSV(color)[2];
    }

    public static int colorByChangingAlpha(int color, int alpha) {
        return argb(alpha, red(color), green(color), blue(color));
    }

    /**
     * Interpolation 0 gives color1 and 1 gives color2, with each channel truncated by the int
     * cast. Example: red channels 200 and 100 at 0.25 give 200*0.75 + 100*0.25 = 175.
     */
    public static int colorByBlendingColors(int color1, float interpolation, int color2) {
        float inv_interpolation = 1 - interpolation;

        return argb(
                (int) (alpha(color1) * inv_interpolation + alpha(color2) * interpolation),
                (int) (red(color1) * inv_interpolation + red(color2) * interpolation),
                (int) (green(color1) * inv_interpolation + green(color2) * interpolation),
                (int) (blue(color1) * inv_interpolation + blue(color2) * interpolation)
        );
    }

    public static int colorByApplyingHighlight(int color, float highlight) {
        // White takes the source alpha, so the blend mainly moves RGB and leaves alpha about the
        // same. Example: red 100 with highlight 0.5 becomes (int)(100*0.5 + 255*0.5) = 177.
        int whiteWithAlpha = colorByChangingAlpha(Color.WHITE, alpha(color));

        return colorByBlendingColors(color, highlight, whiteWithAlpha);
    }

    public static int colorByApplyingShadow(int color, float shadow) {
        int blackWithAlpha = colorByChangingAlpha(Color.BLACK, alpha(color));

        return colorByBlendingColors(color, shadow, blackWithAlpha);
    }
}

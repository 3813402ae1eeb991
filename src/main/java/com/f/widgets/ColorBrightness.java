/*
 * Classifies a color as light or dark by its brightness, a weighted root of the squared red, green
 * and blue channels; alpha is ignored.
 */
package com.f.widgets;

import android.graphics.Color;

public class ColorBrightness {
    public static boolean isLightColor(int color){
        double brightness = Math.sqrt(
                Color.red(color) * Color.red(color) * 0.241 +
                Color.green(color) * Color.green(color) * 0.691 +
                Color.blue(color) * Color.blue(color) * 0.068
        );
        // The cutoff is strict. White gives 255, so it is light. Pure red gives about 125.2, so it
        // is dark.
        if (brightness > 130){
            return true;
        } else {
            return false;
        }
    }
}

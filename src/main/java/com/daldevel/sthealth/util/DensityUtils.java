/*
 * Converts dp and sp to whole pixels using the system display metrics, rounded to the nearest
 * pixel.
 */
package com.daldevel.sthealth.util;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtils {
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds the value: 3 dp at density 1.5 is 4.5, which gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

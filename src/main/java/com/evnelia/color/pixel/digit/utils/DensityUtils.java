/*
 * Converts dp to whole pixels by the screen density, rounding to nearest: 60 dp at density 2.0
 * gives 120.
 */
package com.evnelia.color.pixel.digit.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

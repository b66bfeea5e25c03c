/*
 * Scales a dip value by the screen density and rounds it to whole pixels.
 */
package org.sample.widget.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DensityUtil {

    /**
     * Rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before the cast rounds a positive product to the nearest pixel: 10 dip at
        // density 1.5 gives 15.5, then 15.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

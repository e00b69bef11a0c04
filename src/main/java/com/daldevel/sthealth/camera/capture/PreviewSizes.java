/*
 * Makes the same size choice as the camera helper, but synchronously on android.util.Size. Sizes
 * are taken by area, largest first, and the first wide size within maxSizeInPixels wins. Otherwise
 * it returns the largest oversized wide size, else the largest size of all.
 */
package com.daldevel.sthealth.camera.capture;

import android.support.annotation.RequiresApi;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RequiresApi(api = 21)
public class PreviewSizes {
    public static boolean isWideRatio(Size size) {
        double ratio = (double) size.getWidth() / size.getHeight();

        // Allow for a little bit of margin of error on these ratios
        return ratio > 1.68 && ratio < 1.87;
    }
    public static Size chooseOptimalSize(Size[] sizes, long maxSizeInPixels) {
        List<Size> usable = new ArrayList<>();
        List<Size> sizesList = Arrays.asList(sizes);

        // sort descending
        List<Size> sorted = new ArrayList<>(sizesList);
        // Negating compare sorts by area descending, and sorting a copy leaves the caller's array
        // in its order.
        Collections.sort(sorted, (lhs, rhs) -> -compare(lhs.getWidth() * lhs.getHeight(), rhs.getWidth() * rhs.getHeight()));

        for (Size size : sorted) {
            boolean isWide = isWideRatio(size);
            if (isWide) {
                boolean wouldSave = (long)size.getWidth() * size.getHeight() <= maxSizeInPixels;
                if (wouldSave) {
                    return size;
                } else {
                    // Too large; remembered as a fallback
                    usable.add(size);
                }
            }
        }

        if (usable.size() > 0) {
            return usable.get(0);
        }

        // Reached only when no size is wide; with an empty array get(0) throws
        // IndexOutOfBoundsException.
        return sorted.get(0);
    }

    public static int compare(int left, int right) {
        if (left < right) return -1;
        if (left == right) return 0;
        return 1;
    }
}

/*
 * Converts dp to pixels using the system density, truncating: 3 dp at density 1.5 gives 4.
 */
package io.github.nortavel.mindlynews;

import android.content.res.Resources;

public class Utils {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

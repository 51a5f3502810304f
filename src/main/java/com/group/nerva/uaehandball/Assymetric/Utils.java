/*
 * Forwards dp-to-pixel conversion to the asymmetric grid library's Utils.
 */
package com.group.nerva.uaehandball.Assymetric;

import android.content.Context;

public class Utils {
    public static int dpToPx(Context context, int dp) {
        return com.felipecsl.asymmetricgridview.library.Utils.dpToPx(context, dp);
    }
}

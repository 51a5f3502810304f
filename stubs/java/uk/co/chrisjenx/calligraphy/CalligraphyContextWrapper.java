// A stand-in for the library Calligraphy (uk.co.chrisjenx:calligraphy), which no registry serves.
// It wraps the context unchanged, so views keep the theme's font.
package uk.co.chrisjenx.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;

public class CalligraphyContextWrapper extends ContextWrapper {

    CalligraphyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new CalligraphyContextWrapper(base);
    }
}

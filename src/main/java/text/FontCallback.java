/*
 * Callback that receives a loaded Typeface; job type 28 delivers one.
 */
package text;

import android.graphics.Typeface;

public interface FontCallback {
    void onTypeface(Typeface typeface);
}

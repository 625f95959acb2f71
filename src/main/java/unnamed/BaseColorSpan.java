/*
 * Abstract background color span whose constructor always passes color value 0.
 */
package unnamed;

import android.text.style.BackgroundColorSpan;

public abstract class BaseColorSpan extends BackgroundColorSpan {

    protected BaseColorSpan() {
        super(0);
    }

}

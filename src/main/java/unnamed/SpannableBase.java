/*
 * Abstract base that implements Spannable and leaves every method to subclasses.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpannableBase implements Spannable {
}

/*
 * Text-direction handling for StaticLayout builders on API 23 and above.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionApi23 extends TextDirectionImpl {
    @Override
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        // Reads the TextView's text direction heuristic through AutoSizeReflection, with
        // FIRSTSTRONG_LTR passed as the default value.
        builder.setTextDirection((TextDirectionHeuristic) AutoSizeReflection.invokeWithDefault(textView, TextDirectionHeuristics.FIRSTSTRONG_LTR, "getTextDirectionHeuristic"));
    }
}

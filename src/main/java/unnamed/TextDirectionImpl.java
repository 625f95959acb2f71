package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public class TextDirectionImpl {
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {}
}

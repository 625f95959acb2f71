package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

///A popup window that can be used to display a list of selectable items.
public interface ListPopup {
    void setAdapter(ListAdapter adapter);
    int getSelectedPosition();
    void setHorizontalOffset(int horizontalOffset);
    void setWidth(int width);
    int getWidth();
    void setSize(int width, int height);
    void setVerticalOffset(int verticalOffset);
    boolean isShowing();
    void setBackgroundDrawable(Drawable background);
    Drawable getBackground();
    void dismiss();
    void setTitle(CharSequence title);
    CharSequence getTitle();
}

/*
 * Mutable holder of two view groups, a width and height and two flags, with no behaviour.
 */
package unnamed;

import android.view.ViewGroup;

public final class PanelState {
    public ViewGroup primaryView;
    public ViewGroup secondaryView;
    public int width;
    public int height;
    public boolean expanded;
    public boolean animating;
}

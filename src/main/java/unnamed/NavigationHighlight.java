/*
 * Base for a navigation-view highlight that keeps a shape, its bounds and a reusable Path;
 * subclasses decide whether to draw and apply themselves to a NavigationView.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

public abstract class NavigationHighlight {
  public ShapeAppearanceModel shape;
  public boolean enabled = false;
  public boolean attached = false;
  public RectF bounds = new RectF();
  public final Path path = new Path();

  public abstract boolean shouldDraw();

  public abstract void applyTo(NavigationView host);

  public final void rebuildPath() {
    // The path is rebuilt only for bounds that are not inverted and when a shape is set; otherwise
    // it keeps its previous contents.
    if (bounds.left <= bounds.right && bounds.top <= bounds.bottom && shape != null) {
      new ShapeAppearancePathProvider().calculatePath(shape, 1.0f, bounds, path);
    }
  }
}

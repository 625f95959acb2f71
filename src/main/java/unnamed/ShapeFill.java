/*
 * Immutable fill settings: colour and opacity sources, path fill rule, name, and enabled and
 * hidden flags. createContent wraps them in a FillContent for a target and layer, passing itself
 * along.
 */
package unnamed;

import android.graphics.Path;

public final class ShapeFill implements PathFactory {
   public final ConverterFactory color;
   public final ConverterFactory opacity;
   public final Path.FillType fillType;
   public final String name;
   public final boolean fillEnabled;
   public final boolean hidden;

   public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, ConverterFactory color, ConverterFactory opacity, boolean hidden) {
      this.name = name;
      this.fillEnabled = fillEnabled;
      this.fillType = fillType;
      this.color = color;
      this.opacity = opacity;
      this.hidden = hidden;
   }

   @Override
   public final DrawContent createContent(ActionTarget target, DrawingLayer layer) {
      return new FillContent(target, layer, this);
   }

   @Override
   public final String toString() {
      // Prints only fillEnabled; the colour stays empty.
      return "ShapeFill{color=, fillEnabled=" + this.fillEnabled + '}';
   }
}

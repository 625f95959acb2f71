/*
 * Holds a layer's id, points and drawing settings, starting with fixed defaults that callers can
 * change later.
 */
package unnamed;

import java.util.List;

public final class LayerOptions extends NamedOptions {
    public final List points;
    public final EmptyItemList tags;
    public DeferrableSurfaceQuirks shape;
    public List offsets;
    public SizeMode sizeMode;
    public AdPosition anchor;
    public boolean clipping;
    public boolean preserveAspect;

    public LayerOptions(String layerId, List points) {
        super(layerId);
        this.points = points;
        // offsets and tags start as the same shared empty list instance, so no list is allocated
        // per layer.
        EmptyItemList empty = EmptyItemList.INSTANCE;
        offsets = empty;
        sizeMode = SizeMode.UNKNOWN;
        anchor = AdPosition.TOP_RIGHT;
        tags = empty;
    }

    @Override
    public final OptionsSource asOptions() {
        // The options object is the layer itself, not a copy.
        return this;
    }
}

/*
 * Immutable description of a shape path (name, index, path model and closed flag) that, as a
 * PathFactory, creates a ShapePathContent bound to this object for each group and drawing layer.
 */
package unnamed;

public final class ShapePath2 implements PathFactory {
    public final String name;
    public final int index;
    public final ConverterFactory pathModel;
    public final boolean closed;

    public ShapePath2(String name, int index, ConverterFactory pathModel, boolean closed) {
        this.name = name;
        this.index = index;
        this.pathModel = pathModel;
        this.closed = closed;
    }

    @Override
    public final NamedResultListener createPath(ActionTarget group, DrawingLayer effectContext) {
        return new ShapePathContent(group, effectContext, this);
    }

    @Override
    public final String toString() {
        // Only name and index appear in the text; pathModel and closed are left out.
        return TextUtil.finishWithIntAndChar(
                new StringBuilder("ShapePath{name=").append(this.name).append(", index="),
                this.index,
                '}');
    }
}

/*
 * Holds trim-path settings: start, end and offset values, plus an index and a multiple flag.
 * createContent builds a TrimPathRenderer from this data and the given layer.
 */
package unnamed;

public final class TrimPathData implements PathFactory {
    public final int index;
    public final ListBatchOperation start;
    public final ListBatchOperation end;
    public final ListBatchOperation offset;
    public final boolean multiple;

    public TrimPathData(String name, int index, ListBatchOperation start, ListBatchOperation end, ListBatchOperation offset, boolean multiple) {
        super();
        this.index = index;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.multiple = multiple;
    }

    @Override
    public RenderContent createContent(ActionTarget lottieDrawable, LayerModel baseLayer) {
        return new TrimPathRenderer(baseLayer, this);
    }

    /**
     * Prints only start, end and offset, each through its own toString, for example "Trim Path:
     * {start: a, end: b, offset: c}".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Trim Path: {start: ");
        sb.append(this.start);
        sb.append(", end: ");
        sb.append(this.end);
        sb.append(", offset: ");
        sb.append(this.offset);
        sb.append("}");
        return sb.toString();
    }
}

package unnamed;

public final class FeatureGroup {
    public final int key;
    public final int[] values;
    public final Band[] bounds;
    public FeatureGroup(int key, int msgAlign, int playbackPosBitmap, int sharedWeight, int[] values) {
        this.key = key;
        this.values = values;
        this.bounds = new Band[]{new Band(msgAlign, sharedWeight), new Band(playbackPosBitmap, sharedWeight)};
    }
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FeatureGroup) ) return false;
        return key == ((FeatureGroup)obj).key;
    }
    @Override
    public final int hashCode() {
        return key;
    }
}

package unnamed;

public interface ShapeAppearanceHost {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}

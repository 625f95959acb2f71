package unnamed;

public interface FlexLayoutParams {
    int getMarginLeft();

    int getMarginTop();

    int getMarginRight();

    int getMarginBottom();
}

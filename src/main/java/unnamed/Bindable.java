package unnamed;

/** A list item that shows whether it is the selected one. */
public interface Bindable {
    void select();

    void deselect();
}

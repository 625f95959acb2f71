package unnamed;

/** The main screen's search box closing (the keyword filter is cleared). */
public interface MenuEventListener {
    void onClosed();
}

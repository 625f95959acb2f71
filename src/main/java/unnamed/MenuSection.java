package unnamed;

import java.util.List;

public final class MenuSection {
    public final List items;
    public final int title;

    public MenuSection(List items, int title) {
        this.items = items;
        this.title = title;
    }
}

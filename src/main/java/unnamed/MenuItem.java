package unnamed;

public final class MenuItem {
    public final int title;
    public final int icon;
    public final MenuAction type;

    public MenuItem(int title, int icon, MenuAction type) {
        this.title = title;
        this.icon = icon;
        this.type = type;
    }
}

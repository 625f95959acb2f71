package unnamed;

public abstract class PresetLists {
    public static final FixedList SINGLE = FixedList.of("");
    public static final FixedList QUAD = FixedList.of("", "", "", "");
}

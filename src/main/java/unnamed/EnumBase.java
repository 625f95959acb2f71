package unnamed;

/** A named constant of an open set (such as ContentTransferEncoding), with the flag it was made with. */
public abstract class EnumBase {
    public final String name;
    public final boolean flag;

    public EnumBase(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return name;
    }
}

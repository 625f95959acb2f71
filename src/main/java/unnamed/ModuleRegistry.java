package unnamed;

public final class ModuleRegistry {
    public static final PropertyDescriptor[] MODULES;

    static {
        ClassPropertyRef ref = new ClassPropertyRef(ModuleRegistry.class);
        MODULES = new PropertyDescriptor[]{ref};
    }
}

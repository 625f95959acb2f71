/*
 * Accessor for a ConfigImporter boolean field, named with its JVM signature (Z marks a boolean
 * return); get casts its argument and reads the field.
 */
package unnamed;

public final class IsGiteeProperty extends PropertyAccessor {
    public static final IsGiteeProperty GITEE_PROPERTY =
            new IsGiteeProperty(
                    ConfigImporter.class,
                    "isGitee",
                    "isGitee()Z");

    public IsGiteeProperty(Class cls, String name, String signature) {
        super(cls, name, signature);
    }

    @Override
    public final Object get(Object obj) {
        return ((ConfigImporter) obj).isGitee;
    }
}

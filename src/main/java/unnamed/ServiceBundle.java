/*
 * Groups one primary, one secondary and one tertiary component in a single holder whose references
 * are fixed at construction.
 */
package unnamed;

public final class ServiceBundle {
    public final PrimaryComponent primary;
    public final SecondaryComponent secondary;
    public final TertiaryComponent tertiary;

    public ServiceBundle(PrimaryComponent primary, SecondaryComponent secondary, TertiaryComponent tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}

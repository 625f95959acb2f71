package unnamed;

/** The external privacy context that compliance data carries. */
public abstract class PrivacyContext {
}

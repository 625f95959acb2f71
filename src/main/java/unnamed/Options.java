package unnamed;

/**
 * Marker for a loader's options value: TextValue is one, and collectionScopeJob only passes it
 * on to CollectionLoader.shouldLoad. It declares no members.
 */
public interface Options {
}

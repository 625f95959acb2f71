/*
 * Single-method factory that builds a Wrapper from a source fetch result and a model.
 */
package unnamed;

public interface WrapperFactory {
    Wrapper create(SourceFetchResult result, WrapperModel model);
}

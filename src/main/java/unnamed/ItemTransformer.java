package unnamed;

/** Rewrites an imported profile's remarks; null leaves them. */
public interface ItemTransformer {
    TransformResult transform(com.belvetec.ang.dto.ProfileItem item, String link);
}

/*
 * ServiceCaller subtype that passes its type URL, key format class and material kind through
 * unchanged.
 */
package unnamed;

public final class SymmetricKeyType extends ServiceCaller {


    public SymmetricKeyType(
            String typeUrl,
            Class newKeyFormatClass,
            KeyMaterialKind keyMaterialType) {
        super(
                typeUrl,
                newKeyFormatClass,
                keyMaterialType);
    }
}

/*
 * Clock whose invoke returns SourceMetadata.of applied to the stored provider. kind is stored but
 * invoke does not read it.
 */
package unnamed;

public final class DelegatingSupplier implements Clock
{
    public final int kind;
    
    public final MetadataProvider source;
    
    public DelegatingSupplier(final MetadataProvider source, final int kind)
    {
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Object invoke() {
        return SourceMetadata.of(this.source);
    }
}

/*
 * Shared InstanceProvider whose get returns the ValueHolder's current value cast to
 * ProvidedInstance, initially one created with the provider.
 */
package unnamed;

public final class ProviderHolder implements InstanceProvider {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final ValueHolder holder = new ValueHolder(new ProvidedInstance());

    @Override // unnamed.InstanceProvider
    public final Object get() {
        return (ProvidedInstance) this.holder.value;
    }
}

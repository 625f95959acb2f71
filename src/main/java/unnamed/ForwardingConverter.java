/*
 * ValueConverter wrapper that passes the delegate to its base class and forwards fromFloat and
 * fromBoolean to it unchanged, returning the delegate's result.
 */
package unnamed;

public final class ForwardingConverter extends ForwardingConverterBase {
    public final ValueConverter delegate;

    public ForwardingConverter(ValueConverter delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public final ConvertedValue fromFloat(float value) {
        return this.delegate.fromFloat(value);
    }

    @Override
    public final ConvertedValue fromBoolean(boolean value) {
        return this.delegate.fromBoolean(value);
    }
}

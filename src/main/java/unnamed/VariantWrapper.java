/*
 * Builder subtype carrying an int variant; getDefaultInstance and clone switch on it, but every
 * branch gives the same result, the inherited defaultInstance or a copyBuilder() copy, so the
 * variant does not change behavior here.
 */
package unnamed;

public final class VariantWrapper extends BaseMessageBuilder implements MessageOrBuilder {
    public final int variant;

    @Override // unnamed.BaseMessageBuilder
    public final BaseMessage getDefaultInstance() {
        switch (this.variant) {
            case 0:
                return this.defaultInstance;
            case 1:
                return this.defaultInstance;
            case 2:
                return this.defaultInstance;
            case 3:
                return this.defaultInstance;
            default:
                return this.defaultInstance;
        }
    }

    /**
     * The message goes to BaseMessageBuilder, and the variant is kept only for the switches in
     * this class.
     */
    public VariantWrapper(BaseMessage baseMessage, int i) {
        super(baseMessage);
        this.variant = i;
    }

    @Override
    public final Object clone() {
        switch (this.variant) {
            case 0:
                return copyBuilder();
            case 1:
                return copyBuilder();
            case 2:
                return copyBuilder();
            case 3:
                return copyBuilder();
            default:
                return copyBuilder();
        }
    }
}

/*
 * Builds a message by editing a working instance, which build and clone freeze through the schema
 * registry. copyOnWrite swaps a frozen instance for a fresh merged copy, so an edit made after
 * build or clone needs copyOnWrite first; the frozen instance may be shared.
 */
package unnamed;

public abstract class MessageBuilder2 implements Cloneable {
	public final LiteMessage defaultInstance;
    public LiteMessage instance;

    /**
     * The default must be immutable, and the working instance starts as the fresh message returned
     * by dispatch(4).
     */
    public MessageBuilder2( LiteMessage defaultInstance ) {
		this.defaultInstance = defaultInstance;
        if( !defaultInstance.isMutable() ) {
			instance = (LiteMessage) this.defaultInstance.dispatch( 4 );
		} else {
			String str = "Default instance must be immutable.";
             Preconditions.fail( str );
            throw null;
        }
    }

	public final LiteMessage build() {
        boolean z;
		LiteMessage message = this.instance;
        if( message.isMutable() ) {
            SchemaRegistry.INSTANCE.schemaFor( message.getClass() ).makeImmutable( message );
			message.markImmutable();
		}
		LiteMessage result = this.instance;
        // A byte of 1 or 0 settles initialization directly. Any other value falls back to the
        // schema's isInitialized check followed by dispatch(2).
        byte byteValue = ( (Byte) result.dispatch( 1 ) ).byteValue();
        if( byteValue == 1 ) {
			z = true;
		} else if (byteValue == 0) {
			z = false;
		} else {
            z = SchemaRegistry.INSTANCE.schemaFor(result.getClass()).isInitialized( result );
            result.dispatch( 2 );
        }
		if( !z) {
			throw new MissingFieldsException( "Message was missing required fields.  (Lite runtime could not determine which fields were missing)." );
		}
		return result;
	}

	/**
	 * Edits then go to the copy and never reach messages already returned by build or shared with
	 * clones.
	 */
	public final void copyOnWrite() {
        if( !this.instance.isMutable() ) {
			LiteMessage copy = (LiteMessage) this.defaultInstance.dispatch( 4 );
			LiteMessage current = this.instance;
            SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom( copy, current );
			this.instance = copy;
		}
	}

	@Override
	public final Object clone() {
		// The clone and this builder share the same frozen instance, and whichever writes next
		// copies it first.
		MessageBuilder2 copy = (MessageBuilder2) this.defaultInstance.dispatch( 5 );
        if( this.instance.isMutable() ) {
			LiteMessage message = this.instance;
            SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message );
            message.markImmutable();
		}
		copy.instance = this.instance;
        return copy;
    }
}

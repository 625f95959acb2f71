/*
 * Builder base that holds an immutable default instance and a mutable working copy made from it.
 * buildPartial freezes the working copy in place through its schema and returns it. clone obtains
 * a fresh builder from the default instance and gives it that same frozen instance.
 */
package unnamed;

public abstract class MessageBuilder3 implements Cloneable
{
    public final LiteMessage defaultInstance;
    public LiteMessage instance;
    
    public MessageBuilder3(final LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A mutable default instance goes to Checks.fail instead of producing a working copy.
        if (!defaultInstance.isMutable()) {
            this.instance = defaultInstance.newMutableInstance();
            return;
        }
        Checks.fail("Default instance must be immutable.");
        throw null;
    }
    
    public final LiteMessage buildPartial() {
        // An instance that is already frozen is returned as is, so repeated calls do not freeze it
        // again.
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        final LiteMessage instance = this.instance;
        instance.getClass();
        final SchemaRegistry registry = SchemaRegistry.INSTANCE;
        registry.getClass();
        registry.schemaFor(instance.getClass()).makeImmutable(instance);
        final LiteMessage instance2 = instance;
        // Clears only bit 31 of memoizedFlags and leaves the low 31 bits intact.
        instance2.memoizedFlags &= Integer.MAX_VALUE;
        return this.instance;
    }
    
    @Override
    public final Object clone() {
        final MessageBuilder3 messageBuilder3 = (MessageBuilder3)this.defaultInstance.dynamicMethod(5);
        // The new builder shares this builder's frozen instance rather than a copy of it.
        messageBuilder3.instance = this.buildPartial();
        return messageBuilder3;
    }
}

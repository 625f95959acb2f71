/*
 * When invoked, reads from the owning fragment's host: kind 0 returns getStore(), any other kind
 * returns getFactory(), and requireHost() runs on every call.
 */
package unnamed;

public final class DelegateGetter extends kotlin.jvm.internal.Lambda implements Clock
{
    public final int kind;
    public final ItemListFragment owner;

    public DelegateGetter(ItemListFragment owner, int kind)
    {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) return owner.requireHost().getFactory();
        else return owner.requireHost().getStore();
    }
}

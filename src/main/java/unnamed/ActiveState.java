/*
 * Stateless singleton pending marker whose string form is always "Active".
 */
package unnamed;

public final class ActiveState implements PendingDeferred {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}

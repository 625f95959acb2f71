/*
 * Two-stage creation marker whose PRE_CREATED ordinal precedes CREATED.
 */
package unnamed;

public enum CreationState {
    PRE_CREATED,
    CREATED;

    CreationState() {
    }
}

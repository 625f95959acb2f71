/*
 * Three constants, NONE, DROP and START, with no extra state.
 */
package unnamed;

public enum SwipeAction {
   NONE,
   DROP,
   START;
}

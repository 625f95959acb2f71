/*
 * Gives the three outcomes of an update: success, partial success or failure.
 */
package unnamed;

public enum UpdateStatus {
   SUCCESS,
   PARTIAL_SUCCESS,
   FAILURE;
}

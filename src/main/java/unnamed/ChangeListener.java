/*
 * Callback that receives the row that changed and an integer change type.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(ViewRow changedRow, int changeType);
}

/*
 * Callback told which target was picked and whether it is an extension.
 */
package unnamed;

public interface SelectionListener {
    void onSelected(SelectionTarget camera, boolean isExtension);
}

/*
 * Two commands: keep running, or end the work in progress.
 */
package unnamed;

public enum WorkAction {
    RUN,
    TERMINATE_CURRENT_WORK;
}

/*
 * Narrows Callable to a separate task type with no members.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface TaskCallable extends Callable {}

/*
 * Abstract base that joins k2 with the RandomAccess marker and af3.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends k2 implements RandomAccess, af3 {
}

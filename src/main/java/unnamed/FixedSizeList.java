/*
 * Abstract RandomAccess list base whose constructor passes false to BaseMutableList.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FixedSizeList extends BaseMutableList implements RandomAccess {
   protected FixedSizeList() {
      super(false);
   }
}

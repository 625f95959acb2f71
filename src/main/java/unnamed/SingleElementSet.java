/*
 * Immutable set of exactly one element. Membership, hashing, iteration and the text form all come
 * from the single stored element.
 */
package unnamed;

import java.util.Iterator;

public final class SingleElementSet extends KeySet {
  public final transient Object element;

  public SingleElementSet(Object element) {
    super(1);
    this.element = element;
  }

  @Override
  public final int copyInto(Object[] target) {
    // Writes only slot 0 and reports one element written, so the caller's array needs at least one
    // slot.
    target[0] = element;
    return 1;
  }

  @Override
  public final boolean contains(Object target) {
    return element.equals(target);
  }

  @Override
  public final int hashCode() {
    // The element's own hash is the whole set's hash, which matches the Set rule that a set's hash
    // is the sum of its element hashes.
    return element.hashCode();
  }

  @Override
  public final Iterator iterator() {
    return new SingletonIterator(element);
  }

  @Override
  public final int size() {
    return 1;
  }

  @Override
  public final String toString() {
    return StringJoins.concat("[", element.toString(), "]");
  }
}

/*
 * Accumulates non-null objects in a resizable array and turns them into FixedList instances. Adds
 * go through ensureCapacity, which grows the array or, after a build that handed the array to
 * FixedList.fromArray, clones it first, so later writes never land in the handed-over array. Empty
 * and one-element builds return the shared empty list or a singleton and leave the array unshared.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Collects elements in a growable array and builds an immutable list from them.
 */
public class ArrayBuilder {
  /**
   * True while elements may be shared with a built list; ensureCapacity clears it once the array
   * has been replaced.
   */
  public boolean copyOnWrite;
  public Object[] elements;
  public int size;

  public ArrayBuilder() {
    ArgumentChecks.checkNonNegative(4, "initialCapacity");
    this.elements = new Object[4];
    this.size = 0;
  }

  public ArrayBuilder add(Object element) {
    // Dereferencing element makes a null argument fail with NullPointerException before size
    // changes.
    element.getClass();
    element.getClass();
    ensureCapacity(this.size + 1);
    Object[] objArr = this.elements;
    int i = this.size;
    this.size = i + 1;
    objArr[i] = element;
    return this;
  }

  public final void addAll(Object... array) {
    int length = array.length;
    ElementChecks.checkElementsNotNull(length, array);
    ensureCapacity(this.size + length);
    System.arraycopy(array, 0, this.elements, this.size, length);
    this.size += length;
  }

  public FixedList build() {
    int i = this.size;
    if (i == 0) {
      return ArrayFixedList.EMPTY;
    }
    Object[] objArr = this.elements;
    if (i == 1) {
      Object element = objArr[0];
      Objects.requireNonNull(element);
      return new SingletonFixedList(element);
    }
    FixedList list = FixedList.fromArray(i, objArr);
    this.size = list.size();
    // Marks the array as shared, so the next add or addAll copies it before writing.
    this.copyOnWrite = true;
    return list;
  }

  public final void ensureCapacity(int minCapacity) {
    Object[] objArr = this.elements;
    int length = objArr.length;
    if (length < minCapacity) {
      int newCapacity = newCapacity(length, minCapacity);
      this.elements = Arrays.copyOf(objArr, newCapacity);
      this.copyOnWrite = false;
    } else if (this.copyOnWrite) {
      this.elements = (Object[]) objArr.clone();
      this.copyOnWrite = false;
    }
  }

  /**
   * Grows {@code oldCapacity} by half plus one, or to a power of two of at least
   * {@code minCapacity} when that is larger.
   */
  public static int newCapacity(int oldCapacity, int minCapacity) {
    // A negative minCapacity means size plus the added count overflowed int. Example: old 4 and
    // min 5 give 4 + 2 + 1 = 7; old 4 and min 20 give highestOneBit(19) << 1 = 32.
    if (minCapacity >= 0) {
      int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
      if (newCapacity < minCapacity) {
        newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
      }
      // an overflowed capacity is clamped to MAX_VALUE
      return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }
    Preconditions.fail("cannot store more than MAX_VALUE elements");
    return 0;
  }
}

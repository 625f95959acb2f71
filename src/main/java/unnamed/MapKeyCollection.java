/*
 * Presents the entries of a vk map as a Collection whose reads and removals go straight to the
 * map. Membership counts an entry as present when map.a returns an index of zero or more, and
 * elements are read by index through map.j. Removals go through map.h and the size comes from
 * map.c. Adding always throws, so elements enter only through the map itself.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapKeyCollection implements Collection {
   public final vk map;

   public MapKeyCollection(vk map) {
      this.map = map;
   }

   public final boolean add(Object item) {
      throw new UnsupportedOperationException();
   }

   public final boolean addAll(Collection items) {
      throw new UnsupportedOperationException();
   }

   public final void clear() {
      this.map.clear();
   }

   public final boolean contains(Object item) {
      boolean found;
      // Any negative index from map.a means the item is absent.
      if (this.map.a(item) >= 0) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   public final boolean containsAll(Collection items) {
      // Stops at the first missing item and returns true for an empty argument.
      for (Object item : items) {
         if (!this.contains(item)) {
            return false;
         }
      }

      return true;
   }

   public final boolean isEmpty() {
      return this.map.isEmpty();
   }

   public final Iterator iterator() {
      return new rk(this.map, 1);
   }

   public final boolean remove(Object item) {
      k64 map = this.map;
      // Looks the item up once and removes by the index found, so at most one entry is removed per
      // call.
      int index = map.a(item);
      boolean removed;
      if (index >= 0) {
         map.h(index);
         removed = true;
      } else {
         removed = false;
      }

      return removed;
   }

   public final boolean removeAll(Collection items) {
      k64 map = this.map;
      boolean changed = false;

      // After map.h(i) the loop steps i back and shrinks size, so the same index is checked again
      // with one entry fewer; for example with three entries and a match at index 1, index 1 is
      // checked again with size 2.
      for(int i = 0, size = map.c; i < size; ++i) {
         if (items.contains(map.j(i))) {
            map.h(i);
            --i;
            --size;
            changed = true;
         }
      }

      return changed;
   }

   public final boolean retainAll(Collection items) {
      k64 map = this.map;
      boolean changed = false;

      // Mirrors removeAll with the test reversed, so entries missing from items are removed, and
      // an empty items argument clears every entry.
      for(int i = 0, size = map.c; i < size; ++i) {
         if (!items.contains(map.j(i))) {
            map.h(i);
            --i;
            --size;
            changed = true;
         }
      }

      return changed;
   }

   public final int size() {
      return this.map.c;
   }

   public final Object[] toArray(Object[] array) {
      k64 map = this.map;
      int size = map.c;
      Object[] target = array;
      int i;
      // A new array of the same component type is allocated only when the given one is too short
      // to hold every entry.
      if (array.length < size) {
         target = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
      }

      for(i = 0; i < size; ++i) {
         target[i] = map.j(i);
      }

      i = target.length;
      // When the array is longer than needed, the slot just after the last entry is set to null;
      // for example with length 5 and 3 entries, index 3 becomes null and index 4 is left
      // untouched.
      if (i > size) {
         target[size] = null;
      }

      return target;
   }

   public final Object[] toArray() {
      k64 map = this.map;
      int size = map.c;
      Object[] result = new Object[size];

      for(int i = 0; i < size; ++i) {
         result[i] = map.j(i);
      }

      return result;
   }
}

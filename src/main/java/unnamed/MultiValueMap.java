/*
 * Maps each key to a list of values, keeping key insertion order by default. Every access passes
 * the name through mapKey first, and equality, hashing and printing defer to the backing map.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiValueMap implements Iterable {
   public final Map map;

   public MultiValueMap() {
      this(new LinkedHashMap());
   }

   public MultiValueMap(LinkedHashMap map) {
      this.map = map;
   }

   /**
    * Hook applied to every lookup and insertion; it returns the key unchanged here, so subclasses
    * may override it to normalize keys.
    */
   public Object mapKey(Object key) {
      return key;
   }

   public final Object getFirst(Serializable name) {
      Object key = this.mapKey(name);
      List values = (List)this.map.get(key);
      // An absent key gives null rather than an exception.
      if (values == null) {
         return null;
      } else {
         return values.get(0);
      }
   }

   public final ValueList getValues(Serializable name) {
      Object key = this.mapKey(name);
      List values = (List)this.map.get(key);
      if (values == null) {
         // A missing key yields an empty list that is not stored in the map.
         values = new ArrayList(0);
      }

      return new ValueList(this, key, values, null);
   }

   public final void put(Serializable name, Object value) {
      Object key = this.mapKey(name);
      List values = (List)this.map.get(key);
      if (values == null) {
         // The list for a key is created lazily on its first put.
         values = new ArrayList();
         this.map.put(key, values);
      }

      values.add(value);
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (this.getClass() != o.getClass()) {
         return false;
      } else {
         MultiValueMap other = (MultiValueMap)o;
         return this.map.equals(other.map);
      }
   }

   public final List allValues() {
      ArrayList result = new ArrayList();
      Collection values = this.map.values();

      List v;
      // Concatenates every key's values in the map's iteration order.
      for(Iterator<List> i = values.iterator(); i.hasNext(); result.addAll(v)) {
         v = i.next();
      }

      // Returns a read-only snapshot; later puts do not appear in it.
      return Collections.unmodifiableList(result);
   }

   @Override
   public int hashCode() {
      return this.map.hashCode();
   }

   @Override
   public final Iterator iterator() {
      Iterator entries = this.map.entrySet().iterator();
      return new EntryIterator(entries);
   }

   public final int size() {
      int count = 0;

      // Counts values, not keys: {a=[1, 2], b=[3]} gives 3.
      for(Iterator values = this.map.values().iterator(); values.hasNext(); count += ((List)values.next()).size()) {
      }

      return count;
   }

   @Override
   public final String toString() {
      return this.map.toString();
   }
}

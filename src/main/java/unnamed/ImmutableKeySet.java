/*
 * Set of keys backed by a do3 map and a co3 list. Membership is checked in the map and size is
 * read from map.f. Iteration, array copying and a() all go through the list.
 */
package unnamed;

public final class ImmutableKeySet extends oy1 {

    public final transient do3 map;

    public final transient co3 list;

    public ImmutableKeySet(do3 map, co3 list) {

        this.map = map;

        this.list = list;

    }

    @Override
    public final gy1 a() {

        return list;

    }

    @Override
    public final int b(Object[] copyArray) {

        return list.b(copyArray);

    }

    @Override
    public final boolean contains(Object obj) {

        // A key whose mapped value is null counts as absent.
        return map.get(obj) != null;

    }

    @Override
    public final boolean k() {

        return true;

    }

    @Override
    public final au4 m_2() {

        return list.listIterator(0);

    }

    @Override
    public final int size() {

        return map.f;

    }

}

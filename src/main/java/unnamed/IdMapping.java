/*
 * Builds a fixed integer-to-integer lookup table in a SparseIntArray once, when the class loads.
 * Callers read it through MAP. Its keys are 0, 55, 57 to 112 and 114, and its values are 1 to 55
 * and 64 to 67, each used once.
 */
package unnamed;

import android.util.SparseIntArray;

public abstract class IdMapping {
    public static final SparseIntArray MAP;

    static {
        // append is fastest for ascending keys; for these unordered keys it falls back to a sorted
        // insert, so lookups still use binary search.
        SparseIntArray sparseIntArray = new SparseIntArray();
        MAP = sparseIntArray;
        sparseIntArray.append(98, 64);
        MAP.append(75, 65);
        MAP.append(84, 8);
        MAP.append(85, 9);
        MAP.append(87, 10);
        MAP.append(88, 11);
        MAP.append(94, 12);
        MAP.append(93, 13);
        MAP.append(65, 14);
        MAP.append(64, 15);
        MAP.append(60, 16);
        MAP.append(62, 52);
        MAP.append(61, 53);
        MAP.append(66, 2);
        MAP.append(68, 3);
        MAP.append(67, 4);
        MAP.append(103, 49);
        MAP.append(104, 50);
        MAP.append(72, 5);
        MAP.append(73, 6);
        MAP.append(74, 7);
        MAP.append(55, 67);
        // No value in the table is 0, so get(key) returning its default of 0 means that the key is
        // absent.
        MAP.append(0, 1);
        MAP.append(89, 17);
        MAP.append(90, 18);
        MAP.append(71, 19);
        MAP.append(70, 20);
        MAP.append(108, 21);
        MAP.append(111, 22);
        MAP.append(109, 23);
        MAP.append(106, 24);
        MAP.append(110, 25);
        MAP.append(107, 26);
        MAP.append(105, 55);
        MAP.append(112, 54);
        MAP.append(80, 29);
        MAP.append(95, 30);
        MAP.append(69, 44);
        MAP.append(82, 45);
        MAP.append(97, 46);
        MAP.append(81, 47);
        MAP.append(96, 48);
        MAP.append(58, 27);
        MAP.append(57, 28);
        MAP.append(99, 31);
        MAP.append(76, 32);
        MAP.append(101, 33);
        MAP.append(100, 34);
        MAP.append(102, 35);
        MAP.append(78, 36);
        MAP.append(77, 37);
        MAP.append(79, 38);
        MAP.append(83, 39);
        MAP.append(92, 40);
        MAP.append(86, 41);
        MAP.append(63, 42);
        MAP.append(59, 43);
        MAP.append(91, 51);
        MAP.append(114, 66);
    }
}

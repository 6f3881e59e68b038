/*
 * Holds four public constant arrays of integer attribute ids, grouped in one nested holder class,
 * with no logic of their own. The arrays hold one, eight, one and eight ids, and each array lists
 * its ids in ascending order.
 */
package com.syvania.hunlianwang;

public final class Styleables
{
    /**
     * Each field is a final reference, but the array elements themselves can still be written by
     * any caller that indexes into them.
     */
    public static final class Attrs
    {
        public static final int[] firstAttrIds = new int[] {
                2130771998
        };
        public static final int[] secondAttrIds = new int[] {
                2130772000,
                2130772001,
                2130772002,
                2130772003,
                2130772004,
                2130772005,
                2130772006,
                2130772007
        };
        public static final int[] thirdAttrIds = new int[] {
                2130771999
        };
        public static final int[] fourthAttrIds = new int[] {
                2130772008,
                2130772009,
                2130772010,
                2130772011,
                2130772012,
                2130772013,
                2130772014,
                2130772015
        };
    }
}

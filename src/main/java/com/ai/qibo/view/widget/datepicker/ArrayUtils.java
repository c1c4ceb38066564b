/*
 * Returns a new array of length to minus from, holding the elements of original starting at from
 * and padded with nulls past the source's end. For example, length 5, from 3, to 7 gives a 4-slot
 * array whose last 2 slots are null.
 */
package com.ai.qibo.view.widget.datepicker;

import java.lang.reflect.Array;

public class ArrayUtils {

    public static <T> T[] copyRange(T[] original, int from, int to) {
        int newLength = to - from;
        int originalLength = original.length;

        if (from > to)
            throw new IllegalArgumentException();
        if (from < 0 || from > originalLength)
            throw new ArrayIndexOutOfBoundsException();

        int copyLength = Math.min(newLength, originalLength - from);
        @SuppressWarnings("unchecked")
        T[] copy = (T[]) Array.newInstance(
                original.getClass().getComponentType(), newLength);
        System.arraycopy(original, from, copy, 0, copyLength);
        return copy;
    }
}

/*
 * Static entry points for Kotlin array helpers. Each method passes its arguments unchanged to the
 * same-named method on ArraysKt___ArraysJvmKt or ArraysKt___ArraysKt and returns that result,
 * adding no logic of its own. Because the class also extends ArraysKt___ArraysKt, members declared
 * there are reachable through this name as well.
 */
package kotlin.collections;

import java.util.List;

// Facade that delegates to the array extension parts.
public final class ArraysKt extends ArraysKt___ArraysKt {
    public static List asList(Object[] array) {
        return ArraysKt___ArraysJvmKt.asList(array);
    }

    /**
     * Copies source elements from startIndex up to, but not including, endIndex into destination
     * starting at destinationOffset, and returns destination.
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex) {
        return ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * The mask and marker are forwarded untouched; the delegate uses them to decide which trailing
     * arguments keep their default values.
     */
    public static byte[] copyInto$default(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int destinationOffset,
            int startIndex, int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt___ArraysJvmKt.copyOfRange(array, fromIndex, toIndex);
    }

    public static void fill(Object[] array, Object element, int fromIndex, int toIndex) {
        ArraysKt___ArraysJvmKt.fill(array, element, fromIndex, toIndex);
    }

    public static void fill$default(Object[] array, Object element, int fromIndex, int toIndex, int mask,
            Object marker) {
        ArraysKt___ArraysJvmKt.fill$default(array, element, fromIndex, toIndex, mask, marker);
    }

    /**
     * lastIndex is size minus one, so an empty array gives -1.
     */
    public static int getLastIndex(long[] array) {
        return ArraysKt___ArraysKt.getLastIndex(array);
    }

    public static int getLastIndex(Object[] array) {
        return ArraysKt___ArraysKt.getLastIndex(array);
    }

    public static int indexOf(Object[] array, Object element) {
        return ArraysKt___ArraysKt.indexOf(array, element);
    }

    /**
     * Throws unless the array holds exactly one element.
     */
    public static char single(char[] array) {
        return ArraysKt___ArraysKt.single(array);
    }

    /**
     * Returns null, instead of throwing, when the array is empty or holds more than one element.
     */
    public static Object singleOrNull(Object[] array) {
        return ArraysKt___ArraysKt.singleOrNull(array);
    }

    public static List toList(Object[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    public static List toMutableList(Object[] array) {
        return ArraysKt___ArraysKt.toMutableList(array);
    }

    public static Iterable withIndex(Object[] array) {
        return ArraysKt___ArraysKt.withIndex(array);
    }
}

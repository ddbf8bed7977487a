/*
 * Static entry points for Kotlin collection helpers. Each method forwards its arguments unchanged
 * to the same-named method in one of several CollectionsKt parts and returns that result, adding
 * no logic of its own. Because the class extends CollectionsKt___CollectionsKt, members declared
 * there are also reachable through this single name. Callers therefore depend only on this class,
 * while the actual work sits in the parts it delegates to.
 */
package kotlin.collections;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

// Facade that delegates to the collection extension parts.
public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    /**
     * Returns true only if the collection changed, so adding elements that a set already holds
     * gives false.
     */
    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static boolean addAll(Collection collection, Object[] elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static Sequence asSequence(Iterable iterable) {
        return CollectionsKt___CollectionsKt.asSequence(iterable);
    }

    /**
     * The mask and marker pass through unchanged; the delegate reads them to fill in fromIndex and
     * toIndex when they were left at their defaults.
     */
    public static int binarySearch$default(List list, Comparable element, int fromIndex, int toIndex, int mask,
            Object marker) {
        return CollectionsKt__CollectionsKt.binarySearch$default(list, element, fromIndex, toIndex, mask, marker);
    }

    /**
     * Gives the real size when the iterable is a Collection, and otherwise falls back to
     * defaultSize, which is useful as a capacity hint.
     */
    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /**
     * A negative count throws IllegalArgumentException, and a count at or above the size yields an
     * empty list.
     */
    public static List dropLast(List list, int count) {
        return CollectionsKt___CollectionsKt.dropLast(list, count);
    }

    public static List emptyList() {
        return CollectionsKt__CollectionsKt.emptyList();
    }

    /**
     * Throws NoSuchElementException on an empty list, as last does; lastOrNull returns null in
     * that case instead.
     */
    public static Object first(List list) {
        return CollectionsKt___CollectionsKt.first(list);
    }

    public static int getLastIndex(List list) {
        return CollectionsKt__CollectionsKt.getLastIndex(list);
    }

    public static Appendable joinTo$default(Iterable iterable, Appendable buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask,
            Object marker) {
        return CollectionsKt___CollectionsKt.joinTo$default(iterable, buffer, separator, prefix, postfix, limit,
                truncated, transform, mask, marker);
    }

    /**
     * With limit 2 over [a, b, c] and the default ", " separator and "..." truncation, the result
     * is "a, b, ...". A negative limit means no truncation.
     */
    public static String joinToString$default(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return CollectionsKt___CollectionsKt.joinToString$default(iterable, separator, prefix, postfix, limit,
                truncated, transform, mask, marker);
    }

    public static Object last(List list) {
        return CollectionsKt___CollectionsKt.last(list);
    }

    public static Object lastOrNull(List list) {
        return CollectionsKt___CollectionsKt.lastOrNull(list);
    }

    /**
     * Builds a one-element immutable list, whereas the varargs overload below accepts any number
     * of elements.
     */
    public static List listOf(Object element) {
        return CollectionsKt__CollectionsJVMKt.listOf(element);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt__CollectionsKt.listOf(elements);
    }

    /**
     * Null arguments are dropped, so (a, null, b) gives [a, b].
     */
    public static List listOfNotNull(Object... elements) {
        return CollectionsKt__CollectionsKt.listOfNotNull(elements);
    }

    /**
     * Returns null for an empty iterable rather than throwing.
     */
    public static Comparable minOrNull(Iterable iterable) {
        return CollectionsKt___CollectionsKt.minOrNull(iterable);
    }

    public static List mutableListOf(Object... elements) {
        return CollectionsKt__CollectionsKt.mutableListOf(elements);
    }

    /**
     * A list of size 0 becomes the shared empty list and size 1 becomes a single-element list;
     * longer lists come back as is.
     */
    public static List optimizeReadOnlyList(List list) {
        return CollectionsKt__CollectionsKt.optimizeReadOnlyList(list);
    }

    /**
     * Both plus overloads return a new list and leave the receiver collection unmodified.
     */
    public static List plus(Collection collection, Iterable elements) {
        return CollectionsKt___CollectionsKt.plus(collection, elements);
    }

    public static List plus(Collection collection, Object element) {
        return CollectionsKt___CollectionsKt.plus(collection, element);
    }

    /**
     * Throws NoSuchElementException when the list is empty.
     */
    public static Object removeLast(List list) {
        return CollectionsKt__MutableCollectionsKt.removeLast(list);
    }

    public static Object single(Iterable iterable) {
        return CollectionsKt___CollectionsKt.single(iterable);
    }

    public static Object singleOrNull(List list) {
        return CollectionsKt___CollectionsKt.singleOrNull(list);
    }

    public static void sort(List list) {
        CollectionsKt__MutableCollectionsJVMKt.sort(list);
    }

    /**
     * Throws ArithmeticException instead of returning.
     */
    public static void throwIndexOverflow() {
        CollectionsKt__CollectionsKt.throwIndexOverflow();
    }

    /**
     * Copies the elements in iteration order into a new primitive array of the same size.
     */
    public static boolean[] toBooleanArray(Collection collection) {
        return CollectionsKt___CollectionsKt.toBooleanArray(collection);
    }

    /**
     * Duplicates collapse, so [1, 1, 2] gives a set of two elements.
     */
    public static HashSet toHashSet(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toHashSet(iterable);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toList(iterable);
    }

    public static List toMutableList(Collection collection) {
        return CollectionsKt___CollectionsKt.toMutableList(collection);
    }

    public static Set toMutableSet(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toMutableSet(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toSet(iterable);
    }
}

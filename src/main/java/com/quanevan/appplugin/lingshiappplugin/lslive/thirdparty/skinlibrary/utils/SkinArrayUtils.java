package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils;

/**
 * The class holds only static helpers. The constructor throws, so an instance can't be made even
 * through reflection.
 */
public class SkinArrayUtils {
    private SkinArrayUtils() {
        throw new AssertionError();
    }

    /**
     * Get last value or baseValue in the source array, if source array is empty, return defaultVal.
     *
     * @param sourceArray source array
     * @param baseValue   base value, find the index of it in source array.
     * @param defaultVal  the value is returned when can't find last value.
     * @param isCircle    whether regard the source array as a circle.
     * @param <V>         object
     * @return last value or defaultVal.
     */
    public static <V> V getLast(V[] sourceArray, V baseValue, V defaultVal, boolean isCircle) {
        if (isEmpty(sourceArray)) {
            return defaultVal;
        }

        // Only the first element equal to baseValue counts; later duplicates are ignored.
        int index = -1;
        for (int i = 0; i < sourceArray.length; i++) {
            if (SkinObjectUtils.isEquals(baseValue, sourceArray[i])) {
                index = i;
                break;
            }
        }

        // If baseValue is not in the array, defaultVal is returned, the same as for an empty
        // array.
        if (index == -1) {
            return defaultVal;
        }

        // Example with {a,b,c}: base a gives c when isCircle is true and defaultVal otherwise;
        // base b gives a.
        if (index == 0) {
            if (isCircle) {
                return sourceArray[sourceArray.length - 1];
            } else {
                return defaultVal;
            }
        } else {
            return sourceArray[index - 1];
        }
    }

    /**
     * Get next value or baseValue in the source array, if source array is empty, return defaultVal.
     *
     * @param sourceArray source array
     * @param baseValue   base value, find the index of it in source array.
     * @param defaultVal  the value is returned when can't find next value.
     * @param isCircle    whether regard the source array as a circle.
     * @param <V>         object
     * @return next value or defaultVal.
     */
    public static <V> V getNext(V[] sourceArray, V baseValue, V defaultVal, boolean isCircle) {
        if (isEmpty(sourceArray)) {
            return defaultVal;
        }
        int index = -1;
        for (int i = 0; i < sourceArray.length; i++) {
            if (SkinObjectUtils.isEquals(baseValue, sourceArray[i])) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return defaultVal;
        }

        // Example with {a,b,c}: base c gives a when isCircle is true and defaultVal otherwise;
        // base b gives c.
        if (index == sourceArray.length - 1) {
            if (isCircle) {
                return sourceArray[0];
            } else {
                return defaultVal;
            }
        } else {
            return sourceArray[index + 1];
        }
    }

    /**
     * Check source array whether is empty.
     *
     * @param sourceArray source array.
     * @param <V>         object.
     * @return true, the source array is null or the length is 0; otherwise false.
     */
    public static <V> boolean isEmpty(V[] sourceArray) {
        return sourceArray == null || sourceArray.length == 0;
    }

    /**
     * Get last value or baseValue in the long source array, if source array is empty, return defaultVal.
     *
     * @param sourceArray   source array
     * @param baseValue  base value, find the index of it in source array.
     * @param defaultVal the value is returned when can't find last value.
     * @param isCircle   whether regard the source array as a circle.
     * @return last value or defaultVal.
     */
    public static long getLast(long[] sourceArray, long baseValue, long defaultVal, boolean isCircle) {
        // Unlike the object version, an empty primitive array throws IllegalArgumentException
        // instead of returning defaultVal. A null array throws NullPointerException on length.
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        // The array is boxed so the generic search can compare its elements. baseValue and
        // defaultVal are autoboxed, and the result is unboxed on return.
        Long[] wrapperArray = SkinObjectUtils.transformLongArray(sourceArray);
        return getLast(wrapperArray, baseValue, defaultVal, isCircle);
    }

    /**
     * Get last value or baseValue in the int source array, if source array is empty, return defaultVal.
     *
     * @param sourceArray   source array
     * @param baseValue  base value, find the index of it in source array.
     * @param defaultVal the value is returned when can't find last value.
     * @param isCircle   whether regard the source array as a circle.
     * @return last value or defaultVal.
     */
    public static int getLast(int[] sourceArray, int baseValue, int defaultVal, boolean isCircle) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        // Same boxing as the long version, applied to int values.
        Integer[] wrapperArray = SkinObjectUtils.transformIntArray(sourceArray);
        return getLast(wrapperArray, baseValue, defaultVal, isCircle);
    }

    /**
     * Get next value or baseValue in the long source array, if source array is empty, return defaultVal.
     *
     * @param sourceArray   source array
     * @param baseValue  base value, find the index of it in source array.
     * @param defaultVal the value is returned when can't find next value.
     * @param isCircle   whether regard the source array as a circle.
     * @return next value or defaultVal.
     */
    public static long getNext(long[] sourceArray, long baseValue, long defaultVal, boolean isCircle) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        Long[] wrapperArray = SkinObjectUtils.transformLongArray(sourceArray);
        return getNext(wrapperArray, baseValue, defaultVal, isCircle);
    }

    /**
     * Get next value or baseValue in the int source array, if source array is empty, return defaultVal.
     *
     * @param sourceArray   source array
     * @param baseValue  base value, find the index of it in source array.
     * @param defaultVal the value is returned when can't find next value.
     * @param isCircle   whether regard the source array as a circle.
     * @return next value or defaultVal.
     */
    public static int getNext(int[] sourceArray, int baseValue, int defaultVal, boolean isCircle) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Integer[] wrapperArray = SkinObjectUtils.transformIntArray(sourceArray);
        return getNext(wrapperArray, baseValue, defaultVal, isCircle);
    }

    /**
     * Get last value in the source array, if source array is empty, return defaultVal.
     *
     * @param sourceArray source array.
     * @param baseValue   base value, find the index of it in source array.
     * @param isCircle    whether regard the source array as a circle.
     * @param <V>         object
     * @return last value or defaultVal.
     */
    public static <V> V getLast(V[] sourceArray, V baseValue, boolean isCircle) {
        // null is passed as the default, so an empty array, an absent baseValue or a missing
        // neighbour all yield null.
        return getLast(sourceArray, baseValue, null, isCircle);
    }

    /**
     * Get next value in the source array, if source array is empty, return defaultVal.
     *
     * @param sourceArray source array.
     * @param baseValue   base value, find the index of it in source array.
     * @param isCircle    whether regard the source array as a circle.
     * @param <V>         object
     * @return next value or defaultVal.
     */
    public static <V> V getNext(V[] sourceArray, V baseValue, boolean isCircle) {
        // null is passed as the default, so an empty array, an absent baseValue or a missing
        // neighbour all yield null.
        return getNext(sourceArray, baseValue, null, isCircle);
    }
}

/*
 * Each helper tests for null before touching its argument, so callers can pass fields without
 * guarding them; the private constructor prevents instances.
 */
package com.jalvonex.clean.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness and size checks; null counts as empty.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * null gives 0, in line with isEmpty treating null as empty.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}

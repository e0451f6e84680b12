/*
 * Supplies a new, empty HashMap on every get call through one shared instance. SavedGames uses it
 * as the map factory for Collectors.toMap.
 */
package com.belrivo.ninjamaskpuzzle.support;

import com.annimon.stream.function.Supplier;

import java.util.HashMap;

final class HashMapSupplier implements Supplier {
    private static final HashMapSupplier instance = new HashMapSupplier();

    private HashMapSupplier() {
    }

    public static Supplier getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return new HashMap<>();
    }
}

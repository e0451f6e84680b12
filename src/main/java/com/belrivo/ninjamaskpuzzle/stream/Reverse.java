/*
 * Reverses a stream for use with Stream.custom by collecting it to a list and streaming that list
 * backwards.
 */
package com.belrivo.ninjamaskpuzzle.stream;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;

import java.util.Collections;
import java.util.List;

/**
 * For Stream.custom: gives the stream's elements in reverse order, so the last piece in the list,
 * the topmost one, comes first.
 */
public final class Reverse<T> implements Function<Stream<T>, Stream<T>> {

    @Override
    public Stream<T> apply(Stream<T> stream) {
        // Reads the whole input first, so nothing comes out until the input stream ends.
        List<T> list = stream.toList();
        Collections.reverse(list);
        return Stream.of(list);
    }
}

/*
 * Stream filter that keeps only anchored pieces; PuzzleStorage.anchoredPercent counts what it lets
 * through, and its single stateless instance is shared.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Predicate;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class AnchoredPredicate implements Predicate {
    private AnchoredPredicate() { }

    private static final AnchoredPredicate instance = new AnchoredPredicate();

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public boolean test(Object object) {
        return ((Puzzle) object).isAnchor();
    }
}

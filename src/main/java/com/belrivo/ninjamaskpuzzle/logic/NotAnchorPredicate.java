/*
 * Stream filter that passes only pieces not yet anchored, through PuzzleStorage.isNotAnchor;
 * allAnchored looks for any such piece to decide whether the board is finished.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Predicate;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class NotAnchorPredicate implements Predicate {
    private NotAnchorPredicate() { }

    private static final NotAnchorPredicate instance = new NotAnchorPredicate();

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public boolean test(Object object) {
        return PuzzleStorage.isNotAnchor((Puzzle) object);
    }
}

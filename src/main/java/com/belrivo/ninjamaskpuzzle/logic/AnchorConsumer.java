/*
 * Stream callback that anchors each Puzzle it receives by passing it to
 * PuzzleController.anchorPuzzle. snapToAnchor uses it on a whole group, and the one stateless
 * instance is shared by all callers.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class AnchorConsumer implements Consumer {
    private AnchorConsumer() { }

    private static final AnchorConsumer instance = new AnchorConsumer();

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object object) {
        PuzzleController.anchorPuzzle((Puzzle) object);
    }
}

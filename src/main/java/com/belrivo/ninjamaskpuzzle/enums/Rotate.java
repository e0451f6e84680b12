/*
 * Rotation setting; in PuzzleCount, ROTATE_ON triples both the fixed count and the random count.
 */
package com.belrivo.ninjamaskpuzzle.enums;

public enum Rotate {
    ROTATE_ON,
    ROTATE_OFF
}

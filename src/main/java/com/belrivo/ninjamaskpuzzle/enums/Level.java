/*
 * Difficulty values; PuzzleCount gives a larger piece count for every level except EASY.
 */
package com.belrivo.ninjamaskpuzzle.enums;

public enum Level {
    EASY,
    MEDIUM,
    HARD
}

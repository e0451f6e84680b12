/*
 * Two values that name a portrait or a landscape layout.
 */
package com.belrivo.ninjamaskpuzzle.enums;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}

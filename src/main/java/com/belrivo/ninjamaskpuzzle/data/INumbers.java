/*
 * Declares shared float constants as implicitly public, static and final interface fields. Several
 * come in pairs with equal values, such as AMBIENT and AMBIENT_2, while DIRECTION_Z (1.8) and
 * DIRECTION_Z_2 (1.3) differ.
 */
package com.belrivo.ninjamaskpuzzle.data;

public interface INumbers {
    float AMBIENT = 0.3F;
    float AMBIENT_2 = 0.3F;
    float BLUR_RADIUS = 4.5F;
    float BLUR_RADIUS_2 = 4.5F;
    float DEGREES_180 = 180.0F;
    float DEGREES_270 = 270.0F;
    float DEGREES_360 = 360.0F;
    float DEGREES_90 = 90.0F;
    float DIRECTION_X = 1.0F;
    float DIRECTION_X_2 = 1.0F;
    float DIRECTION_Y = 1.0F;
    float DIRECTION_Y_2 = 1.0F;
    float DIRECTION_Z = 1.8F;
    float DIRECTION_Z_2 = 1.3F;
    float F_0_333 = 0.333F;
    float F_0_666 = 0.666F;
    float F_1_666 = 1.666F;
    /**
     * SCALE_DETECTOR_MIN and SCALE_DETECTOR_MAX bound the range 0.5 to 2.0, which contains
     * SCALE_DETECTOR_START of 1.0.
     */
    float SCALE_DETECTOR_MAX = 2.0F;
    float SCALE_DETECTOR_MIN = 0.5F;
    float SCALE_DETECTOR_START = 1.0F;
    float SPECULAR = 8.0F;
    float SPECULAR_2 = 8.0F;
}

/*
 * Caches the screen's width and height in pixels in one lazily created instance. The first
 * getInstance call wraps the application context, reads the display metrics once and logs them.
 * Later calls return that same object whatever context they pass, so the sizes are never re-read.
 */
package com.belrivo.ninjamaskpuzzle.support;

import android.content.Context;
import android.util.Log;

import static com.belrivo.ninjamaskpuzzle.data.IStrings.TAG;

public final class DeviceSize {
    private static DeviceSize instance;
    private Context context;
    private int width;
    private int height;

    private DeviceSize(Context context) {
        this.context = context;
    }

    public static DeviceSize getInstance(Context context) {
        if(instance == null){
            // The application context is held instead of the caller's, so the long-lived instance
            // keeps no reference to a short-lived component. initialize must run before any getter
            // is used, or both sizes read 0.
            instance = new DeviceSize(context.getApplicationContext());
            instance.initialize();
        }
        return instance;
    }

    private void initialize() {
        readScreenSize();
    }

    private void readScreenSize() {
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
        // Logs the toString output under IStrings.TAG, e.g. DeviceSize{wight=1080, height=1920}.
        Log.d(TAG, toString());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceSize that = (DeviceSize) o;
        return width == that.width && height == that.height && context.equals(that.context);
    }

    @Override
    public int hashCode() {
        int result = context.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return "DeviceSize{" +
                "wight=" + width +
                ", height=" + height +
                '}';
    }
}

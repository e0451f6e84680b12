package com.belrivo.ninjamaskpuzzle.data;

public interface IStrings {
    String ANSWER = "Answer onActivityResult";
    String EMPTY = "";
    /**
     * Log tag that DeviceSize uses when it logs the screen size.
     */
    String TAG = "MyLogs";
}

package com.belrivo.ninjamaskpuzzle.data;

public interface IStrings {
    String ANSWER = "Answer onActivityResult";
    String EMPTY = "";
    /**
     * Log tag that DeviceSize and PhotoMenuFragment log under.
     */
    String TAG = "MyLogs";
}

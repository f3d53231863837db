/*
 * Stand-in for Play services' pending result (Play services are not part of this project). The
 * result is ready when it is made, so the callback is called at once.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}

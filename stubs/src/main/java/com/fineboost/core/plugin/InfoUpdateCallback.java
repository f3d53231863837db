/*
 * Stand-in for the consent SDK's "consent info is ready" callback (the consent SDK is not part of
 * this project).
 */
package com.fineboost.core.plugin;

public interface InfoUpdateCallback {
    void onCall();
}

/*
 * Stand-in for the ad SDK's exit dialog callback (the ad SDK is not part of this project).
 */
package com.yifants.sdk;

public interface ExitListener {
    void onExit();

    void onNo();
}

/*
 * Stand-in for the ad SDK's ad callback interface (the ad SDK is not part of this project).
 */
package com.yifants.sdk;

import com.yifants.ads.model.AdBase;

public interface AdListener {
    void onRewarded(AdBase adBase);

    void onAdNoFound(AdBase adBase);

    void onAdError(AdBase adBase, String type, Exception e);

    void onAdLoadSucceeded(AdBase adBase);
}

/*
 * Stand-in for the ad SDK's ad with the page it was shown on (the ad SDK is not part of this
 * project).
 */
package com.yifants.nads.model;

import com.yifants.ads.model.AdBase;

public class AdsData extends AdBase {
    public String page;

    public AdsData(String name, String type, String page) {
        super(name, type);
        this.page = page;
    }
}

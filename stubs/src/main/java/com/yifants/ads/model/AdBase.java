/*
 * Stand-in for the ad SDK's ad description (the ad SDK is not part of this project).
 */
package com.yifants.ads.model;

public class AdBase {
    public String name;
    public String type;

    public AdBase(String name, String type) {
        this.name = name;
        this.type = type;
    }
}

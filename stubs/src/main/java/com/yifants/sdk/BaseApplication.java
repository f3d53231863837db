/*
 * Stand-in for the ad SDK's application hook (the ad SDK is not part of this project).
 */
package com.yifants.sdk;

import android.app.Application;
import android.util.Log;

public class BaseApplication {
    public static void init(Application application) {
        Log.i("SDKAgent", "BaseApplication init " + application.getPackageName());
    }
}

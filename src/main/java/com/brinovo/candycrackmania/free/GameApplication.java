/*
 * Initialises BaseApplication in attachBaseContext, which runs before onCreate and before any
 * activity, once the superclass has attached the base context; onCreate only logs.
 */
package com.brinovo.candycrackmania.free;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.yifants.sdk.BaseApplication;

public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseApplication.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("sdk", "GameApplication OnCreate");
    }
}

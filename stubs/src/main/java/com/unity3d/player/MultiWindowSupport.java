/*
 * Stand-in for the Unity engine's multi-window helper (the engine is not part of this project).
 * Resizable windows are allowed when the activity's manifest entry has the meta-data
 * "unity.allow-resizable-window" set to true; absent means not allowed.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class MultiWindowSupport {
    private static final String ALLOW_RESIZABLE_WINDOW = "unity.allow-resizable-window";
    private static boolean savedMultiWindowMode = false;

    public static boolean getAllowResizableWindow(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean(ALLOW_RESIZABLE_WINDOW);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void saveMultiWindowMode(Activity activity) {
        savedMultiWindowMode = isInMultiWindowMode(activity);
    }

    public static boolean isMultiWindowModeChangedToTrue(Activity activity) {
        return !savedMultiWindowMode && isInMultiWindowMode(activity);
    }

    private static boolean isInMultiWindowMode(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }
}

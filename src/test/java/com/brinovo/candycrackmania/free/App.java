/*
 * Launches the app's manifest launcher activity under Robolectric and reads the log lines
 * Robolectric captures. start() resolves the launch intent for the app's own package and runs that
 * activity through setup(), which creates, starts and resumes it. unityMessages() and logs() then
 * filter ShadowLog's records by tag. Those records keep accumulating until a test calls
 * ShadowLog.reset().
 */
package com.brinovo.candycrackmania.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the app as the launcher would, and reads what reached the Unity side. */
public final class App {
    /**
     * Prefix of UnityPlayer lines that carry a message for GameManager's OnSDKMessage.
     * unityMessages() strips exactly this prefix, trailing space included, leaving only the JSON
     * payload.
     */
    private static final String TO_UNITY = "UnitySendMessage GameManager.OnSDKMessage ";

    /**
     * If the package has no launcher entry, launch is null and the resulting NullPointerException
     * is not caught below.
     */
    public static ActivityController<? extends Activity> start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(launcher, launch).setup();
        } catch (ClassNotFoundException e) {
            // A launcher class named in the manifest but absent from the classpath fails the
            // calling test as an assertion rather than as a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The JSON messages sent to Unity's GameManager, oldest first. */
    public static List<String> unityMessages() {
        // Keeps only UnityPlayer lines that start with the prefix, in log order. For example
        // 'UnitySendMessage GameManager.OnSDKMessage {"ID":24,"intValue":1}' yields
        // '{"ID":24,"intValue":1}'.
        return ShadowLog.getLogsForTag("UnityPlayer").stream()
                .map(log -> log.msg)
                .filter(msg -> msg.startsWith(TO_UNITY))
                .map(msg -> msg.substring(TO_UNITY.length()))
                .collect(Collectors.toList());
    }

    /**
     * Messages for one tag in log order; a tag with no lines gives an empty list.
     */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}

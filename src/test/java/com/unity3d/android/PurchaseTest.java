/*
 * Drives the bridge's purchase, verification, analytics and store calls on a launched app. Key 39
 * purchases through the shared billing helper and reports to Unity with ID 40 only when the helper
 * was armed to pay the next purchase. VerifyPurchase replies with ID 101. Key 101 passes revenue
 * or coin events to Adjust, whose log is polled because it records them asynchronously. Key 37
 * opens the store page in the store app when its launcher activity is installed, and otherwise on
 * the web.
 */
package com.unity3d.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.brinovo.candycrackmania.free.App;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

/** Purchases, their report to Unity, analytics through Adjust, and the store page. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Product the billing helper can sell; the coin1 ID below ends in an error instead.
     */
    private static final String COIN525 = "com.brinovo.candycrackmania.coin525";
    private Activity activity;

    @Before
    public void startApp() {
        activity = App.start().get();
        ShadowLog.reset();
    }

    @Test
    public void purchaseIsReportedToUnityOnlyWhenPaid() {
        String request = "{\"ID\":\"39\",\"stringValue\":\"" + COIN525 + "\"}";
        // With no payment armed the purchase is canceled, and the unknown product errors; neither
        // sends a message to Unity.
        CallMethod.UnityCall(39, request);
        CallMethod.UnityCall(39, "{\"ID\":\"39\",\"stringValue\":\"com.brinovo.candycrackmania.coin1\"}");
        assertEquals(Collections.emptyList(), App.unityMessages());

        // Arms exactly one payment with this order ID, so the first purchase completes and is
        // consumed while the second is canceled again.
        GoogleBillingUtil.getInstance().payNextPurchaseForTest("GPA.1234-5678");
        CallMethod.UnityCall(39, request);
        CallMethod.UnityCall(39, request);
        // The single reply carries the product, the order ID and intValue 1.
        assertEquals(Collections.singletonList("{\"ID\":40,\"stringValue\":\"" + COIN525
                + "\",\"stringValue2\":\"GPA.1234-5678\",\"intValue\":1}"), App.unityMessages());
        assertEquals(Arrays.asList("onPurchaseCanceled", "onPurchaseError", "onPurchaseCompleted",
                "onConsumeSuccess", "onPurchaseCanceled"), App.logs("GoogleIAP"));
    }

    @Test
    public void verifiedPurchaseIsSentToUnity() {
        // Verification echoes product, order ID and price with Resp 1 under ID 101.
        CallMethod.VerifyPurchase(COIN525, "GPA.1", 4.99);
        assertEquals(Collections.singletonList("{\"ID\":101,\"Resp\":1,\"stringValue\":\"" + COIN525
                + "\",\"stringValue2\":\"GPA.1\",\"doubleValue\":4.99}"), App.unityMessages());
    }

    @Test
    public void analyticsEventsAreTrackedByAdjust() throws Exception {
        // Adjust needs the INTERNET permission. Offline mode keeps its packages queued rather than
        // sent, while their creation is still logged.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        AdjustConfig config = new AdjustConfig(activity, "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        Adjust.setOfflineMode(true);
        Adjust.onResume();

        // Resp 1 with doubleValue becomes a USD revenue event with its order ID, and Resp 2 with
        // intValue a Coin amount. The third call, lacking stringValue, logs a JSONException at
        // index 2 of SDK_30.
        CallMethod.UnityCall(101, "{\"stringValue\":\"abc123\",\"Resp\":1,\"doubleValue\":4.99,\"stringValue2\":\"GPA.1\"}");
        CallMethod.UnityCall(101, "{\"stringValue\":\"def456\",\"Resp\":2,\"intValue\":300}");
        CallMethod.UnityCall(101, "{\"Resp\":1}");
        assertTrue(App.logs("SDK_30").get(2).contains("JSONException"));

        // Amounts print with five decimals, for example 4.99 as 4.99000.
        String paid = "Added package 2 (event(4.99000 USD, 'abc123'))";
        String spent = "Added package 3 (event(300.00000 Coin, 'def456'))";
        // Polls up to 100 times at 100 ms, about ten seconds, until the later event shows in
        // Adjust's log.
        for (int i = 0; i < 100 && !App.logs("Adjust").contains(spent); i++) Thread.sleep(100);
        assertTrue(App.logs("Adjust").contains(paid));
        assertTrue(App.logs("Adjust").contains("Added order ID 'GPA.1'"));
        assertTrue(App.logs("Adjust").contains(spent));
    }

    @Test
    public void storePageOpensInThePlayStoreAppElseOnTheWeb() {
        // With no store app installed, the page opens as an http view intent.
        CallMethod.UnityCall(37);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.brinovo.candycrackmania.free", web.getDataString());

        // Registers a launcher activity for the store package so the app counts as installed; the
        // bridge then targets the store's URL handler with a market URI.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, launcher);
        CallMethod.UnityCall(37);
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.finsky.activities.LaunchUrlHandlerActivity", app.getComponent().getClassName());
        assertEquals("market://details?id=com.brinovo.candycrackmania.free", app.getDataString());
    }
}

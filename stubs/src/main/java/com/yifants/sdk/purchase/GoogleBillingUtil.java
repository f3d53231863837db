/*
 * Stand-in for the ad SDK's Google Play billing helper (the store and its billing service are not
 * part of this project). It answers unpaid: a purchase of a listed SKU ends cancelled, unless a
 * test's own call to payNextPurchaseForTest made it paid. A paid purchase is a real billing
 * Purchase, handed to the purchase listener and then consumed when auto-consume is on.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();

    private List<String> inAppSkus = Collections.emptyList();
    private boolean autoConsume = false;
    private boolean connected = false;
    private String paidOrderId = null;
    private OnStartSetupFinishedListener setupListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        void onRepeatConsume(String purchaseToken);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int index, Purchase purchase);

        void onPurchasePending(int index, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int responseCode);

        void onPurchaseError(String message);
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> skuDetailsList);

        void onQueryFail(int responseCode, String skuType, List<SkuDetails> skuDetailsList);

        void onQueryError();
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> purchases);
    }

    public interface OnQueryPurchasesAsyncListener {
        void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> purchases);
    }

    public interface OnQuerySubValidListener {
        void onQuerySubValidFinish(GooglePurchase googlePurchase);

        void onQuerySubValidFail(String skuType, int responseCode, String message);
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchases);

        void onQueryUnConsumeFail(int responseCode, String message);
    }

    protected GoogleBillingUtil() {
    }

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    public GoogleBillingUtil setDebugAble(boolean debug) {
        return this;
    }

    public GoogleBillingUtil setAutoVerifyPurchase(VerifyPurchaseUtil verifyPurchaseUtil) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSkus = Arrays.asList(skus);
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsumeAsync) {
        autoConsume = autoConsumeAsync;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        consumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryPurchasesAsyncListener(OnQueryPurchasesAsyncListener listener) {
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        connected = true;
        Log.i(TAG, "billing set up with " + inAppSkus.size() + " in-app SKUs");
        setupListener.onSetupSuccess();
        return this;
    }

    /** Only a test calls this: the next purchase is paid, under the given order id. */
    public void payNextPurchaseForTest(String orderId) {
        paidOrderId = orderId;
    }

    public void purchaseInApp(Activity activity, String sku) {
        if (!connected || !inAppSkus.contains(sku)) {
            purchaseListener.onPurchaseError("cannot buy " + sku + (connected ? ": not an in-app SKU" : ": billing not set up"));
            return;
        }
        if (paidOrderId == null) {
            Log.i(TAG, "purchase of " + sku + " not paid");
            purchaseListener.onPurchaseCanceled();
            return;
        }
        Purchase purchase;
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", paidOrderId)
                    .put("packageName", activity.getPackageName())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString());
            // The signature passed is empty, so this Purchase carries no signature, unlike
            // purchases from Google Play, which come signed.
            purchase = new Purchase(json.toString(), "");
        } catch (JSONException e) {
            purchaseListener.onPurchaseError(e.toString());
            return;
        }
        paidOrderId = null;
        purchaseListener.onPurchaseCompleted(purchase.getSkus().indexOf(sku), purchase);
        if (autoConsume) consumeListener.onConsumeSuccess(purchase.getPurchaseToken());
    }

    public void onDestroy() {
        connected = false;
        Log.i(TAG, "billing connection ended");
    }
}

/*
 * Receives the billing helper's callbacks for setup, queries, purchases and consumption. Only a
 * completed purchase does any work: it passes the purchased SKU and order id to
 * GoogleIab.HandleBuyItem. Every other callback only writes its own name to the log under the
 * GoogleIAP tag, so pending, cancelled or failed purchases have no effect here beyond that log
 * line.
 */
package com.unity3d.android;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;

import java.util.List;

public class GoogleIAPListener implements GoogleBillingUtil.OnStartSetupFinishedListener,
        GoogleBillingUtil.OnConsumeFinishedListener,
        GoogleBillingUtil.OnPurchaseFinishedListener,
        GoogleBillingUtil.OnQueryFinishedListener,
        GoogleBillingUtil.OnQueryHistoryQurchaseListener,
        GoogleBillingUtil.OnQueryPurchasesAsyncListener,
        GoogleBillingUtil.OnQuerySubValidListener,
        GoogleBillingUtil.OnQueryUnConsumeOrderListener
 {

    @Override
    public void onConsumeSuccess(String purchaseToken) {
        LogInfo("onConsumeSuccess");
    }

    @Override
    public void onConsumeFail(int responseCode, String purchaseToken) {
        // Failures are logged by callback name only; the response code and token are not recorded.
        LogInfo("onConsumeFail");
    }

    @Override
    public void onRepeatConsume(String purchaseToken) {
        LogInfo("onRepeatConsume");
    }

     @Override
     public void onPurchaseCompleted(int index, Purchase purchase) {
         LogInfo("onPurchaseCompleted");
         // index selects which SKU of the Purchase was bought; an index outside getSkus() throws
         // IndexOutOfBoundsException before HandleBuyItem is called.
         GoogleIab.HandleBuyItem( purchase.getSkus().get(index) ,purchase.getOrderId());
     }

     @Override
     public void onPurchasePending(int index, Purchase purchase) {
         // A pending purchase is not granted here; only onPurchaseCompleted forwards to GoogleIab.
         LogInfo("onPurchasePending");
     }

     @Override
     public void onPurchaseCanceled() {
         LogInfo("onPurchaseCanceled");
     }

     @Override
     public void onPurchaseFailed(int responseCode) {
         LogInfo("onPurchaseFailed");
     }

     @Override
     public void onPurchaseError(String message) {
         LogInfo("onPurchaseError");
     }

     @Override
     public void onQuerySuccess(String skuType, List<SkuDetails> skuDetailsList) {
         LogInfo("onQuerySuccess");
     }

     @Override
     public void onQueryFail(int responseCode, String skuType, List<SkuDetails> skuDetailsList) {
         LogInfo("onQueryFail");
     }

     @Override
     public void onQueryError() {
         LogInfo("onQueryError");
     }

     @Override
     public void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> purchases) {
         LogInfo("onPurchaseHistoryResponse");
     }

     @Override
     public void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> purchases) {
         LogInfo("onQueryPurchasesAsyncCallback");
     }

     @Override
     public void onQuerySubValidFinish(GooglePurchase googlePurchase) {
         LogInfo("onQuerySubValidFinish");
     }

     @Override
     public void onQuerySubValidFail(String skuType, int responseCode, String message) {
         LogInfo("onQuerySubValidFail");
     }

     @Override
     public void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchases) {
         LogInfo("onQueryUnConsumeSuccess");
     }

     @Override
     public void onQueryUnConsumeFail(int responseCode, String message) {
         LogInfo("onQueryUnConsumeFail");
     }

     @Override
     public void onSetupSuccess() {
         LogInfo("onSetupSuccess");
     }

     @Override
     public void onSetupFail(int responseCode) {
         LogInfo("onSetupFail");
     }

     @Override
     public void onSetupError() {
         LogInfo("onSetupError");
     }

     /**
      * Shared logger, so every callback appears under one tag; e.g. a failed setup logs
      * "onSetupFail" without its response code.
      */
     private  void LogInfo(String log){
         Log.i("GoogleIAP", log);
     }
}

/*
 * Bridges the Unity game to the Android ad, analytics and billing services. Unity calls one of the
 * UnityCall overloads with a numeric key, and sometimes a JSON payload. The switch then drives
 * SDKAgent ads, Adjust events, or GoogleIab purchases and leaderboards. Query results go back as
 * JSON through CallUnity, and the "ID" field repeats the request key so Unity can match each
 * reply. All state is static, so init must run first: it stores the activity and the screen size
 * that ad calls use, and it sets the flag that the has* helpers check.
 */
package com.unity3d.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.brinovo.candycrackmania.free.Constant;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.ExitListener;
import com.yifants.sdk.SDKAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class CallMethod {

	/**
	 * Set to true only as the last step of init, so the has* helpers below return false until init
	 * has completed.
	 */
	private static boolean beInitlize = false;
	private static ServiceConnection m_ServiceConn;
	/**
	 * The activity used to post to the UI thread, show ads, open the store and show the exit
	 * dialog; it stays null until init, so OnLoadAds and every m_Context path throw
	 * NullPointerException if called before it.
	 */
	private static Activity m_Context;
	private static ViewGroup unityView;
	/**
	 * These defaults are replaced in init by the real display pixels; the native ad arguments in
	 * the keyless UnityCall are fractions of width and height.
	 */
	private static int width = 580;
	private static int height = 960;

	public static void init(Activity ctx, ViewGroup unityView) {
		Log.i("SDK_30", "Callmetho init");
		m_Context = ctx;
		CallMethod.unityView = unityView;
        // Read only once here, so later changes to the display size are not picked up by the
        // native ad sizing.
        width = ctx.getResources().getDisplayMetrics().widthPixels;
        height = ctx.getResources().getDisplayMetrics().heightPixels;
		checkGooglePlayServices();
		// The billing helper gets the same activity and is set up before the flag turns true.
		GoogleIab.Init(m_Context);
		beInitlize = true;
	}

	/**
	 * Every reply in this class goes through here: the string reaches the OnSDKMessage method on
	 * the Unity object named GameManager.
	 */
	public static void CallUnity(String json) {
		UnityPlayer.UnitySendMessage("GameManager", "OnSDKMessage", json);
	}

	public static void OnLoadAds(){
		Log.i("OnLoadAds","OnLoadAds Before");
		// The SDK load call is posted to the main thread, so the "After" log line appears later,
		// from that thread, not before this method returns.
		m_Context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKAgent.onLoadAds(m_Context);
				Log.i("OnLoadAds", "OnLoadAds After");
			}
		});
	}
	/**
	 * Handles requests that carry a JSON payload, by the convention that "stringValue" holds a
	 * placement or token and "intValue" a level or count. A malformed payload or a missing key
	 * throws JSONException inside the case, and that case then only logs, or does nothing.
	 */
	public static void UnityCall(int key, String json) {
		switch (key) {
		case Constant.SDKID.showVideo: {//video广告
			try {
				JSONObject obj = new JSONObject(json);
				String pageName = obj.getString("stringValue");
				Log.i("video", "has video->" + pageName + ":" + SDKAgent.hasVideo(pageName));
				// The video is shown only when one is ready, and no reply is sent to Unity either
				// way.
				if (SDKAgent.hasVideo(pageName)) {
					SDKAgent.showVideo(pageName);
					Log.i("video", "enter show video->" + pageName);
				}

			} catch (JSONException e) {
				// malformed request is ignored
			}
			break;
		}
		case Constant.SDKID.hasVideo: {//有视频广告

            try {
                JSONObject obj = new JSONObject(json);
                // For example, the request {"stringValue":"main"} with a video ready produces
                // {"ID":<hasVideo>,"stringValue":"main","intValue":1}.
                JSONObject ret = new JSONObject();
                String pageName = obj.getString("stringValue");
                Log.i("video", "has video->" + pageName + ":" + SDKAgent.hasVideo(pageName));
                ret.put("ID", Constant.SDKID.hasVideo);
                ret.put("stringValue", pageName);
                if (SDKAgent.hasVideo(pageName)) {
                    ret.put("intValue", 1);
                } else {
                    ret.put("intValue", 0);
                }
                CallUnity(ret.toString());
            } catch (JSONException e) {
                // malformed request is ignored
            }
			break;
		}
		case Constant.SDKID.failLevel: {
			try {
				JSONObject obj = new JSONObject(json);
				int level = obj.getInt("intValue");
				Log.i("SDK_30", "failLevel:" + level);
			} catch (JSONException e) {
				Log.i("SDK_30", e.toString());
			}

			break;
		}
		case Constant.SDKID.startLevel: {
			try {
				JSONObject obj = new JSONObject(json);
				int level = obj.getInt("intValue");
				Log.i("SDK_30", "startLevel:" + level);
			} catch (JSONException e) {
				Log.i("SDK_30", e.toString());
			}

			break;
		}
		case Constant.SDKID.finishLevel: {
			try {
				JSONObject obj = new JSONObject(json);
				int level = obj.getInt("intValue");
				Log.i("SDK_30", "finishLevel:" + level);
			} catch (JSONException e) {
				Log.i("SDK_30", e.toString());
			}
			break;
		}
		case Constant.SDKID.setLevel: {
			try {
				JSONObject obj = new JSONObject(json);
				int level = obj.getInt("intValue");
				Log.i("SDK_30", "SetLevel:" + level);
				// Of the level cases, only this one forwards the level to the ad SDK; the others
				// just log it.
				SDKAgent.setLevel(level);
			} catch (JSONException e) {
				Log.i("SDK_30", e.toString());
			}
            break;
        }
		case Constant.SDKID.useProp: {
			try {
				JSONObject obj = new JSONObject(json);
				String ID = obj.getString("ID");
				int quantity = obj.getInt("number");
				double price = obj.getDouble("price");
				Log.i("SDK_30",obj.toString());
			} catch (JSONException e) {
				Log.i("SDK_30", e.toString());
			}
		}break;
        case Constant.SDKID.buyProp: {
        	try {
				JSONObject obj = new JSONObject(json);
				String ID = obj.getString("ID");
				int quantity = obj.getInt("number");
				double price = obj.getDouble("price");
				Log.i("SDK_30",obj.toString());
			}catch(JSONException e){
				Log.i("SDK_30",e.toString());
			}
        	break;
        }
        // Builds an Adjust event whose token is "stringValue". If "Resp" is missing, the exception
        // is thrown before the event exists, so nothing is tracked.
        case Constant.SDKID.adjustTapper: {
        	try {
				JSONObject obj = new JSONObject(json);
				String evtCode = obj.getString("stringValue");
				int Resp = obj.getInt("Resp");
				Log.i("SDK_30",obj.toString());
				//adjust内购打点
				AdjustEvent adjustEvent = new AdjustEvent(evtCode);
				// Resp 1 adds money revenue in USD with an order id, and Resp 2 adds the
				// "intValue" coin count as revenue in currency "Coin". Any other Resp tracks the
				// bare event. For example, {"stringValue":"t","Resp":2,"intValue":50} tracks token
				// t with revenue 50 Coin.
				if(Resp == 1) {
					// If "doubleValue" or "stringValue2" is missing for Resp 1, the exception
					// skips trackEvent, so the event is not sent.
					double payMoney = obj.getDouble("doubleValue");
					String orderId = obj.getString("stringValue2");
					adjustEvent.setRevenue(payMoney, "USD");
					adjustEvent.setOrderId(orderId);
					Log.i("adjust打点", "现金支付金额" + payMoney);
				}
				else if(Resp == 2){
					int coinCount = obj.getInt("intValue");
					adjustEvent.setRevenue(coinCount,"Coin");
					Log.i("adjust打点", "金币消耗金额" + coinCount);
				}
				Adjust.trackEvent(adjustEvent);
				Log.i("adjust打点",evtCode);

			}catch(JSONException e){
				Log.i("SDK_30",e.toString());
			}
			break;
		}
		case Constant.SDKID.buyCoinsRequest:{//支付
			Log.i("GooglePlay", "支付请求");
			try {
				JSONObject obj = new JSONObject(json);
				// Both "ID" and "stringValue" must be present; a payload lacking "ID" throws
				// before the purchase starts.
				String ID = obj.getString("ID");
				String skuId = obj.getString("stringValue");
				Log.i("SDK_30",obj.toString());

				GoogleIab.purchaseInApp(skuId);


			} catch (JSONException e) {
				Log.i("SDK_30", e.toString());
			}
			break;
		}
		case Constant.SDKID.submitHightLevelScore:{//提交最高等级成绩
			Log.i("GooglePlay", "提交最高等级成绩");
			try {
				JSONObject obj = new JSONObject(json);
				String ID = obj.getString("ID");
				// Needs both "ID" and "intValue"; the level in "intValue" is passed on as the
				// score.
				int MaxLevel = obj.getInt("intValue");
				Log.i("SDK_30",obj.toString());

				GoogleIab.submitScore(MaxLevel);


			} catch (JSONException e) {
				Log.i("SDK_30", e.toString());
			}
			break;
		}
		case Constant.SDKID.buyCoinsStatistics:{
			Log.i("SDK_30", "购买金币统计");
			try {
				JSONObject obj = new JSONObject(json);
				String ID = obj.getString("ID");
				int dwGold = obj.getInt("coinCount");
				String productID = obj.getString("productID");
				int source = obj.getInt("source");
				double ldiamond2RealCurrencyScale = obj.getDouble("payMoney");
				Log.i("SDK_30",obj.toString());
				productID.equals("");
			} catch (JSONException e) {
				Log.i("SDK_30", e.toString());
			}
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Builds exactly the payload that the adjustTapper case reads for Resp 1, including its ID,
	 * and hands it to Unity instead of tracking the event here.
	 */
	public static void VerifyPurchase(String sku,String orderID,double amount){
		try{
			JSONObject obj = new JSONObject();
			obj.put("ID",Constant.SDKID.adjustTapper);
			obj.put("Resp",1);
			obj.put("stringValue",sku);
			obj.put("stringValue2",orderID);
			obj.put("doubleValue",amount);
			CallUnity(obj.toString());
			Log.i("adjust tapper",obj.toString());
		}catch(JSONException e){

		}
	}
	/**
	 * Opens the store page of this app. It uses the store app when that app can be launched and
	 * otherwise falls back to the web page through the catch block.
	 */
	public static void ShowMarket(Activity activity){
		String packageName = activity.getPackageName();
		try {
			Intent intent =activity.getPackageManager()
					.getLaunchIntentForPackage("com.android.vending");
			if (intent == null) {
				// no Play Store app: fall back to the web page
				throw new ActivityNotFoundException();
			}
			// Targets one activity of the store package so that it handles the market URI. If that
			// activity cannot be started, startActivity throws ActivityNotFoundException and the
			// web fallback runs.
			intent.setComponent(new ComponentName("com.android.vending",
					"com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
			intent.setData(Uri.parse("market://details?id="+packageName));
			activity.startActivity(intent);
		}catch (ActivityNotFoundException exception){
			Log.i("GooglePlay", "跳转到网页");
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// An exception thrown by this second startActivity is not caught and goes to the
			// caller.
			intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
			activity.startActivity(intent);

		}

	}
	/**
	 * Handles requests without a payload, so placements are fixed names such as "main", "home" and
	 * "pause". Keys also handled by the other overload behave differently here: showVideo and
	 * hasVideo use "main", and the hasVideo reply has no "stringValue".
	 */
	public static void UnityCall(int key) {
		Log.i("Unity","UnityCall, id:"+key);
		switch (key) {
		case Constant.SDKID.showInterstitialGift: {

			if (SDKAgent.hasInterstitial("gift")) {
				boolean has  = SDKAgent.hasInterstitial("gift");
			}

			break;
		}
		case Constant.SDKID.showHomeInterstitial: {//home广告

			SDKAgent.showInterstitial("home");

			break;
		}
		case Constant.SDKID.showVideo: {//视频

			if (SDKAgent.hasVideo("main")) {
				SDKAgent.showVideo("main");
			}
			break;
		}
		case Constant.SDKID.showNative: {//暂停界面显示

			Log.i("sdk","Unity Pause Call Native");
			// The native ad is shown only if one is ready, but the pause interstitial is requested
			// regardless.
			if(SDKAgent.hasNative("main"))
				SDKAgent.showNative(m_Context,(int)(width*0.9),(int)(width*0.6),(int)(width*0.05),(int)(height*0.3),"main");
			SDKAgent.showInterstitial("pause");

			break;
		}
		case Constant.SDKID.hideNative: {
			SDKAgent.hideNative(m_Context);
			break;
		}
		case Constant.SDKID.showBanner: {//显示banner
			Log.i("SDK_30","unity call showBanner");
			SDKAgent.showBanner(m_Context);
			break;
		}
		case Constant.SDKID.hideBanner: {//隐藏banner
			SDKAgent.hideBanner(m_Context);
			break;
		}
		case Constant.SDKID.hideIcon: {//隐藏icon
			SDKAgent.hideIcon(m_Context);
			break;
		}
		case Constant.SDKID.showOffer: {//攻略墙
			SDKAgent.hasOffer(1);

			break;
		}
		case Constant.SDKID.showMore: {//更多游戏
			Log.i("SDK_3029","showMoreCall");
			if(SDKAgent.hasMore())
				SDKAgent.showMore();
			break;
		}

		case Constant.SDKID.showTask: {//点赞
			// without a follow task, a video is shown instead
			if(!SDKAgent.hasFollowTask()){
				if (SDKAgent.hasVideo("main")) {
					SDKAgent.showVideo("main");
				}
			}
			break;
		}

		case Constant.SDKID.showPauseInterstitial:

			SDKAgent.showInterstitial("pause");

			break;

		case Constant.SDKID.showWinInterstitial: {
			SDKAgent.showInterstitial("success");
			break;
		}
		case Constant.SDKID.showFailedInterstitial: {//游戏失败
			SDKAgent.showInterstitial("failed");
			break;
		}
		case Constant.SDKID.showWinNative: {//游戏胜利显示
			// Same sizing as the pause native, except the last argument uses 0.07 of the height,
			// for example 134 on a 1920-pixel screen.
			SDKAgent.showNative(m_Context,(int)(width*0.9),(int)(width*0.6),(int)(width*0.05),(int)(height*0.07),"success");
			SDKAgent.showInterstitial("success");
			break;
		}
		case Constant.SDKID.showPauseNative: {//游戏暂停显示
			SDKAgent.showNative(m_Context,(int)(width*0.9),(int)(width*0.6),(int)(width*0.05),(int)(height*0.07),"pause");
			SDKAgent.showInterstitial("pause");
			break;
		}
		case Constant.SDKID.showFaildNative: {//游戏失败显示
			SDKAgent.showNative(m_Context,(int)(width*0.9),(int)(width*0.6),(int)(width*0.05),(int)(height*0.07),"failed");
			SDKAgent.showInterstitial("failed");
			break;
		}
		case Constant.SDKID.hasNative: {//判断是否有原生广告

			try {

				JSONObject ret = new JSONObject();
				ret.put("ID", Constant.SDKID.hasNative);
				// The reply is {"ID":<hasNative>,"intValue":1} when a "main" native ad is ready,
				// otherwise intValue 0.
				if(SDKAgent.hasNative("main"))
					ret.put("intValue", 1);
				else
					ret.put("intValue", 0);
				Log.i("SDK_30","hasNative:"+SDKAgent.hasNative("main"));
				CallUnity(ret.toString());

			} catch (JSONException e) {

			}


			break;
		}
		case Constant.SDKID.hasBanner: {

					try {
						JSONObject ret = new JSONObject();
						ret.put("ID", Constant.SDKID.hasBanner);
						ret.put("intValue", 0);
						CallUnity(ret.toString());
					} catch (JSONException e) {

					}

				break;
		}
		case Constant.SDKID.hasVideo: {//有视频广告

			try {
				JSONObject ret = new JSONObject();
				ret.put("ID", Constant.SDKID.hasVideo);
				if (SDKAgent.hasVideo("main")) {
					ret.put("intValue", 1);
				} else {
					ret.put("intValue", 0);
				}
				CallUnity(ret.toString());
			} catch (JSONException e) {

			}
			break;
		}
		case Constant.SDKID.hasInterstitialGift: {
			try {
				JSONObject ret = new JSONObject();
				ret.put("ID", Constant.SDKID.hasInterstitialGift);
				if (SDKAgent.hasInterstitial("gift")) {
					ret.put("intValue", 1);
				} else {
					ret.put("intValue", 0);
				}
				CallUnity(ret.toString());
			} catch (JSONException e) {

			}
			break;
		}
        case Constant.SDKID.hasMore: {
            try {
                JSONObject ret = new JSONObject();
                ret.put("ID", Constant.SDKID.hasMore);
                if (SDKAgent.hasMore())
                  ret.put("intValue", 1 );
                else
                    ret.put("intValue", 0 );
                CallUnity(ret.toString());
            }  catch (JSONException e) {

            }
            break;
        }
        case Constant.SDKID.hasOffer: {
            try {
                JSONObject ret = new JSONObject();
                ret.put("ID", Constant.SDKID.hasOffer);
                if (SDKAgent.hasOffer())
                    ret.put("intValue", 1 );
                else
                    ret.put("intValue", 0 );
                CallUnity(ret.toString());
            }  catch (JSONException e) {

            }
            break;
        }
		case Constant.SDKID.onExit: {//退出界面
			Log.i("SDK_30","showExit");
			// The listener's onExit closes through UnityPlayer.currentActivity rather than
			// m_Context, and onNo takes no action.
			SDKAgent.showExit(m_Context, new ExitListener() {

				@Override
				public void onExit() {
					SDKAgent.exit(UnityPlayer.currentActivity);
				}

				@Override
				public void onNo() {

				}
			});
			break;
		}
		case Constant.SDKID.showMarket:{//跳转到游戏页面
			ShowMarket(m_Context);
			break;
		}
		case Constant.SDKID.showGoogleLeaderboard:{
			GoogleIab.showLeaderboard( );
			break;
		}
		case Constant.SDKID.hideInterstitial:{
			SDKAgent.hideInterstitial(m_Context);
			break;
		}

		default: {
			break;
		}
		}
	}

	/**
	 * 查询积分墙 apptype
	 */

	public static boolean hasOffer(int apptype, boolean popOrList) {
		return hasOffer(apptype,popOrList,null);
	}
	public static boolean hasPopOffer(int apptype ,String usePoint){
		return false;
	}

	/**
	 * 查询积分墙
	 *id为apptype
	 */

	public static boolean hasOffer(int apptype ,boolean popOrList,String usePoint) {
		if (!beInitlize) {
			return false;
		}
		return false;
	}

	/**
	 * 查询积分墙是否存在
	 */

	public static boolean hasListOffer(int apptype) {
		return hasOffer(apptype,true, null);
	}


	/**
	 * listoffer 页面
	 */

	public void showListOffer(int apptype, String pointName) {
		if (!beInitlize) {
			return;
		}
	}

	/**
	 * DialogOffer页面
	 */

	public void showPopOffer(int apptype, String pointName,String usePoint) {
		if (!beInitlize) {
			return;
		}
	}

	/**
	 * 查询banner广告是否存在
	 *
	 */
	public static boolean hasBanner(String pointName) {
		// Each of these query helpers returns false before init instead of asking the SDK.
		if (!beInitlize) {
			return false;
		}
		return SDKAgent.hasBanner(pointName);
	}

	/**
	 * 查询原生广告是否存在
	 *
	 */
	public static boolean hasNative(String pointName){
		if (!beInitlize) {
			return false;
		}
		return SDKAgent.hasNative(pointName);
	}
	public static boolean hasInterstitialGift(String pointName) {
		if (!beInitlize) {
			return false;
		}
		return SDKAgent.hasInterstitial(pointName);
	}
	public static boolean hasInterstitial(String pointName) {
		if (!beInitlize) {
			return false;
		}
		return SDKAgent.hasInterstitial(pointName);
	}

	/**
	 *
	 * 查询视频广告是否存在
	 */
	public static boolean hasVideo(String pointName) {
		if (!beInitlize) {
			return false;
		}
		return SDKAgent.hasVideo(pointName);
	}


	/**
	 * 统计事件
	 */


	public static void statisticalWindowEvent(String pointName) {
		// Does nothing before init; afterwards it only logs the point name.
		if (!beInitlize) {
			return;
		}
		Log.i("TaskOffer", "statisticalEvent:"+pointName );
	}

	//查询更多游戏是否存在
	public static boolean hasMore(){
		if (!beInitlize) {
			return false;
		}
		return SDKAgent.hasMore();
	}

	private static boolean checkGooglePlayServices() {
		return true;
	}


}

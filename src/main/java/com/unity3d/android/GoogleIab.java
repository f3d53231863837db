/*
 * Connects a Unity game to Google Play in-app billing and Play Games leaderboards, keeping all
 * state in static fields. Init must run first. It stores the activity, sets up a GameHelper for
 * Games sign-in, builds the billing helper with the product IDs and fills a local price table.
 * Until Init has run, purchaseInApp and the leaderboard methods dereference null fields. Purchases
 * go through googleBillingUtil, whose callbacks all go to one GoogleIAPListener, and HandleBuyItem
 * reports a bought item to Unity as a JSON string through CallMethod.
 */
package com.unity3d.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.AdjustEvent;
import com.brinovo.candycrackmania.free.Constant;
import com.common.util.GameHelper;
import com.common.util.GameHelperListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleIab {
	private final static String TAG = "GoogleIab";
	private static Activity m_Context;
	private static boolean m_BeSetup = false;
	private static GoogleBillingUtil googleBillingUtil;
	/**
	 * Keyed by the same product IDs as the SKU array in initIAP, with each price held as a boxed
	 * Double, for example coin525 maps to 4.99; it stays null until initPriceMap runs from Init.
	 */
	private static HashMap<String, Object> priceMap = null;
	private static GameHelper m_GameHelper;
	private static GoogleApiClient  m_googleApiClient;

	/**************************adjust 打点***********************/
	private static void AdjustTapper(String OrderId,double price) {
		AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN"); // 创建一AdjustEvent对象，并使用活动事件标识初始化它
		adjustEvent.setOrderId(OrderId); // 设置事务ID。例如，它可以是客户的订单编号。
		// The revenue is always tagged as USD, whatever price is passed in.
		adjustEvent.setRevenue(price, "USD"); // 设置收入。
	}

	public static void Init(Activity app) {
		print_i("GoogleIab init called");
		// A null activity returns before any field is set, so every static field stays null and
		// later calls need a successful Init.
		if (app == null) return;
		m_Context = app;

		// gamehelper方式
		m_GameHelper = new GameHelper(app, GameHelper.CLIENT_GAMES);
		m_GameHelper.enableDebugLog(true);
		// m_GameHeplerListener is a static field initializer, so it is already built by the time
		// Init passes it here even though it is declared further down.
		m_GameHelper.setup(m_GameHeplerListener);
		initIAP(app);
		initPriceMap();
	}

	private static void initIAP(Activity app) {
		// These IDs must match the keys in initPriceMap, and a purchaseInApp id is expected to be
		// one of them.
		String[] SKU = { "com.brinovo.candycrackmania.coin100",
				"com.brinovo.candycrackmania.coin525",
				"com.brinovo.candycrackmania.coin1100",
				"com.brinovo.candycrackmania.coin2300",
				"com.brinovo.candycrackmania.coin6000",
				"com.brinovo.candycrackmania.coin12500",
				"com.brinovo.candycrackmania.gift",
				"com.brinovo.candycrackmania.removeads",
				"com.brinovo.candycrackmania.gift2",
				"com.brinovo.candycrackmania.gift3",
				"com.brinovo.candycrackmania.gift4" };

		// verify
		VerifyPurchaseUtil verifyPurchaseUtil = VerifyPurchaseUtil.getInstance().setMaxVerifyTime(15)
				.setOnVerifyPurchaseListener(new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
					@Override
					public void onVerifyFinish(GooglePurchase purchase) {
					}

					@Override
					public void onVerifyError(int i, GooglePurchase googlePurchase) {
					}
				}).build(app);

		// A single listener instance is registered for all seven callback kinds below, so setup,
		// query, purchase and consume events all arrive at the same object.
		GoogleIAPListener googleIAPListener = new GoogleIAPListener();
		googleBillingUtil = GoogleBillingUtil.getInstance()
				.setDebugAble(true)
			   	.setAutoVerifyPurchase(verifyPurchaseUtil)
			   	.setInAppSKUS(SKU)
			   	.setAutoConsumeAsync(true)
			   	.setOnStartSetupFinishedListener(googleIAPListener)
			   	.setOnQueryFinishedListener(googleIAPListener)
			   	.setOnQueryUnConsumeOrderListener(googleIAPListener)
			   	.setOnPurchaseFinishedListener(googleIAPListener)
			   	.setOnConsumeFinishedListener(googleIAPListener)
			   	.setOnQueryHistoryQurchaseListener(googleIAPListener)
				.setOnQueryPurchasesAsyncListener(googleIAPListener)
			   	.build(app);
	}

	private static void initPriceMap() {
		priceMap = new HashMap<String, Object>();
		priceMap.put("com.brinovo.candycrackmania.coin100", 0.99);
		priceMap.put("com.brinovo.candycrackmania.coin525", 4.99);
		priceMap.put("com.brinovo.candycrackmania.coin1100", 9.99);
		priceMap.put("com.brinovo.candycrackmania.coin2300", 19.99);
		priceMap.put("com.brinovo.candycrackmania.coin6000", 49.99);
		priceMap.put("com.brinovo.candycrackmania.coin12500", 99.99);
		priceMap.put("com.brinovo.candycrackmania.gift", 4.99);
		priceMap.put("com.brinovo.candycrackmania.removeads", 1.99);
		priceMap.put("com.brinovo.candycrackmania.gift2", 0.99);
		priceMap.put("com.brinovo.candycrackmania.gift3", 9.99);
		priceMap.put("com.brinovo.candycrackmania.gift4", 29.99);
	}

	/**
	 * Needs Init to have run, since both m_Context and googleBillingUtil are set there.
	 */
	public static void purchaseInApp(String id) {

		googleBillingUtil.purchaseInApp(m_Context, id);
	}

	public static void print_i(String msg) {
		Log.i(TAG, msg);
	}
	public static void print_e(String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * 通知Unity购买了商品
	 */
	public static void HandleBuyItem(String sku,String OrderId){
		try {
			// The message looks like
			// {"ID":<buyCoinsResult>,"stringValue":"<sku>","stringValue2":"<order
			// id>","intValue":1}, and the Unity side reads it by these key names.
			JSONObject obj = new JSONObject();
			obj.put("ID", Constant.SDKID.buyCoinsResult);
			obj.put("stringValue",sku);
			obj.put("stringValue2",OrderId);
			obj.put("intValue",1);
			CallMethod.CallUnity(obj.toString());
			print_i("购买了商品：" + sku+ ",商品类型：");
		} catch (JSONException e) {
		}
	}

	/**
	 * 提交成绩
	 */
	public static void submitScore(int score){
		// The resource lookup happens before the connection check, so it runs even when the player
		// is not signed in.
		String mLeaderBoardId = m_Context.getResources().getString(com.unity3d.player.R.string.leaderboard_high_levels);
		if (m_GameHelper.getApiClient().isConnected()) {
			Games.Leaderboards.submitScore(m_GameHelper.getApiClient(), mLeaderBoardId, score);
			print_i("提交成绩成功");
		} else {
			// When disconnected this branch only logs; unlike showLeaderboard it does not start a
			// sign-in, so the score is not submitted.
			try {
				Log.i("GooglePlay", "try login---------------------->");
			}catch (Exception e){}
		}
	}

	public static void showLeaderboard(){
		if (m_GameHelper.getApiClient().isConnected()) {
			String mLeaderBoardId = m_Context.getResources().getString(com.unity3d.player.R.string.leaderboard_high_levels);
			Intent intent = Games.Leaderboards.getLeaderboardIntent(m_GameHelper.getApiClient(),
					mLeaderBoardId);
			// Request code 100 returns through the activity's onActivityResult, which this class
			// does not handle.
			m_Context.startActivityForResult(intent, 100);
			Log.i("GooglePlay", "startActivityForResult---------------------->");
		}else{
			try {
				Log.i("GooglePlay", "try login---------------------->");
				// Any exception from starting sign-in is swallowed, so the caller gets no signal
				// either way.
				m_GameHelper.beginUserInitiatedSignIn();
			}catch (Exception e){}
		}
	}
	public static void showLeaderboardScore(){
		Log.i("googleiab","showleaderboardScore");
		if (m_GameHelper.getApiClient().isConnected()) {
			String mLeaderBoardId = m_Context.getResources().getString(com.unity3d.player.R.string.leaderboard_high_levels);
			// 加载前25名的成绩并打印到日志
			Games.Leaderboards.loadTopScores(m_GameHelper.getApiClient(), mLeaderBoardId, 2, 0, 25).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){

				@Override
				public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
					Log.i("leaderboard","=============================================>");
					for(int i = 0; i < loadScoresResult.getScores().getCount(); i++){
						LeaderboardScore s = loadScoresResult.getScores().get(i);
						Log.i("leaderboard",s.getScoreHolderDisplayName() + "---"+s.getDisplayScore()+"---"+s.getRank());
					}
					// The release is needed to free the score buffer and must come after the loop,
					// because each LeaderboardScore is read from that buffer.
					loadScoresResult.getScores().release();
					Log.i("leaderboard","=============================================>");
				}
			});
			// This log fires right after the request is queued, before any scores arrive.
			Log.i("GooglePlay", "startActivityForResult---------------------->");
		}else{
			try {
				Log.i("GooglePlay", "try login---------------------->");
				m_GameHelper.beginUserInitiatedSignIn();
			}catch (Exception e){}
		}
	}

	private static GameHelperListener m_GameHeplerListener = new GameHelperListener() {

		@Override
		public void onSignInSucceeded() {
			print_i("GameHelper登录成功");
		}

		@Override
		public void onSignInFailed() {
			print_e("GameHelper登录失败");
		}
	};

	public static void GoogleApiClientConnect(){

		// The client is built only on the first call, so later calls do nothing even if this
		// client's connection failed, and its callbacks take no action.
		if(m_googleApiClient == null) {
			m_googleApiClient = new GoogleApiClient.Builder(m_Context).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks(){

				@Override
				public void onConnected(Bundle bundle) {
				}

				@Override
				public void onConnectionSuspended(int cause) {
				}
			}).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener(){
				@Override
				public void onConnectionFailed(ConnectionResult connectionResult) {
				}

			}).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
			// connect() returns at once and the connection completes in the background, so the
			// client may not be connected yet when this method returns.
			m_googleApiClient.connect();
		}
	}
}

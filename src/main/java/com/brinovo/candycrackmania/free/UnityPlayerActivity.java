/*
 * Hosts a Unity player as the activity's whole content view and forwards Android lifecycle,
 * memory, configuration, focus, key, touch and new-intent events to it. onCreate builds the player
 * and hands it to CallMethod, then initSDKAgent registers ad and consent listeners and starts
 * BaseAgent and SDKAgent. A rewarded video reported by the ad listener becomes a JSON message
 * passed to CallMethod.CallUnity. Pausing and resuming are split between onPause/onResume and
 * onStop/onStart, depending on whether MultiWindowSupport reports a resizable window. The back key
 * opens SDKAgent's exit prompt instead of closing the activity.
 */
package com.brinovo.candycrackmania.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.util.GooglePlayBillingUtil;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.fineboost.core.plugin.UmpListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.unity3d.android.CallMethod;
import com.unity3d.android.GDPRHelper;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;
import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdsData;
import com.yifants.sdk.AdListener;
import com.yifants.sdk.ExitListener;
import com.yifants.sdk.SDKAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UnityPlayer is built with this activity as its lifecycle listener, so onUnityPlayerUnloaded
 * and onUnityPlayerQuitted are called back from it.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
{
    protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
    // Override this in your custom UnityPlayerActivity to tweak the command line arguments passed to the Unity Android runtime.
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    /**
     * Called once from onCreate, after the Unity player and CallMethod exist. The ad listener and
     * the consent listener are registered before BaseAgent.onCreate, BaseAgent.init and
     * SDKAgent.onCreate run, and SDKAgent.onCreate comes last.
     */
    private void initSDKAgent(){
        SDKAgent.setHomeShowInterstitial(true);
        Log.i("SDKAgent","SDKAgent onCreate");
        SDKAgent.setCoinUnit("COINS");
        SDKAgent.exeActiveTaskReward();

        //广告监听器，可以获取广告的回调
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onRewarded(AdBase adBase) {
                Log.i("adlistener_name", adBase.name);
                Log.i("adlistener_type", adBase.type);
                Log.i("adlistener_class", adBase.getClass().toString());
                // Only rewards whose type is "video" and whose object is an AdsData are forwarded
                // to Unity; any other reward is only logged.
                if(adBase.type.equals("video") && adBase instanceof AdsData){
                    AdsData adsData = (AdsData)adBase;
                    Log.i("sdk_31", "video task successed:"+adsData.page);
                    int taskReward = Constant.SDKID.onTaskReward;
                    Log.i("SDK_3029", "taskReward:"+taskReward);
                    // The message carries the ID from Constant.SDKID.onTaskReward, a fixed
                    // intValue of 20, stringValue "video" and the ad's page. For example, page
                    // "shop" yields the fields ID, intValue 20, stringValue "video" and
                    // stringValue2 "shop".
                    JSONObject rewardResult = new JSONObject();
                    try {
                        rewardResult.put("ID",taskReward);
                        rewardResult.put("intValue",20);
                        rewardResult.put("stringValue","video");
                        rewardResult.put("stringValue2",adsData.page);
                        CallMethod.CallUnity(rewardResult.toString());
                    }
                    catch(JSONException e){
                        Log.i("SDK_3029", e.toString());
                    }
                }

            }
            // Missing ads, ad errors and load successes are ignored here.
            @Override
            public void onAdNoFound(AdBase adBase) {

            }
            @Override
            public void onAdError(AdBase adBase, String type, Exception e) {

            }
            @Override
            public void onAdLoadSucceeded(AdBase adBase) {

            }
        });

        // These flags are set before BaseAgent.onCreate and BaseAgent.init are called.
        BaseAgent.autoShowPolicy(true);
        BaseAgent.onlyShowUmp(true);
        BaseAgent.setUmpListener(new UmpListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                Log.i("ump","onConsentInfoUpdateSuccess");

            }

            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
                Log.i("ump","onConsentInfoUpdateFailure ->"+formError.getMessage());
            }

            @Override
            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                Log.i("ump","onConsentFormLoadSuccess");
            }

            @Override
            public void onConsentFormLoadFailure(FormError formError) {
                Log.i("ump","onConsentFormLoadFailure");

            }
            @Override
            public void onConsentFormDismissed(FormError formError) {
                Log.i("ump","onConsentFormDismissed");
            }

            @Override
            public void onFormCallback(int code, String message) {

                Log.i("ump","onFormCallback");

            }
        });

        // The callback is empty, so nothing here waits for this step to finish.
        BaseAgent.onCreate(this, new InfoUpdateCallback() {
            @Override
            public void onCall() {
            }
        });


        // runOnUiThread runs at once when already on the UI thread, and queues otherwise.
        BaseAgent.init(new InfoUpdateCallback() {
            @Override
            public void onCall() {

                // Outside the EU, show the privacy policy if needed
                if(BaseAgent.isEu() != 1){
                    UnityPlayerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            GDPRHelper.ShowPrivacyPolicyIfNeed(UnityPlayerActivity.this);

                        }
                    });
                }
            }
        });


        SDKAgent.onCreate(this);
    }

    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // Android requires window features to be requested before any content view is set, which
        // setContentView does a few lines below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // getStringExtra gives null when no "unity" extra exists. The default override returns it
        // unchanged, and the result is written back into the activity's intent.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);


        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // CallMethod is given the activity and player before the ad preload and the SDK setup that
        // follow.
        CallMethod.init(this,mUnityPlayer);
        CallMethod.OnLoadAds();//预先加载广告

        initSDKAgent();
    }
    // Quit Unity
    @Override protected void onDestroy ()
    {
        // The player is destroyed before super.onDestroy; billing and SDKAgent cleanup run after
        // it.
        mUnityPlayer.destroy();
        super.onDestroy();

        GooglePlayBillingUtil.getInstance().onDestroy();
        SDKAgent.onDestroy(this);
    }
    // Pause Unity
    @Override protected void onStop()
    {
        super.onStop();

        // This path acts only when resizable windows are allowed; otherwise onPause and onResume
        // pause and resume the player instead.
        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;

        mUnityPlayer.pause();
    }
    // Resume Unity
    @Override protected void onStart()
    {
        super.onStart();

        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;

        mUnityPlayer.resume();
    }


    // Pause Unity
    @SuppressWarnings("deprecation")
    @Override protected void onPause()
    {
        super.onPause();

        // The mode is saved on every pause, before the early return, because onResume checks
        // isMultiWindowModeChangedToTrue.
        MultiWindowSupport.saveMultiWindowMode(this);

        // With resizable windows the player stays running through onPause, and SDKAgent.onPause is
        // skipped as well.
        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;

        mUnityPlayer.pause();

        SDKAgent.onPause(this);
    }
    // Resume Unity
    @SuppressWarnings("deprecation")
    @Override protected void onResume()
    {
        super.onResume();
        // The player resumes when windows are not resizable, or when they are but multi-window
        // mode has just turned on. When this returns early, SDKAgent.onResume is skipped too.
        if (MultiWindowSupport.getAllowResizableWindow(this) && !MultiWindowSupport.isMultiWindowModeChangedToTrue(this))
            return;

        mUnityPlayer.resume();
        SDKAgent.onResume(this);
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running trim level is passed on as low memory; every other level goes
        // only to super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory();
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events are injected here. Other key events take normal dispatch,
        // which reaches onKeyDown and onKeyUp, and those inject them too.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is never called, so back does not finish the activity. Only onExit
        // from the prompt calls SDKAgent.exit, and onNo leaves the game running.
        SDKAgent.showExit(UnityPlayer.currentActivity, new ExitListener() {
            @Override
            public void onExit() {
                SDKAgent.exit(UnityPlayer.currentActivity);
            }
            @Override
            public void onNo() {
            }
        });
    }

    /**
     * The body is empty and super is not called, so results from started activities are dropped
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onUnityPlayerQuitted() {

    }
    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task moves to the background rather than the activity finishing.
        moveTaskToBack(true);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Replace the stored intent so the latest one is available to Unity.
        setIntent(intent);
        // The player receives the same intent just stored with setIntent.
        mUnityPlayer.newIntent(intent);
    }
}

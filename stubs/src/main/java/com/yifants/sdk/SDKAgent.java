/*
 * Stand-in for the ad SDK's entry point (the ad SDK and its ad networks are not part of this
 * project). Ads are there once onLoadAds has run; showing one logs it and keeps it in the list of
 * what is showing until it is hidden. A video pays out at once through the ad listener.
 */
package com.yifants.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.yifants.nads.model.AdsData;

import java.util.LinkedHashSet;
import java.util.Set;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static final Set<String> showing = new LinkedHashSet<>();
    private static AdListener adListener;
    private static boolean adsLoaded = false;
    private static boolean homeShowInterstitial = false;

    public static void setHomeShowInterstitial(boolean show) {
        homeShowInterstitial = show;
    }

    public static void setCoinUnit(String coinUnit) {
        Log.i(TAG, "coin unit " + coinUnit);
    }

    public static void exeActiveTaskReward() {
        Log.i(TAG, "no active task to reward");
    }

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void setLevel(int level) {
        Log.i(TAG, "level " + level);
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity.getLocalClassName());
    }

    public static void onLoadAds(Activity activity) {
        adsLoaded = true;
        Log.i(TAG, "ads loaded");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onDestroy(Activity activity) {
        showing.clear();
        Log.i(TAG, "onDestroy");
    }

    public static boolean hasVideo(String page) {
        return adsLoaded;
    }

    public static void showVideo(String page) {
        if (!show("video " + page)) return;
        adListener.onRewarded(new AdsData(TAG, "video", page));
        hide("video ");
    }

    public static boolean hasInterstitial(String page) {
        return adsLoaded;
    }

    public static void showInterstitial(String page) {
        if (page.equals("home") && !homeShowInterstitial) return;
        show("interstitial " + page);
    }

    public static void hideInterstitial(Activity activity) {
        hide("interstitial ");
    }

    public static boolean hasNative(String page) {
        return adsLoaded;
    }

    public static void showNative(Activity activity, int width, int height, int x, int y, String page) {
        show("native " + page + " " + width + "x" + height + " at " + x + "," + y);
    }

    public static void hideNative(Activity activity) {
        hide("native ");
    }

    public static boolean hasBanner(String page) {
        return adsLoaded;
    }

    public static void showBanner(Activity activity) {
        show("banner");
    }

    public static void hideBanner(Activity activity) {
        hide("banner");
    }

    public static void hideIcon(Activity activity) {
        hide("icon");
    }

    public static boolean hasMore() {
        return adsLoaded;
    }

    public static void showMore() {
        show("more");
    }

    public static boolean hasOffer() {
        return adsLoaded;
    }

    public static boolean hasOffer(int appType) {
        return adsLoaded;
    }

    /** This stand-in has no follow task: none is ever offered. */
    public static boolean hasFollowTask() {
        return false;
    }

    public static void showExit(Activity activity, ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("exit", (dialog, which) -> listener.onExit())
                .setNegativeButton("no", (dialog, which) -> listener.onNo())
                .show();
    }

    public static void exit(Activity activity) {
        Log.i(TAG, "exit");
        activity.finish();
    }

    private static boolean show(String ad) {
        if (!adsLoaded) {
            Log.i(TAG, "no ad for " + ad);
            return false;
        }
        showing.add(ad);
        Log.i(TAG, "show " + ad + "; showing " + showing);
        return true;
    }

    private static void hide(String prefix) {
        showing.removeIf(ad -> ad.startsWith(prefix));
        Log.i(TAG, "hide " + prefix.trim() + "; showing " + showing);
    }
}

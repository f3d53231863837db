/*
 * Holds the string and integer constants shared by the Android side of the game: in-app product
 * IDs, a store link prefix and numeric message codes. SKUID names eleven product IDs, and SKUArray
 * gathers every one of them into one array: the six coin packs first, then the four HotSale
 * entries, then RemoveAD. SDKID codes are plain ints, and UnityPlayerActivity puts onTaskReward
 * into the "ID" field of the JSON it sends to Unity.
 */
package com.brinovo.candycrackmania.free;

public class Constant {


    /**
     * Product IDs as strings; each one is also listed in SKUArray below, so a new product has to
     * be added in both places to appear in that array.
     */
    public static class SKUID{
        public static final String  RemoveAD = "com.brinovo.candycrackmania.removeads";
        public static final String  HotSale = "com.brinovo.candycrackmania.gift";
        public static final String  HotSale1 = "com.brinovo.candycrackmania.gift2";
        public static final String  HotSale2 = "com.brinovo.candycrackmania.gift3";
        public static final String  HotSale3 = "com.brinovo.candycrackmania.gift4";
        public static final String coin100 = "com.brinovo.candycrackmania.coin100";
        public static final String coin525 = "com.brinovo.candycrackmania.coin525";
        public static final String coin1100 = "com.brinovo.candycrackmania.coin1100";
        public static final String coin2300 = "com.brinovo.candycrackmania.coin2300";
        public static final String coin6000 = "com.brinovo.candycrackmania.coin6000";
        public static final String coin12500= "com.brinovo.candycrackmania.coin12500";
    }

    public static class URI{
        /**
         * Only a prefix ending at the "id=" query parameter; a package name such as
         * BuildConfig.APPLICATION_ID has to be appended to form a full store details link.
         */
        public static final String GOOGLE_PLAY_STORE = "http://play.google.com/store/apps/details?id=";
    }


    /**
     * Integer codes in separate ranges: 1 to 43 in steps of one, then 101, then 200 to 206 and
     * 210. All values are distinct, so any one code identifies exactly one constant.
     */
    public static class SDKID {
        public static final int showInterstitialGift = 1;
        public static final int showHomeInterstitial = 2;
        public static final int showVideo = 3;
        public static final int showNative = 4;
        public static final int hideNative = 5;
        public static final int showBanner = 6;
        public static final int hideBanner = 7;
        public static final int showExit = 8;
        public static final int hideIcon = 9;
        public static final int showIcon = 10;
        public static final int showOffer = 11;
        public static final int showMore = 12;
        public static final int showTask = 13;
        public static final int showPauseInterstitial = 14;
        public static final int showWinInterstitial = 15;
        public static final int showFailedInterstitial = 16;
        public static final int showWinNative = 17;
        public static final int showPauseNative = 18;
        public static final int showFaildNative = 19;
        public static final int onTaskReward = 20;
        public static final int onGiftInterstitialResp = 21;
        public static final int onVedioResp = 22;
        public static final int setLevel = 23;
        public static final int hasNative = 24;
        public static final int hasBanner = 25;
        public static final int hasVideo = 26;
        public static final int hasInterstitialGift = 27;
        public static final int startLevel = 28;
        public static final int failLevel = 29;
        public static final int finishLevel = 30;
        public static final int hasMore = 31;
        public static final int hasOffer = 32;
        public static final int onExit = 33;

        public static final int useProp = 34;
        public static final int buyProp = 35;

        public static final int bounesCoins = 36;
        public static final int showMarket = 37;
        public static final int showGoogleLeaderboard = 38;

        public static final int buyCoinsRequest = 39;
        public static final int buyCoinsResult = 40;
        public static final int submitHightLevelScore = 41;
        public static final int hideInterstitial = 42;
        public static final int buyCoinsStatistics = 43;
        public static final int adjustTapper = 101;


        public static final int hasAllOffer = 200;
        public static final int hasAppOffer = 201;
        public static final int hasWebOffer = 202;
        public static final int hasReadOffer = 203;
        public static final int hasShopOffer = 204;
        public static final int hasShareOffer = 205;
        public static final int hasFollowOffer = 206;



        public static final int showAllOffer = 210;
    }

    /**
     * Indexes 0 to 5 hold the coin packs in rising amount, 6 to 9 the HotSale IDs and 10 RemoveAD;
     * reordering changes which ID sits at each index.
     */
    public static final String[] SKUArray =  {SKUID.coin100,SKUID.coin525,SKUID.coin1100,SKUID.coin2300,SKUID.coin6000,SKUID.coin12500,SKUID.HotSale,SKUID.HotSale1,SKUID.HotSale2,SKUID.HotSale3,Constant.SKUID.RemoveAD};
}

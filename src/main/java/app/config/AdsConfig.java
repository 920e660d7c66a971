/*
 * Holds fifty process-wide ad settings as public static strings, each null until other code
 * assigns it. The fields have the same names and order as DbHelper.COLUMNS and the arguments of
 * DbHelper.insertAdView, so one stored adview row maps column by column onto these fields. Every
 * value is kept as text, including the ones that look numeric or boolean, so a reader must parse
 * it and check it for null before use.
 */
package app.config;

/**
 * The ad settings from the remote config, or from the stored adview rows when it fails.
 */
public class AdsConfig {
    /**
     * Each field pairs with the DbHelper column of the same name in snake case, such as
     * admobBanner with admob_banner.
     */
    public static String admobBanner;
    public static String admobInter;
    public static String admobBanner1;
    public static String admobInter1;
    public static String admobIntervid;
    public static String admobNative;
    public static String admobReward;
    public static String fbBanner;
    public static String fbInter;
    public static String fbBanner1;
    public static String fbInter1;
    public static String fbReward;
    public static String fbNative;
    public static String fbNativebanner;
    public static String webLink;
    public static String startapp;
    public static String isupdate;
    public static String console;
    public static String loadersec;
    public static String admobInter2;
    public static String admobInter3;
    public static String admobInter4;
    public static String admobBanner2;
    public static String admobBanner3;
    public static String admobBanner4;
    public static String admobNative1;
    public static String admobNative2;
    public static String admobNative3;
    public static String admobNative4;
    public static String fbInter2;
    public static String fbInter3;
    public static String fbInter4;
    public static String fbBanner2;
    public static String fbBanner3;
    public static String fbBanner4;
    public static String fbNative1;
    public static String fbNative2;
    public static String fbNative3;
    public static String fbNative4;
    public static String admobCount;
    public static String fbCount;
    public static String showAds;
    public static String admobOpen;
    public static String admobIntervid1;
    public static String admobReward1;
    public static String fbIntervid1;
    public static String fbNativebanner1;
    public static String fbReward1;
    public static String link;
    public static String link1;
}

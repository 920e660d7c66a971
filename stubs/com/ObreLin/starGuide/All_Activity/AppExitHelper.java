// Stand-in for the ad service's interstitial shown when a screen closes: shows nothing.
package com.ObreLin.starGuide.All_Activity;

public class AppExitHelper {
    public static void exit() {
    }
}

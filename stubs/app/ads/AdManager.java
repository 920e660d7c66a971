// Stand-in for the ad service's manager: holds nothing and loads nothing.
package app.ads;

import android.app.Activity;

public class AdManager {
    public AdManager(Activity activity) {
    }
}

// Stand-in for the ad service's banner loader: shows no ad; the container stays an empty placeholder.
package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdBannerLoader {
    public AdBannerLoader(Activity activity, RelativeLayout container) {
    }

    public void load() {
    }
}

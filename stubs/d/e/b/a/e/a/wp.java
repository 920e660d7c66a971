// Stand-in for the ads SDK's task that tells an init listener the (empty) status.
package d.e.b.a.e.a;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class wp implements Runnable {
    private final OnInitializationCompleteListener listener;

    public wp(zp manager, OnInitializationCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(new InitializationStatus());
    }
}

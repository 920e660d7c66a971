// Stand-in for the ads SDK's MobileAdsSettingManager: its lock, state flags and listener list.
package d.e.b.a.e.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class zp {
    private static zp instance;

    public final Object b = new Object();
    public boolean d_4;
    public boolean e;
    public final List<OnInitializationCompleteListener> a_3 = new ArrayList<OnInitializationCompleteListener>();
    public final Client c = new Client();
    public xp g;

    public static synchronized zp a() {
        if (instance == null) {
            instance = new zp();
        }
        return instance;
    }

    public void c() {
    }

    public void d(Context context) {
    }

    // The SDK version.
    public String b() {
        return "0.0.1";
    }

    // The SDK's remote client: every call is a no-op.
    public static class Client {
        public void u2(yp listener) {
        }

        public void c2(k10 adapterProvider) {
        }

        public void b() {
        }

        public void Z1(Object appId, ObjectWrapper<?> context) {
        }
    }
}

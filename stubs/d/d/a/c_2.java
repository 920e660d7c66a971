// Stand-in for Glide: the entry point that hands out request managers.
package d.d.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

public class c_2 {
    private static c_2 instance;

    public final RequestManagerRetriever i = new RequestManagerRetriever();

    public static synchronized c_2 b(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public static RequestManager d(Context context) {
        return new RequestManager();
    }

    public static class RequestManagerRetriever {
        public RequestManager c(Activity activity) {
            return new RequestManager();
        }
    }

    // Starts a load of one model (a Drawable).
    public static class RequestManager {
        public h_2<Drawable> j(Object model) {
            return new h_2<Drawable>(model);
        }
    }
}

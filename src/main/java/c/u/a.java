package c.u;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;


/**
 * Helpers the code calls by their short names.
 */
public class a {

    /**
     * The code's hidden strings are not decoded here: the argument comes back unchanged.
     */
    public static String a(String str) {
        return str;
    }

    /**
     * Capitalises the first letter.
     */
    public static String e(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * Opens the app's store page.
     */
    public static void f0(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    /**
     * The requested permissions joined with ","; empty when there are none.
     */
    public static String Y(String[] permissions) {
        return permissions == null ? "" : String.join(",", permissions);
    }
}

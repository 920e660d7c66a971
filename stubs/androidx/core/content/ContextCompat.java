// Stand-in for AndroidX ContextCompat: the permission check of the calling process.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // No null check on permission, unlike AndroidX, which throws.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

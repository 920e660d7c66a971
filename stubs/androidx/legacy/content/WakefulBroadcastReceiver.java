// Stand-in for AndroidX WakefulBroadcastReceiver: a plain BroadcastReceiver base.
package androidx.legacy.content;

import android.content.BroadcastReceiver;

/**
 * No wake-lock helpers, unlike AndroidX.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
}

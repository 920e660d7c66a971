// Stand-in for AndroidX WakefulBroadcastReceiver: a plain BroadcastReceiver base.
package c.m.a;

import android.content.BroadcastReceiver;

public abstract class a extends BroadcastReceiver {
}

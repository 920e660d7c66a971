// Stand-in for AndroidX ComponentActivity: a plain platform Activity.
package androidx.activity;

import android.app.Activity;

/**
 * Only Activity's behaviour, unlike AndroidX's lifecycle-aware class.
 */
public class ComponentActivity extends Activity {
}

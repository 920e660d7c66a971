// Stand-in for AndroidX AppCompatActivity: the base of every screen.
package androidx.appcompat.app;

/**
 * No AppCompat delegate or theming, unlike AndroidX.
 */
public class AppCompatActivity extends androidx.activity.ComponentActivity {
}

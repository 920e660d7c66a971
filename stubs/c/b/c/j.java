// Stand-in for AndroidX AppCompatActivity: the base of every screen.
package c.b.c;

public class j extends androidx.activity.ComponentActivity {
}

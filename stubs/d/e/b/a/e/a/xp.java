// Stand-in for the ads SDK's fallback initialization status holder: does nothing.
package d.e.b.a.e.a;

public class xp {
    public xp(zp manager) {
    }
}

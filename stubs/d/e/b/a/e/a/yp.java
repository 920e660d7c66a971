// Stand-in for the ads SDK's initialization listener of the settings manager: does nothing.
package d.e.b.a.e.a;

public class yp {
    public yp(zp manager) {
    }
}

// Stand-in for the ads SDK's OnInitializationCompleteListener.
package d.e.b.a.a.v;

public interface c_2 {
    void a(b_2 status);
}

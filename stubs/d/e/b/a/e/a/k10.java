// Stand-in for the ads SDK's mediation adapter provider: does nothing.
package d.e.b.a.e.a;

public class k10 {
    public k10() {
    }
}

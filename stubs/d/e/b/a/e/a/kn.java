// Stand-in for the ads SDK's flag reader: gives a flag's value.
package d.e.b.a.e.a;

public class kn {
    public static final kn d = new kn();

    public final Flags c = new Flags();

    public static class Flags {
        public <T> T a(br<T> flag) {
            return flag.a;
        }
    }
}

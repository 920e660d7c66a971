// Stand-in for the ads SDK's feature flag: holds one value.
package d.e.b.a.e.a;

public class br<T> {
    public final T a;

    public br(T value) {
        this.a = value;
    }
}

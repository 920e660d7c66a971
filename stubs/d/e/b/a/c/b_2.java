// Stand-in for the ads SDK's ObjectWrapper: holds one value.
package d.e.b.a.c;

public class b_2<T> {
    public final T a;

    public b_2(T value) {
        this.a = value;
    }
}

// Stand-in for Glide DrawableCrossFadeFactory builder: the transition (images show at once).
package d.d.a.m.o.d;

public class c_2 {
    public c_2 b() {
        return this;
    }
}

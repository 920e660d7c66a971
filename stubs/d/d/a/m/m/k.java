// Stand-in for Glide DiskCacheStrategy: the strategy constant (nothing is cached).
package d.d.a.m.m;

public class k {
    public static final k a_3 = new k();
}

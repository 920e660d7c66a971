// Stand-in for Glide RequestBuilder: puts its model (a Drawable) into an ImageView.
package d.d.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class h_2<T> {
    private final Object model;

    public h_2(Object model) {
        this.model = model;
    }

    public h_2<T> d(d.d.a.m.m.k strategy) {
        return this;
    }

    public h_2<T> u(d.d.a.m.o.d.c_2 transition) {
        return this;
    }

    public void s(ImageView view) {
        view.setImageDrawable((Drawable) model);
    }
}

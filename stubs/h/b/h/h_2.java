// Stand-in for jsoup's Element/Elements: CSS selection, first match and text over org.jsoup.
package h.b.h;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class h_2 {
    private final Elements elements;

    public h_2(Elements elements) {
        this.elements = elements;
    }

    public h_2 M(String cssQuery) {
        return new h_2(elements.select(cssQuery));
    }

    public h_2 d() {
        Element first = elements.first();
        return first == null ? null : new h_2(new Elements(first));
    }

    public String N() {
        return elements.text();
    }
}

// Stand-in for jsoup's Connection interface.
package h.b;

public interface a {
}

// Stand-in for the ads SDK's InitializationStatus: the (empty) status handed to init listeners.
package d.e.b.a.a.v;

public class b_2 {
}

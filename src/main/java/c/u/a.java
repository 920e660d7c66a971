/*
 * A single static pass-through for strings.
 */
package c.u;


/**
 * The hook the code hands its hidden strings to.
 */
public class a {

    /**
     * The code's hidden strings are not decoded here: the argument comes back unchanged.
     */
    public static String a(String str) {
        return str;
    }
}

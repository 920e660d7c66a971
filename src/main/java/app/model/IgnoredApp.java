/*
 * Holds one package name read from the ignore table.
 */
package app.model;

public class IgnoredApp {

    public String packageName;
}

package app.model;

/**
 * Plain holder naming one component by title, package and class.
 */
public class ComponentInfo {

    public String title;
    public String packageName;
    public String className;
}

package app.model;

/**
 * Plain holder naming one component by title, package and class. As a session row it also holds
 * the start, duration and end texts.
 */
public class ComponentInfo {

    public String title;
    public String packageName;
    public String className;
    public String startTime;
    public String duration;
    public String endTime;
}

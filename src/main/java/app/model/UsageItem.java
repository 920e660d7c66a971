/*
 * Mutable record of one app's usage: timestamps and durations in milliseconds, mobile bytes, and
 * the count of sessions longer than five seconds. copy makes a field-by-field duplicate, and
 * toString formats every field except dataUsage in the default locale.
 */
package app.model;

import java.util.Locale;

public class UsageItem {

    public String label;
    public String packageName;
    public long lastUsed;
    public long totalTime;

    public long dataUsage;
    public int longSessions;
    public int eventType;
    public boolean system;

    public UsageItem copy() {
        final UsageItem item = new UsageItem();
        item.label = label;
        item.packageName = packageName;
        item.lastUsed = lastUsed;
        item.totalTime = totalTime;
        item.dataUsage = dataUsage;
        item.eventType = eventType;
        item.system = system;
        item.longSessions = longSessions;
        return item;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "name:%s package_name:%s time:%d total:%d type:%d system:%b count:%d",
                label, packageName, lastUsed, totalTime, eventType, system, longSessions);
    }

}

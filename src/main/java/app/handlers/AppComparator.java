package app.handlers;

import com.ObreLin.starGuide.All_Activity.ScanApksActivity;

import app.model.AppEntry;

import java.util.Comparator;

/**
 * The activity argument is ignored. Elements that are not AppEntry fail with ClassCastException.
 */
public class AppComparator implements Comparator {
    public AppComparator(ScanApksActivity activity) {
    }

    // Treats all entries as equal, so sorting keeps the original order
    @Override
    public int compare(Object obj1, Object obj2) {
        AppEntry appEntry1 = (AppEntry) obj1;
        AppEntry appEntry2 = (AppEntry) obj2;
        return 0;
    }
}

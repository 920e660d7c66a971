// Stand-in for the ads SDK's InitializationStatus: the (empty) status handed to init listeners.
package com.google.android.gms.ads.initialization;

/**
 * An empty class here, while the ads SDK's type is an interface that reports each adapter's
 * status.
 */
public class InitializationStatus {
}

// Stand-in for the ads SDK's ObjectWrapper: holds one value.
package com.google.android.gms.dynamic;

public class ObjectWrapper<T> {
    public final T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }
}

/*
 * Callback that receives a new position as a single int.
 */
package app.callback;

public interface PositionListener {
    void onPositionChanged(int position);
}

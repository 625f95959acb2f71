/*
 * Receives progress with a rate, plus step changes and state changes as ints.
 */
package unnamed;

public interface ProgressCallbacks{
    void onProgressChanged(int progress,float rate);
    void onStepChanged(int step);
    void onStateChanged(int state);
}

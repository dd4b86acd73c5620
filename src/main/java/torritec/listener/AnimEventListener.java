/*
 * Callbacks for an animation's start, an int progress value and its end.
 */
package torritec.listener;

public interface AnimEventListener {
    void onStarted();

    void onProgress(int progress);

    void onFinished();
}

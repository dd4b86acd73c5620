package torritec.listener;

public interface FarmEventListener {
    void onStarted();

    void onProgress(int progress);

    void onFinished();
}

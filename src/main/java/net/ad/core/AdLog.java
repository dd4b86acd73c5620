package net.ad.core;

import android.util.Log;

final class AdLog {

    /**
     * Default tag for every helper except logError, which takes its own.
     */
    private static final String TAG = "nend_SDK";

    /**
     * 広告ログをコンソールに出力します。
     * 
     * @param priority
     *            出力ログレベル
     * @param tag
     *            ログに表示するタグ
     * @param message
     *            ログメッセージ
     * @param throwable
     *            例外オブジェクト（不要な場合にはnullを指定）
     * @return ログメッセージが出力されればLog.printlnの戻り値、 出力条件が満たせなかった場合には0。
     */
    private static int printLog(final int priority, final String tag, final String message, final Throwable throwable) {
        // Stays 0 when the level is filtered out.
        int nReturn = 0;
        if (isLoggable(tag, priority)) {
            // Frame 4 skips the VM and Thread.getStackTrace frames, printLog and the public
            // helper, naming the caller; adding a wrapper layer would shift it.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
            StringBuilder sb = new StringBuilder();
            sb.append(caller.getClassName());
            sb.append(".");
            sb.append(caller.getMethodName());
            sb.append(":");
            sb.append('\n');
            sb.append(message);
            // With a null throwable only the message is printed.
            if (throwable != null) {
                sb.append('\n');
                sb.append(Log.getStackTraceString(throwable));
            }
            // Log.println returns the number of bytes written.
            nReturn = Log.println(priority, tag, sb.toString());
        }

        return nReturn;
    }

    /**
     * @param message
     *            ログメッセージ
     * @return ログが出力されるかどうか
     * @see Log#v(String, String)
     */
    static int logVerbose(final String message) {
        return printLog(Log.VERBOSE, TAG, message, null);
    }

    /**
     * @param tag
     *            ログに表示するタグ
     * @param message
     *            ログメッセージ
     * @param throwable
     *            例外オブジェクト（不要な場合にはnullを指定）
     * @return ログが出力されるかどうか
     * @see Log#e(String, String)
     */
    static int logError(final String tag, final String message, final Throwable throwable) {
        return printLog(Log.ERROR, tag, message, throwable);
    }

    /**
     * @param errcode
     *            広告用エラーコード
     * @return ログが出力されるかどうか
     * @see Log#w(String, String)
     */
    static int logWarn(final AdErrorCode errcode) {
        return printLog(Log.WARN, TAG, errcode.getMessage(), null);
    }

    /**
     * コンソールにWARNレベルでログを出力します。
     * 
     * @param errcode
     *            広告用エラーコード
     * @param message
     *            ログメッセージ
     * @return ログが出力されるかどうか
     */
    static int logWarnWithDetail(final AdErrorCode errcode, final String message) {
        return printLog(Log.WARN, TAG, errcode.getMessage(message), null);
    }

    /**
     * コンソールにDEBUGレベルでスタックトレースを出力します。
     * 
     * @param errcode
     *            広告用エラーコード
     * @param throwable
     *            例外オブジェクト（不要な場合にはnullを指定）
     * 
     * @return ログが出力されるかどうか
     */
    static int logDebugWithThrowable(final AdErrorCode errcode, final Throwable throwable) {
        return printLog(Log.DEBUG, TAG, errcode.getMessage(), throwable);
    }

    /**
     * @param tag
     *            ログに表示するタグ
     * @param priority
     *            ログレベル
     * @return ログを出力してもよいかどうか
     */
    private static boolean isLoggable(final String tag, final int priority) {
        // Every level needs Log.isLoggable for the tag and AdClickTracker enabled; DEBUG and
        // VERBOSE also need verbose mode.
        boolean isLoggable = true;
        switch (priority) {
            case Log.DEBUG:
            case Log.VERBOSE:
                // Log.isLoggable defaults to INFO, so DEBUG and VERBOSE also need the tag's log
                // level raised on the device.
                isLoggable = Log.isLoggable(tag, priority) && AdClickTracker.isEnabled() && AdClickTracker.isVerboseEnabled();
                break;
            default:
                isLoggable = Log.isLoggable(tag, priority) && AdClickTracker.isEnabled();
                break;
        }
        return isLoggable;
    }

    /**
     * コンソールにDEBUGレベルでログを出力します。
     * 
     * @param message
     *            ログメッセージ
     * @return ログが出力されるかどうか
     * @see Log#d(String, String)
     */
    static int logDebug(final String message) {
        return printLog(Log.DEBUG, TAG, message, null);
    }

    /**
     * コンソールにWARNレベルでスタックトレースを出力します。
     * 
     * @param errcode
     *            広告用エラーコード
     * @param throwable
     *            例外オブジェクト（不要な場合にはnullを指定）
     * @return ログが出力されるかどうか
     * @see Log#w(String, Throwable)
     */
    static int logWarnWithThrowable(final AdErrorCode errcode, final Throwable throwable) {
        return printLog(Log.WARN, TAG, errcode.getMessage(), throwable);
    }

}

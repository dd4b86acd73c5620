/*
 * Callbacks that the menu's click handlers invoke after playing their tap sound.
 */
package torritec.menu;

/**
 * メインメニュー上部・下部ボタンのイベントリスナー。
 */
public interface MenuListener {
    void onCoinClicked();
    void onHelpConnected();   // オンライン時のヘルプ表示
    void onHelpOffline();     // オフライン時のヘルプ表示
    void onKillingTimeClicked();
}

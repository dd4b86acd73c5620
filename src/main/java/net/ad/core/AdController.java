package net.ad.core;

/**
 * 広告ビューコントローラクラスです。
 * 
 */
interface AdController extends AdInfo {

	/**
	 * @return 広告コンテンツ
	 */
	public String getAdContent();

	/**
	 * @param listener
	 *            イベントリスナ
	 */
	public void setListener(final AdViewListener listener);

	/**
	 * @return 広告の読み込みが完了している場合
	 */
	public boolean isReady();

	/**
	 * 広告を読み込みます。
	 */
	boolean load();

	/**
	 * 広告の読み込みを中止します。
	 */
	void cancelLoad();

	/**
	 * コントローラの広告表示情報を破棄します。
	 */
	public void destroy();
}

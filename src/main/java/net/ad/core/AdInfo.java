package net.ad.core;

/**
 * getRefreshInterval is in seconds; AdRefreshController multiplies it by 1000.
 */
interface AdInfo {
	/**
	 * @return 広告の横幅
	 */
	public int getWidth();

	/**
	 * @return 広告の高さ
	 */
	public int getHeight();

	/**
	 * @return 広告タイプ
	 */
	public AdType getAdType();

	/**
	 * @return 広告画像のURL
	 */
	public String getImageUrl();

	/**
	 * @return 広告主テキスト
	 */
	public String getTitle();

	/**
	 * @return 広告画像クリック時の飛び先URL
	 */
	public String getClickUrl();

	/**
	 * @return 画像更新間隔
	 */
	public int getRefreshInterval();
}

package com.ad_stir.webview;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for adstir's banner view (an ad service, not rebuilt here): an empty view of the
 * banner's size in dp, which loads and shows nothing.
 */
public class AdstirMraidView extends View {

	public enum AdSize {
		Size320x50(320, 50);

		final int width;
		final int height;

		AdSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	private final AdSize size;

	public AdstirMraidView(Context context, String mediaId, int spot, AdSize size, long interval) {
		super(context);
		this.size = size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}
}

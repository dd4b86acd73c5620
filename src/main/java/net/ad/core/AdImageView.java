/*
 * Image view that stretches an ad bitmap to fill its bounds and handles its own clicks. On a click
 * it first tells an optional AdClickListener, then passes the view and click URL to
 * AdClickTracker.
 */
package net.ad.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 広告表示用のImageView
 * 
 */
@SuppressLint("ViewConstructor")
final class AdImageView extends ImageView implements View.OnClickListener {

	private String clickUrl = "";
	
	private AdClickListener listener;
	
	/**
	 * 新たなAdImageViewを生成します。
	 * @param context
	 */
	AdImageView(final Context context) 
	{
		super(context);
		
		setScaleType(ScaleType.FIT_XY);
		
		setOnClickListener(this);
	}
	
	/**
	 * 広告画像をセットします。
	 * @param image 広告画像
	 * @param clickUrl 広告がクリックされた時の飛び先Url
	 */
	void setAdImage(final Bitmap image, final String clickUrl)
	{
		setImageBitmap(image);
		
		// A null URL keeps the previous one, so the starting empty string remains until a real URL
		// arrives.
		if (clickUrl != null) 
		{
			this.clickUrl = clickUrl;
		}
	}
	
	/**
	 * 広告クリックリスナーを指定します。
	 * @param listener
	 */
	void setClickListener(final AdClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		
		AdLog.logVerbose("click!! url: "+clickUrl);
		
		if(listener != null)listener.onClick(v);
		
		AdClickTracker.trackClick(v, clickUrl);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Clears the image when leaving the window, so a detached view no longer holds the bitmap.
		setImageDrawable(null);
	}
}

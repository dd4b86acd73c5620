/*
 * Callback invoked with the clicked view when an ad image is tapped.
 */
package net.ad.core;

import android.view.View;

/**
 * 広告クリックリスナーインターフェースです。
 * 
 */
interface AdClickListener {
	public void onClick(final View view);
}

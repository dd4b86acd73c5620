package jp.a.a;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Adlantis's banner view (an ad service, not rebuilt here): an empty view that loads
 * and shows nothing; AdlantisAdapter gives it the banner's size.
 */
public class aa extends View {

	public aa(Context context) {
		super(context);
	}
}

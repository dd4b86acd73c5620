/*
 * Shows the congratulation layout; any view routed to onBtnClicked closes the screen.
 */
package torritec.activity;

import android.os.Bundle;
import android.view.View;

import common.activity.BaseActivity;
import jp.co.telvivio.torritec.R;

public class ActCongratulation extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, as BaseActivity requires.
		setContentView(R.layout.activity_congratulation);
		super.onCreate(savedInstanceState);
	}

	public void onBtnClicked(View v) {
		finish();
	}
}

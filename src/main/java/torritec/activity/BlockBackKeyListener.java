/*
 * Returns true for every key, so a dialog using this listener consumes all keys, back included.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockBackKeyListener implements DialogInterface.OnKeyListener {

	final ActMain main;

	BlockBackKeyListener(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		return true;
	}

}

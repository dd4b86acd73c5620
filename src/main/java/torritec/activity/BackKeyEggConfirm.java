/*
 * Handles Back on the egg confirm dialog. On key release it plays the state sound with false,
 * closes only that confirm through ActMain and sets selectEnabled true, so the egg list accepts
 * taps again.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class BackKeyEggConfirm implements DialogInterface.OnKeyListener {
	final ActMain activity;
	BackKeyEggConfirm(final ActMain act) {
		activity = act;
	}
	
    @Override  
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	// Back on release matches the Cancel button: it closes only the confirm and re-arms
    	// selection.
    	if(event.getAction() == KeyEvent.ACTION_UP){
    		if(keyCode == KeyEvent.KEYCODE_BACK) {
    			SoundManager.getInstance().playSoundForState(false);
    			activity.dismissConfirmSelectDialog();
				activity.selectEnabled = true;
    		}
    	}
        // False keeps default Back handling.
        return false;  
    }

}

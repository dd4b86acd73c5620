/*
 * Back key listener for the love confirm dialog. On release it plays the state sound with false,
 * closes that confirm through dismissConfirmSelectLoveDialog and sets selectEnabled true, which is
 * the same state LoveConfirmClick's Cancel leaves.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class BackKeyLoveConfirm implements DialogInterface.OnKeyListener {
	final ActMain activity;
	BackKeyLoveConfirm(final ActMain act) {
		activity = act;
	}
	
    @Override  
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	// Back on release matches the Cancel button: it closes only the confirm and re-arms
    	// selection.
    	if(event.getAction() == KeyEvent.ACTION_UP){
    		if(keyCode == KeyEvent.KEYCODE_BACK) {
    			SoundManager.getInstance().playSoundForState(false);
    			activity.dismissConfirmSelectLoveDialog();
				activity.selectEnabled = true;
    		}
    	}
        // False keeps default Back handling.
        return false;  
    }

}

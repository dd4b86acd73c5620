/*
 * Back key listener for the scene unlock dialog. On key release it plays the state sound with
 * false, closes that dialog through dismissUnlockSceneDialog and sets selectEnabled true so
 * selection can start again.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class BackKeySceneUnlock implements DialogInterface.OnKeyListener {
	final ActMain activity;
	BackKeySceneUnlock(final ActMain act) {
		activity = act;
	}
	
    @Override  
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	// Back on release matches Cancel: it closes the unlock dialog and re-arms selection.
    	if(event.getAction() == KeyEvent.ACTION_UP){
    		if(keyCode == KeyEvent.KEYCODE_BACK) {
    			SoundManager.getInstance().playSoundForState(false);
    			activity.dismissUnlockSceneDialog();
				activity.selectEnabled = true;
    		}
    	}
        // False keeps default Back handling.
        return false;  
    }

}

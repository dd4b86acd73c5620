/*
 * Back key listener for the scene select dialog. On key release it plays the state sound with
 * false, sets ActMain.refreshNeeded and calls setReadyToAct on the "Farm" fragment when present,
 * the same steps as BackKeyPairSelect.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;
import torritec.screen.FarmFragment;

class BackKeySceneSelect implements DialogInterface.OnKeyListener {
	final ActMain activity;
	BackKeySceneSelect(final ActMain act) {
		activity = act;
	}
	
    @Override  
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	// Filtering on ACTION_UP makes one Back press act once.
    	if(event.getAction() == KeyEvent.ACTION_UP){
    		if(keyCode == KeyEvent.KEYCODE_BACK) {
    			SoundManager.getInstance().playSoundForState(false);
    			// refreshNeeded is set before the fragment lookup, so it is set even when no
    			// "Farm" fragment is found.
    			activity.refreshNeeded = true;
    			
				// The fragment may not be attached, which is why the result is null-checked.
				final FarmFragment fp = (FarmFragment) activity.getSupportFragmentManager().findFragmentByTag("Farm");
				if (fp != null) {
					fp.setReadyToAct();
				}
    		}
    	}
        // False keeps the dialog's default Back handling running.
        return false;  
    }

}

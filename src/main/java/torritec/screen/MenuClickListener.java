/*
 * Handles the four menu buttons of the egg room, and each one opens its own selection flow in
 * ActMain. Before opening a flow, it clears the fragment's refreshNeeded flag, so later taps are
 * ignored until something else sets the flag again.
 */
package torritec.screen;

import android.view.View;

import jp.co.telvivio.torritec.R;

import torritec.activity.ActMain;
import torritec.billing.SoundManager;

class MenuClickListener implements View.OnClickListener {
	final EggRoomFragment screen;

	MenuClickListener(EggRoomFragment fragment) {
		screen = fragment;
	}

	@Override
	public void onClick(View v) {
		// Both the fragment flag and the activity check must hold; otherwise nothing happens and
		// no sound plays.
		if (screen.refreshNeeded && ((ActMain) screen.getActivity()).isRefreshNeeded()) {
			screen.refreshNeeded = false;
			SoundManager.getInstance().playSound(10);
			switch (v.getId()) {
			case R.id.SelectEggB:
				((ActMain) screen.getActivity()).showSelectEggFlow();
				break;
			case R.id.SelectLoveB:
				((ActMain) screen.getActivity()).showSelectLoveFlow();
				break;
			case R.id.SelectNestB:
				((ActMain) screen.getActivity()).showSelectNestFlow();
				break;
			case R.id.SelectItemB:
				((ActMain) screen.getActivity()).showSelectItemFlow();
				break;
			}
		}
	}
}

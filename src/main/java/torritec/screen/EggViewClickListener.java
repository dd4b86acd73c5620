/*
 * Routes taps on the egg background view to one of four animation views, picked by GameData.mode.
 */
package torritec.screen;

import android.view.View;

import jp.co.telvivio.torritec.R;

import torritec.data.GameData;

class EggViewClickListener implements View.OnClickListener {
	final EggRoomFragment screen;

	EggViewClickListener(EggRoomFragment fragment) {
		screen = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.EggBGV:
			// Only modes 1 to 4 do anything; any other mode, or a null view for the mode, leaves
			// the tap unhandled.
			switch (GameData.getInstance().mode) {
			case 1:
				if (screen.mushroomView != null) {
					screen.mushroomView.loop();
				}
				break;
			case 2:
				if (screen.mosquitoView != null) {
					screen.mosquitoView.tick();
				}
				break;
			case 3:
				if (screen.virusView != null) {
					screen.virusView.step();
				}
				break;
			case 4:
				if (screen.birdView != null) {
					screen.birdView.loop();
				}
				break;
			}
			break;
		}
	}
}

/*
 * Maps a tap on one of nine album icon cells to an entry index on the current page. When that
 * entry's effect has x equal to 1, it asks ActMain to select the entry's monster slot. The
 * fragment's inputEnabled flag is closed at the start and reopened only when the tap leads
 * nowhere.
 */
package torritec.screen;

import android.view.View;

import jp.co.telvivio.torritec.R;

import torritec.activity.ActMain;
import torritec.billing.SoundManager;
import torritec.data.GameDataStore;

class CellClickListener implements View.OnClickListener {
	final AlbumFragment screen;

	CellClickListener(AlbumFragment fragment) {
		screen = fragment;
	}

	@Override
	public void onClick(View v) {
		if (screen.inputEnabled && ((ActMain) screen.getActivity()).isRefreshNeeded()) {
			// Closing input here stops further taps from being handled until something reopens it.
			screen.inputEnabled = false;
			SoundManager.getInstance().playSound(10);
			int num = 0;
			switch (v.getId()) {
			case R.id.Icon001Cell:
				num = 0;
				break;
			case R.id.Icon002Cell:
				num = 1;
				break;
			case R.id.Icon003Cell:
				num = 2;
				break;
			case R.id.Icon004Cell:
				num = 3;
				break;
			case R.id.Icon005Cell:
				num = 4;
				break;
			case R.id.Icon006Cell:
				num = 5;
				break;
			case R.id.Icon007Cell:
				num = 6;
				break;
			case R.id.Icon008Cell:
				num = 7;
				break;
			case R.id.Icon009Cell:
				num = 8;
				break;
			default:
				return;
			}
			// Turns the cell position into an index across pages; with nine cell ids and page 2,
			// Icon003Cell gives 2 + 9 * 2 = 20.
			num += screen.iconCellIds.length * screen.page;
			if (screen.entries != null && screen.entries.size() > num && num >= 0) {
				if (screen.entries.get(num) != null && screen.entries.get(num).effect != null
						&& screen.entries.get(num).effect.x == 1) {
					if (screen.entries.get(num).effect.kind == 1) {
						// The entry number is passed one-based, so index 20 is sent as 21.
						GameDataStore.getInstance().setMonsterNew(0, num + 1);
					}
					((ActMain) screen.getActivity()).selectLoveSlot(screen.entries.get(num).monster.id);
				} else {
					// Nothing was selected, so input is reopened here; otherwise the screen would
					// stay locked.
					screen.inputEnabled = true;
				}
			} else {
				screen.inputEnabled = true;
			}
		}
	}
}

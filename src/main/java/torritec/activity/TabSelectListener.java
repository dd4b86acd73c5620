/*
 * Switches the main screen's tabs when a tab button is clicked. A click acts only when
 * refreshNeeded is set, every present fragment reports ready, and the back-key lock, processing,
 * waiting and magic square flags are all clear. It then clears refreshNeeded, so later clicks are
 * ignored until some handler sets it again.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.screen.AlbumFragment;
import torritec.screen.EggRoomFragment;
import torritec.screen.FarmFragment;
import torritec.screen.GashaponFragment;
import torritec.billing.SoundManager;

class TabSelectListener implements View.OnClickListener {

	final ActMain main;

	TabSelectListener(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		if (main.refreshNeeded) {
			// A missing fragment counts as ready
			EggRoomFragment eggRoom = (EggRoomFragment) main.getSupportFragmentManager().findFragmentByTag("Egg");
			// The egg room's readiness is read from its isRefreshNeeded result.
			boolean eggReady = eggRoom != null ? eggRoom.isRefreshNeeded() : true;
			FarmFragment farm = (FarmFragment) main.getSupportFragmentManager().findFragmentByTag("Farm");
			boolean farmReady = farm != null ? farm.isReadyToAct() : true;
			GashaponFragment materialFragment = (GashaponFragment) main.getSupportFragmentManager().findFragmentByTag("Material");
			boolean materialReady = materialFragment != null ? materialFragment.isInputEnabled() : true;
			AlbumFragment book = (AlbumFragment) main.getSupportFragmentManager().findFragmentByTag("Book");
			boolean bookReady = book != null ? book.isInputEnabled() : true;
			if (eggReady && farmReady && materialReady && bookReady && !main.backKeyLocked && !main.processing && !main.waiting && !main.magicSquareShown) {
				main.refreshNeeded = false;
				SoundManager.getInstance().playSound(10);
				// Re-enabling the old tab and disabling the clicked one keeps the current tab's
				// button from being clicked again.
				View oldTab = main.findViewById(main.tabButtonIds[main.currentTab]);
				if (oldTab != null) {
					oldTab.setEnabled(true);
				}
				view.setEnabled(false);
				switch (view.getId()) {
				case R.id.Tab1B:
					// switchTab receives the old index before currentTab changes. For example,
					// from tab 0, Tab3B calls switchTab(0, 2, false) and then sets currentTab to
					// 2.
					main.switchTab(main.currentTab, 0, false);
					main.currentTab = 0;
					break;
				case R.id.Tab2B:
					main.switchTab(main.currentTab, 1, false);
					main.currentTab = 1;
					break;
				case R.id.Tab3B:
					main.switchTab(main.currentTab, 2, false);
					main.currentTab = 2;
					break;
				case R.id.Tab4B:
					main.switchTab(main.currentTab, 3, false);
					main.currentTab = 3;
					break;
				}
			}
		}
	}

}

/*
 * Posted task that detaches itself from the main handler, disables the current tab's button, and
 * reloads that tab through switchTab, passing -1 as the previous tab.
 */
package torritec.activity;

import android.view.View;

class TabResetRunnable implements Runnable {

	final ActMain main;

	TabResetRunnable(ActMain main) {
		this.main = main;
	}

	@Override
	public void run() {
		if (main.handler != null) {
			main.handler.removeCallbacks(this);
			main.handler = null;
		}
		View tabButton = main.findViewById(main.tabButtonIds[main.currentTab]);
		if (tabButton != null) {
			tabButton.setEnabled(false);
		}
		main.switchTab(-1, main.currentTab, false);
	}

}

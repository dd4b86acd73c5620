/*
 * PresentCheck's reply goes to InvitationReceiveCallback. reloadPresents derives the pending award
 * numbers from the invitation and received counts, and updateView refreshes the list and shows the
 * notice when any are pending. onPause credits the pending presents once and clears the list.
 */
package torritec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import common.activity.BaseActivity;
import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;
import torritec.menu.PrizeTable;
import torritec.rewards.PresentCheck;

/**
 * Received presents: PresentCheck counts the friends who entered the user's code, and the presents
 * of those not yet received are listed, then taken when the screen is left.
 */
public class ActInvitationReceive extends BaseActivity {

	/** Award numbers of the presents not yet received; null before PresentCheck answers. */
	List presents = null;
	private ReceivedPresentAdapter adapter;

	final void reloadPresents() {
		GamePreferences prefs = GamePreferences.getInstance();
		// buildLevelList gets the total invitation count and the count already received.
		presents = PrizeTable.buildLevelList(prefs.getInvitationCount(), prefs.getReceivedCount());
	}

	final void updateView() {
		adapter.notifyDataSetChanged();
		if (presents != null && presents.size() > 0) {
			// The notice is only ever shown here, never hidden.
			findViewById(R.id.InvitationDlg).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invitation_receive);
		super.onCreate(savedInstanceState);

		adapter = new ReceivedPresentAdapter(this);
		((ListView) findViewById(R.id.PresentLV)).setAdapter(adapter);
		findViewById(R.id.DialogOKB).setOnClickListener(new InvitationDialogCloseListener(this));
		PresentCheck.start(new InvitationReceiveCallback(this));
	}

	/**
	 * The listed presents are taken here, after their rows were numbered from the count before them.
	 */
	@Override
	protected void onPause() {
		if (presents != null) {
			GamePreferences prefs = GamePreferences.getInstance();
			for (Object awardNo : presents) {
				// For example, two pending presents add both their TP amounts to the coin count
				// and raise the received count by 2.
				prefs.setHaveDCoinNum(prefs.getHaveDCoinNum() + PrizeTable.getTpAmount((Integer) awardNo));
			}
			prefs.setReceivedCount(prefs.getReceivedCount() + presents.size());
			// Cleared so the next pause adds nothing unless the list has been reloaded.
			presents = null;
			updateView();
		}
		super.onPause();
	}

	public void onBtnClicked(View v) {
		finish();
	}
}

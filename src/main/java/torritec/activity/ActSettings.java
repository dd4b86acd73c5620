/*
 * Settings screen: it inflates its layout, sends the back, sound, help and invitation buttons to
 * one shared SettingsClickListener, shows the stored sound switch as the sound button's selected
 * state, and reports its start and stop to TrackingManager.
 */
package torritec.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import common.activity.BaseActivity;
import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;
import torritec.billing.TrackingManager;

public class ActSettings extends BaseActivity {

	private final int[] buttonIds = new int[] { R.id.BackB, R.id.SoundB, R.id.HelpB, R.id.InvitationB };

	/**
	 * Does nothing when the layout has no sound button.
	 */
	final void refreshSoundButton() {
		View soundButton = findViewById(R.id.SoundB);
		if (soundButton != null) {
			soundButton.setSelected(GamePreferences.getInstance().getSoundSwitch());
		}
	}

	private void bindButtonListeners() {
		SettingsClickListener clickListener = new SettingsClickListener(this);
		for (int id : buttonIds) {
			View button = findViewById(id);
			if (button != null) {
				button.setOnClickListener(clickListener);
			}
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_settings);
		super.onCreate(savedInstanceState);

		// The volume keys adjust the music stream while this screen is showing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		refreshSoundButton();
		bindButtonListeners();
	}

	@Override
	public void onStart() {
		super.onStart();
		TrackingManager.onActivityStart(this);
		TrackingManager.trackScreen("Option Screen");
	}

	@Override
	public void onStop() {
		// Stop is reported before super.onStop, the mirror of start being reported after
		// super.onStart.
		TrackingManager.onActivityStop(this);
		super.onStop();
	}

}

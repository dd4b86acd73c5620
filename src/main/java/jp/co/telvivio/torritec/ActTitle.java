/*
 * Shows the title screen. It starts a background load of game data and sounds, and it asks
 * InvitedCode for a user id when none is stored. A loading view that consumes touches stays up
 * until both finish. TitleLoadTask and TitleCallback set the package-visible flags taskFinished
 * and dataLoaded, and each then calls hideLoadingView, so the view goes away only after the later
 * of the two. Buttons open the main game, credit or congratulation screen. onDestroy waits for the
 * load to end before releasing sounds, game data, the store and billing.
 */
package jp.co.telvivio.torritec;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.activity.BaseActivity;
import common.log.DebugLog;
import common.util.AppVersion;
import common.util.TouchListeners;

import torritec.activity.ActCongratulation;
import torritec.activity.ActCredit;
import torritec.activity.ActMain;
import torritec.billing.BillingManager;
import torritec.billing.SoundManager;
import torritec.billing.TrackingManager;
import torritec.data.GameData;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;
import torritec.rewards.InvitedCode;

/**
 * タイトルActivity
 */
public class ActTitle extends BaseActivity {
	
	/**
	 * Loading overlay; it is set to null in onDestroy, so later calls to hideLoadingView skip it.
	 */
	private View loadingView = null;
	
	/**
	 * True once a user id is known, either already stored or reported through TitleCallback.
	 */
	boolean dataLoaded = false;
	boolean taskFinished = false;
	
	/**
	 * Blocks a second tap in onBtnClicked until onResume sets it again.
	 */
	private boolean canClick = true;
	private TitleLoadTask loadTask = null;
	/**
	 * Records that the game screen was opened, so onResume checks the congratulation button again
	 * on return.
	 */
	private boolean startingGame = false;
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();

		// サウンドファイルの再生
		SoundManager.getInstance().playSoundForState(false);
	}

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // レイアウトファイル設定
        setContentView(R.layout.activity_title);
        
        super.onCreate(savedInstanceState);
        
		// Volume keys adjust music volume while this screen is shown.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
		loadingView = findViewById(R.id.LoadingView);
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			
			loadingView.setOnTouchListener(TouchListeners.createTouchConsumer());
		}
		
		// Preferences are set up before the load task and the user id read below, because both use
		// them.
		GamePreferences.getInstance().initPreferences(getApplicationContext());
		
		// 重いのでスレッドを立てる：ファイル読み込み
		taskFinished = false;
		loadTask = new TitleLoadTask(this);
		loadTask.execute(new String[]{""});
		
		String userId = GamePreferences.getInstance().getUserId();
		// A null or empty id leaves the loading view up until InvitedCode answers through
		// TitleCallback.
		if (userId == null || userId.equals("")) {
			dataLoaded = false;
			InvitedCode.start(new TitleCallback(this));
		} else {
			dataLoaded = true;

			// This hides the view only if the load task has already finished; otherwise
			// onLoadFinished hides it later.
			hideLoadingView();
		}
		
	    TextView view = (TextView)findViewById(R.id.VersionTV);
		if (view != null) {
			view.setText(String.format("version %s", AppVersion.getVersionName(getApplicationContext())));
		}
	}

	/**
	 * Hides the overlay only when the load and the user id are both done, so it acts only on the
	 * second of the two calls.
	 */
	final void hideLoadingView() {
		if (taskFinished && dataLoaded && loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	final void showCongratulationButton() {
		View view = findViewById(R.id.CongratulationB);
		if (view != null) {
			// The button is visible only when GameData reports full completion.
			if (GameData.getInstance().hasFullCompletion()) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
	    
		loadingView = null;
		
		// A load still running uses the store, data and sounds, so it finishes before they go.
		try {
			// get() blocks until doInBackground returns; an interruption or a failed load is only
			// logged, and teardown continues.
			loadTask.get();
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}

	    // サウンド解放
		SoundManager.getInstance().releaseSounds();

		GameData.getInstance().release();
	    
	    GameDataStore.getInstance().close();
	    
	    BillingManager.getInstance().release(this);
	    
	    super.onDestroy();
	}
	
	@Override
	public void onTitleReady() {
	}

	public void onBtnClicked(View v) {
		if (canClick == true) {
			canClick = false;

			Intent intent = new Intent();
			
			SoundManager.getInstance().playSound(10);
			
			switch (v.getId()) {
			case R.id.GameStartB:

				startingGame = true;
				
				intent.setClass(getApplicationContext(), ActMain.class);
				break;

			case R.id.InfoB:

				intent.setClass(getApplicationContext(), ActCredit.class);
				break;
				
			case R.id.CongratulationB:

				intent.setClass(getApplicationContext(), ActCongratulation.class);
				break;
				
			default:

				canClick = true;
				break;
			}
			
			if (intent != null) {
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		
		// Buttons work again after returning from any screen opened here.
		canClick = true;
		
		if (startingGame) {
			startingGame = false;
			// The game screen may have changed completion, so the button is checked again.
			showCongratulationButton();
		}
		
		// Prepares the ad SDK helper for this activity on each resume.
		com.amoad.amoadsdk.ActivityHelper.prepare(this);
	}
	
	int counter = 0;
	
    @Override
    public void onStart() {
        
    	super.onStart();
    	
        // [Analytics]
        TrackingManager.onActivityStart(this);

        // [Analytics] Screenタグ
        TrackingManager.trackScreen("Top Screen");
    }

    @Override
    public void onStop() {
        
    	super.onStop();
    	
        // [Analytics]
        TrackingManager.onActivityStop(this);
    }

}

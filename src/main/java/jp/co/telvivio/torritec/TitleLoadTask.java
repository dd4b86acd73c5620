/*
 * Loads game state off the main thread for the title screen. It opens the data store, sets up and
 * reloads GameData, and loads sounds. It then copies saved selections, progress and trouble state
 * from preferences into GameData fields. Back on the main thread it updates the congratulation
 * button, sets taskFinished and tries to hide the loading view. The raw AsyncTask overrides only
 * cast their arguments and forward them to the typed methods.
 */
package jp.co.telvivio.torritec;

import android.os.AsyncTask;

import torritec.billing.SoundManager;
import torritec.billing.TrackingManager;
import torritec.data.GameData;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;

/**
 * タイトルのReload処理
 */
class TitleLoadTask extends AsyncTask {

	final ActTitle activity;

	TitleLoadTask(ActTitle activity) {
		this.activity = activity;
	}
	
    protected String doInBackground(String... params) {
		
		// オープン
		GameDataStore.getInstance().open(activity.getApplicationContext());

	    // データ設定
	    GameData.getInstance().initialize(activity.getApplicationContext());
	    
		// データの更新
	    GameData.getInstance().reloadData();

		// サウンドファイルの読み込み
		SoundManager.getInstance().loadSounds(activity.getApplicationContext());
		
		// Saved selections and progress are copied onto the shared GameData after reload, so other
		// screens read them from there.
		GameData.getInstance().selectedEggIndex = GamePreferences.getInstance().getSelectedEggId();
		GameData.getInstance().selectedSummaryIndex = GamePreferences.getInstance().getSelectedLoveId();
		GameData.getInstance().selectedNestIndex = GamePreferences.getInstance().getSelectedNestId();
		GameData.getInstance().selectedDetailIndex = GamePreferences.getInstance().getSelectedItemId();
		GameData.getInstance().progressEnergy = GamePreferences.getInstance().getProgressEnergy();
		GameData.getInstance().progressLove = GamePreferences.getInstance().getProgressLove();
		GameData.getInstance().progressItem = GamePreferences.getInstance().getProgressItem();
		GameData.getInstance().selectedEnvironmentIndex = GamePreferences.getInstance().getSelectedEnvironmentId();
		GameData.getInstance().selectedPair1Index = GamePreferences.getInstance().getSelectedPair1Id();
		GameData.getInstance().selectedPair2Index = GamePreferences.getInstance().getSelectedPair2Id();
		
		GameData.getInstance().mode = GamePreferences.getInstance().getKindOfTrouble();
		GameData.getInstance().state = GamePreferences.getInstance().getTermOfTrouble();
		GameData.getInstance().progressPair = GamePreferences.getInstance().getProgressPair();
		GameData.getInstance().bornEggIndex = GamePreferences.getInstance().getBornEggId();

		// [Analytics]
        if (GameData.getInstance().hasFullCompletion() && GamePreferences.getInstance().getShowCongratulationDlg() == false) {
        	
        	// The flag is set before tracking, so the game-clear event is sent only while the flag
        	// is still unset.
        	GamePreferences.getInstance().setShowCongratulationDlg(true);

    		TrackingManager.trackEvent("Game", "Notificate", "GameClear", 0L);
        }
        
		return null;
    }

    /**
     * 読み込み完了後の処理
     */
    protected void onLoadFinished(String result) {
        super.onPostExecute(result);
        
        // Runs on the main thread, so views can be changed; the button reflects the completion
        // loaded above.
        this.activity.showCongratulationButton();
        
        // Marked done before hiding, because hideLoadingView also needs dataLoaded.
        this.activity.taskFinished = true;

		this.activity.hideLoadingView();
    }

    @Override
    protected Object doInBackground(Object... value) {

        return doInBackground((String[]) value);
    }

    @Override
    protected void onPostExecute(Object value) {

        // Passes the result, which the load always returns as null, to onLoadFinished on the main
        // thread.
        onLoadFinished((String) value);
    }
}

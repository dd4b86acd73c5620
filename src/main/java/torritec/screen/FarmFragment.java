/*
 * Runs the farm screen, where a selected pair of monsters in a selected scene fills an affinity
 * meter until an egg is produced. All game state lives in the GameData and GameDataStore
 * singletons. onResume loads the selection, progress and any waiting egg from GamePreferences,
 * adds the whole update intervals passed since the last pause to elapsedSeconds, refreshes the
 * views and starts a daemon worker running FarmTickRunnable; onPause stops it and saves the same
 * state back. advanceProgress moves the meter and picks the egg, posting 0 to FarmUpdateHandler
 * when an egg is born and 1 when a batch of ticks ends.
 */
package torritec.screen;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import common.fragment.ViewSizeFragment;
import jp.co.telvivio.torritec.R;
import torritec.billing.TrackingManager;
import torritec.data.Bonus;
import torritec.data.GameData;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;
import torritec.data.Monster;
import torritec.menu.MenuButtons;
import torritec.menu.PrizeOdds;
import torritec.view.MessageAnimView;
import torritec.view.MeterView;

/**
 * Farm screen for hatching monsters.
 */
public class FarmFragment extends ViewSizeFragment {
    private static final int SCREEN_INDEX = 0;
    private final int[] buttonIds = { R.id.SelectPairB, R.id.SelectEnvironmentB };
    /**
     * At most one worker exists at a time: startTimer stops any existing thread before making
     * another.
     */
    private Thread workerThread = null;
    private Handler handler = null;
    ImageView bgImage = null;
    ImageView monster1Image = null;
    ImageView monster2Image = null;
    ImageView eggImage = null;
    private ImageView affinityIcon = null;
    private MeterView meter = null;
    private MessageAnimView pairMessageView = null;
    /**
     * Converts time away into ticks in onResume: 65,400 ms since the last pause adds 65 to
     * elapsedSeconds, and the 400 ms remainder is dropped.
     */
    long updateIntervalMs = 1000L;
    /**
     * A value of 0 or less means no target has been computed yet; computeProgress fills it in, and
     * onPairSelected and onSceneSelected reset it to 0 so it is rebuilt.
     */
    private long cachedTarget = 0L;
    int elapsedSeconds = 0;
    private int unusedCounter = 0;
    boolean running = true;
    /**
     * Gates the help, coin and offline menu actions; FarmCallbackAdapter clears it, and onResume,
     * setReadyToAct and the offline dialog's OK button set it.
     */
    boolean readyToAct = true;

    // Percentage of the pair's target time reached so far, plus one.
    private int computeProgress() {
        int progress = 0;
        long elapsed = GameData.getInstance().progressPair;
        long target = this.cachedTarget;
        // A non-positive cache is rebuilt from the width of each selected monster and the level of
        // the selected scene; an unselected or out-of-range index contributes 0. If calcScaledSum
        // gives 0 or less, progress stays 0.
        if (target <= 0L) {
            int lv1 = 0;
            int lv2 = 0;
            int rankValue = 0;
            List<Monster> monsters = GameData.getInstance().getMonsters();
            if (monsters != null && monsters.size() > GameData.getInstance().selectedPair1Index && GameData.getInstance().selectedPair1Index >= 0) {
                lv1 = monsters.get(GameData.getInstance().selectedPair1Index).width;
            }
            if (monsters != null && monsters.size() > GameData.getInstance().selectedPair2Index && GameData.getInstance().selectedPair2Index >= 0) {
                lv2 = monsters.get(GameData.getInstance().selectedPair2Index).width;
            }
            List<Bonus> bonuses = GameData.getInstance().getScenes();
            if (bonuses != null && bonuses.size() > GameData.getInstance().selectedEnvironmentIndex && GameData.getInstance().selectedEnvironmentIndex >= 0) {
                rankValue = bonuses.get(GameData.getInstance().selectedEnvironmentIndex).level;
            }
            target = PrizeOdds.calcScaledSum(lv1, lv2, rankValue);
            this.cachedTarget = target;
        }
        if (target > 0L) {
            // The cast truncates toward zero. With target 120: elapsed 30 gives 25 + 1 = 26,
            // elapsed -1 gives 0 + 1 = 1, and elapsed 119 gives 99 + 1 = 100, which
            // advanceProgress treats as full one tick before elapsed reaches the target.
            progress = (int) (elapsed * 100.0f / (float) target) + 1;
        }
        return progress;
    }

    /**
     * Skips the update once onDestroyView has released the meter.
     */
    final void refreshMeter() {
        if (this.meter != null) {
            this.meter.setCurProgress(computeProgress());
        }
    }

    private void refreshStage() {
        new EnvironmentImageTask(this).execute(new String[] { "" });
    }

    private void refreshPurchaseState() {
        new MirroredImageTask(this).execute(new String[] { "" });
        new TamamonImageTask(this).execute(new String[] { "" });
    }

    final void refreshItems() {
        new EggImageTask(this).execute(new String[] { "" });
    }

    private void updateSceneText() {
        TextView sceneText = (TextView) getView().findViewById(R.id.SceneTV);
        if (sceneText != null) {
            List<Bonus> bonuses = GameData.getInstance().getScenes();
            if (bonuses != null && bonuses.size() > GameData.getInstance().selectedEnvironmentIndex && GameData.getInstance().selectedEnvironmentIndex >= 0) {
                sceneText.setText(bonuses.get(GameData.getInstance().selectedEnvironmentIndex).name);
            }
        }
    }

    private void updatePairButton() {
        View pairButton = getView().findViewById(R.id.SelectPairB);
        if (pairButton != null) {
            // Pairing needs two unlocked monsters; with fewer, the button is disabled.
            pairButton.setEnabled(GameDataStore.getInstance().countUnlockedMonsters() >= 2);
        }
    }

    /**
     * With both slots chosen, a running hint stops. Otherwise the hint starts only if it is not
     * running, is not marked finished in preferences, and at least two monsters are unlocked.
     */
    private void refreshPairMessage() {
        if (GameData.getInstance().selectedPair1Index >= 0 && GameData.getInstance().selectedPair2Index >= 0) {
            if (this.pairMessageView != null && this.pairMessageView.running) {
                this.pairMessageView.stop();
            }
            return;
        }
        if (this.pairMessageView != null && !this.pairMessageView.running && !GamePreferences.getInstance().getFinishedSelectPairMessage() && GameDataStore.getInstance().countUnlockedMonsters() >= 2) {
            this.pairMessageView.start(1, null);
        }
    }

    /**
     * Created lazily because onDestroyView nulls it; the next onResume makes a new one before the
     * worker starts.
     */
    private void ensureHandler() {
        if (this.handler == null) {
            this.handler = new FarmUpdateHandler(this);
        }
    }

    private void startTimer() {
        if (this.workerThread != null) {
            stopTimer();
        }
        this.workerThread = new Thread(new FarmTickRunnable(this));
        this.workerThread.setDaemon(true);
        // Set before start so the new worker does not see the false left behind by stopTimer.
        this.running = true;
        this.workerThread.start();
    }

    private void postUpdate() {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(0);
        }
    }

    private void postDone() {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(1);
        }
    }

    private void stopTimer() {
        if (this.workerThread != null) {
            this.running = false;
            this.workerThread.interrupt();
            this.workerThread = null;
        }
    }

    /**
     * Adds one unit to progressPair per tick, for up to ticks ticks. It returns without any
     * message when either pair slot is unselected or an egg is already waiting, and it stops early
     * when the meter fills.
     */
    void advanceProgress(int ticks) {
        int levelValue = 0;
        int partnerValue = 0;
        int condValue = 0;
        int eggId = -1;
        if (GameData.getInstance().selectedPair1Index < 0 || GameData.getInstance().selectedPair2Index < 0) {
            return;
        }
        for (int i = 0; i < ticks; ++i) {
            // A waiting egg freezes the meter until onEggCollected clears bornEggIndex and sets
            // progress to 0.
            if (GameData.getInstance().bornEggIndex >= 0) {
                return;
            }
            GameData.getInstance().progressPair = GameData.getInstance().progressPair + 1L;
            if (computeProgress() < 100) continue;
            // Meter is full: pick the egg from the pair and the environment.
            GameData.getInstance().progressPair = -1L;
            List<Monster> monsters = GameData.getInstance().getMonsters();
            if (monsters != null && monsters.size() > GameData.getInstance().selectedPair1Index && GameData.getInstance().selectedPair1Index >= 0) {
                // The rank uses the monsters' count and the scene's value, not the width and level
                // used for the target.
                levelValue = monsters.get(GameData.getInstance().selectedPair1Index).count;
            }
            if (monsters != null && monsters.size() > GameData.getInstance().selectedPair2Index && GameData.getInstance().selectedPair2Index >= 0) {
                partnerValue = monsters.get(GameData.getInstance().selectedPair2Index).count;
            }
            List<Bonus> bonuses = GameData.getInstance().getScenes();
            if (bonuses != null && bonuses.size() > GameData.getInstance().selectedEnvironmentIndex && GameData.getInstance().selectedEnvironmentIndex >= 0) {
                condValue = bonuses.get(GameData.getInstance().selectedEnvironmentIndex).value;
            }
            eggId = GameDataStore.getInstance().findEggIdByRank(PrizeOdds.computeEggRank(levelValue, partnerValue, condValue));
            if (eggId >= 0) {
                // Stored one lower: onEggCollected adds 1 back, so egg id 4 is saved as 3 and
                // credited as 4.
                GameData.getInstance().bornEggIndex = eggId - 1;
                postUpdate();
            }
            // postDone follows every fill, preceded by postUpdate only when an egg was born.
            postDone();
            return;
        }
        // Reached when all ticks pass without filling the meter, including a ticks value of 0 or
        // less.
        postDone();
    }

    private void bindMeter(View root) {
        View meterCompatibility = root.findViewById(R.id.MeterCompatibilityV);
        if (meterCompatibility != null) {
            ImageView titleView = (ImageView) meterCompatibility.findViewById(R.id.MeterTitleIV);
            if (titleView != null) {
                titleView.setImageResource(R.drawable.farm_meter_affinity);
            }
            this.affinityIcon = (ImageView) meterCompatibility.findViewById(R.id.IconIV);
            if (this.affinityIcon != null) {
                this.affinityIcon.setVisibility(View.VISIBLE);
                this.affinityIcon.setImageResource(R.drawable.farm_affinity_icon);
            }
            this.meter = (MeterView) meterCompatibility.findViewById(R.id.MeterV);
            if (this.meter != null) {
                if (GameData.getInstance().progressPair <= 0L) {
                    GameData.getInstance().progressPair = -1L;
                }
                this.meter.setAscProgress(true);
                this.meter.setCurProgress(computeProgress());
            }
        }
    }

    private void bindClicks(View root) {
        PairEnvironmentClickListener clickListener = new PairEnvironmentClickListener(this);
        for (int id : this.buttonIds) {
            View button = root.findViewById(id);
            if (button != null) {
                button.setOnClickListener(clickListener);
            }
        }
    }

    public void onPairSelected() {
        refreshPurchaseState();
        updateCoinText(getView());
        // Reset so computeProgress rebuilds the target for the new pair; the scene's level feeds
        // the target too, so onSceneSelected resets it the same way.
        this.cachedTarget = 0L;
        GameData.getInstance().progressPair = 0L;
        refreshPairMessage();
        GamePreferences.getInstance().setFinishedSelectPairMessage(true);
    }

    public void onSceneSelected() {
        updateSceneText();
        refreshStage();
        updateCoinText(getView());
        this.cachedTarget = 0L;
        GameData.getInstance().progressPair = 0L;
    }

    public void onEggCollected() {
        // Must run before bornEggIndex is reset to -1, since it reads that field to credit one egg
        // of id bornEggIndex + 1.
        GameDataStore.getInstance().addEggCount(GameData.getInstance().bornEggIndex + 1, 1);
        updateCoinText(getView());
        GameData.getInstance().bornEggIndex = -1;
        refreshItems();
        GameData.getInstance().progressPair = 0L;
    }

    public void setReadyToAct() {
        this.readyToAct = true;
    }

    public boolean isReadyToAct() {
        return this.readyToAct;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle state) {
        View root = View.inflate(getActivity(), R.layout.fragment_farm, null);
        this.bgImage = (ImageView) root.findViewById(R.id.FarmBGIV);
        this.monster1Image = (ImageView) root.findViewById(R.id.Monster1IV);
        this.monster2Image = (ImageView) root.findViewById(R.id.Monster2IV);
        this.eggImage = (ImageView) root.findViewById(R.id.EggIV);
        this.pairMessageView = (MessageAnimView) root.findViewById(R.id.PairMessageV);
        bindMeter(root);
        MenuButtons.bindButtons(root, new FarmCallbackAdapter(this), getActivity().getApplicationContext());
        bindClicks(root);
        if (this.pairMessageView != null) {
            this.pairMessageView.setMessageAnimationType(0);
        }
        return root;
    }

    public void updateCoinText(View root) {
        MenuButtons.updateCoinText(root == null ? getView() : root);
    }

    @Override
    protected int getTypedArrayId() {
        return SCREEN_INDEX;
    }

    @Override
    public void onShow() {
        super.onShow();
        try {
            TrackingManager.trackScreen("Farm Screen");
        } catch (IllegalStateException e) {
            // ignore tracking errors
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the menu actions in case a screen opened from the menu left the flag false.
        this.readyToAct = true;
        updateCoinText(getView());
        GameData.getInstance().lastSaveTime = GamePreferences.getInstance().getFinTimeForFarm();
        long now = System.currentTimeMillis();
        // lastSaveTime holds the time onPause saved; it is used for the gap and then replaced with
        // now.
        long elapsedSinceSave = now - GameData.getInstance().lastSaveTime;
        GameData.getInstance().lastSaveTime = now;
        this.elapsedSeconds += (int) (elapsedSinceSave / this.updateIntervalMs);
        // State is restored before the refreshes below, since they all read it from GameData.
        GameData.getInstance().selectedEnvironmentIndex = GamePreferences.getInstance().getSelectedEnvironmentId();
        GameData.getInstance().selectedPair1Index = GamePreferences.getInstance().getSelectedPair1Id();
        GameData.getInstance().selectedPair2Index = GamePreferences.getInstance().getSelectedPair2Id();
        GameData.getInstance().progressPair = GamePreferences.getInstance().getProgressPair();
        GameData.getInstance().bornEggIndex = GamePreferences.getInstance().getBornEggId();
        updateSceneText();
        refreshStage();
        refreshPurchaseState();
        refreshItems();
        updatePairButton();
        refreshPairMessage();
        // The handler must exist before the worker starts, because postUpdate and postDone drop
        // messages while it is null.
        ensureHandler();
        startTimer();
        MenuButtons.updateKillingTimeButton(getView(), getActivity());
    }

    @Override
    public void onPause() {
        // The worker is stopped before state is written to GamePreferences; the saved time is the
        // one onResume subtracts to count missed intervals.
        stopTimer();
        long now = System.currentTimeMillis();
        GameData.getInstance().lastSaveTime = now;
        GamePreferences.getInstance().setFinTimeForFarm(now);
        GamePreferences.getInstance().setSelectedEnvironmentId(GameData.getInstance().selectedEnvironmentIndex);
        GamePreferences.getInstance().setSelectedPair1Id(GameData.getInstance().selectedPair1Index);
        GamePreferences.getInstance().setSelectedPair2Id(GameData.getInstance().selectedPair2Index);
        GamePreferences.getInstance().setProgressPair(GameData.getInstance().progressPair);
        GamePreferences.getInstance().setBornEggId(GameData.getInstance().bornEggIndex);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The meter's paint is released before the reference is dropped; nulling handler turns any
        // later postUpdate or postDone into a no-op.
        stopTimer();
        this.handler = null;
        this.bgImage = null;
        this.monster1Image = null;
        this.monster2Image = null;
        this.eggImage = null;
        this.affinityIcon = null;
        if (this.meter != null) {
            this.meter.releasePaint();
            this.meter = null;
        }
        super.onDestroyView();
    }
}

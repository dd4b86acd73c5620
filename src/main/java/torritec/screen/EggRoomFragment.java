/*
 * Runs the egg room screen. It binds the egg, nest, trouble-animation, message and three meter
 * views, and moves a shared growth state held in the GameData singleton forward, tick by tick. A
 * daemon thread running EggRoomTickRunnable and the EggRoomUpdateHandler link the background ticks
 * to the UI thread, using the numbered messages queued by the sendXxxTick methods. advanceTicks
 * and advanceLoop step the trouble, love, energy and item counters, and they switch to the nest or
 * item state when a gauge reads 100 or more. selectedEggIndex doubles as a state flag through
 * negative sentinels, and the cached gauge targets are reset to -1 whenever a selection changes.
 * onResume reloads the state that onPause saved to GamePreferences and counts the ticks that
 * passed in between, so the two methods must read and write the same fields.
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
import torritec.activity.ActMain;
import torritec.billing.SoundManager;
import torritec.billing.TrackingManager;
import torritec.data.Detail;
import torritec.data.GameData;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;
import torritec.data.Egg;
import torritec.data.Monster;
import torritec.data.Nest;
import torritec.data.Summary;
import torritec.menu.MenuButtons;
import torritec.menu.PrizeOdds;
import torritec.view.BirdAnimView;
import torritec.view.EggAnimView;
import torritec.view.MessageAnimView;
import torritec.view.MeterView;
import torritec.view.MosquitoAnimView;
import torritec.view.MushroomAnimView;
import torritec.view.VirusAnimView;

// Egg room screen fragment
public class EggRoomFragment extends ViewSizeFragment {
    // Menu button IDs (click listeners)
    private final int[] buttonIds = {
            R.id.SelectEggB, R.id.SelectLoveB,
            R.id.SelectNestB, R.id.SelectItemB
    };
    // Button enabled/disabled flags per mode
    private final boolean[][] buttonEnabledTable =
    { { true, true, true, true },
            { false, false, false, true },
            { false, false, false, false },
            { true, true, true, false } };
    /**
     * Named rows of buttonEnabledTable for setButtonsEnabled. Row 0 enables all four menu buttons,
     * row 1 only SelectItemB, row 2 none, and row 3 every button except SelectItemB.
     */
    private final int modeNormal = 0;
    private final int modeEgg = 1;
    private final int modeNest = 2;
    private final int modeItem = 3;
    // Menu button IDs (enable/disable)
    private final int[] menuButtonIds = {
            R.id.SelectEggB, R.id.SelectLoveB,
            R.id.SelectNestB, R.id.SelectItemB
    };
    /**
     * Sentinels held in selectedEggIndex: -1 means no egg, -2 the nest state and -3 the item
     * state. Any value of 0 or more is an egg index.
     */
    private final int noSelection = -1;
    private final int nestSelection = -2;
    private final int itemSelection = -3;
    /**
     * Tick thread. Each startAnimThread call replaces it, and stopAnimThread sets it back to null.
     */
    private Thread animThread = null;
    /**
     * Receives the numbered tick messages on the UI thread. It is created once, from onResume, and
     * onDestroy nulls it. While it is null, every sendXxxTick method queues nothing.
     */
    private Handler uiHandler = null;
    /**
     * These view references come from onCreateView and the bind methods. Any of them is null when
     * the layout lacks its id, so each use below is guarded. onDestroy nulls them again.
     */
    EggAnimView eggView = null;
    ImageView nestView = null;
    ImageView nestMaskView = null;
    ImageView energyIconView = null;
    ImageView loveIconView = null;
    ImageView itemIconView = null;
    MessageAnimView messageView = null;
    MushroomAnimView mushroomView = null;
    MosquitoAnimView mosquitoView = null;
    VirusAnimView virusView = null;
    BirdAnimView birdView = null;
    MeterView energyMeter = null;
    MeterView loveMeter = null;
    MeterView itemMeter = null;
    private MessageAnimView troubleMessageView = null;
    // Length of one tick (ms)
    long tickIntervalMs = 1000;
    /**
     * Cached gauge targets. Any value of 0 or below makes the matching xxxProgress method rebuild
     * the target on its next call, which is why each selection change writes -1 here before it
     * refreshes a meter.
     */
    private long loveTarget = -1;
    private long energyTarget = -1;
    long itemTarget = -1;
    private long spareTarget = -1;
    /**
     * Kept one less than the born monster id. enterItemState sets it, and onResume rebuilds it
     * from the stored id.
     */
    int lastEggIndex = 0;
    private int pendingCount = 0;
    /**
     * enterNestState and enterItemState reset idleTicks and elapsedTicks to 0. onResume adds the
     * ticks counted while the screen was away to elapsedTicks.
     */
    int idleTicks = 0;
    /**
     * Run flag for the tick thread. startAnimThread sets it true just before start(), and
     * stopAnimThread sets it false before the interrupt.
     */
    boolean animRunning = true;
    boolean resetPending = false;
    int elapsedTicks = 0;
    /**
     * Starts true. onResume, onEggRemoved, onDialogResult and setRefreshNeeded set it again, and
     * isRefreshNeeded reads it.
     */
    boolean refreshNeeded = true;

    @Override
    protected int getTypedArrayId() { return 0; }

    /**
     * Compute love gauge progress percentage (+1).
     * Lazily caches the target amount.
     *
     * @return percentage value, 0 when there is no target
     */
    int loveProgress() {
        // After a reset the love counter is -1. With a target of 3600, (int)(-100/3600.0) is 0, so
        // the gauge reads 1, which is its low end.
        long elapsed = GameData.getInstance().progressLove;
        int start = GameData.getInstance().selectedSummaryIndex;
        // The target is built only when none is cached. The egg kind, the partner's extra and the
        // nest kind each default to 1 when their list is null or the index is negative or past the
        // end. Sentinel egg indexes therefore still produce a target.
        if (loveTarget <= 0) {
            List hdrs = GameData.getInstance().getEggs();
            int selHdrK = 1;
            if ((hdrs != null) && hdrs.size() > GameData.getInstance().selectedEggIndex) {
                if (GameData.getInstance().selectedEggIndex >= 0) { selHdrK = ((Egg)hdrs.get(GameData.getInstance().selectedEggIndex)).kind;
                }
            }
            List sums = GameData.getInstance().getSummaries();
            int selSumX = 1;
            if ((sums != null) && sums.size() > start) {
                if (start >= 0) { selSumX = ((Summary)sums.get(start)).extra;
                }
            }
            List nLst = GameData.getInstance().getNests();
            int selNestK = 1;
            if ((nLst != null) && nLst.size() > GameData.getInstance().selectedNestIndex) {
                if (GameData.getInstance().selectedNestIndex >= 0) { selNestK = ((Nest)nLst.get(GameData.getInstance().selectedNestIndex)).kind;
                }
            }
            // PrizeOdds.calcLoveTarget combines the three values. The result stays cached until a
            // selection change or reset writes -1.
            loveTarget = PrizeOdds.calcLoveTarget(selHdrK, selSumX, selNestK);
        }
        if (loveTarget > 0) {
            // Float division, truncation, then one is added. A counter of 1799 against a target of
            // 3600 gives (int)49.97+1 = 50. The gauge reaches 100 at 3564, which is 99% of the
            // target, and advanceTicks and advanceLoop test for exactly that.
            return (int)(elapsed*100.0F/loveTarget) + 1;
        }
        // Without a positive target the gauge reads 0, so the love check (>= 100) in the tick
        // loops cannot fire.
        return 0;
    }

    /**
     * Compute energy gauge progress percentage (+1).
     * Lazily caches the target amount.
     *
     * @return percentage value, 100 when there is no target
     */
    int energyProgress() {
        // The energy target is the width of the selected egg. Only an index of 0 or more inside
        // the egg list sets it, so in the nest, item or no-egg state the target stays -1.
        long cnt = GameData.getInstance().progressEnergy;
        int cIdx = GameData.getInstance().selectedEggIndex;
        if (energyTarget <= 0) {
            List hdrs = GameData.getInstance().getEggs();
            if ((hdrs != null) && hdrs.size() > cIdx) {
                if (cIdx >= 0) {
                    energyTarget = ((Egg)hdrs.get(cIdx)).width;
                }
            }
        }
        if (energyTarget > 0) {
            return (int)(cnt*100.0F/energyTarget) + 1;
        }
        // Without a target the gauge reads 100. advanceTicks and advanceLoop treat that as full
        // energy and enter the nest state.
        return 100;
    }

    /**
     * Compute item gauge progress percentage (+1).
     * Lazily caches the target amount.
     *
     * @return percentage value, 100 when there is no target
     */
    int itemProgress() {
        // The item target is the level of the selected item. Level-0 items never set it, so they
        // read 100; onItemSelected applies those items at once instead.
        long elapsed = GameData.getInstance().progressItem;
        int evtIdx = GameData.getInstance().selectedDetailIndex;
        List evtLst = null;
        if (itemTarget <= 0) {
            evtLst = GameData.getInstance().getDetails();
            if ((evtLst != null) && evtLst.size() > evtIdx) {
                if (evtIdx >= 0) {
                    itemTarget = ((Detail)evtLst.get(evtIdx)).level;
                }
            }
        }
        if (itemTarget > 0) {
            return (int)(elapsed*100.0F/itemTarget) + 1;
        }
        // Returns 100 with no item or a zero level. The tick methods only test it while
        // selectedDetailIndex > -1, and there 100 ends the item through resetItemTarget.
        return 100;
    }

    /**
     * Asynchronously load the egg image.
     */
    final void loadEggState() {
        (new EggImageLoader(this)).execute(new String[]{""});
    }

    /**
     * Asynchronously load the love icon.
     */
    final void refreshLoveIcon() {
        (new LoveIconLoader(this)).execute(new String[]{""});
    }

    /**
     * Asynchronously load the nest image.
     */
    private void refreshNestIcon() {
        (new NestImageLoader(this)).execute(new String[]{""});
    }

    /**
     * Asynchronously load the energy icon.
     */
    final void refreshEnergyIcon() {
        (new LifeFaceLoader(this)).execute(new String[]{""});
    }

    /**
     * Asynchronously load the item icon.
     */
    final void refreshItemIcon() {
        (new ItemIconLoader(this)).execute(new String[]{""});
    }

    /**
     * Refresh the energy icon and meter.
     */
    private void updateEnergyMeter() {
        if (energyIconView != null) {
            // A blank background icon is shown for the no-egg and item sentinels. The nest state
            // and real eggs load the energy face asynchronously instead.
            if ((GameData.getInstance().selectedEggIndex < 0)
                    && (GameData.getInstance().selectedEggIndex != nestSelection))
            {
                energyIconView.setVisibility(View.VISIBLE);
                energyIconView.setImageResource(R.drawable.ui_icon_bg);
            } else {
                energyIconView.setVisibility(View.VISIBLE);
                refreshEnergyIcon();
            }
        }
        if (energyMeter != null) {
            // Recomputes the gauge from the cached or newly built target.
            energyMeter.setCurProgress(energyProgress());
        }
    }

    /**
     * Refresh the love icon and meter.
     */
    private void updateLoveMeter() {
        if (loveIconView != null) {
            loveIconView.setVisibility(View.VISIBLE);
            refreshLoveIcon();
        }
        if (loveMeter != null) {
            // A counter of 0 is turned into -1 before drawing, so 0 and -1 both show as an empty
            // love gauge.
            if (GameData.getInstance().progressLove<=0) {
                GameData.getInstance().progressLove = -1;
            }
            loveMeter.setCurProgress(loveProgress());
        }
    }

    /**
     * Refresh the item icon and meter.
     */
    private void updateItemMeter() {
        if (itemIconView != null) {
            // An item index of 0 or more loads the item icon asynchronously; otherwise the blank
            // background icon is shown.
            if (GameData.getInstance().selectedDetailIndex >= 0) {
                itemIconView.setVisibility(View.VISIBLE);
                refreshItemIcon();
            } else {
                itemIconView.setVisibility(View.VISIBLE);
                itemIconView.setImageResource(R.drawable.ui_icon_bg);
            }
        }
        if (itemMeter != null) {
            itemMeter.setCurProgress(itemProgress());
        }
    }

    /**
     * Switch the egg room to the item state and reset the energy and love gauges.
     */
    private void resetEggRoom() {
        // The item sentinel is written before the targets are cleared. energyProgress then finds
        // no egg, keeps energyTarget at -1 and sets the energy meter to 100.
        GameData.getInstance().selectedEggIndex = itemSelection;
        resetPending = true;
        loadEggState();
        refreshLoveIcon();
        refreshEnergyIcon();
        // Each target is cleared before its meter is refreshed, so the progress method rebuilds it
        // for the new state. The counters restart at -1.
        energyTarget = -1;
        GameData.getInstance().progressEnergy = -1;
        if (energyMeter != null) {
            energyMeter.setCurProgress(energyProgress());
        }
        loveTarget = -1;
        GameData.getInstance().progressLove = -1;
        if (loveMeter != null) {
            loveMeter.setCurProgress(loveProgress());
        }
    }

    /**
     * Run the next-stage task.
     */
    final void loadEggStatus() {
        (new NextStageTask(this)).execute(new String[]{""});
    }

    /**
     * Start the animation of the current trouble kind and lock the buttons.
     */
    final void startTroubleAnim() {
        // mode holds the trouble kind, as the switch below shows: 1 mushroom, 2 mosquito, 3 virus,
        // 4 bird. Zero or below means no trouble.
        if (GameData.getInstance().mode > 0) {
            // One StageCallback serves whichever animation starts. Each case skips the start when
            // its view is absent or already running, so repeated calls do not restart an
            // animation.
            StageCallback listener = new StageCallback(this);
            switch (GameData.getInstance().mode) {
                case 1:
                    if (mushroomView != null && !mushroomView.running) {
                        refreshEnergyIcon();
                        SoundManager.getInstance().playSound(18);
                        mushroomView.start(1, listener);
                    }
                    break;
                case 2:
                    if (mosquitoView != null && !mosquitoView.active) {
                        refreshEnergyIcon();
                        SoundManager.getInstance().playSound(19);
                        mosquitoView.start(1, listener);
                    }
                    break;
                case 3:
                    if (virusView != null && !virusView.running) {
                        refreshEnergyIcon();
                        SoundManager.getInstance().playSound(6);
                        virusView.start(1, listener);
                    }
                    break;
                case 4:
                    if (birdView != null && !birdView.running) {
                        refreshEnergyIcon();
                        SoundManager.getInstance().playSound(3);
                        birdView.start(1, listener);
                    }
                    break;
                default:
                    break;
            }
            // The buttons are locked to row 1 (only the item button) and the trouble message is
            // updated, even when the animation was already running.
            setButtonsEnabled(1);
            updateTroubleMessage();
        }
    }

    /**
     * Set the IndexTV text to the selected header name, or clear it.
     */
    void applyMessageText(View pgPara, boolean closed) {
        if (pgPara == null) return;
        TextView pv = (TextView)pgPara.findViewById(R.id.IndexTV);
        if (pv == null) return;
        // With closed true, the selected egg's name is shown, and the old text stays when
        // getSelectedEgg returns null. With closed false, the text is cleared.
        if (closed) {
            Egg sk = GameData.getInstance().getSelectedEgg();
            if (sk != null) {
                pv.setText(sk.name);
            }
        } else {
            pv.setText("");
        }
    }

    /**
     * Draw a trouble kind; when one is drawn, start its full term.
     */
    private void enterTroubleState(boolean loopMode) {
        // rollTrouble receives the shared random source and the selected item's id, or 0 when no
        // item is selected.
        Detail sel = GameData.getInstance().getSelectedDetail();
        GameData.getInstance().mode = PrizeOdds.rollTrouble(GameData.getInstance().getRandom(),
                ((sel != null) ? sel.id : 0));
        // A drawn kind starts a term of 30*60 = 1800 ticks, which advanceTroubleTimer counts down.
        // A result of 0 or below leaves the term unchanged.
        if (GameData.getInstance().mode > 0) {
            GameData.getInstance().state = 30*60;
        }
    }

    /**
     * Item time increment.
     *
     * @param aLoop  true=add count, false=add one
     * @param count  number of ticks to add
     */
    private void addItemTicks(boolean aLoop, int count) {
        if (aLoop) {
            // Loop mode adds the whole batch at once: 120 ticks turn a counter of -1 into 119.
            GameData.getInstance().progressItem += count;
        } else {
            GameData.getInstance().progressItem += 1;
        }
    }

    /**
     * Stop the current trouble animation and leave the trouble state.
     */
    final void stopTroubleAnim() {
        // Each kind is stopped only when its view exists. Kinds outside 1..4 stop nothing, but the
        // code below still runs.
        switch (GameData.getInstance().mode) {
            // Mushroom and bird end with stop(), while mosquito and virus end with finish(), as in
            // onDestroy().
            case 1: if (mushroomView != null) { mushroomView.stop(); } break;
            case 2: if (mosquitoView != null) { mosquitoView.finish(); } break;
            case 3: if (virusView    != null) { virusView.finish(); } break;
            case 4: if (birdView     != null) { birdView.stop(); } break;
            default: break;
        }
        // -1 marks no trouble. Row 0 then reopens all four menu buttons, and the trouble message
        // is hidden.
        GameData.getInstance().mode = -1;
        setButtonsEnabled(0);
        refreshEnergyIcon();
        updateTroubleMessage();
    }

    /**
     * Show the select-egg message when no egg is selected, hide it when one is selected.
     */
    final void updateMessageView() {
        // <= -1 covers the no-egg, nest and item sentinels, so the select-egg prompt may start in
        // any of them. It does not start once the preference records it as finished, which
        // onEggSelected sets.
        if (GameData.getInstance().selectedEggIndex<=-1) {
            // Starting only when not running avoids restarting the prompt on every call.
            if (messageView != null && messageView.running == false) {
                if (GamePreferences.getInstance().getFinishedSelectEggMessage() == false) {
                    messageView.start(1, null);
                }
            }
        } else {
            if (messageView != null && messageView.running) {
                messageView.stop();
            }
        }
    }

    /**
     * Show the trouble message while a trouble is active, hide it otherwise.
     */
    private void updateTroubleMessage() {
        if (GameData.getInstance().mode > 0) {
            if (troubleMessageView != null && troubleMessageView.running == false) {
                // The trouble prompt is skipped once the preference marks it finished. Otherwise
                // it starts on each trouble while not already running.
                if (GamePreferences.getInstance().getFinishedAttackTroubleMessage() == false) {
                    troubleMessageView.start(1, null);
                }
            }
        } else {
            if (troubleMessageView != null && troubleMessageView.running) {
                troubleMessageView.stop();
            }
        }
    }

    /**
     * Create the UI thread update handler (uiHandler).
     */
    private void createUiHandler() {
        // Built only once. Later onResume calls reuse the same handler.
        if (uiHandler == null) {
            uiHandler = new EggRoomUpdateHandler(this);
        }
    }

    /**
     * Start the background tick thread.
     */
    private void startAnimThread() {
        // A previous thread is stopped and its reference dropped before the new one is made.
        if (animThread != null) {
            stopAnimThread();
        }
        animThread = new Thread(new EggRoomTickRunnable(this));
        // A daemon thread does not keep the process alive on its own.
        animThread.setDaemon(true);
        // The run flag is set true before start(), so it is already true when the new thread
        // begins.
        animRunning = true;
        animThread.start();
    }

    /**
     * Send a trouble tick (1) request only while a trouble is active.
     */
    private void sendTroubleTick() {
        // Message 1 is queued only during a trouble. The other send methods queue whenever the
        // handler exists.
        if ((GameData.getInstance().mode > 0) && (uiHandler != null)) {
            uiHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Send egg tick (2) request.
     */
    final void sendEggTick() {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Send love tick (3) request.
     */
    final void sendLoveTick() {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Send nest tick (4) request.
     */
    private void sendNestTick() {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Send item tick (5) request.
     */
    private void sendItemTick() {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(5);
        }
    }

    /**
     * Send energy tick (7) request.
     */
    private void sendEnergyTick() {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(7);
        }
    }

    /**
     * Send decay tick (8) request.
     */
    private void sendDecayTick() {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(8);
        }
    }

    /**
     * Send tick (9) request.
     */
    private void sendStopTick() {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(9);
        }
    }

    /**
     * Stop the tick thread.
     */
    private void stopAnimThread() {
        if (animThread != null) {
            // The flag is cleared and the thread interrupted. The reference is then dropped
            // without waiting for the thread to end.
            animRunning = false;
            animThread.interrupt();
            animThread = null;
        }
    }

    /**
     * Bind the energy meter view.
     */
    private void bindEnergyMeter(View pg) {
        // Binds the title, icon and meter inside the MeterEnergyV container, with the same icon
        // rule as updateEnergyMeter. Nothing is bound when the container is missing.
        View bv = pg.findViewById(R.id.MeterEnergyV);
        if (bv != null) {
            ImageView iv = (ImageView)bv.findViewById(R.id.MeterTitleIV);
            if (iv != null) {
                iv.setImageResource(R.drawable.eggroom_meter_energy);
            }
            energyIconView = (ImageView)bv.findViewById(R.id.IconIV);
            if (energyIconView != null) {
                if ((GameData.getInstance().selectedEggIndex < 0)
                        && (GameData.getInstance().selectedEggIndex != nestSelection))
                {
                    energyIconView.setVisibility(View.VISIBLE);
                    energyIconView.setImageResource(R.drawable.ui_icon_bg);
                } else {
                    energyIconView.setVisibility(View.VISIBLE);
                    refreshEnergyIcon();
                }
            }
            energyMeter = (MeterView)bv.findViewById(R.id.MeterV);
            if (energyMeter != null) {
                // A stored 0 becomes -1 before the first draw, as in updateLoveMeter.
                if (GameData.getInstance().progressEnergy<=0) {
                    GameData.getInstance().progressEnergy = -1;
                }
                // Energy and item gauges are set with ascending progress false; the love gauge is
                // set with true.
                energyMeter.setAscProgress(false);
                energyMeter.setCurProgress(energyProgress());
            }


        }
    }

    /**
     * Apply menu button enable/disable flags in bulk.
     *
     * @param mode row of the enable table
     */
    void setButtonsEnabled(int mode) {
        int cnt = menuButtonIds.length;
        for (int i=0; i<cnt; i++) {
            int bt = menuButtonIds[i];
            // Without a view (before onCreateView returns, or after it is destroyed) nothing
            // changes. mode must be 0..3, or the table lookup throws
            // ArrayIndexOutOfBoundsException.
            if (getView() != null) {
                View btv = getView().findViewById(bt);
                if (btv != null) {
                    btv.setEnabled(buttonEnabledTable[mode][i]);
                }
            }
        }
    }

    /**
     * Bind the love meter view.
     */
    private void bindLoveMeter(View pg) {
        // Binds the MeterLoveV container. Its icon always loads asynchronously, and its counter is
        // normalised from 0 to -1 before the first draw.
        View bv = pg.findViewById(R.id.MeterLoveV);
        if (bv != null) {
            ImageView iv = (ImageView)bv.findViewById(R.id.MeterTitleIV);
            if (iv != null) {
                iv.setImageResource(R.drawable.eggroom_meter_love);
            }
            loveIconView = (ImageView)bv.findViewById(R.id.IconIV);
            if (loveIconView != null) {
                loveIconView.setVisibility(View.VISIBLE);
                refreshLoveIcon();
            }
            loveMeter = (MeterView)bv.findViewById(R.id.MeterV);
            if (loveMeter != null) {
                if (GameData.getInstance().progressLove<=0) {
                    GameData.getInstance().progressLove = -1;
                }
                loveMeter.setAscProgress(true);
                loveMeter.setCurProgress(loveProgress());
            }
        }
    }

    /**
     * Advance the trouble term by one tick with a periodic hit check.
     *
     * @param loopMode true=loop mode (trouble cleared directly when expired),
     *             false=single tick (trouble tick sent when expired)
     */
    private void advanceTroubleTimer(boolean loopMode) {
        // At a term of 0 or below the trouble ends and state becomes -1. Loop mode clears the kind
        // directly. Single-tick mode keeps mode above 0, so the guard in sendTroubleTick lets
        // message 1 through to the UI thread.
        if (GameData.getInstance().state <= 0) {
            if (loopMode == true) {
                GameData.getInstance().mode = -1;
                GameData.getInstance().state = -1;
            } else {
                sendTroubleTick();
                GameData.getInstance().state = -1;
            }
        } else {
            final int MAXTERM = 30*60;
            // The second argument is the number of ticks already spent: with state 1500 it is 1800
            // - 1500 = 300. A result of 1 takes one from the love counter, 2 adds one to the
            // energy counter, and any other result changes neither.
            switch (PrizeOdds.checkPeriodicHit(GameData.getInstance().mode, MAXTERM - GameData.getInstance().state)) {
                case 1: {
                    GameData.getInstance().progressLove -= 1;
                    break;
                }
                case 2: {
                    GameData.getInstance().progressEnergy += 1;
                    break;
                }
                default: break;
            }
            // Counts down one tick. After 1800 calls from a fresh term, state reaches 0, and the
            // next call ends the trouble.
            GameData.getInstance().state--;
        }
    }

    /**
     * Advance the growth state by a number of ticks in loop mode.
     *
     * @param ticks Number of ticks to process
     */
    void advanceTicks(int ticks) {
        // Runs only for a real egg (index 0 or more). Each tick may draw a trouble, runs its
        // timer, grows love, and then checks energy before love. When both gauges fill in the same
        // tick, the nest state wins.
        if (GameData.getInstance().selectedEggIndex > -1) {
            boolean mustStop = false;
            for(int p=0; p<ticks; p++) {

                // A trouble drawn in this tick has its timer advanced in the same tick, because
                // the check on the next line sees mode > 0.
                if (GameData.getInstance().mode <= 0) {
                    enterTroubleState(true);
                }
                if (GameData.getInstance().mode > 0) {
                    advanceTroubleTimer(true);
                }
                growLove(true);
                int envProg = energyProgress();
                // Leaving the loop skips the remaining ticks for the egg and also the stop message
                // below.
                if (envProg >= 100) {
                    enterNestState(true);
                    mustStop = true;
                    break;
                }
                int lovProg = loveProgress();
                if (lovProg >= 100) {
                    enterItemState(true);
                    mustStop = true;
                    break;
                }
            }
            // Message 9 is queued only when the batch ran without a state switch. A switch queues
            // its own message instead (4 for nest, 5 for item), unless that state was already set.
            if (!mustStop) {
                sendStopTick();
            }
        }
        // The item timer runs apart from the egg loop and still advances when that loop broke
        // early. Here it adds all ticks at once.
        if (GameData.getInstance().selectedDetailIndex > -1) {
            // For example, 300 ticks move an item counter of -1 to 299 before the gauge is tested.
            addItemTicks(true, ticks);
            int itmProg = itemProgress();
            if (itmProg >= 100) {
                resetItemTarget(true);
            }
            // Message 8 follows each item batch. If resetItemTarget ended the item, message 7 was
            // queued before it.
            sendDecayTick();
        }
    }

    /**
     * Bind the item meter view.
     */
    private void bindItemMeter(View pg) {
        // Binds the MeterItemV container. The icon loads asynchronously only for a selected item,
        // and the counter is normalised from 0 to -1.
        View bv = pg.findViewById(R.id.MeterItemV);
        if (bv != null) {
            ImageView iv = (ImageView)bv.findViewById(R.id.MeterTitleIV);
            if (iv != null) {
                iv.setImageResource(R.drawable.eggroom_meter_item);
            }
            itemIconView = (ImageView)bv.findViewById(R.id.IconIV);
            if (itemIconView != null) {
                if (GameData.getInstance().selectedDetailIndex >= 0) {
                    itemIconView.setVisibility(View.VISIBLE);
                    refreshItemIcon();
                } else {
                    itemIconView.setVisibility(View.VISIBLE);
                    itemIconView.setImageResource(R.drawable.ui_icon_bg);
                }
            }
            itemMeter = (MeterView)bv.findViewById(R.id.MeterV);
            if (itemMeter != null) {
                if (GameData.getInstance().progressItem<=0) {
                    GameData.getInstance().progressItem = -1;
                }
                itemMeter.setAscProgress(false);
                itemMeter.setCurProgress(itemProgress());
            }
        }
    }

    /**
     * Love time counter increment while a love partner is selected.
     */
    private void growLove(boolean aLoop) {
        // Love grows by one per tick in both modes, and only while a partner index of 0 or more is
        // selected.
        if (GameData.getInstance().selectedSummaryIndex>-1) {
            GameData.getInstance().progressLove += 1;
        }
    }

    /**
     * Advance the growth state by a number of ticks in single-tick mode.
     *
     * @param ticks Number of ticks to process
     */
    void advanceLoop(int ticks) {
        // Same order as advanceTicks. Here a trouble ends through message 1, and the item timer
        // moves by one tick per call.
        if (GameData.getInstance().selectedEggIndex > -1) {
            boolean mustStop = false;
            for (int p=0; p<ticks; p++) {

                if (GameData.getInstance().mode <= 0) {
                    enterTroubleState(false);
                }
                if (GameData.getInstance().mode > 0) {
                    advanceTroubleTimer(false);
                }
                growLove(false);
                // Energy is tested before love, as in advanceTicks, so the nest state wins when
                // both are full.
                if (energyProgress() >= 100) {
                    enterNestState(false);
                    mustStop = true;
                    break;
                }
                if (loveProgress() >= 100) {
                    enterItemState(false);
                    mustStop = true;
                    break;
                }
            }
            if (!mustStop) {
                sendStopTick();
            }
        }
        if (GameData.getInstance().selectedDetailIndex>-1) {
            // In single-tick mode the item timer gains exactly one tick, whatever ticks is.
            addItemTicks(false, 1);
            int itmProg = itemProgress();
            if (itmProg>=100) {
                resetItemTarget(false);
            }
            sendDecayTick();
        }
    }

    private void bindUnusedView(View pg) {
    }

    /**
     * Nest-mode start:
     * - Back up the egg state and switch the current selection to nest mode.
     *
     * @param clearTrouble true=also clear the trouble kind
     */
    private void enterNestState(boolean clearTrouble) {
        // The counters are zeroed even when the screen is already in the nest state.
        elapsedTicks = 0;
        idleTicks = 0;
        // Repeat calls in the nest state do nothing more, so the backup is never overwritten with
        // the -2 sentinel.
        if (GameData.getInstance().selectedEggIndex != nestSelection) {
            if (clearTrouble == true) {
                GameData.getInstance().mode = -1;
            }
            // The egg, partner and love counter are saved so that item 8 in onItemSelected, or
            // onDialogResult(1), can put them back.
            GameData.getInstance().savedEggIndex = GameData.getInstance().selectedEggIndex;
            GameData.getInstance().savedSummaryIndex = GameData.getInstance().selectedSummaryIndex;
            GameData.getInstance().savedProgressLove = GameData.getInstance().progressLove;
            GameData.getInstance().selectedEggIndex = nestSelection;
            // Message 4 is queued once, on the switch into the nest state.
            sendNestTick();
        }
    }

    /**
     * Bind all menu button click listeners.
     */
    private void bindClickListeners(View pg) {
        // One MenuClickListener instance is shared by all four menu buttons.
        MenuClickListener cl = new MenuClickListener(this);
        int cnt = buttonIds.length;
        for (int i=0; i<cnt; i++) {
            View btv = pg.findViewById(buttonIds[i]);
            if (btv != null) {
                btv.setOnClickListener(cl);
            }
        }
    }

    /**
     * Item state start: record the next monster as the born egg.
     *
     * @param clearTrouble true=also clear the trouble kind
     */
    private void enterItemState(boolean clearTrouble) {
        elapsedTicks = 0;
        idleTicks = 0;
        // Skipped when already in the item state, so the born id is recorded only once per hatch.
        if (GameData.getInstance().selectedEggIndex != itemSelection) {
            List hdrs = GameData.getInstance().getEggs();
            // The born id is recorded only for a valid egg index. Otherwise the sentinel is still
            // written, but the stored born id keeps its old value.
            if ((hdrs != null) && hdrs.size() > GameData.getInstance().selectedEggIndex) {
                if (GameData.getInstance().selectedEggIndex >= 0) {
                    // The stored born egg id equals queryNextMonsterId(), and lastEggIndex is one
                    // less. onResume() rebuilds lastEggIndex as the stored id minus 1, keeping the same
                    // relation.
                    lastEggIndex = GameDataStore.getInstance().queryNextMonsterId()-1;
                    GamePreferences.getInstance().setBornedMonsterId(lastEggIndex+1);
                }
            }

            // From here selectedEggIndex is -3. advanceTicks and advanceLoop skip the egg loop,
            // and onResume takes the item branch.
            GameData.getInstance().selectedEggIndex = itemSelection;
            if (clearTrouble == true) {
                GameData.getInstance().mode = -1;
            }
            // Message 5 announces the item state to the UI thread.
            sendItemTick();
        }
    }

    private void bindEmptyView(View pg) {
    }

    /**
     * Item effect ended: reset item selection/timing fields.
     */
    private void resetItemTarget(boolean aLoop) {
        // Clears the item and its cached target, so itemProgress reads 100 until a new item sets a
        // level, then queues message 7.
        GameData.getInstance().selectedDetailIndex = -1;
        itemTarget = -1;
        GameData.getInstance().progressItem = -1;
        sendEnergyTick();
    }

    /**
     * Egg touch (OnClickListener) binding.
     */
    private void bindEggClick(View pg) {
        EggViewClickListener eocl = new EggViewClickListener(this);
        // Only the EggBGV background takes the egg touch listener; nothing is bound when it is
        // absent.
        View egv = pg.findViewById(R.id.EggBGV);
        if (egv != null) {
            egv.setOnClickListener(eocl);
        }
    }

    /**
     * Starts a newly selected egg: consumes it, resets the gauges and saves the state.
     */
    public void onEggSelected() {
        // addEggCount takes the id index+1, so egg index 3 takes one from egg 4. Index 0 is not
        // decremented.
        if (GameData.getInstance().selectedEggIndex>0) {
            GameDataStore.getInstance().addEggCount(GameData.getInstance().selectedEggIndex+1, -1);
        }
        // Any nest backup is dropped, so the new egg cannot be swapped back for the old one.
        GameData.getInstance().savedEggIndex = noSelection;
        GameData.getInstance().savedSummaryIndex = noSelection;
        GameData.getInstance().savedProgressLove = -1;
        loadEggState();
        refreshEnergyIcon();
        // The energy target is rebuilt from the new egg's width, and the counter restarts at -1.
        energyTarget = -1;
        GameData.getInstance().progressEnergy = -1;
        if (energyMeter != null) {
            energyMeter.setCurProgress(energyProgress());
        }
        loveTarget = -1;
        GameData.getInstance().progressLove = -1;
        if (loveMeter != null) {
            loveMeter.setCurProgress(loveProgress());
        }
        // Coin text is refreshed after the egg count change.
        updateCoinText(getView());
        // onLoveSelected resets the gauges again and saves the partner, so the writes below store the
        // reset -1 counters.
        onLoveSelected();

        // Shows the new egg's name and reopens all four buttons through row 0.
        applyMessageText(getView(), true);
        setButtonsEnabled(0);
        // After the first egg the select-egg prompt in updateMessageView no longer starts.
        GamePreferences.getInstance().setFinishedSelectEggMessage(true);
        // Saving now lets onResume reload the new egg and its -1 counters even if onPause does not
        // run first.
        GamePreferences.getInstance().setProgressEnergy(GameData.getInstance().progressEnergy);
        GamePreferences.getInstance().setProgressLove(GameData.getInstance().progressLove);
        GamePreferences.getInstance().setProgressItem(GameData.getInstance().progressItem);
        GamePreferences.getInstance().setSelectedEggId(GameData.getInstance().selectedEggIndex);
        GamePreferences.getInstance().setSelectedLoveId(GameData.getInstance().selectedSummaryIndex);
        GamePreferences.getInstance().setSelectedNestId(GameData.getInstance().selectedNestIndex);
        GamePreferences.getInstance().setSelectedItemId(GameData.getInstance().selectedDetailIndex);
        GamePreferences.getInstance().setKindOfTrouble(GameData.getInstance().mode);
        GamePreferences.getInstance().setTermOfTrouble(GameData.getInstance().state);
    }

    /**
     * Love partner changed: save it, reset the gauges and restart the egg animation.
     */
    public void onLoveSelected() {
        // Saves the partner first; the gauge resets below use it when loveProgress rebuilds the
        // target.
        refreshLoveIcon();
        GamePreferences.getInstance().setSelectedLoveId(GameData.getInstance().selectedSummaryIndex);
        energyTarget = -1;
        GameData.getInstance().progressEnergy = -1;
        if (energyMeter != null) {
            energyMeter.setCurProgress(energyProgress());
        }
        loveTarget = -1;
        GameData.getInstance().progressLove = -1;
        if (loveMeter != null) {
            loveMeter.setCurProgress(loveProgress());
        }
        // The egg animation restarts at stage 1 only for a real egg, not for a sentinel.
        if (GameData.getInstance().selectedEggIndex>=0 && eggView != null) {
            eggView.setStage(1);
        }
        updateCoinText(getView());
    }

    /**
     * Nest changed: save it and reset the gauges.
     */
    public void onNestSelected() {
        refreshNestIcon();
        // Saves the nest id. The love target depends on the nest kind, so both targets are cleared
        // and both counters restart at -1.
        GamePreferences.getInstance().setSelectedNestId(GameData.getInstance().selectedNestIndex);
        energyTarget = -1;
        GameData.getInstance().progressEnergy = -1;
        if (energyMeter != null) {
            energyMeter.setCurProgress(energyProgress());
        }
        loveTarget = -1;
        GameData.getInstance().progressLove = -1;
        if (loveMeter != null) {
            loveMeter.setCurProgress(loveProgress());
        }
        updateCoinText(getView());

    }

    /**
     * Item selected: apply instant items and refresh the item gauge.
     */
    public void onItemSelected() {
        // Acts only on a valid item index of 0 or more. The null and range checks mirror those in
        // itemProgress.
        List evtLst = GameData.getInstance().getDetails();
        int evtIdx = GameData.getInstance().selectedDetailIndex;
        if ((evtLst != null) && evtLst.size() > evtIdx) {
            if (evtIdx >= 0) {
                // Only level-0 items act at once. Items with a level keep that level as their
                // target and run through the tick methods.
                if (((Detail)evtLst.get(evtIdx)).level==0) {
                    // Cases are indexes in the item list: 6 and 7 add love time, 8 restores or
                    // refunds, and 0 empties the energy counter or refunds. Any other level-0
                    // index leaves the item selected.
                    switch (evtIdx) {
                        case 6: {
                            long v = 0;
                            v = GamePreferences.getInstance().getProgressPair();
                            // The stored pair counter grows by 3600, whatever the cap below does.
                            GamePreferences.getInstance().setProgressPair(v+60*60);
                            // Love is capped one below the cached target. With a counter of 3000
                            // and a target of 5000, it becomes 4999 instead of 6600. loveProgress
                            // already reads that as (int)99.98+1 = 100, so the next tick enters
                            // the item state.
                            if ((GameData.getInstance().progressLove+60*60) > loveTarget) {
                                GameData.getInstance().progressLove = loveTarget-1;
                            } else {
                                GameData.getInstance().progressLove = GameData.getInstance().progressLove + 60*60;
                            }
                            itemTarget = -1;
                            GameData.getInstance().progressItem = -1;
                            if (itemMeter != null) {
                                itemMeter.setCurProgress(itemProgress());
                            }
                            GameData.getInstance().selectedDetailIndex = -1;
                            break;
                        }
                        case 7: {
                            long v = 0;
                            v = GamePreferences.getInstance().getProgressPair();
                            GamePreferences.getInstance().setProgressPair(v+180*60);
                            // Same as case 6 with 180*60 = 10800: a counter of 3000 against a
                            // target of 20000 becomes 13800.
                            if ((GameData.getInstance().progressLove+180*60) > loveTarget) {
                                GameData.getInstance().progressLove = loveTarget-1;
                            } else {
                                GameData.getInstance().progressLove = GameData.getInstance().progressLove + 180*60;
                            }
                            itemTarget = -1;
                            GameData.getInstance().progressItem = -1;
                            if (itemMeter != null) {
                                itemMeter.setCurProgress(itemProgress());
                            }
                            GameData.getInstance().selectedDetailIndex = -1;
                            break;
                        }
                        case 8: {
                            // Restores the backed-up egg while in nest mode, otherwise refunds coins
                            if (GameData.getInstance().selectedEggIndex == nestSelection
                                    && GameData.getInstance().savedEggIndex >= 0) {

                                // Puts back the egg, partner and love counter saved by
                                // enterNestState, then clears the backup.
                                GameData.getInstance().selectedEggIndex = GameData.getInstance().savedEggIndex;
                                GameData.getInstance().selectedSummaryIndex = GameData.getInstance().savedSummaryIndex;
                                GameData.getInstance().progressLove = GameData.getInstance().savedProgressLove;
                                loadEggState();
                                refreshLoveIcon();

                                if (energyMeter != null) {
                                    energyMeter.setCurProgress(energyProgress());
                                }
                                if (loveMeter != null) {
                                    loveMeter.setCurProgress(loveProgress());
                                }
                                GameData.getInstance().savedEggIndex = -1;
                                GameData.getInstance().savedSummaryIndex = -1;
                                GameData.getInstance().savedProgressLove = -1;
                            } else {
                                // No backup to restore, or not in the nest state: 10 coins are
                                // credited.
                                int pDCoins = GamePreferences.getInstance().getHaveDCoinNum();
                                GamePreferences.getInstance().setHaveDCoinNum(pDCoins+10);
                                // This break leaves the case early. The item stays selected, and
                                // only the shared code after the switch resets its counter and
                                // icon.
                                break;
                            }
                            GameData.getInstance().progressItem = -1;
                            if (itemMeter != null) {
                                itemMeter.setCurProgress(itemProgress());
                            }
                            GameData.getInstance().selectedDetailIndex = -1;
                            break;
                        }
                        case 0: {
                            if (GameData.getInstance().selectedEggIndex > -1) {
                                // -1 empties the energy counter of the current egg, so its gauge
                                // starts again from the bottom.
                                GameData.getInstance().progressEnergy = -1;
                                if (energyMeter != null) {
                                    energyMeter.setCurProgress(energyProgress());
                                }
                            } else {
                                // Without a real egg, case 0 credits 10 coins instead.
                                int pDCoins = GamePreferences.getInstance().getHaveDCoinNum();
                                GamePreferences.getInstance().setHaveDCoinNum(pDCoins+10);
                            }
                            itemTarget = -1;
                            GameData.getInstance().progressItem = -1;
                            if (itemMeter != null) {
                                itemMeter.setCurProgress(itemProgress());
                            }
                            GameData.getInstance().selectedDetailIndex = -1;
                            break;
                        }
                        default: { break; }
                    }

                }
                // Runs for every valid index, instant or not: the icon reloads and the item
                // counter restarts at -1.
                refreshItemIcon();
                GameData.getInstance().progressItem = -1;
                if (itemMeter != null) {
                    itemMeter.setCurProgress(itemProgress());
                }
            }
        }
        updateCoinText(getView());
    }

    /**
     * Hatched egg collected: count the monster, grant its coins and clear the egg.
     */
    public void onEggRemoved() {
        // The born id saved by enterItemState picks the monster that is counted.
        int eggId = GamePreferences.getInstance().getBornedMonsterId();
        int count = GameDataStore.getInstance().getMonsterGetCount(eggId);
        GameDataStore.getInstance().incrementMonsterGetCount(eggId);
        // The count is read before the increment, so 0 means this is the first time; the monster
        // is then flagged as new.
        if (count==0) {
            GameDataStore.getInstance().setMonsterNew(1, eggId);
        }
        Monster lm = GameData.getInstance().getMonster(eggId);
        if (lm!=null) {
            int pDCoins = GamePreferences.getInstance().getHaveDCoinNum();
            // The credited coins equal the monster's height field. Nothing is credited when
            // getMonster returns null.
            GamePreferences.getInstance().setHaveDCoinNum(pDCoins+lm.height);
        }

        // -1 leaves the item state. The stored egg id and born id are cleared so that onResume
        // does not return to it.
        GameData.getInstance().selectedEggIndex = -1;
        SoundManager.getInstance().playSound(23);
        updateCoinText(getView());
        GamePreferences.getInstance().setSelectedEggId(-1);
        GamePreferences.getInstance().setBornedMonsterId(0);

        (new ClearImageTask(this)).execute(new String[]{""});
        refreshNeeded = true;


        // The congratulation is shown once. The flag is set before the screen opens, so a later
        // removal skips it.
        if ((GamePreferences.getInstance().getShowCongratulationDlg() == false)
                && GameData.getInstance().hasFullCompletion()) {
            TrackingManager.trackEvent("Game", "Notificate", "GameClear", 0L);
            GamePreferences.getInstance().setShowCongratulationDlg(true);
            ((ActMain)getActivity()).openCongratulation();
            SoundManager.getInstance().playSound(0);
        }
    }
    public void setRefreshNeeded() {
        refreshNeeded = true;
    }
    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and no parent. The views are cached before the
        // bind methods, which read GameData to draw the first icons and meters.
        View pg = View.inflate(getActivity().getApplicationContext(), R.layout.fragment_eggroom, null);
        eggView = (EggAnimView)pg.findViewById(R.id.EggIV);
        nestView = (ImageView)pg.findViewById(R.id.NestIV);
        nestMaskView = (ImageView)pg.findViewById(R.id.NestMaskIV);
        messageView = (MessageAnimView)pg.findViewById(R.id.MessageV);
        mushroomView = (MushroomAnimView)pg.findViewById(R.id.MushAnimV);
        mosquitoView = (MosquitoAnimView)pg.findViewById(R.id.MosquitoAnimV);
        virusView = (VirusAnimView)pg.findViewById(R.id.VirusAnimV);
        birdView = (BirdAnimView)pg.findViewById(R.id.BirdAnimV);
        troubleMessageView = (MessageAnimView)pg.findViewById(R.id.TroubleMessageV);

        bindClickListeners(pg);
        bindEggClick(pg);
        bindEnergyMeter(pg);
        bindLoveMeter(pg);
        bindItemMeter(pg);
        // The shared menu buttons get their own EggRoomMenuListener, apart from the four egg room
        // buttons bound above.
        MenuButtons.bindButtons(pg, new EggRoomMenuListener(this), getActivity().getApplicationContext());
        bindUnusedView(pg);
        bindEmptyView(pg);

        // The select-egg and trouble message views are given different animation types.
        if (messageView != null) {
            messageView.setMessageAnimationType(0);
        }
        if (troubleMessageView != null) {
            troubleMessageView.setMessageAnimationType(1);
        }
        return pg;
    }

    /**
     * Switches the egg room to the item state.
     */
    public void onResetRequested(int itemIndex) {
        // Goes to the item state through resetEggRoom, which also restarts the energy and love
        // gauges.
        resetEggRoom();
    }

    /**
     * Re-sync the coin count text on the given view, or on this fragment's view when null.
     */
    public void updateCoinText(View v) {
        // Falls back to getView(), which may itself be null before the view exists.
        MenuButtons.updateCoinText(v != null ? v : getView());
    }

    /**
     * Result of the nest dialog: 1 restores the backed-up egg for 3000 coins,
     * anything else clears the egg selection.
     */
    public void onDialogResult(int partnerButtonId) {
        if (partnerButtonId==1) {
            // Same restore as item 8 in onItemSelected. In addition, the item is cleared, the egg
            // animation restarts and 3000 coins are taken from the balance.
            GameData.getInstance().selectedEggIndex = GameData.getInstance().savedEggIndex;
            GameData.getInstance().selectedSummaryIndex = GameData.getInstance().savedSummaryIndex;
            GameData.getInstance().progressLove = GameData.getInstance().savedProgressLove;
            // Energy is set to 0 rather than -1. energyProgress reads it as (int)0+1 = 1, the low
            // end of the gauge.
            GameData.getInstance().progressEnergy = 0;

            loadEggState();
            refreshLoveIcon();

            if (energyMeter != null) {
                energyMeter.setCurProgress(energyProgress());
            }
            if (loveMeter != null) {
                loveMeter.setCurProgress(loveProgress());
            }
            GameData.getInstance().savedEggIndex = -1;
            GameData.getInstance().savedSummaryIndex = -1;
            GameData.getInstance().savedProgressLove = -1;
            GameData.getInstance().selectedDetailIndex = -1;
            refreshItemIcon();
            if (eggView != null) {
                eggView.setStage(1);
            }
            int pDCoins = GamePreferences.getInstance().getHaveDCoinNum();
            GamePreferences.getInstance().setHaveDCoinNum(pDCoins - 3000);

            SoundManager.getInstance().playSound(11);

            itemTarget = -1;
            GameData.getInstance().progressItem = -1;
            if (itemMeter != null) {
                itemMeter.setCurProgress(itemProgress());
            }
        } else {
            // Any other button drops the egg. The backup fields keep their values.
            GameData.getInstance().selectedEggIndex = -1;
            loadEggState();
        }
        // Both outcomes mark a refresh and reload the energy icon and coin text.
        refreshNeeded = true;
        refreshEnergyIcon();
        updateCoinText(getView());
    }

    @Override public void onStart() {
        super.onStart();
        // An IllegalStateException from tracking is caught so that the screen still starts.
        try {
            TrackingManager.trackScreen("Egg Room Screen");
        } catch (IllegalStateException e) {
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Set on each resume, so callers of isRefreshNeeded see a refresh after the screen
        // returns.
        refreshNeeded = true;

        updateCoinText(getView());

        // Selections, counters and the trouble are reloaded from preferences. onPause() writes the same
        // fields, so the two lists must stay in step.
        GameData.getInstance().selectedEggIndex = GamePreferences.getInstance().getSelectedEggId();
        GameData.getInstance().selectedSummaryIndex = GamePreferences.getInstance().getSelectedLoveId();
        GameData.getInstance().selectedNestIndex = GamePreferences.getInstance().getSelectedNestId();
        GameData.getInstance().selectedDetailIndex = GamePreferences.getInstance().getSelectedItemId();

        GameData.getInstance().progressEnergy = GamePreferences.getInstance().getProgressEnergy();
        GameData.getInstance().progressLove = GamePreferences.getInstance().getProgressLove();
        GameData.getInstance().progressItem = GamePreferences.getInstance().getProgressItem();
        GameData.getInstance().mode = GamePreferences.getInstance().getKindOfTrouble();
        GameData.getInstance().state = GamePreferences.getInstance().getTermOfTrouble();

        //途中の時間を計算
        long finTimeForEgg = GamePreferences.getInstance().getFinTimeForEgg();
        GameData.getInstance().lastTime = finTimeForEgg;

        long nowTimeForEgg = System.currentTimeMillis();
        GameData.getInstance().lastTime = nowTimeForEgg;

        // Ticks passed while away: 65400 ms with 1000 ms ticks adds 65 to elapsedTicks, and the
        // 400 ms remainder is dropped.
        long progressTimeForEgg = nowTimeForEgg - finTimeForEgg;
        elapsedTicks += (int)(progressTimeForEgg / tickIntervalMs);


        // Each counter is read again from preferences just before its meter is updated.
        GameData.getInstance().progressEnergy = GamePreferences.getInstance().getProgressEnergy();
        updateEnergyMeter();
        GameData.getInstance().progressLove = GamePreferences.getInstance().getProgressLove();
        updateLoveMeter();
        GameData.getInstance().progressItem = GamePreferences.getInstance().getProgressItem();
        updateItemMeter();
        loadEggState();
        refreshNestIcon();
        // The egg animation restarts at stage 1 only for a real egg with a partner.
        if ((GameData.getInstance().selectedEggIndex >= 0)
                && (GameData.getInstance().selectedSummaryIndex >= 0))
        {
            if (eggView != null) {
                eggView.setStage(1);
            }
        }
        // Item state: lastEggIndex is rebuilt from the born id, any trouble is stopped, the
        // buttons are set to row 3 (all but item), and the name is cleared before the activity's
        // initialize runs.
        if (GameData.getInstance().selectedEggIndex == itemSelection) {
            lastEggIndex = GamePreferences.getInstance().getBornedMonsterId() - 1;
            stopTroubleAnim();
            if (eggView != null) {
                eggView.reset();
            }
            setButtonsEnabled(3);
            applyMessageText(getView(), false);
            ((ActMain)getActivity()).initialize();
        } else if (GameData.getInstance().selectedEggIndex > -1) {
            //通常ゲーム中
            if (GameData.getInstance().mode > 0) {
                //トラブル中
                setButtonsEnabled(1);
            } else {
                // A real egg with no trouble gets all four buttons.
                setButtonsEnabled(0);
            }
        } else if (GameData.getInstance().selectedEggIndex == nestSelection) {
            // The nest state also gets all four buttons, so the player can pick again.
            setButtonsEnabled(0);
        } else {
            // No egg: row 3 leaves the item button disabled until an egg is chosen.
            setButtonsEnabled(3);
        }
        applyMessageText(getView(), true);
        // The handler must exist before the tick thread starts, since sends are dropped while it
        // is null.
        createUiHandler();
        startAnimThread();

        MenuButtons.updateKillingTimeButton(getView(), getActivity());

    }

    @Override public void onPause() {
        // The egg animation is reset and the thread stopped before the save point is taken.
        if (eggView != null) {
            eggView.reset();
        }
        stopAnimThread();
        long nowTimeForEgg = System.currentTimeMillis();
        GameData.getInstance().lastTime = nowTimeForEgg;
        // onResume() subtracts this saved time from the current time to count the ticks that passed while
        // away.
        GamePreferences.getInstance().setFinTimeForEgg(nowTimeForEgg);
        GamePreferences.getInstance().setProgressEnergy(GameData.getInstance().progressEnergy);
        GamePreferences.getInstance().setProgressLove(GameData.getInstance().progressLove);
        GamePreferences.getInstance().setProgressItem(GameData.getInstance().progressItem);
        GamePreferences.getInstance().setSelectedEggId(GameData.getInstance().selectedEggIndex);
        GamePreferences.getInstance().setSelectedLoveId(GameData.getInstance().selectedSummaryIndex);
        GamePreferences.getInstance().setSelectedNestId(GameData.getInstance().selectedNestIndex);
        GamePreferences.getInstance().setSelectedItemId(GameData.getInstance().selectedDetailIndex);
        GamePreferences.getInstance().setKindOfTrouble(GameData.getInstance().mode);
        GamePreferences.getInstance().setTermOfTrouble(GameData.getInstance().state);

        super.onPause();

    }

    @Override public void onDestroy() {
        // The thread stops first and the handler is nulled, so later send calls queue nothing.
        // Mushroom and bird end with stop(), mosquito and virus with finish(), and each meter
        // releases its paint before the references are cleared.
        stopAnimThread();
        uiHandler = null;
        if (eggView != null) { eggView.reset(); eggView = null; }
        nestView = null;
        energyIconView = null;
        loveIconView = null;
        itemIconView = null;
        if (messageView != null) { messageView.stop(); messageView = null; }
        if (mushroomView != null) { mushroomView.stop(); mushroomView = null; }
        if (mosquitoView != null) { mosquitoView.finish(); mosquitoView = null; }
        if (virusView != null) { virusView.finish(); virusView = null; }
        if (birdView != null) { birdView.stop(); birdView = null; }
        if (energyMeter != null) { energyMeter.releasePaint(); energyMeter = null; }
        if (loveMeter != null) { loveMeter.releasePaint(); loveMeter = null; }
        if (itemMeter != null) { itemMeter.releasePaint(); itemMeter = null; }
        super.onDestroy();
    }
}

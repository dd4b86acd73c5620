/*
 * Hosts four tab screens (egg room, farm, gashapon, album) in one fragment container and acts as
 * the hub for the many modal dialogs those screens open. Most show methods build a dialog fragment
 * with a click callback and a back-key callback, both built with this activity, keep it in a field
 * and show it through the support fragment manager; the matching dismiss method closes it and
 * nulls the field. Public entry points called by the screens set refreshNeeded to false before
 * opening a dialog, and the completion handlers set it true again and notify the screen found by
 * tag ("Egg", "Farm", "Material", "Book"). The started flag limits initialize() to one run per
 * resume.
 */
package torritec.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import common.activity.TabActivity;
import common.activity.TabHolder;
import common.fragment.ActivityListener;
import common.fragment.TabData;
import common.fragment.ViewSizeFragment;
import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;
import torritec.billing.TrackingManager;
import torritec.data.Bonus;
import torritec.data.EnvironmentEntry;
import torritec.data.GameData;
import torritec.data.GamePreferences;
import torritec.data.Egg;
import torritec.data.NestEntry;
import torritec.data.Monster;
import torritec.data.MonsterEntry;
import torritec.data.Nest;
import torritec.data.Summary;
import torritec.menu.MagicSquareHelper;
import torritec.screen.AlbumFragment;
import torritec.screen.EggRoomFragment;
import torritec.screen.FarmFragment;
import torritec.screen.GashaponFragment;

/**
 * Besides tab hosting from TabActivity, the class is the ActivityListener the tab fragments call
 * back into; many package-private members are reached by the listener classes built in the show
 * methods.
 */
public class ActMain extends TabActivity
	implements ActivityListener
{
	/**
	 * The four tab buttons share one TabSelectListener, attached in bindTabClicks on every resume;
	 * an id with no view in the layout is skipped there.
	 */
	final int[] tabButtonIds = new int[] { R.id.Tab1B, R.id.Tab2B, R.id.Tab3B, R.id.Tab4B };

	/**
	 * Created in onCreate only to post TabResetRunnable onto the main thread, and nulled in
	 * onDestroy.
	 */
	Handler handler = null;
	/**
	 * Starts true. Each public flow sets it false before opening its dialog, and the close
	 * handlers set it true again; isRefreshNeeded exposes the current value.
	 */
	boolean refreshNeeded = true;
	/**
	 * These four flags are set back to true when certain dialogs open: tryEnabled in
	 * showTryDialog, deadEnabled in showDeadDialog and onGiveUpClosed, selectEnabled in every
	 * select dialog, chargeEnabled in the unlock and item-confirm dialogs. onResume also resets
	 * all of them except selectEnabled.
	 */
	boolean tryEnabled = true;
	boolean deadEnabled = true;
	boolean selectEnabled = true;
	boolean chargeEnabled = true;

	/**
	 * Set by initialize() so the call dialog opens once. onPause clears it, and so do both
	 * hatch-completion paths. While it is true, onDialogDismissed does not force refreshNeeded.
	 */
	private boolean started = false;
	/**
	 * Once set in showMagicSquare, later calls there do nothing and onBackPressed ignores the back
	 * key.
	 */
	boolean magicSquareShown = false;
	/**
	 * If any of these three is true, onBackPressed shows no exit dialog.
	 */
	boolean backKeyLocked = false;
	boolean processing = false;
	boolean waiting = false;
	
	/**
	 * Each dialog field holds the open dialog of its kind, or null. The dismiss helpers test for
	 * null, so they may be called whether or not the dialog is open.
	 */
	private ConfirmTwoButtonDialogFragment finishDialog = null;
	private ConfirmDialogFragment callDialog = null;
	private ConfirmDialogFragment hatchedDialog = null;
	private MonsterDetailDialog firstHatchedDialog = null;
	private MonsterDetailDialog detailDialog = null;
	private ConfirmTwoButtonDialogFragment tryDialog = null;
	private NotEnoughDialogFragment tpAlertDialog = null;
	private ConfirmDialogFragment getDialog = null;
	private ConfirmDialogFragment pickEggDialog = null;
	private ConfirmTwoButtonDialogFragment deadDialog = null;
	private ConfirmTwoButtonDialogFragment giveUpDialog = null;
	private EggSelectDialog selectEggDialog = null;
	private LoveSelectDialog selectLoveDialog = null;
	NestSelectDialog selectNestDialog = null;
	private ItemSelectDialog selectItemDialog = null;
	private MonsterSelectDialog selectPairDialog = null;
	EnvironmentSelectDialog selectSceneDialog = null;
	private ConfirmDialogFragment levelUpDialog = null;
	private ConfirmTwoButtonDialogFragment confirmSelectDialog = null;
	private ConfirmTwoButtonDialogFragment confirmSelectLoveDialog = null;
	private ConfirmTwoButtonDialogFragment confirmSelectNestDialog = null;
	private ConfirmTwoButtonDialogFragment confirmSelectItemDialog = null;
	private ConfirmTwoButtonDialogFragment confirmSelectPairDialog = null;
	private ConfirmTwoButtonDialogFragment confirmSelectSceneDialog = null;
	private ConfirmDialogFragment alertLoveDialog = null;
	private ConfirmDialogFragment alertNestDialog = null;
	private ConfirmDialogFragment alertItemDialog = null;
	private ConfirmDialogFragment alertPairDialog = null;
	private ConfirmDialogFragment alertSceneDialog = null;
	private ConfirmTwoButtonDialogFragment unlockNestDialog = null;
	private ConfirmTwoButtonDialogFragment unlockSceneDialog = null;
	
	ImageView imageView = null;
	/**
	 * Monster slot that the hatched, first-hatch and detail dialogs and onHatchConfirmed read;
	 * selectEggSlot and selectLoveSlot set it.
	 */
	int slotIndex = 1;
	/**
	 * True when the try dialog was opened with a 300 TP fee; onGetDialogClosed reads it to decide
	 * on a level-up and then clears it.
	 */
	boolean eggChallenge = false;
	int mode = 0;
	/**
	 * Zero-based selection; the confirm and unlock dialogs look up selectedSlot + 1, so
	 * selectedSlot 2 reads entry 3. At the initial -1 the lookup uses 0.
	 */
	int selectedSlot = -1;
	int pendingSlot = -1;

	/**
	 * Closes every tracked dialog before a new flow starts. The select-egg, love, nest and item
	 * helpers also flag the Egg screen for refresh, and the pair and scene helpers mark the Farm
	 * screen ready, even when their dialog was not open. So this call always sends those
	 * notifications.
	 */
	private void dismissAllDialogs() {
		dismissFinishDialog();
		dismissCallDialog();
		dismissHatchedDialog();
		dismissFirstHatchedDialog();
		dismissDetailDialog();
		dismissTryDialog();
		dismissTpAlertDialog();
		dismissGetDialog();
		dismissPickEggDialog();
		dismissDeadDialog();
		dismissGiveUpDialog();
		dismissSelectEggDialog();
		dismissConfirmSelectDialog();
		dismissSelectLoveDialog();
		dismissConfirmSelectLoveDialog();
		dismissAlertLoveDialog();
		dismissSelectNestDialog();
		dismissConfirmSelectNestDialog();
		dismissAlertNestDialog();
		dismissUnlockNestDialog();
		dismissSelectItemDialog();
		dismissConfirmSelectItemDialog();
		dismissAlertItemDialog();
		dismissSelectPairDialog();
		dismissConfirmSelectPairDialog();
		dismissAlertPairDialog();
		dismissSelectSceneDialog();
		dismissConfirmSelectSceneDialog();
		dismissAlertSceneDialog();
		dismissUnlockSceneDialog();
		dismissLevelUpDialog();
	}

	/**
	 * Reached only from onBackPressed. It asks whether to go back to the menu screen; the outcome
	 * is up to ExitDialogClick and BackKeyExit.
	 */
	private void showExitDialog() {
		ExitDialogClick callback = new ExitDialogClick(this);
		BackKeyExit dismissCall = new BackKeyExit(this);
		finishDialog = new ConfirmTwoButtonDialogFragment(this, "メニュー画面に\n戻りますか？", callback, dismissCall);
		finishDialog.show(getSupportFragmentManager(), "FinishDialog");
	}

	/**
	 * Opened once per resume cycle by initialize(); its callbacks lead to onEggBookSelected.
	 */
	private void showCallDialog() {
		EggBookClick callback = new EggBookClick(this);
		BackKeyEggBook dismissCall = new BackKeyEggBook(this);
		callDialog = new ConfirmDialogFragment(this, "......おや!?\nたまごのようすが......!", callback, dismissCall);
		callDialog.show(getSupportFragmentManager(), "CallDialog");
	}

	/**
	 * The TP amount in the message comes from monster.height. If slotIndex holds no monster, no
	 * dialog appears and hatchedDialog keeps its old value, so the hatch flow stops here with
	 * refreshNeeded still false.
	 */
	private void showHatchedDialog() {
		HatchConfirmClick callback = new HatchConfirmClick(this);
		BackKeyHatchConfirm dismissCall = new BackKeyHatchConfirm(this);
		SoundManager.getInstance().playSound(4);
		
		Monster monster = GameData.getInstance().getMonster(slotIndex);
		if (monster != null) {
			hatchedDialog = new ConfirmDialogFragment(this, String.format("おめでとう！たまごから\n%sが産まれた！\n(%dTP Get!)", monster.name, monster.height), callback, dismissCall);
			hatchedDialog.show(getSupportFragmentManager(), "HatchedDialog");
		}
	}

	/**
	 * Reached from onHatchConfirmed only for a first hatch. It shows the slot's monster in a
	 * detail dialog instead of a plain message.
	 */
	private void showFirstHatchedDialog() {
		FirstHatchClickListener callback = new FirstHatchClickListener(this);
		FirstHatchBackKeyListener dismissCall = new FirstHatchBackKeyListener(this);
		SoundManager.getInstance().playSound(27);

		firstHatchedDialog = new MonsterDetailDialog(this, slotIndex, callback, dismissCall);
		firstHatchedDialog.show(getSupportFragmentManager(), "FirstHatchedDialog");
	}

	/**
	 * Opened by selectLoveSlot; closing it goes through onDetailClosed, which refreshes the album
	 * page.
	 */
	private void showDetailDialog() {
		DetailClickListener callback = new DetailClickListener(this);
		DetailBackKeyListener dismissCall = new DetailBackKeyListener(this);
		detailDialog = new MonsterDetailDialog(this, slotIndex, callback, dismissCall);
		detailDialog.show(getSupportFragmentManager(), "DetailDialog");
	}

	/**
	 * The sound plays after show() has been called, with the dialog already committed to the
	 * fragment manager.
	 */
	final void showTpAlertDialog() {
		BuyDialogListener callback = new BuyDialogListener(this);
		CloseDialogKeyListener dismissCall = new CloseDialogKeyListener(this);
		tpAlertDialog = new NotEnoughDialogFragment(this, callback, dismissCall);
		tpAlertDialog.show(getSupportFragmentManager(), "TPAlertDialog");
		SoundManager.getInstance().playSound(25);
	}

	/**
	 * deadEnabled is set before the dialog appears, so its first button tap or back press
	 * acts.
	 */
	private void showDeadDialog() {
		deadEnabled = true;
		EggDialogOkCancelListener callback = new EggDialogOkCancelListener(this);
		EggDialogKeyListener keyDetect = new EggDialogKeyListener(this);
		deadDialog = new ConfirmTwoButtonDialogFragment(this,
				"残念な結果になってしまった...\nたまごを復活させますか？\n(3000TP消費します。)", callback, keyDetect);
		deadDialog.show(getSupportFragmentManager(), "DeadDialog");
	}

	/**
	 * Follows the dead dialog through onDeadClosed. It uses BlockBackKeyListener rather than a
	 * dismiss callback like the other dialogs. The dead dialog is not dismissed here.
	 */
	private void showGiveUpDialog() {
		EggDialogClickListener callback = new EggDialogClickListener(this);
		BlockBackKeyListener keyDetect = new BlockBackKeyListener(this);
		giveUpDialog = new ConfirmTwoButtonDialogFragment(this,
				"現在のたまごは二度と復活する\nことができません。\nよろしいですか？", callback, keyDetect);
		giveUpDialog.show(getSupportFragmentManager(), "GiveUpDialog");
	}

	/**
	 * The level in the message is read from GamePreferences when the dialog is built, so it shows
	 * whatever level is stored at that moment.
	 */
	private void showLevelUpDialog() {
		levelUpDialog = new ConfirmDialogFragment(this,
				String.format("レベルアップおめでとう!\nガチャレベルが\n%dになりました！", 
						GamePreferences.getInstance().getLvOfGachapon()),
				new MaterialClickListener(this), 
				new MaterialKeyListener(this));
		levelUpDialog.show(getSupportFragmentManager(), "LvUpDialog");
		SoundManager.getInstance().playSound(4);
	}

	/**
	 * Every select dialog first sets selectEnabled to true and passes 0 as its second argument.
	 */
	private void showSelectEggDialog() {
		selectEnabled = true;
		EggSelectClick callback = new EggSelectClick(this);
		BackKeyEggSelect keyDetect = new BackKeyEggSelect(this);
		selectEggDialog = new EggSelectDialog(this, 0, callback, keyDetect);
		selectEggDialog.show(getSupportFragmentManager(), "SelectEggDialog");
	}

	private void showSelectLoveDialog() {
		selectEnabled = true;
		LoveSelectClick callback = new LoveSelectClick(this);
		BackKeyLoveSelect keyDetect = new BackKeyLoveSelect(this);
		selectLoveDialog = new LoveSelectDialog(this, 0, callback, keyDetect);
		selectLoveDialog.show(getSupportFragmentManager(), "SelectLoveDialog");
	}

	private void showSelectNestDialog() {
		selectEnabled = true;
		NestSelectClick callback = new NestSelectClick(this);
		BackKeyNestSelect keyDetect = new BackKeyNestSelect(this);
		selectNestDialog = new NestSelectDialog(this, 0, callback, keyDetect);
		selectNestDialog.show(getSupportFragmentManager(), "SelectNestDialog");
	}

	private void showSelectItemDialog() {
		selectEnabled = true;
		ItemUseClickListener callback = new ItemUseClickListener(this);
		BackKeyItemSelect keyDetect = new BackKeyItemSelect(this);
		selectItemDialog = new ItemSelectDialog(this, 0, callback, keyDetect);
		selectItemDialog.show(getSupportFragmentManager(), "SelectItemDialog");
	}

	/**
	 * The monster entries are reloaded on each opening, and the pair callback receives that list.
	 */
	private void showSelectPairDialog() {
		selectEnabled = true;
		List monsterEntries = GameData.getInstance().reloadEntries();
		PetPairClickListener callback = new PetPairClickListener(this, monsterEntries);
		BackKeyPairSelect keyDetect = new BackKeyPairSelect(this);
		selectPairDialog = new MonsterSelectDialog(this, 0, callback, keyDetect);
		selectPairDialog.show(getSupportFragmentManager(), "SelectPairDialog");
	}

	private void showSelectSceneDialog() {
		selectEnabled = true;
		SceneSelectClick callback = new SceneSelectClick(this);
		BackKeySceneSelect keyDetect = new BackKeySceneSelect(this);
		selectSceneDialog = new EnvironmentSelectDialog(this, 0, callback, keyDetect);
		selectSceneDialog.show(getSupportFragmentManager(), "SelectSceneDialog");
	}

	/**
	 * The name comes from getEgg(selectedSlot + 1); with selectedSlot 0 that is egg 1. If there is
	 * no egg, the dialog still opens, with an empty message.
	 */
	final void showConfirmSelectDialog() {
		EggConfirmClick callback = new EggConfirmClick(this);
		BackKeyEggConfirm keyDetect = new BackKeyEggConfirm(this);
		String str = "";

		Egg header = GameData.getInstance().getEgg(selectedSlot + 1);
		if (header != null) {
			str = String.format("%s を置きます。\n(愛情度は初期化されます)\nよろしいですか？", header.name);
		}
		confirmSelectDialog = new ConfirmTwoButtonDialogFragment(this, str, callback, keyDetect);
		confirmSelectDialog.show(getSupportFragmentManager(), "ConfirmSelect");
	}

	/**
	 * Same pattern as the egg confirmation, but the name comes from getSummary.
	 */
	final void showConfirmSelectLoveDialog() {
		LoveConfirmClick callback = new LoveConfirmClick(this);
		BackKeyLoveConfirm keyDetect = new BackKeyLoveConfirm(this);
		String str = "";

		Summary summary = GameData.getInstance().getSummary(selectedSlot + 1);
		if (summary != null) {
			str = String.format("%s に変更します。\n(愛情度は初期化されます)\nよろしいですか？", summary.name);
		}
		confirmSelectLoveDialog = new ConfirmTwoButtonDialogFragment(this, str, callback, keyDetect);
		confirmSelectLoveDialog.show(getSupportFragmentManager(), "ConfirmSelectLove");
	}

	/**
	 * Same pattern, with the name from getNest.
	 */
	final void showConfirmSelectNestDialog() {
		NestConfirmClick callback = new NestConfirmClick(this);
		BackKeyNestConfirm keyDetect = new BackKeyNestConfirm(this);
		String str = "";

		Nest nest = GameData.getInstance().getNest(selectedSlot + 1);
		if (nest != null) {
			str = String.format("%s に変更します。\n(愛情度は初期化されます)\nよろしいですか？", nest.name);
		}
		confirmSelectNestDialog = new ConfirmTwoButtonDialogFragment(this, str, callback, keyDetect);
		confirmSelectNestDialog.show(getSupportFragmentManager(), "ConfirmSelectNest");
	}

	/**
	 * Same pattern, with the name from getScene. This message says the compatibility value resets,
	 * where the others say the love value resets.
	 */
	final void showConfirmSelectSceneDialog() {
		FarmSceneClick callback = new FarmSceneClick(this);
		BackKeyFarmScene keyDetect = new BackKeyFarmScene(this);
		String str = "";

		Bonus bonus = GameData.getInstance().getScene(selectedSlot + 1);
		if (bonus != null) {
			str = String.format("%s に変更します。\n(相性度は初期化されます)\nよろしいですか？", bonus.name);
		}
		confirmSelectSceneDialog = new ConfirmTwoButtonDialogFragment(this, str, callback, keyDetect);
		confirmSelectSceneDialog.show(getSupportFragmentManager(), "ConfirmSelectScene");
	}

	/**
	 * Fixed message saying this love option is the one already selected; its callbacks handle the
	 * close.
	 */
	final void showAlertLoveDialog() {
		LoveAlertClick callback = new LoveAlertClick(this);
		BackKeyLoveAlert keyDetect = new BackKeyLoveAlert(this);
		alertLoveDialog = new ConfirmDialogFragment(this, "選択中の愛情です。", callback, keyDetect);
		alertLoveDialog.show(getSupportFragmentManager(), "AlertLoveDialog");
	}

	final void dismissFinishDialog() {
		if (finishDialog != null) {
			finishDialog.dismiss();
			finishDialog = null;
		}
	}

	private void dismissCallDialog() {
		if (callDialog != null) {
			callDialog.dismiss();
			callDialog = null;
		}
	}

	private void dismissHatchedDialog() {
		if (hatchedDialog != null) {
			hatchedDialog.dismiss();
			hatchedDialog = null;
		}
	}

	/**
	 * The monster image is hidden before dismiss(), and the field is nulled so a second call does
	 * nothing.
	 */
	private void dismissFirstHatchedDialog() {
		if (firstHatchedDialog != null) {
			firstHatchedDialog.hideMonsterImage();
			firstHatchedDialog.dismiss();
			firstHatchedDialog = null;
		}
	}

	private void dismissDetailDialog() {
		if (detailDialog != null) {
			detailDialog.hideMonsterImage();
			detailDialog.dismiss();
			detailDialog = null;
		}
	}

	/**
	 * chargeEnabled is reset first. The chosen NestEntry goes only to the callback; the message
	 * text is built from selectedSlot.
	 */
	void showUnlockNestDialog(NestEntry item) {
		chargeEnabled = true;
		NestUnlockClick callback = new NestUnlockClick(this, item);
		BackKeyNestUnlock keyDetect = new BackKeyNestUnlock(this);
		String str = "";

		Nest nest = GameData.getInstance().getNest(selectedSlot + 1);
		if (nest != null) {
			// The cost shown comes from nest.width. If no nest exists, the confirmation opens with
			// an empty message.
			str = String.format("%s をアンロックします。\n(%dTP消費)\nよろしいですか？", nest.name, nest.width);
		}
		unlockNestDialog = new ConfirmTwoButtonDialogFragment(this, str, callback, keyDetect);
		unlockNestDialog.show(getSupportFragmentManager(), "UnlockNest");
	}

	/**
	 * The shown cost comes from bonus.cost. As with nests, a missing scene gives an empty message.
	 */
	void showUnlockSceneDialog(EnvironmentEntry environment) {
		chargeEnabled = true;
		SceneUnlockClick callback = new SceneUnlockClick(this, environment);
		BackKeySceneUnlock keyDetect = new BackKeySceneUnlock(this);
		String str = "";

		Bonus bonus = GameData.getInstance().getScene(selectedSlot + 1);
		if (bonus != null) {
			str = String.format("%s をアンロックします。\n(%dTP消費)\nよろしいですか？", bonus.name, bonus.cost);
		}
		unlockSceneDialog = new ConfirmTwoButtonDialogFragment(this, str, callback, keyDetect);
		unlockSceneDialog.show(getSupportFragmentManager(), "UnlockScene");
	}

	/**
	 * Closes the call dialog and asks the Egg screen to reset, passing 0.
	 */
	final void onEggBookSelected() {
		dismissCallDialog();
		EggRoomFragment eggFragment = (EggRoomFragment) getSupportFragmentManager().findFragmentByTag("Egg");
		if (eggFragment != null) {
			eggFragment.onResetRequested(0);
		}
	}

	/**
	 * This is the only place that decides between the plain removal and the first-hatch dialog. A
	 * null entry or monster also goes through removal.
	 */
	final void onHatchConfirmed() {
		dismissHatchedDialog();
		MonsterEntry entry = GameData.getInstance().getEntry(slotIndex);

		// Only a newly hatched monster (count not yet positive) gets the first-hatch dialog
		if (entry == null || entry.monster == null || entry.effect.y > 0) {
			EggRoomFragment eggFragment = (EggRoomFragment) getSupportFragmentManager().findFragmentByTag("Egg");
			if (eggFragment != null) {
				eggFragment.onEggRemoved();
			}
			refreshNeeded = true;
			started = false;
		} else {
			// On this path, egg removal and the refreshNeeded and started resets are deferred;
			// onHatchCancelled performs them once the first-hatch dialog closes.
			showFirstHatchedDialog();
		}
	}

	/**
	 * Ends both hatch paths the same way. The Egg screen drops the egg, refresh is requested, and
	 * started is cleared so a later initialize() may show the call dialog again.
	 */
	final void onHatchCancelled() {
		if (firstHatchedDialog != null) {
			dismissFirstHatchedDialog();
		}
		EggRoomFragment eggFragment = (EggRoomFragment) getSupportFragmentManager().findFragmentByTag("Egg");
		if (eggFragment != null) {
			eggFragment.onEggRemoved();
		}
		refreshNeeded = true;
		started = false;
	}

	/**
	 * Closes the detail dialog, has the album redraw its page, and requests a refresh.
	 */
	final void onDetailClosed() {
		if (detailDialog != null) {
			detailDialog.hideMonsterImage();
			dismissDetailDialog();
		}
		AlbumFragment bookFragment = (AlbumFragment) getSupportFragmentManager().findFragmentByTag("Book");
		if (bookFragment != null) {
			bookFragment.refreshPage();
		}
		refreshNeeded = true;
	}

	/**
	 * Closes the try dialog if open, tells the gashapon screen its challenge ended, and requests a
	 * refresh.
	 */
	final void onMaterialClosed() {
		if (tryDialog != null) {
			dismissTryDialog();
		}
		GashaponFragment shopFragment = (GashaponFragment) getSupportFragmentManager().findFragmentByTag("Material");
		if (shopFragment != null) {
			shopFragment.onChallengeEnded();
		}
		refreshNeeded = true;
	}

	final void onTpAlertClosed() {
		dismissTpAlertDialog();
	}

	/**
	 * The level-up check applies only after a 300 TP challenge with the stored count at 0. For
	 * example, with level 5 and count 0 the level-up dialog opens. At exactly 9999 the count is
	 * stored as -1 first and the dialog still opens. A level above 9999 goes to the last branch.
	 * Neither level-up branch notifies the gashapon screen or sets refreshNeeded.
	 */
	final void onGetDialogClosed() {
		dismissGetDialog();

		int currentLevel = GamePreferences.getInstance().getLvOfGachapon();
		int eggCount = GamePreferences.getInstance().getNumOfGachapon();
		if (this.eggChallenge && (eggCount == 0) && (currentLevel < 9999)) {
			showLevelUpDialog();
		} else if (this.eggChallenge && (eggCount == 0) && (currentLevel == 9999)) {
			GamePreferences.getInstance().setNumOfGachapon(-1);
			showLevelUpDialog();
		} else {
			// Outside a level-up the gashapon screen ends its challenge and resets its result before the
			// main refresh is requested.
			GashaponFragment shopFragment = (GashaponFragment) getSupportFragmentManager().findFragmentByTag("Material");
			if (shopFragment != null) {
				shopFragment.onChallengeEnded();
				shopFragment.resetResult();
			}
			refreshNeeded = true;
		}
		// Cleared in every branch, so the level-up check runs at most once per challenge.
		this.eggChallenge = false;
	}

	/**
	 * Plays sound 12, then closes the pick dialog and tells the Farm screen the egg was collected.
	 */
	final void onFarmClosed() {
		SoundManager.getInstance().playSound(12);
		dismissPickEggDialog();
		
		FarmFragment farmFragment = (FarmFragment) getSupportFragmentManager().findFragmentByTag("Farm");
		if (farmFragment != null) {
			farmFragment.onEggCollected();
		}

		refreshNeeded = true;
	}

	/**
	 * Opens the give-up confirmation while the dead dialog is still open.
	 */
	final void onDeadClosed() {
		showGiveUpDialog();
	}

	/**
	 * Re-arms deadEnabled, so the dead dialog's buttons work again the next time it is used.
	 */
	final void onGiveUpClosed() {
		dismissGiveUpDialog();
		deadEnabled = true;
	}

	final void dismissTryDialog() {
		if (tryDialog != null) {
			tryDialog.dismiss();
			tryDialog = null;
		}
	}

	final void dismissTpAlertDialog() {
		if (tpAlertDialog != null) {
			tpAlertDialog.dismiss();
			tpAlertDialog = null;
		}
	}

	private void dismissGetDialog() {
		if (getDialog != null) {
			getDialog.dismiss();
			getDialog = null;
		}
	}

	private void dismissPickEggDialog() {
		if (pickEggDialog != null) {
			pickEggDialog.dismiss();
			pickEggDialog = null;
		}
	}

	final void dismissDeadDialog() {
		if (deadDialog != null) {
			deadDialog.dismiss();
			deadDialog = null;
		}
	}

	final void dismissGiveUpDialog() {
		if (giveUpDialog != null) {
			giveUpDialog.dismiss();
			giveUpDialog = null;
		}
	}

	final void dismissLevelUpDialog() {
		if (levelUpDialog != null) {
			levelUpDialog.dismiss();
			levelUpDialog = null;
		}
	}

	/**
	 * Apart from closing the dialog, each select-dialog dismisser notifies its screen, even with
	 * no dialog open: the egg, love, nest and item ones flag the Egg screen for refresh.
	 */
	final void dismissSelectEggDialog() {
		if (selectEggDialog != null) {
			selectEggDialog.dismiss();
			selectEggDialog = null;
		}
		EggRoomFragment eggFragment = (EggRoomFragment) getSupportFragmentManager().findFragmentByTag("Egg");
		if (eggFragment != null) {
			eggFragment.setRefreshNeeded();
		}
	}

	final void dismissSelectLoveDialog() {
		if (selectLoveDialog != null) {
			selectLoveDialog.dismiss();
			selectLoveDialog = null;
		}
		EggRoomFragment eggFragment = (EggRoomFragment) getSupportFragmentManager().findFragmentByTag("Egg");
		if (eggFragment != null) {
			eggFragment.setRefreshNeeded();
		}
	}

	final void dismissSelectNestDialog() {
		if (selectNestDialog != null) {
			selectNestDialog.dismiss();
			selectNestDialog = null;
		}
		EggRoomFragment eggFragment = (EggRoomFragment) getSupportFragmentManager().findFragmentByTag("Egg");
		if (eggFragment != null) {
			eggFragment.setRefreshNeeded();
		}
	}

	final void dismissSelectItemDialog() {
		if (selectItemDialog != null) {
			selectItemDialog.dismiss();
			selectItemDialog = null;
		}
		EggRoomFragment eggFragment = (EggRoomFragment) getSupportFragmentManager().findFragmentByTag("Egg");
		if (eggFragment != null) {
			eggFragment.setRefreshNeeded();
		}
	}

	/**
	 * The pair and scene dismissers instead tell the Farm screen it may act again.
	 */
	final void dismissSelectPairDialog() {
		if (selectPairDialog != null) {
			selectPairDialog.dismiss();
			selectPairDialog = null;
		}
		FarmFragment farmFragment = (FarmFragment) getSupportFragmentManager().findFragmentByTag("Farm");
		if (farmFragment != null) {
			farmFragment.setReadyToAct();
		}
	}

	final void dismissSelectSceneDialog() {
		if (selectSceneDialog != null) {
			selectSceneDialog.dismiss();
			selectSceneDialog = null;
		}
		FarmFragment farmFragment = (FarmFragment) getSupportFragmentManager().findFragmentByTag("Farm");
		if (farmFragment != null) {
			farmFragment.setReadyToAct();
		}
	}

	final void dismissConfirmSelectDialog() {
		if (confirmSelectDialog != null) {
			confirmSelectDialog.dismiss();
			confirmSelectDialog = null;
		}
	}

	final void dismissConfirmSelectLoveDialog() {
		if (confirmSelectLoveDialog != null) {
			confirmSelectLoveDialog.dismiss();
			confirmSelectLoveDialog = null;
		}
	}

	final void dismissConfirmSelectNestDialog() {
		if (confirmSelectNestDialog != null) {
			confirmSelectNestDialog.dismiss();
			confirmSelectNestDialog = null;
		}
	}

	final void dismissConfirmSelectItemDialog() {
		if (confirmSelectItemDialog != null) {
			confirmSelectItemDialog.dismiss();
			confirmSelectItemDialog = null;
		}
	}

	final void dismissConfirmSelectPairDialog() {
		if (confirmSelectPairDialog != null) {
			confirmSelectPairDialog.dismiss();
			confirmSelectPairDialog = null;
		}
	}

	final void dismissConfirmSelectSceneDialog() {
		if (confirmSelectSceneDialog != null) {
			confirmSelectSceneDialog.dismiss();
			confirmSelectSceneDialog = null;
		}
	}

	final void dismissUnlockNestDialog() {
		if (unlockNestDialog != null) {
			unlockNestDialog.dismiss();
			unlockNestDialog = null;
		}
	}

	final void dismissUnlockSceneDialog() {
		if (unlockSceneDialog != null) {
			unlockSceneDialog.dismiss();
			unlockSceneDialog = null;
		}
	}

	final void dismissAlertLoveDialog() {
		if (alertLoveDialog != null) {
			alertLoveDialog.dismiss();
			alertLoveDialog = null;
		}
	}

	final void dismissAlertNestDialog() {
		if (alertNestDialog != null) {
			alertNestDialog.dismiss();
			alertNestDialog = null;
		}
	}

	final void dismissAlertItemDialog() {
		if (alertItemDialog != null) {
			alertItemDialog.dismiss();
			alertItemDialog = null;
		}
	}

	final void dismissAlertPairDialog() {
		if (alertPairDialog != null) {
			alertPairDialog.dismiss();
			alertPairDialog = null;
		}
	}

	final void dismissAlertSceneDialog() {
		if (alertSceneDialog != null) {
			alertSceneDialog.dismiss();
			alertSceneDialog = null;
		}
	}

	/**
	 * The fee picks the label: 500 gives the rare gacha, 300 the training gacha (and sets
	 * eggChallenge), and any other fee the normal one. With fee 300 the message reads "育成ガチャ" with
	 * 300TP. type is only forwarded to the callback.
	 */
	private void showTryDialog(int fee, int type) {
		tryEnabled = true;
		eggChallenge = (fee == 300);
		TryDialogClick callback = new TryDialogClick(this, fee, type);
		BackKeyTry keyDetect = new BackKeyTry(this);
		String gachaName = "ノーマルガチャ";

		if (fee == 500) {
			gachaName = "レアガチャ";
		} else if (fee == 300) {
			gachaName = "育成ガチャ";
		}
		tryDialog = new ConfirmTwoButtonDialogFragment(this, String.format("%sに挑戦します。\n(%dTP消費します。)", gachaName, fee), callback, keyDetect);
		tryDialog.show(getSupportFragmentManager(), "TryDialog");
	}

	/**
	 * The message text comes from the caller; chargeEnabled is re-armed before the dialog opens.
	 */
	void showConfirmSelectItemDialog(String str) {
		chargeEnabled = true;
		ItemConfirmClick callback = new ItemConfirmClick(this);
		BackKeyItemConfirm keyDetect = new BackKeyItemConfirm(this);
		confirmSelectItemDialog = new ConfirmTwoButtonDialogFragment(this, str, callback, keyDetect);
		confirmSelectItemDialog.show(getSupportFragmentManager(), "ConfirmSelectItem");
	}

	/**
	 * The parameter shadows the mode field and carries the egg id from onMaterialEggBought. The
	 * flag is set before the layer lookup, so it becomes true even if R.id.MagicSquareLayer is
	 * missing.
	 */
	private void showMagicSquare(int mode) {
		if (!magicSquareShown) {
			magicSquareShown = true;
			View root = findViewById(R.id.MagicSquareLayer);
			if (root != null) {
				MagicSquareHelper.showMagicSquare(root, new EggAnimStarter(this, mode));
			}
		}
	}

	void showConfirmSelectPairDialog(String str) {
		FarmPairClick callback = new FarmPairClick(this);
		BackKeyFarmPair keyDetect = new BackKeyFarmPair(this);
		confirmSelectPairDialog = new ConfirmTwoButtonDialogFragment(this, str, callback, keyDetect);
		confirmSelectPairDialog.show(getSupportFragmentManager(), "ConfirmSelectPair");
	}

	/**
	 * No dialog or sound if the code names no egg. Closing it leads to onGetDialogClosed.
	 */
	private void showGetDialog(int code) {
		ConfirmClickListener callback = new ConfirmClickListener(this);
		ConfirmKeyListener keyDetect = new ConfirmKeyListener(this);

		Egg header = GameData.getInstance().getEgg(code);
		if (header != null) {
			getDialog = new ConfirmDialogFragment(this, String.format("%s を手に入れた！", header.name), callback, keyDetect);
			getDialog.show(getSupportFragmentManager(), "GetDialog");
			SoundManager.getInstance().playSound(0);
		}
	}

	void showAlertNestDialog(String str) {
		NestAlertClick callback = new NestAlertClick(this);
		BackKeyNestAlert keyDetect = new BackKeyNestAlert(this);
		alertNestDialog = new ConfirmDialogFragment(this, str, callback, keyDetect);
		alertNestDialog.show(getSupportFragmentManager(), "AlertNestDialog");
	}

	/**
	 * Same lookup as showGetDialog, but it plays no sound; its callbacks lead to onFarmClosed.
	 */
	private void showPickEggDialog(int code) {
		PickEggClick callback = new PickEggClick(this);
		BackKeyPickEgg keyDetect = new BackKeyPickEgg(this);

		Egg header = GameData.getInstance().getEgg(code);
		if (header != null) {
			pickEggDialog = new ConfirmDialogFragment(this, String.format("%s を手に入れた！", header.name), callback, keyDetect);
			pickEggDialog.show(getSupportFragmentManager(), "PickEggDialog");
		}
	}

	void showAlertItemDialog(String str) {
		ItemAlertClick callback = new ItemAlertClick(this);
		BackKeyItemAlert keyDetect = new BackKeyItemAlert(this);
		alertItemDialog = new ConfirmDialogFragment(this, str, callback, keyDetect);
		alertItemDialog.show(getSupportFragmentManager(), "AlertItemDialog");
	}

	final void showAlertPairDialog(String str) {
		PairAlertClick callback = new PairAlertClick(this);
		BackKeyPairAlert keyDetect = new BackKeyPairAlert(this);
		alertPairDialog = new ConfirmDialogFragment(this, str, callback, keyDetect);
		alertPairDialog.show(getSupportFragmentManager(), "AlertPairDialog");
	}

	final void showAlertSceneDialog(String str) {
		SceneAlertClick callback = new SceneAlertClick(this);
		BackKeySceneAlert keyDetect = new BackKeySceneAlert(this);
		alertSceneDialog = new ConfirmDialogFragment(this, str, callback, keyDetect);
		alertSceneDialog.show(getSupportFragmentManager(), "AlertSceneDialog");
	}

	/**
	 * Creates one TabHolder for each TabData.ids entry. Indices 0 to 3 get the egg room, farm,
	 * gashapon and album fragments; any higher index gets a holder but no tab.
	 */
	private void initTabs() {
		for (int i = 0; i < TabData.ids.length; i++) {
			holders.put(i, new TabHolder(this));

			ViewSizeFragment newFragment = null;
			switch (i) {
				case 0:
					newFragment = new EggRoomFragment();
					break;
				case 1:
					newFragment = new FarmFragment();
					break;
				case 2:
					newFragment = new GashaponFragment();
					break;
				case 3:
					newFragment = new AlbumFragment();
					break;
				default:
					break;
			}
			if (newFragment != null) {
				addTab(i, newFragment, TabData.names[i], false);
			}
		}
	}

	/**
	 * The instanceof test also rejects null, so an empty container is skipped.
	 */
	final void refreshCurrentFragment() {
		final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentView);
		if (fragment != null && fragment instanceof ViewSizeFragment) {
			((ViewSizeFragment)fragment).refresh();
		}
	}

	private void bindTabClicks() {
		TabSelectListener callback = new TabSelectListener(this);

		View tabButton = null;
		for (int id : tabButtonIds) {
			tabButton = findViewById(id);
			if (tabButton != null) {
				tabButton.setOnClickListener(callback);
			}
		}
	}

	/**
	 * Entry point for a hatch. If the slot has no monster, no dialog opens and refreshNeeded stays
	 * false.
	 */
	public void selectEggSlot(int index) {
		this.slotIndex = index;
		this.refreshNeeded = false;
		showHatchedDialog();
	}

	/**
	 * Opens the fee confirmation; buying then runs through onMaterialEggBought, the magic square
	 * and the get dialog.
	 */
	public void startChallenge(int fee, int type) {
		this.refreshNeeded = false;
		showTryDialog(fee, type);
	}

	public void selectLoveSlot(int index) {
		this.slotIndex = index;
		this.refreshNeeded = false;
		showDetailDialog();
	}

	public void pickEgg(int code) {
		this.refreshNeeded = false;
		showPickEggDialog(code);
	}

	@Override
	public int getFragmentContainerId() {
		return R.id.fragmentView;
	}

	/**
	 * Each of the four screens that exists updates its coin text, with null passed; missing tags
	 * are skipped.
	 */
	@Override
	public void refreshFragments() {
		EggRoomFragment eggFragment = (EggRoomFragment) getSupportFragmentManager().findFragmentByTag("Egg");
		if (eggFragment != null) {
			eggFragment.updateCoinText(null);
		}
		FarmFragment farmFragment = (FarmFragment) getSupportFragmentManager().findFragmentByTag("Farm");
		if (farmFragment != null) {
			farmFragment.updateCoinText(null);
		}
		GashaponFragment shopFragment = (GashaponFragment) getSupportFragmentManager().findFragmentByTag("Material");
		if (shopFragment != null) {
			shopFragment.updateCoinText(null);
		}
		AlbumFragment bookFragment = (AlbumFragment) getSupportFragmentManager().findFragmentByTag("Book");
		if (bookFragment != null) {
			bookFragment.updateCoinText(null);
		}
	}

	/**
	 * Outside a started cycle a dismissal always requests a refresh; updateState runs either way.
	 */
	public void onDialogDismissed() {
		if (!started) {
			refreshNeeded = true;
		}
		updateState();
	}

	public boolean isRefreshNeeded() {
		return refreshNeeded;
	}

	/**
	 * Runs once per cycle, guarded by started. It closes every dialog before showing the call
	 * dialog, so a stale dialog cannot stack under it.
	 */
	public void initialize() {
		if (!started) {
			started = true;
			dismissAllDialogs();
			refreshNeeded = false;
			showCallDialog();
		}
	}

	/**
	 * Unlike initialize() this is not guarded, so each call clears all dialogs and opens a fresh
	 * dead dialog.
	 */
	public void showDeadFlow() {
		dismissAllDialogs();
		refreshNeeded = false;
		showDeadDialog();
	}

	public void openCongratulation() {
		startActivity(new Intent(getApplicationContext(), ActCongratulation.class));
	}

	public void showHelp() {
		startActivity(new Intent(getApplicationContext(), ActHelp.class));
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void showCoinShop() {
		startActivity(new Intent(getApplicationContext(), ActBilling.class));
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Opens the AMoAd SDK wall activity, without the fade transition the other screens use.
	 */
	public void showKillingTime() {
		startActivity(new Intent(getApplicationContext(), AMoAdSdkWallActivity.class));
	}

	public void showSettings() {
		startActivity(new Intent(getApplicationContext(), ActSettings.class));
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * The bought egg is already in stock: the try dialog closes and the magic square shows it.
	 */
	final void onMaterialEggBought(int eggId) {
		dismissTryDialog();
		showMagicSquare(eggId);
	}

	/**
	 * eggId is passed through as the code for the get dialog.
	 */
	final void onMagicSquareFinished(int eggId) {
		showGetDialog(eggId);
	}

	/**
	 * The select flows all follow one pattern: suppress refresh, then open the matching select
	 * dialog.
	 */
	public void showSelectEggFlow() {
		refreshNeeded = false;
		showSelectEggDialog();
	}

	public void showSelectLoveFlow() {
		refreshNeeded = false;
		showSelectLoveDialog();
	}

	public void showSelectNestFlow() {
		refreshNeeded = false;
		showSelectNestDialog();
	}

	public void showSelectItemFlow() {
		refreshNeeded = false;
		showSelectItemDialog();
	}

	public void showSelectPairFlow() {
		refreshNeeded = false;
		showSelectPairDialog();
	}

	public void showSelectSceneFlow() {
		refreshNeeded = false;
		showSelectSceneDialog();
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		if (!magicSquareShown) {
			if (!backKeyLocked && !processing && !waiting) {
				SoundManager.getInstance().playSoundForState(false);
				showExitDialog();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so the layout's views already exist while
		// the superclass's onCreate runs.
		setContentView(R.layout.activity_main);

		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The first tab is chosen on every creation.
		tabIndex = 0;
		// On recreation the fragment manager restores the existing tab fragments, so tabs are
		// built only on a fresh start.
		if (savedInstanceState == null) {
			initTabs();
		}

		MainDismissCallback dismissCallback = new MainDismissCallback(this);
		// The dismiss callback is notified of every back-stack change in this activity's fragment
		// manager.
		getSupportFragmentManager().addOnBackStackChangedListener(dismissCallback);

		handler = new Handler();
		// The runnable runs later on the main thread, after onCreate and the work already queued
		// there have finished.
		handler.post(new TabResetRunnable(this));
	}

	@Override
	protected void onDestroy() {
		handler = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Clearing started here lets initialize() show the call dialog again after the activity
		// returns.
		started = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Tab listeners are bound again on each resume, after the superclass's onResume has run.
		bindTabClicks();
		// Each resume enables the try, dead and charge dialogs' buttons again. selectEnabled is
		// left as it was.
		tryEnabled = true;
		deadEnabled = true;
		chargeEnabled = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Tracking starts after the superclass's onStart and stops before its onStop.
		TrackingManager.onActivityStart(this);
	}

	@Override
	public void onStop() {
		TrackingManager.onActivityStop(this);
		super.onStop();
	}
}

/*
 * Runs the gashapon screen. Its five buttons go to GashaponButtonListener and the menu bar goes to
 * GashaponListener; both check and clear inputEnabled before acting. A draw picks a result level
 * from PrizeOdds, turns it into resultIndex and hands it to the activity's startChallenge.
 * onChallengeEnded later re-enables input and redraws the level text, and resetResult restores
 * resultType and resultIndex to their starting 1 and 2.
 */
package torritec.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.telvivio.torritec.R;

import common.fragment.ViewSizeFragment;
import torritec.activity.ActMain;
import torritec.billing.TrackingManager;
import torritec.data.GameData;
import torritec.data.GamePreferences;
import torritec.menu.MenuButtons;
import torritec.menu.PrizeOdds;

public class GashaponFragment extends ViewSizeFragment
{
  private final int[] buttonIds = { R.id.CoinB, R.id.GashaponLowB, R.id.GashaponHighB, R.id.GashaponDynamicB, R.id.SettingsB };
  private int resultType = 1;
  private int resultIndex = 2;
  boolean inputEnabled = true;

  final void rollGashapon()
  {
    // The dynamic draw takes its odds from the stored gashapon level instead of a fixed choice.
    int lv = GamePreferences.getInstance().getLvOfGachapon();

    this.resultType = PrizeOdds.rollLevelByGachaponLevel(lv);

    switch (this.resultType)
    {
    case 23:
      // Result 23 is shown as either 25 or 26 at random
      if (GameData.getInstance().getRandom().nextInt(2) == 0)
        this.resultIndex = 26;
      else
        this.resultIndex = 25;
      break;
    default:
      // Any other result level is used as the index unchanged.
      this.resultIndex = this.resultType;
    }

    ((ActMain)getActivity()).startChallenge(300, this.resultIndex);
  }

  final void startGashapon(int type)
  {
    // Type 100 rolls with rollLevel(0); any other value, such as 500 from the high button, uses
    // rollLevel(1). The type itself is passed on to startChallenge.
    this.resultType = PrizeOdds.rollLevel(type == 100 ? 0 : 1);

    switch (this.resultType)
    {
    // Same split of 23 into 25 or 26 as in rollGashapon, each with a one-in-two chance.
    case 23:
      if (GameData.getInstance().getRandom().nextInt(2) == 0)
        this.resultIndex = 26;
      else
        this.resultIndex = 25;
      break;
    default:
      this.resultIndex = this.resultType;
    }

    ((ActMain)getActivity()).startChallenge(type, this.resultIndex);
  }

  private final void updateLevel(View root)
  {
    // A null root falls back to the current view.
    if (root == null)
      root = getView();
    int lv = GamePreferences.getInstance().getLvOfGachapon();
    int num = GamePreferences.getInstance().getNumOfGachapon();

    TextView gashaponLvTV = (TextView)root.findViewById(R.id.LvTV);
    if (gashaponLvTV != null) {
      gashaponLvTV.setText(String.format("Lv.%d", lv));
    }
    TextView bottomMessageTV = (TextView)root.findViewById(R.id.LvIndexTV);
    // RestTV is updated only when LvIndexTV exists too.
    if (bottomMessageTV != null) {
      TextView gashaponRestTV = (TextView)root.findViewById(R.id.RestTV);
      // Below level 9999 the remaining count lv - num is shown, e.g. lv 5 and num 3 give 2. At
      // 9999 or above the count is hidden and a fixed message replaces the prompt.
      if (gashaponRestTV != null)
        if (lv < 9999) {
          gashaponRestTV.setVisibility(View.VISIBLE);
          bottomMessageTV.setText("レベルアップまであと");
          gashaponRestTV.setText(String.format("%d回だよ！", lv - num));
        } else {
          gashaponRestTV.setVisibility(View.GONE);
          bottomMessageTV.setText("最大レベルです");
        }
    }
  }

  private final void bindButtons(View root) {
    GashaponButtonListener listener = new GashaponButtonListener(this);

    for (int id : this.buttonIds) {
      View v = root.findViewById(id);
      if (v != null)
        v.setOnClickListener(listener);
    }
  }

  public void onChallengeEnded()
  {
    // Re-opens input closed by the button listener and redraws the level and remaining count.
    this.inputEnabled = true;
    updateLevel(getView());
  }

  public void resetResult()
  {
    // Restores the values the fields start with and refreshes the coin count.
    this.resultIndex = 2;
    this.resultType = 1;
    updateCoinText(getView());
  }

  public boolean isInputEnabled()
  {
    return this.inputEnabled;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated with the activity context; the screen's own buttons are bound before the menu
    // buttons.
    View root = View.inflate(getActivity(), R.layout.fragment_gashapon, null);
    bindButtons(root);
    MenuButtons.bindButtons(root, new GashaponListener(this), getActivity().getApplicationContext());

    updateLevel(root);

    return root;
  }

  public void updateCoinText(View root) {
    if (root == null)
      root = getView();
    MenuButtons.updateCoinText(root);
  }

  @Override
  protected int getTypedArrayId()
  {
    return 0;
  }

  @Override
  public void onShow()
  {
    super.onShow();
    try
    {
      TrackingManager.trackScreen("Composition Screen");
    } catch (IllegalStateException e) {
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Resuming re-enables input and resets resultType, but resultIndex keeps its last value.
    this.inputEnabled = true;
    this.resultType = 1;
    updateCoinText(getView());

    MenuButtons.updateKillingTimeButton(getView(), getActivity());
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}

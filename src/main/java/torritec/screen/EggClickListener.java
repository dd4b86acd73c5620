package torritec.screen;

import android.view.View;

import torritec.activity.ActMain;
import torritec.data.GameData;

/**
 * bornEggIndex is read at tap time, so the selection current at the tap is what gets picked, as
 * a 1-based number.
 */
class EggClickListener
  implements View.OnClickListener
{
  final EggImageTask owner;

  EggClickListener(EggImageTask owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    ((ActMain)this.owner.owner.getActivity()).pickEgg(GameData.getInstance().bornEggIndex + 1);
  }
}

/*
 * Shows one monster's details in a fullscreen, untitled, transparent dialog. It stores the
 * layout's image view on the activity, starts an IconLoadTask for it, and fills the hatch count,
 * bonus, name and text from GameData's reloaded entry list at the 1-based index. The OK button
 * uses the supplied click listener and keys go to the supplied key listener. hideMonsterImage
 * works on that same activity field, so it affects the image only once the dialog has been
 * created.
 */
package torritec.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.telvivio.torritec.R;
import torritec.data.GameData;
import torritec.data.MonsterEntry;

class MonsterDetailDialog extends DialogFragment {
	final ActMain activity;
	private final DialogInterface.OnKeyListener keyListener;
	private final View.OnClickListener clickListener;
	private final int index;
	public MonsterDetailDialog(ActMain context, int slotIndex, View.OnClickListener onClickListener, DialogInterface.OnKeyListener onKeyListener) {
		super();
		activity = context;
		clickListener = onClickListener;
		keyListener = onKeyListener;
		index = slotIndex;
	}
	
	public void hideMonsterImage() {
		if (activity.imageView != null) {
			activity.imageView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				  WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);	
		dialog.setContentView(R.layout.dialog_tamamon_detail);
		// The view is kept on the activity rather than in a local variable, so hideMonsterImage
		// can reach it through the activity.
		activity.imageView = (ImageView)dialog.findViewById(R.id.MonsterIV);
		
		if (activity.imageView != null) {
			new IconLoadTask(activity).execute("");
		}
		
		List monsterList = GameData.getInstance().reloadEntries();
	
		// index is 1-based
		if (monsterList != null && monsterList.size() > index - 1 && index - 1 >= 0) {
			MonsterEntry entry = (MonsterEntry)monsterList.get(index - 1);
			
			if (entry != null) {
				if (entry.effect != null) {
					TextView hatchNumTV = (TextView)dialog.findViewById(R.id.HatchNumTV);
					
					if (hatchNumTV != null) {
						hatchNumTV.setVisibility(View.VISIBLE);
						int hatchValue = entry.effect.y;
						
						// The count is clamped to at least one, e.g. a value of 0 or -2 shows a
						// count of 1.
						if (hatchValue <= 0) hatchValue = 1;
						
						hatchNumTV.setText(String.format("産まれた数: %d体", hatchValue));
					}
				}
				
				if (entry.monster != null) {
					TextView bonusTV = (TextView)dialog.findViewById(R.id.BonusTV);
					
					if (bonusTV != null) {
						bonusTV.setVisibility(View.VISIBLE);
						// The bonus figure is taken from the monster's height field and shown with
						// a TP suffix.
						int bonusValue = entry.monster.height;
						
						bonusTV.setText(String.format("ボーナス: %dTP", bonusValue));
					}
					
					TextView mainTV = (TextView)dialog.findViewById(R.id.MainTV);
					
					if (mainTV != null) {
						mainTV.setText(entry.monster.name);
					}
					
					TextView subTV = (TextView)dialog.findViewById(R.id.SubTV);
					
					if (subTV != null) {
						subTV.setText(entry.monster.text);
					}
				}
			}
		}
		
		// Without a matching entry the texts keep their layout defaults, but the OK button and
		// keys still work.
		View dialogOkBtn = dialog.findViewById(R.id.DialogOKB);
		
		if (dialogOkBtn != null) {
			dialogOkBtn.setOnClickListener(clickListener);
		}
		
		dialog.setOnKeyListener(keyListener);
		
		return dialog;
	}
}

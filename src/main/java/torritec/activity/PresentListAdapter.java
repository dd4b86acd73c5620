/*
 * Adapts the invitation activity's presentList of award numbers to rows in the invitation list
 * dialog, reached through the dialog fragment. Each row shows its ordinal count and the reward
 * label from PrizeTable. The rows are display-only, since none is enabled.
 */
package torritec.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jp.co.telvivio.torritec.R;
import torritec.menu.PrizeTable;

class PresentListAdapter extends BaseAdapter {
   final InvitationListDialogFragment dialogFragment;

   PresentListAdapter(InvitationListDialogFragment fragment) {
      this.dialogFragment = fragment;
   }

   @Override
   public int getCount() {
      // A null list shows as an empty list instead of failing.
      return this.dialogFragment.invitationActivity.presentList != null ? this.dialogFragment.invitationActivity.presentList.size() : 0;
   }

   @Override
   public Object getItem(int position) {
      return this.dialogFragment.invitationActivity.presentList.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public boolean isEnabled(int position) {
      // Every row reports itself disabled, so rows can't be selected or clicked.
      return false;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      // A recycled row is reused as is; only a new row is inflated, with no parent, because the
      // list attaches it.
      if (convertView == null) {
         LayoutInflater inflater = (LayoutInflater)this.dialogFragment.invitationActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         view = inflater.inflate(R.layout.cell_present, null);
      }

      TextView numText = (TextView)view.findViewById(R.id.InvitationNoTV);
      TextView nameText = (TextView)view.findViewById(R.id.PresentNameTV);
      Integer awardNO = (Integer)this.dialogFragment.invitationActivity.presentList.get(position);
      // The last row stands for that count and every one after it
      if (position < this.dialogFragment.invitationActivity.presentList.size() - 1) {
         // With a list of 3, rows 0 and 1 show counts 1 and 2 in this format, and row 2 shows 3 in
         // the format below.
         numText.setText(String.format("%d\u4eba\u76ee", position + 1));
      } else {
         numText.setText(String.format("%d\u4eba\u76ee\uff5e", position + 1));
      }

      // The stored Integer is unboxed for the label lookup.
      nameText.setText(PrizeTable.getTpLabel(awardNO));
      return view;
   }
}

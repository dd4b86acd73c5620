/*
 * Adapts the receive screen's presents list of award numbers to display-only rows, each showing a
 * count and the PrizeTable reward label. The counts continue from the stored received count, so
 * the rows listed here are numbered after those counted earlier.
 */
package torritec.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;
import torritec.menu.PrizeTable;

class ReceivedPresentAdapter extends BaseAdapter {
   final ActInvitationReceive receiveActivity;

   ReceivedPresentAdapter(ActInvitationReceive activity) {
      this.receiveActivity = activity;
   }

   @Override
   public int getCount() {
      // A null list shows as empty instead of failing.
      return this.receiveActivity.presents != null ? this.receiveActivity.presents.size() : 0;
   }

   @Override
   public Object getItem(int position) {
      return this.receiveActivity.presents.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public boolean isEnabled(int position) {
      return false;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      // A recycled row is reused; only a new row is inflated, with no parent, because the list
      // attaches it.
      if (convertView == null) {
         LayoutInflater inflater = (LayoutInflater)this.receiveActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         view = inflater.inflate(R.layout.cell_present, null);
      }

      Integer awardNo = (Integer)this.receiveActivity.presents.get(position);
      int receivedCount = GamePreferences.getInstance().getReceivedCount();
      TextView numView = (TextView)view.findViewById(R.id.InvitationNoTV);
      if (numView != null) {
         // With a stored received count of 4, row 0 shows 5 and row 1 shows 6.
         numView.setText(String.format("%d\u4eba\u76ee", receivedCount + position + 1));
      }

      TextView nameView = (TextView)view.findViewById(R.id.PresentNameTV);
      if (nameView != null) {
         nameView.setText(PrizeTable.getTpLabel(awardNo));
      }

      return view;
   }
}

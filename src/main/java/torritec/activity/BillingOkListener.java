/*
 * Dismisses the owning ActBilling's cantConnectDialog, if there is one, and then sets its
 * clickEnabled flag to true.
 */
package torritec.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BillingOkListener implements OnClickListener {
	final ActBilling billing;

	BillingOkListener(final ActBilling owner) {
		this.billing = owner;
	}

	@Override
	public void onClick(View v) {

		if (billing.cantConnectDialog != null) {
			billing.cantConnectDialog.dismiss();
		}
		
		billing.clickEnabled = true;
	}
}

/*
 * Handles the OK button of the offline dialog by setting the farm's readyToAct back to true, so
 * menu actions work again.
 */
package torritec.screen;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final FarmCallbackAdapter adapter;

    ConfirmDialogListener(FarmCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.adapter.farm.readyToAct = true;
    }
}

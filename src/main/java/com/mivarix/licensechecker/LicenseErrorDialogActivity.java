/*
 * Hosts a dialog telling the user the licence check failed, and sets no content view of its own.
 * Purchase opens the store page for this app's own package. The activity finishes as soon as the
 * dialog is dismissed.
 */
package com.mivarix.licensechecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mivarix.aquarium3dlivewallpaperpro.R;

/**
 * Tells the user that the licence check failed. Purchase opens this package's store page;
 * Cancel, or leaving the dialog, closes it.
 */
public class LicenseErrorDialogActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Either button dismisses the dialog. The dismiss listener then finishes the activity, so
		// no empty activity is left on screen.
		new AlertDialog.Builder(this)
				.setTitle(R.string.LicenceErrorDialogTitle)
				.setMessage(R.string.LicenceErrorDialogMessage)
				.setPositiveButton(R.string.LicenceErrorDialogBtnPurchase, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						// The market: URI is built from getPackageName(), so it always names
						// whichever package is running this activity.
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + getPackageName())));
					}
				})
				.setNegativeButton(R.string.LicenceErrorDialogBtnCancel, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialog) {
						finish();
					}
				})
				.show();
	}
}

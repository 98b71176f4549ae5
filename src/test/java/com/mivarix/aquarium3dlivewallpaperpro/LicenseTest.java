/*
 * Robolectric tests of the licence flow. A wallpaper engine whose licence check is refused starts
 * LicenseErrorDialogActivity as a new task when it is first shown. The dialog's positive button
 * opens the app's store page, and its negative button finishes the activity without starting
 * anything.
 */
package com.mivarix.aquarium3dlivewallpaperpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.mivarix.licensechecker.LicenseErrorDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

	@Test
	public void refusedCheckOpensTheDialogAtMostOnceInFiveMinutes() {
		final Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
		// The test relies on the wallpaper not being in debug mode when the check runs.
		assertFalse(wallpaper.inDebugMode());
		final WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());

		engine.onVisibilityChanged(true);
		final Intent dialog = shadowOf(wallpaper).getNextStartedActivity();
		assertEquals(LicenseErrorDialogActivity.class.getName(), dialog.getComponent().getClassName());
		// The activity is started from a service, and Android requires FLAG_ACTIVITY_NEW_TASK for
		// an activity started outside an activity.
		assertTrue((dialog.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		// getNextStartedActivity consumes each intent it returns, so null here means the second
		// showing, straight after the first, started nothing.
		assertNull(shadowOf(wallpaper).getNextStartedActivity());
	}

	/**
	 * Returns the activity's latest dialog after checking that its title and message come from the
	 * licence string resources.
	 */
	private static AlertDialog openDialog(final LicenseErrorDialogActivity activity) {
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.LicenceErrorDialogTitle), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.LicenceErrorDialogMessage), shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void dialogPurchaseOpensStorePageAndCancelCloses() {
		final LicenseErrorDialogActivity activity = Robolectric.buildActivity(LicenseErrorDialogActivity.class).setup().get();
		openDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the click handling posted there before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		final Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

		// A second activity tests the negative button on a dialog that the first click did not
		// touch.
		final LicenseErrorDialogActivity other = Robolectric.buildActivity(LicenseErrorDialogActivity.class).setup().get();
		openDialog(other).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());
	}
}

package com.google.admob.integration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.admob.integration.libs.ShareInterfaceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's example: an app's Activity opens the options menu on back, and the user shares
 * the app. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/** An Activity as an app writes it: back opens the library's options menu. */
	public static class MainActivity extends Activity {
		/**
		 * Replacing the default onBackPressed keeps the Activity open; it only finishes through
		 * the menu's Exit row.
		 */
		@Override
		public void onBackPressed() {
			new ShareInterfaceFactory().exitWithOption(this);
		}
	}

	@Test
	public void run() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Back needs both the down and the up event to reach onBackPressed; the down event alone
		// shows no menu.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] rows = shadowOf(menu).getItems();
		System.out.println("Menu: " + shadowOf(menu).getTitle());
		for (int i = 0; i < rows.length; i++) {
			System.out.println("  " + i + ". " + rows[i]);
		}

		// With the default row order (Rate, Other apps, Share, Return, Exit), index 2 is "Share
		// this app".
		shadowOf(menu).clickOnItem(2);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		System.out.println("Tapped \"" + rows[2] + "\"; the chooser \""
				+ chooser.getStringExtra(Intent.EXTRA_TITLE) + "\" shares: "
				+ send.getStringExtra(Intent.EXTRA_TEXT));
	}
}

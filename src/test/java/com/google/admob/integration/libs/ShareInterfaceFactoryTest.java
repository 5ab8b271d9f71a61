/*
 * Drives ShareInterfaceFactory on a Robolectric Activity and checks the dialogs it shows and the
 * intents it starts. Helpers open the options menu, press a dialog button and drain the main
 * looper, take the next started intent, unwrap chooser intents, and make only a web URL resolvable
 * so the fallbacks run. The tests cover the menu rows, the exit and rate dialogs, store and
 * developer links, the Facebook page choice, the app list, and sharing images and text.
 */
package com.google.admob.integration.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareInterfaceFactoryTest {
	/**
	 * Web store prefix; the rate fallback and the share text append the app's package name to it.
	 */
	private static final String STORE_WEB = "https://play.google.com/store/apps/details?id=";
	private Activity activity;
	private ShareInterfaceFactory factory;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		factory = new ShareInterfaceFactory();
	}

	/**
	 * Opens the default options menu and returns it as the latest dialog Robolectric recorded.
	 */
	private AlertDialog menu() {
		factory.exitWithOption(activity);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Clicks the button, then idles the main looper so work the click posts to the main thread
	 * runs before the assertions.
	 */
	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes the next intent the Activity started off Robolectric's queue, or null if there is
	 * none.
	 */
	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Asserts the intent is a chooser and returns the intent it wraps.
	 */
	private Intent sharedBy(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private void assertView(String uri) {
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	/** Nothing handles market://, the web page is handled. */
	private void onlyWebHandles(String webUri) {
		// With activity checking on, starting an intent that nothing resolves throws, so only the
		// web URI registered here can start; this forces the fallback.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)), new ResolveInfo());
	}

	@Test
	public void optionsMenuLeavesOutUnsetFacebookAndKeepsRowsContiguous() {
		AlertDialog dialog = menu();
		// Default rows in this order: rate, other apps, share, return, exit.
		assertEquals("Options", shadowOf(dialog).getTitle().toString());
		assertArrayEquals(new CharSequence[] { "Rate this app", "Our other apps", "Share this app",
				"Return to the app", "Exit" }, shadowOf(dialog).getItems());

		// A custom list keeps its order and drops FACEBOOK, whose id verify_code reports as unset,
		// and any unknown key. The rows left are numbered without gaps, so index 1 is Share.
		factory.exitWithOption(activity, Arrays.asList(ConstFactorySingleton.EXIT,
				ConstFactorySingleton.FACEBOOK, "UNKNOWN", ConstFactorySingleton.SHARE_APP));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "Exit", "Share this app" },
				shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(1);
		assertEquals(Intent.ACTION_SEND, sharedBy(started()).getAction());
		// Sharing must not finish the Activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void verifyCodeIsFalseForTheEmptyPlaceholder() {
		// verify_code is false for the facebook_id resource as shipped, which is why the menu
		// leaves Facebook out.
		assertFalse(ConstFactorySingleton.verify_code(activity, R.string.facebook_id));
	}

	@Test
	public void eachMenuRowRunsItsOwnAction() {
		// Row 0 rates the app by opening the store app's details page for this package.
		shadowOf(menu()).clickOnItem(0);
		assertView("market://details?id=" + activity.getPackageName());

		AlertDialog dialog = menu();
		shadowOf(dialog).clickOnItem(1);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Row 1 opens a second dialog, the app list, instead of reusing the menu.
		assertNotSame(dialog, list);
		assertEquals("Our other apps", shadowOf(list).getTitle().toString());

		shadowOf(menu()).clickOnItem(2);
		assertEquals("text/plain", sharedBy(started()).getType());

		dialog = menu();
		// Row 3 only dismisses the menu; row 4 finishes the Activity.
		shadowOf(dialog).clickOnItem(3);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		shadowOf(menu()).clickOnItem(4);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogIgnoresBackAndFinishesOnlyOnYes() {
		factory.exit(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage().toString());
		// Back must not dismiss the exit dialog, so only its buttons close it.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());

		// The neutral button closes the dialog without finishing; only the positive button
		// finishes.
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(activity.isFinishing());

		factory.exit(activity);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareAppSendsMessageAndStoreLink() {
		factory.shareApp(activity);
		Intent chooser = started();
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = sharedBy(chooser);
		assertEquals("text/plain", send.getType());
		// The text is the fixed prompt followed by the web store link; for package com.a it ends
		// with details?id=com.a.
		assertEquals("Try this app : " + STORE_WEB + activity.getPackageName(),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateAppOpensStoreAppElseWebPage() {
		factory.rateApp(activity);
		assertView("market://details?id=" + activity.getPackageName());

		onlyWebHandles(STORE_WEB + activity.getPackageName());
		factory.rateApp(activity);
		assertView(STORE_WEB + activity.getPackageName());
	}

	@Test
	public void rateDialogRatesOnlyOnRate() {
		factory.rateThisApp(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("If you enjoy"));
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertView("market://details?id=" + activity.getPackageName());

		// Neutral and negative both dismiss the dialog and start nothing; started() returns null
		// because the earlier rating intent was already taken.
		for (int button : new int[] { AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
			factory.rateThisApp(activity);
			dialog = ShadowAlertDialog.getLatestAlertDialog();
			click(dialog, button);
			assertFalse(dialog.isShowing());
			assertEquals(null, started());
		}
	}

	@Test
	public void showMessageShowsTitleAndMessageWithOneButton() {
		factory.showMessage(activity, "Saved", "Your list is saved.");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Saved", shadowOf(dialog).getTitle().toString());
		assertEquals("Your list is saved.", shadowOf(dialog).getMessage().toString());
		// The positive button exists but is hidden, so neutral is the only visible button.
		assertEquals(android.view.View.GONE,
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void developerAppsOpenStoreSearchElseWebPage() {
		factory.allAppByUserName(activity);
		// Developer apps open a store search for EM first, and fall back to the developer page
		// over http.
		assertView("market://search?q=EM");

		onlyWebHandles("http://play.google.com/store/apps/developer?id=EM");
		factory.allAppByUserName(activity);
		assertView("http://play.google.com/store/apps/developer?id=EM");
	}

	@Test
	public void appListDialogShowsAppsAndOpensTheTappedOne() {
		factory.appListDialog(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView listView = shadowOf(dialog).getView().findViewById(R.id.lvSkAppList);
		// The three rows come from the shipped app list.
		assertEquals(3, listView.getAdapter().getCount());

		android.view.View row = listView.getAdapter().getView(1, null, listView);
		assertEquals("Weather", ((TextView) row.findViewById(R.id.tvSkTitleApp)).getText());
		assertTrue(((TextView) row.findViewById(R.id.tvSkDescriptionApp)).getText().toString()
				.startsWith("Today's forecast"));
		// Row 1's image name resolves to a drawable.
		assertTrue(((ImageView) row.findViewById(R.id.ivSkImageApp)).getDrawable() != null);

		// Tapping position 2 opens the store page of the third app's package.
		listView.performItemClick(row, 2, 2);
		assertView("market://details?id=com.example.puzzle");
	}

	@Test
	public void facebookPageUsesAppOnlyWhenInstalledAndEnabled() {
		factory.facebookPage(activity);
		// With no Facebook package installed, the web page opens.
		assertView("https://www.facebook.com/EM");

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.applicationInfo = new ApplicationInfo();
		facebook.applicationInfo.packageName = facebook.packageName;
		facebook.applicationInfo.enabled = false;
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		factory.facebookPage(activity);
		assertView("https://www.facebook.com/EM");

		facebook.applicationInfo.enabled = true;
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		factory.facebookPage(activity);
		assertView("fb://page/EM");
	}

	@Test
	public void shareImageWritesTheFileAndSharesIt() throws IOException {
		// Returns true on success and writes the drawable to a file in the given folder under
		// external storage. The file name is the folder name, then digits, then the extension.
		assertTrue(factory.shareImage(activity, "pics", R.drawable.powered_by_google_light, "png",
				"Look at this"));
		Intent send = sharedBy(started());
		assertEquals("image/png", send.getType());
		assertEquals("Look at this", send.getStringExtra(Intent.EXTRA_TEXT));
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "pics").getAbsolutePath(),
				file.getParent());
		assertTrue(file.getName().matches("pics[0-9]+\\.png"));
		byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 4);
		// The first four bytes are the PNG signature, so the png extension made the drawable
		// encode as PNG.
		assertEquals("\u0089PNG", new String(head, StandardCharsets.ISO_8859_1));

		// With gif the call still succeeds and creates the file, but writes no bytes, so the file
		// is empty.
		assertTrue(factory.shareImage(activity, "pics", R.drawable.powered_by_google_light, "gif",
				"Look at this"));
		file = new File(((Uri) sharedBy(started()).getParcelableExtra(Intent.EXTRA_STREAM))
				.getPath());
		assertTrue(file.exists());
		assertEquals(0, file.length());
	}

	@Test
	public void shareTextSendsTheText() {
		factory.shareText(activity, "Hello");
		Intent send = sharedBy(started());
		assertEquals("text/plain", send.getType());
		assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}

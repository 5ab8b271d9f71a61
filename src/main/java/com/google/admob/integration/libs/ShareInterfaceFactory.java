/*
 * Builds dialogs and intents for an exit menu, rating, sharing, listing other apps and opening a
 * Facebook page. The list form of exitWithOption turns option ids into labels plus a map from id
 * to list position. The array form shows those labels, and its click handler looks the clicked
 * position up in the map to run the matching action. Store links go through openAppURL, which
 * tries the market scheme first and falls back to the web URL. Methods that cast the context to
 * Activity need an Activity context, otherwise they throw ClassCastException.
 */
package com.google.admob.integration.libs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.admob.integration.views.SkApplication;
import com.google.admob.integration.views.SkAppsListAdapter;
import com.google.admob.integration.views.SkDataLoader;
import com.google.android.gms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 
 * The class to start a share option
 * 
 */
public class ShareInterfaceFactory {

	public void exitWithOption(final Context context, List<String> option) {

		// Counts only the options actually added, so each stored position equals that label's
		// index in arrayOption.
		int i = 0;

		final Map<String, Integer> positions = new HashMap<String, Integer>();

		List<String> arrayOption = new ArrayList<String>();
		// Unknown ids are skipped. A repeated id adds a second label, but the map keeps only its
		// last position, so clicking the earlier label does nothing.
		for (String res : option) {
			if (res.equals(ConstFactorySingleton.FACEBOOK)) {
				// The empty branch leaves Facebook out when its id resource is blank or "EM", and
				// i is not advanced. With the default list this gives RATE_APP 0, LIST_APP 1,
				// SHARE_APP 2, RETURN_TO_APP 3 and EXIT 4.
				if (ConstFactorySingleton.isEmpty(context, R.string.facebook_id,
						"Facebook id")) {
				} else {
					positions.put(ConstFactorySingleton.FACEBOOK, i++);
					arrayOption.add(context
							.getResources()
							.getString(R.string.facebook_page_title));
				}

			} else if (res.equals(ConstFactorySingleton.RATE_APP)) {
				positions.put(ConstFactorySingleton.RATE_APP, i++);
				arrayOption.add(context.getResources().getString(
						R.string.rate_this_app));
			} else if (res.equals(ConstFactorySingleton.LIST_APP)) {
				positions.put(ConstFactorySingleton.LIST_APP, i++);
				arrayOption.add(context.getResources().getString(R.string.show_other_app));
			} else if (res.equals(ConstFactorySingleton.SHARE_APP)) {
				positions.put(ConstFactorySingleton.SHARE_APP, i++);
				arrayOption.add(context.getResources().getString(R.string.share_app));
			} else if (res.equals(ConstFactorySingleton.RETURN_TO_APP)) {
				positions.put(ConstFactorySingleton.RETURN_TO_APP, i++);
				arrayOption.add(context.getResources().getString(R.string.return_to_app));
			} else if (res.equals(ConstFactorySingleton.EXIT)) {
				positions.put(ConstFactorySingleton.EXIT, i++);
				arrayOption.add(context.getResources().getString(R.string.exit_app));
			}

		}

		exitWithOption(context, listToArray(arrayOption), positions);
	}

	/**
	 * Uses the default order from listOfOptions: rate, other apps, Facebook, share, return, exit.
	 */
	public void exitWithOption(final Context context) {
		exitWithOption(context, listOfOptions());

	}

	/**
	 * Copies the labels into the array form that AlertDialog.Builder.setItems takes.
	 */
	private CharSequence[] listToArray(List<String> option) {
		CharSequence[] optionArray = new CharSequence[option.size()];
		int i = 0;

		for (CharSequence s : option) {
			optionArray[i++] = s;
		}
		return optionArray;
	}

	private List<String> listOfOptions() {
		List<String> arrayOption = new ArrayList<String>();

		arrayOption.add(ConstFactorySingleton.RATE_APP);
		arrayOption.add(ConstFactorySingleton.LIST_APP);
		arrayOption.add(ConstFactorySingleton.FACEBOOK);
		arrayOption.add(ConstFactorySingleton.SHARE_APP);
		arrayOption.add(ConstFactorySingleton.RETURN_TO_APP);
		arrayOption.add(ConstFactorySingleton.EXIT);

		return arrayOption;

	}

	public void exitWithOption(final Context context, CharSequence[] option,
			final Map<String, Integer> positions) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.share_on_options));
		// Each branch checks for null first because ids left out of the menu have no entry, and
		// comparing pos with a null Integer would throw NullPointerException on unboxing.
		builder.setItems(option, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int pos) {

				if (positions.get(ConstFactorySingleton.RATE_APP) != null
						&& pos == positions.get(ConstFactorySingleton.RATE_APP)) {
					rateApp(context);
				}
				if (positions.get(ConstFactorySingleton.FACEBOOK) != null
						&& pos == positions.get(ConstFactorySingleton.FACEBOOK)) {
					facebookPage(context);
				}
				if (positions.get(ConstFactorySingleton.SHARE_APP) != null
						&& pos == positions.get(ConstFactorySingleton.SHARE_APP)) {
					shareApp(context);
				}

				if (positions.get(ConstFactorySingleton.LIST_APP) != null
						&& pos == positions.get(ConstFactorySingleton.LIST_APP)) {
					appListDialog(context);
				}
				if (positions.get(ConstFactorySingleton.RETURN_TO_APP) != null
						&& pos == positions
								.get(ConstFactorySingleton.RETURN_TO_APP)) {
					// Returning to the app only closes the menu.
					dialog.cancel();
				}
				// Exit finishes the calling Activity.
				if (positions.get(ConstFactorySingleton.EXIT) != null
						&& pos == positions.get(ConstFactorySingleton.EXIT)) {
					((Activity) context).finish();
				}

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The dialog cannot be dismissed by back or an outside tap, so only its two buttons close it.
	 * The positive button finishes the Activity, and the neutral button only closes the dialog.
	 */
	public void exit(final Context context) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
		alertDlg.setMessage(context.getResources().getString(
				R.string.exit_message));
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton(context.getResources().getString(
				R.string.rate_dialog_yes),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
					}
				});
		alertDlg.setNeutralButton(context.getResources().getString(
				R.string.rate_dialog_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		alertDlg.create().show();

	}

	/**
	 * Method to share the application
	 * 
	 * 
	 */
	public void shareApp(Context context) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = context.getResources().getString(
				R.string.share_app_message);
		shareBody = shareBody + " : "
				+ ConstFactorySingleton.MARKET_WEB_APP_URL
				+ context.getPackageName();
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, context
				.getResources().getString(R.string.share_via)));
	}

	/**
	 * If no activity handles the market URI, the same intent is retried with the https store URL.
	 * If that also has no handler, the second ActivityNotFoundException reaches the caller.
	 */
	private void openAppURL(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			intent.setData(Uri.parse(ConstFactorySingleton.MARKET_APP_URL
					+ packageName));
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			intent.setData(Uri.parse(ConstFactorySingleton.MARKET_WEB_APP_URL
					+ packageName));
			context.startActivity(intent);
		}

	}

	/**
	 * Method to rate this application
	 * 
	 * 
	 */
	public void rateApp(Context context) {
		openAppURL(context, context.getPackageName());
	}

	/**
	 * Only the positive button opens the store; the neutral and negative buttons both just cancel
	 * the dialog.
	 */
	public void rateThisApp(final Context context) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setTitle(context.getResources().getString(R.string.rate_dialog_title));
		alert.setMessage(context.getResources().getString(R.string.rate_dialog_message));

		alert.setPositiveButton(context.getResources().getString(R.string.rate_dialog_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						rateApp(context);
					}
				});

		alert.setNeutralButton(context.getResources().getString(R.string.rate_dialog_itsok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

		alert.setNegativeButton(context.getResources().getString(R.string.rate_dialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

		alert.show();
	}

	/**
	 * Shows a dialog with the given title and message and a single button that closes it.
	 */
	public void showMessage(Context context, String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setTitle(title);
		alert.setMessage(message);

		alert.setNeutralButton(context.getResources().getString(R.string.rate_dialog_itsok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

		alert.show();
	}

	/**
	 * Searches the store app for user_play_name and falls back to the developer page in a browser.
	 * The name is appended to the URI without encoding.
	 */
	public void allAppByUserName(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String userPlayName = context.getResources().getString(R.string.user_play_name);
		try {
			intent.setData(Uri.parse("market://search?q=" + userPlayName));
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			intent.setData(Uri.parse("http://play.google.com/store/apps/developer?id="
					+ userPlayName));
			context.startActivity(intent);
		}
	}

	/**
	 * Builds the list from SkDataLoader.findAppList through SkAppsListAdapter. Tapping a row opens
	 * that package's store page through openAppURL, and the handler leaves the dialog open.
	 */
	public void appListDialog(final Context context) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		// Inflated with no parent because AlertDialog.Builder.setView supplies the container.
		final View view = inflater.inflate(R.layout.sk_dialog_app_list, null);
		alert.setView(view);

		SkAppsListAdapter adapter = new SkAppsListAdapter(context,
				new SkDataLoader(context).findAppList());
		final ListView listView = view.findViewById(R.id.lvSkAppList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's items are cast to SkApplication to read their package name.
				SkApplication app = (SkApplication) listView.getItemAtPosition(position);
				openAppURL(context, app.getPackagename());

			}
		});

		listView.setAdapter(adapter);

		alert.setTitle(context.getResources().getString(R.string.show_other_app));

		alert.setNegativeButton(context.getResources().getString(R.string.rate_dialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
		alert.show();
	}

	public void facebookPage(Context context) {

		String fb_id = context.getResources().getString(R.string.facebook_id);

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					"com.facebook.katana", 0);

			if (packageInfo.applicationInfo.enabled) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("fb://page/" + fb_id)));
			} else {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/" + fb_id)));
			}
		} catch (PackageManager.NameNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/" + fb_id)));
		}
	}

	/**
	 * Writes the image resource to external storage and opens a share chooser for it.
	 * 
	 * @param context
	 * @param resources
	 * @param messageShare
	 */
	@SuppressLint("NewApi")
	public boolean shareImage(Context context, String subfolder,
			int resources, String imgext, String messageShare) {

		boolean isValid = false;
		// decodeResource returns null for a resource it cannot decode. The compress call below
		// then throws NullPointerException inside the try, and the method returns false.
		Bitmap b = BitmapFactory.decodeResource(context.getResources(),
				resources);
		File filepath = Environment.getExternalStorageDirectory();
		File dir = new File(filepath.getAbsolutePath() + "/" + subfolder + "/");
		dir.mkdirs();
		// The file name is subfolder, a random number from 0 to 999999 and the extension, for
		// example "pics/pics48213.png" under the external storage root. A repeated number
		// overwrites the earlier file.
		File file = new File(dir, subfolder + new Random().nextInt(1000000)
				+ "." + imgext);
		FileOutputStream fOut = null;
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// The MIME type stays image/png whichever format is written below.
			shareIntent.setType("image/png");

			fOut = new FileOutputStream(file);

			// An extension other than the three constants compresses nothing, so the file stays
			// empty.
			if (imgext.equals(ConstFactorySingleton.IMG_EXT_SHARING_PNG)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			} else if (imgext.equals(ConstFactorySingleton.IMG_EXT_SHARING_JPEG)) {
				b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			}else if (imgext.equals(ConstFactorySingleton.IMG_EXT_SHARING_WEBP)) {
				b.compress(Bitmap.CompressFormat.WEBP, 100, fOut);
			}

			fOut.flush();
			fOut.close();

			Uri uri = Uri.fromFile(file);

			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.putExtra(Intent.EXTRA_TEXT, messageShare);
			context.startActivity(Intent.createChooser(shareIntent, context
					.getResources().getString(R.string.share_via)));
			// Set only after the chooser has started; any exception while writing the file or
			// starting the chooser leaves false.
			isValid = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the stream on paths where an exception came before the close in the try; a
			// second close of a FileOutputStream has no effect.
			try {
				if (fOut != null) {
					fOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return isValid;
	}
	
	
	/**
	 * Opens a chooser that sends the given text as text/plain, with the share_via string as its
	 * title.
	 */
	public void shareText(Context context, String textToShareMsg) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");

		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToShareMsg);
		context.startActivity(Intent.createChooser(sharingIntent, context
				.getResources().getString(R.string.share_via)));
	}

}

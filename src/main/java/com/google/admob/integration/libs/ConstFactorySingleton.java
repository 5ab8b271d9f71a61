/*
 * Holds the string constants shared by the preference and sharing classes, and checks that
 * configured string resources are filled in and well formed. isEmpty and verify_code read a
 * resource through the Context. isEmpty reports a blank or placeholder value through messageError,
 * which frames the text and passes it to log, so these reports go to the verbose Android log under
 * one tag. verify_code checks the shape of an ad unit id and uses isInt for its numeric fields.
 */
package com.google.admob.integration.libs;

import android.content.Context;
import android.util.Log;

class ConstFactorySingleton {

	public static String MARKET_APP_URL = "market://details?id=";
	public static String MARKET_WEB_APP_URL = "https://play.google.com/store/apps/details?id=";
	
	public static String hashcode ="917428540516510186043127751809460448500660812182091355457402151141780229881510034464884209594161740174183506008895083800" ;
	
	/**
	 * Placeholder value that isEmpty treats the same as an empty resource.
	 */
	public static String EMPTY_DATA = "EM";

	public static final String IMG_EXT_SHARING_PNG = "png";
	public static final String IMG_EXT_SHARING_JPEG = "jpeg";
	public static final String IMG_EXT_SHARING_WEBP = "webp";
	/**
	 * Splits the first half of an ad id into its four dash fields in verify_code.
	 */
	public static final String ID_SEPARATOR = "-";
	public static String VALUE_USED = "2";

	public static void log(String msg) {
		Log.v("ADMOB_GOOGLE_PLAY_SERVICE", msg);
	}

	/**
	 * Returns true only when the resource text is exactly "" or EMPTY_DATA, and logs the error
	 * banner in that case; any other text, including spaces, returns false. An unknown resource id
	 * makes getString throw Resources.NotFoundException instead of returning.
	 */
	public static boolean isEmpty(Context context, int res, String message) {
		boolean result = false;

		String value = context.getResources().getString(res);
		log(message + " : value found " + value);
		if (value != null && (value.equals("") || value.equals(EMPTY_DATA))) {
			messageError(message
					+ " not configured, please provide a valid " + message
					+ ", value found " + value);
			result = true;
		}
		return result;
	}

	/**
	 * Splits an ad id into the part before and after the slash in verify_code.
	 */
	public static final String ID_FULL_SEPARATOR = "/";

	/**
	 * Checks that the resource has the form "ca-app-pub-<16 digits>/<10 digits>". The first part
	 * must be 27 characters: 2 + 3 + 3 + 16 for the four fields, plus 3 separators. A value
	 * without the slash or with fewer than four dash parts is false; otherwise every check runs,
	 * and any single mismatch makes the result false.
	 */
	public static boolean verify_code(Context context, int res) {
		boolean result = true;
		String value = context.getResources().getString(res);
		String split_value[] = value.split(ID_FULL_SEPARATOR);
		String full_id[] = split_value[0].split(ID_SEPARATOR);
		// The splits run before this guard, so only index 0 is certain to exist there; indexes 1
		// and 3 are read only after this check passes.
		if (split_value.length < 2 || full_id.length < 4) {
			return false;
		}

		// For example "ca-app-pub-1234567890123456" is 27 characters and passes, and a second half
		// "1234567890" passes the 10-character check.
		if (split_value[0].length() != 27) {
			result = false;
		}
		if (split_value[1].length() != 10) {
			result = false;
		}
		if (full_id[0].length() != 2) {
			result = false;
		}
		if (full_id[1].length() != 3) {
			result = false;
		}
		if (full_id[2].length() != 3) {
			result = false;
		}
		if (full_id[3].length() != 16) {
			result = false;

		}
		if (!full_id[0].equals("ca")) {
			result = false;
		}
		if (!full_id[1].equals("app")) {
			result = false;
		}
		if (!full_id[2].equals("pub")) {
			result = false;
		}
		if (!isInt(full_id[3])) {
			result = false;
		}
		if (!isInt(split_value[1])) {
			result = false;
		}
		return result;

	}

	/**
	 * Accepts one or more ASCII digits with an optional single leading minus: "-12" is true, while
	 * "1-2", "--1", "-0" and "" are false. "-0" is sent to the else branch, where the regex
	 * rejects the minus. There is no range limit, so twenty digits still pass.
	 */
	public static boolean isInt(String str) {
		if (str.lastIndexOf("-") == 0 && !str.equals("-0")) {
			str = str.replace("-", "");
			return str.matches("[0-9]+");
		} else {
			return str.matches("[0-9]+");
		}
	}

	/**
	 * Joins the banner pieces with no line breaks, logs the result and returns the same text to
	 * the caller.
	 */
	public static String messageError(String message) {
		String msg = "";
		msg += "-------------------------------------------";
		msg += "------ADMOB ERROR    ----------";
		msg += message;
		msg += "-------END ADMOB ERROR  -------";
		msg += "-------------------------------------------";
		log(msg);

		return msg;
	}

	public static final String ALPHABET_VALUES = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	// preferences
	public static String PREF_NAME_LIST_ARTICLE = "NEWS_ARTICLE_READ";
	/**
	 * PREF_NAME_LIST_ARTICLE is the key under which FactoryPreferenceAbstract keeps the
	 * comma-separated read-article ids.
	 */
	public static final String LAST_PAGE_VISITED = "LAST_PAGE_VISITED";

	// end preference

	public static String PREF_WEB_API = "AMITAFF_ACCESS_PREF";
	/**
	 * Option ids that ShareInterfaceFactory.exitWithOption maps to menu labels and click actions.
	 */
	public static String FACEBOOK = "FACEBOOK";
	public static String RATE_APP = "RATE_APP";
	public static String LIST_APP = "LIST_APP";
	public static String SHARE_APP = "SHARE_APP";
	public static String RETURN_TO_APP = "RETURN_TO_APP";
	public static String EXIT = "EXIT";
	public static String INTER_NAME="NOT_ID_YET";
	public static String SELECTED_NOT_USINGVAL = "SELECTED_INTER";
	public static String IS_INTER_SHOWED="IS_INTER_SHOWED";
	 
	public static String hashCode = "491621030887864080348898809935198958179500401334";
	public static String AO01 = "69614825";
 
 

}

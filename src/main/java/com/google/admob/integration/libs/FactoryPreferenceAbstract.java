/*
 * Wraps one private SharedPreferences file, named by ConstFactorySingleton.PREF_WEB_API, with
 * typed getters and setters. It also keeps sets of numbers as a comma-separated string under a
 * key. Each set helper reads the string, parses it into a HashSet, changes the set and writes it
 * back, so order is not kept and duplicates collapse. Missing keys read as "", 0, 0L or 0f, and
 * every write uses commit.
 */
package com.google.admob.integration.libs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The class to store in the SharedPrefence of Android
 * 
 */
public class FactoryPreferenceAbstract {
	Context context;

	public FactoryPreferenceAbstract(Context context) {
		this.context = context;
		// Opened once here; every getter and setter below shares this instance.
		sharedPreferences = context.getSharedPreferences(
				ConstFactorySingleton.PREF_WEB_API, Context.MODE_PRIVATE);
  	}
	
 
	public void getPreference(){
	}

	private SharedPreferences sharedPreferences;

	/**
	 * to save elements of article
	 */
	public void makeArticleRead(Long articleId) {
		// Example: stored "3,7" plus id 9 gives {3,7,9}, written back in HashSet order such as
		// "3,7,9". The set is never empty after add, so cutting the trailing comma is always
		// possible.
		Set<Long> list = getListReadArticle();
		list.add(articleId);
		String strList = "";

		for (Long l : list) {
			strList += l.toString() + ",";
		}
		strList = strList.substring(0, strList.length() - 1);
		saveString(ConstFactorySingleton.PREF_NAME_LIST_ARTICLE, strList);
	}

	public void makeArticleUnread(Long articleId) {
		Set<Long> list = getListReadArticle();
		list.remove(articleId);
		String strList = "";

		for (Long l : list) {
			strList += l.toString() + ",";
		}
		// Removing the only id leaves an empty set and strList "", so this guard avoids calling
		// substring with an end index of -1.
		if (list.size() > 0) {
			strList = strList.substring(0, strList.length() - 1);
		}
		saveString(ConstFactorySingleton.PREF_NAME_LIST_ARTICLE, strList);
	}

	public Set<Long> getListReadArticle() {
		String list = getString(ConstFactorySingleton.PREF_NAME_LIST_ARTICLE);
		// A missing key gives "", which splits into [""]; the empty check skips that, so the
		// result is an empty set. A non-numeric piece makes parseLong throw NumberFormatException.
		String[] strList = list.split(",");
		Set<Long> listL = new HashSet<Long>();
		if (strList.length > 0) {
			for (int i = 0; i < strList.length; i++) {
				if (!strList[i].equals("")) {
					listL.add(Long.parseLong(strList[i]));

				}
			}
			return listL;
		} else {
			return listL;
		}
	}

	/**
	 * reads the comma-separated list of integers stored under the key
	 */
	public Set<Integer> getListOfElement(String key) {
		String list = getString(key);
		String[] strList = list.split(",");
		Set<Integer> listL = new HashSet<Integer>();
		if (strList.length > 0) {
			for (int i = 0; i < strList.length; i++) {
				if (!strList[i].equals("")) {
					// A piece outside the int range or not numeric makes parseInt throw
					// NumberFormatException.
					listL.add(Integer.parseInt(strList[i]));

				}
			}
			return listL;
		} else {
			return listL;
		}
	}

	public void addElementToList(String key, int elementid) {
		Set<Integer> list = getListOfElement(key);
		list.add(elementid);
		String strList = "";

		for (int l : list) {
			strList += l + ",";
		}
		// The set holds at least elementid here, so trimming the last comma is always possible.
		strList = strList.substring(0, strList.length() - 1);
		saveString(key, strList);
	}

	public void removeElementFromList(String key, int elementid) {
		Set<Integer> list = getListOfElement(key);
		// The int is boxed and Set.remove(Object) removes that value; a value not in the set
		// leaves it unchanged.
		list.remove(elementid);
		String strList = "";

		for (int l : list) {
			strList += l + ",";
		}
		if (list.size() > 0) {
			strList = strList.substring(0, strList.length() - 1);

		}
		saveString(key, strList);
	}

 

	/**
	 * Re-reads and re-parses the stored string on every call.
	 */
	public boolean isArticleReaded(Long articleId) {
		Set<Long> list = getListReadArticle();
		return list.contains(articleId);
	}

	/**
	 * GENERIC FOR ALL
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	public void saveBoolean(String key, boolean value) {
		// commit writes synchronously on the calling thread before returning; the other save
		// methods below work the same way.
		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key) {
		return sharedPreferences.getInt(key, 0);
	}

	public void saveInt(String key, int val) {
		sharedPreferences.edit().putInt(key, val).commit();
	}

	public String getString(String key) {
		return sharedPreferences.getString(key, "");
	}

	public void saveString(String key, String val) {
		sharedPreferences.edit().putString(key, val).commit();
	}

	public long getLong(String key) {
		return sharedPreferences.getLong(key, 0L);
	}

	public void saveLong(String key, long val) {
		sharedPreferences.edit().putLong(key, val).commit();
	}

	public float getFloat(String key) {
		return sharedPreferences.getFloat(key, 0f);
	}

	public void saveFloat(String key, float val) {
		sharedPreferences.edit().putFloat(key, val).commit();
	}

}

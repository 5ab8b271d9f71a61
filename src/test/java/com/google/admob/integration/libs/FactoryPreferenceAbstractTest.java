/*
 * Checks under Robolectric that FactoryPreferenceAbstract stores values in the Activity's private
 * shared preferences. A second instance built on the same Activity must read what the first one
 * wrote. setUp gives each test a fresh Activity. The tests cover the set of read-article ids,
 * comma-joined integer lists under keys the caller picks, and typed save/get pairs with their
 * defaults.
 */
package com.google.admob.integration.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FactoryPreferenceAbstractTest {
	private Activity activity;
	private FactoryPreferenceAbstract preferences;

	@Before
	public void setUp() {
		// Robolectric resets app state between tests, so values saved in one test are not seen by
		// the next.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		preferences = new FactoryPreferenceAbstract(activity);
	}

	@Test
	public void readArticlesAreKeptAcrossInstances() {
		// Marking 7 twice must leave a single entry, because the stored ids act as a set; the
		// result expected is {7, 42}.
		preferences.makeArticleRead(7L);
		preferences.makeArticleRead(42L);
		preferences.makeArticleRead(7L);

		// A new instance on the same Activity shows the ids reached storage and were not only held
		// in memory.
		FactoryPreferenceAbstract other = new FactoryPreferenceAbstract(activity);
		assertEquals(new HashSet<Long>(Arrays.asList(7L, 42L)), other.getListReadArticle());
		assertTrue(other.isArticleReaded(42L));
		assertFalse(other.isArticleReaded(8L));
		// The preferences file name and the key are checked directly, so renaming either one fails
		// here.
		assertTrue(activity.getSharedPreferences("AMITAFF_ACCESS_PREF", Context.MODE_PRIVATE)
				.contains(ConstFactorySingleton.PREF_NAME_LIST_ARTICLE));

		// Unmarking through one instance is seen through the other, since both read the same
		// stored value.
		other.makeArticleUnread(7L);
		assertEquals(Collections.singleton(42L), preferences.getListReadArticle());
		preferences.makeArticleUnread(42L);
		assertEquals(Collections.emptySet(), preferences.getListReadArticle());
		assertFalse(preferences.isArticleReaded(42L));
	}

	@Test
	public void idListsAreKeptCommaJoinedUnderAnyKey() {
		// A key that was never written gives an empty set, not null.
		assertEquals(Collections.emptySet(), preferences.getListOfElement("favourites"));
		preferences.addElementToList("favourites", 3);
		preferences.addElementToList("favourites", 11);
		preferences.addElementToList("favourites", 3);
		preferences.addElementToList("hidden", 5);

		assertEquals(new HashSet<Integer>(Arrays.asList(3, 11)),
				preferences.getListOfElement("favourites"));
		// The raw value is the ids joined by commas; only the set of parts is compared, so their
		// order is free.
		assertEquals(new HashSet<String>(Arrays.asList("3", "11")),
				new HashSet<String>(Arrays.asList(preferences.getString("favourites").split(","))));

		// Removing every id leaves an empty set and leaves the lists under other keys untouched.
		preferences.removeElementFromList("favourites", 3);
		preferences.removeElementFromList("favourites", 11);
		assertEquals(Collections.emptySet(), preferences.getListOfElement("favourites"));
		assertEquals(Collections.singleton(5), preferences.getListOfElement("hidden"));
	}

	@Test
	public void typedValuesAreSavedWithDefaultsWhenAbsent() {
		// When a key is absent, booleans return the given default, numbers return 0 and strings
		// return an empty string.
		assertTrue(preferences.getBoolean("sound", true));
		assertEquals(0, preferences.getInt("level"));
		assertEquals("", preferences.getString("name"));
		assertEquals(0L, preferences.getLong("since"));
		assertEquals(0f, preferences.getFloat("volume"), 0f);

		preferences.saveBoolean("sound", false);
		preferences.saveInt("level", 4);
		preferences.saveString("name", "Ada");
		// This value is above the int range, so reading it back proves longs are stored at full
		// width.
		preferences.saveLong("since", 1234567890123L);
		preferences.saveFloat("volume", 0.5f);

		FactoryPreferenceAbstract other = new FactoryPreferenceAbstract(activity);
		assertFalse(other.getBoolean("sound", true));
		assertEquals(4, other.getInt("level"));
		assertEquals("Ada", other.getString("name"));
		assertEquals(1234567890123L, other.getLong("since"));
		assertEquals(0.5f, other.getFloat("volume"), 0f);
	}
}

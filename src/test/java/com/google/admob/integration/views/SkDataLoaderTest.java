/*
 * Checks SkDataLoader's two sources of apps and how SkAppsListAdapter renders a row. findAppList
 * must return the three shipped apps in file order, with the package and image following from each
 * name. appList builds ten numbered placeholders. A row whose image gives no drawable must still
 * show its title and description.
 */
package com.google.admob.integration.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkDataLoaderTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void findAppListReadsEveryShippedApp() {
		// For Weather the package must be com.example.weather and the image weather.png;
		// descriptions only need to be non-empty.
		List<SkApplication> apps = new SkDataLoader(activity).findAppList();
		assertEquals(3, apps.size());
		String[] names = { "Notes", "Weather", "Puzzle" };
		for (int i = 0; i < 3; i++) {
			SkApplication app = apps.get(i);
			assertEquals(names[i], app.getName());
			assertEquals("com.example." + names[i].toLowerCase(), app.getPackagename());
			assertEquals(names[i].toLowerCase() + ".png", app.getImage());
			assertTrue(app.getDescription().length() > 0);
		}
	}

	@Test
	public void appListGivesTenPlaceholders() {
		// The placeholders are numbered 0 to 9, so the last one's fields end in 9 and its image is
		// a drawable id written as text.
		List<SkApplication> apps = SkDataLoader.appList();
		assertEquals(10, apps.size());
		assertEquals("tatat9", apps.get(9).getName());
		assertEquals("toto9", apps.get(9).getDescription());
		assertEquals("com.com.com9", apps.get(9).getPackagename());
		assertEquals(String.valueOf(R.drawable.powered_by_google_light), apps.get(9).getImage());
	}

	@Test
	public void rowWithoutItsIconStillShowsItsTexts() {
		SkApplication app = new SkApplication(0, "Chess", "Play a game", "com.example.chess",
				"chess.png");
		SkAppsListAdapter adapter = new SkAppsListAdapter(activity, Collections.singletonList(app));
		View row = adapter.getView(0, null, new ListView(activity));
		assertEquals("Chess", ((TextView) row.findViewById(R.id.tvSkTitleApp)).getText());
		assertEquals("Play a game",
				((TextView) row.findViewById(R.id.tvSkDescriptionApp)).getText());
		// chess.png gives no drawable, yet both texts are filled, so a missing icon does not stop
		// the row from being built.
		assertNull(((ImageView) row.findViewById(R.id.ivSkImageApp)).getDrawable());
	}
}

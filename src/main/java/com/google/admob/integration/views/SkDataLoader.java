/*
 * Builds lists of SkApplication entries, either by pull-parsing apps.xml from the assets or as a
 * fixed ten-item sample. findAppList creates an entry on each app start tag, fills its name,
 * description, package and icon from the child elements' text, and appends it on the matching end
 * tag. Parse or read errors are printed, and the entries collected so far are returned.
 */
package com.google.admob.integration.views;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.android.gms.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SkDataLoader {
	private Context context;

	public SkDataLoader(Context context) {
		this.context = context;

	}

	public ArrayList<SkApplication> findAppList() {

		ArrayList<SkApplication> skApps = new ArrayList<SkApplication>();
		SkApplication skApplication = null;
		InputStream is = null;
		try {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			AssetManager manager = context.getApplicationContext().getAssets();
			is = manager.open("apps.xml");
			xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// A null encoding lets the parser detect the document's encoding itself.
			xpp.setInput(is, null);
			int eventType = xpp.getEventType();

			String tagName = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					tagName = xpp.getName();
					// The start-tag match is case-sensitive, while the end-tag check below ignores
					// case.
					if (tagName.equals("app")) {
						skApplication = new SkApplication();
					} else if (skApplication != null) {
						if (tagName.equals("name")) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the next() call below moves past it.
							skApplication.setName(xpp.nextText());
						} else if (tagName.equals("description")) {
							skApplication.setDescription(xpp.nextText());
						} else if (tagName.equals("package")) {
							skApplication.setPackagename(xpp.nextText());
						} else if (tagName.equals("icon")) {
							skApplication.setImage(xpp.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xpp.getName();
					if (tagName.equalsIgnoreCase("app") && skApplication != null) {
							skApps.add(skApplication);
					}
					break;

				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return skApps;
	}
	/**
	 * Returns ten entries with ids 0 to 9, named tatat0 to tatat9. Each image value is the
	 * powered_by_google_light drawable id converted to a string.
	 */
	public static List<SkApplication> appList (){
		final List<SkApplication> skApps = new ArrayList<SkApplication>();
		for(int i=0;i<10;i++){
			skApps.add(new SkApplication(i, "tatat" + i, "toto" + i, "com.com.com" + i,R.drawable.powered_by_google_light+""));
		}
		return skApps;
	}
}

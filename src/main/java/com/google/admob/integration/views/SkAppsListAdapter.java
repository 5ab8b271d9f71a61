/*
 * Binds each SkApplication in the given list to a newly inflated sk_apps_row view, showing a
 * single-line title, a two-line description and an icon decoded from the assets folder apps_pic.
 * The three view fields hold only the views of the row built most recently.
 */
package com.google.admob.integration.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SkAppsListAdapter extends ArrayAdapter<SkApplication> {
	private final Context context;
	private final List<SkApplication> values;
	private TextView tvDescription;
	private TextView titleText;
	private ImageView imageView;

	public SkAppsListAdapter(Context context, List<SkApplication> values) {
		
		super(context, R.layout.sk_apps_row, values);
		this.context = context;
		this.values = values;		
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The passed convertView is overwritten, so every call inflates a new row and no earlier
		// row is reused.
		convertView = inflater.inflate(R.layout.sk_apps_row, parent, false);
		
		imageView = convertView.findViewById(R.id.ivSkImageApp);
		titleText = convertView.findViewById(R.id.tvSkTitleApp);
		tvDescription = convertView.findViewById(R.id.tvSkDescriptionApp);
		// Position indexes the same list that was handed to the superclass, so it stays within the
		// adapter's count.
		SkApplication item = values.get(position);
		titleText.setText(item.getName());
		titleText.setSingleLine();
		tvDescription.setText(item.getDescription());
		tvDescription.setLines(2);
		try {
			
			AssetManager manager = context.getApplicationContext().getAssets();
			// The item's image value is a file name relative to apps_pic inside the app's assets,
			// for example apps_pic/ plus the stored name.
			InputStream is = manager.open("apps_pic/"+item.getImage());
			 Drawable d = Drawable.createFromStream(is, null);
			// The stream is closed once the drawable is decoded; if open throws, no drawable is
			// set.
			is.close();
			imageView.setImageDrawable(d);
		} catch (IOException e) {
			// a missing icon leaves the image view empty
		}

		return convertView;
	}
}

package ru.pelraro.android.mytarget.core.models.sections;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The standard section of an ads model: the banners that the answers brought.
 */
public class StandardSection {
	private final List<JSONObject> banners = new ArrayList<JSONObject>();

	public void addBanner(JSONObject banner) {
		banners.add(banner);
	}

	public int getCount() {
		return banners.size();
	}
}

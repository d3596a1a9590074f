/*
 * Turns the text of one answer into changes on two objects. Banners are appended to the ads
 * model's standard section. Each listed service, with its stats map and any chain of fallbacks
 * built recursively, is appended to the list of the service that answered.
 */
package ru.pelraro.android.mytarget.core.parsers;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import ru.pelraro.android.mytarget.Tracer;
import ru.pelraro.android.mytarget.core.AdParams;
import ru.pelraro.android.mytarget.core.enums.SectionType;
import ru.pelraro.android.mytarget.core.models.AdsModel;
import ru.pelraro.android.mytarget.core.models.ServiceModel;

/**
 * Parses a service's JSON answer: each of "banners" goes to the standard section, and each of
 * "services" ({"url", "stats": {type: url}, "fallback": the same shape}) is added to the service
 * that answered.
 */
public class ResponseParser {
	public static void parse(String data, AdsModel adsModel, AdParams params, ServiceModel service, Context context) {
		// Any JSON error stops the parse at that point. Banners and services added before it stay
		// in place, later ones are dropped, and the only trace is a debug log line.
		try {
			JSONObject answer = new JSONObject(data);
			JSONArray banners = answer.optJSONArray("banners");
			// optJSONArray gives null when "banners" is missing or is not an array, so the loop
			// then runs zero times. The same holds for "services" below.
			for (int i = 0; banners != null && i < banners.length(); i++) {
				adsModel.getSection(SectionType.STANDARD).addBanner(banners.getJSONObject(i));
			}
			JSONArray services = answer.optJSONArray("services");
			for (int i = 0; services != null && i < services.length(); i++) {
				// Services are appended to the existing list, not put in its place.
				service.getServices().add(parseService(services.getJSONObject(i)));
			}
		} catch (JSONException e) {
			Tracer.d("bad answer from " + service.getUrl() + ": " + e);
		}
	}

	private static ServiceModel parseService(JSONObject json) throws JSONException {
		// getString throws when "url" is absent. The exception leaves the nested call and is
		// caught in parse, which ends the whole parse.
		ServiceModel service = new ServiceModel(json.getString("url"));
		JSONObject stats = json.optJSONObject("stats");
		if (stats != null) {
			for (Iterator<String> types = stats.keys(); types.hasNext();) {
				String type = types.next();
				service.getStats().put(type, stats.getString(type));
			}
		}
		JSONObject fallback = json.optJSONObject("fallback");
		if (fallback != null) {
			// A fallback is parsed by the same rules. For example
			// {"url":"a","fallback":{"url":"b"}} gives service a, whose fallback is b, which
			// itself has no fallback.
			service.setFallback(parseService(fallback));
		}
		return service;
	}
}

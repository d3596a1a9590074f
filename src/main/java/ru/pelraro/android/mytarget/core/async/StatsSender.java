package ru.pelraro.android.mytarget.core.async;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import ru.pelraro.android.mytarget.Tracer;

/**
 * Requests a service's stat URL for one event type, on the calling thread.
 */
public class StatsSender {
	public static void send(Map<String, String> stats, String type, Context context) {
		String url = stats.get(type);
		if (url == null) {
			return;
		}
		try (InputStream in = new URL(url).openStream()) {
			Tracer.d("stat " + type + " sent: " + url);
		} catch (IOException e) {
			Tracer.d("stat " + type + " failed: " + e);
		}
	}
}

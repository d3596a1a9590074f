/*
 * Reads the whole body of the service's URL on the calling thread. Only when that read succeeds
 * does it make a new ads model and pass the text to ResponseParser, which fills the model and may
 * also append nested services to the service itself. After a failed read, model is not assigned
 * here, so getModel returns whatever the base class held.
 */
package ru.pelraro.android.mytarget.core.async.commands;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ru.pelraro.android.mytarget.Tracer;
import ru.pelraro.android.mytarget.core.AdParams;
import ru.pelraro.android.mytarget.core.models.AdsModel;
import ru.pelraro.android.mytarget.core.models.ServiceModel;
import ru.pelraro.android.mytarget.core.parsers.ResponseParser;

/**
 * Loads a service and, when it answers, parses the answer into a new ads model.
 */
public class RequestCommand extends BaseCommand<AdsModel> {
	protected final ServiceModel service;
	protected final AdParams params;

	public RequestCommand(ServiceModel service, AdParams params, Context context) {
		super(context);
		this.service = service;
		this.params = params;
	}

	@Override
	protected void execute() {
		Loader loader = new Loader();
		loader.load(service.getUrl());
		// A failed read skips parsing entirely, so a bad URL never produces a half-made model.
		if (loader.success) {
			model = new AdsModel();
			ResponseParser.parse(loader.data, model, params, service, appContext);
		}
	}

	@Override
	public AdsModel getModel() {
		return model;
	}

	/**
	 * Reads whatever a URL opens; success is false when it could not be read.
	 */
	static class Loader {
		boolean success;
		String data;

		void load(String url) {
			// Both fields are reset first, so a reused loader never reports an earlier success or
			// body.
			success = false;
			data = null;
			try (InputStream in = new URL(url).openStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Copies the stream in 4096-byte chunks until read returns -1 at end of stream;
				// the whole body is held in memory.
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				// Decodes as UTF-8, whatever charset the response declares.
				data = new String(out.toByteArray(), StandardCharsets.UTF_8);
				// Set only after the full body is read, so an IOException part way through leaves
				// success false and data null.
				success = true;
			} catch (IOException e) {
				Tracer.d("load failed: " + url + ": " + e);
			}
		}
	}
}

package ru.pelraro.android.mytarget.core.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An ad service: the URL to load, its stat URLs by event type, the nested services its answer
 * named, and the service to try when it answers with nothing.
 */
public class ServiceModel {
	private final String url;
	private final Map<String, String> stats = new HashMap<String, String>();
	private final List<ServiceModel> services = new ArrayList<ServiceModel>();
	private ServiceModel fallback;

	public ServiceModel(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getStats() {
		return stats;
	}

	public List<ServiceModel> getServices() {
		return services;
	}

	public ServiceModel getFallback() {
		return fallback;
	}

	public void setFallback(ServiceModel fallback) {
		this.fallback = fallback;
	}
}

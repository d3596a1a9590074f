/* Stand-in for the Batch SDK's com.batch.android.Offer (a code-redeem service). */
package com.batch.android;

import java.util.List;
import java.util.Map;

public class Offer {
	private final String reference;
	private final List<Feature> features;
	private final List<Resource> resources;
	private final Map<String, String> additionalParameters;

	public Offer(String reference, List<Feature> features, List<Resource> resources, Map<String, String> additionalParameters) {
		this.reference = reference;
		this.features = features;
		this.resources = resources;
		this.additionalParameters = additionalParameters;
	}

	public String getOfferReference() {
		return reference;
	}

	public List<Feature> getFeatures() {
		return features;
	}

	public List<Resource> getResources() {
		return resources;
	}

	public Map<String, String> getOfferAdditionalParameters() {
		return additionalParameters;
	}
}

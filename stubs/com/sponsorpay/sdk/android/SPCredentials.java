/* Stand-in for the SponsorPay SDK's credentials (an offer-wall service): the token of a start. */
package com.sponsorpay.sdk.android;

public class SPCredentials {
	private final String credentialsToken;

	SPCredentials(String credentialsToken) {
		this.credentialsToken = credentialsToken;
	}

	public String getCredentialsToken() {
		return credentialsToken;
	}
}

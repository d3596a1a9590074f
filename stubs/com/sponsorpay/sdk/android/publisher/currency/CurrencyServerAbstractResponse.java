/*
 * Stand-in for the SponsorPay SDK's
 * com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse: an answer of the
 * virtual currency server, with its error when the server refused the request.
 */
package com.sponsorpay.sdk.android.publisher.currency;

public abstract class CurrencyServerAbstractResponse {
	public enum ErrorType {
		SERVER_RETURNED_ERROR
	}

	private final ErrorType errorType;
	private final String errorCode;
	private final String errorMessage;

	CurrencyServerAbstractResponse(ErrorType errorType, String errorCode, String errorMessage) {
		this.errorType = errorType;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}

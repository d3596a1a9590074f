/*
 * Carries a transaction's details as public fields with getters and setters, and serializes itself
 * to JSON with Gson.
 */
package com.velneria.games.niya.common.purchase;

import com.google.gson.Gson;

public class Transaction {

	public String date;
	public String errorString;
	/**
	 * An int, so it defaults to 0 and is always present in the JSON output, unlike unset string
	 * fields.
	 */
	public int errorType;
	public String extraObj;
	public String identifier;
	public String productIdentifier;
	public String receipt;
	public String signature;
	public String state;

	public Transaction() {
		super();
		// Starting receipt at "" makes Gson write it as "receipt":"" even when unset, whereas null
		// strings are left out of the output.
		this.receipt = "";		
	}

	public String getDate() {
		return date;
	}

	public String getErrorString() {
		return errorString;
	}

	public int getErrorType() {
		return errorType;
	}

	public String getExtraObj() {
		return extraObj;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getProductIdentifier() {
		return productIdentifier;
	}

	public String getReceipt() {
		return receipt;
	}

	public String getSignature() {
		return signature;
	}

	public String getState() {
		return state;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public void setExtraObj(String extraObj) {
		this.extraObj = extraObj;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setProductIdentifier(String productIdentifier) {
		this.productIdentifier = productIdentifier;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Serializes the fields under their Java names, so renaming a field changes the JSON keys that
	 * readers see.
	 */
	public String toGsonString(){
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}

/*
 * Holds the string fields describing one payment request, with a plain getter and setter for each
 * and no checks or logic.
 */
package com.velneria.games.niya.common.purchase;

public class NiyaPayInfo {

	/**
	 * Fields are protected, so subclasses and classes in this package may set them directly,
	 * bypassing the setters.
	 */
	protected String accessToken;
	protected String appExt1;
	protected String appExt2;
	protected String appOrderId;
	protected String appUserId;
	protected String appUserName;
	protected String baseUrl;
	protected String channelUid;
	/**
	 * The amount is kept as a string and never parsed or validated here, so its format is whatever
	 * the caller set.
	 */
	protected String moneyAmount;
	protected String productId;
	protected String productName;

	/**
	 * Any getter returns null until its setter is called, as no field is given a default.
	 */
	public String getAccessToken() {
		return accessToken;
	}

	public String getAppExt1() {
		return appExt1;
	}

	public String getAppExt2() {
		return appExt2;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getChannelUid() {
		return channelUid;
	}

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Setters store the value as given, including null or empty strings.
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}

	public void setAppExt2(String appExt2) {
		this.appExt2 = appExt2;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

}

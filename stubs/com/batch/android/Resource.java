/* Stand-in for the Batch SDK's com.batch.android.Resource (a code-redeem service). */
package com.batch.android;

public class Resource {
	private final String reference;
	private final int quantity;

	public Resource(String reference, int quantity) {
		this.reference = reference;
		this.quantity = quantity;
	}

	public String getReference() {
		return reference;
	}

	public int getQuantity() {
		return quantity;
	}
}

/* Stand-in for the Batch SDK's com.batch.android.CodeErrorInfo (a code-redeem service). */
package com.batch.android;

public class CodeErrorInfo {
	public enum Type {
		INVALID_CODE
	}

	private final Type type;

	CodeErrorInfo(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}

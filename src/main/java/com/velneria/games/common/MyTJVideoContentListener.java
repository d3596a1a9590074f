package com.velneria.games.common;

/**
 * Told by TJVideoUtil when the reward video is dismissed, with what was earned meanwhile.
 */
public interface MyTJVideoContentListener {
	void onContentDismiss(int earnedAmount, String earnedCurrencyName);
}

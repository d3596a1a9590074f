/*
 * Static helpers: checking which store installed the app, comparing the app's signing certificate
 * digest with an expected string, a main that prints an MD5 hex digest, and two tracking calls
 * that forward to the running BaseCoronaApplication.
 */
package com.velneria.games.niya.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.velneria.games.niya.common.purchase.NiyaPayInfo;

import java.math.BigInteger;
import java.security.MessageDigest;

public class NiyaAppUtil {
	private static final String TAG = "NiyaAppUtil";
	private static final int VALID = 0;
	private static final int INVALID = 1;
	private static final String PLAY_STORE_APP_ID = "com.android.vending";
	
	/**
	 * Returns false when no installer is recorded (null). It returns true only when the installer
	 * package name begins with com.android.vending.
	 */
	public static boolean verifyInstaller(final Context context) {
		final PackageManager packageManager = context.getPackageManager();
		final String installer = packageManager.getInstallerPackageName(context.getPackageName());
		Log.d("NiyaAppUtil==", "installer:"+(installer==null?"none":installer));
		
		// true if your app has been downloaded from Play Store
		return installer != null && installer.startsWith(PLAY_STORE_APP_ID);
	}
	
	/**
	 * Hashes each signing certificate with SHA (SHA-1) and Base64-encodes the result with DEFAULT
	 * flags, which appends a newline. sign_str must therefore equal that text, newline included,
	 * apart from letter case. It returns true on the first match. Any exception, such as a null
	 * sign_str or a missing package, is logged and gives false.
	 */
	public static boolean check(final Context context,String sign_str) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			for (Signature signature : signatures) {
				byte[] cert=signature.toByteArray();
				MessageDigest sha=MessageDigest.getInstance("SHA");
				sha.update(signature.toByteArray());
				String distPublicKey = Base64.encodeToString(sha.digest(), Base64.DEFAULT);
				Log.d(TAG, "SIGNATURE:" + distPublicKey+" len is:"+distPublicKey.length()); 
				if(sign_str.equals(distPublicKey)||sign_str.equalsIgnoreCase(distPublicKey)){
					Log.d(TAG, "check is equal.");
					return true;
				}
			}
		} catch (Exception e) {
			Log.e(TAG,e.toString());
		}
		Log.e(TAG,"Invalid app");
		return false;
	}
	
	/**
	 * Prints the MD5 of the fixed string as unsigned hex. BigInteger.toString(16) drops leading
	 * zeros, so the output can be shorter than 32 characters.
	 */
	public static void main(String[] args) throws Exception {
	      String algorithm = "MD5";
	      MessageDigest md = MessageDigest.getInstance(algorithm);
	      byte[] bytes = "YOUR_APP_KEY#YOUR_APP_SECRET".getBytes();
	      int offset = 0;
	      int length = "YOUR_APP_KEY#YOUR_APP_SECRET".length();
	      md.update(bytes, offset, length);
	      BigInteger digest = new BigInteger(1, md.digest());
	      System.out.println(algorithm + ": " + digest.toString(16));
	   }
	/**
	 * Needs BaseCoronaApplication.onCreate to have run; otherwise getInstance returns null.
	 */
	public static void trackChargeRequest(NiyaPayInfo product, String orderID)
	{
		BaseCoronaApplication.getInstance().trackChargeRequest(product, orderID);
	}
	public static void trackChargeSuccess(String orderID)
	{
		BaseCoronaApplication.getInstance().trackChargeSuccess(orderID);
	}
}

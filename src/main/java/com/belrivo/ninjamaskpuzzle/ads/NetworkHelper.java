/*
 * Offers a random integer helper and a check that the active network is available and connected.
 */
package com.belrivo.ninjamaskpuzzle.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;

public class NetworkHelper {
	private Context context;

	public NetworkHelper(Context context) {
		this.context = context;
	}

	/**
	 * max must exceed min, or nextInt throws; randomInt(3, 6) yields 3, 4 or 5.
	 */
	public int randomInt(int min, int max) {
		// min is inclusive, max is exclusive
		return new Random().nextInt(max - min) + min;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
			return true;
		}
		return false;
	}
}

package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Stand-in for the AMap search SDK's geocoder (com.amap.api.services, not served by any
 * registry). There is no address service here: a reverse geocode answers on the main thread
 * with code 1000 and the point's own coordinates as its address.
 */
public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					String address = String.format(Locale.US, "%.6f, %.6f",
							query.getPoint().getLatitude(), query.getPoint().getLongitude());
					listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), 1000);
				}
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}

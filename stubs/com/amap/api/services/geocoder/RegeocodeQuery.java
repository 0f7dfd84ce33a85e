package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's reverse-geocode query: a point, a radius and a
 * coordinate type.
 */
public class RegeocodeQuery {
	private final LatLonPoint point;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
	}

	public LatLonPoint getPoint() {
		return point;
	}
}

package com.galnelix.smartbox.album.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Turns a search-service point into a map point.
 */
public class CoordinateConverter2 {
	public static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}

package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's geocode result (never produced here: only reverse
 * geocoding is asked for).
 */
public class GeocodeResult {
}

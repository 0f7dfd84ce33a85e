/*
 * Checks HTTPS host names by handing each call to the platform's default verifier and returning
 * its answer unchanged.
 */
package com.galnelix.smartbox.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllHostsVerifier implements HostnameVerifier{

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}

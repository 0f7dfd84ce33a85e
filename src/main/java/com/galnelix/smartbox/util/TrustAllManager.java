/*
 * Implements X509TrustManager by forwarding each certificate check and the issuer list to the
 * system's default X509 trust manager, which is looked up anew on every call.
 */
package com.galnelix.smartbox.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

	// Delegates all checks to the platform's default trust manager.
	private static X509TrustManager platformManager() throws CertificateException {
		try {
			// Initialising with a null KeyStore makes the factory use the system's default trust
			// store, and the first X509TrustManager it offers is used.
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Lookup failures surface as CertificateException, so a check call fails instead of
			// passing.
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return platformManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			// When no default manager can be found, the accepted issuer list is empty rather than
			// an exception being thrown.
			return new X509Certificate[0];
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformManager().checkServerTrusted(chain, authType);
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformManager().checkClientTrusted(chain, authType);
	}

}

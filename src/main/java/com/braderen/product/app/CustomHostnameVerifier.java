package com.braderen.product.app;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * This custom class has been added to resolve https
 * issues. It hands the host name check over to the
 * platform's default verifier, so https connections are
 * only established when the host name matches the
 * server certificate.
 * 
 *
 */
public class CustomHostnameVerifier implements HostnameVerifier {

   /**
    * Captured when the class loads, before any instance can be installed as the default, so verify
    * never delegates to itself.
    */
   private static final HostnameVerifier PLATFORM_VERIFIER =
       HttpsURLConnection.getDefaultHostnameVerifier();

   public boolean verify(String hostname, SSLSession session) {
	   
     return PLATFORM_VERIFIER.verify(hostname, session);
   }
}

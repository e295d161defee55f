package com.braderen.toolkit300.proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The selector put back when no proxy is to be used: every connection goes direct.
 */
public class PDefaultProxySelector extends ProxySelector {

	/**
	 * Ignores the URI; the list always holds the one NO_PROXY entry.
	 */
	public List select(URI theURI) {
		List aList = new ArrayList();
		aList.add(Proxy.NO_PROXY);
		return aList;
	}

	public void connectFailed(URI theURI, SocketAddress theAddress, IOException theException) {
	}
}

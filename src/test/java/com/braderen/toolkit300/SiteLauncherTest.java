package com.braderen.toolkit300;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * SiteLauncher.replace builds the activation and web-link queries (spaces and line breaks to %20).
 */
public class SiteLauncherTest {

	@Test
	public void replaceChangesEveryOccurrence() {
		assertEquals("RegNo=A%20B%20C", SiteLauncher.replace("RegNo=A B C", " ", "%20"));
		assertEquals("a%20b", SiteLauncher.replace("a\nb", "\n", "%20"));
		assertEquals("aaa", SiteLauncher.replace("aaa", "b", "c"));
		assertEquals("xx", SiteLauncher.replace("aa", "a", "x"));
	}
}

package com.braderen.toolkit300.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.activation.Application;

import org.junit.Test;

/**
 * Help > Register: HelpMenu.register asks the registration manager (checkRegFromHelp). It can't be
 * loaded from this source, so registration is refused: no mode comes back and Register stays offered.
 */
public class PActRegMngrTest {

	@Test
	public void registerIsRefusedWithoutRegistrationManager() {
		int aModeBefore = Application.MODE;
		PActRegMngr aManager = PActRegMngr.getInstance();
		aManager.setIsApplicationRunning(true);

		int aMode = aManager.checkRegFromHelp();

		assertNotEquals(IToolkitConstants.FULLACTIVATION, aMode);
		assertNotEquals(IToolkitConstants.TIMEACTIVATION, aMode);
		assertNull(aManager.getManagerForSecurity());
		assertEquals(0, aManager.checkForValidReg());
		assertEquals(aModeBefore, Application.MODE);
	}
}

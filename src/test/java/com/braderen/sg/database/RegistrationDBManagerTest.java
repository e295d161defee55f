/*
 * Exercises the registration store against a real local PostgreSQL database through
 * RegistrationManagerMT and the shared DBConnectionManager pool. The database is obtained once per
 * class and released afterwards. Every test starts from an empty REGISTRATION table, so no test
 * sees another's rows. The tests cover the start-up mode on an empty table, the one-row rule of
 * add, update and insert-or-update, connection return, and the mode reported when the table cannot
 * be queried.
 */
package com.braderen.sg.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braderen.sg.data.RegistrationInfo;
import com.braderen.sg.manager.RegistrationManagerMT;
import com.braderen.utility.UtilityMT;

import java.sql.Connection;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The registration data of the server monitor (mode check at start-up, registration key, expiry date)
 * in a real local PostgreSQL, through RegistrationManagerMT and RegistrationDBManager.
 */
public class RegistrationDBManagerTest {

	private static LocalPostgreSQL itsDB;

	@BeforeClass
	public static void startDatabase() throws Exception {
		itsDB = LocalPostgreSQL.get();
	}

	@AfterClass
	public static void release() {
		LocalPostgreSQL.release();
	}

	@Before
	public void emptyTable() throws Exception {
		// Rows are deleted but the table is kept, so the manager's queries still work. Tests
		// depend on zero rows here; for example, the first add must return 1.
		itsDB.psql("sgdb", "DELETE FROM REGISTRATION");
	}

	/**
	 * Dates are plain strings, compared back exactly as written.
	 */
	private static RegistrationInfo info(String theKey, String theDate, int theMode) {
		RegistrationInfo aInfo = new RegistrationInfo();
		aInfo.setRegistrationNum(theKey);
		aInfo.setRegExpiryDate(theDate);
		aInfo.setRegMode(theMode);
		return aInfo;
	}

	@Test
	public void emptyTableGivesTheTimeActivationModeAndNoRegistration() {
		RegistrationManagerMT aManager = new RegistrationManagerMT();
		// With no row the manager reports the time-activation mode, a null info and an empty key
		// rather than null.
		assertEquals(UtilityMT.sgeeTimeActivation, aManager.getMode());
		assertNull(aManager.getRegistrationInfo());
		assertEquals("", aManager.getRegistrationKey());
	}

	@Test
	public void addStoresOneEncryptedRowAndReadsItBack() throws Exception {
		RegistrationManagerMT aManager = new RegistrationManagerMT();
		assertEquals(1, aManager.add(info("BR-1234", "2030-01-31", UtilityMT.sgeeTimeActivation)));
		// a second add leaves the single row as it is
		assertEquals(0, aManager.add(info("BR-9999", "2031-01-31", UtilityMT.sgeeFullActivation)));
		RegistrationInfo aRead = aManager.getRegistrationInfo();
		assertEquals("BR-1234", aRead.getRegistrationNum());
		assertEquals("2030-01-31", aRead.getRegExpiryDate());
		// The mode is still that of the first add, so the second add with full activation changed
		// nothing.
		assertEquals(UtilityMT.sgeeTimeActivation, aManager.getMode());
		assertEquals("BR-1234", aManager.getRegistrationKey());
		// the key is stored encrypted, not as plain text
		itsDB.psql("sgdb", "DO $$ BEGIN IF EXISTS (SELECT 1 FROM REGISTRATION WHERE REGKEY = convert_to('BR-1234','UTF8')) "
				+ "THEN RAISE EXCEPTION 'plain key'; END IF; END $$");
	}

	@Test
	public void updateChangesTheDateOnlyOfAFullActivationRow() {
		RegistrationManagerMT aManager = new RegistrationManagerMT();
		aManager.add(info("R-1", "2030-01-31", UtilityMT.sgeeTimeActivation));
		// The stored row was added in time-activation mode. Here update returns 0 and the expiry
		// date stays 2030-01-31.
		assertEquals(0, aManager.update(info("R-1", "2035-05-05", 0)));
		assertEquals("2030-01-31", aManager.getRegistrationInfo().getRegExpiryDate());
	}

	@Test
	public void updateRegistrationInfoUpdatesAKnownKeyAndInsertsANewOne() {
		RegistrationManagerMT aManager = new RegistrationManagerMT();
		// An unknown key is inserted and the same key is then updated; both calls report one
		// affected row.
		assertEquals(1, aManager.updateRegistrationInfo(info("R-7", "2030-01-31", UtilityMT.sgeeTimeActivation)));
		assertEquals(1, aManager.updateRegistrationInfo(info("R-7", "2032-02-29", UtilityMT.sgeeFullActivation)));
		RegistrationInfo aRead = aManager.getRegistrationInfo();
		assertEquals("2032-02-29", aRead.getRegExpiryDate());
		// the mode of a known key is kept
		assertEquals(UtilityMT.sgeeTimeActivation, aRead.getRegMode());
	}

	@Test
	public void theConnectionComesBackToThePoolAfterAnEmptyBorrow() {
		DBConnectionManager aPool = DBConnectionManager.getInstance();
		// This connection is held so that the next borrow finds the pool empty.
		Connection aConnection = aPool.getConnection();
		// a second borrower finds the pool empty and gives back what it got
		aPool.releaseConnection(aPool.getConnection());
		aPool.releaseConnection(aConnection);
		// A fresh manager can still query after both connections are returned.
		assertEquals(UtilityMT.sgeeTimeActivation, new RegistrationManagerMT().getMode());
	}

	@Test
	public void aFailingQueryGivesTheDatabaseErrorMode() throws Exception {
		// Renaming the table makes every query fail without losing data; 125 is the mode the
		// manager gives for that failure.
		itsDB.psql("sgdb", "ALTER TABLE REGISTRATION RENAME TO REGISTRATION_OLD");
		try {
			assertEquals(125, new RegistrationManagerMT().getMode());
		} finally {
			// The rename is undone in finally because the next test's cleanup deletes from
			// REGISTRATION.
			itsDB.psql("sgdb", "ALTER TABLE REGISTRATION_OLD RENAME TO REGISTRATION");
		}
	}
}

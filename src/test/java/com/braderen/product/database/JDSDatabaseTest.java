/*
 * Checks that a store built in a temporary folder with one set of credentials can later be opened
 * by a fresh JDSDatabase with the start's user. It also checks that a path with no store fails to
 * open and creates nothing. The builder creates the store, writes a table and one row, and closes
 * before the reader sets the path, validates it and queries it, so the two connections are never
 * open together.
 */
package com.braderen.product.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The constant database (SGProjects/ConstantDB) and old projects go through JDSDatabase: the store
 * is built once under one user (ProteinDataBase.main) and opened at every start as "pbi".
 */
public class JDSDatabaseTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void storeBuiltUnderOneUserOpensAtStartUnderAnother() throws Exception
	{
		File aDir = itsFolder.newFolder("ConstantDB");
		JDSDatabase aBuilder = new JDSDatabase("DB_USER", "DB_PASSWORD");
		aBuilder.createDatabase(aDir.getPath(), "ConstantDB");
		aBuilder.openConnection();
		// The asserted counts, 0 for the CREATE TABLE and 1 for the single INSERT, follow the JDBC
		// update-count convention.
		assertEquals(0, aBuilder.executeUpdate("CREATE TABLE PROTEININFO( PROTEIN_ID STRING, O_SOURCE STRING,"
				+ " O_CLASSIFICATION STRING );"));
		assertEquals(1, aBuilder.executeUpdate("INSERT INTO PROTEININFO VALUES('P02763','Human','Serum')"));
		aBuilder.closeConnection();
		// Closing the builder's connection must leave Database.IS_OPEN_PROJECT false.
		assertFalse(Database.IS_OPEN_PROJECT);

		JDSDatabase aDatabase = new JDSDatabase();
		aDatabase.setDBPathAndName(aDir.getPath(), "ConstantDB");
		assertTrue(aDatabase.isValidDatabase());
		aDatabase.openConnection("pbi", "pbi");
		ResultSet aRSet = aDatabase.executeQuery("SELECT O_SOURCE FROM PROTEININFO WHERE PROTEIN_ID = 'P02763'");
		assertTrue(aRSet.next());
		assertEquals("Human", aRSet.getString(1));
		aRSet.close();
		aDatabase.closeConnection();
	}

	@Test
	public void missingStoreDoesNotOpen() throws Exception
	{
		JDSDatabase aDatabase = new JDSDatabase();
		aDatabase.setDBPathAndName(itsFolder.getRoot().getPath(), "ConstantDB");
		assertFalse(aDatabase.isValidDatabase());
		try {
			aDatabase.openConnection("pbi", "pbi");
			fail("a missing store was opened");
		} catch (Exception theExcep) {
			// ProteinDataBase.openConnection then resets the constant database and tries again
		}
		// A failed open under a missing name must not create ConstantDB.jds as a side effect.
		assertFalse(new File(itsFolder.getRoot(), "ConstantDB.jds").exists());
	}
}

/*
 * Sets up the project database and handles backing up and upgrading an older project. The
 * constructor loads queries from the GMQueries.xml classpath resource into a QueryManager and
 * installs an H2 database. createTables then runs the TABLE_DEFINITIONS statements through both of
 * them. copyOldDB builds a backup project next to the old one. The backup holds a serialized
 * ProjectInfo file, the top-level XML files and the .h2.db file, plus the profile-details folder
 * when the version is above 4.5. It then hands the copy to UpdateDataBase. updateDatabase records
 * the new version, the build version and an appended version-history entry through the project
 * module.
 */
package com.braderen.glycomics.database;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.database.Database;
import com.braderen.product.database.DBModuleFactory;
import com.braderen.product.database.H2Database;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.QueryManager;
import com.braderen.product.utility.Utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class GlycomicsDatabase extends PAppDataBase {

	private int itsOpenedProjectVersion = 0;

	public final static int UPDATE_1 = 1;

	public void copyOldDB(final String theDBPath, String theDBName, float theProjVer) {

		try {
			File dbDir = new File(theDBPath);
			// Write the new ADP and h2 db file.
			File newAdp = null;
			File newDB = null;
			String jdsName = theDBName;
			// The backup name is the old name, then the BKUP_PRJ_SUFFIX message value, then the
			// version times 100, rounded. For example, version 4.6 gives 460.
			String newJdsName = jdsName + MSGBundle.getValue("BKUP_PRJ_SUFFIX") + Math.round((theProjVer) * 100);
			// The backup folder is created in the parent of theDBPath, so it sits beside the old
			// project folder and not inside it.
			File dir = new File(new File(theDBPath).getParent() + File.separator + newJdsName);
			dir.mkdirs();
			// The .sgp file goes into the parent of the backup folder, so it sits beside that
			// folder and not inside it.
			newAdp = new File(dir.getParent() + File.separator + newJdsName + ".sgp");
			newAdp.createNewFile();
			newDB = new File(dir + File.separator + newJdsName + ".h2.db");
			newDB.createNewFile();

			HashMap projectDbMap = new HashMap();
			projectDbMap.put("dbpath", newAdp.getParent());
			projectDbMap.put("Title", newJdsName);
			projectDbMap.put("AdpPath", newAdp.getPath());
			projectDbMap.put("DatabasePath", newDB.getPath());
			ProjectInfo adb = new ProjectInfo(newAdp, "sgp", false);

			// The ProjectInfo is serialized into the file that adb reports as its project file.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(adb.getProjectFile()));
			out.writeObject(adb);
			out.close();

			// copy all the xml files to proper location.
			final String oldDirpath = theDBPath;
			File oldDirectory = new File(oldDirpath);
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File directory, String fileName) {
					return fileName.endsWith(".xml");
				}
			};
			// Only files whose names end in .xml, directly under the old directory, are copied;
			// subfolders are not searched.
			if (oldDirectory.isDirectory()) {
				File[] children = oldDirectory.listFiles(filter);

				for (int i = 0; i < children.length; i++) {
					copy(children[i], new File(dir.getAbsolutePath() + System.getProperty("file.separator") + children[i].getName()));
				}
			}

			// Copy thh database.

			String jdsPath = theDBPath + System.getProperty("file.separator") + theDBName + ".h2.db";
			BufferedInputStream oldReader = new BufferedInputStream(new FileInputStream(jdsPath));
			int letter = -1;
			BufferedOutputStream newWriter = new BufferedOutputStream(new FileOutputStream(newDB));
			while ((letter = oldReader.read()) != -1) {
				newWriter.write(letter);
			}
			oldReader.close();
			newWriter.close();
			// copy the Project folder if version is grater then 4.5;

			if (theProjVer > 4.5) {

				copyDirectory(new File(oldDirectory.getAbsoluteFile() + System.getProperty("file.separator") + FileBundle.getValue("PROFILE_DETAILS_PROJECT_FOLDER")), new File(dir.getAbsoluteFile()
					+ System.getProperty("file.separator") + FileBundle.getValue("PROFILE_DETAILS_PROJECT_FOLDER")), theProjVer);

			}

			// tempPath names the backup folder, so UpdateDataBase runs on the copied files and
			// leaves the original project unchanged.
			String tempPath = newAdp.getParent() + File.separator + newJdsName;
			UpdateDataBase updateDataBase = new UpdateDataBase();
			updateDataBase.updateDatabase(tempPath, newJdsName);

		} catch (Exception theExp) {
			theExp.printStackTrace();
			throw new RuntimeException(theExp);
		}

	}

	/**
	 * @param inputDirectory
	 * @param outputDirectory
	 */
	public void copyDirectory(File inputDirectory, File outputDirectory, float theProjVer) {
		// The tree is copied recursively: each directory is recreated and each file goes through
		// Utility.CopyFile. theProjVer is only passed down. Errors are printed and swallowed, so
		// one failure ends its own branch and the caller is not told.
		try {

			if (inputDirectory.isDirectory()) {

				// mkdir creates a single level. That is enough because the recursion always
				// creates a parent before its children.
				if (!outputDirectory.exists()) {
					outputDirectory.mkdir();
				}

				String[] files = inputDirectory.list();

				for (String file : files) {
					copyDirectory(new File(inputDirectory, file), new File(outputDirectory, file), theProjVer);
				}
			} else {
				Utility.CopyFile(inputDirectory, outputDirectory);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	// Copies src file to dst file.
	// If the dst file does not exist, it is created
	void copy(File src, File dst) throws IOException {
		// FileOutputStream creates dst or truncates it. Bytes move in chunks of up to 1024.
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * If the queries cannot be loaded, the error is only printed and no query manager is set. The
	 * H2 database is still installed.
	 */
	public GlycomicsDatabase() {
		try {

			ClassLoader cLoader = getClass().getClassLoader();

			InputStream inputStream = cLoader.getResourceAsStream("XMLFiles/GMQueries.xml");

			QueryManager queryManager = new QueryManager(inputStream);
			setQuerymanager(queryManager);

		} catch (Exception theExp) {
			theExp.printStackTrace();
		}
		Database database = new H2Database();
		setDatabase(database);
	}

	/**
	 * Any exception from the project module makes this return 1. The initial -1 is always
	 * overwritten.
	 */
	public int getOSName() throws SQLException {
		int osNo = -1;
		try {
			osNo = DBModuleFactory.getProjectModule().getOSName();
		} catch (Exception theExc) {
			osNo = 1;
		}
		return osNo;
	}

	/**
	 * Failures are ignored, and the version then reads as 0.
	 */
	public float getVersion() throws SQLException {
		float version = 0;
		try {
			version = DBModuleFactory.getProjectModule().getVersion();
		} catch (Exception theExp) {

		}
		return version;
	}

	/**
	 * The old version must be read before updateOldProjectVersion overwrites it, or the history
	 * entry would record the new version twice. Any exception makes this return false.
	 */
	public boolean updateDatabase() {
		boolean executionstatus = true;
		try {
			float oldVersion = getVersion();
			updateOldProjectVersion();
			update_Old_Project_VersionHistory_BuildVersion(oldVersion);
		} catch (Exception theExp) {
			executionstatus = false;
			theExp.printStackTrace();
		}
		return executionstatus;
	}

	private void updateProjectIdentifier() throws SQLException {
		final String identifier = System.getProperty("project.identifier");
		DBModuleFactory.getProjectModule().updateProjectIdentifier(identifier);

	}

	/**
	 * Statements run in list order. The first failure stops the rest and is only printed.
	 */
	public void createTables() {
		try {
			List tableDefs = getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");
			for (int i = 0; i < tableDefs.size(); i++) {
				String tableDef = (String) tableDefs.get(i);
				getDatabase().executeUpdate(tableDef);
			}
		} catch (Exception theExp) {
			theExp.printStackTrace();
		}

	}

	private void updateOldProjectVersion() throws SQLException {
		DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(PApplication.VERSION));
	}

	private void setOpenedProjectVersion(int version) {
		itsOpenedProjectVersion = version;
	}

	private int getOpenedProjectVersion() {
		return itsOpenedProjectVersion;
	}

	/**
	 * Example: with old version 4.5, stored build 12, new version 4.6 and BUILD_VERSION 3, the
	 * text "# 4.5_12 - 4.6_3, " is appended. A stored build of blank or 00 becomes 00, and if the
	 * build field does not exist the old build stays 00.
	 */
	private void update_Old_Project_VersionHistory_BuildVersion(float oldVersion) throws SQLException {
		String oldBuildVer = "00";
		if (DBModuleFactory.getProjectModule().isBuildVersionFieldExist()) {
			String value = DBModuleFactory.getProjectModule().getBuildVersion();
			if (value.trim().equalsIgnoreCase("00") || value.trim().equals("")) {
				oldBuildVer = "00";
			} else {
				oldBuildVer = value;
			}
			DBModuleFactory.getProjectModule().updateBuildVersion(PApplication.getBuildVersion());
		} else {
			DBModuleFactory.getProjectModule().saveBuildVersion(PApplication.getBuildVersion());
		}

		if (DBModuleFactory.getProjectModule().isVersionHistoryFieldExist()) {
			String oldVersHistory = DBModuleFactory.getProjectModule().getVersionHistory();
			String concatVerHistory = oldVersHistory + "# " + oldVersion + "_" + oldBuildVer + " - " + Float.parseFloat(PApplication.VERSION) + "_" + PApplication.BUILD_VERSION + ", ";

			DBModuleFactory.getProjectModule().updateVersionHistory(concatVerHistory);
		} else {
			String VersionHistory = "# " + oldVersion + "_" + oldBuildVer + " - " + Float.parseFloat(PApplication.VERSION) + "_" + PApplication.BUILD_VERSION + ", ";

			DBModuleFactory.getProjectModule().saveVersionHistory(VersionHistory);
		}
	}

	/**
	 * Only constructs the database, which loads the queries and sets up H2.
	 */
	public static void main(String[] args) {
		GlycomicsDatabase ndb = new GlycomicsDatabase();
	}
}

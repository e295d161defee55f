/*
 * Sets up the shared query catalog and H2 backend when constructed, copies an older project into a
 * backup folder before upgrading it, and stamps the open project's version, build and version
 * history. copyOldDB does the backup: it creates a sibling folder named from the project name, a
 * backup suffix and the version times 100, writes a serialized project descriptor beside it,
 * copies the XML and .h2.db files (and, above version 4.5, the profile details folder), then runs
 * UpdateDataBase on the copy. updateDatabase must read the stored version before overwriting it,
 * so the history entry records the old and new versions. All project-info reads and writes go
 * through DatabaseModuleFactory.getProjectInfoModule().
 */
package com.braderen.glycomics.database;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.database.Database;
import com.braderen.product.database.DatabaseModuleFactory;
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

public class GlycomicsDatabase extends PAppDataBase 
{
	private int itsOpenedProjectVersion =0;
	public static final int UPDATE_1 = 1;

	public void copyOldDB(String theDBPath,String theDBName,float theProjVer) 
	{
		try 
		{
			File dbPathFile = new File(theDBPath);
			String aJDSName = theDBName;

			// copying old version directory to the current directory
			String aNewJDSName = aJDSName+ MSGBundle.getValue("BKUP_PRJ_SUFFIX")+ Math.round(theProjVer * 100);
			// The backup folder is created in the parent of theDBPath, as a sibling of the old
			// project folder.
			File aNewFile = new File(new File(theDBPath).getParent()+ File.separator + aNewJDSName);

			aNewFile.mkdirs();

			// aNewFile.getParent() is that same parent directory, so the .sgp descriptor sits
			// beside the backup folder, not inside it.
			File aBDPFile = new File(aNewFile.getParent() + File.separator
					+ aNewJDSName + ".sgp");
			aBDPFile.createNewFile();

			File aJdsFile = new File(aNewFile + File.separator + aNewJDSName
					+ ".h2.db");
			aJdsFile.createNewFile();

			// for writing the project info object into the .sgp project file
			HashMap aProjectHashMap = new HashMap<Object, Object>();

			aProjectHashMap.put("dbpath", aBDPFile.getParent());
			aProjectHashMap.put("Title", aNewJDSName);
			aProjectHashMap.put("AdpPath", aBDPFile.getPath());
			aProjectHashMap.put("DatabasePath", aJdsFile.getPath());
			ProjectInfo aProjectInfo = new ProjectInfo(aBDPFile, "sgp", false);
			// The ProjectInfo object is written with Java serialization into the .sgp file it was
			// built from.
			ObjectOutputStream aOut = new ObjectOutputStream(
					new FileOutputStream(aProjectInfo.getProjectFile()));
			aOut.writeObject(aProjectInfo);
			aOut.close();

			// copying all the files with .xml extension into the new folder
			String aOldDirPath = theDBPath;
			File aDir = new File(aOldDirPath);
			FilenameFilter filter = new FilenameFilter() 
			{
				public boolean accept(File dir, String name) 
				{
					return name.endsWith(".xml");
				}
			};
			if (aDir.isDirectory()) 
			{
				File[] aFiles = aDir.listFiles(filter);
				// Only XML files directly inside the old folder are copied; subfolders are not
				// searched here.
				for (int i = 0; i < aFiles.length; i++) 
				{
					copy(aFiles[i],new File(aNewFile.getAbsolutePath()+ System.getProperty("file.separator")
							+ aFiles[i].getName()));
				}
			}
			String aJDSPath = theDBPath + System.getProperty("file.separator") + theDBName + ".h2.db";
			// The database file is copied one byte at a time, with both buffered streams keeping
			// the actual file reads and writes in blocks.
			BufferedInputStream aOldIn = new BufferedInputStream(new FileInputStream(aJDSPath));
			BufferedOutputStream aNewWriter = new BufferedOutputStream(new FileOutputStream(aJdsFile));
			int aRead = -1;

			while ((aRead = aOldIn.read()) != -1) 
			{
				aNewWriter.write(aRead);
			}

			aOldIn.close();
			aNewWriter.close();

			// Projects at version 4.5 or lower do not get the profile details folder copied.
			if (theProjVer > 4.5) 
			{
				copyDirectory(new File(aDir.getAbsoluteFile() + System.getProperty("file.separator")
								+ FileBundle.getValue("PROFILE_DETAILS_PROJECT_FOLDER")),
								new File(aNewFile.getAbsoluteFile() + System.getProperty("file.separator")
										+ FileBundle.getValue("PROFILE_DETAILS_PROJECT_FOLDER")),
										theProjVer);
			}

			String aTempStr = aBDPFile.getParent() + File.separator + aNewJDSName;
			// The upgrade runs against the new copy at aTempStr, so the original project files are
			// left as they were.
			UpdateDataBase aUpdateDataBase = new UpdateDataBase(theProjVer);
			aUpdateDataBase.updateDatabase(aTempStr, aNewJDSName);

		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			// Every failure is wrapped unchecked, so callers stop even on checked I/O errors.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * This method copy the content of inputDirectory to outputDirectory
	 *
	 * @param inputDirectory
	 *            Name of the input directory
	 * @param outputDirectory
	 *            Name of the output directory
	 * @param theProjVer
	 */
	public void copyDirectory(File inputDirectory, File outputDirectory,float theProjVer) 
	{
		try 
		{
			if (inputDirectory.isDirectory()) 
			{
				if (!outputDirectory.exists()) 
				{
					outputDirectory.mkdir();
				}

				String[] fileListL = inputDirectory.list();

				for (String fileL : fileListL) 
				{
					copyDirectory(	new File(inputDirectory,fileL),	new File(outputDirectory,fileL),theProjVer);
				}

			} 
			else 
			{
				Utility.CopyFile(inputDirectory, outputDirectory);
			}
		} 
		catch (IOException ioException) 
		{
			ioException.printStackTrace();
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
	}

	/**
	 * Copies in 1024-byte chunks; an exception during the loop leaves both streams unclosed and
	 * propagates to copyOldDB.
	 */
	void copy(File src, File dst) throws IOException 
	{
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) 
		{
			out.write(buf, 0, len);
		}
		in.close();
		out.close();

	}

	/**
	 * The query manager and database are set statically on PAppDataBase, so every instance shares
	 * them. If GMQueries.xml fails to load, the H2 backend is still registered.
	 */
	public GlycomicsDatabase() 
	{
		try 
		{
			ClassLoader aCL = this.getClass().getClassLoader();
			InputStream aIStream = aCL.getResourceAsStream("XMLFiles/GMQueries.xml");
			QueryManager aQueryManager = new QueryManager(aIStream);
			PAppDataBase.setQuerymanager(aQueryManager);

		} catch (Exception theExp) 
		{
			theExp.printStackTrace();
		}


		Database aDatabase = new H2Database();
		PAppDataBase.setDatabase(aDatabase);
	}

	public int getOSName() throws SQLException {
		int aOs = -1;
		try 
		{
			aOs = DatabaseModuleFactory.getProjectInfoModule().getOSName();
		}
		catch (Exception theExc) 
		{
			// On any lookup failure the result falls back to 1.
			aOs = 1;
		}

		return aOs;
	}

	public float getVersion() throws SQLException 
	{
		float aVersion = 0f;
		
		try 
		{
			// Returns 0 if the project-info lookup throws.
			aVersion = DatabaseModuleFactory.getProjectInfoModule().getVersion();
		} 
		catch (Exception e) 
		{
		} 
		
		return aVersion;
	}

	public boolean updateDatabase() 
	{
		boolean flag = true;
		try 
		{
			// Read before updateOldProjectVersion replaces it, so the history gets the version the
			// project was opened with.
			float aVersion = getVersion();

			updateOldProjectVersion();
			update_Old_Project_VersionHistory_BuildVersion(aVersion);

		} 
		catch (Exception e) 
		{
			// Any failure in the two updates turns into a false result instead of an exception.
			flag = false;
			e.printStackTrace();
		}

		return flag;

	}
	
	private void updateProjectIdentifier() throws SQLException
	{
		String aProjID = System.getProperty("project.identifier");
		DatabaseModuleFactory.getProjectInfoModule().updateProjectIdentifier(aProjID);
	}
	

	public void createTables()
	{
		try
		{
			// Statements run in list order; the first failure stops the loop and rethrows, and
			// earlier statements stay applied.
			List aTableDefList  = PAppDataBase.getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");
			for (int aTableDefIndex = 0; aTableDefIndex < aTableDefList.size(); aTableDefIndex++)
			{
				String aTableDef    = (String)aTableDefList.get(aTableDefIndex);
				PAppDataBase.getDatabase().executeUpdate(aTableDef);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}
	
	private void updateOldProjectVersion() throws SQLException 
	{
		// PApplication.VERSION must parse as a float, or a NumberFormatException ends
		// updateDatabase with false.
		DatabaseModuleFactory.getProjectInfoModule().updateVersion(Float.parseFloat(PApplication.VERSION));
	}

	private void setOpenedProjectVersion(int theVersion)
	{
		itsOpenedProjectVersion = theVersion;
	}

	private int getOpenedProjectVersion()
	{
		return itsOpenedProjectVersion;
	}
	

	private void update_Old_Project_VersionHistory_BuildVersion(float theProjVer) throws SQLException
	{
		String aPreviousBuildVersion = "00";
		// The previous build stays "00" when the field is missing, blank or already "00".
		if (DatabaseModuleFactory.getProjectInfoModule().isBuildVersionFieldExist()) 
		{
			String aBuildVersion = DatabaseModuleFactory.getProjectInfoModule().getBuildVersion();
			if (!(aBuildVersion.trim().equalsIgnoreCase("00")) && !(aBuildVersion.trim().equals("")))
			{
				aPreviousBuildVersion = aBuildVersion;
			}
			DatabaseModuleFactory.getProjectInfoModule().updateBuildVersion(PApplication.getBuildVersion());
		} 
		else 
		{
			DatabaseModuleFactory.getProjectInfoModule().saveBuildVersion(PApplication.getBuildVersion());
		}

		if (DatabaseModuleFactory.getProjectInfoModule().isVersionHistoryFieldExist()) 
		{
			String aPreviousVersionHistory = DatabaseModuleFactory.getProjectInfoModule().getVersionHistory();
			// For example, old 4.5 with build "12" upgraded to 5.0 with build "3" appends "#
			// 4.5_12 - 5.0_3, " to the existing history.
			String aNewVersionHistory = aPreviousVersionHistory
					+ "# " + theProjVer
					+ "_"  + aPreviousBuildVersion
					+ " - "+ Float.parseFloat(PApplication.VERSION)
					+ "_"  + PApplication.BUILD_VERSION + ", ";
			DatabaseModuleFactory.getProjectInfoModule().updateVersionHistory(aNewVersionHistory);
		} 
		else 
		{
			String aNewVersionHistory =  "# " + theProjVer
					+ "_" + aPreviousBuildVersion
					+ " - " + Float.parseFloat(PApplication.VERSION)
					+ "_"   + PApplication.BUILD_VERSION + ", ";
			DatabaseModuleFactory.getProjectInfoModule().saveVersionHistory(aNewVersionHistory);
		}
	}



	public static void main(String[] args) 
	{
		new GlycomicsDatabase();
	}

}

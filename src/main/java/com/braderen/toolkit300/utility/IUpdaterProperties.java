package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.io.File;
import java.util.HashMap;

public class IUpdaterProperties
{
  /**
   * used to specify the path of the Jar
   */
  private String itsJarPath = "";
  private HashMap itsProdHashMap;

  /**
   * sets the properties and, when not on OS type 1, renames the config file
   */
  public void set()
  {
    // Properties are set first; the config file is renamed only when Application.OS_NAME is not 1.
    setProperties();
    if(Application.OS_NAME != 1)
    {
      renameConfigFile();
    }
  }
  /**
   *to set common properties (ClassPath, Native library path)
   */
  private void setProperties()
  {
    String aPathSep = System.getProperty("path.separator");
    if(Application.OS_NAME == 1)
    {
      String aFileSep = System.getProperty("file.separator");
      String aUserHome = System.getProperty("user.home");
      String aPath = System.getProperty("user.dir");
      // The working directory and "." are appended to the class path; on OS type 1 the library
      // path is replaced by the working directory.
      String aClassPath = System.getProperty("java.class.path")+ aPathSep +
                          aPath + aPathSep + ".";
      System.setProperty("java.library.path", aPath);
      System.setProperty("java.class.path",aClassPath);
    }
    else
    {
      String aClassPath = System.getProperty("java.class.path") + aPathSep + ".";
      System.setProperty("java.class.path",aClassPath);
    }
  }
  /**
   * Method to rename the temporary config file in userhome/.javaws
   * to the Java Web Start config file name
   */

  private void renameConfigFile()
  {
    String aUserHome = System.getProperty("user.home");
    String aFileSep = System.getProperty("file.separator");
    String aCfgFilePath = aUserHome + aFileSep + ".javaws" + aFileSep +
                          Application.RES_FILES.getString("TEMP_CFG_FILE");
    String aRenamedPath = aUserHome + aFileSep + ".javaws" + aFileSep +
                          Application.RES_FILES.getString("JWS_CFG_FILE");
    File aCfgFile = new File(aCfgFilePath);
    // Nothing happens when the temporary file is absent.
    if(aCfgFile.exists())
    {
      aCfgFile.renameTo(new File(aRenamedPath));
    }
  }
}

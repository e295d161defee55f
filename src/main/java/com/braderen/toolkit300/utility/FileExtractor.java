package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 *
 * Utility will be responsible for Extracting all the files from the Product Jar and Versionfiles Jar
 * Files from the jar will be extracted into the given folder
 */


public class FileExtractor
{
  /**
   * Set once by calJarPath and always ends with the file separator, so a jar name can be appended
   * directly.
   */
  private String itsJarPath = "";
  private String MANIFEST_VER = "Manifest-Version";
  /**
   * Constructor of the class
   */
  public FileExtractor()
  {
    calJarPath();
  }
  /**
   * To extract all the files from Jar to the given path
   *
   * @param theJarFile -> contains the jar file name
   * @param theExtractionPath -> contains the extraction path
   * @return boolean -> if files are extracted successfully then return true
   * @throws IOException
   */
  private boolean extract(String theJarFile, String theExtractionPath) throws IOException
  {
    String aFileSep = System.getProperty("file.separator");
    byte[] bf = new byte[4096];//input buffer
    JarFile aJarFilePath = new JarFile(theJarFile);
    File aBaseFolder = new File(theExtractionPath + aFileSep);
    Enumeration aEnum = aJarFilePath.entries();
    InputStream aInputStream = null;
    while(aEnum.hasMoreElements())
    {
      JarEntry aJarEntry = (JarEntry)aEnum.nextElement();
      // The entry name may contain "..", which is why the resolved file is checked against the
      // base folder before anything is written.
      File aFilePath = new File(theExtractionPath + aFileSep + aJarEntry.getName());
      //entries resolving outside the extraction folder are not copied
      if(!isInsideFolder(aBaseFolder, aFilePath))
      {
        continue;
      }
      aInputStream = aJarFilePath.getInputStream(aJarEntry);
				//we do not want to copy the Manifest files
      if(aFilePath.getParentFile().getName().equals("META-INF"))
      {
        continue;
      }
      // A directory entry such as "a/b/" resolves to ".../a/b", so only its parent "a" is made
      // here; "b" appears once a file inside it is written.
      if(!aFilePath.getParentFile().exists()) //make the folder if not present
      {
        aFilePath.getParentFile().mkdirs();
      }

      if(!aJarEntry.isDirectory()) //copy only the files
      {
        FileOutputStream aOutputStream = new FileOutputStream(aFilePath);
        int aByte = -1;
        while((aByte = aInputStream.read(bf)) != -1)
        {
          aOutputStream.write(bf,0,aByte);
        }
        aOutputStream.close();
      }
      aInputStream.close();
    }
    return true; //files are extracted successfully
  }
  /**
   * checks whether the given file lies within the given folder
   */
  private static boolean isInsideFolder(File theFolder, File theFile) throws IOException
  {
    // Canonical paths resolve ".." and links, so "out/../x" compares as a sibling of "out", not a
    // child.
    String aBase = theFolder.getCanonicalPath();
    // The trailing separator stops a longer sibling passing the prefix test: "/data/out/" does not
    // prefix "/data/out2/f", while "/data/out" would. The folder itself also fails, since
    // "/data/out" lacks the separator.
    if(!aBase.endsWith(File.separator))
    {
      aBase += File.separator;
    }
    return theFile.getCanonicalPath().startsWith(aBase);
  }
  /**
   * to determine the path from where the application is launched using JWS
   */
  private void calJarPath()
  {
    ClassLoader aClassLoader = this.getClass().getClassLoader();
    String aFileSep = System.getProperty("file.separator");
    // The resource path must contain "http"; otherwise indexOf returns -1 and substring throws.
    String aLocation = aClassLoader.getResource(Application.RES_FILES.getString("TK_RESOURCE"))
                                   .getPath();
    String aCachePath = "";
    aLocation = aCachePath + aLocation.substring(aLocation.indexOf("http"));
    // The last two "/" segments are dropped: "http/h/app/res/t.txt" becomes "http/h/app", then the
    // separator is added.
    int aInd = aLocation.lastIndexOf("/");
    aLocation = aLocation.substring(0,aInd);
    int aPtInd = aLocation.lastIndexOf("/");
    itsJarPath = aLocation.substring(0,aPtInd);
    itsJarPath += aFileSep;
  }
  /**
   * To extract Jar files by comparing the versions
   * Versions will be read from configuration file and will be updated by new versions
   *
   * @param theJarName -> to store the name of the Jar
   * @param theLocation -> to store the path where the Jar should be extracted
   * @param theKey -> key which will uniquely identifies the extraction
   */
  public void extractFile(String theJarName, String theLocation, String theKey)
  {
    // prefix the jar name with RM
    if(!theJarName.startsWith("RM"))
      theJarName = "RM" + theJarName;

    theJarName = itsJarPath + theJarName;
    // Nothing happens when the jar does not exist. A key never saved counts as 0.0.
    float aCurrentVer = 0.0f;
    float aPrvVer = 0.0f;
    if((new File(theJarName)).exists())
    {
      aCurrentVer = getJarVer(theJarName);
      HashMap aHashMap = readPrvVer();
      if(aHashMap.containsKey(theKey))
      {
        aPrvVer = ((Float)aHashMap.get(theKey)).floatValue();
      }
      // Exact float equality, so any change, higher or lower, extracts again. A jar with no
      // readable version reports 1.0, so it is extracted once and then skipped.
      if(aPrvVer == aCurrentVer)
      {
        return; //no need to extract
      }
      try
      {
        extract(theJarName,theLocation); //extract the Jar into given location
        // the version is saved only once extraction has completed
        aHashMap.put(theKey,new Float(aCurrentVer));
        saveCurrentVer(aHashMap);
      }
      catch(Exception e)
      {
        // On failure the stored version stays as it was, so the next call tries again.
        e.printStackTrace();
      }
    }
  }
  /**
   *reads the Jar version from the first line of its manifest.mf,
   *or of version.dat for Versionfiles jars; otherwise returns version as 1.0
   *@returns Version of the jar
   */
  private float getJarVer(String theJar)
  {
    float aJarVer = 1.0f;
    try
    {
      String aVersionFile = "manifest.mf";
      String aDelimiter = " \t";
      JarFile aJarFilePath = new JarFile(theJar);
			/*
			 * Versionfiles jars keep their version in version.dat
			 */
      if(aJarFilePath.getName().indexOf("Versionfiles") != -1)
      {
        aVersionFile = "version.dat";
        // The key is written to the field, so it stays in effect for every later call on this
        // instance.
        MANIFEST_VER  = Application.RES_MSG.getString("APP_VER");
        aDelimiter = "=";
      }
      Enumeration aEnum = aJarFilePath.entries();
      InputStream aInputStream = null;
      while(aEnum.hasMoreElements())
      {
        JarEntry aJarEntry = (JarEntry)aEnum.nextElement();
        // The first entry whose lower-cased name contains the file name is used, e.g.
        // "META-INF/MANIFEST.MF".
        int aIndex = aJarEntry.getName().toLowerCase(Locale.ENGLISH).indexOf(aVersionFile);
        if(aIndex > -1)
        {
          aInputStream = aJarFilePath.getInputStream(aJarEntry);
          break;
        }
      }
      if(aInputStream == null)
      {
        return aJarVer;
      }
      DataInputStream aDataStream = new DataInputStream(aInputStream);
      String aLine = null;
      // Only the first line is read. "Manifest-Version: 1.0" splits at spaces into
      // "Manifest-Version:" and "1.0", and the token after the key is parsed, giving 1.0; a
      // version.dat line "<key>=2.3" gives 2.3.
      if((aLine = aDataStream.readLine()) != null)
      {
        if(aLine.indexOf(MANIFEST_VER) != -1)
        {
        }
        StringTokenizer aTokenizer = new StringTokenizer(aLine,aDelimiter);
        String aToken = null;
        while(aTokenizer.hasMoreTokens())
        {
          aToken = aTokenizer.nextToken();
          if(aToken.indexOf(MANIFEST_VER) > -1)
          {
            break;
          }
        }
        if(aToken == null || aToken.indexOf(MANIFEST_VER) <= -1)
        {
          return aJarVer;
        }
        // A key with nothing after it throws NoSuchElementException, a non-numeric token
        // NumberFormatException; both are caught below and 1.0 is returned.
        aJarVer = Float.parseFloat(aTokenizer.nextToken());
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return aJarVer;
  }

  /**
   * to read the previous version stored in configuration file
   *
   * @return HashMap -> consists of keys and versions
   */
  private HashMap readPrvVer()
  {

    //path of the configuration file under the working directory

    String aFileSep = System.getProperty("file.separator");
    String aPath = System.getProperty("user.dir")+ aFileSep +
                   Application.RES_FILES.getString("DATA_FOLDER") +
                   aFileSep +
                   Application.RES_FILES.getString("EXTRACT_TIMEFILE");
    File aFile = new File(aPath);
    HashMap aHashMap = null;
    try
    {
      // Any failure, whether the file is missing, unreadable or holds another class, yields the
      // default map below.
      ObjectInputStream aStream = new ObjectInputStream(new FileInputStream(aPath));
      aHashMap = (HashMap)aStream.readObject();
      aStream.close();
    }
    catch(Exception e)
    {
      //exception will be thrown here if serialized file is not present
      aHashMap = new HashMap();
      // Preset keys start at 0.0, so the first check for each extracts unless the jar reports
      // exactly 0.0.
      aHashMap.put("dataFiles", new Float(0.0f));
      aHashMap.put("dllFiles", new Float(0.0f));
      aHashMap.put("version", new Float(0.0f));
      aHashMap.put("DemoProject", new Float(0.0f));
    }
    return aHashMap;
  }
  /**
   * to updat ethe versions in configuration file
   *
   * @param theHashMap -> key and related Jar version
   */
  private void saveCurrentVer(HashMap theHashMap)
  {

    //path of the configuration file under the working directory
    String aFileSep = System.getProperty("file.separator");

    String aPath = System.getProperty("user.dir")+ aFileSep +
                   Application.RES_FILES.getString("DATA_FOLDER") +
                   aFileSep +
                   Application.RES_FILES.getString("EXTRACT_TIMEFILE");

    ObjectOutputStream aOStream = null;
    try
    {
      File aFile = new File(aPath);
      if(!aFile.getParentFile().exists()) //if folder is not presnet then creates folder
      {
        aFile.getParentFile().mkdirs();
      }
      // The whole map is rewritten each time; a failure is only printed, and the next call may
      // extract the jar again.
      aOStream = new ObjectOutputStream(new FileOutputStream(aPath));
      aOStream.writeObject(theHashMap);
      aOStream.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void main(String[] args)
  {
  }
}

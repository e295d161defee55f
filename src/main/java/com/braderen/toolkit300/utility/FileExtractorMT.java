/*
 * Copies the entries of a jar, found in the folder above the application's resource folder, into a
 * target folder, but only when the jar's version differs from the one recorded for a caller-given
 * key. The constructor finds that jar folder from a resource URL. extractFile reads the jar's
 * version from a manifest or version.dat entry and compares it with a map deserialized from a data
 * file under the working directory. It then unpacks the entries and writes the updated map back,
 * so the map file carries the state from one run to the next.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.ApplicationMT;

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

public class FileExtractorMT 
{
	/**
	 * Folder holding the jars, ending in the file separator once the constructor runs; extractFile
	 * prepends it to each jar name.
	 */
	private String itsJarPath = "";
	/**
	 * Key looked for on the version line; getJarVer replaces it for jars whose path contains
	 * Versionfiles, and the new value stays for later calls on this instance.
	 */
	private String MANIFEST_VER = "Manifest-Version";
	
	public FileExtractorMT()
	{
		calJarPath();
	}
	
	private boolean extract (String theJarFile,String theExtractionPath) throws IOException
	{
		String aFileSep = System.getProperty("file.separator");
				
		byte[] aBuffer = new byte[4096];
		JarFile aJarFilePath = new JarFile(theJarFile);
		
		// The trailing separator keeps the prefix test below from accepting a sibling folder, such
		// as out2 when the root is out.
		String aBasePath = new File(theExtractionPath+aFileSep).getCanonicalPath();
		if(!aBasePath.endsWith(File.separator))
			aBasePath += File.separator;
		
	  	Enumeration aEnum = aJarFilePath.entries();
		InputStream aInputStream = null;
		
	  	while(aEnum.hasMoreElements())
	  	{
    		JarEntry aJarEntry = (JarEntry)aEnum.nextElement();
    		aInputStream = aJarFilePath.getInputStream(aJarEntry);  	
    		
    		File aFilePath = new File(theExtractionPath+aFileSep+aJarEntry.getName());
    		
    		String aTargetPath = aFilePath.getCanonicalPath();
    		// An entry whose resolved path falls outside the root, such as a name starting with
    		// ../, is skipped after its stream is closed; the second test admits the root itself.
    		if(!aTargetPath.startsWith(aBasePath) && !(aTargetPath + File.separator).equals(aBasePath))
    		{
    			aInputStream.close();
    			continue;
    		}
	    
    		if(aFilePath.getParentFile().getName().equals("META-INF"))
	    		continue;
	    	// A directory entry only gets its parent created here; its own folder appears once a
	    	// file inside it is written.
	    	if(!aFilePath.getParentFile().exists())
	    		aFilePath.getParentFile().mkdirs();
	    	
    		if(!aJarEntry.isDirectory())
    		{	
    			FileOutputStream aOutputStream = new FileOutputStream(aFilePath);
    			
 			int aByte = -1;
			while((aByte = aInputStream.read(aBuffer) ) != -1)
			{
				aOutputStream.write(aBuffer,0,aByte);			
			}
	    		aOutputStream.close();
    		}	    		
	    	
	    	aInputStream.close();
	  	}
	  	
		// Returns true whenever it returns at all; I/O failures are thrown to the caller.
		return true;
	}
	
	private void calJarPath()
	{
		ClassLoader aClassLoader=this.getClass().getClassLoader();
		String aFileSep = System.getProperty("file.separator");
		
		String aLocation = aClassLoader.getResource(ApplicationMT.RES_FILES.getString("TK_RESOURCE")).getPath();
		
		String aCachePath = "";
		
		if(System.getProperty("os.name").equalsIgnoreCase("Mac OS X") && System.getProperty("os.version").indexOf("10.5") != -1)
		{
			 aCachePath = System.getProperty("user.home")+aFileSep+"Library"+aFileSep+"Caches"+aFileSep+"Java"+aFileSep+"Cache"+aFileSep+"Javaws"+aFileSep; 
		}
		
		// Keeps the path from http onward, so the path must contain http or substring throws; the
		// two last-slash cuts then turn http/host/app/res/a.properties into http/host/app.
		aLocation = aCachePath + aLocation.substring(aLocation.indexOf("http"));	
		aLocation = aLocation.substring(0,aLocation.lastIndexOf("/")); //-- taking the resources folder path 
		this.itsJarPath =  aLocation.substring(0,aLocation.lastIndexOf("/")); //-- taking the itsJarPath (which is in the parent folder of resource folder)
		this.itsJarPath+=aFileSep;
	}
	
	public void extractFile(String theJarName,String theLocation,String theKey)
	{
		// A name with or without the RM prefix points to the same jar.
		if(!theJarName.startsWith("RM"))
			theJarName = "RM" + theJarName;
		
		theJarName = itsJarPath + theJarName;

		float aCurrentVer = 0.0f; 
		float aPrvVer = 0.0f;
		
		if(new File(theJarName).exists())
		{
			aCurrentVer = getJarVer(theJarName);	
		
			HashMap aHashMap = readPrvVer();
				
			if(aHashMap.containsKey(theKey))
			{	aPrvVer = ((Float)aHashMap.get(theKey)).floatValue();	}
			
			// Exact float match skips extraction, e.g. jar 1.2 against stored 1.2; a key missing
			// from the map compares against 0.0.
			if(aPrvVer == aCurrentVer)
			{	return;	}
		}
		else
		{
			String aInfo = " ****** in FileExtractor else part msg get generated ";
			
			System.out.println(aInfo);
			System.out.println(theJarName + "  does not exists");		
			
			return;
		}
				
		try
		{	
			extract(theJarName,theLocation);	
			
			// The new version is saved only once extraction has completed.
			HashMap aSavedMap = readPrvVer();
			aSavedMap.put(theKey,new Float(aCurrentVer));
			saveCurrentVer(aSavedMap);
		}
		catch(Exception aEx)
		{	aEx.printStackTrace();	}
	}

	private float getJarVer(String theJar)
	{
		// Returned when no version entry or key is found, or when reading or parsing fails.
		float aJarVer = 1.0f;
		
		try
		{		
				String aVersionFile = "manifest.mf";
				String aDelimiter = " \t";
			
				JarFile aJarFilePath = new JarFile(theJar);
				
				// Jars whose path contains Versionfiles use a version.dat entry, the APP_VER
				// message as key and = as separator.
				if(aJarFilePath.getName().indexOf("Versionfiles") != -1)
				{	aVersionFile = "version.dat"; 
					MANIFEST_VER = ApplicationMT.RES_MSG.getString("APP_VER");
					aDelimiter = "=";
				}
								
			  	Enumeration aEnum = aJarFilePath.entries();
				InputStream aInputStream = null;
			
			  	while(aEnum.hasMoreElements())
			  	{
		    		JarEntry aJarEntry = (JarEntry)aEnum.nextElement();
		    		// Lower-casing makes the match case-insensitive, so META-INF/MANIFEST.MF
		    		// matches; the first matching entry wins.
		    		int aIndex = aJarEntry.getName().toLowerCase(Locale.ENGLISH).indexOf(aVersionFile);
		    		
		    		if(aIndex > -1)
		    		{
		    			aInputStream = aJarFilePath.getInputStream(aJarEntry);  	
		    			break;
		    		}
			  	}		
			  	
			  	if(aInputStream == null)
					return aJarVer;
			  	
				DataInputStream aDataStream = new DataInputStream(aInputStream);
				String aLine = null;
				
				if((aLine = aDataStream.readLine()) != null)
				{
					if(aLine.indexOf(MANIFEST_VER) != -1);
					// Only the first line counts: Manifest-Version: 1.0 splits into
					// Manifest-Version: and 1.0, so the result is 1.0; a missing or non-numeric
					// value throws into the catch and 1.0 is returned.
					StringTokenizer aTokenizer = new StringTokenizer(aLine,aDelimiter);
					String aToken = null;
						
					while(aTokenizer.hasMoreTokens())
					{
						aToken = aTokenizer.nextToken();
									
						if(aToken.indexOf(MANIFEST_VER) > -1)
						{	aJarVer = Float.parseFloat(aTokenizer.nextToken());	
							break;
						}		
					}
				}	
				return aJarVer;			
		}
		catch(Exception aEx)
		{	 aEx.printStackTrace();	}
				
		return aJarVer;
	}
	
	private HashMap readPrvVer()
	{
		String aFileSep = System.getProperty("file.separator");
		String aPath = System.getProperty("user.dir") + aFileSep + ApplicationMT.RES_FILES.getString("DATA_FOLDER") + aFileSep + ApplicationMT.RES_FILES.getString("EXTRACT_TIMEFILE");
		File aFile = new File(aPath);
		
		HashMap aHashMap = null;
		
		try
		{	
			ObjectInputStream aStream = new ObjectInputStream(new FileInputStream(aPath));
			aHashMap = (HashMap)aStream.readObject();
				
			aStream.close();
		}
		catch(Exception aEx)
		{
			// Fallback when the file is missing or unreadable: four preset keys at 0.0, so their
			// jars extract unless they also report 0.0.
			aHashMap = new HashMap();
						
			aHashMap.put("dataFiles",new Float(0.0f));
			aHashMap.put("dllFiles",new Float(0.0f));
			aHashMap.put("version",new Float(0.0f));
			aHashMap.put("DemoProject",new Float(0.0f));
		}
		
		return aHashMap;
	}
	
	private void saveCurrentVer(HashMap theHashMap)
	{
		String aFileSep = System.getProperty("file.separator");
		String aPath = System.getProperty("user.dir") + aFileSep + ApplicationMT.RES_FILES.getString("DATA_FOLDER") + aFileSep + ApplicationMT.RES_FILES.getString("EXTRACT_TIMEFILE");
		
		try
		{	
			File aFile = new File(aPath);
			
			// If this save fails, the old version stays stored, so the next run extracts again.
			if(!aFile.getParentFile().exists())
				aFile.getParentFile().mkdirs();
			
			ObjectOutputStream aOStream = new ObjectOutputStream(new FileOutputStream(aPath));
			aOStream.writeObject(theHashMap);
			aOStream.close();
		}
		catch(Exception aEx)
		{	 aEx.printStackTrace();	}
	}
	
 public static void main(String[] args) 
 {	
 }
}

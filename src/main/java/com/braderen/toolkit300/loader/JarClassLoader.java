package com.braderen.toolkit300.loader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Loads a class from a file held in a jar of the given folder: setJarName names the jar, setFileName
 * the entry that holds the class bytes. A missing jar or entry gives ClassNotFoundException.
 */
public class JarClassLoader extends ClassLoader {

	private String itsJarPath;
	private String itsJarName;
	private String itsFileName;

	public JarClassLoader(String theJarPath) {
		// Parent is this class's loader, so loadClass asks it first and findClass runs only for
		// classes the parent can't find.
		super(JarClassLoader.class.getClassLoader());
		itsJarPath = theJarPath;
	}

	public void setJarName(String theJarName) {
		itsJarName = theJarName;
	}

	public void setFileName(String theFileName) {
		itsFileName = theFileName;
	}

	protected Class findClass(String theClassName) throws ClassNotFoundException {
		File aJar = new File(itsJarPath, itsJarName);
		try {
			JarFile aJarFile = new JarFile(aJar);
			try {
				// The entry is chosen by itsFileName, not by the class name, so every class
				// requested reads the same entry until setFileName changes it.
				ZipEntry aEntry = aJarFile.getEntry(itsFileName);
				if (aEntry == null)
					throw new ClassNotFoundException(theClassName + ": no " + itsFileName + " in " + aJar);
				InputStream aStream = aJarFile.getInputStream(aEntry);
				ByteArrayOutputStream aBytes = new ByteArrayOutputStream();
				byte[] aBuffer = new byte[4096];
				int aRead;
				while ((aRead = aStream.read(aBuffer)) != -1)
					aBytes.write(aBuffer, 0, aRead);
				aStream.close();
				byte[] aClassBytes = aBytes.toByteArray();
				return defineClass(theClassName, aClassBytes, 0, aClassBytes.length);
			} finally {
				aJarFile.close();
			}
		} catch (ClassNotFoundException theException) {
			// Rethrown as is so the missing-entry message isn't wrapped a second time.
			throw theException;
		} catch (Exception theException) {
			throw new ClassNotFoundException(theClassName + ": " + aJar, theException);
		}
	}
}

/*
 * Unpacks compressed streams into files on disk and packs files on disk into one zip archive. The
 * GZIP method writes a single file. The zip methods walk entries in stream order with
 * ZipInputStream and copy each entry in 1024-byte chunks to a file chosen either by the entry's
 * position or by its name. zipFiles does the reverse: it adds each listed file to a new archive
 * and deletes the file. Exceptions are caught and printed rather than thrown, so callers learn of
 * failure only through the returned count, flag or path.
 */
package com.braderen.glycomics.utility;

import com.braderen.product.utility.Utility;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Class Name  -  URLZipFileCreater
 * 
 * Description -  To create the output files from the Servlet to the Client
 * 				
 */
public class URLZipFileCreater {
	
	public URLZipFileCreater() {
		
	}
	
	/**
	 * Decompresses a GZIP stream into the given file.
	 * 
	 * @param theInputStream -
	 *            the GZIP compressed stream.
	 * @param theFilePath -
	 *            FilePath contains the file path to write.
	 */
	public void getFileFromStream(InputStream theInputStream, String theFilePath) {
        // Any exception is caught and printed, and the method returns normally either way; this
        // includes the one GZIPInputStream throws from its constructor when the header is not
        // GZIP.
        try {
        	long startTime = System.currentTimeMillis();
        	//GZIP decompression
        	GZIPInputStream in = new  GZIPInputStream(theInputStream);
        	FileOutputStream out = new FileOutputStream(theFilePath);
        	byte[] buf = new byte [1024];
        	int len;
        	// read returns -1 at end of stream, which ends the loop; only len bytes are written
        	// because the last read may fill the buffer only partly.
        	while ((len = in.read (buf)) > 0){
        		out.write(buf , 0, len);
        	}
        	in.close ();
        	out.close ();
        	long endTime = System.currentTimeMillis();
        	long elapsed = endTime - startTime;
        } catch(Exception e) {
        	e.printStackTrace();
        }    
	}

	/**
	 * Writes each zip entry, in stream order, to theFilePath plus a 1-based index plus ".xml",
	 * ignoring entry names; for example, prefix "/tmp/frag" with three entries gives frag1.xml,
	 * frag2.xml and frag3.xml, and the method returns 3.
	 */
	public int getFragFileFromStream(InputStream theInputStream,String theFilePath) {
        ZipInputStream aInputStream = null; 
        FileOutputStream aOutputStream = null;
        int i = 0;
        try {
        	long startTime = System.currentTimeMillis();
            aInputStream  = new ZipInputStream (theInputStream);
            String aFilePath = "";
            while (aInputStream.getNextEntry() != null) {
            	i=i+1;
            	aFilePath=theFilePath;
            	aOutputStream = new FileOutputStream (aFilePath+i+".xml");
            	byte[] buf = new byte [1024];
            	int len;
            	// ZipInputStream.read returns only the current entry's data and gives -1 at its
            	// end, so this loop copies exactly one entry before getNextEntry moves on.
            	while ((len = aInputStream.read (buf)) > 0){
            		aOutputStream.write(buf , 0, len);
            	}
            	aOutputStream.flush();
            	aOutputStream.close ();
            }
            aInputStream.close ();
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            
            return i;
        } catch(Exception e) {
        	e.printStackTrace();
        }
        // Reached only after an exception; i then counts the entries that were started before the
        // failure.
        return i;
	}
	
	/**
	 * Writes each entry to theFilePath + "output_" + the last segment of the entry name, dropping
	 * any directory part, and returns the number of entries.
	 */
	public int getZippedFileFromStream(InputStream theInputStream,String theFilePath) {
        ZipInputStream aInputStream = null; 
        FileOutputStream aOutputStream = null;
        int i = 0;
        try {
        	String aFilePath = "";        	
        	aFilePath=theFilePath;
        	long startTime = System.currentTimeMillis();
            aInputStream  = new ZipInputStream (theInputStream);
            aOutputStream = null;
            ZipEntry aEntry = null;
            
            while ((aEntry = aInputStream.getNextEntry()) != null) {
            	i=i+1;
            	// A name containing a backslash is cut after its last backslash, otherwise after
            	// its last slash: "a\\x.xml" becomes output_x.xml, "d/y.xml" becomes output_y.xml,
            	// and "z.xml" stays whole because lastIndexOf gives -1 and -1+1 is 0; entries
            	// sharing a last segment overwrite one file.
            	if(aEntry.getName().indexOf("\\")!=-1)
            		aOutputStream = new FileOutputStream (aFilePath+"output_"+aEntry.getName().substring(aEntry.getName().lastIndexOf("\\")+1));
            	else 
            		aOutputStream = new FileOutputStream (aFilePath+"output_"+aEntry.getName().substring(aEntry.getName().lastIndexOf("/")+1));
            	byte[]buf = new byte [1024];
            	int len;
            	while ((len = aInputStream.read (buf)) > 0){
            		aOutputStream.write(buf , 0, len);
            	}
            	aOutputStream.close();            	
            }
            aInputStream.close ();
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            
            return i;
        } catch(Exception e) {
        	e.printStackTrace();
        }
        return i;
	}
	
	/**
	 * Routes entries by position: the first goes to the glycopeptide output path, the second to
	 * the glycopeptide mapping path, and the third and any later ones to the peptide mapping path,
	 * each overwriting the one before; returns the entry count.
	 */
	public int getGlycoPeptideFileFromStream(InputStream theInputStream, String theGlycoPeptideOutputFilePath, 
			String theGlycoPeptideMappingFilePath, String thePeptideMappingFilePath) {
        ZipInputStream aInputStream = null; 
        FileOutputStream aOutputStream = null;
        int i = 0;
        try {        	
            aInputStream  = new ZipInputStream (theInputStream);
            aOutputStream = null;
            String aFilePath = theGlycoPeptideOutputFilePath;
            while (aInputStream.getNextEntry() != null) {
            	i=i+1;
            	// aFilePath changes only on the second and third entries, so the first entry keeps
            	// the initial output path.
            	if(i == 2) 
            		aFilePath = theGlycoPeptideMappingFilePath;
            	else if(i == 3)
            		aFilePath = thePeptideMappingFilePath;
            	
            	aOutputStream = new FileOutputStream(aFilePath);
            	byte[] buf = new byte [1024];
            	int len;
            	while ((len = aInputStream.read (buf)) > 0){
            		aOutputStream.write(buf , 0, len);
            	}
            	aOutputStream.flush();
            	aOutputStream.close ();
            }
            
        } catch(Exception e) {
        	e.printStackTrace();
        } finally {
        	// Closes the zip stream and the last file stream on every path; closing a
        	// FileOutputStream that is already closed has no effect, so the normal path is
        	// unchanged.
        	try {
        		if (aInputStream != null) {
        			aInputStream.close();
        		}
				if (aOutputStream != null) {
					aOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }   
        return i;
	}
	
    /**
     * Packs the listed paths into one zip whose path is built from theTempFolderPath,
     * Utility.getTempFolderString() and theRandomNo plus ".zip", and returns that path even when a
     * later step fails.
     */
    public String zipFiles(ArrayList theFiles, double theRandomNo, String theTempFolderPath){
    	String aOutputFilePath = "";
    	try {
    	  aOutputFilePath = theTempFolderPath+Utility.getTempFolderString()+theRandomNo+".zip";
    	  FileOutputStream f = new FileOutputStream(aOutputFilePath);
    	  CheckedOutputStream csum = new CheckedOutputStream(f, new Adler32());
    	  ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(csum));
    	  BufferedReader in = null;
    	  int i=0, c;
    	  File aFile;
    	  // Stops at the first null element, so files listed after it are not added.
    	  while(i<theFiles.size()){
    		  if(theFiles.get(i)!=null){
    	    	 aFile = new File((String) theFiles.get(i));
    	    	 in = new BufferedReader(new FileReader(aFile));
    	    	 // The entry name is the full path string exactly as given in the list.
    	    	 out.putNextEntry(new ZipEntry((String) theFiles.get(i)));
    	    	 // Copies one character at a time through a FileReader, which decodes using the
    	    	 // platform default charset.
    	    	 while((c = in.read()) != -1)
    	    		 out.write(c);
    	    	 in.close();
    	    	 aFile.delete();
    	    	 i++;
    		  }else
    			  break;    	    	 
    	  }
    	  // Closing the ZipOutputStream writes the archive's central directory and closes the
    	  // wrapped streams down to f, so the file is a complete zip only after this call.
    	  out.close();
    	  f.close();
    	  csum.close();
    	} catch (Exception e) {
    	  e.printStackTrace();
    	}
		return aOutputFilePath;
    }
    
    /**
     * Writes each entry to the next path in theFilePath; if there are more entries than paths, get
     * throws, the exception is caught and false is returned. It returns true once every entry has
     * been copied, including when there are none.
     */
    public boolean getProteinFileFromStream(InputStream theInputStream, List theFilePath) {
        ZipInputStream aInputStream = null; 
        FileOutputStream aOutputStream = null;
        boolean isGenerated = false;
        try {
        	
            aInputStream  = new ZipInputStream (theInputStream);
            aOutputStream = null;
            String aFilePath = "";
            int aCount = 0;
            while (aInputStream.getNextEntry() != null) {
            	aFilePath = (String)theFilePath.get(aCount);
            	aCount++;
            	aOutputStream = new FileOutputStream (aFilePath);
            	byte[] buf = new byte [1024];
            	int len;
            	while ((len = aInputStream.read (buf)) > 0){
            		aOutputStream.write(buf , 0, len);
            	}
            	aOutputStream.close();
            }
            isGenerated = true;
            
        } catch(Exception e) {
        	e.printStackTrace();
        } finally {
        	try {
				if (aInputStream != null) {
					aInputStream.close();
				}
				if (aOutputStream != null) {
					aOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }   
        return isGenerated;
	}
}

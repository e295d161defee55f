/*
 * Updates the installed program from a web server. It works out the server location from where a
 * class-path resource was loaded, then downloads a name=size list into a Temp folder under the
 * working directory and turns it into a map of files to fetch. doUpdate runs the work on a worker
 * thread behind a progress dialog, in this order. First, local RT-prefixed files are compared by
 * first line with their server copies, which adds or drops map entries. Next, downloadFiles
 * fetches each entry whose local copy is missing or has another size, and rejects jars not signed
 * like this code. Last, copyFiles moves launcher files out of Temp, a separate launcher jar is
 * started and the JVM exits.
 */
package com.braderen.toolkit300.updater;

import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.ProgressBarModel;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.UpdateProgressDlg;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class UpdateManager {
    
    /**
     * Location text cut out of the resource path by readServerPath. getConnection turns it into a
     * URL through unformatPath, and it is also used with "/" swapped for the separator as a local
     * folder path.
     */
    private String itsServerPath;
    String itsUserDir = System.getProperty("user.dir");
    String itsFileSep = System.getProperty("file.separator");
    /**
     * Working directory plus "Temp". The name list and every downloaded file land here before
     * copyFiles moves some of them on.
     */
    String itsDestinationLocation;    
    /**
     * Local folder scanned for RT-prefixed files. It begins at the text "http", so it is not an
     * absolute path, and File resolves it against the working directory.
     */
    String itsComparisionLocation;
    /**
     * File name to size in bytes, with the size kept as a String. It is filled from the downloaded
     * list and changed by updateHashMap, and downloadFiles then walks its keys.
     */
    private Map itsFileNameAndSizeMap = new HashMap();
    /**
     * Sum of the sizes in the map, kept in step on each put and remove. downloadFiles uses it as
     * the progress bar maximum and the "of ..." figure.
     */
    private int itsDownloadSizeInBytes = 0;
    /**
     * Created only in doUpdate. downloadFiles calls it first thing, so downloadFiles must not run
     * before doUpdate has set it.
     */
    UpdateProgressDlg itsProgressBarDlg;
    final ProgressBarModel itsPrgBarModel = new ProgressBarModel();
    /**
     * Stays -1 until the worker thread stores one of the IToolkitConstants result codes.
     */
    private int itsResult = -1;

    /** Creates a new instance of UpdateManager */
    public UpdateManager() {
        // Must come first, because the client comparison folder below is derived from the server
        // path.
        this.itsServerPath = readServerPath();
        
        itsDestinationLocation = 
                    new StringBuilder(itsUserDir).append(itsFileSep).append("Temp").toString();
        File aDestinationDir = new File(itsDestinationLocation);
        // Creates the Temp folder whenever no directory of that name exists. The mkdir result is
        // not checked.
        if(aDestinationDir.exists() && !aDestinationDir.isDirectory() || !aDestinationDir.exists())
            aDestinationDir.mkdir();
        // Example: a server path "http/a/b" becomes "http\a\b" where the separator is a backslash.
        itsComparisionLocation = itsServerPath.replace("/",itsFileSep);
    }
    
    /**
     * Builds the download URL from the server location. Files flagged as RT are looked up one
     * folder deeper, in the folder named by TS_DIR_STRING. The connection is only opened here; no
     * bytes are read until the caller asks for its input stream.
     */
    public URLConnection getConnection(String theFileName, boolean isRTFile) throws IOException{
        String aServerLocation = unformatPath(itsServerPath);
        URL aURL = null;
        if(isRTFile)
            aURL = new URL(new StringBuilder(aServerLocation).append("/")
                .append(Application.RES_FILES.getString("TS_DIR_STRING"))
                .append("/").append(theFileName).toString());
        else
            aURL = new URL(new StringBuilder(aServerLocation)
                .append("/").append(theFileName).toString());
        URLConnection aConnection = aURL.openConnection();
        aConnection.setDoOutput(true);
        return aConnection;
    }
    
    /**
     * Reads the path of the URL that TK_RESOURCE was loaded from and keeps the part from the first
     * "http". It then drops the last two "/" segments. Example: "x/http/a/b/c/d" becomes
     * "http/a/b". If the resource is missing or its path has no "http", this throws an unchecked
     * exception.
     */
    private String readServerPath(){
        ClassLoader aClassLoader = getClass().getClassLoader();
        String aLocation = aClassLoader.getResource(Application.RES_FILES.getString("TK_RESOURCE")).getPath();
        // indexOf returns -1 when "http" is absent, and substring(-1) then throws
        // StringIndexOutOfBoundsException.
        aLocation = aLocation.substring(aLocation.indexOf("http"));
        aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
        aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
        return aLocation;
    }
    
    private String unformatPath(String thePath){
        StringTokenizer aTokenizer = new StringTokenizer(thePath,"/");
        StringBuffer aPath = new StringBuffer();
        
        while(aTokenizer.hasMoreTokens()){
            String aToken = aTokenizer.nextToken();
            // Tests run in this order, so a token containing both "http" and one of the later
            // texts is treated as the scheme.
            if(aToken.indexOf("http") != -1)
                aPath.append(new StringBuilder(aToken).append("://").toString());            
            else if(aToken.indexOf("premier") != -1)
                aPath.append(new StringBuilder(aToken.substring(1)).append("/").toString());
            else if(aToken.indexOf("P80") != -1)
                aPath.append("");
            else
                aPath.append(new StringBuilder(aToken.substring(2)).append("/").toString());
        }
        // Removes the trailing "/" left by the last token. A path with no tokens leaves an empty
        // buffer, and this call then throws.
        aPath.deleteCharAt(aPath.length()-1);
        return aPath.toString();
    }
    
    /**
     * Fetches the RT-folder copy named like the given local file and returns only its first line.
     * A missing or whitespace-only first line gives "", and so does an empty body. doUpdate
     * compares this with getClientFileContent.
     */
    public String getServerFileContent(File theServerFile)throws IOException{
        String aFileName = theServerFile.getName();
        URLConnection aConnection = getConnection(aFileName, true);
        BufferedReader aBufferReader = new BufferedReader(new InputStreamReader(aConnection.getInputStream()));
        String aLine = "";
        String aFileContent ="";
        if((aLine=aBufferReader.readLine()) != null){
            if(aLine.trim().length() > 0)
                aFileContent = aLine;
        }
        aBufferReader.close();
        Debug.println(new StringBuilder("Server aFileContentString ").append(aFileContent).toString());
        return aFileContent;
    }
    
    /**
     * Same first-line rule as getServerFileContent, read from the local file, so the two results
     * can be compared with equals.
     */
    public String getClientFileContent(File theClientFile)throws IOException{
        BufferedReader aBufferReader = new BufferedReader(new FileReader(theClientFile));
        String aLine = "";
        String aFileContent ="";
        if((aLine=aBufferReader.readLine()) != null){
            if(aLine.trim().length() > 0)
                aFileContent = aLine;
        }
        aBufferReader.close();
        Debug.println(new StringBuilder("Client aFileContentString ").append(aFileContent).toString());
        return aFileContent;
    }
    
    /**
     * Copies a file from the server root (never the RT folder) to the destination folder under the
     * same name, overwriting any file already there. If an exception is thrown partway, the method
     * leaves without reaching the closes below.
     */
    public void downloadFile(String theDestinationDir, String theServerFileName) 
                                                                    throws IOException{
       String aServerFileName = theServerFileName;
        //get the connection with given file name
        URLConnection aConnection = getConnection(aServerFileName, false);
        //buffered input stream of downloaded files from server
        BufferedInputStream aBufferedInputStream = new BufferedInputStream(aConnection.getInputStream());
        //file to be downloaded at client side
        File aFileToBeDownload = new File(new StringBuilder(theDestinationDir)
                .append("/").append(aServerFileName).toString());
        //buffered output stream to client side
        BufferedOutputStream aBufferedOutputStream = new BufferedOutputStream
                                                (new FileOutputStream(aFileToBeDownload));
        // 1024-byte chunks. Each write uses the count that read actually returned, so a short last
        // read is not padded.
        byte[] aByte = new byte[1024];
        int aReadByte;
        //read the server file byte by byte and put it to client side
        while((aReadByte= aBufferedInputStream.read(aByte)) != -1){
            aBufferedOutputStream.write(aByte, 0, aReadByte);
        }
        //flush the output stream
        aBufferedOutputStream.flush();
        //close the output stream
        aBufferedOutputStream.close();
        //close the input stream
        aBufferedInputStream.close();
    }
    
    /**
     * The download must finish before parsing, because the parser reads the file from the client
     * folder it was written to. Each call adds to the existing map and total.
     */
    public void getNewFiles(File theClientDir, String theAllFileNamesFile) throws IOException{
        //download file
        downloadFile(theClientDir.getAbsolutePath(), theAllFileNamesFile);
        getAllFileNamesAndSizeMap(theClientDir  + "/" + theAllFileNamesFile);
        Debug.println(new StringBuilder(theAllFileNamesFile).
                append(" downloaded to the client side now.").toString());
    }
    
    //method to get all file names and file sizes of jar files
    public void getAllFileNamesAndSizeMap(String theTxtFileName) throws IOException {
        // Each line must look like name=size. The split is at the first '=', so "a.jar=2048" gives
        // key "a.jar", value "2048", and adds 2048 to the total. A line without '=' throws
        // StringIndexOutOfBoundsException. A size that is not an int throws NumberFormatException,
        // and an empty line hits the first of these.
        BufferedReader aBufferedReader = new BufferedReader(new FileReader(new File(theTxtFileName)));
        String aStr;
        while ((aStr = aBufferedReader.readLine()) != null){
             //save the file names in hashmap as a key and file sizes as value 
            itsFileNameAndSizeMap.put(aStr.substring(0,aStr.indexOf('=')),
                                                aStr.substring(aStr.indexOf('=')+1));
            itsDownloadSizeInBytes += Integer.parseInt(aStr.substring(aStr.indexOf('=')+1)) ;
        }
    }
    
    //method hashmap to be updated.
    public void updateHashMap(File theDownloadFileName, boolean isAddOrRemove, int theRTFileSize){
        // Adding puts the full file name with the given size. Removing looks up the name with
        // every occurrence of the RT_STRING text taken out, and lowers the total only if that key
        // was in the map.
        String aFileName = theDownloadFileName.getName();
        String aTempString = aFileName.replace(Application.RES_FILES.getString("RT_STRING"),"");
        String aValue;
        // In doUpdate, true means the first lines differed, and the size passed is the byte length
        // of the server's first line in the default charset.
        if(isAddOrRemove){
            itsFileNameAndSizeMap.put(aFileName, ""+theRTFileSize);
            itsDownloadSizeInBytes += theRTFileSize;
        } else {
            aValue = (String)itsFileNameAndSizeMap.remove(aTempString);
            if(aValue != null)
                itsDownloadSizeInBytes -= Integer.parseInt(aValue);
        }
    }
    
    /**
     * Shows the progress dialog and starts a worker that does the whole update. The calling thread
     * stays in showDlg and then join. Every path the worker's try and catches cover ends in
     * System.exit(0), so join returns only if the worker dies of an unchecked exception, such as a
     * malformed name list line.
     */
    public void doUpdate(String theVersion){
        Debug.println("Process of update started....");
        JDialog aframe = new JDialog();
        ClassLoader itsImageLoader = getClass().getClassLoader();
        Icon aIcon = new ImageIcon(itsImageLoader.getResource("images/AppUpgradeIcon.gif"));
        itsProgressBarDlg  = new UpdateProgressDlg(aframe, itsPrgBarModel,
                                                "Downloading Files...",true);
        itsProgressBarDlg.setIcon(aIcon);
        itsProgressBarDlg.setHeaderMsg("<HTML> <h3>" + theVersion+"<br>" +              
                              Application.RES_MSG.getString("PREMIER_BIOSOFT") + "<HTML>\n" );
        itsProgressBarDlg.setSize(380,200);
        itsProgressBarDlg.getProgressBar().setIndeterminate(true);
        
        // Worker steps in order: fetch the name list, compare RT files, download, mark the model
        // done, copy, start the launcher, exit.
        Thread aThread = new Thread(){
            public void run(){
                try{
                    File aClientDir = new File(itsComparisionLocation);
                    // Starts empty, so when the client folder is missing or not a directory the
                    // comparison loop runs zero times.
                    File aClientFileArray[] = new File[0];
                    /* method to get new list of all file names and sizes and 
                     * save to temp location as updated AllFileNames.txt. */
                    getNewFiles(new File(itsDestinationLocation), 
                    Application.RES_FILES.getString("ALL_FILE_NAME_STRING"));

                    //listing the all files if it is directory.
                    if(aClientDir.isDirectory()){
                            aClientFileArray = aClientDir.listFiles();   
                    }

                    // Only names starting with RT_STRING are compared. Each one costs a server
                    // request, and the result either queues the file for download or drops it from
                    // the map.
                    for(int i =0; i< aClientFileArray.length; i++){
                        //checking the prefix of file name is RT
                        if((aClientFileArray[i].getName()).startsWith(Application.RES_FILES.getString("RT_STRING"))){
                            //getting server file content from server
                            String aServerFileContentString = getServerFileContent(aClientFileArray[i]);
                            //getting client file content fromclient side
                            String aClientFileContentString = getClientFileContent(aClientFileArray[i]);
                            //comparing both content
                            if(!aClientFileContentString.equals(aServerFileContentString)){
                                //if both content differ then the server file is queued for download
                                updateHashMap(aClientFileArray[i], true,
                                                            aServerFileContentString.getBytes().length);
                            } else { 
                                // Equal first lines take the file off the download list, and its
                                // size off the total.
                                updateHashMap(aClientFileArray[i], false, 0);  
                            }
                        }
                    }
                    // Once the total is known, the bar can show real progress against
                    // itsDownloadSizeInBytes.
                    itsProgressBarDlg.getProgressBar().setIndeterminate(false);

                    //download all files listed in the map to the temp location.
                    downloadFiles(itsDestinationLocation);
                    //call to set done.
                    itsPrgBarModel.setDone();
                    //calling to copy files
                    Debug.println("Now copy of the files from temp to destination begins.");
                    // Runs after setDone, and its own errors are caught inside it, so a failed
                    // copy still goes on to start the launcher and report success.
                    copyFiles();

                    //code to call launcher                    
                    Runtime aRuntime = Runtime.getRuntime();
                    // Built from the server path with the separators swapped, so it is relative
                    // and resolves against the working directory, like itsComparisionLocation.
                    String aJarPath = new StringBuilder(itsServerPath
                                .replace("/",itsFileSep)).append(itsFileSep)
                            .append("RMUpdateLauncher.jar").toString();
                    Debug.println(new StringBuilder(" aJarPath  ").
                            append(aJarPath).toString());
                    // run from its own folder: that folder's path holds the port after a colon
                    // (TK_RESOURCE), which a class path naming it is split at on Linux and Mac
                    String aCmd = new StringBuilder("java -jar ").append(new File(aJarPath).getName()).toString();
                    Debug.println(new StringBuilder(" aCmd  ").append(aCmd).toString());
                    aRuntime.exec(aCmd, null, new File(aJarPath).getParentFile());
                    Debug.println("Complete...");
                    
                    // Result code for the dialog-free report in showMessage. exit follows at once,
                    // so no caller ever reads itsResult.
                    itsResult = IToolkitConstants.SUCCESSFULL_UPGRADE;
                    showMessage(itsResult);
                    System.exit(0);
                }catch (UnknownHostException e){
                    // The catches run from subclasses up to IOException: UnknownHostException,
                    // FileNotFoundException and SocketException all extend IOException and must be
                    // caught first to get their own code. A jar that fails the signature check in
                    // downloadFiles arrives here as a plain IOException.
                    itsPrgBarModel.setDone();
                    itsResult = IToolkitConstants.UNKNOWN_HOST_EXCEPTION_DEPICTER;
                    showMessage(itsResult);
                    System.exit(0);   
                }catch (FileNotFoundException e){
                    e.printStackTrace();
                    itsPrgBarModel.setDone();
                    itsResult = IToolkitConstants.FILE_NOT_FOUND_EXCEPTION_DEPICTER;
                    showMessage(itsResult);
                    System.exit(0);   
                }catch (SocketException e){
                    itsPrgBarModel.setDone();
                    itsResult = IToolkitConstants.SOCKET_EXCEPTION_DEPICTER;
                    showMessage(itsResult);
                    System.exit(0);
                }catch (IOException e){
                    itsPrgBarModel.setDone();
                    itsResult = IToolkitConstants.IO_EXCEPTION_DEPICTER;
                    showMessage(itsResult);
                    System.exit(0);
                }
            }
        };
        // Started before showDlg, because that call is expected to hold this thread until the
        // model reports done.
        aThread.start();
        itsProgressBarDlg.showDlg();
        try {
            aThread.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Only writes a line through Debug. A code that matches no case, including the initial -1,
     * prints nothing.
     */
    public void showMessage(int theResultInt){
        switch(theResultInt){
            case IToolkitConstants.SUCCESSFULL_UPGRADE:
                                Debug.println("Product Successfully upgraded...");
                                break;
            case  IToolkitConstants.UNKNOWN_HOST_EXCEPTION_DEPICTER:              
                                Debug.println("Unknown host exception is thrown.");
                                break;
            case  IToolkitConstants.FILE_NOT_FOUND_EXCEPTION_DEPICTER:
                                Debug.println("A desired important file is not found at server, try after some time.");
                                break;
            case  IToolkitConstants.SOCKET_EXCEPTION_DEPICTER:
                                Debug.println("Disconnected due to some problem pls try again.");
                                break;
            case  IToolkitConstants.IO_EXCEPTION_DEPICTER:
                                Debug.println("IOException");
                                break;                                
        }
    }
    
    /**
     * Rounds to theDec decimal places by scaling, rounding to a whole number and scaling back.
     * Example: roundNum(3.14159f, 1) gives 31.4159, then 31, then 3.1. With theDec -2, 1234 gives
     * 12.34, then 12, then 1200.
     */
    public static float roundNum(float theNum, int theDec) {
        float p = (float) Math.pow(10, theDec);
        theNum = theNum * p;
        // Math.round on a float returns an int, so scaled values beyond the int range clamp to its
        // limits.
        float tmp = Math.round(theNum);
        return (float) tmp / p;
    }

    /**
     * Copies from the Temp folder into a folder built from where "Cut.gif" was loaded, and copies
     * only files whose names contain "UpdateLauncher". Any exception, including a missing
     * resource, is caught and logged, so the method always returns normally.
     */
    public void copyFiles(){
        Debug.println("CopyFiles process of UpdateManager started ");
        try{
            String aUserDir = System.getProperty("user.dir");
            String aFileSep = System.getProperty("file.separator");
          ClassLoader aClassLoader = getClass().getClassLoader();
          // Same cutting as readServerPath (from "http", then drop two segments), but starting
          // from a different resource.
          String aLocation = aClassLoader.getResource("Cut.gif").getPath();
          Debug.println(new StringBuilder(" Location  ").append(aLocation).toString());
          aLocation = aLocation.substring(aLocation.indexOf("http"));
          aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
          aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
          // The result is relative, so appending it to user.dir below places the target under the
          // working directory.
          aLocation = aLocation.replace("/", aFileSep);

          Debug.println(new StringBuilder(" UserDir  ").append(aUserDir).toString());
          String aSrcDirLocation = new StringBuilder(aUserDir).append(aFileSep).
                                                  append("Temp").toString();
          String aDestinationDirLocation = 
                          new StringBuilder(aUserDir).append(aFileSep).append(aLocation)
                                                      .toString();
          
          Debug.println(new StringBuilder(" SrcDirLocation  ").append(aSrcDirLocation).toString());
          Debug.println(new StringBuilder(" DestinationDirLocation  ")
                                  .append(aDestinationDirLocation).toString());
          File aSrcDir = new File(aSrcDirLocation);
          File aDestinationDir = new File(aDestinationDirLocation);
            if(aSrcDir.exists() && aSrcDir.isDirectory()){
                // Same rule as the constructor: mkdir runs whenever no directory exists at that
                // path.
                if(aDestinationDir.exists() && !aDestinationDir.isDirectory() || !aDestinationDir.exists())
                    aDestinationDir.mkdir();

                String[] aFileArr = aSrcDir.list();

                for(int  i =0; i< aFileArr.length; i++){
                    String aFileName = aFileArr[i];
                    // Any other file in Temp, such as the downloaded name list or jars, stays
                    // where it is.
                    if(aFileName.indexOf("UpdateLauncher") == -1){
                        Debug.println(new StringBuilder(" Skipped file ").append(aFileName).toString());
                        continue;
                    }
                    File aSrcFile = new File(new StringBuilder(aSrcDirLocation).append(aFileSep).append(aFileName).toString());
                    File aDestinationFile = new File(new StringBuilder(aDestinationDirLocation).append(aFileSep).append(aFileName).toString());

                    BufferedInputStream aInputStream = new BufferedInputStream(new FileInputStream(aSrcFile));
                    BufferedOutputStream aOutputStream = new BufferedOutputStream(new FileOutputStream(aDestinationFile));
                    // The buffer below is sized to the whole file. A length above the int range
                    // fails parseInt with NumberFormatException, and the catch at the end of the
                    // method handles it.
                    String aFileLength = new StringBuilder().append(aSrcFile.length()).toString();
                    int aFileSize = Integer.parseInt(aFileLength);
                    // A zero-length source copies nothing. The destination has already been opened
                    // for writing, though, so it is left truncated.
                    if(aFileSize != 0){
                    byte[] aByte = new byte[aFileSize];

                    int aBytesRead;
                    while((aBytesRead = aInputStream.read(aByte)) != -1){
                        aOutputStream.write(aByte, 0, aBytesRead);                
                    }
                    Debug.println(new StringBuilder(aFileName).append(" copied.").toString());
                    aOutputStream.flush();
                    aOutputStream.close();
                    aInputStream.close();
                    }
                }
            }      
        }catch(Exception e) {
            Debug.println(new StringBuilder(" Exception ").append(e.toString()).toString());
            e.printStackTrace();
        }
                   
        Debug.println("CopyFiles process of UpdateManager completed");        
    }
    
    /**
     * Walks the map, and for each entry either counts an existing local copy of the same size as
     * already loaded or downloads it into theClientDirectory. The progress bar and message advance
     * either way. It needs itsProgressBarDlg to be set, and the map and total to be filled. The
     * first jar that fails the signature check is deleted, and the walk stops with an IOException.
     */
    public void downloadFiles(String theClientDirectory) throws IOException{
        Debug.println("Now downloading of jar files to temp location started.");
        URLConnection aConnection;
        BufferedInputStream aBufferedInputStream;
        BufferedOutputStream aBufferedOutputStream;
        int aLoadedSize = 0;
        // The bar runs from 0 to the byte total, and each updateCurrentValue call below adds to
        // the current value.
        itsProgressBarDlg.setPrgBarValue(0, itsDownloadSizeInBytes);
        // Example: a total of 3145728 bytes is 3072.0 KB, which decides which message form is
        // used.
        float aDownloadSizeInKB = itsDownloadSizeInBytes/1024f;
        float aLoadedSizeInKB = 0;
        
        //iterate the hashmap
        Iterator iter = itsFileNameAndSizeMap.keySet().iterator();
        while(iter.hasNext()){
            String aServerFileName = (String)iter.next();
            String aClientSideFileName = aServerFileName;
            Debug.println(new StringBuilder(aServerFileName).append(" Loading....").toString());
            /* jar files not starting with RT get the RM prefix on the client side */
            if(!aServerFileName.startsWith(Application.RES_FILES.getString("RT_STRING"))){
                // Only names containing the jar extension get the RM_STRING prefix locally. RT
                // names keep their server name.
                if(aServerFileName.contains( Application.RES_FILES
                        .getString("JAR_FILE_EXTENSION_STRING") ))
                    aClientSideFileName = new StringBuilder( Application.RES_FILES
                                                            .getString("RM_STRING"))
                                                            .append(aServerFileName).toString();
            }
            aClientSideFileName = new StringBuilder(theClientDirectory).append("/")
                                                    .append(aClientSideFileName).toString();
            // Blocks names such as "../x.jar" whose canonical path would fall outside the target
            // folder.
            if(!isInsideDirectory(new File(theClientDirectory), new File(aClientSideFileName))){
                Debug.println(new StringBuilder(" Skipped file ").append(aServerFileName).toString());
                continue;
            }

            long aClientSideFileSize = 0;
            long aServerSideFileSize = 0;
            // Sizes are compared only when the local file exists. Otherwise both stay 0 and the
            // test below fails on exists alone.
            if(new File(aClientSideFileName).exists()){
                    aClientSideFileSize = new File(aClientSideFileName).length();
                    aServerSideFileSize = 
                            Long.parseLong(new StringBuilder().append(itsFileNameAndSizeMap.get(aServerFileName))
                                                                            .toString());
            }
            // Matching size alone counts as up to date. Its bytes are added to the loaded count,
            // so the bar still reaches the total.
            if(new File(aClientSideFileName).exists() && ( aClientSideFileSize == aServerSideFileSize)){
                long aClientFileLength = new File(aClientSideFileName).length();
                aLoadedSize = aLoadedSize + (int)aClientFileLength;
                aLoadedSizeInKB = aLoadedSize/1024f;
                // Three message forms: a total under 1024 KB shows "K of K", loaded under 1024 KB
                // shows "K of M", and otherwise "M of M". Example: 524288 of 3145728 bytes reads
                // "512.0K of 3.0M".
                if(aDownloadSizeInKB < 1024){
                    itsPrgBarModel.setMessage( 
                            "<HTML>Loading " + aServerFileName + " from www.vendor.example " +
                             "<br>Read " + roundNum(aLoadedSizeInKB,1) + "K of " + 
                            roundNum(aDownloadSizeInKB,1) + "K " +"<HTML>\n" );
                } else if(aLoadedSizeInKB < 1024) {
                    itsPrgBarModel.setMessage( "<HTML>Loading " + aServerFileName + " from www.vendor.example " +
                                 "<br>Read " + roundNum(aLoadedSizeInKB,1) + "K of " + 
                                roundNum(itsDownloadSizeInBytes/1048576f,1) + "M " +"<HTML>\n" );
                } else {
                    itsPrgBarModel.setMessage( "<HTML>Loading " + aServerFileName + " from www.vendor.example " +
                                 "<br>Read " + roundNum(aLoadedSize/1048576f,1) + "M of " +
                                roundNum(itsDownloadSizeInBytes/1048576f,1) + "M " +"<HTML>\n" );
                }
                itsPrgBarModel.updateCurrentValue(Integer.parseInt(new StringBuilder().
                                        append(new File(aClientSideFileName).length()).toString()));
                continue;
            }
            // Uses contains rather than startsWith, so any name with the RT_STRING text inside it
            // is fetched from the RT folder.
            if(aServerFileName.contains(Application.RES_FILES.getString("RT_STRING")))
                aConnection = getConnection(aServerFileName, true);
            else
                aConnection = getConnection(aServerFileName, false);
            aBufferedInputStream = new BufferedInputStream(aConnection.getInputStream());
            aBufferedOutputStream = new BufferedOutputStream(
                                                    new FileOutputStream(aClientSideFileName));
            Debug.println(new StringBuilder("Download Files ClientSideFileName ")
                                .append(aClientSideFileName).toString());

            byte[] aByte = new byte[1024];
            int aReadByte;
            
            // The bar moves by each chunk as it arrives. The message is only rewritten after the
            // whole file is read.
            while((aReadByte= aBufferedInputStream.read(aByte)) != -1){
                aBufferedOutputStream.write(aByte, 0, aReadByte);
                itsPrgBarModel.updateCurrentValue(aReadByte);
                aLoadedSize += aReadByte;
            }
            aLoadedSizeInKB = aLoadedSize/1024f;
            if(aDownloadSizeInKB < 1024){
                itsPrgBarModel.setMessage( "<HTML>Loading " + aServerFileName + " from www.vendor.example " +
                             "<br>Read " + roundNum(aLoadedSizeInKB,1) + "K of " + 
                            roundNum(aDownloadSizeInKB,1) + "K " +"<HTML>\n" );
            } else if(aLoadedSizeInKB < 1024){
                itsPrgBarModel.setMessage( "<HTML>Loading " + aServerFileName + " from www.vendor.example " +
                             "<br>Read " + roundNum(aLoadedSizeInKB,1) + "K of " + 
                            roundNum(itsDownloadSizeInBytes/1048576f,1) + "M " +"<HTML>\n" );
            } else {
                itsPrgBarModel.setMessage( "<HTML>Loading " + aServerFileName + " from www.vendor.example " +
                             "<br>Read " + roundNum(aLoadedSize/1048576f,1) + "M of " +
                            roundNum(itsDownloadSizeInBytes/1048576f,1) + "M " +"<HTML>\n" );
            }
            aBufferedOutputStream.flush();
            aBufferedOutputStream.close();
            aBufferedInputStream.close();
            // a downloaded jar is kept only if it is signed as this code is
            CodeSource aCodeSource = UpdateManager.class.getProtectionDomain().getCodeSource();
            // Only names ending in the jar extension are checked. getCodeSigners may return null,
            // and isSignedAs then accepts the jar.
            if(aServerFileName.endsWith(Application.RES_FILES.getString("JAR_FILE_EXTENSION_STRING"))
                    && !isSignedAs(new File(aClientSideFileName), aCodeSource == null ? null : aCodeSource.getCodeSigners())){
                // The partial or foreign jar is removed before the exception, so a later run
                // downloads it again, since no local copy of that size is left.
                new File(aClientSideFileName).delete();
                throw new IOException(new StringBuilder(aServerFileName).append(" is not signed as this program").toString());
            }
        }
        Debug.println("Downloading of jar files completed.");
    }
    
    /**
     * Compares canonical paths, which resolves ".." and symbolic links. The separator is appended
     * so that "/x/Temp2/a" does not count as inside "/x/Temp", and the folder itself does not
     * count as inside itself.
     */
    private static boolean isInsideDirectory(File theDir, File theFile) throws IOException{
        String aDirPath = theDir.getCanonicalPath();
        if(!aDirPath.endsWith(File.separator))
            aDirPath = aDirPath + File.separator;
        return theFile.getCanonicalPath().startsWith(aDirPath);
    }
    
    /**
     * checks that every entry of the jar, the manifest and signature files in META-INF aside, is
     * signed by one of the given signers; a jar that cannot be read is not. With no signers (this
     * code is not signed) the jar is taken as it is.
     */
    static boolean isSignedAs(File theJar, CodeSigner[] theSigners) throws IOException{
        if(theSigners == null)
            return true;
        // Keeps the first certificate of each signer's path, the signer's own certificate. Entries
        // are matched against these with equals.
        List aSignerCerts = new ArrayList();
        for(int i = 0; i < theSigners.length; i++)
            aSignerCerts.add(theSigners[i].getSignerCertPath().getCertificates().get(0));
        JarFile aJarFile = null;
        try{
            // Opening with verification on makes reading an entry check its digest against the
            // signature files, and a mismatch throws SecurityException.
            aJarFile = new JarFile(theJar, true);
            byte[] aByte = new byte[1024];
            Enumeration aEntries = aJarFile.entries();
            while(aEntries.hasMoreElements()){
                JarEntry aEntry = (JarEntry)aEntries.nextElement();
                // Skips directories and files directly under META-INF/, such as
                // "META-INF/MANIFEST.MF". Deeper files such as "META-INF/sub/x.txt" are still
                // checked.
                if(aEntry.isDirectory() || aEntry.getName().startsWith("META-INF/")
                        && aEntry.getName().indexOf('/', "META-INF/".length()) == -1)
                    continue;
                //the entry is read to its end so that its digest is checked
                InputStream aInputStream = aJarFile.getInputStream(aEntry);
                while(aInputStream.read(aByte) != -1);
                aInputStream.close();
                // Only filled once the entry has been read to its end. An unsigned entry gives
                // null, which the loop below treats as no match.
                CodeSigner[] aEntrySigners = aEntry.getCodeSigners();
                boolean isSigned = false;
                // One signer whose certificate is in the list is enough for the entry.
                for(int i = 0; aEntrySigners != null && i < aEntrySigners.length; i++)
                    isSigned |= aSignerCerts.contains(aEntrySigners[i].getSignerCertPath().getCertificates().get(0));
                if(!isSigned)
                    return false;
            }
            // Reached when every checked entry matched, which includes a jar with no entries to
            // check.
            return true;
        }catch(IOException e){
            // An unreadable jar and a digest mismatch both count as not signed.
            return false;
        }catch(SecurityException e){
            return false;
        }finally{
            if(aJarFile != null)
                aJarFile.close();
        }
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // An empty version means the dialog header shows only the PREMIER_BIOSOFT message text.
        UpdateManager aUpdateManager = new UpdateManager();
        aUpdateManager.doUpdate("");
    }    
}

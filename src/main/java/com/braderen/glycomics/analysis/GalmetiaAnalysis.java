package com.braderen.glycomics.analysis;

import com.braderen.glycomics.manager.GalmetiaSrchAnalysisManager;
import com.braderen.glycomics.utility.FileCompresser;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.glycomics.utility.XMLHandler;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.Debug;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;

/**
 * 
 * <b>Description:</b><br/>
 * This class invokes and establish connection with server to perform Galmetia
 * Analysis.<br/>
 */
public class GalmetiaAnalysis implements Runnable
{
    /** server connection URL string value. */
    private String itsURLStr;

    private Document itsParamDoc;

    /** server connection HTTP connection object. */
    private HttpURLConnection itsConnection;

    /**
     * check process is still running or not; process is still running if this
     * flag is true else it is false, means processes completed its execution.
     */
    private boolean processFlag = true;

    /** check galmetia search or fragment creation. */
    private int itsIsFrag = -1;

    /** galmetia search output stream from server. */
    private InputStream itsInputStream;

    /** top frame instance. */
    private TopFrame itsTopFrame;

    GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;

    private String itsZipFilePath = "";

    private double itsProcessRandomNo = 0.0;
    
    private int itsErrorCodeNo = 0;
    
    private String itsErrorMsg = "";

    /** true if the server answered a high throughput request with a status header instead of results. */
    public boolean isContinue = false;
    
    public GalmetiaAnalysis()
    {
    }

    /**
     * <b>Description:</b><br/>
     * This constructor initialized with <code>theTopFrame</code>,
     * <code>theURLStr</code> URL String value to establish connection, and
     * Input parameter document.<br/>
     * 
     * @param theTopFrame
     *            top frame handler reference.
     * @param theURLStr
     *            URL String value to establish connection with server.
     * @param theParamDocObj
     *            Input parameter document object.
     */
    public GalmetiaAnalysis(final TopFrame theTopFrame, final String theURLStr,
            final Document theParamDocObj)
    {
        itsURLStr = theURLStr;
        itsParamDoc = theParamDocObj;
        itsTopFrame = theTopFrame;
    }

    public GalmetiaAnalysis(final TopFrame theTopFrame, final String theURLStr,
            final Document theParamDocObj, final int theIsFrag,
            final GalmetiaSrchAnalysisManager theGalmetiaSrchAnalysisManager)
    {
        itsURLStr = theURLStr;
        itsParamDoc = theParamDocObj;
        itsIsFrag = theIsFrag;
        itsTopFrame = theTopFrame;
        itsGalmetiaSrchAnalysisManager = theGalmetiaSrchAnalysisManager;
    }

    /**
     * <b>Description:</b><br/>
     * This constructor initialized with <code>theTopFrame</code>,
     * <code>theURLStr</code> URL String value to establish connection,
     * <code>theParamDocObj</code> Input parameter document object, and whether
     * requesting for galmetia search or fragments creation.<br/>
     * 
     * @param theTopFrame
     *            top frame handler reference.
     * @param theURLStr
     *            URL String value to establish connection with server.
     * @param theParamDocObj
     *            Input parameter document object.
     * @param theIsFrag
     *            flag to restrict whether requesting for galmetia search or
     *            fragments creation (1 for fragment creation and 0 for galmetia
     *            search).
     */
    public GalmetiaAnalysis(final TopFrame theTopFrame, final String theURLStr,
            final Document theParamDocObj, final int theIsFrag)
    {
        itsURLStr = theURLStr;
        itsParamDoc = theParamDocObj;
        itsIsFrag = theIsFrag;
        itsTopFrame = theTopFrame;
    }

    public GalmetiaAnalysis(final TopFrame theTopFrame, final String theURLStr,
            final String theZipFilePath, final int theIsFrag)
    {
        itsURLStr = theURLStr;
        itsZipFilePath = theZipFilePath;
        itsIsFrag = theIsFrag;
        itsTopFrame = theTopFrame;
    }

    /**
     * <b>Description:</b><br/>
     * This method perfoms Galmetia Analysis by sending search parameters to
     * server and reads output from server.<br/>
     */
    public void searchGlycans()
    {
        String aTempStr;
        boolean isPost = false;
        // server url used to open the connection
        URL url;
        try
        {
            url = new URL(itsURLStr);
            if (ServerInfo.IS_HTTPS_PROTOCOL)
            {
                itsConnection = (HttpsURLConnection)url.openConnection();
                ((HttpsURLConnection)itsConnection).setHostnameVerifier(new CustomHostnameVerifier());
            }
            else
            {
                itsConnection = (HttpURLConnection)url.openConnection();
            }
            // Output and input must both be enabled before the request method or body is touched,
            // or writing the request fails.
            itsConnection.setDoOutput(true);
            itsConnection.setDoInput(true);              
            itsConnection.setRequestProperty("Content-Type", "text/xml");
            itsConnection.setUseCaches(false);

            // itsIsFrag selects the request kind: 0 for galmetia search, 1 for fragment creation,
            // anything else does nothing; the default of -1 falls into that last branch.
            if (itsIsFrag == 0)
            {
                // This branch runs only when no zip path was given and the action number is -2;
                // otherwise it is high throughput results or a zip upload.
                if (itsZipFilePath.equals("") && itsTopFrame.getActionNo() == -2)
                {
                    itsConnection.setRequestMethod("POST");

                    XMLHandler aXMLHandler = new XMLHandler();

                    String aFilePath = System.getProperty("user.dir")
                            + System.getProperty("file.separator")
                            + Utility.getTempFolderString()
                            + System.getProperty("file.separator");

                    // write param xml document to file, if to be compressed.
                    if (itsURLStr.indexOf(MSGBundle.getValue("SEQUENCE_SERVLET_PATH")) != -1)
                    {
                        aXMLHandler.writeDocumentToFile(itsParamDoc, aFilePath);
                    }

                    FileCompresser aFileCompresser = new FileCompresser();
                    // compress galmetia search xml text file
                    if (itsURLStr.indexOf(MSGBundle.getValue("SEQUENCE_SERVLET_PATH")) != -1)
                    {
                        aFileCompresser.compressFileToGZip(aFilePath + "Request.xml", aFilePath
                                + "Request.gzip");
                        // The Accept-Encoding value tells the server which compressed request
                        // format follows: compress for XML, txtcompress for text.
                        itsConnection.setRequestProperty("Accept-Encoding", "compress");
                    }
                    // compress Reverse galmetia search text file request
                    else
                    {
                        aFileCompresser.compressFileToGZip(aFilePath + "Request.txt", aFilePath
                                + "Request.gzip");
                        itsConnection.setRequestProperty("Accept-Encoding", "txtcompress");
                    }

                    // request parameter stream to send parameters to server;
                    // invokes the connection to server, if not connected
                    OutputStream aOutputStream = itsConnection.getOutputStream();

                    byte[] abyte = aFileCompresser.getFile(aFilePath + "Request.gzip");
                    aOutputStream.write(abyte);
                    aOutputStream.close();

                    // output file path
                    String aOutputFilePath = "";

                    BufferedReader aReader = null;

                    aOutputFilePath = System.getProperty("user.dir")
                            + System.getProperty("file.separator")
                            + Utility.getTempFolderString()
                            + System.getProperty("file.separator")
                            + FileBundle.getValue("SRCH_OUTPUT_FILE");

                    // stream to read server output.
                    InputStream aServerInputStream = itsConnection.getInputStream();

                    URLZipFileCreater aZipper = new URLZipFileCreater();
                    aZipper.getFileFromStream(aServerInputStream, aOutputFilePath);

                    // remove temporary file
                    
                    File aRequestXMLfile = new File(aFilePath + "Request.xml");
                    File aRequestTxtfile = new File(aFilePath + "Request.txt");
                    File aRequestzipfile = new File(aFilePath + "Request.gzip");
                    
                    // All three request files are deleted whichever one was used, so a delete that
                    // prints false here is expected.
                    System.out.println(aRequestzipfile.delete());
                    System.out.println(aRequestXMLfile.delete());
                    System.out.println(aRequestTxtfile.delete());
                    
                    // Clearing processFlag tells any poller through processFlagStatus that the
                    // search has finished.
                    processFlag = false;
                    return;
                }
                // high throughput results
                else if (itsTopFrame.getActionNo() != -2)
                {
                    // A query string in the URL turns this into a POST of those parameters rather
                    // than a GET.
                    if(itsURLStr.indexOf("?") != -1)
                    {
                        isPost = true;
                    }
                    
                    String aFilePath = System.getProperty("user.dir")
                            + System.getProperty("file.separator")
                            + Utility.getTempFolderString() + System.getProperty("file.separator")
                            + "HighThroughput" + System.getProperty("file.separator");

                    File aDir = new File(aFilePath);
                    if (!aDir.exists())
                    {
                        // mkdir creates only the last folder, so the temp folder must already
                        // exist.
                        aDir.mkdir();
                    }

                    if (isPost)
                    {
                        // The URL is split at the first '?': for example "a/Servlet?x=1&y=2" gives
                        // the request "a/Servlet" and the body "x=1&y=2".
                        String aRequest = itsURLStr.substring(0, itsURLStr.indexOf("?"));
                        String aParam = itsURLStr.substring(itsURLStr.indexOf("?") + 1, itsURLStr.length());
                        int aFileCount = getHTPResultsOutput(aRequest, aParam, aFilePath);
                        // Both outcomes return at once; getHTPResultsOutput has already set
                        // isContinue and processFlag.
                        if (aFileCount < 0)
                        {
                            /*
                             * A negative count means the server answered with a status header
                             * instead of results, so the process is halted.
                             */
                            return;
                        }
                        else
                        {
                            return;
                        }
                    }
                    else
                    {
                        itsConnection.setRequestMethod("GET");
                        // Reading a header sends the GET request; a Status header means results
                        // are not ready yet, and the caller checks isContinue to ask again.
                        if (itsConnection.getHeaderField("Status") != null)
                        {
                            isContinue = true;
                            processFlag = false;
                            return;
                        }
                        else
                        {
                            isContinue = false;
                            // Old results are cleared before new ones are unpacked into the same
                            // folder.
                            Utility.clearHighThroughputFolder();
                            InputStream aServerInputStream = itsConnection.getInputStream();

                            URLZipFileCreater aZipper = new URLZipFileCreater();
                            int aFileCount = aZipper.getZippedFileFromStream(aServerInputStream,
                                    aFilePath);
                            processFlag = false;

                            // The server is told how many files arrived; an exception here is
                            // handled by the generic handler and shows an error dialog.
                            sendHTPFeedBackToServer(aFileCount);

                            return;
                        }
                    }
                }
                else
                {
                    // upload the zipped request file
                    itsConnection.setRequestMethod("POST");

                    OutputStream aOutputStream = itsConnection.getOutputStream();

                    FileCompresser aFileCompresser = new FileCompresser();
                    byte[] abyte = aFileCompresser.getFile(itsZipFilePath);
                    aOutputStream.write(abyte);

                    aOutputStream.flush();
                    aOutputStream.close();

                    File aFile = new File(itsZipFilePath);

                    if (aFile.exists())
                    {
                        // The uploaded zip is deleted only after its bytes have been sent.
                        System.out.println(">>> " + aFile.delete());
                    }
                }

                // output file path
                String aOutputFilePath = "";

                BufferedReader aReader = null;

                // stream to read server output.
                InputStream aServerInputStream = itsConnection.getInputStream();

                // server answers with the process random number or an error message
                BufferedReader aOut = new BufferedReader(new InputStreamReader(aServerInputStream));

                aTempStr = "";

                // Each reply line is either a number, kept as the process random number, or an
                // error line; when several lines come back, the last number read wins.
                while ((aTempStr = aOut.readLine()) != null)
                {
                    if (!aTempStr.startsWith("error"))
                    {
                        // A line that does not start with "error" and is not numeric throws
                        // NumberFormatException, which the generic handler reports.
                        itsProcessRandomNo = Double.parseDouble(aTempStr);
                    }
                    else
                    {
                        if(aTempStr.indexOf("errormsg=") != -1)
                        {
                            // Keeps the text after "errormsg=", for example "error errormsg=Bad
                            // input" gives "Bad input".
                            itsErrorMsg = aTempStr.substring(aTempStr.indexOf("errormsg=")+"errormsg=".length());
                        }
                    }
                }

                processFlag = false;
                return;
            }
            // fragment creation
            else if (itsIsFrag == 1)
            {
                itsConnection.setRequestProperty("Accept-Encoding", "compress");
                itsConnection.setRequestMethod("GET");

                // No request is sent here; the manager drives the fragment request through this
                // same connection, for example through getFragmentFile.
                itsGalmetiaSrchAnalysisManager.launchFragments();

            }
            else
            {
                return;
            }
        }
        catch (FileNotFoundException fe)
        {
            processFlag = false;

            // The shared error flag lets only the first failing thread show a dialog, so parallel
            // failures do not pile up messages.
            if (!itsTopFrame.getErrorFlag())
            {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_NOT_FOUND"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try
                {
                    itsTopFrame.getSearchThread();
                    // destroy throws IllegalThreadStateException while threads in the group are
                    // still alive, so that exception is caught and ignored.
                    Thread.currentThread().getThreadGroup().destroy();
                }
                catch (IllegalThreadStateException e1)
                {
                }
            }

        }
        catch (NullPointerException ne)
        {
            processFlag = false;
            ne.printStackTrace();
            if (!itsTopFrame.getErrorFlag())
            {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try
                {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                }
                catch (IllegalThreadStateException e1)
                {
                }
            }

        }
        catch (java.io.IOException ne)
        {
            processFlag = false;
            ne.printStackTrace();
            if (!itsTopFrame.getErrorFlag())
            {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try
                {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                }
                catch (IllegalThreadStateException e1)
                {
                }
            }
        }
        catch (IllegalThreadStateException ise)
        {
            return;
        }
        catch (Exception e)
        {
            processFlag = false;
            e.printStackTrace();
            if (!itsTopFrame.getErrorFlag())
            {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try
                {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                }
                catch (IllegalThreadStateException e1)
                {
                }
            }
        }
    }

    /**
     * <b>Description:</b><br/>
     * This method returns Response code value.<br/>
     * 
     * @return Response code value.
     */
    public int getResponseCodeVal()
    {
        // Stays 0 when no response code could be read, so callers cannot tell that apart from a
        // missing reply.
        int aResponseCode = 0;
        try
        {
            aResponseCode = itsConnection.getResponseCode();
        }
        catch (IOException aioe)
        {
            aioe.printStackTrace();
        }

        return aResponseCode;
    }

    /**
     * <b>Description:</b><br/>
     * This method returns Input stream.<br/>
     * 
     * @return Input stream.
     */
    public InputStream getInputStreamFromCon()
    {
        InputStream aInputStream = null;
        try
        {
            aInputStream = itsConnection.getInputStream();
            // getInputStream is called twice; HttpURLConnection hands back the same stream after
            // the request has been sent.
            itsInputStream = itsConnection.getInputStream();
            return itsInputStream;
        }
        catch (FileNotFoundException fe)
        {
            processFlag = false;

            if (!itsTopFrame.getErrorFlag())
            {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_NOT_FOUND"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try
                {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                }
                catch (IllegalThreadStateException e1)
                {
                }
            }
            return null;

        }
        catch (java.io.IOException ne)
        {
            processFlag = false;
            ne.printStackTrace();
            if (!itsTopFrame.getErrorFlag())
            {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try
                {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                }
                catch (IllegalThreadStateException e1)
                {
                }
            }
            return null;

        }
    }

    /**
     * Saves the fragment reply from the current connection to the temp output file and returns its
     * path, or null after showing an error.
     */
    public String getFragmentFile()
    {
        InputStream aInputStream = null;
        try
        {
            String aOutputFilePath = System.getProperty("user.dir")
                    + System.getProperty("file.separator") + Utility.getTempFolderString()
                    + System.getProperty("file.separator")
                    + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

            itsInputStream = itsConnection.getInputStream();

            URLZipFileCreater aZipper = new URLZipFileCreater();
            aZipper.getFileFromStream(itsInputStream, aOutputFilePath);

            return aOutputFilePath;

        }
        catch (FileNotFoundException fe)
        {
            processFlag = false;

            if (!itsTopFrame.getErrorFlag())
            {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_NOT_FOUND"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try
                {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                }
                catch (IllegalThreadStateException e1)
                {
                }
            }
            return null;

        }
        catch (java.io.IOException ne)
        {
            processFlag = false;
            ne.printStackTrace();
            if (!itsTopFrame.getErrorFlag())
            {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try
                {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                }
                catch (IllegalThreadStateException e1)
                {
                }
            }
            return null;

        }
    }

    /**
     * <b>Description:</b><br/>
     * This method returns process is still running or not.<br/>
     * 
     * @return true if process is still running.
     */
    public boolean processFlagStatus()
    {
        return processFlag;
    }

    /**
     * <b>Description:</b><br/>
     * this method sets the process status ture or false.<br/>
     * 
     * @param theStatus
     *            true if process is still running.
     */
    public void setProcessFlagStatus(final boolean theStatus)
    {
        processFlag = theStatus;
    }

    @Override
    public void run()
    {
        searchGlycans();
    }

    public GalmetiaSrchAnalysisManager getGalmetiaSrchAnalysisManager()
    {
        return itsGalmetiaSrchAnalysisManager;
    }

    /**
     * <b>Description:</b><br/>
     * This method gets fragment details.<br/>
     * 
     * @return inputstream of the file.
     */
    public InputStream getFragDetailInputStream(final String theUrl,
            final boolean theIsToBeCompressed)
    {
        InputStream aInputStream = null;
        try
        {
            // This replaces the shared connection, so it must not run while searchGlycans or
            // getFragmentFile are still using the old one.
            URL url = new URL(theUrl);
            if (ServerInfo.IS_HTTPS_PROTOCOL)
            {
                itsConnection = (HttpsURLConnection)url.openConnection();
                ((HttpsURLConnection)itsConnection).setHostnameVerifier(new CustomHostnameVerifier());
            }
            else
            {
                itsConnection = (HttpURLConnection)url.openConnection();
            }
            itsConnection.setRequestMethod("GET");
            itsConnection.setDoOutput(true);
            itsConnection.setDoInput(true);           
            itsConnection.setRequestProperty("Content-Type", "text/xml");
            if (theIsToBeCompressed)
            {
                itsConnection.setRequestProperty("Accept-Encoding", "compress");
            }
            itsConnection.setUseCaches(false);

            aInputStream = itsConnection.getInputStream();

            itsInputStream = itsConnection.getInputStream();

            // A connection never returns a null stream; failures throw and end up in the catch,
            // which returns null.
            while (itsInputStream == null)
            {
                itsInputStream = itsConnection.getInputStream();

            }
            return itsInputStream;
        }
        catch (Exception fe)
        {
            fe.printStackTrace();
            return aInputStream;
        }

    }

    public double getProcessRandomNo()
    {
        return itsProcessRandomNo;
    }
    
    public int getErrorCodeNo()
    {
        return itsErrorCodeNo;
    }
    
    public String getErrorMsg()
    {
        return itsErrorMsg;
    }

    // sends the number of received high throughput files back to the server
    private void sendHTPFeedBackToServer(final int theFileCount) throws Exception
    {
        // The feedback is added as an extra query parameter, starting the query string when
        // itsURLStr has none; for example a count of 3 appends "&feedback=3" or "?feedback=3".
        String aURL = itsURLStr + (itsURLStr.indexOf("?") != -1 ? "&" : "?") + "feedback=" + theFileCount;

        URL url = new URL(aURL);
        HttpURLConnection aConnection = null;
        if (ServerInfo.IS_HTTPS_PROTOCOL)
        {
            aConnection = (HttpsURLConnection)url.openConnection();
            ((HttpsURLConnection)aConnection).setHostnameVerifier(new CustomHostnameVerifier());
        }
        else
        {
            aConnection = (HttpURLConnection)url.openConnection();
        }

        aConnection.setDoOutput(true);
        aConnection.setDoInput(true);
        aConnection.setRequestProperty("Content-Type", "text/xml");
        aConnection.setUseCaches(false);

        aConnection.setRequestMethod("GET");

        // Reading the header sends the feedback request; its Status value is only logged.
        if (aConnection.getHeaderField("Status") != null)
        {
            Debug.println(aURL + "\nFeedBack Status: " + aConnection.getHeaderField("Status"));
        }

    }

    /**
     * Provides a connection to the server for accessing results.
     * Query is sent with theRequest as the URL of the servlet that has to be accessed for results.
     * theURLParameters hold the key-value pairs that are posted to the servlet, if any.
     * @param theRequest is the servlet URL of the server
     * @param theURLParameters is the paramater list
     * @param theFilePath is the directory the received files are extracted to
     * @return The filecount after extracting the files to the given directory, or -1 if the
     *         server answered with a status header.
     * @throws Exception in case a connection cannot be established.
     */
    public int getHTPResultsOutput(final String theRequest, final String theURLParameters, final String theFilePath)
            throws Exception
    {
        URL aURL = new URL(theRequest);
        HttpURLConnection aConnection = null; 
        if (ServerInfo.IS_HTTPS_PROTOCOL)
        {
            aConnection = (HttpsURLConnection)aURL.openConnection();
            ((HttpsURLConnection)aConnection).setHostnameVerifier(new CustomHostnameVerifier());
        }
        else
        {
            aConnection = (HttpURLConnection) aURL.openConnection();
        }
        aConnection.setDoOutput(true);
        aConnection.setDoInput(true);
        // Redirects are turned off, so a redirect reply is read as the answer itself.
        aConnection.setInstanceFollowRedirects(false);
        aConnection.setRequestMethod("POST");
        aConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        aConnection.setRequestProperty("charset", "utf-8");
        // Content-Length comes from the platform default byte count, while writeBytes sends only
        // the low byte of each char, so both agree only for single-byte text.
        aConnection.setRequestProperty("Content-Length", "" + Integer.toString(theURLParameters.getBytes().length));
        aConnection.setUseCaches(false);

        DataOutputStream wr = new DataOutputStream(aConnection.getOutputStream());
        wr.writeBytes(theURLParameters);
        wr.flush();
        wr.close();

        // Reading this header sends the POST; a Status header means results are pending, so -1 is
        // returned and isContinue is set.
        if (aConnection.getHeaderField("Status") != null)
        {
            isContinue = true;
            processFlag = false;
            return -1;
        }
        else
        {
            isContinue = false;
            Utility.clearHighThroughputFolder();

            URLZipFileCreater aZipper = new URLZipFileCreater();
            int aFileCount = aZipper.getZippedFileFromStream(aConnection.getInputStream(), theFilePath);

            processFlag = false;

            sendHTPFeedBackToServer(aFileCount);
            aConnection.disconnect();
            return aFileCount;
        }
    }

}

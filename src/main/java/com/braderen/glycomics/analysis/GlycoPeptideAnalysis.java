/*
 * Runs a glycopeptide search on a background thread. The parameter DOM document is written to a
 * request XML file in the temp folder and gzipped, and the bytes are posted to itsURLStr over HTTP
 * or HTTPS. The response stream goes to URLZipFileCreater, which writes the glycopeptide output,
 * glycopeptide mapping and peptide mapping files. processFlag starts true and is set false on
 * completion and in every error handler except the one for IllegalThreadStateException.
 * itsSearchCancel can be set from outside to skip writing results, and any handled failure also
 * sets it true.
 */
package com.braderen.glycomics.analysis;

import com.braderen.glycomics.manager.GlycoPeptideSearchManager;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;

public class GlycoPeptideAnalysis implements Runnable
{
    private String itsURLStr;
    private Document itsParamDoc;
    /**
     * Kept as a field rather than a local, but only searchGlycoPeptides uses it.
     */
    private HttpURLConnection itsConnection;
    private boolean processFlag = true;
    private TopFrame itsTopFrame;
    private GlycoPeptideSearchManager itsGlycoPeptideSearchManager;
    /**
     * Read only once, after the response stream is obtained, so a cancel set later does not stop
     * the result files from being written.
     */
    private boolean itsSearchCancel;
    
    public GlycoPeptideAnalysis(TopFrame theTopFrame,String theURLStr,Document theParamDoc)
    {
        itsTopFrame = theTopFrame;
        itsURLStr = theURLStr;
        itsParamDoc = theParamDoc;
    }
    
    /**
     * Delegates directly, so all network and file work happens on whichever thread calls run.
     */
    public void run()
    {
        searchGlycoPeptides();
        
    }
    
    private void searchGlycoPeptides()
    {
        try
        {
            URL url = new URL(itsURLStr);
            // The flag must match the URL scheme: with the flag true and an http URL, the cast
            // throws ClassCastException, and the generic handler reports it as OTHER_ERROR.
            if(ServerInfo.IS_HTTPS_PROTOCOL){
                itsConnection = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection)itsConnection).setHostnameVerifier(new CustomHostnameVerifier());
            }else{
                itsConnection = (HttpURLConnection) url.openConnection(); 
            }
            // All request properties and the method must be set before getOutputStream connects;
            // setting them afterwards throws IllegalStateException.
            itsConnection.setDoOutput(true);
            itsConnection.setDoInput(true); 
            itsConnection.setRequestProperty( "Content-Type", "text/xml" );
            itsConnection.setRequestProperty("Accept-Encoding", "compress");
            itsConnection.setUseCaches(false);
            itsConnection.setRequestMethod("POST");
            OutputStream aOutputStream = itsConnection.getOutputStream();
            XMLHandler aXMLHandler = new XMLHandler();
            // Ends with a separator so that file names such as Request.xml can be appended
            // directly.
            String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") +
                            Utility.getTempFolderString()+System.getProperty("file.separator");
                        
            //Write the Request.xml file from the given document
            aXMLHandler.writeDocumentToFile(itsParamDoc, aFilePath);
            
            //Compress Request.xml into Request.gzip
            FileCompresser aFileCompresser = new FileCompresser();
            aFileCompresser.compressFileToGZip(aFilePath + "Request.xml", aFilePath + "Request.gzip");
            
            //Send the compressed request to the server
            byte[] abyte = aFileCompresser.getFile(aFilePath + "Request.gzip");            
            // The whole gzip file is read into memory and sent in one write, and closing the
            // stream completes the request body before the response is read.
            aOutputStream.write(abyte);
            aOutputStream.close();
            BufferedReader aReader = null;            
            String aGlycoPeptideOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator")+Utility.getTempFolderString()+ System.getProperty("file.separator")+ FileBundle.getValue("GLYCOPEPTIDE_SRCH_OUTPUT_FILE");
            String aGlycoPeptideMappingFilePath = System.getProperty("user.dir") + System.getProperty("file.separator")+Utility.getTempFolderString()+ System.getProperty("file.separator") + FileBundle.getValue("GLYCOPEPTIDE_MAPPING_OUTPUT_FILE");
            // Unlike the two temp-folder outputs, the peptide mapping file goes under the current
            // project's database path.
            String aPeptideMappingFilePath = itsTopFrame.getProjectManager().getProjectInfo().getDatabasePath()+System.getProperty("file.separator")+FileBundle.getValue("PEPTIDE_OUTPUT_FILE");
            // HttpURLConnection throws FileNotFoundException here for a 404 response and
            // IOException for other error statuses, which selects the handler below.
            InputStream aInputStream = itsConnection.getInputStream();
            if(!itsSearchCancel){
                URLZipFileCreater aZipper = new URLZipFileCreater();
                aZipper.getGlycoPeptideFileFromStream(aInputStream, aGlycoPeptideOutputFilePath, aGlycoPeptideMappingFilePath,aPeptideMappingFilePath);
            }
            // The request files are deleted only on this path, so an exception earlier leaves
            // Request.xml and Request.gzip in the temp folder.
            File aRequestXMLfile = new File(aFilePath + "Request.xml");
            File aRequestzipfile = new File(aFilePath + "Request.gzip");
            aRequestzipfile.delete();
            aRequestXMLfile.delete();
            
            processFlag = false;
            aInputStream.close();
        }catch(FileNotFoundException fe){
            fe.printStackTrace();
            processFlag = false;
            itsSearchCancel = true;
            // The error flag lives on the shared frame, so only the first failing task shows a
            // dialog. Later failures skip it and simply leave the method.
            if(!itsTopFrame.getErrorFlag()){
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_NOT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                try{
                    itsTopFrame.getSearchThread();
                    // ThreadGroup.destroy throws IllegalThreadStateException when the group still
                    // has threads or was already destroyed. That exception is caught and ignored,
                    // and the method returns.
                    Thread.currentThread().getThreadGroup().destroy();
                }catch(IllegalThreadStateException ie){}
                return;
            }
        }catch(NullPointerException ne){
            ne.printStackTrace();
            processFlag = false;
            itsSearchCancel = true;
            ne.printStackTrace();
            if(!itsTopFrame.getErrorFlag()){
                itsTopFrame.setErrorFlag(true);                
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                try{
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                }catch(IllegalThreadStateException ie){}
                return;
            }
        }catch(IOException ne){
            ne.printStackTrace();
            processFlag = false;
            itsSearchCancel = true;
            ne.printStackTrace();
            if(!itsTopFrame.getErrorFlag()){
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                try{
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                }catch(IllegalThreadStateException ie){}
                return;
            }
        }catch(IllegalThreadStateException ie){}
        catch(Exception e){
            processFlag = false;
            itsSearchCancel = true;
            e.printStackTrace();
            if(!itsTopFrame.getErrorFlag()){
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                try{
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                }catch(IllegalThreadStateException ie){}
                return;
            }
        }
    }
    /**
     * @return Returns the processFlag.
     */
    public boolean getProcessFlagStatus() {
        // True while the search is running or was never finished by a handler, and false once it
        // has ended.
        return processFlag;
    }

    /**
     * @return Returns the itsSearchCancel.
     */
    public boolean isSearchCancel() {
        return itsSearchCancel;
    }

    /**
     * @param itsSearchCancel The itsSearchCancel to set.
     */
    public void setSearchCancel(boolean itsSearchCancel) {
        // Only effective when called before searchGlycoPeptides reaches its cancel check.
        this.itsSearchCancel = itsSearchCancel;
    }
    /**
     * @param processFlag The processFlag to set.
     */
    public void setProcessFlag(boolean processFlag) {
        this.processFlag = processFlag;
    }
}

/*
 * Downloads protein or enzyme data from itsURLStr on a background thread and loads it into the
 * local database. An itsUpdateType of 1 sends the response to the protein parameter file in the
 * temp folder, and any other value sends it to the enzyme parameter file under the Data folder.
 * When URLZipFileCreater reports that the file was written, the protein update manager's
 * updateProteins runs for either type. For non-1 types, EnzymeXMLParser results are also stored
 * through ProteinDataBase.updateEnzymeInfo. processFlag, itsSearchCancel and the frame's error
 * flag work as in the glycopeptide search.
 */
package com.braderen.glycomics.analysis;

import com.braderen.glycomics.control.EnzymeXMLParser;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class ProteinUpdateAnalysis implements Runnable{
    
    private String itsURLStr;
    private boolean processFlag = true;
    private TopFrame itsTopFrame;
    private boolean itsSearchCancel;
    /**
     * Only the value 1 is tested; every other value takes the enzyme path.
     */
    private int itsUpdateType;
    
    public ProteinUpdateAnalysis(TopFrame theTopFrame,String theURLStr,int theUpdateType)
    {
        itsTopFrame = theTopFrame;
        itsURLStr = theURLStr;
        itsUpdateType = theUpdateType;
    }
    
    public void run()
    {
        searchProteins();
        
    }
    
    private void searchProteins()
    {
        
        try
        {
            URL url = new URL(itsURLStr);
            // No method or properties are set, so this is a plain GET, and getInputStream throws
            // FileNotFoundException on a 404.
            HttpURLConnection aConnection = (HttpURLConnection) url.openConnection();
            InputStream aInputStream = aConnection.getInputStream();
            
            //created file path to store the output file for protein 
            String aFilePath= "";
            // Holds exactly one path, the target file for the chosen update type.
            List aXMLFilePath = new ArrayList();
            
            //update type 1 updates proteins, any other type updates enzymes
            if(1 == itsUpdateType){
                aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator")+ Utility.getTempFolderString()+System.getProperty("file.separator");
                aXMLFilePath.add(aFilePath+ FileBundle.getValue("PROTEIN_PARAMETER_FILE"));   
            }else{
                aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator")+ "Data"+System.getProperty("file.separator");
                File aFile = new File(aFilePath);
                // File.delete removes a directory only when it is empty, and its result is not
                // checked, so a populated Data folder stays in place.
                if(aFile.exists()){
                    aFile.delete();
                }
                aXMLFilePath.add(aFilePath+ FileBundle.getValue("ENZYME_PARAMETER_FILE"));
            }
            
            //Create object for the url zip file creater
            URLZipFileCreater aUrlZipFileCreater = new URLZipFileCreater();
            // Both keep these defaults when cancelled, so a cancelled run shows no message.
            boolean isGenerated = false;
            String aMsg = "";
            if(!itsSearchCancel){
                isGenerated = aUrlZipFileCreater.getProteinFileFromStream(aInputStream, aXMLFilePath);
                //if the file was generated from the server, update the protein tables in the database
                if(isGenerated){
                    // Runs for both update types whenever the file was generated, not only for
                    // type 1.
                    aMsg = itsTopFrame.getProteinUpdateManager().updateProteins();
                }
                // Enzyme parsing and storage run whether or not isGenerated is true.
                if (itsUpdateType != 1){
                    //call to the parse enzyme info method to get all enzyme information
                    EnzymeXMLParser aEnzymeXMLParser = new EnzymeXMLParser();
                    //store the parsed enzyme information in the database
                    ProteinDataBase.updateEnzymeInfo(aEnzymeXMLParser.parseEnzymeInfo());
                }
            }
            
            processFlag = false;
            aInputStream.close();
            // An empty message, as from a cancelled run or a failed generation, shows no dialog.
            // An InterruptedException from the sleep falls to the generic handler.
            if(aMsg.length()>0){
            	//sleep for 500 ms
            	Thread.sleep(500);
                JOptionPane.showMessageDialog(itsTopFrame, aMsg, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            }
        }catch(FileNotFoundException fe){
            fe.printStackTrace();
            processFlag = false;
            itsSearchCancel = true;
            if(!itsTopFrame.getErrorFlag()){
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_NOT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                try{
                    itsTopFrame.getSearchThread();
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
            itsTopFrame.setErrorFlag(true);
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            try{
                itsTopFrame.getSearchThread();
                Thread.currentThread().getThreadGroup().destroy();
            }catch(IllegalThreadStateException ie){}
            return;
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
        // False once searchProteins has finished or a handler, other than the ignored thread-state
        // one, has run.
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
        // Has an effect only if set before searchProteins reaches its cancel check.
        this.itsSearchCancel = itsSearchCancel;
    }
    /**
     * @param processFlag The processFlag to set.
     */
    public void setProcessFlag(boolean processFlag) {
        this.processFlag = processFlag;
    }

}

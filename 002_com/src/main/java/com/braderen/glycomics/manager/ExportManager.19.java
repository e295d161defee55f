package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ExportProfileParam;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.ExportProfileDataDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.List;
import javax.swing.JOptionPane;

/**
 * Drives the export of a profile's data to a tab-separated text file. The options dialog runs on
 * the calling thread, and the file is written on a separate worker thread.
 */
public class ExportManager implements Runnable
{
    
    /**
     * Top Frame object.
     */
    private TopFrame itsTopFrame;
        
   /**
     * Exports profile data results.
     *
     * @param theProfileNumber Profile number.
     */
    public void exportProfileDataResults(final int theProfileNumber)
    {
        try
        {
            boolean aIsProfileTreeNode = false;
            boolean isRetentionDriftTimeAvailable = false;
            boolean isNoOfHitsAvailable = false;
            boolean isAgilentProfile = false;
        
            // The selected node's type decides which column set both the dialog and the worker
            // use. Tree-node profiles get drift time but no file name, adduct, MS/MS or isotope
            // columns.
            if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
            {
                final List aProfileTypeInfoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileTypeInfoList(theProfileNumber);
                final int aProfileType = (Integer) aProfileTypeInfoList.get(0);
                final String aFileType = aProfileTypeInfoList.get(1).toString();
                
                // The profile type codes and file type names are matched exactly. Any other
                // combination leaves both retention/drift and the Agilent flag false.
                if(aProfileType == 4 
                        && aFileType.equals(MenuBundle.getValue("MSE_FILE_FILTER_NAME")))
                {
                    isRetentionDriftTimeAvailable = true;
                }
                else if(aProfileType == 9 
                        && aFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")))
                {
                    isAgilentProfile = true;
                }
                aIsProfileTreeNode = true;
            }
            else
            {
                isAgilentProfile = false;
                aIsProfileTreeNode = false;
            }        
        
            final int aMSLevel = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(theProfileNumber).getMSLevel();
            // Number of hits is offered only for MS level 0 or 1. At those levels a non-tree-node
            // profile also gets retention time, whatever its type.
            if(aMSLevel == 0 || aMSLevel == 1)
            {
                isNoOfHitsAvailable = true;
                        
                if(!aIsProfileTreeNode)
                {
                    isRetentionDriftTimeAvailable = true;
                }                
            }
            
            final String aDataFilePath = System.getProperty("user.dir") 
            + System.getProperty("file.separator") + MenuBundle.getValue("DATA_FILES_FOLDER") 
            + System.getProperty("file.separator") + FileBundle.getValue("EXPORT_PROFILE_PARAM_FILE");
        
            // Returns null when the settings file is missing or unreadable. The dialog is then
            // built with a null parameter object instead of the options saved last time.
            final ExportProfileParam aExportProfileParam = (ExportProfileParam) readObjectFromFile(aDataFilePath);
            final String aHelpFileName = "";
            final ExportProfileDataDlg aExportProfileDataDlg = new ExportProfileDataDlg(itsTopFrame, aExportProfileParam, isRetentionDriftTimeAvailable, isNoOfHitsAvailable, aHelpFileName, isAgilentProfile, aIsProfileTreeNode, aMSLevel);
            final int aOption = aExportProfileDataDlg.showDlg();
            
            if(aOption == 0)
            {
                final SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE, MenuBundle.getValue(""));
                // The worker gets the path of the settings file so it can save the chosen options
                // back to the same file that was read above.
                final ExportProfileDataResultsPrgBarClass aExportProfileDataResultsPrgBarClass = new ExportProfileDataResultsPrgBarClass(aSGPrgBarDlg, aExportProfileDataDlg.getExportProfileParam(), theProfileNumber, aDataFilePath, aMSLevel, aIsProfileTreeNode);      
                final Thread aProcessThread = new Thread(aExportProfileDataResultsPrgBarClass);
                // The thread is started before the progress dialog is shown. showSGProgressBarDlg
                // is expected to block, so starting it afterwards would delay the export until the
                // dialog closed.
                aProcessThread.start();
                // The stop/close button stays disabled until setProgressBarProperties relabels it.
                // The export cannot be cancelled midway.
                aSGPrgBarDlg.disableStopOrCloseButton();
                aSGPrgBarDlg.showSGProgressBarDlg();
            }
        }
        catch(final Exception theEx)
        {
            theEx.printStackTrace();
        }
    }

    /**
     * Reads object from file.
     * 
     * @param theFilePath File path.
     * 
     * @return Object.
     */
    private Object readObjectFromFile(final String theFilePath)
    {
        final ObjectInputStream aIn;
        try
        {            
            aIn = new ObjectInputStream(new FileInputStream(theFilePath));            
            final Object aReadObject = aIn.readObject();
          
            return aReadObject;
        }
        catch (final Exception theEx)
        {
            // Any failure, including a missing file or an unknown class, yields null rather than
            // an exception.
            return null;
        }
    }
    
    /**
     * Writes object to the file.
     * 
     * @param theObject Object.
     * @param theFilePath File path.
     */
    private void writeObjectToFile(final Object theObject, final String theFilePath)
    {
        final ObjectOutputStream aOut;
        try
        {            
            aOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
            aOut.writeObject(theObject);
            aOut.flush();
            // The stream is closed only when writing succeeds.
            aOut.close();
        }
        catch (final Exception theEx)
        {
            theEx.printStackTrace();
        }
    }
   
    /**
    * Export profile data results progress bar class.
    */
    private class ExportProfileDataResultsPrgBarClass implements Runnable
    {
        /**
         * SGProgressBarDialog
         */
        private SGProgressBarDlg itsSGProgressBarDlg;
        /**
         * Profile number.
         */
        private int itsProfileNumber;
        /**
         * Export profile parameter object.
         */
        private ExportProfileParam itsExportProfileParam;
        /**
         * MSLevel.
         */
        private int itsMSLevel;
        /**
         * Data file path.
         */
        private String itsDataFilePath;
        /**
         * Is profile tree node.
         */
        private boolean itsIsProfileTreeNode;
        
        /**
         * Creates a new instance of ExportProfileDataResultsPrgBarClass.
         *
         * @param theSGProgressBarDlg Progress bar dialog.
         * @param theExportProfileParam Export profile parameter object.
         * @param theProfileNumber Profile number.
         * @param theDataFilePath Data file path.
         * @param theMSLevel MSLevel.
         * @param theIsProfileTreeNode Is profile tree node.
         */
        public ExportProfileDataResultsPrgBarClass(SGProgressBarDlg theSGProgressBarDlg, ExportProfileParam theExportProfileParam, int theProfileNumber, String theDataFilePath, int theMSLevel, boolean theIsProfileTreeNode) 
        {
            itsSGProgressBarDlg = theSGProgressBarDlg;
            itsExportProfileParam = theExportProfileParam;
            itsProfileNumber = theProfileNumber;
            itsDataFilePath = theDataFilePath; 
            itsMSLevel = theMSLevel;
            itsIsProfileTreeNode = theIsProfileTreeNode;
        }

        /**
         * Runs thread.
         */
        public void run()
        {
            try
            {                
                final String aExportFilePath = itsExportProfileParam.getFilePath();
                // Keeps everything up to and including the last separator, e.g. "C:\out\a.txt"
                // gives "C:\out\". If the path has no separator, lastIndexOf returns -1 and the
                // folder path is "".
                final String aExportFolderPath = aExportFilePath.substring(0, aExportFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);
                final File aExportFolder = new File(aExportFolderPath);
                final File aReportFile = new File(aExportFilePath);
                if(!aExportFolder.exists())
                {
                    aExportFolder.mkdirs();
                }
                
                // FileWriter throws FileNotFoundException when the file cannot be opened for
                // writing. The handler below reports that case with the file-is-open message.
                final BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));
                final String aTabSeparator = new String("\t");

                // The header and the row writers must test the same flags, in the same order and
                // under the same MS-level conditions. Otherwise the values no longer sit under
                // their headings.
                if(itsIsProfileTreeNode)
                {
                    if(itsExportProfileParam.getMBYZ())
                    {
                        aFileWriter.write(MenuBundle.getValue("M_BY_Z") + aTabSeparator);
                    }
                    if(itsExportProfileParam.getRetentionTime())
                    {
                        aFileWriter.write(MenuBundle.getValue("RETENTION_TIME") + aTabSeparator);
                    }
                    if(itsExportProfileParam.getDriftTime())
                    {
                        aFileWriter.write(MenuBundle.getValue("DRIFT_TIME") + aTabSeparator);
                    }
                    if(itsExportProfileParam.getIntensity())
                    {
                        aFileWriter.write(MenuBundle.getValue("INTENSITY") + aTabSeparator);
                    }
                    if(itsExportProfileParam.getChargeState())
                    {
                        aFileWriter.write(MenuBundle.getValue("CHARGE_STATE_LBL") + aTabSeparator);
                    }
                    // This MS-level test must match the one in the tree-node row loop, so the hits
                    // column appears in both places or in neither.
                    if(itsMSLevel == 0 || itsMSLevel == 1)
                    {
                        if(itsExportProfileParam.getNoOfHits())
                        {
                            aFileWriter.write(MenuBundle.getValue("NO_OF_HITS") + aTabSeparator);
                        }
                    }            
                }
                else
                {
                    if(itsMSLevel == 0 || itsMSLevel == 1)
                    {
                        if(itsExportProfileParam.getMBYZ())
                        {
                            aFileWriter.write(MenuBundle.getValue("M_BY_Z") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getRetentionTime())
                        {
                            aFileWriter.write(MenuBundle.getValue("RETENTION_TIME") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getFileName())
                        {
                            aFileWriter.write(MenuBundle.getValue("FILE_NAME") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getAdduct())
                        {
                            aFileWriter.write(MenuBundle.getValue("ADDUCT_LBL") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getIntensity())
                        {
                            aFileWriter.write(MenuBundle.getValue("INTENSITY") + aTabSeparator); 
                        }
                        if(itsExportProfileParam.getChargeState())
                        {
                            aFileWriter.write(MenuBundle.getValue("CHARGE_STATE_LBL") + aTabSeparator); 
                        }
                        if(itsExportProfileParam.getNoOfHits())
                        {
                            aFileWriter.write(MenuBundle.getValue("NO_OF_HITS") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getMSMSDataFiles())
                        {
                            aFileWriter.write(MenuBundle.getValue("NO_OF_MS_BY_MS_HITS_LABEL") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getIsotopeLabel())
                        {
                            aFileWriter.write(MenuBundle.getValue("ISOTOPE_LEVEL_LBL") + aTabSeparator);
                        }
                    }
                    else
                    {
                        if(itsExportProfileParam.getMBYZ())
                        {
                            aFileWriter.write(MenuBundle.getValue("M_BY_Z") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getIntensity())
                        {
                            aFileWriter.write(MenuBundle.getValue("INTENSITY") + aTabSeparator); 
                        }
                        if(itsExportProfileParam.getChargeState())
                        {
                            aFileWriter.write(MenuBundle.getValue("CHARGE_STATE_LBL") + aTabSeparator); 
                        }
                    }
                }
                
                // Each header cell and each value ends with a tab, so every line carries a
                // trailing tab before the newline.
                aFileWriter.newLine();

                // All lists are read by the same index i, and the loops run to the m/z list size.
                // Every list used for a selected column must be at least that long, or get(i)
                // throws and the file is left incomplete.
                final ProfileDetails aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDetailsObject(itsProfileNumber);
                final List aMByZList = aProfileDetails.getMByZList();
                final List aRetentionTimeList = aProfileDetails.getRetentionTimeList();
                final List aDriftTimeList = aProfileDetails.getDriftTimeList();
                final List aIntensityList = aProfileDetails.getIntensityList();
                final List aChargeStateList = aProfileDetails.getChargeList();    
                final List aNoOfHitsList = aProfileDetails.getNoOfHitsList();
                
                // These four lists stay null for tree-node profiles. They are only read in the
                // non-tree-node branch, which fetches them.
                List aFileNameList = null;
                List aAdductList = null;
                List aMSMSDataFileList = null;
                List aIsotopeLabelList = null;
                if(!itsIsProfileTreeNode)
                {
                    aFileNameList = aProfileDetails.getBaseFileNameList();
                    aAdductList = aProfileDetails.getIonTypeList();
                    aMSMSDataFileList = aProfileDetails.getMatchedMSMSDataFileCountList();
                    aIsotopeLabelList = aProfileDetails.getIsotopeLabelList();
                }
                // Prints at least one and at most four decimals. For example, 2 becomes "2.0" and
                // 1234.56789 becomes "1234.5679".
                final DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

                if(itsIsProfileTreeNode)
                {
                    for(int i = 0; i < aMByZList.size(); i++)
                    {
                        if(itsExportProfileParam.getMBYZ())
                        {
                            aFileWriter.write(aDecimalFormat.format(aMByZList.get(i)) + aTabSeparator);
                        }
                        if(itsExportProfileParam.getRetentionTime())
                        {
                            // A retention time of zero or less is written as an empty cell. The
                            // trailing tab is still written, so the following columns keep their
                            // place.
                            if((Double) aRetentionTimeList.get(i) > 0)
                            {
                                aFileWriter.write(aDecimalFormat.format(aRetentionTimeList.get(i)) + aTabSeparator);
                            }
                            else
                            {
                                aFileWriter.write(aTabSeparator);
                            }
                        }
                        if(itsExportProfileParam.getDriftTime())
                        {
                            aFileWriter.write(aDecimalFormat.format(aDriftTimeList.get(i)) + aTabSeparator);
                        }
                        if(itsExportProfileParam.getIntensity())
                        {
                            aFileWriter.write(aDecimalFormat.format(aIntensityList.get(i)) + aTabSeparator);
                        }

                        if(itsExportProfileParam.getChargeState())
                        {
                            // Drops the first and last character of the charge value's text, e.g.
                            // "[2]" becomes "2". Text shorter than two characters throws here,
                            // because this branch has no length check.
                            aFileWriter.write(aChargeStateList.get(i).toString().substring(1, aChargeStateList.get(i).toString().length()-1) + aTabSeparator); 
                        }
                        if(itsMSLevel == 0 || itsMSLevel == 1)
                        {
                            if(itsExportProfileParam.getNoOfHits())
                            {
                                aFileWriter.write(aNoOfHitsList.get(i) + aTabSeparator);
                            }
                        }            
                        aFileWriter.newLine();
                    }
                    // The chosen options are saved for the next export only on the tree-node path.
                    // The other paths leave the settings file as it was.
                    writeObjectToFile(itsExportProfileParam, itsDataFilePath);
                }
                else
                {
                    if(itsMSLevel == 0 || itsMSLevel == 1)
                    {
                        for(int i = 0; i < aMByZList.size(); i++)
                        {
                            if(itsExportProfileParam.getMBYZ())
                            {
                                aFileWriter.write(aDecimalFormat.format(aMByZList.get(i)) + aTabSeparator);
                            }
                            if(itsExportProfileParam.getRetentionTime())
                            {
                                if((Double) aRetentionTimeList.get(i) > 0)
                                {
                                   aFileWriter.write(aDecimalFormat.format(aRetentionTimeList.get(i)) + aTabSeparator); 
                                   }
                                else
                                {
                                    aFileWriter.write(aTabSeparator);
                                }                                
                            }
                            if(itsExportProfileParam.getFileName())
                            {
                                aFileWriter.write(aFileNameList.get(i) + aTabSeparator);
                            }
                            if(itsExportProfileParam.getAdduct())
                            {
                                // An adduct of "NA" is written as an empty cell rather than the
                                // literal text.
                                if(aAdductList.get(i).toString().equals("NA"))
                                {
                                    aFileWriter.write(aTabSeparator);
                                }
                                else
                                {
                                    aFileWriter.write(aAdductList.get(i) + aTabSeparator);
                                }
                            }
                            if(itsExportProfileParam.getIntensity())
                            {
                                aFileWriter.write(aDecimalFormat.format(aIntensityList.get(i)) + aTabSeparator);
                            }

                            if(itsExportProfileParam.getChargeState())
                            {
                                aFileWriter.write(aChargeStateList.get(i).toString().substring(1, aChargeStateList.get(i).toString().length()-1) + aTabSeparator);
                            }
                            if(itsExportProfileParam.getNoOfHits())
                            {
                                aFileWriter.write(aNoOfHitsList.get(i) + aTabSeparator);
                            }
                            if(itsExportProfileParam.getMSMSDataFiles())
                            {
                                aFileWriter.write(aMSMSDataFileList.get(i) + aTabSeparator);    
                            }
                            if(itsExportProfileParam.getIsotopeLabel())
                            {
                                aFileWriter.write(aIsotopeLabelList.get(i) + aTabSeparator);
                            }
                            aFileWriter.newLine();
                        }
                    }
                    else
                    {
                        for(int i = 0; i < aMByZList.size(); i++)
                        {
                            if(itsExportProfileParam.getMBYZ())
                            {
                                aFileWriter.write(aDecimalFormat.format(aMByZList.get(i)) + aTabSeparator);
                            }
                            if(itsExportProfileParam.getIntensity())
                            {
                                aFileWriter.write(aDecimalFormat.format(aIntensityList.get(i)) + aTabSeparator);
                            }

                            if(itsExportProfileParam.getChargeState())
                            {
                                // Guards the substring below. A value whose text is 0 or 1
                                // characters long gets an empty cell, because substring(1, length
                                // - 1) would throw for it.
                                if(aChargeStateList.get(i).toString().length() > 1)
                                {
                                    aFileWriter.write(aChargeStateList.get(i).toString().substring(1, aChargeStateList.get(i).toString().length()-1) + aTabSeparator);
                                }
                                else
                                {
                                    aFileWriter.write(aTabSeparator);
                                }
                            }

                            aFileWriter.newLine();
                        }                        
                    }
                }
              
                // The writer is closed before the file is handed to SiteLauncher, so the opened
                // file holds all the rows.
                aFileWriter.flush();
                aFileWriter.close();                
                setProgressBarProperties();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);    
                // Opens the exported file once the user has dismissed the completion message.
                SiteLauncher.displaySite(aExportFilePath);
            }
            catch(final FileNotFoundException theEx)
            {
                // The progress dialog is switched to its finished state before the error is shown,
                // so the user can close it.
                setProgressBarProperties();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);    
            }
            catch(final Exception theEx)
            {
                // On any other failure the progress dialog is not updated. Its button stays
                // disabled, and the partly written file is not closed.
                theEx.printStackTrace();
            }
        }
        
        /**
         * Sets progress bar properties.
         */
        private void setProgressBarProperties()
        {
            // Ends the indeterminate animation and relabels the button as Close, which makes the
            // dialog dismissible.
            itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            // If the user ticked the dialog's check box, the dialog closes by itself when the
            // export finishes.
            if(itsSGProgressBarDlg.getIsCheckBoxSelected())
            {
                itsSGProgressBarDlg.dispose();
            }
        }
    }    
}

package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GlycoPeptideModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class SeqInternalFrame extends JInternalFrame
{
    
    private TopFrame itsTopFrame;
    //A panel to diplay the GlycoPeptide Annotation
    private MSAnnotationPanel itsMSAnnotationPanel;
    //A button to show the GlycoPeptide Structure QC
    private JButton itsShowGPQCStructureButton;
    //A button to show the GlycoPeptide Fragment QC
    private JButton itsShowGPQCFragmentButton;
    
    private SGProgressBarDlg  itsSGProgressBarDlg;
    
    
    private List itsMSProfileDataList;
    
    //Tab index to go back to when the annotation is not shown
    private int itsPreviousSelectedIndex = 0;
    
    /**
     * A button used in displaying the structure of GlycoPeptide
     */
    private JButton itsGlycoPeptideStructureShowBtn;
    
    /**
     * A button used in displaying the fragments of GlycoPeptide
     */
    private JButton itsGlycoPeptideFragmentsShowBtn;
    
    /**
     * A string used to store the peptide sequence
     */
    private String itsPeptideSequence =null;    
        
   /**
    * A button used in displaying the comparison between experimental & theoretical MS data
    */
    private JButton itsCompareWithExpMSDataButton;
    
   /**
    * An integetr used to store the max size of informatory data
    */
    private int itsMaxSizeofInformatoryData = -1;
   
   /**
    * Use to track the selected Glycopeptide data row
    */
    private static int itsGlycoPeptideSelRow = -1;
    
    private boolean itsIsShowGlycoPeptideAnnValCallStatus = false;

    //Whether the search of the selected node used a user defined adduct combination
    private boolean itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

    private boolean isTabAdded;

    JTabbedPane itsTabbedPane = new JTabbedPane();

    
    /**
     * This is a count of the glycopeptide info columns, used for table sizing.
     */
    public int getGlycoPeptideInfoColVectorSize()
    {
    	return getGlycoPeptideInfoColVector().size();
    }

    public int getGalmetiaInfoColVectorSize()
    {
    	return getGalmetiaInfoColVector().size();
    }
    
   /**
    * Method to get the GlycoPeptide Structure Show Button
    * @return JButton
    */
    public JButton getGlycoPeptideStructureShowBtn()
    {
        return itsGlycoPeptideStructureShowBtn;
    }
   
   /**
    * Method to get the GlycoPeptide Fragments Show Button
    * @return JButton
    */
    public JButton getGlycoPeptideFragmentsShowBtn()
    {
        return itsGlycoPeptideFragmentsShowBtn;
    }
   
   /**
    * Method to get the "Go to GlycoPeptide Structure QC" button
    * @return JButton
    */
    public JButton getShowGPQCStructureBtn()
    {
        return itsShowGPQCStructureButton;
    }
   
  /**
   * Method to get the "Go to GlycoPeptide Fragment QC" button
   * @return JButton
   */
    public JButton getShowGPQCFragmentBtn()
    {
        return itsShowGPQCFragmentButton;
    }
   
/**
 * Method to get the "Compare with Experimental MSData" Button
 * @return JButton
 */
    public JButton getCompareWithExpMSDataButton()
    {
        return itsCompareWithExpMSDataButton;
    }

    /** 
     * Method used to fetch the GlycoPeptide fragment data for the selected
     * row and show it in the MS annotation tab.
     *
     */
    public synchronized void showGlycoPeptideAnnotationVal()
      throws Exception
    {
        if ( TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null )
        {
           
            GlycoPeptideModule aGlycoPeptideModule = 
            itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule();
            
            int aProfileNo = 
            TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
            
            int aProfilePepID = -1;
            
            // Use the stored row if one was set, else the table's selected row
            if (itsGlycoPeptideSelRow > 0)
            {
                aProfilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel()
                                                                            .getValueAt(itsGlycoPeptideSelRow,0).toString());

            }
            else
            {
                aProfilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel()
                                                                            .getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
            }

            // aProfileNo is first the glycopeptide number from the tree node and is replaced here
            // by its profile number. Only the replaced value is used later, to check that profile
            // details exist.
            aProfileNo = 
            ((MSProfileModule )itsTopFrame.getProfileManager().
                            getProfileModule()).getProfileNoForGlycopep(aProfileNo);
            
	   int aGlycoPeptideNodeNo = -1;

	   //Get the selected Glyco Peptide Tree Node
	   GlycopeptideTreeNode aGlycoPeptideTreeNode = 
	   TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();

	   String aGlycoPeptideNodeName = 
	   aGlycoPeptideTreeNode.getGlycopeptideName();

           //get the glycopeptide node no.
           aGlycoPeptideNodeNo = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule()
                                                    .getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);

           GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = null;
           try
           {
               aGlycoPeptideSearchParameters = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule()
                                                    .getSearchParameters(aGlycoPeptideNodeNo,TopFrame.GlycoPeptideProfileType);
           }
           catch (Exception e)
           {
               e.printStackTrace();
           }

           if (aGlycoPeptideSearchParameters != null)
           {
               // This records whether the node's search used a user-defined adduct combination,
               // for the annotation panel. If the parameters cannot be read, it defaults to false.
               itsIsUserDefAdductCombinationSelected_ForSelectedNode = aGlycoPeptideSearchParameters.isUserDefAdductCombinationForSearch();
           }
           else
           {
               itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;
           }

	   boolean isProfileExist = 
	   aGlycoPeptideModule.isGlycoPeptideProfileDetailsExist(aProfileNo);

	   ArrayList aProfileGalmetiaIDList = 
	   itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().
				                         getProfileGalmetiaIdList(aProfilePepID);

           // The fragment search runs only when the table has rows, the profile details exist and
           // the peptide has at least one galmetia. Otherwise the previous tab is reselected.
           if (( getGlycoPeptideTableModel().getRowCount() > 0 ) &&
			   (isProfileExist) && (aProfileGalmetiaIDList.size()>0))
           {
                // The output file is placed in the temp folder under the working directory; the
                // worker is given this path.
                String aOutputFilePath = System.getProperty("user.dir")
                                                    + System.getProperty("file.separator") 
                                                    + Utility.getTempFolderString()
                                                    + System.getProperty("file.separator") 
                                                    + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
                
               //Peptide sequence
               String aPeptideSequence = "";
                // Use the stored row if one was set, else the table's selected row
                if (itsGlycoPeptideSelRow > 0)
                {
                    aPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(itsGlycoPeptideSelRow,1).toString();
                }
                else
                {
                    aPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel()
                                                                        .getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel()
                                                                                                                                .getTable().getSelectedRow(),1).toString();
                }
                List aProfileGlyIdList = aGlycoPeptideModule.getProfileGalmetiaIdList(aProfilePepID);
                List aGSiteList = aGlycoPeptideModule.getGSiteList(aProfilePepID);
                
                //array to store the masses of all glycans associated with the profile
                double[] aGlyMassArray = new double[aProfileGlyIdList.size()];
                
                //array to store the g sites for associated with the profile of selected glycopeptide
                int[] aGSiteArr = new int[aGSiteList.size()];
                
                String[] aGalmetiaIDArray = new String[aProfileGlyIdList.size()];
                
                // Index aI ties each galmetia's mass, site and ID together in the three arrays
                // passed on.
                for (int aI = 0; aI < aProfileGlyIdList.size(); aI++)
                {
                    aGlyMassArray[aI] = aGlycoPeptideModule.getGalmetiaCompositionMass((Integer) aProfileGlyIdList.get(aI));
                    aGSiteArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
                    aGalmetiaIDArray[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaID(((Integer) aProfileGlyIdList.get(aI)).intValue());
                }
                
                FragmentInfoDetail[] aInfoArray = aGlycoPeptideModule.getGalmetiaFragInfo(aProfileGlyIdList);
                String[] aGalmetiaSeqArr = aGlycoPeptideModule.getGalmetiaSequences(aProfileGlyIdList);
                
                FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[aInfoArray.length];
                Map aNTermFragInfo = null;
                Map aCTermFragInfo = null;
                Vector aGlyPepFragInfo = null;
                
                boolean isFragmentsExist = true;
                
                // A single null entry sends the whole search to the server-side fetch, which also
                // takes the galmetia IDs. When every galmetia already has local fragment info, the
                // local fetch is used.
                for (int i=0;i<aInfoArray.length;i++)
                {
                    if (aInfoArray[i]==null)
                    {
                        isFragmentsExist = false;
                    }
                }
                
            // A new dialog is made on every call, and the field keeps it so the option can be read
            // after the branch.
            itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
 
             if (isFragmentsExist)
             {
                 
                try
                {
                    itsTopFrame.setErrorFlag(false);
                    String aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
                    
                    SGFetchGlycoPeptideFragResults aResults = new SGFetchGlycoPeptideFragResults(aSimURL,
                                                                                                      aOutputFilePath,
                                                                                                      aInfoArray,
                                                                                                      itsSGProgressBarDlg,
                                                                                                      aPeptideSequence,
                                                                                                      aGlyMassArray,
                                                                                                      aGSiteArr);

                    Thread aSearched = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
                    aSearched.start();

                    // The progress dialog blocks here until the worker thread or the user closes
                    // it. The results are read only after this point, and getOption() records how
                    // it was closed.
                    itsSGProgressBarDlg.showSGProgressBarDlg();

                    itsSGProgressBarDlg.dispose();
                    
                    if ((itsSGProgressBarDlg.getOption()== JOptionPane.CANCEL_OPTION)||(itsSGProgressBarDlg.getOption()== JOptionPane.NO_OPTION))
                    {
                        // On cancel or no, the pane goes back to the tab that was shown before,
                        // and no annotation tab is added.
                        itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                        return;
                    }

                    aFragmentInfoDetail = aResults.getGalmetiaFragInfoArray();
                    aNTermFragInfo = aResults.getNTermPeptideFragInfo();
                    aCTermFragInfo = aResults.getCTermPeptideFragInfo();
                    aGlyPepFragInfo = aResults.getGlycoPeptideFragInfo();
                    
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    itsTopFrame.setErrorFlag(false);
                    String aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
                    
                    SGFetchFromServerGlycoPepFragResults aResults = new SGFetchFromServerGlycoPepFragResults(aSimURL,
                                                                                                      aOutputFilePath,
                                                                                                      aInfoArray,
                                                                                                      itsSGProgressBarDlg,
                                                                                                      aPeptideSequence,
                                                                                                      aGlyMassArray,
                                                                                                      aGSiteArr,
                                                                                                    aGalmetiaIDArray,
                                          aProfileGalmetiaIDList);

                    Thread aSearched = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
                    aSearched.start();

                    itsSGProgressBarDlg.showSGProgressBarDlg();

                    itsSGProgressBarDlg.dispose();
                    
                    if ((itsSGProgressBarDlg.getOption()== JOptionPane.CANCEL_OPTION)||(itsSGProgressBarDlg.getOption()== JOptionPane.NO_OPTION))
                    {
                        itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                        return;
                    }

                    aFragmentInfoDetail = aResults.getGalmetiaFragInfoArray();
                    aNTermFragInfo = aResults.getNTermPeptideFragInfo();
                    aCTermFragInfo = aResults.getCTermPeptideFragInfo();
                    aGlyPepFragInfo = aResults.getGlycoPeptideFragInfo();
                    
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
            }//end of else
  
            // A NO result has already returned inside the try blocks, so only CANCEL is checked
            // here. If the fetch threw, the panel is still built. The fragment array then holds
            // only nulls, sized to aInfoArray, and the three terminal and glycopeptide maps stay
            // null.
            if (itsSGProgressBarDlg.getOption()!=JOptionPane.CANCEL_OPTION)
                {
                  itsMSAnnotationPanel = new  MSAnnotationPanel(itsMSProfileDataList,
                                                                                         aFragmentInfoDetail,
                                                                                         aNTermFragInfo,
                                                                                         aCTermFragInfo,
                                                                                         aGlyPepFragInfo,
                                                                                         itsTopFrame,
                                                                                         aProfileGlyIdList,
                                                                                         aGalmetiaIDArray,
                                                                                         itsPreviousSelectedIndex,
                                                                                         aGSiteArr,
                                                                                         aGlyMassArray,
                                                                                         aGalmetiaSeqArr,
                                                                                         itsPeptideSequence,
                                                                                         false,
                                                                                         itsIsUserDefAdductCombinationSelected_ForSelectedNode);
                  
                  itsTabbedPane.addTab(MenuBundle.getValue("MS_ANNOTATION"), itsMSAnnotationPanel);
                  isTabAdded = true;
                  // The new annotation panel is appended at the end before the tab at index 2 is
                  // removed. With three tabs beforehand, the new panel moves into index 2, which
                  // the selection below relies on. Removing first would shift the indexes the
                  // other way.
                  itsTabbedPane.removeTabAt(2);
                  
                  if (itsIsShowGlycoPeptideAnnValCallStatus == true)
                  {
                      itsTabbedPane.setSelectedIndex(2);
                  }
                }
            else
                {
                  itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                }
         }//end of if
         else
         {
             itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
         }
         
         // The tab now selected becomes the fallback for the next call. The one-shot
         // select-on-show flag is cleared whether or not the annotation was built.
         itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
         itsIsShowGlycoPeptideAnnValCallStatus = false;
         
    } //end of if
    // This is reset on every exit that reaches the end of the method, but not on the early returns
    // after a cancel.
    isTabAdded = false;
  }

    public int  getMaxSizeofInformatoryData()
    {
        return itsMaxSizeofInformatoryData;
    }  
    
   /**
    * Store the selected row in this variable 
    * @param theSelRow int
    */
    public void setGlycoPeptideSelRow(int theSelRow)
    {
        itsGlycoPeptideSelRow = theSelRow;
    }
    
   /**
    * Set this status to true to select the annotation tab once it is shown
    * @param theStatus boolean
    */
    public void setIsShowGlycoPeptideAnnValCallStatus(boolean theStatus)
    {
        itsIsShowGlycoPeptideAnnValCallStatus = theStatus;
    }
    
}

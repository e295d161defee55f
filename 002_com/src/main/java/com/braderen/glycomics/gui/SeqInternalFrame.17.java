package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.LCMSDataAnalysisPeakListModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GlycoPeptideModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JInternalFrame;
import javax.swing.table.TableModel;

public class SeqInternalFrame extends JInternalFrame
{
  private TopFrame itsTopFrame;

  private MSProfilePanel itsMSProfilePanel;

  private ProfileTreeNode itsProfileTreeNode                                                 = null;
  private SequenceTreeNode itsSequenceTreeNode                                               = null;
  private StructureTreeNode itsStructureTreeNode                                             = null;
  private GlycopeptideTreeNode itsGlycopeptideTreeNode                                       = null;

  private LCMSDataAnalysisMSSearchResultsPanel itsLCMSDataAnalysisMSSearchResultsPanel;
  private LCMSDataAnalysisPeakListModel itsLCMSDataAnalysisPeakListModel;
  private LCMSDataAnalysisPeakListPanel itsLCMSDataAnalysisPeakListPanel;
  private PDefaultTableModel itsLCMSDataAnalysisProfileModel;
  private LCMSDataAnalysisProfilePanel itsLCMSDataAnalysisProfilePanel;
  private LCMSDataAnalysisSearchResultsModel itsLCMSDataAnalysisSearchResultsModel;
  private LCMSDataAnalysisSearchResultsPanel itsLCMSDataAnalysisSearchResultsPanel;

  private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;

  
  /**
   * Updates the title for the Glycopeptide Tree Node or Structure Tree Node in Project Manager
   * 
   */
  public void updateTitle_Glycopeptide_StructureNode()
  {
    if (itsGlycopeptideTreeNode != null)
    {
      String aTitle = itsGlycopeptideTreeNode.getGlycopeptideName();
      // Stays empty when no glycopeptide node is active, so the title is then just the
      // glycopeptide name.
      String aProfileName = "";
      if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null)
      {
        int aGlpcopeptideProfileNo = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
        // The profile number is looked up from the active frame's glycopeptide number, not from
        // this frame's own node.
        int aProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
            .getProfileNoForGlycopep(aGlpcopeptideProfileNo);

        GlycoPeptideModule aGlycoPeptideModule = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule();
        boolean isProfileExist = aGlycoPeptideModule.isGlycoPeptideProfileDetailsExist(aProfileNo);
        if (isProfileExist)
        {
          aProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
          // When the title differs from the formatted profile name, that name is appended as " -
          // name". When they are equal, the raw profile name from the profile details is appended
          // instead, or nothing if there are no details.
          if (!aTitle.trim().equals(aProfileName))
          {
            aProfileName = " - " + aProfileName;
          }
          else
          {
            ProfileDetails aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
                .getProfileDetails(aProfileNo);
            aProfileName = "";
            if (aProfileDetails != null)
            {
              aProfileName = " - " + aProfileDetails.getProfileName();
            }
          }
        }
        else
        {
          aProfileName = "";
        }

      }
      this.setTitle(aTitle + aProfileName);
    }
    else if (itsStructureTreeNode != null)
    {
      String aTitle = itsStructureTreeNode.getStructureName();
      String aProfileName = "";
      if (TopFrame.ACTIVE_FRAME != null && getStructureTreeNode() != null)
      {
        // The structure is read from the current project tree selection, and the cast assumes that
        // selection is a structure node. The lookup goes through getProfileNoForGlycopep, but
        // existence is checked with isProfileLoadedForStructure.
        StructureTreeNode aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel()
            .getProjectTreePanel().getSelectedNode();

        int aStructureProfileNo = aStructureTreeNode.getStructureNumber();
        int aProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
            .getProfileNoForGlycopep(aStructureProfileNo);
        boolean isProfileExits = itsTopFrame.getProfileManager().getProfileModule()
            .isProfileLoadedForStructure(aStructureProfileNo);
        if (isProfileExits)
        {
          aProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
          if (!aTitle.trim().equals(aProfileName))
          {
            aProfileName = " - " + itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
          }
          else
          {
            ProfileDetails aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
                .getProfileDetails(aProfileNo);
            aProfileName = "";
            if (aProfileDetails != null)
            {
              aProfileName = " - " + aProfileDetails.getProfileName();
            }
          }
        }
        else
        {
          aProfileName = "";
        }
      }
      this.setTitle(aTitle + aProfileName);
    }
    else
    {
      // With no glycopeptide or structure node, the existing title is set again unchanged.
      this.setTitle(this.getTitle());
    }
  }
  
  
  /**
   * Updates the title for the Profile Tree Node, Sequence Tree Node or LC/MS Data Analysis Tree Node
   * in Project Manager
   * 
   */
  public void updateTitle_ProfileTreeNode_SequenceTreeNode()
  {
    if (itsProfileTreeNode != null)
    {
      // The parent name is added in parentheses only when it is non-null and non-empty, for
      // example "Profile1 (Parent)".
      if (itsProfileTreeNode.getParentName() != null && itsProfileTreeNode.getParentName().length() > 0)
      {
        this.setTitle(itsProfileTreeNode.getProfileName() + " (" + itsProfileTreeNode.getParentName() + ")");
      }
      else
      {
        this.setTitle(itsProfileTreeNode.getProfileName());
      }
    }
    else if (itsSequenceTreeNode != null)
    {
      this.setTitle(itsSequenceTreeNode.getSequenceName());
    }
    // FOR LC/MS DATA ANALYSIS
    else if (itsLCMSDataAnalysisTreeNode != null)
    {
      if (itsLCMSDataAnalysisTreeNode.getParentName() != null
          && itsLCMSDataAnalysisTreeNode.getParentName().length() > 0)
      {
        this.setTitle(itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName() + " ("
            + itsLCMSDataAnalysisTreeNode.getParentName() + ")");
      }
      else
      {
        this.setTitle(itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName());
      }
    }
  }
  
  
  /**
   * Builds the column names for the MS-MS Profile panel of LC/MS Data Analysis module
   * 
   * @return the Column names as a Vector
   */
  private Vector getLCMSDataAnalysisMSMSProfileColNameVector()
  {
    Vector aColNameVector = new Vector();
    aColNameVector.add(MenuBundle.getValue("SERIAL_NO"));
    aColNameVector.add(MenuBundle.getValue("M_BY_Z"));
    aColNameVector.add(MenuBundle.getValue("INTENSITY"));
    aColNameVector.add(MenuBundle.getValue("CHARGE_STATE_LBL"));

    return aColNameVector;
  }
  
  
  /**
   * Get the Data Row for MS-MS Profile panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Data Row for the selected Node of LC/MS Data Analysis module
   */
  private Vector getLCMSDataAnalysisMSMSProfileDataRowVector()
  {
    Vector aDataRowVector = new Vector();
    Vector aTempDataVector = null;
    int aProfileNo = itsLCMSDataAnalysisTreeNode.getProfileNumber();

    List aProfileInfoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileInfo(aProfileNo);
    List aMByZList = (List) aProfileInfoList.get(0);
    List aIntensityList = (List) aProfileInfoList.get(1);
    List aChargeStateList = null;
    if (2 < aProfileInfoList.size())
    {
      aChargeStateList = (List) aProfileInfoList.get(2);
    }

    // The pattern "0.0###" shows at least one and at most four fractional digits, so 500 prints as
    // "500.0" and 500.123456 prints as "500.1235".
    DecimalFormat aDecimalFormat = new DecimalFormat("0.0###");

    for(int i = 0; i < aMByZList.size(); i++)
    {
      aTempDataVector = new Vector();
      aTempDataVector.add(new Integer(i + 1));
      aTempDataVector.add(aDecimalFormat.format(aMByZList.get(i)));
      aTempDataVector.add(aDecimalFormat.format(aIntensityList.get(i)));
      
      String aChargeStr = "";
      // A charge entry may be a list of charges or a single value. A list is joined as "2, 3",
      // with the trailing comma cut after trim. For a list entry, the charge cell is added only
      // when the joined text is non-empty. Rows without charges have one cell fewer than the four
      // column names.
      if (aChargeStateList != null && aChargeStateList.get(i) instanceof List)
      {
        ArrayList aList = (ArrayList) aChargeStateList.get(i);
        aChargeStr = "";
        for (int j = 0; j < aList.size(); j++)
        {
          aChargeStr += aList.get(j) + ", ";
        }
        aChargeStr = aChargeStr.trim();
        if (!aChargeStr.isEmpty())
        {
          aTempDataVector.add(aChargeStr.substring(0, aChargeStr.length() - 1));
        }
      }
      else if (aChargeStateList != null)
      {
        aChargeStr += aChargeStateList.get(i);
        if (!aChargeStr.isEmpty())
        {
          aTempDataVector.add(aChargeStr);
        }
      }
      
      aDataRowVector.add(aTempDataVector);
    }

    aTempDataVector = null;
    aProfileInfoList = null;
    aMByZList = null;
    aIntensityList = null;
    aChargeStateList = null;

    return aDataRowVector;
  }
  
  
  /**
   * Builds the column names for the MS-MS Search Results panel of LC/MS Data Analysis module
   * 
   * @return the Column names as a Vector
   */
  private Vector getLCMSDataAnalysisMSMSSearchResultsColNameVector(String theErrorTolUnit)
  {
    Vector aColNameVctr = new Vector();
    aColNameVctr.add(MenuBundle.getValue("GID"));
    aColNameVctr.add(MenuBundle.getValue("GQPC_RANK"));
    aColNameVctr.add(MenuBundle.getValue("GALMETIA_ID"));
    aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
    aColNameVctr.add(MenuBundle.getValue("PROXIMITY_SCORE"));
    aColNameVctr.add(MenuBundle.getValue("EXPERIMENTAL_MBYZ"));
    aColNameVctr.add(MenuBundle.getValue("THEORETICAL_MBYZ"));
    // Display delta mass with Unit(ErrorToleranceUnit)
    if (theErrorTolUnit.trim().length() == 0)
    {
      aColNameVctr.add(MenuBundle.getValue("DELTA_MASS"));
    }
    else
    {
      aColNameVctr.add(MenuBundle.getValue("DELTA_MASS") + "(" + theErrorTolUnit.trim() + ")");
    }
    aColNameVctr.add(MenuBundle.getValue("INTENSITY"));
    aColNameVctr.add(MenuBundle.getValue("AREA"));
    // The last column has a blank header, likely so that it stays unlabeled.
    aColNameVctr.add("");


    return aColNameVctr;
  }
  
  
  /**
   * Get Col Name Vector for MS Profile panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Col Name Vector for the selected Node of LC/MS Data Analysis module
   */
  private Vector getLCMSDataAnalysisMSProfileColNameVector(String theParentType)
  {
    Vector aColNameVector = new Vector();
    aColNameVector.add(MenuBundle.getValue("SERIAL_NO"));
    aColNameVector.add(MenuBundle.getValue("M_BY_Z"));
    aColNameVector.add(MenuBundle.getValue("RETENTION_TIME"));
    // Profile-type parents label the fourth column as a file name. Every other parent type labels
    // it as a peak list name.
    if (theParentType.equals("ProfileType"))
    {
      aColNameVector.add(MenuBundle.getValue("FILE_NAME"));
    }
    else
    {
      aColNameVector.add(MenuBundle.getValue("PEAKLIST_NAME"));
    }
    aColNameVector.add(MenuBundle.getValue("ADDUCT_LBL"));

    aColNameVector.add(MenuBundle.getValue("INTENSITY"));
    aColNameVector.add(MenuBundle.getValue("CHARGE_STATE_LBL"));
    aColNameVector.add(MenuBundle.getValue("NO_OF_MS_BY_MS_HITS_LABEL"));
    aColNameVector.add(MenuBundle.getValue("ISOTOPE_LEVEL_LBL"));
    aColNameVector.add("");

    return aColNameVector;
  }
  
  
  /**
   * Get the Data Row for MS Profile panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Data Row for the selected Node of LC/MS Data Analysis module
   */
  private Vector getLCMSDataAnalysisMSProfileDataRowVector()
  {
    Vector aDataRowVector = new Vector();
    Vector aTempDataVector = null;
    int aProfileNo = itsLCMSDataAnalysisTreeNode.getProfileNumber();
    ProfileDetails aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
        .getProfileDetailsObject(aProfileNo);

    List aMByZList = aProfileDetails.getMByZList();
    List aIntensityList = aProfileDetails.getIntensityList();
    List aChargeStateList = aProfileDetails.getChargeList();
    List aRowIndexList = aProfileDetails.getRowIndexList();

    // Without m/z or intensity values there is nothing to tabulate, so an empty row set is
    // returned. The other lists are read only after this check, because their sizes are compared
    // against the m/z list.
    if (aMByZList == null || aIntensityList == null)
    {
      return aDataRowVector;
    }

    List aRetentionTimeList = aProfileDetails.getRetentionTimeList();
    List aIonTypeList = aProfileDetails.getIonTypeList();
    List aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();
    List aIsotopeLabelList = aProfileDetails.getIsotopeLabelList();
    List aBaseFileNameList = aProfileDetails.getBaseFileNameList();

    String aIonType = "";
    boolean aIsIonTypeAvailable = false;
    // An optional column is filled only when its list has exactly one entry per m/z value. A list
    // that is missing or has a different length leaves that column blank in every row, so rows
    // never pair values from mismatched positions.
    if (aIonTypeList != null)
    {
      if (aIonTypeList.size() == aMByZList.size())
      {
        aIsIonTypeAvailable = true;
      }
    }

    boolean aIsRTAvailable = false;
    boolean aIsMatchedMSMSDataFileCountAvailable = false;
    boolean aIsIsotopeLabelAvailable = false;
    boolean aIsBaseFileNameAvailable = false;

    if (aRetentionTimeList != null)
    {
      if (aRetentionTimeList.size() == aMByZList.size())
      {
        aIsRTAvailable = true;
      }
    }
    if (aMatchedMSMSDataFileCountList != null)
    {
      if (aMatchedMSMSDataFileCountList.size() == aMByZList.size())
      {
        aIsMatchedMSMSDataFileCountAvailable = true;
      }
    }
    if (aIsotopeLabelList != null)
    {
      if (aIsotopeLabelList.size() == aMByZList.size())
      {
        aIsIsotopeLabelAvailable = true;
      }
    }
    if (aBaseFileNameList != null)
    {
      if (aBaseFileNameList.size() == aMByZList.size())
      {
        aIsBaseFileNameAvailable = true;
      }
    }

    DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

    for(int i = 0; i < aMByZList.size(); i++)
    {
      aTempDataVector = new Vector();
      aTempDataVector.add(new Integer(i + 1));
      aTempDataVector.add(aDecimalFormat.format(aMByZList.get(i)));
      if (aIsRTAvailable)
      {
        aTempDataVector.add(aDecimalFormat.format(aRetentionTimeList.get(i)));
      }
      else
      {
        aTempDataVector.add("");
      }

      if (aIsBaseFileNameAvailable) //Base File Name
      {
        aTempDataVector.add(aBaseFileNameList.get(i));
      }
      else
      {
        aTempDataVector.add("");
      }

      if (aIsIonTypeAvailable) //Ion Type
      {
        aIonType = (String) aIonTypeList.get(i);
        //If Ion Type is Not Available, then Display Ion Type as an empty cell
        if (aIonType.equals(MenuBundle.getValue("NOT_AVAILABLE"))) //Condition for Not Available Ion Type
        {
          aTempDataVector.add(""); //Not Available Ion Type
        }
        else
        {
          aTempDataVector.add(aIonType); //Valid Ion Type
        }
      }
      else
      {
        aTempDataVector.add("");
      }

      aTempDataVector.add(aDecimalFormat.format(aIntensityList.get(i)));

      // Unlike the MS-MS builder, the charge list is not checked for null, size or element type
      // here. Every profile shown here must therefore supply a charge ArrayList for each m/z
      // entry.
      ArrayList aList = (ArrayList) aChargeStateList.get(i);
      String aChargeStr = "";
      for (int j = 0;j < aList.size();j++)
      {
        aChargeStr += aList.get(j) + ", ";
      }

      aChargeStr = aChargeStr.trim();
      // Cutting the last character removes the comma left by the final ", " after trim. For the
      // charges 2 and 3 the text "2, 3, " becomes "2, 3". An empty charge list leaves an empty
      // string, and substring(0, -1) then throws.
      aTempDataVector.add(aChargeStr.substring(0, aChargeStr.length() - 1));

      if (aIsMatchedMSMSDataFileCountAvailable) //Matched MSMS Data File Count
      {
        aTempDataVector.add(aMatchedMSMSDataFileCountList.get(i));
      }
      else
      {
        aTempDataVector.add("");
      }

      if (aIsIsotopeLabelAvailable) //Isotope
      {
        aTempDataVector.add(aIsotopeLabelList.get(i));
      }
      else
      {
        aTempDataVector.add("");
      }
      
      // The row index is read without a size check, so the row index list must be at least as long
      // as the m/z list.
      aTempDataVector.add(aRowIndexList.get(i));

      aDataRowVector.add(aTempDataVector);
    }

    aTempDataVector = null;
    aMByZList = null;
    aRetentionTimeList = null;
    aIntensityList = null;
    aChargeStateList = null;
    aIonTypeList = null;
    aMatchedMSMSDataFileCountList = null;
    aIsotopeLabelList = null;

    return aDataRowVector;
  }
  
  
  /**
   * Builds the column names for the MS Search Results panel of LC/MS Data Analysis module
   * 
   * @return the Column names as a Vector
   */
  private Vector getLCMSDataAnalysisMSSearchResultsColNameVector(String theErrorTolUnit)
  {
    Vector aColNameVctr = new Vector();

    aColNameVctr.add(MenuBundle.getValue("EXPERIMENTAL_MBYZ"));
    aColNameVctr.add(MenuBundle.getValue("THEORETICAL_MBYZ"));
    // Only the first two columns are labeled. The remaining eight are left blank, giving ten
    // columns in all.
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");


    return aColNameVctr;
  }
  

  public LCMSDataAnalysisMSSearchResultsPanel getLCMSDataAnalysisMSSearchResultsPanel()
  {
    return itsLCMSDataAnalysisMSSearchResultsPanel;
  }
  
  
  // Return Peak List model for the node of LC/MS Data Analysis module
  /**
   * Get Peak List model for the selected node of LC/MS Data Analysis module
   * 
   * @return the Peak List model for the selected Node of LC/MS Data Analysis module
   */
  public TableModel getLCMSDataAnalysisPeakListModel()
  {
    return itsLCMSDataAnalysisPeakListModel;
  }
  
  
  // Return Peak list panel for the selected node of LC/MS Data Analysis module
  /**
   * Get Peak list panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Peak List panel for the selected Node of LC/MS Data Analysis module
   */
  public LCMSDataAnalysisPeakListPanel getLCMSDataAnalysisPeakListPanel()
  {
    return itsLCMSDataAnalysisPeakListPanel;
  }


  // Return the profile Model for the selected node of LC/MS Data Analysis module
  /**
   * Get the profile Model for the selected node of LC/MS Data Analysis module
   * 
   * @return the profile Model for the selected Node of LC/MS Data Analysis module
   */
  public PDefaultTableModel getLCMSDataAnalysisProfileModel()
  {
    return itsLCMSDataAnalysisProfileModel;
  }
  
  
  // Return Profile Panel for the selected node of LC/MS Data Analysis module
  /**
   * Get Profile Panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Profile Panel for the selected Node of LC/MS Data Analysis module
   */
  public LCMSDataAnalysisProfilePanel getLCMSDataAnalysisProfilePanel()
  {
    return itsLCMSDataAnalysisProfilePanel;
  }
  
  
  /**
   * Get Col Name Vector for Search Result panel for the selected node of LC/MS Data Analysis module
   * 
   * @return the Col Name Vector for the selected Node of LC/MS Data Analysis module
   */
  private Vector getLCMSDataAnalysisSearchResultsColNameVector()
  {
    Vector aColNameVctr = new Vector();

    aColNameVctr.add(MenuBundle.getValue("GID"));
    aColNameVctr.add(MenuBundle.getValue("CID_LBL"));
    aColNameVctr.add(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"));
    aColNameVctr.add(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"));
    aColNameVctr.add(MenuBundle.getValue("M_BY_Z"));
    aColNameVctr.add(MenuBundle.getValue("DELTA_MASS"));
    aColNameVctr.add(MenuBundle.getValue("GALMETIA_ID"));
    aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
    aColNameVctr.add(MenuBundle.getValue("PROXIMITY_SCORE"));
    aColNameVctr.add(MenuBundle.getValue("INTENSITY"));
    aColNameVctr.add(MenuBundle.getValue("AREA"));
    
    // Eleven labeled columns are followed by four with blank headers, fifteen in all.
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");
    aColNameVctr.add("");

    return aColNameVctr;
  }
  
  
  /**
   * Returns Search Results Model for the node of LCMS Data Analysis
   * 
   * @return the Search Results Model for the selected Node of LCMS Data Analysis
   */
  public LCMSDataAnalysisSearchResultsModel getLCMSDataAnalysisSearchResultsModel()
  {
    return itsLCMSDataAnalysisSearchResultsModel;
  }
  
  
  /**
   * Returns Search Results Panel for the node of LCMS Data Analysis
   * 
   * @return the Search Results Panel for the node of LCMS Data Analysis
   */
  public LCMSDataAnalysisSearchResultsPanel getLCMSDataAnalysisSearchResultsPanel()
  {
    return itsLCMSDataAnalysisSearchResultsPanel;
  }
  
  
  /**
   * Get the LC/MS Data Analysis Tree Node
   * 
   * @return LCMSDataAnalysisTreeNode
   */
  public LCMSDataAnalysisTreeNode getLCMSDataAnalysisTreeNode()
  {
    return itsLCMSDataAnalysisTreeNode;
  }
  
  
  
  public MSProfilePanel getMSProfilePanel()
  {
    return itsMSProfilePanel;
  }
  
}

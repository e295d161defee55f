package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.XMLParser;
import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.drawing.gui.ExportFragmentsDlg;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SequenceFragmentDlg;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Manager tied to one TopFrame that resolves galmetia search settings for whichever project tree
 * node is active. It implements Runnable so it can be handed to a Thread.
 */
public class GalmetiaManager extends AbstractManager implements Runnable{

	protected PDefaultTableModel itsRowHeaderModel;

	public boolean itsErrorFlagStatus;

	private GalmetiaModule itsGalmetiaModule;

	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributes;

	private StructureInfoDetail itsStructureInfoDetail;

	private GalmetiaDrawingManager itsGalmetiaDrawingManager;

	public XMLParser itsXMLParser;

	public StandardSearchParameters itsStandardSearchParameters;
	
	public StandardSearchParameters itsPepStandardSearchParameters;

	private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;

	private ShowAllFragmentsDlg itsShowAllFragmentsDlg;

	private ExportFragmentsDlg itsExportFragmentsDlg;

	public MonomerInfoDataModule itsMonomerInfoDataModule;

	public Thread aSrchAnalysisManagerThread;

	private Vector itsDlgVector;
	
	private FragmentInfoDetail itsFragmentInfoDetail;

	private String itsServerConfigStr = null;

	private SGProgressBarDlg itsSGProgressBarDlg;

	private SequenceFragmentDlg itsSequenceFragDlg;

	private SequenceSearchParameter itsSequenceSearchParameter;
	
	private boolean isGalmetiaSearch;
	private int itsLastSearchedProfile = -1;
	private int itsSearchOption = 0;
	
	private String itsStructureSeq;

	private Set itsProfileNoSet;
	
	private StandardSearchParameters itsHighParameters;

	private HashMap itsProfileDataMap;	
	private AdvancedSearchParameters itsTempHTPAdvanceParam;
	private float itsHTPEditPrecursorIon;
	private double itsHTPGPQAOnlyEditPrecursorIon;
	private List itsHTPEditChargeStateList;
	private int itsHTPEditSelChargeState;
	private int itsCounter = 0;
	/**
	 * Formats with at most three fraction digits and no forced zeros, so 1234.56789 prints as
	 * "1234.568" and 2.5 as "2.5".
	 */
	DecimalFormat itsDecimalFormat = Utility.getDecimalFormatInstance("###.###");

	boolean itsTempIsPepFragToGenerate = false;

	private List itsMSProfileDataList;

	//Peptide Terminal
	private Map itsNTerminalMap;
	private Map itsCTerminalMap;

	private Vector itsNTerminalVector = null;
	private Vector itsCTerminalVector = null;
	
	int itsIonMode = 0;
	double itsAdductMass = 0;
	int itsChargeState = 0;
	
	private Map itsMatchPeptideMap;

	private HighThroughputDlg itsHTPSearchDlg;
	
	private ExportImageParam itsTemplateExportImageParam;
	
	boolean isHTPSearch_RestrictedFromServer = false;
	private int itsAllowedProfileCount = 10000;
	private int itsSearchType = 0;
    private int itsTotalMbyZCount;
	
	JPanel aPanel;
	JLabel aLabel;

	public GalmetiaManager(TopFrame theTopFrame, GalmetiaDrawingAttributes theGalmetiaDrawingAttributes)
	{
		// The super call sets itsTopFrame, which the next line reads, so it has to stay first.
		super(theTopFrame);
		itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
		//row header table has a single unnamed column
		Vector aColNameVector = new Vector<>();
		aColNameVector.add("");
		itsRowHeaderModel = new PDefaultTableModel(new Vector(), aColNameVector);
		itsGalmetiaDrawingAttributes = theGalmetiaDrawingAttributes;
	}

	/**
	 * Returns null, after printing the stack trace, if the module throws while building the
	 * parameter object.
	 */
	public XMLParameter getXMLParameter()
	{
		XMLParameter aXMLParameter = null;
		try
		{
			aXMLParameter = itsGalmetiaModule.getXmlParamObj();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return aXMLParameter;
	}

	public void delete()
	{
	}

	public void clearResults()
	{
	}

	public void deleteAll()
	{
	}

	public Vector getDlgVector()
	{
		return itsDlgVector;
	}

	public void setDlgVector(Vector theDlgVector)
	{
		itsDlgVector = theDlgVector;
	}

	/**
	 * The argument is ignored and the stored vector is the one cleared. It is emptied before the
	 * field is nulled, so any other holder of the same Vector also sees it empty.
	 */
	public void setDlgVectorNull(Vector theDlgVector)
	{
		itsDlgVector.removeAllElements();
		itsDlgVector = null;
		System.gc();
	}

	public void export()
	{
	}

	public Thread getGSAMThread()
	{
		return aSrchAnalysisManagerThread;
	}

	public void load()
	{
	}

	/**
	 * Any exception from the module is swallowed silently and the caller gets null, the same as a
	 * missing item.
	 */
	public StructureInfoDetail getGalmetiaStructureInfo(int theSearchResultItemID)
	{
		StructureInfoDetail aStructureInfoDetail = null;
		try
		{
			aStructureInfoDetail = itsGalmetiaModule.getGalmetiaStructureInfo(theSearchResultItemID);
		}catch(Exception e)
		{
		}
		return aStructureInfoDetail;
	}
	
	/**
	 * Returns the reducing-end terminal for the active tree node. It returns "" when nothing was
	 * resolved or the value is "Free", and null only if a lookup throws. When terminal status is
	 * on, or the search is glycopeptide, the result is the terminal value from getUseTerminal() as
	 * a string instead of the selected terminal name.
	 */
	public String getSelectedReducing()
	{
		String aSelectedReducing = null;
		int aProfileNo = 0;
		try
		{
			if(TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null)
			{
				boolean isSelectedReducing_Retrieved = false;
				// Tab 2 is MS Fragmentation here. A selected parent fragment has its own MSn
				// parameters, and those take priority over the profile's parameters.
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) //MS Fragmentation
				{
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					// A parent fragment ID of -1 means none is selected, so the profile-level
					// parameters below are used instead.
					if(aParentFragID != -1)
					{
						StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
						if(aStandardSearchParameters != null)
						{
							if(!aStandardSearchParameters.getUseTerminalStatus() && !aStandardSearchParameters.getIsGlycoPepSearch())
								aSelectedReducing = aStandardSearchParameters.getSelectedReducingTerString();
							else
								aSelectedReducing = String.valueOf(aStandardSearchParameters.getUseTerminal());
							isSelectedReducing_Retrieved = true;
						}
					}
				} //End MS Fragmentation
				// This runs when no fragment parameters were found, including when the MSn lookup
				// returned null.
				if(!isSelectedReducing_Retrieved)
				{
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					aProfileNo = aProfileTreeNode.getProfileNumber();
					int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

					// The stored parameters are dereferenced without a null check, so a missing
					// record ends in the catch block and a null result.
					if(!aStandardSearchParameters.getUseTerminalStatus() && !aStandardSearchParameters.getIsGlycoPepSearch())
						aSelectedReducing = aStandardSearchParameters.getSelectedReducingTerString();					
					else
						aSelectedReducing = String.valueOf(aStandardSearchParameters.getUseTerminal());
				}
			}
			else if(TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null)
			{
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				aProfileNo = aSequenceTreeNode.getSequenceNumber();

				SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule.getSeqSearchParameters(aProfileNo);

				if(!aSequenceSearchParameter.getUseTerminalStatus())
					aSelectedReducing =aSequenceSearchParameter.getSelReducingTerminal();
				else
					aSelectedReducing = String.valueOf(aSequenceSearchParameter.getUseTerminal());

			}
			else if(TopFrame.ACTIVE_FRAME.getStructureTreeNode()!= null)
			{
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();

				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);

				StandardSearchParameters aStructureFragmentParameter = null;
				SequenceSearchParameter aStructureSeqFragParameters = null;

				// For structure nodes, tab 2 holds the sequence fragment view, so its parameters
				// come from the structure-sequence lookup, not the MSn lookup.
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) //for sequence
				{
					aStructureSeqFragParameters = itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);
					if(aStructureSeqFragParameters != null)
					{
						if(!aStructureSeqFragParameters.getUseTerminalStatus())
							aSelectedReducing =aStructureSeqFragParameters.getSelReducingTerminal();
						else
							aSelectedReducing = String.valueOf(aStructureSeqFragParameters.getUseTerminal());

					}

				}else
				{
					aStructureFragmentParameter = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					if(aStructureFragmentParameter != null)
					{
						if(!aStructureFragmentParameter.getUseTerminalStatus() && !aStructureFragmentParameter.getIsGlycoPepSearch())
							aSelectedReducing = aStructureFragmentParameter.getSelectedReducingTerString();
						else
							aSelectedReducing = String.valueOf(aStructureFragmentParameter.getUseTerminal());
					}
				}
			}//end Structure Tree Node
			// This block is not part of the else-if chain above. When an LC-MS analysis node is
			// also active, its result replaces any value found earlier.
			if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode()!= null)
			{
				boolean isSelectedReducing_Retrieved = false;
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) //MS Fragmentation
				{
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(aParentFragID != -1)
					{
						StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
						if(aStandardSearchParameters != null)
						{
							if(!aStandardSearchParameters.getUseTerminalStatus() && !aStandardSearchParameters.getIsGlycoPepSearch())
								aSelectedReducing = aStandardSearchParameters.getSelectedReducingTerString();
							else
								aSelectedReducing = String.valueOf(aStandardSearchParameters.getUseTerminal());
							isSelectedReducing_Retrieved = true;
						}
					}
				} //End MS Fragmentation
				
				if(!isSelectedReducing_Retrieved)
				{
					LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					aProfileNo = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
					// A parent profile number of 0 means the node has no parent profile. In that
					// case the profile number is read from column 11 of the selected results row,
					// so the column order of that model must stay as it is.
					int aParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo);
					//without a parent profile, take the profile number from column 11 of the selected results row
					if(aParentProfileNo == 0)
						aProfileNo = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(),11);
					int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					if(!aStandardSearchParameters.getUseTerminalStatus() && !aStandardSearchParameters.getIsGlycoPepSearch())
						aSelectedReducing = aStandardSearchParameters.getSelectedReducingTerString();					
					else
						aSelectedReducing = String.valueOf(aStandardSearchParameters.getUseTerminal());

				}	
			}
			// This is also a separate if, so a quantitation node overrides the earlier results.
			// The glycopeptide check below is reached only when no quantitation node is active.
			if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
			{
				boolean isSelectedReducing_Retrieved = false;
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) //MS Fragmentation
				{
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(aParentFragID != -1)
					{
						StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
						if(aStandardSearchParameters != null)
						{
							if(!aStandardSearchParameters.getUseTerminalStatus() && !aStandardSearchParameters.getIsGlycoPepSearch())
								aSelectedReducing = aStandardSearchParameters.getSelectedReducingTerString();
							else
								aSelectedReducing = String.valueOf(aStandardSearchParameters.getUseTerminal());
							isSelectedReducing_Retrieved = true;
						}
					}
				} //End MS Fragmentation
				
				if(!isSelectedReducing_Retrieved)
				{
					// Quantitation nodes take the profile number from the frame's selected
					// profile, not from the tree node.
					aProfileNo = itsTopFrame.getSelectedProfileNo();
					int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					if(!aStandardSearchParameters.getUseTerminalStatus() && !aStandardSearchParameters.getIsGlycoPepSearch())
						aSelectedReducing = aStandardSearchParameters.getSelectedReducingTerString();					
					else
						aSelectedReducing = String.valueOf(aStandardSearchParameters.getUseTerminal());
				}
				
					
			}else if(TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null)
			{
				// Glycopeptide nodes always report the fixed value "Peptide", with no parameter
				// lookup.
				aSelectedReducing = "Peptide";
			}
			
			// An unresolved value and "Free", matched case-insensitively, both become "", so
			// callers see "no terminal" as an empty string rather than null.
			if(aSelectedReducing == null || aSelectedReducing.equalsIgnoreCase("Free"))
			{		
				return "";
			}
			else
				return  aSelectedReducing;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}

	//Gets Formatted Selected Reducing
	public String getSelectedReducing_UI()
	{
		String aSelectedReducing = null;
		int aProfileNo = 0;
		try
		{
			if(TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null)
			{
				boolean isSelectedReducing_Retrieved = false;
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) //MS Fragmentation
				{
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(aParentFragID != -1)
					{
						StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
						if(aStandardSearchParameters != null)
						{
							// Named terminals still come through as their selected string. Only
							// the custom terminal case switches to the formatted mass.
							if(!aStandardSearchParameters.getUseTerminalStatus() && !aStandardSearchParameters.getIsGlycoPepSearch())
								aSelectedReducing = aStandardSearchParameters.getSelectedReducingTerString();
							else
								aSelectedReducing = String.valueOf(aStandardSearchParameters.getReducingEndTerminalMass_UI());
							isSelectedReducing_Retrieved = true;
						}
					}
				} //End MS Fragmentation

				if(!isSelectedReducing_Retrieved)
				{
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					aProfileNo = aProfileTreeNode.getProfileNumber();
					int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					if(!aStandardSearchParameters.getUseTerminalStatus() && !aStandardSearchParameters.getIsGlycoPepSearch())
						aSelectedReducing = aStandardSearchParameters.getSelectedReducingTerString();					
					else
						aSelectedReducing = String.valueOf(aStandardSearchParameters.getReducingEndTerminalMass_UI());
				}
			}
			else if(TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null)
			{
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule.getSeqSearchParameters(aProfileNo);
				if(!aSequenceSearchParameter.getUseTerminalStatus())
					aSelectedReducing =aSequenceSearchParameter.getSelReducingTerminal();
				else
					aSelectedReducing = String.valueOf(aSequenceSearchParameter.getReducingEndTerminalMass_UI());
			}
			else if(TopFrame.ACTIVE_FRAME.getStructureTreeNode()!= null)
			{
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();

				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);

				StandardSearchParameters aStandardSearchParameters = null;
				SequenceSearchParameter aStructureSeqFragParameters = null;

				// For structure nodes, tab 2 is the sequence fragment view, the same as in
				// getSelectedReducing.
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) //for sequence
				{
					aStructureSeqFragParameters = itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);
					if(aStructureSeqFragParameters != null)
					{
						if(!aStructureSeqFragParameters.getUseTerminalStatus())
							aSelectedReducing =aStructureSeqFragParameters.getSelReducingTerminal();
						else
							aSelectedReducing = String.valueOf(aStructureSeqFragParameters.getReducingEndTerminalMass_UI());
					}

				}else
				{
					aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					if(aStandardSearchParameters != null)
					{
						if(!aStandardSearchParameters.getUseTerminalStatus()&& !aStandardSearchParameters.getIsGlycoPepSearch())
							aSelectedReducing = aStandardSearchParameters.getSelectedReducingTerString();
						else
							aSelectedReducing = String.valueOf(aStandardSearchParameters.getReducingEndTerminalMass_UI());
					}
				}
			}else if(TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null){
				aSelectedReducing = "Peptide";
			}

			// "Select any" is treated like "Free" here, so the placeholder choice is never shown
			// as a terminal name.
			if(aSelectedReducing == null || aSelectedReducing.equalsIgnoreCase("Free") || aSelectedReducing.equalsIgnoreCase("Select any"))
			{		
				return "";
			}
			else
				return  aSelectedReducing;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	

}

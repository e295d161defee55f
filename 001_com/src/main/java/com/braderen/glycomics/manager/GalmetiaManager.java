package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.EdgeInfoModule;
import com.braderen.glycomics.database.FragmentDetailInfoModule;
import com.braderen.glycomics.database.FragmentParentMassMBZInfoModule;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.GalmetiaOtherInfoModule;
import com.braderen.glycomics.database.HighThroughPutProcessModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.database.MSNFragmentDetailsModule;
import com.braderen.glycomics.database.NodeInfoModule;
import com.braderen.glycomics.database.PeptideFragmentInfoModule;
import com.braderen.glycomics.database.SaveNewGalmetiaInfoModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.database.SearchResultsModule;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SequenceFragmentDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Manages galmetia data and the search parameters of the nodes selected in the
 * active frame.
 */
@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {

	private String serverConfigStr = null;

	/** Table model for the row headers */
	protected PDefaultTableModel rowHeaderModel;

	public boolean errorFlagStatus;

	private GalmetiaDrawingAttributes galmetiaDrawingAttributes; 
	private StructureInfoDetail structureInfoDetail;
	private GalmetiaDrawingManager galmetiaDrawingManager;

	public StandardSearchParameters standardSearchParameters;
	public StandardSearchParameters pepStandardSearchParameters;
	private GalmetiaSrchAnalysisManager galmetiaSrchAnalysisManager;

	private ShowAllFragmentsDlg showAllFragmentsDlg;
	public MonomerInfoDataModule monomerInfoDataModule;

	public Thread srchAnalysisManagerThread;

	private Vector dlgVector;
	private SGProgressBarDlg sgProgressBarDlg;
	private SequenceFragmentDlg sequenceFragDlg;

	private SequenceSearchParameter sequenceSearchParameter;
	private boolean isGalmetiaSearch;
	private int lastSearchedProfile = -1;
	
	private int searchOption = 0;
	private String structureSeq;

	private Set profileNoSet;
	private StandardSearchParameters highParameters;
	private HashMap profileDataMap;
	// High Throughput Search Data
	private float htpEditPrecursorIon;
	private double htpGpqaOnlyEditPrecursorIon;
	private List htpEditChargeStateList;
	private int htpEditSelChargeState;
	private int counter = 0;
	DecimalFormat decimalFormat = Utility.getDecimalFormatInstance("###.###");
	private List msProfileDataList;
	private Map nterminalMap, cterminalMap;
	private Vector nterminalVector = null;
	private Vector cterminalVector = null;
	int ionMode = 0;
	double adductMass = 0;
	int chargeState = 0;
	private Map matchPeptideMap;
	private HighThroughputDlg htpSearchDlg;
	private ExportImageParam templateExportImageParam;
	
	boolean isHtpSearchRestrictedFromServer = false;
	/**
	 * Upper limit on the number of profiles.
	 */
	private int allowedProfileCount = 10000;
	private int searchType = 0;
	private int totalMbyZCount;
	private double htpGpQaOnlyEditRetentionTime;
	private String profileNoString = "";
	private JPanel panel;
	private JLabel label;
	
	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;
	@Autowired
	private MSNFragmentDetailsModule msnFragmentDetailsModule;
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	@Autowired
	private HighThroughPutProcessModule highThroughPutProcessModule;
	@Autowired
	private SearchResultsModule searchResultsModule;
	@Autowired
	private PeptideFragmentInfoModule peptideFragmentInfoModule;
	@Autowired
	private FragmentDetailInfoModule fragmentDetailInfoModule;
	@Autowired
	private FragmentParentMassMBZInfoModule fragmentParentMassMzInfoModule;
	@Autowired
	private GalmetiaOtherInfoModule galmetiaOtherInfoModule;
	@Autowired
	private NodeInfoModule nodeInfoModule;
	@Autowired
	private SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule;
	@Autowired
	private EdgeInfoModule edgeInfoModule;
	@Autowired
	private SearchParamsModule searchParamsModule;

	
	private XMLParameter xmlParameter = null;

	/** Constructor for the GalmetiaManager class. */
	public GalmetiaManager(TopFrame topFrame,
			GalmetiaDrawingAttributes galmetiaDrawingAttributes) {
		// Table model for the row header
		Vector colNameVector = new Vector();
		// A single column with an empty header name, so the row header table shows no title.
		colNameVector.add("");
		rowHeaderModel = new PDefaultTableModel(new Vector(),
				colNameVector);
		setGalmetiaDrawingAttributes(galmetiaDrawingAttributes);
	}

	/** Constructor for the GalmetiaManager class. */
	public GalmetiaManager() {
		Vector colNameVector = new Vector();
		colNameVector.add("");
		rowHeaderModel = new PDefaultTableModel(new Vector(),
				colNameVector);
	}

	/**
	 * Loads the XML parameters once and caches them. If loading fails, the exception is only
	 * printed and null is returned, and the next call tries again because the field stays null.
	 */
	public XMLParameter getXMLParameter() {
		try {
			if (xmlParameter == null) {
				xmlParameter = galmetiaInfoModule.getXmlParamObj();
			}
		} catch (Exception exe) {
			exe.printStackTrace();
		}
		return xmlParameter;
	}
	
	public void delete() {
	}
		
	public void clearResults() {
	}
	
	public void deleteAll() {
	}
	
	public Vector getDlgVector() {
		return dlgVector;
	}
	
	/**
	 * @param dlgVector
	 *            the dlgVector to set
	 */
	public void setDlgVector(Vector dlgVector) {
		this.dlgVector = dlgVector;
	}
	
	public void export() {
	}
	
	public Thread getGSAMThread() {
		return srchAnalysisManagerThread;
	}
	
	public void load() {
	}

	/**
	 * Returns null when the lookup throws; the exception is only printed.
	 */
	public StructureInfoDetail getGalmetiaStructureInfo(int searchResultItemId) {
		StructureInfoDetail structureInfo = null;
		try {
			structureInfo = galmetiaInfoModule.getGalmetiaStructureInfo(searchResultItemId);
		} catch (Exception exe) {
			exe.printStackTrace();
			}
		return structureInfo;
	}
	
	/**
	 * @return selected reducing terminal
	 */
	public String getSelectedReducing() {
		String selectedReducing = null;
		int profileNo = 0;
		try {
			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {
				boolean isSelectedReducingRetrieved = false;
				// retrieve the MsAnnotationPanel selected MS profile galmetia structure's search params.
				if (getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int profileGalmetiaId = getTopFrame().ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragId = getTopFrame().ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragId != -1){				
						StandardSearchParameters standardParams = getMSnFragmentSearchParameters(profileGalmetiaId, parentFragId);
						if (standardParams != null) {
							// When a terminal is in use or the search is a glycopeptide search,
							// the value of the used terminal is returned instead of the name of
							// the selected reducing terminal.
							if (standardParams.getUseTerminalStatus() || standardParams.getIsGlycoPepSearch()) {
								selectedReducing = standardParams.getUseTerminal() + "";
							} else {
								selectedReducing = standardParams.getSelectedReducingTerString();
							}
							isSelectedReducingRetrieved = true;
						}
					}
				}
				if (!isSelectedReducingRetrieved) {
					// Assumes the selected project tree node is a ProfileTreeNode whenever the
					// active frame has a profile node; a different node type throws
					// ClassCastException, which is caught and turns into a null result.
					ProfileTreeNode profileTreeNode = (ProfileTreeNode) getTopFrame()
							.getProjectGUIPanel().getProjectTreePanel()
							.getSelectedNode();
					profileNo = profileTreeNode.getProfileNumber();
					int paramType = getParamType(profileNo);
					StandardSearchParameters standardParams = getSearchParameters(
							profileNo, paramType);
					// Unlike the fragment branch above, there is no null check here, so missing
					// parameters throw NullPointerException and the method returns null.
					if (standardParams.getUseTerminalStatus() || standardParams.getIsGlycoPepSearch()) {
						selectedReducing = standardParams.getUseTerminal() + "";
					} else {
						selectedReducing = standardParams
								.getSelectedReducingTerString();
					}
				}
			} else if (getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode sequenceTreeNode = (SequenceTreeNode) getTopFrame()
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();
				profileNo = sequenceTreeNode.getSequenceNumber();
				SequenceSearchParameter seqSearchParameter = getSeqSearchParameters(profileNo);
				if (seqSearchParameter.getUseTerminalStatus()) {
					selectedReducing = seqSearchParameter.getUseTerminal() + "";
				} else {
					selectedReducing = seqSearchParameter.getSelReducingTerminal();
				}
			} else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {
				StructureTreeNode structureTreeNode = getTopFrame()
						.ACTIVE_FRAME.getStructureTreeNode();
				profileNo = structureTreeNode.getStructureNumber();
				int paramType = getParamType(profileNo);
				// On the annotation tab, a structure uses its sequence-style fragment parameters,
				// which have no glycopeptide flag; on other tabs it uses the standard parameters
				// of its param type.
				if (getTopFrame().ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {
					SequenceSearchParameter structureFragmentParameter = getSearchParametersForStructureSeq(profileNo);
					if (structureFragmentParameter != null) {
						if (structureFragmentParameter.getUseTerminalStatus()) {
							selectedReducing = structureFragmentParameter
									.getUseTerminal() + "";
						} else {
							selectedReducing = structureFragmentParameter
									.getSelReducingTerminal();
						}
					}
				} else {
					StandardSearchParameters structureFragmentParameter = getSearchParameters(
							profileNo, paramType);
					if (structureFragmentParameter != null) {
						if (structureFragmentParameter.getUseTerminalStatus()
								|| structureFragmentParameter.getIsGlycoPepSearch()) {
							selectedReducing = structureFragmentParameter
									.getUseTerminal() + "";
						} else {
							selectedReducing = structureFragmentParameter
									.getSelectedReducingTerString();
						}
					}
				}
			}
			// Runs after the profile, sequence and structure checks, not as an else-branch of
			// them, so when an LC-MS analysis node is also set its search parameters overwrite
			// whatever reducing terminal was found above.
			if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				boolean isSelectedReducingRetrieved = false;
				// retrieve the MsAnnotationPanel selected MS profile galmetia structure's search params.
				if (getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int profileGalmetiaId = getTopFrame().ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragId = getTopFrame().ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragId != -1){				
						StandardSearchParameters standardParams = getMSnFragmentSearchParameters(profileGalmetiaId, parentFragId);
						if (standardParams != null) {
							if (standardParams.getUseTerminalStatus() || standardParams.getIsGlycoPepSearch()) {
								selectedReducing = standardParams.getUseTerminal() + "";
							} else {
								selectedReducing = standardParams.getSelectedReducingTerString();
							}
							isSelectedReducingRetrieved = true;
						}
					}
				}
				if (!isSelectedReducingRetrieved) {
					LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) getTopFrame()
							.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					profileNo = lcmsDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
					int parentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(profileNo);
					// A parent profile number of 0 means the analysis node has no parent profile.
					if (parentProfileNo == 0) /* no parent profile: take the profile number from the selected result row */
					{
						// Column 14 of the LC-MS search results table holds the profile number. If
						// no row is selected, getSelectedRow returns -1 and the lookup throws,
						// which ends in the catch block and a null result.
						profileNo = (Integer) getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(
										getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(), 14);
					}
					int paramType = getParamType(profileNo);
					StandardSearchParameters standardParams = getSearchParameters(
							profileNo, paramType);
					if (standardParams.getUseTerminalStatus() || standardParams.getIsGlycoPepSearch()) {
						selectedReducing = standardParams.getUseTerminal() + "";
					} else {
						selectedReducing = standardParams.getSelectedReducingTerString();
					}
				}
			} 
			// Checked last, so a galmetia quantitation node or a glyco-peptide node overrides every
			// earlier result with a fixed label; quantitation wins when both are set.
			if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				selectedReducing = MenuBundle.getValue("OXY_TMT6_LBL");	
			} else if (TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null) {
				selectedReducing = "Peptide";
			} 
			// A missing value and the "Free" terminal both come back as an empty string, so
			// callers can append the result without a null check; null is returned only when an
			// exception was caught.
			if(selectedReducing == null || selectedReducing.equalsIgnoreCase("Free")) {
				return "";
			}
			return selectedReducing;
		} catch (Exception exe) {
			exe.printStackTrace();
		}		
		return null;
	}

	/**
	 * @return selected reducing terminal, with the reducing end terminal mass
	 *         for the UI when a terminal is used
	 */
	public String getSelectedReducing_UI() {
		String selectedReducing = null;
		int profileNo = 0;
		try {
			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {
				boolean isSelectedReducingRetrieved = false;
				// retrieve the MsAnnotationPanel selected MS profile galmetia structure's search params.
				if (getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int profileGalmetiaId = getTopFrame().ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragId = getTopFrame().ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragId != -1){				
						StandardSearchParameters standardParams = getMSnFragmentSearchParameters(profileGalmetiaId, parentFragId);
						if (standardParams != null) {
							if (standardParams.getUseTerminalStatus() || standardParams.getIsGlycoPepSearch()) {
								// The UI variant shows the reducing end terminal mass rather than
								// the terminal value used by getSelectedReducing.
								selectedReducing = standardParams.getReducingEndTerminalMass_UI() + "";
							} else {
								selectedReducing = standardParams.getSelectedReducingTerString();
							}
							isSelectedReducingRetrieved = true;
						}
					}
				}
				if (!isSelectedReducingRetrieved) {
					ProfileTreeNode profileTreeNode = (ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					profileNo = profileTreeNode.getProfileNumber();
					int paramType = getParamType(profileNo);
					StandardSearchParameters standardParams = getSearchParameters(profileNo, paramType);
					if (standardParams.getUseTerminalStatus() || standardParams.getIsGlycoPepSearch()) {
						selectedReducing = standardParams.getReducingEndTerminalMass_UI() + "";
					} else {
						selectedReducing = standardParams.getSelectedReducingTerString();
					}
				}
			} else if (getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode sequenceTreeNode = (SequenceTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				profileNo = sequenceTreeNode.getSequenceNumber();
				SequenceSearchParameter seqSearchParameter = getSeqSearchParameters(profileNo);
				if (seqSearchParameter.getUseTerminalStatus()) {
					selectedReducing = seqSearchParameter.getReducingEndTerminalMass_UI() + "";
				} else {
					selectedReducing = seqSearchParameter.getSelReducingTerminal();
				}
			} else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {
				StructureTreeNode structureTreeNode = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNo = structureTreeNode.getStructureNumber();
				int paramType = getParamType(profileNo);
				if (getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					SequenceSearchParameter structureFragmentParameter = getSearchParametersForStructureSeq(profileNo);
					if (structureFragmentParameter != null) {
						if (structureFragmentParameter.getUseTerminalStatus()) {
							selectedReducing = structureFragmentParameter.getReducingEndTerminalMass_UI() + "";
						} else {
							selectedReducing = structureFragmentParameter.getSelReducingTerminal();
						}
					}
				} else {
					StandardSearchParameters structureFragmentParameter = getSearchParameters(profileNo,paramType);
					if (structureFragmentParameter != null) {
						if (structureFragmentParameter.getUseTerminalStatus() || structureFragmentParameter.getIsGlycoPepSearch()) {
							selectedReducing = structureFragmentParameter.getReducingEndTerminalMass_UI() + "";
						} else {
							selectedReducing = structureFragmentParameter.getSelectedReducingTerString();
						}
					}
				}
			} else if (getTopFrame().ACTIVE_FRAME.getGlycoPeptideTreeNode() != null) {
				selectedReducing = "Peptide";
			} else if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				selectedReducing = MenuBundle.getValue("OXY_TMT6_LBL");
			} 
		// Unlike getSelectedReducing, the "Select any" placeholder is also mapped to an empty
		// string here.
		if(selectedReducing == null || selectedReducing.equalsIgnoreCase("Free") || selectedReducing.equalsIgnoreCase("Select any")) {
			return "";
		}			
		return selectedReducing;
		} catch (Exception exe) {
			exe.printStackTrace();
		}	
		return null;
	}
}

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
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.data.CustomDBParam;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.gui.SearchDlg;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.toolkit300.activation.Application;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import javax.swing.JOptionPane;
import org.w3c.dom.Document;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.report.control.ReportGenerator;
import java.io.File;
import java.sql.SQLException;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import java.math.BigDecimal;
import java.util.Iterator;
import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PActRegMngr;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import org.xml.sax.SAXParseException;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.PeptideFragmentGenerator;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.product.app.CustomHostnameVerifier;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URLConnection;
import javax.net.ssl.HttpsURLConnection;
import javax.swing.SwingUtilities;
import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.utility.URLZipFileCreater;
import java.io.FileOutputStream;
import com.braderen.glycomics.control.XMLBuilder;
import com.braderen.glycomics.utility.ObjectSaverClass;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import com.braderen.product.gui.ViewLog;
import com.braderen.toolkit300.utility.LaunchApp;
import java.io.FileFilter;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.gui.HtpEditDialog;
import com.braderen.glycomics.data.HTPProcessData;
import com.braderen.glycomics.gui.ErrorLogDlg;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.utility.ProteinDataBase;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.utility.SearchParameterHTML;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URLEncoder;
import com.braderen.glycomics.control.GPQCGlycoPeptideFragmentGenerator;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.utility.FileCompresser;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.utility.HTPParameterZipperThread;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import java.sql.ResultSet;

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
	

	/**
	 * Gets the adduct.
	 *
	 * @return the adduct
	 */
	public int getAdduct(){

		// Stays -1 when no known node is active, and is also returned when any lookup throws, so
		// callers cannot tell "no selection" from "failed".
		int selectedAdductTypeL = -1;
		int profileNoL          = 0;
		String profileNameL      = null;

		try{

			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null){

				// The cast relies on the project tree's selected node being the same kind as the
				// active frame's node; a mismatch throws ClassCastException, caught below as -1.
				ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().
						                            getProjectTreePanel().getSelectedNode();
				profileNoL     = profileTreeNodeL.getProfileNumber();
				profileNameL   = profileTreeNodeL.getProfileName();
				int searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = 
									getSearchParameters(profileNoL, searchOptionL);
				// A null parameter object throws here; the catch turns that into -1.
				selectedAdductTypeL    = standardSearchParametersL.getAdductType();
						
			}
			else if(getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null){

				SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode)getTopFrame().getProjectGUIPanel().
						               				getProjectTreePanel().getSelectedNode();
				profileNoL     = sequenceTreeNodeL.getSequenceNumber();
				profileNameL   = sequenceTreeNodeL.getSequenceName();
				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);
				selectedAdductTypeL     = sequenceSearchParameterL.getAdductType();
			}
			else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null){
				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNoL     = structureTreeNodeL.getStructureNumber();
				profileNameL   = structureTreeNodeL.getStructureName();
				
				int searchOptionL = getParamType(profileNoL);

				// Tab index 2 on a structure node reads the structure's sequence parameters
				// instead of the standard ones; the ion mode, charge and glyco-peptide lookups
				// branch on the same index.
				if(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
					SequenceSearchParameter sequenceSearchParameterL = 
							                       getSearchParametersForStructureSeq(profileNoL);
					selectedAdductTypeL     = sequenceSearchParameterL.getAdductType();
				}
				else{
					StandardSearchParameters standardSearchParametersL = 
										getSearchParameters(profileNoL, searchOptionL);

					selectedAdductTypeL    = standardSearchParametersL.getAdductType();
				}


			}else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null){

				LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = 
											(LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().
														                    getProjectTreePanel().getSelectedNode();
				// For LC-MS analysis the number comes from the frame's selected profile, not from
				// the node, which only supplies its name.
				profileNoL = getTopFrame().getSelectedProfileNo();
				profileNameL   = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();
				int searchOptionL = getParamType(profileNoL);

			    StandardSearchParameters standardSearchParametersL = 
									getSearchParameters(profileNoL, searchOptionL);
			    selectedAdductTypeL    = standardSearchParametersL.getAdductType();
			}
			else if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
			{
				// Quantitation nodes have no own parameters; the selected profile's standard
				// parameters are used.
				profileNoL = getTopFrame().getSelectedProfileNo();
				int searchOptionL = getParamType(profileNoL);
				
				StandardSearchParameters standardSearchParametersL = 
										getSearchParameters(profileNoL, searchOptionL);
				selectedAdductTypeL    = standardSearchParametersL.getAdductType();
			}
		}
		catch(Exception exe){
			exe.printStackTrace();
			return -1;
		}
		return selectedAdductTypeL;
	}


	/**
	 * Gets the ion mode.
	 *
	 * @return the ion mode
	 */
	public int getIonMode(){

		// Same fallback as the adduct: -1 for no node, an unmapped ion mode, or any exception.
		int selectedReducingL = -1;
		int profileNoL        = 0;
		String profileNameL   = null;

		try{

			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null){

				ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().
						                                         getProjectTreePanel().getSelectedNode();
				profileNoL     = profileTreeNodeL.getProfileNumber();
				profileNameL   = profileTreeNodeL.getProfileName();
				
				int searchOptionL = getParamType(profileNoL);
				
				StandardSearchParameters standardSearchParametersL = 
									getSearchParameters(profileNoL, searchOptionL);
				// Standard parameters already hold the integer code, so no text mapping is needed.
				selectedReducingL    = standardSearchParametersL.getSelectedIonMode();
			}else if(getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null){    

				SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode)getTopFrame().getProjectGUIPanel().
						             getProjectTreePanel().getSelectedNode();

				profileNoL     = sequenceTreeNodeL.getSequenceNumber();
				profileNameL   = sequenceTreeNodeL.getSequenceName();
				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);

				// Sequence parameters store the ion mode as text, so it is mapped to the integer
				// codes of the standard parameters: "Negative" gives 1 and "Positive" gives 2,
				// ignoring case. Any other text leaves the result at -1, and a null mode throws
				// and also yields -1.
				if((sequenceSearchParameterL.getSelIonMode()).equalsIgnoreCase("Negative")){
					selectedReducingL    = 1;
				}
				else if((sequenceSearchParameterL.getSelIonMode()).equalsIgnoreCase("Positive")){
					selectedReducingL    = 2;
				}
			}else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null){

				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNoL     = structureTreeNodeL.getStructureNumber();
				profileNameL   = structureTreeNodeL.getStructureName();
				
				int searchOptionL = getParamType(profileNoL);

				if(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){

					SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);

					if((sequenceSearchParameterL.getSelIonMode()).equalsIgnoreCase("Negative")){
						selectedReducingL    = 1;
					}
					else if((sequenceSearchParameterL.getSelIonMode()).equalsIgnoreCase("Positive")){
						selectedReducingL    = 2;
					}
				}
				else{
					StandardSearchParameters structureFragmentParameterL = getSearchParameters(profileNoL, searchOptionL);
					selectedReducingL    = structureFragmentParameterL.getSelectedIonMode();
				}
			}else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null){

				LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = 
					(LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().
							                 getProjectTreePanel().getSelectedNode();


				profileNoL = getTopFrame().getSelectedProfileNo();

				profileNameL   = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();
				
				int searchOptionL = getParamType(profileNoL);
				
				StandardSearchParameters standardSearchParametersL =
				   		getSearchParameters(profileNoL, searchOptionL);
				selectedReducingL    = standardSearchParametersL.getSelectedIonMode();
			}else if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null){
				
				profileNoL = getTopFrame().getSelectedProfileNo();
			
				
				int searchOptionL = getParamType(profileNoL);
				
				
				StandardSearchParameters standardSearchParametersL =
			   		getSearchParameters(profileNoL, searchOptionL);
			
				selectedReducingL    = standardSearchParametersL.getSelectedIonMode();
				
			}
		}
		catch(Exception exe){
			exe.printStackTrace();
			return -1;
		}
		return selectedReducingL;
	}
	
	/**
	 * Checks if is glycopep search.
	 *
	 * @return true, if is glycopep search
	 */
	public boolean isGlycoPepSearch(){
		int profileNoL         = 0;
		String profileNameL    = null;
		boolean isGlycoPep = false;

		try{

			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null){
				
				// Set once MSn fragment parameters supply the flag, so the profile-level
				// parameters are read only as a fallback.
				boolean isGlycoPepSearchRetrievedL = false;
				// On tab 2 the flag is taken first from the selected MSn parent fragment; -1 means
				// no fragment is selected.
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2)
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL    = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					
					// Fragment parameters are looked up only for a valid parent fragment ID.
					if(parentFragIdL != -1)
					{
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);
						
						if(standardSearchParametersL != null)
						{
							isGlycoPep = standardSearchParametersL.getIsGlycoPepSearch();
							isGlycoPepSearchRetrievedL = true;
						}
					}
				}				
				// Reached when the tab is not 2, no fragment is selected, or the fragment has no
				// stored parameters.
				if(isGlycoPepSearchRetrievedL == false)
				{
					ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().
																getProjectTreePanel().getSelectedNode();
					profileNameL   = profileTreeNodeL.getProfileName();
					profileNoL     = profileTreeNodeL.getProfileNumber();
					int searchOptionL = getParamType(profileNoL);
					StandardSearchParameters standardSearchParametersL = 
										getSearchParameters(profileNoL, searchOptionL);
					isGlycoPep    = standardSearchParametersL.getIsGlycoPepSearch();
				}
			}else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null){

				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNameL   = structureTreeNodeL.getStructureName();
				profileNoL     = structureTreeNodeL.getStructureNumber();
				int searchOptionL = getParamType(profileNoL);

				if(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
					// Structure sequence searches are never treated as glyco-peptide searches.
					isGlycoPep = false;
				}else{

					StandardSearchParameters standardSearchParametersL = 
										getSearchParameters(profileNoL, searchOptionL);
					if(standardSearchParametersL != null)
						isGlycoPep    = standardSearchParametersL.getIsGlycoPepSearch();
				}
			}else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null){

				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2)
				{
					boolean isGlycoPepSearchRetrievedL = false;
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL    = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					
					// Fragment parameters are looked up only for a valid parent fragment ID.
					if(parentFragIdL != -1)
					{
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);
						
						if(standardSearchParametersL != null)
						{
							isGlycoPep          = standardSearchParametersL.getIsGlycoPepSearch();
							isGlycoPepSearchRetrievedL = true;
						}
					}
					
					if(isGlycoPepSearchRetrievedL == false)
					{
						LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode = 
							(LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().
									                 getProjectTreePanel().getSelectedNode();

						profileNameL   = lcmsDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
						profileNoL     = getTopFrame().getSelectedProfileNo();
						
						int searchOptionL = getParamType(profileNoL);
						
						StandardSearchParameters standardSearchParametersL =
								getSearchParameters(profileNoL, searchOptionL);
						
						if(standardSearchParametersL != null)
							isGlycoPep = standardSearchParametersL.getIsGlycoPepSearch();
					}
				}else
				{
					LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode = 
							(LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().
									                 getProjectTreePanel().getSelectedNode();

					profileNameL   = lcmsDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
					profileNoL     = getTopFrame().getSelectedProfileNo();
					
					int searchOptionL = getParamType(profileNoL);
					
					StandardSearchParameters standardSearchParametersL =
							getSearchParameters(profileNoL, searchOptionL);
					
					if(standardSearchParametersL != null)
						isGlycoPep = standardSearchParametersL.getIsGlycoPepSearch();
				}
			}else if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null){
				// Quantitation nodes always report false.
				isGlycoPep = false;
			}
		}
		catch(Exception exe){
			// Unlike the int getters, failures fall through and return whatever isGlycoPep held,
			// false unless already set.
			exe.printStackTrace();
		}

		return isGlycoPep;
	}
	
	/**
	 * Gets the search charge state.
	 *
	 * @return the search charge state
	 */
	public int getSearchChargeState(){

		// Defaults to charge 1 when nothing parses, when the stored item is empty, or when no
		// parameters exist.
		int chargeStateL      = 1;
		int searchOptionL     = 0;
		int profileNoL        = 0;
		String profileNameL   = null;

		// Dispatches on the type of the tree's selected node rather than the active frame's node,
		// so no cast here can fail.
		if(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode){

			ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().
											                            getProjectTreePanel().getSelectedNode();
			profileNoL     = profileTreeNodeL.getProfileNumber();
			searchOptionL = getParamType(profileNoL);
			StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
			try{
				// The charge is stored as text; a non-numeric value throws NumberFormatException,
				// is printed, and leaves the default of 1.
				if(standardSearchParametersL != null && (standardSearchParametersL.getSelectedChargedItem() != null)
					&& !standardSearchParametersL.getSelectedChargedItem().equals(""))
					chargeStateL = Integer.parseInt(standardSearchParametersL.getSelectedChargedItem());
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		else if(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode){

			SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode)getTopFrame().getProjectGUIPanel().
											                            getProjectTreePanel().getSelectedNode();
			profileNoL     = sequenceTreeNodeL.getSequenceNumber();
			profileNameL   = sequenceTreeNodeL.getSequenceName();

			SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);
			try{
				// Sequence parameters store the charge as an int; 0 means unset and keeps the
				// default. The round trip through a string just copies the value.
				if(sequenceSearchParameterL != null && (sequenceSearchParameterL.getSelectedChargedItem() != 0))
					chargeStateL = Integer.parseInt(sequenceSearchParameterL.getSelectedChargedItem()+"");
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}else if(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode){

			StructureTreeNode structureTreeNodeL = (StructureTreeNode)getTopFrame().getProjectGUIPanel().
											                            getProjectTreePanel().getSelectedNode();
			profileNoL     = structureTreeNodeL.getStructureNumber();
			searchOptionL = getParamType(profileNoL);

			// This branch alone checks ACTIVE_FRAME for null, because it is only needed to read
			// the tab index.
			if(getTopFrame().ACTIVE_FRAME != null && getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){

				SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);
				try{
					if(sequenceSearchParameterL != null && (sequenceSearchParameterL.getSelectedChargedItem() != 0))
						chargeStateL = Integer.parseInt(sequenceSearchParameterL.getSelectedChargedItem()+"");
				}catch(Exception exe){
					exe.printStackTrace();
				}
			}else{

				StandardSearchParameters structureFragmentParameterL = getSearchParameters(profileNoL, searchOptionL);
				try{
					if(structureFragmentParameterL != null && (structureFragmentParameterL.getSelectedChargedItem() != null)
							&& !structureFragmentParameterL.getSelectedChargedItem().equals(""))
						chargeStateL = Integer.parseInt(structureFragmentParameterL.getSelectedChargedItem());
				}catch(Exception exe){
					exe.printStackTrace();
				}
			}
		}
		

		// A separate if rather than else-if; since the node types differ, at most one branch still
		// applies.
		if(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode){

			// As in the other getters, LC-MS and quantitation nodes use the frame's selected
			// profile number.
			profileNoL = getTopFrame().getSelectedProfileNo();
			searchOptionL = getParamType(profileNoL);

			StandardSearchParameters lcmsFragmentParameterL = 
				getSearchParameters(profileNoL, searchOptionL);
			try{
				if(lcmsFragmentParameterL != null && (lcmsFragmentParameterL.getSelectedChargedItem() != null)
						&& !lcmsFragmentParameterL.getSelectedChargedItem().equals(""))
					chargeStateL = Integer.parseInt(lcmsFragmentParameterL.getSelectedChargedItem());
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		
		if(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode){

			profileNoL = getTopFrame().getSelectedProfileNo();
			searchOptionL = getParamType(profileNoL);

			StandardSearchParameters lcmsFragmentParameterL = 
				getSearchParameters(profileNoL, searchOptionL);
			try{
				if(lcmsFragmentParameterL != null && (lcmsFragmentParameterL.getSelectedChargedItem() != null)
						&& !lcmsFragmentParameterL.getSelectedChargedItem().equals(""))
					chargeStateL = Integer.parseInt(lcmsFragmentParameterL.getSelectedChargedItem());
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		
		return chargeStateL;
	}

	public double getAdductMass() {

		double selectedAdductMassL = 0;

		int searchOptionL = 0;
		int profileNoL = 0;
		String profileNameL = null;

		try {

			// The branches are tried in a fixed order: profile, sequence, structure, LCMS, then
			// quantitation. Only the first non-null node is used. If none is set, the method
			// returns 0.
			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {

				// This casts the project tree's selected node, not the frame's profile node. If
				// the selection is another node type, the cast throws and the catch returns 0.
				final ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = profileTreeNodeL.getProfileNumber();
				profileNameL = profileTreeNodeL.getProfileName();

				// The parameter type from getParamType decides which stored standard parameters
				// getSearchParameters returns for this number.
				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductMassL = standardSearchParametersL.getAdductMass();

			} else if (getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null) {

				final SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = sequenceTreeNodeL.getSequenceNumber();
				profileNameL = sequenceTreeNodeL.getSequenceName();

				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);

				selectedAdductMassL = sequenceSearchParameterL.getAdductMass();

			} else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {

				// Structure nodes are read from the active frame itself rather than from the tree
				// selection, unlike the profile and sequence branches.
				final StructureTreeNode structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				searchOptionL = getParamType(profileNoL);

				// Tab index 2 picks the structure sequence parameters, which come from a different
				// lookup than the standard ones. Moving that tab changes which parameters are read
				// here and in the other getters.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {

					// //// Structure Sequence Search Parameters ////
					SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);

					selectedAdductMassL = sequenceSearchParameterL.getAdductMass();
				} else {
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					selectedAdductMassL = standardSearchParametersL.getAdductMass();
				}

			} else if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				final LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode) getTopFrame()
						.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				// LCMS and quantitation nodes take the profile number from the frame's selected
				// profile, not from the node.
				profileNoL = getTopFrame().getSelectedProfileNo();
				profileNameL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductMassL = standardSearchParametersL.getAdductMass();

			} else if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				profileNoL = getTopFrame().getSelectedProfileNo();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductMassL = standardSearchParametersL.getAdductMass();

			}

			return selectedAdductMassL;

		} catch (Exception exe) {
			exe.printStackTrace();
			return 0;
		}
	}

	public String getAdductStr() {

		String selectedAdductStrL = "";

		int searchOptionL = 0;
		int profileNoL = 0;
		String profileNameL = null;

		try {

			// The branch order and node lookups are the same as in getAdductMass. The result is an
			// empty string when no node is set or a lookup fails.
			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {

				final ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = profileTreeNodeL.getProfileNumber();
				profileNameL = profileTreeNodeL.getProfileName();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductStrL = standardSearchParametersL.getSelectedAdduct();
			} else if (getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null) {

				final SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = sequenceTreeNodeL.getSequenceNumber();
				profileNameL = sequenceTreeNodeL.getSequenceName();

				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);
				selectedAdductStrL = sequenceSearchParameterL.getSelectedAdduct();

			} else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {

				final StructureTreeNode structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				searchOptionL = getParamType(profileNoL);

				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {

					// //// Structure Sequence Search Parameters ////
					SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);

					selectedAdductStrL = sequenceSearchParameterL.getSelectedAdduct();
				} else {
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					selectedAdductStrL = standardSearchParametersL.getSelectedAdduct();
				}

			} else if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				final LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode) getTopFrame()
						.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				profileNoL = getTopFrame().getSelectedProfileNo();
				profileNameL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductStrL = standardSearchParametersL.getSelectedAdduct();

			} else if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				profileNoL = getTopFrame().getSelectedProfileNo();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductStrL = standardSearchParametersL.getSelectedAdduct();

			}

			return selectedAdductStrL;

		} catch (Exception exe) {

			exe.printStackTrace();
			return "";
		}
	}

	/**
	 * The sequence parameters' charge item is turned into a string by concatenation, so its type
	 * may differ from the standard parameters' string value.
	 */
	public String getChargeState() {

		String chargeStateL = "";

		int searchOptionL = 0;
		int profileNoL = 0;
		String profileNameL = null;

		try {

			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {

				final ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = profileTreeNodeL.getProfileNumber();
				profileNameL = profileTreeNodeL.getProfileName();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				chargeStateL = standardSearchParametersL.getSelectedChargedItem();

			} else if (getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null) {

				final SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = sequenceTreeNodeL.getSequenceNumber();
				profileNameL = sequenceTreeNodeL.getSequenceName();

				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);
				// Concatenating with "" turns a null into the text "null", not an empty string.
				chargeStateL = "" + sequenceSearchParameterL.getSelectedChargedItem();

			} else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {

				final StructureTreeNode structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				searchOptionL = getParamType(profileNoL);

				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {

					// //// Structure Sequence Search Parameters ////
					SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);

					chargeStateL = "" + sequenceSearchParameterL.getSelectedChargedItem();
				} else {
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					chargeStateL = standardSearchParametersL.getSelectedChargedItem();
				}

			} else if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				final LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode) getTopFrame()
						.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				profileNoL = getTopFrame().getSelectedProfileNo();
				profileNameL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				chargeStateL = standardSearchParametersL.getSelectedChargedItem();

			} else if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				profileNoL = getTopFrame().getSelectedProfileNo();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				chargeStateL = standardSearchParametersL.getSelectedChargedItem();

			}

			return chargeStateL;

		} catch (Exception exe) {
			exe.printStackTrace();
			return "";
		}
	}

	/**
	 * There is no sequence tree node branch here. With only a sequence node active, the result is
	 * an empty string.
	 */
	public String getPeptideSequence() {

		String peptideSequenceL = "";
		int searchOptionL = 0;
		int profileNoL = 0;
		String profileNameL = null;

		try {

			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {

				boolean isPeptidedSequenceRetrievedL = false;

				// On tab 2 with a fragment chosen, the fragment's own search parameters win over
				// the profile's. If that lookup gives null, the code falls through to the profile
				// parameters below.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) // MSAnnotationtab
				{

					// The search result item id is passed as the galmetia id for the fragment
					// lookup.
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID(); // reused
																													// id
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();

					// A parent fragment id of -1 means no fragment is chosen, so the fragment
					// lookup is skipped.
					if (parentFragIdL != -1) {
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(
								profileGalmetiaIdL, parentFragIdL);

						if (standardSearchParametersL != null) {

							// A non glycopeptide fragment search yields an empty sequence rather
							// than whatever its peptide parameter holds. It still counts as
							// retrieved, so the profile fallback is not used.
							if (standardSearchParametersL.getIsGlycoPepSearch()) {
								peptideSequenceL = standardSearchParametersL.getPeptideParameter().getPeptideSeq();
							} else {
								peptideSequenceL = "";
							}
							isPeptidedSequenceRetrievedL = true;
						}
					}
				}

				if (!isPeptidedSequenceRetrievedL) {

					final ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) getTopFrame().getProjectGUIPanel()
							.getProjectTreePanel().getSelectedNode();

					profileNoL = profileTreeNodeL.getProfileNumber();
					profileNameL = profileTreeNodeL.getProfileName();

					searchOptionL = getParamType(profileNoL);
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					// If the stored parameters have no peptide parameter, this throws and the
					// catch returns the current empty string.
					peptideSequenceL = standardSearchParametersL.getPeptideParameter().getPeptideSeq();
				}

			} else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {

				final StructureTreeNode structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				searchOptionL = getParamType(profileNoL);

				// The structure sequence tab carries no peptide data.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					peptideSequenceL = "";
				} else {
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					peptideSequenceL = standardSearchParametersL.getPeptideParameter().getPeptideSeq();
				}
			}

			// This is a separate if, not an else branch, so it also runs after the profile or
			// structure branch above. When several tree nodes are set on the active frame, the
			// LCMS result overwrites the earlier one.
			if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				boolean isPeptidedSequenceRetrievedL = false;

				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) // MSAnnotationtab
				{

					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID(); // reused
																													// id
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();

					if (parentFragIdL != -1) {
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(
								profileGalmetiaIdL, parentFragIdL);

						if (standardSearchParametersL != null) {

							if (standardSearchParametersL.getIsGlycoPepSearch()) {
								peptideSequenceL = standardSearchParametersL.getPeptideParameter().getPeptideSeq();
							} else {
								peptideSequenceL = "";
							}
							isPeptidedSequenceRetrievedL = true;
						}
					}

				}

				if (!isPeptidedSequenceRetrievedL) {

					final LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode) getTopFrame()
							.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

					profileNoL = getTopFrame().getSelectedProfileNo();
					profileNameL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();

					searchOptionL = getParamType(profileNoL);
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					peptideSequenceL = standardSearchParametersL.getPeptideParameter().getPeptideSeq();

				}

			}

			// This check also runs after all the branches above and forces an empty sequence
			// whenever a quantitation node is set, whatever was found before.
			if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				peptideSequenceL = "";
			}

			// The parameter object may return a null sequence. Callers always get a non-null
			// string on the normal path.
			if (peptideSequenceL != null) {
				return peptideSequenceL;
			}

			return "";
		} catch (Exception exe) {
			exe.printStackTrace();
			return peptideSequenceL;
		}
	}

	/**
	 * This method follows getPeptideSequence, but returns the parameter object itself and may
	 * return null: when no node matches, when a lookup yields null, or on an exception.
	 */
	public PeptideParameter getPeptideParameter() {
		PeptideParameter peptideParameterL = null;
		int searchOptionL = 0;
		int profileNoL = 0;
		String profileNameL = null;

		try {

			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {

				boolean isPeptidedParameterRetrievedL = false;

				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) // MSAnnotationtab
				{

					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID(); // reused
																													// id
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();

					if (parentFragIdL != -1) {
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(
								profileGalmetiaIdL, parentFragIdL);

						// A non-null fragment result is used as is, even if its peptide parameter
						// is null, and the profile fallback is then skipped.
						if (standardSearchParametersL != null) {
							peptideParameterL = standardSearchParametersL.getPeptideParameter();
							isPeptidedParameterRetrievedL = true;
						}
					}
				}

				if (!isPeptidedParameterRetrievedL) {
					final ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) getTopFrame().getProjectGUIPanel()
							.getProjectTreePanel().getSelectedNode();

					profileNoL = profileTreeNodeL.getProfileNumber();
					profileNameL = profileTreeNodeL.getProfileName();

					searchOptionL = getParamType(profileNoL);
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					peptideParameterL = standardSearchParametersL.getPeptideParameter();
				}
			}

			else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {

				final StructureTreeNode structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				searchOptionL = getParamType(profileNoL);

				// The structure sequence tab carries no peptide data.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					// A structure on tab 2 gets a fresh PeptideParameter, so callers get a
					// non-null object there.
					peptideParameterL = new PeptideParameter();
				} else {
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					peptideParameterL = standardSearchParametersL.getPeptideParameter();
				}

			}

			// Like getPeptideSequence, this if also runs after the branches above. There is no
			// quantitation check here, so a quantitation node alone returns null.
			if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				boolean isPeptidedParameterRetrievedL = false;

				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) // MSAnnotationtab
				{

					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID(); // reused
																													// id
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();

					if (parentFragIdL != -1) {
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(
								profileGalmetiaIdL, parentFragIdL);

						if (standardSearchParametersL != null) {
							peptideParameterL = standardSearchParametersL.getPeptideParameter();
							isPeptidedParameterRetrievedL = true;
						}
					}

				}

				if (!isPeptidedParameterRetrievedL) {

					// Unlike the other LCMS branches, this one does not read the selected tree
					// node, so a non-LCMS selection does not make it fail.
					profileNoL = getTopFrame().getSelectedProfileNo();

					searchOptionL = getParamType(profileNoL);
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					peptideParameterL = standardSearchParametersL.getPeptideParameter();

				}

			}

			return peptideParameterL;

		} catch (Exception exe) {

			exe.printStackTrace();
			return peptideParameterL;
		}
	}
	

	/**
	 * Picks the search parameters for whatever node is active in the current frame. Node kinds are
	 * checked in fixed order: profile, LC-MS analysis, structure, then galmetia quantitation (only
	 * when ServerInfo.isEE or isTMT). Any exception is printed and null is returned, as it is when
	 * no node matches.
	 */
	public StandardSearchParameters getStandardSearchParameters()
	{
		StandardSearchParameters standardSearchParametersL = null;

		int profileNoL = 0;


		String profileNameL = null;

		try
		{
			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null)
			{

				boolean isStandardSearchParametersRetrievedL = false;

				// Tab index 2 is the one where the MS annotation panel selection is used; on that
				// tab a selected parent fragment overrides the profile-level parameters.
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					// A parent fragment id of -1 means no fragment is selected, so the profile
					// parameters are used instead.
					if(parentFragIdL != -1)
					{
						//fragment search parameters 
						standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
						if(standardSearchParametersL != null) {
							isStandardSearchParametersRetrievedL = true;
						}
					}							
				}

				// Also reached when the fragment lookup returned null, so a missing fragment
				// record quietly falls back to the selected profile.
				if(isStandardSearchParametersRetrievedL == false) 
				{
					profileNoL = getTopFrame().getSelectedProfileNo();
					int searchOptionL = getParamType(profileNoL);
					standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);				
				}
			}
			
			else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
			{

				boolean isStandardSearchParametersRetrievedL = false;

				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragIdL != -1)
					{
						//fragment search parameters 
						standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
						if(standardSearchParametersL != null) {
							isStandardSearchParametersRetrievedL = true;
						}
					}							
				}

				if(isStandardSearchParametersRetrievedL == false) 
				{
					profileNoL = getTopFrame().getSelectedProfileNo();
					int searchOptionL = getParamType(profileNoL);
					standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);				
				}
			}			
			else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null)
			{
				// Structure nodes have no fragment override; the structure number takes the place
				// of the profile number when looking up the parameter type.
				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();

				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				int searchOptionL = getParamType(profileNoL);
				standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);
			}
			else if(ServerInfo.isEE || ServerInfo.isTMT)
			{
				// Without the isEE or isTMT flag a quantitation node is ignored here and the
				// method returns null.
				if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
				{						

					boolean isStandardSearchParametersRetrievedL = false;

					if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
					{
						int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
						int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
						if(parentFragIdL != -1)
						{
							//fragment search parameters 
							standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
							if(standardSearchParametersL != null) {
								isStandardSearchParametersRetrievedL = true;
							}
						}							
					}

					if(isStandardSearchParametersRetrievedL == false) 
					{
						profileNoL = getTopFrame().getSelectedProfileNo();
						int searchOptionL = getParamType(profileNoL);
						standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);				
					}													
				}
			}
		}
		catch(Exception exe)
		{
			exe.printStackTrace();
		}

		return standardSearchParametersL;
	}

	public float getHTPEditPrecursorIon() {
		return htpEditPrecursorIon;
	}

	public void setHTPEditPrecursorIon(float theHTPEditPrecursorIon) {
		this.htpEditPrecursorIon = theHTPEditPrecursorIon;
	}

	public double getHTPGPQAOnlyEditPrecursorIon() {
		return htpGpqaOnlyEditPrecursorIon;
	}
	

	public int getHTPEditSelChargeState() {
		return htpEditSelChargeState;
	}

	public void setHTPEditSelChargeState(int theHTPEditSelChargeState) {
		this.htpEditSelChargeState = theHTPEditSelChargeState;
	}

	public List getHTPEditChargeStateList() {
		return htpEditChargeStateList;
	}

	public void setHTPEditChargeStateList(List theHTPEditChargeStateList) {
		this.htpEditChargeStateList = theHTPEditChargeStateList;
	}

	/**
	 * The float overload fills htpEditPrecursorIon and the double overload fills
	 * htpGpqaOnlyEditPrecursorIon; the two precursor fields are never set together, and the one
	 * not written keeps its old value. Both overloads share the charge list, selected charge and
	 * retention time.
	 */
	public void setHTPEditValues(float precursorIon, List chargeStateList, Integer selChargeState, double retentionTime)
	{
		htpEditPrecursorIon = precursorIon;
		htpEditChargeStateList = chargeStateList;
		// selChargeState is unboxed, so passing null throws NullPointerException.
		htpEditSelChargeState = selChargeState;
		htpGpQaOnlyEditRetentionTime = retentionTime;
	}

	public void setHTPEditValues(double precursorIon, List chargeStateList, Integer selChargeState, double retentionTime)
	{
		htpGpqaOnlyEditPrecursorIon = precursorIon;
		htpEditChargeStateList = chargeStateList;
		htpEditSelChargeState = selChargeState;
		htpGpQaOnlyEditRetentionTime = retentionTime;
	}
	
	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	/**
	 * Returns the peptide mass for the active node, or 0.0f when none applies. Unlike the
	 * parameter lookup these blocks are not else-if and nothing is caught: a later block may
	 * overwrite the profile or LC-MS result, and a quantitation node always forces 0.
	 */
	public float getPeptideMass()
	{
		float peptideMassL = 0.0f;
		int profileNoL = 0;		

		if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null)
		{

			boolean isPeptideMassRetrievedL = false;

			if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
			{
				int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
				int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
				if(parentFragIdL != -1) 
				{
					//fragment search parameters 
					StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
					if(standardSearchParametersL != null) 
					{
						if(standardSearchParametersL.getPeptideParameter() != null)
						{
							peptideMassL = standardSearchParametersL.getPeptideParameter().getPeptideMass();	
						}																						
						// Marked as retrieved even when the fragment has no peptide parameter, so
						// the mass stays 0 rather than falling back to the profile.
						isPeptideMassRetrievedL = true;
					}
				}							
			}

			if(isPeptideMassRetrievedL == false) 
			{			
				// The selected tree node is cast directly, so it must really be a ProfileTreeNode
				// whenever a profile node is active, or a ClassCastException escapes.
				ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();						
				profileNoL = profileTreeNodeL.getProfileNumber();
				int searchOptionL = getParamType(profileNoL);				
				// Only search option 1 carries a peptide mass; any other option leaves 0. The
				// value comes from the pepStandardSearchParameters field, not from a fresh lookup
				// of this profile.
				if(searchOptionL == 1)
				{
					if(pepStandardSearchParameters != null) 
					{
						peptideMassL = pepStandardSearchParameters.getPeptideParameter().getPeptideMass();
					}
				}		
			}
		}

		if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
		{

			boolean isPeptideMassRetrievedL = false;

			if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
			{
				int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
				int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
				if(parentFragIdL != -1) 
				{
					//fragment search parameters 
					StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
					if(standardSearchParametersL != null) 
					{
						if(standardSearchParametersL.getPeptideParameter() != null)
						{
							peptideMassL = standardSearchParametersL.getPeptideParameter().getPeptideMass();	
						}																						
						isPeptideMassRetrievedL = true;
					}
				}							
			}

			if(isPeptideMassRetrievedL == false) 
			{
				LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				profileNoL = lcmsDataAnalysisTreeNodeL.getProfileNumber();
				// A parent profile number of 0 makes the profile number be read from the selected
				// row of the LC-MS results table instead of the tree node.
				int parentProfileNoL = ManagerFactory.getProfileManager().getParentProfileNo(profileNoL);
				if(parentProfileNoL == 0) {
					// column 14 of the search results table holds the profile number
					profileNoL = (Integer)TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(),14);
				}
				int searchOptionL = getParamType(profileNoL);				
				if(searchOptionL == 1)
				{
					if(pepStandardSearchParameters != null) 
					{
						peptideMassL = pepStandardSearchParameters.getPeptideParameter().getPeptideMass();
					}
				}			
			}
		}		

		if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
		{
			peptideMassL = 0.0f;
		}		
		else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null)
		{
			StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
			profileNoL = structureTreeNodeL.getStructureNumber();

			int searchOptionL = getParamType(profileNoL);

			// On tab index 2 a structure node always reports 0 peptide mass.
			if(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
			{			
				peptideMassL = 0.0f;
			}
			else
			{
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);
				if(searchOptionL == 1)
				{
					if(standardSearchParametersL != null) {
						peptideMassL = standardSearchParametersL.getPeptideParameter().getPeptideMass();								
					}					
				}
			}
		}
		return peptideMassL;
	}

	/**
	 * Returns the peak tolerance for the active node, with the same fragment override as the other
	 * lookups. Any exception, including a null parameter set from getSearchParameters, makes it
	 * return 0.0f.
	 */
	public float getPeakToleranceVal()
	{
		float toleranceValL = 0.0f;
		int profileNoL = 0;

		try
		{	
			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null)
			{
				boolean isPeakToleranceValRetrievedL = false;

				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragIdL != -1) 
					{
						//fragment search parameters 
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
						if(standardSearchParametersL != null) 
						{
							toleranceValL = standardSearchParametersL.getPeakTolerance();
							isPeakToleranceValRetrievedL = true;
						}
					}							
				}

				if(isPeakToleranceValRetrievedL == false) 
				{					
					ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();						
					profileNoL = profileTreeNodeL.getProfileNumber();
					int searchOptionL = getParamType(profileNoL);
					
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);	
					// No null check here: a missing parameter set throws, and the catch turns that
					// into 0.
					toleranceValL = standardSearchParametersL.getPeakTolerance();													
				}

				return toleranceValL;
			}
			else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
			{
				boolean isPeakToleranceValRetrievedL = false;

				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragIdL != -1) 
					{
						//fragment search parameters 
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
						if(standardSearchParametersL != null) 
						{
							toleranceValL = standardSearchParametersL.getPeakTolerance();
							isPeakToleranceValRetrievedL = true;
						}
					}							
				}

				if(isPeakToleranceValRetrievedL == false) 
				{					
					LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					profileNoL = lcmsDataAnalysisTreeNodeL.getProfileNumber();
					int parentProfileNoL = ManagerFactory.getProfileManager().getParentProfileNo(profileNoL);
					if(parentProfileNoL == 0) {
						// column 14 of the search results table holds the profile number
						profileNoL = (Integer)TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(),14);
					}
					int searchOptionL = getParamType(profileNoL);
					
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);	
					toleranceValL = standardSearchParametersL.getPeakTolerance();													
				}

				return toleranceValL;
			}			
			else if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
			{
				boolean isPeakToleranceValRetrievedL = false;

				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragIdL != -1) 
					{
						//fragment search parameters 
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
						if(standardSearchParametersL != null) 
						{
							toleranceValL = standardSearchParametersL.getPeakTolerance();
							isPeakToleranceValRetrievedL = true;
						}
					}							
				}

				if(isPeakToleranceValRetrievedL == false) 
				{					
					profileNoL = getTopFrame().getSelectedProfileNo();			
					int searchOptionL = getParamType(profileNoL);						
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);	
					toleranceValL = standardSearchParametersL.getPeakTolerance();													
				}

				return toleranceValL;
			}			
			else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null)
			{
				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();

				int searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);
				toleranceValL = standardSearchParametersL.getPeakTolerance();
			}
		}
		catch(Exception e)
		{
			return 0.0f;
		}
		return toleranceValL;
	}

	/**
	 * Thin passthroughs to galmetiaInfoModule; option values are handed on unchanged.
	 */
	public Vector getScoreDataVector(int theProfileNumber, int theOption)
	{
		return galmetiaInfoModule.getGlycansScore(theProfileNumber, theOption);
	}

	public Vector getSequenceVector(int sequenceNumber, int option)
	{
		// The second argument 0 requests the normal sequence data;
		// getStructureVectorForSmilarResult passes 1 for the similar-result set.
		Vector seqVectorL = galmetiaInfoModule.getSequenceData(sequenceNumber, 0, option);
		return seqVectorL;
	}

	/**
	 * Cuts each row down to five columns: 0 as Integer, 1 as String, then 2, 6 and 7 unchanged.
	 * Each row must have at least 8 entries and column 0 must parse as an integer, or
	 * NumberFormatException or ArrayIndexOutOfBoundsException is thrown. For example, a row ["12",
	 * "Hex", a, b, c, d, e, f] becomes [12, "Hex", a, e, f].
	 */
	public Vector getStructureVector(StructureTreeNode theStructureTreeNode, int option)
	{
		Vector struVectorL = galmetiaInfoModule.getSequenceData(theStructureTreeNode.getStructureNumber(),0,option);
		Vector filteredVector2L = new Vector();
		for(int i=0;i<struVectorL.size();i++)
		{
			Vector tempVectorL = (Vector)struVectorL.get(i);
			Vector filteredVector1L = new Vector();
			filteredVector1L.add(new Integer(tempVectorL.get(0).toString()));
			filteredVector1L.add(tempVectorL.get(1).toString());
			filteredVector1L.add(tempVectorL.get(2));
			filteredVector1L.add(tempVectorL.get(6));
			filteredVector1L.add(tempVectorL.get(7));			
			filteredVector2L.add(filteredVector1L);
		}
		return filteredVector2L;
	}

	/**
	 * Same five-column reduction as getStructureVector, but asks the module for data set 1 instead
	 * of 0.
	 */
	public Vector getStructureVectorForSmilarResult(StructureTreeNode theStructureTreeNode, int option)
	{
		Vector struVectorL = galmetiaInfoModule.getSequenceData(theStructureTreeNode.getStructureNumber(),1,option);
		Vector filteredVector2L = new Vector();
		for(int i=0;i<struVectorL.size();i++)
		{
			Vector tempVectorL = (Vector)struVectorL.get(i);
			Vector filteredVector1L = new Vector();
			filteredVector1L.add(new Integer(tempVectorL.get(0).toString()));
			filteredVector1L.add(tempVectorL.get(1).toString());
			filteredVector1L.add(tempVectorL.get(2));
			filteredVector1L.add(tempVectorL.get(6));
			filteredVector1L.add(tempVectorL.get(7));
			filteredVector2L.add(filteredVector1L);
		}
		return filteredVector2L;
	}

	public Vector getPropertiesVector(int selectedGalmetiaId)
	{
		return galmetiaInfoModule.getGalmetiaProperties(selectedGalmetiaId);
	}
 // 0 for galmetia search, otherwise peptide search

    /**
     * This function opens the input dialogs where user has to set the parameters
     * for search and performs the search using the parameters set in the dialog
     */
    public void search() {
        // The flag starts false and is set true only for profile and LC/MS analysis nodes.
        // Sequence and structure nodes keep it false, which selects the sequence servlet path.
        isGalmetiaSearch = false;

        // Starting a new search on a profile replaces earlier high-throughput and GPQC results for
        // it. The user confirms each loss separately, and answering anything but YES to either
        // prompt cancels the search before the cursor changes or the server is contacted.
        if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
            Set<String> setL = new HashSet<>();
            // The profile number is passed as text in a one-element set.
            setL.add(TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber() + "");

            // The cast requires checkHighProfiles to return an ArrayList; any other List type
            // would throw ClassCastException here.
            List<String> listL = (ArrayList<String>) checkHighProfiles(setL);
            if (listL.size() > 0) {
                int optionL = JOptionPane.showConfirmDialog(getTopFrame(),
                        MSGBundle.getValue("PREVIOUS_HTPRESULT_LOST") +
                                "\n Continue?",
                        PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (optionL != JOptionPane.YES_OPTION) return;
            }

            List<String> gpqc_listL = ManagerFactory.getGPQCManager().checkGPQC_HTPProfiles(setL);
            if (gpqc_listL.size() > 0) {
                int optionL = JOptionPane.showConfirmDialog(getTopFrame(),
                        MSGBundle.getValue("PREVIOUS_GPQCRESULT_LOST") +
                                "\nContinue?",
                        PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (optionL != JOptionPane.YES_OPTION) return;
            }

            isGalmetiaSearch = true;
            // Tab 1 is selected before the search starts so results for a profile-based search
            // open on that tab.
            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
        } else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
            isGalmetiaSearch = false;
        } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
            isGalmetiaSearch = false;
        } else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
            Set<String> setL = new HashSet<>();
            setL.add(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber() + "");

            List<String> listL = (ArrayList<String>) checkHighProfiles(setL);
            if (listL.size() > 0) {
                int optionL = JOptionPane.showConfirmDialog(getTopFrame(),
                        MSGBundle.getValue("PREVIOUS_HTPRESULT_LOST") +
                                "\n Continue?",
                        PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (optionL != JOptionPane.YES_OPTION) return;
            }

            List<String> gpqc_listL = ManagerFactory.getGPQCManager().checkGPQC_HTPProfiles(setL);
            if (gpqc_listL.size() > 0) {
                int optionL = JOptionPane.showConfirmDialog(getTopFrame(),
                        MSGBundle.getValue("PREVIOUS_GPQCRESULT_LOST") +
                                "\nContinue?",
                        PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (optionL != JOptionPane.YES_OPTION) return;
            }

            isGalmetiaSearch = true;
            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

        }
        // The wait cursor set here must be reset on every exit path; each early return below
        // resets both the frame and the tabbed pane cursor.
        getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        ProductInformation.getInstance(Application.IS_RUNNING_IDE);

        // The error flag is cleared so the general error dialog in the catch block can be shown
        // once for this search.
        getTopFrame().setErrorFlag(false);

        GalmetiaSrchAnalysisManager anaManagerL = new GalmetiaSrchAnalysisManager();

        try {
            String theUrlStringL = "";
            // A server URL set on this manager takes priority over the server config file.
            if (serverConfigStr == null) {
                theUrlStringL = parseServerConfigFile();
            } else {
                theUrlStringL = serverConfigStr;
            }

            // The servlet path is appended to the base URL, so the base must not already end with
            // a path.
            if (isGalmetiaSearch) {
                theUrlStringL = theUrlStringL + MSGBundle.getValue("GALMETIA_SERVLET_PATH");
            } else {
                theUrlStringL = theUrlStringL + MSGBundle.getValue("SEQUENCE_SERVLET_PATH");
            }

            // Without a working connection the search stops before any dialog opens, so no
            // parameters are loaded or saved.
            if (!ConnectionManager.verifyConnection(theUrlStringL, getTopFrame())) {
                getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(getTopFrame(),
                        MSGBundle.getValue("NO_CONNECTION"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }


            XMLParameter xmlParamL = getXMLParameter();

            // check whether selected node is converted to quantitation module
            int selectedNodeNumberL = getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedTreeNodeNumber();
            // A node already converted to the quantitation module cannot be searched; the related
            // node numbers are shown as an error log and the search ends. A null or empty list
            // allows the search.
            List listOfQuantitationNodesListL = ManagerFactory.getGalmetiaQuantitationManager().getQuantitationRelatedNodeNoList(selectedNodeNumberL);
            if (listOfQuantitationNodesListL != null && !listOfQuantitationNodesListL.isEmpty()) {
                showErrorLogForGSearch(listOfQuantitationNodesListL, selectedNodeNumberL);
                return;
            }

            if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                getTopFrame().getProjectGUIPanel().getSelectedAccNo();
                int profileNoL = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();

                // profile no -1 indicate profile node not selected properly
                if (profileNoL == -1) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }


                // Saved parameters for this profile and search option are loaded first. When they
                // exist, the dialog is built from them; otherwise it is built empty and filled
                // from the profile's default parameters.
                StandardSearchParameters dbStdSrchParamsL = getSearchParameters(profileNoL, searchOption);
                // Both parameter fields are cleared before one of them is set, so only the field
                // matching searchOption holds the current profile's parameters.
                standardSearchParameters = null;
                pepStandardSearchParameters = null;
                SearchDlg searchDlgL;
                if (dbStdSrchParamsL != null) {
                    if (searchOption == 0) { // Galmetia Searching
                        standardSearchParameters = dbStdSrchParamsL;
                    } else {
                        pepStandardSearchParameters = dbStdSrchParamsL; // Peptide Searching Parameter
                    }
                    // Recording the profile here lets the sequence branch decide whether its
                    // cached SequenceSearchParameter still belongs to the same number.
                    lastSearchedProfile = profileNoL;

                    List<CustomDBParam> custDBParamsListL = getCustomDBParamList();

                    if (searchOption == 0) {
                        searchDlgL = new SearchDlg(getTopFrame(),
                                FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"),
                                "Advanced_Search_Parameters", xmlParamL, standardSearchParameters, searchOption, custDBParamsListL, getDatabaseNames());
                    } else {
                        searchDlgL = new SearchDlg(getTopFrame(), "Parameterforglycopeptideprediction.html",
                                "Advanced_Search_Parameters", xmlParamL, pepStandardSearchParameters, searchOption, custDBParamsListL, getDatabaseNames());
                    }
                    // The short pause comes between building the dialog and pushing the saved
                    // values into it with setParameters.
                    Thread.sleep(50);
                    searchDlgL.setParameters();

                    // use the profile's default precursor m/z, charge and ion mode as dialog defaults
                    if (TopFrame.ProfileType == 2 || TopFrame.ProfileType == 7
                            || TopFrame.ProfileType == 21
                            || TopFrame.ProfileType == 9
                            || TopFrame.ProfileType == 19
                            || TopFrame.ProfileType == 22) {
                        if (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                                .getSelectedNode()).getDefaultParamObj().getMSLevel() >= 0) {
                            DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                    .getDefaultParameters(profileNoL);
                            searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                            searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                            searchDlgL.setDefaultIonMode(defParamObjL.getIonMode());

                        }
                    } else if (TopFrame.ProfileType == 0
                            || TopFrame.ProfileType == 4
                            || TopFrame.ProfileType == 8
                            || (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                            .getSelectedNode()).getDefaultParamObj().getMSLevel() == 1)
                            || (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                            .getSelectedNode()).getDefaultParamObj().getMSLevel() == 0)) {
                        DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                .getDefaultParameters(profileNoL);
                        if (defParamObjL != null) {
                            searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                            searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                        }
                    }

                    // Without activation the dialog is switched to demo mode after all defaults
                    // are applied, so the demo restrictions win over stored values.
                    if (!getTopFrame().getApp().isActivated()) {
                        searchDlgL.disableItemsOfDemoMode();
                    }
                } else {
                    searchDlgL = null;
                    if (TopFrame.ProfileType == 2
                            || TopFrame.ProfileType == 7
                            || TopFrame.ProfileType == 21
                            || TopFrame.ProfileType == 9
                            || TopFrame.ProfileType == 19
                            || TopFrame.ProfileType == 22) {
                        if (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                                .getSelectedNode()).getDefaultParamObj().getMSLevel() >= 0) {
                            DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                    .getDefaultParameters(profileNoL);
                            List<CustomDBParam> custDBParamsListL = getCustomDBParamList();

                            if (searchOption == 0) {
                                searchDlgL = new SearchDlg(getTopFrame(),
                                        FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"),
                                        "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                            } else {
                                searchDlgL = new SearchDlg(getTopFrame(), "Parameterforglycopeptideprediction.html",
                                        "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                            }

                            // The stored precursor m/z is written into the field only when it is
                            // at or above the field's minimum, so a default of 0 or a negative
                            // value leaves the field as the dialog built it.
                            if (defParamObjL.getPrecursorMbyZ() >= searchDlgL.getParentIonMassToChargeField().getMinimumValue()) {
                                searchDlgL.getParentIonMassToChargeField()
                                        .setText(defParamObjL.getPrecursorMbyZ() + "");
                            }
                            searchDlgL.getIonModeComboBox().setSelectedIndex(defParamObjL.getIonMode());
                            searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                            searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                            searchDlgL.setDefaultIonMode(defParamObjL.getIonMode());

                            // Every stored charge state is added to the combo box in order and the
                            // stored selected charge is then chosen by its text. With no stored
                            // charges the box gets the single entry "1", selected, so it is never
                            // left empty.
                            if (defParamObjL.getChargeList() != null && !defParamObjL.getChargeList().isEmpty()) {
                                int counterL = 0;
                                while (counterL < defParamObjL.getChargeList().size()) {
                                    searchDlgL.getChargedStateComboBox()
                                            .addItem(defParamObjL.getChargeList().get(counterL++));
                                }
                                searchDlgL.getChargedStateComboBox()
                                        .setSelectedItem(defParamObjL.getSelChargeState() + "");
                            } else {
                                searchDlgL.getChargedStateComboBox().addItem("1");
                                searchDlgL.getChargedStateComboBox().setSelectedIndex(0);
                            }

                            // set adduct in advance search param
                            List<String> cefIdentifiedAdductListL = defParamObjL.getCEFIdentifiedAdductList();
                            // The adduct combo box is preset from the CEF list only for profile
                            // type 9, and only when the list has one or two entries; longer lists
                            // leave the dialog's own default.
                            if (TopFrame.ProfileType == 9
                                    && (cefIdentifiedAdductListL != null && cefIdentifiedAdductListL.size() > 0)) {
                                if (cefIdentifiedAdductListL.size() == 1) {

                                    // "Formate" is stored under a different label in the combo
                                    // box, so it is mapped to the displayed text (with the
                                    // superscript minus) before selection; any other name must
                                    // match a combo item exactly.
                                    if (cefIdentifiedAdductListL.get(0).equals("Formate")) {
                                        searchDlgL.getAdductComboBox().setSelectedItem("Formate (HCOO\u207B " + ")");
                                    } else {
                                        searchDlgL.getAdductComboBox().setSelectedItem(cefIdentifiedAdductListL.get(0));
                                    }

                                } else if (cefIdentifiedAdductListL.size() == 2) {
                                    // Two CEF adducts are shown as "Multiple Adducts" with each
                                    // adduct used once and joined by "+".
                                    searchDlgL.getAdductComboBox().setSelectedItem("Multiple Adducts");
                                    UserDefAdductCombinationData userDefAdductCombinationDataL = new UserDefAdductCombinationData();
                                    userDefAdductCombinationDataL.setAdduct1(cefIdentifiedAdductListL.get(0));
                                    userDefAdductCombinationDataL.setAdduct2(cefIdentifiedAdductListL.get(1));
                                    userDefAdductCombinationDataL.setMultiplicativeFactor1(1);
                                    userDefAdductCombinationDataL.setMultiplicativeFactor2(1);
                                    userDefAdductCombinationDataL.setJoiningIonMode("+");
                                    searchDlgL.getOtherAdductPanel()
                                            .setParameters(userDefAdductCombinationDataL);
                                }
                            }
                        }
                    } else if (TopFrame.ProfileType == 0
                            || TopFrame.ProfileType == 4
                            || TopFrame.ProfileType == 8
                            || (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                            .getSelectedNode()).getDefaultParamObj().getMSLevel() == 1)
                            || (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                            .getSelectedNode()).getDefaultParamObj().getMSLevel() == 0)) {
                        List<CustomDBParam> custDBParamsListL = getCustomDBParamList();
                        if (searchOption == 0) {
                            searchDlgL = new SearchDlg(getTopFrame(),
                                    FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"),
                                    "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                        } else {
                            searchDlgL = new SearchDlg(getTopFrame(), "Parameterforglycopeptideprediction.html",
                                    "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                        }

                        DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                .getDefaultParameters(profileNoL);
                        // Profile type 2 never gets its defaults applied in this branch, even when
                        // default parameters exist.
                        if (defParamObjL != null && TopFrame.ProfileType != 2) {
                            if (defParamObjL.getPrecursorMbyZ() >= searchDlgL.getParentIonMassToChargeField().getMinimumValue()) {
                                searchDlgL.getParentIonMassToChargeField().setText(defParamObjL.getPrecursorMbyZ() + "");
                            }
                            searchDlgL.getIonModeComboBox().setSelectedIndex(defParamObjL.getIonMode());
                            searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                            searchDlgL.setDefaultIonMode(defParamObjL.getIonMode());
                            searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());

                            if (defParamObjL.getChargeList() != null && !defParamObjL.getChargeList().isEmpty()) {
                                int counterL = 0;
                                while (counterL < defParamObjL.getChargeList().size()) {
                                    searchDlgL.getChargedStateComboBox()
                                            .addItem(defParamObjL.getChargeList().get(counterL++));
                                }
                                searchDlgL.getChargedStateComboBox()
                                        .setSelectedItem(defParamObjL.getSelChargeState() + "");
                            } else {
                                searchDlgL.getChargedStateComboBox().addItem("1");
                                searchDlgL.getChargedStateComboBox().setSelectedIndex(0);
                            }
                        }

                        // Without stored default parameters the charge combo box would otherwise
                        // stay empty; "1" is added and selected as the fallback.
                        if (defParamObjL == null) {
                            searchDlgL.getChargedStateComboBox().addItem("1");
                            searchDlgL.getChargedStateComboBox().setSelectedIndex(0);
                        }

                    }
                }
                // The dialog is told whether the active frame has an MS profile before it is
                // shown.
                searchDlgL.setDataExists(TopFrame.ACTIVE_FRAME.isMSProfileExists());
                // Only a YES answer starts a search. Any other answer falls through to the cursor
                // reset below with no search started.
                if (searchDlgL.showDlg() == JOptionPane.YES_OPTION) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Parameters are read before dispose, while the dialog still holds the user's
                    // input.
                    StandardSearchParameters paramL = searchDlgL.getParameters();
                    searchDlgL.dispose();

                    sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Galmetia Search   ",
                            MenuBundle.getValue("SAVING_PARAM_LBL"));

                    // set adduct in the search parameter
                    if (TopFrame.ProfileType == 9) {
                        // The adducts found in the profile's CEF list override the dialog's adduct
                        // choice only when the user has not asked for a CEF-specified ion based
                        // search.
                        if (!paramL.getIsCEFSpecifiedIonBasedSearch()) {
                            DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                    .getDefaultParameters(profileNoL);
                            // CEF identified adducts
                            List<String> cefIdentifiedAdductListL = defParamObjL.getCEFIdentifiedAdductList();
                            // Single Adduct Case
                            if (cefIdentifiedAdductListL != null && cefIdentifiedAdductListL.size() > 0) {
                                if (cefIdentifiedAdductListL.size() == 1) {
                                    String adductL = cefIdentifiedAdductListL.get(0);
                                    if (adductL != null && adductL.trim().length() > 0) {
                                        paramL.setSelectedAdduct(adductL);
                                        // Only a single "H" adduct keeps the profile's own ion
                                        // mode; any other single adduct forces ion mode 0.
                                        if (adductL.trim().equals("H")) {
                                            paramL.setIonMode(defParamObjL.getIonMode());
                                        } else {
                                            paramL.setIonMode(0);
                                        }
                                        // An empty combination clears any multiple-adduct setting
                                        // left from the dialog, so a single-adduct search does not
                                        // carry both.
                                        paramL.setUserDefAdductCombination(new UserDefAdductCombinationData());
                                    }
                                    // Multiple Adducts Case
                                } else if (cefIdentifiedAdductListL.size() == 2) {
                                    UserDefAdductCombinationData fileMultipleAdductDataL = new UserDefAdductCombinationData();
                                    fileMultipleAdductDataL.setAdduct1(cefIdentifiedAdductListL.get(0));
                                    fileMultipleAdductDataL.setAdduct2(cefIdentifiedAdductListL.get(1));
                                    fileMultipleAdductDataL.setMultiplicativeFactor1(1);
                                    fileMultipleAdductDataL.setMultiplicativeFactor2(1);
                                    fileMultipleAdductDataL.setJoiningIonMode("+");

                                    UserDefAdductCombinationData userAdductCombinationDataL = paramL
                                            .getUserDefAdductCombinationData();
                                    // (User do not define adduct for the experiment) Case
                                    if (userAdductCombinationDataL == null) {
                                        Map<String, List<Integer>> mapL = new LinkedHashMap<>();
                                        List<Integer> listL = new ArrayList<>();
                                        // With both multiplicative factors fixed at 1 just above,
                                        // this loop runs once and the list is [1], so the map
                                        // becomes { "<adduct1>*+" : [1] }.
                                        for (int i = 0; i < fileMultipleAdductDataL.getMultiplicativeFactor1(); i++) {
                                            listL.add(i + 1);
                                        }
                                        // The key is the first adduct name followed by "*" and
                                        // "+"; for an adduct named "Na" the key is "Na*+".
                                        mapL.put(fileMultipleAdductDataL.getAdduct1() + "*" + "+",
                                                listL);

                                        // The built map is installed only when the file-derived
                                        // combination has no map yet and still reports the
                                        // default-map flag, so an existing map is never
                                        // overwritten.
                                        if (fileMultipleAdductDataL.getIndividualAdductChargeStateCombinationmMap()
                                                .isEmpty()
                                                && fileMultipleAdductDataL
                                                .getIsDefaultIndividualAdductChargeStateCombinationmMap()) {
                                            fileMultipleAdductDataL.setIndividualAdductChargeStateCombinationmMap(mapL);
                                        }


                                    } else {
                                        // Any difference in adducts, factors or joining mode
                                        // between the dialog's combination and the file's
                                        // combination keeps the file's values. Only an exact match
                                        // lets the user's combination, with its own charge-state
                                        // map, replace the file's combination.
                                        if (!userAdductCombinationDataL.getAdduct1()
                                                .equals(fileMultipleAdductDataL.getAdduct1())
                                                || !userAdductCombinationDataL.getAdduct2()
                                                .equals(fileMultipleAdductDataL.getAdduct2())
                                                || fileMultipleAdductDataL.getMultiplicativeFactor1() != userAdductCombinationDataL
                                                .getMultiplicativeFactor1()
                                                || fileMultipleAdductDataL.getMultiplicativeFactor2() != userAdductCombinationDataL
                                                .getMultiplicativeFactor2()
                                                || !fileMultipleAdductDataL.getJoiningIonMode()
                                                .equals(userAdductCombinationDataL.getJoiningIonMode())) {

                                            Map<String, List<Integer>> mapL = new LinkedHashMap<>();
                                            List<Integer> listL = new ArrayList<>();
                                            for (int i = 0; i < fileMultipleAdductDataL.getMultiplicativeFactor1(); i++) {
                                                listL.add(i + 1);
                                            }
                                            mapL.put(fileMultipleAdductDataL.getAdduct1() + "*" + "+",
                                                    listL);

                                            if (fileMultipleAdductDataL
                                                    .getIndividualAdductChargeStateCombinationmMap().isEmpty()
                                                    && fileMultipleAdductDataL
                                                    .getIsDefaultIndividualAdductChargeStateCombinationmMap()) {
                                                fileMultipleAdductDataL
                                                        .setIndividualAdductChargeStateCombinationmMap(mapL);
                                            }

                                        } else {
                                            // The user's object is used as is, so later changes to
                                            // paramL's combination also change the one read from
                                            // the dialog.
                                            fileMultipleAdductDataL = userAdductCombinationDataL;
                                        }
                                    }

                                    // A two-adduct search always uses ion mode 0, whatever the
                                    // profile default says. The selected adduct text is the
                                    // combination's toString.
                                    paramL.setIonMode(0);
                                    paramL.setSelectedAdduct(fileMultipleAdductDataL.toString());
                                    paramL.setUserDefAdductCombination(fileMultipleAdductDataL);
                                }
                            }
                        }
                    }
                    // The search runs on another thread; this call returns once it has started.
                    startSearchByThread(profileNoL, paramL, theUrlStringL, this);

                }
            }
            // Plain if, not else-if: a frame with both a profile node and an LC/MS analysis node
            // would run both dialogs in turn.
            if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
                getTopFrame().getProjectGUIPanel().getSelectedAccNo();
                int profileNoL = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber();
                // profile no -1 indicate profile node not selected properly
                if (profileNoL == -1) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                StandardSearchParameters dbStdSrchParamsL = getSearchParameters(profileNoL, searchOption);
                standardSearchParameters = null;
                pepStandardSearchParameters = null;
                SearchDlg searchDlgL;

                if (dbStdSrchParamsL != null) {
                    if (searchOption == 0) {
                        standardSearchParameters = dbStdSrchParamsL; // Galmetia Searching Parameter
                    } else {
                        pepStandardSearchParameters = dbStdSrchParamsL; // Peptide Searching Parameter
                    }
                    lastSearchedProfile = profileNoL;

                    List<CustomDBParam> custDBParamsListL = getCustomDBParamList();
                    if (searchOption == 0) {
                        searchDlgL = new SearchDlg(getTopFrame(),
                                FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"),
                                "Advanced_Search_Parameters", xmlParamL, standardSearchParameters, searchOption, custDBParamsListL, getDatabaseNames());
                    } else {
                        searchDlgL = new SearchDlg(getTopFrame(), "Parameterforglycopeptideprediction.html",
                                "Advanced_Search_Parameters", xmlParamL, pepStandardSearchParameters, searchOption, custDBParamsListL, getDatabaseNames());
                    }
                    Thread.sleep(50);

                    // Defaults are read even when saved parameters exist, because the precursor
                    // m/z and charge list defaults are still passed to the dialog.
                    DefaultParameter defParamObjL = ManagerFactory.getProfileManager().getDefaultParameters(profileNoL);

                    if (defParamObjL != null && dbStdSrchParamsL == null) {
                        if (defParamObjL.getPrecursorMbyZ() >= searchDlgL.getParentIonMassToChargeField().getMinimumValue())
                            searchDlgL.getParentIonMassToChargeField().setText(defParamObjL.getPrecursorMbyZ() + "");
                        // Ion mode 255 is never pushed into the combo box or into the default ion
                        // mode; the dialog keeps its own selection in that case.
                        if (defParamObjL.getIonMode() != 255)
                            searchDlgL.getIonModeComboBox().setSelectedIndex(defParamObjL.getIonMode());
                        searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                        searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                        if (defParamObjL.getIonMode() != 255)
                            searchDlgL.setDefaultIonMode(defParamObjL.getIonMode());

                        if (defParamObjL.getChargeList() != null && !defParamObjL.getChargeList().isEmpty()) {
                            int counterL = 0;
                            while (counterL < defParamObjL.getChargeList().size()) {
                                searchDlgL.getChargedStateComboBox()
                                        .addItem(defParamObjL.getChargeList().get(counterL++));
                            }
                            searchDlgL.getChargedStateComboBox().setSelectedItem(defParamObjL.getSelChargeState() + "");
                        } else {
                            searchDlgL.getChargedStateComboBox().addItem("1");
                            searchDlgL.getChargedStateComboBox().setSelectedIndex(0);
                        }

                    } else if (dbStdSrchParamsL != null) {
                        if (defParamObjL != null) {
                            searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                            searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                        }
                        // Saved parameters are pushed into the dialog after the defaults, so the
                        // saved values win where both set a field.
                        searchDlgL.setParameters();
                    }

                    if (!getTopFrame().getApp().isActivated()) {
                        searchDlgL.disableItemsOfDemoMode();
                    }
                } else {
                    searchDlgL = null;
                    if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

                        DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                .getDefaultParameters(profileNoL);

                        List<CustomDBParam> custDBParamsListL = getCustomDBParamList();

                        if (searchOption == 0) {
                            searchDlgL = new SearchDlg(getTopFrame(),
                                    FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"),
                                    "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                        } else {
                            searchDlgL = new SearchDlg(getTopFrame(), "Parameterforglycopeptideprediction.html",
                                    "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                        }
                        if (defParamObjL.getPrecursorMbyZ() >= searchDlgL.getParentIonMassToChargeField().getMinimumValue())
                            searchDlgL.getParentIonMassToChargeField().setText(defParamObjL.getPrecursorMbyZ() + "");
                        // Same rule as above: ion mode 255 leaves the dialog's ion mode unchanged.
                        if (defParamObjL.getIonMode() != 255)
                            searchDlgL.getIonModeComboBox().setSelectedIndex(defParamObjL.getIonMode());
                        searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                        searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                        if (defParamObjL.getIonMode() != 255)
                            searchDlgL.setDefaultIonMode(defParamObjL.getIonMode());

                        if (defParamObjL.getChargeList() != null && !defParamObjL.getChargeList().isEmpty()) {
                            int counterL = 0;
                            while (counterL < defParamObjL.getChargeList().size()) {
                                searchDlgL.getChargedStateComboBox()
                                        .addItem(defParamObjL.getChargeList().get(counterL++));
                            }
                            searchDlgL.getChargedStateComboBox().setSelectedItem(defParamObjL.getSelChargeState() + "");
                        } else {
                            searchDlgL.getChargedStateComboBox().addItem("1");
                            searchDlgL.getChargedStateComboBox().setSelectedIndex(0);
                        }

                    }
                }

                if (searchDlgL.showDlg() == JOptionPane.YES_OPTION) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    StandardSearchParameters paramL = searchDlgL.getParameters();

                    searchDlgL.dispose();
                    sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Galmetia Search   ",
                            MenuBundle.getValue("SAVING_PARAM_LBL"));

                    startSearchByThread(profileNoL, paramL, theUrlStringL, this);
                }
            } else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null
                    || TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) { // sequence or structure search

                if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
                    // A selected sequence node clears the structure sequence, so a structure drawn
                    // earlier does not turn a sequence search into a structure search.
                    structureSeq = "";
                }

                String peptideSequenceL;
                int sequenceNoL;

                // A non-empty structure sequence means a structure search keyed by the structure
                // number; otherwise the selected sequence name is mapped to a profile number,
                // asked for with the argument 1.
                if ((getStructureSeq() != null) && (!getStructureSeq().equals(""))) {
                    StructureTreeNode structureTreeNodeL = null;
                    getStructureSeq();

                    // The selected tree node takes priority; the active frame's structure node is
                    // used only when the selection is not a structure node.
                    if (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                        structureTreeNodeL = (StructureTreeNode) getTopFrame().getProjectGUIPanel()
                                .getProjectTreePanel().getSelectedNode();
                    } else {
                        structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                    }

                    sequenceNoL = structureTreeNodeL.getStructureNumber();

                } else {
                    peptideSequenceL = getTopFrame().getProjectGUIPanel().getSelectedSeqName();
                    sequenceNoL = ManagerFactory.getProfileManager()
                            .getProfileNoForGlycoPeptideNode(peptideSequenceL, 1);
                }

                // profile no -1 indicate profile node not selected properly
                if (sequenceNoL == -1) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }


                SequenceSearchParameter dbStdSrchParamsL = null;

                // Structure and sequence searches load their saved parameters through different
                // lookups keyed by the same number.
                if ((getStructureSeq() != null) && (!getStructureSeq().equals(""))) {
                    dbStdSrchParamsL = getSearchParametersForStructureSeq(sequenceNoL);
                } else {

                    dbStdSrchParamsL = getSeqSearchParameters(sequenceNoL);
                }

                if (dbStdSrchParamsL != null) {
                    sequenceSearchParameter = dbStdSrchParamsL;

                    // The help file and index differ only by node type:
                    // "drawglycanstructure.html"/"B2" for structure nodes,
                    // "Searchglycan.html"/"S_F1" otherwise.
                    if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
                        sequenceFragDlg = new SequenceFragmentDlg(getTopFrame(), "drawglycanstructure.html", "B2",
                                sequenceSearchParameter, xmlParamL, getDatabaseNames());
                    } else {
                        sequenceFragDlg = new SequenceFragmentDlg(getTopFrame(), "Searchglycan.html", "S_F1",
                                sequenceSearchParameter, xmlParamL, getDatabaseNames());
                    }

                    if ((getStructureSeq() != null) && (!getStructureSeq().equals(""))) {
                        sequenceFragDlg.setStructureSequence(getStructureSeq());
                    }

                    if (!getTopFrame().getApp().isActivated()) {
                        sequenceFragDlg.disableItemsOfDemoMode();
                    }
                } else {
                    try {
                        // The cached parameter is reused only when it exists and belongs to the
                        // same number as the last search; otherwise fresh defaults are built from
                        // the XML parameter.
                        if ((sequenceSearchParameter == null) || (lastSearchedProfile != sequenceNoL)) {
                            sequenceSearchParameter = new SequenceSearchParameter(xmlParamL);
                        }
                        sequenceFragDlg = new SequenceFragmentDlg(getTopFrame(), "Searchglycan.html", "S_F1",
                                sequenceSearchParameter, xmlParamL, getDatabaseNames());

                        if ((getStructureSeq() != null) && (!getStructureSeq().equals(""))) {
                            sequenceFragDlg.setStructureSequence(getStructureSeq());
                            sequenceFragDlg.setHelpFileName("drawglycanstructure.html");
                            sequenceFragDlg.setHelpFileIndex("B2");
                        }
                    } catch (Exception se) {
                        getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        se.printStackTrace();
                        JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("INVALID_PARAMETER_FILE"),
                                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }

                // show the parameter dialog
                if (sequenceFragDlg.showDlg() == JOptionPane.YES_OPTION) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    SequenceSearchParameter paramL = sequenceFragDlg.getParameters();
                    // The accepted parameters are kept on the manager so the next search on the
                    // same number starts from them.
                    this.sequenceSearchParameter = paramL;
                    sequenceFragDlg.dispose();

                    // A drawn structure is saved to the database before the request is sent.
                    if ((getStructureSeq() != null) && (!getStructureSeq().equals(""))) {
                        ManagerFactory.getNewGalmetiaDrawManager().saveGlycantoDB();
                    }

                    Document xmlDocumentObjectL = createRequestXML(paramL);
                    anaManagerL = new GalmetiaSrchAnalysisManager(getTopFrame(), theUrlStringL, xmlDocumentObjectL, this, 0);

                    sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Galmetia Search   ",
                            MenuBundle.getValue("SAVING_PARAM_LBL"));

                    // Final copies let the anonymous thread read the manager and URL.
                    final GalmetiaManager theManager = this;
                    final String theUrlString = theUrlStringL;
                    new Thread() {
                        public void run() {
                            GalmetiaSrchAnalysisManager anaManagerL = new GalmetiaSrchAnalysisManager(
                                    getTopFrame(), theUrlString, xmlDocumentObjectL, theManager, 0);

                            // The worker thread runs the search and closes the progress dialog
                            // only if it is still showing; the outcome is stored in
                            // errorFlagStatus after the search returns.
                            anaManagerL.performSearch(sgProgressBarDlg);
                            if (sgProgressBarDlg.isShowing()) {
                                sgProgressBarDlg.dispose();
                            }
                            errorFlagStatus = anaManagerL.isSearchWorking();
                        }
                    }.start();
                    // The progress dialog is shown on the calling thread after the worker starts,
                    // so the worker must not need this thread to continue.
                    sgProgressBarDlg.showSGProgressBarDlg();
                }
            }
            getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } catch (IllegalThreadStateException e) {
            // do nothing
        } catch (Exception exe) {
            getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            exe.printStackTrace();
            if (sgProgressBarDlg != null && sgProgressBarDlg.isShowing()) {
                sgProgressBarDlg.dispose();
            }
            if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
            }
            // The error dialog is shown only once per search: the frame's error flag is set before
            // it is shown and cleared again at the start of the next search.
            if (!getTopFrame().getErrorFlag()) {
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                try {
                    getTopFrame().getSearchThread();
                    // ThreadGroup.destroy throws IllegalThreadStateException while the group still
                    // has live threads; that exception is ignored.
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException e) {
                }
            }
            // Returning here skips the final cursor reset, which was already done at the top of
            // this block.
            return;
        }

        getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

	public void highThroughputSearch()
	{
		// Reset to the default limit on every run so a value parsed from an earlier server reply
		// does not carry over.
		allowedProfileCount = 10000;
		getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (TopFrame.ACTIVE_FRAME != null)
		{
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}
		ProductInformation.getInstance(Application.IS_RUNNING_IDE);
		getTopFrame().setErrorFlag(false);
		new GalmetiaSrchAnalysisManager();
		try
		{
			String urlStrL = "";
			// A server address set earlier takes priority; otherwise it is read from the
			// configuration file on each call.
			if (serverConfigStr == null)
			{
				urlStrL = parseServerConfigFile();
			}
			else
			{
				urlStrL = serverConfigStr;
			}

			urlStrL += MSGBundle.getValue("HIGHTHROUGHPUT_SERVLET_PATH");
			// Without a reachable servlet nothing below can run, so the wait cursors are cleared
			// before the error is shown.
			if (!ConnectionManager.verifyConnection(urlStrL, getTopFrame()))
			{
				getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
				if (TopFrame.ACTIVE_FRAME != null)
				{
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
				JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The server status check is skipped when running inside the IDE, so the default limit
			// of 10000 stays in force there.
			if (!Application.IS_RUNNING_IDE)
			{
				isHtpSearchRestrictedFromServer = false;
				final SGProgressBarDlg sgDlgL = new SGProgressBarDlg(getTopFrame(), MenuBundle.getValue("HTP_SEARCH_STATUS"),
						MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
				Thread threadL = new Thread()
				{
					@Override
					public void run()
					{
						String msgToDisplayL = checkAllHTPProcessStatus();
						if (msgToDisplayL != null && msgToDisplayL.length()>0)
						{
							// The status reply counts as a restriction message unless it contains
							// "Profile_Allowed_Count="; any other non-empty text blocks the search
							// and is shown to the user as an error.
							if (msgToDisplayL.indexOf("Profile_Allowed_Count=")==-1)
							{
								// This flag is written on the worker thread and read on the
								// calling thread after the progress dialog closes; the dialog's
								// dispose is what releases that wait.
								isHtpSearchRestrictedFromServer = true;						
								sgDlgL.dispose();
								JOptionPane.showMessageDialog(getTopFrame(), msgToDisplayL, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								if (TopFrame.ACTIVE_FRAME != null)
								{
									TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}
								return;
							}
							else
							{
								// The allowed count is parsed from everything after the marker, so
								// a reply such as "Profile_Allowed_Count=500" sets the limit to
								// 500 profiles for the HighThroughputDlg built below.
								allowedProfileCount = Utility.getIntFromString(msgToDisplayL.substring(msgToDisplayL.indexOf("Profile_Allowed_Count=")
																						+ "Profile_Allowed_Count=".length()));
								Debug.println("Allowed HTP Count = " + allowedProfileCount);
							}
						}
						sgDlgL.dispose();
					}
				};
				threadL.start();
				getTopFrame().getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
				// The status check runs on its own thread while this call shows the progress
				// dialog, so the server reply is known before any profile dialog is built.
				sgDlgL.showDlg();
				getTopFrame().getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				// Stop here when the server refused the search; the worker thread has already
				// reset the cursors and shown the message.
				if (isHtpSearchRestrictedFromServer)
				{
					return;
				}
			}

			// Cleared again here so the IDE path, which never enters the status check, starts from
			// the same state.
			isHtpSearchRestrictedFromServer = false;
			htpSearchDlg = null;

			XMLParameter xmlParameterL = getXMLParameter();
			boolean isAgilentTypeHtpL = false, isOtherTypeHtpL = false;

			int childsL = getTopFrame().getProjectGUIPanel().getProjectTreePanel().getProfileRootNode().getChildCount();
			int lcmsChildCountL = 0;
			if (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode() != null)
			{
				lcmsChildCountL = getTopFrame().getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()
						.getChildCount();
			}

			// The dialogs are only offered when the project tree holds at least one profile or
			// LC-MS analysis node; otherwise the method just restores the cursors.
			if (childsL > 0 || lcmsChildCountL > 0)
			{
				// searchType 1 selects Agilent profiles and uses the HighThroughputDlg form
				// without the MS-level counter list.
				if (searchType == 1)
				{
					isAgilentTypeHtpL = true;
					isOtherTypeHtpL = false;
					SGProgressBarDlg sgProgressBarDlgL = new SGProgressBarDlg(getTopFrame(), MenuBundle.getValue("LAUNCHING_TITLE"),
							MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
					ShowHTPSelectProfileDlgPrgBarClass showHtpSelectProfileDlgPrgBarClassL = new ShowHTPSelectProfileDlgPrgBarClass(
							sgProgressBarDlgL, 1);					
					showHtpSelectProfileDlgPrgBarClassL.execute();
					sgProgressBarDlgL.disableStopOrCloseButton();					
					// A total of zero means no suitable profiles were found, so the user is told
					// before any selection dialog appears.
					if (showHtpSelectProfileDlgPrgBarClassL.getTotalProfileCount()==0)
					{
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_AGILENT_DATA_AVAILABLE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));					
						if (TopFrame.ACTIVE_FRAME != null)
						{
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						return;
					}	
					HTPSelectProfilesDlg htpSelectProfilesDlgL = showHtpSelectProfileDlgPrgBarClassL.getHTPSelectProfilesDlg();
					if (htpSelectProfilesDlgL != null)
					{
						// A return value of 1 from the selection dialog ends the search without
						// opening the parameter dialog.
						if (htpSelectProfilesDlgL.showDlg() == 1)
						{
							getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							if (TopFrame.ACTIVE_FRAME != null)
							{
								TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}
							return;
						}
					}

					Map serialNoParentProfileInfoObjectMapL = htpSelectProfilesDlgL.getSerialNoParentProfileInfoObjectMap();
					HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParamsL = htpSelectProfilesDlgL
							.getHTPSelectProfilesSpecifyRangeParams();
					htpSearchDlg = new HighThroughputDlg(getTopFrame(), "Highthroughputanalysis.html",
							"Advanced_Search_Parameters", xmlParameterL, serialNoParentProfileInfoObjectMapL,
							htpSelectProfilesSpecifyRangeParamsL, allowedProfileCount, getDatabaseNames());
				}
				else if (searchType != 0 && searchType != 5)
				{
					if (searchType == 2)
					{					
						isAgilentTypeHtpL = false;
						isOtherTypeHtpL = true;
						// Two zero counters are passed to HighThroughputDlg, one per MS level it
						// tracks.
						List msLevelCounterListL = new ArrayList();
						msLevelCounterListL.add(new Integer(0));
						msLevelCounterListL.add(new Integer(0));
						SGProgressBarDlg sgProgressBarDlgL = new SGProgressBarDlg(getTopFrame(), MenuBundle.getValue("LAUNCHING_TITLE"),
								MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
						ShowHTPSelectProfileDlgPrgBarClass showHtpSelectProfileDlgPrgBarClassL = new ShowHTPSelectProfileDlgPrgBarClass(
								sgProgressBarDlgL, 2);					
						showHtpSelectProfileDlgPrgBarClassL.execute();
						sgProgressBarDlgL.disableStopOrCloseButton();					
						if (showHtpSelectProfileDlgPrgBarClassL.getTotalProfileCount()==0)
						{
							JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_DATA_AVAILABLE"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							if (TopFrame.ACTIVE_FRAME != null)
							{
								TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}
							return;
						}	
						HTPSelectProfilesDlg htpSelectProfilesDlgL = showHtpSelectProfileDlgPrgBarClassL.getHTPSelectProfilesDlg();
						if (htpSelectProfilesDlgL != null)
						{
							if (htpSelectProfilesDlgL.showDlg() == 1)
							{
								getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								if (TopFrame.ACTIVE_FRAME != null)
								{
									TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}
								return;
							}
						}					
						Map serialNoParentProfileInfoObjectMapL = htpSelectProfilesDlgL.getSerialNoParentProfileInfoObjectMap();
						HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParamsL = htpSelectProfilesDlgL.getHTPSelectProfilesSpecifyRangeParams();
						htpSearchDlg = new HighThroughputDlg(getTopFrame(), "Highthroughputanalysis.html",
											"Advanced_Search_Parameters", xmlParameterL, serialNoParentProfileInfoObjectMapL,
											htpSelectProfilesSpecifyRangeParamsL, allowedProfileCount, msLevelCounterListL, false,
											getDatabaseNames());
					}
				}
				else
				{
					isAgilentTypeHtpL = false;
					isOtherTypeHtpL = true;
					List msLevelCounterListL = new ArrayList();
					msLevelCounterListL.add(new Integer(0));
					msLevelCounterListL.add(new Integer(0));
					SGProgressBarDlg sgProgressBarDlgL = new SGProgressBarDlg(getTopFrame(), MenuBundle.getValue("LAUNCHING_TITLE"),
							MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
					ShowHTPSelectProfileDlgPrgBarClass showHtpSelectProfileDlgPrgBarClassL = new ShowHTPSelectProfileDlgPrgBarClass(
							sgProgressBarDlgL, searchType);				
					showHtpSelectProfileDlgPrgBarClassL.execute();
					sgProgressBarDlgL.disableStopOrCloseButton();					
					if (showHtpSelectProfileDlgPrgBarClassL.getTotalProfileCount()==0)
					{
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_DATA_AVAILABLE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));					
						if (TopFrame.ACTIVE_FRAME != null)
						{
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						return;
					}	
					HTPSelectProfilesDlg htpSelectProfilesDlgL = showHtpSelectProfileDlgPrgBarClassL.getHTPSelectProfilesDlg();
					if (htpSelectProfilesDlgL != null)
					{
						if (htpSelectProfilesDlgL.showDlg() == 1)
						{
							getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							if (TopFrame.ACTIVE_FRAME != null)
							{
								TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}
							return;
						}
					}

					Map serialNoParentProfileInfoObjectMapL = htpSelectProfilesDlgL.getSerialNoParentProfileInfoObjectMap();
					HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParamsL = htpSelectProfilesDlgL
							.getHTPSelectProfilesSpecifyRangeParams();
					// In the default branch the search also needs profiles other than Agilent CEF
					// ones to be loaded; otherwise it stops with the no-data message.
					if (!ManagerFactory.getProfileManager().isProfileNamesOtherThanAgilentCEFLoaded())
					{
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_DATA_AVAILABLE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));					
						if (TopFrame.ACTIVE_FRAME != null)
						{
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						return;
					}
					htpSearchDlg = new HighThroughputDlg(getTopFrame(), "Highthroughputanalysis.html",
							"Advanced_Search_Parameters", xmlParameterL, serialNoParentProfileInfoObjectMapL,
							htpSelectProfilesSpecifyRangeParamsL, allowedProfileCount, msLevelCounterListL, true,
							getDatabaseNames());
				}

				// Even after selection the parameter dialog may hold no profile details; the
				// message then depends on which branch built it.
				if (htpSearchDlg.getProfileDetailsList().size() <= 0)
				{
					if (isAgilentTypeHtpL)
					{
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_AGILENT_DATA_AVAILABLE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));						
						if (TopFrame.ACTIVE_FRAME != null)
						{
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						return;
					}
					else if (isOtherTypeHtpL)
					{
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_DATA_AVAILABLE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));					
						if (TopFrame.ACTIVE_FRAME != null)
						{
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						return;
					}
				}
				// Only an OK result starts the search; the parameters, profile data and template
				// export settings are copied out before the dialog is disposed.
				if (htpSearchDlg.showDlg() == JOptionPane.OK_OPTION)
				{
					getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					if (TopFrame.ACTIVE_FRAME != null)
					{
						TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
					highParameters = htpSearchDlg.getParameters();
					profileDataMap = htpSearchDlg.getProfileDataMap();
					if(htpSearchDlg.isTemplateSelected())
						setTemplateExportImageParam(htpSearchDlg.getExportImageParam());
					else
						setTemplateExportImageParam(null);
					// A fresh set is created for each search so profile numbers from an earlier
					// run are not kept.
					profileNoSet = new HashSet();
					htpSearchDlg.dispose();
					sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Galmetia Search   ", MenuBundle.getValue("SAVING_PARAM_LBL"));
					// The search continues on a separate thread with this object as the Runnable,
					// so this method returns while the search is still running.
					highThroughputSearchByThread(urlStrL, this);
				}
				else
				{
					// On cancel the edited precursor ion and charge state values are cleared so
					// the next search starts without them.
					htpEditPrecursorIon = 0.0f;
					htpEditChargeStateList = null;
					htpEditSelChargeState = 0;
				}
			}

			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if (TopFrame.ACTIVE_FRAME != null)
			{
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		catch (java.lang.IllegalThreadStateException exe)
		{
			exe.printStackTrace();
		}
		catch (Exception exe)
		{
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));			
			if (TopFrame.ACTIVE_FRAME != null)
			{
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			exe.printStackTrace();
			if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();

			// The error flag, cleared at the start, makes sure the generic error message is shown
			// at most once per failure.
			if (!getTopFrame().getErrorFlag())
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				try
				{
					getTopFrame().getSearchThread();
					// Destroying a thread group that still has live threads throws
					// IllegalThreadStateException, which is swallowed here.
					Thread.currentThread().getThreadGroup().destroy();
				}
				catch (IllegalThreadStateException exeception)
				{}

			}
			return;

		}
		// Restores the normal cursor on both the main frame and the active tabbed pane after the
		// search has started or been skipped.
		getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
		if (TopFrame.ACTIVE_FRAME != null)
		{
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

	}

    /**
     * This method will send the request to servlet to perform
     * high throughput search.
     */
    private void loadHighThroughput() {

        //set the cursor to wait_cursor
        getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (TopFrame.ACTIVE_FRAME != null) {
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }

        // Clearing the flag here lets the catch block below show the error dialog once for this
        // run.
        getTopFrame().setErrorFlag(false);

        String urlStr = "";
        new GalmetiaSrchAnalysisManager();

        try {

            // The server address is read from the configuration file only while no cached string
            // is set; otherwise the cached value is reused.
            if (serverConfigStr == null) {
                urlStr = parseServerConfigFile();
            } else {
                urlStr = serverConfigStr;
            }
            urlStr += MSGBundle.getValue("LOAD_HIGHTHROUGHPUT_SERVLET_PATH");

            // The connection is checked before any query parameters are built, so an unreachable
            // server returns early with the cursors reset and no progress dialog created.
            boolean status = ConnectionManager.verifyConnection(urlStr, getTopFrame());

            //If Connection not established.
            if (!status) {

                //set the cursor to default
                getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                if (TopFrame.ACTIVE_FRAME != null) {
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }

                JOptionPane.showMessageDialog(getTopFrame(),
                        MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // This is the string for get method. ie. parameters

            String queryStr = "";

            // Action number 0 takes profile, process number and process id from one lookup; a
            // positive action number looks them up for that action.
            if (getTopFrame().getActionNo() == 0) {
                ArrayList profilelist = (ArrayList) ManagerFactory.getProfileManager().getProfileAndProcessID(3);

                // The list is read by position: 0 is the profile number, 1 the process number, 2
                // the process id, so it must hold at least three entries.
                queryStr = "?profileno=" + profilelist.get(0).toString();
                queryStr = queryStr + "&processno=" + profilelist.get(1).toString();
                queryStr = queryStr + "&processid=" + profilelist.get(2).toString();

                profileNoString = profilelist.get(0).toString();

            } else if (getTopFrame().getActionNo() > 0) {
                String processValue = ManagerFactory.getProfileManager().getProcessID(getTopFrame().getActionNo(), 3);
                String tempProfileStr = ManagerFactory.getProfileManager().getProfileForProcess(getTopFrame().getActionNo(), 3);
                queryStr = "?profileno=" + tempProfileStr + "&processno=" + processValue;

                // The full profile string is kept before it is cut down to its first entry below.
                profileNoString = tempProfileStr;

                // A profile string can list several profiles, and only the first one is used for
                // the process lookup, e.g. "12, 15" gives 12. A non-numeric value makes parseInt
                // throw, which ends in the error dialog below.
                if (tempProfileStr != null && tempProfileStr.trim().length() > 0) {
                    if (tempProfileStr.indexOf(",") != -1) {
                        tempProfileStr = tempProfileStr.substring(0, tempProfileStr.indexOf(",")).trim();
                    }
                    int processNo = ManagerFactory.getProfileManager().getProcessNO(Integer.parseInt(tempProfileStr), 3);
                    queryStr = queryStr + "&processid=" + processNo;
                }
            }

            ProductInformation prodInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
            String emailId = prodInfo.getEmailId();
            String actMode = prodInfo.getActMode();
            String prodVersion = prodInfo.getVersion() + "_" + PApplication.BUILD_VERSION;

            // Product and activation details are added after the profile parameters, so they
            // always follow the query string built above.
            urlStr += queryStr + "&Runide=" + Application.IS_RUNNING_IDE + "&ActMode=" + actMode + "&EmailID=" + emailId + "&PVersion=" + prodVersion;

            // For determining requester is single user or enterprise user
            urlStr += "&isSGEE_Client=" + ServerInfo.isEE;

            sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Galmetia Search   ", MenuBundle.getValue("SAVING_PARAM_LBL"));
            final GalmetiaManager manager = this;
            final String urlString = urlStr;

            // The search runs on its own thread so the progress dialog can be shown on this one
            // while it works.
            Thread searchThread = new Thread() {

                @Override
                public void run() {
                    GalmetiaSrchAnalysisManager anaManager = new GalmetiaSrchAnalysisManager(getTopFrame(), urlString, manager, 0);
                    anaManager.performSearch(sgProgressBarDlg);
                    //to know error flag from the Galmetia Search
                    errorFlagStatus = anaManager.isSearchWorking();
                }
            };
            // The thread is started before the dialog is shown, so the search is already running
            // when the dialog opens.
            searchThread.start();
            sgProgressBarDlg.showSGProgressBarDlg();

        } catch (Exception exe) {

            //set the cursor to default
            getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (TopFrame.ACTIVE_FRAME != null) {
                TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            exe.printStackTrace();

            if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
            }

            // The error message is shown only if no earlier step has already set the error flag.
            if (!getTopFrame().getErrorFlag()) {
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(),
                        MSGBundle.getValue("OTHER_ERROR"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try {
                    getTopFrame().getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ex) {
                }
            }

            return;
        }

        //set the cursor to default
        getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (TopFrame.ACTIVE_FRAME != null) {
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * The set is copied into a list because the profile manager takes a list; the order follows
     * the set's iteration order.
     */
    public List checkHighProfiles(Set theProfileNoSet) {

        ArrayList profileList = new ArrayList();
        profileList.addAll(theProfileNoSet);
        List profileForSearch =
                ManagerFactory.getProfileManager().getHighProfile(profileList,
                3);

        return profileForSearch;
    }

    public void save () {

        float dbVersion = 0.0f;
        try {
            ProfileTreeNode profileTreeNode = null;
            LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode = null;
            String theErrorMsg = null;
            String outputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") +
                    FileBundle.getValue("SRCH_OUTPUT_FILE");
            File tempFile = new File(outputFilePath);
            // The output file is parsed before the existence check. The parser, not this method,
            // decides what an absent file yields. Its version, error message and error flag are
            // read from the same parser instance.
            final SearchResultParser searchResultParser = new SearchResultParser(new File(outputFilePath));
            final List parsedList = searchResultParser.parse();
            dbVersion = searchResultParser.getDBVersion();
            theErrorMsg = searchResultParser.getErrorMsg();

            String checkFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "checkfile.txt";
            String processFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "processfile.txt";
            String filePath = "";
            // Reports are generated only when the parser output and the process marker file both
            // exist. The output file is kept only while the check marker file exists. Parsing has
            // already happened above, so deleting the file here does not affect parsedList.
            if (tempFile.exists()) {
                File processed = new File(processFile);
                if (processed.exists()) {
                    if (parsedList != null) {
                        ReportGenerator reportGene = new ReportGenerator(parsedList);
                        reportGene.createReport();
                    }
                }
                File checkFileObj = new File(checkFile);
                if (!checkFileObj.exists()) {
                    tempFile.delete();
                }
            }

            // The setting is read before the error check because both error branches use it to
            // decide between stopping and saving what was parsed.
            String overwriteResultInCaseOfError = (String) (PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR"));
            int overwriteResultInCaseOfErrorValue = Utility.getIntFromString(overwriteResultInCaseOfError);

            if (searchResultParser.getIsError()) {

                final String errorMsg = searchResultParser.getErrorMsg();
                // The error message is compared as a key here and passed to the hyperlink panel
                // unchanged. Other messages below are looked up through MSGBundle before being
                // shown.
                if (errorMsg.equals("ACT_EXPIRD_MSG")) {
                    JPanel msgPanel = getHyperLinkLbl(errorMsg);
                    JOptionPane.showMessageDialog(this.getTopFrame(), msgPanel,
                            PApplication.APP_TITLE,
                            JOptionPane.ERROR_MESSAGE);
                    // Because && binds tighter than ||, this returns whenever the overwrite
                    // setting is 0, whatever node is selected. With a setting of 1 it returns only
                    // when the selected node is neither a profile nor an LC-MS analysis node. In
                    // every other case the parsed results are still stored below, despite the
                    // error.
                    if (!(this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
                            && !(this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
                            && overwriteResultInCaseOfErrorValue == 1 || overwriteResultInCaseOfErrorValue == 0) {
                        return;
                    }
                } else {
                    if (errorMsg.indexOf(MSGBundle.getValue("No glycans with significant fragment match found.")) != -1) {
                        JOptionPane.showMessageDialog(this.getTopFrame(), MSGBundle.getValue("SEARCH_CANNOT_BE_PERFORMED"),
                                PApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(this.getTopFrame(), MSGBundle.getValue(errorMsg),
                                PApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                    }
                    // The result holder is remembered even on a "No results found." error, so
                    // lastSearchedProfile keeps tracking the node the search ran on.
                    if (errorMsg.equalsIgnoreCase("No results found.")) {
                        if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                            profileTreeNode = (ProfileTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                            lastSearchedProfile = profileTreeNode.getProfileNumber();
                        } else if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {
                            final SequenceTreeNode sequenceTreeNode = (SequenceTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                            lastSearchedProfile = sequenceTreeNode.getSequenceNumber();
                        }
                    }
                    // This matches a differently spaced message, "No results found .", than the
                    // check above. Either comparison can match only its own spelling.
                    if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode
                            && errorMsg.equalsIgnoreCase("No results found .")) {
                        StructureTreeNode structureTreeNode = null;
                        if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                            structureTreeNode = (StructureTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                        } else {
                            // This branch can run only if the node is no longer a
                            // StructureTreeNode when it is re-read after the outer check.
                            structureTreeNode = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
                        }
                        // A type of -1 is set only for a named structure with a positive number
                        // whose similar-result vector is empty.
                        if (structureTreeNode != null && !structureTreeNode.getStructureName().isEmpty()
                                && structureTreeNode.getStructureNumber() > 0 && (getStructureVectorForSmilarResult(structureTreeNode, 1).isEmpty()
                                || getStructureVectorForSmilarResult(structureTreeNode, 1) == null)) {
                            structureTreeNode.setStructureSearchType(-1);
                        }
                        this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
                    }

                    // This is the same return rule as for the expired message. With the setting at
                    // 0 it always stops here. With the setting at 1, profile and LC-MS nodes fall
                    // through and still get their results saved.
                    if (!(this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
                            && !(this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
                            && overwriteResultInCaseOfErrorValue == 1 || overwriteResultInCaseOfErrorValue == 0) {
                        return;
                    }
                }
            }

            // A structure is saved when it is selected in the tree, or when the active frame holds
            // one even though another kind of node is selected. This branch is checked first, so
            // an open structure frame takes priority over a selected profile or sequence node.
            if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode
                    || getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {
                StructureTreeNode structureTreeNode = null;
                if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                    structureTreeNode = (StructureTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                } else {
                    structureTreeNode = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
                }

                // If no structure node is selected and the active frame returns null, the
                // condition above is false, so structureTreeNode is non-null here.
                final int selStructureNo = structureTreeNode.getStructureNumber();
                lastSearchedProfile = selStructureNo;
                searchParamsModule.addSearchParameterInfoForStructure(selStructureNo, sequenceSearchParameter);
                // The flag passed to addStructDetails is 1 when a structure sequence was supplied
                // and 0 when the sequence is null or empty.
                if (getStructureSeq() != null && !getStructureSeq().equals("")) {
                    galmetiaInfoModule.addStructDetails(selStructureNo, parsedList, 1, getTopFrame().isImageEdited);
                } else {
                    galmetiaInfoModule.addStructDetails(selStructureNo, parsedList, 0, getTopFrame().isImageEdited);
                }

                // A version of 0.0f is the value this method starts with, so the stored DB version
                // is left unchanged unless the parser reported one.
                if (dbVersion != 0.0f) {
                    ManagerFactory.getProfileManager().updateDBVersion(selStructureNo, dbVersion);
                }
                ((SeqInternalFrame)getTopFrame().ACTIVE_FRAME).refreshAfterSearch();
                final boolean isFirstLevelUpdationRequired = false;
                SeqInternalFrame seqIntFrame = (SeqInternalFrame) TopFrame.ACTIVE_FRAME;
                getTopFrame().ACTIVE_FRAME.updateModelforStructure();
                getTopFrame().ACTIVE_FRAME.getTabbedPane().setSelectedIndex(2);
                seqIntFrame.getGalmetiaPanel().getPercentBtn().setEnabled(true);

                // The sequence is cleared after the details are stored, so the next search starts
                // without it unless it is set again.
                structureSeq="";
                if (structureTreeNode != null) {
                    int resultType = -1;
                    // The node type 3 looks up the structure's profile record. A result of -1
                    // means no record, and then the node's search type is left as it was.
                    final int profileNo = ManagerFactory.getProfileManager().getProfileNoFromProfileName_And_NodeType(structureTreeNode.getStructureName(), 3);
                    if (profileNo != -1) {
                        // If the lookup fails, resultType stays -1 and is still applied to the
                        // node.
                        try {
                            boolean isSearchResults = isSearchResultsExist(profileNo);
                            if (isSearchResults) {
                                resultType = getParamType(profileNo);
                            } else {
                                resultType = ManagerFactory.getProfileManager().getSearchResultType(profileNo);
                            }
                        } catch (SQLException exe) {
                            exe.printStackTrace();
                        }
                        structureTreeNode.setStructureSearchType(resultType);
                        this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
                    }

                }
                return;
            }

            if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                profileTreeNode = (ProfileTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                final int selProfileNo = profileTreeNode.getProfileNumber();
                lastSearchedProfile = selProfileNo;
                Vector intensityAreaVector = new Vector();
                addGalmetia(selProfileNo, parsedList, intensityAreaVector, false);
                // searchOption 0 selects the standard galmetia parameters. Any other value selects
                // the peptide parameters, and the same option is recorded with the last-used and
                // result parameters.
                if (searchOption == 0) {
                    addSearchParameterInfo(selProfileNo, this.standardSearchParameters, searchOption);
                } else {
                    addSearchParameterInfo(selProfileNo, this.pepStandardSearchParameters, searchOption);
                }

                if (dbVersion != 0.0f) {
                    ManagerFactory.getProfileManager().updateDBVersion(selProfileNo, dbVersion);
                }
                ((SeqInternalFrame)getTopFrame().ACTIVE_FRAME).refreshAfterSearch();
                addLastSearchParameterInfo(selProfileNo,searchOption);
                updateResultSearchParameters (selProfileNo,searchOption);
                ArrayList arrayList = new ArrayList();
                // The dropdown is refreshed with the profile number as a string, in a
                // single-element list.
                arrayList.add(selProfileNo + "");
                updateLoadHTPDropDownPopup(arrayList, 0);
                final boolean isFirstLevelUpdationRequired = false;
                SeqInternalFrame seqIntFrame = null;
                getTopFrame().ACTIVE_FRAME.updateModel();
                this.getTopFrame().ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                final String resultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(profileTreeNode.getProfileNumber());
                profileTreeNode.setSearchType(resultSearchType);
                // GPQA searches keep results in a separate store, so their existence is checked
                // through the GPQC manager.
                if (resultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH"))) {
                    profileTreeNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(profileTreeNode.getProfileNumber()));
                } else {
                    profileTreeNode.setResultsExistsForSearch(isSearchResultsExist(profileTreeNode.getProfileNumber()));
                }
                // A search result type of 3 forces the node to show as having no results. The
                // search type tag is reset only for the two HTP "no results" variants.
                if (ManagerFactory.getProfileManager().getSearchResultType(profileTreeNode.getProfileNumber()) == 3) {
                    if (resultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"))) {
                        profileTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                    } else if (resultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"))) {
                        profileTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                    }
                    profileTreeNode.setResultsExistsForSearch(false);
                }
                // The second argument to isChildWithResultsExists is true for profile nodes and
                // false for LC-MS nodes.
                profileTreeNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(profileTreeNode.getProfileNumber(),true));

                return;
            }

            if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {
                final SequenceTreeNode sequenceTreeNode = (SequenceTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                final int selSequenceNo = sequenceTreeNode.getSequenceNumber();
                lastSearchedProfile = selSequenceNo;
                searchParamsModule.addSearchParameterInfo(selSequenceNo, sequenceSearchParameter);
                Vector intensityAreaVector = new Vector();
                addGalmetia(selSequenceNo, parsedList, intensityAreaVector, false);
                if (dbVersion != 0.0f) {
                    ManagerFactory.getProfileManager().updateDBVersion(selSequenceNo, dbVersion);
                }
                ((SeqInternalFrame)getTopFrame().ACTIVE_FRAME).refreshAfterSearch();
                final boolean isFirstLevelUpdationRequired = false;
                SeqInternalFrame seqIntFrame = null;
                getTopFrame().ACTIVE_FRAME.updateModel();
                if (sequenceTreeNode != null) {
                    // Sequence records are looked up with node type 1. Unlike the structure path,
                    // a missing record still repaints the tree.
                    final int profileNo = ManagerFactory.getProfileManager().getProfileNoFromProfileName_And_NodeType(sequenceTreeNode.getSequenceName(), 1);
                    if (profileNo != -1) {
                        int resultType = ManagerFactory.getProfileManager().getSearchResultType(profileNo);
                        sequenceTreeNode.setSequenceSearchType(resultType);
                    }
                    this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
                }
                return;
            }

            if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
                lcmsDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                final int selProfileNo = lcmsDataAnalysisTreeNode.getProfileNumber();
                lastSearchedProfile = selProfileNo;
                if (searchOption == 0) {
                    addSearchParameterInfo(selProfileNo, this.standardSearchParameters, searchOption);
                } else {
                    addSearchParameterInfo(selProfileNo, this.pepStandardSearchParameters, searchOption);
                }

                addLastSearchParameterInfo(selProfileNo, searchOption);

                updateResultSearchParameters(selProfileNo, searchOption);

                // The intensity areas are fetched before the peak list map is cleared, because
                // clearing it first could remove the data this vector is built from.
                Vector intensityAreaVector = ManagerFactory.getLcmsDataAnalysisManager().getIntensityAreaVector(selProfileNo);
                ManagerFactory.getLcmsDataAnalysisManager().setProfileNoPeakListMapToNull();
                addGalmetia(selProfileNo, parsedList, intensityAreaVector, false);

                if (dbVersion != 0.0f) {
                    ManagerFactory.getProfileManager().updateDBVersion(selProfileNo, dbVersion);
                }
                ((SeqInternalFrame)getTopFrame().ACTIVE_FRAME).refreshAfterSearch();
                final ArrayList arrayList = new ArrayList();
                arrayList.add(selProfileNo + "");
                updateLoadHTPDropDownPopup(arrayList, 0);
                final boolean isFirstLevelUpdationRequired = false;
                SeqInternalFrame seqIntFrame = null;
                // The model-updated flag is set before updateModel so that the frame treats the
                // search results as new.
                TopFrame.ACTIVE_FRAME.setIsSearchResultsModelUpdated(true);
                getTopFrame().ACTIVE_FRAME.updateModel();
                this.getTopFrame().ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

                final String searchResultType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(lcmsDataAnalysisTreeNode.getProfileNumber());
                lcmsDataAnalysisTreeNode.setSearchType(searchResultType);
                if (searchResultType.equals(MenuBundle.getValue("GPQA_SEARCH"))) {
                    lcmsDataAnalysisTreeNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(lcmsDataAnalysisTreeNode.getProfileNumber()));
                } else {
                    lcmsDataAnalysisTreeNode.setResultsExistsForSearch(isSearchResultsExist(lcmsDataAnalysisTreeNode.getProfileNumber()));
                }
                if (ManagerFactory.getProfileManager().getSearchResultType(lcmsDataAnalysisTreeNode.getProfileNumber()) == 3) {
                    if (searchResultType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"))) {
                        lcmsDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                    } else if (searchResultType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"))) {
                        lcmsDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                    }
                    lcmsDataAnalysisTreeNode.setResultsExistsForSearch(false);
                }
                
                lcmsDataAnalysisTreeNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(lcmsDataAnalysisTreeNode.getProfileNumber(),false));

            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            if (!this.getTopFrame().getErrorFlag()) {
                this.getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(this.getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try {
                    this.getTopFrame().getSearchThread();
                    // ThreadGroup.destroy throws IllegalThreadStateException while the group still
                    // has live threads or was already destroyed. That exception is caught and
                    // ignored.
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException e) {
                }

                return;
            } else {
                return;
            }

        } catch (IllegalThreadStateException e) {
        } catch (Exception exe) {
            exe.printStackTrace();
            // The progress dialog is closed before the error dialog so the error is not hidden
            // behind it.
            if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
            }
            if (!this.getTopFrame().getErrorFlag()) {
                this.getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(this.getTopFrame(), MSGBundle.getValue("OTHER_ERROR"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try {
                    this.getTopFrame().getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException e) {
                }
                return;
            } else {
                return;
            }
        }

    }

	/**
	 * Clears earlier search results for the profile before new glycans are added, so results from
	 * two searches are never mixed.
	 */
	private void addGalmetia(int selProfileNo, List parsedList, Vector intensityAreaVector, boolean isToUpdateHtpMenu) {

		GalmetiaInfoModule.setIsDeleteSearchParam(true);
		ManagerFactory.getProfileManager().deleteSearchResults(selProfileNo, isToUpdateHtpMenu);

		String fileTypeL = ManagerFactory.getProfileManager().getProfileType(selProfileNo);
		// For an LC-MS peak list, the profile two parent levels up owns the peak-list results, and
		// both its result sets are cleared.
		if (fileTypeL != null && fileTypeL.equals(MenuBundle.getValue("LCMS_PEAK_LIST"))) {
			int msParentProfileNoL = ManagerFactory.getProfileManager().getParentProfileNo(selProfileNo);
			int parentPeakListProfileNoL = ManagerFactory.getProfileManager().getParentProfileNo(msParentProfileNoL);
			ManagerFactory.getLcmsDataAnalysisManager().deletePeakListSearchResults(parentPeakListProfileNoL);
			ManagerFactory.getLcmsDataAnalysisManager().deletePeakListSearchResults_GPQC(parentPeakListProfileNoL);
		}
		// The search option must be set on the module before addGalmetia so that the add uses it.
		galmetiaInfoModule.setSearchOption(searchOption);
		galmetiaInfoModule.addGalmetia(selProfileNo, parsedList, intensityAreaVector);
	}

	/**
	 * Loads high-throughput results on a worker thread while the progress dialog is shown. It then
	 * waits for the thread and reports the outcome to the server at the given URL.
	 */
	public void saveHigh(String url) {
		String progressMsgL = new StringBuilder("<HTML><P Align='center'>")
				.append(MSGBundle.getValue("LOADING_HIGH_THROUGHPUT_RESULTS")).append("</P></HTML>").toString();
		String progressTitleL = MSGBundle.getValue("LOAD_RESULTS");

		sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), progressTitleL, progressMsgL);
		// Keeps the dialog open after Stop until the worker has finished.
		sgProgressBarDlg.holdAfterStop_UntilProcessCompletion();

		LoadHighResultsClass resultsL = null;
		{
			resultsL = new LoadHighResultsClass(sgProgressBarDlg, true);
		}

		Thread searchedL = new Thread(resultsL);
		getTopFrame().getStatusBar().setStatusBarLbl(progressMsgL);
		searchedL.start(); // Start the search thread

		// Show the progress dialog
		sgProgressBarDlg.showSGProgressBarDlg();

		try {
			// After join, the loading status read below is final.
			searchedL.join();// calling join on the thread created
		} catch (InterruptedException theEx) {
			theEx.printStackTrace();
		}

		/* Check if loading was stopped or cancelled during loading */
		boolean isHaltedDuringLoading = false;
		// Loading status 2 means the load was halted by the user, 1 means success and 0 means
		// failure.
		if (resultsL.getLoadingStatus() == 2) {
			isHaltedDuringLoading = true;
		}
		progressTitleL = MSGBundle.getValue("PLEASE_WAIT");
		boolean isReportCancelledOnLoading = false;
		sgProgressBarDlg.hideStopButton(false);
		sgProgressBarDlg.setMessage(progressTitleL);

		String feedbackMsgL = ""; // will store the final loading status sent to the server

		/* Check Loading status during loading */
		if (isHaltedDuringLoading) {
			feedbackMsgL = "stopped by user, partially loaded";
		} else {
			/*
			 * Check Report re-transfering status during load and cancellation of report
			 * transfer
			 */
			if (isReportCancelledOnLoading || sgProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {
				feedbackMsgL = "completed but report cancelled";
			} else {
				/* Check Report Re-transfering status during/after load */
				if (resultsL.getLoadingStatus() == 1) {
					feedbackMsgL = "succesfull";
				} else {
					// Any status other than 0, 1 or 2 leaves the feedback message empty.
					if (resultsL.getLoadingStatus() == 0) {
						feedbackMsgL = "unsuccesfull";
					}
				}
			}
		}

		/* Send report transfer feedback message to server */
		sendHTPFeedBackToServer(url, feedbackMsgL);

	}

	/**
	 * Images are exported through the manager from ManagerFactory, with the cartoon-view flag
	 * taken from the export image parameters. Any exception is reported only as a console line.
	 */
	public void createImages(ExportManager exportManager, String parentFileName, boolean isHtpSearch,
			DownLoadPrgDlg downLoadPrgDlg) {
		try {

			ExportManager exportParams = exportManager;
			exportParams = ManagerFactory.getExportManager();

			sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Create Image...", "Creating Images for HTP...");

			exportParams.setIsCartoonView(getExportImageParam().getIsCartoonView());

			exportParams.setScanName(parentFileName);

			exportParams.startPreview(isHtpSearch, false, downLoadPrgDlg);

		} catch (Exception exe) {
			System.out.println("Problem in Creating image for export");
		}
	}

	public void createProgressBar() {
		sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Create Image...", "Creating Images for HTP...");
	}

	@Deprecated
	public void saveProcessID(double processIdP, int errorCodeNoP, String errorMsgP, SGProgressBarDlg progBarP) {

		// A null error message throws here; success requires error code 0 and an empty message.
		if (errorCodeNoP == 0 && errorMsgP.equals("")) {

			if (errorCodeNoP == 0 && errorMsgP.equals("")) {
				// The request is registered with type 3, and every profile in the set is added to
				// the HTP load drop-down under the new process id.
				int processIdL = addProcess(processIdP, 3);
				ArrayList arrayListL = new ArrayList();
				arrayListL.addAll(profileNoSet);
				updateLoadHTPDropDownPopup(arrayListL, processIdL);

				Iterator iteratorL = profileDataMap.keySet().iterator();
				// The HTP-level product charge state is captured before the loop, since the loop
				// overwrites it per profile.
				int htpProductIonChargeStateL = highParameters.getProductChargeState();

				boolean isAgilentFileL = false;
				String fileTypeL = "";
				// Only the first profile's type is checked, and the Agilent CEF handling that
				// follows applies to every profile in the map. If the map is empty, the type stays
				// empty and the loop below does nothing.
				if (iteratorL.hasNext()) {

					fileTypeL = ManagerFactory.getProfileManager()
							.getProfileType(Integer.parseInt(iteratorL.next().toString()));
					if (fileTypeL.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
						isAgilentFileL = true;
					}
				}

				iteratorL = profileDataMap.keySet().iterator();

				while (iteratorL.hasNext()) {

					int selProfileNoL = Integer.parseInt(iteratorL.next().toString());

					// The map is looked up by the string form of the profile number, so keys must
					// be strings that parse back to the same number.
					StandardSearchParameters tempParamL = (StandardSearchParameters) profileDataMap
							.get("" + selProfileNoL);
					/*
					 * set Charge List and selected charge 1 value present in these variable for only
					 * one file
					 */
					highParameters.setParentIon(tempParamL.getParentIon());
					highParameters.setChargeList(tempParamL.getChargeList());
					highParameters.setSelectedChargedItem(tempParamL.getSelectedChargedItem());

					if (ServerInfo.isEE && tempParamL != null
							&& ((StandardSearchParameters) tempParamL).isSearchFromCustomDB()) {
						// The retention time passes through BigDecimal's string form before it is
						// parsed back to a double. It is copied only on the EE server with a
						// custom-DB search.
						highParameters.setRetentionTimeVal(Utility
								.getDoubleFromString(BigDecimal.valueOf(tempParamL.getRetentionTimeVal()) + ""));
					}

					if (isAgilentFileL) {

						// The selected ion mode is shifted down by one before it is stored, the
						// same shift getHighParameters applies.
						highParameters.setIonMode(tempParamL.getSelectedIonMode() - 1);
						highParameters.setSelectedAdduct(tempParamL.getSelectedAdduct());
						highParameters.setUserDefAdductCombination(tempParamL.getUserDefAdductCombinationData());
					}

					// Reducing-end and glycopeptide settings come from each profile unless the
					// dialog asks for one common setting across all HTP profiles.
					if (!htpSearchDlg.getIsToUseCommonRedEndModForHTPProfiles()) {
						highParameters.setSelectedReducingTerString(tempParamL.getSelectedReducingTerString());
						highParameters.setUserTerminalStatus(tempParamL.getUseTerminalStatus());
						highParameters.setUsrTerminal(tempParamL.getUseTerminal());
						highParameters.setReducingEndTerminalMass_UI(tempParamL.getReducingEndTerminalMass_UI());
						highParameters.setIsGlycoPepSearch(tempParamL.getIsGlycoPepSearch());
						highParameters.setPeptideParameter(tempParamL.getPeptideParameter());
					}

					// The flag starts true for every profile. When the shared charge state is 0 or
					// less, the value chosen here is only for this profile and is set back to 0
					// below, so the next profile takes this same else branch again.
					boolean isResetRequired = true;
					// When a shared product charge state is set, a profile's own positive value
					// overrides it; otherwise the value captured before the loop is restored. This
					// stops one profile's override from carrying over to the next.
					if (highParameters.getProductChargeState() >= 1 || !isResetRequired) {
						if (tempParamL.getProductChargeState() > 0) {
							highParameters.setProductChargeState(tempParamL.getProductChargeState());
						} else {
							highParameters.setProductChargeState(htpProductIonChargeStateL);
						}
						isResetRequired = false;
					} else {
						if (tempParamL.getProductChargeState() > 0) {
							highParameters.setProductChargeState(tempParamL.getProductChargeState());
						} else {
							// This fallback parses the selected charge item as an integer, so a
							// non-numeric item throws NumberFormatException.
							highParameters.setProductChargeState(Integer.parseInt(highParameters.getSelectedChargedItem()));
						}
					}
					// A fresh copy of the shared parameters is built for profiles with their own
					// ion species. This keeps their adduct and ion settings out of highParameters
					// for the profiles that follow.
					if ((tempParamL.getIonSpecies() != null && !tempParamL.getIonSpecies().isEmpty())) {
						StandardSearchParameters standardSearchParametersL = getHighParameters();
						standardSearchParametersL.setUserDefAdductCombination(tempParamL.getUserDefAdductCombinationData());
						standardSearchParametersL.setIonSpecies(tempParamL.getIonSpecies());
						standardSearchParametersL.setSelectedAdduct(tempParamL.getSelectedAdduct());
						standardSearchParametersL.setSelectedChargedItem(tempParamL.getSelectedChargedItem());
						standardSearchParametersL.setParentIon(tempParamL.getParentIon());
						int searchOptionL = 33;
						// Search option 33 is recorded with the parameters for each profile.
						addSearchParameterInfo(selProfileNoL, standardSearchParametersL, searchOptionL);
						standardSearchParametersL = null;
					} else {
						int searchOptionL = 33;
						addSearchParameterInfo(selProfileNoL, highParameters, searchOptionL);
					}
					if (isResetRequired) {
						highParameters.setProductChargeState(0);
					}
				}

				int hourL = 0;
				int minL = 0;

				// estimated processing time in minutes from the total m/z count
				minL = (int) ((0.1 * totalMbyZCount + 0.9 * totalMbyZCount / 100.0) / 60D);
				Debug.println("Total m/z count for HTP search = " + totalMbyZCount);
				Debug.println("Expected minutes to complete HTP search = " + minL + " min");

				// The shown estimate is at least 15 minutes and at most 4320 minutes (72 h 0 min).
				// Values of 60 or more are split into hours and minutes; for example, 181 becomes
				// 3 hr 1 min. Values from 15 to 59 stay as 0 hr N min.
				if (minL < 15) {
					minL = 15;
				} else if (minL >= 60) {
					if (minL > 4320) {
						minL = 4320;
					}
					hourL = minL / 60;
					minL = minL - (hourL * 60);
				}

				// The counter is cleared so that the next HTP request starts its estimate from
				// zero.
				totalMbyZCount = 0;
				// The caller's progress dialog is closed before the message dialog is shown.
				progBarP.dispose();

				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("PROCESS_REQUEST_MSG_1") + processIdL
								+ MSGBundle.getValue("PROCESS_REQUEST_MSG_2") + "\n"
								+ MSGBundle.getValue("PROCESS_REQUEST_MSG_3") + hourL + " hr " + minL + " min.",
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

			}
		} else if (errorMsgP.equals("ACT_EXPIRD_MSG")) {
			JPanel msgPanelL = getHyperLinkLbl(errorMsgP);
			JOptionPane.showMessageDialog(getTopFrame(), msgPanelL, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(errorMsgP), PApplication.APP_TITLE,
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Builds a new parameter object from the shared HTP parameters, so per-profile changes can be
	 * made without touching highParameters.
	 */
	private StandardSearchParameters getHighParameters() {
		StandardSearchParameters standardSearchParametersL = new StandardSearchParameters();

		standardSearchParametersL.setErrorTolUnit(highParameters.getErrorTolUnit());
		standardSearchParametersL.setPeak_Error_Tol_Unit(highParameters.getPeak_Error_Tol_Unit());

		standardSearchParametersL.setParentIonError(highParameters.getParentIonError());
		standardSearchParametersL.setParentIonError_GUI(highParameters.getParentIonError_GUI());

		standardSearchParametersL.setPeakTolerance_GUI(highParameters.getPeakTolerance_GUI());

		standardSearchParametersL.setPeakTolerance(highParameters.getPeakTolerance());

		// Derivitisation
		standardSearchParametersL.setDerivitisation(highParameters.getSelectedDerivitisation() - 1);

		// ion mode
		standardSearchParametersL.setIonMode(highParameters.getSelectedIonMode() - 1);

		standardSearchParametersL.setSelectedAdduct(highParameters.getSelectedAdduct());
		standardSearchParametersL.setProductChargeState(highParameters.getProductChargeState());

		standardSearchParametersL.setIsSubstituentToBeIncluded(highParameters.getIsSubstituentToBeIncluded());
		standardSearchParametersL.setUserDefAdductCombination(highParameters.getUserDefAdductCombinationData());
		standardSearchParametersL.setSelectedReducingTerString(highParameters.getSelectedReducingTerString());
		standardSearchParametersL.setUsrTerminal(highParameters.getUseTerminal());
		standardSearchParametersL.setUserTerminalStatus(highParameters.getUseTerminalStatus());
		standardSearchParametersL.setReducingEndTerminalMass_UI(highParameters.getReducingEndTerminalMass_UI());

		standardSearchParametersL.setIsGlycoPepSearch(highParameters.getIsGlycoPepSearch());
		standardSearchParametersL.getPeptideParameter().setPeptideSeq(highParameters.getPeptideParameter().getPeptideSeq());
		standardSearchParametersL.getPeptideParameter().setPeptideMass(highParameters.getPeptideParameter().getPeptideMass());
		standardSearchParametersL.getPeptideParameter()
				.setIsSiteOfGlycosylation(highParameters.getPeptideParameter().isSiteOfGlycosylation());
		standardSearchParametersL.getPeptideParameter()
				.setSiteOfGlycosylation(highParameters.getPeptideParameter().getSiteOfGlycosylation());
		standardSearchParametersL.getPeptideParameter()
				.setSelectedNTerminal(highParameters.getPeptideParameter().getSelectedNTerminal());
		standardSearchParametersL.getPeptideParameter()
				.setSelectedCTerminal(highParameters.getPeptideParameter().getSelectedCTerminal());
		standardSearchParametersL.getPeptideParameter()
				.setSelectedCysteine(highParameters.getPeptideParameter().getSelectedCysteine());
		standardSearchParametersL.getPeptideParameter()
				.setSelectedMethionine(highParameters.getPeptideParameter().getSelectedMethionine());
		standardSearchParametersL.getPeptideParameter()
				.setPosOfModifiedCysteine(highParameters.getPeptideParameter().getPosOfModifiedCysteine());
		standardSearchParametersL.getPeptideParameter()
				.setPosOfModifiedMethionine(highParameters.getPeptideParameter().getPosOfModifiedMethionine());

		standardSearchParametersL
				.setIsCEFSpecifiedIonBasedSearch(highParameters.getIsCEFSpecifiedIonBasedSearch());
		// Custom-DB and retention-time tolerance settings are carried over only on the EE server.
		if (ServerInfo.isEE) {
			standardSearchParametersL.setSearchFromCustomDB(highParameters.isSearchFromCustomDB());
			standardSearchParametersL.setRetentionTimeTolVal(highParameters.getRetentionTimeTolVal());
		}
		standardSearchParametersL.setIsWithHydrogenAdduct(highParameters.isWithHydrogenAdduct());
		standardSearchParametersL.getAdvSrchParam().setSelectedClass(
				highParameters.getAdvSrchParam().getSelectedClassIndex(), highParameters.getAdvSrchParam().getSelectedClass());
		standardSearchParametersL.getAdvSrchParam()
				.setSelectedPathway(highParameters.getAdvSrchParam().getSelectedPathwayIndex(),
						highParameters.getAdvSrchParam().getSelectedPathway());
		standardSearchParametersL.getAdvSrchParam()
				.setBiologicalSourceList(highParameters.getAdvSrchParam().getBiologicalSourceList());
		standardSearchParametersL.getAdvSrchParam().setSelectedSearchStructure(
				highParameters.getAdvSrchParam().getSelectedSearchStructureIndex(),
				highParameters.getAdvSrchParam().getSelectedSearchStructure());
		standardSearchParametersL.getAdvSrchParam().setSelectedGalmetiaType(
				highParameters.getAdvSrchParam().getSelectedGalmetiaTypeIndex(), highParameters.getAdvSrchParam().getSelectedGalmetiaType());
		standardSearchParametersL.getAdvSrchParam().setSelectedReducingSugar(
				highParameters.getAdvSrchParam().getSelectedReducingSugarIndex(), highParameters.getAdvSrchParam()
						.getSelectedReducingSugar());
		standardSearchParametersL.getAdvSrchParam().setSelectedNonReducingSugar(
				highParameters.getAdvSrchParam().getSeletedNonReducingSugarIndex(), highParameters.getAdvSrchParam()
						.getSelectedNonReducingSugar());
		standardSearchParametersL.getAdvSrchParam().setClassMatchStatus(highParameters.getAdvSrchParam().getClassMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setSubClassMatchStatus(
				highParameters.getAdvSrchParam().getSubClassMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setSourceMatchStatus(
				highParameters.getAdvSrchParam().getSourceMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setPathwayMatchStatus(
				highParameters.getAdvSrchParam().getPathwayMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setSelectedDatabaseNameList(
				highParameters.getAdvSrchParam().getSelectedDatabaseNameList());
		standardSearchParametersL.getAdvSrchParam().setisAGlycaIncluded(
				highParameters.getAdvSrchParam().getisAGlycaIncluded());
		standardSearchParametersL.getAdvSrchParam().setFilterSelected(
				highParameters.getAdvSrchParam().isFilterSelected());
		standardSearchParametersL.getAdvSrchParam()
				.setLinkagePercent(highParameters.getAdvSrchParam().getLinkagePercent());

		standardSearchParametersL
				.setGalmetiaReducingEndAdditionalChecked(highParameters.getGalmetiaReducingEndAdditionalChecked());
		standardSearchParametersL
				.setSelectedAdditionalModification(highParameters.getSelectedAdditionalModification());
		standardSearchParametersL.setGalmetiaReducingEndAdditionalDeltaMass(
				highParameters.getGalmetiaReducingEndAdditionalDeltaMass());
		standardSearchParametersL
				.setIsotopicModificationParameters(highParameters.getIsotopicModificationParameters());
		standardSearchParametersL.setModifiedCarbResidueChecked(highParameters.getModifiedCarbResidueChecked());
		standardSearchParametersL
				.setModificationDetailsParameters(highParameters.getModificationDetailsParameters());
		standardSearchParametersL.setSelectedModificationType(highParameters.getSelectedModificationType());
		standardSearchParametersL
				.setMinModifiedCarbPercentage(highParameters.getMinModifiedCarbPercentage());

		return standardSearchParametersL;
	}
	
	/**
	 * Builds the message panel for an error key. Only "ACT_EXPIRD_MSG" gets the three-part layout
	 * with a clickable link; any other key becomes a single label looked up in MSGBundle.
	 * theErrorMsg must not be null.
	 */
	public JPanel getHyperLinkLbl(String theErrorMsg)
	{
		panel=new JPanel(new FlowLayout());
		if(theErrorMsg.equals("ACT_EXPIRD_MSG"))
		{
			JLabel jl1,jl3; 
			if(PActRegMngr.getInstance()!=null && PActRegMngr.getInstance().isExtendedRegistration())
			{
				jl1=new JLabel(MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG1")); 
				jl3=new JLabel(MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG3")); 
				String aString = "<HTML></br><a href=\""+MSGBundle.getValue("BONUS_ACT_EXPIRD_LINK")+"\">"+MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG2")+"</a>"+"</html>";
				label=new JLabel(aString); 
			}
			else
			{
				
				jl1=new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG1")); 
				jl3=new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG3")); 
				String aString = "<HTML>"+ new String(MSGBundle.getValue("ACT_EXPIRD_MSG2")+"</html>");
				label=new JLabel(aString); 
			}
			jl1.setFont( new Font("Arial", Font.PLAIN, 12 ));
			jl3.setFont( new Font("Arial", Font.PLAIN, 12 ));
			label.setFont( new Font("Arial", Font.PLAIN, 12 ));
			
			// The listener reads the label field when each event fires, not the label created
			// above. If this method runs again, older listeners act on the newer label.
			label.addMouseListener(new MouseAdapter() {
				 public void mouseEntered(MouseEvent mouseEvent) {
					 Cursor cursor= new Cursor(Cursor.HAND_CURSOR);
					 label.setCursor(cursor);
					 }
				
				 public void mouseExited(MouseEvent mouseEvent) {
					 Cursor cursor= new Cursor(Cursor.DEFAULT_CURSOR);
					 label.setCursor(cursor);
					 }
				
				 public void mouseClicked(MouseEvent me) {
					 try {
						 URL url;
						// The registration type is checked again at click time, so the opened link
						// follows the registration state then, not when the panel was built.
						if(PActRegMngr.getInstance()!=null && PActRegMngr.getInstance().isExtendedRegistration()){
						url = new URL(MSGBundle.getValue("BONUS_ACT_EXPIRD_LINK"));
						}
						else
						{
							 url = new URL("http://ordering.example/jsp/customer/ordering/Order_login.html");
						}
						SiteLauncher.displaySite(url.toString());
					 }
					catch
					(java.io.IOException e) {
					}
						} 
				});
			
			panel.add(jl1);
			panel.add(label);
			panel.add(jl3);
			return panel;
		}
		
		panel.add(new JLabel(MSGBundle.getValue(theErrorMsg)));
		return panel;
	}
	
	/**
	 * Returns the server URL from the server info object. On any failure it resets the cursors,
	 * closes an open search progress dialog and shows at most one error message. It returns null
	 * on every failure path.
	 */
	public String parseServerConfigFile()
	{
		try
		{
			return getTopFrame().getServerInfoObj().getSGServerURL();
		}
		catch(SAXParseException se)
		{											
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
		
			se.printStackTrace();			
			
			if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				// The progress dialog is disposed before its option is read. Options 1 and 2
				// return at once, without the error dialog or the flag change below.
				if(galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==1)
					return null;
			}
			
			// Only the first error after the flag is cleared shows a dialog. Later failures return
			// silently until fragSearch resets the flag to false.
			if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("INVALID_CONFIG_FILE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				try{
					getTopFrame().getSearchThread();
					// ThreadGroup.destroy throws IllegalThreadStateException while the group still
					// has live threads, which is the normal case on the UI thread. That exception
					// is swallowed, so the handler only ends by returning null.
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return null;
			return null;
		}
		catch(FileNotFoundException fe)
		{						
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
			
			if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				if(galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==1)
					return null;
			}
			
			if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("FILE_NOT_FOUND"),PApplication.APP_TITLE ,JOptionPane.ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return null;
			return null;
		}
		catch(NullPointerException ne)
		{
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
			ne.printStackTrace();
			
			if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				if(galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==1)
					return null;
			}
			
			if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_RESULT_FOUND"),PApplication.APP_TITLE,JOptionPane. ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return null;
			return null;
		}
		catch(IOException ne)
		{
			ne.printStackTrace();
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
			
			if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				if(galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==1)
					return null;
			}
			
			if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_CONNECTION"),PApplication.APP_TITLE,JOptionPane. ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return null;
			return null;
		}
		catch(IllegalAccessException iae)
		{
			return null;
		}
		catch(Exception exe)
		{
			exe.printStackTrace();
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
			
			if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				if(galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==1)
					return null;
			}
			
			if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("OTHER_ERROR"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return null;
			return null;
		}
	}
		
	
	 /**
	  * Loads fragment info for formGalmetiaId_New in a background thread while a progress dialog is
	  * shown. If the info is found, fragment results are fetched and the method returns. Otherwise
	  * a request file is written and a server fragment search is started. The flag argument is
	  * passed on as the include-derivative value.
	  */
	 public void fragSearch(int formGalmetiaId_New, int group, int rid, String galmetiaId_New, StructureInfoDetail theStructureInfoDetail,GalmetiaDrawingManager theGalmetiaDrawingManager, int flag) 
	 {
		ExportManager emr = null;
		Map frag_fileMap = null;
		// Export modes 1 and 2 skip glycans that already have an entry in the export fragment map,
		// so each galmetia is fragmented only once per export.
		if (this.getTopFrame().getExportFrag()==1 || this.getTopFrame().getExportFrag()==2) {
			emr = ManagerFactory.getExportManager();
			frag_fileMap = emr.getFragMap();			
		}
		if (frag_fileMap!=null) 
			if ((frag_fileMap.get(galmetiaId_New) != null)&&(this.getTopFrame().getExportFrag()==1 || this.getTopFrame().getExportFrag()==2)) return;

        this.structureInfoDetail = theStructureInfoDetail;
        this.galmetiaDrawingManager = theGalmetiaDrawingManager;
        
        String srchOutputFile = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

        sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(),"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
        SGFetchFromDB runnable=new SGFetchFromDB(formGalmetiaId_New,group,sgProgressBarDlg);
        Thread aThrd=new Thread(runnable);
        getTopFrame().getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
        aThrd.start();
        sgProgressBarDlg.showSGProgressBarDlg();
        sgProgressBarDlg.dispose();
        // This is read only after the progress dialog has returned; a null result falls through to
        // the server request path below.
        FragmentInfoDetail fragmentInfoDetail=runnable.getObj();
        
        if(fragmentInfoDetail!=null) {
	        try {
	          
	            String srchURL = "";
	            // A connection check is made only for these active nodes, or for a structure node
	            // with tab index 2 selected. Any other node goes straight to fetching results.
	            if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode()!=null || getTopFrame().ACTIVE_FRAME.getSequenceTreeNode()!=null || getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode()!=null || getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode()!=null || (getTopFrame().ACTIVE_FRAME.getStructureTreeNode()!=null && getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex()==2) )
	            {
	            	// The error flag is cleared so that the next failure can show its dialog
	            	// again.
	            	getTopFrame().setErrorFlag(false);
	            	 ///get fragsearch url
	                srchURL = getTopFrame().getServerInfoObj().getLocalFragSearchURL();
	                String urlStr = getTopFrame().getServerInfoObj().getSGServerURL();
	              
	                boolean verifyconnection = false;
	                verifyconnection = ConnectionManager.verifyConnection(urlStr,getTopFrame());
	                
	                if(verifyconnection == true)
	                {
	                	   ///Do nothing
	                }
	                else
	                {
	                	/////No Connection
	                	getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	                	getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
	                	JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_CONNECTION"),PApplication.APP_TITLE,JOptionPane. ERROR_MESSAGE );			
	                	// If there is no connection, the method returns here without starting the
	                	// result fetch.
	                	return;
	                }
	            }
	            ///Build progress bar
	            sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(),"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
	            srchURL="";
	            SGFetchResults aResult=new SGFetchResults(srchURL,srchOutputFile,fragmentInfoDetail,sgProgressBarDlg);
	            Thread searchThread=new Thread(aResult);
	            getTopFrame().getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
	            searchThread.start();
	            sgProgressBarDlg.showSGProgressBarDlg();
	            getTopFrame().getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	
	            sgProgressBarDlg.dispose();
	            // Options 1 and 2 return early; any other option falls through to the same return
	            // below.
	            if(sgProgressBarDlg.getOption()==2 || sgProgressBarDlg.getOption()==1)
	            	return;
	         }
	         catch(Exception exe)
	         {
	        	exe.printStackTrace(); 
	         }
	        // Every path through the found-fragment branch ends here or earlier; the server
	        // request code below runs only when no fragment info was loaded.
	        fragmentInfoDetail=null;
	        return;
	    }		
		getTopFrame().setErrorFlag(false);        
        
        this.structureInfoDetail = theStructureInfoDetail;
        this.galmetiaDrawingManager = theGalmetiaDrawingManager;		
		getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));		
		String fragReqUrl = "";
        try { 
            // code to write file
            String eMode = "";
            int ionMode = 0;
            int Adct = 0;
            double AdctMass = 0.0;
            String peptideSequence = "";
            float peptideMass = 0.0f;
            int includeDerivative = 0;
            String chargeState = "";
            String userDefAdductCombinationStr = "";

            eMode = getSelectedReducing();
            ionMode = getIonMode();
            Adct = getAdduct();
            AdctMass = getAdductMass();
            includeDerivative = flag;
            peptideSequence = getPeptideSequence();
            peptideMass = getPeptideMass();
            userDefAdductCombinationStr = getUserDefAdductCombinationParsableString();
            chargeState = getChargeState();
            
            String galmetiaID = this.galmetiaInfoModule.getGalmetiaID_New(formGalmetiaId_New);
            // The five literal 1 values are passed to the URL builder as they stand; the request
            // file below gets the same values in the same order.
            fragReqUrl = this.getTopFrame().getServerInfoObj().getFragmentSrchUrl(rid, galmetiaID, 1, 1, 1, 1, 1, ionMode, eMode, Adct, AdctMass, peptideMass, peptideSequence, includeDerivative, userDefAdductCombinationStr, chargeState);
            
             TxtBuilder txtB = new TxtBuilder();            
            String filepath1 = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator");
            
          	// -1 remains when the selected tree node matches none of the types below, and is then
          	// passed on to the parameter lookups as it is.
          	int idNo = -1;
        	if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode )
        	{
        	    ProfileTreeNode profileTreeNode = (ProfileTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode();
        		idNo = profileTreeNode.getProfileNumber();
        	}
        	else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode )
        	{
        		SequenceTreeNode sequenceTreeNode = (SequenceTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        		idNo = sequenceTreeNode.getSequenceNumber();
        	}
        	else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode )
        	{
        		StructureTreeNode structureTreeNode = (StructureTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        		idNo = structureTreeNode.getStructureNumber();
        	}
        	else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode )
        	{
        		// LCMS analysis and quantitation nodes have no number of their own, so the frame's
        		// selected profile number is used instead.
        		idNo = itsTopFrame.getSelectedProfileNo();
        	}
        	else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode )
        	{
        		GlycopeptideTreeNode structureTreeNode = (GlycopeptideTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        		idNo = structureTreeNode.getGlycopeptideNumber();
        	}
        	else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode )
        	{
        		idNo = itsTopFrame.getSelectedProfileNo();
        	}         	
            
            int paramType = this.lastSearchParamsModule.getParamType(idNo);
            
            StandardSearchParameters SearchPrms = getSearchParameters(idNo, paramType);
            double galmetiaMassShift = this.galmetiaInfoModule.getGalmetiaMassShift(formGalmetiaId_New);
            // The file name is FRAGEMENT_REQUEST_FILE_NAME from FileBundle plus ".txt", placed in
            // the same temp folder as the search output file.
            txtB.createGalmetiaFragmentRequestFile(filepath1+FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")+".txt",
			        rid,
			        galmetiaID,
			        1, 
			        1,
			        1,
			        1,
			        1,
			        ionMode,			        
			        eMode, 
			        Adct,
			        AdctMass, 
			        peptideMass,
			        peptideSequence,
			        includeDerivative, 
			        userDefAdductCombinationStr,
			        chargeState,SearchPrms,galmetiaMassShift);
                      
                  Thread t;

                  sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(),"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));

                  // Kept in a local because inside the anonymous Thread below, "this" refers to
                  // the thread, not this manager.
                  final GalmetiaManager aManager=this;
                  // If fragReqUrl has no '?', indexOf returns -1 and substring throws
                  // StringIndexOutOfBoundsException. The catch-all below handles it and shows
                  // OTHER_ERROR.
                  int lenz=fragReqUrl.indexOf("?"); 
                  String searchPageURL=fragReqUrl.substring(0,lenz).trim();
                    
                  final String aUrlString = searchPageURL;              
                  
                  t = new Thread() { 
                        public void run() {
                          GalmetiaSrchAnalysisManager searchAnalysis = new GalmetiaSrchAnalysisManager(getTopFrame(),aUrlString,aManager,1);
                          // This field is set from the worker thread. The catch blocks here and in
                          // parseServerConfigFile read it to close its progress dialog, so it may
                          // still hold the manager from an earlier search.
                          galmetiaSrchAnalysisManager=searchAnalysis;
                          searchAnalysis.performSearch(sgProgressBarDlg);
                        }
                  };

                  t.start();
                  // The cursors are reset after the progress dialog returns. The search thread may
                  // still be running and can update galmetiaSrchAnalysisManager later.
                  sgProgressBarDlg.showSGProgressBarDlg();
                  getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                  getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
        }                        
        catch(NullPointerException ne)
        {
        	getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
        	ne.printStackTrace();
        	
        	// Only the dialog of the stored search manager is closed here; the sgProgressBarDlg
        	// created in this call is left as it is.
        	if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
        		{galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();}
        	
        	if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_RESULT_FOUND"),PApplication.APP_TITLE,JOptionPane. ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return;
        }
        catch(Exception exe)
        {
        	exe.printStackTrace();
        	getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
        	
        	if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
    		{galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();}
        	
        	if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("OTHER_ERROR"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return;
        }
	}

    public SGProgressBarDlg getSGProgressBarDlg(){
        return sgProgressBarDlg;
    }

    class SGFetchFromDB implements Runnable {

        FragmentInfoDetail fragmentInfoDetailObj;
        SGProgressBarDlg sgProgressBarDlg;
        int key;
        int fragId= -1;
        private FragmentDetailInfoModule fragmentDetailInfoModule;

        public SGFetchFromDB(final int key, final int fragId, final SGProgressBarDlg sgProgressBarDlg){
            this.key = key;
            this.fragId = fragId;
            this.sgProgressBarDlg = sgProgressBarDlg;

        }

        /**
         * The work touches Swing dialogs, so it is run on the event dispatch thread, queued there
         * when called from another thread.
         */
        public void run() {

            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        execute();
                    }
                });
            } else {
                execute();
            }

        }
        /**
         * Lookup failures are swallowed, leaving the result null; the progress bar is switched to
         * finite only when a detail object was found, and the dialog is disposed only when its
         * check box is selected.
         */
        private void execute(){

            try {
                fragmentInfoDetailObj = getFragmentInfoDetailObj(key, fragId);
            } catch (Exception e) {}

            if(fragmentInfoDetailObj!=null){
                sgProgressBarDlg.setProgressBarFinite();
            }

            if (sgProgressBarDlg.getIsCheckBoxSelected()) {
                sgProgressBarDlg.dispose();
            }
        }

        public FragmentInfoDetail getObj(){

            return fragmentInfoDetailObj;
        }

    }

    class SGFetchResults implements Runnable{

        SGProgressBarDlg sgProgressBarDlg;
        String simUrl;
        String outputFilePath;
        FragmentInfoDetail fragmentInfoDetail;

        public SGFetchResults(final String simUrl,
                final String outputFilePath,
                final FragmentInfoDetail fragmentInfoDetail, final SGProgressBarDlg sgProgressBarDlg){

            this.simUrl         = simUrl   ;
            this.outputFilePath = outputFilePath;
            this.fragmentInfoDetail = fragmentInfoDetail;
            this.sgProgressBarDlg = sgProgressBarDlg;
        }
        /**
         * Network reading and dialog building both run on the event dispatch thread, queued there
         * when called from another thread.
         */
        public void run() {

            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        execute();
                    }
                });
            } else {
                execute();
            }

        }
        private void execute(){

            try {
                URL    urlL     = null;
                URLConnection connectionL = null;
                InputStream inputL = null;

                if(!simUrl.equals("")){
                    urlL  = new URL(simUrl);
                    // When ServerInfo.IS_HTTPS_PROTOCOL is set the connection is cast to HTTPS and
                    // given CustomHostnameVerifier before the stream is opened; a URL that yields
                    // no HttpsURLConnection makes the cast throw into the outer catch.
                    if(ServerInfo.IS_HTTPS_PROTOCOL){
                        connectionL =(HttpsURLConnection) urlL.openConnection();
                        ((HttpsURLConnection)connectionL).setHostnameVerifier(new CustomHostnameVerifier());
                        inputL =connectionL.getInputStream();
                    }else{
                         connectionL = urlL.openConnection();
                        inputL = connectionL.getInputStream();
                    }

                }

                // An empty URL or a zero-length response means no precomputed fragment results
                // exist, so the fragments dialog is built locally; any other response is parsed as
                // fragment results instead.
                if(simUrl.equals("") || (connectionL!=null && connectionL.getContentLength()==0)){
                    FragmentInfoDetail fragmentInfoDetailObjL = fragmentInfoDetail;
                    // The field is cleared and only the local reference is kept, and that
                    // reference is nulled after the dialog is built, so this runnable no longer
                    // holds the fragment detail once the dialog owns it.
                    fragmentInfoDetail = null;
                    StandardSearchParameters searchParametersL = null;
                    PeptideParameter peptideParameterL   = null;
                    List nandCterminalMapListL           = null;
                    Map ntermFragMapL                    = null;
                    Map ctermFragMapL                    = null;

                    // Peptide maps are requested only when a profile, LC-MS analysis, quantitation
                    // or structure node is active, and for a structure node only when the selected
                    // tab is not the similar-structure tab; otherwise the search parameters stay
                    // null and the plain dialog is used.
                    if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode()       != null ||
                            getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode()!= null ||
                            getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode()!= null ||
                            (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null &&
                            !getTopFrame().ACTIVE_FRAME.getTabbedPane().getTitleAt(getTopFrame().ACTIVE_FRAME.getTabbedPane().
                            getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE")))){

                        searchParametersL = getStandardSearchParameters();
                        peptideParameterL = searchParametersL.getPeptideParameter();
                    }

                    // The peptide-aware dialog needs a glycopeptide search with a non-empty
                    // peptide sequence and a glycosylation site; any missing condition falls back
                    // to the dialog without terminal maps.
                    if(searchParametersL!=null && peptideParameterL!=null
                        && searchParametersL.getIsGlycoPepSearch()
                        && !peptideParameterL.getPeptideSeq().equalsIgnoreCase("")
                        && peptideParameterL.isSiteOfGlycosylation()){

                        // With -1 the overload returns the two-element list for the active frame's
                        // galmetia, index 0 holding N-terminal and index 1 C-terminal fragments. If
                        // that call built nothing it returns null, and the get below throws into
                        // the outer catch.
                        nandCterminalMapListL = (ArrayList)getNandCTerminalMaps(searchParametersL,-1);

                        ntermFragMapL = (Map)nandCterminalMapListL.get(0);
                        ctermFragMapL = (Map)nandCterminalMapListL.get(1);

                        showAllFragmentsDlg  = new ShowAllFragmentsDlg(getTopFrame(),
                                                                       fragmentInfoDetailObjL,
                                                                       structureInfoDetail,
                                                                       MenuBundle.getValue("FRAG_SEARCG_HELP"),
                                                                       ntermFragMapL,
                                                                       ctermFragMapL,
                                                                       galmetiaDrawingManager.getSequence(),
                                                                       getXMLParameter());
                    }else{
                        showAllFragmentsDlg = (new ShowAllFragmentsDlg(getTopFrame(),
                                                            fragmentInfoDetailObjL,
                                                            structureInfoDetail,
                                                            MenuBundle.getValue("FRAG_SEARCG_HELP"),
                                                            galmetiaDrawingManager.getSequence(),
                                                            getXMLParameter()));
                    }

                    fragmentInfoDetailObjL = null;

                    // Option 2 on the progress dialog suppresses showing the fragments dialog; it
                    // is still built and then released.
                    if(sgProgressBarDlg.getOption()!=2){
                        showAllFragmentsDlg.showDialog(galmetiaDrawingAttributes,
                                getStandardSearchParameters(),
                                getSeqSearchParameters(getTopFrame().
                                getSelectedProfileNo()), sgProgressBarDlg);
                    }
                    showAllFragmentsDlg = null;

                    // The dialog and fragment detail references were nulled first so that this
                    // collection and finalization pass, with short pauses between, can reclaim
                    // them before work continues.
                    System.gc();
                    Thread.currentThread().sleep(100);
                    System.runFinalization();
                    Thread.currentThread().sleep(100);
                }else{
                    FragmentParser fragmentParserObjL = new   FragmentParser();
                    try{

                        fragmentParserObjL.parse(inputL);

                    }catch(Exception exe){
                        exe.printStackTrace();
                    }

                    // Parse exceptions are only printed, so the parser's own error flag decides
                    // whether a message is shown.
                    if (fragmentParserObjL.getIsError()) {
                        String errorMsgL = fragmentParserObjL.getErrorMsg();

                        // The expiry message is shown as a panel built by getHyperLinkLbl; every
                        // other error key is looked up in MSGBundle and shown as plain text.
                        if (errorMsgL.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
                            JPanel msgPanelL = getHyperLinkLbl(errorMsgL);
                            JOptionPane.showMessageDialog(getTopFrame(),
                                    msgPanelL, PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(getTopFrame(),
                                    MSGBundle.getValue(errorMsgL),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        }
                    }


                }
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        }

    }

    /**
     * Serializes the object with Java serialization; returns null, after printing the trace, when
     * writing fails, for example when the object graph is not Serializable.
     */
    public byte[] getByteOfObject(Object theObject){
        try{
               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               ObjectOutputStream oos = new ObjectOutputStream(baos);
               oos.writeObject(theObject);
               return baos.toByteArray();
        }catch(Exception exe){
            exe.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole file into one array sized from file.length(), so files over
     * Integer.MAX_VALUE bytes do not fit the int cast. The loop stops early on end of stream, and
     * a short read raises IOException.
     */
    public static byte[] getBytesFromFile(final File file) throws IOException {
        InputStream is = new FileInputStream(file);
        // Get the size of the file
        long length = file.length();

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int)length];
        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
               && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }

        // Close the input stream and return bytes
        is.close();
        return bytes;
    }

    /**
     * Builds the N- and C-terminal peptide fragment maps. With -1 the galmetia of the active
     * frame is used and its two maps are returned; otherwise one map per profile galmetia of
     * the given profile is returned, keyed by profile galmetia id.
     */
    public List getNandCTerminalMaps(StandardSearchParameters searchParameters, int profileNoFromHtpL){
        List nandCterminalMapListL              = null;
        Map nandCterminalMapL                   = null;
        List nandCterminalMapListForProfileL    = new ArrayList();

        try{
            List<Integer> selectedProfileGalmetiaIdL = new ArrayList<Integer>();

            // -1 selects the active frame's key as the only galmetia; any other value is a profile
            // number whose profile galmetia ids are loaded.
            if(profileNoFromHtpL == -1){
                selectedProfileGalmetiaIdL.add(getTopFrame().ACTIVE_FRAME.getKey());
            }else{
                selectedProfileGalmetiaIdL = searchResultsModule.getProfileGalmetiaIdForProfile(profileNoFromHtpL);
            }

            PeptideParameter peptideParameterL = searchParameters.getPeptideParameter();
            // Falls back to the manager's own peptide parameter when the search parameters carry
            // none.
            if(peptideParameterL == null){
                peptideParameterL = getPeptideParameter();
            }

            if(searchParameters.getIsGlycoPepSearch()
                && !peptideParameterL.getPeptideSeq().equalsIgnoreCase("")
                && peptideParameterL.isSiteOfGlycosylation()){

                for(Integer profileGalmetiaIdL : selectedProfileGalmetiaIdL){
                    PeptideFragment peptideFragmentL = getPepFragInfo(profileGalmetiaIdL);

                    // On a cache miss the fragments are generated and stored, and returned in
                    // generator order; on a hit the cached maps are returned sorted by value, so
                    // the two paths can order entries differently.
                    if(peptideFragmentL == null){
                        // Not cached yet: generate the fragments and store them
                        PeptideFragmentGenerator peptideFragmentGeneratorL = new PeptideFragmentGenerator(
                                galmetiaInfoModule.getGalmetiaID(profileGalmetiaIdL.intValue()),
                                peptideParameterL,
                                galmetiaInfoModule.getCompGalmetiaMass(profileGalmetiaIdL),
                                searchParameters.getSelectedIonMode(),
                                searchParameters.getAdductMass(),
                                searchParameters);

                        Map ntermFragMapL = peptideFragmentGeneratorL.generateNTerminalFragments();
                        Map ctermFragMapL = peptideFragmentGeneratorL.generateCTerminalFragments();

                        PeptideFragment tempPeptideFragmentL = new PeptideFragment();
                        tempPeptideFragmentL.setNTerminalFragMap(ntermFragMapL);
                        tempPeptideFragmentL.setCTerminalFragMap(ctermFragMapL);
                        // A failure to cache is only printed; the freshly generated maps are still
                        // returned.
                        try{
                            addPepFragInfo(profileGalmetiaIdL, tempPeptideFragmentL);
                        }catch(Exception exe){
                            exe.printStackTrace();
                        }

                        nandCterminalMapListL = new ArrayList(2);
                        nandCterminalMapListL.add(ntermFragMapL);
                        nandCterminalMapListL.add(ctermFragMapL);

                        // In profile mode each galmetia contributes a one-entry map from its profile
                        // galmetia id to its N/C list, giving one map per galmetia in the result.
                        if(profileNoFromHtpL != -1){
                            nandCterminalMapL = new HashMap();
                            nandCterminalMapL.put(profileGalmetiaIdL, nandCterminalMapListL);
                            nandCterminalMapListForProfileL.add(nandCterminalMapL);
                        }
                        continue;
                    }

                    Map nterFragMapL = peptideFragmentL.getNTerminalFragMap();
                    LinkedHashMap nterSortedMapL = Utility.sortMapByValue(nterFragMapL);
                    Map cterFragMapL = peptideFragmentL.getCTerminalFragMap();
                    LinkedHashMap cterSortedMapL = Utility.sortMapByValue(cterFragMapL);

                    nandCterminalMapListL = new ArrayList(2);
                    nandCterminalMapListL.add(nterSortedMapL);
                    nandCterminalMapListL.add(cterSortedMapL);

                    if(profileNoFromHtpL != -1){
                        nandCterminalMapL = new HashMap();
                        nandCterminalMapL.put(profileGalmetiaIdL, nandCterminalMapListL);
                        nandCterminalMapListForProfileL.add(nandCterminalMapL);
                    }
                }
            }
        }catch(Exception exe){
            exe.printStackTrace();
        }

        // Profile mode always returns a list, possibly empty; -1 mode returns the N/C list of the
        // last galmetia handled, or null when none was built or an exception occurred.
        if(profileNoFromHtpL != -1){
            return nandCterminalMapListForProfileL;
        }
        return nandCterminalMapListL;
    }

    /**
     * Builds the N- and C-terminal peptide fragment maps of the last galmetia handled.
     * With isGenerateReport the given key is taken as the profile galmetia id.
     * Returns null when no maps were built.
     */
    public List getNandCTerminalMaps(StandardSearchParameters searchParameters, int galmetiaKey, boolean isGenerateReport){
        List nandCterminalMapListL  = null;
        Map nandCterminalMapL       = null;

        try{
            List<Integer> selectedProfileGalmetiaIdL = new ArrayList<Integer>();

            // isGenerateReport takes precedence: the key is then used directly as a profile galmetia
            // id, even when it is -1.
            if(isGenerateReport){
                selectedProfileGalmetiaIdL.add(galmetiaKey);
            }else if(galmetiaKey == -1){
                selectedProfileGalmetiaIdL.add(getTopFrame().ACTIVE_FRAME.getKey());
            }else{
                selectedProfileGalmetiaIdL = searchResultsModule.getProfileGalmetiaIdForProfile(galmetiaKey);
            }

            // Unlike the two-argument overload there is no fallback here, so a null peptide
            // parameter throws into the catch and the method returns null.
            PeptideParameter peptideParameterL = searchParameters.getPeptideParameter();

            if(searchParameters.getIsGlycoPepSearch()
                && !peptideParameterL.getPeptideSeq().equalsIgnoreCase("")
                && peptideParameterL.isSiteOfGlycosylation()){

                // Each iteration replaces the result list, so with several profile glycans only
                // the last one's maps are returned.
                for(Integer profileGalmetiaIdL : selectedProfileGalmetiaIdL){
                    PeptideFragment peptideFragmentL = getPepFragInfo(profileGalmetiaIdL);

                    if(peptideFragmentL == null){
                        // Not cached yet: generate the fragments and store them
                        PeptideFragmentGenerator peptideFragmentGeneratorL = new PeptideFragmentGenerator(
                                galmetiaInfoModule.getGalmetiaID(profileGalmetiaIdL.intValue()),
                                peptideParameterL,
                                galmetiaInfoModule.getCompGalmetiaMass(profileGalmetiaIdL),
                                searchParameters.getSelectedIonMode(),
                                searchParameters.getAdductMass(),
                                searchParameters);

                        Map ntermFragMapL = peptideFragmentGeneratorL.generateNTerminalFragments();
                        Map ctermFragMapL = peptideFragmentGeneratorL.generateCTerminalFragments();

                        PeptideFragment tempPeptideFragmentL = new PeptideFragment();
                        tempPeptideFragmentL.setNTerminalFragMap(ntermFragMapL);
                        tempPeptideFragmentL.setCTerminalFragMap(ctermFragMapL);
                        try{
                            addPepFragInfo(profileGalmetiaIdL, tempPeptideFragmentL);
                        }catch(Exception exe){
                            exe.printStackTrace();
                        }

                        nandCterminalMapListL = new ArrayList(2);
                        nandCterminalMapListL.add(ntermFragMapL);
                        nandCterminalMapListL.add(ctermFragMapL);
                        continue;
                    }

                    Map nterFragMapL = peptideFragmentL.getNTerminalFragMap();
                    LinkedHashMap nterSortedMapL = Utility.sortMapByValue(nterFragMapL);
                    Map cterFragMapL = peptideFragmentL.getCTerminalFragMap();
                    LinkedHashMap cterSortedMapL = Utility.sortMapByValue(cterFragMapL);

                    nandCterminalMapListL = new ArrayList(2);
                    nandCterminalMapListL.add(nterSortedMapL);
                    nandCterminalMapListL.add(cterSortedMapL);
                }
            }
        }catch(Exception theE){
            theE.printStackTrace();
        }

        // An empty or unbuilt list is reported as null, so callers must check for null before
        // indexing into the result.
        if(nandCterminalMapListL != null && !nandCterminalMapListL.isEmpty()){
            return nandCterminalMapListL;
        }
        return null;
    }

    /**
     * Unpacks the fragment result stream into numbered XML files, parses them all into one
     * FragmentInfoDetail and shows it in the fragment dialog. Any failure ends the method early
     * after at most one error dialog.
     */
    public void launchFragments(InputStream theInputStream) {

        String outputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

        URLZipFileCreater zipper = new URLZipFileCreater();
        // noOfFiles is the count of files written as outputFilePath + "1.xml" up to outputFilePath
        // + noOfFiles + ".xml". When it is 0 the loop is skipped and an empty FragmentInfoDetail
        // goes on to the dialog.
        int noOfFiles = zipper.getFragFileFromStream(theInputStream, outputFilePath);

        FragmentParser fragmentParserObj = new FragmentParser();
        FragmentInfoDetail fragmentDetailInfoObj = new FragmentInfoDetail();
        FragmentInfoDetail tempFragmentDetailInfoObj = new FragmentInfoDetail();
        String filePath = null;
        File file;
        byte[] byteArray;
        int count = 0;
        byte byteArrs[][] = new byte[noOfFiles][];

        try {
            // The index starts at 1 to match the zipper's file naming, not the array index. count
            // tracks the array slot instead.
            for (int i = 1; i <= noOfFiles; i++) {
                filePath = outputFilePath + i + ".xml";
                file = new File(filePath);
                // Each file is read into memory, deleted and written back with the same bytes
                // before parsing. It is then deleted again, so no fragment file is left in the
                // temp folder after the loop.
                byteArray = getBytesFromFile(file);
                byteArrs[count] = byteArray;
                count++;
                file.delete();
                file = new File(outputFilePath + i + ".xml");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(byteArray);
                fileOutputStream.close();
                // The parser takes the previous result and returns the updated one, so details
                // from every file build up in a single object.
                fragmentDetailInfoObj = fragmentParserObj.parse(file, fragmentDetailInfoObj);
                file.delete();
                System.gc();
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            if (!getTopFrame().getErrorFlag()) {
                if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                    galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    // If the progress dialog's option is 1 or 2 after it is closed, no error
                    // message is shown.
                    if (galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                        return;
                    }
                }
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            return;
        } catch (Exception exe) {
            exe.printStackTrace();
            if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                if (galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                    return;
                }
            }
            getTopFrame().setErrorFlag(true);
            JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Parser-level errors are reported only after every file has been processed. The message
        // key picks the dialog form.
        if (fragmentParserObj.getIsError()) {
            if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                if (galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                    return;
                }
            }
            String errorMsg = fragmentParserObj.getErrorMsg();
            // ACT_EXPIRD_MSG is shown as a panel with a hyperlink. INVALID_KEY_MSG is looked up in
            // the message bundle. Any other text is shown as given.
            if (errorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
                JPanel msgPanel = getHyperLinkLbl(errorMsg);
                JOptionPane.showMessageDialog(getTopFrame(), msgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            } else if (errorMsg.equalsIgnoreCase("INVALID_KEY_MSG")) {
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(errorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            } else {
                JOptionPane.showMessageDialog(getTopFrame(), errorMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        try {
            // A visible progress dialog has its stop or close button disabled before the results
            // are stored. A hidden one with option 1 or 2 ends the method here.
            if (getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg() != null) {
                if (getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().isShowing()) {
                    getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().disableStopOrCloseButton();
                } else if (getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().getOption() == 2 || getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().getOption() == 1) {
                    return;
                }
            }
            // Results are stored under the active sequence frame's key before the dialog is built.
            // If the active frame is not a SeqInternalFrame, the cast fails and the OTHER_ERROR
            // branch runs.
            addFragmentInfoDetails(((SeqInternalFrame) getTopFrame().ACTIVE_FRAME).getKey(), fragmentDetailInfoObj);
        } catch (Exception exe) {
            exe.printStackTrace();
            if (!getTopFrame().getErrorFlag()) {
                if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                    galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if (galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                        return;
                    }
                }
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            return;
        }

        StandardSearchParameters searchParameters = null;
        PeptideParameter peptideParameter = null;
        // Search parameters are loaded when the active frame has a profile, LC-MS analysis or
        // quantitation node. With only a structure node, they are loaded only when the selected
        // tab is not the similar-structure tab. Otherwise both stay null and the plain dialog is
        // used.
        if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() == null) {
            if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() == null) {
                if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() == null) {
                    if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null && !getTopFrame().ACTIVE_FRAME.getTabbedPane().getTitleAt(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE"))) {
                        searchParameters = getStandardSearchParameters();
                        peptideParameter = searchParameters.getPeptideParameter();
                    }
                } else {
                    searchParameters = getStandardSearchParameters();
                    peptideParameter = searchParameters.getPeptideParameter();
                }
            } else {
                searchParameters = getStandardSearchParameters();
                peptideParameter = searchParameters.getPeptideParameter();
            }
        } else {
            searchParameters = getStandardSearchParameters();
            peptideParameter = searchParameters.getPeptideParameter();
        }
        // The N- and C-terminal fragment maps are added only for a glycopeptide search that has a
        // non-empty peptide sequence and a glycosylation site.
        if (searchParameters != null && peptideParameter != null && searchParameters.getIsGlycoPepSearch() && !peptideParameter.getPeptideSeq().equalsIgnoreCase("") && peptideParameter.isSiteOfGlycosylation()) {
            // The list holds the N-terminal map at index 0 and the C-terminal map at index 1.
            List nandCterminalMapList = (ArrayList) getNandCTerminalMaps(searchParameters, -1);
            Map ntermFragMap = (Map) nandCterminalMapList.get(0);
            Map ctermFragMap = (Map) nandCterminalMapList.get(1);
            showAllFragmentsDlg = new ShowAllFragmentsDlg(getTopFrame(), fragmentDetailInfoObj, structureInfoDetail, MenuBundle.getValue("FRAG_SEARCG_HELP"), ntermFragMap, ctermFragMap, galmetiaDrawingManager.getSequence(), getXMLParameter());
        } else {
            showAllFragmentsDlg = new ShowAllFragmentsDlg(getTopFrame(), fragmentDetailInfoObj, structureInfoDetail, MenuBundle.getValue("FRAG_SEARCG_HELP"), galmetiaDrawingManager.getSequence(), getXMLParameter());
        }
        // The progress dialog is closed and the process flag cleared before the result dialog is
        // shown.
        if (getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg() != null) {
            if (getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().isShowing()) {
                getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().dispose();
            }
        }
        getGalmetiaSrchAnalysisManager().getGalmetiaAnalysis().setProcessFlagStatus(false);
        showAllFragmentsDlg.showDialog(galmetiaDrawingAttributes, getStandardSearchParameters(), getSeqSearchParameters(getTopFrame().getSelectedProfileNo()), null);
        // The references are dropped after showDialog returns so the fragment data can be
        // collected.
        showAllFragmentsDlg = null;
        fragmentDetailInfoObj = null;
        System.gc();
    }

    /**
     * Requests fragment details for one search result item from the server, parses the returned
     * files and optionally stores them. Returns null when the drawing attributes are missing, the
     * parser reports an error or an exception is caught.
     */
    public FragmentInfoDetail getFragmentInfoDetailofGalmetia(String galmetiaId, int searchResultItemId, int sg, int sc, int gg, int cg, int linear, boolean isToBeSaved, SGProgressBarDlg sgProgressBarDlg) {
        int selectedProfileNo = getTopFrame().getSelectedProfileNo();
        int rcondNo = ManagerFactory.getProfileManager().getR_ConditionNo(selectedProfileNo);
        // The caller's galmetiaId is kept for the request file. galmetiaId itself is replaced below by
        // the id stored for the search result item, and that id is used in the URL.
        String requestGalmetiaId = galmetiaId;
        FragmentInfoDetail fragmentDetailInfoObj = null;
        if (galmetiaDrawingAttributes == null) {
            JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // The error flag is reset at the start of each request so this call can show its own error
        // dialog.
        getTopFrame().setErrorFlag(false);
        boolean isRunFromIde = Application.IS_RUNNING_IDE;
        try {
            String urlStr = "";
            int ionMode = getIonMode();
            int adductType = getAdduct();
            double adductMass = getAdductMass();
            float peptideMass = getPeptideMass();
            String peptideSequence = getPeptideSequence();
            String selReducingTerminal = getSelectedReducing();
            int includeDerivative = galmetiaInfoModule.getIncludeDerivative(searchResultItemId);
            String userDefAdductCombinationStr = getUserDefAdductCombinationParsableString();
            String chargeState = getChargeState();
            galmetiaId = (galmetiaInfoModule.getGalmetiaID_New(searchResultItemId));
            urlStr = getTopFrame().getServerInfoObj().getFragmentSrchUrl(rcondNo, galmetiaId, sg, sc, gg, cg, linear, ionMode, selReducingTerminal, adductType, adductMass, peptideMass, peptideSequence, includeDerivative, userDefAdductCombinationStr,chargeState);
            // create text file
            TxtBuilder txtBuilder = new TxtBuilder();
            String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator");
            int paramType = lastSearchParamsModule.getParamType(selectedProfileNo);
            StandardSearchParameters standardSearchParameters = getSearchParameters(selectedProfileNo, paramType);
            double massShift = galmetiaInfoModule.getGalmetiaMassShift(searchResultItemId);
            txtBuilder.createGalmetiaFragmentRequestFile(filePath + FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME") + ".txt", rcondNo, requestGalmetiaId, sg, sc, gg, cg, linear, ionMode, selReducingTerminal, adductType, adductMass, peptideMass, peptideSequence, includeDerivative, userDefAdductCombinationStr, chargeState, standardSearchParameters, massShift);

            // Only the part before '?' is used, so the query parameters built into urlStr are
            // dropped. If there is no '?', substring throws and the OTHER_ERROR branch handles it.
            urlStr = urlStr.substring(0, urlStr.indexOf("?")).trim();
            GalmetiaAnalysis galmetiaAnalysis = new GalmetiaAnalysis();
            InputStream inputStream = galmetiaAnalysis.getFragDetailInputStream(urlStr);

            FragmentParser fragmentParserObj = new FragmentParser();
            fragmentDetailInfoObj = new FragmentInfoDetail();

            String outputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
            URLZipFileCreater zipper = new URLZipFileCreater();
            // As in launchFragments, files are numbered from 1 to noOfFiles with an ".xml" suffix.
            int noOfFiles = zipper.getFragFileFromStream(inputStream, outputFilePath);

            FragmentInfoDetail tempFragmentDetailInfoObj = new FragmentInfoDetail();
            String xmlFilePath = null;
            File file;
            byte[] byteArray;
            int count = 0;
            byte byteArrs[][] = new byte[noOfFiles][];

            for (int i = 1; i <= noOfFiles; i++) {
                xmlFilePath = outputFilePath + i + ".xml";
                file = new File(xmlFilePath);
                // A failure on one file is printed and skipped. The remaining files still add to
                // the same result.
                try {
                    byteArray = getBytesFromFile(file);
                    byteArrs[count] = byteArray;
                    count++;
                    file.delete();
                    file = new File(outputFilePath + i + ".xml");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(byteArray);
                    fileOutputStream.close();
                    fragmentDetailInfoObj = fragmentParserObj.parse(file, fragmentDetailInfoObj);
                    file.delete();
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
            // Details are stored only when saving is requested and a progress dialog is given
            // whose option is neither 1 nor 2. Storing happens before the parser error check
            // below.
            if (isToBeSaved) {
                if (fragmentDetailInfoObj != null) {
                    if (sgProgressBarDlg != null) {
                        if (sgProgressBarDlg.getOption() != 1 && sgProgressBarDlg.getOption() != 2) {
                            addFragmentInfoDetails(searchResultItemId, fragmentDetailInfoObj);
                        }
                    }
                }
            }
            if (fragmentParserObj.getIsError()) {
                String errorMsg = fragmentParserObj.getErrorMsg();
                if (errorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
                    JPanel msgPanel = getHyperLinkLbl(errorMsg);
                    JOptionPane.showMessageDialog(getTopFrame(), msgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                } else {
                    // Here every message other than ACT_EXPIRD_MSG is treated as a bundle key,
                    // unlike launchFragments, which shows unknown messages as raw text.
                    JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(errorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                }
                return null;
            }
        } catch (NullPointerException ne) {
            // The default cursor is restored on the frame and its tabbed pane because a failure
            // skips whatever would otherwise reset it.
            getTopFrame().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            ne.printStackTrace();
            if (!getTopFrame().getErrorFlag()) {
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            return null;
        } catch (Exception exe) {
            exe.printStackTrace();
            getTopFrame().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            if (!getTopFrame().getErrorFlag()) {
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            return null;
        }
        return fragmentDetailInfoObj;
    }

	/**
	 * Fetches the fragment details of one search result from the fragment server, parses every
	 * returned XML file into one FragmentInfoDetail and optionally stores it. Returns null on an
	 * unexpected error.
	 */
	public FragmentInfoDetail getFragmentInfoDetailofGalmetiaForReport(
			int profileNo, String galmetiaId, int searchResultItemId, int sg,
			int sc, int gg, int cg, int theLinear, boolean isToBeSaved) {
		int selectedProfileNoL = profileNo;
		int rcondNoL = ManagerFactory.getProfileManager().getR_ConditionNo(
				selectedProfileNoL);
		String galmetiaIdL = galmetiaId;
		FragmentInfoDetail fragmentDetailInfoObjL = null;
		boolean isRunFromIdeL = Application.IS_RUNNING_IDE;
		try {
			int searchOptionL = getParamType(selectedProfileNoL);
			StandardSearchParameters standardSearchParametersOneL = getSearchParameters(
					selectedProfileNoL, searchOptionL);

			String urlStrL = "";

			int ionModeL = standardSearchParametersOneL.getSelectedIonMode();
			int adductTypeL = standardSearchParametersOneL.getAdductType();
			double adductMassL = standardSearchParametersOneL.getAdductMass();
			float peptideMassL = standardSearchParametersOneL
					.getPeptideParameter().getPeptideMass();
			String peptideSequenceL = standardSearchParametersOneL
					.getPeptideParameter().getPeptideSeq();
			String selReducingTerminalL = "";
			if (standardSearchParametersOneL.getUseTerminalStatus()
					|| standardSearchParametersOneL.getIsGlycoPepSearch())
				selReducingTerminalL = standardSearchParametersOneL
						.getUseTerminal()
						+ "";
			else
				selReducingTerminalL = standardSearchParametersOneL
						.getSelectedReducingTerString();
			int includeDerivativeL = galmetiaInfoModule.getIncludeDerivative(searchResultItemId);
			String userDefAdductCombinationStrL = standardSearchParametersOneL
					.getUserDefAdductCombinationData()
					.getParseableAdductString();
			String chargeStateL = standardSearchParametersOneL
					.getSelectedChargedItem();
			// The galmetia id passed in is overwritten by the id stored for this search result item,
			// so the caller's galmetiaId only survives in galmetiaIdL.
			galmetiaId = galmetiaInfoModule.getGalmetiaID_New(searchResultItemId);
			urlStrL = getTopFrame().getServerInfoObj().getFragmentSrchUrl(
					rcondNoL, galmetiaId, sg, sc, gg, cg, theLinear, ionModeL,
					selReducingTerminalL, adductTypeL, adductMassL,
					peptideMassL, peptideSequenceL, includeDerivativeL,
					userDefAdductCombinationStrL, chargeStateL);
			// The fragment URL is used without its query string; the parameters travel in the
			// request file written below instead, so both must be built from the same values.
			urlStrL = urlStrL.substring(0, urlStrL.indexOf("?")).trim();
			String filePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator");
			TxtBuilder txtBuilderL = new TxtBuilder();
			// The parameter type is read again from the stored last-search settings, which may
			// differ from getParamType above; the request file uses this second parameter set
			// while the URL uses the first.
			int paramTypeL = lastSearchParamsModule.getParamType(selectedProfileNoL);
			StandardSearchParameters standardSearchParametersL = getSearchParameters(
					selectedProfileNoL, paramTypeL);
			double massShiftL = galmetiaInfoModule.getGalmetiaMassShift(searchResultItemId);
			txtBuilderL.createGalmetiaFragmentRequestFile(filePathL
					+ FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")
					+ ".txt", rcondNoL, galmetiaId, sg, sc, gg, cg, theLinear,
					ionModeL, selReducingTerminalL, adductTypeL, adductMassL,
					peptideMassL, peptideSequenceL, includeDerivativeL,
					userDefAdductCombinationStrL, chargeStateL,
					standardSearchParametersL, massShiftL);

			GalmetiaAnalysis galmetiaAnalysisL = new GalmetiaAnalysis();
			InputStream inputStreamL = galmetiaAnalysisL
					.getFragDetailInputStream(urlStrL);

			FragmentParser fragmentParserObjL = new FragmentParser();

			fragmentDetailInfoObjL = new FragmentInfoDetail();

			String outputFilePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

			URLZipFileCreater zipperL = new URLZipFileCreater();
			// The stream is unpacked into numbered files named outputFilePathL + 1.xml up to +
			// noOfFilesL.xml, which the loop below reads in that order.
			int noOfFilesL = zipperL.getFragFileFromStream(inputStreamL,
					outputFilePathL);
			new FragmentInfoDetail();
			byte byteArrL[][] = new byte[noOfFilesL][];
			int countL = 0;

			// Start: Read the FragmentInfoDetail.xml and Parse them
			File fileL;
			// Numbering starts at 1 to match the unpacked file names; with noOfFilesL of 3 the
			// files read are 1.xml, 2.xml and 3.xml.
			for (int i = 1; i <= noOfFilesL; i++) {
				fileL = new File(outputFilePathL + i + ".xml");

				try {
					// Store the content of fragment xml files into byteArrL of
					// type byte[][]
					byte[] b = GalmetiaManager.getBytesFromFile(fileL);
					byteArrL[countL] = b;
					countL++;

					fileL.delete();

					// Recreate the fragment file from the byte array
					fileL = new File(outputFilePathL + i + ".xml");

					FileOutputStream fosL = new FileOutputStream(fileL);
					// Write the bytes back to the fragment file
					fosL.write(b);
					fosL.close();

					// The parser is given the detail object it returned for the previous file, so
					// every file adds to one accumulated result.
					fragmentDetailInfoObjL = fragmentParserObjL.parse(fileL,
							fragmentDetailInfoObjL);
					fileL.delete();

				} catch (Exception theEx) {
					theEx.printStackTrace();
				}

			}

			// End : Read the FragmentInfoDetail.xml and Parse them

			if ((isToBeSaved) && (fragmentDetailInfoObjL != null))
				addFragmentInfoDetails(searchResultItemId,
						fragmentDetailInfoObjL);

			// On a parser error the partly filled detail is still returned, after it has already
			// been saved when isToBeSaved is set.
			if (fragmentParserObjL.getIsError()) {
				System.out
						.println("Parser Object Error inside GalmetiaManager.getFragmentInfoDetailofGalmetiaForReport");
				return fragmentDetailInfoObjL;
			}

		} catch (NullPointerException theNEx) {
			theNEx.printStackTrace();
			return null;
		} catch (Exception theEx) {
			theEx.printStackTrace();
			return null;
		}
		return fragmentDetailInfoObjL;
	}

	// Set the last searched profile, if new search done
	public void setLastSearchedProfile(int lastSearchedProfile) {
		this.lastSearchedProfile = lastSearchedProfile;

	}

	// Get the last searched profile
	public int getLastSearchedProfile() {
		return lastSearchedProfile;
	}

	public ShowAllFragmentsDlg getShowAllFragmentsDlg() {
		return showAllFragmentsDlg;
	}

	public GalmetiaSrchAnalysisManager getGalmetiaSrchAnalysisManager() {
		return galmetiaSrchAnalysisManager;
	}

	public void updateModel() {
		getTopFrame().getProjectGUIPanel().addToSequenceWin(
				getTopFrame().getProjectGUIPanel().getProjectTreePanel()
						.getSelProfileTreeNode());
		getTopFrame().getProjectGUIPanel().enableSearchActions(
				getParamType(getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelProfileTreeNode()
						.getProfileNumber()));
	}

	private Document createRequestXML(SequenceSearchParameter params) {
		XMLBuilder xmlBuilderL = new XMLBuilder();
		String projectNameL = ManagerFactory.getProjectManager()
				.getProjectInfo().getProjectName();
		Document documentL = xmlBuilderL.createRequestXMLfile(params,
				projectNameL);
		return documentL;
	}

	public boolean getErrorFlagStatus() {
		return errorFlagStatus;
	}

	public void setErrorFlagStatus(boolean theErrorFlagStatus) {
		errorFlagStatus = theErrorFlagStatus;
	}

	@Override
	public void run() {
		searchAndLoadGalmetia();
	}

	public void searchAndLoadGalmetia() {

		// For high throughput search button
		if (searchOption == 3) {
			highThroughputSearch();
		} else if (searchOption == 5) {
			loadHighThroughput();
		} else {
			search();
		}
	}

	/**
	 * Writes the request text file for one profile and records the search parameters used, on the
	 * event dispatch thread.
	 */
	class SGProgressBarClass implements Runnable {
		private SGProgressBarDlg sgProgressBarDlg;

		private Document xmlDocumentObject = null;

		private int count = -1;

		private Object paramObj = null;

		String tempFilePath = "";

		public SGProgressBarClass(int theProfileOrSeqNo, Object param,
				SGProgressBarDlg sgProgressBarDlg) {
			count = theProfileOrSeqNo;
			paramObj = param;
			this.sgProgressBarDlg = sgProgressBarDlg;
		}

		@Override
		public void run() {

			// execute touches Swing state and the progress dialog, so it is moved onto the event
			// dispatch thread when started from another thread.
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						SGProgressBarClass.this.execute();
					}
				});
			} else {
				execute();
			}
		}

		public void execute() {
			List mzIntensityListL = ManagerFactory.getProfileManager()
					.getProfileInfo(count);
			TxtBuilder txtBuilderL = new TxtBuilder();
			String filePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator");
			String parentFileNameL = "";
			List profileSheetListL = (ArrayList) ManagerFactory
					.getProfileManager().getProfileAndSheetName(count);
			// parentFileNameL is always empty here, so this branch runs unless the first entry is
			// also empty; a null first entry leaves only the second entry as the name, otherwise
			// the form is "second(first)".
			if (!(parentFileNameL
					.equalsIgnoreCase((String) profileSheetListL.get(0)))) {
				parentFileNameL = (String) profileSheetListL.get(0);
				if (parentFileNameL == null) {
					parentFileNameL = (String) profileSheetListL.get(1);
				} else {
					parentFileNameL = ((String) profileSheetListL.get(1))
							+ "(" + parentFileNameL + ")";
				}
			}

			String projectNameL = ManagerFactory.getProjectManager()
					.getProjectInfo().getProjectName();
			tempFilePath = filePathL + "Request.txt";
			String profileTypeL = ManagerFactory.getProfileManager()
					.getProfileType(count);
			txtBuilderL.createRequestTxtFile(mzIntensityListL,
					(StandardSearchParameters) paramObj, tempFilePath, 0,
					profileTypeL, parentFileNameL, projectNameL, false);
			// Only option 0 stores the parameters as the standard search set; every other option
			// stores them as the peptide search set.
			if (searchOption == 0)
				standardSearchParameters = (StandardSearchParameters) paramObj;
			else
				pepStandardSearchParameters = (StandardSearchParameters) paramObj;

			// Only dialog options 1 and 2 continue past this point.
			if ((sgProgressBarDlg.getOption() != 1)
					&& (sgProgressBarDlg.getOption() != 2)) {
				return;
			}

		}

		public Document getDocObj() {
			return xmlDocumentObject;
		}

	}

	public void setSearchOption(int theOption) {
		searchOption = theOption;
	}

	public int getSearchOption() {
		return searchOption;
	}

	/**
	 * The try cannot throw, so this always returns the stored sequence, which may be null.
	 */
	public String getStructureSeq() {
		try {
			return structureSeq;
		} catch (Exception exe) {
			return null;
		}
	}

	public void setStructureSeq(String theStructureSeq) {
		structureSeq = theStructureSeq;
	}

	// get The database name from Server if it is EE
	public Vector getDatabaseNames() {
		Vector vectorL = new Vector();
		vectorL.add(MenuBundle.getValue("SELECT_ALL"));
		// SimGalmetia is always the second entry after the select-all item, so it is skipped when
		// the server list repeats it.
		vectorL.insertElementAt("SimGalmetia", 1);

		if (ServerInfo.isEE) {
			try {

				String simUrlL = getTopFrame().getServerInfoObj()
						.getDatabaseFetchURL();
				URL urlL = new URL(simUrlL);
				URLConnection connectionL = urlL.openConnection();
				BufferedReader bufferedReadderL = new BufferedReader(
						new InputStreamReader(connectionL.getInputStream()));
				String stringL = "";
				while ((stringL = bufferedReadderL.readLine()) != null) {
					if ("SimGalmetia".equals(stringL)) {
						continue;
					}
					vectorL.add(stringL);
				}
				bufferedReadderL.close();
			} catch (Exception exe) {
				exe.printStackTrace();
				return vectorL;
			}

		}
		return vectorL;
	}

	public List getCustomDBParamList() {
		List customDbInfoListL = new ArrayList();
		if (ServerInfo.isEE) {
			try {
				String simUrlL = getTopFrame().getServerInfoObj()
						.getCustomDBFetchURL();
				URL urlL = new URL(simUrlL);
				URLConnection urlConnectionL = urlL.openConnection();
				// When the connection check fails the cursors are reset and the user is told, and
				// an empty list is returned.
				if (!ConnectionManager.verifyConnection(simUrlL, getTopFrame())) {
					getTopFrame().setCursor(
							new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
							new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(getTopFrame(),
							MSGBundle.getValue("NO_CONNECTION"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					return customDbInfoListL;
				}
				BufferedReader inputL = new BufferedReader(
						new InputStreamReader(urlConnectionL.getInputStream()));
				String strL = "";
				while ((strL = inputL.readLine()) != null) {
					CustomDBParam customDbParamL = new CustomDBParam();
					// Each line has the form name-count split at the last hyphen, so a name may
					// itself contain hyphens; "My-DB-120" gives name "My-DB" and count 120.
					int separatorIndexL = strL.lastIndexOf("-") + 1;
					String dbCountValL = strL.substring(separatorIndexL);
					String dbNameL = strL.substring(0, separatorIndexL - 1);
					if (dbNameL.equalsIgnoreCase("SimGalmetia")) {
						continue;
					}
					customDbParamL.setCustomDBName(dbNameL);
					// A count that is not a number raises an exception, and the handler below then
					// discards all entries read so far.
					customDbParamL
							.setGalmetiaCount(Integer.parseInt(dbCountValL));
					customDbParamL.setCustomDBSelected(false);
					customDbInfoListL.add(customDbParamL);

				}
				inputL.close();

			} catch (Exception exe) {
				customDbInfoListL = new ArrayList();
				exe.printStackTrace();
				return customDbInfoListL;
			}
		}
		return customDbInfoListL;
	}

	// Returns the map holding the high throughput results.
	public Map getHighThroughputMap() {
		return profileDataMap;
	}

	// This function returns the ExportImageParam object based on the selected
	// settings.

	public ExportImageParam getExportImageParam() {

		String dataFilePathL = System.getProperty("user.dir")
				+ System.getProperty("file.separator") + "Data"
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("HTP_EXPORT_DIALOG_FILE");
		File tempFileL = new File(dataFilePathL);
		ExportImageParam exportImageParamL;
		ObjectSaverClass objectSaverL = new ObjectSaverClass();
		exportImageParamL = (ExportImageParam) objectSaverL
				.readObjectFromFile(dataFilePathL);
		// The saved settings are used only when the file exists and reads back as an object;
		// otherwise default settings are returned.
		if (tempFileL.exists() && exportImageParamL != null) {
			return exportImageParamL;
		}

		exportImageParamL = new ExportImageParam();

		return exportImageParamL;
	}

	/**
	 * Loads or saves high throughput results using the export image settings chosen at start.
	 */
	class LoadHighResultsClass implements Runnable {
		private SGProgressBarDlg sgProgressBarDlg;

		float dbVersion = (float) 0.0;

		ExportImageParam exportImageParam;

		boolean isSaveOnly = false;

		private int itsLoadingStatus = 0;

		DownLoadPrgDlg reportProgBar;

		public LoadHighResultsClass(SGProgressBarDlg sgProgressBarDlg,
				boolean isSaveOnly) {
			this.sgProgressBarDlg = sgProgressBarDlg;
			this.isSaveOnly = isSaveOnly;
		}

		public LoadHighResultsClass(SGProgressBarDlg sgProgressBarDlg,
				boolean isSaveOnly, DownLoadPrgDlg reportProgBar) {
			this.sgProgressBarDlg = sgProgressBarDlg;
			this.isSaveOnly = isSaveOnly;
			this.reportProgBar = reportProgBar;
		}

		@Override
		public void run() {

			// A template set through the template accessor takes precedence over the settings
			// saved on disk.
			if (templateExportImageParam == null) {
				exportImageParam = getExportImageParam();
			} else {
				exportImageParam = getTemplateExportImageParam();
			}
			// The report progress bar is only touched when results are shown and structures are
			// not exported; it must then have been given through the three-argument constructor,
			// since the two-argument one leaves it null.
			if (!isSaveOnly && !exportImageParam.getGalmetiaStructure()) {
				reportProgBar.setProgressBarInfinite();
			}
			execute();
		}

		private void execute() {
			try {
				//checking selected profile number..
				boolean isNewFile = false;
				boolean isSearchResultsOfGivenProfile = false;
				int selProfileNo = -1;

				ArrayList tempList = new ArrayList();
				if (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
					ProfileTreeNode profileTreeNode = (ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					selProfileNo = profileTreeNode.getProfileNumber();
				}
				if (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
					LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					selProfileNo = lcmsDataAnalysisTreeNode.getProfileNumber();
				}

				String parseErrorMsg = null;

				// Results are read from <working dir>/<temp folder>/HighThroughput, which is
				// created if missing, so an empty folder simply loads nothing.
				String outputFilePath =System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() +System.getProperty("file.separator")+ "HighThroughput";
			
				File tempFile = new File(outputFilePath);

				if(!tempFile.exists()){
					tempFile.mkdirs();
				}
				
				profileNoSet = new HashSet();
				ArrayList errorProfileList = new ArrayList();
				ArrayList percentErrorProfileList = new ArrayList();
				if (tempFile.isDirectory()) {
					FileFilter filter = new XMLFileFilter();
					File[] outFiles = tempFile.listFiles(filter);
					// Files are processed in ascending numeric profile order (see FileComparator),
					// not by name, so profile 9 comes before profile 10.
					Arrays.sort(outFiles, new FileComparator());
					String errorMsg = "";

					if (getTopFrame().getActionNo() == 0) {
						ArrayList arrayList = (ArrayList) ManagerFactory.getProfileManager().getProfileAndProcessID(3);
						tempList.add(arrayList.get(0).toString());
					} else if (getTopFrame().getActionNo() > 0) {
						tempList = ManagerFactory.getProfileManager().getProfileListForProcess(getTopFrame().getActionNo(), 3);
					}
					String tempFilePath = "";
					String filePath = "";
					String parentFileName = "";

					boolean isResultsLoaded = false;
					int loadedCount = outFiles.length;
					boolean isInterrupted = (sgProgressBarDlg.getOption() == 2) || (sgProgressBarDlg.getOption() == 1);

					//FOR OVERWRITE_RESULTS_IN_CASE_OF_ERROR
					String overwriteResultInCaseOfError = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
					int overwriteResultInCaseOfErrorValue = Utility.getIntFromString(overwriteResultInCaseOfError);
					boolean isToUpdateHtpFetchResults= false;
					
					for (int i = 0; (i < outFiles.length) && !isInterrupted; i++) {
						// Only the last file in sorted order passes true to addGalmetia, so any
						// follow-up work tied to that flag runs once per batch; reordering or
						// filtering files changes which call receives it.
						if (i == (outFiles.length - 1)) {
							isToUpdateHtpFetchResults = true;
						} else {
							isToUpdateHtpFetchResults = false;
						}
						// The cancel state is read again at the top of each pass; option 1 or 2
						// stops the loop after the current file, and the loop test also checks it
						// before the first file.
						isInterrupted = (sgProgressBarDlg.getOption() == 2) || (sgProgressBarDlg.getOption() == 1);
						boolean isResultsExistForProfile = false;
						if (!outFiles[i].isDirectory()) {
							String name = outFiles[i].getName();
							// The profile number is taken between the last "_" and the last "."; a
							// name that passes XMLFileFilter but has no digits there throws
							// NumberFormatException, which aborts the whole load through the
							// generic Exception handler.
							int profileNo1 = Integer.parseInt(name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf(".")));
							
							// When only parsing (isSaveOnly false) every file is taken regardless
							// of tempList; when saving, only files whose profile number is in the
							// list fetched for the current action are processed.
							if (tempList.contains(new Integer(profileNo1).toString()) || !isSaveOnly) {
								profileNoSet.add(new Integer(profileNo1).toString());
								if (!isInterrupted && isSaveOnly) {
									String formattedProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(profileNo1);
									formattedProfileName = "<HTML><P Align='center'>" + MSGBundle.getValue("LOADING_HIGH_THROUGHPUT_RESULTS") + "<BR>" + formattedProfileName + "</P></HTML>";
									sgProgressBarDlg.setMessage(formattedProfileName);
								}
								SearchResultParser searchResultParser = new SearchResultParser(outFiles[i]);
								if (isSaveOnly) {
									List parsedList = searchResultParser.parse();

									if (parsedList == null) {
										isResultsExistForProfile = false;
										parseErrorMsg = searchResultParser.getErrorMsg();
										// A parse failure whose message contains the "no
										// significant fragment match" text is listed apart from
										// other failures, so the final log shows two separate
										// groups.
										if(parseErrorMsg.indexOf(MSGBundle.getValue("No glycans with significant fragment match found.")) != -1){
											percentErrorProfileList.add(new Integer(profileNo1).toString());
										}else{
											errorProfileList.add(new Integer(profileNo1).toString());
										}

										// With OVERWRITE_RESULTS_IN_CASE_OF_ERROR set to 1, a
										// failed profile still has its search parameters updated
										// and addGalmetia called with a null list, replacing earlier
										// results for that profile.
										if (overwriteResultInCaseOfErrorValue == 1 && isSaveOnly) {
											getLastSearchParamsModule().addLastSearchParameterInfo(profileNo1, 3);
											ManagerFactory.getProfileManager().updateSearchParamType(profileNo1, 33, 3);
											getLastSearchParamsModule().updateResultSearchParameters(profileNo1, 3);
											Vector intensityAreaVector = ManagerFactory.getLcmsDataAnalysisManager().getIntensityAreaVector(profileNo1);
											addGalmetia(profileNo1, parsedList, intensityAreaVector, isToUpdateHtpFetchResults);
										}
									} else {
										isResultsExistForProfile = true;
										isResultsLoaded = true;
										if (isSaveOnly) {
											getLastSearchParamsModule().addLastSearchParameterInfo(profileNo1, 3);
											ManagerFactory.getProfileManager().updateSearchParamType(profileNo1, 33, 3);
											getLastSearchParamsModule().updateResultSearchParameters(profileNo1, 3);
											Vector intensityAreaVector = ManagerFactory.getLcmsDataAnalysisManager().getIntensityAreaVector(profileNo1);
											addGalmetia(profileNo1, parsedList, intensityAreaVector, isToUpdateHtpFetchResults);
										}
									}
									
									dbVersion = searchResultParser.getDBVersion();
									parseErrorMsg = searchResultParser.getErrorMsg();
								}

								if (!isSaveOnly) {
									String checkFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "checkfile.txt";
									File chkFile = new File(checkFile);
									// Without Data/checkfile.txt under the working directory, each
									// parsed result file is deleted in parse-only mode, so the
									// same file cannot be processed again.
									if (!chkFile.exists()) {
										outFiles[i].delete();
									}
								}
								if (isSaveOnly && searchResultParser.getIsError()) {
									errorMsg = searchResultParser.getErrorMsg();
								}

								// dbVersion belongs to the task, not to one file, so once a file
								// sets it, later files that only parse also have that version
								// written for their profile.
								if (dbVersion != 0) {
									ManagerFactory.getProfileManager().updateDBVersion(profileNo1, dbVersion);
								}
								
								if (profileNo1 == selProfileNo) {
									isSearchResultsOfGivenProfile = true;
								}
							}
						}
					}
					ManagerFactory.getLcmsDataAnalysisManager().setProfileNoPeakListMapToNull();
					
				
					if (isInterrupted) {
						// When cancelled, the count becomes the number of profiles actually
						// reached, not the number of files found.
						loadedCount = profileNoSet.size();
					}
					String loadedMessage = "";
					// <editor-fold defaultstate="collapsed" desc=" Message ">
					if (isResultsLoaded) {
						// Example: 20 files, 3 general failures and 2 weak-match failures give
						// "For 15 out of 20".
						loadedCount -= errorProfileList.size() + percentErrorProfileList.size();
						loadedMessage = MSGBundle.getValue("RESULTS_ARE_LOADED");
					}
					// </editor-fold>

					if (isSearchResultsOfGivenProfile && !isSaveOnly) {
						lastSearchedProfile = selProfileNo;
						((SeqInternalFrame) getTopFrame().ACTIVE_FRAME).refreshAfterSearch();
	                    SeqInternalFrame seqIntFrame=null;
						getTopFrame().ACTIVE_FRAME.updateModel();

					getTopFrame().ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					}

					if (isSaveOnly) {
						// With no failures only the loaded message is shown; it is empty when
						// nothing loaded, since isResultsLoaded stays false.
						if (errorProfileList.size() <= 0 && percentErrorProfileList.size() <= 0) {
							sgProgressBarDlg.dispose();
							getTopFrame().getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
							final String message = loadedMessage;
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									JOptionPane.showMessageDialog(getTopFrame(), message, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								}
							});
						} else {
							if (loadedMessage.length() > 0) {
								loadedMessage += " (For " + loadedCount + " out of " + outFiles.length + " " + MenuBundle.getValue("PROFILE_SCAN") + ")\n";
							}
							StringBuffer profileStr = new StringBuffer(loadedMessage);

							int counter = 0;
							int profileNo;
							if (errorProfileList.size() > 0) {
								if (isResultsLoaded) {
									profileStr.append("\n");
								}
								// <editor-fold defaultstate="collapsed" desc=" Message ">
								profileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_FOR_PROFILES") + "\n");
								// </editor-fold>
								for (int i = 0; i < errorProfileList.size(); i++) {
									counter++;
									// The padding after the index keeps names aligned: three
									// spaces for 1-9, two for 10-99, one from 100 up.
									if (counter < 10) {
										profileStr.append(counter + ".   ");
									} else if (counter > 9 && counter < 100) {
										profileStr.append(counter + ".  ");
									}
									if (counter > 99) {
										profileStr.append(counter + ". ");
									}
									profileNo = Utility.getIntFromString((String) errorProfileList.get(i));
									String formattedProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(profileNo);
									profileStr.append(formattedProfileName);
									profileStr.append("\n");
								}
							}
							if (percentErrorProfileList.size() > 0) {
								if (errorProfileList.size() > 0 || isResultsLoaded) {
									profileStr.append("\n");
								}
								profileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_WITH_MATCH") + "\n");
								counter = 0;
								for (int i = 0; i < percentErrorProfileList.size(); i++) {
									counter++;
									if (counter < 10) {
										profileStr.append(counter + ".   ");
									} else if (counter > 9 && counter < 100) {
										profileStr.append(counter + ".  ");
									}
									if (counter > 99) {
										profileStr.append(counter + ". ");
									}
									profileNo = Utility.getIntFromString((String) percentErrorProfileList.get(i));
									String formattedProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(profileNo);
									profileStr.append(formattedProfileName);
									profileStr.append("\n");
								}
							}
							
							sgProgressBarDlg.dispose();
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									getTopFrame().getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
									ViewLog log = new ViewLog(getTopFrame(), PApplication.APP_TITLE);
									// The shared message document is cleared before and after use
									// so this log neither shows nor leaves behind other messages.
									PApplication.itsMessageDoc.clear();
									PApplication.itsMessageDoc.insertNormalMsg(profileStr.toString());
									log.setMessageOptions("Continue?");
									log.showLog(false);
									PApplication.itsMessageDoc.clear();
								}
							});
						}
					}

					if (isSaveOnly) {
						ArrayList arrayList = new ArrayList();
						arrayList.addAll(profileNoSet);
						itsLoadingStatus=1;
						// itsLoadingStatus is set to 1 before the popup update, and set again
						// below: 1 when the run finished, 2 when cancelled.
						updateLoadHTPDropDownPopup(arrayList,0);
					}

					if (!isInterrupted) {
						itsLoadingStatus=1;
						LaunchApp launchApp = new LaunchApp();
						launchApp.launchApplication(filePath);
						
					} else {
						itsLoadingStatus=2;
						// On cancel, XML result files for profiles never reached are deleted;
						// files already handled are kept.
						if (isSaveOnly && isInterrupted) {
							File tempOutPutFile = new File(outputFilePath);
							if (tempOutPutFile.isDirectory()) {
								FileFilter xmlFilter = new XMLFileFilter();
								File[] outputFiles = tempOutPutFile.listFiles(xmlFilter);
								for (int i = 0; i < outputFiles.length; i++) {
									if (!outputFiles[i].isDirectory()) {
										String name = outputFiles[i].getName();
										String profileNoStr = name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf("."));
										if (!profileNoSet.contains(profileNoStr)) {
											outputFiles[i].delete();
										}
									}
								}
							}
						}
					}
				}
				// The tree status refresh runs even after a cancel, using the profile list and
				// search type held by the manager; type 2 selects the flag true.
				if (profileNoString != null && !profileNoString.isEmpty()) {
					if (searchType == 2) {
						getTopFrame().getProjectGUIPanel().getProjectTreePanel().loadResultStatusToProfileAndLCMSNodeOnHTP_GpQA_ResultLoading(profileNoString, true);
					} else {
						getTopFrame().getProjectGUIPanel().getProjectTreePanel().loadResultStatusToProfileAndLCMSNodeOnHTP_GpQA_ResultLoading(profileNoString, false);
					}
				}
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				sgProgressBarDlg.dispose();
				// The top frame's error flag makes sure only the first failing task shows a
				// dialog.
				if (!getTopFrame().getErrorFlag()) {
					getTopFrame().setErrorFlag(true);
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						try {
							getTopFrame().getSearchThread();
							Thread.currentThread().getThreadGroup().destroy();
						} catch(IllegalThreadStateException itseee) {
						}
					return;
				}
			}catch (IllegalThreadStateException ex) {
				sgProgressBarDlg.dispose();
			} catch (Exception ex) {
				sgProgressBarDlg.dispose();
				ex.printStackTrace();
                if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
					galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				}
				if (!getTopFrame().getErrorFlag()) {
					getTopFrame().setErrorFlag(true);
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						try {
							getTopFrame().getSearchThread();
							Thread.currentThread().getThreadGroup().destroy();
						} catch(IllegalThreadStateException itseee) {
						}
					return;
				}
			}
		}

		/**
		 * Copies in 1 KB blocks; the streams are closed only when the copy finishes without an
		 * exception.
		 */
		public void CopyFile(File in, File out) throws Exception {
			FileInputStream fis = new FileInputStream(in);
			FileOutputStream fos = new FileOutputStream(out);
			byte[] buf = new byte[1024];
			int i = 0;
			while ((i = fis.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
			fis.close();
			fos.close();
		}

		/**
		 * Reads the named file from the "images/" resource folder one byte at a time.
		 */
		public void CopyFile(String inputFileName, File outputFile) throws Exception {
			ClassLoader classLoader = getClass().getClassLoader();
			InputStream in = classLoader.getResourceAsStream("images/" + inputFileName);
			OutputStream out = new FileOutputStream(outputFile);
			int temp_int;
			while ((temp_int = in.read()) != -1) {
				out.write(temp_int);
			}
			in.close();
			out.close();
		}

		public int getLoadingStatus(){
			return itsLoadingStatus;
		}

	}

	public class XMLFileFilter implements FileFilter {

		public XMLFileFilter() {
		}

		public boolean accept(File file) {
			// Accepts any name ending in "xml" that holds an underscore, in any letter case, so it
			// also matches names without a dot before "xml".
			if (file.getName().toLowerCase().endsWith("xml") && file.getName().indexOf("_") != -1) {
				return true;
			}
			return false;
		}
	}

	public class FileComparator implements Comparator {

		public FileComparator() {
		}

		public int compare(Object obj1, Object obj2) {
			String str1, str2;
			str1 = ((File) obj1).getName();
			str2 = ((File) obj2).getName();

			str1 = str1.substring(str1.indexOf("_") + 1, str1.indexOf(".xml"));
			// Both comparators take the digits between the first "_" and ".xml" as an int, so
			// names with another "_" before the number, or with an upper-case ".XML", throw here
			// and end up in the generic Exception handler.
			str2 = str2.substring(str2.indexOf("_") + 1, str2.indexOf(".xml"));

			if (new Integer(str1).intValue() > new Integer(str2).intValue()) {
				return 1;
			} else if(new Integer(str1).intValue() < new Integer(str2).intValue()) {
				return -1;
			}
			return 0;
		}
	}

	/**
	 * This class loads the profile rows for the given HTP search type and builds the selection
	 * dialog only when there is at least one row. It then switches the progress dialog to its
	 * completed state.
	 */
	private class ShowHTPSelectProfileDlgPrgBarClass  {  
		private SGProgressBarDlg itsSGProgressBarDlg;
		private HTPSelectProfilesDlg itsHTPSelectProfilesDlg = null;
		private Vector itsHTPSelectProfileDataVector;		
		private int itsHTPSearchType;

		public ShowHTPSelectProfileDlgPrgBarClass(SGProgressBarDlg theSLPrgBarDlg, int theHTPSearchType) {
			this.itsSGProgressBarDlg = theSLPrgBarDlg;
			this.itsSGProgressBarDlg.setModal(true);
			this.itsHTPSearchType = theHTPSearchType;
		}
		public void execute(){

			// Type 0 loads data with flag false and type 5 loads it with flag true. Type 2 uses
			// the LC-MS list, and any other type uses the CEF file list.
			if(itsHTPSearchType == 0){
				itsHTPSelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameCountDataVectorForHTP(false);
			}else if(itsHTPSearchType == 5){ 
				itsHTPSelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameCountDataVectorForHTP(true);
			}else if(itsHTPSearchType == 2){					
				itsHTPSelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameProfileCountVectorForHTPForLCMS();
			}
			else{
				itsHTPSelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameProfileCountVectorForHTP(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"), 9);
			}
			if(itsHTPSelectProfileDataVector.size() > 0){				
				itsHTPSelectProfilesDlg = new HTPSelectProfilesDlg(getTopFrame(), itsHTPSelectProfileDataVector, 
						itsHTPSearchType, MenuBundle.getValue("SEARCH_PARAM_HIGH"), true); 	
			}
			progressBarProperties();
		}

		private void progressBarProperties(){
			itsSGProgressBarDlg.setProgressBarFinite(); 	 
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));			 				
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));	 
			// The progress dialog closes by itself only when its check box is selected. Otherwise
			// it stays open with a Close button.
			if(itsSGProgressBarDlg.getIsCheckBoxSelected()){
				itsSGProgressBarDlg.dispose();
			}			 	
		}

		private HTPSelectProfilesDlg getHTPSelectProfilesDlg() {
			return itsHTPSelectProfilesDlg;
		}
		/**
		 * This throws if execute has not run yet, because the vector is still null then.
		 */
		private int getTotalProfileCount(){
			return itsHTPSelectProfileDataVector.size();	 		 
		}	
	}



	/**
	 * This method computes, for each galmetia of the profile, the percentage of theoretical N- and
	 * C-terminal peptide fragments found in the profile's peaks within the peak tolerance. It
	 * stores that percentage per profile-galmetia id.
	 */
	public void calculatePeptideFragmatch(int profileNo) {       
		int searchOption = getParamType(profileNo);
		msProfileDataList = ManagerFactory.getProfileManager().getMSProfileDataList(profileNo);
		// The profile data list holds m/z values at index 0 and intensities at index 1.
		List mbyzList = (List) msProfileDataList.get(0);
		List intensityList = (List) msProfileDataList.get(1);
		StandardSearchParameters standardSearchParameters = getSearchParameters(profileNo, searchOption);
		// Ion mode 2 maps to 1 and every other mode maps to -1.
		ionMode  = standardSearchParameters.getSelectedIonMode() == 2 ? 1:-1;
		adductMass = standardSearchParameters.getAdductMass();
		List adductDataList = standardSearchParameters.getAdductDataList();
		chargeState = new Integer(standardSearchParameters.getProductChargeState());
		List nandCterminalMapList = null;
		PeptideParameter peptideParameter = standardSearchParameters.getPeptideParameter();

		// Fragment matching runs only for a glycopeptide search with a non-empty peptide sequence
		// and a glycosylation site set. Otherwise no percentage is written.
		if(standardSearchParameters.getIsGlycoPepSearch() && !(peptideParameter.getPeptideSeq().equalsIgnoreCase("")) && peptideParameter.isSiteOfGlycosylation())
		{
			nandCterminalMapList = new ArrayList();

			nandCterminalMapList = (ArrayList)getNandCTerminalMaps(standardSearchParameters,profileNo);

				for(int nandCterminalIndex = 0;nandCterminalIndex<nandCterminalMapList.size();nandCterminalIndex++){                   
                  
					matchPeptideMap = new LinkedHashMap();
					List tempNandCterminalMapList = new ArrayList();
				Map tempNandCterminalMap = (HashMap)nandCterminalMapList.get(nandCterminalIndex);
                 int profileGalmetiaId = 0;
				// Each map in the list holds one profile-galmetia id. When a map has several keys,
				// the last key and its list win.
				Iterator iterator = tempNandCterminalMap.keySet().iterator();
				while(iterator.hasNext()){

					   // Keys may be any type whose string form is an integer.
					   profileGalmetiaId =Integer.parseInt(iterator.next().toString());
					   tempNandCterminalMapList = (ArrayList) tempNandCterminalMap.get(profileGalmetiaId);
				}

			double toleranceVal = standardSearchParameters.getPeakTolerance();

			// Element 0 of the galmetia's list is the N-terminal fragment map and element 1 is the
			// C-terminal map. The vectors follow each map's own iteration order.
			if(standardSearchParameters.getIsGlycoPepSearch() && tempNandCterminalMapList != null)
			{

				nterminalMap = (Map)tempNandCterminalMapList.get(0);
				cterminalMap =  (Map)tempNandCterminalMapList.get(1);
				nterminalVector = new Vector();
				cterminalVector = new Vector();

				Set nterminalKeySet = nterminalMap.keySet();
				Set cterminalKeySet = cterminalMap.keySet();
				Iterator nterminalKeySetIterator = nterminalKeySet.iterator();
				while(nterminalKeySetIterator.hasNext())
				{
					String frgName = (String)nterminalKeySetIterator.next();
					NTerminalFragmentInfo nterminalFragmentInfo = (NTerminalFragmentInfo)nterminalMap.get(frgName);
					nterminalVector.add(nterminalFragmentInfo);
				}
				nterminalKeySetIterator = cterminalKeySet.iterator();
				while(nterminalKeySetIterator.hasNext())
				{
					String frgName = (String)nterminalKeySetIterator.next();
					CTerminalFragmentInfo cterminalFragmentInfo = (CTerminalFragmentInfo)cterminalMap.get(frgName);
					cterminalVector.add(cterminalFragmentInfo);
				}

			}

			DecimalFormat format =Utility.getDecimalFormatInstance_FourDigits();
			double lastNterMbyz = 0.0;
			double lastCterMbyz = 0.0;
			double firstNterMbyz = 0.0;
			double firstCterMbyz = 0.0;
			double lastNterMass = 0.0;
			double lastCterMass = 0.0;
			double firstNterMass = 0.0;
			double firstCterMass = 0.0;
			// firstElement and lastElement throw when a vector is empty. At least one fragment per
			// terminus is required.
			if(standardSearchParameters.getIsGlycoPepSearch()){
				lastNterMbyz = ((NTerminalFragmentInfo)nterminalVector.lastElement()).getFragMbyZ();
				lastCterMbyz = ((CTerminalFragmentInfo)cterminalVector.lastElement()).getFragMbyZ();
				firstNterMbyz = ((NTerminalFragmentInfo)nterminalVector.firstElement()).getFragMbyZ();
				firstCterMbyz = ((CTerminalFragmentInfo)cterminalVector.firstElement()).getFragMbyZ();
				lastNterMass = ((NTerminalFragmentInfo)nterminalVector.lastElement()).getFragMass();
				lastCterMass = ((CTerminalFragmentInfo)cterminalVector.lastElement()).getFragMass();
				firstNterMass = ((NTerminalFragmentInfo)nterminalVector.firstElement()).getFragMass();
				firstCterMass = ((CTerminalFragmentInfo)cterminalVector.firstElement()).getFragMass();
			}
			// Matches are gathered over every charge from 1 up to the product charge state. Only
			// adducts whose charge-state list contains that charge take part. A charge state of 0
			// or less skips matching entirely, so the percentage stays 0.
			for(int charge = 1; charge<=chargeState;charge++)
			{

				for(int adductIndex =0;adductIndex < adductDataList.size();adductIndex++)
				{
					AdductData adductData = (AdductData)adductDataList.get(adductIndex);

					if(adductData.getChargeStateList().contains(new Integer(charge)))
					{
						// The resume counters are reset to 0 for every charge/adduct pair.
						// Fragment m/z values are recomputed for each pair, so positions saved
						// under another pair would not apply.
						int lastIteratedGlyCounter = 0;
						int lastIteratedCrossCounter = 0;
						int lastIteratedCterminalCounter = 0;
						int lastIteratedNterminalCounter = 0;


						// The boundary fragment m/z values are recomputed for this charge and
						// adduct. This keeps the early skip below in the same units as the
						// per-fragment values.
						if(standardSearchParameters.getIsGlycoPepSearch()){
							lastNterMbyz = Utility.calculateMZ(lastNterMass, adductData
									.getAdductMass(), null, "", 0f, charge,
									standardSearchParameters.getSelectedIonMode(),
									standardSearchParameters.getSelectedDerivitisation() - 1,
									adductData.getUserDefAdductCombinationData());

							lastCterMbyz = Utility.calculateMZ(lastCterMass, adductData
									.getAdductMass(), null, "", 0f, charge,
									standardSearchParameters.getSelectedIonMode(),
									standardSearchParameters.getSelectedDerivitisation() - 1,
									adductData.getUserDefAdductCombinationData());

							firstNterMbyz = Utility.calculateMZ(firstNterMass, adductData
									.getAdductMass(), null, "", 0f, charge,
									standardSearchParameters.getSelectedIonMode(),
									standardSearchParameters.getSelectedDerivitisation() - 1,
									adductData.getUserDefAdductCombinationData());

							firstCterMbyz = Utility.calculateMZ(firstCterMass, adductData
									.getAdductMass(), null, "", 0f, charge,
									standardSearchParameters.getSelectedIonMode(),
									standardSearchParameters.getSelectedDerivitisation() - 1,
									adductData.getUserDefAdductCombinationData());
						}

						// Peaks are walked in list order, and each fragment scan resumes at the
						// index saved for the previous peak. That skip is only valid when mbyzList
						// is ascending and each fragment vector is ordered by its recomputed m/z.
						for(int mbyzCount = 0;mbyzCount < mbyzList.size();mbyzCount++)
						{										
							Double doubleVal = (Double)mbyzList.get(mbyzCount);														
							format.format(doubleVal);
							Double userMbyzVal = doubleVal;
							double minVal = doubleVal - toleranceVal;
							double maxVal= doubleVal + toleranceVal;
							double minValNew = 0;
							double maxValNew = 0;

							// A peak is skipped when it lies wholly below the lightest N- and
							// C-terminal fragments. The lightest fragments are taken as the
							// vectors' first elements.
							if(firstNterMbyz > maxVal && firstCterMbyz > maxVal) 
								continue;

							// Both bounds of the next peak's window stay 0 for the last peak. A
							// fragment then matches that window only if its m/z is exactly 0.
							if(mbyzCount < mbyzList.size()-1)
							{
								Double doubleValNew = (Double)mbyzList.get(mbyzCount+1);
								minValNew = doubleValNew - toleranceVal;
								maxValNew= doubleValNew + toleranceVal;
							}

							boolean nterminalFlag = false;
							boolean cterminalFlag = false;

							if(standardSearchParameters.getIsGlycoPepSearch())
							{  
								for(int i=lastIteratedNterminalCounter;i<nterminalVector.size();i++)
								{
									new java.util.ArrayList();
									double mbyz;
									NTerminalFragmentInfo nterminalFragmentInfo = (NTerminalFragmentInfo)nterminalVector.elementAt(i);
									mbyz = nterminalFragmentInfo.getFragMbyZ();																		
									mbyz = Utility.calculateMZ(nterminalFragmentInfo.getFragMass(), adductData
											.getAdductMass(), null, "", 0f, charge,
											standardSearchParameters.getSelectedIonMode(),
											standardSearchParameters.getSelectedDerivitisation() - 1,
											adductData.getUserDefAdductCombinationData());

									if(minVal<= mbyz && mbyz <= maxVal)
									{
										String fragmentName = nterminalFragmentInfo.getFragmentName();
										// The map is keyed by fragment name, so a fragment that
										// matches several peaks, charges or adducts is counted
										// once. The stored value is the index of its last match.
										matchPeptideMap.put(fragmentName,new Integer(i));


										// The saved start index is kept at the first fragment that
										// matches this peak and also falls inside the next peak's
										// window. Later fragments in the loop may still match this
										// peak, but they must not move the start forward.
										if(minValNew <= mbyz && mbyz <= maxValNew) // Remember the first fragment that also matches the next peak
											if(!nterminalFlag){
												lastIteratedNterminalCounter = i;
												nterminalFlag = true;
											}

									}else if(mbyz > maxVal && !(nterminalFlag))
									{
										lastIteratedNterminalCounter = i;
										break;
									}
								}

								for(int i=lastIteratedCterminalCounter;i<cterminalVector.size();i++)
								{
									new java.util.ArrayList();
									double mbyz;
									CTerminalFragmentInfo cterminalFragmentInfo = (CTerminalFragmentInfo)cterminalVector.elementAt(i);
									mbyz = cterminalFragmentInfo.getFragMbyZ();														
									mbyz = Utility.calculateMZ(cterminalFragmentInfo.getFragMass(), adductData
											.getAdductMass(), null, "", 0f, charge,
											standardSearchParameters.getSelectedIonMode(),
											standardSearchParameters.getSelectedDerivitisation() - 1,
											adductData.getUserDefAdductCombinationData());

									if(minVal<= mbyz && mbyz <= maxVal)
									{
										String fragmentName = cterminalFragmentInfo.getFragmentName();
										matchPeptideMap.put(fragmentName,new Integer(i));


										if(minValNew <= mbyz && mbyz <= maxValNew) // Remember the first fragment that also matches the next peak
											if(!cterminalFlag){
												lastIteratedCterminalCounter = i;
												cterminalFlag = true;
											}

									}else if(mbyz > maxVal && !(cterminalFlag))
									{
										lastIteratedCterminalCounter = i;
										break;
									}
								}
							}									
						}									 						
					}					
				}
			}  
			double pepMatch = 0;
			if(matchPeptideMap.size() != 0)
			{
				// The percentage is distinct matched fragment names over all N- plus C-terminal
				// fragments, rounded by the class "###.###" format. For example, 6 matches over 10
				// + 10 fragments gives 30.0. N- and C-terminal fragments with the same name count
				// as one.
				pepMatch = (matchPeptideMap.size()*100.0)/(nterminalVector.size() + cterminalVector.size());
				// The value is parsed back from the formatted string. That parse depends on the
				// format producing a '.' decimal separator.
				pepMatch = new Double(decimalFormat.format(pepMatch));             		 	             
			} 					
			galmetiaInfoModule.UpdatePeptidePercentMatch(profileGalmetiaId,pepMatch);
  } 
 }  
 return;
 }

	public void launchHTPEditDlg(int profileNo, String profileName, String theParentName)  {
		DecimalFormat decimalFormat = new DecimalFormat( "0.###" );  		 
		String profileScanName = profileName;	

		if(theParentName != null && theParentName.trim().length() > 0){       
			profileScanName = profileScanName + " (" + theParentName + ")";
		}	


		DefaultParameter defaultParameter = ManagerFactory.getProfileManager().getDefaultParameters(profileNo);
		int selChargeState = 1;
		List chargeStateList = new ArrayList();
		float precursorMz = 0.0f;
		double retentionTime = 0.0;
		if(defaultParameter!= null)
		{ 
			int spectumId = defaultParameter.getSpectrumId();
			precursorMz = (float)defaultParameter.getPrecursorMbyZ();
			selChargeState = defaultParameter.getSelChargeState();  
			retentionTime = Utility.getDoubleFromString(defaultParameter.getRetentionTime());
			// The selected charge is clamped to at least 1.
			if (selChargeState < 1) selChargeState = 1;
			if(defaultParameter.getChargeList() != null){
				Iterator iterator = defaultParameter.getChargeList().iterator();
				while (iterator.hasNext()) {					
					Object obj = iterator.next();
					// Charge entries may be stored as strings or Integers, and both are turned
					// into Integers. Entries of any other type are dropped.
					if(obj instanceof String){ 
						chargeStateList.add(new Integer(obj.toString()));
					}else if(obj instanceof Integer){ 
						chargeStateList.add((Integer)obj);
					}
				}	
			}
		}
		// The dialog always receives at least charge 1.
		if(chargeStateList.isEmpty()){
			chargeStateList.add(new Integer(1));
		}
		HtpEditDialog htpEditDialog = new HtpEditDialog(getTopFrame(), profileScanName, precursorMz,chargeStateList,selChargeState,false,defaultParameter,retentionTime);


		// The dialog's edited values are applied only when it returns 0. In that case a missing
		// DefaultParameter is created first.
		if (htpEditDialog.showDlg() == 0) {
			if(defaultParameter == null){
				defaultParameter = new DefaultParameter();
			}   			 
			setHTPEditValues(new Float(htpEditDialog.getPrecursorIonMZ().doubleValue()).floatValue(),htpEditDialog.getchargeStateList(),Integer.valueOf(htpEditDialog.getChargeState()),htpEditDialog.getRetentionTime().doubleValue());
			precursorMz = getHTPEditPrecursorIon();
			chargeStateList = getHTPEditChargeStateList();
			selChargeState = getHTPEditSelChargeState();  
			if (selChargeState > 0) defaultParameter.setSelChargeState(selChargeState);
			defaultParameter.setPrecursorMbyZ(precursorMz); 
			defaultParameter.setChargeList(chargeStateList);
			retentionTime = getHTPGPQAOnlyEditRetentionTime();
			defaultParameter.setRetentionTime(Double.toString(retentionTime));
			String newProfileName = profileName;
			if(profileName.indexOf('@') != -1)
				newProfileName  = profileName.substring(0,profileName.indexOf('@'));
			if(precursorMz > 0.0f){
				newProfileName = newProfileName + "@" + decimalFormat.format(precursorMz);
				if(chargeStateList != null && !chargeStateList.isEmpty() && defaultParameter.getSelChargeState() > 0){
					newProfileName = newProfileName + "_"+  defaultParameter.getSelChargeState();
				}
			}

			// The stored parameters and name are updated before the selected tree node is changed,
			// reloaded and the title refreshed.
			ManagerFactory.getProfileManager().updateDefaultParameterInfo(profileNo, defaultParameter);
			ManagerFactory.getProfileManager().updateProfileName(profileNo, newProfileName,TopFrame.ProfileType);  
			getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().setProfileName(newProfileName);
			getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().setDefaultParamObj(defaultParameter);  
			getTopFrame().getProjectGUIPanel().getProjectTreePanel().getProjectTreeModel().reload(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode());
			getTopFrame().ACTIVE_FRAME.updateTitle_ProfileTreeNode_SequenceTreeNode();

		} 									

	}


	/**
	 * Returns Derivatives Map
	 * 
	 * @return derivatives map
	 */
	public Map getDerivativesMap() {
		// A new MonomerInfoDataModule replaces the field on every call.
		monomerInfoDataModule = new MonomerInfoDataModule();	
		return monomerInfoDataModule.getDerivativesMap();
	}
    

	/**
	 * Returns Report Name which is Profile specific.
	 * 
	 * @return Profile Specific Report Name.
	 */
	public String getProfileSpecificReportName(boolean isGpqaExport) {
		String profileName = "HTPReport_ProfileNo_";
		if(isGpqaExport)
			profileName = "GpQAReport_ProfileNo_";
		// The selected tree node must be a ProfileTreeNode, or the cast throws.
		profileName += ((ProfileTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
		return profileName;
	}

	/**
	 * { Call to Profile Manager To Update High flag for the parent & its child nodes   }
	 */
	public void updateLoadHTPDropDownPopup(ArrayList list,int processId) {		

		// Any non-zero process id sets the high flag with code 3, while 0 sets it with code 0.
		if(processId!=0)
		{ 
			ManagerFactory.getProfileManager().updateHighFlag(list,processId,3);  

		}else{ 
			ManagerFactory.getProfileManager().updateHighFlag(list,processId,0); 
		}
		// Function to update the "high" drop down popup in TopFrame.java
		getTopFrame().setHighPopup();
		getTopFrame().setGPQCPopUp();
		getTopFrame().updateShowHTPResultsStatusMenu();
	}
    

  /**
   * Builds the formula from the galmetia's monomer group names, with the flag set to true. The
   * HTML-free variant passes false. The result is an empty string when there are no group names or
   * they are null.
   */
  public String getChemicalFormulaOfGalmetia(int profileGlyanId) {
    String chemicalFormulaL="";
    Vector   groupNameVectorL=nodeInfoModule.getMonomerGroupNamesOfGalmetia(profileGlyanId);
    if(groupNameVectorL != null && !groupNameVectorL.isEmpty() )
    {
      chemicalFormulaL=ProteinDataBase.getChemicalFormulaOfGalmetia_ProteinDataBase(groupNameVectorL,true);
    }
    return chemicalFormulaL;
  }
    
   /**
    * Same as getChemicalFormulaOfGalmetia, but passes false for the formatting flag. The result is
    * an empty string when there are no group names.
    */
   public String getChemicalFormulaOfGalmetiaWithoutHTMLTag(int profileGlyanId)
   {
        String chemicalFormulaL="";
        Vector   groupNameVectorL=nodeInfoModule.getMonomerGroupNamesOfGalmetia(profileGlyanId);
        if(groupNameVectorL != null && !groupNameVectorL.isEmpty() )
        {
          chemicalFormulaL=ProteinDataBase.getChemicalFormulaOfGalmetia_ProteinDataBase(groupNameVectorL,false);
        }
        return chemicalFormulaL;
   }
   
    public HighThroughputDlg getHighThroughputDlg()
    {
        return htpSearchDlg;
    }

   
    public ExportImageParam getTemplateExportImageParam() {
        return templateExportImageParam;
    }

    /**
     * 
     * @param theTemplateExportImageParam 
     */
    public void setTemplateExportImageParam(ExportImageParam theTemplateExportImageParam) {
        this.templateExportImageParam=theTemplateExportImageParam;
    }


    /**
     * Polls the status servlet for every distinct process ID in listOfProfileNo and builds an HTML
     * report with two tables: one row per process, then one row per profile. It always calls
     * setStop on the progress dialog before leaving a handled path, so the dialog can close. It
     * returns null after a connection or other error, which the caller reports as OTHER_ERROR.
     */
    private StringBuffer checkForAllProcessStatus(SGProgressBarDlg sgProgressBarDlg,List listOfProfileNo) {
               
        String urlStringL="";
        // The server base URL is read from the config file only while serverConfigStr is unset.
        if(serverConfigStr==null)
            urlStringL = parseServerConfigFile();
        else
            urlStringL=serverConfigStr;

        //url of galmetia processing page
        urlStringL=urlStringL+MSGBundle.getValue("HIGHTHROUGHPUT_STATUS_SERVLET_PATH");

        urlStringL=urlStringL+"?processno=";

        ProductInformation  prodInfo = ProductInformation.getInstance( Application.IS_RUNNING_IDE);
        String emailIdL=prodInfo.getEmailId();
        String actModeL=prodInfo.getActMode();
        String prodVersionL = prodInfo.getVersion() + "_" +PApplication.BUILD_VERSION;

        //Code for Get Process No.
        String processNoStrL="";
        
        Iterator iteratorL = listOfProfileNo.iterator();

        HTPProcessData htpProcessDataL;
        // Several profiles can share one process ID, so each ID is added once. The IDs are joined
        // with commas, for example "7,9,12". A new ID is skipped if it already appears as text
        // anywhere in the string built so far.
        while(iteratorL.hasNext())
        {
            htpProcessDataL = (HTPProcessData) iteratorL.next();

            // It happens that for a single processId many profiles processing is done 
            
            if(processNoStrL.indexOf(htpProcessDataL.getProcessID()) == -1)
            {
                if(processNoStrL.length()==0)
                     processNoStrL = processNoStrL+htpProcessDataL.getProcessID();
                else
                    processNoStrL = processNoStrL+","+htpProcessDataL.getProcessID();
            }
        }
        
        urlStringL = urlStringL + processNoStrL;
        // The product identity travels in the query string, since this is a GET request.
        urlStringL = urlStringL + "&Runide="+Application.IS_RUNNING_IDE+"&ActMode="+actModeL+"&EmailID="+emailIdL+"&PVersion="+prodVersionL;
        Debug.println(urlStringL);
    
        String statusL="";

        
        try {

            URL url = new URL(urlStringL);
            HttpURLConnection connectionL = null;
            if(ServerInfo.IS_HTTPS_PROTOCOL)
            {
                connectionL = (HttpsURLConnection)url.openConnection();
                ((HttpsURLConnection)connectionL).setHostnameVerifier(new CustomHostnameVerifier());
            }
            else
                connectionL = (HttpURLConnection)url.openConnection();

            connectionL.setDoOutput(true);
            connectionL.setDoInput(true);
            connectionL.setRequestProperty("Content-Type", "text/xml");
            connectionL.setUseCaches(false);

            connectionL.setRequestMethod("GET");


            //get the response form the server.
            String lineL="";
            BufferedReader bufferedReaderL=null;

            if(ServerInfo.IS_HTTPS_PROTOCOL)
            {
                HttpsURLConnection connL = (HttpsURLConnection) url.openConnection();
                connL.setHostnameVerifier(new CustomHostnameVerifier());

                bufferedReaderL = new BufferedReader(new InputStreamReader(connectionL.getInputStream()));
            }
            else
                bufferedReaderL = new BufferedReader(new InputStreamReader(url.openStream()));
            while((lineL = bufferedReaderL.readLine()) != null)
                statusL=statusL+lineL;
            
            bufferedReaderL.close();

            if(statusL != null)
            {
               List listOfPendigProfileNoL=new ArrayList();
               // The reply is a ';'-separated list of tokens. Only tokens that hold both '[' and
               // ']' are parsed; anything else is ignored.
               StringTokenizer strTokL=new StringTokenizer(statusL,";");

               Map  mapOfProcessIdProfileNoL=new TreeMap();

               while(strTokL.hasMoreTokens())
               {
                  String tokenL=strTokL.nextToken();
                  //token format: processId=[profileNo, profileNo, ...]
                  if(tokenL.length() > 0  && tokenL.indexOf("[")!= -1 &&  tokenL.indexOf("]")!= -1)
                  {
                    // For a token such as "12=[3, 5]", the key is "12". The list is built from the
                    // text between the brackets, "3, 5", split on ", ". Every profile in it counts
                    // as pending.
                    String pidL=tokenL.substring(0, tokenL.indexOf("="));

                    List listofProfileNoL=Utility.getListFromString(tokenL.substring(tokenL.indexOf("[")+1,tokenL.indexOf("]")), ", ", 1);
                    listOfPendigProfileNoL.addAll(listofProfileNoL);
                    mapOfProcessIdProfileNoL.put(pidL, listofProfileNoL);
                  }

               }

                   //Structure of BUFFER.
                   StringBuffer stringBufferL=new StringBuffer("<HTML><P><B>HTP/GpQA Search Results Status:</B></P><TABLE width='100%' border=1>");

                  //color to the elements in the table line
                   int redForHeaderL=237;
                   int greenForHeaderL=248;
                   int blueForHeaderL=255;

                   int redForRowL=255;
                   int greenForRowL=255;
                   int blueForRowL=234;

                   //adding the header
                   stringBufferL.append("<TR bgcolor=rgb("+redForHeaderL+","+greenForHeaderL+","+blueForHeaderL+")>"+
                           "<TH>Search ID</TH>");
                   stringBufferL.append("<TH>Search Type</TH>");
                   stringBufferL.append("<TH>Status</TH>");
                   stringBufferL.append("<TH>"+MenuBundle.getValue("PROFILE_SCAN_REMAINING")+"</TH>");
                   stringBufferL.append("</TR>");

                  Set setL=new TreeSet();
					
                  // setL keeps each process ID to a single summary row, even when several profiles
                  // share it.
                  Iterator iteratorL1 = listOfProfileNo.iterator();
                  while(iteratorL1.hasNext())
                  {
                      htpProcessDataL = (HTPProcessData) iteratorL1.next();
                      if(!setL.contains(htpProcessDataL.getProcessID()))
                      {
                          String searchTypeL=MenuBundle.getValue("GALMETIA_HTP_SEARCH");
                          String formattedProcessNoL="HTP_Request "+htpProcessDataL.getProcessNo();
                          // Search type 4 is labelled as a GpQA request. Every other type is
                          // labelled as an HTP request.
                          if(htpProcessDataL.getSearchProcessType()==4)
                          {
                            searchTypeL=MenuBundle.getValue("GPQA_HTP_SEARCH");
                               formattedProcessNoL="GpQA_Request "+htpProcessDataL.getProcessNo();
                          }

                          String statusStrL="<FONT color=red>"+MenuBundle.getValue("PENDING")+"</FONT>";

                          // A process counts as completed once its ID appears nowhere in the raw
                          // server reply.
                          if(statusL.indexOf(htpProcessDataL.getProcessID()) == -1)
                          {
                             statusStrL="<FONT color=GREEN>"+MenuBundle.getValue("COMPLETED")+"</FONT>";
                          }

                          // The remaining count is the number of pending profiles the server
                          // listed for this ID, or "0" when none were listed. The list is cleared
                          // after it is counted, so it can't be read again for this ID.
                          List listTempL=(List)mapOfProcessIdProfileNoL.get(htpProcessDataL.getProcessID());
                          String  newStatusStrL="0";
                          if(listTempL!= null && !listTempL.isEmpty())
                          { 
                            newStatusStrL=listTempL.size()+"";
                            listTempL.clear();
                            listTempL=null;
                            Utility.getGC();
                          }
                                          
                          //table row conents.
                          stringBufferL.append("<TR bgcolor=rgb("+redForRowL+","+greenForRowL+","+blueForRowL+")>"+
                                  "<TD>"+formattedProcessNoL+"</TD>");
                          stringBufferL.append("<TD>"+searchTypeL+"</TD>");
                          stringBufferL.append("<TD>"+statusStrL+"</TD>");
                          stringBufferL.append("<TD align='center'>"+newStatusStrL+"</TD>");
                          stringBufferL.append("</TR>");
                          setL.add(htpProcessDataL.getProcessID());
                      }
                  }
                  stringBufferL.append("</TABLE><BR>");

                 //code to get profile wise status.
                 stringBufferL.append("<TABLE width='100%' border=1>");
                 // A fresh set restarts grouping for the profile-wise table. Each process ID gets
                 // one header row, followed by numbered profile rows.
                 setL=new TreeSet();
                 int counterL=0;
                 Iterator iteratorL2 = listOfProfileNo.iterator();
                 while(iteratorL2.hasNext())
                 {
                    htpProcessDataL = (HTPProcessData) iteratorL2.next();

                    if(!setL.contains(htpProcessDataL.getProcessID()))
                    {
                      // Numbering restarts at 1 at the first profile of each newly seen process
                      // ID. Later profiles of that ID keep incrementing counterL.
                      counterL=0;
                      String formattedProcessNoL="HTP_Request "+htpProcessDataL.getProcessNo();
                      if(htpProcessDataL.getSearchProcessType()==4)
                          formattedProcessNoL="GpQA_Request "+htpProcessDataL.getProcessNo();
                      stringBufferL.append("<TR><TD colspan=3 bgcolor=rgb("+redForHeaderL+","+greenForHeaderL+","+blueForHeaderL+")><B>"+formattedProcessNoL+"</B>"+" ("
                      +MSGBundle.getValue("PROFILE_SEARCH_STATUS_MSG")+")"+"</TD></TR>");

                      setL.add(htpProcessDataL.getProcessID());

                      String stringL="<FONT color=red>"+MenuBundle.getValue("PENDING")+"</FONT>";
                      // A profile is Done when its number is absent from every pending list the
                      // server returned.
                      if(!listOfPendigProfileNoL.contains(htpProcessDataL.getProfileNo()))
                      stringL="<FONT color=GREEN>Done</FONT>";
                      counterL++;
                      //table row conents.
                      stringBufferL.append("<TR bgcolor=rgb("+redForRowL+","+greenForRowL+","+blueForRowL+")>"+"<TD width=5%>"+counterL+"</TD><TD>"+
                              ManagerFactory.getProfileManager().getFormattedProfileName(htpProcessDataL.getProfileNo())+"</TD>");
                      stringBufferL.append("<TD>"+stringL+"</TD></TR>");
                    }
                    else
                    {
                        counterL++;
                        String stringL="<FONT color=red>"+MenuBundle.getValue("PENDING")+"</FONT>";
                        if(!listOfPendigProfileNoL.contains(htpProcessDataL.getProfileNo()))
                        stringL="<FONT color=GREEN>Done</FONT>";
                        stringBufferL.append("<TR bgcolor=rgb("+redForRowL+","+greenForRowL+","+blueForRowL+")>"+"<TD width=5%>"+counterL+"</TD>"+"<TD>"+
                              ManagerFactory.getProfileManager().getFormattedProfileName(htpProcessDataL.getProfileNo())+"</TD>");
                        stringBufferL.append("<TD>"+stringL+"</TD></TR>");
                    }
                 }


                  stringBufferL.append("</TABLE></HTML>");
                  
                  // This tells the progress dialog to stop once the report is ready.
                  sgProgressBarDlg.setStop(true);
                  return stringBufferL;
            
            
           }
           
				
        }
        catch(ConnectException theEx) {
            sgProgressBarDlg.setStop(true);
            theEx.getMessage();
            JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_CONNECTION"),
            PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
        }
        catch(Exception theEx) {
            sgProgressBarDlg.setStop(true);
            theEx.printStackTrace();
            JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("OTHER_ERROR"),
            PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
        }
				
       return null;
    }


    /**
     * 
     * @param isOnLaunch 
     */
    public void  checkForAllProcessStatus(boolean isOnLaunch) 
    {
        //check whether any HTP process exists.
        boolean isAnyProcess=ManagerFactory.getProfileManager().isHTPProcessExists();
        // At launch, having no HTP process is silent. An explicit request shows an error instead.
        if(!isOnLaunch && !isAnyProcess)
        {//if not presetn show error msg.
            JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_HTP_SERACH"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
            return;
        }
        //if present
        if(isAnyProcess)
        {
            String urlStrL="";
            //for server information
            if(serverConfigStr==null)
              urlStrL = parseServerConfigFile();
            else
              urlStrL=serverConfigStr;
            urlStrL=urlStrL+MSGBundle.getValue("DB_VERSION_URL");

            
            // The status query runs on a separate thread while the progress dialog is shown. The
            // result is read only after showDlg returns.
            SGProgressBarDlg sgDlgL=new SGProgressBarDlg(getTopFrame(),MenuBundle.getValue("HTP_SEARCH_STATUS"),MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
            CheckForAllProcessStatus threadL=new CheckForAllProcessStatus(sgDlgL);
            sgDlgL.getTimer().start();
            threadL.start();
            getTopFrame().getStatusBar().setStatusBarLbl( MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
            sgDlgL.showDlg();
             // A null buffer means the worker hit an error, or it returned without building a
             // report.
             if(threadL.getMessageBuffer() != null)
             {
                ErrorLogDlg errDlgL=new ErrorLogDlg(getTopFrame(),MenuBundle.getValue("HTP_SEARCH_STATUS"),threadL.getMessageBuffer(),false);
                //display dlg
                int option=errDlgL.showDlg();
                // This option queries again by calling the same method, as an explicit request,
                // not a launch-time check.
                if(option==4)
                {
                    checkForAllProcessStatus(false);
                }
                else if(option==1)
                {
                    //if show on startup is un checked then need to over write the configuration file.
                    String isShowOnStartUpL=(String)ProductPApplication.CONFIGURATION_DATA_MAP.get("CHECK_HTP_SEARCH_STATUS_ON_STARTUP");
                    // A missing startup setting is treated as "1". The file is then rewritten only
                    // when the checkbox value differs from that effective value.
                    if(isShowOnStartUpL==null)
                        isShowOnStartUpL="1";
                    if(!errDlgL.getShowOnStartUpCheckValue().equals(isShowOnStartUpL))
                    {    
                        //rewrite the config data map file.
                        updateConfigDataMapFile("CHECK_HTP_SEARCH_STATUS_ON_STARTUP",errDlgL.getShowOnStartUpCheckValue());
                    }
                        
                    
                }
             }
             else
             {
                    JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("OTHER_ERROR"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
             }
        
        }//if present

    }

    /**
     * Worker thread that fetches the process list and stores the HTML report for the UI thread to
     * read after the progress dialog closes.
     */
    class CheckForAllProcessStatus extends Thread
    {
        private StringBuffer messageBuffer=null;
        private SGProgressBarDlg sgDlg;
	
        public CheckForAllProcessStatus(SGProgressBarDlg sgDlg)
        {
            this.sgDlg=sgDlg;
        }

        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run() {
            List listOfProfileNoL=ManagerFactory.getProfileManager().getHTPProcessDataList();
            // messageBuffer stays null if checkForAllProcessStatus returns null.
            messageBuffer=checkForAllProcessStatus(sgDlg,listOfProfileNoL);
            
        }

        public StringBuffer getMessageBuffer()
        {
            return messageBuffer;
        }

    }
   
    /**
     * 
     * @param theKey
     * @param theValue 
     */
    public void updateConfigDataMapFile(String theKey,String theValue)
    {
            // The config file lives under the working directory, at
            // DATA_FILES_FOLDER/CNF_FILES_PATH.
            File cnfFileL=new File(System.getProperty("user.dir")+System.getProperty("file.separator")+
            FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("CNF_FILES_PATH"));
            
            // The old file is deleted before writing. If the write then fails, the file may be
            // missing or partly written.
            if(cnfFileL.exists())
                cnfFileL.delete();
            
            try 
            {
                // The in-memory map is updated first, so the new value is kept for this run even
                // if writing the file fails.
                PApplication.CONFIGURATION_DATA_MAP.put(theKey, theValue);
                FileWriter fileWriterL=new FileWriter(new File(cnfFileL.getPath()));
                BufferedWriter bufferedWriterL=new BufferedWriter(fileWriterL);
                //write data in file  format-> key-value pair
                String keyL;
                Iterator iteratorL=PApplication.CONFIGURATION_DATA_MAP.keySet().iterator() ;
                while(iteratorL.hasNext())
                {
                     keyL=(String)iteratorL.next();
                     // The whole map is written out as one key=value pair per line, so entries
                     // already in the map are rewritten along with the changed one.
                     bufferedWriterL.write(keyL+"="+PApplication.CONFIGURATION_DATA_MAP.get(keyL)+"\n");
                }
                bufferedWriterL.flush();
                bufferedWriterL.close();
                
      
            }catch (Exception theE) {
                theE.printStackTrace();
            }

    }

	public String getUserDefAdductCombinationParsableString(){
		String userDefAdductCombinationStrL = "";
		int profileNoL = 0;
		String profileNameL = null;
		
		try{
			// The checks run in a fixed order: profile, sequence, structure, then LC-MS node. The
			// first one that is set decides which parameters are read. The selected tree node is
			// cast to the matching type, so it must agree with ACTIVE_FRAME.
			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null){
				ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
				//Fetching profileNo and profile name for selected profile
				profileNoL = profileTreeNodeL.getProfileNumber();
				profileNameL = profileTreeNodeL.getProfileName();
				//Fetching the type of search parameters 
				int searchOptionL = getParamType(profileNoL);
				//Fetching the search parameters for database search
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				if(standardSearchParametersL.isUserDefAdductCombinationForSearch() && standardSearchParametersL.getUserDefAdductCombinationData()!=null){
					userDefAdductCombinationStrL=standardSearchParametersL.getUserDefAdductCombinationData().getParseableAdductString();
				}
			}
			else if(getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null){
				SequenceTreeNode sequenceTreeNodeL=(SequenceTreeNode) (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
				// Fetching the selected Sequence's Id and its name
				profileNoL = sequenceTreeNodeL.getSequenceNumber();
				profileNameL = sequenceTreeNodeL.getSequenceName();
				//Fetching the  search parameters for sequence	
				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);
				if(sequenceSearchParameterL.isUserDefAdductCombinationForSearch() && sequenceSearchParameterL.getUserDefAdductCombinationData()!=null){
					userDefAdductCombinationStrL=sequenceSearchParameterL.getUserDefAdductCombinationData().getParseableAdductString();
				}
			}
			else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null){
				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();
				//Fetching the type of search parameters
				int searchOptionL = getParamType(profileNoL);
				// Tab index 2 of a structure node reads the sequence search parameters. Any other
				// tab reads the standard parameters.
				if(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
					// Fetching the sequence database search parameters.
					SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);
					if(sequenceSearchParameterL.isUserDefAdductCombinationForSearch() && sequenceSearchParameterL.getUserDefAdductCombinationData()!=null){
						userDefAdductCombinationStrL=sequenceSearchParameterL.getUserDefAdductCombinationData().getParseableAdductString();
					}
				}
				else{
					// Fetching the standard database search parameters for structure node
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					if(standardSearchParametersL.isUserDefAdductCombinationForSearch() && standardSearchParametersL.getUserDefAdductCombinationData()!=null){
						userDefAdductCombinationStrL=standardSearchParametersL.getUserDefAdductCombinationData().getParseableAdductString();
					}
				}
			}
			else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null){
				LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode)(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
				profileNoL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeNumber();
				profileNameL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();
				int parentProfileNoL = ManagerFactory.getProfileManager().getParentProfileNo(profileNoL);
				if(parentProfileNoL == 0){
					// Top-level LC-MS node (parent number 0): the profile whose parameters apply
					// is read from column 14 of the row selected in the search results table. A
					// child node keeps its own number. With no row selected, getSelectedRow()
					// gives -1 and the lookup throws, which the catch below turns into an empty
					// result.
					profileNoL = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(),14);
				}
				int searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				if(standardSearchParametersL.isUserDefAdductCombinationForSearch() && standardSearchParametersL.getUserDefAdductCombinationData()!=null){
					userDefAdductCombinationStrL=standardSearchParametersL.getUserDefAdductCombinationData().getParseableAdductString();
				}
			}
		}
		catch(Exception exe){
			// Any failure, including a bad cast, is only logged. The caller then gets the empty
			// string, not null.
			exe.printStackTrace();
		}
		// Empty when no node is active or no user-defined adduct combination is enabled.
		return userDefAdductCombinationStrL;
	}

	/**
	 * Check all high-throughput process status of the current user.
	 * @return the status header sent by the server, or null
	 */
	public String checkAllHTPProcessStatus() {
		
		String statusL = null;
		HttpURLConnection connectionL = null;

		String urlStringL = "";
		urlStringL = parseServerConfigFile();
		// The query string is built from the configured server base plus the servlet path from
		// MSGBundle.
		urlStringL = urlStringL + MSGBundle.getValue("HIGHTHROUGHPUT_SEARCH_STATUS_SERVLET_PATH");
		urlStringL = urlStringL + "?";
		
		// Retrieving product and project values
		ProductInformation prodInfoL = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
		String emailIdL = prodInfoL.getEmailId();
		String actModeL = prodInfoL.getActMode();
		String prodVersionL = prodInfoL.getVersion() + "_" + PApplication.BUILD_VERSION;
		String projectNameL = ManagerFactory.getProjectManager().getProjectInfo().getProjectName();
		// Only the project name is URL-encoded here. The other query values are appended as they
		// are.
		projectNameL = URLEncoder.encode(projectNameL);
		
		// setting values in URL String
		urlStringL = urlStringL + "Runide=" + Application.IS_RUNNING_IDE;
		urlStringL = urlStringL + "&ActMode=" + actModeL;
		urlStringL = urlStringL + "&EmailID=" + emailIdL;
		urlStringL = urlStringL + "&PVersion=" + prodVersionL;
		urlStringL = urlStringL + "&ProjectName=" + projectNameL;
		
		Debug.println(urlStringL);
		try {
			URL url = new URL(urlStringL);

			connectionL = null;

			if (ServerInfo.IS_HTTPS_PROTOCOL) {
				connectionL = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection)connectionL).setHostnameVerifier(new CustomHostnameVerifier());
			} else {
				connectionL = (HttpURLConnection) url.openConnection();
			}

			// These settings must be made before getHeaderField, which opens the connection.
			// setRequestMethod throws after that point.
			connectionL.setDoOutput(true);
			connectionL.setDoInput(true);
			connectionL.setRequestProperty("Content-Type", "text/xml");
			connectionL.setUseCaches(false);
			connectionL.setRequestMethod("GET");
			
			// Reading the header is what sends the GET request. The server's answer is taken only
			// from the "Status" header, and a missing header leaves null.
			statusL = connectionL.getHeaderField("Status");
			if(statusL != null){
				Debug.println("aStatus " + statusL);
			}
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		
		return statusL;
	}
	
	/**
	 * These lookups pass straight to GalmetiaOtherInfoModule by galmetia ID.
	 */
	public String getA_Glyca(int galmetiaId) {
		return galmetiaOtherInfoModule.getA_Glyca_FromGalmetia_OtherInfo(galmetiaId);

	}

	public String getBio_Source(int galmetiaId) {
		return galmetiaOtherInfoModule.getBio_Source_FromGalmetia_OtherInfo(galmetiaId);
	}
	
	public String getGalmetiaDatabaseName(int galmetiaId) {
		return galmetiaOtherInfoModule.getGalmetiaDatabaseName(galmetiaId);
	}
	
	// Generate search parameter file 
	public void writeSearchParameterHTMLFile(File file, StandardSearchParameters standardSearchParameters, int paramType){
		int searchTypeL =-1;
		int profileNoL = -1;
		String pathL = file.getPath();
		// Nothing is written unless the selected node is a profile node. The given file is used
		// only for its path.
		if (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			try {
				//Constructing the path under which the file to be saved
				pathL = getSearchaParameterFilePath(pathL);
				// The writer is closed only when the report is written without error. An exception
				// is logged and leaves the file open.
				BufferedWriter fileWriterL = new BufferedWriter(new FileWriter(new File(pathL)));
				profileNoL = ((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
				searchTypeL = ManagerFactory.getProfileManager().getResultParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = standardSearchParameters;
				// Fetching profileName for selected profileNo
				String profileNameL = ManagerFactory.getProfileManager().getFormattedProfileNameWithBracket(profileNoL);
				// Fetching the selected reducing terminal string
				String reducingTerminalStringL = standardSearchParametersL.getSelectedReducingTerString();
				
				SearchParameterHTML searchParameterHtmlL = new SearchParameterHTML(MenuBundle.getValue("SEARCH_PARAMETERS"),
						standardSearchParametersL, profileNameL, reducingTerminalStringL, false, profileNoL, paramType, null);
				StringBuffer stringBufferL = searchParameterHtmlL.createReport();
				fileWriterL.write(stringBufferL.toString());
				fileWriterL.flush();
				fileWriterL.close();
			} catch (Exception exe) {
				exe.printStackTrace();
			}
		} 
	}
	
	// Generate file path for search parameters
	public String getSearchaParameterFilePath(String theOutputFilePath){
		// Drops everything from the last dot onward, e.g. "out/run1.xls" becomes
		// "out/run1_SearchParameters.html". A path with no dot makes lastIndexOf return -1 and
		// substring throw.
		theOutputFilePath = theOutputFilePath.substring(0,theOutputFilePath.lastIndexOf("."));
		theOutputFilePath = theOutputFilePath + "_SearchParameters.html";
		return theOutputFilePath;
	}
	
	
	private void sendHTPFeedBackToServer(String url, String feedbackMsg) {
			try {
				// The feedback text is encoded and appended with "&", so the given url must
				// already hold a query string.
				String urlStringL = url + "&loadingfeedback="+ URLEncoder.encode(feedbackMsg);
				URL urlL = new URL(urlStringL);
				HttpURLConnection connectionL= null;

				if (ServerInfo.IS_HTTPS_PROTOCOL) {
					connectionL = (HttpsURLConnection) urlL.openConnection();
					((HttpsURLConnection)connectionL).setHostnameVerifier(new CustomHostnameVerifier());
				} else {
					connectionL = (HttpURLConnection) urlL.openConnection();
				}
				
				connectionL.setDoOutput(true);
				connectionL.setDoInput(true);
				connectionL.setRequestProperty("Content-Type", "text/xml");
				connectionL.setUseCaches(false);
				connectionL.setRequestMethod("GET");
				
				// The request is sent here. The status is only logged; nothing is returned or
				// retried.
				if(connectionL.getHeaderField("Status") != null){
					Debug.println(urlStringL + "\nFeedBack Status: " + connectionL.getHeaderField("Status"));
				}
					 
			} catch (MalformedURLException theEx) {
				theEx.printStackTrace();
			} catch (ProtocolException theEx) {
				theEx.printStackTrace();
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
	
	}
	
	/**
	 * This method is used for making data from annotated peak list tables and
	 * stored as vector of vector of data fetched from annotated peak list tables
	 * later used for storing in html form for result report
	 * @param profileNo - profile number
	 * @param galmetiaProfileNoL - galmetia profile node no
	 * @param theStandardSearchParameters - search parameters of the node
	 * @param fragmentMatchType - 1 to keep only the matched rows
	 * @return map of adduct flag and annotated peak list
	 */
	public Map getAnnotationDataForReport(int profileNo, int galmetiaProfileNoL, StandardSearchParameters theStandardSearchParameters, int fragmentMatchType) {

		// defining the local variables
		int profileGalmetiaNumberL = 0;
		int chainIdL = 0;
		List msProfileDataListL = null;
		Map resultMapL = new HashMap();
		Vector matchedDataVectorL = null;
		Vector dataVectorL = null;
		boolean isUserDefAdductCombinationSelectedForSelectedNode;
		StandardSearchParameters standardSearchParametersL = theStandardSearchParameters;

		// With null parameters the map comes back empty, with neither the adduct flag nor the peak
		// list.
		if(standardSearchParametersL != null)
			isUserDefAdductCombinationSelectedForSelectedNode= standardSearchParametersL.isUserDefAdductCombinationForSearch();
		else
			isUserDefAdductCombinationSelectedForSelectedNode= false;

		if(standardSearchParametersL != null) {
			profileGalmetiaNumberL = galmetiaProfileNoL;
			FragmentInfoDetail fragmentInfoDetailObjL = getFragmentInfoDetailObj(profileGalmetiaNumberL);
			MSAnnotationPanel msAnnotationPanelL = null;
			List listOfChainIdL = getMSnChainIDDetails(profileGalmetiaNumberL);
			if(listOfChainIdL != null && !listOfChainIdL.isEmpty()) {
				// The last chain ID in the list is the one used. It stays 0 when there are none.
				chainIdL = (Integer) listOfChainIdL.get(listOfChainIdL.size() - 1);
			}
			msProfileDataListL = ManagerFactory.getProfileManager().getMSProfileDataList(profileNo);
			msAnnotationPanelL = new MSAnnotationPanel(msProfileDataListL, fragmentInfoDetailObjL, getTopFrame(), profileGalmetiaNumberL, 0, chainIdL, isUserDefAdductCombinationSelectedForSelectedNode, true, profileNo, profileGalmetiaNumberL);
			// The adduct flag comes from the panel, not from the parameters, and is always put
			// under MS_ANNOTATION_ADDUCT_COL.
			if(msAnnotationPanelL.getIsUserDefinedAdductSelected()) {
				resultMapL.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), true);
			}
			else {
				resultMapL.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), false);
			}
			dataVectorL = msAnnotationPanelL.updateAnnotatedPeakListContents(profileNo);
			// Type 1 keeps only matched rows and returns at once. Any other value keeps all rows.
			if(fragmentMatchType == 1){
				matchedDataVectorL = new Vector();
				for(int i=0;i<dataVectorL.size(); i++){
					Vector rowDataVectorL = (Vector) dataVectorL.get(i);
					// Only matched rows carry HTML markup in column 4, so a "<html>" prefix is the
					// match test. Every row must hold a String there, or the cast throws.
					if( ((String)rowDataVectorL.get(4)).startsWith("<html>")){
						matchedDataVectorL.add(rowDataVectorL);
					}
				}
				resultMapL.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"),matchedDataVectorL );
				return resultMapL;
			}
			resultMapL.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), dataVectorL);
		}
		return resultMapL;
	}
	
	/**
	 * This method is used for getting the fragment details, which could be used
	 * for drawing the fragmented structure in independent frame
	 * @param profileId - profile number
	 * @param galmetiaNumber - galmetia number
	 * @return * fragment info details
	 */
	public FragmentInfoDetail getGalmetiaFragmnetInfoDetails(int profileId, int galmetiaNumber){
		//Declaring the local variable
		FragmentInfoDetail fragmentInfoDetailL = null;
		String outputFilePathL = System.getProperty("user.dir") + System.getProperty("file.separator") +
			Utility.getTempFolderString() + System.getProperty("file.separator") +  FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
		// With a stored detail object, the local fragment search service is queried. Otherwise the
		// report method is called with the galmetia's ID.
		FragmentInfoDetail objL = getFragmentInfoDetailObj(galmetiaNumber);
		String simUrlL = "";
		try {
			// If the URL lookup fails, simUrlL stays empty and the URL constructor in execute
			// throws, which is logged. getFragInfo then returns a new empty FragmentInfoDetail,
			// not null.
			simUrlL = getTopFrame().getServerInfoObj().getLocalFragSearchURL();
		} catch(Exception theEx) {
			theEx.printStackTrace();
		}

		if (objL != null) {
			try{
				// The error flag is cleared before each local fetch.
				getTopFrame().setErrorFlag(false);
				SGFetchLocalResults  resultsL = new SGFetchLocalResults(simUrlL, outputFilePathL,objL);
				resultsL.execute();
				fragmentInfoDetailL = resultsL.getFragInfo();
			}catch(Exception theEx){
				theEx.printStackTrace();
			}
		}
		else{
			String galmetiaId = galmetiaInfoModule.getGalmetiaID(galmetiaNumber);
			fragmentInfoDetailL = getFragmentInfoDetailofGalmetiaForReport(profileId, galmetiaId, galmetiaNumber, 1, 1, 1, 1, 1, true);
		}
		return fragmentInfoDetailL;
	}
	
	/**
	 * Class for getting fragmentation details for local fragment search
	 */
	class SGFetchLocalResults{

		/**
		 * Starts as an empty object, so a failed fetch still yields a non-null result.
		 */
		FragmentInfoDetail itsFragInfoDetails = new FragmentInfoDetail();
		String itsSimUrl ;
		String itsOutputFilePath;
		FragmentInfoDetail itsFragInfoDetailObj;
		
		public SGFetchLocalResults(String simUrl, String outputFilePath, FragmentInfoDetail obj){
			itsSimUrl = simUrl;
			itsOutputFilePath = outputFilePath;
			itsFragInfoDetailObj = obj;
		}
		
		/**
		 * Makes connection and parses the fetched fragment result
		 */
		private void execute(){

			// Open a connection to the URL, get the input
			// stream and start parsing the xml response.
			try{
				URL urlL = new URL(itsSimUrl);
				URLConnection conL = urlL.openConnection();
				InputStream inputL = conL.getInputStream();
				// An empty response falls back to the detail object passed in. A content length of
				// -1 (unknown) still goes to the parser.
				if(conL.getContentLength() == 0) {
					//No fragment search response, so the given fragment info details are used
					itsFragInfoDetails = itsFragInfoDetailObj;
				} else {
					//Parsing the response for creating fragment info details object
					FragmentParser fragmentParserObjL = new FragmentParser();
					try {
						// If parsing throws, the previous (empty) detail object stays in place.
						itsFragInfoDetails = fragmentParserObjL.parse(inputL);
					} catch(Exception theEx) {
						theEx.printStackTrace();
					}
					if(fragmentParserObjL.getIsError()) {
						String errorMsgL = fragmentParserObjL.getErrorMsg();
						// Only this message gets a panel with a hyperlink. Any other error message
						// is used as an MSGBundle key.
						if(errorMsgL.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
							JPanel msgPanelL = getHyperLinkLbl(errorMsgL);
							JOptionPane.showMessageDialog(getTopFrame(), msgPanelL,PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(errorMsgL), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						}
					}
				}
			}catch(Exception theE){
				theE.printStackTrace();
			}
		}//close for execute
		
		public FragmentInfoDetail getFragInfo(){
			return itsFragInfoDetails;
		}
	}
	
	public Map getGPQAAnnotationReportData(final int profileGalmetiaId1, final int profileGalmetiaId2 ,final int profilePeptideId , final int profileNo , GPQCPeptideInfo gpqcPepInfo , StandardSearchParameters theSearchParameters , int theFragmentMatchType) 
	{
		List profileGalmetiaIdListL			= new ArrayList();
		Map msAnnotationMapL				= new HashMap();
		FragmentInfoDetail[] fragmentInfoDetailL = null;
		Map ntermFragInfoL					= null;
		Map ctermFragInfoL					= null;
		Vector matchedDataVectorL			= null;
		Vector glyPepFragInfoL				= null;
		Vector dataVectorL					= null;
		
		boolean isFragmentsExist			= true;
		boolean isFragExists				= false;
		boolean isPeptideIsGlycoPeptide		= false;
		
			if(profileGalmetiaId1 != -1)
				profileGalmetiaIdListL.add(profileGalmetiaId1);
			if(profileGalmetiaId2 != -1)
				profileGalmetiaIdListL.add(profileGalmetiaId2);
			
			if(profileGalmetiaIdListL.size()>0)
			{
				isFragExists = ManagerFactory.getGlycopeptideManager().isFragmentResultExist(profileGalmetiaIdListL, profilePeptideId);
			}
			else
			{
				// With no profile glycans the peptide is handled as a bare peptide: every site
				// later gets an empty placeholder fragment info, and the server fetch is skipped.
				isPeptideIsGlycoPeptide = true; 
			}
			
			String outputFilePathL=new StringBuilder()
							   .append(System.getProperty("user.dir"))
							   .append(System.getProperty("file.separator"))
							   .append(Utility.getTempFolderString())
							   .append(System.getProperty("file.separator"))
							   .append(FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE")).toString();
			
			final String pepSeqL = gpqcPepInfo.getSequence();
			final double pepMassL=gpqcPepInfo.getPeptideMass();
			final List profileGlyIdListL = profileGalmetiaIdListL;
				
			//Getting all the gSites from list of gSites
			final List gsiteListL = ManagerFactory.getGPQCManager().getGSiteList(profilePeptideId);
			final int[]  gsiteArrL 							= new int[gsiteListL.size()];
			StructureInfoDetail[] 			structInfoL 	= new StructureInfoDetail[gsiteListL.size()];
			double[] 						glyMassArrayL 	= new double[gsiteListL.size()];
			String[] 						galmetiaIdArrayL 	= new String[gsiteListL.size()];
			int[] 							searchResultItemIdArrL = new int[gsiteListL.size()];

			try
			{
				for (int i = 0; i < gsiteListL.size(); i++)
				{
					if(!profileGlyIdListL.isEmpty()){
						// When profile glycans exist, the galmetia at index i is paired with the
						// glycosylation site at index i, so the galmetia list must hold at least as
						// many entries as there are sites.
						structInfoL[i] = getGalmetiaStructureInfo(((Integer)profileGlyIdListL.get(i)).intValue());
						glyMassArrayL[i] = getGalmetiaMass((Integer)profileGlyIdListL.get(i));
						galmetiaIdArrayL[i] = getGalmetiaID(((Integer)profileGlyIdListL.get(i)).intValue());
						searchResultItemIdArrL[i] =((Integer)profileGlyIdListL.get(i)).intValue();
					}else{
						// When there are no glycans, each site gets neutral values: no structure,
						// mass 0.0, empty id and search item -1. Item -1 is skipped by the server
						// lookup.
						structInfoL[i] = null;
						glyMassArrayL[i] = 0.0d;
						galmetiaIdArrayL[i] ="";
						searchResultItemIdArrL[i] = -1;
					}
					// The site value is turned into text and parsed back, so each element's string
					// form must be a plain integer.
					gsiteArrL[i] = Integer.parseInt(""+gsiteListL.get(i));
				}
				FragmentInfoDetail[] infoArrayL = ManagerFactory.getGPQCManager().getGalmetiaFragInfoFromLocalDB(profileGlyIdListL,1,1,1,1);
				for (int i = 0; i < infoArrayL.length; i++)
				{
					// One missing local entry is enough to mark the whole set as absent. execute()
					// then fetches every galmetia again through getGalmetiaFragmentsFromServer.
					if(infoArrayL[i] == null)
					{
						isFragmentsExist=false;
						break;
					}
				}
				
				if(isPeptideIsGlycoPeptide)
				{
					// This replaces the array read from the local database with one empty
					// FragmentInfoDetail per site. It forces isFragmentsExist to true, so
					// execute() never asks the server for galmetia fragments when there is no
					// galmetia.
					infoArrayL = new FragmentInfoDetail[gsiteArrL.length];
							
					for(int i =0 ; i < gsiteArrL.length ; i++)
					{
						infoArrayL[i] = new FragmentInfoDetail();
						isFragmentsExist =true;
					}							
				}
				
				//Check whether UDA is selected for the peptide
				boolean isUserDefAdductCombinationSelectedForSelectedNodeL = false;
				if(theSearchParameters != null)
				{
					isUserDefAdductCombinationSelectedForSelectedNodeL = theSearchParameters.isUserDefAdductCombinationForSearch();
				}
				String simUrlL = getTopFrame().getServerInfoObj().getLocalFragSearchURL();
				
				GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport resultsL = 
					new GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport( simUrlL,
																				outputFilePathL,
																				infoArrayL,
																				sgProgressBarDlg,
																				pepSeqL,
																				glyMassArrayL,
																				gsiteArrL,
																				galmetiaIdArrayL,
																				profileGalmetiaIdListL,
																				isFragmentsExist,
																				getTopFrame(),
																				theSearchParameters,
																				pepMassL,
				 																1,
																				1,
																				1,
																				1, 1, profileNo, gpqcPepInfo);
				resultsL.execute();
				
				//Fetching all data required to populate panel
				fragmentInfoDetailL = new FragmentInfoDetail[infoArrayL.length];
				fragmentInfoDetailL = resultsL.getGalmetiaFragInfoArray();
				
				glyPepFragInfoL = resultsL.getGlycoPeptideFragInfo();
				ntermFragInfoL	= resultsL.getNTermPeptideFragInfo();
				ctermFragInfoL	= resultsL.getCTermPeptideFragInfo();
				
				List msProfileDataListL	= ManagerFactory.getProfileManager().getMSProfileDataList(profileNo);
				String[] galmetiaSeqArrL = getGalmetiaSequences(profileGlyIdListL);
				 
				MSAnnotationPanel msAnnotationPanelL = 
					new MSAnnotationPanel(msProfileDataListL,fragmentInfoDetailL,ntermFragInfoL,ctermFragInfoL,
										glyPepFragInfoL,getTopFrame(), profileGlyIdListL, galmetiaIdArrayL,
										gsiteArrL, glyMassArrayL, galmetiaSeqArrL, pepSeqL, true, isUserDefAdductCombinationSelectedForSelectedNodeL,
										profileNo, profilePeptideId, theSearchParameters, pepMassL,true);
				
				if(msAnnotationPanelL.getIsUserDefinedAdductSelected())
				{
					msAnnotationMapL.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), true);
				}
				else
				{
					msAnnotationMapL.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), false);
				}
								
				dataVectorL = msAnnotationPanelL.getTableModel().getDataVector();
			
				//Only the matched rows are reported
				if(theFragmentMatchType == 1)
				{
					matchedDataVectorL = new Vector();
					for(int i=0; i<dataVectorL.size(); i++)
					{
						Vector rowDataVectorL = (Vector)dataVectorL.get(i);
						
						// A matched peak is recognised only by column 4 of its row starting with
						// "<html>". If the panel changes that column's index or markup, the filter
						// silently reports nothing.
						if(((String)rowDataVectorL.get(4)).startsWith("<html>"))
						{
							matchedDataVectorL.add(rowDataVectorL);	
						}
					}
						
					msAnnotationMapL.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), matchedDataVectorL);
					// In match type 1 only the filtered rows are stored under the peak-list key.
					// Any other value reports every row of the table.
					return msAnnotationMapL;
				}
				
				msAnnotationMapL.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), dataVectorL);	
				
				return msAnnotationMapL;
				
			}
			catch(Exception theE)
			{
				theE.printStackTrace();
			}
		// Any exception in the lookup or the panel build makes the whole report null rather than a
		// partial map, so callers must check for null.
		return null;
	}
	
	public class GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport
	{
		FragmentInfoDetail[] 					itsFragmInfoDetail ;
		
		SGProgressBarDlg 						itsSGProgressDlg;
		String 									itsSimURL ;
		String									itsOutputPath ;
		
		FragmentInfoDetail[]					itsObject ;
		String									itsPeptideSequence = "";

		double[] 								itsGalmetiaMassArray;
		int[]					 				itsGSiteArr;
		GPQCGlycoPeptideFragmentGenerator 		itsGlycoPeptideFragmentGenerator;
		Map 									itsNTermPepFragMap ;
		Map 									itsCTermPepFragMap ;
		Vector 									itsGlycoPepFragVector ;
		
		String[] 								itsGalmetiaIDArray = null;
		List 									itsProfileGalmetiaIDList = null;
					
		private boolean 						isFragmentExist;
		private StandardSearchParameters 		itsStandardSearchParameters;
		private double 							itsPeptideMass=0.0;
		private int 							itsProfileNum=0;
		private int 							itsSG, itsSC, itsGG , itsCG, itsLinear;
		private boolean 						isAllFragAvailableToSave = true;
		private GPQCPeptideInfo 				itsPepInfo = null;
		
		public GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport( String simUrl,
																		String outputFilePath,
																		FragmentInfoDetail[] theObj,
																		SGProgressBarDlg sgProgressBarDlg,
																		String pepSequence, 
																		double[] glyMassArr,
																		int[] gsiteArr, 
																		String[] galmetiaIdArray,
																		List profileGalmetiaIdList, 
																		boolean isFragmentExist, 
																		TopFrame theTopFrame ,
																		StandardSearchParameters theStandardSearchParameters,
																		double peptideMass ,
																		int sg,
																		int sc,
																		int gg,
																		int cg,
																		int linear,
																		int profileNo,
																		GPQCPeptideInfo thePepInfo)
		{
			itsSimURL									=	simUrl;
			itsOutputPath									=	outputFilePath;
			itsSGProgressDlg								=	sgProgressBarDlg;
			itsPeptideSequence								=	pepSequence;
			itsGalmetiaMassArray								=	glyMassArr;
			itsGSiteArr									=	gsiteArr;
			itsGalmetiaIDArray								=	galmetiaIdArray;
			itsProfileGalmetiaIDList							=	profileGalmetiaIdList;
			itsObject										=	theObj;
			this.isFragmentExist								= 	isFragmentExist;
			// This writes the enclosing manager's frame field, so the frame used by the error
			// dialogs below is the one passed in here.
			GalmetiaManager.this.itsTopFrame 					= 	theTopFrame;
			itsStandardSearchParameters 					= 	theStandardSearchParameters;
			itsPeptideMass 									= 	peptideMass;
			itsSG 											= 	sg;
			itsSC 											= 	sc;
			itsGG											= 	gg;
			itsCG 											= 	cg;								
			itsLinear 										= 	linear;
			itsProfileNum									= 	profileNo;
			itsPepInfo										=	thePepInfo;
			// Saving all fragments is allowed only when all five fragment-type flags are 1. For
			// example, flags 1,1,1,1,0 turn it off. The report caller passes 1 for every flag.
			if(itsSG == 1 && itsSC == 1 && itsGG == 1 && itsCG == 1 && itsLinear == 1)
				isAllFragAvailableToSave					= true;
			else
				isAllFragAvailableToSave					= false;
								
		}
		
		private void execute(){
			
			int ionModeL;	
			//Check for availability of Fragments
			if(!isFragmentExist){
				// If the server fetch fails it returns null. execute() then stops before building
				// any fragments, and every getter returns null.
				itsObject = getGalmetiaFragmentsFromServer();
				if(itsObject == null)
					return;				
				itsFragmInfoDetail = itsObject;
			}else{
				// Fragments already exist, so a fresh array of the same length is used.
				// generateGalmetiaFragments fills each slot from the local-search response or from
				// itsObject.
				itsFragmInfoDetail = new FragmentInfoDetail[itsObject.length];
			}
			
			// This must run before the generator is built, because the generator takes
			// getGalmetiaFragInfoArray(), which only this step fills.
			generateGalmetiaFragments();
			// A failed request returns with the fragment array null, as a failed fetch does.
			if (itsFragmInfoDetail == null)
				return;
		
			ionModeL = itsStandardSearchParameters.getSelectedIonMode();
			// The ion mode is read from the search parameters here. This throws if those
			// parameters are null, and that exception reaches the report method's catch.
			itsGlycoPeptideFragmentGenerator = new GPQCGlycoPeptideFragmentGenerator(	itsStandardSearchParameters,
														itsGalmetiaMassArray,
														ionModeL, 
														getGalmetiaFragInfoArray(),
														itsGSiteArr,
														itsPeptideSequence,
														null,itsPeptideMass);
			generatePeptideFragments();
			generateGlycopeptideFragments();
		}
		
		private FragmentInfoDetail[] getGalmetiaFragmentsFromServer(){
			try{
				FragmentInfoDetail[] fragmentInfoDetailL = new FragmentInfoDetail[itsGalmetiaIDArray.length];
				for (int i = 0; i < itsGalmetiaIDArray.length; i++){
					int searchResultItemIdL =((Integer)itsProfileGalmetiaIDList.get(i)).intValue();
					double otherGalmetiaMassL = 0.0d;
					int secondGSiteItemIdL ; 
					int firstGSiteItemIdL ;
					
					//Mass of the galmetia at the other glycosylation site, if there are two
					if(itsProfileGalmetiaIDList.size()>1){
						if(i == 0){
							secondGSiteItemIdL =((Integer)itsProfileGalmetiaIDList.get(i+1)).intValue();
							otherGalmetiaMassL = getGalmetiaInfoModule().getGalmetiaMass(secondGSiteItemIdL);
						}else if(i == 1){
							firstGSiteItemIdL =((Integer)itsProfileGalmetiaIDList.get(i-1)).intValue();
							otherGalmetiaMassL = getGalmetiaInfoModule().getGalmetiaMass(firstGSiteItemIdL);
						}
					}										
					
					// Entries with a search item id of -1 or less stay null in the returned array.
					if(searchResultItemIdL >-1)
						fragmentInfoDetailL[i] = ManagerFactory.getGPQCManager().getFragmentInfoForReport( itsProfileNum,
																										itsGalmetiaIDArray[i],
																										searchResultItemIdL,
																										itsSG, itsSC, itsGG,
																										itsCG,itsLinear,
																										isAllFragAvailableToSave,
																										getFragSearchURL(searchResultItemIdL, itsGalmetiaIDArray[i], otherGalmetiaMassL));
		
				}
				return fragmentInfoDetailL;
			}catch(Exception theEx){
				theEx.printStackTrace();
			}
			return null;
		}
		
		private void generateGalmetiaFragments(){

			String filePathL = new StringBuilder()
								   .append(System.getProperty("user.dir"))
								   .append(System.getProperty("file.separator"))
								   .append(Utility.getTempFolderString())
								   .append(System.getProperty("file.separator")).toString();
			
			TxtBuilder txtBuilderL = new TxtBuilder();
			try{
				for (int i = 0; i < itsObject.length; i++){
					// Every pass rewrites the same request file name. The file is deleted after
					// upload, so entries must be processed one at a time.
					txtBuilderL.createGalmetiaFragmentRequestFile(new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".txt").toString());
					 
					//throws MalformedURLException if the URL is not valid
					URL url = new URL(itsSimURL);
					
					HttpURLConnection conL = null;					
					// Only the part before "?" is posted to. The configured URL must therefore
					// contain "?"; without it substring throws, and the outer catch abandons the
					// remaining entries.
					String simUrlL = itsSimURL.substring(0, itsSimURL.indexOf("?")).trim();
					url = new URL(simUrlL);
					if (ServerInfo.IS_HTTPS_PROTOCOL)
					{
						conL = (HttpsURLConnection) url.openConnection();
						((HttpsURLConnection) conL).setHostnameVerifier(new CustomHostnameVerifier());
					} else
					{
						conL = (HttpURLConnection) url.openConnection();
					}
					
					conL.setDoOutput(true);
					conL.setDoInput(true);
					conL.setRequestProperty("Content-Type", "text/xml");
					conL.setUseCaches(false);
					// The request body is the gzip-compressed request file, and the header tells
					// the local search the body is compressed.
					conL.setRequestProperty("Accept-Encoding", "txtcompress");
					conL.setRequestMethod("POST");
					
					//Create an instance of FileCompresser
					FileCompresser fileCompresserL = new FileCompresser();
					fileCompresserL.compressFileToGZip(new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".txt").toString(), new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".gzip").toString());
					
					OutputStream outputStreamL = conL.getOutputStream();
					byte[] byteL = fileCompresserL.getFile(new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".gzip").toString());
					outputStreamL.write(byteL);
					outputStreamL.flush();
					outputStreamL.close();
					
					File textFileL = new File(new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".txt").toString());
					File gzipFileL = new File(new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".gzip").toString());
					
					// The temporary text and gzip files are removed once the body has been sent.
					// This happens before the response is read, so a failed response leaves no
					// files behind.
					if(textFileL.exists())
						textFileL.delete();
					if(gzipFileL.exists())
						gzipFileL.delete();
						
					InputStream inputL = conL.getInputStream();
					
					// An empty response means the local search had no data, so the entry falls
					// back to the fragment info passed in for that position.
					if(conL.getContentLength() == 0){
						//executed when data is not available on server
						itsFragmInfoDetail[i] = itsObject[i];

						//getting linear fragments
						if(itsSC== 0 && itsCG == 0 && itsLinear == 1){
							itsFragmInfoDetail[i] = getLinearFragments(itsFragmInfoDetail[i]);
						}						
					}else{
						FragmentParser fragmentParserObjL = new FragmentParser();	
						String errorMsgL;
						try{
							// A parse failure is only printed and leaves this slot null. The
							// parser's error flag is still checked below.
							itsFragmInfoDetail[i] = fragmentParserObjL.parse(inputL);
						}catch(Exception theE){
							theE.printStackTrace();
						}
						/**Checking for Errors*/
						if(fragmentParserObjL.getIsError()){
							errorMsgL = fragmentParserObjL.getErrorMsg();
							// The expiry message key gets a panel with a hyperlink. Every other
							// key is shown as its bundle message text.
							if(errorMsgL.equalsIgnoreCase("ACT_EXPIRD_MSG")){
								JPanel msgPanelL = getHyperLinkLbl(errorMsgL);
								JOptionPane.showMessageDialog(itsTopFrame, msgPanelL, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							}else
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(errorMsgL), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}catch(Exception theEx){
				theEx.printStackTrace();
				itsFragmInfoDetail = null;
			}
		}
		
		private void generatePeptideFragments(){
			itsNTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateNTerminalFragments();
			itsCTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateCTerminalFragments();
		}
		
		private void generateGlycopeptideFragments(){
			itsGlycoPepFragVector = itsGlycoPeptideFragmentGenerator.getGlycoPeptideFragments();
		}
		
		private void disposeProgressBar(){
			if(itsFragmInfoDetail != null)
				itsSGProgressDlg.setProgressBarFinite();
			
			if(itsSGProgressDlg.getIsCheckBoxSelected())
				itsSGProgressDlg.dispose();				
		}
	
		public FragmentInfoDetail[] getGalmetiaFragInfoArray(){
			return itsFragmInfoDetail;
		}
		
		public Map getNTermPeptideFragInfo(){
			return itsNTermPepFragMap;
		}
		
		public Map getCTermPeptideFragInfo(){
			return itsCTermPepFragMap;
		}
		
		public Vector getGlycoPeptideFragInfo(){
			return itsGlycoPepFragVector;
		}

		private String getFragSearchURL(int searchResultItemId, String galmetiaId, double otherGalmetiaMassL) throws Exception {
			// itsProfileNum defaults to 0 unless it is set elsewhere in this class.
			int selectedProfileNoL = itsProfileNum;

			String userDefAdductCombinationStrL = "";
			// The adduct string is sent only when the option is on and data exists. Otherwise it
			// stays empty.
			if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch()
					&& itsStandardSearchParameters.getUserDefAdductCombinationData() != null) {
				userDefAdductCombinationStrL = itsStandardSearchParameters.getUserDefAdductCombinationData()
						.getParseableAdductString();
			}

			String chargeStateL = itsStandardSearchParameters.getSelectedChargedItem();
			// The passed-in galmetiaId is always replaced by the value looked up for
			// searchResultItemId, so the argument has no effect.
			galmetiaId = getGalmetiaInfoModule().getGalmetiaID_New(searchResultItemId);
			int ionModeL = itsStandardSearchParameters.getSelectedIonMode();
			int adductTypeL = itsStandardSearchParameters.getAdductType();
			double adductMassL = itsStandardSearchParameters.getAdductMass();
			String peptideSequenceL = itsPepInfo.getSequence();
			float peptideMassL = (float) itsPepInfo.getPeptideMass();
			int includeDerivativeL = getIncludeDerivative(searchResultItemId);
			int rcondNoL = ManagerFactory.getProfileManager().getR_ConditionNo(
					selectedProfileNoL);
			// Adds the other galmetia's mass, less 18.0095, to the peptide mass.
			if (otherGalmetiaMassL > 0) {
				peptideMassL = (float) (peptideMassL + (otherGalmetiaMassL - 18.0095));
			}
			// The reducing-terminal field is the adjusted peptide mass as text, so it always
			// matches peptideMassL.
			String selReducingTerminalL = new StringBuilder(String
					.valueOf(peptideMassL)).toString();
			String urlStrL = itsTopFrame.getServerInfoObj()
					.getFragmentSrchUrl(rcondNoL, galmetiaId, itsSG, itsSC,
							itsGG, itsCG, itsLinear, ionModeL,
							selReducingTerminalL, adductTypeL, adductMassL,
							peptideMassL, peptideSequenceL, includeDerivativeL,
							userDefAdductCombinationStrL, chargeStateL);
			// The path is the working directory, then the temp folder, ending in a file separator,
			// so the file name can be appended directly.
			String filePathL = new StringBuilder(String.valueOf(System
					.getProperty("user.dir"))).append(System
					.getProperty("file.separator")).append(Utility
					.getTempFolderString()).append(System
					.getProperty("file.separator")).toString();

			TxtBuilder txtBuilderL = new TxtBuilder();
			// The request file is written with the same values as the URL, so both describe the
			// same fragment search.
			txtBuilderL
					.createGalmetiaFragmentRequestFile(
							new StringBuilder(String.valueOf(filePathL))
									.append(
											FileBundle
													.getValue("FRAGEMENT_REQUEST_FILE_NAME"))
									.append(".txt").toString(), rcondNoL,
							galmetiaId, itsSG, itsSC, itsGG, itsCG, itsLinear,
							ionModeL, selReducingTerminalL, adductTypeL,
							adductMassL, peptideMassL, peptideSequenceL,
							includeDerivativeL, userDefAdductCombinationStrL,
							chargeStateL, null,0.0);

			Debug.println(urlStrL);

			return urlStrL;
		}

		/**
		 * Keeps only the fragments flagged as linear and renumbers them 1..n. The drawing vector
		 * and the cross-ring vector are parallel, so entry i of one belongs to entry i of the
		 * other. A null detail is returned unchanged.
		 */
		private FragmentInfoDetail getLinearFragments(
				FragmentInfoDetail theFragmentInfoDetail) {
			if (theFragmentInfoDetail == null) {
				return theFragmentInfoDetail;
			}
			// This copy is needed because the loop reads from it while the original drawing vector
			// is cleared and refilled in place below.
			Vector crossRingDrawingVectorL = new Vector(theFragmentInfoDetail
					.getCrossRingDrawingVector());
			Vector crossRingDataVectorL = new Vector();
			Vector crossRingVectorL = new Vector();
			Vector actualCrossRingVectorL = theFragmentInfoDetail
					.getCrossRingVector();
			// This is the running number of kept entries. With linear flags 1,0,1, the kept rows
			// are relabelled "1" and "2".
			int countL = 0;
			for (int i = 0; i < crossRingDrawingVectorL.size(); i++) {
				if (crossRingDrawingVectorL.elementAt(i) instanceof CrossRingFragmentInfo) {
					// The row for index i must exist in the cross-ring vector for every drawing
					// entry of these two types, or get(i) throws.
					Vector fragVectorL = (Vector) actualCrossRingVectorL.get(i);
					CrossRingFragmentInfo crossRingFragmentInfoL = (CrossRingFragmentInfo) crossRingDrawingVectorL
							.get(i);

					if (((CrossRingFragmentInfo) crossRingDrawingVectorL
							.elementAt(i)).getIsLinear() == 1) {
						crossRingDataVectorL.addElement(crossRingFragmentInfoL);
						countL++;
						// The first column of the kept row is overwritten with its new position.
						// Only rows that are kept are written to.
						fragVectorL.set(0, new StringBuilder(String
								.valueOf(countL)).toString());
						crossRingVectorL.addElement(fragVectorL);
					}

				}
				if (crossRingDrawingVectorL.elementAt(i) instanceof CrossRingGlycosidicFragmentInfo) {
					Vector fragVectorL = (Vector) actualCrossRingVectorL.get(i);
					CrossRingGlycosidicFragmentInfo crossRingFragmentInfoL = (CrossRingGlycosidicFragmentInfo) crossRingDrawingVectorL
							.get(i);

					if (((CrossRingGlycosidicFragmentInfo) crossRingDrawingVectorL
							.elementAt(i)).getCRIsLinear() == 1) {
						crossRingDataVectorL.addElement(crossRingFragmentInfoL);
						countL++;
						fragVectorL.set(0, new StringBuilder(String
								.valueOf(countL)).toString());
						crossRingVectorL.addElement(fragVectorL);
					}

				}
			}

			// The detail object is changed in place and also returned, so callers holding it see
			// only the linear fragments afterwards.
			if (theFragmentInfoDetail.getCrossRingDrawingVector().size() > 0) {
				theFragmentInfoDetail.getCrossRingDrawingVector()
						.removeAllElements();
			}
			theFragmentInfoDetail.getCrossRingDrawingVector().addAll(
					crossRingDataVectorL);
			// The cross-ring vector is replaced with a new one, unlike the drawing vector, which
			// keeps its identity.
			theFragmentInfoDetail.setCrossRingVector(crossRingVectorL);
			return theFragmentInfoDetail;
		}
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int theSearchType) {
		searchType = theSearchType;
	}

	public Map getTopRankedGlycansProfileNoMap(int theProfileNo, int theRankUpto) {
		return galmetiaInfoModule.getTopRankedGlycansProfileNoMap(
				theProfileNo, theRankUpto);
	}

	
	/**
	 * Performs the High Throughput Search(GPQC HTP and STP only) in a
	 * background Thread.
	 * 
	 * @param urlStr
	 * @param theManager
	 */
	public void highThroughputSearchByThread(final String urlStr,
			final GalmetiaManager theManager) {
		// The work runs off the calling thread. The progress dialog is shown after start(), so the
		// worker may already be updating it.
		Thread th = new Thread() {
			public void run() {
				HTPParameterZipperThread results = new HTPParameterZipperThread(
						profileDataMap, highParameters, sgProgressBarDlg, true);

				getTopFrame().getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("SAVING_PARAM_LBL"));
				results.execute();
				// These fields are read from the zipper results only after execute() returns.
				profileNoSet = results.getProfileNoSet();
				totalMbyZCount = results.getTotalMbyZCount();
				String zipFilePath = results.getZipFilePath();
				
				// Options 1 and 2 from the progress dialog skip the server analysis. Any other
				// value runs it.
				if (!(sgProgressBarDlg.getOption() == 2)
						&& !(sgProgressBarDlg.getOption() == 1)) {
					GalmetiaSrchAnalysisManager anaManager = new GalmetiaSrchAnalysisManager(
							getTopFrame(), urlStr, zipFilePath, theManager, 0);
					anaManager.performSearch(sgProgressBarDlg);
					// Here the field is assigned directly, while the standard search goes through
					// the setter.
					errorFlagStatus = anaManager.isSearchWorking();
				}
			}
		};

		th.start();
		sgProgressBarDlg.showSGProgressBarDlg();
	}

	/**
	 * Starts a Background Thread on which the Actual Search of the Galmetia
	 * Modules gets started.
	 */
	public void startSearchByThread(final int theProfileNo,
			final StandardSearchParameters theParam, final String theUrlString,
			final GalmetiaManager theManager) {
		Thread th = new Thread() {
			public void run() {
				// The parameter document comes from the progress task after execute() finishes,
				// and it is handed to the analysis step.
				SGProgressBarClass results = new SGProgressBarClass(
						theProfileNo, theParam, sgProgressBarDlg);

				results.execute();
				getTopFrame().getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("SAVING_PARAM_LBL"));
				Document xmlDocumentObjectL = results.getDocObj();
				// Options 1 and 2 skip the analysis, and then the dialog is not disposed here.
				if (!(sgProgressBarDlg.getOption() == 2)
						&& !(sgProgressBarDlg.getOption() == 1)) {
					GalmetiaSrchAnalysisManager anaManager = new GalmetiaSrchAnalysisManager(
							getTopFrame(), theUrlString, xmlDocumentObjectL,
							theManager, 0);
					anaManager.performSearch(sgProgressBarDlg);
					// The dialog is closed only if it is still showing, before the error flag is
					// recorded.
					if (sgProgressBarDlg.isShowing()) {
						sgProgressBarDlg.dispose();
					}
					setErrorFlagStatus(anaManager.isSearchWorking());
				}
			}
		};
		th.start();
		sgProgressBarDlg.showSGProgressBarDlg();
	}

	/**
	 * The dialog text lists the names of the related profiles, separated by commas. Each element
	 * must be a non-null Integer, because unboxing a null throws.
	 */
	private void showErrorLogForGSearch(List listOfQuantitationNodesList,
			int selectedNodeNumber) {
		String relatedProfileNameStrL = "";
		for (Iterator iterator = listOfQuantitationNodesList.iterator(); iterator
				.hasNext();) {
			int profileNoL = (Integer) iterator.next();
			// The first name gets a leading space and later ones get ", " before them. For "A" and
			// "B" this gives " A, B", which trim() turns into "A, B".
			if (!relatedProfileNameStrL.isEmpty()) {
				relatedProfileNameStrL = new StringBuilder(String
						.valueOf(relatedProfileNameStrL))
						.append(", ")
						.append(ManagerFactory.getProfileManager()
								.getProfileName(profileNoL)).toString();
			} else {
				relatedProfileNameStrL = new StringBuilder(String
						.valueOf(relatedProfileNameStrL))
						.append(" ")
						.append(ManagerFactory.getProfileManager()
								.getProfileName(profileNoL)).toString();
			}
		}
		String selectedNodeNameL = ManagerFactory.getProfileManager()
				.getProfileName(selectedNodeNumber);
		String messageL = new StringBuilder(String.valueOf(MSGBundle
				.getValue("GALMETIA_SEARCH_COND_1")))
				.append(selectedNodeNameL)
				.append(MSGBundle.getValue("GALMETIA_SEARCH_COND_2"))
				.append("\"").append(relatedProfileNameStrL.toString().trim())
				.append("\".\n")
				.append(MSGBundle.getValue("GALMETIA_SEARCH_COND_3"))
				.append("\"").append(relatedProfileNameStrL.toString().trim())
				.append("\"")
				.append(MSGBundle.getValue("GALMETIA_SEARCH_COND_4")).toString();
		// Type 0 is JOptionPane.ERROR_MESSAGE.
		JOptionPane.showMessageDialog(this.getTopFrame(), messageL,
				PApplication.APP_TITLE, 0);
		// Cursor type 0 is the default cursor. It is reset on both the frame and the tabbed pane
		// after the message.
		getTopFrame().setCursor(new Cursor(0));
		TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(0));
	}

	/**
	 * Starts a Thread that saves the Process ID
	 * 
	 * @param processId
	 * @param errorCodeNo
	 * @param errorMsg
	 */
	public void saveProcessIDByThread(final double processId,
			final int errorCodeNo, final String errorMsg) {
		// The save runs in the background. The dialog is disposed only if it is still visible when
		// the save returns.
		Thread th = new Thread() {
			public void run() {
				saveProcessID(processId, errorCodeNo, errorMsg, sgProgressBarDlg);
				if (sgProgressBarDlg.isVisible()) {
					sgProgressBarDlg.dispose();
				}
			}
		};
		th.start();
	}

	

	public double getHTPGPQAOnlyEditRetentionTime() {
		return htpGpQaOnlyEditRetentionTime;
	}

	public void addHTPReportTemplate(String templateName, GenerateReportParam generateReportParam) {
		galmetiaInfoModule.addHTPReportTemplate(templateName, generateReportParam);
	}

	public void deleteHTPReportTemplate(String templateNameToBeEdited) {
		galmetiaInfoModule.deleteHTPReportTemplate(templateNameToBeEdited);
	}

	public List getHTPReportTemplateNamesList() {
		return galmetiaInfoModule.getHTPReportTemplateNamesList();
	}

	public Map getHTPReportTemplateNameParamMap() {
		return galmetiaInfoModule.getHTPReportTemplateNameParamMap();
	}
	
	/**
	 * Returns the User Notes associated with the Search Result Item Ids 
	 * 
	 * @param searchresultItemId
	 * @return getGalmetiaUserNote for the Search Results
	 */
	public String getGalmetiaUserNote(int searchresultItemId){
		return galmetiaInfoModule.getGalmetiaUserNote(searchresultItemId);
	}
	
	/**
	 * Sets the User rank to the Glycans for the Associated ProfileGalmetia 
	 * 
	 * @param profileGalmetiaId
	 * @param rank
	 */
	public void setGalmetiaUserRank(int profileGalmetiaId, int rank) {
		galmetiaInfoModule.setGalmetiaUserRank(profileGalmetiaId, rank);
	}
	
	/**
	 * Sets the User Note to the Glycans for the Associated ProfileGalmetia 
	 * 
	 * @param profileGalmetiaId
	 * @param note
	 */
	public void setGalmetiaUserNote(int profileGalmetiaId, String note) {
		galmetiaInfoModule.setGalmetiaUserNote(profileGalmetiaId, note);
	}

	public void overrideGalmetiaID(int searchresultItemId, String id) {
		searchResultsModule.overrideGalmetiaID(searchresultItemId, id);
	}

	public ExportGalmetiaDetails getGalmetiaInfo(int galmetiaDBId) {
		return galmetiaInfoModule.getGalmetiaInfo(galmetiaDBId);
	}

	/**
	 * get last search parameter type from lastSearchParamsModule
	 * 
	 * @param searchKey
	 * 
	 * @return int
	 */
	public int getParamType(int searchKey) {
		return lastSearchParamsModule.getParamType(searchKey);
	}

	/**
	 * get LCMS Data Analysis Parameter from searchParamsModule
	 * 
	 * @param profileNo
	 * @param searchType
	 * 
	 * @return LCMSDataAnalysisParameter
	 */
	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter(int profileNo, int searchType) {
		return searchParamsModule.getLCMSDataAnalysisParameter(profileNo, searchType);
	}
	
	/**
	 * get Search Parameters from searchParamsModule
	 * 
	 * @param profileNo
	 * @param searchType
	 * 
	 * @return StandardSearchParameters
	 */
	public StandardSearchParameters getSearchParameters(int profileNo, int searchType) {
		return searchParamsModule.getSearchParameters(profileNo, searchType);
	}
	
	/**
	 * get CEFExportGalmetiaInfo from galmetiaInfoModule
	 * 
	 * @param profileGalmetiaIdExportCefGalmetiaDataObjMap
	 * @param getGalmetiaInfoQuery
	 * @param getOtherDbInfoQuery
	 */
	public void getCEFExportGalmetiaInfo(Map profileGalmetiaIdExportCefGalmetiaDataObjMap,
			String getGalmetiaInfoQuery, String getOtherDbInfoQuery) {
		galmetiaInfoModule.getCEFExportGalmetiaInfo(profileGalmetiaIdExportCefGalmetiaDataObjMap,getGalmetiaInfoQuery, getOtherDbInfoQuery);
	}
	
	/**
	 * get ExportGalmetiaInfo from galmetiaInfoModule
	 * 
	 * @param profGalmetiaId
	 * @param isForSecondGlycoSiteSearch
	 */
	public ExportGalmetiaDetails getExportGalmetiaDetails(int profGalmetiaId,
			boolean isForSecondGlycoSiteSearch) {
		return galmetiaInfoModule.getExportGalmetiaDetails(profGalmetiaId,isForSecondGlycoSiteSearch);
	}
	
	/**
	 * get Galmetia Info from galmetiaInfoModule
	 * 
	 * @param profGalmetiaId
	 */
	public GalmetiaInfo getAllGalmetiaInfo(int profGalmetiaId) {
		return galmetiaInfoModule.getAllGalmetiaInfo(profGalmetiaId);
	}
	
	/**
	 * Gets Galmetia Mass from galmetiaInfoModule
	 * 
	 * @param profGalmetiaId
	 * @returns galmetia mass
	 */
	public double getCompGalmetiaMass(int profGalmetiaId) {
		return galmetiaInfoModule.getCompGalmetiaMass(profGalmetiaId);
	}
	
	/**
	 * get Galmetia Mass from galmetiaInfoModule
	 * 
	 * @param secondGSiteItemId
	 */
	public double getGalmetiaMass(int secondGSiteItemId) {
		return galmetiaInfoModule.getGalmetiaMass(secondGSiteItemId);
	}
	
	/**
	 * This delegates to the module's lookup by item id. The two getGalmetiaID overloads below use
	 * other module methods.
	 */
	public String getGalmetiaID_New(int id) {
		return galmetiaInfoModule.getGalmetiaID_New(id);
	}
	
	/**
	 * get Galmetia Info Structure from galmetiaInfoModule
	 * 
	 * @param id
	 * @param defaultFragId
	 */
	public StructureInfoDetail getGalmetiaStructureInfoForHighThroughputReport(
			int id, int defaultFragId) throws SQLException {
		return galmetiaInfoModule.getGalmetiaStructureInfoForHighThroughputReport(id, defaultFragId);
	}

	
	/**
	 * Method used to get the total fragment count of Single Glycosidic, Single
	 * Cross Ring, Multiple Glycosidic, Multiple Cross Ring from galmetiaInfoModule 
	 * 
	 * @param searchResultItemId
	 * @param fragType
	 */
	public int getFragCount(int searchResultItemId, String fragType) {
		return galmetiaInfoModule.getFragCount(searchResultItemId, fragType);
	}

	/**
	 * get Sequence Search Parameters from searchParamsModule 
	 * 
	 * @param profileNo
	 */
	public SequenceSearchParameter getSeqSearchParameters(int profileNo) {
		return searchParamsModule.getSeqSearchParameters(profileNo);
	}
	
	/**
	 * Gets Structure Based Parameters from searchParamsModule 
	 * 
	 * @param profileNo
	 */
	public SequenceSearchParameter getSearchParametersForStructureSeq(int profileNo) {
		return searchParamsModule.getSearchParametersForStructureSeq(profileNo);
	}
	
	/**
	 * Gets func nodes from galmetiaInfoModule 
	 * 
	 * @param profGalmetiaId
	 */
	public String getFuncNodes(int profGalmetiaId) {
		return galmetiaInfoModule.getFuncNodes(profGalmetiaId);
	}
	
	/**
	 * Get galmetiaInfo List from galmetiaInfoModule 
	 * 
	 * @param selectedProfileNo
	 * @param columnNames
	 * @param conditionsWhereObj
	 * @param theReportParams
	 */
	public List<GalmetiaInfo> getProfileSearchedGlycansInfoList(int selectedProfileNo,
			String columnNames, String conditionsWhereObj, GenerateReportParam theReportParams) {
		return galmetiaInfoModule.getProfileSearchedGlycansInfoList(selectedProfileNo, columnNames, conditionsWhereObj,theReportParams);
	}
	
	/**
	 * Add Search ParameterInfo to searchParamsModule 
	 * 
	 * @param searchKey
	 * @param searchParams
	 * @param paramType
	 */
	public void addSearchParameterInfo(Integer searchKey, StandardSearchParameters searchParams,
			int paramType) {
		searchParamsModule.addSearchParameterInfo(searchKey, searchParams, paramType);
	}
	
	
	/**
	 * Add Last Search ParameterInfo to lastSearchParamsModule 
	 * 
	 * @param searchKey
	 * @param paramType
	 */
	public void addLastSearchParameterInfo(Integer searchKey, int paramType) {
		lastSearchParamsModule.addLastSearchParameterInfo(searchKey, paramType);
	}
	
	/**
	 * Update Search Result Parameter in lastSearchParamsModule 
	 * 
	 * @param searchKey
	 * @param paramType
	 */
	public void updateResultSearchParameters(Integer searchKey, int paramType) {
		lastSearchParamsModule.updateResultSearchParameters(searchKey, paramType);
	}
	
	/**
	 * get User GalmetiaId from galmetiaInfoModule 
	 * 
	 * @param searchKey
	 */
	public String getUserGalmetiaID(int searchKey) {
		return galmetiaInfoModule.getUserGalmetiaID(searchKey);
	}

	/**
	 * get Rename GlyID Scope from SearchResultsModule 
	 * 
	 * @param clickedNodeItemId
	 */
	public int getRenameGlyIDScope(int clickedNodeItemId) {
		return searchResultsModule.getRenameGlyIDScope(clickedNodeItemId);
	}
	
	/**
	 * check Rename GlyIDScop from searchResultsModule 
	 * 
	 * @param clickedNodeItemId
	 */
	public boolean checkRenameGlyIDScope(int clickedNodeItemId) {
		return searchResultsModule.checkRenameGlyIDScope(clickedNodeItemId);
	}
	
	/**
	 * set GlyIDScope to searchResultsModule 
	 * 
	 * @param clickedNodeItemId
	 * @param selectedindex
	 * @param string
	 */
	public void setGalmetiaIDScope(int clickedNodeItemId, int selectedindex, String string) {
		searchResultsModule.setGalmetiaIDScope(clickedNodeItemId, selectedindex, string);
	}
	
	/**
	 * Method used to add peptide fragments into peptideFragmentInfoModule
	 * @param searchResultItemId
	 * @param peObj
	 * @throws SQLException
	 */
	public void addPepFragInfo(int searchResultItemId, PeptideFragment peObj)

	throws SQLException {
		peptideFragmentInfoModule.addPepFragInfo(searchResultItemId, peObj);
	}
	
	/**
	 * Method used to get peptide fragments from peptideFragmentInfoModule
	 * @param itemID
	 */
	public PeptideFragment getPepFragInfo(int itemID) {
		return peptideFragmentInfoModule.getPepFragInfo(itemID);

	}
	
	/**
	 * Method used to get galmetiaID from galmetiaInfoModule
	 * @param itemID
	 */
	public String getGalmetiaID(int itemID){
		return galmetiaInfoModule.getGalmetiaID(itemID);
	}

	/**
	 * Method used to get galmetiaID from galmetiaInfoModule
	 * @param galmetiaID
	 */
	public String getGalmetiaID(String galmetiaID) {
		return galmetiaInfoModule.getGalmetiaID(galmetiaID);
	}
	
	/**
	 * Method used to set Delete Search Param into galmetiaInfoModule
	 * @param theIsDelete
	 */
	public void setIsDeleteSearchParam(boolean theIsDelete) {
		// This sets a static value on GalmetiaInfoModule, so it affects all users of that class, not
		// just this manager.
		GalmetiaInfoModule.setIsDeleteSearchParam(theIsDelete);
	}

	/**
	 * Method used to add Process to highThroughPutProcessModule
	 * @param processID
	 * @param gpqcHtpSearch
	 */
	public int addProcess(double processID, int gpqcHtpSearch) {
		return highThroughPutProcessModule.addProcess(processID, gpqcHtpSearch);
	}

	/**
	 * Method used to add the Fragment Information Detail for the Curresponding Item Id of Search
	 * Result Module to fragmentDetailInfoModule
	 * 
	 * @param searchResultItemId
	 * @param fragInfoObj
	 * @throws SQLException
	 */
	public void addFragInfo(int searchResultItemId,
			FragmentInfoDetail fragInfoObj) throws SQLException {
		fragmentDetailInfoModule.addFragInfo(searchResultItemId, fragInfoObj);
	}
	
	/**
	 * Method used to Find the Fragment Information Detail for the Curresponding Item Id of Search
	 * Result Module from fragmentDetailInfoModule
	 * 
	 * @param searhResultItemId
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int searhResultItemId) {
		return fragmentDetailInfoModule.getFragmentInfoDetailObj(searhResultItemId);
	}

	/**
	 * Method used to Find the Fragment Information Detail for the Curresponding Item Id of Search
	 * Result Module from fragmentDetailInfoModule
	 * 
	 * @param searchResultItemId
	 * @param isIncludeSingleGlycoFrag
	 * @param isIncludeSingleCrossRingFrag
	 * @param isIncludeMultipleGlycoFrag
	 * @param isIncludeMultipleCrossRingFrag
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int searchResultItemId,
			int isIncludeSingleGlycoFrag, int isIncludeSingleCrossRingFrag,
			int isIncludeMultipleGlycoFrag, int isIncludeMultipleCrossRingFrag) {
		return fragmentDetailInfoModule.getFragmentInfoDetailObj(searchResultItemId,
				isIncludeSingleGlycoFrag, isIncludeSingleCrossRingFrag, isIncludeMultipleGlycoFrag,
				isIncludeMultipleCrossRingFrag);
	}
	
	/**
	 * Method used to Find the Fragment Information Detail for the Curresponding Item Id of Search
	 * Result Module from fragmentDetailInfoModule
	 * 
	 * @param searchResultItemId
	 * @param defaultFragId
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int searchResultItemId ,
			int defaultFragId) {
		return fragmentDetailInfoModule.getFragmentInfoDetailObj(searchResultItemId, defaultFragId);
	}

	public List getMSnChainIDDetails(int profileGalmetiaId) {
		return msnFragmentDetailsModule.getMSnChainIDDetails(profileGalmetiaId);
	}

	public double getGalmetiaPrecIonMZ(int profileGalmetiaId) {
		return galmetiaInfoModule.getGalmetiaPrecIonMZ(profileGalmetiaId);
	}

	/**
	 * Removes one MSn fragment from every place it is stored: the MSn detail row for the chain,
	 * then node rows, edge rows and fragment detail rows keyed by galmetia and fragment id. Nothing
	 * here makes the four calls atomic, so a failure partway leaves the earlier deletions in
	 * place.
	 */
	public void deleteMSnFragDetails(int profileGalmetiaId, int fragId,
			int chainId) {

		msnFragmentDetailsModule.deleteMSnFragDetails(profileGalmetiaId, fragId,
				chainId);
		// Node and edge rows are keyed by galmetia and fragment only, not chain, so these removals
		// cover the fragment on every chain.
		nodeInfoModule.deleteFromNodeInfo(profileGalmetiaId, fragId);
		edgeInfoModule.deleteFromEdgeInfo(profileGalmetiaId, fragId);
		fragmentDetailInfoModule.deleteFromFragDetailInfo(profileGalmetiaId,
				fragId);
	}

	public boolean isProfileAssociatedInMSn(int selectedNodeNumber) {
		return msnFragmentDetailsModule
				.isProfileAssociatedInMSn(selectedNodeNumber);
	}

	/**
	 * Overload of the boolean form: it takes a list and a set of related profile numbers and
	 * returns a Set, despite the is-prefix.
	 */
	public Set isProfileAssociatedInMSn(List tempList,
			Set<Integer> relatedProfileNumberSet) {
		return msnFragmentDetailsModule.isProfileAssociatedInMSn(tempList,
				relatedProfileNumberSet);
	}

	/**
	 * The static delete-search-param flag on GalmetiaInfoModule decides whether this call keeps the
	 * stored search parameters. When the flag is false, both the current and the last-used
	 * parameters for the profile are deleted. When it is true, they are kept and the flag is
	 * reset, so it affects only this one call and later calls delete again. Because the flag is
	 * static, it is shared by all callers and threads.
	 */
	public void deleteSrchResults(int profileNumber) {
		searchResultsModule.deleteSrchResults(profileNumber);
		if (!GalmetiaInfoModule.getIsDeleteSearchParam()) {
			deleteFromSearchParameters(profileNumber);
			deleteFromLastSearchParameters(profileNumber);
		} else {
			// Reset before the final delete, so a set flag is consumed even if the following call
			// throws.
			GalmetiaInfoModule.setIsDeleteSearchParam(false);
		}
		// Always runs, whichever branch was taken; 0 is passed as the second argument unchanged.
		searchResultsModule.deleteSrchResultsFromSearchResults(profileNumber, 0);

	}

	/**
	 * Only this lookup declares SQLException; most other search-result calls here declare nothing.
	 */
	public boolean isSearchResultsExist(int profileGalmetiaId)
			throws SQLException {
		return searchResultsModule.isSearchResultsExist(profileGalmetiaId);
	}

	public List getPercentageMatches(int profileGalmetiaId) {
		return galmetiaInfoModule.getPercentageMatches(profileGalmetiaId);
	}

	public int getBaseProfileGalmetiaID(int profileNo) {
		return searchResultsModule.getBaseProfileGalmetiaID(profileNo);
	}

	public boolean getIsFragExist(int key) {
		return fragmentParentMassMzInfoModule.getIsFragExist(key);
	}

	public String getGalmetiaSequence(int profileGalmetiaId) {
		return galmetiaInfoModule.getGalmetiaSequence(profileGalmetiaId);
	}

	/**
	 * searchOption is forwarded as given, and the module decides how it is stored.
	 */
	public void addStandSearchParameterInfo(int profileNo,
			StandardSearchParameters structureFragmentParameter,
			int searchOption) {
		searchParamsModule.addStandSearchParameterInfo(profileNo,
				structureFragmentParameter, searchOption);
	}

	/**
	 * The parameter spelled dafaultparam is passed on unchanged; the returned int is the module's
	 * result.
	 */
	public int addStructDetails(int selStructureNo,
			List galmetiaList, int dafaultparam, boolean isImageEdited) {
		return galmetiaInfoModule.addStructDetails(selStructureNo, galmetiaList,
				dafaultparam,isImageEdited);
	}

	/**
	 * Overload keyed by a single key. The four-argument form further down also takes fragment id
	 * and MS level, and it declares Exception rather than SQLException.
	 */
	public void addFragmentInfoDetails(int key, FragmentInfoDetail fragmentDetailInfoObj)
			throws SQLException { 
		fragmentDetailInfoModule.addFragmentInfoDetails(key,
				fragmentDetailInfoObj);
	}

	public void updateParentInfo(int profileGalmetiaId,
			String versionNo, String peptideDatabaseVersion) {
		galmetiaInfoModule.updateParentInfo(profileGalmetiaId, versionNo,
				peptideDatabaseVersion);
	}

	/**
	 * Method name starts with a capital letter, matching the module method it calls; the six
	 * counts are forwarded in the same order.
	 */
	public void UpdateFragCountForStruc(int profileGalmetiaId, int linear,
			int crLinear, int glyFragListSize, int crossFragListSize,
			int glyGlyFragListSize, int crossGlyFragListSize) {
		galmetiaInfoModule.UpdateFragCountForStruc(profileGalmetiaId, linear,
				crLinear, glyFragListSize, crossFragListSize, glyGlyFragListSize,
				crossGlyFragListSize);
	}

	/**
	 * Resolves through the search results module, while isGalmetiaIDTemp below asks the new-galmetia
	 * module about the same pair of ids.
	 */
	public int getProfileGalmetiaId(int selStructureNo, int profileGalmetiaId) {
		return searchResultsModule.getProfileGalmetiaId(selStructureNo,
				profileGalmetiaId);
	}
 
	public boolean isGalmetiaIDTemp(int selStructureNo, int profileGalmetiaId) {
		return saveNewGalmetiaInfoModule.isGalmetiaIDTemp(selStructureNo,
				profileGalmetiaId);
	}

	public int getGalmetiaNo(int profileGalmetiaId) {
		// Delegates to getGalmetia_No; only the name differs.
		return searchResultsModule.getGalmetia_No(profileGalmetiaId);
	}

	public void updateGalmetia(int key, GalmetiaInfo galmetiaInfo) {
		galmetiaInfoModule.updateGalmetia(key, galmetiaInfo);

	}

	public void removePreResults(int selStructureNo) {
		saveNewGalmetiaInfoModule.removePreResults(selStructureNo);
	}

	public StandardSearchParameters getMSnFragmentSearchParameters(
			int profileGalmetiaId, int parentFragId) {
		return msnFragmentDetailsModule.getMSnFragmentSearchParameters(
				profileGalmetiaId, parentFragId);
	}

	public Map getGalmetiaAndFragment_NodeNoMap() {
		return galmetiaInfoModule.getGalmetiaAndFragment_NodeNoMap();
	}

	public void addStructureInfo(StructureInfoDetail structureInfoDetail,
			int profileGalmetiaId, int fragId) throws SQLException {
		galmetiaInfoModule.addStructureInfo(structureInfoDetail, profileGalmetiaId,
				fragId);
	}

	public ParsedGalmetiaInfo getParsedGalmetiaInfo_Complete(int profileGalmetiaId)
			throws SQLException {
		return galmetiaInfoModule.getParsedGalmetiaInfo_Complete(profileGalmetiaId);
	}

	/**
	 * The node and edge number lists select the part of the structure that belongs to the fragment
	 * under parentFragId.
	 */
	public ParsedGalmetiaInfo getParsedGalmetiaInfo_ForFragment(
			int profileGalmetiaId, int parentFragId, List fragmentNodeNoList,
			List fragmentEdgeNoList) throws SQLException {
		return galmetiaInfoModule.getParsedGalmetiaInfo_ForFragment(profileGalmetiaId,
				parentFragId, fragmentNodeNoList, fragmentEdgeNoList);
	}

	/**
	 * The next fragment id comes from fragment detail rows, so deleteMSnFragDetails affects what
	 * it returns.
	 */
	public int getNextMSnFragID(int profileGalmetiaId) {
		return fragmentDetailInfoModule.getNextMSnFragID(profileGalmetiaId);
	}

	public Map getDeltaMassMap(int profileGalmetiaId, int fragId) {
		return nodeInfoModule.getDeltaMassMap(profileGalmetiaId, fragId);
	}

	public boolean isFragmentExistsAsParent(int profileGalmetiaId, int fragId) {
		return msnFragmentDetailsModule.isFragmentExistsAsParent(
				profileGalmetiaId, fragId);
	}

	public void addFragmentInfoDetails(int profileGalmetiaId,
			FragmentInfoDetail fragmentInfoDetail, int fragId, int msLevel)
			throws Exception {
		fragmentDetailInfoModule.addFragmentInfoDetails(profileGalmetiaId,
				fragmentInfoDetail, fragId, msLevel);
	}

	public void addMSnFragmentDetails(MSnFragmentDetails fragDetail) {
		msnFragmentDetailsModule.addMSnFragmentDetails(fragDetail);
	}

	public double getPeptideMatch(int profileGalmetiaId) {
		return galmetiaInfoModule.getPeptideMatch(profileGalmetiaId);
	}

	public void updatePercentageMatch(String percentageMatch1,
			String percentageMatch2, String percentageMatch3,
			String percentageMatch4, String percentageMatchValue,
			int profileGalmetiaId) {
		galmetiaInfoModule.updatePercentageMatch(percentageMatch1,
				percentageMatch2, percentageMatch3, percentageMatch4,
				percentageMatchValue, profileGalmetiaId);
	}

	public int getIncludeDerivative(int searchResultItemId) {
		return galmetiaInfoModule.getIncludeDerivative(searchResultItemId);
	}

	public StructureInfoDetail getGalmetiaStructureInfo(int searchResultItemId,
			int fragmentId) throws SQLException {
		return galmetiaInfoModule.getGalmetiaStructureInfo(searchResultItemId,
				fragmentId);
	}

	public Map addGalmetiaInfo_ForKnownG_Pep(int glycoPeptideNodeNo,
			List galmetiaInfoList) {
		return galmetiaInfoModule.addGalmetiaInfo_ForKnownG_Pep(glycoPeptideNodeNo,
				galmetiaInfoList);
	}

	public int getProfileGalmetiaIDByGalmetiaNo(int highThroughputProfileNo,
			int galmetiaNo) {
		return searchResultsModule.getProfileGalmetiaIDByGalmetiaNo(
				highThroughputProfileNo, galmetiaNo);
	}

	public GalmetiaInfo getGalmetiaInfo(int peptideProfileGalmetiaId1,
			String selectedColumnNamesString,
			GenerateReportParam generateReportParam) {
		return galmetiaInfoModule.getGalmetiaInfo(peptideProfileGalmetiaId1,
				selectedColumnNamesString, generateReportParam);
	}

	/**
	 * Returns a live JDBC ResultSet; the caller owns it and must close it and its statement.
	 */
	public ResultSet getHighestScoreMSMSResultsRow(int msProfileNo) {
		return galmetiaInfoModule.getHighestScoreMSMSResultsRow(msProfileNo);
	}

	public Map addGalmetia_ForSelMSComposition_Pep(int glycoPeptideNodeNo,
			ArrayList tempList, ArrayList profileGlyIdList) {
		return galmetiaInfoModule.addGalmetia_ForSelMSComposition_Pep(
				glycoPeptideNodeNo, tempList, profileGlyIdList);
	}

	public Vector getLCMSSearchResultsVectorforMSMS(int lcmsSearchNodeNo,
			int onPanel) {
		return galmetiaInfoModule.getLCMSSearchResultsVectorforMSMS(
				lcmsSearchNodeNo, onPanel);
	}

	/**
	 * The Peal spelling in the method name matches the module method and must stay as it is for
	 * the call to resolve.
	 */
	public Vector getLCMSSearchResultsVectorforPealListNode(
			int lcmsSearchNodeNo, String selectedNodePeakListName,
			String sortByOption, String thenByOption, String orderOption,
			boolean isPeptideAvailableInPeakListResults) {
		return galmetiaInfoModule.getLCMSSearchResultsVectorforPealListNode(
				lcmsSearchNodeNo, selectedNodePeakListName, sortByOption,
				thenByOption, orderOption, isPeptideAvailableInPeakListResults);
	}

	public Vector getLCMSSearchResultsVectorforMSMSExport(
			int lcmsSearchNodeNo, String selectedNodePeakListName,
			String exportOption, String sortByOption, String thenByOption,
			String orderOption) {
		return galmetiaInfoModule.getLCMSSearchResultsVectorforMSMSExport(
				lcmsSearchNodeNo, selectedNodePeakListName, exportOption,
				sortByOption, thenByOption, orderOption);
	}

	/**
	 * Same dafaultparam spelling as in addStructDetails.
	 */
	public void deleteTempResults(int structureNo, int dafaultparam) {
		saveNewGalmetiaInfoModule.deleteTempResults(structureNo, dafaultparam);

	}

	/**
	 * Also called from deleteSrchResults when the shared flag is false.
	 */
	public void deleteFromLastSearchParameters(int structureNumber) {
		lastSearchParamsModule.deleteFromLastSearchParameters(structureNumber);
	}

	public void deleteFromSearchParameters(int structureNumber) {
		searchParamsModule.deleteFromSearchParameters(structureNumber);

	}

	public GalmetiaDrawingAttributes getGalmetiaDrawingAttributes() {
		return galmetiaDrawingAttributes;
	}

	public void setGalmetiaDrawingAttributes(
			GalmetiaDrawingAttributes galmetiaDrawingAttributes) {
		this.galmetiaDrawingAttributes = galmetiaDrawingAttributes;
	}

	public GalmetiaInfoModule getGalmetiaInfoModule() {
		return galmetiaInfoModule;
	}

	public void setGalmetiaInfoModule(GalmetiaInfoModule galmetiaInfoModule) {
		this.galmetiaInfoModule = galmetiaInfoModule;
	}

	public SearchParamsModule getSearchParamsModule() {
		return searchParamsModule;
	}

	public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
		this.searchParamsModule = searchParamsModule;
	}

	public MSNFragmentDetailsModule getMsnFragmentDetailsModule() {
		return msnFragmentDetailsModule;
	}

	public void setMsnFragmentDetailsModule(
			MSNFragmentDetailsModule msnFragmentDetailsModule) {
		this.msnFragmentDetailsModule = msnFragmentDetailsModule;
	}

	public HighThroughPutProcessModule getHighThroughPutProcessModule() {
		return highThroughPutProcessModule;
	}

	public void setHighThroughPutProcessModule(
			HighThroughPutProcessModule highThroughPutProcessModule) {
		this.highThroughPutProcessModule = highThroughPutProcessModule;
	}

	public PeptideFragmentInfoModule getPeptideFragmentInfoModule() {
		return peptideFragmentInfoModule;
	}

	public void setPeptideFragmentInfoModule(
			PeptideFragmentInfoModule peptideFragmentInfoModule) {
		this.peptideFragmentInfoModule = peptideFragmentInfoModule;
	}

	public FragmentDetailInfoModule getFragmentDetailInfoModule() {
		return fragmentDetailInfoModule;
	}

	public void setFragmentDetailInfoModule(
			FragmentDetailInfoModule fragmentDetailInfoModule) {
		this.fragmentDetailInfoModule = fragmentDetailInfoModule;
	}

	public void setFragmentParentMassMBZInfoModule(
			FragmentParentMassMBZInfoModule fragmentParentMassMzInfoModule) {
		this.fragmentParentMassMzInfoModule = fragmentParentMassMzInfoModule;
	}

	public GalmetiaOtherInfoModule getGalmetiaOtherInfoModule() {
		return galmetiaOtherInfoModule;
	}

	public void setGalmetiaOtherInfoModule(
			GalmetiaOtherInfoModule galmetiaOtherInfoModule) {
		this.galmetiaOtherInfoModule = galmetiaOtherInfoModule;
	}

	public NodeInfoModule getNodeInfoModule() {
		return nodeInfoModule;
	}

	public void setNodeInfoModule(NodeInfoModule nodeInfoModule) {
		this.nodeInfoModule = nodeInfoModule;
	}

	/**
	 * Two overloads: one takes search result item ids as an int array, the other takes profile
	 * galmetia ids as a list; both can throw Exception.
	 */
	public FragmentInfoDetail[] getGalmetiaFragInfo(int[] theSearchResultItemID) throws Exception {
		return fragmentDetailInfoModule.getGalmetiaFragInfo(theSearchResultItemID);
	}

	public EdgeInfoModule getEdgeInfoModule() {
		return edgeInfoModule;
	}

	public void setEdgeInfoModule(EdgeInfoModule edgeInfoModule) {
		this.edgeInfoModule = edgeInfoModule;
	}

	/**
	 * Takes a string galmetia id, unlike the int-based lookups above.
	 */
	public int getProfileGalmetiaID(String galmetiaID) {
		return searchResultsModule.getProfileGalmetiaID(galmetiaID);
	}

	public Vector getGalmetiaExportVector(int profilePepId) {
		return galmetiaInfoModule.getGalmetiaExportVector(profilePepId);
	}

	public String[] getGalmetiaSequences(List profileGalmetiaIdList) {
		return galmetiaInfoModule.getGalmetiaSequences(profileGalmetiaIdList);
	}

	/**
	 * Name differs from the module method getGalmetiaInfoDataVector, so searching by name alone
	 * finds only one of the two.
	 */
	public Vector getGalmetiaDataVector(int theProfileNo, int theGalmetiaNo) {
		return galmetiaInfoModule.getGalmetiaInfoDataVector(theProfileNo, theGalmetiaNo);
	}

	public FragmentInfoDetail[] getGalmetiaFragInfo(List profileGalmetiaIdList) throws Exception {
		return fragmentDetailInfoModule.getGalmetiaFragInfo(profileGalmetiaIdList);
	}

	public List getProfileGalmetiaIDList(int profileNo, int galmetiaNo) {
		return searchResultsModule.getProfileGalmetiaIDList(profileNo,galmetiaNo);
	}

	public SearchResultsModule getSearchResultsModule() {
		return searchResultsModule;
	}

	public void setSearchResultsModule(
			SearchResultsModule searchResultsModule) {
		this.searchResultsModule = searchResultsModule;
	}

	public SaveNewGalmetiaInfoModule getSaveNewGalmetiaInfoModule() {
		return saveNewGalmetiaInfoModule;
	}

	public void setSaveNewGalmetiaInfoModule(
			SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule) {
		this.saveNewGalmetiaInfoModule = saveNewGalmetiaInfoModule;
	}

	public LastSearchParamsModule getLastSearchParamsModule() {
		return lastSearchParamsModule;
	}

	public void setLastSearchParamsModule(
			LastSearchParamsModule lastSearchParamsModule) {
		this.lastSearchParamsModule = lastSearchParamsModule;
	}

	public List<String> getAllGalmetiaIdList() {
		return galmetiaInfoModule.getAllGalmetiaIdList();
	}

	public void deletePeptideTemplate(String templateNameToBeRemoved) {
		galmetiaInfoModule.deletePeptideTemplate(templateNameToBeRemoved);
	}

	public FragmentInfo getFragmentInfoObj(int profileGalmetiaId, int fragmentId) {
		return fragmentDetailInfoModule.getFragmentInfoObj(profileGalmetiaId,fragmentId);
	}
}

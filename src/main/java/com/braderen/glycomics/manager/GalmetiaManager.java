package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.XMLParser;
import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.CustomDBParam;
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
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.gui.SearchDlg;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.activation.Application;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import javax.swing.JOptionPane;
import org.w3c.dom.Document;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.glycomics.utility.HTPParameterZipperThread;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.report.control.ReportGenerator;
import java.io.File;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.toolkit300.SiteLauncher;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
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
import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.control.XMLBuilder;
import com.braderen.glycomics.utility.ObjectSaverClass;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import com.braderen.product.gui.ViewLog;
import com.braderen.toolkit300.utility.LaunchApp;
import java.io.BufferedWriter;
import java.io.FileFilter;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Comparator;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.FragmentInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import java.io.OutputStream;
import com.braderen.glycomics.data.HTPProcessData;
import com.braderen.glycomics.gui.ErrorLogDlg;
import com.braderen.glycomics.gui.HtpEditDialog;
import com.braderen.product.utility.ProteinDataBase;
import java.net.HttpURLConnection;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.utility.SearchParameterHTML;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URLEncoder;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.control.GPQCGlycoPeptideFragmentGenerator;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;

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

	public StructureInfoDetail getGalmetiaStructureInfo(int theSearchResultItemID,
			int theFragmentID) throws SQLException {
		return itsGalmetiaModule.getGalmetiaStructureInfo(theSearchResultItemID,
				theFragmentID);
	}

	/**
	 * get last search parameter type of the profile
	 */
	public int getParamType(int theSearchKey) {
		return itsGalmetiaModule.getParamType(theSearchKey);
	}

	/**
	 * get Search Parameters of the profile for the search type
	 */
	public StandardSearchParameters getSearchParameters(int theProfileNo, int theSearchType) {
		return itsGalmetiaModule.getSearchParameters(theProfileNo, theSearchType);
	}

	public GalmetiaInfo getAllGalmetiaInfo(int theProfGalmetiaId) {
		return itsGalmetiaModule.getAllGalmetiaInfo(theProfGalmetiaId);
	}

	public ExportGalmetiaDetails getGalmetiaInfo(int theGalmetiaDBId) {
		return itsGalmetiaModule.getGalmetiaInfo(theGalmetiaDBId);
	}

	/**
	 * total fragment count of Single Glycosidic, Single Cross Ring, Multiple Glycosidic,
	 * Multiple Cross Ring
	 */
	public int getFragCount(int theSearchResultItemId, String theFragType) {
		return itsGalmetiaModule.getFragCount(theSearchResultItemId, theFragType);
	}

	public List getPercentageMatches(int theProfileGalmetiaId) {
		return itsGalmetiaModule.getPercentageMatches(theProfileGalmetiaId);
	}

	public FragmentInfo getFragmentInfoObj(int theProfileGalmetiaId, int theFragmentId) {
		return itsGalmetiaModule.getFragmentInfoObj(theProfileGalmetiaId, theFragmentId);
	}

	/**
	 * Returns a live JDBC ResultSet; the caller owns it and must close it and its statement.
	 */
	public ResultSet getHighestScoreMSMSResultsRow(int theMSProfileNo) {
		return itsGalmetiaModule.getHighestScoreMSMSResultsRow(theMSProfileNo);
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
	
	/**
	 * Returns the charge state for the selected tree node. It starts at 1 and stays 1 when no
	 * parameters are stored, the stored item is empty or zero, or the stored text does not parse
	 * as an integer.
	 */
	public int getSearchChargeState() {
		int aChargeState = 1;
		// The node type is tested with instanceof on the tree selection, so only one branch below
		// can match for any selection. Any other node type leaves the default of 1.
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
			int aProfileNo = aProfileTreeNode.getProfileNumber();
			int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
			StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);

			// A NumberFormatException from parseInt is caught here and printed. The charge state
			// then keeps its earlier value instead of reaching the caller.
			try {
				if (aStandardSearchParameters != null
						&& aStandardSearchParameters.getSelectedChargedItem() != null
						&& !aStandardSearchParameters.getSelectedChargedItem()
								.equals("")) {
					aChargeState = Integer
							.parseInt(aStandardSearchParameters
									.getSelectedChargedItem());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof SequenceTreeNode) {

			SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
			int aProfileNo = aSequenceTreeNode.getSequenceNumber();
			String aProfileName = aSequenceTreeNode.getSequenceName();

			SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule
					.getSeqSearchParameters(aProfileNo);
			// In sequence parameters the charge item is an int. Zero counts as "not set" and keeps
			// the default of 1, in the same way an empty string does for the standard parameters.
			try {
				if (aSequenceSearchParameter != null
						&& aSequenceSearchParameter.getSelectedChargedItem() != 0) {
					aChargeState = Integer
							.parseInt(""
									+ aSequenceSearchParameter
											.getSelectedChargedItem());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof StructureTreeNode) {
			StructureTreeNode aStructureTreeNode = (StructureTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
			int aProfileNo = aStructureTreeNode.getStructureNumber();
			String aProfileName = aStructureTreeNode.getStructureName();

			int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
			
			// Tab index 2 of the active frame switches a structure node to its structure-sequence
			// parameters. Every other tab uses the standard parameters found through getParamType.
			if (TopFrame.ACTIVE_FRAME != null
					&& TopFrame.ACTIVE_FRAME.getTabbedPane()
					.getSelectedIndex() == 2) {
				
				SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule
				.getSearchParametersForStructureSeq(aProfileNo);

				try {
					if (aStructureFragmentParameter != null
							&& aStructureFragmentParameter
									.getSelectedChargedItem() != 0) {
						aChargeState = Integer
								.parseInt(""
										+ aStructureFragmentParameter
												.getSelectedChargedItem());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
				.getSearchParameters(aProfileNo, aSearchOption);

				try {
					if (aStructureFragmentParameter != null
							&& aStructureFragmentParameter
									.getSelectedChargedItem() != null
							&& !aStructureFragmentParameter
									.getSelectedChargedItem().equals("")) {
						aChargeState = Integer
								.parseInt(aStructureFragmentParameter
										.getSelectedChargedItem());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// LC-MS analysis and quantitation nodes carry no profile number of their own. They use the
		// profile currently selected in the top frame.
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {

			int aProfileNo = itsTopFrame.getSelectedProfileNo();
			int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
			StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);
			try {
				if (aStandardSearchParameters != null
						&& aStandardSearchParameters.getSelectedChargedItem() != null
						&& !aStandardSearchParameters.getSelectedChargedItem()
								.equals("")) {
					aChargeState = Integer
							.parseInt(aStandardSearchParameters
									.getSelectedChargedItem());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {

			int aProfileNo = itsTopFrame.getSelectedProfileNo();
			int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
			StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);
			try {
				if (aStandardSearchParameters != null
						&& aStandardSearchParameters.getSelectedChargedItem() != null
						&& !aStandardSearchParameters.getSelectedChargedItem()
								.equals("")) {
					aChargeState = Integer
							.parseInt(aStandardSearchParameters
									.getSelectedChargedItem());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return aChargeState;
	}

	/**
	 * Returns the ion mode for the active node, or -1 when no branch matches or anything in the
	 * lookup throws. Standard parameters return their stored mode directly. Sequence-style
	 * parameters map "Negative" to 1 and "Positive" to 2, ignoring case.
	 */
	public int getIonMode() {
		int aSelectedReducing = -1;
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			// The branch is chosen from which node getter on TopFrame.ACTIVE_FRAME is non-null,
			// tested in this order. If several are set, the first one wins. The node itself is
			// then read from the tree selection, so a cast here throws when the two disagree, and
			// the method returns -1.
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();
				aProfileNo = aProfileTreeNode.getProfileNumber();
				aProfileName = aProfileTreeNode.getProfileName();

				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedReducing = aStandardSearchParameters
						.getSelectedIonMode();

			} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();

				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				aProfileName = aSequenceTreeNode.getSequenceName();

				SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule
						.getSeqSearchParameters(aProfileNo);

				// An ion mode string other than the two recognised values leaves the result at -1.
				if (aSequenceSearchParameter.getSelIonMode()
						.equalsIgnoreCase("Negative")) {
					aSelectedReducing = 1;
				} else if (aSequenceSearchParameter.getSelIonMode()
						.equalsIgnoreCase("Positive")) {
					aSelectedReducing = 2;
				}

			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {

				// Unlike the other branches, this one reads the structure node from the active
				// frame rather than from the tree selection.
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();

				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);

				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {

					SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule
							.getSearchParametersForStructureSeq(aProfileNo);
					
					if (aStructureFragmentParameter.getSelIonMode()
							.equalsIgnoreCase("Negative")) {
						aSelectedReducing = 1;
					} else if (aStructureFragmentParameter.getSelIonMode()
							.equalsIgnoreCase("Positive")) {
						aSelectedReducing = 2;
					}

				} else {
					StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
							.getSearchParameters(aProfileNo, aSearchOption);

					aSelectedReducing = aStructureFragmentParameter
							.getSelectedIonMode();

				}

			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame
				.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode();
				
				aProfileNo = itsTopFrame.getSelectedProfileNo();
				aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedReducing = aStandardSearchParameters
						.getSelectedIonMode();

			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				aProfileNo = itsTopFrame.getSelectedProfileNo();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedReducing = aStandardSearchParameters
						.getSelectedIonMode();

			}
			// A null parameter object raises an exception inside this try block. That exception is
			// caught below, and the method falls through to -1.
			return aSelectedReducing;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Returns whether the search is a glycopeptide search. The result is false for sequence nodes,
	 * for quantitation nodes, for structure nodes on tab 2, and whenever the lookup throws.
	 */
	public boolean isGlycoPepSearch() {
		int aProfileNo = 0;
		String aProfileName = null;

		boolean isGlycoPep = false;

		try {
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				
				boolean isGlycoPepSearch_Retrieved = false;
				
				// On tab 2 with a parent fragment selected, the MSn fragment parameters for that
				// fragment take precedence. A parent fragment id of -1 means none is selected.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {
					
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					
					if (aParentFragID != -1) {
						StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
						
						if (aStandardSearchParameters != null) {
							isGlycoPep = aStandardSearchParameters.getIsGlycoPepSearch();
							isGlycoPepSearch_Retrieved = true;
						}
					}
					
				}
				
				// This flag is set only when fragment parameters were actually found. Otherwise
				// the node-level search parameters are used as a fallback.
				if (!isGlycoPepSearch_Retrieved) {
					
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
					
					aProfileName = aProfileTreeNode.getProfileName();
					aProfileNo = aProfileTreeNode.getProfileNumber();

					int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
							.getSearchParameters(aProfileNo, aSearchOption);

					// There is no null check on this parameter object, unlike the other branches.
					// A null here is caught below and the method returns false.
					isGlycoPep = aStandardSearchParameters
							.getIsGlycoPepSearch();
				}

			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {

				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME
				.getStructureTreeNode();
				aProfileName = aStructureTreeNode.getStructureName();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);

				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {
					
					// Structure searches on tab 2 use sequence-style parameters, and in this
					// method they are always reported as not glycopeptide.
					isGlycoPep = false;
					
				} else {
			
					StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);
					
					if (aStructureFragmentParameter != null) {
						isGlycoPep = aStructureFragmentParameter.getIsGlycoPepSearch();
					}
					
				}

			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				// This follows the same fragment-first and node-fallback order as the profile
				// branch, but the fallback uses the profile selected in the top frame.
				boolean isGlycoPepSearch_Retrieved = false;
				
				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {
					
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					
					if (aParentFragID != -1) {
						StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
						
						if (aStandardSearchParameters != null) {
							isGlycoPep = aStandardSearchParameters.getIsGlycoPepSearch();
							isGlycoPepSearch_Retrieved = true;
						}
					}
				}
				
				if (!isGlycoPepSearch_Retrieved) {
				
					LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
					
					aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
					aProfileNo = itsTopFrame.getSelectedProfileNo();
					int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
					
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);
					
					if (aStandardSearchParameters != null) {
						isGlycoPep = aStandardSearchParameters
								.getIsGlycoPepSearch();				
					}
				}

			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				
				isGlycoPep = false;

			}
			
			return isGlycoPep;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isGlycoPep;
	}
	
	/**
	 * Returns the adduct type for the active node, or -1 when no branch matches or the lookup
	 * throws. The branch order and the tab-2 rule for structure nodes match getIonMode.
	 */
	public int getAdduct() {
		int aSelectedAdductType = -1;
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();
				aProfileNo = aProfileTreeNode.getProfileNumber();
				aProfileName = aProfileTreeNode.getProfileName();

				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedAdductType = aStandardSearchParameters
						.getAdductType();

			} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();

				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				aProfileName = aSequenceTreeNode.getSequenceName();

				SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule
						.getSeqSearchParameters(aProfileNo);

				// Sequence parameters already store the adduct type as an int, so it is passed
				// through unmapped, unlike the ion mode.
				aSelectedAdductType = aSequenceSearchParameter
						.getAdductType();

			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {

				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME
				.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);

				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {
					
					SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule
					.getSearchParametersForStructureSeq(aProfileNo);
					
					aSelectedAdductType = aStructureFragmentParameter.getAdductType();
					
				} else {
			
					StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);

					aSelectedAdductType = aStructureFragmentParameter
							.getAdductType();
					
				}

			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame
				.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode();
				
				aProfileNo = itsTopFrame.getSelectedProfileNo();
				aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedAdductType = aStandardSearchParameters
						.getAdductType();

			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				aProfileNo = itsTopFrame.getSelectedProfileNo();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedAdductType = aStandardSearchParameters
						.getAdductType();

			}
			return aSelectedAdductType;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Looks up the adduct mass from the search parameters of whichever tree node is active,
	 * checked in order: profile, sequence, structure, LCMS analysis, galmetia quantitation. Only the
	 * first non-null node is used. Returns 0 when no node is active and 0.0 after any exception,
	 * so callers cannot tell the two apart from a real zero mass.
	 */
	public double getAdductMass() {
		double aSelectedAdductMass = 0;
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			int aSearchOption;
			StandardSearchParameters aStandardSearchParameters;
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				// The cast assumes the tree panel's selected node is the profile node; a different
				// selection type throws ClassCastException and the method returns 0.0.
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aProfileTreeNode.getProfileNumber();
				aProfileName = aProfileTreeNode.getProfileName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductMass = aStandardSearchParameters.getAdductMass();
			} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				aProfileName = aSequenceTreeNode.getSequenceName();
				// Sequences have their own parameter type, looked up by sequence number with no
				// search option.
				SequenceSearchParameter aSequenceSearchParameter = this.itsGalmetiaModule.getSeqSearchParameters(aProfileNo);
				aSelectedAdductMass = aSequenceSearchParameter.getAdductMass();
			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
				// Unlike the other branches, the structure node is taken from the frame rather
				// than from the tree selection.
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				// Tab index 2 reads the structure's sequence-style parameters; every other tab
				// reads the standard parameters for the structure's search option.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					SequenceSearchParameter aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);

					aSelectedAdductMass = aStructureFragmentParameter.getAdductMass();
				} else {
					StandardSearchParameters aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

					aSelectedAdductMass = aStructureFragmentParameter.getAdductMass();
				}
			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				// For LCMS analysis the profile number comes from the top frame's selection, not
				// from the tree node.
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductMass = aStandardSearchParameters.getAdductMass();
			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductMass = aStandardSearchParameters.getAdductMass();
			}
			return aSelectedAdductMass;
		} catch (Exception e) {
			e.printStackTrace();
			return 0.0;
		}
	}

	/**
	 * Same node precedence as getAdductMass, returning the selected adduct label. Returns an empty
	 * string when no node is active or on any exception.
	 */
	public String getAdductStr() {
		String aSelectedAdductStr = "";
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			int aSearchOption;
			StandardSearchParameters aStandardSearchParameters;
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aProfileTreeNode.getProfileNumber();
				aProfileName = aProfileTreeNode.getProfileName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductStr = aStandardSearchParameters.getSelectedAdduct();
			} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				aProfileName = aSequenceTreeNode.getSequenceName();
				SequenceSearchParameter aSequenceSearchParameter = this.itsGalmetiaModule.getSeqSearchParameters(aProfileNo);
				aSelectedAdductStr = aSequenceSearchParameter.getSelectedAdduct();
			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					SequenceSearchParameter aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);

					aSelectedAdductStr = aStructureFragmentParameter.getSelectedAdduct();
				} else {
					StandardSearchParameters aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

					aSelectedAdductStr = aStructureFragmentParameter.getSelectedAdduct();
				}
			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductStr = aStandardSearchParameters.getSelectedAdduct();
			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductStr = aStandardSearchParameters.getSelectedAdduct();
			}
			return aSelectedAdductStr;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Same node precedence as getAdductMass. Sequence-style parameters return a value that is
	 * turned into text with String.valueOf, while standard parameters already give a string.
	 * Returns an empty string when no node matches or on any exception.
	 */
	public String getChargeState() {
		String aChargeState = "";
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			int aSearchOption;
			StandardSearchParameters aStandardSearchParameters;
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aProfileTreeNode.getProfileNumber();
				aProfileName = aProfileTreeNode.getProfileName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aChargeState = aStandardSearchParameters.getSelectedChargedItem();
			} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				aProfileName = aSequenceTreeNode.getSequenceName();
				SequenceSearchParameter aSequenceSearchParameter = this.itsGalmetiaModule.getSeqSearchParameters(aProfileNo);
				// String.valueOf makes this text even if the stored item is null, which becomes
				// "null" rather than the empty string.
				aChargeState = new StringBuilder(String.valueOf(aSequenceSearchParameter.getSelectedChargedItem())).toString();
			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					SequenceSearchParameter aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);
					aChargeState = new StringBuilder(String.valueOf(aStructureFragmentParameter.getSelectedChargedItem())).toString();
				} else {
					StandardSearchParameters aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

					aChargeState = aStructureFragmentParameter.getSelectedChargedItem();
				}
			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aChargeState = aStandardSearchParameters.getSelectedChargedItem();
			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aChargeState = aStandardSearchParameters.getSelectedChargedItem();
			}
			return aChargeState;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Peptide sequence follows the same node precedence as the adduct getters, but a Profile node
	 * and an LCMS node are tested in separate ifs, so when both are set the LCMS result overwrites
	 * the profile one. Never returns null, since a null sequence becomes the empty string, but an
	 * exception leaves whatever value was assigned before it was thrown.
	 */
	public String getPeptideSequence() {
		String aPeptideSequence = "";
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			int aSearchOption;
			StandardSearchParameters aStandardSearchParameters;
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				boolean isPeptidedSequence_Retrieved = false;
				// On tab index 2 with a parent fragment selected, the MSn fragment's own
				// parameters take priority over the profile's stored search parameters.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					// A parent fragment ID of -1 means none is selected, so the fragment lookup is
					// skipped and the profile parameters are used.
					if (aParentFragID !=-1) {
						if ((aStandardSearchParameters = this.itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID
								)) != null) {
							// Fragment parameters from a non-glycopeptide search yield an empty
							// sequence rather than whatever peptide field they carry.
							if (aStandardSearchParameters.getIsGlycoPepSearch()) {
								aPeptideSequence = aStandardSearchParameters.getPeptideParameter().getPeptideSeq();
							} else {
								aPeptideSequence = "";
							}
							// Set only when the fragment lookup returned parameters; a null lookup
							// falls through to the profile parameters below.
							isPeptidedSequence_Retrieved = true;
						}
					}
				}
				if (!isPeptidedSequence_Retrieved) {
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) this.itsTopFrame.getProjectGUIPanel()
							.getProjectTreePanel().getSelectedNode();
					aProfileNo = aProfileTreeNode.getProfileNumber();
					aProfileName = aProfileTreeNode.getProfileName();
					aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
					aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideSequence = aStandardSearchParameters.getPeptideParameter().getPeptideSeq();
				}
			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				// On tab index 2 a structure has no peptide context, so the sequence is empty.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					aPeptideSequence = "";
				} else {
					StandardSearchParameters aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideSequence = aStructureFragmentParameter.getPeptideParameter().getPeptideSeq();
				}
			}
			// This is a plain if, not an else-if, so it runs even after the Profile or Structure
			// branch has set a value, and its result wins.
			if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				boolean isPeptidedSequence_Retrieved = false;
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if (aParentFragID !=-1) {
						if ((aStandardSearchParameters = this.itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID
								)) != null) {
							if (aStandardSearchParameters.getIsGlycoPepSearch()) {
								aPeptideSequence = aStandardSearchParameters.getPeptideParameter().getPeptideSeq();
							} else {
								aPeptideSequence = "";
							}
							isPeptidedSequence_Retrieved = true;
						}
					}
				}
				if (!isPeptidedSequence_Retrieved) {
					LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) this.itsTopFrame.getProjectGUIPanel()
							.getProjectTreePanel().getSelectedNode();
					aProfileNo = this.itsTopFrame.getSelectedProfileNo();
					aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
					aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
					aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideSequence = aStandardSearchParameters.getPeptideParameter().getPeptideSeq();
				}
			}
			// A quantitation node always yields an empty sequence, overriding any value set by the
			// branches above.
			if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aPeptideSequence = "";
			}
			// getPeptideSeq may give null; callers always get a non-null string from this path.
			if (aPeptideSequence != null) {
				return aPeptideSequence;
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aPeptideSequence;
	}

	/**
	 * Resolves the peptide parameter by the same precedence as getPeptideSequence, including the
	 * LCMS branch overriding the profile result. Returns null when no node matches or when an
	 * exception is thrown before assignment.
	 */
	public PeptideParameter getPeptideParameter() {
		PeptideParameter aPeptideParameter = null;
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			int aSearchOption;
			StandardSearchParameters aStandardSearchParameters;
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				boolean isPeptidedParameter_Retrieved = false;
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if (aParentFragID !=-1) {
						if ((aStandardSearchParameters = this.itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID
								)) != null) {
							aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
							isPeptidedParameter_Retrieved = true;
						}
					}
				}
				if (!isPeptidedParameter_Retrieved) {
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) this.itsTopFrame.getProjectGUIPanel()
							.getProjectTreePanel().getSelectedNode();
					aProfileNo = aProfileTreeNode.getProfileNumber();
					aProfileName = aProfileTreeNode.getProfileName();
					aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
					aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
				}
			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				// Tab index 2 on a structure yields a fresh default PeptideParameter instead of
				// null, so callers receive an object.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					aPeptideParameter = new PeptideParameter();
				} else {
					StandardSearchParameters aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideParameter = aStructureFragmentParameter.getPeptideParameter();
				}
			}
			// A plain if, like in getPeptideSequence: an LCMS node replaces any parameter chosen
			// above.
			if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				boolean isPeptidedParameter_Retrieved = false;
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if (aParentFragID !=-1) {
						if ((aStandardSearchParameters = this.itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID
								)) != null) {
							aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
							isPeptidedParameter_Retrieved = true;
						}
					}
				}
				// The profile number comes from the top frame's selection, not from the LCMS tree
				// node.
				if (!isPeptidedParameter_Retrieved) {
					aProfileNo = this.itsTopFrame.getSelectedProfileNo();
					aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
					aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aPeptideParameter;
	}

    /**
     * Get standard search parameters object.
     *
     * @return StandardSearchParameters Returns standard search parameters object.
     * If exception occurs or search parameters not exist return null.
     */
    public StandardSearchParameters getStandardSearchParameters() {
        // Stays null if no branch applies, if no parameters are found, or if any exception is
        // thrown, so callers must handle a null result.
        StandardSearchParameters aStandardSearchParameters = null;
        int aProfileNo = 0;
        String aProfileName = null;
        try {
            // The branch order matters: the first non-null tree node wins, so a profile node
            // shadows LC-MS, structure and quantitation nodes.
            if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                boolean isStandardSearchParameters_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its search parameters from the search result table. If not get the MS profile result paramaters.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    // A parent fragment ID of -1 means no MSn fragment is selected, so fragment
                    // parameters are not looked up and the profile parameters are used.
                    if (aParentFragID != -1) {
                        aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            isStandardSearchParameters_Retrieved = true;
                        }
                    }
                }

                // This fallback also runs when the fragment lookup returns null, not only when tab
                // 2 is not selected.
                if (!isStandardSearchParameters_Retrieved) {
                    aProfileNo = itsTopFrame.getSelectedProfileNo();
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                }
            } else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
                boolean isStandardSearchParameters_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its search parameters from the search result table. If not get the MS profile result paramaters.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    if (aParentFragID != -1) {
                        aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            isStandardSearchParameters_Retrieved = true;
                        }
                    }
                }

                if (!isStandardSearchParameters_Retrieved) {
                    aProfileNo = itsTopFrame.getSelectedProfileNo();
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                }
            } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
                StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                aProfileNo = aStructureTreeNode.getStructureNumber();
                aProfileName = aStructureTreeNode.getStructureName();
                int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
            } else if ((ServerInfo.isEE || ServerInfo.isTMT)
                    && TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
                boolean isStandardSearchParameters_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its search parameters from the search result table. If not get the MS profile result paramaters.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    if (aParentFragID != -1) {
                        aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            isStandardSearchParameters_Retrieved = true;
                        }
                    }
                }

                if (!isStandardSearchParameters_Retrieved) {
                    aProfileNo = itsTopFrame.getSelectedProfileNo();
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aStandardSearchParameters;
    }

    public void setTempHTPAdvanceParam(AdvancedSearchParameters theAdvancedSearchParameters) {
        itsTempHTPAdvanceParam = theAdvancedSearchParameters;
    }

    public AdvancedSearchParameters getTempAdvanceParam() {
        return itsTempHTPAdvanceParam;
    }

    public float getHTPEditPrecursorIon() {
        return itsHTPEditPrecursorIon;
    }

    public void setHTPEditPrecursorIon(float theHTPEditPrecursorIon) {
        itsHTPEditPrecursorIon = theHTPEditPrecursorIon;
    }

    /**
     * @return the itsHTPGPQAOnlyEditPrecursorIon
     */
    public double getHTPGPQAOnlyEditPrecursorIon() {
        return itsHTPGPQAOnlyEditPrecursorIon;
    }

    public int getHTPEditSelChargeState() {
        return itsHTPEditSelChargeState;
    }

    public void setHTPEditSelChargeState(int theHTPEditSelChargeState) {
        itsHTPEditSelChargeState = theHTPEditSelChargeState;
    }

    public List getHTPEditChargeStateList() {
        return itsHTPEditChargeStateList;
    }

    public void setHTPEditChargeStateList(List theHTPEditChargeStateList) {
        itsHTPEditChargeStateList = theHTPEditChargeStateList;
    }

    /**
     * The float precursor ion goes to itsHTPEditPrecursorIon, while the double overload writes a
     * separate field; both overloads share the charge-state list and selected charge state.
     */
    public void setHTPEditValues(float thePrecursorIon, List theChargeStateList, Integer theSelChargeState) {
        itsHTPEditPrecursorIon = thePrecursorIon;
        itsHTPEditChargeStateList = theChargeStateList;
        // Unboxing theSelChargeState throws NullPointerException when it is null.
        itsHTPEditSelChargeState = theSelChargeState;
    }

    /**
     * Overloaded the 'setHTPEditValues' function to set the PrecursorIon as double
     * @param thePrecursorIon
     * @param theChargeStateList
     * @param theSelChargeState
     */
    public void setHTPEditValues(double thePrecursorIon, List theChargeStateList, Integer theSelChargeState) {
        itsHTPGPQAOnlyEditPrecursorIon = thePrecursorIon;
        itsHTPEditChargeStateList = theChargeStateList;
        itsHTPEditSelChargeState = theSelChargeState;
    }

    public int getCounter() {
        return itsCounter;
    }

    public void setCounter(int theCounter) {
        itsCounter = theCounter;
    }

    /**
     * Return peptide mass for the selected profile.
     *
     * @return float Returns the peptide mass.
     */
    public float getPeptideMass() {
        // Returns 0 when no tree node applies, when the search option is not 1, or when no peptide
        // parameter is available.
        float aPeptideMass = 0;
        int aProfileNo = 0;
        // Unlike the other lookups these checks are separate if statements, so a later block can
        // overwrite a mass set by an earlier one.
        if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
            boolean isPeptideMass_Retrieved = false;
            //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
            //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
            //get its peptide mass from the search result table. If not get it from the MS profile result paramaters table.
            if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                if (aParentFragID != -1) {
                    StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                    if (aStandardSearchParameters != null) {
                        if (aStandardSearchParameters.getPeptideParameter() != null) {
                            aPeptideMass = aStandardSearchParameters.getPeptideParameter().getPeptideMass();
                        }
                        // Found fragment parameters count as retrieved even without a peptide
                        // parameter, so the mass stays 0 and no profile fallback is tried.
                        isPeptideMass_Retrieved = true;
                    }
                }
            }

            if (!isPeptideMass_Retrieved) {
                // Assumes the selected project tree node is a ProfileTreeNode; any other node type
                // throws ClassCastException, which this method does not catch.
                ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                aProfileNo = aProfileTreeNode.getProfileNumber();
                int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                // The profile path reads the cached itsPepStandardSearchParameters rather than
                // querying by aProfileNo; the profile number only selects the search option.
                if (aSearchOption == 1 && itsPepStandardSearchParameters != null) {
                    aPeptideMass = itsPepStandardSearchParameters.getPeptideParameter().getPeptideMass();
                }
            }
        }

        if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
            boolean isPeptideMass_Retrieved = false;
            //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
            //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
            //get its peptide mass from the search result table. If not get it from the MS profile result paramaters table.
            if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                if (aParentFragID != -1) {
                    StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                    if (aStandardSearchParameters != null) {
                        if (aStandardSearchParameters.getPeptideParameter() != null) {
                            aPeptideMass = aStandardSearchParameters.getPeptideParameter().getPeptideMass();
                        }
                        isPeptideMass_Retrieved = true;
                    }
                }
            }

            if (!isPeptideMass_Retrieved) {
                LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                aProfileNo = aLCMSDataAnalysisTreeNode.getProfileNumber();
                // Without a parent profile, take the profile number from the selected search result row.
                int aParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo);
                // A parent profile number of 0 means there is no parent, so the profile number is
                // read from column 11 of the selected search result row.
                if (aParentProfileNo == 0) {
                    // If no row is selected, getSelectedRow returns -1 and getValueAt is called
                    // with that index.
                    aProfileNo = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel()
                            .getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(), 11);
                }
                int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                if (aSearchOption == 1 && itsPepStandardSearchParameters != null) {
                    aPeptideMass = itsPepStandardSearchParameters.getPeptideParameter().getPeptideMass();
                }
            }
        }

        // A quantitation node always forces the mass to 0, overriding any value found in the
        // blocks above.
        if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
            aPeptideMass = 0;
        } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
            StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
            aProfileNo = aStructureTreeNode.getStructureNumber();
            int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
            // On tab 2 a structure selection yields mass 0 without reading the structure
            // parameters.
            if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                aPeptideMass = 0;
            } else {
                StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                if (aSearchOption == 1 && aStructureFragmentParameter != null) {
                    aPeptideMass = aStructureFragmentParameter.getPeptideParameter().getPeptideMass();
                }
            }
        }
        return aPeptideMass;
    }

    /**
     * Return peak tolerance for the selected profile.
     *
     * @return float Returns the peak tolerance val.
     */
    public float getPeakToleranceVal() {
        // Returns 0 when no tree node is active or when any exception occurs, including a null
        // parameters object or a failed cast.
        float aToleranceVal = 0;
        int aProfileNo = 0;
        try {
            if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                boolean isPeakToleranceVal_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its tolerance val from the search result table. If not get it from the MS profile result paramaters table.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    if (aParentFragID != -1) {
                        StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                            isPeakToleranceVal_Retrieved = true;
                        }
                    }
                }

                if (!isPeakToleranceVal_Retrieved) {
                    ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                    aProfileNo = aProfileTreeNode.getProfileNumber();
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                    // getSearchParameters may return null; the resulting exception is caught below
                    // and gives 0.
                    aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                }
            } else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
                boolean isPeakToleranceVal_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its tolerance val from the search result table. If not get it from the MS profile result paramaters table.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    if (aParentFragID != -1) {
                        StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                            isPeakToleranceVal_Retrieved = true;
                        }
                    }
                }
                if (!isPeakToleranceVal_Retrieved) {
                    LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                    aProfileNo = aLCMSDataAnalysisTreeNode.getProfileNumber();
                    // Without a parent profile, take the profile number from the selected search result row.
                    int aParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo);
                    if (aParentProfileNo == 0) {
                        aProfileNo = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel()
                                .getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(), 11);
                    }
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                    aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                }
            } else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
                boolean isPeakToleranceVal_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its tolerance val from the search result table. If not get it from the MS profile result paramaters table.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    if (aParentFragID != -1) {
                        StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                            isPeakToleranceVal_Retrieved = true;
                        }
                    }
                }

                if (!isPeakToleranceVal_Retrieved) {
                    aProfileNo = itsTopFrame.getSelectedProfileNo();
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                    aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                }

            } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
                StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                aProfileNo = aStructureTreeNode.getStructureNumber();
                int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                aToleranceVal = aStructureFragmentParameter.getPeakTolerance();
            } else {
                return aToleranceVal;
            }
        } catch (Exception e) {
            return aToleranceVal;
        }
        return aToleranceVal;
    }

    /**
     * Return score data (selected score fields) for all the compounds in the profile.
     *
     * @param theProfileNumber to which compounds belongs.
     * @param theOption selection criteria.
     * @return Vector Returns combounds score data.
     */
    public Vector getScoreDataVector(int theProfileNumber, int theOption) {
        return itsGalmetiaModule.getGlycansScore(theProfileNumber, theOption);
    }

    /**
     * Return sequence data for the galmetia (Profile).
     *
     * @param theSequenceNumber identity number of the combound in profile.
     * @return Vector Return galmetia sequence data vector.
     */
    public Vector getSequenceVector(int theSequenceNumber) {
        return itsGalmetiaModule.getSequenceData(theSequenceNumber, 0);
    }

    /**
     * Return sequence data for the structure (StructureTreeNode).
     *
     * @param theStructureTreeNode the selected Structure node.
     * @return Vector Return strucure sequence data vector.
     */
    public Vector getStructureVector(StructureTreeNode theStructureTreeNode) {
        // Sequence data option 0 is used for the structure itself;
        // getStructureVectorForSmilarResult uses option 1 for similar glycans.
        Vector aStruVector = itsGalmetiaModule.getSequenceData(theStructureTreeNode.getStructureNumber(), 0);
        Vector aFilteredVector2 = new Vector();
        for (int i = 0; i < aStruVector.size(); i++) { // keep only the first three columns of each row
            Vector aTempVector = (Vector) aStruVector.get(i);
            Vector aFilteredVector1 = new Vector();
            // Column 0 is parsed from its string form into an Integer, so a non-numeric value
            // throws NumberFormatException, and a null cell throws NullPointerException.
            aFilteredVector1.add(new Integer(aTempVector.get(0).toString()));
            // Column 1 is kept as its string form while column 2 is copied as is; rows with fewer
            // than three columns throw ArrayIndexOutOfBoundsException.
            aFilteredVector1.add(aTempVector.get(1).toString());
            aFilteredVector1.add(aTempVector.get(2));
            aFilteredVector2.add(aFilteredVector1);
        }
        return aFilteredVector2;
    }

    /**
     * Return sequence data for the structure -- this methos return sequence data for similar glycans of StructureNode.
     *
     * @param theStructureTreeNode the selected Structure node.
     * @return Vector Return strucure sequence data vector.
     */
    public Vector getStructureVectorForSmilarResult(StructureTreeNode theStructureTreeNode) {
        // Same three-column filtering as getStructureVector, but with sequence data option 1.
        Vector aStruVector = itsGalmetiaModule.getSequenceData(theStructureTreeNode.getStructureNumber(), 1);
        Vector aFilteredVector2 = new Vector();
        for (int i = 0; i < aStruVector.size(); i++) { // keep only the first three columns of each row
            Vector aTempVector = (Vector) aStruVector.get(i);
            Vector aFilteredVector1 = new Vector();
            aFilteredVector1.add(new Integer(aTempVector.get(0).toString()));
            aFilteredVector1.add(aTempVector.get(1).toString());
            aFilteredVector1.add(aTempVector.get(2));
            aFilteredVector2.add(aFilteredVector1);
        }
        return aFilteredVector2;
    }

    /**
     * Return property data (expand rows) for the galmetia .
     *
     * @param theSelectedGalmetiaID identity number of the combound.
     * @return Vector Returns combounds properties data.
     */
    public Vector getPropertiesVector(int theSelectedGalmetiaID) {

        return itsGalmetiaModule.getGalmetiaProperties(theSelectedGalmetiaID);
    }


    /**
     * Search the profile tree node with new search parameters.
     */
    public void search() {

        // Starts as a sequence search, so a sequence or structure node, or no node at all, takes
        // the sequence servlet path below.
        isGalmetiaSearch = false;
        // check for any GalmetiaProfile or Profile is loaded currently or not.
        if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {

            // The profile number goes in as a string, so profile 12 is checked under the key "12"
            // by both the high-throughput and the GPQC result checks.
            Set aSet = new HashSet();
            aSet.add(new StringBuilder(String.valueOf(TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber())).toString());
            ArrayList aList = (ArrayList) checkHighProfiles(aSet);
            if (aList.size() > 0) {
                // Declining either prompt ends the call before the wait cursor is set, so no
                // cursor needs restoring here.
                int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("PREVIOUS_HTPRESULT_LOST") + "\n Continue?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (aOption != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            List aGPQCList = itsTopFrame.getGPQCManager().checkGPQC_HTPProfiles(aSet);
            if (aGPQCList.size() > 0) {
                int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("PREVIOUS_GPQCRESULT_LOST") + "\nContinue?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (aOption != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            // A galmetia search is chosen only after both lost-result prompts have been accepted.
            isGalmetiaSearch = true;
            // Switches the tabbed pane to index 1 for the galmetia search.
            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

        } else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
            isGalmetiaSearch = false;
        } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
            isGalmetiaSearch = false;
        } else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

            // Same result-loss checks as for a profile node, keyed by the LC/MS analysis node's
            // profile number.
            Set aSet = new HashSet();
            aSet.add(new StringBuilder(String.valueOf(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber())).toString());
            ArrayList aList = (ArrayList) checkHighProfiles(aSet);
            if (aList.size() > 0) {
                int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("PREVIOUS_HTPRESULT_LOST") + "\n Continue?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (aOption != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            List aGPQCList = itsTopFrame.getGPQCManager().checkGPQC_HTPProfiles(aSet);
            if (aGPQCList.size() > 0) {
                int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("PREVIOUS_GPQCRESULT_LOST") + "\nContinue?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (aOption != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            isGalmetiaSearch = true;
            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
        }


        // From here on, most exit paths set both cursors back to the default before returning.
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Fetches the product information instance using the IDE-running flag.
        ProductInformation.getInstance(Application.IS_RUNNING_IDE);


        // Clearing the frame's error flag lets the catch block below show the general error dialog
        // once for this search.
        itsTopFrame.setErrorFlag(false);
        GalmetiaSrchAnalysisManager aAnaManager = new GalmetiaSrchAnalysisManager();
        try {
            String aURLStr = "";
            // Uses the cached server string when one is set. Otherwise the string comes from the
            // config file.
            if (itsServerConfigStr == null) {
                aURLStr = parseServerConfigFile();
            } else {
                aURLStr = itsServerConfigStr;
            }
            // The servlet path is appended to the server string. The galmetia or sequence path is
            // picked by the flag set above.
            if (isGalmetiaSearch) {
                aURLStr = aURLStr + MSGBundle.getValue("GALMETIA_SERVLET_PATH");
            } else {
                aURLStr = aURLStr + MSGBundle.getValue("SEQUENCE_SERVLET_PATH");
            }

            // Check that the search servlet can be reached.
            if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
                // The cursors are restored before the modal error message, so the user is not left
                // with a wait cursor.
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Get the xml parameter instance.
            XMLParameter aXMLParameter = getXMLParameter();
            // If the selected node has quantitation-related nodes, an error log is shown and no
            // search dialog opens.
            int aSelectedNodeNumber = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedTreeNodeNumber();
            List aListOfQuantitationNodesList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getQuantitationRelatedNodeNoList(aSelectedNodeNumber);
            if (aListOfQuantitationNodesList != null && !aListOfQuantitationNodesList.isEmpty()) {
                showErrorLogForGSearch(aListOfQuantitationNodesList, aSelectedNodeNumber);
                return;
            }


            // Profile node branch: builds the search dialog, runs the parameter save, then starts
            // the analysis thread.
            if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                // The returned accession number is not used.
                itsTopFrame.getProjectGUIPanel().getSelectedAccNo();
                int aProfileNo = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();
                // No valid profile number.
                if (aProfileNo == -1) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                // Get previously used search parameters.
                StandardSearchParameters aDBStdSrchParams = itsGalmetiaModule.getSearchParameters(aProfileNo, itsSearchOption);

                // Both fields are cleared so that only the one for the current option holds the
                // stored parameters.
                itsStandardSearchParameters = null;
                itsPepStandardSearchParameters = null;
                SearchDlg aSearchDlg;
                if (aDBStdSrchParams != null) {
                    if (itsSearchOption == 0) {
                        itsStandardSearchParameters = aDBStdSrchParams;
                    } else {
                        itsPepStandardSearchParameters = aDBStdSrchParams;
                    }
                    // The last searched profile is recorded only when stored parameters were
                    // found.
                    itsLastSearchedProfile = aProfileNo;

                    if (itsSearchOption == 0) {
                        // Option 0 opens the galmetia structure dialog with its help file. Any other
                        // option uses the glycopeptide help page.
                        aSearchDlg = new SearchDlg(itsTopFrame, FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"), "Advanced_Search_Parameters", aXMLParameter, itsStandardSearchParameters, itsSearchOption);
                    } else {
                        aSearchDlg = new SearchDlg(itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "Advanced_Search_Parameters", aXMLParameter, itsPepStandardSearchParameters, itsSearchOption);
                    }
                    // Pauses 50 ms after creating the dialog and before loading the stored
                    // parameters into it.
                    Thread.sleep(50);
                    aSearchDlg.setParameters();
                    // Profile types 2, 7 and 9 with an MS level of at least 0 take the precursor
                    // m/z, charge list and ion mode as defaults. The branch order matters: these
                    // types never reach the next test.
                    if ((TopFrame.ProfileType == 2 || TopFrame.ProfileType == 7
                            || TopFrame.ProfileType == 9)
                            && (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() >= 0)) {
                        // set FTMS parameters
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        // The precursor m/z is narrowed to float for the dialog.
                        aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                        aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());
                        aSearchDlg.setDefaultIonMode(aDefParamObj.getIonMode());

                    } else if ((TopFrame.ProfileType == 0 || TopFrame.ProfileType == 4
                            || (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() == 1)
                            || (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() == 0))) {
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        if (aDefParamObj != null) {
                            aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                            aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());

                        }
                    }

                    // Without activation, the dialog runs with the demo-mode items disabled.
                    if (!itsTopFrame.getApp().isActivated()) {
                        aSearchDlg.disableItemsOfDemoMode();
                    }

                } else {
                    // No stored parameters, so a fresh dialog is filled from the profile's default
                    // parameters.
                    aSearchDlg = null;
                    if ((TopFrame.ProfileType == 2 || TopFrame.ProfileType == 7
                            || TopFrame.ProfileType == 9)
                            && (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() >= 0)) {
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        if (itsSearchOption == 0) {
                            aSearchDlg = new SearchDlg(itsTopFrame, FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"), "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        } else {
                            aSearchDlg = new SearchDlg(itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        }
                        // The precursor m/z is prefilled only when it is at least the field's
                        // minimum. A smaller value leaves the field as created.
                        if (aDefParamObj.getPrecursorMbyZ() >= aSearchDlg.getParentIonMassToChargeField().getMinimumValue()) {
                            aSearchDlg.getParentIonMassToChargeField().setText(new StringBuilder(String.valueOf(aDefParamObj.getPrecursorMbyZ())).toString());
                        }
                        aSearchDlg.getIonModeComboBox().setSelectedIndex(aDefParamObj.getIonMode());
                        // set default FTMS parameters
                        aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                        aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());
                        aSearchDlg.setDefaultIonMode(aDefParamObj.getIonMode());
                        // Charge states are added in list order. The selected one is matched as a
                        // string, so a selected state of 2 selects "2". An empty or null list
                        // gives a single choice "1".
                        if (aDefParamObj.getChargeList() != null && !aDefParamObj.getChargeList().isEmpty()) {
                            int i = 0;
                            while (i < aDefParamObj.getChargeList().size()) {
                                aSearchDlg.getChargedStateComboBox().addItem(aDefParamObj.getChargeList().get(i++));
                            }
                            aSearchDlg.getChargedStateComboBox().setSelectedItem(new StringBuilder(String.valueOf(aDefParamObj.getSelChargeState())).toString());
                        } else {
                            aSearchDlg.getChargedStateComboBox().addItem("1");
                            aSearchDlg.getChargedStateComboBox().setSelectedIndex(0);
                        }

                        // select the adducts identified for the profile
                        List aCEFIdentifiedAdductList = aDefParamObj.getCEFIdentifiedAdductList();
                        // CEF profiles (type 9) preselect their identified adducts. One adduct
                        // selects that name, two select "Multiple Adducts", and more than two
                        // leave the combo box unchanged.
                        if (TopFrame.ProfileType == 9 && aCEFIdentifiedAdductList != null && aCEFIdentifiedAdductList.size() > 0) {
                            if (aCEFIdentifiedAdductList.size() == 1) {
                                // "Formate" is shown in the combo box under a longer label with
                                // the ion formula, so the name is mapped to that label.
                                if (aCEFIdentifiedAdductList.get(0).equals("Formate")) {
                                    aSearchDlg.getAdductComboBox().setSelectedItem("Formate (HCOO\u207b )");
                                } else {
                                    aSearchDlg.getAdductComboBox().setSelectedItem(aCEFIdentifiedAdductList.get(0));
                                }
                            } else if (aCEFIdentifiedAdductList.size() == 2) {
                                aSearchDlg.getAdductComboBox().setSelectedItem("Multiple Adducts");
                                // Two adducts are combined with factor 1 each, joined by "+".
                                UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData();
                                aUserDefAdductCombinationData.setAdduct1((String) aCEFIdentifiedAdductList.get(0));
                                aUserDefAdductCombinationData.setAdduct2((String) aCEFIdentifiedAdductList.get(1));
                                aUserDefAdductCombinationData.setMultiplicativeFactor1(1);
                                aUserDefAdductCombinationData.setMultiplicativeFactor2(1);
                                aUserDefAdductCombinationData.setJoiningIonMode("+");
                                aSearchDlg.getOtherAdductPanel().setParameters(aUserDefAdductCombinationData);
                            }
                        }
                    } else if (TopFrame.ProfileType == 0
                            || TopFrame.ProfileType == 4
                            || (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() == 1)
                            || (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() == 0)) {

                        if (itsSearchOption == 0) {
                            aSearchDlg = new SearchDlg(itsTopFrame, FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"), "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        } else {
                            aSearchDlg = new SearchDlg(itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        }
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        // Profile type 2 is excluded here, so its fields keep the dialog's own
                        // values.
                        if (aDefParamObj != null&& TopFrame.ProfileType != 2) {
                            if (aDefParamObj.getPrecursorMbyZ() >= aSearchDlg.getParentIonMassToChargeField().getMinimumValue()) {
                                aSearchDlg.getParentIonMassToChargeField().setText(new StringBuilder(String.valueOf(aDefParamObj.getPrecursorMbyZ())).toString());
                            }
                            aSearchDlg.getIonModeComboBox().setSelectedIndex(aDefParamObj.getIonMode());

                            aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                            aSearchDlg.setDefaultIonMode(aDefParamObj.getIonMode());
                            aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());

                            if (aDefParamObj.getChargeList() != null && !aDefParamObj.getChargeList().isEmpty()) {
                                int i = 0;
                                while (i < aDefParamObj.getChargeList().size()) {
                                    aSearchDlg.getChargedStateComboBox().addItem(aDefParamObj.getChargeList().get(i++));
                                }
                                aSearchDlg.getChargedStateComboBox().setSelectedItem(new StringBuilder(String.valueOf(aDefParamObj.getSelChargeState())).toString());
                            } else {
                                aSearchDlg.getChargedStateComboBox().addItem("1");
                                aSearchDlg.getChargedStateComboBox().setSelectedIndex(0);
                            }
                        }

                        // With no default parameters, charge state 1 is the only choice.
                        if (aDefParamObj == null) { // no default parameters: fall back to charge state 1
                            aSearchDlg.getChargedStateComboBox().addItem("1");
                            aSearchDlg.getChargedStateComboBox().setSelectedIndex(0);
                        }
                    }
                }

                // Tells the dialog whether MS profile data exists in the active frame.
                aSearchDlg.setDataExists(TopFrame.ACTIVE_FRAME.isMSProfileExists());
                int aOption = aSearchDlg.showDlg();
                // Option 0 is the accept result of the dialog. Any other result ends the branch
                // without a search.
                if (aOption == 0) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Get the parameters set by the user.
                    StandardSearchParameters aParam = aSearchDlg.getParameters();
                    // The parameters are read before the dialog is disposed.
                    aSearchDlg.dispose();
                    itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Galmetia Search   ", MenuBundle.getValue("SAVING_PARAM_LBL"));
                    // For CEF profiles, apply the adducts identified for the profile
                    if (TopFrame.ProfileType == 9 && !aParam.getIsCEFSpecifiedIonBasedSearch()) {
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        List aCEFIdentifiedAdductList = aDefParamObj.getCEFIdentifiedAdductList();
                        if (aCEFIdentifiedAdductList != null && aCEFIdentifiedAdductList.size() > 0) {
                            if (aCEFIdentifiedAdductList.size() == 1) {
                                String aAdduct = (String) aCEFIdentifiedAdductList.get(0);
                                if (aAdduct != null && aAdduct.trim().length() > 0) {
                                    aParam.setSelectedAdduct(aAdduct);
                                    // An H adduct keeps the profile's ion mode. Any other single
                                    // adduct forces ion mode 1.
                                    if (aAdduct.trim().equals("H")) { // keep the profile's ion mode for the H adduct
                                        aParam.setIonMode(aDefParamObj.getIonMode());
                                    } else {
                                        aParam.setIonMode(1);    // ion mode 1 for all other adducts
                                    }
                                    // Any user-defined combination is replaced with an empty one,
                                    // so only the single adduct applies.
                                    aParam.setUserDefAdductCombination(new UserDefAdductCombinationData());
                                }
                            } else if (aCEFIdentifiedAdductList.size() == 2) {
                                // build the multiple adduct combination from the identified adducts
                                UserDefAdductCombinationData aFileMultipleAdductData = new UserDefAdductCombinationData();
                                aFileMultipleAdductData.setAdduct1((String) aCEFIdentifiedAdductList.get(0));
                                aFileMultipleAdductData.setAdduct2((String) aCEFIdentifiedAdductList.get(1));
                                aFileMultipleAdductData.setMultiplicativeFactor1(1);
                                aFileMultipleAdductData.setMultiplicativeFactor2(1);
                                aFileMultipleAdductData.setJoiningIonMode("+");
                                // A combination stored in the parameters is reused only when its
                                // adducts, factors and joining mode all match the identified ones.
                                UserDefAdductCombinationData aUserDefAdductCombinationData = aParam.getUserDefAdductCombinationData();
                                if (aUserDefAdductCombinationData == null) {
                                    // no user defined adduct combination in the search parameters
                                    Map aMap = new LinkedHashMap();
                                    List aList = new ArrayList();
                                    // Builds the charge list 1..factor1. With factor 1 this is
                                    // [1].
                                    for (int i = 0; i < aFileMultipleAdductData.getMultiplicativeFactor1(); i++) {
                                        aList.add(i + 1);
                                    }
                                    // The key is adduct 1 followed by "*+", for example "Na" gives
                                    // "Na*+".
                                    aMap.put(new StringBuilder(String.valueOf(aFileMultipleAdductData.getAdduct1())).append("*").append("+").toString(), aList);
                                    // set the individual adduct charge state map only if none exists and the default one is in use
                                    if (aFileMultipleAdductData.getIndividualAdductChargeStateCombinationmMap().isEmpty() && aFileMultipleAdductData.getIsDefaultIndividualAdductChargeStateCombinationmMap()) {
                                        aFileMultipleAdductData.setIndividualAdductChargeStateCombinationmMap(aMap);
                                    }
                                } else {
                                    if (!aUserDefAdductCombinationData.getAdduct1().equals(aFileMultipleAdductData.getAdduct1())
                                            || !aUserDefAdductCombinationData.getAdduct2().equals(aFileMultipleAdductData.getAdduct2())
                                            || aFileMultipleAdductData.getMultiplicativeFactor1() != aUserDefAdductCombinationData.getMultiplicativeFactor1()
                                            || aFileMultipleAdductData.getMultiplicativeFactor2() != aUserDefAdductCombinationData.getMultiplicativeFactor2()
                                            || !aFileMultipleAdductData.getJoiningIonMode().equals(aUserDefAdductCombinationData.getJoiningIonMode())) {
                                        // the identified combination differs from the stored one,
                                        // hence create a new individual adduct charge states combination map for it
                                        Map aMap = new LinkedHashMap();
                                        List aList = new ArrayList();
                                        for (int i = 0; i < aFileMultipleAdductData.getMultiplicativeFactor1(); i++) {
                                            aList.add(i + 1);
                                        }
                                        aMap.put(new StringBuilder(String.valueOf(aFileMultipleAdductData.getAdduct1())).append("*").append("+").toString(), aList);
                                        if (aFileMultipleAdductData.getIndividualAdductChargeStateCombinationmMap().isEmpty() && aFileMultipleAdductData.getIsDefaultIndividualAdductChargeStateCombinationmMap()) {
                                            aFileMultipleAdductData.setIndividualAdductChargeStateCombinationmMap(aMap);
                                        }
                                    } else {
                                        // A matching stored combination is kept as it is, so the
                                        // user's charge state map is preserved.
                                        aFileMultipleAdductData = aUserDefAdductCombinationData;
                                    }
                                }
                                // The adduct label comes from the combination's toString.
                                aParam.setIonMode(1); // ion mode 1 for all multiple adducts
                                aParam.setSelectedAdduct(aFileMultipleAdductData.toString());
                                aParam.setUserDefAdductCombination(aFileMultipleAdductData);
                            }
                        }
                    }
                    // The parameters are saved on a separate thread while the progress dialog is
                    // shown. The request document is read once that dialog returns.
                    SGProgressBarClass aResults = new SGProgressBarClass(aProfileNo, aParam, itsSGProgressBarDlg);
                    Thread aSearched = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("SAVING_PARAM_LBL"));
                    aSearched.start();

                    itsSGProgressBarDlg.showSGProgressBarDlg();
                    Document aXMLDocumentObject = aResults.getDocObj();

                    // Cancel or No on the progress dialog ends the call without starting the
                    // analysis.
                    if ((itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) || (itsSGProgressBarDlg.getOption() == JOptionPane.NO_OPTION)) {
                        return;
                    }
                    // The analysis runs on its own thread. The field keeps that thread so other
                    // code can reach it.
                    aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame, aURLStr, aXMLDocumentObject, this, 0);
                    aSrchAnalysisManagerThread = new Thread(aAnaManager);
                    aSrchAnalysisManagerThread.start();
                    // The search state is read right after the thread starts.
                    itsErrorFlagStatus = aAnaManager.isSearchWorking();
                }
            }

            // This is not an else branch, so the LC/MS analysis node is checked even after the
            // profile branch has run.
            if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
                itsTopFrame.getProjectGUIPanel().getSelectedAccNo();
                int aProfileNo = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber();
                // No valid profile number.
                if (aProfileNo == -1) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                // Get previously used search parameters.
                StandardSearchParameters aDBStdSrchParams = itsGalmetiaModule.getSearchParameters(aProfileNo, itsSearchOption);

                itsStandardSearchParameters = null;
                itsPepStandardSearchParameters = null;
                SearchDlg aSearchDlg;
                if (aDBStdSrchParams != null) {
                    if (itsSearchOption == 0) {
                        itsStandardSearchParameters = aDBStdSrchParams;
                    } else {
                        itsPepStandardSearchParameters = aDBStdSrchParams;
                    }
                    itsLastSearchedProfile = aProfileNo;

                    if (itsSearchOption == 0) {
                        aSearchDlg = new SearchDlg(itsTopFrame, FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"), "Advanced_Search_Parameters", aXMLParameter, itsStandardSearchParameters, itsSearchOption);
                    } else {
                        aSearchDlg = new SearchDlg(itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "Advanced_Search_Parameters", aXMLParameter, itsPepStandardSearchParameters, itsSearchOption);
                    }
                    Thread.sleep(50);
                    aSearchDlg.setParameters();
                    DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                    if (aDefParamObj != null) {
                        if (aDefParamObj.getPrecursorMbyZ() >= aSearchDlg.getParentIonMassToChargeField().getMinimumValue()) {
                            aSearchDlg.getParentIonMassToChargeField().setText(new StringBuilder(String.valueOf(aDefParamObj.getPrecursorMbyZ())).toString());
                        }
                        // An ion mode of 255 leaves the combo box and the default ion mode
                        // untouched.
                        if (aDefParamObj.getIonMode() != 255)
                        {
                            aSearchDlg.getIonModeComboBox().setSelectedIndex(aDefParamObj.getIonMode());
                        }

                        aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                        aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());
                        if (aDefParamObj.getIonMode() != 255)
                        {
                            aSearchDlg.setDefaultIonMode(aDefParamObj.getIonMode());
                        }

                        // Charge states are filled in the same way as for profile nodes, with "1"
                        // as the fallback.
                        if (aDefParamObj.getChargeList() != null && !aDefParamObj.getChargeList().isEmpty()) {
                            int i = 0;
                            while (i < aDefParamObj.getChargeList().size()) {
                                aSearchDlg.getChargedStateComboBox().addItem(aDefParamObj.getChargeList().get(i++));
                            }
                            aSearchDlg.getChargedStateComboBox().setSelectedItem(new StringBuilder(String.valueOf(aDefParamObj.getSelChargeState())).toString());
                        } else {
                            aSearchDlg.getChargedStateComboBox().addItem("1");
                            aSearchDlg.getChargedStateComboBox().setSelectedIndex(0);
                        }
                    }

                    // Without activation, the demo-mode items are disabled.
                    if (!itsTopFrame.getApp().isActivated()) {
                        aSearchDlg.disableItemsOfDemoMode();
                    }

                } else {
                    aSearchDlg = null;
                    if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        if (itsSearchOption == 0) {
                            aSearchDlg = new SearchDlg(itsTopFrame, FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"), "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        } else {
                            aSearchDlg = new SearchDlg(itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        }
                        if (aDefParamObj.getPrecursorMbyZ() >= aSearchDlg.getParentIonMassToChargeField().getMinimumValue()) {
                            aSearchDlg.getParentIonMassToChargeField().setText(new StringBuilder(String.valueOf(aDefParamObj.getPrecursorMbyZ())).toString());
                        }
                        if (aDefParamObj.getIonMode() != 255)
                        {
                            aSearchDlg.getIonModeComboBox().setSelectedIndex(aDefParamObj.getIonMode());
                        }
                        aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                        aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());
                        if (aDefParamObj.getIonMode() != 255)
                        {
                            aSearchDlg.setDefaultIonMode(aDefParamObj.getIonMode());
                        }
                        if (aDefParamObj.getChargeList() != null && !aDefParamObj.getChargeList().isEmpty()) {
                            int i = 0;
                            while (i < aDefParamObj.getChargeList().size()) {
                                aSearchDlg.getChargedStateComboBox().addItem(aDefParamObj.getChargeList().get(i++));
                            }
                            aSearchDlg.getChargedStateComboBox().setSelectedItem(new StringBuilder(String.valueOf(aDefParamObj.getSelChargeState())).toString());
                        } else {
                            aSearchDlg.getChargedStateComboBox().addItem("1");
                            aSearchDlg.getChargedStateComboBox().setSelectedIndex(0);

                        }
                    }
                }
                int aOption = aSearchDlg.showDlg();
                if (aOption == 0) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Get the parameters set by the user.
                    StandardSearchParameters aParam = aSearchDlg.getParameters();
                    aSearchDlg.dispose();
                    // Unlike the profile branch, no CEF adduct override is applied here. The
                    // user's parameters are saved as they are.
                    itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Galmetia Search   ", MenuBundle.getValue("SAVING_PARAM_LBL"));
                    SGProgressBarClass aResults = new SGProgressBarClass(aProfileNo, aParam, itsSGProgressBarDlg);
                    Thread aSearched = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("SAVING_PARAM_LBL"));
                    aSearched.start();

                    itsSGProgressBarDlg.showSGProgressBarDlg();
                    Document aXMLDocumentObject = aResults.getDocObj();

                    if ((itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) || (itsSGProgressBarDlg.getOption() == JOptionPane.NO_OPTION)) {
                        return;
                    }
                    aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame, aURLStr, aXMLDocumentObject, this, 0);
                    aSrchAnalysisManagerThread = new Thread(aAnaManager);
                    aSrchAnalysisManagerThread.start();
                    itsErrorFlagStatus = aAnaManager.isSearchWorking();
                }
            } else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null || TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {

                // Sequence or structure branch: parameters come from the sequence fragment dialog,
                // and the request XML is built directly from them.
                int aSequenceNo = -1;
                if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {

                    // A sequence node clears the structure sequence, so the number is looked up by
                    // sequence name below.
                    itsStructureSeq = "";
                }
                // A non-empty structure sequence takes its number from the selected structure
                // node. Failing that, it uses the active frame's structure node.
                if (getStructureSeq() != null && (!getStructureSeq().equals(""))) {
                    getStructureSeq();
                    StructureTreeNode aStructureTreeNode = null;
                    if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                        aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                    } else {
                        aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                    }
                    aSequenceNo = aStructureTreeNode.getStructureNumber();
                } else {
                    String aSequencName = itsTopFrame.getProjectGUIPanel().getSelectedSeqName();
                    // Looks up the sequence number by the selected name with type 1.
                    aSequenceNo = itsGalmetiaModule.getProfileNo(aSequencName, 1);
                }



                // A number of -1 means nothing was found to search.
                if (aSequenceNo == -1) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                // Get previously used search parameters.
                SequenceSearchParameter aDBStdSrchParams = null;
                // Structure sequences and named sequences have separate stored parameter lookups.
                if (getStructureSeq() != null && (!getStructureSeq().equals(""))) {
                    aDBStdSrchParams = itsGalmetiaModule.getSearchParametersForStructureSeq(aSequenceNo);
                } else {
                    aDBStdSrchParams = itsGalmetiaModule.getSeqSearchParameters(aSequenceNo);
                }
                if (aDBStdSrchParams != null) {
                    itsSequenceSearchParameter = aDBStdSrchParams;
                    if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
                        // A structure node uses the drawing-tools help page. Otherwise the galmetia
                        // search help page is used.
                        itsSequenceFragDlg = new SequenceFragmentDlg(itsTopFrame, "Draw_edit_tools.htm", "B2", itsSequenceSearchParameter, aXMLParameter);
                    } else {
                        itsSequenceFragDlg = new SequenceFragmentDlg(itsTopFrame, "Searchglycan.html", "S_F1", itsSequenceSearchParameter, aXMLParameter);
                    }

                    if (getStructureSeq() != null && (!getStructureSeq().equals(""))) {
                        itsSequenceFragDlg.setStructureSequence(getStructureSeq());
                    }

                    if (!itsTopFrame.getApp().isActivated()) {
                        itsSequenceFragDlg.disableItemsOfDemoMode();
                    }
                } else {
                    try {
                        // The previous parameter object is reused only when it exists and belongs
                        // to the same number as the last searched profile.
                        if (itsSequenceSearchParameter == null || (itsLastSearchedProfile != aSequenceNo)) {
                            itsSequenceSearchParameter = new SequenceSearchParameter(aXMLParameter);
                        }
                        itsSequenceFragDlg = new SequenceFragmentDlg(itsTopFrame, "Searchglycan.html", "S_F1", itsSequenceSearchParameter, aXMLParameter);
                        if (getStructureSeq() != null && (!getStructureSeq().equals(""))) {
                            itsSequenceFragDlg.setStructureSequence(getStructureSeq());
                            itsSequenceFragDlg.setHelpFileName("Draw_edit_tools.htm");
                            itsSequenceFragDlg.setHelpFileIndex("B2");
                        }
                    } catch (Exception se) {
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        se.printStackTrace();
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_PARAMETER_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }

                int aOption = itsSequenceFragDlg.showDlg();
                if (aOption == 0) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Get the parameters set by the user.
                    SequenceSearchParameter aParam = itsSequenceFragDlg.getParameters();
                    // Keeps the accepted parameters, so a later call for the same number can reuse
                    // them.
                    itsSequenceSearchParameter = aParam;
                    itsSequenceFragDlg.dispose();
                    if (getStructureSeq() != null && (!getStructureSeq().equals(""))) {
                        // A structure search saves the drawn galmetia to the database before the
                        // request is built.
                        itsTopFrame.getNewGalmetiaDrawManager().saveGlycantoDB();
                    }
                    // The request XML is built here on the calling thread. No progress dialog or
                    // save thread is used.
                    Document aXMLDocumentObject = createRequestXML(aParam);
                    aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame, aURLStr, aXMLDocumentObject, this, 0);
                    aSrchAnalysisManagerThread = new Thread(aAnaManager);
                    aSrchAnalysisManagerThread.start();
                    itsErrorFlagStatus = aAnaManager.isSearchWorking();
                }
            }
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (IllegalThreadStateException e) {
        } catch (Exception e) {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            e.printStackTrace();
            if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
            }

            // The error flag ensures the general error dialog appears only once, even if several
            // failures reach this handler.
            if (!itsTopFrame.getErrorFlag()) {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                try {

                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ite) {
                }
            }
            return;
        }
        // Reached after a normal finish or a swallowed thread-state exception. Restores both
        // cursors.
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Starts a high-throughput galmetia search: checks the server connection, reads the allowed
     * profile count from the server (outside the IDE), lets the user pick profiles by search type,
     * zips the parameters and hands the zip to a GalmetiaSrchAnalysisManager thread. Every early
     * return first resets both cursors to the default cursor, except the restricted-server return,
     * whose worker thread resets them itself.
     */
    public void highThroughputSearch() {
		/** Initializing Profile_Allowed_Count to a default value, later on it gets changed based on response from the server */
		itsAllowedProfileCount = 10000;
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane()
                             .setCursor(new Cursor(Cursor.WAIT_CURSOR));
        ProductInformation.getInstance(Application.IS_RUNNING_IDE);
        itsTopFrame.setErrorFlag(false);
        GalmetiaSrchAnalysisManager aAnaManager = new GalmetiaSrchAnalysisManager();
        
        try {
            String aURLStr="";
            if(itsServerConfigStr == null ){
                aURLStr = this.parseServerConfigFile();
            }else{
                aURLStr = itsServerConfigStr;
            }
            aURLStr    += MSGBundle.getValue("HIGHTHROUGHPUT_SERVLET_PATH");
        	if(!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
        		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                TopFrame.ACTIVE_FRAME.getTabbedPane()
                                     .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(itsTopFrame,
                        MSGBundle.getValue("NO_CONNECTION"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
        	}
        	
        	// Retrieving Profile_Allowed_Count from the server.
        	if(!Application.IS_RUNNING_IDE){	
        		// Cleared before the query so that a restriction left over from an earlier call
        		// does not stop this search.
        		isHTPSearch_RestrictedFromServer = false;
        		
        		final SGProgressBarDlg aSGDlg =
                    new SGProgressBarDlg(itsTopFrame,MenuBundle.getValue("HTP_SEARCH_STATUS"),
                    		MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
        		// The server query runs on its own thread so that the progress dialog opened below
        		// can stay up while it waits; the thread disposes the dialog on every path, which
        		// releases showDlg.
        		Thread aThread = new Thread(){
        			public void run(){
        				/** Asking the server for the Profile_Allowed_Count value. */
        				String aMsgToDisplay = checkAllHTPProcessStatus();
        				// This check is done to avoid the Allowed Profile count check if there is no response from the server.
        				if(aMsgToDisplay != null && aMsgToDisplay.length()>0){
		    	    		// A non-empty reply without the Profile_Allowed_Count= key is taken as
		    	    		// a refusal: the reply text is shown as the error and the search is
		    	    		// stopped through isHTPSearch_RestrictedFromServer. An empty or null
		    	    		// reply leaves the default of 10000 in place.
		    	    		if(aMsgToDisplay.indexOf("Profile_Allowed_Count=") == -1){
                                isHTPSearch_RestrictedFromServer = true;
                                aSGDlg.dispose();
                                JOptionPane.showMessageDialog(itsTopFrame, aMsgToDisplay, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                return;
	    	    			}else{
	    	    				/** Getting Profile_Allowed_Count from servlet's response */
	    	    				itsAllowedProfileCount = Utility.getIntFromString(aMsgToDisplay.substring(aMsgToDisplay.indexOf("Profile_Allowed_Count=")+"Profile_Allowed_Count=".length()));		
	    	    				Debug.println("Allowed HTP Count = "+itsAllowedProfileCount);
	    	    			}
        				}
        				aSGDlg.dispose();
        			}        			
        		};
    	    	aThread.start();
    	    	
    	    	itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle
    					.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
    	    	// Show progress bar
    	    	aSGDlg.showDlg();
    	    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
    	    	
                // This flag is read only after showDlg returns, that is, after the worker thread
                // has disposed the dialog, so the thread's decision is already set here.
                if(isHTPSearch_RestrictedFromServer)
                    return;
            }

        	// Cleared again so that the IDE path, which skips the server query, starts from the
        	// same state as the normal path.
        	isHTPSearch_RestrictedFromServer = false;
        	// Dropped so that a dialog from an earlier search is never reused; each branch below
        	// builds a new one.
        	itsHTPSearchDlg = null;
            XMLParameter aXMLParameter = getXMLParameter();
            int aChilds =
                    itsTopFrame.getProjectGUIPanel()
                               .getProjectTreePanel()
                               .getProfileRootNode()
                               .getChildCount();

            // With no profiles under the profile root node, no dialog is shown and the method only
            // resets the cursors.
            if (aChilds > 0) {
                boolean isAgilentTypeHTP = false;
                boolean isOtherTypeHTP = false;
                // itsSearchType picks the profile source: 1 takes the Agilent path, 0 and 2 the
                // other paths. The same value is passed to ShowHTPSelectProfileDlgPrgBarClass. Any
                // other value leaves itsHTPSearchDlg null, and the size check below then throws
                // into the generic error handler.
                if (itsSearchType == 1) {
                    isAgilentTypeHTP = true;
                    Map       aSerialNoParentProfileInfoObjectMap = null;
                    HTPSelectProfilesSpecifyRangeParams aHTPSelectProfilesSpecifyRangeParams = null;
                    SGProgressBarDlg aSGProgressBarDlg = null;
                    aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                    		MenuBundle.getValue("LAUNCHING_TITLE"),
                            MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
                    
                    ShowHTPSelectProfileDlgPrgBarClass aShowHTPSelectProfileDlgPrgBarClass = new ShowHTPSelectProfileDlgPrgBarClass(aSGProgressBarDlg, 1);
                    Thread aShowHTPSelectOtherProfileThread = new Thread(aShowHTPSelectProfileDlgPrgBarClass);
                    aShowHTPSelectOtherProfileThread.start();
                    // The loading dialog cannot be stopped or closed by the user; only the loader
                    // thread ends it, so a zero profile count below means no data was found rather
                    // than a cancel.
                    aSGProgressBarDlg.disableStopOrCloseButton();
                    aSGProgressBarDlg.showSGProgressBarDlg();
                    if(aShowHTPSelectProfileDlgPrgBarClass.getTotalProfileCount()==0){
                    	JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_AGILENT_DATA_AVAILABLE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
                        return;
                    }
                    HTPSelectProfilesDlg aHTPSelectProfilesDlg = aShowHTPSelectProfileDlgPrgBarClass.getHTPSelectProfilesDlg();
					if (aHTPSelectProfilesDlg != null) {
						// A result of 1 from the profile selection dialog is treated as cancel and
						// ends the search.
						if (aHTPSelectProfilesDlg.showDlg() == 1) {
							itsTopFrame.setCursor(new Cursor(
									Cursor.DEFAULT_CURSOR));
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
									new Cursor(Cursor.DEFAULT_CURSOR));
							return;
						}
					}
                     
                    // Called even when the selection dialog is null; in that case the call throws
                    // and is caught by the generic handler below.
                    aSerialNoParentProfileInfoObjectMap = aHTPSelectProfilesDlg.getSerialNoParentProfileInfoObjectMap();
                    aHTPSelectProfilesSpecifyRangeParams = aHTPSelectProfilesDlg.getHTPSelectProfilesSpecifyRangeParams();
                    itsHTPSearchDlg = new HighThroughputDlg(itsTopFrame, 
                    		"High_throughput_analysis.htm","Advanced_Search_Parameters", aXMLParameter,aSerialNoParentProfileInfoObjectMap,aHTPSelectProfilesSpecifyRangeParams, itsAllowedProfileCount);	
                } else if (itsSearchType == 0) {
                	isOtherTypeHTP = true;
                	Map       aSerialNoParentProfileInfoObjectMap = null;
                    // Two counters, both starting at zero, handed to HighThroughputDlg for its MS
                    // level counts.
                    List aMSLevelCounterList = new ArrayList();
                    aMSLevelCounterList.add(new Integer(0));
                    aMSLevelCounterList.add(new Integer(0));
                    
                    HTPSelectProfilesSpecifyRangeParams aHTPSelectProfilesSpecifyRangeParams = null;
                    SGProgressBarDlg aSGProgressBarDlg = null;
                    aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                    		MenuBundle.getValue("LAUNCHING_TITLE"),
                            MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
                    
                    ShowHTPSelectProfileDlgPrgBarClass aShowHTPSelectProfileDlgPrgBarClass = new ShowHTPSelectProfileDlgPrgBarClass(aSGProgressBarDlg, 0);
                    Thread aShowHTPSelectOtherProfileThread = new Thread(aShowHTPSelectProfileDlgPrgBarClass);
                    aShowHTPSelectOtherProfileThread.start();
                    aSGProgressBarDlg.disableStopOrCloseButton();
                    aSGProgressBarDlg.showSGProgressBarDlg();
                    if(aShowHTPSelectProfileDlgPrgBarClass.getTotalProfileCount()==0){
                    	JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_DATA_AVAILABLE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
                    	return;
                    }
                    HTPSelectProfilesDlg aHTPSelectProfilesDlg = aShowHTPSelectProfileDlgPrgBarClass.getHTPSelectProfilesDlg();
					if (aHTPSelectProfilesDlg != null) {
						if (aHTPSelectProfilesDlg.showDlg() == 1) {
							itsTopFrame.setCursor(new Cursor(
									Cursor.DEFAULT_CURSOR));
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
									new Cursor(Cursor.DEFAULT_CURSOR));
							return;
						}
					}
                    aSerialNoParentProfileInfoObjectMap = aHTPSelectProfilesDlg.getSerialNoParentProfileInfoObjectMap();
                    aHTPSelectProfilesSpecifyRangeParams = aHTPSelectProfilesDlg.getHTPSelectProfilesSpecifyRangeParams();
                    // This branch also needs at least one loaded profile that is not Agilent CEF,
                    // even after the user has made a selection.
                    if(!((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).isProfileNamesOtherThanAgilentCEFLoaded()){
                    	JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_DATA_AVAILABLE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
                         return;
                     }
                    itsHTPSearchDlg = new HighThroughputDlg(itsTopFrame, 
                    		"High_throughput_analysis.htm","Advanced_Search_Parameters", aXMLParameter,aSerialNoParentProfileInfoObjectMap,aHTPSelectProfilesSpecifyRangeParams, itsAllowedProfileCount,aMSLevelCounterList,true);
                }else if(itsSearchType == 2){
                	isOtherTypeHTP = true;
                	Map       aSerialNoParentProfileInfoObjectMap = null;
                    List aMSLevelCounterList = new ArrayList();
                    aMSLevelCounterList.add(new Integer(0));
                    aMSLevelCounterList.add(new Integer(0));
                    HTPSelectProfilesSpecifyRangeParams aHTPSelectProfilesSpecifyRangeParams = null;
                    SGProgressBarDlg aSGProgressBarDlg = null;
                    aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                    		MenuBundle.getValue("LAUNCHING_TITLE"),
                            MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
                    
                    ShowHTPSelectProfileDlgPrgBarClass aShowHTPSelectProfileDlgPrgBarClass = new ShowHTPSelectProfileDlgPrgBarClass(aSGProgressBarDlg, 2);
                    Thread aShowHTPSelectOtherProfileThread = new Thread(aShowHTPSelectProfileDlgPrgBarClass);
                    aShowHTPSelectOtherProfileThread.start();
                    aSGProgressBarDlg.disableStopOrCloseButton();
                    aSGProgressBarDlg.showSGProgressBarDlg();
                    if(aShowHTPSelectProfileDlgPrgBarClass.getTotalProfileCount()==0){
                    	JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_DATA_AVAILABLE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  
                        return;
                    }
                    HTPSelectProfilesDlg aHTPSelectProfilesDlg = aShowHTPSelectProfileDlgPrgBarClass.getHTPSelectProfilesDlg();
					if (aHTPSelectProfilesDlg != null) {
						if (aHTPSelectProfilesDlg.showDlg() == 1) {
							itsTopFrame.setCursor(new Cursor(
									Cursor.DEFAULT_CURSOR));
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
									new Cursor(Cursor.DEFAULT_CURSOR));
							return;
						}
					}
                    aSerialNoParentProfileInfoObjectMap = aHTPSelectProfilesDlg.getSerialNoParentProfileInfoObjectMap();
                    aHTPSelectProfilesSpecifyRangeParams = aHTPSelectProfilesDlg.getHTPSelectProfilesSpecifyRangeParams();
                    itsHTPSearchDlg = new HighThroughputDlg(itsTopFrame, 
                    		"High_throughput_analysis.htm","Advanced_Search_Parameters", aXMLParameter,aSerialNoParentProfileInfoObjectMap,aHTPSelectProfilesSpecifyRangeParams, itsAllowedProfileCount, aMSLevelCounterList, false);
                }
                // The Agilent flag decides which "no data" message is shown; the other branches
                // share NO_DATA_AVAILABLE.
                if (itsHTPSearchDlg.getProfileDetailsList().size() <= 0) {
                	if(isAgilentTypeHTP) {
                		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_AGILENT_DATA_AVAILABLE"),
                				PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                	}else if(isOtherTypeHTP) {
                		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_DATA_AVAILABLE"),
                				PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                		TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                		return;
                    }
                }

                if (itsHTPSearchDlg.showDlg() == JOptionPane.OK_OPTION) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane()
                                         .setCursor(new Cursor(
                                                 Cursor.DEFAULT_CURSOR));
                    itsHighParameters = itsHTPSearchDlg.getParameters();
                    itsProfileDataMap = itsHTPSearchDlg.getProfileDataMap();
                    if (itsHTPSearchDlg.isTemplateSelected())
                        setTemplateExportImageParam(itsHTPSearchDlg.getExportImageParam());
                    else
                        setTemplateExportImageParam(null);
                    itsProfileNoSet = new HashSet();
                    itsHTPSearchDlg.dispose();
                    itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                            "Galmetia Search   ",
                            MenuBundle.getValue("SAVING_PARAM_LBL"));

                    final HTPParameterZipperThread aResults =
                        new HTPParameterZipperThread(itsProfileDataMap,
                                                     itsHighParameters,
                                                     itsSGProgressBarDlg, true);
                    // The iterator is created and not used.
                    itsProfileDataMap.keySet().iterator();
                    Thread   aSearched  = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("SAVING_PARAM_LBL"));
                    aSearched.start();
                    // Blocks until the zipper thread closes the progress dialog. The profile set,
                    // the m/z count and the zip path are read only after this point, once the
                    // thread has filled them in.
                    itsSGProgressBarDlg.showSGProgressBarDlg();
                    itsProfileNoSet = aResults.getProfileNoSet();
                    itsTotalMbyZCount = aResults.getTotalMbyZCount();
                    String aZipFilePath = aResults.getZipFilePath();
                    // Options 1 and 2 both end the search before the analysis manager starts; the
                    // cursors were already reset above.
                    if (itsSGProgressBarDlg.getOption() == 2) {
                        return;
                    } else if(itsSGProgressBarDlg.getOption() == 1)
                    	return;
                    aAnaManager = new GalmetiaSrchAnalysisManager(
                            itsTopFrame, aURLStr, aZipFilePath, this,
                            0);

                    aSrchAnalysisManagerThread = new Thread(aAnaManager);
                    aSrchAnalysisManagerThread.start();
                    // Read right after start, so the result reflects the manager's state when the
                    // thread is launched, not the outcome of the search.
                    itsErrorFlagStatus = aAnaManager.isSearchWorking();
                } else {
                    // On cancel, the HTP edit state is cleared so that a later search does not
                    // inherit the precursor ion or charge states.
                    itsHTPEditPrecursorIon       = 0;
                    itsHTPEditChargeStateList    = null;
                    itsHTPEditSelChargeState    = 0;
                }
            }

            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane()
                                 .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (IllegalThreadStateException ex1) {
            ex1.printStackTrace();
        } catch (Exception ex1) {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane()
                                 .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ex1.printStackTrace();
            // Uses the itsGalmetiaSrchAnalysisManager field, not the local aAnaManager; if that
            // field was never set, this line throws from inside the handler.
            if ((itsGalmetiaSrchAnalysisManager.getProgressBarDlg()).isShowing()) {
                (itsGalmetiaSrchAnalysisManager.getProgressBarDlg()).dispose();
            }

            // The frame's error flag makes sure only one OTHER_ERROR message is shown until the
            // flag is cleared again, which happens at the start of the next search.
            if ((!itsTopFrame.getErrorFlag())) {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame,
                                              MSGBundle.getValue("OTHER_ERROR"),
                                              PApplication.APP_TITLE,
                                              JOptionPane.ERROR_MESSAGE);

                // ThreadGroup.destroy throws IllegalThreadStateException while the group still has
                // live threads; here that exception is swallowed.
                try {
                    itsTopFrame.getSearchThread();

                    (Thread.currentThread()).getThreadGroup().destroy();
                }catch (java.lang.IllegalThreadStateException ex4) {
                ;    }
            }
            return;
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane()
                             .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

	/**
	 * Builds the high-throughput servlet URL for the current profile and process, and starts the
	 * analysis manager on its own thread. The wait cursor is reset on every exit path.
	 */
	private void loadHighThroughput()
	{

		itsTopFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
		TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
		itsTopFrame.setErrorFlag(false);
		GalmetiaSrchAnalysisManager aAnaManager = new GalmetiaSrchAnalysisManager();

		try
		{
			String aURLStr = "";
			// The server configuration file is parsed only when no configuration string is already
			// cached.
			if (itsServerConfigStr == null)
			{
				aURLStr = parseServerConfigFile();
			}
			else
			{
				aURLStr = itsServerConfigStr;
			}

			aURLStr += MSGBundle.getValue("LOAD_HIGHTHROUGHPUT_SERVLET_PATH");
			// Stops with a connection error before any query is built if the servlet cannot be
			// reached.
			boolean isConnected = ConnectionManager.verifyConnection(aURLStr, itsTopFrame);
			if (!isConnected)
			{
				itsTopFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
				return;
			}
			String aStr = "";
			// Action number 0 takes profile number, process number and process id from a
			// three-element list; a positive action number looks them up for that action. A
			// negative number leaves the query empty.
			if (itsTopFrame.getActionNo() == 0)
			{
				ArrayList aList = (ArrayList) itsTopFrame.getProfileManager().getProfileAndProcessID(3);
				aStr = "?profileno=" + aList.get(0).toString() + "&processno=" + aList.get(1).toString();
				aStr += "&processid=" + aList.get(2).toString();
			}
			else if (itsTopFrame.getActionNo() > 0)
			{
				String aProcessID = itsTopFrame.getProfileManager().getProcessID(itsTopFrame.getActionNo(), 3);

				String aTempStr = itsTopFrame.getProfileManager().getProfileModule().getProfileForProcess(itsTopFrame.getActionNo(), 3);

				aStr = "?profileno=" + aTempStr + "&processno=" + aProcessID;
				// The process id is added only when a profile string is present; for a
				// comma-separated list, only the first profile number is used to find it.
				if (aTempStr != null && aTempStr.trim().length() > 0)
				{
					if (aTempStr.indexOf(",") != -1)
					{
						aTempStr = aTempStr.substring(0, aTempStr.indexOf(",")).trim();
					}
					// parseInt throws on a non-numeric profile string, and the catch block below
					// turns that into an error dialog.
					int aProcessNo = itsTopFrame.getProfileManager().getProfileModule().getProcessNO(Integer.parseInt(aTempStr), 3);
					aStr += "&processid=" + aProcessNo;
				}
			}

			ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
			String aEmailId = aProdInfo.getEmailId();
			String aActMode = aProdInfo.getActMode();
			String aProdVersion = aProdInfo.getVersion() + "_" + PApplication.BUILD_VERSION;
			aURLStr = aURLStr + aStr + "&Runide=" + Application.IS_RUNNING_IDE + "&ActMode="
					+ aActMode + "&EmailID=" + aEmailId + "&PVersion=" + aProdVersion;

			aURLStr += "&isSGEE_Client=" + ServerInfo.isEE;
			aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame, aURLStr, this, 0);
			aSrchAnalysisManagerThread = new Thread(aAnaManager);
			aSrchAnalysisManagerThread.start();
			// Read right after start(), so this reflects the manager's state at launch, not the
			// search's outcome.
			itsErrorFlagStatus = aAnaManager.isSearchWorking();

		}
		catch (Exception e)
		{
			itsTopFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			e.printStackTrace();
			if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
			}
			if (!itsTopFrame.getErrorFlag())
			{
				itsTopFrame.setErrorFlag(true);
				javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
				try
				{
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				}
				catch (IllegalThreadStateException ex)
				{
				}
			}

			return;
		}
		itsTopFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Copies the set into a list because the profile module takes a list; the order follows the
	 * set's iteration order.
	 */
	public List checkHighProfiles(Set theProfileNoSet)
	{
		ArrayList aList = new ArrayList();
		aList.addAll(theProfileNoSet);
		return itsTopFrame.getProfileManager().getProfileModule().getHighProfile(aList, 3);
	}

	/**
	 * Parses the search output file, shows any error it reports, and stores the results against
	 * the selected structure, profile, sequence or LC-MS node.
	 */
	public void save()
	{

		float aDBVersion = 0;
		try
		{

			String theErrorMsg = null;

			String aOutputFilePath = System.getProperty("user.dir")
					+ System.getProperty("file.separator") + Utility.getTempFolderString()
					+ System.getProperty("file.separator") + FileBundle.getValue("SRCH_OUTPUT_FILE");
			File aTempFile = new File(aOutputFilePath);

			SearchResultParser aSearchResultParser =
					new SearchResultParser(new File(aOutputFilePath));
			java.util.List aParsedList = aSearchResultParser.parse();
			//populating Database version
			aDBVersion = aSearchResultParser.getDBVersion();
			theErrorMsg = aSearchResultParser.getErrorMsg();

			String aCheckFile = System.getProperty("user.dir")
					+ System.getProperty("file.separator") + "Data"
					+ System.getProperty("file.separator") + "checkfile.txt";

			String aProcessFile = System.getProperty("user.dir")
					+ System.getProperty("file.separator") + "Data"
					+ System.getProperty("file.separator") + "processfile.txt";

			String aFilePath = "";

			// If the output file exists and the process is completed,
			// the report can be generated
			if (aTempFile.exists())
			{
				File aProcessed = new File(aProcessFile);
				if (aProcessed.exists() && aParsedList != null)
				{     // If the process is completed

					ReportGenerator aOXFP = new ReportGenerator(aParsedList);
					aOXFP.createReport();

				}
				if (!(new File(aCheckFile).exists()))
				{       // Report generation has not started
					aTempFile.delete();
				}
			}

			String aOverwriteResultInCaseOfError = (String) PApplication.CONFIGURATION_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
			// Controls whether a search error still overwrites stored results; see the conditions
			// below.
			int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);

			if (aSearchResultParser.getIsError())
			{
				String aErrorMsg = aSearchResultParser.getErrorMsg();
				// The activation-expired message is matched as a literal key and shown through a
				// hyperlink panel rather than a bundle lookup.
				if (aErrorMsg.equals("ACT_EXPIRD_MSG"))
				{
					javax.swing.JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);
					javax.swing.JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
					// Java binds && tighter than ||, so this returns whenever the overwrite
					// setting is 0, whatever node is selected; with setting 1 it returns only when
					// the selected node is neither a profile nor an LC-MS analysis node. Any other
					// value never returns here.
					if (!(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) && !(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
							&& aOverwriteResultInCaseOfErrorValue == 1 || aOverwriteResultInCaseOfErrorValue == 0)
					{
						return;
					}
				}
				else
				{
					//Checking whether no galmetia had a significant fragment match
					if (aErrorMsg.indexOf(MSGBundle.getValue("No glycans with significant fragment match found.")) != -1)
					{
						javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SEARCH_CANNOT_BE_PERFORMED"), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
					}
					// Records which profile or sequence gave no results even when nothing is
					// stored afterwards.
					if (aErrorMsg.equalsIgnoreCase("No results found."))
					{
						if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
						{
							ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
							itsLastSearchedProfile = aProfileTreeNode.getProfileNumber();
						}
						else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
						{
							SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
							itsLastSearchedProfile = aSequenceTreeNode.getSequenceNumber();
						}

					}
					// Same grouping as the expired-activation branch: setting 0 always stops
					// before results are stored, and setting 1 stops unless a profile or LC-MS
					// analysis node is selected.
					if (!(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) && !(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
							&& aOverwriteResultInCaseOfErrorValue == 1 || aOverwriteResultInCaseOfErrorValue == 0)
					{
						return;
					}
				}
			}//end of if(aSearchResultParser.getIsError())

			// A structure search takes precedence: the structure branch runs when a structure node
			// is selected or the frame still holds a structure node, even if the tree selection is
			// a profile or sequence.
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode || TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)
			{
				StructureTreeNode aStructureTreeNode = null;
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				{
					aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				}
				else
				{
					aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				}
				int aSelStructureNo = aStructureTreeNode.getStructureNumber();
				itsLastSearchedProfile = aSelStructureNo;
				itsGalmetiaModule.addSearchParameterInfoForStructure(aSelStructureNo, itsSequenceSearchParameter);

				// A non-empty structure sequence is stored with flag 1, otherwise flag 0; the
				// sequence is cleared after storing, so it applies to one search only.
				if (getStructureSeq() != null && !(getStructureSeq().equals("")))
				{
					itsGalmetiaModule.addStructDetails(aSelStructureNo, aParsedList, 1, TopFrame.isImageEdited);
				}
				else
				{
					itsGalmetiaModule.addStructDetails(aSelStructureNo, aParsedList, 0, TopFrame.isImageEdited);
				}
				// A DB version of 0 means the parser supplied none, and the stored version is left
				// unchanged.
				if (aDBVersion != 0)
				{
					itsGalmetiaModule.updateDBVersion(aSelStructureNo, aDBVersion);
				}
				TopFrame.ACTIVE_FRAME.refreshAfterSearch();
				boolean aFlag = false;
				SeqInternalFrame aSeqIntFrame = null;

				TopFrame.ACTIVE_FRAME.updateModelforStructure();
				TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(2);

				TopFrame.ACTIVE_FRAME.getGalmetiaPanel().getPercentBtn().setEnabled(true);
				itsStructureSeq = "";
			}
			else
			{
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				{
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					int aSelProfileNo = aProfileTreeNode.getProfileNumber();
					itsLastSearchedProfile = aSelProfileNo;
					itsGalmetiaModule.addGalmetia(aSelProfileNo, aParsedList);
					// Search option 0 stores the standard parameters and any other value stores
					// the peptide parameters; the same option is passed on so the stored record
					// says which set was used.
					if (itsSearchOption == 0)
					{
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsStandardSearchParameters, itsSearchOption);
					}
					else
					{
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsPepStandardSearchParameters, itsSearchOption);
					}

					if (aDBVersion != 0)
					{
						itsGalmetiaModule.updateDBVersion(aSelProfileNo, aDBVersion);
					}
					TopFrame.ACTIVE_FRAME.refreshAfterSearch();

					//Update LastSearch SearchParameter table
					itsGalmetiaModule.addLastSearchParameterInfo(aSelProfileNo, itsSearchOption);
					itsGalmetiaModule.updateResultSearchParameters(aSelProfileNo, itsSearchOption);
					//update LoadHighThroughPut buttons Popup
					ArrayList aList = new ArrayList();
					// The drop-down popup is keyed by profile number as a string.
					aList.add(aSelProfileNo + "");
					updateLoadHTPDropDownPopup(aList, 0);

					boolean aFlag = false;
					SeqInternalFrame aSeqIntFrame = null;

					TopFrame.ACTIVE_FRAME.updateModel();
					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					aProfileTreeNode.setSearchType(((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aProfileTreeNode.getProfileNumber()));
				}
				else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
				{
					SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					int aSelSequenceNo = aSequenceTreeNode.getSequenceNumber();
					itsLastSearchedProfile = aSelSequenceNo;
					itsGalmetiaModule.addSearchParameterInfo(aSelSequenceNo, itsSequenceSearchParameter);
					itsGalmetiaModule.addGalmetia(aSelSequenceNo, aParsedList);
					if (aDBVersion != 0)
					{
						itsGalmetiaModule.updateDBVersion(aSelSequenceNo, aDBVersion);
					}
					TopFrame.ACTIVE_FRAME.refreshAfterSearch();
					boolean aFlag = false;
					SeqInternalFrame aSeqIntFrame = null;

					TopFrame.ACTIVE_FRAME.updateModel();
				}
				else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				{
					LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					int aSelProfileNo = aLCMSDataAnalysisTreeNode.getProfileNumber();
					itsLastSearchedProfile = aSelProfileNo;
					// Parameters are written before the glycans here, while the profile branch
					// writes glycans first.
					if (itsSearchOption == 0)
					{
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsStandardSearchParameters, itsSearchOption);
					}
					else
					{
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsPepStandardSearchParameters, itsSearchOption);
					}
					itsGalmetiaModule.addLastSearchParameterInfo(aSelProfileNo, itsSearchOption);
					itsGalmetiaModule.updateResultSearchParameters(aSelProfileNo, itsSearchOption);
					itsGalmetiaModule.addGalmetia(aSelProfileNo, aParsedList);

					if (aDBVersion != 0)
					{
						itsGalmetiaModule.updateDBVersion(aSelProfileNo, aDBVersion);
					}
					TopFrame.ACTIVE_FRAME.refreshAfterSearch();

					//update LoadHighThroughPut buttons Popup
					ArrayList aList = new ArrayList();
					aList.add(aSelProfileNo + "");
					updateLoadHTPDropDownPopup(aList, 0);

					boolean aFlag = false;
					SeqInternalFrame aSeqIntFrame = null;
					// Only the LC-MS branch flags the results model as updated before updateModel.
					TopFrame.ACTIVE_FRAME.setIsSearchResultsModelUpdated(true);
					TopFrame.ACTIVE_FRAME.updateModel();
					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					// adding set profile search type
					aLCMSDataAnalysisTreeNode.setSearchType(((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aLCMSDataAnalysisTreeNode.getProfileNumber()));
				}

			}

		}
		catch (NullPointerException ne)
		{
			ne.printStackTrace();
			if (!itsTopFrame.getErrorFlag())
			{
				itsTopFrame.setErrorFlag(true);
				javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
				try
				{
					// The return value is unused. destroy throws IllegalThreadStateException while
					// the group still has live threads, and that is ignored on purpose.
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				}
				catch (IllegalThreadStateException ex)
				{
				}
			}
			return;
		}
		catch (IllegalThreadStateException e)
		{
		}
		catch (Exception aException)
		{
			aException.printStackTrace();
			// This reads the field itsGalmetiaSrchAnalysisManager, which is a different object from
			// the local manager created in loadHighThroughput.
			if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
			}
			if (!itsTopFrame.getErrorFlag())
			{
				itsTopFrame.setErrorFlag(true);
				javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
				try
				{
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				}
				catch (IllegalThreadStateException ex)
				{
				}
			}
			return;
		}

	}
	
	public void saveHigh(String theURL){

		String aProgressMsg	= "<HTML><P Align='center'>" +
		MSGBundle.getValue("LOADING_HIGH_THROUGHPUT_RESULTS") +
		"</P></HTML>";
		String aProgressTitle	= MSGBundle.getValue("LOAD_RESULTS");
		itsSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame, aProgressTitle, aProgressMsg);
		itsSGProgressBarDlg.holdAfterStop_UntilProcessCompletion();


		// The first pass only loads the results; its report form is null, so it produces no
		// report.
		LoadHighResultsClass	aResults = new LoadHighResultsClass(itsSGProgressBarDlg,true,null);
		Thread					aSearched = new Thread( aResults );
		itsTopFrame.getStatusBar().setStatusBarLbl( aProgressMsg );
		// The loader runs on its own thread while the progress dialog is shown; join below waits
		// for it before the report step is chosen.
		aSearched.start();
		itsSGProgressBarDlg.showSGProgressBarDlg();

		// The first entry says whether a report is wanted (1 means yes); the second is 1 for HTML
		// and anything else for CSV. Missing entries fall back to -1 and 1.
		List<String> aReportForm	= getIsReportToBeGenerate(3);

		int isReportToGenerate		= -1;
		if(aReportForm.size() > 0){
			isReportToGenerate		= Integer.parseInt(aReportForm.get(0));
		}
		
		int isHTML				= 1;
		if(aReportForm.size() > 1){
			isHTML				= Integer.parseInt(aReportForm.get(1));
		}
		// When no report is wanted, the form is rebuilt to hold only these two values, so any
		// other entries are dropped.
		if(isReportToGenerate != 1){
			aReportForm = new ArrayList<String>();
			aReportForm.add(  "" + isReportToGenerate);
			aReportForm.add(  "" +isHTML);
		}


		try {
			aSearched.join();
		}catch (InterruptedException theEx) {

			theEx.printStackTrace();
		}

		boolean isHaltedDuringLoading=false;
		boolean isReportCancelledOnLoading=false;
		// loading status 2: halted by the user
		if( aResults.getLoadingStatus() == 2 ) {
			isHaltedDuringLoading = true;
			isReportToGenerate = -1;
			aReportForm = null;
		}

		if ( isReportToGenerate == 1 ) {

			int aOption = JOptionPane
			.showConfirmDialog(itsTopFrame, MSGBundle
					.getValue("IS_REPORT_NEEDED"),
					PApplication.APP_TITLE,
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			if ( aOption == JOptionPane.YES_OPTION ) {
				if(isHTML==1)
				aProgressMsg = MSGBundle
				.getValue("GENERATING_HTML_REPORT");
				else
					aProgressMsg = MSGBundle
					.getValue("GENERATING_CSV_REPORT");
					
				aProgressTitle	= MSGBundle.getValue(
						"GENERATE_REPORT");
			} else {
				// An empty form, unlike null, keeps the stop button and tells the second pass that
				// the user declined the report.
				isReportCancelledOnLoading=true;
				isReportToGenerate = -1;
				aReportForm = new ArrayList<String>();
				}

		}

		// A new dialog is made because the first one is finished by now; it takes the title and
		// message picked above.
		itsSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame, aProgressTitle, aProgressMsg);

		// After a halt the stop button is hidden and the dialog only asks the user to wait.
		if( aReportForm == null ){

			aProgressTitle=MSGBundle.getValue("PLEASE_WAIT");
			itsSGProgressBarDlg.hideStopButton(false);
			itsSGProgressBarDlg.setMessage(aProgressTitle);
		}else
			itsSGProgressBarDlg.holdAfterStop_UntilProcessCompletion();

		DownLoadPrgDlg aPrDl = new DownLoadPrgDlg(itsTopFrame,"Generate Report");
		aResults = new LoadHighResultsClass(itsSGProgressBarDlg,false, aReportForm,aPrDl);
		aSearched = new Thread( aResults );
		aSearched.start();
		itsTopFrame.getStatusBar().setStatusBarLbl( aProgressMsg );
		// Only an HTML report shows the download dialog; every other case shows the progress bar.
		if(isReportToGenerate == 1 && isHTML==1){
			aPrDl.showDlg();
		}
		else
			itsSGProgressBarDlg.showSGProgressBarDlg();

		try {
			aSearched.join();
		}catch (InterruptedException theEx) {

			theEx.printStackTrace();
		}

		// Order matters: a halt wins over a cancelled report, and a cancelled report wins over the
		// loader's own status. Any other status leaves the message empty.
		String aFeedbackMsg = "";
		if( isHaltedDuringLoading ){
			aFeedbackMsg = "stopped by user, partially loaded";
		}
		else if( isReportCancelledOnLoading || itsSGProgressBarDlg.getOption()==2){
			aFeedbackMsg = "completed but report cancelled";
		} else if( aResults.getLoadingStatus() == 1 ){
			aFeedbackMsg = "succesfull";
		} else if( aResults.getLoadingStatus() == 0 ){
			aFeedbackMsg = "unsuccesfull";
		}	

		sendHTPFeedBackToServer(theURL, aFeedbackMsg);
	}
	
	/**
	 * The export manager passed in is replaced by the frame's own. Any failure is printed and the
	 * export is skipped.
	 */
	public void createImages(ExportManager theExportManager, String theParentFileName,boolean isHTPSearch, DownLoadPrgDlg theDownLoadPrgDlg){
		ExportManager aExportManager = theExportManager;
		try {
		aExportManager = itsTopFrame.getExportManager();
		itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Create Image...","Creating Images for HTP...");
		aExportManager.setIsCartoonView( getExportImageParam().getIsCartoonView());
		aExportManager.setScanName(theParentFileName);
		aExportManager.startPreview(isHTPSearch,false, theDownLoadPrgDlg );
		}
		catch (Exception e) {
			System.out.println("Problem in Creating image for export");
		}
	}
	
	public void createProgressBar(){
		itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Create Image...","Creating Images for HTP...");
	}
	
	@Deprecated
	public void saveProcessID(double theProcessID, int theErrorCodeNo, String theErrorMsg, SGProgressBarDlg theProgBar){
		if(theErrorCodeNo == 0 && theErrorMsg.equals("")){
			if(theErrorCodeNo == 0 && theErrorMsg.equals("")){
				// Booleans are stored as 1 or 0 for the process record.
				int isReportToBeGenerated = itsHighParameters.getIsReportToBeGenerate() ? 1 : 0;
				int isGenerateHTMLReport = itsHighParameters.getIsGenerateHTMLReport() ? 1 : 0;
				int aProcessID = itsGalmetiaModule.addProcess(theProcessID, isReportToBeGenerated, isGenerateHTMLReport, 3);
				ArrayList aList = new ArrayList();
				aList.addAll(itsProfileNoSet);
				updateLoadHTPDropDownPopup(aList, aProcessID);

				Iterator aIte = itsProfileDataMap.keySet().iterator();
				int aHTPProductIonChargeState = itsHighParameters.getProductChargeState();
				boolean aIsAgilentFile = false;
				String aFileType = "";
				// the file type of the first profile decides whether adduct data is taken over
				if(aIte.hasNext()){
					aFileType = itsTopFrame.getProfileManager().getProfileModule()
					.getProfileType(Integer.parseInt(aIte.next().toString()));
					if(aFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))){
						aIsAgilentFile = true;
					}
				}

				aIte = itsProfileDataMap.keySet().iterator();
				while(aIte.hasNext()){
					// Profile data is keyed by the profile number as a string, so the lookup below
					// uses "" + number.
					int aSelProfileNo = Integer.parseInt(aIte.next().toString());
					StandardSearchParameters aTempParam = (StandardSearchParameters) itsProfileDataMap.get("" + aSelProfileNo);
					itsHighParameters.setParentIon(aTempParam.getParentIon());
					itsHighParameters.setChargeList(aTempParam.getChargeList());
					itsHighParameters.setSelectedChargedItem(aTempParam.getSelectedChargedItem());
					if(aIsAgilentFile){
						// The stored ion mode is one less than the selected ion mode.
						itsHighParameters.setIonMode(aTempParam.getSelectedIonMode() - 1);
						itsHighParameters.setSelectedAdduct(aTempParam.getSelectedAdduct());
						itsHighParameters.setUserDefAdductCombination(aTempParam.getUserDefAdductCombinationData());
					}
					// With a common reducing-end setting, the values already in the shared
					// parameters are kept for every profile.
					if(!itsHTPSearchDlg.getIsToUseCommonRedEndModForHTPProfiles()){
						itsHighParameters.setSelectedReducingTerString(aTempParam.getSelectedReducingTerString());
						itsHighParameters.setUserTerminalStatus(aTempParam.getUseTerminalStatus());
						itsHighParameters.setUsrTerminal(aTempParam.getUseTerminal());
						itsHighParameters.setReducingEndTerminalMass_UI(aTempParam.getReducingEndTerminalMass_UI());
						itsHighParameters.setIsGlycoPepSearch(aTempParam.getIsGlycoPepSearch());
						itsHighParameters.setPeptideParameter(aTempParam.getPeptideParameter());
					}
					// When the shared charge state is below 1, each profile takes its own value,
					// or else the selected charge item. The value goes back to 0 after the profile
					// so the next one picks again. Otherwise a profile without a charge state of
					// its own gets the value read before the loop.
					boolean isResetRequired = true;
					if(itsHighParameters.getProductChargeState() < 1 && isResetRequired){
						if(aTempParam.getProductChargeState() > 0){
							itsHighParameters.setProductChargeState(aTempParam.getProductChargeState());
						} else {
							itsHighParameters.setProductChargeState(Integer.parseInt(itsHighParameters.getSelectedChargedItem()));
						}
					} else {
						if(aTempParam.getProductChargeState() > 0){
							itsHighParameters.setProductChargeState(aTempParam.getProductChargeState());
						} else {
							itsHighParameters.setProductChargeState(aHTPProductIonChargeState);
						}
						isResetRequired = false;
					}
					if(aTempParam.getIonSpecies() != null && !aTempParam.getIonSpecies().isEmpty()){
						StandardSearchParameters aStandardSearchParameters = new StandardSearchParameters();
						// This refers to the same object as itsHighParameters, so these setters
						// also change the shared parameters used by later profiles.
						aStandardSearchParameters = itsHighParameters;
						aStandardSearchParameters.setUserDefAdductCombination(aTempParam.getUserDefAdductCombinationData());
						aStandardSearchParameters.setIonSpecies(aTempParam.getIonSpecies());
						aStandardSearchParameters.setSelectedAdduct(aTempParam.getSelectedAdduct());
						aStandardSearchParameters.setSelectedChargedItem(aTempParam.getSelectedChargedItem());
						int aSearchOption = 33;
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, aStandardSearchParameters, aSearchOption);
						aStandardSearchParameters = null;
					} else {
						int aSearchOption = 33;
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsHighParameters, aSearchOption);
					}
					if(isResetRequired){
						itsHighParameters.setProductChargeState(0);
					}
				}

				// estimate of the search duration from the total m/z count, between 15 min and 72 hr
				int aHour = 0;
				int aMin = 0;
				// About 0.1 s for each m/z value plus 0.009 s per value, in minutes. For 60000
				// values: 6000 + 540 = 6540 s, which is 109 min, shown as 1 hr 49 min. For 6000
				// values: 654 s, which is 10 min, raised to 15.
				aMin = (int) ((0.1 * itsTotalMbyZCount + 0.9 * itsTotalMbyZCount / 100.0) / 60.0);
				Debug.println("Total m/z count for HTP search = " + itsTotalMbyZCount);
				Debug.println("Expected minutes to complete HTP search = " + aMin + " min");
				if(aMin < 15){
					aMin = 15;
				} else if(aMin >= 60){
					// 4320 min caps the estimate at 72 hr.
					if(aMin > 4320){
						aMin = 4320;
					}
					aHour = aMin / 60;
					aMin -= aHour * 60;
				}
				// The count is cleared so the next request starts again from zero.
				itsTotalMbyZCount = 0;
				theProgBar.dispose();
				JOptionPane.showMessageDialog(itsTopFrame,
						MSGBundle.getValue("PROCESS_REQUEST_MSG_1") + aProcessID
						+ MSGBundle.getValue("PROCESS_REQUEST_MSG_2") + "\n"
						+ MSGBundle.getValue("PROCESS_REQUEST_MSG_3") + aHour + " hr " + aMin + " min.",
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			return;
		}
		if(theErrorMsg.equals("ACT_EXPIRD_MSG")){
			JPanel aMsgPanel = getHyperLinkLbl(theErrorMsg);
			JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(theErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * The panel and the clickable label are kept in fields. The mouse listener reads the label
	 * field when it runs, not when it is created.
	 */
	public JPanel getHyperLinkLbl(String theErrorMsg){
 
   		aPanel = new JPanel(new FlowLayout());
    	
		if(theErrorMsg.equals("ACT_EXPIRD_MSG")){
			JLabel aLabelFirst = new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG1"));
			JLabel aLabelLast = new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG3"));
			aLabel = new JLabel("<HTML>"+new String(MSGBundle.getValue("ACT_EXPIRD_MSG2")+"</html>"));
			
            // Only the middle label changes the cursor and opens the ordering site when clicked.
            // An IOException from the launch is ignored.
            aLabel.addMouseListener(new MouseAdapter(){
            	@Override
				public void mouseEntered(MouseEvent e) {
                    Cursor aCursor = new Cursor(Cursor.HAND_CURSOR);
                    aLabel.setCursor(aCursor);
                }
            	
            	@Override
				public void mouseExited(MouseEvent e) {
                    Cursor aCursor = new Cursor(Cursor.DEFAULT_CURSOR);
                    aLabel.setCursor(aCursor);
                }
            	
            	@Override
				public void mouseClicked(MouseEvent me) {
                    
                    try {
                    	URL aUrl = new URL("http://www.vendor.example/jsp/customer/ordering/Order_login.html");
                    	SiteLauncher.displaySite(aUrl.toString());
                    	} catch (IOException ioe) {}
                }
                
            });
            aPanel.add(aLabelFirst);
            aPanel.add(aLabel);
            aPanel.add(aLabelLast);
		}
		else  aPanel.add(new JLabel(MSGBundle.getValue(theErrorMsg)) );
		
		return aPanel;
	}
	
	/**
	 * Only the profile number is used for the lookup; the result item ID plays no part.
	 */
	public int getR_ConditioGnNo(int theSelectedProfileNo, int theSearchResultItemID) {
		return itsGalmetiaModule.getR_ConditionNo(theSelectedProfileNo);
		
	}
	
	/**
	 * Returns the server URL, or null on any failure. Every catch branch except
	 * IllegalAccessException resets the cursors first.
	 */
	public String parseServerConfigFile(){
		  try {
			   return itsTopFrame.getServerInfoObj().getSGServerURL();
		  }
		  catch (SAXParseException se) {
		   itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane()
			.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		   se.printStackTrace();
		   // If the search progress dialog is open, it is closed. When its option is 1 or 2, null
		   // is returned with no error dialog.
		   if(itsGalmetiaSrchAnalysisManager!=null){
		    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()){
		     itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
		     if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2
		     || itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
				return null;
		     }
		    }
		   }
		   // The frame's error flag makes the error dialog appear only once until the flag is
		   // cleared somewhere else.
		   if(!itsTopFrame.getErrorFlag()){


		    itsTopFrame.setErrorFlag(true);
		    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
		      .getValue("INVALID_CONFIG_FILE"), PApplication.APP_TITLE,
		     JOptionPane.ERROR_MESSAGE);
		    try {
			    itsTopFrame.getSearchThread();
			    // destroy throws IllegalThreadStateException while the group still has live
			    // threads. That exception is ignored, and null is returned either way.
			    Thread.currentThread().getThreadGroup().destroy();
		    	} catch(IllegalThreadStateException itse) {}
				return null;
		    
		   }
				return null;
		  } catch  (FileNotFoundException fe) {
				  itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				TopFrame.ACTIVE_FRAME.getTabbedPane()
				.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				   if(itsGalmetiaSrchAnalysisManager!=null){
				    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()){
				     itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				     if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2
				     || itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
						return null;
				     }
				    }
				   }
				   if(!itsTopFrame.getErrorFlag()){


				    itsTopFrame.setErrorFlag(true);
				    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
				      .getValue("FILE_NOT_FOUND"), PApplication.APP_TITLE,
				     JOptionPane.ERROR_MESSAGE);
				    try {
					    itsTopFrame.getSearchThread();
					    Thread.currentThread().getThreadGroup().destroy();
				    	} catch(IllegalThreadStateException itse) {}
						return null;
				    
				   }
						return null;
				  
			 }
		  catch (NullPointerException ne) {
		   itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane()
			.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		   ne.printStackTrace();
		   if(itsGalmetiaSrchAnalysisManager!=null){
		    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()){
		     itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
		     if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2
		     || itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
				return null;
		     }
		    }
		   }
		   if(!itsTopFrame.getErrorFlag()){


		    itsTopFrame.setErrorFlag(true);
		    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
		      .getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,
		     JOptionPane.ERROR_MESSAGE);
		    try {
			    itsTopFrame.getSearchThread();
			    Thread.currentThread().getThreadGroup().destroy();
		    	} catch(IllegalThreadStateException itse) {}
				return null;
		    
		   }
				return null;
		  }
		  catch (IOException ne) {
		   ne.printStackTrace();
		   itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane()
			.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		   if(itsGalmetiaSrchAnalysisManager!=null){
		    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()){
		     itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
		     if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2
		     || itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
				return null;
		     }
		    }
		   }
		   if(!itsTopFrame.getErrorFlag()){


		    itsTopFrame.setErrorFlag(true);
		    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
		      .getValue("NO_CONNECTION"), PApplication.APP_TITLE,
		     JOptionPane.ERROR_MESSAGE);
		    try {
			    itsTopFrame.getSearchThread();
			    Thread.currentThread().getThreadGroup().destroy();
		    	} catch(IllegalThreadStateException itse) {}
				return null;
		    
		   }
				return null;
		  } catch (IllegalAccessException iae) {
				return null;
		  } catch (Exception e) { 
				e.printStackTrace();
				 itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				TopFrame.ACTIVE_FRAME.getTabbedPane()
				.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				   if(itsGalmetiaSrchAnalysisManager!=null){
				    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()){
				     itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				     if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2
				     || itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
						return null;
				     }
				    }
				   }
				   if(!itsTopFrame.getErrorFlag()){


				    itsTopFrame.setErrorFlag(true);
				    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
				      .getValue("OTHER_ERROR"), PApplication.APP_TITLE,
				     JOptionPane.ERROR_MESSAGE);
				    try {
					    itsTopFrame.getSearchThread();
					    Thread.currentThread().getThreadGroup().destroy();
				    	} catch(IllegalThreadStateException itse) {}
						return null;
				    
				   }
						return null;

		  }
		 }

	/**
	 * Shows the fragments of a galmetia. Fragments already stored are shown
	 * directly, otherwise a fragment search is started.
	 */
	public void fragSearch(int theProfileGalmetiaID, int theFragID, int theR_ID, String theGalmetiaID,
			StructureInfoDetail theStructureInfoDetail, GalmetiaDrawingManager theGalmetiaDrawingManager,
			int theIncludeDerivative) {
		ExportManager aExportManager = null;
		Map aFragMap = null;
		if (itsTopFrame.getExportFrag() == 1 || itsTopFrame.getExportFrag() == 2) {
			aExportManager = itsTopFrame.getExportManager();
			aFragMap = aExportManager.getFragMap();
		}
		// Fragments are computed unless an export is running (export flag 1 or 2) and the export
		// map already holds an entry for this galmetia ID. In that case the method does nothing.
		if (!(aFragMap != null && aFragMap.get(theGalmetiaID) != null)
				|| !(itsTopFrame.getExportFrag() == 1 || itsTopFrame.getExportFrag() == 2)) {
			itsStructureInfoDetail = theStructureInfoDetail;
			itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
			String aURLStr = "";
			String aSimURL = "";
			String aOutputFilePath = new StringBuilder(String.valueOf(System.getProperty("user.dir")))
					.append(System.getProperty("file.separator")).append(Utility.getTempFolderString())
					.append(System.getProperty("file.separator")).append(FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE"))
					.toString();

			FragmentInfoDetail aFragmentInfoDetail = null;
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments",
					MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			SGFetchFromDB aResults1 = new SGFetchFromDB(theProfileGalmetiaID, theFragID, itsSGProgressBarDlg);
			Thread aDB = new Thread(aResults1);
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			aDB.start();
			// The fetched detail is read only after the progress dialog has been shown and
			// disposed. The dialog is the point where this thread meets the SGFetchFromDB worker.
			itsSGProgressBarDlg.showSGProgressBarDlg();
			itsSGProgressBarDlg.dispose();
			aFragmentInfoDetail = aResults1.getObj();
			// A non-null detail means fragments are already stored for this profile galmetia and
			// fragment ID. A null detail falls through to a new server search.
			if (aFragmentInfoDetail != null) {
				try {
					// Only these views check the connection and use the local fragment search URL.
					// In every other view aSimURL stays empty, and SGFetchResults then shows the
					// stored detail without opening a connection.
					if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null
							|| TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null
							|| TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null
							|| TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null
							|| (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null
									&& TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2)) {
						itsTopFrame.setErrorFlag(false);
						aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
						aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
						// If the check fails, the cursors are reset before the error dialog, and
						// nothing is fetched.
						if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"),
									PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments",
							MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
					SGFetchResults aResults = new SGFetchResults(aSimURL, aOutputFilePath, aFragmentInfoDetail,
							itsSGProgressBarDlg);
					Thread aSearched = new Thread(aResults);
					itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
					aSearched.start();
					itsSGProgressBarDlg.showSGProgressBarDlg();
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					itsSGProgressBarDlg.dispose();
					// Both branches return, so the option value does not change the outcome. The
					// finally block still clears the local detail reference.
					if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1) {
						return;
					} else {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					aFragmentInfoDetail = null;
				}
			} else {
				// When nothing is stored, a server fragment search runs on its own thread in the
				// search thread's group. The result is then handled by GalmetiaSrchAnalysisManager,
				// which gets this manager as a callback.
				itsTopFrame.setErrorFlag(false);
				itsStructureInfoDetail = theStructureInfoDetail;
				itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
				aURLStr = "";

				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				try {
					String aSelReducingTerminal = getSelectedReducing();
					int aIonMode = getIonMode();
					int aAdductType = getAdduct();
					double aAdductMass = getAdductMass();
					String aPeptideSequence = getPeptideSequence();
					float aPeptideMass = getPeptideMass();
					int aIncludeDerivative = theIncludeDerivative;
					String aUserDefAdductCombinationStr = getUserDefAdductCombinationParsableString();
					String aChargeState = getChargeState();
					// The string galmetia ID passed in is replaced by the one looked up from the
					// profile galmetia ID. That looked-up ID is the one sent to the server.
					theGalmetiaID = itsGalmetiaModule.getGalmetiaID_New(theProfileGalmetiaID);
					aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(theR_ID, theGalmetiaID, 1, 1, 1, 1, 1,
							aIonMode, aSelReducingTerminal, aAdductType, aAdductMass, aPeptideMass, aPeptideSequence,
							aIncludeDerivative, aUserDefAdductCombinationStr, aChargeState);
					GalmetiaSrchAnalysisManager aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame,
							aURLStr, this, 1);
					itsGalmetiaSrchAnalysisManager = aAnaManager;
					// The analysis thread joins the search thread's group, so the error paths
					// below can destroy that group.
					Thread aAnalysisThread = new Thread(itsTopFrame.getSearchThread().getThreadGroup(),
							aAnaManager);
					aAnalysisThread.start();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} catch (java.lang.NullPointerException ne) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					ne.printStackTrace();
					if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
						itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
					}
					// The error flag makes sure only one error dialog is shown until some code
					// resets it. The search paths above reset it before starting.
					if (!itsTopFrame.getErrorFlag()) {
						itsTopFrame.setErrorFlag(true);
						javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"),
								PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
						try {
							itsTopFrame.getSearchThread();
							Thread.currentThread().getThreadGroup().destroy();
						} catch (IllegalThreadStateException set) {
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
						itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
					}
					if (!itsTopFrame.getErrorFlag()) {
						itsTopFrame.setErrorFlag(true);
						javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"),
								PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
						try {
							itsTopFrame.getSearchThread();
							Thread.currentThread().getThreadGroup().destroy();
						} catch (IllegalThreadStateException set) {
						}
					}
				}
			}
		}
	}

	/**
	 * This method will return the Object value of SGProgressBarDlg.
	 * 
	 * @return Object Value
	 */
	public SGProgressBarDlg getSGProgressBarDlg() {
		return itsSGProgressBarDlg;
	}

	/**
	 * Get Byte of object
	 * 
	 * @param theObject
	 * @return the serialized bytes, or null if serialization fails
	 */
	public byte[] getByteOfObject(Object theObject) {
		// Stays null if serialization throws, so callers must handle a null result.
		byte[] aBytes = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(theObject);
			aBytes = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aBytes;
	}

	/**
	 * Reads the whole content of a file.
	 * 
	 * @param file
	 * @return the bytes of the file
	 * @throws IOException if the file could not be read completely
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		long length = file.length();
		// The array is sized from the file length cast to int.
		byte[] bytes = new byte[(int) length];
		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than asked, so the loop keeps going until the array is full
		// or read returns -1 at end of stream.
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}
		// Reaching end of stream before the array is full means the file shrank after its length
		// was taken. The caller gets an IOException rather than a partly filled array.
		if (offset < bytes.length) {
			throw new IOException(new StringBuilder(
					"Could not completely read file ")
					.append(file.getName()).toString());
		}
		is.close();
		return bytes;
	}

	/**
	 * This class "SGFetchResults" opens the URL Connection for the fragment
	 * search, or shows the fragments already fetched when there is no URL.
	 */
	class SGFetchResults implements Runnable {
		SGProgressBarDlg aSGProgressBarDlg;

		String aSimURL;

		String aOutputFilePath;

		FragmentInfoDetail aFragmentInfoDetail;

		/**
		 * Constructs a new <code>SGFetchResults</code> object.
		 * 
		 * @param theSimURL
		 * @param theOutputFilePath
		 * @param theObj
		 * @param theSGProgressBarDlg
		 */
		public SGFetchResults(String theSimURL, String theOutputFilePath,
				FragmentInfoDetail theObj, SGProgressBarDlg theSGProgressBarDlg) {
			aSimURL = theSimURL;
			aOutputFilePath = theOutputFilePath;
			aFragmentInfoDetail = theObj;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		/**
		 * It will call execute Method on the event dispatch thread.
		 */
		@Override
		public void run() {
			// execute builds and shows Swing dialogs, so it always runs on the event dispatch
			// thread. When called from a worker thread it is queued with invokeLater.
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						execute();
					}
				});
			} else {
				execute();
			}
		}

		/**
		 * Fetches the fragment result and shows it.
		 */
		private void execute() {
			URL aURL = null;
			URLConnection aCon = null;
			InputStream aInput = null;
			try {
				// An empty URL means no connection is opened, and aCon and aInput stay null.
				if (!aSimURL.equals("")) {
					aURL = new URL(aSimURL);
					if (ServerInfo.IS_HTTPS_PROTOCOL) {
						aCon = (HttpsURLConnection) aURL.openConnection();
						((HttpsURLConnection) aCon)
								.setHostnameVerifier(new CustomHostnameVerifier());
						aInput = aCon.getInputStream();
					} else {
						aCon = aURL.openConnection();
						aInput = aCon.getInputStream();
					}
				}
				// The stored detail is shown when no URL was given or the server replied with a
				// content length of 0. Any other reply is parsed for an error message only.
				if (aSimURL.equals("")
						|| (aCon != null && aCon.getContentLength() == 0)) {
					FragmentInfoDetail aFragmentDetailInfoObj = aFragmentInfoDetail;
					// The field is cleared so the dialog built below holds the only remaining
					// reference to the detail.
					aFragmentInfoDetail = null;
					StandardSearchParameters aSearchParameters = null;
					PeptideParameter aPeptideParameter = null;
					// && binds tighter than ||, so the similar-structure tab check applies only to
					// the structure tree node. The profile, LC-MS and quantitation nodes qualify
					// on their own.
					if ((TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null)
							|| (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
							|| (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
							|| (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)
							&& !(TopFrame.ACTIVE_FRAME
									.getTabbedPane()
									.getTitleAt(
											TopFrame.ACTIVE_FRAME
													.getTabbedPane()
													.getSelectedIndex())
									.equalsIgnoreCase(MenuBundle
											.getValue("SIMILAR_STR_TAB_TITLE")))) {
						aSearchParameters = getStandardSearchParameters();
						aPeptideParameter = aSearchParameters
								.getPeptideParameter();
					}

					// Peptide fragment maps are added only for a glycopeptide search that has a
					// non-empty peptide sequence and a site of glycosylation set. Otherwise the
					// galmetia-only dialog is built.
					if (aSearchParameters != null
							&& aPeptideParameter != null
							&& aSearchParameters.getIsGlycoPepSearch()
							&& !aPeptideParameter.getPeptideSeq()
									.equalsIgnoreCase("")
							&& aPeptideParameter.isSiteOfGlycosylation()) {
						// Passing -1 returns a two-element list for the active galmetia: index 0 is
						// the N-terminal map and index 1 is the C-terminal map.
						List aNandCTerminalMapList = (ArrayList) getNandCTerminalMaps(aSearchParameters,
								-1);
						Map aNTermFragMap = (Map) aNandCTerminalMapList.get(0);
						Map aCTermFragMap = (Map) aNandCTerminalMapList.get(1);
						itsShowAllFragmentsDlg = new ShowAllFragmentsDlg(
								itsTopFrame, aFragmentDetailInfoObj,
								itsStructureInfoDetail, itsGalmetiaDrawingManager,
								MenuBundle.getValue("FRAG_SEARCG_HELP"),
								aNTermFragMap, aCTermFragMap);
					} else {
						itsShowAllFragmentsDlg = new ShowAllFragmentsDlg(
								itsTopFrame, aFragmentDetailInfoObj,
								itsStructureInfoDetail, itsGalmetiaDrawingManager,
								MenuBundle.getValue("FRAG_SEARCG_HELP"));
					}
					aFragmentDetailInfoObj = null;
					// When the progress dialog option is 2, the fragment dialog is built but never
					// shown.
					if (aSGProgressBarDlg.getOption() != 2) {
						itsShowAllFragmentsDlg.showDialog(
								itsGalmetiaDrawingAttributes, null);
					}
					itsShowAllFragmentsDlg = null;
					System.gc();
					Thread.currentThread();
					Thread.sleep(100L);
					System.runFinalization();
					Thread.currentThread();
					Thread.sleep(100L);
				} else {
					FragmentParser aFragmentParserObj = new FragmentParser();

					try {
						aFragmentParserObj.parse(aInput);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (aFragmentParserObj.getIsError()) {
						String aErrorMsg = aFragmentParserObj.getErrorMsg();
						// This one error key gets a panel with a hyperlink. Every other key is
						// looked up in MSGBundle as a plain message.
						if (aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
							JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);
							javax.swing.JOptionPane.showMessageDialog(
									itsTopFrame, aMsgPanel,
									PApplication.APP_TITLE,
									javax.swing.JOptionPane.ERROR_MESSAGE);
						} else {
							javax.swing.JOptionPane.showMessageDialog(
									itsTopFrame, MSGBundle.getValue(aErrorMsg),
									PApplication.APP_TITLE,
									javax.swing.JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Get N and C Terminal Maps
	 * 
	 * @param theSearchParameters
	 * @param theProfileNoFromHTP -1 for the galmetia of the active frame,
	 *            otherwise the profile whose glycans are used
	 * @return for -1 the list of the N and C terminal maps, otherwise a list
	 *         of maps from profile galmetia id to such a list
	 */
	public List getNandCTerminalMaps(
			StandardSearchParameters theSearchParameters, int theProfileNoFromHTP) {
		List aNandCTerminalMapList = null;
		Map aNandCTerminalMap = null;
		List aNandCTerminalMapListForProfile = new ArrayList<>();
		try {
			List<Integer> aSelectedProfileGalmetiaID = new ArrayList<>();
			// With -1, the only galmetia used is the active frame's key. Any other value uses every
			// profile galmetia of that profile.
			if (theProfileNoFromHTP == -1) {
				aSelectedProfileGalmetiaID.add(Integer.valueOf(TopFrame.ACTIVE_FRAME.getKey()));
			} else {
				aSelectedProfileGalmetiaID = itsGalmetiaModule.getProfileGalmetiaIdForProfile(theProfileNoFromHTP);
			}
			PeptideParameter aPeptideParameter = theSearchParameters
					.getPeptideParameter();
			// If the search parameters carry no peptide parameter, the manager's own is used
			// instead.
			if (aPeptideParameter == null) {
				aPeptideParameter = getPeptideParameter();
			}
			// If this condition fails, the loop never runs. With -1 the method then returns null,
			// and otherwise it returns an empty list.
			if (theSearchParameters.getIsGlycoPepSearch()
					&& !aPeptideParameter.getPeptideSeq().equalsIgnoreCase("")
					&& aPeptideParameter.isSiteOfGlycosylation()) {
				for (Integer aProfileGalmetiaId : aSelectedProfileGalmetiaID) {
					PeptideFragment aPeptideFragment = itsGalmetiaModule
							.getPepFragInfo(aProfileGalmetiaId);
					// On a cache miss, the fragments are generated and stored for later calls. A
					// failed store is only printed, and the freshly generated maps are still
					// returned.
					if (aPeptideFragment == null) {
						PeptideFragmentGenerator aPeptideFragmentGenerator = new PeptideFragmentGenerator(
								itsGalmetiaModule.getGalmetiaID(aProfileGalmetiaId.intValue()), aPeptideParameter,
								itsGalmetiaModule.getCompGalmetiaMass(aProfileGalmetiaId),
								theSearchParameters.getSelectedIonMode(),
								theSearchParameters.getAdductMass(),
								theSearchParameters);
						Map aNTermFragMap = aPeptideFragmentGenerator
								.generateNTerminalFragments();
						Map aCTermFragMap = aPeptideFragmentGenerator
								.generateCTerminalFragments();
						PeptideFragment aTempPeptideFragment = new PeptideFragment();
						aTempPeptideFragment.setNTerminalFragMap(aNTermFragMap);
						aTempPeptideFragment.setCTerminalFragMap(aCTermFragMap);
						try {
							itsGalmetiaModule.addPepFragInfo(aProfileGalmetiaId,
									aTempPeptideFragment);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Freshly generated maps go back in generator order. Maps taken from the
						// cache at line 492 are sorted by value first.
						aNandCTerminalMapList = new ArrayList<>(2);
						aNandCTerminalMapList.add(aNTermFragMap);
						aNandCTerminalMapList.add(aCTermFragMap);
						// For a profile, each galmetia contributes one single-entry map from its
						// profile galmetia ID to its N and C list. The entries keep the order of the
						// profile galmetia IDs.
						if (theProfileNoFromHTP != -1) {
							aNandCTerminalMap = new HashMap<>();
							aNandCTerminalMap.put(aProfileGalmetiaId, aNandCTerminalMapList);
							aNandCTerminalMapListForProfile.add(aNandCTerminalMap);
						}
						continue;
					}
					Map aNterFragMap = aPeptideFragment.getNTerminalFragMap();
					LinkedHashMap aNterSortedMap = Utility
							.sortMapByValue(aNterFragMap);
					Map aCterFragMap = aPeptideFragment.getCTerminalFragMap();
					LinkedHashMap aCterSortedMap = Utility
							.sortMapByValue(aCterFragMap);
					// With -1 there is only one galmetia, so this list is the one returned.
					aNandCTerminalMapList = new ArrayList<>(2);
					aNandCTerminalMapList.add(aNterSortedMap);
					aNandCTerminalMapList.add(aCterSortedMap);
					if (theProfileNoFromHTP != -1) {
						aNandCTerminalMap = new HashMap<>();
						aNandCTerminalMap.put(aProfileGalmetiaId, aNandCTerminalMapList);
						aNandCTerminalMapListForProfile.add(aNandCTerminalMap);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Which list is returned depends only on theProfileNoFromHTP, not on whether any maps were
		// found. An exception leaves whatever was collected up to that point.
		if (theProfileNoFromHTP != -1) {
			return aNandCTerminalMapListForProfile;
		}
		return aNandCTerminalMapList;
	}

    /**
     * Builds the N- and C-terminal peptide fragment maps for the selected profile glycans.
     *
     * @param theSearchParameters the search parameters holding the peptide parameters
     * @param theGalmetiaKey the galmetia key, or -1 for the active frame
     * @param theIsGenerateReport whether the key is used directly for a report
     *
     * @return a list with the N-terminal and the C-terminal map, or null if none was built
     */
    public List getNandCTerminalMaps(StandardSearchParameters theSearchParameters, int theGalmetiaKey, boolean theIsGenerateReport)
    {
        List aNandCTerminalMapList = null;
        Map aNandCTerminalMap = null;
        try
        {
            List<Integer> aSelectedProfileGalmetiaID = new ArrayList<Integer>();
            // A report uses the key itself as the profile galmetia id. -1 means the active frame's
            // key. Any other key is treated as a profile and expanded to all of its profile galmetia
            // ids.
            if (theIsGenerateReport)
            {
                aSelectedProfileGalmetiaID.add(theGalmetiaKey);
            }
            else if (theGalmetiaKey == -1)
            {
                aSelectedProfileGalmetiaID.add(TopFrame.ACTIVE_FRAME.getKey());
            }
            else
            {
                aSelectedProfileGalmetiaID = itsGalmetiaModule.getProfileGalmetiaIdForProfile(theGalmetiaKey);
            }

            PeptideParameter aPeptideParameter = theSearchParameters.getPeptideParameter();

            // Peptide fragments are built only for a glycopeptide search with a non-empty peptide
            // sequence and a site of glycosylation set. Otherwise the method returns null.
            if ((theSearchParameters.getIsGlycoPepSearch()) && (!aPeptideParameter.getPeptideSeq().equalsIgnoreCase("")) && (aPeptideParameter.isSiteOfGlycosylation()))
            {
                // Each pass replaces aNandCTerminalMapList, so with several profile glycans only
                // the maps of the last one are returned. Maps for earlier glycans are still
                // generated and stored.
                for (Integer aProfileGalmetiaId : aSelectedProfileGalmetiaID)
                {

                    PeptideFragment aPeptideFragment = itsGalmetiaModule.getPepFragInfo(aProfileGalmetiaId);

                    // Maps are generated and stored on the first request. Later requests read the
                    // stored fragment back and sort it by value.
                    if (aPeptideFragment == null)
                    {
                        PeptideFragmentGenerator aPeptideFragmentGenerator = new PeptideFragmentGenerator(itsGalmetiaModule.getGalmetiaID(aProfileGalmetiaId), aPeptideParameter, itsGalmetiaModule.getCompGalmetiaMass(aProfileGalmetiaId), theSearchParameters.getSelectedIonMode(), theSearchParameters.getAdductMass(), theSearchParameters);

                        Map aNTermFragMap = aPeptideFragmentGenerator.generateNTerminalFragments();
                        Map aCTermFragMap = aPeptideFragmentGenerator.generateCTerminalFragments();

                        PeptideFragment aTempPeptideFragment = new PeptideFragment();
                        aTempPeptideFragment.setNTerminalFragMap(aNTermFragMap);
                        aTempPeptideFragment.setCTerminalFragMap(aCTermFragMap);

                        // A failure to store the maps is only printed. The freshly generated maps
                        // are still returned, so the next call generates them again.
                        try
                        {
                            itsGalmetiaModule.addPepFragInfo(aProfileGalmetiaId, aTempPeptideFragment);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();

                        }

                        // The list always holds two entries: index 0 is the N-terminal map and
                        // index 1 is the C-terminal map. Callers read it by these positions.
                        aNandCTerminalMapList = new ArrayList(2);
                        aNandCTerminalMapList.add(aNTermFragMap);
                        aNandCTerminalMapList.add(aCTermFragMap);
                    }
                    else
                    {
                        Map aNterFragMap = aPeptideFragment.getNTerminalFragMap();

                        LinkedHashMap aNterSortedMap = Utility.sortMapByValue(aNterFragMap);

                        Map aCterFragMap = aPeptideFragment.getCTerminalFragMap();

                        LinkedHashMap aCterSortedMap = Utility.sortMapByValue(aCterFragMap);

                        aNandCTerminalMapList = new ArrayList(2);
                        aNandCTerminalMapList.add(aNterSortedMap);
                        aNandCTerminalMapList.add(aCterSortedMap);
                    }
                }
            }
        }
        catch (Exception theE)
        {
            theE.printStackTrace();
        }

        // An empty or unbuilt list becomes null, so callers need to check only for null.
        if ((aNandCTerminalMapList != null) && (!aNandCTerminalMapList.isEmpty()))
        {
            return aNandCTerminalMapList;
        }
        else
        {
            return null;
        }

    }

    /**
     * Loads a stored FragmentInfoDetail from the database for a key and fragment id while a
     * progress dialog is open.
     */
    class SGFetchFromDB implements Runnable
    {

        FragmentInfoDetail aObj;
        SGProgressBarDlg aSGProgressBarDlg;
        int aKey;
        int aFragID = -1;

        public SGFetchFromDB(int theKey, int theFragID, SGProgressBarDlg theSGProgressBarDlg)
        {
            aKey = theKey;
            aFragID = theFragID;
            aSGProgressBarDlg = theSGProgressBarDlg;
        }

        @Override
        public void run()
        {
            // execute() always runs on the Swing event thread, because it changes the progress
            // dialog. A call from another thread is queued there and returns before the load has
            // happened.
            if (!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        execute();
                    }
                });
            }
            else
            {
                execute();
            }

        }

        private void execute()
        {
            try
            {

                aObj = itsGalmetiaModule.getFragmentInfoDetailObj(aKey, aFragID);

            }
            catch (Exception e)
            {
                // ignored, aObj stays null
            }
            // The progress bar becomes finite only when a detail object was found. If the lookup
            // fails, aObj stays null and the bar is left as it was.
            if (aObj != null)
            {
                aSGProgressBarDlg.setProgressBarFinite();
            }

            // The dialog is disposed here only when its check box is selected. Otherwise it stays
            // open.
            if (aSGProgressBarDlg.getIsCheckBoxSelected())
            {
                aSGProgressBarDlg.dispose();
            }
        }

        /**
         * Returns null until execute() has run, and also when the lookup failed.
         */
        public FragmentInfoDetail getObj()
        {
            return aObj;
        }
    }

    /**
     * Reads the zipped fragment result from theInputStream, parses every contained XML file into
     * one FragmentInfoDetail, stores it for the active frame and shows it in the all-fragments
     * dialog. Every failure ends the method after at most one error message.
     */
    public void launchFragments(InputStream theInputStream)
    {
        FragmentInfoDetail aFragmentDetailInfoObj;
        FragmentInfoDetail aLastResultFragmentDetailInfoObj;

        String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

        URLZipFileCreater aZipper = new URLZipFileCreater();

        // The stream is unpacked into files named aOutputFilePath followed by 1..aNoOfFiles and
        // ".xml". The loop below relies on this numbering, starting at 1. For example, 3 files
        // gives names ending in "1.xml", "2.xml" and "3.xml".
        int aNoOfFiles = aZipper.getFragFileFromStream(theInputStream, aOutputFilePath);

        FragmentParser aFragmentParserObj = new FragmentParser();

        aFragmentDetailInfoObj = new FragmentInfoDetail();

        aLastResultFragmentDetailInfoObj = new FragmentInfoDetail();

        byte[][] aBArr = new byte[aNoOfFiles][];
        int aCount = 0;
        File aFile;

        for (int i = 1; i <= aNoOfFiles; i++)
        {

            // Each file is read into memory, deleted, written back with the same bytes, parsed and
            // deleted again. No result file is left in the temp folder after a successful pass.
            aFile = new File(aOutputFilePath + i + ".xml");

            try
            {

                byte[] aByteArray = getBytesFromFile(aFile);
                aBArr[aCount] = aByteArray;

                aCount++;
                aFile.delete();

                aFile = new File(aOutputFilePath + i + ".xml");
                FileOutputStream aFileOutputStream = new FileOutputStream(aFile);
                aFileOutputStream.write(aByteArray);
                aFileOutputStream.close();
                // The parser adds to the same detail object on every pass, so the fragments of all
                // files end up in one result.
                aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile, aFragmentDetailInfoObj);
                aFile.delete();
                aFile = null;
                aByteArray = null;
                System.gc();

            }
            catch (NullPointerException ne)
            {

                ne.printStackTrace();

                // Only the first error shows a message. Once the error flag is set, later failures
                // return silently.
                if (!itsTopFrame.getErrorFlag())
                {

                    // If the progress dialog is showing, it is closed first. When its option is 1
                    // or 2, the method ends without any message and without setting the error
                    // flag.
                    if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
                    {

                        itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                        if ((itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2) || (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1))
                        {
                            return;
                        }

                    }

                    itsTopFrame.setErrorFlag(true);
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }
                else
                {
                    return;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();

                if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
                {

                    itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if ((itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2) || (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1))
                    {
                        return;
                    }

                }

                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }

        }

        // The parser reports its own errors through a flag rather than by throwing. Nothing is
        // stored or shown when the flag is set.
        if (aFragmentParserObj.getIsError())
        {

            if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
            {

                itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                if ((itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2) || (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1))
                {
                    return;
                }

            }

            String aErrorMsg = aFragmentParserObj.getErrorMsg();
            // An expired activation is shown with a hyperlink panel. INVALID_KEY_MSG is resolved
            // through MSGBundle, while any other error text is shown exactly as the parser gave
            // it.
            if (aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG"))
            {
                JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);
                JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                if (aErrorMsg.equalsIgnoreCase("INVALID_KEY_MSG"))
                {
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    JOptionPane.showMessageDialog(itsTopFrame, aErrorMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                }
            }
            return;
        }

        try
        {

            // The result is stored under the active frame's key. A storage failure ends the method
            // before the dialog is built.
            itsGalmetiaModule.addFragmentInfoDetails(TopFrame.ACTIVE_FRAME.getKey(), aFragmentDetailInfoObj);

        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (!itsTopFrame.getErrorFlag())
            {

                if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
                {

                    itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if ((itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2) || (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1))
                    {
                        return;
                    }

                }

                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else
            {
                return;
            }

        }

        // Standard Search Result
        StandardSearchParameters aSearchParameters = null;
        PeptideParameter aPeptideParameter = null;
        // Search parameters are used only for a profile, LC-MS analysis or quantitation node, or
        // for a structure node when the selected tab is not the similar-structure tab. In every
        // other case the dialog is shown without peptide maps.
        if ((TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) || (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) || (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) || ((TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) && !TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE"))))
        {
            aSearchParameters = getStandardSearchParameters();
            aPeptideParameter = aSearchParameters.getPeptideParameter();
        }

        if ((aSearchParameters != null) && (aPeptideParameter != null) && (aSearchParameters.getIsGlycoPepSearch()) && (!aPeptideParameter.getPeptideSeq().equalsIgnoreCase("")) && (aPeptideParameter.isSiteOfGlycosylation()))
        {
            List aNandCTerminalMapList = (ArrayList) getNandCTerminalMaps(aSearchParameters, -1);

            // Index 0 holds the N-terminal map and index 1 the C-terminal map, matching the order
            // built in getNandCTerminalMaps.
            Map aNTermFragMap = (Map) aNandCTerminalMapList.get(0);
            Map aCTermFragMap = (Map) aNandCTerminalMapList.get(1);

            itsShowAllFragmentsDlg = new ShowAllFragmentsDlg(itsTopFrame, aFragmentDetailInfoObj, itsStructureInfoDetail, itsGalmetiaDrawingManager, MenuBundle.getValue("FRAG_SEARCG_HELP"), aNTermFragMap, aCTermFragMap);

        }
        else
        {
            itsShowAllFragmentsDlg = new ShowAllFragmentsDlg(itsTopFrame, aFragmentDetailInfoObj, itsStructureInfoDetail, itsGalmetiaDrawingManager, MenuBundle.getValue("FRAG_SEARCG_HELP"));

        }

        itsShowAllFragmentsDlg.showDialog(itsGalmetiaDrawingAttributes, itsGalmetiaSrchAnalysisManager.getGalmetiaAnalysis());

        // The dialog and the detail object are released after showDialog returns.
        itsShowAllFragmentsDlg = null;
        aFragmentDetailInfoObj = null;
        System.gc();

    }

    public void setFragmentInfoDetail(FragmentInfoDetail theFragmentInfoDetail)
    {
        this.itsFragmentInfoDetail = theFragmentInfoDetail;

    }

    public FragmentInfoDetail getFragmentInfoDetail()
    {
        return itsFragmentInfoDetail;

    }

    /**
     * Requests fragment details for one search result item from the server. The result is either
     * parsed directly, or unpacked, parsed and optionally stored. Returns null on any error, after
     * at most one message.
     */
    public FragmentInfoDetail getFragmentInfoDetailofGalmetia(String theGalmetiaID, int theSearchResultItemID, int theSG, int theSC, int theGG, int theCG, int theLinear, boolean theIsToBeSaved, SGProgressBarDlg theSGProgressBarDlg)
    {
        int aSelectedProfileNo = itsTopFrame.getSelectedProfileNo();
        int aRCondNo = itsGalmetiaModule.getR_ConditionNo(aSelectedProfileNo);
        String aGalmetiaID = theGalmetiaID;
        FragmentInfoDetail aFragmentDetailInfoObj = null;

        if (itsTopFrame.getGalmetiaDrawingAttributes() == null)
        {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return null;
        }

        // The error flag is cleared at the start, so the first failure of this call shows its
        // message.
        itsTopFrame.setErrorFlag(false);

        boolean isRunFromIDE = Application.IS_RUNNING_IDE;

        try
        {
            String aURLStr = "";

            int aIonMode = getIonMode();

            int aAdductType = getAdduct();

            double aAdductMass = getAdductMass();

            float aPeptideMass = getPeptideMass();

            String aPeptideSequence = getPeptideSequence();

            String aSelReducingTerminal = getSelectedReducing();

            int aIncludeDerivative = itsGalmetiaModule.getIncludeDerivative(theSearchResultItemID);

            String aUserDefAdductCombinationStr = getUserDefAdductCombinationParsableString();

            String aChargeState = getChargeState();

            // theGalmetiaID is replaced by the id stored for theSearchResultItemID. The URL
            // therefore uses the stored id, while aGalmetiaID keeps the value passed in.
            theGalmetiaID = itsGalmetiaModule.getGalmetiaID_New(theSearchResultItemID);

            aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo, theGalmetiaID, theSG, theSC, theGG, theCG, theLinear, aIonMode, aSelReducingTerminal, aAdductType, aAdductMass, aPeptideMass, aPeptideSequence, aIncludeDerivative, aUserDefAdductCombinationStr, aChargeState);

            GalmetiaAnalysis aGalmetiaAnalysis = new GalmetiaAnalysis();

            InputStream aInputStream = aGalmetiaAnalysis.getFragDetailInputStream(aURLStr, theIsToBeSaved);

            FragmentParser aFragmentParserObj = new FragmentParser();

            aFragmentDetailInfoObj = new FragmentInfoDetail();

            if (theIsToBeSaved)
            {
                String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

                URLZipFileCreater aZipper = new URLZipFileCreater();

                // The same numbered-file scheme is used as in launchFragments: files 1..aNoOfFiles
                // are read, rewritten, parsed into one detail object and deleted.
                int aNoOfFiles = aZipper.getFragFileFromStream(aInputStream, aOutputFilePath);

                aFragmentDetailInfoObj = new FragmentInfoDetail();

                byte[][] aBArr = new byte[aNoOfFiles][];
                int aCount = 0;

                File aFile;
                for (int i = 1; i <= aNoOfFiles; i++)
                {

                    aFile = new File(aOutputFilePath + i + ".xml");

                    try
                    {

                        byte[] aByteArray = getBytesFromFile(aFile);
                        aBArr[aCount] = aByteArray;

                        aCount++;
                        aFile.delete();

                        aFile = new File(aOutputFilePath + i + ".xml");
                        FileOutputStream aFileOutputStream = new FileOutputStream(aFile);
                        aFileOutputStream.write(aByteArray);
                        aFileOutputStream.close();

                        aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile, aFragmentDetailInfoObj);

                        aFile.delete();

                        aFile = null;
                        aByteArray = null;

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                aFile = null;

                if (theIsToBeSaved && (aFragmentDetailInfoObj != null))
                {
                    // The result is stored only when a progress dialog is given and its option is
                    // neither 1 nor 2. Without a dialog, nothing is stored even when
                    // theIsToBeSaved is true.
                    if ((theSGProgressBarDlg != null) && (theSGProgressBarDlg.getOption() != 1) && (theSGProgressBarDlg.getOption() != 2))
                    {
                        itsGalmetiaModule.addFragmentInfoDetails(theSearchResultItemID, aFragmentDetailInfoObj);
                    }
                }

            }
            else
            {
                // Without saving, the stream is parsed directly and nothing is written to disk.
                aFragmentDetailInfoObj = aFragmentParserObj.parse(aInputStream);
            }

            if (aFragmentParserObj.getIsError())
            {

                String aErrorMsg = aFragmentParserObj.getErrorMsg();
                if (aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG"))
                {
                    JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);
                    JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                }
                else
                {

                    // Here every error except an expired activation is resolved through MSGBundle,
                    // unlike launchFragments, which does this only for INVALID_KEY_MSG.
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                }
                return null;
            }
            else
            {
                return aFragmentDetailInfoObj;
            }
        }
        catch (NullPointerException ne)
        {
            // Both cursors are reset to the default before the message is shown, so the busy
            // cursor does not stay after a failure.
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ne.printStackTrace();

            if (!itsTopFrame.getErrorFlag())
            {

                itsTopFrame.setErrorFlag(true);

                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return null;
            }
            else
            {
                return null;
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (!itsTopFrame.getErrorFlag())
            {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return null;
            }
            else
            {
                return null;
            }

        }

    }
    
    /**
     * Builds the fragment search URL for one search result of a profile, fetches the fragment
     * detail and parses it. When theIsToBeSaved is true, the response is unpacked into numbered
     * temp XML files, parsed one by one and cached in the galmetia module. Returns null on any
     * exception.
     */
    public FragmentInfoDetail getFragmentInfoDetailofGalmetiaForReport(int theProfileNo,
String theGalmetiaID, int theSearchResultItemID, int theSG
, int theSC, int theGG, int theCG, int theLinear, boolean theIsToBeSaved )
    {
        int aSelectedProfileNo = theProfileNo;
        int aRCondNo = itsGalmetiaModule.getR_ConditionNo(aSelectedProfileNo);
        String aGalmetiaID = theGalmetiaID;
        FragmentInfoDetail aFragmentDetailInfoObj = null;
        boolean isRunFromIDE = Application.IS_RUNNING_IDE;
        try
        {
            int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aSelectedProfileNo);
            StandardSearchParameters aStandardSearchParameters = 
            itsTopFrame.getGalmetiaModule().getSearchParameters(aSelectedProfileNo, aSearchOption);
            String aURLStr = "";
            int aIonMode = aStandardSearchParameters.getSelectedIonMode();
            int aAdductType = aStandardSearchParameters.getAdductType();
            double aAdductMass = aStandardSearchParameters.getAdductMass();
            float aPeptideMass = aStandardSearchParameters.getPeptideParameter().getPeptideMass();   
            String aPeptideSequence = aStandardSearchParameters.getPeptideParameter().getPeptideSeq();
            String aSelReducingTerminal="";
            // The reducing terminal string is used only when the terminal option is off and the
            // search is not a glycopeptide search. Otherwise the value from getUseTerminal() is
            // sent in its string form.
            if(!aStandardSearchParameters.getUseTerminalStatus() && !aStandardSearchParameters.getIsGlycoPepSearch())
            {
                aSelReducingTerminal = aStandardSearchParameters.getSelectedReducingTerString();
            }
            else
            {
                aSelReducingTerminal = new StringBuilder().append(aStandardSearchParameters.getUseTerminal()).toString();
            }
            // The derivative flag is looked up per search result item, not per profile.
            int aIncludeDerivative = itsGalmetiaModule.getIncludeDerivative(theSearchResultItemID);
            String aUserDefAdductCombinationStr = aStandardSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
            String aChargeState = aStandardSearchParameters.getSelectedChargedItem();
            // The caller's theGalmetiaID is replaced by the ID stored for the search result item.
            // Only the stored ID goes into the fragment search URL.
            theGalmetiaID = itsGalmetiaModule.getGalmetiaID_New(theSearchResultItemID);
            aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo, theGalmetiaID, theSG, theSC, theGG, theCG, theLinear
            , aIonMode, aSelReducingTerminal,aAdductType,aAdductMass/*input mass*/,aPeptideMass ,aPeptideSequence, aIncludeDerivative,
            aUserDefAdductCombinationStr, aChargeState);
            
            GalmetiaAnalysis aGalmetiaAnalysis = new GalmetiaAnalysis();
            InputStream aInputStream = aGalmetiaAnalysis.getFragDetailInputStream(aURLStr, theIsToBeSaved);
            FragmentParser aFragmentParserObj = new FragmentParser();
            aFragmentDetailInfoObj = new FragmentInfoDetail();
            //here we are making hit from URL and getting file from InputStream
            if(theIsToBeSaved)
            {
                String aOutputFilePath = new StringBuilder()
                .append(System.getProperty("user.dir"))
                .append(System.getProperty("file.separator"))
                .append(Utility.getTempFolderString())
                .append(System.getProperty("file.separator"))
                .append(FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE")).toString();
                
                URLZipFileCreater aZipper = new URLZipFileCreater();
                int aNoOfFiles = aZipper.getFragFileFromStream(aInputStream, aOutputFilePath);
                FragmentInfoDetail aTempFragmentDetailInfoObj = new FragmentInfoDetail();
                byte[][] aBArr = new byte[aNoOfFiles][];
                int aCount = 0;
                // Part files are numbered from 1 to aNoOfFiles, with the i-th read from
                // aOutputFilePath + i + ".xml". Each file feeds the same aFragmentDetailInfoObj,
                // so all parts add up into one result.
                for(int i=1 ; i <= aNoOfFiles; i++)
                {
                    File aFile;
                    aFile = new File(new StringBuilder().append(aOutputFilePath).append(i).append(".xml").toString());
                    try
                    {
                        
                        byte[] aByteArray = getBytesFromFile(aFile);
                        //adding to array
                        aBArr[aCount] = aByteArray;
                        aCount++;
                        // The bytes are read, the file is deleted, and then the same bytes are
                        // written back under the same name before parsing. The file is deleted
                        // again after parsing, so none of the part files stay in the temp folder.
                        aFile.delete();
                        aFile = new File(new StringBuilder().append(aOutputFilePath).append(i).append(".xml").toString());
                        FileOutputStream aFileOutputStream = new FileOutputStream(aFile);
                        aFileOutputStream.write(aByteArray);
                        aFileOutputStream.close();
                        aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile, aFragmentDetailInfoObj); 
                        aFile.delete();
                    }
                    catch (Exception theEx)
                    {
                        // A part that fails to read or parse is skipped and the loop goes on. The
                        // slot in aBArr for a failed part stays null, and aCount does not move
                        // forward for it.
                        theEx.printStackTrace();
                    }
                }  
                // This check always passes, because this block only runs when theIsToBeSaved is
                // true. The combined result is cached against theSearchResultItemID.
                if(theIsToBeSaved)
                {
                    if(aFragmentDetailInfoObj != null)
                    itsGalmetiaModule.addFragmentInfoDetails(theSearchResultItemID, aFragmentDetailInfoObj);
                }
            }
            else{
                // When the result is not to be saved, the stream is parsed directly and no temp
                // files are made.
                aFragmentDetailInfoObj = aFragmentParserObj.parse(aInputStream); 
            }

            // A parser error is only logged. The object that was parsed, which may be partial, is
            // still returned to the caller.
            if(aFragmentParserObj.getIsError())
            {
                System.out.println("Parser Object Error inside GalmetiaManager.getFragmentInfoDetailofGalmetiaForReport");
            }
            return aFragmentDetailInfoObj;
        }
        catch (NullPointerException theNEx)
        {
            theNEx.printStackTrace();
            return null;
        }
        catch (Exception theEx)
        {
            theEx.printStackTrace();
            return null;
        }
    }

    
    /**
     * 
     * @param theLastSearchedProfile
     */
    public void setLastSearchedProfile(int theLastSearchedProfile){
        itsLastSearchedProfile = theLastSearchedProfile;
    }
    public int getLastSearchedProfile(){
        return itsLastSearchedProfile;
    }
    public ShowAllFragmentsDlg getShowAllFragmentsDlg(){
        return itsShowAllFragmentsDlg;
    }
    public GalmetiaSrchAnalysisManager getGalmetiaSrchAnalysisManager() {
        return itsGalmetiaSrchAnalysisManager;
    }
    public ExportFragmentsDlg getExportFragmentsDlg(){
        return itsExportFragmentsDlg;
    }
    /** Adds the selected profile tree node to the sequence window.
     */
    public void updateModel(){
       itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode());
    }
    private Document createRequestXML(SequenceSearchParameter theParm){
        XMLBuilder aXMLBuilder = new XMLBuilder();
        String aProjectName =  itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
        return aXMLBuilder.createRequestXMLfile(theParm,aProjectName);
    }
    
    
    public boolean getErrorFlagStatus(){
        return itsErrorFlagStatus;
    }
    public void setErrorFlagStatus(boolean theErrorFlagStatus){
        itsErrorFlagStatus = theErrorFlagStatus;
    }
    
    /**
     * The search method to be called from a thread
     */
    public void run()
    { 
        if(TopFrame.ACTIVE_FRAME==null)
        {
            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().expandProfileTreeNode();
        }
        if(itsSearchOption == 3){
            //High-Throughput Search
            highThroughputSearch();
        }
        else if(itsSearchOption == 5){
            //High-Throughput Result Loading
            loadHighThroughput();
        }
        else{
            search();
        }
    }
    /**
     * Writes the Request.txt file for one profile and updates the progress dialog. The work is
     * always run on the Event Dispatch Thread, because it touches Swing components.
     */
    class SGProgressBarClass implements Runnable{
        private SGProgressBarDlg aSGProgressBarDlg;
        private Document aXMLDocumentObject=null;
        private int itsCount = -1;
        private Object itsParamObj = null;
        String aTempFilePath="";
       
        public SGProgressBarClass(int theProfileOrSeqNo, Object theParamObj, SGProgressBarDlg theSGProgressBarDlg){
            this.itsCount =  theProfileOrSeqNo;
            this.itsParamObj = theParamObj;
            this.aSGProgressBarDlg = theSGProgressBarDlg;
        }
        public void run(){
            // When called from a worker thread, the work is queued with invokeLater. That means
            // run() returns before the file is written.
            if (!SwingUtilities.isEventDispatchThread())
            {   //run on the Event Dispatch Thread
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        execute();
                    }
                });
            }
            else{
                execute();
            }
        }
        private void execute(){
           //--------------------------------create request txt file-------------------------------------------------
            List aMByZIntensityList = itsTopFrame.getProfileManager().getProfileModule().getProfileInfo(itsCount);          
            TxtBuilder aTxtBuilder = new TxtBuilder();            
            String aFilePath = new StringBuilder().append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append(Utility.getTempFolderString()).append(System.getProperty("file.separator")).toString();
            
            String aParentFileName = "";
            List aProfileSheetList =  (ArrayList)((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileAndSheetName(itsCount);
                    // aParentFileName is always empty here, so this branch runs unless the first
                    // list entry is empty. The result is "sheet(file)", or only the sheet name
                    // when the file name is null. For example, file "a.xls" with sheet "S1" gives
                    // "S1(a.xls)".
                    if(!aParentFileName.equalsIgnoreCase((String)aProfileSheetList.get(0)))
                    {
                        aParentFileName = (String)aProfileSheetList.get(0);
                        if(aParentFileName == null){
                            aParentFileName = (String)aProfileSheetList.get(1);
                        }else{
                            aParentFileName = new StringBuilder().append((String)aProfileSheetList.get(1)).append("(").append(aParentFileName).append(")").toString();
                        }
                    }
            String aProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
            aTempFilePath = new StringBuilder().append(aFilePath).append("Request.txt").toString();
                        
            String aProfileType = itsTopFrame.getProfileManager().getProfileModule().getProfileType(itsCount);
            aTxtBuilder.createRequestTxtFile(aMByZIntensityList , (StandardSearchParameters)itsParamObj, aTempFilePath,0, aProfileType,  aParentFileName  , aProjectName, false);
            
            // Option 0 stores the parameters as standard search parameters. Every other option
            // stores them as peptide search parameters.
            if(itsSearchOption == 0)
               itsStandardSearchParameters =  (StandardSearchParameters)itsParamObj;
            else
                itsPepStandardSearchParameters =  (StandardSearchParameters)itsParamObj;
            // The dialog is switched to finished only when the request file exists. If the file is
            // missing, the dialog is left as it was.
            if(new File(aTempFilePath).exists()==true){
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");

            }
            // When the dialog's check box is selected, it closes on its own after the file is
            // written.
            if(aSGProgressBarDlg.getIsCheckBoxSelected()){
                aSGProgressBarDlg.dispose();
            }
        }
        /**
         * aXMLDocumentObject is never assigned in this class, so this returns null.
         */
        public Document getDocObj(){
            return aXMLDocumentObject;
        }
    }
    
    public void setSearchOption(int theOption){
        itsSearchOption = theOption;
    }
    
    public int getSearchOption(){
        return itsSearchOption;
    }
    
     public String getStructureSeq() {
        try {
            return itsStructureSeq;
        } catch (Exception e) {
            return null;
        }
    }

    public void setStructureSeq(String theStructureSeq) {
        itsStructureSeq = theStructureSeq;
    }
    
    public Vector getDatabaseNames() {
        Vector aVector = new Vector();
        // The database list is fetched only when ServerInfo.isEE is set. Otherwise an empty vector
        // is returned. On success, "All" is always the first entry, followed by one line per
        // database from the server. If the fetch fails, the vector may hold only "All".
        if(ServerInfo.isEE){
        try {
            String aSimURL = itsTopFrame.getServerInfoObj().getDatabaseFetchURL();
            URL aURL = new URL(aSimURL);
            URLConnection aCon = aURL.openConnection();
            BufferedReader aIn = new BufferedReader(new InputStreamReader(aCon.getInputStream()));
            String aStr = "";
            aVector.add("All");
            while ((aStr = aIn.readLine()) != null) {
                aVector.add(aStr);
            }
            aIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
        return aVector;
    }
    
    public Map getHighThroughputMap(){
        return itsProfileDataMap;
    }
    
    public ExportImageParam getExportImageParam(){
        
        String itsDataFilePath = new StringBuilder().append(System.getProperty("user.dir")).
            append(System.getProperty("file.separator")).append("Data").append(System.getProperty("file.separator")).
            append(FileBundle.getValue("HTP_EXPORT_DIALOG_FILE")).toString();
        
        File aTempFile = new File(itsDataFilePath);
        ObjectSaverClass aObjectSaver = new ObjectSaverClass();
        // The saved export settings are used only when the file exists and its object can be read.
        // In any other case, default settings are returned.
        ExportImageParam aExportImageParam = (ExportImageParam)aObjectSaver.readObjectFromFile(itsDataFilePath);
        if(aTempFile.exists() && aExportImageParam != null)
        {
            return aExportImageParam;
        }
        else{
            aExportImageParam = new ExportImageParam();
            return aExportImageParam;
        }
    }
    
    /**
     * Loads high-throughput results and, unless it is save-only, builds a report. The fields
     * isReportToGenerate and isHTMLReportToGenerate stay at 0 unless itsReportForm supplies them.
     */
    class LoadHighResultsClass implements Runnable{
        private SGProgressBarDlg aSGProgressBarDlg;
        float aDBVersion=0.0f;
        ExportImageParam aExportImageParam;
        int isReportToGenerate; 
        int isHTMLReportToGenerate; 
        boolean itsIsSaveOnly=false;
        List<String> itsReportForm=null;
        private int itsLoadingStatus = 0;
        DownLoadPrgDlg aReportProgBar;
        
        public LoadHighResultsClass(SGProgressBarDlg theSGProgressBarDlg,
                boolean isSaveOnly, List<String> theReportForm){
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsIsSaveOnly = isSaveOnly;
            itsReportForm = theReportForm;
        }
        /**
         * Second Constructor that takes reportProgressBar object
         * @param theSGProgressBarDlg
         * @param isSaveOnly
         * @param theReportForm
         * @param theReportProgBar 
         */
        public LoadHighResultsClass(SGProgressBarDlg theSGProgressBarDlg,
                boolean isSaveOnly, List<String> theReportForm, DownLoadPrgDlg theReportProgBar){
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsIsSaveOnly = isSaveOnly;
            itsReportForm = theReportForm;
            aReportProgBar = theReportProgBar;
        }
        
        public void run(){            
            // A template set on the manager takes priority over the export settings saved on disk.
            if(itsTemplateExportImageParam == null)
                aExportImageParam = getExportImageParam();
            else
                aExportImageParam = getTemplateExportImageParam();
            // aReportProgBar is set only by the second constructor. Objects made with the first
            // constructor must be save-only, or must have getGalmetiaStructure() true, to reach this
            // line.
            if(!itsIsSaveOnly && !aExportImageParam.getGalmetiaStructure()){
                aReportProgBar.setProgressBarInfinite();
            }
            // Whether peptide fragments are generated follows the peptideMatch flag of the chosen
            // export settings.
            itsTempIsPepFragToGenerate = aExportImageParam.getPeptideMatch();
            if(!itsIsSaveOnly){
                List<String> aReportForm = itsReportForm;
                // itsReportForm holds numeric strings. Entry 0 is the report flag and entry 1 is
                // the HTML report flag, so a value of "1" at index 1 selects the HTML path. A
                // non-numeric entry throws NumberFormatException.
                if((aReportForm!= null) && (aReportForm.size()>0))
                    isReportToGenerate=Integer.parseInt(aReportForm.get(0));
                if((aReportForm!= null) && (aReportForm.size()>1))
                    isHTMLReportToGenerate=Integer.parseInt(aReportForm.get(1));
                
                if(isHTMLReportToGenerate == 1)
                {
                    executeHTMLFile();
                }else{
                    execute();
                }                        
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
            else{
                execute();
            }            
        }
		
		/**
		 * To load the respective search result file 
		 */
		private void execute()
		{
			try
			{
			    int aSelProfileNo = -1; 
			    boolean aFlag = false;
			    
			    if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			    {
			        final ProfileTreeNode aProfileTreeNode = (ProfileTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
			        aSelProfileNo = aProfileTreeNode.getProfileNumber();
			    }
			    if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
			    {
			        final LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
			        aSelProfileNo = aLCMSDataAnalysisTreeNode.getProfileNumber();
			    }
			    
				String theErrorMsg = null;
				String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + "HighThroughput";
				
				final File aTempFile = new File(aOutputFilePath);
				if (!aTempFile.exists())
			    {
			        aTempFile.mkdirs();
			    }
				
				itsProfileNoSet = new HashSet();
				final ArrayList aErrorProfileList = new ArrayList();
				final ArrayList aPercentErrorProfileList = new ArrayList();
				
		     	if(aTempFile.isDirectory())
		     	{
					final FileFilter aFilter = new XMLFileFilter();
		     		final File[] aOutFiles = aTempFile.listFiles(aFilter);
		     		Arrays.sort(aOutFiles,new FileComparator());
		     		
                    String aErrorMsg = "";
           
                    ArrayList aTempList = new ArrayList();
                    if(itsTopFrame.getActionNo() == 0)
                    {
                    	// Action 0 works on a single profile, the first entry returned for type 3;
                    	// a positive action number loads every profile of that process. A negative
                    	// value leaves the list empty, so save-only mode then processes nothing.
                    	final ArrayList aList = (ArrayList)itsTopFrame.getProfileManager().getProfileAndProcessID(3);
                    	aTempList.add(aList.get(0).toString());
                    }
                    else if(itsTopFrame.getActionNo() > 0)
                    	aTempList = itsTopFrame.getProfileManager().getProfileModule().getProfileListForProcess(itsTopFrame.getActionNo(),3);
                    
                   
                    
                    String aTempFilePath = "";
                    String aFilePath = "";
                    String aParentFileName = "";
                    boolean aIsNewFile = false;
                    // The CSV path is fixed once before the loop and the old file deleted, so each
                    // profile below appends its section to one fresh report.
                    if(isReportToGenerate == 1)
                    {
                     	if(!aExportImageParam.getFilePath().equals(""))
                    		aTempFilePath = aExportImageParam.getFilePath() + System.getProperty("file.separator") + itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
                    	else
                    		aTempFilePath = itsTopFrame.getOutputFolder()+ itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
                    	
                    	final File aFolder = new File(aTempFilePath);
                    	if (!aFolder.exists())
         			    {
         					aFolder.mkdirs();
         			    }
                    	aFilePath = aTempFilePath + System.getProperty("file.separator") + "HTPReport_" + itsTopFrame.getActionNo() + ".csv";
						if(itsTopFrame.getActionNo()==0)
						{
							aFilePath = aTempFilePath + System.getProperty("file.separator") + getProfileSpecificReportName(false) + ".csv";
						}
                    	final File aFileToBeGenerated = new File(aFilePath);
                    	if(aFileToBeGenerated.exists())
                    	{
                    		aFileToBeGenerated.delete();
                    	}
                    }
					boolean isResultsLoaded = false;
					int aLoadedCount = aOutFiles.length;
					// Option 1 or 2 on the progress dialog means the user stopped the run; it is
					// checked before the loop and again at the top of each pass, so the pass that
					// sees the stop still finishes its file.
					boolean isInterrupted = aSGProgressBarDlg.getOption()==2||aSGProgressBarDlg.getOption()==1;
		     		for(int i=0;i<aOutFiles.length && !isInterrupted;i++)
		     		{
		     			isInterrupted = aSGProgressBarDlg.getOption()==2||aSGProgressBarDlg.getOption()==1;
		     			boolean isResultsExistForProfile = false;
		     			if(aOutFiles[i].isDirectory())
		     			 	continue;
		     			
		     			String aName = aOutFiles[i].getName();
		     			// Takes the profile number from between the last '_' and the last '.',
		     			// whereas FileComparator uses the first '_'; the two agree only when a
		     			// name has a single underscore.
		     			final int aProfileNo = Integer.parseInt(aName.substring(aName.lastIndexOf("_")+1,aName.lastIndexOf(".")));
		     			// In load mode every file is processed; in save-only mode only files whose
		     			// profile belongs to the current action's profile list, held as strings,
		     			// so the number is converted to text before lookup.
		     			if(aTempList.contains(aProfileNo + "") || !itsIsSaveOnly)
		     			{
			     			itsProfileNoSet.add(aProfileNo + "");
		     				
		     				if(!isInterrupted && itsIsSaveOnly)
				     		{
			     				String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
			     				aFormattedProfileName = new StringBuilder("<HTML><P Align='center'>").append(MSGBundle.getValue("LOADING_HIGH_THROUGHPUT_RESULTS")).append("<BR>")
			     						.append(aFormattedProfileName).append("</P></HTML>").toString();
				     			aSGProgressBarDlg.setMessage(aFormattedProfileName);
				     		}
			     			
				     		SearchResultParser aSearchResultParser = new SearchResultParser(aOutFiles[i]);
				     		// Results are parsed only when they are to be saved or a report is to
				     		// be written; plain loading skips parsing and only deletes the file
				     		// further down.
				     		if(itsIsSaveOnly || (isReportToGenerate == 1 && !itsIsSaveOnly))
                          	{
                          		final List aParsedList = aSearchResultParser.parse();			
                          		if(aParsedList == null)
                          		{
                          			isResultsExistForProfile = false;
                          			theErrorMsg = aSearchResultParser.getErrorMsg();
									
		     						// A parse failure whose message contains the "no significant
		     						// fragment match" text is listed separately from other
		     						// failures, and the summary dialog reports the two groups
		     						// under different headings.
		     						if(theErrorMsg.indexOf(MSGBundle.getValue("No glycans with significant fragment match found.")) != -1)
		     							aPercentErrorProfileList.add(aProfileNo + "");
		     						else
		     							aErrorProfileList.add(aProfileNo + "");
			     					
			     					String aOverwriteResultInCaseOfError = (String)PApplication.CONFIGURATION_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
			     					int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);
			     					// With OVERWRITE_RESULTS_IN_CASE_OF_ERROR set to 1, a failed
			     					// profile still has its stored search parameters and galmetia
			     					// list replaced, here with the null parse result, so older
			     					// results are not kept.
			     					if(aOverwriteResultInCaseOfErrorValue == 1 && itsIsSaveOnly)
			     					{
			     						itsGalmetiaModule.addLastSearchParameterInfo(aProfileNo,3);
		                     			((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).updateSearchParamType(aProfileNo,33,3);
		                     			itsGalmetiaModule.updateResultSearchParameters(aProfileNo,3);
			     						itsGalmetiaModule.addGalmetia(aProfileNo,aParsedList);
			     					}
                          		}	
                          		else
                          		{
                          			isResultsExistForProfile = true;
                          			isResultsLoaded = true;
                          			if(itsIsSaveOnly)
			     					{
                          				itsGalmetiaModule.addLastSearchParameterInfo(aProfileNo,3);
		                     			((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).updateSearchParamType(aProfileNo,33,3);
		                     			itsGalmetiaModule.updateResultSearchParameters(aProfileNo,3);
			     						itsGalmetiaModule.addGalmetia(aProfileNo,aParsedList);
			     					}
                      				if(itsTempIsPepFragToGenerate && isReportToGenerate == 1)
                      					calculatePeptideFragmatch(aProfileNo);
		     					}
		     					aDBVersion = aSearchResultParser.getDBVersion();
		     					theErrorMsg = aSearchResultParser.getErrorMsg();
	
			     				final String aProcessFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "processfile.txt";
			                    final File aProcessfile = new File(aProcessFile);
			                    
		                     	if(isReportToGenerate == 1)
		                     	{
		                     		final List aProfile_SheetNameList = (ArrayList)((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileAndSheetName(aProfileNo);
		                     		final DefaultParameter aDefaultParam = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
		                     		
		                    		String aOverwriteResultInCaseOfError = (String)PApplication.CONFIGURATION_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
			     					int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);
			     					
                   					int aSearchOption;
                   					// The search option must match where parameters were stored: a
                   					// successful parse asks the module for the saved type; a
                   					// failure uses 3 when results were overwritten above and 33
                   					// otherwise.
                   					if(isResultsExistForProfile)
                   						aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                   					else
                   					{
                   						if(aOverwriteResultInCaseOfErrorValue == 1)
                   							aSearchOption = 3;
                   						else
                   							aSearchOption = 33;
                   					}
		                     		
		                            final StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchOption);
		                            
		                    		String aAdduct = aStandardSearchParameters.getSelectedAdduct();
		             	    		double aAdductMass = aStandardSearchParameters.getAdductMass();
		             	    		int aIonMode = aStandardSearchParameters.getSelectedIonMode();
		             	    		int aChargeState = 1;
		             				// An empty charge selection means charge 1; any other text
		             				// must parse as an integer or the whole load falls into the
		             				// general exception handler.
		             				if(!aStandardSearchParameters.getSelectedChargedItem().equals(""))
		             					aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
		             				
		             				
		             				// Consecutive profiles from the same parent sheet share one
		             				// header block in the CSV; a new parent name starts a new
		             				// block. When entry 0 is null, entry 1 is used as the name
		             				// instead.
		             				if(!aParentFileName.equalsIgnoreCase(((String)aProfile_SheetNameList.get(0))))
		             				{
		             					aIsNewFile = true;
		             					aParentFileName = ((String)aProfile_SheetNameList.get(0));
		             					if(aParentFileName==null)
		             						aParentFileName = ((String)aProfile_SheetNameList.get(1));
		             				}
		             				else
		             					aIsNewFile = false;
		             				
		             				
		                            final ReportGenerator aReportGenerator = new ReportGenerator(itsTopFrame,aParsedList,aFilePath,aProfile_SheetNameList,aDefaultParam,aAdduct,aAdductMass,aIonMode,aChargeState,aStandardSearchParameters,aProfileNo);
		                     		
		        				    BufferedWriter aBufferedWriter = null;
		        				    File aFile = new File(aFilePath);
		        				     // Appends when the file already exists so earlier profiles'
		        				     // sections stay in place; the first profile creates it.
		        				     if (!aFile.exists())
		        					     aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath));
		        				     else
		        					     aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath,true));
		        					    
		        				     aBufferedWriter.newLine();
		        				     if(aIsNewFile)
		        				     {
		        				    	 // Three extra blank lines separate a new parent block
		        				    	 // from the previous one, but not before the first file in
		        				    	 // the list.
		        				    	 if(i!=0)
		        				    	 {
				        				     aBufferedWriter.newLine();
				        				     aBufferedWriter.newLine();
				        				     aBufferedWriter.newLine();
		        				    	 }
		        				    	 
			        				     final StringBuilder aStringBuilder = new StringBuilder("Profile Name \t\t").append(aParentFileName);
			                     		 aBufferedWriter.write(aStringBuilder.toString());
		        				     
		        				    	 aBufferedWriter.newLine();
		        		        		 aBufferedWriter.write("Scan No \t");
		        		        		 // Header columns are written in the same order and under
		        		        		 // the same export flags the report generator is expected
		        		        		 // to follow for its data rows; adding or moving a column
		        		        		 // here must be matched there.
		        		        		 if(aExportImageParam.getPrecursorIonMz())
		        		        		 {
		        		        			 aBufferedWriter.write("Precursor ion m/z \t");
		        		        			 aBufferedWriter.write("Intensity \t");
		        		        		 }
		        		            	 aBufferedWriter.write("Charge \t");
		        		        		 String aPosOrNegative = "+";
		        		        		 if(aIonMode == 1)
		        		        			 aPosOrNegative = "-";
		        		        		 
		        		        		 if(aExportImageParam.getIsDeconvolutedMz())
		        		        			 aBufferedWriter.write("Deconvoluted Mass (" + "Mass " + aPosOrNegative +  " " + aAdduct + ")" + aChargeState + "" + " \t");
		        		        		 if(aStandardSearchParameters.isUserDefAdductCombinationForSearch())
		        		        			 aBufferedWriter.write(MenuBundle.getValue("USER_DEFINED_ADDUCT") + " \t");
		        		        		 if(aExportImageParam.getGalmetiaRank())
		        		        			 aBufferedWriter.write("Galmetia Rank \t");
		        		        		 if(aExportImageParam.getFragmentMass())
		        		        			 aBufferedWriter.write("Composition Score \t");
		        		        		 if(aExportImageParam.getIntensityScore())
		        		        			 aBufferedWriter.write("Branching Score \t");
		        		         		 if(aExportImageParam.getGlyacnID())
		        		        		 	 aBufferedWriter.write("Galmetia ID \t");
		        		        	 	 if(aExportImageParam.getGlcyanCompostion())
		        		        			 aBufferedWriter.write("Composition \t");
		        		        	 	 if(aExportImageParam.getGalmetiaSequence())
		        		        			 aBufferedWriter.write("Sequence \t");
		        		        	 	 if(aExportImageParam.getGalmetiaMass())
		        		        			 aBufferedWriter.write("Galmetia Mass \t");
		        		        		 // Peptide columns appear only when selected and when a
		        		        		 // peptide sequence or a positive peptide mass was
		        		        		 // actually given in the search parameters.
		        		        		 if(aExportImageParam.getPepSeq() && !aStandardSearchParameters.getPeptideParameter().getPeptideSeq().equals(""))
		        		        			 aBufferedWriter.write("Peptide Sequence \t");
		        		        	 	 if(aExportImageParam.getPepMass() && aStandardSearchParameters.getPeptideParameter().getPeptideMass()>0)
		        		        			 aBufferedWriter.write("Peptide Mass \t");
		        		        		 if(aExportImageParam.getCompositionMass())
		        		        			 aBufferedWriter.write("Carbohydrate Mass \t");
		        		        		 if(aExportImageParam.getName())
		        		        			 aBufferedWriter.write("Name \t");
		        		        		 if(aExportImageParam.getClassItem())
		        		        			 aBufferedWriter.write("Class \t");
		        		        	 	 if(aExportImageParam.getReaction())
		        		        			 aBufferedWriter.write("Reaction \t");
		        		        		 if(aExportImageParam.getPathway())
		        		        			 aBufferedWriter.write("Pathway \t");
		        		         		 if(aExportImageParam.getEnzyme())
		        		        		 	 aBufferedWriter.write("Enzyme \t");
		        		        	 	 if(aExportImageParam.getOtherDB())
		        		        			 aBufferedWriter.write("OtherDB \t");
		        		        		 if(aExportImageParam.getPercentMatch())
		        		        		 {
		        		        			 aBufferedWriter.write("Single Glycosidic % Match: \t");
		        		        			 aBufferedWriter.write("Single CrossRing % Match: \t");
		        		        			 aBufferedWriter.write("Glycosidic-Glycosidic % Match: \t");
		        		        			 aBufferedWriter.write("Single CrossRing-Glycosidic % Match: \t");
		        		        		 }
		        		        		 if(itsTempIsPepFragToGenerate && isReportToGenerate == 1)
		        		        			 aBufferedWriter.write(MenuBundle.getValue("EXPORT_PEPTIDE_MATCH"));
		        		        		 aBufferedWriter.newLine();
		        		        	}
		        				     aReportGenerator.createReport(aBufferedWriter, true);
		        		        	 aBufferedWriter.close();
		        		         }
		            	    }
		     				if(!itsIsSaveOnly)
		                    {
		     					String aCheckFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "checkfile.txt";
		                     	File aFile = new File(aCheckFile);
		                     	// Outside save-only mode the result file is removed after use
		                     	// unless the checkfile.txt marker exists in the Data folder, which
		                     	// keeps the files.
		                     	if(!aFile.exists())
		                     		aOutFiles[i].delete();
		                    }
		                    if((itsIsSaveOnly || (isReportToGenerate == 1 && !itsIsSaveOnly)) && aSearchResultParser.getIsError())
		                 		aErrorMsg = aSearchResultParser.getErrorMsg();
		                    
		                 	// A version of 0 means the parser reported none, so the stored
		                 	// database version is left unchanged.
		                 	if (aDBVersion != 0)
		            		{
		            			itsGalmetiaModule.updateDBVersion(aProfileNo, aDBVersion);
		                 	}
		     				
		     				if(aProfileNo == aSelProfileNo)
			     				aFlag = true;
		     			}
		     		}
		     		if(isInterrupted)
		     		{
		     			// After a stop only the profiles actually reached count as loaded, instead
		     			// of every file found.
		     			aLoadedCount = itsProfileNoSet.size();
		     		}
		     		String aLoadedMSG = "";
					if(isResultsLoaded)
					{
						// Failed profiles are subtracted from the loaded count. For example, 12
						// files with 2 general and 1 match failure report 9 out of 12.
						aLoadedCount = aLoadedCount-(aErrorProfileList.size()+aPercentErrorProfileList.size());
						aLoadedMSG = MSGBundle.getValue("RESULTS_ARE_LOADED");
					}
         			 // The result view is refreshed only when the profile selected in the project
         			 // tree was among those loaded, and only in load mode.
         			 if(aFlag && !itsIsSaveOnly)
                     {
     					itsLastSearchedProfile = aSelProfileNo;
     					TopFrame.ACTIVE_FRAME.refreshAfterSearch();
     			     	SeqInternalFrame aSeqIntFrame = null;
                     	
                     	TopFrame.ACTIVE_FRAME.updateModel();
     					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                     }
					if(itsIsSaveOnly)
					{
						if(aErrorProfileList.size() > 0 || aPercentErrorProfileList.size()>0)
						{
					        if (aLoadedMSG.length() > 0)
					        {
					            aLoadedMSG += " (For "+aLoadedCount+" out of "+aOutFiles.length+" "+MenuBundle.getValue("PROFILE_SCAN")+")\n";
					        }
					        final StringBuffer aProfileStr = new StringBuffer(aLoadedMSG);
					        if (aErrorProfileList.size() > 0)
					        {
						        if(isResultsLoaded)
						        	aProfileStr.append("\n");
						        aProfileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_FOR_PROFILES") + "\n");
						        
						        int aCounter = 0;
								for(int aI=0; aI < aErrorProfileList.size(); aI++)
								{
									// Pads after the counter so names line up: "1.   ", "10.  ",
									// "100. " all take five characters.
									if (++aCounter < 10)
									{
										aProfileStr.append(aCounter + ".   ");
									}
									else if (aCounter > 9 && aCounter < 100)
									{
										aProfileStr.append(aCounter + ".  ");
									}
									if (aCounter > 99)
									{
										aProfileStr.append(aCounter + ". ");
									}
			     					int aProfileNo = Utility.getIntFromString((String)aErrorProfileList.get(aI));
			     					String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
			     					aProfileStr.append(aFormattedProfileName);
			     					aProfileStr.append("\n");
	                         	}
					        }
					        if (aPercentErrorProfileList.size() > 0)
					        {
								if(aErrorProfileList.size() > 0 || isResultsLoaded)
									aProfileStr.append("\n");
								aProfileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_WITH_MATCH")+"\n");
								int aCounter = 0;
								for(int aI=0; aI < aPercentErrorProfileList.size(); aI++)
								{
									if (++aCounter < 10)
									{
										aProfileStr.append(aCounter + ".   ");
									}
									else if (aCounter > 9 && aCounter < 100)
									{
										aProfileStr.append(aCounter + ".  ");
									}
									if (aCounter > 99)
									{
										aProfileStr.append(aCounter + ". ");
									}
			     					int aProfileNo = Utility.getIntFromString((String)aPercentErrorProfileList.get(aI));
			     					String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
			     					aProfileStr.append(aFormattedProfileName);
			     					aProfileStr.append("\n");
	                         	}
					        }
					        
					        aSGProgressBarDlg.dispose();
					        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					            
					        final ViewLog aLog = new ViewLog(itsTopFrame,PApplication.APP_TITLE);
					        PApplication.itsMessageDoc.clear();
					        PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());
							aLog.setMessageOptions("Continue?");
							aLog.showLog(false);
					        PApplication.itsMessageDoc.clear();
						}
						else
						{
							aSGProgressBarDlg.dispose();
						    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
							JOptionPane.showMessageDialog(itsTopFrame,aLoadedMSG,PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
						} 
					}
					else
						aSGProgressBarDlg.dispose();
					
					
		     		// In save-only mode without a report form, the drop-down is refreshed with the
		     		// processed profile numbers; the set has no fixed order, so the list follows
		     		// hash order.
		     		if(itsIsSaveOnly && itsReportForm == null)
					{
						ArrayList aList = new ArrayList();
						aList.addAll(itsProfileNoSet);
						itsLoadingStatus = 1;
						updateLoadHTPDropDownPopup(aList, 0);
					}
		     		// When the run was not stopped the CSV is opened; aFilePath is still empty if
		     		// no report was requested.
		     		if(!isInterrupted)
		     		{
		     			itsLoadingStatus = 1;
		     			final LaunchApp aLaunchApp = new LaunchApp();
		     	    	aLaunchApp.launchApplication(aFilePath);
		     		}
		     		else
		     		{
		     			itsLoadingStatus = 2;
		     			// After a stop in save-only mode, result files of profiles never reached
		     			// are deleted, so a later load does not pick up a partial batch; files of
		     			// processed profiles stay.
		     			if(itsIsSaveOnly && isInterrupted)
				     	{
				     		// Remove result files of profiles that were not loaded
				     		File aTempOutPutFile = new File(aOutputFilePath);
					     	if(aTempOutPutFile.isDirectory())
					     	{
					     		File[] aOutputFiles = aTempOutPutFile.listFiles(new XMLFileFilter());
					     		
					     		for(int i=0;i<aOutputFiles.length;i++)
					     		{
					     			if(aOutputFiles[i].isDirectory())
						     			 continue;
					     			String aName = aOutputFiles[i].getName();
					     			String aProfileNoStr = aName.substring(aName.lastIndexOf("_")+1,aName.lastIndexOf("."));
					     			if(!itsProfileNoSet.contains(aProfileNoStr))
				     				{
					     				System.out.println(aOutputFiles[i]);
				     					aOutputFiles[i].delete();
				     				}
					     		}
					     	}
				     	}
		     		}
	     		}
			}
			catch(NullPointerException ne)
			{
				ne.printStackTrace();
				aSGProgressBarDlg.dispose();
        		if(!itsTopFrame.getErrorFlag())
				{
					itsTopFrame.setErrorFlag(true);
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					try
				    {
						itsTopFrame.getSearchThread();
						// Destroying the thread group throws IllegalThreadStateException while
						// threads in it are still active; that is ignored on purpose.
						Thread.currentThread().getThreadGroup().destroy();
				    }
					catch(IllegalThreadStateException e) 
					{
					}
					return;
				}
			}
			catch(IllegalThreadStateException e) 
			{
				aSGProgressBarDlg.dispose();
			}
			catch(Exception e) 
			{
				aSGProgressBarDlg.dispose();
				e.printStackTrace();
        		// The search-analysis progress dialog may still be open when loading fails, so it
        		// is closed too.
        		if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
					itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				if(!itsTopFrame.getErrorFlag())
				{
					itsTopFrame.setErrorFlag(true);
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					try
				    {
						itsTopFrame.getSearchThread();
						Thread.currentThread().getThreadGroup().destroy();
				    }
					catch(IllegalThreadStateException e1) 
					{
					}
					return;
				}
			}
		}
		/** Loads the HTP results and generates the HTML report file */
		private void executeHTMLFile()
		{
			try
			{

				// Stays -1 when the selected node is neither a profile nor an LCMS node, so aFlag
				// can never become true.
				int aSelProfileNo = -1;
				// Resets the shared report counter so row numbering in the report starts again for
				// each load.
				itsCounter = 0;
				boolean aFlag = false;
				// Cliks on the Profile node(for Profile Search)
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				{
					//selects the node
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					aSelProfileNo = aProfileTreeNode.getProfileNumber(); 	//get the profile number of selected profile
				}
				// Clicks on the LCMS node (for LCMS Search )
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				{
					LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					aSelProfileNo = aLCMSDataAnalysisTreeNode.getProfileNumber(); 	//get the profile number of  LCMS selected profile
				}
				String theErrorMsg = null;
				//Gets the Output Folder
				String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + "HighThroughput";
				File aTempFile = new File(aOutputFilePath);
				// if there is no folder then create a folder called HighThroughput
				if (!aTempFile.exists())
					aTempFile.mkdirs();
				// Holds profile numbers as strings, so later contains() checks must also pass
				// strings.
				itsProfileNoSet = new HashSet<String>(); 	//holds the Processed profile Number
				ArrayList aErrorProfileList = new ArrayList(); 	//holds the Processed profile Number with Error
				//ArrayList holding the Profile number that do not have significant fragment match.
				ArrayList aPercentErrorProfileList = new ArrayList(); 
				if (aTempFile.isDirectory()) 
				{
					FileFilter aFilter = new XMLFileFilter();
					//it will return a list of pathnames that denotes the files and folders.
					File[] aOutFiles = aTempFile.listFiles(aFilter);
					String aTempFilePath = "";
					//sorts the Out Files.
					Arrays.sort(aOutFiles, new FileComparator());
					/* Error message */
					String aErrorMsg = "";

					/* Profile List */
					ArrayList aTempList = new ArrayList();
					// For action number 0 take the first entry of the profile and process list
					if (itsTopFrame.getActionNo() == 0)
					{
						// Only the first entry of the list is used when the action number is 0.
						ArrayList aList = (ArrayList) itsTopFrame.getProfileManager().getProfileAndProcessID(3);
						//adds them to the temporary list.
						aTempList.add(aList.get(0).toString());
					}
					else if (itsTopFrame.getActionNo() > 0)
					{
						//get the list from the database
						aTempList = itsTopFrame.getProfileManager().getProfileModule().getProfileListForProcess(itsTopFrame.getActionNo(), 3);
					}

					/* Parent File Name */
					String aParentFileName = "";

					/* Is New File */
					boolean aIsNewFile = false;

					/* Buffered Writer */
					BufferedWriter aBufferedWriter = null;

					/* Temporary Folder */
					File aTempFolder = null;

					String aFilePath = "";
					if (isReportToGenerate == 1)
					{
						if (!aExportImageParam.getFilePath().equals(""))
						{
							aTempFilePath = aExportImageParam.getFilePath() + System.getProperty("file.separator") + itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
						}
						else
						{
							aTempFilePath = itsTopFrame.getOutputFolder() + itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
						}
						File aFolder = new File(aTempFilePath);
						if (!aFolder.exists())
						{
							aFolder.mkdirs();
						}
						// File path for the Report
						aFilePath = aTempFilePath + System.getProperty("file.separator") + "HTPReport_" + itsTopFrame.getActionNo() + ".html";
						if (itsTopFrame.getActionNo() == 0)
						{
							aFilePath = aTempFilePath + System.getProperty("file.separator") + getProfileSpecificReportName(false) + ".html";
						}

						File aFileToBeGenerated = new File(aFilePath);
						if (aFileToBeGenerated.exists())
						{
							// Removes any earlier report, so the exists() check at 398 is false
							// for the first profile written and the header is written once.
							aFileToBeGenerated.delete();

						}
						// Folder holding the report's files; its old jpeg images are deleted
						File aFileFolder = new File(aFilePath.substring(0, aFilePath.lastIndexOf(".")) + "_files");
						if (aFileFolder.exists())
						{
							File[] aFileArray = aFileFolder.listFiles();
							for (int i = 0; i < aFileArray.length; i++)
							{
								File aFile = aFileArray[i];
								String aPath = aFile.getPath();
								// Matches "jpeg" anywhere in the path, not only in the extension.
								if (aPath.lastIndexOf("jpeg") != -1)
								{
									aFile.delete();
								}
							}
						}

					}
					boolean isFileTobeGenerated = false;
					// Page Number
					int aPageNumber = 0;
					// Report Generator
					ReportGenerator aReportGenerator = new ReportGenerator(null);
					// Report Generator
					ReportGenerator aOXFP = null;

					/* Temporary File Name */
					String aTempFileName = "";
					//if it is for report then  
					if (isReportToGenerate == 1)
					{
						// Pick the string from last '\' backslash to last '.'
						aTempFileName = aFilePath.substring(aFilePath.lastIndexOf('\\') + 1, aFilePath.lastIndexOf('.'));
					}

					boolean isResultsLoaded = false;
					// Number of result files
					int aLoadedCount = aOutFiles.length;

					boolean isToAddSearchParameterTag = true;

					// Option 1 or 2 on the progress dialog counts as an interruption. The flag is
					// also refreshed inside the loop, so the file being handled when it changes is
					// still processed, and the loop stops before the next one.
					boolean isInterrupted = (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1);
					//for Lodaded Out Files
					for (int i = 0; i < aOutFiles.length && !isInterrupted; i++)
					{
						isInterrupted = (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1);
						boolean isResultsExistForProfile = false;
						// If Out Files is NOT a Directory
						if (!aOutFiles[i].isDirectory())
						{
							String aName = aOutFiles[i].getName();
							// Takes the number between the last '_' and the last '.', so
							// "HTP_3_45.xml" gives 45. The comparator reads from the first '_'
							// instead.
							int aProfileNo = Integer.parseInt(aName.substring(aName.lastIndexOf("_") + 1, aName.lastIndexOf(".")));
							//Temp List contains the  Profile Number or else it is not to save only 
							if (aTempList.contains(aProfileNo + "") || !itsIsSaveOnly)
							{
								itsProfileNoSet.add(aProfileNo + "");
								// The progress message is only changed while saving and not yet
								// interrupted.
								if (!isInterrupted && itsIsSaveOnly)
								{
									String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
									aFormattedProfileName = "<HTML><P Align='center'>" + MSGBundle.getValue("LOADING_HIGH_THROUGHPUT_RESULTS") + "<BR>" + aFormattedProfileName + "</P></HTML>";
									aSGProgressBarDlg.setMessage(aFormattedProfileName);
								}
								SearchResultParser aSearchResultParser = new SearchResultParser(aOutFiles[i]);
								// This is true whenever saving, or when a report is wanted.
								if (itsIsSaveOnly || (isReportToGenerate == 1 && !itsIsSaveOnly))
								{
									// Export Manager
									ExportManager aExportManager = itsTopFrame.getExportManager();
									// Parsed results
									List<GalmetiaInfo> aParsedList = aSearchResultParser.parse();

									Map aTempMap = new HashMap();
									// A null parse result marks the profile as failed. It is then
									// reported in one of the two error lists instead of being
									// stored, unless overwriting is configured.
									if (aParsedList != null)
									{
										isResultsExistForProfile = true;
										isResultsLoaded = true;
										if (itsIsSaveOnly)
										{
											itsGalmetiaModule.addGalmetia(aProfileNo, aParsedList);
											//    Store the parameter type and search parameters for this profile.
											itsGalmetiaModule.updateResultSearchParameters(aProfileNo, 3);
										}

										// Runs only when peptide fragments are to be generated and
										// a report is requested.
										if (itsTempIsPepFragToGenerate && isReportToGenerate == 1)
										{

											//		Calculating Peptide Fragmentation Match for each profile.
											calculatePeptideFragmatch(aProfileNo);
										}
										

										for (GalmetiaInfo s : aParsedList)
										{
											List aAGlycaNodeList = new ArrayList();
											GalmetiaInfo aGalmetiaInfo = new GalmetiaInfo();
											List aNodeList = new ArrayList();
											List aEdgeList = new ArrayList();
											int aTempEdgeNode = 0;

											for (int k = 0; k < (s.getStructureInfo().getNodeInfoList().size()); k++)
											{
												GalmetiaNodeInfo aGalmetiaNodeInfo = (GalmetiaNodeInfo) s.getStructureInfo().getNodeInfoList().get(k);
												GalmetiaNodeInfo aTempGalmetiaNodeInfo = new GalmetiaNodeInfo();
												// A monomer type that is the literal text "null"
												// marks an aglycon node. Other nodes are renumbered
												// from 1 in list order.
												if (!aGalmetiaNodeInfo.getMonomerType().equals("null"))
												{
													//Removing the null value for Aglycon
													aGalmetiaNodeInfo.setNodeNo(k + 1);
													aTempGalmetiaNodeInfo = aGalmetiaNodeInfo;
													aNodeList.add(aTempGalmetiaNodeInfo);

												}
												else
												{
													// Stores the 1-based position so it can be matched
													// with the node numbers used by the edges.
													aAGlycaNodeList.add(k + 1);
													//Adding Node no to Aglycon node no list
												}
											}

											for (int k = 0; k < s.getStructureInfo().getEdgeInfoList().size(); k++)
											{
												GalmetiaEdgeInfo aGalmetiaEdgeInfo = (GalmetiaEdgeInfo) s.getStructureInfo().getEdgeInfoList().get(k);
												// Edge node fields are parsed as integers; a
												// non-numeric value throws NumberFormatException.
												// Any edge touching an aglycon node is dropped.
												if (aAGlycaNodeList.contains(Integer.parseInt(aGalmetiaEdgeInfo.getLeftNode())) || aAGlycaNodeList.contains(Integer.parseInt(aGalmetiaEdgeInfo.getRightNode())))
												{
													//if the edge touches an Aglycon node, it is not added to the list
												}
												else
												{
													aTempEdgeNode++;
													aEdgeList.add(aGalmetiaEdgeInfo);
												}
											}
											// Replaces the parsed structure in place, so the list
											// later handed to the report no longer has aglycon
											// nodes or their edges.
											s.getStructureInfo().setNodeInfoList(aNodeList);
											s.getStructureInfo().setEdgeInfoList(aEdgeList);
											ExportGalmetiaDetails aExportGalmetiaDetails = new ExportGalmetiaDetails();

											aExportGalmetiaDetails.setStructureInfoDetail(s.getStructureInfo());

											// Keyed by galmetia ID, so a repeated ID overwrites the
											// earlier entry and does not grow the map.
											aTempMap.put(s.getGalmetiaID(), aExportGalmetiaDetails);
											int aMapSize = aTempMap.size();
											// With predicted structures on, stops after that many
											// distinct glycans; the text must parse as an integer.
											if (aExportImageParam.getIsPredictedStructure() && aMapSize == Integer.parseInt(aExportImageParam.getPredictedStructText()))
											{
												break;
											}
										}
									}
									else
									{
										isResultsExistForProfile = false;
										theErrorMsg = aSearchResultParser.getErrorMsg();
										// Failures with no significant fragment match go to a
										// separate list from other failures, and each list gets
										// its own heading in the log.
										if (theErrorMsg.indexOf(MSGBundle.getValue("No glycans with significant fragment match found.")) != -1)
										{
											//Errors
											aPercentErrorProfileList.add(aProfileNo + "");
										}
										else
										{
											aErrorProfileList.add(aProfileNo + "");
										}
										String aOverwriteResultInCaseOfError = (String) PApplication.CONFIGURATION_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
										int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);
										// A config value of 1 stores the failed (null) result
										// while saving, so the profile's earlier results are
										// replaced.
										if (aOverwriteResultInCaseOfErrorValue == 1 && itsIsSaveOnly)
										{
											itsGalmetiaModule.addGalmetia(aProfileNo, aParsedList);
											//    Store the parameter type and search parameters for this profile.
											itsGalmetiaModule.updateResultSearchParameters(aProfileNo, 3);
										}
									}

									aExportManager.setSelGalmetiaMap(aTempMap);
									aExportManager.setSelectedProfileNo(aProfileNo);
									String aProcessFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "processfile.txt";
									File aCheckFile1 = new File(aProcessFile);

									if (isReportToGenerate == 1)

									{
										// is file to be Generated
										isFileTobeGenerated = true;
										// The report's "_files" folder is also where exported
										// images are written through the export manager's
										// directory path.
										aTempFolder = new File(aFilePath.substring(0, aFilePath.lastIndexOf(".")) + "_files");
										if (!(aTempFolder.exists()))
										{
											aTempFolder.mkdirs();
										}
										File aFile = new File(aFilePath);
										// The report file does not exist only for the first
										// profile handled, so the head, script and table opening
										// are written once.
										if (!aFile.exists())
										{
											aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath, true));
											// This overwrites the HighThroughput path, so the
											// cleanup at 763 then lists the output folder instead.
											aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator");

											File aPlusImageFile = null, aMinusImageFile = null;

											/* Folder holding the report's HTML related files */
											String aHTMLFolder = aTempFilePath + System.getProperty("file.separator") + "HTPReport_" + itsTopFrame.getActionNo() + "_files";
											if (itsTopFrame.getActionNo() == 0)
											{

												aHTMLFolder = aTempFilePath + System.getProperty("file.separator") + getProfileSpecificReportName(false) + "_files";
											}
											if (aExportImageParam.getGalmetiaStructure())
											{
												aPlusImageFile = new File(aOutputFilePath + "Plus.gif");
												aMinusImageFile = new File(aOutputFilePath + "Minus.gif");
												if (!aPlusImageFile.exists())
												{
													CopyFile("Plus.gif", aPlusImageFile);
												}
												if (!aMinusImageFile.exists())
												{
													CopyFile("Minus.gif", aMinusImageFile);
												}

												File aPlusNewFile = new File(aHTMLFolder + System.getProperty("file.separator") + "Plus.gif");
												// Builds the folder path with a backslash so it can
												// be compared with aOutputFilePath. When they match,
												// the images are already in place and are not
												// copied.
												String aPlusNewStr = aHTMLFolder + "\\";
												File aMinusNewFile = new File(aHTMLFolder + System.getProperty("file.separator") + "Minus.gif");
												aPlusNewStr = aHTMLFolder + "\\";

												if (!aPlusNewStr.equalsIgnoreCase(aOutputFilePath))
												{
													CopyFile(aPlusImageFile, aPlusNewFile);
												}
												aPlusImageFile = aPlusNewFile;
												if (!aPlusNewStr.equalsIgnoreCase(aOutputFilePath))
												{
													CopyFile(aMinusImageFile, aMinusNewFile);
												}
												aMinusImageFile = aMinusNewFile;
											}

											aBufferedWriter.write("<br>");
											aBufferedWriter.write("<br>");
											aBufferedWriter.write("<br>");
											aBufferedWriter.write("<head><title>");
											aBufferedWriter.write("HTP Report");
											aBufferedWriter.write("</title>");
											aBufferedWriter.write("<script type=\"text/javascript\">");
											aBufferedWriter.write("\t\tfunction load() {\n");
											aBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
											aBufferedWriter.write("\t\t}\n");
											aBufferedWriter.write("\t\tfunction show(){\n");
											aBufferedWriter.write("\t\t  alert('This is javascript');\n");
											aBufferedWriter.write("\t\t}\n\n");
											// The page script toggles a row's display and swaps
											// the Plus and Minus images; it needs both gifs in the
											// report folder.
											aBufferedWriter.write("\t\tfunction toggle_image(id) \n" + "\t\t{\n" + "\t\t\tvar tr = document.getElementById(id);\n" + "\t\t\tif (tr==null) \n" + "\t\t\t{ \n" + "\t\t\t\treturn; \n" + "\t\t\t}\n" + "\t\t\tvar bExpand = tr.style.display == '';\n" + "\t\t\ttr.style.display = (bExpand ? 'none' : '');\n" + "\t\t}\n\n");
											aBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n" + "\t\t{\n" + "\t\t\tvar img = document.getElementById(id);\n" + "\t\t\tif (img!=null)\n" + "\t\t\t{\n" + "\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n" + "\t\t\t\tif (!bExpand)\n" + "\t\t\t\t\timg.src = sPlus; \n" + "\t\t\t\telse \n" + "\t\t\t\t\timg.src = sMinus; \n" + "\t\t\t} \n" + "\t\t}\n\n");
											aBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n" + "\t\t{\n" + "\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n" + "\t\t\ttoggle_image(toggle_img);\n" + "\t\t}");
											aBufferedWriter.write("</script>\n");
											aBufferedWriter.write("</head>\n");
											aBufferedWriter.write(aReportGenerator.createFooterTable(aTempFileName, 1, true));

											/* If search is single profile search */
											if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
											{
												// Writes the search parameters page and link only
												// once per report, and only for a single-profile
												// search.
												if (isToAddSearchParameterTag)
												{
													isToAddSearchParameterTag = false;
													int aSearchOption = -1;
													String aOverwriteResultInCaseOfError = (String) PApplication.CONFIGURATION_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
													int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);

													// With results, the saved parameter type is used.
													// Without them, 3 is used when overwriting is on,
													// else 33.
													if (isResultsExistForProfile)
														aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
													else
													{
														if (aOverwriteResultInCaseOfErrorValue == 1)
														{
															aSearchOption = 3;
														}
														else
														{
															aSearchOption = 33;
														}
													}

													// Retrieve saved search parameter
													StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
													writeSearchParameterHTMLFile(new File(aFilePath), aStandardSearchParameters, aSearchOption);
													aBufferedWriter.write("<a href=\"" + new File(getSearchaParameterFilePath(aFilePath)).toURL().toString() + "\"" + "target=\"_blank\">Search Parameters</a>");
												}
											}
											aBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");

										}

										aExportManager.setDirectoryPath(aTempFolder.getAbsolutePath() + System.getProperty("file.separator"));
										aDBVersion = aSearchResultParser.getDBVersion();
										theErrorMsg = aSearchResultParser.getErrorMsg();
										// Profile and sheet names
										List aProfile_SheetNameList = (ArrayList) ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileAndSheetName(aProfileNo);
										// Default Parameters
										DefaultParameter aDefaultParam = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
										int aSearchOption = -1;
										String aOverwriteResultInCaseOfError = (String) PApplication.CONFIGURATION_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
										int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);

										// Same rule as at 472, repeated for each profile whether
										// or not the link was written.
										if (isResultsExistForProfile)
											aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
										else
										{
											if (aOverwriteResultInCaseOfErrorValue == 1)
											{
												aSearchOption = 3;
											}
											else
											{
												aSearchOption = 33;
											}
										}

										StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

										String aAdduct = aStandardSearchParameters.getSelectedAdduct();
										double aAdductMass = aStandardSearchParameters.getAdductMass();
										int aIonMode = aStandardSearchParameters.getSelectedIonMode();
										int aChargeState = 1;
										// An empty charge item keeps charge state 1.
										if (!aStandardSearchParameters.getSelectedChargedItem().equals(""))
											aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
										// A new profile section header starts only when the
										// profile name changes between consecutive files. A null
										// name falls back to the sheet name at index 1.
										if (!aParentFileName.equalsIgnoreCase((String) aProfile_SheetNameList.get(0)))
										{
											aIsNewFile = true;
											aParentFileName = (String) aProfile_SheetNameList.get(0);
											if (aParentFileName == null)
												aParentFileName = (String) aProfile_SheetNameList.get(1);
										}
										else
											aIsNewFile = false;
										/*For Image*/

										if (aExportImageParam.getGalmetiaStructure())
										{
											createImages(aExportManager, aProfile_SheetNameList.get(1).toString(), true, aReportProgBar);
										}
										aOXFP = new ReportGenerator(itsTopFrame, aParsedList, aFilePath, aProfile_SheetNameList, aDefaultParam, aAdduct, aAdductMass, aIonMode, aChargeState, aStandardSearchParameters, aProfileNo);
										aBufferedWriter.newLine();

										if (aIsNewFile)
										{

											// Extra blank lines separate sections after the first
											// file.
											if (i != 0)
											{
												aBufferedWriter.newLine();
												aBufferedWriter.newLine();
												aBufferedWriter.newLine();
											}

											aBufferedWriter.write("<tr></tr>");
											aBufferedWriter.write("<tr></tr>");
											aBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
											if (aProfile_SheetNameList.get(0) != null)
												aBufferedWriter.write("Profile Name:-  <font color=\"blue\">" + aProfile_SheetNameList.get(0) + "</font>");
											else
												aBufferedWriter.write("Profile Name:-  <font color=\"blue\">" + aProfile_SheetNameList.get(1) + "</font>");
											aBufferedWriter.write("</th></tr><th>");
											aBufferedWriter.write("Scan No");
											aBufferedWriter.write("</th>");
											aBufferedWriter.write("<th>");
											aBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
											aBufferedWriter.write("</th>");

											aBufferedWriter.write("<th>");
											aBufferedWriter.write("Charge");
											aBufferedWriter.write("</th>");
											aBufferedWriter.write("<th>");
											aBufferedWriter.write("Galmetia Rank <br> (Composition <Br> and <br> Branching <br> Score)");
											aBufferedWriter.write("</th>");
											aBufferedWriter.write("<th>");

											aBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
											aBufferedWriter.write("</th>");
											aBufferedWriter.newLine();

										}
										// Hands the running row counter to the generator and reads
										// it back, so numbering carries across profiles within one
										// report.
										aOXFP.setCounter(getCounter());
										String aProfileName = "";
										if (aProfile_SheetNameList.get(0) != null)
											aProfileName = aProfile_SheetNameList.get(0).toString();
										else
											aProfileName = aProfile_SheetNameList.get(1).toString();
										// The generator may return a different writer, which all
										// later writes and the final close must use.
										aBufferedWriter = aOXFP.createReport(aBufferedWriter, aProfileName);
										setCounter(aOXFP.getCounter());
										aPageNumber = aOXFP.getPageNumber();
									}
								}

								if (!itsIsSaveOnly)
								{
									String aCheckFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "checkfile.txt";

									File aCheckFile1 = new File(aCheckFile);
									// When not saving, the result file is removed from the temp
									// folder unless Data/checkfile.txt exists.
									if (!aCheckFile1.exists())
									{
										// Delete the result file from the temp folder unless the check file exists
										aOutFiles[i].delete();
									}
								}

								// Keep the error message of the parser
								if ((itsIsSaveOnly || (isReportToGenerate == 1 && !itsIsSaveOnly)) && aSearchResultParser.getIsError())
								{
									aErrorMsg = aSearchResultParser.getErrorMsg();

								}

								// If DB Version is not 0.0f, Update the DB version
								if (aDBVersion != 0.0f)
									itsGalmetiaModule.updateDBVersion(aProfileNo, aDBVersion);
								// Notes that the profile selected in the tree was among those
								// loaded, so the views are refreshed afterwards.
								if (aProfileNo == aSelProfileNo)
								{
									aFlag = true;
								}

							}
						}
					}
					if (!itsIsSaveOnly && aReportProgBar != null)
					{
						aReportProgBar.dispose();

					}

					// Closes the table and writes the footer only if at least one profile reached
					// the report section. A negative page number is passed for the closing footer.
					if (isReportToGenerate == 1 && isFileTobeGenerated)
					{
						aBufferedWriter.write("</tr></Table><BR></div></body>");
						aBufferedWriter.write("<BR>");
						aBufferedWriter.write(aOXFP.createFooterTable(aTempFileName, (aPageNumber * -1), false));
						aBufferedWriter.close();
					}
					// Loaded string
					String aLoadedMSG = "";
					if (isResultsLoaded)
					{
						// Example: 20 files with 3 failed and 2 without a match gives 15 loaded.
						aLoadedCount = aLoadedCount - (aErrorProfileList.size() + aPercentErrorProfileList.size());
						aLoadedMSG = MSGBundle.getValue("RESULTS_ARE_LOADED");
					}
					if (aFlag)
					{
						itsLastSearchedProfile = aSelProfileNo;
						TopFrame.ACTIVE_FRAME.refreshAfterSearch();
						SeqInternalFrame aSeqIntFrame = null;
						TopFrame.ACTIVE_FRAME.updateModel();
						TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					}
					if (itsIsSaveOnly)
					{
						if (aErrorProfileList.size() <= 0 && aPercentErrorProfileList.size() <= 0)
						{
							aSGProgressBarDlg.dispose();
							JOptionPane.showMessageDialog(itsTopFrame, aLoadedMSG, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						}
						else
						{
							if (aLoadedMSG.length() > 0)
							{
								aLoadedMSG = aLoadedMSG + " " + "(For " + aLoadedCount + " out of " + aOutFiles.length + " " + MenuBundle.getValue("PROFILE_SCAN") + ")\n";
							}
							// StringBuffer for Profile String
							StringBuffer aProfileStr = new StringBuffer(aLoadedMSG);
							if (aErrorProfileList.size() > 0)
							{
								if (isResultsLoaded)
									aProfileStr.append("\n");
								aProfileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_FOR_PROFILES") + "\n");

								int aCounter = 0;
								for (int aI = 0; aI < aErrorProfileList.size(); aI++)
								{
									// Pads the numbers so names line up: "9.   ", "10.  ", "100.
									// ".
									if ((++aCounter) < 10)
									{
										aProfileStr.append(aCounter + ".   ");
									}
									else if (aCounter > 9 && aCounter < 100)
									{
										aProfileStr.append(aCounter + ".  ");
									}
									if (aCounter > 99)
									{
										aProfileStr.append(aCounter + ". ");
									}

									int aProfileNo = Utility.getIntFromString((String) aErrorProfileList.get(aI));
									String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
									aProfileStr.append(aFormattedProfileName);
									aProfileStr.append("\n");

								}
							}
							if (aPercentErrorProfileList.size() > 0)
							{
								if (aErrorProfileList.size() > 0 || isResultsLoaded)
									aProfileStr.append("\n");
								aProfileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_WITH_MATCH") + "\n");

								// Counter
								int aCounter = 0;
								for (int aI = 0; aI < aPercentErrorProfileList.size(); aI++)
								{
									if ((++aCounter) < 10)
									{
										aProfileStr.append(aCounter + ".   ");
									}
									else if (aCounter > 9 && aCounter < 100)
									{
										aProfileStr.append(aCounter + ".  ");
									}
									if (aCounter > 99)
									{
										aProfileStr.append(aCounter + ". ");
									}

									// Profile Number
									int aProfileNo = Utility.getIntFromString((String) aPercentErrorProfileList.get(aI));
									String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
									aProfileStr.append(aFormattedProfileName);
									aProfileStr.append("\n");
								}
							}
							aSGProgressBarDlg.dispose();
							//new instance of view log
							ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
							PApplication.itsMessageDoc.clear();
							PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());
							aLog.setMessageOptions("Continue?");
							aLog.showLog(false);
							PApplication.itsMessageDoc.clear();
						}
					}
					else
					{
						aSGProgressBarDlg.dispose();
					}

					ArrayList aList = new ArrayList();
					aList.addAll(itsProfileNoSet);
					// Update the HTP drop-down popup with the processed profiles
					if (itsIsSaveOnly && itsReportForm == null)
					{
						itsLoadingStatus = 1;
						updateLoadHTPDropDownPopup(aList, 0);
					}

					// The report is opened only when not interrupted; aFilePath is empty when no
					// report was requested.
					if (!isInterrupted)
					{
						itsLoadingStatus = 1;
						LaunchApp aLaunchApp = new LaunchApp();
						aLaunchApp.launchApplication(aFilePath);
					}
					else
					{
						itsLoadingStatus = 2;
						// On an interrupted save, result files for profiles not yet processed are
						// deleted from the listed folder.
						if (itsIsSaveOnly && isInterrupted)
						{
							File aTempOutPutFile = new File(aOutputFilePath);
							if (aTempOutPutFile.isDirectory())
							{
								File[] aOutputFiles = aTempOutPutFile.listFiles(new XMLFileFilter());
								for (int i = 0; i < aOutputFiles.length; i++)
								{
									if (!aOutputFiles[i].isDirectory())
									{
										String aName = aOutputFiles[i].getName();
										String aProfileNoStr = aName.substring(aName.lastIndexOf("_") + 1, aName.lastIndexOf("."));

										if (!itsProfileNoSet.contains(aProfileNoStr))
										{
											aOutputFiles[i].delete();
										}
									}
								}
							}
						}
					}
				}
			}
			catch (NullPointerException ne)
			{
				ne.printStackTrace();
				aSGProgressBarDlg.dispose();
				if (!itsTopFrame.getErrorFlag())
				{
					itsTopFrame.setErrorFlag(true);
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					try
					{
						itsTopFrame.getSearchThread();
						// destroy() throws IllegalThreadStateException while the group still has
						// threads, and that is ignored.
						Thread.currentThread().getThreadGroup().destroy();
					}
					catch (IllegalThreadStateException e)
					{
					}
				}
			}
			catch (IllegalThreadStateException e)
			{
				aSGProgressBarDlg.dispose();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				aSGProgressBarDlg.dispose();
				if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
				{
					itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				}
				// The error flag makes only the first failure show a message.
				if (!itsTopFrame.getErrorFlag())
				{
					itsTopFrame.setErrorFlag(true);
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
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

        public void CopyFile(File in, File out) throws Exception {
            FileInputStream fis = new FileInputStream(in);
            FileOutputStream fos = new FileOutputStream(out);
            byte[] buf = new byte[1024];
            int i = 0;
            // The file is copied in chunks of up to 1024 bytes. Only the count returned by each
            // read is written, so a short final chunk is copied exactly.
            while ((i = fis.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
            fis.close();
            fos.close();
        }

        // Copies a resource from the "images" folder on the class path to the given file.
        public void CopyFile(String aInputFileName, File theOutputFile) throws Exception {
            ClassLoader aImageLoader = getClass().getClassLoader();
            // The resource is read relative to the class path root of this class's loader.
            InputStream in = aImageLoader.getResourceAsStream("images/" + aInputFileName);
            OutputStream out = new FileOutputStream(theOutputFile);
            int aTempValue;
            // The resource is copied one byte at a time until read returns -1.
            while ((aTempValue = in.read()) != -1) {
                out.write(aTempValue);
            }
            in.close();
            out.close();
        }

        public int getLoadingStatus() {
            return itsLoadingStatus;
        }        
    }
	public class FileComparator implements Comparator
	{
		/** Orders result files by the number between the first '_' and ".xml". */
		@Override
		public int compare(Object obj, Object obj1) 
		{
			String aSub1 = ((File)obj).getName();
			String aSub2 = ((File)obj1).getName();

			aSub1 = aSub1.substring(aSub1.indexOf("_") + 1,aSub1.indexOf(".xml"));
			aSub2 = aSub2.substring(aSub2.indexOf("_") + 1,aSub2.indexOf(".xml"));

			// Compares the numeric part of each name, so "x_10.xml" sorts after "x_9.xml", unlike
			// a plain string sort. A name whose part between the first '_' and ".xml" is not an
			// integer throws NumberFormatException, and the filter only guarantees an '_' and an
			// "xml" ending, not that ".xml" is present.
			if(Integer.parseInt(aSub1) > Integer.parseInt(aSub2))
			{
				return 1;
			}
			else if(Integer.parseInt(aSub1) < Integer.parseInt(aSub2))
			{
				return -1;
			}
			return 0;
		}
	}

	public class XMLFileFilter implements FileFilter 
	{
		@Override
		public boolean accept(File file)
		{
			// Accepts any name ending in "xml" (case-insensitive) that contains '_'; both the
			// comparator and the loader parse the text after an underscore as a profile number, so
			// files without one are excluded here.
			if((file.getName().toLowerCase().endsWith("xml")) && (file.getName().indexOf("_") != -1))
			{
				return true;
			}
			return false;
		}
	}

    private class ShowHTPSelectProfileDlgPrgBarClass implements Runnable {
        private SGProgressBarDlg itsSGProgressBarDlg;
        private HTPSelectProfilesDlg itsHTPSelectProfilesDlg = null;
        private Vector itsHTPSelectProfileDataVector;
        private int itsHTPSearchType;

        public ShowHTPSelectProfileDlgPrgBarClass(SGProgressBarDlg theSLPrgBarDlg, int theHTPSearchType) {
            itsSGProgressBarDlg = theSLPrgBarDlg;
            // The progress dialog is made modal before it is shown, so it blocks input to the
            // other windows while the profiles load.
            itsSGProgressBarDlg.setModal(true);
            itsHTPSearchType = theHTPSearchType;
        }

        public void run() {
            // execute builds a Swing dialog, so it always runs on the event dispatch thread. From
            // any other thread it is queued with invokeLater.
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

        public void execute() {
            // A search type of 0 and a search type of 2 each read their own profile vector. Every
            // other type reads the Agilent CEF profiles with the fixed argument 9.
            if (itsHTPSearchType == 0) {
                itsHTPSelectProfileDataVector = ((MSProfileModule) itsTopFrame.getProfileManager()
                        .getProfileModule()).getParentNameCountDataVectorForHTP();
            } else if (itsHTPSearchType == 2) {
                itsHTPSelectProfileDataVector = ((MSProfileModule) itsTopFrame.getProfileManager()
                        .getProfileModule()).getParentNameProfileCountVectorForHTPForLCMS();
            } else {
                itsHTPSelectProfileDataVector = ((MSProfileModule) itsTopFrame.getProfileManager()
                        .getProfileModule())
                        .getParentNameProfileCountVectorForHTP(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"), 9);
            }
            // The dialog is created only when there is at least one profile. Otherwise
            // getHTPSelectProfilesDlg returns null.
            if (itsHTPSelectProfileDataVector.size() > 0) {
                itsHTPSelectProfilesDlg = new HTPSelectProfilesDlg(itsTopFrame,
                        itsHTPSelectProfileDataVector, itsHTPSearchType, MenuBundle.getValue("SEARCH_PARAM_HIGH"), true);
            }
            // The progress dialog is completed whether or not any profiles were found.
            progressBarProperties();
        }

        private void progressBarProperties() {
            itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            // When the dialog's check box is selected, it closes by itself. Otherwise it stays
            // open showing the completed message with a Close button.
            if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
                itsSGProgressBarDlg.dispose();
            }
        }

        private HTPSelectProfilesDlg getHTPSelectProfilesDlg() {
            return itsHTPSelectProfilesDlg;
        }

        private int getTotalProfileCount() {
            return itsHTPSelectProfileDataVector.size();
        }
    }

    // Matches the profile's m/z peaks against the N- and C-terminal fragments of each glycopeptide
    // and stores the percentage of matched fragments.
    public void calculatePeptideFragmatch(int theProfileNo){
        // The parameter type of the profile selects which stored search parameters are loaded.
        final int aSearchOption = itsGalmetiaModule.getParamType(theProfileNo);
        itsMSProfileDataList =
                itsTopFrame.getProfileManager().getMSProfileDataList(theProfileNo);
        // Index 0 of the profile data holds the m/z values and index 1 holds the intensities. The
        // m/z list is expected in ascending order for the sweep below.
        final List aMbYZList = (List) itsMSProfileDataList.get(0);
        final List aIntensityList = (List) itsMSProfileDataList.get(1);

        StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(theProfileNo,aSearchOption);
        PeptideParameter aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
        List aNandCTerminalMapList = null;
        // The selected ion mode value 2 maps to +1 and every other value maps to -1, so itsIonMode
        // only ever holds a sign.
        itsIonMode =
                aStandardSearchParameters.getSelectedIonMode() == 2 ? 1 : -1;
        itsAdductMass = aStandardSearchParameters.getAdductMass();
        List aAdductDataList =
                aStandardSearchParameters.getAdductDataList();

        itsChargeState = aStandardSearchParameters.getProductChargeState();

        // Fragment matching runs only for a glycopeptide search with a non-empty peptide sequence
        // and a site of glycosylation. Otherwise the method stores nothing.
        if(aStandardSearchParameters.getIsGlycoPepSearch() && !aPeptideParameter.getPeptideSeq().equalsIgnoreCase("") && aPeptideParameter.isSiteOfGlycosylation() ) {
            aNandCTerminalMapList = new ArrayList();

            aNandCTerminalMapList = (ArrayList) getNandCTerminalMaps(aStandardSearchParameters,theProfileNo);
            for(int aNaTlist = 0;aNaTlist<aNandCTerminalMapList.size();aNaTlist++){
            // A fresh match map is created for each galmetia entry, so the percentages of different
            // glycans never mix.
            itsMatchPeptideMap = new LinkedHashMap();

            List aTempaNandCTerminalMapList = new ArrayList();
            Map aTempaNandCTerminalMap = (HashMap) aNandCTerminalMapList.get(aNaTlist);

            Iterator aIte =
                    aTempaNandCTerminalMap.keySet().iterator();
            int aProfileGalmetiaID =0;
            // Each map in the list is walked only for its keys. When a map holds several galmetia
            // IDs, the last key the iterator returns decides both aProfileGalmetiaID and the
            // fragment list used below.
            while (aIte.hasNext())
            {
                aProfileGalmetiaID =
                        Integer.parseInt(aIte.next().toString());
                aTempaNandCTerminalMapList= (ArrayList) aTempaNandCTerminalMap.get(aProfileGalmetiaID);
            }

            double aToleranceVal = aStandardSearchParameters.getPeakTolerance();

            // The fragment vectors are filled in the iteration order of the N- and C-terminal
            // maps. The sliding search below only stays correct if that order is ascending in m/z,
            // matching the ascending order of the peak list.
            if(aStandardSearchParameters.getIsGlycoPepSearch() &&  aTempaNandCTerminalMapList !=null) {
                itsNTerminalMap =(Map) aTempaNandCTerminalMapList.get(0);
                itsCTerminalMap=(Map) aTempaNandCTerminalMapList.get(1);
                itsNTerminalVector= new Vector();
                itsCTerminalVector= new Vector();

                Set aNTerminalKeySet = itsNTerminalMap.keySet();
                Set aCTerminalKeySet = itsCTerminalMap.keySet();

                Iterator aIt = aNTerminalKeySet.iterator();
                while(aIt.hasNext()){
                    String aFrgName = (String)aIt.next();
                    NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTerminalMap.get(aFrgName);
                    itsNTerminalVector.add(aNTerminalFragmentInfo);
                }
                aIt = aCTerminalKeySet.iterator();
                while(aIt.hasNext()){
                    String aFrgName = (String)aIt.next();
                    CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTerminalMap.get(aFrgName);
                    itsCTerminalVector.add(aCTerminalFragmentInfo);
                }
            }
            final DecimalFormat aFormat = Utility.getDecimalFormatInstance_FourDigits();
            double aLastNTerMbyZ=0.0, aLastCTerMbyZ=0.0,aFirstNTerMbyZ=0.0,aFirstCTerMbyZ=0.0;
            double aLastNTerMass=0.0, aLastCTerMass=0.0,aFirstNTerMass=0.0,aFirstCTerMass=0.0;
            if (aStandardSearchParameters.getIsGlycoPepSearch()) {
                // firstElement and lastElement throw NoSuchElementException on an empty Vector, so
                // a glycopeptide search needs at least one N-terminal and one C-terminal fragment.
                aLastNTerMbyZ = ((NTerminalFragmentInfo)itsNTerminalVector.lastElement()).getFragMbyZ();
                aLastCTerMbyZ = ((CTerminalFragmentInfo)itsCTerminalVector.lastElement()).getFragMbyZ();
                aFirstNTerMbyZ = ((NTerminalFragmentInfo)itsNTerminalVector.firstElement()).getFragMbyZ();
                aFirstCTerMbyZ = ((CTerminalFragmentInfo)itsCTerminalVector.firstElement()).getFragMbyZ();

                aLastNTerMass = ((NTerminalFragmentInfo)itsNTerminalVector.lastElement()).getFragMass();
                aLastCTerMass =((CTerminalFragmentInfo)itsCTerminalVector.lastElement()).getFragMass();
                aFirstNTerMass=((NTerminalFragmentInfo)itsNTerminalVector.firstElement()).getFragMass();
                aFirstCTerMass = ((CTerminalFragmentInfo)itsCTerminalVector.firstElement()).getFragMass();
            }

                // Charges run from 1 up to and including the product charge state. An adduct is
                // used only for the charges it lists.
                for (int aCharge = 1; aCharge <= itsChargeState; ++aCharge) {

                    for (int aAdductIndex = 0; aAdductIndex < aAdductDataList.size(); ++aAdductIndex) {

                        AdductData aAdductData = (AdductData) aAdductDataList.get(aAdductIndex);
                        if (aAdductData.getChargeStateList().contains(new Integer(aCharge))) {
                            // These counters reset for each adduct, so every charge and adduct
                            // pair scans the fragment lists from the start.
                            int aLastIteratedGlyCounter=0;
                            int aLastIteratedCrossCounter = 0;
                            int aLastIteratedCTerminalCounter = 0;
                            int aLastIteratedNTerminalCounter = 0;
                            if (aStandardSearchParameters.getIsGlycoPepSearch()) {
                                // The first and last fragment m/z values are recomputed for every
                                // charge and adduct pair, because the m/z of a fixed mass changes
                                // with both. The derivatisation value is passed one lower than the
                                // selected value.
                                aLastNTerMbyZ = Utility.calculateMZ(aLastNTerMass, aAdductData.getAdductMass(), null, "",
                                        0.0F, aCharge,
                                        aStandardSearchParameters.getSelectedIonMode(),
                                        aStandardSearchParameters.getSelectedDerivitisation() -
                                        1, aAdductData.getUserDefAdductCombinationData());
                                aLastCTerMbyZ = Utility.calculateMZ(aLastCTerMass, aAdductData.getAdductMass(),null, "",
                                                                   0.0F, aCharge, aStandardSearchParameters.getSelectedIonMode(),aStandardSearchParameters.getSelectedDerivitisation()-1,aAdductData.getUserDefAdductCombinationData());
                                aFirstNTerMbyZ = Utility.calculateMZ(aFirstNTerMass, aAdductData.getAdductMass(),null, "",
                                                                       0.0F, aCharge, aStandardSearchParameters.getSelectedIonMode(),aStandardSearchParameters.getSelectedDerivitisation()-1,aAdductData.getUserDefAdductCombinationData());
                                aFirstCTerMbyZ = Utility.calculateMZ(aFirstCTerMass, aAdductData.getAdductMass(),null, "",
                                                                       0.0F, aCharge, aStandardSearchParameters.getSelectedIonMode(),aStandardSearchParameters.getSelectedDerivitisation()-1,aAdductData.getUserDefAdductCombinationData());
                            }
                            for (int aMbyZCount = 0;aMbyZCount < aMbYZList.size();aMbyZCount++) {
                                Double aDoubleVal = (Double) aMbYZList.get(aMbyZCount);
                                aFormat.format(aDoubleVal);
                                Double aUserMbyZVal = aDoubleVal;
                                // A fragment matches a peak when its m/z lies within the peak
                                // tolerance on either side, with both ends included.
                                double aMinVal = (aDoubleVal - aToleranceVal);
                                double aMaxVal = (aDoubleVal + aToleranceVal);
                                double aMinValNew =0.0;
                                double aMaxValNew =0.0;
                                // A peak is skipped when both the first N-terminal and the first
                                // C-terminal fragment already lie above its tolerance window. No
                                // fragment can match such a peak.
                                if (!((aFirstNTerMbyZ > aMaxVal) && (aFirstCTerMbyZ> aMaxVal))){
                                    // The window of the following peak decides where the next scan
                                    // resumes. The last peak has no successor, so its window stays
                                    // at 0.0 to 0.0 and never sets a resume point.
                                    if (aMbyZCount< aMbYZList.size()-1) {
                                        Double aDoubleValNew = (Double) aMbYZList.get(aMbyZCount + 1);
                                        aMinValNew = (aDoubleValNew - aToleranceVal);
                                        aMaxValNew = (aDoubleValNew + aToleranceVal);

                                    }
                                    boolean aNTerminalFlag = false;
                                    boolean aCTerminalFlag = false;

                                    if (aStandardSearchParameters.getIsGlycoPepSearch()) {
                                        // The scan starts at the index saved for the previous peak
                                        // rather than at 0. This is a merge-style sweep over two
                                        // ascending lists.
                                        for (int i = aLastIteratedNTerminalCounter;
                                                     i < itsNTerminalVector.size(); i++) {
                                                List aTempBestMatchingMods = new ArrayList();
                                            NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTerminalVector.elementAt(i);
                                                double aMbyZ = aNTerminalFragmentInfo.getFragMbyZ();
                                                aMbyZ = Utility.calculateMZ(aNTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(),null, "",
                                                                                   0.0F, aCharge, aStandardSearchParameters.getSelectedIonMode(),aStandardSearchParameters.getSelectedDerivitisation()-1,aAdductData.getUserDefAdductCombinationData());
                                                if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                                    String aFragmentName = aNTerminalFragmentInfo.getFragmentName();
                                                    // The map is keyed by fragment name, so a fragment
                                                    // matched by several peaks, charges or adducts is
                                                    // counted only once. Because N- and C-terminal
                                                    // fragments share this map, the two sets need
                                                    // distinct names to be counted separately.
                                                    itsMatchPeptideMap.put(aFragmentName,
                                                                            new Integer(i));

                                                    // When the fragment also falls in the next peak's
                                                    // window, the scan for the next peak resumes here,
                                                    // so that peak can still match it. Only the first
                                                    // such index is kept.
                                                    if (aMinValNew <= aMbyZ &&
                                                        aMbyZ <= aMaxValNew &&
                                                        !aNTerminalFlag) {
                                                        aLastIteratedNTerminalCounter =
                                                                i;
                                                        aNTerminalFlag = true;
                                                    }
                                        } else if (aMbyZ > aMaxVal && !aNTerminalFlag) {
                                                    aLastIteratedNTerminalCounter =
                                                            i;
                                                    break;
                                                }
                                            }

                                            for (int i = aLastIteratedCTerminalCounter;
                                                    i < itsCTerminalVector.size(); i++) {
                                                List aTempBestMatchingMods = new ArrayList();
                                                CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTerminalVector.elementAt(i);
                                                double aMbyZ = aCTerminalFragmentInfo.getFragMbyZ();
                                                aMbyZ = Utility.calculateMZ(aCTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(),null, "",
                                                                              0.0F, aCharge, aStandardSearchParameters.getSelectedIonMode(),aStandardSearchParameters.getSelectedDerivitisation()-1,aAdductData.getUserDefAdductCombinationData());
                                                if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                                    String aFragmentName = aCTerminalFragmentInfo.getFragmentName();
                                                    itsMatchPeptideMap.put(aFragmentName,
                                                                            new Integer(i));

                                                    if (aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew && !aCTerminalFlag) {
                                                        aLastIteratedCTerminalCounter = i;
                                                        aCTerminalFlag = true;
                                                    }
                                        } else if (aMbyZ > aMaxVal && !aCTerminalFlag) {
                                                    aLastIteratedCTerminalCounter =
                                                            i;
                                                    break;
                                                }

                                            }
                                        }
                                }
                            }
                        }
                    }
                }
                double aPepMatch = 0.0;
                if(itsMatchPeptideMap.size()!=0){
                    // Percentage of all fragments that matched. For example, 6 matched names out
                    // of 10 N-terminal plus 10 C-terminal fragments gives 6 * 100 / 20 = 30.0.
                    aPepMatch = (((double)itsMatchPeptideMap.size() *100)/(itsNTerminalVector.size()+itsCTerminalVector.size()));
                    // The value is rounded through the "###.###" format, so 33.33333 becomes
                    // 33.333. Parsing it back assumes the format writes a '.' decimal separator.
                    aPepMatch = Double.parseDouble(itsDecimalFormat.format(aPepMatch));
                }
                // The stored value is written even when nothing matched, so a profile with no
                // matches gets 0.0.
                itsGalmetiaModule.UpdatePeptidePercentMatch(aProfileGalmetiaID,aPepMatch);

            }
        }
    }


    public List getIsReportToBeGenerate(int theSearchType){
        int aActionNo=itsTopFrame.getActionNo();

        // With an action number of 0, the number is taken from index 2 of the profile-and-process
        // list for the given search type.
        if(itsTopFrame.getActionNo()==0){
                List aList = itsTopFrame.getProfileManager().getProfileAndProcessID(theSearchType);
                aActionNo = Utility.getIntFromString(aList.get(2).toString());
            }
        return itsGalmetiaModule.getIsReportToGenerateANDHtml(aActionNo,theSearchType);
    }

	public void launchHTPEditDlg(int theProfileNo, String theProfileName, String theParentName)
	{
		DecimalFormat aDecimalFormat = new DecimalFormat("0.###");
		String aProfile_ScanName = theProfileName;
		if (theParentName != null && theParentName.trim().length() > 0)
		{
			aProfile_ScanName += " (" + theParentName + ")";
		}
		DefaultParameter aParam = itsGalmetiaModule.getDefaultParameters(theProfileNo);
		int aSelChargeState = 1;

		List aChargeStateList = new ArrayList();
		float aPrecursorMZ = 0.0f;

		if (aParam != null)
		{
			aParam.getSpectrumId();
			aPrecursorMZ = (float) aParam.getPrecursorMbyZ();
			aSelChargeState = aParam.getSelChargeState();
			// Stored charge states below 1 are raised to 1 so the dialog always preselects a valid
			// charge.
			if (aSelChargeState < 1)
			{
				aSelChargeState = 1;
			}
			if (aParam.getChargeList() != null)
			{
				Iterator aIterator = aParam.getChargeList().iterator();
				while (aIterator.hasNext())
				{
					Object aObj = aIterator.next();
					if (aObj instanceof String)
					{
						// Charge entries may be stored as strings or integers; other types are
						// dropped, and a non-numeric string throws NumberFormatException.
						aChargeStateList.add(new Integer(aObj.toString()));
					}
					else if (aObj instanceof Integer)
					{
						aChargeStateList.add((Integer) aObj);
					}
				}
			}
		}

		// The dialog always gets at least one charge state, defaulting to 1.
		if (aChargeStateList.isEmpty())
		{
			aChargeStateList.add(new Integer(1));
		}

		HtpEditDialog aHtpEditDialog = new HtpEditDialog(itsTopFrame, aProfile_ScanName, aPrecursorMZ, aChargeStateList, aSelChargeState, false, aParam);
		if (aHtpEditDialog.showDlg() == JOptionPane.OK_OPTION)
		{
			if (aParam == null)
			{
				aParam = new DefaultParameter();
			}
			aPrecursorMZ = getHTPEditPrecursorIon();
			aChargeStateList = getHTPEditChargeStateList();
			aSelChargeState = getHTPEditSelChargeState();

			// A selected charge of 0 or less keeps the previously stored charge state.
			if (aSelChargeState > 0)
			{
				aParam.setSelChargeState(aSelChargeState);
			}

			aParam.setPrecursorMbyZ(aPrecursorMZ);
			aParam.setChargeList(aChargeStateList);

			String aNewProfileName = theProfileName;

			// Any earlier "@m/z_charge" suffix is cut off before a new one is built, so repeated
			// edits do not stack suffixes.
			if (theProfileName.indexOf('@') != -1)
			{
				aNewProfileName = theProfileName.substring(0, theProfileName.indexOf('@'));
			}

			if (aPrecursorMZ > 0f)
			{
				aNewProfileName += "@" + aDecimalFormat.format(aPrecursorMZ);
				if (aChargeStateList != null && !aChargeStateList.isEmpty() && aParam.getSelChargeState() > 0)
				{
					aNewProfileName += "_" + aParam.getSelChargeState();
				}
			}

			((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateDefaultParameterInfo(theProfileNo, aParam);

			((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateProfileName(theProfileNo, aNewProfileName, TopFrame.ProfileType);
			// The tree node, model reload and title refresh assume the edited profile is the one
			// selected in the project tree.
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().setProfileName(aNewProfileName);
			// update the default parameter object to the tree node
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().setDefaultParamObj(aParam);
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTreeModel().reload(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode());
			TopFrame.ACTIVE_FRAME.updateTitle_ProfileTreeNode_SequenceTreeNode();
		}
	}

	public Map getDerivativesMap()
	{
		// A new data module is created on every call, replacing the one held in the field.
		itsMonomerInfoDataModule = new MonomerInfoDataModule();
		return itsMonomerInfoDataModule.getDerivativesMap();
	}

	public String getProfileSpecificReportName(boolean theIsGpQAExport)
	{
		String aProfileName = "HTPReport_ProfileNo_";
		if(theIsGpQAExport)
		{
			aProfileName = "GpQAReport_ProfileNo_";
		}
		// Requires the selected tree node to be a profile node; any other node type throws
		// ClassCastException.
		aProfileName += ((ProfileTreeNode) (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getProfileNumber();
		return aProfileName;
	}

	public void updateLoadHTPDropDownPopup(ArrayList aList, int aProcessID)
	{
		// Process ID 0 writes flag 0 for the listed profiles, any other ID writes flag 3; the
		// popups and results menu are refreshed afterwards either way.
		if (aProcessID != 0)
		{
			itsTopFrame.getProfileManager().getProfileModule().updateHighFlag(aList, aProcessID, 3);
		}
		else
		{
			itsTopFrame.getProfileManager().getProfileModule().updateHighFlag(aList, aProcessID, 0);
		}
		itsTopFrame.setHighPopup();
		itsTopFrame.setGPQCPopUp();
		itsTopFrame.updateShowHTPResultsStatusMenu();
	}

	public String getChemicalFormulaOfGalmetia(int theProfileGlyanId)
	{
		String aChemicalFormula = "";
		Vector aGroupNameVector = itsGalmetiaModule.getMonomerGroupNamesOfGalmetia(theProfileGlyanId);
		// A galmetia with no monomer group names gives an empty formula rather than a call into the
		// formula builder.
		if (aGroupNameVector != null && !aGroupNameVector.isEmpty())
		{
			aChemicalFormula = ProteinDataBase.getChemicalFormulaOfGalmetia_ProteinDataBase(aGroupNameVector, true);
		}
		return aChemicalFormula;
	}

	public String getChemicalFormulaOfGalmetiaWithoutHTMLTag(int theProfileGlyanId)
	{
		String aChemicalFormula = "";
		Vector aGroupNameVector = itsGalmetiaModule.getMonomerGroupNamesOfGalmetia(theProfileGlyanId);
		if (aGroupNameVector != null && !aGroupNameVector.isEmpty())
		{
			// The false flag requests the formula without HTML tags, unlike the method above,
			// which passes true.
			aChemicalFormula = ProteinDataBase.getChemicalFormulaOfGalmetia_ProteinDataBase(aGroupNameVector, false);
		}
		return aChemicalFormula;
	}
	/**
	 * gets the high throughput dialog
	 * 
	 * @return The high throughput dialog
	 */
	public HighThroughputDlg getHighThroughputDlg()
	{
		return itsHTPSearchDlg;
	}

	public ExportImageParam getTemplateExportImageParam()
	{
		return itsTemplateExportImageParam;
	}

	public void setTemplateExportImageParam(ExportImageParam theTemplateExportImageParam)
	{
		this.itsTemplateExportImageParam = theTemplateExportImageParam;
	}

	private void checkForAllProcessStatus(SGProgressBarDlg theSGProgressBarDlg, List theListOfProfileNo)
	{
		HttpURLConnection aConnection = null;
		String aURLStr = "";
		// The server base address is read from the config file only while no cached value is set;
		// this method does not store the parsed result.
		if (itsServerConfigStr == null)
		{
			aURLStr = parseServerConfigFile();
		}
		else
		{
			aURLStr = itsServerConfigStr;
		}
		aURLStr += MSGBundle.getValue("HIGHTHROUGHPUT_STATUS_SERVLET_PATH");
		aURLStr += "?processno=";

		ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
		String aEmailId = aProdInfo.getEmailId();
		String aActMode = aProdInfo.getActMode();
		String aProdVersion = aProdInfo.getVersion() + "_" + PApplication.BUILD_VERSION;
		String aProcessNoStr ="";
		Iterator aIterator =theListOfProfileNo.iterator();
		while(aIterator.hasNext())
		{
			HTPProcessData aHTPProcessData = (HTPProcessData) aIterator.next();
			// The duplicate check is a substring test on the joined string, so an ID contained in
			// one already added (for example 12 after 123) is left out of the query.
			if(aProcessNoStr.indexOf(aHTPProcessData.getProcessID()) == -1)
			{
				if(aProcessNoStr.length() == 0)
				{
					aProcessNoStr += aHTPProcessData.getProcessID();
				}
				else
				{
					aProcessNoStr += "," + aHTPProcessData.getProcessID();
				}
			}
		}
		aURLStr += aProcessNoStr;
		// The request also carries the activation mode, e-mail ID and product plus build version,
		// taken from the product information.
		aURLStr += "&Runide=" + Application.IS_RUNNING_IDE + "&ActMode=" + aActMode + "&EmailID=" + aEmailId + "&PVersion=" + aProdVersion;
		Debug.println(aURLStr);
		try
		{
			URL url = new URL(aURLStr);
			if (ServerInfo.IS_HTTPS_PROTOCOL)
			{
				aConnection = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection) aConnection).setHostnameVerifier(new CustomHostnameVerifier());
			}
			else
			{
				aConnection = (HttpURLConnection) url.openConnection();
			}

			aConnection.setDoOutput(true);
			aConnection.setDoInput(true);
			aConnection.setRequestProperty("Content-Type", "text/xml");
			aConnection.setUseCaches(false);
			aConnection.setRequestMethod("GET");
			String aStatus = "";
			String aString = "";

			BufferedReader aBufferedReader = null;
			if (ServerInfo.IS_HTTPS_PROTOCOL)
			{
				HttpsURLConnection aCon = (HttpsURLConnection) url.openConnection();
				aCon.setHostnameVerifier(new CustomHostnameVerifier());
				// The reader uses the first HTTPS connection, which already has the custom
				// hostname verifier; the second connection opened above is not read.
				aBufferedReader = new BufferedReader(new InputStreamReader(aConnection.getInputStream()));
			}
			else
			{
				// Over plain HTTP the reply is read through a fresh stream from the URL, so the
				// request settings on the connection above do not apply to it.
				aBufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));
			}

			while ((aString = aBufferedReader.readLine()) != null)
			{
				aStatus += aString;
			}
			aBufferedReader.close();
			
			List aListOfPendigProfileNo = new ArrayList();
			
			//Parse the results
			StringTokenizer aStrTok = new StringTokenizer(aStatus,";");
			Map aMapOfProcessID_ProfileNo = new TreeMap();
			while(aStrTok.hasMoreTokens())
			{
				String aToken = aStrTok.nextToken();
				// Tokens without both brackets are ignored, so an empty or unrecognised reply
				// leaves every process marked completed.
				if(aToken.length() > 0 && aToken.indexOf("[") != -1 && aToken.indexOf("]") != -1)
				{
					//Format: ProcessID=[ProfileNo, ProfileNo, ...]
					String aP_ID = aToken.substring(0,aToken.indexOf("="));
					// Profile numbers inside the brackets are split on ", "; every one of them is
					// pending, whatever process it belongs to.
					List aListofProfileNo = Utility.getListFromString(aToken.substring(aToken.indexOf("[") + 1, aToken.indexOf("]")),", ",1);
					aListOfPendigProfileNo.addAll(aListofProfileNo);
					aMapOfProcessID_ProfileNo.put(aP_ID, aListofProfileNo);
				}
			}
			
			StringBuffer aSb = new StringBuffer("<HTML><P><B>HTP/GpQA Search Results Status:</B></P><TABLE width='100%' border=1>");
			
			int aRedForHeader = 237, aGreenForHeader = 248, aBlueForHeader = 255;
			int aRedForRow = 255, aGreenForRow = 255, aBlueForRow = 234;
			
			//For Process Information
			aSb.append("<TR bgcolor=rgb(" + aRedForHeader + "," + aGreenForHeader + "," + aBlueForHeader + ")><TH>" + "Search ID" + "</TH><TH>" + "Search Type" + "</TH><TH>" + "Status" + "</TH><TH>" + MenuBundle.getValue("PROFILE_SCAN_REMAINING") + "</TH></TR>");
			Set aSet = new TreeSet();
			Iterator aIterator1 =theListOfProfileNo.iterator();
			
			while(aIterator1.hasNext())
			{
				HTPProcessData aHTPProcessData = (HTPProcessData) aIterator1.next();
				if(!aSet.contains(aHTPProcessData.getProcessID()))
				{
					String aSearchType = MenuBundle.getValue("GALMETIA_HTP_SEARCH");
					String aFormattedProcessNo = "HTP_Request " + aHTPProcessData.getProcessNo();
					if(aHTPProcessData.getSearchProcessType() == 4)
					{
						aSearchType = MenuBundle.getValue("GPQA_HTP_SEARCH");
						aFormattedProcessNo = "GpQA_Request " + aHTPProcessData.getProcessNo();
					}
					String aStatusStr = "<FONT color=red>" + MenuBundle.getValue("PENDING") + "</FONT>";
					
					// A process counts as completed only when its ID appears nowhere in the raw
					// reply; a substring match in another ID or a profile number keeps it pending.
					if(aStatus.indexOf(aHTPProcessData.getProcessID()) == -1)
					{
						aStatusStr = "<FONT color=GREEN>" + MenuBundle.getValue("COMPLETED") + "</FONT>";
					}
					List aList_Temp = (List) aMapOfProcessID_ProfileNo.get(aHTPProcessData.getProcessID());
					String aNewStatusStr = "0";
					if(aList_Temp != null && !aList_Temp.isEmpty())
					{
						// The remaining count is the number of profile numbers listed for this
						// process ID; the list is cleared after counting, so a second lookup of
						// the same ID would read zero, which the seen-set prevents.
						aNewStatusStr = aList_Temp.size() + "";
						aList_Temp.clear();
						aList_Temp = null;
						Utility.getGC();
					}
					
					aSb.append( "<TR bgcolor=rgb(" + aRedForRow + "," + aGreenForRow + "," + aBlueForRow + ")><TD>" + aFormattedProcessNo + "</TD><TD>" + aSearchType + "</TD><TD>" + aStatusStr + "</TD><TD align='center'>" + aNewStatusStr + "</TD></TR>");
					aSet.add(aHTPProcessData.getProcessID());
				}			
			}
			aSb.append("</TABLE><BR>");
			
			//For the profiles of each process
			aSb.append("<TABLE width='100%' border=1>");
			
			// The seen-set is rebuilt so the second table again starts a header row at the first
			// entry of each process ID.
			aSet = new TreeSet();
			int aCounter = 0;
			Iterator aIterator2 =theListOfProfileNo.iterator();
			while(aIterator2.hasNext())
			{
				HTPProcessData aHTPProcessData = (HTPProcessData) aIterator2.next();
				if(!aSet.contains(aHTPProcessData.getProcessID()))
				{
					// Row numbering restarts at 1 under each process header; entries of one
					// process are numbered together only if they are adjacent in the input list.
					aCounter = 0;
					String aFormattedProcessNo = "HTP_Request " + aHTPProcessData.getProcessNo();
					if(aHTPProcessData.getSearchProcessType() == 4)
					{
						aFormattedProcessNo = "GpQA_Request " + aHTPProcessData.getProcessNo();
					}
					aSb.append("<TR><TD colspan=3 bgcolor=rgb(" + aRedForHeader + "," + aGreenForHeader + "," + aBlueForHeader + ")><B>" + aFormattedProcessNo+ "</B>" + " (" + MSGBundle.getValue("PROFILE_SEARCH_STATUS_MSG") + ")" + "</TD></TR>");
					aSet.add(aHTPProcessData.getProcessID());
					
					String aStr = "<FONT color=red>" + MenuBundle.getValue("PENDING") + "</FONT>";					
					// A profile is done when its number is absent from the pending numbers of all
					// processes, not only of its own process.
					if(!aListOfPendigProfileNo.contains(aHTPProcessData.getProfileNo()))
					{
						aStr = "<FONT color=GREEN>" + "Done" + "</FONT>";
					}	
					aCounter++;
					aSb.append("<TR bgcolor=rgb(" + aRedForRow + "," + aGreenForRow + "," + aBlueForRow + ")><TD width=5%>" + aCounter + "</TD><TD>" + itsTopFrame.getProfileManager().getFormattedProfileName(aHTPProcessData.getProfileNo()) + "</TD><TD>" + aStr + "</TD></TR>");
				}
				else
				{
					aCounter++;
					String aStr = "<FONT color=red>" + MenuBundle.getValue("PENDING") + "</FONT>";					
					if(!aListOfPendigProfileNo.contains(aHTPProcessData.getProfileNo()))
					{
						aStr = "<FONT color=GREEN>" + "Done" + "</FONT>";
					}	
					aSb.append("<TR bgcolor=rgb(" + aRedForRow + "," + aGreenForRow + "," + aBlueForRow + ")><TD width=5%>" + aCounter + "</TD><TD>" + itsTopFrame.getProfileManager().getFormattedProfileName(aHTPProcessData.getProfileNo()) + "</TD><TD>" + aStr + "</TD></TR>");
				}
			}
			aSb.append("</TABLE></HTML>");
			// The progress dialog is disposed on both the success and the failure path, so it
			// never stays open after the status check ends.
			theSGProgressBarDlg.dispose();
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			ErrorLogDlg aErrDlg = new ErrorLogDlg(itsTopFrame, MenuBundle.getValue("HTP_SEARCH_STATUS"), aSb, false);
			aErrDlg.showDlg();
		}
		catch (Exception theEx)
		{
			// Any network or parsing failure only prints the trace and closes the progress dialog;
			// no status dialog is shown.
			theEx.printStackTrace();
			theSGProgressBarDlg.dispose();
		}
	}
    
   
	/**
	 * With isOnLaunch true, no error dialog is shown when there are no high-throughput processes;
	 * the method just returns quietly. Otherwise that case is reported to the user.
	 */
	public void checkForAllProcessStatus(boolean isOnLaunch){
		boolean isAnyProcess = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).isHTPProcessExists();
		if(!isOnLaunch && !isAnyProcess){
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_HTP_SERACH"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);	
			return;
		}
		
		if (isAnyProcess){
			String aURLStr = "";
			// Uses the cached server base URL when present and only parses the config file when it
			// is null. The version path is appended after either choice.
			if(itsServerConfigStr == null)
				aURLStr = parseServerConfigFile();
			else
				aURLStr = itsServerConfigStr;
			aURLStr += MSGBundle.getValue("DB_VERSION_URL");
					
			// The connection is verified before any dialog or thread is created, so on failure the
			// cursor is reset and the method returns with nothing started.
			boolean isConnected = ConnectionManager.verifyConnection(aURLStr, itsTopFrame);
			if(!isConnected){
				itsTopFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);	
				return;	
			}
			final SGProgressBarDlg aSGDlg = new SGProgressBarDlg(itsTopFrame,MenuBundle.getValue("HTP_SEARCH_STATUS"),MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
			// The status check itself always runs on the event dispatch thread
			Thread aThread = new Thread(){
				@Override
				public void run(){	
					// The worker thread only hands the status work to the event dispatch thread,
					// so the profile module and dialog are always touched on that thread. The
					// thread is started before showDlg so the queued work can run while the dialog
					// is up.
					if(!SwingUtilities.isEventDispatchThread()){
						SwingUtilities.invokeLater(new Runnable(){
							@Override
							public void run(){
								List aListOfProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getHTPProcessDataList();
								checkForAllProcessStatus(aSGDlg, aListOfProfileNo);
							}
						});
					}else{
						List aListOfProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getHTPProcessDataList();
						checkForAllProcessStatus(aSGDlg, aListOfProfileNo);
					}
				}
			};
			aThread.start();
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
			aSGDlg.showDlg();
			// Runs only once showDlg returns, so the status bar shows the retrieving text for as
			// long as the dialog is open.
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		} 
	}
    
	/**
	 * The in-memory configuration map is the source of truth. The file is deleted and then
	 * rewritten in full from the map, one "key=value" line per entry, so every call writes out
	 * every key.
	 */
	public void updateConfigDataMapFile(String theKey, String theValue){
		File aCnfFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + 
	    			FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + 
	    			FileBundle.getValue("CNF_FILES_PATH"));	
	    
	    if(aCnfFile.exists()){
	    	aCnfFile.delete();
	    }
	    
	    try{
	    	// The map is updated before the file is written, so if writing fails the new value
	    	// stays in memory even though the file was already deleted.
	    	PApplication.CONFIGURATION_DATA_MAP.put(theKey, theValue);
	        
	    	FileWriter aFr = new FileWriter(new File(aCnfFile.getPath()));
	        BufferedWriter aOut = new BufferedWriter(aFr);
	        
	        Iterator aIterator = PApplication.CONFIGURATION_DATA_MAP.keySet().iterator();
			
	        while (aIterator.hasNext()) {
	        	String aKey = (String)aIterator.next();	        	
	        	aOut.write(aKey + "=" + PApplication.CONFIGURATION_DATA_MAP.get(aKey) + "\n" );	        	
	        }
	        
	        aOut.flush();
	        aOut.close();
	    }catch(Exception theE){
	    	theE.printStackTrace();
	    }	 	    
	}

	/**
	 * Returns the parseable adduct string for whichever tree node type is active. Profile,
	 * sequence, structure and LCMS analysis nodes are checked in that order, and the first
	 * non-null one wins. An empty string is returned when no node matches, when the user-defined
	 * adduct flag is off, when the adduct data is null, or when any exception is caught.
	 */
	public String getUserDefAdductCombinationParsableString(){
    	String aUserDefAdductCombinationStr = "";
    	int aProfileNo = 0;
        String aProfileName = null;
    	StandardSearchParameters aStandardSearchParameters = null;
    	SequenceSearchParameter aSequenceSearchParameter  = null;
    	int aSearchOption ;

    	try{
    		if(TopFrame.ACTIVE_FRAME.getProfileTreeNode()!=null){
        	   ProfileTreeNode aProfileTreeNode = ((ProfileTreeNode)(itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode());            	   
        	   aProfileNo = aProfileTreeNode.getProfileNumber();
        	   aProfileName = aProfileTreeNode.getProfileName();
        	   
        	   aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
        	   aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchOption);               
        	   
        	   if(aStandardSearchParameters.isUserDefAdductCombinationForSearch() && aStandardSearchParameters.getUserDefAdductCombinationData() != null){
        		   aUserDefAdductCombinationStr = aStandardSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
        		 
        	   } 
    		}else if(TopFrame.ACTIVE_FRAME.getSequenceTreeNode()!= null){
    			
        		SequenceTreeNode aSequenceTreeNode = ((SequenceTreeNode)(itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
        		aProfileNo = aSequenceTreeNode.getSequenceNumber();
        		aProfileName = aSequenceTreeNode.getSequenceName();
        		
        		aSequenceSearchParameter = itsGalmetiaModule.getSeqSearchParameters(aProfileNo);        		
	     		
        		if(aSequenceSearchParameter.isUserDefAdductCombinationForSearch() && aSequenceSearchParameter.getUserDefAdductCombinationData() != null){
	     		
        			aUserDefAdductCombinationStr = aSequenceSearchParameter.getUserDefAdductCombinationData().getParseableAdductString();
	    		}
    		}else if(TopFrame.ACTIVE_FRAME.getStructureTreeNode()!= null){
        			StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
            		aProfileNo = aStructureTreeNode.getStructureNumber();
        			aProfileName = aStructureTreeNode.getStructureName();
        			aSearchOption = itsGalmetiaModule.getParamType(aProfileNo); 
            		// When tab index 2 is selected on a structure node, the sequence-style
            		// parameters for the structure are read; any other tab reads the standard
            		// parameters.
            		if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
    	     		aSequenceSearchParameter = itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);
    	     		
    	     		if(aSequenceSearchParameter.isUserDefAdductCombinationForSearch() && aSequenceSearchParameter.getUserDefAdductCombinationData() != null){
    	     		
    	     			aUserDefAdductCombinationStr = aSequenceSearchParameter.getUserDefAdductCombinationData().getParseableAdductString();
    	     		}	            			
            		}else{
            			aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchOption);
	    	     		
	    	     		if(aStandardSearchParameters.isUserDefAdductCombinationForSearch() && aStandardSearchParameters.getUserDefAdductCombinationData() != null){
	    	     				    	     		
	    	     			aUserDefAdductCombinationStr = aStandardSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();	    	     		
	    	     		}	   	     					
            		}    
    		} else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode()!= null){ 			
    			LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)(itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
		  		aProfileNo = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber(); 
		  		aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
		  		int aParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo); 
		  		// A parent profile number of 0 means there is no parent. In that case the profile
		  		// number is read from column 11 of the selected row in the LCMS results table.
		  		if(aParentProfileNo == 0){
		  			// Without a parent profile, take the profile number from the selected results row
		  			aProfileNo = (Integer)TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(),11);
			    }
        					
					aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);	
					aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchOption); 
					if(aStandardSearchParameters.isUserDefAdductCombinationForSearch() && aStandardSearchParameters.getUserDefAdductCombinationData() != null){
				           	        		   		 
		        		   aUserDefAdductCombinationStr = aStandardSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
		          }	
    		}
    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	return aUserDefAdductCombinationStr;
    }
    
	
	/**
	 * Returns the "Status" response header from the high-throughput status servlet. It returns
	 * null when the header is absent or when any exception is caught.
	 */
	public String checkAllHTPProcessStatus(){
    	String aStatus = null;
    	String aURLStr = "";
		aURLStr = itsTopFrame.getGalmetiaManager().parseServerConfigFile();
		
		aURLStr += MSGBundle.getValue("HIGHTHROUGHPUT_SEARCH_STATUS_SERVLET_PATH");
		aURLStr += "?";
		ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
		String aEmailId = aProdInfo.getEmailId();
		String aActMode = aProdInfo.getActMode();     		

		String aProdVersion = aProdInfo.getVersion() + "_" + PApplication.BUILD_VERSION;	
		String aProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
		// Only the project name is URL-encoded here. The single-argument URLEncoder.encode uses
		// the platform default encoding.
		aProjectName = URLEncoder.encode(aProjectName);
		
		// Example of the query that follows "?":
		// "Runide=false&ActMode=...&EmailID=...&PVersion=<version>_<build>&ProjectName=...".
		aURLStr += "Runide=" + Application.IS_RUNNING_IDE + 
				   "&ActMode=" + aActMode + "&EmailID=" + aEmailId + "&PVersion=" + aProdVersion +
				   "&ProjectName="+aProjectName;
		Debug.println(aURLStr);
		try{
			URL url = new URL(aURLStr);
	        HttpURLConnection aConnection = null;
	        
	        if(ServerInfo.IS_HTTPS_PROTOCOL){
	        	aConnection = (HttpsURLConnection)url.openConnection();
	        	((HttpsURLConnection)aConnection).setHostnameVerifier(new CustomHostnameVerifier());
	        }else
	        	aConnection = (HttpURLConnection)url.openConnection();
	        
	        aConnection.setDoOutput(true);
	        aConnection.setDoInput(true);
	        aConnection.setRequestProperty("Content-Type", "text/xml");
			aConnection.setUseCaches(false);
			aConnection.setRequestMethod("GET");
	        			
			// Reading a header field is what actually opens the connection and sends the GET. All
			// the request settings above must therefore come before this line.
			aStatus = aConnection.getHeaderField("Status");
			if(aStatus != null){
				Debug.println("aStatus "+aStatus);
			}
		}catch(Exception theEx){theEx.printStackTrace();}
		
		return aStatus;
	}
	
	
	
	public String getA_Glyca(int theGalmetiaID){
		
		return itsGalmetiaModule.getA_Glyca_FromGalmetia_OtherInfo(theGalmetiaID);
	}
	
	
	public String getBio_Source(int theGalmetiaID){
		
		return itsGalmetiaModule.getBio_Source_FromGalmetia_OtherInfo(theGalmetiaID);
	}
	
	
	
	
	/**
	 * Writes an HTML file only when the selected tree node is a profile node; for any other
	 * selection nothing is written. The profile number and result parameter type are read, but the
	 * report itself is built from the passed parameters and theParamType.
	 */
	public void writeSearchParameterHTMLFile(File theFile, StandardSearchParameters theStandardSearchParameters, int theParamType)
	{
		int aSearchType = -1;
		int aProfileNo = -1;
		String aPath = theFile.getPath();
		if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
		{
			try
			{
				aPath = getSearchaParameterFilePath(aPath);
				BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(new File(aPath)));
				aProfileNo = ((ProfileTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
				aSearchType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = theStandardSearchParameters;
				String aProfileName = itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);			
				String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString() ;
				SearchParameterHTML aSearchParameterHTML = new SearchParameterHTML(itsTopFrame,MenuBundle.getValue("SEARCH_PARAMETERS"),aStandardSearchParameters,aProfileName,aReducingTerminalString,false,theParamType);		
				StringBuffer aStringBuffer = aSearchParameterHTML.createReport();
				aFileWriter.write(aStringBuffer.toString());
				aFileWriter.flush();
				aFileWriter.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Replaces everything from the last dot onward. For example, "out/run.1/report.csv" becomes
	 * "out/run.1/report_SearchParameters.html". The path must contain a dot, because lastIndexOf
	 * returns -1 otherwise and substring throws.
	 */
	public String getSearchaParameterFilePath(String theOutputFilePath) {
		
		theOutputFilePath = theOutputFilePath.substring(0, theOutputFilePath.lastIndexOf("."));
		
		theOutputFilePath += "_SearchParameters.html";
		
		return theOutputFilePath;
	}
	
	
	
	/**
	 * theURL must already carry a query string, because the feedback is appended with "&" and not
	 * "?". Failures are only printed, never reported to the caller.
	 */
	private void sendHTPFeedBackToServer(String theURL, String theFeedbackMsg){
		try{
			String aURL = theURL + "&loadingfeedback=" + URLEncoder.encode(theFeedbackMsg);
			URL url = new URL(aURL);
	        HttpURLConnection aConnection = null;
	        
	        if(ServerInfo.IS_HTTPS_PROTOCOL){
	        	aConnection = (HttpsURLConnection)url.openConnection();
	        	((HttpsURLConnection)aConnection).setHostnameVerifier(new CustomHostnameVerifier());
	        }else
	        	aConnection = (HttpURLConnection)url.openConnection();
	        
	        aConnection.setDoOutput(true);
	        aConnection.setDoInput(true);
	        aConnection.setRequestProperty("Content-Type", "text/xml");
			aConnection.setUseCaches(false);
			aConnection.setRequestMethod("GET");
	        			
			// As in the status check, reading the header triggers the request. It is read a second
			// time only for the debug output.
			if(aConnection.getHeaderField("Status") != null){
				Debug.println(aURL +"\nFeedBack Status: "+aConnection.getHeaderField("Status"));
			}
		}catch(MalformedURLException theEx){theEx.printStackTrace();}
		catch(ProtocolException theEx){theEx.printStackTrace();}
		catch(Exception theEx){theEx.printStackTrace();}
	}
	
	
	
	/**
	 * Builds the annotated peak list of a profile galmetia for reporting.
	 * 
	 * @param theProfileNo
	 * @param theGalmetiaProfileNo
	 * @param theStandardSearchParameters
	 * @param theFragmentMatchType 1 keeps only the matched rows
	 * @return map with the adduct column flag and the annotated peak list
	 */
	public Map getAnnotationDataForReport(int theProfileNo,int theGalmetiaProfileNo, StandardSearchParameters theStandardSearchParameters,int theFragmentMatchType){
		
		int aProfileGalmetiaNumber = 0;
		int aChainID = 0;
		List aMSProfileDataList = null; 
		Map aResultMap = new HashMap();
		Vector aMatchedDataVector = null;
		Vector aDataVector = null;
		StandardSearchParameters aStandardSearchParameters = theStandardSearchParameters;
		
		boolean itsIsUserDefAdductCombinationSelected_ForSelectedNode;
		// A null parameter object disables the user-defined adduct flag and skips all annotation
		// work, so the method returns an empty map.
		if(aStandardSearchParameters != null){
			itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
		}else{
			itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;
		}
		
		
		if(aStandardSearchParameters != null){
			aProfileGalmetiaNumber = theGalmetiaProfileNo;
			FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(aProfileGalmetiaNumber);
	        MSAnnotationPanel itsMSAnnotationPanel=null;
			List aListOfChainID = itsTopFrame.getGalmetiaModule().getMSnChainIDDetails(aProfileGalmetiaNumber);
			
			// When several MSn chain IDs exist, only the last one in the list is used; with none,
			// the chain ID stays 0.
			if(aListOfChainID != null && !aListOfChainID.isEmpty()){
				aChainID = (Integer)aListOfChainID.get(aListOfChainID.size()-1);
			}
			
			aMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(theProfileNo);
			int aIndex = 0;


	        itsMSAnnotationPanel=new MSAnnotationPanel(aMSProfileDataList,aObj,itsTopFrame, aProfileGalmetiaNumber, aIndex, 
	        		aChainID,itsIsUserDefAdductCombinationSelected_ForSelectedNode,true,theProfileNo,aProfileGalmetiaNumber);
	       
	        // The adduct column flag is taken from the panel rather than from the search
	        // parameters, and it is always put into the map whenever parameters are given.
	        if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected()){
	        	aResultMap.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), true);
	        }else{
	        	aResultMap.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), false);
	        }
	        
			aDataVector = itsMSAnnotationPanel.updateAnnotatedPeakListContents(theProfileNo);
			
			// With type 1, only rows whose column 4 is a String starting with "<html>" are kept.
			// Any other value returns every row unfiltered.
			if(theFragmentMatchType ==1){
				aMatchedDataVector = new Vector();
				Vector aRowDataVector;
				for(int i = 0; i< aDataVector.size(); i++){
					aRowDataVector  = (Vector)aDataVector.get(i);
					// Matched rows carry HTML-formatted text in column 4
					if(((String)(aRowDataVector.get(4))).startsWith("<html>")){
						aMatchedDataVector.add(aRowDataVector);
					}
				}
				
				aResultMap.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), aMatchedDataVector);
			}else{
				aResultMap.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), aDataVector);
			}

		}
		
		return aResultMap;
	}

    /**
     * Returns fragment details for one galmetia. A connection failure shows an error and returns
     * null; an exception while checking the connection is only printed and the lookup goes on.
     */
    public FragmentInfoDetail getGalmetiaFragmnetInfoDetails(int theProfileID, int theGalmetiaNumber) {
        FragmentInfoDetail aFragmentInfoDetail = null;
        String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

        FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(theGalmetiaNumber);

        SGFetchLocalResults aResults = null;
        String aSimURL = "";

        try {

            aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
            String aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
            if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return null;
            }

        } catch (Exception theEx) {
            theEx.printStackTrace();
        }

        // With a cached detail object the local search is asked first; without one the report
        // lookup is used, with all fragment options set to 1.
        if (aObj != null) {
            try {
                itsTopFrame.setErrorFlag(false);
                aResults = new SGFetchLocalResults(aSimURL, aOutputFilePath, aObj);
                aResults.execute();
                aFragmentInfoDetail = aResults.getFragInfo();
            } catch (Exception theEx) {
                theEx.printStackTrace();
            }
        } else {
            aFragmentInfoDetail = itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetiaForReport(theProfileID, itsTopFrame.getGalmetiaModule().getGalmetiaID(theGalmetiaNumber), theGalmetiaNumber, 1, 1, 1, 1, 1, true);
        }
        return aFragmentInfoDetail;
    }

    /**
     * Fetches fragment details from the local fragment search URL, falling back to the object it
     * was given when the server returns an empty body. Runs synchronously on the calling thread.
     */
    class SGFetchLocalResults {

        /**
         * Starts as an empty detail, so getFragInfo never returns the field's initial null even
         * when the connection fails.
         */
        FragmentInfoDetail itsFragInfoDetails = new FragmentInfoDetail();
        String itsSimUrl = null;
        String itsOutputFilePath = null;
        FragmentInfoDetail itsFragInfoDetailObj = null;

        public SGFetchLocalResults(String theSimURL, String theOutputFilePath, FragmentInfoDetail theObj) {
            itsSimUrl = theSimURL;
            itsOutputFilePath = theOutputFilePath;
            itsFragInfoDetailObj = theObj;
        }

        /**
         * Reads the response only after the stream is opened; a content length of 0 means the
         * local database has nothing, so the caller's object is returned unchanged. An unknown
         * length (-1) is treated as data and parsed.
         */
        private void execute() {
            try {
                URL aURL = new URL(itsSimUrl);
                URLConnection aCon = aURL.openConnection();
                //Get response data
                InputStream aInput = aCon.getInputStream();
                if (aCon.getContentLength() == 0) { //there is no value in local database
                    itsFragInfoDetails = itsFragInfoDetailObj;
                } else {
                    FragmentParser aFragmentParserObj = new FragmentParser();
                    try {
                        itsFragInfoDetails = aFragmentParserObj.parse(aInput);
                    } catch (Exception theEx) {
                        theEx.printStackTrace();
                    }
                    // Parser errors are reported to the user here but the partly parsed or default
                    // result is still returned, so callers cannot tell an error from an empty
                    // result.
                    if (aFragmentParserObj.getIsError()) {
                        String aErrorMsg = aFragmentParserObj.getErrorMsg();
                        // This one error key gets a panel with a link instead of a plain bundle
                        // message; any other key is looked up in MSGBundle.
                        if (aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
                            JPanel aMsgPanel = itsTopFrame.getGalmetiaManager().getHyperLinkLbl(aErrorMsg);
                            JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            } catch (Exception theE) {
                theE.printStackTrace();
            }
        }

        public FragmentInfoDetail getFragInfo() {
            return itsFragInfoDetails;
        }
    }

    /**
     * Builds the annotated peak list for one glycopeptide. The map holds the adduct flag and the
     * peak rows; null is returned if any step throws.
     */
    public Map getGPQAAnnotationReportData(int theProfileGalmetiaID1, int theProfileGalmetiaID2, int theProfilePeptideID, int theProfileNo,
            GPQCPeptideInfo theGPQCPepInfo, StandardSearchParameters theSearchParameters, int theFragmentMatchType) {

        ArrayList aProfileGalmetiaIDList = new ArrayList();
        Map aMsAnnotationMap = new HashMap();
        Map aNTermFragInfo = null;
        Map aCTermFragInfo = null;
        Vector aMatchedDataVector = null;
        Vector aGlyPepFragInfo = null;
        Vector aDataVector = null;
        boolean isFragmentsExist = true;
        boolean isFragExists = false;
        boolean isPeptideIsGlycoPeptide = false;

        // -1 marks an absent galmetia, so the list holds zero, one or two IDs.
        if (theProfileGalmetiaID1 != -1) {
            aProfileGalmetiaIDList.add(Integer.valueOf(theProfileGalmetiaID1));
        }
        if (theProfileGalmetiaID2 != -1) {
            aProfileGalmetiaIDList.add(Integer.valueOf(theProfileGalmetiaID2));
        }

        // With no galmetia IDs the peptide is treated as a glycopeptide and the stored fragment
        // check is skipped.
        if (aProfileGalmetiaIDList.size() > 0) {
            isFragExists = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().isFragmentResultExist(aProfileGalmetiaIDList, theProfilePeptideID);
        } else {
            isPeptideIsGlycoPeptide = true;
        }

        String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

        String aPepSeq = theGPQCPepInfo.getSequence();
        double aPepMass = theGPQCPepInfo.getPeptideMass();
        List aProfileGlyIdList = aProfileGalmetiaIDList;
        List aGSiteList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePeptideID);
        int[] aGSiteArr = new int[aGSiteList.size()];
        StructureInfoDetail[] aStructInfo = new StructureInfoDetail[aGSiteList.size()];
        double[] aGlyMassArray = new double[aGSiteList.size()];
        String[] aGalmetiaIDArray = new String[aGSiteList.size()];
        int[] aSearchResultItemIDArr = new int[aGSiteList.size()];

        try {

            // Galmetia arrays are filled by site index, so with galmetia IDs present the site list
            // must be no longer than the ID list, or get(aI) throws and the method returns null.
            // With no IDs each site gets null structure, mass 0, empty ID and -1.
            for (int aI = 0; aI < aGSiteList.size(); aI++) {
                if (!aProfileGlyIdList.isEmpty()) {
                    aStructInfo[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(((Integer) aProfileGlyIdList.get(aI)).intValue());
                    aGlyMassArray[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaMass((Integer) aProfileGlyIdList.get(aI));
                    aGalmetiaIDArray[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaID(((Integer) aProfileGlyIdList.get(aI)).intValue());
                    aSearchResultItemIDArr[aI] = (Integer) aProfileGlyIdList.get(aI);
                } else {
                    aStructInfo[aI] = null;
                    aGlyMassArray[aI] = 0;
                    aGalmetiaIDArray[aI] = "";
                    aSearchResultItemIDArr[aI] = -1;
                }
                // Sites are stored as text or numbers; toString lets either parse as int.
                aGSiteArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
            }


            FragmentInfoDetail[] aInfoArray = itsTopFrame.getGPQCManager().getGalmetiaFragInfoFromLocalDB(aProfileGlyIdList, 1, 1, 1, 1);
            String[] aGalmetiaSeqArr = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGalmetiaSequences(aProfileGlyIdList);
            FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[aInfoArray.length];
            // One missing stored fragment set marks the whole set as absent, so the fetcher must
            // compute or fetch fragments.
            for (int aI = 0; aI < aInfoArray.length; aI++) {
                if (aInfoArray[aI] == null) {
                    isFragmentsExist = false;
                }
            }
            // For a glycopeptide with no galmetia IDs, one empty detail per site replaces the
            // database result and fragments are counted as present.
            if (isPeptideIsGlycoPeptide) {
                aInfoArray = new FragmentInfoDetail[aGSiteArr.length];
                for (int aI = 0; aI < aGSiteArr.length; aI++) {
                    aInfoArray[aI] = new FragmentInfoDetail();
                    isFragmentsExist = true;
                }
            }

            boolean aIsUserDefAdductCombinationSelected_ForSelectedNode = false;
            if (theSearchParameters != null) {
                aIsUserDefAdductCombinationSelected_ForSelectedNode = theSearchParameters.isUserDefAdductCombinationForSearch();

            }

            String aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();

            GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport aResults = new GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport(
                    aSimURL, aOutputFilePath, aInfoArray, this.itsSGProgressBarDlg, aPepSeq, aGlyMassArray, aGSiteArr, aGalmetiaIDArray,
                    aProfileGalmetiaIDList, isFragmentsExist, itsTopFrame, theSearchParameters, aPepMass, 1, 1, 1, 1, 1, theProfileNo, theGPQCPepInfo);

            aResults.execute();
            aFragmentInfoDetail = aResults.getGalmetiaFragInfoArray();
            aGlyPepFragInfo = aResults.getGlycoPeptideFragInfo();
            aNTermFragInfo = aResults.getNTermPeptideFragInfo();
            aCTermFragInfo = aResults.getCTermPeptideFragInfo();

            List aMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(theProfileNo);
            MSAnnotationPanel aMSAnnotationPanel = new MSAnnotationPanel(aMSProfileDataList, aFragmentInfoDetail, aNTermFragInfo,
                    aCTermFragInfo, aGlyPepFragInfo, itsTopFrame, aProfileGlyIdList, aGalmetiaIDArray, aGSiteArr, aGlyMassArray,
                    aGalmetiaSeqArr, aPepSeq, true, aIsUserDefAdductCombinationSelected_ForSelectedNode, theProfileNo, theProfilePeptideID,
                    theSearchParameters, aPepMass, true);

            // The map key comes from MenuBundle, so readers of the map must use the same bundle
            // value.
            if (aMSAnnotationPanel.getIsUserDefinedAdductSelected()) {
                aMsAnnotationMap.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), true);
            } else {
                aMsAnnotationMap.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), false);
            }

            aDataVector = aMSAnnotationPanel.getTableModel().getDataVector();

            // Match type 1 keeps only matched peaks; any other value returns every row.
            if (theFragmentMatchType == 1) {
                // keep only the rows whose annotation column is HTML-formatted (matched peaks)
                aMatchedDataVector = new Vector();
                for (int i = 0; i < aDataVector.size(); i++) {
                    Vector aRowDataVector = (Vector) aDataVector.get(i);
                    // Column 4 is cast to String, so a null or non-string cell there throws and
                    // ends the method with null.
                    if (((String) aRowDataVector.get(4)).startsWith("<html>")) {
                        aMatchedDataVector.add(aRowDataVector);
                    }
                }
                aMsAnnotationMap.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), aMatchedDataVector);
            } else {
                aMsAnnotationMap.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), aDataVector);
            }

            return aMsAnnotationMap;
        } catch (Exception theE) {
            theE.printStackTrace();
        }

        return null;
    }
    
    public class GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport{
    	FragmentInfoDetail[] itsFragmInfoDetail ;
    	 SGProgressBarDlg itsSGProgressDlg = null;
    	 String itsSimURL;
    	 String itsOutputPath;
    	 FragmentInfoDetail[] itsObject;
    	 String itsPeptideSequence = "";
    	 double[] itsGalmetiaMassArray;
    	 int[] itsGSiteArr;
         GPQCGlycoPeptideFragmentGenerator itsGlycoPeptideFragmentGenerator;
     	 Map itsNTermPepFragMap;
     	 Map itsCTermPepFragMap;
     	 Vector itsGlycoPepFragVector;
     	 String[] itsGalmetiaIDArray = null;
     	 List itsProfileGalmetiaIDList = null;
     	    private boolean isFragmentExist;
     	    TopFrame itsTopFrame;
     	   
     	    private StandardSearchParameters itsStandardSearchParameters;
     	    private double itsPeptideMass=0.0;
     	    
     	    private int itsProfileNum=0;
     	    
     	   private int itsSG;
     	    private int itsSC;
     	    private int itsGG;
     	    private int itsCG;
     	    private int itsLinear;
     	    
     	   private boolean isAllFragAvailableToSave=true;
     	   private GPQCPeptideInfo itsPepInfo=null; 
     	   
     	   
     	           
public GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport(String theSimURL, String theOutputFilePath,
		FragmentInfoDetail[] theObject, SGProgressBarDlg theSGProgressBarDlg,String thePeptideSequence,
		double[] theGalmetiaMassArray, int[] theGSiteArr, String[] theGalmetiaIDArray,
		List theProfileGalmetiaIDList,boolean theFragmExist ,  TopFrame theTopFrame,StandardSearchParameters theStandardSearchParameters,
		double thePeptideMass,int theSG,int theSC ,int theGG,int theCG,int theLinear,int theProfileNo,GPQCPeptideInfo thePepInfo) {
		itsSimURL = theSimURL;
		itsOutputPath = theOutputFilePath;
		itsSGProgressDlg = theSGProgressBarDlg;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaMassArray = theGalmetiaMassArray;
		itsGSiteArr = theGSiteArr;
		itsGalmetiaIDArray = theGalmetiaIDArray;
		itsProfileGalmetiaIDList = theProfileGalmetiaIDList;
		itsObject = theObject;
		isFragmentExist= theFragmExist;
		itsTopFrame = theTopFrame;
		 itsStandardSearchParameters = theStandardSearchParameters;
		 itsPeptideMass=thePeptideMass;
		 itsSG = theSG;
		        itsSC = theSC;
		        itsGG = theGG;
		        itsCG = theCG;
		        itsLinear =theLinear;
		        
		        itsProfileNum=theProfileNo;
		        
		        itsPepInfo =thePepInfo;
		        // All five flags must equal 1 for every fragment type to be saved; any other value
		        // turns this off.
		        if(itsSG == 1 && itsSC == 1 && itsGG ==1 && itsCG == 1 && itsLinear ==1){
		        	isAllFragAvailableToSave=true;
		        }else{
		        	isAllFragAvailableToSave=false;
		        }
		        
	}
	
    private void execute() {

        if (!isFragmentExist) { // fetch galmetia fragments from server
			itsObject = getGalmetiaFragmentsFromServer();
			
			// A null result means the server fetch threw, so no fragments are generated and the
			// getters keep returning null.
			if (itsObject == null)
                return;
			itsFragmInfoDetail = itsObject;
        } else {
            // When fragments already exist, this array starts empty and generateGalmetiaFragments
            // fills it slot by slot, so its length must match itsObject.
            itsFragmInfoDetail = new FragmentInfoDetail[itsObject.length];
        }

		// generate galmetia fragment
		generateGalmetiaFragments();
        // A failed request returns with the fragment array null, as a failed fetch does.
        if (itsFragmInfoDetail == null)
            return;
        // generate peptide and glycopeptide fragments
        int aIONMode = itsStandardSearchParameters.getSelectedIonMode();
        // This must run after generateGalmetiaFragments, because the generator takes the galmetia
        // fragment array as it stands at this point; the two peptide steps after it then read from
        // this generator.
        itsGlycoPeptideFragmentGenerator = new GPQCGlycoPeptideFragmentGenerator(
        		itsStandardSearchParameters, itsGalmetiaMassArray, aIONMode, getGalmetiaFragInfoArray(),
                itsGSiteArr, itsPeptideSequence,
                null, itsPeptideMass);
        generatePeptideFragments();
		generateGlycopeptideFragments();
        
    }
    
    
    private FragmentInfoDetail[] getGalmetiaFragmentsFromServer() {
        try {
            FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[itsGalmetiaIDArray.length];

            for (int aI = 0; aI < itsGalmetiaIDArray.length; aI++) {
            	// itsProfileGalmetiaIDList is read at the same index as itsGalmetiaIDArray, so it must
            	// hold at least as many entries, each an Integer; a negative ID leaves that slot
            	// null.
            	int aSearchResultItemID = (Integer) itsProfileGalmetiaIDList.get(aI);
                double aOtherGalmetiaMass = 0;
				// Only the first two sites get a partner mass: site 0 takes the mass of site 1 and
				// site 1 takes the mass of site 0. Any later index keeps 0, which means no other
				// galmetia.
				if (itsProfileGalmetiaIDList.size() > 1) {
					if (aI == 0) {
						int aSecondGSiteItemID = (Integer) itsProfileGalmetiaIDList.get(aI + 1);
                        aOtherGalmetiaMass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aSecondGSiteItemID);
					} else if (aI == 1) {
						int aFirstGSiteItemID = (Integer) itsProfileGalmetiaIDList
                                .get(aI - 1);
                        aOtherGalmetiaMass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aFirstGSiteItemID);
					}
				}
                if (aSearchResultItemID > -1) {
                    aFragmentInfoDetail[aI] = itsTopFrame.getGPQCManager().getFragmentInfoForReport(
                    		itsProfileNum, itsGalmetiaIDArray[aI], aSearchResultItemID,
                        itsSG, itsSC, itsGG, itsCG, itsLinear, isAllFragAvailableToSave,
                    		getFragSearchURL(aSearchResultItemID, itsGalmetiaIDArray[aI], aOtherGalmetiaMass));
                }
            }
            return aFragmentInfoDetail;

        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
        return null;
    }
    
    private void generateGalmetiaFragments() {
        try {
            for (int aI = 0; aI < itsObject.length; aI++) {
            	// The same itsSimURL is requested once for each element of itsObject, and each
            	// response fills the slot with the same index.
            	URL aURL = new URL(itsSimURL);
                URLConnection aCon = null;
                InputStream aInput = null;

                if (ServerInfo.IS_HTTPS_PROTOCOL) {
                     aCon = (HttpsURLConnection) aURL.openConnection();
                    ((HttpsURLConnection) aCon).setHostnameVerifier(new CustomHostnameVerifier());
                    aInput = aCon.getInputStream();
                } else {
                     aCon = aURL.openConnection();
                    aInput = aCon.getInputStream();
                }
                // A zero-length response means the server sent no new fragment data, so the entry
                // fetched earlier is reused; a body of any other length is parsed instead.
                if (aCon.getContentLength() == 0) {
                	itsFragmInfoDetail[aI] = itsObject[aI];
                	// Only when cross-ring and cross-ring glycosidic fragments are off but linear
                	// ones are on is the reused entry cut down to its linear cross-ring fragments.
                	if(itsSC == 0 && itsCG == 0 && itsLinear ==1){
                  	  itsFragmInfoDetail[aI] = getLinearFragments(itsFragmInfoDetail[aI]); 
                  	  }
                } else {
                    FragmentParser aFragmentParserObj = new FragmentParser();
                    try {
                        // A parse failure only leaves this slot null; the error flag checked next
                        // decides whether a message is shown.
                        itsFragmInfoDetail[aI] = aFragmentParserObj.parse(aInput);
                    } catch (Exception theE) {
                        theE.printStackTrace();
                    }
					if (aFragmentParserObj.getIsError()) {
						String aErrorMsg = aFragmentParserObj.getErrorMsg();
						//To show hyper link
						if(aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")){
	                    	JPanel aMsgPanel = itsTopFrame.getGalmetiaManager().getHyperLinkLbl(aErrorMsg);
	                    	JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	                    }else {
	                    	JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg),
	    							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	                    }
					}
                }
            }
        } catch (Exception theEx) {
            theEx.printStackTrace();
            itsFragmInfoDetail = null;
        }
    }

    private void generatePeptideFragments() {
        itsNTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateNTerminalFragments();
        itsCTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateCTerminalFragments();
    }
    
    private void generateGlycopeptideFragments() {
        itsGlycoPepFragVector = itsGlycoPeptideFragmentGenerator.getGlycoPeptideFragments();
    }

    private void disposeProgressBar() {
        if (itsFragmInfoDetail != null) {
            // The bar is set finite only when galmetia fragments were produced; it is closed only if
            // the dialog's check box is selected.
            itsSGProgressDlg.setProgressBarFinite();
        }
        if (itsSGProgressDlg.getIsCheckBoxSelected()) {
            itsSGProgressDlg.dispose();
        }

    }
    public FragmentInfoDetail[] getGalmetiaFragInfoArray() {
        return itsFragmInfoDetail;
    }

    public Map getNTermPeptideFragInfo() {
        return itsNTermPepFragMap;
    }

    public Map getCTermPeptideFragInfo() {
        return itsCTermPepFragMap;
    }

    public Vector getGlycoPeptideFragInfo() {
        return itsGlycoPepFragVector;
    }
    
    /**
     * Get Fragment Search URL
     * @param theSearchResultItemID
     * @param theGalmetiaID
     * @param theOtherGalmetiaMass mass of the galmetia on the other glycosylation site, or 0
     * @return URL String
     * @throws Exception
     */
    private String getFragSearchURL(int theSearchResultItemID, String theGalmetiaID, double theOtherGalmetiaMass) throws Exception{
    	String aURLStr = "";
    	//fragment search parameters
		int aIonMode = itsStandardSearchParameters.getSelectedIonMode();
		int aAdductType = itsStandardSearchParameters.getAdductType();
		double aAdductMass = itsStandardSearchParameters.getAdductMass();
		String aPeptideSequence = itsPepInfo.getSequence();
		float aPeptideMass = (float)itsPepInfo.getPeptideMass();
		// The other site's galmetia is added to the peptide mass as a condensation: the galmetia mass
		// minus water (18.0106). For example, peptide 1000.0 with a 1500.0 galmetia gives 2481.9894,
		// before rounding to float.
		if (theOtherGalmetiaMass > 0) {
			// add the other galmetia's mass minus water
			aPeptideMass = (float)(aPeptideMass + (theOtherGalmetiaMass - 18.01059913635254));
		}
		// The reducing terminal is sent as the text of the float mass, so it carries the same
		// float rounding as aPeptideMass.
		String aSelReducingTerminal = aPeptideMass+"";
		int aSelectedProfileNo = itsProfileNum;
		int aRCondNo = itsTopFrame.getGalmetiaModule().getR_ConditionNo(aSelectedProfileNo);
		
		int aIncludeDerivative = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getIncludeDerivative(theSearchResultItemID);
		
		String aUserDefAdductCombinationStr = "";
		if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch()
				&& itsStandardSearchParameters.getUserDefAdductCombinationData() != null) {
			aUserDefAdductCombinationStr = itsStandardSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
		}
		
		String aChargeState = itsStandardSearchParameters.getSelectedChargedItem();
		// The galmetia ID passed in is replaced with the one looked up from the search result item
		// ID, so the argument value is never used in the URL.
		theGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID_New(theSearchResultItemID);
        aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo,
        		theGalmetiaID, itsSG, itsSC, itsGG, itsCG, itsLinear,
				aIonMode, aSelReducingTerminal, aAdductType, aAdductMass, aPeptideMass,
				aPeptideSequence, aIncludeDerivative, aUserDefAdductCombinationStr, aChargeState);
        
        Debug.println(aURLStr);
        return aURLStr;
    }
    
    private FragmentInfoDetail getLinearFragments(FragmentInfoDetail theFragmentInfoDetail){
		  // A null detail is passed back unchanged, since there is nothing to filter.
		  if(theFragmentInfoDetail ==null){
			  return theFragmentInfoDetail;
		  }
		  // This copy is iterated while the original drawing vector is cleared and refilled below.
		  Vector aCrossRingDrawingVector = new Vector(theFragmentInfoDetail.itsCrossRingDrawingVector);
		  Vector aCrossRingDataVector = new Vector();
		  Vector aCrossRingVector = new Vector();
		  Vector aFragVector = new Vector();
		  int aCount = 0;
		  // The drawing vector and this cross-ring vector are read with the same index, so they
		  // must line up entry for entry.
		  Vector aActualCrossRingVector = theFragmentInfoDetail.getCrossRingVector();
		  // keep only the linear cross-ring fragments and renumber them
		  for(int i =0 ; i < aCrossRingDrawingVector.size() ; i++){
				 if(aCrossRingDrawingVector.elementAt(i) instanceof CrossRingFragmentInfo){
					 CrossRingFragmentInfo aCrossRingFragmentInfo=null;
					  aFragVector = (Vector)aActualCrossRingVector.get(i);
					  aCrossRingFragmentInfo = (CrossRingFragmentInfo)aCrossRingDrawingVector.get(i);
					  if(((CrossRingFragmentInfo)aCrossRingDrawingVector.elementAt(i)).itsIsLinear ==1){
					  aCrossRingDataVector.addElement(aCrossRingFragmentInfo);
					  aCount = aCount + 1;
					  // The first element of each kept fragment row is renumbered 1, 2, 3… in the
					  // order kept, so the numbering has no gaps after non-linear entries are
					  // dropped. The rows are changed in place.
					  aFragVector.set(0, (aCount)+"");
					  aCrossRingVector.addElement(aFragVector);
				  }
				}
				 if(aCrossRingDrawingVector.elementAt(i) instanceof CrossRingGlycosidicFragmentInfo){
					 CrossRingGlycosidicFragmentInfo aCrossRingFragmentInfo=null;
					  aFragVector = (Vector)aActualCrossRingVector.get(i);
					  aCrossRingFragmentInfo = (CrossRingGlycosidicFragmentInfo)aCrossRingDrawingVector.get(i);
					  if(((CrossRingGlycosidicFragmentInfo)aCrossRingDrawingVector.elementAt(i)).itsCRIsLinear ==1){
					  aCrossRingDataVector.addElement(aCrossRingFragmentInfo);
					  aCount = aCount + 1;
					  aFragVector.set(0, (aCount)+"");
					  aCrossRingVector.addElement(aFragVector);
				 }
				}
		   }
		  if(theFragmentInfoDetail.itsCrossRingDrawingVector.size() > 0){
			  theFragmentInfoDetail.itsCrossRingDrawingVector.removeAllElements();
		  }
		  theFragmentInfoDetail.itsCrossRingDrawingVector.addAll(aCrossRingDataVector);
		  theFragmentInfoDetail.setCrossRingVector(aCrossRingVector);
		  return theFragmentInfoDetail;
	  }
    
}
    
    //end of nested class
    

    public int getSearchType() {
        return itsSearchType;
    }

    public void setSearchType(int theSearchType) {
        itsSearchType = theSearchType;
    }
    
    /**
	 * Get Galmetia search results with top ranked per profile
	 * 
	 * @param theProfileNo
	 * @param theRankUpto
	 * @return map of top ranked glycans
	 */
	public Map getTopRankedGlycansProfileNoMap(int theProfileNo, int theRankUpto){
    	// The ranking is done entirely by the galmetia module; this only passes the profile number
    	// and rank limit through.
    	return itsTopFrame.getGalmetiaModule().getTopRankedGlycansProfileNoMap(theProfileNo, theRankUpto);
     }
	
	/**
	 * Profile names are joined with ", " after the first one; the leading space before the first
	 * name is trimmed off when the message is built.
	 */
	private void showErrorLogForGSearch(List theListOfQuantitationNodesList, int theSelectedNodeNumber){
		String aRelatedProfileNameStr = "";
		Iterator aIterator = theListOfQuantitationNodesList.iterator();
		while (aIterator.hasNext()){
			int aPrfileNo = (Integer) aIterator.next();
			if (!aRelatedProfileNameStr.isEmpty()){
				aRelatedProfileNameStr = aRelatedProfileNameStr +", "+ ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(aPrfileNo);
			}else {
				aRelatedProfileNameStr = aRelatedProfileNameStr +" "+ ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(aPrfileNo);
			}
		}
		String aSelectedNodeName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(theSelectedNodeNumber);
		String aMessage = MSGBundle.getValue("GALMETIA_SEARCH_COND_1") + aSelectedNodeName+ 
				MSGBundle.getValue("GALMETIA_SEARCH_COND_2") + "\"" + aRelatedProfileNameStr.toString().trim() +"\".\n"+ MSGBundle.getValue("GALMETIA_SEARCH_COND_3") 
				+"\""+ aRelatedProfileNameStr.toString().trim() +"\""+ MSGBundle.getValue("GALMETIA_SEARCH_COND_4");
		
		JOptionPane.showMessageDialog(itsTopFrame,
				aMessage,PApplication.APP_TITLE,
				JOptionPane.ERROR_MESSAGE);
		
		// To set the normal cursor after closing the dialog.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		(TopFrame.ACTIVE_FRAME).getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
	}
	
	/**
	* Saves the process ID on a background thread while a progress bar
	* dialog is shown.
	*/
	public void saveProcessIDByThread(final double  theProcessID, final int theErrorCodeNo, final String theErrorMsg) {
		final SGProgressBarDlg aProgBar = new SGProgressBarDlg(
				itsTopFrame, "Galmetia Search", MenuBundle.getValue("MESSAGE_LBL"));
		// The user cannot stop or close the dialog while the save runs.
		aProgBar.disableStopOrCloseButton();
		
		Thread aThread = new Thread() {
			@Override
			public void run() {
				System.out.println("GalmetiaManager.saveProcessIDByThread(...).new Thread() {...}.run()>>>>>>>>>>>>>>>>>>");
				saveProcessID(theProcessID, theErrorCodeNo, theErrorMsg, aProgBar);
				// The worker closes the dialog itself when saving ends, and only if it is still
				// showing.
				if (aProgBar.isVisible())
					aProgBar.dispose();
			}
		};
		aThread.start();
		// The dialog is shown after the thread starts, so the save runs while the dialog is up.
		aProgBar.showSGProgressBarDlg();
	}
	

	public List getCustomDBParamList() {
		List customDbInfoListL = new ArrayList();
		if (ServerInfo.isEE) {
			try {
				String simUrlL = itsTopFrame.getServerInfoObj()
						.getCustomDBFetchURL();
				URL urlL = new URL(simUrlL);
				URLConnection urlConnectionL = urlL.openConnection();
				// When the connection check fails the cursors are reset and the user is told, and
				// an empty list is returned.
				if (!ConnectionManager.verifyConnection(simUrlL, itsTopFrame)) {
					itsTopFrame.setCursor(
							new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
							new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(itsTopFrame,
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

	/**
	 * Two overloads: one takes search result item ids as an int array, the other takes profile
	 * galmetia ids as a list; both can throw Exception.
	 */
	public FragmentInfoDetail[] getGalmetiaFragInfo(int[] theSearchResultItemID) throws Exception {
		return itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGalmetiaFragInfo(theSearchResultItemID);
	}

	public FragmentInfoDetail[] getGalmetiaFragInfo(List theProfileGalmetiaIdList) throws Exception {
		return itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGalmetiaFragInfo(theProfileGalmetiaIdList);
	}

	public Vector getGalmetiaDataVector(int theProfileNo, int theGalmetiaNo) {
		return itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGalmetiaInfoDataVector(theProfileNo, theGalmetiaNo);
	}

	public List getProfileGalmetiaIDList(int theProfileNo, int theGalmetiaNo) {
		return itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getProfileGalmetiaIDList(theProfileNo, theGalmetiaNo);
	}

}

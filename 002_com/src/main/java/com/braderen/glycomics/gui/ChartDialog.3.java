package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.data.ChartDlgFilterData;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * Builds the spectrum chart data and the information table from the MS annotation table. Chart
 * state is kept in fields between calls. A call with itsStartVal 0 rebuilds it, and later pages
 * reuse what that call left.
 */
public class ChartDialog extends PAbstractDlg
{

	/* Internal members */
	private TopFrame itsTopFrame;

	private MSAnnotationPanel itsMSAnnotationPanel;

	private boolean itsIsYandBChkBoxSelected;

	private boolean itsIsCandZChkBoxSelected;

	private boolean itsIsCrossRingChkBoxSelected;

	private boolean itsIsShowAllMatchedChkBoxSelected = false;

	private boolean itsIsUserDefinedChkBoxSelected = false;

	private boolean itsIsShowAllChkBoxSelected = false;

	private boolean itsIsMatchedRadioBttnSel;

	private boolean itsIsMatched_UnmatchedRadioBttnSel;

	private boolean isHaveFrag = false;

	private DecimalFormat itsDecimalFormat;

	private DecimalFormat itsFormat;

	private List itsPButtonList;

	private int itsMaxPartNo = 0;

	private int MAX_MZ_ALLOWED_IN_CHART = 30000;

	private int itsStartVal = 0;

	private int itsEndVal = MAX_MZ_ALLOWED_IN_CHART;

	private List itsMatchedMbyZList = new ArrayList();

	private Vector itsDataVector;

	private JPanel itsChartDlgFilterPanel;

	private boolean itsIsIntensityChkBoxSel;

	private boolean itsIsMZRangeChkBoxSel;

	private IntegerField itsIntensityRangeTxtField;

	private DoubleField itsRangeToTxtField;

	private DoubleField itsRangeFromTxtField;

	private ArrayList itsMZList = new ArrayList();

	private boolean itsIsUpdateBttnClicked = false;

	private boolean itsIsManualSelection = false;

	private ChartDlgFilterData itsChartDlgFilterData = null;

	private Map itsMbyZFragMap = null;

	private Map itsRowNoFragTypeMap = null;

	private ArrayList aMZList = null;

	private ArrayList aIntensityList = null;

	private List aSelRowList = null;

	private Map itsRowDataVectorMZList = null;

	private ArrayList itsMZinDataVectorList = null;

	private Map itsMZFragListMap = null;

	private boolean itsIsUserDefForMaxIntensity = false;

	private boolean itsIsPepFragChkBoxSel = false;

	private boolean itsIsGalmetiaFragChkBoxSel = false;

	private boolean itsIsNTerminalFragChkBoxSel = false;

	private boolean itsIsCTerminalFragChkBoxSel = false;

	private boolean itsIsSingleGlyFragChkBoxSel = false;

	private boolean itsIsSingleCrossFragChkBoxSel = false;

	private boolean itsIsGlyGlyFragChkBoxSel = false;

	private boolean itsIsCrossGlyFragChkBoxSel = false;

	private List itsSelFragTypeList;

	private Set itsInformationTableDataVector = new LinkedHashSet();

	private Map itsSelRowMap = new LinkedHashMap();

	private int itsToBeShownFragType = -1;

	private List itsTempMatchListForBarColor = new ArrayList();

	private List itsTempUnMatchListForBarColor = new ArrayList();

	private List itsMSProfileMZList = null;

	private List itsMSProfileIntList = null;

	private Vector itsShowAllDataVector = null;

	private List itsShowAllFragTypeList = null;

	private boolean itsIsUserMatched = false;

	private boolean itsIsUserUnMatched = false;

	private boolean isGPQCSearch = false;

	private boolean itsIsGalmetiaPepFragChkBoxSel = false;

	private boolean itsIsGlycosidicPepFragChkBoxSel = false;

	private boolean itsIsCrossringPepFragChkBoxSel = false;

	private String[] itsSelectedGalmetiaIdArr;

	private String[] itsSelectedGalmetiaIdArrForGPFrag;

	/**
	 * Returns the matched and unmatched peak series plus the tooltip lists for one page of at most
	 * MAX_MZ_ALLOWED_IN_CHART values. A call with itsStartVal 0 reloads the profile and the table
	 * and resets the matched m/z list. Any other start value pages through the lists built by that
	 * call.
	 */
	private ChartData createDataset()
	{
		List aMatchedList = new ArrayList();

		List aUnmatchedList = new ArrayList();

		int IS_TMT_HIDDEN_COL_INDEX = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().IS_TMT_HIDDEN_COL_INDEX;

		// Only the first page reads the profile and the table again. Later pages rely on aMZList,
		// aSelRowList, itsDataVector and the lookup maps set here.
		if (itsStartVal == 0)
		{

			if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(
					TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(
							MenuBundle.getValue("MS_ANNOTATION"))
							|| TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(
									TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex())
									.equalsIgnoreCase(MenuBundle.getValue("ANNOTATED_PEAKLIST")))
			{

				// The panel is taken from the active frame only while one of these two tabs is
				// selected. Otherwise the panel set by an earlier call is used, and the calls
				// below on it need it to be non-null.
				itsMSAnnotationPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();	
			}

			int aProfileNo = -1;
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			{
				aProfileNo = itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelProfileTreeNode()
						.getProfileNumber();

				// Outside a GPQC search, a selected MSn fragment overrides the profile number
				// taken from the tree node.
				if (!isGPQCSearch
						&& TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					aProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj()
							.getProfileNo();

			}
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				aProfileNo = itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelStructureTreeNode()
						.getStructureNumber();
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
			{
				aProfileNo = itsTopFrame.getSelectedProfileNo();
				if (!isGPQCSearch
						&& TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					aProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj()
							.getProfileNo();
			}
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
			{
				aProfileNo = itsTopFrame.getSelectedProfileNo();
				if (!isGPQCSearch
						&& TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					aProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj()
							.getProfileNo();
			}

			// Index 0 of the profile data list holds the m/z values and index 1 holds the
			// intensities, in matching order.
			ArrayList aList = (ArrayList) itsTopFrame.getProfileManager().getMSProfileDataList(aProfileNo);

			itsDecimalFormat = new DecimalFormat("0.#########");
			itsFormat = new DecimalFormat("#.000000000");
			aMZList = (ArrayList) aList.get(0);

			aIntensityList = (ArrayList) aList.get(1);

			// These copies keep the raw profile values after aMZList and aIntensityList are
			// replaced by the filter below.
			itsMSProfileMZList = new ArrayList(aMZList);

			itsMSProfileIntList = new ArrayList(aIntensityList);
			itsMbyZFragMap = itsMSAnnotationPanel.getMbyZFragMap();

			itsMZFragListMap = new LinkedHashMap();
			itsRowNoFragTypeMap = itsMSAnnotationPanel.getRowNoFragTypeMap();

			itsDataVector = new Vector();

			itsDataVector = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTableModel().getDataVector();

			itsRowDataVectorMZList = new LinkedHashMap();
			itsMZinDataVectorList = new ArrayList();
			aSelRowList = new ArrayList();
			int aFragSelectionColIndex = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().FRAG_SELECTION_COL_INDEX;

			// The table is walked from the last row to the first. As a result aSelRowList holds
			// row indexes in descending order, and itsMZinDataVectorList holds m/z values in
			// reverse row order. When several rows share an m/z, the map ends up holding the
			// lowest row index, because each put overwrites the earlier one.
			for (int i = itsDataVector.size() - 1; i >= 0; i--)
			{
				Vector aRowDataVector = (Vector) itsDataVector.get(i);

				// Column 1 is the m/z and the fragment-selection column holds a Boolean. In a GPQC
				// search no row counts as selected.
				if (!isGPQCSearch && ((Boolean) aRowDataVector.get(aFragSelectionColIndex)).booleanValue() == true)
				{
					aSelRowList.add(i);

				}

				// Keyed by the Double value, so rows that print the same m/z share one entry.
				itsRowDataVectorMZList.put(new Double(aRowDataVector.get(1).toString()), new Integer(i));
				itsMZinDataVectorList.add(new Double(aRowDataVector.get(1).toString()));
			}
		}

		int aSize = itsDataVector.size();

		// On the first page the matched m/z list starts as every key of the fragment map, unless a
		// fragment category and a sub-type are both ticked.
		if (itsStartVal == 0)
		{
			itsShowAllDataVector = new Vector();
			itsShowAllFragTypeList = new ArrayList();
			itsMatchedMbyZList = new ArrayList(itsMbyZFragMap.keySet());

			// When a category and a sub-type are both ticked, only the fragment sets chosen in the
			// blocks below are kept. Each block adds the sets for the type codes found in
			// itsSelFragTypeList.
			if ((itsIsGalmetiaFragChkBoxSel || itsIsPepFragChkBoxSel || itsIsGalmetiaPepFragChkBoxSel)
					&& (itsIsNTerminalFragChkBoxSel || itsIsCTerminalFragChkBoxSel || itsIsSingleGlyFragChkBoxSel
							|| itsIsSingleCrossFragChkBoxSel || itsIsGlyGlyFragChkBoxSel
							|| itsIsCrossGlyFragChkBoxSel || itsIsGlycosidicPepFragChkBoxSel || itsIsCrossringPepFragChkBoxSel))
				itsMatchedMbyZList = new ArrayList();

			if (itsIsPepFragChkBoxSel && itsIsNTerminalFragChkBoxSel)
			{

				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 41)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPAFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPHAFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPAAFragSet());
					}
					else if (aSelFragVal.intValue() == 42)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPBFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPHBFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPABFragSet());
					}
					else if (aSelFragVal.intValue() == 43)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPCFragSet());
					}
				}
			}
			if (itsIsPepFragChkBoxSel && itsIsCTerminalFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 51)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPXFragSet());
					}
					else if (aSelFragVal.intValue() == 52)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPYFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPHYFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPAYFragSet());
					}
					else if (aSelFragVal.intValue() == 53)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPZFragSet());
					}
				}
			}
			if (itsIsGalmetiaPepFragChkBoxSel && itsIsGlycosidicPepFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);

					if (aSelFragVal.intValue() == 60)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYAAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYHAPepFragSet());
					}
					else if (aSelFragVal.intValue() == 61)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYBPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYABPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYHBPepFragSet());
					}
					else if (aSelFragVal.intValue() == 62)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYCPepFragSet());
					}
					else if (aSelFragVal.intValue() == 63)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYXPepFragSet());
					}
					else if (aSelFragVal.intValue() == 64)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYAYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYHYPepFragSet());
					}
					else if (aSelFragVal.intValue() == 65)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYZPepFragSet());
					}
					else if (aSelFragVal.intValue() == 66)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZAAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZHAPepFragSet());
					}
					else if (aSelFragVal.intValue() == 67)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZBPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZABPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZHBPepFragSet());
					}
					else if (aSelFragVal.intValue() == 68)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZCPepFragSet());
					}
					else if (aSelFragVal.intValue() == 69)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZXPepFragSet());
					}
					else if (aSelFragVal.intValue() == 70)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZAYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZHYPepFragSet());
					}
					else if (aSelFragVal.intValue() == 71)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZZPepFragSet());
					}
				}
			}
			if (itsIsGalmetiaPepFragChkBoxSel && itsIsCrossringPepFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);

					if (aSelFragVal.intValue() == 72)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXAAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXHAPepFragSet());
					}
					else if (aSelFragVal.intValue() == 73)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXBPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXABPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXHBPepFragSet());
					}
					else if (aSelFragVal.intValue() == 74)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXCPepFragSet());
					}
					else if (aSelFragVal.intValue() == 75)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXXPepFragSet());
					}
					else if (aSelFragVal.intValue() == 76)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXAYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXHYPepFragSet());
					}
					else if (aSelFragVal.intValue() == 77)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXZPepFragSet());
					}
					else if (aSelFragVal.intValue() == 78)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAAAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAHAPepFragSet());
					}
					else if (aSelFragVal.intValue() == 79)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getABPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAABPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAHBPepFragSet());
					}
					else if (aSelFragVal.intValue() == 80)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getACPepFragSet());
					}
					else if (aSelFragVal.intValue() == 81)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAXPepFragSet());
					}
					else if (aSelFragVal.intValue() == 82)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAAYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAHYPepFragSet());
					}
					else if (aSelFragVal.intValue() == 83)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAZPepFragSet());
					}
				}
			}
			if (itsIsGalmetiaFragChkBoxSel && itsIsSingleGlyFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 2)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getBFragSet());
					}
					else if (aSelFragVal.intValue() == 3)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getCFragSet());
					}
					else if (aSelFragVal.intValue() == 1)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYFragSet());
					}
					else if (aSelFragVal.intValue() == 4)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZFragSet());
					}
				}
			}

			if (itsIsGalmetiaFragChkBoxSel && itsIsSingleCrossFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 13)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAFragSet());
					}
					else if (aSelFragVal.intValue() == 14)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXFragSet());
					}
				}
			}

			if (itsIsGalmetiaFragChkBoxSel && itsIsGlyGlyFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 11)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZZFragSet());
					}
					else if (aSelFragVal.intValue() == 12)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYYFragSet());
					}
					else if (aSelFragVal.intValue() == 5)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYBFragSet());
					}
					else if (aSelFragVal.intValue() == 6)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getCZFragSet());
					}
					else if (aSelFragVal.intValue() == 7)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYZFragSet());
					}
					else if (aSelFragVal.intValue() == 8)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getBZFragSet());
					}
					else if (aSelFragVal.intValue() == 9)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getCYFragSet());
					}
				}
			}

			if (itsIsGalmetiaFragChkBoxSel && itsIsCrossGlyFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 15)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAYFragSet());
					}
					else if (aSelFragVal.intValue() == 17)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAZFragSet());
					}
					else if (aSelFragVal.intValue() == 16)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXYFragSet());
					}
					else if (aSelFragVal.intValue() == 18)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXZFragSet());
					}
					else if (aSelFragVal.intValue() == 19)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXBFragSet());
					}
					else if (aSelFragVal.intValue() == 20)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXCFragSet());
					}
				}
			}

			// The HashSet removes duplicate m/z values but drops the sort order. The list is
			// sorted again after the TMT values are added.
			Collections.sort(itsMatchedMbyZList);
			// To remove duplicate mby Z value if any
			Set aTempMatchMZSet = new HashSet(itsMatchedMbyZList);
			itsMatchedMbyZList = new ArrayList(aTempMatchMZSet);
			// Manual selection that covers only some rows: the matched list is rebuilt from the
			// selected rows alone. Such rows are kept only when their fragment type is ticked and
			// falls in the code range of a ticked category.
			if ((itsIsGalmetiaFragChkBoxSel || itsIsPepFragChkBoxSel || itsIsGalmetiaPepFragChkBoxSel)
					&& (itsIsNTerminalFragChkBoxSel || itsIsCTerminalFragChkBoxSel || itsIsSingleGlyFragChkBoxSel
							|| itsIsSingleCrossFragChkBoxSel || itsIsGlyGlyFragChkBoxSel
							|| itsIsCrossGlyFragChkBoxSel || itsIsGlycosidicPepFragChkBoxSel || itsIsCrossringPepFragChkBoxSel)
					&& itsIsManualSelection && itsDataVector.size() != aSelRowList.size())
			{
				// This flag is passed to getMaxSelIntensity so that the intensity filter measures
				// against the selected rows.
				itsIsUserDefForMaxIntensity = true;
				ArrayList aTempList = new ArrayList();
				ArrayList aFragList = new ArrayList();
				Double aPrevMbyZVal = new Double(-1.0);
				int aFragSelectionColIndex = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().FRAG_SELECTION_COL_INDEX;
				// aSelRowList is in descending row order from the reverse scan above. For this
				// reason aPrevMbyZVal compares against the previous selected row, not the previous
				// m/z in ascending order.
				for (int i = 0; i < aSelRowList.size(); i++)
				{
					int aRow = ((Integer) aSelRowList.get(i)).intValue();

					Vector aRowDataVector = (Vector) itsDataVector.get(aRow);
					Double aMZVal = new Double(aRowDataVector.get(1).toString());
					Double aIntensity = new Double(aRowDataVector.get(2).toString());

					int aFirstIndex = itsMZinDataVectorList.indexOf(aMZVal);
					int aLastIndex = itsMZinDataVectorList.lastIndexOf(aMZVal);

					int aLoopCount = aLastIndex - aFirstIndex + 1;

					// A new m/z starts a new name list. Rows that share an m/z add to the same
					// list, which is stored in itsMZFragListMap.
					if (aPrevMbyZVal.doubleValue() != aMZVal.doubleValue())
						aFragList = new ArrayList();

					// The loop runs once, so only the selected row itself is checked. aLoopCount
					// is not used here.
					for (int aRowCount = 0; aRowCount < 1; aRowCount++)
					{
						if (aSelRowList.contains(new Integer(aRow + aRowCount))
								&& ((Boolean) aRowDataVector.get(aFragSelectionColIndex)).booleanValue() == true)
						{
							int aFragType = 0;
							boolean aIsFragToBeAdded = false;
							Object aFragTypeInt = itsRowNoFragTypeMap.get(new Integer(aRow + aRowCount));
							if (aFragTypeInt != null)
								aFragType = ((Integer) aFragTypeInt).intValue();
							if (itsIsSingleGlyFragChkBoxSel
									&& itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 1
											|| aFragType == 2
											|| aFragType == 3 || aFragType == 4))
								aIsFragToBeAdded = true;
							if (itsIsSingleCrossFragChkBoxSel && itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 13 || aFragType == 14))
								aIsFragToBeAdded = true;
							if (itsIsGlyGlyFragChkBoxSel
									&& itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 12
											|| aFragType == 11
											|| aFragType == 5
											|| aFragType == 6
											|| aFragType == 7
											|| aFragType == 8 || aFragType == 9))
								aIsFragToBeAdded = true;
							if (itsIsCrossGlyFragChkBoxSel
									&& itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 15
											|| aFragType == 17
											|| aFragType == 16
											|| aFragType == 18
											|| aFragType == 19 || aFragType == 20))
								aIsFragToBeAdded = true;
							if (itsIsNTerminalFragChkBoxSel
									&& itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 41
											|| aFragType == 42
											|| aFragType == 43
											|| aFragType == 44
											|| aFragType == 45
											|| aFragType == 47 || aFragType == 48))
								aIsFragToBeAdded = true;
							if (itsIsCTerminalFragChkBoxSel
									&& itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 51
											|| aFragType == 52
											|| aFragType == 53
											|| aFragType == 55 || aFragType == 58))
								aIsFragToBeAdded = true;

							if (aIsFragToBeAdded)
							{
								// Column 4 is the fragment name. Names that start with "<html>"
								// are treated as annotated.
								if (((String) aRowDataVector.get(4)).startsWith("<html>"))
									aFragList.add((String) aRowDataVector.get(4));
								aTempList.add(new Double(aRowDataVector.get(1).toString()));
								// Types 44, 45, 47, 48, 55 and 58 still count as matched m/z, but
								// they get no information-table row.
								if (!(aFragType == 55 || aFragType == 58
										|| aFragType == 44
										|| aFragType == 47
										|| aFragType == 45
										|| aFragType == 48))
								{
									// Row layout of the information table: m/z, intensity, html
									// name, charge, the adduct only when user-defined adducts are
									// selected, the selected flag, and the fragment type. Every
									// place that builds these rows must keep this order.
									Vector aTempData = new Vector();
									aTempData.add(aMZVal);
									aTempData.add(aIntensity);
									if (((String) aRowDataVector.get(4)).indexOf("<html>") == -1)
										aTempData.add("<html>" + (String) aRowDataVector.get(4));
									else
										aTempData.add((String) aRowDataVector.get(4));

									aTempData.add(aRowDataVector.get(5));
									if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
										aTempData.add(aRowDataVector.get(6));

									// The first row added is flagged as selected. After that, a
									// row is flagged when it has the same type as the first row
									// and a new m/z. TMT rows are always flagged.
									Boolean aBoolVal = new Boolean(false);
									if (itsInformationTableDataVector.isEmpty())
										aBoolVal = new Boolean(true);
									else if (aFragType == itsToBeShownFragType
											&& aPrevMbyZVal.doubleValue() != aMZVal.doubleValue())
										aBoolVal = new Boolean(true);

									if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
											&& ((Boolean) aRowDataVector.get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue())
										aBoolVal = new Boolean(true);

									aTempData.add(aBoolVal);
									aTempData.add(aFragTypeInt);

									// The type of the first added row becomes the type that later
									// rows are compared with.
									if (itsInformationTableDataVector.isEmpty())
										itsToBeShownFragType = aFragType;

									// The table is a LinkedHashSet, and equal vectors are added
									// only once. The check skips a row that already exists.
									if (itsInformationTableDataVector.contains(aTempData)
											&& !(aFragType == 55
													|| aFragType == 58
													|| aFragType == 44
													|| aFragType == 47
													|| aFragType == 45 || aFragType == 48))
									{

									}
									else
									{
										itsInformationTableDataVector.add(aTempData);
									}

									// itsSelRowMap maps an m/z to the last information-table index
									// flagged for it. A later flagged row with the same m/z
									// replaces the earlier index.
									if (aBoolVal.booleanValue())
										itsSelRowMap.put(aMZVal, new Integer(itsInformationTableDataVector.size() - 1));
									aPrevMbyZVal = aMZVal;
								}
							}
						}
					}
					itsMZFragListMap.put(aMZVal, aFragList);
				}
				itsMatchedMbyZList = new ArrayList();
				itsMatchedMbyZList.addAll(aTempList);
			}
			/* Add the m/z values of the TMT fragments */
			if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
					&& itsMSAnnotationPanel.getTMTFragDataVector() != null
					&& !itsMSAnnotationPanel.getTMTFragDataVector().isEmpty())
			{
				Vector aTMTFragVector = itsMSAnnotationPanel.getTMTFragDataVector();
				for (int i = 0; i < aTMTFragVector.size(); i++)
				{
					Vector aTempVector = (Vector) aTMTFragVector.get(i);
					itsMatchedMbyZList.add(aTempVector.get(1));

				}
			}

			Collections.sort(itsMatchedMbyZList);

			/* Code for filter panel */
			if (itsIsUpdateBttnClicked && (itsChartDlgFilterPanel != null)
					&& (itsIsMZRangeChkBoxSel || itsIsIntensityChkBoxSel))
			{

				ArrayList aTempMatchedList = new ArrayList();
				LinkedHashSet aTempMZList = new LinkedHashSet();
				ArrayList aTempIntensityList = new ArrayList();
				ArrayList aTempSelRowList = new ArrayList();
				boolean matched;
				double aMZFromRange = 0d;
				double aIntensityRange = 0d;
				double aMZToRange = 0d;
				// If a field throws, the exception is only printed. Any bound not read yet stays
				// 0.
				try
				{
					if (itsIsMZRangeChkBoxSel)
					{
						aMZFromRange = itsRangeFromTxtField.getValue();
						aMZToRange = itsRangeToTxtField.getValue();
					}
					if (itsIsIntensityChkBoxSel)
					{
						aIntensityRange = new Double(itsIntensityRangeTxtField.getText()).doubleValue();
						double aMaxIntensity = itsMSAnnotationPanel.getMaxSelIntensity(itsIsYandBChkBoxSelected,
								itsIsCandZChkBoxSelected, itsIsCrossRingChkBoxSelected, itsIsUserDefForMaxIntensity,
								itsIsMatchedRadioBttnSel);
						// The intensity box is a percentage of the largest selected intensity. For
						// example, 25 with a maximum of 8000 gives a threshold of 2000.
						aIntensityRange = (aIntensityRange * aMaxIntensity) / 100;
					}
				}
				catch (TKOutOfRangeException theTKOEx)
				{
					theTKOEx.printStackTrace();
				}
				double aMZ = 0d;
				double aIntensity = 0d;
				aMZList = new ArrayList();
				for (int i = 0; i < itsDataVector.size(); i++)
				{
					boolean isFragExist = false;
					boolean aIsToBeAdded = false;
					Vector aRowDataVector = (Vector) itsDataVector.get(i);

					aIntensity = new Double("" + aRowDataVector.get(2)).doubleValue();
					aMZ = new Double("" + aRowDataVector.get(1)).doubleValue();

					if (aRowDataVector.get(4).toString().toUpperCase().indexOf("<HTML>") != -1)
						isFragExist = true;
					else
						isFragExist = false;

					if (itsIsMZRangeChkBoxSel && itsIsIntensityChkBoxSel)
					{
						// Both ends of the m/z range are inclusive, and so is the intensity
						// threshold.
						if ((aMZ < aMZFromRange) || (aMZ > aMZToRange))
							matched = false;

						else if (aIntensity >= aIntensityRange)
							matched = true;
						else
							matched = false;
					}
					else if (itsIsIntensityChkBoxSel)
					{
						if (aIntensity >= aIntensityRange)
							matched = true;
						else
							matched = false;
					}

					else if (itsIsMZRangeChkBoxSel)
					{
						if ((aMZ < aMZFromRange) || (aMZ > aMZToRange))
							matched = false;
						else
							matched = true;
					}
					else
						matched = true;
					aIsToBeAdded = matched;

					// With user-defined display and only some rows selected, a row must also be
					// one of the selected rows to pass the filter.
					if (aIsToBeAdded && itsIsUserDefinedChkBoxSelected
							&& aSelRowList.size() != itsDataVector.size())
					{
						if (aSelRowList.contains(new Integer(i)))
							aIsToBeAdded = true;
						else
							aIsToBeAdded = false;
					}
					if (aIsToBeAdded)
					{
						aMZList.add(new Double(aMZ));
						// The LinkedHashSet keeps the first row for each m/z. Only that row
						// supplies the intensity, the row index and the matched entry, so the
						// three lists stay aligned.
						if (aTempMZList.add(new Double(aMZ)))
						{
							aTempIntensityList.add(new Double(aIntensity));
							aTempSelRowList.add(new Integer(i));
							if (isFragExist && itsMatchedMbyZList.contains(new Double(aMZ)))
								aTempMatchedList.add(new Double(aMZ));
						}
						// Show-all keeps every passing row, duplicates included, along with its
						// fragment type. Later pages index these two lists by the same position.
						if (itsIsShowAllChkBoxSelected)
						{
							itsShowAllDataVector.add(aRowDataVector);
							itsShowAllFragTypeList.add((Integer) itsRowNoFragTypeMap.get(new Integer(i)));
						}
					}

				}
				// aMZList already holds one entry per passing row. Adding the set again is done
				// only when show-all is off.
				if (!itsIsShowAllChkBoxSelected)
					aMZList.addAll(aTempMZList);
				aIntensityList = new ArrayList();
				aIntensityList.addAll(aTempIntensityList);
				itsMatchedMbyZList = new ArrayList();
				itsMatchedMbyZList.addAll(aTempMatchedList);
				// This is always true inside this block, so the selected rows are replaced by the
				// filtered ones.
				if (itsIsUpdateBttnClicked)
				{
					aSelRowList = new ArrayList();
					aSelRowList.addAll(aTempSelRowList);
				}
				aSize = aMZList.size();
			}
			TreeSet aTempSet = null;
			// aMZList and itsMZList are reversed here, which puts the show-all order back to row
			// order after the reverse scan.
			if (itsIsShowAllChkBoxSelected)
				Collections.reverse(aMZList);
			// After Update without show-all, the TreeSet sorts the m/z values and removes
			// duplicates.
			if (!itsIsShowAllChkBoxSelected && itsIsUpdateBttnClicked)
			{
				aTempSet = new TreeSet(aMZList);
				itsMZList = new ArrayList(aTempSet);
			}
			else if (itsIsUpdateBttnClicked && itsIsShowAllChkBoxSelected)
			{
				itsMZList = new ArrayList(aMZList);
				ArrayList aTempMZList = new ArrayList(itsMZinDataVectorList);
				Collections.reverse(aTempMZList);
				Collections.reverse(itsMZList);
			}
			else
				itsMZList = new ArrayList(itsMZinDataVectorList);
			if (!itsIsUpdateBttnClicked && itsIsShowAllChkBoxSelected)
				Collections.reverse(itsMZList);

			// In matched-only mode after Update, the displayed m/z list becomes the matched list.
			if (!itsIsUserDefinedChkBoxSelected && !itsIsShowAllChkBoxSelected)
			{
				if (itsIsUpdateBttnClicked)
				{
					Collections.sort(itsMatchedMbyZList);
					aTempSet = new TreeSet(itsMatchedMbyZList);
					itsMZList = new ArrayList(aTempSet);
				}
				aSize = itsMatchedMbyZList.size();
			}
		}

		aSize = itsMZList.size();

		if (itsIsUserDefinedChkBoxSelected)
		{
			aSize = aSelRowList.size();
		}
		// The page count rounds up. For example, 30000 values give 1 page, 30001 give 2, and 0
		// give 0.
		itsMaxPartNo = aSize / MAX_MZ_ALLOWED_IN_CHART;
		// if aSize is > Max_Mz_Allowed_In_Chart then increment itsMaxPartNo
		// by 1 for remaining part of aSize
		if (((double) aSize / MAX_MZ_ALLOWED_IN_CHART) > itsMaxPartNo)
		{
			itsMaxPartNo += 1;
		}

		Set aMatchedMbyZList = new LinkedHashSet();
		Set aUnMatchedMbyZList = new LinkedHashSet();
		// A user-defined selection that covers every row is shown as show-all instead. This
		// switches the dialog flags.
		if (aSelRowList.size() == itsDataVector.size() && itsStartVal == 0 && itsIsUserDefinedChkBoxSelected)
		{
			itsIsShowAllChkBoxSelected = true;
			itsIsUserDefinedChkBoxSelected = false;
		}
		if (!itsIsUserDefinedChkBoxSelected)
		{

			if (itsIsShowAllChkBoxSelected)
			{

				List aUserMbyZList = new ArrayList();

				// The table is read again from the panel, so show-all paging indexes the current
				// rows.
				itsDataVector = new Vector();

				itsDataVector = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTableModel().getDataVector();

				// After Update, show-all pages through itsShowAllDataVector. Otherwise it pages
				// through the table, and the end value is clamped to the table size.
				if (itsIsUpdateBttnClicked)
				{
					if (itsShowAllDataVector.size() > itsStartVal + MAX_MZ_ALLOWED_IN_CHART)
					{
						itsEndVal = itsStartVal + MAX_MZ_ALLOWED_IN_CHART;
					}
					else
					{
						itsEndVal = itsShowAllDataVector.size();
					}
				}
				else
				{
					if (itsEndVal > itsDataVector.size())
						itsEndVal = itsDataVector.size();
				}

				// One information-table row out of about every seventh of the page end is flagged
				// as selected. For example, an end value of 70 gives a divider of 10. A value
				// under 7 gives 1, which flags every row.
				int aDivider = itsEndVal / 7;
				if (aDivider == 0)
					aDivider = 1;
				// Once aMatch is set, it stays set until an annotated row uses it. Each step of
				// the divider therefore flags the next annotated row.
				boolean aMatch = false;
				int aStartVal = itsStartVal;
				int aEndVal = itsEndVal;
				double aMaxValue = 0;
				// aMaxValue is 0 when the list is empty, and then the loop stops at its first row.
				if (!itsMZList.isEmpty())
					aMaxValue = ((Double) Collections.max(itsMZList)).doubleValue();
				for (int i = aStartVal; i < aEndVal; i++)
				{

					Vector aRowDataVector = null;
					int aRowNo = i;
					if (i == 0 || i % aDivider == 0)
						aMatch = true;
					if (itsIsUpdateBttnClicked)
						aRowDataVector = (Vector) itsShowAllDataVector.get(aRowNo);
					else
						aRowDataVector = (Vector) itsDataVector.get(aRowNo);
					// Rows are in ascending m/z order after the reversal. The page ends at the
					// first row above the largest listed m/z, and itsEndVal is cut down to that
					// point.
					if (new Double("" + aRowDataVector.get(1)).doubleValue() > aMaxValue)
					{
						itsEndVal = i + 1;
						break;
					}
					aUserMbyZList.add(aRowDataVector.get(1).toString());

					if (((String) aRowDataVector.get(4)).startsWith("<html>"))
					{

						Vector aTempData = new Vector();

						int aFragType = 0;

						// After Update, the fragment type comes from the show-all list at the same
						// position, because the table row numbers no longer match.
						Object aFragTypeInt = itsRowNoFragTypeMap.get(new Integer(aRowNo));
						if (itsIsUpdateBttnClicked)
							aFragTypeInt = itsShowAllFragTypeList.get(aRowNo);
						boolean aIsToProceed = true;
						if (aFragTypeInt != null)
						{
							aFragType = ((Integer) aFragTypeInt).intValue();
							// In matched/unmatched mode, annotated rows of unticked types are
							// dropped. TMT rows are kept.
							if (!itsSelFragTypeList.contains(aFragTypeInt) && itsIsMatched_UnmatchedRadioBttnSel)
								aIsToProceed = false;
							if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
									&& ((Boolean) aRowDataVector.get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue())
								aIsToProceed = true;
						}
						if (aIsToProceed)
						{
							List aTempList = new ArrayList();
							aTempList.add(new Double(aRowDataVector.get(1).toString()));
							aTempList.add(new Double(aRowDataVector.get(2).toString()));
							aMatchedList.add(aTempList);
							aMatchedMbyZList.add(new Double(aRowDataVector.get(1).toString()));
							aTempData.add(new Double(aRowDataVector.get(1).toString()));
							aTempData.add(new Double(aRowDataVector.get(2).toString()));
							if (((String) aRowDataVector.get(4)).indexOf("<html>") == -1)
								aTempData.add("<html>" + (String) aRowDataVector.get(4));
							else
								aTempData.add((String) aRowDataVector.get(4));
							aTempData.add(aRowDataVector.get(5));
							if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
								aTempData.add(aRowDataVector.get(6));

							Boolean aBoolVal = new Boolean(false);
							if (aMatch)
							{
								aBoolVal = new Boolean(true);
								aMatch = false;
							}
							if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
									&& ((Boolean) aRowDataVector.get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue())
								aBoolVal = new Boolean(true);
							aTempData.add(aBoolVal);

							if (aFragTypeInt != null)
								aTempData.add(aFragTypeInt);
							else
								aTempData.add(new Integer(0));

							// If Selected table is empty then set
							// TobefragType
							if (itsInformationTableDataVector.isEmpty() && aFragTypeInt != null)
								itsToBeShownFragType = aFragType;
							if (!itsInformationTableDataVector.contains(aTempData))
								itsInformationTableDataVector.add(aTempData);

							if (aBoolVal.booleanValue())
								itsSelRowMap.put(new Double(aRowDataVector.get(1).toString()), new Integer(
										itsInformationTableDataVector.size() - 1));
						}
					}
					else
					{
						// isHaveFrag is set when the first row of the page is unannotated.
						if (i == itsStartVal)
							isHaveFrag = true;

						List aTempList = new ArrayList();

						aTempList.add(new Double(aRowDataVector.get(1).toString()));

						aTempList.add(new Double(aRowDataVector.get(2).toString()));

						aUnmatchedList.add(aTempList);

						aUnMatchedMbyZList.add(new Double(aRowDataVector.get(1).toString()));

					}
				}

				// Matched/unmatched mode lists each m/z once, sorted. The other mode keeps the
				// row-order strings from the page.
				if (itsIsMatched_UnmatchedRadioBttnSel)
				{
					aMZList = new ArrayList(aMatchedMbyZList);
					aMZList.addAll(aUnMatchedMbyZList);
					Collections.sort(aMZList);
				}
				else

					aMZList = (ArrayList) aUserMbyZList;
			}
			else
			{

				// Quantitation nodes keep the matched list unchanged. Other nodes pass it through
				// filterMbyZMap with the fragment map.
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
					itsMatchedMbyZList = itsMatchedMbyZList;
				else
					itsMatchedMbyZList = filterMbyZMap(itsMbyZFragMap, itsMatchedMbyZList);
				TreeSet aTempSet = new TreeSet(aMZList);
				itsMZList = new ArrayList(aTempSet);

				if (!itsIsUserDefinedChkBoxSelected && !itsIsShowAllChkBoxSelected)
				{
					if (itsIsUpdateBttnClicked)
					{
						Collections.sort(itsMatchedMbyZList);
						aTempSet = new TreeSet(itsMatchedMbyZList);
						itsMZList = new ArrayList(aTempSet);
					}

					aSize = itsMatchedMbyZList.size();
				}
				// Matched-only mode pages over the matched list, so its size sets both the page
				// count and the end value.
				int aTotalMatchedMbyZ = itsMbyZFragMap.size();
				aTotalMatchedMbyZ = itsMatchedMbyZList.size();
				itsMaxPartNo = aTotalMatchedMbyZ / MAX_MZ_ALLOWED_IN_CHART;
				if (((double) aTotalMatchedMbyZ / MAX_MZ_ALLOWED_IN_CHART) > itsMaxPartNo)
				{
					itsMaxPartNo += 1;
				}

				if (itsEndVal > itsMatchedMbyZList.size())
					itsEndVal = itsMatchedMbyZList.size();
				int aCounter = 0;
				int aG = 0;
				int aGG = 0;
				int aCR = 0;
				int aCRG = 0;
				List aFragObjList = new ArrayList();
				Double aPrevMbyZVal = new Double(0.0);
				// Both lists are sorted so that itsMZList.indexOf finds the position used for the
				// intensity below. That position must match the order of aIntensityList.
				Collections.sort(itsMatchedMbyZList);
				Collections.sort(itsMZList);
				for (int aMZCount = itsStartVal; aMZCount < itsEndVal; aMZCount++)
				{
					itsDecimalFormat = new DecimalFormat("0.#########");
					Double aListMbyZ = (Double) itsMatchedMbyZList.get(aMZCount);
					aFragObjList = (List) itsMbyZFragMap.get(aListMbyZ);
					String aFragName = new String();
					if (aFragObjList != null)
					{
						aCounter = aCounter + aFragObjList.size();
						for (int j = 0; j < aFragObjList.size(); j++)
						{
							// Each fragment is tried with every adduct. A row appears only when
							// the charge-state map has a key for that fragment name, m/z and
							// adduct.
							for (int aI = 0; aI < itsMSAnnotationPanel.getAdductDataList().size(); aI++)
							{

								AdductData aAdductData = (AdductData) itsMSAnnotationPanel.getAdductDataList().get(
										aI);

								String aAdductString = "";
								if (aAdductData.isUserDefAdductCombination())
									aAdductString = aAdductData.getAdductName();
								else
									aAdductString = aAdductData.getAdductName();
								int aFragType = -1;
								boolean aIsToProceeed = false;
								Object aObj = aFragObjList.get(j);
								// Glycosidic cleavage types map to display codes: 11 to 2, 14 to
								// 1, 12 to 3, and 13 to 4.
								if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo
										&& (itsIsSingleGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
								{
									aG++;
									if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 11)
									{
										if (itsSelFragTypeList.contains(new Integer(2))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 2;
									}
									else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 14)
									{
										if (itsSelFragTypeList.contains(new Integer(1))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 1;
									}
									else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 12)
									{
										if (itsSelFragTypeList.contains(new Integer(3))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 3;
									}
									else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 13)
									{
										if (itsSelFragTypeList.contains(new Integer(4))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 4;
									}
									if (aIsToProceeed)
										aFragName = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
									// With galmetia IDs selected, a fragment whose name contains
									// none of them is skipped for this adduct by the continue. If
									// the name was never set, it is empty and does not match.
									if (itsSelectedGalmetiaIdArr != null)
									{
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++)
										{
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFragName.indexOf(aSelectedGalmetia) != -1)
											{
												isExist = true;

												break;
											}
										}
										if (!isExist)
											continue;
									}
								}

								else if (aFragObjList.get(j) instanceof CrossRingFragmentInfo
										&& (itsIsSingleCrossFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
								{
									// Cross-ring cleavage types map to display codes: 21 to 13 and
									// 22 to 14.
									aCR++;
									if (((CrossRingFragmentInfo) aFragObjList.get(j)).getClvgeType() == 21)
									{
										if (itsSelFragTypeList.contains(new Integer(13))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 13;
									}
									else if (((CrossRingFragmentInfo) aFragObjList.get(j)).getClvgeType() == 22)
									{
										if (itsSelFragTypeList.contains(new Integer(14))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 14;
									}
									if (aIsToProceeed)
										aFragName = ((CrossRingFragmentInfo) aFragObjList.get(j)).getFragmentName();
									if (itsSelectedGalmetiaIdArr != null)
									{
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++)
										{
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFragName.indexOf(aSelectedGalmetia) != -1)
											{
												isExist = true;

												break;
											}
										}
										if (!isExist)
											continue;
									}

								}

								else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo
										&& (itsIsGlyGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
								{
									aGG++;
									// For double glycosidic fragments, the first test gives code 5
									// when both sides are in {14, 11} and 5 is allowed. Otherwise
									// it tries 11 (13/13), 12 (14/14) or 6 (both sides in {13,
									// 12}).
									if (!((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
											.get(j)).getLeftFragmentClvgeType() == 11)
											&& (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
													.getRightFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
													.get(j)).getRightFragmentClvgeType() == 11) && (itsSelFragTypeList
															.contains(new Integer(5))
															|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)))
									{
										if (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
												.getLeftFragmentClvgeType() == 13
												&& ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
														.getRightFragmentClvgeType() == 13
												&& (itsSelFragTypeList.contains(new Integer(11))
														|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										{
											aIsToProceeed = true;
											aFragType = 11;

										}

										else if (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
												.getLeftFragmentClvgeType() == 14
												&& ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
														.getRightFragmentClvgeType() == 14
												&& (itsSelFragTypeList.contains(new Integer(12))
														|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										{
											aIsToProceeed = true;
											aFragType = 12;
										}
										else if ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
												.getLeftFragmentClvgeType() == 13 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
												.get(j)).getLeftFragmentClvgeType() == 12)
												&& (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
														.getRightFragmentClvgeType() == 13 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
														.get(j)).getRightFragmentClvgeType() == 12)
												&& (itsSelFragTypeList.contains(new Integer(6))
														|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										{
											aIsToProceeed = true;
											aFragType = 6;
										}
									}
									else
									{
										aIsToProceeed = true;
										aFragType = 5;
									}
									// The second test runs after the first and overrides it. Code
									// 7 wins when both sides are in {14, 13}. Next comes 8, for
									// both sides in {13, 11}, and then 9, for both sides in {14,
									// 12}. Each applies only when that code is allowed.
									if (!((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
											.getLeftFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
											.get(j)).getLeftFragmentClvgeType() == 13)
											&& (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
													.getRightFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
													.get(j)).getRightFragmentClvgeType() == 13)
											&& (itsSelFragTypeList.contains(new Integer(7))
													|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)))
									{
										if (!((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
												.getLeftFragmentClvgeType() == 13 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
												.get(j)).getLeftFragmentClvgeType() == 11)
												&& (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
														.getRightFragmentClvgeType() == 13 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
														.get(j)).getRightFragmentClvgeType() == 11)
												&& (itsSelFragTypeList.contains(new Integer(8))
														|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)))
										{
											if ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
													.getLeftFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
													.get(j)).getLeftFragmentClvgeType() == 12)
													&& (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
															.getRightFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
															.get(j)).getRightFragmentClvgeType() == 12)
													&& (itsSelFragTypeList.contains(new Integer(9))
															|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
											{
												aIsToProceeed = true;
												aFragType = 9;
											}
										}
										else
										{
											aIsToProceeed = true;
											aFragType = 8;
										}
									}
									else
									{
										aIsToProceeed = true;
										aFragType = 7;
									}
									if (aIsToProceeed)
										aFragName = ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
												.getFragmentName();
									if (itsSelectedGalmetiaIdArr != null)
									{
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++)
										{
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFragName.indexOf(aSelectedGalmetia) != -1)
											{
												isExist = true;
												break;
											}
										}
										if (!isExist)
											continue;
									}

								}

								else if (aFragObjList.get(j) instanceof CrossRingGlycosidicFragmentInfo
										&& (itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
								{
									aCRG++;
									if (itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected
											|| itsIsShowAllChkBoxSelected)
									{
										CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo) aFragObjList
												.get(j);
										// Cross-ring plus glycosidic codes are taken from the pair
										// of cleavage types: 21/14 gives 15, 21/13 gives 17, 22/14
										// gives 16, 22/13 gives 18, 22/11 gives 19, and 22/12
										// gives 20. Only codes in itsSelFragTypeList pass, even
										// when a show-all box is ticked.
										if (aCRGlyObj.getCRClvgeType() == 21
												&& aCRGlyObj.getGlycosidicClvgeType() == 14
												&& itsSelFragTypeList.contains(new Integer(15)))
										{
											aIsToProceeed = true;
											aFragType = 15;
										}
										else if (aCRGlyObj.getCRClvgeType() == 21
												&& aCRGlyObj.getGlycosidicClvgeType() == 13
												&& itsSelFragTypeList.contains(new Integer(17)))
										{
											aIsToProceeed = true;
											aFragType = 17;
										}
										else if (aCRGlyObj.getCRClvgeType() == 22
												&& aCRGlyObj.getGlycosidicClvgeType() == 14
												&& itsSelFragTypeList.contains(new Integer(16)))
										{
											aIsToProceeed = true;
											aFragType = 16;
										}
										else if (aCRGlyObj.getCRClvgeType() == 22
												&& aCRGlyObj.getGlycosidicClvgeType() == 13
												&& itsSelFragTypeList.contains(new Integer(18)))
										{
											aIsToProceeed = true;
											aFragType = 18;
										}
										else if (aCRGlyObj.getCRClvgeType() == 22
												&& aCRGlyObj.getGlycosidicClvgeType() == 11
												&& itsSelFragTypeList.contains(new Integer(19)))
										{
											aIsToProceeed = true;
											aFragType = 19;
										}
										else if (aCRGlyObj.getCRClvgeType() == 22
												&& aCRGlyObj.getGlycosidicClvgeType() == 12
												&& itsSelFragTypeList.contains(new Integer(20)))
										{
											aIsToProceeed = true;
											aFragType = 20;
										}
									}

									if (aIsToProceeed)
										aFragName = ((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j))
												.getFragmentName();
									if (itsSelectedGalmetiaIdArr != null)
									{
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++)
										{
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFragName.indexOf(aSelectedGalmetia) != -1)
											{
												isExist = true;
												break;
											}
										}
										if (!isExist)
											continue;
									}

								}

								else if (aFragObjList.get(j) instanceof NTerminalFragmentInfo)
								{
									NTerminalFragmentInfo aNTerminalFragInfo = (NTerminalFragmentInfo) aFragObjList
											.get(j);

									// For terminal fragments, the cleavage type is used as the
									// display code directly.
									aFragType = aNTerminalFragInfo.getClvgeType();
									if (itsSelFragTypeList.contains(new Integer(aFragType))
											&& (itsIsNTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										aIsToProceeed = true;

									if (aIsToProceeed)
										aFragName = ((NTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName();

									// In a GPQC search " (Pep)" is added to the name. The name
									// then has to match the charge-state key built with that
									// suffix.
									if (isGPQCSearch)
									{
										aFragName = aFragName + " (Pep)";
									}

								}

								else if (aFragObjList.get(j) instanceof CTerminalFragmentInfo)
								{
									CTerminalFragmentInfo aCTerminalFragInfo = (CTerminalFragmentInfo) aFragObjList
											.get(j);

									aFragType = aCTerminalFragInfo.getClvgeType();
									if (itsSelFragTypeList.contains(new Integer(aFragType))
											&& (itsIsCTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										aIsToProceeed = true;

									if (aIsToProceeed)
										aFragName = ((CTerminalFragmentInfo) aFragObjList
												.get(j)).getFragmentName();

									if (isGPQCSearch)
									{
										aFragName = aFragName + " (Pep)";
									}
								}

								else if (aObj instanceof Vector)
								{
									// Glycopeptide fragments are vectors: index 5 holds the type
									// code and index 1 holds the name.
									aFragType = Integer.parseInt(((Vector) aObj).get(5).toString().trim());

									if (itsSelFragTypeList.contains(new Integer(aFragType))
											&& (itsIsGlycosidicPepFragChkBoxSel || itsIsCrossringPepFragChkBoxSel
													|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										aIsToProceeed = true;
									if (aIsToProceeed)
										aFragName = ((Vector) aObj).get(1).toString().trim();

									if (itsSelectedGalmetiaIdArrForGPFrag != null)
									{
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArrForGPFrag.length; i++)
										{
											aSelectedGalmetia = itsSelectedGalmetiaIdArrForGPFrag[i];
											if (aFragName.indexOf(aSelectedGalmetia) != -1)
											{
												isExist = true;
												break;
											}
										}
										if (!isExist)
											continue;
									}
								}

								if (aIsToProceeed)
								{

									// The key joins the name, the Double's string form and the
									// adduct name, so each part must be formatted the same way it
									// was when the map was filled.
									if (itsMSAnnotationPanel.getFragChargeState().get(
											aFragName + aListMbyZ + aAdductString) != null)
									{
										aMatchedMbyZList.add(aListMbyZ);

										// Round-tripping the intensity through the format limits
										// it to nine decimal places.
										Double aMatchedIntensity = new Double(itsDecimalFormat.format(aIntensityList
												.get(itsMZList.indexOf(aListMbyZ))));

										List aTempList = new ArrayList();
										aTempList.add(aListMbyZ);
										aTempList.add(aMatchedIntensity);
										aMatchedList.add(aTempList);

										Vector aTempData = new Vector();
										aTempData.add(aListMbyZ);
										aTempData.add(aMatchedIntensity);
										if (aFragName.indexOf("<html>") == -1)
											aTempData.add("<html>" + aFragName);
										else
											aTempData.add(aFragName);
										aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(
												aFragName + aListMbyZ + aAdductString));
										if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
											aTempData.add(aAdductString);

										Boolean aBoolVal = new Boolean(false);
										// Same selection rule as the manual-selection path: the
										// first row, then same-type rows at a new m/z.
										if (itsInformationTableDataVector.isEmpty())
											aBoolVal = new Boolean(true);
										else if (aFragType == itsToBeShownFragType
												&& aPrevMbyZVal.doubleValue() != aListMbyZ.doubleValue())
											aBoolVal = new Boolean(true);
										aTempData.add(aBoolVal);
										aTempData.add(new Integer(aFragType));

										// If Selected table is empty then set
										// TobefragType
										if (itsInformationTableDataVector.isEmpty())
											itsToBeShownFragType = aFragType;
										itsInformationTableDataVector.add(aTempData);

										if (aBoolVal.booleanValue())
											itsSelRowMap.put(aListMbyZ, new Integer(itsInformationTableDataVector
													.size() - 1));
										aPrevMbyZVal = aListMbyZ;
									}
								}

							}

						}

					}
					/* TMT fragments */
					if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
							&& itsMSAnnotationPanel.getTMTFragDataVector() != null
							&& !itsMSAnnotationPanel.getTMTFragDataVector().isEmpty())
					{
						Vector aTMTFragVector = itsMSAnnotationPanel.getTMTFragDataVector();
						for (int i = 0; i < aTMTFragVector.size(); i++)
						{
							Vector aTempVector = (Vector) aTMTFragVector.get(i);
							// Without saved filter data every TMT row is added. With it, only rows
							// inside the saved m/z range are added, ends inclusive.
							if (itsChartDlgFilterData == null)
							{
								Vector aTempData = new Vector();
								aTempData.add(aTempVector.get(1));
								aTempData.add(aTempVector.get(2));
								aTempData.add(aTempVector.get(4));
								aTempData.add(aTempVector.get(5));
								if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
									aTempData.add(aTempVector.get(6));

								// TMT rows are always flagged as selected. Index 4 of the TMT
								// vector is written both as the name and as the type column.
								aTempData.add(new Boolean(true));
								aTempData.add(aTempVector.get(4));

								itsInformationTableDataVector.add(aTempData);

								List aTempList = new ArrayList();
								aMatchedMbyZList.add(aTempVector.get(1));
								aTempList.add(aTempVector.get(1));
								aTempList.add(aTempVector.get(2));
								aMatchedList.add(aTempList);
							}
							else if ((Double) aTempVector.get(1) >= itsChartDlgFilterData.getMZFromRange()
									&& (Double) aTempVector.get(1) <= itsChartDlgFilterData.getMZToRange())
							{
								Vector aTempData = new Vector();
								aTempData.add(aTempVector.get(1));
								aTempData.add(aTempVector.get(2));
								aTempData.add(aTempVector.get(4));
								aTempData.add(aTempVector.get(5));
								if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
									aTempData.add(aTempVector.get(6));

								aTempData.add(new Boolean(true));
								aTempData.add(aTempVector.get(4));

								itsInformationTableDataVector.add(aTempData);

								List aTempList = new ArrayList();
								aMatchedMbyZList.add(aTempVector.get(1));
								aTempList.add(aTempVector.get(1));
								aTempList.add(aTempVector.get(2));
								aMatchedList.add(aTempList);

							}

						}
					}
				}
			}
		}
		else
		{
			// On the first page of a partial user selection, the m/z list is rebuilt from the
			// selected rows.
			if ((aSelRowList.size() != itsDataVector.size()) && itsStartVal == 0)
			{
				itsMZList = new ArrayList();

				for (int i = 0; i < aSelRowList.size(); i++)
				{
					int aRowNo = ((Integer) aSelRowList.get(i)).intValue();
					Vector aRowDataVector = (Vector) itsDataVector.get(aRowNo);
					itsMZList.add(new Double("" + aRowDataVector.get(1)));
				}
			}

			int aSelAnnoCount = itsMZList.size();

			itsMaxPartNo = aSelAnnoCount / MAX_MZ_ALLOWED_IN_CHART;

			if (((double) aSelAnnoCount / MAX_MZ_ALLOWED_IN_CHART) > itsMaxPartNo)
				itsMaxPartNo += 1;

			List aUserMbyZList = new ArrayList();

			if (itsEndVal > itsMZList.size())
				itsEndVal = itsMZList.size();
			// The HashSet removes repeated m/z values and the sort makes paging stable. The end
			// value was clamped to the size before this step, so it can exceed the number of
			// distinct values, and the loop condition guards against that.
			Set aTempSet = new HashSet(itsMZList);
			itsMZList = new ArrayList(aTempSet);
			Collections.sort(itsMZList);

			ArrayList aFragList = new ArrayList();
			Double aPrevMbyZVal = new Double(0.0);

			int i = itsStartVal;
			int j = itsStartVal;

			for (; i < itsEndVal && i < itsMZList.size(); i++)
			{
				Double aMZVal = (Double) itsMZList.get(i);
				// The map holds the lowest row for this m/z. Rows firstIndex..lastIndex of the
				// reversed list are taken as consecutive table rows from there, which assumes
				// equal m/z rows are adjacent.
				int aRowNo = ((Integer) itsRowDataVectorMZList.get(aMZVal)).intValue();

				int aFirstIndex = itsMZinDataVectorList.indexOf(aMZVal);
				int aLastIndex = itsMZinDataVectorList.lastIndexOf(aMZVal);

				int aLoopCount = aLastIndex - aFirstIndex + 1;

				aFragList = new ArrayList();
				for (int aRowCount = 0; aRowCount < aLoopCount; aRowCount++)
				{
					int aFragType = 0;
					if (aSelRowList.contains(new Integer(aRowNo + aRowCount)))
					{
						Vector aRowDataVector = (Vector) itsDataVector.get(aRowNo + aRowCount);
						boolean aIsFragToBeAdded = false;
						Object aFragTypeInt = itsRowNoFragTypeMap.get(new Integer(aRowNo + aRowCount));
						if (aFragTypeInt != null)
							aFragType = ((Integer) aFragTypeInt).intValue();
						// Without show-all-matched, a selected row is kept only when its type is
						// ticked and its category box is ticked. TMT rows are always kept.
						if (!itsIsShowAllMatchedChkBoxSelected)
						{
							if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 1
											|| aFragType == 2
											|| aFragType == 3 || aFragType == 4))
							{
								if (itsIsSingleGlyFragChkBoxSel)
									aIsFragToBeAdded = true;
							}
							else if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 13 || aFragType == 14))
							{
								if (itsIsSingleCrossFragChkBoxSel)
									aIsFragToBeAdded = true;
							}

							else if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 12
											|| aFragType == 11
											|| aFragType == 5
											|| aFragType == 6
											|| aFragType == 7
											|| aFragType == 8 || aFragType == 9))
							{
								if (itsIsGlyGlyFragChkBoxSel)
									aIsFragToBeAdded = true;
							}

							else if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 15
											|| aFragType == 17
											|| aFragType == 16
											|| aFragType == 18
											|| aFragType == 19 || aFragType == 20))
							{
								if (itsIsCrossGlyFragChkBoxSel)
									aIsFragToBeAdded = true;
							}
							else if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 41 || aFragType == 42
											|| aFragType == 43
											|| aFragType == 44
											|| aFragType == 45
											|| aFragType == 47 || aFragType == 48))
							{
								if (itsIsNTerminalFragChkBoxSel)
									aIsFragToBeAdded = true;
							}
							else if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 51 || aFragType == 52
											|| aFragType == 53
											|| aFragType == 55 || aFragType == 58))
							{
								if (itsIsCTerminalFragChkBoxSel)
									aIsFragToBeAdded = true;
							}
							if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
									&& ((Boolean) aRowDataVector.get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue())
								aIsFragToBeAdded = true;
						}

						else
							aIsFragToBeAdded = true;
						if (aIsFragToBeAdded)
						{
							if (((String) aRowDataVector.get(4)).startsWith("<html>"))
								aFragList.add((String) aRowDataVector.get(4));

							if (!aUserMbyZList.contains(aRowDataVector.get(1).toString()))
								aUserMbyZList.add(aRowDataVector.get(1).toString());

							if (((String) aRowDataVector.get(4)).startsWith("<html>"))
							{
								List aTempList = new ArrayList();
								aTempList.add(new Double(aRowDataVector.get(1).toString()));
								aTempList.add(new Double(aRowDataVector.get(2).toString()));

								aMatchedList.add(aTempList);
								aMatchedMbyZList.add(new Double(aRowDataVector.get(1).toString()));
							}
							else
							{
								// j counts added rows from the page start, so isHaveFrag is set
								// only when the first added row is unannotated.
								if (j == itsStartVal)

									isHaveFrag = true;

								List aTempList = new ArrayList();

								aTempList.add(new Double(aRowDataVector.get(1).toString()));

								aTempList.add(new Double(aRowDataVector.get(2).toString()));
								aUnmatchedList.add(aTempList);

							}
							j++;
							Vector aTempData = new Vector();
							aTempData.add(new Double(aRowDataVector.get(1).toString()));
							aTempData.add(new Double(aRowDataVector.get(2).toString()));
							if (((String) aRowDataVector.get(4)).indexOf("<html>") == -1)
								aTempData.add("<html>" + (String) aRowDataVector.get(4));
							else
								aTempData.add((String) aRowDataVector.get(4));
							aTempData.add(aRowDataVector.get(5));
							if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
								aTempData.add(aRowDataVector.get(6));

							Boolean aBoolVal = new Boolean(false);
							if (itsInformationTableDataVector.isEmpty())
								aBoolVal = new Boolean(true);
							else if (aFragType == itsToBeShownFragType
									&& aPrevMbyZVal.doubleValue() != aMZVal.doubleValue())
								aBoolVal = new Boolean(true);
							if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
									&& ((Boolean) aRowDataVector.get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue())

								aBoolVal = new Boolean(true);

							aTempData.add(aBoolVal);
							if (aFragTypeInt != null)
								aTempData.add(aFragTypeInt);
							else
								aTempData.add(new Integer(0));

							// If Selected table is empty then set
							// TobefragType
							if (itsInformationTableDataVector.isEmpty() && aFragTypeInt != null)
								itsToBeShownFragType = aFragType;

							if (!itsInformationTableDataVector.contains(aTempData))
							{
								itsInformationTableDataVector.add(aTempData);
							}
							if (aBoolVal.booleanValue())
								itsSelRowMap.put(aMZVal, new Integer(itsInformationTableDataVector.size() - 1));
							aPrevMbyZVal = aMZVal;
						}
					}
				}
				itsMZFragListMap.put(aMZVal, aFragList);
			}

			// aMZList becomes the page's m/z strings in the order they were added, each string
			// once.
			aMZList = (ArrayList) aUserMbyZList;
			if (!aMatchedMbyZList.isEmpty())
				itsIsUserMatched = true;
			if (!aUnmatchedList.isEmpty())
				itsIsUserUnMatched = true;

		}
		// The page buttons are rebuilt to match the new itsMaxPartNo.
		if (itsPButtonList != null)
		{
			removeAllPageNoBttns();
			addPageNoButtons();
		}

		// The HashSets remove duplicate points and m/z values that TMT and adduct looping can add.
		// Order is lost, so consumers must not depend on it.
		Set aTempSet = new HashSet(aMatchedList);
		aMatchedList = new ArrayList(aTempSet);

		aTempSet = new HashSet(aUnmatchedList);
		aUnmatchedList = new ArrayList(aTempSet);

		aTempSet = new HashSet(aMZList);
		aMZList = new ArrayList(aTempSet);

		ChartData aData = new ChartData();
		// These lists are kept so that bar colours can be chosen after the dataset is built.
		itsTempMatchListForBarColor = aMatchedList;
		itsTempUnMatchListForBarColor = aUnmatchedList;
		aData.setDataSet(createXYDataset(aMatchedList, aUnmatchedList));

		ArrayList aMatchedMbyZList1 = new ArrayList(aMatchedMbyZList);
		// Unmatched tooltips are every listed m/z not in the matched set. Only show-all and
		// user-defined views show them.
		ArrayList aDiffList = new ArrayList(aMZList);
		aDiffList.removeAll(aMatchedMbyZList1);
		Collections.sort(aDiffList);
		Map aToolTipMap = new HashMap();
		if (itsIsShowAllChkBoxSelected || itsIsUserDefinedChkBoxSelected)
		{
			ArrayList aUnmatchedLst = (ArrayList) addFragmentNames(aDiffList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("UNMATCHED_TITLE"), aUnmatchedLst);
			ArrayList aMatchedLst = (ArrayList) addFragmentNames(aMatchedMbyZList1, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		}
		else
		{
			Collections.sort(aMatchedMbyZList1);
			ArrayList aMatchedLst = (ArrayList) addFragmentNames(aMatchedMbyZList1, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		}

		aData.setToolTipMap(aToolTipMap);
		return aData;
	}

}

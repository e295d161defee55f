package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.FragmentMarker;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class FragmentChartDialog extends PAbstractDlg {
	private TopFrame itsTopFrame;
	private DecimalFormat itsDecimalFormat;
	DecimalFormat itsFormat;
	private JPanel itsChartDlgFilterPanel;
	private ArrayList itsMZList = null;
	private ArrayList itsIntensityList = null;
	private MSAnnotationPanel itsMSAnnotationPanel = null;
	private ArrayList itsMSProfileMZList = null;
	private ArrayList itsMSProfileIntensityList = null;
	private Map itsMbyZFragMap = null;
	private boolean itsIsMZRangeChkBoxSel;
	private DoubleField itsRangeToTxtField;
	private DoubleField itsRangeFromTxtField;
	private boolean itsIsIntensityChkBoxSel;
	private IntegerField itsIntensityRangeTxtField;
	private JComboBox itsReferencePeakCmbBox;
	private boolean itsIsRefPeakChkBoxSel;
	private JComboBox itsChargeStateCmbBox;
	/**
	 * flag to check update button is clicked or not.
	 *
	 */
	private boolean itsIsUpdateBttnClicked = false;
	/**
	 * list to store the m/z value of the matched peaks.
	 *
	 */
	private List itsMatchedMbyZList;
	/**
	 * list to store the original m/z value of the matched peaks.
	 *
	 */
	private List itsOrgMatchedMbyZList;
	/**
	 * variable to store charge state list.
	 *
	 */
	private List itsChargeStateList;
	FragmentMarker[] itsMarkerArray = new FragmentMarker[0];
	/**
	 * to store all selected options.
	 *
	 */
	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
	/**
	 * flag for an error in the fragment annotation.
	 *
	 */
	private boolean isErrorFragmentAnnotation = false;
	private double MIN_MZ_DIFF = 0.0;
	private boolean isCoreAdded = false;
	/**
	 * variable to store original selected m/z value.
	 *
	 */
	private List itsOrgValSelMbyZList = null;
	/**
	 * variable to store the selected fragment name.
	 *
	 */
	private List itsSelFragNameList = null;
	private FragmentInformationTableView itsFragmentInformationTableView = new FragmentInformationTableView(
			this);
	private boolean itsIsGalmetiaFragRBtnSel = true;
	private boolean itsIsNTerminalSel = true;
	private Map itsFragNameTypeMap = new LinkedHashMap();
	private Double itsPeakMbyZValue = new Double(0.0);
	/**
	 * variable to store m/z (multiplied by charge state) vs fragment name list.
	 *
	 */
	private Map itsMbyZChargeStateFragNameMap = null;
	private Map itsTempMbyZChargeStateListMap = null;
	/**
	 * variable to store the charge state.
	 *
	 */
	private int itsSearchParamChargeState = 1;
	/**
	 * variable to hold status of the loss of ammonia checkbox.
	 *
	 */
	private boolean itsIsLossOfAmmoniaChkBoxSel;
	/**
	 * variable to hold status of the loss of water checkbox.
	 *
	 */
	private boolean itsIsLossOfWaterChkBoxSel;
	/**
	 * m/z list for which the respective fragment ions are not found in annotation list.
	 *
	 */
	private List itsToBeCompulsarilyAddedMZList;
	/**
	 * m/z-intensity list for which the respective fragment ions are not found in annotation list.
	 *
	 */
	private List itsToBeCompulsarilyAddedMZIntensityList;
	private Map itsAddedNTermLvlFragNameMap;
	private Map itsAddedCTermLvlFragNameMap;
	private List itsFragLevelSelList =  new ArrayList();
	/**
	 * m/z fragment name list map.
	 *
	 */
	private Map itsMZFragListMap;
	/**
	 * variable to store temporary selected m/z value.
	 *
	 */
	private List itsTempSelMbyZList = null;
	/**
	 * variable to store the information whether to update table or not.
	 *
	 */
	private boolean itsIsToUpdateFragType = false;
	/**
	 * profile number.
	 *
	 */
	private int itsProfileNo = -1;
	private boolean itsIsGlyGly = false;
	/**
	 * variable to store total width of cartoon panel (this property is used for plot view cartoon).
	 *
	 */
	private int itsTotalCartoonWidth = 0;
	private boolean itsIsFragbuttonUpdate = true;
	/**
	 * Adduct list to store the adducts for which the respective Fragment ions are found in annotation.
	 *
	 */
	private List itsAdductList = null;
	/**
	 * Depicts whether the paint is called from Semi Global Progress dialog.
	 *
	 */
	private boolean itsFromSGProgress = false;
	/**
	 * Variable to store the adduct information of the peak selected in Glyco Table.
	 *
	 */
	private String itsSearchParamAdduct = "";
	/**
	 * Variable to check the sequential representation of peak match information in table.
	 *
	 */
	private boolean aIsSuccesiveRepresentation = true;
	/**
	 * To store the row number for selected mbyz.
	 *
	 */
	private Map itsSelRowMap = new LinkedHashMap();
	/**
	 * Original peak m/z (not the reference peak m/z).
	 *
	 */
	private Double itsOrgPeakMbyZValue = new Double(0.0);
	/**
	 * Variable for CartoonChartPanel.
	 *
	 */
	CartoonChartPanel itsCartoonChartPanel;
	/**
	 * To store the Information Table data.
	 *
	 */
	Vector itsInformationTableDataVector = new Vector();
	/**
	 * Orders two-element [m/z, intensity] lists by their first entry, the m/z, in ascending order.
	 * Equal m/z values compare as 0, so entries at the same m/z keep no defined order between
	 * them.
	 */
	class CompareMZ implements Comparator {
		public int compare(Object theObj1, Object theObj2) {
			try {
				List anObj1 = (List) theObj1;
				List anObj2 = (List) theObj2;
				if (((Double) anObj1.get(0)).doubleValue() == ((Double) anObj2
						.get(0)).doubleValue())
					return 0;
				else if ((Double) anObj1.get(0) > (Double) anObj2.get(0))
					return 1;
				else if ((Double) anObj1.get(0) < (Double) anObj2.get(0))
					return -1;
			} catch (NullPointerException e) {
				System.out.println("Exception in compare method");
			}
			// Reached only when an m/z entry is null and the NullPointerException above was
			// caught.
			return -2;
		}
	}
	/**
	 * Returns the ChartData for the chart.
	 * @return the ChartData for the chart
	 */
	private ChartData createDataSet() {
		List aMatchedList = new ArrayList();
		List aUnmatchedList = new ArrayList();
		itsMatchedMbyZList = new ArrayList();
		List aUnMatchedMbyZList =  new ArrayList();
		itsMZFragListMap = new HashMap();
		itsFragLevelSelList = new ArrayList();
		// The table rows are cleared only when a fragment-type update was requested and the call
		// is not from the Semi Global Progress dialog. Otherwise new rows are appended to the
		// existing ones.
		if(itsInformationTableDataVector != null && itsIsToUpdateFragType && !itsFromSGProgress)	{
			itsInformationTableDataVector.clear();
		}
		// Any view other than sequence switches to grouped representation, and it stays grouped
		// for later calls.
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
			aIsSuccesiveRepresentation = false;
		itsMSAnnotationPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();
		// The profile number is resolved only once, from the selected tree node. A selected MSn
		// fragment overrides it for the profile, LC-MS and quantitation nodes. For a structure
		// node the structure number is used instead.
		if (itsProfileNo == -1){
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
				itsProfileNo = itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelProfileTreeNode().getProfileNumber();
				if (TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					itsProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj().getProfileNo();
			} else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
				itsProfileNo = itsTopFrame.getSelectedProfileNo();
				if (TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					itsProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj().getProfileNo();
			}else if ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
				itsProfileNo = itsTopFrame.getSelectedProfileNo();
				if (TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					itsProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj().getProfileNo();

			}else if ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
				itsProfileNo = itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelStructureTreeNode().getStructureNumber();
			}
		}
		// get MS profile details.
		ArrayList aList = (ArrayList) itsTopFrame.getProfileManager()
				.getMSProfileDataList(itsProfileNo);
		// The profile data list holds m/z values at index 0 and intensities at index 1, matched by
		// index.
		itsMZList = (ArrayList) aList.get(0);
		itsIntensityList = (ArrayList) aList.get(1);
		// Copies are kept because itsMZList is replaced with the plotted values at the end of this
		// method.
		itsMSProfileMZList = new ArrayList(itsMZList);
		itsMSProfileIntensityList = new ArrayList(itsIntensityList);
		// get the selected fragmentation method details.
		itsMbyZFragMap = itsMSAnnotationPanel.getMbyZFragMap();
		// filter mbyzfragmap based on selected fragmentation methods.
		Map aFilteredMZMap = filterMbyZMap(itsMbyZFragMap);
		List aMatchedFragNameList = new ArrayList();
		List aMatchedMonomerLossList = new ArrayList();
		double aMZFromRange = 0.0, aIntensityRange = 0.0, aMZToRange = 0.0;
		boolean isSelected = false;
		double aMaxIntensity = round(getMaxIntensity());
		Double aPrevMbyZVal = new Double(-1.0);
		// Range filters apply only after an update-button click that did not come from a
		// fragment-button update, and only if the filter panel exists.
		if (itsIsUpdateBttnClicked && itsChartDlgFilterPanel != null && !itsIsFragbuttonUpdate) {
			if (itsIsMZRangeChkBoxSel || itsIsIntensityChkBoxSel
					|| itsIsRefPeakChkBoxSel)
				try {
					// The compulsory m/z values are included so the lower bound in reference-peak
					// mode covers them too.
					List aTemp_List = new ArrayList(itsOrgValSelMbyZList);
					aTemp_List.addAll(itsToBeCompulsarilyAddedMZList);
					if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						if (itsIsMZRangeChkBoxSel) {
							aMZFromRange = itsRangeFromTxtField.getValue();
							aMZToRange = itsRangeToTxtField.getValue();
						}
					}else if (itsIsRefPeakChkBoxSel && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){

						aMZFromRange = itsRangeFromTxtField.getValue();
						aMZToRange = ((Double)itsReferencePeakCmbBox.getSelectedItem()).doubleValue();
						double aSelChargeStateVal = (new Double(itsChargeStateCmbBox.getSelectedItem()+"")).doubleValue();
						// The lower bound is reset to the smallest of the selected and compulsory
						// m/z values, so the value read from the text field just above is
						// replaced.
						aMZFromRange = ((Double)Collections.min(aTemp_List)).doubleValue();
						// In sequence view, the reference-peak bound is multiplied by the chosen
						// charge state because matched fragment m/z values are compared after
						// multiplying by their own charge. For example, a reference of 600.0 at
						// charge 3 gives an upper bound of 1800.0.
						aMZToRange	 = aMZToRange * aSelChargeStateVal;
					}
					if (itsIsIntensityChkBoxSel) {
						aIntensityRange = new Double(itsIntensityRangeTxtField.getText()).doubleValue();
						// The intensity threshold is entered as a percentage of the largest
						// intensity. For example, 10 with a maximum of 5000 gives an absolute
						// threshold of 500.
						aIntensityRange = aIntensityRange * aMaxIntensity / 100;
					}
					isSelected = true;
				} catch (TKOutOfRangeException theTKOEx) {
					theTKOEx.printStackTrace();
				}
		}
		for (int aCounter = 0; aCounter < itsMZList.size(); aCounter++) {
			Double aMbyZ = round((Double) itsMZList.get(aCounter));
			// A peak is examined when no m/z is selected, when it is one of the selected m/z
			// values, or when unmatched peaks are also to be plotted.
			if (itsOrgValSelMbyZList.isEmpty()
					|| itsOrgValSelMbyZList.contains(aMbyZ)
					|| itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
				List aFragObjList = (List) itsMbyZFragMap.get(aMbyZ);
				boolean isAllowed = true;
				if (isSelected) {
					double aMZ = 0.0;
					// Intensity is formatted, reparsed and rounded so it compares equal to the
					// rounded intensity stored in the filtered fragment map.
					double aIntensity = round(new Double(itsDecimalFormat
							.format(itsIntensityList.get(aCounter)))
							.doubleValue());
					aMZ = round(aMbyZ.doubleValue());
					if (itsIsMZRangeChkBoxSel && itsIsIntensityChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange
								&& aIntensity >= aIntensityRange)
							isAllowed = true;
						else
							isAllowed = false;
					} else if (itsIsIntensityChkBoxSel) {
						if (aIntensity >= aIntensityRange)
							isAllowed = true;
						else
							isAllowed = false;
					} else if (itsIsMZRangeChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange)
							isAllowed = true;
						else
							isAllowed = false;
					} else if (itsIsRefPeakChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange && aIntensity >= aIntensityRange)
							isAllowed = true;
						else
							isAllowed = false;
					}
				}
				if (isAllowed) {
					// Fragment matching runs only for peaks that are in the selection, or for all
					// peaks when nothing is selected. Under the unmatched option, other peaks only
					// reach the unmatched branch below.
					if (aFragObjList != null && (itsOrgValSelMbyZList.isEmpty() || itsOrgValSelMbyZList.contains(aMbyZ))) {
						for (int j = 0; j < aFragObjList.size(); j++) {
							// Each fragment is tried against every adduct because the charge-state
							// map key includes the adduct name. A fragment with no key for an
							// adduct is skipped for that adduct.
							for (int aI = 0 ; aI < itsMSAnnotationPanel.getAdductDataList().size() ; aI++){
								AdductData aAdductData = (AdductData)itsMSAnnotationPanel.getAdductDataList().get(aI);
								String aAdductString = "";
								if(aAdductData.isUserDefAdductCombination())
									aAdductString = aAdductData.getAdductName();
								else
									aAdductString = aAdductData.getAdductName();
								if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo && itsIsGalmetiaFragRBtnSel) {
									GlycosidicFragmentInfo aGFragInfoObj = (GlycosidicFragmentInfo) aFragObjList.get(j);
									String aFrgName = aGFragInfoObj.getFragmentName();

									// In sequence view, glycosidic fragment names containing '-'
									// are left out. Other views keep them.
									if ((aFrgName.indexOf('-')== -1	 || (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE))
											&& (itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>"+ aFrgName))) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
										// skip this adduct if the filtered entry of the fragment belongs to another peak.
										if (aFilteredMZMap.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1)).doubleValue() != aMatchedIntensity.doubleValue() || ((Double) aMbyZIntLst.get(0)).doubleValue() != aMbyZ.doubleValue()) {
												continue;
											}
										}
										int aFragType = aGFragInfoObj.getClvgeType();
										int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
												case 1 :
													if (aFragType == 14)
														aStatus = true;
													break;
												case 2 :
													if (aFragType == 11)
														aStatus = true;
													break;
												case 3 :
													if (aFragType == 12)
														aStatus = true;
													break;
												case 4 :
													if (aFragType == 13)
														aStatus = true;
													break;
												default :
													break;
											}

											// The charge-state key is fragment name + nine-digit
											// formatted m/z + adduct name. A missing key means the
											// fragment was not annotated for this peak/adduct
											// combination, and it is ignored.
											if (aStatus && (itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)) != null) {
												int aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)).intValue();
												boolean aIsInRange = false;
												if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
													if(itsIsRefPeakChkBoxSel){
														// Only in sequence view with the reference peak
														// selected is the charge-multiplied m/z checked
														// against the range. All other cases pass.
														if((aMbyZ *aChargeState) >= aMZFromRange && (aMbyZ *aChargeState) <= aMZToRange)
																aIsInRange = true;
															else
																aIsInRange = false;
													} else{
														aIsInRange = true;
													}
												}else{
													aIsInRange = true;
												}

												if (aIsInRange) {
													if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
														// Sequence view stores charge-multiplied m/z values.
														// Other views store the raw peak m/z.
														// itsMatchedMbyZList and the chart point list must
														// use the same scale.
														itsMatchedMbyZList.add(new Double(aMbyZ.doubleValue()*aChargeState));
														itsTempSelMbyZList.add(new Double(itsFormat.format(aMbyZ.doubleValue()*aChargeState)));

													}else{
														itsMatchedMbyZList.add(aMbyZ);
														itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
													}
													// itsMatchedMbyZList, itsChargeStateList and
													// itsAdductList are appended together so their
													// indexes stay aligned. The parent ion added later
													// follows the same rule.
													itsChargeStateList.add(new Integer(aChargeState));
													itsAdductList.add(aAdductString);
													aMatchedFragNameList.add(aFrgName);
													boolean aIstoBeAdded = true;
													if(aIstoBeAdded){
														itsIsGlyGly = false;
														Vector aTempData = new Vector();
														aTempData.add(aMbyZ);
														aTempData.add(aMatchedIntensity);
														aTempData.add("<html>"+aFrgName);
														aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString));
														if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
															aTempData.add(aAdductString);
														Boolean aBoolVal = new Boolean(false);
														// In grouped (non-sequential) representation, only
														// the first row of each run of equal m/z is ticked,
														// and its row index is recorded. In sequential
														// representation every row is ticked.
														if ((!aIsSuccesiveRepresentation && (itsInformationTableDataVector.isEmpty() || aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue())) || aIsSuccesiveRepresentation){
															aBoolVal = new Boolean (true);
															aPrevMbyZVal = aMbyZ;
														}

														aTempData.add(aBoolVal);
														// The stored index is size()-1 because the row has
														// not been added yet, so it points at the row before
														// this one.
														if(aBoolVal && !aIsSuccesiveRepresentation)
															itsSelRowMap.put(aMbyZ,new Integer(itsInformationTableDataVector.size()-1));

														if(aIsSuccesiveRepresentation)
															aTempData.add(new Boolean (true));
														itsInformationTableDataVector.add(aTempData);
														itsFragNameTypeMap.put(aFrgName, aAnnoFragType[i]);
														// Fragment names are grouped by charge-multiplied
														// m/z without duplicates. The remove-then-put step
														// leaves the same list under the same key.
														if(itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue()*aChargeState))) {
															List aExistingList = (List)itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue()*aChargeState));
															if(!(aExistingList.contains(aFrgName))) {
																aExistingList.add(aFrgName);
															}
															itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue()*aChargeState));
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState), aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(aFrgName);
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState),aNewList);
														}

														// Charge states are grouped by raw peak m/z without
														// duplicates.
														if(itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
															List aExistingList = (List)itsTempMbyZChargeStateListMap.get(aMbyZ);
															if(!(aExistingList.contains(new Integer(aChargeState)))) {
																aExistingList.add(new Integer(aChargeState));
															}
															itsTempMbyZChargeStateListMap.remove(aMbyZ);
															itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(new Integer(aChargeState));
															itsTempMbyZChargeStateListMap.put(aMbyZ,aNewList);
														}
													}
													String aMonomer = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getMonomerLoss();
													String aBranchLossStr = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getBranchLoss();
													// Branch losses are a comma-separated list of
													// integers. Each one is appended to the monomer text
													// through getUnicodeValue. A value of "-1" or null
													// means there are none. A token that is not a number
													// throws NumberFormatException.
													if(aBranchLossStr != null && aBranchLossStr != "" && !aBranchLossStr.equals("-1"))	{
														StringTokenizer aStr = new StringTokenizer(aBranchLossStr,",");
														while(aStr.hasMoreTokens()) {
															String aToken = aStr.nextToken();
															int aIntValue = Integer.parseInt(aToken);
															aMonomer += ", "+getUnicodeValue(aIntValue);
														}
													}
													aMatchedMonomerLossList.add(aMonomer);
													List aTempList = new ArrayList();
													if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
														aTempList.add(new Double(aMbyZ.doubleValue()*aChargeState));
													}else{
														aTempList.add(aMbyZ);
													}
													aTempList.add(aMatchedIntensity);
													aMatchedList.add(aTempList);
												}
											}
										}
									}
								} else if (aFragObjList.get(j) instanceof NTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel && itsIsNTerminalSel){
									NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo) aFragObjList.get(j);
									String aFrgName = aNTerminalFragInfoObj.getFragmentName();
									if ((itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>"+ aFrgName))) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
										if (aFilteredMZMap.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1)).doubleValue() != aMatchedIntensity.doubleValue() || ((Double) aMbyZIntLst.get(0)).doubleValue() != aMbyZ.doubleValue()) {
												continue;
											}
										}
										int aFragType = aNTerminalFragInfoObj.getClvgeType();
										int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
												case 41 :
													// When N-terminal selection type 41 is chosen, it
													// also accepts fragment types 47 and 44. Each of
													// these is accepted only while its loss checkbox is
													// ticked.
													if (aFragType == 41 || aFragType == 47 || aFragType == 44) {
														if(aFragType == 47 && !itsIsLossOfAmmoniaChkBoxSel)	{
															aStatus = false;
														} else if(aFragType == 44 && !itsIsLossOfWaterChkBoxSel){
															aStatus = false;
														} else {
															aStatus = true;
														}
													}
													break;
												case 42 :
													// Selection type 42 likewise accepts 48 and 45,
													// under the ammonia and water loss checkboxes.
													if (aFragType == 42 ||aFragType == 48 || aFragType == 45){
														if(aFragType == 48 && !itsIsLossOfAmmoniaChkBoxSel) {
															aStatus = false;
														}else if(aFragType == 45 && !itsIsLossOfWaterChkBoxSel){
															aStatus = false;
														}else{
															aStatus = true;
														}
													}
													break;
												case 43 :
													if (aFragType == 43)
														aStatus = true;
													break;
												case 44 :
													if (aFragType == 44)
														aStatus = true;
													break;
												case 45 :
													if (aFragType == 45)
														aStatus = true;
													break;
												case 47 :
													if (aFragType == 47)
														aStatus = true;
													break;
												case 48 :
													if (aFragType == 48)
														aStatus = true;
													break;
												default :
													break;
											}
											if (aStatus && (itsMSAnnotationPanel.getFragChargeState().get(aFrgName +aMbyZ+aAdductString)) != null) {
												int aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)).intValue();
												boolean aIsInRange = false;
												if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
													if(itsIsRefPeakChkBoxSel){
														if(aMbyZ *aChargeState >= aMZFromRange && aMbyZ *aChargeState <= aMZToRange)
																aIsInRange = true;
															else
																aIsInRange = false;
													} else{
														aIsInRange = true;
													}
												} else{
													aIsInRange = true;
												}
												if (aIsInRange) {
													boolean aIstoBeAdded = true;
													boolean aIsToBeAddedInTable = false;
													if(aIstoBeAdded){
														int aLevel =0;
														boolean aChkBoxVal = true;
														// The fragment level is the text from index 6 up to
														// "</sub>", which assumes names start with a
														// six-character prefix before the level digits. A
														// name without "</sub>" or without digits there
														// throws.
														String aLevelStr = aFrgName.substring(6,aFrgName.indexOf("</sub>"));//extract the fragment level.
														aLevel = Integer.parseInt(aLevelStr);
														// Plain N-terminal fragments always go in the table.
														// The loss variants 44, 45, 47 and 48 go in only
														// when their reference fragment was not already
														// matched.
														if(aFragType != 47 && aFragType != 44 && aFragType != 48 && aFragType != 45){
															aIsToBeAddedInTable = true;
														}else{
															if(aFragType == 44 || aFragType == 45){
																// The reference name is everything before "<sup>". A
																// water-loss fragment enters the table only if its
																// reference fragment is not in the filtered map.
																String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>")); // to extract ref peak entry only.
																if(!aFilteredMZMap.containsKey(aRefPeakStr)){
																	aIsToBeAddedInTable = true;
																}
															}else if(aFragType == 47 || aFragType == 48){
																String aRefPeakStr = aFrgName.substring(0,aFrgName.indexOf("<sup>")); // to extract ref peak entry only.
																// Replacing '*' with 'o' gives the water-loss name
																// that corresponds to an ammonia-loss name. Both it
																// and the reference name are checked before the
																// ammonia-loss fragment is shown.
																String aWaterLossStr = aFrgName.replace('*','o');
																// Once any N-terminal level has been added, an
																// ammonia-loss fragment at a level that already has
																// entries is shown, unticked, only when neither type
																// 41 nor 42 was added at that level.
																if(!itsAddedNTermLvlFragNameMap.isEmpty()){
																	if(!itsAddedNTermLvlFragNameMap.containsKey(new Integer(aLevel))){
																		if(!aFilteredMZMap.containsKey(aRefPeakStr) && !aFilteredMZMap.containsKey(aWaterLossStr)){
																			aIsToBeAddedInTable = true;
																		}

																	}else{
																		List aFragTypeList  = (ArrayList)itsAddedNTermLvlFragNameMap.get(new Integer(aLevel));


																		if((!aFragTypeList.contains(new Integer(41)) && !aFragTypeList.contains(new Integer(42)))){
																			aIsToBeAddedInTable = true;
																			aChkBoxVal = false;
																		}
																	}

																}else if(aFilteredMZMap.containsKey(aRefPeakStr)) {
																	aIsToBeAddedInTable = false;
																}else {
																	aIsToBeAddedInTable = true;
																	// Shown as ticked only when no water-loss
																	// counterpart exists in the filtered map.
																	if(!aFilteredMZMap.containsKey(aWaterLossStr)){
																		aChkBoxVal = true;
																	}else{
																		aChkBoxVal = false;
																	}
																}
															}

														}
														if(aIsToBeAddedInTable	){
															if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
																itsMatchedMbyZList.add(new Double(aMbyZ.doubleValue()*aChargeState));
																itsTempSelMbyZList.add(new Double(itsFormat.format(aMbyZ.doubleValue()*aChargeState)));
															}else{
																itsMatchedMbyZList.add(aMbyZ);
																itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
															}

															itsChargeStateList.add(new Integer(aChargeState));
															itsAdductList.add(aAdductString);
															aMatchedFragNameList.add(aFrgName);
															Vector aTempData = new Vector();
															aTempData.add(aMbyZ);
															aTempData.add(aMatchedIntensity);
															aTempData.add("<html>"+aFrgName);
															aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString));
															if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
																aTempData.add(aAdductString);

															Boolean aBoolVal = new Boolean(false);
															// In grouped representation the tick marks the first
															// row of each m/z. In sequential representation it
															// carries the level-based choice made above.
															if(!aIsSuccesiveRepresentation){
																if((itsInformationTableDataVector.isEmpty() || aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue())){
																	aBoolVal = new Boolean (true);
																	aPrevMbyZVal = aMbyZ;
																}
																aTempData.add(aBoolVal);
																if(aBoolVal && !aIsSuccesiveRepresentation)
																	itsSelRowMap.put(aMbyZ,new Integer(itsInformationTableDataVector.size()-1));
															}else{
																aTempData.add(new Boolean(aChkBoxVal));
															}
															// Ticked levels in sequential view are collected so
															// the chosen fragment levels can be restored later.
															if(aChkBoxVal && aIsSuccesiveRepresentation)
																itsFragLevelSelList.add(new Integer(aLevel));
															itsInformationTableDataVector.add(aTempData);
															itsFragNameTypeMap.put(aFrgName, aAnnoFragType[i]);
															// The fragment types added at each level are
															// recorded. This feeds the ammonia-loss decision for
															// later peaks, so the order in which peaks are
															// processed affects the result.
															if(itsAddedNTermLvlFragNameMap.containsKey(new Integer(aLevel))){
																List aExistingList = (ArrayList)itsAddedNTermLvlFragNameMap.get(new Integer(aLevel));
																aExistingList.add(new Integer(aFragType));
																itsAddedNTermLvlFragNameMap.remove(new Integer(aLevel));
																itsAddedNTermLvlFragNameMap.put(new Integer (aLevel),aExistingList);
															}else{
																List aNewList = new ArrayList();
																aNewList.add(new Integer(aFragType));
																itsAddedNTermLvlFragNameMap.put(new Integer (aLevel),aNewList);
															}
														}else{
															// Loss fragments left out of the table are still
															// remembered by m/z, on the same scale as the chart,
															// so they can be forced into the plot afterwards.
															if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
																itsToBeCompulsarilyAddedMZList.add(new Double(aMbyZ.doubleValue()*aChargeState));
															}else{
																itsToBeCompulsarilyAddedMZList.add(aMbyZ);
															}

														}

														if(itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue()*aChargeState))) {
															List aExistingList = (List)itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue()*aChargeState));
															if(!(aExistingList.contains(aFrgName))) {
																aExistingList.add(aFrgName);
															}
															itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue()*aChargeState));
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState), aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(aFrgName);
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState),aNewList);
														}

														if(itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
															List aExistingList = (List)itsTempMbyZChargeStateListMap.get(aMbyZ);
															if(!(aExistingList.contains(new Integer(aChargeState)))) {
																aExistingList.add(new Integer(aChargeState));
															}
															itsTempMbyZChargeStateListMap.remove(aMbyZ);
															itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(new Integer(aChargeState));
															itsTempMbyZChargeStateListMap.put(aMbyZ,aNewList);
														}
													}
													// Amino-acid losses are collected for rows in the
													// table and for plain types 41, 42 and 43. Loss
													// variants kept out of the table are skipped.
													if(aIsToBeAddedInTable || (!aIsToBeAddedInTable && (aFragType == 41 || aFragType == 42 || aFragType == 43))) {
														String aAminoAcidLoss = ((NTerminalFragmentInfo) aFragObjList.get(j)).getAminoAcidLoss();
														aMatchedMonomerLossList.add(aAminoAcidLoss);
													}
													List aTempList = new ArrayList();
													if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
														aTempList.add(new Double(aMbyZ.doubleValue()*aChargeState));
													}else{
														aTempList.add(aMbyZ);
													}
													aTempList.add(aMatchedIntensity);
													aMatchedList.add(aTempList);
													// Loss fragments kept out of the table keep their
													// [m/z, intensity] point for the compulsory
													// additions below.
													if(!aIsToBeAddedInTable && aIstoBeAdded && (aFragType == 47 || aFragType == 44 || aFragType == 48 || aFragType == 45)){
														itsToBeCompulsarilyAddedMZIntensityList.add(aTempList);
													}
												}
											}
										}
									}

								}else if (aFragObjList.get(j) instanceof CTerminalFragmentInfo && !itsIsGalmetiaFragRBtnSel	&& !itsIsNTerminalSel){
									CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo) aFragObjList.get(j);
									String aFrgName = aCTerminalFragInfoObj.getFragmentName();
									if ((itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>"+ aFrgName))) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
										if (aFilteredMZMap.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1)).doubleValue() != aMatchedIntensity.doubleValue() || ((Double) aMbyZIntLst.get(0)).doubleValue() != aMbyZ.doubleValue()) {
												continue;
											}
										}
										int aFragType = aCTerminalFragInfoObj.getClvgeType();
										int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
											case 51 :
												if (aFragType == 51)
													aStatus = true;
												break;
											case 52 ://Y
												// When C-terminal selection type 52 is chosen, it
												// also accepts 58 and 55, each only while its loss
												// checkbox is ticked.
												if (aFragType == 58 || aFragType == 52 || aFragType == 55){
													if(aFragType == 58 && !itsIsLossOfAmmoniaChkBoxSel) {
														aStatus = false;
													} else if(aFragType == 55 && !itsIsLossOfWaterChkBoxSel){
														aStatus = false;
													} else{
														aStatus = true;
													}
												}
												break;
											case 53 :
												if (aFragType == 53)
													aStatus = true;
												break;
											case 55 ://Y- H2O
												if (aFragType == 55)
													aStatus = true;
												break;
											case 58 ://Y- NH3
												if (aFragType == 58)
													aStatus = true;
												break;
											default :
												break;
											}
											if (aStatus && (itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)) != null) {
												int aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)).intValue();
												boolean aIsInRange = false;
												if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
													if(itsIsRefPeakChkBoxSel){
														if(aMbyZ *aChargeState >= aMZFromRange && aMbyZ *aChargeState <= aMZToRange)
															aIsInRange = true;
														else
															aIsInRange = false;
													} else{
														aIsInRange = true;
													}
												} else{
													aIsInRange = true;
												}
												if (aIsInRange) {
													boolean aIstoBeAdded = true;
													boolean aIsToBeAddedInTable = false;
													if(aIstoBeAdded){
														int aLevel =0;
														boolean aChkBoxVal = true;
														String aLevelStr = aFrgName.substring(6,aFrgName.indexOf("</sub>"));//extract the fragment level.
														aLevel = Integer.parseInt(aLevelStr);
														// Type 55 enters the table only when its reference
														// fragment is not in the filtered map.
														if(aFragType == 55){
															String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>")); // to extract ref peak entry only.
															if(!aFilteredMZMap.containsKey(aRefPeakStr)){
																aIsToBeAddedInTable = true;
															}
														}else if(aFragType == 58){
															String aRefPeakStr = aFrgName.substring(0,aFrgName.indexOf("<sup>")); // to extract ref peak entry only.
															String aWaterLossStr = aFrgName.replace('*','o');
															// Type 58 follows the same level rules as the
															// N-terminal ammonia-loss case, except the level
															// blocks it only when type 52 was already added
															// there.
															if(!itsAddedCTermLvlFragNameMap.isEmpty()){
																if(!itsAddedCTermLvlFragNameMap.containsKey(new Integer(aLevel))){
																	if(!aFilteredMZMap.containsKey(aRefPeakStr) && !aFilteredMZMap.containsKey(aWaterLossStr)){
																		aIsToBeAddedInTable = true;
																	}
																}else{
																	List aFragTypeList  = (ArrayList)itsAddedCTermLvlFragNameMap.get(new Integer(aLevel));
																	if((!aFragTypeList.contains(new Integer(52)))){
																		aIsToBeAddedInTable = true;
																		aChkBoxVal = false;
																	}
																}
															}else if(aFilteredMZMap.containsKey(aRefPeakStr)) {
																aIsToBeAddedInTable = false;
															}else {
																aIsToBeAddedInTable = true;
																if(!aFilteredMZMap.containsKey(aWaterLossStr)){
																	aChkBoxVal = true;
																}else{
																	aChkBoxVal = false;
																}
															}
														}else{
															aIsToBeAddedInTable = true;
														}

														if(aIsToBeAddedInTable	){
															if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
																itsMatchedMbyZList.add(new Double(aMbyZ.doubleValue()*aChargeState));
																itsTempSelMbyZList.add(new Double(itsFormat.format(aMbyZ.doubleValue()*aChargeState)));
															}else{
																itsMatchedMbyZList.add(aMbyZ);
																itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
															}

															itsChargeStateList.add(new Integer(aChargeState));
															itsAdductList.add(aAdductString);
															aMatchedFragNameList.add(aFrgName);
															Vector aTempData = new Vector();
															aTempData.add(aMbyZ);
															aTempData.add(aMatchedIntensity);
															aTempData.add("<html>"+aFrgName);
															aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString));
															if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
																aTempData.add(aAdductString);

															Boolean aBoolVal = new Boolean (false);
															if(!aIsSuccesiveRepresentation){
																if((itsInformationTableDataVector.isEmpty() || aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue())){
																	aPrevMbyZVal = aMbyZ;
																	aBoolVal = new Boolean (true);
																}
																if(aBoolVal && !aIsSuccesiveRepresentation)
																	itsSelRowMap.put(aMbyZ,new Integer(itsInformationTableDataVector.size()-1));
																aTempData.add(aBoolVal);
																}else{
																	aTempData.add(new Boolean (aChkBoxVal));
																}
															if(aChkBoxVal && aIsSuccesiveRepresentation)
																itsFragLevelSelList.add(new Integer(aLevel));
															itsInformationTableDataVector.add(aTempData);
															itsFragNameTypeMap.put(aFrgName, aAnnoFragType[i]);
															if(itsAddedCTermLvlFragNameMap.containsKey(new Integer(aLevel))){
																List aExistingList = (ArrayList)itsAddedCTermLvlFragNameMap.get(new Integer(aLevel));
																aExistingList.add(new Integer(aFragType));
																itsAddedCTermLvlFragNameMap.remove(new Integer(aLevel));
																itsAddedCTermLvlFragNameMap.put(new Integer (aLevel),aExistingList);
															}else{
																List aNewList = new ArrayList();
																aNewList.add(new Integer(aFragType));
																itsAddedCTermLvlFragNameMap.put(new Integer (aLevel),aNewList);
															}
														}else{
															if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
																itsToBeCompulsarilyAddedMZList.add(new Double(aMbyZ.doubleValue()*aChargeState));
															}else{
																itsToBeCompulsarilyAddedMZList.add(aMbyZ);
															}

														}

														if(itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue()*aChargeState))) {
															List aExistingList = (List)itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue()*aChargeState));
															if(!(aExistingList.contains(aFrgName))) {
																aExistingList.add(aFrgName);
															}
															itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue()*aChargeState));
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState), aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(aFrgName);
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState),aNewList);
														}

														if(itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
															List aExistingList = (List)itsTempMbyZChargeStateListMap.get(aMbyZ);
															if(!(aExistingList.contains(new Integer(aChargeState)))) {
																aExistingList.add(new Integer(aChargeState));
															}
															itsTempMbyZChargeStateListMap.remove(aMbyZ);
															itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(new Integer(aChargeState));
															itsTempMbyZChargeStateListMap.put(aMbyZ,aNewList);
														}
													}
													// C-terminal amino-acid losses are collected for
													// table rows and for plain types 51, 52 and 53.
													if(aIsToBeAddedInTable || (!aIsToBeAddedInTable && (aFragType == 51 || aFragType == 52 || aFragType == 53))) {
														String aAminoAcidLoss = aCTerminalFragInfoObj.getAminoAcidLoss();
														aMatchedMonomerLossList.add(aAminoAcidLoss);
													}
													List aTempList = new ArrayList();
													if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
														aTempList.add(new Double(aMbyZ.doubleValue()*aChargeState));
													}else{
														aTempList.add(aMbyZ);
													}
													aTempList.add(aMatchedIntensity);
													aMatchedList.add(aTempList);
													if(!aIsToBeAddedInTable && aIstoBeAdded && (aFragType == 58 || aFragType == 55)){
														itsToBeCompulsarilyAddedMZIntensityList.add(aTempList);
													}
												}
											}
										}
									}

								} else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo && itsIsGalmetiaFragRBtnSel) {
									GlycosidicGlycosidicFragmentInfo aGGFragObj = (GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j);
									String aFrgName = aGGFragObj.getFragmentName();

									if ((aFrgName.indexOf('-')== -1	 || (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE))
											&& (itsSelFragNameList.isEmpty() || itsSelFragNameList.contains("<html>"+ aFrgName))) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
										if (aFilteredMZMap.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1)).doubleValue() != aMatchedIntensity.doubleValue() || ((Double) aMbyZIntLst.get(0)).doubleValue() != aMbyZ.doubleValue()) {
												continue;
											}
										}
										int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
										int aGGLeftClvgeType = aGGFragObj.getLeftFragmentClvgeType();
										int aGGRightClvgeType = aGGFragObj.getRightFragmentClvgeType();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
												case 5 :
													// A double-glycosidic fragment matches when its left
													// and right cleavage types form the listed pair in
													// either order. Selection types 11 and 12 need both
													// sides to be of the same type.
													if(((aGGLeftClvgeType == 14 && aGGRightClvgeType == 11) || (aGGLeftClvgeType == 11 && aGGRightClvgeType == 14))) {
														aStatus = true;
													}
													break;
												case 6 :
													if (((aGGLeftClvgeType == 12 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 12))) {
														aStatus = true;
													}
													break;
												case 7 :
													if (((aGGLeftClvgeType == 14 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 14))) {
														aStatus = true;
													}
													break;
												case 8 :
													if (((aGGLeftClvgeType == 11 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 11))) {
														aStatus = true;
													}
													break;
												case 9 :
													if ((aGGLeftClvgeType == 12 && aGGRightClvgeType == 14) || (aGGLeftClvgeType == 14 && aGGRightClvgeType == 12)) {
														aStatus = true;
													}
													break;
												case 11 :
													if ((aGGLeftClvgeType == 13 && aGGRightClvgeType == 13)) {
														aStatus = true;
													}
													break;
												case 12 :
													if ((aGGLeftClvgeType == 14 && aGGRightClvgeType == 14)) {
														aStatus = true;
													}
													break;
												default :
													break;
											}
											if (aStatus && (itsMSAnnotationPanel.getFragChargeState().get(aFrgName +  Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)) != null) {
												int aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString)).intValue();
												boolean aIsInRange = false;
												// Double-glycosidic fragments are never filtered by
												// range.
												aIsInRange = true;
												if (aIsInRange) {
													// These always store the raw m/z, even in sequence
													// view. The chart point below is still scaled by
													// charge in sequence view.
													itsMatchedMbyZList.add(aMbyZ);
													itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
													itsChargeStateList.add(new Integer(aChargeState));
													itsAdductList.add(aAdductString);
													aMatchedFragNameList.add(aFrgName);
													boolean aIstoBeAdded = true;
													if(aIstoBeAdded){
														// Set on each glycosidic match, so the last match
														// processed decides the flag.
														itsIsGlyGly = true;
														Vector aTempData = new Vector();
														aTempData.add(aMbyZ);
														aTempData.add(aMatchedIntensity);
														aTempData.add("<html>"+aFrgName);
														aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName+Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue()) + aAdductString));
														if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
															aTempData.add(aAdductString);
														Boolean aBoolVal = new Boolean(false);
														if((!aIsSuccesiveRepresentation && (itsInformationTableDataVector.isEmpty() || aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue())) || aIsSuccesiveRepresentation){
															aPrevMbyZVal = aMbyZ;
															aBoolVal = new Boolean (true);
														}
														aTempData.add(aBoolVal);
														if(aBoolVal && !aIsSuccesiveRepresentation)
															itsSelRowMap.put(aMbyZ,new Integer(itsInformationTableDataVector.size()-1));

														itsInformationTableDataVector.add(aTempData);
														itsFragNameTypeMap.put(aFrgName, aAnnoFragType[i]);
														if(itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue()*aChargeState))) {
															List aExistingList = (List)itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue()*aChargeState));
															if(!(aExistingList.contains(aFrgName))) {
																aExistingList.add(aFrgName);
															}
															itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue()*aChargeState));
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState), aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(aFrgName);
															itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue()*aChargeState),aNewList);
														}

														if(itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
															List aExistingList = (List)itsTempMbyZChargeStateListMap.get(aMbyZ);
															if(!(aExistingList.contains(new Integer(aChargeState)))) {
																aExistingList.add(new Integer(aChargeState));
															}
															itsTempMbyZChargeStateListMap.remove(aMbyZ);
															itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
														}else {
															List aNewList = new ArrayList();
															aNewList.add(new Integer(aChargeState));
															itsTempMbyZChargeStateListMap.put(aMbyZ,aNewList);
														}
													}
													List aTempList = new ArrayList();
													if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
														aTempList.add(new Double(aMbyZ.doubleValue()*aChargeState));
													}else{
														aTempList.add(aMbyZ);
													}
													aTempList.add(aMatchedIntensity);
													aMatchedList.add(aTempList);
												}
											}
										}
									}
								}
							}
						}
					} else if(aFragObjList == null && itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED){
						// Peaks with no fragment entry are charted as unmatched only when
						// unmatched plotting is on.
						aUnMatchedMbyZList.add(aMbyZ);
						Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
						List aTempList = new ArrayList();
						aTempList.add(aMbyZ);
						aTempList.add(aMatchedIntensity);
						aUnmatchedList.add(aTempList);
					}
				}
			}
		}
		Collections.sort(aUnMatchedMbyZList);
		// check the parent ion and add it to the matched list if it falls in the defined range.
		boolean isPecarsonIonAdded = false;
		itsMarkerArray = new FragmentMarker[0];
		if (itsMatchedMbyZList.size() > 0) {
			if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				itsOrgPeakMbyZValue = round(new Double(itsMSAnnotationPanel.getFragmentInfoDetail().getParentIonM_Z()));
				// The parent m/z is scaled by the search charge state so that it lines up with the
				// charge-multiplied fragment values used in sequence view. For example, 750.5 × 2
				// gives 1501.0.
				itsPeakMbyZValue = round(new Double(itsOrgPeakMbyZValue.doubleValue() *  itsSearchParamChargeState));
				// The parent ion is charted with zero intensity.
				Double aMatchedIntensity = new Double(itsDecimalFormat.format(0.0D));
				// Before the update button is used, the parent ion is always plotted in sequence
				// view.
				if(!itsIsUpdateBttnClicked)
					isPecarsonIonAdded = true;
				// Under an active update, the parent ion is also plotted when its
				// charge-multiplied m/z is within the upper bound and the intensity threshold is
				// at least its zero intensity. For example, with a parent m/z of 500.0, charge 2
				// and an upper bound of 1200.0, the value 1000.0 passes.
				if (aMZToRange >= itsPeakMbyZValue	&& aIntensityRange >= aMatchedIntensity)
					isPecarsonIonAdded = true;
				if (isPecarsonIonAdded) {
					List aTempList = new ArrayList();
					if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						Double aPeakIntoChargeVal = itsPeakMbyZValue;
						itsMatchedMbyZList.add(aPeakIntoChargeVal);
						itsChargeStateList.add(new Integer(itsSearchParamChargeState));
						itsAdductList.add(itsSearchParamAdduct);
						aTempList.add(aPeakIntoChargeVal);
					} else {
						itsMatchedMbyZList.add(itsPeakMbyZValue);
						itsChargeStateList.add(new Integer(1));
						itsAdductList.add(itsSearchParamAdduct);
					}
					aTempList.add(aMatchedIntensity);
					aMatchedList.add(aTempList);
				}
			}
			isErrorFragmentAnnotation = false;
			if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				// Sequence view uses a minimum m/z gap of 57 between neighbouring matched values
				// when monomer losses are worked out. Cartoon view does not use this value.
				MIN_MZ_DIFF = 57;
				addMonomerLoss(itsMatchedMbyZList, aMatchedFragNameList,
						aMatchedMonomerLossList, isPecarsonIonAdded);
			}else{
				addCartoons(itsMatchedMbyZList, aMatchedFragNameList, isPecarsonIonAdded);
			}

			// On an annotation error the parent ion, if it was added, is removed from the end of
			// both lists and all markers are discarded. This relies on the parent ion being the
			// last element appended to each list.
			if (isErrorFragmentAnnotation) {
				if (isPecarsonIonAdded) {
					itsMatchedMbyZList.remove(itsMatchedMbyZList
							.size() - 1);
					aMatchedList
							.remove(aMatchedList.size() - 1);
					isPecarsonIonAdded = false;
				}
				itsMarkerArray = new FragmentMarker[0];
			}
			// The parent-ion point stays on the chart only when the annotation step reported the
			// core as added. Otherwise the last entry, which is the parent ion appended above, is
			// taken off both lists.
			if (!isCoreAdded && isPecarsonIonAdded) {
				itsMatchedMbyZList.remove(itsMatchedMbyZList
						.size() - 1);
				aMatchedList.remove(aMatchedList.size() - 1);
				isPecarsonIonAdded = false;
			}
		}
		// After the loop, itsMZList no longer holds the profile m/z values. It holds matched plus
		// unmatched values under the unmatched option, and is empty otherwise. The profile copies
		// live in itsMSProfileMZList.
		itsMZList = new ArrayList();
		if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
			itsMZList.addAll(itsMatchedMbyZList);
			itsMZList.addAll(aUnMatchedMbyZList);
		}
		// The original matched list is captured only on the first build and is kept across later
		// updates.
		if(itsOrgMatchedMbyZList == null)
			itsOrgMatchedMbyZList = new ArrayList(itsMatchedMbyZList);
		//remove the duplicate elements from the given list.
		Set aTempSet = new HashSet(itsToBeCompulsarilyAddedMZList);
		itsToBeCompulsarilyAddedMZList = new ArrayList(aTempSet);
		aTempSet = new HashSet(itsToBeCompulsarilyAddedMZIntensityList);
		itsToBeCompulsarilyAddedMZIntensityList = new ArrayList(aTempSet);
		filterCompulsoryList(itsToBeCompulsarilyAddedMZList,itsMbyZFragMap);
		ChartData aData = new ChartData();
		List aTempCompulsarilyAddedMZIntensityList = new ArrayList();
		List aTempToBeCompulsarilyAddedMZList = new ArrayList();
		// if checkBoxes are not selected then entire m/z range should be added to the dataset.

		if(aMZToRange == 0.0 && !itsMatchedMbyZList.isEmpty()){
			List aTemp_List = new ArrayList(itsMatchedMbyZList);
			aTemp_List.addAll(itsToBeCompulsarilyAddedMZList);
			aMZFromRange = ((Double)Collections.min(aTemp_List)).doubleValue();
			 aMZToRange = ((Double)Collections.max(itsMatchedMbyZList)).doubleValue();
		}
		// Both compulsory lists are sorted by m/z so that, when their entries pair one to one, the
		// same index refers to the same peak in each. The peptide branch below relies on this
		// index pairing.
		Collections.sort(itsToBeCompulsarilyAddedMZIntensityList, new CompareMZ());
		Collections.sort(itsToBeCompulsarilyAddedMZList);
		if(!itsIsGalmetiaFragRBtnSel){
			// For peptide fragments, only compulsory m/z values that are keys of itsMZFragListMap
			// and fall within the range are added, without duplicates. This map is recreated empty
			// at the start of the method, so it holds only entries added since then.
			Iterator aFilteredMapMZKeySetIt = itsMZFragListMap.keySet().iterator();
			while(aFilteredMapMZKeySetIt.hasNext()) {
				Double aNewTempMZ = (Double)aFilteredMapMZKeySetIt.next();
				if(itsToBeCompulsarilyAddedMZList.contains(aNewTempMZ)){
					int aIndex = itsToBeCompulsarilyAddedMZList.indexOf(aNewTempMZ);
					List aNewList = (List)itsToBeCompulsarilyAddedMZIntensityList.get(aIndex);
					Double aTempMZ = (Double)aNewList.get(0);
					if(aTempMZ >= aMZFromRange && aTempMZ <= aMZToRange){
						if(!aTempCompulsarilyAddedMZIntensityList.contains(aNewList))
							aTempCompulsarilyAddedMZIntensityList.add(aNewList);
					}
					if(aNewTempMZ >= aMZFromRange && aNewTempMZ <= aMZToRange){
						if(!(aTempToBeCompulsarilyAddedMZList.contains(aNewTempMZ)))
							aTempToBeCompulsarilyAddedMZList.add(aNewTempMZ);
					}
				}
			}
		} else {
			// For galmetia fragments, all compulsory values are added without a range check.
			aTempCompulsarilyAddedMZIntensityList.addAll(itsToBeCompulsarilyAddedMZIntensityList);
			aTempToBeCompulsarilyAddedMZList.addAll(itsToBeCompulsarilyAddedMZList);
		}

		aMatchedList.addAll(aTempCompulsarilyAddedMZIntensityList);
		// Chart points are sorted by m/z after compulsory points are merged in.
		Collections.sort(aMatchedList, new CompareMZ());
		itsMatchedMbyZList.addAll(aTempToBeCompulsarilyAddedMZList);
		// A TreeSet both drops duplicate m/z values and sorts them. Duplicates are common here
		// because one peak can match several fragments, adducts or charge states.
		Set aSet = new TreeSet(itsMatchedMbyZList);
		itsMatchedMbyZList = new ArrayList(aSet);
		Collections.sort(itsMatchedMbyZList);
		Collections.sort(itsMZList);
		aData.setDataSet(createXYDataset(aMatchedList, aUnmatchedList));
		Map aToolTipMap = new HashMap();
		if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
			ArrayList aUnmatchedLst = (ArrayList) addFragmentNames(aUnMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("UNMATCHED_TITLE"), aUnmatchedLst);
			ArrayList aMatchedLst = (ArrayList) addFragmentNames(itsMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		} else {
			ArrayList aMatchedLst = (ArrayList) addFragmentNames(itsMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		}
		aData.setToolTipMap(aToolTipMap);
		// The table model is rebuilt only when the table exists, a fragment-type update was
		// requested, and the call is not from the Semi Global Progress dialog. This matches the
		// condition under which the table data was cleared at the start.
		if(itsFragmentInformationTableView.getGlycosidicTable() != null && itsIsToUpdateFragType && !itsFromSGProgress) {
			GlycosidicModel aTempGlycosidicModel = new GlycosidicModel();
			aTempGlycosidicModel.setDataVector(itsInformationTableDataVector);
			Vector aColumnNameVector = new Vector();
			aColumnNameVector.add("m/z");
			aColumnNameVector.add("Intensity");
			aColumnNameVector.add("Fragments");
			aColumnNameVector.add("Charge State");
			// The adduct column is inserted before "Select" only when each row also carries an
			// adduct value, which keeps the column count equal to the row length.
			if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
				aColumnNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
			aColumnNameVector.add("Select");
			aTempGlycosidicModel.setColumnIdentifiers(aColumnNameVector);
			itsFragmentInformationTableView.setNewModel(aTempGlycosidicModel);
			resetMZAndIntensityRange();
			if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				// Cartoon view widens the panel to the total cartoon width, which is presumably
				// computed while cartoons are added, so that it can scroll.
				itsCartoonChartPanel.setPreferredSize(new Dimension(itsTotalCartoonWidth, itsCartoonChartPanel.getHeight()));
				itsCartoonChartPanel.revalidate();
			}
		}
		return aData;
	}

}

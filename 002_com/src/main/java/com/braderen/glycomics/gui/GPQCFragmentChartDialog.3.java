package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.FragmentMarker;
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

public class GPQCFragmentChartDialog extends PAbstractDlg {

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
	private boolean itsIsUpdateBttnClicked = false;
	private List itsMatchedMbyZList;
	private List itsOrgMatchedMbyZList;
	private List itsChargeStateList;

	FragmentMarker[] itsMarkerArray = new FragmentMarker[0];
	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
	private boolean isErrorFragmentAnnotation = false;
	private double MIN_MZ_DIFF = 0;
	private boolean isCoreAdded = false;
	private List itsOrgValSelMbyZList = null;
	private List itsSelFragNameList = null;
	private GPQCFragmentInformationTableView itsFragmentInformationTableView = new GPQCFragmentInformationTableView(
			this);
	private boolean itsIsGalmetiaFragSel = true;
	private boolean itsIsNTerminalSel = true;
	private Map itsFragNameTypeMap = new LinkedHashMap();
	private Double itsPeakMbyZValue = new Double(0.0);
	private Map itsMbyZChargeStateFragNameMap = null;
	private Map itsTempMbyZChargeStateListMap = null;
	private int itsSearchParamChargeState = 1;
	private boolean itsIsLossOfAmmoniaChkBoxSel;
	private boolean itsIsLossOfWaterChkBoxSel;
	private List itsToBeCompulsarilyAddedMZList;
	private List itsToBeCompulsarilyAddedMZIntensityList;
	private Map itsAddedNTermLvlFragNameMap;
	private Map itsAddedCTermLvlFragNameMap;
	private List itsFragLevelSelList = new ArrayList();
	private Map itsMZFragListMap;
	private boolean itsIsGlycoPepLossOfAmmoniaChkBoxSel;
	private boolean itsIsGlycoPepLossOfWaterChkBoxSel;
	private String itsSelectedGalmetiaId = "";
	private String[] itsSelectedGalmetiaIdArr;
	private String[] itsSelectedGalmetiaIdArrForGPFrag;
	private List itsTempSelMbyZList = null;

	private boolean itsIsToUpdateFragType = false;
	private int itsProfileNo = -1;
	private boolean itsIsGlyGly = false;
	private int itsTotalCartoonWidth = 0;
	private int[] itsSiteofGlycosylationArr;

	private int GLY_FRAG = 1;
	private boolean itsIsFragbuttonUpdate = true;
	private boolean itsFromSGProgress = false;
	private boolean aIsSuccesiveRepresentation = true;
	private Map itsSelRowMap = new LinkedHashMap();
	private Double itsOrgPeakMbyZValue = new Double(0.0);
	CartoonChartPanel itsCartoonChartPanel;

	Vector itsInformationTableDataVector = new Vector();

	/**
	 * Orders [m/z, intensity] lists by their first element.
	 */
	class CompareMZ implements Comparator {
		@Override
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
			return -2;
		}
	}

	/**
	 * Builds the chart data from the active MS profile. It also fills the information table, the
	 * charge-state maps, and the compulsory loss-peak lists as side effects.
	 */
	private ChartData createDataSet() {
		List aMatchedList = new ArrayList();
		List aUnmatchedList = new ArrayList();
		itsMatchedMbyZList = new ArrayList();
		List aUnMatchedMbyZList = new ArrayList();
		itsMZFragListMap = new HashMap();
		itsFragLevelSelList = new ArrayList();

		// Any view other than the sequence view turns off successive representation for the rest
		// of the dialog's life.
		if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
			aIsSuccesiveRepresentation = false;

		if (itsInformationTableDataVector != null && itsIsToUpdateFragType
				&& !itsFromSGProgress)
			itsInformationTableDataVector.clear();

		itsMSAnnotationPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();
		itsSiteofGlycosylationArr = itsMSAnnotationPanel.getGSiteArray();
		// The profile number is resolved once from the tree selection and then reused.
		if (itsProfileNo == -1) {
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode() instanceof ProfileTreeNode)
				itsProfileNo = itsTopFrame.itsProjectGUI
						.getProjectTreePanel()
						.getSelProfileTreeNode().getProfileNumber();
			else if (itsTopFrame.getProjectGUIPanel()
					.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				itsProfileNo = itsTopFrame.itsProjectGUI
						.getProjectTreePanel()
						.getSelStructureTreeNode().getStructureNumber();
			else if (itsTopFrame.getProjectGUIPanel()
					.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				itsProfileNo = itsTopFrame.getSelectedProfileNo();
		}
		ArrayList aList = (ArrayList) itsTopFrame.getProfileManager()
				.getMSProfileDataList(itsProfileNo);
		itsMZList = (ArrayList) aList.get(0);
		itsIntensityList = (ArrayList) aList.get(1);

		// Copies of the profile lists are kept because itsMZList is replaced at the end.
		itsMSProfileMZList = new ArrayList(itsMZList);
		itsMSProfileIntensityList = new ArrayList(itsIntensityList);

		itsMbyZFragMap = itsMSAnnotationPanel.getMbyZFragMap();
		Map aFilteredMZMap = filterMbyZMap(itsMbyZFragMap);
		List aMatchedFragNameList = new ArrayList();
		Map aMatchedFragNameType = new LinkedHashMap();
		List aMatchedMonomerLossList = new ArrayList();

		double aMZFromRange = 0;
		double aIntensityRange = 0;
		double aMZToRange = 0;
		boolean isSelected = false;
		double aMaxIntensity = round(getMaxIntensity());
		// The filter bounds are read only for a filter update, not for a fragment-button update.
		// They stay 0 otherwise, and a 0 upper bound is replaced below by the span of the matched
		// values.
		if (itsIsUpdateBttnClicked
				&& itsChartDlgFilterPanel != null
				&& !itsIsFragbuttonUpdate
				&& (itsIsMZRangeChkBoxSel || itsIsIntensityChkBoxSel || itsIsRefPeakChkBoxSel)) {
			try {
				List aTemp_List = new ArrayList(itsOrgValSelMbyZList);
				aTemp_List.addAll(itsToBeCompulsarilyAddedMZList);
				if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
					if (itsIsMZRangeChkBoxSel) {
						System.out.println("GPQCFragmentChartDialog.createDataSet(825) ");
						aMZFromRange = itsRangeFromTxtField.getValue();
						aMZToRange = itsRangeToTxtField.getValue();
					}
				} else {
					if (itsIsRefPeakChkBoxSel
							&& itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						System.out.println("GPQCFragmentChartDialog.createDataSet(842)");
						aMZFromRange = itsRangeFromTxtField.getValue();
						aMZToRange = ((Double) itsReferencePeakCmbBox
								.getSelectedItem()).doubleValue();
						// In the sequence view the reference peak sets the upper bound, multiplied
						// by the selected charge. The lower bound is the smallest preselected or
						// compulsory m/z, which replaces the text-field value read just above.
						double aSelChargeStateVal = new Double(
								"" + itsChargeStateCmbBox.getSelectedItem())
								.doubleValue();
						// Collections.min throws NoSuchElementException if both lists are empty.
						aMZFromRange = ((Double) Collections.min(aTemp_List))
								.doubleValue();
						aMZToRange = aMZToRange * aSelChargeStateVal;
					}
				}
				if (itsIsIntensityChkBoxSel) {
					aIntensityRange = new Double(itsIntensityRangeTxtField
							.getText()).doubleValue();
					// The intensity field is a percentage of the maximum intensity. For example,
					// 10 with a maximum of 5000 gives a threshold of 500.
					aIntensityRange = aIntensityRange * aMaxIntensity / 100.0;
				}
				isSelected = true;
			} catch (TKOutOfRangeException theTKOEx) {
				theTKOEx.printStackTrace();
			}
		}

		Double aPrevMbyZVal = new Double(-1.0);

		for (int aCounter = 0; aCounter < itsMZList.size(); aCounter++) {
			Double aMbyZ = round((Double) itsMZList.get(aCounter));
			// A peak is considered when no m/z was preselected, when it is in the preselection, or
			// when unmatched peaks are also plotted.
			if (itsOrgValSelMbyZList.isEmpty()
					|| itsOrgValSelMbyZList.contains(aMbyZ)
					|| itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
				List aFragObjList = (List) itsMbyZFragMap.get(aMbyZ);
				boolean isAllowed = true;
				// The filters apply only after an update with a filter option ticked. Intensity is
				// tested against a percentage of the maximum. Combined m/z and intensity filters
				// must both pass.
				if (isSelected) {
					double aMZ = 0;
					double aIntensity = round(new Double(itsDecimalFormat
							.format(itsIntensityList.get(aCounter)))
							.doubleValue());
					aMZ = round(aMbyZ.doubleValue());
					if (itsIsMZRangeChkBoxSel && itsIsIntensityChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange
								&& aIntensity >= aIntensityRange) {
							isAllowed = true;
						} else {
							isAllowed = false;
						}
					} else if (itsIsIntensityChkBoxSel) {
						if (aIntensity >= aIntensityRange) {
							isAllowed = true;
						} else {
							isAllowed = false;
						}
					} else if (itsIsMZRangeChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange) {
							isAllowed = true;
						} else {
							isAllowed = false;
						}
					} else if (itsIsRefPeakChkBoxSel) {
						if (aMZ >= aMZFromRange && aMZ <= aMZToRange) {
							isAllowed = true;
						} else {
							isAllowed = false;
						}
					}
				}
				if (isAllowed) {
					if (aFragObjList != null
							&& (itsOrgValSelMbyZList.isEmpty()
									|| itsOrgValSelMbyZList.contains(aMbyZ))) {
						for (int j = 0; j < aFragObjList.size(); j++) {
							for (int aI = 0; aI < itsMSAnnotationPanel
									.getAdductDataList().size(); aI++) {
								AdductData aAdductData = (AdductData) itsMSAnnotationPanel
										.getAdductDataList().get(aI);
								String aAdductString = "";
								if (aAdductData.isUserDefAdductCombination()) {
									aAdductString = aAdductData.getAdductName();
								} else {
									aAdductString = aAdductData.getAdductName();
								}
								Object aObj = aFragObjList.get(j);

								if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo
										&& itsIsGalmetiaFragSel) {
									GlycosidicFragmentInfo aGFragInfoObj = (GlycosidicFragmentInfo) aFragObjList
											.get(j);
									String aFrgName = aGFragInfoObj
											.getFragmentName();

									if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
										String aSelectedGalmetia = "";
										boolean isExist = false;
										// Outside the sequence view the fragment must contain one
										// of the selected galmetia IDs. The sequence view tests a
										// single ID instead.
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++) {
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFrgName.indexOf(
													aSelectedGalmetia) != -1) {
												isExist = true;
												break;
											}
										}
										if (!isExist)
											continue;
									} else {
										if (aFrgName
												.indexOf(itsSelectedGalmetiaId) == -1)
											continue;
									}

									// Names containing '-' are skipped in the sequence view.
									if (aFrgName.indexOf('-') != -1
											&& itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
										continue;

									if (itsSelFragNameList.isEmpty()
											|| itsSelFragNameList
													.contains("<html>"
															+ aFrgName)) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat
												.format(itsIntensityList
														.get(aCounter))));
										// If a fragment name is present in the filtered map, only
										// the peak whose rounded m/z and intensity equal the
										// stored pair is accepted. Other peaks carrying the same
										// name are skipped.
										if (aFilteredMZMap
												.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap
													.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1))
													.doubleValue() != aMatchedIntensity
													.doubleValue()
													|| ((Double) aMbyZIntLst
															.get(0))
															.doubleValue() != aMbyZ
															.doubleValue())
												continue;
										}

										int aFragType = aGFragInfoObj
												.getClvgeType();
										// The selected fragment type index is mapped to a cleavage
										// type. Indexes 1 to 4 accept cleavage types 14, 11, 12
										// and 13.
										int[] aAnnoFragType = itsAnnoData
												.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
											case 1:
												if (aFragType == 14)
													aStatus = true;
												break;
											case 2:
												if (aFragType == 11)
													aStatus = true;
												break;
											case 3:
												if (aFragType == 12)
													aStatus = true;
												break;
											case 4:
												if (aFragType == 13)
													aStatus = true;
												break;
											default:
												break;
											}
											if (aStatus) {
												// The charge-state map is keyed by fragment name,
												// then the m/z in nine-digit decimal format, then
												// the adduct name. A fragment with no charge state
												// for this adduct is skipped.
												if (itsMSAnnotationPanel.getFragChargeState().get(aFrgName
														+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
														+ aAdductString) != null) {
													int aChargeState = ((Integer) itsMSAnnotationPanel
															.getFragChargeState()
															.get(aFrgName
																	+ Utility.getNineDigitDecimalFormattedValue(aMbyZ
																			.doubleValue())
																	+ aAdductString))
															.intValue();
													boolean aIsInRange = false;
													if (itsAnnoData
															.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
														if (itsIsRefPeakChkBoxSel) {
															// With a reference peak selected in the sequence
															// view, the charge-multiplied mass must lie inside
															// the window. For example, m/z 500.25 at charge 2
															// gives 1000.5, which must fall between the from and
															// to values.
															if (((aMbyZ
																	.doubleValue() * aChargeState) >= aMZFromRange)
																	&& ((aMbyZ
																			.doubleValue() * aChargeState) <= aMZToRange)) {
																aIsInRange = true;
															} else {
																aIsInRange = false;
															}
														} else {
															aIsInRange = true;
														}
													} else {
														aIsInRange = true;
													}
													if (aIsInRange) {
														if (itsAnnoData
																.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
															// The sequence view plots m/z times charge. The
															// table row still shows the raw m/z.
															itsMatchedMbyZList
																	.add(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState));
															itsTempSelMbyZList
																	.add(new Double(itsFormat
																			.format(aMbyZ.doubleValue() * aChargeState)));
														} else {
															itsMatchedMbyZList
																	.add(aMbyZ);
															itsTempSelMbyZList
																	.add(itsFormat
																			.format(aMbyZ));
														}
														itsChargeStateList
																.add(new Integer(
																		aChargeState));
														aMatchedFragNameList
																.add(aFrgName);
														aMatchedFragNameType.put(
																aFrgName, GLY_FRAG);

														boolean aIstoBeAdded = true;

														if (aIstoBeAdded) {
															itsIsGlyGly = false;
															Vector aTempData = new Vector();
															aTempData
																	.add(aMbyZ);
															aTempData
																	.add(aMatchedIntensity);
															aTempData
																	.add("<html>"
																			+ aFrgName);
															aTempData
																	.add(itsMSAnnotationPanel
																			.getFragChargeState()
																			.get(aFrgName
																					+ Utility
																							.getNineDigitDecimalFormattedValue(aMbyZ
																									.doubleValue())
																					+ aAdductString));
															if (itsMSAnnotationPanel
																	.getIsUserDefinedAdductSelected())
																aTempData
																		.add(aAdductString);
															Boolean aBoolVal = new Boolean(false);
															// In non-sequence views only the first row of a run
															// of equal m/z values gets its Select flag set, and
															// its row index is stored in itsSelRowMap. In the
															// sequence view every row is flagged.
															if (((!aIsSuccesiveRepresentation && (itsInformationTableDataVector
																	.isEmpty() || aPrevMbyZVal
																	.doubleValue() != aMbyZ
																	.doubleValue())) || aIsSuccesiveRepresentation)) {
																aBoolVal = new Boolean(true);
																aPrevMbyZVal = aMbyZ;
															}
															aTempData
																	.add(aBoolVal);
															// The stored index is size() - 1, which is taken
															// before this row is added. It therefore points at
															// the previous row, and at -1 when the table is
															// empty.
															if (aBoolVal && !aIsSuccesiveRepresentation)
																itsSelRowMap
																		.put(aMbyZ,
																				new Integer(
																						itsInformationTableDataVector
																								.size() - 1));

															itsInformationTableDataVector
																	.add(aTempData);
															itsFragNameTypeMap
																	.put(aFrgName,
																			aAnnoFragType[i]);
															// itsMbyZChargeStateFragNameMap is keyed by m/z
															// times charge. Each name is stored at most once per
															// key. The remove followed by put keeps the same
															// list object under the same key.
															if (itsMbyZChargeStateFragNameMap
																	.containsKey(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState))) {
																List aExistingList = (List) itsMbyZChargeStateFragNameMap
																		.get(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																if (!aExistingList
																		.contains(aFrgName))
																	aExistingList
																			.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.remove(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aNewList);
															}

															// itsTempMbyZChargeStateListMap gathers the distinct
															// charge states seen for each raw m/z.
															if (itsTempMbyZChargeStateListMap
																	.containsKey(aMbyZ)) {
																List aExistingList = (List) itsTempMbyZChargeStateListMap
																		.get(aMbyZ);
																if (!aExistingList
																		.contains(new Integer(
																				aChargeState)))
																	aExistingList
																			.add(new Integer(
																					aChargeState));
																itsTempMbyZChargeStateListMap
																		.remove(aMbyZ);
																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(new Integer(
																				aChargeState));

																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aNewList);
															}
														}
														String aMonomer = ((GlycosidicFragmentInfo) aFragObjList
																.get(j))
																.getMonomerLoss();
														String aBranchLossStr = ((GlycosidicFragmentInfo) aFragObjList
																.get(j)).getBranchLoss();
														if (aBranchLossStr != null
																&& (aBranchLossStr != "" && !aBranchLossStr.equals("-1"))) {
															StringTokenizer aStr = new StringTokenizer(
																	aBranchLossStr,
																	",");
															while (aStr
																	.hasMoreTokens()) {
																String aToken = aStr
																		.nextToken();
																int aIntValue = Integer
																		.parseInt(aToken);
																aMonomer = aMonomer
																		+ ", "
																		+ getUnicodeValue(aIntValue);
															}
														}

														aMatchedMonomerLossList.add(aMonomer);
														List aTempList = new ArrayList();
														if (itsAnnoData
																.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
															aTempList
																	.add(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState));
														else
															aTempList.add(aMbyZ);

														aTempList
																.add(aMatchedIntensity);
														aMatchedList
																.add(aTempList);
													}
												}
											}
										}
									}
								} else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo && itsIsGalmetiaFragSel) {
									GlycosidicGlycosidicFragmentInfo aGGFragObj = (GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j);
									String aFrgName = aGGFragObj.getFragmentName();
									if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++) {
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFrgName
													.indexOf(aSelectedGalmetia) != -1) {
												isExist = true;
												break;
											}
										}
										if (!isExist)
											continue;
									} else {
										if (aFrgName.indexOf(itsSelectedGalmetiaId) == -1)
											continue;
									}
									if (aFrgName
											.indexOf('-') != -1
											&& itsAnnoData
													.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
										continue;
									if (itsSelFragNameList.isEmpty()
											|| itsSelFragNameList
													.contains("<html>"
															+ aFrgName)) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat
												.format(itsIntensityList.get(aCounter))));
										if (aFilteredMZMap
												.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap
													.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1))
													.doubleValue() != aMatchedIntensity
													.doubleValue()
													|| ((Double) aMbyZIntLst
															.get(0))
															.doubleValue() != aMbyZ
															.doubleValue())
												continue;
										}
										int[] aAnnoFragType = itsAnnoData
												.getSelectedFragmentTypeIndex();

										int aGGLeftClvgeType = aGGFragObj
												.getLeftFragmentClvgeType();
										int aGGRightClvgeType = aGGFragObj
												.getRightFragmentClvgeType();

										// Double cleavages match whenever the unordered pair of
										// left and right cleavage types matches, so (14, 11) and
										// (11, 14) count the same.
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
											case 5:
												if (((aGGLeftClvgeType == 14 && aGGRightClvgeType == 11) || (aGGLeftClvgeType == 11 && aGGRightClvgeType == 14)))
													aStatus = true;
												break;
											case 6:
												if (((aGGLeftClvgeType == 12 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 12)))
													aStatus = true;
												break;
											case 7:
												if (((aGGLeftClvgeType == 14 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 14)))
													aStatus = true;
												break;
											case 8:
												if (((aGGLeftClvgeType == 11 && aGGRightClvgeType == 13) || (aGGLeftClvgeType == 13 && aGGRightClvgeType == 11)))
													aStatus = true;
												break;
											case 9:
												if (((aGGLeftClvgeType == 12 && aGGRightClvgeType == 14) || (aGGLeftClvgeType == 14 && aGGRightClvgeType == 12)))
													aStatus = true;
												break;
											case 11:
												if (((aGGLeftClvgeType == 13 && aGGRightClvgeType == 13)))
													aStatus = true;
												break;
											case 12:
												if (((aGGLeftClvgeType == 14 && aGGRightClvgeType == 14)))
													aStatus = true;
												break;
											default:
												break;
											}
											if (aStatus) {
												if (itsMSAnnotationPanel.getFragChargeState().get(aFrgName + aMbyZ + aAdductString) != null) {

													int aChargeState = ((Integer) itsMSAnnotationPanel
															.getFragChargeState()
															.get(aFrgName
																	+ Utility.getNineDigitDecimalFormattedValue(aMbyZ
																			.doubleValue())
																	+ aAdductString))
															.intValue();
													boolean aIsInRange = false;
													aIsInRange = true;
													if (aIsInRange) {
														itsMatchedMbyZList
																.add(aMbyZ);
														itsTempSelMbyZList
																.add(itsFormat
																		.format(aMbyZ));
														itsChargeStateList
																.add(new Integer(
																		aChargeState));
														aMatchedFragNameList
																.add(aFrgName);
														aMatchedFragNameType.put(
																aFrgName, GLY_FRAG);

														boolean aIstoBeAdded = true;

														if (aIstoBeAdded) {
															itsIsGlyGly = true;
															Vector aTempData = new Vector();
															aTempData
																	.add(aMbyZ);
															aTempData
																	.add(aMatchedIntensity);
															aTempData
																	.add("<html>"
																			+ aFrgName);
															aTempData
																	.add(itsMSAnnotationPanel
																			.getFragChargeState()
																			.get(aFrgName
																					+ Utility
																							.getNineDigitDecimalFormattedValue(aMbyZ
																									.doubleValue())
																					+ aAdductString));
															if (itsMSAnnotationPanel
																	.getIsUserDefinedAdductSelected())
																aTempData
																		.add(aAdductString);
															Boolean aBoolVal = new Boolean(false);
															if (((!aIsSuccesiveRepresentation && (itsInformationTableDataVector
																	.isEmpty() || aPrevMbyZVal
																	.doubleValue() != aMbyZ
																	.doubleValue())) || aIsSuccesiveRepresentation)) {
																aPrevMbyZVal = aMbyZ;
																aBoolVal = new Boolean(true);
															}
															aTempData
																	.add(aBoolVal);
															if (aBoolVal && !aIsSuccesiveRepresentation)
																itsSelRowMap
																		.put(aMbyZ,
																				new Integer(
																						itsInformationTableDataVector
																								.size() - 1));
															itsInformationTableDataVector
																	.add(aTempData);
															itsFragNameTypeMap
																	.put(aFrgName,
																			aAnnoFragType[i]);
															if (itsMbyZChargeStateFragNameMap
																	.containsKey(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState))) {
																List aExistingList = (List) itsMbyZChargeStateFragNameMap
																		.get(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																if (!aExistingList
																		.contains(aFrgName))
																	aExistingList
																			.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.remove(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aNewList);
															}

															if (itsTempMbyZChargeStateListMap
																	.containsKey(aMbyZ)) {
																List aExistingList = (List) itsTempMbyZChargeStateListMap
																		.get(aMbyZ);
																if (!aExistingList
																		.contains(new Integer(
																				aChargeState)))
																	aExistingList
																			.add(new Integer(
																					aChargeState));
																itsTempMbyZChargeStateListMap
																		.remove(aMbyZ);
																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(new Integer(
																				aChargeState));

																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aNewList);
															}
														}
														List aTempList = new ArrayList();
														if (itsAnnoData
																.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
															aTempList
																	.add(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState));
														else
															aTempList.add(aMbyZ);

														aTempList
																.add(aMatchedIntensity);
														aMatchedList
																.add(aTempList);
													}
												}
											}
										}
									}

								}
								if (aFragObjList.get(j) instanceof NTerminalFragmentInfo
										&& itsIsNTerminalSel) {
									NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo) aFragObjList
											.get(j);
									String aFrgName = aNTerminalFragInfoObj
											.getFragmentName();
									if (itsSelFragNameList.isEmpty()
											|| itsSelFragNameList
													.contains("<html>"
															+ aFrgName)) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat
												.format(itsIntensityList.get(aCounter))));

										if (aFilteredMZMap
												.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap
													.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1))
													.doubleValue() != aMatchedIntensity
													.doubleValue()
													|| ((Double) aMbyZIntLst
															.get(0))
															.doubleValue() != aMbyZ
															.doubleValue())
												continue;
										}
										int aFragType = aNTerminalFragInfoObj
												.getClvgeType();

										int[] aAnnoFragType = itsAnnoData
												.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {

											// The parent type also accepts its ammonia-loss type
											// (47) and its water-loss type (44), but only when the
											// matching loss checkbox is ticked.
											case 41:
												if ((aFragType == 41) || (aFragType == 47) || (aFragType == 44)) {
													if (aFragType == 47 && !itsIsLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 44 && !itsIsLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 42:
												if ((aFragType == 42) || (aFragType == 48) || (aFragType == 45)) {
													if (aFragType == 48 && !itsIsLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 45 && !itsIsLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 43:
												if (aFragType == 43)
													aStatus = true;
												break;
											case 44:
												if (aFragType == 44)
													aStatus = true;
												break;
											case 45:
												if (aFragType == 45)
													aStatus = true;
												break;
											case 47:
												if (aFragType == 47)
													aStatus = true;
												break;
											case 48:
												if (aFragType == 48)
													aStatus = true;
												break;
											default:
												break;
											}
											if (aStatus) {
												int aChargeState = -1;
												// Peptide fragment keys insert " (Pep)" between the
												// name and the m/z, so they are kept apart from
												// galmetia fragments that share a name.
												if (itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
														+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
														+ aAdductString) != null) {
													aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
															+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
															+ aAdductString))
															.intValue();
													boolean aIsInRange = false;
													if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
														if (itsIsRefPeakChkBoxSel) {
															if (((aMbyZ
																	.doubleValue() * aChargeState) >= aMZFromRange)
																	&& ((aMbyZ
																			.doubleValue() * aChargeState) <= aMZToRange)) {
																aIsInRange = true;
															} else {
																aIsInRange = false;
															}
														} else {
															aIsInRange = true;
														}
													} else {
														aIsInRange = true;
													}
													if (aIsInRange) {
														boolean aIstoBeAdded = true;
														boolean aIsToBeAddedInTable = false;
														if (aIstoBeAdded) {
															int aLevel = 0;
															boolean aChkBoxVal = true;
															// The fragment level is the text from character 6 up
															// to "</sub>". This assumes the name starts with a
															// fixed six-character prefix, for example "b<sub>"
															// in "b<sub>12</sub>", which gives level 12. A name
															// without "</sub>" makes substring or parseInt
															// throw.
															String aLevelStr = aFrgName
																	.substring(
																			6,
																			aFrgName
																					.indexOf("</sub>"));
															aLevel = Integer
																	.parseInt(aLevelStr);
															// Water/ammonia loss ions go into the table only when their reference peak is not already listed
															if (aFragType != 47 && aFragType != 44
																	&& aFragType != 48 && aFragType != 45) {
																aIsToBeAddedInTable = true;
															} else if (aFragType == 44 || aFragType == 45) {
																// The reference-peak name is the part of the
																// fragment name before "<sup>", so the parent ion is
																// found by stripping the loss superscript.
																String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>"));
																if (!aFilteredMZMap.containsKey(aRefPeakStr)) {
																	aIsToBeAddedInTable = true;
																}
															} else if (aFragType == 47 || aFragType == 48) {
																String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>"));
																// Replacing '*' with 'o' turns an ammonia-loss name
																// into the matching water-loss name. This lets the
																// code check whether the water-loss sibling is
																// already in the filtered map.
																String aWaterLossStr = aFrgName.replace('*', 'o');
																// When no N-terminal level has been recorded yet,
																// the decision is based only on the filtered map.
																// Once levels exist, an ammonia loss at a known
																// level is added unchecked only if neither parent
																// type 41 nor 42 was recorded at that level.
																if (!itsAddedNTermLvlFragNameMap.isEmpty()) {
																	if (!itsAddedNTermLvlFragNameMap.containsKey(new Integer(aLevel))) {
																		if (!aFilteredMZMap.containsKey(aRefPeakStr) && !aFilteredMZMap.containsKey(aWaterLossStr)) {
																			aIsToBeAddedInTable = true;
																		}
																	} else {
																		List aFragTypeList = (ArrayList) itsAddedNTermLvlFragNameMap.get(new Integer(aLevel));
																		// The parent types at this level are missing, so the
																		// loss row is added. Its checkbox starts cleared,
																		// which keeps the level out of itsFragLevelSelList.
																		if (!aFragTypeList.contains(new Integer(41)) && !aFragTypeList.contains(new Integer(42))) {
																			aIsToBeAddedInTable = true;
																			aChkBoxVal = false;
																		}
																	}
																} else {
																	// A parent ion already in the filtered map
																	// suppresses the row. Otherwise the row's checkbox
																	// is cleared if the water-loss sibling is already
																	// present, so that the same level is not selected
																	// twice.
																	if (aFilteredMZMap.containsKey(aRefPeakStr)) {
																		aIsToBeAddedInTable = false;
																	} else {
																		aIsToBeAddedInTable = true;
																		if (!aFilteredMZMap.containsKey(aWaterLossStr)) {
																			aChkBoxVal = true;
																		} else {
																			aChkBoxVal = false;
																		}
																	}
																}
															}

															if (aIsToBeAddedInTable) {
																if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
																	itsMatchedMbyZList.add(new Double(aMbyZ.doubleValue() * aChargeState));
																	itsTempSelMbyZList.add(new Double(itsFormat.format(aMbyZ.doubleValue() * aChargeState)));
																} else {
																	itsMatchedMbyZList.add(aMbyZ);
																	itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
																}
																itsChargeStateList.add(new Integer(aChargeState));
																aMatchedFragNameList.add(aFrgName);
																Vector aTempData = new Vector();
																aTempData.add(aMbyZ);
																aTempData.add(aMatchedIntensity);
																aTempData.add("<html>" + aFrgName);
																aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
																		+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
																		+ aAdductString));
																if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
																	aTempData.add(aAdductString);
																Boolean aBoolVal = new Boolean(false);
																if (!aIsSuccesiveRepresentation) {
																	if ((itsInformationTableDataVector.isEmpty() || (aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue()))) {
																		aBoolVal = new Boolean(true);
																		aPrevMbyZVal = aMbyZ;
																	}
																	aTempData.add(aBoolVal);
																	if (aBoolVal && !aIsSuccesiveRepresentation) {
																		itsSelRowMap.put(aMbyZ, new Integer(itsInformationTableDataVector.size() - 1));
																	}
																} else {
																	aTempData.add(aChkBoxVal);
																}
																// In the sequence view every row with a set checkbox
																// marks its level as selected. In the other views
																// only the first row of a new m/z with a set
																// checkbox does. itsFragLevelSelList can therefore
																// hold repeated levels.
																if (aChkBoxVal && aIsSuccesiveRepresentation) {
																	itsFragLevelSelList.add(new Integer(aLevel));
																} else if (aChkBoxVal && !aIsSuccesiveRepresentation && aBoolVal) {
																	itsFragLevelSelList.add(new Integer(aLevel));
																}
																itsInformationTableDataVector.add(aTempData);
																// Records which fragment types have been tabulated
																// at each N-terminal level. Later ammonia-loss ions
																// at the same level consult this map, so the order
																// in which peaks are visited affects which rows
																// appear.
																if (itsAddedNTermLvlFragNameMap.containsKey(new Integer(aLevel))) {
																	List aExistingList = (ArrayList) itsAddedNTermLvlFragNameMap.get(new Integer(aLevel));
																	aExistingList.add(new Integer(aFragType));
																	itsAddedNTermLvlFragNameMap.remove(new Integer(aLevel));
																	itsAddedNTermLvlFragNameMap.put(new Integer(aLevel), aExistingList);
																} else {
																	List aNewList = new ArrayList();
																	aNewList.add(new Integer(aFragType));
																	itsAddedNTermLvlFragNameMap.put(new Integer(aLevel), aNewList);
																}
															} else {
																// Loss peaks with no table row are still collected
																// so that they are plotted. In the sequence view the
																// value is scaled by charge so it matches the other
																// x values.
																if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
																	itsToBeCompulsarilyAddedMZList.add(new Double(aMbyZ.doubleValue() * aChargeState));
																} else {
																	itsToBeCompulsarilyAddedMZList.add(aMbyZ);
																}
															}
															String aFragNameWithPep = aFrgName + " (Pep)";
															itsFragNameTypeMap.put(aFragNameWithPep, aFragType);
															if (itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue() * aChargeState))) {
																List aExistingList = (List) itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue() * aChargeState));
																if (!aExistingList.contains(aFrgName))
																	aExistingList.add(aFrgName);
																itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue() * aChargeState));
																itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue() * aChargeState), aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList.add(aFrgName);
																itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue() * aChargeState), aNewList);
															}
															if (itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
																List aExistingList = (List) itsTempMbyZChargeStateListMap.get(aMbyZ);
																if (!aExistingList.contains(new Integer(aChargeState)))
																	aExistingList.add(new Integer(aChargeState));
																itsTempMbyZChargeStateListMap.remove(aMbyZ);
																itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList.add(new Integer(aChargeState));
																itsTempMbyZChargeStateListMap.put(aMbyZ, aNewList);
															}
														}
														// Amino acid loss text is recorded for every
														// tabulated fragment, and for parent types 41, 42
														// and 43 even when they have no row.
														if (aIsToBeAddedInTable || (!aIsToBeAddedInTable && (aFragType == 41 || aFragType == 42 || aFragType == 43))) {
															String aAminoAcidLoss = aNTerminalFragInfoObj.getAminoAcidLoss();
															aMatchedMonomerLossList.add(aAminoAcidLoss);
														}
														List aTempList = new ArrayList();
														if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
															aTempList.add(new Double(aMbyZ.doubleValue() * aChargeState));
														else
															aTempList.add(aMbyZ);
														aTempList.add(aMatchedIntensity);
														aMatchedList.add(aTempList);
														// Loss ions without a table row add their [m/z,
														// intensity] pair here too. It is merged back into
														// the plotted points after de-duplication.
														if (!aIsToBeAddedInTable && aIstoBeAdded && (aFragType == 47 || aFragType == 44 || aFragType == 48 || aFragType == 45)) {
															itsToBeCompulsarilyAddedMZIntensityList.add(aTempList);
														}
													}
												}
											}
										}
									}
								}

								if (aFragObjList.get(j) instanceof CTerminalFragmentInfo && !itsIsNTerminalSel) {
									CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo) aFragObjList
											.get(j);
									String aFrgName = aCTerminalFragInfoObj
											.getFragmentName();
									if (itsSelFragNameList.isEmpty()
											|| itsSelFragNameList
													.contains("<html>"
															+ aFrgName)) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat
												.format(itsIntensityList.get(aCounter))));

										if (aFilteredMZMap
												.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap
													.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1))
													.doubleValue() != aMatchedIntensity
													.doubleValue()
													|| ((Double) aMbyZIntLst
															.get(0))
															.doubleValue() != aMbyZ
															.doubleValue())
												continue;
										}
										int aFragType = aCTerminalFragInfoObj
												.getClvgeType();

										int[] aAnnoFragType = itsAnnoData
												.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {

											case 51:
												if (aFragType == 51)
													aStatus = true;
												break;
											case 52:
												if ((aFragType == 52) || (aFragType == 58) || (aFragType == 55)) {
													if (aFragType == 58 && !itsIsLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 55 && !itsIsLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 53:
												if (aFragType == 53)
													aStatus = true;
												break;
											case 55:
												if (aFragType == 55)
													aStatus = true;
												break;
											case 58:
												if (aFragType == 58)
													aStatus = true;
												break;
											default:
												break;
											}
											if (aStatus) {
												int aChargeState = -1;
												if (itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
														+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
														+ aAdductString) != null) {
													aChargeState = ((Integer) itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
															+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
															+ aAdductString))
															.intValue();
													boolean aIsInRange = false;
													if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
														if (itsIsRefPeakChkBoxSel) {
															if (((aMbyZ
																	.doubleValue() * aChargeState) >= aMZFromRange) && ((aMbyZ
																	.doubleValue() * aChargeState) <= aMZToRange)) {
																aIsInRange = true;
															} else {
																aIsInRange = false;
															}
														} else {
															aIsInRange = true;
														}
													} else {
														aIsInRange = true;
													}

													if (aIsInRange) {
														boolean aIstoBeAdded = true;
														boolean aIsToBeAddedInTable = false;

														if (aIstoBeAdded) {
															int aLevel = 0;
															boolean aChkBoxVal = true;
															String aLevelStr = aFrgName
																	.substring(
																			6,
																			aFrgName
																					.indexOf("</sub>"));
															aLevel = Integer
																	.parseInt(aLevelStr);
															// On the C-terminal side only types 55 and 58 are
															// loss ions. Every other type always gets a table
															// row.
															if (aFragType != 58 && aFragType != 55) {
																aIsToBeAddedInTable = true;
															} else {
																if (aFragType == 55) {
																	String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>"));
																	if (!aFilteredMZMap.containsKey(aRefPeakStr)) {
																		aIsToBeAddedInTable = true;
																	}
																} else if (aFragType == 58) {
																	String aRefPeakStr = aFrgName.substring(0, aFrgName.indexOf("<sup>"));
																	String aWaterLossStr = aFrgName.replace('*', 'o');
																	if (!itsAddedCTermLvlFragNameMap.isEmpty()) {
																		if (!itsAddedCTermLvlFragNameMap.containsKey(new Integer(aLevel))) {
																			if (!aFilteredMZMap.containsKey(aRefPeakStr) && !aFilteredMZMap.containsKey(aWaterLossStr)) {
																				aIsToBeAddedInTable = true;
																			}
																		} else {
																			List aFragTypeList = (ArrayList) itsAddedCTermLvlFragNameMap.get(new Integer(aLevel));
																			// At a level that is already recorded, an ammonia
																			// loss is added with its checkbox cleared unless
																			// parent type 52 was tabulated at that level.
																			if (!aFragTypeList.contains(new Integer(52))) {
																				aIsToBeAddedInTable = true;
																				aChkBoxVal = false;
																			}
																		}
																	} else {
																		if (aFilteredMZMap.containsKey(aRefPeakStr)) {
																			aIsToBeAddedInTable = false;
																		} else {
																			aIsToBeAddedInTable = true;
																			if (!aFilteredMZMap.containsKey(aWaterLossStr)) {
																				aChkBoxVal = true;
																			} else {
																				aChkBoxVal = false;
																			}
																		}
																	}
																}
															}

															if (aIsToBeAddedInTable) {
																if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
																	itsMatchedMbyZList.add(new Double(aMbyZ.doubleValue() * aChargeState));
																	itsTempSelMbyZList.add(new Double(itsFormat.format(aMbyZ.doubleValue() * aChargeState)));
																} else {
																	itsMatchedMbyZList.add(aMbyZ);
																	itsTempSelMbyZList.add(itsFormat.format(aMbyZ));
																}
																itsChargeStateList.add(new Integer(aChargeState));
																aMatchedFragNameList.add(aFrgName);
																Vector aTempData = new Vector();
																aTempData.add(aMbyZ);
																aTempData.add(aMatchedIntensity);
																aTempData.add("<html>" + aFrgName);
																aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(aFrgName + " (Pep)"
																		+ Utility.getNineDigitDecimalFormattedValue(aMbyZ.doubleValue())
																		+ aAdductString));
																if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
																	aTempData.add(aAdductString);
																Boolean aBoolVal = new Boolean(false);
																if (!aIsSuccesiveRepresentation) {
																	if ((itsInformationTableDataVector.isEmpty() || (aPrevMbyZVal.doubleValue() != aMbyZ.doubleValue()))) {
																		aBoolVal = new Boolean(true);
																		aPrevMbyZVal = aMbyZ;
																	}
																	aTempData.add(aBoolVal);
																	if (aBoolVal && !aIsSuccesiveRepresentation) {
																		itsSelRowMap.put(aMbyZ, new Integer(itsInformationTableDataVector.size() - 1));
																	}
																} else {
																	aTempData.add(aChkBoxVal);
																}
																if (aChkBoxVal && aIsSuccesiveRepresentation) {
																	itsFragLevelSelList.add(new Integer(aLevel));
																} else if (aChkBoxVal && !aIsSuccesiveRepresentation && aBoolVal) {
																	itsFragLevelSelList.add(new Integer(aLevel));
																}
																itsInformationTableDataVector.add(aTempData);
																// C-terminal levels are tracked separately from
																// N-terminal ones, so the same level number on each
																// terminus is handled independently.
																if (itsAddedCTermLvlFragNameMap.containsKey(new Integer(aLevel))) {
																	List aExistingList = (ArrayList) itsAddedCTermLvlFragNameMap.get(new Integer(aLevel));
																	aExistingList.add(new Integer(aFragType));
																	itsAddedCTermLvlFragNameMap.remove(new Integer(aLevel));
																	itsAddedCTermLvlFragNameMap.put(new Integer(aLevel), aExistingList);
																} else {
																	List aNewList = new ArrayList();
																	aNewList.add(new Integer(aFragType));
																	itsAddedCTermLvlFragNameMap.put(new Integer(aLevel), aNewList);
																}

															} else {
																if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
																	itsToBeCompulsarilyAddedMZList.add(new Double(aMbyZ.doubleValue() * aChargeState));
																} else {
																	itsToBeCompulsarilyAddedMZList.add(aMbyZ);
																}
															}
															String aFragNameWithPep = aFrgName + " (Pep)";
															itsFragNameTypeMap.put(aFragNameWithPep, aFragType);
															if (itsMbyZChargeStateFragNameMap.containsKey(new Double(aMbyZ.doubleValue() * aChargeState))) {
																List aExistingList = (List) itsMbyZChargeStateFragNameMap.get(new Double(aMbyZ.doubleValue() * aChargeState));
																if (!aExistingList.contains(aFrgName))
																	aExistingList.add(aFrgName);
																itsMbyZChargeStateFragNameMap.remove(new Double(aMbyZ.doubleValue() * aChargeState));
																itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue() * aChargeState), aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList.add(aFrgName);
																itsMbyZChargeStateFragNameMap.put(new Double(aMbyZ.doubleValue() * aChargeState), aNewList);
															}
															if (itsTempMbyZChargeStateListMap.containsKey(aMbyZ)) {
																List aExistingList = (List) itsTempMbyZChargeStateListMap.get(aMbyZ);
																if (!aExistingList.contains(new Integer(aChargeState)))
																	aExistingList.add(new Integer(aChargeState));
																itsTempMbyZChargeStateListMap.remove(aMbyZ);
																itsTempMbyZChargeStateListMap.put(aMbyZ, aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList.add(new Integer(aChargeState));
																itsTempMbyZChargeStateListMap.put(aMbyZ, aNewList);
															}

														}
														// Amino acid loss is recorded for tabulated rows and
														// for parent types 51, 52 and 53.
														if (aIsToBeAddedInTable || (!aIsToBeAddedInTable && (aFragType == 51 || aFragType == 52 || aFragType == 53))) {
															String aAminoAcidLoss = aCTerminalFragInfoObj.getAminoAcidLoss();
															aMatchedMonomerLossList.add(aAminoAcidLoss);
														}

														List aTempList = new ArrayList();
														if (itsAnnoData
																.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
															aTempList.add(new Double(aMbyZ.doubleValue() * aChargeState));
														else
															aTempList.add(aMbyZ);

														aTempList.add(aMatchedIntensity);
														aMatchedList.add(aTempList);
														// Untabulated C-terminal loss ions are plotted
														// through the compulsory list.
														if (!aIsToBeAddedInTable && aIstoBeAdded && (aFragType == 58 || aFragType == 55)) {
															itsToBeCompulsarilyAddedMZIntensityList.add(aTempList);
														}

													}
												}
											}
										}
									}

								}
								if (aObj instanceof Vector) {
									String aMonomerLoss = "";
									// A Vector fragment row holds monomer, branch loss and ammonia
									// loss at positions 6, 7 and 8 only when it has nine entries.
									// Shorter rows get an empty loss string.
									if (((Vector) aObj).size() == 9) {
										String aMonomer = ((Vector) aObj).get(6).toString().trim();
										String aBranchLossStr = ((Vector) aObj).get(7).toString().trim();
										String aAmmoniaLossStr = ((Vector) aObj).get(8).toString().trim();
										if (aBranchLossStr != null && (aBranchLossStr != "" && !aBranchLossStr.equals("-1"))) {
											// Branch loss is a comma-separated list of integers.
											// Each one is appended as its Unicode label. A
											// non-numeric token throws NumberFormatException.
											StringTokenizer aStr = new StringTokenizer(aBranchLossStr, ",");
											while (aStr.hasMoreTokens()) {
												String aToken = aStr.nextToken();
												int aIntValue = Integer.parseInt(aToken);
												aMonomer = aMonomer + ", " + getUnicodeValue(aIntValue);
											}
										}
										aMonomerLoss = aMonomer + "/" + aAmmoniaLossStr;
									}
									String aFrgName = ((Vector) aObj).get(1)
											.toString().trim();
									String aSelectedGalmetia = "";
									boolean isExist = false;
									for (int i = 0; i < itsSelectedGalmetiaIdArrForGPFrag.length; i++) {
										aSelectedGalmetia = itsSelectedGalmetiaIdArrForGPFrag[i];
										if (aFrgName.indexOf(aSelectedGalmetia) != -1) {
											isExist = true;
											break;
										}
									}
									if (isExist
											&& (itsSelFragNameList.isEmpty() || itsSelFragNameList
													.contains("<html>"
															+ aFrgName))) {
										Double aMatchedIntensity = round(new Double(itsDecimalFormat.format(itsIntensityList.get(aCounter))));
										if (aFilteredMZMap.containsKey(aFrgName)) {
											List aMbyZIntLst = (List) aFilteredMZMap.get(aFrgName);
											if (((Double) aMbyZIntLst.get(1)).doubleValue() != aMatchedIntensity.doubleValue() || ((Double) aMbyZIntLst.get(0)).doubleValue() != aMbyZ.doubleValue())
												continue;
										}
										// Position 5 of the Vector row is the numeric fragment
										// type, and position 1 is its name.
										int aFragType = Integer.parseInt(((Vector) aObj).get(5).toString().trim());
										int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
										for (int i = 0; i < aAnnoFragType.length; i++) {
											boolean aStatus = false;
											switch (aAnnoFragType[i]) {
											case 60:
												// The glycopeptide parent types accept their ammonia
												// and water loss variants only when the glycopeptide
												// loss checkboxes are ticked.
												if (aFragType == 60 || aFragType == 85 || aFragType == 84) {
													if (aFragType == 85 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 84 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 61:
												if (aFragType == 61 || aFragType == 87 || aFragType == 86) {
													if (aFragType == 87 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 86 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 62:
												if (aFragType == 62)
													aStatus = true;
												break;
											case 63:
												if (aFragType == 63)
													aStatus = true;
												break;
											case 64:
												if (aFragType == 64 || aFragType == 89 || aFragType == 88) {
													if (aFragType == 89 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 88 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 65:
												if (aFragType == 65)
													aStatus = true;
												break;
											case 66:
												if (aFragType == 66 || aFragType == 91 || aFragType == 90) {
													if (aFragType == 91 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 90 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 67:
												if (aFragType == 67 || aFragType == 93 || aFragType == 92) {
													if (aFragType == 93 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 92 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 68:
												if (aFragType == 68)
													aStatus = true;
												break;
											case 69:
												if (aFragType == 69)
													aStatus = true;
												break;
											case 70:
												if (aFragType == 70 || aFragType == 95 || aFragType == 94) {
													if (aFragType == 95 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 94 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 71:
												if (aFragType == 71)
													aStatus = true;
												break;
											case 72:
												if (aFragType == 72 || aFragType == 97 || aFragType == 96) {
													if (aFragType == 97 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 96 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 73:
												if (aFragType == 73 || aFragType == 99 || aFragType == 98) {
													if (aFragType == 99 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 98 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 74:
												if (aFragType == 73)
													aStatus = true;
												break;
											case 75:
												if (aFragType == 75)
													aStatus = true;
												break;
											case 76:
												if (aFragType == 76 || aFragType == 101 || aFragType == 100) {
													if (aFragType == 101 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 100 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 77:
												if (aFragType == 77)
													aStatus = true;
												break;
											case 78:
												if (aFragType == 78 || aFragType == 103 || aFragType == 102) {
													if (aFragType == 103 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 102 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 79:
												if (aFragType == 79 || aFragType == 105 || aFragType == 104) {
													if (aFragType == 105 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 104 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 80:
												if (aFragType == 79)
													aStatus = true;
												break;
											case 81:
												if (aFragType == 81)
													aStatus = true;
												break;
											case 82:
												if (aFragType == 82 || aFragType == 107 || aFragType == 106) {
													if (aFragType == 107 && !itsIsGlycoPepLossOfAmmoniaChkBoxSel)
														aStatus = false;
													else if (aFragType == 106 && !itsIsGlycoPepLossOfWaterChkBoxSel)
														aStatus = false;
													else
														aStatus = true;
												}
												break;
											case 83:
												if (aFragType == 83)
													aStatus = true;
												break;
											default:
												break;
											}
											if (aStatus) {
												if (itsMSAnnotationPanel.getFragChargeState()
														.get(aFrgName
																+ Utility
																		.getNineDigitDecimalFormattedValue(aMbyZ
																				.doubleValue())
																+ aAdductString) != null) {
													int aChargeState = ((Integer) itsMSAnnotationPanel
															.getFragChargeState()
															.get(aFrgName
																	+ Utility
																			.getNineDigitDecimalFormattedValue(aMbyZ
																					.doubleValue())
																	+ aAdductString))
															.intValue();
													boolean aIsInRange = false;
													aIsInRange = true;
													if (aIsInRange) {
														itsMatchedMbyZList
																.add(aMbyZ);
														itsTempSelMbyZList
																.add(itsFormat
																		.format(aMbyZ));
														itsChargeStateList
																.add(new Integer(
																		aChargeState));
														aMatchedFragNameList
																.add(aFrgName);
														aMatchedMonomerLossList
																.add(aMonomerLoss);
														aMatchedFragNameType
																.put(aFrgName, GLY_FRAG);
														boolean aIstoBeAdded = true;
														if (aIstoBeAdded) {
															Vector aTempData = new Vector();
															aTempData
																	.add(aMbyZ);
															aTempData
																	.add(aMatchedIntensity);
															aTempData
																	.add("<html>"
																			+ aFrgName);
															aTempData
																	.add(itsMSAnnotationPanel
																			.getFragChargeState()
																			.get(aFrgName
																					+ Utility
																							.getNineDigitDecimalFormattedValue(aMbyZ
																									.doubleValue())
																					+ aAdductString));
															if (itsMSAnnotationPanel
																	.getIsUserDefinedAdductSelected())
																aTempData
																		.add(aAdductString);
															Boolean aBoolVal = new Boolean(
																	false);
															if (((!aIsSuccesiveRepresentation && (itsInformationTableDataVector
																	.isEmpty() || aPrevMbyZVal
																	.doubleValue() != aMbyZ
																	.doubleValue())) || aIsSuccesiveRepresentation)) {
																aPrevMbyZVal = aMbyZ;
																aBoolVal = new Boolean(true);
															}
															aTempData
																	.add(aBoolVal);
															if (aBoolVal && !aIsSuccesiveRepresentation)
																itsSelRowMap.put(aMbyZ, new Integer(itsInformationTableDataVector.size() - 1));
															itsInformationTableDataVector
																	.add(aTempData);
															itsFragNameTypeMap
																	.put(aFrgName,
																			aFragType);
															if (itsMbyZChargeStateFragNameMap
																	.containsKey(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState))) {
																List aExistingList = (List) itsMbyZChargeStateFragNameMap
																		.get(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																if (!aExistingList
																		.contains(aFrgName))
																	aExistingList
																			.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.remove(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState));
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(aFrgName);
																itsMbyZChargeStateFragNameMap
																		.put(new Double(
																				aMbyZ
																						.doubleValue()
																						* aChargeState),
																				aNewList);
															}

															if (itsTempMbyZChargeStateListMap
																	.containsKey(aMbyZ)) {
																List aExistingList = (List) itsTempMbyZChargeStateListMap
																		.get(aMbyZ);
																if (!aExistingList
																		.contains(new Integer(
																				aChargeState)))
																	aExistingList
																			.add(new Integer(
																					aChargeState));
																itsTempMbyZChargeStateListMap
																		.remove(aMbyZ);
																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aExistingList);
															} else {
																List aNewList = new ArrayList();
																aNewList
																		.add(new Integer(
																				aChargeState));

																itsTempMbyZChargeStateListMap
																		.put(
																				aMbyZ,
																				aNewList);
															}
														}
														List aTempList = new ArrayList();
														if (itsAnnoData
																.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
															aTempList
																	.add(new Double(
																			aMbyZ
																					.doubleValue()
																					* aChargeState));
														else
															aTempList
																	.add(aMbyZ);

														aTempList
																.add(aMatchedIntensity);
														aMatchedList
																.add(aTempList);
													}
												}
											}
										}
									}
								}
							}
						}

					} else {
						// A peak with no fragments is collected as unmatched only when unmatched
						// plotting is on.
						if (aFragObjList == null
								&& itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
							aUnMatchedMbyZList.add(aMbyZ);
							Double aMatchedIntensity = round(new Double(itsDecimalFormat
									.format(itsIntensityList.get(aCounter))));
							List aTempList = new ArrayList();
							aTempList.add(aMbyZ);
							aTempList.add(aMatchedIntensity);
							aUnmatchedList.add(aTempList);
						}
					}
				}
			}
		}
		Collections.sort(aUnMatchedMbyZList);
		boolean isPecarsonIonAdded = false;
		itsMarkerArray = new FragmentMarker[0];
		if (itsMatchedMbyZList.size() > 0) {
			if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				// In the sequence view the parent ion m/z is scaled by the search charge to give
				// the precursor point. For example, 800.4 at charge 2 gives 1600.8. It is plotted
				// with zero intensity.
				itsOrgPeakMbyZValue = round(new Double(itsMSAnnotationPanel.getFragmentInfoDetail().getParentIonM_Z()));
				itsPeakMbyZValue = round(new Double(itsOrgPeakMbyZValue.doubleValue() * itsSearchParamChargeState));
				Double aMatchedIntensity = new Double(itsDecimalFormat.format(0.0));
				if (!itsIsUpdateBttnClicked) {
					isPecarsonIonAdded = true;
				}
				// After an update the precursor is kept only if it lies within the upper m/z
				// bound.
				if (aMZToRange >= itsPeakMbyZValue && aIntensityRange >= aMatchedIntensity) {
					isPecarsonIonAdded = true;
				}
				if (isPecarsonIonAdded) {
					List aTempList = new ArrayList();
					if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						Double aPeakIntoChargeVal = itsPeakMbyZValue;
						itsMatchedMbyZList.add(aPeakIntoChargeVal);
						itsChargeStateList.add(new Integer(itsSearchParamChargeState));
						aTempList.add(aPeakIntoChargeVal);
					} else {
						itsMatchedMbyZList.add(itsPeakMbyZValue);
						itsChargeStateList.add(new Integer(1));
					}
					aTempList.add(aMatchedIntensity);
					aMatchedList.add(aTempList);
				}
			}
			isErrorFragmentAnnotation = false;
			if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				// The sequence view uses a minimum m/z spacing of 57 when laying out monomer-loss
				// markers.
				MIN_MZ_DIFF = 57;
				addMonomerLoss(itsMatchedMbyZList, aMatchedFragNameList,
						aMatchedMonomerLossList, isPecarsonIonAdded);
			} else {
				addCartoons(itsMatchedMbyZList, aMatchedFragNameList,
						isPecarsonIonAdded);
			}
			// If annotation fails, the precursor entry appended last is removed from both lists,
			// and all markers are dropped.
			if (isErrorFragmentAnnotation) {

				if (isPecarsonIonAdded) {
					itsMatchedMbyZList
							.remove(itsMatchedMbyZList.size() - 1);
					aMatchedList.remove(aMatchedList.size() - 1);
					isPecarsonIonAdded = false;
				}
				itsMarkerArray = new FragmentMarker[0];
			}

			// The precursor is also removed when no core was added. Both removals rely on the
			// precursor being the last element of each list.
			if (!isCoreAdded && isPecarsonIonAdded) {
				itsMatchedMbyZList.remove(itsMatchedMbyZList.size() - 1);
				aMatchedList.remove(aMatchedList.size() - 1);
				isPecarsonIonAdded = false;
			}
		}

		itsMZList = new ArrayList();
		if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
			itsMZList.addAll(itsMatchedMbyZList);
			itsMZList.addAll(aUnMatchedMbyZList);
		}
		// The first matched list is kept as the original reference and is never overwritten
		// afterwards.
		if (itsOrgMatchedMbyZList == null)
			itsOrgMatchedMbyZList = new ArrayList(itsMatchedMbyZList);

		// A water or ammonia loss ion can be pushed into the compulsory lists once for every
		// adduct and every selected fragment type. Passing the lists through a HashSet removes
		// those duplicates, but it also loses their order. Order is restored by the sorts that
		// follow.
		Set aTempSet = new HashSet(itsToBeCompulsarilyAddedMZList);
		itsToBeCompulsarilyAddedMZList = new ArrayList(aTempSet);

		aTempSet = new HashSet(itsToBeCompulsarilyAddedMZIntensityList);
		itsToBeCompulsarilyAddedMZIntensityList = new ArrayList(aTempSet);

		filterCompulsoryList(itsToBeCompulsarilyAddedMZList, itsMbyZFragMap);

		ChartData aData = new ChartData();
		List aTempCompulsarilyAddedMZIntensityList = new ArrayList();
		List aTempToBeCompulsarilyAddedMZList = new ArrayList();

		// With no upper bound set, the plot window spans from the smallest matched or compulsory
		// value to the largest matched value.
		if (aMZToRange == 0 && !itsMatchedMbyZList.isEmpty()) {
			List aTemp_List = new ArrayList(itsMatchedMbyZList);
			aTemp_List.addAll(itsToBeCompulsarilyAddedMZList);
			aMZFromRange = ((Double) Collections.min(aTemp_List)).doubleValue();
			aMZToRange = ((Double) Collections
					.max(itsMatchedMbyZList)).doubleValue();
		}

		// Both compulsory lists are sorted by m/z so that an index in the m/z list lines up with
		// the matching [m/z, intensity] pair in the intensity list. The lookup by indexOf further
		// down depends on this alignment.
		Collections.sort(itsToBeCompulsarilyAddedMZIntensityList, new CompareMZ());
		Collections.sort(itsToBeCompulsarilyAddedMZList);

		if (!itsIsGalmetiaFragSel) {
			Iterator aFilteredMapMZKeySetIt = itsMZFragListMap.keySet().iterator();
			while (aFilteredMapMZKeySetIt.hasNext()) {
				Double aNewTempMZ = (Double) aFilteredMapMZKeySetIt.next();
				// Each key of itsMZFragListMap is looked up in the sorted compulsory m/z list. The
				// index found is then used to pick the intensity pair at the same position in the
				// sorted compulsory intensity list.
				int aIndex = itsToBeCompulsarilyAddedMZList.indexOf(aNewTempMZ);
				List aNewList = (List) itsToBeCompulsarilyAddedMZIntensityList.get(aIndex);
				Double aTempMZ = (Double) aNewList.get(0);
				// In peptide-only mode, compulsory loss peaks are kept only when they lie inside
				// the plotted m/z window. The pair and the m/z value are checked separately, and
				// each is added only once.
				if (aTempMZ >= aMZFromRange && aTempMZ <= aMZToRange && !aTempCompulsarilyAddedMZIntensityList.contains(aNewList)) {
					aTempCompulsarilyAddedMZIntensityList.add(aNewList);
				}
				if (aNewTempMZ >= aMZFromRange && aNewTempMZ <= aMZToRange && !aTempToBeCompulsarilyAddedMZList.contains(aNewTempMZ)) {
					aTempToBeCompulsarilyAddedMZList.add(aNewTempMZ);
				}
			}
		} else {
			aTempCompulsarilyAddedMZIntensityList.addAll(itsToBeCompulsarilyAddedMZIntensityList);
			aTempToBeCompulsarilyAddedMZList.addAll(itsToBeCompulsarilyAddedMZList);
		}
		aMatchedList.addAll(aTempCompulsarilyAddedMZIntensityList);
		Collections.sort(aMatchedList, new CompareMZ());
		itsMatchedMbyZList.addAll(aTempToBeCompulsarilyAddedMZList);

		// The TreeSet removes duplicate m/z values and sorts them.
		Set aSet = new TreeSet(itsMatchedMbyZList);
		itsMatchedMbyZList = new ArrayList(aSet);

		Collections.sort(itsMatchedMbyZList);

		Collections.sort(itsMZList);
		aData.setDataSet(createXYDataset(aMatchedList, aUnmatchedList));

		Map aToolTipMap = new HashMap();

		if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
			ArrayList aUnmatchedLst = (ArrayList) addFragmentNames(
					aUnMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("UNMATCHED_TITLE"),
					aUnmatchedLst);

			ArrayList aMatchedLst = (ArrayList) addFragmentNames(
					itsMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		} else {
			ArrayList aMatchedLst = (ArrayList) addFragmentNames(
					itsMatchedMbyZList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		}
		aData.setToolTipMap(aToolTipMap);

		// The table model is rebuilt only for fragment-type updates that do not come from the SG
		// progress. The Adduct column is present only when a user-defined adduct is selected,
		// which matches the row layout.
		if (itsFragmentInformationTableView.getGlycosidicTable() != null
				&& itsIsToUpdateFragType && !itsFromSGProgress) {
			GlycosidicModel aTempGlycosidicModel = new GlycosidicModel();
			aTempGlycosidicModel.setDataVector(itsInformationTableDataVector);
			Vector aColumnNameVector = new Vector();
			aColumnNameVector.add("m/z");
			aColumnNameVector.add("Intensity");
			aColumnNameVector.add("Fragments");
			aColumnNameVector.add("Charge State");
			if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
				aColumnNameVector.add(MenuBundle
						.getValue("MS_ANNOTATION_ADDUCT_COL"));
			aColumnNameVector.add("Select");
			aTempGlycosidicModel.setColumnIdentifiers(aColumnNameVector);
			itsFragmentInformationTableView.setNewModel(aTempGlycosidicModel);

			// Views other than the sequence view reset the ranges and widen the cartoon panel to
			// the total cartoon width.
			if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				resetMZAndIntensityRange();
				itsCartoonChartPanel.setPreferredSize(new Dimension(
						itsTotalCartoonWidth, itsCartoonChartPanel.getHeight()));
				itsCartoonChartPanel.revalidate();
			}
		}
		return aData;
	}

}

package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.FragmentMarker;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.awt.Font;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.jfree.chart.ChartColor;

public class GPQCFragmentChartDialog extends PAbstractDlg {

	private TopFrame itsTopFrame;

	private ArrayList itsMZList = null;

	private MSAnnotationPanel itsMSAnnotationPanel = null;

	private List itsMatchedMbyZList;

	FragmentMarker itsMarkerArray[] = new FragmentMarker[0];

	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();

	private boolean isCoreAdded = false;

	private boolean itsIsGalmetiaFragSel = true;

	private boolean itsIsNTerminalSel = true;

	private boolean itsIsCTerminalSel = true;

	private boolean itsIsLossOfAmmoniaChkBoxSel;

	private boolean itsIsLossOfWaterChkBoxSel;


	private String itsSelectedGalmetiaId = "";

	private boolean isGPQCSearch = false;

	/**
	 * Finding Monomer Loss of each level
	 **/

	private Map findMonomerLoss(

			Map theLevelMap, List theFragNameList,

			List theMonomerLossList, List theMbyZList) {

		Map aMonomerLossIndexValueMap = new LinkedHashMap();

		List aMbyzList = new ArrayList(theMbyZList);

		Collections.sort(aMbyzList);

		List aTempSortingIndexList = new ArrayList();

		for (int i = 0; i < aMbyzList.size(); i++) {

			// indexOf returns the first match, so when the same m/z value appears more than once
			// in theMbyZList, every copy maps to the index of its first occurrence.
			int aIndex = theMbyZList.indexOf(aMbyzList.get(i));

			aTempSortingIndexList.add(new Integer(aIndex));

		}

		String[] aGalmetiaIDArr = itsMSAnnotationPanel.getGalmetiaIDArray();

		int aI = -1;

		String aGalmetiaIndexStr = "";

		if (aGalmetiaIDArr != null && aGalmetiaIDArr.length > 0)

		{

			for (int i = 0; i < aGalmetiaIDArr.length; i++) {

				if (itsSelectedGalmetiaId.equals(aGalmetiaIDArr[i])) {

					aI = i;

				}

			}

			if (aI > -1) {

				if (aI == 0) {

					aGalmetiaIndexStr = "G" + (aI + 2);

				} else {

					aGalmetiaIndexStr = "G" + aI;

				}

			}

		}

		FragmentInfoDetail aFragmentDetail = null;

		if (aI > -1) {

			aFragmentDetail = itsMSAnnotationPanel.getFragmentInfoDetailArray()[aI];

		}

		Vector aFragVector = null;

		// aFragmentDetail is null whenever the selected galmetia id is not found in the panel's id
		// array, so this line needs a matching id in that array.
		aFragVector = new Vector(aFragmentDetail.itsGlycosidicDrawingVector);

		// Only one terminal vector is ever appended: with the N-terminal option selected the
		// C-terminal fragments are left out, even when the C-terminal option is also set.
		if (this.itsIsNTerminalSel) {

			aFragVector.addAll(itsMSAnnotationPanel.getNTerminalVector());

		} else if (itsIsCTerminalSel) {

			aFragVector.addAll(itsMSAnnotationPanel.getCTerminalVector());

		}

		// The vector is walked in reverse, so the losses gathered in aPreMonomerLoss and in the
		// terminal prefix strings come from entries later in the original order, and they attach
		// to the next listed fragment that is reached.
		Collections.reverse(aFragVector);

		Map aMonomerLossMap = new HashMap();

		Iterator aIterator = theLevelMap.entrySet().iterator();

		String aPreMonomerLoss = "";

		String aNTerPreMonomerLoss = "";

		List aNTerAddedFragLevelList = new ArrayList();

		String aCTerPreMonomerLoss = "";

		List aCTerAddedFragLevelList = new ArrayList();

		while (aIterator.hasNext()) {

			// A new index map is made for every level, and it is never returned, so only the
			// per-level monomer lists in aMonomerLossMap leave this method.
			aMonomerLossIndexValueMap = new LinkedHashMap();

			Map.Entry aEntry = (Map.Entry) aIterator.next();

			// level keys are expected to be numeric
			Integer.parseInt(aEntry.getKey().toString());

			List aFragmentNameList = (List) aEntry.getValue();

			List aMonomerList = new ArrayList();

			int aLastGlyMonosIndex = -1;

			int aSelFragType = 0;

			for (int i = 0; i < aFragVector.size(); i++) {

				if (aFragVector.get(i) instanceof GlycosidicFragmentInfo

						&& itsIsGalmetiaFragSel) {

					GlycosidicFragmentInfo aGFragInfoObj = (GlycosidicFragmentInfo) aFragVector

							.get(i);

					String aFragNameInfo = aGFragInfoObj.getFragmentName();

					int aFragType = aGFragInfoObj.getClvgeType();

					// A glycosidic fragment passes only when its cleavage type matches one of the
					// selected annotation type indexes (1→14, 2→11, 3→12, 4→13); any other
					// selection leaves aStatus false.
					int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();

					boolean aStatus = false;

					for (int j = 0; j < aAnnoFragType.length; j++) {

						switch (aAnnoFragType[j]) {

							case 1:

								if (aFragType == 14) {

									aStatus = true;

								}

								break;

							case 2:

								if (aFragType == 11) {

									aStatus = true;

								}

								break;

							case 3:

								if (aFragType == 12) {

									aStatus = true;

								}

								break;

							case 4:

								if (aFragType == 13) {

									aStatus = true;

								}

								break;

							default:

								break;

						}

					}

					String aMonomerLossStr = "";

					// A fragment at this level that is not in the level's own name list is not
					// shown. Its loss, plus any branch losses, is carried forward in
					// aPreMonomerLoss as a comma-separated prefix for the next shown fragment.
					if (aStatus

							&& !aFragmentNameList.contains(aFragNameInfo)

							&& String.valueOf(

									getUnicodeIndexValue(aFragNameInfo))

									.equals(aEntry.getKey())) {

						if (aPreMonomerLoss.length() != 0) {

							aPreMonomerLoss = aPreMonomerLoss + ", ";

						}

						aPreMonomerLoss

						= aPreMonomerLoss

						+ aGFragInfoObj.getMonomerLoss();

						String aBranchLossStr = aGFragInfoObj.getBranchLoss();

						// A branch loss of "-1" means none. Every other token must parse as an
						// int, or parseInt throws.
						if (aBranchLossStr != null && aBranchLossStr != ""

								&& !aBranchLossStr.equals("-1")) {

							StringTokenizer aStr

							= new StringTokenizer(aBranchLossStr, ",");

							while (aStr.hasMoreTokens()) {

								String aToken = aStr.nextToken();

								int aIntValue = Integer.parseInt(aToken);

								aPreMonomerLoss

								= aPreMonomerLoss

								+ ", " + getUnicodeValue(aIntValue);

							}

						}

					}

					else {

						if (aStatus

								&& String.valueOf(

										getUnicodeIndexValue(aFragNameInfo))

										.equals(aEntry.getKey())) {

							// indexOf gives -1 for a name not in theFragNameList, and the get that
							// follows then throws IndexOutOfBoundsException.
							int aIndex = theFragNameList.indexOf(aFragNameInfo);

							aSelFragType = aFragType;

							if (aPreMonomerLoss.length() != 0) {

								aPreMonomerLoss = aPreMonomerLoss + ", ";

							}

							aMonomerLossStr

							= aPreMonomerLoss

							+ theMonomerLossList.get(aIndex).toString();

							// The carried prefix is used up by the first shown fragment, so it
							// never repeats on later entries.
							aPreMonomerLoss = "";

							aMonomerList.add(aMonomerLossStr);

						}

					}

				}

				else {

					if (aFragVector.get(i) instanceof NTerminalFragmentInfo

							&& itsIsNTerminalSel) {

						NTerminalFragmentInfo aNTerminalFragInfoObj

						= (NTerminalFragmentInfo) aFragVector.get(i);

						String aFragNameInfo = aNTerminalFragInfoObj.getFragmentName();

						// The name must hold "</sub>", and its level number must start at
						// character 6; if not, substring or parseInt throws.
						String aLevelStr = aFragNameInfo.substring(6, aFragNameInfo.indexOf("</sub>"));

						int aLevel = Integer.parseInt(aLevelStr);

						int aFragType = aNTerminalFragInfoObj.getClvgeType();

						int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();

						boolean aStatus = false;

						for (int j = 0; j < aAnnoFragType.length; j++)

						{

							switch (aAnnoFragType[j]) {

								// Selecting 41 also accepts types 47 and 44, but only while the
								// ammonia-loss or water-loss check box is ticked. Selecting 47 or
								// 44 directly accepts them whatever the check boxes say.
								case 41:

									if (aFragType == 41 || aFragType == 47

											|| aFragType == 44)

									{

										if (aFragType == 47

												&& !itsIsLossOfAmmoniaChkBoxSel) {

											aStatus = false;

										} else if (aFragType == 44

												&& !itsIsLossOfWaterChkBoxSel) {

											aStatus = false;

										} else {

											aStatus = true;

										}

									}

									break;

								case 42:

									if (aFragType == 42 || aFragType == 48

											|| aFragType == 45)

									{

										if (aFragType == 48

												&& !itsIsLossOfAmmoniaChkBoxSel) {

											aStatus = false;

										} else if (aFragType == 45

												&& !itsIsLossOfWaterChkBoxSel) {

											aStatus = false;

										} else {

											aStatus = true;

										}

									}

									break;

								case 43:

									if (aFragType == 43) {

										aStatus = true;

									}

									break;

								case 44:

									if (aFragType == 44)

									{

										aStatus = true;

									}

									break;

								case 45:

									if (aFragType == 45)

									{

										aStatus = true;

									}

									break;

								case 47:

									if (aFragType == 47) {

										aStatus = true;

									}

									break;

								case 48:

									if (aFragType == 48)

									{

										aStatus = true;

									}

									break;

								default:

									break;

							}

						}

						String aMonomerLossStr = "";

						// A starred fragment is hidden when its 'o' variant or its unmarked base
						// name is listed at this level. An 'o' fragment is hidden when its base
						// name is listed. Only one form of the same ion is labelled.
						if (aFragNameInfo.indexOf('*') != -1) {

							if (aFragmentNameList.contains(aFragNameInfo.replace('*', 'o'))

									|| aFragmentNameList.contains(aFragNameInfo.substring(0, aFragNameInfo

											.indexOf("</sub>")))) {

								aStatus = false;

							}

						} else {

							if (aFragNameInfo.indexOf('o') != -1

									&& aFragmentNameList.contains(aFragNameInfo.substring(0, aFragNameInfo

											.indexOf("</sub>")))) {

								aStatus = false;

							}

						}

						if (

								aStatus

								&& !aFragmentNameList.contains(aFragNameInfo)

								&& String.valueOf(

										getUnicodeIndexValue(aFragNameInfo))

										.equals(aEntry.getKey())) {

							// aNTerAddedFragLevelList ensures each peptide level adds its
							// amino-acid loss only once, either to the carried prefix or to a
							// shown label.
							if (!aNTerAddedFragLevelList.contains(new Integer(aLevel))) {

								// The new loss is put in front of the earlier text, so the prefix
								// builds up in reverse walk order.
								aNTerPreMonomerLoss

								= aNTerminalFragInfoObj.getAminoAcidLoss()

								+ aNTerPreMonomerLoss;

								aNTerAddedFragLevelList.add(new Integer(aLevel));

							}

						}

						else {

							if (aStatus

									&& String.valueOf(

											getUnicodeIndexValue(aFragNameInfo))

											.equals(aEntry.getKey())) {

								int aIndex = theFragNameList.indexOf(aFragNameInfo);

								aSelFragType = aFragType;

								if (

										!aNTerAddedFragLevelList

										.contains(new Integer(aLevel))) {

									aMonomerLossStr

									= theMonomerLossList

									.get(aIndex).toString()

									+ aNTerPreMonomerLoss;

									aNTerAddedFragLevelList.add(new Integer(aLevel));

								} else {

									// When the level was already counted, the label holds only the
									// carried prefix, and that can be an empty string.
									aMonomerLossStr = aNTerPreMonomerLoss;

								}

								aNTerPreMonomerLoss = "";

								aMonomerList.add(aMonomerLossStr);

								// The key is the position of aIndex in m/z sort order. If aIndex
								// is -1 the key is -1, and equal m/z values share one key.
								aMonomerLossIndexValueMap.put(

										aTempSortingIndexList.indexOf(aIndex),

										aMonomerLossStr);

							}

						}

					}

					else {

						if (aFragVector.get(i) instanceof CTerminalFragmentInfo

								&& !itsIsNTerminalSel) {

							CTerminalFragmentInfo aCTerminalFragInfoObj

							= (CTerminalFragmentInfo) aFragVector.get(i);

							String aFragNameInfo = aCTerminalFragInfoObj.getFragmentName();

							String aLevelStr = aFragNameInfo.substring(6, aFragNameInfo.indexOf("</sub>"));

							int aLevel = Integer.parseInt(aLevelStr);

							int aFragType = aCTerminalFragInfoObj.getClvgeType();

							int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();

							boolean aStatus = false;

							for (int j = 0; j < aAnnoFragType.length; j++)

							{

								switch (aAnnoFragType[j]) {

									case 51:

										if (aFragType == 51)

										{

											aStatus = true;

										}

										break;

									case 52:

										if (aFragType == 52 || aFragType == 55

												|| aFragType == 58)

										{

											if (aFragType == 58

													&& !itsIsLossOfAmmoniaChkBoxSel) {

												aStatus = false;

											} else if (aFragType == 55

													&& !itsIsLossOfWaterChkBoxSel) {

												aStatus = false;

											} else {

												aStatus = true;

											}

										}

										break;

									case 53:

										if (aFragType == 53) {

											aStatus = true;

										}

										break;

									case 55:

										if (aFragType == 55)

										{

											aStatus = true;

										}

										break;

									case 58:

										if (aFragType == 58)

										{

											aStatus = true;

										}

										break;

									default:

										break;

								}

							}

							String aMonomerLossStr = "";

							boolean aIsToProceed = true;

							if (aFragNameInfo.indexOf('*') != -1) {

								if (aFragmentNameList.contains(aFragNameInfo.replace('*', 'o'))

										|| aFragmentNameList.contains(aFragNameInfo.substring(0, aFragNameInfo

												.indexOf("</sub>")))) {

									aStatus = false;

								}

							} else {

								if (aFragNameInfo.indexOf('o') != -1) {

									// For C-terminal 'o' fragments the base name ends at "<sup>",
									// not "</sub>", so the name must contain "<sup>".
									String aRefPeakStr = aFragNameInfo.substring(0, aFragNameInfo.indexOf("<sup>"));

									if (aFragmentNameList.contains(aRefPeakStr)) {

										aStatus = false;

									}

								}

							}

							if (

									aStatus

									&& !aFragmentNameList.contains(aFragNameInfo)

									&& String.valueOf(

											getUnicodeIndexValue(aFragNameInfo))

											.equals(aEntry.getKey())) {

								if (!aCTerAddedFragLevelList.contains(new Integer(aLevel))) {

									aCTerPreMonomerLoss

									= aCTerminalFragInfoObj.getAminoAcidLoss()

									+ aCTerPreMonomerLoss;

									aCTerAddedFragLevelList.add(new Integer(aLevel));

								}

							} else {

								if (aStatus

										&& String.valueOf(

												getUnicodeIndexValue(aFragNameInfo))

												.equals(aEntry.getKey())) {

									int aIndex = theFragNameList.indexOf(aFragNameInfo);

									aSelFragType = aFragType;

									if (!aCTerAddedFragLevelList

											.contains(new Integer(aLevel))) {

										aMonomerLossStr = theMonomerLossList

										.get(aIndex).toString()

										+ aCTerPreMonomerLoss;

										aCTerAddedFragLevelList.add(new Integer(aLevel));

									} else {

										aMonomerLossStr = aCTerPreMonomerLoss;

									}

									aCTerPreMonomerLoss = "";

									aMonomerList.add(aMonomerLossStr);

									aMonomerLossIndexValueMap.put(

											aTempSortingIndexList.indexOf(aIndex),

											aMonomerLossStr);

								}

							}

						}

					}

				}

			}

			// The list is put back into the original vector order after being built from the
			// reversed walk.
			Collections.reverse(aMonomerList);

			// In a glycopeptide or GPQC search, when the last shown fragment at level 1 has
			// glycosidic type 11 or 12, ", Peptide" is added to its label. This throws if
			// aMonomerList is empty.
			if ((itsTopFrame.getGalmetiaManager().isGlycoPepSearch()

					|| isGPQCSearch) && (new Integer(aEntry.getKey()

							.toString())).intValue() == 1

					&& (aSelFragType == 11 || aSelFragType == 12)) {

				String aLossStr = aMonomerList.get(aMonomerList.size() - 1)

				.toString() + ", Peptide";

				aMonomerList.remove(aMonomerList.size() - 1);

				aMonomerList.add(aLossStr);

			}

			aMonomerLossMap.put(aEntry.getKey() + "", aMonomerList);

		}

		return aMonomerLossMap;

	}

	/**
	 * Builds the fragment markers of each level together with their Monomer Loss
	 **/

	private void addMonomerLoss(List theMbyZList, List theFragNameList,

			List theMonomerLossList, boolean isPecarsonIonAdded) {

		Map aLevelMap = findTotalLevel(theFragNameList, false);

		int aCounter = 0;

		Iterator aIterator = aLevelMap.entrySet().iterator();

		Map aMarkerMap = new TreeMap();

		Map aMonomerLossMap = findMonomerLoss(aLevelMap, theFragNameList, theMonomerLossList, theMbyZList);

		boolean isChangeFont = false;

		while (aIterator.hasNext()) {

			Map.Entry aEntry = (Map.Entry) aIterator.next();

			List aList = (List) aEntry.getValue();

			List aMbyZList = new ArrayList();

			List aMonomerList = new ArrayList();

			for (int i = 0; i < aList.size(); i++) {

				String aCoreFragName = aList.get(i).toString();

				int aIndex = theFragNameList.indexOf(aCoreFragName);

				aMbyZList.add(theMbyZList.get(aIndex));

				aMonomerList = (List) aMonomerLossMap.get(aEntry.getKey());

			}

			FragmentMarker aMarker = new FragmentMarker();

			// Level keys are compared as strings: only "0" and "1" count as the core levels.
			if ((aEntry.getKey().equals("1") || aEntry.getKey().equals("0"))

					&& isPecarsonIonAdded) {

				isCoreAdded = true;

				// The last m/z in the input list is taken to be the precursor ion, and it is added
				// to the core marker.
				aMbyZList.add(theMbyZList.get(theMbyZList.size() - 1));

				aMarker.setPecarsonIonTitle("PI");

			} else {

				if (aEntry.getKey().equals("1") || aEntry.getKey().equals("0")) {

					isCoreAdded = true;

				} else {

					aMarker.setPecarsonIonTitle("");

				}

				// When no precursor is added, the last loss label is dropped so the labels stay in
				// step with the m/z values. This throws on an empty list, and it also changes the
				// list held in aMonomerLossMap.
				aMonomerList.remove(aMonomerList.size() - 1);

			}

			Collections.reverse(aMbyZList);

			Collections.reverse(aMonomerList);

			Map aChargeStateMap = new HashMap();

			int aStart = 1;

			// The first reversed m/z value is skipped unless the level holds every fragment or
			// only one value.
			if (theFragNameList.size() == aMbyZList.size()

					|| aMbyZList.size() == 1) {

				aStart = 0;

			}

			// j walks theFragNameList from its end while i walks the reversed m/z list, and it
			// steps once per m/z value, not per adduct.
			for (int i = aStart, j = theFragNameList.size() - 1; i < aMbyZList

					.size(); i++) {

				for (int aI = 0; aI < itsMSAnnotationPanel.getAdductDataList()

						.size(); aI++) {

					AdductData aAdductData

					= (AdductData) itsMSAnnotationPanel.getAdductDataList()

					.get(aI);

					String aAdductString = "";

					if (aAdductData.isUserDefAdductCombination()) {

						aAdductString = aAdductData.getAdductName();

					} else {

						aAdductString = aAdductData.getAdductName();

					}

					double aFormattedMbyZ

					= Utility

					.getNineDigitDecimalFormattedValue

					((Double) aMbyZList.get(i));

					String aFragName = theFragNameList.get(j).toString();

					// The charge-state key joins the fragment name, the m/z rounded to nine
					// decimals and the adduct name. For example, "Y1" + 1234.5 + "Na" gives
					// "Y11234.5Na".
					if (itsMSAnnotationPanel.getFragChargeState().get(aFragName + aFormattedMbyZ

							+ aAdductString) != null) {

						aChargeStateMap.put(aFormattedMbyZ, itsMSAnnotationPanel

								.getFragChargeState()

								.get(aFragName + aFormattedMbyZ

										+ aAdductString));

					}

				}

				j--;

			}

			aMarker.setChargeStateMap(aChargeStateMap);

			aMarker.setMbyZList(aMbyZList);

			aMarker.setMbyZLabelsVisible(true);

			aMarker.setStruSeqList(aMonomerList);

			String aTitle = (String) aEntry.getKey();

			try {

				// A non-numeric key keeps its raw text as the title, because the parse exception
				// is ignored.
				int aNew = new Integer(aTitle);

				aTitle = getUnicodeValue(aNew);

			} catch (Exception e) {

			}

			aMarker.setLevelTitle(aTitle);

			double aDiff = 0;

			if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {

				// The list is expected to run from highest to lowest m/z. A span over 3000 after
				// rounding shrinks the label font of every marker to 8 points.
				aDiff = round(((Double) itsMZList.get(0)).doubleValue()) -

						round(((Double) itsMZList.get(itsMZList.size() - 1))

								.doubleValue());

			} else {

				aDiff = round(((Double) itsMatchedMbyZList.get(0)).

						doubleValue()) -

						round(((Double) itsMatchedMbyZList.get(

								itsMatchedMbyZList.size() - 1)).doubleValue());

			}

			if (aDiff > 3000) {

				isChangeFont = true;

			}

			// Markers are kept in a TreeMap keyed by title, so colours follow title order, and two
			// levels with the same title overwrite each other.
			aMarkerMap.put(aTitle, aMarker);

		}

		// The array is sized to the level count. A title clash leaves trailing nulls, and more
		// levels than the default paint array would overrun it.
		itsMarkerArray = new FragmentMarker[aLevelMap.size()];

		aIterator = aMarkerMap.entrySet().iterator();

		while (aIterator.hasNext()) {

			FragmentMarker aMarker

			= (FragmentMarker) ((Map.Entry) aIterator.next()).getValue();

			Paint aPaint = ChartColor

			.createDefaultPaintArray()[aCounter];

			aMarker.setPaint(aPaint);

			aMarker.setOutlinePaint(aPaint);

			if (isChangeFont) {

				Font aFont = new Font(aMarker.getOutlineLabelFont().getName(),

						aMarker.getOutlineLabelFont().getStyle(), 8);

				aMarker.setOutlineLabelFont(aFont);

			}

			itsMarkerArray[aCounter++] = aMarker;

		}

	}

}

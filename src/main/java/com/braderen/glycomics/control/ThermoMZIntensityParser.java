/*
 * Reads a peak-list text file in which each scan header line holds ';'-separated fields split on
 * ':' and is followed by lines of m/z, intensity and charge triples, ending at a blank line.
 * readFile walks the file once. It matches headers against the selected ScanData objects in order
 * and hands each matched scan's peaks to MSProfileModule.addMzIntensityData, collecting the
 * numbers of scans that fail or have no peaks. With the second constructor and monoisotopic
 * identification on, peaks of parent scans are kept as well, so that performCorrection can move a
 * child's precursor down to the first peak of its isotope cluster in the parent spectrum. parse
 * opens the profile details stream, runs readFile and then closes the stream.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * One instance serves one readFile pass; the error list and the tree list fill up during the pass
 * and are read by the caller afterwards.
 */
public class ThermoMZIntensityParser extends Parser
{

	/**
	 * Scan number of the selected scan awaited next; it is taken again from the selected list at
	 * the current counter on every header line.
	 */
	private int itsScanNo;
	/**
	 * Peak lists of the scan being read, filled in parallel so that index i in each list describes
	 * one peak; readFile replaces them on each header and sets them to null once a scan's peaks
	 * are handed on.
	 */
	private List itsMbyzList;
	private List itsIntensityList;
	private List itsProductIonChargeStateList;
	/**
	 * Own copy of the caller's selection; readFile can only match these scans in the order their
	 * headers appear in the file.
	 */
	private List itsSelectedScanDataObjList;
	private List itsErrorScanList;
	/**
	 * Scan numbers whose peaks must be kept as possible parents; read only when the monoisotopic
	 * option is on.
	 */
	private List itsParentScanNoList;
	/**
	 * Holds at most one profile number, the first one added in a run where no profile was loaded
	 * before; it stays null when no such run has happened.
	 */
	private List itsToBeAddedInTreeProfileNoList;
	private String itsSelFileName;
	private String itsRelIntensityOperator;
	private SGProgressBarDlg itsSGProgressBar;
	private MSProfileModule itsProfileModule;

	private Map  itsScanDataMap;
	private Map  itsChildAndParentScanNoMap;
	/**
	 * Maps a child scan number to the list of its parent scan numbers; readFile searches that list
	 * from its end.
	 */
	private Map  itsChildAndParentScanNoListMap;
	/**
	 * Peak container for the header being read, created when the header matches a selected scan or
	 * a parent scan.
	 */
	private LoadScanMZIntensityData itsLoadScanMZIntensityData = null;

	private boolean itsIsIdentifyMonoisotopicCheckBoxSelected = false;
	private boolean itsIsMZPrecisionRadioButtonSelected = false;
	private boolean itsIsToleranceRadioButtonSelected = false;

	/**
	 * True only with the second constructor; every parent, monoisotopic and relative-intensity
	 * step checks it first, so fields the first constructor leaves unset are not read.
	 */
	private boolean itsIsProfileCase = false;
	/**
	 * Used both to match the child precursor m/z to a parent peak and to accept a gap between
	 * isotope peaks.
	 */
	private double itsTolerance;
	private double itsRelIntensityValue;
	private boolean itsIsAnyProfileAlreadyLoaded;
	private boolean itsIsRelIntensityPercentCheck;
	/**
	 * Passed unchanged to addMzIntensityData; it stays 1 with the first constructor.
	 */
	private int itsSpectrumType = 1;

	/**
	 * Sets up a plain load with no parent tracking, no monoisotopic correction and no
	 * relative-intensity settings.
	 */
	public ThermoMZIntensityParser(List theSelectedScanDataObjList,
			Map theScanDataMap, String theSelFileName,
			SGProgressBarDlg theSGProgressBarDlg, MSProfileModule theProfileModule)
	{
		// The copy keeps later changes to the caller's list from shifting the counter-based
		// matching in readFile.
		this.itsSelectedScanDataObjList = new ArrayList(
		    theSelectedScanDataObjList.size());
		itsSelectedScanDataObjList.addAll(theSelectedScanDataObjList);
		this.itsSGProgressBar = theSGProgressBarDlg;
		this.itsScanDataMap = theScanDataMap;
		this.itsSelFileName = theSelFileName;
		this.itsProfileModule = theProfileModule;
		itsIsProfileCase = false;
		this.itsErrorScanList = new ArrayList();
	}

	/**
	 * Sets up a profile load. The relative-intensity settings are pushed to the profile module at
	 * the start of readFile, and the monoisotopic and tolerance flags decide whether precursor
	 * correction runs.
	 */
	public ThermoMZIntensityParser(List theSelectedScanDataObjList,
			Map theScanDataMap, String theSelFileName,
			SGProgressBarDlg theSGProgressBarDlg, MSProfileModule theProfileModule,
			List theParentScanNoList, Map theChildAndParentScanNoListMap,
			boolean theIsIdentifyMonoisotopicCheckBoxSelected,
			boolean theIsToleranceRadioButtonSelected, double theTolerance,
			boolean theIsAnyProfileAlreadyLoaded,
			boolean theIsRelIntensityPercentCheck, double theRelIntensityValue,
			String theRelIntensityOperator, int theSpectrumType)
	{
		this.itsSelectedScanDataObjList = new ArrayList(
		    theSelectedScanDataObjList.size());
		itsSelectedScanDataObjList.addAll(theSelectedScanDataObjList);
		this.itsSGProgressBar = theSGProgressBarDlg;
		this.itsScanDataMap = theScanDataMap;
		this.itsSelFileName = theSelFileName;
		this.itsProfileModule = theProfileModule;
		itsParentScanNoList = theParentScanNoList;
		itsChildAndParentScanNoListMap = theChildAndParentScanNoListMap;
		itsIsIdentifyMonoisotopicCheckBoxSelected = theIsIdentifyMonoisotopicCheckBoxSelected;
		itsIsToleranceRadioButtonSelected = theIsToleranceRadioButtonSelected;
		itsIsAnyProfileAlreadyLoaded = theIsAnyProfileAlreadyLoaded;
		itsTolerance = theTolerance;
		this.itsIsProfileCase = true;
		this.itsErrorScanList = new ArrayList();
		itsIsRelIntensityPercentCheck = theIsRelIntensityPercentCheck;
		itsRelIntensityValue = theRelIntensityValue;
		itsRelIntensityOperator = theRelIntensityOperator;
		itsSpectrumType = theSpectrumType;
	}

	/**
	 * Returns the same list object that readFile appends to, so it also holds scans rejected
	 * before a user stop or a read error.
	 */
	@Override
	public List parse(File theFile)
	{
		Utility.openProfileDetailsStream(itsSelFileName, 7);
		readFile(theFile.toString());
		Utility.closeProfileDetailsStream();
		return itsErrorScanList;
	}

	/**
	 * Reads headers and peak blocks in one pass. Stored parents must come before their children in
	 * the file, because a child's peaks are handed on as soon as its block ends.
	 */
	public void readFile(String theFilePath)
	{
		// Index of the awaited selected scan; it advances only on a match, so a selected scan
		// missing from the file leaves every later one unmatched.
		int aCounter = 0;
		int aTempScanNo = 0;
		// MS levels of the previous and the current header; comparing them decides whether a
		// parent extends the stored run at its level.
		int aPreviousMSLevel = -1;
		int aMSlevel = -1;
		int aChargeState = -1;
		Integer aParentScanNo = null;

		boolean aIsSelectedScan = false;
		boolean aIsNotSelectedParentScan = false;
		boolean aIsM0Located = false;
		// Parent scan number to its peak container, and MS level to the parents recorded at that
		// level; both exist only for this call.
		Map aParentScanNoDataObjectMap = new LinkedHashMap();
		Map aMSLevelParentScanNoListMap = new LinkedHashMap();
		itsMbyzList = new ArrayList();
		itsIntensityList = new ArrayList();
		itsProductIonChargeStateList = new ArrayList();
		LoadScanMZIntensityData aParentLoadScanMZIntensityData = null;
		List aParentMZList = null;
		List aParentIntensityList = null;
		List aIndexList = null;
		List aChildChargeList = null;
		List aTempScanNoList = null;
		List aCorrectedMZList = null;
		List aCorrectedIntensityList = null;
		double aTotalIntensityOfIsotopicCluster = 0.0;
		MonoisotopeCorrectionInfo aCorrectionInfoObject = null;
		int aSuccessfullyAddedProfileNo = -1;
		final int DEFAULT_CHARGE_STATE_MIN_VALUE = 1;
		final int DEFAULT_CHARGE_STATE_MAX_VALUE = 30;
		// The tree list is created only when no profile is loaded yet; otherwise it keeps its
		// earlier value.
		if (itsIsProfileCase && !itsIsAnyProfileAlreadyLoaded)
		{
			itsToBeAddedInTreeProfileNoList = new ArrayList();
		}
		if (itsIsProfileCase)
		{
			itsProfileModule.setRelIntensityPercentCheck(itsIsRelIntensityPercentCheck);
			itsProfileModule.setRelIntensity(itsRelIntensityValue);
			itsProfileModule.setRelIntensityOperator(itsRelIntensityOperator);
		}

		try
		{
			FileReader aFileReader = new FileReader(theFilePath);
			BufferedReader aBuffer = new BufferedReader(aFileReader);

			String aNextLine = null;
			String aStr = null;
			String aStr1 = null;
			String aScanNo = null;
			ScanData aScanData = null;
			StringTokenizer aStrTokenizer = null;
			StringTokenizer aStrTokenizer1 = null;
			StringTokenizer aStrTokenizerMByz = null;

			// Numbering state handed to addMzIntensityData and advanced after each successful add.
			// A file not yet known to the module (-1) gets the number after the last profile.
			int aLastProfileNo = itsProfileModule.lastProfileNo();
			int aMaxNodeNo = itsProfileModule.getMaxProfileNodeNo();
			int aLastFileNo = itsProfileModule.getFileNo(itsSelFileName, 7);
			if (aLastFileNo == -1)
			{
				aLastFileNo = aLastProfileNo + 1;
			}

			while ((aNextLine = aBuffer.readLine()) != null)
			{
				// Stops once every selected scan has been matched, even if more parent scans
				// follow.
				if (aCounter == itsSelectedScanDataObjList.size()) break;
				if (aNextLine.indexOf(MenuBundle.getValue("SCAN")) != -1)
				{
					this.itsMbyzList = new ArrayList();
					this.itsIntensityList = new ArrayList();
					this.itsProductIonChargeStateList = new ArrayList();

					// The awaited scan is fetched again for each header, so a header that does not
					// match keeps the same one.
					aScanData = (ScanData) itsSelectedScanDataObjList.get(aCounter);
					itsScanNo = aScanData.getScanNo();
					aStrTokenizer = new StringTokenizer(aNextLine, ";");
					aIsNotSelectedParentScan = false;
					aIsSelectedScan = false;
					while (true)
					{
						// All header fields have been read. Only a selected scan or a parent scan
						// has its peak block consumed here; lines without the scan label are
						// ignored by the outer loop.
						if (!aStrTokenizer.hasMoreTokens())
						{
							if (aIsSelectedScan || aIsNotSelectedParentScan)
							{
								if (aIsSelectedScan)
								{
									aCounter = aCounter + 1;
								}
								while (true)
								{
									aNextLine = aBuffer.readLine();
									// A blank line or the end of the file closes the peak list of the scan
									if (aNextLine != null && !aNextLine.trim().equals(""))
									{
										// A token count that is not a multiple of three throws,
										// and the outer catch then ends the whole read.
										aStrTokenizerMByz = new StringTokenizer(aNextLine);
										while (aStrTokenizerMByz.hasMoreTokens())
										{
											String aTempStr = aStrTokenizerMByz.nextToken();
											itsMbyzList.add(new Double(aTempStr));
											aTempStr = aStrTokenizerMByz.nextToken();
											itsIntensityList.add(new Double(aTempStr));
											aTempStr = aStrTokenizerMByz.nextToken();
											itsProductIonChargeStateList.add(new Integer(aTempStr));
										}
									}
									else
									{

										if (itsMbyzList.size() > 0 && itsIntensityList.size() > 0)
										{
											{
												itsLoadScanMZIntensityData.setMbyZList(itsMbyzList);
												itsLoadScanMZIntensityData.setIntensityList(itsIntensityList);
												itsLoadScanMZIntensityData
												    .setProductIonChargeStateList(itsProductIonChargeStateList);
											}
											// Remember parent scans; parents of an older MS level are dropped
											if (itsIsProfileCase && itsIsIdentifyMonoisotopicCheckBoxSelected
											    && itsParentScanNoList.contains(aTempScanNo))
											{
												try
												{
													// Same level as the previous header: the parent
													// joins that level's run. New level: parents stored
													// earlier at this level are dropped. For example,
													// parent 1 at level 1, child 2 at level 2, then
													// parent 5 at level 1 leaves only scan 5 stored for
													// level 1.
													if (aPreviousMSLevel == aMSlevel)
													{
														aTempScanNoList = (List) aMSLevelParentScanNoListMap
														    .get(aMSlevel);
														if (aTempScanNoList != null)
														{
															aTempScanNoList.add(new Integer(aTempScanNo));
														}
													}
													else
													{
														aTempScanNoList = (List) aMSLevelParentScanNoListMap
														    .get(aMSlevel);
														if (aTempScanNoList != null)
														{
															for (int i = 0; i < aTempScanNoList.size(); i++)
															{
																aParentScanNoDataObjectMap.remove(aTempScanNoList.get(i));
															}
														}
														aTempScanNoList = new ArrayList();
														aTempScanNoList.add(new Integer(aTempScanNo));
														aMSLevelParentScanNoListMap.put(new Integer(aMSlevel),
														    aTempScanNoList);
													}
												}
												catch (Exception theException)
												{
													theException.printStackTrace();
												}

												// Selected scans that are also listed as parents are
												// stored here too; the map keeps the container
												// reachable after the field is cleared below.
												aParentScanNoDataObjectMap.put(new Integer(aTempScanNo),
												    itsLoadScanMZIntensityData);
											}
											// Option 2 of the progress dialog stops the read. The
											// exception lands in the outer catch, so parse still
											// returns the errors gathered so far.
											if (itsSGProgressBar.getOption() == 2)
											{
												aBuffer.close();
												aFileReader.close();
												throw new Exception("Stopped by user");
											}

											aSuccessfullyAddedProfileNo = -1;

											if (aIsSelectedScan)
											{
												if (itsIsProfileCase && itsIsIdentifyMonoisotopicCheckBoxSelected)
												{
													try
													{
														double aChildPrecursorMZ = 0.0;
														int aIndex = 0;
														int aTempIndex = 0;
														aIsM0Located = false;

														// Parents are tried from the end of the child's
														// list. The first stored parent with a located peak
														// is used, and the loop then ends.
														List aParentScanNoList = (List) itsChildAndParentScanNoListMap
														    .get(new Integer(itsScanNo));
														if (aParentScanNoList != null)
														{
															for (int k = aParentScanNoList.size() - 1; k >= 0; k--)
															{
																aParentScanNo = (Integer) aParentScanNoList.get(k);
																aParentLoadScanMZIntensityData = (LoadScanMZIntensityData) aParentScanNoDataObjectMap
																    .get(aParentScanNo);
																aChildPrecursorMZ = aScanData.getPrecursorMZ();
																if (aParentLoadScanMZIntensityData != null
																    && aChildPrecursorMZ > 0)
																{

																	aParentMZList = aParentLoadScanMZIntensityData
																	    .getMbyZList();
																	aIndex = 0;
																	// A peak is located only in tolerance mode;
																	// otherwise aIsM0Located stays false and the
																	// precursor is left unchanged.
																	if (itsIsToleranceRadioButtonSelected)
																	{
																		// Find the parent peak closest to the child precursor m/z
																		for (aIndex = 0; aIndex < aParentMZList.size(); aIndex++)
																		{
																			double aMZDifference = Math.abs(((Double) aParentMZList
																			    .get(aIndex)).doubleValue()
																			    - aChildPrecursorMZ);
																			// Takes the first peak within tolerance, then moves
																			// right while peaks stay within it, keeping the
																			// nearest. With tolerance 0.02, child 500.51 and
																			// peaks 500.50 and 500.515, the differences are 0.01
																			// and then 0.005, so the index of 500.515 is kept.
																			double aMinMZDifference = aMZDifference;
																			if (aMZDifference <= itsTolerance)
																			{
																				aIsM0Located = true;
																				for (aTempIndex = aIndex + 1; aTempIndex < aParentMZList
																				    .size(); aTempIndex++)
																				{
																					aMZDifference = Math
																					    .abs(((Double) aParentMZList
																					        .get(aTempIndex)).doubleValue()
																					        - aChildPrecursorMZ);
																					if (aMZDifference <= itsTolerance)
																					{
																						if (aMZDifference < aMinMZDifference)
																						{
																							aMinMZDifference = aMZDifference;
																							aIndex = aTempIndex;
																						}
																					}
																					else
																					{
																						break;
																					}
																				} // for
																				break;
																			}// if
																		} // for
																	}// if

																	if (aIsM0Located)
																	{
																		// The list starts with the located index.
																		// performCorrection appends lower indices and
																		// inserts higher ones at the front, so the last
																		// entry is the lowest m/z of the cluster.
																		aIndexList = new ArrayList();
																		aIndexList.add(new Integer(aIndex));

																		aChildChargeList = aScanData
																		    .getChargeStateList();

																		// No charge states for the child: try the default range
																		if (aChildChargeList == null
																		    || aChildChargeList.size() == 0)
																		{
																			for (int i = DEFAULT_CHARGE_STATE_MIN_VALUE; i <= DEFAULT_CHARGE_STATE_MAX_VALUE; i++)
																			{
																				// The first charge from 1 to 30 that finds an
																				// isotope step is stored as the scan's only charge
																				// and as its default.
																				aChargeState = i;
																				if (performCorrection(aIndex,
																				    aChargeState, aParentMZList,
																				    aIndexList))
																				{
																					aChildChargeList = new ArrayList();
																					aChildChargeList.add(new Integer(
																					    aChargeState));

																					aScanData
																					    .setChargeStateList(aChildChargeList);
																					aScanData
																					    .setDefaultChargeState(aChargeState);

																					break;
																				}
																			}
																		}
																		else
																		{
																			// Listed charges are held as strings. A try that
																			// fails adds nothing to aIndexList, so the next
																			// charge starts again from the located peak alone.
																			for (int i = 0; i < aChildChargeList.size(); i++)
																			{
																				aChargeState = Integer
																				    .parseInt((String) aChildChargeList
																				        .get(i));
																				if (performCorrection(aIndex, aChargeState,
																				    aParentMZList, aIndexList))
																				{
																					aScanData
																					    .setDefaultChargeState(aChargeState);
																					break;
																				}
																			}
																		}
																		// The precursor moves to the lowest-index peak of
																		// the cluster; with no successful charge this is the
																		// located peak itself.
																		aScanData
																		    .setPrecursorMZ(((Double) aParentMZList
																		        .get(((Integer) aIndexList.get(aIndexList
																		            .size() - 1)).intValue()))
																		        .doubleValue());

																		aParentIntensityList = aParentLoadScanMZIntensityData
																		    .getIntensityList();
																		aScanData
																		    .setPrecursorIntensity(((Double) aParentIntensityList
																		        .get(((Integer) aIndexList.get(aIndexList
																		            .size() - 1)).intValue()))
																		        .doubleValue());

																		aCorrectedIntensityList = new ArrayList();
																		aCorrectedMZList = new ArrayList();
																		aTotalIntensityOfIsotopicCluster = 0.0;

																		// Walks aIndexList from its end, which gives
																		// ascending index order, and takes at most six
																		// peaks. For [3,2,1,0] the corrected m/z list holds
																		// peaks 0 to 3 and their summed intensity.
																		int aCount = 0;
																		for (int i = aIndexList.size() - 1; i >= 0
																		    && aCount < 6; aCount++, i--)
																		{
																			aCorrectedMZList
																			    .add(aParentMZList.get(((Integer) aIndexList
																			        .get(i)).intValue()));
																			aCorrectedIntensityList
																			    .add(aParentIntensityList.get(((Integer) aIndexList
																			        .get(i)).intValue()));
																			// Total Intensity of Selected Isotopic Cluster
																			aTotalIntensityOfIsotopicCluster = aTotalIntensityOfIsotopicCluster
																			    + ((Double) aParentIntensityList
																			        .get(((Integer) aIndexList
																			            .get(i)).intValue())).doubleValue();
																		}

																		aCorrectionInfoObject = new MonoisotopeCorrectionInfo();
																		aCorrectionInfoObject.setMByZList(aCorrectedMZList);
																		aCorrectionInfoObject
																		    .setIntensityList(aCorrectedIntensityList);
																		aCorrectionInfoObject
																		    .setTotalIntensityOfIsotopicCluster(aTotalIntensityOfIsotopicCluster);

																		break;
																	}// if Ends
																}// if
															} // for
														}// if
													}
													catch (Exception theException)
													{
														theException.printStackTrace();
													}
												}
												// Only selected scans are added. The call returns
												// the new profile number, or -1 when nothing was
												// added.
												aSuccessfullyAddedProfileNo = itsProfileModule.addMzIntensityData(
												    new Integer(itsScanNo), itsLoadScanMZIntensityData, itsScanDataMap,
												    itsSGProgressBar, itsSelFileName, 7,
												    itsSpectrumType, aLastProfileNo, aMaxNodeNo, aLastFileNo);
											}// End if(aIsSelectedScan)
											// The next header starts from fresh containers; a
											// stored parent container survives in the map.
											itsMbyzList = null;
											itsIntensityList = null;
											itsProductIonChargeStateList = null;
											itsLoadScanMZIntensityData = null;

											if (aSuccessfullyAddedProfileNo != -1)
											{
												aLastProfileNo = aSuccessfullyAddedProfileNo;
												aMaxNodeNo = aMaxNodeNo + 1;
											}

											// Error scan when adding it to the profile failed
											if (aSuccessfullyAddedProfileNo == -1 && !aIsNotSelectedParentScan)
											{
												itsErrorScanList.add(new Integer(itsScanNo));
											}
											else
											{
												// The correction info is stored under the new
												// profile number and then cleared, so it is not
												// attached to a later profile.
												if (itsIsProfileCase && itsIsIdentifyMonoisotopicCheckBoxSelected
												    && aIsSelectedScan && aCorrectionInfoObject != null)
												{
													try
													{
														itsProfileModule.addMonoisotopeCorrectionInfo(
														    aSuccessfullyAddedProfileNo, aCorrectionInfoObject);
														aCorrectionInfoObject = null;
													}
													catch (Exception theException)
													{
														theException.printStackTrace();
													}
												}

												// Only the first successful profile of a run that
												// started with nothing loaded is listed.
												if (itsIsProfileCase && !itsIsAnyProfileAlreadyLoaded
												    && itsToBeAddedInTreeProfileNoList.isEmpty()
												    && aSuccessfullyAddedProfileNo != -1)
												{ // add the profile no. of the node to be added in the tree
													itsToBeAddedInTreeProfileNoList.add(new Integer(
													    aSuccessfullyAddedProfileNo));
												}
												if (itsScanNo >= 0)
												{
													itsSGProgressBar.setMessage("Loading "
													    + itsSGProgressBar.getProgressBarValue() + " out of "
													    + itsSGProgressBar.getProgressBarMaxValue() + " scans...");
												}
											}
										}
										else
										{
											// A matched scan with no peaks takes one progress step
											// and is recorded as an error under the awaited scan
											// number.
											itsSGProgressBar.increasePRogressBarValue();
											itsErrorScanList.add(new Integer(itsScanNo));
										}
										break;
										// break loop to read next scan
									}
								}
								// Leaves the field loop after the peak block; the outer loop then
								// reads the next line.
								break;
							} // if


							break; // break loop to read next token i.e. later on
							// read next scan
						} // if(hasMoreToken)

						aStr = aStrTokenizer.nextToken();
						aStrTokenizer1 = new StringTokenizer(aStr, ":");

						while (aStrTokenizer1.hasMoreTokens())
						{
							aStr1 = aStrTokenizer1.nextToken();
							// The field labelled with the scan label gives the scan number. The
							// header is the selected scan when that number equals the awaited one;
							// otherwise it is a parent when the number is in the parent list.
							if (aStr1.trim().equalsIgnoreCase(MenuBundle.getValue("SCAN")))
							{
								aScanNo = aStrTokenizer1.nextToken().trim();
								aTempScanNo = Integer.parseInt(aScanNo);
								if (itsScanNo == aTempScanNo)
								{
									aIsSelectedScan = true;
									itsLoadScanMZIntensityData = new LoadScanMZIntensityData();
									itsLoadScanMZIntensityData.setScanNo(itsScanNo);

									continue;
								}
								else
								{
									if (itsIsProfileCase && itsIsIdentifyMonoisotopicCheckBoxSelected)
									{
										if (itsParentScanNoList.contains(aTempScanNo))
										{
											itsLoadScanMZIntensityData = new LoadScanMZIntensityData();
											itsLoadScanMZIntensityData.setScanNo(aTempScanNo);
											aIsNotSelectedParentScan = true;
											continue;
										}
									}
									aIsSelectedScan = false;
								}
							}
						}
						// This field is read before the peak block, so when the peaks are
						// processed, aMSlevel belongs to this header.
						if (itsIsProfileCase && itsIsIdentifyMonoisotopicCheckBoxSelected
						    && aStr.trim().startsWith(MenuBundle.getValue("THERMO_MSLEVEL")))
						{
							try
							{
								aStrTokenizer1 = new StringTokenizer(aStr, ":");
								while (aStrTokenizer1.hasMoreTokens())
								{
									// Tokens are taken as label/value pairs; an odd count throws
									// and is caught here, leaving any level already read in place.
									aStr1 = aStrTokenizer1.nextToken();
									aStr1 = aStrTokenizer1.nextToken();
									if (aStr1.trim().length() > 0)
									{
										aPreviousMSLevel = aMSlevel;
										aMSlevel = Integer.parseInt(aStr1.trim());
									}
								}
							}
							catch (Exception theException)
							{
								theException.printStackTrace();
							}
						}
					}
				}
			}

			aParentScanNoDataObjectMap = null;
			aMSLevelParentScanNoListMap = null;

			aBuffer.close();
			aFileReader.close();
			System.gc();

		}
		catch (FileNotFoundException theFileNotFoundException)
		{
			System.out.println("The file not found");
		}
		catch (Exception theException)
		{
			theException.printStackTrace();
		}
	}// readFile() End

	/**
	 * Returns null unless some readFile run in the profile case began with no profile loaded.
	 */
	public List getToBeAddedInTreeProfileNoList()
	{
		return itsToBeAddedInTreeProfileNoList;
	}

	/**
	 * Steps down from theIndex while the gap to the next lower peak matches 1.0033/charge within
	 * tolerance, appending each index. After at least one step it extends upward until the list
	 * holds six. For example, with charge 2, tolerance 0.01, peaks 500.0, 500.5, 501.0, 501.5 and
	 * theIndex 2, the list grows to [2,1,0] and then [3,2,1,0].
	 */
	public boolean performCorrection(int theIndex, int theChargeState, List theParentMZList,
	    List theIndexList)
	{

		// Gap sought between neighbouring peaks at this charge; charge 2 gives 0.50165.
		final double SUBTRACTION_FACTOR = (1.0033 / (double) theChargeState);
		boolean aIsCorrectionTakePlace = false;

		boolean aIsNextIterationRequired = true;
		double aTargetedMZ = 0.0;

		// Outside tolerance mode nothing is compared and false is returned.
		if (itsIsToleranceRadioButtonSelected)
		{

			while (true)
			{
				if (!aIsNextIterationRequired)
				{
					if (aIsCorrectionTakePlace)
					{
						// Extend the cluster upwards from its highest index, up to 6 peaks
						for (int i = theIndexList.size(); i < 6; i++)
						{
							// Each pass reads the current highest index from the front of the
							// list; when it is already the last peak, the pass adds nothing.
							theIndex = ((Integer) theIndexList.get(0)).intValue();
							if (theIndex + 1 < theParentMZList.size())
							{
								aTargetedMZ = Math.abs(((Double) theParentMZList.get(theIndex + 1))
								    .doubleValue()
								    - ((Double) theParentMZList.get(theIndex)).doubleValue());

								if (Math.abs(aTargetedMZ - SUBTRACTION_FACTOR) <= itsTolerance)
								{
									theIndexList.add(0, new Integer(theIndex + 1));
								}
								else
								{
									break;
								}
							}
						}
					}
					break;
				}
				aIsNextIterationRequired = false;

				// The downward walk has no length limit, so the list can exceed six; readFile then
				// keeps only the six lowest indices.
				int i = theIndex - 1;
				if (i >= 0)
				{
					aTargetedMZ = Math.abs(((Double) theParentMZList.get(i)).doubleValue()
					    - ((Double) theParentMZList.get(theIndex)).doubleValue());

					if (Math.abs(aTargetedMZ - SUBTRACTION_FACTOR) <= itsTolerance)
					{
						// theIndex now holds the index just stepped down to
						theIndexList.add(new Integer(i));
						theIndex = i;
						aIsCorrectionTakePlace = true;

						aIsNextIterationRequired = true;
					}
				}

			}
		}

		return aIsCorrectionTakePlace;
	}

	/**
	 * Returns null after readFile has handed on a scan's peaks, until the next header creates new
	 * lists.
	 */
	public List getMbyzList()
	{
		return this.itsMbyzList;
	}

	public List getIntensityList()
	{
		return this.itsIntensityList;
	}

	public List getChargeStateList()
	{
		return this.itsProductIonChargeStateList;
	}

	/**
	 * This variant does no parsing and always returns null.
	 */
	@Override
	public Object parse(File theFile, String theOutputPath)
	{
		return null;
	}

	public List getErrorScanList()
	{
		return itsErrorScanList;
	}

	/**
	 * Replaces the list that later readFile calls append to and that parse returns.
	 */
	public void setErrorScanList(List theErrorScanList)
	{
		this.itsErrorScanList = theErrorScanList;
	}
}

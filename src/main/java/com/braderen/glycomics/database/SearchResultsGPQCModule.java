package com.braderen.glycomics.database;

import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 *
 * Class to update the database tables:SEARCHRESULTS_GPQC
 *
 */
@Repository("searchResultsGPQCModule")
public class SearchResultsGPQCModule extends AbstractDataModule {

	public SearchResultsGPQCModule()
	{
		// Section name under which this module's queries are looked up in the query manager.
		super("GPQC_DETAILS");
	}
	
	/**
	 * Lets a subclass or caller read the same queries from a different query section.
	 */
	public SearchResultsGPQCModule(String sectionName)
	{
		super(sectionName);
	}

	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;

	@Autowired
	private ReactionInfoModule reactionInfoModule;

	@Autowired
	private PathwayInfoModule pathwayInfoModule;

	@Autowired
	private EnzymeInfoModule enzymeInfoModule;

	@Autowired
	private OtherDatabaseInfoModule otherDatabaseInfoModule;

	@Autowired
	private GalmetiaOtherInfoModule galmetiaOtherInfoModule;

	@Autowired
	private  LastSearchParamsModule lastSearchParamsModule;

	@Autowired
	private SearchParamsModule searchParamsModule;

	@Autowired
	private GPQCPeptidesInfoModule gpqcPeptidesInfoModule;
	
	/**
	 * This method returns whether GP SearchResults exist or not for requested profile number.
	 * @param profileNoP
	 * @return
	 */
	public boolean isSearchResultsExist_ForGPQC(int profileNoP)
	{
		// Stays false when the query returns no result set, no row, a count of zero, or fails, so
		// a failure reads as "no results".
		boolean isValueExistL = false;

		String profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_RESULT_COUNT_QRY");

		// Construct another query by a syntax
		HashMap mapL = new HashMap();
		// Placeholders are replaced as text in the stored query, so the profile number goes in as
		// a string.
		mapL.put("#PROFILENO#", String.valueOf(profileNoP));

		// Get the actual query by parsing the above query
		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);

		// Execute the query to get the result
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(profileQueryL);

		try
		{
			if (resultSetL != null)
			{
				if (resultSetL.next())
				{
					if (resultSetL.getInt(1) > 0)
					{
						isValueExistL = true;
					}
				}

				resultSetL.close();
			}
		}

		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return isValueExistL;
	}

	//GLYCANINFO
	public void addGalmetiaSearchResultInfo(int profileNoP, int profilePeptideIDP, GPQCPeptideInfo gpqcPeptideInfoP, Map<Integer, GalmetiaInfo> galmetiaInfoMapP, Vector intensityAreaVectorP, String filetypeP)
	{
		// Writes one GLYCANINFO row per matched galmetia and its child info rows. It then writes one
		// SEARCHRESULTS_GPQC row per entry of the peptide's galmetia map, and updates the profile's
		// R condition number. With an empty map it writes a single placeholder result row.
		int searchResultItemIdL = 0;

		try
		{
			Map<String, GPQCGalmetiaInfo> gpqcGalmetiaInfoMapL = gpqcPeptideInfoP.getGPQCGalmetiaInfoMap();

			// New galmetia row IDs continue from the current maximum, so the first galmetia written
			// here gets max + 1. For example, a maximum of 40 gives IDs 41, 42 and so on.
			searchResultItemIdL = galmetiaInfoModule.getMaxProfileGalmetiaID();

			GalmetiaInfo galmetiaInfoL = null;

			// For GLYCANINFO data
			String queryL = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "ADD_PROPS_QRY");

			// All three statements are prepared once and rebound for every row. Any parameter not
			// set again keeps the value from the previous row.
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);

			//For SearchResultGPQC data .....................................
			String searchResultsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_SEARCHRESULTS_GPQC");
			PreparedStatement searchResultsPreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(searchResultsQueryL);

			String searchProfileQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
			PreparedStatement searchProfilePreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(searchProfileQueryL);

			if (gpqcGalmetiaInfoMapL.keySet().size() > 0)
			{
				// Each key is one galmetia combination for this peptide, and each combination
				// produces one search result row.
				for (Iterator iteratorL = gpqcGalmetiaInfoMapL.keySet().iterator(); iteratorL.hasNext();)
				{
					String galmetiaIndexL = iteratorL.next().toString();

					GPQCGalmetiaInfo gpqcGalmetiaInfoL = gpqcGalmetiaInfoMapL.get(galmetiaIndexL);

					//Fill data in profileGalmetiaID vector and galmetiaNoList vector from each Map of galmetiaPerMatchList
					int userProfileGalmetiaIdL = 0;
					List galmetiaNoListL = new ArrayList();
					List profileGalmetiaIDListL = new ArrayList();

					// Each list entry is a map from a galmetia number to that galmetia's four
					// percent-match values.
					for (int i = 0; i < gpqcGalmetiaInfoL.getGalmetiaPercentList().size(); i++)
					{
						Map galmetiaPercentMapL = (Map) gpqcGalmetiaInfoL.getGalmetiaPercentList().get(i);

						String galmetiaNoL = null;
						for (Iterator galmetiaPercentMapIteratorL = galmetiaPercentMapL.keySet().iterator(); galmetiaPercentMapIteratorL.hasNext();)
						{
							// Only the first key of each map is read; any further keys in the same
							// map are ignored.
							galmetiaNoL = galmetiaPercentMapIteratorL.next().toString();
							break;
						}

						// A galmetia number of -1 marks an empty galmetia slot. It gets no GLYCANINFO
						// row and uses up no ID.
						if (galmetiaNoL != null && Integer.parseInt(galmetiaNoL) != -1)
						{
							// The ID is incremented before use, so IDs stay unique within this
							// call and follow on from the stored maximum.
							searchResultItemIdL++;

							galmetiaNoListL.add(Integer.parseInt(galmetiaNoL));
							profileGalmetiaIDListL.add(searchResultItemIdL);

							List percentMatchListL = (ArrayList) galmetiaPercentMapL.get(galmetiaNoL);

							// The galmetia number must be a key of galmetiaInfoMapP, otherwise the
							// calls below get no galmetia to read.
							galmetiaInfoL = galmetiaInfoMapP.get(Integer.parseInt(galmetiaNoL));

							preparedStatementL.setInt(1, searchResultItemIdL);
							preparedStatementL.setInt(2, galmetiaInfoL.getScore());
							preparedStatementL.setDouble(3, galmetiaInfoL.getMass());
							preparedStatementL.setString(4, galmetiaInfoL.getComposition());
							preparedStatementL.setString(5, galmetiaInfoL.getMSComposition());
							preparedStatementL.setString(6, galmetiaInfoL.getGalmetiaClass());
							preparedStatementL.setString(7, galmetiaInfoL.getGalmetiaSeq());
							preparedStatementL.setDouble(8, galmetiaInfoL.getParentIonMbyZ());
							preparedStatementL.setDouble(9, galmetiaInfoL.getParentIonMass());
							preparedStatementL.setInt(10, galmetiaInfoL.getXScore());
							preparedStatementL.setInt(11, galmetiaInfoL.getYScore());
							preparedStatementL.setString(12, galmetiaInfoL.getGalmetiaID());
							preparedStatementL.setString(13, galmetiaInfoL.getName());
							preparedStatementL.setInt(14, galmetiaInfoL.getSG_Count());
							preparedStatementL.setInt(15, galmetiaInfoL.getSC_Count());
							preparedStatementL.setInt(16, galmetiaInfoL.getGG_Count());
							preparedStatementL.setInt(17, galmetiaInfoL.getCG_Count());
							preparedStatementL.setInt(18, galmetiaInfoL.getLinear_Count());
							preparedStatementL.setInt(19, -1);
							preparedStatementL.setString(20, "");

							if (userProfileGalmetiaIdL == 0)
								preparedStatementL.setString(21, "");
							else
								preparedStatementL.setString(21, galmetiaInfoModule.getUserGalmetiaID(searchResultItemIdL));

							// The percent-match list must hold at least four Double values, for
							// columns 22 to 25.
							preparedStatementL.setDouble(22, (Double) percentMatchListL.get(0));
							preparedStatementL.setDouble(23, (Double) percentMatchListL.get(1));
							preparedStatementL.setDouble(24, (Double) percentMatchListL.get(2));
							preparedStatementL.setDouble(25, (Double) percentMatchListL.get(3));
							preparedStatementL.setDouble(26, galmetiaInfoL.getGPM());
							preparedStatementL.setDouble(27, galmetiaInfoL.getAGI());
							preparedStatementL.setDouble(28, galmetiaInfoL.getCPM());
							preparedStatementL.setDouble(29, galmetiaInfoL.getACI());
							preparedStatementL.setInt(30, galmetiaInfoL.getCGLinear_Count());
							preparedStatementL.setDouble(31, galmetiaInfoL.getCompMass());
							preparedStatementL.setDouble(32, 0.0);
							preparedStatementL.setInt(33, galmetiaInfoL.getIncludeDerivativeValue());
							preparedStatementL.setString(34, galmetiaInfoL.getNGOC_Composition());//NGOC
							preparedStatementL.setString(35, galmetiaInfoL.getGalmetiaID_New());

							// The galmetia row is written before the reaction, pathway, enzyme,
							// other-database, structure and other-info rows, which all carry the
							// same new ID.
							PAppDataBase.getDatabase().executeUpdate(preparedStatementL);

							//REACTIONINFO
							reactionInfoModule.addReactionInfo(galmetiaInfoL.getReactionInfo(), searchResultItemIdL);

							//PATHWAYINFO
							pathwayInfoModule.addPathwayInfo(galmetiaInfoL.getPathwayInfo(), searchResultItemIdL);

							//ENZYMEINFO
							enzymeInfoModule.addEnzymeInfo(galmetiaInfoL.getEnzymeInfo(), searchResultItemIdL);

							//OTHERDATABASEINFO New name - OTHERDBINFO
							otherDatabaseInfoModule.addOtherDBInfo(galmetiaInfoL.getOtherDBInfo(), searchResultItemIdL);

							//GLYCANSTRUCTURE New name - STRUCTUREINFO
							galmetiaInfoModule.addStructureInfo(galmetiaInfoL.getStructureInfo(), searchResultItemIdL);
							
							//GALMETIA_OTHERINFO
							galmetiaOtherInfoModule.addGalmetia_OtherInfo(galmetiaInfoL.getGalmetia_OtherInfo(), searchResultItemIdL);
						}
					}

					//For SearchResultGPQC data
					searchResultsPreparedStatementL.setInt(1, profileNoP);
					// The peptide's profile ID links every result row to the peptide row.
					searchResultsPreparedStatementL.setInt(2, profilePeptideIDP);

					// Slot 1 takes the first matched galmetia. With no match, both the galmetia number
					// and the profile galmetia ID are stored as -1.
					if (!galmetiaNoListL.isEmpty() && !profileGalmetiaIDListL.isEmpty())
					{
						searchResultsPreparedStatementL.setInt(3, (Integer) galmetiaNoListL.get(0));
						searchResultsPreparedStatementL.setInt(4, (Integer) profileGalmetiaIDListL.get(0));
					}
					else
					{
						searchResultsPreparedStatementL.setInt(3, -1);
						searchResultsPreparedStatementL.setInt(4, -1);
					}

					// A second galmetia is stored only when exactly two were matched; otherwise slot
					// 2 is -1. Any matches past the second are not written to the result row.
					if (galmetiaNoListL.size() == 2)
						searchResultsPreparedStatementL.setInt(5, (Integer) galmetiaNoListL.get(1));
					else
						searchResultsPreparedStatementL.setInt(5, -1);

					if (profileGalmetiaIDListL.size() == 2)
						searchResultsPreparedStatementL.setInt(6, (Integer) profileGalmetiaIDListL.get(1));
					else
						searchResultsPreparedStatementL.setInt(6, -1);

					// Rank and combined score arrive as strings and must parse as an int and a
					// double.
					searchResultsPreparedStatementL.setInt(7, Integer.parseInt(gpqcGalmetiaInfoL.getRankScore()));
					searchResultsPreparedStatementL.setDouble(8, Double.parseDouble(gpqcGalmetiaInfoL.getCombinedScore()));

					// The peptide percent-match list must hold at least six Double values, for
					// columns 9 to 14.
					searchResultsPreparedStatementL.setDouble(9, (Double) gpqcGalmetiaInfoL.getPepPerMatch().get(0));
					searchResultsPreparedStatementL.setDouble(10, (Double) gpqcGalmetiaInfoL.getPepPerMatch().get(1));
					searchResultsPreparedStatementL.setDouble(11, (Double) gpqcGalmetiaInfoL.getPepPerMatch().get(2));
					searchResultsPreparedStatementL.setDouble(12, (Double) gpqcGalmetiaInfoL.getPepPerMatch().get(3));
					searchResultsPreparedStatementL.setDouble(13, (Double) gpqcGalmetiaInfoL.getPepPerMatch().get(4));
					searchResultsPreparedStatementL.setDouble(14, (Double) gpqcGalmetiaInfoL.getPepPerMatch().get(5));

					searchResultsPreparedStatementL.setInt(15, gpqcGalmetiaInfoL.getPeptideFragCount());
					searchResultsPreparedStatementL.setInt(16, gpqcGalmetiaInfoL.getGlycoSidicGlyPepFragCount());
					searchResultsPreparedStatementL.setInt(17, gpqcGalmetiaInfoL.getCrossRingGlyPepFragCount());
					searchResultsPreparedStatementL.setString(18, gpqcPeptideInfoP.getErrMessage());

					// Experimental and theoretical m/z, delta mass, intensity and area are filled
					// only for LC-MS peak-list input. Every other file type gets -1 in columns 19
					// to 23.
					if (filetypeP != null && filetypeP.equals(MenuBundle.getValue("LCMS_PEAK_LIST")))
					{
						// The tolerance unit and the parent ion come from the result-parameter
						// type. The mass settings further down use getParamType, so the two may
						// come from different saved parameter sets.
						int searchTypeL = lastSearchParamsModule.getResultParamType(profileNoP);

						StandardSearchParameters standardSrchParamL = searchParamsModule.getSearchParameters(profileNoP, searchTypeL);
						boolean isErrorTolInDaltonL = false;
						boolean isErrorTolInPPML = false;
						double experimentalMByZL = 0.0d;
						double theoreticalMByZL = 0.0d;
						double deltaMassL = 0.0d;

						// Error tolerance unit 1 is Dalton
						if (standardSrchParamL.getErrorTolUnit() == 1)
						{
							isErrorTolInDaltonL = true;
						}

						// Error tolerance unit 3 is PPM
						if (standardSrchParamL.getErrorTolUnit() == 3)
						{
							isErrorTolInPPML = true;
						}

						// The parent ion from the search parameters is used as the experimental
						// m/z for every combination of this peptide.
						experimentalMByZL = standardSrchParamL.getParentIon(); //Parent Ion from the search parameters

						//Theoritical M/Z value -calculation

						int galmetiaProfileId1L = 0;
						int galmetiaProfileId2L = 0;

						// Profile galmetia IDs default to 0 when a slot is empty, so the mass
						// lookups below are skipped for that slot.
						if (!profileGalmetiaIDListL.isEmpty())
						{
							galmetiaProfileId1L = (Integer) profileGalmetiaIDListL.get(0);
						}

						if (profileGalmetiaIDListL.size() == 2)
						{
							galmetiaProfileId2L = (Integer) profileGalmetiaIDListL.get(1);
						}

						// Get peptide Mass first
						int gsiteCountL = 0;
						// The parameter is replaced by the peptide as stored under
						// profilePeptideIDP. The peptide row must therefore already exist when
						// this runs.
						gpqcPeptideInfoP = gpqcPeptidesInfoModule.getGPQCPeptideInfoByProfilePeptideID(profilePeptideIDP);

						double peptideMassL = gpqcPeptideInfoP.getPeptideMass();

						double galmetia1MassL = 0.0d;
						double galmetia2MassL = 0.0d;
						double glycopeptideMassL = 0.0d;

						int searchOptionL = lastSearchParamsModule.getParamType(profileNoP);

						// If no parameter set is found, the theoretical m/z stays 0.
						StandardSearchParameters standardSearchParameterL = searchParamsModule.getSearchParameters(profileNoP, searchOptionL);

						if (standardSearchParameterL != null)
						{
							if (galmetiaProfileId1L > 0)
							{
								// The substituent setting picks between the full galmetia mass and
								// the composition-only mass for both glycans.
								if (standardSearchParameterL.getIsSubstituentToBeIncluded())
								{
									galmetia1MassL = galmetiaInfoModule.getGalmetiaMass(galmetiaProfileId1L);
								}
								else
								{
									galmetia1MassL = galmetiaInfoModule.getCompGalmetiaMass(galmetiaProfileId1L);
								}

								// Each present galmetia counts as one glycosylation site, so the
								// site count is 0, 1 or 2.
								gsiteCountL = gsiteCountL + 1;
							}

							if (galmetiaProfileId2L > 0)
							{
								if (standardSearchParameterL.getIsSubstituentToBeIncluded())
								{
									galmetia2MassL = galmetiaInfoModule.getGalmetiaMass(galmetiaProfileId2L);
								}
								else
								{
									galmetia2MassL = galmetiaInfoModule.getCompGalmetiaMass(galmetiaProfileId2L);
								}

								gsiteCountL = gsiteCountL + 1;
							}

							// One water mass (18.0095) is removed per attached galmetia. Example:
							// peptide 1000.0 + galmetia 500.0 - 1 × 18.0095 = 1481.9905.
							glycopeptideMassL = peptideMassL + galmetia1MassL + galmetia2MassL - gsiteCountL * 18.0095;
							double adductMassL = 0.0;
							int ionModeL = standardSearchParameterL.getSelectedIonMode();
							adductMassL = standardSearchParameterL.getAdductMass();

							// A total mass of exactly zero skips the m/z calculation and leaves
							// the theoretical m/z at 0.
							if (glycopeptideMassL == 0)
							{
								theoreticalMByZL = 0.0d;
							}
							else
							{
								// The selected charge is stored as a string and must parse as an
								// int.
								theoreticalMByZL = Utility.calculateMZ(glycopeptideMassL, adductMassL, false, "", 0, Integer.parseInt(standardSearchParameterL.getSelectedChargedItem()), ionModeL, 1, standardSearchParameterL.getUserDefAdductCombinationData());
							}

							// The m/z is rounded to nine decimals before it is stored and
							// compared.
							theoreticalMByZL = Utility.getNineDigitDecimalFormattedValue(theoreticalMByZL);
						}

						deltaMassL = 0.0d;

						// In daltons the delta is a plain difference. Example: 1000.01 - 1000.00 =
						// 0.01.
						if (isErrorTolInDaltonL)
						{
							deltaMassL = (experimentalMByZL - theoreticalMByZL);
						}
						else if (isErrorTolInPPML)
						{
							// In ppm the difference is scaled by the theoretical value. Example:
							// (1000.01 - 1000.00) / 1000.00 × 1,000,000 = 10.
							deltaMassL = ((experimentalMByZL - theoreticalMByZL) / theoreticalMByZL) * 1000000;
						}
						else
						{
							// Any other unit scales the difference by 1000. Example: 0.01 becomes
							// 10.
							deltaMassL = (experimentalMByZL - theoreticalMByZL) * 1000;
						}

						searchResultsPreparedStatementL.setDouble(19, experimentalMByZL);
						searchResultsPreparedStatementL.setDouble(20, theoreticalMByZL);
						// Only the magnitude is stored, so whether the observed value lies above
						// or below the theoretical one is not kept.
						searchResultsPreparedStatementL.setDouble(21, Math.abs(deltaMassL));
						// intensityAreaVectorP must hold intensity at index 0 and area at index 1,
						// both as Double.
						searchResultsPreparedStatementL.setDouble(22, (Double) intensityAreaVectorP.get(0));
						searchResultsPreparedStatementL.setDouble(23, (Double) intensityAreaVectorP.get(1));
					}
					else
					{
						searchResultsPreparedStatementL.setDouble(19, -1);
						searchResultsPreparedStatementL.setDouble(20, -1);
						searchResultsPreparedStatementL.setDouble(21, -1);
						searchResultsPreparedStatementL.setDouble(22, -1);
						searchResultsPreparedStatementL.setDouble(23, -1);
					}

					PAppDataBase.getDatabase().executeUpdate(searchResultsPreparedStatementL);

					// galmetiaInfoL holds the last galmetia read in any iteration so far. The profile
					// therefore receives that galmetia's R condition number, and is left unchanged
					// until some galmetia has been matched.
					if (galmetiaInfoL != null)
					{
						searchProfilePreparedStatementL.setInt(1, galmetiaInfoL.getR_Condition_No());
						searchProfilePreparedStatementL.setInt(2, profileNoP);

						PAppDataBase.getDatabase().executeUpdate(searchProfilePreparedStatementL);
					}
				}

			}
			else
			{
				// With no galmetia combinations, one row still records the peptide with -1 IDs, zero
				// scores and the peptide's error message.
				searchResultsPreparedStatementL.setInt(1, profileNoP);
				searchResultsPreparedStatementL.setInt(2, profilePeptideIDP);
				searchResultsPreparedStatementL.setInt(3, -1);
				searchResultsPreparedStatementL.setInt(4, -1);
				searchResultsPreparedStatementL.setInt(5, -1);
				searchResultsPreparedStatementL.setInt(6, -1);
				searchResultsPreparedStatementL.setInt(7, -1);

				searchResultsPreparedStatementL.setDouble(8, 0.0d);
				searchResultsPreparedStatementL.setDouble(9, 0.0d);
				searchResultsPreparedStatementL.setDouble(10, 0.0d);
				searchResultsPreparedStatementL.setDouble(11, 0.0d);
				searchResultsPreparedStatementL.setDouble(12, 0.0d);
				searchResultsPreparedStatementL.setDouble(13, 0.0d);
				searchResultsPreparedStatementL.setDouble(14, 0.0d);
				searchResultsPreparedStatementL.setInt(15, 0);
				searchResultsPreparedStatementL.setInt(16, 0);
				searchResultsPreparedStatementL.setInt(17, 0);
				searchResultsPreparedStatementL.setString(18, gpqcPeptideInfoP.getErrMessage());
				searchResultsPreparedStatementL.setDouble(19, -1);
				searchResultsPreparedStatementL.setDouble(20, -1);
				searchResultsPreparedStatementL.setDouble(21, -1);
				searchResultsPreparedStatementL.setDouble(22, -1);
				searchResultsPreparedStatementL.setDouble(23, -1);

				PAppDataBase.getDatabase().executeUpdate(searchResultsPreparedStatementL);
			}

			// The statements are closed only on the normal path. An SQLException skips these
			// lines.
			searchResultsPreparedStatementL.close();
			searchProfilePreparedStatementL.close();

			if (preparedStatementL != null)
			{
				preparedStatementL.close();
			}
		}
		catch (SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
	}

	/**
	 * This method converts the data into a vector for displaying in the results section.
	 * @param profileNoP
	 * @param buildType
	 * @return
	 */
	public Vector getGPQCGlycansScore(int profileNoP, int buildType)
	{
		// Get all the data and convert them to a vector and pass to CellRenderer
		Vector vectorL = new Vector();

		// Frame a query to get all the records
		String profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_PROFILE_INFO_QRY");

		// Construct another query by a syntax
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", String.valueOf(profileNoP));

		// Get the actual query by parsing the above query
		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);

		// Execute the query to get the result
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(profileQueryL);

		try
		{
			if (resultSetL != null)
			{
				while (resultSetL.next())
				{
					int profilePeptideIdL = resultSetL.getInt("PROFILE_PEPTIDE_ID");
					int profileGalmetiaId1L = resultSetL.getInt("PROFILE_GALMETIA_ID_1");
					int profileGalmetiaId2L = resultSetL.getInt("PROFILE_GALMETIA_ID_2");

					//Get it's reference from PepInfo
					GPQCPeptideInfo aGPQCPeptideInfo = gpqcPeptidesInfoModule.getGPQCPeptideInfoByProfilePeptideID(profilePeptideIdL);

					// A galmetia ID of -1 means the slot is empty; no lookup is made and the
					// composition is shown as "".
					GalmetiaInfo firstGalmetiaInfoL = null;

					// Get it's reference from GlyInfo
					if (profileGalmetiaId1L != -1)
					{
						firstGalmetiaInfoL = galmetiaInfoModule.getAllGalmetiaInfo(profileGalmetiaId1L);
					}

					GalmetiaInfo secondGalmetiaInfoL = null;

					if (profileGalmetiaId2L != -1)
					{
						secondGalmetiaInfoL = galmetiaInfoModule.getAllGalmetiaInfo(resultSetL.getInt("PROFILE_GALMETIA_ID_2"));
					}

					// Construct a vector from the data and add to the main vector
					Vector rowVectorL = new Vector();
					rowVectorL.add(resultSetL.getInt("RANK"));
					rowVectorL.add(aGPQCPeptideInfo.getSequence());
					rowVectorL.add(aGPQCPeptideInfo.getPeptideMass());//averageMass

					if (profileGalmetiaId1L != -1)
					{
						rowVectorL.add(firstGalmetiaInfoL.getComposition());
					}
					else
					{
						rowVectorL.add("");
					}

					if (profileGalmetiaId2L != -1)
					{
						rowVectorL.add(secondGalmetiaInfoL.getComposition());
					}
					else
					{
						rowVectorL.add("");
					}

					rowVectorL.add(resultSetL.getDouble("P_SCORE"));

					rowVectorL.add(profilePeptideIdL);
					rowVectorL.add(profileGalmetiaId1L);
					rowVectorL.add(profileGalmetiaId2L);
					rowVectorL.add(galmetiaInfoModule.getGalmetiaInfo(profileGalmetiaId1L));
					rowVectorL.add(galmetiaInfoModule.getChemicalFormulaOfGalmetia(profileGalmetiaId1L));
					rowVectorL.add(galmetiaInfoModule.getGalmetiaInfo(profileGalmetiaId2L));
					rowVectorL.add(galmetiaInfoModule.getChemicalFormulaOfGalmetia(profileGalmetiaId2L));

					vectorL.add(rowVectorL);
				}

				resultSetL.close();
			}
		}

		catch (Exception exception)
		{
			// Errors are printed, and whatever rows were built before the failure are returned.
			exception.printStackTrace();
		}

		return vectorL;
	}

	/**
	 * This method removes the GPQC search results of the given profile number.
	 *
	 * @param profileNoP
	 */
	public void deleteFromGPQCSearchResults(int profileNoP)
	{
		// Removes every GPQC result row of the profile in one statement. A failure is printed, not
		// thrown.
		try
		{
			// Frame a query syntax
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_FROM_GPQC_SEARCH_RESULT_QRY");

			// Construct a HashMap and parse it with the query
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", String.valueOf(profileNoP));

			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			// Delete
			PAppDataBase.getDatabase().executeUpdate(queryL);
		}

		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * This method populates each column from GPQCGalmetiaInfo which are used to display Galmetia percentage matches(details) tabls when a row is selected from SearchResultsTable in
	 * Proximity Score Tab
	 * @param profileNoP
	 * @param profilePeptideIDP
	 * @param selectedPrfGalmetiaID1P
	 * @param selectedPrfGalmetiaID2P
	 * @return
	 */
	public GPQCGalmetiaInfo getGPQCPeptideGalmetiaInfo(int profileNoP, int profilePeptideIDP, int selectedPrfGalmetiaID1P, int selectedPrfGalmetiaID2P)
	{
		// Returns null when no row matches the four IDs or the query fails.
		GPQCGalmetiaInfo gqpcGalmetiaInfoL = null;

		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_SEARCHRESULT_GPQC");

			HashMap mapL = new HashMap();
			mapL.put("#PROFILE_NO#", String.valueOf(profileNoP));
			mapL.put("#PROFILE_PEPTIDE_ID#", String.valueOf(profilePeptideIDP));
			mapL.put("#PROFILE_GALMETIA_ID_1#", String.valueOf(selectedPrfGalmetiaID1P));
			mapL.put("#PROFILE_GALMETIA_ID_2#", String.valueOf(selectedPrfGalmetiaID2P));

			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

			if (resultSetL.next())
			{
				gqpcGalmetiaInfoL = new GPQCGalmetiaInfo();
				// The list holds five values in this order: SG, SC, GG, CG and P match.
				List peptidePercentListL = new ArrayList();

				peptidePercentListL.add(resultSetL.getDouble("SG_MATCH"));
				peptidePercentListL.add(resultSetL.getDouble("SC_MATCH"));
				peptidePercentListL.add(resultSetL.getDouble("GG_MATCH"));
				peptidePercentListL.add(resultSetL.getDouble("CG_MATCH"));
				peptidePercentListL.add(resultSetL.getDouble("P_MATCH"));

				gqpcGalmetiaInfoL.setRankScore(resultSetL.getInt("RANK") + "");
				gqpcGalmetiaInfoL.setCombinedScore(resultSetL.getDouble("P_SCORE") + "");
				gqpcGalmetiaInfoL.setPepPerMatch(peptidePercentListL);
			}

			resultSetL.close();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return gqpcGalmetiaInfoL;
	}

	/**
	 * This method gets the glyco peptide and non-glyco peptide fragmentation counts.
	 * @param profileNoP
	 * @param peptideProfileIDP
	 * @param galmetia1ProfileIDP
	 * @param galmetia2ProfileIDP
	 * @param fragmentTypeP
	 * @return
	 */
	public int getPeptide_GlycoPep_FragCount(int profileNoP, int peptideProfileIDP, int galmetia1ProfileIDP, int galmetia2ProfileIDP, String fragmentTypeP)
	{
		// Returns the count from the last row of the query, or -1 when there are no rows or the
		// query fails.
		String queryL = new String();

		// Only the peptide and glycopeptide fragment labels choose a query. Any other label leaves
		// the query text empty.
		if (fragmentTypeP.equalsIgnoreCase(MSGBundle.getValue("PEP_FRAG")))
		{
			queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PEP_FRAG_COUNT_QRY");
		}
		else if (fragmentTypeP.equalsIgnoreCase(MSGBundle.getValue("GLYCO_PEP_FRAG")))
		{
			queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GP_FRAG_COUNT_QRY");
		}

		HashMap mapL = new HashMap();

		mapL.put("#PROFILE_NO#", String.valueOf(profileNoP));
		mapL.put("#PROFILE_PEPTIDE_ID#", String.valueOf(peptideProfileIDP));
		mapL.put("#PROFILE_GALMETIA_ID_1#", String.valueOf(galmetia1ProfileIDP));
		mapL.put("#PROFILE_GALMETIA_ID_2#", String.valueOf(galmetia2ProfileIDP));

		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

		int fragmentCountL = -1;

		try
		{
			if (resultSetL != null)
			{
				while (resultSetL.next())
				{
					fragmentCountL = resultSetL.getInt(1);
				}

				resultSetL.close();
			}
		}
		catch (SQLException sqlException)
		{
			sqlException.printStackTrace();
		}

		return fragmentCountL;
	}

	/**
	 * This method returns the GPQ Search result infomation for export in a list
	 * @param profileNoP
	 * @param whereClauseP
	 * @param isPredictedStructureP
	 * @param predictedStructureValueP
	 * @return
	 */
	public List getGPQCSearchedPeptideGlycansIDInfoList(int profileNoP, String whereClauseP, boolean isPredictedStructureP, int predictedStructureValueP)
	{
		// Returns null rather than an empty list when nothing is found or the query fails.
		List gqpcExportDataListL = null;
		// Frame a query to get all the records
		String profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_SEARCHED_PEPTIDE_GLYCANS_INFO_QRY");

		// Construct another query by a syntax
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", String.valueOf(profileNoP));
		// The where clause is inserted into the query text exactly as given.
		mapL.put("#WHERE_CLAUSE#", whereClauseP);

		// Get the actual query by parsing the above query
		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);

		// Execute the query to get the result
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(profileQueryL);

		try
		{
			if (resultSetL != null)
			{
				gqpcExportDataListL = new ArrayList();
				GPQCExportData gpqcExportDataL = null;
				int numberOfPeptideCountL = 0;

				// When predicted structures are requested, only the first predictedStructureValueP
				// rows in query order are kept; a value of 0 or less keeps none.
				if (isPredictedStructureP)
				{
					while (resultSetL.next())
					{
						if (numberOfPeptideCountL >= predictedStructureValueP)
						{
							break;
						}
						else
						{
							gpqcExportDataL = new GPQCExportData();
							gpqcExportDataL.setProfilePeptideId(resultSetL.getInt("PROFILE_PEPTIDE_ID"));
							gpqcExportDataL.setProfileGalmetiaId1(resultSetL.getInt("PROFILE_GALMETIA_ID_1"));
							gpqcExportDataL.setProfileGalmetiaId2(resultSetL.getInt("PROFILE_GALMETIA_ID_2"));
							gqpcExportDataListL.add(gpqcExportDataL);
						}
						
						numberOfPeptideCountL++;
					}
				}
				else
				{
					while (resultSetL.next())
					{
						gpqcExportDataL = new GPQCExportData();
						gpqcExportDataL.setProfilePeptideId(resultSetL.getInt("PROFILE_PEPTIDE_ID"));
						gpqcExportDataL.setProfileGalmetiaId1(resultSetL.getInt("PROFILE_GALMETIA_ID_1"));
						gpqcExportDataL.setProfileGalmetiaId2(resultSetL.getInt("PROFILE_GALMETIA_ID_2"));
						gqpcExportDataListL.add(gpqcExportDataL);
					}
				}
				
				resultSetL.close();
			}
		}

		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		if (gqpcExportDataListL != null && gqpcExportDataListL.size() > 0)
		{
			return gqpcExportDataListL;
		}
		else
		{
			return null;
		}
	}
	/**
	 * This method returns the sorted score data, including m/z values and delta mass, of each peptide and galmetia combination
	 * @param profileNoP
	 * @param sortByOptionP
	 * @param thenByOptionP
	 * @param orderOptionP
	 * @return
	 */
	public Vector getGPQCScoreDataVectorForLCMS(int profileNoP, String sortByOptionP, String thenByOptionP, String orderOptionP)
	{
		//		 get the formater
		DecimalFormat decimalFormatL = new DecimalFormat("0.####");
		
		// Get all the data and convert them to a vector and pass to CellRenderer
		Vector vectorL = new Vector();

		// Frame a query to get all the records
		String profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_PROFILE_INFO_FOR_EXPORT_QRY");

		// Construct another query by a syntax
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", String.valueOf(profileNoP));
		mapL = getSortedQuery(mapL, sortByOptionP, thenByOptionP, orderOptionP, true);
		// Get the actual query by parsing the above query
		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);

		// Execute the query to get the result
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(profileQueryL);
		try
		{
			// There is no null check on the result set here; a null set ends in the catch block
			// and returns an empty vector.
			while (resultSetL.next())
			{
				int profilePeptideIdL = resultSetL.getInt("PROFILE_PEPTIDE_ID");
				int profileGalmetiaId1L = resultSetL.getInt("PROFILE_GALMETIA_ID_1");
				int profileGalmetiaId2L = resultSetL.getInt("PROFILE_GALMETIA_ID_2");

				//Get it's reference from PepInfo
				GPQCPeptideInfo gpqcPeptideInfoL = gpqcPeptidesInfoModule.getGPQCPeptideInfoByProfilePeptideID(profilePeptideIdL);
				
				GalmetiaInfo firstGalmetiaInfoL = null;

				// Get it's reference from GlyInfo
				if (profileGalmetiaId1L != -1)
				{
					firstGalmetiaInfoL = galmetiaInfoModule.getAllGalmetiaInfo(profileGalmetiaId1L);
				}

				GalmetiaInfo secondGalmetiaInfoL = null;

				if (profileGalmetiaId2L != -1)
				{
					secondGalmetiaInfoL = galmetiaInfoModule.getAllGalmetiaInfo(resultSetL.getInt("PROFILE_GALMETIA_ID_2"));
				}

				// Construct a vector from the data and add to the main vector

				Vector rowVectorL = new Vector();
				rowVectorL.add(resultSetL.getInt("RANK")+"");
				rowVectorL.add(gpqcPeptideInfoL.getSequence());
				rowVectorL.add(gpqcPeptideInfoL.getPeptideMass());
				
				if (profileGalmetiaId1L != -1)
				{
					rowVectorL.add(firstGalmetiaInfoL.getComposition());
				}
				else
				{
					rowVectorL.add("");
				}

				if (profileGalmetiaId2L != -1)
				{
					rowVectorL.add(secondGalmetiaInfoL.getComposition());
				}
				else
				{
					rowVectorL.add("");
				}
				
				// Proximity score, m/z values, delta mass, intensity and area
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("P_SCORE")));
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("EXPERIMENTALMBYZ")));
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("THEORETICALMBYZ")));
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("DELTAMASS")));
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("INTENSITY")));
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("AREA")));
				
				// Profile IDs of the peptide and glycans
				rowVectorL.add(profilePeptideIdL);
				rowVectorL.add(profileGalmetiaId1L);
				rowVectorL.add(profileGalmetiaId2L);
				vectorL.add(rowVectorL);
			}

			resultSetL.close();
		}

		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return vectorL;
	}

	/**
	 * This method is to get highest score for MSMS Results.
	 * @param profileNo
	 * @return
	 */
	public ResultSet getHighestScoreMSMSResultsRow_GPQC(int profileNo)
	{
		// The open result set is handed to the caller, who must close it. It is null when building
		// or running the query fails.
		ResultSet resultSetL = null;
		String queryL = "";

		try
		{
			queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_SEARCH_RESULTS_QRY_GPQC");
			HashMap mapL = new HashMap();
			// The profile number is placed in the map as an Integer, unlike the string values used
			// elsewhere.
			mapL.put("#PROFILE_NO#", profileNo);
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();

			resultSetL = null;
		}

		return resultSetL;
	}
	/**
	 * Maps the UI sort labels to column names for the #SORT_BY#, #THEN_BY#, #ORDER1# and #ORDER2#
	 * placeholders. Both average and observed m/z map to THEORETICALMBYZ.
	 */
	private HashMap getSortedQuery(HashMap map, String sortByOptionP, String thenByOptionP, String orderOptionP, boolean msmsNode) {

		if (MenuBundle.getValue("AREA").equals(sortByOptionP)) {
			map.put("#SORT_BY#", "AREA");
		} else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(sortByOptionP)) {
			map.put("#SORT_BY#", "THEORETICALMBYZ");
		} else if (MenuBundle.getValue("DELTA_MASS").equals(sortByOptionP)) {
			map.put("#SORT_BY#", "DELTAMASS");
		} else if (MenuBundle.getValue("INTENSITY").equals(sortByOptionP)) {
			map.put("#SORT_BY#", "INTENSITY");
		} else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(sortByOptionP)) {
			map.put("#SORT_BY#", "THEORETICALMBYZ");
		} else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(sortByOptionP)) {
			// In msms mode, observed retention time sorts by THEORETICALMBYZ, as observed m/z does, as a
			// first key and by INTENSITY as a second key.
			if (!msmsNode) {
				map.put("#SORT_BY#", "RETENTION_TIME");
			} else {
				map.put("#SORT_BY#", "THEORETICALMBYZ");
			}
		} else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(sortByOptionP)) {
			if (msmsNode)
				map.put("#SORT_BY#", "P_SCORE");
			else
				map.put("#SORT_BY#", "SCORE");
		} else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(sortByOptionP)) {
			map.put("#SORT_BY#", "AVERAGE_RETENTION_TIME");
		} else if (MenuBundle.getValue("CID_LBL").equals(sortByOptionP)) {
			// An unmatched primary label leaves #SORT_BY# unset, while an unmatched secondary
			// label falls back to THEORETICALMBYZ.
			map.put("#SORT_BY#", "CID");
		}

		if (MenuBundle.getValue("AREA").equals(thenByOptionP)) {
			map.put("#THEN_BY#", "AREA");
		} else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(thenByOptionP)) {
			map.put("#THEN_BY#", "THEORETICALMBYZ");
		} else if (MenuBundle.getValue("DELTA_MASS").equals(thenByOptionP)) {
			map.put("#THEN_BY#", "DELTAMASS");
		} else if (MenuBundle.getValue("INTENSITY").equals(thenByOptionP)) {
			map.put("#THEN_BY#", "INTENSITY");
		} else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(thenByOptionP)) {
			map.put("#THEN_BY#", "THEORETICALMBYZ");
		} else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(thenByOptionP)) {
			if (!msmsNode) { // For plain lcms
				map.put("#THEN_BY#", "RETENTION_TIME");
			} else {
				map.put("#THEN_BY#", "INTENSITY");
			}
		} else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(thenByOptionP)) {
			if (msmsNode)
				map.put("#THEN_BY#", "P_SCORE");
			else
				map.put("#THEN_BY#", "SCORE");
		} else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(thenByOptionP)) {
			map.put("#THEN_BY#", "AVERAGE_RETENTION_TIME");
		} else if (MenuBundle.getValue("CID_LBL").equals(thenByOptionP)) {
			map.put("#THEN_BY#", "CID");
		}
		else {
			map.put("#THEN_BY#", "THEORETICALMBYZ");
		}

		// Both sort keys share one direction, and anything other than the ascending label means
		// DESC.
		if (MenuBundle.getValue("ASCENDING_LBL").equals(orderOptionP)) {
			map.put("#ORDER1#", "ASC");
		} else {
			map.put("#ORDER1#", "DESC");
		}

		if (MenuBundle.getValue("ASCENDING_LBL").equals(orderOptionP)) {
			map.put("#ORDER2#", "ASC");
		} else {
			map.put("#ORDER2#", "DESC");
		}
		return map;
	}

	/**
	 * Export rows hold a blank first cell, the sequence, two galmetia IDs, eight blank cells, then
	 * the three profile IDs. Errors are ignored and the rows built so far are returned.
	 */
	public Vector getGPQCResultForExport(int profileNoP)
	{
		// Get all the data and convert them to a vector and pass to CellRenderer
		Vector vectorL = new Vector();

		// Frame a query to get all the records
		String profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_PROFILE_INFO_QRY");

		// Construct another query by a syntax
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", String.valueOf(profileNoP));

		// Get the actual query by parsing the above query
		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);

		// Execute the query to get the result
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(profileQueryL);

		try
		{
			if (resultSetL != null)
			{
				while (resultSetL.next())
				{
					int aProfilePeptideID = resultSetL.getInt("PROFILE_PEPTIDE_ID");
					int aProfileGalmetiaID1 = resultSetL.getInt("PROFILE_GALMETIA_ID_1");
					int aProfileGalmetiaID2 = resultSetL.getInt("PROFILE_GALMETIA_ID_2");

					//Get it's reference from PepInfo
					GPQCPeptideInfo gqpcPeptideInfoL = gpqcPeptidesInfoModule.getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);

					GalmetiaInfo firstGalmetiaInfoL = null;

					// Get it's reference from GlyInfo
					if (aProfileGalmetiaID1 != -1)
					{
						firstGalmetiaInfoL = galmetiaInfoModule.getAllGalmetiaInfo(aProfileGalmetiaID1);
					}

					GalmetiaInfo secondGalmetiaInfoL = null;

					if (aProfileGalmetiaID2 != -1)
					{
						secondGalmetiaInfoL = galmetiaInfoModule.getAllGalmetiaInfo(resultSetL.getInt("PROFILE_GALMETIA_ID_2"));
					}

					// Construct a vector from the data and add to the main vector
					Vector rowVectorL = new Vector();
					rowVectorL.add("");
					rowVectorL.add(gqpcPeptideInfoL.getSequence());

					if (aProfileGalmetiaID1 != -1)
					{
						rowVectorL.add(firstGalmetiaInfoL.getGalmetiaID());
					}
					else
					{
						rowVectorL.add("");
					}

					if (aProfileGalmetiaID2 != -1)
					{
						rowVectorL.add(secondGalmetiaInfoL.getGalmetiaID());
					}
					else
					{
						rowVectorL.add("");
					}

					rowVectorL.add("");
					rowVectorL.add("");
					rowVectorL.add("");
					rowVectorL.add("");
					rowVectorL.add("");
					rowVectorL.add("");
					rowVectorL.add("");
					rowVectorL.add("");

					// Profile IDs of the peptide and glycans
					rowVectorL.add(aProfilePeptideID);
					rowVectorL.add(aProfileGalmetiaID1);
					rowVectorL.add(aProfileGalmetiaID2);

					vectorL.add(rowVectorL);
				}

				resultSetL.close();
			}
		}

		catch (Exception exception)
		{
		}

		return vectorL;
	}

	public GalmetiaInfoModule getGalmetiaInfoModule()
	{
		return galmetiaInfoModule;
	}

	public void setGalmetiaInfoModule(GalmetiaInfoModule galmetiaInfoModuleP)
	{
		galmetiaInfoModule = galmetiaInfoModuleP;
	}

	public ReactionInfoModule getReactionInfoModule()
	{
		return reactionInfoModule;
	}

	public void setReactionInfoModule(ReactionInfoModule reactionInfoModuleP)
	{
		reactionInfoModule = reactionInfoModuleP;
	}

	public PathwayInfoModule getPathwayInfoModule()
	{
		return pathwayInfoModule;
	}

	public void setPathwayInfoModule(PathwayInfoModule pathwayInfoModuleP)
	{
		pathwayInfoModule = pathwayInfoModuleP;
	}

	public EnzymeInfoModule getEnzymeInfoModule()
	{
		return enzymeInfoModule;
	}

	public void setEnzymeInfoModule(EnzymeInfoModule enzymeInfoModuleP)
	{
		enzymeInfoModule = enzymeInfoModuleP;
	}

	public OtherDatabaseInfoModule getOtherDatabaseInfoModule()
	{
		return otherDatabaseInfoModule;
	}

	public void setOtherDatabaseInfoModule(OtherDatabaseInfoModule otherDatabaseInfoModuleP)
	{
		otherDatabaseInfoModule = otherDatabaseInfoModuleP;
	}

	public GalmetiaOtherInfoModule getGalmetiaOtherInfoModule()
	{
		return galmetiaOtherInfoModule;
	}

	public void setGalmetiaOtherInfoModule(GalmetiaOtherInfoModule galmetiaOtherInfoModuleP)
	{
		galmetiaOtherInfoModule = galmetiaOtherInfoModuleP;
	}

	public LastSearchParamsModule getLastSearchParamsModule() {
		return lastSearchParamsModule;
	}

	public void setLastSearchParamsModule(LastSearchParamsModule lastSearchParamsModule) {
		this.lastSearchParamsModule = lastSearchParamsModule;
	}
	
	public String getGlycopeptideMass(double peptideMassP, double firstGalmetiaMassP, double secondGalmetiaMassP, int gsiteCountP)
	{
		// The mass is formatted with up to nine decimals. Example: 1481.9905 gives "1481.9905".
		DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("###.#########");
        double glycopeptideMassL = 0.0d;
                
        //Glycopeptide mass = peptide mass+galmetia masses-18.0095 per glycosylation site
        glycopeptideMassL = peptideMassP + firstGalmetiaMassP + secondGalmetiaMassP - gsiteCountP * 18.0095;
        
        String glycopeptideMassStringL = decimalFormatL.format(glycopeptideMassL);
        
        return glycopeptideMassStringL;
	}
	
	// Returns the percentage matches of the peptide and galmetia combination as strings
		public List getPercentageMatches(int profileNoP, int profilePeptideIdP, 
										int profileGalmetia1Id, int profileGalmetia2Id)
		{
			// Each matching row adds six strings in this order: SG, SC, GG, CG, P and GP match. An
			// empty list means no row or a failed query.
			List percentMatchesListL = new ArrayList();
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_SEARCHRESULT_GPQC");

			HashMap mapL = new HashMap();
			mapL.put("#PROFILE_NO#", String.valueOf(profileNoP));
			mapL.put("#PROFILE_PEPTIDE_ID#", String.valueOf(profilePeptideIdP));
			mapL.put("#PROFILE_GALMETIA_ID_1#", String.valueOf(profileGalmetia1Id));
			mapL.put("#PROFILE_GALMETIA_ID_2#", String.valueOf(profileGalmetia2Id));

			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

			if (resultSetL != null)
			{
				try
				{
					while (resultSetL.next())
					{
						percentMatchesListL.add(String.valueOf(resultSetL.getDouble("SG_MATCH")));
						percentMatchesListL.add(String.valueOf(resultSetL.getDouble("SC_MATCH")));
						percentMatchesListL.add(String.valueOf(resultSetL.getDouble("GG_MATCH")));
						percentMatchesListL.add(String.valueOf(resultSetL.getDouble("CG_MATCH")));
						percentMatchesListL.add(String.valueOf(resultSetL.getDouble("P_MATCH")));
						percentMatchesListL.add(String.valueOf(resultSetL.getDouble("GP_MATCH")));
					}
					resultSetL.close();
				}
				catch (SQLException sqlException)
				{
					sqlException.printStackTrace();
				}
			}
			return percentMatchesListL;
		}
	public SearchParamsModule getSearchParamsModule() {
		return searchParamsModule;
	}

	public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
		this.searchParamsModule = searchParamsModule;
	}
	
	public Vector getGPQCScoreDataVectorForLCMS(int profileNoP, int buildType)
	{
		// get the formater
		DecimalFormat decimalFormatL = new DecimalFormat("0.####");

		// Get all the data and convert them to a vector and pass to CellRenderer
		Vector vectorL = new Vector();

		// Frame a query to get all the records
		String profileQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_PROFILE_INFO_QRY");

		// Construct another query by a syntax
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", String.valueOf(profileNoP));

		// Get the actual query by parsing the above query
		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL, mapL);
			// Execute the query to get the result
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(profileQueryL);
		try
		{
			if (resultSetL != null)
			{
				while (resultSetL.next())
				{
					int profilePeptideIdL = resultSetL.getInt("PROFILE_PEPTIDE_ID");
					int profileGalmetiaId1L = resultSetL.getInt("PROFILE_GALMETIA_ID_1");
					int profileGalmetiaId2L = resultSetL.getInt("PROFILE_GALMETIA_ID_2");

					//Get it's reference from PepInfo
					GPQCPeptideInfo gqpcPeptideInfoL = gpqcPeptidesInfoModule.getGPQCPeptideInfoByProfilePeptideID(profilePeptideIdL);

					GalmetiaInfo firstGalmetiaInfoL = null;

					// Get it's reference from GlyInfo
					if (profileGalmetiaId1L != -1)
					{
						firstGalmetiaInfoL = galmetiaInfoModule.getAllGalmetiaInfo(profileGalmetiaId1L);
					}

					GalmetiaInfo secondGalmetiaInfoL = null;

					if (profileGalmetiaId2L != -1)
					{
						secondGalmetiaInfoL = galmetiaInfoModule.getAllGalmetiaInfo(resultSetL.getInt("PROFILE_GALMETIA_ID_2"));
					}
					// Construct a vector from the data and add to the main vector

					Vector rowVectorL = new Vector();
					rowVectorL.add(resultSetL.getInt("RANK")+"");
					rowVectorL.add(gqpcPeptideInfoL.getSequence());
					rowVectorL.add(gqpcPeptideInfoL.getPeptideMass());

					if (profileGalmetiaId1L != -1)
					{
						rowVectorL.add(firstGalmetiaInfoL.getComposition());
					}
					else
					{
						rowVectorL.add("");
					}

					if (profileGalmetiaId2L != -1)
					{
						rowVectorL.add(secondGalmetiaInfoL.getComposition());
					}
					else
					{
						rowVectorL.add("");
					}

					// Proximity score, m/z values, delta mass, intensity and area
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("P_SCORE")));
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("EXPERIMENTALMBYZ")));
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("THEORETICALMBYZ")));
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("DELTAMASS")));
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("INTENSITY")));
					rowVectorL.add(decimalFormatL.format(resultSetL.getDouble("AREA")));


					// Profile IDs of the peptide and glycans
					rowVectorL.add(profilePeptideIdL);
					rowVectorL.add(profileGalmetiaId1L);
					rowVectorL.add(profileGalmetiaId2L);

					// Galmetia information and chemical formula of both glycans

					rowVectorL.add(galmetiaInfoModule.getGalmetiaInfo(profileGalmetiaId1L));
					rowVectorL.add(galmetiaInfoModule.getChemicalFormulaOfGalmetia(profileGalmetiaId1L));
					rowVectorL.add(galmetiaInfoModule.getGalmetiaInfo(profileGalmetiaId2L));
					rowVectorL.add(galmetiaInfoModule.getChemicalFormulaOfGalmetia(profileGalmetiaId2L));

					vectorL.add(rowVectorL);
				}

				resultSetL.close();
			}
		}

		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return vectorL;
	}
	
	/**
	 * The "BOTH" key holds the combination's matches. Each present galmetia also gets its own entry,
	 * keyed by its galmetia number.
	 */
	public Map getGPQCPercentMatchMap(int profileNoP, int profilePeptideIdP, int selectedGalmetiaId1P, int selectedGalmetiaId2P, String[] selectedGalmetiaNumbersArrayP){
		Map percentMatchMapL = new HashMap();
		//Fill percentMatchMetchList
		List bothPerMatchListL =  getPercentageMatches(profileNoP, profilePeptideIdP, selectedGalmetiaId1P, selectedGalmetiaId2P);
		percentMatchMapL.put("BOTH", bothPerMatchListL);
		
		//For only Galmetia1
		if(selectedGalmetiaId1P>0){
			List g1PerMatchListL = galmetiaInfoModule.getPercentageMatches(selectedGalmetiaId1P);
			// The array must have an entry at index 0 when galmetia 1 is set, and at index 1 when
			// galmetia 2 is set.
			percentMatchMapL.put(selectedGalmetiaNumbersArrayP[0], g1PerMatchListL);
		}
		
		//For only Galmetia 2
		if(selectedGalmetiaId2P>0){
			List g2PerMatchListL = galmetiaInfoModule.getPercentageMatches(selectedGalmetiaId2P);
			percentMatchMapL.put(selectedGalmetiaNumbersArrayP[1], g2PerMatchListL);
		}
		
		return percentMatchMapL;
	}

	public GPQCPeptidesInfoModule getGpqcPeptidesInfoModule() {
		return gpqcPeptidesInfoModule;
	}

	public void setGpqcPeptidesInfoModule(GPQCPeptidesInfoModule gpqcPeptidesInfoModule) {
		this.gpqcPeptidesInfoModule = gpqcPeptidesInfoModule;
	}
}

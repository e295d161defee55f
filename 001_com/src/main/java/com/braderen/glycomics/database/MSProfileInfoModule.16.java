package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.ms.lcms.data.SimpleScan;
import com.braderen.ms.lcms.utility.ScanUtils;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository bean that assembles a Scan from stored profile data and maps search type codes to
 * result types and labels.
 */
@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule
{

	@Autowired
	private SearchResultsGPQCModule searchResultsGPQCModule ;

	@Autowired
	private SearchResultsModule searchResultsModule ;

	@Autowired
	private AlternatePeptideInfoModule alternatePeptideInfoModule ;
	
	@Autowired
	private HighThroughPutProcessModule highThroughPutProcessModule;
	
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	
	@Autowired
	private SearchParamsModule searchParamsModule;


	public SearchResultsGPQCModule getSearchResultsGPQCModule()
	{
		return searchResultsGPQCModule;
	}

	public void setSearchResultsGPQCModule(SearchResultsGPQCModule searchResultsGPQCModule)
	{
		this.searchResultsGPQCModule = searchResultsGPQCModule;
	}

	public SearchResultsModule getSearchResultsModule()
	{
		return searchResultsModule;
	}

	public void setSearchResultsModule(SearchResultsModule searchResultsModule)
	{
		this.searchResultsModule = searchResultsModule;
	}

	public AlternatePeptideInfoModule getAlternatePeptideInfoModule()
	{
		return alternatePeptideInfoModule;
	}

	public void setAlternatePeptideInfoModule(AlternatePeptideInfoModule alternatePeptideInfoModule)
	{
		this.alternatePeptideInfoModule = alternatePeptideInfoModule;
	}

	public HighThroughPutProcessModule getHighThroughPutProcessModule()
	{
		return highThroughPutProcessModule;
	}

	public void setHighThroughPutProcessModule(HighThroughPutProcessModule highThroughPutProcessModule)
	{
		this.highThroughPutProcessModule = highThroughPutProcessModule;
	}

	public LastSearchParamsModule getLastSearchParamsModule()
	{
		return lastSearchParamsModule;
	}

	public void setLastSearchParamsModule(LastSearchParamsModule lastSearchParamsModule)
	{
		this.lastSearchParamsModule = lastSearchParamsModule;
	}

	public SearchParamsModule getSearchParamsModule()
	{
		return searchParamsModule;
	}

	public void setSearchParamsModule(SearchParamsModule searchParamsModule)
	{
		this.searchParamsModule = searchParamsModule;
	}

	
	
	/**
	 * Builds glycopeptide editor profile details from parallel m/z and intensity lists; existing
	 * details are deleted first when the profile already exists.
	 */
	public void addGlycoPeptideEditorProfile(List mByZList, List intensityList, int glycoPeptideProfileNo, boolean isGlycoPeptideProfileExist)
	{
		if (isGlycoPeptideProfileExist)
		{
			deleteFromProfileDetails(glycoPeptideProfileNo);
		}

		try
		{
			Utility.openProfileDetailsStream("", 5);
			for (int i = 0; i < mByZList.size(); i++)
			{
				ProfileDetails profileDetailsL = new ProfileDetails();
				profileDetailsL.setMByZList(mByZList);
				profileDetailsL.setIntensityList(intensityList);
				Utility.writeProfileDetails(glycoPeptideProfileNo, 0, profileDetailsL, 0);
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// Runs after the catch, so the details stream is closed even when writing throws an
		// Exception.
		Utility.closeProfileDetailsStream();
	}

	private void deleteFromProfileDetails(int profileNo)
	{
		Utility.deleteGlycopeptideAndStructureProfileDetails(profileNo, 5);
	}
	/**
	 * Returns null when the profile has no scan rows or when building the scan throws inside the
	 * try block.
	 */
	public Scan getScanInfo(int profileNumber)
	{
		SimpleScan buildingScan = null;
		DecimalFormat format = new DecimalFormat("0.####");
		DefaultParameter defaultParameter = getDefaultParameters(profileNumber);
		List scanAndParentScan = getScanAndParentScanForProfile(profileNumber);
		if (scanAndParentScan.size() > 0)
		{
			ProfileData profileData = ManagerFactory.getProfileManager().getProfileData((Integer) scanAndParentScan.get(0));
			int profileType = profileData.getProfile_Type();
			List profileInfo = getProfileInfo(profileNumber);
			List mByZList = (List) profileInfo.get(0);
			List intensityList = (List) profileInfo.get(1);
			List<Integer> chargeStateList = null;
			// Only m/z and intensity are stored, so every peak gets charge 0, keeping the charge
			// list the same length as the m/z list.
			if (profileInfo.size() <= 2)
			{
				chargeStateList = new ArrayList<Integer>();
				for (int mzIndex = 0; mzIndex < mByZList.size(); mzIndex++)
				{
					chargeStateList.add(0);
				}
			}
			else if (profileType == 2 || profileType == 19)
			{
				// these profile types store a list of charge states per peak; the highest one is used
				List<List<Integer>> subChargeStateList = (List<List<Integer>>) profileInfo.get(2);
				chargeStateList = new ArrayList<Integer>();
				for (int mzIndex = 0; mzIndex < mByZList.size(); mzIndex++)
				{
					// An empty per-peak charge list makes Collections.max throw
					// NoSuchElementException; this is outside the try, so it leaves getScanInfo.
					chargeStateList.add(Collections.max(subChargeStateList.get(mzIndex)));
				}
			}
			else
			{
				chargeStateList = (List<Integer>) profileInfo.get(2);
			}
			try
			{
				int scanNumber = (Integer) scanAndParentScan.get(0);
				int msLevel = defaultParameter.getMSLevel();
				double retentionTime = Double.parseDouble(defaultParameter.getRetentionTime().trim());
				getFileType(scanNumber);
				// Rounds to at most four decimals, e.g. 12.345678 becomes 12.3457 and 5.10 becomes
				// 5.1.
				retentionTime = Double.parseDouble(format.format(retentionTime));
				int parentScan = (Integer) scanAndParentScan.get(1);
				buildingScan = new SimpleScan(null, scanNumber, msLevel, retentionTime, parentScan, 0.0, 0, null, new DataPoint[0], false);

				buildingScan.setPrecursorMZ(defaultParameter.getPrecursorMbyZ());
				buildingScan.setPrecursorCharge(defaultParameter.getSelChargeState());
				DataPoint[] completeDataPoints = new DataPoint[mByZList.size()];
				List<Integer> dataPointsChargeStateList = new ArrayList<Integer>();
				// Assumes the m/z, intensity and charge lists are index-aligned; a shorter
				// intensity or charge list throws and leaves the scan without data points.
				for (int j = 0; j < mByZList.size(); j++)
				{
					completeDataPoints[j] = new SimpleDataPoint(((Double) mByZList.get(j)).doubleValue(), ((Double) intensityList.get(j)).doubleValue());
					dataPointsChargeStateList.add(chargeStateList.get(j));
				}
				// Centroid detection runs on the full point set before zero points are removed,
				// because the removal depends on that flag.
				boolean centroided = ScanUtils.isCentroided(completeDataPoints);
				buildingScan.setCentroided(centroided);
				// The charge list is passed along so it stays aligned with the remaining points;
				// element 0 of the result is the filtered DataPoint array.
				List<Object> dataPointChargeStateList = ScanUtils.removeZeroDataPoints(completeDataPoints, centroided, dataPointsChargeStateList);
				DataPoint[] optimizedDataPoints = (DataPoint[]) dataPointChargeStateList.get(0);
				buildingScan.setDataPoints(optimizedDataPoints);
				// Spectrum type 1 marks profile (non-centroid) data; any other value is treated as
				// not profile data.
				if (defaultParameter.getSpectrumType() == 1)
				{
					buildingScan.setIsProfileData(true);
				}
				else
				{
					buildingScan.setIsProfileData(false);
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
		return buildingScan;
	}

	public String getProcessID(int profileNo, int processSearchType)
	{
		return highThroughPutProcessModule.getProcessID(profileNo, processSearchType);
	}

	/**
	 * Maps a status code to a result type: -2 gives 3, while 0, 1, 2 and 4 map to themselves. Any
	 * other code gives -1.
	 */
	public int getSearchResultType(int profileNo, int searchTypeStatus, int resultSearchParamType, StandardSearchParameters standardSearchParameters)
	{
		int searchType = -1;
		try
		{
			switch (searchTypeStatus)
			{
			case -2:
				searchType = 3;
				break;
			case 0:
				searchType = 0;
				break;
			case 1:
				searchType = 1;
				break;
			case 2:
				searchType = 2;
				break;
			// Status 3 resolves to 0 for a glycopeptide search, else 1. It stays -1 when
			// resultSearchParamType is -1 or when the parameters are null, which throws and is
			// caught.
			case 3:
				StandardSearchParameters searchParameters = null;
				if (resultSearchParamType!=-1)
				{
					searchParameters = standardSearchParameters;
					if (searchParameters.getIsGlycoPepSearch())
					{
						searchType = 0;
					}
					else
					{
						searchType = 1;
					}
				}
				break;
			case 4:
				searchType = 4;
				break;
			}

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return searchType;
	}

	/**
	 * Returns an empty string for an unknown type. Type 3 appends the underlying search label in
	 * parentheses, e.g. "HTP_SEARCH value (GP_SEARCH value)".
	 */
	public String getResultsSearchType_Tag(int profileNo, int resultSearchParamType, StandardSearchParameters standardSearchParameters)
	{
		String resultSearchType = "";
		if (resultSearchParamType == 0)
		{
			resultSearchType = MenuBundle.getValue("G_SEARCH");
		}
		else if (resultSearchParamType == 1)
		{
			resultSearchType = MenuBundle.getValue("GP_SEARCH");
		}
		else if (resultSearchParamType == 2)
		{
			resultSearchType = MenuBundle.getValue("GMF_SEARCH");
		}
		else if (resultSearchParamType == 3)
		{			
			resultSearchType = MenuBundle.getValue("HTP_SEARCH");
			// Type 3 requires non-null parameters; null throws NullPointerException, which is not
			// caught here.
			StandardSearchParameters parameters = standardSearchParameters;
			if (parameters.getIsGlycoPepSearch())
			{
				resultSearchType = resultSearchType + " (" + MenuBundle.getValue("GP_SEARCH") + ")";
			}
			else
			{
				resultSearchType = resultSearchType + " (" + MenuBundle.getValue("G_SEARCH") + ")";
			}
		}
		else if (resultSearchParamType == 4)
		{
			resultSearchType = MenuBundle.getValue("GPQA_SEARCH");
		}
		return resultSearchType;
	}

	/**
	 * Returns null when the query fails or yields no result set, and an empty set when no rows
	 * match. Duplicate parent numbers collapse in the set.
	 */
	public Set<Integer> getParentProfileNoSearchedChildSet(String parentName, String fileType, int profileType, int parentProfileNo)
	{
		Set<Integer> searchedChildSet = null;
		ResultSet resultSet = null;
		try
		{
			String query = "";
			HashMap map = null;
			query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PARENT_PROFILE_INFO_WITH_SEARCHED_PROFILE");
			map = new HashMap();
			// single quotes are doubled so the values stay inside their SQL string literals
			map.put("#PARENT_NAME#", "'" + (parentName == null ? null : parentName.replace("'", "''")) + "'");
			map.put("#FILETYPE#", "'" + (fileType == null ? null : fileType.replace("'", "''")) + "'");
			map.put("#PROFILETYPE#", new Integer(profileType));
			map.put("#PARENTPROFILENO#", new Integer(parentProfileNo));
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if (resultSet != null)
			{
				searchedChildSet = new HashSet<Integer>();
				int parentNo = -1;
				while (resultSet.next())
				{
					searchedChildSet.add(resultSet.getInt("PARENT_PROFILENO"));
				}
				resultSet.close();
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return searchedChildSet;
	}
}

package com.braderen.glycomics.database;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository(value="msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule{
	
	//other entities referenced from here.
	@Autowired
	private SearchResultsGPQCModule searchResultsGPQCModule;
	
	@Autowired
	private SearchResultsModule searchResultsModule;
	
	@Autowired
	private AlternatePeptideInfoModule alternatePeptideInfoModule;
	
	public List getAlreadyLoadedScanNoList(String selectedFileName,int profileType,String fileType){
		List alreadyLoadedScanNoList = new ArrayList();
		try{
			HashMap hMap = new HashMap();
            // The quoting rule is the same here: doubled single quotes, and a null name becomes
            // 'null'.
            hMap.put("#PARENT_NAME#","'"+String.valueOf(selectedFileName).replace("'", "''")+"'");
            hMap.put("#PROFILETYPE#",new Integer(profileType));
            hMap.put("#FILETYPE#","'"+String.valueOf(fileType).replace("'", "''")+"'");
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SHEET_SCAN_QRY");
			query = PAppDataBase.getQueryManager().getQuery(query,hMap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet!=null){
				while(resultSet.next()){
					// A null or non-numeric first column throws, ending the loop. The scan numbers
					// read so far are still returned.
					alreadyLoadedScanNoList.add(new Integer(resultSet.getString(1)));
				}
				resultSet.close();
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return alreadyLoadedScanNoList;
	}
	
	/**
	 * Returns -1 when there is no row, the result set is null, or the query fails.
	 */
	public int getScanNo(int profileNo){
		int scanNo = -1;
		ResultSet resultSet = null;
		try{
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_NO_QRY");
			HashMap hMap = new HashMap();
			hMap.put("#PROFILENO#",Integer.toString(profileNo));
			query = PAppDataBase.getQueryManager().getQuery(query,hMap);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet!=null){
				if(resultSet.next()){
					scanNo = Utility.getIntFromString(resultSet.getString(1));
				}
				resultSet.close();
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return scanNo;
	}
	
	/**
	 * This method returns the Max Node No for GLYCOPEPTIDE without taking ALTERNATE PEPTIDES into consideration
	 * @return
	 */
	public int getMaxGlycoPeptideNodeNoWithoutAlternate(int glycopPeptideProfileType){
		int maxNodeCount = 0;
		ResultSet resultSet = null;
		try{
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLYCOPEPTIDE_PROFILE_NO_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILETYPE#",""+glycopPeptideProfileType);
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			// There is no null check on resultSet here, unlike most methods in this class. A null
			// set is caught below and leaves the count at 0.
			while(resultSet.next()){
				int profileNo = resultSet.getInt(1);
				// This counts the profile numbers that the alternate peptide module reports as
				// child nodes. That count is a partial value, not the final result.
				if(alternatePeptideInfoModule.isChildNode(profileNo)){
					maxNodeCount++;
				}
			}
			resultSet.close();
			//the alternate peptide module works out the final count from the one gathered here
			maxNodeCount = alternatePeptideInfoModule.getMaxGlycoPeptideNodeNoWithoutAlternate(glycopPeptideProfileType,maxNodeCount);
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return maxNodeCount;
	}

	/**
	 * Returns 0 when no row matches, the result set is null, or reading fails.
	 */
	public int getProcessNO(int profileNo,int processSearchType){
		String queryName = "GET_PROCESSNO";
		int processNo = 0 ;
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryName);
		HashMap hashMap = new HashMap();
		hashMap.put("#PROFILENO#",profileNo+"");
		hashMap.put("#PROCESS_SEARCH_TYPE#",processSearchType+"");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		if(resultSet!= null){
			try {
				if(resultSet.next()){
					processNo = resultSet.getInt("PROCESSNO");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try {
					resultSet.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return processNo;
	}
	
	/**
	 * Holds either nothing, or exactly two Integers: the process number first, then the search
	 * type. Only the first row is read.
	 */
	public List getProcessNoForProfile(int profileNo) {
		String queryName = "GET_PROCESSNO_AND_SEARCHTYPE";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryName);
		List processNoAndSearchTypeList = new ArrayList();
		HashMap hashMap = new HashMap();
		hashMap.put("#PROFILENO#",profileNo+"");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		if(resultSet!= null){
			try {
				if(resultSet.next()){
					processNoAndSearchTypeList.add(resultSet.getInt("PROCESSNO"));
					processNoAndSearchTypeList.add(resultSet.getInt("PROCESS_SEARCH_TYPE"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try {
					resultSet.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return processNoAndSearchTypeList;
	}
	
	/**
	 * Returns the profile numbers as a comma-joined string, for example "4,7,9". Returns an empty
	 * string when there are none.
	 */
	public String getProfileForProcess(int processNo ,int processSearchType) {
		String queryName = "GET_PROFILES_FOR_PROCESS";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryName);
		StringBuffer profileString = new StringBuffer();
		HashMap hashMap = new HashMap();
		hashMap.put("#PROCESSNO#",processNo+"");
		hashMap.put("#PROCESS_SEARCH_TYPE#",processSearchType+"");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		if(resultSet!= null){
			try {
				while(resultSet.next()){
					profileString.append(resultSet.getInt("PROFILENO") + ",");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try {
					resultSet.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if(profileString.length()==0){
			return "";
		}
		//drop the trailing comma
		return profileString.substring(0,profileString.length()-1);
	}
	
	/**
	 * Same query as getProfileForProcess, but each number is returned as a String element.
	 */
	public ArrayList getProfileListForProcess(int processNo ,int processSearchType) {
		String queryName = "GET_PROFILES_FOR_PROCESS";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, queryName);
		ArrayList profileList = new ArrayList();
		HashMap hashMap = new HashMap();
		hashMap.put("#PROCESSNO#",processNo+"");
		hashMap.put("#PROCESS_SEARCH_TYPE#",processSearchType+"");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		if(resultSet!= null){
			try {
				while(resultSet.next()){
					profileList.add(resultSet.getInt("PROFILENO")+ "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try {
					resultSet.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return profileList;
	}
	
	
	public int getProfileNo(String name,String parentName){
		int profileNo = -1;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_FOR_PARENT");
			HashMap hMap = new HashMap();
			// With a parent name, the query matching name and parent is used. Without one, the
			// no-parent query replaces it, and only the name is filled in.
			if(parentName!=null){
    			hMap.put("#PROFILENAME#","'"+String.valueOf(name).replace("'", "''")+"'");
    			hMap.put("#PARENT_NAME#","'"+parentName.replace("'", "''")+"'");
    		}else{
    			query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_FOR_NO_PARENT");
    			hMap.put("#PROFILENAME#","'"+String.valueOf(name).replace("'", "''")+"'");
    		}
			query = PAppDataBase.getQueryManager().getQuery(query,hMap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			// Only the first matching row is used. -1 means no match or a failed query.
			if(resultSet.next()){
				profileNo = resultSet.getInt(1);
			}
			resultSet.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return profileNo;
	}
	
	/**
	 * This method returns list of Profile Name and Sheet Name
	 * This list is used to process ONLY A SELECTED Scan No.
	 * @return
	 */
	public List getProfileAndSheetName(int profileNo){
		
		String profileName = "";
		String sheetName = "";
		// The list is empty when no row matches. Otherwise it holds the profile name at index 0
		// and the sheet name at index 1.
		List list = new ArrayList(2);
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SHEET_NAME");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#",new Integer(profileNo));
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet.next()){
				profileName = resultSet.getString(1);
				sheetName = resultSet.getString(2);
				list.add(profileName);
				list.add(sheetName);
			}
			resultSet.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return list;
	}
	
	/**
	 * This method returns Profile Type from PROFILE table.
	 * @param profileNo
	 * @return
	 */
	public String getProfileType(int profileNo){
		// Returns an empty string when there is no matching row.
		String profileType = "";
		try{
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_TYPE");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#",new Integer(profileNo));
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet.next()){
				profileType = resultSet.getString(1); 
			}
			resultSet.close();
		}catch(SQLException sqlException){
			sqlException.printStackTrace();
		}
		return profileType;
	}
	
	/**
	 * This method returns the first column of the profile type query from PROFILE table.
	 * @param profileNo
	 * @return
	 */
	public String getFileType(int profileNo){
		String fileType = "";
		try{
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_TYPE");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#",new Integer(profileNo));
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet.next()){
				fileType = resultSet.getString(1);
			}
			resultSet.close();
		}catch(SQLException sqlException){
			sqlException.printStackTrace();
		}
		return fileType;
	}

	
	/**
	 * Returns an Integer from column 1, then a String from column 2, or an empty list if there is
	 * no row. The result set is closed only when a row was found.
	 */
	public List getProfileTypeInfoList(int profileNo) {
		List profileList = new ArrayList();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_TYPE");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#", profileNo+"");
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet!=null && resultSet.next()){
				profileList.add(new Integer(resultSet.getInt(1)));
				profileList.add(resultSet.getString(2));
				resultSet.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileList;
	}
	
	/**
	 * This method returns a List of ProfileTreeNode objects.
	 * It is used to display nodes in JTree
	 * @return
	 */
	public List getLoadProfileTreeNodeList(){
		// The TreeMap is keyed by FILE_NO, so the returned list is in ascending file order
		// whatever order the two queries return rows in. Two rows with the same FILE_NO keep only
		// the last one put, so a parent row can replace a no-parent row.
		Map sortFileNoProfileTreeNodeMap = new TreeMap();
		try {
			//Here we will load FIRST.....PARENT = NULL or 0 nodes
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_LOAD_NO_PARENT_PROFILES_QRY");
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			ProfileTreeNode profileTreeNode = null;
			if(resultSet != null){
				while(resultSet.next()){
					profileTreeNode = new ProfileTreeNode(resultSet.getInt(1),resultSet.getString(2),resultSet.getInt(3),resultSet.getInt(4),resultSet.getInt(5));
					profileTreeNode.setDefaultParamObj(getDefaultParameters(resultSet.getInt(1)));
					profileTreeNode.setParentName(null);
					profileTreeNode.setSheetName(resultSet.getString("SHEET_SCAN"));
					profileTreeNode.setFileType(resultSet.getString("FILE_TYPE"));
					String resultType = getResultsSearchType_Tag(resultSet.getInt(1));
					profileTreeNode.setSearchType(resultType);
					// The GPQA tag picks the GPQC results table. Every other tag, including an
					// empty one, uses the general results check.
					if (resultType.equals(MenuBundle.getValue("GPQA_SEARCH"))){
						profileTreeNode .setResultsExistsForSearch(searchResultsGPQCModule.isSearchResultsExist_ForGPQC(resultSet.getInt(1)));	
					}else{
						profileTreeNode.setResultsExistsForSearch(searchResultsModule.isSearchResultsExist(resultSet.getInt(1)));
					}
					// A search result type of 3 always forces "no results" on the node, overriding
					// what the GPQC or normal results check just set.
					if( getSearchResultType(resultSet.getInt(1)) == 3){
						if(resultType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"))){
							profileTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
						}else if(resultType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"))){
							profileTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
						}
						profileTreeNode .setResultsExistsForSearch(false);
					}
					profileTreeNode.setChildWithSearchResultsExists(isChildWithResultsExists(resultSet.getInt(1),true));
					sortFileNoProfileTreeNodeMap.put(new Integer(resultSet.getInt("FILE_NO")),profileTreeNode);//FILE_NO as KEY To maintain ORDER
				}
				resultSet.close();
			}
			query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_LOAD_PARENT_PROFILES_QRY");
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet != null){
				// Every grouped parent entry gets profile number -1 and a loading label as a
				// placeholder. Callers can only tell these apart from real nodes by that number.
				int dummyNodeProfileNo = -1;
				while(resultSet.next()){
					profileTreeNode = new ProfileTreeNode(dummyNodeProfileNo,MenuBundle.getValue("LOADING"));
					profileTreeNode.setParentName(resultSet.getString("PARENT_NAME"));
					profileTreeNode.setProfileType(resultSet.getInt("PROFILE_TYPE"));
					// FILE_TYPE is stored through setSheetName on these placeholder nodes.
					profileTreeNode.setSheetName(resultSet.getString("FILE_TYPE"));
					sortFileNoProfileTreeNodeMap.put(new Integer(resultSet.getInt("FILE_NO")),profileTreeNode);
				}
				resultSet.close();
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		//Now iterate the Map and get objects ......
		List profileTreeNodeList = new ArrayList();
		Iterator sortFileNoIterator = sortFileNoProfileTreeNodeMap.keySet().iterator();
		while(sortFileNoIterator.hasNext()){
			profileTreeNodeList.add(sortFileNoProfileTreeNodeMap.get((Integer)sortFileNoIterator.next()));
		}
		return profileTreeNodeList;
	}

	/**
	 * The open ResultSet is handed to the caller, who must close it. Null is returned if building
	 * or running the query fails.
	 */
	public ResultSet getProfileNodesInfoResultSetList(String parentName,String fileType,int profileType) {
		ResultSet resultSet = null;
		try {
			String query = "";
			HashMap hmap = null;
			query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_INFO_QRY");
			hmap = new HashMap();
			// String.valueOf turns a null name into the text null, so a null parent matches the
			// literal 'null' and not SQL NULL. Doubling single quotes keeps the value inside its
			// quoted literal.
			hmap.put("#PARENT_NAME#", "'"+String.valueOf(parentName).replace("'", "''")+"'");
			hmap.put("#FILETYPE#", "'"+String.valueOf(fileType).replace("'", "''")+"'");
			hmap.put("#PROFILETYPE#", new Integer(profileType));
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return resultSet;
	}
	
	public String getParentName(int profileNo){
		// Returns an empty string when there is no row or the result set is null.
		String profileName = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PARENT_NAME_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#",new Integer(profileNo));
			query = PAppDataBase.getQueryManager().getQuery(query,hmap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			if(resultSet!=null){
				if(resultSet.next()){
					profileName = resultSet.getString(1);
				}
				resultSet.close();
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return profileName;
	}
	
	/**
	 * Returns one open ResultSet per non-empty batch, in input order. None are closed here, so the
	 * caller owns closing every one. If an exception occurs, the sets gathered before it are still
	 * returned.
	 */
	public List getProfileDataResultSet(List profileNoList){
		List resultSetList = new ArrayList();
		ResultSet resultSet = null;
		final int MAX_IN_QUERY_VALUE = 500;//most profile numbers put into one IN clause
		int loopCounter = profileNoList.size()/MAX_IN_QUERY_VALUE;
		try {
			List list = null;
			String commaSeperatedProfileNoString = "";
			String query = "";
			HashMap hmap = null;
			// Numbers are sent in batches of at most 500 per IN clause. With 1200 numbers
			// loopCounter is 2, giving batches 0-499, 500-999 and 1000-1199. With exactly 1000 the
			// last pass gets an empty sublist and is skipped below.
			for(int i=0;i<=loopCounter;i++){
				if((i+1)*MAX_IN_QUERY_VALUE>profileNoList.size()){
					list = profileNoList.subList(i*MAX_IN_QUERY_VALUE,profileNoList.size());
				}else{
					list = profileNoList.subList(i*MAX_IN_QUERY_VALUE,(i+1)*MAX_IN_QUERY_VALUE);
				}
				if(list.size()>0){
					commaSeperatedProfileNoString = list.toString();
					// List.toString gives "[1, 2, 3]", so dropping the first and last character
					// leaves "1, 2, 3" for the IN clause. This relies on the elements printing as
					// bare numbers.
					commaSeperatedProfileNoString = commaSeperatedProfileNoString.substring(1,commaSeperatedProfileNoString.length()-1);//to remove [ ] from string
					query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LOAD_PROFILES_QRY");
					hmap = new HashMap();
					hmap.put("#PROFILENO#",commaSeperatedProfileNoString);
					query = PAppDataBase.getQueryManager().getQuery(query,hmap);
					resultSet = PAppDataBase.getDatabase().executeQuery(query);
					if(resultSet!=null){
						resultSetList.add(resultSet);
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return resultSetList;
	}
	
}

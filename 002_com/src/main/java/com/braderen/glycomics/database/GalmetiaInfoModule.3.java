package com.braderen.glycomics.database;

import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule {

	/**
	 * This flag is static, so it is shared by every instance, and addGalmetia sets it to true on
	 * each call.
	 */
	private static boolean isDeleteSearchParam = false;

	@Autowired
	private ReactionInfoModule	reactionInfoModule;
	@Autowired
	private PathwayInfoModule	pathwayInfoModule;
	@Autowired
	private EnzymeInfoModule	enzymeInfoModule;
	@Autowired
	private MSProfileInfoModule	msProfileInfoModule;
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	@Autowired
	private SearchParamsModule		searchParamsModule;
	@Autowired
	private	OtherDatabaseInfoModule	otherDatabaseInfoModule;
	@Autowired
	private	GalmetiaOtherInfoModule	galmetiaOtherInfoModule;

	/**
	 * The value -1 matches no case in the status switch of addGalmetia, so while it is unchanged a
	 * non-empty save leaves the profile's search status as it was.
	 */
	private int searchOption = -1;
	
	/**
	 * Updating percentage match values of galmetia
	 * @param searchResultItemId
	 */	
	public void updatePercentageMatch(String sgMatch, String ggMatch, String scMatch, String cgMatch, String peptide, int searchResultItemId) {
		
		String queryL = new String();
		
		queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PERCENTAGE_MATCH_QRY");
		// The tokens and values arrays are paired by index, not by name, so both arrays must keep
		// the same order. The SC and GG entries come in the same order in both arrays even though
		// the parameter list has GG before SC.
		String[] tokensL = {"#SG_MATCH#", "#SC_MATCH#", "#GG_MATCH#", "#CG_MATCH#", "#PEPTIDE_MATCH#", "#PROFILE_GALMETIA_ID#"};
		String[] valuesL = {sgMatch, scMatch, ggMatch, cgMatch, peptide, searchResultItemId +""}; // profile_galmetia_id
		
		try{
			// The match values are bound as parameters rather than spliced into the SQL text, so
			// quotes inside them cannot alter the statement.
			PreparedStatement statementL = prepareTemplate(queryL, tokensL, valuesL);
			PAppDataBase.getDatabase().executeUpdate(statementL);
			statementL.close();
		}catch(SQLException sqlException){
			sqlException.printStackTrace();
		}
	}
	
	/**
	 * Replaces each token of the query template by a bind parameter and binds the matching value.
	 */
	private PreparedStatement prepareTemplate(String template, String[] tokens, String[] values) throws SQLException {
		StringBuilder sqlL = new StringBuilder();
		List<String> boundL = new ArrayList<String>();
		int posL = 0;
		while (posL < template.length()) {
			int startL = -1, tokenL = -1;
			for (int i = 0; i < tokens.length; i++) {
				int idxL = template.indexOf(tokens[i], posL);
				if (idxL >= 0 && (startL < 0 || idxL < startL)) {
					startL = idxL;
					tokenL = i;
				}
			}
			// No token remains after posL, so the rest of the template is copied unchanged and the
			// scan ends. A template with no tokens yields a statement with no parameters.
			if (startL < 0) {
				sqlL.append(template.substring(posL));
				break;
			}
			int endL = startL + tokens[tokenL].length();
			// A token wrapped in single quotes, as in '#SG_MATCH#', loses its quotes along with
			// the token, because a bind parameter must not sit inside a string literal. Both
			// quotes must be directly adjacent and inside the template bounds, otherwise only the
			// bare token is replaced.
			if (startL > posL && endL < template.length() && template.charAt(startL - 1) == '\'' && template.charAt(endL) == '\'') {
				sqlL.append(template, posL, startL - 1);
				posL = endL + 1;
			} else {
				sqlL.append(template, posL, startL);
				posL = endL;
			}
			sqlL.append('?');
			boundL.add(values[tokenL]);
		}
		// JDBC parameter indexes start at 1, hence i + 1 below. Every value is bound as a string,
		// so the database converts numeric columns such as the profile galmetia id itself.
		PreparedStatement statementL = PAppDataBase.getDatabase().getPreparedStatement(sqlL.toString());
		for (int i = 0; i < boundL.size(); i++) {
			statementL.setString(i + 1, boundL.get(i));
		}
		return statementL;
	}
	
	/**
	 * Getting User Rank of galmetia
	 * @param searchResultItemId
	 * @return
	 */
	public int getGalmetiaUserRank(int searchResultItemId) {
		int 	userRankL = 0;
		String	queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_USER_RANK_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemId+"");
		try{
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			// The item id is placed into the query text through the query manager map, not bound
			// as a parameter.
			ResultSet rsltSetL = PAppDataBase.getDatabase().executeQuery(queryL);			
			// Only the first row is read, and 0 is returned when there is no row or the query
			// fails.
			if(rsltSetL.next()){
				userRankL = rsltSetL.getInt("USER_RANK");
			}
			rsltSetL.close();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return userRankL;
	}
	
	/**
	 * Getting User Note of galmetia
	 * @param searchResultItemId
	 * @return
	 */
	public String getGalmetiaUserNote(int searchResultItemId) {
		String 	userNoteL = "";
		String	queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_USER_NOTE_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemId+"");
		try{
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet rsltSetL = PAppDataBase.getDatabase().executeQuery(queryL);			
			// When several rows match, the note from the last row is returned. An empty string
			// means either no row or a failed query.
			while(rsltSetL.next()){
				userNoteL = rsltSetL.getString("USER_NOTE");
			}
			rsltSetL.close();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return userNoteL;
	}
	
	/**
	 * Getting UserGalmetiaID of galmetia
	 * @param searchResultItemId
	 * @return
	 */
	public String getUserGalmetiaID(int searchResultItemId) {
		String 	userGalmetiaIdL = "";
		String	queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_USER_GLY_ID_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemId+"");
		try{
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet rsltSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			
			if(rsltSetL.next()){
				userGalmetiaIdL = rsltSetL.getString("USER_GLY_ID");
			}
			rsltSetL.close();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return userGalmetiaIdL;
	}
	
	/**
	 * Getting GalmetiaID of galmetia
	 * @param searchResultItemId
	 * @return
	 */
	public String getGalmetiaID(int searchResultItemId) {
		String 	galmetiaIdL = "";
		String	queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLY_ID_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemId+"");
		try{
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet rsltSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// The id is read by column position 1, and the last row wins when several match.
			while(rsltSetL.next()){
				galmetiaIdL = rsltSetL.getString(1);
			}
			rsltSetL.close();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return galmetiaIdL;
	}
	
	/**
	 * Saves the searched glycans of a profile together with their related information.
	 * 
	 * @param profileNoL : Profile Number.
	 * @param galmetiaInfoList : list of searched glycans.
	 * @param intensityAreaVector : intensity and area values, if any.
	 */
	public void addGalmetia(int profileNoL, List galmetiaInfoList, Vector intensityAreaVector) {
		int							searchResultItemIdL = 0;
		try {
			isDeleteSearchParam = true;
			
			// New item ids continue from the current maximum and grow by one per galmetia. For
			// example, with a maximum of 40 and three glycans, the new ids are 41, 42 and 43. The
			// read and the inserts are not atomic, so two concurrent saves could compute the same
			// ids.
			searchResultItemIdL = getMaxProfileGalmetiaID();

			//Details regarding galmetia Properties.
			String galmetiaPropertiesQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
			PreparedStatement galmetiaPropertiesPreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(galmetiaPropertiesQueryL);
			
			//Details regarding SearchResultItem.
			String searchResultQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY");
			PreparedStatement searchResultPreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(searchResultQueryL);
			
			//To update the Result_condition_no in SearchProfile table.
			String searchProfileQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
			PreparedStatement searchProfilePreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(searchProfileQueryL);
			if(galmetiaInfoList != null){
				int iL;
			for(iL = 0; iL < galmetiaInfoList.size(); iL++){
				boolean isGalmetiaExistL = false;
					GalmetiaInfo galmetiaInfoL = (GalmetiaInfo)galmetiaInfoList.get(iL);
					
					searchResultPreparedStatementL.setInt(1, profileNoL);
					
					int galmetiaNoL =galmetiaInfoL.getGalmetiaNo();
					searchResultPreparedStatementL.setInt(2, galmetiaNoL);
					searchResultItemIdL++;
					
					searchResultPreparedStatementL.setInt(3, searchResultItemIdL);
					
					String lGetProfileGalmetiaID = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
					HashMap mapL = new HashMap();
					mapL.put("#GALMETIA_NO#",galmetiaNoL+"");
					lGetProfileGalmetiaID = PAppDataBase.getQueryManager().getQuery(lGetProfileGalmetiaID, mapL);
					ResultSet lGetProfileGalmetiaIDResultSet = PAppDataBase.getDatabase().executeQuery(lGetProfileGalmetiaID);
					int profileGalmetiaIDL = 0;
					// Parameter 4 defaults to 0 and becomes 2 only when the looked-up row has
					// result type 2. Only in that case is profileGalmetiaIDL taken from the row, and
					// it later drives the user galmetia id lookup.
					searchResultPreparedStatementL.setInt(4, profileGalmetiaIDL);
					if(lGetProfileGalmetiaIDResultSet.next()){
						
						int resultTypeL=lGetProfileGalmetiaIDResultSet.getInt(2);
						if(resultTypeL==2){
							profileGalmetiaIDL = lGetProfileGalmetiaIDResultSet.getInt(1);							
							searchResultPreparedStatementL.setInt(4, resultTypeL);
						}else{
							searchResultPreparedStatementL.setInt(4, 0);
						}
					}
					
					searchResultPreparedStatementL.setInt(5, 0);
					searchResultPreparedStatementL.setDouble(6, galmetiaInfoL.getP_Score()); //PScore
					
					// The profile type is looked up again for every galmetia even though it depends
					// only on profileNoL.
					String fileTypeL = msProfileInfoModule.getProfileType(profileNoL);					
					if(fileTypeL != null && fileTypeL.equals(MenuBundle.getValue("LCMS_PEAK_LIST"))){
						int searchTypeL = lastSearchParamsModule.getResultParamType(profileNoL);
						StandardSearchParameters standardSearchParameterL = searchParamsModule.getSearchParameters(profileNoL, searchTypeL);
						boolean isErrorTolInDaltonL	= false;
						boolean isErrorTolInPPML = false;
						double experimentalMByZL = 0.0, theoreticalMByZL = 0.0;
						double deltaMassL = 0.0;
						
						// error tolerance unit: 1 = Dalton, 3 = ppm
						if(standardSearchParameterL.getErrorTolUnit()==1)
							isErrorTolInDaltonL=true;
						if(standardSearchParameterL.getErrorTolUnit()==3)
							isErrorTolInPPML=true;
						//getting experimentalMbyZ from the search parameters
						experimentalMByZL=standardSearchParameterL.getParentIon();
						
						//getting theoretical mbyZ of the matched galmetia
						theoreticalMByZL = galmetiaInfoL.getParentIonMbyZ();
						
						// The delta mass is expressed in the tolerance unit. In Daltons it is the
						// plain difference. In ppm it is the difference times 1e6 divided by the
						// theoretical value; for example, 1000.01 against 1000.00 gives 10 ppm.
						// Any other unit scales the difference by 1000. The ppm branch divides by
						// the theoretical m/z, so a zero value there gives an infinite or NaN
						// result.
						deltaMassL = 0.0;
						
						//Calculating deltaMass
						if (isErrorTolInDaltonL)
							deltaMassL = experimentalMByZL - theoreticalMByZL;
						else if (isErrorTolInPPML)
							deltaMassL = (1000000 * (experimentalMByZL - theoreticalMByZL)) / theoreticalMByZL;
						else
							deltaMassL = 1000 * (experimentalMByZL - theoreticalMByZL);
						
						searchResultPreparedStatementL.setDouble(7, experimentalMByZL); //ExperimentalMByZ
						searchResultPreparedStatementL.setDouble(8, theoreticalMByZL); //TheoreticalMByZ
						searchResultPreparedStatementL.setDouble(9, Math.abs(deltaMassL));  //delta mass
						
						// The vector is expected to hold intensity at index 0 and area at index 1
						// as Double values. An empty vector stores -1 for both, and a null vector
						// throws here.
						if(!intensityAreaVector.isEmpty()){
							searchResultPreparedStatementL.setDouble(10, ((Double)intensityAreaVector.get(0)).doubleValue()); //intensity
							searchResultPreparedStatementL.setDouble(11, ((Double)intensityAreaVector.get(1)).doubleValue()); //area
						}else{
							searchResultPreparedStatementL.setDouble(10, -1); //intensity
							searchResultPreparedStatementL.setDouble(11, -1); //area
						}
						
					}else{
						// For profiles that are not LC-MS peak lists, every mass and intensity
						// column is stored as -1, which marks it as not applicable.
						searchResultPreparedStatementL.setDouble(7, -1); //ExperimentalMByZ
						searchResultPreparedStatementL.setDouble(8, -1); //TheoreticalMByZ
						searchResultPreparedStatementL.setDouble(9, -1);  //delta mass
						searchResultPreparedStatementL.setDouble(10, -1.0); //intensity
						searchResultPreparedStatementL.setDouble(11, -1.0); //area
					}
					
					lGetProfileGalmetiaIDResultSet.close();
					PAppDataBase.getDatabase().executeUpdate(searchResultPreparedStatementL);
					
					
					// This update runs once per galmetia against the same profile, so the profile
					// keeps the condition number of the last galmetia in the list.
					searchProfilePreparedStatementL.setInt(1, galmetiaInfoL.getR_Condition_No());
					searchProfilePreparedStatementL.setInt(2, profileNoL);
					PAppDataBase.getDatabase().executeUpdate(searchProfilePreparedStatementL);
					
					galmetiaPropertiesPreparedStatementL.setInt(1, searchResultItemIdL); //item_no (searchResultItemId)
					galmetiaPropertiesPreparedStatementL.setInt(2, galmetiaInfoL.getScore()); //Score
					galmetiaPropertiesPreparedStatementL.setDouble(3, galmetiaInfoL.getMass()); //Mass
					galmetiaPropertiesPreparedStatementL.setString(4, galmetiaInfoL.getComposition()); //Composition
					galmetiaPropertiesPreparedStatementL.setString(5, galmetiaInfoL.getMSComposition()); //MSComposition
					galmetiaPropertiesPreparedStatementL.setString(6, galmetiaInfoL.getGalmetiaClass()); //GalmetiaClass
					galmetiaPropertiesPreparedStatementL.setString(7, galmetiaInfoL.getGalmetiaSeq()); //GalmetiaSequence
					galmetiaPropertiesPreparedStatementL.setDouble(8, galmetiaInfoL.getParentIonMbyZ()); //ParentIonMbyZ
					galmetiaPropertiesPreparedStatementL.setDouble(9, galmetiaInfoL.getParentIonMass());	 //ParentIonMass
					galmetiaPropertiesPreparedStatementL.setInt(10, galmetiaInfoL.getXScore()); 		      //XScore
					galmetiaPropertiesPreparedStatementL.setInt(11, galmetiaInfoL.getYScore());		 	//YScore
					galmetiaPropertiesPreparedStatementL.setString(12, galmetiaInfoL.getGalmetiaID());			//GalmetiaID
					galmetiaPropertiesPreparedStatementL.setString(13, galmetiaInfoL.getName());		 	//Name
					galmetiaPropertiesPreparedStatementL.setInt(14, galmetiaInfoL.getSG_Count());	 		//SG_Count
					galmetiaPropertiesPreparedStatementL.setInt(15, galmetiaInfoL.getSC_Count());	 		//SC_Count
					galmetiaPropertiesPreparedStatementL.setInt(16, galmetiaInfoL.getGG_Count()); 		    //GG_Count
					galmetiaPropertiesPreparedStatementL.setInt(17, galmetiaInfoL.getCG_Count());		   	//CG_Count
					galmetiaPropertiesPreparedStatementL.setInt(18, galmetiaInfoL.getLinear_Count());  		//Linear_Count
					galmetiaPropertiesPreparedStatementL.setInt(19, -1);
					galmetiaPropertiesPreparedStatementL.setString(20, "");

					// Without a type 2 match, the user galmetia id column is stored as an empty
					// string. If the lookup row is missing, parameter 21 keeps whatever value was
					// bound for the previous galmetia.
					if(profileGalmetiaIDL==0){	
						galmetiaPropertiesPreparedStatementL.setString(21, "");
					}else{
						
						String lGetUseGalmetiaID = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_USER_GLY_ID_QRY");
						HashMap lMapGetUseGalmetiaID = new HashMap();
						lMapGetUseGalmetiaID.put("#SELECTEDROW#",profileGalmetiaIDL+"");
						lGetUseGalmetiaID = PAppDataBase.getQueryManager().getQuery(lGetUseGalmetiaID, lMapGetUseGalmetiaID);
						ResultSet lGetUseGalmetiaIDResultSet = PAppDataBase.getDatabase().executeQuery(lGetUseGalmetiaID);
								
						if(lGetUseGalmetiaIDResultSet.next()){
							galmetiaPropertiesPreparedStatementL.setString(21, lGetUseGalmetiaIDResultSet.getString(1));
						}
						lGetUseGalmetiaIDResultSet.close();
					}
					
					
					//Added to get the percentage match values from galmetia dto to the percentage match columns in the database
					
					galmetiaPropertiesPreparedStatementL.setDouble(22, galmetiaInfoL.getSGMatch());	 		//SG_MATCH
					galmetiaPropertiesPreparedStatementL.setDouble(23, galmetiaInfoL.getSCMatch());	 		//SC_MATCH
					galmetiaPropertiesPreparedStatementL.setDouble(24, galmetiaInfoL.getGGMatch());	 		//GG_MATCH
					galmetiaPropertiesPreparedStatementL.setDouble(25, galmetiaInfoL.getCGMatch());	 		//CG_MATCH
					galmetiaPropertiesPreparedStatementL.setDouble(26, galmetiaInfoL.getGPM());	    		//GPM_MATCH
					galmetiaPropertiesPreparedStatementL.setDouble(27, galmetiaInfoL.getAGI());			 	//AGI_MATCH
					galmetiaPropertiesPreparedStatementL.setDouble(28, galmetiaInfoL.getCPM()); 		  	//CPM_MATCH
					galmetiaPropertiesPreparedStatementL.setDouble(29, galmetiaInfoL.getACI());				//ACI_MATCH
					galmetiaPropertiesPreparedStatementL.setInt(30, galmetiaInfoL.getCGLinear_Count());		//CG_LINEAR_COUNT
					galmetiaPropertiesPreparedStatementL.setDouble(31, galmetiaInfoL.getCompMass());		//COMP_MASS
					galmetiaPropertiesPreparedStatementL.setDouble(32, 0.0);
					galmetiaPropertiesPreparedStatementL.setInt(33, galmetiaInfoL.getIncludeDerivativeValue());
					galmetiaPropertiesPreparedStatementL.setString(34, galmetiaInfoL.getNGOC_Composition());	    		//NGOC_COMPOSITION					
					galmetiaPropertiesPreparedStatementL.setString(35, galmetiaInfoL.getGalmetiaID_New());	    		//GALMETIA_ID_NEW
					galmetiaPropertiesPreparedStatementL.setString(36, galmetiaInfoL.getTagName());	    		//TAG_NAME 
					galmetiaPropertiesPreparedStatementL.setDouble(37, galmetiaInfoL.getMassShift());	    		//MASS_SHIFT 
					galmetiaPropertiesPreparedStatementL.setInt(38, galmetiaInfoL.getNumberOfModifiedResidues());	    		//NO_OF_MODIFIED_RESIDUES 
					PAppDataBase.getDatabase().executeUpdate(galmetiaPropertiesPreparedStatementL);
					
					//Details regarding ReactionInfo.
					reactionInfoModule.addReactionInfo(galmetiaInfoL.getReactionInfo(), searchResultItemIdL);
					
					//Details regarding PathwayInfo.
					pathwayInfoModule.addPathwayInfo(galmetiaInfoL.getPathwayInfo(), searchResultItemIdL);
					
					//Details regarding EnzymeInfo.
					enzymeInfoModule.addEnzymeInfo(galmetiaInfoL.getEnzymeInfo(), searchResultItemIdL);
					
					//Details regarding other database info.
					otherDatabaseInfoModule.addOtherDBInfo(galmetiaInfoL.getOtherDBInfo(),searchResultItemIdL);
					//Standard Structure Information
					addStructureInfo(galmetiaInfoL.getStructureInfo(), searchResultItemIdL);
					
					//Details regarding other galmetia info.
					galmetiaOtherInfoModule.addGalmetia_OtherInfo(galmetiaInfoL.getGalmetia_OtherInfo(), searchResultItemIdL);
				}
				
			}
			
			//After saving galmetia search result in database the current profile's search status is set.
			
				 if (galmetiaInfoList != null && galmetiaInfoList.size() > 0) {
				int searchTypeL = searchOption;
					switch (searchTypeL) {
						case 0:
						case 1:
							msProfileInfoModule.setSearchResultStatus(profileNoL,searchTypeL);
							break;
						case 5:
							msProfileInfoModule.setSearchResultStatus(profileNoL, 3);
							break;
						default:
					}
					
				}else {
					msProfileInfoModule.setSearchResultStatus(profileNoL, -2);
				}
			
			// The statements are closed only on success. An SQLException skips the closes, and the
			// glycans already written stay in the database.
			searchResultPreparedStatementL.close();
			searchProfilePreparedStatementL.close();
			galmetiaPropertiesPreparedStatementL.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}
	
	/**
	 * Getting Mass of mentioned galmetia
	 * @param searchResultItemId
	 * @return
	 */
	public synchronized double getGalmetiaMass(int searchResultItemId) {
		double 	galmetiaMassL = 0.0;
		String 	queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLY_MASS_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemId+"");
		try{
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet rsltSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// The mass from the last matching row is returned, and 0.0 means there was no row or
			// an error.
			while(rsltSetL.next()){
				galmetiaMassL = rsltSetL.getDouble("MASS");
			}
			rsltSetL.close();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return galmetiaMassL;
	}
	
	/**
	 * Reading Mass shift from the database 
	 * @param searchResultItemId
	 * @return double - Mass shift
	 */
	public synchronized double getGalmetiaMassShift(int searchResultItemId){
		double galmetiaMassShiftL = 0;
		String galmetiaMassShiftQueryL =  PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLY_MASSSHIFT_QRY");
		HashMap mapL = new HashMap();
		ResultSet galmetiaMassShiftResultSetL = null;
		mapL.put("#SELECTEDROW#",Integer.toString(searchResultItemId));
		try{
			galmetiaMassShiftQueryL = PAppDataBase.getQueryManager().getQuery(galmetiaMassShiftQueryL, mapL);
			galmetiaMassShiftResultSetL = PAppDataBase.getDatabase().executeQuery(galmetiaMassShiftQueryL);
			// Returns 0 when there is no row. The finally block closes the result set a second
			// time after a normal close, and it also covers the error path.
			while(galmetiaMassShiftResultSetL.next()){
				galmetiaMassShiftL = galmetiaMassShiftResultSetL.getDouble("MASS_SHIFT");
			}
			galmetiaMassShiftResultSetL.close();
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(galmetiaMassShiftResultSetL != null){
				try{
					galmetiaMassShiftResultSetL.close();
				}catch(SQLException sqlException){
					sqlException.printStackTrace();
				}
			}
		}
		return galmetiaMassShiftL;
	}
	
	/**
	 * Getting galmetia sequence of mentioned galmetia
	 * @param searchResultItemId
	 * @return
	 */
	public String getGalmetiaSequence(int searchResultItemId) {
		String 	galmetiaSequenceL = "";
		String 	queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLY_SEQUENCE_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemId+"");
		try{
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet rsltSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// The sequence from the last matching row is returned, and an empty string means there
			// was no row or an error.
			while(rsltSetL.next()){
				galmetiaSequenceL = rsltSetL.getString("SEQUENCE");
			}
			rsltSetL.close();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return galmetiaSequenceL;
	}
	
	
	
}

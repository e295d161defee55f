/*
 * Reads and writes monosaccharide, group, derivative and fragmentation reference data through
 * named queries, and works out which nodes and edges of a stored glycan tree belong to glycosidic
 * and cross-ring fragments. When the class is first used, the static block loads shared state: the
 * monomer map (name to MonosacchridesInfo, with an element formula from a per-monomer query), the
 * derivative mass map, the group-name branch counts and fixed linear group-name sets. The four
 * cleavage caches are filled only by their load methods, so those must run before their getters,
 * and again after removeMaps. Fragment methods query the edge table for a profile and parent
 * fragment and pick a seed set of nodes. getFragmentDetails then walks the remaining edges,
 * removing each edge as it goes and skipping nodes in the NGOC loss list; a two-cut fragment is
 * the intersection of two one-cut results. Most query methods print exceptions and return what
 * they had built, or a -1, 0, empty or null default.
 */
package com.braderen.product.database;

import com.braderen.glycomics.data.AlternateMonomerInfo;
import com.braderen.glycomics.data.CarboHydrateInfo;
import com.braderen.glycomics.data.FragmentDetails;
import com.braderen.glycomics.data.GroupFragInfo;
import com.braderen.glycomics.data.GroupInfo;
import com.braderen.glycomics.data.MonomerInfo;
import com.braderen.glycomics.fragmentation.FragmentHelper;
import com.braderen.glycomics.fragmentation.data.CompCRClvgData;
import com.braderen.glycomics.gtree.GalmetiaTree;
import com.braderen.glycomics.local.galmetia.data.GalmetiaInfo;
import com.braderen.glycomics.local.galmetia.data.ReactionCondInfo;
import com.braderen.glycomics.parser.data.CarboHydInfo;
import com.braderen.glycomics.parser.data.MonosacchridesInfo;
import com.braderen.glycomics.parser.data.RLNodeInfo;
import com.braderen.product.data.FileBundle;
import com.braderen.product.utility.ProteinDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Every map and set below is static, so all instances share them, and the instance load methods
 * write into that shared state as well.
 */
public class MonomerInfoDataModule extends AbstractDataModule{
	/**
	 * Filled by the static block and read by the static lookups and the cleavage loaders. If two
	 * rows carry the same MONOS_NAME, the later row replaces the earlier one.
	 */
	private static HashMap itsMonomerMap;
	//Map of Monomer Name against Monomer Objects.
	
	private static HashMap itsMonoCRNonRedFragInfoMap;
	//Map of Monomer Name against CarbonRemovalList for Non-Reducing type
	private static HashMap itsMonoCRRedFragInfoMap; 
	//Map of Monomer Name against CarbonRemovalList for Reducing type
	
	private static HashMap itsMonoCRNonRedLinearFragInfoMap;
	//Map of Monomer Name against linear CarbonRemovalList for Non-Reducing type
	private static HashMap itsMonoCRRedLinearFragInfoMap; 
	//Map of Monomer Name against linear CarbonRemovalList for Reducing type
	
	private static Set itsLinearPlusGroupNameSet = new TreeSet();
	/**
	 * These sets are built by field initialisers that come before the static block in the text, so
	 * Java has created them when the load methods add to them. Moving the initialisers below the
	 * block would leave the fields null while the block runs.
	 */
	private static Set itsLinearNeuGroupNameSet = new TreeSet();
	private static Set itsLinearPentoseGroupNameSet = new TreeSet();
	private static Set itsLinearHexoseGroupNameSet = new TreeSet();
	/**
	 * Set by loadGroupName_BranchCountMap to a TreeMap from lowercase group name to branch count,
	 * with the count held as a String.
	 */
	private static Map itsGroupName_BranchCountMap;
	/**
	 * Public and static, so any class can read or replace it. loadNGOCMap fills it with derivative
	 * abbreviation mapped to boxed mass.
	 */
	public static  HashMap itsNGOCMap;
	
	static {
		// Runs once, when the class is initialised, so the query manager and database must be
		// reachable before the class is first touched. None of these loads reads the result of
		// another. Each database loader catches its own exceptions, so a failed query leaves that
		// map empty or partly filled and the other loads still run.
		loadMonomerMap();
		loadNGOCMap();
		loadGroupName_BranchCountMap();
		loadLinearPlusGroupNameSet();
		loadLinearNeuGroupNameSet();
		loadLinearPentoseGroupNameSet();
		loadLinearHexoseGroupNameSet();
	}
	/**
	 * Sets the inherited section name, so every query fetched with itsSectionName comes from
	 * MONOSPARAMINFO. Other methods name their sections directly.
	 */
	public MonomerInfoDataModule() {
		itsSectionName = "MONOSPARAMINFO";
	}
	
	/**
	 * Picks the insert statement by comparing theFileName with file names from FileBundle, then
	 * binds each list element by position and runs one update per element. Each element must be of
	 * the type its branch casts to, or a ClassCastException stops the loop partway. A null
	 * theFileName throws at the first comparison, and a name that matches no branch inserts
	 * nothing.
	 */
	public void saveMonomerInfo(List theParsedInfoList, String theFileName)
			throws SQLException {

		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"ADD_PROPS_QRY");
		PreparedStatement aPStmt = ProteinDataBase.getDatabase()
				.getPreparedStatement(aQuery);

		// Monomer rows bind ID, name, abbreviation and group ID in that order, which must match
		// the placeholders of ADD_PROPS_QRY in MONOSPARAMINFO.
		if (theFileName.equals(FileBundle.getValue("MONOMER_OUT_FILE"))) {
			for (int i = 0; i < theParsedInfoList.size(); i++) {
				MonomerInfo aMonomerInfo = (MonomerInfo) theParsedInfoList
						.get(i);
				aPStmt.setInt(1, aMonomerInfo.getMonomerID());
				aPStmt.setString(2, aMonomerInfo.getMonomerName());
				aPStmt.setString(3, aMonomerInfo.getMonomerAbbr());
				aPStmt.setInt(4, aMonomerInfo.getGroupID());

				ProteinDataBase.getDatabase().executeUpdate(aPStmt);
			}
		}

		else if (theFileName.equals(FileBundle.getValue("GROUP_INFO_FILE"))) {

			// Group rows use ten placeholders: ID, name, molecular weight, OH count, then the C,
			// H, O, N, S and P counts.
			String aSectionName = "GROUPPARAMINFO";
			aQuery = PAppDataBase.getQueryManager().getQuery(aSectionName,
					"ADD_PROPS_QRY");
			aPStmt = ProteinDataBase.getDatabase().getPreparedStatement(aQuery);

			for (int i = 0; i < theParsedInfoList.size(); i++) {
				GroupInfo aGroupInfo = (GroupInfo) theParsedInfoList.get(i);
				aPStmt.setInt(1, aGroupInfo.getGroupID());
				aPStmt.setString(2, aGroupInfo.getGroupName());
				aPStmt.setDouble(3, aGroupInfo.getGroupMWT());
				aPStmt.setInt(4, aGroupInfo.getGroupNoOfOH());
				aPStmt.setInt(5, aGroupInfo.getGroupNoOfC());
				aPStmt.setInt(6, aGroupInfo.getGroupNoOfH());
				aPStmt.setInt(7, aGroupInfo.getGroupNoOfO());
				aPStmt.setInt(8, aGroupInfo.getGroupNoOfN());
				aPStmt.setInt(9, aGroupInfo.getGroupNoOfS());
				aPStmt.setInt(10, aGroupInfo.getGroupNoOfP());
				ProteinDataBase.getDatabase().executeUpdate(aPStmt);
			}
		} else if (theFileName.equals(FileBundle.getValue("GROUP_FRAG_FILE"))) {

			// Group fragment rows carry the carbon-number list and FC as strings. The cleavage
			// readers in this class later split the C_NO_LIST and FC columns on commas and strip
			// brackets, so the stored text must keep that format.
			String aSectionName = "GROUPFRAGPARAMINFO";
			aQuery = PAppDataBase.getQueryManager().getQuery(aSectionName,
					"ADD_PROPS_QRY");
			aPStmt = ProteinDataBase.getDatabase().getPreparedStatement(aQuery);

			for (int i = 0; i < theParsedInfoList.size(); i++) {
				GroupFragInfo aGroupFragInfo = (GroupFragInfo) theParsedInfoList
						.get(i);
				aPStmt.setInt(1, aGroupFragInfo.getGroupID());
				aPStmt.setInt(2, aGroupFragInfo.getInterRingLnkOne());
				aPStmt.setInt(3, aGroupFragInfo.getInterRingLnkTwo());
				aPStmt.setString(4, aGroupFragInfo.getCNOList());
				aPStmt.setString(5, aGroupFragInfo.getFC());
				aPStmt.setInt(6, aGroupFragInfo.getOH());
				// Reducing type and linear flag are stored as ints. getCarbonNoList and getFC_Mass
				// later select rows by a reducing type of 22 or 21 and by the IS_LINEAR value.
				aPStmt.setInt(7, aGroupFragInfo.getRendOrNRend());
				aPStmt.setInt(8, aGroupFragInfo.getIsLinear());
				ProteinDataBase.getDatabase().executeUpdate(aPStmt);
			}
		} else if (theFileName.equals(FileBundle.getValue("CARBO_HYD_FILE"))) {
			String aSectionName = "CARBOHYDPARAMINFO";
			aQuery = PAppDataBase.getQueryManager().getQuery(aSectionName,
					"ADD_PROPS_QRY");
			// This branch and the next take their statement and updates from PAppDataBase, where
			// the earlier branches use ProteinDataBase.
			aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			for (int i = 0; i < theParsedInfoList.size(); i++) {

				CarboHydrateInfo aCarboHydrateInfo = (CarboHydrateInfo) theParsedInfoList
						.get(i);

				aPStmt.setInt(1, aCarboHydrateInfo.getMonosID());
				aPStmt.setInt(2, aCarboHydrateInfo.getGroupNoOfC());
				aPStmt.setInt(3, aCarboHydrateInfo.getGroupNoOfH());
				aPStmt.setInt(4, aCarboHydrateInfo.getGroupNoOfO());
				aPStmt.setInt(5, aCarboHydrateInfo.getGroupNoOfN());
				aPStmt.setInt(6, aCarboHydrateInfo.getGroupNoOfS());
				aPStmt.setInt(7, aCarboHydrateInfo.getGroupNoOfP());
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
			}

		} else if (theFileName.equals(FileBundle.getValue("ALT_MONO_FILE"))) {
			// Alternate names bind serial number, alternate name and monomer ID.
			// getAllMonosacchridesName later reads these back from the ALTERNATENAME column.
			String aSectionName = "ALTMONOSPARAMINFO";
			aQuery = PAppDataBase.getQueryManager().getQuery(aSectionName,
					"ADD_PROPS_QRY");
			aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			for (int i = 0; i < theParsedInfoList.size(); i++) {

				AlternateMonomerInfo aAlternateMonomerInfo = (AlternateMonomerInfo) theParsedInfoList
						.get(i);

				aPStmt.setInt(1, aAlternateMonomerInfo.getSNO());
				aPStmt.setString(2, aAlternateMonomerInfo
						.getAltMonomerName());
				aPStmt.setInt(3, aAlternateMonomerInfo.getMonomerID());
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
			}
		}

		// Only the statement held last is closed here. An SQLException from binding or executing
		// leaves the method before this line.
		aPStmt.close();
	}

	
	/**
	 * Returns every alternate monosaccharide name in query order. On any exception it prints the
	 * trace and returns the names read so far, possibly none.
	 */
	public List getAllMonosacchridesName() {
		List aMonosacchridesNameList = new ArrayList();

		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					"ALTMONOSPARAMINFO", "GET_PROPS_ALTNAME_QRY");
			PreparedStatement aStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			while (aRs.next()) {
				aMonosacchridesNameList.add(aRs.getString("ALTERNATENAME"));
			}
			aStmt.close();
			aRs.close();
			return aMonosacchridesNameList;
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return aMonosacchridesNameList;
	}

	
	/**
	 * Collects ABBR_NAME from each derivative row in query order. A failure gives a partial or
	 * empty list instead of an exception.
	 */
	public List getAllDerivativeNodesName() {
		List aDerivativeNodeNameList = new ArrayList();

		try {
			String aStmQuery = PAppDataBase.getQueryManager().getQuery(
					"DEVATIVEEPARAMINFO", "GET_PROPS_DERINODE_QRY");
			PreparedStatement aPreStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aStmQuery);
			ResultSet aResultSet = aPreStmt.executeQuery(aStmQuery);
			while (aResultSet.next()) {
				aDerivativeNodeNameList.add(aResultSet.getString("ABBR_NAME"));
			}
			aResultSet.close();
			aPreStmt.close();
			return aDerivativeNodeNameList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aDerivativeNodeNameList;

	}

	

	/**
	 * Rebuilds the shared monomer map from scratch. The method is public, so calling it again
	 * replaces the map that the static getters and the cleavage loaders read.
	 */
	public static void loadMonomerMap() {
		itsMonomerMap = new HashMap();
		List aMonosacchridesInfoList = getAllMonosacchrides();
		for (int i = 0; i < aMonosacchridesInfoList.size(); i++) {
			MonosacchridesInfo aMonosacchridesInfo = (MonosacchridesInfo) aMonosacchridesInfoList
					.get(i);
			// The map is keyed by name, so getMonoInfo, getMolWeight, getFC_Mass and the cleavage
			// getters must be given the name, not the numeric ID.
			itsMonomerMap.put(aMonosacchridesInfo.getMonosacchrideName(),
					aMonosacchridesInfo);
		}
	}

	public static void loadNGOCMap(){
    	itsNGOCMap=new HashMap();
    	// getAllNGOCMassMap builds a HashMap, so the cast holds. The empty map created on the line
    	// above is replaced at once.
    	itsNGOCMap=(HashMap)getAllNGOCMassMap();
        
    }
    
	/**
	 * Builds one MonosacchridesInfo per row of the monomer query. Weight, group name as type and
	 * OH count come from that row; the element counts come from a second query per monomer, so n
	 * monomers cost n + 1 queries.
	 */
	private static  List getAllMonosacchrides() {

		List aMonosacchridesInfoList = new ArrayList();

		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					"MONOSPARAMINFO", "GET_PROPS_MONOINFO_QRY");
			PreparedStatement aStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			while (aRs.next()) {
				int aMonos_id = aRs.getInt("MONOS_ID");
				String aMonosName = aRs.getString("MONOS_NAME");
				String aMonos_abbr = aRs.getString("MONOS_ABBR");
				double aMonos_MW = aRs.getDouble("GROUP_M_WT");
				String aMonos_Type = aRs.getString("GROUP_NAME");
				int aTotal_OH = aRs.getInt("NO_OF_OH");

				MonosacchridesInfo aMonosacchridesInfo = new MonosacchridesInfo();
				aMonosacchridesInfo.setMonosacchrideName(aMonosName);
				aMonosacchridesInfo.setAbbrevation(aMonos_abbr);
				aMonosacchridesInfo.setType(aMonos_Type);
				// This may be null when no formula row exists for the ID, and the object is then
				// stored with a null formula; getFC_DeltaMass would later fail on such a monomer.
				CarboHydInfo aCarboHydInfo = getCarboHydInfo(aMonos_id);
				aMonosacchridesInfo.setMolecularWeight(aMonos_MW);
				aMonosacchridesInfo.setChemicalFormula(aCarboHydInfo);
				aMonosacchridesInfo.setNoOfOH(aTotal_OH);
				aMonosacchridesInfo.setMonosacchrideID(aMonos_id);
				aMonosacchridesInfoList.add(aMonosacchridesInfo);
			}
			aStmt.close();
			aRs.close();
			return aMonosacchridesInfoList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aMonosacchridesInfoList;
	}
	
	/**
	 * Maps ABBR_NAME to MASS boxed as Double. A repeated abbreviation keeps the mass from the last
	 * row.
	 */
	public static Map getAllNGOCMassMap() {
		Map aNGOCName_MassMap = new HashMap();

		try {
			String aQuery = PAppDataBase
					.getQueryManager()
					.getQuery("DEVATIVEEPARAMINFO", "GET_PROPS_NAMEMASS_QRY");
			PreparedStatement aStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			while (aRs.next()) {
				String aFuncNodeName = aRs.getString("ABBR_NAME");
				double aNGOCMass = aRs.getDouble("MASS");
				aNGOCName_MassMap.put(aFuncNodeName, new Double(aNGOCMass));

			}
			aRs.close();
			aStmt.close();
			return aNGOCName_MassMap;
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return aNGOCName_MassMap;

	}
		
    /**
     * Returns GROUP_ID from the first matching row, or -1 when no row matches or the query fails.
     * getMonomerType and getMonomerWeight treat -1 as the sign that the name has no group.
     */
    public int getGroupIDFromMonosName(String theMonomerName) {
		
		int aGroupID = -1;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_GROUPID_QRY");
			HashMap aPMap = new HashMap();
			// Quotes are doubled so the name stays a single SQL literal.
			aPMap.put("#MONOS_NAME#", "'" + String.valueOf(theMonomerName).replace("'", "''") + "'");
			// This second getQuery form fills the #MONOS_NAME# placeholder in the query text from
			// the map; the value already carries its own quotes.
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			PreparedStatement aStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			if (aRs.next()) {

				aGroupID = aRs.getInt("GROUP_ID");
			}
			aRs.close();
			aStmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGroupID;
	}
	
	/**
	 * Same lookup by numeric ID. The ID goes into the text as bare digits, so no quoting is
	 * needed. Returns -1 when there is no row, and the cleavage readers pass that -1 straight into
	 * their group queries.
	 */
	public int getGroupIDFromMonosID(int theMonomerID) {

		int aGroupID = -1;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_GROUPID_MONOID_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#MONOS_ID#", theMonomerID + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			PreparedStatement aStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			if (aRs.next()) {

				aGroupID = aRs.getInt("GROUP_ID");
			}
			aRs.close();
			aStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGroupID;
	}
	
	/**
	 * Binds the name as a statement parameter instead of putting it into the text. Returns -1 when
	 * there is no row or on failure; getCarbonNoList depends on this lookup.
	 */
	public int getMonoIDFromMonosName(String theMonomerName) {
		int aMonoID = -1;

		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_MONOID_QRY");
			PreparedStatement aPStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			aPStmt.setString(1, theMonomerName);
			ResultSet aResultSet = aPStmt.executeQuery();
			if (aResultSet.next()) {
				aMonoID = aResultSet.getInt("MONOS_ID");
			}
			aResultSet.close();
			aPStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMonoID;
	}
	
    /**
     * Binds monomer ID, first link and second link, in that order. Returns IS_LINEAR from the
     * first row, or 0 when nothing matches, so a missing row reads the same as a stored 0.
     */
    public int getIsLinear(int theIntraLinkCNoOne,int theIntraLinkCNoTwo,int theMonoID){
    	int aIsLinear=0;
    	try{
    		String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName,"GET_ISLINEAR_QRY");
    		PreparedStatement aPStmt = ProteinDataBase.getDatabase().getPreparedStatement(aQuery);
    		aPStmt.setInt(1, theMonoID);
    		aPStmt.setInt(2, theIntraLinkCNoOne);
    		aPStmt.setInt(3, theIntraLinkCNoTwo);
			ResultSet aResultSet = aPStmt.executeQuery();
			if(aResultSet.next()){
				aIsLinear = aResultSet.getInt("IS_LINEAR");
			}
			aResultSet.close();
			aPStmt.close();
    	}catch (Exception e) {
			e.printStackTrace();
		}
		return aIsLinear;
    }
    
	/**
	 * Resolves the name in two steps: name to group ID, then group ID to GROUP_NAME. Returns an
	 * empty string when the name has no group or the group has no name row.
	 */
	public String  getMonomerType(String theMonomerName) {
		String aMonomerType="";
		try {

			int aGroupID = getGroupIDFromMonosName(theMonomerName);
			if (aGroupID != -1) {

				String aStmQuery = PAppDataBase.getQueryManager().getQuery(
						"GROUPPARAMINFO", "GET_GROUPNAME_QRY");
				HashMap aHashMap = new HashMap();
				aHashMap.put("#GROUP_ID#", aGroupID + "");
				aStmQuery = PAppDataBase.getQueryManager().getQuery(aStmQuery,
						aHashMap);
				PreparedStatement aPreStmt = ProteinDataBase.getDatabase()
						.getPreparedStatement(aStmQuery);
				ResultSet aResultSet = aPreStmt.executeQuery(aStmQuery);
				if (aResultSet.next()) {
					aMonomerType = aResultSet.getString("GROUP_NAME");

				}
				aResultSet.close();
				aPreStmt.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMonomerType;
	}
	
	/**
	 * Lists every GROUP_NAME in query order, or a partial list on failure.
	 */
	public List getAllGroupNameList() {
		List aGroupNameList = new ArrayList();

		try {
			String aStmQuery = PAppDataBase.getQueryManager().getQuery(
					"GROUPPARAMINFO", "GET_PROPS_QRY");
			PreparedStatement aPreStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aStmQuery);
			ResultSet aResultSet = aPreStmt.executeQuery(aStmQuery);
			while (aResultSet.next()) {
				aGroupNameList.add(aResultSet.getString("GROUP_NAME"));

			}
			aResultSet.close();
			aPreStmt.close();
			return aGroupNameList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGroupNameList;
	}
	
	/**
	 * Reverse of getGroupIDFromMonosName: returns every monomer name in the group, or an empty
	 * list when there are none.
	 */
	public List getMonoNameFromGroupID(int theGroupID) {
		List aMonoNameList = new ArrayList();

		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_MONONAME_GROUPID_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#GROUP_ID#", theGroupID + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			PreparedStatement aStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			while (aRs.next()) {

				aMonoNameList.add(aRs.getString("MONOS_NAME"));
			}
			aStmt.close();
			aRs.close();
			return aMonoNameList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMonoNameList;
	}
	
	/**
	 * The weight is read from the group, so every monomer in one group gets the same value here.
	 * Returns 0.0 when the name has no group. The static getMolWeight reads the cached
	 * MonosacchridesInfo instead.
	 */
	public double getMonomerWeight(String theMonomerName) {
		double aMonomerWeight = 0.0;
		try {

			int aGroupID = getGroupIDFromMonosName(theMonomerName);
			if (aGroupID != -1) {

				String aStmQuery = PAppDataBase.getQueryManager().getQuery(
						"GROUPPARAMINFO", "GET_GROUPWEIGHT_QRY");
				HashMap aHashMap = new HashMap();
				aHashMap.put("#GROUP_ID#", aGroupID + "");
				aStmQuery = PAppDataBase.getQueryManager().getQuery(aStmQuery,
						aHashMap);
				PreparedStatement aPreStmt = ProteinDataBase.getDatabase()
						.getPreparedStatement(aStmQuery);
				ResultSet aResultSet = aPreStmt.executeQuery(aStmQuery);
				if (aResultSet.next()) {
					aMonomerWeight = aResultSet.getDouble("GROUP_M_WT");

				}
				aResultSet.close();
				aPreStmt.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMonomerWeight;
	}
	

	/**
	 * Reads the six element counts for one monomer. If several rows come back the last one wins,
	 * and null is returned when there are none.
	 */
	private static CarboHydInfo getCarboHydInfo(int theMonosID) {
		CarboHydInfo aCarboHydInfo = null;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					"MONOSPARAMINFO", "GET_PROPS_MONOMERDATA_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#MONOS_ID#", theMonosID + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);

			PreparedStatement aStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			while (aRs.next()) {
				int aNo_of_C = aRs.getInt("NO_OF_C");
				int aNo_of_H = aRs.getInt("NO_OF_H");
				int aNo_of_O = aRs.getInt("NO_OF_O");
				int aNo_of_N = aRs.getInt("NO_OF_N");
				int aNo_of_S = aRs.getInt("NO_OF_S");
				int aNo_of_P = aRs.getInt("NO_OF_P");
				aCarboHydInfo = new CarboHydInfo(aNo_of_C, aNo_of_H, aNo_of_O,
						aNo_of_N, aNo_of_S, aNo_of_P);
			}
			aRs.close();
			aStmt.close();
			return aCarboHydInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aCarboHydInfo;
	}
	
	/**
	 * Returns the shared map itself, so any change a caller makes is seen by every lookup in this
	 * class.
	 */
	public static Map getMonomerMap() {
		return itsMonomerMap;
	}
	
	/**
	 * Returns the shared public map itself, not a copy.
	 */
	public static Map getNGOCMap(){
		return itsNGOCMap;
	}
	
	/**
	 * Returns main branch numbers 1 to 25 in order. These match the keys of getSubBranchMap and
	 * the range that getStringForBranchType renders without prime marks.
	 */
	public List getMainBranchList() {
		List aBranchNameList = new ArrayList();
		aBranchNameList.add(new Integer(1));
		aBranchNameList.add(new Integer(2));
		aBranchNameList.add(new Integer(3));
		aBranchNameList.add(new Integer(4));
		aBranchNameList.add(new Integer(5));
		aBranchNameList.add(new Integer(6));
		aBranchNameList.add(new Integer(7));
		aBranchNameList.add(new Integer(8));
		aBranchNameList.add(new Integer(9));
		aBranchNameList.add(new Integer(10));
		aBranchNameList.add(new Integer(11));
		aBranchNameList.add(new Integer(12));
		aBranchNameList.add(new Integer(13));
		aBranchNameList.add(new Integer(14));
		aBranchNameList.add(new Integer(15));
		aBranchNameList.add(new Integer(16));
		aBranchNameList.add(new Integer(17));
		aBranchNameList.add(new Integer(18));
		aBranchNameList.add(new Integer(19));
		aBranchNameList.add(new Integer(20));
		aBranchNameList.add(new Integer(21));
		aBranchNameList.add(new Integer(22));
		aBranchNameList.add(new Integer(23));
		aBranchNameList.add(new Integer(24));
		aBranchNameList.add(new Integer(25));
		return aBranchNameList;
	}
	
	/**
	 * Key 1 lists the other main branches, 2 to 25. Each key k from 2 to 25 lists k + 24, k + 48
	 * and k + 72. Example: key 3 gives 27, 51 and 75, which getStringForBranchType renders as the
	 * letter of 3 followed by one, two and three apostrophes.
	 */
	public HashMap getSubBranchMap() {

		List aCoreList = new ArrayList();
		aCoreList.add(new Integer(2));
		aCoreList.add(new Integer(3));
		aCoreList.add(new Integer(4));
		aCoreList.add(new Integer(5));
		aCoreList.add(new Integer(6));
		aCoreList.add(new Integer(7));
		aCoreList.add(new Integer(8));
		aCoreList.add(new Integer(9));
		aCoreList.add(new Integer(10));
		aCoreList.add(new Integer(11));
		aCoreList.add(new Integer(12));
		aCoreList.add(new Integer(13));
		aCoreList.add(new Integer(14));
		aCoreList.add(new Integer(15));
		aCoreList.add(new Integer(16));
		aCoreList.add(new Integer(17));
		aCoreList.add(new Integer(18));
		aCoreList.add(new Integer(19));
		aCoreList.add(new Integer(20));
		aCoreList.add(new Integer(21));
		aCoreList.add(new Integer(22));
		aCoreList.add(new Integer(23));
		aCoreList.add(new Integer(24));
		aCoreList.add(new Integer(25));

		List aAlphaList = new ArrayList();
		aAlphaList.add(new Integer(26));
		aAlphaList.add(new Integer(50));
		aAlphaList.add(new Integer(74));

		List aBetaList = new ArrayList();
		aBetaList.add(new Integer(27));
		aBetaList.add(new Integer(51));
		aBetaList.add(new Integer(75));

		List aGamaList = new ArrayList();
		aGamaList.add(new Integer(28));
		aGamaList.add(new Integer(52));
		aGamaList.add(new Integer(76));

		List aDeltaList = new ArrayList();
		aDeltaList.add(new Integer(29));
		aDeltaList.add(new Integer(53));
		aDeltaList.add(new Integer(77));

		List aEpsilonList = new ArrayList();
		aEpsilonList.add(new Integer(30));
		aEpsilonList.add(new Integer(54));
		aEpsilonList.add(new Integer(78));

		List aZetaList = new ArrayList();
		aZetaList.add(new Integer(31));
		aZetaList.add(new Integer(55));
		aZetaList.add(new Integer(79));

		List aEtaList = new ArrayList();
		aEtaList.add(new Integer(32));
		aEtaList.add(new Integer(56));
		aEtaList.add(new Integer(80));

		List aThetaList = new ArrayList();
		aThetaList.add(new Integer(33));
		aThetaList.add(new Integer(57));
		aThetaList.add(new Integer(81));

		List aIotaList = new ArrayList();
		aIotaList.add(new Integer(34));
		aIotaList.add(new Integer(58));
		aIotaList.add(new Integer(82));

		List aKappaList = new ArrayList();
		aKappaList.add(new Integer(35));
		aKappaList.add(new Integer(59));
		aKappaList.add(new Integer(83));

		List aLambdaList = new ArrayList();
		aLambdaList.add(new Integer(36));
		aLambdaList.add(new Integer(60));
		aLambdaList.add(new Integer(84));

		List aMUList = new ArrayList();
		aMUList.add(new Integer(37));
		aMUList.add(new Integer(61));
		aMUList.add(new Integer(85));

		List aNUList = new ArrayList();
		aNUList.add(new Integer(38));
		aNUList.add(new Integer(62));
		aNUList.add(new Integer(86));

		List aXIList = new ArrayList();
		aXIList.add(new Integer(39));
		aXIList.add(new Integer(63));
		aXIList.add(new Integer(87));

		List aOmicronList = new ArrayList();
		aOmicronList.add(new Integer(40));
		aOmicronList.add(new Integer(64));
		aOmicronList.add(new Integer(88));

		List aPIList = new ArrayList();
		aPIList.add(new Integer(41));
		aPIList.add(new Integer(65));
		aPIList.add(new Integer(89));

		List aRHOList = new ArrayList();
		aRHOList.add(new Integer(42));
		aRHOList.add(new Integer(66));
		aRHOList.add(new Integer(90));

		List aSIGMAList = new ArrayList();
		aSIGMAList.add(new Integer(43));
		aSIGMAList.add(new Integer(67));
		aSIGMAList.add(new Integer(91));

		List aTAUList = new ArrayList();
		aTAUList.add(new Integer(44));
		aTAUList.add(new Integer(68));
		aTAUList.add(new Integer(92));

		List aUpsilonList = new ArrayList();
		aUpsilonList.add(new Integer(45));
		aUpsilonList.add(new Integer(69));
		aUpsilonList.add(new Integer(93));

		List aPHIList = new ArrayList();
		aPHIList.add(new Integer(46));
		aPHIList.add(new Integer(70));
		aPHIList.add(new Integer(94));

		List aCHIList = new ArrayList();
		aCHIList.add(new Integer(47));
		aCHIList.add(new Integer(71));
		aCHIList.add(new Integer(95));

		List aPSIList = new ArrayList();
		aPSIList.add(new Integer(48));
		aPSIList.add(new Integer(72));
		aPSIList.add(new Integer(96));

		List aOmegaList = new ArrayList();
		aOmegaList.add(new Integer(49));
		aOmegaList.add(new Integer(73));
		aOmegaList.add(new Integer(97));

		// A new map and new lists are built on each call, so callers may change the result without
		// affecting later calls.
		HashMap aSubBranchMap = new HashMap();
		aSubBranchMap.put(new Integer(1), aCoreList);
		aSubBranchMap.put(new Integer(2), aAlphaList);
		aSubBranchMap.put(new Integer(3), aBetaList);
		aSubBranchMap.put(new Integer(4), aGamaList);
		aSubBranchMap.put(new Integer(5), aDeltaList);
		aSubBranchMap.put(new Integer(6), aEpsilonList);
		aSubBranchMap.put(new Integer(7), aZetaList);
		aSubBranchMap.put(new Integer(8), aEtaList);
		aSubBranchMap.put(new Integer(9), aThetaList);
		aSubBranchMap.put(new Integer(10), aIotaList);
		aSubBranchMap.put(new Integer(11), aKappaList);
		aSubBranchMap.put(new Integer(12), aLambdaList);
		aSubBranchMap.put(new Integer(13), aMUList);
		aSubBranchMap.put(new Integer(14), aNUList);
		aSubBranchMap.put(new Integer(15), aXIList);
		aSubBranchMap.put(new Integer(16), aOmicronList);
		aSubBranchMap.put(new Integer(17), aPIList);
		aSubBranchMap.put(new Integer(18), aRHOList);
		aSubBranchMap.put(new Integer(19), aSIGMAList);
		aSubBranchMap.put(new Integer(20), aTAUList);
		aSubBranchMap.put(new Integer(21), aUpsilonList);
		aSubBranchMap.put(new Integer(22), aPHIList);
		aSubBranchMap.put(new Integer(23), aCHIList);
		aSubBranchMap.put(new Integer(24), aPSIList);
		aSubBranchMap.put(new Integer(25), aOmegaList);

		return aSubBranchMap;

	}
	/**
	 * Returns 'a' for 1, 'b' for 2, and a space for any other value.
	 */
	public char getCharForAnomerType(int aType) {
		if (aType == 1)
			return 'a';
		else if (aType == 2)
			return 'b';
		else
			return ' ';
	}
	/**
	 * The argument is used as a key of the monomer map, which is keyed by monosaccharide name.
	 * Returns null for a key that is not in the map.
	 */
	public static MonosacchridesInfo getMonoInfo(String aMonoID) {

		MonosacchridesInfo aMonosacchridesInfo = (MonosacchridesInfo) itsMonomerMap
				.get(aMonoID);

		return aMonosacchridesInfo;
	}
	
	/**
	 * Adds the two inputs field by field, including NGOC mass and count, into a new object and
	 * leaves both inputs unchanged. Both inputs must be non-null.
	 */
	public static CarboHydInfo addCarbHydInfo(CarboHydInfo theCM1,
			CarboHydInfo theCM2) {
		CarboHydInfo aCarbohydInfo = new CarboHydInfo();
		aCarbohydInfo.setNoOfOxygen(theCM1.getNoOfOxygen()
				+ theCM2.getNoOfOxygen());
		aCarbohydInfo.setNoOfHydrogen(theCM1.getNoOfHydrogen()
				+ theCM2.getNoOfHydrogen());
		aCarbohydInfo.setNoOfCarbon(theCM1.getNoOfCarbon()
				+ theCM2.getNoOfCarbon());
		aCarbohydInfo.setNoOfSulphar(theCM1.getNoOfSulphar()
				+ theCM2.getNoOfSulphar());
		aCarbohydInfo.setNoOfPhosphorus(theCM1.getNoOfPhosphorus()
				+ theCM2.getNoOfPhosphorus());
		aCarbohydInfo.setNoOfNitrogen(theCM1.getNoOfNitrogen()
				+ theCM2.getNoOfNitrogen());
		aCarbohydInfo.setNGOCMass(theCM1.getNGOCMass()
				+ theCM2.getNGOCMass());
		aCarbohydInfo.setNGOCCount(theCM1.getNGOCCount()
				+ theCM2.getNGOCCount());
		return aCarbohydInfo;
	}
	
	/**
	 * Returns HTML numeric character references. 1 gives an empty string; 2 to 25 give codes 945
	 * to 969 in order, skipping 962. Each later block of 24 repeats those codes with one, two or
	 * three apostrophes added. Values outside 1 to 97 give an empty string. Example: 51 is 27 + 24
	 * and 27 is 3 + 24, so 51 gives the code for 3 followed by two apostrophes.
	 */
	public String getStringForBranchType(int aType) {

		if (aType == 1)
			return "";
		if (aType == 2)
			return "&#945;";
		if (aType == 3)
			return "&#946;";
		if (aType == 4)
			return "&#947;";
		if (aType == 5)
			return "&#948;";
		if (aType == 6)
			return "&#949;";
		if (aType == 7)
			return "&#950;";
		if (aType == 8)
			return "&#951;";
		if (aType == 9)
			return "&#952;";
		if (aType == 10)
			return "&#953;";
		if (aType == 11)
			return "&#954;";
		if (aType == 12)
			return "&#955;";
		if (aType == 13)
			return "&#956;";
		if (aType == 14)
			return "&#957;";
		if (aType == 15)
			return "&#958;";
		if (aType == 16)
			return "&#959;";
		if (aType == 17)
			return "&#960;";
		if (aType == 18)
			return "&#961;";
		if (aType == 19)
			return "&#963;";
		if (aType == 20)
			return "&#964;";
		if (aType == 21)
			return "&#965;";
		if (aType == 22)
			return "&#966;";
		if (aType == 23)
			return "&#967;";
		if (aType == 24)
			return "&#968;";
		if (aType == 25)
			return "&#969;";

		// Each value in this block returns the result for the value 24 lower with one apostrophe
		// appended.
		if (aType == 26)
			return "&#945;" + "'";
		if (aType == 27)
			return "&#946;" + "'";
		if (aType == 28)
			return "&#947;" + "'";
		if (aType == 29)
			return "&#948;" + "'";
		if (aType == 30)
			return "&#949;" + "'";
		if (aType == 31)
			return "&#950;" + "'";
		if (aType == 32)
			return "&#951;" + "'";
		if (aType == 33)
			return "&#952;" + "'";
		if (aType == 34)
			return "&#953;" + "'";
		if (aType == 35)
			return "&#954;" + "'";
		if (aType == 36)
			return "&#955;" + "'";
		if (aType == 37)
			return "&#956;" + "'";
		if (aType == 38)
			return "&#957;" + "'";
		if (aType == 39)
			return "&#958;" + "'";
		if (aType == 40)
			return "&#959;" + "'";
		if (aType == 41)
			return "&#960;" + "'";
		if (aType == 42)
			return "&#961;" + "'";
		if (aType == 43)
			return "&#963;" + "'";
		if (aType == 44)
			return "&#964;" + "'";
		if (aType == 45)
			return "&#965;" + "'";
		if (aType == 46)
			return "&#966;" + "'";
		if (aType == 47)
			return "&#967;" + "'";
		if (aType == 48)
			return "&#968;" + "'";
		if (aType == 49)
			return "&#969;" + "'";

		// Each value in this block returns the result for the value 48 lower with two apostrophes
		// appended.
		if (aType == 50)
			return "&#945;" + "''";
		if (aType == 51)
			return "&#946;" + "''";
		if (aType == 52)
			return "&#947;" + "''";
		if (aType == 53)
			return "&#948;" + "''";
		if (aType == 54)
			return "&#949;" + "''";
		if (aType == 55)
			return "&#950;" + "''";
		if (aType == 56)
			return "&#951;" + "''";
		if (aType == 57)
			return "&#952;" + "''";
		if (aType == 58)
			return "&#953;" + "''";
		if (aType == 59)
			return "&#954;" + "''";
		if (aType == 60)
			return "&#955;" + "''";
		if (aType == 61)
			return "&#956;" + "''";
		if (aType == 62)
			return "&#957;" + "''";
		if (aType == 63)
			return "&#958;" + "''";
		if (aType == 64)
			return "&#959;" + "''";
		if (aType == 65)
			return "&#960;" + "''";
		if (aType == 66)
			return "&#961;" + "''";
		if (aType == 67)
			return "&#963;" + "''";
		if (aType == 68)
			return "&#964;" + "''";
		if (aType == 69)
			return "&#965;" + "''";
		if (aType == 70)
			return "&#966;" + "''";
		if (aType == 71)
			return "&#967;" + "''";
		if (aType == 72)
			return "&#968;" + "''";
		if (aType == 73)
			return "&#969;" + "''";

		// Each value in this block returns the result for the value 72 lower with three
		// apostrophes appended.
		if (aType == 74)
			return "&#945;" + "'''";
		if (aType == 75)
			return "&#946;" + "'''";
		if (aType == 76)
			return "&#947;" + "'''";
		if (aType == 77)
			return "&#948;" + "'''";
		if (aType == 78)
			return "&#949;" + "'''";
		if (aType == 79)
			return "&#950;" + "'''";
		if (aType == 80)
			return "&#951;" + "'''";
		if (aType == 81)
			return "&#952;" + "'''";
		if (aType == 82)
			return "&#953;" + "'''";
		if (aType == 83)
			return "&#954;" + "'''";
		if (aType == 84)
			return "&#955;" + "'''";
		if (aType == 85)
			return "&#956;" + "'''";
		if (aType == 86)
			return "&#957;" + "'''";
		if (aType == 87)
			return "&#958;" + "'''";
		if (aType == 88)
			return "&#959;" + "'''";
		if (aType == 89)
			return "&#960;" + "'''";
		if (aType == 90)
			return "&#961;" + "'''";
		if (aType == 91)
			return "&#963;" + "'''";
		if (aType == 92)
			return "&#964;" + "'''";
		if (aType == 93)
			return "&#965;" + "'''";
		if (aType == 94)
			return "&#966;" + "'''";
		if (aType == 95)
			return "&#967;" + "'''";
		if (aType == 96)
			return "&#968;" + "'''";
		if (aType == 97)
			return "&#969;" + "'''";

		// Fallback for zero, negative numbers and anything above 97.
		return "";
	}
	
	/**
	 * Parent ion mass of the whole galmetia tree in the given derivatisation mode. One oxygen is
	 * added for each branch in the tree before the masses are summed.
	 */
	public double getMassOfParentIon(GalmetiaInfo theGalmetiaInfo, int theDervMode)
	{
		double aMass=0;
		
		GalmetiaTree aGalmetiaTree=new GalmetiaTree(theGalmetiaInfo.getGalmetiaTreeModel(),true);
		
		CarboHydInfo aCMOfGalmetia=aGalmetiaTree.getCMOfTree(theDervMode,true);
		// Changes the returned composition in place before summing. Example: a tree composition
		// with 20 oxygens and 3 branches is summed with 23 oxygens.
		aCMOfGalmetia.setNoOfOxygen(aCMOfGalmetia.getNoOfOxygen()+aGalmetiaTree.getNoOfBranchesInTree());
		
		aMass=FragmentHelper.calculateSumofMolWeights(aCMOfGalmetia);
		
		return aMass;
	}
	
	/**
	 * Returns the cached list for a monomer name, or null for a name that is not cached. Throws
	 * NullPointerException if loadCarbonNoListForNonRed has not run since start or since
	 * removeMaps.
	 */
	public List getNRClvgCarbonList(String aMonoID) {
		List aNRClvgCarbonList = new ArrayList();

		aNRClvgCarbonList = (List) itsMonoCRNonRedFragInfoMap.get(aMonoID);

		return aNRClvgCarbonList;
	}
	
	/**
	 * Runs one group lookup and one cleavage query per monomer and keys each result by name. The
	 * monomer map must already be loaded, which the static block ensures.
	 */
	public void loadCarbonNoListForNonRed() {
		
		itsMonoCRNonRedFragInfoMap = new HashMap();

		Set aKeySet = itsMonomerMap.keySet();
		Iterator aKeyIterator = aKeySet.iterator();
		while (aKeyIterator.hasNext()) {

			MonosacchridesInfo aMonosacchridesInfo = (MonosacchridesInfo) itsMonomerMap
					.get(aKeyIterator.next());
			int aMonomer_ID = aMonosacchridesInfo.getMonosacchrideID();
			String aMonomer_Name = aMonosacchridesInfo.getMonosacchrideName();

			List aNRClvgList = getNonRedNonLinearClvgInfo(aMonomer_ID);

			itsMonoCRNonRedFragInfoMap.put(aMonomer_Name, aNRClvgList);
		}

	}

	
	/**
	 * Reads the rows that the NRNL group-fragment query returns for the monomer's group. Each row
	 * becomes a CompCRClvgData with both intra-ring links, the carbon list, the FC composition and
	 * the OH count. A monomer with no group sends -1 into the query. A token that is not an
	 * integer throws inside the try, so only the rows parsed before it are returned.
	 */
	public List getNonRedNonLinearClvgInfo(int theMonomer_ID) {
		List aNRClvgList = new ArrayList();
		int aGroup_ID = getGroupIDFromMonosID(theMonomer_ID);
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					"GROUPFRAGPARAMINFO", "GET_PROPS__NRNL_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#GROUP_ID#", aGroup_ID + "");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			PreparedStatement aStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			while (aRs.next()) {
				CompCRClvgData aCompCRClvgData = new CompCRClvgData();
				List aClvgCarbonList = new ArrayList();
				aCompCRClvgData.setIntraLinkCleavageNoOne(aRs
						.getInt("INTRA_RING_LNK_ONE"));
				aCompCRClvgData.setIntraLinkCleavageNoTwo(aRs
						.getInt("INTRA_RING_LNK_TWO"));
				String aCarbonStr = aRs.getString("C_NO_LIST");
				// C_NO_LIST is a comma list that may be wrapped in brackets. Example: "[1, 3]"
				// splits into "[1" and " 3]"; the bracket is cut from each token and both are
				// trimmed, giving 1 and 3. A bracket is cut only as the first or last character of
				// its token, and a null column value throws at the tokenizer.
				StringTokenizer aStr = new StringTokenizer(aCarbonStr, ",");
				List aCarbonList = new ArrayList();
				while (aStr.hasMoreTokens()) {
					String aTemp = aStr.nextToken();
					if (aTemp.indexOf("[") >= 0) {
						aTemp = aTemp.substring(1, aTemp.length()).trim();
					}
					if (aTemp.indexOf("]") >= 0) {
						aTemp = aTemp.substring(0, aTemp.length() - 1).trim();
					}
					aCarbonList.add(new Integer(aTemp.trim()));
				}
				

				for (int i = 0; i < aCarbonList.size(); i++) {
					Integer aCarbonNumber = (Integer) aCarbonList.get(i);
					aClvgCarbonList.add(aCarbonNumber);
				}
				
				aCompCRClvgData.setClvgCarbonList(aClvgCarbonList);

				// FC uses the same bracketed comma format, and its integers reach the CarboHydInfo
				// list constructor in their stored order.
				String aFcStr = aRs.getString("FC");
				StringTokenizer aFcStrToken = new StringTokenizer(aFcStr, ",");
				List aFC = new ArrayList();
				while (aFcStrToken.hasMoreTokens()) {
					String aTemp = aFcStrToken.nextToken();
					if (aTemp.indexOf("[") >= 0) {
						aTemp = aTemp.substring(1, aTemp.length()).trim();
					}
					if (aTemp.indexOf("]") >= 0) {
						aTemp = aTemp.substring(0, aTemp.length() - 1).trim();
					}
					aFC.add(new Integer(aTemp.trim()));
				}
				CarboHydInfo aCarboHydInfo = new CarboHydInfo(aFC);

				aCompCRClvgData.setFC(aCarboHydInfo);

				int aNO_OF_OH = aRs.getInt("OH");
				aCompCRClvgData.setNoOfOH(aNO_OF_OH);
				aNRClvgList.add(aCompCRClvgData);
			}
			aStmt.close();
			aRs.close();
			return aNRClvgList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aNRClvgList;
	}
	
	/**
	 * Same as loadCarbonNoListForNonRed, but fills the reducing cache through
	 * getRedNonLinearClvgInfo.
	 */
	public void loadCarbonNoListForRed() {
		itsMonoCRRedFragInfoMap = new HashMap();

		Set aKeySet = itsMonomerMap.keySet();
		Iterator aKeyIterator = aKeySet.iterator();
		while (aKeyIterator.hasNext()) {

			MonosacchridesInfo aMonosacchridesInfo = (MonosacchridesInfo) itsMonomerMap
					.get(aKeyIterator.next());
			int aMonomer_ID = aMonosacchridesInfo.getMonosacchrideID();
			String aMonomer_Name = aMonosacchridesInfo.getMonosacchrideName();

			List aNRClvgList = getRedNonLinearClvgInfo(aMonomer_ID);

			itsMonoCRRedFragInfoMap.put(aMonomer_Name, aNRClvgList);
		}

	}
	
	
	/**
	 * Returns null for a name that is not cached. Throws until loadCarbonNoListForRed has run, and
	 * again after removeMaps.
	 */
	public List getRedClvgCarbonList(String aMonoID) {
		List aRClvgCarbonList = new ArrayList();

		aRClvgCarbonList = (List) itsMonoCRRedFragInfoMap.get(aMonoID);

		return aRClvgCarbonList;
	}
	
	/**
	 * Parses the rows of the RNL query for the group exactly as getNonRedNonLinearClvgInfo does,
	 * with the same failure behaviour.
	 */
	public List getRedNonLinearClvgInfo(int theMonomer_ID) {

		List aRClvgList = new ArrayList();
		int aGroup_ID = getGroupIDFromMonosID(theMonomer_ID);
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					"GROUPFRAGPARAMINFO", "GET_PROPS_RNL_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#GROUP_ID#", aGroup_ID + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			PreparedStatement aStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			while (aRs.next()) {
				CompCRClvgData aCompCRClvgData = new CompCRClvgData();
				List aClvgCarbonList = new ArrayList();
				aCompCRClvgData.setIntraLinkCleavageNoOne(aRs
						.getInt("INTRA_RING_LNK_ONE"));
				aCompCRClvgData.setIntraLinkCleavageNoTwo(aRs
						.getInt("INTRA_RING_LNK_TWO"));
				String aCarbonStr = aRs.getString("C_NO_LIST");
				StringTokenizer aStr = new StringTokenizer(aCarbonStr, ",");
				List aCarbonList = new ArrayList();
				while (aStr.hasMoreTokens()) {
					String aTemp = aStr.nextToken();
					if (aTemp.indexOf("[") >= 0) {
						aTemp = aTemp.substring(1, aTemp.length()).trim();
					}
					if (aTemp.indexOf("]") >= 0) {
						aTemp = aTemp.substring(0, aTemp.length() - 1).trim();
					}
					aCarbonList.add(new Integer(aTemp.trim()));
				}

				for (int i = 0; i < aCarbonList.size(); i++) {
					Integer aCarbonNumber = (Integer) aCarbonList.get(i);
					aClvgCarbonList.add(aCarbonNumber);
				}
				
				
				aCompCRClvgData.setClvgCarbonList(aClvgCarbonList);

				String aFcStr = aRs.getString("FC");
				StringTokenizer aFcStrToken = new StringTokenizer(aFcStr, ",");
				List aFC = new ArrayList();
				while (aFcStrToken.hasMoreTokens()) {
					String aTemp = aFcStrToken.nextToken();
					if (aTemp.indexOf("[") >= 0) {
						aTemp = aTemp.substring(1, aTemp.length()).trim();
					}
					if (aTemp.indexOf("]") >= 0) {
						aTemp = aTemp.substring(0, aTemp.length() - 1).trim();
					}
					aFC.add(new Integer(aTemp.trim()));
				}
				CarboHydInfo aCarboHydInfo = new CarboHydInfo(aFC);

				aCompCRClvgData.setFC(aCarboHydInfo);

				int aNO_OF_OH = aRs.getInt("OH");
				aCompCRClvgData.setNoOfOH(aNO_OF_OH);
				aRClvgList.add(aCompCRClvgData);
			}
			aStmt.close();
			aRs.close();
			return aRClvgList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aRClvgList;
	}
	
	
	
	
	
	/**
	 * Fills the linear non-reducing cache with one group lookup and one query per monomer, keyed
	 * by name.
	 */
	public void loadLinearCarbonNoListForNonRed() {
		itsMonoCRNonRedLinearFragInfoMap = new HashMap();

		Set aKeySet = itsMonomerMap.keySet();
		Iterator aKeyIterator = aKeySet.iterator();
		while (aKeyIterator.hasNext()) {

			MonosacchridesInfo aMonosacchridesInfo = (MonosacchridesInfo) itsMonomerMap
					.get(aKeyIterator.next());
			int aMonomer_ID = aMonosacchridesInfo.getMonosacchrideID();
			String aMonomer_Name = aMonosacchridesInfo.getMonosacchrideName();

			List aNRClvgList = getNonRedLinearClvgInfo(aMonomer_ID);

			itsMonoCRNonRedLinearFragInfoMap.put(aMonomer_Name, aNRClvgList);

		}
	}

	/**
	 * Returns null for a name that is not cached. Throws until loadLinearCarbonNoListForNonRed has
	 * run, and again after removeMaps.
	 */
	public List getLinearNRClvgCarbonList(String aMonoID) {
		List aLnrNRClvgCarbonList = new ArrayList();

		aLnrNRClvgCarbonList = (List) itsMonoCRNonRedLinearFragInfoMap
				.get(aMonoID);

		return aLnrNRClvgCarbonList;
	}

	/**
	 * Parses the rows of the NRL query for the group with the same bracket and comma handling as
	 * the other cleavage readers.
	 */
	public List getNonRedLinearClvgInfo(int theMonomer_ID) {
		int aGroup_ID = getGroupIDFromMonosID(theMonomer_ID);
		List aNRClvgList = new ArrayList();
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					"GROUPFRAGPARAMINFO", "GET_PROPS_NRL_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#GROUP_ID#", aGroup_ID + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			PreparedStatement aStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			while (aRs.next()) {
				CompCRClvgData aCompCRClvgData = new CompCRClvgData();
				List aClvgCarbonList = new ArrayList();
				aCompCRClvgData.setIntraLinkCleavageNoOne(aRs
						.getInt("INTRA_RING_LNK_ONE"));
				aCompCRClvgData.setIntraLinkCleavageNoTwo(aRs
						.getInt("INTRA_RING_LNK_TWO"));
				String aCarbonStr = aRs.getString("C_NO_LIST");
				StringTokenizer aStr = new StringTokenizer(aCarbonStr, ",");
				List aCarbonList = new ArrayList();
				while (aStr.hasMoreTokens()) {
					String aTemp = aStr.nextToken();
					if (aTemp.indexOf("[") >= 0) {
						aTemp = aTemp.substring(1, aTemp.length()).trim();
					}
					if (aTemp.indexOf("]") >= 0) {
						aTemp = aTemp.substring(0, aTemp.length() - 1).trim();
					}
					aCarbonList.add(new Integer(aTemp.trim()));
				}

				for (int i = 0; i < aCarbonList.size(); i++) {
					Integer aCarbonNumber = (Integer) aCarbonList.get(i);
					aClvgCarbonList.add(aCarbonNumber);
				}
				
				
				aCompCRClvgData.setClvgCarbonList(aClvgCarbonList);

				String aFcStr = aRs.getString("FC");
				StringTokenizer aFcStrToken = new StringTokenizer(aFcStr, ",");
				List aFC = new ArrayList();
				while (aFcStrToken.hasMoreTokens()) {
					String aTemp = aFcStrToken.nextToken();
					if (aTemp.indexOf("[") >= 0) {
						aTemp = aTemp.substring(1, aTemp.length()).trim();
					}
					if (aTemp.indexOf("]") >= 0) {
						aTemp = aTemp.substring(0, aTemp.length() - 1).trim();
					}
					aFC.add(new Integer(aTemp.trim()));
				}
				CarboHydInfo aCarboHydInfo = new CarboHydInfo(aFC);

				aCompCRClvgData.setFC(aCarboHydInfo);

				int aNO_OF_OH = aRs.getInt("OH");
				aCompCRClvgData.setNoOfOH(aNO_OF_OH);
				aNRClvgList.add(aCompCRClvgData);
			}
			aStmt.close();
			aRs.close();
			return aNRClvgList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aNRClvgList;
	}
	
	
	/**
	 * Fills the linear reducing cache with one group lookup and one query per monomer, keyed by
	 * name.
	 */
	public void loadLinearCarbonNoListForRed() {
		itsMonoCRRedLinearFragInfoMap = new HashMap();

		Set aKeySet = itsMonomerMap.keySet();
		Iterator aKeyIterator = aKeySet.iterator();
		while (aKeyIterator.hasNext()) {

			MonosacchridesInfo aMonosacchridesInfo = (MonosacchridesInfo) itsMonomerMap
					.get(aKeyIterator.next());
			int aMonomer_ID = aMonosacchridesInfo.getMonosacchrideID();
			String aMonomer_Name = aMonosacchridesInfo.getMonosacchrideName();

			List aNRClvgList = getRedLinearClvgInfo(aMonomer_ID);

			itsMonoCRRedLinearFragInfoMap.put(aMonomer_Name, aNRClvgList);
		}

	}
	
	/**
	 * Static, unlike its three siblings, but it reads a map that only the instance method
	 * loadLinearCarbonNoListForRed fills, so that method must have run first.
	 */
	public static List getLinearRedClvgCarbonList(String aMonoID) {
		List aRClvgCarbonList = new ArrayList();

		aRClvgCarbonList = (List) itsMonoCRRedLinearFragInfoMap
				.get(aMonoID);

		return aRClvgCarbonList;
	}
	
	/**
	 * Parses the rows of the RL query for the group with the same bracket and comma handling as
	 * the other cleavage readers.
	 */
	public List getRedLinearClvgInfo(int theMonomer_ID) {
		List aRClvgList = new ArrayList();
		int aGroup_ID = getGroupIDFromMonosID(theMonomer_ID);
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					"GROUPFRAGPARAMINFO", "GET_PROPS_RL_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#GROUP_ID#", aGroup_ID + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			PreparedStatement aStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			while (aRs.next()) {
				CompCRClvgData aCompCRClvgData = new CompCRClvgData();
				List aClvgCarbonList = new ArrayList();
				aCompCRClvgData.setIntraLinkCleavageNoOne(aRs
						.getInt("INTRA_RING_LNK_ONE"));
				aCompCRClvgData.setIntraLinkCleavageNoTwo(aRs
						.getInt("INTRA_RING_LNK_TWO"));
				String aCarbonStr = aRs.getString("C_NO_LIST");
				StringTokenizer aStr = new StringTokenizer(aCarbonStr, ",");
				List aCarbonList = new ArrayList();
				while (aStr.hasMoreTokens()) {
					String aTemp = aStr.nextToken();
					if (aTemp.indexOf("[") >= 0) {
						aTemp = aTemp.substring(1, aTemp.length()).trim();
					}
					if (aTemp.indexOf("]") >= 0) {
						aTemp = aTemp.substring(0, aTemp.length() - 1).trim();
					}
					aCarbonList.add(new Integer(aTemp.trim()));
				}

				for (int i = 0; i < aCarbonList.size(); i++) {
					Integer aCarbonNumber = (Integer) aCarbonList.get(i);
					aClvgCarbonList.add(aCarbonNumber);
				}
				
				
				aCompCRClvgData.setClvgCarbonList(aClvgCarbonList);

				String aFcStr = aRs.getString("FC");
				StringTokenizer aFcStrToken = new StringTokenizer(aFcStr, ",");
				List aFC = new ArrayList();
				while (aFcStrToken.hasMoreTokens()) {
					String aTemp = aFcStrToken.nextToken();
					if (aTemp.indexOf("[") >= 0) {
						aTemp = aTemp.substring(1, aTemp.length()).trim();
					}
					if (aTemp.indexOf("]") >= 0) {
						aTemp = aTemp.substring(0, aTemp.length() - 1).trim();
					}
					aFC.add(new Integer(aTemp.trim()));
				}
				CarboHydInfo aCarboHydInfo = new CarboHydInfo(aFC);

				aCompCRClvgData.setFC(aCarboHydInfo);
				int aNO_OF_OH = aRs.getInt("OH");
				aCompCRClvgData.setNoOfOH(aNO_OF_OH);
				aRClvgList.add(aCompCRClvgData);
			}
			aStmt.close();
			aRs.close();
			return aRClvgList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aRClvgList;
	}
	
	@Override
	public void delete(int theSeqNo) {
		
	}
	
	/**
	 * Shorthand that passes -1 as the fragment ID into the same node query.
	 */
	public RLNodeInfo getRightLeftNodeInfo(int theProfileGalmetiaID, int theNodeNo) {
		return getRightLeftNodeInfo(theProfileGalmetiaID, -1, theNodeNo);
	}
	
	/**
	 * Returns a node built from the last matching row, with coordinates rounded to two decimals.
	 * Returns null when no row matches or the query fails.
	 */
	public RLNodeInfo getRightLeftNodeInfo(int theProfileGalmetiaID, int theFragment_ID, int theNodeNo) {

		RLNodeInfo aRLNodeInfo = null;
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					"NODEINFO", "GET_SELECTED_NODE_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
			aPMap.put("#FRAG_ID#", theFragment_ID + "");
			aPMap.put("#NODENO#", theNodeNo + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);

			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// The pattern #.00 keeps two decimals, so 3.14159 becomes 3.14. Each float column is
			// formatted and parsed back before the RLNodeInfo is built.
			DecimalFormat aDFObj = new DecimalFormat("#.00");
			while (aResultSet.next()) {
				String aName = aResultSet.getString("NODENAME");
				double aXcord = Double.parseDouble(aDFObj.format(aResultSet
						.getFloat("X_COORD")));
				double aYcord = Double.parseDouble(aDFObj.format(aResultSet
						.getFloat("Y_COORD")));
				aRLNodeInfo = new RLNodeInfo(aName, aXcord, aYcord);
			}
			aResultSet.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return aRLNodeInfo;
	}
	
	/**
	 * First looks for a saved entry for the profile with BASE_SIMILAR = 0. Only when none exists
	 * does it look the galmetia up by structure name. Returns 0 when neither query finds a row.
	 */
	public int getProfileGalmetiaID(String theStrucName, int theProfileNo) {
		int aProfileGalmetiaID = 0;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
			// The clause is appended before the placeholders are filled, so it narrows only this
			// first query.
			aQuery = aQuery+ " AND BASE_SIMILAR = 0";
			HashMap aMap=new HashMap();
			aMap.put("#PROFILENO#",theProfileNo + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aSimRS.next()) {
				// Reads column 1 by position, so the first selected column of that query must hold
				// the ID.
				aProfileGalmetiaID = aSimRS.getInt(1);
				aSimRS.close();
			} else {
				aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_SELECTED_PROFILEID_QRY");
				PreparedStatement aPStmt = PAppDataBase.getDatabase()
						.getPreparedStatement(aQuery);
				aPStmt.setString(1, theStrucName);
				ResultSet aResultSet = aPStmt.executeQuery();
				if (aResultSet.next()) {
					aProfileGalmetiaID = aResultSet.getInt("PROFILE_GALMETIA_ID");
				}
				aResultSet.close();
				aPStmt.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileGalmetiaID;
		
	}
	

	
	
	/**
	 * The name must be a key of the monomer map. An unknown name makes the lookup return null, and
	 * the next line throws NullPointerException.
	 */
	public static double getMolWeight(String aMonoID) {
		MonosacchridesInfo aMonosacchridesInfo = (MonosacchridesInfo) itsMonomerMap
				.get(aMonoID);
		return aMonosacchridesInfo.getMolecularWeight();
	}
	
	/**
	 * With p as the OH count and n as the nitrogen count, adds p + n carbons and 2(p + n)
	 * hydrogens, and copies O, N, S and P unchanged. Example: 6 C and 12 H with p = 5 and n = 0
	 * give 11 C and 22 H. NGOC mass and count are not set on the result.
	 */
	public static CarboHydInfo getChemCompInPermethMode(
			CarboHydInfo theBaseChemFormula, int theNoOfOH, int theNoOfN) {

		CarboHydInfo aChemCompInPermethMode = new CarboHydInfo();

		int p = theNoOfOH;
		int n = theNoOfN;
		aChemCompInPermethMode.setNoOfOxygen(theBaseChemFormula.getNoOfOxygen());
		aChemCompInPermethMode.setNoOfHydrogen(theBaseChemFormula
				.getNoOfHydrogen()
				+ 2 * ((p + n)));
		aChemCompInPermethMode.setNoOfCarbon(theBaseChemFormula.getNoOfCarbon()
				+ (p + n));
		aChemCompInPermethMode.setNoOfNitrogen(theBaseChemFormula
				.getNoOfNitrogen());
		aChemCompInPermethMode.setNoOfSulphar(theBaseChemFormula
				.getNoOfSulphar());
		aChemCompInPermethMode.setNoOfPhosphorus(theBaseChemFormula
				.getNoOfPhosphorus());
		return aChemCompInPermethMode;

	}
	
	/**
	 * Collects the NAME column of each row the sequence query returns, or whatever was read before
	 * a failure.
	 */
	public List findGIDforSequence(String theGalmetiaSeq)
	{
		
		List aGalmetiaList = new ArrayList();
		try
		{
			String aQuery = PAppDataBase.getQueryManager()
				.getQuery("GLYCANINFO", "GET_GLYCANID_SEQ_QRY");
			PreparedStatement aStmt = PAppDataBase.getDatabase()
				.getPreparedStatement(aQuery);
			ResultSet aRs = aStmt.executeQuery(aQuery);
			while(aRs.next())
			{
				aGalmetiaList.add(aRs.getString("NAME"));
			}
			aStmt.close();
			aRs.close();
			return aGalmetiaList;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return aGalmetiaList;
	}
	
	/**
	 * Binds the profile number to placeholder 1 and the profile glycan ID to placeholder 4. SQL
	 * errors propagate to the caller.
	 */
	public void saveNewGalmetiaInfo(int theProfileNo,int theProfileGlyID)
	throws SQLException {
		String aSectionName = "SAVENEWGLYINFO";
		String aQuery = PAppDataBase.getQueryManager().getQuery(aSectionName,
				"ADD_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setInt(1,theProfileNo);
		aPStmt.setInt(4,theProfileGlyID);
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		
	}
	
	/**
	 * Drops the four cleavage caches but leaves the monomer map, the NGOC map and the branch
	 * counts in place. The cache getters throw until the matching load method runs again.
	 */
	public void removeMaps() {
		itsMonoCRNonRedFragInfoMap = null;
		itsMonoCRRedFragInfoMap = null;
		itsMonoCRNonRedLinearFragInfoMap = null;
		itsMonoCRRedLinearFragInfoMap = null;
	}

	/**
	 * Maps each upper-cased derivative abbreviation to the names found for the abbreviation as
	 * stored, with one query per abbreviation. Two abbreviations that differ only in case share
	 * one key, and the later list replaces the earlier one.
	 */
	public Map getDerivativesMap() {
		Map aMap = new HashMap();
		List aListOfAbbrName = getDerivativeAbbrName();
		Iterator aIterator = aListOfAbbrName.iterator();
		while (aIterator.hasNext()) {
			String aDerAbbr = (String) aIterator.next();
			aMap.put(aDerAbbr.toUpperCase(), getDerivativeNameListByAbbrName(aDerAbbr));
		}
		
		return aMap;
	}

	/**
	 * Returns ABBR_NAME values in query order; getDerivativesMap uses them as its keys.
	 */
	public List getDerivativeAbbrName() {
		List aUniqueDerAbbrNameList = new ArrayList();
		try {
			String aStmQuery = PAppDataBase.getQueryManager().getQuery(
					"DEVATIVEEPARAMINFO", "GET_PROPS_ALT_DER_QRY");
			
			PreparedStatement aPreStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(aStmQuery);
			ResultSet aResultSet = aPreStmt.executeQuery(aStmQuery);
			while (aResultSet.next()) {
				aUniqueDerAbbrNameList.add(aResultSet.getString("ABBR_NAME"));

			}
			aResultSet.close();
			aPreStmt.close();
			return aUniqueDerAbbrNameList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aUniqueDerAbbrNameList;
	}

	/**
	 * Binds the abbreviation as a parameter and returns every NAME for it, or a partial list on
	 * failure.
	 */
	public List getDerivativeNameListByAbbrName(String theAbbr) {

		List aDerAbbrNameList = new ArrayList();
		try {

			String aStmQuery = PAppDataBase.getQueryManager().getQuery(
					"DEVATIVEEPARAMINFO", "GET_PROPS_NAME_BY_ABBR_QRY");
			PreparedStatement aPreStmt = ProteinDataBase.getDatabase().getPreparedStatement(aStmQuery);
			aPreStmt.setString(1, theAbbr);
			ResultSet aResultSet = aPreStmt.executeQuery();
              
			while (aResultSet.next()) {
				aDerAbbrNameList.add(aResultSet.getString("NAME"));

			}
			aResultSet.close();
			aPreStmt.close();
			return aDerAbbrNameList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aDerAbbrNameList;
	}
	
	/**
	 * Finds the nodes and edges on one side of a glycosidic cut between two nodes. The first edge
	 * query is filled with the included and excluded node numbers; any edge touching a node in
	 * theNGOCLossList is skipped. If an edge was accepted, a second query supplies the edges that
	 * are still open, and getFragmentDetails grows the fragment through them. If an exception
	 * occurs before the fallback below, it is printed and null is returned.
	 */
	public FragmentDetails getFragmentDetails_Glycosidic(int theProfileGalmetiaID, int theParentFragID,
			 int theLeft_NodeNo, int theRight_NodeNo,
			 boolean isReducingType, List theNGOCLossList) {

		FragmentDetails aFragmentDetails = null;

		int aIncluded_NodeNo = 0;
		int aExcluded_NodeNo = 0;

		Set aIncluded_NodeNo_Set = new HashSet();
		Set aIncluded_EdgeNo_Set = new HashSet();
		Set aIncluded_NodeNo_Set_ToBeExcluded = new HashSet();
		Set aExcluded_NodeNo_Set_ToBeExcluded = new HashSet();

		boolean isCurrentNodeAdded = false;
		boolean isBoth_Left_Right_NodesIncluded = false;

		// A reducing fragment keeps the right node and drops the left; otherwise the reverse.
		// Example: left 3, right 4, reducing: node 4 is included and node 3 excluded.
		if (isReducingType) {
			aIncluded_NodeNo = theRight_NodeNo;
			aExcluded_NodeNo = theLeft_NodeNo;
		}

		else {
			aIncluded_NodeNo = theLeft_NodeNo;
			aExcluded_NodeNo = theRight_NodeNo;
		}

		try {

			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
			aMap.put("#FRAG_ID#", theParentFragID + "");
			// Node numbers are wrapped in quotes, so the query compares them as text. Each number
			// is given twice because the template has two slots for it.
			aMap.put("#NODENO_INCLUDED_1#", "'" + aIncluded_NodeNo + "'");
			aMap.put("#NODENO_INCLUDED_2#", "'" + aIncluded_NodeNo + "'");
			aMap.put("#NODENO_EXCLUDED_1#", "'" + aExcluded_NodeNo + "'");
			aMap.put("#NODENO_EXCLUDED_2#", "'" + aExcluded_NodeNo + "'");
			String aQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO",
					"GET_GLYCOSIDIC_FRAG_EDGES_QRY");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRS.next()) {
				// Skip edges touching a node with NGOC loss
				if (!theNGOCLossList.contains(new Integer(aRS
						.getString("LEFT_NODE")))
						&& !theNGOCLossList.contains(new Integer(aRS
								.getString("RIGHT_NODE")))) {
					// Node numbers stay as the strings the database returns. The walk later
					// matches them by string equality, so their text must be the same across both
					// queries.
					aIncluded_NodeNo_Set.add(aRS.getString("LEFT_NODE"));
					aIncluded_NodeNo_Set.add(aRS.getString("RIGHT_NODE"));
					aIncluded_EdgeNo_Set.add(aRS.getString("EDGENO"));
					isCurrentNodeAdded = true;
				}
			}
			aRS.close();

			// If it is only single node Fragment then add it.
			if (!isCurrentNodeAdded) {
				// With no accepted edge, the fragment is the included node alone and no walk is
				// needed.
				aIncluded_NodeNo_Set.add(aIncluded_NodeNo + "");
			}

			// More than one node means at least one edge was accepted, so the walk runs. The
			// second query takes only the excluded node and the fragment keys.
			if (aIncluded_NodeNo_Set.size() > 1) {
				aMap = new HashMap();
				aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
				aMap.put("#FRAG_ID#", theParentFragID + "");
				aMap.put("#NODENO_EXCLUDED_1#", "'" + aExcluded_NodeNo + "'");
				aMap.put("#NODENO_EXCLUDED_2#", "'" + aExcluded_NodeNo + "'");

				aQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO",
						"GET_GLYCOSIDIC_FRAG_EXCL_EDGES_QRY");

				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
				aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

				List aLeftNodeNoList = new ArrayList();
				List aRightNodeNoList = new ArrayList();
				List aEdgeNoList = new ArrayList();

				while (aRS.next()) {
					aLeftNodeNoList.add(aRS.getString("LEFT_NODE"));
					aRightNodeNoList.add(aRS.getString("RIGHT_NODE"));
					aEdgeNoList.add(aRS.getString("EDGENO"));
				}
				aRS.close();

				

				// Expand the included nodes and edges through the remaining edges
				aFragmentDetails = getFragmentDetails(aIncluded_NodeNo_Set,
						aIncluded_EdgeNo_Set, aLeftNodeNoList, aRightNodeNoList,
						aEdgeNoList, theNGOCLossList);

				aLeftNodeNoList = null;
				aRightNodeNoList = null;
				aEdgeNoList = null;
			}

			// Reached when the walk did not run; the sets are copied into new lists.
			if (aFragmentDetails == null) {
				aFragmentDetails = new FragmentDetails();
				aFragmentDetails.setFragmentNodeNoList(new ArrayList(
						aIncluded_NodeNo_Set));
				aFragmentDetails.setFragmentEdgeNoList(new ArrayList(
						aIncluded_EdgeNo_Set));
			}

		}

		catch (Exception theE) {
			theE.printStackTrace();
		}

		aIncluded_EdgeNo_Set = null;
		aIncluded_NodeNo_Set = null;
		aIncluded_NodeNo_Set_ToBeExcluded = null;
		aExcluded_NodeNo_Set_ToBeExcluded = null;

		return aFragmentDetails;
	}

	/**
	 * Finds the nodes kept by one cross-ring cut through the current node. A neighbour is kept
	 * when the carbon on the current node's side of their shared edge is in the cut's carbon list
	 * and the neighbour has no NGOC loss. A neighbour whose carbon is not in the list is marked
	 * excluded, and every edge touching it is later kept out of the walk.
	 */
	public FragmentDetails getFragmentDetails_CrossRing(int theProfileGalmetiaID, int theParentFragID,
			 int theIntraRing_Link_ONE,
			int theIntraRing_Link_TWO, int theCurrentNode_No,
			String theCurrentNode_Name,
			 boolean isReducingType,
			int theIsLinear, List theNGOCLossList) {
		FragmentDetails aFragmentDetails = null;

		String aCurrentNode_Name = theCurrentNode_Name;
		int aCurrentNode_No = theCurrentNode_No;
		int aIntraRing_Link_ONE = theIntraRing_Link_ONE;
		int aIntraRing_Link_TWO = theIntraRing_Link_TWO;

		Set aIncluded_NodeNo_Set = new HashSet();
		Set aIncluded_EdgeNo_Set = new HashSet();
		Set aIncluded_NodeNo_Set_ToBeExcluded = new HashSet();

		boolean isBoth_Left_Right_NodesIncluded = false;

		try {

			List aIncludedCarbonNoList;

			// The carbon list uses reducing type 22 when isReducingType is true and 21 otherwise.
			// Its entries are strings, which matches the getString values compared below. Example:
			// current node 5 has edges to 4 at carbon 1 and to 6 at carbon 4; with the list [1,
			// 2], node 4 is included and node 6 excluded.
			if (isReducingType) {
				aIncludedCarbonNoList = getCarbonNoList(aCurrentNode_Name,
						aIntraRing_Link_ONE, aIntraRing_Link_TWO, 22, theIsLinear);
			}

			else {
				aIncludedCarbonNoList = getCarbonNoList(aCurrentNode_Name,
						aIntraRing_Link_ONE, aIntraRing_Link_TWO, 21, theIsLinear);
			}

			String aQuery = "";
			
			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
			aMap.put("#FRAG_ID#", theParentFragID + "");
			aMap.put("#CURRENT_NODENO_1#", "'" + aCurrentNode_No + "'");
			aMap.put("#CURRENT_NODENO_2#", "'" + aCurrentNode_No + "'");
			aQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO",
					"GET_CROSSRING_FRAG_INCL_EDGES_QRY");

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

			ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

			// The current node is always part of the fragment, even when it is in the NGOC loss
			// list.
			aIncluded_NodeNo_Set.add(aCurrentNode_No + "");
			while (aRS.next()) {
				// Nodes with NGOC loss are not included
				// For Left Node
				if (aRS.getString("LEFT_NODE").equals(aCurrentNode_No + "")) {
					// IF LEFT CARBON NO EXIST IN LEFT CARBON LIST THEN INCLUDE
					// RIGHT NODE ELSE ADD IT IN EXCLUDE LIST
					if (aIncludedCarbonNoList.contains(aRS
							.getString("LEFT_CARBON_NO"))) {

						// A neighbour with NGOC loss is neither included nor marked excluded, so
						// the walk may still reach it by another path, where
						// updateIncluded_NodeNo_EdgeNo_Sets skips it.
						if (!theNGOCLossList.contains(new Integer(aRS
								.getString("RIGHT_NODE")))) {
							aIncluded_NodeNo_Set.add(aRS
									.getString("RIGHT_NODE"));
							aIncluded_EdgeNo_Set.add(aRS.getString("EDGENO"));
						}
					}

					else {

						// The neighbour goes into the excluded set when the current node's carbon
						// on this edge is not in the list.
						aIncluded_NodeNo_Set_ToBeExcluded.add(aRS
								.getString("RIGHT_NODE"));
					}
				}

				// FOR RIGHT NODE
				else if (aRS.getString("RIGHT_NODE")
						.equals(aCurrentNode_No + "")) {

					// IF RIGHT CARBON NO EXIST IN CARBON NO LIST THEN INCLUDE
					// LEFT NODE ELSE ADD IT IN EXCLUDE LIST
					if (aIncludedCarbonNoList.contains(aRS
							.getString("RIGHT_CARBON_NO"))) {

						if (!theNGOCLossList.contains(new Integer(aRS
								.getString("LEFT_NODE")))) {
							aIncluded_NodeNo_Set
									.add(aRS.getString("LEFT_NODE"));
							aIncluded_EdgeNo_Set.add(aRS.getString("EDGENO"));
						}

					}

					else {

						// Same exclusion rule for an edge where the current node is on the right,
						// using RIGHT_CARBON_NO.
						aIncluded_NodeNo_Set_ToBeExcluded.add(aRS
								.getString("LEFT_NODE"));
					}

				}

			}
			aRS.close();
			
				// Runs only when a neighbour was included. The query loads all edges of the parent
				// fragment, and edges touching an excluded neighbour are dropped, cutting off the
				// part of the tree behind the cut.
				if (aIncluded_NodeNo_Set.size() > 1) {
					aMap = new HashMap();
					aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
					aMap.put("#FRAG_ID#", theParentFragID + "");
					aQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO",
							"GET_SELECTED_QRY");
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
					aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

					List aLeftNodeNoList = new ArrayList();
					List aRightNodeNoList = new ArrayList();
					List aEdgeNoList = new ArrayList();

					while (aRS.next()) {
						// Leaving out these edges is what stops the walk from crossing to the
						// excluded side, even through a path that does not pass the current node.
						if (!aIncluded_NodeNo_Set_ToBeExcluded.contains(aRS
								.getString("LEFT_NODE"))
								&& !aIncluded_NodeNo_Set_ToBeExcluded.contains(aRS
										.getString("RIGHT_NODE"))) {
							aLeftNodeNoList.add(aRS.getString("LEFT_NODE"));
							aRightNodeNoList.add(aRS.getString("RIGHT_NODE"));
							aEdgeNoList.add(aRS.getString("EDGENO"));
						}
					}
					aRS.close();

					
					// Expand the included nodes and edges through the remaining edges
					aFragmentDetails = getFragmentDetails(aIncluded_NodeNo_Set,
							aIncluded_EdgeNo_Set, aLeftNodeNoList,
							aRightNodeNoList, aEdgeNoList, theNGOCLossList);

					aLeftNodeNoList = null;
					aRightNodeNoList = null;
					aEdgeNoList = null;

				}
			
			// Reached when no neighbour was included or the walk did not run; the fragment is then
			// the sets as they stand.
			if (aFragmentDetails == null) {
				aFragmentDetails = new FragmentDetails();
				aFragmentDetails.setFragmentNodeNoList(new ArrayList(
						aIncluded_NodeNo_Set));
				aFragmentDetails.setFragmentEdgeNoList(new ArrayList(
						aIncluded_EdgeNo_Set));
			}

		}

		catch (Exception theE) {
			theE.printStackTrace();
		}

		aIncluded_EdgeNo_Set = null;
		aIncluded_NodeNo_Set = null;
		aIncluded_NodeNo_Set_ToBeExcluded = null;

		List aIncludedCarbonNoList = null;

		return aFragmentDetails;
	}

	/**
	 * Returns the carbon numbers as trimmed strings for one monomer, link pair, reducing type and
	 * linear flag, joining the lists of all matching rows in row order. The name is resolved to a
	 * monomer ID and then to a group ID; an unknown name passes -1 to the group lookup. Example:
	 * "[2, 3]" gives "2" and "3".
	 */
	public List getCarbonNoList(String theMonomerName,
			int theIntraRingLinkOne, int theIntraRingLinkTwo,
			int theReducingEndType, int theIsLinear) {

		List aCarbonNoList = new ArrayList();
		int aMonomerId = getMonoIDFromMonosName(theMonomerName);

		int aGroup_ID = getGroupIDFromMonosID(aMonomerId);

		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(
					"GROUPFRAGPARAMINFO", "GET_CARBON_NO_LIST_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#GROUP_ID#", aGroup_ID + "");
			aPMap.put("#INTRARING_LINK_ONE#", theIntraRingLinkOne + "");
			aPMap.put("#INTRARING_LINK_TWO#", theIntraRingLinkTwo + "");
			aPMap.put("#RED_OR_NONRED_TYPE#", theReducingEndType + "");
			aPMap.put("#IS_LINEAR#", theIsLinear+ "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);

			ResultSet aRs = ProteinDataBase.getDatabase()
					.executeQuery(aQuery);
			while (aRs.next()) {

				String aCarbonStr = aRs.getString("C_NO_LIST");
				StringTokenizer aStr = new StringTokenizer(aCarbonStr, ",");

				while (aStr.hasMoreTokens()) {
					String aTemp = aStr.nextToken();
					if (aTemp.indexOf("[") >= 0) {
						aTemp = aTemp.substring(1, aTemp.length()).trim();
					}
					if (aTemp.indexOf("]") >= 0) {
						aTemp = aTemp.substring(0, aTemp.length() - 1).trim();
					}

					// Unlike in the cleavage readers these stay strings, because
					// getFragmentDetails_CrossRing compares them with getString values.
					aCarbonNoList.add(aTemp.trim());

				}
			}
			aRs.close();
			return aCarbonNoList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aCarbonNoList;
	}

	/**
	 * Builds the fragment left by two glycosidic cuts. Each cut is resolved on its own, and the
	 * result keeps only the nodes and edges present in both. If either single-cut result is null,
	 * getCommonFragmentDetails throws.
	 */
	public FragmentDetails getFragmentDetails_Glycosidic_Glycosidic(
			int theProfileGalmetiaID, int theParentFragID,
			int theGlyFrag1_LNode_No, int theGlyFrag1_RNode_No,
			boolean isGlyFrag1_Reducing, int theGlyFrag2_LNode_No,
			int theGlyFrag2_RNode_No, boolean isGlyFrag2_Reducing,  List theNGOCLossList) {

		FragmentDetails aFragmentDetails = new FragmentDetails();

		
		FragmentDetails aFragmentDetails_1 = new FragmentDetails();

		aFragmentDetails_1 = getFragmentDetails_Glycosidic(theProfileGalmetiaID,
				theParentFragID, theGlyFrag1_LNode_No, theGlyFrag1_RNode_No,
				isGlyFrag1_Reducing,  theNGOCLossList);

		FragmentDetails aFragmentDetails_2 = new FragmentDetails();

		aFragmentDetails_2 = getFragmentDetails_Glycosidic(theProfileGalmetiaID,
				theParentFragID, theGlyFrag2_LNode_No, theGlyFrag2_RNode_No,
				isGlyFrag2_Reducing,  theNGOCLossList);

		aFragmentDetails = getCommonFragmentDetails(aFragmentDetails_1,
				aFragmentDetails_2);

		return aFragmentDetails;

	}

	/**
	 * Same as the two-cut glycosidic case, but one of the two fragments comes from a cross-ring
	 * cut.
	 */
	public FragmentDetails getFragmentDetails_CrossRing_Glycosidic(
			int theProfileGalmetiaID, int theParentFragID,
			int theCrossRingFrag_IntraRingLink_1,
			int theCrossRingFrag_IntraRingLink_2, int theCrossRingFrag_NodeNo,
			String theCrossRingFrag_NodeName, boolean isCrossRingFrag_Reducing,
			int theIsLinear, int theGlyFrag_LNode_No,
			int theGlyFrag_RNode_No, boolean isGlyFrag_Reducing,
			 List theNGOCLossList) {

		FragmentDetails aFragmentDetails = new FragmentDetails();

		FragmentDetails aFragmentDetails_1 = new FragmentDetails();

		aFragmentDetails_1 = getFragmentDetails_CrossRing(theProfileGalmetiaID,
				theParentFragID, theCrossRingFrag_IntraRingLink_1,
				theCrossRingFrag_IntraRingLink_2, theCrossRingFrag_NodeNo,
				theCrossRingFrag_NodeName, isCrossRingFrag_Reducing, theIsLinear, theNGOCLossList);

		FragmentDetails aFragmentDetails_2 = new FragmentDetails();

		aFragmentDetails_2 = getFragmentDetails_Glycosidic(theProfileGalmetiaID,
				theParentFragID, theGlyFrag_LNode_No, theGlyFrag_RNode_No,
				isGlyFrag_Reducing,  theNGOCLossList);
		aFragmentDetails = getCommonFragmentDetails(aFragmentDetails_1,
				aFragmentDetails_2);

		return aFragmentDetails;
	}

	/**
	 * Intersects the two fragments by calling retainAll on the lists of whichever has at least as
	 * many nodes, so that fragment's own lists are changed and returned; on a tie fragment 1 is
	 * used. The edge lists follow the same choice, made by node count only. Example: nodes [1, 2,
	 * 3] and [2, 3] give [2, 3].
	 */
	private FragmentDetails getCommonFragmentDetails(
			FragmentDetails theFragmentDetails_1,
			FragmentDetails theFragmentDetails_2) {
		FragmentDetails aFragmentDetails = new FragmentDetails();

		

		List aFragment1_NodeNoList = theFragmentDetails_1
				.getFragmentNodeNoList();
		List aFragment1_EdgeNoList = theFragmentDetails_1
				.getFragmentEdgeNoList();
		List aFragment2_NodeNoList = theFragmentDetails_2
				.getFragmentNodeNoList();
		List aFragment2_EdgeNoList = theFragmentDetails_2
				.getFragmentEdgeNoList();

		List aFragment_NodeNoList = new ArrayList();
		List aFragment_EdgeNoList = new ArrayList();

		if (aFragment1_NodeNoList.size() >= aFragment2_NodeNoList.size()) {
			aFragment1_NodeNoList.retainAll(aFragment2_NodeNoList);
			aFragment1_EdgeNoList.retainAll(aFragment2_EdgeNoList);

			aFragment_NodeNoList = aFragment1_NodeNoList;
			aFragment_EdgeNoList = aFragment1_EdgeNoList;
		}

		else {
			aFragment2_NodeNoList.retainAll(aFragment1_NodeNoList);
			aFragment2_EdgeNoList.retainAll(aFragment1_EdgeNoList);

			aFragment_NodeNoList = aFragment2_NodeNoList;
			aFragment_EdgeNoList = aFragment2_EdgeNoList;
		}

		aFragmentDetails.setFragmentNodeNoList(aFragment_NodeNoList);
		aFragmentDetails.setFragmentEdgeNoList(aFragment_EdgeNoList);

		return aFragmentDetails;
	}

	/**
	 * Builds the FC composition from the first matching group-fragment row and returns its mass as
	 * a float, with reducing type 22 for reducing cuts and 21 otherwise. If no row matches, the FC
	 * list is empty and the OH count stays 0. When the permethylated status is 2, the composition
	 * is converted using the row's OH count and its own nitrogen count before summing.
	 */
	public float getFC_Mass(ReactionCondInfo theReactionCondInfo,
			String theMonomerName, int theIntraRingLinkOne,
			int theIntraRingLinkTwo, boolean isReducing_CrossRing_Fragments,
			int theIsLinear) {

		float aFCMass = 0.0f;

		// The name must be a key of the monomer map. An unknown name throws NullPointerException
		// here, outside the try.
		MonosacchridesInfo aMonosacchridesInfo = (MonosacchridesInfo) itsMonomerMap
				.get(theMonomerName);
		int aMonomer_ID = aMonosacchridesInfo.getMonosacchrideID();
		String aMonomer_Name = aMonosacchridesInfo.getMonosacchrideName();

		int aGroup_ID = getGroupIDFromMonosID(aMonomer_ID);

		List aFCList = new ArrayList();
		int aCrossRing_Fragment_Clvge_OH_Count = 0;
		int aReducingEndType = 22;

		if (isReducing_CrossRing_Fragments) {
			aReducingEndType = 22;
		}

		else {
			aReducingEndType = 21;
		}

		String aQuery = PAppDataBase.getQueryManager().getQuery(
				"GROUPFRAGPARAMINFO", "GET_PROPS_FC_LIST_QRY");
		HashMap aPMap = new HashMap();
		aPMap.put("#GROUP_ID#", aGroup_ID + "");
		aPMap.put("#INTRARING_LINK_ONE#", theIntraRingLinkOne + "");
		aPMap.put("#INTRARING_LINK_TWO#", theIntraRingLinkTwo + "");
		aPMap.put("#RED_OR_NONRED_TYPE#", aReducingEndType + "");
		aPMap.put("#IS_LINEAR#", theIsLinear+ "");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);

		PreparedStatement aStmt = ProteinDataBase.getDatabase()
				.getPreparedStatement(aQuery);
		try {
			ResultSet aRs = aStmt.executeQuery(aQuery);

			// Only the first row is read, even if more rows match.
			if (aRs.next()) {
				String aFcStr = aRs.getString("FC");
				StringTokenizer aFcStrToken = new StringTokenizer(aFcStr, ",");

				while (aFcStrToken.hasMoreTokens()) {
					String aTemp = aFcStrToken.nextToken();
					if (aTemp.indexOf("[") >= 0) {
						aTemp = aTemp.substring(1, aTemp.length()).trim();
					}
					if (aTemp.indexOf("]") >= 0) {
						aTemp = aTemp.substring(0, aTemp.length() - 1).trim();
					}
					aFCList.add(new Integer(aTemp.trim()));
				}
				aCrossRing_Fragment_Clvge_OH_Count = aRs.getInt("OH");
			}

			aRs.close();
			aStmt.close();
		}

		catch (Exception theE) {
			theE.printStackTrace();
		}

		// Runs even after a failed query, using whatever FC integers were parsed.
		CarboHydInfo aCarboHydInfo = new CarboHydInfo(aFCList);

		if (theReactionCondInfo.getPermethylatedStatus() == 2) {
			aCarboHydInfo = getChemCompInPermethMode(aCarboHydInfo,
					aCrossRing_Fragment_Clvge_OH_Count, aCarboHydInfo
							.getNoOfNitrogen());
		}

		aFCMass = (float) FragmentHelper.calculateSumofMolWeights(aCarboHydInfo);

		return aFCMass;

	}

	/**
	 * Returns the mass of the whole monomer formula minus the FC mass, with both in the same
	 * permethylation mode. Example: a formula mass of 180.0 and an FC mass of 120.0 give 60.0. The
	 * formula comes from the cached map, so the name must be a key there.
	 */
	public float getFC_DeltaMass(ReactionCondInfo theReactionCondInfo,
			String theMonomerName, int theIntraRingLinkOne,
			int theIntraRingLinkTwo, boolean isReducing_CrossRing_Fragments,
			int theIsLinear) {
		
		float aFC_DeltaMass = 0.0f;
		float aFC_Mass = 0.0f;

		MonosacchridesInfo aMonosacchridesInfo = (MonosacchridesInfo) itsMonomerMap
				.get(theMonomerName);

		aFC_Mass = getFC_Mass(theReactionCondInfo, theMonomerName,
				theIntraRingLinkOne, theIntraRingLinkTwo,
				isReducing_CrossRing_Fragments, theIsLinear);

		CarboHydInfo aCarboHydInfo1 = new CarboHydInfo();
		aCarboHydInfo1 = aMonosacchridesInfo.getChemicalFormula();

		// Uses the monomer's total OH count here, where getFC_Mass uses the fragment row's OH
		// count.
		if (theReactionCondInfo.getPermethylatedStatus() == 2) {
			aCarboHydInfo1 = getChemCompInPermethMode(aCarboHydInfo1,
					aMonosacchridesInfo.getNoOfOH(), aCarboHydInfo1
							.getNoOfNitrogen());
		}

		double aMolWt = FragmentHelper.calculateSumofMolWeights(aCarboHydInfo1);
		// The double mass is cast to float before the subtraction, so the result has float
		// precision.
		aFC_DeltaMass = (float) aMolWt - aFC_Mass;

		return aFC_DeltaMass;

	}

	/**
	 * Starts with new sets, lets updateIncluded_NodeNo_EdgeNo_Sets add everything reachable, then
	 * merges the seed nodes and edges back in. The three edge lists are consumed by the walk, so
	 * callers must not reuse them.
	 */
	private FragmentDetails getFragmentDetails(Set theIncluded_NodeNo_Set,
			Set theIncluded_EdgeNo_Set, List theLeftNodeNoList,
			List theRightNodeNoList, List theEdgeNoList, List theNGOCLossList) {

		FragmentDetails aFragmentDetails = new FragmentDetails();

		Set aIncluded_NodeNo_Set_NEW = new HashSet();
		Set aIncluded_EdgeNo_Set_NEW = new HashSet();

		updateIncluded_NodeNo_EdgeNo_Sets(theIncluded_NodeNo_Set,
				theLeftNodeNoList, theRightNodeNoList, theEdgeNoList, theNGOCLossList,
				aIncluded_NodeNo_Set_NEW, aIncluded_EdgeNo_Set_NEW);

		aIncluded_NodeNo_Set_NEW.addAll(theIncluded_NodeNo_Set);
		aIncluded_EdgeNo_Set_NEW.addAll(theIncluded_EdgeNo_Set);

		aFragmentDetails.setFragmentNodeNoList(new ArrayList(
				aIncluded_NodeNo_Set_NEW));
		aFragmentDetails.setFragmentEdgeNoList(new ArrayList(
				aIncluded_EdgeNo_Set_NEW));

		return aFragmentDetails;

	}

	/**
	 * Walks outward from each node in theAlreadyIncluded_NodeNo_Set. For each open edge with that
	 * node on either side, the other node and the edge are recorded unless either end is in
	 * theNGOCLossList. The edge is then removed from all three parallel lists, recorded or not.
	 * Because each edge is examined once, cycles cannot loop forever. The lists must stay the same
	 * length and aligned by index.
	 */
	private void updateIncluded_NodeNo_EdgeNo_Sets(
			Set theAlreadyIncluded_NodeNo_Set, List theLeftNodeNoList,
			List theRightNodeNoList, List theEdgeNoList, List theNGOCLossList,
			Set theIncluded_NodeNo_Set_NEW_ToBeUpdated,
			Set theIncluded_EdgeNo_Set_NEW_ToBeUpdated) {

		// Declared outside the loop, so it gathers the new nodes from every seed processed so far,
		// and each recursive call starts from all of them. Nodes already walked find no open edges
		// left, so they add nothing.
		Set aIncluded_NodeNo_Set_NEW = new HashSet();

		String aAlready_Included_NodeNo = "";
		String aIncluded_NodeNo_NEW = "";

		Iterator aIncluded_NodeNo_Set_Iterator = theAlreadyIncluded_NodeNo_Set
				.iterator();

		while (aIncluded_NodeNo_Set_Iterator.hasNext()) {

			aAlready_Included_NodeNo = (String) aIncluded_NodeNo_Set_Iterator
					.next();

			// Example: left [1, 2], right [2, 3], edges [e1, e2] and seed 1. Index 0 gives node 2
			// and edge e1, and entry 0 is removed; the recursive call then finds 2 in the left
			// list and adds 3 and e2.
			int aLeftNodeIndex = theLeftNodeNoList
					.indexOf(aAlready_Included_NodeNo);

			while (aLeftNodeIndex != -1) {

				// Node strings must parse as integers for the NGOC check that follows. Otherwise
				// NumberFormatException propagates to the fragment method's catch.
				aIncluded_NodeNo_NEW = (String) theRightNodeNoList
						.get(aLeftNodeIndex);

				// Skip edges touching a node with NGOC loss
				
				if (!theNGOCLossList.contains(new Integer(aAlready_Included_NodeNo)) && !theNGOCLossList.contains(new Integer(aIncluded_NodeNo_NEW))){
				aIncluded_NodeNo_Set_NEW.add(aIncluded_NodeNo_NEW);
				theIncluded_EdgeNo_Set_NEW_ToBeUpdated.add(theEdgeNoList
						.get(aLeftNodeIndex));
				}

				// Removed whether or not it was recorded, so a skipped edge is not tried again
				// from its other end.
				theLeftNodeNoList.remove(aLeftNodeIndex);
				theRightNodeNoList.remove(aLeftNodeIndex);
				theEdgeNoList.remove(aLeftNodeIndex);

				// Searched again after each removal, because the indexes shift when an entry is
				// removed.
				aLeftNodeIndex = theLeftNodeNoList
						.indexOf(aAlready_Included_NodeNo);
			}

			int aRightNodeIndex = theRightNodeNoList
					.indexOf(aAlready_Included_NodeNo);

			// Same handling for edges with the node on the right; the new node then comes from the
			// left list.
			while (aRightNodeIndex != -1) {

				aIncluded_NodeNo_NEW = (String) theLeftNodeNoList
						.get(aRightNodeIndex);
				// Skip edges touching a node with NGOC loss

				if (!theNGOCLossList.contains(new Integer(aAlready_Included_NodeNo)) && !theNGOCLossList.contains(new Integer(aIncluded_NodeNo_NEW))){
				aIncluded_NodeNo_Set_NEW.add(aIncluded_NodeNo_NEW);
				theIncluded_EdgeNo_Set_NEW_ToBeUpdated.add(theEdgeNoList
						.get(aRightNodeIndex));
				}

				theLeftNodeNoList.remove(aRightNodeIndex);
				theRightNodeNoList.remove(aRightNodeIndex);
				theEdgeNoList.remove(aRightNodeIndex);

				aRightNodeIndex = theRightNodeNoList
						.indexOf(aAlready_Included_NodeNo);
			}

			// Copied into the caller's set before recursing, so the caller keeps the new nodes
			// even when the recursion adds nothing.
			theIncluded_NodeNo_Set_NEW_ToBeUpdated
					.addAll(aIncluded_NodeNo_Set_NEW);

			if (!aIncluded_NodeNo_Set_NEW.isEmpty()) {
				// Each level of recursion moves one step further from the seeds, so the depth
				// grows with the longest chain of newly reached nodes.
				updateIncluded_NodeNo_EdgeNo_Sets(aIncluded_NodeNo_Set_NEW,
						theLeftNodeNoList, theRightNodeNoList, theEdgeNoList,theNGOCLossList,
						theIncluded_NodeNo_Set_NEW_ToBeUpdated,
						theIncluded_EdgeNo_Set_NEW_ToBeUpdated);
			}

		}
	}
	/**
	 * Builds a TreeMap from lowercase group name to branch count written as a decimal string.
	 * Example: a row with group Hexose and 2 branches stores hexose mapped to "2". A null group
	 * name throws, and the catch stops the loading while keeping the rows read before it.
	 */
	private static void loadGroupName_BranchCountMap() {
		
		 
		    
		   itsGroupName_BranchCountMap = new TreeMap();
		 
		    try
		    {
		      String aQuery = PAppDataBase.getQueryManager().getQuery("GROUPPARAMINFO","GET_PROPS_GROUPNAME_BRANCHCOUNT_QRY");
		      ResultSet aRs = ProteinDataBase.getDatabase().executeQuery(aQuery);
             while(aRs.next()){
            	 String aGroup_Name = aRs.getString("GROUP_NAME");
            	 int aNoOfBranch = aRs.getInt("NO_OF_BRANCH");
            	 
	     	   		// Keys are lowercased here, so callers must lowercase a group name before
	     	   		// looking it up.
	     	   		itsGroupName_BranchCountMap.put(new String(aGroup_Name.toLowerCase()), new String(aNoOfBranch+""));
	     	   	
	     	   		
	     	      }
		     	   	aRs.close();
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		    }
		  }
	
	/**
	 * Returns the shared map itself, or null if the class failed before loading it.
	 */
	public static Map getGroupName_BranchCountMap() {
		return itsGroupName_BranchCountMap;
	}
	
	/**
	 * Fixed lowercase group names. As a TreeSet, it iterates in natural string order and ignores
	 * duplicates.
	 */
	private static void loadLinearPlusGroupNameSet()
	  {
	     itsLinearPlusGroupNameSet.add("2,3,6d-hex");
	     itsLinearPlusGroupNameSet.add("2,3d-hex");     
         itsLinearPlusGroupNameSet.add("2,6d-hex");
         itsLinearPlusGroupNameSet.add("2d-hex");
         itsLinearPlusGroupNameSet.add("3,6 deoxy hexose");
         itsLinearPlusGroupNameSet.add("3-dhex");
         itsLinearPlusGroupNameSet.add("3d-hexnac");
         itsLinearPlusGroupNameSet.add("4,6d-hex");
         itsLinearPlusGroupNameSet.add("4d-hex");
         itsLinearPlusGroupNameSet.add("4d-hexa");
         itsLinearPlusGroupNameSet.add("4d-hexnac");
         itsLinearPlusGroupNameSet.add("6-dhex");
         itsLinearPlusGroupNameSet.add("6-dhexn");
         itsLinearPlusGroupNameSet.add("6-dhexnac");
         itsLinearPlusGroupNameSet.add("6d-aldhep");
         itsLinearPlusGroupNameSet.add("acofriose");
         itsLinearPlusGroupNameSet.add("aldoheptose");
         itsLinearPlusGroupNameSet.add("anh-kdo");
         itsLinearPlusGroupNameSet.add("bacillosamine");
         itsLinearPlusGroupNameSet.add("cymarose");
         itsLinearPlusGroupNameSet.add("hexa");
         itsLinearPlusGroupNameSet.add("hexan");
         itsLinearPlusGroupNameSet.add("hexn");
         itsLinearPlusGroupNameSet.add("hexnac");
         itsLinearPlusGroupNameSet.add("hexnaca");
         itsLinearPlusGroupNameSet.add("kdn");
         itsLinearPlusGroupNameSet.add("kdo");
         itsLinearPlusGroupNameSet.add("ketoheptose");
         itsLinearPlusGroupNameSet.add("murnac");
         itsLinearPlusGroupNameSet.add("thevetose");         
         itsLinearPlusGroupNameSet.add("hexose");
	  }
	  /**
	   * Fixed lowercase names for the Neu set, loaded once by the static block.
	   */
	  private static void loadLinearNeuGroupNameSet()
	  {
	    itsLinearNeuGroupNameSet.add("neu"); 
        itsLinearNeuGroupNameSet.add("neuac");
        itsLinearNeuGroupNameSet.add("neugc");
	  }
	  
	  /**
	   * Fixed lowercase names for the pentose set, loaded once by the static block.
	   */
	  private static void loadLinearPentoseGroupNameSet()
	  {
	 itsLinearPentoseGroupNameSet.add("4-dpentose");
	 itsLinearPentoseGroupNameSet.add("apiose"); 
     itsLinearPentoseGroupNameSet.add("pena");
     itsLinearPentoseGroupNameSet.add("pentose"); 
	  }
	  
	  /**
	   * Fixed lowercase names for the hexose set, loaded once by the static block.
	   */
	  private static void loadLinearHexoseGroupNameSet()
	  {
	    itsLinearHexoseGroupNameSet.add("1-dketohex");
	    itsLinearHexoseGroupNameSet.add("3,6 deoxy ketohexose"); 
	    itsLinearHexoseGroupNameSet.add("6-dketohex");
	    itsLinearHexoseGroupNameSet.add("ketohexose"); 
	   	  }
	  /**
	   * Returns the live static set, so anything a caller adds or removes changes it for every
	   * other caller; the three getters below behave the same way.
	   */
	  public static Set getLinearPlusGroupNameSet()
	  {
	    return itsLinearPlusGroupNameSet;
	  }
	  public static Set getLinearNeuGroupNameSet()
	  {
	    return itsLinearNeuGroupNameSet;
	  }
	  public static Set getLinearPentoseGroupNameSet()
	  {
	    return itsLinearPentoseGroupNameSet;
	  }
	  public static Set getLinearHexoseGroupNameSet()
	  {
	    return itsLinearHexoseGroupNameSet;
	  }	

}

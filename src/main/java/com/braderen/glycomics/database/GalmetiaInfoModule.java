/*
 * Reads and writes galmetia search results, with their related reaction, pathway, enzyme,
 * other-database, structure and other-info records, through query templates fetched by section and
 * key from the query manager. Reads substitute placeholders such as #SELECTEDROW#, #PROFILENO# or
 * #PROFILE_GALMETIA_ID# into the template text, run it, and map columns by name or by position
 * into vectors, GalmetiaInfo beans, export beans or parsed node and edge lists. Saves first read
 * the current maximum profile galmetia ID and give each new galmetia the next number. They then
 * insert a search-results row and a galmetia row, and write the child records through the injected
 * modules, keyed by that number. Shared state is the static isDeleteSearchParam flag, the
 * searchOption value that addGalmetia turns into a profile status, and the node-number map rebuilt
 * by each fragment parse. SQL errors are printed and the method returns what it had built so far,
 * or its default value.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.utility.Utility;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.DefaultParameter;
import java.util.TreeMap;
import com.braderen.glycomics.drawing.data.GalmetiaNodeInfo;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.glycomics.data.ExportCEFGalmetiaData;
import java.util.StringTokenizer;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.drawing.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.glycomics.data.IsotopicModificationSearchData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import java.util.Iterator;

/**
 * used to get the galmetia information from the tables
 *
 */
@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule {
	
	/**
	 * Read and written through the static getIsDeleteSearchParam and setIsDeleteSearchParam
	 * accessors, so code without an instance can see it. Within this class it is only ever
	 * assigned true.
	 */
	private static boolean isDeleteSearchParam = false;
	
	/**
	 * Collaborator modules injected by Spring. Each one owns a table keyed by the profile galmetia
	 * ID, and the save, read and delete paths below call them with that ID after the galmetia row
	 * exists.
	 */
	@Autowired
	private SearchResultsModule searchResultsModule;
	/**
	 * Holds the reaction names of a galmetia. Save paths call its add or update methods, and read
	 * paths fetch the name string for display rows.
	 */
	@Autowired
	private ReactionInfoModule reactionInfoModule;
	/**
	 * Holds the pathway names of a galmetia, used in the same way as the reaction module.
	 */
	@Autowired
	private PathwayInfoModule pathwayInfoModule;
	/**
	 * Holds the enzyme names of a galmetia, used in the same way as the reaction module.
	 */
	@Autowired
	private EnzymeInfoModule enzymeInfoModule;
	/**
	 * Provides the alternate-name filter used by getSequenceData, and the temporary-result lookup,
	 * insert and delete that addStructDetails uses to reuse an ID block.
	 */
	@Autowired
	private SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule;
	/**
	 * Supplies profile type, default parameters and scan numbers, and receives the search status
	 * that addGalmetia records after a save.
	 */
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	/**
	 * Tells which parameter type a profile was searched with last, so the matching
	 * StandardSearchParameters can be loaded.
	 */
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	/**
	 * Loads StandardSearchParameters for a profile and parameter type. The error tolerance unit,
	 * parent ion, peptide settings and charge settings read below come from it.
	 */
	@Autowired
	private SearchParamsModule searchParamsModule;
	/**
	 * Holds other-database names of a galmetia. addOtherParameters and the report and export
	 * readers append those names to their rows.
	 */
	@Autowired
	private OtherDatabaseInfoModule otherDatabaseInfoModule;
	/**
	 * Holds the extra galmetia information that every save path writes last for each galmetia.
	 */
	@Autowired
	private GalmetiaOtherInfoModule galmetiaOtherInfoModule;
	/**
	 * Used by getGalmetiaExportVector to list the profile galmetia IDs that belong to one ion.
	 */
	@Autowired
	private GlycoPeptideInfoModule glycoPeptideInfoModule;
	/**
	 * Reads and writes structure nodes. It also yields the monomer group names behind the chemical
	 * formula and the functional-node text.
	 */
	@Autowired
	private NodeInfoModule nodeInfoModule;
	/**
	 * Reads and writes structure edges. It receives the node numbers that getGalmetiaStructureInfo
	 * skipped.
	 */
	@Autowired
	private EdgeInfoModule edgeInfoModule;
	/**
	 * Used by deleteGalmetiaResults to remove fragment details of a galmetia.
	 */
	@Autowired
	private FragmentDetailInfoModule fragmentDetailInfoModule;
	/**
	 * Used by deleteGalmetiaResults to remove peptide fragments of a galmetia.
	 */
	@Autowired
	private PeptideFragmentInfoModule peptideFragmentInfoModule;
	/**
	 * Used by addGalmetiaSearchResultInfo to reload a stored peptide, whose mass enters the
	 * theoretical m/z calculation.
	 */
	@Autowired
	private GPQCPeptidesInfoModule gpqcPeptidesInfoModule;
		
	/**
	 * Set by setSearchOption and read only by addGalmetia after a non-empty save. Option 0 or 1 is
	 * passed to the profile status as is, 5 becomes status 3, and any other value leaves the
	 * status unchanged.
	 */
	private int searchOption = -1;
	
	/**
	 * Maps a galmetia's own NODENO, as an Integer key, to the node number that node got inside the
	 * fragment last built by getParsedGalmetiaInfo_ForFragment. The field has package access, and
	 * the bean holds one copy for all callers.
	 */
	Map galmetiaAndFragmentNodeNoMap = new HashMap();
		
	/**
	 * The no-argument constructor binds the module to the GLYCANINFO section, so every
	 * getQuery(sectionName, key) call below looks its key up in that section.
	 */
	public GalmetiaInfoModule(){
		this("GLYCANINFO");
	}
	
	/**
	 * The section name is passed to the superclass and is read back as sectionName. A module built
	 * with another section would fetch every keyed query from that section instead.
	 */
	public GalmetiaInfoModule(String sectionName){
		super(sectionName);
	}

	/**
	 * Reads the properties of the selected galmetia row: masses, texts, match
	 * summaries, scores, derivative flag and substituents.
	 */
	private Vector getGalmetiaProperty(int profileGalmetiaID) {
		
		// GET_SELECTED_QRY is the row query shared by most readers in this class. The value
		// replaces #SELECTEDROW# in the text, so the ID reaches the database as a literal.
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_QRY");
		HashMap parameters = new HashMap();
		parameters.put("#SELECTEDROW#", profileGalmetiaID+"");
		query = PAppDataBase.getQueryManager().getQuery(query,parameters);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		// Each matching row appends sixteen entries in a fixed order. Several rows are
		// concatenated, and no row leaves the vector empty.
		Vector rowVector = new Vector();
		try {
			// Positions matter here: columns 3, 8 and 9 become Doubles at indexes 0 to 2, and
			// columns 4, 6, 7 and 13 become strings at indexes 3 to 6. getGalmetiaProperties reads
			// the vector by these indexes.
			while(rs.next()){
				rowVector.add(new Double(rs.getDouble(3)));
				rowVector.add(new Double(rs.getDouble(8)));
				rowVector.add(new Double(rs.getDouble(9)));
				rowVector.add(rs.getString(4));
				rowVector.add(rs.getString(6));
				rowVector.add(rs.getString(7));
				rowVector.add(rs.getString(13));
				
				// galmetia match summary, a negative value means not available
				String galmetiaString = MenuBundle.getValue("SINGLE_GLY_MATCH")+": ";
				// The test is strictly greater than -1.0, so exactly -1.0 counts as not available.
				// For example, SG 45.5 and GG -1.0 give the SG value followed by the not-available
				// label for GG, with two spaces between the halves.
				if(rs.getDouble(22) > -1.0){
					galmetiaString = galmetiaString+rs.getDouble(22)+"  ";
				}else{
					galmetiaString = galmetiaString+MenuBundle.getValue("NOT_AVAILABLE_LBL")+"  ";
				}
				galmetiaString = galmetiaString+MenuBundle.getValue("GLY_GLY_MATCH")+": ";
				if(rs.getDouble(24) > -1.0){
					galmetiaString = galmetiaString+rs.getDouble(24);
				}else{
					galmetiaString = galmetiaString+MenuBundle.getValue("NOT_AVAILABLE_LBL");
				}
				rowVector.add(galmetiaString);
				
				// cross ring match summary, a negative value means not available
				String crossRingString = MenuBundle.getValue("SINGLE_CROSS_MATCH")+": ";
				if(rs.getDouble(23) > -1.0){
					crossRingString = crossRingString+rs.getDouble(23)+"  ";
				}else{
					crossRingString = crossRingString+MenuBundle.getValue("NOT_AVAILABLE_LBL")+"  ";
				}
				crossRingString = crossRingString+MenuBundle.getValue("CROSS_GLY_MATCH")+": ";
				if(rs.getDouble(25) > -1.0){
					crossRingString = crossRingString+rs.getDouble(25);
				}else{
					crossRingString = crossRingString+MenuBundle.getValue("NOT_AVAILABLE_LBL");
				}
				rowVector.add(crossRingString);
				
				// Columns 26 to 29 and 31 are stored as their string forms at indexes 9 to 13, so
				// 0.0 becomes "0.0". Column 30 is not read.
				rowVector.add(rs.getDouble(26)+"");
				rowVector.add(rs.getDouble(27)+"");
				rowVector.add(rs.getDouble(28)+"");
				rowVector.add(rs.getDouble(29)+"");
				rowVector.add(rs.getDouble(31)+"");
				// Indexes 14 and 15 hold the derivative flag as an Integer and the substituent
				// text. getGalmetiaProperties reads no index beyond 15.
				rowVector.add(new Integer(rs.getInt("INCLUDE_DERIVATIVE")));
				rowVector.add(rs.getString("SUBSTITUENTS"));
			}
			rs.close();
		} catch (SQLException e) {
			// On an SQL error the entries appended before the failure are returned. A row can
			// therefore be cut short partway through its sixteen entries.
			e.printStackTrace();
		}
		return rowVector;
	}
	
	/**
	 * Builds one export bean for a profile galmetia. The structure is loaded first, then the row
	 * columns are copied, then the first reaction, other-database, pathway and enzyme names are
	 * added. isPScore selects a joined query that also yields P_SCORE, and only then is the
	 * proximity score set.
	 */
	public ExportGalmetiaDetails getExportGalmetiaDetails(int profileGalmetiaID,boolean isPScore) {

		StructureInfoDetail	structurInfo = null;
		
		// A failure while loading nodes and edges is printed, and the export goes on with a null
		// structure in the bean.
		try {
			structurInfo = getGalmetiaStructureInfo(profileGalmetiaID);
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		String query = "";
		
		// The P-score template must return every column read below plus P_SCORE. The plain
		// selected-row template is used otherwise.
		if(isPScore) {
			query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_GLYCANINFO_PSCORE_JOIN_QRY");
		} else {
		query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SELECTED_QRY");
		}
		HashMap parameters = new HashMap();
		parameters.put("#SELECTEDROW#", profileGalmetiaID+"");
		query = PAppDataBase.getQueryManager().getQuery(query,parameters);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		ExportGalmetiaDetails exportedGalmetia = new ExportGalmetiaDetails();
		try {
			// A null result set returns an empty bean with only its default fields.
			if(rs != null){
				while(rs.next()){
				
					// The rank comes from GALMETIA_SCORE, and the fragment-mass and intensity
					// scores come from GALMETIA_XSCORE and GALMETIA_YSCORE.
					exportedGalmetia.setGalmetiaRank(rs.getInt("GALMETIA_SCORE"));
					exportedGalmetia.setComposition(rs.getString("COMPOSITION"));
					exportedGalmetia.setGalmetiaMass(rs.getDouble("MASS"));
					exportedGalmetia.setClass(rs.getString("CLASS"));
					exportedGalmetia.setSequence(rs.getString("SEQUENCE"));
					exportedGalmetia.setParentIonMbyZ(rs.getDouble("PARENT_ION_MBYZ"));
					exportedGalmetia.setParentIonMass(rs.getDouble("PARENT_ION_MASS"));
					exportedGalmetia.setFragMassScore(rs.getInt("GALMETIA_XSCORE"));
					exportedGalmetia.setIntensityScore(rs.getInt("GALMETIA_YSCORE"));					
					exportedGalmetia.setGalmetiaID(rs.getString("GALMETIA_ID"));
					exportedGalmetia.setName(rs.getString("NAME"));
					exportedGalmetia.setStructureInfoDetail(structurInfo);
					// The bean keeps the ID it was asked for, whatever ID column the query
					// returns.
					exportedGalmetia.setSrchResultItemId(profileGalmetiaID);
					exportedGalmetia.setSubstituents(rs.getString("SUBSTITUENTS"));
					exportedGalmetia.setCompMass(rs.getDouble("COMPMASS"));
					exportedGalmetia.setTagName(rs.getString("TAG_NAME"));
					exportedGalmetia.setMassShift(rs.getDouble("MASS_SHIFT"));
					exportedGalmetia.setNumberOfModifiedResidues(rs.getInt("NUMBER_OF_MODIFIED_RESIDUES"));
					
					// Without the joined query the P_SCORE column may be absent, so it is read
					// only in the P-score case.
					if(isPScore) {
						exportedGalmetia.setProximityScore(rs.getDouble("P_SCORE"));
					}
					// Reaction info start
						query = "SELECT * FROM  REACTIONINFO WHERE PROFILE_GALMETIA_ID = "+profileGalmetiaID;
						// This reassigns rs, so after the related-table lookups the outer while
						// loop calls next() on the enzyme result set, not the galmetia one. With a
						// single selected row the loop therefore runs once; the last-opened result
						// set is the one closed after the loop.
						rs = PAppDataBase.getDatabase().executeQuery(query);
						// Only the first related row is used. Further reaction names for the same
						// galmetia are not exported, and the same holds for the three lookups that
						// follow.
						if(rs.next()){
							exportedGalmetia.setGalmetiaReaction(rs.getString("NAME"));
						}
					// Reaction info end
					
					// OtherDB info start 
						query = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = "+profileGalmetiaID;
						rs = PAppDataBase.getDatabase().executeQuery(query);
						// With no other-database row the bean keeps its default for that field.
						// Here the four lookups set no empty-string placeholder, unlike
						// getAllGalmetiaInfo.
						if(rs.next()){
							exportedGalmetia.setGalmetiaOtherDB(rs.getString("NAME"));
						}
					// OtherDB info end
						
					// Pathway info start
						query = "SELECT * FROM  PATHWAYINFO WHERE PROFILE_GALMETIA_ID = "+profileGalmetiaID;
						rs = PAppDataBase.getDatabase().executeQuery(query);
						if(rs.next()){
							exportedGalmetia.setGalmetiaPathway(rs.getString("NAME"));
						}
						
					// Pathway info end
						
					// Enzyme info start
						query = "SELECT * FROM  ENZYMEINFO WHERE PROFILE_GALMETIA_ID = "+profileGalmetiaID;
						rs = PAppDataBase.getDatabase().executeQuery(query);
						if(rs.next()){
							exportedGalmetia.setGalmetiaEnzyme(rs.getString("NAME"));
						}
					// Enzyme info end
				
					
				}
				rs.close();
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The bean is returned even after an SQL error, holding whatever was set before the
		// failure.
		return exportedGalmetia;
	
	
	}
	
	/**
	 * Loads the core columns of one profile galmetia into a GalmetiaInfo. It then attaches the
	 * first other-database, pathway and enzyme names, each wrapped in its own info object.
	 * Reaction info is not loaded here.
	 */
	public GalmetiaInfo getAllGalmetiaInfo(int profileGalmetiaID) {
		
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SELECTED_QRY");
		HashMap parameters = new HashMap();
		parameters.put("#SELECTEDROW#", profileGalmetiaID+"");
		query = PAppDataBase.getQueryManager().getQuery(query,parameters);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		GalmetiaInfo glycaninfo = new GalmetiaInfo();
		try {
			// A null result set returns a GalmetiaInfo with default fields and no related info
			// objects.
			if(rs != null){
				while(rs.next()){
					glycaninfo.setGalmetiaID(rs.getString("GALMETIA_ID"));
					glycaninfo.setGalmetiaID_New(rs.getString("GALMETIA_ID_NEW"));
					glycaninfo.setGalmetiaClass(rs.getString("CLASS"));
					glycaninfo.setName(rs.getString("NAME"));
					glycaninfo.setComposition(rs.getString("COMPOSITION"));
					glycaninfo.setGalmetiaSeq(rs.getString("SEQUENCE"));
					glycaninfo.setCompMass(rs.getDouble("COMPMASS"));
					// The four fragment match percentages and the peptide match come from the
					// *_MATCH columns. getCompleteGalmetiaInfo reads the *_FRAG columns into the
					// same setters instead.
					glycaninfo.setSGMatch(rs.getDouble("SG_MATCH"));
					glycaninfo.setSCMatch(rs.getDouble("SC_MATCH"));
					glycaninfo.setGGMatch(rs.getDouble("GG_MATCH"));
					glycaninfo.setCGMatch(rs.getDouble("CG_MATCH"));
					glycaninfo.setPepMatch(rs.getDouble("PEPTIDE_MATCH"));
					glycaninfo.setMass(rs.getDouble("MASS"));
					glycaninfo.setParentIonMbyZ(rs.getDouble("PARENT_ION_MBYZ"));
					
					// Getting information from OtherDBInfo table
					query = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = "+profileGalmetiaID;
					// From here rs refers to the related-table query, so the outer loop's next()
					// advances the enzyme result set; the galmetia row fields above are read only
					// from the first selected row.
					rs = PAppDataBase.getDatabase().executeQuery(query);
					// Whether or not a row exists, an OtherDBInfo is attached. With no row its
					// name is "", so callers can call getName without a null check. The pathway
					// and enzyme blocks below follow the same rule.
					if(rs.next()){
						OtherDBInfo otherdbInfo = new OtherDBInfo();
						otherdbInfo.setName(rs.getString("NAME"));
						glycaninfo.setOtherDBInfo(otherdbInfo);
					}else{
						OtherDBInfo otherdbInfo = new OtherDBInfo();
						otherdbInfo.setName("");
						glycaninfo.setOtherDBInfo(otherdbInfo);
					}
					// Getting information from PathwayInfo table 
					query = "SELECT * FROM  PATHWAYINFO WHERE PROFILE_GALMETIA_ID = "+profileGalmetiaID;
					rs = PAppDataBase.getDatabase().executeQuery(query);
					if(rs.next()){
						PathwayInfo pathwayInfo = new PathwayInfo();
						pathwayInfo.setName(rs.getString("NAME"));
						glycaninfo.setPathwayInfo(pathwayInfo);
					}else{
						PathwayInfo pathwayInfo = new PathwayInfo();
						pathwayInfo.setName("");
						glycaninfo.setPathwayInfo(pathwayInfo);
					}
					
					// Getting information from Enzyme info table
					query = "SELECT * FROM  ENZYMEINFO WHERE PROFILE_GALMETIA_ID = "+profileGalmetiaID;
					rs = PAppDataBase.getDatabase().executeQuery(query);
					if(rs.next()){
						EnzymeInfo enzymeInfo = new EnzymeInfo();
						enzymeInfo.setName(rs.getString("NAME"));
						glycaninfo.setEnzymeInfo(enzymeInfo);
					}else{
						EnzymeInfo enzymeInfo = new EnzymeInfo();
						enzymeInfo.setName("");
						glycaninfo.setEnzymeInfo(enzymeInfo);
					}
				}
				
				rs.close();
			}
			
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		// An ID that matches no row returns an empty GalmetiaInfo rather than null.
		return glycaninfo;
	}
	
	/**
	 * Returns 0.0 when no row matches or any exception occurs, so 0.0 cannot be told apart from a
	 * missing galmetia.
	 */
	public double getGalmetiaPrecIonMZ(int profileGalmetiaID) {
		
		double parentIon = 0.0;
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SELECTED_QRY");
		HashMap parameters = new HashMap();
		parameters.put("#SELECTEDROW#", profileGalmetiaID+"");
		try {
			query = PAppDataBase.getQueryManager().getQuery(query,parameters);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			// Only the first row is read. A null result set throws inside the try, is caught, and
			// gives 0.0.
			if(rs.next()){
				parentIon=rs.getDouble("PARENT_ION_MBYZ");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parentIon;
		
	}


    // Property reference for SearchResultsModule object.

    // Property reference for ReactionInfoModule object.

    // Property reference for PathwayInfoModule object.

    // Property reference for EnzymeInfoModule object.

    // Property reference for SaveNewGalmetiaInfoModule object.

    /**
     * Returns one flat vector holding thirteen values per matching row, in a fixed order:
     * GALMETIA_ID, NAME, SEQUENCE, COMPOSITION, MASS, COMPMASS, CLASS, reaction info, pathway info,
     * enzyme info, INCLUDE_DERIVATIVE, SUBSTITUENTS and functional nodes. A caller reads it in
     * strides of thirteen, so any added or removed value shifts every later row.
     */
    public Vector getGalmetiaInfoDataVector(int aProfileNo,int pGroupNo) {

        // Getting ProfileGalmetiaID List for the profile.
        List profileGalmetiaIdList = null;
        // The profile galmetia IDs of the profile and group come from the search-results module.
        // The loop below runs the selected-row query once per ID.
        profileGalmetiaIdList = searchResultsModule.getProfileGalmetiaIDList(
                aProfileNo, pGroupNo);

        // Instantiate the result vector.
        Vector galmetiaInfoDataVector = new Vector();

        // Getting GalmetiaInfoTable query.
        String query = null;

        // Resultset reference.
        ResultSet resultSet = null;

        // Holds the current string value.
        String stringObject = "";

        // Map reference.
        HashMap hashMap = new HashMap();

        // Looping List.
        for (int i = 0; i < profileGalmetiaIdList.size(); i++) {

            // Getting the GetGalmetiaInfoTableData query from XML.
            query = PAppDataBase.getQueryManager().getQuery(sectionName,
                    "GET_SELECTED_QRY");

            // Adding data to map.
            hashMap.put("#SELECTEDROW#", profileGalmetiaIdList.get(i));

            // Substituting the parameters into the query.
            query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

            // Executing the query.
            resultSet = PAppDataBase.getDatabase().executeQuery(query);

            // A null result set skips this ID, so it adds no block of thirteen values and the next
            // ID's block starts right after the previous one.
            if (resultSet != null) {

                // Every matching row appends its own thirteen values. An ID that matches two rows
                // therefore yields two blocks with the same related info.
                try {

                    // Resultset loop.
                    while (resultSet.next()) {

                        // Adding Galmetia Info Data.
                        stringObject = resultSet.getString("GALMETIA_ID");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding Galmetia Info Data.
                        stringObject = resultSet.getString("NAME");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding Galmetia Info Data.
                        stringObject = resultSet.getString("SEQUENCE");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding Galmetia Info Data.
                        stringObject = resultSet.getString("COMPOSITION");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding Galmetia Info Data.
                        double doubleObject = resultSet.getDouble("MASS");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(new Double(doubleObject));

                        // COMPMASS is autoboxed to a Double, the same type as the MASS value added
                        // just before.
                        galmetiaInfoDataVector.add(resultSet
                                .getDouble("COMPMASS"));

                        // Adding Galmetia Info Data.
                        stringObject = resultSet.getString("CLASS");

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding Reaction Info Data.
                        stringObject = reactionInfoModule
                                .getReactionInfo(Integer.parseInt(profileGalmetiaIdList
                                        .get(i).toString()));

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding PathwayInfo Data.
                        stringObject = pathwayInfoModule
                                .getPathwayInfo(Integer.parseInt(profileGalmetiaIdList
                                        .get(i).toString()));

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // Adding EnzymeInfo Data.
                        stringObject = enzymeInfoModule
                                .getEnzymeInfo(Integer.parseInt(profileGalmetiaIdList
                                        .get(i).toString()));

                        // Add to the Vector.
                        galmetiaInfoDataVector.add(stringObject);

                        // The last three values per row are the derivative flag as an Integer, the
                        // substituent string, and the functional nodes of this profile galmetia.
                        galmetiaInfoDataVector.add(new Integer(resultSet.getInt("INCLUDE_DERIVATIVE")));

                        // INCLUDE_DERIVATIVE and SUBSTITUENTS are read by column name, so the
                        // selected-row template must return both.
                        galmetiaInfoDataVector.add(resultSet.getString("SUBSTITUENTS"));

                        // The ID goes through toString and parseInt, so the list may hold Integer
                        // or String entries. A non-numeric entry throws NumberFormatException,
                        // which the SQLException handler does not catch.
                        galmetiaInfoDataVector.add(getFuncNodes(Integer.parseInt(profileGalmetiaIdList.get(i).toString())));
                    }

                    resultSet.close();
                } catch (SQLException sqlException) {

                    // Catching SQLException.
                    sqlException.printStackTrace();
                }
            }
        }

        // Returning the GalmetiaInfoDataVector.
        return galmetiaInfoDataVector;
    }

    /**
     * This method will return the Galmetia Sequences from GalmetiaInfo Table.
     *
     * @param p_ProfileGalmetiaIDList the profile glycalIDList
     * @return array of strings
     */
    public String[] getGalmetiaSequences(List p_ProfileGalmetiaIDList) {

        // Resultset Reference.
        ResultSet resultSet = null;

        // Map reference.
        HashMap hashMap = new HashMap();

        // Array String references.
        String[] galmetiaSeqArray = new String[p_ProfileGalmetiaIDList.size()];

        // Looping p_ProfileGalmetiaIDList.
        for (int i = 0; i < p_ProfileGalmetiaIDList.size(); i++) {

            // Query String reference.
            String querySelectedRow = null;

            // Getting the GetGalmetiaInfoTableData query from XML.
            querySelectedRow = PAppDataBase.getQueryManager().getQuery(
                    sectionName, "GET_SELECTED_QRY");

            // Adding data to map.
            hashMap.put("#SELECTEDROW#",
                    ((Integer) p_ProfileGalmetiaIDList.get(i)).intValue() + "");

            // Substituting the parameters into the query.
            querySelectedRow = PAppDataBase.getQueryManager().getQuery(querySelectedRow,
                    hashMap);

            // Executing the query.
            resultSet = PAppDataBase.getDatabase().executeQuery(querySelectedRow);

            // The array has one slot per input ID in input order. A null result set or no row
            // leaves that slot null, and only the first row's SEQUENCE is kept. Each list entry
            // must be an Integer, because the cast above throws ClassCastException for any other
            // type.
            if (resultSet != null) {

                try {

                    // Getting Galmetia Sequences.
                    if (resultSet.next()) {

                        // Adding Sequence.
                        galmetiaSeqArray[i] = resultSet.getString("SEQUENCE");
                    }

                    // Close ResultSet.
                    resultSet.close();
                } catch (SQLException sqlException) {

                    // Catching SQLException.
                    sqlException.printStackTrace();
                }
            }
        }

        // Returning Galmetia array.
        return galmetiaSeqArray;
    }

    /**
     * Returns the galmetia names found by the galmetia ID by sequence query.
     *
     * @param gSequence the galmetia sequence (not bound to the query)
     * @return list of galmetia names
     */
    public List findGIDforSequence(String gSequence){
        // The query text is taken as stored under GET_GLYCANID_SEQ_QRY. The sequence argument
        // takes no part in building or running it.
        String GIDquery;
        List galmetiaIdList = new ArrayList();
        try{
            GIDquery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLYCANID_SEQ_QRY");
            // No parameter is bound before executeQuery, so the stored text runs as written. Any
            // exception is printed and the empty list is returned.
            PreparedStatement prepereStatement = PAppDataBase.getDatabase().getPreparedStatement(GIDquery);
            ResultSet aRS = prepereStatement.executeQuery();
            while(aRS.next()){
                // Every row's NAME is added in result order, duplicates included.
                galmetiaIdList.add(aRS.getString("NAME"));
            }
            prepereStatement.close();
            aRS.close();
        }catch(Exception exObj){
            exObj.printStackTrace();
        }
        return galmetiaIdList;
    }

    /**
     * Returns the search result rows of a profile for display.
     *
     * @param aProfileNo the profileID no.
     * @param aDispFormat the display format
     * @return Vector the galmetia data
     */
    public Vector getGlycansScore(int aProfileNo, int aDispFormat) {

        // Each element is one display row held as a Vector. Which cells appear, and in what order,
        // depends on aDispFormat.
        Vector vLcMsSearchResultsData = new Vector();

        // Getting the GetSearchResultsTableData query from XML.
        String getSrTblData =
                PAppDataBase.getQueryManager().getQuery(
                        sectionName, "GET_SELECTED_PROFILE_QRY");

        HashMap queryParamsMap = new HashMap();
        // #PROFILENO# takes the profile number as text. getIsResultExistInSearchTable and
        // getSequenceData use the same template.
        queryParamsMap.put("#PROFILENO#", aProfileNo + "");

        // Substituting the profile number into the query.
        getSrTblData = PAppDataBase.getQueryManager().getQuery(
                getSrTblData, queryParamsMap);

        ResultSet resultSet =
                PAppDataBase.getDatabase().executeQuery(getSrTblData);

        try {
            if (null != resultSet) {
                int count = 0;

                while (resultSet.next()) {
                    Vector vDataRowData = new Vector();
                    // Column 1, the profile galmetia ID, is always the first cell, and it is
                    // passed to getChemicalFormulaOfGalmetia for the last cell.
                    vDataRowData.add(new Integer(resultSet.getInt(1)));
                    
                    // Format 0 gives ID, score, name, columns 11, 12 and 13, class column 14,
                    // column 10, rank, "", column 4, composition and formula. Format 1 gives ID,
                    // name, column 4, column 10, score, rank, "", column 4, composition and
                    // formula. Any other value gives the format 1 layout without the score.
                    if (aDispFormat == 0) {
                        // Math.round on a float rounds half up, so a score of 72.5 shows as "73"
                        // and 72.4 as "72".
                        Integer iQualityScore = new Integer(Math.round(resultSet.getFloat(3)));
                        vDataRowData.add(iQualityScore.toString());
                    }
                    
                    //if user galmetia name is empty then show abbr or name
                    if(resultSet.getString(8).equalsIgnoreCase(""))
                    {
                      // An empty column 8 falls back to column 2. Column 8 must not be SQL NULL,
                      // because equalsIgnoreCase is called on it.
                      vDataRowData.add(resultSet.getString(2));                   
                    }
                    else
                      vDataRowData.add(resultSet.getString(8));
                    
                    if (aDispFormat == 0) {
                    	vDataRowData.add(resultSet.getString(11));
                    	vDataRowData.add(Double.toString(resultSet.getDouble(12)));
                    	// The modified-residue count is shown as an integer string, for example 2
                    	// becomes "2".
                    	int iNumberOfModifiedResidues = resultSet.getInt(13);
                        vDataRowData.add(Integer.toString(iNumberOfModifiedResidues));
                    }
                    //Galmetia Class
                     if (aDispFormat == 0) {
                    	vDataRowData.add(resultSet.getString(14));
                     }else{
                    	 vDataRowData.add(resultSet.getString(4));
                     }
                    
                    // Only a positive column 10 is shown, as its double text. Zero or a negative
                    // value gives an empty cell, which keeps the later cells in place.
                    if (resultSet.getDouble(10)>0)
                    	vDataRowData.add(resultSet.getDouble(10) + "");
                    else
                    	vDataRowData.add("");                	
                    
                    if (aDispFormat == 1) {
                        Integer iQualityScore = new Integer(Math.round(resultSet.getFloat(3)));
                        vDataRowData.add(iQualityScore.toString());
                    }
                    
                    // A rank of 0 or less shows as an empty cell, and 3 shows as "3".
                    int aRank = resultSet.getInt(7);
                    if(aRank> 0)
                      vDataRowData.add((new Integer(aRank)).toString());
                    else
                      vDataRowData.add("");//rank
                    
                    // An empty compound-name cell keeps the following class, composition and
                    // formula cells at fixed positions.
                    vDataRowData.add("");//compound name
                    vDataRowData.add(resultSet.getString(4));//galmetia class
                    // Composition
                    if (resultSet.getString(9) != null)
                        vDataRowData.add(resultSet.getString(9));
                    else
                        vDataRowData.add("");
                    // Formula
                    vDataRowData.add(getChemicalFormulaOfGalmetia(resultSet.getInt(1)));
                    vLcMsSearchResultsData.add(vDataRowData);
                }

                resultSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // An SQL error returns the rows built so far, each of them complete.
        return vLcMsSearchResultsData;
    }
    
    /**
     * Runs the same profile query as getGlycansScore and reports whether it returns at least one
     * row. A null result or any exception gives false.
     */
    public boolean getIsResultExistInSearchTable(int aProfileNo)
    {    	
    	boolean bIsResultExist = false;
    	// Getting the GetSearchResultsTableData query from XML.
        String getSrTblData =
                PAppDataBase.getQueryManager().getQuery(
                        sectionName, "GET_SELECTED_PROFILE_QRY");

        HashMap queryParamsMap = new HashMap();
        queryParamsMap.put("#PROFILENO#", aProfileNo + "");

        // Substituting the profile number into the query.
        getSrTblData = PAppDataBase.getQueryManager().getQuery(
                getSrTblData, queryParamsMap);

        ResultSet resultSet =
                PAppDataBase.getDatabase().executeQuery(getSrTblData);
        
        try
        {
        	if(null != resultSet)
        	{
        		if(resultSet.next())
        			bIsResultExist =  true;
        		
        		resultSet.close();
        	}
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
        return bIsResultExist;
    }

    /**
     * Method to get Sequence Data from table and display it in table panel
     * @param aProfileNo profile no.
     * @param aParamType param type
     * @param aDispFormat display format (determines the galmetia name to show in display table)
     * @return vector of sequence data to be displayed in the table panel
     */

    public Vector getSequenceData(int aProfileNo, int aParamType, int aDispFormat)
    {
        // Rows are collected only for the given parameter type, and for the alternate-name IDs
        // when that filter is set.
        Vector vSeqData = new Vector();
        try
        {

            String alternateNames = "";
            // The alternate-name string must end with one separator character, because one
            // trailing character is cut off before it enters the IN list. For example "12,15,"
            // becomes IN (12,15).
            alternateNames = saveNewGalmetiaInfoModule.getPropsAlternateName(aProfileNo , aParamType);

            // Getting the GetSearchResultsTableData query from XML.
            String getSrTblData =
                    PAppDataBase.getQueryManager().getQuery(
                            sectionName, "GET_SELECTED_PROFILE_QRY");

            HashMap queryParamsMap = new HashMap();
            queryParamsMap.put("#PROFILENO#", aProfileNo + "");
        
            // Substituting the profile number into the query.
            getSrTblData = PAppDataBase.getQueryManager().getQuery(
                    getSrTblData, queryParamsMap);
            
            // The parameter-type condition is appended as raw text after substitution, so the
            // profile template has to end in a WHERE clause that an AND can extend.
            getSrTblData = getSrTblData + " AND "+"SEARCHRESULTS.PARAMTYPE = "+ aParamType;
    
            // add condition for search with Alternate names in filter panel
            if(!"".equals(alternateNames))
                getSrTblData = getSrTblData+" AND "+"SEARCHRESULTS.PROFILE_GALMETIA_ID IN ("+alternateNames.substring(0, alternateNames.length() - 1)+")" ;
    
            ResultSet resultSet =
                    PAppDataBase.getDatabase().executeQuery(getSrTblData);
    
            if (null != resultSet)
            {
                
                while (resultSet.next())
                {
                    Vector vDataRowData = new Vector();
                    // Each row is ID, column 2, the class column (14 for format 0, 4 otherwise),
                    // columns 5 and 6 rounded, rounded score, formula, and column 4 again.
                    vDataRowData.add(new Integer(resultSet.getInt(1)));
                    vDataRowData.add(resultSet.getString(2));
    
                    if (aDispFormat == 0) {
                    	vDataRowData.add(resultSet.getString(14));
                }else{
                	vDataRowData.add(resultSet.getString(4));
                }
                            
                    String fromResidueLabel = "";
                    // Math.round turns the float into a whole-number string, for example 3.6
                    // becomes "4" and 3.4 becomes "3".
                    fromResidueLabel = Math.round(resultSet.getFloat(5)) + "";
                    vDataRowData.add(fromResidueLabel);
    
                    String toResidueLabel = "";
                    toResidueLabel = Math.round(resultSet.getFloat(6)) + "";
                    vDataRowData.add(toResidueLabel);
    
                    Integer iQualityScore = new Integer(Math.round(resultSet.getFloat(3)));
                    vDataRowData.add(iQualityScore.toString());
                    
                    vDataRowData.add(getChemicalFormulaOfGalmetia(resultSet.getInt(1)));
    
                    vDataRowData.add(resultSet.getString(4));// galmetia class
    
                    vSeqData.add(vDataRowData);
                    
                }
    
                resultSet.close();
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        // An SQL error, including one from the alternate-name step, returns the rows gathered up
        // to that point.
        return vSeqData;
    }

    /**
     * Method to return vector to display LC-MS results
	 * along with fragments
     * @param aProfileNo profile no.
     * @param aDispFormat display format (determines the galmetia name to show in display table)
     * @return vector of sequence data to be displayed in the table panel
     */
    public Vector getLCMSSearchResultsVectorforMSMS(int aProfileNo, int aDispFormat)
    {
        // One formatter built from the #0.0### pattern serves every numeric cell of every row
        // below.
        Vector vLcMsSearchResultsData = new Vector();
        DecimalFormat df = Utility.getDecimalFormatInstance("#0.0###");

        // Getting the GetSearchResultsTableData query from XML.
        String getSrTblData =
                PAppDataBase.getQueryManager().getQuery(
                        sectionName, "GET_SELECTED_PROFILE_QRY_FOR_LCMS");

        HashMap queryParamsMap = new HashMap();
        queryParamsMap.put("#PROFILENO#", aProfileNo + "");

        // Substituting the profile number into the query.
        getSrTblData = PAppDataBase.getQueryManager().getQuery(
                getSrTblData, queryParamsMap);

        ResultSet resultSet =
                PAppDataBase.getDatabase().executeQuery(getSrTblData);

        try {
            if (null != resultSet) {
                int count = 0;

                while (resultSet.next()) {
                    Vector vDataRowData = new Vector();
                    // Format 0 rows are ID, score, name, columns 16 to 19, column 10, the five
                    // formatted values, formula and class. Format 1 moves the score to just after
                    // column 10.
                    vDataRowData.add(new Integer(resultSet.getInt(1)));
                    if (aDispFormat == 0) {
                        Integer iQualityScore = new Integer(Math.round(resultSet.getFloat(3)));
                        vDataRowData.add(iQualityScore.toString());
                    }
                    // if user galmetia name is empty then show abbr or name
                    if (resultSet.getString(8).equalsIgnoreCase("")) {
                        // As in getGlycansScore, an empty column 8 falls back to column 2, and
                        // column 8 must not be SQL NULL.
                        vDataRowData.add(resultSet.getString(2));                   
                    }
                    else
                    	vDataRowData.add(resultSet.getString(8));
                    
                    // Column 16 is text, 17 goes through the formatter, 18 is rendered as an
                    // integer string, and 19 is text.
                    vDataRowData.add(resultSet.getString(16));
                    vDataRowData.add(df.format(resultSet.getDouble(17)));
                    vDataRowData.add((new Integer(resultSet.getInt(18))).toString());
                    vDataRowData.add(resultSet.getString(19));
                    
                    if (resultSet.getDouble(10)>0)
                    	vDataRowData.add(resultSet.getDouble(10) + "");
                    else
                    	vDataRowData.add("");                	
                    
                    if (aDispFormat == 1) {
                        Integer iQualityScore = new Integer(Math.round(resultSet.getFloat(3)));
                        vDataRowData.add(iQualityScore.toString());
                    }
                    vDataRowData.add(df.format(resultSet.getDouble(11))); //hrms_error_ppm
                    vDataRowData.add(df.format(resultSet.getDouble(12))); //rt_error
                    vDataRowData.add(df.format(resultSet.getDouble(13))); //fragmentation
                    vDataRowData.add(df.format(resultSet.getDouble(14))); //isotope
                    vDataRowData.add(df.format(resultSet.getDouble(15))); //observed_intensity
                    vDataRowData.add(getChemicalFormulaOfGalmetia(resultSet.getInt(1)));                    //Formula
                    vDataRowData.add(resultSet.getString(4));// galmetia class
                    vLcMsSearchResultsData.add(vDataRowData);
                }

                resultSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return vLcMsSearchResultsData;
    }

 
    /**
     * Finds the profile galmetia ID whose row matches the classification string bound as the
     * single statement parameter. 0 means no match or an error.
     */
    public int getProfileGalmetiaID(String aNewClassification){

        int intProfileGalmetiaId = 0;
        try{

            String intProfileGalmetiaIdQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_PROFILEID_QRY");

            PreparedStatement prepereStatement = PAppDataBase.getDatabase().getPreparedStatement(intProfileGalmetiaIdQuery);

            prepereStatement.setString(1, aNewClassification);
            ResultSet aRS = prepereStatement.executeQuery();
            // Only the first match is read. Further rows with the same classification are ignored.
            if(aRS.next()){
                intProfileGalmetiaId = aRS.getInt("PROFILE_GALMETIA_ID");
                
            }
            aRS.close();
            prepereStatement.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return intProfileGalmetiaId;
    }

    /**
     * Method to get number of fragments identified for a particular type of Fragments
     * @param aResultID Profile_Galmetia_ID
     * @param aFragType Type of Fragment eg SG_FRAG
     * @return count
     */

    public int getFragCount(int aResultID ,String aFragType)
    {
        // Each fragment-type label selects its own count query. Labels come from the message
        // bundle and are compared without regard to case.
        String query = new String();
        if(aFragType.equalsIgnoreCase(MSGBundle.getValue("SG_FRAG"))){
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SG_FRAG_COUNT_QRY");
        }
        else
            if(aFragType.equalsIgnoreCase(MSGBundle.getValue("SC_FRAG"))){
                query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SC_FRAG_COUNT_QRY");
            }
            else
                if(aFragType.equalsIgnoreCase(MSGBundle.getValue("GG_FRAG"))){
                    query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GG_FRAG_COUNT_QRY");
                }
                else
                    if(aFragType.equalsIgnoreCase(MSGBundle.getValue("CG_FRAG"))){
                        query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_CG_FRAG_COUNT_QRY");
                    }
                    else
                        if(aFragType.equalsIgnoreCase(MSGBundle.getValue("LINEAR_FRAG"))){
                            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LINEAR_FRAG_COUNT_QRY");
                        }
                        else
                           if(aFragType.equalsIgnoreCase(MSGBundle.getValue("CGLINEAR_FRAG"))){
                                query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_CGLINEAR_FRAG_COUNT_QRY");
                           	
                           }

        // When aFragType matches none of the six labels, query is still the empty string created
        // above, and the substitution and execution below receive that string.
        HashMap paramMap = new HashMap();
        paramMap.put("#SELECTEDROW#",aResultID+"");
        query = PAppDataBase.getQueryManager().getQuery(query, paramMap);

        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        // -1 means no row was read. With several rows the first column of the last row wins.
        int i = -1;
        try
        {
            if (null != resultSet) {
                while (resultSet.next()) {
                    i = resultSet.getInt(1);
                }
                resultSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
       }
       return i;
    }

    /**
     * Reads the percentage matches of one result. The first four columns are always added as
     * Doubles, and the fifth is added only when it is nonzero.
     */
    public List getPercentageMatches(int aResultID){
        String query = new String();
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PERCENTAGE_MATCH_QRY_1");
        HashMap paramMap = new HashMap();
        paramMap.put("#SELECTEDROW#",aResultID+"");
        query = PAppDataBase.getQueryManager().getQuery(query, paramMap);

        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        
        // Five is only the initial capacity. Several rows keep appending, so callers can rely on
        // fixed positions only up to index 3 of the first row.
        List fragmentMatches = new ArrayList(5);
        try {
            if (null != resultSet) {
                while (resultSet.next()) {
                    fragmentMatches.add((Double)(resultSet.getDouble(1)));
                    fragmentMatches.add((Double)(resultSet.getDouble(2)));
                    fragmentMatches.add((Double)(resultSet.getDouble(3)));
                    fragmentMatches.add((Double)(resultSet.getDouble(4)));
                    // For example, a row of 40.0, 10.0, 0.0, 5.0, 0.0 gives four values, and a
                    // fifth column of 12.5 makes five.
                    if(resultSet.getDouble(5)!=0)
                    fragmentMatches.add((Double)(resultSet.getDouble(5)));
                    }
                resultSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
       }
       return fragmentMatches;
    }



	/**
	 * This flag is static, so it is shared by every instance, and addGalmetia sets it to true on
	 * each call.
	 */


	/**
	 * The value -1 matches no case in the status switch of addGalmetia, so while it is unchanged a
	 * non-empty save leaves the profile's search status as it was.
	 */
	
	/**
	 * Updating percentage match values of galmetia
	 * @param searchResultItemId
	 */	
	public void updatePercentageMatch(String sgMatch, String ggMatch, String scMatch, String cgMatch, String peptide, int searchResultItemId) {
		
		String queryL = new String();
		
		queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PERCENTAGE_MATCH_QRY");
		// Tokens and values pair by index. The signature orders sg, gg, sc, cg, but both arrays
		// order SG, SC, GG, CG, so ggMatch fills #GG_MATCH# and scMatch fills #SC_MATCH# as their
		// names say.
		String[] tokensL = {"#SG_MATCH#", "#SC_MATCH#", "#GG_MATCH#", "#CG_MATCH#", "#PEPTIDE_MATCH#", "#PROFILE_GALMETIA_ID#"};
		String[] valuesL = {sgMatch, scMatch, ggMatch, cgMatch, peptide, searchResultItemId +""}; // profile_galmetia_id
		
		try{
			// prepareTemplate turns each token into a ? marker and binds the matching value, so
			// the match strings are bound rather than pasted into the SQL text.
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
		// Scans left to right. Each step finds the token that occurs earliest from posL, copies
		// the text before it, writes ? in its place and queues its value, so markers and queued
		// values keep the same order.
		StringBuilder sqlL = new StringBuilder();
		List<String> boundL = new ArrayList<String>();
		int posL = 0;
		while (posL < template.length()) {
			int startL = -1, tokenL = -1;
			for (int i = 0; i < tokens.length; i++) {
				int idxL = template.indexOf(tokens[i], posL);
				// The earliest position wins. On a tie the lower token index wins, because a later
				// equal index fails the strict less-than test.
				if (idxL >= 0 && (startL < 0 || idxL < startL)) {
					startL = idxL;
					tokenL = i;
				}
			}
			// With no token left, the rest of the template is copied and the scan ends.
			if (startL < 0) {
				sqlL.append(template.substring(posL));
				break;
			}
			int endL = startL + tokens[tokenL].length();
			// A token wrapped in single quotes loses its quotes as well. For example, "A='#X#' AND
			// B=#Y#" with tokens #X# and #Y# becomes "A=? AND B=?", with X bound first and Y
			// second.
			if (startL > posL && endL < template.length() && template.charAt(startL - 1) == '\'' && template.charAt(endL) == '\'') {
				sqlL.append(template, posL, startL - 1);
				posL = endL + 1;
			} else {
				sqlL.append(template, posL, startL);
				posL = endL;
			}
			sqlL.append('?');
			// A token that appears twice in the template gets two markers and its value is queued
			// twice.
			boundL.add(values[tokenL]);
		}
		// JDBC parameter indexes start at 1, hence i + 1 below. Every value is bound as a string,
		// so the database converts numeric columns such as the profile galmetia id itself.
		PreparedStatement statementL = PAppDataBase.getDatabase().getPreparedStatement(sqlL.toString());
		// An empty template or one without tokens yields a statement with no bound values.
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
		// 0 is returned when no row matches or when any exception occurs.
		int 	userRankL = 0;
		String	queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_USER_RANK_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemId+"");
		try{
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet rsltSetL = PAppDataBase.getDatabase().executeQuery(queryL);			
			// Only the first row's USER_RANK is read.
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
			// With several rows the last note wins. No row keeps the empty-string default.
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
			
			// Only the first row is read, and no row leaves "".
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
			// Column 1 is read by position, so GET_GLY_ID_QRY must select the galmetia ID first.
			// With several rows the last one wins.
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
		// Holds the running ID. It starts at the table maximum, and the loop raises it by one
		// before each galmetia's rows are written.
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
			// The three statements are prepared once and rebound for every galmetia. Any parameter
			// not rebound in an iteration carries the previous galmetia's value into the next
			// insert.
			PreparedStatement galmetiaPropertiesPreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(galmetiaPropertiesQueryL);
			
			//Details regarding SearchResultItem.
			String searchResultQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY");
			PreparedStatement searchResultPreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(searchResultQueryL);
			
			//To update the Result_condition_no in SearchProfile table.
			String searchProfileQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
			PreparedStatement searchProfilePreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(searchProfileQueryL);
			// A null list skips the loop and reaches the status step, which then records -2 for
			// the profile.
			if(galmetiaInfoList != null){
				int iL;
			for(iL = 0; iL < galmetiaInfoList.size(); iL++){
				boolean isGalmetiaExistL = false;
					GalmetiaInfo galmetiaInfoL = (GalmetiaInfo)galmetiaInfoList.get(iL);
					
					// Search-results parameters are 1 profile, 2 galmetia number, 3 new ID, 4
					// rename scope, 5 parameter type (always 0 here), 6 P score, and 7 to 11 the
					// m/z values, delta mass, intensity and area.
					searchResultPreparedStatementL.setInt(1, profileNoL);
					
					int galmetiaNoL =galmetiaInfoL.getGalmetiaNo();
					searchResultPreparedStatementL.setInt(2, galmetiaNoL);
					searchResultItemIdL++;
					
					searchResultPreparedStatementL.setInt(3, searchResultItemIdL);
					
					// Looks up the existing profile galmetia for this galmetia number. Column 1 is
					// its ID and column 2 its result type, and only the first row is read.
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
					
					// Parameter 5 is fixed at 0 in this path. addStructDetails passes its
					// paramType here instead.
					searchResultPreparedStatementL.setInt(5, 0);
					searchResultPreparedStatementL.setDouble(6, galmetiaInfoL.getP_Score()); //PScore
					
					// The profile type is looked up again for every galmetia even though it depends
					// only on profileNoL.
					String fileTypeL = msProfileInfoModule.getProfileType(profileNoL);					
					// Only LCMS peak-list profiles get real m/z, delta, intensity and area values.
					// Every other profile type, or a null type, stores -1 in columns 7 to 11.
					if(fileTypeL != null && fileTypeL.equals(MenuBundle.getValue("LCMS_PEAK_LIST"))){
						// The search parameters come from the profile's last result parameter type
						// and are reloaded for every galmetia. StandardSearchParameters must not
						// be null here.
						int searchTypeL = lastSearchParamsModule.getResultParamType(profileNoL);
						StandardSearchParameters standardSearchParameterL = searchParamsModule.getSearchParameters(profileNoL, searchTypeL);
						boolean isErrorTolInDaltonL	= false;
						boolean isErrorTolInPPML = false;
						double experimentalMByZL = 0.0, theoreticalMByZL = 0.0;
						double deltaMassL = 0.0;
						
						// error tolerance unit: 1 = Dalton, 3 = ppm
						if(standardSearchParameterL.getErrorTolUnit()==1)
							isErrorTolInDaltonL=true;
						// A unit other than 1 or 3 leaves both flags false, so the delta falls
						// through to the thousand-times branch below.
						if(standardSearchParameterL.getErrorTolUnit()==3)
							isErrorTolInPPML=true;
						//getting experimentalMbyZ from the search parameters
						experimentalMByZL=standardSearchParameterL.getParentIon();
						
						//getting theoretical mbyZ of the matched galmetia
						theoreticalMByZL = galmetiaInfoL.getParentIonMbyZ();
						
						// Example with experimental 1000.5 and theoretical 1000.0: unit 1 gives
						// 0.5, unit 3 gives 1e6 × 0.5 / 1000.0 = 500, and any other unit gives
						// 1000 × 0.5 = 500. A theoretical value of 0 with unit 3 divides by zero,
						// which for doubles gives Infinity or NaN.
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
						// The absolute value is stored, so -0.5 and 0.5 both store 0.5 and the
						// sign of the error is not kept.
						searchResultPreparedStatementL.setDouble(9, Math.abs(deltaMassL));  //delta mass
						
						// intensityAreaVector must not be null here. When it is non-empty, its
						// first two entries must be Doubles, intensity then area.
						if(!intensityAreaVector.isEmpty()){
							searchResultPreparedStatementL.setDouble(10, ((Double)intensityAreaVector.get(0)).doubleValue()); //intensity
							searchResultPreparedStatementL.setDouble(11, ((Double)intensityAreaVector.get(1)).doubleValue()); //area
						}else{
							searchResultPreparedStatementL.setDouble(10, -1); //intensity
							searchResultPreparedStatementL.setDouble(11, -1); //area
						}
						
					}else{
						searchResultPreparedStatementL.setDouble(7, -1); //ExperimentalMByZ
						searchResultPreparedStatementL.setDouble(8, -1); //TheoreticalMByZ
						searchResultPreparedStatementL.setDouble(9, -1);  //delta mass
						searchResultPreparedStatementL.setDouble(10, -1.0); //intensity
						searchResultPreparedStatementL.setDouble(11, -1.0); //area
					}
					
					lGetProfileGalmetiaIDResultSet.close();
					// The search-results row is written before the galmetia row that shares its
					// ID.
					PAppDataBase.getDatabase().executeUpdate(searchResultPreparedStatementL);
					
					
					// This update runs once per galmetia against the same profile, so the profile
					// keeps the condition number of the last galmetia in the list.
					searchProfilePreparedStatementL.setInt(1, galmetiaInfoL.getR_Condition_No());
					// The profile number is the key of the condition-number update, and it is the
					// same for every galmetia of the call.
					searchProfilePreparedStatementL.setInt(2, profileNoL);
					PAppDataBase.getDatabase().executeUpdate(searchProfilePreparedStatementL);
					
					// The galmetia statement has 38 parameters in the column order of
					// ADD_PROPS_QRY. The new ID is parameter 1, and every child record below uses
					// it as key.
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
					// Parameters 19 and 20 are always -1 and "" in every save path of this class.
					galmetiaPropertiesPreparedStatementL.setInt(19, -1);
					galmetiaPropertiesPreparedStatementL.setString(20, "");

					// Without a type 2 match, the user galmetia id column is stored as an empty
					// string. If the lookup row is missing, parameter 21 keeps whatever value was
					// bound for the previous galmetia.
					if(profileGalmetiaIDL==0){	
						galmetiaPropertiesPreparedStatementL.setString(21, "");
					}else{
						
						// Copies the user galmetia ID of the earlier globally renamed result into
						// the new row, so a user rename carries over to the new search.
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
					// Parameter 32 is stored as 0.0 here. addStructDetails puts the base
					// galmetia's peptide match in this slot.
					galmetiaPropertiesPreparedStatementL.setDouble(32, 0.0);
					galmetiaPropertiesPreparedStatementL.setInt(33, galmetiaInfoL.getIncludeDerivativeValue());
					galmetiaPropertiesPreparedStatementL.setString(34, galmetiaInfoL.getNGOC_Composition());	    		//NGOC_COMPOSITION					
					galmetiaPropertiesPreparedStatementL.setString(35, galmetiaInfoL.getGalmetiaID_New());	    		//GALMETIA_ID_NEW
					galmetiaPropertiesPreparedStatementL.setString(36, galmetiaInfoL.getTagName());	    		//TAG_NAME 
					galmetiaPropertiesPreparedStatementL.setDouble(37, galmetiaInfoL.getMassShift());	    		//MASS_SHIFT 
					galmetiaPropertiesPreparedStatementL.setInt(38, galmetiaInfoL.getNumberOfModifiedResidues());	    		//NO_OF_MODIFIED_RESIDUES 
					// The child records follow only after this insert, so each one refers to a
					// galmetia row that already exists.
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
				// Status mapping: option 0 or 1 is stored as is, 5 is stored as 3, and any other
				// option leaves the status untouched. The else branch stores -2 for an empty or
				// null list.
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
					// -2 is written whenever nothing was saved, whatever searchOption holds.
					msProfileInfoModule.setSearchResultStatus(profileNoL, -2);
				}
			
			searchResultPreparedStatementL.close();
			searchProfilePreparedStatementL.close();
			galmetiaPropertiesPreparedStatementL.close();
		} catch (SQLException sqlException) {
			// The first SQLException ends the loop. Glycans already written stay in the database,
			// and neither the status update nor the statement closes run.
			sqlException.printStackTrace();
		}
	}
	
	/**
	 * Getting Mass of mentioned galmetia
	 * @param searchResultItemId
	 * @return
	 */
	public synchronized double getGalmetiaMass(int searchResultItemId) {
		// synchronized serializes callers on this one bean, alongside the other synchronized
		// methods of the class. It does not order access across separate database connections.
		double 	galmetiaMassL = 0.0;
		String 	queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLY_MASS_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemId+"");
		try{
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet rsltSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// The last row's MASS wins, and no row leaves 0.0, so 0.0 cannot be told apart from an
			// ID with no row.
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
		// As with getGalmetiaMass, 0 is returned for no row or any exception.
		double galmetiaMassShiftL = 0;
		String galmetiaMassShiftQueryL =  PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLY_MASSSHIFT_QRY");
		HashMap mapL = new HashMap();
		ResultSet galmetiaMassShiftResultSetL = null;
		mapL.put("#SELECTEDROW#",Integer.toString(searchResultItemId));
		try{
			galmetiaMassShiftQueryL = PAppDataBase.getQueryManager().getQuery(galmetiaMassShiftQueryL, mapL);
			galmetiaMassShiftResultSetL = PAppDataBase.getDatabase().executeQuery(galmetiaMassShiftQueryL);
			while(galmetiaMassShiftResultSetL.next()){
				galmetiaMassShiftL = galmetiaMassShiftResultSetL.getDouble("MASS_SHIFT");
			}
			galmetiaMassShiftResultSetL.close();
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			// The result set is closed in the try and again here. JDBC treats a second close as a
			// no-op, so the finally block only matters when reading fails.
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
			// The last row's SEQUENCE wins, and "" means no row or an exception.
			while(rsltSetL.next()){
				galmetiaSequenceL = rsltSetL.getString("SEQUENCE");
			}
			rsltSetL.close();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return galmetiaSequenceL;
	}




	/**
	 * COMPMASS is the mass that addGalmetiaSearchResultInfo uses in place of MASS when
	 * substituents are excluded from the search.
	 */
	public synchronized double getCompGalmetiaMass(int searchResultItemID) {
		double galmetiaMassL = 0;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_GLY_COMPMASS_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemID + "");

		try {
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

			while (resultSetL.next()) {
				galmetiaMassL = resultSetL.getDouble("COMPMASS");
			}
			resultSetL.close();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return galmetiaMassL;
	}

	/**
	 * Writes the given glycans as results for one profile and parameter type. An existing ID block
	 * is reused when temporary results exist, and each new ID is recorded in the temporary table.
	 * Child records go through the update variants of the related modules. Returns the last ID
	 * written.
	 */
	public int addStructDetails(int profileNo, List galmetiaInfoList,
			int paramType, boolean isImageEdited) {
		String queryL;
		HashMap mapL;
		ResultSet rsTemp;
		PreparedStatement preparedStatementL;
		PreparedStatement preparedStatementSrchResults;
		PreparedStatement preparedStatementSrchProfile;
		int searchResultItemIdL = 0;
		String aSrchResultsQuery;
		String aSrchProfileQuery;
		String galmetiaNameL = "";
		double sgMatchL = 0;
		double scMatchL = 0;
		double ggMatchL = 0;
		double cgMatchL = 0;
		double peptideMatchL = 0;

		try {
			// A nonzero ID means rows for this profile and paramType already exist; it is
			// decremented below so the loop's pre-increment reuses that ID for the first galmetia.
			searchResultItemIdL = saveNewGalmetiaInfoModule.getSearchResultItemID(profileNo, paramType);

			// 0 means the profile has no base galmetia, so the name stays "" and all five match
			// values stay 0.
			int tempProfileGalmetiaIdL = 0;
			// Name and match values are read once from the base galmetia and copied into every
			// inserted row; when the image was edited the match values stay 0.
			tempProfileGalmetiaIdL = searchResultsModule.getBaseProfileGalmetiaID(profileNo);
			if (tempProfileGalmetiaIdL != 0) {
				queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
						"GET_GLY_NAME_QRY");
				mapL = new HashMap();
				mapL.put("#SELECTEDROW#", tempProfileGalmetiaIdL + "");
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
				rsTemp = PAppDataBase.getDatabase().executeQuery(queryL);

				// Column positions matter: 1 is the name, and 2 to 6 are SG, SC, GG, CG and
				// peptide match.
				if (rsTemp.next()) {
					galmetiaNameL = rsTemp.getString(1);
					if (isImageEdited == false) {
						sgMatchL = rsTemp.getDouble(2);
						scMatchL = rsTemp.getDouble(3);
						ggMatchL = rsTemp.getDouble(4);
						cgMatchL = rsTemp.getDouble(5);
						peptideMatchL = rsTemp.getDouble(6);
					}
				}
				rsTemp.close();
			}

			// Example: a stored ID of 41 deletes the temporary results, sets the counter to 40,
			// and the first galmetia is written again as 41.
			if (searchResultItemIdL != 0) {
				saveNewGalmetiaInfoModule.deleteTempResults(profileNo, paramType);
				searchResultItemIdL--;
			} else {
				// Without stored results the IDs continue from the table maximum, as in
				// addGalmetia.
				searchResultItemIdL = getMaxProfileGalmetiaID();
			}

			queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"ADD_PROPS_QRY");
			preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);

			aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHRESULTS", "ADD_PROPS_QRY");
			preparedStatementSrchResults = PAppDataBase.getDatabase().getPreparedStatement(
					aSrchResultsQuery);

			aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", 
					"UPDATE_R_CONDITION_NO_QRY");
			preparedStatementSrchProfile = PAppDataBase.getDatabase().getPreparedStatement(
					aSrchProfileQuery);

			// galmetiaInfoList must not be null here. An empty list writes nothing and returns the
			// starting value.
			for (int i = 0; i < galmetiaInfoList.size(); i++) {
				boolean isGalmetiaExistL = false;
				GalmetiaInfo galmetiaInfoL = (GalmetiaInfo) galmetiaInfoList.get(i);

				preparedStatementSrchResults.setInt(1, profileNo);
				
				int galmetiaNoL = galmetiaInfoL.getGalmetiaNo();
				preparedStatementSrchResults.setInt(2, galmetiaNoL);
				// The ID is incremented before use, so every inserted galmetia gets a consecutive
				// ID, e.g. starting at 41 with three glycans gives 41, 42, 43, and 43 is returned.
				searchResultItemIdL++;
				preparedStatementSrchResults.setInt(3, searchResultItemIdL);
				
				String galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(
						"SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("#GALMETIA_NO#", galmetiaNoL + "");
				galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(galmetiaNoQueryL, map);
				ResultSet galmetiaNoResultSetl = PAppDataBase.getDatabase().executeQuery(galmetiaNoQueryL);
				
				int userProfileGlyIdL = 0;
				
				// Defaults to scope 0 when no profile galmetia row matches the galmetia number; only a
				// global rename (scope 2) is stored.
				preparedStatementSrchResults.setInt(4, 0);
				// Only the first row of the galmetia-number lookup is read. Its column 1 is the
				// earlier profile galmetia ID and column 2 the rename scope.
				if(galmetiaNoResultSetl.next()) {
					int renameGlyIDScopeL = galmetiaNoResultSetl.getInt(2);
					// scope 2: the user ID of the galmetia was renamed globally
					if (renameGlyIDScopeL == 2) {
						// Only a globally renamed galmetia carries its user ID into the new row;
						// otherwise column 21 gets an empty string.
						userProfileGlyIdL = galmetiaNoResultSetl.getInt(1);
						preparedStatementSrchResults.setInt(4,	renameGlyIDScopeL);
					} else {
						preparedStatementSrchResults.setInt(4, 0);
					}
				}
				// Unlike addGalmetia, parameter 5 carries paramType, and columns 7 to 11 are
				// always -1 whatever the profile type is.
				preparedStatementSrchResults.setInt(5, paramType);
				preparedStatementSrchResults.setDouble(6, galmetiaInfoL.getP_Score());
				preparedStatementSrchResults.setDouble(7, -1.0);
				preparedStatementSrchResults.setDouble(8, -1.0);
				preparedStatementSrchResults.setDouble(9, -1.0);
				preparedStatementSrchResults.setDouble(10, -1.0);
				preparedStatementSrchResults.setDouble(11, -1.0);
				galmetiaNoResultSetl.close();
				
				PAppDataBase.getDatabase().executeUpdate(preparedStatementSrchResults);

				preparedStatementSrchProfile.setInt(1,
						galmetiaInfoL.getR_Condition_No());
				preparedStatementSrchProfile.setInt(2, profileNo);
				// This runs once per galmetia, so the profile keeps the condition number of the
				// last galmetia in the list.
				PAppDataBase.getDatabase().executeUpdate(preparedStatementSrchProfile);

				// The galmetia row mirrors the one in addGalmetia, except for the name, the match
				// values and parameter 32.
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
				
				// For paramType 1 the galmetia's own name is stored; for other types the name read
				// from the base profile galmetia is used, or "" when there is none.
				if (paramType == 1)
					preparedStatementL.setString(13, galmetiaInfoL.getName());
				else
					preparedStatementL.setString(13, galmetiaNameL);
				
				preparedStatementL.setInt(14, galmetiaInfoL.getSG_Count());
				preparedStatementL.setInt(15, galmetiaInfoL.getSC_Count());
				preparedStatementL.setInt(16, galmetiaInfoL.getGG_Count());
				preparedStatementL.setInt(17, galmetiaInfoL.getCG_Count());
				preparedStatementL.setInt(18, galmetiaInfoL.getLinear_Count());
				preparedStatementL.setInt(19, -1);
				preparedStatementL.setString(20, "");
				
				if (userProfileGlyIdL == 0) {
					// An empty string marks no user rename. If the lookup in the else branch finds
					// no row, parameter 21 keeps the value bound for the previous galmetia.
					preparedStatementL.setString(21, "");
				} else {

					String userGalmetiaIDQueryL = PAppDataBase.getQueryManager()
							.getQuery(sectionName, "GET_USER_GLY_ID_QRY");
					HashMap profileGalmetiaIDMapL = new HashMap();
					profileGalmetiaIDMapL.put("#SELECTEDROW#",
							userProfileGlyIdL + "");
					userGalmetiaIDQueryL = PAppDataBase.getQueryManager().getQuery(
							userGalmetiaIDQueryL, profileGalmetiaIDMapL);
					ResultSet userGlyIDResultSetL = PAppDataBase.getDatabase()
							.executeQuery(userGalmetiaIDQueryL);

					if (userGlyIDResultSetL.next()) {
						preparedStatementL.setString(21, userGlyIDResultSetL.getString(1));
					}
					userGlyIDResultSetL.close();
				}
				
				// The four match values come from the base galmetia read above, not from the
				// GalmetiaInfo being saved, so every row gets the same values.
				preparedStatementL.setDouble(22, sgMatchL);
				preparedStatementL.setDouble(23, scMatchL);
				preparedStatementL.setDouble(24, ggMatchL);
				preparedStatementL.setDouble(25, cgMatchL);
				preparedStatementL.setDouble(26, galmetiaInfoL.getGPM());
				preparedStatementL.setDouble(27, galmetiaInfoL.getAGI());
				preparedStatementL.setDouble(28, galmetiaInfoL.getCPM());
				preparedStatementL.setDouble(29, galmetiaInfoL.getACI());
				preparedStatementL.setInt(30,
						galmetiaInfoL.getCGLinear_Count());
				preparedStatementL.setDouble(31, galmetiaInfoL.getCompMass());
				// Parameter 32 takes the base galmetia's peptide match, or 0 when the image was
				// edited or there is no base galmetia.
				preparedStatementL.setDouble(32, peptideMatchL);
				preparedStatementL.setInt(33,
						galmetiaInfoL.getIncludeDerivativeValue());
				preparedStatementL.setString(34,
						galmetiaInfoL.getNGOC_Composition());
				preparedStatementL.setString(35,
						galmetiaInfoL.getGalmetiaID_New());
				preparedStatementL.setString(36, galmetiaInfoL.getTagName());
				preparedStatementL.setDouble(37, galmetiaInfoL.getMassShift());
				preparedStatementL.setInt(38, galmetiaInfoL.getNumberOfModifiedResidues());
				PAppDataBase.getDatabase().executeUpdate(preparedStatementL);

				// adds the reactions info corresponding to this structure
				reactionInfoModule.updateReactionInfo(galmetiaInfoL
						.getReactionInfo(), searchResultItemIdL);

				// adds the pathway info corresponding to this structure
				pathwayInfoModule.updatePathwayInfo(galmetiaInfoL
						.getPathwayInfo(), searchResultItemIdL);

				// adds the enzyme info corresponding to this structure
				enzymeInfoModule.updateEnzymeInfo(galmetiaInfoL.getEnzymeInfo(),
						searchResultItemIdL);

				// adds the database info corresponding to this structure
				otherDatabaseInfoModule.updateOtherDBInfo(galmetiaInfoL
						.getOtherDBInfo(), searchResultItemIdL);

				// adds the possible structures
				addStructureInfo(galmetiaInfoL.getStructureInfo(),
						searchResultItemIdL);

				// Records the new ID in the temporary table under this profile and paramType,
				// after the galmetia's rows and structure are written.
				saveNewGalmetiaInfoModule.addInTempTable(profileNo,
						searchResultItemIdL, paramType);

				galmetiaOtherInfoModule.updateGalmetia_OtherInfo(galmetiaInfoL
						.getGalmetia_OtherInfo(), searchResultItemIdL);
			}

			preparedStatementSrchResults.close();
			preparedStatementSrchProfile.close();
			preparedStatementL.close();

		} catch (SQLException sqlException) {
			// An SQLException skips the remaining glycans, and the ID reached so far is still
			// returned.
			sqlException.printStackTrace();
		}
		// Returns the last ID used, or the starting value when galmetiaInfoList is empty.
		return searchResultItemIdL;
	}

	/**
	 * Reads the stored peptide match of one result. The last row wins, and 0.0 means no row or an
	 * exception.
	 */
	public double getPeptideMatch(int searchResultItemID) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"GET_PEPTIDE_MATCH_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemID + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		// No null check precedes the loop. A null result set throws inside the try, is caught, and
		// gives 0.0.
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

		double peptideMatchL = 0.0;
		try {
			while (resultSetL.next())
				peptideMatchL = resultSetL.getDouble(1);
			resultSetL.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return peptideMatchL;
	}

	/**
	 * Returns false when executeUpdate reports a nonzero count or when an SQLException is thrown,
	 * and true otherwise. For example, a count of 1 gives false and a count of 0 gives true.
	 */
	public boolean setGalmetiaUserRank(int searchResultItemID, int userRank) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"UPDATE_USER_RANK_QRY");
		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);

			// Parameter 1 is the rank and parameter 2 the ID, matching the order in
			// UPDATE_USER_RANK_QRY.
			preparedStatementL.setInt(1, userRank);
			preparedStatementL.setInt(2, searchResultItemID);
			int updateL = PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
			preparedStatementL.close();
			if (updateL != 0)
				return false;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Same result rule as setGalmetiaUserRank: true only for a zero update count.
	 */
	public boolean setGalmetiaUserNote(int searchResultItemID, String userNote) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"UPDATE_USER_NOTE_QRY");
		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);

			preparedStatementL.setString(1, userNote);
			preparedStatementL.setInt(2, searchResultItemID);
			int updateL = PAppDataBase.getDatabase()
					.executeUpdate(preparedStatementL);
			preparedStatementL.close();
			if (updateL != 0)
				return false;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Gives every listed profile galmetia ID the same user galmetia ID through one reused
	 * statement. Only the last update count decides the result, by the same zero rule as
	 * setGalmetiaUserRank.
	 */
	public boolean updateUserGlyID(List profileGalmetiaIDList, String userGalmetiaID) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"UPDATE_USER_GLY_ID_QRY");
		try {
			int updateL = 0;
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);

			for (int i = 0; i < profileGalmetiaIDList.size(); i++) {
				preparedStatementL.setString(1, userGalmetiaID);
				// List entries must be Integer, because the cast throws ClassCastException for any
				// other type and that exception is not caught here.
				preparedStatementL.setInt(2, ((Integer)profileGalmetiaIDList.get(i)).intValue());
				updateL = PAppDataBase.getDatabase()
						.executeUpdate(preparedStatementL);
			}

			preparedStatementL.close();
			// An empty list leaves the count at 0, so the method returns true without any update.
			if (updateL != 0)
				return false;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The argument order differs from the statement order: the four fragment list sizes bind to
	 * parameters 1 to 4 and the two linear counts to 5 and 6, with the ID last.
	 */
	public void UpdateFragCountForStruc(int profileGalmetiaID, int singleLinear,
			int crLinear, int galmetiaFragmentListSize, int crossFragmentListSize,
			int galmetiaGalmetiaFragmentListSize, int crossGalmetiaFragmentListSize) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"UPDATE_FRAG_COUNT_QRY");
		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);
			preparedStatementL.setInt(1, galmetiaFragmentListSize);
			preparedStatementL.setInt(2, crossFragmentListSize);
			preparedStatementL.setInt(3, galmetiaGalmetiaFragmentListSize);
			preparedStatementL.setInt(4, crossGalmetiaFragmentListSize);
			preparedStatementL.setInt(5, singleLinear);
			preparedStatementL.setInt(6, crLinear);
			preparedStatementL.setInt(7, profileGalmetiaID);
			// Runs directly on the statement, not through the database wrapper, so the row count
			// is not looked at.
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	/**
	 * Stores one peptide percentage match for one profile galmetia, which getPeptideMatch reads
	 * back.
	 */
	public void UpdatePeptidePercentMatch(int profileGalmetiaID,
			double percentMatch) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"UPDATE_PEP_MATCH_QRY");
		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);
			preparedStatementL.setDouble(1, percentMatch);
			preparedStatementL.setInt(2, profileGalmetiaID);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	/**
	 * Updates ID, name and class, then replaces pathway, enzyme and other-database info, the
	 * percentage matches and the other info of one profile galmetia. Reaction info is left as it
	 * is.
	 */
	public void updateGalmetia(int profileGalmetiaID, GalmetiaInfo galmetiaInfo) {
		String queryL = null;
		PreparedStatement preparedStatementL = null;
		try {
			queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"UPDATE_NAMECLASS_QRY");

			preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(
					queryL);
			preparedStatementL.setString(1, galmetiaInfo.getGalmetiaID());
			preparedStatementL.setString(2, galmetiaInfo.getName());
			preparedStatementL.setString(3, galmetiaInfo.getGalmetiaClass());
			preparedStatementL.setInt(4, profileGalmetiaID);
			PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
			preparedStatementL.close();

			// adds the pathway info corresponding to this structure
			pathwayInfoModule.updatePathwayInfo(
					galmetiaInfo.getPathwayInfo(), profileGalmetiaID);

			// adds the enzyme info corresponding to this structure
			enzymeInfoModule
					.updateEnzymeInfo(galmetiaInfo.getEnzymeInfo(),
							profileGalmetiaID);

			// adds the database info corresponding to this structure
			otherDatabaseInfoModule.updateOtherDBInfo(galmetiaInfo
					.getOtherDBInfo(), profileGalmetiaID);

			// The arguments are passed as strings in the SG, GG, SC, CG, peptide order that
			// updatePercentageMatch declares, so each reaches its matching column.
			updatePercentageMatch(galmetiaInfo.getSGMatch() + "",galmetiaInfo.getGGMatch() + "",galmetiaInfo.getSCMatch() + "",
					galmetiaInfo.getCGMatch() + "",galmetiaInfo.getPepMatch() + "",profileGalmetiaID);

			galmetiaOtherInfoModule.updateGalmetia_OtherInfo(
					galmetiaInfo.getGalmetia_OtherInfo(), profileGalmetiaID);

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}








	/**
	 * Maps a user galmetia ID back to the stored galmetia ID through GET_ORIGINAL_GALMETIA_ID. ""
	 * means no match or an SQL error.
	 */
	public String getGalmetiaID(String p_iGalmetiaID) {
		ResultSet resultsetObj;
		String strGalmetiaID = "";

		try {

			String strQry = PAppDataBase.getQueryManager().getQuery(
					sectionName,
					"GET_ORIGINAL_GALMETIA_ID");

			HashMap hmPlaceHolder = new HashMap();
			// The user ID is put into the placeholder map as given, and the substitution writes it
			// into the query text.
			hmPlaceHolder.put("#USER_GLY_ID#",
					p_iGalmetiaID);

			strQry = PAppDataBase.getQueryManager().getQuery(strQry,
					hmPlaceHolder);

			resultsetObj = PAppDataBase.getDatabase().executeQuery(strQry);

			if ((resultsetObj != null) && (resultsetObj.next()))
				strGalmetiaID = resultsetObj.getString(1);

			resultsetObj.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return strGalmetiaID;
	}

	/**
	 * Both values arrive as strings and are written into UPDATE_PARENT_INFO as text, so the caller
	 * decides their formatting.
	 */
	public void updateParentInfo(int p_iGalmetiaID, String p_dMass,
			String p_dMByz) {
		String strQry = "";

		strQry = PAppDataBase.getQueryManager().getQuery(
				sectionName,
				"UPDATE_PARENT_INFO");

		HashMap hmPlaceHolder = new HashMap();

		hmPlaceHolder.put("#PARENT_ION_MZ#", p_dMByz);
		hmPlaceHolder.put("#PARENT_ION_MASS#", p_dMass);
		hmPlaceHolder.put("#PROFILEGLYCANID#", ""
				+ p_iGalmetiaID);

		strQry = PAppDataBase.getQueryManager().getQuery(strQry,
				hmPlaceHolder);
		PAppDataBase.getDatabase().executeUpdate(strQry);

	}

	/**
	 * Each row is ID, column 2, column 4, and columns 5, 6 and 3 rounded to whole numbers as
	 * strings. IDs are taken in the order the glyco-peptide module returns them.
	 */
	public Vector getGalmetiaExportVector(int p_iIonID) {

		Vector vcExportData = new Vector();
		List iGalmetia = glycoPeptideInfoModule.getProfileGalmetiaIdList(p_iIonID);

		for (int i = 0; i < iGalmetia.size(); i++) {

			String strQry = PAppDataBase.getQueryManager().getQuery(
					sectionName,
					"GET_GALMETIA_DETAIL_QRY");

			HashMap hmPlaceHolder = new HashMap();

			// Each entry of the ID list must be an Integer, because the cast throws
			// ClassCastException for any other type.
			hmPlaceHolder.put("#PROFILE_GALMETIA_ID#",
					"" + ((Integer) iGalmetia.get(i)).intValue());

			strQry = PAppDataBase.getQueryManager().getQuery(strQry,
					hmPlaceHolder);
			ResultSet resultsetObj = PAppDataBase.getDatabase().executeQuery(
					strQry);

			try {

				if (resultsetObj != null) {

					while (resultsetObj.next()) {
						Vector vcRowData = new Vector();
						vcRowData.add(new Integer(resultsetObj.getInt(1)));
						vcRowData.add(resultsetObj.getString(2));
						vcRowData.add(resultsetObj.getString(4));
						vcRowData.add("" + Math.round(resultsetObj.getFloat(5)));
						vcRowData.add("" + Math.round(resultsetObj.getFloat(6)));
						vcRowData.add("" + Math.round(resultsetObj.getFloat(3)));
						vcExportData.add(vcRowData);

					}
					resultsetObj.close();
				}
			} catch (SQLException e) {

				e.printStackTrace();
			}
		}
		return vcExportData;
	}

	/**
	 * -1 means no row was found or an exception occurred. With several rows the last one wins.
	 */
	public int getIncludeDerivative(int p_iRowSelected) {
		ResultSet resultsetObj;

		int iIncludeDerivative = -1;

		String strQry = PAppDataBase.getQueryManager().getQuery(
				sectionName,
				"GET_INCLUDE_DERI_QRY");

		HashMap hmPlaceHolder = new HashMap();

		hmPlaceHolder.put("#SELECTEDROW#", ""
				+ p_iRowSelected);

		try {

			strQry = PAppDataBase.getQueryManager().getQuery(strQry,
					hmPlaceHolder);

			resultsetObj = PAppDataBase.getDatabase().executeQuery(strQry);

			while (resultsetObj.next())
				iIncludeDerivative = resultsetObj
						.getInt("INCLUDE_DERIVATIVE");

			resultsetObj.close();

		} catch (Exception exception) {

			exception.printStackTrace();
		}

		return iIncludeDerivative;
	}

	/**
	 * Builds full GalmetiaInfo objects for one profile and parameter type, each with its structure
	 * and the first reaction, other-database, pathway and enzyme names.
	 */
	public List getCompleteGalmetiaInfo(int p_iRowSelected, int p_ParamType) {

		ResultSet resultsetObj = null;
		String strQryRet = "";
		String strURL = "";
		List lstGalmetiaInfo = new ArrayList();
		HashMap hmPlaceHolder = null;

		strQryRet = PAppDataBase.getQueryManager().getQuery(
				sectionName,
				"GET_COMPLETE_PROFILEGLYCANID_INFO_QRY");

		hmPlaceHolder = new HashMap();

		// #PROFILENO# receives p_iRowSelected and #PARAMTYPE# receives p_ParamType, both as text.
		hmPlaceHolder.put("#PROFILENO#", ""
				+ p_iRowSelected);

		hmPlaceHolder.put("#PARAMTYPE#", ""
				+ p_ParamType);

		strQryRet = PAppDataBase.getQueryManager().getQuery(strQryRet,
				hmPlaceHolder);

		resultsetObj = PAppDataBase.getDatabase().executeQuery(strQryRet);

		try {

			if (resultsetObj != null) {

				int iCounter = 0;

				while (resultsetObj.next()) {

					GalmetiaInfo objGalmetiaInfo = new GalmetiaInfo();
					StructureInfoDetail objStructInfo = null;

					// The ID is read first because the structure load and the four related lookups
					// below are keyed on it.
					int iProfileGalmetiaID = resultsetObj
							.getInt("PROFILE_GALMETIA_ID");

					objGalmetiaInfo.setMass(resultsetObj
							.getDouble("MASS"));

					objGalmetiaInfo.setGalmetiaClass(resultsetObj
							.getString("CLASS"));

					objGalmetiaInfo.setParentIonMbyZ(resultsetObj
							.getDouble("PARENT_ION_MBYZ"));

					objGalmetiaInfo
							.setParentIonMass(resultsetObj
									.getDouble("PARENT_ION_MASS"));

					objGalmetiaInfo.setXScore(resultsetObj
							.getInt("GALMETIA_XSCORE"));

					objGalmetiaInfo.setYScore(resultsetObj
							.getInt("GALMETIA_YSCORE"));

					objGalmetiaInfo.setName(resultsetObj
							.getString("NAME"));

					objGalmetiaInfo.setGalmetiaNo(resultsetObj
							.getInt("GALMETIA_NO"));

					objGalmetiaInfo.setGalmetiaID(resultsetObj
							.getString("GALMETIA_ID"));

					objGalmetiaInfo.setScore(resultsetObj
							.getInt("GALMETIA_SCORE"));

					objGalmetiaInfo.setComposition(resultsetObj
							.getString("COMPOSITION"));

					objGalmetiaInfo.setGalmetiaSeq(resultsetObj
							.getString("SEQUENCE"));

					// These setters read the *_FRAG columns of this query, unlike
					// getAllGalmetiaInfo, which reads the *_MATCH columns.
					objGalmetiaInfo.setSGMatch(resultsetObj
							.getDouble("SG_FRAG"));

					objGalmetiaInfo.setSCMatch(resultsetObj
							.getDouble("SC_FRAG"));

					objGalmetiaInfo.setGGMatch(resultsetObj
							.getDouble("GG_FRAG"));

					objGalmetiaInfo.setCGMatch(resultsetObj
							.getDouble("CG_FRAG"));

					objGalmetiaInfo.setCompMass(resultsetObj
							.getDouble("COMPMASS"));

					objGalmetiaInfo.setGalmetiaID_New(resultsetObj
							.getString("GALMETIA_ID_NEW"));
					// A SQLException from the structure load ends the whole loop through the catch
					// below, and only the objects finished before it are returned.
					objStructInfo = getGalmetiaStructureInfo(iProfileGalmetiaID);
					objGalmetiaInfo.setStructureInfo(objStructInfo);

					strURL = "SELECT * FROM  REACTIONINFO"
							+ " WHERE PROFILE_GALMETIA_ID = "
							+ iProfileGalmetiaID;
					ResultSet objResultSet = PAppDataBase.getDatabase().executeQuery(
							strURL);

					// A related info object is set only when a row exists, so it stays at its
					// default, possibly null, when there is none.
					if (objResultSet.next()) {

						ReactionInfo objReactionInfo = new ReactionInfo();

						objReactionInfo.setName(objResultSet
								.getString("NAME"));

						objGalmetiaInfo.setReactionInfo(objReactionInfo);

					}
					
					strURL = "SELECT * FROM  OTHERDBINFO"
							+ " WHERE PROFILE_GALMETIA_ID = "
							+ iProfileGalmetiaID;
					objResultSet = PAppDataBase.getDatabase().executeQuery(
							strURL);

					if (objResultSet.next()) {

						OtherDBInfo objOtherDBInfo = new OtherDBInfo();

						objOtherDBInfo.setName(objResultSet
								.getString("NAME"));

						objGalmetiaInfo.setOtherDBInfo(objOtherDBInfo);

					}
					
					  strURL =
					  "SELECT * FROM  PATHWAYINFO" +
					  " WHERE PROFILE_GALMETIA_ID = " + iProfileGalmetiaID;
					  objResultSet = PAppDataBase.getDatabase().executeQuery(strURL);
					  
					  if(objResultSet.next()) { PathwayInfo objPathwayInfo = new PathwayInfo();
					  
					  objPathwayInfo.setName(objResultSet.getString(
					  "NAME"));
					  
					  objGalmetiaInfo.setPathwayInfo(objPathwayInfo);
					  
					  }
					  
					  strURL =
					  "SELECT * FROM  ENZYMEINFO" +
					  " WHERE PROFILE_GALMETIA_ID = " + iProfileGalmetiaID;
					  objResultSet = PAppDataBase.getDatabase().executeQuery(strURL);
					  
					  if(objResultSet.next()) { EnzymeInfo objEnzymeInfo = new EnzymeInfo();
					  
					  objEnzymeInfo.setName(objResultSet.getString(
					  "NAME"));
					  
					  objGalmetiaInfo.setEnzymeInfo(objEnzymeInfo);
					  
					  }
					 

					objResultSet.close();

					lstGalmetiaInfo.add(objGalmetiaInfo);
				}

				resultsetObj.close();
			}
		} catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
		}

		// An SQL error returns the objects completed before it.
		return lstGalmetiaInfo;
	}

	/**
	 * Returns the largest stored profile galmetia ID, or 0 for an empty table or an error. Every
	 * save path adds one to this value for each galmetia it writes.
	 */
	public int getMaxProfileGalmetiaID() {
		int iMaxProfileGalmetiaID = 0;
		try {

			String strQry = PAppDataBase
					.getQueryManager()
					.getQuery(sectionName,
							"GET_MAX_QRY");
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(
					strQry);

			// With several rows the last one wins, but a maximum query is expected to return a
			// single row.
			while (resultSet.next()) {

				iMaxProfileGalmetiaID = resultSet.getInt(1);
			}

			if (resultSet != null) {

				resultSet.close();
			}

			return iMaxProfileGalmetiaID;

		} catch (Exception exp) {

			exp.printStackTrace();
		}
		return iMaxProfileGalmetiaID;
	}

	public String getGalmetiaID_New(int p_iProfileGalmetiaID) {

		ResultSet resultsetObj;
		String strGalmetiaID = "";

		try {

			String strQry = PAppDataBase.getQueryManager().getQuery(
					sectionName,
					"GET_GALMETIA_ID_NEW");

			HashMap hmPlaceHolder = new HashMap();
			// Unlike most lookups here, the ID is put into the placeholder map as an Integer
			// object rather than a string.
			hmPlaceHolder.put("#PROFILE_GALMETIA_ID#",
					p_iProfileGalmetiaID);

			strQry = PAppDataBase.getQueryManager().getQuery(strQry,
					hmPlaceHolder);

			resultsetObj = PAppDataBase.getDatabase().executeQuery(strQry);

			if ((resultsetObj != null) && (resultsetObj.next())) {
				strGalmetiaID = resultsetObj.getString(1);
				resultsetObj.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return strGalmetiaID;
	}


	/**
	 * Report reader. The selected column list and a WHERE clause from the caller are written into
	 * the template as text, and each flag in param decides which fields are copied. Returns null,
	 * not an empty list, when nothing is found or reading fails.
	 */
	public List getProfileSearchedGlycansInfoList(
			int p_iRowSelected,
			String p_strSelectColumn,
			String p_strCondition, GenerateReportParam param) {
		ResultSet resultsetObj = null;
		String strQry = "";
		List lstGalmetiaInfo = null; 
		HashMap hmPlaceHolder = null;
		GalmetiaInfo objGalmetiaInfo = null;

		strQry = PAppDataBase
				.getQueryManager()
				.getQuery(
						sectionName,
						"GET_PROFILE_SEARCHED_GALMETIA_INFO_FOR_REPORT_QRY");

		hmPlaceHolder = new HashMap();

		hmPlaceHolder.put(
				"#COLUMN_NAMES#",
				p_strSelectColumn);

		hmPlaceHolder.put("#PROFILENO#", ""
				+ p_iRowSelected); 

		hmPlaceHolder.put("#WHERE_CLAUSE#",
				p_strCondition);
		 
		strQry = PAppDataBase.getQueryManager().getQuery(strQry,
				hmPlaceHolder);

		resultsetObj = PAppDataBase.getDatabase().executeQuery(strQry);

		try {

			if (resultsetObj != null) {

				int iCounter = 0;
				int iInc = 0;
				
				// getPredictedStructText must parse as an int even when predicted structures are
				// off. Otherwise the NumberFormatException reaches the catch below and null is
				// returned.
				int iTopHits = Integer.parseInt(param.getPredictedStructText());
				lstGalmetiaInfo = new ArrayList();
				StructureInfoDetail objStructInfo = null;
			
				String strKeyMassAliasName = "";
				String strPlaceHolderName = "#PROFILE_GALMETIA_ID#";
				ResultSet objResultSet = null;
				ReactionInfo objReactionInfo = null;
				EnzymeInfo objEnzymeInfo = null;
				OtherDBInfo objOtherDBInfo = null;
				PathwayInfo objPathwayInfo = null;
				
				// with predicted structures only the top iTopHits rows are taken
				while (resultsetObj.next() && (!param.getIsPredictedStructure() || ++iInc <= iTopHits)) {

					// Example with iTopHits 3 and predicted structures on: rows 1 to 3 pass with
					// iInc 1 to 3. On the fourth row next() succeeds, but ++iInc gives 4 and the
					// loop ends, so at most three objects are built.
					objGalmetiaInfo = new GalmetiaInfo();
					objStructInfo = null;

					// The ID and GALMETIA_ID are read whatever the flags say, so the column list
					// must always contain both, as well as GALMETIA_NO read below.
					int iProfileGalmetiaID = resultsetObj
							.getInt("PROFILE_GALMETIA_ID");
					
					objGalmetiaInfo.setGalmetiaID(resultsetObj
							.getString("GALMETIA_ID"));

					if (param.getGalmetiaRank()) {
						objGalmetiaInfo.setScore(resultsetObj
								.getInt("GALMETIA_SCORE"));
					}

					if (param.getGalmetiaMass()) {
						objGalmetiaInfo.setMass(resultsetObj
								.getDouble("MASS"));
					}
					if (param.getGalmetiaComposition()) {
						objGalmetiaInfo.setComposition(resultsetObj
								.getString("COMPOSITION"));
					}

					if (param.getCarbohydrateMass()) {
						objGalmetiaInfo
								.setCompMass(resultsetObj
										.getDouble("COMPMASS"));
					}
					if (param.getNames()) {
						objGalmetiaInfo.setName(resultsetObj
								.getString("NAME"));
					}
					if(param.getClassItem()) {
						objGalmetiaInfo.setGalmetiaClass(resultsetObj
								.getString("CLASS"));
						
					}
					if (param.getThresholdPrecursorMZ()) {
						objGalmetiaInfo.setParentIonMbyZ(resultsetObj
								.getDouble("PARENT_ION_MBYZ"));
					}

					objGalmetiaInfo.setGalmetiaNo(resultsetObj
							.getInt("GALMETIA_NO"));
					

					// for get Sequence
					if (param.getGalmetiaSequence()) {
						objGalmetiaInfo
								.setGalmetiaSeq(resultsetObj
										.getString("SEQUENCE"));
					}
					if (param.getPercentMatch()) {
						// for get percentage details
						objGalmetiaInfo.setSGMatch(resultsetObj
								.getDouble("SG_MATCH"));

						objGalmetiaInfo.setSCMatch(resultsetObj
								.getDouble("SC_MATCH"));

						objGalmetiaInfo.setGGMatch(resultsetObj
								.getDouble("GG_MATCH"));
						
						objGalmetiaInfo.setCGMatch(resultsetObj
								.getDouble("CG_MATCH"));
						
												
					}
					if(param.getProximityScore()){
						objGalmetiaInfo.setP_Score(resultsetObj.getDouble("P_SCORE"));
					}
					
				
					
					//Structure Info
					if(param.getGalmetiaStructure()){
						// The high-throughput structure loader takes node and edge records
						// straight from the modules. -1 asks for the whole galmetia rather than a
						// fragment.
						objStructInfo = getGalmetiaStructureInfoForHighThroughputReport(iProfileGalmetiaID, -1);
						objGalmetiaInfo.setStructureInfo(objStructInfo);
					}
					
					hmPlaceHolder = new HashMap();
					hmPlaceHolder.put(strPlaceHolderName, ""+iProfileGalmetiaID);
					
					//Reaction info
					if(param.getReaction()) {
						// The related lookups receive the placeholder name and the ID directly.
						// The map built just above is not passed to them.
						objReactionInfo = reactionInfoModule.getSelectedReactionInfo(strPlaceHolderName,iProfileGalmetiaID);
						objGalmetiaInfo.setReactionInfo(objReactionInfo);
					}
					//Other DB Info.
					if(param.getOtherDB()) {
						objOtherDBInfo = otherDatabaseInfoModule.getSelectedOtherDatabaseInfo(strPlaceHolderName,iProfileGalmetiaID );
						objGalmetiaInfo.setOtherDBInfo(objOtherDBInfo);
					}

					//Pathway Info
					if(param.getPathway()) {  
						objPathwayInfo = pathwayInfoModule.getPathwayInfo(strPlaceHolderName,iProfileGalmetiaID);
						objGalmetiaInfo.setPathwayInfo(objPathwayInfo);
					}
					
					//Enzyme Info.
					if(param.getEnzyme()) {
						objEnzymeInfo = enzymeInfoModule.getSelectedEnzymeInfo(strPlaceHolderName, iProfileGalmetiaID);
						objGalmetiaInfo.setEnzymeInfo(objEnzymeInfo);
					}
					
					if(param.getTagName()) {
						objGalmetiaInfo.setTagName(resultsetObj.getString("TAG_NAME"));
					}
					
					if(param.getMassShifts()) {
						objGalmetiaInfo.setMassShift(resultsetObj.getDouble("MASS_SHIFT"));
					}
					
					if(param.getNumberOfModifiedResidues()) {
						objGalmetiaInfo.setNumberOfModifiedResidues(resultsetObj.getInt("NUMBER_OF_MODIFIED_RESIDUES"));
					}

					lstGalmetiaInfo.add(objGalmetiaInfo);
				
				}

				resultsetObj.close();

			}

		} catch (Exception exp) {

			exp.printStackTrace();
		}

		// An empty list is turned into null, so callers must check for null rather than for size.
		if ((lstGalmetiaInfo != null) && (lstGalmetiaInfo.size() > 0)) {

			return lstGalmetiaInfo;
		} else
			return null;
	}





	/**
	 * <code>getGalmetiaInfo</code> returns the Galmetia Info details for the Galmetia
	 * details available in the given Profile.
	 * 
	 * @param profileGalmetiaID -
	 *            The ProfileGalmetia ID identifying the galmetia info details of
	 *            which to be retrieved.
	 * @param selectedColumnNamesString -
	 *            Contain a comma separated string of the column names (from the
	 *            database) selected for the results display region.
	 */
	public GalmetiaInfo getGalmetiaInfo(int profileGalmetiaID, String selectedColumnNamesString, GenerateReportParam generateReportParam) {
		// The selected column list must include GALMETIA_ID, MASS and COMPMASS, which are read on
		// every row, plus the column of each enabled flag.
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GALMETIA_INFO_QRY");

		HashMap replace_Map = new HashMap();
		replace_Map.put("#COLUMN_NAMES#", selectedColumnNamesString);
		replace_Map.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID + "");
		query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
		ResultSet galmetiaInfoRS = PAppDataBase.getDatabase().executeQuery(query);
		ResultSet enzymeInfoRS_temp = null;
		GalmetiaInfo galmetia = new GalmetiaInfo();
		try {
			if (galmetiaInfoRS != null) {
				OtherDBInfo otherDBInfo = null;
				PathwayInfo pathwayInfo = null;
				ReactionInfo reactionInfo = null;
				EnzymeInfo enzymeInfo = null;
				// If several rows match, every field is overwritten, so the last row's values are
				// the ones returned. If no row matches, an empty GalmetiaInfo is returned rather
				// than null.
				while (galmetiaInfoRS.next()) {
					galmetia.setGalmetiaID(galmetiaInfoRS.getString("GALMETIA_ID"));

					// Each report flag decides whether that part is read or fetched. Fields whose
					// flag is off stay at the GalmetiaInfo defaults.
					if (generateReportParam.getGalmetiaComposition()) {
						galmetia.setComposition(galmetiaInfoRS.getString("COMPOSITION"));
					}
					// Mass and carbohydrate mass are copied on every row whatever the report flags
					// are.
					galmetia.setMass(galmetiaInfoRS.getDouble("MASS"));
					galmetia.setCompMass(galmetiaInfoRS.getDouble("COMPMASS"));

					if (generateReportParam.getGalmetiaSequence()) {
						galmetia.setGalmetiaSeq(galmetiaInfoRS.getString("SEQUENCE"));
					}

					if (generateReportParam.getClassItem()) {
						galmetia.setGalmetiaClass(galmetiaInfoRS.getString("CLASS"));
					}

					if (generateReportParam.getNames()) {
						galmetia.setName(galmetiaInfoRS.getString("NAME"));
					}

					// These four lookups are keyed on profileGalmetiaID, not on the current row, so
					// they repeat the same query once for every row.
					if (generateReportParam.getOtherDB()) {
						otherDBInfo = new OtherDBInfo();
						otherDBInfo.setName(otherDatabaseInfoModule.getOtherDBInfo(profileGalmetiaID));
						galmetia.setOtherDBInfo(otherDBInfo);
					}

					if (generateReportParam.getPathway()) {
						pathwayInfo = new PathwayInfo();
						pathwayInfo.setName(pathwayInfoModule.getPathwayInfo(profileGalmetiaID));
						galmetia.setPathwayInfo(pathwayInfo);
					}

					if (generateReportParam.getEnzyme()) {
						enzymeInfo = new EnzymeInfo();
						enzymeInfo.setName(enzymeInfoModule.getEnzymeInfo(profileGalmetiaID));
						galmetia.setEnzymeInfo(enzymeInfo);
					}

					if (generateReportParam.getReaction()) {
						reactionInfo = new ReactionInfo();
						reactionInfo.setName(reactionInfoModule.getReactionInfo(profileGalmetiaID));
						galmetia.setReactionInfo(reactionInfo);
					}
				}
				if (enzymeInfoRS_temp != null) {
					enzymeInfoRS_temp.close();
				}
				galmetiaInfoRS.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return galmetia;
	}

	/**
	 * <code>getHighestScoreMSMSResultsRow</code> This method will fetch the
	 * row with Highest score for the provided profileNo.
	 * 
	 * @param profileNo
	 *            - The ProfileNo identifying the profile the details of which
	 *            to be retrieved
	 */
	public ResultSet getHighestScoreMSMSResultsRow(int profileNo) {
		// The caller owns the returned result set and must close it. null means building or
		// running the query failed.
		ResultSet resultSet = null;
		try {

			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_SEARCH_RESULTS_QRY");
			HashMap replace_Map = new HashMap();
			// The profile number is put into the map as an Integer, not as a string.
			replace_Map.put("#PROFILENO#", profileNo);
			query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);

		} catch (Exception e) {
			e.printStackTrace();
			resultSet = null;
		}
		return resultSet;
	}

	/**
	 * <code>getLCMSSearchResultsVectorforMSMSExport</code> returns the vector
	 * containing all the details about Galmetia found under provided profile.
	 * 
	 * @param profileNo
	 *            - The ProfileNo identifying the profile the details of which
	 *            to be retrieved
	 * @param selectedNodeCID
	 * @param selectedNodeParentName
	 * @param orderOption
	 * @param thenByOption
	 * @param sortByOption
	 */
	public Vector getLCMSSearchResultsVectorforMSMSExport(int profileNo, String selectedNodeParentName, String selectedNodeCID, String sortByOption, String thenByOption, String orderOption) {
		// Each row starts with parent name, CID, retention time, m/z, delta mass, ID, sequence, P
		// score, intensity and area. It goes on with the eleven values of addOtherParameters,
		// optional peptide cells and the parameters object, then tag, mass shift, residue count,
		// ID and scan number.
		Vector dataVector = new Vector();
		Vector tempVector;
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLYCANINFO_EXPORT_QRY");
		HashMap replace_Map = new HashMap();
		replace_Map.put("#PROFILENO#", profileNo + "");
		// true marks an MSMS node, so proximity sorts by P_SCORE and observed retention time sorts
		// by PARENT_ION_MBYZ.
		replace_Map = getSortedQuery(replace_Map, sortByOption, thenByOption, orderOption, true);
		query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		int profileGalmetiaId;
		String Cid = null;
		try {
			while (resultSet.next()) {
				tempVector = new Vector();
				profileGalmetiaId = resultSet.getInt("PROFILE_GALMETIA_ID");
				tempVector.addElement(selectedNodeParentName);
				// The CID is the text between the first "D" and the first "@". For example
				// "CID12@x" gives "12". Without a "D" the text starts at index 0, and without an
				// "@" substring throws.
				int startIndex = selectedNodeCID.indexOf("D", 0) + 1;
				int endIndex = selectedNodeCID.indexOf("@", 0);
				Cid = selectedNodeCID.substring(startIndex, endIndex);
				tempVector.addElement(Cid);

				// These lookups depend only on profileNo, yet they run again for every result row.
				DefaultParameter profileNoObj = msProfileInfoModule.getDefaultParameters(profileNo);
				DecimalFormat df = Utility.getDecimalFormatInstance("#0.0###");
				// The default retention time must be a parseable number string, or
				// Double.parseDouble throws NumberFormatException, which is not caught here.
				double ret = Utility.getFourDigitDecimalFormattedValue(Double.parseDouble(profileNoObj.getRetentionTime()));
				tempVector.addElement(ret);
				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(resultSet.getDouble("PARENT_ION_MBYZ")));
				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(resultSet.getDouble("DELTAMASS")));
				tempVector.addElement(resultSet.getString("GALMETIA_ID"));
				tempVector.addElement(resultSet.getString("SEQUENCE"));
				tempVector.addElement(new Double(resultSet.getDouble("P_SCORE")));
				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(resultSet.getDouble("INTENSITY")));
				tempVector.addElement(df.format(resultSet.getDouble("AREA")));

				// Appends eleven cells: name, composition, formula, mass, class, four related
				// names and two match summaries.
				addOtherParameters(tempVector, resultSet, query, profileGalmetiaId);
				int lastResParamsInt = lastSearchParamsModule.getParamType(profileNo);
				StandardSearchParameters standardSearchParameter = searchParamsModule.getSearchParameters(profileNo, lastResParamsInt);
				GalmetiaInfo galmetiaInfo = getAllGalmetiaInfo(profileGalmetiaId);
				if (standardSearchParameter != null) {
					// The three peptide cells appear only for glyco-peptide searches that have a
					// peptide sequence or a terminal status. Otherwise nothing is added, so later
					// cells shift left by three, whereas the peak-list variant pads with empty
					// strings.
					if (standardSearchParameter.getIsGlycoPepSearch() && (!standardSearchParameter.getPeptideParameter().getPeptideSeq().equals("") || standardSearchParameter.getUseTerminalStatus())) {
						String peptideSeq = standardSearchParameter.getPeptideParameter().getPeptideSeq();
						tempVector.addElement(peptideSeq);

						String peptideMass = "";
						// A reducing-end terminal mass of 0 falls back to the peptide parameter's
						// own mass.
						if (standardSearchParameter.getReducingEndTerminalMass_UI() == 0) {
							peptideMass = standardSearchParameter.getPeptideParameter().getPeptideMass() + "";
						} else {
							peptideMass = standardSearchParameter.getReducingEndTerminalMass_UI() + "";
						}
						tempVector.addElement(peptideMass);

						double ssm = galmetiaInfo.getPepMatch();
						tempVector.addElement(ssm);
					}
					// The whole parameters object is stored as one cell, and it is left out when
					// no parameters were found.
					tempVector.addElement(standardSearchParameter);
				}

				tempVector.addElement(resultSet.getString("TAG_NAME"));
				tempVector.addElement(resultSet.getDouble("MASS_SHIFT"));
				tempVector.addElement(resultSet.getInt("NUMBER_OF_MODIFIED_RESIDUES"));
				tempVector.addElement(profileGalmetiaId);
				tempVector.addElement(msProfileInfoModule.getScanNo(profileNo));
				dataVector.addElement(tempVector);

			}
			resultSet.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return dataVector;
	}

	/**
	 * <code>getLCMSSearchResultsVectorforPealListNode</code> returns the vector
	 * contains all the details about Galmetia found under provided lcmsSearchNode
	 * 
	 * @param lcmsSearchNodeNo
	 * @param selectedNodePeakListName
	 * @param orderOption
	 * @param thenByOption
	 * @param sortByOption
	 * @param isPeptideDetailsAvailable
	 */
	public Vector getLCMSSearchResultsVectorforPealListNode(int lcmsSearchNodeNo, String selectedNodePeakListName, String sortByOption, String thenByOption, String orderOption, boolean isPeptideDetailsAvailable) {

		// Builds one row per stored result of a peak-list node. The layout is like the MSMS
		// export, but the CID, average retention time and m/z come from the result columns.
		Vector dataVector = new Vector();
		Vector tempVector;
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PEAKLIST_RESULT_EXPORT_QRY");
		HashMap replace_Map = new HashMap();
		replace_Map.put("#PROFILENO#", lcmsSearchNodeNo + "");
		// false marks a peak-list node, so proximity sorts by SCORE and observed retention time
		// sorts by RETENTION_TIME.
		replace_Map = getSortedQuery(replace_Map, sortByOption, thenByOption, orderOption, false);
		query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		int profileGalmetiaId;
		String Cid;
		int counter = 0;
		try {

			while (resultSet.next()) {
				tempVector = new Vector();
				List tempList = new ArrayList();
				profileGalmetiaId = resultSet.getInt("PROFILE_GALMETIA_ID");

				tempVector.addElement(selectedNodePeakListName);

				// Here the CID comes straight from the result row, not from parsing a node label.
				Cid = resultSet.getString("CID");
				tempVector.addElement(Cid);

				tempVector.addElement(resultSet.getString("AVERAGE_RETENTION_TIME"));

				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(resultSet.getDouble("MBYZ")));
				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(resultSet.getDouble("DELTAMASS")));
				tempVector.addElement(resultSet.getString("GALMETIA_ID"));
				tempVector.addElement(resultSet.getString("SEQUENCE"));
				tempVector.addElement(new Double(resultSet.getDouble("SCORE")));
				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(resultSet.getDouble("INTENSITY")));
				DecimalFormat df = Utility.getDecimalFormatInstance("#0.0###");
				String area = df.format(resultSet.getDouble("AREA"));
				tempVector.addElement(area + "");
				addOtherParameters(tempVector, resultSet, query, profileGalmetiaId);
				// query is overwritten after addOtherParameters has used it, and the
				// profile-number list built from it stays local to this row.
				query = "SELECT PROFILENO FROM LCMSPEAKLISTSEARCHRESULTS WHERE PEAKLIST_PROFILENO = " + lcmsSearchNodeNo;
				ResultSet resultSet2 = PAppDataBase.getDatabase().executeQuery(query);

				while (resultSet2.next()) {
					tempList.add(resultSet2.getInt("PROFILENO"));
				}
				resultSet2.close();
				// each result row carries the number of the search profile it belongs to
				int profileNumber = resultSet.getInt("PROFILENO");
				counter++;
				// The search parameters are loaded for the profile of this row, so rows of one
				// node can use different parameter sets.
				int lastResParamsInt = lastSearchParamsModule.getParamType(profileNumber);
				StandardSearchParameters standardSearchParameter = searchParamsModule.getSearchParameters(profileNumber, lastResParamsInt);
				if (standardSearchParameter != null) {
					// With peptide details requested, the three peptide cells are always present,
					// filled with "" when the search was not a peptide search, so every row keeps
					// the same length.
					if (isPeptideDetailsAvailable) {
						GalmetiaInfo galmetiaInfo = getAllGalmetiaInfo(profileGalmetiaId);
						if (standardSearchParameter.getIsGlycoPepSearch() && (!standardSearchParameter.getPeptideParameter().getPeptideSeq().equals("") || standardSearchParameter.getUseTerminalStatus())) {
							String peptideSeq = standardSearchParameter.getPeptideParameter().getPeptideSeq();
							tempVector.addElement(peptideSeq);

							String peptideMass = "";
							if (standardSearchParameter.getReducingEndTerminalMass_UI() == 0) {
								peptideMass = standardSearchParameter.getPeptideParameter().getPeptideMass() + "";
							} else {
								peptideMass = standardSearchParameter.getReducingEndTerminalMass_UI() + "";
							}
							tempVector.addElement(peptideMass);

							double ssm = galmetiaInfo.getPepMatch();
							tempVector.addElement(ssm);
						} else {
							tempVector.addElement("");
							tempVector.addElement("");
							tempVector.addElement("");
						}

					}
					tempVector.addElement(standardSearchParameter);
				}

				tempVector.addElement(resultSet.getString("TAG_NAME"));
				tempVector.addElement(resultSet.getDouble("MASS_SHIFT"));
				tempVector.addElement(resultSet.getInt("NUMBER_OF_MODIFIED_RESIDUES"));
				tempVector.addElement(profileGalmetiaId);
				// The scan number is looked up for each row's own profile.
				tempVector.addElement(msProfileInfoModule.getScanNo(resultSet.getInt("PROFILENO")));

				dataVector.addElement(tempVector);

			}
			resultSet.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return dataVector;

	}

	/**
	 * <code>getTopRankedGlycansProfileNoMap</code> returns the list of listof
	 * glycans for provided profile no. several glycans ids are retrieved from
	 * Top most rank in linear progression.
	 * 
	 * @param profileNo
	 * @param countUptoRank
	 */
	public Map getTopRankedGlycansProfileNoMap(int profileNo, int countUptoRank) {
		// Collects galmetia numbers in the order the query returns the profile galmetia IDs.
		List galmetiaNoList = new ArrayList();
		String query = null;
		ResultSet resultSet = null;
		ResultSet galmetiaNoResultSet = null;
		HashMap replace_Map = null;
		// A TreeMap holding a single key: the profile number mapped to the list.
		Map profileMap = new TreeMap();
		try {

			// Extract all the search results of the profile.
			query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_GLYCANID_QRY");
			replace_Map = new HashMap();
			replace_Map.put("#PROFILENO#", new StringBuilder().append(profileNo).toString());
			query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			// Collect the galmetia numbers of the top ranked search results

			while (resultSet.next()) {
				int profileGalmetiaID = resultSet.getInt(1);
				// Each profile galmetia ID is turned into its galmetia number with one extra query per
				// row.
				int gNo = searchResultsModule.getGalmetia_No(profileGalmetiaID);
				galmetiaNoList.add(gNo); 
				// Collection stops as soon as countUptoRank galmetia numbers have been gathered, so
				// the rows are taken in the order the query returns them. With countUptoRank of 0
				// or less, the size check passes after the first add, so one entry is still added.
				if (galmetiaNoList.size() >= countUptoRank) {
					break;
				}
			}
			resultSet.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Add data to Map
		profileMap.put(profileNo, galmetiaNoList);
		// The map always has exactly one entry, even after an error, in which case the list holds
		// only what was gathered before it.
		return profileMap;
	}

	/**
	 * <code>getGalmetiaInfoForTMT</code> returns the galmetia details read for TMT
	 * results.
	 * 
	 * @param profileGalmetiaID
	 */
	public GalmetiaInfo getGalmetiaInfoForTMT(int profileGalmetiaID) {
		// The TMT query must return GALMETIA_ID, COMPOSITION, MASS, P_SCORE and GALMETIA_SCORE.
		// With several rows the last one wins.
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GALMETIA_INFO_FOR_TMT");
		HashMap replace_Map = new HashMap();
		replace_Map.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID + "");
		query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
		ResultSet galmetiaInfoRS = PAppDataBase.getDatabase().executeQuery(query);
		GalmetiaInfo galmetia = new GalmetiaInfo();
		try {
			// With no matching row, a GalmetiaInfo with default fields is returned.
			while (galmetiaInfoRS.next()) {
				galmetia.setGalmetiaID(galmetiaInfoRS.getString("GALMETIA_ID"));
				galmetia.setComposition(galmetiaInfoRS.getString("COMPOSITION"));
				galmetia.setMass(galmetiaInfoRS.getDouble("MASS"));
				galmetia.setP_Score(galmetiaInfoRS.getDouble("P_SCORE"));
				galmetia.setScore(galmetiaInfoRS.getInt("GALMETIA_SCORE"));
			}
			galmetiaInfoRS.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return galmetia;
	}

	/**
	 * <code>getGalmetiaStructureInfo</code> returns the structure info of the
	 * search result item, using a fragment ID of -1.
	 * 
	 * @param searchResultItemID
	 * @throws SQLException
	 */
	public StructureInfoDetail getGalmetiaStructureInfo(int searchResultItemID) throws SQLException {
		// The single-argument overload passes -1, which selects the stored structure of the whole
		// galmetia.
		return getGalmetiaStructureInfo(searchResultItemID, -1);
	}

	/**
	 * Static, so it reflects addGalmetia calls made through any instance.
	 */
	public static boolean getIsDeleteSearchParam() {
		return isDeleteSearchParam;
	}

	/**
	 * Static setter, the only way shown to return the flag to false.
	 */
	public static void setIsDeleteSearchParam(boolean isDeleteSearchParam) {
		GalmetiaInfoModule.isDeleteSearchParam = isDeleteSearchParam;
	}














	/**
	 * Turns the displayed sort labels into column names for #SORT_BY# and #THEN_BY#, and the order
	 * label into ASC or DESC for #ORDER1# and #ORDER2#. The label checks run in sequence and the
	 * first match wins.
	 */
	private HashMap getSortedQuery(HashMap rMap, String sortByOption,
			String thenByOption, String orderOption,boolean isMSMSNode) {
		// A sort label that matches nothing sets no #SORT_BY# entry at all, whereas an unmatched
		// then-by label falls back to CLASS.
		if (MenuBundle.getValue("AREA").equals(sortByOption))
			rMap.put("#SORT_BY#", "AREA");
		else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(sortByOption))
			rMap.put("#SORT_BY#", "PARENT_ION_MBYZ");
		else if (MenuBundle.getValue("DELTA_MASS").equals(sortByOption))
			rMap.put("#SORT_BY#", "DELTAMASS");
		else if (MenuBundle.getValue("GALMETIA_MASS").equals(sortByOption))
			rMap.put("#SORT_BY#", "MASS");
		else if (MenuBundle.getValue("INTENSITY").equals(sortByOption))
			rMap.put("#SORT_BY#", "INTENSITY");
		else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(sortByOption))
			rMap.put("#SORT_BY#", "PARENT_ION_MBYZ");
		else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(
				sortByOption))
			if(!isMSMSNode)
				rMap.put("#SORT_BY#", "RETENTION_TIME");
			else
				rMap.put("#SORT_BY#", "PARENT_ION_MBYZ");
		else if (MenuBundle.getValue("GALMETIA_ID").equals(sortByOption))
			rMap.put("#SORT_BY#", "GALMETIA_ID");
		else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(sortByOption))
		{
			if(isMSMSNode)
				rMap.put("#SORT_BY#", "P_SCORE");
			else 
				rMap.put("#SORT_BY#", "SCORE");
		}
		else if (MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX").equals(
				sortByOption))
			rMap.put("#SORT_BY#", "SEQUENCE");
		else if (MenuBundle.getValue("CLASS_FOR_COMBOBOX").equals(sortByOption))
			rMap.put("#SORT_BY#", "CLASS");
		else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(
				sortByOption))
			rMap.put("#SORT_BY#", "AVERAGE_RETENTION_TIME");
		else if (MenuBundle.getValue("CID_LBL").equals(sortByOption))
			rMap.put("#SORT_BY#", "CID");
		// AVERAGE_MZ_LBL and OBSERVED_MZ_LBL both map to PARENT_ION_MBYZ, for the then-by option
		// as for the sort option.
		if (MenuBundle.getValue("AREA").equals(thenByOption))
			rMap.put("#THEN_BY#", "AREA");
		else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(thenByOption))
			rMap.put("#THEN_BY#", "PARENT_ION_MBYZ");
		else if (MenuBundle.getValue("DELTA_MASS").equals(thenByOption))
			rMap.put("#THEN_BY#", "DELTAMASS");
		else if (MenuBundle.getValue("GALMETIA_MASS").equals(thenByOption))
			rMap.put("#THEN_BY#", "MASS");
		else if (MenuBundle.getValue("INTENSITY").equals(thenByOption))
			rMap.put("#THEN_BY#", "INTENSITY");
		else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(thenByOption))
			rMap.put("#THEN_BY#", "PARENT_ION_MBYZ");
		else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(
				thenByOption))
		{
			// For peak-list nodes, observed retention time maps to RETENTION_TIME in both slots.
			// For MSMS nodes it maps to PARENT_ION_MBYZ as the sort column but to INTENSITY as the
			// then-by column.
			if(!isMSMSNode)
				rMap.put("#THEN_BY#", "RETENTION_TIME");
			// MSMS search sorts by intensity for the then-by option
			else 
				rMap.put("#THEN_BY#", "INTENSITY");
		}
		else if (MenuBundle.getValue("GALMETIA_ID").equals(thenByOption))
			rMap.put("#THEN_BY#", "GALMETIA_ID");
		else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(thenByOption))
			if(isMSMSNode)
				rMap.put("#THEN_BY#", "P_SCORE");
			else 
				rMap.put("#THEN_BY#", "SCORE");
		else if (MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX").equals(
				thenByOption))
			rMap.put("#THEN_BY#", "SEQUENCE");
		else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(
				thenByOption))
			rMap.put("#THEN_BY#", "AVERAGE_RETENTION_TIME");
		else if (MenuBundle.getValue("CID_LBL").equals(thenByOption))
			rMap.put("#THEN_BY#", "CID");
		else
			rMap.put("#THEN_BY#", "CLASS");

		// Both orders come from the same orderOption, so the primary and secondary sorts always
		// share a direction. Any label other than the ascending one gives DESC.
		if (MenuBundle.getValue("ASCENDING_LBL").equals(orderOption))
			rMap.put("#ORDER1#", "ASC");
		else
			rMap.put("#ORDER1#", "DESC");

		if (MenuBundle.getValue("ASCENDING_LBL").equals(orderOption))
			rMap.put("#ORDER2#", "ASC");
		else
			rMap.put("#ORDER2#", "DESC");
		return rMap;
	}

	// Adds the galmetia's name, composition, formula, mass, class, related info
	// and match type summaries to the given row.
	private Vector addOtherParameters(Vector rowVector, ResultSet rs,
			String theQuery, int profileID) {
		// On any exception the appending stops partway, so the row can be shorter than eleven
		// cells while later code keeps appending after it.
		try {
			// A null name or class becomes "", but composition is added as returned, null
			// included.
			if (rs.getString("NAME") != null)
				rowVector.add(rs.getString("NAME"));
			else
				rowVector.add("");
			rowVector.add(rs.getString("COMPOSITION"));
			// Looked up through the node table, so this is an empty string when the galmetia has no
			// monomer group names.
			rowVector.add(getChemicalFormulaOfGalmetia(rs
					.getInt("PROFILE_GALMETIA_ID")));
			// The mass is rounded to four decimals through the utility before being boxed.
			rowVector.add(new Double(Utility.getFourDigitDecimalFormattedValue(
					rs.getDouble("MASS"))));
			if (rs.getString("CLASS") != null)
				rowVector.add(rs.getString("CLASS"));
			else
				rowVector.add("");
			// These related lookups are keyed by profileID, whereas the chemical formula uses the
			// row's PROFILE_GALMETIA_ID.
			rowVector.add(reactionInfoModule.getReactionInfo(profileID));
			rowVector.add(pathwayInfoModule.getPathwayInfo(profileID));
			rowVector.add(enzymeInfoModule.getEnzymeInfo(profileID));
			rowVector.add(otherDatabaseInfoModule.getOtherDBInfo(profileID));

			StringBuffer matchTypes = new StringBuffer();
			matchTypes.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
			matchTypes.append(": ");
			// The test is strictly greater than -1, so exactly -1 prints N/A. For example SG 30.0
			// and GG -1 give the SG label with 30.0, then the GG label with N/A.
			if (rs.getDouble("SG_MATCH") > -1)
				matchTypes.append(rs.getDouble("SG_MATCH"));
			else
				matchTypes.append("N/A");
			matchTypes.append(" ");
			matchTypes.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
			matchTypes.append(": ");
			if (rs.getDouble("GG_MATCH") > -1)
				matchTypes.append(rs.getDouble("GG_MATCH"));
			else
				matchTypes.append("N/A");
			rowVector.add(matchTypes.toString());

			matchTypes = new StringBuffer();
			matchTypes.append(MenuBundle.getValue("SINGLE_CROSSRING"));
			matchTypes.append(": ");
			if (rs.getDouble("SC_MATCH") > -1)
				matchTypes.append(rs.getDouble("SC_MATCH"));
			else
				matchTypes.append("N/A");
			matchTypes.append(" ");
			matchTypes.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
			matchTypes.append(": ");
			if (rs.getDouble("CG_MATCH") > -1)
				matchTypes.append(rs.getDouble("CG_MATCH"));
			else
				matchTypes.append("N/A");
			rowVector.add(matchTypes.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowVector;
	}

	public void delete(int theSearchProfileID) {
	}

	/**
	 * @param profileGlyanId
	 *            : primary key of galmetia_info table
	 * @return returns chemical formula of the PROFILE_GALMETIA_ID.
	 */
	public String getChemicalFormulaOfGalmetia(int profileGlyanId) {
		// Returns "" when the galmetia has no monomer group names. Otherwise the names and the
		// true flag go to the formula builder.
		String cf = "";
		Vector monomerGroupNameVector = nodeInfoModule
				.getMonomerGroupNamesOfGalmetia(profileGlyanId);
		if (monomerGroupNameVector != null && !monomerGroupNameVector.isEmpty())
			cf = ProteinDataBase.getChemicalFormulaOfGalmetia_ProteinDataBase(
					monomerGroupNameVector, true);
		return cf;
	}

	/**
	 * @param profileGalmetiaID
	 *            -id of the galmetia for which the func nodes are to be got
	 * @return the func nodes of the given galmetia
	 */
	public String getFuncNodes(int profileGalmetiaID) {
		// A fragment id of -1 selects the whole galmetia rather than a single fragment.
		return nodeInfoModule.getFuncNodes(profileGalmetiaID, -1);
	}

	/**
	 * @param profileGalmetiaID
	 *            -id of the galmetia for which structure info is to be got
	 * @return NodeInfo,EdgeInfo list representing the structure of that galmetia
	 * @throws SQLException
	 */
	public StructureInfoDetail getGalmetiaStructureInfo(int profileGalmetiaID,
			int fragmentID) throws SQLException {
		// Nodes whose MONOMER_TYPE is the literal text "null" are not added to the node list.
		// Their numbers go to the edge module with the fragment ID, and it returns the edge list
		// to store.
		StructureInfoDetail sInfo = new StructureInfoDetail();

		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID + "");
		rMap.put("#FRAG_ID#", fragmentID + "");
		List nodeNosToFetch = new ArrayList();
		List nodeList = new ArrayList();
		// Appends to the list the bean already holds, then sets it back.
		nodeList = sInfo.getNodeInfoList();
		String theQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO",
				"GET_SELECTED_QRY");
		theQuery = PAppDataBase.getQueryManager().getQuery(theQuery, rMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(theQuery);
		while (rs.next()) {
			GalmetiaNodeInfo gNI = new GalmetiaNodeInfo();
			// MONOMER_TYPE must not be SQL NULL, because equals is called on the value read from
			// the column.
			if (rs.getString("MONOMER_TYPE").equals("null"))
				nodeNosToFetch.add(rs.getInt("NODENO")+"");
			else {
				gNI.setGalmetiaNo(rs.getInt("PROFILE_GALMETIA_ID"));
				gNI.setNodeNo(rs.getInt("NODENO"));
				gNI.setNodeName(rs.getString("NODENAME"));
				gNI.setXCoordinate(rs.getString("X_COORD"));
				gNI.setYCoordinate(rs.getString("Y_COORD"));
				gNI.setMonomerType(rs.getString("MONOMER_TYPE"));
				gNI.setNoOfAttachedBranches(rs.getString("NO_ATTACHD_BRANCHES"));
				// DELTA_MASS is read as a float, so it carries float precision.
				gNI.setDeltaMass(rs.getFloat("DELTA_MASS"));
				gNI.setMassLoss_Type(rs.getInt("DELTA_MASS_LOSS_TYPE"));
				nodeList.add(gNI);
			}
		}
		rs.close();
		sInfo.setNodeInfoList(nodeList);
		List edgeList = new ArrayList();
		edgeList = sInfo.getEdgeInfoList();
		// The edge module receives the bean's current edge list and the skipped node numbers, and
		// its return value is the list stored in the bean.
		edgeList = edgeInfoModule.getSelectedEdgeInfo(edgeList, nodeNosToFetch,
				profileGalmetiaID, fragmentID);
		sInfo.setEdgeInfoList(edgeList);
		return sInfo;
	}

	/**
	 * Adds the nodes and edges of the given structure for the given galmetia.
	 * 
	 * @param structureInfo
	 *            -holds the list of nodes and edges of the structure
	 * @param newProfileID
	 *            -id of the new galmetia
	 * @throws SQLException
	 */

	public void addStructureInfo(StructureInfoDetail structureInfo,
			int newProfileID) throws SQLException {
		// A fragment id of -1 stores the structure for the whole galmetia.
		addStructureInfo(structureInfo, newProfileID, -1);
	}

	/**
	 * Adds the nodes and edges of the given structure for the given galmetia
	 * and fragment.
	 * 
	 * @param structureInfo
	 *            -holds the list of nodes and edges of the structure
	 * @param newProfileID
	 *            -id of the new galmetia
	 * @throws SQLException
	 */
	public void addStructureInfo(StructureInfoDetail structureInfo,
			int newProfileID, int fragmentID) throws SQLException {
		// Nodes are written before edges, both keyed by the new profile galmetia ID and the
		// fragment ID.
		List nodeList = structureInfo.getNodeInfoList();
		List edgeList = structureInfo.getEdgeInfoList();
		nodeInfoModule.addToNodeInfo(nodeList, newProfileID, fragmentID);
		edgeInfoModule.addEdgeInfo(edgeList, newProfileID, fragmentID);
	}


	/**
	 * This function deletes the result from every database table related to
	 * the given profile galmetia id.
	 * 
	 * @param profileGlyanId
	 *            : primary key of galmetia_info table for which the the result is
	 *            to be deleted
	 */

	public void deleteGalmetiaResults(int profileGlyanId) {
		// All of these deletes run in one try block. If one fails, every later table keeps its
		// rows for this galmetia, and the failure is only printed.
		try {
			edgeInfoModule.deleteFromEdgeInfo(profileGlyanId);
			enzymeInfoModule.deleteFromEnzymeInfo(profileGlyanId);
			// Deleting galmetia_info table record for given profileGalmetiaID
			deleteFromGalmetiaInfo(profileGlyanId);
			nodeInfoModule.deleteFromNodeInfo(profileGlyanId);
			otherDatabaseInfoModule.deleteFromOtherDBInfo(profileGlyanId);
			pathwayInfoModule.deleteFromPathwayInfo(profileGlyanId);
			reactionInfoModule.deleteFromReactionInfo(profileGlyanId);
			fragmentDetailInfoModule.deleteFromFragInfo(profileGlyanId);
			peptideFragmentInfoModule.deleteFromPepFragInfo(profileGlyanId);
			galmetiaOtherInfoModule.deleteFromGalmetia_OtherInfo(profileGlyanId);
			// deleting all related records from search_results table
			searchResultsModule.deleteGalmetiaSearchResults(profileGlyanId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * For given PROFILE_GALMETIA_ID this function deletes a row from galmetia_info
	 * table.
	 * 
	 * @param theProfileGalmetiaID
	 *            : PROFILE_GALMETIA_ID for which table record to delete
	 */
	public void deleteFromGalmetiaInfo(int theProfileGalmetiaID) {
		// The ID is written into DELETE_PROPS_QRY as text, and the statement runs as a plain
		// update.
		String theQuery = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_PROPS_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
		theQuery = PAppDataBase.getQueryManager().getQuery(theQuery, rMap);
		PAppDataBase.getDatabase().executeUpdate(theQuery);
	}
	
	
		/**
		 * Unlike getGalmetiaStructureInfo, this loads node and edge records directly through the
		 * node and edge modules, with no filtering of "null" monomer rows. The local rMap is built
		 * but never used here.
		 */
		public StructureInfoDetail getGalmetiaStructureInfoForHighThroughputReport(int profileGalmetiaID,
				int fragmentID) throws SQLException {
			StructureInfoDetail sInfo = new StructureInfoDetail();

			HashMap rMap = new HashMap();
			rMap.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID + "");
			rMap.put("#FRAG_ID#", fragmentID + "");
			List nodeList = new ArrayList();

			// No "null"-monomer filtering is applied, so every stored node record for the ID and
			// fragment is included.
			nodeList = nodeInfoModule.getSelectedNodeRecords(profileGalmetiaID, fragmentID);

			sInfo.setNodeInfoList(nodeList);
			List edgeList = edgeInfoModule.getSelectedEdgeInfoRecords(profileGalmetiaID, fragmentID);
			sInfo.setEdgeInfoList(edgeList);

			return sInfo;
		}









    /**
     * Builds a fixed-position row for one galmetia. Slots 0-7 come from getGalmetiaProperty plus the
     * chemical formula, then one slot each for the reaction, pathway, enzyme and other-database
     * queries, then eight more master columns, and finally the functional nodes. Callers index by
     * position, so order matters.
     */
    public Vector getGalmetiaProperties(int searchResultItemID)  {
        // The master vector must hold at least sixteen entries, which getGalmetiaProperty gives
        // for exactly one matching row.
        Vector masterVectorL = this.getGalmetiaProperty(searchResultItemID);
        String []quriesPoolL = new String[4];
        String reactionQueryL = PAppDataBase.getQueryManager().getQuery("REACTIONINFO","GET_SELECTED_QRY");
        HashMap rMapL = new HashMap();
        // The same placeholder map is applied to all four queries; each must use
        // #PROFILE_GALMETIA_ID#.
        rMapL.put("#PROFILE_GALMETIA_ID#",new StringBuilder(String.valueOf(searchResultItemID)).toString());
        reactionQueryL = PAppDataBase.getQueryManager().getQuery(reactionQueryL, rMapL);
        quriesPoolL[0] = reactionQueryL;
        String pathwayQueryL = PAppDataBase.getQueryManager().getQuery("PATHWAYINFO","GET_SELECTED_QRY");
        pathwayQueryL = PAppDataBase.getQueryManager().getQuery(pathwayQueryL, rMapL);
        quriesPoolL[1] = pathwayQueryL;
        String enzymeQueryL = PAppDataBase.getQueryManager().getQuery("ENZYMEINFO","GET_SELECTED_QRY");
        enzymeQueryL = PAppDataBase.getQueryManager().getQuery(enzymeQueryL, rMapL);
        quriesPoolL[2] = enzymeQueryL;
        String otherDBQueryL = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO","GET_SELECTED_QRY");
        otherDBQueryL = PAppDataBase.getQueryManager().getQuery(otherDBQueryL, rMapL);
        quriesPoolL[3] = otherDBQueryL;
        ResultSet resultSetL = null;
        Vector vectorL = new Vector();
        // Reorders master columns 6, 5 and 3 first; indexes up to 15 are read, so
        // getGalmetiaProperty must return at least 16 entries.
        vectorL.add(masterVectorL.get(6));
        vectorL.add(masterVectorL.get(5));
        vectorL.add(masterVectorL.get(3));
        String chemicalFormulaL = getChemicalFormulaOfGalmetia(searchResultItemID);
        vectorL.add(chemicalFormulaL);
        vectorL.add(""+masterVectorL.get(0));
        vectorL.add(""+masterVectorL.get(13));
        vectorL.add(""+masterVectorL.get(1));
        vectorL.add(masterVectorL.get(4));
        // Each of the four queries appends column 2 of every row, or a single "" when there are
        // none. A galmetia with two pathways therefore adds two cells there and moves every later
        // slot back by one.
        for (int i = 0; i < quriesPoolL.length; i++) {
            resultSetL = PAppDataBase.getDatabase().executeQuery(quriesPoolL[i]);
            try {
                boolean flagL = false;
                while (true) {
                    if (resultSetL.next()) {
                        vectorL.add(resultSetL.getString(2));
                        flagL = true;
                    } else {
                        if (!flagL) {
                            vectorL.add("");
                        }
                        resultSetL.close();
                        break;
                    }
                }
            } catch (SQLException sqlException) {
                sqlException.printStackTrace();
            }
        }
        // Then come the two match summaries, the four column strings at indexes 9 to 12, the
        // derivative flag and the substituents. The column 31 string at index 13 was placed
        // earlier, in slot five.
        vectorL.add(masterVectorL.get(7));
        vectorL.add(masterVectorL.get(8));
        vectorL.add(masterVectorL.get(9));
        vectorL.add(masterVectorL.get(10));
        vectorL.add(masterVectorL.get(11));
        vectorL.add(masterVectorL.get(12));
        vectorL.add(masterVectorL.get(14));
        vectorL.add(masterVectorL.get(15));
        // The functional nodes are always the last cell.
        String funcNodesL = getFuncNodes(searchResultItemID);
        vectorL.add(funcNodesL);
        return vectorL;
    }

    /**
     * Same as getExportGalmetiaDetails without the P-score join.
     */
    public ExportGalmetiaDetails getGalmetiaInfo(int searchResultItemID)  {
        return this.getExportGalmetiaDetails(searchResultItemID, false);
    }

    /**
     * Fills the ExportCEFGalmetiaData values of the given map in place; keys are profile galmetia IDs
     * and nothing is returned. Rows whose PROFILE_GALMETIA_ID is not a key are ignored. The first
     * SQLException stops all remaining batches.
     */
    public void getCEFExportGalmetiaInfo(Map profileGalmetiaIDExportCEFGalmetiaDataObjectMap, String getGalmetiaInfoQuery, String getOtherDBInfoQuery)  {
        // The keys must be Integers, since each row's PROFILE_GALMETIA_ID is autoboxed to Integer
        // for the map lookup.
        List profileGalmetiaIDListL = new ArrayList(profileGalmetiaIDExportCEFGalmetiaDataObjectMap.keySet());
        int maxInQueryValueL = 500;
        // Example: 1,200 IDs give a counter of 2 and batches 0–499, 500–999 and 1000–1199. Exactly
        // 1,000 IDs gives a third, empty batch that the size check skips.
        int loopCounterL = profileGalmetiaIDListL.size() / maxInQueryValueL;
        List listL = null;
        String profileGalmetiaIDStringL = "";
        String queryL = "";
        String otherDBStringL = "";
        String profileGalmetiaIDAttributeL = "#PROFILE_GALMETIA_ID#";
        String[] dbInfoTempArrayL = null;
        HashMap mapL = null;
        ResultSet resultSetL = null;
        ExportCEFGalmetiaData exportCEFGalmetiaDataL = null;
        StringTokenizer stringTokenizerL = null;
        Map otherDBInfoMapL = null;
        try {
            for (int i = 0; i <= loopCounterL; i++) { //query is executed in groups of 500
                if ((i + 1) * maxInQueryValueL > profileGalmetiaIDListL.size()) {
                    listL = profileGalmetiaIDListL.subList(i * maxInQueryValueL, profileGalmetiaIDListL.size());
                } else {
                    listL = profileGalmetiaIDListL.subList(i * maxInQueryValueL, ((i + 1) * maxInQueryValueL));
                }
                if (listL.size() > 0) {
                    profileGalmetiaIDStringL = listL.toString();
                    // Strips the brackets from List.toString, so [12, 15, 40] becomes "12, 15, 40"
                    // for the #PROFILE_GALMETIA_ID# placeholder, which suits an IN list.
                    profileGalmetiaIDStringL = profileGalmetiaIDStringL.substring(1, profileGalmetiaIDStringL.length() - 1);
                    queryL = getGalmetiaInfoQuery;
                    mapL = new HashMap();
                    mapL.put(profileGalmetiaIDAttributeL, profileGalmetiaIDStringL);
                    queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
                    resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
                    if (resultSetL != null) {
                        while (resultSetL.next()) {
                            // Each matching row overwrites ID, name and composition. With two rows
                            // for one ID the later row wins.
                            exportCEFGalmetiaDataL = (ExportCEFGalmetiaData)profileGalmetiaIDExportCEFGalmetiaDataObjectMap.get(resultSetL.getInt("PROFILE_GALMETIA_ID"));
                            if (exportCEFGalmetiaDataL != null) {
                                // A blank USER_GLY_ID falls back to GALMETIA_ID. A null USER_GLY_ID
                                // would throw here rather than fall back.
                                if (resultSetL.getString("USER_GLY_ID").trim().length() == 0) {
                                    exportCEFGalmetiaDataL.setGalmetiaID(resultSetL.getString("GALMETIA_ID"));
                                } else {
                                    exportCEFGalmetiaDataL.setGalmetiaID(resultSetL.getString("USER_GLY_ID"));
                                }
                                exportCEFGalmetiaDataL.setName(resultSetL.getString("NAME"));
                                exportCEFGalmetiaDataL.setGalmetiaComposition(resultSetL.getString("COMPOSITION"));
                            }
                        }
                        resultSetL.close();
                    }
                    // The other-database template uses the same #PROFILE_GALMETIA_ID# map as the
                    // galmetia query.
                    queryL = PAppDataBase.getQueryManager().getQuery(getOtherDBInfoQuery, mapL);
                    resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
                    if (resultSetL != null) {
                        while (resultSetL.next()) {
                            exportCEFGalmetiaDataL = (ExportCEFGalmetiaData)profileGalmetiaIDExportCEFGalmetiaDataObjectMap.get(resultSetL.getInt("PROFILE_GALMETIA_ID"));
                            otherDBStringL = resultSetL.getString("NAME");
                            // A null or blank other-database name leaves the bean's map untouched.
                            // A later row with a name replaces an earlier map.
                            if ((exportCEFGalmetiaDataL != null) && (otherDBStringL != null) && (otherDBStringL.trim().length() > 0)) {
                                otherDBInfoMapL = Utility.getOtherDBInfoFromString(otherDBStringL);
                                exportCEFGalmetiaDataL.setOtherDBInfoMap(otherDBInfoMapL);
                            }
                        }
                        resultSetL.close();
                    }
                }
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
    }

    /**
     * Replaces the stored search results of a profile with the given glycans. Returns a map of
     * galmetia ID to the new profile galmetia ID, as a String. An empty or null list returns an empty
     * map before anything is deleted.
     */
    public Map addGalmetiaInfo_ForKnownG_Pep(int profileNo, List galmetiaInfoList)  {
        HashMap profileGalmetiaIdL = new HashMap();
        if ((galmetiaInfoList == null) || (galmetiaInfoList.isEmpty())) {
            return profileGalmetiaIdL;
        }
        int searchResultItemIdL = 0;
        ResultSet galmetiaNoResultSetL = null;
        ResultSet userGalmetiaIDResultSetL = null;
        ResultSet resultSetL = null;
        try {
            // Every stored search result of the profile is deleted before any insert. A failure
            // later on leaves the profile with only the glycans written before it.
            searchResultsModule.deleteSrchResults(profileNo, false);
            // New IDs continue from the current maximum, one per galmetia, so the first galmetia gets
            // max + 1. Two concurrent calls could read the same maximum.
            searchResultItemIdL = getMaxProfileGalmetiaID();
            String queryL = PAppDataBase.getQueryManager().getQuery(this.sectionName,"ADD_PROPS_QRY");
            PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
            String searchResultsQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS","ADD_PROPS_QRY");
            PreparedStatement searchResultsPreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(searchResultsQueryL);
            String searchProfileQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE","UPDATE_R_CONDITION_NO_QRY");
            PreparedStatement searchProfilePreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(searchProfileQueryL);
            for (int i = 0; i < galmetiaInfoList.size(); i++) {
                GalmetiaInfo galmetiaInfoL = (GalmetiaInfo)galmetiaInfoList.get(i);
                searchResultsPreparedStatement.setInt(1,profileNo);
                int galmetiaNoL = galmetiaInfoL.getGalmetiaNo();
                searchResultsPreparedStatement.setInt(2,galmetiaNoL);
                searchResultItemIdL++;
                // A repeated galmetia ID overwrites the earlier entry in the map, so only the last
                // assigned profile galmetia ID is kept.
                profileGalmetiaIdL.put(galmetiaInfoL.getGalmetiaID(),new StringBuilder(String.valueOf(searchResultItemIdL)).toString());
                searchResultsPreparedStatement.setInt(3,searchResultItemIdL);
                String galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS","GET_PROFILE_GALMETIA_ID_QRY");
                HashMap mapL = new HashMap();
                mapL.put("#GALMETIA_NO#",new StringBuilder(String.valueOf(galmetiaNoL)).toString());
                galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(galmetiaNoQueryL, mapL);
                galmetiaNoResultSetL = PAppDataBase.getDatabase().executeQuery(galmetiaNoQueryL);
                int userProfileGalmetiaIdL = 0;
                // Parameter 4 defaults to 0. It keeps 2 only when the galmetia's existing record has
                // rename scope 2. In that case the user galmetia ID is also copied from that profile
                // galmetia.
                searchResultsPreparedStatement.setInt(4,0);
                if (galmetiaNoResultSetL.next()) {
                    int aRenameGlyIDScope = galmetiaNoResultSetL.getInt(2);
                    if (aRenameGlyIDScope == 2) {
                        userProfileGalmetiaIdL = galmetiaNoResultSetL.getInt(1);
                        searchResultsPreparedStatement.setInt(4,aRenameGlyIDScope);
                    } else {
                        searchResultsPreparedStatement.setInt(4,0);
                    }
                }
                // Parameter type 0, P score 0 and mass columns -1 are stored for every galmetia in
                // this path.
                searchResultsPreparedStatement.setInt(5,0);
                searchResultsPreparedStatement.setDouble(6,0.0D);
                searchResultsPreparedStatement.setDouble(7,-1.0D);
                searchResultsPreparedStatement.setDouble(8,-1.0D);
                searchResultsPreparedStatement.setDouble(9,-1.0D);
                searchResultsPreparedStatement.setDouble(10,-1.0D);
                searchResultsPreparedStatement.setDouble(11,-1.0D);
                PAppDataBase.getDatabase().executeUpdate(searchResultsPreparedStatement);
                // This runs once per galmetia with the same profile, so the profile ends up with the
                // last galmetia's R condition number.
                searchProfilePreparedStatement.setInt(1,galmetiaInfoL.getR_Condition_No());
                searchProfilePreparedStatement.setInt(2,profileNo);
                PAppDataBase.getDatabase().executeUpdate(searchProfilePreparedStatement);
                preparedStatementL.setInt(1,searchResultItemIdL);
                preparedStatementL.setInt(2,galmetiaInfoL.getScore());
                preparedStatementL.setDouble(3,galmetiaInfoL.getMass());
                preparedStatementL.setString(4,galmetiaInfoL.getComposition());
                preparedStatementL.setString(5,galmetiaInfoL.getMSComposition());
                preparedStatementL.setString(6,galmetiaInfoL.getGalmetiaClass());
                preparedStatementL.setString(7,galmetiaInfoL.getGalmetiaSeq());
                preparedStatementL.setDouble(8,galmetiaInfoL.getParentIonMbyZ());
                preparedStatementL.setDouble(9,galmetiaInfoL.getParentIonMass());
                preparedStatementL.setInt(10,galmetiaInfoL.getXScore());
                preparedStatementL.setInt(11,galmetiaInfoL.getYScore());
                preparedStatementL.setString(12,galmetiaInfoL.getGalmetiaID());
                preparedStatementL.setString(13,galmetiaInfoL.getName());
                preparedStatementL.setInt(14,galmetiaInfoL.getSG_Count());
                preparedStatementL.setInt(15,galmetiaInfoL.getSC_Count());
                preparedStatementL.setInt(16,galmetiaInfoL.getGG_Count());
                preparedStatementL.setInt(17,galmetiaInfoL.getCG_Count());
                preparedStatementL.setInt(18,galmetiaInfoL.getLinear_Count());
                preparedStatementL.setInt(19,-1);
                preparedStatementL.setString(20,"");
                // If the scoped lookup finds no row, parameter 21 keeps the value bound for the
                // previous galmetia. For the first galmetia it stays unset.
                if (userProfileGalmetiaIdL == 0) {
                    preparedStatementL.setString(21, "");
                } else {
                    // The section is named literally as GLYCANINFO here instead of through
                    // sectionName.
                    String userGalmetiaIDQueryL = PAppDataBase.getQueryManager().getQuery("GLYCANINFO","GET_USER_GLY_ID_QRY");
                    HashMap profileGalmetiaIDMapL = new HashMap();
                    profileGalmetiaIDMapL.put("#SELECTEDROW#",new StringBuilder(String.valueOf(userProfileGalmetiaIdL)).toString());
                    userGalmetiaIDQueryL = PAppDataBase.getQueryManager().getQuery(userGalmetiaIDQueryL, profileGalmetiaIDMapL);
                    // This result set and the one for the galmetia number are replaced on every
                    // iteration. Only the last of each is closed in the finally block.
                    userGalmetiaIDResultSetL = PAppDataBase.getDatabase().executeQuery(userGalmetiaIDQueryL);
                    if (userGalmetiaIDResultSetL.next()) {
                        preparedStatementL.setString(21, userGalmetiaIDResultSetL.getString(1));
                    }
                }
                preparedStatementL.setDouble(22,galmetiaInfoL.getSGMatch());
                preparedStatementL.setDouble(23,galmetiaInfoL.getSCMatch());
                preparedStatementL.setDouble(24,galmetiaInfoL.getGGMatch());
                preparedStatementL.setDouble(25,galmetiaInfoL.getCGMatch());
                preparedStatementL.setDouble(26,galmetiaInfoL.getGPM());
                preparedStatementL.setDouble(27,galmetiaInfoL.getAGI());
                preparedStatementL.setDouble(28,galmetiaInfoL.getCPM());
                preparedStatementL.setDouble(29,galmetiaInfoL.getACI());
                preparedStatementL.setInt(30,galmetiaInfoL.getCGLinear_Count());
                preparedStatementL.setDouble(31,galmetiaInfoL.getCompMass());
                preparedStatementL.setDouble(32,0.0D);
                preparedStatementL.setInt(33,galmetiaInfoL.getIncludeDerivativeValue());
                preparedStatementL.setString(34,galmetiaInfoL.getNGOC_Composition());
                preparedStatementL.setString(35,galmetiaInfoL.getGalmetiaID_New());
                preparedStatementL.setString(36,galmetiaInfoL.getTagName());
                preparedStatementL.setDouble(37,galmetiaInfoL.getMassShift());
                preparedStatementL.setInt(38,galmetiaInfoL.getNumberOfModifiedResidues());
                PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
                // Child records are keyed by the new profile galmetia ID, so they must be added
                // after it is assigned. They follow the main insert.
                reactionInfoModule.addReactionInfo(galmetiaInfoL.getReactionInfo(), searchResultItemIdL);
                pathwayInfoModule.addPathwayInfo(galmetiaInfoL.getPathwayInfo(), searchResultItemIdL);
                enzymeInfoModule.addEnzymeInfo(galmetiaInfoL.getEnzymeInfo(), searchResultItemIdL);
                otherDatabaseInfoModule.addOtherDBInfo(galmetiaInfoL.getOtherDBInfo(), searchResultItemIdL);
                addStructureInfo(galmetiaInfoL.getStructureInfo(), searchResultItemIdL);
                galmetiaOtherInfoModule.addGalmetia_OtherInfo(galmetiaInfoL.getGalmetia_OtherInfo(), searchResultItemIdL);
            }
            if (preparedStatementL != null) {
                preparedStatementL.close();
            }
            if (searchProfilePreparedStatement != null) {
                searchProfilePreparedStatement.close();
            }
            if (searchResultsPreparedStatement != null) {
                searchResultsPreparedStatement.close();
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            try {
                if (galmetiaNoResultSetL != null) {
                    galmetiaNoResultSetL.close();
                }
                if (userGalmetiaIDResultSetL != null) {
                    userGalmetiaIDResultSetL.close();
                }
                if (resultSetL != null) {
                    resultSetL.close();
                }
            } catch (SQLException sqlException) {
                sqlException.printStackTrace();
            }
        }
        // An SQLException still returns the map, holding only the glycans whose IDs were assigned
        // before it.
        return profileGalmetiaIdL;
    }



	/**
	 * Gives the <code>ParsedGalmetiaInfo</code> for the current selected
	 * galmetia ID row.
	 */

	public ParsedGalmetiaInfo getParsedGalmetiaInfo_Complete(int profile_galmetiaID) throws SQLException
	{
		// Loads the whole galmetia's nodes and edges, with fragment ID -1, plus its composition,
		// name, class, ID and mass.
		ParsedGalmetiaInfo parsedGalmetiaInfoL = new ParsedGalmetiaInfo();

		//For getting NODE INFO LIST
		HashMap paramMapL = new HashMap();
		paramMapL.put("#PROFILE_GALMETIA_ID#", "" + profile_galmetiaID);
		// A fragment id of -1 selects the stored rows of the whole galmetia rather than of any
		// fragment.
		paramMapL.put("#FRAG_ID#", "-1");
		List parsedNodeInfoListL = new ArrayList();

		String nodeInfoQueryL = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_SELECTED_QRY");
		nodeInfoQueryL = PAppDataBase.getQueryManager().getQuery(nodeInfoQueryL, paramMapL);
		ResultSet nodeResultSetL = PAppDataBase.getDatabase().executeQuery(nodeInfoQueryL);

		NodeInfo parsedNodeInfoL;
		while (nodeResultSetL.next())
		{
			GalmetiaNodeInfo tempGalmetiaNodeInfoL = new GalmetiaNodeInfo();
			tempGalmetiaNodeInfoL.setGalmetiaNo(nodeResultSetL.getInt("PROFILE_GALMETIA_ID"));
			tempGalmetiaNodeInfoL.setNodeNo(nodeResultSetL.getInt("NODENO"));
			tempGalmetiaNodeInfoL.setNodeName(nodeResultSetL.getString("NODENAME"));
			tempGalmetiaNodeInfoL.setXCoordinate(nodeResultSetL.getString("X_COORD"));
			tempGalmetiaNodeInfoL.setYCoordinate(nodeResultSetL.getString("Y_COORD"));
			tempGalmetiaNodeInfoL.setMonomerType(nodeResultSetL.getString("MONOMER_TYPE"));
			tempGalmetiaNodeInfoL.setNoOfAttachedBranches(nodeResultSetL.getString("NO_ATTACHD_BRANCHES"));
			tempGalmetiaNodeInfoL.setDeltaMass(nodeResultSetL.getFloat("DELTA_MASS"));
			tempGalmetiaNodeInfoL.setMassLoss_Type(nodeResultSetL.getInt("DELTA_MASS_LOSS_TYPE"));


			// Coordinates must be integer strings here. A value such as "12.5" throws
			// NumberFormatException out of the method, while the fragment variant parses doubles.
			parsedNodeInfoL = new NodeInfo(tempGalmetiaNodeInfoL.getNodeNo(),
			                               tempGalmetiaNodeInfoL.getNodeName(),
			                               Integer.parseInt(tempGalmetiaNodeInfoL.getXCoordinate()),
			                               Integer.parseInt(tempGalmetiaNodeInfoL.getYCoordinate()),
			                               tempGalmetiaNodeInfoL.getMonomerType(),
			                               tempGalmetiaNodeInfoL.getDeltaMass(),
			                               tempGalmetiaNodeInfoL.getMassLoss_Type());
			parsedNodeInfoListL.add(parsedNodeInfoL);
		}
		nodeResultSetL.close();

		//For getting EDGE INFO LIST
		List parsedEdgeInfoListL = new ArrayList();
		String edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_QRY");
		edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(edgeInfoQueryL, paramMapL);
		ResultSet edgeResultSetL = PAppDataBase.getDatabase().executeQuery(edgeInfoQueryL);

		EdgeInfo parsedEdgeInfoL;
		while (edgeResultSetL.next())
		{
			GalmetiaEdgeInfo tempGalmetiaEdgeInfoL = new GalmetiaEdgeInfo();

			tempGalmetiaEdgeInfoL.setGalmetiaNo(edgeResultSetL.getInt("PROFILE_GALMETIA_ID"));
			tempGalmetiaEdgeInfoL.setEdgeNo(edgeResultSetL.getInt("EDGENO"));
			tempGalmetiaEdgeInfoL.setLeftNode(edgeResultSetL.getString("LEFT_NODE"));
			tempGalmetiaEdgeInfoL.setLeftAnnomericType(edgeResultSetL.getString("LEFT_ANNOMERIC_TYPE"));
			tempGalmetiaEdgeInfoL.setLeftCarbonNo(edgeResultSetL.getString("LEFT_CARBON_NO"));
			tempGalmetiaEdgeInfoL.setRightNode(edgeResultSetL.getString("RIGHT_NODE"));
			tempGalmetiaEdgeInfoL.setRightAnnomericType(edgeResultSetL.getString("RIGHT_ANNOMERIC_TYPE"));
			tempGalmetiaEdgeInfoL.setRightCarbonNo(edgeResultSetL.getString("RIGHT_CARBON_NO"));

			int leftAnnomericTypeL;

			// After trimming, "a" maps to 1, "b" to 2 and anything else to 0, so " b" gives 2 and
			// "x" gives 0. The anomeric type must not be null, since trim is called on it.
			if (tempGalmetiaEdgeInfoL.getLeftAnnomericType().trim().equals("a"))
			{
				leftAnnomericTypeL = 1;
			}
			else if (tempGalmetiaEdgeInfoL.getLeftAnnomericType().trim().equals("b"))
			{
				leftAnnomericTypeL = 2;
			}
			else
			{
				leftAnnomericTypeL = 0;
			}

			int rightAnnomericTypeL;

			if (tempGalmetiaEdgeInfoL.getRightAnnomericType().trim().equals("a"))
			{
				rightAnnomericTypeL = 1;
			}
			else if (tempGalmetiaEdgeInfoL.getRightAnnomericType().trim().equals("b"))
			{
				rightAnnomericTypeL = 2;
			}
			else
			{
				rightAnnomericTypeL = 0;
			}

			int leftCarbonNoL = 0;
			int rightCarbonNoL = 0;

			// A blank carbon number becomes 0, while a non-numeric one throws
			// NumberFormatException.
			if (tempGalmetiaEdgeInfoL.getLeftCarbonNo().trim().length() > 0)
			{
				leftCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfoL.getLeftCarbonNo());
			}

			if (tempGalmetiaEdgeInfoL.getRightCarbonNo().trim().length() > 0)
			{
				rightCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfoL.getRightCarbonNo());
			}

			// EdgeInfo arguments run number, left node, right node, left anomeric, left carbon,
			// right carbon, right anomeric. LEFT_NODE and RIGHT_NODE must be integer strings.
			parsedEdgeInfoL = new EdgeInfo(tempGalmetiaEdgeInfoL.getEdgeNo(),
			                               Integer.parseInt(tempGalmetiaEdgeInfoL.getLeftNode()),
			                               Integer.parseInt(tempGalmetiaEdgeInfoL.getRightNode()),
			                               leftAnnomericTypeL,
			                               leftCarbonNoL,
			                               rightCarbonNoL,
			                               rightAnnomericTypeL);
			parsedEdgeInfoListL.add(parsedEdgeInfoL);
		}
		edgeResultSetL.close();

		parsedGalmetiaInfoL.setNodeInfoList(parsedNodeInfoListL);
		parsedGalmetiaInfoL.setEdgeInfoList(parsedEdgeInfoListL);

		//For getting GALMETIA INFO LIST

		String queryL = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_SELECTED_QRY");
		paramMapL = new HashMap();
		paramMapL.put("#SELECTEDROW#", "" + profile_galmetiaID);
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, paramMapL);

		ResultSet selectResultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		// With several rows the last one wins, and no row leaves these fields at their defaults.
		while (selectResultSetL.next())
		{
			parsedGalmetiaInfoL.setComposition(selectResultSetL.getString("COMPOSITION"));
			parsedGalmetiaInfoL.setGalmetia(selectResultSetL.getString("NAME"));
			parsedGalmetiaInfoL.setGalmetiaClass(selectResultSetL.getString("CLASS"));
			parsedGalmetiaInfoL.setGalmetiaID(selectResultSetL.getString("GALMETIA_ID"));
			// The mass is stored as the text of a Double, for example 892.3 becomes "892.3".
			parsedGalmetiaInfoL.setMass((new Double(selectResultSetL.getDouble("MASS"))).toString());
		}

		selectResultSetL.close();
		return parsedGalmetiaInfoL;
	}

	/**
	 * Builds a fragment view of a galmetia. Only the listed nodes and edges are read, and both are
	 * renumbered from 1.
	 */
	public ParsedGalmetiaInfo getParsedGalmetiaInfo_ForFragment(int profile_galmetiaID, int parent_Frag_ID, List fragmentNodeNo_List, List fragmentEdgeNo_List) throws SQLException
	{
		ParsedGalmetiaInfo aParsedGalmetiaInfo_Fragment = new ParsedGalmetiaInfo();
		HashMap paramMapL = new HashMap();

		//For getting NODE INFO LIST for Fragment
		List parsedNodeInfoListL = new ArrayList();
		// List.toString gives "[3, 5, 8]". Removing both brackets leaves "3, 5, 8" for the IN
		// list, and an empty list gives "".
		StringBuffer fragmentNodeNoStringBufferL = new StringBuffer(fragmentNodeNo_List.toString());
		fragmentNodeNoStringBufferL.deleteCharAt(fragmentNodeNoStringBufferL.indexOf("["));
		fragmentNodeNoStringBufferL.deleteCharAt(fragmentNodeNoStringBufferL.indexOf("]"));

		paramMapL.put("#PROFILE_GALMETIA_ID#", "" + profile_galmetiaID);
		paramMapL.put("#FRAG_ID#", "" + parent_Frag_ID);
		paramMapL.put("#NODENO#", fragmentNodeNoStringBufferL);

		String nodeInfoQueryL = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_MULTIPLE_SELECTED_NODE_QRY");
		nodeInfoQueryL = PAppDataBase.getQueryManager().getQuery(nodeInfoQueryL, paramMapL);
		ResultSet nodeResultSetL = PAppDataBase.getDatabase().executeQuery(nodeInfoQueryL);
		int fragment_nodeNO_New_L = 0;
		NodeInfo parsedNodeInfoL;
		// The map is replaced on every fragment call, so getGalmetiaAndFragment_NodeNoMap reflects
		// only the most recent fragment, and the field is shared by all callers of this repository
		// bean.
		galmetiaAndFragmentNodeNoMap = new HashMap();
		while (nodeResultSetL.next())
		{
			// Fragment nodes are renumbered 1..n in the order the query returns rows, so the
			// fragment's numbering depends on the query's row order, not on the galmetia's own node
			// numbers.
			++fragment_nodeNO_New_L; // For getting new node NO. for the fragment
			GalmetiaNodeInfo tempGalmetiaNodeInfoL = new GalmetiaNodeInfo();
			tempGalmetiaNodeInfoL.setGalmetiaNo(nodeResultSetL.getInt("PROFILE_GALMETIA_ID"));
			tempGalmetiaNodeInfoL.setNodeNo(fragment_nodeNO_New_L);
			int galmetiaNodeNo_Actual = nodeResultSetL.getInt("NODENO");
			// Keys are the galmetia's NODENO as Integer; the edge lookup below must build an Integer
			// key too, or nothing will match.
			galmetiaAndFragmentNodeNoMap.put(galmetiaNodeNo_Actual, new Integer(fragment_nodeNO_New_L)); // For Mapping the NODENO of Galmetia with the NO of Fragment
			tempGalmetiaNodeInfoL.setNodeName(nodeResultSetL.getString("NODENAME"));
			tempGalmetiaNodeInfoL.setXCoordinate(nodeResultSetL.getString("X_COORD"));
			tempGalmetiaNodeInfoL.setYCoordinate(nodeResultSetL.getString("Y_COORD"));
			tempGalmetiaNodeInfoL.setMonomerType(nodeResultSetL.getString("MONOMER_TYPE"));
			tempGalmetiaNodeInfoL.setNoOfAttachedBranches(nodeResultSetL.getString("NO_ATTACHD_BRANCHES"));
			tempGalmetiaNodeInfoL.setDeltaMass(nodeResultSetL.getFloat("DELTA_MASS"));
			tempGalmetiaNodeInfoL.setMassLoss_Type(nodeResultSetL.getInt("DELTA_MASS_LOSS_TYPE"));

			// Coordinates here are parsed as doubles, so decimal positions are accepted.
			parsedNodeInfoL = new NodeInfo(tempGalmetiaNodeInfoL.getNodeNo(),
			                               tempGalmetiaNodeInfoL.getNodeName(),
			                               Double.parseDouble(tempGalmetiaNodeInfoL.getXCoordinate()),
			                               Double.parseDouble(tempGalmetiaNodeInfoL.getYCoordinate()),
			                               tempGalmetiaNodeInfoL.getMonomerType(),
			                               tempGalmetiaNodeInfoL.getDeltaMass(),
			                               tempGalmetiaNodeInfoL.getMassLoss_Type());

			parsedNodeInfoListL.add(parsedNodeInfoL);
		}
		nodeResultSetL.close();

		//For getting EDGE INFO LIST
		List parsedEdgeInfoListL = new ArrayList();
		paramMapL = new HashMap();
		// An empty edge list skips the edge query, leaving the fragment with nodes only.
		if (!fragmentEdgeNo_List.isEmpty())
		{
			StringBuffer fragmentEdgeNoStringBufferL = new StringBuffer(fragmentEdgeNo_List.toString());
			fragmentEdgeNoStringBufferL.deleteCharAt(fragmentEdgeNoStringBufferL.indexOf("["));
			fragmentEdgeNoStringBufferL.deleteCharAt(fragmentEdgeNoStringBufferL.indexOf("]"));

			paramMapL.put("#PROFILE_GALMETIA_ID#", "" + profile_galmetiaID);
			paramMapL.put("#FRAG_ID#", "" + parent_Frag_ID);
			paramMapL.put("#EDGENO#", fragmentEdgeNoStringBufferL);

			String edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_EDGE_QRY");
			edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(edgeInfoQueryL, paramMapL);
			ResultSet edgeResultSetL = PAppDataBase.getDatabase().executeQuery(edgeInfoQueryL);
			EdgeInfo parsedEdgeInfoL;
			int fragment_edgeNO_New_L = 0;

			while (edgeResultSetL.next())
			{
				// Edges are renumbered 1..m in result order, independent of the galmetia's EDGENO
				// values.
				++fragment_edgeNO_New_L; // For getting new edge No for fragment
				GalmetiaEdgeInfo tempGalmetiaEdgeInfoL = new GalmetiaEdgeInfo();

				tempGalmetiaEdgeInfoL.setGalmetiaNo(edgeResultSetL.getInt("PROFILE_GALMETIA_ID"));
				tempGalmetiaEdgeInfoL.setEdgeNo(fragment_edgeNO_New_L);

				String galmetiaLeftNodeNo_Actual = edgeResultSetL.getString("LEFT_NODE").trim();
				// Example: galmetia nodes 3, 5 and 8 returned in that order become 1, 2 and 3, so
				// an edge from 5 to 8 becomes 2 to 3. An end node that is not in the fragment
				// makes get return null, and intValue throws.
				int leftNodeNo_New_L = ( (Integer) galmetiaAndFragmentNodeNoMap.get(new Integer(galmetiaLeftNodeNo_Actual))).intValue(); // Maps the galmetia's node No to the fragment's new node No
				tempGalmetiaEdgeInfoL.setLeftNode("" + leftNodeNo_New_L);

				tempGalmetiaEdgeInfoL.setLeftAnnomericType(edgeResultSetL.getString("LEFT_ANNOMERIC_TYPE"));
				tempGalmetiaEdgeInfoL.setLeftCarbonNo(edgeResultSetL.getString("LEFT_CARBON_NO"));

				String galmetiaRightNodeNo_Actual = edgeResultSetL.getString("RIGHT_NODE").trim();
				int rightNodeNo_New_L = ( (Integer) galmetiaAndFragmentNodeNoMap.get(new Integer(galmetiaRightNodeNo_Actual))).intValue();
				tempGalmetiaEdgeInfoL.setRightNode("" + rightNodeNo_New_L);

				tempGalmetiaEdgeInfoL.setRightAnnomericType(edgeResultSetL.getString("RIGHT_ANNOMERIC_TYPE"));
				tempGalmetiaEdgeInfoL.setRightCarbonNo(edgeResultSetL.getString("RIGHT_CARBON_NO"));

				int leftAnnomericTypeL;

				if (tempGalmetiaEdgeInfoL.getLeftAnnomericType().trim().equals("a"))
				{
					leftAnnomericTypeL = 1;
				}
				else if (tempGalmetiaEdgeInfoL.getLeftAnnomericType().trim().equals("b"))
				{
					leftAnnomericTypeL = 2;
				}
				else
				{
					leftAnnomericTypeL = 0;
				}

				int rightAnnomericTypeL;

				if (tempGalmetiaEdgeInfoL.getRightAnnomericType().trim().equals("a"))
				{
					rightAnnomericTypeL = 1;
				}
				else if (tempGalmetiaEdgeInfoL.getRightAnnomericType().trim().equals("b"))
				{
					rightAnnomericTypeL = 2;
				}
				else
				{
					rightAnnomericTypeL = 0;
				}

				int leftCarbonNoL = 0;
				int rightCarbonNoL = 0;

				if (tempGalmetiaEdgeInfoL.getLeftCarbonNo().trim().length() > 0)
				{
					leftCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfoL.getLeftCarbonNo());
				}

				if (tempGalmetiaEdgeInfoL.getRightCarbonNo().trim().length() > 0)
				{
					rightCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfoL.getRightCarbonNo());
				}

				parsedEdgeInfoL = new EdgeInfo(tempGalmetiaEdgeInfoL.getEdgeNo(),
				                               Integer.parseInt(tempGalmetiaEdgeInfoL.getLeftNode()),
				                               Integer.parseInt(tempGalmetiaEdgeInfoL.getRightNode()),
				                               leftAnnomericTypeL,
				                               leftCarbonNoL,
				                               rightCarbonNoL,
				                               rightAnnomericTypeL);
				// Anomeric and carbon values follow the same rules as in
				// getParsedGalmetiaInfo_Complete.
				parsedEdgeInfoListL.add(parsedEdgeInfoL);
			}
			edgeResultSetL.close();
		}

		aParsedGalmetiaInfo_Fragment.setNodeInfoList(parsedNodeInfoListL);
		aParsedGalmetiaInfo_Fragment.setEdgeInfoList(parsedEdgeInfoListL);
		return aParsedGalmetiaInfo_Fragment;
	}

	public Map getGalmetiaAndFragment_NodeNoMap()
	{
		// Returns the field itself, not a copy, so changes by the caller are visible to later
		// readers until the next fragment parse replaces it.
		return galmetiaAndFragmentNodeNoMap;
	}

	public FragmentInfoDetail filterLinearFragments(FragmentInfoDetail fragmentInfoDetail_temp)
	{
		// Returns its argument unchanged.
		return fragmentInfoDetail_temp;
	}

	/**
	 * Stores the report parameters under the given template name.
	 */
	public void addHTPReportTemplate( String htpReportTemplateName, GenerateReportParam generateReportParameter )
	{
		try
		{
			// The report parameters object is stored with setObject, so the JDBC driver decides
			// how it is written. The template name is the key for deletion and lookup.
			String insertSQL_L = "INSERT INTO HTP_REPORT_TEMPLATE_TBL VALUES(?,?);";
			PreparedStatement addPreparedStatementL = ProteinDataBase.getDatabase().getPreparedStatement(insertSQL_L);
			addPreparedStatementL.setString(1, htpReportTemplateName);
			addPreparedStatementL.setObject(2, generateReportParameter);
			addPreparedStatementL.executeUpdate();
			addPreparedStatementL.close();
		}
		catch(Exception ex_L)
		{
			ex_L.printStackTrace();
		}
	}

	/**
	 * Removes the report template with the given name.
	 */
	public void deleteHTPReportTemplate(
		String htpReportTemplateName)
	{
		try
		{
			// Deletes every template with this exact name. No error means no row matched, or the
			// rows were removed.
			String deleteSQL_L = "DELETE FROM HTP_REPORT_TEMPLATE_TBL WHERE NAME = ?;";
			PreparedStatement deletePreparedStatementL = ProteinDataBase.getDatabase().getPreparedStatement(deleteSQL_L);
			deletePreparedStatementL.setString(1, htpReportTemplateName);
			deletePreparedStatementL.executeUpdate();
			deletePreparedStatementL.close();
		}
		catch(Exception ex_L)
		{
			ex_L.printStackTrace();
		}
	}

	public List getHTPReportTemplateNamesList() {
		List htpReportTeamplateNameLt=new ArrayList();
		try
		{
			// Names come back sorted by the database, and duplicates are kept.
			String selectSQL_L = "SELECT NAME FROM HTP_REPORT_TEMPLATE_TBL ORDER BY NAME;";
			ResultSet rset = ProteinDataBase.getDatabase().executeQuery( selectSQL_L );
			if ( rset != null )
			{
				while( rset.next() )
				{
					htpReportTeamplateNameLt.add(rset.getString(1));
				}
				rset.close();
			}
		}
		catch(Exception ex_L)
		{
			ex_L.printStackTrace();
		}
		return htpReportTeamplateNameLt;
	}

	public Map getHTPReportTemplateNameParamMap() {
		// The TreeMap sorts entries by name, and a repeated name keeps the last stored parameter
		// object.
		Map htpReportTemplateNameParamMapL = new TreeMap();
		try
		{
			String selectSQL_L = "SELECT NAME, PARAMETER FROM HTP_REPORT_TEMPLATE_TBL;";
			ResultSet rset = ProteinDataBase.getDatabase().executeQuery( selectSQL_L );
			if ( rset != null )
			{
				while( rset.next() )
				{
					htpReportTemplateNameParamMapL.put(rset.getString(1),rset.getObject(2));
				}
				rset.close();
			}
		}
		catch(Exception ex_L)
		{
			ex_L.printStackTrace();
		}
		return htpReportTemplateNameParamMapL;
	}













    public SearchResultsModule getSearchResultsModule() {
        return searchResultsModule;
    }

    /**
     * Setters replace the injected collaborators. Each method above uses whatever module is set at
     * the time of the call.
     */
    public void setSearchResultsModule(SearchResultsModule searchResultsModule) {
        this.searchResultsModule = searchResultsModule;
    }

    public ReactionInfoModule getReactionInfoModule() {
        return reactionInfoModule;
    }

    public void setReactionInfoModule(ReactionInfoModule reactionInfoModule) {
        this.reactionInfoModule = reactionInfoModule;
    }

    public PathwayInfoModule getPathwayInfoModule() {
        return pathwayInfoModule;
    }

    public void setPathwayInfoModule(PathwayInfoModule pathwayInfoModule) {
        this.pathwayInfoModule = pathwayInfoModule;
    }

    public EnzymeInfoModule getEnzymeInfoModule() {
        return enzymeInfoModule;
    }

    public void setEnzymeInfoModule(EnzymeInfoModule enzymeInfoModule) {
        this.enzymeInfoModule = enzymeInfoModule;
    }

    public SaveNewGalmetiaInfoModule getSaveNewGalmetiaInfoModule() {
        return saveNewGalmetiaInfoModule;
    }

    public void setSaveNewGalmetiaInfoModule(SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule) {
        this.saveNewGalmetiaInfoModule = saveNewGalmetiaInfoModule;
    }

    public MSProfileInfoModule getMsProfileInfoModule() {
        return msProfileInfoModule;
    }

    public void setMsProfileInfoModule(MSProfileInfoModule msProfileInfoModule) {
        this.msProfileInfoModule = msProfileInfoModule;
    }

    public LastSearchParamsModule getLastSearchParamsModule() {
        return lastSearchParamsModule;
    }

    public void setLastSearchParamsModule(LastSearchParamsModule lastSearchParamsModule) {
        this.lastSearchParamsModule = lastSearchParamsModule;
    }

    public SearchParamsModule getSearchParamsModule() {
        return searchParamsModule;
    }

    public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
        this.searchParamsModule = searchParamsModule;
    }

    public OtherDatabaseInfoModule getOtherDatabaseInfoModule() {
        return otherDatabaseInfoModule;
    }

    public void setOtherDatabaseInfoModule(OtherDatabaseInfoModule otherDatabaseInfoModule) {
        this.otherDatabaseInfoModule = otherDatabaseInfoModule;
    }

    public GalmetiaOtherInfoModule getGalmetiaOtherInfoModule() {
        return galmetiaOtherInfoModule;
    }

    public void setGalmetiaOtherInfoModule(GalmetiaOtherInfoModule galmetiaOtherInfoModule) {
        this.galmetiaOtherInfoModule = galmetiaOtherInfoModule;
    }

    public GlycoPeptideInfoModule getGlycoPeptideInfoModule() {
        return glycoPeptideInfoModule;
    }

    public void setGlycoPeptideInfoModule(GlycoPeptideInfoModule glycoPeptideInfoModule) {
        this.glycoPeptideInfoModule = glycoPeptideInfoModule;
    }

    public NodeInfoModule getNodeInfoModule() {
        return nodeInfoModule;
    }

    public void setNodeInfoModule(NodeInfoModule nodeInfoModule) {
        this.nodeInfoModule = nodeInfoModule;
    }

    public EdgeInfoModule getEdgeInfoModule() {
        return edgeInfoModule;
    }

    public void setEdgeInfoModule(EdgeInfoModule edgeInfoModule) {
        this.edgeInfoModule = edgeInfoModule;
    }

    public FragmentDetailInfoModule getFragmentDetailInfoModule() {
        return fragmentDetailInfoModule;
    }

    public void setFragmentDetailInfoModule(FragmentDetailInfoModule fragmentDetailInfoModule) {
        this.fragmentDetailInfoModule = fragmentDetailInfoModule;
    }

    public PeptideFragmentInfoModule getPeptideFragmentInfoModule() {
        return peptideFragmentInfoModule;
    }

    public void setPeptideFragmentInfoModule(PeptideFragmentInfoModule peptideFragmentInfoModule) {
        this.peptideFragmentInfoModule = peptideFragmentInfoModule;
    }

    /**
     * Replaces the shared map. The next getParsedGalmetiaInfo_ForFragment call discards it by
     * creating a new one.
     */
    public void setGalmetiaAndFragment_NodeNoMap(Map galmetiaAndFragment_NodeNoMap) {
        this.galmetiaAndFragmentNodeNoMap = galmetiaAndFragment_NodeNoMap;
    }







    /**
     * The query is fetched from the XMLPARAMINFO section but run on ProteinDataBase. The last
     * row's object wins, and null means no row or an error.
     */
    public synchronized XMLParameter getXmlParamObj() {
        XMLParameter xmlParameterL = null;

        try {
            String xmlParamQueryL = PAppDataBase.getQueryManager().getQuery("XMLPARAMINFO", "GET_XML_PARAM_OBJ_QRY");

            ResultSet resultSetL = ProteinDataBase.getDatabase().executeQuery(xmlParamQueryL);
            while (resultSetL.next()) {
                xmlParameterL = (XMLParameter) resultSetL.getObject(1);
            }
            resultSetL.close();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return xmlParameterL;

    }

    /**
     * Returns false when the name already exists or any exception occurs, and true after inserting
     * the new method.
     */
    public boolean addLabelingMethod(String labelingMethodName, IsotopicModificationSearchData isotopicModificationData) {
        ResultSet resultSetL = null;
        PreparedStatement selectStatementL = null;

        try {
            String queryL = "SELECT NAME FROM LABELING_METHOD_INFO WHERE NAME = ?";
            selectStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);
            selectStatementL.setString(1, labelingMethodName);
            resultSetL = selectStatementL.executeQuery();
            // An existing name returns at once. The finally block still closes the result set and
            // the select statement.
            if (resultSetL.next()) {
                resultSetL.close();
                return false;
            } else {
                queryL = "INSERT INTO LABELING_METHOD_INFO  VALUES(?,?)";

                PreparedStatement preparedStatementL = 
                        ProteinDataBase.getDatabase().getPreparedStatement(queryL);
                preparedStatementL.setString(1, labelingMethodName);
                // The modification data is stored with setObject, as with the report templates.
                preparedStatementL.setObject(2, isotopicModificationData);
                preparedStatementL.executeUpdate();
                preparedStatementL.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        } finally {
            if (resultSetL != null) {
                try {
                    resultSetL.close();
                } catch (SQLException sqlException) {
                    sqlException.printStackTrace();
                }
            }
            if (selectStatementL != null) {
                try {
                    selectStatementL.close();
                } catch (SQLException sqlException) {
                    sqlException.printStackTrace();
                }
            }
        }
        return true;
    }

    public Map getLabelingMethodNameParamMap() {
        // A HashMap, so entries come back in no defined order. A repeated name keeps the last
        // stored object.
        Map labelingMethodNameParamMap = new HashMap();
        ResultSet resultSetL = null;
        try {
            String queryL = "SELECT NAME, PARAMETER FROM LABELING_METHOD_INFO;";
            resultSetL = ProteinDataBase.getDatabase().executeQuery(queryL);
            if (resultSetL != null) {
                while (resultSetL.next()) {
                    labelingMethodNameParamMap.put(resultSetL.getString(1), resultSetL.getObject(2));
                }
                resultSetL.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (resultSetL != null) {
                try {
                    resultSetL.close();
                } catch (SQLException sqlException) {
                    sqlException.printStackTrace();
                }
            }
        }
        return labelingMethodNameParamMap;
    }

    public int deleteLabelingMethodSettings(String labelingMethodName) {
        // Returns the number of rows deleted, which is 0 when the name is absent or an exception
        // occurs.
        int statusL = 0;
        try {
            String queryL = "DELETE FROM LABELING_METHOD_INFO WHERE NAME = ?";
            PreparedStatement preparedStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);
            preparedStatementL.setString(1, labelingMethodName);
            statusL = preparedStatementL.executeUpdate();
            preparedStatementL.close();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return statusL;

    }

    public boolean updateLabelingMethod(String labelingMethodName, IsotopicModificationSearchData isotopicModificationData) {
        String queryL = "";
        try {
            // Returns true even when no row has that name, because the update count is not
            // checked.
            queryL = "UPDATE LABELING_METHOD_INFO SET PARAMETER = ? WHERE NAME = ?";

            PreparedStatement preparedStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);
            preparedStatementL.setObject(1, isotopicModificationData);
            preparedStatementL.setString(2, labelingMethodName);
            preparedStatementL.executeUpdate();
            preparedStatementL.close();

        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes one search-result row and one galmetia row per GalmetiaInfo, plus its reaction, pathway,
     * enzyme, other-database, structure and other-info records, all keyed by the new id. It
     * returns a map from galmetia number to new profile galmetia id, both as strings. If an
     * SQLException occurs, the map holds only the glycans written before it. Exceptions of other
     * types are not caught here.
     */
    public synchronized Map addGalmetia_ForSelMSComposition_Pep(int profileNo, List galmetiaInfoList, ArrayList profileGalmetiaIDList) {
        int searchResultItemIdL = 0;
        Map profileGalmetiaIdMapL = new HashMap();
        try {
            // New ids are the current maximum plus one per galmetia, so ids are only unique while no
            // other writer adds rows at the same time. The method is synchronized for that reason,
            // but this only serializes callers on this instance. For example, a max of 40 with
            // three glycans gives ids 41, 42 and 43.
            searchResultItemIdL = getMaxProfileGalmetiaID();
            String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
            PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
            String searchResultsQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY");
            PreparedStatement searchResultsPreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(searchResultsQueryL);
            String searchProfileQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
            PreparedStatement searchProfilePreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(searchProfileQueryL);
            int galmetiaNoL;
            int profileGalmetiaIdL;

            int renameGalmetiaIDScopeL;
            // Each entry of galmetiaInfoList gets one new search-result row. When
            // profileGalmetiaIDList is non-empty it is indexed in step with galmetiaInfoList, so it
            // must be at least as long, or the get(i) below throws IndexOutOfBoundsException.
            for (int i = 0; i < galmetiaInfoList.size(); i++) {
                // When profileGalmetiaIDList is empty nothing is deleted, and every galmetia is
                // added as a new result.
                if (profileGalmetiaIDList.size() > 0) {
                    profileGalmetiaIdL = ((Integer) profileGalmetiaIDList.get(i)).intValue();
                    // Existing results for the paired profile galmetia id are deleted before the
                    // replacement row is written. A failure later in the loop leaves that row
                    // deleted and not re-added.
                    this.deleteGalmetiaResults(profileGalmetiaIdL);
                }

                GalmetiaInfo galmetiaInfoL = (GalmetiaInfo) galmetiaInfoList.get(i);

                searchResultsPreparedStatementL.setInt(1, profileNo);
                galmetiaNoL = galmetiaInfoL.getGalmetiaNo();
                searchResultsPreparedStatementL.setInt(2, galmetiaNoL);
                searchResultItemIdL = searchResultItemIdL + 1;
                // A later galmetia with the same galmetia number overwrites the earlier map entry, so
                // the map keeps the last id assigned for that number.
                profileGalmetiaIdMapL.put(Integer.toString(galmetiaNoL), Integer.toString(searchResultItemIdL));
                searchResultsPreparedStatementL.setInt( 3, searchResultItemIdL);

                String galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
                HashMap mapL = new HashMap();
                mapL.put("#GALMETIA_NO#", Integer.toString(galmetiaNoL));
                galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(galmetiaNoQueryL, mapL);
                // The galmetia number is substituted into the query text rather than bound as a
                // parameter. The value is an int rendered as a string.
                ResultSet galmetiaNoResultSetL = PAppDataBase.getDatabase().executeQuery(galmetiaNoQueryL);

                int userProfileGalmetiaIdL = 0;
                // Defaults to 0. This is replaced only when a row already exists for this galmetia
                // number and its scope is 2, and only the first matching row is read.
                searchResultsPreparedStatementL.setInt(4, 0);
                if (galmetiaNoResultSetL.next()) {
                    renameGalmetiaIDScopeL = galmetiaNoResultSetL.getInt(2);
                    // scope 2: the galmetia was renamed by the user for this profile
                    if (renameGalmetiaIDScopeL == 2) {
                        userProfileGalmetiaIdL = galmetiaNoResultSetL.getInt(1);
                        searchResultsPreparedStatementL.setInt(4, renameGalmetiaIDScopeL);
                    } else {
                        searchResultsPreparedStatementL.setInt(4, 0);
                    }
                }
                // Parameter type 0, P score 0 and mass columns -1 are stored for every galmetia in
                // this path.
                searchResultsPreparedStatementL.setInt(5, 0);
                searchResultsPreparedStatementL.setDouble(6, 0.0d);
                searchResultsPreparedStatementL.setDouble(7, -1.0d);
                searchResultsPreparedStatementL.setDouble(8, -1.0d);
                searchResultsPreparedStatementL.setDouble(9, -1.0d);
                searchResultsPreparedStatementL.setDouble(10, -1.0d);
                searchResultsPreparedStatementL.setDouble(11, -1.0d);

                galmetiaNoResultSetL.close();
                PAppDataBase.getDatabase().executeUpdate(searchResultsPreparedStatementL);

                // This updates the profile's condition number once per galmetia, so the profile ends
                // up holding the value from the last galmetia in the list.
                searchProfilePreparedStatementL.setInt(1, galmetiaInfoL.getR_Condition_No());
                searchProfilePreparedStatementL.setInt(2, profileNo);
                PAppDataBase.getDatabase().executeUpdate(searchProfilePreparedStatementL);

                preparedStatementL.setInt(1, searchResultItemIdL); //PROFILE_GALMETIA_ID
                preparedStatementL.setInt(2, galmetiaInfoL.getScore()); // SCORE
                preparedStatementL.setDouble(3, galmetiaInfoL.getMass());
                preparedStatementL.setString(4, galmetiaInfoL.getComposition()); // NORM_COMPOSITION
                preparedStatementL.setString(5, galmetiaInfoL.getMSComposition()); //MS_COMPOSITION
                preparedStatementL.setString(6, galmetiaInfoL.getGalmetiaClass()); // TYPE
                preparedStatementL.setString(7, galmetiaInfoL.getGalmetiaSeq()); //SEQUENCE
                preparedStatementL.setDouble(8, galmetiaInfoL.getParentIonMbyZ()); //PARENT_ION_M_BY_Z
                preparedStatementL.setDouble(9, galmetiaInfoL.getParentIonMass()); // PARENT_ION_MASS
                preparedStatementL.setInt(10, galmetiaInfoL.getXScore());
                preparedStatementL.setInt(11, galmetiaInfoL.getYScore());
                preparedStatementL.setString(12, galmetiaInfoL.getGalmetiaID());
                preparedStatementL.setString(13, galmetiaInfoL.getName());

                preparedStatementL.setInt(14, galmetiaInfoL.getSG_Count());
                preparedStatementL.setInt(15, galmetiaInfoL.getSC_Count());
                preparedStatementL.setInt(16, galmetiaInfoL.getGG_Count());
                preparedStatementL.setInt(17, galmetiaInfoL.getCG_Count());
                preparedStatementL.setInt(18, galmetiaInfoL.getLinear_Count());
                preparedStatementL.setInt(19, -1); //ResultIndex

                preparedStatementL.setString(20, ""); //ADD_MASS
                if (userProfileGalmetiaIdL == 0) {
                    preparedStatementL.setString(21, "");
                } else {
                    // getUserGalmetiaID returns "" when no row exists, so here parameter 21 never
                    // keeps the previous galmetia's value.
                    String userGalmetiaId = getUserGalmetiaID(userProfileGalmetiaIdL);
                    preparedStatementL.setString(21, userGalmetiaId);
                }

                preparedStatementL.setDouble(22, galmetiaInfoL.getSGMatch());
                preparedStatementL.setDouble(23, galmetiaInfoL.getSCMatch());
                preparedStatementL.setDouble(24, galmetiaInfoL.getGGMatch());
                preparedStatementL.setDouble(25, galmetiaInfoL.getCGMatch());
                preparedStatementL.setDouble(26, galmetiaInfoL.getGPM());
                preparedStatementL.setDouble(27, galmetiaInfoL.getAGI());
                preparedStatementL.setDouble(28, galmetiaInfoL.getCPM());
                preparedStatementL.setDouble(29, galmetiaInfoL.getACI());
                preparedStatementL.setInt(30, galmetiaInfoL.getCGLinear_Count());
                preparedStatementL.setDouble(31, galmetiaInfoL.getCompMass());
                preparedStatementL.setDouble(32, 0.0d);

              
                preparedStatementL.setInt(33, galmetiaInfoL.getIncludeDerivativeValue());
                preparedStatementL.setString(34, galmetiaInfoL.getNGOC_Composition());
                preparedStatementL.setString(35, galmetiaInfoL.getGalmetiaID_New()); // NGOC_ID
                preparedStatementL.setString(36, galmetiaInfoL.getTagName()); // TagName
                preparedStatementL.setDouble(37, galmetiaInfoL.getMassShift()); // TagMass
                preparedStatementL.setInt(38, galmetiaInfoL.getNumberOfModifiedResidues()); // NumberOfModifiedResidues

                // Child records are written only after the galmetia row exists, and all of them
                // reuse searchResultItemIdL as their key.
                PAppDataBase.getDatabase().executeUpdate(preparedStatementL);

                reactionInfoModule.addReactionInfo(galmetiaInfoL.getReactionInfo(), searchResultItemIdL);

                pathwayInfoModule.addPathwayInfo(galmetiaInfoL.getPathwayInfo(), searchResultItemIdL);

                enzymeInfoModule.addEnzymeInfo(galmetiaInfoL.getEnzymeInfo(), searchResultItemIdL);

                otherDatabaseInfoModule.addOtherDBInfo(galmetiaInfoL.getOtherDBInfo(), searchResultItemIdL);

                addStructureInfo(galmetiaInfoL.getStructureInfo(), searchResultItemIdL);

                
                galmetiaOtherInfoModule.addGalmetia_OtherInfo(galmetiaInfoL.getGalmetia_OtherInfo(), searchResultItemIdL);
            }
            if (preparedStatementL != null) {
                preparedStatementL.close();
            }
            if (searchProfilePreparedStatementL != null) {
                searchProfilePreparedStatementL.close();
            }
            if (searchResultsPreparedStatementL != null) {
                searchResultsPreparedStatementL.close();
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
        // An SQLException stops the loop. Earlier deletions and inserts stay in the database, and
        // the statements prepared above are not closed.
        return profileGalmetiaIdMapL;

    }




    /**
     * Saves GPQC results for one peptide. For each GPQC galmetia entry it inserts a galmetia row
     * for every referenced galmetia number, then one summary row with up to two galmetia slots,
     * scores and masses, and then updates the profile's condition number. With no entries a single
     * empty summary row is written.
     */
    public void addGalmetiaSearchResultInfo(int searchResultID, int profilePeptideID, GPQCPeptideInfo gpqcPeptideInfo, Map<Integer, GalmetiaInfo> galmetiaInfoMap, Vector intensityAreaVector, String selectedFormat)
    {
        try 
        {
            Map<String, GPQCGalmetiaInfo> gpqcGalmetiaInfoMap = gpqcPeptideInfo.getGPQCGalmetiaInfoMap();
            // New IDs continue from the table maximum, one for each galmetia that is actually
            // inserted, counted across all entries.
            int searchResultItemID = getMaxProfileGalmetiaID();
            GalmetiaInfo galmetiaInfo = null;
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
            PreparedStatement prep1 = PAppDataBase.getDatabase().getPreparedStatement(sql);
            sql = PAppDataBase.getQueryManager().getQuery("GPQC_DETAILS", "ADD_PROPS_QRY_SEARCHRESULTS_GPQC");
            PreparedStatement prep2 = PAppDataBase.getDatabase().getPreparedStatement(sql);
            sql = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
            PreparedStatement prep3 = PAppDataBase.getDatabase().getPreparedStatement(sql);
            if(gpqcGalmetiaInfoMap.keySet().size() > 0)
            {
                Iterator iterator = gpqcGalmetiaInfoMap.keySet().iterator();
                // The map's iteration order decides the order in which IDs are handed out.
                while(iterator.hasNext()) {
                    String key = iterator.next().toString();
                    int userProfileGalmetiaID = 0;
                    List<Integer> galmetiaNOList = new ArrayList();
                    List<Integer> searchResultItemIDList = new ArrayList();
                    GPQCGalmetiaInfo gpqcGalmetiaInfo = gpqcGalmetiaInfoMap.get(key);
                    // Each element of the percent list is a map whose first key is a galmetia
                    // number as a string and whose value is its match list.
                    for(int i=0; i<gpqcGalmetiaInfo.getGalmetiaPercentList().size(); i++)
                    {
                        Map galmetiaPercentMap = (Map)gpqcGalmetiaInfo.getGalmetiaPercentList().get(i);
                        String tempKey = null;
                        Iterator mapIterator = galmetiaPercentMap.keySet().iterator();
                        if(mapIterator.hasNext())
                        {
                            tempKey = mapIterator.next().toString();
                        }
                        String galmetiaNO = tempKey;
                        // Only the first key of each percent map is read. A key of -1 marks "no
                        // galmetia" and produces no row. A key that is not numeric throws
                        // NumberFormatException, which the SQLException handler does not catch.
                        if(galmetiaNO != null && Integer.parseInt(galmetiaNO) != -1)
                        {
                            searchResultItemID++;
                            galmetiaNOList.add(Integer.parseInt(galmetiaNO));
                            searchResultItemIDList.add(searchResultItemID);
                            // The match list needs at least four Doubles, bound to SG, SC, GG and
                            // CG in parameters 22 to 25.
                            List<Double> percentMatchList = (ArrayList)galmetiaPercentMap.get(galmetiaNO);
                            // The galmetia number must be present in galmetiaInfoMap. If it is
                            // missing, galmetiaInfo is null and the setters below throw.
                            galmetiaInfo = galmetiaInfoMap.get(Integer.parseInt(galmetiaNO));
                            // Assign search result item id
                            prep1.setInt(1,searchResultItemID);
                            // Assign GALMETIA SCORE
                            prep1.setInt(2,galmetiaInfo.getScore());
                            // Assign GALMETIA MASS
                            prep1.setDouble(3,galmetiaInfo.getMass());
                            // Assign GALMETIA COMPOSITION
                            prep1.setString(4,galmetiaInfo.getComposition());
                            // Assign GALMETIA MS_COMPOSITION
                            prep1.setString(5,galmetiaInfo.getMSComposition());
                            //Assign galmetia class
                            prep1.setString(6,galmetiaInfo.getGalmetiaClass());
                            // Assign galmetia sequence
                            prep1.setString(7,galmetiaInfo.getGalmetiaSeq());
                            // Assign parent ion M/Z
                            prep1.setDouble(8,galmetiaInfo.getParentIonMbyZ());
                            // Assign parent ion Mass
                            prep1.setDouble(9,galmetiaInfo.getParentIonMass());
                            // Assign X GALMETIA SCORE
                            prep1.setInt(10,galmetiaInfo.getXScore());
                            // Assign Y GALMETIA SCORE
                            prep1.setInt(11,galmetiaInfo.getYScore());
                            // Assign GalmetiaID
                            prep1.setString(12,galmetiaInfo.getGalmetiaID());
                            // Assign GalmetiaName
                            prep1.setString(13,galmetiaInfo.getName());
                            // Assign SG_count
                            prep1.setInt(14,galmetiaInfo.getSG_Count());
                            // Assign SC_Count
                            prep1.setInt(15,galmetiaInfo.getSC_Count());
                            // Assign GG_Count
                            prep1.setInt(16,galmetiaInfo.getGG_Count());
                            // Assign CG_Count
                            prep1.setInt(17,galmetiaInfo.getCG_Count());
                            // Assign Linear_Count
                            prep1.setInt(18,galmetiaInfo.getLinear_Count());
                            prep1.setInt(19,-1);
                            prep1.setString(20,"");
                            // Assign user galmetia ID
                            if(userProfileGalmetiaID==0)
                            {
                                // userProfileGalmetiaID is never changed from 0 inside this loop, so
                                // only the empty-string branch runs here.
                                prep1.setString(21,"");
                            }
                            else
                                prep1.setString(21, getUserGalmetiaID(userProfileGalmetiaID));
                            //For percentage match
                            prep1.setDouble(22,percentMatchList.get(0));
                            prep1.setDouble(23,percentMatchList.get(1));
                            prep1.setDouble(24,percentMatchList.get(2));
                            prep1.setDouble(25,percentMatchList.get(3));
                            //For GPM and AGI
                            //Add GPM
                            prep1.setDouble(26,galmetiaInfo.getGPM());
                            //Add AGI
                            prep1.setDouble(27,galmetiaInfo.getAGI());
                            //For CPM and ACI
                            //Add CPM
                            prep1.setDouble(28,galmetiaInfo.getCPM());
                            //Add ACI
                            prep1.setDouble(29,galmetiaInfo.getACI());
                            //Add CGLinear_Count
                            prep1.setInt(30,galmetiaInfo.getCGLinear_Count());
                            //Add galmetia compmass
                            prep1.setDouble(31,galmetiaInfo.getCompMass());
                            //Stored as 0.0
                            prep1.setDouble(32, 0.0);
                            // All 38 placeholders must be set in this order before each
                            // executeUpdate, because the statement object is reused for every
                            // galmetia.
                            prep1.setInt(33,galmetiaInfo.getIncludeDerivativeValue());
                            //set NGOC Composition
                            prep1.setString(34,galmetiaInfo.getNGOC_Composition());
                            //set Galmetia ID_NEW
                            prep1.setString(35,galmetiaInfo.getGalmetiaID_New());
                            // Add TagName
                            prep1.setString(36,galmetiaInfo.getTagName());
                            // Add MassShift
                            prep1.setDouble(37,galmetiaInfo.getMassShift());
                            // Add NumberOfModifiedResidues
                            prep1.setInt(38,galmetiaInfo.getNumberOfModifiedResidues());
                            // Each galmetia row is written before its dependent records, which
                            // reference searchResultItemID.
                            PAppDataBase.getDatabase().executeUpdate(prep1);
                            // add the reaction info records of this galmetia
                            reactionInfoModule.addReactionInfo(galmetiaInfo.getReactionInfo(), searchResultItemID);
                            // add the pathway info records of this galmetia
                            pathwayInfoModule.addPathwayInfo(galmetiaInfo.getPathwayInfo(), searchResultItemID);
                            // add the enzyme info records of this galmetia
                            enzymeInfoModule.addEnzymeInfo(galmetiaInfo.getEnzymeInfo(), searchResultItemID);
                            // add the other database info of this galmetia
                            otherDatabaseInfoModule.addOtherDBInfo(galmetiaInfo.getOtherDBInfo(), searchResultItemID);
                            // add the structure info of this galmetia
                            addStructureInfo(galmetiaInfo.getStructureInfo(), searchResultItemID);
                            // add the other info of this galmetia
                            galmetiaOtherInfoModule.addGalmetia_OtherInfo(galmetiaInfo.getGalmetia_OtherInfo(), searchResultItemID);
                        }
                    }
                    // One summary row is written per GPQC galmetia entry. It holds at most two
                    // galmetia slots, and -1 means the slot is empty.
                    prep2.setInt(1, searchResultID);
                    prep2.setInt(2, profilePeptideID);
                    if( !galmetiaNOList.isEmpty() && !searchResultItemIDList.isEmpty())
                    {
                        prep2.setInt(3, galmetiaNOList.get(0));
                        prep2.setInt(4, searchResultItemIDList.get(0));
                    }
                    else
                    {
                        prep2.setInt(3, -1);
                        prep2.setInt(4, -1);
                    }
                    // The second slot is filled only when exactly two glycans were kept. Three or
                    // more leave it as -1 while the first slot still takes the first galmetia.
                    if(galmetiaNOList.size() == 2)
                        prep2.setInt(5, galmetiaNOList.get(1));
                    else
                        prep2.setInt(5, -1);
                    if(searchResultItemIDList.size() == 2)
                        prep2.setInt(6, searchResultItemIDList.get(1));
                    else
                        prep2.setInt(6, -1);
                    // Rank and combined score arrive as strings and must parse, or
                    // NumberFormatException escapes the SQLException handler.
                    prep2.setInt(7, Integer.parseInt(gpqcGalmetiaInfo.getRankScore()));
                    prep2.setDouble(8, Double.parseDouble(gpqcGalmetiaInfo.getCombinedScore()));
                    // The peptide percent list needs six Double entries, bound to parameters 9 to
                    // 14.
                    prep2.setDouble(9, (Double) gpqcGalmetiaInfo.getPepPerMatch().get(0));
                    prep2.setDouble(10, (Double) gpqcGalmetiaInfo.getPepPerMatch().get(1));
                    prep2.setDouble(11, (Double) gpqcGalmetiaInfo.getPepPerMatch().get(2));
                    prep2.setDouble(12, (Double) gpqcGalmetiaInfo.getPepPerMatch().get(3));
                    prep2.setDouble(13, (Double) gpqcGalmetiaInfo.getPepPerMatch().get(4));
                    prep2.setDouble(14, (Double) gpqcGalmetiaInfo.getPepPerMatch().get(5));
                    prep2.setInt(15, gpqcGalmetiaInfo.getPeptideFragCount());
                    prep2.setInt(16, gpqcGalmetiaInfo.getGlycoSidicGlyPepFragCount());
                    prep2.setInt(17, gpqcGalmetiaInfo.getCrossRingGlyPepFragCount());
                    
                    //error message
                    prep2.setString(18, gpqcPeptideInfo.getErrMessage());
                    // Only LCMS peak lists compute real masses. intensityAreaVector must then hold
                    // two Doubles, because it is read without the emptiness check that addGalmetia
                    // makes.
                    if (selectedFormat!=null && selectedFormat.equals( MenuBundle.getValue("LCMS_PEAK_LIST")))
                    {
                        int paramNo = lastSearchParamsModule.getResultParamType(searchResultID);
                        StandardSearchParameters stdSearchParams = searchParamsModule.getSearchParameters(searchResultID, paramNo);

                        boolean isInDalton = false,
                                isInPPM = false;
                        double ExperimentalM_by_z = 0.0,
                                TheoreticalM_by_z = 0.0,
                                DeltaMass = 0.0;
                        //set conditions
                        if (stdSearchParams.getErrorTolUnit() == 1) {
                            isInDalton = true;
                        }
                        if (stdSearchParams.getErrorTolUnit() == 3) {
                            isInPPM = true;
                        }
                        ExperimentalM_by_z = stdSearchParams.getParentIon();

                        int searchResultGlyID = 0, searchResultGlyID2 = 0;
                        // A zero ID means no galmetia occupies that slot, so it adds no mass and no
                        // site.
                        if(!searchResultItemIDList.isEmpty())
                            searchResultGlyID = searchResultItemIDList.get(0);
                        if(searchResultItemIDList.size()==2)
                            searchResultGlyID2 = searchResultItemIDList.get(1);

                        int gsitesNo = 0;
                        //get peptide details for calculating the peptide mass
                        gpqcPeptideInfo = gpqcPeptidesInfoModule.getGPQCPeptideInfoByProfilePeptideID(profilePeptideID);
                        double peptideMass = gpqcPeptideInfo.getPeptideMass();
                        double galmetia1Mass = 0.0,
                                galmetia2Mass = 0.0,
                                glycopeptideMass = 0.0;
                        //get understanding from selected Parameters
                        paramNo = lastSearchParamsModule.getParamType(searchResultID);
                        StandardSearchParameters searchParameters = searchParamsModule.getSearchParameters(searchResultID, paramNo);
                        if(searchParameters != null)
                        {
                            if(searchResultGlyID > 0)
                            {
                                // Substituent inclusion chooses MASS, otherwise COMPMASS, for each
                                // galmetia.
                                if(searchParameters.getIsSubstituentToBeIncluded())
                                {
                                    galmetia1Mass = getGalmetiaMass(searchResultGlyID);
                                }
                                else
                                {
                                    galmetia1Mass = getCompGalmetiaMass(searchResultGlyID);
                                }
                                gsitesNo++;
                            }
                            if(searchResultGlyID2 > 0)
                            {
                                if(searchParameters.getIsSubstituentToBeIncluded())
                                {
                                    galmetia2Mass = getGalmetiaMass(searchResultGlyID2);
                                }
                                else
                                {
                                    galmetia2Mass = getCompGalmetiaMass(searchResultGlyID2);
                                }
                                gsitesNo++;
                            }
                            //calculate peptide+galmetia or peptide + 2 glycans mass
                            //subtract one water (18.0106) per glycosylation site
                            glycopeptideMass = peptideMass + galmetia1Mass + galmetia2Mass - (gsitesNo * 18.0106f);
                            double adduct_mass = 0.0;
                            int chargeOn = 1;

                            chargeOn = searchParameters.getSelectedIonMode();
                            adduct_mass = searchParameters.getAdductMass();

                            // With no galmetia and a zero peptide mass the theoretical m/z is 0. A
                            // ppm unit then divides by zero, which for doubles yields Infinity or
                            // NaN rather than an exception.
                            if(glycopeptideMass == 0.0)
                            {
                                TheoreticalM_by_z = 0.0;
                            } else {
                                // The charge count comes from the selected charged item, which
                                // must parse as an int, together with the ion mode, the adduct
                                // mass and the user-defined adduct combinations.
                                TheoreticalM_by_z = Utility.calculateMZ(glycopeptideMass, adduct_mass, false, "", 0.0f, Integer.parseInt(searchParameters.getSelectedChargedItem()), chargeOn, 1,searchParameters.getUserDefAdductCombinationData());
                            }
                            // The theoretical m/z is rounded to nine decimals before the delta is
                            // computed.
                            TheoreticalM_by_z = Utility.getNineDigitDecimalFormattedValue(TheoreticalM_by_z);
                        }
                        
                        DeltaMass = 0.0;
                        if (isInDalton) {
                            DeltaMass = (ExperimentalM_by_z - TheoreticalM_by_z);
                        } else if (isInPPM) {
                            DeltaMass = (((ExperimentalM_by_z - TheoreticalM_by_z) * 1e6) / TheoreticalM_by_z);

                        } else {
                            DeltaMass = (ExperimentalM_by_z - TheoreticalM_by_z);
                            DeltaMass = DeltaMass * 1000;
                        }
                        prep2.setDouble(19, ExperimentalM_by_z);  //save experimental M by z
                        prep2.setDouble(20, TheoreticalM_by_z); //save theoretical M by z
                        // As in addGalmetia, only the absolute delta is stored, so the sign of the
                        // error is lost.
                        prep2.setDouble(21, Math.abs(DeltaMass)); //save delta mass
                        prep2.setDouble(22, (Double)intensityAreaVector.get(0));
                        prep2.setDouble(23, (Double)intensityAreaVector.get(1));
                    }
                    else
                    {
                        prep2.setDouble(19, -1);  //save experimental M by z
                        prep2.setDouble(20, -1); //save theoretical M by z
                        prep2.setDouble(21, -1); //save delta mass
                        prep2.setDouble(22, -1);
                        prep2.setDouble(23, -1);
                    }
                    PAppDataBase.getDatabase().executeUpdate(prep2);
                    //make R_Condition_No updated
                    if(galmetiaInfo!=null )
                    {
                        // galmetiaInfo keeps the last galmetia looked up across all entries, so an
                        // entry whose own percent list inserted no galmetia still updates with the
                        // previous entry's condition number.
                        prep3.setInt(1, galmetiaInfo.getR_Condition_No());
                        prep3.setInt(2,searchResultID);
                        PAppDataBase.getDatabase().executeUpdate(prep3);
                    }
                }
            }
            else
            {
                // This is the no-galmetia summary row. Counts are 0, the error message is
                // parameter 18 and the mass and intensity columns are -1, as in the galmetia branch.
                prep2.setInt(1, searchResultID);
                // The no-galmetia summary row uses -1 for all four galmetia slots and for the
                // rank.
                prep2.setInt(2, profilePeptideID);
                prep2.setInt(3, -1);
                prep2.setInt(4, -1);
                prep2.setInt(5, -1);
                prep2.setInt(6, -1);
                prep2.setInt(7, -1);
                prep2.setDouble(8, 0.0);
                prep2.setDouble(9, 0.0);
                prep2.setDouble(10, 0.0);
                prep2.setDouble(11, 0.0);
                prep2.setDouble(12, 0.0);
                prep2.setDouble(13, 0.0);
                prep2.setDouble(14, 0.0);
                prep2.setInt(15, 0);
                prep2.setInt(16, 0);
                prep2.setInt(17, 0);
                prep2.setString(18, gpqcPeptideInfo.getErrMessage());
                prep2.setDouble(19, -1);
                prep2.setDouble(20, -1);
                prep2.setDouble(21, -1);
                prep2.setDouble(22, -1);
                prep2.setDouble(23, -1);
                PAppDataBase.getDatabase().executeUpdate(prep2);
            }
            // The statements are closed only on the normal path.
            prep2.close();
            prep3.close();
            if(prep1 != null)
                prep1.close();
        }
        catch(SQLException sqlException)
        {
            sqlException.printStackTrace();
        }
    }

    /**
     * @return the gpqcPeptidesInfoModule
     */
    public GPQCPeptidesInfoModule getGpqcPeptidesInfoModule() {
        return gpqcPeptidesInfoModule;
    }

    /**
     * @param gpqcPeptidesInfoModule the gpqcPeptidesInfoModule to set
     */
    public void setGpqcPeptidesInfoModule(GPQCPeptidesInfoModule gpqcPeptidesInfoModule) {
        this.gpqcPeptidesInfoModule = gpqcPeptidesInfoModule;
    }

    public void deletePeptideTemplate(String peptideTemplateName)
    {
        try
        {
            // escape single quotes so the name cannot break out of the SQL literal
            String escapedName = String.valueOf(peptideTemplateName).replace("'", "''");
            // The escaped name is written into the statement text and run on ProteinDataBase, like
            // the other template tables.
            String sql =  "DELETE FROM PEPTIDES_TEMPLATE_TBL WHERE NAME = '"+escapedName+"';";
            ProteinDataBase.getDatabase().executeUpdate(sql);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public List getAllGalmetiaIdList()
    {
        List<String> galmetiaIdList = new ArrayList();
        // Returns the first column of every row, in query order.
        String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_ALL_GALMETIA_ID_QRY");
        try
        {
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(sql);
            while(resultSet.next())
            {
                galmetiaIdList.add(resultSet.getString(1));
            }
            resultSet.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return galmetiaIdList;
    }
   
    public int getSearchOption() {
        return searchOption;
    }

    /**
     * Must be set before addGalmetia to choose the status it records. The value stays for every
     * later save on this bean until it is changed.
     */
    public void setSearchOption(int searchOption) {
        this.searchOption = searchOption;
    }
}

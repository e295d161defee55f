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

/**
 * used to get the galmetia information from the tables
 *
 */
@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule {
	
	/**
	 * Static flag, so its value is shared by every instance of this module.
	 */
	private static boolean isDeleteSearchParam = false;
	
	@Autowired
	private SearchResultsModule searchResultsModule;
	@Autowired
	private ReactionInfoModule reactionInfoModule;
	@Autowired
	private PathwayInfoModule pathwayInfoModule;
	@Autowired
	private EnzymeInfoModule enzymeInfoModule;
	@Autowired
	private SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule;
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	@Autowired
	private SearchParamsModule searchParamsModule;
	@Autowired
	private OtherDatabaseInfoModule otherDatabaseInfoModule;
	@Autowired
	private GalmetiaOtherInfoModule galmetiaOtherInfoModule;
	@Autowired
	private GlycoPeptideInfoModule glycoPeptideInfoModule;
	@Autowired
	private NodeInfoModule nodeInfoModule;
	@Autowired
	private EdgeInfoModule edgeInfoModule;
	@Autowired
	private FragmentDetailInfoModule fragmentDetailInfoModule;
	@Autowired
	private PeptideFragmentInfoModule peptideFragmentInfoModule;
	@Autowired
	private GPQCPeptidesInfoModule gpqcPeptidesInfoModule;
		
	/**
	 * -1 is the starting value before any search option is set.
	 */
	private int searchOption = -1;
	
	Map galmetiaAndFragmentNodeNoMap = new HashMap();
		
	public GalmetiaInfoModule(){
		this("GLYCANINFO");
	}
	
	public GalmetiaInfoModule(String sectionName){
		super(sectionName);
	}

	/**
	 * Reads the properties of the selected galmetia row: masses, texts, match
	 * summaries, scores, derivative flag and substituents.
	 */
	private Vector getGalmetiaProperty(int profileGalmetiaID) {
		
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_QRY");
		HashMap parameters = new HashMap();
		parameters.put("#SELECTEDROW#", profileGalmetiaID+"");
		query = PAppDataBase.getQueryManager().getQuery(query,parameters);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		Vector rowVector = new Vector();
		try {
			while(rs.next()){
				// Order matters: callers read this vector by position, so entries are masses first
				// (columns 3, 8, 9), then texts, then the two match summaries, five scores as
				// strings, the derivative flag and substituents. Adding or reordering entries
				// shifts every later index.
				rowVector.add(new Double(rs.getDouble(3)));
				rowVector.add(new Double(rs.getDouble(8)));
				rowVector.add(new Double(rs.getDouble(9)));
				rowVector.add(rs.getString(4));
				rowVector.add(rs.getString(6));
				rowVector.add(rs.getString(7));
				rowVector.add(rs.getString(13));
				
				// galmetia match summary, a negative value means not available
				String galmetiaString = MenuBundle.getValue("SINGLE_GLY_MATCH")+": ";
				// The summary columns use values at or below -1.0 as "not available"; a score of
				// 0.0 or higher is printed as a number, -1.0 itself prints the label.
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
				
				// These scores are stored as strings via concatenation, e.g. 0.5 becomes "0.5",
				// unlike the first three masses which are stored as Double.
				rowVector.add(rs.getDouble(26)+"");
				rowVector.add(rs.getDouble(27)+"");
				rowVector.add(rs.getDouble(28)+"");
				rowVector.add(rs.getDouble(29)+"");
				rowVector.add(rs.getDouble(31)+"");
				rowVector.add(new Integer(rs.getInt("INCLUDE_DERIVATIVE")));
				rowVector.add(rs.getString("SUBSTITUENTS"));
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// If the query returns no row, or a SQLException occurs, the vector is returned empty or
		// partly filled; callers must check its size.
		return rowVector;
	}
	
	public ExportGalmetiaDetails getExportGalmetiaDetails(int profileGalmetiaID,boolean isPScore) {

		StructureInfoDetail	structurInfo = null;
		
		try {
			// A failure while reading structure info is only printed; export continues with a null
			// StructureInfoDetail.
			structurInfo = getGalmetiaStructureInfo(profileGalmetiaID);
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		String query = "";
		
		// The P-score query is used only when isPScore is true, because P_SCORE is read only in
		// that case and the plain query need not provide that column.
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
			// A null result set leaves the export object with default field values instead of
			// failing.
			if(rs != null){
				while(rs.next()){
				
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
					exportedGalmetia.setSrchResultItemId(profileGalmetiaID);
					exportedGalmetia.setSubstituents(rs.getString("SUBSTITUENTS"));
					exportedGalmetia.setCompMass(rs.getDouble("COMPMASS"));
					exportedGalmetia.setTagName(rs.getString("TAG_NAME"));
					exportedGalmetia.setMassShift(rs.getDouble("MASS_SHIFT"));
					exportedGalmetia.setNumberOfModifiedResidues(rs.getInt("NUMBER_OF_MODIFIED_RESIDUES"));
					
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
						if(rs.next()){
							exportedGalmetia.setGalmetiaReaction(rs.getString("NAME"));
						}
					// Reaction info end
					
					// OtherDB info start 
						query = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = "+profileGalmetiaID;
						rs = PAppDataBase.getDatabase().executeQuery(query);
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
		return exportedGalmetia;
	
	
	}
	
	public GalmetiaInfo getAllGalmetiaInfo(int profileGalmetiaID) {
		
		String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SELECTED_QRY");
		HashMap parameters = new HashMap();
		parameters.put("#SELECTEDROW#", profileGalmetiaID+"");
		query = PAppDataBase.getQueryManager().getQuery(query,parameters);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		GalmetiaInfo glycaninfo = new GalmetiaInfo();
		try {
			if(rs != null){
				while(rs.next()){
					glycaninfo.setGalmetiaID(rs.getString("GALMETIA_ID"));
					glycaninfo.setGalmetiaID_New(rs.getString("GALMETIA_ID_NEW"));
					glycaninfo.setGalmetiaClass(rs.getString("CLASS"));
					glycaninfo.setName(rs.getString("NAME"));
					glycaninfo.setComposition(rs.getString("COMPOSITION"));
					glycaninfo.setGalmetiaSeq(rs.getString("SEQUENCE"));
					glycaninfo.setCompMass(rs.getDouble("COMPMASS"));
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
					if(rs.next()){
						OtherDBInfo otherdbInfo = new OtherDBInfo();
						otherdbInfo.setName(rs.getString("NAME"));
						glycaninfo.setOtherDBInfo(otherdbInfo);
					}else{
						// When no related row exists an empty-named OtherDBInfo is still set, so
						// callers always get a non-null object with an empty name rather than
						// null.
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
						// As with other database info, a missing pathway row yields an empty-named
						// PathwayInfo instead of null.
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
						// A missing enzyme row yields an empty-named EnzymeInfo instead of null.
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
			// Only the first row is read; unlike the other methods rs is not null-checked, but the
			// resulting exception is caught below.
			if(rs.next()){
				parentIon=rs.getDouble("PARENT_ION_MBYZ");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parentIon;
		
	}
	
}

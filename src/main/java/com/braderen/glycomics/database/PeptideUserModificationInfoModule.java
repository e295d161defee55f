/*
 * Stores and reads per-peptide user modification rows and assembles the display row for one
 * glycopeptide. Writes go through addPepUsermodInfo, which first clears a peptide's rows and then
 * inserts one row per modification. Reads either count one named variable modification or, in
 * getGlycoPeptideDetailsDataVector, combine those rows with peptide, protein classification and
 * mass data into an ordered Vector of cells. That method also records how many glycosylation sites
 * it parsed in gsiteCount, so getGSiteCount reflects only the most recent details call on this
 * instance.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.Peptide;
import com.braderen.glycomics.data.UserModificationData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.ProteinDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import org.springframework.stereotype.Repository;

@Repository(value="peptideUserModificationInfoModule")
public class PeptideUserModificationInfoModule extends AbstractDataModule {
	/**
	 * Set by getGlycoPeptideDetailsDataVector and read by getGSiteCount; it stays 0 until the
	 * first details call.
	 */
	private int gsiteCount;
	/**
	 * STARTING_TAG and ENDING_TAG wrap the PROTEIN_INFO menu text as blue, underlined,
	 * non-wrapping HTML for a classification cell.
	 */
	private static final String STARTING_TAG = "<html><body><p style='white-space: nowrap'><font color = 'blue'><u>";
	private static final String ENDING_TAG = "</u></font></p></body></html>";
	public PeptideUserModificationInfoModule() {
		this("PEPUSERMODINFO");
	}
	public PeptideUserModificationInfoModule(String sectionName) {
		super(sectionName);
	}
	/**
	 * Runs the same DELETE_PROPS_QRY substitution as deletePepUsermodInfo, removing the rows
	 * stored for the given peptide id.
	 */
	public void deleteFromPepUserModInfo(int peptideID) {
		final String DELETE_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_QRY");
		String query = DELETE_QRY;
		HashMap map = new HashMap();
		map.put("#PROFILE_PEP_ID#", ""+peptideID);
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
	}
	/**
	 * Replaces a peptide's modification rows: existing rows are deleted first, so a null or empty
	 * list leaves none. Null entries are skipped, and a failure on one row is printed while the
	 * loop moves on, so later rows are still written. Parameters bind as peptide id, name, value,
	 * count, type.
	 */
	public void addPepUsermodInfo(int profilePeptideID, List userModificationList) {
		deletePepUsermodInfo(profilePeptideID);
		if (userModificationList == null || userModificationList.isEmpty()) {
			return;
		}
		final String ADD_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
		PreparedStatement preparedStatement = null;
		preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(ADD_PROPS_QRY);
		Iterator itr = userModificationList.iterator();
		while (itr.hasNext()) {
			UserModificationData data = (UserModificationData)itr.next();
			if (data == null) {
				continue;
			}
			try {
				preparedStatement.setInt(1, profilePeptideID);
				preparedStatement.setString(2, data.getModName());
				preparedStatement.setString(3, data.getModValue());
				preparedStatement.setInt(4, data.getModCount());
				preparedStatement.setInt(5, data.getModType());
				PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (preparedStatement != null) {
			try {
				preparedStatement.close();
			}
			catch (SQLException sqle) {
				sqle.printStackTrace();
			}
		}
	}
	/**
	 * Substitutes the peptide id into the #PROFILE_PEP_ID# placeholder of DELETE_PROPS_QRY;
	 * addPepUsermodInfo calls this before inserting.
	 */
	public void deletePepUsermodInfo(int profilePeptideID) {
		final String DELETE_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_QRY");
		String query = DELETE_QRY;
		HashMap map = new HashMap();
		map.put("#PROFILE_PEP_ID#", ""+profilePeptideID);
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
	}
	/**
	 * Looks up MOD_COUNT for one named modification with #MODE# fixed at 1, the same type value
	 * getGlycoPeptideDetailsDataVector treats as variable. Returns 0 when the query yields no
	 * result set or no row.
	 */
	public int getVariableModificationCount(int peptideId, String modificationName) {
		final String GET_MOD_COUNT = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MOD_COUNT_QRY");
		String query = GET_MOD_COUNT;
		int result = 0;
		HashMap map = new HashMap();
		map.put("#PROFILE_PEP_ID#", ""+peptideId);
		map.put("#MOD_NAME#", ""+modificationName);
		map.put("#MODE#", ""+1);
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		if (resultSet != null) {
			try {
				if (resultSet.next()) {
					result = resultSet.getInt("MOD_COUNT");
				}
				resultSet.close();
			}
			catch (SQLException sqle) {
				sqle.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Adds the cells in this order: protein id (or the alternate id string), classification cells,
	 * HTML-marked sequence, raw site string, glyco-peptide mass or "", calculated m/z or "", fixed
	 * mods, variable mods, then naturalOccuringModification. The site string must be
	 * comma-separated integers with no spaces, since each token goes to Integer.parseInt.
	 */
	public Vector getGlycoPeptideDetailsDataVector(int glycoPeptideSeqNo,int peptideId,double calcMz,int chargeStae,double glycoPeptideMass,Peptide peptide,String alternateProteinID,String naturalOccuringModification) {
		final String GET_SELECTED_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_QRY");
		String query = GET_SELECTED_QRY;
		HashMap map = new HashMap();
		Vector dataVector = new Vector();
		String markedPeptideSequence = "<html>";
		String peptideSequence = peptide.getSequence();
		String gsiteDetails = peptide.getGSites();
		String proteinId = peptide.getProteinId();
		Vector gsiteArray = new Vector();
		for(StringTokenizer st=new StringTokenizer(gsiteDetails, ",");st.hasMoreElements();){
			String details = (String)st.nextElement();
			gsiteArray.add(details);
		}
		gsiteCount = gsiteArray.size();
		boolean isPresent = false;
		// Glycosylation sites are 1-based positions; mark them in red
		for(int index=0;index<peptideSequence.length();index++) {
			for(int indexOfGsite=0;indexOfGsite<gsiteArray.size();indexOfGsite++) {
				// Example: sequence "NKT" with sites "1,3" gives "<html><font
				// color='red'>N</font>K<font color='red'>T</font>"; a match breaks out with
				// isPresent true, otherwise the last comparison leaves it false and the plain
				// letter is appended.
				if(index == (Integer.parseInt((String)gsiteArray.get(indexOfGsite))-1)) {
					isPresent = true;
					markedPeptideSequence = markedPeptideSequence +"<font color='red'>"+peptideSequence.charAt(index)+"</font>";
					break;
				}else {
					isPresent = false;
				}
			}
			if(!isPresent)
				markedPeptideSequence = markedPeptideSequence + peptideSequence.charAt(index);
		}
		Set setOfSourceClass = new TreeSet();
		// When the alternate id string differs from the peptide's own id, each of its comma- or
		// space-separated ids contributes the first entry of its classification list to a TreeSet,
		// so duplicates collapse; two or more distinct entries mean the sources disagree.
		if(!alternateProteinID.equalsIgnoreCase(proteinId)) {
			for (StringTokenizer st = new StringTokenizer(alternateProteinID, ", "); st.hasMoreTokens();) {
				String proteinIdRetreivedFromAlternate = st.nextToken();
				List vecListOfClassification = ProteinDataBase.getSrcClassificationDetails(
						proteinIdRetreivedFromAlternate);
				if (!vecListOfClassification.isEmpty())
					setOfSourceClass.add(vecListOfClassification.get(0));
			}	
			dataVector.add(alternateProteinID);
		}else {
			dataVector.add(proteinId);
		}
		// One cell is added per classification entry of the peptide's own protein; if the
		// alternates disagree, each such cell becomes the PROTEIN_INFO link text instead. An empty
		// list yields two empty cells.
		List vecListOfClassification = ProteinDataBase.getSrcClassificationDetails(proteinId);
		if (vecListOfClassification.size() > 0) {
			for (int index=0; index < vecListOfClassification.size(); index++) {
				if(alternateProteinID.equalsIgnoreCase(proteinId))
					dataVector.add(vecListOfClassification.get(index).toString());
				else if(setOfSourceClass.size() >= 2){
					dataVector.add(STARTING_TAG+MenuBundle.getValue("PROTEIN_INFO")+ENDING_TAG);
				}else {
					dataVector.add(vecListOfClassification.get(index).toString());
				}
			}
		}
		else {
			dataVector.add("");
			dataVector.add("");
		}
		dataVector.add(markedPeptideSequence);
		dataVector.add(gsiteDetails);
		// A zero mass and a non-positive m/z are shown as empty cells rather than numbers.
		if (glycoPeptideMass == 0.0D) {
			dataVector.add("");
		}
		else {
			dataVector.add(new Double(glycoPeptideMass));
		}
		if(calcMz > 0d)
			dataVector.add(new Double(calcMz));
		else
			dataVector.add("");
		map.put("#PROFILE_PEP_ID#", ""+peptideId);
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		String fixedModDetails = "";
		String variableModDetails = "";
		int modType = -1;
		String modName = "";
		String modSite = "";
		int count = -1;
		try {
			if (resultSet != null) {
				// Columns 2 to 5 are read as name, site, count and type; type 1 rows go to the
				// variable list, type 2 rows to the fixed list, and any other type is ignored.
				while (resultSet.next()) {
					modName = resultSet.getString(2);
					modSite = resultSet.getString(3);
					count = resultSet.getInt(4);
					modType = resultSet.getInt(5);
					if (modType == 1) {
						variableModDetails = variableModDetails+getModificationString(modName, modSite, count);
					}
					else if (modType == 2) {
						fixedModDetails = fixedModDetails+getModificationString(modName, modSite, count);
					}
				}
				// Drop the trailing separator
				int charPosition = -1;
				// Example: fixed rows Oxidation/M/1 and Phospho/S/2 build
				// "Oxidation(M):1;Phospho(S):2;", trimmed to "Oxidation(M):1;Phospho(S):2".
				if (fixedModDetails.length() > 0) {
					charPosition = fixedModDetails.lastIndexOf(";");
					fixedModDetails = fixedModDetails.substring(0, charPosition);
				}
				dataVector.add(fixedModDetails);
				if(variableModDetails.length() >0) {
					charPosition = variableModDetails.lastIndexOf(";");
					variableModDetails = variableModDetails.substring(0, charPosition);
				}
				dataVector.add(variableModDetails);
			}
			else {
				dataVector.add("");
				dataVector.add("");
			}
			// Added before the result set is closed; exceptions in this block are printed and the
			// vector built so far is returned.
			dataVector.add(naturalOccuringModification);
			resultSet.close();
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
		return dataVector;
	}
	public int getGSiteCount() {
		return gsiteCount;
	}
	/**
	 * Formats one entry as name(site):count followed by a semicolon, e.g. Phospho, S, 2 gives
	 * "Phospho(S):2;".
	 */
	private String getModificationString(String modName, String modSite, int count) {
		String modInfo = "";
		modInfo = modName + "(" + modSite + ")" + ":" + count + ";";
		return modInfo;
	}
}

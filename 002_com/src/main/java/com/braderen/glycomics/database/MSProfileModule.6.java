package com.braderen.glycomics.database;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MSProfileModule extends ProfileModule {
	/**
	 * Only the setters are shown, so what reads these values is not visible here.
	 */
	private double itsRelIntensity = 0.0;
	private boolean itsIsRelIntensityPercentCheck;

	public void deleteStructProfile(String theProfileName) {
		final String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_DELETE_STR_QRY");
		final HashMap aMap = new HashMap();
		// Single quotes are doubled so the name stays a single SQL string literal
		aMap.put("#PROFILENAME#", new StringBuilder("'").append(String.valueOf(theProfileName).replace("'", "''")).append("'").toString());
		final String aQuery2 = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery2);
	}

	public int getTotalData(final int theProfileNo) throws SQLException {
		int aTotal = 0;
		ProfileDetails aProfileDetails = null;
		aProfileDetails = this.fetchProfileDetailsObj(theProfileNo);
		// Returns the number of m/z entries. It is 0 when the profile details or their list are
		// null.
		if (aProfileDetails != null && aProfileDetails.getMByZList() != null) {
			aTotal = aProfileDetails.getMByZList().size();
		}
		return aTotal;
	}

	@Override
	public int getTotalGlycopeptideNo() throws SQLException {
		int aTotalGlycopeptideNo = 0;
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "TOTAL_GLYPEP_QRY");
		final HashMap aPMap = new HashMap();
		// The profile type is fixed at "2" here. getMaxGPNodeNo instead takes it from
		// TopFrame.GlycoPeptideProfileType.
		aPMap.put("#PROFILETYPE#", "2");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
		final ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet.next()) {
			aTotalGlycopeptideNo = aRSet.getInt(1);
		}
		aRSet.close();
		return aTotalGlycopeptideNo;
	}

	public void addGlycopeptide(final Map theGlycopeptideMap, final int theGlycopPeptideProfileType) {
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			final PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			// Both counters are read once before the loop and then advanced locally, so rows
			// inserted by another writer between these reads and the inserts are not seen.
			int aLastProfileNo = this.lastProfileNo();
			int aMaxProfileNo = this.getMaxGlycopeptideNodeNo(theGlycopPeptideProfileType);
			// The loop runs once per map entry, yet every pass reads the same "glycopeptidename"
			// key, so a map of three entries inserts three rows with the same name. Each row gets
			// the next profile number and the next node number after the current maxima.
			for (int i = 0; i < theGlycopeptideMap.size(); ++i) {
				++aLastProfileNo;
				++aMaxProfileNo;
				aPStmt.setInt(1, aLastProfileNo);
				aPStmt.setString(2, (String) theGlycopeptideMap.get("glycopeptidename"));
				aPStmt.setInt(3, 0);
				aPStmt.setInt(4, theGlycopPeptideProfileType);
				aPStmt.setInt(5, aMaxProfileNo);
				aPStmt.setInt(6, 0);
				aPStmt.setInt(7, 0);
				aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
				aPStmt.setInt(9, aLastProfileNo);
				aPStmt.setString(10, (String) null);
				aPStmt.setString(11, (String) null);
				aPStmt.setString(12, (String) null);
				aPStmt.setObject(13, new DefaultParameter());
				aPStmt.setObject(14, new DefaultParameter());
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
			}
			aPStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getMaxGlycoPeptideNodeNoWithoutAlternate(final int theGlycopPeptideProfileType) {
		int aMaxNodeCount = 0;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_GLYCOPEPTIDE_PROFILE_NO_QRY");
			final HashMap aRMap = new HashMap();
			aRMap.put("#PROFILETYPE#", new StringBuilder(String.valueOf(theGlycopPeptideProfileType)).toString());
			final String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			final ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			while (aRSet.next()) {
				final int aProfileNo = aRSet.getInt(1);
				if (!this.isChildNode(aProfileNo)) {
					++aMaxNodeCount;
				}
			}
			aRSet.close();
			// The count is the profile numbers of this type that are not child nodes, plus each
			// distinct root number from ALTPEPTIDEINFO whose own row is absent there. Both queries
			// run in the same try, so a failure in the second keeps the partial count from the
			// first.
			aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_DISTINCT_ROOT_PROFILE_NO_QRY");
			final ResultSet aRSet2 = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet2.next()) {
				final int aRootProfileNo = aRSet2.getInt(1);
				if (!this.isParentExist(aRootProfileNo)) {
					++aMaxNodeCount;
				}
			}
			aRSet2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMaxNodeCount;
	}

	@Override
	public int getMaxGPNodeNo() throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RELOAD_GLYPEP_QRY");
		final HashMap aPMap = new HashMap();
		aPMap.put("#PROFILETYPE#", new StringBuilder(String.valueOf(TopFrame.GlycoPeptideProfileType)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
		final ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		final Vector aVectorOfNumbers = new Vector();
		// Collect the numbers that follow "Glycopeptide" in profile names, up to any underscore
		while (aRSet.next()) {
			final String aProfileName = aRSet.getString("PROFILENAME");
			final int aGPIndex = aProfileName.indexOf("Glycopeptide");
			if (aGPIndex != -1) {
				// The substring starts at "Glycopeptide".length() from the start of the name, not
				// from aGPIndex, so the digits are found only when the name begins with
				// "Glycopeptide". Example: "Glycopeptide12_a" gives "12"; "xGlycopeptide12" gives
				// "e12", which fails the digit test and is skipped.
				String aSubString = aProfileName.substring("Glycopeptide".length());
				final int aUnderScoreIndex = aSubString.indexOf("_");
				if (aUnderScoreIndex != -1) {
					aSubString = aSubString.substring(0, aUnderScoreIndex);
				}
				aSubString = aSubString.trim();
				if (!"".equals(aSubString) && aSubString.matches("\\d+")) {
					aVectorOfNumbers.add(new Integer(Integer.parseInt(aSubString)));
				}
			}
		}
		aRSet.close();
		// Returns the highest number found, or 0 when no name matches. Sorting the whole vector
		// costs n log n just to read the last element, and duplicates make no difference.
		if (aVectorOfNumbers.size() > 0) {
			Collections.sort(aVectorOfNumbers);
			return (Integer) aVectorOfNumbers.lastElement();
		}
		return 0;
	}

	public boolean isParentExist(final int theNodeNo) {
		boolean isExist = false;
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_SELECT_QRY");
		final HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theNodeNo)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aResultSet != null) {
			try {
				if (aResultSet.next()) {
					isExist = true;
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return isExist;
	}

	public Vector getChildNodeNo(final int theParentNodeNo) {
		// For a child node the lookup moves up to its root, and runs only when the root has no row
		// of its own. The root's children are then returned without the given node. For a root
		// node its children are returned without itself. In every other case, including any SQL
		// error, the vector comes back empty.
		final Vector aVector = new Vector();
		final boolean isChild = this.isChildNode(theParentNodeNo);
		if (isChild) {
			final int aParentNodeNo = this.getParentNodeProfileNo(theParentNodeNo);
			if (!this.isParentExist(aParentNodeNo)) {
				String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_CHILD_PROFILE_NO_QRY");
				final HashMap aMap = new HashMap();
				aMap.put("#ROOT_PROFILE_NO#", new StringBuilder(String.valueOf(aParentNodeNo)).toString());
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
				final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
				if (aResultSet != null) {
					try {
						while (aResultSet.next()) {
							// The root's own row comes back from the child query, so it is
							// filtered out. In the child branch the filter removes the caller's
							// node, not the root.
							if (aResultSet.getInt("PROFILE_NO") != theParentNodeNo) {
								aVector.add(new Integer(aResultSet.getInt("PROFILE_NO")));
							}
						}
						aResultSet.close();
						return aVector;
					}

					catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_CHILD_PROFILE_NO_QRY");
			final HashMap aMap = new HashMap();
			aMap.put("#ROOT_PROFILE_NO#", new StringBuilder(String.valueOf(theParentNodeNo)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aResultSet != null) {
				try {
					while (aResultSet.next()) {
						if (aResultSet.getInt("PROFILE_NO") != theParentNodeNo) {
							aVector.add(new Integer(aResultSet.getInt("PROFILE_NO")));
						}
					}
					aResultSet.close();
					return aVector;
				}

				catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return aVector;
	}

	public boolean isChildNode(final int theNodeNo) {
		boolean aIsChild = false;
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_ROOT_PROFILE_NO_QRY");
		final HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theNodeNo)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aResultSet != null) {
			try {
				// A node counts as a child only when it has a root number and that number differs
				// from itself. A row whose root equals the node marks that node as a root, and
				// having no row at all also yields false.
				if (aResultSet.next() && aResultSet.getInt(1) != theNodeNo) {
					aIsChild = true;
				}
				aResultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return aIsChild;
	}

	public boolean hasChildNode(final int theParentNodeNo) {
		final Vector aVector = new Vector();
		String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_CHILD_PROFILE_NO_QRY");
		final HashMap aMap = new HashMap();
		aMap.put("#ROOT_PROFILE_NO#", new StringBuilder(String.valueOf(theParentNodeNo)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aResultSet != null) {
			try {
				while (aResultSet.next()) {
					// The children are collected only to be counted, so any row other than the
					// parent itself makes this true. A null result set or an SQL error gives
					// false.
					if (aResultSet.getInt("PROFILE_NO") != theParentNodeNo) {
						aVector.add(new Integer(aResultSet.getInt("PROFILE_NO")));
					}
				}
				aResultSet.close();
			}

			catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (aVector.size() > 0) {
			return true;
		}
		return false;
	}

	public int getParentNodeProfileNo(final int theProfileNo) {
		final String aQuery = PAppDataBase.getQueryManager().getQuery("ALTPEPTIDEINFO", "GET_ROOTPROFILENO_QRY");
		// Defaults to the given number, so a profile with no row in ALTPEPTIDEINFO is treated as
		// its own root.
		int aParentNodeProfileNo = theProfileNo;
		final HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());
		final String aQuery2 = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery2);
		if (aResultSet != null) {
			try {
				try {
					if (aResultSet.next()) {
						aParentNodeProfileNo = aResultSet.getInt("ROOT_PROFILE_NO");
					}
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			} finally {
				try {
					aResultSet.close();
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		return aParentNodeProfileNo;
	}

	public void setRelIntensity(final double theRelIntensity) {
		this.itsRelIntensity = theRelIntensity;
	}

	public void setRelIntensityPercentCheck(final boolean theIsIntensityPercentCheck) {
		this.itsIsRelIntensityPercentCheck = theIsIntensityPercentCheck;
	}

	@Override
	public void updateHighFlag(final ArrayList theProfileNoList, final int theProcessNo, final int theProcessSearchType) {
		// The process and search-type numbers are concatenated into the SQL text, so the statement
		// is prepared once per call. Only the profile number is a bound parameter.
		final String aQuery = new StringBuilder("UPDATE MSPROFILEINFO SET PROCESSNO =").append(theProcessNo)
				.append(" , PROCESS_SEARCH_TYPE = ").append(theProcessSearchType).append(" WHERE PROFILENO = ? ;")
				.toString();
		final PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		try {
			for (int i = 0; i < theProfileNoList.size(); ++i) {
				// Each element is converted through toString(), so the list may hold Integers or
				// numeric Strings. Any other value throws NumberFormatException, which is caught
				// below and stops the remaining updates.
				final int aProfileNo = new Integer(theProfileNoList.get(i).toString());
				aPStmt.setInt(1, aProfileNo);
				aPStmt.executeUpdate();
			}
			aPStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List getHighProfile(final ArrayList theProfileNoList, final int theProcessSearchType) {
		final List aProfileList = new ArrayList();
		final String aQuery = "SELECT PROFILENAME,PARENT_NAME FROM MSPROFILEINFO WHERE PROCESSNO <> 0 AND PROFILENO = ? AND PROCESS_SEARCH_TYPE = ? ;";
		final PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		ResultSet aRS = null;
		try {
			for (int i = 0; i < theProfileNoList.size(); ++i) {
				final int aProfileNo = new Integer(theProfileNoList.get(i).toString());
				aPStmt.setInt(1, aProfileNo);
				aPStmt.setInt(2, theProcessSearchType);
				aRS = aPStmt.executeQuery();
				if (aRS != null) {
					if (aRS.next()) {
						// The result is a flat list with pairs of name and parent name. A profile
						// with no matching row adds nothing, so entries do not line up with
						// positions in the input list.
						aProfileList.add(aRS.getString(1));
						aProfileList.add(aRS.getString(2));
					}
					aRS.close();
				}
			}
			aPStmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aProfileList;
	}

	public List getHighRequests(final int theProcessSearchType) {
		final List aRequestList = new ArrayList();
		final String aQuery = "SELECT DISTINCT PROCESSNO FROM MSPROFILEINFO WHERE PROCESSNO <> 0 AND PROCESS_SEARCH_TYPE = ? ;";
		final PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		try {
			aPStmt.setInt(1, theProcessSearchType);
			final ResultSet aRS = aPStmt.executeQuery();
			if (aRS != null) {
				while (aRS.next()) {
					// Process numbers are returned as strings, and DISTINCT means each appears
					// once.
					aRequestList.add(new StringBuilder(String.valueOf(aRS.getInt(1))).toString());
				}
				aRS.close();
			}
			aPStmt.close();
		}

		catch (SQLException e) {
			e.printStackTrace();
		}
		return aRequestList;
	}

	@Override
	public int getProcessNO(final int theProfileNo, final int theProcessSearchType) {
		final String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROCESSNO");
		// 0 means no matching row or a read error. The code never checks whether a stored process
		// number can itself be 0.
		int aProcessNo = 0;
		final HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());
		aMap.put("#PROCESS_SEARCH_TYPE#", new StringBuilder(String.valueOf(theProcessSearchType)).toString());
		final String aQuery2 = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery2);
		if (aResultSet != null) {
			try {
				try {
					if (aResultSet.next()) {
						aProcessNo = aResultSet.getInt("PROCESSNO");
					}
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			} finally {
				try {
					aResultSet.close();
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		return aProcessNo;
	}

	@Override
	public String getProcessID(final int theProcessNo, final int theProcessSearchType) {
		// Returns "" when no row matches or the query fails, so callers cannot tell the two apart.
		String aProcessID = "";
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("HIGHTHRUPROCESS", "GET_PROCESS_ID_QRY");
			final HashMap aMap = new HashMap();
			aMap.put("#PROCESSID#", new StringBuilder(String.valueOf(theProcessNo)).toString());
			aMap.put("#PROCESS_SEARCH_TYPE#", new StringBuilder(String.valueOf(theProcessSearchType)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			final ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRS.next()) {
				aProcessID = aRS.getString(1);
			}
			aRS.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aProcessID;
	}

	@Override
	public String getProfileForProcess(final int theProcessNo, final int theProcessSearchType) {
		final String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILES_FOR_PROCESS");
		final StringBuffer aProfileStr = new StringBuffer();
		final HashMap aMap = new HashMap();
		aMap.put("#PROCESSNO#", new StringBuilder(String.valueOf(theProcessNo)).toString());
		aMap.put("#PROCESS_SEARCH_TYPE#", new StringBuilder(String.valueOf(theProcessSearchType)).toString());
		final String aQuery2 = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery2);
		if (aResultSet != null) {
			try {
				try {
					while (aResultSet.next()) {
						aProfileStr.append(new StringBuilder(String.valueOf(aResultSet.getInt("PROFILENO")))
								.append(",").toString());
					}
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			} finally {
				try {
					aResultSet.close();
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		// With no rows the result is "", not a lone comma. Example: profiles 4 and 9 give "4,9".
		if (aProfileStr.length() == 0) {
			return "";
		}
		// Drop the trailing comma
		return aProfileStr.substring(0, aProfileStr.length() - 1);
	}

	@Override
	public ArrayList getProfileListForProcess(final int theProcessNo, final int theProcessSearchType) {
		final String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILES_FOR_PROCESS");
		final ArrayList aProfileList = new ArrayList();
		final HashMap aMap = new HashMap();
		aMap.put("#PROCESSNO#", new StringBuilder(String.valueOf(theProcessNo)).toString());
		aMap.put("#PROCESS_SEARCH_TYPE#", new StringBuilder(String.valueOf(theProcessSearchType)).toString());
		final String aQuery2 = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		final ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery2);
		if (aResultSet != null) {
			try {
				try {
					while (aResultSet.next()) {
						// This runs the same query as getProfileForProcess, but each number is
						// returned as its own string element instead of being joined.
						aProfileList.add(new StringBuilder(String.valueOf(aResultSet.getInt("PROFILENO")))
								.toString());
					}
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			} finally {
				try {
					aResultSet.close();
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}
		return aProfileList;
	}
}

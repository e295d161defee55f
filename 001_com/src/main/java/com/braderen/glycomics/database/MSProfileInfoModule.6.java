package com.braderen.glycomics.database;

import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import org.springframework.stereotype.Repository;

@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule
{
	/**
	 * Returns the highest number found in names of the form "Glycopeptide<digits>[_...]", or 0
	 * when no name fits. For example, names "Glycopeptide3_a" and "Glycopeptide12" give 12.
	 */
	public int getMaxGPNodeNo(String profiletype)throws SQLException
	{
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_RELOAD_GLYPEP_QRY");
		HashMap mapL=new HashMap();
		mapL.put("#PROFILETYPE#",parseProfileType(profiletype));
		queryL=PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		ResultSet resultSetL=PAppDataBase.getDatabase().executeQuery(queryL);
		Vector vectorOfNumbersL=new Vector();
		while(resultSetL.next())
		{
			String profileNameL = resultSetL.getString("PROFILENAME");
			int gpIndexL =profileNameL.indexOf("Glycopeptide");
			if(gpIndexL != -1)
			{
				// Cuts off a prefix as long as "Glycopeptide" from the start of the name. The
				// digits are then read up to the first underscore.
				String subStringL =profileNameL.substring("Glycopeptide".length());
				int underScoreIndexL =subStringL.indexOf("_");
				if(underScoreIndexL!=-1)
				{
					subStringL=subStringL.substring(0,underScoreIndexL);
				}
				subStringL=subStringL.trim();
				// Only pure digit runs are kept, so names like "GlycopeptideX" add nothing.
				if( !"".equals(subStringL) && subStringL.matches("\\d+"))
				{
					vectorOfNumbersL.add(new Integer  ( Integer.parseInt(subStringL)));
				}	
			}	
		}
		resultSetL.close();
		if( vectorOfNumbersL.size() > 0)
		{
			// Sorting ascending makes the last element the maximum.
			Collections.sort(vectorOfNumbersL);
			return((Integer)vectorOfNumbersL.lastElement()).intValue();
		}
		else
			return 0;
	}

	/**
	 * Turns the profile type into an Integer for the query map. A null or blank value becomes ""
	 * and fails to parse, so the caller gets an SQLException rather than a NumberFormatException.
	 */
	private static Integer parseProfileType(String profiletype) throws SQLException
	{
		try
		{
			return new Integer(Integer.parseInt(profiletype == null ? "" : profiletype.trim()));
		}
		catch(NumberFormatException numberFormatException)
		{
			throw new SQLException("Invalid profile type: " + profiletype);
		}
	}


	/**
	 * Builds one tree node per row, with column 1 as the number and column 2 as the name. On an
	 * SQL error the nodes read so far are returned.
	 */
	public Vector getStructureInfo()
	{
		Vector structureTreeNodeVectorL =new Vector();
		int structureNoL = 0;
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_RELOAD_STRUCTURE_QRY" );
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultSetL != null)
			{
				while(resultSetL.next())
				{
					structureNoL = resultSetL.getInt(1);
					String structureNameL = resultSetL.getString(2);
					StructureTreeNode structureTreeNodeL = new StructureTreeNode(structureNoL, structureNameL);
					structureTreeNodeVectorL.add(structureTreeNodeL);
				}
				resultSetL.close();
				return structureTreeNodeVectorL;
			}
			else
				return structureTreeNodeVectorL;

		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		return structureTreeNodeVectorL;
	}

	/**
	 * Runs the same query as getStructureInfo but fills the nodes through setters. The result is a
	 * List rather than a Vector.
	 */
	public List getStructureProfileNoList()
	{
		List profileNosListL =new ArrayList();
		try
		{
			String queryL=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_RELOAD_STRUCTURE_QRY" );
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultSetL != null) 
			{
				while(resultSetL.next())
				{
					StructureTreeNode structureTreeNodeL = new StructureTreeNode();
					int profileNoL = resultSetL.getInt(1);
					String profileNameL = resultSetL.getString(2);
					structureTreeNodeL.setStructureNumber(profileNoL);
					structureTreeNodeL.setStructureName(profileNameL);
					profileNosListL.add(structureTreeNodeL);
				}
				resultSetL.close();
				return profileNosListL;
			}
			else
				return profileNosListL;
		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		return profileNosListL;
	}

	public void updateProfileName(int profileNo, String newProfileName,int profileType)
	{
		PreparedStatement preparedStatementL=null;
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_PROFILE_QRY" );
			preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			// The parameter order is name, profile number, then profile type. It must match the
			// placeholders in UPDATE_PROFILE_QRY.
			preparedStatementL.setString(1,newProfileName);
			preparedStatementL.setInt(2,profileNo);
			preparedStatementL.setInt(3,profileType);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		}
		catch(Exception exception)	
		{
			// Failures are only printed, so callers cannot tell whether the rename happened.
			exception.printStackTrace();
		}
	}
	/**
	 * This method returns true if the profile name is unique else it will return false.
	 * @param newName
	 * @param profileType
	 */
	public boolean isNameUnique(String newName, int profileType)
	{

		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_IS_NAME_UNIQUE");
			HashMap mapL = new HashMap();
			// single quotes are doubled so the name stays inside the SQL literal
			mapL.put("#PROFILENAME#", new StringBuilder("'").append(newName == null ? null : newName.replace("'", "''")).append("%'").toString());
			mapL.put("#PROFILETYPE#", new Integer(profileType));
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			while(resultSetL.next())
			{
				// Only the part before "@" is compared. "Sample@2" clashes with "Sample", but
				// "Sample2" does not.
				int charIndexL=(resultSetL.getString("PROFILENAME")).indexOf("@");
				if(charIndexL!=-1)
				{
					if((resultSetL.getString("PROFILENAME")).substring(0,charIndexL).equals(newName))
					{
						resultSetL.close();
						return false;
					}
				}
				else 
				{
					if((resultSetL.getString("PROFILENAME")).equals(newName))
					{
						resultSetL.close();
						return false;
					}
				}	
			}
			resultSetL.close();
			return true;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			// A failed query reports the name as taken, so no duplicate can be created on error.
			return false;
		}
	}
	/**
	 * Returns true if no profile of the given type (and, when given, under the given parent)
	 * has the new name; the part from "@" on is ignored.
	 * @param newName
	 * @param parentName
	 * @param profileType
	 */
	public boolean isNameUnique(String newName,String parentName, int profileType)
	{
		try
		{
			// Anything from "@" on is stripped before searching. "Peak@7" is checked as "Peak".
			String newProfileNameL = newName;
			if(newName.indexOf("@")!=-1)
			{			
				newProfileNameL = newName.substring(0,newName.indexOf("@"));

			}
			ResultSet resultSetL = null;
			// A non-blank parent limits the search to profiles under that parent. Otherwise every
			// profile of the type is searched.
			if(parentName!=null && !parentName.trim().equals(""))
			{
				String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_IS_NEW_PROFILE_NAME_UNIQUE");
				HashMap mapL = new HashMap();
				mapL.put("#PROFILENAME#", new StringBuilder("'").append(newProfileNameL.replace("'", "''")).append("%'").toString());
				mapL.put("#PROFILETYPE#", new Integer(profileType));
				mapL.put("#PARENT_NAME#", new StringBuilder("'").append(parentName.trim().replace("'", "''")).append("'").toString());
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
				resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			}
			else 
			{
				String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_IS_NAME_UNIQUE");
				HashMap mapL = new HashMap();
				mapL.put("#PROFILENAME#", new StringBuilder("'").append(newProfileNameL.replace("'", "''")).append("%'").toString());
				mapL.put("#PROFILETYPE#", new Integer(profileType));
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
				resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			}
			// With no result set the name is treated as taken.
			if(resultSetL!=null)
			{
				while(resultSetL.next())
				{
					int charIndexL=(resultSetL.getString("PROFILENAME")).indexOf("@");
					if(charIndexL!=-1)
					{
						if((resultSetL.getString("PROFILENAME")).substring(0,charIndexL).equals(newProfileNameL))
						{
							resultSetL.close();
							return false;
						}
					}
					else 
					{
						if((resultSetL.getString("PROFILENAME")).equals(newProfileNameL))
						{
							resultSetL.close();
							return false;
						}
					}
				}
			}
			else{
				return false;
			}
			resultSetL.close();
			return true;
		}
		catch(Exception exception)
		{
			System.out.println("Exception in the method : isNameUnique(String theNewName, String theParentName ," +
					" int theProfileType) in MSProfileInfoModule");
			exception.printStackTrace();
			// On any error the name is reported as not unique.
			return false;
		}
	}

	/**
	 * Returns a list whose first two entries are always the m/z list and the intensity list.
	 * Charge, average charge and product-ion charge lists follow only when present and non-empty,
	 * so their positions shift with what exists. Retention time and ion type are added only as a
	 * pair, and always last.
	 */
	public List getProfileInfo(int structureProfileNo)
	{
		List profileListL =new ArrayList();
		try
		{	
			String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(structureProfileNo)).toString());
			profileDetailsQueryL=PAppDataBase.getQueryManager().getQuery(profileDetailsQueryL, mapL);
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(profileDetailsQueryL);

			// If a profile-details id row exists, that id replaces the given number for the
			// lookup. Otherwise the given number is used as is.
			if(resultSetL.next())
			{
				structureProfileNo=resultSetL.getInt(1);
			}
			resultSetL.close();

			ArrayList mByZListL =new ArrayList();
			ArrayList intensityListL =new ArrayList();
			ArrayList averageChargerListL =new ArrayList();
			ArrayList productIonChargeStateListL = null;
			ProfileDetails profileDetailsL = null;
			ArrayList retentionTimeListL= null;
			ArrayList chargeStateListL=null;
			ArrayList ionTypeListL=null;
			profileDetailsL =fetchProfileDetailsObj(structureProfileNo);
			if(profileDetailsL!=null)
			{	
				// Both m/z and intensity must be present, or every list stays empty.
				if(profileDetailsL.getMByZList()!=null && profileDetailsL.getIntensityList()!=null)
				{
					mByZListL =(ArrayList)profileDetailsL.getMByZList();
					intensityListL =(ArrayList)profileDetailsL.getIntensityList();
					chargeStateListL = (ArrayList)profileDetailsL.getChargeList();
					if(profileDetailsL.getAvarageChargeList()!=null && !profileDetailsL.getAvarageChargeList().isEmpty())
						averageChargerListL  = (ArrayList)profileDetailsL.getAvarageChargeList();
					// Product-ion charges are taken only when the details mark them as coming from
					// the file.
					if(profileDetailsL.getIsProductIonChargeStateFromFile())
					{
						if(profileDetailsL.getProductIonChargeStateList()!=null && !profileDetailsL.getProductIonChargeStateList().isEmpty())
						{
							productIonChargeStateListL = (ArrayList)profileDetailsL.getProductIonChargeStateList();
						}

					}
					if(profileDetailsL.getRetentionTimeList()!=null && !profileDetailsL.getRetentionTimeList().isEmpty())
					{
						retentionTimeListL= (ArrayList)profileDetailsL.getRetentionTimeList();
					}
					if(profileDetailsL.getIonTypeList() != null && !profileDetailsL.getIonTypeList().isEmpty())
					{
						ionTypeListL = (ArrayList)profileDetailsL.getIonTypeList();
					}

				}
			}
			resultSetL.close();
			// Values are rounded to at most nine decimals by formatting and reparsing. For
			// example, 1234.56789012345 becomes 1234.567890123. The lists are replaced in place.
			DecimalFormat decimalFormatL=Utility.getDecimalFormatInstance("0.#########");
			Double valueL;

			for (int i = 0; i < mByZListL.size(); i++) 
			{
				valueL=(Double)mByZListL.get(i);
				mByZListL.set(i,new Double(decimalFormatL.format(valueL.doubleValue())));
				// Intensity is read at each m/z index, so it must be at least as long as the m/z
				// list.
				valueL=(Double)intensityListL.get(i);
				intensityListL.set(i,new Double(decimalFormatL.format(valueL.doubleValue())));
			}
			for (int i = 0; i < averageChargerListL.size(); i++) 
			{
				valueL=(Double)averageChargerListL.get(i);
				averageChargerListL.set(i, new Double(decimalFormatL.format(valueL.doubleValue())));

			}
			profileListL.add(mByZListL);
			profileListL.add(intensityListL);
			if(chargeStateListL !=null && !chargeStateListL.isEmpty())
			{
				profileListL.add(chargeStateListL);
			}
			if(averageChargerListL!=null && !averageChargerListL.isEmpty())
			{
				profileListL.add(averageChargerListL);
			}
			if(productIonChargeStateListL!=null && !productIonChargeStateListL.isEmpty())
			{
				profileListL.add(productIonChargeStateListL);
			}
			if(retentionTimeListL!=null && ionTypeListL !=null)
			{
				profileListL.add(retentionTimeListL);
				profileListL.add(ionTypeListL);
			}
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		// On an error the lists gathered so far are returned, possibly none of them.
		return profileListL;
	}

	/**
	 * True when profile details exist for the resolved id. Errors give false.
	 */
	public boolean isProfileLoadedForStructure(int structureProfileNo) 
	{
		ResultSet resultSetL=null;
		try
		{	
			String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(structureProfileNo)).toString());
			profileDetailsQueryL=PAppDataBase.getQueryManager().getQuery(profileDetailsQueryL, mapL);
			resultSetL =PAppDataBase.getDatabase().executeQuery(profileDetailsQueryL);
			if(resultSetL.next())
			{
				structureProfileNo=resultSetL.getInt(1);
			}
			resultSetL.close();
			boolean isProfileLoadedForStructureL  = false;
			if(fetchProfileDetailsObj(structureProfileNo)!=null)
				isProfileLoadedForStructureL =true;

			return isProfileLoadedForStructureL ;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * Returns the first m/z value as the minimum, or 0 when there is none or an error occurs.
	 */
	public float getMinMZFromProfileInfo(int profileNo)
	{
		float profileMinMZL=0;
		try
		{	
			String profiledetailsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(profileNo)).toString());
			profiledetailsQueryL=PAppDataBase.getQueryManager().getQuery(profiledetailsQueryL, mapL);
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(profiledetailsQueryL);
			if(resultSetL.next())
			{
				profileNo=resultSetL.getInt(1);
			}
			resultSetL.close();
			ArrayList mByZListL =new ArrayList();
			ProfileDetails profileDetailsL = null;
			profileDetailsL =fetchProfileDetailsObj(profileNo);
			if(profileDetailsL!=null)
			{	
				if(profileDetailsL.getMByZList()!=null && profileDetailsL.getIntensityList()!=null)
				{
					mByZListL =(ArrayList)profileDetailsL.getMByZList();
					if(!mByZListL.isEmpty())
						profileMinMZL=(float)((Double)mByZListL.get(0)).doubleValue();
				}
			}
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return profileMinMZL;

	}

	/**
	 * Returns the profile-details id for the profile, or the given number unchanged when no row
	 * exists or the query fails.
	 */
	public int getProfileNoForGlycopep(int structureProfileNo) 
	{
		try
		{	
			String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(structureProfileNo)).toString());
			profileDetailsQueryL=PAppDataBase.getQueryManager().getQuery(profileDetailsQueryL, mapL);
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(profileDetailsQueryL);

			if(resultSetL.next())
			{
				structureProfileNo=resultSetL.getInt(1);
			}
			resultSetL.close();

		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return structureProfileNo;
	}


	/**
	 * Uses getProfileDetails rather than fetchProfileDetailsObj to test existence.
	 */
	public boolean isGlycoPeptideProfileDetailsExist(int structureProfileNo) 
	{
		boolean isExist = false;
		try
		{	
			String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(structureProfileNo)).toString());
			profileDetailsQueryL=PAppDataBase.getQueryManager().getQuery(profileDetailsQueryL, mapL);
			ResultSet resultSetL =PAppDataBase.getDatabase().executeQuery(profileDetailsQueryL);

			if(resultSetL.next())
			{
				structureProfileNo=resultSetL.getInt(1);
			}
			resultSetL.close();
			if(getProfileDetails(structureProfileNo)!=null)
			{
				isExist=true;
			}
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return isExist;
	}

	public void updateProfileDetailsId(int structureProfileNo, int profileDetailsID) 
	{
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROFILEDETAILS_ID");
			HashMap mapL=new HashMap();
			// The profile number is written into the query text, while the details id is bound as
			// parameter 1.
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(structureProfileNo)).toString());
			queryL=PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			preparedStatementL.setInt(1,profileDetailsID);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		}
		catch(Exception exception) 
		{
			exception.printStackTrace();
		}

	}
	/**
	 * Returns true if no profile under the given parent profile (or, without a parent,
	 * in the given file) has the new name.
	 * @param newName
	 * @param parentProfileNo
	 * @param fileNo
	 */
	public boolean isNameUnique(String newName,int parentProfileNo, int fileNo)
	{
		try
		{
			// A parentProfileNo of 0 means the profile has no parent, so uniqueness is checked
			// within the file instead.
			if(parentProfileNo!=0)
			{
				String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_IS_MZXML_NAME_UNIQUE1");
				HashMap mapL = new HashMap();
				// This is an exact literal with no wildcard, so any returned row means the name is
				// taken.
				mapL.put("#PROFILENAME#", new StringBuilder("'").append(newName == null ? null : newName.replace("'", "''")).append("'").toString());
				mapL.put("#PARENTPROFILENO#", new Integer(parentProfileNo));
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
				ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
				if(resultSetL.next())
				{
					resultSetL.close();
					return false;
				}
				resultSetL.close();
				return true;				
			}
			else 
			{
				String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_IS_MZXML_NAME_UNIQUE2");
				HashMap mapL = new HashMap();
				mapL.put("#PROFILENAME#", new StringBuilder("'").append(newName == null ? null : newName.replace("'", "''")).append("'").toString());
				mapL.put("#FILENO#", new Integer(fileNo));
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
				ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
				if(resultSetL.next())
				{
					resultSetL.close();
					return false;
				}
				resultSetL.close();
				return true;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return false;
		}
	}


	/**
	 * <p>This method is used for getting the DB version of a profile.</p>
	 * 
	 * @param profileNo
	 */
	public float giveProfileDBversion(int profileNo) throws Exception
	{
		// Stays 0 when the profile has no version row.
		float versionL = 0f;
		ResultSet testGenesSet;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_DB_VERSION_QRY");
		PreparedStatement prepStmt = PAppDataBase.getDatabase().getPreparedStatement(queryL);
		prepStmt.setInt(1, profileNo);
		testGenesSet = prepStmt.executeQuery();
		if(testGenesSet.next())
			versionL = testGenesSet.getFloat("SERVER_DB_VERSION");
		testGenesSet.close();
		prepStmt.close();
		return versionL;
	}

	/**
	 * <p>This method is used for updating the Database version in the profile table</p>
	 * 
	 * @param profileNo
	 * @param dbVersion
	 * @throws SQLException
	 */
	public void updateDBVersion(int profileNo,float dbVersion)
	throws SQLException
	{
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATDE_DB_VERSION_QRY");
		PreparedStatement prepStmt = PAppDataBase.getDatabase().getPreparedStatement(queryL);
		// The parameter order is version, then profile number.
		prepStmt.setFloat(1, dbVersion);
		prepStmt.setInt(2,profileNo);
		PAppDataBase.getDatabase().executeUpdate(prepStmt);
		prepStmt.close();
	}
	/**
	 * Returns the names (column 2) of profiles sharing the given details id. The profile numbers
	 * are read but not returned.
	 */
	public List getRelatedProfileDetailsList(int profileDetailID)
	{
		List profileNameListL = new ArrayList();
		int profileNoL = 0;
		String profileNameL = "";
		try
		{
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROFILEDETAILS_STRUCTURE_QRY" );
			HashMap mapL=new HashMap();
			mapL.put("#PROFILEDETAILS_ID#",new StringBuilder(String.valueOf(profileDetailID)).toString());
			queryL=PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultSetL != null)
			{
				StructureTreeNode structureTreeNodeL = new StructureTreeNode();
				while(resultSetL.next())
				{
					profileNoL = resultSetL.getInt(1);
					profileNameL = resultSetL.getString(2);
					profileNameListL.add(profileNameL);
				}
			}
			resultSetL.close();
		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		return profileNameListL;
	}

	/**
	 * <p>This method returns <tt>true</tt> if a <tt>structure/profile</tt> with the given
	 * parent name exists else <tt>false</tt>.
	 * </p>
	 * @param fileName parent name of the <b>structure/profile</b>
	 * @return boolean
	 * 
	 */
	public boolean checkIfFileExists(String fileName)
	{
		try
		{
			String parentNameExistsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PARENT_NAME_EXISTS_QRY" );
			HashMap mapL=new HashMap();
			mapL.put("#PARENT_NAME#",new StringBuilder("'").append(fileName == null ? null : fileName.replace("'", "''")).append("'").toString());
			parentNameExistsQueryL = PAppDataBase.getQueryManager().getQuery(parentNameExistsQueryL,mapL);                				    
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(parentNameExistsQueryL);
			// Any returned row counts as existing. An error gives false.
			if(resultSetL.next())
			{
				resultSetL.close();
				return true;      
			}
			resultSetL.close();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return false;
	}

	

}

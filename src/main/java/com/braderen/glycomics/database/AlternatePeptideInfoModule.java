/*
 * Stores and reads per-profile alternate-peptide records (count, precursor ion mass, search list,
 * root profile number) through SQL text looked up by key under the inherited sectionName. Reads
 * substitute the profile number into "#PROFILENO#" or "#ROOT_PROFILE_NO#" placeholders, while
 * writes bind values to prepared statements. Records form a tree: a row whose root profile number
 * differs from its own profile number is a child of that root, and several methods follow that
 * link to find parents, siblings and children. Both add methods delete the profile's existing
 * record before inserting. Most methods print and swallow errors, so callers get a default such as
 * -1, 0, null, false or an empty Vector instead of an exception.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.AlternatePeptideData;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean under the name "alternatePeptideInfoModule".
 */
@Repository("alternatePeptideInfoModule")
public class AlternatePeptideInfoModule
  extends AbstractDataModule
{
  /**
   * Uses the module name "ALTPEPTIDEINFO" and passes it to the parent constructor.
   */
  public AlternatePeptideInfoModule()
  {
    this("ALTPEPTIDEINFO");
  }
  
  public AlternatePeptideInfoModule(String moduleName)
  {
    super(moduleName);
  }
  
  /**
   * Replaces the profile's record with one holding only count, mass and profile type. When
   * altCount is zero or negative, only the delete runs, so for example profile 5 with altCount 0
   * ends up with no record at all.
   */
  public void addAltPeptideCount(int profileNo, int altCount, double piMass, int glycoPeptideProfileType)
  {
    try
    {
      boolean isRecordExist = false;
      isRecordExist = isAltPeptideInfoExist(profileNo);
      if (isRecordExist) {
        deleteAltPeptideInfo(profileNo);
      }
      if (altCount > 0)
      {
        // The bind order must match ADD_ALTCOUNT_QRY: profile number, count, mass, profile type.
        String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "ADD_ALTCOUNT_QRY");
        PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
        pstmt.setInt(1, profileNo);
        pstmt.setInt(2, altCount);
        pstmt.setDouble(3, piMass);
        pstmt.setInt(4, glycoPeptideProfileType);
        PAppDataBase.getDatabase().executeUpdate(pstmt);
        pstmt.close();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Unlike addAltPeptideCount, this inserts whatever the count is, including the search list and
   * root profile number from the data object.
   */
  public void addAltPeptideInfo(AlternatePeptideData altPeptide)
  {
    PreparedStatement pstmt = null;
    try
    {
      boolean isRecordExist = false;
      isRecordExist = isAltPeptideInfoExist(altPeptide.getProfileNo());
      if (isRecordExist) {
        deleteAltPeptideInfo(altPeptide.getProfileNo());
      }
      String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "ADD_ALTPEPTIDEINFO_QRY");
      pstmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
      pstmt.setInt(1, altPeptide.getProfileNo());
      pstmt.setInt(2, altPeptide.getAltCount());
      // The search list is bound as a plain object. getPeptideSearchListFromDataBase and
      // getAlterNatePeptideDataByProfileNo later cast the stored value back to a list.
      pstmt.setObject(3, altPeptide.getSearchList());
      pstmt.setDouble(4, altPeptide.getPIMass());
      pstmt.setInt(5, altPeptide.getRootProfileNo());
      PAppDataBase.getDatabase().executeUpdate(pstmt);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      // The close runs in finally, so the statement is released whether or not the insert failed.
      try
      {
        if (pstmt != null) {
          pstmt.close();
        }
      }
      catch (Exception closeException)
      {
        closeException.printStackTrace();
      }
    }
  }
  
  /**
   * Returns -1 when the result set is null, has no row, or reading fails, which keeps "no record"
   * apart from a stored count of zero.
   */
  public int getAltPeptideCount(int profileNo)
  {
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_ALTCOUNT_QRY");
    int altCount = -1;
    
    HashMap searchParam = new HashMap();
    // The profile number is turned into text because the query manager substitutes the
    // placeholders directly into the SQL string.
    searchParam.put("#PROFILENO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    
    ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
    if (rsQuery != null) {
      try
      {
        if (rsQuery.next()) {
          altCount = rsQuery.getInt("ALT_COUNT");
        }
        rsQuery.close();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
    return altCount;
  }
  
  /**
   * Overwrites the stored search list. The list is bound first and the profile number second, as
   * UPDATE_SEARCHLIST_QRY expects.
   */
  public void addPeptideSearchListToDataBase(ArrayList searchList, int profileNo)
  {
    try
    {
      String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "UPDATE_SEARCHLIST_QRY");
      PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
      pstmt.setObject(1, searchList);
      pstmt.setInt(2, profileNo);
      PAppDataBase.getDatabase().executeUpdate(pstmt);
      pstmt.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Adds one to maxNodeNo for each distinct root profile number that has no record of its own. For
   * example, with maxNodeNo 10 and roots 3, 7 and 9, where only 7 has a record, the result is 12.
   * If a read fails partway, the count reached so far is returned.
   */
  public int getMaxGlycoPeptideNodeNoWithoutAlternate(int glycoPeptideProfileType, int maxNodeNo)
  {
    try
    {
      String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_DISTINCT_ROOT_PROFILE_NO_QRY");
      ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
      while (rsQuery.next())
      {
        int rootProfileNo = rsQuery.getInt(1);
        if (!isParentExist(rootProfileNo)) {
          maxNodeNo++;
        }
      }
      rsQuery.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return maxNodeNo;
  }
  
  /**
   * Returns null when there is no record or the read fails.
   */
  public ArrayList getPeptideSearchListFromDataBase(int profileNo)
  {
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "SELECT_SEARCHLIST_QRY");
    ArrayList searchList = null;
    
    HashMap searchParam = new HashMap();
    searchParam.put("#PROFILENO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    
    ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
    if (rsQuery != null) {
      try
      {
        if (rsQuery.next()) {
          // The stored object must come back as an ArrayList for this cast to succeed.
          searchList = (ArrayList)rsQuery.getObject("SEARCHLIST");
        }
        rsQuery.close();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
    return searchList;
  }
  
  /**
   * Binds oldAltCount first and newProfileNo second, in the order UPDATE_ALTCOUNT_QRY expects.
   */
  public void updateAltCount(int oldAltCount, int newProfileNo)
  {
    try
    {
      String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "UPDATE_ALTCOUNT_QRY");
      PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
      pstmt.setInt(1, oldAltCount);
      pstmt.setInt(2, newProfileNo);
      PAppDataBase.getDatabase().executeUpdate(pstmt);
      pstmt.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Handles two cases. For a child, it lists the child's siblings, meaning other profiles under
   * the same root, but only when that root has no record of its own; otherwise it returns an empty
   * Vector. For a non-child, it lists the profiles that name it as root. For example, if profiles
   * 5 and 6 both have root 2 and 2 has no record, the call for 5 gives [6].
   */
  public Vector getChildNodeNo(int profileNo)
  {
    Vector childProfileNoList = new Vector();
    
    boolean isChild = isChildNode(profileNo);
    if (isChild)
    {
      int parentprofileNo = getParentNodeProfileNo(profileNo);
      // When the root has its own record, this check fails and the Vector stays empty.
      if (!isParentExist(parentprofileNo))
      {
        String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_CHILD_PROFILE_NO_QRY");
        
        HashMap searchParam = new HashMap();
        searchParam.put("#ROOT_PROFILE_NO#", parentprofileNo + "");
        sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
        
        ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
        if (rsQuery != null) {
          try
          {
            while (rsQuery.next()) {
              // Leaves out the queried profile itself, so only its siblings are returned.
              if (rsQuery.getInt("PROFILE_NO") != profileNo) {
                childProfileNoList.add(new Integer(rsQuery.getInt("PROFILE_NO")));
              }
            }
            rsQuery.close();
          }
          catch (SQLException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    else
    {
      String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_CHILD_PROFILE_NO_QRY");
      
      HashMap searchParam = new HashMap();
      searchParam.put("#ROOT_PROFILE_NO#", profileNo + "");
      sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
      
      ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
      if (rsQuery != null) {
        try
        {
          while (rsQuery.next()) {
            // Leaves out the profile itself, because a root's own record names its own number as
            // root and would otherwise list the profile as its own child.
            if (rsQuery.getInt("PROFILE_NO") != profileNo) {
              childProfileNoList.add(new Integer(rsQuery.getInt("PROFILE_NO")));
            }
          }
          rsQuery.close();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
    }
    return childProfileNoList;
  }
  
  /**
   * Returns true when the select yields at least one row for the profile. A failure while reading
   * gives false.
   */
  public boolean isAltPeptideInfoExist(int profileNo)
  {
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_SELECT_QRY");
    
    HashMap searchParam = new HashMap();
    searchParam.put("#PROFILENO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    
    ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
    boolean isExist = false;
    try
    {
      if ((rsQuery != null) && (rsQuery.next())) {
        isExist = true;
      }
      rsQuery.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return isExist;
  }
  
  /**
   * Reads the root number from the first column of the first row and treats the profile as a child
   * only when that number differs. A profile with no record counts as not a child.
   */
  public boolean isChildNode(int profileNo)
  {
    boolean isChild = false;
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_ROOT_PROFILE_NO_QRY");
    
    HashMap searchParam = new HashMap();
    searchParam.put("#PROFILENO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    
    ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
    if (rsQuery != null) {
      try
      {
        if (rsQuery.next()) {
          if (rsQuery.getInt(1) != profileNo) {
            isChild = true;
          }
        }
        rsQuery.close();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
    return isChild;
  }
  
  /**
   * Runs the same query as isAltPeptideInfoExist, so "parent exists" here means the number has a
   * record of its own.
   */
  public boolean isParentExist(int profileNo)
  {
    boolean isParent = false;
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_SELECT_QRY");
    
    HashMap searchParam = new HashMap();
    searchParam.put("#PROFILENO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    
    ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
    if (rsQuery != null) {
      try
      {
        if (rsQuery.next()) {
          isParent = true;
        }
        rsQuery.close();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
    return isParent;
  }
  
  /**
   * Falls back to the profile's own number when there is no row or reading fails. A profile
   * without a record is therefore treated as its own root: asking for 8 with no row returns 8.
   */
  public int getParentNodeProfileNo(int profileNo)
  {
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_ROOTPROFILENO_QRY");
    int parentProfileNo = profileNo;
    
    HashMap searchParam = new HashMap();
    searchParam.put("#PROFILENO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    
    ResultSet rsquery = PAppDataBase.getDatabase().executeQuery(sql);
    if (rsquery != null) {
      try
      {
        if (rsquery.next()) {
          parentProfileNo = rsquery.getInt("ROOT_PROFILE_NO");
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          // The close runs in finally, so the result set is released even when reading the root
          // number fails.
          rsquery.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return parentProfileNo;
  }
  
  /**
   * Called by both add methods before an insert, so that the insert replaces the existing record
   * instead of adding to it.
   */
  public void deleteAltPeptideInfo(int profileNo)
  {
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "DELETE_PROPS_QRY");
    
    HashMap searchParam = new HashMap();
    searchParam.put("#PROFILENO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    PAppDataBase.getDatabase().executeUpdate(sql);
  }
  
  /**
   * Returns 0.0 when there is no row or reading fails, so 0.0 cannot be told apart from a stored
   * zero mass.
   */
  public float getPrecursorIonByProfileNo(int profileNo)
  {
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_PIMASS_QRY");
    float piMass = 0.0F;
    
    HashMap searchParam = new HashMap();
    searchParam.put("#PROFILENO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    
    ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
    if (rsQuery != null) {
      try
      {
        if (rsQuery.next()) {
          piMass = rsQuery.getFloat("PI_MASS");
        }
      }
      catch (SQLException ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        try
        {
          rsQuery.close();
        }
        catch (SQLException ex)
        {
          ex.printStackTrace();
        }
      }
    }
    return piMass;
  }
  
  /**
   * Moves a record to a new profile number. The new number is bound first and the old one second.
   */
  public void updateAlternateProfileNo(int profileNo, int newProfileNo)
  {
    try
    {
      String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "UPDATE_PROFILE_NO_QRY");
      PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
      pstmt.setInt(1, newProfileNo);
      pstmt.setInt(2, profileNo);
      PAppDataBase.getDatabase().executeUpdate(pstmt);
      pstmt.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Writes the list to the child's root rather than to the child. Through getParentNodeProfileNo,
   * a child without a record resolves to its own number, so the list is written under that number.
   */
  public void updatePeptideSearchListByParentNodeNo(List searchList, int childProfileNo)
  {
    PreparedStatement pstmt = null;
    try
    {
      // The root lookup runs before the statement is prepared; it swallows its own errors and
      // falls back to childProfileNo.
      int parentNodeProfileNo = getParentNodeProfileNo(childProfileNo);
      
      String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "UPDATE_SEARCHLISTBYPARENTNODE_QRY");
      pstmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
      pstmt.setObject(1, searchList);
      pstmt.setInt(2, parentNodeProfileNo);
      PAppDataBase.getDatabase().executeUpdate(pstmt);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      if (pstmt != null) {
        try
        {
          pstmt.close();
        }
        catch (SQLException ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Returns null when there is no row. The profile number itself is not copied into the returned
   * object, only count, search list, mass and root.
   */
  public AlternatePeptideData getAlterNatePeptideDataByProfileNo(int profileNo)
  {
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_SELECTED_QRY");
    AlternatePeptideData altPeptideData = null;
    
    HashMap searchParam = new HashMap();
    searchParam.put("#PROFILENO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    
    ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
    if (rsQuery != null) {
      try
      {
        if (rsQuery.next())
        {
          altPeptideData = new AlternatePeptideData();
          altPeptideData.setAltCount(rsQuery.getInt("ALT_COUNT"));
          altPeptideData.setSearchList((List)rsQuery.getObject("SEARCHLIST"));
          altPeptideData.setPIMass(rsQuery.getDouble("PI_MASS"));
          altPeptideData.setRootProfileNo(rsQuery.getInt("ROOT_PROFILE_NO"));
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        try
        {
          rsQuery.close();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
    return altPeptideData;
  }
  
  /**
   * True only when at least one profile other than this one names it as root. A root whose only
   * row is its own self-pointing record gives false.
   */
  public boolean hasChildNode(int profileNo)
  {
    Vector childProfileNoList = new Vector();
    
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_CHILD_PROFILE_NO_QRY");
    
    HashMap searchParam = new HashMap();
    searchParam.put("#ROOT_PROFILE_NO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    
    ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
    if (rsQuery != null) {
      try
      {
        while (rsQuery.next()) {
          if (rsQuery.getInt("PROFILE_NO") != profileNo) {
            childProfileNoList.add(new Integer(rsQuery.getInt("PROFILE_NO")));
          }
        }
        rsQuery.close();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
    // The Vector is used only for its size, so any single matching row is enough to return true.
    if (childProfileNoList.size() > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * True when any row names this number as root, including the profile's own self-pointing record.
   * For example, profile 4 with only its own row gives true here but false from hasChildNode.
   */
  public boolean isParentProfileNoExist(int profileNo)
  {
    String sql = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_CHILD_PROFILE_NO_QRY");
    boolean isAvailable = false;
    
    HashMap searchParam = new HashMap();
    searchParam.put("#ROOT_PROFILE_NO#", profileNo + "");
    sql = PAppDataBase.getQueryManager().getQuery(sql, searchParam);
    
    ResultSet rsQuery = PAppDataBase.getDatabase().executeQuery(sql);
    if (rsQuery != null) {
      try
      {
        if (rsQuery.next()) {
          isAvailable = true;
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        try
        {
          rsQuery.close();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
    return isAvailable;
  }
}

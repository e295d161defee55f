package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import org.springframework.stereotype.Repository;

/**
 * Every query text comes from the query manager under sectionName, and placeholders such as
 * #PARENT_NAME# are filled by a second getQuery call, so string values must go through quoteValue
 * first.
 */
@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule
{
	  
/**
 * Returns a Map of LCMS parent name to the profile no. found for that parent name
 *
 * @return Map containing parent name as key and profile no. as value
 */
public Map getLCMSParentNameProfileNoMap()
{
    // Keeps the order in which the distinct-parent query returns names. A parent appears only if
    // its follow-up query returns at least one row, and the first row's profile no. is used.
    Map parentProfileNoMap=new LinkedHashMap();
    
    try
     {
      
     String query;
     query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_LCMS_DISTINCT_PARENT_NAME_QRY");
     ResultSet rs=PAppDataBase.getDatabase().executeQuery(query);
     
     ResultSet childRS=null;
     if(rs!=null)
     {
      String parentName;
      HashMap params=null;
      
      while(rs.next())
      {
         parentName=rs.getString(1);
         query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_LCMS_ATLEAST_ONE_MSLEVEL_ONE_PARENT_NAME_QRY");
         params=new HashMap();
         params.put("#PARENT_NAME#",quoteValue(parentName));
         query=PAppDataBase.getQueryManager().getQuery(query,params);
         
           // One query runs per parent name. Each child ResultSet is closed before the next
           // iteration reuses the variable.
           childRS=PAppDataBase.getDatabase().executeQuery(query);
           if(childRS!=null && childRS.next())
           {
               parentProfileNoMap.put(parentName,childRS.getInt(1));
           }
           
          if(childRS!=null)
               childRS.close();
      }
      
      rs.close();
    }
   }catch(SQLException ex)
   {
      ex.printStackTrace();
   }
   return parentProfileNoMap;
}
    /**
     * returns Map containing retention time as key and a List of profile no. and precursor m/z as value
     *
     * @return Map containing retention time as key and a List of profile no. and precursor m/z as value
     */
    public Map getMSMSRetentionTimeAndProfileNoPreMZListMap(int profileNO)
    {
        // A TreeMap, so entries come back sorted by ascending retention time. Two profiles whose
        // rounded times match share one key, and the later row replaces the earlier one.
        Map msmsRetentionTimeAndProfileNoPreMZListMap = new TreeMap();

        try
        {
            String query;
            HashMap params = new HashMap();
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_ALL_PARENT_NAME_FILE_TYPE_QRY");
            params.put("#PROFILENO#", profileNO + "");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
            String parentName="";
            String fileType="";
            int parentProfileNo=-1;
            // Only the last row's values survive this loop. If no row matches, the next query runs
            // with an empty parent name and file type, and parentProfileNo stays -1.
            while(rs.next())
            {
                parentProfileNo = rs.getInt("PROFILENO");
                parentName = rs.getString("PARENT_NAME");
                fileType = rs.getString("FILE_TYPE");
            }
            
            rs.close();
            
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");
            params = new HashMap();
            params.put("#PARENT_NAME#",quoteValue(parentName));
            params.put("#FILETYPE#", quoteValue(fileType));
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            rs = PAppDataBase.getDatabase().executeQuery(query);
            
            DefaultParameter dp=null;
             double retTime=0;
             DecimalFormat df=new DecimalFormat("0.####");
             List rtList=null;
            
             while (rs.next())
            {
              dp = (getDefaultParameters(rs.getInt("PROFILENO")));
            
              // Skips profiles with a blank retention time, or a precursor m/z that is zero,
              // negative or NaN; the negated comparison catches NaN as well.
              if(dp.getRetentionTime().trim().length()<=0 || !(dp.getPrecursorMbyZ()>0.0))
                 continue;
                 
              // The per-row try means a retention time that fails to parse drops only that
              // profile, not the whole map.
              try
              {
               retTime=Double.parseDouble(dp.getRetentionTime().trim());
               
                // Rounds to at most four decimals through the "0.####" pattern so close times
                // collapse to one key, e.g. 12.345678 becomes 12.3457. The format follows the
                // default locale, so a locale whose decimal separator is a comma would make this
                // parse fail.
                retTime=Double.parseDouble(df.format(retTime));
               
               
                 // The value is always a two-element list: the Integer profile no. at index 0 and
                 // the Double precursor m/z at index 1.
                 rtList=new ArrayList();
                 rtList.add(rs.getInt("PROFILENO"));
                 rtList.add(Double.valueOf(dp.getPrecursorMbyZ()));
               
               msmsRetentionTimeAndProfileNoPreMZListMap.put(retTime,rtList);
              }catch(Exception e){e.printStackTrace();}
            }
            rs.close();
           
        } 
        catch (Exception e)
        {
           e.printStackTrace(); 
        }
        return msmsRetentionTimeAndProfileNoPreMZListMap;
    }

    /**
     * returns whether any LCMS parent name is loaded
     *
     * @return true if at least one LCMS parent name is found else false
     */
    public boolean isMZXmlMZDataThermoProfilesLoaded()
    {
        try
        {
            String query;
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_DISTINCT_PARENT_NAME_QRY");


            ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
            
            if(rs==null)
               return false;
            
            if(rs.next())
            {
               rs.close();
               return true;
            }
            
            rs.close();
            
        } catch (SQLException sq)
        {
            sq.printStackTrace();
        }
        return false;
    }
        
    /**
     * returns Map of parent profile no. to its child profile nos. for given parent name and file type,
     * adding every profile no. found to the searched list
     *
     * @return Map containing parent profile no. as key and List of child profile nos. as value
     */
    public Map getSearchedChildProfileNoMap(String parentName,String fileType,List searchedList)
    {
        // Keys are parent profile nos. in order of first appearance; each value lists the child
        // profile nos. in row order.
        Map parentChildMap=new LinkedHashMap();
        try
        {
            String query;
            HashMap params = new HashMap();
            query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_ALL_CHILD_PROFILEINFO_QRY");
            
            params.put("#PARENT_NAME#", quoteValue(parentName));
            params.put("#FILETYPE#", quoteValue(fileType));            
            
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
             
            if(rs==null)
               return parentChildMap;
            
          
            int msLevel=0,parentProfileNO=0,childProfileNo=0;
            List childList=null;
            
            while(rs.next())
            {
                msLevel=rs.getInt("MSLEVEL");
                childProfileNo=rs.getInt("PROFILENO");
                
                // MS level 0 or 1 marks a parent row. containsKey stops a later parent row from
                // wiping a child list that an earlier child row already created.
                if(msLevel==0 || msLevel==1)
                {
                    if(!parentChildMap.containsKey(childProfileNo))                    
                       parentChildMap.put(childProfileNo,new ArrayList());
                }
                else
                {
                  // A child row may arrive before its parent row, so its list is created here on
                  // demand.
                  parentProfileNO =rs.getInt("PARENT_PROFILENO");
                  
                  childList=(List)parentChildMap.get(parentProfileNO);
                  
                  if(childList==null)
                  {
                      childList=new ArrayList();
                      childList.add(childProfileNo);
                      
                      parentChildMap.put(parentProfileNO,childList);
                  }
                  else
                      childList.add(childProfileNo);
                }
                
                // The caller's list is changed in place: every profile no. seen, parent or child,
                // is appended, and duplicates are not filtered.
                searchedList.add(childProfileNo);
            }
            
            rs.close();
            
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return parentChildMap;
    }
   /**
     * Returns Map containing parent name as key and List of child profile names as value
     *
     * @return Map containing parent name as key and List of child profile names as value
     */
    public Map getGalmetiaQuantiationParentNameAndProfileNameMap(List reporterIonMZList, boolean applyFilter)
    {
        // LCMS parents are added first, then peak-list parents. A name present in both groups
        // keeps its first position, but its value is replaced by the peak-list profiles.
        Map parentChildMap = new LinkedHashMap();
        String query = null;
        ResultSet rs = null, tempRS = null;
        HashMap params = null;
        try
        {   
            
               //Getting LCMSMS Profiles
                query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_DISTINCT_PARENT_NAME_QRY");
                rs = PAppDataBase.getDatabase().executeQuery(query);        
                List profileList = null;
                String profileName = null;
                 Map profileNoMap=null;
                if (rs != null)
                {
                    while (rs.next())
                    {
                        profileList = new ArrayList();
                        profileNoMap=new HashMap();
                        
                        String parentName = rs.getString(1);
                        query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_SCANNAME_QRY");
                        params = new HashMap();
                        params.put("#PARENT_NAME#", quoteValue(parentName));
                        query = PAppDataBase.getQueryManager().getQuery(query, params);
                        tempRS = PAppDataBase.getDatabase().executeQuery(query);
                        if (tempRS != null)
                        {
                            while (tempRS.next())
                            {
                                profileName = tempRS.getString(1);
                                profileList.add(profileName);
                                // Maps each profile name back to its profile no. for the filter
                                // below. Duplicate names keep the last profile no.
                                profileNoMap.put(profileName,tempRS.getInt("PROFILENO"));
                            }
                        }

                        if (tempRS != null)
                            tempRS.close();
                        
                        // The filter removes entries through the iterator, so the list can shrink
                        // during the loop without a ConcurrentModificationException.
                        if(applyFilter)
                        {
                           Iterator profileIter = profileList.iterator();
                           while(profileIter.hasNext())
                           {
                              profileName=(String)profileIter.next();


                              if(!isValidProfileForTMT(reporterIonMZList,(Integer)profileNoMap.get(profileName)))
                              {
                                  profileIter.remove();
                              }
                           }
                        }

                        // Parents whose profiles were all filtered out, or that had none, are left
                        // out of the map entirely.
                        if(!profileList.isEmpty())
                           parentChildMap.put(parentName, profileList);
                    }

                    rs.close();
                }      
            
            
            //Getting Peak List Profiles
            
            query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_DISTINCT_PEAKLIST_NAME_QRY");
            rs=PAppDataBase.getDatabase().executeQuery(query);
            
            if(rs!=null)
            {
                String parentName;
                
                while(rs.next())
                {
                    profileList=new ArrayList();
                    profileNoMap = new HashMap();
                    parentName=rs.getString(1);                    
                    query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PEAKLIST_MSMS_PROFILENAME_QRY");
                                        
                    HashMap params1=new HashMap();
                    params1.put("#PARENT_NAME#",quoteValue(parentName));
                    query=PAppDataBase.getQueryManager().getQuery(query, params1);
                    tempRS=PAppDataBase.getDatabase().executeQuery(query);
                    
                    if(tempRS!=null)
                    {
                        while(tempRS.next())
                        {
                            profileName=tempRS.getString(1);
                            
                            profileList.add(profileName);
                            profileNoMap.put(profileName,tempRS.getInt("PROFILENO"));
                        }
                    }
                    
                    if(tempRS!=null)
                        tempRS.close();

                    if(applyFilter)
                    {
                       Iterator profileIter = profileList.iterator();
                       while(profileIter.hasNext())
                       {
                          profileName=(String)profileIter.next();

                          if(!isValidProfileForTMT(reporterIonMZList,(Integer)profileNoMap.get(profileName)))
                          {
                             profileIter.remove();
                          }
                       }
                    }
                    
                    if (!profileList.isEmpty())
                       parentChildMap.put(parentName, profileList);
                }
            }
                        
            // This closes the peak-list ResultSet; the LCMS one was closed inside its own branch
            // above.
            rs.close();
        } catch (SQLException ex)
        {
            ex.printStackTrace();
        }
        return parentChildMap;
    }
   /**
     * Returns the total number of profiles loaded
     *
     * @return total number of profiles loaded, 0 if none or on error
     */
    public int getTotalProfilesLoaded()
    {
        int totalProfiles=0;
        
        try
        {   
            ResultSet rs =null;
            String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_TOTAL_PROFILES_LOADED_QRY");
            rs = PAppDataBase.getDatabase().executeQuery(query);
            
            if(rs!=null)
            {
                if(rs.next())
                   totalProfiles=rs.getInt(1);
                
              rs.close();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return totalProfiles;
    }    
    
    public List getScanAndParentScanForProfile(int profileNO)
    {
        // Stays empty when no row matches. Otherwise it holds exactly the scan no. followed by the
        // parent scan no.
        List scanList=new ArrayList(2);
        
        try
        {   
            ResultSet rs =null;
            String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_PARENT_SCAN_NO");
            
            HashMap params=new HashMap();
            params.put("#PROFILENO#",profileNO+"");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            rs = PAppDataBase.getDatabase().executeQuery(query);
            if(rs.next())
            {
                scanList.add(rs.getInt(1));
                scanList.add(rs.getInt(2));
            }
            
            rs.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
        
        return scanList;
    }
    /**
     * returns LCMS profiles in order of PROFILENO for data analysis tree node reloading
     *
     * @return ResultSet 
     */
    public ResultSet getLCMSDataAnalysisTreeNodeResultSet()
    {
        ResultSet rs=null;
        try
        {
            String query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_RELOAD_LCMS_DATA_ALAYSIS_QRY");
            // The ORDER BY is appended before placeholder substitution, so the base query text
            // must end where an ORDER BY clause is allowed.
            query+=" ORDER BY PROFILENO";
            HashMap params=new HashMap();
            params.put("#LCMS_PEAKLIST_TYPE#","17");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            // The ResultSet is handed to the caller, which must close it. Null is returned if the
            // query fails.
            rs=PAppDataBase.getDatabase().executeQuery(query);
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return rs;
    }
    
    /**
     * returns Map containing profile no. as key and DefaultParameter as value for given parent name and file type
     *
     * @return Map containing profile no. as key and DefaultParameter as value for given parent name and file type
     */
    public Map getMSMSProfileNoDefaultParamMapForLCMS(String parentName, String fileType)
    {
        Map defaultParamMap = new LinkedHashMap();
        try
        {
            
            
            String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_MSMS_PROFILE_NO_DEFAULT_PARAM_QRY");
            HashMap params = new HashMap();
            params.put("#PARENT_NAME#", quoteValue(parentName));
            params.put("#FILETYPE#", quoteValue(fileType));
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);                
            
            if (rs != null)
            {
                while (rs.next())
                {
                    // Column 1 is the profile no. and column 2 the serialized parameters that
                    // Utility.readDefaultParameter reads. Entries keep the query's row order.
                    defaultParamMap.put(new Integer(rs.getInt(1)), Utility.readDefaultParameter(rs.getBytes(2)));
                }

                rs.close();
            }
            
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return defaultParamMap;        
    }
     
    public List getAllParentProfileNo(int profileType)
    {
       List parentProfileNoList=new ArrayList();
       
         try
        {
            ResultSet rs =null;
            String query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_ALL_DISTINCT_PARENT_PROFILE_NO_QRY");
            HashMap params=new HashMap();
            params.put("#PROFILETYPE#",profileType+"");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            rs = PAppDataBase.getDatabase().executeQuery(query);
            if(rs!=null)
            {
                while(rs.next())
                {
                    parentProfileNoList.add(rs.getInt(1));
                }
                
                   rs.close();
            }
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
       return parentProfileNoList;
    }
    
     /**
     * returns parent profile no. for given profile no.
     *
     * @return parent profile no. for given profile no.
     */  
    public int getParentProfileNo(int profileNo)
    {
        // Stays -1 when no row matches or the query fails.
        int parentProfileNo=-1;
        
        try
        {
        
            ResultSet rs =null;
            String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PARENT_NO_QRY");
            
            HashMap params=new HashMap();
            params.put("#PROFILENO#",profileNo+"");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            rs = PAppDataBase.getDatabase().executeQuery(query);
            
            if(rs!=null)
            {
                if(rs.next())
                {
                   parentProfileNo=rs.getInt(1);
                }
                
            rs.close();
            }
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return parentProfileNo;
    }
    
    /**
     * returns the given value as an SQL string literal
     *
     * @return value enclosed in single quotes with embedded quotes doubled
     */
    private static String quoteValue(String value)
    {
        // Doubles embedded quotes, so O'Brien becomes 'O''Brien'. A null value becomes the literal
        // text 'null' through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    
    public Vector getParentNameCountDataVectorForHTP(boolean isWatersRawFileHTPSearch)
   {
      // Each row is [serial no., name, count as text, false, isParentRow]. Serial nos. run on
      // across both kinds of row.
      Vector dataVector=new Vector();
      ResultSet rsQuery =null;
      ResultSet rsQueryProfileName =null;
      
      try
      {
      
          
         String query="";
         
         if(isWatersRawFileHTPSearch)
         {
             query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_WATERS_DDA_PROFILES_COUNT_PARENTNAME_HTP_QRY");
         }
         else
         {
            query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_OTHER_PROFILES_COUNT_PARENTNAME_HTP_QRY");
         }
         
          HashMap params = new HashMap();
          params.put("#FILETYPE#", MenuBundle.getValue("MSE_FILE_FILTER_NAME"));
          query = PAppDataBase.getQueryManager().getQuery(query, params);
      
      
         rsQuery=PAppDataBase.getDatabase().executeQuery(query);
      
        String parentProfileName="";
        Vector rowVector=null;
        int count=0;
        if(rsQuery!=null)
        {   
            int slNo=0;
            while(rsQuery.next())
            {   
               parentProfileName=rsQuery.getString(2);
               
               // A count row with a blank parent name expands into one row for each profile that
               // has no parent name, each with a count of "0" and a parent flag of false.
               if(parentProfileName==null || parentProfileName.trim().length()<=0)
               {   
                  
                  //Checking for Profiles whose Parentname is not set
                  query=PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROFILENAME_FOR_PARENTNAME_NULL_QRY");
                  rsQueryProfileName=PAppDataBase.getDatabase().executeQuery(query);
                  
                  if(rsQueryProfileName!=null)
                  {
                      while(rsQueryProfileName.next())
                      {  
                          rowVector=new Vector();
                          slNo++;
                          rowVector.add(slNo+"");
                          rowVector.add(rsQueryProfileName.getString("PROFILENAME"));
                          rowVector.add("0");
                          rowVector.add(false);
                          
                          //true for a parent name row, false for a profile name row
                          rowVector.add(false);
                          dataVector.add(rowVector);
                      }
                          
                  }
                  
                  if(rsQueryProfileName!=null)
                  {
                      rsQueryProfileName.close();
                  }
                  
               }
               else
               {  
                  // Column 1 holds the profile count for the parent name in column 2.
                  count=rsQuery.getInt(1);
                  
                  rowVector=new Vector();
                  
                  slNo++;
                  
                  rowVector.add(slNo+"");
                  rowVector.add(parentProfileName);
                  rowVector.add(count+"");
                  rowVector.add(false);
                  rowVector.add(true);
                  dataVector.add(rowVector);
               }
               
            }
            
        rsQuery.close();
        }
      }
      catch(SQLException e)
      {
          e.printStackTrace();
      }
      finally
      {
          // A ResultSet may already be closed here. Calling close again on a closed JDBC ResultSet
          // has no effect, so this only matters on the exception path.
          if(rsQuery!=null)
          {
              try
              {
                rsQuery.close();
              }catch(SQLException e){e.printStackTrace();}
          }
          
          if(rsQueryProfileName!=null)
          {
              try
              {
                 rsQueryProfileName.close();
              }catch(SQLException e){e.printStackTrace();}
          }
      }
      return dataVector;
   }
   

}

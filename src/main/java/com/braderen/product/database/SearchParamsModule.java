/*
 * Stores, reads and deletes search parameter values keyed by a sequence number and a parameter
 * type, using named queries from the SEARCHPARAM group of the query manager. Writes bind values
 * through prepared statements. Reads and deletes first fill #...# placeholders in the query text.
 * SQL errors in add and getParam are printed and not rethrown, so callers get no failure signal.
 */
package com.braderen.product.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class SearchParamsModule extends AbstractParamModule {
    

    /**
     * Upserts by trying the update first and inserting only when the update touched no rows. The
     * two statements order their parameters differently: the value is bound first in the update
     * but last in the insert.
     */
    public void add(int theSeqNo,int theParamType,Object theSearchParam) {
        String aQuery=PAppDataBase.getQueryManager().getQuery("SEARCHPARAM","UPDATE_PROPS_QRY");
        try{
            PreparedStatement aPStmt=PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPStmt.setObject(1,theSearchParam);
            aPStmt.setInt(2,theSeqNo);
            aPStmt.setInt(3,theParamType);
            int aUpdate=PAppDataBase.getDatabase().executeUpdate(aPStmt);
            aPStmt.close();
            if (aUpdate==0) {
                aQuery=PAppDataBase.getQueryManager().getQuery("SEARCHPARAM","ADD_PROPS_QRY");
                aPStmt=PAppDataBase.getDatabase().getPreparedStatement(aQuery);
                aPStmt.setInt(1,theSeqNo);
                aPStmt.setInt(2,theParamType);
                aPStmt.setObject(3,theSearchParam);
                aPStmt.executeUpdate();
                aPStmt.close();
            } 
        } catch(SQLException e) {
            e.printStackTrace();
        }
    } 

    /**
     * Returns null when no row matches or when any exception is caught. If several rows match, the
     * loop leaves the SEARCHPARAM value of the last row read.
     */
    public Object getParam(int theSeqNo,int theParamType) {
        String aQuery=PAppDataBase.getQueryManager().getQuery("SEARCHPARAM","GET_PROPS_QRY");
        HashMap aMap=new HashMap();
        aMap.put("#SEQNO#",new StringBuilder(String.valueOf(theSeqNo)).toString());
        aMap.put("#PARAMTYPE#",new StringBuilder(String.valueOf(theParamType)).toString());
        aQuery=PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
        Object anRCObject=null;
        try {
            ResultSet aResultSet=PAppDataBase.getDatabase().executeQuery(aQuery);
            while (aResultSet.next()) {
                anRCObject=aResultSet.getObject("SEARCHPARAM");
            }
            aResultSet.close();             
        } catch(Exception e) {
            e.printStackTrace();
        }
        return anRCObject;
    }
    
    
    public void delete(int theSeqNo) {
        String aQuery=PAppDataBase.getQueryManager().getQuery("SEARCHPARAM","DELETE_PROPS_QRY");
        HashMap aMap=new HashMap();
        // The sequence number fills the #PROFILENO# placeholder here, not #SEQNO#, so the
        // DELETE_PROPS_QRY text has to use that name for this call to delete anything.
        aMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theSeqNo)).toString());
        aQuery=PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
        PAppDataBase.getDatabase().executeUpdate(aQuery);
    }
        
    
    /**
     * Deletes only the row for this one parameter type, leaving the sequence number's other types
     * in place.
     */
    public void delete(int theSeqNo, int theParamType) {
        String aQuery=PAppDataBase.getQueryManager().getQuery("SEARCHPARAM","DELETE_PROPS_ON_TYPE_QRY");
        HashMap aMap=new HashMap();
        aMap.put("#SEQNO#",new StringBuilder(String.valueOf(theSeqNo)).toString());
        aMap.put("#PARAMTYPE#",new StringBuilder(String.valueOf(theParamType)).toString());
        aQuery=PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
        PAppDataBase.getDatabase().executeUpdate(aQuery);
    }
    
    public void delete(List theSeqNoList) {
           // An empty list runs no query at all.
           if(theSeqNoList.size()>0)
           {
            for(int i=0;i<theSeqNoList.size();)
            {
             String aSeqNoStr=" ";
             int j;
             // Each pass takes at most 500 ids, starting at i, and then i advances by j. For
             // example, 1200 ids give batches of 500, 500 and 200.
             for(j=0;j+i<theSeqNoList.size()&&j<500;j++)
             {
              // The cast requires every element to be an Integer. A ClassCastException stops the
              // method partway, after the earlier batches have already been deleted.
              aSeqNoStr=new StringBuilder(String.valueOf(aSeqNoStr)).append(((Integer)theSeqNoList.get(j+i)).intValue()).append(",").toString();
             }
             // Drops the trailing comma, so ids 3 and 7 become " 3,7", keeping the leading space.
             aSeqNoStr=aSeqNoStr.substring(0,aSeqNoStr.length()-1);
             String aQuery=PAppDataBase.getQueryManager().getQuery("SEARCHPARAM","DELETE_MULTIPLE_PROPS_QRY");
             HashMap aMap=new HashMap();
             aMap.put("#SEQNO#",aSeqNoStr);
             aQuery=PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
             PAppDataBase.getDatabase().executeUpdate(aQuery);
         
             i+=j;
            }
           }
        }
}

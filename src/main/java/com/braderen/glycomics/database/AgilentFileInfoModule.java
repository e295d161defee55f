/*
 * Stores, loads, replaces and deletes AgilentFileData objects keyed by file name, using SQL text
 * that PAppDataBase's query manager looks up under this module's section name. The insert and
 * update bind the file name and the object to fixed positional parameters. The two reads and the
 * delete first turn each #FILE_NAME# placeholder in the template into a ?, then bind the file name
 * once per placeholder through bindFileName. Each caught exception is printed and not rethrown, so
 * a failed call looks to its caller like an empty result or a finished write.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.AgilentFileData;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

/**
 * This module is responsible for retrieving AgilentFileInfo info. 

 */
@Repository( "agilentFileInfoModule" )
public class AgilentFileInfoModule extends AbstractDataModule
{
    
    /**
     * Constructor
     * 
     */
    public AgilentFileInfoModule()
    {
    	// The no-argument form fixes the query section to SEARCHPROFILE, so every query key below
    	// is looked up in that section.
    	this("SEARCHPROFILE");
    }

    /**
     * Constructor
     * 
     * @param a_SectionName
     */
    public AgilentFileInfoModule( String a_SectionName )
    {
        super(a_SectionName);
    }
    
    /**
     * Binds the file name to every #FILE_NAME# position of the given query template.
     */
    private static void bindFileName(PreparedStatement a_Stmt, String a_Template, String a_FileName) throws SQLException
    {
        // The parameter count comes from the template, not from the prepared text. It therefore
        // relies on the query manager turning each #FILE_NAME# into exactly one ?, and a template
        // with no token binds nothing.
        String l_Token = "#FILE_NAME#";
        int l_Count = 0;
        // Each search resumes just past the previous match, so matches never overlap. For a
        // template that contains #FILE_NAME# twice, indexOf finds two positions and the loop binds
        // parameters 1 and 2 to the same file name.
        for (int l_Idx = a_Template.indexOf(l_Token); l_Idx >= 0; l_Idx = a_Template.indexOf(l_Token, l_Idx + l_Token.length()))
        {
            a_Stmt.setString(++l_Count, a_FileName);
        }
    }
    
	/**
	 * This method is to insert AgilentFileData object
	 * 
	 * @param a_FileName
	 * @param a_Obj Object to insert
	 */
	public void addAgilentFileInfo(String a_FileName,AgilentFileData a_Obj)
	{
        String         l_Query             = null;
        PreparedStatement l_pstmt        = null;
        try
        {
            l_Query             = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_AGILENTFILEINFO_PROPS_QRY");
            l_pstmt = PAppDataBase.getDatabase().getPreparedStatement(l_Query);
            // Parameters go in the order file name then object, the reverse of the update below,
            // and the stored query for each key must use the same order.
            l_pstmt.setString(1, a_FileName);
            l_pstmt.setObject(2, a_Obj);
            PAppDataBase.getDatabase().executeUpdate(l_pstmt);
            if(l_pstmt!=null)
                l_pstmt.close();
            l_pstmt=null;
        }
        catch (SQLException sqlException)
        {
        	// The exception is only printed, so the caller cannot tell that the insert failed.
        	sqlException.printStackTrace();
        }		
	}

	/**
	 * This method is to retrieve AgilentFileData object
	 * 
	 * @param a_FileName
	 * @return AgilentFileData object
	 */
	public AgilentFileData getAgilentFileDataObject(String a_FileName)
	{
        String         l_Query             = null;
        String         l_PreparedQry       = null;
        ResultSet      l_Rset              = null;
        AgilentFileData l_FileDataObj      = null;
        HashMap       l_QryParamsMap = null;
        
        try
        {
            l_Query            = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_AGILENTFILEDATA_OBJECT_QRY");
            
            l_QryParamsMap = new HashMap();
            // Maps the placeholder to a JDBC ?, so the file name is bound as a parameter rather
            // than pasted into the SQL text.
            l_QryParamsMap.put("#FILE_NAME#", "?");
            
            l_PreparedQry = PAppDataBase.getQueryManager().getQuery(l_Query, l_QryParamsMap);
            PreparedStatement l_pstmt = PAppDataBase.getDatabase().getPreparedStatement(l_PreparedQry);
            bindFileName(l_pstmt, l_Query, a_FileName);
            l_Rset = l_pstmt.executeQuery();
            // Only the first row is read. If no row matches, or an SQLException occurs, the method
            // returns null.
            if (l_Rset != null && l_Rset.next())
            {
            	// The FILE_OBJECT column is read with getObject and cast. If the driver returns
            	// another type, the cast throws ClassCastException, which this method does not
            	// catch.
            	l_FileDataObj = (AgilentFileData) l_Rset.getObject("FILE_OBJECT");
                l_Rset.close();
            }
            l_pstmt.close();
            l_QryParamsMap = null;
        }
        catch (SQLException sqlException)
        {
        	sqlException.printStackTrace();
        }		
        return l_FileDataObj;
	}
	
	/**
	 * This method is to update the already existing AgilentFileData object
	 * 
	 * @param a_FileName
	 * @param a_Obj Object to update
	 */
	public void updateAgilentFileDataObject(String a_FileName,AgilentFileData a_Obj)
	{
        String         l_Query             = null;
        PreparedStatement l_pstmt        = null;
        try
        {
            l_Query             = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_AGILENTFILEDATA_OBJECT_QRY");
            l_pstmt = PAppDataBase.getDatabase().getPreparedStatement(l_Query);
            // Object first and file name second, so the stored query must set the object column
            // and filter by file name in that order.
            l_pstmt.setObject(1, a_Obj);
            l_pstmt.setString(2, a_FileName);
            PAppDataBase.getDatabase().executeUpdate(l_pstmt);
            if(l_pstmt!=null)
                l_pstmt.close();
            l_pstmt=null;
        }
        catch (SQLException sqlException)
        {
        	sqlException.printStackTrace();
        }		
	}
	
    /**
     * this method deletes the file entry from AgilentFileData table.
     *
     * @param a_FileName file name.
     */
    public void deleteAgilentFileInfo(String a_FileName)
    {
    	String delTemplate=PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_AGILENTFILEDATA_QRY");
        
    	HashMap   pMap = new HashMap();
        pMap.put("#FILE_NAME#", "?");
        String delQry=PAppDataBase.getQueryManager().getQuery(delTemplate, pMap);
        // Any Exception raised while preparing, binding or running the delete is printed, and the
        // method then returns normally.
        try{
        PreparedStatement delStmt = PAppDataBase.getDatabase().getPreparedStatement(delQry);
        // Counts placeholders in delTemplate, the text before substitution, so the count matches
        // the ? marks in delQry.
        bindFileName(delStmt, delTemplate, a_FileName);
        PAppDataBase.getDatabase().executeUpdate(delStmt);
        delStmt.close();
      }catch(Exception e){e.printStackTrace();}
    }
    
	/**
	 * This method is used to retrieve AgilentFileData object for Exporting purpose
	 * 
	 * @param a_FileName
	 * @param a_Query query template containing the #FILE_NAME# placeholder
	 * @return AgilentFileData object
	 */
	
	public AgilentFileData getAgilentFileDataObjectForExport(String a_FileName, String a_Query)
	{
        String         l_Query             = null;
        String         l_PreparedQry       = null;
        ResultSet      l_Rset              = null;
        AgilentFileData l_FileDataObj      = null;
        HashMap       l_QryParamsMap = null;
        
        try
        {
            // Uses the caller's template instead of a section lookup, so the caller decides which
            // query runs and must include #FILE_NAME# for the file name to be bound.
            l_Query            = a_Query;
            
            l_QryParamsMap = new HashMap();
            l_QryParamsMap.put("#FILE_NAME#", "?");
            
            l_PreparedQry = PAppDataBase.getQueryManager().getQuery(l_Query, l_QryParamsMap);
            PreparedStatement l_pstmt = PAppDataBase.getDatabase().getPreparedStatement(l_PreparedQry);
            bindFileName(l_pstmt, l_Query, a_FileName);
            l_Rset = l_pstmt.executeQuery();
            if (l_Rset != null && l_Rset.next())
            {
            	l_FileDataObj = (AgilentFileData) l_Rset.getObject("FILE_OBJECT");
                l_Rset.close();
            }
            l_pstmt.close();
            l_QryParamsMap = null;
        }
        catch (SQLException sqlException)
        {
        	sqlException.printStackTrace();
        }		
        return l_FileDataObj;
	}
}

/*
 * Reads and writes the registration record in the REGISTRATION table. Its key and expiry-date
 * columns are passed through the database's encrypt function on write and decrypt on read; MODE is
 * a plain integer. Each data method borrows a connection from the DBConnectionManager singleton,
 * runs its statements and returns the connection. Because the pool holds one connection,
 * overlapping calls leave the later caller with null, and its statements fail into the catch
 * block. Failures are printed and reported only through a default return value.
 */
package com.braderen.sg.database;

import com.braderen.sg.data.RegistrationInfo;
import com.braderen.sg.manager.RegistrationManagerMT;
import com.braderen.utility.UtilityMT;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegistrationDBManager
{
    public RegistrationDBManager()
    {
    }

    /**
     * Add Method
     * @param theRegistrationInfo
     * @return
     */
    public int add(RegistrationInfo theRegistrationInfo)
    {
        DBConnectionManager aDBConnectionManager = DBConnectionManager.getInstance();
        Connection aCon = aDBConnectionManager.getConnection();

        int aSuccess = 0;
        try
        {
            String aQuery = new String("SELECT * FROM REGISTRATION");
            int aIndex = 1;
            PreparedStatement aPreparedStatement = aCon.prepareStatement(aQuery);
            ResultSet rs = aPreparedStatement.executeQuery();
            // The insert runs only when the table has no rows; otherwise nothing is written and 0
            // is returned.
            if(!rs.next())
            {
                aQuery = new String("INSERT INTO REGISTRATION VALUES(encrypt(?,'ENCRYPTION_KEY_PLACEHOLDER','aes'), encrypt(?,'ENCRYPTION_KEY_PLACEHOLDER','aes'), ?)");
                aPreparedStatement = aCon.prepareStatement(aQuery);

                // Parameters follow the VALUES column order: key, expiry date, then mode. Strings
                // become bytes in the platform default charset.
                aPreparedStatement.setBytes(aIndex++, theRegistrationInfo.getRegistrationNum().getBytes() );
                aPreparedStatement.setBytes(aIndex++, theRegistrationInfo.getRegExpiryDate().getBytes());
                aPreparedStatement.setInt(aIndex++,  theRegistrationInfo.getRegMode());
                // executeUpdate gives the rows inserted, 1 on success; aSuccess stays 0 on an
                // occupied table or any exception.
                aSuccess = aPreparedStatement.executeUpdate();
                System.out.println("aSuccess>>>>>>>>>>"+aSuccess);
            }            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The release comes after the catch block, so the connection returns to the pool even when
        // a statement failed; a null connection is ignored by releaseConnection.
        aDBConnectionManager.releaseConnection(aCon);
        return aSuccess;
    }

    /**
     * Update Method
     * @param theRegistrationInfo
     * @return
     */
    public int update(RegistrationInfo theRegistrationInfo)
    {
        DBConnectionManager aDBConnectionManager = DBConnectionManager.getInstance();
        Connection aCon = aDBConnectionManager.getConnection();

        int aSuccess = 0;
        try
        {
            String aQuery = new String("SELECT * FROM REGISTRATION");
            int aIndex = 1;
            PreparedStatement aPreparedStatement = aCon.prepareStatement(aQuery);
            ResultSet rs = aPreparedStatement.executeQuery();
            // Unlike add, this path needs at least one existing row; an empty table returns 0
            // without running the update.
            if(rs.next())
            {
                // Only matches a row whose key equals the given one and whose MODE is
                // sgeeFullActivation, so a row in any other mode is left unchanged.
                aQuery = new String("UPDATE REGISTRATION SET VALIDUPTODATE = encrypt(?,'ENCRYPTION_KEY_PLACEHOLDER','aes') WHERE REGKEY = encrypt(?,'ENCRYPTION_KEY_PLACEHOLDER','aes') AND MODE = ?");
                aPreparedStatement = aCon.prepareStatement(aQuery);
                
                // Binding order follows the SQL text: the new expiry date fills the SET clause
                // before the key fills the WHERE clause.
                aPreparedStatement.setBytes(aIndex++, theRegistrationInfo.getRegExpiryDate().getBytes());
                aPreparedStatement.setBytes(aIndex++, theRegistrationInfo.getRegistrationNum().getBytes());
                aPreparedStatement.setInt(aIndex++,  UtilityMT.sgeeFullActivation);                
                
                // The count is 0 when the key does not match or the row's mode differs, so a zero
                // does not by itself mean failure.
                aSuccess = aPreparedStatement.executeUpdate();
                System.out.println("aSuccess>>>>>>>>>>"+aSuccess);
            }            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        aDBConnectionManager.releaseConnection(aCon);
        return aSuccess;
    }

    /**
     * Gets Registration Info
     * @return
     */
    public RegistrationInfo getRegistrationInfo()
    {
        DBConnectionManager aDBConnectionManager = DBConnectionManager.getInstance();
        Connection aCon = aDBConnectionManager.getConnection();
        RegistrationInfo aRegistrationInfo = null;
        try
        {
            String aQuery = "SELECT decrypt(REGKEY, 'ENCRYPTION_KEY_PLACEHOLDER', 'aes') AS REGKEY, decrypt(VALIDUPTODATE, 'ENCRYPTION_KEY_PLACEHOLDER', 'aes') AS VALIDUPTODATE, MODE FROM REGISTRATION";
            PreparedStatement aPreparedStatement = aCon.prepareStatement(aQuery);

            ResultSet rs = aPreparedStatement.executeQuery();

            // Only the first row is read. null comes back when the table is empty or the query
            // fails, so callers must check for it.
            if(rs.next())
            {
                aRegistrationInfo = new RegistrationInfo();
                // decrypt yields bytes, turned back into a string with the platform default
                // charset to mirror getBytes on write.
                aRegistrationInfo.setRegistrationNum(new String(rs.getBytes("REGKEY")));
                aRegistrationInfo.setRegExpiryDate(new String(rs.getBytes("VALIDUPTODATE")));
                aRegistrationInfo.setRegMode(rs.getInt("MODE"));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        aDBConnectionManager.releaseConnection(aCon);
        return aRegistrationInfo;
    }
    /**
     * Gets Mode
     * @return
     */
    public int getMode()
    {
        DBConnectionManager aDBConnectionManager = DBConnectionManager.getInstance();
        Connection aCon = aDBConnectionManager.getConnection();

        // An empty table yields sgeeTimeActivation as the default mode.
        int aMode = UtilityMT.sgeeTimeActivation;
        try
        {
            String aQuery = new String("SELECT * FROM REGISTRATION");
            PreparedStatement aPreparedStatement = aCon.prepareStatement(aQuery);

            ResultSet rs = aPreparedStatement.executeQuery();

            if(rs.next())
            {
                // Only the first row's mode is used, even if the table holds several rows.
                aMode = rs.getInt("MODE");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            aDBConnectionManager.releaseConnection(aCon);
            // The early return skips the release below, so the connection must be released here
            // first. Failure returns 125, distinct from the empty-table default.
            return 125;
        }
        aDBConnectionManager.releaseConnection(aCon);
        return aMode;
    }

    /**
     * Adds a sample registration with key R0001 and today's date formatted as yyyy-MM-dd, going
     * through RegistrationManagerMT rather than calling this class directly.
     */
    public static void main(String args[])
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        RegistrationInfo aRegInfo = new RegistrationInfo();
        aRegInfo.setRegistrationNum("R0001");
        aRegInfo.setRegExpiryDate(sdf.format(new Date(System.currentTimeMillis())));
        try
        {
            RegistrationManagerMT aRM = new RegistrationManagerMT();     
            aRM.add(aRegInfo);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Gets Registration Key
     * @return
     */
    public String getRegistrationKey()
    {
        DBConnectionManager aDBConnectionManager = DBConnectionManager.getInstance();
        Connection aCon = aDBConnectionManager.getConnection();
        // Stays empty when the table has no rows or the query fails.
        String aRegKey = "";
        try
        {
            String aQuery = new String("SELECT decrypt(REGKEY, 'ENCRYPTION_KEY_PLACEHOLDER', 'aes') AS REGKEY FROM REGISTRATION");
            PreparedStatement aPreparedStatement = aCon.prepareStatement(aQuery);

            ResultSet rs = aPreparedStatement.executeQuery();

            if(rs.next())
            {
                aRegKey = new String(rs.getBytes("REGKEY"));
            }            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        aDBConnectionManager.releaseConnection(aCon);
        return aRegKey;
    }
   /**
    * Updates the expiry date of an existing registration key or inserts a new registration
    * @param theRegistrationInfo
    * @return
    */
    public int updateRegistrationInfo(RegistrationInfo theRegistrationInfo)
    {
        DBConnectionManager aDBConnectionManager = DBConnectionManager.getInstance();
        Connection aCon = aDBConnectionManager.getConnection();

        int aSuccess = 0;        
        ResultSet aRs = null;
        PreparedStatement aPreparedStatement = null;
        
        try
        {
            // The given key is encrypted in SQL and compared with the stored column, so stored
            // rows are matched without decrypting them.
            String aQuery = "SELECT * FROM REGISTRATION WHERE REGKEY = encrypt(?,'ENCRYPTION_KEY_PLACEHOLDER','aes')";
            aPreparedStatement = aCon.prepareStatement(aQuery);            
            aPreparedStatement.setBytes(1, theRegistrationInfo.getRegistrationNum().getBytes());
            aRs = aPreparedStatement.executeQuery();
            // A matching key gets only its expiry date changed, with mode untouched. Otherwise a
            // new row is inserted with the given mode, even when other rows exist, so the table
            // can then hold several rows while the other readers use only the first.
            if( aRs.next())
            {
                aQuery = new String("UPDATE REGISTRATION SET VALIDUPTODATE = encrypt(?,'ENCRYPTION_KEY_PLACEHOLDER','aes') WHERE REGKEY = encrypt(?,'ENCRYPTION_KEY_PLACEHOLDER','aes')");
                aPreparedStatement = aCon.prepareStatement(aQuery);
                aPreparedStatement.setBytes(1, theRegistrationInfo.getRegExpiryDate().getBytes());
                aPreparedStatement.setBytes(2, theRegistrationInfo.getRegistrationNum().getBytes());
                
                aSuccess = aPreparedStatement.executeUpdate();
            }
            else
            {
                aQuery = new String("INSERT INTO REGISTRATION VALUES(encrypt(?,'ENCRYPTION_KEY_PLACEHOLDER','aes'), encrypt(?,'ENCRYPTION_KEY_PLACEHOLDER','aes'), ?)");
                aPreparedStatement = aCon.prepareStatement(aQuery);
                
                aPreparedStatement.setBytes(1, theRegistrationInfo.getRegistrationNum().getBytes()); 
                aPreparedStatement.setBytes(2, theRegistrationInfo.getRegExpiryDate().getBytes());
                aPreparedStatement.setInt(3,  theRegistrationInfo.getRegMode());                    
                aSuccess = aPreparedStatement.executeUpdate();
            }
        }
        catch (Exception theException)
        {
            theException.printStackTrace();
        }
        finally
        {
            try
            {
                // release the connection
                aDBConnectionManager.releaseConnection(aCon);
                if (aRs != null)
                {
                    aRs.close();
                }
                if (aPreparedStatement != null)
                {
                    aPreparedStatement.close();
                }
                // Returning inside finally ends the method here; the return below is reached only
                // when closing throws SQLException.
                return aSuccess;
            }
            catch (SQLException theSqlException)
            {
                theSqlException.printStackTrace();
            }
        }
        return aSuccess;
    }
}

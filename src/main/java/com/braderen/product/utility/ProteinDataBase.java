package com.braderen.product.utility;

import com.braderen.glycomics.control.DefaultCorrectionFactorParser;
import com.braderen.glycomics.control.GlycoPeptideSrcClassParser;
import com.braderen.glycomics.control.MonomerFuncParser;
import com.braderen.glycomics.control.XMLParser;
import com.braderen.glycomics.data.FuncNodeInfo;
import com.braderen.glycomics.data.GroupFragInfo;
import com.braderen.glycomics.data.GroupInfo;
import com.braderen.glycomics.data.MonomerInfo;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.parser.data.EnzymeDetailsInfo;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.Database;
import com.braderen.product.database.JDSDatabase;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ProteinDataBase {
    private static Database itsDatabase;
    
    /**
     * Function to set the DB path and name over the constant DB object.
     *
     * @param theDBPath String DB path name variable.
     * @param theName String DB name possible value can be either ConstantDB or SampleName.
     */
    public static void setDBPathAndName(String theDBPath, String theName){
        // itsDatabase is static and shared by every caller. setDatabase must run before this or
        // any other call here, or a NullPointerException follows.
        itsDatabase.setDBPathAndName(theDBPath,theName);
    }
    
    /**
     * Function to open the connection of ConstantDB class object.
     *
     * @throws Exception Exception caught generally.
     */
    public static void openConnection() throws Exception{
        itsDatabase.openConnection();
    }
    
    /**
     * Function to open the connection. User name and Password required for opening the DB.
     * If opening fails, the constant DB is reset and the connection is tried once more.
     *
     * @param theUserName String Authentication variable.
     * @param thePwd String Authentication password variable.
     * @throws Exception Exception caught generally.
     */
    public static void openConnection(String theUserName, String thePwd) throws Exception{
        try{
            // This first attempt may fail. The retry below runs at most once, and its exception
            // goes to the caller.
            itsDatabase.openConnection(theUserName, thePwd);
        }
        catch(Exception theException){
            // The folder is built as user.dir/SGProjects/ConstantDB, the same layout main uses
            // when it creates the database.
            File aDir = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+
                                                  "SGProjects"+System.getProperty("file.separator")+"ConstantDB");
            // The folder is reset only if it exists. If it does not, the second open is tried
            // against an unchanged state.
            if(aDir.exists()){
                Utility.resetConstantDB(aDir, true);
            }
            itsDatabase.openConnection(theUserName, thePwd);
        }
    }
    
    /**
     * Function to close the DB connection.
     *
     * @throws Exception Exception caught generally.
     */
    public static void closeConnection() throws Exception{
        itsDatabase.closeConnection();
    }
    
    /**
     * Function to set the database object.
     *
     * @param theDatabase Set the Database object.
     */
    public static void setDatabase(Database theDatabase) {
        // This replaces the one shared instance, so all later static calls work on the new
        // database, whether the constant DB or a sample DB.
        itsDatabase = theDatabase;
    }
    
    /**
     * Function to get the database object. There are two possible objects either
     * ConstantDB object or the sample object.
     *
     * @return itsDatabase Returns Stores the Database object.
     */
    public static Database getDatabase() {
        return itsDatabase;
    }    
    
    /**
     * This function creates the data base at the given path and creates its tables.
     *
     * @param theDB_Name String database name variable.
     * @param thePath String Path where the database should get created.
     * @param theUserName String User Name String.
     * @param thePassword String Password String.
     */
    public static void createDataBase(String thePath, String theDB_Name, String theUserName,
                                        String thePassword){
        try{
            // Any failure here is only printed, never thrown. The new object stays as the shared
            // database only if setDatabase was reached.
            JDSDatabase aDatabase = new JDSDatabase(theUserName, thePassword);
            aDatabase.createDatabase(thePath, theDB_Name);
            aDatabase.openConnection();
            setDatabase(aDatabase);
            // The tables are built through getDatabase(), so setDatabase has to come first or they
            // land in the old database.
            createTables();
            // The connection is closed once the tables exist, so main has to open it again before
            // loading any data.
            aDatabase.closeConnection();
        }
        catch(Exception theException){
            theException.printStackTrace();
        }
    }
    
    /**
     * This method creates the Tables in the DB.
     */
    public static void createTables(){
        // A failed CREATE stops the remaining tables, because the single catch ends the sequence.
        // Running this on an existing database fails at the first table.
        try{
            String aCreateTableQuery = "CREATE TABLE PROTEININFO( PROTEIN_ID STRING, O_SOURCE STRING," +
                                       " O_CLASSIFICATION STRING );";
            getDatabase().executeUpdate(aCreateTableQuery);
            // The primary key spans five columns. A repeated combination in the fragment file
            // makes its insert fail.
            aCreateTableQuery = "CREATE TABLE GROUPFRAGINFO ( GROUP_ID INT DEFAULT 0, "+
                                 "INTRA_RING_LNK_ONE INT DEFAULT 0, INTRA_RING_LNK_TWO INT DEFAULT 0,"+
                                 " C_NO_LIST STRING, FC STRING, OH INT DEFAULT 0,"+
                                 " REND_OR_NREND INT DEFAULT 0, IS_LINEAR INT DEFAULT 0,"+
                                 " PRIMARY KEY(GROUP_ID,INTRA_RING_LNK_ONE,INTRA_RING_LNK_TWO,REND_OR_NREND,IS_LINEAR));";
            getDatabase().executeUpdate(aCreateTableQuery);
            aCreateTableQuery = "CREATE TABLE GROUPINFO( GROUP_ID INT DEFAULT 0, GROUP_NAME VARCHAR(50),"+
                                " GROUP_M_WT DOUBLE, NO_OF_OH INT DEFAULT 0, NO_OF_C INT DEFAULT 0,"+
                                " NO_OF_H INT DEFAULT 0, NO_OF_O INT DEFAULT 0, NO_OF_N INT DEFAULT 0,"+
                                " NO_OF_S INT DEFAULT 0 , NO_OF_P INT DEFAULT 0, NO_OF_BRANCH INT DEFAULT 0,"+
                                " PRIMARY KEY(GROUP_ID));";
            getDatabase().executeUpdate(aCreateTableQuery);
            aCreateTableQuery = "CREATE TABLE MONOMERSTBLINFO( MONOS_ID INT DEFAULT 0, MONOS_NAME VARCHAR(50),"+
                                " MONOS_ABBR VARCHAR(50), GROUP_ID INT DEFAULT 0, PRIMARY KEY(MONOS_ID));";
            getDatabase().executeUpdate(aCreateTableQuery);
            aCreateTableQuery = "CREATE TABLE XMLPARAMINFO (XMLPARAM OBJECT);";
            getDatabase().executeUpdate(aCreateTableQuery);
            
            aCreateTableQuery = "CREATE TABLE TEMPLATETBL (NAME STRING, PARAMETER OBJECT);";
            getDatabase().executeUpdate(aCreateTableQuery);
            
            aCreateTableQuery = "CREATE TABLE PEPTIDES_TEMPLATE_TBL (NAME STRING, PARAMETER OBJECT);";
            getDatabase().executeUpdate(aCreateTableQuery);
            
            aCreateTableQuery = "CREATE TABLE DERIVATIVETBL "+
                                "(ID INT, NAME STRING, MASS DOUBLE, ABBR_NAME STRING);";
            getDatabase().executeUpdate(aCreateTableQuery);
            
            aCreateTableQuery = "CREATE TABLE ENZYMEINFO (ENZYME_ID INT , ENZYME_NAME STRING,"+
                                " P4 STRING, P3 STRING, P2 STRING, P1 STRING, P1X STRING," +
                                " P2X STRING, PATTERN STRING);";
            getDatabase().executeUpdate(aCreateTableQuery);
            
            aCreateTableQuery = "CREATE TABLE HTP_REPORT_TEMPLATE_TBL (NAME STRING, PARAMETER OBJECT);";
            getDatabase().executeUpdate(aCreateTableQuery);
            
            aCreateTableQuery = "CREATE TABLE CUSTOM_REPORTER_ION_TEMPLATE_TBL (TEMPLATE_NAME STRING," +
                                " METHOD_NAME STRING, REPORTER_ION_PARAMETER OBJECT," +
                                " REPORTER_ION_COUNT INT);";
            getDatabase().executeUpdate(aCreateTableQuery);
            
            aCreateTableQuery = "CREATE TABLE CORRECTION_FACTOR_TBL (NAME STRING, PARAMETER OBJECT);";
            getDatabase().executeUpdate(aCreateTableQuery);
            
            aCreateTableQuery = "CREATE TABLE SCANVIEW_FILTER_OPTIONS_TBL (NAME STRING, PARAMETER OBJECT);";
            getDatabase().executeUpdate(aCreateTableQuery);
            
            //Table for Galmetia view Filter Options Settings.
            aCreateTableQuery = "CREATE TABLE GLYCANVIEW_FILTER_OPTIONS_TBL (NAME STRING, PARAMETER OBJECT);";
            getDatabase().executeUpdate(aCreateTableQuery);
            
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * This method add the Monomer Information into the DB.
     */
    public static void addMonomerInfo(){
        // The files load in this order. An exception in any one file skips every file after it.
        try{
            //Parse the monomer file.
            String aOutputFilePath = System.getProperty("user.dir")+
                       System.getProperty("file.separator")+"Data"+
                       System.getProperty("file.separator")+
                       FileBundle.getValue("MONOMER_OUT_FILE");
            MonomerFuncParser aMonomerFuncParser = new MonomerFuncParser(new File(aOutputFilePath));
            List aParsedList = aMonomerFuncParser.parseMonomer();
            // The file name itself picks the target table, so the name passed has to equal the
            // bundle value exactly.
            monomerTableData(aParsedList, FileBundle.getValue("MONOMER_OUT_FILE"));
            
            //Parse the group info file.
            aOutputFilePath = System.getProperty("user.dir")+
                     System.getProperty("file.separator")+"Data"+
                     System.getProperty("file.separator")+
                     FileBundle.getValue("GROUP_INFO_FILE");
            aMonomerFuncParser = new MonomerFuncParser(new File(aOutputFilePath));
            aParsedList = aMonomerFuncParser.parseGroupInfo();
            monomerTableData(aParsedList, FileBundle.getValue("GROUP_INFO_FILE"));
            
            //Parse the group fragment file.
            aOutputFilePath = System.getProperty("user.dir")+
                     System.getProperty("file.separator")+"Data"+
                     System.getProperty("file.separator")+
                     FileBundle.getValue("GROUP_FRAG_FILE");
            aMonomerFuncParser = new MonomerFuncParser(new File(aOutputFilePath));
            aParsedList = aMonomerFuncParser.parseGroupFrag();
            monomerTableData(aParsedList, FileBundle.getValue("GROUP_FRAG_FILE"));
            
            //Parse the derivative file.
            aOutputFilePath = System.getProperty("user.dir")+
                     System.getProperty("file.separator")+"Data"+
                     System.getProperty("file.separator")+
                     FileBundle.getValue("DERIVATIVE_FILE");
            aMonomerFuncParser = new MonomerFuncParser(new File(aOutputFilePath));
            aParsedList = aMonomerFuncParser.parseFuncNode();
            monomerTableData(aParsedList, FileBundle.getValue("DERIVATIVE_FILE"));
            
            //Parse the enzyme info file.
            aOutputFilePath = System.getProperty("user.dir")+
                     System.getProperty("file.separator")+"Data"+
                     System.getProperty("file.separator")+
                     FileBundle.getValue("ENZYME_INFO_FILE");
            aMonomerFuncParser = new MonomerFuncParser(new File(aOutputFilePath));
            aParsedList = aMonomerFuncParser.parseEnzymeInfo();
            monomerTableData(aParsedList, FileBundle.getValue("ENZYME_INFO_FILE"));
            
            aParsedList = null;
        }
        catch(Exception theExp){
            theExp.printStackTrace();
        }
    }
    
    /**
     * Adds the parsed data into the table matching the given file.
     * But before all these a PreparedStatement is instantiated of the DB.
     *
     * @param theParsedList List that contains the data information.
     * @param theFileName String name of the file the data was parsed from.
     */
    public static void monomerTableData(List theParsedList, String theFileName) throws Exception{
        // The monomer statement is prepared even for the other files. Each later branch replaces
        // it without closing it, and only the last one assigned is closed.
        String aQuery = "INSERT INTO MONOMERSTBLINFO VALUES(?,?,?,?)";
        PreparedStatement aPStmt = getDatabase().getPreparedStatement(aQuery);
        // A name that matches no bundle key inserts nothing at all. It does not throw.
        if(theFileName.equals(FileBundle.getValue("MONOMER_OUT_FILE"))){
            for(int i=0; i<theParsedList.size(); i++){
                MonomerInfo aMonomerInfo = (MonomerInfo) theParsedList.get(i);
                aPStmt.setInt(1, aMonomerInfo.getMonomerID());
                aPStmt.setString(2, aMonomerInfo.getMonomerName());
                aPStmt.setString(3, aMonomerInfo.getMonomerAbbr());
                aPStmt.setInt(4, aMonomerInfo.getGroupID());
                // Rows are written one by one, so a failure partway leaves the rows inserted so
                // far in place.
                getDatabase().executeUpdate(aPStmt);
            }
        }
        else if(theFileName.equals(FileBundle.getValue("GROUP_INFO_FILE"))){
            aQuery = "INSERT INTO GROUPINFO VALUES(?,?,?,?,?, ?,?,?,?,?, ?)";
            aPStmt = getDatabase().getPreparedStatement(aQuery);
            for(int i=0; i<theParsedList.size(); i++){
                GroupInfo aGroupInfo = (GroupInfo) theParsedList.get(i);
                aPStmt.setInt(1, aGroupInfo.getGroupID());
                aPStmt.setString(2, aGroupInfo.getGroupName());
                aPStmt.setDouble(3, aGroupInfo.getGroupMWT());
                aPStmt.setInt(4, aGroupInfo.getGroupNoOfOH());
                aPStmt.setInt(5, aGroupInfo.getGroupNoOfC());
                aPStmt.setInt(6, aGroupInfo.getGroupNoOfH());
                aPStmt.setInt(7, aGroupInfo.getGroupNoOfO());
                aPStmt.setInt(8, aGroupInfo.getGroupNoOfN());
                aPStmt.setInt(9, aGroupInfo.getGroupNoOfS());
                aPStmt.setInt(10, aGroupInfo.getGroupNoOfP());
                aPStmt.setInt(11, aGroupInfo.getGroupNoOfBranch());
                getDatabase().executeUpdate(aPStmt);
            }
        }
        else if(theFileName.equals(FileBundle.getValue("GROUP_FRAG_FILE"))){
            aQuery = "INSERT INTO GROUPFRAGINFO VALUES(?,?,?,?,?,?,?,?)";
            aPStmt = getDatabase().getPreparedStatement(aQuery);
            for(int i=0; i<theParsedList.size(); i++){
                GroupFragInfo aGroupFragInfo = (GroupFragInfo) theParsedList.get(i);
                aPStmt.setInt(1, aGroupFragInfo.getGroupID());
                // The getters read "Inter", while the matching columns are the INTRA_RING_LNK
                // ones, filled in this order.
                aPStmt.setInt(2, aGroupFragInfo.getInterRingLnkOne());
                aPStmt.setInt(3, aGroupFragInfo.getInterRingLnkTwo());
                aPStmt.setString(4, aGroupFragInfo.getCNOList());
                aPStmt.setString(5, aGroupFragInfo.getFC());
                aPStmt.setInt(6, aGroupFragInfo.getOH());
                aPStmt.setInt(7, aGroupFragInfo.getRendOrNRend());
                aPStmt.setInt(8, aGroupFragInfo.getIsLinear());
                getDatabase().executeUpdate(aPStmt);
            }
        }
        else if(theFileName.equals(FileBundle.getValue(
                                "DERIVATIVE_FILE"))){
            aQuery = "INSERT INTO DERIVATIVETBL VALUES(?,?,?,?)";
            aPStmt = getDatabase().getPreparedStatement(aQuery);
            for(int i=0; i<theParsedList.size(); i++){
                FuncNodeInfo aFuncNodeInfo = (FuncNodeInfo) theParsedList.get(i);
                aPStmt.setInt(1, aFuncNodeInfo.getFuncNodeID());
                aPStmt.setString(2, aFuncNodeInfo.getFuncNodeName());
                aPStmt.setDouble(3, aFuncNodeInfo.getMass());
                aPStmt.setString(4, aFuncNodeInfo.getFuncNodeAbbrName());
                getDatabase().executeUpdate(aPStmt);
            }
        }
        else if(theFileName.equals(FileBundle.getValue("ENZYME_INFO_FILE"))){
            aQuery = "INSERT INTO ENZYMEINFO VALUES(?,?,?,?,?,?,?,?,?)";
            aPStmt = getDatabase().getPreparedStatement(aQuery);
            for(int i=0; i<theParsedList.size(); i++){
                EnzymeDetailsInfo aEnzymesInfoTemp = (EnzymeDetailsInfo) theParsedList.get(i);
                aPStmt.setInt(1, aEnzymesInfoTemp.getEnzymeID());
                aPStmt.setString(2, aEnzymesInfoTemp.getEnzymeName());
                aPStmt.setString(3, aEnzymesInfoTemp.getP4());
                aPStmt.setString(4, aEnzymesInfoTemp.getP3());
                aPStmt.setString(5, aEnzymesInfoTemp.getP2());
                aPStmt.setString(6, aEnzymesInfoTemp.getP1());
                aPStmt.setString(7, aEnzymesInfoTemp.getP1X());
                aPStmt.setString(8, aEnzymesInfoTemp.getP2X());
                aPStmt.setString(9, aEnzymesInfoTemp.getPattern());
                getDatabase().executeUpdate(aPStmt);
            }
        }
        aPStmt.close();
    }
    
    /**
     * This method add the XML Parameter Information into the DB.
     */
    public static void addXmlParamInfo(){
        // The parser runs outside the try, so a failure while parsing reaches the caller rather
        // than being printed.
        String aResultantFilePath = System.getProperty("user.dir")+
                 System.getProperty("file.separator")+"Data"+
                 System.getProperty("file.separator")+FileBundle.getValue("PARAMETER_FILE");
        XMLParser aXMLParser = new XMLParser(aResultantFilePath);
        aXMLParser.executeParser();
        XMLParameter aXMLParameter = aXMLParser.getXMLParameter();
        try{
            String aQuery = "INSERT INTO XMLPARAMINFO VALUES(?)";
            PreparedStatement aPStmt = getDatabase().getPreparedStatement(aQuery);
            // The parameter is stored as one serialized object. The table holds no key, so each
            // call adds another row.
            aPStmt.setObject(1, aXMLParameter);
            aPStmt.executeUpdate();
            aPStmt.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * This method add the Protein Information into the DB.
     */
    public static void addProteinInfo(){
        String aResultantFilePath = System.getProperty("user.dir")+
             System.getProperty("file.separator")+
             FileBundle.getValue("DATA_FILES_FOLDER")+
             System.getProperty("file.separator")+
             FileBundle.getValue("SRC_CLASSIFICATION_PARAMETER_FILE");
        GlycoPeptideSrcClassParser aXMLParser = new GlycoPeptideSrcClassParser(aResultantFilePath);
        aXMLParser.executeParserAddProtien();
    }
    
    /**
     * This method add the protein to the DB.
     *
     * @param theProtienId String Protein ID value.
     * @param theSrc String Source of the protein.
     * @param theClass String Class of the protein.
     */
    public static void addProtein(String theProtienId, String theSrc, String theClass){
        // This statement is never closed. Only an SQLException is caught here.
        try{
            String aQuery = "INSERT INTO PROTEININFO VALUES(?,?,?)";
            PreparedStatement aPStmt = getDatabase().getPreparedStatement(aQuery);
            aPStmt.setString(1, theProtienId);
            aPStmt.setString(2, theSrc);
            aPStmt.setString(3, theClass);
            getDatabase().executeUpdate(aPStmt);
        }catch(SQLException theEx){
            theEx.printStackTrace();
        }
    }
    
    /**
     * Queries the DB and gives the list of ENzyme Names serachable from the DB.
     *
     * @return aList Returns list of Enzyme name existing in the DB.
     */
    public static List getEnzymeNameList(){
        List aList = new ArrayList();
        
        try{
            String aQuery = "SELECT ENZYME_NAME FROM ENZYMEINFO;";
            Statement aStmt = getDatabase().getConnection().createStatement();
            ResultSet aEnzyme_Name = aStmt.executeQuery(aQuery);
            while(aEnzyme_Name.next()){
                aList.add(aEnzyme_Name.getString("ENZYME_NAME"));
            }
            aEnzyme_Name.close();
            aStmt.close();
            return aList;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aList;
    }
    
    /**
     * Queries the DB and gives the list of enzymes serachable from the DB, which are represented
     * by the Enzyme Detail Information Object.
     *
     * @return List Returns a list of Enzyme Detailed Information.
     */
    public static List getEnzymeInfo(){
        List aList = new ArrayList();
        
        try{
            String aQuery = "SELECT * FROM ENZYMEINFO;";
            Statement aStmt = getDatabase().getConnection().createStatement();
            ResultSet aEnzymeInfo = aStmt.executeQuery(aQuery);
            while(aEnzymeInfo.next()){
                EnzymeDetailsInfo aEnzymeDetailInfo = new EnzymeDetailsInfo();
                // ENZYME_ID is read as text and parsed, so a null or non-numeric value ends the
                // whole read. The list returned is then partial.
                aEnzymeDetailInfo.setEnzymeID(Integer.parseInt(
                                                    aEnzymeInfo.getString("ENZYME_ID")));
                aEnzymeDetailInfo.setEnzymeName(aEnzymeInfo.getString("ENZYME_NAME"));
                aEnzymeDetailInfo.setP4(aEnzymeInfo.getString("P4"));
                aEnzymeDetailInfo.setP3(aEnzymeInfo.getString("P3"));
                aEnzymeDetailInfo.setP2(aEnzymeInfo.getString("P2"));
                aEnzymeDetailInfo.setP1(aEnzymeInfo.getString("P1"));
                aEnzymeDetailInfo.setP1X(aEnzymeInfo.getString("P1X"));
                aEnzymeDetailInfo.setP2X(aEnzymeInfo.getString("P2X"));
                aEnzymeDetailInfo.setPattern(aEnzymeInfo.getString("PATTERN"));
                aList.add(aEnzymeDetailInfo);
            }
            aEnzymeInfo.close();
            aStmt.close();
            return aList;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aList;
    }
    
    /**
     * Queries the DB for the enzyme with the given name.
     *
     * @param theEnzymeName String Enzyme name.
     * @return EnzymeDetailsInfo Detailed information of the last matching enzyme, or null.
     */
    public static EnzymeDetailsInfo getEnzymeInfo(String theEnzymeName){
        EnzymeDetailsInfo aEnzymeDetailInfo = null;
        try{
            String aQuery = "SELECT * FROM ENZYMEINFO WHERE ENZYME_NAME = ?;";
            PreparedStatement aStmt = getDatabase().getConnection().prepareStatement(aQuery);
            aStmt.setString(1, theEnzymeName);
            ResultSet aEnzymeInfo = aStmt.executeQuery();
            // If several rows share the name, the last one read wins. If none match, the result is
            // null.
            while(aEnzymeInfo.next()){
                aEnzymeDetailInfo = new EnzymeDetailsInfo();
                aEnzymeDetailInfo.setEnzymeID(Integer.parseInt(
                                                    aEnzymeInfo.getString("ENZYME_ID")));
                aEnzymeDetailInfo.setEnzymeName(aEnzymeInfo.getString("ENZYME_NAME"));
                aEnzymeDetailInfo.setP4(aEnzymeInfo.getString("P4"));
                aEnzymeDetailInfo.setP3(aEnzymeInfo.getString("P3"));
                aEnzymeDetailInfo.setP2(aEnzymeInfo.getString("P2"));
                aEnzymeDetailInfo.setP1(aEnzymeInfo.getString("P1"));
                aEnzymeDetailInfo.setP1X(aEnzymeInfo.getString("P1X"));
                aEnzymeDetailInfo.setP2X(aEnzymeInfo.getString("P2X"));
                aEnzymeDetailInfo.setPattern(aEnzymeInfo.getString("PATTERN"));
            }
            aEnzymeInfo.close();
            aStmt.close();
            return aEnzymeDetailInfo;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aEnzymeDetailInfo;
    }
    
    /**
     * Queries the DB for the source and classification of the given protein.
     *
     * @param theProteinID String Protein ID value.
     * @return List The source then the classification of the protein, or an empty list.
     */
    public static List getSrcClassificationDetails(String theProteinID){
        List aListOfSrcClassification = new ArrayList();
        try{
            String aQuery = "SELECT O_SOURCE, O_CLASSIFICATION FROM PROTEININFO WHERE PROTEIN_ID = ?";
            PreparedStatement aStmt = getDatabase().getConnection().prepareStatement(aQuery);
            aStmt.setString(1, theProteinID.trim());
            ResultSet aResultSet = aStmt.executeQuery();
            if(aResultSet.next()){
                aListOfSrcClassification.add(aResultSet.getString("O_SOURCE"));
                aListOfSrcClassification.add(aResultSet.getString("O_CLASSIFICATION"));
            }
            aResultSet.close();
            aStmt.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aListOfSrcClassification;
    }
    
    /**
     * Main method. Entry point in the database.
     *
     * @param theArguments String[]: Argument passed during runtime.
     */
    public static void main(String[] theArguments){
        try{
            // Hard-coding user.dir makes every path below resolve under that fixed folder.
            System.setProperty("user.dir", "D:\\Exchange\\SG_510EE\\My Codes\\Client\\SimGalmetia510_EE_CL");
            
            File aDBDir = new File(System.getProperty("user.dir")+
             System.getProperty("file.separator")+"SGProjects"+
             System.getProperty("file.separator")+"ConstantDB");
            // mkdir makes only the last folder, so SGProjects must already exist.
            if(!aDBDir.isDirectory()){
                aDBDir.mkdir();
            }
            createDataBase(aDBDir.getPath(),"ConstantDB", "DB_USER", "DB_PASSWORD");
            // The connection is reopened because createDataBase closed its own connection after
            // building the tables.
            openConnection();
            addProteinInfo();
            addMonomerInfo();
            addXmlParamInfo();
            addThermoCorrectionFactorData();
            closeConnection();
            System.out.println("Database created succesfully.");
        }
        catch(Exception theException){
            theException.printStackTrace();
        }
    }
    
    /**
     * This method gives the Chemical Formula of the groups passed as parameter.
     *
     * @param theGroupNameVector Vector List of groups with their counts.
     * @param theIsHTMLTagRequired boolean whether the formula is formatted as HTML.
     * @return aFinalChemFormula String Chemical Formula
     */
    public static String getChemicalFormulaOfGalmetia_ProteinDataBase(Vector theGroupNameVector,
                                                    boolean theIsHTMLTagRequired){
        int aNoOfOH = 0;
        int aNoOfC = 0;
        int aNoOfH = 0;
        int aNoOfO = 0;
        int aNoOfN = 0;
        int aNoOfS = 0;
        int aNoOfP = 0;
        StringBuffer aFinalChemFormula = new StringBuffer();
        int aMonomerTypeCount = 0;
        try{
            for(int i=0; i<theGroupNameVector.size(); i++){
                Vector aVector = (Vector) theGroupNameVector.get(i);
                //First element holds no of Same Group as an Integer Object Type
                int aGroupCount = (Integer) aVector.get(0);
                // A list with no element at position 1 throws here, and the catch then keeps the
                // counts built so far.
                if(aGroupCount>=1){
                    aMonomerTypeCount+=aGroupCount;
                    //Second element holds the Group Name as a String Object Type
                    String aGroupName = aVector.get(1).toString();
                    //Query the DB
                    String aQuery = "SELECT * FROM GROUPINFO WHERE GROUP_NAME LIKE ?;";
                    PreparedStatement aStmt = getDatabase().getConnection().prepareStatement(aQuery);
                    aStmt.setString(1, aGroupName);
                    ResultSet aGroupInfo = aStmt.executeQuery();
                    // A name with no row adds nothing to the atom counts, yet its count was
                    // already added to the total count, so the H and O subtraction still applies
                    // to it.
                    while(aGroupInfo.next()){
                        aNoOfOH += aGroupCount*aGroupInfo.getInt("NO_OF_OH");
                        aNoOfC  += aGroupCount*aGroupInfo.getInt("NO_OF_C");
                        aNoOfH  += aGroupCount*aGroupInfo.getInt("NO_OF_H");
                        aNoOfO  += aGroupCount*aGroupInfo.getInt("NO_OF_O");
                        aNoOfN  += aGroupCount*aGroupInfo.getInt("NO_OF_N");
                        aNoOfS  += aGroupCount*aGroupInfo.getInt("NO_OF_S");
                        aNoOfP  += aGroupCount*aGroupInfo.getInt("NO_OF_P");
                    }
                    aGroupInfo.close();
                    aStmt.close();
                }
            }
            //Subtract the negative factor from the Hydrogen and Oxygen.
            int aResult = (aMonomerTypeCount-1);
            // Every group counted adds its own H and O, so two H and one O are taken off for each
            // of the (total count - 1) joins. Example: 2 groups of C6H12O6 give C12H22O11. With no
            // counted group the total count is 0, so H rises by 2 and O by 1.
            aNoOfH = aNoOfH - 2*aResult;
            aNoOfO = aNoOfO - aResult;
            
            // In HTML form each element's "</sub>" is written in front of the next element, so the
            // closing tag after the loop ends the last open subscript. If the C count is 0, the
            // output starts with a stray "</sub>".
            if(theIsHTMLTagRequired){
                aFinalChemFormula.append("<HTML>");
                if(aNoOfC != 0){
                    aFinalChemFormula.append("C<sub>");
                    aFinalChemFormula.append(aNoOfC);
                }if(aNoOfH != 0){
                    aFinalChemFormula.append("</sub> H<sub>");
                    aFinalChemFormula.append(aNoOfH);
                }if(aNoOfO != 0){
                    aFinalChemFormula.append("</sub> O<sub>");
                    aFinalChemFormula.append(aNoOfO);
                }if(aNoOfN != 0){
                    aFinalChemFormula.append("</sub> N<sub>");
                    aFinalChemFormula.append(aNoOfN);
                }if(aNoOfS != 0){
                    aFinalChemFormula.append("</sub> S<sub>");
                    aFinalChemFormula.append(aNoOfS);
                }if(aNoOfP != 0){
                    aFinalChemFormula.append("</sub> P<sub>");
                    aFinalChemFormula.append(aNoOfP);
                }
                aFinalChemFormula.append("</sub></HTML>");
            }
            else{
                if(aNoOfC != 0){
                    aFinalChemFormula.append("C");
                    aFinalChemFormula.append(aNoOfC);
                }if(aNoOfH != 0){
                    aFinalChemFormula.append("H");
                    aFinalChemFormula.append(aNoOfH);
                }if(aNoOfO != 0){
                    aFinalChemFormula.append("O");
                    aFinalChemFormula.append(aNoOfO);
                }if(aNoOfN != 0){
                    aFinalChemFormula.append("N");
                    aFinalChemFormula.append(aNoOfN);
                }if(aNoOfS != 0){
                    aFinalChemFormula.append("S");
                    aFinalChemFormula.append(aNoOfS);
                }if(aNoOfP != 0){
                    aFinalChemFormula.append("P");
                    aFinalChemFormula.append(aNoOfP);
                }
            }
        }
        catch(Exception theException){
            theException.printStackTrace();
        }
        return aFinalChemFormula.toString();
    }
    
    /**
     * This method deletes the preexisting enzyme details information.
     */
    public static void cleanEnzymeInfo(){
        try{
            String aQuery = "DELETE FROM ENZYMEINFO ";
            PreparedStatement aPStmt = getDatabase().getPreparedStatement(aQuery);
            getDatabase().executeUpdate(aPStmt);
            aPStmt.close();
        }
        catch(Exception theException){
            theException.printStackTrace();
        }
    }
    
    /**
     * This method updates the enzyme detail information list passed to it in the DB
     * Table ENZYMEINFO.
     *
     * @param theEnzymeInfoList List list of enzymes possessing detailed enzyme information.
     */
    public static void updateEnzymeInfo(List theEnzymeInfoList){
        try{
            //First deleting the preexisting enzyme info from the DB.
            cleanEnzymeInfo();
            String aQuery = "INSERT INTO ENZYMEINFO VALUES(?,?,?,?,?,?,?,?,?)";
            PreparedStatement aPStmt = getDatabase().getPreparedStatement(aQuery);
            for(int i=0; i<theEnzymeInfoList.size(); i++){
                EnzymeDetailsInfo aEnzymesInfoTemp = (EnzymeDetailsInfo) theEnzymeInfoList.get(i);
                aPStmt.setInt(1, aEnzymesInfoTemp.getEnzymeID());
                aPStmt.setString(2, aEnzymesInfoTemp.getEnzymeName());
                aPStmt.setString(3, aEnzymesInfoTemp.getP4());
                aPStmt.setString(4, aEnzymesInfoTemp.getP3());
                aPStmt.setString(5, aEnzymesInfoTemp.getP2());
                aPStmt.setString(6, aEnzymesInfoTemp.getP1());
                aPStmt.setString(7, aEnzymesInfoTemp.getP1X());
                aPStmt.setString(8, aEnzymesInfoTemp.getP2X());
                aPStmt.setString(9, aEnzymesInfoTemp.getPattern());
                getDatabase().executeUpdate(aPStmt);
            }
            aPStmt.close();
        }
        catch(Exception theException){
            theException.printStackTrace();
        }
    }
    
    /**
     * This method add the template information to the Database, for the shortlisting iOns
     * depending upon the corressponding data present in the ion table.
     *
     * @param theTemplateName String: Template name.
     * @param theMethodName String: Methodology name.
     * @param theIonMassVector Vector: Vector holding the selected ions.
     * @param theNoOfIonMass int: Reporter Ions Count.
     */
    public static void addTemplateToRITemplateTbl(String theTemplateName, String theMethodName,
                                                    Vector theIonMassVector, int theNoOfIonMass){
        try{
            // TEMPLATE_NAME carries no unique key, so adding the same name twice gives duplicate
            // rows.
            String aQuery = "INSERT INTO CUSTOM_REPORTER_ION_TEMPLATE_TBL VALUES(?,?,?,?);";
            PreparedStatement aPStmt = getDatabase().getPreparedStatement(aQuery);
            aPStmt.setString(1, theTemplateName);
            aPStmt.setString(2, theMethodName);
            aPStmt.setObject(3, theIonMassVector);
            aPStmt.setInt(4, theNoOfIonMass);
            aPStmt.executeUpdate();
            aPStmt.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * This method deletes the template from the Template Table.
     *
     * @param theTemplateName String: Template name variable.
     */
    public static void deleteTemplateFromRITemplateTbl(String theTemplateName){
        try{
            String aQuery = "DELETE FROM CUSTOM_REPORTER_ION_TEMPLATE_TBL WHERE TEMPLATE_NAME = ?;";
            PreparedStatement aPStmt = getDatabase().getPreparedStatement(aQuery);
            aPStmt.setString(1, theTemplateName);
            getDatabase().executeUpdate(aPStmt);
            aPStmt.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * This method returns the template names present in the table.
     *
     * @return aTemplateList List: List of all templates present in the DB table.
     */
    public static List getTemplateSettingNames(){
        List aTemplateList = new ArrayList();
        try{
            String aQuery = "SELECT TEMPLATE_NAME FROM CUSTOM_REPORTER_ION_TEMPLATE_TBL;";
            ResultSet aRS = getDatabase().executeQuery(aQuery);
            while(aRS.next()){
                aTemplateList.add(aRS.getString(1));
            }
            aRS.close();
            return aTemplateList;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aTemplateList;
    }
    
    /**
     * This method takes the Template name from the user and fetch all its details as a List
     * returns the List holding:
     * aTemplateObjectList.get(0) String: Template name.
     * aTemplateObjectList.get(1) String: Methodology name.
     * aTemplateObjectList.get(2) Vector: Vector holding the selected method parameters.
     * aTemplateObjectList.get(3) int: Reporter Ions Count.
     *
     * @param theName String: Tmeplate Name.
     * @return aTemplateObjectList List: List holding template details.
     */
    public static List getTemplateParam(String theName){
        List aTemplateObjectList = new ArrayList();
        try{
            String aQuery = "SELECT * FROM CUSTOM_REPORTER_ION_TEMPLATE_TBL WHERE TEMPLATE_NAME = ?;";
            PreparedStatement aPStmt = getDatabase().getPreparedStatement(aQuery);
            aPStmt.setString(1, theName);
            ResultSet aRS = aPStmt.executeQuery();
            // Only the first matching row is read. If nothing matches, the list comes back empty
            // rather than null.
            if(aRS.next()){
               aTemplateObjectList.add(aRS.getString(1));
               aTemplateObjectList.add(aRS.getString(2));
               aTemplateObjectList.add(aRS.getObject(3));
               // The count is auto-boxed to an Integer at index 3.
               aTemplateObjectList.add(aRS.getInt(4));
            }
            aRS.close();
            aPStmt.close();
        }
        catch(Exception theEx){
            theEx.printStackTrace();
        }
        return aTemplateObjectList;
    }
    
    /**
     * This method updates the template information present in the DB table.
     */
    public static void updateTemplate(String theTemplateName, String theMethodName,
                                            Vector theIonMassVector, int theNoOfIonMass){
        try{
            // If no row has this name, nothing changes and no row is inserted.
            String aQuery = "UPDATE CUSTOM_REPORTER_ION_TEMPLATE_TBL SET "+
                            "METHOD_NAME=?, REPORTER_ION_PARAMETER=?, REPORTER_ION_COUNT=? WHERE TEMPLATE_NAME=?;";
            PreparedStatement aPStmt = getDatabase().getPreparedStatement(aQuery);
            aPStmt.setString(1, theMethodName);
            aPStmt.setObject(2, theIonMassVector);
            aPStmt.setInt(3, theNoOfIonMass);
            aPStmt.setString(4, theTemplateName);
            aPStmt.executeUpdate();
            aPStmt.close();
        }
        catch(Exception theEx){
            theEx.printStackTrace();
        }
    }
    
    /**
     * This method parses the Thermo correction factor data file and stores the data into the DB.
     */
    public static void addThermoCorrectionFactorData(){
        String aResultantPath = System.getProperty("user.dir")+
                                  System.getProperty("file.separator")+
                                  FileBundle.getValue("DATA_FILES_FOLDER")+
                                  System.getProperty("file.separator")+
                                  FileBundle.getValue("THERMO_CORRECTION_FACTOR_DATA_FILE");
        DefaultCorrectionFactorParser aThermoXMLParser =
                            new DefaultCorrectionFactorParser(aResultantPath);
        Vector aThermoCFData = aThermoXMLParser.parseThermoCFData();
        // The rows are keyed by a name from the menu bundle, so getCorrectionFactorData has to
        // look them up by the same value.
        addCorrectionFactorData(MenuBundle.getValue(
                                            "DEFAULT_CORRECTION_FACTOR_NAME"), aThermoCFData);
    }
    
    /**
     * Method adds the Correction factor to the DB.
     */
    public static void addCorrectionFactorData(String theCorrectionFactorName,
                                                Vector theCorrectionFactorDetails){
        try{
            // NAME is not unique. Each call adds a row, and a later read returns the last one.
            String aQuery = "INSERT INTO CORRECTION_FACTOR_TBL VALUES(?,?)";
            PreparedStatement aPStmt = getDatabase().getPreparedStatement(aQuery);
            aPStmt.setString(1, theCorrectionFactorName);
            aPStmt.setObject(2, theCorrectionFactorDetails);
            aPStmt.executeUpdate();
            aPStmt.close();
        }
        catch(Exception theException){
            theException.printStackTrace();
        }
    }
    
    /**
     * Method gives the correction factor data object sotred in the DB.
     *
     * @param theSettingsName String: Correction settings name.
     */
    public static Vector getCorrectionFactorData(String theSettingsName){
        String aQuery = "SELECT PARAMETER FROM CORRECTION_FACTOR_TBL WHERE NAME = ?";
        Map<String, Object> aTableDataMap = null;
        Vector aTempVector = new Vector();
        try{
            PreparedStatement aStmt = getDatabase().getConnection().prepareStatement(aQuery);
            aStmt.setString(1, theSettingsName);
            ResultSet aTableData = aStmt.executeQuery();
            while(aTableData.next()){
                // The last matching row wins. If nothing matches, an empty Vector comes back,
                // never null.
                aTempVector = (Vector) aTableData.getObject(1);
            }
            aTableData.close();
            aStmt.close();
            return aTempVector;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aTempVector;
    }
    
    /**
     * Deletes the Correction factor row from the table.
     *
     * @param theSettingsName Correction factor settings name.
     */
    public static void deleteCorrectionFactorData(String theSettingsName){
        String aQuery = "DELETE FROM CORRECTION_FACTOR_TBL WHERE NAME  = ?";
        try{
            PreparedStatement aStmt = getDatabase().getConnection().prepareStatement(aQuery);
            aStmt.setString(1, theSettingsName);
            aStmt.executeUpdate();
            aStmt.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Updates the Correction factor data object.
     *
     * @param theSettingsName String
     * @param theCorrectionFactorDetails Vector
     */
    public static void updateCorrectionFactorData(String theSettingsName,
                                                  Vector theCorrectionFactorDetails){
        String aQuery = "UPDATE CORRECTION_FACTOR_TBL SET PARAMETER = ? "+
                        "WHERE NAME = ?";
        try{
            PreparedStatement aPS = getDatabase().getPreparedStatement(aQuery);
            aPS.setObject(1, theCorrectionFactorDetails);
            aPS.setString(2, theSettingsName);
            // If no row has this name, nothing changes and nothing is inserted.
            aPS.execute();
            aPS.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Method returns the Correction Factor setting names.
     *
     * @return aSettingname List of setting names, or null if the query failed early.
     */
    public static List<String> getCorrectionFactorSettingNameList(){
        // The list stays null only when creating the statement or running the query fails. After
        // that point a partial list is returned.
        List<String> aSettingname = null;
        String aQuery = "SELECT NAME FROM CORRECTION_FACTOR_TBL";
        try{
            Statement aStmt = getDatabase().getConnection().createStatement();
            ResultSet SettingsName = aStmt.executeQuery(aQuery);
            aSettingname = new ArrayList<String>();
            while(SettingsName.next()){
                aSettingname.add(SettingsName.getString("NAME"));
            }
            SettingsName.close();
            aStmt.close();
            return aSettingname;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aSettingname;
    }
}

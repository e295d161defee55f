package com.braderen.product.database;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GalmetiaModule extends AbstractDataModule
{
  TopFrame itsTopFrame;

  /**
   * Builds a map from each molecule number of the galmetia to the list of
   * molecule numbers bonded to it.
   * 
   * @return Map - molecule number to connected molecule numbers.
   */
  public Map getMoleculeNoConnectedMoleculesNoListMap(int theGalmetiaNo)
  {
    Map aMoleculeNoConnectedMoleculesNoListMap = new LinkedHashMap();

    try
    {
        String aGetBondInfoQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName , "GET_BONDSINFO_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#GALMETIA_NO#", theGalmetiaNo+"");
        aGetBondInfoQuery = PAppDataBase.getQueryManager().getQuery(aGetBondInfoQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGetBondInfoQuery);

        List aConnectedMoleculesNoList = new ArrayList();
        int aMolecule1 = 1;
        int aMolecule2 = 1;
        while (aRSet.next()) {
        aMolecule1 = aRSet.getInt("MOLECULE1");

        aMolecule2 = aRSet.getInt("MOLECULE2");

        if (aMoleculeNoConnectedMoleculesNoListMap.containsKey(aMolecule1)) {
            aConnectedMoleculesNoList = (List) aMoleculeNoConnectedMoleculesNoListMap.get(aMolecule1);

            aConnectedMoleculesNoList.add(aMolecule2);
        }
        else
        {
            aConnectedMoleculesNoList = new ArrayList();

            aConnectedMoleculesNoList.add(aMolecule2);

            aMoleculeNoConnectedMoleculesNoListMap.put(aMolecule1, aConnectedMoleculesNoList);
        }

        if (aMoleculeNoConnectedMoleculesNoListMap.containsKey(aMolecule2)) {
            aConnectedMoleculesNoList = (List) aMoleculeNoConnectedMoleculesNoListMap.get(aMolecule2);

            aConnectedMoleculesNoList.add(aMolecule1);
        }
        else
        {
            aConnectedMoleculesNoList = new ArrayList();

            aConnectedMoleculesNoList.add(aMolecule1);

            aMoleculeNoConnectedMoleculesNoListMap.put(aMolecule2, aConnectedMoleculesNoList);
        }
    }

        // The working list is only a cursor into map values; clearing it leaves the map's lists
        // intact.
        aConnectedMoleculesNoList = null;

        aRSet.close();

        return aMoleculeNoConnectedMoleculesNoListMap;
      }
  catch (Exception theException)
    {
      theException.printStackTrace();
    }

    return aMoleculeNoConnectedMoleculesNoListMap;
  }


  /**
   * Builds one display row per search result of the profile. With theOption 0 the rounded scan
   * number is the second column; with theOption 1 it comes after the charge-like column at index
   * 10, so callers must use column headers that match the option.
   */
  public Vector getLCMSSearchResultsVectorforMSMS(int theProfileNumber , int theOption)
  {
    String aProfileQuery;

    Vector aVector = new Vector();

    DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

    aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "GET_SELECTED_PROFILE_QRY_FOR_LCMS");

    HashMap aRMap = new HashMap();

    aRMap.put("#PROFILENO#", theProfileNumber + "");

    aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);


    ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);

    try {
      if (aRSet != null) {
        int theIndex = 0;
        while (aRSet.next()) {
          Vector aRowVector = new Vector();
          // id


          aRowVector.add(new Integer(aRSet.getInt(1)));

          // scan no
          if(theOption == 0)
          {
          aRowVector.add(Math.round(aRSet.getFloat(3))+"" );
          }
          // galmetia name
          if (aRSet.getString(8).equalsIgnoreCase("") )
          {
            aRowVector.add(aRSet.getString(2));

          }
          else
          {
          aRowVector.add(aRSet.getString(8));
          }

          aRowVector.add(aRSet.getString(4));
          // Non-positive values in column 10 are shown as an empty cell.
          if (aRSet.getDouble(10) > 0.0)
          {
          aRowVector.add(aRSet.getDouble(10)+"");
          }
          else
          {
            aRowVector.add("");
          }


          if (theOption == 1)
          aRowVector.add(Math.round(aRSet.getFloat(3))+"");

          // Precursor MBYZ
          aRowVector.add(aDecimalFormat.format(aRSet.getDouble(11)));
          // Deltamass
          aRowVector.add(aDecimalFormat.format(aRSet.getDouble(12)));
          // P SCORE
          aRowVector.add(aDecimalFormat.format(aRSet.getDouble(13)));
          // SCORE
          aRowVector.add(aDecimalFormat.format(aRSet.getDouble(14)));
          // RT DEVIATION
          aRowVector.add(aDecimalFormat.format(aRSet.getDouble(15)));
          // A trailing empty cell is appended to every row as the last column.
          aRowVector.add("");
          aVector.add(aRowVector);
        } // while ends
        aRSet.close();
      }


    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    return aVector;

  }


  /****************************************************************************
   * This method returns the export rows of the MSMS search results for a
   * particular Profile No
   ****************************************************************************/
  public Vector getLCMSSearchResultsVectorforMSMSExport(int theProfileNo, String theSelectedNodeParentName,
		  String theSelectedNodeCID,String theSortByOption, String theThenByOption, String theOrderOption)
  {
    String aCID = null;
    Vector aVector = new Vector();
    String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_GLYCANINFO_EXPORT_QRY");
    HashMap aRMap = new HashMap();
    aRMap.put("#PROFILENO#", theProfileNo+"");
    aRMap = getSortedQuery(aRMap, theSortByOption, theThenByOption, theOrderOption,true);
    aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
    ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
    try {
      while (aRSet.next()){
    	  Vector aRowVector = new Vector();
    	  int aProfileGalmetiaID = aRSet.getInt("PROFILE_GALMETIA_ID");
    	  // adding the search node name
    	  aRowVector.add(theSelectedNodeParentName);
    	  // adding the cid
    	  int startPosition = theSelectedNodeCID.indexOf("D", 0)+1 ;
    	  int endPosition = theSelectedNodeCID.indexOf("@", 0);
    	  aCID = theSelectedNodeCID.substring(startPosition,endPosition);
    	  aRowVector.add(aCID);
    	  DefaultParameter aDefaultParam = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(theProfileNo);
    	  // adding the RT
		  DecimalFormat aDf = Utility.getDecimalFormatInstance("#0.0###");

    	  aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aDefaultParam.getRetentionTime())));
    	  // Adding the MBYZ
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("PARENT_ION_MBYZ"))));
          // Adding the Deltamass
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("DELTAMASS"))));
          aRowVector.add(aRSet.getString("GALMETIA_ID"));
          // ADDING THE GALMETIA SEQUENCE
          aRowVector.add(aRSet.getString("SEQUENCE"));

          aRowVector.add(new Double(aRSet.getDouble("P_SCORE")));
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("INTENSITY"))));
          aRowVector.add(aDf.format(aRSet.getDouble("AREA")));


          /*******************************************************
	       * Add the other parameters to the vector
	       *******************************************************/
		 addOtherParameters(aRowVector, aRSet, aProfileQuery, aProfileGalmetiaID);
	       // add the peptide details if the searchoption is peptide search
	       int aSearchOption = getParamType(theProfileNo);

	       StandardSearchParameters aStandardSearchParameter = getSearchParameters(theProfileNo, aSearchOption);
	       GalmetiaInfo aGalmetiaInfo = this.getAllGalmetiaInfo(aProfileGalmetiaID);
	       if (aStandardSearchParameter != null) {
	           if(aStandardSearchParameter.getIsGlycoPepSearch())
	           {
	           // Peptide columns are added only for glycopeptide searches with a peptide sequence
	           // or terminal status set; unlike the peak list export, no empty placeholders are
	           // added otherwise, so column positions after this point vary from row to row.
	           if (!aStandardSearchParameter.getPeptideParameter().getPeptideSeq().equals("") || aStandardSearchParameter.getUseTerminalStatus()) {
	               // add the peptide details

	               String aPepSequence = aStandardSearchParameter.getPeptideParameter().getPeptideSeq();
	               aRowVector.add(aPepSequence);

	               String aPepMass = "";

	               // A reducing end terminal mass of exactly 0 means none was entered in the UI,
	               // so the peptide mass is exported instead.
	               if( aStandardSearchParameter.getReducingEndTerminalMass_UI() == 0)
	               {
	                   aPepMass = aStandardSearchParameter.getPeptideParameter().getPeptideMass()+"";
	               }
	               else
	               {
	                   aPepMass = aStandardSearchParameter.getReducingEndTerminalMass_UI()+"";
	               }
	               aRowVector.add(aPepMass);
	               double aPeptideMatch = aGalmetiaInfo.getPepMatch();
	               aRowVector.add(aPeptideMatch);
	           }
	           }
	           aRowVector.add(aStandardSearchParameter);
	       }
	       aRowVector.add(aProfileGalmetiaID);

	       aRowVector.add(((MSProfileModule)this.itsTopFrame.getProfileManager().getProfileModule()).getScanNo(theProfileNo));

	       aVector.add(aRowVector);
      }
      aRSet.close();
    }
    catch(SQLException e) {
      e.printStackTrace();
    }
    return(aVector);
  }


  /****************************************************************************
   * This method returns the export rows of the peak list search results for a
   * particular peak list node
   ****************************************************************************/
  public Vector getLCMSSearchResultsVectorforPealListNode(int theLCMSSearchNodeNo, String theSelectedNodePeakListName,
		  String theSortByOption, String theThenByOption, String theOrderOption, boolean theIsPeptideDetailsAvailable)
  {
    Vector aVector = new Vector();
    String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PEAKLIST_RESULT_EXPORT_QRY");
    HashMap aRMap = new HashMap();
    int i = 0;
    aRMap.put("#PROFILENO#", theLCMSSearchNodeNo+"");
   	aRMap = getSortedQuery(aRMap, theSortByOption, theThenByOption, theOrderOption,false);
   	aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
    ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
    try {
      while (aRSet.next()){
    	  Vector aRowVector = new Vector();
    	  List aTemp = new ArrayList();
    	  int aProfileGalmetiaID = aRSet.getInt("PROFILE_GALMETIA_ID");
    	  // add peaklist name
    	  aRowVector.add(theSelectedNodePeakListName);
    	  aRowVector.add(aRSet.getString("CID"));

          aRowVector.add(aRSet.getString("AVERAGE_RETENTION_TIME"));
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("MBYZ"))));
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("DELTAMASS"))));
          aRowVector.add(aRSet.getString("GALMETIA_ID"));
          aRowVector.add(aRSet.getString("SEQUENCE"));
          aRowVector.add(new Double(aRSet.getDouble("SCORE")));
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("INTENSITY"))));

          DecimalFormat aDf = Utility.getDecimalFormatInstance("#0.0###");
          aRowVector.add(aDf.format(aRSet.getDouble("AREA"))+"");


          addOtherParameters(aRowVector, aRSet, aProfileQuery, aProfileGalmetiaID);
          // This reassigns aProfileQuery, so from the second row on addOtherParameters receives
          // this PROFILENO query text rather than the export query; addOtherParameters overwrites
          // that argument before using it.
          aProfileQuery = "SELECT PROFILENO FROM LCMSPEAKLISTSEARCHRESULTS WHERE PEAKLIST_PROFILENO = " + theLCMSSearchNodeNo;
          ResultSet theRSet1 = PAppDataBase.getDatabase().executeQuery(aProfileQuery);

          /*********************************************************************************
           * collect the profile numbers of the searches of this peak list
           *********************************************************************************/
          while (theRSet1.next()) {
            aTemp.add(theRSet1.getInt("PROFILENO"));
          }
          theRSet1.close();
          // the i-th result row belongs to the i-th search profile
          int aProfileNo = ((Integer)aTemp.get(i)).intValue();
          i++;
          // add the peptide details if the searchoption is peptide search
          int aSearchOption = getParamType(aProfileNo);

          StandardSearchParameters aStandardSearchParameter = getSearchParameters(aProfileNo, aSearchOption);
          if (aStandardSearchParameter != null) {
        	  if(theIsPeptideDetailsAvailable)
        	  {
        	  GalmetiaInfo aGalmetiaInfo = this.getAllGalmetiaInfo(aProfileGalmetiaID);
	            if (aStandardSearchParameter.getIsGlycoPepSearch() && (!aStandardSearchParameter.getPeptideParameter().getPeptideSeq().equals("") || aStandardSearchParameter.getUseTerminalStatus())) {
	                // add the peptide details

	                String aPepSequence = aStandardSearchParameter.getPeptideParameter().getPeptideSeq();
	                aRowVector.add(aPepSequence);

	                String aPepMass = "";

	                if( aStandardSearchParameter.getReducingEndTerminalMass_UI() == 0)
	                {
	                    aPepMass = aStandardSearchParameter.getPeptideParameter().getPeptideMass()+"";
	                }
	                else
	                {
	                    aPepMass = aStandardSearchParameter.getReducingEndTerminalMass_UI()+"";
	                }
	                aRowVector.add(aPepMass);
	                double aPeptideMatch = aGalmetiaInfo.getPepMatch();
	                aRowVector.add(aPeptideMatch);
	            }
	            else
	            {
	                // empty peptide columns
	                aRowVector.add("");
	                aRowVector.add("");
	                aRowVector.add("");
	    		}
        	  }
		// The search parameters object itself is placed in the row, followed by the galmetia id and
		// scan number, so readers of the row take these from fixed positions after the displayed
		// columns.
		aRowVector.add(aStandardSearchParameter);
          }
		aRowVector.add(aProfileGalmetiaID);
		aRowVector.add(((MSProfileModule)this.itsTopFrame.getProfileManager().getProfileModule()).getScanNo(aRSet.getInt("PROFILENO")));
		aVector.add(aRowVector);
      }
      aRSet.close();
    }
    catch(SQLException e) {e.printStackTrace();}
    return(aVector);
  }


   /**
    * Appends, in this order: name, composition, chemical formula, mass, class, reaction, pathway,
    * enzyme and other database names, then two match summary strings. Any exception is printed and
    * the row is returned with whatever columns were added before the failure, so later column
    * positions can shift.
    */
   private Vector addOtherParameters(Vector theRowVector, ResultSet theRSet, String theProfileQuery, int theProfileGalmetiaID)
  {
    ResultSet theRSet1;
    try
    {
        // A null NAME or CLASS becomes an empty cell so that every cell holds a string.
        if(theRSet.getString("NAME") != null)
        {
          theRowVector.add(theRSet.getString("NAME"));
        }
        else
        {
          theRowVector.add("");
        }

		theRowVector.add(theRSet.getString("COMPOSITION"));
        theRowVector.add(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(theRSet.getInt("PROFILE_GALMETIA_ID")));
        theRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(theRSet.getDouble("MASS"))));
		if(theRSet.getString("CLASS") != null)
        {
          theRowVector.add(theRSet.getString("CLASS"));
        }
        else
        {
          theRowVector.add("");
        }


        theProfileQuery = "SELECT * FROM  REACTIONINFO WHERE PROFILE_GALMETIA_ID = " + theProfileGalmetiaID;
        theRSet1 = PAppDataBase.getDatabase().executeQuery(theProfileQuery);
        // Only the first matching row of each info table is used; no match gives an empty cell.
        if(theRSet1.next())
        {
          theRowVector.add(theRSet1.getString("NAME"));
        }
        else
        {
          theRowVector.add("");
        }

        theProfileQuery = "SELECT * FROM  PATHWAYINFO WHERE PROFILE_GALMETIA_ID = " + theProfileGalmetiaID;
        theRSet1 = PAppDataBase.getDatabase().executeQuery(theProfileQuery);
        if(theRSet1.next())
        {
          theRowVector.add(theRSet1.getString("NAME"));
        }
        else
        {
          theRowVector.add("");
        }
        theProfileQuery = "SELECT * FROM  ENZYMEINFO WHERE PROFILE_GALMETIA_ID = " + theProfileGalmetiaID;
        theRSet1 = PAppDataBase.getDatabase().executeQuery(theProfileQuery);

        if(theRSet1.next())
        {
          theRowVector.add(theRSet1.getString("NAME"));
        }
        else
        {
          theRowVector.add("");
        }

        theProfileQuery = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = " + theProfileGalmetiaID;

        theRSet1 = PAppDataBase.getDatabase().executeQuery(theProfileQuery);
        if(theRSet1.next())
        {
          theRowVector.add(theRSet1.getString("NAME"));
        }
        else
        {
          theRowVector.add("");
        }

        // SINGLE_GLYCOSIDIC  : N/A GLYCOSIDIC_GLYCOSIDIC : N/A

        StringBuffer aSB = new StringBuffer();

        aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
        aSB.append(": ");

        // A match value of -1 or below means no value, and "N/A" is shown instead; for example 3.0
        // gives "Single glycosidic: 3.0" where the label comes from MenuBundle.
        if(theRSet.getDouble("SG_MATCH") > -1)
        {
          aSB.append(theRSet.getDouble("SG_MATCH"));
        }
        else
        {
          aSB.append("N/A");
        }

        aSB.append(" ");


        aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
        aSB.append(": ");

        if(theRSet.getDouble("GG_MATCH") > -1)
        {
          aSB.append(theRSet.getDouble("GG_MATCH"));
        }
        else
        {
          aSB.append("N/A");
        }



        // The glycosidic summary and the cross-ring summary are two separate columns.
        theRowVector.add(aSB.toString());

        aSB = new StringBuffer();

        aSB.append(MenuBundle.getValue("SINGLE_CROSSRING"));
        aSB.append(": ");

        if(theRSet.getDouble("SC_MATCH") > -1)
        {
          aSB.append(theRSet.getDouble("SC_MATCH"));
        }
        else
        {
          aSB.append("N/A");
        }

        aSB.append(" ");


        aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
        aSB.append(": ");

        if(theRSet.getDouble("CG_MATCH") > -1)
        {
          aSB.append(theRSet.getDouble("CG_MATCH"));
        }
        else
        {
          aSB.append("N/A");
        }



        theRowVector.add(aSB.toString());



    }
    catch(Exception e)
    {
      e.printStackTrace();
    }


    return theRowVector;
  }

}

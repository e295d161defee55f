package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.HTPProcessData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Stores MS profiles and their monoisotope correction info; queries come from the query manager by
 * section name and key, and database failures are printed and swallowed, so callers see empty, -1,
 * null or false results instead of exceptions.
 */
public class MSProfileModule extends ProfileModule {

	private TopFrame itsTopFrame;
	private String itsIntensityOperator = ">=";
	private String itsMonoisotopeCorrectionInfoSectionName = "";


	/* Retrieves the process id and search type based on the profile no */
	@Override
	public List getProcessNoForProfile(int theProfileNo) {

		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_PROCESSNO_AND_SEARCHTYPE" );
		ResultSet aResultSet = null;

		List aProcessNoAndSearchTypeList = new ArrayList();
		HashMap aMap = new HashMap();
		aMap.put( "#PROFILENO#", ""+theProfileNo );

		aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aMap );

		aResultSet = PAppDataBase.getDatabase().executeQuery( aQuery );

		if( aResultSet != null ) {
			try {
				// Only the first matching row is used. The list holds the process number and then
				// the search type, or is empty when no row matches.
				if( aResultSet.next() ) {
					aProcessNoAndSearchTypeList.add( new Integer( 
							aResultSet.getInt( "PROCESSNO" ) ) );
					aProcessNoAndSearchTypeList.add( new Integer( 
							aResultSet.getInt( "PROCESS_SEARCH_TYPE" ) ) );
				}
			} catch( Exception theException ) {
				theException.printStackTrace();
			} finally {
				try {
					aResultSet.close();
				} catch( Exception theException ) {
					theException.printStackTrace();
				}
			}
		}

		return aProcessNoAndSearchTypeList;
	}


	public List getHTPProcessDataList() {

		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_ALL_PROCESSNO" );
		ResultSet aResultSet = null;

		HTPProcessData aPData = null;

		List aProcessNoList = new ArrayList();

		aResultSet = PAppDataBase.getDatabase().executeQuery( aQuery );

		if( aResultSet != null ) {
			try {
				String aProcessId;

				while( aResultSet.next() ) {
					// Columns are positional: 1 is the process number, 2 the search type and 3 the
					// profile number.
					aProcessId = getProcessID( aResultSet.getInt( 1 ), aResultSet.getInt( 2 ) );
					aPData = new HTPProcessData();
					aPData.setProcessID( aProcessId );
					aPData.setProcessNo( aResultSet.getInt( 1 ) );

					aPData.setProfileNo( aResultSet.getInt( 3 ) );
					aPData.setSearchProcessType( aResultSet.getInt( 2 ) );

					// Rows with a process number of 0 or less are skipped, and contains() drops
					// repeats according to HTPProcessData equality.
					if( !aProcessNoList.contains( aPData ) && aResultSet.getInt( 1 ) > 0 ) {
						aProcessNoList.add( aPData );
					}
				}
			} catch( Exception theException ) {
				theException.printStackTrace();
			} finally {
				try {
					aResultSet.close();
				} catch( Exception theException ) {
					theException.printStackTrace();
				}
			}
		}

		return aProcessNoList;
	}


	public int getResultParamType( int theProfileNo ) {

		int aParamType = -1;

		ResultSet aRSet;

		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery( "LASTSEARCHPARAM",
					"GET_RESULT_SRCH_PARAM_QRY" );
			HashMap aMap = new HashMap();

			aMap.put( "#PROFILENO#", ""+theProfileNo );

			aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aMap );

			aRSet = PAppDataBase.getDatabase().executeQuery( aQuery );

			// If several rows match, the last one wins; -1 means no row was found or the query
			// failed.
			while( aRSet.next() ) {
				aParamType = aRSet.getInt( "RESULT_PARAMTYPE" );
			}
			aRSet.close();
		} catch( Exception e ) {
			e.printStackTrace();
		}

		return aParamType;

	}


	public String getResultsSearchType_Tag( int theProfileNo ) {

		int aResultSearchParamType = getResultParamType( theProfileNo );
		String aResultSearchType = "";

		// Maps the stored parameter type to a menu label: 0 galmetia, 1 glycopeptide, 2 GMF, 3 HTP
		// and 4 GPQA. Any other value, including -1, yields an empty string.
		if( aResultSearchParamType == 0 ) {

			aResultSearchType =  MenuBundle.getValue("G_SEARCH");

		} else if( aResultSearchParamType == 1 ) {

			aResultSearchType = MenuBundle.getValue("GP_SEARCH");

		} else if( aResultSearchParamType == 2 ) {

			aResultSearchType = MenuBundle.getValue("GMF_SEARCH");

		} else if( aResultSearchParamType == 3 ) {

			aResultSearchType = MenuBundle.getValue("HTP_SEARCH");

			// For HTP, the saved search parameters decide which sub-type is appended in
			// parentheses.
			StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters( theProfileNo, aResultSearchParamType );
			if( aStandardSearchParameters.getIsGlycoPepSearch() ) {
				aResultSearchType += " ("+MenuBundle.getValue("GP_SEARCH")+")";
			} else {
				aResultSearchType += " ("+MenuBundle.getValue("G_SEARCH")+")";
			}

		} else if( aResultSearchParamType == 4 ) {

			aResultSearchType = MenuBundle.getValue("GPQA_SEARCH");

		}



		return aResultSearchType;

	}


	/** Gets whether any htp process exists.
	 *  If process exists then return true. Otherwise false
	 */
	public boolean isHTPProcessExists() {

		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_ALL_PROCESS_NO" );
		ResultSet aResultSet = null;

		aResultSet = PAppDataBase.getDatabase().executeQuery( aQuery );

		boolean aIsHTPExists = false;

		if( aResultSet != null ) {
			try {

				// Any returned row counts as an existing HTP process.
				if( aResultSet.next() ) {
					aIsHTPExists = true;
				}

			} catch( Exception theException ) {
				theException.printStackTrace();
			} finally {
				try {
					aResultSet.close();
				} catch( Exception theException ) {
					theException.printStackTrace();
				}
			}
		}

		return aIsHTPExists;
	}



	/**
	 * This method sets the intensity operator in this module.
	 * 
	 * @param theRelIntensityOperator
	 */
	public void setRelIntensityOperator( String theRelIntensityOperator ) {
		itsIntensityOperator = theRelIntensityOperator;
	}


	/**
	 * This method returns a boolean value discribing if the given intensity value
	 * is allowed with respect to the given threashold and the intensity operator.
	 * 
	 * @param theIntensityValue
	 * @param theThreasholdValue
	 * @return boolean
	 */
	private boolean isAllowedIntensity( double theIntensityValue, double theThreasholdValue ) {

		boolean isAllowed = false;

		// The comparison follows the configured operator string; an unknown operator rejects every
		// value. For example, with ">=" and threshold 5.0, an intensity of 5.0 passes, but with
		// ">" it fails.
		if( itsIntensityOperator.equals( ">=" ) ) {

			isAllowed = theIntensityValue >= theThreasholdValue ? true : false;

		} else if( itsIntensityOperator.equals( "<=" ) ) {

			isAllowed = theIntensityValue <= theThreasholdValue ? true : false;

		} else if( itsIntensityOperator.equals( ">" ) ) {

			isAllowed = theIntensityValue > theThreasholdValue ? true : false;

		} else if( itsIntensityOperator.equals( "=" ) ) {

			isAllowed = theIntensityValue == theThreasholdValue ? true : false;

		} else if( itsIntensityOperator.equals( "<" ) ) {

			isAllowed = theIntensityValue < theThreasholdValue ? true : false;

		}

		return isAllowed;
	}


	/**
	 * Returns whether the product ion charge state is taken from the file.
	 *
	 * @param theProfileNo
	 * @return is To include product ion charge state
	 * @throws SQLException
	 */
	@Override
	public boolean getIsToIncludeProductIonChargeState( int theProfileNo ) throws SQLException {

		boolean aIsToIncludeProductIonChargeState = false;

		ProfileDetails aProfileDetails = fetchProfileDetailsObj( getProfileDetails_Id( theProfileNo ) );

		if( aProfileDetails != null ) {
			// Profiles without an m/z list always report false, whatever flag is stored.
			if( aProfileDetails.getMByZList() != null ) {
				aIsToIncludeProductIonChargeState = aProfileDetails.getIsProductIonChargeStateFromFile();
			}
		}

		return aIsToIncludeProductIonChargeState;
	}


	/**
	 * Returns the profile details id of the given profile, or -1 if there is none.
	 *
	 * @param theProfileNo
	 * @return
	 * @throws SQLException
	 */
	public int getProfileDetails_Id( int theProfileNo ) throws SQLException {

		String aQuery = "SELECT PROFILEDETAILS_ID FROM MSPROFILEINFO WHERE PROFILENO = "+theProfileNo;
		ResultSet aRS = PAppDataBase.getDatabase().executeQuery( aQuery );

		int aProfileDetails_Id = -1;
		if( aRS.next() ) {
			// The column is read through toString, so a NULL value throws NullPointerException and
			// a non-numeric value throws NumberFormatException; neither is caught here.
			aProfileDetails_Id = Integer.parseInt( aRS.getObject( 1 ).toString() );
		}
		aRS.close();
		return aProfileDetails_Id;
	}




	/**
	 * Adds a new profile to the database
	 *
	 * @param theMbyList
	 * @param theIntensityList
	 * @param theDefaultParameter
	 * @param theProfileNo
	 * @param theProfileName
	 */
	public void add( List theMbyList, List theIntensityList, DefaultParameter theDefaultParameter, int theProfileNo, String theProfileName ) {
		try {

			String aQuery;
			aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"ADD_PROPS_QRY" );

			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement( aQuery );

			int aLastProfileNo = theProfileNo;
			int aAssignedProfileNo = 0;

			String aProfileName = theProfileName;

			/* The code checks whether the customizedname is unique or not.
			 * if NOT unique then name is customized by adding Copy(aAssignedProfileNo)_name* else the name is customizedname
			 * and customized number is either lastprofileno OR incremented value of last customized profileno.
			 */
			while( !isNameUnique( aProfileName, 0 ) ) {

				// The first clash yields "Copy of name"; later clashes yield "Copy(2) of name",
				// "Copy(3) of name" and so on until isNameUnique accepts the name.
				aAssignedProfileNo++; // Numbered copies start from 2
				if( aAssignedProfileNo > 1 ) {
					aProfileName = "Copy("+aAssignedProfileNo+") of "+theProfileName;
				} else {
					aProfileName = "Copy of "+theProfileName;
				}
			}

			/* If the name was customized, the next profile number is used */
			if( aAssignedProfileNo > 0 ) {
				// A renamed copy cannot reuse the requested number, so it takes one past the
				// highest existing profile number.
				aLastProfileNo = lastProfileNo();
				aLastProfileNo += 1;
			}


			/* The intensity list is arranged in ascending order so that the last
			 * element of the list is the max relative intensity.
			 */
			List aTempList = new ArrayList( theIntensityList ); // Do not disturb the sequence of the original list
			// Sorting a copy leaves the caller's intensity order intact, and that order must stay
			// aligned with the m/z list built below. An empty intensity list makes the following
			// get(size - 1) throw, and the catch then ends the add with nothing written.
			Collections.sort( aTempList ); // Arrange in ascending order

			((Double)(aTempList.get( aTempList.size() - 1 ))).doubleValue(); // Max intensity


			// Not using so set null in order to prevent accumulation of garbage
			aTempList = null;

			// Parameters 1, 7 and 9 all take the same profile number. The node number is one past
			// the current maximum so the new node never collides with an existing one.
			aPStmt.setInt( 1, aLastProfileNo );
			aPStmt.setString( 2, aProfileName );
			aPStmt.setInt( 3, 0 );
			aPStmt.setInt( 4, 0 ); //Sequence No.
			aPStmt.setInt( 5, getMaxProfileNodeNo()+1 );
			aPStmt.setInt( 6, 0 );
			aPStmt.setInt( 7, aLastProfileNo );

			aPStmt.setFloat( 8, SeqInternalFrame.SERVERDBVERSION );


			aPStmt.setInt( 9, aLastProfileNo );

			aPStmt.setString( 10, null );
			aPStmt.setString( 11, null );
			aPStmt.setString( 12, MenuBundle.getValue("USER_INPUT") );
			aPStmt.setObject( 13, theDefaultParameter );
			aPStmt.setObject( 14, new DefaultParameter() );

			PAppDataBase.getDatabase().executeUpdate( aPStmt );


			List aNewMyZList = new ArrayList();
			List aNewIntensityList = new ArrayList();



			// Iterates over the m/z list size, so the intensity list must be at least as long; a
			// non-Double element fails the cast and aborts the rest of the add after the row is
			// already inserted.
			for( int j = 0; j < theMbyList.size(); j++ )
			{
				aNewMyZList.add( ( Double )theMbyList.get( j ) );
				aNewIntensityList.add( ( Double )theIntensityList.get( j ) );
			}


			ProfileDetails aProfileDetails = new ProfileDetails();
			aProfileDetails.setProfileName( aProfileName );
			aProfileDetails.setMByZList( aNewMyZList );
			aProfileDetails.setIntensityList( aNewIntensityList );

			// The row is inserted before the details are written, so a failure here leaves a
			// profile row without details.
			Utility.writeProfileDetails( aLastProfileNo, 0, aProfileDetails, 0 );

			aPStmt.close();

		} catch( Exception e ) {
			e.printStackTrace();
		}

	}



	public int addAgilentData( int theScanNo, String theSelFileName, DefaultParameter theDefaultParameter, ProfileDetails theProfileDetails, int theExtraBytes, int theLastProfileNo, int theMaxProfileNodeNo, int theLastFileNo ) {
		int aLastProfileNo = -1;
		try {

			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;

			// The selected tree node decides the mode: a structure or glycopeptide node reuses
			// that node's number, anything else creates a new profile row. A runtime failure while
			// reading the selection falls back to profile mode.
			try {
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode ) {
					aStructNodeSel = true;
				}
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode ) {
					aGlycoPepNodeSel = true;
				}
			} catch( RuntimeException anExcep ) {
				aStructNodeSel = false;
			}

			boolean aProfileNodeSel = ( !aStructNodeSel && !aGlycoPepNodeSel ) ? true : false;

			String aQuery = null;
			PreparedStatement aPStmt = null;

			if( aProfileNodeSel ) {
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
						"ADD_PROPS_QRY_PROFILE_LOADING" );
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement( aQuery );
			}

			if( aStructNodeSel ) {
				aLastProfileNo = ( ( StructureTreeNode )itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() ).getStructureNumber();
			} else if( aGlycoPepNodeSel ) {
				aLastProfileNo = ( ( GlycopeptideTreeNode )itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() ).getGlycopeptideNumber();
			} else {
				aLastProfileNo = theLastProfileNo;
			}



			String aProfileName = theDefaultParameter.getProfileName();


			if( aProfileNodeSel ) {

				// The caller passes the last used number; the new profile takes the next one. When
				// a structure or glycopeptide is selected, no row is inserted and the details are
				// written under that node's number.
				aLastProfileNo += 1;

				aPStmt.setInt( 1, aLastProfileNo );
				aPStmt.setString( 2, aProfileName );
				aPStmt.setInt( 3, 0 );
				aPStmt.setInt( 4, 9 );
				aPStmt.setInt( 5, theMaxProfileNodeNo+1 );
				aPStmt.setInt( 6, 0 );
				aPStmt.setInt( 7, theLastFileNo );

				aPStmt.setFloat( 8, SeqInternalFrame.SERVERDBVERSION );

				aPStmt.setInt( 9, aLastProfileNo );

				aPStmt.setString( 10, theSelFileName );
				aPStmt.setString( 11, ""+theScanNo );
				aPStmt.setString( 12, TopFrame.ProfileFileFilter.getFilterName() );
				aPStmt.setInt( 13, theDefaultParameter.getMSLevel() );
				aPStmt.setObject( 14, theDefaultParameter );
				aPStmt.setObject( 15, theDefaultParameter );
				PAppDataBase.getDatabase().executeUpdate( aPStmt );
			}




			/* The profile name gets the selected file name appended before the details are written. */

			theProfileDetails.setProfileName( aProfileName+" ("+theSelFileName+")" );
			// The details are written in every mode, even when no row was inserted above. On any
			// failure the method still returns whatever number was assigned before the exception,
			// or -1 if none was.
			Utility.writeProfileDetails( aLastProfileNo, 9, theProfileDetails, theExtraBytes );

			if( aPStmt != null ) {
				aPStmt.close();
			}


		} catch( Exception theException ) {
			theException.printStackTrace();
		}
		return aLastProfileNo;
	}


	/**
	 * Returns the profile details of the given profile, or null on failure.
	 *
	 * @param theProfileNo
	 * @return
	 */
	public ProfileDetails getProfileDetails( int theProfileNo ) {

		ProfileDetails aProfileDetails = null;

		try {
			aProfileDetails = fetchProfileDetailsObj( theProfileNo );
		} catch( Exception e ) {
			e.printStackTrace();
		}

		return aProfileDetails;
	}


	/**
	 * This method updates the file type of the given structure or glycopeptide profile.
	 *
	 * @param theStructure_GlycopeptideProfileNo
	 * @param theFileType
	 */
	@Override
	public void updateFileType( int theStructure_GlycopeptideProfileNo, String theFileType ) {
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"UPDATE_FILETYPE" );

			HashMap aMap = new HashMap();
			aMap.put( "#PROFILENO#", ""+theStructure_GlycopeptideProfileNo );
			aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aMap );

			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement( aQuery );

			aPStmt.setString( 1, theFileType );

			aPStmt.executeUpdate();
			aPStmt.close();
		} catch( Exception e ) {
			e.printStackTrace();
		}

	}



	/* Does nothing in this module */
	public void addProfileDetails( int theProfileNo, ProfileDetails theProfileDetails ) {


	}

	/**
	 * This method adds correction information into the database
	 * @param theProfileNo
	 * @param theMonoisotopeCorrectionInfoObject
	 */
	public void addMonoisotopeCorrectionInfo( int theProfileNo, MonoisotopeCorrectionInfo theMonoisotopeCorrectionInfoObject ) {


		String aQuery = PAppDataBase.getQueryManager().getQuery( itsMonoisotopeCorrectionInfoSectionName,
				"ADD_CORRECTIONINFO_QRY" );


		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement( aQuery );

		try {

			aPStmt.setInt( 1, theProfileNo );
			aPStmt.setObject( 2, theMonoisotopeCorrectionInfoObject );

			PAppDataBase.getDatabase().executeUpdate( aPStmt );
			aPStmt.close();

		} catch( Exception theException ) {
			theException.printStackTrace();
		}

	}

	/**
	 * This method returns MonoisotopeCorrectionInfo object from Database
	 * @param theProfileNo  
	 * @return theMonoisotopeCorrectionInfoObject
	 */
	public MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfoObject( int theProfileNo ) {

		MonoisotopeCorrectionInfo aCorrerctionInfo = null;

		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery( itsMonoisotopeCorrectionInfoSectionName,
					"GET_CORRECTIONINFO_QRY" );

			HashMap aPMap = new HashMap();

			// The profile number is put into the map as an Integer, while other methods in this
			// class store it as a String.
			aPMap.put( "#PROFILENO#", theProfileNo );


			aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aPMap );

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery( aQuery );


			if( aRSet != null ) {
				// Only the first row is read. The result set is closed only when a row is found.
				if( aRSet.next() ) {
					aCorrerctionInfo = ( MonoisotopeCorrectionInfo )aRSet.getObject( "DETAILS_OBJECT" );
					aRSet.close();
				}
			}

		} catch( Exception theException ) {
			aCorrerctionInfo = null;
			theException.printStackTrace();
		}
		return aCorrerctionInfo;
	}

	/**
	 * This method deletes monoisotope correction info object from database
	 *
	 * @param theProfileNo
	 */
	public void deleteMonoisotopeCorrectionInfoObject( int theProfileNo ) {

		String aQuery = PAppDataBase.getQueryManager().getQuery( itsMonoisotopeCorrectionInfoSectionName,
				"DELETE_CORRECTIONINFO_QRY" );

		HashMap aPMap = new HashMap();

		aPMap.put( "#PROFILENO#", theProfileNo );

		aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aPMap );

		// The delete statement is run through executeQuery, and the result of that call is not
		// used.
		PAppDataBase.getDatabase().executeQuery( aQuery );

	}

}

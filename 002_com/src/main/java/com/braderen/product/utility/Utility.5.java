package com.braderen.product.utility;

import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.product.data.FileBundle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utility
{
	// Open profile details file in read / write mode
	private static RandomAccessFile profileDetailsRaf = null , lcmsProfileDetailsRaf = null, alignedPeaklistRaf = null;

	//The fileNameFolderPath points to the folder from which a peak list is being read.
	private static String profileFolderPath = "" , glycopeptideFolderPath = "", structureFolderPath = "" ,fileNameFolderPath ="" ; 

	private static String FILE_SEP = System.getProperty("file.separator");
	private static String READ_WRITE_MODE = FileBundle.getValue("READ_WRITE_MODE"); //Read write mode for Profile Details file.
	private static String DOT_SCAN = FileBundle.getValue("DOT_SCAN_EXTENSION");
	
	private static String lcmsProfileDetailsFolderPath = "";
	private static String lcmsFileFolderPath = "";
	private static String lcmsPeaklistDetectionBaseFileName = null;
	private static String alignedPeaklistFileFolderPath = "";
	/**
	 * One cached scan details map per kind, each valid only for the folder path stored alongside
	 * it.
	 */
	private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
	private static Map<Integer, ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	private static Map<Integer, ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	
	private static int WATERS_LCS = 6;
	private static int THERMO_RAW = 7;
	private static int MZDATA_MZXML = 2;
	private static int AGILENT_CEF = 9;
	private static int GLYCOCPEPTIDE_TYPE = 5;
	private static int STRUCTURE_TYPE = 3;
	private static int NODE_TYPE = 0;
	private static int DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE = -100;
	private static int MZML = 19;
	private static File lcmsPeakBaseFileNameFile = null;
	private static boolean isPeaklistAlignment = false;

	/*********************************************************************************************
	 * Method : readProfileDetails
	 * Return Type : ProfileDetails
	 * Reads the profile details of the given profile, either from its own scan file
	 * (glycopeptide and structure nodes) or from the profile details stream, and
	 * creates a ProfileDetails object.
	 *********************************************************************************************/

	public static ProfileDetails readProfileDetails ( int profileNo , int profileType , String parentName , int selectedNodeType )
	{
		ProfileDetails profileDetails_L = null;
		ProfileScanDetails profileScanDetails_L = null;
		List<Double> retentionTimeList_L = null;
		List<Double> averageChargeList_L = null;
		List<String> ionTypeList_L = null;
		
		List<List<Integer>> chargeStateList_L = null;
		List<Integer> subChargeList_L = null;
		List<Integer> productIonChargeList_L = null;
		boolean isGlycopeptideOrStructureNode_L = false;
		File profileDetailsFile_L = null;
		int profileDetailsNoOfBytes_L = 0;
		int totalMZCount_L = 0;

		try
		{
			openProfileDetailsStream ( parentName , selectedNodeType );
			
			if ( NODE_TYPE == GLYCOCPEPTIDE_TYPE )
			{					
				isGlycopeptideOrStructureNode_L = true;
				
				profileDetailsFile_L = new File ( glycopeptideFolderPath + FILE_SEP + profileNo + DOT_SCAN );				
				
				// A missing scan file returns null before any stream is touched.
				if ( ! profileDetailsFile_L.exists () )
					return profileDetails_L;
				
				if ( profileDetailsRaf != null )				
					profileDetailsRaf.close ();
				
				profileDetailsRaf = new RandomAccessFile ( profileDetailsFile_L , READ_WRITE_MODE );
				profileDetailsNoOfBytes_L = (int)profileDetailsRaf.length();
			}
			else if ( NODE_TYPE == STRUCTURE_TYPE )
			{			
				isGlycopeptideOrStructureNode_L = true;
				
				profileDetailsFile_L = new File ( structureFolderPath + FILE_SEP + profileNo + DOT_SCAN );
				
				if ( ! profileDetailsFile_L.exists () )
					return profileDetails_L;			
			
				if ( profileDetailsRaf != null )				
					profileDetailsRaf.close ();
				
				profileDetailsRaf = new RandomAccessFile ( profileDetailsFile_L , READ_WRITE_MODE );
				profileDetailsNoOfBytes_L = (int)profileDetailsRaf.length();
			}
			else
			{
				// Profiles absent from the loaded scan details map yield null.
				if ( profileScanDetailsMap.get ( profileNo ) == null )
					return null;
				
				profileScanDetails_L = profileScanDetailsMap.get ( profileNo );
				profileDetailsNoOfBytes_L = profileScanDetails_L.getProfileDetailsBytesToRead ();
				totalMZCount_L = profileScanDetails_L.getSize ();
			}		
			
			profileDetails_L = new ProfileDetails ();
			
			List<Double> mByZList_L = new ArrayList<Double> ();
			List<Double> intensityList_L = new ArrayList<Double> ();
			String profileName_L = "" , ionType_L = "";
			
			byte i = 0;
			byte j = 0;
			byte profileNameLength_L = 0;
			byte chargeListSize_L = 0;
			byte ionTypeLength_L = 0;
			byte[] profileNameByteArray_L = null;
			byte[] ionTypeByteArray_L = null;
			ByteBuffer profileDetailsByteBuffer_L = ByteBuffer.allocate ( 128 );
			
			// The buffer starts at 128 bytes and is replaced when the record is larger. For
			// example, a 300-byte record gets a 600-byte buffer.
			if ( profileDetailsByteBuffer_L.capacity () < profileDetailsNoOfBytes_L )
				profileDetailsByteBuffer_L = ByteBuffer.allocate ( profileDetailsNoOfBytes_L * 2 );
			
			// Scan files of glycopeptide and structure nodes start with an int peak count at
			// offset 0. Records in the shared details file have no count, because it comes from
			// the map entry's getSize. The buffer position is still 0 here because read fills the
			// backing array directly.
			if ( isGlycopeptideOrStructureNode_L )
			{
				profileDetailsRaf.seek ( 0 );
				profileDetailsRaf.read ( profileDetailsByteBuffer_L.array () , 0 , profileDetailsNoOfBytes_L );
				
				totalMZCount_L = profileDetailsByteBuffer_L.getInt ();
			}
			else
			{				
				profileDetailsRaf.seek ( profileScanDetails_L.getProfileDetailsDataOffset () );				
				profileDetailsRaf.read ( profileDetailsByteBuffer_L.array () , 0 , profileDetailsNoOfBytes_L );
			}
			
			// The name length is a signed byte, so names are at most 127 bytes. A zero or negative
			// length leaves the name as "".
			profileNameLength_L = profileDetailsByteBuffer_L.get ();
			
			if ( profileNameLength_L > 0 )
			{
				profileNameByteArray_L = new byte[ profileNameLength_L ];
				
				for ( i = 0 ; i < profileNameLength_L ; i ++ )
					profileNameByteArray_L[ i ] = profileDetailsByteBuffer_L.get ();
				
				profileName_L = new String ( profileNameByteArray_L );
			}	
			
			// The flag byte must be read even when unused, because it sits between the name and
			// the peak records.
			if ( profileDetailsByteBuffer_L.get () == 1 )
				profileDetails_L.setIsProductIonChargeStateFromFile ( true );
			else
				profileDetails_L.setIsProductIonChargeStateFromFile ( false );

			// Each branch must consume exactly the record layout that was written for that profile
			// type. Waters records are three doubles, 24 bytes each, so 10 peaks take 240 bytes
			// after the header.
			if ( profileType == WATERS_LCS )
			{
				averageChargeList_L = new ArrayList<Double> ();
				
				for ( int k = 0 ; k < totalMZCount_L ; k ++ )
				{
					mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					averageChargeList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
				}	
				
				profileDetails_L.setAvarageChargeList ( averageChargeList_L );
			}
			else if ( profileType == THERMO_RAW && profileDetails_L.getIsProductIonChargeStateFromFile() )
			{
				productIonChargeList_L = new ArrayList<Integer> ();
				
				for ( int k = 0 ; k < totalMZCount_L ; k ++ )
				{
					mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					productIonChargeList_L.add ( new Integer ( profileDetailsByteBuffer_L.get() ) );
				}	
				
				profileDetails_L.setProductIonChargeStateList ( productIonChargeList_L );
			}
			else if ( profileType == AGILENT_CEF )
			{
				retentionTimeList_L = new ArrayList<Double> ();
				ionTypeList_L = new ArrayList<String> ();
				
				if ( profileDetails_L.getIsProductIonChargeStateFromFile() )
				{
					productIonChargeList_L = new ArrayList<Integer> ();
					
					for ( int k = 0 ; k < totalMZCount_L ; k ++ )
					{
						mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						productIonChargeList_L.add ( new Integer ( profileDetailsByteBuffer_L.get() ) );
						
						retentionTimeList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						ionTypeLength_L = profileDetailsByteBuffer_L.get ();
						
						if ( ionTypeLength_L > 0 )
						{
							ionTypeByteArray_L = new byte[ ionTypeLength_L ];
							
							for ( i = 0 ; i < ionTypeLength_L ; i ++ )
								ionTypeByteArray_L[ i ] = profileDetailsByteBuffer_L.get ();
							
							ionType_L = new String ( ionTypeByteArray_L );								
						}	
						
						ionTypeList_L.add ( ionType_L );
						// The ion type is reset so that a record with zero length gets "" rather
						// than the previous record's type.
						ionType_L = "";				
					}	
					
					profileDetails_L.setProductIonChargeStateList ( productIonChargeList_L );
				}
				else
				{	
					for ( int k = 0 ; k < totalMZCount_L ; k ++ )
					{
						mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						retentionTimeList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						ionTypeLength_L = profileDetailsByteBuffer_L.get ();
						
						if ( ionTypeLength_L > 0 )
						{
							ionTypeByteArray_L = new byte[ ionTypeLength_L ];
							
							for ( i = 0 ; i < ionTypeLength_L ; i ++ )
								ionTypeByteArray_L[ i ] = profileDetailsByteBuffer_L.get ();
							
							ionType_L = new String ( ionTypeByteArray_L );									
						}	
						
						ionTypeList_L.add ( ionType_L );
						ionType_L = "";				
					}	
				}
				
				profileDetails_L.setRetentionTimeList ( retentionTimeList_L );
				profileDetails_L.setIonTypeList ( ionTypeList_L );
			}
			else if ( profileType == MZDATA_MZXML || profileType == MZML )
			{
				chargeStateList_L = new ArrayList<List<Integer>> ();
				
				for ( int k = 0 ; k < totalMZCount_L ; k ++ )
				{
					mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					
					// Each mzData/mzXML/mzML peak stores its own count byte followed by that many
					// charge bytes.
					chargeListSize_L = profileDetailsByteBuffer_L.get ();
					subChargeList_L = new ArrayList<Integer> ();
					
					for ( j = 0 ; j < chargeListSize_L ; j ++ )
						subChargeList_L.add ( Integer.valueOf ( profileDetailsByteBuffer_L.get() ) );
					
					chargeStateList_L.add ( subChargeList_L );
				}
				
				// Only the first charge of the first peak is tested. When it equals
				// DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE, the charge list of the whole
				// profile is dropped.
				if ( chargeStateList_L.get(0).get(0) == DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE )
					profileDetails_L.setChargeList ( null );
				else
					profileDetails_L.setChargeList ( chargeStateList_L );
			}
			else
			{
				for ( int k = 0 ; k < totalMZCount_L ; k ++ )
				{
					mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
				}	
			}		
			
			profileDetails_L.setProfileName ( profileName_L );
			profileDetails_L.setMByZList ( mByZList_L );
			profileDetails_L.setIntensityList ( intensityList_L );
		}
		catch ( Exception e )
		{
			// An exception after the ProfileDetails is created returns that object with only the
			// setters that had already run.
			e.printStackTrace ();
		}	
		
		try
		{
			// Only the per-node scan file is closed here. The shared profile details stream stays
			// open for further reads.
			if ( isGlycopeptideOrStructureNode_L )
			{
				if ( profileDetailsRaf != null )
				{
					profileDetailsRaf.close ();
					profileDetailsRaf = null;
				}
			}
		}
		catch ( IOException ex )
		{
			ex.printStackTrace ();
		}
			
		
		return profileDetails_L;
	}
	

	/*********************************************************************************************
	 *Method : writeProfileScanDetailsMapFile
	 *Return Type : void
	 *@This method writes the profile scan details map present in the application in a serialized 
	 * object file
	 *********************************************************************************************/
	private static void writeProfileScanDetailsMapFile ( Map<Integer, ProfileScanDetails> profileScanDetailsMap , String parentFolderPath ) 
	{
		try
		{
			// Nothing is written when the folder path is empty or the map is empty. An emptied map
			// therefore leaves the previous file on disk unchanged.
			if	( parentFolderPath.equals("") 
					|| profileScanDetailsMap.isEmpty () )
				return;
					
			File file_L = new File( parentFolderPath + FILE_SEP + FileBundle.getValue ("PROFILE_SCAN_DETAILS_FILE") ) ;		
			FileOutputStream outputStream_L = new FileOutputStream ( file_L );
			ObjectOutputStream objectOutputStream_L = new ObjectOutputStream ( outputStream_L );
			
			// The whole map is written as one object, and the file is replaced on each call.
			objectOutputStream_L.writeObject ( profileScanDetailsMap );
			objectOutputStream_L.flush ();
			
			outputStream_L.close ();
			objectOutputStream_L.close ();
		}			
		catch ( Exception e )
		{
			e.printStackTrace ();
		}		
				
	}

	
	/*********************************************************************************************
	 *Method : getCurrentFileProfileScanDetailsMap
	 *Return Type : Map
	 *@This method reads the serialized object file containg the profile scan details map and 
	 *return the map object
	 *********************************************************************************************/
	@SuppressWarnings ( "unchecked" )
	private static Map<Integer, ProfileScanDetails> getCurrentFileProfileScanDetailsMap ( String parentFolderPath )
	{
		Map<Integer, ProfileScanDetails> profileScanDetailsMap_L = new HashMap<Integer, ProfileScanDetails> ();

		File currentFile_L = new File ( parentFolderPath + FILE_SEP + FileBundle.getValue ( "PROFILE_SCAN_DETAILS_FILE" ) );

		// A missing file gives an empty map. A read failure is logged and also gives an empty map.
		if ( !currentFile_L.exists () )
			return profileScanDetailsMap_L;

		try
		{			
			RandomAccessFile randomAccessFile_L = new RandomAccessFile( currentFile_L , FileBundle.getValue ( "READ_MODE" ) );
			FileInputStream inputStream_L = new FileInputStream ( randomAccessFile_L.getFD () );
			ObjectInputStream objectInputStream_L = createProfileScanDetailsInputStream ( inputStream_L );

			profileScanDetailsMap_L = ( Map<Integer, ProfileScanDetails> ) objectInputStream_L.readObject ();

			inputStream_L.close ();
			randomAccessFile_L.close ();
			objectInputStream_L.close ();
		}
		catch ( Exception e )
		{
			e.printStackTrace ();
		}

		return profileScanDetailsMap_L;
	}
	
	/*********************************************************************************************
	 *Method : createProfileScanDetailsInputStream
	 *Return Type : ObjectInputStream
	 *@This method creates an object input stream that only resolves the classes that make up
	 *a profile scan details map (java.lang, java.util and the application's own classes)
	 *********************************************************************************************/
	private static ObjectInputStream createProfileScanDetailsInputStream ( InputStream inputStream ) throws IOException
	{
		return new ObjectInputStream ( inputStream )
		{
			@Override
			protected Class<?> resolveClass ( ObjectStreamClass desc ) throws IOException, ClassNotFoundException
			{
				// Array class names are reduced to their element type before the package check.
				// For example, "[[Ljava.lang.Integer;" loses its two brackets and the L and ;,
				// leaving "java.lang.Integer". Primitive arrays such as "[I" have no element class
				// and are resolved directly.
				String name_L = desc.getName ();
				int start_L = 0;
				
				while ( start_L < name_L.length () && name_L.charAt ( start_L ) == '[' )
					start_L ++;
				
				String elementName_L = name_L.substring ( start_L );
				
				if ( start_L > 0 )
				{
					if ( elementName_L.startsWith ( "L" ) && elementName_L.endsWith ( ";" ) )
						elementName_L = elementName_L.substring ( 1 , elementName_L.length () - 1 );
					else
						return super.resolveClass ( desc ); // array of a primitive type
				}
				
				int lastDot_L = elementName_L.lastIndexOf ( '.' );
				String packageName_L = lastDot_L < 0 ? "" : elementName_L.substring ( 0 , lastDot_L );
				
				// The package must equal java.lang or java.util exactly, so subpackages like
				// java.util.concurrent are rejected. Anything under com.braderen. is accepted at
				// any depth. Every class in the serialized map graph must pass this check, or
				// readObject fails with InvalidClassException.
				if ( ! packageName_L.equals ( "java.lang" ) 
						&& ! packageName_L.equals ( "java.util" ) 
						&& ! elementName_L.startsWith ( "com.braderen." ) )
					throw new InvalidClassException ( name_L , "Unexpected class in profile scan details file" );
				
				return super.resolveClass ( desc );
			}
		};
	}
	
	/*********************************************************************************************
	 *Method : deleteProfileDetails
	 *Return Type : void
	 *@This method removes the scan details of the selected profile from the profile scan details
	 * map of the given parent folder, loading that map first if another folder was in use.
	 *********************************************************************************************/
	public static void deleteProfileDetails ( int profileNo , String parentName )
	{
		String parentFolderPath_L = profileFolderPath + FILE_SEP + parentName;
		
		try
		{
			// The cached map belongs to one folder and is reloaded only when the folder changes.
			// Removal happens in memory and reaches disk only when the map is written back.
			if ( !parentFolderPath_L.equals( fileNameFolderPath ) )
			{
				fileNameFolderPath = parentFolderPath_L;		
				profileScanDetailsMap = getCurrentFileProfileScanDetailsMap ( parentFolderPath_L );
			}
					
			profileScanDetailsMap.remove ( profileNo );
		}
		catch ( Exception e )
		{
			e.printStackTrace ();
		}
		
	}
	
	/*********************************************************************************************
	 * Description : Method to delete the profile file which corresponds to the
	 * given Glycopeptide or Structure ordinal number
	*********************************************************************************************/
	public static void deleteGlycopeptideAndStructureProfileDetails ( int profileNo , int profileType )
	{	
		File scanFile_L = null;
		
		if ( profileType == GLYCOCPEPTIDE_TYPE )
		{
			scanFile_L = new File ( glycopeptideFolderPath + FILE_SEP + profileNo + DOT_SCAN );
			
			if ( scanFile_L.exists () )
				scanFile_L.delete ();
		}
		else if ( profileType == STRUCTURE_TYPE )
		{
			scanFile_L = new File ( structureFolderPath + FILE_SEP + profileNo + DOT_SCAN );
			
			if ( scanFile_L.exists () )
				scanFile_L.delete ();
		}
		
	}
	
	/*********************************************************************************************
    Method : deleteLCMSProfileDetails
    Return Type : void 
    This method removes the profile scan details for the given profileNo from the
    aligned peak list map or the LCMS map of the given parent folder
	*********************************************************************************************/
    public static void deleteLCMSProfileDetails ( int profileNo , String parentName )
    {
    	try
    	{
	    	String parentFolderPath_L = lcmsProfileDetailsFolderPath + FILE_SEP + parentName;
	    	
	    	// The alignment flag decides which cached map, and which cached folder, the removal
	    	// applies to.
	    	if ( isPeaklistAlignment () )
	    	{
	    		if ( !parentFolderPath_L.equals( alignedPeaklistFileFolderPath ) )
	    		{
	    			alignedPeaklistFileFolderPath = parentFolderPath_L;
	    			alignedPeaklistProfileScanDetailMap = getCurrentFileProfileScanDetailsMap ( parentFolderPath_L );
	    		}
	    		
	    		alignedPeaklistProfileScanDetailMap.remove ( profileNo );
	    	}
	    	else
	    	{
	    		if ( !parentFolderPath_L.equals( lcmsFileFolderPath ) )
				{
					lcmsFileFolderPath = parentFolderPath_L;
					lcmsProfileScanDetailMap = getCurrentFileProfileScanDetailsMap ( parentFolderPath_L );
				}
	    		
	    		lcmsProfileScanDetailMap.remove ( profileNo );
	    	}    	
    	}
    	catch ( Exception e)
    	{
    		e.printStackTrace ();
    	}    	
    }


	/*********************************************************************************************
	 *Method : deleteProfileDetailsFolder
	 *Return Type : void
	 *@This method recursively deletes the given folder and all files in it. 
	 *********************************************************************************************/
	private static void deleteProfileDetailsFolder ( String parentFolderPath )
	{	
		File parentFolderfileL = new File ( parentFolderPath );
		
		try
		{
			// Children are deleted first because File.delete fails on a non-empty directory. A
			// null listFiles result ends in the outer catch.
			if ( parentFolderfileL.isDirectory() )
			{
				File[] files_L = parentFolderfileL.listFiles();
				
				for ( File currentFile_L : files_L )
				{
					deleteProfileDetailsFolder ( currentFile_L.getAbsolutePath() );		
				}
			}
			
			try
		    {
				// A failed delete is reported and skipped, so the rest of the tree is still
				// processed.
				if ( ! parentFolderfileL.delete() ) 
		        {
					throw new IOException ( "Utility.deleteProfileDetailsFolder : Cannot delete File " + parentFolderfileL.getAbsolutePath() );
		        }
		    }
		    catch (IOException e) 
		    {
		        System.err.println(e.getMessage() ); 
		    }	
			
		}
		catch ( Exception e )
		{
			e.printStackTrace ();
		}
	}
   
/*********************************************************************************************
   Method : renameProfileDetailsFile
   Return Type : String
   @renameProfileDetailsFile  changes the name of profile details file from source to destination
   and returns its folder path, or an empty string if the file or node type is not found
   *********************************************************************************************/    
    
    public static String renameProfileDetailsFile ( String originalFileName , String renameToString , int nodeType )
	{
    	String folderPath_L = "";
		
		if ( nodeType == GLYCOCPEPTIDE_TYPE )		
			folderPath_L = glycopeptideFolderPath + FILE_SEP;
		else if ( nodeType == STRUCTURE_TYPE )
			folderPath_L = structureFolderPath + FILE_SEP;
		else
			return "";
		
		File originalFile_L = new File( folderPath_L + originalFileName + DOT_SCAN );
		File renameToFile_L = new File( folderPath_L + renameToString + DOT_SCAN );
		
		// The folder path, with its trailing separator, is returned whenever the source file
		// existed.
		if ( originalFile_L.exists () ) 
		{
			originalFile_L.renameTo ( renameToFile_L );
			return folderPath_L;
		}
		
		return "";
	}
    
    /*******************************************************************************************
     *$ This method opens the LCMS profile details stream of the given parent profile folder,
     *either for an aligned peak list or for a plain LCMS peak list.
    *******************************************************************************************/
    public static void openLCMSProfileDetailsStream ( String parentProfileName , boolean isRANSANAligner )
	{
		String currentProfileDetailsFolderPath_L = lcmsProfileDetailsFolderPath + FILE_SEP + parentProfileName;
				
		try
		{
			lcmsPeakBaseFileNameFile = new File ( currentProfileDetailsFolderPath_L + FILE_SEP + FileBundle.getValue ( "PEAK_BASE_FILE_NAME_FILE" ) );
			
			// The base file name is read only once per session while not aligning. Otherwise the
			// alignment flag is taken from the caller.
			if ( lcmsPeakBaseFileNameFile.exists () && ! isPeaklistAlignment () && lcmsPeaklistDetectionBaseFileName == null )				
				readLCMSPeakBaseFileNameFile (); //if the peak base file name file exists then read that file
			else			
				setPeaklistAlignment ( isRANSANAligner ); //else set the isPeaklistAlignment flag
			
			// A null parent name still builds a path ending in "null". The return must therefore
			// come before mkdirs and before the map and stream are replaced. Reopening the folder
			// already open for the current mode is also skipped.
			if ( parentProfileName == null 
					|| ( ! isPeaklistAlignment() && currentProfileDetailsFolderPath_L.equalsIgnoreCase ( lcmsFileFolderPath ) ) 
					|| ( isPeaklistAlignment() && currentProfileDetailsFolderPath_L.equalsIgnoreCase ( alignedPeaklistFileFolderPath ) ) )
				return;
			
			if ( lcmsPeakBaseFileNameFile.exists () )
				readLCMSPeakBaseFileNameFile (); //if the peak base file name file exists then read that file
			else				
				lcmsPeaklistDetectionBaseFileName = null; //else set it to null
			
			File parentProfileFolderFile_L = new File ( currentProfileDetailsFolderPath_L );
					
			// The folder is created first because opening a RandomAccessFile in read/write mode
			// creates the file but not its parent folder.
			if ( ! parentProfileFolderFile_L.exists() || ! parentProfileFolderFile_L.isDirectory() )
				parentProfileFolderFile_L.mkdirs();
			
			if ( isPeaklistAlignment() )
			{
				alignedPeaklistFileFolderPath = currentProfileDetailsFolderPath_L;
				alignedPeaklistProfileScanDetailMap = getCurrentFileProfileScanDetailsMap ( currentProfileDetailsFolderPath_L );
				
				// The previous stream is closed before being replaced so that its file handle is
				// released.
				if ( alignedPeaklistRaf != null )				
					alignedPeaklistRaf.close ();
				
				alignedPeaklistRaf = new RandomAccessFile ( currentProfileDetailsFolderPath_L + FILE_SEP + FileBundle.getValue ("LCMS_PROFILE_DETAILS_FILE") , READ_WRITE_MODE );
				// Aligned peak lists do not keep a detection base file name.
				lcmsPeaklistDetectionBaseFileName = null;
			}
			else
			{
				lcmsFileFolderPath = currentProfileDetailsFolderPath_L;
				
				lcmsProfileScanDetailMap = getCurrentFileProfileScanDetailsMap ( currentProfileDetailsFolderPath_L );
				
				if ( lcmsProfileDetailsRaf != null )
					lcmsProfileDetailsRaf.close ();
				
				lcmsProfileDetailsRaf = new RandomAccessFile ( currentProfileDetailsFolderPath_L + FILE_SEP + FileBundle.getValue ("LCMS_PROFILE_DETAILS_FILE") , READ_WRITE_MODE );
			}
		}
		catch(Exception e)
		{
			e.printStackTrace(); 
		}
	}
	
    
    /**********************************************************************************************
	Method : closeLCMSProfileDetailsStream @boolean
	Return Type : void
	@closeLCMSProfileDetailsStream  writes the profile scan details map, closes the LCMS and
	aligned peak list streams and deletes their folders when the details file is empty.
**********************************************************************************************/
	public static void closeLCMSProfileDetailsStream ( boolean isAlignedPeaklist )
	{	
		long lcmsFileLength_L = 0; //*< For Deleting the LCMS Profile details file  
			
		try
		{
			if ( isAlignedPeaklist )
			{
				writeProfileScanDetailsMapFile ( alignedPeaklistProfileScanDetailMap , alignedPeaklistFileFolderPath );
				
				// The flag and the base file object are set to the aligned folder before
				// writeLCMSPeakbaseFileNameFile runs.
				setPeaklistAlignment ( true ); //Set a flag that the opened project is an Aligned one
				
				lcmsPeakBaseFileNameFile = new File ( alignedPeaklistFileFolderPath + FILE_SEP + FileBundle.getValue ( "PEAK_BASE_FILE_NAME_FILE" ) );				
			}
			else
				writeProfileScanDetailsMapFile ( lcmsProfileScanDetailMap , lcmsFileFolderPath );
			
			if ( ! lcmsPeakBaseFileNameFile.exists () )
			{				
				writeLCMSPeakbaseFileNameFile ();
			}
			
			if ( lcmsProfileDetailsRaf != null )
			{
				// The length is captured before closing. A zero-length details file means nothing
				// was written, and its whole folder is removed.
				lcmsFileLength_L = lcmsProfileDetailsRaf.length ();
				
				lcmsProfileDetailsRaf.close ();
				
				lcmsProfileDetailsRaf = null;
				
				if ( !lcmsFileFolderPath.equals ( "" )
						&& lcmsFileLength_L == 0 )
		        {				
			        deleteProfileDetailsFolder ( lcmsFileFolderPath );				   
		        }
				
				// Clearing the folder path forces the next open to reload the map and reopen the
				// stream.
				lcmsFileFolderPath = "";				
			}
			
			if ( alignedPeaklistRaf != null )
			{
				lcmsFileLength_L = alignedPeaklistRaf.length ();
				
				alignedPeaklistRaf.close ();
				
				alignedPeaklistRaf = null;
				
				if ( !alignedPeaklistFileFolderPath.equals ( "" )
						&& lcmsFileLength_L == 0 )
		        {				
			        deleteProfileDetailsFolder ( alignedPeaklistFileFolderPath  );				   
		        }
				
				alignedPeaklistFileFolderPath = "";	
			}
			
			lcmsPeakBaseFileNameFile = null;
			
			// Both flag and base name are reset so the next open starts without leftover alignment
			// state.
			setPeaklistAlignment ( false );
			lcmsPeaklistDetectionBaseFileName = null;
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}

	}
	

}

package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.database.AgilentFileInfoModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SuppressWarnings({"rawtypes", "unchecked", "unused"})
@Service("profileManager")
	
public class ProfileManager extends AbstractManager
{

	private String itsLastVisitedDir ="";
	private String itsDefaultPath; 
	private SGProgressBarDlg itsSGProgressBarDlg;
	private Integer itsSelSampleNo = null;
	private boolean itsIsSampleDlgCancel = false;
	private List itsAlreadyExistProfileList = null;
	private String itsWiffFileName;
	private int itsSelScanSize =0;
	private int itsLoadType = 1;
	private File[] itsMultipleFileArray = null;
	private List itsMSGLogFileList = new ArrayList();

	private Map itsFileErrorSheetMap = new LinkedHashMap();
	
	private Map itsErrorSheetNameMap  = new LinkedHashMap();

	private List itsSelScanFilePathList = new ArrayList();
	private List itsAlreadyLoadedScanNoList = new ArrayList();
	private Map itsAlreadyLoadedScanNoListMap = new HashMap();
	private String itsFolderLocation = "";
	private List itsSelSampleNoList = null;
	private String itsSelFileName="";
	private List itsWiffErrorFileList;
	private List itsFileNameNotAllowedList;
	
	// Upper bound on concurrent worker threads. It is compared against itsThreadCount, which is
	// volatile because more than one thread reads it.
	private final int MAX_THREAD_COUNT = 10; 
	private volatile int itsThreadCount = 0;	
	private boolean itsIsGlycoPeptideCase = false;
	private int itsGlycoPeptideProfileNo = -1;
	private int itsAddedInDB = 2;
	boolean isOpen =false;
	private boolean itsBrukerFileParsingException = false; 
	boolean itsIsXlsFileSelForGlycoPeptide = false;
	
	   Map itsXLSProfileMap;
  
	private double itsRelIntensity = 0.0;

	private String itsActualFidFileName="" ;
	
	private Vector itsProfileRowsVector = new Vector();
	private List<String> itsFormatPrecursorIonInfo;
	private List<String> itsFormatProductIonInfo;
	
	
	private List <Integer> itsRelatedProfileNumberList;
	
	private Set <Integer> itsRelatedProfileNumberSet;
	
	
	
	public boolean isToUseCompassxportForBrukerFiles = false;
	
	public static boolean isFileMbyZDataIsSorted = true;
	
	private boolean itsIsRelIntensityPercentCheck ;
	private String itsIntensityOperator = ">=";
	
	// Public and mutable, so other classes can change the profile limit while the program runs.
	public static int MAX_PROFILE_ALLOWED = 50000;
	
	private String itsPolarity = "";
	private Map itsPolarityMapForMZML = new HashMap();
	
	private boolean itsIsStructureTreeNode = false;
	
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	
	@Autowired
	private AgilentFileInfoModule agilentFileInfoModule;
	
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	
	@Autowired
	private SearchParamsModule searchParamsModule;
	
	private List watersQqQErrorFileList;
	
	private List lcdErrorFileList;

	private Map<String, Map<String, LcdFileEventInfo>> eventMap = null;

	// The last visited directory starts at the default path, so the first file dialog opens there.
	public ProfileManager(TopFrame theTopFrame,String theDefaultPath,boolean theOpenPrjPrgBar){
		super(theTopFrame);
		itsTopFrame = theTopFrame;
		setDefaultPath(theDefaultPath);
		setLastVisitedDir(theDefaultPath);
	}
	
	// No-argument constructor used when the Spring container creates the "profileManager" bean.
	// The module fields are then filled by autowiring, and itsTopFrame stays unset.
	public ProfileManager(){}
	
	public void clearResults(){
		
	}
	public void delete(){
		
	}
	/**
	 * Builds a comma separated string of the names of the profiles related to the given node,
	 * including quantitation related nodes for EE and TMT servers.
	 * @param theSelectedNodeNumber
	 * @return the related profile names
	 */
	private String getRelatedNodeNameStr(int theSelectedNodeNumber) {
		List aProfileNoList = msProfileInfoModule.getRelatedProfileDetailsList(theSelectedNodeNumber);
		String aProfileNameList = "";
		String aRelatedProfileNameStr =""; 
		// With no related profiles the string stays empty, and the caller gets "" unless
		// quantitation names are appended below.
		if(aProfileNoList.size()>0){
			// The related list is fetched a second time here instead of reusing aProfileNoList, so
			// the names come from a new call to the module.
			aProfileNameList =  msProfileInfoModule.getRelatedProfileDetailsList(theSelectedNodeNumber).toString();
			// Strips the surrounding brackets from the list's toString form, e.g. "[A, B]" becomes
			// "A, B". This depends on the list's toString using brackets and ", " separators.
			aRelatedProfileNameStr = aProfileNameList.substring(1, aProfileNameList.length()-1);
		}
		// Quantitation related nodes are only appended on EE or TMT servers. On other servers only
		// the related profile names from the module are returned.
		if(ServerInfo.isEE|| ServerInfo.isTMT){
			List aListOfQuantitationNodesList = ManagerFactory.getGalmetiaQuantitationManager().getQuantitationRelatedNodeNoList(theSelectedNodeNumber);
			Iterator aIterator = aListOfQuantitationNodesList.iterator();
			while(aIterator.hasNext()){
				// Each element is unboxed from Integer, so a null or a non-Integer entry in the
				// quantitation list throws here.
				int aPrfileNo = (Integer) aIterator.next();
				// The first appended quantitation name gets a leading space instead of ", " when
				// no related profile names were found, so the result never starts with a comma.
				if(!aRelatedProfileNameStr.isEmpty()){
					aRelatedProfileNameStr += ", " + getProfileName(aPrfileNo);
				}else{
					aRelatedProfileNameStr += " " + getProfileName(aPrfileNo);
				}
			}
			return aRelatedProfileNameStr;
		}else
			return aRelatedProfileNameStr;
	}

	/**
	 * @param fileName
	 * @param fileType
	 * @return List of already loaded scan numbers
	 */
	private List getAlreadyLoadedScanNoList(String fileName, int fileType) {
		// The empty list is the fallback result. If the module call throws, the exception is
		// printed and an empty list is returned, so callers never get an exception from this
		// lookup.
		List alreadySelectedScanNoListL = new ArrayList();		
		try{alreadySelectedScanNoListL = msProfileInfoModule.getAlreadyLoadedScanNoinList(fileName, fileType);
		}catch(Exception exception){exception.printStackTrace();}
		return alreadySelectedScanNoListL;
	}

	/**
	 * @param fileName
	 * @param profileType
	 * @param fileType
	 * @return List of already loaded scan numbers
	 */
	private List getAlreadyLoadedScanNoList(String fileName, int profileType, String fileType) {
		// Same fallback as the two-argument overload: on any exception from the module the caller
		// gets an empty list. This overload also takes a profile type and passes the file type as
		// a String.
		List alreadySelectedScanNoListL = new ArrayList();
		try {
			alreadySelectedScanNoListL = msProfileInfoModule.getAlreadyLoadedScanNoList(fileName, profileType, fileType);
		} catch (Exception theException) {theException.printStackTrace();}
		return alreadySelectedScanNoListL;
	}
}

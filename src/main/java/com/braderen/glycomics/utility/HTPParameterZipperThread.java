package com.braderen.glycomics.utility;

import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to create zip file of all the profile for a HTP Search.
 * It creates its object as well as collect all the profile number and data for
 * which results are to be fetched.
 */
public class HTPParameterZipperThread implements Runnable {

    /* Data Map of Profile No and Profile Data */
    private HashMap itsProfileDataMap;
    /* Object of Parameter from which the zip is to be created */
    private Object itsParamObj = null;
    /* String containg the path of zip file of the parameters. */
    private String itsOutputFilePath = "";
    /* Set of profile for which Results are to be created */
    private Set itsProfileNoSet;
    /* Progress bar for the HTP Process */
    private SGProgressBarDlg aSGProgressBarDlg;
    /* Top Frame object */
    private TopFrame itsTopFrame;
    /* Count of total Mass by z for all profiles */
    private int itsTotalMbyZCount;
    /*To ckeck if it is a galmetia HTP or GPQC. */
    private boolean isGalmetiaHTP = true;

    /**
     * Constructor of HTPParameterZipperThread This constructor reterive
     * required HTP Information from the data model.
     */
    public HTPParameterZipperThread(HashMap theProfileDataMap,
            Object theParamObj,
            com.braderen.glycomics.gui.SGProgressBarDlg theSGProgressBarDlg,
            boolean theIsGalmetiaHTP) {
        // The constructor reads the parent frame from the progress dialog, so the dialog passed in
        // must not be null.
        itsParamObj = theParamObj;
        itsProfileDataMap = theProfileDataMap;
        aSGProgressBarDlg = theSGProgressBarDlg;
        itsTopFrame = (TopFrame) aSGProgressBarDlg.getParentFrame();
        isGalmetiaHTP = theIsGalmetiaHTP;
        // This starts empty and is filled only by execute(), with the profile numbers stored as
        // strings.
        itsProfileNoSet = new HashSet();
    }

    /**
     * Runs the zipping on the thread that starts it, then closes the progress dialog, whose modal
     * show the caller waits on.
     */
    public void run() {
        try {
            execute();
        } finally {
            aSGProgressBarDlg.dispose();
        }
    }

    /**
     * This function creates the zip file of parameters for all the profile. It
     * creates the condition txt files and zip those for a request into one
     * single file. This is the main processor of whoel process.
     */
    public void execute() {
        //Get the profile set.
        Iterator aIte = itsProfileDataMap.keySet().iterator();
        //create the Directory.
        String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + "HighThroughput";
        // The order here is the order passed to the zipper: one file per profile in key order,
        // then Parameter.txt last.
        ArrayList aFileList = new ArrayList();
        File aDir = new File(aFilePath);
        if (!aDir.exists()) {
            aDir.mkdirs();
        }
        /*
        Object to create the condition txt file.
         */
        TxtBuilder aTxtBuilder = new TxtBuilder();

        /*
        If Ion based search is already specified
         */
        boolean aIsCEFSpecifiedIonBasedSearch = ((StandardSearchParameters) itsParamObj).getIsCEFSpecifiedIonBasedSearch();
        /* Temproary Objects */
        StandardSearchParameters aStandardSearchParameters = null;
        // These temporaries are declared once and reused for every profile, so any branch that
        // reads one must have assigned it for the current profile first.
        DefaultParameter aDefParamObj = null;
        List aCEFIdentifiedAdductList = null;
        List aList = null;
        Map aMap = null;
        String aAdduct = "";
        UserDefAdductCombinationData aFileMultipleAdductData = null;
        UserDefAdductCombinationData aUserDefAdductCombinationData = null;
        /* Counter. */
        int aTemp = 0;
        /* while the Profile set iteraor has more element. */
        while (aIte.hasNext()) {
            //Get the Profile No.

            int aProfileNo = Integer.parseInt(aIte.next().toString());
            // Keys are stored as strings to match the keys of the profile data map used below.
            // Each map key must parse as an int, or the NumberFormatException ends execute()
            // partway through.
            itsProfileNoSet.add(aProfileNo + "");
            //get the MZbyZ intensity object from profile module.
            List aMByZIntensityList = itsTopFrame.getProfileManager().getProfileModule().getProfileInfo(aProfileNo);
            //get the mz count.
            List aListofMZs = (List) aMByZIntensityList.get(0);
            // Element 0 of the profile info is the m/z list. Totals add across profiles, for
            // example profiles of 100, 250 and 50 m/z values give 400.
            itsTotalMbyZCount += aListofMZs.size();
            //to store the parent file name ans the sheet name.
            String aParentFileName = "";

            /* get the profile and the parrent file name from the database. */
            List aProfileSheetList = (ArrayList) ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileAndSheetName(aProfileNo);
            //Create the parent file name.
            if (!aParentFileName.equalsIgnoreCase((String) aProfileSheetList.get(0))) {
                // The name is reset to "" for each profile, so this branch is skipped only when
                // element 0 is an empty string. A null element 0 still enters, because
                // equalsIgnoreCase(null) is false.
                aParentFileName = (String) aProfileSheetList.get(0);
                // A null element 0 leaves just element 1 as the name. Otherwise the name is
                // element 1 followed by element 0 in parentheses, for example "B(A)".
                if (aParentFileName == null) {
                    aParentFileName = (String) aProfileSheetList.get(1);
                } else {
                    aParentFileName = aProfileSheetList.get(1) + "(" + aParentFileName + ")";
                }
            }
            /* Set other parameters. */
            //Project name.
            String aProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
            //file path for the parameter txt file.
            String aTempFilePath = aFilePath + System.getProperty("file.separator") + aProfileNo + ".txt";
            //Get the profile Type.
            String aProfileType = itsTopFrame.getProfileManager().getProfileModule().getProfileType(aProfileNo);
            /* get the requisite parameters for the profile. */
            aStandardSearchParameters = (StandardSearchParameters) itsProfileDataMap.get(aProfileNo + "");

            // Failures while deriving the adduct and ion mode are printed and swallowed, and the
            // profile is still written with whatever values were set before the failure.
            try {

                /* if Agilient File. */
                if ((aProfileType.trim()).equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {

                    //Get the Default Param Object.
                    aDefParamObj = itsTopFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);
                    //get the Cef list
                    aCEFIdentifiedAdductList = aDefParamObj.getCEFIdentifiedAdductList();

                    /* If Ion Based Search is not specified and cef list is not null and is greater than zero. */
                    if (!aIsCEFSpecifiedIonBasedSearch && aCEFIdentifiedAdductList != null && aCEFIdentifiedAdductList.size() > 0) {
                        /* if size is 1 */
                        if (aCEFIdentifiedAdductList.size() == 1) {

                            /* get the adduct. */
                            aAdduct = (String) aCEFIdentifiedAdductList.get(0);

                            /* if not empty */
                            if (aAdduct != null && aAdduct.trim().length() > 0) {

                                /* set the adduct */
                                aStandardSearchParameters.setSelectedAdduct(aAdduct);

                                /* if proton adduct */
                                if (aAdduct.trim().equals("H")) {

                                    /* set the ion mode */
                                    aStandardSearchParameters.setIonMode(aDefParamObj.getIonMode());
                                } /* end if proton adduct */
                                else {
                                    /* set default ion mode */
                                    aStandardSearchParameters.setIonMode(1);
                                } /* end else */

                                /* set the user defined adduct combination */
                                aStandardSearchParameters.setUserDefAdductCombination(new UserDefAdductCombinationData());

                            } /* end if not empty */

                        } /* end if size is 1 */
                        else if (aCEFIdentifiedAdductList.size() == 2) {

                            /* Now creating the multiple adduct data from file */
                            aFileMultipleAdductData = new UserDefAdductCombinationData();

                            /* set the first adduct */
                            aFileMultipleAdductData.setAdduct1((String) aCEFIdentifiedAdductList.get(0));

                            /* set the second adduct */
                            aFileMultipleAdductData.setAdduct2((String) aCEFIdentifiedAdductList.get(1));

                            /* set the multiplicative factor for first adduct */
                            aFileMultipleAdductData.setMultiplicativeFactor1(1);

                            /* set the multiplicative factor for second adduct */
                            aFileMultipleAdductData.setMultiplicativeFactor2(1);

                            /* set the joining Ion mode */
                            aFileMultipleAdductData.setJoiningIonMode("+");

                            /* get the main adduct combination */
                            aUserDefAdductCombinationData = ((StandardSearchParameters) itsParamObj).getUserDefAdductCombinationData();

                            /* if null */
                            if (aUserDefAdductCombinationData == null) {

                                /* create the map object */
                                aMap = new LinkedHashMap();

                                /* create the list object */
                                aList = new ArrayList();

                                /* add the default charge state for first adduct */
                                for (int i = 0; i < aFileMultipleAdductData.getMultiplicativeFactor1(); i++) {

                                    /* add the charge state */
                                    aList.add(i + 1);

                                } /* end for i */

                                /* put the list in map with key of adduct1 and ion mode */
                                aMap.put(aFileMultipleAdductData.getAdduct1() + "*" + "+", aList);

                                /* if map is empty and default charge states are present */
                                if (aFileMultipleAdductData.getIndividualAdductChargeStateCombinationmMap().isEmpty() && aFileMultipleAdductData.getIsDefaultIndividualAdductChargeStateCombinationmMap()) {

                                    /* set the default charge state for first adduct */
                                    aFileMultipleAdductData.setIndividualAdductChargeStateCombinationmMap(aMap);

                                } /* end if map is empty and default charge states are present */

                            } /* end if null */
                            else if ( /* if adducts, multiplicative facotrs or ion mode differ */
                                    !(aUserDefAdductCombinationData.getAdduct1().equals(aFileMultipleAdductData.getAdduct1())
                                    && aUserDefAdductCombinationData.getAdduct2().equals(aFileMultipleAdductData.getAdduct2())
                                    && aFileMultipleAdductData.getMultiplicativeFactor1() == aUserDefAdductCombinationData.getMultiplicativeFactor1()
                                    && aFileMultipleAdductData.getMultiplicativeFactor2() == aUserDefAdductCombinationData.getMultiplicativeFactor2()
                                    && aFileMultipleAdductData.getJoiningIonMode().equals(aUserDefAdductCombinationData.getJoiningIonMode()))) {

                                /* create the map object */
                                aMap = new LinkedHashMap();

                                /* create the list object */
                                aList = new ArrayList();

                                /* add the default charge state for first adduct */
                                for (int i = 0; i < aFileMultipleAdductData.getMultiplicativeFactor1(); i++) {

                                    /* add the charge state */
                                    aList.add(i + 1);

                                } /* end for i */

                                /* put the list in map with key of adduct1 and ion mode */
                                aMap.put(aFileMultipleAdductData.getAdduct1() + "*" + "+", aList);

                                /* if map is empty and default charge states are present */
                                if (aFileMultipleAdductData.getIndividualAdductChargeStateCombinationmMap().isEmpty() && aFileMultipleAdductData.getIsDefaultIndividualAdductChargeStateCombinationmMap()) {

                                    /* set the default charge state for first adduct */
                                    aFileMultipleAdductData.setIndividualAdductChargeStateCombinationmMap(aMap);

                                } /* end if map is empty and default charge states are present */

                            } else {

                                /* set the multiple adduct data */
                                aFileMultipleAdductData = aUserDefAdductCombinationData;
                            } /* end else */

                            /* Set default cation ion mode */
                            aStandardSearchParameters.setIonMode(1);

                            /* Set the multiple adducts */
                            aStandardSearchParameters.setSelectedAdduct(aFileMultipleAdductData.toString());

                            /* Set the multiple adduct Data */
                            aStandardSearchParameters.setUserDefAdductCombination(aFileMultipleAdductData);

                        } /* end if size is 2 */
                    } /* end if Ion Based Search is not specified and cef list is not empty. */
                    else {   // Take the ion mode and adducts set in the parameter screen.

                        /* set the ion mode */
                        aStandardSearchParameters.setIonMode(((StandardSearchParameters) itsParamObj).getSelectedIonMode() - 1);

                        /* Set the multiple adducts */
                        aStandardSearchParameters.setSelectedAdduct(((StandardSearchParameters) itsParamObj).getSelectedAdduct());

                        /* Set the multiple adduct Data */
                        aStandardSearchParameters.setUserDefAdductCombination(((StandardSearchParameters) itsParamObj).getUserDefAdductCombinationData());

                    } /* End else */
                } /* end if agilient file. */
            } /* End try */ catch (Exception theException) {
                // Processing continues with the next steps for this profile even after an
                // exception here.
                theException.printStackTrace();
            }
            // These custom database settings are copied for every profile type and sit outside the
            // try, so a null parameter entry for the profile fails here instead of being caught.
            aStandardSearchParameters.setSearchFromCustomDB(((StandardSearchParameters) itsParamObj).isSearchFromCustomDB());
            aStandardSearchParameters.setCustomDBInfoList(((StandardSearchParameters) itsParamObj).getCustomDBInfoList());
            aStandardSearchParameters.setUseDbSpecificPrecursorMz(((StandardSearchParameters) itsParamObj).isToUseDbSpecificPrecursorMz());
            /* Save the parameters for a particular profile. */
            /* if it is a galmetia HTP. */
            if(isGalmetiaHTP){
                 // Without the common reducing-end option, the per-profile parameters are written
                 // as they are. With it, the fields below are overwritten from the shared
                 // parameter object first.
                 if(!(itsTopFrame.getGalmetiaManager().getHighThroughputDlg().getIsToUseCommonRedEndModForHTPProfiles())){
                    aTxtBuilder.createRequestTxtFile(aMByZIntensityList, aStandardSearchParameters, aTempFilePath, -10, aProfileType, aParentFileName, aProjectName, false);
                 }else{
                    aStandardSearchParameters.setUserTerminalStatus(((StandardSearchParameters) itsParamObj).getUseTerminalStatus());
                    aStandardSearchParameters.setUsrTerminal(((StandardSearchParameters) itsParamObj).getUseTerminal());
                    aStandardSearchParameters.setSelectedReducingTerString(((StandardSearchParameters) itsParamObj).getSelectedReducingTerString());
                    aStandardSearchParameters.setReducingEndTerminalMass_UI(((StandardSearchParameters) itsParamObj).getReducingEndTerminalMass_UI());
                    aStandardSearchParameters.setIsGlycoPepSearch(((StandardSearchParameters) itsParamObj).getIsGlycoPepSearch());
                    aStandardSearchParameters.setPeptideParameter(((StandardSearchParameters) itsParamObj).getPeptideParameter());
                    // The stored derivatisation is one less than the selected value, the same
                    // shift applied to the ion mode in the non-CEF branch.
                    aStandardSearchParameters.setDerivitisation(((StandardSearchParameters) itsParamObj).getSelectedDerivitisation() - 1);
                    aTxtBuilder.createRequestTxtFile(aMByZIntensityList, aStandardSearchParameters, aTempFilePath, -10, aProfileType, aParentFileName, aProjectName, false);
                }

            } /* if it is a GPQC. */
            else {
                // The last argument is true only for the GPQC request file and false for both
                // galmetia paths.
                aTxtBuilder.createRequestTxtFile(aMByZIntensityList, aStandardSearchParameters, aTempFilePath, -10, aProfileType, aParentFileName, aProjectName, true);
            }
            /* Add in the files list. */
            aFileList.add(aTempFilePath);
            /* if 100 profile are covered. */
            if (++aTemp == 100) {
                //get the GC.
                Utility.getGC();
                //and set the temp to zero.
                aTemp = 0;
            }
        }

        //for creating the parameter text file.
        String aTempFilePath = aFilePath + System.getProperty("file.separator") + "Parameter.txt";
        //Get the Project Name
        String aProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();

        // Dialog option 1 or 2 stops the run before Parameter.txt and the zip are made. The
        // per-profile files already written remain, and the zip path stays "".
        if (aSGProgressBarDlg != null) {
            if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
                return;
            }
        }
        // The shared parameter file is written only after every profile file, so it is always the
        // last entry in the file list.
        if (isGalmetiaHTP) {
            aTxtBuilder.createRequestTxtFile((StandardSearchParameters) itsParamObj, aTempFilePath, aProjectName);
        } else {
            /* if it is a GPQC. */
            aTxtBuilder.createGPQCRequestParamTxtFile((StandardSearchParameters) itsParamObj, aTempFilePath, aProjectName);
        }
        /* Add in the files list. */
        aFileList.add(aTempFilePath);

        /* Create the object of the Zip File Creator. */
        URLZipFileCreater aZip = new URLZipFileCreater();
        /* Call the zipfiles method thhat will creater the Zip file. */
        itsOutputFilePath = aZip.zipFiles(aFileList, Math.random(), aFilePath + System.getProperty("file.separator"));

    }

    /**
     * This function returns the total profile for which results are to be
     * fetched
     */
    public Set getProfileNoSet() {
        // This returns the same set object that execute() adds to, not a copy.
        return itsProfileNoSet;
    }

    /**
     * This function set the total profile for which results are to be fetched
     */
    public void setProfileNoSet(Set theProfileNoSet) {
        // A set supplied here receives the profile numbers of any later execute() call.
        itsProfileNoSet = theProfileNoSet;
    }

    /**
     * This function returns the zip file path.
     */
    public String getZipFilePath() {
        // This stays "" until execute() reaches the zip step, including when the run is stopped
        // from the dialog.
        return itsOutputFilePath;
    }

    /**
     * This function returns the total Mass Z count for all the profile
     * specified.
     */
    public int getTotalMbyZCount() {
        // Each execute() call adds to this count and it is never reset, so calling execute() twice
        // counts every profile twice.
        return itsTotalMbyZCount;
    }
}// end of class

package com.braderen.glycomics.fragmentation.manager;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.fragmentation.FragmentHandler;
import com.braderen.glycomics.fragmentation.data.FragmentInfo;
import com.braderen.glycomics.local.galmetia.data.GalmetiaInfo;
import com.braderen.glycomics.local.galmetia.data.ReactionCondInfo;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class is to generate fragments and get the m/z value and
 * mass value of the parent ion
 */
public class FragmentManager
{

    //////////////////////////////////////////////////////////////////////////////

    // Attributes

    /** The Fragment List for the type 1 mass tag */
    List itsGlyFragList;

    /** The Fragment List for the Type 2 Mass Tag */
    List itsCRFragList;

    /** The Fragment List for type 3 mass tag */
    List itsGlyGlyFragList;

    /** The Fragment List for type 4 mass tag */
    List itsCRGlyFragList;

    /** The double variable holding the m/z of the parent ion */
    double itsParentIonMZ = 0.0;

    /** The double variable holding the mass of the parent ion */
    double itsParentIonMass = 0.0;

    /** The adduct type used to create the fragments */
    private int itsAdductType = -1;

    /** The ion mode to be used to create the fragments */
    private int itsIonMode = -1;

    /** User defined value for the reducing terminal, the value of ZERO indicates
     * that no user defined reducing terminal is used */
    private double itsUserReducingTerminalMass = 0.0;

    /** The Boolean to be used to differentiate between the glycopeptide/Glycoprotein mass search */
    private boolean itsPeptideSeqExist;

    //////////////////////////////////////////////////////////////////////////////

    // Constructor

    /**
      * Constructor for FragmentManager
      * @param theUserDefVal - the User Defined Reducing Terminal Value
      * @param thePeptideSeqExist - whether a peptide sequence exists
      */
    public FragmentManager(double theUserDefVal, boolean thePeptideSeqExist)
    {
        itsUserReducingTerminalMass = theUserDefVal;

        itsPeptideSeqExist = thePeptideSeqExist;

    }

    //////////////////////////////////////////////////////////////////////////////

    // Methods

    /**
     * This method creates fragments and assign the m/z and mass to the corresponding galmetia
     * information
     * @param theGalmetiaInfo - the GalmetiaInfo to assign the information to
     * @param theRCondInfo - the information of the reaction conditions
     * @param theStandardSearchParameters - User defined Search/Research parameters needed to perform the search calculation
     */
    public void createFragments(GalmetiaInfo theGalmetiaInfo,ReactionCondInfo theRCondInfo,
            StandardSearchParameters theStandardSearchParameters)
    {
        // The ion mode and adduct come from the reaction conditions; the derivatization status
        // read here is passed on as the reducing-end mode, and the permethylation status as the
        // derivatization mode.
        int aIonMode = theRCondInfo.getIonMode();
        int aDerivMode = theRCondInfo.getPermethylatedStatus();
        int aRedEndMode = theRCondInfo.getDerivatizedStatus();
        int aAdductType = theRCondInfo.getAdduct();

        // Any positive user-defined reducing terminal mass forces reducing-end mode 2 whatever the
        // reaction conditions say; zero or a negative value leaves the reaction-condition mode
        // untouched.
        if(itsUserReducingTerminalMass > 0)
            aRedEndMode = 2; //user has defined the reducing terminal, create the alternate fragment

        // Fragments must exist before sortFragsOnMbyZ runs below, because sorting a list that is
        // still null would throw.
        createFragments(theGalmetiaInfo,
                        aIonMode,
                        aDerivMode,
                        aRedEndMode,
                        aAdductType,
                        theStandardSearchParameters);
        /**
         * After creating the fragments we need to calculate the M/z and mass of the parent ion
         * which will be used to calculate the complete mass/charge of the individual fragment
         * types. M = Mass of the whole galmetia
         * z = charge */
        createMbyZAndMass(theGalmetiaInfo,
                          aIonMode,
                          aDerivMode,
                          aRedEndMode,
                          aAdductType,
                          theStandardSearchParameters);
            
        //sort the FragmentInfo Objects, now
        sortFragsOnMbyZ();

        //assign the M/z value to the GalmetiaInfo
        theGalmetiaInfo.setMbyZ(getMbyZ());

        //Assign the Mass of the Parent Ion
        theGalmetiaInfo.setMass(getMass());
        
    }

    /**
     * Method for creating the fragments, which directly will call the methods in the FragmentHandler Class.
     * @param theGalmetiaInfo - the galmetia info
     * @param theIonMode - the mode of ionization, meaning the integer holding the value negative or positive
     * @param theDerivMode - permethylation or non permethylated
     * @param theRedEndMode - integer for the reducing end either reduced/non-reduced
     * @param theAdductType - the Adduct type
     * @param theStandardSearchParameters - User defined Search/Research parameters needed to perform the search calculation
     */
    public void createFragments(GalmetiaInfo theGalmetiaInfo, int theIonMode, int theDerivMode
                                                 , int theRedEndMode, int theAdductType
                                                 , StandardSearchParameters theStandardSearchParameters)
    {
        //first assign the adduct and ion mode to the respective classes
        itsIonMode = theIonMode;
        itsAdductType = theAdductType;

        // This thread group is created but no thread is ever started in it; the four handlers
        // below run one after another on the calling thread.
        ThreadGroup aTGroup = new ThreadGroup("FRAGMENT");

        // Repeats the override from the public entry point so that callers reaching this overload
        // directly also get mode 2 when a user-defined reducing terminal mass is set.
        if(itsUserReducingTerminalMass > 0)
            theRedEndMode = 2; //user has defined the reducing terminal, create the alternate fragment

        // The fragment lists for the four mass tag types are created one after another
        List aCompFragList = new ArrayList();
        // The single string in the list selects which mass tag type the handler builds, here type
        // 1; each of the four lists gets its own fresh handler.
        aCompFragList.add("1");
        FragmentHandler aFragHndlr =
            new FragmentHandler(aCompFragList, theGalmetiaInfo,
                                theIonMode, theDerivMode
                , theRedEndMode, theAdductType,theStandardSearchParameters);

        // Each call replaces the previous list for that tag type, so calling this again on the
        // same manager discards earlier fragments.
        itsGlyFragList = aFragHndlr.getAllFragments();
            aCompFragList = new ArrayList();
            aCompFragList.add("2");
            // Only the type 2 handler receives the peptide-sequence flag, so only that fragment
            // list can differ between glycopeptide and glycoprotein searches.
            aFragHndlr = new FragmentHandler(aCompFragList, theGalmetiaInfo, theIonMode, theDerivMode,
                                             theRedEndMode, theAdductType, itsPeptideSeqExist, theStandardSearchParameters);
            itsCRFragList = aFragHndlr.getAllFragments();
            aCompFragList = new ArrayList();
            aCompFragList.add("3");
            aFragHndlr = new FragmentHandler(aCompFragList, theGalmetiaInfo, theIonMode, theDerivMode,
                                             theRedEndMode, theAdductType, theStandardSearchParameters);
            itsGlyGlyFragList = aFragHndlr.getAllFragments();
            aCompFragList = new ArrayList();
            aCompFragList.add("4");
            aFragHndlr = new FragmentHandler(aCompFragList, theGalmetiaInfo, theIonMode, theDerivMode,
                                             theRedEndMode, theAdductType, theStandardSearchParameters);
            itsCRGlyFragList = aFragHndlr.getAllFragments();

            // Clearing the local reference has no effect on the lists already stored in the
            // fields.
            aCompFragList = null;

    }

    /**
     * Creation of M/z(Mass over Z) and Mass values for the whole galmetia
     * @param theGalmetiaInfo - the GalmetiaInfo we need to assign the information to
     * @param theIonMode - Negative/Positive
     * @param theDerivMode - Permethylation etc
     * @param theRedEndMode - Reduced/Non-Reduced
     * @param theAdductType - Adduct type
     * @param theStandardSearchParameters - User defined Search/Research parameters needed to perform the search calculation
     *
     */
    public void createMbyZAndMass(GalmetiaInfo theGalmetiaInfo,int theIonMode, int theDerivMode
                                                 , int theRedEndMode, int theAdductType
                                                 , StandardSearchParameters theStandardSearchParameters)
    {
        /** The Monomer Information Data Module will be used to calculate the mass of the parent ion */
        MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

        //Using the GalmetiaInfo and the derivatization mode get the mass of the Parent Ion
        itsParentIonMass = aMonomerInfoDataModule.getMassOfParentIon(theGalmetiaInfo, theDerivMode);

        boolean isReducingEndTerminalExists = false;
        // A reducing terminal counts as present only when the terminal value from the search
        // parameters is above zero; a value of zero or less means none.
        if(theStandardSearchParameters.getUseTerminal() > 0f
           )
           isReducingEndTerminalExists = true;

        // The charge comes from parsing the selected charge item as a decimal integer, so a null
        // or non-numeric selection throws NumberFormatException here before the m/z field is
        // updated, leaving the mass already set.
        itsParentIonMZ = Utility.calculateMZ(itsParentIonMass
                                             , theStandardSearchParameters.getAdductMass()
                                             , isReducingEndTerminalExists
                                             , theStandardSearchParameters.getSelectedReducingTerString()
                                             , theStandardSearchParameters.getUseTerminal()
                                             ,Integer.parseInt(theStandardSearchParameters.getSelectedChargedItem())
                                             , theIonMode
                                             , theDerivMode,
                                             theStandardSearchParameters.getUserDefAdductCombinationData()
                                            );
    }

    /**
     * Return the complete FragmentList for the Fragment Type 1 (CFF-I)
     * @return the complete FragmentList
     */
    public List getGlyFGenFragList()
    {
        return itsGlyFragList;
    }

    /**
     * Return the complete FragmentList for the Fragment Type 2 (CFF-II)
     * @return the complete FragmentList
     */
    public List getCRFGenFragList()
    {
        return itsCRFragList;
    }

    /**
     * Return the complete FragmentList for the Fragment Type 3 (CFF-III)
     * @return the complete FragmentList
     */
    public List getGlyGlySGenFragList()
    {
        return itsGlyGlyFragList;
    }

    /**
     * Return the complete FragmentList for the Fragment Type 4 (CFF-IV)
     * @return the complete FragmentList
     */
    public List getCRGlySGenFragList()
    {
        return itsCRGlyFragList;
    }

    /**
     * Return the m/z value of the parent ion
     * @return the m/z of the parent ion
     */
    public double getMbyZ()
    {
        return itsParentIonMZ;
    }

    /**
     * This method returns the mass of the parent ion
     * @return - the mass of the parent ion
     */
    public double getMass()
    {
        return itsParentIonMass;
    }

    /**
     * This method sets the parent ions m/z value
     * @param theParentIonMZ - the parent ion value, we need to set it to.
     */
     public void setMbyZ(double theParentIonMZ)
     {
         itsParentIonMZ = theParentIonMZ;
     }

     /**
      * This method sets the mass of the parent ion
      * @param theParentIonMass - the mass value to set for the parent ion
      */
    public void setMass(double theParentIonMass)
    {
        itsParentIonMass = theParentIonMass;
    }

    /**
     * This method sorts the FragmentInfo Objects in the four lists, sets on their masses
     */
    public void sortFragsOnMass()
    {
        // Every list must be non-null, so this may only run after createFragments and before
        // makeNullElements.
        Collections.sort(itsGlyFragList, new FragMassComparator());
        Collections.sort(itsCRFragList, new FragMassComparator());
        Collections.sort(itsGlyGlyFragList, new FragMassComparator());
        Collections.sort(itsCRGlyFragList, new FragMassComparator());
    }

    /**
     * This method sorts the FragmentInfo Objects in the four lists, sets on their m/z values
     */
    public void sortFragsOnMbyZ()
    {
        // Collections.sort is stable, so fragments with equal m/z keep the order in which their
        // handler produced them.
        Collections.sort(itsGlyFragList, new FragMbyZComparator());
        Collections.sort(itsCRFragList, new FragMbyZComparator());
        Collections.sort(itsGlyGlyFragList, new FragMbyZComparator());
        Collections.sort(itsCRGlyFragList, new FragMbyZComparator());
    }

    //////////////////////////////////////////////////////////////////////////////


    /**
     * This class is to compare the two FragmentInfo Objects on the basis of their
     * mass
     */
    private class FragMassComparator implements Comparator
    {

        public int compare(Object theObj1, Object theObj2)
        {
            FragmentInfo aFirstFragInfo = (FragmentInfo)theObj1;
            FragmentInfo aSecondFragInfo = (FragmentInfo)theObj2;

            // Comparing with greater-than and less-than instead of subtraction avoids the
            // truncation a double difference would suffer when cast to int; NaN masses compare as
            // equal to everything.
            if(aFirstFragInfo.getMass() > aSecondFragInfo.getMass())
                return 1;
            else if( aFirstFragInfo.getMass() < aSecondFragInfo.getMass())
                return -1;
            else
                return 0;
        }


    }

    /**
     * This class is to compare the two FragmentInfo Objects on the basis of their
     * m/z
     */
    private class FragMbyZComparator implements Comparator
    {

        public int compare(Object theObj1, Object theObj2)
        {
            FragmentInfo aFirstFragInfo = (FragmentInfo)theObj1;
            FragmentInfo aSecondFragInfo = (FragmentInfo)theObj2;

            // Gives ascending m/z order; for example values 520.3, 204.1 and 366.1 are ordered
            // 204.1, 366.1, 520.3.
            if(aFirstFragInfo.getMbyZ() > aSecondFragInfo.getMbyZ())
                return 1;
            else if( aFirstFragInfo.getMbyZ() < aSecondFragInfo.getMbyZ())
                return -1;
            else
                return 0;
        }


    }


    //////////////////////////////////////////////////////////////////////////////

    /**
     * This method is called to nullify
     * Different Fragment Lists, so that
     * their memory can be released
     */
    public void makeNullElements()
    {
        // After this call both sort methods and any caller reading the getters will see null until
        // createFragments is run again.
        itsGlyFragList = null;
        itsCRFragList = null;
        itsGlyGlyFragList = null;
        itsCRGlyFragList = null;
    }

    //////////////////////////////////////////////////////////////////////////////
    /**
     * This class is a thread class which lets a FragmentHandler
     * create the fragments in the background
     */
    class FragmentHandlerThread extends Thread
    {
        /** The fragment handler which will be run by this thread */
        FragmentHandler itsHandler;

        /** The List to be returned after this thread finishes the work of fragmenting */
        List itsList;

        /**
         * Constructor to initialize the Fragmenthandler
         * @param theHandler the handler to invoke the running capability of the class
         */
        public FragmentHandlerThread(FragmentHandler theHandler)
        {
            itsHandler = theHandler;
        }

        /**
         * This is an overridden run() method which creates
         * the fragments of the galmetia
         */
        public void run()
        {
            // The list stays null until run has completed, so getList must only be read after the
            // thread has finished, for example after join.
            itsList = itsHandler.getAllFragments();
        }

        /**
         * This method will return the list of fragments
         * before this method is called the run method has to be fired
         * @return List - the Fragment List
         */
        public List getList()
        {
            return itsList;
        }

    }
    //////////////////////////////////////////////////////////////////////////////

}

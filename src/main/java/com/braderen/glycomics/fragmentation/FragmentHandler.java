/*
 * Turns a list of requested fragment types into one combined fragment list. The constructor stores
 * the galmetia, the mode values and the search parameters. getAllFragments then walks the
 * requested types in order, runs the two or three generators tied to each type with those same
 * stored values, and appends every result to one list held by the handler. That list is created
 * once in the constructor and never cleared, so calling getAllFragments again appends a second set
 * of fragments to the same list.
 */
package com.braderen.glycomics.fragmentation;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.local.galmetia.data.GalmetiaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the generators for each requested fragment type and gathers their outputs into one list.
 */
public class FragmentHandler
{
    /**
     * Read in order by generateAllFragments; a repeated entry runs its generators again and adds
     * duplicate fragments.
     */
    private List itsCompiledFragmentList;
    private GalmetiaInfo itsGalmetiaInfo;
    /**
     * Created once per handler and only appended to; getAllFragments returns this list itself, so
     * changes the caller makes to the result also change the handler's list.
     */
    List itsAllFragMentList;
    /**
     * These four modes are handed unchanged to every generator; the handler does not read them
     * itself.
     */
    int itsIonMode;
    int itsDervMode;
    int itsRedEndMode;
    int itsAdductType;
    private StandardSearchParameters itsStandardSearchParameters;
    /**
     * Only the CROSSRING branch uses this flag; when it is true, CrossRingRedFragments gives the
     * root node no cross-ring cleavages unless the reducing-end mode is 1.
     */
    private boolean itsPepSeqExist;


    /**
     * This constructor leaves the peptide flag false, so the cross-ring generators treat the
     * galmetia as free.
     */
    public FragmentHandler(List theCompiledFragmentList, GalmetiaInfo theGalmetiaInfo, int theIonMode, int theDerivMode, int theRedEndMode, int theAdduct, StandardSearchParameters theStandardSearchParameters)
    {
        itsCompiledFragmentList = theCompiledFragmentList;
        itsGalmetiaInfo = theGalmetiaInfo;
        itsAllFragMentList = new ArrayList();
        itsIonMode = theIonMode;
        itsDervMode = theDerivMode;
        itsRedEndMode = theRedEndMode;
        itsAdductType = theAdduct;
        // The parameter object is not checked here; a null one shows up only when a generator
        // reads it, and CrossRingRedFragments then returns an empty list.
        itsStandardSearchParameters = theStandardSearchParameters;

    }
        /**
         * Same as the first constructor, except that it also sets the peptide flag passed to the
         * cross-ring generators.
         */
        public FragmentHandler(List theCompiledFragmentList, GalmetiaInfo theGalmetiaInfo, int theIonMode, int theDerivMode, int theRedEndMode, int theAdduct, boolean thePepSeqExist, StandardSearchParameters theStandardSearchParameters)
    {
        itsCompiledFragmentList = theCompiledFragmentList;
        itsGalmetiaInfo = theGalmetiaInfo;
        itsAllFragMentList = new ArrayList();
        itsIonMode = theIonMode;
        itsDervMode = theDerivMode;
        itsRedEndMode = theRedEndMode;
        itsAdductType = theAdduct;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsPepSeqExist = thePepSeqExist;

    }

    /** This method is responsible for generating all fragments.
     * @return List Returns list of generated Fragments.
     */
    public List getAllFragments()
    {
        // Any failure is logged and the fragments gathered so far are returned, never an
        // exception.
        try
        {
            generateAllFragments();
        }
        catch(NullPointerException aExcptn)
        {
            // The NullPointerException catch must come before the general one, because Java
            // rejects a catch for a subclass placed after a catch for its superclass.
            System.out.println("in FragmentHandler class the NullPointerException occurs...........");
            aExcptn.printStackTrace();
        }
        catch(Exception e)
        {
            System.out.println("in FragmentHandler class the exception occurs.................");
            e.printStackTrace();
        }
        return itsAllFragMentList;
    }

    /** This method is resposible for generating all fragments.
          *
          * @throws Exception
          */
        private void generateAllFragments() throws Exception{
                    // Entries are processed from index 0 upward, and the generators within each
                    // branch run in the order written, so the order of the result follows both.
                    for (int i=0;i<itsCompiledFragmentList.size();i++)
                    {
                            // Each entry must be a String holding a FragmentParameters type
                            // number; a non-numeric entry stops processing of the remaining
                            // entries. Unknown numbers are skipped.
                            String aFragment = (String)itsCompiledFragmentList.get(i);
                            int aTypeofFrag = Integer.parseInt(aFragment);
                            // Each branch builds fresh generator instances, so no generator state
                            // is carried between entries or between types.
                            if (aTypeofFrag == FragmentParameters.GLY) {
                                Fragments aFragments = new GlycosidicNonRedFragments();
                                // Output is appended to the list, so output from earlier
                                // entries is kept when GLY comes after other
                                // types.
                                List aFragList = aFragments.generateFragments(itsGalmetiaInfo, itsIonMode, itsDervMode, itsRedEndMode, itsAdductType, itsStandardSearchParameters);
                                // Copies the generator's list element by element, keeping the
                                // generator's own order.
                                for (int j = 0; j < aFragList.size(); j++) {
                                    itsAllFragMentList.add(aFragList.get(j));
                                }
                                // The reducing-side glycosidic generator runs after the
                                // non-reducing one, so its fragments follow those in the result.
                                aFragments = new GlycosidicRedFragments();
                                aFragList = aFragments.generateFragments(itsGalmetiaInfo, itsIonMode, itsDervMode, itsRedEndMode, itsAdductType, itsStandardSearchParameters);
                                for (int j = 0; j < aFragList.size(); j++) {
                                    itsAllFragMentList.add(aFragList.get(j));
                                }
                            }
                            else if (aTypeofFrag == FragmentParameters.CROSSRING) {
                                // Both cross-ring generators receive the handler's peptide flag;
                                // the other generators are built without it.
                                Fragments aFragments = new CrossRingNonRedFragments(itsPepSeqExist);
                                List aFragList = aFragments.generateFragments(itsGalmetiaInfo, itsIonMode, itsDervMode, itsRedEndMode, itsAdductType, itsStandardSearchParameters);
                                for (int j = 0; j < aFragList.size(); j++) {
                                    itsAllFragMentList.add(aFragList.get(j));
                                }
                                // The non-reducing side runs before the reducing side, which fixes
                                // the order of fragments in the result.
                                aFragments = new CrossRingRedFragments(itsPepSeqExist);
                                aFragList = aFragments.generateFragments(itsGalmetiaInfo, itsIonMode, itsDervMode, itsRedEndMode, itsAdductType, itsStandardSearchParameters);
                                for (int j = 0; j < aFragList.size(); j++) {
                                    itsAllFragMentList.add(aFragList.get(j));
                                }
                            }
                            else if (aTypeofFrag == FragmentParameters.GLY_GLY)
                            {
                                // GLY_GLY runs the non-reducing-to-reducing generator first, then
                                // the reducing-to-reducing one.
                                Fragments aFragments = new GlyNonRedToGlyRedFragments();
                                List aFragList = aFragments.generateFragments(itsGalmetiaInfo, itsIonMode, itsDervMode, itsRedEndMode, itsAdductType, itsStandardSearchParameters);
                                for (int j = 0; j < aFragList.size(); j++) {
                                    itsAllFragMentList.add(aFragList.get(j));
                                }
                                aFragments = new GlyRedToGlyRedFragments();
                                aFragList = aFragments.generateFragments(itsGalmetiaInfo, itsIonMode, itsDervMode, itsRedEndMode, itsAdductType, itsStandardSearchParameters);
                                for (int j = 0; j < aFragList.size(); j++) {
                                    itsAllFragMentList.add(aFragList.get(j));
                                }
                            }
                            else if (aTypeofFrag == FragmentParameters.CROSSRING_GLY)
                            {
                                // CROSSRING_GLY is the only type that runs three generators; their
                                // outputs are appended in the order written.
                                Fragments aFragments = new CRNonRedToRedGlyFragments();
                                List aFragList = aFragments.generateFragments(itsGalmetiaInfo, itsIonMode, itsDervMode, itsRedEndMode, itsAdductType, itsStandardSearchParameters);
                                for (int j = 0; j < aFragList.size(); j++) {
                                    itsAllFragMentList.add(aFragList.get(j));
                                }
                                aFragments = new CRRedToGlyRedFragments();
                                aFragList = aFragments.generateFragments(itsGalmetiaInfo, itsIonMode, itsDervMode, itsRedEndMode, itsAdductType, itsStandardSearchParameters);
                                for (int j = 0; j < aFragList.size(); j++) {
                                    itsAllFragMentList.add(aFragList.get(j));
                                }
                                aFragments = new CRRedToGlyNonRedFragments();
                                aFragList = aFragments.generateFragments(itsGalmetiaInfo, itsIonMode, itsDervMode, itsRedEndMode, itsAdductType, itsStandardSearchParameters);
                                for (int j = 0; j < aFragList.size(); j++) {
                                    itsAllFragMentList.add(aFragList.get(j));
                                }
                            }
                    }
        }

}

package com.braderen.glycomics.data;

/**
 * One row of the export index: page number and reference, the peptide and galmetia identifiers, and
 * per-type fragment counts.
 */
public class GPQCExportIndexData {

    /**
     * Page number defaults to 0, and the profile name defaults to null, unlike the other strings
     * here, which start empty.
     */
    private int itsPageNo;

    private String itsProfileName;

    private String itsPageNoReference = "";

    private String itsPeptideSequence = "";

    private String itsGalmetiaID1 = "";

    private String itsGalmetiaID2 = "";

    /**
     * The fragment counts start at 0 and are stored as given; nothing here checks for negatives or
     * that they add up to any total.
     */
    private int itsNoOfGlycosidicFrag = 0;

    private int itsNoOfCrossRingFrag = 0;

    private int itsNoOfPeptideFrag = 0;

    private int itsNoOfGlycoPeptideFrag = 0;



    /**
     * Per-page fragment count, set independently of the four type counts above.
     */
    private int itsNoOfFragmentPerPage = 0;



    /**
     * @return the itsPageNo
     */
    public int getPageNo() {
        return itsPageNo;
    }



    /**
     * @param thePageNo the itsPageNo to set
     */
    public void setPageNo(final int thePageNo) {
        this.itsPageNo = thePageNo;
    }



    /**
     * @return the itsProfileName
     */
    public String getProfileName() {
        return itsProfileName;
    }



    /**
     * @param theProfileName the itsProfileName to set
     */
    public void setProfileName(final String theProfileName) {
        this.itsProfileName = theProfileName;
    }



    /**
     * @return the itsPageNoReference
     */
    public String getPageNoReference() {
        return itsPageNoReference;
    }



    /**
     * @param thePageNoReference the itsPageNoReference to set
     */
    public void setPageNoReference(final String thePageNoReference) {
        this.itsPageNoReference = thePageNoReference;
    }



    /**
     * @return the itsPeptideSequence
     */
    public String getPeptideSequence() {
        return itsPeptideSequence;
    }



    /**
     * @param thePeptideSequence the itsPeptideSequence to set
     */
    public void setPeptideSequence(final String thePeptideSequence) {
        this.itsPeptideSequence = thePeptideSequence;
    }



    /**
     * @return the itsGalmetiaID1
     */
    public String getGalmetiaID1() {
        return itsGalmetiaID1;
    }



    /**
     * @param theGalmetiaID1 the itsGalmetiaID1 to set
     */
    public void setGalmetiaID1(final String theGalmetiaID1) {
        this.itsGalmetiaID1 = theGalmetiaID1;
    }



    /**
     * @return the itsGalmetiaID2
     */
    public String getGalmetiaID2() {
        return itsGalmetiaID2;
    }



    /**
     * @param theGalmetiaID2 the itsGalmetiaID2 to set
     */
    public void setGalmetiaID2(final String theGalmetiaID2) {
        this.itsGalmetiaID2 = theGalmetiaID2;
    }



    /**
     * @return the itsNoOfGlycosidicFrag
     */
    public int getNoOfGlycosidicFrag() {
        return itsNoOfGlycosidicFrag;
    }



    /**
     * @param theNoOfGlycosidicFrag the itsNoOfGlycosidicFrag to set
     */
    public void setNoOfGlycosidicFrag(final int theNoOfGlycosidicFrag) {
        this.itsNoOfGlycosidicFrag = theNoOfGlycosidicFrag;
    }



    /**
     * @return the itsNoOfCrossRingFrag
     */
    public int getNoOfCrossRingFrag() {
        return itsNoOfCrossRingFrag;
    }



    /**
     * @param theNoOfCrossRingFrag the itsNoOfCrossRingFrag to set
     */
    public void setNoOfCrossRingFrag(final int theNoOfCrossRingFrag) {
        this.itsNoOfCrossRingFrag = theNoOfCrossRingFrag;
    }



    /**
     * @return the itsNoOfPeptideFrag
     */
    public int getNoOfPeptideFrag() {
        return itsNoOfPeptideFrag;
    }



    /**
     * @param theNoOfPeptideFrag the itsNoOfPeptideFrag to set
     */
    public void setNoOfPeptideFrag(final int theNoOfPeptideFrag) {
        this.itsNoOfPeptideFrag = theNoOfPeptideFrag;
    }



    /**
     * @return the itsNoOfGlycoPeptideFrag
     */
    public int getNoOfGlycoPeptideFrag() {
        return itsNoOfGlycoPeptideFrag;
    }



    /**
     * @param theNoOfGlycoPeptideFrag the itsNoOfGlycoPeptideFrag to set
     */
    public void setNoOfGlycoPeptideFrag(final int theNoOfGlycoPeptideFrag) {
        this.itsNoOfGlycoPeptideFrag = theNoOfGlycoPeptideFrag;
    }



    public int getNoOfFragmentPerPage() {
        return itsNoOfFragmentPerPage;
    }



    /**
     * The parameter shadows the field, so the explicit this is needed; without it the value would
     * be assigned to itself and lost.
     */
    public void setNoOfFragmentPerPage(final int itsNoOfFragmentPerPage) {
        this.itsNoOfFragmentPerPage = itsNoOfFragmentPerPage;
    }



    /**
     * The profile name and the per-page count are not included in this text.
     */
    @Override
    public String toString() {
        return "\n itsPageNo ID   :  " + itsPageNo + " \n itsPageNoReference  :  " + itsPageNoReference + " \n itsPeptideSequence    :  " + itsPeptideSequence + " \n itsGalmetiaID1   :" + itsGalmetiaID1 + " \n itsGalmetiaID2   :" + itsGalmetiaID2 + " \n itsNoOfGlycosidicFrag   :" + itsNoOfGlycosidicFrag + " \n itsNoOfCrossRingFrag   :" + itsNoOfCrossRingFrag + " \n itsNoOfPeptideFrag   :" + itsNoOfPeptideFrag + " \n itsNoOfGlycoPeptideFrag   :" + itsNoOfGlycoPeptideFrag + "\n";
    }
}

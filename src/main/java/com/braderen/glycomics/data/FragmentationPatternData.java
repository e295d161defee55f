package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * Serializable settings holder for fragmentation pattern check boxes; every flag starts true, so a
 * new instance selects every pattern until a setter clears one.
 */
public class FragmentationPatternData implements Serializable {

    /**
     * Fixed so that serialized instances still load after compatible edits; any field rename or
     * type change alters the stored form, so keep this value only when old data must still read
     * back.
     */
    private static final long serialVersionUID = -3892839188490236848L;
    /**
     * Booleans for main fragmentation pattern check boxes
     */
    private boolean itsGalmetiaCheckBox = true;
    /**
     * Main check boxes sit alongside the sub-pattern flags below, but no setter here links them:
     * clearing a main box leaves its sub flags unchanged, and callers must combine them.
     */
    private boolean itsPeptideCheckBox = true;
    private boolean itsGlycosidicCheckBox = true;
    private boolean itsCrossRingCheckBox = true;


    /**
     * Booleans for sub fragmentation pattern check boxes
     */
    private boolean itsB_Cleavage = true;
    /**
     * Single glycosidic cleavage flags; each is independent of the others and of the matching
     * "All" flag.
     */
    private boolean itsC_Cleavage = true;
    private boolean itsY_Cleavage = true;
    private boolean itsZ_Cleavage = true;
    /**
     * The "All" flag is stored separately and is never derived from or pushed into B, C, Y and Z
     * here, so it can disagree with them after any single setter call.
     */
    private boolean itsGlycosidic_All_Cleavage = true;

    /**
     * Single cross-ring cleavage flags, paired with their own "All" flag below.
     */
    private boolean itsA_Cleavage = true;
    private boolean itsX_Cleavage = true;
    private boolean itsCrossRing_All_Cleavage = true;


    /**
     * Double cleavage flags; each two-letter pair name covers both orders, so BY_YB is one
     * setting, not two.
     */
    private boolean itsZZ_Cleavage = true;
    private boolean itsYY_Cleavage = true;
    private boolean itsBY_YB_Cleavage = true;
    private boolean itsCZ_ZC_Cleavage = true;
    private boolean itsZY_YZ_Cleavage = true;
    private boolean itsBZ_ZB_Cleavage = true;
    private boolean itsCY_YC_Cleavage = true;
    private boolean itsGlycosidic_Glycosidic_All_Cleavage = true;
    /**
     * Check box state for the glycosidic plus glycosidic group, read and written through
     * isGlycosidic_GlycosidicBox and setGlycosidic_GlycosidicBox, whose names drop "Check".
     */
    private boolean itsGlycosidic_GlycosidicCheckBox = true;
    /**
     * Check box state for the glycosidic plus cross-ring group; its accessors also drop "Check"
     * from the name.
     */
    private boolean itsGlycosidic_CrossRingCheckBox = true;

    /**
     * Mixed cross-ring plus glycosidic pair flags; as above, each pair name stands for both
     * orders.
     */
    private boolean itsAY_YA_Cleavage = true;
    private boolean itsAZ_ZA_Cleavage = true;
    private boolean itsXY_YX_Cleavage = true;
    private boolean itsXZ_ZX_Cleavage = true;
    private boolean itsXB_BX_Cleavage = true;
    private boolean itsXC_CX_Cleavage = true;
    private boolean itsGlycosidic_CrossRing_All_Cleavage = true;
    /**
     * Peptide "All" flag kept separately from the lowercase peptide flags below, with no syncing
     * in this class.
     */
    private boolean itsPeptide_All_Cleavage = true;

    /**
     * Lowercase letters mark peptide backbone cleavages, kept apart from the uppercase galmetia
     * ones; toString prints them with a Pep_ prefix.
     */
    private boolean its_a_Cleavage = true;
    private boolean its_b_Cleavage = true;
    private boolean its_c_Cleavage = true;
    private boolean its_x_Cleavage = true;
    private boolean its_y_Cleavage = true;
    private boolean its_z_Cleavage = true;
    /**
     * Combined galmetia and peptide cleavage flags, also printed by toString.
     */
    private boolean itsGlycosidic_PeptideCleavage = true;
    private boolean itsCrossRing_PeptideCleavage = true;
    /**
     * Glycopeptide main check box; it defaults to true like every other flag.
     */
    private boolean itsGlycoPeptideCheckBox = true;


    /**
     * @return the itsGalmetiaCheckBox
     */
    public boolean isGalmetiaCheckBox() {
        return itsGalmetiaCheckBox;
    }


    /**
     * @param theGalmetiaCheckBox the itsGalmetiaCheckBox to set
     */
    public void setGalmetiaCheckBox(final boolean theGalmetiaCheckBox) {
        itsGalmetiaCheckBox = theGalmetiaCheckBox;
    }


    /**
     * @return the itsPeptideCheckBox
     */
    public boolean isPeptideCheckBox() {
        return itsPeptideCheckBox;
    }


    /**
     * @param thePeptideCheckBox the itsPeptideCheckBox to set
     */
    public void setPeptideCheckBox(final boolean thePeptideCheckBox) {
        itsPeptideCheckBox = thePeptideCheckBox;
    }


    /**
     * @return the itsGlycosidicCheckBox
     */
    public boolean isGlycosidicCheckBox() {
        return itsGlycosidicCheckBox;
    }


    /**
     * @param theGlycosidicBox the itsGlycosidicCheckBox to set
     */
    public void setGlycosidicCheckBox(final boolean theGlycosidicBox) {
        itsGlycosidicCheckBox = theGlycosidicBox;
    }


    /**
     * @return the itsB_Cleavage
     */
    public boolean isB_Cleavage() {
        return itsB_Cleavage;
    }


    /**
     * @param theB_Cleavage the itsB_Cleavage to set
     */
    public void setB_Cleavage(final boolean theB_Cleavage) {
        itsB_Cleavage = theB_Cleavage;
    }


    /**
     * @return the itsC_Cleavage
     */
    public boolean isC_Cleavage() {
        return itsC_Cleavage;
    }


    /**
     * @param theC_Cleavage the itsC_Cleavage to set
     */
    public void setC_Cleavage(final boolean theC_Cleavage) {
        itsC_Cleavage = theC_Cleavage;
    }


    /**
     * @return the itsY_Cleavage
     */
    public boolean isY_Cleavage() {
        return itsY_Cleavage;
    }


    /**
     * @param theY_Cleavage the itsY_Cleavage to set
     */
    public void setY_Cleavage(final boolean theY_Cleavage) {
        itsY_Cleavage = theY_Cleavage;
    }


    /**
     * @return the itsZ_Cleavage
     */
    public boolean isZ_Cleavage() {
        return itsZ_Cleavage;
    }


    /**
     * @param theZ_Cleavage the itsZ_Cleavage to set
     */
    public void setZ_Cleavage(final boolean theZ_Cleavage) {
        itsZ_Cleavage = theZ_Cleavage;
    }


    /**
     * @return the itsGlycosidic_All_Cleavage
     */
    public boolean isGlycosidic_All_Cleavage() {
        return itsGlycosidic_All_Cleavage;
    }


    /**
     * @param theGlycosidic_All_Cleavage the itsGlycosidic_All_Cleavage to set
     */
    public void setGlycosidic_All_Cleavage(final boolean theGlycosidic_All_Cleavage) {
        itsGlycosidic_All_Cleavage = theGlycosidic_All_Cleavage;
    }


    /**
     * @return the itsCrossRingCheckBox
     */
    public boolean isCrossRingCheckBox() {
        return itsCrossRingCheckBox;
    }


    /**
     * @param theCrossRingBox the itsCrossRingCheckBox to set
     */
    public void setCrossRingCheckBox(final boolean theCrossRingBox) {
        itsCrossRingCheckBox = theCrossRingBox;
    }


    /**
     * @return the itsA_Cleavage
     */
    public boolean isA_Cleavage() {
        return itsA_Cleavage;
    }


    /**
     * @param theA_Cleavage the itsA_Cleavage to set
     */
    public void setA_Cleavage(final boolean theA_Cleavage) {
        itsA_Cleavage = theA_Cleavage;
    }


    /**
     * @return the itsX_Cleavage
     */
    public boolean isX_Cleavage() {
        return itsX_Cleavage;
    }


    /**
     * @param theX_Cleavage the itsX_Cleavage to set
     */
    public void setX_Cleavage(final boolean theX_Cleavage) {
        itsX_Cleavage = theX_Cleavage;
    }


    /**
     * @return the itsCrossRing_All_Cleavage
     */
    public boolean isCrossRing_All_Cleavage() {
        return itsCrossRing_All_Cleavage;
    }


    /**
     * @param theCrossRingBox_All_Cleavage the itsCrossRing_All_Cleavage to
     * set
     */
    public void setCrossRing_All_Cleavage(final boolean theCrossRingBox_All_Cleavage) {
        itsCrossRing_All_Cleavage = theCrossRingBox_All_Cleavage;
    }


    /**
     * @return the itsGlycosidic_GlycosidicCheckBox
     */
    public boolean isGlycosidic_GlycosidicBox() {
        return itsGlycosidic_GlycosidicCheckBox;
    }


    /**
     * @param theGlycosidic_GlycosidicBox the itsGlycosidic_GlycosidicCheckBox to set
     */
    public void setGlycosidic_GlycosidicBox(final boolean theGlycosidic_GlycosidicBox) {
        itsGlycosidic_GlycosidicCheckBox = theGlycosidic_GlycosidicBox;
    }


    /**
     * @return the itsZZ_Cleavage
     */
    public boolean isZZ_Cleavage() {
        return itsZZ_Cleavage;
    }


    /**
     * @param theZZ_Cleavage the itsZZ_Cleavage to set
     */
    public void setZZ_Cleavage(final boolean theZZ_Cleavage) {
        itsZZ_Cleavage = theZZ_Cleavage;
    }


    /**
     * @return the itsYY_Cleavage
     */
    public boolean isYY_Cleavage() {
        return itsYY_Cleavage;
    }


    /**
     * @param theYY_Cleavage the itsYY_Cleavage to set
     */
    public void setYY_Cleavage(final boolean theYY_Cleavage) {
        itsYY_Cleavage = theYY_Cleavage;
    }


    /**
     * @return the itsBY_YB_Cleavage
     */
    public boolean isBY_YB_Cleavage() {
        return itsBY_YB_Cleavage;
    }


    /**
     * @param theBY_YB_Cleavage the itsBY_YB_Cleavage to set
     */
    public void setBY_YB_Cleavage(final boolean theBY_YB_Cleavage) {
        itsBY_YB_Cleavage = theBY_YB_Cleavage;
    }


    /**
     * @return the itsCZ_ZC_Cleavage
     */
    public boolean isCZ_ZC_Cleavage() {
        return itsCZ_ZC_Cleavage;
    }


    /**
     * @param theCZ_ZC_Cleavage the itsCZ_ZC_Cleavage to set
     */
    public void setCZ_ZC_Cleavage(final boolean theCZ_ZC_Cleavage) {
        itsCZ_ZC_Cleavage = theCZ_ZC_Cleavage;
    }


    /**
     * @return the itsZY_YZ_Cleavage
     */
    public boolean isZY_YZ_Cleavage() {
        return itsZY_YZ_Cleavage;
    }


    /**
     * @param theZY_YZ_Cleavage the itsZY_YZ_Cleavage to set
     */
    public void setZY_YZ_Cleavage(final boolean theZY_YZ_Cleavage) {
        itsZY_YZ_Cleavage = theZY_YZ_Cleavage;
    }


    /**
     * @return the itsBZ_ZB_Cleavage
     */
    public boolean isBZ_ZB_Cleavage() {
        return itsBZ_ZB_Cleavage;
    }


    /**
     * @param theBZ_ZB_Cleavage the itsBZ_ZB_Cleavage to set
     */
    public void setBZ_ZB_Cleavage(final boolean theBZ_ZB_Cleavage) {
        itsBZ_ZB_Cleavage = theBZ_ZB_Cleavage;
    }


    /**
     * @return the itsCY_YC_Cleavage
     */
    public boolean isCY_YC_Cleavage() {
        return itsCY_YC_Cleavage;
    }


    /**
     * @param theCY_YC_Cleavage the itsCY_YC_Cleavage to set
     */
    public void setCY_YC_Cleavage(final boolean theCY_YC_Cleavage) {
        itsCY_YC_Cleavage = theCY_YC_Cleavage;
    }


    /**
     * @return the itsGlycosidic_Glycosidic_All_Cleavage
     */
    public boolean isGlycosidic_Glycosidic_All_Cleavage() {
        return itsGlycosidic_Glycosidic_All_Cleavage;
    }


    /**
     * @param theGlycosidic_GlycosidicBox_All_Cleavage the
     * itsGlycosidic_Glycosidic_All_Cleavage to set
     */
    public void setGlycosidic_Glycosidic_All_Cleavage(final boolean theGlycosidic_GlycosidicBox_All_Cleavage) {
        itsGlycosidic_Glycosidic_All_Cleavage = theGlycosidic_GlycosidicBox_All_Cleavage;
    }


    /**
     * @return the itsGlycosidic_CrossRingCheckBox
     */
    public boolean isGlycosidic_CrossRingBox() {
        return itsGlycosidic_CrossRingCheckBox;
    }


    /**
     * @param theGlycosidic_CrossRingBox the itsGlycosidic_CrossRingCheckBox to set
     */
    public void setGlycosidic_CrossRingBox(final boolean theGlycosidic_CrossRingBox) {
        itsGlycosidic_CrossRingCheckBox = theGlycosidic_CrossRingBox;
    }


    /**
     * @return the itsAY_YA_Cleavage
     */
    public boolean isAY_YA_Cleavage() {
        return itsAY_YA_Cleavage;
    }


    /**
     * @param theAY_YA_Cleavage the itsAY_YA_Cleavage to set
     */
    public void setAY_YA_Cleavage(final boolean theAY_YA_Cleavage) {
        itsAY_YA_Cleavage = theAY_YA_Cleavage;
    }


    /**
     * @return the itsAZ_ZA_Cleavage
     */
    public boolean isAZ_ZA_Cleavage() {
        return itsAZ_ZA_Cleavage;
    }


    /**
     * @param theAZ_ZA_Cleavage the itsAZ_ZA_Cleavage to set
     */
    public void setAZ_ZA_Cleavage(final boolean theAZ_ZA_Cleavage) {
        itsAZ_ZA_Cleavage = theAZ_ZA_Cleavage;
    }


    /**
     * @return the itsXY_YX_Cleavage
     */
    public boolean isXY_YX_Cleavage() {
        return itsXY_YX_Cleavage;
    }


    /**
     * @param theXY_YX_Cleavage the itsXY_YX_Cleavage to set
     */
    public void setXY_YX_Cleavage(final boolean theXY_YX_Cleavage) {
        itsXY_YX_Cleavage = theXY_YX_Cleavage;
    }


    /**
     * @return the itsXZ_ZX_Cleavage
     */
    public boolean isXZ_ZX_Cleavage() {
        return itsXZ_ZX_Cleavage;
    }


    /**
     * @param theXZ_ZX_Cleavage the itsXZ_ZX_Cleavage to set
     */
    public void setXZ_ZX_Cleavage(final boolean theXZ_ZX_Cleavage) {
        itsXZ_ZX_Cleavage = theXZ_ZX_Cleavage;
    }


    /**
     * @return the itsXB_BX_Cleavage
     */
    public boolean isXB_BX_Cleavage() {
        return itsXB_BX_Cleavage;
    }


    /**
     * @param theXB_BX_Cleavage the itsXB_BX_Cleavage to set
     */
    public void setXB_BX_Cleavage(final boolean theXB_BX_Cleavage) {
        itsXB_BX_Cleavage = theXB_BX_Cleavage;
    }


    /**
     * @return the itsXC_CX_Cleavage
     */
    public boolean isXC_CX_Cleavage() {
        return itsXC_CX_Cleavage;
    }


    /**
     * @param theXC_CX_Cleavage the itsXC_CX_Cleavage to set
     */
    public void setXC_CX_Cleavage(final boolean theXC_CX_Cleavage) {
        itsXC_CX_Cleavage = theXC_CX_Cleavage;
    }


    /**
     * @return the itsGlycosidic_CrossRing_All_Cleavage
     */
    public boolean isGlycosidic_CrossRing_All_Cleavage() {
        return itsGlycosidic_CrossRing_All_Cleavage;
    }


    /**
     * @param theGlycosidic_CrossRingBox_All_Cleavage the
     * itsGlycosidic_CrossRing_All_Cleavage to set
     */
    public void setGlycosidic_CrossRing_All_Cleavage(final boolean theGlycosidic_CrossRingBox_All_Cleavage) {
        itsGlycosidic_CrossRing_All_Cleavage = theGlycosidic_CrossRingBox_All_Cleavage;
    }


    /**
     * @return the itsGlycosidic_PeptideCleavage
     */
    public boolean isGlycosidic_PeptideCleavage() {
        return itsGlycosidic_PeptideCleavage;
    }


    /**
     * @param theGlycosidic_PeptideBox the itsGlycosidic_PeptideCleavage to set
     */
    public void setGlycosidic_PeptideCleavage(final boolean theGlycosidic_PeptideBox) {
        itsGlycosidic_PeptideCleavage = theGlycosidic_PeptideBox;
    }


    /**
     * @return the itsPeptide_All_Cleavage
     */
    public boolean isPeptide_All_Cleavage() {
        return itsPeptide_All_Cleavage;
    }


    /**
     * @param thePeptide_All_Cleavage the itsPeptide_All_Cleavage to set
     */
    public void setPeptide_All_Cleavage(final boolean thePeptide_All_Cleavage) {
        itsPeptide_All_Cleavage = thePeptide_All_Cleavage;
    }


    /**
     * @return the its_a_Cleavage
     */
    public boolean is_a_Cleavage() {
        return its_a_Cleavage;
    }


    /**
     * @param theIts_a_Cleavage the its_a_Cleavage to set
     */
    public void set_a_Cleavage(final boolean theIts_a_Cleavage) {
        its_a_Cleavage = theIts_a_Cleavage;
    }


    /**
     * @return the its_b_Cleavage
     */
    public boolean is_b_Cleavage() {
        return its_b_Cleavage;
    }


    /**
     * @param theIts_b_Cleavage the its_b_Cleavage to set
     */
    public void set_b_Cleavage(final boolean theIts_b_Cleavage) {
        its_b_Cleavage = theIts_b_Cleavage;
    }


    /**
     * @return the its_c_Cleavage
     */
    public boolean is_c_Cleavage() {
        return its_c_Cleavage;
    }


    /**
     * @param theIts_c_Cleavage the its_c_Cleavage to set
     */
    public void set_c_Cleavage(final boolean theIts_c_Cleavage) {
        its_c_Cleavage = theIts_c_Cleavage;
    }


    /**
     * @return the its_x_Cleavage
     */
    public boolean is_x_Cleavage() {
        return its_x_Cleavage;
    }


    /**
     * @param theIts_x_Cleavage the its_x_Cleavage to set
     */
    public void set_x_Cleavage(final boolean theIts_x_Cleavage) {
        its_x_Cleavage = theIts_x_Cleavage;
    }


    /**
     * @return the its_y_Cleavage
     */
    public boolean is_y_Cleavage() {
        return its_y_Cleavage;
    }


    /**
     * @param theIts_y_Cleavage the its_y_Cleavage to set
     */
    public void set_y_Cleavage(final boolean theIts_y_Cleavage) {
        its_y_Cleavage = theIts_y_Cleavage;
    }


    /**
     * @return the its_z_Cleavage
     */
    public boolean is_z_Cleavage() {
        return its_z_Cleavage;
    }


    /**
     * @param theIts_z_Cleavage the its_z_Cleavage to set
     */
    public void set_z_Cleavage(final boolean theIts_z_Cleavage) {
        its_z_Cleavage = theIts_z_Cleavage;
    }


    /**
     * @return the itsCrossRing_PeptideCleavage
     */
    public boolean isCrossRing_PeptideCleavage() {
        return itsCrossRing_PeptideCleavage;
    }


    /**
     * @param theCrossRing_PeptideBox the itsCrossRing_PeptideCleavage to set
     */
    public void setCrossRing_PeptideCleavage(final boolean theCrossRing_PeptideBox) {
        itsCrossRing_PeptideCleavage = theCrossRing_PeptideBox;
    }


    /**
     * @return the itsGlycoPeptideCheckBox
     */
    public boolean isGlycoPeptideCheckBox() {
        return itsGlycoPeptideCheckBox;
    }


    /**
     * @param theGlycoPeptideCheckBox the itsGlycoPeptideCheckBox to set
     */
    public void setGlycoPeptideCheckBox(final boolean theGlycoPeptideCheckBox) {
        itsGlycoPeptideCheckBox = theGlycoPeptideCheckBox;
    }


    /**
     * Lists only the cleavage flags, one name=value pair per line with no trailing newline; the
     * main check boxes and the four "All" flags are left out of the text.
     */
    @Override
    public String toString() {
        final String aTemp = "B_Cleavage=" + itsB_Cleavage + "\n" + "C_Cleavage=" + itsC_Cleavage + "\n"
                + "Y_Cleavage=" + itsY_Cleavage + "\n" + "Z_Cleavage=" + itsZ_Cleavage + "\n" + "A_Cleavage="
                + itsA_Cleavage + "\n" + "X_Cleavage=" + itsX_Cleavage + "\n" + "ZZ_Cleavage=" + itsZZ_Cleavage + "\n"
                + "YY_Cleavage=" + itsYY_Cleavage + "\n" + "BY_YB_Cleavage=" + itsBY_YB_Cleavage + "\n"
                + "CZ_ZC_Cleavage=" + itsCZ_ZC_Cleavage + "\n" + "ZY_YZ_Cleavage=" + itsZY_YZ_Cleavage + "\n"
                + "BZ_ZB_Cleavage=" + itsBZ_ZB_Cleavage + "\n" + "CY_YC_Cleavage=" + itsCY_YC_Cleavage + "\n"
                + "AY_YA_Cleavage=" + itsAY_YA_Cleavage + "\n" + "AZ_ZA_Cleavage=" + itsAZ_ZA_Cleavage + "\n"
                + "XY_YX_Cleavage=" + itsXY_YX_Cleavage + "\n" + "XZ_ZX_Cleavage=" + itsXZ_ZX_Cleavage + "\n"
                + "XB_BX_Cleavage=" + itsXB_BX_Cleavage + "\n" + "XC_CX_Cleavage=" + itsXC_CX_Cleavage + "\n"
                + "Pep_a_Cleavage=" + its_a_Cleavage + "\n" + "Pep_b_Cleavage=" + its_b_Cleavage + "\n"
                + "Pep_c_Cleavage=" + its_c_Cleavage + "\n" + "Pep_x_Cleavage=" + its_x_Cleavage + "\n"
                + "Pep_y_Cleavage=" + its_y_Cleavage + "\n" + "Pep_z_Cleavage=" + its_z_Cleavage + "\n"
                + "Glycosidic_PeptideCleavage=" + itsGlycosidic_PeptideCleavage + "\n"
                + "CrossRing_PeptideCleavage=" + itsCrossRing_PeptideCleavage;
        return aTemp;
    }
}

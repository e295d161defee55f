/*
 * Holds one set of peptide search settings as a Serializable bean: four modification choices
 * stored as strings, a peptide mass or sequence with a flag saying which is chosen, an optional
 * glycosylation site, and two TreeMaps of modified cysteine and methionine positions. Every setter
 * stores its argument as given, and the mass and site limits are only reported through getters, so
 * callers must check ranges themselves.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.TreeMap;

public class PeptideParameter implements Serializable {

    /**
     * Saved instances deserialize only while this value matches, so keep it unchanged when fields
     * are added or removed.
     */
    final static long serialVersionUID = -3689188493892830248L;

    /**
     * These limits are per-instance finals read through getters: a default of 100 and an accepted
     * range of 0 to 15000; setPeptideMass does not consult them.
     */
    private final float DEFAULT_PEPTIDE_MASS = 100f;
    private final float MIN_PEPTIDE_MASS = 0.0f;
    private final float MAX_PEPTIDE_MASS = 15000f;
    /**
     * Reported by getMaxGlycosationSite only; setSiteOfGlycosylation stores any int, so a value
     * such as 41 is kept unless a caller checks it first.
     */
    private final int MAX_GLYCOSATION_SITE = 40;

    /**
     * All four choices start as the string "None" rather than null, so a fresh object holds no
     * nulls in these fields.
     */
    private String itsSelectedNTerminal = "None";
    private String itsSelectedCTerminal = "None";
    private String itsSelectedCysteine = "None";
    private String itsSelectedMethionine = "None";

    /**
     * Starts at 0, not at DEFAULT_PEPTIDE_MASS; the default of 100 is only returned by
     * getDefaultPeptideMass.
     */
    private float itsPeptideMass = 0.0f;
    private String itsPeptideSeq = "";

    private boolean isPeptideMassSelected = true;
    private boolean isSiteOfGlycosylation = false;

    /**
     * Stays -1 until setSiteOfGlycosylation is called; the separate boolean above starts false.
     */
    private int itsSiteOfGlycosylation=-1;
    /**
     * Both maps stay null until their setters run, so the getters return null on a new object.
     */
    private TreeMap itsPosOfModifiedCysteine;
    private TreeMap itsPosOfModifiedMethionine;

    public PeptideParameter() {

    }

    public String getSelectedNTerminal() {
        return this.itsSelectedNTerminal;
    }

    public void setSelectedNTerminal(String theSelectedNTerminal) {
        this.itsSelectedNTerminal = theSelectedNTerminal;
    }

    public String getSelectedCTerminal() {
        return this.itsSelectedCTerminal;
    }

    public void setSelectedCTerminal(String theSelectedCTerminal) {
        this.itsSelectedCTerminal = theSelectedCTerminal;
    }

    public String getSelectedCysteine() {
        return this.itsSelectedCysteine;
    }

    public void setSelectedCysteine(String theSelectedCysteine) {
        this.itsSelectedCysteine = theSelectedCysteine;
    }

    public String getSelectedMethionine() {
        return this.itsSelectedMethionine;
    }

    public void setSelectedMethionine(String theSelectedMethionine) {
        this.itsSelectedMethionine = theSelectedMethionine;
    }

    public float getPeptideMass() {
        return this.itsPeptideMass;
    }

    public void setPeptideMass(float thePeptideMass) {
        this.itsPeptideMass = thePeptideMass;
    }

    public String getPeptideSeq() {
        return this.itsPeptideSeq;
    }

    public void setPeptideSeq(String thePeptideSeq) {
        this.itsPeptideSeq = thePeptideSeq;
    }

    public boolean isPeptideMassSelected() {
        return this.isPeptideMassSelected;
    }

    public void setIsPeptideMassSelected(boolean thePeptideMassSelected) {
        this.isPeptideMassSelected = thePeptideMassSelected;
    }

    public boolean isSiteOfGlycosylation() {
        return this.isSiteOfGlycosylation;
    }

    public void setIsSiteOfGlycosylation(boolean theSiteOfGlycosylation) {
        this.isSiteOfGlycosylation = theSiteOfGlycosylation;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it alter this object's state.
     */
    public TreeMap getPosOfModifiedMethionine() {
        return this.itsPosOfModifiedMethionine;
    }

    public void setPosOfModifiedMethionine(TreeMap thePosOfModifiedMethionine) {
        this.itsPosOfModifiedMethionine = thePosOfModifiedMethionine;
    }

    public TreeMap getPosOfModifiedCysteine() {
        return this.itsPosOfModifiedCysteine;
    }

    public void setPosOfModifiedCysteine(TreeMap thePosOfModifiedCysteine) {
        this.itsPosOfModifiedCysteine = thePosOfModifiedCysteine;
    }

    public int getSiteOfGlycosylation() {
        return itsSiteOfGlycosylation;
    }

    public void setSiteOfGlycosylation(int theSiteOfGlycosylation) {
        this.itsSiteOfGlycosylation = theSiteOfGlycosylation;
    }

    public float getDefaultPeptideMass() {
        return DEFAULT_PEPTIDE_MASS;
    }

    public float getMinPeptideMass() {
        return MIN_PEPTIDE_MASS;
    }

    public float getMaxPeptideMass() {
        return MAX_PEPTIDE_MASS;
    }

    public int getMaxGlycosationSite(){
        return MAX_GLYCOSATION_SITE;
    }

    /**
     * Lists each field on its own line; an unset map prints as null.
     */
    public String toString(){
        String aTempString="itsSelectedNTerminal=="+itsSelectedNTerminal+
                "\nitsSelectedCTerminal=="+itsSelectedCTerminal+
                "\nitsSelectedCysteine=="+itsSelectedCysteine+
                "\nitsSelectedMethionine=="+itsSelectedMethionine+
                "\nitsPeptideMass=="+itsPeptideMass +"\nitsPeptideSeq=="+itsPeptideSeq+
                "\nisPeptideMassSelected"+isPeptideMassSelected+"\nisSiteOfGlycosylation=="+isSiteOfGlycosylation+
                "\nitsSiteOfGlycosylation"+itsSiteOfGlycosylation+"\nitsPosOfModifiedCysteine=="+itsPosOfModifiedCysteine +
                "\nitsPosOfModifiedMethionine;=="+itsPosOfModifiedMethionine;

        return aTempString;
    }
}

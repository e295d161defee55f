/*
 * Holds one export entry: a peptide id, two galmetia ids, seven boolean check flags that start
 * false, and a fragment-results object. Callers fill it through setters and read it back through
 * getters. Nothing here links the fields, so setting one flag leaves the others unchanged.
 * toString reads the size of the fragment results' glyco-peptide list, so the fragments object
 * must be set before printing, or toString throws a NullPointerException.
 */
package com.braderen.glycomics.data;

import com.braderen.glycomics.control.GPQCFetchGlycoPepFragResultsFromLocalOrServer;

// CHECKSTYLE:OFF
public class GPQCExportData {

    /**
     * Defaults to 0 until set; toString prints it first.
     */
    private int itsProfilePeptideId;

    /**
     * Both galmetia ids default to 0 when unset.
     */
    private int itsProfileGalmetiaId1;

    private int itsProfileGalmetiaId2;

    private boolean itsIsSGCheck = false;

    private boolean itsIsSCCheck = false;

    private boolean itsIsGGCheck = false;

    private boolean itsIsCGCheck = false;

    private boolean itsIsLinearCheck = false;

    private boolean itsIsPepCheck = false;

    private boolean itsIsGPCheck = false;

    /**
     * Stays null until setItsAllGPQCFragments is called; within this class only toString reads its
     * contents.
     */
    private GPQCFetchGlycoPepFragResultsFromLocalOrServer itsAllGPQCFragments;



    public int getProfilePeptideId() {
        return itsProfilePeptideId;
    }



    public void setProfilePeptideId(int theProfilePeptideId) {
        itsProfilePeptideId = theProfilePeptideId;
    }



    public int getProfileGalmetiaId1() {
        return itsProfileGalmetiaId1;
    }



    public void setProfileGalmetiaId1(int theProfileGalmetiaId1) {
        itsProfileGalmetiaId1 = theProfileGalmetiaId1;
    }



    public int getProfileGalmetiaId2() {
        return itsProfileGalmetiaId2;
    }



    public void setProfileGalmetiaId2(int theProfileGalmetiaId2) {
        itsProfileGalmetiaId2 = theProfileGalmetiaId2;
    }



    /**
     * The flag getters use a get prefix rather than is, so callers must use these exact names.
     */
    public boolean getIsSGCheck() {
        return itsIsSGCheck;
    }



    public void setIsSGCheck(boolean theIsSGCheck) {
        itsIsSGCheck = theIsSGCheck;
    }



    public boolean getIsSCCheck() {
        return itsIsSCCheck;
    }



    public void setIsSCCheck(boolean theIsSCCheck) {
        itsIsSCCheck = theIsSCCheck;
    }



    public boolean getIsGGCheck() {
        return itsIsGGCheck;
    }



    public void setIsGGCheck(boolean theIsGGCheck) {
        itsIsGGCheck = theIsGGCheck;
    }



    public boolean getIsCGCheck() {
        return itsIsCGCheck;
    }



    public void setIsCGCheck(boolean theIsCGCheck) {
        itsIsCGCheck = theIsCGCheck;
    }



    public boolean getIsLinearCheck() {
        return itsIsLinearCheck;
    }



    public void setIsLinearCheck(boolean theIsLinearCheck) {
        itsIsLinearCheck = theIsLinearCheck;
    }



    public boolean getIsPepCheck() {
        return itsIsPepCheck;
    }



    public void setIsPepCheck(boolean theIsPepCheck) {
        itsIsPepCheck = theIsPepCheck;
    }



    public boolean getIsGPCheck() {
        return itsIsGPCheck;
    }



    public void setIsGPCheck(boolean theIsGPCheck) {
        itsIsGPCheck = theIsGPCheck;
    }



    public GPQCFetchGlycoPepFragResultsFromLocalOrServer getAllGPQCFragments() {
        return itsAllGPQCFragments;
    }



    /**
     * The setter keeps the its prefix while the matching getter is getAllGPQCFragments, so the two
     * names do not pair by bean convention.
     */
    public void setItsAllGPQCFragments(GPQCFetchGlycoPepFragResultsFromLocalOrServer theAllGPQCFragments) {
        itsAllGPQCFragments = theAllGPQCFragments;
    }



    @Override
    public String toString() {
        // Each value sits on its own line after a newline; for example, peptide 12, galmetia ids 3
        // and 0 and a list of 5 entries print Peptide ID 12, Profile Galmetia1 3, Profile
        // Galmetia2 0 and itsAllGPQCFragments 5.
        return "\n Peptide ID   :  " + itsProfilePeptideId + " \n Profile Galmetia1    :  " + itsProfileGalmetiaId1 + " \n Profile Galmetia2    :  " + itsProfileGalmetiaId2 + " \n itsAllGPQCFragments   :" + itsAllGPQCFragments.getGlycoPeptideFragInfo().size() + "\n";
    }
}

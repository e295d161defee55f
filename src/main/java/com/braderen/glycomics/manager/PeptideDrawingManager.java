/*
 * Holds three static fields shared by all instances: a vector of fragment dialogs, the active
 * peptide dialog and the active glycopeptide dialog.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.drawing.gui.DrawGlycoPeptideDlg;
import com.braderen.glycomics.drawing.gui.DrawPeptideDlg;

import java.util.Vector;

/**
 ******************************************************************************
 * This Class manages the different functions of Peptide Drawing Panel Window.
 ******************************************************************************
 */
public class PeptideDrawingManager {

    public static Vector activeFrgDlgVctr;

    public static DrawPeptideDlg ACTIVE_FRG_DLG;


    public static DrawGlycoPeptideDlg ACTIVE_GLYCO_PEP_FRG_DLG;

    /**
     * Replaces the shared static vector with an empty one, so creating a manager drops the dialogs
     * held before.
     */
    public PeptideDrawingManager() {
        activeFrgDlgVctr = new Vector();
    }

    public Vector getActiveFrgDlgVctr() {
        return activeFrgDlgVctr;
    }
}

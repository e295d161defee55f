package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class MSAnnotationPanel extends ProductMSAnnotationPanel {
    private JTable itsTable;
    private PDefaultTableModel itsTableModel;
    private FragmentInfoDetail itsFragmentInfoDetail;
    LinkedHashMap itsMatchedFragDeconv_MZ_Mass_Map;
    private ProductTopFrame itsTopFrame;
    private int itsSearchResultItemID;
    private LinkedHashSet itsBFragSet = new LinkedHashSet();
    private LinkedHashSet itsCFragSet = new LinkedHashSet();
    private LinkedHashSet itsYFragSet = new LinkedHashSet();
    private LinkedHashSet itsZFragSet = new LinkedHashSet();
    private LinkedHashSet itsAFragSet = new LinkedHashSet();
    private LinkedHashSet itsXFragSet = new LinkedHashSet();
    private LinkedHashSet itsZZFragSet = new LinkedHashSet();
    private LinkedHashSet itsYYFragSet = new LinkedHashSet();
    private LinkedHashSet itsYBFragSet = new LinkedHashSet();
    private LinkedHashSet itsCZFragSet = new LinkedHashSet();
    private LinkedHashSet itsYZFragSet = new LinkedHashSet();
    private LinkedHashSet itsBZFragSet = new LinkedHashSet();
    private LinkedHashSet itsCYFragSet = new LinkedHashSet();
    private LinkedHashSet itsAYFragSet = new LinkedHashSet();
    private LinkedHashSet itsAZFragSet = new LinkedHashSet();
    private LinkedHashSet itsXYFragSet = new LinkedHashSet();
    private LinkedHashSet itsXZFragSet = new LinkedHashSet();
    private LinkedHashSet itsXBFragSet = new LinkedHashSet();
    private LinkedHashSet itsXCFragSet = new LinkedHashSet();
    private LinkedHashSet itsPAFragSet = new LinkedHashSet();
    private LinkedHashSet itsPBFragSet = new LinkedHashSet();
    private LinkedHashSet itsPCFragSet = new LinkedHashSet();
    private LinkedHashSet itsPHAFragSet = new LinkedHashSet();
    private LinkedHashSet itsPHBFragSet = new LinkedHashSet();
    private LinkedHashSet itsPAAFragSet = new LinkedHashSet();
    private LinkedHashSet itsPABFragSet = new LinkedHashSet();
    private LinkedHashSet itsPXFragSet = new LinkedHashSet();
    private LinkedHashSet itsPYFragSet = new LinkedHashSet();
    private LinkedHashSet itsPZFragSet = new LinkedHashSet();
    private LinkedHashSet itsPHYFragSet = new LinkedHashSet();
    private LinkedHashSet itsPAYFragSet = new LinkedHashSet();
    private static boolean isDisplay = true;
    private String[] itsGalmetiaIdArray;
    private int FRAG_ID_HIDEEN_COL_INDEX = 7;
    private JLabel itsTitleLabel = null;
    private Vector itsActualMsAnnotationDataVector;
    private double[] itsGalmetiaMassArray;
    private int itsGlycosidicFragCount = -1;
    private int itsCrossRingFragCount = -1;
    private int itsCrossRingGlycosidicFragCount = -1;
    private int itsGlycosidicGlycosidicFragCount = -1;

    public FragmentInfo getSelFragmentInfoObj() {
        FragmentInfo aFragInfoObj = null;
        if (itsTable.getSelectedRow() > -1) {
            // The fragment ID is read from a hidden model column at index 7, using the view row
            // directly as the model row, so it assumes the table is not sorted or filtered. A
            // value of -1 in that column marks a row with no fragment and yields null.
            int aFrag_ID = ((Integer)itsTable.getModel().getValueAt(itsTable.getSelectedRow(), this.FRAG_ID_HIDEEN_COL_INDEX)).intValue();
            if (aFrag_ID != -1) {
                aFragInfoObj = ManagerFactory.getGalmetiaManager().getFragmentInfoObj(this.itsSearchResultItemID, aFrag_ID);
            }
        }
        return aFragInfoObj;
    }

    private JPanel createTopTitlePanel() {
        JPanel aInnerPanel = new JPanel(new BorderLayout());
        this.itsTitleLabel = new JLabel(" ");
        ClassLoader aImageLoader = getClass().getClassLoader();
        // The icon is loaded from the classpath, and getResource returns null when the image is
        // absent.
        JLabel aBlankLbl = new JLabel(new ImageIcon(aImageLoader.getResource("images/Fragment.gif")));
        aBlankLbl.setPreferredSize(new Dimension(24, 24));
        aInnerPanel.add(aBlankLbl, "West");
        aInnerPanel.add(this.itsTitleLabel, "Center");
        aInnerPanel.setBorder(BorderFactory.createBevelBorder(1));
        return aInnerPanel;
    }

    public void updateTitle(String theSelectedNodeName, String theSelectedProfileFortheNode) {
        // The title is rendered as HTML, so the two names are inserted without escaping and any
        // markup in them is interpreted.
        String aSpacer = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        this.itsTitleLabel.setText("<HTML>" + theSelectedNodeName + aSpacer + theSelectedProfileFortheNode);
    }

    private void searchFragment() {
        // The model is restored to the full snapshot before the dialog opens, so each search
        // starts from all rows rather than the result of the previous one.
        resetTableModel();
        SearchFragmentDlg_MSAnnotationPanel aFindDialog = null;
        aFindDialog = new SearchFragmentDlg_MSAnnotationPanel(this.itsTopFrame, this.itsTableModel, MenuBundle.getValue("FRAG_SEARCG_HELP"), this.itsTable);

        aFindDialog.showDlg();
    }

    public void resetTableModel() {
        this.itsTableModel.deleteAllRows();
        // The table is refilled from the snapshot taken at the end of
        // updateAnnotatedPeakListContents, so any search filtering applied to the live model is
        // undone here.
        this.itsTableModel.setDataVector(this.itsActualMsAnnotationDataVector);
        this.itsTableModel.fireTableDataChanged();
        this.itsTable.getTableHeader().repaint();
        // The first row is selected only when rows exist; setRowSelectionInterval on an empty
        // table would throw.
        if (this.itsTable.getRowCount() > 0) {
            this.itsTable.setRowSelectionInterval(0, 0);
        }
    }

    @Deprecated
    public boolean getIsUserDefinedAdductSelected() {
        return true;
    }

    /**
     * The stored list keeps m/z at index 0 and mass at index 1; getFormattedFragMassMzToolTip
     * reads them back by these positions.
     */
    private void putIntoMatchedFragMassMZMap(String theKey, double theMbyZ, double theMass) {
        List aList = new ArrayList();
        aList.add(Double.valueOf(theMbyZ));
        aList.add(Double.valueOf(theMass));
        this.itsMatchedFragDeconv_MZ_Mass_Map.put(theKey, aList);
    }

    private String getFormattedFragMassMzToolTip(String theKey, String theRedEndStr, float theRedEndMass) {
        List aList = (List)this.itsMatchedFragDeconv_MZ_Mass_Map.get(theKey);
        String aString = "<HTML>";
        // A missing key or a list shorter than two entries yields a tooltip that contains only the
        // empty HTML wrapper.
        if ((aList != null) && (aList.size() > 1)) {
            aString = aString + "&nbsp;&nbsp;<B>Fragment Mass:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(((Double)aList.get(1)).doubleValue());
            // A reducing end named "Free" shows no peptide, galmetia or reducing-end line, and the
            // comparison ignores case.
            if (!theRedEndStr.equalsIgnoreCase("Free")) {
                if ((this.itsGalmetiaMassArray != null) && (this.itsGalmetiaMassArray.length > 0)) {
                    aString = aString + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;<B>Peptide Mass:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(theRedEndMass);

                    // itsGalmetiaIdArray is indexed alongside itsGalmetiaMassArray, so it must be at
                    // least as long as the mass array. Glycans are numbered from 1 only when there
                    // is more than one.
                    for (int aI = 0; aI < this.itsGalmetiaMassArray.length; aI++) {
                        if (this.itsGalmetiaMassArray.length > 1) {
                            aString = aString + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;<B>Galmetia " + (aI + 1) + " Mass:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(this.itsGalmetiaMassArray[aI]) + " (" + this.itsGalmetiaIdArray[aI] + ")";
                        }
                        else {
                            aString = aString + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;<B>Galmetia Mass:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(this.itsGalmetiaMassArray[aI]) + " (" + this.itsGalmetiaIdArray[aI] + ")";
                        }
                    }
                }
                else {
                    aString = aString + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;<B>Reducing End Mass:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(theRedEndMass) + " (" + theRedEndStr + ")";
                }
            }
            aString = aString + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;<B>Fragment m/z:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(((Double)aList.get(0)).doubleValue());
        }
        return aString + "&nbsp;&nbsp;</HTML>";
    }

    /**
     * Every per-type fragment set is emptied so that a new annotation run does not mix with
     * fragments from the previous one.
     */
    private void clearAllFragmentSets() {
        this.itsBFragSet.clear();
        this.itsCFragSet.clear();
        this.itsYFragSet.clear();
        this.itsZFragSet.clear();
        this.itsAFragSet.clear();
        this.itsXFragSet.clear();
        this.itsZZFragSet.clear();
        this.itsYYFragSet.clear();
        this.itsYBFragSet.clear();
        this.itsCZFragSet.clear();
        this.itsYZFragSet.clear();
        this.itsBZFragSet.clear();
        this.itsCYFragSet.clear();
        this.itsAYFragSet.clear();
        this.itsAZFragSet.clear();
        this.itsXYFragSet.clear();
        this.itsXZFragSet.clear();
        this.itsXBFragSet.clear();
        this.itsXCFragSet.clear();
        this.itsPAFragSet.clear();
        this.itsPBFragSet.clear();
        this.itsPCFragSet.clear();
        this.itsPHAFragSet.clear();
        this.itsPHBFragSet.clear();
        this.itsPAAFragSet.clear();
        this.itsPABFragSet.clear();
        this.itsPXFragSet.clear();
        this.itsPYFragSet.clear();
        this.itsPZFragSet.clear();
        this.itsPHYFragSet.clear();
        this.itsPAYFragSet.clear();
    }

    public void updateAnnotatedPeakListContents() {
        try {
            boolean isFetchFromServerDB = true;
            // Because isFetchFromServerDB is fixed at true, this branch is never taken and the
            // else branch always runs.
            if (this.itsFragmentInfoDetail == null && !isFetchFromServerDB) {
                updateActions(false);
            }
            else {
                int aProfileNo = this.itsTopFrame.getSelectedProfileNo();
                performMSMS(false, aProfileNo, ManagerFactory.getProfileManager().getFormattedProfileName(aProfileNo));
                updateActions(true);
            }
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
        // isDisplay is static, so this one-time hand-off to the galmetia panel is shared across all
        // instances; it resets to true after the first call where it was false.
        if (!isDisplay) {
            isDisplay = true;
            ((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getGalmetiaPanel().setPercentList(getPercentList(), true);

            ProductTopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
        }
        // The snapshot is taken even when performMSMS threw, so it may hold the previous table
        // contents. It is copied into a new Vector so later model edits do not change it.
        this.itsActualMsAnnotationDataVector = new Vector(this.itsTableModel.getDataVector());
    }

    public Vector updateAnnotatedPeakListContents(int theProfileNo) {
        try {
            performMSMS(false, theProfileNo, ManagerFactory.getProfileManager().getFormattedProfileName(theProfileNo));
        }
        catch (Exception theEx) {
            theEx.printStackTrace();
        }
        // This copy becomes the baseline that resetTableModel restores, and the same Vector is
        // handed back to the caller.
        this.itsActualMsAnnotationDataVector = new Vector(this.itsTableModel.getDataVector());
        return this.itsActualMsAnnotationDataVector;
    }

    private Vector getFilteredCrossRingFrag(Vector theCrossRingDrawingVector, List theFragPatternSelectedList) {
        Vector aVector = new Vector();
        // Both counters are reset here on every call, so after filtering they describe only the
        // vector just passed in; they start at -1 in the field declarations to mark that no
        // filtering has run yet.
        this.itsCrossRingFragCount = 0;
        this.itsCrossRingGlycosidicFragCount = 0;
        Iterator aIterator = theCrossRingDrawingVector.iterator();
        while (aIterator.hasNext()) {
            int aFragType = -1;
            FragmentInfo aObj = (FragmentInfo)aIterator.next();

            // Each fragment is checked against both CrossRingFragmentInfo and
            // CrossRingGlycosidicFragmentInfo independently, so an object that is an instance of
            // both types can be counted and added twice, once per branch.
            if ((aObj instanceof CrossRingFragmentInfo)) {
                if (((CrossRingFragmentInfo)aObj).getClvgeType() == 21)
                    aFragType = 13;
                else if (((CrossRingFragmentInfo)aObj).getClvgeType() == 22) {
                    aFragType = 14;
                }

                // A cleavage type other than 21 or 22 leaves aFragType at -1, so the object is
                // kept only if the caller's selected list contains -1.
                if (theFragPatternSelectedList.contains(new Integer(aFragType))) {
                    this.itsCrossRingFragCount += 1;
                    aVector.add(aObj);
                }

            }

            if ((aObj instanceof CrossRingGlycosidicFragmentInfo)) {
                CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo)aObj;
                // The cross-ring cleavage code (21 or 22) and the glycosidic cleavage code
                // together select one of the pattern numbers 15 to 20; for example 22 with 11 maps
                // to 19. Any other pair stays at -1.
                if ((aCRGlyObj.getCRClvgeType() == 21) && (aCRGlyObj.getGlycosidicClvgeType() == 14))
                    aFragType = 15;
                else if ((aCRGlyObj.getCRClvgeType() == 21) && (aCRGlyObj.getGlycosidicClvgeType() == 13))
                    aFragType = 17;
                else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 14))
                    aFragType = 16;
                else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 13))
                    aFragType = 18;
                else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 11))
                    aFragType = 19;
                else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 12)) {
                    aFragType = 20;
                }

                if (theFragPatternSelectedList.contains(new Integer(aFragType))) {
                    this.itsCrossRingGlycosidicFragCount += 1;
                    aVector.add(aObj);
                }

            }

        }

        return aVector;
    }

    private Vector getFilteredGlycosidicFrag(Vector theGlycosidicDrawingVector, List theFragPatternSelectedList) {
        Vector aVector = new Vector();
        // These counters are rebuilt from zero each call, so they only reflect the most recent
        // vector passed in, not a running total.
        this.itsGlycosidicFragCount = 0;
        this.itsGlycosidicGlycosidicFragCount = 0;
        Iterator aIterator = theGlycosidicDrawingVector.iterator();
        while (aIterator.hasNext()) {
            int aFragType = -1;
            FragmentInfo aObj = (FragmentInfo)aIterator.next();

            // Single glycosidic cleavage codes map to pattern numbers 1 to 4 (14 to 1, 11 to 2, 12
            // to 3, 13 to 4); an unlisted code leaves -1.
            if ((aObj instanceof GlycosidicFragmentInfo)) {
                if (((GlycosidicFragmentInfo)aObj).getClvgeType() == 14)
                    aFragType = 1;
                else if (((GlycosidicFragmentInfo)aObj).getClvgeType() == 11)
                    aFragType = 2;
                else if (((GlycosidicFragmentInfo)aObj).getClvgeType() == 12)
                    aFragType = 3;
                else if (((GlycosidicFragmentInfo)aObj).getClvgeType() == 13) {
                    aFragType = 4;
                }

                if (theFragPatternSelectedList.contains(new Integer(aFragType))) {
                    this.itsGlycosidicFragCount += 1;
                    aVector.add(aObj);
                }

            }

            if ((aObj instanceof GlycosidicGlycosidicFragmentInfo)) {
                // Mixed pairs are matched in either order, left and right, so 14 with 11 and 11
                // with 14 both become pattern 5; only the same-code pairs 14/14 and 13/13 have a
                // single form.
                if (((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 11)) || ((((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14) && (((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 11)))
                {
                    aFragType = 5;
                }
                else if (((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 12)) || ((((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 12)))
                {
                    aFragType = 6;
                }
                else if (((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14)) || ((((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14)))
                {
                    aFragType = 7;
                }
                else if (((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 11)) || ((((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 11)))
                {
                    aFragType = 8;
                }
                else if (((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 12) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14)) || ((((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 12) && (((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14)))
                {
                    aFragType = 9;
                }
                else if ((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14))
                {
                    aFragType = 12;
                }
                else if ((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13))
                {
                    aFragType = 11;
                }

                if (theFragPatternSelectedList.contains(new Integer(aFragType))) {
                    this.itsGlycosidicGlycosidicFragCount += 1;
                    aVector.add(aObj);
                }

            }

        }

        return aVector;
    }
}

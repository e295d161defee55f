package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.lowagie.text.Element;
import com.lowagie.text.Image;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class GlycoPeptideExportManager implements Runnable {
    private TopFrame itsTopFrame;
    private Map itsSelGalmetiaMap;
    private Map itsFragMap = null;
    private Map itsPepFragMap = null;
    private String itsDirectoryPath;
    private JDialog itsPreviewDlg;
    private ExportImageParam itsExportImageParam;
    private Map itsSelGalmetiaRowMap;
    private String itsPeptideSequence = "";
    private boolean itsIsCysteineMod = false;
    private boolean itsIsMethionineMod = false;
    private boolean itsIsN_TerminalMod = false;
    private boolean itsIsC_TerminalMod = false;
    private String itsPeptideMass = "";
    private boolean itsIsGlycoPepSearch = false;

    // Renders cell values that are components as the components themselves.
    class MyJCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
        public MyJCellRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {


            // Table cells holding Swing components are drawn as those components so HTML labels
            // render; any other value, including plain strings, is drawn as an empty label.
            if (value instanceof JComponent) {

                return (JComponent) value;
            } else {

                return new JLabel();
            }


        }
    }

    /**
     * Builds the print preview for the selected glycans and shows it in a modal dialog.
     */
    public void newShowPreview() {

        // for showing the various export parameters.
        JPanel itsViewPanel = new JPanel();
        itsViewPanel.setLayout(new BoxLayout(itsViewPanel, BoxLayout.Y_AXIS));


        // The path is built from the working directory and always ends in a backslash, so image
        // file names are appended directly to it; every image read below resolves against this
        // folder.
        itsDirectoryPath = System.getProperty("user.dir") + (System.getProperty("file.separator")) + "Output\\";


        try {
            if (itsSelGalmetiaRowMap != null) {
                try {
                    // Reads the id and sequence of the row selected in the glycopeptide score
                    // table; if no row is selected or the id is not a number, the exception is
                    // printed and the peptide mass, sequence and glycopeptide flag keep their
                    // previous values.
                    int aProfilePepId =
                            Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());

                    // get the modified peptide mass of the selected peptide.
                    itsPeptideMass = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(aProfilePepId) + "";
                    itsPeptideSequence =
                            TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 1).toString();
                    itsIsGlycoPepSearch = true;
                } catch (Exception theEx) {
                    theEx.printStackTrace();
                }


                // The iterator is advanced once per loop pass, so the loop count must match the
                // map size exactly; each key maps to a galmetia id used to look up the export
                // details.
                Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();

                ExportImageParam aExportParam = itsExportImageParam;

                String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
                for (int i = 0;
                     i < itsSelGalmetiaRowMap.size();
                     i++)
                // Builds the details table, the parent galmetia panel and the fragment panels for each selected galmetia.
                {

                    String aGalmetiaID =
                            (String) itsSelGalmetiaRowMap.get(aKeyIterator.next());


                    ExportGalmetiaDetails aExportGalmetiaDetails =
                            (ExportGalmetiaDetails) itsSelGalmetiaMap.get
                                    (aGalmetiaID);
                    JPanel aGlyDetailsPanel = new JPanel(new BorderLayout());
                    JTable aGlyDetailsTbl = new JTable();
                    aGlyDetailsTbl.setEnabled(false);


                    // Title   - is the field of column 1 in the view export or print dialog.
                    // Details - is the field of column 2 in the view export or print dialog.
                    Vector aRowDataVector = new Vector();
                    Vector aColVector = new Vector();
                    aColVector.add("Title");
                    aColVector.add("Details");
                    ArrayList aColumnCheckBoxArray = new ArrayList();
                    ArrayList aColumnArray = new ArrayList();
                    // Counts only the rows added before and including the peptide sequence row, so
                    // it ends as that row's index; if none of those four rows are shown it stays
                    // at -1 and setRowHeight below is given -1.
                    int aPeptideRowIndex = -1;

                    // checking for Galmetia Name in the Export Dialog.
                    if (aExportParam.getName()) {
                        JPanel aNamePanel = new JPanel();
                        JLabel aLabel = new JLabel(" " + MenuBundle.getValue("NAME_OF_GALMETIA"));
                        JLabel aField = new JLabel(aExportGalmetiaDetails.getName());
                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("NAME_OF_GALMETIA"));
                        aVector.add(new JLabel(aExportGalmetiaDetails.getName()));
                        aRowDataVector.add(aVector);
                        aPeptideRowIndex++;

                    }

                    //	checking for the Galmetia ID in the Export Dialog.
                    if (aExportParam.getGlyacnID()) {
                        JPanel aIDPanel = new JPanel();
                        JLabel aLabel = new JLabel(" " + MenuBundle.getValue("GALMETIA_ID"));
                        JLabel aField = new JLabel(aGalmetiaID);
                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("GALMETIA_ID"));
                        aVector.add(new JLabel(aGalmetiaID));
                        aRowDataVector.add(aVector);
                        aPeptideRowIndex++;

                    }

                    if (aExportParam.getGalmetiaSequence()) {

                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("GALMETIA_SEQUENCE"));
                        aVector.add(new JLabel(aExportGalmetiaDetails.getSequence()));
                        aRowDataVector.add(aVector);
                        aPeptideRowIndex++;

                    }
                    if (aExportParam.getPepSeq()) {


                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("PEP_SEQUENCE"));

                        aVector.add(new JLabel("<html>" + getPepSeqWithModifications(itsPeptideSequence)));
                        aRowDataVector.add(aVector);
                        aPeptideRowIndex++;

                    }
                    if (aExportParam.getPepMass()) {

                        Vector aVector = new Vector();
                        aVector.add(MenuBundle.getValue("PEPTIDE_MASS_REPORT") + "");
                        aVector.add(new JLabel(itsPeptideMass));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getGlcyanCompostion()) {

                        Vector aVector = new Vector();
                        aVector.add(MenuBundle.getValue("GALMETIA_COMPOSITION") + "");
                        aVector.add(new JLabel(aExportGalmetiaDetails.getComposition()));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getFragmentMass()) {

                        Vector aVector = new Vector();
                        aVector.add(" Composition Score");
                        aVector.add(new JLabel(aExportGalmetiaDetails.getFragMassScore() + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getIntensityScore()) {

                        Vector aVector = new Vector();
                        aVector.add(" Branching Pattern Score");
                        aVector.add(new JLabel(aExportGalmetiaDetails.getIntensityScore() + ""));
                        aRowDataVector.add(aVector);
                    }

                    if (aExportParam.getGalmetiaRank()) {

                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("GALMETIA_SCORE"));
                        aVector.add(new JLabel(aExportGalmetiaDetails.getGalmetiaRank() + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getPrecursorIonMz()) {

                        Vector aVector = new Vector();
                        aVector.add(MenuBundle.getValue("PARENT_ION_MBYZ") + "");
                        aVector.add(new JLabel(aExportGalmetiaDetails.getParentIonMbyZ() + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getClassItem()) {

                        Vector aVector = new Vector();
                        aVector.add(MenuBundle.getValue("CLASS") + "");
                        aVector.add(new JLabel(aExportGalmetiaDetails.getGalmetiaClass() + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getReaction()) {

                        Vector aVector = new Vector();
                        aVector.add(" Reaction");
                        aVector.add(new JLabel(aExportGalmetiaDetails.itsGalmetiaReaction + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getPathway()) {


                        Vector aVector = new Vector();
                        aVector.add(" Pathway");
                        aVector.add(new JLabel(aExportGalmetiaDetails.itsGalmetiaPathway + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getEnzyme()) {

                        Vector aVector = new Vector();
                        aVector.add(" Enzyme");
                        aVector.add(new JLabel(aExportGalmetiaDetails.itsGalmetiaEnzyme + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getOtherDB()) {

                        Vector aVector = new Vector();
                        aVector.add(" Other DB");
                        aVector.add(new JLabel(aExportGalmetiaDetails.itsGalmetiaOtherDB + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getSiteOfGlycosylation()) {

                        Vector aVector = new Vector();
                        aVector.add(" Site of Glycosylation");
                        aVector.add(new JLabel(getSiteOfGlycosylation() + ""));
                        aRowDataVector.add(aVector);

                    }
                    aGlyDetailsTbl = new JTable(aRowDataVector, aColVector);
                    aGlyDetailsTbl.setEnabled(false);
                    aGlyDetailsTbl.getColumnModel().getColumn(0).setWidth(150);
                    aGlyDetailsTbl.getColumnModel().getColumn(0).setMinWidth(150);
                    aGlyDetailsTbl.getColumnModel().getColumn(0).setMaxWidth(150);

                    // Any peptide modification makes the peptide sequence row taller (35 instead
                    // of 25), since the modified sequence is rendered as HTML that needs more
                    // height.
                    if (itsIsC_TerminalMod || itsIsN_TerminalMod || itsIsCysteineMod || itsIsMethionineMod) {
                        aGlyDetailsTbl.setRowHeight(aPeptideRowIndex, 35);
                    } else {
                        aGlyDetailsTbl.setRowHeight(aPeptideRowIndex, 25);
                    }


                    aGlyDetailsTbl.getColumnModel().getColumn(1).setCellRenderer(new MyJCellRenderer());


                    aGlyDetailsPanel.add(aGlyDetailsTbl, BorderLayout.WEST);

                    itsViewPanel.add(aGlyDetailsTbl);

                    // parent ion mass table.
                    aRowDataVector = new Vector();
                    aColVector = new Vector();
                    aColVector.add("");
                    aColVector.add("");

                    if (aExportParam.getPrecursorMass()) {

                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("PARENT_ION_MASS"));
                        aVector.add(aExportGalmetiaDetails.getParentIonMass() + "");
                        aRowDataVector.add(aVector);

                    }
                    JTable aParentGlyTbl = new JTable(aRowDataVector, aColVector);
                    aParentGlyTbl.setEnabled(false);

                    aParentGlyTbl.getColumnModel().getColumn(0).setMinWidth(100);
                    aParentGlyTbl.getColumnModel().getColumn(0).setMaxWidth(100);
                    aParentGlyTbl.getColumnModel().getColumn(0).setPreferredWidth(100);
                    aParentGlyTbl.setShowHorizontalLines(false);
                    aParentGlyTbl.setShowVerticalLines(false);

                    JLabel aParentGlyLbl = new JLabel("<html><b><center>Parent Galmetia");
                    JPanel aLblPnl = new JPanel();
                    aLblPnl.setBackground(Color.white);
                    aLblPnl.add(aParentGlyLbl);

                    JPanel aMainPnl = new JPanel(new BorderLayout());
                    aMainPnl.add(aLblPnl, BorderLayout.NORTH);
                    aMainPnl.add(aParentGlyTbl, BorderLayout.CENTER);
                    aMainPnl.setBorder(BorderFactory.createLineBorder(Color.black));

                    // Adding image for Galmetia
                    if (aExportParam.getGlyacnID()) {
                        File aImageFile = new File(itsDirectoryPath + aGalmetiaID + ".jpeg");

                        Image aGalmetiaImage = null;
                        try {
                            aGalmetiaImage = Image.getInstance(aImageFile.toString());
                            aGalmetiaImage.setAlignment(Element.ALIGN_CENTER);

                            JPanel aImgPnl = new JPanel();
                            aImgPnl.setBackground(Color.white);
                            ImageIcon aIcon = new ImageIcon(
                                    getByteArray(aImageFile.toString()));
                            JLabel aLbl = new JLabel(aIcon);
                            aLbl.setBackground(Color.white);
                            aImgPnl.add(aLbl);
                            aMainPnl.add(aImgPnl, BorderLayout.SOUTH);
                            itsViewPanel.add(aMainPnl);
                        } catch (Exception e) {
                            if (aGalmetiaImage != null) {
                                aGalmetiaImage.setAlignment(Element.ALIGN_CENTER);
                            }

                        }
                    }
                    JPanel aPanel = new JPanel();

                    int j = 0;
                    int k = 0;
                    if (itsFragMap != null && itsFragMap.get(aGalmetiaID) != null) {
                        ExportFragmentDetails aExportFragmentDetails =
                                (ExportFragmentDetails) itsFragMap.get
                                        (aGalmetiaID);
                        int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
                        size += aExportFragmentDetails.getCrossRingModel().getDataVector().size();

                        JLabel aHeadingLbl = new JLabel("<html><b><center>Fragment Structure");

                        JPanel aFragTitlePnl = new JPanel();
                        aFragTitlePnl.setBackground(Color.white);
                        aFragTitlePnl.add(aHeadingLbl);

                        itsViewPanel.add(aFragTitlePnl);

                        JPanel aFragStructPnl = new JPanel();
                        aFragStructPnl.setBackground(Color.white);
                        aFragStructPnl.add(aFragTitlePnl);

                        itsViewPanel.add(aFragStructPnl);

                        if (aExportFragmentDetails.getGlycosidicDrawingVector() != null && aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0) {
                            Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();

                            int maxSize = aExportFragmentDetails.getSelGlyCheckBoxArray().size();
                            int aType1 = 0;
                            int aType2 = 0;
                            j = 0;
                            for (; j < maxSize; j++) {
                                int aTableRowNo = ((Integer) aExportFragmentDetails.getSelGlyCheckBoxArray().get(j)).intValue();
                                Vector aGalmetiaVector = (Vector) aDataVector.get(aTableRowNo);
                                //Fragment name

                                String aFragmentName = new String();
                                // Column 4 of a glycosidic row holds the fragment type as a
                                // string: "1" for a single glycosidic fragment, "3" for a double
                                // one. Any other value leaves the name empty but still reads image
                                // number k.
                                if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("1")) {
                                    aType1 += 1;
                                    k += 1;
                                    // Only the first three fragments of each type are shown. k is
                                    // still incremented for skipped rows, so image numbering stays
                                    // in step with the saved images, for example the fourth type-1
                                    // fragment uses up k but shows nothing.
                                    if (aType1 >= 4) {
                                        continue;
                                    }

                                    aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
                                } else if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("3")) {
                                    aType2 += 1;
                                    k += 1;
                                    if (aType2 >= 4) {
                                        continue;
                                    }

                                    aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
                                }

                                // Fragment images are named galmetiaId_k.jpeg, where k counts on
                                // across glycosidic, cross-ring and peptide fragments of the same
                                // galmetia and starts at 1.
                                File aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + k + ".jpeg");
                                Image aImage = null;
                                boolean aIsGridLayout = false;
                                try {
                                    aImage = Image.getInstance(aFile.toString());
                                    if (aImage.width() == 0) {
                                        aIsGridLayout = true;
                                    }
                                } catch (Exception e) {
                                    JPanel aTmpPanel = new JPanel();
                                    aTmpPanel.setBackground(Color.white);
                                    aTmpPanel.setLayout(new GridLayout(1, 2));
                                    JLabel aLbl = new JLabel(" Image not available");
                                    aLbl.setBackground(Color.white);
                                    JPanel aLabelPanel = new JPanel(new BorderLayout());
                                    aLabelPanel.setBackground(Color.white);
                                    aLabelPanel.add(new JLabel("<html>" + "&nbsp; Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                    aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(3)), BorderLayout.CENTER);
                                    aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)), BorderLayout.SOUTH);
                                    JPanel aPanel2 = new JPanel(new BorderLayout());
                                    aPanel2.setBackground(Color.white);
                                    aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                    aPanel2.add(aLbl, BorderLayout.CENTER);
                                    aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                    aTmpPanel.add(aPanel2);
                                    itsViewPanel.add(aTmpPanel);
                                    continue;
                                }
                                // An image that loads with zero width produces no panel at all for
                                // this fragment.
                                if (aImage.width() != 0) {
                                    JPanel aTmpPanel = new JPanel();
                                    aTmpPanel.setBackground(Color.white);
                                    aTmpPanel.setLayout(new GridLayout(1, 1));
                                    ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
                                    JLabel aLbl = new JLabel(aIcon);
                                    aLbl.setBackground(Color.white);
                                    JPanel aLabelPanel = new JPanel(new BorderLayout());
                                    aLabelPanel.setBackground(Color.white);
                                    aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                    aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(3)), BorderLayout.CENTER);
                                    aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)), BorderLayout.SOUTH);
                                    JPanel aPanel2 = new JPanel(new BorderLayout());
                                    aPanel2.setBackground(Color.white);
                                    aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                    aPanel2.add(aLbl, BorderLayout.CENTER);
                                    aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                    aTmpPanel.add(aPanel2);
                                    itsViewPanel.add(aTmpPanel);
                                }
                            }
                        }


                        if (aExportFragmentDetails.getCrossRingDrawingVector() != null && aExportFragmentDetails.getCrossRingDrawingVector().size() != 0) {
                            Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();

                            int maxSize = aExportFragmentDetails.getSelCrossCheckBoxArray().size();
                            int aType1 = 0;
                            int aType2 = 0;
                            j = 0;
                            for (; j < maxSize; j++) {
                                int aTableRowNo = ((Integer) aExportFragmentDetails.getSelCrossCheckBoxArray().get(j)).intValue();
                                Vector aGalmetiaVector = (Vector) aDataVector.get(aTableRowNo);
                                //Fragment name
                                String aFragmentName = new String();
                                // In the cross-ring model, column 4 holds "2" for a cross-ring
                                // fragment and "4" for a cross-ring plus glycosidic fragment; the
                                // same three-per-type limit and shared k apply.
                                if (((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("2")) {
                                    aType1 += 1;
                                    k += 1;
                                    if (aType1 >= 4) {
                                        continue;
                                    }

                                    aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
                                } else if (((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("4")) {
                                    aType2 += 1;
                                    k += 1;
                                    if (aType2 >= 4) {
                                        continue;
                                    }

                                    aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;

                                }
                                File aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + k + ".jpeg");
                                Image aImage = null;
                                boolean aIsGridLayout = false;
                                try {
                                    aImage = Image.getInstance(aFile.toString());
                                    if (aImage.width() == 0) {
                                        aIsGridLayout = true;
                                    }
                                } catch (Exception e) {
                                    JPanel aTmpPanel = new JPanel();
                                    aTmpPanel.setBackground(Color.white);
                                    aTmpPanel.setLayout(new GridLayout(1, 2));
                                    JLabel aLbl = new JLabel(" Image not available");
                                    aLbl.setBackground(Color.white);
                                    JPanel aLabelPanel = new JPanel(new BorderLayout());
                                    aLabelPanel.setBackground(Color.white);
                                    aLabelPanel.add(new JLabel("<html>" + "&nbsp; Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                    aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(3)), BorderLayout.CENTER);
                                    aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)), BorderLayout.SOUTH);
                                    JPanel aPanel2 = new JPanel(new BorderLayout());
                                    aPanel2.setBackground(Color.white);
                                    aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                    aPanel2.add(aLbl, BorderLayout.CENTER);
                                    aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                    aTmpPanel.add(aPanel2);
                                    itsViewPanel.add(aTmpPanel);
                                    continue;
                                }
                                if (aImage.width() != 0) {
                                    JPanel aTmpPanel = new JPanel();
                                    aTmpPanel.setBackground(Color.white);
                                    aTmpPanel.setLayout(new GridLayout(1, 1));
                                    ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
                                    JLabel aLbl = new JLabel(aIcon);
                                    aLbl.setBackground(Color.white);
                                    JPanel aLabelPanel = new JPanel(new BorderLayout());
                                    aLabelPanel.setBackground(Color.white);
                                    aLabelPanel.add(new JLabel("<html>" + "&nbsp; Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                    aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(3)), BorderLayout.CENTER);
                                    aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)), BorderLayout.SOUTH);
                                    JPanel aPanel2 = new JPanel(new BorderLayout());
                                    aPanel2.setBackground(Color.white);
                                    aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                    aPanel2.add(aLbl, BorderLayout.CENTER);
                                    aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                    aTmpPanel.add(aPanel2);
                                    itsViewPanel.add(aTmpPanel);
                                }
                            }
                        }
                    } // end if (itsFragMap != null)

                    // Peptide fragments of the galmetia.
                    if (itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null) {

                        PeptideFragment aPeptideFragment = (PeptideFragment) itsPepFragMap.get(aGalmetiaID);
                        int size = aPeptideFragment.getNTerminalFragMap().size();
                        size += aPeptideFragment.getCTerminalFragMap().size();

                        JLabel aHeadingLbl = new JLabel("<html><b><center>Peptide Fragment");
                        JPanel aFragTitlePnl = new JPanel();
                        aFragTitlePnl.setBackground(Color.white);
                        aFragTitlePnl.add(aHeadingLbl);

                        itsViewPanel.add(aFragTitlePnl);

                        JPanel aFragStructPnl = new JPanel();
                        aFragStructPnl.setBackground(Color.white);
                        aFragStructPnl.add(aFragTitlePnl);

                        itsViewPanel.add(aFragStructPnl);
                        // itsFragMap is not checked for null here, so a peptide fragment entry
                        // without a fragment map throws and ends the preview through the outer
                        // catch.
                        ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap.get(aGalmetiaID);

                        // All peptide fragments of a galmetia share one image, galmetiaId_Pep.jpeg; if
                        // it fails to load, every peptide fragment panel shows "Image not
                        // available".
                        File aFile = new File(itsDirectoryPath + aGalmetiaID + "_Pep" + ".jpeg");
                        Image aImage = null;
                        ImageIcon aIcon = null;

                        try {
                            aImage = Image.getInstance(aFile.toString());
                            aIcon = new ImageIcon(getByteArray(aFile.toString()));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (aPeptideFragment.getCTerminalFragMap().size() != 0 || aPeptideFragment.getNTerminalFragMap().size() != 0) {
                            // C-terminal fragments are inserted first, then N-terminal ones, and
                            // the insertion order fixes the row numbers that the selected-row list
                            // refers to. A key present in both maps keeps its C-terminal position
                            // but takes the N-terminal value.
                            Map aDataMap = new LinkedHashMap();
                            aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
                            aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());
                            Vector aFragMapDataVector = new Vector(aDataMap.keySet());


                            int maxSize = aFragMapDataVector.size();
                            // With a selected-row list only those rows are shown; without one
                            // every fragment row is shown in map order.
                            if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {

                                maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();
                            }

                            int aType1 = 0;
                            int aType2 = 0;
                            j = 0;

                            for (; j < maxSize; j++) {

                                int aTableRowNo = j;
                                if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
                                    aTableRowNo = ((Integer) aExportFragmentDetails.getSelPepChkBoxArray().get(j)).intValue();
                                }

                                Object aFragmentInfo = aDataMap.get((String) aFragMapDataVector.get(aTableRowNo));
                                String aFragmentName = new String();
                                double aFragMass = 0.0;
                                double aFragMbyZ = 0.0;
                                int aLevel = 0;
                                String aLevelStr = "";
                                String aPepFragStr = "";

                                {
                                    // C- and N-terminal fragments share one counter, so at most
                                    // three peptide fragments are shown in total, and k advances
                                    // for each of them.
                                    aType1 += 1;
                                    k += 1;
                                    if (aType1 >= 4) {
                                        continue;
                                    }
                                    if (aFragmentInfo instanceof CTerminalFragmentInfo) {
                                        aFragmentName = ((CTerminalFragmentInfo) aFragmentInfo).getFragmentName();
                                        aFragMass = ((CTerminalFragmentInfo) aFragmentInfo).getFragMass();
                                        aFragMbyZ = ((CTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();
                                        // The fragment level is the number between the first ">"
                                        // and "</sub>" in the name, for example 3 from a name
                                        // ending in <sub>3</sub>; a name without that tag makes
                                        // substring or parseInt throw and ends the preview.
                                        aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));

                                        aLevel = Integer.parseInt(aLevelStr);

                                        // For a C-terminal fragment the cut is counted from the
                                        // end: with sequence PEPTIDE and level 3, the text reads
                                        // PEPT|IDE with the bar in red.
                                        aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length() - aLevel);
                                        aPepFragStr = aPepFragStr + "<font color=\"red\">" + "|" + "</font>" + itsPeptideSequence.substring(itsPeptideSequence.length() - aLevel, itsPeptideSequence.length());
                                    } else if (aFragmentInfo instanceof NTerminalFragmentInfo) {
                                        aFragmentName = ((NTerminalFragmentInfo) aFragmentInfo).getFragmentName();
                                        aFragMass = ((NTerminalFragmentInfo) aFragmentInfo).getFragMass();
                                        aFragMbyZ = ((NTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();

                                        aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));

                                        aLevel = Integer.parseInt(aLevelStr);

                                        // For an N-terminal fragment the cut is counted from the
                                        // start: with PEPTIDE and level 3, the text reads
                                        // PEP|TIDE. A level above the sequence length throws.
                                        aPepFragStr = itsPeptideSequence.substring(0, aLevel);
                                        aPepFragStr = aPepFragStr + "<font color=\"red\">" + "|" + "</font>" + itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());
                                    }


                                    if (aImage == null || aImage.width() == 0) {
                                        JPanel aTmpPanel = new JPanel();
                                        aTmpPanel.setBackground(Color.white);
                                        aTmpPanel.setLayout(new GridLayout(1, 2));
                                        JLabel aLbl = new JLabel(" Image not available");
                                        aLbl.setBackground(Color.white);
                                        JPanel aLabelPanel = new JPanel(new BorderLayout());
                                        aLabelPanel.setBackground(Color.white);

                                        aLabelPanel.add(new JLabel("<html>" + "&nbsp; Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                        aLabelPanel.add(new JLabel(" Mass : " + getFormattedString(aFragMass + "")), BorderLayout.CENTER);
                                        aLabelPanel.add(new JLabel(" m/z : " + getFormattedString(aFragMbyZ + "")), BorderLayout.SOUTH);

                                        JPanel aPanel2 = new JPanel(new BorderLayout());
                                        aPanel2.setBackground(Color.white);
                                        aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                        JPanel aPepFragPanel = new JPanel(new BorderLayout());
                                        aPepFragPanel.setBackground(Color.white);
                                        aPepFragPanel.add(new JLabel("<html> &nbsp;Peptide Fragment : " + aPepFragStr));

                                        aPanel2.add(aPepFragPanel, BorderLayout.CENTER);
                                        aPanel2.add(aLbl, BorderLayout.SOUTH);
                                        aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                        aTmpPanel.add(aPanel2);
                                        itsViewPanel.add(aTmpPanel);


                                    } else {
                                        JPanel aTmpPanel = new JPanel();
                                        aTmpPanel.setBackground(Color.white);
                                        aTmpPanel.setLayout(new GridLayout(1, 1));
                                        JLabel aLbl = new JLabel(aIcon);
                                        aLbl.setBackground(Color.white);
                                        JPanel aLabelPanel = new JPanel(new BorderLayout());
                                        aLabelPanel.setBackground(Color.white);

                                        aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                        aLabelPanel.add(new JLabel(" Mass : " + getFormattedString(aFragMass + "")), BorderLayout.CENTER);
                                        aLabelPanel.add(new JLabel(" m/z : " + getFormattedString(aFragMbyZ + "")), BorderLayout.SOUTH);

                                        JPanel aPanel2 = new JPanel(new BorderLayout());
                                        aPanel2.setBackground(Color.white);
                                        aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                        JPanel aPepFragPanel = new JPanel(new BorderLayout());
                                        aPepFragPanel.setBackground(Color.white);
                                        aPepFragPanel.add(new JLabel("<html> &nbsp;Peptide Fragment : " + aPepFragStr));

                                        aPanel2.add(aPepFragPanel, BorderLayout.CENTER);
                                        aPanel2.add(aLbl, BorderLayout.SOUTH);
                                        aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                        aTmpPanel.add(aPanel2);
                                        itsViewPanel.add(aTmpPanel);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception theEx) {
            theEx.printStackTrace();
            return;
        }


        itsPreviewDlg =
                new JDialog(itsTopFrame,
                        MSGBundle.getValue("PRINT_PREVIEW"));
        itsPreviewDlg.setBackground(Color.white);
        itsPreviewDlg.getContentPane().setBackground(Color.white);
        JScrollPane aScr = new JScrollPane(itsViewPanel);
        aScr.setBackground(Color.white);
        itsViewPanel.setBackground(Color.white);

        JPanel aPanePanel = new JPanel();
        aPanePanel.setBackground(Color.white);
        aPanePanel.setLayout(new BorderLayout());
        aPanePanel.add(createButtonPanel(), BorderLayout.NORTH);
        aPanePanel.add(aScr, BorderLayout.CENTER);


        itsPreviewDlg.getContentPane().add(
                aPanePanel);


        // The dialog is modal, so setVisible blocks the caller until the preview is closed.
        itsPreviewDlg.setModal(true);
        itsPreviewDlg.setSize(700, 550);

        itsPreviewDlg.setVisible(true);


    }

}

package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class MSAnnotationPanel extends ProductMSAnnotationPanel{
    private JTable itsTable;
    private JScrollPane itsScrollPane;
    private PDefaultTableModel itsTableModel;
    private FragmentInfoDetail itsFragmentInfoDetail;
    private Map itsMbyZFragObjMap;
    LinkedHashMap itsFragIntensityMap;
    private ProductTopFrame itsTopFrame;
    private Map itsDrawGalmetiaDlgMap;
    private Map itsDrawPeptideDlgMap;
    private Map itsDrawGlycoPeptideDlgMap;
    private StructureInfoDetail itsStructureInfoDetail;
    private JButton itsPlotSpectrumBttn;
    private JButton itsExportMSAnnotationBttn;
    private JButton itsSelectAllBttn;
    private JButton itsShowFragBttn;
    private DecimalFormat itsDecimalFormat;
    private DecimalFormat itsDecimalFormat_Mz_Intensity = new DecimalFormat("0.####");
    private Map itsRowNoFragTypeMap;
    private Map itsRowNoShowFragMap;
    private Vector itsNTerminalVector = null;    /* contain all the N-Terminal ions */
    private Vector itsCTerminalVector = null;    /* contain all the C-Terminal ions*/
    private double itsPepMatch;
    private JButton itsMSnNextBttn;
    private JLabel itsMSLevelLbl;
    private JLabel itsSelectedProfileNameLbl;
    /**
     * Fixed indexes of hidden columns in each row vector. The m/z index is changed in
     * setGlycoPetideTable.
     */
    private int FRAG_ID_HIDEEN_COL_INDEX = 7;
    private int FRAG_MZ_HIDEEN_COL_INDEX = 8;
    private JButton itsSearchFragmentButton;
    private String itsSelectedAdductName = "";

    List itsAdductDataList = null;

    public void setLayout()
    {
            // The list is read by position: 0 single glycosidic, 1 single cross-ring, 2
            // glycosidic-glycosidic, 3 cross-ring-glycosidic. It must hold at least four Double
            // entries.
            List aPMatchList = (ArrayList) ManagerFactory.getGalmetiaManager().getPercentageMatches(ProductTopFrame.ACTIVE_FRAME.getKey());
            JPanel aInnerPanel = new JPanel(new GridBagLayout());
            //inner panel

            JLabel aSGLbl = new JLabel(MenuBundle.getValue("SINGLE_GLY_MATCH")+": "+((Double)aPMatchList.get(0)).doubleValue());

            aSGLbl.setBorder(BorderFactory.createEmptyBorder(0,10,3,20));
            JLabel aSCLbl = new JLabel(MenuBundle.getValue("SINGLE_CROSS_MATCH")+": "+((Double)aPMatchList.get(1)).doubleValue());

            aSCLbl.setBorder(BorderFactory.createEmptyBorder(3,10,0,20));
            JLabel aGGLbl = new JLabel(MenuBundle.getValue("GLY_GLY_MATCH")+": "+((Double)aPMatchList.get(2)).doubleValue());

            aGGLbl.setBorder(BorderFactory.createEmptyBorder(0,5,3,0));
            JLabel aCGLbl = new JLabel(MenuBundle.getValue("CROSS_GLY_MATCH")+": "+((Double)aPMatchList.get(3)).doubleValue());

            aCGLbl.setBorder(BorderFactory.createEmptyBorder(3,5,0,0));
            itsPepMatch = 0;
            if (itsDrawPeptideDlgMap.size() != 0)
            {
                // Peptide match is the share of peptide dialogs among all N- and C-terminal ions,
                // as a percentage. For example, 3 dialogs with 4 N-terminal and 6 C-terminal ions
                // gives 3*100.0/10 = 30.0. The multiplier is 100.0 so the division is done in
                // floating point.
                itsPepMatch = ((itsDrawPeptideDlgMap.size()*100.0)/(itsNTerminalVector.size() + itsCTerminalVector.size()));
                // The value is rounded by formatting it with itsDecimalFormat and parsing the text
                // back, so the label shows the rounded number.
                itsPepMatch = new Double(itsDecimalFormat.format(itsPepMatch)).doubleValue();	//rounding off the decimal places

            }

            aInnerPanel.setBackground(Color.WHITE);
            JLabel aMatchLbl = new JLabel();
            GridBagConstraints aGridBagConstraint = new GridBagConstraints();
            JLabel aGMLbl = new JLabel("<HTML><B>% Glycosidic Match:</B>");
            aGMLbl.setBorder(BorderFactory.createEmptyBorder(0,2,3,0));
            aGridBagConstraint.gridx = 0;
            aGridBagConstraint.gridy = 0;
            aGridBagConstraint.weightx = 0.0;
            aInnerPanel.add(aGMLbl,aGridBagConstraint);
            aGridBagConstraint.gridx = 1;
            aGridBagConstraint.weightx = 0.0;
            aGridBagConstraint.fill = GridBagConstraints.HORIZONTAL;
            aInnerPanel.add(aSGLbl,aGridBagConstraint);
            aGridBagConstraint.gridx = 2;
            aGridBagConstraint.weightx = 0.05;
            aInnerPanel.add(aGGLbl,aGridBagConstraint);

            JLabel aCMLbl = new JLabel("<HTML><B>% Cross ring Match:</B>");
            aCMLbl.setBorder(BorderFactory.createEmptyBorder(3,2,0,0));
            aGridBagConstraint.gridx = 0;
            aGridBagConstraint.gridy = 1;
            aGridBagConstraint.weightx = 0.0;
            aInnerPanel.add(aCMLbl,aGridBagConstraint);
            aGridBagConstraint.gridx = 1;
            aGridBagConstraint.weightx = 0.0;
            aInnerPanel.add(aSCLbl,aGridBagConstraint);
            aGridBagConstraint.gridx = 2;
            aGridBagConstraint.weightx = 0.05;
            aInnerPanel.add(aCGLbl,aGridBagConstraint);

            // The peptide row goes into grid row 2 only when the match is nonzero; otherwise the
            // grid keeps just its glycosidic and cross-ring rows.
            if (itsPepMatch != 0.0)
            {
                    JLabel aPepLbl = new JLabel(MenuBundle.getValue("PERCENTAGE_PEP_MATCH")+": "+itsPepMatch);
                    aPepLbl.setBorder(BorderFactory.createEmptyBorder(6,10,0,0));
                    JLabel aPMLbl = new JLabel("<HTML><B>% Peptide Match:</B>");
                    aPMLbl.setBorder(BorderFactory.createEmptyBorder(6,2,0,0));
                    aGridBagConstraint.gridx = 0;
                    aGridBagConstraint.gridy = 2;
                    aGridBagConstraint.weightx = 0.0;
                    aInnerPanel.add(aPMLbl,aGridBagConstraint);
                    aGridBagConstraint.gridx = 1;
                    aGridBagConstraint.weightx = 0.0;
                    aInnerPanel.add(aPepLbl,aGridBagConstraint);
            }
            itsScrollPane = new JScrollPane(itsTable);
            // When a structure tree node exists, the table sits at the top with a fixed 310-pixel
            // preferred height. Otherwise it takes the center and fills the remaining space.
            if(ProductTopFrame.ACTIVE_FRAME.getStructureTreeNode()!=null)
                    itsScrollPane.setPreferredSize(new Dimension(100,310));
            if(ProductTopFrame.ACTIVE_FRAME.getStructureTreeNode()!=null)
                    add(itsScrollPane,BorderLayout.NORTH);
            else
                    add(itsScrollPane,BorderLayout.CENTER);

            JPanel aTempBttnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

            JPanel aLowerPnl = new JPanel(new BorderLayout());
//heading panel starts from here
            JPanel aHeadingPnl = new JPanel(new BorderLayout());
            aHeadingPnl.add(new JLabel("<HTML><B>Percentage Match</B>"),BorderLayout.WEST);
            aHeadingPnl.add(itsSelectedProfileNameLbl,BorderLayout.CENTER);
            aHeadingPnl.add(itsMSLevelLbl,BorderLayout.EAST);
JPanel aTblSelectionRelatedBttnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
aTblSelectionRelatedBttnPnl.add(itsShowFragBttn);
aTblSelectionRelatedBttnPnl.add(itsSearchFragmentButton);
aTblSelectionRelatedBttnPnl.add(itsMSnNextBttn);
JPanel aPanel = new JPanel();
aPanel.setLayout(new BoxLayout(aPanel,BoxLayout.Y_AXIS));
aPanel.add(aTblSelectionRelatedBttnPnl);
aPanel.add(aHeadingPnl);
aLowerPnl.add(aPanel,BorderLayout.NORTH);
aInnerPanel.setBorder(BorderFactory.createLoweredBevelBorder());
aLowerPnl.add(aInnerPanel,BorderLayout.CENTER);
aLowerPnl.setBorder(BorderFactory.createEtchedBorder());

//match the width of select all button with that of show fragment button
itsSelectAllBttn.setPreferredSize(itsShowFragBttn.getPreferredSize());
aTempBttnPanel.add(itsSelectAllBttn);
aTempBttnPanel.add(itsExportMSAnnotationBttn);
aTempBttnPanel.add(itsPlotSpectrumBttn);
aLowerPnl.add(aTempBttnPanel,BorderLayout.SOUTH);
add(aLowerPnl,BorderLayout.SOUTH);
    }


    /* returns the top frame */
    public ProductTopFrame getTopFrame() { return itsTopFrame; }

    public Map getMbyZFragMap() { return itsMbyZFragObjMap; }

    public Map getFragChargeState() { return itsFragIntensityMap; }

    public List getAdductDataList() { return itsAdductDataList; }

    public String getSelectedAdductName() { return itsSelectedAdductName; }

    public Map getDrawGalmetiaDlgMap() { return itsDrawGalmetiaDlgMap; }

    public Map getDrawPeptideDlgMap() { return itsDrawPeptideDlgMap; }

    public Map getDrawGlycoPeptideDlgMap() { return itsDrawGlycoPeptideDlgMap; }

    public FragmentInfoDetail getFragmentInfoDetail() { return itsFragmentInfoDetail; }

    public StructureInfoDetail getStructureInfoDetail() { return itsStructureInfoDetail; }

    public PDefaultTableModel getTableModel() { return itsTableModel; }

    public JTable getTable() { return itsTable; }

    public Map getRowNoFragTypeMap() { return itsRowNoFragTypeMap; }

    public Map getRowNoShowFragMap() { return itsRowNoShowFragMap; }

    private void setTable(JTable theTable)
    {
            itsTable = theTable;
            // The checkbox column and column 5 get their own renderers. The default renderer set
            // below covers every other column.
            itsTable.getColumnModel().getColumn(FRAG_SELECTION_COL_INDEX).setCellRenderer(new MyCellRenderer());
            itsTable.getColumnModel().getColumn(5).setCellRenderer(new CustomTableCellRenderer());
            itsTable.setRowHeight(20);
            // Column reordering is disabled because cells and hidden data are read by fixed column
            // index.
            itsTable.getTableHeader().setReorderingAllowed(false);
            // Single selection is set so that only one fragment row is active at a time.
            itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Only the selection column is editable, so the checkboxes can be toggled while other
            // cells stay read-only.
            int aEditingCols[] = {FRAG_SELECTION_COL_INDEX};
            ((PDefaultTableModel)itsTable.getModel()).setEditingColumns(aEditingCols);
            TableCellRenderer renderer = new CustomTableCellRenderer();
            try
            {
                    itsTable.setDefaultRenderer(Object.class,renderer);
            }
            catch (Exception e)
            { e.printStackTrace(); }

    }

    private void setGlycoPetideTable(JTable theTable)
    {
            itsTable = theTable;
            itsTable.setRowHeight(20);
            itsTable.getTableHeader().setReorderingAllowed(false);
            itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            TableCellRenderer renderer = new CustomTableCellRenderer();
            try
            {
                    itsTable.setDefaultRenderer(Object.class,renderer);
            }
            catch (Exception e)
            { e.printStackTrace(); }
            // The hidden m/z column moves with the adduct mode: index 7 when a user-defined adduct
            // is selected, 6 otherwise. It is reassigned on every call, so the last table set
            // decides it.
            if(getIsUserDefinedAdductSelected())
                    FRAG_MZ_HIDEEN_COL_INDEX = 7;
            else
                    FRAG_MZ_HIDEEN_COL_INDEX = 6;
    }

    public MSAnnotationPanel getMSAnnotationPanel()
    {
            return this;
    }
    public void showMSPanel()
    {
            JFrame aframe = new JFrame("Submitted Profile ");
            aframe.setSize(156,256);
            aframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            aframe.getContentPane().add(this);
            // pack() resizes the frame to the panel's preferred size, which replaces the size set
            // above.
            aframe.pack();
            aframe.show();
    }

    private Vector getSeqInfoColVector()
    {
            Vector aColNameVctr = new Vector();
            aColNameVctr.add(MenuBundle.getValue("GLY_MATCH"));
            aColNameVctr.add(MenuBundle.getValue("CROSS_MATCH"));
            return aColNameVctr;
    }

    public int getFragCount(int theSearchResultItemID, String theFragType)
    {
            int aFragCount=-1;
            try
            {
                    // A cached count of -1 means that count has not been stored. A type without a
                    // stored count is asked of the galmetia manager. If any exception occurs, the
                    // method returns -1.
                    if (theFragType.equalsIgnoreCase(MSGBundle.getValue("SG_FRAG")) && itsGlycosidicFragCount!=-1)
                            aFragCount = itsGlycosidicFragCount;
                    else if (theFragType.equalsIgnoreCase(MSGBundle.getValue("SC_FRAG")) && itsCrossRingFragCount!=-1)
                            aFragCount = itsCrossRingFragCount;
                    else if (theFragType.equalsIgnoreCase(MSGBundle.getValue("GG_FRAG")) && itsGlycosidicGlycosidicFragCount!=-1)
                            aFragCount = itsGlycosidicGlycosidicFragCount;
                    else if (theFragType.equalsIgnoreCase(MSGBundle.getValue("CG_FRAG")) && itsCrossRingGlycosidicFragCount!=-1)
                            aFragCount = itsCrossRingGlycosidicFragCount;
                    else
                    {
                            aFragCount = ManagerFactory.getGalmetiaManager().getFragCount(theSearchResultItemID, theFragType);
                    }
            }
            catch (Exception e) {}

            return aFragCount;
    }


    /**
     * A table model that can report the checkbox column's real class and formats the m/z and
     * intensity columns for display.
     */
    class MyDefaultTableModel extends PDefaultTableModel
    {
            boolean itsTrue;

            public MyDefaultTableModel(Vector theRowData, Vector theColVector,boolean theCond)
            {
                    super(theRowData,theColVector,theCond);
                    itsTrue = theCond;
            }

            public Class getColumnClass(int theCol)
            {
                    // The override applies only when the model was built with theCond true; all
                    // other columns use the superclass class.
                    if(itsTrue && theCol == FRAG_SELECTION_COL_INDEX)
                    {
                            // The checkbox column reports the class of the value in row 0. Swing
                            // picks its renderer and editor by that class, so every row must hold
                            // the same type in this column.
                            Object aValue = getValueAt(0, theCol);
                            if(aValue !=null)
                                    return aValue.getClass();
                            else
                                    return Object.class;
                    }
                    else
                            return super.getColumnClass(theCol);
            }

            /**
             * The two branches differ only in the user-defined-adduct flag passed to the row
             * comparator. Both sort by the same column and return it.
             */
            public int sortColumn(int theCol)
            {
                    if(MSAnnotationPanel.this.getIsUserDefinedAdductSelected())
                    {
                            setHeaderProperties(theCol);
                            this.getRowComparator().setIsUserDefAdductExistInMSAnnotation(true);
                            this.getRowComparator().setIsMSAnnotaion(true);
                            sort(theCol,theCol);
                    }
                    else
                    {
                            setHeaderProperties(theCol);
                            this.getRowComparator().setIsUserDefAdductExistInMSAnnotation(false);
                            this.getRowComparator().setIsMSAnnotaion(true);
                            sort(theCol,theCol);
                    }
                    return theCol;
            }

            public Object getValueAt(int row, int column)
            {
                    // columns 1 and 2 hold m/z and intensity values
                    if(column == 1 || column == 2)
                    {
                            Vector rowVector = (Vector) getRowDataVector().elementAt(row);
                            // The m/z and intensity cells accept any stored object whose text
                            // parses as a number. They are shown with at most four decimals and no
                            // trailing zeros, so 1234.567891 becomes "1234.5679" and 12.5000
                            // becomes "12.5". The value returned is a String, not the stored
                            // number.
                            Double aMZValue = new Double(rowVector.elementAt(column).toString());
                            return itsDecimalFormat_Mz_Intensity.format(aMZValue);
                    }
                    else
                            return super.getValueAt(row, column);
            }
    }
    //Checkbox renderer
    private class MyCellRenderer extends JCheckBox implements TableCellRenderer
    {
            public MyCellRenderer()
            {
                    setHorizontalAlignment(SwingConstants.CENTER);
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                    // Column 4 holds the fragment label. A label containing "<html>" marks a
                    // glycosidic fragment and gets the blue tint; all others get the yellow tint.
                    Object aTempObj = ((Vector)((PDefaultTableModel) table.getModel()).getRowDataVector().get(row)).get(4);
                    if(aTempObj.toString().indexOf("<html>") > -1)
                    {
                            setBackground(new Color(237, 248, 255)); //glycosidic frag bgcolor
                    }
                    else
                    {
                            setBackground(new Color(255, 255, 234)); //other frag bgcolor
                    }
                    setForeground(Color.black);
                    // Selection colours are applied after the tint so they take precedence.
                    if(isSelected)
                    {
                            setForeground(Utility.getSelectionFGColor());
                            setBackground(Utility.getSelectionBGColor());
                    }
                    // The checkbox state comes from the text of the value, so only "true" in any
                    // letter case ticks it.
                    setSelected(Boolean.valueOf(value.toString()).booleanValue());
                    return this;
            }
    }
    public class CustomTableCellRenderer extends DefaultTableCellRenderer
    {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column)
            {
                    //depending on the value of "column" and/or "value" could return different components/panels
                    JPanel aPanel = new JPanel();
                    // The superclass returns the same label for every cell. Because of that, each
                    // branch below sets the foreground and background again, so colours from a
                    // previous cell do not carry over.
                    Component cell = super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
                    Object aTempObj = ((Vector)((PDefaultTableModel) table.getModel()).getRowDataVector().get(row)).get(4);
                    Set<Integer> aFragIDsSet = null;
                    if(aTempObj.toString().indexOf("<html>") > -1)
                    {
                            if(TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel() != null)
                            {
                                    aFragIDsSet = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSetOfFragIDs();
                                    if ((aFragIDsSet != null) && (!aFragIDsSet.isEmpty()))
                                    {
                                            // The hidden column at FRAG_ID_HIDEEN_COL_INDEX holds
                                            // the fragment id, and -1 means the row has no id. A
                                            // glycosidic row whose id is in the MSn hierarchy set
                                            // is drawn bold in the selection colour.
                                            Integer aFragIdObj = ((Integer)((Vector)((PDefaultTableModel) table.getModel()).getRowDataVector().get(row)).get(FRAG_ID_HIDEEN_COL_INDEX)).intValue();
                                            if ((aFragIdObj.intValue() != -1) && aFragIDsSet.contains(aFragIdObj))
                                            {
                                                    cell.setFont(new Font(cell.getFont().getFontName(), Font.BOLD, cell.getFont().getSize()));
                                                    cell.setForeground(Utility.getSelectionBGColor());
                                            }
                                            else cell.setForeground(Color.black);
                                    }
                                    else  cell.setForeground(Color.black);
                            }
                            else  cell.setForeground(Color.black);
                            cell.setBackground(new Color(237, 248, 255)); //glycosidic frag bgcolor
                    }
                    else
                    {
                            cell.setBackground(new Color(255, 255, 234)); //other frag bgcolor
                            cell.setForeground(Color.black);
                    }
                    // Selection colours are applied last so they override the fragment tints on
                    // the selected row.
                    if(isSelected)
                    {
                            cell.setForeground(Utility.getSelectionFGColor());
                            cell.setBackground(Utility.getSelectionBGColor());
                    }
                    return cell;
            }
    }

    /**
     * Every fragment count starts at -1, which getFragCount treats as "not yet known".
     */
    private int itsGlycosidicFragCount = -1;
    private int itsCrossRingFragCount = -1;
    private int itsCrossRingGlycosidicFragCount = -1;
    private int itsGlycosidicGlycosidicFragCount = -1;

    // implementing Runnable technique for generating the Percentage Match results

    public class SGGeneratePercentageMatchResults implements java.lang.Runnable
    {
            SGProgressBarDlg itsSGProgressBarDlg;
            List itsMbYZList;
            List itsIntensityList;
            List itsChargeStatePerMZList;
            int itsProfileNo = 0;
            StandardSearchParameters aParams = null;
            int itsIonMode = 0;
            int itsSearchOption = 0;
            int itsProductIonChargeState = 0;
            int itsPeakTolUnit;
            private double itsMaxIntensity = 0.0;
    }
}

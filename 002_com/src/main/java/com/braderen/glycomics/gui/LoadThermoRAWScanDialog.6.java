package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.ScanData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Dialog listing the scans of one or more Thermo RAW files in a table. The last column is a
 * checkbox per row in the ordinary case, or a radio button in a shared group when a glycopeptide
 * case or a structure node selection is active, so only one scan can be picked.
 */
public class LoadThermoRAWScanDialog extends PAbstractDlg
{
   
    private JRadioButton itsShowOnlyRadioButton;
 
    private JTable itsScanTable;
   
    private Map itsScanDataMap = new HashMap();
    
    public boolean isLoadScan = false;
    
     private boolean isStructNodeSel = false;
    
    private boolean itsIsMultipleFileUpload = false;
    
    private List itsTablesList;
    
    private List itsAlreadySelScanNoList = new ArrayList(); 
    
    private List itsToBeAddedInTreeProfileNoListsList;
    
    private boolean isGlycoPeptideCase;
    
    /** Group the radio buttons. */
    private ButtonGroup             itsRadioButtonGroup;
    
    private JRadioButton            itsRadioButton;
    
    private int                     itsMSType = 2;
    
    private boolean                 aIsMSLevelOne = false;
    
    private Map itsMSLevelMapForLCMS = new HashMap();
   
    public List getToBeAddedInTreeProfileNoListsList()
    {
        return itsToBeAddedInTreeProfileNoListsList;
    }

    /**
     * Creates data vector for table data.
     *
     * @return data vector
     */
    private Vector createRowVector()
    {
        Vector aRowDataVector = new Vector();
        Iterator aIterator = itsScanDataMap.keySet().iterator();

        DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
        Integer aScanNo = null;
        ScanData aScanData = null;

        while (aIterator.hasNext())
        {
            Vector aRowVector = new Vector();
            aScanNo = new Integer(aIterator.next().toString());
            aScanData = (ScanData)itsScanDataMap.get(aScanNo);

            aRowVector.add(aScanNo + "");

            if (aScanData.getMSLevel() > 0)
            {
                aRowVector.add(new Integer(aScanData.getMSLevel()) + "");
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getPrecursorMZ() > 0)
            {
                aRowVector.add(new Double(aScanData.getPrecursorMZ()).
                    toString());
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getChargeStateList() != null)
            {
                String aChargeListString =  aScanData.getChargeStateList()
                                                     .toString().
                trim();
                // Strips the brackets from the list's toString, so a list of 2 and 3 shows as "2,
                // 3"; an empty list shows as an empty string.
                aChargeListString = aChargeListString.substring(1,
                        aChargeListString.length() - 1);
                aRowVector.add(aChargeListString);

                if (!aScanData.getChargeStateList().isEmpty())
                {
                    aRowVector.add(aScanData.getDefaultChargeState() + "");
                }
                else
                {
                    aRowVector.add("");
                }
            }
            else
            {
                aRowVector.add("");
                aRowVector.add("");
            }

            aRowVector.add(aScanData.getThermoMassAnalyzerType());

            if (aScanData.getRetentionTime() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getRetentionTime()));
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getBasePeakIntensity() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getBasePeakIntensity()));
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getTotalIonCurrent() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getTotalIonCurrent()));
            }
            else
            {
                aRowVector.add("");
            }
            
            // Column 9 holds the Boolean checkbox in the ordinary case; isCheckboxesSelcted and
            // isRadioBttnSel read index 9, so the columns added before it must stay at exactly
            // nine.
            if(!isGlycoPeptideCase && !isStructNodeSel)
            {
                if (itsAlreadySelScanNoList.contains(aScanNo))
                {
                    aRowVector.add(new Boolean(true));
                }
                else
                {
                    aRowVector.add(new Boolean(false));
                }
            }
            else
            {
                // Each row gets its own radio button instance, stored as the cell value and added
                // to the shared group so that selecting one deselects the others. The group must
                // exist before this method runs, or add throws.
                itsRadioButton = new JRadioButton();
                itsRadioButton.setBackground(Color.white);
                itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
                itsRadioButton.addActionListener(new RadioButtonListener());
                aRowVector.add(itsRadioButton);
                itsRadioButtonGroup.add(itsRadioButton);
            }
            
            // Rows are built for every scan first and then filtered, so the radio buttons of
            // hidden rows still join the group. With "show only" selected, only MS level 2 scans
            // are kept here, while the multi-file variant below filters on itsMSType.
            if(itsShowOnlyRadioButton.isSelected())
            {
                if(aScanData.getMSLevel() == 2)
                {
                    aRowDataVector.add(aRowVector);
                }
            }
            else
            {
                aRowDataVector.add(aRowVector);
            }            
        }

        return aRowDataVector;
    }
    
    /**
     * Multi-file variant: builds rows from the given map and preselects scans in the given list,
     * which may be null. It also records per file name whether any MS level 1 scan was seen, in
     * itsMSLevelMapForLCMS.
     */
    private Vector createRowVector(Map theScanDataMap, List theAlreadySelScanNoList, String theFileName )
    {
        Vector aRowDataVector = new Vector();
        Iterator aIterator = theScanDataMap.keySet().iterator();

        DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
        Integer aScanNo = null;
        ScanData aScanData = null;

        while (aIterator.hasNext())
        {
            Vector aRowVector = new Vector();
            aScanNo = new Integer(aIterator.next().toString());
            aScanData = (ScanData)theScanDataMap.get(aScanNo);

            aRowVector.add(aScanNo + "");

            
            if (aScanData.getMSLevel() > 0)
            {    
                aRowVector.add(new Integer(aScanData.getMSLevel()) + "");
                
                // aIsMSLevelOne is a field and is never reset here, so once one file has a level 1
                // scan, every later file name is also mapped to true.
                if(aScanData.getMSLevel() == 1 && !aIsMSLevelOne)
                {
                    aIsMSLevelOne = true;     
                    itsMSLevelMapForLCMS.put(theFileName,aIsMSLevelOne);
                }
                else
                {                                      
                    itsMSLevelMapForLCMS.put(theFileName,aIsMSLevelOne);
                }               
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getPrecursorMZ() > 0)
            {
                aRowVector.add(new Double(aScanData.getPrecursorMZ()).
                    toString());
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getChargeStateList() != null && 
                !aScanData.getChargeStateList().isEmpty())
            {
                List aList = aScanData.getChargeStateList();   
                // A charge list whose first entry is the string "0" is shown as blank charge and
                // default charge columns.
                if(aList.get(0).equals("0"))
                {
                    aRowVector.add("");
                    aRowVector.add("");
                }
                else
                {
                    String aChargeListString =  aScanData.getChargeStateList()
                    .toString().
                    trim();
                    aChargeListString = aChargeListString.substring(1,
                            aChargeListString.length() - 1);
                    aRowVector.add(aChargeListString);
                    // In the radio button case the default charge column is left out, so these
                    // rows are one column shorter than checkbox rows. isRadioBttnSel reads the
                    // radio button at index 8 for that reason.
                    if (!isGlycoPeptideCase && !isStructNodeSel)
                    { 
                        if (!aScanData.getChargeStateList().isEmpty())
                        {
                            aRowVector.add(new String(aScanData.getDefaultChargeState() + ""));
                        }
                        else
                        {
                            aRowVector.add("");
                        }
                    }
                }               
            }
            else
            {
                aRowVector.add("");
                if (!isGlycoPeptideCase && !isStructNodeSel)
                {
                    aRowVector.add("");
                }
            }

            aRowVector.add(aScanData.getThermoMassAnalyzerType());

            if (aScanData.getRetentionTime() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getRetentionTime()));
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getBasePeakIntensity() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getBasePeakIntensity()));
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getTotalIonCurrent() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getTotalIonCurrent()));
            }
            else
            {
                aRowVector.add("");
            }
            
            if(!isGlycoPeptideCase && !isStructNodeSel)
            {
                if (theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo))
                {
                    aRowVector.add(new Boolean(true));
                }
                else
                {
                    aRowVector.add(new Boolean(false));
                }
               // After the checkbox at index 9, the checkbox case repeats precursor m/z, the
               // charge list and the default charge, making the row four columns longer. Here the
               // default charge is added as the raw value, not as a string.
               if (aScanData.getPrecursorMZ() > 0)
                {
                    aRowVector.add(new Double(aScanData.getPrecursorMZ()).
                        toString());
                }
                else
                {
                    aRowVector.add("");
                }

                if (aScanData.getChargeStateList() != null && 
                    !aScanData.getChargeStateList().isEmpty())
                {
                    List aList = aScanData.getChargeStateList();   
                    if(aList.get(0).equals("0"))
                    {
                        aRowVector.add("");
                        aRowVector.add("");
                    }
                    else
                    {
                        String aChargeListString =  aScanData.getChargeStateList()
                        .toString().
                        trim();
                        aChargeListString = aChargeListString.substring(1,
                                aChargeListString.length() - 1);
                        aRowVector.add(aChargeListString);
                        if (!aScanData.getChargeStateList().isEmpty())
                        {
                            aRowVector.add(aScanData.getDefaultChargeState());
                        }
                        else
                        {
                            aRowVector.add("");
                        }
                    }
                }
                else
                {
                    aRowVector.add("");
                    aRowVector.add("");
                }
                
            }
            else
            {
                itsRadioButton = new JRadioButton();
                itsRadioButton.setBackground(Color.white);
                itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
                itsRadioButton.addActionListener(new RadioButtonListener());
                // Preselects the radio button for a scan already chosen. Within one group, only
                // the last preselected button stays selected.
                if (theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo))
                {
                    itsRadioButton.setSelected(true);
                }
                else
                {
                    itsRadioButton.setSelected(false);
                }
                
                aRowVector.add(itsRadioButton);
                itsRadioButtonGroup.add(itsRadioButton);
            }
                
                       
            if(itsShowOnlyRadioButton.isSelected())
            {
                if(aScanData.getMSLevel() == itsMSType)
                {
                    aRowDataVector.add(aRowVector);
                }
            }
            else
            {
                aRowDataVector.add(aRowVector);
            }            
        }

        return aRowDataVector;
    }
    
    /**
     * Returns true as soon as any row of any table has "true" in column 9. It reads column 9 in
     * every case, so it fits only checkbox-style tables.
     */
    private boolean isCheckboxesSelcted()
    {
        boolean isChekBoxesSelected = false;

        if(itsIsMultipleFileUpload)
        {
            for(int aSelIndex = 0; aSelIndex < itsTablesList.size() ; aSelIndex++)
            {
                JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
                 
                for (int i = 0; 
                    i < ((PDefaultTableModel)(aScanTable).getModel()).getDataVector().size();
                    i++)
                {
                    if ((aScanTable.getModel().getValueAt(i, 9).toString().
                                trim().
                                equals("true")))
                    {
                        return true;
                    }
                }
            }           
        }
        else
        {
            for (int i = 0; i < ((PDefaultTableModel)itsScanTable.getModel()).
                                        getDataVector().
                                        size(); i++)
            {
                if (itsScanTable.getModel().getValueAt(i, 9).toString().trim().
                            equals("true"))
                {
                    return true;
                }
            }            
        }

        return isChekBoxesSelected;
    }
    
    /**
     * Returns true if any row has a checked box at column 9, or in the radio button case a
     * selected button at column 8. The cast to JRadioButton assumes that column holds the button
     * objects built in createRowVector.
     */
    private boolean isRadioBttnSel()
    {
        boolean isRadioBttnSel = false;
         
        if(itsIsMultipleFileUpload)
        {
            for(int aSelIndex = 0; aSelIndex < itsTablesList.size() ; aSelIndex++)
            {
                JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
                 
                for (int i = 0; 
                    i < ((PDefaultTableModel)(aScanTable).getModel()).getDataVector().size();
                    i++)
                {
                    if(!isGlycoPeptideCase && !isStructNodeSel)
                    {
                        if ((aScanTable.getModel().getValueAt(i, 9).toString().
                                trim().
                                equals("true")))
                        {
                            return true;
                        }
                    }
                    else
                    {
                        if(((JRadioButton)aScanTable.getModel().getValueAt(i, 8)).isSelected())
                        {
                            return true;
                        }
                    }
                }
            }           
        }
        else
        {
            for (int i = 0; i < ((PDefaultTableModel)itsScanTable.getModel()).
                                        getDataVector().
                                        size(); i++)
            {
                if(!isGlycoPeptideCase && !isStructNodeSel)
                {
                    if (itsScanTable.getModel().getValueAt(i, 9).toString().trim().
                                equals("true"))
                    {
                        return true;
                    }
                }
                else
                {
                    if(((JRadioButton)itsScanTable.getModel().getValueAt(i, 8)).isSelected() )
                    {
                        return true;
                    }
                }
            }            
        }

        return isRadioBttnSel;
    }
    
    /**
     * Configures the given table in place and returns that same instance. Repaints on mouse and
     * key events keep the radio buttons, which are live components inside cells, drawn in their
     * current state. Single selection matches the one-of-many radio group.
     */
    private JTable createTableForGlycoPeptideCase(JTable theTable)
    {
        JTable aGlycoPeptideTable = theTable;
        aGlycoPeptideTable.addMouseListener(new java.awt.event.MouseAdapter()
            {
                public void mousePressed(java.awt.event.MouseEvent theMouseEvent)
                {
                    LoadThermoRAWScanDialog.this.repaint();
                }
            });

        aGlycoPeptideTable.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
            {
                public void mouseDragged(java.awt.event.MouseEvent theMouseEvent)
                {
                    LoadThermoRAWScanDialog.this.repaint();
                }
            });

        aGlycoPeptideTable.addKeyListener(new KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    LoadThermoRAWScanDialog.this.repaint();
                }

                public void keyPressed(KeyEvent e)
                {
                    LoadThermoRAWScanDialog.this.repaint();
                }
            });
 
        aGlycoPeptideTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
        
        // Column reordering is blocked because selection checks read cells by fixed model index.
        aGlycoPeptideTable.getTableHeader().setReorderingAllowed(false);

        // The column is looked up by its localized header text, so the header must equal this
        // bundle value or getColumn throws.
        aGlycoPeptideTable.getColumn( MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM")).
                            setCellEditor(new RadioButtonEditor(new JCheckBox()));
   
        aGlycoPeptideTable.getColumn( MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM")).
                            setCellRenderer(new RadioButtonRenderer());         

        return aGlycoPeptideTable;
    }
    
    public boolean isLoadScan()
    {
        return isLoadScan;
    }

    public void setIsLoadScan( boolean theIsLoadScan )
    {
        this.isLoadScan = theIsLoadScan;
    }
    
    /**
     * Renders a cell by returning the JRadioButton stored as its value. Its checked state is
     * driven by row selection: rendering a row that is not selected clears that button.
     */
    class RadioButtonRenderer implements TableCellRenderer 
    {
        public Component getTableCellRendererComponent( JTable table, 
                                                        Object value, 
                                                        boolean isSelected,
                                                        boolean hasFocus, 
                                                        int row, 
                                                        int column)
        {
            if (value == null)
            {
                return null;
            }
 
            if(isSelected == true)
            {
                ((JRadioButton) value).setBackground(table.getSelectionBackground());
                ((JRadioButton) value).setSelected(true);
            }
            else
            {
                ((JRadioButton) value).setBackground(Color.white);
                ((JRadioButton) value).setSelected(false);
            }
            return (Component) value;
        }
    }
    
    /**
     * Editor that returns the stored radio button itself, so clicking a cell acts on the very
     * button kept in the row. The checkbox passed in only satisfies DefaultCellEditor's
     * constructor.
     */
    class RadioButtonEditor extends DefaultCellEditor 
    {
        private JRadioButton button;
        public RadioButtonEditor(JCheckBox checkBox)
        {
            super(checkBox);
        }
        
        public Component getTableCellEditorComponent(   JTable table, 
                                                        Object value,
                                                        boolean isSelected, 
                                                        int row, 
                                                        int column)
        {
            if (value == null)
            {
                return null;
            }
            button = (JRadioButton) value;
              return (Component) value;
        }
        /**
         * Writes back the same button object, so the model cell keeps its JRadioButton and later
         * casts still succeed.
         */
        public Object getCellEditorValue() {
            return button;
        }       
    }
    
    /**
     * Repaints the dialog after a click and gives the clicked button the selection color of
     * itsScanTable, when that table is set.
     */
    public class RadioButtonListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent actionEvent) 
        {
            LoadThermoRAWScanDialog.this.repaint();   
            if(LoadThermoRAWScanDialog.this.itsScanTable != null)
            {
                ((JRadioButton)actionEvent.getSource()).
                    setBackground(
                      LoadThermoRAWScanDialog.this.itsScanTable.getSelectionBackground());
            }
        }
    }
}

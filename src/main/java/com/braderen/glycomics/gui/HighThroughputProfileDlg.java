/*
 * Builds a table of profiles from the project tree, one row per profile, fills it from a
 * positional list of default parameters, and lets the user tick the profiles to search.
 * initializeComponents reads the tree and builds the model and table, and setLayout places them.
 * On OK, actions gathers the ticked rows into a map keyed by profile number. The manager reports
 * which of those profiles were searched before, and the user may confirm or go back. Callers read
 * the result through getProfileDataMap after the dialog closes with the OK option.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * gui dialog listing the profiles with their precursor ion M/Z and charge state, for selecting the profiles to search
 */
public class HighThroughputProfileDlg extends PAbstractDlg {
    
    /**
     * Shows the model without its fifth column; the profile number stays in the model, where
     * actions reads it.
     */
    private JTable itsSearchTbl;
    private PDefaultTableModel itsSearchTblModel;
    /**
     * Default parameters are matched to rows by position: row n takes entry n, and a null entry
     * leaves that row's M/Z and charge blank.
     */
    private ArrayList itsDefaultParamList;
    /**
     * Selected profiles keyed by profile number string, each mapped to a two-element list of M/Z
     * and charge; insertion order follows table row order.
     */
    private LinkedHashMap itsParamMap;
    private GalmetiaManager itsManager;
    
    public HighThroughputProfileDlg(TopFrame theTopFrame, String theTitle , ArrayList theDefaultParamList, GalmetiaManager theManager){
        super(theTopFrame, theTitle);
        itsDefaultParamList = theDefaultParamList;
        itsParamMap = new LinkedHashMap();
        itsManager = theManager;
        // Must run before setLayout, which adds the table that initializeComponents creates; pack
        // then sizes the dialog to it.
        initializeComponents();
        setLayout();
        pack();
    }
    
     /*
     * Button actions are directed here. 
     * @param theEvent action event of the button; on OK the selected profiles' M/Z and charge state are collected.
     */
     protected void actions(ActionEvent theEvent) { 
        if(theEvent.getActionCommand().equals("OK")){
            // Cleared first so that a second OK after choosing No holds only the current
            // selection.
            itsParamMap.clear();
            for(int i=0; i<itsSearchTblModel.getRowCount(); i++){
                // Column 3 holds the Boolean created for each row, and the check box editor keeps
                // it a Boolean.
                if( ((Boolean)itsSearchTblModel.getValueAt(i, 3)).booleanValue() ){
                    ArrayList aTempList = new ArrayList();
                    aTempList.add(itsSearchTblModel.getValueAt(i, 1));
                    aTempList.add(itsSearchTblModel.getValueAt(i, 2));
                    // The key is the hidden profile number in column 4; a duplicate number keeps
                    // the later row's values in the first row's position.
                    itsParamMap.put(itsSearchTblModel.getValueAt(i, 4), aTempList);
                }
            }
            // The manager receives only the selected profile numbers and returns those it reports
            // as searched before; an empty result skips the confirmation.
            ArrayList aList = (ArrayList)itsManager.checkHighProfiles(itsParamMap.keySet());
            if(aList.size()>0){
              int aOption = JOptionPane.showConfirmDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_HIGH_1")+ aList + MSGBundle.getValue("PREVIOUS_HIGH_2"),
                                                          PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);    
              // Choosing No returns with the dialog still open; pressing OK again rebuilds the map
              // from the current selection.
              if (aOption == JOptionPane.NO_OPTION) return; 
            }
            // Only the OK command is handled here; the option is set before dispose so the caller
            // can tell OK from other ways of closing.
            itsOption = JOptionPane.OK_OPTION;
            this.dispose();
        }
     }          
              
    
    /*
     * Sets the layout for the modal dialog.
     */
    protected void setLayout(){
        JScrollPane aScrollPane = new JScrollPane();
        aScrollPane.getViewport().add(itsSearchTbl);
        getContentPane().add(aScrollPane, BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
    }
    
    
    protected void initializeComponents() {
        super.initializeComponents();
        // Number of top-level nodes under the profile root; each is either a profile or a group
        // holding profiles.
        int aChilds = itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode().getChildCount();
        Vector aColNameVector = new Vector();
        aColNameVector.add(MenuBundle.getValue("PROFILE_NAME"));
        aColNameVector.add(MenuBundle.getValue("PARENT_ION_MBYZ"));
        aColNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
        aColNameVector.add(MenuBundle.getValue("SELECT_SEARCH"));
        // The unnamed fifth column carries the profile number and is removed from view after the
        // table is built.
        aColNameVector.add("");
        Vector aDataVector = new Vector();
        // Rows are appended in tree order, and the next row's index, aDataVector.size(), selects
        // its default parameter. Example: a group holding profile A with children A1 and A2,
        // followed by a top-level profile B, gives rows A, A1, A2 and B at indices 0 to 3, using
        // list entries 0 to 3.
        for(int i=0; i<aChilds; i++){
            Vector aTempVector = new Vector();
            DefaultMutableTreeNode aTreeNode = (DefaultMutableTreeNode)itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode().getChildAt(i);
            // A node that is not a profile is treated as a group: each profile among its children
            // gives a row, followed by one row for each of that profile's children.
            if(!(aTreeNode instanceof ProfileTreeNode)){
                for(int aI=0;aI<aTreeNode.getChildCount();aI++){
                    if(aTreeNode.getChildAt(aI) instanceof ProfileTreeNode){
                        ProfileTreeNode aNode = (ProfileTreeNode)aTreeNode.getChildAt(aI);
                        aTempVector.add(aNode.getProfileName());
                        if((itsDefaultParamList).get(aDataVector.size())!=null){
                            DefaultParameter aParam = (DefaultParameter)((itsDefaultParamList).get(aDataVector.size()));
                            // M/Z is stored as text, and only the first entry of the charge list
                            // is shown.
                            aTempVector.add(aParam.getPrecursorMbyZ()+"");
                            // Like the nested case, a missing or empty charge list leaves the
                            // charge blank.
                            if(aParam.getChargeList()!=null && aParam.getChargeList().size()>0)
                                aTempVector.add(aParam.getChargeList().get(0));
                            else
                                aTempVector.add("");
                        } else {
                            aTempVector.add("");
                            aTempVector.add("");
                        }
                        // Every row starts unticked; each row holds name, M/Z, charge, tick and
                        // profile number, in that order.
                        aTempVector.add(new Boolean(false));
                        aTempVector.add(aNode.getProfileNumber()+"");
                        aDataVector.add(aTempVector);
                        // A fresh vector is needed because the previous one is now owned by the
                        // data vector as a row.
                        aTempVector = new Vector();
                        if(aNode.getChildCount()>0){
                            for(int aJ=0; aJ<aNode.getChildCount(); aJ++){
                                // Children of a profile are cast to ProfileTreeNode without a
                                // check, so they must all be profiles.
                                ProfileTreeNode aTempNode = (ProfileTreeNode)aNode.getChildAt(aJ);
                                aTempVector.add(aTempNode.getProfileName());
                                if((itsDefaultParamList).get(aDataVector.size())!=null){
                                    DefaultParameter aParam = (DefaultParameter)((itsDefaultParamList).get(aDataVector.size()));
                                    aTempVector.add(aParam.getPrecursorMbyZ()+"");
                                    if(aParam.getChargeList()!=null && aParam.getChargeList().size()>0)
                                        aTempVector.add(aParam.getChargeList().get(0));
                                    else
                                        aTempVector.add("");
                                } else {
                                    aTempVector.add("");
                                    aTempVector.add("");
                                }
                                aTempVector.add(new Boolean(false));
                                aTempVector.add(aTempNode.getProfileNumber()+"");
                                aDataVector.add(aTempVector);
                                aTempVector = new Vector();
                            }
                        }
                    }
                }
            } else {
                // A top-level profile yields a single row; its own children are not listed.
                ProfileTreeNode aNode = (ProfileTreeNode)aTreeNode;
                aTempVector.add(aNode.getProfileName());
                if((itsDefaultParamList).get(aDataVector.size())!=null){
                    DefaultParameter aParam = (DefaultParameter)((itsDefaultParamList).get(aDataVector.size()));
                    aTempVector.add(aParam.getPrecursorMbyZ()+"");
                    if(aParam.getChargeList()!=null && aParam.getChargeList().size()>0)
                        aTempVector.add(aParam.getChargeList().get(0));
                    else
                        aTempVector.add("");
                } else {
                   aTempVector.add("");
                   aTempVector.add("");
                }
                aTempVector.add(new Boolean(false));
                aTempVector.add(aNode.getProfileNumber()+"");
                aDataVector.add(aTempVector);
            }
        }
        itsSearchTblModel = new PDefaultTableModel(aDataVector,aColNameVector);
        int[] aEditingCols = new int[]{1,2,3};
        // Columns 1 to 3 (M/Z, charge, tick) are passed as the editing columns; the name and the
        // profile number are left out.
        itsSearchTblModel.setEditingColumns(aEditingCols);
        itsSearchTbl = new JTable(itsSearchTblModel){
           // When the column has no renderer and its class is plain Object, the cell value's class
           // picks the default renderer, so Boolean cells show as check boxes and strings as text.
           public TableCellRenderer getCellRenderer(int row, int column) {
            TableColumn tableColumn = getColumnModel().getColumn(column);
            TableCellRenderer renderer = tableColumn.getCellRenderer();
            if (renderer == null) {
                Class c = getColumnClass(column);
                if ( c.equals(Object.class) ) {
                    Object o = getValueAt(row, column);
                    if (o != null) c = getValueAt(row, column).getClass();
                }
                renderer = getDefaultRenderer(c);
            } 
            return renderer;
          } 

          // Uses the same class lookup for editors and returns the table's default editor for that
          // class, so the tick column edits as a check box.
          public TableCellEditor getCellEditor(int row, int column) {
                TableColumn tableColumn = getColumnModel().getColumn(column);
                TableCellEditor editor = tableColumn.getCellEditor();
                Class c = getColumnClass(column);
                if ( c.equals(Object.class) ) {
                        Object o = getValueAt(row, column);
                        if (o != null) c = getValueAt(row, column).getClass();
                 }
                editor = getDefaultEditor(c);
                return editor;
        } 
      }; 
      // removeColumn takes the column out of the view only, so the model indices used in actions
      // stay unchanged.
      itsSearchTbl.removeColumn(itsSearchTbl.getColumnModel().getColumn(4));
    }
    
    /* 
     * Creates the Button Panel containing the buttons.  
     * @return the button panel.
     */
     protected JPanel createButtonPanel(){
         
         // OK, Cancel and Help sit in one row with 5 pixel gaps, and the outer BorderLayout pushes
         // them to the right edge.
         JPanel aButtonPanel = new JPanel(new GridLayout(1,3, 5,5));
         aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
         aButtonPanel.add(itsOkBtn);
         aButtonPanel.add(itsCancelBtn);
         aButtonPanel.add(itsHelpBtn);
         
         // The 'H' character and the Escape key are passed to the field focus manager's ignore
         // settings.
         char[] aIgnoreChar = new char[]{'H'};
         int[] aIgnoreKey = new int[]{KeyEvent.VK_ESCAPE};
         
         itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
         itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
         
         TKFldMouseListener aMouseListener = new TKFldMouseListener();
         itsHelpBtn.addMouseListener(aMouseListener);
         
         JPanel aBtnPanel = new JPanel(new BorderLayout());
         aBtnPanel.add(aButtonPanel,BorderLayout.EAST);
         
         return aBtnPanel;
     }
     
     /**
      * Returns the live map, not a copy; each OK press refills it, and it is empty if nothing was
      * ticked.
      */
     public LinkedHashMap getProfileDataMap(){
         return itsParamMap;
     }

}

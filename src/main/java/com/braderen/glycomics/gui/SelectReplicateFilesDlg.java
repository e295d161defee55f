/*
 * Lets the user move profiles from a check-box list into a table and then, for the selected table
 * rows, expand each profile's scans into a second check-box list where single scans can be ticked
 * or cleared. Profile names and their scan-name lists come from the map given to the constructor.
 * The result is read through the two getters: a map from each profile name to the JCheckBoxList of
 * its scan boxes, and the count of ticked scans. Each table row carries a hidden Boolean that
 * records whether that profile's scans were already added, and this flag drives the Add-scan
 * button and the row colours. OK closes the dialog with OK_OPTION only once at least one scan is
 * ticked, and asks for confirmation when not every listed scan is ticked.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Uses itsOkBtn, itsCancelBtn, itsHelpBtn, itsBtnListener, itsOption, itsParentFrame and
 * itsHelpDialog from PAbstractDlg, since none of them is declared here.
 */
public class SelectReplicateFilesDlg extends PAbstractDlg {

	 /**
	  * Topic handed to HelpDialog when the Help button is pressed.
	  */
	 private String itsHelpIndex = "";
     private JLabel itsSelectProfileLabel;
     private JLabel itsSelectScanLabel;
     private JScrollPane itsProfileCheckBoxScrollPane;
     private JScrollPane itsTableScrollPane;
     private JScrollPane itsScanCheckBoxScrollPane;
     private JButton itsAddButton;
     private JButton itsRemoveButton;
     private JButton itsAddScanButton;
     private JTable itsSelectedProfileTable;
     /**
      * Holds the select-all box at index 0, then one box per profile in the key order of
      * itsProfileNameNumberMap; addSelectedProfileToTable and removeProfiles rely on that layout.
      */
     private JCheckBoxList itsProfileCheckBoxList;
     private JCheckBoxList itsScanCheckBoxList;
     private Vector itsProfileNamesCheckBoxVector;
	 /**
	  * Backs the scan list: a select-all box at index 0, then the scan boxes of every profile
	  * whose scans were added, in the order they were added.
	  */
	 private Vector itsScanNamesCheckBoxVector;
	 /**
	  * Reused as the row vector for each profile added to the table, and replaced for each row so
	  * that every row gets its own Vector.
	  */
	 private Vector itsSelectedProfileVector;
	 private ProfileNameCheckBoxListener itsProfileNameCheckBoxListener;
	 private ScanNameCheckBoxListener itsScanNameCheckBoxListener;
	 /**
	  * Goes up or down as single profile boxes are ticked or cleared.
	  */
	 private int itsSelectedProfileCounter = 0;
	 /**
	  * Number of ticked scan boxes, not counting select-all; the scan listener changes it,
	  * repopulateScans recounts it, and the OK check compares it with the total number of scans.
	  */
	 private int itsSelectedScanCounter = 0;
	 /**
	  * Replaced by the constructor argument; keys are profile names in display order and values
	  * are Lists of scan-name Strings.
	  */
	 private Map itsProfileNameNumberMap = new LinkedHashMap();
	 private PDefaultTableModel itsDefaultTableModel;
	 /**
	  * Initial value of the hidden column for a new row, so a newly added profile starts with its
	  * scans not yet added.
	  */
	 private boolean isProileSelectedForScans = false;
	 /**
	  * Maps a profile name to a JCheckBoxList of that profile's scan boxes; the same box objects
	  * also sit in itsScanNamesCheckBoxVector, so ticking a box in the visible list changes the
	  * stored one too.
	  */
	 private Map itsSelectedProfileScanMap = new LinkedHashMap();
	 /**
	  * False makes the constructor rebuild an earlier choice from the passed map through
	  * setParameter.
	  */
	 boolean isSelectAction = false;
	
     public SelectReplicateFilesDlg(TopFrame theFrame, Map theProfileNameNumberMap,
    		 		String theHelpFileName, boolean theIsSelectAction, Map theSelectedProfileScanMap,
    		 		int theSelectedScanCounter) {

    	 super(theFrame, MenuBundle.getValue("SELECT_FILES_DLG_TITLE"));
		 itsParentFrame = theFrame;
    	 itsHelpIndex = theHelpFileName;
         itsProfileNameNumberMap = theProfileNameNumberMap;
		 isSelectAction = theIsSelectAction;
		 itsSelectedProfileScanMap = theSelectedProfileScanMap;
		 itsSelectedScanCounter = theSelectedScanCounter;
         // Must run first: setLayout places the components built here, and setParameter ticks,
         // clicks and fills them.
         initializeComponents();
         setLayout();
		 // Restores the profiles, rows and scan boxes held in the passed map.
		 if(!isSelectAction) {
			setParameter();
		 }
         pack();
         
         
     }
     
     /** Used to set the action performed on this dialog.
      *  @param theActionEvent Performed actions.
      */
     protected void actions(ActionEvent theActionEvent) {
		 
         // The Add and Add-scan buttons share the same action command text, so they are told apart
         // by event source, while Remove and Help are matched by command.
         if (theActionEvent.getSource().equals(itsAddButton)) {
	   	     addSelectedProfileToTable();
         }
		 if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE"))) {
	   		 removeProfiles();
		 }
		 if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) {
     		itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
			itsHelpDialog.showHelp();
		 }
		 // On first use the scan list gets a select-all box; it is ticked after its listener is
		 // attached, so the listener's select-all path runs over the list as it currently stands.
		 if (theActionEvent.getSource().equals(itsAddScanButton)) {
			if (itsScanNamesCheckBoxVector.isEmpty()) {
				JCheckBox aScanNameCheckBox =
					new JCheckBox(MenuBundle.getValue("SELECT_ALL_LBL"));
				aScanNameCheckBox.addItemListener(itsScanNameCheckBoxListener);
				aScanNameCheckBox.setSelected(true);
				itsScanNamesCheckBoxVector.add(aScanNameCheckBox);
			 }
		 	// Appends boxes for the selected rows that are not yet expanded; setListData is then
		 	// called again so the list shows the grown vector.
		 	createScanNamesVector();
			itsScanCheckBoxList.setListData(itsScanNamesCheckBoxVector);
			// The table's selection listener enables this button again when a selected row still
			// lacks its scans.
			itsAddScanButton.setEnabled(false);
		 }
		 if(theActionEvent.getSource().equals(itsOkBtn)) {
			
			// An empty table means no profile was chosen, so the dialog stays open.
			if (itsSelectedProfileTable.getRowCount() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame,
				MSGBundle.getValue("SELECT_ATLEAST_ONE_SCAN"),
				PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Sums all scan boxes and the ticked ones over every stored profile list, leaving out
			// the select-all box, which is not stored in the map.
			int aScanCheckBoxListLength = 0;
		    int aSelectedScanCheckBoxListLength = 0;
			Iterator aIt = itsSelectedProfileScanMap.keySet().iterator();
			while (aIt.hasNext()) {
				String aProfileName = (String)aIt.next();
				JCheckBoxList aScanCheckBoxList =
					(JCheckBoxList)itsSelectedProfileScanMap.get(aProfileName);
				aScanCheckBoxListLength = aScanCheckBoxListLength +
					aScanCheckBoxList.getModel().getSize();
				for (int i = 0; i <aScanCheckBoxList.getModel().getSize(); i++) {
					JCheckBox aScanNameCheckBox =
						(JCheckBox)aScanCheckBoxList.getModel().getElementAt(i);
					if (aScanNameCheckBox.isSelected()) {
						aSelectedScanCheckBoxListLength ++;
					}
				}
			}
			if (aSelectedScanCheckBoxListLength == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, 
					MSGBundle.getValue("SELECT_ATLEAST_ONE_SCAN"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// For example, two profiles with three scans each give 6 boxes; if one is cleared the
			// counter is 5, so the user is asked whether to continue with only the ticked scans.
			if (aScanCheckBoxListLength != itsSelectedScanCounter) {
				// Any answer other than yes, including closing the dialog, keeps it open.
				int aOption = JOptionPane.showConfirmDialog(itsParentFrame, 
								MSGBundle.getValue("QUANTITATION_ON_SELECTED_SCANS_MSG"),
								PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
				if (aOption != JOptionPane.YES_OPTION) return;
			}
            // Callers read itsOption to learn that the dialog ended through OK.
            itsOption = JOptionPane.OK_OPTION;            
			this.dispose();
		 }
     }  //end of actions()
     
     
      /* used to display this dialog in defined format */
    protected void setLayout() {
    				
		Container aContentPane = getContentPane();
    	// Stacks the profile and scan area above the OK, Cancel and Help row.
    	aContentPane.setLayout(new BoxLayout(aContentPane,BoxLayout.Y_AXIS));
		aContentPane.add(getSelectProfilePanel());
		aContentPane.add(createBtnPanel());
		
	}//end of setLayout()
    
	/** Initialize the necessary components for the quantitative analysis.
	 */
	@Override
	protected void initializeComponents() {
		
		super.initializeComponents();
		try {
		
				itsSelectProfileLabel = 
						new JLabel(MenuBundle.getValue("SELECT_PROFILE_QUANTITATION"));
				itsSelectProfileLabel.setLabelFor(itsProfileCheckBoxList);

				itsSelectScanLabel = 
						new JLabel(MenuBundle.getValue("SELECT_SCAN_QUANTITATION"));
				itsSelectScanLabel.setLabelFor(itsScanCheckBoxList);
				
				// The profile vector must exist before the list below is given its data.
				createProfileNamesVector();
				itsProfileCheckBoxList = new JCheckBoxList();
				itsProfileCheckBoxList.setCellRenderer(new ProfileCheckBoxListRenderer());
				itsProfileCheckBoxList.setListData(itsProfileNamesCheckBoxVector);

				itsProfileCheckBoxScrollPane = new JScrollPane(itsProfileCheckBoxList);
				itsProfileCheckBoxScrollPane.setPreferredSize(new Dimension(180,150));

				// The scan list starts empty and is filled by the Add-scan button or by
				// setParameter.
				itsScanCheckBoxList = new JCheckBoxList();
				itsScanCheckBoxList.setCellRenderer(new ScanCheckBoxListRenderer());
				itsScanCheckBoxScrollPane = new JScrollPane(itsScanCheckBoxList);
				itsScanCheckBoxScrollPane.setPreferredSize(new Dimension(180,150));
				itsScanNamesCheckBoxVector = new Vector();
				itsScanNameCheckBoxListener = new ScanNameCheckBoxListener();

				itsAddButton = new JButton(MenuBundle.getValue("ADD_INTO_LIST"));
				itsAddButton.setActionCommand(MenuBundle.getValue("ADD_INTO_LIST"));
				itsAddButton.addActionListener(itsBtnListener);
				// Stays disabled until the profile listener sees a ticked, enabled profile box.
				itsAddButton.setEnabled(false);

				itsRemoveButton = new JButton(MenuBundle.getValue("REMOVE"));
				itsRemoveButton.setActionCommand(MenuBundle.getValue("REMOVE"));
				itsRemoveButton.addActionListener(itsBtnListener);
				// Enabled by the table selection listener once rows are selected.
				itsRemoveButton.setEnabled(false);
				
				itsAddScanButton = new JButton(MenuBundle.getValue("ADD_INTO_LIST"));
				itsAddScanButton.setActionCommand(MenuBundle.getValue("ADD_INTO_LIST"));
				itsAddScanButton.addActionListener(itsBtnListener);
				itsAddScanButton.setEnabled(false);

				itsSelectedProfileVector = new Vector();
				Vector aHeaderVector = new Vector();
				aHeaderVector.add(MenuBundle.getValue("SELECTED_PROFILE"));
				aHeaderVector.add("");
				// Two columns: the profile name, and a Boolean that is true once that profile's
				// scans are in the scan list.
				itsDefaultTableModel = new PDefaultTableModel(itsSelectedProfileVector, aHeaderVector);
				itsSelectedProfileTable = new JTable();
				itsSelectedProfileTable.setModel(itsDefaultTableModel);
				// Hides column 1 only in the view; the model keeps it, and the code reads it with
				// itsDefaultTableModel.getValueAt(row, 1).
				itsSelectedProfileTable.removeColumn(itsSelectedProfileTable.getColumnModel().getColumn(1));
				itsSelectedProfileTable.setFocusable(false);
				itsSelectedProfileTable.setDefaultRenderer(Object.class, new CustomTableCellRenderer());
				// Remove is enabled whenever rows are selected; Add-scan is enabled only if at
				// least one selected row still has the flag false. For example, selecting rows A
				// (true) and B (false) enables both buttons.
				itsSelectedProfileTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						boolean isSelectedForScan = true;
						int[] aSelRows = itsSelectedProfileTable.getSelectedRows();
						if (aSelRows.length >= 1) {
							for(int i = 0; i < aSelRows.length ; i++) {
								// The cast needs every row to hold a Boolean in column 1, which
								// each row-adding path in this class provides.
								if(!(Boolean)itsDefaultTableModel.getValueAt(aSelRows [i], 1)) {
									isSelectedForScan = false;
									break;
								}
							}
							itsRemoveButton.setEnabled(true);
							if (isSelectedForScan) {
								itsAddScanButton.setEnabled(false);
							}
							else {
								itsAddScanButton.setEnabled(true);
							}
						}
						else {
							itsRemoveButton.setEnabled(false);
							itsAddScanButton.setEnabled(false);
						}
					}
				});

				itsSelectedProfileTable.getTableHeader().setReorderingAllowed(false);
				// Sets the header tooltip to the name of the column under the mouse pointer.
				itsSelectedProfileTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter()
				{
					@Override
					public void mouseMoved(MouseEvent theMouseevent)
					{
						itsSelectedProfileTable.getTableHeader().setToolTipText(itsSelectedProfileTable.getColumnName(itsSelectedProfileTable.
									   getTableHeader().columnAtPoint(new Point(theMouseevent.getX(), theMouseevent.getY()))));
					}
				});

				
				
				itsTableScrollPane = new JScrollPane(itsSelectedProfileTable);
   				itsTableScrollPane.setPreferredSize(new Dimension(170, 150));
				
												
			}catch(Exception theEx){
				theEx.printStackTrace();
			}
			
	}//end of initializeComponents()
    
	   /** Used to create panels having above layout.
     * @return Returns panel containing layout.
     */
    private JPanel getSelectProfilePanel() {
	
		// Left to right the profile area holds the profile list, Add and Remove, the
		// selected-profile table, Add-scan, then the scan list.
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempPanel.add(itsSelectProfileLabel);
		JPanel aProfileSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aProfileSelectionPanel.add(itsProfileCheckBoxScrollPane); 
		JPanel aProfileSamplePanel = new JPanel();
        aProfileSamplePanel.setLayout(new BoxLayout(aProfileSamplePanel,BoxLayout.Y_AXIS));
		aProfileSamplePanel.add(aTempPanel);
		aProfileSamplePanel.add(aProfileSelectionPanel);

		/* Add/remove profiles panel */
		JPanel aAddRemoveBtnPanel = new JPanel();
        aAddRemoveBtnPanel.setLayout(new BoxLayout(aAddRemoveBtnPanel,BoxLayout.Y_AXIS));
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(30));
        aAddRemoveBtnPanel.add(itsAddButton); 
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(10)); 
		aAddRemoveBtnPanel.add(itsRemoveButton); 
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(15));

		/* Selected profiles panel */
       	/* Panel containing only the table */
		JPanel aTempFilepanel = new JPanel();
		aTempFilepanel.setLayout(new BoxLayout(aTempFilepanel,BoxLayout.X_AXIS));
		aTempFilepanel.add(itsTableScrollPane);
		itsSelectedProfileTable.setVisible(true);
		
        /* Panel containing the table panel */
        JPanel aSelectedFilepanel = new JPanel();
        aSelectedFilepanel.setLayout(new BoxLayout(aSelectedFilepanel,BoxLayout.Y_AXIS));
		// An empty panel sits above the table inside the vertical box.
		aSelectedFilepanel.add(new JPanel());
        aSelectedFilepanel.add(aTempFilepanel);

		/* Add scans panel */
		JPanel aAddBtnPanel = new JPanel();
        aAddBtnPanel.setLayout(new BoxLayout(aAddBtnPanel,BoxLayout.Y_AXIS));
		aAddBtnPanel.add(Box.createVerticalStrut(50));
        aAddBtnPanel.add(itsAddScanButton); 
		aAddBtnPanel.add(Box.createVerticalStrut(25)); 

		JPanel aMSDataPanel = new JPanel();
        aMSDataPanel.setLayout(new BoxLayout(aMSDataPanel,BoxLayout.X_AXIS));
		// Titles the whole row of lists and buttons.
		aMSDataPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PROFILES")));
        aMSDataPanel.add(aProfileSamplePanel);
        aMSDataPanel.add(Box.createHorizontalStrut(10));
        aMSDataPanel.add(aAddRemoveBtnPanel);
        aMSDataPanel.add(Box.createHorizontalStrut(10));
        aMSDataPanel.add(aSelectedFilepanel);
        aMSDataPanel.add(Box.createHorizontalStrut(10));
        aMSDataPanel.add(aAddBtnPanel);
        aMSDataPanel.add(Box.createHorizontalStrut(10));
        aMSDataPanel.add(getSelectScanPanel());
        
        return aMSDataPanel;
			
	} //end of getSelectProfilePanel
	
	
	/** Create panel containing ok cancel and help button.
	 * @return Returns panel containing ok cancel and help button.
	 */
	private JPanel createBtnPanel() {
		 // Right-aligned row for the inherited OK, Cancel and Help buttons.
		 JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		 aBtnPanel.add(itsOkBtn);
		 aBtnPanel.add(itsCancelBtn);
		 aBtnPanel.add(itsHelpBtn);
		 return aBtnPanel;
	}//end of createBtnPanel()



	 /** Used to create panels having above layout.
	  * @return Returns panel containing layout.
	  */
     private JPanel getSelectScanPanel() {
	
		// Label above the scan list, same shape as the profile side.
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempPanel.add(itsSelectScanLabel);
		JPanel aScanSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aScanSelectionPanel.add(itsScanCheckBoxScrollPane); 
		
		JPanel aScanSamplePanel = new JPanel();
		aScanSamplePanel.setLayout(new BoxLayout(aScanSamplePanel,BoxLayout.Y_AXIS));
		aScanSamplePanel.add(aTempPanel);
		aScanSamplePanel.add(aScanSelectionPanel);
		return aScanSamplePanel;
	}  //end of getSelectScanPanel


	 /** Used to do the actions after profile checkbox clicked */
 private class ProfileNameCheckBoxListener implements ItemListener {

		 @Override
		 public void itemStateChanged(ItemEvent theItemEvent) {
			 // The select-all entry is recognised by its label text, not by its position.
			 JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
			 boolean aIsAnyCheckBoxEnableAndSelected = true;
			 
			 if (aCheckBox.getText().equals(MenuBundle.getValue("SELECT_ALL_LBL"))) {
				if (aCheckBox.isSelected()) {
					// Ticking select-all ticks every box from index 0, disabled ones included;
					// each change re-enters this listener on the single-box path.
					for (int i = 0; i < itsProfileCheckBoxList.getModel().getSize(); i++) {
						JCheckBox aTempCheckBox =
							(JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(i);
						if (!aTempCheckBox.isSelected()) {
							aTempCheckBox.setSelected(true);
						}
					 }
				 }
				else {
					// Clearing starts at index 1 and only touches enabled boxes, so profiles
					// already moved to the table stay ticked and greyed.
					for (int i = 1; i < itsProfileCheckBoxList.getModel().getSize() ; i ++) {
						JCheckBox aTempCheckBox = 
							(JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(i);
						if (aTempCheckBox.isEnabled() && aTempCheckBox.isSelected()) {
							aTempCheckBox.setSelected(false);
						}
					}
					aIsAnyCheckBoxEnableAndSelected = false;
				}
			 }
			else {
				if (aCheckBox.isSelected()) {
					// Every single-box tick or clear moves this counter up or down by one.
					itsSelectedProfileCounter++;
				}
				else {
					itsSelectedProfileCounter--;
				}
				// Add should only be enabled while some enabled profile box is ticked.
				aIsAnyCheckBoxEnableAndSelected = isAnyCheckBoxEnableAndSelected();
			}

			 // Enables Add and moves focus to it when there is something to move.
			 if (aIsAnyCheckBoxEnableAndSelected) {
				itsAddButton.setEnabled(true);
				itsAddButton.grabFocus();
			 }
			 else {
				itsAddButton.setEnabled(false);
			 }
		}//end of ItemStateChanged()


        /**
         * Scans from index 1, so the select-all box never counts; disabled boxes are already in
         * the table, so they are skipped too.
         */
        private boolean isAnyCheckBoxEnableAndSelected() {

			for (int i = 1; i < itsProfileCheckBoxList.getModel().getSize() ; i ++) {
				JCheckBox aTempCheckBox = 
					(JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(i);
				if (aTempCheckBox.isEnabled() && aTempCheckBox.isSelected()) {
					return true;
				}
			}
			return false;
		}
	 }

	 /** It is the custom class to design the profile checkbox list. */
private class ProfileCheckBoxListRenderer extends JList implements ListCellRenderer {
	
		/** Border to be set for non focused checkbox. */
		protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
	
		/** It is invoked to return the component for the list item.
		 * @param list The current list.
		 * @param value Value of checkbox.
		 * @param index Current index of item.
		 * @param isSelected True if selected.
		 * @param cellHasFocus True if has focus.
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Returns the list element itself as the cell; the class extends JList only to borrow
			// the default list colours and font.
			JCheckBox checkbox = (JCheckBox) value;
			// The background follows the box's tick, while the list's own selection is shown only
			// by the focus border below.
			checkbox.setBackground(checkbox.isSelected() ? getSelectionBackground(): getBackground());
			checkbox.setEnabled(checkbox.isEnabled());
			checkbox.setFont(getFont());
			checkbox.setFocusPainted(false);
			checkbox.setBorder(isSelected?UIManager.getBorder("List.focusCellHighlightBorder"):noFocusBorder);
			JComponent aJComp = checkbox;
			if (aJComp == checkbox) {
				aJComp.setToolTipText(checkbox.getText());
          	}
			return checkbox;
		}//end of getListCellRendererComponent()
	}//end of ProfileCheckBoxListRenderer class

/**
 * Colours rows: light cyan by default, the yellow table colour once scans are added, and white on
 * grey while selected, in rising order of priority.
 */
private class CustomTableCellRenderer extends DefaultTableCellRenderer{
		@Override
		public Component getTableCellRendererComponent(JTable table,
		  Object value, boolean isSelected, boolean hasFocus, int row,
		  int column) {
		  Component cell = super.getTableCellRendererComponent(table,
			value, isSelected, hasFocus, row, column);

		  cell.setBackground(new Color(234,255,255));  
   
		  cell.setForeground(Color.black);
	      // Reads the hidden flag from the model with the row index the table passes in.
	      if((Boolean)itsDefaultTableModel.getValueAt(row, 1)){
			  cell.setForeground(Color.black);
			  cell.setBackground(Utility.TABLE_YELLOW_COLOR );
  		  }
		  if(isSelected) {
			  cell.setForeground(Color.white);
			  cell.setBackground(new Color(178,180,191));
		  }

		  JComponent aJComp = (JComponent) cell;
		  if (cell == aJComp) {
			 // Only column 0 is visible, so the tooltip is the profile name.
			 aJComp.setToolTipText((String)itsDefaultTableModel.getValueAt(row, column));
		  }
      
		  return cell;
	   }
}
	 
	 
/**
 * Same drawing as the profile list renderer, used for the scan list.
 */
private class ScanCheckBoxListRenderer extends JList implements ListCellRenderer {
	
		/** Border to be set for non focused checkbox. */
		protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
	
		/** It is invoked to return the component for the list item.
		 * @param list The current list.
		 * @param value Value of checkbox.
		 * @param index Current index of item.
		 * @param isSelected True if selected.
		 * @param cellHasFocus True if has focus.
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Background reflects the tick, and the border reflects the list selection.
			JCheckBox checkbox = (JCheckBox) value;
			checkbox.setBackground(checkbox.isSelected() ? getSelectionBackground(): getBackground());
			checkbox.setEnabled(checkbox.isEnabled());
			checkbox.setFont(getFont());
			checkbox.setFocusPainted(false);
			checkbox.setBorder(isSelected?UIManager.getBorder("List.focusCellHighlightBorder"):noFocusBorder);
			JComponent aJComp = checkbox;
			if (aJComp == checkbox) {
				aJComp.setToolTipText(checkbox.getText());
          	}
			return checkbox;
		}//end of getListCellRendererComponent()
	}//end of ScanCheckBoxListRenderer class

	 /** Creates the ProfileNames vector. */
	 private void createProfileNamesVector() {

		// Index 0 is the select-all box; the others follow the map's key order, with each box's
		// name set to the same text as its label.
		itsProfileNamesCheckBoxVector = new Vector();
		itsProfileNameCheckBoxListener = new ProfileNameCheckBoxListener();
		JCheckBox aProfileNameCheckBox = 
			new JCheckBox(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		// All boxes share one listener, which is where the Add button's state is decided.
		aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);

		Iterator aIt = itsProfileNameNumberMap.keySet().iterator();
		while(aIt.hasNext()) {
			String aParentName = (String)aIt.next();
			aProfileNameCheckBox = new JCheckBox(aParentName);
			aProfileNameCheckBox.setName(aParentName);
			itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
			aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		}
	}//end of createProfileNamesVector()

	 /**
	  * For each selected row with the flag false, builds one box per scan from the profile's list
	  * in itsProfileNameNumberMap. For example, profile P1 with scans s1 and s2 gives boxes
	  * labelled "s1 (P1)" and "s2 (P1)".
	  */
	 private void createScanNamesVector() {

		// Shows a wait cursor while the boxes are built, then restores the default cursor at the
		// end.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		JCheckBox aScanNameCheckBox = new JCheckBox();
		int[] aSelectedRowsIndex = itsSelectedProfileTable.getSelectedRows();
		String aSelectedProfileValue = "";
		for(int i = 0; i < aSelectedRowsIndex.length; i++) { 
			// Rows already expanded are skipped, so a profile's scans are never added twice.
			if(!(Boolean)itsDefaultTableModel.getValueAt(aSelectedRowsIndex[i], 1)) {
				aSelectedProfileValue = itsSelectedProfileTable.
					getValueAt(aSelectedRowsIndex[i], 0).toString();
				List aScanNameList = 
					(List)itsProfileNameNumberMap.get(aSelectedProfileValue);
				JCheckBoxList aScanNameCheckBoxList = new JCheckBoxList();
				Vector aScanNamesCheckBoxVector = new Vector();
				for (int j = 0; j < aScanNameList.size(); j ++) {
					String aScanName = (String)aScanNameList.get(j) + " (" + aSelectedProfileValue + ")";
					aScanNameCheckBox = new JCheckBox(aScanName);
					aScanNameCheckBox.setName(aScanName);
					// The same box goes into the shared scan vector and into the profile's own
					// list, so both views share one state.
					itsScanNamesCheckBoxVector.add(aScanNameCheckBox);
					aScanNamesCheckBoxVector.add(aScanNameCheckBox);
					aScanNameCheckBox.addItemListener(itsScanNameCheckBoxListener);
					// Ticked after its listener is attached, so each new box adds one to
					// itsSelectedScanCounter.
					aScanNameCheckBox.setSelected(true);
				}
				aScanNameCheckBoxList.setListData(aScanNamesCheckBoxVector);
				itsSelectedProfileScanMap.put(aSelectedProfileValue, aScanNameCheckBoxList);
				// Marks the row as expanded; repaint gives it the yellow colour.
				itsDefaultTableModel.setValueAt(new Boolean(true), aSelectedRowsIndex[i], 1);
				itsSelectedProfileTable.repaint();
			}
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	} //end of createScanNamesVector();
	

	/**
	 * Moves each ticked, enabled profile into the table as a new row with the flag false, then
	 * disables its box. Loop indices 1 to size match the list because index 0 is select-all.
	 */
	private void addSelectedProfileToTable() {
		int aSelectedProfileCounter = 0;
		for (int i = 1; i <= itsProfileNameNumberMap.size(); i++) {
			JCheckBox aCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(i);
			if(aCheckBox.isEnabled()) {
				if (aCheckBox.isSelected())	{
					itsSelectedProfileVector = new Vector();
					itsSelectedProfileVector.add(aCheckBox.getText());
					itsSelectedProfileVector.add(isProileSelectedForScans);
					// Disable the name of the selected profile from the list
					aCheckBox.setEnabled(false);
					((DefaultTableModel)itsSelectedProfileTable.getModel()).
								addRow(itsSelectedProfileVector);
					// Both newly moved and earlier disabled profiles are counted, so the total
					// shows how many profiles are now in the table.
					aSelectedProfileCounter ++;
				}
			}
			else {
				aSelectedProfileCounter ++;
			}
		}
		// For example, with 3 profiles, one already in the table and two just ticked, the count is
		// 3, so select-all is ticked and locked.
		if (aSelectedProfileCounter == itsProfileNameNumberMap.size()) {
			JCheckBox aSelectAllCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(0);
			aSelectAllCheckBox.setEnabled(false);
			aSelectAllCheckBox.setSelected(true);
		}
		else {
			JCheckBox aSelectAllCheckBox =(JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(0);
			if (aSelectAllCheckBox.isSelected()) {
				// Clearing select-all runs its listener's clear path; the profiles just moved are
				// disabled now, so they stay ticked.
				aSelectAllCheckBox.setSelected(false);
			}
		}
		// Set the selected value to the last row in the table
		int lastRow = itsSelectedProfileTable.convertRowIndexToView(itsDefaultTableModel.getRowCount()-1);
		itsSelectedProfileTable.setRowSelectionInterval(lastRow, lastRow);
		itsProfileCheckBoxList.revalidate();
		itsProfileCheckBoxList.repaint();
		// Disabled again until another profile box is ticked.
		itsAddButton.setEnabled(false);
	}	//end of addSelectedProfileToTable()



	 /**
	  * Removes every selected row and hands its profile back to the profile list, dropping its
	  * scans from the scan list if they had been added.
	  */
	 private void removeProfiles() {
	
			if(itsSelectedProfileTable.getSelectedRow() != -1) {
				int[] aSelectedRowsIndex = itsSelectedProfileTable.getSelectedRows();
				String aProfileRemovedValue = "";
				// Each pass takes getSelectedRow, the lowest selected row left; removing it shifts
				// the remaining selection down. For example, with rows 1 and 3 selected, row 1
				// goes first, then the former row 3 is removed at index 2.
				for(int i = 0; i < aSelectedRowsIndex.length; i++) {
					// Get the value of removed Profile.
					aProfileRemovedValue = 
					itsSelectedProfileTable.getValueAt(itsSelectedProfileTable.getSelectedRow(), 0).toString();
					// Enable the removed Profile in the list.
					for (int j = 1; j <= itsProfileNameNumberMap.size(); j++) {
						JCheckBox aCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(j);
						// Re-enables and clears the matching profile box; clearing it runs the
						// profile listener.
						if(aProfileRemovedValue.equals(aCheckBox.getText())) {
							aCheckBox.setEnabled(true);
							aCheckBox.setSelected(false);
						}
					}
					// Drops this profile's scans before its row disappears.
					if (itsSelectedProfileScanMap.containsKey(aProfileRemovedValue)) {
						repopulateScans(aProfileRemovedValue);
					}
					// Remove the selected Profile from the table.
					((DefaultTableModel)itsSelectedProfileTable.getModel()).
									removeRow(itsSelectedProfileTable.getSelectedRow());
				}
				// At least one profile is back in the list, so select-all is cleared and usable
				// again.
				JCheckBox aSelectAllCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(0);
				aSelectAllCheckBox.setSelected(false);
				aSelectAllCheckBox.setEnabled(true);
				itsProfileCheckBoxList.revalidate();
				itsProfileCheckBoxList.repaint();
				// Set the selected value to the last row in the table
				if(itsSelectedProfileTable.convertRowIndexToView(itsDefaultTableModel.getRowCount()-1) != -1) {
					int lastRow = itsSelectedProfileTable.convertRowIndexToView(itsDefaultTableModel.getRowCount()-1);
					itsSelectedProfileTable.setRowSelectionInterval(lastRow, lastRow);
				}
				// When no profile keeps added scans, the scan list becomes empty, select-all
				// included.
				if (itsSelectedProfileScanMap.isEmpty()) {
					itsScanNamesCheckBoxVector = new Vector();
					itsScanCheckBoxList.setListData(itsScanNamesCheckBoxVector);
				}
				
			}
	 }//end of removeProfiles

	 /**
	  * Rebuilds the scan list from the profiles that still have scans, after dropping the named
	  * profile from the stored map.
	  */
	 private void repopulateScans(String theProfileRemovedName) {

		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		JCheckBoxList aRemovedCheckBoxList = 
			(JCheckBoxList)itsSelectedProfileScanMap.get(theProfileRemovedName);
		// Reset so the loop below recounts ticked boxes from the boxes that remain.
		itsSelectedScanCounter = 0;
		itsScanNamesCheckBoxVector = new Vector();
		// A fresh select-all box, unticked; it is ticked below only if every remaining scan is
		// ticked.
		JCheckBox aScanNameCheckBox = new JCheckBox(MenuBundle.getValue("SELECT_ALL_LBL"));
		aScanNameCheckBox.addItemListener(itsScanNameCheckBoxListener);
		itsScanNamesCheckBoxVector.add(aScanNameCheckBox);
		// Removed before iterating, so the removed profile's boxes are left out of the new list.
		itsSelectedProfileScanMap.remove(theProfileRemovedName);

		Iterator aIt = itsSelectedProfileScanMap.keySet().iterator();
		while (aIt.hasNext()) {
			String aParentName = (String)aIt.next();
			JCheckBoxList aScanNameCheckBoxList =
				(JCheckBoxList)itsSelectedProfileScanMap.get(aParentName);
			for (int j = 0; j < aScanNameCheckBoxList.getModel().getSize(); j++) { 
				aScanNameCheckBox = (JCheckBox)aScanNameCheckBoxList.getModel().getElementAt(j);
				// Removes the listener first, so each box holds it only once.
				aScanNameCheckBox.removeItemListener(itsScanNameCheckBoxListener);
				aScanNameCheckBox.addItemListener(itsScanNameCheckBoxListener);
				if (aScanNameCheckBox.isSelected()) {
					itsSelectedScanCounter ++;
				}
				itsScanNamesCheckBoxVector.add(aScanNameCheckBox);
			}
			
		}
		itsScanCheckBoxList.setListData(itsScanNamesCheckBoxVector);
		// The list holds one extra entry for select-all. For example, two remaining scans both
		// ticked give 2 + 1 == 3, so select-all is ticked; its listener then finds nothing left to
		// tick, so the counter stays at 2.
		if (itsSelectedScanCounter + 1 == itsScanCheckBoxList.getModel().getSize()) {
			aScanNameCheckBox = (JCheckBox)itsScanNamesCheckBoxVector.get(0);
			aScanNameCheckBox.setSelected(true);
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
	}

	/**
	 * Returns the map given to the constructor, which this dialog changes in place as profiles and
	 * scans are added or removed.
	 */
	public Map getSelectedProfileScanMap() {
		return itsSelectedProfileScanMap;
	}

	/**
	 * Count of ticked scan boxes, select-all excluded.
	 */
	public int getSelectedScanCounter() {
		return itsSelectedScanCounter;
	}

	/**
	 * Keeps itsSelectedScanCounter in step with scan box ticks and applies select-all to the scan
	 * list.
	 */
	private class ScanNameCheckBoxListener implements ItemListener {

		 @Override
		 public void itemStateChanged(ItemEvent theItemEvent) {
			 JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
			 boolean aIsAnyCheckBoxEnableAndSelected = true;
			 
			 // The single-box path changes the counter by one and copies the new state to any
			 // stored box whose text matches, ignoring case.
			 if (!aCheckBox.getText().equals(MenuBundle.getValue("SELECT_ALL_LBL"))) {
				 
				 if (aCheckBox.isSelected()) {
					 itsSelectedScanCounter++;
					 Iterator aIt = itsSelectedProfileScanMap.keySet().iterator();
					 while (aIt.hasNext()) {
						 String aParentName = (String)aIt.next();
						 JCheckBoxList aScanNameCheckBoxList = 
							 	(JCheckBoxList)itsSelectedProfileScanMap.get(aParentName);
						 for(int j = 0; j < aScanNameCheckBoxList.getModel().getSize(); j++) {
							 JCheckBox aScanNameCheckBox = 
							 		(JCheckBox) aScanNameCheckBoxList.getModel().getElementAt(j);
							 // The clicked box already has the new state, and setSelected with an
							 // unchanged state fires no event, so no tick is counted twice.
							 if (aScanNameCheckBox.getText().equalsIgnoreCase(aCheckBox.getText())) {
								 aScanNameCheckBox.setSelected(true);
							 }
							 
						 }
					 }
				 }
				 else {
					 itsSelectedScanCounter--;
					 Iterator aIt = itsSelectedProfileScanMap.keySet().iterator();
					 while (aIt.hasNext()) {
						 String aParentName = (String)aIt.next();
						 JCheckBoxList aScanNameCheckBoxList = 
							(JCheckBoxList)itsSelectedProfileScanMap.get(aParentName);
						 for(int j = 0; j < aScanNameCheckBoxList.getModel().getSize(); j++) {
							 JCheckBox aScanNameCheckBox = 
								(JCheckBox)aScanNameCheckBoxList.getModel().getElementAt(j);
							 if (aScanNameCheckBox.getText().equalsIgnoreCase(aCheckBox.getText())) {
								 aScanNameCheckBox.setSelected(false);
							 }
						 }
					 }
				 }
				 return ;
			}
			
			// The select-all path works through single boxes, and each change re-enters this
			// listener to update the counter.
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			if (aCheckBox.isSelected()) {
				// Starts at index 0; each unticked box that gets ticked adds one to the counter.
				for (int i = 0; i < itsScanCheckBoxList.getModel().getSize(); i++) {
					JCheckBox aTempCheckBox =
						(JCheckBox)itsScanCheckBoxList.getModel().getElementAt(i);
					if (!aTempCheckBox.isSelected()) {
						aTempCheckBox.setSelected(true);
					}
				 }
			 }
			else {
				// Starts at index 1 and clears only enabled boxes; each one cleared takes one off
				// the counter.
				for (int i = 1; i < itsScanCheckBoxList.getModel().getSize() ; i ++) {
					JCheckBox aTempCheckBox = 
						(JCheckBox)itsScanCheckBoxList.getModel().getElementAt(i);
					if (aTempCheckBox.isEnabled() && aTempCheckBox.isSelected()) {
						aTempCheckBox.setSelected(false);
					}
					aIsAnyCheckBoxEnableAndSelected = false;
				}
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}//end of ItemStateChanged()


        /**
         * Reports whether any enabled scan box after select-all is ticked.
         */
        private boolean isAnyCheckBoxEnableAndSelected() {

			for (int i = 1; i < itsScanCheckBoxList.getModel().getSize() ; i ++) {
				JCheckBox aTempCheckBox = 
					(JCheckBox)itsScanCheckBoxList.getModel().getElementAt(i);
				if (aTempCheckBox.isEnabled() && aTempCheckBox.isSelected()) {
					return true;
				}
			}
			return false;
		}
	 }//end of ScanNameCheckBoxListener 

	 /**
	  * Replays an earlier choice: ticks the stored profiles, clicks Add to move them into the
	  * table, then puts their stored scan boxes into the scan list and marks every row as
	  * expanded.
	  */
	 private void  setParameter() {

		JCheckBox aProfileNameCheckBox = new JCheckBox();
		for (int i = 0; i < itsProfileCheckBoxList.getModel().getSize(); i++) {
			aProfileNameCheckBox =
					(JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(i);
			String aProfileName = aProfileNameCheckBox.getText();
			if (itsSelectedProfileScanMap.containsKey(aProfileName)) {
				// Each tick runs the profile listener, which enables Add; a disabled button's
				// doClick fires no action.
				aProfileNameCheckBox.setSelected(true);
			}
		}
		itsAddButton.doClick();
		// Selects every row so the loop further down flags all of them.
		itsSelectedProfileTable.selectAll();
		
		// A fresh select-all box, unticked until the check at the end.
		JCheckBox aScanNameCheckBox = new JCheckBox(MenuBundle.getValue("SELECT_ALL_LBL"));
		aScanNameCheckBox.addItemListener(itsScanNameCheckBoxListener);
		itsScanNamesCheckBoxVector.add(aScanNameCheckBox);

		Iterator aIt = itsSelectedProfileScanMap.keySet().iterator();
		while (aIt.hasNext()) {
			String aParentName = (String)aIt.next();
			JCheckBoxList aScanNameCheckBoxList =
				(JCheckBoxList)itsSelectedProfileScanMap.get(aParentName);
			for (int j = 0; j < aScanNameCheckBoxList.getModel().getSize(); j++) { 
				aScanNameCheckBox = (JCheckBox)aScanNameCheckBoxList.getModel().getElementAt(j);
				itsScanNamesCheckBoxVector.add(aScanNameCheckBox);
				// The stored boxes keep their tick state; their ticks are already counted in the
				// counter passed to the constructor.
				aScanNameCheckBox.addItemListener(itsScanNameCheckBoxListener);
			}
			
		}

		int[] aSelectedRowsIndex = itsSelectedProfileTable.getSelectedRows();
		for(int i = 0; i < aSelectedRowsIndex.length; i++) { 
			// Flags every row, so the renderer shows them in the yellow colour.
			itsDefaultTableModel.setValueAt(new Boolean(true), aSelectedRowsIndex[i], 1);
		}
		itsScanCheckBoxList.setListData(itsScanNamesCheckBoxVector);
		// Same test as in repopulateScans: select-all is ticked only when every stored scan is
		// ticked.
		if (itsSelectedScanCounter + 1 == itsScanCheckBoxList.getModel().getSize()) {
			aScanNameCheckBox = (JCheckBox)itsScanNamesCheckBoxVector.get(0);
			aScanNameCheckBox.setSelected(true);
		}
	 }






}

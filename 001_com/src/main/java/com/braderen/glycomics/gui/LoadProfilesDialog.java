/*
 * Lets the user set a precursor ion m/z and a charge state for each profile row before loading.
 * The constructor stores the row data and builds the whole UI at once: a top panel whose two
 * fields and Apply button fill only empty cells in columns 1 and 2, a table whose name column is
 * read-only and whose two value columns use custom text editors, and a button row. Button events
 * end up in actions, which tells buttons apart by their bundle labels. Load commits any open cell
 * edit, validates every row against the top fields' bounds and sets itsOption to 0, while Cancel
 * and Escape set it to 1; all three dispose the dialog, after which getDataVector returns the
 * edited rows.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * Relies on the inherited itsOption, itsBtnListener, itsHelpBtn, itsHelpDialog and itsParentFrame,
 * none of which is declared here.
 */
public class LoadProfilesDialog extends PAbstractDlg
{
  private JButton itsResetButton;

  private JButton itsApplyButton;

  private JButton itsCancelButton;

  private IntegerField itsChargedStateTextFld;

  private JLabel itsChargeStateLbl;

  /**
   * Rows supplied by the caller; read only when initGUI builds the table.
   */
  private Vector itsDataVector;

  private JButton itsLoadScanButton;

  private JLabel itsPrecsrIonLbl;

  private FloatField itsPrecursorIonTxtFld;

  /**
   * Package-visible so the inner cell editor can write into the table; built in createTable.
   */
  JTable itsProfileTable;

  private ProductTopFrame itsTopFrame;

  /**
   * Model column indexes used by Apply, Reset, isValidInputs and the editor setup; column 0 holds
   * the profile name.
   */
  private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 1;

  private final int EDITABLE_CHARGE_STATE_COL_INDEX = 2;

  /**
   * Bounds for the float cell editor of column 1 only; Load checks that column against the top m/z
   * field's limits instead.
   */
  private final float MYZ_MIN = 160.0f;

  public final float MYZ_MAX = 1000000.0f;

  /**
   * Shared by the bottom buttons and reused as the spacer size in the top panel.
   */
  private Dimension itsBtnPreferredSize = new Dimension(70, 25);

  public LoadProfilesDialog(ProductTopFrame theTopFrame, Vector theDataVector)
  {
    super(theTopFrame, MenuBundle.getValue("LOAD_PROFILES"));
    // Both fields must be set before showUI, since initGUI reads the data vector and setLayout
    // positions the dialog through the top frame.
    itsDataVector = theDataVector;
    itsTopFrame = theTopFrame;
    showUI();
  }

  protected void actions(ActionEvent theActionEvent)
  {
    // A JButton's action command defaults to its text, so each branch matches a button by its
    // MenuBundle label.
    if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN")))
    {
      itsOption = 1;
      dispose();
    }
    else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_BTN_LABEL")))
    {
        // Commits a cell still being edited so its text is in the model before validation;
        // otherwise the last typed value would be skipped.
        updateCellEditedValue_IfAny(this.itsProfileTable);
        if (!isValidInputs())
        		return;
        // 0 marks a confirmed Load for the caller; Cancel and Escape use 1.
        itsOption = 0;
        dispose();
    }
    else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("APPLY_BTN_LABEL")))
    {
      String aPIMz = itsPrecursorIonTxtFld.getText();
      String aCargeState = itsChargedStateTextFld.getText();
      
      try {
    	  // Rejects a charge below 1 before the field's own check; text that is not an integer
    	  // makes parseInt throw, which is caught here so validateText below handles it.
    	  if ( aCargeState.length() > 0 && Integer.parseInt(aCargeState) < 1 ) {
  	    	  JOptionPane.showMessageDialog( this, MSGBundle.getValue("INVALID_CHARGE_STATE"),
  	    			 ProductPApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE );
  			  itsChargedStateTextFld.requestFocus();
  			  return;
    	  }
      } catch ( Exception theE ) {
    	  theE.printStackTrace();
      }
      
      // An empty field is allowed and leaves its column alone; only non-empty text must pass the
      // field's validation.
      if ( aPIMz.length() > 0 && itsPrecursorIonTxtFld.validateText() == false )
      	return;
      if ( aCargeState.length() > 0 && itsChargedStateTextFld.validateText() == false )
      	return;

      // Only cells holding exactly the empty string are filled, so typed values are kept; with
      // 500.5 in the m/z field, a row whose m/z is "" becomes "500.5" while a row holding "612.3"
      // stays unchanged.
      for (int aRowCount = 0; aRowCount < itsProfileTable.getRowCount(); aRowCount++ )
      {
    	  if ( itsProfileTable.getModel().getValueAt(aRowCount, EDITABLE_PRECURSOR_ION_COL_INDEX).equals("") &&
    			  aPIMz.trim().length() > 0 )
    		  itsProfileTable.getModel().setValueAt(aPIMz ,aRowCount, EDITABLE_PRECURSOR_ION_COL_INDEX);

    	  if ( itsProfileTable.getModel().getValueAt(aRowCount, EDITABLE_CHARGE_STATE_COL_INDEX).equals("") &&
    			  aCargeState.trim().length() > 0 )    		  
    	   itsProfileTable.getModel().setValueAt(aCargeState ,aRowCount, EDITABLE_CHARGE_STATE_COL_INDEX);
      }
      ((PDefaultTableModel)itsProfileTable.getModel()).fireTableDataChanged();
    }
    else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("RESET")))
    {
      // Stops an open editor first so its text is written now and not later over the restored
      // values.
      updateCellEditedValue_IfAny(this.itsProfileTable);
      itsPrecursorIonTxtFld.setText("");
      itsChargedStateTextFld.setText("");

      // Restore the original values kept in the hidden columns 3 and 4
      for (int aRowCount = 0; aRowCount < itsProfileTable.getRowCount(); aRowCount++)
      {
        itsProfileTable.getModel().setValueAt(itsProfileTable.getModel().getValueAt(aRowCount, 3), aRowCount,
          EDITABLE_PRECURSOR_ION_COL_INDEX);
        itsProfileTable.getModel().setValueAt(itsProfileTable.getModel().getValueAt(aRowCount, 4), aRowCount,
          EDITABLE_CHARGE_STATE_COL_INDEX);
      }

      ((PDefaultTableModel)itsProfileTable.getModel()).fireTableDataChanged();
      itsPrecursorIonTxtFld.requestFocus();
    }
    else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP")))
    {
      try
      {
        // Opens this dialog's help page; a failure is only printed and the dialog stays open.
        itsHelpDialog = new HelpDialog(itsParentFrame, "OpennewMSMSprofile.html");
        itsHelpDialog.showHelp();
      }
      catch (Exception theExcep)
      {
        theExcep.printStackTrace();
      }
    }
  }

  /**
   * Builds the bottom row with Reset at the left and Load, Cancel and Help at the right, all using
   * the inherited itsBtnListener.
   */
  private JPanel createButtonPanel()
  {
    // Create the load scans button

    itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_BTN_LABEL"));
    itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
    itsLoadScanButton.addActionListener(itsBtnListener);
    itsLoadScanButton.setPreferredSize(itsBtnPreferredSize);

    // Create cancel button

    itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
    itsCancelButton.setMnemonic(KeyEvent.VK_C);
    itsCancelButton.addActionListener(itsBtnListener);
    itsCancelButton.setPreferredSize(itsBtnPreferredSize);

    itsResetButton = new JButton(MenuBundle.getValue("RESET"));
    itsResetButton.setMnemonic(KeyEvent.VK_R);
    itsResetButton.addActionListener(itsBtnListener);
    itsResetButton.setPreferredSize(itsBtnPreferredSize);

    // Create a JPanel and add buttons and then add the panel on the south of the dialog.

    JPanel aButtonPanel = new JPanel();
    aButtonPanel.setLayout(new BorderLayout());

    JPanel aResetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aResetPanel.add(itsResetButton);

    JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    aTempPanel.add(itsLoadScanButton);
    aTempPanel.add(itsCancelButton);

    itsHelpBtn = new JButton(MenuBundle.getValue("HELP"));
    itsHelpBtn.addActionListener(itsBtnListener);
    itsHelpBtn.setMnemonic(KeyEvent.VK_H);
    // Help copies Cancel's preferred size, which is the shared button size.
    itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize());
    aTempPanel.add(itsHelpBtn);

    aButtonPanel.add(aResetPanel, BorderLayout.WEST);
    aButtonPanel.add(aTempPanel, BorderLayout.EAST);

    return aButtonPanel;
  }

  /**
   * Headers follow the column indexes: name at 0, precursor m/z at 1, charge state at 2.
   */
  private Vector createColumnNameVector()
  {
    // Create vector for storing column names of the table 

    Vector aColNameVector = new Vector();
    aColNameVector.add(MenuBundle.getValue("PROFILE_NAME"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));

    return aColNameVector;
  }

  private void createTable(Vector theRowDataVector)
  {
    // Create column names vector 

    Vector aColumnNameVector = createColumnNameVector();

    // Create the table model

    ProfileTableModel aTableModel = new ProfileTableModel(new Vector(), aColumnNameVector);

    // The model is created empty and then filled from the caller's rows.
    aTableModel.setModel(theRowDataVector);
    // Create profile table

    itsProfileTable = new JTable(aTableModel)
    {
      public void setModel(TableModel dataModel)
      {
        super.setModel(dataModel);
        // Type 2 gives a float editor for m/z, type 1 an integer editor for charge state.
        getColumnModel().getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX).setCellEditor(new InputTableCellEditor(2));
        getColumnModel().getColumn(EDITABLE_CHARGE_STATE_COL_INDEX).setCellEditor(new InputTableCellEditor(1));
      }
    };

    // Columns stay in place because the editing-column check in updateCellEditedValue_IfAny
    // compares view indexes with the fixed model indexes.
    itsProfileTable.getTableHeader().setReorderingAllowed(false);
  }

  /**
   * The field bounds come from a fresh GlycoPeptideSearchParameters, and isValidInputs reuses
   * these fields' minimum and maximum, so these limits also govern the table values at Load time.
   */
  private JPanel createTopPanel()
  {
    // Get glycopeptide search parameters
    GlycoPeptideSearchParameters aGSParam = new GlycoPeptideSearchParameters();
    JPanel aPanel = new JPanel();
    aPanel.setLayout(new BorderLayout());
    aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));

    // Create Parent Ion and charge state text fields and Apply button.

    try
    {
      Dimension aTxtFldDimension = new Dimension(70, 20);

      // Create apply button and add action listener to it

      itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
      itsApplyButton.setMnemonic(KeyEvent.VK_Y);
      itsApplyButton.addActionListener(itsBtnListener);
      itsApplyButton.setPreferredSize(aTxtFldDimension);

      // Create charged state integer field and set its dimension
      // to given dimension

      itsChargedStateTextFld = new IntegerField(
        aGSParam.getChargeStateMin(), aGSParam.getChargeStateMin(),
        Integer.MAX_VALUE,
        Integer.MAX_VALUE, false);
      // Starts empty so Apply leaves both columns untouched until something is typed.
      itsChargedStateTextFld.setText("");
      itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);

      // Create float Parent Ion text fields with length 8 and set its dimension
      // to given dimension

      itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(),
        aGSParam.getMYZ_min(),
        aGSParam.getMYZ_max(),
        aGSParam.getMYZ_max(), 8);
      itsPrecursorIonTxtFld.setText("");
      itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);

      // Create label for Parent Ion

      itsPrecsrIonLbl = new JLabel("<HTML>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
      // With setLabelFor, the label's mnemonic moves focus to the m/z field; the charge label does
      // the same for its field.
      itsPrecsrIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
      itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);

      // Create label for Charge-State Field

      itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":");
      itsChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_G);
      itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);

      // Create a JPanel and add labels and corresponding textfields and then
      // add the panel on the top of the dialog.

      JPanel aTxtPanel = new JPanel(new GridLayout(1, 3));

      JPanel aPrecIonTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);
      aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);
      aTxtPanel.add(aPrecIonTxtFldPanel);

      JPanel aChargeStateTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8, 20)));
      aChargeStateTxtFldPanel.add(itsChargeStateLbl);
      aChargeStateTxtFldPanel.add(itsChargedStateTextFld);
      aTxtPanel.add(aChargeStateTxtFldPanel);

      JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      aBTNPanel.add(itsApplyButton);
      aTxtPanel.add(aBTNPanel);

      aPanel.add(aTxtPanel, BorderLayout.WEST);
      // A fixed-size spacer takes the centre so the fields stay at the left.
      aPanel.add(Box.createRigidArea(itsBtnPreferredSize), BorderLayout.CENTER);

    }
    catch (Exception theExc)
    {
      // On a failure the panel is still returned, holding whatever was added before it.
      theExc.printStackTrace();
    }

    return aPanel;
  }

  public JTable getProfileTable()
  {
    return itsProfileTable;
  }

  /**
   * The top panel is built first because isValidInputs reads its fields' bounds, and the table
   * must exist before the scroll pane wraps it.
   */
  private void initGUI()
  {
    // Create a panel and set its layout to be border layout

    JPanel aMainPanel = new JPanel(new BorderLayout());
    aMainPanel.add(createTopPanel(), BorderLayout.NORTH);

    // Create table

    createTable(itsDataVector);

    // Add table to the scroll pane

    JScrollPane aScrollPane = new JScrollPane(itsProfileTable);

    // Row and Column Selection enable

    itsProfileTable.setRowSelectionAllowed(true);
    itsProfileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    itsProfileTable.setColumnSelectionAllowed(false);

    // Create and add scroll pane to the main panel

    aMainPanel.add(aScrollPane, BorderLayout.CENTER);

    aMainPanel.add(createButtonPanel(), BorderLayout.SOUTH);

    //	Adding main panel to content pane

    getContentPane().add(aMainPanel);

    // Enter triggers Load, so it runs the same commit and validation path in actions.
    getRootPane().setDefaultButton(itsLoadScanButton);

  }

  /**
   * Set layout for the dialog
   *
   */
  protected void setLayout()
  {

    // Set the size and location of the dialog

    setSize(new Dimension(550, 400));

    // Set the dialog non resizable

    setResizable(false);

    // The size is set first because the top frame computes the position from it.
    setLocation(itsTopFrame.getHorizontalLocation(getSize()), itsTopFrame.getVerticalLocation(getSize()));
  }

  public void showUI()
  {
    // Set the close opertaion of the dialog

    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    // Create the buttons, labels and text fields of the dialog

    initGUI();

    // Set layout for the dialog

    setLayout();
  }

  /**
   * Only replaces the stored vector; a table already built is not rebuilt.
   */
  public void setDataVector(Vector theDataVector)
  {
    itsDataVector = theDataVector;
  }

  public Vector getDataVector()
  {
    // Reads rows from the table model, so edits and Apply or Reset changes are included.
    return ( (PDefaultTableModel) itsProfileTable.getModel()).getDataVector();
  }

  //====================================================================================================/
  class ProfileTableModel extends PDefaultTableModel
  {

    public ProfileTableModel(Vector theRowData, Vector theColVector)
    {
      super(theRowData, theColVector);
    }

    /**
     * Every column except the profile name is editable.
     */
    public boolean isCellEditable(int row, int col)
    {
      if (col != 0)
        return true;
      else
        return false;
    }
  } // ProfileTableModel


	/**
	 * Scans rows top to bottom and stops at the first row with an out-of-range value, selecting it
	 * and showing one message; empty cells pass. Because the counts are tested after each row, an
	 * m/z error wins over a charge error on the same row: if row 2 has both and row 5 has an m/z
	 * error, only row 2 is selected and the m/z message appears.
	 */
	private boolean isValidInputs()
	{
		int aMZFailureCount = 0;
		int aCSFailureCount = 0;
		
		for ( int aRowCount=0; aRowCount < itsProfileTable.getRowCount(); aRowCount++ ) {
			String aMZ = itsProfileTable.getModel().getValueAt(aRowCount, EDITABLE_PRECURSOR_ION_COL_INDEX).toString().trim();
			String aCharge = itsProfileTable.getModel().getValueAt(aRowCount, EDITABLE_CHARGE_STATE_COL_INDEX).toString().trim();
			if ( aMZ.length() > 0 ) {
				float aMZValue = Float.parseFloat( aMZ );
				// A value passes when it lies between the field's minimum and maximum, both ends
				// included.
				if ( aMZValue < itsPrecursorIonTxtFld.getMinimumValue() || itsPrecursorIonTxtFld.getMaximumValue() < aMZValue )
					aMZFailureCount++;
			}
			if ( aCharge.length() > 0 ) {
				int aChargeState = Integer.parseInt( aCharge );
				if ( aChargeState < itsChargedStateTextFld.getMinimumValue() || 
						itsChargedStateTextFld.getMaximumValue() < aChargeState )
					aCSFailureCount++;
			}
			if ( aMZFailureCount > 0 ) {
				JOptionPane.showMessageDialog( this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"),
						ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				itsProfileTable.setRowSelectionInterval(aRowCount, aRowCount);
				return false;
			} else if ( aCSFailureCount > 0 ) {
				JOptionPane.showMessageDialog( this, MSGBundle.getValue("INVALID_CHARGE_STATE"),
						ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				itsProfileTable.setRowSelectionInterval(aRowCount, aRowCount);
				return false;
			}
		}
		return true;
	}
	
  //====================================================================================================/
  class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor
  {
    PJTextField itsInputField;

    int itsFieldType;

    /**
     * Leaves itsFieldType at 0 and edits integers.
     */
    public InputTableCellEditor()
    {
      try
      {
        itsInputField = new IntegerField();
      }
      catch (Exception theE)
      {
        theE.printStackTrace();
      }
    }

    // Field type 1 gives an integer editor, 2 a float editor
    public InputTableCellEditor(int theFieldType)
    {
      itsFieldType = theFieldType;

      try
      {
        // Any type other than 1 or 2 leaves itsInputField null.
        switch (itsFieldType)
        {
          case 1:
            itsInputField = new IntegerField();
            break;
          case 2:
            itsInputField = new FloatField(MYZ_MIN, MYZ_MAX, 12);
            break;
        }
      }
      catch (Exception theE)
      {
        theE.printStackTrace();
      }

    }

    /**
     * Cell being edited, recorded by getTableCellEditorComponent for stopCellEditing; -1 until the
     * first edit.
     */
    int itsEditorRow = -1;

    int itsEditorCol = -1;

    public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int rowIndex, int colIndex)
    {
      try
      {
      	itsEditorRow = rowIndex;
      	itsEditorCol = colIndex;
        itsInputField.setText(value.toString());
      }
      catch (Exception theE)
      {
        theE.printStackTrace();
      }
      return itsInputField;
    }

    public Object getCellEditorValue()
    {
      // Returns text, so the model holds strings, which is why Apply compares cells with "" and
      // isValidInputs parses them.
      return itsInputField.getText();
    }

    public boolean stopCellEditing()
    {
    	// Writes the value itself so it reaches the model even when the dialog stops the editor
    	// directly; super then notifies the table, which removes the editor and stores the same
    	// text again.
    	LoadProfilesDialog.this.itsProfileTable.setValueAt(itsInputField.getText(), itsEditorRow, itsEditorCol);
      return super.stopCellEditing();
    }	
  } // InputTableCellEditor

  /**
   * Only columns 1 and 2 carry an InputTableCellEditor, so other columns are skipped. Nothing is
   * done unless a cell is being edited, and then only the column being edited is stopped.
   */
  private void updateCellEditedValue_IfAny(JTable theTable)
  {
		int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;
		if ( aCol == this.EDITABLE_PRECURSOR_ION_COL_INDEX ||
				aCol == this.EDITABLE_CHARGE_STATE_COL_INDEX )
			theTable.getColumnModel().getColumn( aCol).getCellEditor().stopCellEditing();
  }
 
  /**
   * JDialog builds its root pane through this method, so the Escape binding exists from
   * construction; Escape anywhere in the focused window acts like Cancel.
   */
  protected JRootPane createRootPane() {
	  JRootPane rootPane = new JRootPane( );
	  KeyStroke stroke = KeyStroke.getKeyStroke( "ESCAPE" );
	  Action actionListener = new AbstractAction() {
	        public void actionPerformed(ActionEvent actionEvent) {
	            itsOption = 1;
	            dispose();
	        }
	    };
	  InputMap inputMap = rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
	  inputMap.put( stroke, "ESCAPE" );
	  rootPane.getActionMap().put( "ESCAPE", actionListener );

	  return rootPane;
  }	
} // LoadProfilesDialog

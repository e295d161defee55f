package com.braderen.glycomics.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Dialog for viewing and editing reporter ion names and masses.
 */
public class ReporterIonMassDlg extends PAbstractDlg
{

  private JTable itsDataTable;
  private IonMassTableModel itsTableModel;
  private Vector itsIonMassRowVector = new Vector();
  private JButton itsEditBtn;
  private int itsNoOfIonMass;
  private boolean isOxyTMTIons;
  private final int EDITABLE_ION_NAME_COL = 1;
  private final int EDITABLE_ABSOLUTE_MASS_COL = 2;
  private boolean isIonNamesEditable = false;
  private final double MYZ_MIN = 100;
  public final double MYZ_MAX = 1000;
  private Vector itsIonNameVector;
  private Vector itsIonMassVector;

  /**
   * @param theFrame
   * @param theNoOfIonMass
   * @param theIsOxyTMTIons
   * @param theIonMassRowVector
   */
  public ReporterIonMassDlg(TopFrame theFrame,int theNoOfIonMass, boolean theIsOxyTMTIons, Vector theIonMassRowVector)
  {
    super(theFrame, MenuBundle.getValue("ION_MASSES_DLG_TTL"));
    itsParentFrame = theFrame;
    itsNoOfIonMass = theNoOfIonMass;
    itsIonMassRowVector = theIonMassRowVector;
    isOxyTMTIons=theIsOxyTMTIons;
    initializeComponents();
    setLayout();
    pack();

  }

  /**
   * Method defines the actions of the edit and ok buttons.
   * @param theEvent ActionEvent
   */
  protected void actions(ActionEvent theEvent)
  {

    // The Edit button is recognised by its action command, which is its localized label. The OK
    // branch below is recognised by its source instead.
    if (theEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_ION_MASS")))
    {
      isIonNamesEditable = true;
    }
    if (theEvent.getSource().equals(itsOkBtn))
    {
      if (isIonNamesEditable)
      {
        // Only the selected column's editor is stopped, so a typed but uncommitted name or mass
        // reaches the model before the checks below run.
        updateCellEditedValue_IfAny(itsDataTable);
      }
      if (!isValidInputs())
      {
        // Validation failed, so the dialog stays open and the cells stay editable for the user to
        // correct them.
        isIonNamesEditable = true;
      }
      else
      {
        // OK_OPTION is set only here, after every row has passed validation.
        itsOption = JOptionPane.OK_OPTION;
        dispose();
      }
    }

  }

  /**
   * Sets the layout of the dialog
   */
  protected void setLayout()
  {
    Container aContentPane = getContentPane();
    aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
    aContentPane.add(createTablePanel());
    aContentPane.add(createBtnPanel());

  }

  /**
   * This panel contains the table for reporter ion
   *
   * @return JPanel Panel containing the table.
   */
  private JPanel createTablePanel()
  {
    JPanel aTablePanel = new JPanel();
    aTablePanel.setLayout(new BorderLayout());
    aTablePanel.setBorder(BorderFactory.createEtchedBorder());

    JScrollPane aPane = new JScrollPane();
    aPane.getViewport().add(itsDataTable);
    aPane.setPreferredSize(new Dimension(300, 119));
    aTablePanel.add(aPane);
    return aTablePanel;
  }

  /**
   *
   * This panel creates the button panel of the dialog.
   *
   * @return JPanel button panel.
   */
  private JPanel createBtnPanel()
  {

    JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    aBtnPanel.add(itsOkBtn);
    aBtnPanel.add(itsEditBtn);
    aBtnPanel.add(itsCancelBtn);

    return aBtnPanel;
  }

  /**
   * Create the buttons and table.
   */
  protected void initializeComponents()
  {
    super.initializeComponents();

    try
    {
      Vector aColumnVector = new Vector();
      aColumnVector.add(MenuBundle.getValue("ION_NO_COL"));
      aColumnVector.add(MenuBundle.getValue("ION_NAME_COL"));
      aColumnVector.add(MenuBundle.getValue("ABSOLUTE_MASS_COL"));

      itsTableModel = new IonMassTableModel(new Vector(), aColumnVector);
      itsTableModel.setModel(itsIonMassRowVector);

      itsDataTable = new JTable(itsTableModel)
      {
        /**
         * Method setmodel is called when model of table is changed.
         * Here it will automatically set model of table according to
         * type of columns.
         * @param theModel DataModel for passing to table
         */
        public void setModel(TableModel theModel)
        {
          super.setModel(theModel);
          /**
             *  Set the cell editor of the table columns
             */

          getColumnModel().getColumn(EDITABLE_ION_NAME_COL).setCellEditor(new InputTableCellEditor(3));
          getColumnModel().getColumn(EDITABLE_ABSOLUTE_MASS_COL).setCellEditor(new InputTableCellEditor(4));
        }

        /**
         * Sets the data type to renderer used for displaying the table.
         * @param theRow int Row number.
         * @param theColumn int Column number.
         */
        public TableCellRenderer getCellRenderer(int theRow, int theColumn)
        {
          TableColumn aTableColumn = this.getColumnModel().getColumn(theColumn);
          TableCellRenderer aRenderer = aTableColumn.getCellRenderer();
          // If a column has no explicit renderer and its class is Object, the default renderer is
          // chosen from the class of the cell's actual value. A null cell keeps the Object
          // renderer.
          if (aRenderer == null)
          {
            Class aClass = getColumnClass(theColumn);
            if (aClass.equals(Object.class))
            {
              Object aObject = getValueAt(theRow, theColumn);
              if (aObject != null)
              {
                aClass = getValueAt(theRow, theColumn).getClass();
              }
            }
            aRenderer = getDefaultRenderer(aClass);
          }
          return aRenderer;
        }
      };
      itsDataTable.getTableHeader().setReorderingAllowed(false);
      itsDataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    catch (Exception theException)
    {
      theException.printStackTrace();
    }
    itsEditBtn = new JButton(MenuBundle.getValue("EDIT_ION_MASS"));
    itsEditBtn.setMnemonic(KeyEvent.VK_E);
    itsEditBtn.addActionListener(itsBtnListener);
    // This stops the Edit button from becoming the default button, so pressing Enter does not
    // switch the table into edit mode.
    itsEditBtn.setDefaultCapable(false);
  }

  /**
   * Method updates cell edited data and store in table
   * @param theTable JTable
   */
  private void updateCellEditedValue_IfAny(JTable theTable)
  {
    int aCol = theTable.getSelectedColumn();
    if (aCol == EDITABLE_ION_NAME_COL || aCol == EDITABLE_ABSOLUTE_MASS_COL)
    {
      theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
    }
  }

  /**
   * Method returns the table model data vector
   * @return Vector Table model data vector
   */
  public Vector getDataVector()
  {
    

    // The model is cast to PDefaultTableModel. The vector returned holds the rows as currently
    // edited.
    return ((PDefaultTableModel) itsDataTable.getModel()).getDataVector();

  }

  /**
   * Table model for the ion mass table.
   */
  public class IonMassTableModel extends PDefaultTableModel
  {

    /**
     * Class constructor
     * @param theRowData Vector
     * @param theColVector Vector
     */
    public IonMassTableModel(Vector theRowData, Vector theColVector)
    {
      super(theRowData, theColVector);
    }

    /**
     * Method returns whether the cell at row and col is editable
     * @param row int row index
     * @param col int column index
     * @return boolean true if the cell is editable
     */
    public boolean isCellEditable(int row, int col)
    {
      // Note that the columns are numbered from 0
      if (!isIonNamesEditable)
      {
        // Nothing is editable until the Edit button has been pressed.
        return false;
      }
      else if (isOxyTMTIons)
      {
        // For OxyTMT ions only the name column can be edited, and the masses stay fixed.
        if (col == EDITABLE_ION_NAME_COL)
          return true;
        else
          return false;
      }
      else
      {
        // For other ions the name and mass columns can both be edited. Column 0, the ion number,
        // never can.
        if (col == 0)
          return false;
        else
          return true;
      }
    }
  }

  /**
   * This class is used as celleditor for the table
   */
  class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor
  {
    PJTextField itsInputField;
    int itsFieldType;
    JTable aTable;

    public InputTableCellEditor(int theFieldType)
    {
      itsFieldType = theFieldType;
      try
      {
        switch (itsFieldType)
        {
          case 3:
            // The name field accepts only the characters in this list.
            itsInputField = new StringField("abcdefghijklmnopqrstuvwxyz1234567890/,\'- ", JTextField.LEFT, 15);
            ((StringField) itsInputField).validateOnFocusLost(true);
            break;
          case 4:
            itsInputField = new DoubleField(MYZ_MIN, MYZ_MAX, 9);
            break;
        }

      }
      catch (Exception theEx)
      {
        theEx.printStackTrace();
      }
    }

    /**
     * -1 means no cell edit is in progress. In that state stopCellEditing returns false and writes
     * nothing.
     */
    int itsEditorRow = -1;
    int itsEditorCol = -1;

    /**
     * This method set the cell editor component.
     * @param table table
     * @param value value
     * @param isSelected is selected
     * @param rowIndex row index
     * @param colIndex column index
     * @return component component
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
                                                 int colIndex)
    {
      try
      {
        itsEditorRow = rowIndex;
        itsEditorCol = colIndex;
        aTable = table;
        // The value is shown through toString, so masses are edited as text.
        itsInputField.setText(value.toString());
      }
      catch (Exception theE)
      {
        theE.printStackTrace();
      }

      return itsInputField;
    }

    /**
     * This mthod returns the value in the field.
     * @return Object value
     */
    public Object getCellEditorValue()
    {
      if (itsEditorCol == EDITABLE_ION_NAME_COL)
      {
        String aVal, aTempVal;
        itsIonNameVector = new Vector();
        // An empty name is validated by the field and then returned empty. The blank-name check in
        // isValidInputs catches it on OK.
        if (itsInputField.getText().isEmpty())
        {
          ((StringField) itsInputField).validateText();
          return itsInputField.getText();
        }
        String aStringVal = (String) aTable.getValueAt(itsEditorRow, itsEditorCol);
        for (int i = 0; i < itsIonMassRowVector.size(); i++)

        {

          // Ion names are read from column 1 of the row vector that was passed to the constructor.
          itsIonNameVector.add(((Vector) itsIonMassRowVector.get(i)).get(1));
        }
        for (int k = 0; k < itsIonNameVector.size(); k++)
        {
          aVal = (String) itsIonNameVector.get(itsEditorRow);
          aTempVal = (String) itsIonNameVector.get(k);
          // Names are compared without regard to case, so "Ion1" and "ion1" count as duplicates.
          if (k != itsEditorRow && aVal.equalsIgnoreCase(aTempVal))
          {
            aStringVal = itsInputField.getText();
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("DUPLICATE_ION_NAME"),
                                          PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            return aStringVal;
          }
        }
      }
      if (itsEditorCol == EDITABLE_ABSOLUTE_MASS_COL)
      {
        itsIonMassVector = new Vector();
        Double aVal;
        Double aTempVal;
        Double aDoubleVal;
        if (!itsInputField.getText().isEmpty())
        {
          // The text parses as a double because the DoubleField limits what can be typed.
          aDoubleVal = Double.parseDouble(itsInputField.getText());

          for (int i = 0; i < itsIonMassRowVector.size(); i++)

          {

            itsIonMassVector.add(((Vector) itsIonMassRowVector.get(i)).get(2));
          }
          // A value outside the range MYZ_MIN to MYZ_MAX is replaced by MYZ_MIN. For example, 1500
          // becomes "100.0".
          if (aDoubleVal < MYZ_MIN || aDoubleVal > MYZ_MAX)
          {
            ((DoubleField) itsInputField).validateText();
            aDoubleVal = MYZ_MIN;
            return aDoubleVal.toString();
          }

          // The pairwise comparison is skipped while any mass is blank, because
          // Double.parseDouble("") would throw.
          if (!itsIonMassVector.contains(""))
          {
            for (int k = 0; k < itsIonMassVector.size(); k++)
            {
              aVal = Double.parseDouble((String) itsIonMassVector.get(itsEditorRow));

              aTempVal = Double.parseDouble((String) itsIonMassVector.get(k));

              // Masses are compared as Double values, so "200" and "200.0" count as equal.
              if (k != itsEditorRow && aVal.equals(aTempVal))
              {
                aDoubleVal = Double.parseDouble(itsInputField.getText());
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("DUPLICATE_VALUES_NOT_ALLOWED"),
                                              PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                return aDoubleVal.toString();
              }
            }
          }

          return aDoubleVal.toString();
        }
        else
        {
          // An empty mass becomes MYZ_MIN, returned as "100.0".
          aDoubleVal = MYZ_MIN;
          return aDoubleVal.toString();
        }

      }
      return itsInputField.getText();
    }

    /**
     * This method stops all editing in progress
     * @return boolean false if no cell is being edited
     */
    public boolean stopCellEditing()
    {
      if (itsEditorRow > -1 && itsEditorCol > -1)
      {
        // The table receives the field text exactly as typed, and the edit is only then ended
        // through the superclass.
        itsDataTable.setValueAt(itsInputField.getText(), itsEditorRow, itsEditorCol);
        return super.stopCellEditing();
      }
      else
        return false;
    }

    /**
     * This method cancels the edit in progress
     */
    public void cancelCellEditing()
    {
      itsEditorRow = -1;
      itsEditorCol = -1;
      super.cancelCellEditing();
    }
  }

  /**
   * Method validate inputs
   * @return boolean set inputs valid or not
   */
  private boolean isValidInputs()
  {
    for (int aRowCount = 0; aRowCount < itsDataTable.getRowCount(); aRowCount++)
    {

      String aAbsoluteMass = itsDataTable.getModel().getValueAt(aRowCount, 2).toString().trim();
      // A mass that is empty, or only one character long after trimming, is reported as out of
      // range.
      if (aAbsoluteMass.length() <= 1)
      {
        JOptionPane.showMessageDialog(this, MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG") + " " + MYZ_MIN + " and "
            + MYZ_MAX + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        return false;
      }
      else
      {
        Double aAbsoluteMassValue = Double.parseDouble(aAbsoluteMass);

        // Compares against the rows before this one (row 0 against all later rows)
        for (int aCount = 1; aCount < itsDataTable.getRowCount() && aCount != aRowCount; aCount++)
        {
          String aMass = itsDataTable.getModel().getValueAt(aCount, 2).toString().trim();

          // The masses are compared as trimmed strings, so "200" and "200.0" do not match here.
          if (aMass.equalsIgnoreCase(aAbsoluteMass))
          {
            JOptionPane.showMessageDialog(this, MSGBundle.getValue("DUPLICATE_VALUES_NOT_ALLOWED"),
                                          PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return false;
          }
        }

        // The range is inclusive. Both 100 and 1000 are accepted.
        if (aAbsoluteMassValue < MYZ_MIN || aAbsoluteMassValue > MYZ_MAX)
        {

          JOptionPane.showMessageDialog(this, MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG") + " " + MYZ_MIN + " and "
              + MYZ_MAX + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
          return false;

        }
        else
        {
          String aIonName = itsDataTable.getModel().getValueAt(aRowCount, 1).toString();
          if (aIonName.isEmpty())
          {
            JOptionPane.showMessageDialog(this, MSGBundle.getValue("BLANK_ION_NAME_FIELD_NOT_ALLOWED"),
                                          PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return false;
          }
          // itsIonNameVector is filled only after a name cell has been edited. While it is null,
          // the names are not checked for duplicates.
          if (itsIonNameVector != null)
          {
            boolean bool = checkDuplicateIonMassName(itsIonNameVector);
            if (bool)
            {
              JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("DUPLICATE_ION_NAME"),
                                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

              return false;
            }

          }

        }
      }
    }
    return true;
  }

  /**
   * Returns true if any two elements match without regard to case. Every pair is compared once, so
   * n names take n(n-1)/2 comparisons. An empty vector or a one-element vector gives false.
   */
  public boolean checkDuplicateIonMassName(Vector aVector)
  {

    int aVal1 = 0, aVal2 = 0;
    boolean isDuplicate = false;
    for (aVal1 = 0; aVal1 < aVector.size() - 1; aVal1++)

    {
      for (aVal2 = aVal1 + 1; aVal2 < aVector.size(); aVal2++)

      {

        if (aVector.elementAt(aVal1).toString().equalsIgnoreCase(aVector.elementAt(aVal2).toString()))
        {

          isDuplicate = true;
        }
      }
    }
    return isDuplicate;

  }
}

/*
 * Lets the user pick N-terminal, C-terminal, cysteine and methionine modifications for one peptide
 * sequence, and choose which cysteine and methionine positions the residue modifications apply to.
 * For search option 4 it also keeps a table of user-defined modifications. The constructor builds
 * the combos from the XMLParameter maps and restores earlier choices from a
 * PeptideModificationsCompositeData bean. It then lays the components out. The current sequence in
 * itsPeptideSequencs is shared state. It decides which residue combos are enabled and how many
 * position checkboxes exist, and it feeds the mass calculation. updatePanelOnFocusLost and
 * checkBounds replace it. Results are read back through calculatePeptideMass, setValues with
 * getPeptideModificationsCompositeData, getAllPeptideModificationsList and the selected-position
 * getters.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AminoAcidData;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class PeptideModificationPanel extends JPanel
{
  private JRadioButton itsModificationRbt;
  /**
   * Each of the four combos lists "None" at index 0, then the sorted keys of its modification map,
   * so index 0 means no modification and any other index names a map key.
   */
  private JComboBox itsNterminalCmb                                 = null;
  private JComboBox itsCterminalCmb                                 = null;
  private JComboBox itsCysteineCmb                                  = null;
  private JComboBox itsMethionineCmb                                = null;
  /**
   * Holds one checkbox per 'C' in the sequence, in the order the residues occur, each labelled
   * with its one-based position. calculatePeptideMass matches the n-th checkbox to the n-th 'C',
   * so this list must be rebuilt whenever the sequence changes.
   */
  private JCheckBoxList itsPosOfCystLst                             = null;
  private JCheckBoxList itsPosOfMethLst                             = null;
  private JScrollPane itsCysteinelistScroller                       = null;
  private JScrollPane itsMethlistScroller                           = null;
  /**
   * The current sequence. It decides which residue combos are enabled, feeds the position lists
   * and the mass, and is replaced by updatePanelOnFocusLost and by checkBounds.
   */
  private String itsPeptideSequencs                                 = "";
  private XMLParameter itsXMLParameter;
  private PeptideModificationsCompositeData itsPeptideModificationsCompositeData;
  /**
   * Only the value 4 is tested; it adds the user-defined table, its model, its renderer and the
   * Add, Edit and Remove buttons.
   */
  private int itsSearchOption;
  private JTable itsDataTable;
  private JButton itsAddToBtn;
  private JButton itsEditBttn;
  private JButton itsRemoveToBtn ;
  TopFrame itsParentFrame;
  private PDefaultTableModel itsTableModel;
  /**
   * Raw list taken from the composite data at construction for search option 4, then copied into
   * the table rows by setUserDefinedPeptideModificationList.
   */
  List itsUserDefinedPepModificationList ;
  
  public PeptideModificationPanel(TopFrame theFrame,XMLParameter theXMLParameter, String thePepSeq,
      PeptideModificationsCompositeData thePeptideModificationsCompositeData, int theSearchOption)
  {
    itsParentFrame = theFrame;
    itsXMLParameter = theXMLParameter;
    itsPeptideSequencs = thePepSeq;
    itsPeptideModificationsCompositeData = thePeptideModificationsCompositeData;
    itsSearchOption = theSearchOption;
    setLayout(new BorderLayout());
    // Components must exist before setInitialValues selects values in them and before
    // getPeptidePanel lays them out.
    initializeComponents();
    setInitialValues();
    add(getPeptidePanel(), BorderLayout.CENTER);
    // Search option 4 is the only value that adds the user-defined panel below the modification
    // panel.
    if( itsSearchOption == 4)
    {
      // This panel creates the Edit and Remove buttons, so it must be added before
      // setUserDefinedPeptideModificationList tries to enable them.
      add(getUserDefiendPeptidePanel(), BorderLayout.SOUTH);
      // Read from the constructor argument rather than the field; the table is filled only when
      // the list is not null.
      itsUserDefinedPepModificationList = thePeptideModificationsCompositeData.getUserDefinedModificationList();
      if(itsUserDefinedPepModificationList !=null)
      {
        setUserDefinedPeptideModificationList();
      }
    }
  }

  /**
   * Initialize all components of the panel.
   *
   */
  protected void initializeComponents()
  {
    try
    {
      Dimension aCmbDimension = new Dimension(150, 24);
      List aNewTempList = new ArrayList();
      // Keys are sorted by their natural ordering, and "None" is put first so that index 0 is the
      // no-modification choice in every combo.
      List aTempList = new ArrayList(itsXMLParameter.getNTerminalModificationMap().keySet());
      Collections.sort(aTempList);
      aNewTempList.add("None");
      aNewTempList.addAll(aTempList);
      itsNterminalCmb = new PComboBox(aNewTempList.toArray());
      itsNterminalCmb.setPreferredSize(aCmbDimension);
      aNewTempList = new ArrayList();
      aTempList = new ArrayList(itsXMLParameter.getCTerminalModificationMap().keySet());
      Collections.sort(aTempList);
      aNewTempList.add("None");
      aNewTempList.addAll(aTempList);
      itsCterminalCmb = new PComboBox(aNewTempList.toArray());
      itsCterminalCmb.setPreferredSize(aCmbDimension);
      aNewTempList = new ArrayList();
      aTempList = new ArrayList(itsXMLParameter.getCysteineModificationMap().keySet());
      Collections.sort(aTempList);
      aNewTempList.add("None");
      aNewTempList.addAll(aTempList);
      itsCysteineCmb = new PComboBox(aNewTempList.toArray());
      // Starts disabled; setInitialValues and enableDisableComp enable it only when the sequence
      // contains a 'C'.
      itsCysteineCmb.setEnabled(false);
      itsCysteineCmb.setPreferredSize(aCmbDimension);
      // Choosing "None" unchecks every cysteine position and locks the list, so a leftover check
      // can neither add mass nor produce a positioned entry. Any real modification unlocks the
      // list. The field is read when the event fires, so it refers to whichever list
      // initializeComponents finally kept.
      itsCysteineCmb.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          if (itsCysteineCmb.getSelectedIndex() == 0)
          {
            for (int i = 0; i < itsPosOfCystLst.getModel().getSize(); i++)
            {
              ((JCheckBox) itsPosOfCystLst.getModel().getElementAt(i))
                  .setSelected(false);
            }
            itsPosOfCystLst.setEnabled(false);
          }
          else
          {
            itsPosOfCystLst.setEnabled(true);
          }
        }
      });
      aNewTempList = new ArrayList();
      aTempList = new ArrayList(itsXMLParameter.getMethionineModificationMap().keySet());
      Collections.sort(aTempList);
      aNewTempList.add("None");
      aNewTempList.addAll(aTempList);
      itsMethionineCmb = new PComboBox(aNewTempList.toArray());
      // Starts disabled for the same reason as the cysteine combo, keyed on 'M'.
      itsMethionineCmb.setEnabled(false);
      itsMethionineCmb.setPreferredSize(aCmbDimension);
      // Mirrors the cysteine listener: "None" clears and locks the methionine positions, and any
      // other choice unlocks them.
      itsMethionineCmb.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          if (itsMethionineCmb.getSelectedIndex() == 0)
          {
            for (int i = 0; i < itsPosOfMethLst.getModel().getSize(); i++)
            {
              ((JCheckBox) itsPosOfMethLst.getModel().getElementAt(i))
                  .setSelected(false);
            }
            itsPosOfMethLst.setEnabled(false);
          }
          else
          {
            itsPosOfMethLst.setEnabled(true);
          }
        }
      });
      Dimension aLstDimension = new Dimension(150, 80);
      // updateCysList replaces this list when stored positions exist. The scroller is therefore
      // created only afterwards, so it wraps the list that is actually kept.
      itsPosOfCystLst = new JCheckBoxList();
      if (itsPeptideModificationsCompositeData != null
          && itsPeptideModificationsCompositeData.getPosOfModifiedCysteine() != null)
      {
        // Restores one-based positions with their checked states. setInitialValues discards them
        // again if the stored sequence differs from the current one.
        updateCysList(itsPeptideModificationsCompositeData.getPosOfModifiedCysteine());
      }
      itsCysteinelistScroller = new JScrollPane(itsPosOfCystLst);
      itsCysteinelistScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      itsCysteinelistScroller.setPreferredSize(aLstDimension);
      // Starts disabled and non-opaque; enableDisableComp and the combo listener change both
      // later.
      itsPosOfCystLst.setEnabled(false);
      itsPosOfCystLst.setOpaque(false);
      // Same ordering rule as the cysteine list: updateMethList may replace this object before the
      // scroller wraps it.
      itsPosOfMethLst = new JCheckBoxList();
      if (itsPeptideModificationsCompositeData != null
          && itsPeptideModificationsCompositeData.getPosOfModifiedMethionine() != null)
      {
        updateMethList(itsPeptideModificationsCompositeData.getPosOfModifiedMethionine());
      }
      itsMethlistScroller = new JScrollPane(itsPosOfMethLst);
      itsMethlistScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      itsMethlistScroller.setPreferredSize(aLstDimension);
      itsPosOfMethLst.setEnabled(false);
      itsPosOfMethLst.setOpaque(false);
      // The table, its model and its renderer exist only for search option 4.
      // getUserDefiendPeptidePanel, MyActionListener and the user-defined list methods all read
      // them.
      if(itsSearchOption == 4)
      {
        Vector aColVector = new Vector();
        Vector aDataVector = new Vector();
        aColVector.add(MenuBundle.getValue("USER_DEFINED_POSITION"));
        aColVector.add(MenuBundle.getValue("USER_DEFINED_MOD"));
        aColVector.add(MenuBundle.getValue("USER_DEFINED_DELTA_MASS"));
        // Starts with no rows and three localized columns: position, modification and delta mass.
        itsTableModel = new MyDefaultTableModel(aDataVector,aColVector);
        // The 3-by-4 default model built here is replaced by itsTableModel two lines later.
        itsDataTable = new JTable(3,4);
        itsDataTable.getTableHeader().setReorderingAllowed(false);
        itsDataTable.setModel(itsTableModel);
        // Registered for Object so that every cell, whose values are stored as strings, gets the
        // same colors.
        TableCellRenderer aRenderer = new CustomTableCellRenderer();
        itsDataTable.setDefaultRenderer(Object.class, aRenderer);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Enable Disable of all components according to the parameter.
   * @param theFlag -  if true check for amino acid and enable the amino acid
   * else disable it.
   */

  public void  enableDisableComp(boolean theFlag)
  {
    // The terminal combos follow the flag alone.
    itsCterminalCmb.setEnabled(theFlag);
    itsNterminalCmb.setEnabled(theFlag);
    // A residue combo is enabled only when the flag is true and the sequence contains that letter.
    // For example, "AKM" with true enables methionine but not cysteine.
    if (theFlag && !(itsPeptideSequencs.indexOf('C') == -1))
    {
      itsCysteineCmb.setEnabled(true);
    }
    else
    {
      itsCysteineCmb.setEnabled(false);
    }
    if (theFlag && !(itsPeptideSequencs.indexOf('M') == -1))
    {
      itsMethionineCmb.setEnabled(true);
    }
    else
    {
      itsMethionineCmb.setEnabled(false);
    }
    // With the flag on, the position list is usable only when a real modification (index above 0)
    // is picked. With the flag off, the list is always disabled.
    if(theFlag)
    {
      if (itsCysteineCmb.getSelectedIndex() != 0 ) 
        itsPosOfCystLst.setEnabled(theFlag);
      else itsPosOfCystLst.setEnabled(!theFlag);   
    }
    else
     itsPosOfCystLst.setEnabled(theFlag);   
    // Opacity is switched on whenever the flag is on, but switched off only for an empty list, so
    // a filled list keeps its painted look when disabled.
    if(theFlag)
      itsPosOfCystLst.setOpaque(theFlag);
    else if(itsPosOfCystLst.getModel().getSize()==0)
      itsPosOfCystLst.setOpaque(theFlag);
    // Same enable rule as for the cysteine list, applied to the methionine combo and list.
    if(theFlag)
    {
      if (itsMethionineCmb.getSelectedIndex() != 0) 
        itsPosOfMethLst.setEnabled(theFlag);
      else itsPosOfMethLst.setEnabled(!theFlag);    
    }
    else
      itsPosOfMethLst.setEnabled(theFlag);   
    // Same opacity rule as for the cysteine list.
    if(theFlag)
      itsPosOfMethLst.setOpaque(theFlag);
    else if(itsPosOfMethLst.getModel().getSize()==0)
      itsPosOfMethLst.setOpaque(theFlag);
   
  }

  /**
   * If the old peptide sequences is not equal to new sequence the old peptideSequence is
   * changed with new sequence and  related modification are populated on the peptide sequence panel.  .
   * @param thePeptideSequencs  -peptide sequence.
   */
  public void updatePanelOnFocusLost(String thePeptideSequencs)
  {
    // The comparison respects case, so a change of case alone also rebuilds the position lists.
    if (itsPeptideSequencs.equals(thePeptideSequencs))
      return;
    itsPeptideSequencs = thePeptideSequencs;
    // Rebuilding gives fresh unchecked boxes, one per occurrence, so earlier checks are lost. For
    // example, "CACM" gives cysteine boxes "1" and "3" and a methionine box "4".
    updateList(givePeptideIndex(itsPeptideSequencs, 'C'), itsPosOfCystLst);
    updateList(givePeptideIndex(itsPeptideSequencs, 'M'), itsPosOfMethLst);
    // For search option 4, only the position lists are brought back in line with their combos; the
    // combos' own enabled state is left as it was.
    if(itsSearchOption ==  4 )
    {
      
      // A list whose combo is on "None" is cleared and locked, matching what the combo listener
      // does.
      if(itsCysteineCmb.getSelectedIndex() == 0)
      {
        for (int i = 0; i < itsPosOfCystLst.getModel().getSize(); i++)
        {
          ((JCheckBox)itsPosOfCystLst.getModel().getElementAt(i)).setSelected(false);
        }   
        itsPosOfCystLst.setEnabled(false);
      }
      else itsPosOfCystLst.setEnabled(true);
          
      if(itsMethionineCmb.getSelectedIndex() == 0)
      {
        for (int i = 0; i < itsPosOfMethLst.getModel().getSize(); i++)
        {
          ((JCheckBox)itsPosOfMethLst.getModel().getElementAt(i)).setSelected(false);
        }   
      itsPosOfMethLst.setEnabled(false);    
      }
      else itsPosOfMethLst.setEnabled(true);
    }
    else
  {
      // For other search options, each residue combo is enabled exactly when its letter occurs in
      // the new sequence.
      itsCysteineCmb.setEnabled(!(itsPeptideSequencs.indexOf('C') == -1));
      itsMethionineCmb.setEnabled(!(itsPeptideSequencs.indexOf('M') == -1));
  }
    
    
  }
  /**
   * Calculate and return Peptide mass.
   * @return  -return the peptide Mass.
   */
  public double calculatePeptideMass()
  {
    // Worked example: for "ACM" with a cysteine modification chosen and box 2 checked, the result
    // is mass(A) + mass(C) + mass(M) + cysteine delta − 2 × 18.0106 + the N- and C-terminal
    // deltas. The methionine delta is not added because its box is unchecked.
    double aAminoAcidMass = 0D;
    int n = itsPeptideSequencs.length();
    Map aAminoAcidMassMap = itsXMLParameter.getAminoAcidMap();
    int aCistinePosCount = 0;
    int aMethoninePosCount = 0;
    double aDNi = 0;
    // A terminal delta counts only when its combo is enabled and not on "None"; otherwise it stays
    // zero.
    if (itsNterminalCmb.isEnabled() && itsNterminalCmb.getSelectedIndex() != 0)
    {
      aDNi = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().get(
          (String) itsNterminalCmb.getSelectedItem())).getModificationDeltaMass();
    }
    double aDCj = 0;
    if (itsCterminalCmb.isEnabled() && itsCterminalCmb.getSelectedIndex() != 0)
    {
      aDCj = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().get(
          (String) itsCterminalCmb.getSelectedItem())).getModificationDeltaMass();
    }
    double aCi1 = 0;
    // The cysteine delta is looked up once here and added below for each checked position. It
    // stays zero when the combo is disabled or on "None", so checked boxes then add nothing.
    if (itsCysteineCmb.isEnabled() && itsCysteineCmb.getSelectedIndex() != 0)
    {
      aCi1 = ((ModificationData) itsXMLParameter.getCysteineModificationMap()
          .get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
    }
    // The methionine delta follows the same rule as the cysteine delta.
    double aMj1 = 0;
    if (itsMethionineCmb.isEnabled() && itsMethionineCmb.getSelectedIndex() != 0)
    {
      aMj1 = ((ModificationData) itsXMLParameter.getMethionineModificationMap().get(
          (String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
    }
    // A running counter matches the n-th 'C' or 'M' to the n-th box of its list. This holds only
    // while the list was built from this same sequence; if the counts differ, getElementAt fails.
    for (int i = 0; i < itsPeptideSequencs.length(); i++)
    {
      char aChar = itsPeptideSequencs.charAt(i);
      if (aChar == 'C')
      {
        if (((JCheckBox) itsPosOfCystLst.getModel().getElementAt(aCistinePosCount)).isSelected())
        {
          aAminoAcidMass += aCi1;
        }
        aCistinePosCount++;
      }
      else if (aChar == 'M')
      {
        if (((JCheckBox) itsPosOfMethLst.getModel().getElementAt(aMethoninePosCount)).isSelected())
        {
          aAminoAcidMass += aMj1;
        }
        aMethoninePosCount++;
      }
      // Every residue, modified or not, adds its own mass, looked up by its one-letter string. A
      // letter with no entry in the amino acid map fails here.
      aAminoAcidMass += ((AminoAcidData) aAminoAcidMassMap.get(aChar + "")).getAminoAcidMass();
    }
    // one water molecule is lost for each peptide bond
    return (aAminoAcidMass - (n - 1) * 18.0106F) + (aDNi + aDCj);
  }

 

  /**
   * Return panel for peptide N terminal,Cysteine,C terminal ,Methionine combo box.
   * @return -JPanel contains Peptide N terminal,Cysteine,C terminal ,Methionine combo box.
   */
 
  
  
  public JPanel getPeptidePanel()
  {
    // Builds two columns side by side. The left column holds the N-terminal, cysteine and
    // cysteine-position controls; the right column holds the C-terminal, methionine and
    // methionine-position controls.
    JPanel aMiddlePanel = new JPanel();
    aMiddlePanel.setLayout(new BoxLayout(aMiddlePanel, BoxLayout.LINE_AXIS));
    JPanel aMiddlePanel1 = new JPanel();
    aMiddlePanel1.setLayout(new BoxLayout(aMiddlePanel1, BoxLayout.PAGE_AXIS));
    JPanel aMiddlePanel1a = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel aNLbl = new JLabel(MenuBundle.getValue("N_TERMINAL_MOD")+" ");
    // setLabelFor ties each label's mnemonic to its combo, so the mnemonic key moves focus into
    // the combo.
    aNLbl.setDisplayedMnemonic('N');
    aMiddlePanel1a.add(aNLbl);
    aMiddlePanel1a.add(itsNterminalCmb);
    aNLbl.setLabelFor(itsNterminalCmb);
    JPanel aMiddlePanel1b = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel aCysLbl = new JLabel(MenuBundle.getValue("CYSTEINE_MOD")+"    ");
    aCysLbl.setDisplayedMnemonic('Y');
    aMiddlePanel1b.add(aCysLbl);
    aMiddlePanel1b.add(itsCysteineCmb);
    aCysLbl.setLabelFor(itsCysteineCmb);
    JPanel aMiddlePanel1c = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aMiddlePanel1c.add(new JLabel());
    aMiddlePanel1c.add(new JLabel("<html>"+MenuBundle.getValue("CYSTEINE_MODIFI_POS_TITL")));
    aMiddlePanel1c.add(itsCysteinelistScroller);
    aMiddlePanel1.add(aMiddlePanel1a);
    aMiddlePanel1.add(Box.createHorizontalGlue());
    aMiddlePanel1.add(aMiddlePanel1b);
    aMiddlePanel1.add(Box.createHorizontalGlue());
    aMiddlePanel1.add(aMiddlePanel1c);
    aMiddlePanel.add(aMiddlePanel1);
    JPanel aMiddlePanel2 = new JPanel();
    aMiddlePanel2.setLayout(new BoxLayout(aMiddlePanel2, BoxLayout.PAGE_AXIS));
    JPanel aMiddlePanel2a = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel aCLbl = new JLabel(MenuBundle.getValue("C_TERMINAL_MOD")+" ");
    aCLbl.setDisplayedMnemonic('D');
    aMiddlePanel2a.add(aCLbl);
    aMiddlePanel2a.add(itsCterminalCmb);
    aCLbl.setLabelFor(itsCterminalCmb);
    JPanel aMiddlePanel2b = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel aMetLbl = new JLabel(MenuBundle.getValue("METHIONINE_MOD")+" ");
    aMetLbl.setDisplayedMnemonic('O');
    aMiddlePanel2b.add(aMetLbl);
    aMiddlePanel2b.add(itsMethionineCmb);
    aMetLbl.setLabelFor(itsMethionineCmb);
    JPanel aMiddlePanel2c = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aMiddlePanel2c.add(new JLabel("<html>"+MenuBundle.getValue("METHIONINE_MODIFI_POS_TITL")));
    aMiddlePanel2c.add(itsMethlistScroller);
    aMiddlePanel2.add(aMiddlePanel2a);
    aMiddlePanel2.add(Box.createHorizontalGlue());
    aMiddlePanel2.add(aMiddlePanel2b);
    aMiddlePanel2.add(Box.createHorizontalGlue());
    aMiddlePanel2.add(aMiddlePanel2c);
    aMiddlePanel.add(aMiddlePanel2);
    // Enables the combos and lists only for a non-empty sequence. This runs after
    // setInitialValues, so it overrides the enabled states set there, including those set by
    // setParameter.
    enableDisableComp(!itsPeptideSequencs.equals(""));
    Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
    TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder,
        MenuBundle.getValue("PEPTIDE_MODIFI_TITL"));
    aTitle.setTitleJustification(TitledBorder.LEFT);
    aMiddlePanel.setBorder(aTitle);
    return aMiddlePanel;
  }

  /**
   * The Method checks the selection condition for N terminal and C terminal modification(both can't be selected at
   * same time if sequence length is one.
   * @param thePeptideSequence  -peptide sequence
   * @return -if both N terminal and C terminal modification selected for a peptide sequence length of one it will return false
   * else true.
   */
  public boolean checkBounds(String thePeptideSequence)
  {
    // Stores the argument as the current sequence even when validation fails, and does so without
    // rebuilding the position lists.
    itsPeptideSequencs = thePeptideSequence;
    // A one-residue peptide may not carry both terminal modifications. For example, "K" with both
    // combos above index 0 shows the error, focuses the N-terminal combo and returns false.
    if (itsPeptideSequencs.length() == 1 && itsNterminalCmb.getSelectedIndex() > 0
        && itsCterminalCmb.getSelectedIndex() > 0)
    {
      String aMsg =MSGBundle.getValue("BOTH_MODIFICATIONS_NOT_ALLOWED");
      JOptionPane.showMessageDialog(this,aMsg,PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
      itsNterminalCmb.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Needs itsDataTable, which initializeComponents builds only for search option 4.
   */
  public JPanel getUserDefiendPeptidePanel()
  {
    JPanel aAddedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JScrollPane aPane = new JScrollPane();
    aPane.getViewport().add(itsDataTable);
    aPane.setPreferredSize(new Dimension(400, 90));
    
     
    // Widths 60, 100 and 60 are for the position, modification and delta mass columns, in that
    // order.
    itsDataTable.getColumnModel().getColumn(0).setPreferredWidth(60);
    itsDataTable.getColumnModel().getColumn(1).setPreferredWidth(100);
    itsDataTable.getColumnModel().getColumn(2).setPreferredWidth(60);
    aAddedPanel.add(aPane);
    JPanel aBtnPnl = new JPanel(new GridLayout(3, 1, 5, 5));
    ClassLoader aImageLoader = getClass().getClassLoader();
    new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")), 
        new ImageIcon(aImageLoader.getResource("images/info_2.png")), new ImageIcon(aImageLoader.getResource("images/info_1.png")));
    itsAddToBtn = new JButton(MenuBundle.getValue("USER_DEFINED_ADD"));
    // A JButton's action command defaults to its text. MyActionListener compares that command with
    // the same bundle values to tell the three buttons apart.
    itsAddToBtn.setName(MenuBundle.getValue("USER_DEFINED_ADD"));
    itsAddToBtn.setMnemonic('A');
    itsEditBttn = new JButton(MenuBundle.getValue("USER_DEFINED_EDIT"));
    itsEditBttn.setName(MenuBundle.getValue("USER_DEFINED_EDIT"));
    itsEditBttn.setMnemonic('E');
    itsRemoveToBtn = new JButton(MenuBundle.getValue("USER_DEFINED_REMOVE"));
    itsRemoveToBtn.setName(MenuBundle.getValue("USER_DEFINED_REMOVE"));
    itsRemoveToBtn.setMnemonic('V');
    // Add and Edit copy Remove's preferred size so that the three buttons match.
    itsAddToBtn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
    itsEditBttn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
    // Each button gets its own listener instance; all of them work on the panel's shared table
    // fields.
    itsAddToBtn.addActionListener(new MyActionListener());
    itsEditBttn.addActionListener(new MyActionListener());
    itsRemoveToBtn.addActionListener(new MyActionListener());
    aBtnPnl.add(itsAddToBtn);
    aBtnPnl.add(itsEditBttn);
    aBtnPnl.add(itsRemoveToBtn);
    // Edit and Remove stay disabled until the table has rows.
    itsEditBttn.setEnabled(false);
    itsRemoveToBtn.setEnabled(false);
    aAddedPanel.add( new JPanel());
    aAddedPanel.add(aBtnPnl);
    Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
    TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder, MenuBundle.getValue("USER_DEFINED_PEP_PANEL"));
    aTitle.setTitleJustification(TitledBorder.LEFT);
    aAddedPanel.setBorder(aTitle);
    return aAddedPanel;
  }
  
  
  
  private void setInitialValues()
  {
    // A residue combo is enabled only when its letter occurs in the sequence.
    itsCysteineCmb.setEnabled(!(itsPeptideSequencs.indexOf('C') == -1));
    itsMethionineCmb.setEnabled(!(itsPeptideSequencs.indexOf('M') == -1));
    // Positions restored in initializeComponents are kept only when the stored sequence equals the
    // current one. Otherwise fresh unchecked lists are built from the current sequence.
    if (itsPeptideModificationsCompositeData == null || (itsPeptideModificationsCompositeData != null
        && !itsPeptideSequencs.equals(itsPeptideModificationsCompositeData.getPeptideSeq())))
    {
      updateList(givePeptideIndex(itsPeptideSequencs, 'C'), itsPosOfCystLst);
      updateList(givePeptideIndex(itsPeptideSequencs, 'M'), itsPosOfMethLst);
    }
    try
    {
      // Stored selections are reapplied only when all four names are present; if any is missing,
      // every combo goes back to "None".
      if( itsPeptideModificationsCompositeData != null &&
          itsPeptideModificationsCompositeData.getSelectedNTerminal() != null &&
          itsPeptideModificationsCompositeData.getSelectedCTerminal() != null &&
          itsPeptideModificationsCompositeData.getSelectedCysteine() != null   &&
          itsPeptideModificationsCompositeData.getSelectedMethionine() != null )
      {
        setParameter();
      }
      else
      {
        itsNterminalCmb.setSelectedIndex(0);
        itsCterminalCmb.setSelectedIndex(0);
        itsCysteineCmb.setSelectedIndex(0);
        itsMethionineCmb.setSelectedIndex(0);
      }
    }
    catch(Exception br)
    {
      br.printStackTrace();
    }
    
  }

  /** Get the positions of an amino acid for the given peptide sequence.
   * @param theArg peptide sequence
   * @param theChar  amino acid
   * @return int[] positions of Amino acid.
   */
  private int[] givePeptideIndex(String theArg, char theChar)
  {
    // Returns zero-based indexes in ascending order, matching case-sensitively. For example,
    // "ACDC" with 'C' gives {1, 3}, and a sequence without the letter gives an empty array.
    char[] aArg = theArg.toCharArray();
    ArrayList aList = new ArrayList();
    for (int i = 0; i < aArg.length; i++)
    {
      if (aArg[i] == theChar)
      {
        aList.add(i + "");
      }
    }
    int[] aIndexArry = new int[aList.size()];
    Iterator anIt = aList.iterator();
    int anIndex = 0;
    while (anIt.hasNext())
    {
      aIndexArry[anIndex] = Integer.parseInt((String) anIt.next());
      anIndex++;
    }
    return aIndexArry;
  }

  /**
   * Update the JList panel(List of amino acids).
   * @param theIndexArr  -List of amino acids.
   * @param theCheckBox -CheckBoxList on which list of amino acids are updated.
   */

  private void updateList(int[] theIndexArr, JCheckBoxList theCheckBox)
  {
    // Labels are one-based, so indexes {1, 3} become unchecked boxes "2" and "4". setValues,
    // getAllPeptideModificationsList and the position getters parse these labels back as integers.
    Object[] aMObj = new Object[theIndexArr.length];
    for (int i = 0; i < aMObj.length; i++)
    {
      aMObj[i] = new JCheckBox(theIndexArr[i] + 1 + "");
    }
    // Replaces the whole list content, so the old boxes and their checks are discarded.
    theCheckBox.setListData(aMObj);
    theCheckBox.updateUI();
  }

  /**
   *  Set all the values of peptide modification parameter to
   * peptide modification composite data bean.
   * @return -return the true if value is setted properly.
   */
  public boolean setValues()
  {
    try
    {
      // A new bean replaces the held one and receives only the four selections and the two
      // position maps. Nothing else the previous bean held, such as the user-defined list, is
      // copied over.
      itsPeptideModificationsCompositeData = new PeptideModificationsCompositeData();
      // toString fails on a null selection, and any exception in this block makes the method
      // return false.
      itsPeptideModificationsCompositeData.setSelectedNTerminal(itsNterminalCmb.getSelectedItem().toString());
      itsPeptideModificationsCompositeData.setSelectedCTerminal(itsCterminalCmb.getSelectedItem().toString());
      itsPeptideModificationsCompositeData.setSelectedCysteine(itsCysteineCmb.getSelectedItem().toString());
      itsPeptideModificationsCompositeData.setSelectedMethionine(itsMethionineCmb.getSelectedItem().toString());
      // Keys are the one-based positions parsed from the labels, so the map is ordered by
      // position, for example {2=true, 4=false}.
      TreeMap aCysMap = new TreeMap();
      for (int i = 0; i < itsPosOfCystLst.getModel().getSize(); i++)
      {
        aCysMap.put(new Integer(((JCheckBox) itsPosOfCystLst.getModel().getElementAt(i)).getText()),
            new Boolean(((JCheckBox) itsPosOfCystLst.getModel().getElementAt(i)).isSelected()));
      }
      TreeMap aMethMap = new TreeMap();
      for (int i = 0; i < itsPosOfMethLst.getModel().getSize(); i++)
      {
        aMethMap.put(new Integer(((JCheckBox) itsPosOfMethLst.getModel().getElementAt(i)).getText()),
            new Boolean(((JCheckBox) itsPosOfMethLst.getModel().getElementAt(i)).isSelected()));
      }
      itsPeptideModificationsCompositeData.setPosOfModifiedCysteine(aCysMap);
      itsPeptideModificationsCompositeData.setPosOfModifiedMethionine(aMethMap);
    }
    catch (Exception e)
    {
      return false;
    }
    return true;
  }

  /**
   * Update cystein list according to the given TreeMap parameter.
   * @param theMap  -TreeMap
   */
  private void updateCysList(TreeMap theMap)
  {
    // Builds a replacement list, so the field points to a new object afterwards. Keys are visited
    // in ascending order and must be Integer with Boolean values; for example, {2=true, 4=false}
    // gives box "2" checked and box "4" unchecked.
    Object[] aMObj = new Object[theMap.size()];
    itsPosOfCystLst = new JCheckBoxList();
    Iterator aIte = theMap.keySet().iterator();
    int i = 0;
    while (aIte.hasNext())
    {
      Integer aKey = (Integer) aIte.next();
      aMObj[i] = new JCheckBox(aKey + "");
      ((JCheckBox) aMObj[i]).setSelected(((Boolean) theMap.get(aKey)).booleanValue());
      i++;
    }
    itsPosOfCystLst.setListData(aMObj);
  }

  /**
   * Update methionine list according to the given TreeMap parameter.
   * @param theMap  -TreeMap
   */
  private void updateMethList(TreeMap theMap)
  {
    // Works like updateCysList but replaces the methionine list.
    Object[] aMObj = new Object[theMap.size()];
    itsPosOfMethLst = new JCheckBoxList();
    Iterator aIte = theMap.keySet().iterator();
    int i = 0;
    while (aIte.hasNext())
    {
      Integer aKey = (Integer) aIte.next();
      aMObj[i] = new JCheckBox(aKey + "");
      ((JCheckBox) aMObj[i]).setSelected(((Boolean) theMap.get(aKey)).booleanValue());
      i++;
    }
    itsPosOfMethLst.setListData(aMObj);
  }
  
  /**
   * Model behind the user-defined table; rows hold position, modification and delta mass.
   */
  class MyDefaultTableModel extends PDefaultTableModel
  {
    
    public MyDefaultTableModel(Vector theRowData, Vector theColVector)
    {
      super(theRowData, theColVector);
    }

    /**
     * The column class is taken from the first row's value, which is a String for rows added in
     * this file; it is null when that cell is null.
     */
    public Class getColumnClass(int c)
    {
      if (getValueAt(0, c) != null)
        return getValueAt(0, c).getClass();
      else
        return null;
    }    

    /**
     * Sorting is refused for column 0; any other column sets its header properties and sorts. The
     * column index is returned either way.
     */
    public int sortColumn(int theCol)
    {
      if (theCol != 0)
      {
        setHeaderProperties(theCol);
        getRowComparator().setIsHTP(true);
        this.sort(theCol, theCol);
      }
      return theCol;
    }
  }
  
  /**
   * Dispatches on the action command, which is the localized button text, using the same bundle
   * keys as the button labels. The three checks are independent, but only one can match a given
   * command.
   */
  class MyActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent ae)
    {
      String aActionCmd = ae.getActionCommand();
      if(aActionCmd.equalsIgnoreCase(MenuBundle.getValue("USER_DEFINED_ADD")))
      {
        // A user-defined modification needs a sequence to be positioned on, so a null, empty or
        // whitespace-only sequence stops here with an error.
        if(itsPeptideSequencs == null || itsPeptideSequencs.trim().equals(""))
        {
         
          JOptionPane.showMessageDialog(itsParentFrame, 
              MSGBundle.getValue("ENTER_VALID_PEP_SEQUENCE") , PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
         
          return;
        }
        int aPosition = 0;
        String aModification = "";
        float aDeltaMass = new Float("0.0");
        int aPepSeqLength =itsPeptideSequencs.length();
        List aList = getUserDefinedPositionList();
        // The dialog receives position 0, an empty description, zero mass, false in the flag slot
        // that Edit sets to true, the sequence length and the positions already in the table.
        UserDefinedAddEditDlg aUserDefinedAddEditDlg =
          new UserDefinedAddEditDlg(itsParentFrame,aPosition,aModification,aDeltaMass,false,aPepSeqLength,aList);
        if(aUserDefinedAddEditDlg.showDlg() == JOptionPane.OK_OPTION)
        {
          PeptideModification aPeptideModification = aUserDefinedAddEditDlg.getPeptideModification();
          // Rows store all three values as strings; Edit and getUserDefinedPeptideModificationList
          // parse them back.
          Vector aTempDataVector = new Vector();
          aTempDataVector.add(aPeptideModification.getModPos()+"");
          aTempDataVector.add(aPeptideModification.getModDesc()+"");
          aTempDataVector.add(aPeptideModification.getModMass()+"");
          itsTableModel.addRow(aTempDataVector);
          itsTableModel.fireTableDataChanged();
        }
        // Checked after the dialog closes whether or not OK was chosen; it only ever enables Edit
        // and Remove.
        if(itsTableModel.getRowCount() > 0)
        {
          itsEditBttn.setEnabled(true);
          itsRemoveToBtn.setEnabled(true);
        }
      }
      if(aActionCmd.equalsIgnoreCase(MenuBundle.getValue("USER_DEFINED_EDIT")))
      {
        // Exactly one row must be selected; zero or several selected rows show an error and stop.
        int aSelRows[]=itsDataTable.getSelectedRows();
        if(aSelRows.length < 1)
        {
          JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PLEASE_SELECT_ONE_ROW_TO_EDIT") , 
              PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
          
          return;
        }
        else if(aSelRows.length > 1)
        {
          JOptionPane.showMessageDialog(itsParentFrame, 
              MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"),
              PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        
          return;
        }
        int aSelRow = aSelRows[0];
        // The row's own Vector is edited in place further down, so editing never adds a row.
        Vector aDataVector = itsTableModel.getDataVector().get(aSelRow);
        int aPosition =new Integer(aDataVector.get(0) + "");
        String aModification = (String)aDataVector.get(1);
        float aDeltaMass = new Float(aDataVector.get(2) + "");
        int aPepSeqLength2 =itsPeptideSequencs.length();
        List aList2 = getUserDefinedPositionList();
        // remove(Object) takes out this row's position string, so the dialog receives only the
        // positions of the other rows.
        aList2.remove(aDataVector.get(0));
        UserDefinedAddEditDlg aUserDefinedAddEditDlg =
          new UserDefinedAddEditDlg(itsParentFrame,aPosition,aModification,aDeltaMass,true,aPepSeqLength2,aList2);
        if(aUserDefinedAddEditDlg.showDlg() == JOptionPane.OK_OPTION)
        {
          PeptideModification aPeptideModification = aUserDefinedAddEditDlg.getPeptideModification();
          aDataVector.set(0,aPeptideModification.getModPos()+"");
          aDataVector.set(1,aPeptideModification.getModDesc()+"");
          aDataVector.set(2,aPeptideModification.getModMass()+"");
          itsTableModel.fireTableDataChanged();
          // fireTableDataChanged clears the table selection, so the edited row is selected again.
          itsDataTable.setRowSelectionInterval(aSelRow,aSelRow);
        }
      }
      if(aActionCmd.equalsIgnoreCase(MenuBundle.getValue("USER_DEFINED_REMOVE")))
      {
        int aSelRow[]=itsDataTable.getSelectedRows();
        if(aSelRow.length < 1)
        {
          JOptionPane.showMessageDialog(itsParentFrame, 
              MSGBundle.getValue("PLEASE_SELECT_ONE_ROW_TO_REMOVE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
          return;
        }
        // getSelectedRows is ascending, and each removal shifts later rows up by one, so
        // subtracting i keeps the indexes right. For example, selection {1, 3} removes row 1 and
        // then row 2, which was row 3.
        for (int i = 0; i < aSelRow.length; i++)
        {
          itsTableModel.removeRow(aSelRow[i] - i);
        }
        itsTableModel.fireTableDataChanged();
        // Edit and Remove stay enabled only while rows remain.
        if(itsTableModel.getRowCount() > 0)
        {
          itsEditBttn.setEnabled(true);
          itsRemoveToBtn.setEnabled(true);
        }
        else
        {
          itsEditBttn.setEnabled(false);
          itsRemoveToBtn.setEnabled(false);
        }
      }
    }
  }

  
  /**
   * Colors are set on every call because one renderer component paints every cell. Unselected
   * cells get a light blue background with black text; selected cells get the application's
   * selection colors.
   */
  private class CustomTableCellRenderer extends DefaultTableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
      Component cell = super.getTableCellRendererComponent(table, value,
          isSelected, hasFocus, row, column);
      cell.setBackground(new Color(237, 248, 255));
      cell.setForeground(Color.black);
      if (isSelected)
      {
        cell.setForeground(Utility.getSelectionFGColor());
        cell.setBackground(Utility.getSelectionBGColor());
      }
      return cell;
    }
  } 
  
  public List getUserDefinedPeptideModificationList()
  {
    List<PeptideModification> aPeptideModificationList = new ArrayList<PeptideModification> ();
    // Reads the model's rows in order and turns each into a modification typed "User_Defined",
    // with position and mass parsed by Utility. The model exists only for search option 4; with no
    // rows the result is an empty list, not null.
    int aRowCount = itsTableModel.getRowCount();
    if(aRowCount > 0)
    {
      for(int i=0; i < aRowCount; i++)
      {
        Vector aDataVector = itsTableModel.getDataVector().get(i);
        PeptideModification aPeptideModification = new PeptideModification();
        String aPosition = aDataVector.get(0) + "";
        String aModification = (String)aDataVector.get(1);
        String aDeltaMass = aDataVector.get(2) + "";
        aPeptideModification.setModType("User_Defined");
        aPeptideModification.setModPos(Utility.getIntFromString(aPosition));
        aPeptideModification.setModDesc(aModification);
        aPeptideModification.setModMass(Utility.getDoubleFromString(aDeltaMass));
        aPeptideModificationList.add(aPeptideModification);
      }
      return aPeptideModificationList;
    }
    return aPeptideModificationList;
  }
  
  public void setUserDefinedPeptideModificationList()
  {
    // Needs a non-null list, which the constructor checks, and the buttons created by
    // getUserDefiendPeptidePanel.
    List<PeptideModification> aPeptideModificationList = itsUserDefinedPepModificationList;
    if(aPeptideModificationList.size() > 0)
    {
      for(int i=0; i < aPeptideModificationList.size(); i++)
      {
        PeptideModification aPeptideModification = aPeptideModificationList.get(i);
        Vector aTempDataVector = new Vector();
        // Uses the same string format as rows added through the Add button.
        aTempDataVector.add(aPeptideModification.getModPos()+"");
        aTempDataVector.add(aPeptideModification.getModDesc()+"");
        aTempDataVector.add(aPeptideModification.getModMass()+"");
        itsTableModel.addRow(aTempDataVector);
        itsTableModel.fireTableDataChanged();
      }
    }
    // Edit and Remove are enabled only when at least one row was loaded.
    if(itsTableModel.getRowCount() > 0)
    {
      itsEditBttn.setEnabled(true);
      itsRemoveToBtn.setEnabled(true);
    }
  }
  
  public void setParameter()
  {
    // Selects the stored names. The N- and C-terminal combos are also enabled when their stored
    // choice is not "None", though during construction enableDisableComp later sets their state
    // again.
    itsNterminalCmb.setSelectedItem(itsPeptideModificationsCompositeData.getSelectedNTerminal());
    if(itsPeptideModificationsCompositeData.getSelectedNTerminal() != null &&
        !itsPeptideModificationsCompositeData.getSelectedNTerminal().equals("None"))
      itsNterminalCmb.setEnabled(true);
    itsCterminalCmb.setSelectedItem(itsPeptideModificationsCompositeData.getSelectedCTerminal());
    if(itsPeptideModificationsCompositeData.getSelectedCTerminal() != null &&
        !itsPeptideModificationsCompositeData.getSelectedCTerminal().equals("None"))
      itsCterminalCmb.setEnabled(true);
    itsMethionineCmb.setSelectedItem(itsPeptideModificationsCompositeData.getSelectedMethionine());
    // Selecting the residue combos fires their listeners, which lock or unlock the matching
    // position lists.
    itsCysteineCmb.setSelectedItem(itsPeptideModificationsCompositeData.getSelectedCysteine());
  }
  
  /**
   * Returns the bean given at construction, the one last built by setValues, or the one passed to
   * the setter.
   */
  public PeptideModificationsCompositeData getPeptideModificationsCompositeData()
  {
    return itsPeptideModificationsCompositeData;
  }

  public void setPeptideModificationsCompositeData(
      PeptideModificationsCompositeData thePeptideParameter)
  {
    itsPeptideModificationsCompositeData = thePeptideParameter;
  }
  
  /**
   * Collects column 0 in view order as stored, which is strings for rows added here. Add and Edit
   * pass these positions to the dialog.
   */
  public List  getUserDefinedPositionList()
  {
    List aList = new ArrayList();
    int aRows = itsDataTable.getRowCount();
    for(int i = 0; i < aRows; i++)
    {
      aList.add(itsDataTable.getValueAt(i,0));
    }
    return aList;
  }
  
  /**
   * Disables only the four combos; the position lists and buttons keep their state.
   */
  public void setDisableAllCombo()
  {
    itsNterminalCmb.setEnabled(false);
    itsCterminalCmb.setEnabled(false);
    itsCysteineCmb.setEnabled(false);
    itsMethionineCmb.setEnabled(false);
  }
  
  /**
   * The list always starts with one N_Terminal entry at position 1 and one C_Terminal entry at the
   * sequence length, each carrying a mass only when a modification is chosen. Choices are read
   * from the combos whether or not they are enabled.
   */
  public List getAllPeptideModificationsList()
  {
    List<PeptideModification> aPeptideModificationList = new ArrayList<PeptideModification>();
    PeptideModification aPeptideModification;
    if (itsNterminalCmb.getSelectedIndex() != 0)
    {
      aPeptideModification = new PeptideModification();
      aPeptideModification.setModPos(1);
      aPeptideModification.setModDesc(itsNterminalCmb.getSelectedItem().toString());
      aPeptideModification.setModMass(((ModificationData) itsXMLParameter.getNTerminalModificationMap().get(
          (String) itsNterminalCmb.getSelectedItem())).getModificationDeltaMass());
      aPeptideModification.setModType("N_Terminal");
      aPeptideModificationList.add(aPeptideModification);
    }
    else
    {
       aPeptideModification = new PeptideModification();
       aPeptideModification.setModPos(1);
       aPeptideModification.setModDesc(itsNterminalCmb.getSelectedItem().toString());
       aPeptideModification.setModType("N_Terminal");
       aPeptideModificationList.add(aPeptideModification);
       
    }
    if (itsCterminalCmb.getSelectedIndex() != 0)
    {
      aPeptideModification = new PeptideModification();
      aPeptideModification.setModPos(itsPeptideSequencs.length());
      aPeptideModification.setModDesc(itsCterminalCmb.getSelectedItem().toString());
      aPeptideModification.setModMass(((ModificationData) itsXMLParameter.getCTerminalModificationMap().get(
          (String) itsCterminalCmb.getSelectedItem())).getModificationDeltaMass());
      aPeptideModification.setModType("C_Terminal");
      aPeptideModificationList.add(aPeptideModification);
    }
    else
    {
      aPeptideModification = new PeptideModification();
      aPeptideModification.setModPos(itsPeptideSequencs.length());
      aPeptideModification.setModType("C_Terminal");
      aPeptideModification.setModDesc(itsCterminalCmb.getSelectedItem().toString());
      aPeptideModificationList.add(aPeptideModification);
    }
    // With a cysteine modification chosen, each position box yields one entry: checked boxes carry
    // their position and delta mass, unchecked ones only the type and name. An empty list yields a
    // single entry, and "None" yields one entry named "None".
    if (itsCysteineCmb.getSelectedIndex() != 0)
    {
      if(itsPosOfCystLst.getModel().getSize() !=0 )
      {
        for (int i = 0; i < itsPosOfCystLst.getModel().getSize(); i++)
        {
          if (((JCheckBox) itsPosOfCystLst.getModel().getElementAt(i)).isSelected())
          {
             aPeptideModification = new PeptideModification();
             // The position is the box's one-based label.
             aPeptideModification.setModPos(new Integer(((JCheckBox) itsPosOfCystLst.getModel().getElementAt(i)).getText()));
             aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem().toString());
             aPeptideModification.setModMass(((ModificationData) itsXMLParameter.getCysteineModificationMap().get(
                 (String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass());
             aPeptideModification.setModType("Cysteine");
             aPeptideModificationList.add(aPeptideModification);
          }
          else
          {
             aPeptideModification = new PeptideModification();
             aPeptideModification.setModType("Cysteine");
             aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem().toString());
             aPeptideModificationList.add(aPeptideModification);
          }
        }
      }
      else
      {
        aPeptideModification = new PeptideModification();
        aPeptideModification.setModType("Cysteine");
        aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem().toString());
        aPeptideModificationList.add(aPeptideModification);
      }
    }
    else
    {
      aPeptideModification = new PeptideModification();
      aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem().toString());
      aPeptideModification.setModType("Cysteine");
      aPeptideModificationList.add(aPeptideModification);
    }
    // Methionine entries follow the same rules as cysteine entries.
    if (itsMethionineCmb.getSelectedIndex() != 0)
    {
      if(itsPosOfMethLst.getModel().getSize() !=0 )
      {
        for (int i = 0; i < itsPosOfMethLst.getModel().getSize(); i++)
        {
          if (((JCheckBox) itsPosOfMethLst.getModel().getElementAt(i)).isSelected())
          {
            aPeptideModification = new PeptideModification();
            aPeptideModification.setModPos(new Integer(((JCheckBox) itsPosOfMethLst.getModel().getElementAt(i)).getText()));
            aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem().toString());
            aPeptideModification.setModMass(((ModificationData) itsXMLParameter.getMethionineModificationMap().get(
                (String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass());
            aPeptideModification.setModType("Methionine");
            aPeptideModificationList.add(aPeptideModification);
          }
          else
          {
            aPeptideModification = new PeptideModification();
            aPeptideModification.setModType("Methionine");
            aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem().toString());
            aPeptideModificationList.add(aPeptideModification);
          }
        }
      }
      else
      {
        aPeptideModification = new PeptideModification();
        aPeptideModification.setModType("Methionine");
        aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem().toString());
        aPeptideModificationList.add(aPeptideModification);
      }
    }
    else
    {
      aPeptideModification = new PeptideModification();
      aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem().toString());
      aPeptideModification.setModType("Methionine");
      aPeptideModificationList.add(aPeptideModification);
    }
    // User-defined rows are appended last. For example, "ACMC" with a cysteine modification, only
    // box 2 checked, methionine on "None" and no table rows gives five entries: N-terminal,
    // C-terminal at 4, cysteine at 2, cysteine without a position, and methionine "None".
    List aUserDefinedList = getUserDefinedPeptideModificationList();
    if(aUserDefinedList != null && !aUserDefinedList.isEmpty())
    {
      aPeptideModificationList.addAll(aUserDefinedList);
    }
    return aPeptideModificationList;
  }
  
  /**
   * Disables the combos, buttons and position lists, and paints list selections white on gray. The
   * buttons exist only after getUserDefiendPeptidePanel has run.
   */
  public void setDisableAllComponent()
  {
    itsNterminalCmb.setEnabled(false);
    itsCterminalCmb.setEnabled(false);
    itsCysteineCmb.setEnabled(false);
    itsMethionineCmb.setEnabled(false);
    itsAddToBtn.setEnabled(false);
    itsRemoveToBtn.setEnabled(false);
    itsEditBttn.setEnabled(false);
    itsPosOfCystLst.setEnabled(false);
    itsPosOfMethLst.setEnabled(false);
    itsPosOfCystLst.setSelectionBackground(Color.WHITE);
    itsPosOfCystLst.setSelectionForeground(Color.GRAY);
    itsPosOfMethLst.setSelectionBackground(Color.WHITE);
    itsPosOfMethLst.setSelectionForeground(Color.GRAY);
  }
  
  /**
   * Returns the one-based positions of checked cysteine boxes as Integers, in list order; an empty
   * list or no checked boxes gives an empty list.
   */
  public List getSelectedCystList()
  {
    List aSelectedCystList = new ArrayList();
    if(itsPosOfCystLst.getModel().getSize() !=0 )
    {
      for (int i = 0; i < itsPosOfCystLst.getModel().getSize(); i++)
      {   
        if (((JCheckBox) itsPosOfCystLst.getModel().getElementAt(i)).isSelected())
        {
          aSelectedCystList.add(new Integer(((JCheckBox) itsPosOfCystLst.getModel().getElementAt(i)).getText()));   
        }
      }
      return aSelectedCystList;
    }
    return aSelectedCystList;
  }
  
  /**
   * Returns the checked methionine positions in the same way as getSelectedCystList.
   */
  public List getSelectedMethList()
  {
    List aSelectedMethList = new ArrayList();
    if(itsPosOfMethLst.getModel().getSize() !=0 )
    {
      for (int i = 0; i < itsPosOfMethLst.getModel().getSize(); i++)
      {
        if (((JCheckBox) itsPosOfMethLst.getModel().getElementAt(i)).isSelected())
        {
          aSelectedMethList.add(new Integer(((JCheckBox) itsPosOfMethLst.getModel().getElementAt(i)).getText()));             
        }
      }
      return aSelectedMethList;
    }
    return aSelectedMethList;
  }
}

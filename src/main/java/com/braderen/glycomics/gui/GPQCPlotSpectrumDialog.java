/*
 * Lets the user choose how a mass-spectrum plot is annotated, which fragment types are shown and
 * which peak colours are used, and then exposes those choices through getters. Three
 * annotation-style radio buttons drive everything: each style change rebuilds the middle options
 * panel with drawAllFragmentPanel, using radio forms of the switches for the successive and
 * cartoon styles and check box forms for the ion style, and then applies that style's defaults. A
 * single ItemListener class links the nested boxes, and the many programmatic setSelected calls
 * fire further item events in a chain. On OK, the ion style is checked through getSelFragTypeList.
 * The other two styles first build a FragmentAnnotationData holding an int code array in
 * createFragementAnnoData. The four colours are then serialized to a file under the working
 * directory, and setLayout reads that file back the next time the dialog is built.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Uses inherited members without declaring them: itsOption, itsOkBtn, itsCancelBtn, itsHelpBtn,
 * itsParentFrame, itsHelpDialog and itsTKFldFocusManager. Most option components are fields
 * assigned inside drawAllFragmentPanel, not at construction. They stay null until an
 * annotation-style radio fires its item event, and setLayout makes that happen before the
 * constructor returns.
 */
public class GPQCPlotSpectrumDialog extends PAbstractDlg
{
  /**
   * The three show-option radios share one ButtonGroup built in drawAllFragmentPanel.
   * itsShowAllRadioBttn makes getSelFragTypeList return its fixed full code list and disables the
   * section boxes. The matched and matched-and-unmatched radios reapply the current style's
   * defaults whenever their item events fire.
   */
  private JRadioButton itsShowAllRadioBttn;
  private JRadioButton itsMatchedRadioBttn;
  private JRadioButton itsMatched_UnMatched_RadioBttn;
  private boolean itsIsUserDefined;
  /**
   * Parent for the error message boxes that actions shows when no fragment type is selected.
   */
  private TopFrame itsTopFrame;
  /**
   * Holds the annotation table's data vector from TopFrame.ACTIVE_FRAME. It is assigned once, by
   * loadLaunchConfig, during construction.
   */
  private Vector itsDataVector;
  /**
   * The three annotation-style radios, here called successive (itsFragmentAnnoRBtn), cartoon and
   * ion, are the only option components that initializeComponents creates. Their group and the
   * final selection in setLayout keep exactly one of them selected, and many methods branch on
   * which one it is.
   */
  private JRadioButton itsFragmentAnnoRBtn;
  private JRadioButton itsCartoonAnnoRBtn;
  private JRadioButton itsIonAnnoRBtn;
  /**
   * Radio forms of the four galmetia family switches, placed in the layout when
   * drawAllFragmentPanel gets true. They share one group, so choosing a family deselects the
   * others and fires their handlers. createFragementAnnoData reads only the glycosidic and
   * galmetia-galmetia radios.
   */
  private JRadioButton itsGlyRBtn;
  private JRadioButton itsGlyGlyRBtn;
  private JRadioButton itsCRRBtn;
  private JRadioButton itsGlyCRRBtn;
  /**
   * Built from FragmentAnnotationData.PLOT_FRAGMENTS_LABEL. Its preferred size is the width
   * template given to the other combo boxes. createFragementAnnoData reads its selection unless
   * the matched-and-unmatched radio is selected.
   */
  private JComboBox itsPlotFragCmbBox;
  private JComboBox itsPlotViewCmbBox;
  private String itsHelpFileName;
  /**
   * Disabled, borderless buttons that serve as colour swatches. Each keeps its colour as both
   * foreground and background. actions saves the foregrounds, while getMatchColor and the other
   * colour getters return the backgrounds, so chooseColor and setLayout always set the two
   * together.
   */
  private JButton itsDisplayMColorBtn;
  private JButton itsDisplayUMColorBtn;
  /**
   * Section switches. itsPeptideFragChkBox enables the terminal controls and itsGalmetiaFragChkBox
   * the galmetia families. The style-default methods tick and clear these boxes so that their item
   * handlers set up the dependent controls.
   */
  private JCheckBox itsPeptideFragChkBox;
  private JCheckBox itsGalmetiaFragChkBox;
  /**
   * Check box forms of the four family switches, shown in the ion layout. When one changes state
   * it enables its member boxes and ticks only the first member (B, A, ZZ or AY).
   * getSelFragTypeList reads these boxes to decide which families to append.
   */
  private JCheckBox itsGlyChkBox;
  private JCheckBox itsGlyGlyChkBox;
  private JCheckBox itsCRChkBox;
  private JCheckBox itsGlyCRChkBox;
  /**
   * Radio forms of the terminal choice for the two radio layouts. They are grouped so that at most
   * one terminal is active, and createFragementAnnoData tries N-terminal before C-terminal. The
   * check box forms below serve the ion layout, where getSelFragTypeList can take both terminals
   * together.
   */
  private JRadioButton itsNTerFragRbtn;
  private JRadioButton itsCTerFragRbtn;
  private JCheckBox itsNTerFragChkBox;
  private JCheckBox itsCTerFragChkBox;
  /**
   * Terminal loss options. In this class only getSelFragTypeList reads them, and they add extra
   * codes only for the PA, PB and PY choices. For example, PA with both boxes ticked yields 47 and
   * 44 ahead of 41.
   */
  private JCheckBox itsLossOfWaterChkBox;
  private JCheckBox itsLossOfAmmoniaChkBox;
  /**
   * Built from itsNTerFragArr and itsCTerFragArr. Each is enabled only while its terminal check
   * box or radio is selected, and its label picks the terminal code.
   */
  private JComboBox itsNTerCmbBox;
  private JComboBox itsCTerCmbBox;
  /**
   * Swatches for the water-loss and ammonia-loss colours. They follow the same
   * foreground-equals-background rule as the matched and unmatched swatches.
   */
  private JButton itsDisplayWaterColorBtn;
  private JButton itsDisplayAmmoniaColorBtn;
  /**
   * Chooser buttons for the loss colours. They pass choice 3 (water) or 4 (ammonia) to
   * chooseColor, unlike the matched and unmatched chooser buttons, which are locals of setLayout.
   */
  JButton itsWaterLossBtn;
  JButton itsAmmoniaLossBtn;
  /**
   * itsGalmetiaPeptideFragChkBox switches the whole galmetia-peptide section. The glycosidic and
   * cross-ring boxes switch its two rows, and each row enables its own combo and loss boxes.
   */
  private JCheckBox itsGalmetiaPeptideFragChkBox;
  private JCheckBox itsGlycosidicPeptideFragChkBox;
  private JCheckBox itsCrossringPeptideFragChkBox;
  private JComboBox itsGlycosidicPeptideFragCmb;
  private JComboBox itsCrossringPeptideFragCmb;
  /**
   * Row loss options read only by getSelFragTypeList, and only for some choices: glycosidic YA,
   * YB, YY, ZA, ZB and ZY, and cross-ring XA, XB, XY, AA, AB and AY. In each pair the ammonia code
   * is one above the water code; YA adds 85 for ammonia and 84 for water.
   */
  private JCheckBox itsGlycPepLossOfWaterChkBox;
  private JCheckBox itsGlycPepLossOfAmmoniaChkBox;
  private JCheckBox itsCrossringPepLossOfWaterChkBox;
  private JCheckBox itsCrossringPepLossOfAmmoniaChkBox;
  /**
   * Glycosidic peptide combo labels, looked up from MenuBundle by key. createFragementAnnoData and
   * getSelFragTypeList match the selected label against the same keys, mapping YA through ZZ to 60
   * through 71.
   */
  private String [] itsGlycosidicPepFragArr = new String[]{MenuBundle.getValue("YA_PEP_FRAG_TYPE"), MenuBundle.getValue("YB_PEP_FRAG_TYPE"), MenuBundle.getValue("YC_PEP_FRAG_TYPE"), MenuBundle.getValue("YX_PEP_FRAG_TYPE"),
    MenuBundle.getValue("YY_PEP_FRAG_TYPE"), MenuBundle.getValue("YZ_PEP_FRAG_TYPE"), MenuBundle.getValue("ZA_PEP_FRAG_TYPE"), MenuBundle.getValue("ZB_PEP_FRAG_TYPE"), MenuBundle.getValue("ZC_PEP_FRAG_TYPE"),
    MenuBundle.getValue("ZX_PEP_FRAG_TYPE"), MenuBundle.getValue("ZY_PEP_FRAG_TYPE"), MenuBundle.getValue("ZZ_PEP_FRAG_TYPE")};
  /**
   * Cross-ring peptide combo labels. XA through XZ map to 72 through 77 in both code-mapping
   * methods.
   */
  private String [] itsCrossringPepFragArr = new String [] { MenuBundle.getValue("XA_PEP_FRAG_TYPE"), MenuBundle.getValue("XB_PEP_FRAG_TYPE"), MenuBundle.getValue("XC_PEP_FRAG_TYPE"),  
    MenuBundle.getValue("XX_PEP_FRAG_TYPE"), MenuBundle.getValue("XY_PEP_FRAG_TYPE"), MenuBundle.getValue("XZ_PEP_FRAG_TYPE")};
  /**
   * Enabled and ticked by default only in the ion style. While it is ticked, getSelFragTypeList
   * returns the fixed full code list instead of reading the fragment boxes. In the ion style,
   * ticking galmetia or peptide fragments clears it.
   */
  private JCheckBox itsShowAllFragTypeChkBox;
  private String [] itsGlyFragArr = new String []{MenuBundle.getValue("B_FRAG_TYPE"), MenuBundle.getValue("C_FRAG_TYPE"), MenuBundle.getValue("Y_FRAG_TYPE"), MenuBundle.getValue("Z_FRAG_TYPE")};
  private String [] itsGlyGlyFragArr = new String [] { MenuBundle.getValue("ZZ_FRAG_TYPE"), MenuBundle.getValue("YY_FRAG_TYPE"), MenuBundle.getValue("YB_FRAG_TYPE"), 
    MenuBundle.getValue("CZ_FRAG_TYPE"), MenuBundle.getValue("YZ_FRAG_TYPE"), MenuBundle.getValue("BZ_FRAG_TYPE"), MenuBundle.getValue("CY_FRAG_TYPE")};
  private String [] itsCRFragArr = new String [] { MenuBundle.getValue("A_FRAG_TYPE"), MenuBundle.getValue("X_FRAG_TYPE") };
  private String [] itsGlyCRFragArr = new String [] { MenuBundle.getValue("AY_FRAG_TYPE"), MenuBundle.getValue("AZ_FRAG_TYPE"), MenuBundle.getValue("XY_FRAG_TYPE"),
    MenuBundle.getValue("XZ_FRAG_TYPE"),MenuBundle.getValue("XB_FRAG_TYPE"),MenuBundle.getValue("XC_FRAG_TYPE") };
  /**
   * N-terminal combo labels, mapped to codes 41, 42 and 43. The C-terminal labels on the next line
   * map to 51, 52 and 53.
   */
  private String [] itsNTerFragArr = new String [] { MenuBundle.getValue("PA_FRAG_TYPE"), MenuBundle.getValue("PB_FRAG_TYPE"), MenuBundle.getValue("PC_FRAG_TYPE") };
  private String [] itsCTerFragArr = new String [] { MenuBundle.getValue("PX_FRAG_TYPE"), MenuBundle.getValue("PY_FRAG_TYPE"), MenuBundle.getValue("PZ_FRAG_TYPE") };
  private String [] itsNTerLossofWaterFragArr = new String [] { MenuBundle.getValue("PHA_FRAG_TYPE"), MenuBundle.getValue("PHB_FRAG_TYPE") };
  private String [] itsNTerLossofAmmoniaFragArr = new String [] { MenuBundle.getValue("PAA_FRAG_TYPE"), MenuBundle.getValue("PAB_FRAG_TYPE") };
  private String [] itsCTerLossofWaterFragArr = new String [] { MenuBundle.getValue("PHY_FRAG_TYPE") };
  private String [] itsCTerLossofAmmoniaFragArr = new String [] { MenuBundle.getValue("PAY_FRAG_TYPE") };
  /**
   * Both fields refer to the same array objects as the FragmentAnnotationData constants; assigning
   * an array does not copy it. createFragementAnnoData takes index 1 of the fragments array for
   * the matched-and-unmatched option, so that array needs at least two entries.
   */
  private String [] itsPlotFragArr = FragmentAnnotationData.PLOT_FRAGMENTS_LABEL;
  private String [] itsPlotViewArr = FragmentAnnotationData.PLOT_VIEW_LABEL;
  /**
   * Resolved once from the user.dir and file.separator system properties, so a working directory
   * of /work gives /work/Data/ColorInfo.dat on a Unix-like system. writeColor opens it with
   * FileOutputStream, which does not create a missing Data directory.
   */
  private final String itsColorInfoFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "ColorInfo.dat";
  /**
   * Starts as an empty instance, so getFragmentAnnotationData does not return null even before OK.
   * createFragementAnnoData replaces it with a fresh object on each OK in the two radio styles.
   */
  private FragmentAnnotationData itsFragmentAnnotationData = new FragmentAnnotationData();
  private boolean itsIsSingleGly;
  private boolean itsIsSingleCrossRing;
  private boolean itsIsGlyGly;
  private boolean itsIsCrossGly;
  /**
   * Member check boxes of the four families, each family with its own All box. All pushes its
   * state to every member through an ActionListener, and each member's ActionListener recomputes
   * All. setSelected fires no action events, so these two directions do not trigger each other.
   */
  private JCheckBox itsBChkBox;
  private JCheckBox itsCChkBox;
  private JCheckBox itsYChkBox;
  private JCheckBox itsZChkBox;
  private JCheckBox itsGlyAllChkBox;
  private JCheckBox itsAChkBox;
  private JCheckBox itsXChkBox;
  private JCheckBox itsCrossRingAllChkBox;
  private JCheckBox itsZZChkBox;
  private JCheckBox itsYYChkBox;
  private JCheckBox itsBYChkBox;
  private JCheckBox itsCZChkBox;
  private JCheckBox itsZYChkBox;
  private JCheckBox itsBZChkBox;
  private JCheckBox itsCYChkBox;
  private JCheckBox itsGlyGlyAllChkBox;
  private JCheckBox itsAYChkBox;
  private JCheckBox itsAZChkBox;
  private JCheckBox itsXYChkBox;
  private JCheckBox itsXZChkBox;
  private JCheckBox itsXBChkBox;
  private JCheckBox itsXCChkBox;
  private JCheckBox itsCrossGlyAllChkBox;
  /**
   * Exclusive member choices for the radio layouts. B, C, Y and Z form one group, read by the
   * successive style; the seven galmetia-galmetia types form another, read by the cartoon style.
   * drawAllFragmentPanel preselects B and ZZ, so each group starts a rebuild with a selection.
   */
  private JRadioButton itsBRBttn;
  private JRadioButton itsCRBttn;
  private JRadioButton itsYRBttn;
  private JRadioButton itsZRBttn;
  private JRadioButton itsZZRBttn;
  private JRadioButton itsYYRBttn;
  private JRadioButton itsBYRBttn;
  private JRadioButton itsCZRBttn;
  private JRadioButton itsZYRBttn;
  private JRadioButton itsBZRBttn;
  private JRadioButton itsCYRBttn;	
  /**
   * The text fields show the first two galmetia IDs and are not editable. Each box is enabled and
   * ticked only while its field is non-empty, and getSelectedGalmetiaIdArr packs the ticked
   * fields.
   */
  private JCheckBox itsFirstGalmetiaChkBox;
  private JCheckBox itsSecondGalmetiaChkBox;
  private JTextField itsFirstGalmetiaTextField;
  private JTextField itsSecondGalmetiaTextField;
  /**
   * Lists every galmetia ID from the annotation panel and starts on the first one. Only the
   * successive layout shows it, and the galmetia section handler enables it there.
   */
  private JComboBox itsGalmetiaIDsCmb;
  /**
   * Peptide-section copies of the two galmetia ID boxes and fields. They follow the same non-empty
   * rule and are packed by getSelectedGalmetiaIdArrForGPFrag.
   */
  private JCheckBox itsFirstGalmetiaPepChkBox;
  private JCheckBox itsSecondGalmetiaPepChkBox;
  private JTextField itsFirstGalmetiaPepTextField;
  private JTextField itsSecondGalmetiaPepTextField;
  /**
   * Defaults to false and is only read, by enablingAndDefaultSelectionForDomonCostello, to choose
   * a branch. Nothing in this class changes it afterwards.
   */
  boolean itsIsAnnoSel =  false;
  boolean itsIsInitial;
  /**
   * The list most recently built by getSelFragTypeList, kept alongside the value that method
   * returns.
   */
  List itsSelFragTypeList;
  /**
   * Code array built by createFragementAnnoData. actions reads its length only in the branch that
   * runs after that method, so it is assigned whenever it is read.
   */
  int[] itsSelectedFragType;


  //constructor
  public GPQCPlotSpectrumDialog(TopFrame theTopFrame, boolean theIsUserDefined, String theHelpFileName)
  {
    //call super class constructor
    super(theTopFrame, MenuBundle.getValue("GPQA_PLOT_MASS_SPECTRUM"));
    // The order matters. loadLaunchConfig needs TopFrame.ACTIVE_FRAME, initializeComponents must
    // create the style radios before setLayout places them, and setLayout ends by selecting the
    // ion style, whose handler builds the options panel. pack then sizes the dialog around that
    // panel.
    itsTopFrame = theTopFrame;
    itsIsUserDefined = theIsUserDefined;
    itsHelpFileName = theHelpFileName;
    loadLaunchConfig();
    initializeComponents();
    setLayout();
    pack();
  }


  public void initializeComponents()
  {
    super.initializeComponents();	

    itsFragmentAnnoRBtn = new JRadioButton(MenuBundle.getValue("FRAG_ANNOTATION"));
    itsFragmentAnnoRBtn.setMnemonic('F'); 
    itsCartoonAnnoRBtn = new JRadioButton(MenuBundle.getValue("CARTOON_ANNOTATION"));
    itsCartoonAnnoRBtn.setMnemonic('B');
    itsIonAnnoRBtn = new JRadioButton(MenuBundle.getValue("ION_ANNOTATION"));
    itsIonAnnoRBtn.setMnemonic('N');
    // Grouping makes the styles exclusive. Each radio gets its own MyActionListener, whose
    // itemStateChanged rebuilds the options panel for the radio that fired.
    ButtonGroup aAnnotationGrp = new ButtonGroup();
    aAnnotationGrp.add(itsFragmentAnnoRBtn);
    aAnnotationGrp.add(itsCartoonAnnoRBtn);
    aAnnotationGrp.add(itsIonAnnoRBtn);
  
    // None of these listeners fire yet, because no style is selected until the last line of
    // setLayout.
    itsFragmentAnnoRBtn.addItemListener(new MyActionListener());
    itsIonAnnoRBtn.addItemListener(new MyActionListener());
    itsCartoonAnnoRBtn.addItemListener(new MyActionListener());
 
  }


  /**
   * This getter and the ones after it read components created in drawAllFragmentPanel. They are
   * valid only after construction and report the components of the latest rebuild.
   */
  public boolean isShowAllRadioBttnSelected()
  {
    return itsShowAllRadioBttn.isSelected();				
  }

  public boolean isPepFragChkBoxSelected()
  {
    return itsPeptideFragChkBox.isSelected();
  }  

  public boolean isGalmetiaPepFragChkBoxSelected()
  {
    return itsGalmetiaPeptideFragChkBox.isSelected();
  }
  public boolean isShowAllFragTypeChkBoxSelected()
  {
    return itsShowAllFragTypeChkBox.isSelected();
  } 
  public boolean isGalmetiaFragChkBoxSelected()
  {
    return itsGalmetiaFragChkBox.isSelected();
  }

  /**
   * These report only the check box forms used in the ion layout. In the radio layouts the
   * terminal choice lives in the radios returned by getNTerminalRBtn and getCTerminalRBtn.
   */
  public boolean isNTerminalFragChkBoxSelected()
  {
    return itsNTerFragChkBox.isSelected();
  }

  public boolean isCTerminalFragChkBoxSelected()
  {
    return itsCTerFragChkBox.isSelected();
  }

  /**
   * Check box forms of the family switches, used in the ion layout. The radio forms for the other
   * styles are reached through getGlyRBtn and getGlyGlyRBtn.
   */
  public boolean isSingleGlyFragChkBoxSelected()
  {
    return itsGlyChkBox.isSelected();
  }
  public boolean isSingleCrossFragChkBoxSelected()
  {
    return itsCRChkBox.isSelected();
  }

  public boolean isGlyGlyFragChkBoxSelected()
  {
    return itsGlyGlyChkBox.isSelected();
  }
  public boolean isCrossGlyFragChkBoxSelected()
  {
    return itsGlyCRChkBox.isSelected();
  }
  /**
   * The terminal loss boxes apply to the N- and C-terminal rows. The glycopeptide loss boxes below
   * apply only to the glycosidic peptide row.
   */
  public boolean isLossOfAmmoniaChkBoxSelected()
  {
    return itsLossOfAmmoniaChkBox.isSelected();
  }
  public boolean isLossOfWaterChkBoxSelected()
  {
    return itsLossOfWaterChkBox.isSelected();
  }
  public boolean isGlycoPepLossOfAmmoniaChkBoxSelected()
  {
    return itsGlycPepLossOfAmmoniaChkBox.isSelected();
  }
  public boolean isGlycPepLossOfWaterChkBoxSelected()
  {
    return itsGlycPepLossOfWaterChkBox.isSelected();
  }
  public boolean isGlycosidicPepFragChkBoxSelected()
  {
    return itsGlycosidicPeptideFragChkBox.isSelected();
  }
  public boolean isCrossringPepFragChkBoxSelected()
  {
    return itsCrossringPeptideFragChkBox.isSelected();
  }


  /**
   * Reads the galmetia ID combo, which only the successive layout shows.
   */
  public String getSelectedGalmetiaId()
  {
    return itsGalmetiaIDsCmb.getSelectedItem().toString();
  }
  /**
   * Returns the galmetia IDs the user chose. For the successive style this is the full ID list from
   * the active annotation panel. Otherwise it holds 0, 1 or 2 entries, one per ticked galmetia check
   * box. When only the second box is ticked, its text goes into slot 0. Example: first unticked
   * and second ticked gives {second text}.
   */
  public String [] getSelectedGalmetiaIdArr()
  {
    String aGalmetiaIDArr[] = new String[0];
    if(itsFragmentAnnoRBtn.isSelected())
    {
      return TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getGalmetiaIDArray();
    }
    else
    {
      int aArraySize = 0;
      if(itsFirstGalmetiaChkBox.isSelected() && itsSecondGalmetiaChkBox.isSelected())   aArraySize = 2;
      else if( itsFirstGalmetiaChkBox.isSelected() || itsSecondGalmetiaChkBox.isSelected() )    aArraySize = 1;
      aGalmetiaIDArr = new String[aArraySize];
      if(itsFirstGalmetiaChkBox.isSelected())
      {
        aGalmetiaIDArr[0] = itsFirstGalmetiaTextField.getText();
      }
      if(itsSecondGalmetiaChkBox.isSelected())
      {
        if(itsFirstGalmetiaChkBox.isSelected())  aGalmetiaIDArr[1] = itsSecondGalmetiaTextField.getText();
        else   aGalmetiaIDArr[0] = itsSecondGalmetiaTextField.getText();
      }
    }
    return aGalmetiaIDArr;
  }

  /**
   * Same packing as getSelectedGalmetiaIdArr, applied to the galmetia-peptide check boxes. It never
   * consults the annotation style, so the result depends only on the two check boxes. Both
   * unticked gives an empty array.
   */
  public String [] getSelectedGalmetiaIdArrForGPFrag()
  {
    String aGalmetiaIDArr[] = new String[0];
    int aArraySize = 0;
    if(itsFirstGalmetiaPepChkBox.isSelected() && itsSecondGalmetiaPepChkBox.isSelected())
    {
      aArraySize = 2;
    }
    else if( itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected() )
    {
      aArraySize = 1;
    }
    aGalmetiaIDArr = new String[aArraySize];
    if(itsFirstGalmetiaPepChkBox.isSelected())
    {
      aGalmetiaIDArr[0] = itsFirstGalmetiaPepTextField.getText();
    }
    if(itsSecondGalmetiaPepChkBox.isSelected())
    {
      if(itsFirstGalmetiaPepChkBox.isSelected())
      {
        aGalmetiaIDArr[1] = itsSecondGalmetiaPepTextField.getText();
      }
      else
      {
        aGalmetiaIDArr[0] = itsSecondGalmetiaPepTextField.getText();
      }
    }
    return aGalmetiaIDArr;
  }

  //To show the dialog
  public int showDlg()
  {
    // Returns itsOption after setVisible(true). actions sets it to JOptionPane.OK_OPTION on OK
    // before validating, so its value depends on how the dialog was closed.
    setVisible(true);
    return itsOption;
  }

  private void enableDisableForShowAllFrag()
  {		
  }

  /**
   * Ticks or clears the four glycosidic members and All together. The All handler calls this, and
   * the member action listeners do not run because setSelected fires no action events.
   */
  private void selectAllGlyChkBoxes(boolean theStatus)
  {
    itsBChkBox.setSelected(theStatus);
    itsCChkBox.setSelected(theStatus);
    itsYChkBox.setSelected(theStatus);
    itsZChkBox.setSelected(theStatus);
    itsGlyAllChkBox.setSelected(theStatus);
  }
  /**
   * Also called by the style handlers to clear the cross-ring members, because the two radio
   * styles do not read them.
   */
  private void selectAllCrossRingChkBoxes(boolean theStatus)
  {
    itsAChkBox.setSelected(theStatus);
    itsXChkBox.setSelected(theStatus);
    itsCrossRingAllChkBox.setSelected(theStatus);
  }	
  private void selectAllGlyGlyChkBoxes(boolean theStatus)
  {
    itsZZChkBox.setSelected(theStatus);
    itsYYChkBox.setSelected(theStatus);
    itsBYChkBox.setSelected(theStatus);
    itsCZChkBox.setSelected(theStatus);
    itsZYChkBox.setSelected(theStatus);
    itsBZChkBox.setSelected(theStatus);
    itsCYChkBox.setSelected(theStatus);
    itsGlyGlyAllChkBox.setSelected(theStatus);
  }
  private void selectAllCrossGlyChkBoxes(boolean theStatus)
  {
    itsAYChkBox.setSelected(theStatus);
    itsAZChkBox.setSelected(theStatus);
    itsXYChkBox.setSelected(theStatus);
    itsXZChkBox.setSelected(theStatus);
    itsXBChkBox.setSelected(theStatus);
    itsXCChkBox.setSelected(theStatus);
    itsCrossGlyAllChkBox.setSelected(theStatus);
  }
  private void enableDisableAllFragRBttns(boolean theStatus)
  {
    itsGlyRBtn.setEnabled(theStatus);
    itsGlyGlyRBtn.setEnabled(theStatus);
    itsCRRBtn.setEnabled(theStatus);
    itsGlyCRRBtn.setEnabled(theStatus);
  }
  private void enableDisableAllFragCheckBox(boolean theStatus)
  {
    itsGlyChkBox.setEnabled(false);
    itsGlyGlyChkBox.setEnabled(theStatus);
    itsCRChkBox.setEnabled(theStatus);
    itsGlyCRChkBox.setEnabled(theStatus);
  }
  /**
   * Enables or disables the glycosidic members and All without changing their selection. The
   * cartoon style uses these boxes under the glycosidic radio, and the ion style uses them under
   * itsGlyChkBox.
   */
  private void enableDisableGlyChkBoxes(boolean theStatus)
  {
    itsBChkBox.setEnabled(theStatus);
    itsCChkBox.setEnabled(theStatus);
    itsYChkBox.setEnabled(theStatus);
    itsZChkBox.setEnabled(theStatus);
    itsGlyAllChkBox.setEnabled(theStatus);
  }
  /**
   * Enables or disables the B/C/Y/Z radios, which only the successive layout shows and reads.
   */
  private void enableDisableGlyRBttns(boolean theStatus)
  {
    itsBRBttn.setEnabled(theStatus);
    itsCRBttn.setEnabled(theStatus);
    itsYRBttn.setEnabled(theStatus);
    itsZRBttn.setEnabled(theStatus);
  }	
  private void enableDisableCrossRingChkBoxes(boolean theStatus)
  {
    itsAChkBox.setEnabled(theStatus);
    itsXChkBox.setEnabled(theStatus);
    itsCrossRingAllChkBox.setEnabled(theStatus);
  }	
  /**
   * Enables or disables the seven galmetia-galmetia check boxes and their All box, leaving their
   * selection unchanged.
   */
  private void enableDisableGlyGlyChkBoxes(boolean theStatus)
  {
    itsZZChkBox.setEnabled(theStatus);
    itsYYChkBox.setEnabled(theStatus);
    itsBYChkBox.setEnabled(theStatus);
    itsCZChkBox.setEnabled(theStatus);
    itsZYChkBox.setEnabled(theStatus);
    itsBZChkBox.setEnabled(theStatus);
    itsCYChkBox.setEnabled(theStatus);
    itsGlyGlyAllChkBox.setEnabled(theStatus);
  }
  /**
   * Enables or disables the galmetia-galmetia radios used by the cartoon style. itsGlyGlyRBtn's
   * handler calls it to follow that radio's state.
   */
  private void enableDisableGlyGlyRBttns(boolean theStatus)
  {
    itsZZRBttn.setEnabled(theStatus);
    itsYYRBttn.setEnabled(theStatus);
    itsBYRBttn.setEnabled(theStatus);
    itsCZRBttn.setEnabled(theStatus);
    itsZYRBttn.setEnabled(theStatus);
    itsBZRBttn.setEnabled(theStatus);
    itsCYRBttn.setEnabled(theStatus);
  }
  private void enableDisableCrossGlyChkBoxes(boolean theStatus)
  {
    itsAYChkBox.setEnabled(theStatus);
    itsAZChkBox.setEnabled(theStatus);
    itsXYChkBox.setEnabled(theStatus);
    itsXZChkBox.setEnabled(theStatus);
    itsXBChkBox.setEnabled(theStatus);
    itsXCChkBox.setEnabled(theStatus);
    itsCrossGlyAllChkBox.setEnabled(theStatus);
  }
  /**
   * Sets All to the AND of the four members and is called after each member click. With B, C and Y
   * ticked, All stays clear; ticking Z as well ticks it.
   */
  private void enableDisableGlyAllChkBox()
  {
    boolean aSelection1 = itsBChkBox.isSelected();
    boolean aSelection2 = itsCChkBox.isSelected();
    boolean aSelection3 = itsYChkBox.isSelected();
    boolean aSelection4 = itsZChkBox.isSelected();
    itsGlyAllChkBox.setSelected(aSelection1 && aSelection2 && aSelection3 && aSelection4);
  }
  /**
   * With two members, All follows A AND X. Clicking X while A is ticked ticks All.
   */
  private void enableDisableCrossRingAllChkBox()
  {
    boolean aSelection1 = itsAChkBox.isSelected();
    boolean aSelection2 = itsXChkBox.isSelected();
    itsCrossRingAllChkBox.setSelected(aSelection1 && aSelection2);
  }
  /**
   * All is ticked only when all seven galmetia-galmetia members are ticked. Any single untick
   * clears it.
   */
  private void enableDisableGlyGlyAllChkBox()
  {
    boolean aSelection1 = itsZZChkBox.isSelected();
    boolean aSelection2 = itsYYChkBox.isSelected();
    boolean aSelection3 = itsBYChkBox.isSelected();
    boolean aSelection4 = itsCZChkBox.isSelected();
    boolean aSelection5 = itsZYChkBox.isSelected();
    boolean aSelection6 = itsBZChkBox.isSelected();
    boolean aSelection7 = itsCYChkBox.isSelected();
    itsGlyGlyAllChkBox.setSelected(aSelection1 && aSelection2 && aSelection3 && aSelection4 && aSelection5 && aSelection6 && aSelection7);
  }
  /**
   * The same rule for the six cross-galmetia members.
   */
  private void enableDisableCrossGlyAllChkBox()
  {
    boolean aSelection1 = itsAYChkBox.isSelected();
    boolean aSelection2 = itsAZChkBox.isSelected();
    boolean aSelection3 = itsXYChkBox.isSelected();
    boolean aSelection4 = itsXZChkBox.isSelected();
    boolean aSelection5 = itsXBChkBox.isSelected();
    boolean aSelection6 = itsXCChkBox.isSelected();
    itsCrossGlyAllChkBox.setSelected(aSelection1 && aSelection2 && aSelection3 && aSelection4 && aSelection5 && aSelection6);
  }

  /**
   * Handles the "OK" and "Help" action commands. On OK, the radio styles first rebuild
   * itsFragmentAnnotationData and itsSelectedFragType, and then validation runs. A failed check
   * shows an error box and returns with the dialog still open; only a passing selection saves the
   * colours and disposes.
   */
  protected void actions(ActionEvent theEvent)  
  {
    if(theEvent.getActionCommand().equals("OK"))
    {
      itsOption = JOptionPane.OK_OPTION;

      // In the two radio styles this builds the code array before validation, because the check
      // below reads its length.
      if(itsFragmentAnnoRBtn.isSelected() || itsCartoonAnnoRBtn.isSelected())
      {
        createFragementAnnoData();
      }
      if(!(itsFragmentAnnoRBtn.isSelected() || itsCartoonAnnoRBtn.isSelected() ))
      {
        // The ion style is checked through getSelFragTypeList, which also refreshes
        // itsSelFragTypeList. An empty list here means no switch was ticked and neither show-all
        // option is on.
        if(getSelFragTypeList().size() < 1)
        {
          JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("GPQA_NO_FRAG_SELECTED"),MSGBundle.getValue("EXPORT_MS_MESSAGEBOX_TITLE"),JOptionPane.ERROR_MESSAGE);
          return ;
        }
      }
      else if((itsSelectedFragType.length < 1) ||(itsCartoonAnnoRBtn.isSelected() && itsGlyRBtn.isEnabled() && itsGlyRBtn.isSelected() && (!itsBChkBox.isSelected()&&!itsCChkBox.isSelected()&&!itsYChkBox.isSelected()&&!itsZChkBox.isSelected())) || (itsFragmentAnnoRBtn.isSelected() && itsGlyRBtn.isEnabled() && itsGlyRBtn.isSelected() && (!itsBRBttn.isSelected()&&!itsCRBttn.isSelected()&&!itsYRBttn.isSelected()&&!itsZRBttn.isSelected())))
      {
        // Reached when the code array is empty, or when the glycosidic radio is on with no member
        // chosen. Cartoon checks the B/C/Y/Z check boxes and successive checks the B/C/Y/Z radios.
        // Because arrays are padded by two, a length below one occurs only when neither a galmetia
        // nor a peptide block allocated one.
        JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("GPQA_NO_FRAG_SELECTED"),MSGBundle.getValue("EXPORT_MS_MESSAGEBOX_TITLE"),JOptionPane.ERROR_MESSAGE);
        return ;
      }
      // Saves the four swatch colours in the order setLayout reads them back: matched, unmatched,
      // water loss, ammonia loss.
      writeColor( itsColorInfoFilePath , itsDisplayMColorBtn.getForeground(), itsDisplayUMColorBtn.getForeground(), itsDisplayWaterColorBtn.getForeground(), itsDisplayAmmoniaColorBtn.getForeground() );
      dispose();
    }
    if(theEvent.getActionCommand().equals("Help"))
    {
      try
      {
        // A new HelpDialog is created on each Help press, using the file name given to the
        // constructor. Any exception is only printed.
        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
        itsHelpDialog.showHelp();
      }
      catch (Exception theExcep)
      {
        theExcep.printStackTrace();
      }
    }
  }

  /**
   * True for the two radio styles, which are the ones that fill getFragmentAnnotationData on OK.
   */
  public boolean isFragmentAnnoSelected()
  {
    if(itsFragmentAnnoRBtn.isSelected() || itsCartoonAnnoRBtn.isSelected() )  return true;
    else  return false;
  }
  /**
   * False only for itsFragmentAnnoRBtn, so both the cartoon and the ion style return true.
   */
  public boolean isSymbolicSelected()
  {
    if(itsFragmentAnnoRBtn.isSelected())  return false;
    else  return true;
  }
  /**
   * Builds a fresh FragmentAnnotationData from the radio layouts: plot fragments, plot view and an
   * int code array. Only the enabled and selected family radio contributes, with glycosidic taken
   * before galmetia-galmetia. At most one terminal code follows, then the glycosidic and
   * cross-ring peptide codes.
   */
  private void createFragementAnnoData()
  {
    itsFragmentAnnotationData = new FragmentAnnotationData();
    // The matched-and-unmatched option forces index 1 of PLOT_FRAGMENTS_LABEL; otherwise the plot
    // fragments combo's current label is used.
    if(itsMatched_UnMatched_RadioBttn.isSelected()) itsFragmentAnnotationData.setPlotFragments(itsPlotFragArr[1]);
    else  itsFragmentAnnotationData.setPlotFragments(itsPlotFragCmbBox.getSelectedItem().toString());
    // Successive takes plot view label 0 and cartoon label 1. The ion style would leave an empty
    // string, but actions calls this method only for the two radio styles.
    String aAnnotationType = new String();
    if(itsFragmentAnnoRBtn.isSelected())
    {
      aAnnotationType = FragmentAnnotationData.PLOT_VIEW_LABEL[0];
    }
    else if(itsCartoonAnnoRBtn.isSelected())
    {
      aAnnotationType = FragmentAnnotationData.PLOT_VIEW_LABEL[1];
    }
    itsFragmentAnnotationData.setPlotView(aAnnotationType);
    // Layout of the resulting array: galmetia codes come first, then at most one code from each
    // peptide block, at index i. The array is sized to the galmetia-code count plus 2, and slots
    // that are never written stay 0. Example: galmetia codes {2} with N-terminal PA selected gives
    // length 3 holding {2, 41, 0}.
    int aSelectedFragType[] = new int[0];
    // Next free slot in the code array. Each block below writes at its start index and sets i to
    // one past it.
    int i = 0;
    if(itsGlyRBtn.isEnabled() && itsGlyRBtn.isSelected())
    {
      // In the successive style this adds the one code from the B/C/Y/Z radio group; C gives {3}
      // in a length-3 array. In cartoon each ticked check box adds its code, so B and Y give {2,
      // 1} in a length-4 array.
      List aSelFragList = addToSelFragTypeList(new ArrayList(), 1);
      aSelectedFragType = new int[aSelFragList.size() + 2];
      for( Iterator itr = aSelFragList.iterator();itr.hasNext(); )
      {
        int aVal = ((Integer)itr.next()).intValue();
        aSelectedFragType[i] = aVal;
        i++;
      }
    }
    else if(itsGlyGlyRBtn.isEnabled() && itsGlyGlyRBtn.isSelected())
    {
      // In cartoon this reads the seven galmetia-galmetia radios and adds one code; ZZ gives {11}.
      // In the successive style the galmetia handler disables itsGlyGlyRBtn, so this branch does
      // not run there.
      List aSelFragList = addToSelFragTypeList(new ArrayList(), 3);
      aSelectedFragType = new int[aSelFragList.size() + 2];
      for( Iterator itr = aSelFragList.iterator();itr.hasNext(); )
      {
        int aVal = ((Integer)itr.next()).intValue();
        aSelectedFragType[i] = aVal;
        i++;
      }
    }

    // The radio layouts allow only one terminal, so N-terminal is tried first and C-terminal only
    // as the else case. The code comes from the combo label; PB, for example, writes 42.
    if(itsNTerFragRbtn.isEnabled() && itsNTerFragRbtn.isSelected() )
    {
      int aCounter = 0;
      // When galmetia codes were already written, this block continues after them. Otherwise it
      // allocates a new array of length 2 and writes at slot 0. i then points to the next free
      // slot.
      if(i > 0) aCounter = i;
      else aSelectedFragType = new int[aCounter +2];
      i = aCounter + 1;
      String aSelectedFrag = itsNTerCmbBox.getSelectedItem().toString();
      if(aSelectedFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE"))) aSelectedFragType[aCounter] = 41;
      else if( aSelectedFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 42;
      else if( aSelectedFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 43;
      else if( aSelectedFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 44;
      else if( aSelectedFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 45;
      else if( aSelectedFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 47;
      else if( aSelectedFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 48;
    }
    else if(itsCTerFragRbtn.isEnabled() && itsCTerFragRbtn.isSelected())
    {
      // Same slot rule as the N-terminal block. PY writes 52 at the start index.
      int aCounter = 0;
      if(i > 0) aCounter = i;
      else aSelectedFragType = new int[aCounter +2];
      i = aCounter + 1;
      String aSelectedFrag = itsCTerCmbBox.getSelectedItem().toString();
      if(aSelectedFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE"))) aSelectedFragType[aCounter] = 51;
      else if( aSelectedFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 52;
      else if( aSelectedFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 53;
      else if( aSelectedFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 55;
      else if( aSelectedFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 58;
    }

    // Can follow a terminal block. It then writes at index i, which can be the last slot of the +2
    // allocation. Example: no galmetia codes, N-terminal at 0, glycosidic at 1, for a length of 2.
    if(itsGlycosidicPeptideFragChkBox.isEnabled() && itsGlycosidicPeptideFragChkBox.isSelected())
    {
      // Same slot rule. In cartoon with B ticked, N-terminal PB and glycosidic YA fill a length-3
      // array as {2, 42, 60}: the galmetia block leaves i at 1, the terminal writes slot 1, and
      // this block writes slot 2.
      int aCounter = 0;
      if(i > 0) aCounter = i;
      else aSelectedFragType = new int[aCounter +2];
      i = aCounter + 1;
      String aSelectedFrag = itsGlycosidicPeptideFragCmb.getSelectedItem().toString();
      if(aSelectedFrag.equals(MenuBundle.getValue("YA_PEP_FRAG_TYPE"))) aSelectedFragType[aCounter] = 60;
      else if( aSelectedFrag.equals(MenuBundle.getValue("YB_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 61;
      else if( aSelectedFrag.equals(MenuBundle.getValue("YC_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 62;
      else if( aSelectedFrag.equals(MenuBundle.getValue("YX_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 63;
      else if( aSelectedFrag.equals(MenuBundle.getValue("YY_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 64;
      else if( aSelectedFrag.equals(MenuBundle.getValue("YZ_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 65;
      else if( aSelectedFrag.equals(MenuBundle.getValue("ZA_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 66;
      else if( aSelectedFrag.equals(MenuBundle.getValue("ZB_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 67;
      else if( aSelectedFrag.equals(MenuBundle.getValue("ZC_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 68;
      else if( aSelectedFrag.equals(MenuBundle.getValue("ZX_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 69;
      else if( aSelectedFrag.equals(MenuBundle.getValue("ZY_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 70;
      else if( aSelectedFrag.equals(MenuBundle.getValue("ZZ_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 71;
    }
    // Both radio-style defaults disable itsCrossringPeptideFragChkBox, and in cartoon the
    // galmetia-peptide handler does not enable it again. With the same slot rule, XA writes 72.
    if(itsCrossringPeptideFragChkBox.isEnabled() && itsCrossringPeptideFragChkBox.isSelected())
    {
      int aCounter = 0;
      if(i > 0) aCounter = i;
      else aSelectedFragType = new int[aCounter +2];
      i = aCounter + 1;
      String aSelectedFrag = itsCrossringPeptideFragCmb.getSelectedItem().toString();
      if(aSelectedFrag.equals(MenuBundle.getValue("XA_PEP_FRAG_TYPE"))) aSelectedFragType[aCounter] = 72;
      else if( aSelectedFrag.equals(MenuBundle.getValue("XB_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 73;
      else if( aSelectedFrag.equals(MenuBundle.getValue("XC_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 74;
      else if( aSelectedFrag.equals(MenuBundle.getValue("XX_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 75;
      else if( aSelectedFrag.equals(MenuBundle.getValue("XY_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 76;
      else if( aSelectedFrag.equals(MenuBundle.getValue("XZ_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 77;
      else if( aSelectedFrag.equals(MenuBundle.getValue("AA_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 78;
      else if( aSelectedFrag.equals(MenuBundle.getValue("AB_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 79;
      else if( aSelectedFrag.equals(MenuBundle.getValue("AC_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 80;
      else if( aSelectedFrag.equals(MenuBundle.getValue("AX_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 81;
      else if( aSelectedFrag.equals(MenuBundle.getValue("AY_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 82;
      else if( aSelectedFrag.equals(MenuBundle.getValue("AZ_PEP_FRAG_TYPE")) ) aSelectedFragType[aCounter] = 83;
    }
    // The array is stored before actions validates, and actions reads its length.
    itsSelectedFragType = aSelectedFragType;
    itsFragmentAnnotationData.setSelectedFragmentType(aSelectedFragType);
  }
  /**
   * Returns the object built by the last createFragementAnnoData call, or the initial empty
   * instance if OK ran only in the ion style.
   */
  public FragmentAnnotationData getFragmentAnnotationData()
  {
    return itsFragmentAnnotationData;
  }

  /**
   * Stacks five rows in the content pane: annotation styles, an empty options placeholder, the
   * colour picker, a note and the buttons.
   */
  protected void setLayout()
  {
    getContentPane().setLayout(new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));
    JPanel aAnnotationPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel aAnnoInnerPanel = new JPanel(new GridLayout(0,3,0,0));
    aAnnoInnerPanel.add(itsFragmentAnnoRBtn);
    aAnnoInnerPanel.add(itsCartoonAnnoRBtn);
    aAnnoInnerPanel.add(itsIonAnnoRBtn);
    aAnnotationPnl.add(aAnnoInnerPanel);
    JPanel aOptionsPanel = new JPanel();
    // The chooser icon is loaded as a classpath resource. Its size sets the chooser buttons to
    // full size and the swatches to half size, so a 16×16 icon gives 8×8 swatches and a 15×15 icon
    // gives 7×7 through integer division.
    ClassLoader aImageLoader = this.getClass().getClassLoader();
    Icon aIcon = new ImageIcon(aImageLoader.getResource("images/colorchooser.GIF"));
    final JButton aMatchedBtn = new JButton();
    final JButton aUnMatchedBtn = new JButton();
    aMatchedBtn.setDefaultCapable(false);
    aUnMatchedBtn.setDefaultCapable(false);
    itsDisplayMColorBtn = new JButton("");
    itsDisplayUMColorBtn = new JButton("");
    itsDisplayMColorBtn.setBorderPainted(false);
    itsDisplayUMColorBtn.setBorderPainted(false);
    itsDisplayMColorBtn.setEnabled(false);
    itsDisplayUMColorBtn.setEnabled(false);
   
    // Each chooser button passes a fixed choice to chooseColor: 1 matched, 2 unmatched, 3 water
    // loss, 4 ammonia loss.
    aMatchedBtn.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          chooseColor(1, (JButton)e.getSource() );
        }
      }
    );
    aUnMatchedBtn.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          chooseColor(2,(JButton)e.getSource());
        }
      }
    );
    itsWaterLossBtn = new JButton();
    itsWaterLossBtn.setDefaultCapable(false);
    itsWaterLossBtn.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          chooseColor(3,(JButton)e.getSource() );
        }
      }
    );
    itsAmmoniaLossBtn = new JButton();
    itsAmmoniaLossBtn.setDefaultCapable(false);
    itsAmmoniaLossBtn.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          chooseColor(4,(JButton)e.getSource() );
        }
      }
    );
    aMatchedBtn.setIcon(aIcon);
    aUnMatchedBtn.setIcon(aIcon);
    aMatchedBtn.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    aUnMatchedBtn.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    itsDisplayMColorBtn.setPreferredSize(new Dimension(aIcon.getIconWidth()/2,aIcon.getIconHeight()/2));
    itsDisplayUMColorBtn.setPreferredSize(new Dimension(aIcon.getIconWidth()/2,aIcon.getIconHeight()/2));
    
    itsDisplayWaterColorBtn = new JButton("");
    itsDisplayAmmoniaColorBtn = new JButton("");
    itsDisplayWaterColorBtn.setBorderPainted(false);
    itsDisplayAmmoniaColorBtn.setBorderPainted(false);
    itsDisplayWaterColorBtn.setEnabled(false);
    itsDisplayAmmoniaColorBtn.setEnabled(false);
    itsWaterLossBtn.setIcon(aIcon);
    itsAmmoniaLossBtn.setIcon(aIcon);
    itsWaterLossBtn.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    itsAmmoniaLossBtn.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    itsDisplayWaterColorBtn.setPreferredSize(new Dimension(aIcon.getIconWidth()/2,aIcon.getIconHeight()/2));
    itsDisplayAmmoniaColorBtn.setPreferredSize(new Dimension(aIcon.getIconWidth()/2,aIcon.getIconHeight()/2));

    // Reads four serialized Color objects in the order writeColor writes them. When the file is
    // missing, the defaults are black for matched, RGB(255,0,0) for unmatched, RGB(10,0,0) for
    // water loss and RGB(200,0,0) for ammonia loss, and these are written to the file. Any other
    // exception is ignored.
    Color aDisplayMColorBtnColor = null;
    Color aDisplayUMColorBtnColor = null;
    Color aDisplayWaterColorBtnColor = null;
    Color aDisplayAmmoniaColorBtnColor = null;
    ObjectInputStream aColorInfoFileIps;
    try
    {
       File aColorInfoFile = new File(itsColorInfoFilePath);
       aColorInfoFileIps = new ObjectInputStream(new FileInputStream(aColorInfoFile));   
       aDisplayMColorBtnColor = (Color)aColorInfoFileIps.readObject();
       aDisplayUMColorBtnColor = (Color)aColorInfoFileIps.readObject();
       aDisplayWaterColorBtnColor = (Color)aColorInfoFileIps.readObject();
       aDisplayAmmoniaColorBtnColor = (Color)aColorInfoFileIps.readObject();
       aColorInfoFileIps.close();
    }
    catch(FileNotFoundException anExcep)
    {
      aDisplayWaterColorBtnColor = new Color(10, 0,0);
      aDisplayAmmoniaColorBtnColor = new Color(200, 0,0);
      writeColor( itsColorInfoFilePath ,new Color(0, 0, 0), new Color(255, 0, 0), aDisplayWaterColorBtnColor , aDisplayAmmoniaColorBtnColor );
      aDisplayMColorBtnColor = new Color(0, 0, 0);
      aDisplayUMColorBtnColor = new Color(255, 0, 0);
      writeColor( itsColorInfoFilePath ,aDisplayMColorBtnColor, aDisplayUMColorBtnColor, new Color(10,0,0), new Color(200,0,0) );
    }
    catch (Exception anExcep) {}
    // Each swatch gets its colour as both foreground and background, which is the pairing actions
    // and the colour getters rely on.
    itsDisplayMColorBtn.setForeground(aDisplayMColorBtnColor);
    itsDisplayMColorBtn.setBackground(aDisplayMColorBtnColor);
    itsDisplayUMColorBtn.setForeground(aDisplayUMColorBtnColor);
    itsDisplayUMColorBtn.setBackground(aDisplayUMColorBtnColor);
    itsDisplayWaterColorBtn.setForeground(aDisplayWaterColorBtnColor);
    itsDisplayWaterColorBtn.setBackground(aDisplayWaterColorBtnColor);
    itsDisplayAmmoniaColorBtn.setForeground(aDisplayAmmoniaColorBtnColor);
    itsDisplayAmmoniaColorBtn.setBackground(aDisplayAmmoniaColorBtnColor);

    // Each colour entry lines up a label, its swatch and its chooser button in a flow panel. The
    // matched and unmatched labels are bound to their chooser buttons through setLabelFor, so
    // their mnemonics move focus there.
    JPanel aColorPanel = new JPanel();
    JLabel aMatchedLbl = new JLabel("Matched");
    aMatchedLbl.setLabelFor(aMatchedBtn);
    aMatchedLbl.setDisplayedMnemonic('C');
    aColorPanel.add(aMatchedLbl); 
    aColorPanel.add(itsDisplayMColorBtn);
    aColorPanel.add(aMatchedBtn );
    aColorPanel.add(new JLabel("  "));
    JLabel aUnMatchedLbl = new JLabel("Un-Matched");
    aUnMatchedLbl.setLabelFor(aUnMatchedBtn);
    aUnMatchedLbl.setDisplayedMnemonic('T');
    aColorPanel.add(aUnMatchedLbl);
    aColorPanel.add(itsDisplayUMColorBtn );
    aColorPanel.add(aUnMatchedBtn );  
    JLabel aWaterLossLbl = new JLabel("Water Loss");
    aWaterLossLbl.setLabelFor(aWaterLossLbl);
    aWaterLossLbl.setDisplayedMnemonic('C');
    aColorPanel.add(aWaterLossLbl);
    aColorPanel.add( itsDisplayWaterColorBtn );
    aColorPanel.add( itsWaterLossBtn );
    aColorPanel.add(new JLabel("  "));
    JLabel aAmmoniaLossLbl = new JLabel("Ammonia Loss");
    aAmmoniaLossLbl.setLabelFor(aAmmoniaLossLbl);
    aAmmoniaLossLbl.setDisplayedMnemonic('C');
    aColorPanel.add(aAmmoniaLossLbl);
    aColorPanel.add( itsDisplayAmmoniaColorBtn );
    aColorPanel.add( itsAmmoniaLossBtn );
    aColorPanel.add(new JLabel("  "));
    TitledBorder aColorTitleBorder = new TitledBorder("Color picker");
    aColorPanel.setBorder(aColorTitleBorder);
    TitledBorder aAnnotationTitleBorder = new TitledBorder("Annotation type");
    aAnnotationPnl.setBorder(aAnnotationTitleBorder);
    // now place all the panels in this dialog
    JPanel aPanel7 = new JPanel(new BorderLayout());
    // The order of these adds fixes the indices. aOptionsPanel at index 1 is the component each
    // style handler removes and replaces.
    getContentPane().add(aAnnotationPnl);
    getContentPane().add(aOptionsPanel);
    getContentPane().add(aColorPanel);
    JPanel aNotePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aNotePanel.add(new JLabel(MSGBundle.getValue("PLOT_SPECTRUM_NOTE")));
    getContentPane().add(aNotePanel);
    getContentPane().add(createButtonPanel());
    // Selecting the ion style fires its item handler. The handler builds and inserts the real
    // options panel and applies the ion defaults before the constructor calls pack.
    itsIonAnnoRBtn.setSelected(true);
  }

  /**
   * Lays OK, Cancel and Help in one row of equal cells with 5-pixel gaps and pushes that row to
   * the east edge. It also registers 'H' and Escape as ignored keys with the inherited focus
   * manager and adds a TKFldMouseListener to Help.
   */
  protected JPanel createButtonPanel()
  {
    JPanel aAllBtnPanel = new JPanel(new BorderLayout());
    JPanel aButtonPanel = new JPanel(new GridLayout(1,3,5,5));
    aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
    aButtonPanel.add(itsOkBtn);
    aButtonPanel.add(itsCancelBtn);
    aButtonPanel.add(itsHelpBtn);
    char[] aIgnoreChar = new char[] { 'H' };
    int[] aIgnoreKey = new int[] { KeyEvent.VK_ESCAPE };
    itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
    itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
    TKFldMouseListener aMouseListener = new TKFldMouseListener();
    itsHelpBtn.addMouseListener(aMouseListener);
    JPanel aDefaultPanel = new JPanel();
    aDefaultPanel.add(new JLabel(""));
    JPanel aBtnPanel = new JPanel(new BorderLayout());
    aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
    aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
    aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);
    return aBtnPanel;
  }
  /**
   * Reads the annotation panel of TopFrame.ACTIVE_FRAME, so an active frame with an annotation
   * panel must exist before the dialog is built.
   */
  private void loadLaunchConfig()
  {
    int aFragSelectionColIndex=TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().FRAG_SELECTION_COL_INDEX;
    itsDataVector = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTableModel().getDataVector();
    for(int i=0;i<itsDataVector.size();i++)
    {
      Vector aVector=(Vector)itsDataVector.get(i);
    }		
  }


  /**
   * Opens a modal JColorChooser anchored on the clicked button, starting at black rather than the
   * current colour. A cancelled chooser returns null and leaves the swatch unchanged. Otherwise
   * the chosen colour becomes both background and foreground of the swatch picked by theChoice,
   * and it reaches the file only when OK later succeeds.
   */
  private void chooseColor(int theChoice, JButton theSrcBtn)
  {
    Color aColor = JColorChooser.showDialog(theSrcBtn, "Choose Color", new Color(0,0,0) );
    if(aColor != null )
    {
      switch(theChoice)
      {
        case 1:
          itsDisplayMColorBtn.setBackground(aColor);
          itsDisplayMColorBtn.setForeground(aColor);
          break;
        case 2:
          itsDisplayUMColorBtn.setBackground(aColor);
          itsDisplayUMColorBtn.setForeground(aColor);
          break;
        case 3:
          itsDisplayWaterColorBtn.setBackground(aColor);
          itsDisplayWaterColorBtn.setForeground(aColor);
          break;
        case 4:
          itsDisplayAmmoniaColorBtn.setBackground(aColor);
          itsDisplayAmmoniaColorBtn.setForeground(aColor);
          break;
      }
    }
  }
  /**
   * Each colour getter returns a swatch background, which chooseColor and setLayout keep equal to
   * the foreground that actions saves.
   */
  public Color getMatchColor()
  {
    return itsDisplayMColorBtn.getBackground();
  }
  public Color getUnMatchColor()
  {
    return itsDisplayUMColorBtn.getBackground();
  }
  
  public Color getWaterLossColor()
  {
    return itsDisplayWaterColorBtn.getBackground();
  }
  public Color getAmmoniaLossColor()
  {
    return itsDisplayAmmoniaColorBtn.getBackground();
  }
  /**
   * Serializes the four colours with ObjectOutputStream, replacing the file's contents on each
   * call. An IOException is ignored, and the dialog goes on with its in-memory colours.
   */
  private void writeColor( String theFilePath, Color theDisplayMColorBtnColor, Color theDisplayUMColorBtnColor, Color theWaterLossColor, Color theAmmoniaLossColor)
  { 
    ObjectOutput aColorOut;
    try
    {
      aColorOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
      aColorOut.writeObject(theDisplayMColorBtnColor);
      aColorOut.writeObject(theDisplayUMColorBtnColor);
      aColorOut.writeObject(theWaterLossColor);
      aColorOut.writeObject(theAmmoniaLossColor);
      aColorOut.close();
    }
    catch (IOException anExcep) {}
  }
  public boolean isMatchedRadioBttnSel()
  {
        return itsMatchedRadioBttn.isSelected();
  }
  public boolean isMatched_UnmatchedRadioBttnSel()
  {
    return itsMatched_UnMatched_RadioBttn.isSelected();
  }


  /**
   * Creates a new set of option components on every call and overwrites the fields. Each style
   * switch therefore resets the choices to the build defaults: glycosidic family radio, B and ZZ
   * radios, and every combo on its first item. theFlag selects radio forms (true) or check box
   * forms (false) of the family and terminal switches.
   */
  private JPanel drawAllFragmentPanel(boolean theFlag)
  {
    itsMatchedRadioBttn = new JRadioButton(MenuBundle.getValue("MATCHED_FRAG"));
    itsMatchedRadioBttn.setMnemonic('M');
    itsMatchedRadioBttn.addItemListener(new MyActionListener());
    itsMatched_UnMatched_RadioBttn = new JRadioButton(MenuBundle.getValue("MATCHED_UNMATCHED_FRAG"));
    itsMatched_UnMatched_RadioBttn.setMnemonic('U');
    itsMatched_UnMatched_RadioBttn.addItemListener(new MyActionListener());
    itsShowAllRadioBttn = new JRadioButton(MenuBundle.getValue("SHOW_ALL_FRAG"));
    itsShowAllRadioBttn.setMnemonic('A'); 
    itsShowAllRadioBttn.addItemListener(new MyActionListener());

    // No option radio is selected when the panel is built. The style handler selects matched right
    // after inserting the panel.
    ButtonGroup aButtonGroup = new ButtonGroup();
    aButtonGroup.add(itsShowAllRadioBttn);
    aButtonGroup.add(itsMatchedRadioBttn);
    aButtonGroup.add(itsMatched_UnMatched_RadioBttn);

    itsGlyRBtn = new JRadioButton(MenuBundle.getValue("GLY_FRAG"));
    itsGlyRBtn.setMnemonic('Y');
    itsGlyGlyRBtn = new JRadioButton(MenuBundle.getValue("GLY_GLY_FRAG"));
    itsGlyGlyRBtn.setMnemonic('I');
    itsCRRBtn = new JRadioButton(MenuBundle.getValue("CR_FRAG"));
    itsCRRBtn.setMnemonic('O');
    itsGlyCRRBtn = new JRadioButton(MenuBundle.getValue("GLY_CR_FRAG"));
    itsGlyCRRBtn.setMnemonic('D');

    ButtonGroup aFragAnnoGrp = new ButtonGroup();
    aFragAnnoGrp.add(itsGlyRBtn);
    aFragAnnoGrp.add(itsGlyGlyRBtn);
    aFragAnnoGrp.add(itsCRRBtn);
    aFragAnnoGrp.add(itsGlyCRRBtn);
    // These default selections happen before any item listener is attached further down, so they
    // fire no handlers.
    itsGlyRBtn.setSelected(true);

    itsGlyChkBox = new JCheckBox(MenuBundle.getValue("GLY_FRAG"));
    itsGlyChkBox.setMnemonic('Y');
    itsGlyGlyChkBox = new JCheckBox(MenuBundle.getValue("GLY_GLY_FRAG"));
    itsGlyGlyChkBox.setMnemonic('I');
    itsCRChkBox = new JCheckBox(MenuBundle.getValue("CR_FRAG"));
    itsCRChkBox.setMnemonic('O');
    itsGlyCRChkBox = new JCheckBox(MenuBundle.getValue("GLY_CR_FRAG"));
    itsGlyCRChkBox.setMnemonic('S');

    itsBRBttn = new JRadioButton(MenuBundle.getValue("B_FRAG_TYPE"));
    itsCRBttn = new JRadioButton(MenuBundle.getValue("C_FRAG_TYPE"));
    itsYRBttn = new JRadioButton(MenuBundle.getValue("Y_FRAG_TYPE"));
    itsZRBttn = new JRadioButton(MenuBundle.getValue("Z_FRAG_TYPE"));
    ButtonGroup aGlyFragGrp = new ButtonGroup();
    aGlyFragGrp.add(itsBRBttn);
    aGlyFragGrp.add(itsCRBttn);
    aGlyFragGrp.add(itsYRBttn);
    aGlyFragGrp.add(itsZRBttn);
    itsBRBttn.setSelected(true);

    itsBChkBox = new JCheckBox(MenuBundle.getValue("B_FRAG_TYPE"));    
    itsCChkBox = new JCheckBox(MenuBundle.getValue("C_FRAG_TYPE"));
    itsYChkBox = new JCheckBox(MenuBundle.getValue("Y_FRAG_TYPE"));
    itsZChkBox = new JCheckBox(MenuBundle.getValue("Z_FRAG_TYPE"));    
    itsGlyAllChkBox = new JCheckBox("All");    
    // These are action listeners, not item listeners, so only user clicks run them. The
    // programmatic setSelected calls here and in the item handlers do not.
    itsGlyAllChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        boolean aSelection = itsGlyAllChkBox.isSelected();
        selectAllGlyChkBoxes(aSelection);
      }
    });
    // Each member click recomputes the glycosidic All box from the four members.
    itsBChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyAllChkBox();
      }
    });
    itsCChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyAllChkBox();
      }
    });
    itsYChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyAllChkBox();
      }
    });
    itsZChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyAllChkBox();
      }
    });
    itsAChkBox = new JCheckBox(MenuBundle.getValue("A_FRAG_TYPE"));    
    itsXChkBox = new JCheckBox(MenuBundle.getValue("X_FRAG_TYPE")); 
    itsCrossRingAllChkBox = new JCheckBox("All");    
    itsCrossRingAllChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        boolean aSelection = itsCrossRingAllChkBox.isSelected();
        selectAllCrossRingChkBoxes(aSelection);
      }
    });
    // Each click on A or X recomputes the cross-ring All box.
    itsAChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableCrossRingAllChkBox();
      }
    });
    itsXChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableCrossRingAllChkBox();
      }
    });


    itsZZRBttn = new JRadioButton(MenuBundle.getValue("ZZ_FRAG_TYPE"));
    itsYYRBttn = new JRadioButton(MenuBundle.getValue("YY_FRAG_TYPE"));
    itsBYRBttn = new JRadioButton(MenuBundle.getValue("YB_FRAG_TYPE"));
    itsCZRBttn = new JRadioButton(MenuBundle.getValue("CZ_FRAG_TYPE"));
    itsZYRBttn = new JRadioButton(MenuBundle.getValue("YZ_FRAG_TYPE"));
    itsBZRBttn = new JRadioButton(MenuBundle.getValue("BZ_FRAG_TYPE"));
    itsCYRBttn = new JRadioButton(MenuBundle.getValue("CY_FRAG_TYPE"));	
    ButtonGroup aGlyGlyFragGrp = new ButtonGroup();
    aGlyGlyFragGrp.add(itsZZRBttn);
    aGlyGlyFragGrp.add(itsYYRBttn);
    aGlyGlyFragGrp.add(itsBYRBttn);
    aGlyGlyFragGrp.add(itsCZRBttn);
    aGlyGlyFragGrp.add(itsZYRBttn);
    aGlyGlyFragGrp.add(itsBZRBttn);
    aGlyGlyFragGrp.add(itsCYRBttn);
    // ZZ is the preselected galmetia-galmetia radio. itsGlyGlyRBtn's handler selects it again when
    // that family is chosen.
    itsZZRBttn.setSelected(true);

    itsZZChkBox = new JCheckBox(MenuBundle.getValue("ZZ_FRAG_TYPE"));
    itsYYChkBox = new JCheckBox(MenuBundle.getValue("YY_FRAG_TYPE"));
    itsBYChkBox = new JCheckBox(MenuBundle.getValue("YB_FRAG_TYPE"));
    itsCZChkBox = new JCheckBox(MenuBundle.getValue("CZ_FRAG_TYPE"));
    itsZYChkBox = new JCheckBox(MenuBundle.getValue("YZ_FRAG_TYPE"));
    itsBZChkBox = new JCheckBox(MenuBundle.getValue("BZ_FRAG_TYPE"));
    itsCYChkBox = new JCheckBox(MenuBundle.getValue("CY_FRAG_TYPE"));	

    itsGlyGlyAllChkBox = new JCheckBox("All");    
    itsGlyGlyAllChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        boolean aSelection = itsGlyGlyAllChkBox.isSelected();
        selectAllGlyGlyChkBoxes(aSelection);
      }
    });
    // Each galmetia-galmetia member click recomputes that family's All box.
    itsZZChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyGlyAllChkBox();
      }
    });
    itsYYChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyGlyAllChkBox();
      }
    });
    itsBYChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyGlyAllChkBox();
      }
    });
    itsCZChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyGlyAllChkBox();
      }
    });
    itsZYChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyGlyAllChkBox();
      }
    });
    itsBZChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyGlyAllChkBox();
      }
    });
    itsCYChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableGlyGlyAllChkBox();
      }
    });

    itsAYChkBox = new JCheckBox(MenuBundle.getValue("AY_FRAG_TYPE"));
    itsAZChkBox = new JCheckBox(MenuBundle.getValue("AZ_FRAG_TYPE"));
    itsXYChkBox = new JCheckBox(MenuBundle.getValue("XY_FRAG_TYPE"));
    itsXZChkBox = new JCheckBox(MenuBundle.getValue("XZ_FRAG_TYPE"));
    itsXBChkBox = new JCheckBox(MenuBundle.getValue("XB_FRAG_TYPE"));
    itsXCChkBox = new JCheckBox(MenuBundle.getValue("XC_FRAG_TYPE"));
    itsCrossGlyAllChkBox = new JCheckBox("All");
    itsCrossGlyAllChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        boolean aSelection = itsCrossGlyAllChkBox.isSelected();
        selectAllCrossGlyChkBoxes(aSelection);
      }
    });
    // Each cross-galmetia member click recomputes that family's All box.
    itsAYChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableCrossGlyAllChkBox();
      }
    });
    itsAZChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableCrossGlyAllChkBox();
      }
    });
    itsXYChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableCrossGlyAllChkBox();
      }
    });
    itsXZChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableCrossGlyAllChkBox();
      }
    });
    itsXBChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableCrossGlyAllChkBox();
      }
    });
    itsXCChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableDisableCrossGlyAllChkBox();
      }
    });

    // The terminal combos start on their first labels, PA and PX. The peptide combos take the plot
    // fragments combo's preferred size further down.
    itsNTerCmbBox = new JComboBox(itsNTerFragArr);
    itsCTerCmbBox = new JComboBox(itsCTerFragArr);
    itsPlotFragCmbBox = new JComboBox(itsPlotFragArr);
    itsPlotViewCmbBox = new JComboBox(itsPlotViewArr);
    itsPlotViewCmbBox.setPreferredSize(itsPlotFragCmbBox.getPreferredSize());
    itsNTerCmbBox.setPreferredSize(itsPlotFragCmbBox.getPreferredSize());
    itsCTerCmbBox.setPreferredSize(itsPlotFragCmbBox.getPreferredSize());

    itsNTerFragRbtn = new JRadioButton(MenuBundle.getValue("N_TER_FRAG"));
    itsNTerFragRbtn.setMnemonic('E');
    itsCTerFragRbtn = new JRadioButton(MenuBundle.getValue("C_TER_FRAG"));
    itsCTerFragRbtn.setMnemonic('R');
    // N- and C-terminal radios are exclusive, and neither is selected at build. The peptide
    // handler ticks N-terminal when the section is switched on.
    ButtonGroup aPepRBtnGrp = new ButtonGroup();
    aPepRBtnGrp.add(itsNTerFragRbtn);
    aPepRBtnGrp.add(itsCTerFragRbtn);

    itsNTerFragChkBox = new JCheckBox(MenuBundle.getValue("N_TER_FRAG"));
    itsNTerFragChkBox.setMnemonic('E');
    itsCTerFragChkBox = new JCheckBox(MenuBundle.getValue("C_TER_FRAG"));
    itsCTerFragChkBox.setMnemonic('R');
    itsPeptideFragChkBox = new JCheckBox(MenuBundle.getValue("SHOW_PEP_FRAG"));
    itsPeptideFragChkBox.setMnemonic('P');

    itsLossOfWaterChkBox = new JCheckBox( MenuBundle.getValue("GPQC_LOSS_OF_WATER") );
    itsLossOfWaterChkBox.setMnemonic('W');
    itsLossOfAmmoniaChkBox = new JCheckBox( MenuBundle.getValue("GPQC_LOSS_OF_AMMONIA") );
    itsLossOfAmmoniaChkBox.setMnemonic('L');

    itsShowAllFragTypeChkBox = new JCheckBox(MenuBundle.getValue("SHOW_ALL_MATCHED_FRAG"));
    itsShowAllFragTypeChkBox.setMnemonic('H');
    itsGalmetiaFragChkBox= new JCheckBox(MenuBundle.getValue("SHOW_GLY_FRAG"));
    itsGalmetiaFragChkBox.setMnemonic('G');

    itsGalmetiaPeptideFragChkBox = new JCheckBox(MenuBundle.getValue("SHOW_GLY_PEP_FRAG"));
    itsGalmetiaPeptideFragChkBox.setMnemonic('K');
    itsGlycosidicPeptideFragChkBox = new JCheckBox(MenuBundle.getValue("SHOW_GLYCOSIDIC_PEP_FRAG"));
    itsGlycosidicPeptideFragChkBox.setMnemonic('J');
    itsCrossringPeptideFragChkBox = new JCheckBox(MenuBundle.getValue("SHOW_CROSS_PEP_FRAG"));
    itsCrossringPeptideFragChkBox.setMnemonic('J');

    itsGlycosidicPeptideFragCmb = new JComboBox(itsGlycosidicPepFragArr);
    itsCrossringPeptideFragCmb = new JComboBox(itsCrossringPepFragArr);
    // The galmetia IDs are read once per panel build. An empty array would make the index-0 access
    // below fail.
    String [] aGalmetiaIDArray = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getGalmetiaIDArray();

    // Clicking either ID box keeps itsGalmetiaFragChkBox ticked while at least one of the two is
    // ticked. Unticking the last one clears the section box and fires its item handler.
    itsFirstGalmetiaChkBox = new JCheckBox("");
    itsFirstGalmetiaChkBox.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        itsGalmetiaFragChkBox.setSelected(itsFirstGalmetiaChkBox.isSelected() || itsSecondGalmetiaChkBox.isSelected());
      }
    });
    itsSecondGalmetiaChkBox = new JCheckBox("");
    itsSecondGalmetiaChkBox.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        itsGalmetiaFragChkBox.setSelected(itsFirstGalmetiaChkBox.isSelected() || itsSecondGalmetiaChkBox.isSelected());
      }
    });
    itsFirstGalmetiaTextField = new JTextField(6);
    itsSecondGalmetiaTextField = new JTextField(6);

    itsGalmetiaIDsCmb = new JComboBox(aGalmetiaIDArray);
    // With two or more IDs only the first two are shown, and each box is enabled only for a
    // non-empty ID; {"abc", ""} enables only the first box. With a single ID the second box is
    // disabled and its field blank.
    if( aGalmetiaIDArray.length > 1 )
    {
      itsFirstGalmetiaChkBox.setEnabled(!aGalmetiaIDArray[0].equals(""));
      // The text fields only display IDs and are never editable. Listeners later use their
      // emptiness to decide which galmetia boxes to enable.
      itsFirstGalmetiaTextField.setEnabled(false);
      itsFirstGalmetiaTextField.setText(aGalmetiaIDArray[0]);
      itsSecondGalmetiaChkBox.setEnabled(!aGalmetiaIDArray[1].equals(""));
      itsSecondGalmetiaTextField.setEnabled(false);
      itsSecondGalmetiaTextField.setText(aGalmetiaIDArray[1]);
    }
    else
    {
      itsFirstGalmetiaChkBox.setEnabled(true);
      itsFirstGalmetiaTextField.setEnabled(false);
      itsFirstGalmetiaTextField.setText(aGalmetiaIDArray[0]);
      itsSecondGalmetiaChkBox.setEnabled(false);
      itsSecondGalmetiaTextField.setEnabled(false);
      itsSecondGalmetiaTextField.setText("");
    }

    // The peptide-section ID boxes mirror the galmetia ones. Clicking either one keeps
    // itsGalmetiaPeptideFragChkBox ticked while one remains ticked.
    itsFirstGalmetiaPepChkBox = new JCheckBox("");
    itsFirstGalmetiaPepChkBox.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        itsGalmetiaPeptideFragChkBox.setSelected(itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected());
      }
    });
    itsSecondGalmetiaPepChkBox = new JCheckBox("");
    itsSecondGalmetiaPepChkBox.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        itsGalmetiaPeptideFragChkBox.setSelected(itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected());
      }
    });
    itsFirstGalmetiaPepTextField = new JTextField(6);
    itsSecondGalmetiaPepTextField = new JTextField(6);

    itsGalmetiaIDsCmb = new JComboBox(aGalmetiaIDArray);
    if( aGalmetiaIDArray.length > 1 )
    {
      itsFirstGalmetiaPepChkBox.setEnabled(!aGalmetiaIDArray[0].equals(""));
      itsFirstGalmetiaPepTextField.setEnabled(false);
      itsFirstGalmetiaPepTextField.setText(aGalmetiaIDArray[0]);
      itsSecondGalmetiaPepChkBox.setEnabled(!aGalmetiaIDArray[1].equals(""));
      itsSecondGalmetiaPepTextField.setEnabled(false);
      itsSecondGalmetiaPepTextField.setText(aGalmetiaIDArray[1]);
    }
    else
    {
      itsFirstGalmetiaPepChkBox.setEnabled(true);
      itsFirstGalmetiaPepTextField.setEnabled(false);
      itsFirstGalmetiaPepTextField.setText(aGalmetiaIDArray[0]);
      itsSecondGalmetiaPepChkBox.setEnabled(false);
      itsSecondGalmetiaPepTextField.setEnabled(false);
      itsSecondGalmetiaPepTextField.setText("");
    }

    itsGlycPepLossOfWaterChkBox = new JCheckBox(MenuBundle.getValue("GPQC_LOSS_OF_WATER"));
    itsGlycPepLossOfWaterChkBox.setMnemonic('W');
    itsGlycPepLossOfAmmoniaChkBox = new JCheckBox(MenuBundle.getValue("GPQC_LOSS_OF_AMMONIA"));
    itsGlycPepLossOfAmmoniaChkBox.setMnemonic('L');
    itsCrossringPepLossOfWaterChkBox = new JCheckBox(MenuBundle.getValue("GPQC_LOSS_OF_WATER"));
    itsCrossringPepLossOfWaterChkBox.setMnemonic('W');
    itsCrossringPepLossOfAmmoniaChkBox = new JCheckBox(MenuBundle.getValue("GPQC_LOSS_OF_AMMONIA"));
    itsCrossringPepLossOfAmmoniaChkBox.setMnemonic('L');

    itsGlycosidicPeptideFragCmb.setPreferredSize(itsPlotFragCmbBox.getPreferredSize());
    itsCrossringPeptideFragCmb.setPreferredSize(itsPlotFragCmbBox.getPreferredSize());


    // Item listeners are attached only after every default selection above, so building the panel
    // fires none of them. The style defaults run afterwards and drive the chained updates.
    itsNTerFragRbtn.addItemListener(new MyActionListener());
    itsCTerFragRbtn.addItemListener(new MyActionListener());
    itsNTerFragChkBox.addItemListener( new MyActionListener());
    itsCTerFragChkBox.addItemListener(new MyActionListener());
    itsGlyRBtn.addItemListener(new MyActionListener());
    itsGlyGlyRBtn.addItemListener(new MyActionListener());
    itsCRRBtn.addItemListener(new MyActionListener());
    itsGlyCRRBtn.addItemListener(new MyActionListener());
    itsPeptideFragChkBox.addItemListener(new MyActionListener());
    itsGalmetiaFragChkBox.addItemListener(new MyActionListener());
    itsGalmetiaPeptideFragChkBox.addItemListener(new MyActionListener());
    itsGlycosidicPeptideFragChkBox.addItemListener(new MyActionListener());
    itsCrossringPeptideFragChkBox.addItemListener(new MyActionListener());
    itsGlyChkBox.addItemListener( new MyActionListener());
    itsCRChkBox.addItemListener(new MyActionListener());
    itsGlyGlyChkBox.addItemListener(new MyActionListener());
    itsGlyCRChkBox.addItemListener(new MyActionListener());
    itsLossOfWaterChkBox.addItemListener(new MyActionListener());
    itsLossOfAmmoniaChkBox.addItemListener(new MyActionListener());
    itsHelpBtn.setText(MenuBundle.getValue("HELP"));
    ClassLoader aImageLoader = this.getClass().getClassLoader();
    Icon aIcon = new ImageIcon((aImageLoader.getResource("images/colorchooser.GIF")));

    // now make the panels
    JPanel aLblPanel = new JPanel(new GridLayout(3,0));
    aLblPanel.add(itsPeptideFragChkBox);
    JPanel aLossWaterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aLossWaterPanel.add(new JLabel("  "));
    aLossWaterPanel.add(itsLossOfWaterChkBox);
    aLblPanel.add(aLossWaterPanel);
    JPanel aNTerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aNTerPanel.add(new JLabel("  "));
    // theFlag decides whether the radio or the check box form of each terminal switch is placed.
    // The other form is built but never shown.
    if(theFlag)  aNTerPanel.add(itsNTerFragRbtn);
    else  aNTerPanel.add(itsNTerFragChkBox);
    aLblPanel.add(aNTerPanel);

    JPanel aCmbPanel = new JPanel(new GridLayout(3,0));
    aCmbPanel.add(new JLabel());
    aCmbPanel.add(new JLabel());
    JPanel aNTerCmbPnl = new JPanel();
    aNTerCmbPnl.add(itsNTerCmbBox);
    aCmbPanel.add(aNTerCmbPnl);


    JPanel aChkBoxPanel = new JPanel(new GridLayout(3,0));
    aChkBoxPanel.add(new JLabel());
    aChkBoxPanel.add(itsLossOfAmmoniaChkBox);
    if(theFlag) aChkBoxPanel.add(itsCTerFragRbtn);
    else  aChkBoxPanel.add(itsCTerFragChkBox);

    JPanel aLastPanel = new JPanel(new GridLayout(3,0));
    aLastPanel.add(new JLabel());
    aLastPanel.add(new JLabel());
    JPanel aCTerCmbPnl = new JPanel();
    aCTerCmbPnl.add(itsCTerCmbBox);
    aLastPanel.add(aCTerCmbPnl);

    JPanel aFinalMiddlePanel_temp = new JPanel(new GridLayout(0,4));
    aFinalMiddlePanel_temp.add(aLblPanel);
    aFinalMiddlePanel_temp.add(aCmbPanel);
    aFinalMiddlePanel_temp.add(aChkBoxPanel);
    aFinalMiddlePanel_temp.add(aLastPanel);

    JPanel aGalmetiaFragPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aGalmetiaFragPanel.add(itsGalmetiaFragChkBox);
    // The layout depends on which style is already selected when this runs. Successive shows the
    // galmetia ID combo; other styles show the two galmetia boxes with their ID fields.
    if(!itsFragmentAnnoRBtn.isSelected())
    {
      aGalmetiaFragPanel.add(new JLabel("  "));
      aGalmetiaFragPanel.add(itsFirstGalmetiaChkBox);
      aGalmetiaFragPanel.add(new JLabel(" "));
      aGalmetiaFragPanel.add(itsFirstGalmetiaTextField);
      aGalmetiaFragPanel.add(new JLabel("    "));
      aGalmetiaFragPanel.add(itsSecondGalmetiaChkBox);
      aGalmetiaFragPanel.add(new JLabel(" "));
      aGalmetiaFragPanel.add(itsSecondGalmetiaTextField);
    }
    else
    {
      aGalmetiaFragPanel.add(new JLabel("  "));
      aGalmetiaFragPanel.add(itsGalmetiaIDsCmb);
    }

    // One row per family switch, in the order glycosidic, cross-ring, galmetia-galmetia,
    // cross-galmetia, matching the rows of the member grid.
    JPanel aGlyFragPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aGlyFragPanel.add(new JLabel("  "));    
    if(theFlag) aGlyFragPanel.add(itsGlyRBtn);
    else  aGlyFragPanel.add(itsGlyChkBox);

    JPanel aGlyGlyFragPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aGlyGlyFragPanel.add(new JLabel("  "));    
    if(theFlag) aGlyGlyFragPanel.add(itsGlyGlyRBtn);
    else  aGlyGlyFragPanel.add(itsGlyGlyChkBox);

    JPanel aSingleCrossPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aSingleCrossPanel.add(new JLabel("  "));    
    if(theFlag) aSingleCrossPanel.add(itsCRRBtn);
    else  aSingleCrossPanel.add(itsCRChkBox);

    JPanel aCrossGlyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aCrossGlyPanel.add(new JLabel("  "));    
    if(theFlag) aCrossGlyPanel.add(itsGlyCRRBtn);
    else  aCrossGlyPanel.add(itsGlyCRChkBox);

    JPanel aFragOptionsPanel_1 = new JPanel();
    aFragOptionsPanel_1.setLayout(new BoxLayout(aFragOptionsPanel_1, BoxLayout.Y_AXIS));
    aFragOptionsPanel_1.add(aGlyFragPanel);
    aFragOptionsPanel_1.add(aSingleCrossPanel);
    aFragOptionsPanel_1.add(aGlyGlyFragPanel);
    aFragOptionsPanel_1.add(aCrossGlyPanel);
    // A 4×8 grid with one row per family: glycosidic, cross-ring, galmetia-galmetia, cross-galmetia.
    // Empty labels pad each row to 8 cells so the columns line up.
    JPanel aFragChkBoxesPanel = new JPanel(new GridLayout(4,8));
    // The successive style shows B/C/Y/Z as exclusive radios with four blank cells. The other
    // styles show the check boxes plus All with three blanks, so each row holds eight cells.
    if(itsFragmentAnnoRBtn.isSelected())
    {
      aFragChkBoxesPanel.add(itsBRBttn);
      aFragChkBoxesPanel.add(itsCRBttn);
      aFragChkBoxesPanel.add(itsYRBttn);
      aFragChkBoxesPanel.add(itsZRBttn);
      aFragChkBoxesPanel.add(new JLabel(""));
      aFragChkBoxesPanel.add(new JLabel(""));
      aFragChkBoxesPanel.add(new JLabel(""));
      aFragChkBoxesPanel.add(new JLabel(""));
    }
    else
    {
      aFragChkBoxesPanel.add(itsBChkBox);
      aFragChkBoxesPanel.add(itsCChkBox);
      aFragChkBoxesPanel.add(itsYChkBox);
      aFragChkBoxesPanel.add(itsZChkBox);
      aFragChkBoxesPanel.add(itsGlyAllChkBox);
      aFragChkBoxesPanel.add(new JLabel(""));
      aFragChkBoxesPanel.add(new JLabel(""));
      aFragChkBoxesPanel.add(new JLabel(""));
    }
    aFragChkBoxesPanel.add(itsAChkBox);
    aFragChkBoxesPanel.add(itsXChkBox);
    aFragChkBoxesPanel.add(itsCrossRingAllChkBox);
    aFragChkBoxesPanel.add(new JLabel(""));
    aFragChkBoxesPanel.add(new JLabel(""));
    aFragChkBoxesPanel.add(new JLabel(""));
    aFragChkBoxesPanel.add(new JLabel(""));
    aFragChkBoxesPanel.add(new JLabel(""));
    // Cartoon shows the galmetia-galmetia types as exclusive radio buttons; other styles show check
    // boxes plus "All".
    if(itsCartoonAnnoRBtn.isSelected())
    {
      aFragChkBoxesPanel.add(itsZZRBttn);
      aFragChkBoxesPanel.add(itsYYRBttn);
      aFragChkBoxesPanel.add(itsBYRBttn);
      aFragChkBoxesPanel.add(itsCZRBttn);
      aFragChkBoxesPanel.add(itsZYRBttn);
      aFragChkBoxesPanel.add(itsBZRBttn);
      aFragChkBoxesPanel.add(itsCYRBttn);
      aFragChkBoxesPanel.add(new JLabel(""));
    }
    else
    {
      aFragChkBoxesPanel.add(itsZZChkBox);
      aFragChkBoxesPanel.add(itsYYChkBox);
      aFragChkBoxesPanel.add(itsBYChkBox);
      aFragChkBoxesPanel.add(itsCZChkBox);
      aFragChkBoxesPanel.add(itsZYChkBox);
      aFragChkBoxesPanel.add(itsBZChkBox);
      aFragChkBoxesPanel.add(itsCYChkBox);
      aFragChkBoxesPanel.add(itsGlyGlyAllChkBox);
    }
    aFragChkBoxesPanel.add(itsAYChkBox);
    aFragChkBoxesPanel.add(itsAZChkBox);
    aFragChkBoxesPanel.add(itsXYChkBox);
    aFragChkBoxesPanel.add(itsXZChkBox);
    aFragChkBoxesPanel.add(itsXBChkBox);
    aFragChkBoxesPanel.add(itsXCChkBox);
    aFragChkBoxesPanel.add(itsCrossGlyAllChkBox);
    aFragChkBoxesPanel.add(new JLabel(""));

    JPanel aFragOptionsPanel = new JPanel(new BorderLayout());
    aFragOptionsPanel.add(aGalmetiaFragPanel,BorderLayout.NORTH);
    aFragOptionsPanel.add(aFragOptionsPanel_1,BorderLayout.WEST);
    aFragOptionsPanel.add(aFragChkBoxesPanel,BorderLayout.CENTER);
  
    // Three rows: galmetia ID boxes, then the glycosidic peptide row and the cross-ring peptide
    // row, each with its combo and two loss boxes.
    JPanel aGlycaPepFragChkBoxesPanel = new JPanel(new GridLayout(3,0));

    JPanel aGalmetiaPepFragPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aGalmetiaPepFragPanel.add(itsGalmetiaPeptideFragChkBox);
    // Only the non-successive layouts show the peptide ID boxes. In the successive layout the row
    // holds spacers, and the successive defaults disable the whole section.
    if(!itsFragmentAnnoRBtn.isSelected())
    {
      aGalmetiaPepFragPanel.add(new JLabel("  "));
      aGalmetiaPepFragPanel.add(itsFirstGalmetiaPepChkBox);
      aGalmetiaPepFragPanel.add(new JLabel(" "));
      aGalmetiaPepFragPanel.add(itsFirstGalmetiaPepTextField);
      aGalmetiaPepFragPanel.add(new JLabel("    "));
      aGalmetiaPepFragPanel.add(itsSecondGalmetiaPepChkBox);
      aGalmetiaPepFragPanel.add(new JLabel(" "));
      aGalmetiaPepFragPanel.add(itsSecondGalmetiaPepTextField);
    }
    else
    {
      aGalmetiaPepFragPanel.add(new JLabel("  "));
       aGalmetiaPepFragPanel.add(new JLabel("  "));
    }
    aGlycaPepFragChkBoxesPanel.add(aGalmetiaPepFragPanel);

    JPanel aLablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aLablePanel.add(new JLabel("  "));
    aLablePanel.add(itsGlycosidicPeptideFragChkBox);
    aLablePanel.add(new JLabel("   "));
    aLablePanel.add(itsGlycosidicPeptideFragCmb);
    aLablePanel.add(new JLabel("   "));
    aLablePanel.add(itsGlycPepLossOfWaterChkBox);
    aLablePanel.add(new JLabel("   "));
    aLablePanel.add(itsGlycPepLossOfAmmoniaChkBox);
    aGlycaPepFragChkBoxesPanel.add(aLablePanel);

    aLablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aLablePanel.add(new JLabel("  "));
    aLablePanel.add(itsCrossringPeptideFragChkBox);
    aLablePanel.add(new JLabel("  "));
    aLablePanel.add(itsCrossringPeptideFragCmb);
    aLablePanel.add(new JLabel("   "));
    aLablePanel.add(itsCrossringPepLossOfWaterChkBox);
    aLablePanel.add(new JLabel("   "));
    aLablePanel.add(itsCrossringPepLossOfAmmoniaChkBox);
    aGlycaPepFragChkBoxesPanel.add(aLablePanel);

    JPanel aFinalMiddlePanel = new JPanel();
    aFinalMiddlePanel.setLayout(new BoxLayout(aFinalMiddlePanel, BoxLayout.Y_AXIS));
    aFinalMiddlePanel.add(aFinalMiddlePanel_temp);
    
    aFinalMiddlePanel.add(aFragOptionsPanel);
    aFinalMiddlePanel.add(aGlycaPepFragChkBoxesPanel);
    
    // The option radios sit in a four-column grid at the top, with the three sections stacked
    // vertically below.
    JPanel aOptionsPanel = new JPanel(new BorderLayout());
    JPanel aRadioBttnPanel = new JPanel(new GridLayout(0,4));
    aRadioBttnPanel.add(itsMatchedRadioBttn);
    aRadioBttnPanel.add(itsMatched_UnMatched_RadioBttn);
    aRadioBttnPanel.add(itsShowAllRadioBttn);
    aOptionsPanel.add(aRadioBttnPanel, BorderLayout.NORTH);
    aOptionsPanel.add(aFinalMiddlePanel, BorderLayout.CENTER);
    TitledBorder aTitleBorder = new TitledBorder("Show peaks of selected vs experimental spectrum");
    aOptionsPanel.setBorder(aTitleBorder);
    return aOptionsPanel;
  }

  /**
   * Applies the ion-style defaults. Since itsIsAnnoSel stays false here, it ticks galmetia and
   * peptide fragments so their listeners enable the dependent controls.
   */
  private void enablingAndDefaultSelectionForDomonCostello()
  {
    if(itsIsAnnoSel)
    {
      enableDisableGlyChkBoxes(false);
      enableDisableGlyGlyChkBoxes(false);
      enableDisableCrossRingChkBoxes(false);
      enableDisableCrossGlyChkBoxes(false);
      enableDisableAllFragCheckBox(false);
      itsGalmetiaFragChkBox.setSelected(false);
      // The show-all-matched box ends up enabled and ticked only while the ion style is selected.
      itsShowAllFragTypeChkBox.setEnabled(itsIonAnnoRBtn.isSelected());
      itsShowAllFragTypeChkBox.setSelected(itsIonAnnoRBtn.isSelected());      
    }
    else
    {
      // setSelected(true) on a box that is already ticked fires no item event. A ticked box is
      // therefore cleared and ticked again so that its handler sets up the dependent controls.
      if(itsGalmetiaFragChkBox.isSelected())
      {
        itsGalmetiaFragChkBox.setSelected(false);
        itsGalmetiaFragChkBox.setSelected(true);        
      }
      else itsGalmetiaFragChkBox.setSelected(true);
      if(itsPeptideFragChkBox.isSelected())
      {
        itsPeptideFragChkBox.setSelected(false);
        itsPeptideFragChkBox.setSelected(true);             
      }
      else itsPeptideFragChkBox.setSelected(true);
    }
    itsGalmetiaFragChkBox.setEnabled(true);
    itsPeptideFragChkBox.setEnabled(true);
    // Ticking and then clearing makes sure at least one DESELECTED event fires. Its handler
    // disables the peptide rows and unticks both peptide ID boxes, so the section starts off but
    // enabled.
    itsGalmetiaPeptideFragChkBox.setEnabled(true);
    itsGalmetiaPeptideFragChkBox.setSelected(true);
    itsGalmetiaPeptideFragChkBox.setSelected(false);
    // Only the ion defaults enable the show-all radio; the cartoon and successive defaults disable
    // it.
    itsShowAllRadioBttn.setEnabled(true);    
  }
  /**
   * Applies the cartoon defaults. Cross-ring peptide controls stay disabled. The later toggles
   * re-fire the galmetia and peptide handlers, because they were ticked just above.
   */
  private void enablingAndDefaultSelectionForSymbolic()
  {
    itsGalmetiaFragChkBox.setEnabled(true);
    itsPeptideFragChkBox.setEnabled(true);
    itsGalmetiaPeptideFragChkBox.setEnabled(true);
    // The same tick-then-clear as the ion defaults, leaving the galmetia-peptide section enabled
    // but off.
    itsGalmetiaPeptideFragChkBox.setSelected(true);
    itsGalmetiaPeptideFragChkBox.setSelected(false);
    itsGalmetiaFragChkBox.setSelected(true);
    itsPeptideFragChkBox.setSelected(true);
    // In cartoon the galmetia-peptide handler skips these controls, so ticking that section later
    // does not enable them again.
    itsCrossringPeptideFragChkBox.setEnabled(false);
    itsCrossringPeptideFragCmb.setEnabled(false);
    itsCrossringPepLossOfWaterChkBox.setEnabled(false);
    itsCrossringPepLossOfAmmoniaChkBox.setEnabled(false);
    if(itsGalmetiaFragChkBox.isSelected())
    {
      itsGalmetiaFragChkBox.setSelected(false);
      itsGalmetiaFragChkBox.setSelected(true);
    }
    else  itsGalmetiaFragChkBox.setSelected(true);
    if(itsPeptideFragChkBox.isSelected())
    {
      itsPeptideFragChkBox.setSelected(false);
      itsPeptideFragChkBox.setSelected(true);
    }
    else  itsPeptideFragChkBox.setSelected(true);
    itsShowAllRadioBttn.setEnabled(false);
    itsShowAllFragTypeChkBox.setEnabled(itsIonAnnoRBtn.isSelected());
    itsShowAllFragTypeChkBox.setSelected(itsIonAnnoRBtn.isSelected());
  }
  /**
   * Applies the successive defaults. All galmetia-peptide controls are disabled, and the galmetia and
   * peptide boxes are re-fired to refresh their dependent controls.
   */
  private void enablingAndDefaultSelectionForSuccessive()
  {
    itsGalmetiaFragChkBox.setEnabled(true);
    itsPeptideFragChkBox.setEnabled(true);
    itsGalmetiaFragChkBox.setSelected(true);
    itsPeptideFragChkBox.setSelected(true);
    // With the section box disabled, no click can fire its handler, so the rows disabled here stay
    // that way in this style.
    itsGalmetiaPeptideFragChkBox.setEnabled(false);
    itsGlycosidicPeptideFragChkBox.setEnabled(false);
    itsGlycosidicPeptideFragCmb.setEnabled(false);
    itsCrossringPeptideFragChkBox.setEnabled(false);
    itsCrossringPeptideFragCmb.setEnabled(false);
    itsGlycPepLossOfWaterChkBox.setEnabled(false);
    itsGlycPepLossOfAmmoniaChkBox.setEnabled(false);
    itsCrossringPepLossOfWaterChkBox.setEnabled(false);
    itsCrossringPepLossOfAmmoniaChkBox.setEnabled(false);
    if(itsGalmetiaFragChkBox.isSelected())
    {
      itsGalmetiaFragChkBox.setSelected(false);
      itsGalmetiaFragChkBox.setSelected(true);
    }
    else  itsGalmetiaFragChkBox.setSelected(true);
    if(itsPeptideFragChkBox.isSelected())
    {
      itsPeptideFragChkBox.setSelected(false);
      itsPeptideFragChkBox.setSelected(true);
    }
    else  itsPeptideFragChkBox.setSelected(true);
    itsShowAllRadioBttn.setEnabled(false);
    itsShowAllFragTypeChkBox.setEnabled(itsIonAnnoRBtn.isSelected());
    itsShowAllFragTypeChkBox.setSelected(itsIonAnnoRBtn.isSelected());
  }

  /**
   * These expose the radio components themselves, which callers read for the radio-style terminal
   * and family choices.
   */
  public JRadioButton getNTerminalRBtn()
  {
    return itsNTerFragRbtn;
  }
  public JRadioButton getCTerminalRBtn()
  {
    return itsCTerFragRbtn;
  }
  public JRadioButton getGlyRBtn()
  {
    return itsGlyRBtn;
  }
  public JRadioButton getGlyGlyRBtn()
  {
    return itsGlyGlyRBtn;
  }

  /**
   * Builds the ion-style code list from the check box forms. With no show-all option and at least
   * one switch ticked, peptide codes come first in this order: N-terminal, C-terminal, glycosidic
   * peptide, cross-ring peptide. Loss codes are added ahead of each row's own code, and galmetia
   * family codes follow last. With nothing ticked the list is empty.
   */
  public List getSelFragTypeList()
  {
    List aSelFragTypeList = new ArrayList();
    if(!(itsShowAllFragTypeChkBox.isSelected()) && !(itsShowAllRadioBttn.isSelected()))
    {
      if(!itsShowAllFragTypeChkBox.isSelected() && ( itsNTerFragChkBox.isSelected() || itsCTerFragChkBox.isSelected() || itsGlyChkBox.isSelected() || itsCRChkBox.isSelected() || itsGlyGlyChkBox.isSelected()|| itsGlyCRChkBox.isSelected() || itsGlycosidicPeptideFragChkBox.isSelected() || itsCrossringPeptideFragChkBox.isSelected() ))
      {
        int aSelFragType = -1;
        // Each block needs its switch both ticked and enabled. PA with both losses ticked adds 47,
        // 44, then 41, while PC adds only 43, because only PA and PB consult the loss boxes.
        if( itsNTerFragChkBox.isSelected() && itsNTerFragChkBox.isEnabled() )
        {
          String aSelFrag = (String)itsNTerCmbBox.getSelectedItem();
          if(aSelFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE")))
          {
            aSelFragType = 41;
            if(itsLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(47));
            if(itsLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(44));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE")) )
          {
            aSelFragType = 42;
            if(itsLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(48));
            if(itsLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(45));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE")) ) aSelFragType = 43;
          else if( aSelFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE")) ) aSelFragType = 44;
          else if( aSelFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE")) ) aSelFragType = 45;
          else if( aSelFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE")) ) aSelFragType = 47;
          else if( aSelFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE")) ) aSelFragType = 48;
          aSelFragTypeList.add(new Integer(aSelFragType));
        }
        // Only PY consults the losses. With both ticked it adds 58, 55, then 52.
        if(itsCTerFragChkBox.isSelected() && itsCTerFragChkBox.isEnabled()  )
        {
          String aSelFrag = (String)itsCTerCmbBox.getSelectedItem();
          if(aSelFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE"))) aSelFragType = 51;
          else if( aSelFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE")) )
          {
            aSelFragType = 52;
            if(itsLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(58));
            if(itsLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(55));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE")) ) aSelFragType = 53;
          else if( aSelFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE")) ) aSelFragType = 55;
          else if( aSelFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE")) ) aSelFragType = 58;
          aSelFragTypeList.add(new Integer(aSelFragType));
        }
        // YA with both glycopeptide losses ticked adds 85, 84, then 60, while YC adds only 62.
        if(itsGlycosidicPeptideFragChkBox.isSelected() && itsGlycosidicPeptideFragChkBox.isEnabled())
        {
          String aSelFrag = (String)itsGlycosidicPeptideFragCmb.getSelectedItem();
          if(aSelFrag.equals(MenuBundle.getValue("YA_PEP_FRAG_TYPE")))
          {
            aSelFragType = 60;
            if(itsGlycPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(85));
            if(itsGlycPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(84));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("YB_PEP_FRAG_TYPE")) )
          {
            aSelFragType = 61;
            if(itsGlycPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(87));
            if(itsGlycPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(86));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("YC_PEP_FRAG_TYPE")) ) aSelFragType = 62;
          else if( aSelFrag.equals(MenuBundle.getValue("YX_PEP_FRAG_TYPE")) ) aSelFragType = 63;
          else if( aSelFrag.equals(MenuBundle.getValue("YY_PEP_FRAG_TYPE")) )
          {
            aSelFragType = 64;
            if(itsGlycPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(89));
            if(itsGlycPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(88));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("YZ_PEP_FRAG_TYPE")) ) aSelFragType = 65;
          else if( aSelFrag.equals(MenuBundle.getValue("ZA_PEP_FRAG_TYPE")) )
          {
            aSelFragType = 66;
            if(itsGlycPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(91));
            if(itsGlycPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(90));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("ZB_PEP_FRAG_TYPE")) )
          {
            aSelFragType = 67;
            if(itsGlycPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(93));
            if(itsGlycPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(92));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("ZC_PEP_FRAG_TYPE")) ) aSelFragType = 68;
          else if( aSelFrag.equals(MenuBundle.getValue("ZX_PEP_FRAG_TYPE")) ) aSelFragType = 69;
          else if( aSelFrag.equals(MenuBundle.getValue("ZY_PEP_FRAG_TYPE")) )
          {
            aSelFragType = 70;
            if(itsGlycPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(95));
            if(itsGlycPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(94));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("ZZ_PEP_FRAG_TYPE")) ) aSelFragType = 71;
          aSelFragTypeList.add(new Integer(aSelFragType));
        }
        // XA with both cross-ring losses ticked adds 97, 96, then 72, while XC adds only 74.
        if(itsCrossringPeptideFragChkBox.isSelected() && itsCrossringPeptideFragChkBox.isEnabled())
        {
          String aSelFrag = (String)itsCrossringPeptideFragCmb.getSelectedItem();
          if(aSelFrag.equals(MenuBundle.getValue("XA_PEP_FRAG_TYPE")))
          {
            aSelFragType = 72;
            if(itsCrossringPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(97));
            if(itsCrossringPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(96));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("XB_PEP_FRAG_TYPE")) )
          {
            aSelFragType = 73;
            if(itsCrossringPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(99));
            if(itsCrossringPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(98));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("XC_PEP_FRAG_TYPE")) ) aSelFragType = 74;
          else if( aSelFrag.equals(MenuBundle.getValue("XX_PEP_FRAG_TYPE")) ) aSelFragType = 75;
          else if( aSelFrag.equals(MenuBundle.getValue("XY_PEP_FRAG_TYPE")) )
          {
            aSelFragType = 76;
            if(itsCrossringPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(101));
            if(itsCrossringPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(100));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("XZ_PEP_FRAG_TYPE")) ) aSelFragType = 77;
          else if( aSelFrag.equals(MenuBundle.getValue("AA_PEP_FRAG_TYPE")) )
          {
            aSelFragType = 78;
            if(itsCrossringPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(103));
            if(itsCrossringPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(102));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("AB_PEP_FRAG_TYPE")) )
          {
            aSelFragType = 79;
            if(itsCrossringPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(105));
            if(itsCrossringPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(104));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("AC_PEP_FRAG_TYPE")) ) aSelFragType = 80;
          else if( aSelFrag.equals(MenuBundle.getValue("AX_PEP_FRAG_TYPE")) ) aSelFragType = 81;
          else if( aSelFrag.equals(MenuBundle.getValue("AY_PEP_FRAG_TYPE")) )
          {
            aSelFragType = 82;
            if(itsCrossringPepLossOfAmmoniaChkBox.isSelected()) aSelFragTypeList.add(new Integer(107));
            if(itsCrossringPepLossOfWaterChkBox.isSelected()) aSelFragTypeList.add(new Integer(106));
          }
          else if( aSelFrag.equals(MenuBundle.getValue("AZ_PEP_FRAG_TYPE")) ) aSelFragType = 83;
          aSelFragTypeList.add(new Integer(aSelFragType));
        }
        // Galmetia family codes come last, in the order glycosidic, cross-ring, galmetia-galmetia,
        // cross-galmetia.
        if(itsGlyChkBox.isSelected() && itsGlyChkBox.isEnabled()) aSelFragTypeList = addToSelFragTypeList(aSelFragTypeList, 1);
        // With the ion defaults each family switch ticks only its first member, so the galmetia
        // part comes out as [2, 13, 11, 15] for B, A, ZZ and AY.
        if(itsCRChkBox.isSelected() && itsCRChkBox.isEnabled()) aSelFragTypeList = addToSelFragTypeList(aSelFragTypeList, 2);
        if(itsGlyGlyChkBox.isSelected() && itsGlyGlyChkBox.isEnabled()) aSelFragTypeList = addToSelFragTypeList(aSelFragTypeList, 3);
        if(itsGlyCRChkBox.isSelected() && itsGlyCRChkBox.isEnabled()) aSelFragTypeList = addToSelFragTypeList(aSelFragTypeList, 4);
      }
    }
    else
    {
      // The fixed show-all list covers every galmetia, peptide and loss code. Any new code must also
      // be added here, or show-all will omit it.
      aSelFragTypeList.add(new Integer(2));
      aSelFragTypeList.add(new Integer(3));
      aSelFragTypeList.add(new Integer(1));
      aSelFragTypeList.add(new Integer(4));
      aSelFragTypeList.add(new Integer(13));
      aSelFragTypeList.add(new Integer(14));
      aSelFragTypeList.add(new Integer(11));
      aSelFragTypeList.add(new Integer(12));
      aSelFragTypeList.add(new Integer(5));
      aSelFragTypeList.add(new Integer(6));
      aSelFragTypeList.add(new Integer(7));
      aSelFragTypeList.add(new Integer(8));
      aSelFragTypeList.add(new Integer(9));
      aSelFragTypeList.add(new Integer(15));
      aSelFragTypeList.add(new Integer(17));
      aSelFragTypeList.add(new Integer(16));
      aSelFragTypeList.add(new Integer(18));
      aSelFragTypeList.add(new Integer(19));
      aSelFragTypeList.add(new Integer(20));
      aSelFragTypeList.add(new Integer(41));
      aSelFragTypeList.add(new Integer(42));
      aSelFragTypeList.add(new Integer(43));
      aSelFragTypeList.add(new Integer(44));
      aSelFragTypeList.add(new Integer(45));
      aSelFragTypeList.add(new Integer(47));
      aSelFragTypeList.add(new Integer(48));
      aSelFragTypeList.add(new Integer(51));
      aSelFragTypeList.add(new Integer(52));
      aSelFragTypeList.add(new Integer(53));
      aSelFragTypeList.add(new Integer(55));
      aSelFragTypeList.add(new Integer(58));
      aSelFragTypeList.add(new Integer(60));
      aSelFragTypeList.add(new Integer(61));
      aSelFragTypeList.add(new Integer(62));
      aSelFragTypeList.add(new Integer(63));
      aSelFragTypeList.add(new Integer(64));
      aSelFragTypeList.add(new Integer(65));
      aSelFragTypeList.add(new Integer(66));
      aSelFragTypeList.add(new Integer(67));
      aSelFragTypeList.add(new Integer(68));
      aSelFragTypeList.add(new Integer(69));
      aSelFragTypeList.add(new Integer(70));
      aSelFragTypeList.add(new Integer(71));
      aSelFragTypeList.add(new Integer(72));
      aSelFragTypeList.add(new Integer(73));
      aSelFragTypeList.add(new Integer(74));
      aSelFragTypeList.add(new Integer(75));
      aSelFragTypeList.add(new Integer(76));
      aSelFragTypeList.add(new Integer(77));
      aSelFragTypeList.add(new Integer(78));
      aSelFragTypeList.add(new Integer(79));
      aSelFragTypeList.add(new Integer(80));
      aSelFragTypeList.add(new Integer(81));
      aSelFragTypeList.add(new Integer(82));
      aSelFragTypeList.add(new Integer(83));
      aSelFragTypeList.add(new Integer(84));
      aSelFragTypeList.add(new Integer(85));
      aSelFragTypeList.add(new Integer(86));
      aSelFragTypeList.add(new Integer(87));
      aSelFragTypeList.add(new Integer(88));
      aSelFragTypeList.add(new Integer(89));
      aSelFragTypeList.add(new Integer(90));
      aSelFragTypeList.add(new Integer(91));
      aSelFragTypeList.add(new Integer(92));
      aSelFragTypeList.add(new Integer(93));
      aSelFragTypeList.add(new Integer(94));
      aSelFragTypeList.add(new Integer(95));
      aSelFragTypeList.add(new Integer(96));
      aSelFragTypeList.add(new Integer(97));
      aSelFragTypeList.add(new Integer(98));
      aSelFragTypeList.add(new Integer(99));
      aSelFragTypeList.add(new Integer(100));
      aSelFragTypeList.add(new Integer(101));
      aSelFragTypeList.add(new Integer(102));
      aSelFragTypeList.add(new Integer(103));
      aSelFragTypeList.add(new Integer(104));
      aSelFragTypeList.add(new Integer(105));
      aSelFragTypeList.add(new Integer(106));
      aSelFragTypeList.add(new Integer(107));
    }
    // The list built here is also returned to the caller.
    itsSelFragTypeList = aSelFragTypeList;
    return aSelFragTypeList;
  }
  /**
   * Returns a new list containing the input plus the codes for one family. The input list is not
   * modified, so callers must use the return value. Families: 1 B/C/Y/Z, 2 A/X, 3 galmetia-galmetia, 4
   * cross-galmetia.
   */
  private List addToSelFragTypeList(List theSelFragTypeList, int theFragType)
  {
    List aList = new ArrayList();
    aList.addAll(theSelFragTypeList);
    switch(theFragType)
    {
      case 1: // Galmetia Fragment (B,C,Y,Z)
      {
        if(itsFragmentAnnoRBtn.isSelected())
        {
          if(itsBRBttn.isSelected()) aList.add(new Integer(2));
          if(itsCRBttn.isSelected()) aList.add(new Integer(3));
          if(itsYRBttn.isSelected()) aList.add(new Integer(1));
          if(itsZRBttn.isSelected()) aList.add(new Integer(4));
        }
        else
        {
          // Ticking All alone adds all four codes, in the order B 2, C 3, Y 1, Z 4.
          if(itsBChkBox.isSelected() || itsGlyAllChkBox.isSelected()) aList.add(new Integer(2));
          if(itsCChkBox.isSelected() || itsGlyAllChkBox.isSelected()) aList.add(new Integer(3));
          if(itsYChkBox.isSelected() || itsGlyAllChkBox.isSelected()) aList.add(new Integer(1));
          if(itsZChkBox.isSelected() || itsGlyAllChkBox.isSelected()) aList.add(new Integer(4));
        }
        break;
      }
      case 2: // Cross-Ring Fragment (A,X)
      {
        // A adds 13 and X adds 14; All adds both.
        if(itsAChkBox.isSelected() || itsCrossRingAllChkBox.isSelected()) aList.add(new Integer(13));
        if(itsXChkBox.isSelected() || itsCrossRingAllChkBox.isSelected()) aList.add(new Integer(14));
        break;
      }
      case 3: // Galmetia-Galmetia Fragment (ZZ,YY,BY,CZ,ZY,BZ,CY)
      {
        // Cartoon uses the radio form of the galmetia-galmetia types; the ion style uses the check
        // boxes.
        if(itsCartoonAnnoRBtn.isSelected())
        {
          if(itsZZRBttn.isSelected()) aList.add(new Integer(11));
          if(itsYYRBttn.isSelected()) aList.add(new Integer(12));
          if(itsBYRBttn.isSelected()) aList.add(new Integer(5));
          if(itsCZRBttn.isSelected()) aList.add(new Integer(6));
          if(itsZYRBttn.isSelected()) aList.add(new Integer(7));
          if(itsBZRBttn.isSelected()) aList.add(new Integer(8));
          if(itsCYRBttn.isSelected()) aList.add(new Integer(9));
        }
        else
        {
          // Appended in box order: ZZ 11, YY 12, BY 5, CZ 6, ZY 7, BZ 8, CY 9. All adds every one
          // of them.
          if(itsZZChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected()) aList.add(new Integer(11));
          if(itsYYChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected()) aList.add(new Integer(12));
          if(itsBYChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected()) aList.add(new Integer(5));
          if(itsCZChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected()) aList.add(new Integer(6));
          if(itsZYChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected()) aList.add(new Integer(7));
          if(itsBZChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected()) aList.add(new Integer(8));
          if(itsCYChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected()) aList.add(new Integer(9));
        }
        break;
      }
      case 4: // Cross-Galmetia Fragment (AY,AZ,XY,XZ,XB,XC)
      {
        // Appended in box order rather than numeric order: AY 15, AZ 17, XY 16, XZ 18, XB 19, XC
        // 20.
        if(itsAYChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected()) aList.add(new Integer(15));
        if(itsAZChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected()) aList.add(new Integer(17));
        if(itsXYChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected()) aList.add(new Integer(16));
        if(itsXZChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected()) aList.add(new Integer(18));
        if(itsXBChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected()) aList.add(new Integer(19));
        if(itsXCChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected()) aList.add(new Integer(20));
        break;
      }
    } 
    return aList;
  }
  /**
   * True when the galmetia box is ticked and enabled and at least one galmetia type is selected. The
   * ion style reads the check boxes; the other styles read the radio buttons, which skip
   * cross-ring and cross-galmetia.
   */
  private boolean atleastOneSelectedCodition()
  {
    boolean aIsatleastOneSelected = false;
    if(itsGalmetiaFragChkBox.isSelected() && itsGalmetiaFragChkBox.isEnabled() )
    {
      if(itsIonAnnoRBtn.isSelected())
      {
        if(itsBChkBox.isSelected() || itsCChkBox.isSelected() || itsYChkBox.isSelected() || itsZChkBox.isSelected()) aIsatleastOneSelected = true;
        if( itsAChkBox.isSelected() || itsXChkBox.isSelected()) aIsatleastOneSelected = true;
        if(itsZZChkBox.isSelected() || itsYYChkBox.isSelected() || itsBYChkBox.isSelected() || itsCZChkBox.isSelected() || itsZYChkBox.isSelected() || itsBZChkBox.isSelected() || itsCYChkBox.isSelected()) aIsatleastOneSelected = true;
        if(itsAYChkBox.isSelected() || itsAZChkBox.isSelected() || itsXYChkBox.isSelected() || itsXZChkBox.isSelected()|| itsXBChkBox.isSelected()|| itsXCChkBox.isSelected() ) aIsatleastOneSelected = true;
      }
      else
      {
        if(itsBRBttn.isSelected() || itsCRBttn.isSelected() || itsYRBttn.isSelected() || itsZRBttn.isSelected()) aIsatleastOneSelected = true;
        if( itsZZRBttn.isSelected() || itsYYRBttn.isSelected() || itsBYRBttn.isSelected() || itsCZRBttn.isSelected() || itsZYRBttn.isSelected() || itsBZRBttn.isSelected() || itsCYRBttn.isSelected() ) aIsatleastOneSelected = true;
      }
    }
    return aIsatleastOneSelected;
  }
  /**
   * One instance is created per component, and itemStateChanged dispatches on the event source
   * through separate if tests. Many branches call setSelected on other components, which fires
   * their item events at once, so one user click can pass through several branches before
   * returning.
   */
  class MyActionListener implements ItemListener,ActionListener
  {
    public void actionPerformed(ActionEvent theEvent)
    {          
    }

    public void itemStateChanged(ItemEvent theItemEvent)
    {
      // aState is true for SELECTED and false for DESELECTED. Most branches copy it straight into
      // the enabled and selected states of dependent controls.
      int state = theItemEvent.getStateChange();
      boolean aState = state == ItemEvent.SELECTED;
      // The three style branches do not test aState, so a style switch can also run a branch on a
      // deselect event. Each run replaces content index 1 and applies defaults again.
      if( theItemEvent.getSource().equals(itsFragmentAnnoRBtn))
      {
        JPanel aTempPnl =  drawAllFragmentPanel(true);  
        // validate lays out the content pane again without pack, so the dialog keeps its current
        // size.
        getContentPane().remove(1);
        getContentPane().add(aTempPnl, 1);
        validate();
        // The matched radio is new and unselected, so this always fires the show-option branch
        // below, which applies the style defaults once; the explicit call then applies them again.
        itsMatchedRadioBttn.setSelected(true);
        enablingAndDefaultSelectionForSuccessive();
        // The successive grid still shows these check boxes, but createFragementAnnoData does not
        // read them in this style, so they are cleared and disabled.
        selectAllCrossRingChkBoxes(false);
        enableDisableCrossRingChkBoxes(false);
        selectAllGlyGlyChkBoxes(false);
        enableDisableGlyGlyChkBoxes(false);
        selectAllCrossGlyChkBoxes(false);
        enableDisableCrossGlyChkBoxes(false);
      }
      else if( theItemEvent.getSource().equals(itsIonAnnoRBtn))
      {
        JPanel aTempPnl = drawAllFragmentPanel(false);
        getContentPane().remove(1);
        getContentPane().add(aTempPnl, 1);
        validate();
        itsMatchedRadioBttn.setSelected(true);
        enablingAndDefaultSelectionForDomonCostello();   
      }
      else if( theItemEvent.getSource().equals(itsCartoonAnnoRBtn))
      {
        JPanel aTempPnl = drawAllFragmentPanel(true);
        getContentPane().remove(1);
        getContentPane().add(aTempPnl, 1);
        validate();
        itsMatchedRadioBttn.setSelected(true);
        enablingAndDefaultSelectionForSymbolic();
        // Cartoon clears and disables the cross-ring and cross-galmetia members. The
        // galmetia-galmetia radios stay disabled until itsGlyGlyRBtn is selected.
        selectAllCrossRingChkBoxes(false);
        enableDisableCrossRingChkBoxes(false);
        selectAllCrossGlyChkBoxes(false);
        enableDisableCrossGlyChkBoxes(false);
        enableDisableGlyGlyRBttns(false);     
      }
      // In the ion style the terminal check boxes follow the section, and each combo needs both
      // the section and its own box. In the radio styles the N-terminal radio is selected with the
      // section, which makes it the default terminal.
      if( theItemEvent.getSource().equals(itsPeptideFragChkBox))
      {
        if(itsIonAnnoRBtn.isSelected())
        {
          itsLossOfWaterChkBox.setEnabled(aState);
          itsLossOfAmmoniaChkBox.setEnabled(aState);
          itsNTerFragChkBox.setEnabled(aState);
          itsCTerFragChkBox.setEnabled(aState);
          itsNTerCmbBox.setEnabled(aState && itsNTerFragChkBox.isSelected() );
          itsCTerCmbBox.setEnabled(aState && itsCTerFragChkBox.isSelected() );
          // Any ticked section clears show-all so that getSelFragTypeList reads the explicit
          // choices.
          if(itsPeptideFragChkBox.isSelected() || itsGalmetiaFragChkBox.isSelected())
            itsShowAllFragTypeChkBox.setSelected(false);
        }     
        else
        {
          itsNTerFragRbtn.setSelected(aState);
          itsLossOfWaterChkBox.setEnabled(aState);
          itsLossOfAmmoniaChkBox.setEnabled(aState);
          itsNTerFragRbtn.setEnabled(aState);
          itsCTerFragRbtn.setEnabled(aState);
          itsNTerCmbBox.setEnabled(aState && itsNTerFragRbtn.isSelected() );
          itsCTerCmbBox.setEnabled(aState && itsCTerFragRbtn.isSelected() );
        }
      }
      if( theItemEvent.getSource().equals(itsGalmetiaPeptideFragChkBox))
      {
        // Enables the glycosidic row, and in non-cartoon styles the cross-ring row too. Each row's
        // combo and loss boxes need both the section and the row's own box.
        itsGlycosidicPeptideFragChkBox.setEnabled(aState);
        if(!itsCartoonAnnoRBtn.isSelected()) itsCrossringPeptideFragChkBox.setEnabled(aState);
        itsGlycosidicPeptideFragCmb.setEnabled(aState && itsGlycosidicPeptideFragChkBox.isSelected() );
        itsGlycPepLossOfWaterChkBox.setEnabled(aState && itsGlycosidicPeptideFragChkBox.isSelected() );
        itsGlycPepLossOfAmmoniaChkBox.setEnabled(aState && itsGlycosidicPeptideFragChkBox.isSelected() );
        // Each galmetia-peptide box follows the section state, but only when its ID field is
        // non-empty. Empty IDs leave the box off and disabled.
        itsFirstGalmetiaPepChkBox.setEnabled(!itsFirstGalmetiaPepTextField.getText().equals("") && aState);
        itsSecondGalmetiaPepChkBox.setEnabled(!itsSecondGalmetiaPepTextField.getText().equals("") && aState);
        itsFirstGalmetiaPepChkBox.setSelected(!itsFirstGalmetiaPepTextField.getText().equals("") && aState);
        itsSecondGalmetiaPepChkBox.setSelected(!itsSecondGalmetiaPepTextField.getText().equals("") && aState);
        if(!itsCartoonAnnoRBtn.isSelected())
        {
          itsCrossringPeptideFragCmb.setEnabled(aState && itsCrossringPeptideFragChkBox.isSelected() );
          itsCrossringPepLossOfWaterChkBox.setEnabled(aState && itsCrossringPeptideFragChkBox.isSelected() );
          itsCrossringPepLossOfAmmoniaChkBox.setEnabled(aState && itsCrossringPeptideFragChkBox.isSelected() );
        }
      }
      if( theItemEvent.getSource().equals(itsGlycosidicPeptideFragChkBox))
      {
        // Here aState belongs to the row box itself, so the extra isSelected test checks the same
        // thing.
        itsGlycosidicPeptideFragCmb.setEnabled(aState && itsGlycosidicPeptideFragChkBox.isSelected() );
        itsGlycPepLossOfWaterChkBox.setEnabled(aState && itsGlycosidicPeptideFragChkBox.isSelected() );
        itsGlycPepLossOfAmmoniaChkBox.setEnabled(aState && itsGlycosidicPeptideFragChkBox.isSelected() );
      }
      if( theItemEvent.getSource().equals(itsCrossringPeptideFragChkBox))
      {
        itsCrossringPeptideFragCmb.setEnabled(aState && itsCrossringPeptideFragChkBox.isSelected() );
        itsCrossringPepLossOfWaterChkBox.setEnabled(aState && itsCrossringPeptideFragChkBox.isSelected() );
        itsCrossringPepLossOfAmmoniaChkBox.setEnabled(aState && itsCrossringPeptideFragChkBox.isSelected() );
      }
      // In the ion style, ticking this box ticks the four family switches. Each switch that
      // changes state then ticks its first member, leaving B, A, ZZ and AY selected.
      if( theItemEvent.getSource().equals(itsGalmetiaFragChkBox)) 
      {
        if(itsIonAnnoRBtn.isSelected())
        {
          itsGlyChkBox.setSelected(aState);
          itsCRChkBox.setSelected(aState);
          itsGlyGlyChkBox.setSelected(aState);
          itsGlyCRChkBox.setSelected(aState);
          itsGlyChkBox.setEnabled(aState);
          itsCRChkBox.setEnabled(aState);
          itsGlyGlyChkBox.setEnabled(aState);
          itsGlyCRChkBox.setEnabled(aState);
          // Same rule for the galmetia ID boxes: a box is usable and ticked only when its ID is
          // non-empty.
          itsFirstGalmetiaChkBox.setEnabled(!itsFirstGalmetiaTextField.getText().equals("") && aState);
          itsSecondGalmetiaChkBox.setEnabled(!itsSecondGalmetiaTextField.getText().equals("") && aState);
          itsFirstGalmetiaChkBox.setSelected(!itsFirstGalmetiaTextField.getText().equals("") && aState);
          itsSecondGalmetiaChkBox.setSelected(!itsSecondGalmetiaTextField.getText().equals("") && aState);
          if(itsPeptideFragChkBox.isSelected() || itsGalmetiaFragChkBox.isSelected())
           itsShowAllFragTypeChkBox.setSelected(false);
        }
        else
        {
          // For the radio layouts, ticking galmetia fragments selects the glycosidic family only.
          // Cross-ring and cross-galmetia are always cleared and disabled. Galmetia-galmetia is enabled
          // only in cartoon.
          if (itsFragmentAnnoRBtn.isSelected()) { itsGalmetiaIDsCmb.setEnabled(aState);}
          else
          {
            itsFirstGalmetiaChkBox.setEnabled(!itsFirstGalmetiaTextField.getText().equals("") && aState);
            itsSecondGalmetiaChkBox.setEnabled(!itsSecondGalmetiaTextField.getText().equals("") && aState);
            itsFirstGalmetiaChkBox.setSelected(!itsFirstGalmetiaTextField.getText().equals("") && aState);
            itsSecondGalmetiaChkBox.setSelected(!itsSecondGalmetiaTextField.getText().equals("") && aState);
          }
          // Cartoon puts B/C/Y/Z check boxes under the glycosidic radio and starts with B ticked;
          // the successive style enables the B/C/Y/Z radios instead.
          if(itsGalmetiaFragChkBox.isSelected())
          {
            if(itsCartoonAnnoRBtn.isSelected())
            {
              enableDisableGlyChkBoxes(true);
              itsBChkBox.setSelected(true);
            }
            else enableDisableGlyRBttns(true);
          }
          else
          {
            // Clearing the section disables the glycosidic members. Cartoon also disables the
            // galmetia-galmetia radios.
            if(itsCartoonAnnoRBtn.isSelected())
            {
              enableDisableGlyChkBoxes(false);
              enableDisableGlyGlyRBttns(false);
            }
            else enableDisableGlyRBttns(false);
          }
          // Setting itsGlyRBtn fires its own handler below when its state changes, and that
          // handler sets up the member controls again.
          itsGlyRBtn.setSelected(aState);
          itsGlyRBtn.setEnabled(aState);
          itsCRRBtn.setSelected(false);
          itsCRRBtn.setEnabled(false);
          if(itsCartoonAnnoRBtn.isSelected()) 
          {
            itsGlyGlyRBtn.setSelected(false);
            itsGlyGlyRBtn.setEnabled(aState);
          }
          else if( itsFragmentAnnoRBtn.isSelected() )
          {
            itsGlyGlyRBtn.setSelected(false);
            itsGlyGlyRBtn.setEnabled(false);
          }
          itsGlyCRRBtn.setSelected(false);
          itsGlyCRRBtn.setEnabled(false);
        }
      }
      // Ticking enables the glycosidic members but ticks only B, clearing C, Y, Z and All.
      // Clearing it unticks and disables them all.
      if( theItemEvent.getSource().equals(itsGlyChkBox)) 
      {
        itsBChkBox.setEnabled(aState);
        itsBChkBox.setSelected(aState);
        itsCChkBox.setEnabled(aState);
        itsYChkBox.setEnabled(aState);
        itsZChkBox.setEnabled(aState);
        itsGlyAllChkBox.setEnabled(aState);
        itsCChkBox.setSelected(false);
        itsYChkBox.setSelected(false);
        itsZChkBox.setSelected(false);
        itsGlyAllChkBox.setSelected(false);
      }
      // In cartoon, B follows the radio, and the member boxes stay usable only while the radio is
      // both enabled and selected. In the successive style the B/C/Y/Z radios follow it and B is
      // reselected.
      if(theItemEvent.getSource().equals(itsGlyRBtn))
      {
        if(itsCartoonAnnoRBtn.isSelected())
        {
          itsBChkBox.setSelected(aState);
          itsCChkBox.setSelected(false);
          itsYChkBox.setSelected(false);
          itsZChkBox.setSelected(false);
          itsGlyAllChkBox.setSelected(false);
          enableDisableGlyChkBoxes(itsGlyRBtn.isEnabled() && itsGlyRBtn.isSelected());
        }
        else if(itsFragmentAnnoRBtn.isSelected())  
        {
          enableDisableGlyRBttns(itsGlyRBtn.isEnabled() && itsGlyRBtn.isSelected());
          itsBRBttn.setSelected(true);
        }
      }
      // Ticking enables A, X and All but ticks only A. Clearing unticks and disables them.
      if( theItemEvent.getSource().equals(itsCRChkBox))
      {
        itsAChkBox.setEnabled(aState);
        itsAChkBox.setSelected(aState);
        itsXChkBox.setEnabled(aState);
        itsCrossRingAllChkBox.setEnabled(aState);
        itsXChkBox.setSelected(false);
        itsCrossRingAllChkBox.setSelected(false);

      }
      // Ticking enables all seven galmetia-galmetia members and All but ticks only ZZ.
      if( theItemEvent.getSource().equals(itsGlyGlyChkBox))
      {
        itsZZChkBox.setEnabled(aState);
        itsZZChkBox.setSelected(aState);
        itsYYChkBox.setEnabled(aState);
        itsBYChkBox.setEnabled(aState);
        itsCZChkBox.setEnabled(aState);
        itsZYChkBox.setEnabled(aState);
        itsBZChkBox.setEnabled(aState);
        itsCYChkBox.setEnabled(aState);
        itsGlyGlyAllChkBox.setEnabled(aState);
        itsYYChkBox.setSelected(false);
        itsBYChkBox.setSelected(false);
        itsCZChkBox.setSelected(false);
        itsZYChkBox.setSelected(false);
        itsBZChkBox.setSelected(false);
        itsCYChkBox.setSelected(false);
        itsGlyGlyAllChkBox.setSelected(false);
      }
      // Selecting this radio deselects itsGlyRBtn in the same group. In cartoon that deselect
      // clears and disables B/C/Y/Z, so createFragementAnnoData uses the galmetia-galmetia family.
      if(theItemEvent.getSource().equals(itsGlyGlyRBtn))
      {
      	enableDisableGlyGlyRBttns(itsGlyGlyRBtn.isEnabled() && itsGlyGlyRBtn.isSelected());
      	itsZZRBttn.setSelected(aState);
      }
      // Ticking enables all six cross-galmetia members and All but ticks only AY.
      if( theItemEvent.getSource().equals(itsGlyCRChkBox))
      {
        itsAYChkBox.setEnabled(aState);
        itsAYChkBox.setSelected(aState);
        itsAZChkBox.setEnabled(aState);
        itsXYChkBox.setEnabled(aState);
        itsXZChkBox.setEnabled(aState);
        itsXBChkBox.setEnabled(aState);
        itsXCChkBox.setEnabled(aState);
        itsCrossGlyAllChkBox.setEnabled(aState);
        itsAZChkBox.setSelected(false);
        itsXYChkBox.setSelected(false);
        itsXZChkBox.setSelected(false);
        itsXBChkBox.setSelected(false);
        itsXCChkBox.setSelected(false);
        itsCrossGlyAllChkBox.setSelected(false);
      }
      // Clearing the three section boxes fires their handlers, which disable the dependent
      // controls before the boxes themselves are disabled. Choosing another show option afterwards
      // reapplies the style defaults, which enable the boxes again.
      if( theItemEvent.getSource().equals(itsShowAllRadioBttn)) 
      {	
        if ( itsPeptideFragChkBox.isSelected() ) itsPeptideFragChkBox.setSelected(false);		
        if ( itsGalmetiaFragChkBox.isSelected() ) itsGalmetiaFragChkBox.setSelected(false);				
        itsPeptideFragChkBox.setEnabled(false);			
        itsGalmetiaFragChkBox.setEnabled(false); 
        if(itsGalmetiaPeptideFragChkBox.isSelected())  itsGalmetiaPeptideFragChkBox.setSelected(false);
        itsGalmetiaPeptideFragChkBox.setEnabled(false);			
      }
      // The matched and matched-and-unmatched radios both reapply the current style's defaults and
      // then settle the show-all-matched box.
      if ( theItemEvent.getSource().equals(itsMatchedRadioBttn) || theItemEvent.getSource().equals(itsMatched_UnMatched_RadioBttn))
      {
        if(itsIonAnnoRBtn.isSelected()) enablingAndDefaultSelectionForDomonCostello();  
        else if(itsFragmentAnnoRBtn.isSelected()) enablingAndDefaultSelectionForSuccessive();
        else if(itsCartoonAnnoRBtn.isSelected()) enablingAndDefaultSelectionForSymbolic();
        // The ion style defaults to "show all matched fragments". This is undone as soon as galmetia
        // or peptide fragments are ticked, which the style defaults just did.
        itsShowAllFragTypeChkBox.setEnabled(itsIonAnnoRBtn.isSelected());
        itsShowAllFragTypeChkBox.setSelected(itsIonAnnoRBtn.isSelected());
        if (itsPeptideFragChkBox.isSelected() || itsGalmetiaFragChkBox.isSelected())
        {
          itsShowAllFragTypeChkBox.setEnabled(false);          
          itsShowAllFragTypeChkBox.setSelected(false);
        }
      }
      // Each terminal combo follows its own switch. For the radios, selecting C-terminal deselects
      // N-terminal in the same group, and that DESELECTED event disables the N-terminal combo.
      if ( theItemEvent.getSource().equals(itsNTerFragChkBox))
      {
        itsNTerCmbBox.setEnabled(aState);
      }
      if ( theItemEvent.getSource().equals(itsCTerFragChkBox))
      {
        itsCTerCmbBox.setEnabled(aState);
      }
      if ( theItemEvent.getSource().equals(itsNTerFragRbtn))
      {
        itsNTerCmbBox.setEnabled(aState);
      }
      if ( theItemEvent.getSource().equals(itsCTerFragRbtn))
      {
        itsCTerCmbBox.setEnabled(aState);
      }
    }
  }
}

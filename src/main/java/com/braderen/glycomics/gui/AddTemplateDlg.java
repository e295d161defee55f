/*
 * Builds a Swing dialog that creates a new search template or edits a stored one. It covers adduct
 * and ion mode, derivatisation, two error tolerances with Da/mDa/ppm units, product charge state,
 * a reducing-end or peptide choice, optional reducing-end and carbohydrate-residue modifications,
 * and advanced search settings. Construction runs initializeComponents to create widgets and
 * listeners, then setLayout to assemble panels, and in edit mode populateValues to load the stored
 * TemplateParameters. The OK branch of actions validates input, writes it into that same
 * TemplateParameters object and registers it with the frame's module under the entered name.
 * Sub-dialogs are opened through SwingUtilities.invokeLater and edit objects this dialog later
 * stores.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.AminoAcidData;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.IsotopicModificationSearchParameters;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.ProductServerInfo;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This class creates the Dialog which will set the Options Such as charge State
 * Reducing End etc
 */

public class AddTemplateDlg extends PAbstractDlg 
{
    /**
     * Application-wide parameters. The adduct, derivatisation, reducing-terminal,
     * modification-type and amino acid lists, and the default tolerances, are all read from here.
     */
    private XMLParameter itsXMLParameter;
    /**
     * The object this dialog fills on OK. In add mode it is a fresh instance. In edit mode it is
     * the one passed in, so accepted edits are written straight into it, and it is what
     * getTemplateParameters returns.
     */
    TemplateParameters itsTemplateParameters;

    /**
     * Parent ion error tolerance. setMinMaxFor_DifferentUNIT switches its min, max and default
     * with the selected unit, and its text is stored as typed on OK.
     */
    private FloatField itsParentIonError ;
    /**
     * Peak error tolerance, handled like the parent ion field but with its own unit buttons and a
     * Da default of 0.5.
     */
    private FloatField itsPeaksErrorTol ;
    
    /**
     * Digit limit passed to the FloatFields built here.
     */
    private final int MAX_DIGITES = 12;

    /**
     * Help file name, passed to the help dialog and to the advanced and peptide modification
     * dialogs.
     */
    private String itsHelpIndex = "";

    /**
     * Index 0 is the negative label and index 1 the positive one. The adduct listeners select the
     * literal items "Negative" and "Positive" and lock the combo for adducts that fix the mode.
     */
    PComboBox itsIonModeComboBox ;
    /**
     * Index 0 counts as no selection and is rejected on OK. The instance built in
     * initializeComponents is replaced in createSearchPanel, and only that second one is laid out
     * and read.
     */
    private PComboBox itsDerivatizedComboBox ;
    PComboBox itsAdductComboBox ;
    /**
     * The selected index is what gets stored: 0 is the precursor m/z charge state entry, and 1 to
     * 8 are the literal charges.
     */
    PComboBox itsProductChargeState ;
    /**
     * Limited to 25 characters, and made read-only when editing.
     */
    private JTextField itsTemplateNameTxt ;

    /**
     * Created in createRedPanel, not in initializeComponents. The radio listeners set up earlier
     * only touch it when they fire, which is after layout.
     */
    JComboBox itsReducingEndComboBox ;
    /**
     * These three options are exclusive and are stored as RBttnNoSel: 1 for reducing-end
     * modification, 2 for peptide sequence and 3 for peptide mass.
     */
    JRadioButton itsModificationRbt ;
    JRadioButton itsPeptideMassRbt ;
    JRadioButton itsPeptideSeqRbt ;
    /**
     * Enabled only while the peptide mass option is selected. OK rejects a value of exactly 0.
     */
    FloatField itsPeptideMassTxf ;
    /**
     * Read on OK and when the modification dialog opens. Its text reaches calculatePeptideMass
     * through itsPeptideSequencs.
     */
    StringField itsPeptideSeqTxf ;
    /**
     * Opens PeptideModificationDlg. actions recognises it by its label text, and the handlers
     * enable it only for the sequence option.
     */
    JButton itsPepModificationBttn ;
    /**
     * Delta mass of the reducing-end terminal. For User Defined it is editable. For any other
     * terminal, setReducingVal shows the computed mass read-only.
     */
    FloatField itsUsrRedTerminal ;

    /**
     * Range and default of the delta mass field: 0 to 10000, with default 136.15.
     */
    public final float USR_DEFINED_RT_DEFAULT = 136.15f;
    public final float USR_DEFINED_RT_MIN = 0.0f, USR_DEFINED_RT_MAX = 10000.0f;
    /**
     * Starting value of the delta mass field, so a fresh dialog shows 0.0.
     */
    private float itsUsrRedTer_val = 0.0f;
    protected float itsUsrRedTer_default = USR_DEFINED_RT_DEFAULT, itsUsrRedTer_min = USR_DEFINED_RT_MIN, itsUsrRedTer_max = USR_DEFINED_RT_MAX;

    /**
     * Limits for itsPeptideMassTxf: starting value 0 (PEPTIDE_MASS), range 0 to 15000, default
     * 100.
     */
    private final float DEFAULT_PEPTIDE_MASS = 100.0f;
    private final float MIN_PEPTIDE_MASS = 0.0f;
    private final float MAX_PEPTIDE_MASS = 15000.0f;
    private final float PEPTIDE_MASS = 0.0f;

    /**
     * The sequence last read from the field. It is assigned before calculatePeptideMass and before
     * the modification dialog, and both read it.
     */
    private String itsPeptideSequencs = "";

    // This flag indicates whether this dialog is shown for updating or adding a search template
    private boolean itsIsUpdateDlg = false;
    /**
     * The name the template was opened with. On Update, the entry under this name is deleted
     * either before re-adding under the same name or after a successful add under a new one.
     */
    private String itsTemplateName;
    /**
     * Peptide parameters returned by the modification dialog, or loaded from a sequence-mode
     * template when editing. It is null until one of those sets it.
     */
    private PeptideParameter itsPeptideParameter;
    /**
     * Built once in initializeComponents on itsAdvancedSearchParam. setParameters pushes saved
     * values into its widgets, and the Advanced button shows it.
     */
    private AdvSearchDlg itsAdvanceDlg ;
    private JButton itsAdvanceBtn ;
    /**
     * Help index for the advanced dialog. It stays empty in this class.
     */
    private String itsHelpAdvIndex = "";
    /**
     * Shared with itsAdvanceDlg and written into the template on OK. In add mode it starts with
     * default monosaccharides checked; in edit mode it is the template's own object.
     */
    private AdvancedSearchParameters itsAdvancedSearchParam ;
    /**
     * Set through setExportData, and copied into the template on OK only when non-null.
     */
    private ExportImageParam itsExportData ;

    /**
     * Holds a two-adduct combination with multiplicative factors. It is enabled only while
     * "Multiple Adducts" is selected, and OK refuses a factor of 0.
     */
    UserDefAdductCombinationPanel itsOtherAdductPanel;

/**
 * Parent ion error units. The selection is stored as 1 for Da, 2 for mDa and 3 for ppm.
 */
JRadioButton itsDaRbt = null,itsmDaRbt =  null ,itsPpmRbt =  null;
    /**
     * Peak error units, with the same 1/2/3 codes. Their action commands carry a "Peak" prefix so
     * actions can tell the two groups apart.
     */
    JRadioButton itsPeakErrorDaRbt = null , itsPeakErrormDaRbt = null , itsPeakErrorPpmRbt = null;
    private boolean isTMT;
    private boolean isEE;
    /**
     * The database names the server currently offers. The saved selection is reconciled against
     * it, and it is passed to the advanced dialog.
     */
    private Vector databaseNamesVector =  new Vector();
    private boolean isTemplateAddedSuccessfully =  false;
    /**
     * The trimmed name entered when OK was accepted, read back through getTemplateName. It differs
     * from itsTemplateName, which is the name the dialog was opened with.
     */
    private String templateName =  "";
    
    /**
     * Optional additional reducing-end modification: a checkbox, an item combo and a delta mass
     * field. setEnabledAndDisableAdditionalReducingEndComponents enables them together.
     */
    JCheckBox additionalReducingEndTerminalCheckBox;
    JComboBox additionalReducingEndTerminalComboBox;
    FloatField additionalReducingEndTerminalValue;
    
    /**
     * Opens the isotopic modification dialog on isotopicModificationParameters. Its action command
     * is its label, matched in actions.
     */
    private JButton isotopicModificationButton;
    /**
     * Optional modified carbohydrate residues: a checkbox, a details button, a type combo and a
     * minimum percentage. setEnabledAndDisableCarbohydrateResiduesComponents enables them
     * together.
     */
    JCheckBox modifiedCarbohydrateResiduesCheckBox;
     private JButton modificationDetailsButton;
     JComboBox modificationTypeComboBox;
     IntegerField minimnumPercentOfCarbohydrateResidues;
     
     /**
      * Both start as the template's own objects and are written back to it at the end of
      * initializeComponents. The details object is replaced when the residues section is cleared,
      * or when it is enabled with no residue map.
      */
     private IsotopicModificationSearchParameters isotopicModificationParameters = null;
     private ModificationDetailsSearchParameters modificationDetailsParameters =  null ;

    /**
     * Opens the Add Template dialog with the project's parameters and the server's database names.
     */
    public AddTemplateDlg(TopFrame theFrame, String theHelpFileName)
    {
        // Takes the XML parameters from the frame's module and the database names from its
        // manager, then builds an empty Add dialog.
        this(theFrame, theHelpFileName, theFrame.getGalmetiaModule().getXmlParamObj(), theFrame.getGalmetiaManager().getDatabaseNames());
    }

    /**
     * Opens the Edit Template dialog on the stored parameters of the named template.
     */
    public AddTemplateDlg(TopFrame theFrame, String theHelpFileName, String theTemplateName)
    {
        // Looks up the stored parameters by name through the frame's module and opens the dialog
        // in edit mode on them.
        this(theFrame, theHelpFileName, theTemplateName, theFrame.getGalmetiaModule().getXmlParamObj(), theFrame.getGalmetiaManager().getDatabaseNames(),
                theFrame.getGalmetiaModule().getTemplateParam(theTemplateName));
    }

    /**
     * Builds the Add dialog with a new TemplateParameters and AdvancedSearchParameters.
     * itsIsUpdateDlg stays false, so OK is labelled "Add" and populateValues is not run; the
     * widgets keep their built-in defaults.
     */
    public AddTemplateDlg(TopFrame theFrame, String theHelpFileName, 
            XMLParameter theXMLParameter, Vector databaseNamesVector) 
    {
        super(theFrame, MenuBundle.getValue( "ADD_SEARCH_TEMPLATE_LBL" ));
        itsParentFrame = theFrame ;
        itsHelpIndex = theHelpFileName ;
        itsXMLParameter = theXMLParameter ;
        itsTemplateParameters = new TemplateParameters() ;
        itsAdvancedSearchParam = new AdvancedSearchParameters();
        this.isotopicModificationParameters = this.itsTemplateParameters.getIsotopicModificationParameters();
        this.modificationDetailsParameters = this.itsTemplateParameters.getModificationDetailsParameters();
        // Default monosaccharides must be checked before initializeComponents, because that method
        // builds the advanced dialog on this object.
        Utility.setDefaultCheckedMonosaccharides( this.itsXMLParameter, this.itsAdvancedSearchParam );
        this.databaseNamesVector = databaseNamesVector;
        // Components must exist before setLayout places them. pack comes last so the window size
        // matches the finished layout.
        initializeComponents() ;
        setLayout() ;
        pack() ; 
    }
    /**
     * This will show the Edit Template dialog.
     * 
     * @param theFrame The main frame which is needed to show this as dependant modal dialog.
     * @param theHelpFileName The Template help file name 
     * @param theTemplateName The name of the template which is selected for updating
     * @param theXMLParameter The application parameters
     * @param databaseNamesVector The available database names
     * @param theTemplateParameters The parameters of the template being edited
     */
    public AddTemplateDlg(TopFrame theFrame, String theHelpFileName, String theTemplateName, 
                          XMLParameter theXMLParameter, Vector databaseNamesVector, TemplateParameters theTemplateParameters) 
    {
        super(theFrame, MenuBundle.getValue( "EDIT_SEARCH_TEMPLATE_LBL" ));
        itsParentFrame = theFrame ;
        itsHelpIndex = theHelpFileName ;
        itsIsUpdateDlg = true ;
        itsTemplateName = theTemplateName ;
        itsXMLParameter = theXMLParameter ;
        this.databaseNamesVector = databaseNamesVector;

        // The OK handler writes into this object directly, so accepted changes reach whoever else
        // holds it.
        itsTemplateParameters = theTemplateParameters ;

        // The advanced dialog is built on the template's own advanced object, so its edits go
        // straight into the template.
        itsAdvancedSearchParam = itsTemplateParameters.getAdvancedSearchParameters();
        // The saved database selection is reconciled with the currently available database names
        // before the advanced dialog is built.
        List parametersUpdatedDatabaseListL = Utility.updateSelectedDatabases(itsAdvancedSearchParam.getSelectedDatabaseNameList(),this.databaseNamesVector);
        itsAdvancedSearchParam.setSelectedDatabaseNameList(parametersUpdatedDatabaseListL);
        
        this.isotopicModificationParameters = this.itsTemplateParameters.getIsotopicModificationParameters();
        this.modificationDetailsParameters = this.itsTemplateParameters.getModificationDetailsParameters();
        
        initializeComponents() ;
        setLayout() ;

        // Always true in this constructor; values load after the components and layout exist.
        if( itsIsUpdateDlg )
        {
            populateValues() ;
        } 
        pack() ; 
    }

    /**
     * {@inheritDoc}
     */
    protected void initializeComponents() 
    {
        super.initializeComponents() ;
        // Everything down to the unit buttons shares one try, so an exception part-way leaves the
        // later fields null. actions recognises OK by the commands "Add" and "Update", which match
        // the labels set next.
        try
        {
            // Define the window buttons for the dialog.
            if( itsIsUpdateDlg ) 
                itsOkBtn.setText( "Update" ) ;
            else 
                itsOkBtn.setText( "Add" ) ;
            // The Da range applies at first. The value is the XML default, the minimum and default
            // are template constants, and the maximum is 2.0 Da.
            float defaultParentIonError = itsXMLParameter.getDefaultParentIonError();
            itsParentIonError = new FloatField( defaultParentIonError,itsTemplateParameters.PARENT_ION_ERROR_MIN,
                                                2.0f,itsTemplateParameters.PARENT_ION_ERROR_DEFAULT,12);
            float defaultPeakTolerance = itsXMLParameter.getDefaultPeakTolerance();
            	// Peak tolerance starts in Da with maximum 2.0 and default 0.5, the same as the Da
            	// branch of setMinMaxFor_DifferentUNIT.
            	itsPeaksErrorTol = new FloatField( defaultPeakTolerance,itsTemplateParameters.PEAK_TOLERANCE_MIN, 2.0f,
                                                0.5f,12);
                                                
            // Range checking runs when focus leaves the field, not only when OK is pressed.
            itsParentIonError.validateOnFocusLost(true);
            itsPeaksErrorTol.validateOnFocusLost(true);
            // The argument order is value, minimum, maximum, default, digits, so here it is 0, 0,
            // 10000, 136.15 and 12.
            itsUsrRedTerminal = new FloatField(itsUsrRedTer_val,itsUsrRedTer_min,itsUsrRedTer_max,itsUsrRedTer_default,MAX_DIGITES);
            itsPeptideMassTxf = new FloatField(PEPTIDE_MASS, MIN_PEPTIDE_MASS,MAX_PEPTIDE_MASS,DEFAULT_PEPTIDE_MASS,MAX_DIGITES);
            char[] aAllowedChar = {'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S', 'T', 'W', 'Y', 'V'};
            // The sequence accepts only the 20 standard one-letter amino acid codes, 1 to 40
            // characters.
            itsPeptideSeqTxf = new StringField(aAllowedChar,1, 40);
            
            // Disabled until the sequence option is chosen. Its action command is the label text,
            // which actions compares against.
            itsPepModificationBttn = new JButton(MenuBundle.getValue("PEP_MODIFICATION"));
            itsPepModificationBttn.setMnemonic(KeyEvent.VK_F);
            itsPepModificationBttn.addActionListener(itsBtnListener);
            itsPepModificationBttn.setEnabled(false);
            

            ButtonGroup aButtonGroup = new ButtonGroup();
            // Modification starts selected, which is why both peptide fields are disabled just
            // below.
            itsModificationRbt = new JRadioButton(MenuBundle.getValue("MODIFICATION")+":", true);
            itsPeptideMassRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_MASS_REPORT")+":");
            itsPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_SEQUENCE"));
            
            // This button has a second action listener at 286; both run on each click.
            itsPeptideSeqRbt.addActionListener(new ActionListener(){
                // When selected, this handler deselects the other two options and disables both
                // the modification option and the reducing-end combo. If the event arrives with
                // the button not selected, the modification option is re-enabled and focused, and
                // the modification button is enabled when the sequence is empty.
                public void actionPerformed(ActionEvent ae) {
                    if(itsPeptideSeqRbt.isSelected()){
                    itsModificationRbt.setSelected(false);
                    itsPeptideMassRbt.setSelected(false);
                    itsModificationRbt.setEnabled(false);
                    itsReducingEndComboBox.setEnabled(false);
                    } else {
                        
                    if(itsPeptideSeqTxf.getText().trim().length() == 0){
                        itsPepModificationBttn.setEnabled(true); 
                     }
                    
                    itsModificationRbt.setEnabled(true);
                    itsModificationRbt.requestFocus();
                    }
                }            
            });

            itsPeptideSeqTxf.setShowCaps(true);

            itsModificationRbt.setMnemonic('D');
            itsPeptideMassRbt.setMnemonic('P');
            itsPeptideSeqRbt.setMnemonic('Q');

            // The group allows only one of the three options to be selected at a time.
            aButtonGroup.add(itsModificationRbt);
            aButtonGroup.add(itsPeptideMassRbt);
            aButtonGroup.add(itsPeptideSeqRbt);
            
            itsUsrRedTerminal.validateOnFocusLost(true);
            itsPeptideMassTxf.validateOnFocusLost(true);
            
            // Matches the initial modification selection.
            itsPeptideSeqTxf.setEnabled(false);
            itsPeptideMassTxf.setEnabled(false);

            itsModificationRbt.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae) 
                {
                    // Choosing modification turns off both peptide inputs and the modification
                    // button, and re-enables the reducing-end combo.
                    if(itsModificationRbt.isSelected())
                    {
                        itsPeptideMassTxf.setEnabled(false);
                        itsPeptideMassRbt.setSelected(false);
                        itsPeptideSeqTxf.setEnabled(false);
                        itsPeptideSeqRbt.setSelected(false);
                        itsPepModificationBttn.setEnabled(false);
                        itsReducingEndComboBox.setEnabled(true);
                    }
                }
            });
            
            itsPeptideSeqRbt.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae) {
                    // Enables the sequence field and the modification button, disables the mass
                    // field and the reducing-end combo, and clears the other two options.
                    if(itsPeptideSeqRbt.isSelected()){
                        itsPeptideMassTxf.setEnabled(false);
                        itsPeptideMassRbt.setSelected(false);
                        itsPeptideSeqTxf.setEnabled(true);
                        itsModificationRbt.setSelected(false);
                        itsPepModificationBttn.setEnabled(true);
                        itsReducingEndComboBox.setEnabled(false);

                    }
                }                
            });
            
            itsPeptideMassRbt.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae) 
                {
                    // Focuses the mass field and selects its text, so typing replaces the current
                    // value.
                    if(itsPeptideMassRbt.isSelected())
                    {
                        itsPeptideSeqTxf.setEnabled(false);
                        itsPeptideSeqRbt.setSelected(false);
                        itsPepModificationBttn.setEnabled(false);
                        
                        itsReducingEndComboBox.setEnabled(false);

                        itsPeptideMassTxf.setEnabled(true);
                        itsPeptideMassTxf.requestFocus();
                        itsPeptideMassTxf.selectAll();
                        itsModificationRbt.setSelected(false);
                    }
                }
            });

            // setSelected does not fire action listeners, so the enabled states set explicitly
            // above are the ones in effect at start.
            itsModificationRbt.setSelected(true);
            // Index 0 is the precursor label, so for charges 1 to 8 the stored index equals the
            // chosen charge.
            String[] aChargeArr = { MenuBundle.getValue( "PRECURSOR_MZ_CHARGE_STATE" ), "1", "2", "3", "4", "5", "6", "7", "8" } ; 
            itsProductChargeState = new PComboBox(aChargeArr) ;
            itsProductChargeState.setSelectedIndex(0);

            String[] ar = { MenuBundle.getValue("NEGATIVE"), MenuBundle.getValue("POSITIVE")};
            itsIonModeComboBox = new PComboBox(ar) ;
            itsIonModeComboBox.setToolTipText((String)itsIonModeComboBox.getSelectedItem());
            // Temporary instance. createSearchPanel creates the combo that is laid out, listened
            // to and read on OK.
            itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());
            itsDerivatizedComboBox.setToolTipText((String)itsDerivatizedComboBox.getSelectedItem());
            
            // The copy is edited so the XML parameter's own adduct list keeps the plain "Formate"
            // name.
            List aList = new ArrayList(itsXMLParameter.getAdductList());
            // The adduct list must contain "Formate". indexOf would otherwise return -1 and set
            // would throw, and the rest of the try block would be skipped.
            int aIndex = aList.indexOf("Formate");
            aList.set(aIndex,"Formate (HCOO\u207b )");
            
            // This first instance is the one passed to the combination panel below.
            // createSearchPanel later replaces the field with a second combo.
            itsAdductComboBox = new PComboBox(aList.toArray());
            itsAdductComboBox.addItemListener( new ItemListener()
            {
                public void itemStateChanged(ItemEvent ie) 
                {
                    // Na, Li, K, Mg, NH4 and Multiple Adducts force Positive mode and lock it.
                    // Formate forces Negative and locks it. Any other adduct leaves the ion mode
                    // free.
                    if(!itsAdductComboBox.getSelectedItem().equals("Na") && 
                       !itsAdductComboBox.getSelectedItem().equals("Li") && 
                       !itsAdductComboBox.getSelectedItem().equals("K") && 
                       !itsAdductComboBox.getSelectedItem().equals("Mg") && 
                       !itsAdductComboBox.getSelectedItem().equals("Multiple Adducts") &&
                       !itsAdductComboBox.getSelectedItem().equals("NH4")) 
                        
                    {   
                        // The comparison uses the display label with its suffix, not the stored
                        // name.
                        if(itsAdductComboBox.getSelectedItem().equals("Formate (HCOO\u207b )")){
                            itsIonModeComboBox.setSelectedItem("Negative");
                            itsIonModeComboBox.setEnabled(false);
                        } else {
                            itsIonModeComboBox.setEnabled(true);
                        }
                    }
                    else
                    {
                        itsIonModeComboBox.setSelectedItem("Positive");
                        itsIonModeComboBox.setEnabled(false);
                    }
                    
                    // Multiple Adducts resets the charge state to the first entry and locks it,
                    // and the combination panel is enabled.
                    if(itsAdductComboBox.getSelectedItem().equals("Multiple Adducts"))
                    {
                        // itsOtherAdductPanel is created further down. This handler only reads it
                        // when the selection changes later.
                        itsOtherAdductPanel.setEnableOrDisable(true);
                        itsProductChargeState.setSelectedIndex(0);
                        itsProductChargeState.setEnabled(false);
                    }
                    else
                    {
                        itsOtherAdductPanel.setEnableOrDisable(false);
                        itsProductChargeState.setEnabled(true);
                    }
                }
            });
            
            itsAdductComboBox.setToolTipText((String)itsAdductComboBox.getSelectedItem());
            // The field is cast back to StringField on the next line to cap the name at 25
            // characters.
            itsTemplateNameTxt = new StringField() ;
            ((StringField)itsTemplateNameTxt).setMaximumCharacters( 25 ) ;
            // Its action command is the label. actions matches it and opens the advanced dialog
            // only after the numeric fields pass their checks.
            itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCED"));
            itsAdvanceBtn.setMnemonic(KeyEvent.VK_F);
            itsAdvanceBtn.addActionListener(itsBtnListener);
            // Built once here. Later Advanced clicks only show it again, so its widgets keep their
            // state between openings.
            itsAdvanceDlg = new AdvSearchDlg(itsParentFrame, itsHelpIndex,itsHelpAdvIndex, itsXMLParameter,itsAdvancedSearchParam,databaseNamesVector);
            itsAdvanceDlg.setAdvStdSearchParameters(itsAdvancedSearchParam);
            // The panel gets the template's stored combination data, the ion mode combo, this
            // first adduct combo, the hydrogen adduct flag and the stored adduct.
            itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame, itsXMLParameter, itsTemplateParameters.getUserDefAdductCombinationData(),
            							itsIonModeComboBox, itsAdductComboBox, itsTemplateParameters.isWithHydrogenAdduct(),
            							itsTemplateParameters.getSelectedAdduct());

            // Parent ion error tolerance unit components
             itsDaRbt =  new JRadioButton("Da");
             itsmDaRbt =  new JRadioButton("mDa");
             itsPpmRbt =  new JRadioButton("ppm");
             
			 // Da is the starting unit, matching the Da range the tolerance field was built with.
			 itsDaRbt.setSelected(true);
			 
			 // button group for Da, ppm, mDa type...   
            ButtonGroup aTolButtonGroup = new ButtonGroup();
            aTolButtonGroup.add(itsDaRbt);
            aTolButtonGroup.add(itsmDaRbt);
			        aTolButtonGroup.add(itsPpmRbt);

            itsDaRbt.addActionListener( itsBtnListener);         
            itsmDaRbt.addActionListener( itsBtnListener );
            itsPpmRbt.addActionListener( itsBtnListener );
            // These commands send clicks to setMinMaxFor_DifferentUNIT for the parent ion field
            // only.
            itsDaRbt.setActionCommand("Da");
            itsmDaRbt.setActionCommand("mDa");
            itsPpmRbt.setActionCommand("ppm");

//-------------------------------Peak Error Tolerence Components------------------------------//
			
			itsPeakErrorDaRbt =  new JRadioButton("Da");
             itsPeakErrormDaRbt =  new JRadioButton("mDa");
             itsPeakErrorPpmRbt =  new JRadioButton("ppm");
             
			 itsPeakErrorDaRbt.setSelected(true);
			 
			 // button group for Da, ppm, mDa type...   
            ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
            aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
            aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
			        aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);

            itsPeakErrorDaRbt.addActionListener( itsBtnListener);         
            itsPeakErrormDaRbt.addActionListener( itsBtnListener );
            itsPeakErrorPpmRbt.addActionListener( itsBtnListener );
            // The "Peak" prefix keeps these commands apart from the parent ion ones in actions.
            itsPeakErrorDaRbt.setActionCommand("PeakDa");
            itsPeakErrormDaRbt.setActionCommand("PeakmDa");
            itsPeakErrorPpmRbt.setActionCommand("Peakppm");
        }
        catch( Exception e )
        {
            // Failures are only printed and construction continues, leaving any field not yet
            // built null.
            e.printStackTrace() ;
        }
        
        try {
            // Both the value and the default are the template's user-defined additional mass. The
            // range comes from the template.
            additionalReducingEndTerminalValue =  new FloatField(this.itsTemplateParameters.getGalmetiaReducingEndAdditionalUserDefined(), this.itsTemplateParameters.getGalmetiaReducingEndAdditionalUserDefinedMin(), this.itsTemplateParameters.getGalmetiaReducingEndAdditionalUserDefinedMax(), this.itsTemplateParameters.getGalmetiaReducingEndAdditionalUserDefined(), MAX_DIGITES);
            // On a validation failure the field shows this message instead of its generic range
            // text.
            additionalReducingEndTerminalValue.setCustomErrorMessageInformation(true,MSGBundle.getValue("ENTER_VALID_DELTA_MASS_MESSAGE"));
        } catch (TKOutOfRangeException tkOutOfRangeException) {
            tkOutOfRangeException.printStackTrace();
        }
        // The field is built with the user-defined default, then shows the saved delta mass
        // instead.
        additionalReducingEndTerminalValue.setText(Float.toString(this.itsTemplateParameters.getGalmetiaReducingEndAdditionalDeltaMass()));
           
        this.additionalReducingEndTerminalCheckBox = new JCheckBox(MenuBundle.getValue("ADDITIONAL")+":");
        // The checked state comes from the template; in add mode that is whatever a new
        // TemplateParameters holds.
        this.additionalReducingEndTerminalCheckBox.setSelected(this.itsTemplateParameters.getGalmetiaReducingEndAdditionalChecked());
        // Toggling the box enables or disables the section. Clearing it also resets the item and
        // writes false into the template.
        this.additionalReducingEndTerminalCheckBox.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                    setEnabledAndDisableAdditionalReducingEndComponents(additionalReducingEndTerminalCheckBox.isSelected());
            
            }
        });
       
        this.additionalReducingEndTerminalComboBox = new PComboBox(this.itsXMLParameter.getGalmetiaReducingEndAdditionalList().toArray());
        // The saved item is selected before the listener is attached. This keeps
        // setAdditionalReducingValue from replacing the delta mass text already set above.
        this.additionalReducingEndTerminalComboBox.setSelectedItem(this.itsTemplateParameters.getSelectedAdditionalModification());
        this.additionalReducingEndTerminalComboBox.addActionListener(new AbstractAction(){
            public void actionPerformed(ActionEvent e) {
                setAdditionalReducingValue();
            }
            });
        
         this.modifiedCarbohydrateResiduesCheckBox = new JCheckBox( MenuBundle.getValue( "MODIFIED_CARBOHYDRATE_RESIDUE") );
        // The saved checked state of the residues section.
        this.modifiedCarbohydrateResiduesCheckBox.setSelected(this.itsTemplateParameters.getModifiedCarbResidueChecked());
        this.modifiedCarbohydrateResiduesCheckBox.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                    setEnabledAndDisableCarbohydrateResiduesComponents(modifiedCarbohydrateResiduesCheckBox.isSelected());
            
            }
        });
        
        // Both buttons are matched in actions by their label text, and each opens its dialog on
        // the event thread.
        this.isotopicModificationButton = new JButton(MenuBundle.getValue("ISOTOPIC_MODIFICATION"));
        this.isotopicModificationButton.addActionListener(itsBtnListener);
        this.modificationDetailsButton = new JButton(MenuBundle.getValue("MODIFICATION_DETAILS"));
        this.modificationDetailsButton.addActionListener(itsBtnListener);
        
        this.modificationTypeComboBox = new PComboBox(this.itsXMLParameter.getModificationTypeList().toArray());
        // The saved type is selected before the listener below exists, so this selection does not
        // yet change the percentage field.
        modificationTypeComboBox.setSelectedItem(this.itsTemplateParameters.getSelectedModificationType());
        
        this.modificationTypeComboBox.addActionListener(new AbstractAction(){
            public void actionPerformed(ActionEvent e) {
                // The minimum percentage only applies to non-fixed (variable) types; selecting the
                // fixed item disables it.
                if(!modificationTypeComboBox.getSelectedItem().toString().equals(itsTemplateParameters.getCarbohydateModifiedResiduesFixedItem())){
                   minimnumPercentOfCarbohydrateResidues.setEnabled(true);
                } else {
                    
                        minimnumPercentOfCarbohydrateResidues.setEnabled(false);
                
                }
            
            }
        });
        try {
            // Both the value and the default are the saved minimum percentage. The range comes
            // from the template.
            this.minimnumPercentOfCarbohydrateResidues = new IntegerField(this.itsTemplateParameters.getMinModifiedCarbPercentage(),this.itsTemplateParameters.getMinModifiedCarbPercentageMin(), this.itsTemplateParameters.getMinModifiedCarbPercentageMax(), this.itsTemplateParameters.getMinModifiedCarbPercentage(),false);
             String customErrorMessageL = MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MESSAGE");
            // Builds the text "<message><min> and <max> for <label>" shown when validation fails.
            customErrorMessageL = customErrorMessageL + this.itsTemplateParameters.getMinModifiedCarbPercentageMin() + " and " + this.itsTemplateParameters.getMinModifiedCarbPercentageMax();
            customErrorMessageL = customErrorMessageL + " for " + MSGBundle.getValue("MINIMUM_PERCENTAGE_OF_MODIFIED_RESIDUES");
             minimnumPercentOfCarbohydrateResidues.setCustomErrorMessageInformation(true,customErrorMessageL);
        } catch (TKOutOfRangeException tkOutOfRangeException) {
            tkOutOfRangeException.printStackTrace();
        }
        
        // Disabled first; the call at 500 re-enables it when the saved state has the section
        // checked and the type is not fixed.
        this.minimnumPercentOfCarbohydrateResidues.setEnabled(false);

        // Applies the saved checked states. For an unchecked state, the helpers also reset the
        // combos and write false into the template. A checked additional section with the
        // methylamidation item keeps the delta mass field disabled.
        setEnabledAndDisableAdditionalReducingEndComponents(this.itsTemplateParameters.getGalmetiaReducingEndAdditionalChecked());
        setEnabledAndDisableCarbohydrateResiduesComponents(this.itsTemplateParameters.getModifiedCarbResidueChecked());
        // The isotopic and modification-details objects are written back so the template holds the
        // same instances the sub-dialogs edit.
        this.itsTemplateParameters.setIsotopicModificationParameters(this.isotopicModificationParameters);
        
        // If the residues section was unchecked, the helper above replaced the details object with
        // an empty one. The template now holds that empty object, and its earlier details are
        // gone.
        this.itsTemplateParameters.setModificationDetailsParameters(this.modificationDetailsParameters);
        
    }
    
    /**
     * Enables or disables the additional combo and value field together. With isEnabled true and
     * methylamidation selected, the value field is turned back off, so only other items let the
     * user type a delta mass.
     */
    final void setEnabledAndDisableAdditionalReducingEndComponents(boolean isEnabled)
    {
        
        this.additionalReducingEndTerminalComboBox.setEnabled(isEnabled);
        this.additionalReducingEndTerminalValue.setEnabled(isEnabled);
        
        // Methylamidation has a fixed delta mass, so its value field stays disabled even while the
        // section is on.
        if(isEnabled && this.additionalReducingEndTerminalComboBox.getSelectedItem().toString().equals(this.itsTemplateParameters.getGalmetiaAdditionalReducingEndMethylamidationItem())){
            this.additionalReducingEndTerminalValue.setEnabled(false);
        }
        
        if(!isEnabled){
            // Turning the section off puts the combo back to the methylamidation item and writes
            // false into the template parameters immediately, not on OK.
            this.additionalReducingEndTerminalComboBox.setSelectedItem(this.itsTemplateParameters.getGalmetiaAdditionalReducingEndMethylamidationItem());
            this.itsTemplateParameters.setGalmetiaReducingEndAdditionalChecked(isEnabled);
        }
    
    
    
    }
    
    /**
     * Enables or disables the details button, type combo and percentage field together. The order
     * matters: everything is enabled first, then the percentage field is disabled again for the
     * fixed type.
     */
    final void setEnabledAndDisableCarbohydrateResiduesComponents(boolean isEnabled){
        
        modificationDetailsButton.setEnabled(isEnabled);
        this.modificationTypeComboBox.setEnabled(isEnabled);
        this.minimnumPercentOfCarbohydrateResidues.setEnabled(isEnabled);
        
        // The fixed modification type has no minimum percentage, so that field stays disabled.
        if(isEnabled && this.modificationTypeComboBox.getSelectedItem().toString().equals(this.itsTemplateParameters.getCarbohydateModifiedResiduesFixedItem())){
            this.minimnumPercentOfCarbohydrateResidues.setEnabled(false);
        }
        
        if(!isEnabled){
            // Turning the section off resets the type to the fixed item and discards any
            // modification details, replacing them with a new empty object.
            this.modificationTypeComboBox.setSelectedItem(this.itsTemplateParameters.getCarbohydateModifiedResiduesFixedItem());
            this.modificationDetailsParameters =  new ModificationDetailsSearchParameters();
            this.itsTemplateParameters.setModifiedCarbResidueChecked(isEnabled);
        }
        
        // When enabling with no residue map, default modified residues are loaded so the details
        // dialog has a selection to show.
        if(isEnabled && this.modificationDetailsParameters.getModifiedResidueDetailsMap() == null){
            this.modificationDetailsParameters = new ModificationDetailsSearchParameters();
            Utility.setDefaultSelectedCarbohydrateModifiedResidues(this.itsXMLParameter,  this.modificationDetailsParameters);
        }
            
    
    
    }
    /**
     * This is the event handler for Advance button and shows the Advanced search dialog
     */
    
    private void showAdvSearchDlg()
    { 
        // Shows the single dialog built in initializeComponents, so selections from an earlier
        // opening are still there.
        itsAdvanceDlg.showDlg();
    }

    /**
     * setParameters reaches the advanced dialog's widgets through this getter.
     */
    public AdvSearchDlg getAdvSearchDlg()
    {
        return itsAdvanceDlg;
    }
    /**
     * This function fills the dialog with the values of the itsTemplateParameters data structure
     */
    private void populateValues()
    {
        // Must run after setLayout, because it selects items in combos that createSearchPanel and
        // createRedPanel create.
        itsTemplateNameTxt.setText( itsTemplateName ) ;
        // An existing template's name cannot be changed while editing.
        itsTemplateNameTxt.setEditable(false);
        try
        {
            // A combination template shows "Multiple Adducts" whatever its stored adduct string
            // says. Formate is matched without regard to case and mapped to its display label.
            if(itsTemplateParameters.isUserDefAdductCombinationForSearch())
                itsAdductComboBox.setSelectedItem("Multiple Adducts");
            
            else if( itsTemplateParameters.getSelectedAdduct().equalsIgnoreCase("Formate") )
                itsAdductComboBox.setSelectedItem("Formate" + " " + "(HCOO\u207b )");

            else
                itsAdductComboBox.setSelectedItem(itsTemplateParameters.getSelectedAdduct());
            
            // Selecting "Multiple Adducts" above runs the combo's item listener when the selection
            // changes, which enables the combination panel; the saved factors are loaded next.
            if(itsTemplateParameters.isUserDefAdductCombinationForSearch())
                itsOtherAdductPanel.setParameters(itsTemplateParameters.getUserDefAdductCombinationData());
            
            
            // The stored ion mode is treated as one-based here, so it is reduced by one to get the
            // combo index.
            itsIonModeComboBox.setSelectedIndex(itsTemplateParameters.getSelectedIonMode()-1);
            
            // Formate overrides whatever ion mode was stored.
            if(itsTemplateParameters.getSelectedAdduct().equalsIgnoreCase("Formate"))
                itsIonModeComboBox.setSelectedItem("Negative");
            // Set parameters for Error Tolerance Da,mDa,ppm


            if(itsTemplateParameters.getErrorTolUnit() == 1)
			{
                itsDaRbt.setSelected(true);
			}
            else if(itsTemplateParameters.getErrorTolUnit()== 2)
			{
                itsmDaRbt.setSelected(true);
			}
            else if(itsTemplateParameters.getErrorTolUnit() == 3)
			{
                itsPpmRbt.setSelected(true);
			}
                        

						// Both unit groups use codes 1, 2 and 3 for Da, mDa and ppm, and any other
						// code leaves the Da default. setSelected fires no action listener here,
						// so the unit ranges change only through the call below.
						if(itsTemplateParameters.getPeak_Error_Tol_Unit() == 1)
						{
							itsPeakErrorDaRbt.setSelected(true);
						}
						else if(itsTemplateParameters.getPeak_Error_Tol_Unit()== 2)
						{
							itsPeakErrormDaRbt.setSelected(true);
						}
						else if(itsTemplateParameters.getPeak_Error_Tol_Unit() == 3)
						{
							itsPeakErrorPpmRbt.setSelected(true);
						}
						// Switching ranges resets both tolerance fields to their unit defaults. It
						// must run before the stored values are written below, or they would be
						// overwritten.
						setMinMaxFor_DifferentUNIT( true ,true );
						// Utility formats the stored tolerances to nine decimal places before
						// display.
						itsParentIonError.setText(Utility.getBigDecimalNineDigitDecimalFormattedValue(itsTemplateParameters.getParentIonError()));
                        itsPeaksErrorTol.setText(Utility.getBigDecimalNineDigitDecimalFormattedValue(itsTemplateParameters.getPeakTolerance()));
                        // setDerivitisation stores the combo index plus one, so one is taken off.
                        itsDerivatizedComboBox.setSelectedIndex(
                                itsTemplateParameters.getSelectedDerivitisation()-1);
                        // Charge state is stored as the combo index, so 0 means the first entry,
                        // the precursor m/z charge state, and 1–8 are the literal charges.
                        itsProductChargeState.setSelectedIndex(
                                itsTemplateParameters.getProductChargeState());
                        
                        // Refreshes the reference from the template; it is the same object the
                        // constructor already took.
                        itsAdvancedSearchParam = itsTemplateParameters.getAdvancedSearchParameters();
                        
                        // Restores the reducing-end/peptide option. The radio setSelected calls
                        // run no handlers, so each branch sets the related enabled states itself.
                        if(itsTemplateParameters.getRBttnNoSel() == 1)
                        {
                            itsModificationRbt.setSelected(true);
                            itsReducingEndComboBox.setEnabled(true);
                            // Selecting the terminal can run the combo's action listener, which
                            // rewrites the delta mass text. The next line then puts back the saved
                            // UI value, so the order of these two lines matters.
                            itsReducingEndComboBox.setSelectedItem(itsTemplateParameters.getSelReducingEnd());
                            itsUsrRedTerminal.setText(Float.toString(itsTemplateParameters.getReducingEndTerminalMass_UI()));
                            itsPeptideSeqTxf.setText( "" );
                            itsPeptideMassTxf.setText("");
                            itsPepModificationBttn.setEnabled(false);
                        }
                        else if(itsTemplateParameters.getRBttnNoSel() == 2)
                        {
                            // Sequence mode resets the reducing-end combo to index 0 and disables
                            // it. The saved peptide parameters are kept, so OK reuses them while
                            // the sequence text is unchanged.
                            itsPeptideSeqRbt.setSelected(true);
                            itsPeptideSeqTxf.setEnabled(true);
                            itsReducingEndComboBox.setSelectedIndex(0);
                            itsReducingEndComboBox.setEnabled(false);
                            
                            itsPeptideSeqTxf.setText(itsTemplateParameters.getPeptideParameter().getPeptideSeq());
                            itsPepModificationBttn.setEnabled(true);
                            itsPeptideParameter = itsTemplateParameters.getPeptideParameter();
                            itsPeptideMassTxf.setText( "" );
                        }
                        else if(itsTemplateParameters.getRBttnNoSel() == 3)
                        {
                            // Mass mode shows the saved user-defined mass and disables the
                            // sequence inputs.
                            itsReducingEndComboBox.setSelectedIndex(0);
                            itsPeptideSeqTxf.setText("");
                            itsPeptideMassRbt.setSelected(true);
                            itsPeptideMassTxf.setEnabled(true);
                            itsPeptideMassTxf.setText(Float.toString(itsTemplateParameters.getUserDefinedMass()));
                            itsPepModificationBttn.setEnabled(false);
                            itsPeptideSeqTxf.setEnabled(false);
                            itsReducingEndComboBox.setEnabled(false);
                        }
                        
                        
                        
                        // setSelected on the checkbox runs no action listener. The section's
                        // enabled state was already applied in initializeComponents from the same
                        // saved flag.
                        this.additionalReducingEndTerminalCheckBox.setSelected(this.itsTemplateParameters.getGalmetiaReducingEndAdditionalChecked());
                        if(this.itsTemplateParameters.getGalmetiaReducingEndAdditionalChecked()){
                            this.additionalReducingEndTerminalComboBox.setSelectedItem(this.itsTemplateParameters.getSelectedAdditionalModification());
                            // The saved delta mass replaces whatever setAdditionalReducingValue
                            // may have put in the field for the selected item.
                            this.additionalReducingEndTerminalValue.setValue(this.itsTemplateParameters.getGalmetiaReducingEndAdditionalDeltaMass());
                        }    
                        
                        this.modifiedCarbohydrateResiduesCheckBox.setSelected(this.itsTemplateParameters.getModifiedCarbResidueChecked());
                        // Called explicitly because setSelected does not run the checkbox's action
                        // listener.
                        setEnabledAndDisableCarbohydrateResiduesComponents(this.itsTemplateParameters.getModifiedCarbResidueChecked());
                        if(this.itsTemplateParameters.getModifiedCarbResidueChecked()){
                            this.modificationTypeComboBox.setSelectedItem(this.itsTemplateParameters.getSelectedModificationType());
                            this.minimnumPercentOfCarbohydrateResidues.setValue(this.itsTemplateParameters.getMinModifiedCarbPercentage());
                        }
                        // The advanced search settings are pushed into the advanced dialog last.
                        this.setParameters();
        }
        catch( Exception e )
        {
            e.printStackTrace() ;
        }
    }
    
    /**
     * Copies itsAdvancedSearchParam into the advanced dialog's widgets. It only ticks checkboxes
     * and never clears them, so selections made in the dialog earlier stay ticked alongside the
     * saved ones.
     */
    public void setParameters()
    {
       // An empty or blank saved class falls back to the first entry, and so does the subclass
       // below.
       if(itsAdvancedSearchParam.getSelectedClass() != null && itsAdvancedSearchParam.getSelectedClass().trim().length()>0)
        this.getAdvSearchDlg().getClassComboBox().setSelectedItem(itsAdvancedSearchParam.getSelectedClass());
       else
        this.getAdvSearchDlg().getClassComboBox().setSelectedIndex(0);

        if(itsAdvancedSearchParam.getSelectedSubClass() != null && itsAdvancedSearchParam.getSelectedSubClass().trim().length()>0)
         this.getAdvSearchDlg().getSubClassComboBox().setSelectedItem(itsAdvancedSearchParam.getSelectedSubClass());
        else
         this.getAdvSearchDlg().getSubClassComboBox().setSelectedIndex(0);

         if(itsAdvancedSearchParam.getSelectedSourceIndexList() != null)
         {
         // Saved index lists hold numbers as strings. Each is parsed and used directly as a
         // checkbox model index, so it must be within the current list size.
         for(int i=0;i<itsAdvancedSearchParam.getSelectedSourceIndexList().size();i++)
         {
           ((JCheckBox)(this.getAdvSearchDlg().getSourcesCheckBoxList().getModel()).getElementAt( Integer.parseInt((String)itsAdvancedSearchParam.getSelectedSourceIndexList().get(i)))).setSelected(true);
         }
         }
                  
		 if(itsAdvancedSearchParam.getSelectedPathway() != null && itsAdvancedSearchParam.getSelectedPathway().trim().length()>0)
		 this.getAdvSearchDlg().getPathwayList().setSelectedItem(itsAdvancedSearchParam.getSelectedPathway());
         else
		  this.getAdvSearchDlg().getPathwayList().setSelectedIndex(0);

         // A status of 1 ticks the match checkbox; any other value leaves it as it is.
         if(itsAdvancedSearchParam.getClassMatchStatus() == 1)
         this.getAdvSearchDlg().getClassMatchCheckBox().setSelected(true);

         if(itsAdvancedSearchParam.getSubClassMatchStatus() == 1)
         this.getAdvSearchDlg().getSubClassMatchCheckBox().setSelected(true);

         if(itsAdvancedSearchParam.getSourceMatchStatus() == 1)
         this.getAdvSearchDlg().getSourceMatchCheckBox().setSelected(true);

         if(itsAdvancedSearchParam.getPathwayMatchStatus() == 1)
         this.getAdvSearchDlg().getPathwayMatchCheckBox().setSelected(true);

	 // A null structure leaves the combo's current selection.
	 if(itsAdvancedSearchParam.getSelectedSearchStructure() != null)
		 this.getAdvSearchDlg().getSearchStructureComboBox().setSelectedItem(itsAdvancedSearchParam.getSelectedSearchStructure());

         // These indexes are also strings, parsed and used directly as checkbox model indexes.
         if(itsAdvancedSearchParam.getSelectedExcludeMonosaccharideIndex() != null)
         {
         for(int i=0;i<itsAdvancedSearchParam.getSelectedExcludeMonosaccharideIndex().size();i++)
         {
            ((JCheckBox)(this.getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel()).getElementAt( Integer.parseInt(itsAdvancedSearchParam.getSelectedExcludeMonosaccharideIndex().get(i)))).setSelected(true);
         }
         }

		// A null type leaves the type combo as it is.
		if( itsAdvancedSearchParam.getSelectedGalmetiaType()!= null)
		this.getAdvSearchDlg().getGlycantTypeComboBox().setSelectedItem(itsAdvancedSearchParam.getSelectedGalmetiaType());

		// The reducing sugar index is one-based; 0 or less means none selected.
		if(itsAdvancedSearchParam.getSelectedReducingSugarIndex() > 0)
		{
        ((JCheckBox)(this.getAdvSearchDlg().getReducingEndSugarCheckBoxList().getModel()).getElementAt(itsAdvancedSearchParam.getSelectedReducingSugarIndex()-1)).setSelected(true);
		}

        // Non-reducing sugar indexes follow the same string-to-index rule as the sources above.
        if(itsAdvancedSearchParam.getSeletedNonReducingSugarIndex() != null)
        {
        for(int i=0;i<itsAdvancedSearchParam.getSeletedNonReducingSugarIndex().size();i++)
        {
        	((JCheckBox)(this.getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel()).getElementAt( Integer.parseInt((String)itsAdvancedSearchParam.getSeletedNonReducingSugarIndex().get(i)))).setSelected(true);
        }
        }

 }

    /**
     * Turns off the reducing-end combo and the delta mass field in every case. With peptide mass
     * chosen, only the sequence field is disabled. Otherwise each peptide input and the
     * modification button follow whether their option is selected.
     */
    public void enableDisableComp(boolean theFlag)
    {
        itsReducingEndComboBox.setEnabled(false);
        itsUsrRedTerminal.setEnabled(false);
        itsUsrRedTerminal.setEditable(false);
        if (itsPeptideMassRbt.isSelected())
            itsPeptideSeqTxf.setEnabled(false);
        else
        {
            itsPeptideMassTxf.setEnabled(itsPeptideMassRbt.isSelected());
            itsPeptideMassTxf.setEditable(itsPeptideMassRbt.isSelected());
            itsPeptideSeqTxf.setEnabled(itsPeptideSeqRbt.isSelected());
            itsPeptideSeqTxf.setEditable(itsPeptideSeqRbt.isSelected());
            itsPepModificationBttn.setEnabled(itsPeptideSeqRbt.isSelected());
        }

    }
    /**
     * Assembles the main panel from top to bottom: name row; adduct, ion mode and derivatisation
     * row; other adducts and charge state; error tolerances; reducing-end panel; residue panel. It
     * replaces the adduct and derivatisation combos before createRedPanel runs, because that panel
     * sizes itself from both.
     */
    private JPanel createSearchPanel()
    { 
        // Create the search parameters panel.
        Border aSearchBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED) ; 
        TitledBorder aSearchTitleBorder = 
            BorderFactory.createTitledBorder( MenuBundle.getValue( "GALMETIA_PARAM" ) ) ;
        aSearchTitleBorder.setTitleJustification( TitledBorder.LEFT ) ;
        
        
        JPanel aSearchPanel = new JPanel() ;
        aSearchPanel.setLayout(new BoxLayout(aSearchPanel, BoxLayout.Y_AXIS)) ; 
        aSearchPanel.setBorder( aSearchTitleBorder ) ;
//-------------------------------------------------------------------------------------

    
        
        JPanel aUpperPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) ) ;
        // Upper Panel : Contains the template name and the adduct label
        
        
        // Create the parameters panel.
        JPanel aSearchParameterPanel = new JPanel() ;
        aSearchParameterPanel.setLayout(new BoxLayout(aSearchParameterPanel, BoxLayout.PAGE_AXIS));
        
// Create the other adducts and product charge state panel.
        JPanel aChargeParameterPanel = new JPanel() ;
        aChargeParameterPanel.setLayout(new BoxLayout(aChargeParameterPanel, BoxLayout.LINE_AXIS));
        aChargeParameterPanel.setBorder(BorderFactory.createEmptyBorder(5,3,5,3));
        
// Create the adduct, ion mode and derivatization panel.
        JPanel aAdductParameterPanel = new JPanel() ;
        aAdductParameterPanel.setLayout(new BoxLayout(aAdductParameterPanel, BoxLayout.LINE_AXIS));
        
        
        Border borderL =BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,2,0,2),
        aSearchBorder); 
        
        aSearchParameterPanel.setBorder( borderL ) ;
        
//-------------------------------------------------------------------------------------
        
        JLabel aNameLabel = new JLabel( "Template Name:" );
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_T);
        
        // Fixed size for the name field, since the flow layout would otherwise size it from its
        // empty text.
        itsTemplateNameTxt.setPreferredSize(new Dimension(80, 22));
        aNameLabel.setLabelFor( itsTemplateNameTxt );
        
	    aUpperPanel.setBorder(BorderFactory.createEmptyBorder(0,-2,0,0));
        
        aUpperPanel.add( aNameLabel ) ;
        aUpperPanel.add( itsTemplateNameTxt ) ;
        aNameLabel = new JLabel("      ");
        aUpperPanel.add(aNameLabel);
        aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ADDUCT")+":  ");
        aNameLabel.setBorder(BorderFactory.createEmptyBorder(0,7,0,0));
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);
        
        // The same relabelling as in initializeComponents, done on a fresh copy for the
        // replacement combo.
        List aList = new ArrayList(itsXMLParameter.getAdductList());
        int aIndex = aList.indexOf("Formate");
        aList.set(aIndex,"Formate (HCOO\u207b )");
        
        // This replaces the adduct combo created in initializeComponents. The other adduct panel
        // was given the earlier instance, and only this one gets the case-insensitive listener
        // below.
        itsAdductComboBox = new PComboBox(aList.toArray());
        // createAdditionalGalmetiaReducingEndPanel and createModifiedCarbohydrateResiduePanel take
        // their sizes from this one.
        itsAdductComboBox.setPreferredSize(new Dimension(115, 22));
        itsAdductComboBox.addItemListener( new ItemListener()
        {
            public void itemStateChanged(ItemEvent ie) 
            {
                
                // The same rules as the first instance's listener, but the comparisons ignore
                // case.
                if(!((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na") && 
                   !((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li") && 
                   !((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K") && 
                   !((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg") && 
                   !((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts") &&
                   !((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")) 
                {
                    
                    if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207b )")){
                        itsIonModeComboBox.setSelectedItem("Negative");
                        itsIonModeComboBox.setEnabled(false);
                    } else {
                        itsIonModeComboBox.setEnabled(true);
                    }
                }
                else
                {
                    itsIonModeComboBox.setSelectedItem("Positive");
                    itsIonModeComboBox.setEnabled(false);
                }
                
                if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
                {
                    itsOtherAdductPanel.setEnableOrDisable(true);
                    itsProductChargeState.setSelectedIndex(0);
                    itsProductChargeState.setEnabled(false);
                }
                else
                {
                    itsOtherAdductPanel.setEnableOrDisable(false);
                    itsProductChargeState.setEnabled(true);
                    
                }
                
                
            }
        });

        
        aNameLabel.setLabelFor(itsAdductComboBox);
        
        JPanel aAdductPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) ) ;
        aAdductPanel.add(aNameLabel);
        aAdductPanel.add(itsAdductComboBox);
        aAdductParameterPanel.add(aAdductPanel);
        
        //others
        JPanel aOtherAdductPanel = new JPanel() ;
        aOtherAdductPanel.setLayout(new BoxLayout(aOtherAdductPanel, BoxLayout.LINE_AXIS));
        
        aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS").trim() +  "    ");

        aNameLabel.setBorder(BorderFactory.createEmptyBorder(0,8,0,0));
        
        aOtherAdductPanel.add(aNameLabel);
        
        // Both combination combos get the adduct combo's width of 115.
        itsOtherAdductPanel.getOtherAdductsCombobox().setPreferredSize(new Dimension(115, 21));
        itsOtherAdductPanel.getOtherAdductsCombobox_2().setPreferredSize(new Dimension(115, 21));
        
        aOtherAdductPanel.add(itsOtherAdductPanel);
        aOtherAdductPanel.add( Box.createHorizontalStrut( 10 ) ) ;
        
        aOtherAdductPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
        
        aNameLabel = new JLabel( "              "+ MenuBundle.getValue( "HIGH_ION_MODE" ) + ":" ) ;
        aNameLabel.setDisplayedMnemonic( KeyEvent.VK_I ) ;
        String[] ar = { MenuBundle.getValue("NEGATIVE"), MenuBundle.getValue("POSITIVE") };
        
        // Keeps the tooltip in step with the ion mode, including changes the adduct listener
        // makes.
        itsIonModeComboBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae) {
                itsIonModeComboBox.setToolTipText((String)itsIonModeComboBox.getSelectedItem());
                }
            
        });
        aNameLabel.setLabelFor(itsIonModeComboBox);
        
        JPanel aIonModePanel = new JPanel( new FlowLayout(FlowLayout.LEFT) ) ;
        aIonModePanel.add(aNameLabel);
        aIonModePanel.add(itsIonModeComboBox);
        aAdductParameterPanel.add(aIonModePanel);
        
        
        aChargeParameterPanel.add(aOtherAdductPanel);
        
        
      
//-------------------------------------------------------------------------------------
        Border aErrToleranceBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED) ; 
        aSearchTitleBorder = BorderFactory.createTitledBorder(aErrToleranceBorder
                                          , MenuBundle.getValue( "ERROR_TOLERANCE_HTP" ) ) ;
                                          
        aSearchTitleBorder.setTitleJustification( TitledBorder.LEFT ) ;
                
        JPanel aErrTolerancePanel = new JPanel( new FlowLayout(FlowLayout.LEFT) ) ;
        aErrTolerancePanel.setBorder(aSearchTitleBorder) ;        
        
        JPanel aSearchTextPanel = new JPanel() ;
        aSearchTextPanel.setLayout(new BoxLayout(aSearchTextPanel, BoxLayout.Y_AXIS)) ;

        JPanel aSearchLabelPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) ) ;
        // Parent ion row: label, field, then the three unit buttons in one panel.
        aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR_HTP")+":    +/-" );
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
        aSearchLabelPanel.add(aNameLabel);

         JPanel aRadioTextPanel = new JPanel();
         aRadioTextPanel.add(itsParentIonError);
		 aRadioTextPanel.add(itsDaRbt);
		 aRadioTextPanel.add(itsmDaRbt);
		 aRadioTextPanel.add(itsPpmRbt);

        JPanel aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(aRadioTextPanel,BorderLayout.CENTER);
        aNameLabel.setLabelFor(itsParentIonError);

        aSearchLabelPanel.add(aTmpPnl);

        JLabel aDerivatisationLabel = new JLabel("              "+MenuBundle.getValue("DERIVATISATION")+":  ");
        aDerivatisationLabel.setDisplayedMnemonic(KeyEvent.VK_E);

        // This replaces the derivatisation combo created in initializeComponents. createRedPanel
        // sizes the reducing-end combo from this one, so it must be created first.
        itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());
        itsDerivatizedComboBox.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e) 
            {
            	itsDerivatizedComboBox.setToolTipText((String)itsDerivatizedComboBox.getSelectedItem());
                // Index 2 of the derivatisation list keeps the first three reducing terminals plus
                // the entries at size-6, size-4 and size-1. The terminal list therefore needs at
                // least six entries, and this selection depends on their order.
                if(itsDerivatizedComboBox.getSelectedIndex() == 2)
                {
                    // removeAllItems and addItem fire the reducing-end action listener, which
                    // recomputes the delta mass through setReducingVal.
                    itsReducingEndComboBox.removeAllItems();
                    for(int i=0;i<=2;i++)
                    {
                        itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(i).toString());
                    }
                    
                    itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-6).toString());
                    itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-4).toString());
                    itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-1).toString());
                    // Index 2 disables the peptide options and moves a selected peptide option
                    // back to modification.
                    updatePeptideDetails(false);
                    
                }
                // Index 1 restores the full terminal list. OXYTMT_6 is dropped unless the server
                // is EE or TMT, matching the initial filter in createRedPanel.
                if(itsDerivatizedComboBox.getSelectedIndex() == 1)
                {
                    itsReducingEndComboBox.removeAllItems();
                    for(int i=0;i<itsXMLParameter.getReducingTerminalList().size();i++)
                    {
                        itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(i));
                    }
                    if(!ProductServerInfo.isEE && !ProductServerInfo.isTMT)
                        itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
                    // Indexes 1 and 0 re-enable the peptide options. For index 0 the terminal list
                    // is left unchanged.
                    updatePeptideDetails(true);
                }
                if(itsDerivatizedComboBox.getSelectedIndex() == 0)
                {
                    updatePeptideDetails(true);
                }
                // Rebuilding the terminal list can move focus to the delta mass field through
                // setReducingVal or the User Defined branch, so focus is brought back to the combo
                // here.
                itsDerivatizedComboBox.requestFocus();
                
            }
        });
        
        itsDerivatizedComboBox.setPreferredSize(new Dimension(100, 22));
	itsDerivatizedComboBox.setToolTipText((String)itsDerivatizedComboBox.getSelectedItem());
        aDerivatisationLabel.setLabelFor( itsDerivatizedComboBox ) ;

        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(itsDerivatizedComboBox,BorderLayout.WEST);
        aTmpPnl.add(new JLabel("                   ")) ;

        // Peak tolerance row, laid out like the parent ion row.
        aNameLabel = new JLabel("            "+ MenuBundle.getValue("PEAK_TOLERANCE_HTP").trim()+ "   +/-");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_K);
        
        aSearchLabelPanel.add(aNameLabel);

         JPanel aPeakRadioTextPanel = new JPanel();
         aPeakRadioTextPanel.add(itsPeaksErrorTol);
		       aPeakRadioTextPanel.add(itsPeakErrorDaRbt);
		       aPeakRadioTextPanel.add(itsPeakErrormDaRbt);
		       aPeakRadioTextPanel.add(itsPeakErrorPpmRbt);


         aTmpPnl = new JPanel(new BorderLayout());
         aTmpPnl.add(aPeakRadioTextPanel,BorderLayout.CENTER);

         aNameLabel.setLabelFor(itsPeaksErrorTol);
         aSearchLabelPanel.add(aTmpPnl);

        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(new JLabel (" "),BorderLayout.WEST);
        aSearchLabelPanel.add(aTmpPnl);

        aNameLabel = new JLabel(MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_O);
        
        aNameLabel.setLabelFor(itsProductChargeState);
        JPanel aProductChargeStatePanel = new JPanel( new FlowLayout(FlowLayout.LEFT) ) ;
        aProductChargeStatePanel.add(aNameLabel);
        
        itsProductChargeState.setPreferredSize(new Dimension(160, 22));
        aProductChargeStatePanel.add(itsProductChargeState);
        
        aChargeParameterPanel.add(aProductChargeStatePanel);
        
        JPanel aDerivatizedComboPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) ) ;
        aDerivatizedComboPanel.add(aDerivatisationLabel);
         aDerivatizedComboPanel.add(itsDerivatizedComboBox);
        
        aAdductParameterPanel.add(aDerivatizedComboPanel);
        
        aSearchTextPanel.add(aSearchLabelPanel);

        aErrTolerancePanel.add(aSearchTextPanel) ;
//-------------------------------------------------------------------------------------
        JPanel aRedPanel = createRedPanel() ;
//-------------------------------------------------------------------------------------

        JPanel aMainSearchParameterPanel =  new JPanel() ;
        aMainSearchParameterPanel.setLayout(new BoxLayout(aMainSearchParameterPanel, BoxLayout.PAGE_AXIS));
        
        aSearchParameterPanel.add(aAdductParameterPanel);
        aSearchParameterPanel.add(aChargeParameterPanel);
        
        JPanel aSelectAdductPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) ) ;
		JLabel aLabel = new JLabel(" ");
        aLabel.setPreferredSize(new Dimension(45, 20));
        aSelectAdductPanel.add(aLabel);
        // The combination panel's own button gets a separate row under the adduct rows, indented
        // by a 45-pixel spacer.
        aSelectAdductPanel.add(itsOtherAdductPanel.getSelectAdductBtn());
        aSelectAdductPanel.setBorder(BorderFactory.createEmptyBorder(0,6,0,0));
        aSearchParameterPanel.add(aSelectAdductPanel);
        
        JPanel aPanel = new JPanel(new GridLayout(1, 2));
		Border aBorder = BorderFactory.createEmptyBorder( 5, 0, 2 , 0 ) ;
		aPanel.setBorder(aBorder);
		aPanel.add(new JLabel(""));
        
      
        aMainSearchParameterPanel.add(aSearchParameterPanel);
        
      // Both tolerance fields take the ion mode combo's preferred size so the rows line up.
      itsParentIonError.setPreferredSize(itsIonModeComboBox.getPreferredSize());
      itsPeaksErrorTol.setPreferredSize(itsIonModeComboBox.getPreferredSize());
        
        // The order of these adds is the visual order from top to bottom.
        aSearchPanel.add( aUpperPanel) ;
        aSearchPanel.add( aMainSearchParameterPanel) ;
        aSearchPanel.add( aErrTolerancePanel) ;
        aSearchPanel.add( aRedPanel) ;
        aSearchPanel.add(createModifiedCarbohydrateResiduePanel());
        return aSearchPanel ; 
    }


    /**
     * This method will create the panel containing the reducing end
     * @return JPanel Panel with red end
     */
    private JPanel createRedPanel()
    {
        // Lays out columns from left to right: modification and mass radios; terminal combo and
        // mass field; a spacer; delta mass label and sequence radio; delta mass and sequence
        // fields. The additional modification row sits above the modification and Advanced
        // buttons.
        Border aRedBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED) ; 
        TitledBorder aRedTitle = 
            BorderFactory.createTitledBorder(aRedBorder, MenuBundle.getValue("RED_END_TITLE")) ;
        aRedTitle.setTitleJustification(
            TitledBorder.LEFT ) ;
        JPanel aRedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aLblPanel = new JPanel(new GridLayout(2, 1, 0, 10));
        JPanel aTxtPanel = new JPanel(new GridLayout(2, 1, 0, 10));
        JPanel aBlankLblPanel = new JPanel(new GridLayout(2, 1, 0, 10));
        
        JPanel aSeqLblPanel = new JPanel(new GridLayout(2, 1, 0, 10));
        JPanel aSeqTxtPanel = new JPanel(new GridLayout(2, 1, 0, 10));
        
        aLblPanel.add( itsModificationRbt) ;
        aLblPanel.add( itsPeptideMassRbt) ;
        // Created here from the full terminal list. The derivatisation listener rebuilds its items
        // later.
        itsReducingEndComboBox = new PComboBox(itsXMLParameter.getReducingTerminalList().toArray());
        if(!ProductServerInfo.isEE && !ProductServerInfo.isTMT)
        itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
        
        itsReducingEndComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) 
            {
            	itsReducingEndComboBox.setToolTipText((String)itsReducingEndComboBox.getSelectedItem());

                // The selection can be null while the derivatisation listener removes and re-adds
                // the items.
                if(itsReducingEndComboBox.getSelectedItem() != null && 
                   itsReducingEndComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("USER_DEFINED")))
                {
                    itsUsrRedTerminal.setEnabled(true);
                    itsUsrRedTerminal.setEditable(true);
                    // Selecting User Defined always resets the delta mass to 0.0. OK rejects 0.0
                    // for User Defined, so the user must enter a mass.
                    itsUsrRedTerminal.setText("0.0");
                    itsUsrRedTerminal.requestFocus();
                }
                else
                { 
                    // Any other terminal, and a null selection, goes to setReducingVal.
                    setReducingVal();
                }
            }
        });
        itsReducingEndComboBox.setToolTipText((String)itsReducingEndComboBox.getSelectedItem());
        itsReducingEndComboBox.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());
        JPanel aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(itsReducingEndComboBox,BorderLayout.CENTER); 

        aTxtPanel.add(aTmpPnl);
        if( itsReducingEndComboBox.getSelectedIndex() == itsReducingEndComboBox.getComponentCount() - 1 )
        {
            itsUsrRedTerminal.setEnabled( true ) ;
            itsUsrRedTerminal.setEditable( true ) ;
        }
        else
        {
            itsUsrRedTerminal.setEnabled( false ) ;
            itsUsrRedTerminal.setEditable( false ) ;
        }
        
        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(itsPeptideMassTxf,BorderLayout.CENTER);
        aTxtPanel.add(aTmpPnl);

        aBlankLblPanel.add(new JLabel("  "));
        aBlankLblPanel.add(new JLabel("  "));
        
        aTmpPnl = new JPanel(new BorderLayout());
        JLabel aMassLbl = new JLabel( "  Delta Mass:" ) ;
        aMassLbl.setDisplayedMnemonic( KeyEvent.VK_M ) ;
        aMassLbl.setLabelFor( itsUsrRedTerminal );
        
        aSeqLblPanel.add(aMassLbl);
        aSeqLblPanel.add(itsPeptideSeqRbt);

        aTmpPnl = new JPanel(new BorderLayout());
        itsUsrRedTerminal.setPreferredSize(new Dimension(80, 22));
        aTmpPnl.add(itsUsrRedTerminal,BorderLayout.CENTER);
        
        aSeqTxtPanel.add(aTmpPnl);
        
        aTmpPnl = new JPanel(new BorderLayout());
        itsPeptideMassTxf.setPreferredSize(new Dimension(80, 22));
        aTmpPnl.add(itsPeptideSeqTxf,BorderLayout.CENTER);
        aSeqTxtPanel.add(aTmpPnl);
        
        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
        aTmpPnl.add(itsPepModificationBttn) ;
        
        aTmpPnl.add(itsAdvanceBtn);
        
        // Two rows: the additional reducing-end row on top, the modification and Advanced buttons
        // below.
        JPanel aFinalPnl = new JPanel(new GridLayout(2,1,0,0));
        JPanel additionalGalmetiaReducingPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
        additionalGalmetiaReducingPanelL.add(new JLabel("Da"));
        additionalGalmetiaReducingPanelL.add(createAdditionalGalmetiaReducingEndPanel());
        additionalGalmetiaReducingPanelL.setBorder(BorderFactory.createEmptyBorder(-4,0,-6,0));
        aFinalPnl.add(additionalGalmetiaReducingPanelL);
        aFinalPnl.add(aTmpPnl);
        

        
        aRedPanel.setBorder(aRedTitle);
        aRedPanel.add(aLblPanel);
        aRedPanel.add(aTxtPanel);
        aRedPanel.add(aBlankLblPanel);
        
        aRedPanel.add(aSeqLblPanel);
        aRedPanel.add(aSeqTxtPanel);
        
        aRedPanel.add(aFinalPnl);
        
        return aRedPanel ;
    }
    
    /**
     * {@inheritDoc}
     */
    protected void actions(ActionEvent theEvent) 
    {
        
        // Handle the OK button.
        if(theEvent.getActionCommand().equals("Add") || theEvent.getActionCommand().equals("Update") )
        {
            // Checks run in this order: name, derivatisation, adduct, reducing terminal,
            // user-defined mass, peptide mass, optional fields. The first failure shows a message
            // and returns with the dialog still open.
            try
            {
                // A blank name shows a message and keeps the dialog open; the field is cleared so
                // it is empty, not just spaces.
                if( itsTemplateNameTxt.getText().trim().equals( "" ) )
                {
                    
                    JOptionPane.showMessageDialog( 
                        itsParentFrame, 
                        MSGBundle.getValue( "SPECIFY_TEMPLATE_NAME" ),
                        ProductPApplication.APP_TITLE, 
                        JOptionPane.ERROR_MESSAGE ) ;
                        itsTemplateNameTxt.setText( "" );
                        itsTemplateNameTxt.requestFocus() ;
                        return ;
                }
                
                // Index 0 of the derivatisation list counts as nothing chosen.
                if(itsDerivatizedComboBox.getSelectedIndex() == 0 )
                {
                    JOptionPane.showMessageDialog(itsParentFrame,
                                                  MSGBundle.getValue("SELECT_DERIVATIZATION"), 
                                                  ProductPApplication.APP_TITLE,
                                                  JOptionPane.ERROR_MESSAGE);
                    itsDerivatizedComboBox.requestFocus();
                    return;
                }
                if(itsAdductComboBox.getSelectedIndex() == 0 )
                {
                    JOptionPane.showMessageDialog(itsParentFrame,
                                                  MSGBundle.getValue("SELECT_ADDUCT"), 
                                                  ProductPApplication.APP_TITLE,
                                                  JOptionPane.ERROR_MESSAGE);
                    itsAdductComboBox.requestFocus();
                    return;
                }

                // Index 0 of the reducing-end list is treated as "nothing selected", like index 0
                // of the derivatisation and adduct lists checked above.
                if (itsModificationRbt.isSelected() && itsReducingEndComboBox.getSelectedIndex() == 0)
                {
                    JOptionPane.showMessageDialog(itsParentFrame,
                                                  MSGBundle.getValue("SELECT_REDUCING_TERMINAL"), 
                                                  ProductPApplication.APP_TITLE,
                                                  JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The delta mass text is parsed directly, so empty or non-numeric text throws and
                // is caught by the block's catch.
                if (itsModificationRbt.isSelected() &&
                       itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("User Defined") &&
                      Float.parseFloat(itsUsrRedTerminal.getText())==0.0f)
                {
                    JOptionPane.showMessageDialog(itsParentFrame,
                                                  MSGBundle.getValue("SELECT_REDUCING_MASS"),
                                                  ProductPApplication.APP_TITLE,
                                                  JOptionPane.ERROR_MESSAGE);
                    itsUsrRedTerminal.requestFocus();
                    return;
                }
                // The peptide mass is parsed from text. Its default of 100 is only used when the
                // field's own validation restores it.
                if (itsPeptideMassRbt.isSelected()&& Float.parseFloat(itsPeptideMassTxf.getText())==0.0f)
                {
                    JOptionPane.showMessageDialog(itsParentFrame,
                                                  MSGBundle.getValue("SELECT_PEPTIDE_MASS"),
                                                  ProductPApplication.APP_TITLE,
                                                  JOptionPane.ERROR_MESSAGE);
                    itsPeptideMassTxf.requestFocus();
                    return;
                }
                
                // Returns without closing when either enabled optional field fails its own range
                // validation; disabled sections are not checked.
                if((this.additionalReducingEndTerminalCheckBox.isSelected() && !this.additionalReducingEndTerminalValue.validateText()) ||
                        (this.modifiedCarbohydrateResiduesCheckBox.isSelected() && !this.minimnumPercentOfCarbohydrateResidues.validateText())) 
                {
                    return;
                }
                
                PeptideParameter aTempPepParam = null;
                double aPeptideMass = 0;
                // Sequence mode needs at least the field's minimum number of characters. The field
                // is built for 1 to 40, so an empty sequence is refused here.
                if( itsPeptideSeqRbt.isSelected() )
                {
                    if( itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters() )
                    {
                       String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
                       JOptionPane.showMessageDialog( this, aMsg, 
                                                      Application.RES_MSG.getString( "INVALID_TITLE" ),
                                                      JOptionPane.ERROR_MESSAGE ) ;
                       itsPeptideSeqTxf.requestFocus() ;
                       return ;
                    }
                    itsPeptideSequencs = itsPeptideSeqTxf.getText();
                    // When a PeptideParameter already exists for the same sequence, it is kept. A
                    // fresh one is built when none exists or the sequence text was edited since.
                    aTempPepParam = itsPeptideParameter;
                    if ( aTempPepParam == null || !itsPeptideSequencs.equals(aTempPepParam.getPeptideSeq()) ) 
                    { 
                        aTempPepParam = new PeptideParameter(); 
                        aTempPepParam.setPeptideSeq(itsPeptideSequencs); 
                        // calculatePeptideMass reads itsPeptideSequencs, assigned just above.
                        aTempPepParam.setPeptideMass((float)calculatePeptideMass()); 
                    }
                    aPeptideMass = aTempPepParam.getPeptideMass() ;
                }
                else if(itsPeptideMassRbt.isSelected())
                {
                	aPeptideMass = itsPeptideMassTxf.getValue();
                	
                }
                itsTemplateParameters.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
                
                // Formate always stores ion mode 1, whatever the ion mode combo shows.
                if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )")){
                    itsTemplateParameters.setIonMode(1);
                } else {
                    // setIonMode stores the combo index plus one, which populateValues takes
                    // off when loading.
                    itsTemplateParameters.setIonMode(itsIonModeComboBox.getSelectedIndex());
                }
                // Error tolerance units
                if(itsDaRbt.isSelected())
                {
                    itsTemplateParameters.setErrorTolUnit(1);


                }
                else if(itsmDaRbt.isSelected())
                {
                    itsTemplateParameters.setErrorTolUnit(2);
                }
        	 else if(itsPpmRbt.isSelected())
                {
                    itsTemplateParameters.setErrorTolUnit(3);
                }

                if(itsPeakErrorDaRbt.isSelected())
                {
                    itsTemplateParameters.setPeak_Error_Tol_Unit(1);


                }
                else if(itsPeakErrormDaRbt.isSelected())
                {
                    itsTemplateParameters.setPeak_Error_Tol_Unit(2);
                }
        	 else if(itsPeakErrorPpmRbt.isSelected())
                {
                    itsTemplateParameters.setPeak_Error_Tol_Unit(3);
                }

                // The tolerance texts are stored as typed, not parsed here.
                itsTemplateParameters.setParentIonError(itsParentIonError.getText());
                itsTemplateParameters.setPeakTolerance(itsPeaksErrorTol.getText());
                // Stored as the combo index, so 0 is the precursor entry.
                itsTemplateParameters.setProductChargeState(
                    itsProductChargeState.getSelectedIndex());

               if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
                    itsTemplateParameters.setSelectedAdduct("Formate");
                else
                    itsTemplateParameters.setSelectedAdduct(itsAdductComboBox.getSelectedItem().toString());
                
                if( itsModificationRbt.isSelected() )
                {
                    // Modification mode stores the terminal name and option code 1.
                    itsTemplateParameters.setSelReducingEnd((String)itsReducingEndComboBox.getSelectedItem());
                    itsTemplateParameters.setRBttnNoSel(1);
                    
                    if(itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase("User Defined"))
                    {
                        // The user-defined terminal mass is adjusted for the selected
                        // derivatisation before storing. The raw entered value is stored
                        // separately at 1370 for the UI.
                        float aValue = Utility.getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.getValue(),
                                                                                  itsDerivatizedComboBox.getSelectedIndex()); 
                        itsTemplateParameters.setSelectedUserTerminal(aValue);
                    }
                    else
                    {
                        // A named terminal's mass comes from Utility, using the terminal name and
                        // the derivatisation index. The User Defined branch instead adjusts the
                        // typed value for the derivatisation.
                        float aValue = (float)Utility.getMassForRedEndChmclDeriv(itsReducingEndComboBox.getSelectedItem().toString(),itsDerivatizedComboBox.getSelectedIndex()); 
                        itsTemplateParameters.setSelectedUserTerminal(aValue);
                    }
                    
                    // The value shown in the field is stored as well, and populateValues restores
                    // it into the field.
                    itsTemplateParameters.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
                    
                }
                else if( itsPeptideSeqRbt.isSelected() )
                {
                    // The peptide parameters chosen above are stored: reused when the sequence is
                    // unchanged, otherwise freshly built with a computed mass.
                    itsTemplateParameters.setPeptideParameter( aTempPepParam ) ;
                    itsTemplateParameters.setRBttnNoSel(2);
                }
                else if( itsPeptideMassRbt.isSelected() )
                {
                    itsTemplateParameters.setUserDefinedMass(itsPeptideMassTxf.getValue());
                    itsTemplateParameters.setRBttnNoSel(3);
                }
                
                // When unchecked, nothing is written here. The unchecked state is written by the
                // enable/disable helpers when the box is cleared.
                if(this.additionalReducingEndTerminalCheckBox.isSelected()){
                     itsTemplateParameters.setGalmetiaReducingEndAdditionalChecked(this.additionalReducingEndTerminalCheckBox.isSelected());
                     itsTemplateParameters.setSelectedAdditionalModification(this.additionalReducingEndTerminalComboBox.getSelectedItem().toString());
                     itsTemplateParameters.setGalmetiaReducingEndAdditionalDeltaMass(this.additionalReducingEndTerminalValue.getValue());
                }
                
                if(this.modifiedCarbohydrateResiduesCheckBox.isSelected()){
                     itsTemplateParameters.setModifiedCarbResidueChecked(this.modifiedCarbohydrateResiduesCheckBox.isSelected());
                     itsTemplateParameters.setSelectedModificationType(this.modificationTypeComboBox.getSelectedItem().toString());
                     itsTemplateParameters.setMinModifiedCarbPercentage(this.minimnumPercentOfCarbohydrateResidues.getValue());
                     // The current details object, possibly edited in the details dialog, is
                     // stored by reference.
                     itsTemplateParameters.setModificationDetailsParameters(this.modificationDetailsParameters);
                }
                
                // The advanced settings object is stored by reference, so later edits in the
                // advanced dialog also change it.
                itsTemplateParameters.setAdvancedSearchParameters(itsAdvancedSearchParam);
                if( itsExportData !=  null )
                    itsTemplateParameters.setExportImageParam( itsExportData ) ;

                // This check runs after most setters above have already written into
                // itsTemplateParameters. Returning here leaves those writes in the object while
                // the dialog stays open.
                if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts") &&
                   (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0 ||
		    itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0))
                {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
                    return;
                }
                
                // A template without a combination gets an empty combination object, so earlier
                // saved factors are not kept.
                if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
                    itsTemplateParameters.setUserDefAdductCombination(itsOtherAdductPanel.getUserDefAdductCombinationData());
                else
                    itsTemplateParameters.setUserDefAdductCombination(new UserDefAdductCombinationData());

                // This overrides the adduct set at 1348. For Multiple Adducts the stored adduct
                // becomes the combination data's string form, and Formate is stored without its
                // display suffix.
                if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
                    itsTemplateParameters.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
                else
                     if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
                    itsTemplateParameters.setSelectedAdduct("Formate");
                else
                    itsTemplateParameters.setSelectedAdduct((String)itsAdductComboBox.getSelectedItem());
                
                itsTemplateParameters.setisAGlycaIncluded(itsTemplateParameters.getisAGlycaIncluded());
                // The hydrogen adduct flag is read from the combination panel whichever adduct is
                // chosen.
                itsTemplateParameters.setIsWithHydrogenAdduct(itsOtherAdductPanel.getIsHAdductChkBoxSelected());
                
                // Example of the steps below: renaming "A" to "B" adds "B" first. If "B" already
                // exists, the add fails, a message shows and "A" is kept. On success "A" is then
                // deleted. Keeping the name "A" deletes it first, so the add does not find a
                // duplicate.
                setTemplateName(itsTemplateNameTxt.getText().trim());
                // The template is stored under its name (an updated one replaces the one it was
                // opened with); a name another template holds is refused and the dialog stays open.
                if( itsIsUpdateDlg && getTemplateName().equals( itsTemplateName ) )
                    itsParentFrame.getGalmetiaModule().deleteTemplate( itsTemplateName ) ;
                if( !itsParentFrame.getGalmetiaModule().addTemplate( getTemplateName(), itsTemplateParameters ) )
                {
                    JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "TEMPLATE_NAME_EXIST" ),
                                                   ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE ) ;
                    return ;
                }
                if( itsIsUpdateDlg && !getTemplateName().equals( itsTemplateName ) )
                    itsParentFrame.getGalmetiaModule().deleteTemplate( itsTemplateName ) ;
                
            }
            catch(Exception e )
            {
                // Any exception, such as a failed parse of a numeric text, is printed and the
                // dialog stays open.
                e.printStackTrace() ;
                return ;
            }
            // The dialog closes with OK_OPTION. Returns inside the block, and any exception,
            // skip this and keep the dialog open.
            itsOption = JOptionPane.OK_OPTION ;
            this.dispose() ;
        }
        // Handle the Help button.
        else if(theEvent.getActionCommand().equals("Help"))
        {
            try
            {
                // Opens the help file given to the constructor.
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex) ;
                itsHelpDialog.showHelp() ;
            }
            catch( Exception theExcep )
            {
                theExcep.printStackTrace() ;
            }
        }
        else if( theEvent.getActionCommand().equals(
            MenuBundle.getValue( "PEP_MODIFICATION" )))
        {
            // The dialog opens whenever the sequence has any text or the sequence option is not
            // selected. The message only shows for an empty sequence with the option selected.
            if ( itsPeptideSeqTxf.getText().length() > 0 || !itsPeptideSeqRbt.isSelected()||
             itsPeptideSeqTxf.getText().length() >= itsPeptideSeqTxf.getMinimumCharacters() )
            {
                // This Thread is never started. invokeLater only calls its run() on the event
                // dispatch thread, so the dialog is built and shown on the EDT.
                final Thread aThread = new Thread(){
                            public void run() 
                        	{
                                // Any invalid numeric field makes the Modification dialog silently
                                // not open; no message is shown here.
                                if(!itsPeptideMassTxf.isValidData()) return;
                        		    // All four numeric fields must hold valid data. An invalid one
                        		    // ends this run with no dialog shown.
                        		    if(!itsParentIonError.isValidData()) return;
                        		    if(!itsPeaksErrorTol.isValidData()) return;
                        		    if(!itsUsrRedTerminal.isValidData()) return;

                                    // The dialog is given the current sequence and any earlier
                                    // peptide parameters, so reopening it starts from the previous
                                    // result.
                                    itsPeptideSequencs =  itsPeptideSeqTxf.getText();
                                    boolean isForStructureNode =  false;
                                    PeptideModificationDlg aPeptideModificationDlg = 
                                        new PeptideModificationDlg( itsParentFrame, 
                                                                itsHelpIndex,
                                                                "",
                                                                itsXMLParameter,
                                                                itsPeptideSequencs,
                                                                itsPeptideParameter,3 ,isForStructureNode);
                                    
                                    
                                    aPeptideModificationDlg.setVisible( true ) ;
                                    // The dialog's result replaces the stored peptide parameter.
                                    // On OK, an existing parameter is used as-is and the mass is
                                    // not recomputed from the sequence text.
                                    itsPeptideParameter = 
                                        aPeptideModificationDlg.getPeptideParameter() ;
                                    
                                        
                                }
                                };
                SwingUtilities.invokeLater(aThread);

            }
            else
            {
                String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
                JOptionPane.showMessageDialog( this, aMsg, 
                                               Application.RES_MSG.getString( "INVALID_TITLE" ),
                                               JOptionPane.ERROR_MESSAGE ) ;
                itsPeptideSeqTxf.requestFocus() ;
                return ;
            }
        }
		// This is a separate if, not part of the chain above. The advanced dialog is shown on the
		// event thread only when all four numeric fields hold valid data.
		if( theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED")))
        {
            final Thread aThread = new Thread(){
                            public void run() 
                        	{
                        		if(!itsPeptideMassTxf.isValidData()) return;
                        		if(!itsParentIonError.isValidData()) return;
                        		if(!itsPeaksErrorTol.isValidData()) return;
                        		if(!itsUsrRedTerminal.isValidData()) return;
            		
                                showAdvSearchDlg();
                             }
                        };
            SwingUtilities.invokeLater(aThread);
        }
            if(theEvent.getActionCommand().equals("Da") || theEvent.getActionCommand().equals("mDa") || theEvent.getActionCommand().equals("ppm"))
            {
                // Triggered by the parent ion unit radio buttons (commands "Da", "mDa", "ppm");
                // this resets only the parent ion field.
                setMinMaxFor_DifferentUNIT( true ,false );
            }
			    else if(theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa") || theEvent.getActionCommand().equals("Peakppm"))
			{
				// The peak unit buttons use the "Peak" prefixed commands, so only the peak
				// tolerance field is reset.
				setMinMaxFor_DifferentUNIT( false ,true );
			}
            
            if( theEvent.getActionCommand().equals(MenuBundle.getValue("ISOTOPIC_MODIFICATION")))
	    {
	    	
		Thread isotopicModificationDetailsDialogThreadL = new Thread()
		{
	    		public void run()
				{
				
		    // The isotopic dialog edits the shared parameters object in place; nothing is copied
		    // back here.
		    IsotopicModificationDetailsDialog isotopicModificationDetailsDialogL =  new IsotopicModificationDetailsDialog(itsParentFrame,isotopicModificationParameters);
		    
		    isotopicModificationDetailsDialogL.showDlg();
	        
	    	}
		};
		SwingUtilities.invokeLater(isotopicModificationDetailsDialogThreadL);
	   	}
            
            if(theEvent.getActionCommand().equals(MenuBundle.getValue("MODIFICATION_DETAILS")))
	    {
	    	
		Thread modificationDetailsDialogThreadL = new Thread(){
	    		public void run()
	    		{
		    // Edits the current modificationDetailsParameters. That object is replaced when the
		    // section is cleared, and only copied into the template on OK while checked.
		    ModificationDetailsDialog modificationDetailsDialogL =  new ModificationDetailsDialog(itsParentFrame,itsXMLParameter,modificationDetailsParameters);
		    
		    modificationDetailsDialogL.showDlg();
	        
	    	}
		};
		
		SwingUtilities.invokeLater(modificationDetailsDialogThreadL);

	    	}
        
    }

    /**
    * {@inheritDoc}
    */
    protected void setLayout() 
    {
	    // The search panel is built before the button panel. createSearchPanel replaces the adduct
	    // combo, so the check below reads the instance that is laid out.
	    Container aContentPane = getContentPane() ;
        aContentPane.setLayout( new BorderLayout() ) ;
        aContentPane.add( createSearchPanel(), BorderLayout.CENTER ) ;
        aContentPane.add( createButtonPanel(), BorderLayout.SOUTH ) ;
        // Syncs the combination panel with the adduct selected when layout is done, since the
        // listener only fires on later changes.
        if (((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
	{
			itsOtherAdductPanel.setEnableOrDisable(true);
	}
	else
	{
			itsOtherAdductPanel.setEnableOrDisable(false);
	}
    }

    /**
    * {@inheritDoc}
    */
    protected JPanel createButtonPanel() 
    {
        // Define the buttons panel.
        JPanel aTempRefPanel = new JPanel(new BorderLayout());
        // OK, Cancel and Help share one row of equal cells, placed at the right edge.
        JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5)) ;
        aButtonPanel.setBorder(
            BorderFactory.createEmptyBorder(5, 0, 5, 5));
        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);
        // The focus manager ignores 'H' and Escape so those keys reach the Help and cancel
        // handling.
        char[] aIgnoreChar = { 'H' };
        int[] aIgnoreKey = {KeyEvent.VK_ESCAPE };
        itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
        itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);

        // Help gets the toolkit's mouse listener.
        TKFldMouseListener aMouseListener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(aMouseListener);

        JPanel aBtnPanel = new JPanel(new BorderLayout());
        aBtnPanel.add(aButtonPanel, BorderLayout.EAST);

        return aBtnPanel;
    }
    /**
     * Called by the reducing-end listener for any selection that is not exactly the User Defined
     * label, including null. A named terminal shows its derivatisation-adjusted mass read-only. A
     * null selection falls to the editable 0.0 branch.
     */
    private void setReducingVal()
    {
        if(itsReducingEndComboBox.getSelectedItem() != null && !itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase(MenuBundle.getValue("USER_DEFINED")))
        {
            // Any other terminal shows the mass computed for the selected derivatisation,
            // read-only.
            itsUsrRedTerminal.setText(Double.toString(Utility.getMassForRedEndChmclDeriv_UI(itsReducingEndComboBox.getSelectedItem().toString(),itsDerivatizedComboBox.getSelectedIndex())));
            itsUsrRedTerminal.setEditable(false);
        }
        else
        {
            itsUsrRedTerminal.setEditable(true);
            itsUsrRedTerminal.setText("0.0");
            itsUsrRedTerminal.requestFocus();
        }
        
    }
    
    /**
     * Sums residue masses from the XML amino acid map over itsPeptideSequencs, so the caller must
     * set that field first.
     */
    private double calculatePeptideMass()
    {
        double aAminoAcidMass = 0;
        int n = itsPeptideSequencs.length();
        Map aAminoAcidMassMap = itsXMLParameter.getAminoAcidMap();
        int aCistinePosCount = 0;
        int aMethoninePosCount = 0;
        double aDNi= 0;
        double aDCj = 0;
        char aChar ;
        for(int i = 0; i < itsPeptideSequencs.length(); i ++)
        {
            aChar = itsPeptideSequencs.charAt(i);
            // Each character is looked up as a one-letter key in the amino acid map. The sequence
            // field only accepts the 20 letters listed in initializeComponents, so every character
            // is expected to have an entry.
            aAminoAcidMass += ((AminoAcidData)aAminoAcidMassMap.get(Character.toString(aChar))).getAminoAcidMass();
        }
        // Peptide mass is the sum of residue masses minus one water (18.0095) per peptide bond, so
        // n residues lose n-1 waters. For "GAV" that is the sum of its three residue masses minus
        // 2 × 18.0095 = 36.019. aDNi and aDCj are always 0 here, so the terminal terms add
        // nothing.
        double aPeptideMass = aAminoAcidMass - ( n-1 ) * 18.0095 + (aDNi + aDCj);
     
        return aPeptideMass;
    }

    /**
     * With true, the peptide radios are re-enabled, and their inputs are disabled while neither
     * peptide option is selected. With false, the inputs and radios are disabled. Example:
     * derivatisation index 2 with the mass option chosen selects modification, enables the
     * reducing-end combo and disables both peptide radios.
     */
    public void updatePeptideDetails(boolean theFlag)
    {
        if(!theFlag)
        {
            itsPeptideMassTxf.setEnabled(theFlag);
            itsPeptideSeqTxf.setEnabled(theFlag);

            if(itsPeptideMassRbt.isSelected() || itsPeptideSeqRbt.isSelected())
            {
                // When peptide input is disabled for this derivatisation, a selected peptide
                // option falls back to Modification and the reducing-end combo is re-enabled.
                itsModificationRbt.setSelected(!theFlag);
                itsReducingEndComboBox.setEnabled(!theFlag);
            }
        }
        else if(!itsPeptideMassRbt.isSelected() && !itsPeptideSeqRbt.isSelected())
        {
            itsPeptideMassTxf.setEnabled(!theFlag);
            itsPeptideSeqTxf.setEnabled(!theFlag);
        }

        itsPeptideSeqRbt.setEnabled(theFlag);
        itsPeptideMassRbt.setEnabled(theFlag);
    }

    /**
     * Returns the same object the OK handler wrote into, so callers can read the accepted values
     * after the dialog closes.
     */
    public TemplateParameters getTemplateParameters() 
    {
        return itsTemplateParameters ;
    }
    
    public void setExportData(ExportImageParam theExportImageParam)
    {
        // Stored here, and copied into the template only when OK is accepted.
        this.itsExportData = theExportImageParam;
    }
    
    public ExportImageParam getExportData()
    {
        return itsExportData;
    }

    /**
     * Each unit has its own min, max and default. Changing the unit always discards the typed
     * value and puts in that unit's default. Da uses a fixed maximum of 2.0, and for peak
     * tolerance a fixed default of 0.5.
     */
    public void setMinMaxFor_DifferentUNIT(boolean theIsParentError , boolean theIsPeakError)
    {
    try
    {
            // For the parent ion field, the Da range is fixed in code; the mDa and ppm ranges come
            // from the template's getters.
            if(theIsParentError)
            {
                if(itsDaRbt.isSelected())
                {
                    itsParentIonError.setMaximumValue(2.0f);
                    itsParentIonError.setMinimumValue(itsTemplateParameters.PARENT_ION_ERROR_MIN);
                    itsParentIonError.setDefaultValue(itsTemplateParameters.PARENT_ION_ERROR_DEFAULT);
                    itsParentIonError.setText(Float.toString(itsTemplateParameters.PARENT_ION_ERROR_DEFAULT));
                    itsParentIonError.setValue(itsTemplateParameters.PARENT_ION_ERROR_DEFAULT);
                }
                else  if(itsmDaRbt.isSelected())
                {
                    itsParentIonError.setMaximumValue(itsTemplateParameters.getParent_Ion_Error_max_mDa());
                    itsParentIonError.setMinimumValue(itsTemplateParameters.getParent_Ion_Error_min_mDa());
                    itsParentIonError.setDefaultValue(itsTemplateParameters.getParent_Ion_Error_default_mDa());
                    itsParentIonError.setText(Float.toString(itsTemplateParameters.getParent_Ion_Error_default_mDa()));
                    itsParentIonError.setValue(itsTemplateParameters.getParent_Ion_Error_default_mDa());
                }
                else  if(itsPpmRbt.isSelected())
                {
                    itsParentIonError.setMaximumValue(itsTemplateParameters.getParent_Ion_Error_max_ppm());
                    itsParentIonError.setMinimumValue(itsTemplateParameters.getParent_Ion_Error_min_ppm());
                    itsParentIonError.setDefaultValue(itsTemplateParameters.getParent_Ion_Error_default_ppm());
                    itsParentIonError.setText(Float.toString(itsTemplateParameters.getParent_Ion_Error_default_ppm()));
                    itsParentIonError.setValue(itsTemplateParameters.getParent_Ion_Error_default_ppm());
                }
            }

            if(theIsPeakError)
            {
                        // Writes the Da selection state to standard output on every peak reset.
                        System.out.println("itsPeakErrorDaRbt.isSelected()=== "+itsPeakErrorDaRbt.isSelected());
                        if( itsPeakErrorDaRbt.isSelected() )
                        {
                            itsPeaksErrorTol.setMaximumValue(2.0f);
                            itsPeaksErrorTol.setMinimumValue(itsTemplateParameters.PEAK_TOLERANCE_MIN);
                            itsPeaksErrorTol.setDefaultValue(0.5f);
                            itsPeaksErrorTol.setText(Float.toString(0.5f));
                            itsPeaksErrorTol.setValue(0.5f);

                        }
                        else  if(itsPeakErrormDaRbt.isSelected())
                        {
                            // The mDa and ppm peak ranges come from the template's getters, like
                            // the parent ion ones.
                            itsPeaksErrorTol.setMaximumValue(itsTemplateParameters.getPeak_tolerence_max_mDa());
                            itsPeaksErrorTol.setMinimumValue(itsTemplateParameters.getPeak_tolerence_min_mDa());
                            itsPeaksErrorTol.setDefaultValue(itsTemplateParameters.getPeak_tolerence_default_mDa());
                            itsPeaksErrorTol.setText(Float.toString(itsTemplateParameters.getPeak_tolerence_default_mDa()));
                            itsPeaksErrorTol.setValue(itsTemplateParameters.getPeak_tolerence_default_mDa());
                        }
                        else  if(itsPeakErrorPpmRbt.isSelected())
                        {
                            itsPeaksErrorTol.setMaximumValue(itsTemplateParameters.getPeak_tolerence_max_ppm());
                            itsPeaksErrorTol.setMinimumValue(itsTemplateParameters.getPeak_tolerence_min_ppm());
                            itsPeaksErrorTol.setDefaultValue(itsTemplateParameters.getPeak_tolerence_default_ppm());
                            itsPeaksErrorTol.setText(Float.toString(itsTemplateParameters.getPeak_tolerence_default_ppm()));
                            itsPeaksErrorTol.setValue(itsTemplateParameters.getPeak_tolerence_default_ppm());
                        }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isTemplateAddedSuccessfully() {
        return isTemplateAddedSuccessfully;
    }

    public void setTemplateAddedSuccessfully(boolean isTemplateAddedSuccessfully) {
        this.isTemplateAddedSuccessfully = isTemplateAddedSuccessfully;
    }

    /**
     * Returns the trimmed name stored when OK was pressed; it is empty before that.
     */
    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    
    /**
     * Builds the right-aligned additional reducing-end row: checkbox, item combo, delta mass label
     * and field, unit label and isotopic button.
     */
    private JPanel createAdditionalGalmetiaReducingEndPanel()
        {
        
            
                JLabel additionalReducingTerminalDeltaMassLabelL = new JLabel(MenuBundle.getValue("DELTA_MASS")+":");
                additionalReducingTerminalDeltaMassLabelL.setDisplayedMnemonic(KeyEvent.VK_A);
                additionalReducingTerminalDeltaMassLabelL.setBackground(Color.GREEN);
                additionalReducingTerminalDeltaMassLabelL.setLabelFor(this.itsUsrRedTerminal);
                
                // Sizes follow the adduct combo's preferred size, so this must run after
                // createSearchPanel has set that size.
                Dimension preferredSizeL = this.itsAdductComboBox.getPreferredSize();
                this.additionalReducingEndTerminalComboBox.setPreferredSize(preferredSizeL);
                // The value field is 40 pixels narrower than the combo and has the same height.
                Dimension preferredSizeMassL = new Dimension(preferredSizeL.width - 40 ,preferredSizeL.height);
                additionalReducingEndTerminalValue.setPreferredSize(preferredSizeMassL);
                
                // Only the button's height is matched to the combo; its width stays its own.
                this.isotopicModificationButton.setPreferredSize(new Dimension(this.isotopicModificationButton.getPreferredSize().width, preferredSizeL.height));
                
                JPanel additionalReducingTerminalPanelL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                
                additionalReducingTerminalPanelL.add(this.additionalReducingEndTerminalCheckBox);
                additionalReducingTerminalPanelL.add(this.additionalReducingEndTerminalComboBox);
                additionalReducingTerminalPanelL.add(additionalReducingTerminalDeltaMassLabelL);
                additionalReducingTerminalPanelL.add(additionalReducingEndTerminalValue);
                additionalReducingTerminalPanelL.add(new JLabel("  Da"));
                additionalReducingTerminalPanelL.add(this.isotopicModificationButton);
                return additionalReducingTerminalPanelL;
        
        }
            /**
             * Builds the residue panel. Its title border carries the section checkbox, with the
             * details button, type combo and minimum percentage field inside.
             */
            private JPanel createModifiedCarbohydrateResiduePanel()
            {
            
                JPanel modifiedCarbohydrateResiduePanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
                // The fixed height of 64 leaves room for the checkbox title border.
                modifiedCarbohydrateResiduePanelL.setPreferredSize(new Dimension(modifiedCarbohydrateResiduePanelL.getPreferredSize().width,64));
                // ComponentTitledBorder draws the checkbox in this panel's border, so the checkbox
                // acts as the section title.
                ComponentTitledBorder componentBorderL = new ComponentTitledBorder(this.modifiedCarbohydrateResiduesCheckBox, modifiedCarbohydrateResiduePanelL, BorderFactory.createTitledBorder("")); 
                Border borderL =BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,2,0,2),
                componentBorderL); 
                modifiedCarbohydrateResiduePanelL.setBorder(borderL);
            
                Dimension preferredSizeL = this.itsAdductComboBox.getPreferredSize();
                
                    JLabel modificationTypeL = new JLabel(MenuBundle.getValue("MODIFICATION_TYPE")+":");
                    modificationTypeL.setBorder(BorderFactory.createEmptyBorder(0,51,0,0));
                    JLabel minimumPercentOfCarbohydrateResiduesL = new JLabel(MenuBundle.getValue("MINIMUM_PERCENT_OF_MODIFIED_CARBOHYDRATE_RESIDUES")+":");
                     minimumPercentOfCarbohydrateResiduesL.setBorder(BorderFactory.createEmptyBorder(0,54,0,0));
                     this.modificationDetailsButton.setPreferredSize(new Dimension(this.modificationDetailsButton.getPreferredSize().width, preferredSizeL.height));
                    this.modificationTypeComboBox.setPreferredSize(preferredSizeL);
                    // The percentage field is 40 pixels narrower than the combo, like the
                    // additional value field.
                    Dimension preferredSizeMassL = new Dimension(preferredSizeL.width - 40 ,preferredSizeL.height);
                    this.minimnumPercentOfCarbohydrateResidues.setPreferredSize(preferredSizeMassL);
                    modifiedCarbohydrateResiduePanelL.add(this.modificationDetailsButton);
                    modifiedCarbohydrateResiduePanelL.add(modificationTypeL);
                    modifiedCarbohydrateResiduePanelL.add(this.modificationTypeComboBox);
                    modifiedCarbohydrateResiduePanelL.add(minimumPercentOfCarbohydrateResiduesL);
                    modifiedCarbohydrateResiduePanelL.add(this.minimnumPercentOfCarbohydrateResidues);
                    JLabel percentageL = new JLabel(MenuBundle.getValue("PERCENT_IN_CASE_OF_VARIABLE_MODIFICATION"));
                    modifiedCarbohydrateResiduePanelL.add(percentageL);
        
                return modifiedCarbohydrateResiduePanelL;

            }
            
            /**
             * Runs from the additional item combo's action listener on each selection. Both
             * branches replace the field text, so switching items discards what was typed.
             */
            final void setAdditionalReducingValue()
    {
        if(additionalReducingEndTerminalComboBox.getSelectedItem() != null && additionalReducingEndTerminalComboBox.getSelectedItem().toString().equalsIgnoreCase(this.itsTemplateParameters.getGalmetiaAdditionalReducingEndMethylamidationItem()))
        {
            // Methylamidation always shows its fixed delta mass and locks the field. Other items
            // reset to the user-defined default, discarding any typed value.
            this.additionalReducingEndTerminalValue.setText(Float.toString(this.itsTemplateParameters.getGalmetiaReducingEndAdditionalDeltaMassForMethylamidation()));
            this.additionalReducingEndTerminalValue.setEnabled(false);
        }
        else
        { 
            this.additionalReducingEndTerminalValue.setEnabled(true);
            this.additionalReducingEndTerminalValue.setText(Float.toString(this.itsTemplateParameters.getGalmetiaReducingEndAdditionalUserDefined()));
        }
        
    }
}

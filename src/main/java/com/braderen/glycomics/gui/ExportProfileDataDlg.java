/*
 * Collects the user's choices for exporting glycan profile results and returns them as an
 * ExportProfileParam. Which columns the user can pick depends on whether the export comes from a
 * profile tree node, on whether retention and drift times or hit counts exist, and on the MS
 * level. The constructor stores these flags, and only then builds the components and lays them
 * out, because both steps read the flags. The OK, Browse, Select All, Clear All and Help buttons
 * all go through actions(). OK checks that at least one option is ticked and confirms any
 * overwrite before it fills a new parameter bean and closes the dialog.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ExportProfileParam;
import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Modal options dialog built on PAbstractDlg. The caller shows it and then reads
 * getExportProfileParam().
 */
public class ExportProfileDataDlg extends PAbstractDlg
{

    private TopFrame itsTopFrame;
    private boolean isRetentionDriftTimeAvailable;
    private boolean isNoOfHitsAvailable;
    private boolean isAgilentProfile;
    private boolean isProfileTreeNode;
    /**
     * True for MS level 0 or 1; decides which of the extra non-tree columns can be chosen.
     */
    private boolean isMSLevelOneProfile;

    private JButton itsSelectAllBtn;
    private JButton itsClearAllBtn;
    private JButton itsBrowseButton;
    private JTextField itsFileChooserTextField;
    private JCheckBox itsExperimentalMzCheckBox;
    private JCheckBox itsIntensityCheckBox;
    private JCheckBox itsChargeStateCheckBox;
    private JCheckBox itsNoOfHitsCheckBox;
    private JCheckBox itsDriftTimeChkBox;
    private JCheckBox itsRetentionTimeChkBox;
    private JCheckBox itsFileNameChkBox;
    private JCheckBox itsAdductChkBox;
    private JCheckBox itsMSMSDataFilesChkBox;
    private JCheckBox itsIsotopeLabelChkBox;
    private PComboBox itsFileExtensionComboBox;
    /**
     * Extension appended to the output path; it follows the spreadsheet program chosen in the
     * combo box.
     */
    private String itsFileExtension;
    private String itsHelpFileIndex = "";

    JLabel itsSpreadsheetProgLabel;
    JLabel itsFileChooserLabel;

    /**
     * Static, so it is shared by every instance of the dialog. Each constructor resets it to the
     * working directory, and browseFile replaces it with the file the user approves.
     */
    private static File itsSelFile;
    /**
     * Holds the caller's saved parameters until OK is pressed. setValues then replaces it with a
     * new bean, so the caller's object is never changed.
     */
    private ExportProfileParam itsExportProfileParam;

    public ExportProfileDataDlg( TopFrame theTopFrame, ExportProfileParam theExportProfileParam,
            boolean theIsRetentionDriftTimeAvailable, boolean theIsNoOfHitsAvailable, String theHelpFileName,
            boolean theIsAgilentProfile, boolean theIsProfileTreeNode, int theMSLevel )
    {
        // The title and all labels come from MenuBundle. Buttons get no explicit action command,
        // so their command is their label, and actions() matches on that.
        super( theTopFrame, MenuBundle.getValue( "EXPORT_RESULTS" ) );
        this.itsTopFrame = theTopFrame;
        this.itsHelpFileIndex = theHelpFileName;
        this.itsExportProfileParam = theExportProfileParam;
        this.isRetentionDriftTimeAvailable = theIsRetentionDriftTimeAvailable;
        this.isAgilentProfile = theIsAgilentProfile;
        this.isNoOfHitsAvailable = theIsNoOfHitsAvailable;
        this.isProfileTreeNode = theIsProfileTreeNode;
        // Both level 0 and level 1 count as a level-one profile. Any other value leaves the flag
        // false.
        if ( theMSLevel == 1 || theMSLevel == 0 )
        {
            this.isMSLevelOneProfile = true;
        }
        itsSelFile = new File( getHomeDir() );
        itsFileExtension = MenuBundle.getValue( "XLS_EXTENSION" );
        // Components must exist before setLayout adds them to panels, and pack must follow both so
        // the dialog can size itself from the finished layout.
        initializeComponents();
        setLayout();
        pack();
        // Starts keyboard focus on Browse, because the path field is read-only and can only be
        // changed through it or the combo box.
        itsBrowseButton.grabFocus();
        itsBrowseButton.setFocusPainted( true );
    }

    @Override
    protected void initializeComponents()
    {
        // The base class creates the shared OK and Cancel buttons, which setLayout adds later.
        super.initializeComponents();
        itsExperimentalMzCheckBox = new JCheckBox( MenuBundle.getValue( "M_BY_Z" ) );
        itsExperimentalMzCheckBox.setMnemonic( KeyEvent.VK_M );

        itsIntensityCheckBox = new JCheckBox( MenuBundle.getValue( "INTENSITY" ) );
        itsIntensityCheckBox.setMnemonic( KeyEvent.VK_I );

        itsChargeStateCheckBox = new JCheckBox( MenuBundle.getValue( "CHARGE_STATE_LBL" ) );
        itsChargeStateCheckBox.setMnemonic( KeyEvent.VK_G );

        itsNoOfHitsCheckBox = new JCheckBox( MenuBundle.getValue( "NO_OF_HITS" ) );
        // For tree-node exports this is the only place the hit-count box gets its enabled state.
        // The non-tree branch below overrides it by MS level.
        itsNoOfHitsCheckBox.setEnabled( isNoOfHitsAvailable );
        itsNoOfHitsCheckBox.setMnemonic( KeyEvent.VK_H );

        itsRetentionTimeChkBox = new JCheckBox( MenuBundle.getValue( "RETENTION_TIME" ) );
        itsRetentionTimeChkBox.setMnemonic( KeyEvent.VK_R );

        itsDriftTimeChkBox = new JCheckBox( MenuBundle.getValue( "DRIFT_TIME" ) );
        itsDriftTimeChkBox.setMnemonic( KeyEvent.VK_T );

        itsFileNameChkBox = new JCheckBox( MenuBundle.getValue( "FILE_NAME" ) );
        itsFileNameChkBox.setMnemonic( KeyEvent.VK_F );

        itsAdductChkBox = new JCheckBox( MenuBundle.getValue( "ADDUCT_LBL" ) );
        itsAdductChkBox.setMnemonic( KeyEvent.VK_U );

        itsMSMSDataFilesChkBox = new JCheckBox( MenuBundle.getValue( "NO_OF_MS_BY_MS_HITS_LABEL" ) );
        itsMSMSDataFilesChkBox.setMnemonic( KeyEvent.VK_N );

        itsIsotopeLabelChkBox = new JCheckBox( MenuBundle.getValue( "ISOTOPE_LEVEL_LBL" ) );
        itsIsotopeLabelChkBox.setMnemonic( KeyEvent.VK_O );

        // Enablement follows the data that exists. A tree node with retention/drift data enables
        // both time columns, an Agilent profile without it enables only retention time, and any
        // other tree node enables neither. The file-name, adduct, MS/MS and isotope boxes are not
        // used for tree nodes.
        if ( isProfileTreeNode )
        {
            if ( isRetentionDriftTimeAvailable )
            {
                itsRetentionTimeChkBox.setEnabled( true );
                itsDriftTimeChkBox.setEnabled( true );
            }
            else
            {
                if ( isAgilentProfile )
                {
                    itsRetentionTimeChkBox.setEnabled( true );
                    itsDriftTimeChkBox.setEnabled( false );
                }
                else
                {
                    itsRetentionTimeChkBox.setEnabled( false );
                    itsDriftTimeChkBox.setEnabled( false );
                }

            }
            itsFileNameChkBox.setEnabled( false );
            itsAdductChkBox.setEnabled( false );
            itsMSMSDataFilesChkBox.setEnabled( false );
            itsIsotopeLabelChkBox.setEnabled( false );

        }
        else
        {
            // Drift time is never offered outside tree-node exports. Every other extra column is
            // enabled only for level-one profiles.
            itsDriftTimeChkBox.setEnabled( false );
            if ( isMSLevelOneProfile )
            {
                itsRetentionTimeChkBox.setEnabled( true );
                itsNoOfHitsCheckBox.setEnabled( true );
                itsFileNameChkBox.setEnabled( true );
                itsAdductChkBox.setEnabled( true );
                itsMSMSDataFilesChkBox.setEnabled( true );
                itsIsotopeLabelChkBox.setEnabled( true );
            }
            else
            {
                itsRetentionTimeChkBox.setEnabled( false );
                itsNoOfHitsCheckBox.setEnabled( false );
                itsFileNameChkBox.setEnabled( false );
                itsAdductChkBox.setEnabled( false );
                itsMSMSDataFilesChkBox.setEnabled( false );
                itsIsotopeLabelChkBox.setEnabled( false );
            }

        }

        itsSelectAllBtn = new JButton( MenuBundle.getValue( "SELECT_ALL_LBL" ) );
        itsSelectAllBtn.setMnemonic( KeyEvent.VK_S );
        // itsBtnListener comes from the base dialog; these buttons reach actions() through it.
        itsSelectAllBtn.addActionListener( itsBtnListener );

        itsClearAllBtn = new JButton( MenuBundle.getValue( "CLEAR_ALL_LBL" ) );
        itsClearAllBtn.setMnemonic( KeyEvent.VK_A );
        itsClearAllBtn.addActionListener( itsBtnListener );

        itsFileChooserTextField = new JTextField();
        itsFileChooserTextField.setBackground( Color.white );
        // The user cannot type a path. It changes only through Browse, the combo box, or restored
        // settings.
        itsFileChooserTextField.setEditable( false );
        itsFileChooserTextField.setDisabledTextColor( Color.black );
        // Default path: the top frame's output folder, then the bundle's default output name, then
        // the current extension.
        itsFileChooserTextField.setText( itsTopFrame.getOutputFolder() + MenuBundle.getValue( "OUTPUT_FOLDER_NAME" )
                + itsFileExtension );
        itsFileChooserTextField.setPreferredSize( new Dimension( 200, 20 ) );
        itsFileChooserTextField.setMinimumSize( new Dimension( 200, 20 ) );

        // The combo's two entries are also the values stored as the file extension type, and
        // browseFile compares against the same Excel entry.
        String[] aFileExtensionArray = new String[ 2 ];
        aFileExtensionArray[ 0 ] = MenuBundle.getValue( "MICROSOFT_EXCEL" );
        aFileExtensionArray[ 1 ] = MenuBundle.getValue( "CSV_FILE_FORMAT" );
        itsFileExtensionComboBox = new PComboBox( aFileExtensionArray );

        itsFileExtensionComboBox.addActionListener( new ActionListener()
        {
            // Swaps the extension on the current path. Everything from the last dot onward is cut
            // off and the new extension is appended, so switching back and forth never stacks
            // extensions. Note that the last dot anywhere in the path is used, even one inside a
            // folder name if the file name has none.
            public void actionPerformed( ActionEvent e )
            {
                String aFilePath = itsFileChooserTextField.getText();
                if ( itsFileExtensionComboBox.getSelectedItem().toString()
                        .equals( MenuBundle.getValue( "MICROSOFT_EXCEL" ) ) )
                {
                    itsFileExtension = MenuBundle.getValue( "XLS_EXTENSION" );
                    if ( aFilePath.contains( MenuBundle.getValue( "DOT" ) ) )
                    {
                        aFilePath = aFilePath.substring( 0, aFilePath.lastIndexOf( MenuBundle.getValue( "DOT" ) ) );
                    }
                    itsFileChooserTextField.setText( aFilePath + itsFileExtension );
                }
                else
                {
                    itsFileExtension = MenuBundle.getValue( "DOT_CSV" );
                    if ( aFilePath.contains( MenuBundle.getValue( "DOT" ) ) )
                    {
                        aFilePath = aFilePath.substring( 0, aFilePath.lastIndexOf( MenuBundle.getValue( "DOT" ) ) );
                    }
                    itsFileChooserTextField.setText( aFilePath + itsFileExtension );
                }
            }
        } );

        // Saved parameters are restored only for tree-node exports. Otherwise, or when there is
        // nothing saved, every enabled box starts ticked and every unavailable one starts clear.
        if ( isProfileTreeNode )
        {
            if ( itsExportProfileParam != null )
            {
                setComponents();
            }
            else
            {
                itsExperimentalMzCheckBox.setSelected( true );
                itsIntensityCheckBox.setSelected( true );
                itsChargeStateCheckBox.setSelected( true );
                itsNoOfHitsCheckBox.setSelected( isNoOfHitsAvailable );
                // Retention time starts ticked under the same condition that enables it:
                // drift/retention data, or an Agilent profile.
                itsRetentionTimeChkBox.setSelected( isRetentionDriftTimeAvailable || isAgilentProfile );
                itsDriftTimeChkBox.setSelected( isRetentionDriftTimeAvailable );
                itsFileChooserTextField
                        .setText( itsTopFrame.getOutputFolder() + MenuBundle.getValue( "OUTPUT_FOLDER_NAME" )
                                + itsFileExtension );
            }
        }
        else
        {
            itsExperimentalMzCheckBox.setSelected( true );
            itsIntensityCheckBox.setSelected( true );
            itsChargeStateCheckBox.setSelected( true );
            itsDriftTimeChkBox.setSelected( false );
            itsFileChooserTextField.setText( itsTopFrame.getOutputFolder() + MenuBundle.getValue( "OUTPUT_FOLDER_NAME" )
                    + itsFileExtension );
            // Mirrors the enablement above, so no disabled box starts ticked.
            if ( isMSLevelOneProfile )
            {
                itsNoOfHitsCheckBox.setSelected( true );
                itsRetentionTimeChkBox.setSelected( true );
                itsFileNameChkBox.setSelected( true );
                itsAdductChkBox.setSelected( true );
                itsMSMSDataFilesChkBox.setSelected( true );
                itsIsotopeLabelChkBox.setSelected( true );
            }
            else
            {
                itsNoOfHitsCheckBox.setSelected( false );
                itsRetentionTimeChkBox.setSelected( false );
                itsFileNameChkBox.setSelected( false );
                itsAdductChkBox.setSelected( false );
                itsMSMSDataFilesChkBox.setSelected( false );
                itsIsotopeLabelChkBox.setSelected( false );
            }
        }

        itsSpreadsheetProgLabel = new JLabel( MenuBundle.getValue( "SPREADSHEET_PROGRAM" ) );
        itsSpreadsheetProgLabel.setDisplayedMnemonic( KeyEvent.VK_P );
        // Makes Alt+P move focus to the combo box.
        itsSpreadsheetProgLabel.setLabelFor( itsFileExtensionComboBox );

        itsFileChooserLabel = new JLabel( MenuBundle.getValue( "EXPORT_TO_FILE" ) );

        itsBrowseButton = new JButton( MenuBundle.getValue( "BROWSE_BTN" ) );
        itsBrowseButton.addActionListener( itsBtnListener );
        itsBrowseButton.setMnemonic( KeyEvent.VK_B );
        // Keeps Browse from becoming the default button, so Enter does not open the file chooser.
        itsBrowseButton.setDefaultCapable( false );

    }

    /**
     * Fills the components from the previously saved export profile parameters.
     */
    private void setComponents()
    {
        // The three core columns are restored as saved. Optional columns are restored only when
        // their data exists, and are cleared otherwise, so a stale saved choice cannot tick a
        // disabled box.
        itsExperimentalMzCheckBox.setSelected( itsExportProfileParam.getMBYZ() );
        itsIntensityCheckBox.setSelected( itsExportProfileParam.getIntensity() );
        itsChargeStateCheckBox.setSelected( itsExportProfileParam.getChargeState() );
        if ( isNoOfHitsAvailable )
        {
            itsNoOfHitsCheckBox.setSelected( itsExportProfileParam.getNoOfHits() );
        }
        else
        {
            itsNoOfHitsCheckBox.setSelected( false );
        }
        if ( isRetentionDriftTimeAvailable )
        {
            itsRetentionTimeChkBox.setSelected( itsExportProfileParam.getRetentionTime() );
            itsDriftTimeChkBox.setSelected( itsExportProfileParam.getDriftTime() );
        }
        else if ( isAgilentProfile )
        {
            itsRetentionTimeChkBox.setSelected( itsExportProfileParam.getRetentionTime() );
            itsDriftTimeChkBox.setSelected( false );
        }
        else
        {
            itsRetentionTimeChkBox.setSelected( false );
            itsDriftTimeChkBox.setSelected( false );
        }
        // The path is set after the combo box, so the saved path is what ends up in the field even
        // if the combo change rewrote it.
        itsFileExtensionComboBox.setSelectedItem( itsExportProfileParam.getFileExtensionType() );
        itsFileChooserTextField.setText( itsExportProfileParam.getFilePath() );
    }

    /**
     * Builds three stacked sections: profile options with the select/clear buttons, file options,
     * and the OK/Cancel row.
     */
    protected void setLayout()
    {
        JPanel aMainPanel = new JPanel();
        aMainPanel.setLayout( new BoxLayout( aMainPanel, BoxLayout.Y_AXIS ) );

        JPanel aGalmetiaOptionPanel = new JPanel( new BorderLayout() );
        JPanel aGalmetiaInfoPanel = null;
        // Tree nodes show six boxes in a 3x2 grid. Otherwise nine boxes fill a 3x3 grid, and for
        // level-one profiles they are reordered so the enabled boxes come first.
        if ( isProfileTreeNode )
        {
            aGalmetiaInfoPanel = new JPanel( new GridLayout( 3, 2 ) );
            aGalmetiaInfoPanel.add( itsExperimentalMzCheckBox );
            aGalmetiaInfoPanel.add( itsIntensityCheckBox );
            aGalmetiaInfoPanel.add( itsChargeStateCheckBox );
            aGalmetiaInfoPanel.add( itsNoOfHitsCheckBox );
            aGalmetiaInfoPanel.add( itsRetentionTimeChkBox );
            aGalmetiaInfoPanel.add( itsDriftTimeChkBox );
        }
        else
        {
            aGalmetiaInfoPanel = new JPanel( new GridLayout( 3, 3 ) );

            aGalmetiaInfoPanel.add( itsExperimentalMzCheckBox );
            if ( isMSLevelOneProfile )
            {
                aGalmetiaInfoPanel.add( itsRetentionTimeChkBox );

                aGalmetiaInfoPanel.add( itsFileNameChkBox );
                aGalmetiaInfoPanel.add( itsAdductChkBox );
                aGalmetiaInfoPanel.add( itsIntensityCheckBox );

                aGalmetiaInfoPanel.add( itsChargeStateCheckBox );
            }
            else
            {
                aGalmetiaInfoPanel.add( itsIntensityCheckBox );
                aGalmetiaInfoPanel.add( itsChargeStateCheckBox );

                aGalmetiaInfoPanel.add( itsRetentionTimeChkBox );
                aGalmetiaInfoPanel.add( itsFileNameChkBox );
                aGalmetiaInfoPanel.add( itsAdductChkBox );
            }
            aGalmetiaInfoPanel.add( itsNoOfHitsCheckBox );

            aGalmetiaInfoPanel.add( itsMSMSDataFilesChkBox );
            aGalmetiaInfoPanel.add( itsIsotopeLabelChkBox );

        }
        
        // The hit-count box is taken out of the grid when the project tree's selected node is an
        // LCMS data-analysis node. It is only hidden: selectAll, setValues and the validation
        // still read it.
        if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
        {
            aGalmetiaInfoPanel.remove(itsNoOfHitsCheckBox);
        }        
        
        JPanel aSelUnSelPanel = new JPanel( new GridLayout( 1, 1 ) );
        JPanel aSelectAllPnl = new JPanel();
        // The FlowLayout is passed as a constraint, not set as the panel's layout, so each button
        // sits in its panel's default layout.
        aSelectAllPnl.add( itsSelectAllBtn, new FlowLayout( FlowLayout.RIGHT ) );
        aSelUnSelPanel.add( aSelectAllPnl );

        JPanel aUnSelectAllPnl = new JPanel();
        aUnSelectAllPnl.add( itsClearAllBtn, new FlowLayout( FlowLayout.RIGHT ) );
        aSelUnSelPanel.add( aUnSelectAllPnl );

        TitledBorder aInfoTitle = new TitledBorder( MenuBundle.getValue( "PROFILE_OPTIONS" ) );

        aGalmetiaOptionPanel.setBorder( aInfoTitle );
        aGalmetiaOptionPanel.add( aGalmetiaInfoPanel, BorderLayout.NORTH );
        aGalmetiaOptionPanel.add( aSelUnSelPanel, BorderLayout.EAST );

        JPanel aExportMainPanel = new JPanel();
        aExportMainPanel.setLayout( new BoxLayout( aExportMainPanel, BoxLayout.Y_AXIS ) );
        TitledBorder aBorder = new TitledBorder( MenuBundle.getValue( "FILE_OPTIONS" ) );
        aExportMainPanel.setBorder( aBorder );

        JPanel aExportFirstPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        aExportFirstPanel.add( itsSpreadsheetProgLabel );
        aExportFirstPanel.add( itsFileExtensionComboBox );

        JPanel aExportSecondPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        aExportSecondPanel.add( itsFileChooserLabel );
        aExportSecondPanel.add( Box.createHorizontalStrut( 35 ) );
        aExportSecondPanel.add( itsFileChooserTextField );
        aExportSecondPanel.add( Box.createHorizontalStrut( 3 ) );
        aExportSecondPanel.add( itsBrowseButton );

        aExportMainPanel.add( aExportFirstPanel );
        aExportMainPanel.add( aExportSecondPanel );

        JPanel aButtonPanel = new JPanel( new FlowLayout( FlowLayout.TRAILING ) );
        aButtonPanel.setBorder( BorderFactory.createEmptyBorder( 5, 0, 5, 3 ) );
        aButtonPanel.add( itsOkBtn );
        aButtonPanel.add( itsCancelBtn );
        aMainPanel.add( aGalmetiaOptionPanel );
        aMainPanel.add( aExportMainPanel );
        aMainPanel.add( aButtonPanel );
        // A fixed preferred size, so pack gives the same dialog size in every mode.
        aMainPanel.setPreferredSize( new Dimension( 430, 250 ) );
        add( aMainPanel );
    }

    /**
     * Dispatches on the button label carried as the action command. Help is tested on its own
     * after the main chain, so it is checked for every event.
     */
    protected void actions( ActionEvent theActionEvent )
    {
        if ( theActionEvent.getActionCommand().equalsIgnoreCase( MenuBundle.getValue( "BROWSE_BTN" ) ) )
        {
            browseFile();
        }
        else if ( theActionEvent.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_OK" ) ) )
        {
            // OK is refused while every option the current mode validates is cleared. Focus
            // returns to the first check box and the dialog stays open.
            if ( !isAnyOptionChecked() )
            {
                JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue( "SELECT_PROFILE_OPTIONS" ),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
                itsExperimentalMzCheckBox.grabFocus();
                return;
            }
            File aReportFile = new File( itsFileChooserTextField.getText() );
            // An existing file is overwritten only after the user answers Yes. Any other answer
            // leaves the dialog open with nothing saved.
            if ( aReportFile.exists() )
            {
                int aOption = JOptionPane.showConfirmDialog( itsTopFrame, MSGBundle.getValue( "FILE_EXISTS" ),
                        PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE );
                if ( aOption != JOptionPane.YES_OPTION )
                {
                    return;
                }
            }
            // The bean is built before itsOption is set and the dialog closed, so the caller never
            // reads OK with stale values.
            setValues();
            itsOption = JOptionPane.OK_OPTION;
            dispose();
        }
        else if ( theActionEvent.getActionCommand().equalsIgnoreCase( MenuBundle.getValue( "SELECT_ALL_LBL" ) ) )
        {
            selectAll();
        }
        else if ( theActionEvent.getActionCommand().equalsIgnoreCase( MenuBundle.getValue( "CLEAR_ALL_LBL" ) ) )
        {
            clearAll();
        }
        if ( theActionEvent.getActionCommand().equals( MenuBundle.getValue( "HELP" ) ) )
        {
            itsHelpDialog = new HelpDialog( itsParentFrame, itsHelpFileIndex );
            itsHelpDialog.showHelp();
        }

    }

    /**
     * Stores the selected options in a new export profile parameter bean.
     */
    private void setValues()
    {
        // Always builds a new bean. Fields that a branch does not set keep the bean's own
        // defaults; for example, a tree node never sets file name, adduct, MS/MS or isotope.
        itsExportProfileParam = new ExportProfileParam();
        itsExportProfileParam.setMBYZ( itsExperimentalMzCheckBox.isSelected() );
        itsExportProfileParam.setIntensity( itsIntensityCheckBox.isSelected() );
        itsExportProfileParam.setChargeState( itsChargeStateCheckBox.isSelected() );
        if ( isProfileTreeNode )
        {
            itsExportProfileParam.setNoOfHits( itsNoOfHitsCheckBox.isSelected() );
            itsExportProfileParam.setRetentionTime( itsRetentionTimeChkBox.isSelected() );
            itsExportProfileParam.setDriftTime( itsDriftTimeChkBox.isSelected() );
        }
        else
        {
            if ( isMSLevelOneProfile )
            {
                // Outside tree nodes the hit count is stored as false even when its box is ticked.
                // Drift time is stored as false because it is never enabled there.
                itsExportProfileParam.setNoOfHits( false );
                itsExportProfileParam.setRetentionTime( itsRetentionTimeChkBox.isSelected() );
                itsExportProfileParam.setDriftTime( false );
                itsExportProfileParam.setFileName( itsFileNameChkBox.isSelected() );
                itsExportProfileParam.setAdduct( itsAdductChkBox.isSelected() );
                itsExportProfileParam.setMSMSDataFiles( itsMSMSDataFilesChkBox.isSelected() );
                itsExportProfileParam.setIsotopeLabel( itsIsotopeLabelChkBox.isSelected() );
            }
            else
            {
                // Only the three core columns remain exportable for non-level-one, non-tree
                // profiles.
                itsExportProfileParam.setNoOfHits( false );
                itsExportProfileParam.setRetentionTime( false );
                itsExportProfileParam.setDriftTime( false );
                itsExportProfileParam.setFileName( false );
                itsExportProfileParam.setAdduct( false );
                itsExportProfileParam.setMSMSDataFiles( false );
                itsExportProfileParam.setIsotopeLabel( false );
            }
        }
        itsExportProfileParam.setFilePath( itsFileChooserTextField.getText() );
        // The combo entry text itself is stored, which is what setComponents later selects again.
        itsExportProfileParam.setFileExtensionType( (String) itsFileExtensionComboBox.getSelectedItem() );
    }

    /**
     * Returns the Export profile parameter bean
     */
    public ExportProfileParam getExportProfileParam()
    {
        // Returns the caller's original object, possibly null, unless OK completed. After OK it
        // returns the bean built by setValues.
        return itsExportProfileParam;
    }

    /**
     * Open a File Chooser Dialog to select the output file.
     */
    private void browseFile()
    {
        String aPath = "";
        // An empty field opens the chooser in the working directory. Otherwise it opens at the
        // current path.
        if ( itsFileChooserTextField.getText().equals( "" ) )
        {
            aPath = getHomeDir();
        }
        else
        {
            aPath = itsFileChooserTextField.getText();
        }
        PFileChooser aNewFileChooser = new PFileChooser();
        // The chooser type follows the combo box, so the chooser is set up for the format the user
        // picked.
        if ( itsFileExtensionComboBox.getSelectedItem().toString().equals( MenuBundle.getValue( "MICROSOFT_EXCEL" ) ) )
        {
            aNewFileChooser = itsTopFrame.createFileChooser( GUIConstants.OPEN_XLS_EXPORT_FILECHOOSER, aPath );
        }
        else
        {
            aNewFileChooser = itsTopFrame.createFileChooser( GUIConstants.OPEN_CSV_EXPORT_FILECHOOSER, aPath );
        }
        if ( aNewFileChooser.showSaveDialog( itsTopFrame ) == JFileChooser.APPROVE_OPTION )
        {
            setExportFile( aNewFileChooser.getSelectedFile() );
            String aFilePath = getExportFile().getAbsolutePath();
            // The extension is appended when it is missing, then everything from the last dot is
            // cut off and the extension is added again. The result ends in exactly one copy of the
            // extension, and any other extension the user typed is replaced.
            if ( !aFilePath.endsWith( itsFileExtension ) )
            {
                aFilePath = aFilePath + itsFileExtension;
            }
            if ( aFilePath.contains( MenuBundle.getValue( "DOT" ) ) )
            {
                aFilePath = aFilePath.substring( 0, aFilePath.lastIndexOf( MenuBundle.getValue( "DOT" ) ) );
            }
            itsFileChooserTextField.setText( aFilePath + itsFileExtension );
        }
    }

    /**
     * Returns the Current home directory path.
     * 
     * @return String: Current home directory path
     */
    private String getHomeDir()
    {
        // The JVM's working directory, not the user's home folder.
        return System.getProperty( "user.dir" );
    }

    /**
     * Sets the selected export file.
     * 
     * @param theExportFile
     *            File
     */
    private void setExportFile( File theExportFile )
    {
        itsSelFile = theExportFile;
    }

    /**
     * Gets the selected export file.
     * 
     * @return File
     */
    private File getExportFile()
    {
        return itsSelFile;
    }

    /**
     * selects all the check boxes.
     */
    private void selectAll()
    {
        itsExperimentalMzCheckBox.setSelected( true );
        itsIntensityCheckBox.setSelected( true );
        itsChargeStateCheckBox.setSelected( true );
        // For tree nodes, only boxes whose data exists are ticked, under the same conditions that
        // enable them. The four non-tree boxes are left untouched.
        if ( isProfileTreeNode )
        {
            if ( isNoOfHitsAvailable )
            {
                itsNoOfHitsCheckBox.setSelected( true );
            }
            itsRetentionTimeChkBox.setSelected( isRetentionDriftTimeAvailable || isAgilentProfile );
            itsDriftTimeChkBox.setSelected( isRetentionDriftTimeAvailable );

        }
        else
        {
            // Non-tree level-one profiles tick every extra box. Other levels clear them, because
            // they are disabled.
            if ( isMSLevelOneProfile )
            {
                itsNoOfHitsCheckBox.setSelected( true );
                itsRetentionTimeChkBox.setSelected( true );
                itsFileNameChkBox.setSelected( true );
                itsAdductChkBox.setSelected( true );
                itsMSMSDataFilesChkBox.setSelected( true );
                itsIsotopeLabelChkBox.setSelected( true );
            }
            else
            {
                itsNoOfHitsCheckBox.setSelected( false );
                itsRetentionTimeChkBox.setSelected( false );
                itsFileNameChkBox.setSelected( false );
                itsAdductChkBox.setSelected( false );
                itsMSMSDataFilesChkBox.setSelected( false );
                itsIsotopeLabelChkBox.setSelected( false );
            }

        }

    }

    /**
     * clears all the options.
     */
    private void clearAll()
    {
        // Unlike selectAll, this clears all ten boxes, including disabled and hidden ones.
        itsExperimentalMzCheckBox.setSelected( false );
        itsIntensityCheckBox.setSelected( false );
        itsChargeStateCheckBox.setSelected( false );
        itsNoOfHitsCheckBox.setSelected( false );
        itsDriftTimeChkBox.setSelected( false );
        itsRetentionTimeChkBox.setSelected( false );
        itsFileNameChkBox.setSelected( false );
        itsAdductChkBox.setSelected( false );
        itsMSMSDataFilesChkBox.setSelected( false );
        itsIsotopeLabelChkBox.setSelected( false );
    }

    /**
     * checks the option is selected or not.
     */
    private boolean isAnyOptionChecked()
    {
        // Each mode checks only the boxes it uses: six for tree nodes, nine for level-one profiles
        // and three otherwise. Boxes outside the mode's set cannot pass the check.
        if ( isProfileTreeNode )
        {
            if ( !itsExperimentalMzCheckBox.isSelected() && !itsIntensityCheckBox.isSelected()
                    && !itsChargeStateCheckBox.isSelected() && !itsNoOfHitsCheckBox.isSelected()
                    && !itsRetentionTimeChkBox.isSelected() && !itsDriftTimeChkBox.isSelected() )
            {
                return false;
            }
            return true;
        }

        if ( isMSLevelOneProfile )
        {
            if ( !itsExperimentalMzCheckBox.isSelected() && !itsIntensityCheckBox.isSelected()
                    && !itsChargeStateCheckBox.isSelected() && !itsNoOfHitsCheckBox.isSelected()
                    && !itsRetentionTimeChkBox.isSelected() && !itsFileNameChkBox.isSelected()
                    && !itsAdductChkBox.isSelected() && !itsMSMSDataFilesChkBox.isSelected()
                    && !itsIsotopeLabelChkBox.isSelected() )
            {
                return false;
            }
            return true;
        }
        // Non-tree profiles below level one can only use the three core columns.
        if ( !itsExperimentalMzCheckBox.isSelected() && !itsIntensityCheckBox.isSelected()
                && !itsChargeStateCheckBox.isSelected() )
        {
            return false;
        }
        return true;
    }

}

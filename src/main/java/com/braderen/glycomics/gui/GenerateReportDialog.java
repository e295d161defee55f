/*
 * Builds a report options dialog that decides which columns, structure images, filters, sorting
 * and normalization go into a report, and records the choices in a GenerateReportParam. An integer
 * report type from the caller selects the variant. Types 3 and 4 edit a named template through a
 * text field and store it in the galmetia module. The other types offer a template check box and
 * combo box plus a Save As Template button. The constructors call init() to create controls and
 * listeners, setComponents() to load a parameter into them, and initializeComponents() to lay them
 * out; every button then goes through actions(), which validates input, copies the controls back
 * with setExportValues() and leaves the result in itsGenerateReportParam for
 * getGenerateReportParam().
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * <code>GenerateReportDialog</code> class creates a dialog with options for generating a report.
 *
 */
public class GenerateReportDialog extends PAbstractDlg {

    /** To store top Frame of Application */
    private TopFrame itsTopFrame;

    /** To store "Select All" button */
    private JButton itsSelectAllbttn;

    /** To store "Clear All" button */
    private JButton itsUnSelectAllbttn;

    /** To store peptide "Select All" button */
    private JButton itsPepSelectAllbttn;

    /** To store peptide "Clear All" button */
    private JButton itsPepUnSelectAllbttn;

    /** To store Filter button */
    private JButton itsFilterButton;

    /** Save As Template button */
    private JButton itsSaveAsTemplateButton;

    /** To store all generate report parameters */
    private GenerateReportParam itsGenerateReportParam;

    /** To store text field for predict structure */
    private IntegerField itsPredictStructureTextField;

    /** To store GalmetiaID CheckBox */
    private JCheckBox itsGalmetiaIdCheckBox;

    /** To store GalmeTiaMass CheckBox */
    private JCheckBox itsGalmetiaMassCheckBox;

    /** To store Carbohydrate Mass CheckBox */
    private JCheckBox itsCarbohydrateMassCheckBox;

    /** To store GalmetiaSequence CheckBox */
    private JCheckBox itsGalmetiaSequenceCheckBox;

    /** To store Galmetia Composition CheckBox */
    private JCheckBox itsGalmetiaCompositionCheckBox;

    /** To store Galmetia Rank CheckBox */
    private JCheckBox itsGalmetiaRankCheckBox;

    /** To store Percent Match check box */
    private JCheckBox itsPercentMatchCheckBox;

    /** To store GalmetiaClass CheckBox */
    private JCheckBox itsGalmetiaClassCheckBox;

    /** To store GalmetiaName CheckBox */
    private JCheckBox itsGalmetiaNameCheckBox;

    /** To store Galmetia Reaction CheckBox */
    private JCheckBox itsGalmetiaReactionCheckBox;

    /** To store Galmetia Enzyme CheckBox */
    private JCheckBox itsEnzymeCheckBox;

    /** To store Galmetia OtherDB  CheckBox */
    private JCheckBox itsGalmetiaOtherDBCheckBox;

    /** To store Galmetia Pathway  CheckBox */
    private JCheckBox itsGalmetiaPathwayCheckBox;

    /** To store Galmetia Structure CheckBox */
    private JCheckBox itsGalmetiaStructureCheckBox;

    /** To store ProximityScore check box */
    private JCheckBox itsProximityScoreCheckBox;

    /** To store Peptide Mass CheckBox */
    private JCheckBox itsPepMassCheckBox;

    /** To store Peptide Sequence CheckBox */
    private JCheckBox itsPepSeqCheckBox;

    /** To store Site of Glycosylation CheckBox */
    private JCheckBox itsSiteOfGlyCheckBox;

    /** To store Peptide Percent Match check box */
    private JCheckBox itsPeptidePercentMatch;

    /** To store Normalize abundance of analytes based on an internal standard checkbox */
    private JCheckBox itsNormalizeAbundanceCheckBox;

    /** To store Internal Standard Intensity checkbox */
    private JCheckBox itsInternalStandardIntensityCheckBox;

    /** To store Normalized Intensity checkbox */
    private JCheckBox itsNormalizedIntensityCheckBox;

    /** To store Relative Quantity checkbox */
    private JCheckBox itsRelativeQuantityCheckBox;

    /** To store Isotopic Cluster CheckBox */
    private JCheckBox itsIsotopicClusterCheckBox;

    /** To store M+1 CheckBox */
    private JCheckBox itsMPlusOneCheckBox;

    /** To store M+2 CheckBox */
    private JCheckBox itsMPlusTwoCheckBox;

    /** To store M+3 CheckBox */
    private JCheckBox itsMPlusThreeCheckBox;

    /** To store M+4 CheckBox */
    private JCheckBox itsMPlusFourCheckBox;

    /** To store M+5 CheckBox */
    private JCheckBox itsMPlusFiveCheckBox;

    /** To store Include Total Intensity CheckBox */
    private JCheckBox itsIncludeTotalIntensityCheckBox;

    /** To store Precursor MZ CheckBox */
    private JCheckBox itsPrecursorMZCheckBox;

    /** To store Precursor Intensity CheckBox */
    private JCheckBox itsPrecursorIntensityCheckBox;

    /** To store MS Level CheckBox */
    private JCheckBox itsMSLevelCheckBox;

    /** To store Retention Time CheckBox */
    private JCheckBox itsRetentionTimeCheckBox;

    /** To store Remove Scans PrecursorMZ CheckBox */
    private JCheckBox itsRemoveScansPrecursorMZCheckBox;

    /** To store Insert Blank Row CheckBox */
    private JCheckBox itsInsertBlankRowCheckBox;

    /** To store Template Name CheckBox */
    private JCheckBox itsTemplateNameCheckBox;

    /** To store Theoretical Precursor MZ CheckBox */
    private JCheckBox itsTheoreticalPrecursorMZCheckBox;

    /** To store Sort Results CheckBox */
    private JCheckBox itsSortResultsCheckBox;

    /** To store select all radio button */
    private JRadioButton itsSelectALLRbt = null;

    /** To store whether predict structure radio button */
    private JRadioButton itsSelectPredictStructureRbt = null;

    /** To store whether symblic radio button is selected or not */
    private JRadioButton itsSymblicRepresntaionRbt = null;

    /** To store whether carbohydrate form radio button is selected or not */
    private JRadioButton itsCarbohydrateFormRbt = null;

    /** To store whether small image size radio button is selected or not */
    private JRadioButton itsSmallImageSizeRbt = null;

    /** To store whether medium image size radio button is selected or not */
    private JRadioButton itsMediumImageSizeRbt = null;

    /** To store whether enlarge image size radio button is selected or not */
    private JRadioButton itsEnlargeImageSizeRbt = null;

    /** To store symbolic and anomeric linkage information radio button */
    private JRadioButton itsWithAnomericLinkageInfoRbt = null;

    /** To store symbolic and without anomeric linkage information radio button */
    private JRadioButton itsWithoutAnomericLinkageInfoRbt = null;

    /** To store the instance of Help Dialog  */
    private HelpDialog itsHelpDialog;

    /** To store the Help File of Generate Report Dialog */
    private String itsHelpFileName;

    /** To store Templatename */
    private String itsTemplateNameToBeEdited;

    /** Displacement factor used as the image size offset */
    private int itsDisplacementFactor = 4;

    /** To store Generate Report Type */
    private int itsGenerateReportType;

    /** To store DoubleField Abundance  */
    private DoubleField itsAbundanceDoubleField;

    /** To store DoubleField Amount of Standard */
    private DoubleField itsAmountDoubleField;

    /** Template Name ComboBox */
    private PComboBox itsTemplateNameComboBox;

    /** Sort By ComboBox */
    private PComboBox itsSortByComboBox;

    /** Then By ComboBox */
    private PComboBox itsThenByComboBox;

    /** Order By ComboBox */
    private PComboBox itsOrderByComboBox;

    /** Map to store Template Name with GenerateReport Parameter */
    private Map itsTemplateNameGenerateReportParamMap;

    /** Template Name Text Field */
    private JTextField itsTemplateNameTextField;

    /** To store whether Annotated Peaklist to be included or not */
    private JCheckBox itsAnnotatedPeaklistCheckBox;

    /** To store whether Matched fragments or matched and unmatched fragments to be include */
    private JRadioButton itsMatchedFragmentsRadioButton, itsMatchedAndUnmatchedFragmentsRadioButton;

    /**
     * Parameterized Constructor
     * @param theFrame Frame object
     * @param theHelpFileName Help File name
     * @param theGenerateReportType Type of the Generate Report to be exported
     * @param theDialogTitle Title of the Dialog
     * @param theTemplateNameTobeEdited Template name which has to be edited
     */
    public GenerateReportDialog(TopFrame theFrame, String theHelpFileName, int theGenerateReportType,
            String theDialogTitle, String theTemplateNameTobeEdited) {
        //Dialog with Window Title
        super(theFrame, theDialogTitle);

        // The fields must be set before init() runs, because init() reads the report type, the
        // template name and the shared template map to decide which controls to create.
        this.itsTopFrame = theFrame;
        itsHelpFileName = theHelpFileName;
        itsGenerateReportType = theGenerateReportType;
        itsTemplateNameToBeEdited = theTemplateNameTobeEdited;

        // init() has to come first. It creates every control and attaches every listener, and
        // setComponents() below calls setSelected on those controls. The no-argument
        // setComponents() creates a default GenerateReportParam and keeps it when none is held.
        init();
        setComponents();

        // Types 1 and 2 open with MS Level unticked whatever the parameter says, and type 1 also
        // unticks the four peptide columns. These overrides run after setComponents(), so they win
        // over loaded values. setExportValues() later stores whatever the user leaves ticked.
        if ((itsGenerateReportType == 1) || (itsGenerateReportType == 2)) {
            itsMSLevelCheckBox.setSelected(false);
            if (itsGenerateReportType == 1) {
                itsPepMassCheckBox.setSelected(false);
                itsPepSeqCheckBox.setSelected(false);
                itsSiteOfGlyCheckBox.setSelected(false);
                itsPeptidePercentMatch.setSelected(false);
            }
        }
        // Layout is built only after all state is set. initializeComponents() still forces Galmetia
        // ID on before the dialog is shown.
        initializeComponents();
        // setLayout() is an empty hook in this class, because initializeComponents() has already
        // filled the content pane.
        setLayout();

        // pack() sizes the window from the preferred sizes of the panels built in
        // initializeComponents(), and setResizable(false) then keeps that size.
        pack();
        setResizable(false);
    }

    /**
     * Parameterized Constructor
     * @param theFrame Frame object
     * @param theHelpFileName Help File name
     * @param theGenerateReportType Type of the Generate Report to be exported
     * @param theDialogTitle Title of the Dialog
     * @param theTemplateNameTobeEdited Template name which has to be edited
     * @param theGenerateReportParam Values selected while Exporting a template
     */
    public GenerateReportDialog(TopFrame theFrame, String theHelpFileName, int theGenerateReportType,
            String theDialogTitle, String theTemplateNameTobeEdited, GenerateReportParam theGenerateReportParam) {
        //Dialog with Window Title
        super(theFrame, theDialogTitle);

        // Unlike the first constructor, this one stores the caller's parameter before init(), so
        // init() can read it for the predict-structure text and the template check box.
        this.itsTopFrame = theFrame;
        itsHelpFileName = theHelpFileName;
        itsGenerateReportType = theGenerateReportType;
        itsGenerateReportParam = theGenerateReportParam;
        itsTemplateNameToBeEdited = theTemplateNameTobeEdited;

        init();
        // The one-argument setComponents() loads the caller's parameter and also sets the template
        // check box and combo box from it. A null argument is replaced by a local default for
        // display only, and the held field is not changed.
        setComponents(itsGenerateReportParam);

        // The same type overrides as in the first constructor run after the template values are
        // loaded. A template that stored MS Level as ticked still opens with it cleared for types
        // 1 and 2, and type 1 also clears the peptide columns.
        if ((itsGenerateReportType == 1) || (itsGenerateReportType == 2)) {
            itsMSLevelCheckBox.setSelected(false);
            if (itsGenerateReportType == 1) {
                itsPepMassCheckBox.setSelected(false);
                itsPepSeqCheckBox.setSelected(false);
                itsSiteOfGlyCheckBox.setSelected(false);
                itsPeptidePercentMatch.setSelected(false);
            }
        }
        // Layout follows the same order as in the first constructor. initializeComponents() also
        // registers the galmetia Select All and Clear All buttons at its end.
        initializeComponents();
        setLayout();

        pack();
        setResizable(false);
    }

    /**
     * Abstract method to be provided while creating Graphical Objects
     */
    @Override
    public void initializeComponents() {
        // The superclass call comes first. The button fields itsOkBtn, itsCancelBtn and
        // itsHelpBtn, and itsBtnListener, are inherited rather than declared here, and the rest of
        // this method places them and attaches the listener.
        super.initializeComponents();

        // aMainPanel has three regions. NORTH holds the template, selection, isotopic and
        // scan-column rows. CENTER holds the two option tabs. SOUTH holds the peaklist, organize,
        // sort and normalization panels together with the button row.
        JPanel aMainPanel = new JPanel();
        aMainPanel.setLayout(new BorderLayout());
        TitledBorder aInfoTitle = null;

        // Types 3 and 4 show a plain label with itsTemplateNameTextField, because init() creates
        // that text field only for them. The other types show the template check box and combo box
        // that init() creates instead. The border title for the selection row is also chosen here:
        // type 1, the other non-template types and the template types each use a different bundle
        // key.
        JPanel aTemplateNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if ((itsGenerateReportType != 3) && (itsGenerateReportType != 4)) {
            aTemplateNamePanel.add(itsTemplateNameCheckBox);
            aTemplateNamePanel.add(Box.createHorizontalStrut(215));
            aTemplateNamePanel.add(itsTemplateNameComboBox);
            if (itsGenerateReportType == 1) {
                aInfoTitle = new TitledBorder(MenuBundle.getValue("GALMETIA_EXPORT_DLG_BORDER"));
            } else {
                aInfoTitle = new TitledBorder(MenuBundle.getValue("GLYCOPEPTIDE_SELECTION"));
            }
        } else {
            aTemplateNamePanel.add(new JLabel(MenuBundle.getValue("TEMPLATE_NAME")));
            aTemplateNamePanel.add(Box.createHorizontalStrut(252));
            aTemplateNamePanel.add(itsTemplateNameTextField);
            aInfoTitle = new TitledBorder(MenuBundle.getValue("HTP_REPORT_DLG_BORDER"));
        }

        // The selection row pairs the select-all radio with the predict-structure radio and its
        // number field. Both radios share one ButtonGroup from init(), and an item listener keeps
        // the field enabled only while predict structure is selected.
        JPanel aGalmetiaSelectTopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aGalmetiaSelectTopPanel.add(itsSelectALLRbt);
        aGalmetiaSelectTopPanel.add(Box.createHorizontalStrut(240));
        aGalmetiaSelectTopPanel.setBorder(aInfoTitle);
        aGalmetiaSelectTopPanel.add(itsSelectPredictStructureRbt);
        aGalmetiaSelectTopPanel.add(itsPredictStructureTextField);
        JLabel aLabel = new JLabel(MenuBundle.getValue("PREDICT_STRUCTURE"));
        aGalmetiaSelectTopPanel.add(aLabel);

        // The template row goes NORTH and the selection row CENTER of one panel. That panel is
        // placed NORTH of aGalmetiaOptionPanel, and the isotopic and scan-column rows are then
        // added below it as CENTER and SOUTH.
        JPanel aTemplateNameGalmetiaInfoPanel = new JPanel(new BorderLayout());
        aTemplateNameGalmetiaInfoPanel.add(aTemplateNamePanel, BorderLayout.NORTH);
        aTemplateNameGalmetiaInfoPanel.add(aGalmetiaSelectTopPanel, BorderLayout.CENTER);

        JPanel aGalmetiaOptionPanel = new JPanel(new BorderLayout());
        aGalmetiaOptionPanel.add(aTemplateNameGalmetiaInfoPanel, BorderLayout.NORTH);

        JPanel aIsotopicClusterPanel = new JPanel(new BorderLayout(5, 0));
        // ComponentTitledBorder draws the isotopic cluster check box as the title of this panel's
        // border. Ticking it runs the listener from init() that enables the M+1 to M+5 boxes and
        // the total-intensity box. Unticking it disables and clears them.
        ComponentTitledBorder aIsotopicClusterTitleBorder = new ComponentTitledBorder(itsIsotopicClusterCheckBox,
                aIsotopicClusterPanel, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        aIsotopicClusterPanel.setBorder(aIsotopicClusterTitleBorder);
        // GridLayout(1, 5, 55, 5) gives the five M+n boxes equal cells with 55-pixel horizontal
        // gaps. The total-intensity box sits apart on the EAST side of the same panel.
        JPanel aIsoClsPanel = new JPanel(new GridLayout(1, 5, 55, 5));
        aIsoClsPanel.add(itsMPlusOneCheckBox);
        aIsoClsPanel.add(itsMPlusTwoCheckBox);
        aIsoClsPanel.add(itsMPlusThreeCheckBox);
        aIsoClsPanel.add(itsMPlusFourCheckBox);
        aIsoClsPanel.add(itsMPlusFiveCheckBox);

        JPanel aIncludeTotalIntensityPanel = new JPanel(new BorderLayout());
        aIncludeTotalIntensityPanel.add(itsIncludeTotalIntensityCheckBox, BorderLayout.EAST);

        aIsotopicClusterPanel.add(aIsoClsPanel, BorderLayout.WEST);
        aIsotopicClusterPanel.add(aIncludeTotalIntensityPanel, BorderLayout.EAST);
        // Wrapping the panel in an empty border that is 2 pixels wide on the left and right insets
        // the etched border from the dialog edge. The options and sort panels below use the same
        // kind of wrapper.
        JPanel aEmptyBorderIsoClsPanel = new JPanel(new BorderLayout());
        aEmptyBorderIsoClsPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        aEmptyBorderIsoClsPanel.add(aIsotopicClusterPanel);
        aGalmetiaOptionPanel.add(aEmptyBorderIsoClsPanel, BorderLayout.CENTER);

        // Five scan-level check boxes share one row. The OK branch of actions() can still set
        // Precursor m/z, Precursor Intensity, MS Level or Retention Time to true in the parameter
        // when the chosen sort uses them, even if the box here is unticked.
        JPanel aOptionsPanel = new JPanel(new GridLayout(1, 5));
        aOptionsPanel.setBorder(new TitledBorder(MenuBundle.getValue("")));
        aOptionsPanel.add(itsPrecursorMZCheckBox);
        aOptionsPanel.add(itsPrecursorIntensityCheckBox);
        aOptionsPanel.add(itsMSLevelCheckBox);
        aOptionsPanel.add(itsRetentionTimeCheckBox);
        aOptionsPanel.add(itsTheoreticalPrecursorMZCheckBox);
        JPanel aEmptyBorderOptionsPanel = new JPanel(new BorderLayout());
        aEmptyBorderOptionsPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        aEmptyBorderOptionsPanel.add(aOptionsPanel);
        aGalmetiaOptionPanel.add(aEmptyBorderOptionsPanel, BorderLayout.SOUTH);
        aMainPanel.add(aGalmetiaOptionPanel, BorderLayout.NORTH);

        JPanel aGalmetiaInformationPanel = new JPanel(new BorderLayout());
        // This grid holds fourteen boxes. With three fixed rows, GridLayout computes (14 + 2) / 3
        // = 5 columns, so the last cell of the third row stays empty. Galmetia ID fills the first
        // cell.
        JPanel aGalmetiaInfoPanelFirst = new JPanel(new GridLayout(3, 5));
        // Galmetia ID is forced on here, after any template values were applied. Its item listener
        // re-selects it whenever it is cleared, so that column is always exported.
        itsGalmetiaIdCheckBox.setSelected(true);
        aGalmetiaInfoPanelFirst.add(itsGalmetiaIdCheckBox);
        aGalmetiaInfoPanelFirst.add(itsGalmetiaMassCheckBox);
        aGalmetiaInfoPanelFirst.add(itsCarbohydrateMassCheckBox);
        aGalmetiaInfoPanelFirst.add(itsGalmetiaSequenceCheckBox);
        aGalmetiaInfoPanelFirst.add(itsGalmetiaCompositionCheckBox);
        aGalmetiaInfoPanelFirst.add(itsProximityScoreCheckBox);
        aGalmetiaInfoPanelFirst.add(itsGalmetiaRankCheckBox);
        aGalmetiaInfoPanelFirst.add(itsPercentMatchCheckBox);
        aGalmetiaInfoPanelFirst.add(itsGalmetiaClassCheckBox);
        aGalmetiaInfoPanelFirst.add(itsGalmetiaNameCheckBox);
        aGalmetiaInfoPanelFirst.add(itsGalmetiaReactionCheckBox);
        aGalmetiaInfoPanelFirst.add(itsEnzymeCheckBox);
        aGalmetiaInfoPanelFirst.add(itsGalmetiaPathwayCheckBox);
        aGalmetiaInfoPanelFirst.add(itsGalmetiaOtherDBCheckBox);

        // The structure area stacks the representation, image size and linkage rows under the
        // Galmetia Structure border. The Filter, Select All and Clear All buttons go in the strip
        // below it.
        JPanel aGalmetiaStructurePanel = new JPanel();
        aGalmetiaStructurePanel.setLayout(new BorderLayout());

        JPanel aImageFormPanel = new JPanel(new GridLayout(1, 1, 0, 0));
        // Each of the three rows is a 1 by 4 grid, so captions and radio buttons line up in
        // columns. The representation and linkage rows have only two choices each, so an empty
        // label fills their fourth cell.
        JPanel aReprenstationPanel = new JPanel(new GridLayout(1, 4, 0, 0));
        JPanel aReprenstationPanel2 = new JPanel(new GridLayout(1, 4, 0, 0));
        JPanel aReprenstationPanel3 = new JPanel(new GridLayout(1, 4, 0, 0));

        aReprenstationPanel.add(new JLabel(MenuBundle.getValue("REPRESENTATION_FORM")));
        aReprenstationPanel.add(itsSymblicRepresntaionRbt);
        aReprenstationPanel.add(itsCarbohydrateFormRbt);
        aReprenstationPanel.add(new JLabel(""));

        aReprenstationPanel2.add(new JLabel(MenuBundle.getValue("IMAGE_SIZE")));
        aReprenstationPanel2.add(itsSmallImageSizeRbt);
        aReprenstationPanel2.add(itsMediumImageSizeRbt);
        aReprenstationPanel2.add(itsEnlargeImageSizeRbt);

        aReprenstationPanel3.add(new JLabel(MenuBundle.getValue("STRUCTURE_LBL_GENERATE_REPORT")));
        aReprenstationPanel3.add(itsWithAnomericLinkageInfoRbt);
        aReprenstationPanel3.add(itsWithoutAnomericLinkageInfoRbt);
        aReprenstationPanel3.add(new JLabel(""));

        // The size and linkage rows each get a horizontal separator in NORTH and their radios in
        // CENTER, inside a 2-pixel inset on each side.
        JPanel aSeparatorPanel = new JPanel(new BorderLayout());
        aSeparatorPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        aSeparatorPanel.add(new JSeparator(javax.swing.SwingConstants.HORIZONTAL), BorderLayout.NORTH);
        aSeparatorPanel.add(aReprenstationPanel2, BorderLayout.CENTER);

        JPanel aSeparatorPanel2 = new JPanel(new BorderLayout());
        aSeparatorPanel2.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        aSeparatorPanel2.add(new JSeparator(javax.swing.SwingConstants.HORIZONTAL), BorderLayout.NORTH);
        aSeparatorPanel2.add(aReprenstationPanel3, BorderLayout.CENTER);

        JPanel aGalmetiaStructureCheckPanel = new JPanel();
        aGalmetiaStructureCheckPanel.setLayout(new BoxLayout(aGalmetiaStructureCheckPanel, BoxLayout.PAGE_AXIS));
        // The Galmetia Structure checkbox is the border title of this group. Its listener enables or
        // disables all representation, size and linkage radio buttons.
        ComponentTitledBorder aCompTitleBrdr = new ComponentTitledBorder(itsGalmetiaStructureCheckBox,
                aGalmetiaStructureCheckPanel, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        aGalmetiaStructureCheckPanel.setBorder(aCompTitleBrdr);
        aGalmetiaStructureCheckPanel.add(aReprenstationPanel);
        aGalmetiaStructureCheckPanel.add(aSeparatorPanel);
        aGalmetiaStructureCheckPanel.add(aSeparatorPanel2);
        aImageFormPanel.add(aGalmetiaStructureCheckPanel);
        aGalmetiaStructurePanel.add(aImageFormPanel, BorderLayout.NORTH);

        // The Filter button sits WEST and the galmetia Select All and Clear All buttons sit EAST
        // in the strip under the structure options. Filter was already given itsBtnListener in
        // init().
        JPanel aFilterSelUnSelPanel = new JPanel(new BorderLayout());

        // Buttons Select All, Unselect All
        itsSelectAllbttn = new JButton(MenuBundle.getValue("SELECT_ALL"));
        // actions() matches the name "Select All" with equalsIgnoreCase to route a click to
        // selectAll(true). The label text from the bundle plays no part in that routing.
        itsSelectAllbttn.setName("Select All");
        // The galmetia and peptide Select/Clear buttons share mnemonics 'S' and 'A'. They sit on
        // different tabs.
        itsSelectAllbttn.setMnemonic('S');
        // setDefaultCapable(false) keeps these buttons from becoming the root pane's default
        // button.
        itsSelectAllbttn.setDefaultCapable(false);
        // Clear All is also routed by its name, and it reaches clearAll(), which leaves Galmetia
        // ID ticked.
        itsUnSelectAllbttn = new JButton(MenuBundle.getValue("CLEAR_ALL"));
        itsUnSelectAllbttn.setName("Clear All");
        itsUnSelectAllbttn.setMnemonic('A');
        itsUnSelectAllbttn.setDefaultCapable(false);
        JPanel aSelectUnselecPanelPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
        aSelectUnselecPanelPnl.add(itsSelectAllbttn);
        aSelectUnselecPanelPnl.add(itsUnSelectAllbttn);
        JPanel aFilterButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
        aFilterButtonPanel.add(itsFilterButton);
        aFilterSelUnSelPanel.add(aFilterButtonPanel, BorderLayout.WEST);
        aFilterSelUnSelPanel.add(aSelectUnselecPanelPnl, BorderLayout.EAST);
        aGalmetiaStructurePanel.add(aFilterSelUnSelPanel, BorderLayout.SOUTH);

        // The galmetia-tab title differs only for type 1. Types 2, 3 and 4 share the same title.
        if (itsGenerateReportType == 1) {
            aGalmetiaInformationPanel.setBorder(new TitledBorder(MSGBundle.getValue("EXPORT_DLG_GLY_BORDER")));
        } else {
            aGalmetiaInformationPanel.setBorder(new TitledBorder(MSGBundle.getValue("GPQC_EXPORT_DLG_GLY_BORDER")));
        }
        // The column grid goes NORTH and the structure area CENTER of the galmetia tab.
        aGalmetiaInformationPanel.add(aGalmetiaInfoPanelFirst, BorderLayout.NORTH);
        aGalmetiaInformationPanel.add(aGalmetiaStructurePanel, BorderLayout.CENTER);

        // Two tabs hold the galmetia columns and the peptide columns. The tab titles are fixed
        // strings rather than bundle values.
        JTabbedPane aOptionsTabbedPane = new JTabbedPane();
        aOptionsTabbedPane.addTab("Galmetia options", aGalmetiaInformationPanel);

        JPanel aPepFragInformationPanel = new JPanel(new BorderLayout());
        // The four peptide columns share one row. For type 1 the constructor has already unticked
        // all four before this layout is built.
        JPanel aPepFragInfoPanel = new JPanel(new GridLayout(1, 4));
        aPepFragInfoPanel.add(itsPepMassCheckBox);
        aPepFragInfoPanel.add(itsSiteOfGlyCheckBox);
        aPepFragInfoPanel.add(itsPepSeqCheckBox);
        aPepFragInfoPanel.add(itsPeptidePercentMatch);
        aPepFragInformationPanel.add(aPepFragInfoPanel, BorderLayout.NORTH);

        //Buttons Select All, Unselect All under Peptide option
        JPanel aSelUnSelPanel = new JPanel(new BorderLayout());
        // The peptide buttons take their labels from MSGBundle. actions() tells them apart from
        // the galmetia pair only by the names set here, "Peptide Select All" and "Peptide Clear
        // All".
        itsPepSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_PEP_SELECT_BTN_LABEL"));
        itsPepSelectAllbttn.setName("Peptide Select All");
        itsPepSelectAllbttn.setMnemonic('S');
        itsPepSelectAllbttn.setDefaultCapable(false);
        itsPepUnSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_PEP_CLEAR_BTN_LABEL"));
        itsPepUnSelectAllbttn.setName("Peptide Clear All");
        itsPepUnSelectAllbttn.setMnemonic('A');
        itsPepUnSelectAllbttn.setDefaultCapable(false);

        // The peptide buttons register with the shared listener here. The galmetia Select/Clear
        // buttons register only at the end of this method.
        itsPepSelectAllbttn.addActionListener(itsBtnListener);
        itsPepUnSelectAllbttn.addActionListener(itsBtnListener);
        // The variable aSelectUnselecPanelPnl is reused for a new right-aligned panel. The
        // galmetia buttons stay in the panel created earlier, which has already been placed.
        aSelectUnselecPanelPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
        aSelectUnselecPanelPnl.add(itsPepSelectAllbttn);
        aSelectUnselecPanelPnl.add(itsPepUnSelectAllbttn);
        aSelUnSelPanel.add(aSelectUnselecPanelPnl, BorderLayout.EAST);

        // The buttons go SOUTH of aTempPanel, and aTempPanel fills CENTER of the peptide tab,
        // which puts them at the bottom of the tab below the check-box row.
        JPanel aTempPanel = new JPanel(new BorderLayout());
        aTempPanel.add(aSelUnSelPanel, BorderLayout.SOUTH);
        aPepFragInformationPanel.add(aTempPanel, BorderLayout.CENTER);

        aInfoTitle = new TitledBorder(MSGBundle.getValue("EXPORT_DLG_PEP_BORDER"));
        aPepFragInformationPanel.setBorder(aInfoTitle);
        aOptionsTabbedPane.addTab("Peptide options", aPepFragInformationPanel);

        aMainPanel.add(aOptionsTabbedPane, BorderLayout.CENTER);

        JPanel aAnnotatedPeaklistPanel = new JPanel();
        aAnnotatedPeaklistPanel.setLayout(new BoxLayout(aAnnotatedPeaklistPanel, BoxLayout.PAGE_AXIS));
        // The Annotated Peaklist check box titles this border. Its listener from init() enables
        // the matched-only and matched-and-unmatched radios only while the box is ticked.
        ComponentTitledBorder aComponentTitledBorder = new ComponentTitledBorder(itsAnnotatedPeaklistCheckBox,
                aAnnotatedPeaklistPanel, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        // GridLayout(1, 1) with two radios still shows them side by side. With one fixed row,
        // GridLayout computes (2 + 0) / 1 = 2 columns and ignores the column count it was given.
        JPanel aRadioButtonPanel = new JPanel();
        aRadioButtonPanel.setLayout(new GridLayout(1, 1, 0, 0));
        aRadioButtonPanel.add(itsMatchedFragmentsRadioButton);
        aRadioButtonPanel.add(itsMatchedAndUnmatchedFragmentsRadioButton);
        aAnnotatedPeaklistPanel.setBorder(aComponentTitledBorder);
        aAnnotatedPeaklistPanel.add(aRadioButtonPanel);

        JPanel aOrganizeReportPanel = new JPanel();
        aOrganizeReportPanel.setLayout(new GridLayout(1, 2));
        aOrganizeReportPanel.setBorder(new TitledBorder(MenuBundle.getValue("ORGANIZE_REPORT_LBL")));
        // The Remove Scans box is left out for type 2, and setExportValues() stores false for that
        // type to match. With only one box, the 1 by 2 grid becomes (1 + 0) / 1 = 1 column, so
        // Insert Blank Row takes the full width.
        if (itsGenerateReportType != 2) {
            aOrganizeReportPanel.add(itsRemoveScansPrecursorMZCheckBox);
        }
        aOrganizeReportPanel.add(itsInsertBlankRowCheckBox);

        // The Sort Results check box titles this border, and the three combo boxes inside it are
        // enabled only while sorting is on.
        JPanel aSortResultsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ComponentTitledBorder aClusterTitleBorder = new ComponentTitledBorder(itsSortResultsCheckBox, aSortResultsPanel,
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        aSortResultsPanel.setBorder(aClusterTitleBorder);
        // Each label is a bundle value with ':' appended. The 119-pixel struts space out the three
        // label and combo box pairs.
        aSortResultsPanel.add(new JLabel(MenuBundle.getValue("SORT_BY_LBL") + ":"));
        aSortResultsPanel.add(itsSortByComboBox);
        aSortResultsPanel.add(Box.createHorizontalStrut(119));
        aSortResultsPanel.add(new JLabel(MenuBundle.getValue("THEN_BY_LBL") + ":"));
        aSortResultsPanel.add(itsThenByComboBox);
        aSortResultsPanel.add(Box.createHorizontalStrut(119));
        aSortResultsPanel.add(new JLabel(MenuBundle.getValue("ORDER_LBL") + ":"));
        aSortResultsPanel.add(itsOrderByComboBox);

        JPanel aEmptyBorderSortResultsPanel = new JPanel(new BorderLayout());
        aEmptyBorderSortResultsPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        aEmptyBorderSortResultsPanel.add(aSortResultsPanel);

        JLabel aAbundanceLabel = new JLabel(MenuBundle.getValue("ABUNDANCE_LBL") + ":");
        JLabel aAmountLabel = new JLabel(MenuBundle.getValue("AMOUNT_LBL") + ":");

        // The internal standard row is a 1 by 3 grid: a caption, the abundance field, and the
        // amount field followed by its unit label. Both fields stay blank and disabled until
        // Normalize Abundance is ticked.
        JPanel aInternalStandardPanel = new JPanel(new GridLayout(1, 3));
        JPanel aIntStdTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aIntStdTempPanel.add(new JLabel(MenuBundle.getValue("INTERNAL_STANDARD_LBL") + ":"));
        aInternalStandardPanel.add(aIntStdTempPanel);
        aIntStdTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aIntStdTempPanel.add(aAbundanceLabel);
        aIntStdTempPanel.add(itsAbundanceDoubleField);
        aInternalStandardPanel.add(aIntStdTempPanel);
        aIntStdTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aIntStdTempPanel.add(aAmountLabel);
        aIntStdTempPanel.add(itsAmountDoubleField);
        aIntStdTempPanel.add(new JLabel(MenuBundle.getValue("MICRO_GRAM_PER_ML_UNIT")));
        aInternalStandardPanel.add(aIntStdTempPanel);

        // The three normalization output columns sit on one row. init() disables and clears them
        // whenever Normalize Abundance is unticked.
        JPanel aInternalStdNormIntRelQuantityPanel = new JPanel(new GridLayout(1, 3));
        aInternalStdNormIntRelQuantityPanel.add(itsInternalStandardIntensityCheckBox);
        aInternalStdNormIntRelQuantityPanel.add(itsNormalizedIntensityCheckBox);
        aInternalStdNormIntRelQuantityPanel.add(itsRelativeQuantityCheckBox);

        // Normalize Abundance titles the relative quantification border. The Y_AXIS box layout
        // stacks the value row above the output-column row.
        JPanel aRelativeQuantificationPanel = new JPanel();
        aRelativeQuantificationPanel.setLayout(new BoxLayout(aRelativeQuantificationPanel, BoxLayout.Y_AXIS));
        aClusterTitleBorder = new ComponentTitledBorder(itsNormalizeAbundanceCheckBox, aRelativeQuantificationPanel,
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        aRelativeQuantificationPanel.setBorder(aClusterTitleBorder);
        aRelativeQuantificationPanel.add(aInternalStandardPanel);
        aRelativeQuantificationPanel.add(aInternalStdNormIntRelQuantityPanel);

        // Organize options, sorting and normalization stack as NORTH, CENTER and SOUTH, and that
        // block sits below the peaklist panel.
        JPanel aOrganizeSortResultRelativeQuantificationPanel = new JPanel(new BorderLayout());
        aOrganizeSortResultRelativeQuantificationPanel.add(aOrganizeReportPanel, BorderLayout.NORTH);
        aOrganizeSortResultRelativeQuantificationPanel.add(aEmptyBorderSortResultsPanel, BorderLayout.CENTER);
        aOrganizeSortResultRelativeQuantificationPanel.add(aRelativeQuantificationPanel, BorderLayout.SOUTH);

        JPanel aNewTempPanel = new JPanel();
        aNewTempPanel.setLayout(new BorderLayout());
        aNewTempPanel.add(aAnnotatedPeaklistPanel, BorderLayout.NORTH);
        aNewTempPanel.add(aOrganizeSortResultRelativeQuantificationPanel, BorderLayout.SOUTH);

        aTempPanel = new JPanel(new BorderLayout());
        aTempPanel.add(aNewTempPanel, BorderLayout.NORTH);
        // createButtonPanel() relabels OK for types 3 and 4 and adds Save As Template for the
        // other types, so it needs itsGenerateReportType. The constructors set that field before
        // calling this method.
        aTempPanel.add(createButtonPanel(), BorderLayout.SOUTH);
        aMainPanel.add(aTempPanel, BorderLayout.SOUTH);
        // The content pane gets a fresh BorderLayout, and aMainPanel goes in its CENTER because
        // add() is called without a constraint.
        Container aContentPane = getContentPane();
        aContentPane.setLayout(new BorderLayout());
        aContentPane.add(aMainPanel);

        // The listener can only be attached after the JButton constructors earlier in this method
        // have filled these fields.
        itsSelectAllbttn.addActionListener(itsBtnListener);
        itsUnSelectAllbttn.addActionListener(itsBtnListener);
    }

    /**
     * Method to create Button Panel
     * @return JPanel object
     */
    protected JPanel createButtonPanel() {
        // GridLayout(1, 6, 5, 5) is given four components. With one fixed row it uses (4 + 0) / 1
        // = 4 equal columns, so the empty label takes the first cell and OK, Cancel and Help fill
        // the right three.
        JPanel aButtonPanel = new JPanel(new GridLayout(1, 6, 5, 5));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 3));
        aButtonPanel.add(new JLabel(""));
        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);
        JPanel aBtnPanel = new JPanel(new BorderLayout());

        // For template editing the OK label changes: type 3 shows the ADD label and type 4 the
        // UPDATE_BTN label. actions() compares the action command with these same two labels to
        // reach its template-storing branch.
        if (itsGenerateReportType == 3) {
            itsOkBtn.setText(MenuBundle.getValue("ADD"));
        } else if (itsGenerateReportType == 4) {
            itsOkBtn.setText(MenuBundle.getValue("UPDATE_BTN"));
        } else {
            // Only the non-template types get Save As Template, placed on the WEST side. The OK,
            // Cancel and Help grid is on the EAST side.
            JPanel aSaveAsTempPanel = new JPanel();
            aSaveAsTempPanel.add(itsSaveAsTemplateButton);
            aBtnPanel.add(aSaveAsTempPanel, BorderLayout.WEST);
        }
        aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
        return aBtnPanel;
    }

    /**
     * Abstract method to be provided while Setting the Layout
     */
    protected void setLayout() {
    }

    /**
     * Method to check whether Any option of Galmetia was selected or not
     * @return true if any option of Galmetia was selected else false
     */
    private boolean getIsGalmetiaOptionSel() {
        // Returns false only when every galmetia column checkbox is cleared. Galmetia Structure and
        // peptide columns do not count toward this check.
        if (!itsGalmetiaClassCheckBox.isSelected() && !itsEnzymeCheckBox.isSelected()
                && !itsGalmetiaCompositionCheckBox.isSelected() && !itsGalmetiaIdCheckBox.isSelected()
                && !itsGalmetiaMassCheckBox.isSelected() && !itsGalmetiaNameCheckBox.isSelected()
                && !itsGalmetiaRankCheckBox.isSelected() && !itsGalmetiaSequenceCheckBox.isSelected()
                && !itsGalmetiaOtherDBCheckBox.isSelected() && !itsGalmetiaReactionCheckBox.isSelected()
                && !itsGalmetiaPathwayCheckBox.isSelected() && !itsCarbohydrateMassCheckBox.isSelected()
                && !itsPercentMatchCheckBox.isSelected() && !itsProximityScoreCheckBox.isSelected()) {
            // All three callers in actions() show the EXPORT_NO_GALMETIA_OPTION_SEL message and
            // return without closing when this is false.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Abstract method to be provide for Action performed on Components
     * @param theEvent object of ActionEvent
     */
    protected void actions(ActionEvent theEvent) {
        // Branches are matched on the action command first: Save As Template, ADD or UPDATE_BTN,
        // "Ok", Filter and Help. Only when none of these match is the source cast to JButton and
        // its name read to find one of the four Select and Clear buttons.
        if (theEvent.getActionCommand().equals(MenuBundle.getValue("SAVE_AS_TEMPLATE"))) {
            // Save As Template runs the same three checks as OK, in the same order: the
            // predict-structure count, at least one galmetia column, and the internal standard
            // values when normalization is ticked. Any failure returns with the dialog still open.
            if (itsSelectPredictStructureRbt.isSelected()) {
                if (!itsPredictStructureTextField.validateText()) {
                    return;
                }
            }
            if (!getIsGalmetiaOptionSel()) {
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EXPORT_NO_GALMETIA_OPTION_SEL"),
                        PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                return;
            }
            if (itsNormalizeAbundanceCheckBox.isSelected()) {
                if (!isInternalStandardValuesValid()) {
                    return;
                }
            }
            // The save dialog rejects an empty name or one already in the shared map before it
            // closes with option 0, so any name that reaches the code below is new.
            SaveHTPReportTemplateDlg aDlg = new SaveHTPReportTemplateDlg();

            // 0 is the value the save dialog's OK puts in its itsOption. Any other result leaves
            // the current parameter and the combo box untouched.
            if (aDlg.showDlg() == 0) {
                String aTemplateName = aDlg.getUserSpecifiedTemplateName();

                // The new object keeps only the current filter settings. setExportValues() then
                // writes every column choice into it, so the saved template combines both.
                itsGenerateReportParam = getGenerateReportParamWithFilterOptions();
                itsGenerateReportParam.setTemplateSelected(true);
                itsGenerateReportParam.setTemplateName(aTemplateName);
                // setExportValues() also overwrites the template-selected flag with the check box
                // state for these types, so the true set just above stays only if the check box is
                // ticked.
                setExportValues();
                // The template is stored in the galmetia module and in the map init() obtained
                // from that module. The combo box is then rebuilt from the map's keys.
                itsTopFrame.getGalmetiaModule().addHTPReportTemplate(aTemplateName, itsGenerateReportParam);
                itsTemplateNameGenerateReportParamMap.put(aTemplateName, itsGenerateReportParam);
                updateTemplateNamesComboBox();
                // Selecting the new name fires the combo box listener from init(). By then the
                // combo box is enabled, because updateTemplateNamesComboBox() ticked the template
                // check box. The listener loads the saved template back into the controls and
                // makes it the current parameter.
                itsTemplateNameComboBox.setSelectedItem(aTemplateName);
            }
        } else if ((theEvent.getActionCommand().equalsIgnoreCase(MenuBundle.getValue("ADD")))
                || (theEvent.getActionCommand().equalsIgnoreCase(MenuBundle.getValue("UPDATE_BTN")))) {

            // ADD and UPDATE_BTN come from types 3 and 4. A blank or all-space name is refused,
            // and the field is cleared and given focus.
            if (itsTemplateNameTextField.getText().trim().equals("")) {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SPECIFY_TEMPLATE_NAME"),
                        PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                itsTemplateNameTextField.setText("");
                itsTemplateNameTextField.grabFocus();
                return;
            } else {
                // Type 4 skips the duplicate check because its field holds the name being edited,
                // which is already a key in the map. init() makes that field read-only.
                if (itsGenerateReportType != 4) {
                    boolean isTemplateNameAlreadyExist = itsTemplateNameGenerateReportParamMap.containsKey(itsTemplateNameTextField
                            .getText().trim());

                    if (isTemplateNameAlreadyExist) {
                        JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("TEMPLATE_NAME_EXIST"),
                                PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                        itsTemplateNameTextField.grabFocus();
                        return;
                    }
                }
            }

            // After the name checks come the same three checks as Save As Template:
            // predict-structure count, galmetia columns, and the internal standard values.
            if (itsSelectPredictStructureRbt.isSelected()) {
                if (!itsPredictStructureTextField.validateText()) {
                    return;
                }
            }

            if (!getIsGalmetiaOptionSel()) {
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EXPORT_NO_GALMETIA_OPTION_SEL"),
                        PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                return;
            }

            if (itsNormalizeAbundanceCheckBox.isSelected()) {
                if (!isInternalStandardValuesValid()) {
                    return;
                }
            }

            // For type 3 this writes into the default parameter that setComponents() created. For
            // type 4 it writes into the stored template object taken from the map, or into the
            // fresh parameter made by a filter OK.
            setExportValues();

            // For type 4 the old entry is deleted before the add. The add uses the trimmed text of
            // the read-only field, which init() filled with itsTemplateNameToBeEdited.
            if (itsGenerateReportType == 4) {
                itsTopFrame.getGalmetiaModule().deleteHTPReportTemplate(itsTemplateNameToBeEdited);
            }
            itsTopFrame.getGalmetiaModule().addHTPReportTemplate(itsTemplateNameTextField.getText().trim(),
                    itsGenerateReportParam);
            // Option 0 marks a confirmed close for the caller. dispose() runs only on this success
            // path, because every failed check above returns early.
            itsOption = 0;
            dispose();
        } else if (theEvent.getActionCommand().equalsIgnoreCase("Ok")) {
            // Each validation failure returns from inside the try, which skips the dispose() after
            // the catch and keeps the dialog open. An exception thrown later is printed and the
            // dialog still closes, but itsOption is not set to 0.
            try {
                if (itsSelectPredictStructureRbt.isSelected()) {
                    if (!itsPredictStructureTextField.validateText()) {
                        return;
                    }
                }
                if (!getIsGalmetiaOptionSel()) {
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EXPORT_NO_GALMETIA_OPTION_SEL"),
                            PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                    return;
                }
                if (itsNormalizeAbundanceCheckBox.isSelected()) {
                    if (!isInternalStandardValuesValid()) {
                        return;
                    }
                }

                // A chosen template is exported from a copy, so the stored template keeps its saved
                // values. The combo box is disabled so setExportValues() does not reload it.
                if (itsTemplateNameCheckBox.isSelected()) {
                    String aTemplateName = itsGenerateReportParam.getTemplateName();
                    itsGenerateReportParam = getGenerateReportParamWithFilterOptions();
                    itsGenerateReportParam.setTemplateName(aTemplateName);
                    itsTemplateNameComboBox.setEnabled(false);
                }
                setExportValues();

                // When sorting is on, the columns named in Sort By and Then By are forced into the
                // report. For example, sorting by Retention Time with the Retention Time box
                // unticked sets retentionTime to true here, after setExportValues() stored false.
                // A Then By left on the SELECT_ANY_LBL placeholder matches no branch and adds
                // nothing.
                if (itsSortResultsCheckBox.isSelected()) {
                    String aSortByOption = (String) itsSortByComboBox.getSelectedItem();
                    String aThenByOption = (String) itsThenByComboBox.getSelectedItem();
                    if (aSortByOption.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"))) {
                        itsGenerateReportParam.setPrecursorMZ(true);
                    } else if (aSortByOption.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_PRECURSOR_INTENSITY"))) {
                        itsGenerateReportParam.setPrecursorIntensity(true);
                    } else if (aSortByOption.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"))) {
                        itsGenerateReportParam.setMSLevel(true);
                    } else if (aSortByOption.equalsIgnoreCase(MenuBundle.getValue("RETENTION_TIME"))) {
                        itsGenerateReportParam.setRetentionTime(true);
                    }
                    if (aThenByOption.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"))) {
                        itsGenerateReportParam.setPrecursorMZ(true);
                    } else if (aThenByOption.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_PRECURSOR_INTENSITY"))) {
                        itsGenerateReportParam.setPrecursorIntensity(true);
                    } else if (aThenByOption.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"))) {
                        itsGenerateReportParam.setMSLevel(true);
                    } else if (aThenByOption.equalsIgnoreCase(MenuBundle.getValue("RETENTION_TIME"))) {
                        itsGenerateReportParam.setRetentionTime(true);
                    }
                }

                // The field already holds this object, so the setter keeps the same reference.
                // This object is what getGenerateReportParam() returns to the caller.
                setGenerateReportParam(itsGenerateReportParam);
                itsOption = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            dispose();
        } else if (theEvent.getActionCommand().equalsIgnoreCase(MenuBundle.getValue("FILTER_LBL"))) {
            GenerateReportFilterDlg aFilterDlg;

            // The filter dialog's title depends on the type: types 1 and 2 have their own title
            // keys, and other types use the FILTER_LBL label. The filter dialog's OK writes its
            // values into itsGenerateReportParam and replaces the object first for types 1, 2 and
            // 4.
            if (itsGenerateReportType == 1) {
                aFilterDlg = new GenerateReportFilterDlg(MenuBundle.getValue("FILTER_G_GP_REPORT_CONTENTS_TITLE"));
            } else if (itsGenerateReportType == 2) {
                aFilterDlg = new GenerateReportFilterDlg(MenuBundle.getValue("FILTER_GPQA_REPORT_CONTENTS_TITLE"));
            } else {
                aFilterDlg = new GenerateReportFilterDlg(MenuBundle.getValue("FILTER_LBL"));
            }
            aFilterDlg.showDlg();
        } else if (theEvent.getActionCommand().equalsIgnoreCase("Help")) {
            try {
                // Each Help click creates a new HelpDialog with the file name given to the
                // constructor. Failures are printed and the dialog stays open.
                itsHelpDialog = new HelpDialog(itsTopFrame, itsHelpFileName);
                itsHelpDialog.showHelp();
            } catch (Exception theExcep) {
                theExcep.printStackTrace();
            }
        } else if (((JButton) theEvent.getSource()).getName().equalsIgnoreCase("Select All")) {
            // selectAll(true) ticks every galmetia column. Passing false would leave the seven
            // conditional columns cleared.
            selectAll(true);
        } else if (((JButton) theEvent.getSource()).getName().equalsIgnoreCase("Clear All")) {
            clearAll();
        } else if (((JButton) theEvent.getSource()).getName().equalsIgnoreCase("Peptide Select All")) {
            // selectAllPep(true) ticks all four peptide columns. The matching Clear button calls
            // clearAllPep().
            selectAllPep(true);
        } else if (((JButton) theEvent.getSource()).getName().equalsIgnoreCase("Peptide Clear All")) {
            clearAllPep();
        }

    }

    /**
     * Validates the internal standard abundance and amount fields; if a value is empty or out of range,
     * displays an error message and returns false.
     */
    private boolean isInternalStandardValuesValid() {
        // Abundance is checked first, and the method returns at the first bad field. At most one
        // message appears per call, and the amount field is checked only after abundance passes.
        boolean isValidValue = true;
        String aValue = itsAbundanceDoubleField.getText();
        double aDoubleValue = 0.0;
        // The pattern #0.0### prints the range bounds with at least one and at most four decimals.
        // A bound of 10000 prints as 10000.0 and a bound of 0.25 as 0.25.
        DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

        // An empty field and a lone decimal point are both marked invalid before parsing, since
        // Double.parseDouble accepts neither.
        if (aValue.equals("") || aValue.equals(".")) {
            isValidValue = false;
        } else {
            aDoubleValue = Double.parseDouble(aValue);
            // The bounds come from the field itself, so the range shown in the message is the same
            // range checked here.
            if ((aDoubleValue < itsAbundanceDoubleField.getMinimumValue())
                    || (aDoubleValue > itsAbundanceDoubleField.getMaximumValue())) {
                isValidValue = false;
            }
        }
        if (!isValidValue) {
            String aMsg = Application.RES_MSG.getString("PLEASE_ENTER_NO_BET") + " "
                    + aDecimalFormat.format(itsAbundanceDoubleField.getMinimumValue()) + " "
                    + Application.RES_MSG.getString("AND") + " "
                    + aDecimalFormat.format(itsAbundanceDoubleField.getMaximumValue()) + ".";
            JOptionPane.showMessageDialog(itsAbundanceDoubleField, aMsg, Application.RES_MSG.getString("INVALID_TITLE"),
                    JOptionPane.OK_OPTION);
            // After the message, the field is reset to its previous value as text and takes focus.
            // false goes back to actions(), which returns without closing the dialog.
            itsAbundanceDoubleField.setText(itsAbundanceDoubleField.getPreviousValue() + "");
            itsAbundanceDoubleField.grabFocus();
            return isValidValue;
        }

        // For Amount
        aValue = itsAmountDoubleField.getText();
        if (aValue.equals("") || aValue.equals(".")) {
            isValidValue = false;
        } else {
            aDoubleValue = Double.parseDouble(aValue);
            if ((aDoubleValue < itsAmountDoubleField.getMinimumValue())
                    || (aDoubleValue > itsAmountDoubleField.getMaximumValue())) {
                isValidValue = false;
            }
        }
        if (!isValidValue) {
            String aMsg = Application.RES_MSG.getString("PLEASE_ENTER_NO_BET") + " "
                    + aDecimalFormat.format(itsAmountDoubleField.getMinimumValue()) + " "
                    + Application.RES_MSG.getString("AND") + " "
                    + aDecimalFormat.format(itsAmountDoubleField.getMaximumValue()) + ".";
            JOptionPane.showMessageDialog(itsAmountDoubleField, aMsg, Application.RES_MSG.getString("INVALID_TITLE"),
                    JOptionPane.OK_OPTION);
            itsAmountDoubleField.setText(itsAmountDoubleField.getPreviousValue() + "");
            itsAmountDoubleField.grabFocus();
            return isValidValue;
        }
        return isValidValue;
    }

    /**
     * Updates itsTemplateNameComboBox with existing item + the new item.
     */
    private void updateTemplateNamesComboBox() {
        // The combo box is rebuilt from scratch: the placeholder first, then every key of the
        // shared map. That is how a name just put into the map appears in the list.
        itsTemplateNameComboBox.removeAllItems();
        Object[] aTemplateNamesArray = getTemplateNamesArray();
        for (int i = 0; i < aTemplateNamesArray.length; i++) {
            itsTemplateNameComboBox.addItem(aTemplateNamesArray[i]);
        }
        // When its state changes, ticking the check box fires the listener from init(), which
        // enables the combo box. Enabling the check box matters when the map was empty and init()
        // had disabled it.
        itsTemplateNameCheckBox.setEnabled(true);
        itsTemplateNameCheckBox.setSelected(true);
    }

    /**
     * Method to get the Array of template Names
     * @return Object Array
     */
    private Object[] getTemplateNamesArray() {
        // The SELECT_ANY_LBL placeholder always comes first, so an array of length 1 means no
        // templates exist, and init() uses that count to disable the template check box. The names
        // follow in the map's iteration order.
        List aTempNamesList = new ArrayList();
        aTempNamesList.add((MenuBundle.getValue("SELECT_ANY_LBL")));
        aTempNamesList.addAll(itsTemplateNameGenerateReportParamMap.keySet());
        return aTempNamesList.toArray();
    }

    /**
     * Method to get the GenerateReportParam with Filter options
     * @return GenerateReportParam object
     */
    private GenerateReportParam getGenerateReportParamWithFilterOptions() {
        // Only the six filter flags and values are copied from the current parameter. Every
        // column, image and sort setting stays at the GenerateReportParam defaults until
        // setExportValues() fills it. Callers use this to get an object separate from a stored
        // template.
        GenerateReportParam aGenerateReportParam = new GenerateReportParam();
        try {
            // A value is copied only when its flag is set, so an unset flag leaves the new
            // object's value at its default. If itsGenerateReportParam is null, the exception is
            // printed and the default object is returned.
            if (itsGenerateReportParam.getThresholdPrecursorIntensity()) {
                aGenerateReportParam.setThresholdPrecursorIntensity(true);
                aGenerateReportParam
                        .setThresholdPrecursorIntensityValue(itsGenerateReportParam.getThresholdPrecursorIntensityValue());
            } else {
                aGenerateReportParam.setThresholdPrecursorIntensity(false);
            }
            if (itsGenerateReportParam.getSingleGlycosidicMatch()) {
                aGenerateReportParam.setSingleGlycosidicMatch(true);
                aGenerateReportParam.setSingleGlycosidicMatchValue(itsGenerateReportParam.getSingleGlycosidicMatchValue());
            } else {
                aGenerateReportParam.setSingleGlycosidicMatch(false);
            }
            if (itsGenerateReportParam.getGlycosidicGlycosidicMatch()) {
                aGenerateReportParam.setGlycosidicGlycosidicMatch(true);
                aGenerateReportParam.setGlycosidicGlycosidicMatchValue(itsGenerateReportParam
                        .getGlycosidicGlycosidicMatchValue());
            } else {
                aGenerateReportParam.setGlycosidicGlycosidicMatch(false);
            }
            if (itsGenerateReportParam.getSingleCrossRingMatch()) {
                aGenerateReportParam.setSingleCrossRingMatch(true);
                aGenerateReportParam.setSingleCrossRingMatchValue(itsGenerateReportParam.getSingleCrossRingMatchValue());
            } else {
                aGenerateReportParam.setSingleCrossRingMatch(false);
            }
            if (itsGenerateReportParam.getCrossRingGlycosidicMatch()) {
                aGenerateReportParam.setCrossRingGlycosidicMatch(true);
                aGenerateReportParam.setCrossRingGlycosidicMatchValue(itsGenerateReportParam
                        .getCrossRingGlycosidicMatchValue());
            } else {
                aGenerateReportParam.setCrossRingGlycosidicMatch(false);
            }
            if (itsGenerateReportParam.getThresholdProximityScore()) {
                aGenerateReportParam.setThresholdProximityScore(true);
                aGenerateReportParam.setThresholdProximityScoreValue(itsGenerateReportParam
                        .getThresholdProximityScoreValue());
            } else {
                aGenerateReportParam.setThresholdProximityScore(false);
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        return aGenerateReportParam;
    }

    /**
     * Method to set values into GenerateReportParam object
     */
    private void setExportValues() {
        // Every control is written into whatever object itsGenerateReportParam holds at call time.
        // Filter flags and values already in that object are not touched here.
        itsGenerateReportParam.setIsotopicCluster(itsIsotopicClusterCheckBox.isSelected());
        itsGenerateReportParam.setMOne(itsMPlusOneCheckBox.isSelected());
        itsGenerateReportParam.setMTwo(itsMPlusTwoCheckBox.isSelected());
        itsGenerateReportParam.setMThree(itsMPlusThreeCheckBox.isSelected());
        itsGenerateReportParam.setMFour(itsMPlusFourCheckBox.isSelected());
        itsGenerateReportParam.setMFive(itsMPlusFiveCheckBox.isSelected());
        itsGenerateReportParam.setIncludeTotalIntensity(itsIncludeTotalIntensityCheckBox.isSelected());
        itsGenerateReportParam.setPrecursorMZ(itsPrecursorMZCheckBox.isSelected());
        itsGenerateReportParam.setPrecursorIntensity(itsPrecursorIntensityCheckBox.isSelected());
        itsGenerateReportParam.setMSLevel(itsMSLevelCheckBox.isSelected());
        itsGenerateReportParam.setRetentionTime(itsRetentionTimeCheckBox.isSelected());
        // The ID listener keeps this box ticked once initializeComponents() has selected it, so
        // true is stored after the dialog is built.
        itsGenerateReportParam.setGalmetiaID(itsGalmetiaIdCheckBox.isSelected());
        itsGenerateReportParam.setGalmetiaMass(itsGalmetiaMassCheckBox.isSelected());
        itsGenerateReportParam.setCarbohydrateMass(itsCarbohydrateMassCheckBox.isSelected());
        itsGenerateReportParam.setGalmetiaSequence(itsGalmetiaSequenceCheckBox.isSelected());
        itsGenerateReportParam.setGalmetiaComposition(itsGalmetiaCompositionCheckBox.isSelected());
        itsGenerateReportParam.setProximityScore(itsProximityScoreCheckBox.isSelected());
        itsGenerateReportParam.setGalmetiaRank(itsGalmetiaRankCheckBox.isSelected());
        itsGenerateReportParam.setPercentMatch(itsPercentMatchCheckBox.isSelected());
        itsGenerateReportParam.setClassItem(itsGalmetiaClassCheckBox.isSelected());
        itsGenerateReportParam.setNames(itsGalmetiaNameCheckBox.isSelected());
        itsGenerateReportParam.setReaction(itsGalmetiaReactionCheckBox.isSelected());
        itsGenerateReportParam.setEnzyme(itsEnzymeCheckBox.isSelected());
        itsGenerateReportParam.setPathway(itsGalmetiaPathwayCheckBox.isSelected());
        itsGenerateReportParam.setOtherDB(itsGalmetiaOtherDBCheckBox.isSelected());
        // The Theoretical Precursor m/z box is stored through setThresholdPrecursorMZ, and
        // setComponents() reads it back with getThresholdPrecursorMZ.
        itsGenerateReportParam.setThresholdPrecursorMZ(itsTheoreticalPrecursorMZCheckBox.isSelected());
        itsGenerateReportParam.setGalmetiaStructure(itsGalmetiaStructureCheckBox.isSelected());
        itsGenerateReportParam.setIsCartoonView(itsSymblicRepresntaionRbt.isSelected());
        // Image size is stored as an offset of itsDisplacementFactor: small gives -4, medium 0 and
        // large +4. setComponents() maps -4 and 0 back to small and medium and treats any other
        // value as large.
        if (itsSmallImageSizeRbt.isSelected()) {
            itsGenerateReportParam.setImageSize(-itsDisplacementFactor);
        } else if (itsMediumImageSizeRbt.isSelected()) {
            itsGenerateReportParam.setImageSize(0);
        } else {
            itsGenerateReportParam.setImageSize(itsDisplacementFactor);
        }
        // The predict-structure text is stored even when select-all is chosen, so the count is
        // still there if the user switches back.
        itsGenerateReportParam.setIsPredictedStructure(itsSelectPredictStructureRbt.isSelected());
        itsGenerateReportParam.setPredictedStructText(itsPredictStructureTextField.getText());
        itsGenerateReportParam.setIsAnnotatedPeaklist(itsAnnotatedPeaklistCheckBox.isSelected());
        // Fragment type 1 means matched fragments only. Anything else, including the case where
        // neither radio is selected, stores 2.
        if (itsMatchedFragmentsRadioButton.isSelected()) {
            itsGenerateReportParam.setFragmentType(1);
        } else {
            itsGenerateReportParam.setFragmentType(2);
        }
        itsGenerateReportParam.setPepMass(itsPepMassCheckBox.isSelected());
        itsGenerateReportParam.setPepSeq(itsPepSeqCheckBox.isSelected());
        itsGenerateReportParam.setPercentPeptideMatch(itsPeptidePercentMatch.isSelected());
        itsGenerateReportParam.setSiteOfGlycosylation(itsSiteOfGlyCheckBox.isSelected());
        // Type 2 never shows the Remove Scans box, so false is stored whatever its hidden state.
        if (itsGenerateReportType == 2) {
            itsGenerateReportParam.setRemoveScansPrecursorMZ(false);
        } else {
            itsGenerateReportParam.setRemoveScansPrecursorMZ(itsRemoveScansPrecursorMZCheckBox.isSelected());
        }
        itsGenerateReportParam.setInsertBlankRow(itsInsertBlankRowCheckBox.isSelected());
        itsGenerateReportParam.setIsSortResults(itsSortResultsCheckBox.isSelected());
        // The sort choices are stored as strings even when sorting is off. setComponents()
        // reapplies them only when the sort flag is true.
        itsGenerateReportParam.setSortByOption(itsSortByComboBox.getSelectedItem().toString());
        itsGenerateReportParam.setThenByOption(itsThenByComboBox.getSelectedItem().toString());
        itsGenerateReportParam.setOrder(itsOrderByComboBox.getSelectedItem().toString());
        itsGenerateReportParam.setNormalizeAbundance(itsNormalizeAbundanceCheckBox.isSelected());
        itsGenerateReportParam.setInternalStandardIntensity(itsInternalStandardIntensityCheckBox.isSelected());
        itsGenerateReportParam.setNormalizedIntensity(itsNormalizedIntensityCheckBox.isSelected());
        itsGenerateReportParam.setRelativeQuantity(itsRelativeQuantityCheckBox.isSelected());

        // With normalization ticked, the fields' current values are stored; every path in
        // actions() has already checked them with isInternalStandardValuesValid(). Otherwise the
        // fields' default values are stored, so the parameter holds numbers while the fields are
        // blank.
        if (itsNormalizeAbundanceCheckBox.isSelected()) {
            try {
                itsGenerateReportParam.setAbundanceValue(itsAbundanceDoubleField.getValue());
                itsGenerateReportParam.setAmountValue(itsAmountDoubleField.getValue());
            } catch (Exception theException) {
                theException.printStackTrace();
            }
        } else {
            itsGenerateReportParam.setAbundanceValue(itsAbundanceDoubleField.getDefaultValue());
            itsGenerateReportParam.setAmountValue(itsAmountDoubleField.getDefaultValue());
        }

        // The template check box exists only for types other than 3 and 4. This block is skipped
        // only when the dialog title equals the ADD_REPORT_TEMPLATE_LBL or
        // EDIT_REPORT_TEMPLATE_LBL label, so the title the caller passes decides whether the box
        // is read.
        if (!(this.getTitle().equals(MenuBundle.getValue("ADD_REPORT_TEMPLATE_LBL")))
                && !(this.getTitle().equals(MenuBundle.getValue("EDIT_REPORT_TEMPLATE_LBL")))) {
            itsGenerateReportParam.setTemplateSelected(itsTemplateNameCheckBox.isSelected());
            if (itsTemplateNameCheckBox.isSelected()) {
                itsTemplateNameComboBox.setSelectedItem(itsGenerateReportParam.getTemplateName());
            }
        }
        // The linkage radios are enabled when symbolic and small are both chosen, or right after
        // Galmetia Structure is ticked. When they are disabled, true is stored as the with-linkage
        // choice.
        if (itsWithAnomericLinkageInfoRbt.isEnabled()) {
            itsGenerateReportParam.setWithAnomericLinkageInfo(itsWithAnomericLinkageInfoRbt.isSelected());
        } else {
            itsGenerateReportParam.setWithAnomericLinkageInfo(true);
        }
    }

    /**
     * To check all the checkboxes
     * @param theConditional true if the conditional checkboxes should be selected else false
     */
    public void selectAll(boolean theConditional) {
        itsGalmetiaMassCheckBox.setSelected(true);
        // The conditional columns follow the argument, while mass, composition, carbohydrate mass,
        // proximity, rank and percent match are always ticked. Galmetia ID is left alone because it
        // cannot be cleared.
        itsGalmetiaSequenceCheckBox.setSelected(theConditional);
        itsGalmetiaCompositionCheckBox.setSelected(true);
        itsCarbohydrateMassCheckBox.setSelected(true);
        itsProximityScoreCheckBox.setSelected(true);
        itsGalmetiaRankCheckBox.setSelected(true);
        itsPercentMatchCheckBox.setSelected(true);
        itsGalmetiaClassCheckBox.setSelected(theConditional);
        itsGalmetiaNameCheckBox.setSelected(theConditional);
        itsGalmetiaReactionCheckBox.setSelected(theConditional);
        itsEnzymeCheckBox.setSelected(theConditional);
        itsGalmetiaOtherDBCheckBox.setSelected(theConditional);
        itsGalmetiaPathwayCheckBox.setSelected(theConditional);
        // Ticking Galmetia Structure runs its listener, which enables the representation, size and
        // linkage radios. Choosing symbolic and then small runs the linkage listeners whenever
        // either selection changes, which enable both linkage radios and select the with-linkage
        // one.
        itsGalmetiaStructureCheckBox.setSelected(true);
        itsSymblicRepresntaionRbt.setSelected(true);
        itsSmallImageSizeRbt.setSelected(true);
        this.repaint();
    }

    /**
     * To uncheck all the checkboxes
     */
    public void clearAll() {
        // Galmetia ID is not cleared here. Its listener would re-tick it anyway, so Clear All still
        // leaves one column selected.
        itsGalmetiaMassCheckBox.setSelected(false);
        itsGalmetiaSequenceCheckBox.setSelected(false);
        itsGalmetiaCompositionCheckBox.setSelected(false);
        itsCarbohydrateMassCheckBox.setSelected(false);
        itsProximityScoreCheckBox.setSelected(false);
        itsGalmetiaRankCheckBox.setSelected(false);
        itsPercentMatchCheckBox.setSelected(false);
        itsGalmetiaClassCheckBox.setSelected(false);
        itsGalmetiaNameCheckBox.setSelected(false);
        itsGalmetiaReactionCheckBox.setSelected(false);
        itsEnzymeCheckBox.setSelected(false);
        itsGalmetiaOtherDBCheckBox.setSelected(false);
        itsGalmetiaPathwayCheckBox.setSelected(false);
        // Unticking Galmetia Structure disables all seven structure radios through its listener
        // but keeps their selections, and setExportValues() still stores those selections.
        itsGalmetiaStructureCheckBox.setSelected(false);
        this.repaint();
    }

    /**
     * To check all the checkboxes for Peptide Option
     * @param theConditional true if all the checkboxes needs to be selected else false
     */
    public void selectAllPep(boolean theConditional) {
        // Unlike the galmetia Select All, every peptide column follows the argument, so false
        // behaves like Clear.
        itsPepMassCheckBox.setSelected(theConditional);
        itsPepSeqCheckBox.setSelected(theConditional);
        itsSiteOfGlyCheckBox.setSelected(theConditional);
        itsPeptidePercentMatch.setSelected(theConditional);
    }

    /**
     * To uncheck all the checkboxes for Peptide Option
     */
    public void clearAllPep() {
        // This has the same effect as selectAllPep(false).
        itsPepMassCheckBox.setSelected(false);
        itsPepSeqCheckBox.setSelected(false);
        itsSiteOfGlyCheckBox.setSelected(false);
        itsPeptidePercentMatch.setSelected(false);
    }

    /**
     * Method to initialize
     */
    private void init() {
        // The template map comes from the galmetia module and is shared. Later put() calls on it
        // also affect the module's map.
        itsTemplateNameGenerateReportParamMap = itsTopFrame.getGalmetiaModule().getHTPReportTemplateNameParamMap();
        // Types 3 and 4 get a name text field instead of the check box and combo box, so
        // itsTemplateNameCheckBox and itsTemplateNameComboBox stay null for those types.
        if (itsGenerateReportType == 3) {
            itsTemplateNameTextField = new JTextField();
            itsTemplateNameTextField.setPreferredSize(new Dimension(100, 20));
        } else if (itsGenerateReportType == 4) {
            // Type 4 shows the name being edited in a read-only field, so the UPDATE path stores
            // the template under the same name.
            itsTemplateNameTextField = new JTextField(itsTemplateNameToBeEdited);
            itsTemplateNameTextField.setPreferredSize(new Dimension(100, 20));
            itsTemplateNameTextField.setEditable(false);
            itsGenerateReportParam = (GenerateReportParam) itsTemplateNameGenerateReportParamMap
                    .get(itsTemplateNameToBeEdited);
        } else {
            // For the other types the held parameter's template-selected flag is read here, before
            // setComponents() runs, so itsGenerateReportParam has to be set when init() is called.
            itsTemplateNameCheckBox = new JCheckBox(MenuBundle.getValue("TEMPLATE_NAME"));
            itsTemplateNameCheckBox.setSelected(itsGenerateReportParam.isTemplateSelected());
            itsTemplateNameCheckBox.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent theItemEvent) {
                    // Ticking enables the combo box. Unticking first moves the combo box to the
                    // placeholder at index 0 while it is still enabled; if the selection changes,
                    // this fires the combo box listener, which resets the controls to a default
                    // parameter. Only then is the combo box disabled.
                    if (((JCheckBox) theItemEvent.getSource()).isSelected()) {
                        itsTemplateNameComboBox.setEnabled(true);
                    } else {
                        itsTemplateNameComboBox.setSelectedIndex(0);
                        itsTemplateNameComboBox.setEnabled(false);
                    }
                }
            });

            // The combo box lists the placeholder followed by every template name in the map.
            itsTemplateNameComboBox = new PComboBox(getTemplateNamesArray());
            itsTemplateNameComboBox.setSelectedItem(0);
            itsTemplateNameComboBox.setPreferredSize(new Dimension(100, 20));

            // The combo box can be used only while the check box is ticked. With only the
            // placeholder present there is nothing to choose, so the check box itself is disabled.
            if (itsTemplateNameCheckBox.isSelected() == false) {
                itsTemplateNameComboBox.setEnabled(false);
            }

            if (itsTemplateNameComboBox.getItemCount() == 1) {
                itsTemplateNameCheckBox.setEnabled(false);
            }

            itsTemplateNameComboBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent theActionEvent) {
                    // The listener ignores events while the combo box is empty or disabled. This
                    // stops removeAllItems() during a rebuild, and selections made while the box
                    // is disabled on the OK path, from reloading the controls.
                    if ((itsTemplateNameComboBox.getItemCount() != 0) && itsTemplateNameComboBox.isEnabled()) {
                        String aTemplateName = itsTemplateNameComboBox.getSelectedItem().toString();
                        // Choosing the placeholder resets every control to a new default
                        // parameter, tagged with the placeholder name, and makes that parameter
                        // current.
                        if (aTemplateName.equalsIgnoreCase(MenuBundle.getValue("SELECT_ANY_LBL"))) {
                            GenerateReportParam aGenerateReportParam = new GenerateReportParam();
                            aGenerateReportParam.setTemplateName(MenuBundle.getValue("SELECT_ANY_LBL"));
                            setComponents(aGenerateReportParam);
                            setGenerateReportParam(aGenerateReportParam);
                            return;
                        }
                        // Otherwise the map's object for that name is marked selected and given
                        // the combo box text as its name. Both setters change the stored template
                        // object itself.
                        GenerateReportParam aGenerateReportParam = (GenerateReportParam) itsTemplateNameGenerateReportParamMap
                                .get((String) itsTemplateNameComboBox.getSelectedItem());
                        // Select Template name checkbox
                        aGenerateReportParam.setTemplateSelected(true);
                        aGenerateReportParam.setTemplateName((String) itsTemplateNameComboBox.getSelectedItem());
                        // To show customised Generate Report Information
                        setComponents(aGenerateReportParam);
                        // The stored template becomes the current parameter. OK exports a copy
                        // of it, so the shared object keeps its saved values.
                        setGenerateReportParam(aGenerateReportParam);
                        GenerateReportDialog.this.repaint();
                    }
                }
            });
        }

        // aButtonGroup is reused for five groups in this method. Each button keeps a reference to
        // its group through its model, so reassigning the variable does not break a group.
        ButtonGroup aButtonGroup = new ButtonGroup();
        itsSelectALLRbt = new JRadioButton(MSGBundle.getValue("EXPORT_SELECT_BTN_LABEL"));
        // Predict structure starts selected, so its number field starts enabled. setComponents()
        // switches to select-all when the parameter's predicted-structure flag is false.
        itsSelectPredictStructureRbt = new JRadioButton(MenuBundle.getValue("SELECT_PREDICT_STRUCTURE"), true);
        itsSelectALLRbt.setMnemonic('T');

        // to handle key press event on "Select Predict Structure" radio button
        itsSelectPredictStructureRbt.addActionListener(new ActionListener() {

            /**
             * To automatically move focus to text field on press of predict structure option
             */
            @Override
            public void actionPerformed(ActionEvent theActionEvent) {
                // Both radios are made non-focusable further down, so this action listener is what
                // moves keyboard focus into the number field after a click.
                itsPredictStructureTextField.grabFocus();
            }
        });

        aButtonGroup.add(itsSelectALLRbt);
        aButtonGroup.add(itsSelectPredictStructureRbt);
        try {
            // Text from the held parameter is loaded here and again by setComponents(). actions()
            // checks this field with validateText() only while predict structure is selected.
            itsPredictStructureTextField = new IntegerField(3, 1, 10000, 3);
            if (itsGenerateReportParam != null) {
                itsPredictStructureTextField.setText(itsGenerateReportParam.getPredictedStructText());
            }
            itsPredictStructureTextField.setPreferredSize(new Dimension(40, 20));
            itsPredictStructureTextField.setEnabled(true);
        } catch (Exception theException) {
            theException.printStackTrace();
        }

        itsSelectPredictStructureRbt.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent theItemEvent) {
                // The field is enabled only while predict structure is selected. Choosing
                // select-all deselects predict structure through the group, which disables the
                // field.
                if (theItemEvent.getStateChange() == ItemEvent.SELECTED) {
                    itsPredictStructureTextField.setEnabled(true);
                } else {
                    itsPredictStructureTextField.setEnabled(false);
                }
            }
        });
        itsSelectALLRbt.setFocusable(false);
        itsSelectPredictStructureRbt.setFocusable(false);

        itsPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
        itsPrecursorIntensityCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_PRECURSOR_INTENSITY"));
        itsMSLevelCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"));
        itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME"));

        // Several listeners in init() refer to controls created further down, such as the M+n
        // boxes used here. This works because a listener body runs only when an event fires, and
        // by then init() has created those controls.
        itsIsotopicClusterCheckBox = new JCheckBox(MenuBundle.getValue("ISOTOPIC_CLUSTER_INTENSITY"));
        // Unticking the isotopic cluster box disables and also clears the five M+n boxes and total
        // intensity, so setExportValues() stores them as false. setComponents() sets this box
        // before the M+n boxes, so any clearing happens before the loaded M+n values are applied.
        itsIsotopicClusterCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent theItemEvent) {
                if (((JCheckBox) theItemEvent.getSource()).isSelected()) {
                    itsMPlusOneCheckBox.setEnabled(true);
                    itsMPlusTwoCheckBox.setEnabled(true);
                    itsMPlusThreeCheckBox.setEnabled(true);
                    itsMPlusFourCheckBox.setEnabled(true);
                    itsMPlusFiveCheckBox.setEnabled(true);
                    itsIncludeTotalIntensityCheckBox.setEnabled(true);
                } else {
                    itsMPlusOneCheckBox.setEnabled(false);
                    itsMPlusTwoCheckBox.setEnabled(false);
                    itsMPlusThreeCheckBox.setEnabled(false);
                    itsMPlusFourCheckBox.setEnabled(false);
                    itsMPlusFiveCheckBox.setEnabled(false);
                    itsIncludeTotalIntensityCheckBox.setEnabled(false);
                    itsMPlusOneCheckBox.setSelected(false);
                    itsMPlusTwoCheckBox.setSelected(false);
                    itsMPlusThreeCheckBox.setSelected(false);
                    itsMPlusFourCheckBox.setSelected(false);
                    itsMPlusFiveCheckBox.setSelected(false);
                    itsIncludeTotalIntensityCheckBox.setSelected(false);
                }
            }
        });

        itsMPlusOneCheckBox = new JCheckBox(MenuBundle.getValue("M_PLUS_ONE_LBL"));
        itsMPlusOneCheckBox.setMnemonic('1');
        itsMPlusOneCheckBox.setEnabled(false);
        itsMPlusTwoCheckBox = new JCheckBox(MenuBundle.getValue("M_PLUS_TWO_LBL"));
        itsMPlusTwoCheckBox.setMnemonic('2');
        itsMPlusTwoCheckBox.setEnabled(false);
        itsMPlusThreeCheckBox = new JCheckBox(MenuBundle.getValue("M_PLUS_THREE_LBL"));
        itsMPlusThreeCheckBox.setMnemonic('3');
        itsMPlusThreeCheckBox.setEnabled(false);
        itsMPlusFourCheckBox = new JCheckBox(MenuBundle.getValue("M_PLUS_FOUR_LBL"));
        itsMPlusFourCheckBox.setMnemonic('4');
        itsMPlusFourCheckBox.setEnabled(false);
        itsMPlusFiveCheckBox = new JCheckBox(MenuBundle.getValue("M_PLUS_FIVE_LBL"));
        itsMPlusFiveCheckBox.setMnemonic('5');
        itsMPlusFiveCheckBox.setEnabled(false);
        itsIncludeTotalIntensityCheckBox = new JCheckBox(
                MenuBundle.getValue("INCLUDE_TOTAL_INTENSITY_OF_ISOTOPIC_CLUSTER_LBL"));
        itsIncludeTotalIntensityCheckBox.setMnemonic('D');
        itsIncludeTotalIntensityCheckBox.setEnabled(false);

        itsGalmetiaIdCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GALMETIA_ID"));
        itsGalmetiaIdCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent theItemEvent) {
                // Any attempt to deselect Galmetia ID immediately re-selects it. Even
                // setComponents() with a false value leaves it ticked.
                if (theItemEvent.getStateChange() != ItemEvent.SELECTED) {
                    ((JCheckBox) theItemEvent.getSource()).setSelected(true);
                }
            }
        });
        itsGalmetiaMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_MASS_CHECK"));
        itsGalmetiaMassCheckBox.setMnemonic('Y');
        itsCarbohydrateMassCheckBox = new JCheckBox(MenuBundle.getValue("EXPORT_DLG_CARBOHYDRATE_MASS"));
        itsCarbohydrateMassCheckBox.setMnemonic('C');
        itsGalmetiaSequenceCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_SEQ_CHECK"));
        itsGalmetiaSequenceCheckBox.setMnemonic('Q');
        itsGalmetiaCompositionCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_COMP_CHECK"));
        itsGalmetiaCompositionCheckBox.setMnemonic('O');
        itsProximityScoreCheckBox = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_PROXIMITY_SCORE_CHECK"));
        itsProximityScoreCheckBox.setMnemonic('X');
        itsPercentMatchCheckBox = new JCheckBox(MenuBundle.getValue("PERCENT_MATCH_LBL"));
        itsPercentMatchCheckBox.setMnemonic('P');
        itsGalmetiaClassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GCLASS_CHECK"));
        itsGalmetiaClassCheckBox.setMnemonic('L');
        itsGalmetiaNameCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GNAME_CHECK"));
        itsGalmetiaNameCheckBox.setMnemonic('N');
        itsGalmetiaReactionCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_REACTION_CHECK"));
        itsGalmetiaReactionCheckBox.setMnemonic('E');
        itsEnzymeCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_ENZYME_CHECK"));
        itsEnzymeCheckBox.setMnemonic('Z');
        itsGalmetiaPathwayCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PATHWAY_CHECK"));
        itsGalmetiaPathwayCheckBox.setMnemonic('W');
        itsGalmetiaOtherDBCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_OTHERDB_CHECK"));
        itsGalmetiaOtherDBCheckBox.setMnemonic('B');
        itsTheoreticalPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("GPQC_PRECURSOR_MZ"));

        // The rank and structure captions depend on the type: type 1, type 2, and all other types
        // each use different bundle keys. All variants share the K mnemonic set below.
        if (itsGenerateReportType == 1) {
            itsGalmetiaRankCheckBox = new JCheckBox(MenuBundle.getValue("GALMETIA_RANK_LBL"));
            itsGalmetiaStructureCheckBox = new JCheckBox(MenuBundle.getValue("GALMETIA_STRUCTURE"));
        } else {
            if (itsGenerateReportType == 2) {
                itsGalmetiaRankCheckBox = new JCheckBox(MenuBundle.getValue("EXPORT_DLG_GRANK_CHECK"));
                itsGalmetiaStructureCheckBox = new JCheckBox(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
            } else {
                itsGalmetiaRankCheckBox = new JCheckBox(MenuBundle.getValue("GALMETIA_GLYCOPEPTIDE_RANK"));
                itsGalmetiaStructureCheckBox = new JCheckBox(MenuBundle.getValue("GALMETIA_GLYCOPEPTIDE_STRUCTURE"));
            }
        }
        itsGalmetiaRankCheckBox.setMnemonic('K');

        itsSymblicRepresntaionRbt = new JRadioButton(MenuBundle.getValue("SYMBOLIC_LBL"));
        itsSymblicRepresntaionRbt.setMnemonic('I');
        // Structure options start disabled. Ticking Galmetia Structure enables them through its
        // listener.
        itsSymblicRepresntaionRbt.setEnabled(false);

        // Carbohydrate name form starts selected and symbolic does not, so the linkage radios stay
        // disabled until symbolic and small are both chosen.
        itsCarbohydrateFormRbt = new JRadioButton(MenuBundle.getValue("CARBOHYDRATE_NAME"), true);
        itsCarbohydrateFormRbt.setMnemonic('R');
        itsCarbohydrateFormRbt.setEnabled(false);

        itsSmallImageSizeRbt = new JRadioButton(MenuBundle.getValue("SMALL_GALMETIA_IMAGE"));
        itsSmallImageSizeRbt.setMnemonic('M');
        itsSmallImageSizeRbt.setEnabled(false);
        itsMediumImageSizeRbt = new JRadioButton(MenuBundle.getValue("MEDIUM_GALMETIA_IMAGE"));
        itsMediumImageSizeRbt.setMnemonic('U');
        itsMediumImageSizeRbt.setEnabled(false);
        // The same linkage rule is attached to the symbolic, small, medium and large radios: the
        // linkage pair is enabled only while symbolic and small are both selected, and enabling it
        // also selects the with-linkage option. Carbohydrate name has no listener of its own, but
        // selecting it deselects symbolic in the group, which runs symbolic's listener and
        // disables the pair.
        itsMediumImageSizeRbt.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent theItemEvent) {
                if (itsSymblicRepresntaionRbt.isSelected() && itsSmallImageSizeRbt.isSelected()) {
                    itsWithAnomericLinkageInfoRbt.setEnabled(true);
                    itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
                    itsWithAnomericLinkageInfoRbt.setSelected(true);
                } else {
                    itsWithAnomericLinkageInfoRbt.setEnabled(false);
                    itsWithoutAnomericLinkageInfoRbt.setEnabled(false);
                }
            }
        });
        itsEnlargeImageSizeRbt = new JRadioButton(MenuBundle.getValue("LARGE_GALMETIA_IMAGE"));
        itsEnlargeImageSizeRbt.setMnemonic('G');
        itsEnlargeImageSizeRbt.setEnabled(false);
        itsEnlargeImageSizeRbt.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent theItemEvent) {
                if (itsSymblicRepresntaionRbt.isSelected() && itsSmallImageSizeRbt.isSelected()) {
                    itsWithAnomericLinkageInfoRbt.setEnabled(true);
                    itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
                    itsWithAnomericLinkageInfoRbt.setSelected(true);
                } else {
                    itsWithAnomericLinkageInfoRbt.setEnabled(false);
                    itsWithoutAnomericLinkageInfoRbt.setEnabled(false);
                }
            }
        });

        // Both linkage radios start disabled with neither selected. setComponents() or the linkage
        // listeners select one of them later.
        itsWithAnomericLinkageInfoRbt = new JRadioButton(MenuBundle.getValue("WITH_ANOMERIC_LINKAGE_INFO"));
        itsWithAnomericLinkageInfoRbt.setMnemonic('W');
        itsWithAnomericLinkageInfoRbt.setEnabled(false);

        itsWithoutAnomericLinkageInfoRbt = new JRadioButton(MenuBundle.getValue("WITHOUT_ANOMERIC_LINKAGE_INFO"));
        itsWithoutAnomericLinkageInfoRbt.setMnemonic('O');
        itsWithoutAnomericLinkageInfoRbt.setEnabled(false);

        itsSymblicRepresntaionRbt.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent theItemEvent) {
                if (itsSymblicRepresntaionRbt.isSelected() && itsSmallImageSizeRbt.isSelected()) {
                    itsWithAnomericLinkageInfoRbt.setEnabled(true);
                    itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
                    itsWithAnomericLinkageInfoRbt.setSelected(true);
                } else {
                    itsWithAnomericLinkageInfoRbt.setEnabled(false);
                    itsWithoutAnomericLinkageInfoRbt.setEnabled(false);
                }
            }
        });
        itsSmallImageSizeRbt.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent theItemEvent) {
                if (itsSymblicRepresntaionRbt.isSelected() && itsSmallImageSizeRbt.isSelected()) {
                    itsWithAnomericLinkageInfoRbt.setEnabled(true);
                    itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
                    itsWithAnomericLinkageInfoRbt.setSelected(true);
                } else {
                    itsWithAnomericLinkageInfoRbt.setEnabled(false);
                    itsWithoutAnomericLinkageInfoRbt.setEnabled(false);
                }
            }
        });

        // Apart from selectAll(), this listener is the only code that enables the representation
        // and size radios. It also runs when setComponents() ticks the box, because setSelected
        // fires item events when the state changes.
        itsGalmetiaStructureCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent theItemEvent) {
                if (theItemEvent.getStateChange() == ItemEvent.SELECTED) {
                    itsSymblicRepresntaionRbt.setEnabled(true);
                    itsCarbohydrateFormRbt.setEnabled(true);
                    itsSmallImageSizeRbt.setEnabled(true);
                    itsMediumImageSizeRbt.setEnabled(true);
                    itsEnlargeImageSizeRbt.setEnabled(true);
                    // Ticking Galmetia Structure enables the linkage buttons even when the size is
                    // not small. The linkage listeners re-evaluate only on the next size or
                    // representation change.
                    itsWithAnomericLinkageInfoRbt.setEnabled(true);
                    itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
                } else {
                    itsSymblicRepresntaionRbt.setEnabled(false);
                    itsCarbohydrateFormRbt.setEnabled(false);
                    itsSmallImageSizeRbt.setEnabled(false);
                    itsMediumImageSizeRbt.setEnabled(false);
                    itsEnlargeImageSizeRbt.setEnabled(false);
                    itsWithAnomericLinkageInfoRbt.setEnabled(false);
                    itsWithoutAnomericLinkageInfoRbt.setEnabled(false);
                }
            }
        });

        // For Symbolic, Carbohydrate Name Radio Buttons
        aButtonGroup = new ButtonGroup();
        aButtonGroup.add(itsSymblicRepresntaionRbt);
        aButtonGroup.add(itsCarbohydrateFormRbt);

        // For Image size Radio Buttons
        aButtonGroup = new ButtonGroup();
        aButtonGroup.add(itsSmallImageSizeRbt);
        aButtonGroup.add(itsMediumImageSizeRbt);
        aButtonGroup.add(itsEnlargeImageSizeRbt);

        // For anomeric Linkage Radio Buttons
        aButtonGroup = new ButtonGroup();
        aButtonGroup.add(itsWithAnomericLinkageInfoRbt);
        aButtonGroup.add(itsWithoutAnomericLinkageInfoRbt);

        // Ticking Annotated Peaklist enables the two fragment radios. Unticking only disables them
        // and keeps the current choice, which setExportValues() stores either way.
        itsAnnotatedPeaklistCheckBox = new JCheckBox(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
        itsAnnotatedPeaklistCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent theItemEvent) {
                if (theItemEvent.getStateChange() == ItemEvent.SELECTED) {
                    itsMatchedFragmentsRadioButton.setEnabled(true);
                    itsMatchedAndUnmatchedFragmentsRadioButton.setEnabled(true);
                } else {
                    itsMatchedFragmentsRadioButton.setEnabled(false);
                    itsMatchedAndUnmatchedFragmentsRadioButton.setEnabled(false);
                }
            }
        });

        // Neither fragment radio is selected when created. setComponents() selects matched-only
        // for fragment type 1 and matched-and-unmatched for any other value.
        itsMatchedFragmentsRadioButton = new JRadioButton(MenuBundle.getValue("MATCHED_FRAGMENTS_ONLY"));
        itsMatchedFragmentsRadioButton.setEnabled(false);

        itsMatchedAndUnmatchedFragmentsRadioButton = new JRadioButton(MenuBundle.getValue("MATCHED_UNMATCHED_FRAGMENTS"));
        itsMatchedAndUnmatchedFragmentsRadioButton.setEnabled(false);

        aButtonGroup = new ButtonGroup();
        aButtonGroup.add(itsMatchedFragmentsRadioButton);
        aButtonGroup.add(itsMatchedAndUnmatchedFragmentsRadioButton);

        // The peptide boxes reuse the mnemonics P, E, O and C that galmetia boxes already have.
        // The peptide boxes sit on the other tab.
        itsPepMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_MASS_CHECK"));
        itsPepMassCheckBox.setMnemonic('P');
        itsPepSeqCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_SEQ_CHECK"));
        itsPepSeqCheckBox.setMnemonic('E');
        itsSiteOfGlyCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_SITE_OF_GLY_CHECK"));
        itsSiteOfGlyCheckBox.setMnemonic('O');
        itsPeptidePercentMatch = new JCheckBox(MSGBundle.getValue("PEPTIDE_MATCH"));
        itsPeptidePercentMatch.setMnemonic('C');

        // Remove Scans is created for every type, including type 2, where initializeComponents()
        // leaves it off the panel. setComponents() still sets it from the parameter.
        itsRemoveScansPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("REMOVE_SCANS_PRECURSOR_MZ_VALUES_LBL"));
        itsInsertBlankRowCheckBox = new JCheckBox(MenuBundle.getValue("INSERT_BLANK_ROW_LBL"));

        // Sort Results
        Object[] aSortingOptionsArray = { MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"),
                MenuBundle.getValue("LOAD_SCAN_TABLE_PRECURSOR_INTENSITY"),
                MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"), MenuBundle.getValue("RETENTION_TIME") };
        // Sort By and Then By share one options array. Then By gets the SELECT_ANY_LBL placeholder
        // at index 0 and starts on it, so a second key is optional. Sort By has no placeholder and
        // starts on its first option.
        itsSortByComboBox = new PComboBox(aSortingOptionsArray);
        itsSortByComboBox.setPreferredSize(new Dimension(115, 20));
        itsThenByComboBox = new PComboBox(aSortingOptionsArray);
        itsThenByComboBox.insertItemAt((MenuBundle.getValue("SELECT_ANY_LBL")), 0);
        itsThenByComboBox.setSelectedIndex(0);
        itsThenByComboBox.setPreferredSize(new Dimension(115, 20));
        Object[] aOrderByOptionsArray = { MenuBundle.getValue("ASCENDING_LBL"), MenuBundle.getValue("DESCENDING_LBL") };
        itsOrderByComboBox = new PComboBox(aOrderByOptionsArray);
        itsOrderByComboBox.setPreferredSize(new Dimension(115, 20));
        // All three sort combo boxes start disabled and are enabled only when sorting is on.
        itsSortByComboBox.setEnabled(false);
        itsThenByComboBox.setEnabled(false);
        itsOrderByComboBox.setEnabled(false);
        itsSortResultsCheckBox = new JCheckBox(MenuBundle.getValue("SORT_RESULTS_LBL"));
        // This is an ActionListener, so only user clicks run it. setComponents() enables or
        // disables the combo boxes itself, because setSelected does not fire action events.
        itsSortResultsCheckBox.addActionListener(new ActionListener() {

            /**
             * Event handling for Sort results check box
             */
            @Override
            public void actionPerformed(ActionEvent theActionEvent) {
                if (itsSortResultsCheckBox.isSelected()) {
                    itsSortByComboBox.setEnabled(true);
                    itsThenByComboBox.setEnabled(true);
                    itsOrderByComboBox.setEnabled(true);
                } else {
                    itsSortByComboBox.setEnabled(false);
                    itsThenByComboBox.setEnabled(false);
                    itsOrderByComboBox.setEnabled(false);
                }
            }
        });

        // Normalize Abundance
        itsNormalizeAbundanceCheckBox = new JCheckBox(MenuBundle.getValue("NORMALIZE_ABUNDANCE_OF_ANALYTES_BASED_ON_AN_INTERNAL_STANDARD_LBL")
                + " (" + MenuBundle.getValue("RELATIVE_QUANTIFICATION_LBL") + ")");
        // Ticking normalization enables both fields with 1.0 in each and enables the three output
        // boxes. Unticking empties and disables the fields and disables and clears the boxes.
        // setComponents() ticks this box before loading the stored values, so the stored values
        // replace the 1.0 defaults.
        itsNormalizeAbundanceCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent theItemEvent) {
                if (((JCheckBox) theItemEvent.getSource()).isSelected()) {

                    /*
                     * The default value of internal standard isotope abundance and amount of internal standard is 1.0
                     */
                    try {
                        itsAbundanceDoubleField.setEnabled(true);
                        itsAbundanceDoubleField.setValue(1.0);
                        itsAmountDoubleField.setEnabled(true);
                        itsAmountDoubleField.setValue(1.0);
                    } catch (Exception theException) {
                        theException.printStackTrace();
                    }
                    itsInternalStandardIntensityCheckBox.setEnabled(true);
                    itsNormalizedIntensityCheckBox.setEnabled(true);
                    itsRelativeQuantityCheckBox.setEnabled(true);
                } else {
                    itsAbundanceDoubleField.setEnabled(false);
                    itsAbundanceDoubleField.setText("");
                    itsAmountDoubleField.setEnabled(false);
                    itsAmountDoubleField.setText("");
                    itsInternalStandardIntensityCheckBox.setEnabled(false);
                    itsNormalizedIntensityCheckBox.setEnabled(false);
                    itsRelativeQuantityCheckBox.setEnabled(false);
                    itsInternalStandardIntensityCheckBox.setSelected(false);
                    itsNormalizedIntensityCheckBox.setSelected(false);
                    itsRelativeQuantityCheckBox.setSelected(false);
                }
            }
        });
        itsInternalStandardIntensityCheckBox = new JCheckBox(MenuBundle.getValue("INTERNAL_STANDARD_INTENSITY_LBL"));
        itsInternalStandardIntensityCheckBox.setEnabled(false);
        itsNormalizedIntensityCheckBox = new JCheckBox(MenuBundle.getValue("NORMALIZED_INTENSITY_LBL"));
        itsNormalizedIntensityCheckBox.setEnabled(false);
        itsRelativeQuantityCheckBox = new JCheckBox(MenuBundle.getValue("RELATIVE_QUANTITY_LBL"));
        itsRelativeQuantityCheckBox.setEnabled(false);
        try {
            // The fields start with blank text, and isInternalStandardValuesValid() rejects blank
            // text. The normalization listener fills in 1.0 when the box is ticked.
            itsAbundanceDoubleField = new DoubleField(1.0, 0.0001, 1000000000, 1.0, 10);
            itsAbundanceDoubleField.setText("");
            itsAbundanceDoubleField.setPreferredSize(new Dimension(70, 20));
            itsAbundanceDoubleField.setEnabled(false);
            itsAmountDoubleField = new DoubleField(1.0, 0.0001, 10000, 1.0, 10);
            itsAmountDoubleField.setText("");
            itsAmountDoubleField.setPreferredSize(new Dimension(70, 20));
            itsAmountDoubleField.setEnabled(false);
        } catch (Exception theException) {
            theException.printStackTrace();
        }

        // Filter has no explicit action command, so the command is its FILTER_LBL label text,
        // which actions() matches.
        itsFilterButton = new JButton(MenuBundle.getValue("FILTER_LBL"));
        itsFilterButton.setMnemonic('F');
        itsFilterButton.addActionListener(itsBtnListener);

        itsSaveAsTemplateButton = new JButton(MenuBundle.getValue("SAVE_AS_TEMPLATE"));
        // Save As Template gets its label as an explicit action command, which actions() matches
        // with equals.
        itsSaveAsTemplateButton.setActionCommand(MenuBundle.getValue("SAVE_AS_TEMPLATE"));
        itsSaveAsTemplateButton.addActionListener(itsBtnListener);
    }

    /**
     * Method to set the components of Generate Report Dialog
     */
    private void setComponents() {
        // When no parameter is held, a default one becomes the held parameter, so
        // itsGenerateReportParam is not null after this call.
        if (itsGenerateReportParam == null) {
            itsGenerateReportParam = new GenerateReportParam();
        }

        // Controls are set in an order the listeners depend on. Each parent box (isotopic cluster,
        // Galmetia Structure, normalization) is set before its dependent controls, so a listener
        // that clears, fills or enables dependents runs before their stored values are applied.
        itsIsotopicClusterCheckBox.setSelected(itsGenerateReportParam.getIsotopicCluster());
        itsMPlusOneCheckBox.setSelected(itsGenerateReportParam.getMOne());
        itsMPlusTwoCheckBox.setSelected(itsGenerateReportParam.getMTwo());
        itsMPlusThreeCheckBox.setSelected(itsGenerateReportParam.getMThree());
        itsMPlusFourCheckBox.setSelected(itsGenerateReportParam.getMFour());
        itsMPlusFiveCheckBox.setSelected(itsGenerateReportParam.getMFive());
        itsIncludeTotalIntensityCheckBox.setSelected(itsGenerateReportParam.getIncludeTotalIntensity());
        itsPrecursorMZCheckBox.setSelected(itsGenerateReportParam.getPrecursorMZ());
        itsPrecursorIntensityCheckBox.setSelected(itsGenerateReportParam.getPrecursorIntensity());
        itsMSLevelCheckBox.setSelected(itsGenerateReportParam.getMSLevel());
        itsRetentionTimeCheckBox.setSelected(itsGenerateReportParam.getRetentionTime());
        itsGalmetiaIdCheckBox.setSelected(itsGenerateReportParam.getGalmetiaID());
        itsGalmetiaMassCheckBox.setSelected(itsGenerateReportParam.getGalmetiaMass());
        itsCarbohydrateMassCheckBox.setSelected(itsGenerateReportParam.getCarbohydrateMass());
        itsGalmetiaSequenceCheckBox.setSelected(itsGenerateReportParam.getGalmetiaSequence());
        itsGalmetiaCompositionCheckBox.setSelected(itsGenerateReportParam.getGalmetiaComposition());
        itsProximityScoreCheckBox.setSelected(itsGenerateReportParam.getProximityScore());
        itsGalmetiaRankCheckBox.setSelected(itsGenerateReportParam.getGalmetiaRank());
        itsPercentMatchCheckBox.setSelected(itsGenerateReportParam.getPercentMatch());
        itsGalmetiaClassCheckBox.setSelected(itsGenerateReportParam.getClassItem());
        itsGalmetiaNameCheckBox.setSelected(itsGenerateReportParam.getNames());
        itsGalmetiaReactionCheckBox.setSelected(itsGenerateReportParam.getReaction());
        itsEnzymeCheckBox.setSelected(itsGenerateReportParam.getEnzyme());
        itsGalmetiaPathwayCheckBox.setSelected(itsGenerateReportParam.getPathway());
        itsGalmetiaOtherDBCheckBox.setSelected(itsGenerateReportParam.getOtherDB());
        itsTheoreticalPrecursorMZCheckBox.setSelected(itsGenerateReportParam.getThresholdPrecursorMZ());
        itsGalmetiaStructureCheckBox.setSelected(itsGenerateReportParam.getGalmetiaStructure());
        // isCartoonView true selects symbolic, and false selects carbohydrate name. Inside the
        // group, selecting one deselects the other.
        if (itsGenerateReportParam.getIsCartoonView()) {
            itsSymblicRepresntaionRbt.setSelected(true);
        } else {
            itsCarbohydrateFormRbt.setSelected(true);
        }
        if (itsGenerateReportParam.getImageSize() == -itsDisplacementFactor) {
            itsSmallImageSizeRbt.setSelected(true);
        } else if (itsGenerateReportParam.getImageSize() == 0) {
            itsMediumImageSizeRbt.setSelected(true);
        } else {
            itsEnlargeImageSizeRbt.setSelected(true);
        }
        // The predicted-structure text is loaded only when that flag is set. With select-all
        // chosen, the field keeps the text set in init().
        if (itsGenerateReportParam.getIsPredictedStructure()) {
            itsSelectPredictStructureRbt.setSelected(true);
            itsPredictStructureTextField.setText(itsGenerateReportParam.getPredictedStructText());
        } else {
            itsSelectALLRbt.setSelected(true);
        }
        itsAnnotatedPeaklistCheckBox.setSelected(itsGenerateReportParam.getIsAnnotatedPeaklist());
        if (itsGenerateReportParam.getFragmentType() == 1) {
            itsMatchedFragmentsRadioButton.setSelected(true);
        } else {
            itsMatchedAndUnmatchedFragmentsRadioButton.setSelected(true);
        }
        itsPepMassCheckBox.setSelected(itsGenerateReportParam.getPepMass());
        itsPepSeqCheckBox.setSelected(itsGenerateReportParam.getPepSeq());
        itsSiteOfGlyCheckBox.setSelected(itsGenerateReportParam.getSiteOfGlycosylation());
        itsPeptidePercentMatch.setSelected(itsGenerateReportParam.getPercentPeptideMatch());
        itsRemoveScansPrecursorMZCheckBox.setSelected(itsGenerateReportParam.getRemoveScansPrecursorMZ());
        itsInsertBlankRowCheckBox.setSelected(itsGenerateReportParam.getInsertBlankRow());

        // Sort Results
        itsSortResultsCheckBox.setSelected(itsGenerateReportParam.getIsSortResults());
        // Stored sort options are applied only when sorting is on. Otherwise the combo boxes keep
        // their current choices and are disabled.
        if (itsGenerateReportParam.getIsSortResults()) {
            itsSortByComboBox.setSelectedItem(itsGenerateReportParam.getSortByOption());
            itsThenByComboBox.setSelectedItem(itsGenerateReportParam.getThenByOption());
            itsOrderByComboBox.setSelectedItem(itsGenerateReportParam.getOrder());
            itsSortByComboBox.setEnabled(true);
            itsThenByComboBox.setEnabled(true);
            itsOrderByComboBox.setEnabled(true);
        } else {
            itsSortByComboBox.setEnabled(false);
            itsThenByComboBox.setEnabled(false);
            itsOrderByComboBox.setEnabled(false);
        }

        // Normalize Abundance
        itsNormalizeAbundanceCheckBox.setSelected(itsGenerateReportParam.getNormalizeAbundance());
        itsInternalStandardIntensityCheckBox.setSelected(itsGenerateReportParam.getInternalStandardIntensity());
        itsNormalizedIntensityCheckBox.setSelected(itsGenerateReportParam.getNormalizedIntensity());
        itsRelativeQuantityCheckBox.setSelected(itsGenerateReportParam.getRelativeQuantity());
        try {
            // The abundance and amount values are loaded only when normalization is on. Otherwise
            // both fields are blanked.
            if (itsGenerateReportParam.getNormalizeAbundance()) {
                itsAbundanceDoubleField.setValue(itsGenerateReportParam.getAbundanceValue());
                itsAmountDoubleField.setValue(itsGenerateReportParam.getAmountValue());
            } else {
                itsAbundanceDoubleField.setText("");
                itsAmountDoubleField.setText("");
            }

            // The stored linkage choice is applied last and only for symbolic plus small, after
            // the representation and size listeners have enabled the pair and selected
            // with-linkage. Unlike the one-argument version, this method does not touch the
            // template controls.
            if (itsSymblicRepresntaionRbt.isSelected() && itsSmallImageSizeRbt.isSelected()) {
                itsWithAnomericLinkageInfoRbt.setSelected(itsGenerateReportParam.isWithAnomericLinkageInfo());
                itsWithoutAnomericLinkageInfoRbt.setSelected(!itsGenerateReportParam.isWithAnomericLinkageInfo());
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /**
     * Method to set the components of Generate Report Dialog
     * @param theGenerateReportParam GenerateReport Parameters like information to be selected
     */
    public void setComponents(GenerateReportParam theGenerateReportParam) {
        // A null argument is replaced by a local default for display only, and the held parameter
        // is not changed here. The combo box listener calls setGenerateReportParam() afterwards to
        // make the shown object current.
        if (theGenerateReportParam == null) {
            theGenerateReportParam = new GenerateReportParam();
        }

        // The steps match the no-argument version and keep the same order of parent boxes before
        // dependent controls.
        itsIsotopicClusterCheckBox.setSelected(theGenerateReportParam.getIsotopicCluster());
        itsMPlusOneCheckBox.setSelected(theGenerateReportParam.getMOne());
        itsMPlusTwoCheckBox.setSelected(theGenerateReportParam.getMTwo());
        itsMPlusThreeCheckBox.setSelected(theGenerateReportParam.getMThree());
        itsMPlusFourCheckBox.setSelected(theGenerateReportParam.getMFour());
        itsMPlusFiveCheckBox.setSelected(theGenerateReportParam.getMFive());
        itsIncludeTotalIntensityCheckBox.setSelected(theGenerateReportParam.getIncludeTotalIntensity());
        itsPrecursorMZCheckBox.setSelected(theGenerateReportParam.getPrecursorMZ());
        itsPrecursorIntensityCheckBox.setSelected(theGenerateReportParam.getPrecursorIntensity());
        itsMSLevelCheckBox.setSelected(theGenerateReportParam.getMSLevel());
        itsRetentionTimeCheckBox.setSelected(theGenerateReportParam.getRetentionTime());
        itsGalmetiaIdCheckBox.setSelected(theGenerateReportParam.getGalmetiaID());
        itsGalmetiaMassCheckBox.setSelected(theGenerateReportParam.getGalmetiaMass());
        itsCarbohydrateMassCheckBox.setSelected(theGenerateReportParam.getCarbohydrateMass());
        itsGalmetiaSequenceCheckBox.setSelected(theGenerateReportParam.getGalmetiaSequence());
        itsGalmetiaCompositionCheckBox.setSelected(theGenerateReportParam.getGalmetiaComposition());
        itsProximityScoreCheckBox.setSelected(theGenerateReportParam.getProximityScore());
        itsGalmetiaRankCheckBox.setSelected(theGenerateReportParam.getGalmetiaRank());
        itsPercentMatchCheckBox.setSelected(theGenerateReportParam.getPercentMatch());
        itsGalmetiaClassCheckBox.setSelected(theGenerateReportParam.getClassItem());
        itsGalmetiaNameCheckBox.setSelected(theGenerateReportParam.getNames());
        itsGalmetiaReactionCheckBox.setSelected(theGenerateReportParam.getReaction());
        itsEnzymeCheckBox.setSelected(theGenerateReportParam.getEnzyme());
        itsGalmetiaPathwayCheckBox.setSelected(theGenerateReportParam.getPathway());
        itsGalmetiaOtherDBCheckBox.setSelected(theGenerateReportParam.getOtherDB());
        itsTheoreticalPrecursorMZCheckBox.setSelected(theGenerateReportParam.getThresholdPrecursorMZ());
        itsGalmetiaStructureCheckBox.setSelected(theGenerateReportParam.getGalmetiaStructure());
        if (theGenerateReportParam.getIsCartoonView()) {
            itsSymblicRepresntaionRbt.setSelected(true);
        } else {
            itsCarbohydrateFormRbt.setSelected(true);
        }
        if (theGenerateReportParam.getImageSize() == -itsDisplacementFactor) {
            itsSmallImageSizeRbt.setSelected(true);
        } else if (theGenerateReportParam.getImageSize() == 0) {
            itsMediumImageSizeRbt.setSelected(true);
        } else {
            itsEnlargeImageSizeRbt.setSelected(true);
        }
        if (theGenerateReportParam.getIsPredictedStructure()) {
            itsSelectPredictStructureRbt.setSelected(true);
            itsPredictStructureTextField.setText(theGenerateReportParam.getPredictedStructText());
        } else {
            itsSelectALLRbt.setSelected(true);
        }
        itsAnnotatedPeaklistCheckBox.setSelected(theGenerateReportParam.getIsAnnotatedPeaklist());
        if (theGenerateReportParam.getFragmentType() == 1) {
            itsMatchedFragmentsRadioButton.setSelected(true);
        } else {
            itsMatchedAndUnmatchedFragmentsRadioButton.setSelected(true);
        }
        itsPepMassCheckBox.setSelected(theGenerateReportParam.getPepMass());
        itsPepSeqCheckBox.setSelected(theGenerateReportParam.getPepSeq());
        itsSiteOfGlyCheckBox.setSelected(theGenerateReportParam.getSiteOfGlycosylation());
        itsPeptidePercentMatch.setSelected(theGenerateReportParam.getPercentPeptideMatch());
        itsRemoveScansPrecursorMZCheckBox.setSelected(theGenerateReportParam.getRemoveScansPrecursorMZ());
        itsInsertBlankRowCheckBox.setSelected(theGenerateReportParam.getInsertBlankRow());

        // Sort Results
        itsSortResultsCheckBox.setSelected(theGenerateReportParam.getIsSortResults());
        if (theGenerateReportParam.getIsSortResults()) {
            itsSortByComboBox.setSelectedItem(theGenerateReportParam.getSortByOption());
            itsThenByComboBox.setSelectedItem(theGenerateReportParam.getThenByOption());
            itsOrderByComboBox.setSelectedItem(theGenerateReportParam.getOrder());
            itsSortByComboBox.setEnabled(true);
            itsThenByComboBox.setEnabled(true);
            itsOrderByComboBox.setEnabled(true);
        } else {
            itsSortByComboBox.setEnabled(false);
            itsThenByComboBox.setEnabled(false);
            itsOrderByComboBox.setEnabled(false);
        }

        // Normalize Abundance
        itsNormalizeAbundanceCheckBox.setSelected(theGenerateReportParam.getNormalizeAbundance());
        itsInternalStandardIntensityCheckBox.setSelected(theGenerateReportParam.getInternalStandardIntensity());
        itsNormalizedIntensityCheckBox.setSelected(theGenerateReportParam.getNormalizedIntensity());
        itsRelativeQuantityCheckBox.setSelected(theGenerateReportParam.getRelativeQuantity());
        try {
            if (theGenerateReportParam.getNormalizeAbundance()) {
                itsAbundanceDoubleField.setValue(theGenerateReportParam.getAbundanceValue());
                itsAmountDoubleField.setValue(theGenerateReportParam.getAmountValue());
            } else {
                itsAbundanceDoubleField.setText("");
                itsAmountDoubleField.setText("");
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }

        // This uses the template check box and combo box, which exist only for types other than 3
        // and 4. Ticking runs the check box listener, which enables the combo box. Unticking moves
        // the combo box to the placeholder and disables it.
        itsTemplateNameCheckBox.setSelected(theGenerateReportParam.isTemplateSelected());
        if (itsTemplateNameCheckBox.isSelected()) {
            // When the combo box is enabled and the selection changes, this fires the combo box
            // listener, which looks the name up in the map and loads that stored template.
            itsTemplateNameComboBox.setSelectedItem(theGenerateReportParam.getTemplateName());
        }

        // The linkage choice is applied last so that the representation and size listeners, which
        // select with-linkage when they enable the pair, cannot overwrite it.
        if (itsSymblicRepresntaionRbt.isSelected() && itsSmallImageSizeRbt.isSelected()) {
            itsWithAnomericLinkageInfoRbt.setSelected(theGenerateReportParam.isWithAnomericLinkageInfo());
            itsWithoutAnomericLinkageInfoRbt.setSelected(!theGenerateReportParam.isWithAnomericLinkageInfo());
        }
    }

    /**
     * Method to get GenerateReportParam
     * @return GenerateReportParam object
     */
    public GenerateReportParam getGenerateReportParam() {
        // After a confirmed OK this is the object built for export. Otherwise it is whatever
        // object was current when the dialog closed, which may be a stored template from the map.
        return itsGenerateReportParam;
    }

    /**
     * Method to set GenerateReportParam
     * @param theGenerateReportParam reference to object which has to be set
     */
    public void setGenerateReportParam(GenerateReportParam theGenerateReportParam) {
        // Only the reference is replaced and the controls are not updated. Callers pair this with
        // setComponents() when the display must match.
        itsGenerateReportParam = theGenerateReportParam;
    }

    /*
     * To display Save HTP Report Template Dialog
     */
    private class SaveHTPReportTemplateDlg extends PAbstractDlg {

        /**
         * Holds the name the user types. getUserSpecifiedTemplateName() returns it trimmed after
         * the dialog closes.
         */
        private JTextField itsSaveHTPTemplateNameTextField;

        public SaveHTPReportTemplateDlg() {
            // The save dialog is owned by the same top frame as the outer dialog and is built in
            // the same order: components, then layout, then pack().
            super(GenerateReportDialog.this.itsTopFrame, MenuBundle.getValue("SAVE_TEMPLATE_LBL"));
            initializeComponents();
            setLayout();
            pack();
        }

        /**
         * Creates Graphical object and add Action Listeners
         */
        @Override
        public void initializeComponents() {
            //To initialize Ok and Cancel Button
            super.initializeComponents();

            // Inside this inner class, itsOkBtn and itsOption refer to the save dialog's own
            // inherited fields, not the outer dialog's, because inherited members hide those of
            // the enclosing class.
            itsSaveHTPTemplateNameTextField = new JTextField();
            itsSaveHTPTemplateNameTextField.setPreferredSize(new Dimension(150, 20));
            // OK is relabelled with the SAVE label. actions() below identifies it by comparing the
            // event source with itsOkBtn, not by its text.
            itsOkBtn.setText(MenuBundle.getValue("SAVE"));
        }

        /**
         * Sets the Layout
         */
        protected void setLayout() {
            // setLabelFor ties the label's mnemonic T to the name field, so the mnemonic moves
            // focus there.
            JLabel aNameLbl = new JLabel(MenuBundle.getValue("TEMPLATE_NAME"));
            aNameLbl.setDisplayedMnemonic('T');
            aNameLbl.setLabelFor(itsSaveHTPTemplateNameTextField);

            // Upper Panel
            JPanel aUpperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aUpperPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            aUpperPanel.add(aNameLbl);
            aUpperPanel.add(itsSaveHTPTemplateNameTextField);

            // Lower Panel
            JPanel aLowerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aLowerPanel.add(itsOkBtn);
            aLowerPanel.add(itsCancelBtn);

            JPanel aPanel = new JPanel();
            aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
            aPanel.add(aUpperPanel);
            aPanel.add(aLowerPanel);
            getContentPane().add(aPanel);
        }

        /**
         * Method to perform Actions on Click of the component
         * @param theEvent to be handled
         */
        protected void actions(ActionEvent theEvent) {
            // Only the OK button is handled here. A blank name, or one already in the outer
            // dialog's shared map, keeps the dialog open. Both checks use the trimmed text, the
            // same value getUserSpecifiedTemplateName() returns.
            if (theEvent.getSource().equals(itsOkBtn)) {
                if (itsSaveHTPTemplateNameTextField.getText().trim().equals("")) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SPECIFY_TEMPLATE_NAME"),
                            PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                    itsSaveHTPTemplateNameTextField.setText("");
                    itsSaveHTPTemplateNameTextField.grabFocus();
                    return;
                }
                boolean isTemplateNameAlreadyExist = itsTemplateNameGenerateReportParamMap
                        .containsKey(itsSaveHTPTemplateNameTextField.getText().trim());

                if (isTemplateNameAlreadyExist) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("TEMPLATE_NAME_EXIST"),
                            PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                    itsSaveHTPTemplateNameTextField.grabFocus();
                    return;
                }
                // Option 0 tells the outer actions() that a valid new name was given.
                itsOption = 0;
                dispose();
            }
        }

        /**
         * Get the user specified template name.
         * @return User specified template name.
         */
        public String getUserSpecifiedTemplateName() {
            // The text is trimmed so that "A " and "A" give the same key, matching the duplicate
            // check in actions().
            return itsSaveHTPTemplateNameTextField.getText().trim();
        }
    }

    /*
     * To display Generate Report Filter Dialog
     */
    private class GenerateReportFilterDlg extends PAbstractDlg {

        /**
         * Each of the six filters is a check box paired with a DoubleField declared below. The box
         * says whether the filter applies, and the field holds its threshold.
         */
        private JCheckBox itsThresholdPrecursorIntnsityCheckBox;
        private JCheckBox itsSingleGlycosidicMatchCheckBox;
        private JCheckBox itsGlycosidicGlycosidicMatchCheckBox;
        private JCheckBox itsSingleCrossRingMatchCheckBox;
        private JCheckBox itsCrossRingGlycosidicMatchCheckBox;
        private JCheckBox itsThresholdProximityScoreCheckBox;
        private DoubleField itsThresholdPrecursorIntnsityDoubleField;
        private DoubleField itsSingleGlycosidicMatchDoubleField;
        private DoubleField itsGlycosidicGlycosidicMatchDoubleField;
        private DoubleField itsSingleCrossRingMatchDoubleField;
        private DoubleField itsCrossRingGlycosidicMatchDoubleField;
        private DoubleField itsThresholdProximityScoreDoubleField;

        private GenerateReportFilterDlg(String theDialogTitle) {
            // initializeComponents() ends by calling setComponents(), so the filter controls show
            // the outer dialog's current parameter before layout and pack() run.
            super(GenerateReportDialog.this.itsTopFrame, theDialogTitle);
            initializeComponents();
            setLayout();
            pack();
        }

        /**
         * Creates Graphical object and add Action Listeners
         */
        @Override
        public void initializeComponents() {
            //To initialize Ok and Cancel Button
            super.initializeComponents();

            // All six check box listeners follow one pattern. Ticking enables the field, puts 0.0
            // in it and gives it focus. Unticking disables and empties it.
            itsThresholdPrecursorIntnsityCheckBox = new JCheckBox(MenuBundle.getValue("THRESHOLD_PRECURSOR_INTENSITY_LBL")
                    + ":");
            itsThresholdPrecursorIntnsityCheckBox.setMnemonic('T');
            itsThresholdPrecursorIntnsityCheckBox.addItemListener(new ItemListener() {

                /**
                 * Method to handle the selection of ThresholdPrecursorIntnsityCheckBox
                 * @param theItemEvent object of ItemEvent
                 */
                @Override
                public void itemStateChanged(ItemEvent theItemEvent) {
                    if (itsThresholdPrecursorIntnsityCheckBox.isSelected()) {
                        itsThresholdPrecursorIntnsityDoubleField.setEnabled(true);
                        itsThresholdPrecursorIntnsityDoubleField.setText("0.0");
                        itsThresholdPrecursorIntnsityDoubleField.grabFocus();
                    } else {
                        itsThresholdPrecursorIntnsityDoubleField.setEnabled(false);
                        itsThresholdPrecursorIntnsityDoubleField.setText("");
                    }
                }
            });

            itsSingleGlycosidicMatchCheckBox = new JCheckBox(MenuBundle.getValue("SINGLE_GLY_MATCH") + ":");
            itsSingleGlycosidicMatchCheckBox.setMnemonic('S');
            itsSingleGlycosidicMatchCheckBox.addItemListener(new ItemListener() {

                /**
                 * Method to handle the selection of SingleGlycosidicMatchCheckBox
                 * @param theItemEvent object of ItemEvent
                 */
                @Override
                public void itemStateChanged(ItemEvent theItemEvent) {
                    if (itsSingleGlycosidicMatchCheckBox.isSelected()) {
                        itsSingleGlycosidicMatchDoubleField.setEnabled(true);
                        itsSingleGlycosidicMatchDoubleField.setText("0.0");
                        itsSingleGlycosidicMatchDoubleField.grabFocus();
                    } else {
                        itsSingleGlycosidicMatchDoubleField.setEnabled(false);
                        itsSingleGlycosidicMatchDoubleField.setText("");
                    }
                }
            });

            itsGlycosidicGlycosidicMatchCheckBox = new JCheckBox(MenuBundle.getValue("GLY_GLY_MATCH") + ":");
            itsGlycosidicGlycosidicMatchCheckBox.setMnemonic('G');
            itsGlycosidicGlycosidicMatchCheckBox.addItemListener(new ItemListener() {

                /**
                 * Method to handle the selection of GlycosidicGlycosidicMatchCheckBox
                 * @param theItemEvent object of ItemEvent
                 */
                @Override
                public void itemStateChanged(ItemEvent theItemEvent) {
                    if (itsGlycosidicGlycosidicMatchCheckBox.isSelected()) {
                        itsGlycosidicGlycosidicMatchDoubleField.setEnabled(true);
                        itsGlycosidicGlycosidicMatchDoubleField.setText("0.0");
                        itsGlycosidicGlycosidicMatchDoubleField.grabFocus();
                    } else {
                        itsGlycosidicGlycosidicMatchDoubleField.setEnabled(false);
                        itsGlycosidicGlycosidicMatchDoubleField.setText("");
                    }
                }
            });

            itsSingleCrossRingMatchCheckBox = new JCheckBox(MenuBundle.getValue("SINGLE_CROSS_MATCH") + ":");
            itsSingleCrossRingMatchCheckBox.setMnemonic('C');
            itsSingleCrossRingMatchCheckBox.addItemListener(new ItemListener() {

                /**
                 * Method to handle the selection of SingleCrossRingMatchCheckBox
                 * @param theItemEvent object of ItemEvent
                 */
                @Override
                public void itemStateChanged(ItemEvent theItemEvent) {
                    if (itsSingleCrossRingMatchCheckBox.isSelected()) {
                        itsSingleCrossRingMatchDoubleField.setEnabled(true);
                        itsSingleCrossRingMatchDoubleField.setText("0.0");
                        itsSingleCrossRingMatchDoubleField.grabFocus();
                    } else {
                        itsSingleCrossRingMatchDoubleField.setEnabled(false);
                        itsSingleCrossRingMatchDoubleField.setText("");
                    }
                }
            });

            itsCrossRingGlycosidicMatchCheckBox = new JCheckBox(MenuBundle.getValue("CROSS_GLY_MATCH") + ":");
            itsCrossRingGlycosidicMatchCheckBox.setMnemonic('R');
            itsCrossRingGlycosidicMatchCheckBox.addItemListener(new ItemListener() {

                /**
                 * Method to handle the selection of CrossRingGlycosidicMatchCheckBox
                 * @param theItemEvent object of ItemEvent
                 */
                @Override
                public void itemStateChanged(ItemEvent theItemEvent) {
                    if (itsCrossRingGlycosidicMatchCheckBox.isSelected()) {
                        itsCrossRingGlycosidicMatchDoubleField.setEnabled(true);
                        itsCrossRingGlycosidicMatchDoubleField.setText("0.0");
                        itsCrossRingGlycosidicMatchDoubleField.grabFocus();
                    } else {
                        itsCrossRingGlycosidicMatchDoubleField.setEnabled(false);
                        itsCrossRingGlycosidicMatchDoubleField.setText("");
                    }
                }
            });

            itsThresholdProximityScoreCheckBox = new JCheckBox(MenuBundle.getValue("THRESHOLD_PROXIMITY_SCORE") + ":");
            itsThresholdProximityScoreCheckBox.setMnemonic('P');
            itsThresholdProximityScoreCheckBox.addItemListener(new ItemListener() {

                /**
                 * Method to handle the selection of ThresholdProximityScoreCheckBox
                 * @param theItemEvent object of ItemEvent
                 */
                @Override
                public void itemStateChanged(ItemEvent theItemEvent) {
                    if (itsThresholdProximityScoreCheckBox.isSelected()) {
                        itsThresholdProximityScoreDoubleField.setEnabled(true);
                        itsThresholdProximityScoreDoubleField.setText("0.0");
                        itsThresholdProximityScoreDoubleField.grabFocus();
                    } else {
                        itsThresholdProximityScoreDoubleField.setEnabled(false);
                        itsThresholdProximityScoreDoubleField.setText("");
                    }
                }
            });
            try {
                // The fields are created after the listeners that refer to them. This works
                // because no listener runs until a box changes, which first happens in
                // setComponents() at the end of this method.
                itsThresholdPrecursorIntnsityDoubleField = new DoubleField(0.0, 0.0, 1000000000, 0.0, 10);
                itsThresholdPrecursorIntnsityDoubleField.setPreferredSize(new Dimension(70, 20));
                itsSingleGlycosidicMatchDoubleField = new DoubleField(0.0, 0.0, 100, 0.0, 7);
                itsSingleGlycosidicMatchDoubleField.setPreferredSize(new Dimension(70, 20));
                itsGlycosidicGlycosidicMatchDoubleField = new DoubleField(0.0, 0.0, 100, 0.0, 7);
                itsGlycosidicGlycosidicMatchDoubleField.setPreferredSize(new Dimension(70, 20));
                itsSingleCrossRingMatchDoubleField = new DoubleField(0.0, 0.0, 100, 0.0, 7);
                itsSingleCrossRingMatchDoubleField.setPreferredSize(new Dimension(70, 20));
                itsCrossRingGlycosidicMatchDoubleField = new DoubleField(0.0, 0.0, 100, 0.0, 7);
                itsCrossRingGlycosidicMatchDoubleField.setPreferredSize(new Dimension(70, 20));
                itsThresholdProximityScoreDoubleField = new DoubleField(0.0, 0.0, 100, 0.0, 7);
                itsThresholdProximityScoreDoubleField.setPreferredSize(new Dimension(70, 20));
            } catch (Exception theException) {
                theException.printStackTrace();
            }
            // Loading the stored filters has to come after the fields exist, since ticking a box
            // runs its listener, which writes into the field.
            setComponents();
        }

        /**
         * Abstract method to be provide for Action performed on Components
         * @param theActionEvent object of ActionEvent
         */
        protected void actions(ActionEvent theActionEvent) {
            // OK is recognised by the DIALOG_BUTTON_OK label. Each ticked filter's field must pass
            // validateText(), checked in order, before any value is written, and the first failure
            // returns with the dialog open.
            if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
                if (itsThresholdPrecursorIntnsityCheckBox.isSelected()) {
                    if (!itsThresholdPrecursorIntnsityDoubleField.validateText()) {
                        return;
                    }
                }
                if (itsSingleGlycosidicMatchCheckBox.isSelected()) {
                    if (!itsSingleGlycosidicMatchDoubleField.validateText()) {
                        return;
                    }
                }
                if (itsGlycosidicGlycosidicMatchCheckBox.isSelected()) {
                    if (!itsGlycosidicGlycosidicMatchDoubleField.validateText()) {
                        return;
                    }
                }
                if (itsSingleCrossRingMatchCheckBox.isSelected()) {
                    if (!itsSingleCrossRingMatchDoubleField.validateText()) {
                        return;
                    }
                }
                if (itsCrossRingGlycosidicMatchCheckBox.isSelected()) {
                    if (!itsCrossRingGlycosidicMatchDoubleField.validateText()) {
                        return;
                    }
                }
                if (itsThresholdProximityScoreCheckBox.isSelected()) {
                    if (!itsThresholdProximityScoreDoubleField.validateText()) {
                        return;
                    }
                }
                // setValues() writes into the outer dialog's itsGenerateReportParam, and itsOption
                // 0 then marks this dialog as confirmed.
                setValues();
                itsOption = 0;
                dispose();
            } else if (theActionEvent.getActionCommand().equalsIgnoreCase("Help")) {
                // Help uses the outer dialog's top frame and help file name.
                try {
                    itsHelpDialog = new HelpDialog(GenerateReportDialog.this.itsTopFrame,
                            GenerateReportDialog.this.itsHelpFileName);
                    itsHelpDialog.showHelp();
                } catch (Exception theExcep) {
                    theExcep.printStackTrace();
                }
            }
        }

        /**
         * Method to set the components of Generate Report Filter Dialog
         */
        private void setComponents() {
            // An exception from setValue() is printed, and the filters after it are left unloaded.
            try {
                // For a stored filter the box is ticked first, which runs its listener and puts
                // 0.0 in the field; setValue() then replaces that with the stored value. For an
                // unset filter the field is emptied and disabled here, since the box starts
                // unticked and no listener runs.
                if (itsGenerateReportParam.getThresholdPrecursorIntensity()) {
                    itsThresholdPrecursorIntnsityCheckBox.setSelected(true);
                    itsThresholdPrecursorIntnsityDoubleField.setValue(itsGenerateReportParam
                            .getThresholdPrecursorIntensityValue());
                } else {
                    itsThresholdPrecursorIntnsityDoubleField.setText("");
                    itsThresholdPrecursorIntnsityDoubleField.setEnabled(false);
                }
                if (itsGenerateReportParam.getSingleGlycosidicMatch()) {
                    itsSingleGlycosidicMatchCheckBox.setSelected(true);
                    itsSingleGlycosidicMatchDoubleField.setValue(itsGenerateReportParam
                            .getSingleGlycosidicMatchValue());
                } else {
                    itsSingleGlycosidicMatchDoubleField.setText("");
                    itsSingleGlycosidicMatchDoubleField.setEnabled(false);
                }
                if (itsGenerateReportParam.getGlycosidicGlycosidicMatch()) {
                    itsGlycosidicGlycosidicMatchCheckBox.setSelected(true);
                    itsGlycosidicGlycosidicMatchDoubleField.setValue(itsGenerateReportParam
                            .getGlycosidicGlycosidicMatchValue());
                } else {
                    itsGlycosidicGlycosidicMatchDoubleField.setText("");
                    itsGlycosidicGlycosidicMatchDoubleField.setEnabled(false);
                }
                if (itsGenerateReportParam.getSingleCrossRingMatch()) {
                    itsSingleCrossRingMatchCheckBox.setSelected(true);
                    itsSingleCrossRingMatchDoubleField.setValue(itsGenerateReportParam.getSingleCrossRingMatchValue());
                } else {
                    itsSingleCrossRingMatchDoubleField.setText("");
                    itsSingleCrossRingMatchDoubleField.setEnabled(false);
                }
                if (itsGenerateReportParam.getCrossRingGlycosidicMatch()) {
                    itsCrossRingGlycosidicMatchCheckBox.setSelected(true);
                    itsCrossRingGlycosidicMatchDoubleField.setValue(itsGenerateReportParam
                            .getCrossRingGlycosidicMatchValue());
                } else {
                    itsCrossRingGlycosidicMatchDoubleField.setText("");
                    itsCrossRingGlycosidicMatchDoubleField.setEnabled(false);
                }
                if (itsGenerateReportParam.getThresholdProximityScore()) {
                    itsThresholdProximityScoreCheckBox.setSelected(true);
                    itsThresholdProximityScoreDoubleField.setValue(itsGenerateReportParam
                            .getThresholdProximityScoreValue());
                } else {
                    itsThresholdProximityScoreDoubleField.setText("");
                    itsThresholdProximityScoreDoubleField.setEnabled(false);
                }
            } catch (Exception theException) {
                theException.printStackTrace();
            }
        }

        /**
         * Abstract method used for setting Layout of Generate Report Filter Dialog
         */
        protected void setLayout() {
            // Panel for Threshold Precursor Intensity Label
            JPanel aThresholdPreIntLabelPanel = new JPanel(new GridLayout(1, 2));
            // Threshold precursor intensity takes one row of a 1 by 2 grid: the box on the left
            // half, and the GREATER_AND_EQUAL label with the field on the right half.
            JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aTempPanel.add(itsThresholdPrecursorIntnsityCheckBox);
            aThresholdPreIntLabelPanel.add(aTempPanel);
            aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aTempPanel.add(new JLabel(MenuBundle.getValue("GREATER_AND_EQUAL_LABEL")));
            aTempPanel.add(itsThresholdPrecursorIntnsityDoubleField);
            aTempPanel.add(Box.createHorizontalStrut(23));
            aThresholdPreIntLabelPanel.add(aTempPanel);

            // Panel for Glycosidic Match in Ions Label
            JPanel aPercentGlycosidicMatchPanel = new JPanel(new GridLayout(2, 2));
            // The two glycosidic filters form a 2 by 2 grid. Each row pairs a check box with its
            // label, field and PERCENTAGE_SIGN label.
            aPercentGlycosidicMatchPanel.setBorder(new TitledBorder(MenuBundle.getValue("GLY_MATCH")));
            aPercentGlycosidicMatchPanel.add(itsSingleGlycosidicMatchCheckBox);
            JPanel aSingleGlycosidicMatchPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aSingleGlycosidicMatchPanel.add(new JLabel(MenuBundle.getValue("GREATER_AND_EQUAL_LABEL")));
            aSingleGlycosidicMatchPanel.add(itsSingleGlycosidicMatchDoubleField);
            aSingleGlycosidicMatchPanel.add(new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN")));
            aPercentGlycosidicMatchPanel.add(aSingleGlycosidicMatchPanel);
            aPercentGlycosidicMatchPanel.add(itsGlycosidicGlycosidicMatchCheckBox);
            JPanel aGlycosidicGlycosidicMatchPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aGlycosidicGlycosidicMatchPanel.add(new JLabel(MenuBundle.getValue("GREATER_AND_EQUAL_LABEL")));
            aGlycosidicGlycosidicMatchPanel.add(itsGlycosidicGlycosidicMatchDoubleField);
            aGlycosidicGlycosidicMatchPanel.add(new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN")));
            aPercentGlycosidicMatchPanel.add(aGlycosidicGlycosidicMatchPanel);

            // Panel for Cross-Ring Match in Ions Label
            JPanel aPercentCrossRingMatchPanel = new JPanel(new GridLayout(2, 2));
            // The two cross-ring filters use the same 2 by 2 arrangement as the glycosidic pair.
            aPercentCrossRingMatchPanel.setBorder(new TitledBorder(MenuBundle.getValue("CROSS_MATCH")));
            aPercentCrossRingMatchPanel.add(itsSingleCrossRingMatchCheckBox);
            JPanel aSingleCrossRingMatchPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aSingleCrossRingMatchPanel.add(new JLabel(MenuBundle.getValue("GREATER_AND_EQUAL_LABEL")));
            aSingleCrossRingMatchPanel.add(itsSingleCrossRingMatchDoubleField);
            aSingleCrossRingMatchPanel.add(new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN")));
            aPercentCrossRingMatchPanel.add(aSingleCrossRingMatchPanel);
            aPercentCrossRingMatchPanel.add(itsCrossRingGlycosidicMatchCheckBox);
            JPanel aCrossRingGlycosidicMatchPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aCrossRingGlycosidicMatchPanel.add(new JLabel(MenuBundle.getValue("GREATER_AND_EQUAL_LABEL")));
            aCrossRingGlycosidicMatchPanel.add(itsCrossRingGlycosidicMatchDoubleField);
            aCrossRingGlycosidicMatchPanel.add(new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN")));
            aPercentCrossRingMatchPanel.add(aCrossRingGlycosidicMatchPanel);

            // Panel for Proximity Score
            JPanel aThresholdProximityScorePanel = new JPanel(new GridLayout(1, 2));
            aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aTempPanel.add(itsThresholdProximityScoreCheckBox);
            aThresholdProximityScorePanel.add(aTempPanel);
            aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aTempPanel.add(new JLabel(MenuBundle.getValue("GREATER_AND_EQUAL_LABEL")));
            aTempPanel.add(itsThresholdProximityScoreDoubleField);
            aTempPanel.add(Box.createHorizontalStrut(17));
            aThresholdProximityScorePanel.add(aTempPanel);

            // Upper Panel
            JPanel aThresholdPercentMatchPanel = new JPanel();
            // The percent-match block stacks the glycosidic, cross-ring and proximity panels under
            // one titled border. The precursor-intensity row sits above it under
            // FILTERING_OPTIONS.
            aThresholdPercentMatchPanel.setLayout(new BoxLayout(aThresholdPercentMatchPanel, BoxLayout.Y_AXIS));
            aThresholdPercentMatchPanel.setBorder(new TitledBorder(MenuBundle
                    .getValue("THRESHOLD_PERCENT_MATCH_FOR_INCLUDING_RESULTS_LBL")));
            aThresholdPercentMatchPanel.add(aPercentGlycosidicMatchPanel);
            aThresholdPercentMatchPanel.add(aPercentCrossRingMatchPanel);
            aThresholdPercentMatchPanel.add(aThresholdProximityScorePanel);

            // Lower Panel
            JPanel aLowerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            // OK, Cancel and Help are inherited buttons, placed right-aligned below the filters.
            aLowerPanel.add(itsOkBtn);
            aLowerPanel.add(itsCancelBtn);
            aLowerPanel.add(itsHelpBtn);
            JPanel aUpperPanel = new JPanel();

            //To be added under "Filtering Options"
            aUpperPanel.setLayout(new BoxLayout(aUpperPanel, BoxLayout.Y_AXIS));
            aUpperPanel.setBorder(new TitledBorder(MenuBundle.getValue("FILTERING_OPTIONS")));
            aUpperPanel.add(aThresholdPreIntLabelPanel);
            aUpperPanel.add(aThresholdPercentMatchPanel);
            JPanel aMainPanel = new JPanel();
            aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
            aMainPanel.add(aUpperPanel);
            aMainPanel.add(aLowerPanel);
            getContentPane().add(aMainPanel);
        }

        /**
         * Method to set values into GenerateReportParam object
         */
        private void setValues() {
            // Any exception, such as one from getValue(), is printed and stops the remaining
            // filters from being written.
            try {
                // For types 1, 2 and 4 the filter OK replaces the whole parameter with a fresh one.
                // Column choices are restored later from the controls by setExportValues(), and
                // only the filter values come from here. Type 3 updates its own default
                // parameter in place.
                if ((itsGenerateReportType == 1) || (itsGenerateReportType == 2) || (itsGenerateReportType == 4)) {
                    itsGenerateReportParam = new GenerateReportParam();
                }
                // Each filter flag follows its box, and a value is written only for ticked boxes.
                // An unticked filter keeps whatever value the object already held, or the default
                // in a fresh object.
                if (itsThresholdPrecursorIntnsityCheckBox.isSelected()) {
                    itsGenerateReportParam.setThresholdPrecursorIntensity(true);
                    itsGenerateReportParam.setThresholdPrecursorIntensityValue(itsThresholdPrecursorIntnsityDoubleField
                            .getValue());
                } else {
                    itsGenerateReportParam.setThresholdPrecursorIntensity(false);
                }
                if (itsSingleGlycosidicMatchCheckBox.isSelected()) {
                    itsGenerateReportParam.setSingleGlycosidicMatch(true);
                    itsGenerateReportParam.setSingleGlycosidicMatchValue(itsSingleGlycosidicMatchDoubleField.getValue());
                } else {
                    itsGenerateReportParam.setSingleGlycosidicMatch(false);
                }
                if (itsGlycosidicGlycosidicMatchCheckBox.isSelected()) {
                    itsGenerateReportParam.setGlycosidicGlycosidicMatch(true);
                    itsGenerateReportParam.setGlycosidicGlycosidicMatchValue(itsGlycosidicGlycosidicMatchDoubleField
                            .getValue());
                } else {
                    itsGenerateReportParam.setGlycosidicGlycosidicMatch(false);
                }
                if (itsSingleCrossRingMatchCheckBox.isSelected()) {
                    itsGenerateReportParam.setSingleCrossRingMatch(true);
                    itsGenerateReportParam.setSingleCrossRingMatchValue(itsSingleCrossRingMatchDoubleField.getValue());
                } else {
                    itsGenerateReportParam.setSingleCrossRingMatch(false);
                }
                if (itsCrossRingGlycosidicMatchCheckBox.isSelected()) {
                    itsGenerateReportParam.setCrossRingGlycosidicMatch(true);
                    itsGenerateReportParam.setCrossRingGlycosidicMatchValue(itsCrossRingGlycosidicMatchDoubleField
                            .getValue());
                } else {
                    itsGenerateReportParam.setCrossRingGlycosidicMatch(false);
                }
                if (itsThresholdProximityScoreCheckBox.isSelected()) {
                    itsGenerateReportParam.setThresholdProximityScore(true);
                    itsGenerateReportParam.setThresholdProximityScoreValue(itsThresholdProximityScoreDoubleField
                            .getValue());
                } else {
                    itsGenerateReportParam.setThresholdProximityScore(false);
                }
            } catch (Exception theException) {
                theException.printStackTrace();
            }
        }

    }
}

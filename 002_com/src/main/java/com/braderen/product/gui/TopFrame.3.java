package com.braderen.product.gui;
import com.braderen.glycomics.gui.AgilentCEFDropDownButton;
import com.braderen.glycomics.gui.GPQCSearchDropDownButton;
import com.braderen.glycomics.gui.HTPSearchDropDownButton;
import com.braderen.glycomics.gui.LCMSDropDownButton;
import com.braderen.glycomics.utility.GPQCResultLoadingBtn;
import com.braderen.glycomics.utility.HTPResultLoadingBtn;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MSGBundle;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;

/**
 * The main GUI frame, consisting of the menu bar,
 * status bar, tool bar, and desktop pane.
 */
public class TopFrame extends JFrame {

    protected StatusBarListener itsStatusBarListener =
            new StatusBarListener();
    protected JToolBar itsToolBar;
    protected StatusBarPanel itsStatusBar;

    protected Action itsNewProjectAction;
    protected Action itsOpenProjectAction;
    protected Action itsOpenABIFileAction;
    protected Action itsOpenBrukerFileAction;
    protected Action itsOpenEditorAction;
    protected Action itsOpenAllFileAction;
    protected Action itsViewGraphAction;
    protected Action itsWriteCEFFilesAction;
    protected Action itsShowHTPSearchStatusAction;
    protected Action itsOpenWatersFileAction;
    protected Action itsOpenThermoRAWFileAction;
    protected Action itsExportTextAction;
    protected Action itsExportImageAction;
    protected Action itsExportMSAnnotationAction;
    protected Action itsAddHTPGPQAReportTemplateAction;
    protected Action itsSearchParameterAction;
    protected Action itsSearchGlycopeptideAction;
    protected Action itsGlycoPeptideSearchAction;
    protected Action itsSequenceSearchAction;
    protected Action itsNewGalmetiaStructureAction;
    protected Action itsDeleteFileAction;

    protected ClassLoader itsImageLoader;
    protected Action itsAddSeqAction;
    protected Action itsLoadProfileResults; //to load HTP profile result
    private HTPResultLoadingBtn itsDropBtn_HTPFetchBtn;
    private GPQCSearchDropDownButton itsGPQASearchDropDownButton;
    protected Action itsLoad_GPQCProfileResults;
    private GPQCResultLoadingBtn itsDropBtn_GPQCFetchBtn;
    private Action itsLoadProfileFromHTPFolderAction;

    private AgilentCEFDropDownButton itsOpenAgilentCEFDropDownButton;
    private HTPSearchDropDownButton itsHTPSearchDropDownButton;
    private Action itsReporterIonQuantitationAction;
    private JButton itsLCMSDropDownButton;

    /**
     * Create the application tool bar.
     */
    protected void createToolBar() {

    	// Buttons appear left to right in the order they are added, and separators group them.
    	// Reordering these calls changes the visible layout.
    	JButton aButton = itsToolBar.add(itsNewProjectAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"));

    	aButton = itsToolBar.add(itsOpenProjectAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"));

    	itsToolBar.addSeparator();

    	aButton = itsToolBar.add(itsOpenAllFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_FILE_OPEN"));

    	aButton = itsToolBar.add(itsOpenABIFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_FILE_OPEN_ABI"));

    	aButton = itsToolBar.add(itsOpenBrukerFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_FILE_OPEN_BRUKER"));

    	aButton = itsToolBar.add(itsOpenWatersFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    	MSGBundle.getValue("TOOLTIP_FILE_OPEN_WATERS"));
    	
    	aButton = itsToolBar.add(itsOpenThermoRAWFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    	MSGBundle.getValue("TOOLTIP_FILE_OPEN_THERMO_RAW"));
    	
        // Drop-down buttons wrap a plain JButton built from the icon. They do not go through
        // setToolbarBtnProp, so they get no 24x24 preferred size, tooltip or status bar listener
        // from here.
        ImageIcon aAgilentCEFIcon = new ImageIcon(itsImageLoader.getResource("images/open_AgilentCEF_Down.gif"));
        aButton = new JButton(aAgilentCEFIcon);
        itsOpenAgilentCEFDropDownButton = new AgilentCEFDropDownButton(this, aButton, itsStatusBar);
        // The maximum size is the icon plus a 10 px width and 5 px height margin, so the toolbar
        // layout cannot stretch the drop-down. For example, a 32x16 icon caps the button at 42x21.
        itsOpenAgilentCEFDropDownButton.setMaximumSize(new Dimension(
                aAgilentCEFIcon.getIconWidth() + 10, aAgilentCEFIcon.getIconHeight() + 5));
        itsToolBar.add(itsOpenAgilentCEFDropDownButton);

    	aButton = itsToolBar.add(itsOpenEditorAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_EDITOR_OPEN"));

    	itsToolBar.addSeparator();

    	aButton = itsToolBar.add(itsAddSeqAction);
    	// Clicks within 500 ms of the previous one are ignored. This keeps a double click from
    	// running the action twice. Longer-running searches below use 700 or 1500 ms.
    	aButton.setMultiClickThreshhold(500);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_ADD_TEXT_SEQ"));

    	aButton = itsToolBar.add(itsNewGalmetiaStructureAction);
    	aButton.setMultiClickThreshhold(500);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_NEW_GALMETIA_STRUCTURE"));
    	
    	
    	itsToolBar.addSeparator();
        // This button and the HTP-folder loader below appear only when fileExists() returns true.
        // Because it is checked twice, each button depends on its own call.
        if (fileExists()) {
            ImageIcon aIcon = new ImageIcon(itsImageLoader.getResource("images/ExportImage.gif"));
            Action aExportProfileAction = new AbstractAction("Export MS Profile", aIcon) {
                @Override
                public void actionPerformed(ActionEvent theEvent) {
                    launchFileChooserToExport();
                }
            };
    	aButton = itsToolBar.add(aExportProfileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			"Export MS Profile");
        }
    	
    	// The separator sits inside this condition, so when fileExists() is false no extra
    	// separator is added. Two separators are never left next to each other here.
    	if (fileExists()) {
    	aButton = itsToolBar.add(itsLoadProfileFromHTPFolderAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			"Load MS Profiles from HTP Folder");
    	itsToolBar.addSeparator();
    	}
    
    	aButton = itsToolBar.add(itsExportTextAction);
    	aButton.setMultiClickThreshhold(500);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_EXPORT_TEXT"));

    	aButton = itsToolBar.add(itsWriteCEFFilesAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_WRITE_CEF_FILES"));
    	
    	aButton = itsToolBar.add(itsExportImageAction);
    	aButton.setMultiClickThreshhold(500);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_EXPORT_IMAGE"));

      	aButton = itsToolBar.add(itsExportMSAnnotationAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_EXPORT_MS_ANNOTATION"));
    	
        aButton = itsToolBar.add(itsViewGraphAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_PLOT_SPECTRUM"));

	     	aButton = itsToolBar.add(itsAddHTPGPQAReportTemplateAction);
	 	    setToolbarBtnProp(aButton, itsStatusBarListener,
	 		        MSGBundle.getValue("TOOLTIP_ADD_REPORT_TEMPLATE"));

    	itsToolBar.addSeparator();

    	aButton = itsToolBar.add(itsDeleteFileAction);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));

    	itsToolBar.addSeparator();

    	aButton = itsToolBar.add(itsSearchParameterAction);
    	aButton.setMultiClickThreshhold(700);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_SEARCH_PARAMETER"));

    	aButton = itsToolBar.add(itsSearchGlycopeptideAction);
    	aButton.setMultiClickThreshhold(700);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOLTIP_GLYPEP_SEARCH_PARAMETER"));

    	aButton = itsToolBar.add(itsGlycoPeptideSearchAction);
    	// The glycopeptide search uses the longest threshold, 1500 ms, of all toolbar buttons.
    	aButton.setMultiClickThreshhold(1500);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    	MSGBundle.getValue("TOOLTIP_GLYCOPEPTIDE_SEARCH_PARAMETER"));

    	aButton = itsToolBar.add(itsSequenceSearchAction);
    	aButton.setMultiClickThreshhold(700);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    	MSGBundle.getValue("TOOLTIP_SEQUENCE_SEARCH"));

        // Reporter ion quantitation is shown only when ServerInfo marks the build as EE or TMT.
        // Otherwise itsReporterIonQuantitationAction never reaches the toolbar.
        if (ServerInfo.isEE || ServerInfo.isTMT) {
        	aButton = itsToolBar.add(itsReporterIonQuantitationAction);
        	aButton.setMultiClickThreshhold(700);
        	setToolbarBtnProp(aButton, itsStatusBarListener,
        			MSGBundle.getValue("TOOLTIP_REPORTER_ION_QUANTITATION"));
        }
       
        //================================ For LCMS search button Start ================================//
        ImageIcon aLCMSDropDownIcon = new ImageIcon(itsImageLoader.getResource("images/LCMS_DropDown.gif"));
        aButton = new JButton(aLCMSDropDownIcon);
        itsLCMSDropDownButton = new LCMSDropDownButton(this, aButton, itsStatusBar);
        itsLCMSDropDownButton.setMaximumSize(new Dimension(
                aLCMSDropDownIcon.getIconWidth() + 10, aLCMSDropDownIcon.getIconHeight() + 5));
        itsToolBar.add(itsLCMSDropDownButton);
        //================================ For LCMS search button End =================================//

        itsToolBar.addSeparator();

        //================================ For HTP search button Start ================================//
        ImageIcon aHTPSearchDropDownIcon = new ImageIcon(itsImageLoader.getResource("images/HTPSearch_DropDown.gif"));
        aButton = new JButton(aHTPSearchDropDownIcon);
        itsHTPSearchDropDownButton = new HTPSearchDropDownButton(this, aButton, itsStatusBar);
        itsHTPSearchDropDownButton.setMaximumSize(new Dimension(
                aHTPSearchDropDownIcon.getIconWidth() + 10, aHTPSearchDropDownIcon.getIconHeight() + 5));
        itsToolBar.add(itsHTPSearchDropDownButton);

	        // itsLoadProfileResults is added to the toolbar here, and the returned button is then
	        // wrapped by HTPResultLoadingBtn. The wrapper itself goes onto the toolbar further
	        // down, so the visible position comes from that later add.
	        aButton = itsToolBar.add(itsLoadProfileResults);
	        itsDropBtn_HTPFetchBtn = new HTPResultLoadingBtn(aButton, itsStatusBar);
        
        	// The GPQC fetch wrapper is built now but added only after the GPQC search drop-down.
        	// That keeps each fetch button beside its own search button. The HTP wrapper must be
        	// added before this block's separator.
        	JButton aButton_2 = itsToolBar.add(itsLoad_GPQCProfileResults);
        	itsDropBtn_GPQCFetchBtn = new GPQCResultLoadingBtn(aButton_2,itsStatusBar);

        	// The HTP fetch wrapper is added after the GPQC fetch button was created. Its place is
        	// still right after itsLoadProfileResults and before the separator.
        	itsToolBar.add(itsDropBtn_HTPFetchBtn);
        itsToolBar.addSeparator();

        //================================ For HTP search button End ==================================//
	        ImageIcon aGPQASearchDropDownIcon = new ImageIcon(itsImageLoader.getResource("images/GPQASearch_DropDown.gif"));
	        aButton = new JButton(aGPQASearchDropDownIcon);
	        itsGPQASearchDropDownButton = new GPQCSearchDropDownButton(this, aButton, itsStatusBar);
	        itsGPQASearchDropDownButton.setMaximumSize(new Dimension(
	                aGPQASearchDropDownIcon.getIconWidth() + 10, aGPQASearchDropDownIcon.getIconHeight() + 5));
	        itsToolBar.add(itsGPQASearchDropDownButton);
	        // This is the second add of the GPQC fetch wrapper's container. It is placed after the
	        // drop-down so results loading sits to the right of the GPQC search button.
	        itsToolBar.add(itsDropBtn_GPQCFetchBtn);
	        itsToolBar.addSeparator();

        //================================ For HTP and GPQA Search Status Button ============================//
    	aButton = itsToolBar.add(itsShowHTPSearchStatusAction);
    	aButton.setMultiClickThreshhold(700);
    	setToolbarBtnProp(aButton, itsStatusBarListener,
    			MSGBundle.getValue("TOOL_TIP_VIEW_STATUS_OF_HTP_GPQA_SEARCHES"));

    	itsToolBar.addSeparator();
    }

    /**
     * Set properties of toolbar buttons.
     * @param theButton The button to be modified.
     * @param theStatusBarListener The status bar listener.
     * @param theToolTip The tool tip for the button.
     */
    protected void setToolbarBtnProp(JButton theButton,
            MouseAdapter theStatusBarListener, String theToolTip) {
        // Every action button gets a fixed 24x24 preferred size. Focus painting, border painting
        // and focus-on-click are turned off, so toolbar clicks leave keyboard focus where it was.
        theButton.setPreferredSize(new Dimension(24, 24));
        theButton.setFocusPainted(false);
        theButton.setBorderPainted(false);
        // The status bar listener is attached to every button that passes through here. Each call
        // adds one more registration, so calling this twice on one button attaches the listener
        // twice.
        theButton.addMouseListener(theStatusBarListener);
        theButton.setToolTipText(theToolTip);
        theButton.setRequestFocusEnabled(false);
    }
}

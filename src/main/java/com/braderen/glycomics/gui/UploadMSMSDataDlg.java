/*
 * Collects galmetia details through ten labelled text fields and returns them to the caller as a
 * one-element list holding a GalmetiaInfo. The constructor sets the system look and feel, creates
 * the fields, lays them out above the OK, Cancel and Help buttons, and packs. It then creates the
 * info objects that getGalmetiaInfoList later fills. OK sets itsOption to OK_OPTION and disposes
 * only when the name field is non-blank; otherwise an error message names that field. A caller
 * reads itsOption through showOptionDlg and, after OK, calls getGalmetiaInfoList to copy the field
 * text into the info objects.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.manager.NewGalmetiaDrawManager;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Dialog for entering galmetia information.
 *
 */
public class UploadMSMSDataDlg extends PAbstractDlg {
    // text fields
    JTextField itsNameTxt;
    JTextField itsClassTxt;
    JTextField itsSubClassTxt;
    JTextField itsBioTxt;
    JTextField itsPathwayTxt;
    JTextField itsEnzymeTxt;
    JTextField itsGalmetiaTypeTxt;
    JTextField itsRefTxt;
    JTextField itsOtherBdTxt;
    JTextField itsSubmittedByTxt;
    
    /**
     * These info objects stay null until the end of the constructor, and the same instances are
     * reused by every getGalmetiaInfoList call.
     */
    private GalmetiaInfo itsGalmetiaInfo;
    private ReactionInfo itsReactionInfo;
    private PathwayInfo itsPathwayInfo;
    private EnzymeInfo itsEnzymeInfo;
    private OtherDBInfo itsOtherDBInfo;
    private StructureInfoDetail itsStructureInfoDetail;
    NewGalmetiaDrawManager itsNewGalmetiaDrawManager;
    TopFrame itsTopFrame;
    /**
     * Replaced by a new list on each getGalmetiaInfoList call.
     */
    List itsGalmetiaInfoList;
    /**
     * Constructor
     */
    public UploadMSMSDataDlg(TopFrame theFrame, String theTitle) {
        super(theFrame, theTitle);
	itsTopFrame = theFrame;
        try {
            // Done before any field is created, so the new components take the system look. If the
            // call fails, the exception is ignored and the current look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception theE) {
        }

        // Must run before setLayout, which adds the text fields created here; adding a null
        // component to a Swing container throws.
        initializeComponents();
        setLayout(); //Set the layout of the components.        
        pack();
        // The info objects are created once per dialog, so every call to getGalmetiaInfoList fills
        // and returns the same instances.
        itsGalmetiaInfo = new GalmetiaInfo();
	itsReactionInfo = new ReactionInfo();
	itsPathwayInfo = new PathwayInfo();
	itsEnzymeInfo = new EnzymeInfo();
	itsOtherDBInfo = new OtherDBInfo();
	itsStructureInfoDetail = new StructureInfoDetail();
        // Adding the window listener
        addWindowListener(new WindowAdapter() {
            // Closing from the window frame goes through the base class's closeDialog rather than
            // actions.
            public void windowClosing(WindowEvent theEvent) {
                closeDialog();
            }
        });
        // Asks for initial keyboard focus on the OK button.
        itsOkBtn.requestFocus();
    }

    /**
     * Returns the selected option
     */
    public int showOptionDlg() {
        // Returns nothing new and shows nothing: it reports itsOption, which is OK_OPTION only
        // after a valid OK press and otherwise whatever value the base class holds.
        return itsOption;
    }

    /**
     * Initialize Components
     */
    protected void initializeComponents() {
        super.initializeComponents();

        // 28 columns sets each field's preferred width; all ten are the same size.
        itsNameTxt = new JTextField(28);
	itsClassTxt = new JTextField(28);
	itsSubClassTxt = new JTextField(28);
	itsBioTxt = new JTextField(28);
	itsPathwayTxt = new JTextField(28);
	itsEnzymeTxt = new JTextField(28);
	itsGalmetiaTypeTxt = new JTextField(28);
	itsRefTxt = new JTextField(28);
	itsOtherBdTxt = new JTextField(28);
	itsSubmittedByTxt = new JTextField(28);

	
    }

    /**
     * Closes the dialog on OK when the input is valid
     */
    protected void actions(ActionEvent theActionEvent) {
        // Only the OK button is handled here; events from any other source fall through with no
        // effect.
        if (theActionEvent.getSource() == itsOkBtn) {              
	    // On failed validation the dialog stays open and itsOption is left unchanged.
	    if (checkValidation()) {
		itsOption = JOptionPane.OK_OPTION;
		dispose();
	    }
        }
    }

    /**
     * Validations
     */
    private boolean checkValidation() {
	//validate the Name textfield
	if (itsNameTxt.getText().trim().equals("")) {
            // The label text is passed, so the message names the field exactly as the form shows
            // it.
            showErrorMessage(MenuBundle.getValue("NAME_LBL"));
	    return false;
	}
	return true;
    }

    /**
     * Show Error Message If The Field Is Blank
     */
    private void showErrorMessage(String theField) {
        String aField = theField;
        // A trailing colon is dropped; for example, "Name:" becomes "Name", and the message is
        // BLANK_FIELD_1 + "Name" + BLANK_FIELD_2.
        if (aField.endsWith(":")) {
            aField = aField.substring(0, aField.length()-1);
        }
	String aMessage = MSGBundle.getValue("ADD_GALMETIA_BLANK_FIELD_1") + aField + MSGBundle.getValue("ADD_GALMETIA_BLANK_FIELD_2");
	// Modal error box with an empty title, parented to this dialog.
	JOptionPane.showMessageDialog(this, aMessage, "", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Set the layout of the components.
     */
    protected void setLayout() {
        JPanel aMainPanel = new JPanel();
        // Stacks the form above the button row.
        aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
        aMainPanel.setBorder(BorderFactory.createEtchedBorder());
	aMainPanel.add(createTopPanel());
        aMainPanel.add(createButtonPanel());
        getContentPane().add(aMainPanel);
    }


    /**
     * Create and return Top Panel.
     */
    private JPanel createTopPanel() {
        JPanel aTopPanel = new JPanel();
        // X axis puts the label column on the left and the text-field column on the right.
        aTopPanel.setLayout(new BoxLayout(aTopPanel, BoxLayout.X_AXIS));
        aTopPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_INFO_PANEL_TITLE")));
	
	// Single-column grid with as many rows as panels added. Each field is wrapped in a
	// left-aligned FlowLayout panel, so it keeps its preferred width instead of stretching to the
	// grid cell. Rows pair with the label column by position, so both columns must add in the same
	// order.
	JPanel aTxtPanel = new JPanel(new GridLayout(0,1,2,1));
	JPanel aNameTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	aNameTxtPanel.add(itsNameTxt);
	aTxtPanel.add(aNameTxtPanel);
	
	JPanel aClassTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	aClassTxtPanel.add(itsClassTxt);
	aTxtPanel.add(aClassTxtPanel);
	
	JPanel aSubClassTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	aSubClassTxtPanel.add(itsSubClassTxt);
	aTxtPanel.add(aSubClassTxtPanel);	
	
	JPanel aBioTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	aBioTxtPanel.add(itsBioTxt);
	aTxtPanel.add(aBioTxtPanel);	
	
	JPanel aPathwayTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	aPathwayTxtPanel.add(itsPathwayTxt);
	aTxtPanel.add(aPathwayTxtPanel);	

	JPanel aEnzymeTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	aEnzymeTxtPanel.add(itsEnzymeTxt);
	aTxtPanel.add(aEnzymeTxtPanel);	

	JPanel aGalmetiaTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	aGalmetiaTxtPanel.add(itsGalmetiaTypeTxt);
	aTxtPanel.add(aGalmetiaTxtPanel);	

	JPanel aRefTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	aRefTxtPanel.add(itsRefTxt);
	aTxtPanel.add(aRefTxtPanel);	

	JPanel aOthDBTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	aOthDBTxtPanel.add(itsOtherBdTxt);
	aTxtPanel.add(aOthDBTxtPanel);	

	JPanel aSubmittedTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	aSubmittedTxtPanel.add(itsSubmittedByTxt);
	aTxtPanel.add(aSubmittedTxtPanel);	
        	
	JPanel aLabelPanel = new JPanel(new GridLayout(0,1,2,1));
        JPanel aNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel aNameLabel = new JLabel(MenuBundle.getValue("NAME_LBL"));
	aNamePanel.add(aNameLabel);
	aLabelPanel.add(aNamePanel);
	
	JPanel aClassPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel aClassLabel = new JLabel(MenuBundle.getValue("CLASS_LBL"));
	aClassPanel.add(aClassLabel);
	aLabelPanel.add(aClassPanel);
	
	JPanel aSubClassPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel aSubClassLabel = new JLabel(MenuBundle.getValue("SUB_CLASS_LBL"));
	aSubClassPanel.add(aSubClassLabel);
	aLabelPanel.add(aSubClassPanel);
	
	JPanel aBioSourcePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel aBioSourceLabel = new JLabel(MenuBundle.getValue("BIO_SOURCE_LBL"));
	aBioSourcePanel.add(aBioSourceLabel);
	aLabelPanel.add(aBioSourcePanel);
	
	JPanel aPathwayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel aPathwayLabel = new JLabel(MenuBundle.getValue("PATHWAY_LBL"));
	aPathwayPanel.add(aPathwayLabel);
	aLabelPanel.add(aPathwayPanel);
	
	JPanel aEnzymePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel aEnzymeLabel = new JLabel(MenuBundle.getValue("ENZYME_LBL"));
	aEnzymePanel.add(aEnzymeLabel);
	aLabelPanel.add(aEnzymePanel);
	
	JPanel aGalmetiaTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel aGalmetiaTypeLabel = new JLabel(MenuBundle.getValue("GALMETIA_TYPE_LBL"));
	aGalmetiaTypePanel.add(aGalmetiaTypeLabel);
	aLabelPanel.add(aGalmetiaTypePanel);
	
	JPanel aRefPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel aRefLabel = new JLabel(MenuBundle.getValue("REFERENCE_LBL"));
	aRefPanel.add(aRefLabel);
	aLabelPanel.add(aRefPanel);
	
	JPanel aOthDBPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel aOthDbLabel = new JLabel(MenuBundle.getValue("OTHER_DB_LINK_LBL"));
	aOthDBPanel.add(aOthDbLabel);
	aLabelPanel.add(aOthDBPanel);
	
	JPanel aSubmittedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel aSubmittedLabel = new JLabel(MenuBundle.getValue("SUBMITTED_BY_LBL"));
	aSubmittedPanel.add(aSubmittedLabel);
	aLabelPanel.add(aSubmittedPanel);
	
	// The label column is added first so it sits left of the fields.
	aTopPanel.add(aLabelPanel);
	
	aTopPanel.add(aTxtPanel);

        return aTopPanel;
    }    
    
    /**
     * JPanel contains Ok, Cancel and Help Button
     */
    private JPanel createButtonPanel() {
        JPanel aButtonPanel = new JPanel(new BorderLayout());
        JPanel aOkCancelPanel = new JPanel();
        aOkCancelPanel.add(itsOkBtn);
        aOkCancelPanel.add(itsCancelBtn);
        aOkCancelPanel.add(itsHelpBtn);
        // EAST keeps the three buttons at the right edge however wide the dialog is.
        aButtonPanel.add(aOkCancelPanel, BorderLayout.EAST);
        return aButtonPanel;
    }
    
    /**
     * return galmetia information list
     * @throws Exception
     */
    public List getGalmetiaInfoList() throws Exception {
	try {
		// A new list is made on each call, but it holds the same itsGalmetiaInfo instance, so
		// earlier lists see the latest field text too.
		itsGalmetiaInfoList = new ArrayList();
		itsGalmetiaInfo.setName(itsNameTxt.getText());
		itsGalmetiaInfo.setGalmetiaClass(itsClassTxt.getText());
		// Bio source is stored on the object returned by getGalmetia_OtherInfo, not on
		// GalmetiaInfo itself.
		itsGalmetiaInfo.getGalmetia_OtherInfo().setBioSource(itsBioTxt.getText());
		// The reaction name is taken from the galmetia name field; no separate reaction field
		// exists.
		itsReactionInfo.setName(itsNameTxt.getText());
		itsPathwayInfo.setName(itsPathwayTxt.getText());
		itsEnzymeInfo.setName(itsEnzymeTxt.getText());
		itsOtherDBInfo.setName(itsOtherBdTxt.getText());
		// The sequence is the literal prefix plus the name; for example, the name "G1" gives
		// "Sample Sting : G1".
		itsGalmetiaInfo.setGalmetiaSeq("Sample Sting : " + itsNameTxt.getText());
		itsGalmetiaInfo.setReactionInfo(itsReactionInfo);
		itsGalmetiaInfo.setEnzymeInfo(itsEnzymeInfo);
		itsGalmetiaInfo.setPathwayInfo(itsPathwayInfo);
		itsGalmetiaInfo.setOtherDBInfo(itsOtherDBInfo);
		// The structure detail is attached as constructed; no form field writes to it.
		itsGalmetiaInfo.setStructureInfo(itsStructureInfoDetail);
		itsGalmetiaInfoList.add(itsGalmetiaInfo);
	} catch(Exception e) {
		// Any exception is printed and swallowed, so the caller gets an empty list instead of an
		// exception, because the add at the end is skipped.
		e.printStackTrace();
	}
	return itsGalmetiaInfoList;
   }
}

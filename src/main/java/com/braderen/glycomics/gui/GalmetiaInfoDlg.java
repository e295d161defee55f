/*
 * Collects one galmetia record through a modal Swing form of labelled text fields and hands it
 * back as a linked object graph. The constructor builds the fields, lays them out beside their
 * labels, and creates the info objects that will later be filled. The caller opens the form with
 * showOptionDlg, which blocks until it closes. OK goes through actions and checkValidation. Only a
 * valid OK sets itsOption to 0 and disposes the dialog. The caller then calls getGalmetiaInfoList,
 * which copies the current field text into the shared info objects and wraps them in a list.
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
 * Modal form for entering one galmetia record. The name field is the only required field, and
 * getGalmetiaInfoList builds the result from the text fields after OK.
 */
public class GalmetiaInfoDlg extends PAbstractDlg {
	/**
	 * Each field sits in the same row position as its label in createTopPanel. getGalmetiaInfoList
	 * reads only the name, class, bio, pathway, enzyme and other-db fields.
	 */
	JTextField itsNameTxt,itsClassTxt,itsSubClassTxt,itsBioTxt,itsPathwayTxt,itsEnzymeTxt,itsGalmetiaTypeTxt,itsRefTxt,itsOtherBdTxt,itsSubmittedByTxt;
	/**
	 * Created once in the constructor and refilled by each getGalmetiaInfoList call.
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
	 * Replaced by a fresh list on every getGalmetiaInfoList call.
	 */
	List itsGalmetiaInfoList;
	
/**
 * GalmetiaInfoDlg constructor.
 * @param theFrame top frame of the application.
 * @param theTitle title of the dialog.
 */
public GalmetiaInfoDlg(TopFrame theFrame, String theTitle)
{
	super(theFrame,theTitle);
	itsTopFrame = theFrame;
	
	try
	{
		// Set before the components are created so they pick up the system look. A failure is
		// swallowed and the current look is kept.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}
	catch(Exception e)
	{
	}
	// Must run before setLayout, because createTopPanel adds the text fields created here.
	initializeComponents();
	setLayout();
	pack();
	// The info objects are created once per dialog, so repeated calls to getGalmetiaInfoList fill
	// and return the same instances.
	itsGalmetiaInfo = new GalmetiaInfo();
	itsReactionInfo = new ReactionInfo();
	itsPathwayInfo = new PathwayInfo();
	itsEnzymeInfo  = new EnzymeInfo();
	itsOtherDBInfo = new OtherDBInfo();
	itsStructureInfoDetail = new StructureInfoDetail();
	
	// The window close box goes through the base class's closeDialog, so that path never reaches
	// actions or checkValidation.
	addWindowListener(new WindowAdapter() 
	{  
		public void windowClosing(WindowEvent theEvent) 
		{  
			closeDialog();    
		}
	});
	itsOkBtn.requestFocus();
}
/**
 * showOptionDlg method
 * @return option selected by the user
 */
public int showOptionDlg()
{
	// Shows the modal form and returns once it closes: 0 when OK passed validation, else the
	// cancel option.
	setVisible(true);
	// itsOption is inherited from PAbstractDlg. actions sets it to 0 only after a valid OK.
	return itsOption;
}
/**
 * initializeComponents method.
 */
protected void initializeComponents()
{
	// Runs the base setup first, then creates the ten fields. The 28 is a column count, which sets
	// each field's preferred width.
	super.initializeComponents();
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
 * Only the OK button is handled here. If validation fails, the dialog stays open and itsOption
 * keeps its previous value.
 */
protected void actions(ActionEvent theActionEvent) 
{
	if(theActionEvent.getSource() == itsOkBtn)
	{
		if(checkValidation())
		{			
			itsOption = 0; 
			this.dispose();
		}	
	}
}
private boolean checkValidation()
{

	// Trimming makes a name of only spaces count as blank: "   " becomes "" and is rejected.
	if(itsNameTxt.getText().trim().equals(""))
	{
		// Passes the label's own text, so the message names the field exactly as the form shows
		// it.
		showErrorMessage(MenuBundle.getValue("NAME_LBL"));
		return false;
	}
	return true;
}

private void showErrorMessage(String theField)
{
	String aField = theField;
	// Drops one trailing colon, so a label such as "Name:" reads as "Name" inside the sentence
	// built from the two message parts.
	if(aField.endsWith(":"))
	{
		aField = aField.substring(0,aField.length()-1);
	}
	String aMessage = MSGBundle.getValue("ADD_GALMETIA_BLANK_FIELD_1")+aField+MSGBundle.getValue("ADD_GALMETIA_BLANK_FIELD_2");
	JOptionPane.showMessageDialog(this,aMessage,"",JOptionPane.ERROR_MESSAGE);
}

protected void setLayout()
{
	JPanel aMainPanel = new JPanel();
	// A vertical box stacks the fields panel above the button row.
	aMainPanel.setLayout(new BoxLayout(aMainPanel,BoxLayout.Y_AXIS));
	aMainPanel.setBorder(BorderFactory.createEtchedBorder());
	aMainPanel.add(createTopPanel());
	aMainPanel.add(createButtonPanel());
	getContentPane().add(aMainPanel);
}
private JPanel createTopPanel()
{
	JPanel aTopPanel = new JPanel();
	aTopPanel.setLayout(new BoxLayout(aTopPanel,BoxLayout.X_AXIS));
	aTopPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_INFO_PANEL_TITLE")));
	
    // Zero rows with one column lets the grid grow to any count. Row i here pairs with row i of
    // the label grid built below, so both must get their rows in the same order.
    JPanel aTxtPanel =new JPanel(new GridLayout(0,1,2,1));
	
	// Wrapping each field in a left-aligned flow panel keeps it at its preferred width instead of
	// stretching to fill the grid cell.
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
	
   // Built in the same order as the field grid so each label lines up with its field.
   JPanel aLabelPanel =new JPanel(new GridLayout(0,1,2,1));
	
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
		
	// The horizontal box places its children in the order they are added, so labels end up to the
	// left of the fields.
	aTopPanel.add(aLabelPanel);
    aTopPanel.add(aTxtPanel);
	return aTopPanel;
}
private JPanel createButtonPanel()
{
	JPanel aButtonPanel = new JPanel(new BorderLayout());
	JPanel aOkCancelPanel = new JPanel();
	aOkCancelPanel.add(itsOkBtn);
	aOkCancelPanel.add(itsCancelBtn);
	aOkCancelPanel.add(itsHelpBtn);
	// Putting the row at East right-aligns OK, Cancel and Help.
	aButtonPanel.add(aOkCancelPanel,"East");
	return aButtonPanel;
}
 /**
  * Returns a new list holding a single GalmetiaInfo built from the current field text. Any exception
  * is printed, and the list made so far is returned.
  */
 public List getGalmetiaInfoList() throws Exception{
	try{
		itsGalmetiaInfoList = new ArrayList();
		// The name is read three times: for the galmetia name, the reaction name and the sequence
		// text.
		itsGalmetiaInfo.setName(itsNameTxt.getText());

		itsGalmetiaInfo.setGalmetiaClass(itsClassTxt.getText());
		itsGalmetiaInfo.getGalmetia_OtherInfo().setBioSource(itsBioTxt.getText());
		
		// The reaction is named from the galmetia name field, not from a field of its own.
		itsReactionInfo.setName(itsNameTxt.getText());
		itsPathwayInfo.setName(itsPathwayTxt.getText());
		itsEnzymeInfo.setName(itsEnzymeTxt.getText());
		itsOtherDBInfo.setName(itsOtherBdTxt.getText());
		// The sequence is a fixed prefix followed by the name; a name of "G1" gives "Sample Sting
		// : G1".
		itsGalmetiaInfo.setGalmetiaSeq("Sample Sting : "+ itsNameTxt.getText());
		itsGalmetiaInfo.setReactionInfo(itsReactionInfo);
		itsGalmetiaInfo.setEnzymeInfo(itsEnzymeInfo);
		itsGalmetiaInfo.setPathwayInfo(itsPathwayInfo);
		itsGalmetiaInfo.setOtherDBInfo(itsOtherDBInfo);
		// No field fills the structure detail, so it is attached as created in the constructor.
		itsGalmetiaInfo.setStructureInfo(itsStructureInfoDetail );

		itsGalmetiaInfoList.add(itsGalmetiaInfo);
	}
	catch(Exception e){
		// The list is added to only as the last step, so after any exception in the block the
		// caller receives an empty list.
		e.printStackTrace();
	}
	
	return itsGalmetiaInfoList;
 }
}

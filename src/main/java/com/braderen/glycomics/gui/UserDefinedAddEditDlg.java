/*
 * Collects one peptide modification from the user: a position, a free-text description and a delta
 * mass. A flag decides whether the dialog is shown in add form or edit form. The constructor
 * stores the starting values, builds the fields, lays them out and packs the window; the fields
 * must exist before layout because the layout reuses their sizes. On OK the inputs are checked in
 * a fixed order, a PeptideModification is built from them and the dialog closes, after which the
 * caller reads the result through getPeptideModification. A Default button puts the starting
 * values back.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.PeptideModification;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class UserDefinedAddEditDlg extends PAbstractDlg{

	
	/**
	 * The starting position, description and mass are kept unchanged so that the Default button
	 * can restore them; a position or mass of zero or less is shown as an empty field rather than
	 * as a number.
	 */
	private int itsPosition;
	private String itsModification;
	private FloatField itsDeltaMass;
	private IntegerField itsPositionTxtField;
	private JTextField itsModificationTxtField;
	private float itsDefaultDeltaMass;
	private JButton itsDefaultBtn;
	PeptideModification itsPeptideModification;

	private final float MYZ_DEFAULT = 160;
	private final float MYZ_MIN     =  160;
	private final float MYZ_MAX     =  1000000 ;
	private final int   MAX_DIGITES =  8;
	/**
	 * Decides the window title and whether the OK button is relabelled as Save.
	 */
	private boolean isEditMode = false;
	private int       itsSeqLength;
	/**
	 * Positions already taken, searched with indexOf using the position text exactly as typed, so
	 * entries must be strings such as "5" to match.
	 */
	private List      itsUsedPositionList;
	
	/**
	 * The arguments are stored before initializeComponents and setLayout run, because both read
	 * them.
	 */
	public UserDefinedAddEditDlg(TopFrame theFrame,int thePosition,String theModification,float theDeltaMass,boolean isEdit,int theSeqLength,List thePosList){
		super(theFrame );

		isEditMode = isEdit;
		if(isEditMode)
			setTitle(MenuBundle.getValue("EDIT_DLG_TITLE"));
		else
			setTitle(MenuBundle.getValue("ADD_DLG_TITLE"));
		
		itsParentFrame = theFrame;
		itsPosition    =thePosition;
		itsModification = theModification;
		itsDefaultDeltaMass = theDeltaMass;
		itsSeqLength        = theSeqLength;
		itsUsedPositionList = thePosList;
		
		initializeComponents();
		setLayout();
		pack();
	}
	
	protected void initializeComponents(){
		super.initializeComponents();
		try{
			
			// The mass field is built from the class constants, and its text is then replaced by
			// the given starting mass, or left blank when that mass is 0 or less.
			itsDeltaMass=new FloatField(MYZ_DEFAULT, MYZ_MIN, MYZ_MAX, MYZ_MAX, MAX_DIGITES);
			if(itsDefaultDeltaMass <= 0.0)
				itsDeltaMass.setText("");
			else
				itsDeltaMass.setText(""+itsDefaultDeltaMass);
			
			itsPositionTxtField = new IntegerField();
			if(itsPosition <= 0)
				itsPositionTxtField.setText("");
			else
				itsPositionTxtField.setText(""+itsPosition);
		
			itsDeltaMass.setPreferredSize(new Dimension(50,25));
			// The position field copies the mass field's 50 by 25 size, and the description field
			// does the same later, so the three inputs line up.
			itsPositionTxtField.setPreferredSize(itsDeltaMass.getPreferredSize());
			
			itsDefaultBtn   = new JButton(MenuBundle.getValue("DEFAULT"));
			itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}
	
	protected void setLayout(){
		Container aContentPane=getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane,BoxLayout.Y_AXIS));
	
		JPanel aPanel        = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel,BoxLayout.Y_AXIS));		
		Border aLoweredetchedBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("SPECIFY_DLG_TITLE"));
		aPanel.setBorder(aLoweredetchedBorder);	
		aPanel.add(createEditPanel());
		aContentPane.add(aPanel);
		aContentPane.add(createButtonPanel());
	
	}
	
	protected void actions(ActionEvent theEvent){
		// Only OK is handled here; the checks run in order, and the first one that fails shows a
		// message, focuses its field and returns with the dialog still open.
		if(theEvent.getSource().equals(itsOkBtn)){
			// A blank or non-positive position such as "0" or "-3" is rejected before anything
			// else is checked.
			if(itsPositionTxtField.getText().equals("") ||(!itsPositionTxtField.getText().equals("") &&
					(new Integer(itsPositionTxtField.getText())).intValue() <=0 )){
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SPECIFY_USER_DEFINED_POSITION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsPositionTxtField.requestFocus();
				return;
			}else if(itsDeltaMass.getText().equals("") ||(!itsDeltaMass.getText().equals("") &&
					(new Float(itsDeltaMass.getText())).floatValue() <=0.0 )){
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SPECIFY_USER_DEFINED_DELTAMASS"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsDeltaMass.requestFocus();
				return;
			}else if(Integer.parseInt(itsPositionTxtField.getText()) > itsSeqLength){
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_VALID_PEP_POSITION")+" ("+itsSeqLength+").", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsPositionTxtField.setText("");
				itsPositionTxtField.requestFocus();
				return;
			}else if(itsUsedPositionList.indexOf(itsPositionTxtField.getText()) != -1){
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_New_PEP_POSITION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsPositionTxtField.setText("");
				itsPositionTxtField.requestFocus();
				return;
			}
			
			// The description is taken as typed, empty text included, since only the position and
			// the mass were validated.
			setPeptideModification(new Integer(itsPositionTxtField.getText()),itsModificationTxtField.getText(),itsDeltaMass.getText());
			itsOption =0;
			dispose();
		}
	}
	
	/**
	 * Replaces any earlier result with a new object; the mass text is turned into a double by
	 * Utility.getDoubleFromString.
	 */
	public void setPeptideModification(int thePosition, String theModification, String theDeltaMass) {
		itsPeptideModification = new PeptideModification();
		itsPeptideModification.setModPos(thePosition);
		itsPeptideModification.setModDesc(theModification);
		itsPeptideModification.setModMass(Utility.getDoubleFromString(theDeltaMass));
		
	}
	
	/**
	 * Stays null unless OK passed validation or setPeptideModification was called directly.
	 */
	public PeptideModification getPeptideModification(){
		return itsPeptideModification;
	}
	
	/**
	 * Builds a 3 by 3 grid in which each row holds a label, its field and a blank spacer label. It
	 * also creates the description field, so actions and the Default button depend on this method
	 * having run. The mnemonics P, M and E move focus to the labelled field.
	 */
	private JPanel createEditPanel(){
		JPanel      aEditPanel = new JPanel();
		aEditPanel.setLayout(new GridLayout(3,3,10,15));
	
		JLabel       aPositionLabel     = new JLabel("   "+MenuBundle.getValue("USER_DEFINED_POSITION")+":");
		aPositionLabel.setDisplayedMnemonic(KeyEvent.VK_P);
  	 	aPositionLabel.setLabelFor(itsPositionTxtField);
  	 	
  	 	JLabel       aModificationLabel = new JLabel("   "+MenuBundle.getValue("USER_DEFINED_MOD")+":");
  	 	itsModificationTxtField = new JTextField(itsModification);
  	 	itsModificationTxtField.setPreferredSize(itsDeltaMass.getPreferredSize());
		aModificationLabel.setDisplayedMnemonic(KeyEvent.VK_M);
  	 	aModificationLabel.setLabelFor(itsModificationTxtField);
  	 	
  	 	JLabel       aDeltaMassLabel = new JLabel("   "+MenuBundle.getValue("USER_DEFINED_DELTA_MASS")+":");
		aDeltaMassLabel.setDisplayedMnemonic(KeyEvent.VK_E);
  	 	aDeltaMassLabel.setLabelFor(itsDeltaMass);
  	 
  	 	aEditPanel.add(aPositionLabel);
  	 	aEditPanel.add(itsPositionTxtField);
  	 	aEditPanel.add(new JLabel("             "));
  	 	
  	 	aEditPanel.add(aModificationLabel);
  	 	aEditPanel.add(itsModificationTxtField );
  	 	aEditPanel.add(new JLabel("             "));
  	 	
  	 	aEditPanel.add(aDeltaMassLabel);
  	 	aEditPanel.add(itsDeltaMass);
  	 	aEditPanel.add(new JLabel("             "));

  	 	aEditPanel.setPreferredSize(new Dimension(300, 100));
		return aEditPanel;
	}
	
	protected JPanel createButtonPanel(){
		JPanel    aButtonPanel=new JPanel(new GridLayout(1,3,5,5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
		
		// In add mode OK reads Save; in edit mode the button keeps its inherited text.
		if(!isEditMode)
			itsOkBtn.setText(MenuBundle.getValue("SAVE"));
			
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		
		JPanel    aDefaultPanel = new JPanel();
		// Resets all three fields to the constructor's values with the same blank-if-not-positive
		// rule as initializeComponents; for example, a starting mass of 0 clears the mass field.
		itsDefaultBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(itsPosition <= 0)
					itsPositionTxtField.setText("");
				else
					itsPositionTxtField.setText(""+itsPosition);
				
				itsModificationTxtField.setText(itsModification);
				
				if(itsDefaultDeltaMass <= 0.0)
					itsDeltaMass.setText("");
				else
					itsDeltaMass.setText(""+itsDefaultDeltaMass);
			}
		});
		
		aDefaultPanel.add(itsDefaultBtn);
		
		// Default sits on the left, with OK and Cancel on the right.
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		
		
		return aBtnPanel;

	}

	
}

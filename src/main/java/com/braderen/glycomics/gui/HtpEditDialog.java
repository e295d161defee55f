/*
 * Lets the user set the precursor ion M/Z and charge state for one profile, starting from the
 * values passed in. The constructors store the inputs. initializeComponents then builds a bounded
 * M/Z field and an editable charge combo that takes only typed digits, and setLayout places them
 * with the buttons. On OK, actions validates both values, may add the typed charge to the caller's
 * charge list and sort it, runs a mass check for glycopeptide searches, and hands M/Z, list and
 * charge to the galmetia manager. The Default button refills the fields from the given
 * DefaultParameter, and the two constructors differ in passing M/Z on as float or as double.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * Dialog for specifying or editing the precursor ion M/Z and charge state of a profile.
 */
public class HtpEditDialog extends PAbstractDlg
{
    private String itsProfile_ScanName = "";
    private DoubleField itsPrecursorIonMZ;
    private PComboBox itsChargedStateCmb;
    private double itsDefaultParentIon;
    /**
     * Set only by the float constructor and used as the field's text on that path.
     */
    private float itsDefaultParentIonForFile;
	private JButton itsDefaultBtn;
	
    /**
     * M/Z field range: a starting value below 160 shows as a blank field, and the upper bound is
     * one million.
     */
    private final float MYZ_DEFAULT = 160.0f;
    private final float MYZ_MIN = 160.0f;
    private final float MYZ_MAX = 1000000.0f;
    private final int MAX_DIGITES = 12;

    /**
     * Shared with the caller: actions may add a new charge to this list and sort it in place.
     */
    private List itsChargeStateList;
    private int itsSelChargeState;
	private boolean isEditMode = false;
    private DefaultParameter itsDefaultParameter;
	//for GPSearch
     private boolean itsIsGlycoPepSearch = false;
     private float itsPeptideMass = 0.0f;
     /**
      * True only for the double constructor; it picks double over float for the field text and for
      * the value handed to the manager.
      */
     private boolean isHTPorGPQASearh = false;
	 
	/**
     *
     * @param TopFrame  to set the Top frame
     * @param String to set the profile name 
     * @param float Default ParentIon
     * @param List chargeStateList
     * @param int theSelChargeState
     * @param boolean to set editmode
     * @param DefaultParameter the default parameter
     */
    public HtpEditDialog(TopFrame theFrame, String theProfile_ScanName, float thePrecursorMZ, 
								List theChargeStateList, int theSelChargeState, boolean isEdit, DefaultParameter theDefaultParameter){
        super(theFrame);
        // Edit mode sets the edit title; otherwise the specify title is used and the OK button is
        // relabelled Save.
        isEditMode = isEdit;
        if(isEditMode)
           this.setTitle(MenuBundle.getValue("EDIT_MZ_CHARGE_DLG_TITLE"));
        else
		    this.setTitle(MenuBundle.getValue("SPECIFY_MZ_CHARGE_DLG_TITLE")); 
		itsParentFrame = theFrame;
		itsProfile_ScanName = theProfile_ScanName;
        itsDefaultParentIon = thePrecursorMZ;
        itsDefaultParentIonForFile = thePrecursorMZ;
        System.out.println("itsDefaultParentIon() -- "+itsDefaultParentIonForFile);
		itsChargeStateList = theChargeStateList;
		itsSelChargeState = theSelChargeState;
        itsDefaultParameter = theDefaultParameter;
		// The components must exist before setLayout places them; focus then goes to the M/Z
		// field.
		initializeComponents();
        setLayout();
        pack();
        itsPrecursorIonMZ.requestFocus();
	}
    
    /**
     * 
     * @param TopFrame to set the TopFrame
     * @param String to set the ProfileName
     * @param double default parent ion m/z.
     * @param List charge staes list
     * @param int selcharge state
     * @param boolean is to set edit mode or not
     * @param DefaultParameter the default parameter
     * @param boolean to set the GPSearch 
     * @param float peptide mass.
     */
    public HtpEditDialog(TopFrame theFrame, String theProfile_ScanName, double thePrecursorMZ, 
								List theChargeStateList, int theSelChargeState, 
								boolean isEdit, DefaultParameter theDefaultParameter, 
								boolean theIsGlycoPepSearch, float thePepMass){
        super(theFrame);
        isEditMode = isEdit;
        if(isEditMode)
           this.setTitle(MenuBundle.getValue("EDIT_MZ_CHARGE_DLG_TITLE"));
        else
		    this.setTitle(MenuBundle.getValue("SPECIFY_MZ_CHARGE_DLG_TITLE")); 
        // Marks the double path before initializeComponents, which reads this flag to choose the
        // field text.
        this.isHTPorGPQASearh = true;
		itsParentFrame = theFrame;
		itsProfile_ScanName = theProfile_ScanName;
        itsDefaultParentIon = thePrecursorMZ;
		itsChargeStateList = theChargeStateList;
		itsSelChargeState = theSelChargeState;
        itsDefaultParameter = theDefaultParameter;
        itsIsGlycoPepSearch = theIsGlycoPepSearch;
        itsPeptideMass = thePepMass;
		initializeComponents();
        setLayout();
        pack();
        itsPrecursorIonMZ.requestFocus();
	}

	protected void initializeComponents() 
	{
        super.initializeComponents();
		
		try
		{
			// The field takes the default, minimum and maximum M/Z and the digit limit from the
			// constants above.
			itsPrecursorIonMZ = new DoubleField(MYZ_DEFAULT, MYZ_MIN, MYZ_MAX, MYZ_MAX, MAX_DIGITES);
            itsPrecursorIonMZ.validateOnFocusLost(true);
            // A starting M/Z below 160, such as 0 for a profile with no value yet, leaves the
            // field blank and resets the stored default to 160.
            if(itsDefaultParentIon < MYZ_DEFAULT){
                itsPrecursorIonMZ.setText("");
                itsDefaultParentIon = MYZ_DEFAULT;
            }else{
                if(isHTPorGPQASearh)
                    itsPrecursorIonMZ.setText(itsDefaultParentIon+"");
               else
                    itsPrecursorIonMZ.setText(itsDefaultParentIonForFile+"");
            }
            itsPrecursorIonMZ.setPreferredSize(new Dimension(110, 25));
			// Items come from the charge list in its order; the Integer selection matches only if
			// the list holds Integers equal to it.
			itsChargedStateCmb = new PComboBox(itsChargeStateList.toArray());
			itsChargedStateCmb.setEditable(true);
			itsChargedStateCmb.setSelectedItem(new Integer(itsSelChargeState));
			itsChargedStateCmb.setPreferredSize(itsPrecursorIonMZ.getPreferredSize());
			JTextComponent aComboEditor = (JTextComponent)itsChargedStateCmb.getEditor().getEditorComponent();
			aComboEditor.addKeyListener( new KeyAdapter(){
				// Any typed character other than a digit or backspace is replaced by character 0,
				// so only digits are typed into the editor.
				public void keyTyped(KeyEvent theKeyEvent){
					if(((theKeyEvent.getKeyChar() < '0' || theKeyEvent.getKeyChar() > '9')) 
						&& (theKeyEvent.getKeyChar() != '\b'))
					{
						theKeyEvent.setKeyChar((char)0);
					}
				}
			});
			itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
			itsDefaultBtn.setMnemonic('D');
			
			
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	 
    /**
     * Sets the layout for the dialog window.
     */
    protected void setLayout()
    {
        Container aContentPane = this.getContentPane();
        aContentPane.setLayout(new BorderLayout());
        
        JPanel aPanel = new JPanel(new BorderLayout());
        Border aLoweredetchedBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("SPECIFY_MZ_CHARGE_DLG_TITLE"));
        aPanel.setBorder(aLoweredetchedBorder);
        aPanel.add(createEditPanel());
        aContentPane.add(aPanel, BorderLayout.CENTER);
        aContentPane.add(createButtonPanel(), BorderLayout.SOUTH);
    }
	 
    /**
     * Button actions are directed here. 
     * @param theEvent action event of the button; on OK the M/Z and charge state are validated and passed to the galmetia manager.
     */
	protected void actions(ActionEvent theEvent) 
	{
        if(theEvent.getSource().equals(itsOkBtn))
        {
            // M/Z is checked first by the field's own validation, and a failure keeps the dialog
            // open.
            if(!itsPrecursorIonMZ.validateText())
                return;
			 // code for handling null charge state.
 	        if (itsChargedStateCmb.getSelectedItem().toString().equals("")){  
				 JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGE_STATE"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				 itsChargedStateCmb.requestFocus();
				 return;
			 }// end code for handling null charge state.	
			// The combo text is parsed as an integer; the key filter keeps typed input to digits.
			Integer aChargeState = new Integer(itsChargedStateCmb.getSelectedItem() + "");
			if(aChargeState.intValue() > 0){
				// Checks both the Integer and the string form, so a charge already listed either
				// way is not added again. Example: list [1, 2] with 3 typed becomes [1, 2, 3].
				if(!itsChargeStateList.contains(aChargeState) )//if selected charge state not in list it will be added, to prevent from adding repeated charge state added this condition.
				{
					if(!itsChargeStateList.contains(itsChargedStateCmb.getSelectedItem().toString())) // the list may also hold the charge state as a string
						itsChargeStateList.add(aChargeState);
				}
			}else{
				// A charge of 0 is not added to the list; the charge passed to the constructor is
				// used instead.
				aChargeState = new Integer(itsSelChargeState);
			}
			
			// Sorting puts an added charge in order, which matters only with two or more entries.
			if(itsChargeStateList != null && itsChargeStateList.size()>1)
				Collections.sort(itsChargeStateList);
            
            if(itsIsGlycoPepSearch){
                try{
                    // M/Z times charge gives the ion mass, and subtracting the peptide mass leaves
                    // the remainder checked below. Example: M/Z 800 at charge 2 gives 1600; a
                    // peptide of 1500 leaves 100, which is under the limit, so an error is shown
                    // and the dialog stays open, while a peptide of 1400 leaves 200 and passes.
                    double aTempParentToCharge = itsPrecursorIonMZ.getValue() * aChargeState.intValue();
                    // the mass left after the peptide must be at least 132.0423
                    if(aTempParentToCharge - itsPeptideMass < 132.0423)
                    {
                        String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1"); 
                        JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }catch (Exception e){
                    // An exception here is printed, and the save goes ahead without the mass
                    // check.
                    e.printStackTrace();
                }
            }
            // The value sent is parsed from the field text, as a double on the double path and as
            // a float on the float path, together with the same, possibly extended, list.
            if(isHTPorGPQASearh)
                itsParentFrame.getGalmetiaManager().setHTPEditValues(Double.parseDouble(itsPrecursorIonMZ.getText()),itsChargeStateList, aChargeState);                
            else
                itsParentFrame.getGalmetiaManager().setHTPEditValues(Float.parseFloat(itsPrecursorIonMZ.getText()),itsChargeStateList, aChargeState);
            // Set before dispose so the caller can see that the dialog closed through OK.
            itsOption = JOptionPane.OK_OPTION;
			this.dispose();
		}
	}

	/**
	 * Creates the gui components for the profile name, M/Z and charge state.
     * @return the edit panel
	 */
	private JPanel createEditPanel()
	{
        JPanel aEditPanel = new JPanel();
        // Three rows of label, field and spacer label; grid cells are equal in size, so fields sit
        // in left-aligned flow panels to keep their preferred size.
        aEditPanel.setLayout(new GridLayout(3,3,5,5));
		
		JLabel aLabel = new JLabel("      " + MenuBundle.getValue("PROFILE_NAME") + ":");
		JTextField aTxtField = new JTextField(itsProfile_ScanName);
		aTxtField.setToolTipText(itsProfile_ScanName);
		aTxtField.setPreferredSize( itsPrecursorIonMZ.getPreferredSize());
		// The name is shown read-only, and the tooltip shows it in full when it is longer than the
		// field.
		aTxtField.setEditable(false);
		
        JLabel aLbl = new JLabel("<html>"+MenuBundle.getValue("PARENT_ION_MBYZ_DLG") +":");
        // The mnemonics M and C move focus to the M/Z field and the charge combo through
        // setLabelFor.
        aLbl.setDisplayedMnemonic('M');
        aLbl.setLabelFor(itsPrecursorIonMZ);
        
        JPanel aTmpPanel = new JPanel();
        aTmpPanel.add(aLbl);
		JPanel aFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aFldPanel.add(aTxtField);
        aEditPanel.add(aLabel);
		aEditPanel.add(aFldPanel);
        aEditPanel.add(new JLabel("             "));
        aFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aFldPanel.add(itsPrecursorIonMZ);
		aEditPanel.add(aTmpPanel);
        aEditPanel.add(aFldPanel);
        aEditPanel.add(new JLabel("             "));
		
		
		JLabel aLabel1 = new JLabel("      " + MenuBundle.getValue("CHARGED_STATE") + ":");
        aLabel1.setDisplayedMnemonic('C');
        aLabel1.setLabelFor(itsChargedStateCmb);
        aFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aFldPanel.add(itsChargedStateCmb);
        aEditPanel.add(aLabel1);
        aEditPanel.add(aFldPanel);
        aEditPanel.add(new JLabel("             "));
		
		
		return aEditPanel;
	}
	
	/*
     * Creates the Button Panel containing the buttons.  
     * @return the button panel.
     */
     protected JPanel createButtonPanel(){
		 
         JPanel aButtonPanel = new JPanel(new GridLayout(1,3, 5,5));
         aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
		 // In specify mode the OK button reads Save; actions tests the button object, not its
		 // label.
		 if(!isEditMode)
			itsOkBtn.setText(MenuBundle.getValue("SAVE"));
         aButtonPanel.add(itsOkBtn);
         aButtonPanel.add(itsCancelBtn);
         
         char[] aIgnoreChar = new char[]{'H'};
         int[] aIgnoreKey = new int[]{KeyEvent.VK_ESCAPE};
         
         itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
         itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
         
         TKFldMouseListener aMouseListener = new TKFldMouseListener();
         itsHelpBtn.addMouseListener(aMouseListener);
         
		 JPanel aDefaultPanel = new JPanel();
		 itsDefaultBtn.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 if(itsDefaultParameter!=null){
					 // The default M/Z is rounded to three decimals by "#0.0##": 523.25 shows as
					 // 523.25 and 160 as 160.0, and anything under 160 leaves the field blank.
					 float aDefaultMZ = (float)itsDefaultParameter.getPrecursorMbyZ();
					 DecimalFormat aFormat = Utility.getDecimalFormatInstance("#0.0##"); //round off to three decimal places
					 if(aDefaultMZ>=MYZ_MIN)
						itsPrecursorIonMZ.setText(aFormat.format(aDefaultMZ)+"");
					 else
						itsPrecursorIonMZ.setText("");
					 List aDefaultChargedList = itsDefaultParameter.getChargeList();
					 // With no default charges, item 1 is selected and the existing items stay;
					 // otherwise the items are replaced by the default charges, each converted to
					 // Integer through its text.
					 if(aDefaultChargedList == null || aDefaultChargedList.isEmpty()){
						 itsChargedStateCmb.setSelectedItem(new Integer(1));
					 }else{
						 itsChargedStateCmb.removeAllItems();
						 for (int i=0; i<aDefaultChargedList.size(); i++){
						 itsChargedStateCmb.addItem(new Integer(aDefaultChargedList.get(i)+""));
						}
					}
				}else{
					// Without a DefaultParameter, the charge choices shrink to 1 and the M/Z field
					// is cleared.
					itsChargedStateCmb.removeAllItems();
					itsChargedStateCmb.addItem(new Integer(1));
					itsChargedStateCmb.setSelectedItem(new Integer(1));
					itsPrecursorIonMZ.setText("");
				}
			 }
		 });
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aDefaultPanel.add(itsDefaultBtn); 
        // The Default button sits on the left, OK and Cancel on the right.
        aBtnPanel.add(aDefaultPanel,BorderLayout.WEST);
        aBtnPanel.add(aButtonPanel,BorderLayout.EAST);
         return aBtnPanel;
     }

	
}

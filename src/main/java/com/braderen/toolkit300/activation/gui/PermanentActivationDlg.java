/*
 * Builds a dialog for activating the software permanently: the user reads the license text, ticks
 * an agree box and types an activation key, while the machine ID from the security manager is
 * shown read-only. The constructor stores the registration manager before building components,
 * because initializeComponents reads the machine ID through it. The agree checkbox enables or
 * disables the activation fields. Pressing the activate button runs doAction, which passes the key
 * to activatePermanent. A result of 100 sets the option to 3 and closes the dialog; any other
 * result leaves the dialog open.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.manager.ISequrityManager;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * PermanentActivationDlg is used to get all type of information to activated software permanently. 
 */

public class PermanentActivationDlg extends AbstractDlg {
	
	private StringField itsActKeyTextField;
	private StringField itsMachineIDFld;
	private JLabel itsRegistrationLbl ;
	
	private JLabel itsActKeyLbl;
	private JLabel itsIDLabel;
	private PActRegMngr itsPActRegMngr;
	private String itsInstID;
	private JCheckBox itsAgreeChkbox;
	
	/**
	 * The order matters here: the manager must be assigned before initializeComponents runs, and
	 * the components must exist before setLayout adds them to panels.
	 */
	public PermanentActivationDlg(JDialog theParentFrame, PActRegMngr thePActRegMngr) {
		super(theParentFrame,Application.RES_LABEL.getString("ACTIVATION_DLG_TITLE"));
		itsPActRegMngr = thePActRegMngr;
		itsOption = 1;
		initializeComponents();
		setLayout();
	}

	@Override
	protected void initializeComponents() {
		super.initializeComponents ();
		try {
			itsRegistrationLbl = new JLabel (Application.RES_LABEL.getString ("REGISTRATION_NO_LBL"));
			itsRegistrationLbl.setDisplayedMnemonic(KeyEvent.VK_R);
			itsRegistrationLbl.setLabelFor(itsRegistrationLbl);
			
			itsActKeyLbl = new JLabel (Application.RES_LABEL.getString("ACT_KEY_LBL"));
			itsActKeyTextField = new StringField();
			itsActKeyTextField.setColumns(10);
			itsActKeyLbl.setLabelFor(itsActKeyTextField);
			itsActKeyLbl.setDisplayedMnemonic(KeyEvent.VK_K);
			
			itsOkBtn.setText(Application.RES_LABEL.getString("ACTIVATE_BTN_TXT"));
			
			itsAgreeChkbox = new JCheckBox (Application.RES_LABEL.getString("AGREE_CHKBOX_LBL"),false);
			itsAgreeChkbox.setMnemonic(KeyEvent.VK_A);
			itsAgreeChkbox.addItemListener(getItemListener());
			
			// The installation ID is read once at construction and converted to text with
			// String.valueOf, so later changes in the manager are not reflected.
			String aInstallationId = new StringBuilder(String.valueOf((itsPActRegMngr.getManagerForSecurity()).getMachineID())).toString();
			itsIDLabel = new JLabel(Application.RES_LABEL.getString ("INSTALLATION_ID_LBL"));
			itsMachineIDFld = new StringField();
			
			itsMachineIDFld.setValue(aInstallationId);
			// The checkbox starts unticked, so the activation fields start disabled to match it
			// until the user agrees.
			enableComponents(false);
			
		}catch (Exception theExcep) {
			// Any failure while building components is only printed, and construction continues.
			theExcep.printStackTrace();
		}
	}

	@Override
	protected void setLayout() {
		getContentPane().setLayout(new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));
		getContentPane().add(getLicensePanel());
		getContentPane().add(getActivationPanel());
		getContentPane().add(getBtnPanel());
		// Sizes the dialog relative to its parent: 80% of the parent's width and 90% of its
		// height. For example, a 1000×800 parent gives 800×720.
		pack((getParent().getWidth() * 8)/10, (getParent().getHeight() * 9)/10,false);
	}

	private JPanel getLicensePanel() {
		JLabel aLincenseInfoLbl = new JLabel( Application.RES_LABEL.getString("LICENSE_INFO_LBL"));
		JTextArea aLicenseInfoTxtArea = new JTextArea (Application.RES_LABEL.getString("LICENSE_INFO"),10, 30);
		aLicenseInfoTxtArea.setWrapStyleWord (true);
		aLicenseInfoTxtArea.setLineWrap (true);
		aLicenseInfoTxtArea.setEditable (false);
		aLicenseInfoTxtArea.setCaretPosition (0);
		JPanel aLicenseInfoLblPanel = new JPanel();
		aLicenseInfoLblPanel.add (aLincenseInfoLbl);
		//Panel containing the Agree Checkbox
		JPanel aAgreeChkBoxPanel = new JPanel();
		aAgreeChkBoxPanel.add (itsAgreeChkbox);
		//Painting title around the panel
		Border aBorder = BorderFactory.createCompoundBorder (
				BorderFactory.createTitledBorder(Application.RES_LABEL.getString("LICENSE_BORDER_TITLE")),
				BorderFactory.createEmptyBorder(0,10,0,10));
		
		JPanel aLicenseInfoPanel = new JPanel();
		aLicenseInfoPanel.setBorder(aBorder);
		aLicenseInfoPanel.setLayout(new BorderLayout());
		aLicenseInfoPanel.add(aLicenseInfoLblPanel,BorderLayout.NORTH);
		aLicenseInfoPanel.add(new JScrollPane(aLicenseInfoTxtArea),BorderLayout.CENTER);
		aLicenseInfoPanel.add(aAgreeChkBoxPanel,BorderLayout.SOUTH);
		return aLicenseInfoPanel;
	}

	private JPanel getActivationPanel() {
		// Two columns put the label on the left and its field on the right; the zero row count
		// lets the rows grow as needed.
		JPanel aInstallationIdPanel = new JPanel( new GridLayout(0,2));
		aInstallationIdPanel.add(itsIDLabel);
		aInstallationIdPanel.add(itsMachineIDFld);
		
		JPanel aKeyPanel = new JPanel( new GridLayout(0,2));
		aKeyPanel.add(itsActKeyLbl);
		aKeyPanel.add(itsActKeyTextField);
		
		//Painting title around the panel
		Border aBorder = BorderFactory.createCompoundBorder (
				BorderFactory.createTitledBorder(Application.RES_LABEL.getString("ACTIVATION_BORDER_TITLE")),
				BorderFactory.createEmptyBorder(10,10,10,10));
		
		// Two rows stack the installation ID row above the key row, with a 5-pixel vertical gap
		// between them.
		JPanel aActivationInfoPanel = new JPanel( new GridLayout(2,0,0,5));
		aActivationInfoPanel.setBorder(aBorder);
		aActivationInfoPanel.add(aInstallationIdPanel);
		aActivationInfoPanel.add(aKeyPanel);
		return aActivationInfoPanel;
	}
	
	private JPanel getBtnPanel() {
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.setBorder (BorderFactory.createEmptyBorder(5,0,5,5));
		aBtnPanel.add (itsOkBtn);
		aBtnPanel.add (itsCancelBtn);
		return aBtnPanel;
	}

	public PActRegMngr getRegistrationManager() {
		return itsPActRegMngr;
	}
	
	/**
	 * Activation is attempted only when the license is accepted and the key field's own
	 * validateText check passes; otherwise doAction returns Application.MODE without contacting
	 * the manager.
	 */
	private boolean validateComponents() {
		if (itsAgreeChkbox.isSelected() && itsActKeyTextField.validateText()) {
			return true;
		} else {
			return false;
		}
	}
	
	public int doAction() {
		if(validateComponents()) {
			  ISequrityManager aManager = (ISequrityManager)itsPActRegMngr.getManagerForSecurity ();
			  // The dialog passes itself as the second argument to the manager call.
			  int aMode = aManager.activatePermanent(itsActKeyTextField.getText(), this);
			  System.out.println(new StringBuilder("aMode").append(aMode).toString());
			  // Only a result of 100 is treated as success. It sets the option to 3, which the
			  // action handler uses to close the dialog.
			  if(aMode == 100) {
				  itsOption = 3;		
			      return 3;
			  }
			  return Application.MODE;
		} else {
			return Application.MODE;
		}
	}
	
	private ItemListener getItemListener() {
		return new ItemListener(){
			public void itemStateChanged(ItemEvent theEvent ) {
				enableComponents(itsAgreeChkbox.isSelected());
			}
		};
	}
	
	/**
	 * The machine ID field is always made non-editable, whatever the flag says. The flag only
	 * greys the field out or restores it, so the ID can never be typed over.
	 */
	private void enableComponents(boolean isEnable) {
		itsActKeyLbl.setEnabled(isEnable);
		itsIDLabel.setEnabled(isEnable);
		itsMachineIDFld.setEditable(false);
		itsMachineIDFld.setEnabled(isEnable);
		itsActKeyTextField.setEnabled(isEnable);
	}

	@Override
	protected void actions(ActionEvent theEvent) {
		// The cast assumes every action event comes from a JButton.
		JButton aEventSrc = (JButton)theEvent.getSource();
		if (aEventSrc == itsOkBtn) {
			// On failure, the option is overwritten with Application.MODE and the dialog stays
			// open so the user can correct the key.
			itsOption = doAction();
			if(itsOption==3) {
				dispose();
			}
		} else if(aEventSrc == itsCancelBtn) {
			dispose();
		}
	}
}

package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.activation.manager.QueryManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * EmailFieldPanel provides an option for entering the Email id.
 */

public class EmailFieldPanel extends AbstractPanel {
	/**
	 * The label for the email id.
	 */
	private JLabel itsPIEmailLbl;
	/**
	 * The email id field text.
	 */
	private EmailIDField itsPIEmailIdTxtFld;
	/**
	 * The message that needs to be displayed.
	 */
	private String itsMsg = "";
	/**
	 * The title message that needs to be displayed.
	 */
	private String itsTitleMsg = "";
	/**
	 * The option selected.
	 */
	private int itsOption = 0;
	/**
	 * The next panel that is to be displayed.
	 */
	private int itsNextPanel;
	/**
	 * The response after checking the email id.
	 */
	private int itsResponse;
	/**
	 * The status returned by verifying the email id.
	 */
	private int itsStatus;
	/**
	 * This holds a reference of the registration dialog.
	 */
	private RegistrationWizardDlg itsWizard;
	/**
	 * The registration label.
	 */
	private JLabel itsRegistrationLbl;
	/**
	 * The query manager.
	 */
	private QueryManager itsQueryManager;
	/**
	 * The data object.
	 */
	private Prospect itsInfo;
	/**
	 * It checks whether it should prompt for email id for demo mode or not.
	 */
	private String itsMode ;
	/**
	 * this is a relationship panel label.
	 */
	private JLabel itsRelationshipLbl ;

	/**
	 * The constructor.
	 * @param theWizard the reference of the registration dialog
	 */
	public EmailFieldPanel(RegistrationWizardDlg theWizard) {
		// Panels built by this constructor have itsMode null, so the "DEMO".equals checks pick the
		// standard label and layout.
		super(PActRegMngr.getInstance());
		itsWizard = theWizard;
		initComponents();
		setLayout();
	}
	
	/**
	 * The overloaded constructor.
	 * @param theWizard the reference of the registration dialog
	 * @param theMode the string that is used to check whether the request for demo is requested
	 */
	public EmailFieldPanel(RegistrationWizardDlg theWizard, String theMode) {
		super(PActRegMngr.getInstance());
		itsWizard = theWizard;
		// itsMode must be set before initComponents and setLayout, because both read it to choose
		// the demo label and layout.
		itsMode = theMode ;
		initComponents();
		setLayout();
	}
	
	/**
	 * Initiates the various components used on the panel.
	 */
	private void initComponents() {
		// Any exception while building components is printed and swallowed. The later setLayout
		// call then works with whatever fields were created.
		try {
			itsQueryManager = new QueryManager();
			itsPIEmailIdTxtFld = new EmailIDField();
			// The field shows 12 columns but accepts up to 60 characters.
			itsPIEmailIdTxtFld.setColumns(12);
			itsPIEmailIdTxtFld.setMaximumCharacters(60);
			
			itsRegistrationLbl = new JLabel(Application.RES_LABEL.getString("PLZ_ENTER_EMAIL"));
			// The constant is on the left so that a null itsMode is simply treated as not demo.
			if ("DEMO".equals(itsMode)) {
				itsPIEmailLbl = new JLabel(Application.RES_LABEL.getString("PLZ_ENTER_EMAIL_DEMO"));
			} else {
				itsPIEmailLbl = new JLabel(Application.RES_LABEL.getString("PLZ_ENTER_EMAIL"));
			}
			itsPIEmailLbl.setDisplayedMnemonic('P');
			itsPIEmailLbl.setLabelFor(itsPIEmailIdTxtFld);
			itsInfo = new Prospect();
			// The listener is added to the wizard window, so the focus request only happens if the
			// wizard is opened after this panel exists.
			itsWizard.addWindowListener(new EmailWindowAdapter());
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
	}
	
	/**
     * Moves the focus to the email id field when the wizard window is opened.
     * @see WindowAdapter
     */
    private class EmailWindowAdapter extends WindowAdapter {
        /**
         * Three focus calls are made in a row. Whichever one takes effect on the current platform
         * puts the caret in the email field.
         */
        public void windowOpened(WindowEvent theWEvent) {
    		itsPIEmailIdTxtFld.grabFocus();
    		itsPIEmailIdTxtFld.requestFocus();
    		itsPIEmailIdTxtFld.requestDefaultFocus();
        }
    }
	
	/**
	 * Sets the layout and adds the various components to their respective panels
	 * and finally adds these panels to this panel.
	 */
	private void setLayout() {
		JLabel aLincenseInfoLbl = new JLabel();
		
		String aLblStr = "DEMO";				
		String aInfoStr = "DEMO";
		
		// Both strings are overwritten here. The titled border is always empty and the text area
		// always shows the DEMO_INFO resource.
		aLblStr = "";			
		aInfoStr = Application.RES_LABEL.getString("DEMO_INFO");
		
		JTextArea aLicenseInfoTxtArea = new JTextArea(aInfoStr, 10, 30);
		// Caret position 0 keeps the scroll pane at the top of the text instead of the end.
		aLicenseInfoTxtArea.setCaretPosition(0);
		aLicenseInfoTxtArea.setWrapStyleWord(true);
		aLicenseInfoTxtArea.setLineWrap(true);
		aLicenseInfoTxtArea.setEditable(false);
		
		JPanel aLicenseInfoLblPanel = new JPanel();
		aLicenseInfoLblPanel.add(aLincenseInfoLbl);

		Border aBorder = BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(aLblStr),
			BorderFactory.createEmptyBorder(0, 10, 0, 10));
			
		JPanel aLicenseInfoPanel = new JPanel();
		aLicenseInfoPanel.setBorder(aBorder);
		aLicenseInfoPanel.setLayout(new BoxLayout(aLicenseInfoPanel,BoxLayout.Y_AXIS));
		aLicenseInfoPanel.add(new JScrollPane(aLicenseInfoTxtArea));
		
		JPanel aPIEmailLblPanel = new JPanel(new BorderLayout());
		aPIEmailLblPanel.add(itsPIEmailLbl, BorderLayout.WEST);
		
		JPanel aPIEmailTxtFldPanel = new JPanel(new BorderLayout());
		// A Swing component has only one parent. Adding the field again below moves it out of this
		// panel, and the demo branch moves it once more.
		aPIEmailTxtFldPanel.add(itsPIEmailIdTxtFld);
				
		JPanel aLblPanel = new JPanel();
		aLblPanel.add(aPIEmailLblPanel);
		
		JPanel aFldPanel = new JPanel();
		aFldPanel.add(itsPIEmailIdTxtFld);
		
		JPanel aPanel = new JPanel(new BorderLayout());
		aPanel.add(aLblPanel);
		aPanel.add(aFldPanel);

		Border aRegInfoBorder = BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(0, 10, 0, 10));
		JPanel aRegInfoPanel = new JPanel();
		// In demo mode the label and field sit in one left-aligned row, with the DEMO1 hint on the
		// line below. The branch adds the same two components again, so they end up only in the
		// demo row.
		if("DEMO".equals(itsMode)){
			aRegInfoPanel.setBorder(aRegInfoBorder);			
			JPanel aEmailIDLblTxtFldPanel = new JPanel();
			aEmailIDLblTxtFldPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			aEmailIDLblTxtFldPanel.add(itsPIEmailLbl);
			aEmailIDLblTxtFldPanel.add(itsPIEmailIdTxtFld);
			
			JPanel aInstEmailPreferredPanel = new JPanel();
			aInstEmailPreferredPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			JLabel aInstEmailPreferredLbl = new JLabel(Application.RES_LABEL.getString("PLZ_ENTER_EMAIL_DEMO1"));
			aInstEmailPreferredPanel.add(aInstEmailPreferredLbl); 
								
			JPanel aEmailPanel = new JPanel();
			aEmailPanel.setLayout(new BoxLayout(aEmailPanel,BoxLayout.Y_AXIS));
			aEmailPanel.add(aEmailIDLblTxtFldPanel);
			aEmailPanel.add(aInstEmailPreferredPanel);
			aRegInfoPanel.add(aEmailPanel);
			
		}else{			
			aRegInfoPanel.setBorder(aRegInfoBorder);
			aRegInfoPanel.add(aPIEmailLblPanel);
			aRegInfoPanel.add(aPanel);
		}
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));	
		this.add(aLicenseInfoPanel);
		this.add(Box.createVerticalStrut(20));		
		this.add(aRegInfoPanel);
		// Focus requested here only takes effect once the panel is displayed. EmailWindowAdapter
		// repeats the request when the window opens.
		if (itsPIEmailIdTxtFld != null) {
			itsPIEmailIdTxtFld.setRequestFocusEnabled(true);
			itsPIEmailIdTxtFld.requestFocus();
		}
	}
	
	/**
	 * This method ensures that the text component is populated.
	 * @return status true if email id text field is populated
	 */
	public boolean validateComponents() {
		return itsPIEmailIdTxtFld.validateText();
	}
	
	/**
	 * Action to be performed when the back button of the wizard is pressed on this page.
	 * @return status always true as there is no action to be performed
	 */
	public boolean backAction() {
		return true;
	}
	
	/**
	 * Action to be performed when ok button of the wizard is pressed on this page.
	 * @return status true if the action is performed
	 */
	public boolean doAction() {
		if (validateComponents()) {
			// The model runs from 1 to 100 and is only used to carry the message and the done or
			// interrupted state.
			final DefaultProgressBarModel aModel = new DefaultProgressBarModel(1, 100);
			String aTitle = Application.RES_MSG.getString("VALDT_EMAIL");
			aModel.setMessage(aTitle);
			if (itsWizard.getOkBtn().getActionCommand().equals("EMAIL_MODE")){
				aTitle = (String) Application.PROD_INFO_HASHMAP.get("appTitle");
			}else{
				aTitle = (String) Application.PROD_INFO_HASHMAP.get("appTitle");
			}
			// The dialog is created with false as its last argument. showDlg returns once the
			// worker thread calls setDone or the user interrupts.
			final ProgressDlg aDlg = new ProgressDlg(itsWizard, aModel, aTitle, false);
			// The check runs on a separate thread so the progress dialog can be painted while
			// verifyEmailID works. itsStatus is read only after showDlg returns.
			Thread aThread = new Thread() {
				public void run() {
					verify();
					aModel.setDone();
				}
			};
			aThread.start();
			aDlg.showDlg();
			// If the user interrupted the dialog, nothing is saved and the wizard stays on this
			// page.
			if (aModel.isIntrupted()) {
				return false;
			}
			// Status 100 means the address was accepted. The OK button's action command decides
			// the next page: DEMO goes to 11, TIMEACTIVATION to 14 and EMAIL_MODE to 16. Any other
			// command falls through to the error branch.
			if (itsStatus == 100
					&& itsWizard.getOkBtn().getActionCommand().equals("DEMO")) {
				setValues();
				itsPActRegMngr.saveInformationOfProspect(itsInfo);
				itsNextPanel = 11;
			} else if (itsStatus == 100
					&& itsWizard.getOkBtn().getActionCommand().equals("TIMEACTIVATION")) {
				setValues();
				itsPActRegMngr.saveInformationOfProspect(itsInfo);
				itsNextPanel = 14;
			} else if (itsStatus == 100
					&& itsWizard.getOkBtn().getActionCommand().equals("EMAIL_MODE")){
				setValues();
				itsPActRegMngr.saveInformationOfProspect(itsInfo);
				itsNextPanel = 16;
			} else if (itsStatus == 101) {
				setValues();
				itsPActRegMngr.saveCurrentProspectMap(itsInfo);
				itsNextPanel = 12;
			} else {
				// Every other status shows its message and returns to this page (10). In
				// EMAIL_MODE the wizard is the dialog's parent; otherwise a hidden
				// GeneralParentFrame is used.
				if (itsWizard.getOkBtn().getActionCommand().equals("EMAIL_MODE") ) {
					itsMsg = itsPActRegMngr.getMsg(itsStatus);
					itsTitleMsg = itsPActRegMngr.getTitleMsg(itsStatus);
					MessageDlg aMsgDlg = new MessageDlg(itsWizard, itsTitleMsg,itsMsg);
					aMsgDlg.showDialog();
					itsNextPanel = 10;
					
				} else {
					itsMsg = itsPActRegMngr.getMsg(itsStatus);
					itsTitleMsg = itsPActRegMngr.getTitleMsg(itsStatus);
					MessageDlg aMsgDlg = new MessageDlg(new GeneralParentFrame(), itsTitleMsg, itsMsg);
					aMsgDlg.showDialog();
					itsNextPanel = 10;
				}
			}
			// true is returned even on failure statuses, so MainPanel still moves to itsNextPanel.
			// The result is false only when validation fails or the check is interrupted.
			return true;
		}
		return false;
	}
	
	/**
	 * Selects the email id field text component for typing the input.
	 * @return itsPIEmailIdTxtFld the email id field text component
	 */
	public JComponent getFocusableComp() {
		return itsPIEmailIdTxtFld;
	}
	
	/**
	 * The next panel to be displayed on the main panel.
	 * @return itsNextPanel the next panel to be displayed
	 */
	public int nextPanel() {
		return itsNextPanel;
	}
	
	/**
	 * The previous panel that should be shown when the back button of the wizard is pressed.
	 * @return always 0
	 */
	public int prevPanelToShow() {
		return 0;
	}
	
	/**
	 * Sets the email id got from the user to the itsInfo.
	 */
	public void setValues() {		
		// This reads the field again, so it must run before anything could change the text after
		// verify.
		itsInfo.setEMailID1(itsPIEmailIdTxtFld.getText());
	}
	
	/**
	 * Verifies the email id that user has entered.
	 */
	public void verify() {
		itsStatus = itsQueryManager.verifyEmailID(itsPIEmailIdTxtFld.getText());
	}
}

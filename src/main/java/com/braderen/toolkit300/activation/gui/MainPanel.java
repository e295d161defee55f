package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * MainPanel provides the kind of display that is needed at various point in time.
 * This panel not only shows the panel as per requirements but also performs the
 * action to be carried out on that panel.This is the panel that is placed on the 
 * RegistrationWizardDlg's main panel.
 */

public class MainPanel extends JPanel {
	/**
	 * This holds the current panel that is to be displayed on the main panel of the wizard.
	 */
	private AbstractPanel itsCurrentPanel;
	/**
	 * The wizard dialog.
	 */
	private RegistrationWizardDlg itsWizard;
	/**
	 * The current panel being displayed.It is initialized with the registration page.
	 */
	private int itsSelectedPanel = 1;
	
	/**
	 * The constructor.
	 * @param theWizard the reference of the wizard dialog
	 */
	public MainPanel(RegistrationWizardDlg theWizard){
		itsWizard = theWizard;
		// The default wizard starts on the registration page, matching itsSelectedPanel = 1.
		itsCurrentPanel = new RegistrationPanel(itsWizard);
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		this.setBorder(BorderFactory.createEmptyBorder(	0,0,0,5));
		this.add(itsCurrentPanel);
	}
	
	/**
	 * The overloaded constructor
	 * @param theWizard the reference of the wizard dialog
	 * @param theMode checks the required operation to be done on the panel
	 */
	public MainPanel(RegistrationWizardDlg theWizard, String theMode ){
		itsWizard = theWizard;
		// itsSelectedPanel remains 1 here even though the email page is shown, so backAction
		// treats this start page like the registration page.
		itsCurrentPanel = new EmailFieldPanel(itsWizard, theMode);
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));		
		this.setBorder(BorderFactory.createEmptyBorder(	5,5,5,5));
		this.add(itsCurrentPanel);
	}
	
	/**
	 * Performs the action of the current panel and shows the next panel.
	 * @return the result code for the wizard dialog, -1 if the action was not performed
	 */
	public int update() {
		// Return codes for the wizard: -1 means stay on the current page, 1 means done, 2 means
		// time activation (panel 14), 1000 means email mode (panel 16) and 3 means an unknown
		// panel.
		if (itsCurrentPanel.doAction()) {
			int aPanelToShow = itsCurrentPanel.nextPanel();
			// Panels 14 and 16 are answered here without calling showPanel, so the current page is
			// not removed.
			if (aPanelToShow == 14) {
				return 2;
			} if (aPanelToShow == 16) {
				return 1000;
			} 
			return showPanel(aPanelToShow);
		} else{
			return -1;
		}	
	}
	
	/**
	 * The action that is to be performed when the back button of the wizard is 
	 * pressed on a given page.
	 * @return true on the registration page and the email field page, otherwise false
	 */
	public boolean backAction() {
		// Pages 1 and 10 return true without changing pages and leave the result to the caller.
		// All other pages switch to prevPanelToShow and return false.
		if(itsSelectedPanel == 1){
			return true;
		}	
		if(itsSelectedPanel == 10){
			return true;
		}
		if (itsCurrentPanel.backAction()) {
			showPanel(itsCurrentPanel.prevPanelToShow());
		}
		return false;
	}
	
	/**
	 * Shows the registration panel again.
	 */
	public void showPrevPanel(){
		// The old panel's children are removed first, then the panel itself. The page is rebuilt
		// from a new RegistrationPanel.
		itsCurrentPanel.removeAll();
		removeAll();		
		itsSelectedPanel = 1;							
		itsWizard.setEnabledBtn(false, true);		
		itsCurrentPanel = new RegistrationPanel(itsWizard);
		add(itsCurrentPanel);   		
		updateUI();				
		itsWizard.updateBtn(itsCurrentPanel.getBackBtnText(), itsCurrentPanel.getOkBtnText());
		itsWizard.updateBtnMnemonic(itsCurrentPanel.getBackBtnText(), itsCurrentPanel.getOkBtnText());
		// While the application is running, Back stays disabled on the registration page.
		if(itsWizard.isAppRunning()){
			itsWizard.getBackBtn().setEnabled(false);
		}
		// Only page 2 shows the tooltips and the Reactivate button.
		if (itsCurrentPanel.nextPanel() != 2) {
			setEmptyToolTipsOnBtns();
		} else {
			setToolTipsOnBtns();
		}
	}
	
	/**
	 * Shows the panel that is to be displayed depending upon the selection that user made.
	 * @param thePanelToShow the panel that is to be shown on the main wizard panel
	 * @return the value depending upon the panel to be shown
	 */
	private int showPanel(int thePanelToShow) {
		// Every page switch discards the old panel and builds a fresh one, so no entered data
		// survives navigation.
		itsCurrentPanel.removeAll();
		removeAll();
		boolean isEmail = false;
		boolean isTimeAct = false;
		//TODO use a map to get the panel to be shown next.
		switch (thePanelToShow) {
			// isEmail marks the pages for which showPanel returns -1, which keeps the wizard open.
			// Other built pages return 1.
			case 0 :
				isEmail = true;				
		       	itsSelectedPanel = 0;							
		       	itsWizard.setEnabledBtn(false, false);		       	
				itsCurrentPanel = new AgreementPanel(itsWizard.getRegistrationManager());
				add(itsCurrentPanel);
				itsCurrentPanel.getFocusableComp().requestFocus(); 
				break;
			case 1 :				
				itsSelectedPanel = 1;							
				itsWizard.setEnabledBtn(false, true);
				itsCurrentPanel = new RegistrationPanel(itsWizard);
				add(itsCurrentPanel); 
				itsCurrentPanel.getFocusableComp().requestFocus(); 
				if(itsWizard.isAppRunning()){
					itsWizard.getBackBtn().setEnabled(false);
				}
				break;
			case 2 :
				itsSelectedPanel = 2;
				itsWizard.setEnabledBtn(true, true);
				itsCurrentPanel = new DeregistrationPanel(itsWizard.getRegistrationManager(), itsWizard);
				add(itsCurrentPanel);
				itsCurrentPanel.getFocusableComp().requestFocus();
				break;
			case 5:
				itsSelectedPanel = 5;
				if (itsWizard.getRegistrationManager().getRegistrationParameterForApp()
									.isPI()) {
					itsWizard.setEnabledBtn(false, true);
				} else {
					itsWizard.setEnabledBtn(false, true);
				}
				itsCurrentPanel = new EditInfoPanel(itsWizard.getRegistrationManager() ,itsWizard ,5);
				add(itsCurrentPanel);
				itsCurrentPanel.getFocusableComp().requestFocus();
				break;
			case 6:
				itsSelectedPanel = 6;
				itsWizard.setEnabledBtn(false, true);
				itsCurrentPanel = new EditInfoPanel2(itsWizard.getRegistrationManager(),itsWizard ,6);
				add(itsCurrentPanel);
				itsCurrentPanel.getFocusableComp().requestFocus();
				break;
			case 7:
				itsSelectedPanel = 7;
				itsWizard.setEnabledBtn(false, true);
				itsCurrentPanel = new EditInfoPanel(itsWizard.getRegistrationManager() ,itsWizard ,7);
				add(itsCurrentPanel);
				itsCurrentPanel.getFocusableComp().requestFocus();
				break;
			case 8:
				itsSelectedPanel = 8;
				itsWizard.setEnabledBtn(false, true);
				itsCurrentPanel.getFocusableComp().requestFocus();
				itsCurrentPanel = new EditInfoPanel2(itsWizard.getRegistrationManager(),itsWizard ,8);				
				add(itsCurrentPanel);
				itsCurrentPanel.getFocusableComp().requestFocus();
				break;
			case 10:
				itsSelectedPanel = 10;
				itsWizard.setEnabledBtn(false, true);
				itsCurrentPanel = new EmailFieldPanel(itsWizard);
				add(itsCurrentPanel);
				itsCurrentPanel.getFocusableComp().requestFocus();
				isEmail = true;
				break;
			case 11:
				return 1;
			case 12:				
				itsSelectedPanel = 12;
				itsWizard.setEnabledBtn(false,false);
				itsCurrentPanel = new ProspectInfoPanel(itsWizard.getRegistrationManager(),itsWizard);
				add(itsCurrentPanel);
				itsCurrentPanel.getFocusableComp().requestFocus();
				isEmail = true;
				break;
			case 13:
				itsSelectedPanel = 13;
				itsWizard.setEnabledBtn(false,false);
				itsCurrentPanel =  new ProspectInfoPanel2(itsWizard.getRegistrationManager(),itsWizard);
				add(itsCurrentPanel);
				itsCurrentPanel.getFocusableComp().requestFocus();
				isEmail = true;
				break;	
			// Page 14 builds no new panel. The code after the switch still runs on the old
			// itsCurrentPanel, and then 2 is returned.
			case 14:
				isTimeAct = true;
				break;
			case 16:
				return 1000;
			// Unknown page numbers return 3 after the old content has already been removed.
			default:
				return 3;
		}
		updateUI();
		itsCurrentPanel.getFocusableComp().requestFocus(); 
		itsWizard.updateBtn(itsCurrentPanel.getBackBtnText(),
						itsCurrentPanel.getOkBtnText());
		itsWizard.updateBtnMnemonic(itsCurrentPanel.getBackBtnText(), 
						itsCurrentPanel.getOkBtnText());
		if (thePanelToShow != 2) {
			setEmptyToolTipsOnBtns();
		} else {
			setToolTipsOnBtns();
		}
		if (isTimeAct) {
			return 2;	
		}		
		if(!isEmail){
			return 1;
		}
		return -1;
	}
	
	/**
	 * Returns the current panel that is being showed.
	 * @return itsCurrentPanel the current panel on the main panel 
	 */
	public JPanel getCurrentPanel() {
		return itsCurrentPanel;
	}
	
	/**
	 * Sets the various tooltips on the various navigation buttons.
	 */
	public void setToolTipsOnBtns() {
		itsWizard.getReactivateBtn().setToolTipText(
				Application.RES_MSG.getString("REACTIVATE_BUTTON_TOOLTIP"));
		itsWizard.getOkBtn().setToolTipText(
				Application.RES_MSG.getString("ADD_COMP_BUTTON_TOOLTIP"));
		itsWizard.getBackBtn().setToolTipText(
				Application.RES_MSG.getString("REPLACE_BUTTON_TOOLTIP"));
		itsWizard.getReactivateBtn().setVisible(true);
	}
	
	/**
	 * Sets the empty tooltips on various buttons.
	 */
	public void setEmptyToolTipsOnBtns() {
		// The Reactivate button is hidden together with clearing tooltips, and it reappears only
		// through setToolTipsOnBtns.
		itsWizard.getReactivateBtn().setToolTipText("");
		itsWizard.getOkBtn().setToolTipText("");
		itsWizard.getShowPrevPanelBtn().setToolTipText("");
		itsWizard.getBackBtn().setToolTipText("");
		itsWizard.getReactivateBtn().setVisible(false);
	}
}

/*
 * Lets the user choose how the program reaches the network: through a manual proxy host and port,
 * through an automatic proxy configuration script, or by a direct connection. It then checks the
 * choice before closing. The constructor copies the stored values from InternetSettingMng into
 * fields, builds the widgets, and picks the radio button that matches the stored setting type. A
 * radio listener enables only the fields for the chosen type. OK first discards the old settings
 * through resetValues(). It then fills a fresh InternetSettings object and runs a verification on
 * a worker thread while a progress dialog shows. The dialog closes only when that verification
 * succeeds.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.proxy.PCustomProxySelector;
import com.braderen.toolkit300.proxy.PDefaultProxySelector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.ProxySelector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Dialog for choosing and checking the connection type. Callers read the outcome through itsOption
 * and getInternetSettings() once it closes.
 */
public class InternetSettingDlg extends AbstractDlg {

	/** <code>int</code> : The min value for port */
	public static final int MIN_PORT = 1;

	/**
	 * Port entry, bounded from MIN_PORT to the MAX_PORT_NO resource value; stays null if building
	 * it throws in initializeComponents().
	 */
	private IntegerField itsProxyPortFld;

	/** <code>StringField</code> : Field for accepting host name. */
	private StringField itsHostAddressFld;

	/**
	 * Entry for the proxy configuration script location, enabled only while the automatic option
	 * is selected.
	 */
	private StringField itsScriptFileLocTxtFld;

	/**
	 * Script location as last read on OK, trimmed and with whitespace turned into %20; the worker
	 * thread reads it, so it is a field rather than a local.
	 */
	private String itsScriptFileURL = "";

	/** <code>javax.swing.JLabel</code> : Label for describing port field. */
	private JLabel itsProxyPortLbl;

	/** <code>javax.swing.JLabel</code> : Label for describing host name field. */
	private JLabel itsHostAddressLbl;

	/** <code>javax.swing.JButton</code> : Button for default action. */
	private JButton itsDefaultBtn;

	/**
	 * Selects proxy lookup through a configuration script; enables the script location field.
	 */
	private JRadioButton itsAutomaticProxyConfigBtn;

	/**
	 * Selects a manually entered proxy; enables the host and port fields, and gets initial focus
	 * handling in windowOpened.
	 */
	private JRadioButton itsManualProxyConfigBtn;

	/**
	 * Selects a connection without a proxy; disables all entry fields.
	 */
	private JRadioButton itsDirectConnectionBtn;

	private JLabel itsAutoConigLabel;

	private JLabel itsManualConfigLabel;

	private JLabel itsDirectConnectionLabel;

	private JLabel itsScriptLocLabel;

	/**
	 * Keeps the three connection radio buttons mutually exclusive, so selecting one fires item
	 * events on both the old and the new button.
	 */
	private ButtonGroup itsRadioBtnGroup;

	/**
	 * Replaced by each verification run (script check or direct connection check).
	 */
	private ProgressDlg itsProgressDlg;

	/**
	 * Written by the worker thread in verifyDirectConnection() and read on the event thread after
	 * the progress dialog returns; never cleared between attempts.
	 */
	private boolean isDirectConnectionSuccessful = false;

	// *************************************************************************
	// Reset Button
	// *************************************************************************

	private JButton itsResetButton;

	/**
	 * True when a proxy (manual or script) is chosen; isValidProxy() only validates fields while
	 * this is true.
	 */
	private boolean itsProxySet;

	/**
	 * Starts as the stored host, then holds the last host typed in the field once isValidProxy()
	 * or OK reads it.
	 */
	private String itsProxyHost;

	/**
	 * Kept as text so an empty value can be detected; initializeComponents() replaces an empty
	 * value with "8080" before filling the port field.
	 */
	private String itsProxyPort;

	/**
	 * Stored script URL used to prefill the script location field.
	 */
	private String itsProxyScriptURL;

	/**
	 * Stored setting type that decides which radio button starts selected.
	 */
	private int itsProxySelectionType = 0;

	/**
	 * Stored from the constructor argument; the help action shown here does not pass it on.
	 */
	private String itsHelpPageIndex;

	// *************************************************************************
	// Default Internet Setting Object
	// *************************************************************************

	private InternetSettings itsInternetSettings;

	/**
	 * Source of the stored settings and the place where verification, status and the settings file
	 * path live.
	 */
	private InternetSettingMng itsISettingManager;

	// ***********************************************************************
	/**
	 * @param theFrame
	 *                Parent frame
	 * @param theHelpPageIndex
	 *                Help file sub-directory.
	 * @param theISettingManager
	 *                Internet Setting manager
	 */
	public InternetSettingDlg(JFrame theFrame, String theHelpPageIndex,
			InternetSettingMng theISettingManager) {
		// The title comes from the message bundle; the superclass is assumed to set up the shared
		// buttons used later.
		super(theFrame, Application.RES_MSG.getString("INTERNET_SETTING_DLG_TITLE"));
		itsISettingManager = theISettingManager;
		itsHelpPageIndex = theHelpPageIndex;

		// The stored values must be copied before initializeComponents(), which fills the fields
		// from them.
		itsInternetSettings = itsISettingManager.getInternetSettings();
		itsProxySet = itsInternetSettings.isProxySet();
		itsProxyPort = Integer.toString(itsInternetSettings.getPort());
		itsProxyHost = itsInternetSettings.getHost();
		itsProxyScriptURL = itsInternetSettings.getAutomaticScriptURL();

		itsProxySelectionType = itsInternetSettings.getProxySettingType();

		// Components must exist before setLayout() places them, and pack() sizes the dialog from
		// that layout.
		initializeComponents();
		setLayout();
		pack();
		setResizable(true);
		addWindowListener(new WindowAdapter() {
			// Focus goes to the host field when a manual proxy is already selected so the user can
			// type right away; otherwise it goes to the manual radio button.
			public void windowOpened(WindowEvent theWEvent) {
				if (itsManualProxyConfigBtn.isSelected()) {
					itsHostAddressFld.requestFocus();
				} else {
					itsManualProxyConfigBtn.requestFocus();
				}
			}
		});
	}

	// ***********************************************************************
	/**
	 * This method is overridden to set up the layout for this dialog box. Here
	 * different panels are initialized and added at their appropriate positions
	 * into boxlayout.
	 */
	protected void setLayout() {
		// BoxLayout ignores the "Center" and "South" names, so the two panels simply stack top to
		// bottom in the order they are added.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add("Center", proxyServerPanel());
		getContentPane().add("South", btnPanel());
	}

	// ***********************************************************************
	/**
	 * This method is overridden to initialize all the components of this dialog
	 * box.
	 */
	protected void initializeComponents() {
		// The superclass call runs first because itsBtnListener, itsOkBtn and the focus manager
		// used below come from it.
		super.initializeComponents();
		itsDefaultBtn = new JButton(Application.RES_LABEL.getString("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);

		// The reset button is not default-capable, so Enter keeps going to OK.
		itsResetButton = new JButton("Reset");
		itsResetButton.setMnemonic(KeyEvent.VK_R);
		itsResetButton.setDefaultCapable(false);
		itsResetButton.setSelected(false);
		// Alt+D and Alt+H are passed to the focus manager so those keys act as button shortcuts
		// rather than reaching a text field.
		char[] aChar = { 'D', 'H' };
		// these are the char filters for the text field ignoring the action
		// when one of them is pressed with alt
		itsTKFldFocusManager.setIgnoreChars(aChar);

		// Set up host address and port fields.
		itsHostAddressFld = new StringField();
		itsHostAddressFld.setColumns(9);
		itsHostAddressFld.setText(itsProxyHost);

		itsScriptFileLocTxtFld = new StringField();
		itsScriptFileLocTxtFld.setColumns(20);
		itsScriptFileLocTxtFld.setText(itsProxyScriptURL);

		itsScriptLocLabel = new JLabel("Script location:");
		itsScriptLocLabel.setLabelFor(itsScriptFileLocTxtFld);

		itsAutomaticProxyConfigBtn = new JRadioButton("Use automatic proxy configuration script");
		itsAutomaticProxyConfigBtn.setMnemonic(KeyEvent.VK_T);
		itsAutomaticProxyConfigBtn.setActionCommand("Automatic");

		itsManualProxyConfigBtn = new JRadioButton("Use proxy server");
		itsManualProxyConfigBtn.setMnemonic(KeyEvent.VK_P);
		itsManualProxyConfigBtn.setActionCommand("Manual");

		itsDirectConnectionBtn = new JRadioButton("Direct connection");
		itsDirectConnectionBtn.setMnemonic(KeyEvent.VK_I);
		itsDirectConnectionBtn.setActionCommand("Direct");

		itsRadioBtnGroup = new ButtonGroup();
		itsRadioBtnGroup.add(itsManualProxyConfigBtn);
		itsRadioBtnGroup.add(itsAutomaticProxyConfigBtn);
		itsRadioBtnGroup.add(itsDirectConnectionBtn);

		// An empty stored port falls back to 8080; any failure here (such as a MAX_PORT_NO
		// resource that is not a number) is only printed.
		try {
			if (itsProxyPort.length() <= 0)
				itsProxyPort = "8080";
			itsProxyPortFld = new IntegerField(5);
			itsProxyPortFld.setMinimumValue(MIN_PORT);
			// The upper bound is read from the file resource bundle, the same value isValidProxy()
			// checks against.
			int aMaxport = Integer.parseInt(Application.RES_FILES
					.getString("MAX_PORT_NO"));
			itsProxyPortFld.setMaximumValue(aMaxport);
			itsProxyPortFld.setColumns(6);
			itsProxyPortFld.setText(itsProxyPort);
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}

		itsProxyPortLbl = new JLabel(Application.RES_LABEL.getString("PROXY_PORT"));
		itsProxyPortLbl.setLabelFor(itsProxyPortFld);
		itsProxyPortLbl.setDisplayedMnemonic(KeyEvent.VK_P);

		// To display properly
		itsProxyPortFld.setColumns(6);

		itsHostAddressLbl = new JLabel(Application.RES_LABEL.getString("PROXY_ADDRESS"));
		itsHostAddressLbl.setLabelFor(itsHostAddressFld);
		itsHostAddressLbl.setDisplayedMnemonic(KeyEvent.VK_A);

		// One listener instance serves all three radio buttons, because the panel state is
		// recomputed from whichever button is selected.
		RadioBtnListener aRadioBtnListener = new RadioBtnListener();
		itsManualProxyConfigBtn.addItemListener(aRadioBtnListener);
		itsAutomaticProxyConfigBtn.addItemListener(aRadioBtnListener);
		itsDirectConnectionBtn.addItemListener(aRadioBtnListener);
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsResetButton.addActionListener(itsBtnListener);
		// Manual is selected first so one button is always selected, even when the stored type
		// matches no case below.
		itsManualProxyConfigBtn.setSelected(true);
		// 0 = direct connection, 1 = manual proxy, 2 = automatic proxy script
		switch (itsProxySelectionType) {
		case 0:
			itsDirectConnectionBtn.setSelected(true);
			break;
		case 1:
			itsManualProxyConfigBtn.setSelected(true);
			break;
		case 2:
			itsAutomaticProxyConfigBtn.setSelected(true);
			break;
		}
		// When manual values are marked for display, they override the general host and port, for
		// example host "proxy" and port 3128 put into the fields.
		if (itsInternetSettings.isManualFieldsToDisplay()) {
			itsHostAddressFld.setText(itsInternetSettings.getManualHostAddress());
			itsProxyPortFld.setText(itsInternetSettings.getManualPortNo() + "");
		}
		// An automatic setup without manual values shows empty host and port fields; with manual
		// values it shows those values, as in the block above.
		if (itsInternetSettings.isAutomaticFieldsToDisplay()) {
			if (!itsInternetSettings.isManualFieldsToDisplay()) {
				itsProxyPortFld.setText("");
				itsHostAddressFld.setText("");
			} else {
				itsHostAddressFld.setText(itsInternetSettings.getManualHostAddress());
				itsProxyPortFld.setText(itsInternetSettings.getManualPortNo() + "");
			}
		}
		// The listeners already ran on selection changes, but selecting an already selected button
		// fires no event, so the panel state is set explicitly here.
		updateServerPnlState();
	}

	// ***********************************************************************
	private class RadioBtnListener implements ItemListener {

		/**
		 * Fires for both the deselected and the selected button; recomputing from the current
		 * selection makes the double call harmless.
		 */
		public void itemStateChanged(ItemEvent theItemEvent) {
			updateServerPnlState();
		}
	}

	// ***********************************************************************
	/**
	 * Returns the panel which consists of dialog's main contents. This panel
	 * consists of radio buttons for choosing the connection type, fields for
	 * specifying proxy host and port and the field for the script location.
	 * 
	 * @return The panel which consists of dialog's main contents.
	 */
	private JPanel proxyServerPanel() {

		// Builds the nested panels from the inside out, then stacks them so each radio button sits
		// directly above the fields it enables.
		JPanel aHostPortPanel = new JPanel();

		JPanel aScriptFileLocPanel = new JPanel();
		JPanel aScriptLabelPanel = new JPanel();
		JPanel aScriptTxtFldPanel = new JPanel();

		// ---------------------------------------------------------------------
		// Panel for script path
		// ---------------------------------------------------------------------

		aScriptTxtFldPanel.add(itsScriptFileLocTxtFld);
		// Label and field get separate FlowLayout panels, which keeps them side by side inside
		// aScriptFileLocPanel.
		aScriptLabelPanel.add(itsScriptLocLabel);
		aScriptFileLocPanel.add(aScriptLabelPanel);
		aScriptFileLocPanel.add(aScriptTxtFldPanel);

		JPanel aHostLbPanel = new JPanel();
		aHostLbPanel.add(itsHostAddressLbl);
		// Left alignment keeps the host and port fields against their labels when the dialog is
		// widened.
		JPanel aHostTxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aHostTxPanel.add(itsHostAddressFld);
		JPanel aAddressPanel = new JPanel();
		aAddressPanel.add(aHostLbPanel);
		aAddressPanel.add(aHostTxPanel);

		JPanel aPortLbPanel = new JPanel();
		aPortLbPanel.add(itsProxyPortLbl);
		JPanel aPortTxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPortTxPanel.add(itsProxyPortFld);
		JPanel aPortPanel = new JPanel();
		aPortPanel.add(aPortLbPanel);
		aPortPanel.add(aPortTxPanel);

		// ---------------------------------------------------------------------
		// Panel for Proxy Server
		// ---------------------------------------------------------------------

		//Panel for Host And port
		aHostPortPanel.add(aAddressPanel);
		aHostPortPanel.add(aPortPanel);

		JPanel aSubPanel = new JPanel();
		aSubPanel.setLayout(new BoxLayout(aSubPanel, BoxLayout.Y_AXIS));
		aSubPanel.add(aHostPortPanel);

		JPanel aManualProxyRadioBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aManualProxyRadioBtnPanel.add(itsManualProxyConfigBtn);

		JPanel aAutoProxyRadioBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aAutoProxyRadioBtnPanel.add(itsAutomaticProxyConfigBtn);

		JPanel aDirectConnBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aDirectConnBtnPanel.add(itsDirectConnectionBtn);

		JPanel aProxyServerPanel = new JPanel();
		aProxyServerPanel.setLayout(new BoxLayout(aProxyServerPanel, BoxLayout.Y_AXIS));

		// A titled etched border groups all three options, with 5 pixels of inner padding on the
		// left, bottom and right.
		Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Network Proxy Settings"), BorderFactory
				.createEmptyBorder(0, 5, 5, 5));
		aProxyServerPanel.setBorder(aBorder);
		// Order: manual radio, host/port, automatic radio, script location, direct radio.
		aProxyServerPanel.add(aManualProxyRadioBtnPanel);
		aProxyServerPanel.add(aSubPanel);
		aProxyServerPanel.add(aAutoProxyRadioBtnPanel);
		aProxyServerPanel.add(aScriptFileLocPanel);
		aProxyServerPanel.add(aDirectConnBtnPanel);

		return aProxyServerPanel;
	}

	// ***********************************************************************
	/**
	 * Returns the panel with the buttons displayed in the bottom.
	 * 
	 * @return The panel with the buttons displayed in the bottom.
	 */
	private JPanel btnPanel() {

		// Reset sits on the left (WEST) and OK, Cancel and Help on the right (EAST) of a
		// BorderLayout.
		JPanel aAllBtnPanel = new JPanel();
		aAllBtnPanel.setLayout(new BorderLayout());

		JPanel aResetBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aResetBtnPanel.add(itsResetButton);

		// ---------------------------------------------------------------------
		// Panel for buttons
		// ---------------------------------------------------------------------

		JPanel aButtonPanel = new JPanel();

		JPanel aDefaultPanel = new JPanel();

		// A Swing component has one parent, so this add places the reset button in aDefaultPanel,
		// which is the panel actually shown.
		aDefaultPanel.add(itsResetButton);

		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);

		setRootPaneCheckingEnabled(false);
		// OK becomes the root pane default button, so Enter in a field triggers the OK action.
		getRootPane().setDefaultButton(itsOkBtn);

		aAllBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aAllBtnPanel.add(aButtonPanel, BorderLayout.EAST);

		return aAllBtnPanel;
	}

	// ***********************************************************************
	protected void actions(ActionEvent theEvent) {
		// OK checks a manual host and port with isValidProxy() first; then it calls resetValues(),
		// which deletes the settings file, replaces
		// itsInternetSettings with a fresh InternetSettings and reinstalls PDefaultProxySelector
		// if a PCustomProxySelector is the default, so every branch below writes into a new
		// settings object and any earlier setup is dropped.
		if (theEvent.getSource().equals(itsOkBtn)) {

			// Manual input is checked before resetValues() so that invalid input returns early and
			// leaves the stored settings and file untouched.
			if (itsManualProxyConfigBtn.isSelected()) {
				itsProxySet = true;
				if (!isValidProxy())
					return;
			}
			resetValues();
			boolean aStatus = true;
			if (itsManualProxyConfigBtn.isSelected()) {
				itsProxySet = true;
				Debug
						.println("InternetSettingDlg: Ok Clicked - ManualProxyConfigBtn Selected...");
				// The field values are read again after the reset; they are the same values
				// isValidProxy() just accepted.
				itsProxyHost = itsHostAddressFld.getText();
				itsProxyPort = itsProxyPortFld.getText();
				itsInternetSettings.setManualFieldsToDisplay(true);

				itsInternetSettings.setManualHostAddress(itsProxyHost);
				// An empty port is reported by isValidProxy()
				if (itsProxyPort.trim().length() != 0)
					itsInternetSettings.setManualPortNo(Integer.parseInt(itsProxyPort));
				// itsProxySet was set true just above and isValidProxy() already passed before
				// resetValues(), so this holds.
				if (isValidProxy() || (!itsProxySet)) {
					itsOption = JOptionPane.OK_OPTION;
					itsInternetSettings.setProxySet(itsProxySet);
					if (itsProxyPort.equals(""))
						itsProxyPort = "8080";
					Debug
							.println("InternetSettingDlg: itsProxyHost <" + itsProxyHost
									+ ">" + "     itsProxyPort <" + itsProxyPort + ">");
					// A non-numeric port would throw NumberFormatException here; field validation
					// is expected to prevent it.
					itsInternetSettings.setPort(Integer.parseInt(itsProxyPort));
					itsInternetSettings.setHost(itsProxyHost);

					if (itsProxySet)
						aStatus = verifyProxy();
					else {
						itsISettingManager.setStatus(false);
						try {
							File aISettingFile = new File(itsISettingManager
									.getFilePath());
							if (aISettingFile.exists()) {
								aISettingFile.delete();
								itsISettingManager
										.getInternetSettings()
										.setIsProxySetPrev(false);
							}
							dispose();
						} catch (Exception theE) {
							theE.printStackTrace();
						}

					}
					// When verification fails the dialog stays open and itsOption is still
					// OK_OPTION from above.
					if (aStatus) {
						dispose();
					}
				}
				// This runs whether or not verification passed, so the type is MANUAL_PROXY even on a failed
				// OK.
				itsInternetSettings
						.setProxySettingType(InternetSettings.MANUAL_PROXY);
				Debug
						.println("InternetSettingDlg: Ok Clicked - ManualProxyConfigBtn Done...");
			} else if (itsAutomaticProxyConfigBtn.isSelected()) {
				// resetValues() has already run for this branch, so a script error that returns
				// below leaves the program with fresh default settings.
				itsProxySet = true;
				itsInternetSettings.setAutomaticFieldsToDisplay(true);
				Debug
						.println("InternetSettingDlg: Ok Clicked - AutomaticProxyConfigBtn Selected...");
				try {
					itsScriptFileURL = itsScriptFileLocTxtFld.getText();
					Debug
							.println("InternetSettingDlg: Ok Clicked - Script Location URL <"
									+ itsScriptFileURL + ">");
					// A new selector is built on each OK so that its error status reflects only
					// this check.
					PCustomProxySelector aPacProxySelector = new PCustomProxySelector(
							itsISettingManager);
					// With an empty location no validation runs, and the checks below see the new
					// selector's initial status.
					if (itsScriptFileURL.length() != 0) {
						IProgressBarModel aProgressBarModel = new DefaultProgressBarModel();
						itsProgressDlg = new ProgressDlg(itsParentFrame, aProgressBarModel,
								"Verifying Script file...", false);
						itsProgressDlg.disableCancelBtn();

						itsScriptFileURL = itsScriptFileURL.trim().replaceAll("\\s", "%20");

						Thread aThread = new Thread() {
							public void run() {
								try {

									// Any exception from validation is printed; the model is still
									// marked done afterwards so the progress dialog can close.
									aPacProxySelector
											.validateScriptFile(itsScriptFileURL);
								} catch (Exception e) {
									e.printStackTrace();
								}
								aProgressBarModel.setDone();
							}
						};

						aThread.start();
						// The error status below is read as soon as showDlg() returns, after the
						// worker has finished validating.
						itsProgressDlg.showDlg();
					}

					Debug
							.println("InternetSettingDlg: Ok Clicked - Proxy Error Status<"
									+ aPacProxySelector.getErrorStatus() + ">");
					// Each error code shows its message and returns, leaving the dialog open;
					// codes 3 and 4 share one message.
					switch (aPacProxySelector.getErrorStatus()) {
					case 1:
						JOptionPane.showMessageDialog(this, "No script file found.",
								(String) Application.PROD_INFO_HASHMAP.get("appTitle"),
								JOptionPane.ERROR_MESSAGE);
						return;
					case 2:
						JOptionPane.showMessageDialog(this, "The file location is invalid.",
								(String) Application.PROD_INFO_HASHMAP.get("appTitle"),
								JOptionPane.ERROR_MESSAGE);
						return;
					case 3:
						JOptionPane.showMessageDialog(this,
								"Specified proxy server is either invalid or unreachable.",
								(String) Application.PROD_INFO_HASHMAP.get("appTitle"),
								JOptionPane.ERROR_MESSAGE);
						return;
					case 4:
						JOptionPane.showMessageDialog(this,
								"Specified proxy server is either invalid or unreachable.",
								(String) Application.PROD_INFO_HASHMAP.get("appTitle"),
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					// A static flag on the selector class, checked even when every error code
					// above was zero.
					if (PCustomProxySelector.isEmpty_IP_PORT) {
						JOptionPane.showMessageDialog(this,
								"Specified proxy server is either invalid or unreachable.",
								(String) Application.PROD_INFO_HASHMAP.get("appTitle"),
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					Debug
							.println("InternetSettingDlg: Ok Clicked  -< First Step Done >-");
					itsInternetSettings.setProxySet(true);

					// The port comes from the script as text; if it is not a number, parseInt
					// throws and the outer catch prints it with the dialog still open.
					itsProxyPort = aPacProxySelector.getProxyServerPort();
					Debug
							.println("InternetSettingDlg: From Script --- itsProxyHost <"
									+ itsProxyHost + ">" + "     itsProxyPort <"
									+ aPacProxySelector.getProxyServerIPAddress() + ">");
					itsInternetSettings.setPort(Integer.parseInt(itsProxyPort));
					itsInternetSettings.setHost(aPacProxySelector
							.getProxyServerIPAddress());
					Debug
							.println("InternetSettingDlg: Verification Continued...InternetSettings_Obj..."
									+ itsInternetSettings);

					if (itsProxySet)
						aStatus = verifyProxy();

					// The old settings file is removed again before closing, and the script URL is
					// stored at once when that file existed.
					if (aStatus) {
						File aISettingFile = new File(itsISettingManager.getFilePath());
						if (aISettingFile.exists()) {
							aISettingFile.delete();
							itsInternetSettings.setAutomaticScriptURL(itsScriptFileURL);
						}
						itsOption = JOptionPane.OK_OPTION;
						dispose();

						// The URL and type AUTOMATIC_SCRIPT_PROXY are stored after dispose(); this still takes effect
						// because getInternetSettings() returns the same object later.
						itsInternetSettings.setAutomaticScriptURL(itsScriptFileURL);
						itsInternetSettings
								.setProxySettingType(InternetSettings.AUTOMATIC_SCRIPT_PROXY);
						Debug
								.println("InternetSettingDlg: Ok Clicked - AutomaticProxyConfigBtn Done...");
					} else {
						// A failed proxy check throws away the partly filled settings and restores
						// the default selector.
						resetValues();

						Debug
								.println("InternetSettingDlg: Ok Clicked - AutomaticProxyConfigBtn Not Done - Reset...");

					}

				} catch (Exception theExcp) {
					theExcp.printStackTrace();
				}
			} else if (itsDirectConnectionBtn.isSelected()) {

				Debug
						.println("InternetSettingDlg: Ok Clicked - DirectConnectionBtn Selected...");
				// The settings type becomes DIRECT_NO_PROXY only on success; on failure an error is shown and
				// the dialog stays open.
				if (verifyDirectConnection()) {
					dispose();
					itsInternetSettings
							.setProxySettingType(InternetSettings.DIRECT_NO_PROXY);
				} else {
					JOptionPane.showMessageDialog(this, Application.RES_MSG
							.getString("PROXY_DISCONNECT"), (String) Application.PROD_INFO_HASHMAP
							.get("appTitle"), JOptionPane.ERROR_MESSAGE);
				}
			}

		} else if (theEvent.getSource().equals(itsHelpBtn)) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame);
				itsHelpDialog.showHelp();
			} catch (Exception e) {

			}
		} else if (theEvent.getSource().equals(itsDefaultBtn)) {
			itsManualProxyConfigBtn.setSelected(false);
		} else if (theEvent.getSource().equals(itsResetButton)) {
			resetBtnAction();
		}
	}

	/**
	 * Runs the manager's direct connection check on a worker thread while a progress dialog
	 * without a cancel button is shown. It returns the field the worker wrote. If the check
	 * throws, the field keeps its value from the previous call, which is false on the first call.
	 */
	private boolean verifyDirectConnection() {
		IProgressBarModel aProgressBarModel = new DefaultProgressBarModel();
		itsProgressDlg = new ProgressDlg(itsParentFrame, aProgressBarModel,
				"Verifying Direct Connection...", false);
		itsProgressDlg.disableCancelBtn();
		Thread aThread = new Thread() {

			public void run() {
				try {
					isDirectConnectionSuccessful = itsISettingManager
							.checkDirectConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Marked done even after an exception so the progress dialog can close.
				aProgressBarModel.setDone();

			}
		};
		aThread.start();
		itsProgressDlg.showDlg();
		return isDirectConnectionSuccessful;
	}

	/** Selects the direct connection and resets the settings. */

	public void resetBtnAction() {
		// Selecting the direct radio button also disables all entry fields through the item
		// listener.
		itsDirectConnectionBtn.setSelected(true);
		resetValues();
	}

	/**
	 * Discards the current setup. The settings file is deleted, a blank InternetSettings replaces
	 * both the local and the manager's copy, and the manager is told to show the user/password
	 * dialog again. ProxySelector.setDefault is JVM-wide, so swapping the custom selector back to
	 * PDefaultProxySelector affects every later connection in the program.
	 */
	private void resetValues() {
		deleteInternetSettingFile();
		itsInternetSettings = new InternetSettings();
		itsISettingManager.setInternetSettings(itsInternetSettings);
		itsISettingManager.setUserPWDlgVisible(true);
		if (ProxySelector.getDefault() instanceof PCustomProxySelector) {
			ProxySelector aDefaultProxySelector = new PDefaultProxySelector();
			ProxySelector.setDefault(aDefaultProxySelector);
		}
	}

	/**
	 * This function deletes the Internet Setting file if exists on the
	 * filesystem.
	 */

	private void deleteInternetSettingFile()
	{
		// Assembles a path from user.dir and two file resources; the deletion itself uses the
		// manager's file path.
		String aSeparator = System.getProperty("file.separator");
		String aProxyFileDirPath = System.getProperty("user.dir")
				+ aSeparator
				+ Application.RES_FILES.getString("DATA_FOLDER")
				+ aSeparator
				+ Application.RES_FILES.getString("INTERNET_SETT_FILE");
		// The manager status is cleared before the file goes, whether or not the file exists.
		itsISettingManager.setStatus(false);
		try {
			File aISettingFile = new File(itsISettingManager.getFilePath());
			if (aISettingFile.exists()) {
				aISettingFile.delete();
			}
		} catch (Exception theE) {
			theE.printStackTrace();
		}

	}

	// ***********************************************************************
	/**
	 * Returns true if proxy host and port and valid otherwise false. Returns
	 * true by default if no proxy is set.
	 * 
	 * @return true if proxy host and port and valid otherwise
	 *         <code>false</code>.
	 */
	private boolean isValidProxy() {
		// Checks run in a fixed order and stop at the first failure, showing its message and
		// moving focus to the faulty field. For example, host "proxy" with an empty port gives
		// INVALID_PORT. With a resource maximum of 65535, port 70000 gives LARGE_PORT_NO, and port
		// 0 gives the range message.
		if (itsProxySet) {
			// As a side effect, the latest field text is copied into itsProxyHost and
			// itsProxyPort.
			itsProxyHost = itsHostAddressFld.getText();
			itsProxyPort = itsProxyPortFld.getText();
			if (itsProxyHost.trim().length() == 0 && itsProxyPort.trim().length() == 0) {
				JOptionPane.showMessageDialog(this, Application.RES_MSG
						.getString("INVALID_HOST_PORT"), (String) Application.PROD_INFO_HASHMAP
						.get("appTitle"), JOptionPane.ERROR_MESSAGE);
				itsHostAddressFld.grabFocus();
				return false;
			} else if (itsProxyHost.trim().length() == 0) {
				JOptionPane.showMessageDialog(this, Application.RES_MSG
						.getString("INVALID_HOST"), (String) Application.PROD_INFO_HASHMAP
						.get("appTitle"), JOptionPane.ERROR_MESSAGE);
				itsHostAddressFld.grabFocus();
				return false;
			} else if (itsProxyPort.trim().length() == 0) {
				JOptionPane.showMessageDialog(this, Application.RES_MSG
						.getString("INVALID_PORT"), (String) Application.PROD_INFO_HASHMAP
						.get("appTitle"), JOptionPane.ERROR_MESSAGE);
				itsProxyPortFld.grabFocus();
				return false;
			} else if (Integer.parseInt(itsProxyPort) > Integer.parseInt(Application.RES_FILES
					.getString("MAX_PORT_NO"))) {
				JOptionPane.showMessageDialog(this, Application.RES_MSG
						.getString("LARGE_PORT_NO")
						+ " " + Application.RES_FILES.getString("MAX_PORT_NO") + ".",
						(String) Application.PROD_INFO_HASHMAP.get("appTitle"),
						JOptionPane.ERROR_MESSAGE);
				itsProxyPortFld.grabFocus();
				return false;
			} else if (Integer.parseInt(itsProxyPort) < MIN_PORT) {
				String aStrMsg = Application.RES_MSG.getString("INVALID_PORT_RANGE")
						+ MIN_PORT
						+ " and "
						+ Integer.parseInt(Application.RES_FILES
								.getString("MAX_PORT_NO")) + ".";
				JOptionPane.showMessageDialog(this, aStrMsg, (String) Application.PROD_INFO_HASHMAP
						.get("appTitle"), JOptionPane.ERROR_MESSAGE);
				itsProxyPortFld.grabFocus();
				return false;
			}
		} else {
			itsProxySet = false;
		}
		return true;
	}

	// ***********************************************************************
	/**
	 * Enables/disables proxy server components based on the specified argument.
	 * 
	 * @param theEnabled Indicates whether to enable proxy server
	 *        components or disable them
	 */
	private void setServerPnlState(boolean theEnabled) {
		if (theEnabled) {
			itsHostAddressFld.setEnabled(true);
			itsProxyPortFld.setEnabled(true);

			// A fresh JTextField supplies the normal field background, while disabled fields take
			// the dialog background so they look greyed out.
			itsHostAddressFld.setBackground(new JTextField().getBackground());
			itsProxyPortFld.setBackground(new JTextField().getBackground());

			itsHostAddressLbl.setEnabled(true);
			itsProxyPortLbl.setEnabled(true);
		} else {
			itsHostAddressFld.setEnabled(false);
			itsHostAddressFld.setBackground(getBackground());

			itsProxyPortFld.setEnabled(false);
			itsProxyPortFld.setBackground(getBackground());

			itsHostAddressLbl.setEnabled(false);
			itsProxyPortLbl.setEnabled(false);
		}
	}

	// Enables the fields belonging to the selected connection type
	private void updateServerPnlState() {
		// With no button selected, no branch runs and the field states stay as they were.
		if (itsAutomaticProxyConfigBtn.isSelected()) {
			setAutoConfigPanelState(true);
			setServerPnlState(false);
		} else if (itsManualProxyConfigBtn.isSelected()) {
			setServerPnlState(true);
			setAutoConfigPanelState(false);
		} else if (itsDirectConnectionBtn.isSelected()) {
			setServerPnlState(false);
			setAutoConfigPanelState(false);
		}
	}

	private void setAutoConfigPanelState(boolean theEnabled) {
		if (theEnabled) {
			itsScriptFileLocTxtFld.setEnabled(true);
			// Same background rule as setServerPnlState(): normal text field colour when enabled,
			// dialog colour when disabled.
			itsScriptFileLocTxtFld.setBackground(new JTextField().getBackground());
			itsScriptLocLabel.setEnabled(true);

		} else {
			itsScriptFileLocTxtFld.setEnabled(false);
			itsScriptFileLocTxtFld.setBackground(getBackground());
			itsScriptLocLabel.setEnabled(false);
		}
	}

	private boolean verifyProxy() {

		// The manager status is cleared first so the verification result depends only on this
		// check, which uses the host and port already stored in the settings.
		itsISettingManager.setStatus(false);
		return itsISettingManager.verifyProxyServer();
	}

	/**
	 * Returns the object currently held, which resetValues() replaces. Callers should read it
	 * after the dialog closes rather than keep an earlier reference.
	 */
	public InternetSettings getInternetSettings() {
		return itsInternetSettings;
	}

	/**
	 * Uses the same rule as the windowOpened handler: host field under manual proxy, otherwise the
	 * manual radio button.
	 */
	protected Component getIntiatorComponent() {
		if (itsManualProxyConfigBtn.isSelected()) {
			return itsHostAddressFld;
		}
		return itsManualProxyConfigBtn;
	}
}

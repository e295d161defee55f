/*
 * Lets the user change either the MySQL port or the Tomcat port and Tomcat shutdown port, choosing
 * the mode by comparing the dialog title with menu bundle strings. The constructor reads the
 * stored preferences, fills the current-port fields and builds a layout that depends on the mode.
 * On OK, actions checks the entered ports against the stored ones and a running-port probe, builds
 * a new PreferenceInfo from the old one with only the changed ports, and starts PortUpdatePrgBar
 * on its own thread while a progress dialog shows. That worker requires the servers to be stopped,
 * edits the port numbers under the MySQL and Tomcat homes, writes the preferences only if those
 * edits succeed, and on success updates Server's static default ports. The event thread and the
 * worker share preferenceInfo, prevPreferenceInfo, resultStatus, title, the check boxes and the
 * parent frame's running flags.
 */
package com.braderen.sg.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.commons.resource.FileBundleMT;
import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.server.SGMainFrame;
import com.braderen.server.Server;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import com.braderen.utility.ComponentTitledBorderMT;
import com.braderen.utility.UtilityMT;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialog to change the MySQL port or the Tomcat and Tomcat shutdown ports
 */
public class ChangePortDialog extends AbstractDlg 
{
	/** When set, the servers are stopped and restarted around a port change */
	public static boolean AUTO_START_STOP_SERVERS_ON_PORT_CHANGE = false;

	/** SGMainFrame */
	private SGMainFrame parentFrame;
	/** Text field for keeping the new port */
	private IntegerField changePortField;
	/** Text field of the current port no */
	private IntegerField currentPortNoField;
	/** label for changePortField */
	private JLabel changePortLabel;
	/** label for currentPort Field */
	private JLabel currentPortLabel;
	/** title of this dialog */
	private String title;
	/** path of the preferences file. */
	private String path;
	/** string for holding value of tag for success after writting port preferance. */
	private String resultStatus;
	/** object of PreferenceInfo */
	private PreferenceInfo prevPreferenceInfo;
	/** preferences to be written with the new port values */
	private PreferenceInfo preferenceInfo = new PreferenceInfo();
	/** Text field for keeping Shut Down Tomcat Port */
	private IntegerField sdChangePortField;
	/** Text field of current Shut Down Tomcat Port */
	private IntegerField sdCurrentPortNoField;
	/** label for sdChangePortField */
	private JLabel sdChangePortLabel;
	/** label for sdCurrentPort Field */
	private JLabel sdCurrentPortLabel;
	/** Change tomcat port Option check box */
	private JCheckBox tomcatOptionCheckBox;
	/** Change shut down port Option check box */	
	private JCheckBox shutDownOptionCheckBox;
	
	/**
	 * Constructor to initialize UI components to change ports
	 * @param theParentFrame SGMainFrame
	 * @param theTitle of this dialog
	 */
	public ChangePortDialog(SGMainFrame theParentFrame, String theTitle)
	{
		super(theParentFrame,theTitle);
		parentFrame = theParentFrame;
		// title must be set before initializeComponents, because that method, setValues,
		// createChangePortPanel, actions and execute all branch on title.equals; a null title
		// would throw NullPointerException there.
		title=theTitle;
		initializeComponents();
		// setValues has to follow initializeComponents, since it writes into the current-port
		// fields and reads prevPreferenceInfo, both created there.
		setValues();
		setLayout();
		// pack on the next line resizes the window to its preferred size, replacing this 700x700
		// size.
		setSize(new Dimension(700,700));
		pack();
		this.setVisible(true);
	} // constructor

	/**
	 * Initialize some default UI components
	 */
	protected void initializeComponents()
	{
		super.initializeComponents();
		// The same path is later passed to UtilityMT.writePreference, so preferences are read from
		// and written to one file. For example, a working directory of /opt/app and a folder value
		// of data on Unix give /opt/app/data/PREF.properties.
		path=System.getProperty("user.dir") +System.getProperty("file.separator") + FileBundleMT.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + "PREF.properties";
		// prevPreferenceInfo is the baseline for the whole dialog: it supplies the current-port
		// display, the list of ports that may not be reused, every copied field in the new
		// preferences, and the old ports used to stop the servers and to find the text to replace.
		prevPreferenceInfo = UtilityMT.readPreference(path);
		try
		{
			/* new text field  for holding the new port. */
			changePortField = new IntegerField(1024,
											1024,
											65535,
											1024,false);
			// In Tomcat mode the new-port field stays read-only until the Tomcat check box is
			// ticked (listener in createChangePortPanel). In MySQL mode it is editable from the
			// start.
			if(title.equals(MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE")))
			{
				changePortField.setEditable(false);
			}
			// The field starts empty, so the empty-text checks in actions detect a port that was
			// never typed.
			changePortField.setText("");
			currentPortNoField = new IntegerField();
			sdChangePortField = new IntegerField(1024,1024,65535,1024,false);
			// The shutdown field is read-only until its check box is ticked. In MySQL mode it is
			// never added to the layout and its text stays empty.
			sdChangePortField.setEditable(false);
			sdCurrentPortNoField=new IntegerField();
			sdChangePortField.setText("");
		}
		catch (TKOutOfRangeException tkOutOfRangeException)
		{
			tkOutOfRangeException.printStackTrace();
		}// catch
		// Current-port fields only display the stored values; they are never read back into the
		// preferences.
		currentPortNoField.setEditable(false);
		currentPortNoField.setPreferredSize(new Dimension(100,20));
		changePortField.setPreferredSize(new Dimension(100,20));
		changePortField.requestFocus();
		changePortLabel = new JLabel(MenuBundleMT.getValue("NEW_PORT"));
		currentPortLabel = new JLabel(MenuBundleMT.getValue("CURRENT_PORT"));
		sdCurrentPortNoField.setEditable(false);
		sdCurrentPortNoField.setPreferredSize(new Dimension(100,20));
		sdChangePortField.setPreferredSize(new Dimension(100,20));
		sdChangePortField.requestFocus();
		sdChangePortLabel = new JLabel(MenuBundleMT.getValue("NEW_PORT"));
		sdCurrentPortLabel = new JLabel(MenuBundleMT.getValue("CURRENT_PORT"));
	} // initializeComponents

	protected void setValues()
	{
		// The two titles are tested separately, so a title that matches neither leaves both
		// current-port fields empty. Tomcat mode shows both the Tomcat and the stop port; MySQL
		// mode fills only the main field.
		if(title.equals(MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE")))
		{			
			currentPortNoField.setText(prevPreferenceInfo.getTomcatPort());
			sdCurrentPortNoField.setText(prevPreferenceInfo.getTomcatStopPort());
		}
		if(title.equals(MenuBundleMT.getValue("CHANGE_MYSQL_PORT_DLG_TITLE")))
		{			
			currentPortNoField.setText(prevPreferenceInfo.getMySqlPort());
		}
	}
	
	protected void setLayout()
	{		
		// The change-port panel is stacked above a row holding OK and Cancel, pushed to the east
		// edge.
		JPanel allBtnPanelL = new JPanel();					// Panel for keeping all buttons.
		allBtnPanelL.setLayout(new BorderLayout());
		JPanel buttonPanelL = new JPanel();					// Panel for keeping all buttons.
		buttonPanelL.setLayout(new FlowLayout(FlowLayout.CENTER));
		itsOkBtn.setPreferredSize(new Dimension(80,25));
		itsCancelBtn.setPreferredSize(new Dimension(80,25));
		buttonPanelL.add(itsOkBtn);
		buttonPanelL.add(itsCancelBtn);
		allBtnPanelL.add(buttonPanelL,BorderLayout.EAST);
		JPanel mainPanelL = new JPanel();
		mainPanelL.setLayout(new BoxLayout(mainPanelL, BoxLayout.Y_AXIS));
		mainPanelL.add(createChangePortPanel());
		mainPanelL.add(allBtnPanelL);
		getContentPane().add(mainPanelL,BorderLayout.CENTER);
		pack();
	}

	/**
	 * Creates and adds panel for keeping labels and their corresponding text field into it.
	 */
	private Component createChangePortPanel()
	{
		// MySQL mode uses a 2x2 grid of labels and fields and enables OK at once. Any other title
		// gets the Tomcat layout: two side-by-side panels, each with its own check box.
		if(title.equals(MenuBundleMT.getValue("CHANGE_MYSQL_PORT_DLG_TITLE")))
		{
			JPanel changedPortPanelL = new JPanel();					// Panel for Changed Port
			JPanel fieldPanelL = new JPanel();
			changedPortPanelL.setLayout(new GridLayout(2,2));
			changedPortPanelL.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),title));
			changedPortPanelL.add(currentPortLabel);
			fieldPanelL.add(currentPortNoField);
			fieldPanelL.add(new JLabel("   "));
			changedPortPanelL.add(fieldPanelL);
			fieldPanelL = new JPanel();
			changedPortPanelL.add(changePortLabel);
			fieldPanelL.add(changePortField);
			fieldPanelL.add(new JLabel("   "));
			changedPortPanelL.add(fieldPanelL);
			itsOkBtn.setEnabled(true);
			return changedPortPanelL;
		}
		else
		{
			JPanel changedPortPanelL = new JPanel();
			JPanel fieldPanelL = new JPanel();
			JPanel labelPanelL = new JPanel();
			JPanel tomcatPanelL = new JPanel();
			tomcatPanelL.setLayout(new BoxLayout(tomcatPanelL, BoxLayout.X_AXIS));
			labelPanelL.setLayout(new GridLayout(4,1));
			fieldPanelL.setLayout(new GridLayout(4,1));
			changedPortPanelL.setLayout(new BoxLayout(changedPortPanelL, BoxLayout.X_AXIS));		
			tomcatOptionCheckBox = new JCheckBox(MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE"));
			tomcatOptionCheckBox.setMnemonic(KeyEvent.VK_O);
			// OK stays disabled until a box is ticked. The two listeners keep OK enabled while
			// either box is selected and disable it only when both are clear.
			itsOkBtn.setEnabled(false);
			tomcatOptionCheckBox.addItemListener(new java.awt.event.ItemListener()
			{
				public void itemStateChanged(java.awt.event.ItemEvent e)
				{
					// Unticking clears the entered port, so a value left in a disabled field is
					// neither checked nor saved. The listener reads shutDownOptionCheckBox, which
					// is created further down; that is fine because the listener fires only on
					// user clicks after construction.
					if(tomcatOptionCheckBox.isSelected() == true)
					{
						changePortField.setEditable(true);
						itsOkBtn.setEnabled(true);
					} else {
						changePortField.setEditable(false);
						changePortField.setText("");
						if(!shutDownOptionCheckBox.isSelected())
						{
							itsOkBtn.setEnabled(false);
						}
					}										
				}
			});
			ComponentTitledBorderMT componentBorderL = new com.braderen.utility.ComponentTitledBorderMT(tomcatOptionCheckBox, changedPortPanelL,
								        BorderFactory.createTitledBorder(""));
			changedPortPanelL.setBorder(componentBorderL);
			// Labels and fields sit in two parallel four-row grids, padded with blank labels so
			// each label lines up with its field.
			labelPanelL.add(currentPortLabel);
			labelPanelL.add(new JLabel("   "));
			labelPanelL.add(changePortLabel);
			labelPanelL.add(new JLabel("   "));
			fieldPanelL.add(currentPortNoField);
			fieldPanelL.add(new JLabel("   "));
			fieldPanelL.add(changePortField);
			fieldPanelL.add(changePortField);
			changedPortPanelL.add(labelPanelL);
			changedPortPanelL.add(new JLabel("   "));
			changedPortPanelL.add(fieldPanelL);
			changedPortPanelL.add(new JLabel("   "));
			fieldPanelL = new JPanel();
			labelPanelL = new JPanel();
			labelPanelL.setLayout(new GridLayout(4,1));
			fieldPanelL.setLayout(new GridLayout(4,1));
			JPanel shutDownPortPanelL = new JPanel();
			shutDownPortPanelL.setLayout(new BoxLayout(shutDownPortPanelL, BoxLayout.X_AXIS));		
			shutDownOptionCheckBox = new JCheckBox(MenuBundleMT.getValue("CHANGE_SHUTDOWN_PORT_"));
			shutDownOptionCheckBox.setMnemonic(KeyEvent.VK_1);
			// This listener is the mirror of the Tomcat one: it enables the shutdown field, clears
			// it on untick, and disables OK only if the Tomcat box is also clear.
			shutDownOptionCheckBox.addItemListener(new java.awt.event.ItemListener()
			{
				public void itemStateChanged(java.awt.event.ItemEvent e)
				{
					if(shutDownOptionCheckBox.isSelected() == true)
					{
						sdChangePortField.setEditable(true);						
						itsOkBtn.setEnabled(true);
					} else {
						sdChangePortField.setEditable(false);
						sdChangePortField.setText("");
						if(!tomcatOptionCheckBox.isSelected())
						{
							itsOkBtn.setEnabled(false);
						}
					}				
				}
			});
			componentBorderL = new com.braderen.utility.ComponentTitledBorderMT(shutDownOptionCheckBox, shutDownPortPanelL,
					        BorderFactory.createTitledBorder(""));
			shutDownPortPanelL.setBorder(componentBorderL);
			labelPanelL.add(sdCurrentPortLabel);
			labelPanelL.add(new JLabel("   "));
			labelPanelL.add(sdChangePortLabel);
			labelPanelL.add(new JLabel("   "));
			fieldPanelL.add(sdCurrentPortNoField);
			fieldPanelL.add(new JLabel("   "));
			fieldPanelL.add(sdChangePortField);
			fieldPanelL.add(new JLabel("   "));
			shutDownPortPanelL.add(labelPanelL);
			shutDownPortPanelL.add(new JLabel("   "));
			shutDownPortPanelL.add(fieldPanelL);
			shutDownPortPanelL.add(new JLabel("   "));
			tomcatPanelL.add(changedPortPanelL);
			tomcatPanelL.add(new JLabel("   "));
			tomcatPanelL.add(shutDownPortPanelL);		
			return tomcatPanelL;
		}
	}

	/**
	 * Checks on which button event occures then the corresponding action is performed on it.
	 */
	protected void actions(ActionEvent theEvent)
	{		
			// Only the OK button is handled here; events from any other source do nothing in this
			// method.
			if (theEvent.getSource().equals(itsOkBtn))
			{
				  // Both texts are read once before validation. In MySQL mode the shutdown text is
				  // always empty and goes unused.
				  String textFieldValueL=changePortField.getText();
				  String sdTextFieldValueL=sdChangePortField.getText();
				  // portListL holds the three stored ports as strings. List.contains compares with
				  // String.equals, so entering 8080 while the stored Tomcat port is "8080" is
				  // rejected.
				  List portListL = new ArrayList();
				  portListL.add(prevPreferenceInfo.getTomcatPort());
				  portListL.add(prevPreferenceInfo.getTomcatStopPort());
				  portListL.add(prevPreferenceInfo.getMySqlPort());
				  if(title.equals(MenuBundleMT.getValue("CHANGE_MYSQL_PORT_DLG_TITLE")))
				  {
					  // If validateText reports false, the method returns with no message of its
					  // own.
					  if(!changePortField.validateText())
						{
							return;
						}
						// The checks run in order: empty entry, same as the current MySQL port,
						// any stored port, then a live probe. The first check that matches shows
						// an error and keeps the dialog open. The current-port check comes before
						// the list check so that its more specific message wins.
						if(textFieldValueL.equals("")||textFieldValueL == null)
						{
							JOptionPane.showMessageDialog(this, 
															MSGBundleMT.getValue("PLEASE_ENTER_NEW_PORT_MSG"),
															ProdApplication.APP_TITLE, 
															JOptionPane.ERROR_MESSAGE);
							changePortField.grabFocus();
						}
						else if(textFieldValueL.equals(currentPortNoField.getText()))
						{
							JOptionPane.showMessageDialog(this,MSGBundleMT.getValue("PORT_CONFLICT_MSG_1")+title+ MSGBundleMT.getValue("PORT_CONFLICT_MSG_2"),ProdApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
							changePortField.grabFocus();
						}
						else if(portListL.contains(textFieldValueL))
						{
							JOptionPane.showMessageDialog(new JFrame(),MSGBundleMT.getValue("PORT_ALREADY_IN_USE_MSG"),ProdApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
							changePortField.grabFocus();
							changePortField.setText("");
							
						}
						else if(UtilityMT.isMySqlRunning(Integer.parseInt(textFieldValueL)) == true)
						    {
						    	JOptionPane.showMessageDialog(new JFrame(), MSGBundleMT.getValue("PORT_ALREADY_RESERVED_MSG"),ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								changePortField.grabFocus();
								changePortField.setText("");
						    }
						else
						{
							try
						    {
						 	    // The new preferences copy every field from the old ones except
						 	    // the MySQL port.
						 	    preferenceInfo.setBackUpLocation(prevPreferenceInfo.getBackUpLocation());
						 	    preferenceInfo.setPeptideMySQLURL(prevPreferenceInfo.getPeptideMySQLURL());
						 	    if(title.equals(MenuBundleMT.getValue("CHANGE_MYSQL_PORT_DLG_TITLE")))
								{
						 	    	preferenceInfo.setMySqlPort(textFieldValueL);
								}
						 	    else
								{
						 	    	preferenceInfo.setMySqlPort(prevPreferenceInfo.getMySqlPort());
								}
						 	    preferenceInfo.setTomcatPort(prevPreferenceInfo.getTomcatPort());
						 	    preferenceInfo.setTomcatStopPort(prevPreferenceInfo.getTomcatStopPort());
							    preferenceInfo.setPassword(prevPreferenceInfo.getPassword());
							    preferenceInfo.setUserName(prevPreferenceInfo.getUserName());
							    preferenceInfo.setMySqlHome(prevPreferenceInfo.getMySqlHome());
							    preferenceInfo.setJDKHome(prevPreferenceInfo.getJDKHome());
							    preferenceInfo.setTomcatHome(prevPreferenceInfo.getTomcatHome());
								// The worker thread is started before the progress dialog is
								// shown, and the worker disposes progressBarDlgL when it finishes
								// or fails.
								ProgressBarDlg progressBarDlgL = new ProgressBarDlg(this,MSGBundleMT.getValue("UPDATING_PORT_MSG"),MSGBundleMT.getValue("UPDATING_STATUS"));
								PortUpdatePrgBar portUpdatePrgBarL = new PortUpdatePrgBar(progressBarDlgL); 
								Thread threadL = new Thread(portUpdatePrgBarL);
								threadL.start();
								// The worker still uses this dialog after dispose, as the parent
								// of its message boxes and for title.
								dispose();
								progressBarDlgL.disableStopOrCloseButton();
								progressBarDlgL.showSGProgressBarDlg();
								// The parent frame restarts the servers here only on a non-SD
								// client with the auto start/stop flag set.
								if(UtilityMT.IS_SD_CLIENT == false && AUTO_START_STOP_SERVERS_ON_PORT_CHANGE)
								{
									parentFrame.restartMySQLWebServer();
								}
						    }
							catch(Exception exception)
							{
									exception.printStackTrace();
							}
						}
				  }
				  else if(title.equals(MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE")))
				  {
					  // validateText runs only for fields whose box is ticked; an unticked field
					  // was cleared by its listener.
					  if(getTomcatOptionCheckBox().isSelected())
						{
							if(!changePortField.validateText())
							{
								return;
							}
						}
						if(getShutDownOptionCheckBox().isSelected())
						{
							if(!sdChangePortField.validateText())
							{
								return;
							}
						}
						// The same non-empty value in both fields is rejected before any other
						// check, for example 8081 entered as both the Tomcat and the stop port.
						if(sdChangePortField.getText().equals(changePortField.getText()) && !sdChangePortField.getText().isEmpty() && !changePortField.getText().isEmpty())
						{
							JOptionPane.showMessageDialog(this, 
									MSGBundleMT.getValue("PLEASE_ENTER_DIFFERENT_PORT_MSG"),
									ProdApplication.APP_TITLE, 
									JOptionPane.ERROR_MESSAGE);
							changePortField.grabFocus();
							return;
						}
						// The Tomcat checks follow (empty, same as current, live probe), then the
						// same three for the shutdown port. Each is guarded by its own check box
						// and returns on the first failure.
						if(getTomcatOptionCheckBox().isSelected() && textFieldValueL.equals("")||textFieldValueL == null)
						{
							JOptionPane.showMessageDialog(this, 
								MSGBundleMT.getValue("PLEASE_ENTER_NEW_PORT_MSG"),
								ProdApplication.APP_TITLE, 
								JOptionPane.ERROR_MESSAGE);
							changePortField.grabFocus();				
							return;
						}
						if(getTomcatOptionCheckBox().isSelected() && textFieldValueL.equals(currentPortNoField.getText()))
						{
							JOptionPane.showMessageDialog(this,MSGBundleMT.getValue("PORT_CONFLICT_MSG_1")+title+ MSGBundleMT.getValue("PORT_CONFLICT_MSG_2"),ProdApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
							changePortField.grabFocus();
							return;
						}
						if(getTomcatOptionCheckBox().isSelected() && UtilityMT.isMySqlRunning(Integer.parseInt(textFieldValueL)) == true)
					    {
					    	JOptionPane.showMessageDialog(new JFrame(), MSGBundleMT.getValue("PORT_ALREADY_RESERVED_MSG"),ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							changePortField.grabFocus();
							changePortField.setText("");
							return;
					    }
					    if(getShutDownOptionCheckBox().isSelected() && sdTextFieldValueL.equals("")||sdTextFieldValueL == null)
						{					    
							JOptionPane.showMessageDialog(this, 
														MSGBundleMT.getValue("PLEASE_ENTER_NEW_PORT_MSG"),
														ProdApplication.APP_TITLE, 
														JOptionPane.ERROR_MESSAGE);
								sdChangePortField.grabFocus();					    
							return;
						}
						if(getShutDownOptionCheckBox().isSelected() && sdTextFieldValueL.equals(sdCurrentPortNoField.getText()))
						{
							JOptionPane.showMessageDialog(this,MSGBundleMT.getValue("PORT_CONFLICT_MSG_1")+title+ MSGBundleMT.getValue("PORT_CONFLICT_MSG_2"),ProdApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
							sdChangePortField.grabFocus();
							return;
						}
						if(getShutDownOptionCheckBox().isSelected() && UtilityMT.isMySqlRunning(Integer.parseInt(sdTextFieldValueL)) == true)
					    {
					    	JOptionPane.showMessageDialog(new JFrame(), MSGBundleMT.getValue("PORT_ALREADY_RESERVED_MSG"),ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							sdChangePortField.grabFocus();
							sdChangePortField.setText("");
							return;
					    }
						// The final check compares both entries against all three stored ports; on
						// a match it clears and focuses the Tomcat field.
						if(portListL.contains(textFieldValueL) || portListL.contains(sdTextFieldValueL))
						{
							JOptionPane.showMessageDialog(new JFrame(),MSGBundleMT.getValue("PORT_ALREADY_IN_USE_MSG"),ProdApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
							changePortField.grabFocus();
							changePortField.setText("");
						}
						else
						{
							try
						    {
						 	    // In the new preferences, the Tomcat port and stop port take the
						 	    // entered values only when their boxes are ticked; otherwise they
						 	    // keep the old values, as does every other field.
						 	    preferenceInfo.setBackUpLocation(prevPreferenceInfo.getBackUpLocation());
						 	    preferenceInfo.setPassword(prevPreferenceInfo.getPassword());
						 	    if(getTomcatOptionCheckBox().isSelected() && title.equals(MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE")))
								{	
						 	    	preferenceInfo.setTomcatPort(textFieldValueL);
								}
						 	    else
								{
						 	    	preferenceInfo.setTomcatPort(prevPreferenceInfo.getTomcatPort());
								}
						 	    if(getShutDownOptionCheckBox().isSelected())
								{
								    preferenceInfo.setTomcatStopPort(sdTextFieldValueL);
								}
								else
								{
									preferenceInfo.setTomcatStopPort(prevPreferenceInfo.getTomcatStopPort());
								}
							    preferenceInfo.setMySqlPort(prevPreferenceInfo.getMySqlPort());
							    preferenceInfo.setUserName(prevPreferenceInfo.getUserName());
							    preferenceInfo.setMySqlHome(prevPreferenceInfo.getMySqlHome());
							    preferenceInfo.setJDKHome(prevPreferenceInfo.getJDKHome());
							    preferenceInfo.setTomcatHome(prevPreferenceInfo.getTomcatHome());
							    preferenceInfo.setPeptideMySQLURL(prevPreferenceInfo.getPeptideMySQLURL());
								ProgressBarDlg progressBarDlgL = new ProgressBarDlg(this,MSGBundleMT.getValue("UPDATING_PORT_MSG"),MSGBundleMT.getValue("UPDATING_STATUS"));
								PortUpdatePrgBar portUpdatePrgBarL = new PortUpdatePrgBar(progressBarDlgL); 
								Thread threadL = new Thread(portUpdatePrgBarL);
								threadL.start();
								// Here the dialog is only hidden, and the worker later reads its
								// check boxes through getTomcatOptionCheckBox and
								// getShutDownOptionCheckBox.
								setVisible(false);
								progressBarDlgL.disableStopOrCloseButton();
								progressBarDlgL.showSGProgressBarDlg();
								if(UtilityMT.IS_SD_CLIENT == false && AUTO_START_STOP_SERVERS_ON_PORT_CHANGE)
								{
									parentFrame.restartMySQLWebServer();
								}
						    }								
						    catch(Exception exception)
							{
									exception.printStackTrace();
							}
						}
				  }
			} // if
	}// actions( ActionEvent )

	/**
	 * Runs the port update while the progress bar is shown
	 */
	class PortUpdatePrgBar implements Runnable
	{
		 ProgressBarDlg progressBarDlg ;

		 public PortUpdatePrgBar(ProgressBarDlg progressBarDlg)
		 {
			 this.progressBarDlg=progressBarDlg;
		 }

		 /**
		  * execute catches its own exceptions, so this catch is reached only through the progress
		  * dialog calls. In both paths the progress dialog is disposed.
		  */
		 public void run()
		 {
			 try
			 {
				 execute();
				 if(progressBarDlg.isVisible())
					 progressBarDlg.dispose();
			 } // try
			 catch(Exception exception)
			 {
				 exception.printStackTrace();
				 progressBarDlg.dispose();
			 } // catch
		} // run()

		/**
		 * Stops the servers if configured, then updates the port no. in the App files and writes the preferences.
		 */
		private void execute()
		{
			try
			{
				// prefInfoL is a fresh read used only for the SD-client probes. On an SD client
				// the frame's running flags are recomputed by probing the Tomcat and MySQL ports.
				PreferenceInfo prefInfoL = UtilityMT.getPreferences();
				if(UtilityMT.IS_SD_CLIENT)
				{
					parentFrame.isTomcatRunning = UtilityMT.isMySqlRunning(Integer.parseInt(prefInfoL.getTomcatPort()));
					parentFrame.isMySqlRunning = UtilityMT.isMySqlRunning(Integer.parseInt(prefInfoL.getMySqlPort()));
				}
				// With the auto flag set, Tomcat is stopped first, retrying every 5 s, and MySQL
				// only after Tomcat reports stopped, retrying every 10 s. The stop calls pass
				// prevPreferenceInfo, the ports the servers are still using. Each loop ends only
				// when the frame reports that server stopped; on an SD client this happens when
				// the re-probe of the port returns false.
				if(AUTO_START_STOP_SERVERS_ON_PORT_CHANGE)
				{
					while(parentFrame.isTomcatRunning()==true)
					{
						UtilityMT.stopWebServer(System.getProperty("user.dir"),prevPreferenceInfo);
						Thread.sleep(5000);
						if(UtilityMT.IS_SD_CLIENT)
						{
							if(!UtilityMT.isMySqlRunning(Integer.parseInt(prefInfoL.getTomcatPort())))
							{
								parentFrame.isTomcatRunning = false;
							}
						}
					}
					while(!parentFrame.isTomcatRunning()&&parentFrame.isMySqlRunning()==true)
					{
						UtilityMT.stopDatabaseServer(System.getProperty("user.dir"),prevPreferenceInfo);
						Thread.sleep(10000);
						if(UtilityMT.IS_SD_CLIENT)
						{
							if(!UtilityMT.isMySqlRunning(Integer.parseInt(prefInfoL.getMySqlPort())))
								parentFrame.isMySqlRunning = false;
						}
					}
				}
				// If either server still reports running, no file is changed and nothing is
				// written. With the auto flag, an SD client is restarted and a not-updated message
				// is shown; without it, the user is told to stop the servers, so they must be
				// stopped by hand before a change.
				if(parentFrame.isMySqlRunning() || parentFrame.isTomcatRunning())
				{
					if(UtilityMT.IS_SD_CLIENT && AUTO_START_STOP_SERVERS_ON_PORT_CHANGE)
					{
						parentFrame.restartMySQLWebServerSD();
					}
					progressBarDlg.dispose();
					if(AUTO_START_STOP_SERVERS_ON_PORT_CHANGE)
					{
						JOptionPane.showMessageDialog(ChangePortDialog.this,title+MSGBundleMT.getValue("NOT_UPDATED_SUCCESSFULLY"),ProdApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
					}
					else
					{
						JOptionPane.showMessageDialog(ChangePortDialog.this, MSGBundleMT.getValue("STOP_SERVERS_MSG"), ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					}
				}
				else
				{
					boolean portNoChangedL = false;
					boolean isPortUpdatedSuccessfullyL = false;
					String sourceFilePathL = "";
					// In MySQL mode the old and new MySQL port are replaced first under the MySQL
					// home, then, only if that returned true, under the Tomcat home.
					if(title.equals(MenuBundleMT.getValue("CHANGE_MYSQL_PORT_DLG_TITLE")))
					{
						sourceFilePathL = preferenceInfo.getMySqlHome()+System.getProperty("file.separator");
						isPortUpdatedSuccessfullyL = UtilityMT.updatePortNoInApp(sourceFilePathL,prevPreferenceInfo.getMySqlPort(),preferenceInfo.getMySqlPort(),2);
						if(isPortUpdatedSuccessfullyL)
						{
							sourceFilePathL = preferenceInfo.getTomcatHome()+System.getProperty("file.separator");
							System.out.println("aSourceFilePath   jbkhj aSourceFilePath  "+sourceFilePathL);
							isPortUpdatedSuccessfullyL = UtilityMT.updatePortNoInApp(sourceFilePathL,prevPreferenceInfo.getMySqlPort(),preferenceInfo.getMySqlPort(),1);
						}
					}
					// If only the shutdown box is ticked, isPortUpdatedSuccessfullyL is still
					// false, but the guard passes because the Tomcat box is clear, so the
					// stop-port update still runs.
					if(title.equals(MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE")))
					{
						if(getTomcatOptionCheckBox().isSelected())
						{
							sourceFilePathL = preferenceInfo.getTomcatHome()+System.getProperty("file.separator");
							isPortUpdatedSuccessfullyL = UtilityMT.updatePortNoInApp(sourceFilePathL,prevPreferenceInfo.getTomcatPort(),preferenceInfo.getTomcatPort(),3);
						}
						// When both boxes are checked, the mode 4 stop-port update runs only if
						// the mode 3 Tomcat update succeeded, so both outcomes decide whether
						// the preferences are written.
						if(getShutDownOptionCheckBox().isSelected() && (isPortUpdatedSuccessfullyL || !getTomcatOptionCheckBox().isSelected()))
						{
							sourceFilePathL = preferenceInfo.getTomcatHome()+System.getProperty("file.separator");
							isPortUpdatedSuccessfullyL = UtilityMT.updatePortNoInApp(sourceFilePathL,prevPreferenceInfo.getTomcatStopPort(),preferenceInfo.getTomcatStopPort(),4);
						}
					}
					// If no update ran or the last one returned false, the flag stays false and
					// the preferences file is left unchanged.
					if(isPortUpdatedSuccessfullyL)
					{
						resultStatus = UtilityMT.writePreference(preferenceInfo,path);
					}
					// resultStatus is assigned only when the file edits succeed, so on a failed
					// update it stays null. Any result but "success", compared without regard to
					// case, shows the failure message; the success branch, server restart and
					// Server defaults are reached only on "success".
					if("success".equalsIgnoreCase(resultStatus))
					{
						if(UtilityMT.IS_SD_CLIENT && AUTO_START_STOP_SERVERS_ON_PORT_CHANGE)
						{
							parentFrame.restartMySQLWebServerSD();
						}
						progressBarDlg.dispose();
						JOptionPane.showMessageDialog(ChangePortDialog.this,title+MSGBundleMT.getValue("UPDATED_SUCCESSFULLY"),ProdApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
						// Both defaults are set in either mode, since preferenceInfo holds the new
						// value or the copied old one. A non-numeric port makes parseInt throw,
						// which the catch below reports after the success message has been shown.
						Server.DEFAULT_MYSQL_SERVER_PORT = Integer.parseInt(preferenceInfo.getMySqlPort());
						Server.DEFAULT_TOMCAT_SERVER_PORT = Integer.parseInt(preferenceInfo.getTomcatPort());						
					}
					else
					{
						progressBarDlg.dispose();
						JOptionPane.showMessageDialog(ChangePortDialog.this,title+MSGBundleMT.getValue("NOT_UPDATED_SUCCESSFULLY"),ProdApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
	  }
   }

	/**
	 * Returns null in MySQL mode, because the boxes are created only in the Tomcat branch of
	 * createChangePortPanel; actions and execute call these getters only when the title is the
	 * Tomcat one.
	 */
	public JCheckBox getTomcatOptionCheckBox() {
		return tomcatOptionCheckBox;
	}
	
	public JCheckBox getShutDownOptionCheckBox() {
		return shutDownOptionCheckBox;
	}
	
} // class

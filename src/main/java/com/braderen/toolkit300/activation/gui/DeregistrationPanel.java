/*
 * Shows the registered customers in a read-only, single-selection table and lets the user
 * deregister one of them or carry on, subject to a user limit. The constructor builds the row data
 * twice from the registration manager. One copy feeds the JTable. The other, itsRowVector, keeps
 * the active id and activation type, which the selection listener and tooltip logic read through
 * the static column indexes. Selecting a row sets the wizard buttons from that customer's
 * activation type, machine id and email. backAction queues the selected customer, runs
 * taskToProgress on a worker thread behind a progress dialog, and then acts on the flags and
 * messages that run set. doAction checks the user count against the permitted maximum.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.manager.QueryManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class DeregistrationPanel extends AbstractPanel
{
	
	//--------------------------------------------------------------
	// Class Data Declaration
	//--------------------------------------------------------------
	
	// Column information
	public static int ACTIVEID_COL =2;		
	public static int ACTIVATION_TYPE_COL =3;
	
	//--------------------------------------------------------------
	// Component Declaration
	//--------------------------------------------------------------
	private JTable itsUserInfoTable;

	/**
	 * This list is replaced on every addData call, and its index matches the table row index. The
	 * listener, the tooltip and setValues all rely on that match to map a row to its Customer.
	 */
	private List itsCustomerList;
	/**
	 * Customers picked for deregistration. taskToProgress hands them to the manager and then
	 * starts a fresh list, so each attempt normally carries just the current selection.
	 */
	private List itsDeregisteredCustomerList;
	
	private RegistrationWizardDlg itsWizard;

	public static final int DEREGISTER = 0;
	public static final int NEXT = 1;
	
	/**
	 * taskToProgress only erases in DEREGISTER mode. backAction sets that mode and doAction sets
	 * NEXT.
	 */
	private int itsCurrentAction = DEREGISTER;	
	/**
	 * These messages are filled by taskToProgress on the worker thread. backAction shows them when
	 * the erase did not finish.
	 */
	private String itsMsg = "";
	private String itsTitleMsg = "";

	/**
	 * addData sets this once any customer has activation type 1. It decides whether the machine-id
	 * header and row cell are kept.
	 */
	private boolean hasOldActivationUser = false;
	/**
	 * Set by taskToProgress for erase status 100 or 104. Nothing here clears them again.
	 */
	private boolean isDone = false;	
	private PActRegMngr itsRegManager;
	private boolean isReasonForRepl = false;
	private Vector itsRowVector = new Vector();
	private QueryManager itsQueryManager;
	
	//--------------------------------------------------------------
	// Class Constructors
	//--------------------------------------------------------------	
	public DeregistrationPanel(PActRegMngr theHandler, RegistrationWizardDlg theWizard)
	{
		super(theHandler);	
		itsRegManager = theHandler;
		itsWizard = theWizard;
		itsDeregisteredCustomerList = new ArrayList();
		// The OK and Back buttons are relabelled, so Back triggers backAction's deregistration and
		// OK triggers doAction.
		itsOKBtnText = Application.RES_LABEL.getString("ADD_BTN");
		itsBackBtnText = Application.RES_LABEL.getString("REPLACE_BTN");
		itsQueryManager = new QueryManager();
		initComponents();				
		setColumnSize();	
		setLayout();
	}	
	
	//--------------------------------------------------------------
	// Class Data Processing
	//--------------------------------------------------------------
	/**
	 * Initializes the components of the panel
	 */
	private void initComponents() 
	{
		// addData runs twice so the JTable and the lookup vector get separate Vector objects.
		// Whatever the table model does to its own rows, getValueFromVector still sees the active
		// id and activation type. The second call also reassigns itsCustomerList from the manager.
		Vector aRow = addData();
		itsRowVector = addData();
		Vector aColumn = new Vector();
	
		aColumn.addElement(Application.RES_LABEL.getString("NAME_TH"));
		aColumn.addElement(Application.RES_LABEL.getString("COMPUTER_NAME_TH"));
		
		// The header count must match the row layout from addData: two visible columns, or three
		// when machine ids are shown.
		if(hasOldActivationUser)
		{            
			aColumn.addElement(Application.RES_LABEL.getString("MACHINE_ID_TH"));
		}
		

		itsUserInfoTable = new JTable(aRow, aColumn) 
			{
				public boolean isCellEditable(int theRow, int theCol) {return false;}
			};
		
		itsUserInfoTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);			
		
		// The listener is attached before the first row is selected, so selecting row 0 already
		// sets the wizard buttons for that customer.
		itsUserInfoTable.getSelectionModel().addListSelectionListener(getListSelectionListener());
		itsUserInfoTable.addMouseMotionListener(getMouseMotionListener());
		if(itsUserInfoTable.getRowCount() > 0)
			itsUserInfoTable.addRowSelectionInterval(0,0);
	}	
	
	private ListSelectionListener getListSelectionListener() 
	{
		return new ListSelectionListener() 
		{
			public void valueChanged(ListSelectionEvent e) 
			{
				//	Enabling ReActivate button
				itsWizard.getReactivateBtn().setEnabled(true);
				
				int aRow = itsUserInfoTable.getSelectedRow();
				int aValue =2;			
				
				if(aRow >= 0){
					// The activation type comes from the hidden row data, not the Customer. A
					// blank type string would make parseInt throw here.
					aValue = Integer.parseInt(getValueFromVector(aRow, ACTIVATION_TYPE_COL).toString());
				}
					
				// Type 1 sets the button pattern (true, true) and marks the wizard as an old
				// customer. Type 3 sets (true, false) and disables reactivation. Other types fall
				// through to the machine and email checks.
				if (aValue == 1)
				{
					itsWizard.setEnabledBtn(true, true);
					itsWizard.isOldCust = true;					
					itsWizard.getReactivateBtn().setEnabled(true);
				}
				else if (aValue == 3)
				{
					itsWizard.setEnabledBtn(true, false);
					itsWizard.isOldCust = false;					
					itsWizard.getReactivateBtn().setEnabled(false);
				}
				else
				{
					// With no selection, aValue stays 2 and the first customer is used, so this
					// branch needs a non-empty customer list.
					if(aRow < 0)
						aRow = 0;
					Customer aCust = (Customer) itsCustomerList.get(aRow);	
					String aUserEnteredEmailID = itsPActRegMngr.getRegistrationParameterForApp().getEMailID();
					String aPIEnteredEmailID = itsPActRegMngr.getRegistrationParameterForApp().getPIEMailID();
					String aCustEmailID1 = aCust.getEMailID1();
					String aCustEmailID2 =aCust.getEMailID2();
					boolean isPI = itsPActRegMngr.getRegistrationParameterForApp().isPI();
					
					String aUserSelMachineID  = aCust.getMachineID();
					int aActType = Integer.parseInt(aCust.getActivationType());
					String aSystemID = ""+itsPActRegMngr.getManagerForSecurity().getMachineID();
					// A type-2 customer registered on a different machine cannot be reactivated
					// here, whatever its email. For example, stored id "A1" against this system's
					// "B2" disables Reactivate.
					if(aActType == 2 && !(aUserSelMachineID.equals(aSystemID)))	
					{
						itsWizard.getReactivateBtn().setEnabled(false);
						itsWizard.setEnabledBtn(true, true);				
					}
					else
					if(isPI)
					{
					System.out.println(" aCustEmailID2 :  "+aCustEmailID2);
					// The PI email is compared without case. The non-PI branch below uses
					// case-sensitive equals, and so does getTooltipOption.
					if(aPIEnteredEmailID.equalsIgnoreCase(aCustEmailID1))				
					{
						itsWizard.setEnabledBtn(true, false);
						itsWizard.getReactivateBtn().setEnabled(true);				
					}
					else
					{
						itsWizard.setEnabledBtn(true, true);						
						itsWizard.getReactivateBtn().setEnabled(false);				
					
					}
					}
					else
					if(aUserEnteredEmailID.equals(aCustEmailID1))								
					{
						itsWizard.setEnabledBtn(true, false);
						itsWizard.getReactivateBtn().setEnabled(true);				
					}
					else 
					{
						itsWizard.setEnabledBtn(true, true);						
						itsWizard.getReactivateBtn().setEnabled(false);
					}

					itsWizard.isOldCust = false;
				}					
			}
		};
	}

	private MouseMotionListener getMouseMotionListener() 
	{
		return new MouseMotionAdapter() 
		{
			public void mouseMoved(MouseEvent e) 
			{
				// JTable takes a cell's tooltip from its renderer component. Setting the text on
				// each mouse move makes the tip follow the hovered row and column.
				int aColumn = itsUserInfoTable.columnAtPoint(e.getPoint());				
				int aRow = itsUserInfoTable.rowAtPoint(e.getPoint());
			
				JComponent aComp = 
					(JComponent) itsUserInfoTable.getCellRenderer(aRow, aColumn).
					getTableCellRendererComponent(itsUserInfoTable,
				 	null, false, true, aRow, aColumn);
				 
				String aToolTip = "";
				
				// Column 1 is the computer-name column, but its tooltip shows the customer's first
				// email address.
				if (aColumn == 1) 
					aToolTip = "Email: " +((Customer) itsCustomerList.get(aRow)).getEMailID1() ;
				
				else {					
					aToolTip = Application.RES_MSG.getString("REPLACE_RECORD_TOOLTIP");							
					int aTooltipOption = getTooltipOption(aRow);
					
					// The switch maps the four outcomes of getTooltipOption, which mirrors the
					// selection listener's rules, to resource messages. BOTH_NOT_ALLOWED shows no
					// tip.
					switch (aTooltipOption)
					{
						case REPLACE_TOOLTIP:					
							aToolTip = Application.RES_MSG.getString("REPLACE_RECORD_TOOLTIP");							
							break;
						case REACTIVATE_TOOLTIP:					
							aToolTip = Application.RES_MSG.getString("REACTIVATE_RECORD_TOOLTIP");
							break;		
						case BOTH_ALLOWED_TOOLTIP:					
							aToolTip = Application.RES_MSG.getString("REPLACE_REACTIVATE_RECORD_TOOLTIP");
							break;		
						case BOTH_NOT_ALLOWED_TOOLTIP:	//No tooltip needed to be shown				
							aToolTip = "";
							break;		
						default:
							aToolTip = "Not in any of the options";
					}
				}
				aComp.setToolTipText(aToolTip);
			}
		};
	}
	
	/**
	 * Builds the table rows from the registered customers; the machine id
	 * column is dropped when no customer has the old activation type
	 */
	private Vector addData() 
	{
		int i = 1;

		itsCustomerList =  itsPActRegMngr.getUsersRegistered();
               
		Iterator aIt = itsCustomerList.iterator();
		
		Vector aRow; 
		Vector aRowDataVector = new Vector();
		
		while (aIt.hasNext()) 
		{
			Customer aCust = (Customer) aIt.next();
            
			aRow = new Vector();			
			aRow.addElement(aCust.getFirstName() + " " + aCust.getLastName());
			aRow.addElement(aCust.getComputerName());			         
            // The length check stops parseInt from failing on a blank activation type. Such a
            // customer simply gets an empty machine-id cell.
            if(aCust.getActivationType().length()>0 && Integer.parseInt(aCust.getActivationType()) ==1){
                  hasOldActivationUser = true;
                  ACTIVEID_COL = 3;                  
                  ACTIVATION_TYPE_COL = 4;                                    
                  aRow.addElement(aCust.getMachineID() + "(" + aCust.getActivationKey() + ")");
            }
			else{
				aRow.addElement("");
			}		                   
		
            aRow.addElement(aCust.getActiveID());
            aRow.addElement(aCust.getActivationType());
			aRowDataVector.add(aRow);			
		}	
			
		if(!hasOldActivationUser)
		{		
			aIt = aRowDataVector.iterator();
		
			while(aIt.hasNext())
			{
				Vector aVec = (Vector)aIt.next();
				// Index 2 holds the empty placeholder, because no row received a machine id in
				// this case.
				aVec.remove(2);
			}
			
			return aRowDataVector;
		}			
		
		return aRowDataVector;
	}

	/**
	 * Set the layout of all the components of the panel
	 */
	private void setLayout()
	{
		// for the description		
		String aTxt = Application.RES_LABEL.getString("DEREGISTRATION_PANEL_NOTE1");
		JTextArea aTxtArea = new JTextArea(aTxt);
		
		aTxtArea.setFont(new JLabel().getFont());
		aTxtArea.setWrapStyleWord(true);
		aTxtArea.setLineWrap(true);
		aTxtArea.setEditable(false);
		aTxtArea.setBackground(this.getBackground());
		
		JPanel aMsgPanel = new JPanel(new GridLayout(3,1));    
		aMsgPanel.add(new JLabel(" "));
        aMsgPanel.add(aTxtArea);
        aMsgPanel.add(new JLabel(" "));		    		           
        
		// This call goes to the inherited setLayout(LayoutManager), not to this no-argument
		// method.
		setLayout(new BorderLayout());
		add(aMsgPanel, BorderLayout.NORTH);			
		add(getTablePanel(), BorderLayout.CENTER);
	}

	/**
	 * Set the preferred width of the first two columns in the table
	 */
	protected void setColumnSize()
	{	
		// Widths come from the panel's font metrics for the literal strings plus 10 pixels. They
		// are only preferred widths, so the table may still resize the columns.
		FontMetrics fm = getFontMetrics(getFont());
		// first column
		int width = fm.stringWidth("Name") + 10;

		TableColumn aTblCol = itsUserInfoTable.getColumnModel().getColumn(0);
		aTblCol.setPreferredWidth(width);
		
		// second column
		width = fm.stringWidth("Email Id") + 10;
		
		aTblCol = itsUserInfoTable.getColumnModel().getColumn(1);
		aTblCol.setPreferredWidth(width);
	}
	
	/**
	 * This method returns the table panel for the panel
	 * @return the panel
	 */
	private JPanel getTablePanel()
	{
		// The scroll pane wrapper is what makes the table header show.
		JScrollPane aScrollPane = JTable.createScrollPaneForTable(itsUserInfoTable);
		JPanel aTablePanel = new JPanel();
		aTablePanel.setLayout(new BoxLayout(aTablePanel, BoxLayout.X_AXIS));
		
		Border aBorder = BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(Application.RES_LABEL.getString("DEREGISTRATION_BORDER_TITLE")),
			BorderFactory.createEmptyBorder(5, 5, 5, 5));
		aTablePanel.setBorder(aBorder);
		aTablePanel.add(aScrollPane);
		
		return aTablePanel;
	}

	/**
	 * Adds the selected customer to the list of customers to deregister
	 * @return true if the list is not empty
	 */
	private boolean setValues()
	{		
		// The selected view row indexes itsCustomerList directly, which works because the table is
		// never sorted or filtered.
		if(itsUserInfoTable.getRowCount() > 0 && itsUserInfoTable.getSelectedRowCount() > 0)	
			itsDeregisteredCustomerList.add(itsCustomerList.get(itsUserInfoTable.getSelectedRow()));
			
			
		// This returns true even with nothing newly selected if earlier entries are still queued.
		if(itsDeregisteredCustomerList.size() <= 0)
			return false;
		else
			return true;
	}		
	
	/**
	 * <p>This method displays a progress dialog on the screen while the
	 * task runs in a separate thread.</p>
	 */
	private void displayProgressDlg()
	{
		
		final DefaultProgressBarModel aModel = 
			new DefaultProgressBarModel(1, 100);

		String aTitle = Application.RES_MSG.getString("REGISTRATION_PROCESS_MSG");			
		
		aModel.setMessage(aTitle);
		
		aTitle = (String) Application.PROD_INFO_HASHMAP.get("appTitle");
		
		// backAction reads isDone, isReasonForRepl and the messages right after this method
		// returns. It therefore depends on showDlg returning only once the worker thread has
		// called setDone.
		final ProgressDlg aDlg = new ProgressDlg(itsWizard, aModel, aTitle, false);
		
		Thread aThread = 
			new Thread() {
				public void run() 
				{
					// The worker thread does the erase and then marks the model done, which is the
					// signal for the progress dialog.
					taskToProgress();
					
					aModel.setDone();
				}
			};			
		
		aThread.start();
       
		aDlg.showDlg();

		if (aModel.isIntrupted())
		{
			return;
		}
	}
	
	/**
	 * Perform the desired task
	 */	
	public void taskToProgress()
	{		
		// This does nothing in NEXT mode.
		if(itsCurrentAction == DEREGISTER)
		{
			itsPActRegMngr.setUsersDeRegistered(itsDeregisteredCustomerList); 
			itsDeregisteredCustomerList = new ArrayList();	
			
			int aStatus = itsPActRegMngr.erase();						
			
			if(aStatus == 100 || aStatus == 104)
			{
				isDone = true;
			}
					
			// In effect this is aStatus == 104, which requests the replacement-reason dialog.
			// Every other status, 100 included, goes to the message branch. With 100, isDone is
			// already true, so backAction returns before showing those messages.
			if(aStatus != 100 && aStatus == 104)
			{				
				isReasonForRepl = true;				
			}
			else
			{		
				// In replace mode the message matches the erase status. Otherwise the fixed code
				// 418 chooses the message and title.
				if (itsWizard.isReplace())
				{
					itsMsg = itsPActRegMngr.getMsg(aStatus);
					itsTitleMsg = itsPActRegMngr.getTitleMsg(aStatus);
				}	
				else
				{
					int aReactivationStatus = 418;	
					itsMsg = itsPActRegMngr.getMsg(aReactivationStatus);
					itsTitleMsg = itsPActRegMngr.getTitleMsg(aReactivationStatus);
				}
			}
		}
	}

	public boolean doAction()
	{
		itsCurrentAction = NEXT;
		// This passes the current, normally empty, deregistration list to the manager before the
		// limit check.
		itsPActRegMngr.setUsersDeRegistered(itsDeregisteredCustomerList); 

		// The limit is reached when the number of table rows is at or above the permitted maximum.
		// Only then does the purchase prompt appear, and the method returns false.
		if (itsUserInfoTable.getRowCount()>= itsPActRegMngr.getMaxPermittedUser())
		{
			String[] aOptions = new String[]{Application.RES_LABEL.getString("PURCHASE_BTN_TXT"),
							 Application.RES_LABEL.getString("LATER_BTN_TXT")};

			String aMsgStr = Application.RES_MSG.getString("LICENSE_PURCHASE_MSG1") 
				+ Application.RES_MSG.getString("LICENSE_PURCHASE_MSG2") ;			
		
			int isPurchase = JOptionPane.showOptionDialog(itsWizard, aMsgStr, 
											(String) Application.PROD_INFO_HASHMAP.get("appName"),
							JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,
							null, aOptions, aOptions[0]);

            // Because an options array is given, the result is the chosen index. Index 0, the
            // purchase button, equals OK_OPTION.
            if(isPurchase == JOptionPane.OK_OPTION)
            {
                try
                {
                    // Getting the email ids entered by the user
                    String aPIEnteredEmailID = itsPActRegMngr.getRegistrationParameterForApp().getPIEMailID();
                    String aUserEnteredEmailID = itsPActRegMngr.getRegistrationParameterForApp().getEMailID();

                    // equals(null) is false for any string. In effect, a non-empty user email is
                    // sent for the purchase-site lookup, and otherwise the PI email is sent.
                    if(!aUserEnteredEmailID.equals("") && !aUserEnteredEmailID.equals(null) || aPIEnteredEmailID.equals("") && aPIEnteredEmailID.equals(null))
                    {
                        if((!aPIEnteredEmailID.equals("") || !aPIEnteredEmailID.equals(null)) && (!aUserEnteredEmailID.equals("") || !aUserEnteredEmailID.equals(null)))
                        {
                            //Opens the current web browser and show the user purchase site for secondary license
                            SiteLauncher.displaySite(itsQueryManager.verifyEmailIDForSecLic(aUserEnteredEmailID));
                        }
                    }
                    else
                    {
                        //Opens the current web browser and show the user purchase site for secondary license
                        SiteLauncher.displaySite(itsQueryManager.verifyEmailIDForSecLic(aPIEnteredEmailID));
                    }
                }
                catch(Exception e)
                {       
                    e.printStackTrace();
                }
                
                // Once purchase is chosen the application exits, whether the site opened or an
                // exception was printed.
                System.exit(0);
            }

			return false;
		}	

		return true;
	}
	
	public boolean backAction()
	{
		// Switching back to DEREGISTER makes the worker's taskToProgress perform the erase.
		itsCurrentAction = DEREGISTER;
		
		if(!setValues())
		{			
			// With nothing queued, replace mode shows the maximum-limit warning, reactivation mode
			// asks for a user, and the wizard stays on this panel.
			if(itsWizard.isReplace())	
				JOptionPane.showMessageDialog(itsWizard, Application.RES_MSG.getString("MAX_LIMIT_EXCEED"),
					Application.RES_MSG.getString("MAX_LIMIT_TITLE"),
					JOptionPane.WARNING_MESSAGE);
			else
			{
				JOptionPane.showMessageDialog(itsWizard, "Please select the user to be reactivated.", 
				"Reactivate User",JOptionPane.WARNING_MESSAGE);
			}
			return false;
		}
		
		displayProgressDlg(); 
		
		// Status 104 in replace mode makes the result depend on whether the reason dialog was
		// filled. Any other completed erase returns true.
		if(isReasonForRepl && itsWizard.isReplace())
		{
			ReasonForReplDlg aDlg = new ReasonForReplDlg(itsWizard, itsRegManager, true);
			boolean isFilled = aDlg.showDialog();
			return isFilled;
		}
		else if(isDone)
			return true;
		else
		{
			// The offline contact file path is built from the working directory, the data folder
			// and the file name from resources.
			MessageDlg aMsgDlg = new MessageDlg(itsWizard,itsTitleMsg, itsMsg, Application.RES_FILES.getString("CONTACT_US"),
				System.getProperty("user.dir") + 
				System.getProperty("file.separator") + 
				Application.RES_FILES.getString("DATA_FOLDER") + 
                		System.getProperty("file.separator") + 
                		Application.RES_FILES.getString("OFFLINE_CONTACT_US")); 
		
			aMsgDlg.showDialog();
		}
		
		return false;
	}
	
	public int nextPanel()
	{ 
		// Both navigation methods return 5 for a PI registration and 7 otherwise.
		if(itsPActRegMngr.getRegistrationParameterForApp().isPI())
			return 5;
		else
			return 7;  
	}	
	
	public int prevPanelToShow()
	{
		if(itsPActRegMngr.getRegistrationParameterForApp().isPI())
			return 5;
		else
			return 7;
	}	
	
	public String toString()
	{
		return("Deregistration Panel");
	}
	
	
	public void validateCompValue(){}
	
	/**
	 * This returns a new label that is not part of this panel's layout.
	 */
	public JComponent getFocusableComp()
	{
		return new JLabel("");
	}	
	
	/**
	 * These constants are compile-time values, so the tooltip switch can use them as case labels.
	 */
	private final int REPLACE_TOOLTIP = 0;
	private final int REACTIVATE_TOOLTIP = 1;
	private final int BOTH_ALLOWED_TOOLTIP = 2;
	private final int BOTH_NOT_ALLOWED_TOOLTIP = 3;
 
	/**
	 * This applies the same rules as the selection listener and returns one of the four tooltip
	 * constants. For example, type 1 gives BOTH_ALLOWED, and a type-2 customer on another machine
	 * gives REPLACE. The email match here is case-sensitive even in the PI branch.
	 */
	private int getTooltipOption(int theRow) 
	{
		int aTooltipOption = -1;
			
		int aValue;
		aValue =2;			

		if(theRow >= 0)
			aValue = Integer.parseInt(getValueFromVector(theRow, ACTIVATION_TYPE_COL).toString());	
	
		if (aValue == 1)
		{						
			aTooltipOption = BOTH_ALLOWED_TOOLTIP;
		}
		else if (aValue == 3)
		{		
			aTooltipOption = BOTH_NOT_ALLOWED_TOOLTIP;			
		}
		else
		{
			if(theRow < 0)
				theRow = 0;

			Customer aCust = (Customer) itsCustomerList.get(theRow);	

			String aUserEnteredEmailID = itsPActRegMngr.getRegistrationParameterForApp().getEMailID();
			String aPIEnteredEmailID = itsPActRegMngr.getRegistrationParameterForApp().getPIEMailID();
			String aCustEmailID1 = aCust.getEMailID1();
			String aCustEmailID2 =aCust.getEMailID2();
			boolean isPI = itsPActRegMngr.getRegistrationParameterForApp().isPI();

			String aErrorString = "aUserEnteredEmailID = " + aUserEnteredEmailID 
									+ "\taPIEnteredEmailID = " + aPIEnteredEmailID 
									+ "\taCustEmailID1 = " + aCustEmailID1
									+ "\taCustEmailID2 = " + aCustEmailID2
									+ "\tIS_PI = " + isPI;

			String aUserSelMachineID  = aCust.getMachineID();
			int aActType = Integer.parseInt(aCust.getActivationType());
			String aSystemID = "" + itsPActRegMngr.getManagerForSecurity().getMachineID();
			if(aActType == 2 && !aUserSelMachineID.equals(aSystemID))	
			{
				aTooltipOption = REPLACE_TOOLTIP;
			}
			else
				if(isPI)
				{
					if(aPIEnteredEmailID.equals(aCustEmailID1))				
						aTooltipOption = REACTIVATE_TOOLTIP;
					else
						aTooltipOption = REPLACE_TOOLTIP;					
				}
				else
					if((aUserEnteredEmailID).equals(aCustEmailID1))								
						aTooltipOption = REACTIVATE_TOOLTIP;					
					else
						aTooltipOption = REPLACE_TOOLTIP;						
		}
		
		return aTooltipOption;
	}
	
	/**
	 * Row and column index the lookup copy built by addData. Columns must follow ACTIVEID_COL and
	 * ACTIVATION_TYPE_COL as set for the current layout.
	 */
	private Object getValueFromVector(int theRow, int theColumn)
	{
		Vector aTempVec = (Vector) itsRowVector.get(theRow);
		return aTempVec.get(theColumn);		
	}	
	
}

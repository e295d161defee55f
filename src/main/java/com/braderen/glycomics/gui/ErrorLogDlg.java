package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/** This class displays an HTML log text and lets the user save or copy it,
* or, for the search status view, refresh it and choose whether it is shown on start up.
* @see com.braderen.product.gui.PAbstractDlg
*/

public class ErrorLogDlg extends PAbstractDlg
{
	/**Holds the whole text for displaying.
	 */
	private StringBuffer itsBuffer;

	/**Holds the text area .
	 */
	private JEditorPane itsEditorPane;

	/**Holds the default folder path for the file chooser.
	 */
	private String itsDefaultFileChooser;

	/** Hold the boolean variable to check if Cancel button is to be added or Save and Close buttons
	*/
	private boolean itsShowSaveButton;

	/** True when user want to see HTP Search Status on Start Up
	*/
	private JCheckBox itsShowOnStartUpCheckBox;

	/** Hold the refresh button
	*/
	private JButton itsRefreshButton;


	public ErrorLogDlg(TopFrame theFrame, String theTitle, StringBuffer theBuffer)
	{
		this(theFrame, theTitle, theBuffer,true);
	}//end constructor ErrorLogDlg(...).

	/** Creates a new instance of ErrorLogDlg to display information based on information
	* passed to this class.
	* @param theFrame The top frame.
	* @param theTitle Title of the dialog.
	* @param isShowSaveButton parameter to check if Cancel button is to be added or Save and Close buttons
	*/
	public ErrorLogDlg(TopFrame theFrame, String theTitle, StringBuffer theBuffer,boolean isShowSaveButton)
	{
		super(theFrame, theTitle);
		itsShowSaveButton = isShowSaveButton;
		itsBuffer = theBuffer;
		initializeComponents();
		setLayout();
        pack();
	}//end constructor ErrorLogDlg(...).

	/** This method is used to initialize different components.
	*/
	protected void initializeComponents()
	{
		super.initializeComponents();
		itsEditorPane = new JEditorPane();
       	itsEditorPane.setContentType( "text/html" );
		// An empty buffer leaves the pane with no text set.
		if(itsBuffer.length() > 0)
		{
			itsEditorPane.setText(itsBuffer.toString());
		}//end if(itsBuffer.length() > 0)
		itsEditorPane.setEditable(false);

		// The default save folder is the OUTPUT folder under the working directory, for example a
		// working directory of /app gives /app/OUTPUT.
		itsDefaultFileChooser = System.getProperty("user.dir") +
				System.getProperty("file.separator")+ MenuBundle.getValue("OUTPUT");

		itsShowOnStartUpCheckBox = new JCheckBox(MenuBundle.getValue("SHOW_HTP_SEARCH_STATUS_ON_START_UP"));
		// A missing setting counts as "1", so the startup status view is on by default; any other
		// value turns the check box off.
		String aIsShowOnStartUp = (String)PApplication.CONFIGURATION_DATA_MAP.get("CHECK_HTP_SEARCH_STATUS_ON_STARTUP");
		if(aIsShowOnStartUp == null)
		{
			aIsShowOnStartUp = "1";
		}//end if(aIsShowOnStartUp == null)
		if(Utility.getIntFromString(aIsShowOnStartUp) == 1)
		{
			itsShowOnStartUpCheckBox.setSelected(true);
		}//end if(Utility.getIntFromString(aIsShowOnStartUp) == 1)
		else
		{
			itsShowOnStartUpCheckBox.setSelected(false);
		}//end else

		itsRefreshButton = new JButton(MenuBundle.getValue("REFRESH"));
		itsRefreshButton.setMnemonic(KeyEvent.VK_R);
		itsRefreshButton.addActionListener(itsBtnListener);

		// Refresh is enabled only when the log text contains the bundle's PENDING text, which
		// means some process status can still change.
		if(itsBuffer.indexOf(MenuBundle.getValue("PENDING")) != -1)
		{
			itsRefreshButton.setEnabled(true);
		}//end if(itsBuffer.indexOf(MenuBundle.getValue("PENDING")))
		else
		{
			itsRefreshButton.setEnabled(false);
		}//end else

	}//end initializeComponents().

	protected void actions(ActionEvent theEvent)
	{
		// The startup choice is saved only from the status view, which has no Save button, and
		// only when it differs from the stored value, defaulting to "1", so closing without a
		// change writes nothing.
		if(theEvent.getSource().equals(itsCancelBtn) && !itsShowSaveButton)
		{
			String aValue = "0";
			if(itsShowOnStartUpCheckBox.isSelected())
			{
				aValue = "1";
			}//end if(itsOnStartUpCheckBox.isSelected())

			String aIsShowOnStartUp =(String)PApplication.CONFIGURATION_DATA_MAP.get("CHECK_HTP_SEARCH_STATUS_ON_STARTUP");
			if(aIsShowOnStartUp == null)
			{
				aIsShowOnStartUp = "1";
			}//end if(aIsShowOnStartUp == null)
			if(!aValue.equals(aIsShowOnStartUp))
			{
				itsParentFrame.getGalmetiaManager().updateConfigDataMapFile("CHECK_HTP_SEARCH_STATUS_ON_STARTUP",aValue);
			}//end if(!aValue.equals(aIsShowOnStartUp))
		}//end if(theEvent.getSource().equals(itsCancelBtn))

		if(theEvent.getSource().equals(itsRefreshButton))
		{
			// The dialog is closed before the status check runs again, and the check may open a
			// new status view.
			dispose();
			itsParentFrame.getGalmetiaManager().checkForAllProcessStatus(false);
		}//end if(theEvent.getSource().equals(itsRefreshButton))
	}//end protected void actions(ActionEvent theEvent)

	/** This method is used to create GUI for this class.
	 */
	protected void setLayout()
	{
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());

		final JScrollPane aPane = new JScrollPane();
		aPane.getViewport().add(itsEditorPane);
		aPanel.add(aPane,BorderLayout.CENTER);
		aPanel.add(createButtonPanel(),BorderLayout.SOUTH);

		getContentPane().add(aPanel);
		// The viewport is scrolled to the top after pending layout has finished, because scrolling
		// right away could be overridden once the HTML content is laid out.
		if(ServerInfo.isSD)
		{
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				aPane.getViewport().setViewPosition(new Point( 0, 0 ));
				}//end run.
			});
		}//end if.
	}//end setLayout().

	/**This method is used to create button panel.
	 * @return the button panel.
	 */
	private JPanel createButtonPanel()
	{
		JPanel aUpperPanel = new JPanel(new BorderLayout());
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		JButton aSaveToBtn = new JButton(MenuBundle.getValue("SAVE_ERROR_LOG_BTN"));
		aSaveToBtn.setMnemonic(KeyEvent.VK_S);
		aSaveToBtn.setDefaultCapable(true);
		aSaveToBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Cancelling or an error returns without doing anything.
				PFileChooser aSaveFileChooser = itsParentFrame.createFileChooser(GUIConstants.OPEN_HTML_FILECHOOSER,itsDefaultFileChooser);
				aSaveFileChooser.setDialogTitle(MenuBundle.getValue("SAVE_MSN_PATHWAY"));
				aSaveFileChooser.setSelectedFile(new File(itsParentFrame.getOutputFolder() + FileBundle.getValue("ERR_LOG_FILE")));
				int returnVal = aSaveFileChooser.showSaveDialog(itsParentFrame);
				if(returnVal == JFileChooser.APPROVE_OPTION)
				{
					File aSelFile = aSaveFileChooser.getSelectedFile();
					try
					{
						String aFilename = aSaveFileChooser.getSelectedFile().getPath();
						// A file is written only when the chosen filter's description starts with
						// "HTML". With any other filter nothing is written, but the selected path
						// is still opened.
						if(aSaveFileChooser.getFileFilter().getDescription().startsWith("HTML"))
						{
							// Without the extension the launcher may not treat the file as HTML,
							// so ".html" is added, for example "log" becomes "log.html".
							if(!aFilename.endsWith(".html"))
							{
								aFilename = aFilename + ".html";
								aSelFile = new File(aFilename);
							}//end if(!aFilename.endsWith(".html"))

							if(new File(aFilename).exists())
							{
								itsParentFrame.setCursor(new Cursor( Cursor.DEFAULT_CURSOR));
								// If the user declines to overwrite an existing file, the method
								// returns before writing or opening anything.
								int aOption = JOptionPane.showConfirmDialog(itsParentFrame,
									MSGBundle.getValue("FILE_EXISTS"),PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
								if(aOption != JOptionPane.YES_OPTION)
								{
									return;
								}//end if(aOption != JOptionPane.YES_OPTION)
							}//end if(new File(aFilename).exists())
							BufferedWriter aOut = new BufferedWriter(new FileWriter(aFilename));
							aOut.write(itsBuffer.toString());
							aOut.flush();
							aOut.close();
						}//end if HTML file filter is selected
						SiteLauncher.displaySite(aSelFile.getAbsolutePath());
					}//end try.

					catch (Exception ae)
					{
						// Write and launch failures are only printed; the user is not told.
						ae.printStackTrace();
					}//end catch.
				}//end if(returnVal == JFileChooser.APPROVE_OPTION)
			}//end actionPerformed(ActionEvent theEvent).
		});

		JButton aCopyBtn = new JButton(MenuBundle.getValue("COPY_TOOLTIP"));
		aCopyBtn.setMnemonic(KeyEvent.VK_C);
		aCopyBtn.setToolTipText(MenuBundle.getValue("COPY_TOOLTIP"));
		aCopyBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsEditorPane.selectAll();
				itsEditorPane.copy();
			}//end actionPerformed(...).
		});

		if(itsShowSaveButton)
		{
			aButtonPanel.add(aSaveToBtn);
			itsCancelBtn.setText("Close");
			getRootPane().setDefaultButton(aSaveToBtn);
			aButtonPanel.add(itsCancelBtn);
			aUpperPanel.add(aButtonPanel,BorderLayout.EAST);
		}//end if(itsShowSaveButton)
		else
		{
			itsCancelBtn.setText(MenuBundle.getValue("CLOSE"));
			// The Close button gets the shared listener only in the status view, so the startup
			// check box state is saved when Close is pressed.
			itsCancelBtn.addActionListener(itsBtnListener);
			getRootPane().setDefaultButton(itsCancelBtn);
			JPanel aPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aPnl.add(itsRefreshButton);
			// Close is given the same size as Refresh so the two buttons line up.
			itsCancelBtn.setPreferredSize(itsRefreshButton.getPreferredSize());
			aPnl.add(itsCancelBtn);
			JPanel aCheckBoxPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aCheckBoxPnl.add(itsShowOnStartUpCheckBox);
			aUpperPanel.add(aPnl,BorderLayout.EAST);
			aUpperPanel.add(aCheckBoxPnl,BorderLayout.WEST);
		}//end else.

		aCopyBtn.setDefaultCapable(false);

		return aUpperPanel;
	}//end createButtonPanel().

	/**
	 * This overrides pack to use a fixed 650 by 500 size centred on the screen; on a 1920 by 1080
	 * screen the dialog is placed at 635, 290.
	 */
	public void pack()
	{
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = new Dimension(650, 500);
		setSize(aDlgSize);
		int aHorzLocation = (aParentSize.width / 2) - (aDlgSize.width / 2);
		int aVertLocation = (aParentSize.height / 2) - (aDlgSize.height / 2);
		setLocation(aHorzLocation,aVertLocation);
	}//end pack().
}//end class ErrorLogDlg.

package com.braderen.glycomics.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class SGHelpDialog extends JDialog{
	



	//************************************************************************
	//  Fields
	//************************************************************************


	/** Pane showing the help page */
	private JEditorPane itsTextPane;

	/** Action list */
	private Action [] itsAction = new Action [3];

	/** Index for history list */
	private int itsIndex = 0;

	/** List to remember tract of history*/
	private List itsHistory = new ArrayList();

	/** String indicating current url */
	private String itsCurrent = "";



	//************************************************************************
	//  Constructors
	//************************************************************************


	public SGHelpDialog(JFrame theFrame, String theHelpPageName) {

		// The title is the literal "Help", unlike the other constructors, which build it from the
		// product title and a resource label.
		super(theFrame, "Help", true);
		URL aHelpPage = getHelpPage(theHelpPageName);
		itsCurrent = aHelpPage.toString();
		// The start page becomes history entry 0, so Back is first enabled only after a link is
		// followed.
		itsHistory.add(itsIndex, itsCurrent);
		itsTextPane = new JEditorPane();
		itsTextPane.setEditable(false);
		itsTextPane.setContentType("text/html");
		itsTextPane.addHyperlinkListener(new HyperLinkAction());
		try
		{
			// A page that fails to load is only logged, and the dialog still opens with an empty
			// pane.
			itsTextPane.setPage(aHelpPage);
		}catch(Exception theExcep)
		{
			theExcep.printStackTrace();

		}
		initialize();

	}


	public SGHelpDialog(JFrame theFrame, String theHelpPageName, String theInternalIndex) {

		super(theFrame,((String)Application.PROD_INFO_HASHMAP.get("appTitle")) + " " + Application.RES_LABEL.getString("HELP_TITLE") , true);
		URL aHelpPage = getHelpPage(theHelpPageName);
		// The anchor is kept in the history entry so returning to this page scrolls to the same
		// section.
		itsCurrent = aHelpPage.toString()+"#"+theInternalIndex;
		itsHistory.add(itsIndex, itsCurrent);
		itsTextPane = new JEditorPane();
		itsTextPane.setEditable(false);
		itsTextPane.setContentType("text/html");
		itsTextPane.addHyperlinkListener(new HyperLinkAction());
		try
		{
			// The URL is joined as a string so the "#" fragment reaches setPage, which then
			// scrolls to that named anchor.
			itsTextPane.setPage(aHelpPage+"#"+theInternalIndex);
		}catch(Exception theExcep)
		{
			theExcep.printStackTrace();
		}

		initialize();

	}


	private URL getHelpPage(String theHelpPageName)
	{

		String aJarName = Application.RES_FILES.getString("WIN_HELP_JAR");
		String aProtocol = "jar:file://localhost/";

		// 1 = Mac, 2 = Linux
		if(Application.OS_NAME == 1)
			aJarName = Application.RES_FILES.getString("MAC_HELP_JAR");
		else if(Application.OS_NAME == 2)
			aJarName = Application.RES_FILES.getString("LINUX_HELP_JAR");



		aJarName = aProtocol + findJarPath() + aJarName + "!/"+theHelpPageName;

		JarURLConnection aJarConnection = null;

		URL aURL  = null;
		try
		{
			aURL =   new URL(aJarName);
			aJarConnection =(JarURLConnection) aURL .openConnection();
		}catch(Exception e){e.printStackTrace();}

		return aURL;

	}



	/**
	 * Finds the folder that holds the help jar. It searches class loader resources named by
	 * HELP_JAR_IDENTIFIER, or HELP_JAR_IDENTIFIER_NEW if none match, for a path containing the
	 * platform jar name. It then trims that path to a folder that ends with a separator.
	 */
	private String findJarPath()
	{
		String aJarPath ="";

		ClassLoader aClassLoader = getClass().getClassLoader();

		String aOSName = System.getProperty("os.name");
		String aHelpJarFileName = null;

		// The jar name here comes from the "os.name" property, not from Application.OS_NAME as in
		// getHelpPage.
		if (aOSName.toLowerCase(Locale.ENGLISH).indexOf("win") > -1)
			aHelpJarFileName = Application.RES_FILES.getString("WIN_HELP_JAR");
		else if (aOSName.toLowerCase(Locale.ENGLISH).indexOf("linux") > -1)
			aHelpJarFileName = Application.RES_FILES.getString("LINUX_HELP_JAR");
		else if (aOSName.toLowerCase(Locale.ENGLISH).indexOf("mac") > -1)
			aHelpJarFileName = Application.RES_FILES.getString("MAC_HELP_JAR");


		Enumeration aEnum =null;




		try {
			aEnum = aClassLoader.getResources(Application.RES_FILES.getString("HELP_JAR_IDENTIFIER"));

			while(aEnum.hasMoreElements())
			{
				String aTempStr = null;
				aTempStr =  ((URL)aEnum.nextElement()).getPath();


				// When several resources match, the last one found wins.
				if(aTempStr.indexOf(aHelpJarFileName) > -1)
				{
					aJarPath = aTempStr;
				}

			}

			// The second lookup runs only when the first found no match. Otherwise aEnum is
			// already used up, so the loop below does nothing.
			if(aJarPath != null && aJarPath.trim().length() <1)
			{
				aEnum = aClassLoader.getResources(Application.RES_FILES.getString("HELP_JAR_IDENTIFIER_NEW"));

			}

			while(aEnum.hasMoreElements())
			{
				String aTempStr = null;
				aTempStr =  ((URL)aEnum.nextElement()).getPath();


				if(aTempStr.indexOf(aHelpJarFileName) > -1)
				{
					aJarPath = aTempStr;
				}

			}

		} catch (IOException e) {

			e.printStackTrace();
		}




		try
		{
			// If nothing matched, aJarPath is "" and new File("").getParentFile() returns null.
			// That throws the NullPointerException handled below.
			File aFile = new File(aJarPath);

			//remove the resource folder path also, get the jar folder path

			aJarPath = aFile.getParentFile().getParent()+System.getProperty("file.separator");

			//now remove the "/C:" from the url

			aJarPath = aJarPath.substring(aJarPath.indexOf(System.getProperty("file.separator"))+1);

		}catch(java.lang.NullPointerException aNPE)
		{
			Debug.println(" In Email Mode setting jar path to resources.");
			// Fallback folder is the working directory plus RESOURCE_FOLDER, with spaces escaped
			// as "%20" so the result can go into a URL.
			aJarPath = System.getProperty("user.dir")+System.getProperty("file.separator")+Application.RES_FILES.getString("RESOURCE_FOLDER")+
			System.getProperty("file.separator") ;
			aJarPath = SiteLauncher.replace(aJarPath, " ", "%20");
		}
		return aJarPath;

	}


	/**
	 * This method initializes this.
	 */
	private void initialize() {

		//create a action listener to listen for default action executed on the Action object
		ActionListener aCancelActionListener = new ActionListener()
		{

   public void actionPerformed(ActionEvent theEvent) {
			   closeDialog();
		   }
	   };

	   // Escape closes the dialog whenever any component in the window has focus.
	   getRootPane().registerKeyboardAction(aCancelActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	   JScrollPane aScrollPane = new JScrollPane(itsTextPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	   getContentPane().setLayout(new BorderLayout());

	   getContentPane().add(aScrollPane, BorderLayout.CENTER);
	   getContentPane().add(toolBarPanel(), BorderLayout.NORTH);

	   //Show the dialog.
	   Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();

	   // The dialog takes two thirds of the screen in each direction, e.g. 1280x720 on a 1920x1080
	   // screen.
	   setSize(new Dimension(2 * (aParentSize.width / 3), 2 * (aParentSize.height / 3)));

	   // Must come after setSize, because centering reads the current size.
	   setDlgLocation();

	   addWindowListener(new WindowAdapter() {

		   public void windowClosing(WindowEvent theEvent) {
			   closeDialog();
		   }
	   });

	}



	/**
	 * Positions the help dialog in the center of the screen.
	 */

	private void setDlgLocation() {

		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = this.getSize();

		// With a 1920x1080 screen and a 1280x720 dialog, this gives (320, 180).
		int aHorzLocation = (aParentSize.width / 2) - (aDlgSize.width / 2);
		int aVertLocation = (aParentSize.height / 2) - (aDlgSize.height / 2);

		setLocation(aHorzLocation, aVertLocation);
	}

	/**
	 * The method sets the visiblity of the dialog.
	 */

	public void showHelp() {
		// The dialog is modal, so this call blocks until the dialog is closed or disposed.
		setVisible(true);
	}


	public void closeDialog() {

		// Releases the window's resources; the dialog must be built again to show help once more.
		dispose();

	}

	private JToolBar toolBarPanel(){

		JToolBar aToolBar = new JToolBar();

		aToolBar.setFloatable(false);


		ClassLoader loader = this.getClass().getClassLoader();

		// The icon URL comes from a class loader resource named in RES_FILES.
		URL aHelpPage = loader.getResource(Application.RES_FILES.getString("BACK_IMAGE"));

		// Both actions begin disabled, since the history holds only the start page.
		itsAction[0] = new BackAction("Back");

		JButton aButton = aToolBar.add(itsAction[0]);

		// The text is cleared so the button shows only the icon; the action name stays as the
		// tooltip.
		aButton.setText("");

		aButton.setIcon(new ImageIcon(aHelpPage));



		aButton.setMaximumSize(new Dimension(24,24));
		aButton.setFocusPainted(false);
		aButton.setBorderPainted(false);

		aButton.addMouseListener(new ToolBarListener());

		aButton.setToolTipText("Back");



		aHelpPage = loader.getResource(Application.RES_FILES.getString("FORWARD_IMAGE"));

		itsAction[1] = new ForwardAction("Forward");

		aButton = aToolBar.add(itsAction[1]);

		aButton.setText("");

		aButton.setIcon(new ImageIcon(aHelpPage));


		aButton.setMaximumSize(new Dimension(24, 24));
		aButton.setFocusPainted(false);
		aButton.setBorderPainted(false);

		aButton.addMouseListener(new ToolBarListener());

		aButton.setToolTipText("Forward");

		return aToolBar;

	}


	/**
	 * Shows a button's border only while the mouse is over it, and only if the button is enabled.
	 */
	private class ToolBarListener extends MouseAdapter{

		public void mouseEntered(MouseEvent theMouseEvent){

			JButton aFocusedBtn = (JButton) theMouseEvent.getSource();

			if(aFocusedBtn.isEnabled())
				aFocusedBtn.setBorderPainted(true);

		}

		public void mouseExited(MouseEvent theMouseEvent){

			JButton aFocusedBtn = (JButton) theMouseEvent.getSource();


			aFocusedBtn.setBorderPainted(false);

		}
	}



	private class BackAction extends AbstractAction {

		public BackAction(String theName) {
			super(theName);
			this.setEnabled(false);
		}

		/**
		 * Step back by one entry. If itsIndex is 1, the target is entry 0, so Back is disabled
		 * first. Forward is always enabled, because the entry just left can be reached again.
		 */
		public void actionPerformed(ActionEvent theEvent) {


			try {

				//disable back button when we are going back to the first page

				if(itsIndex == 1)
					itsAction[0].setEnabled(false);


				//enable forward button

				if(!itsAction[1].isEnabled())
					itsAction[1].setEnabled(true);

				//step back to the previous page in the history

				itsIndex = itsIndex -1;



				itsCurrent = (String) itsHistory.get(itsIndex);

				itsTextPane.setPage(itsCurrent);

			} catch (NullPointerException theExcep) {
				theExcep.printStackTrace();
			} catch (UnknownHostException theExcep) {
				theExcep.printStackTrace();
			} catch (IOException theExcep) {
				theExcep.printStackTrace();
			}

		}
	}






	private class ForwardAction extends AbstractAction {

		public ForwardAction(String theName) {

			super(theName);
			this.setEnabled(false);
		}


		/**
		 * Step forward by one entry. With 3 entries and itsIndex 1, 3 > 1 + 2 is false, so Forward
		 * is disabled; the move lands on entry 2, the last one.
		 */
		public void actionPerformed(ActionEvent theEvent) {

			try {

				//enable back button

				if(!itsAction[0].isEnabled())
					itsAction[0].setEnabled(true);




				//disable forward button when we reach the last page

				if(!(itsHistory.size() > (itsIndex + 2)))
					itsAction[1].setEnabled(false);



				//step forward to the next page in the history

				itsIndex = itsIndex +1;

				itsCurrent = (String) itsHistory.get(itsIndex);


				itsTextPane.setPage(itsCurrent);

			} catch (NullPointerException theNExcep) {
				theNExcep.printStackTrace();
			} catch (UnknownHostException theExcep) {
				theExcep.printStackTrace();
			} catch (IOException theExcep) {
				theExcep.printStackTrace();
			}

		}
	}




	private class HyperLinkAction implements HyperlinkListener {

		public void hyperlinkUpdate(HyperlinkEvent theEvent)  {

			JEditorPane aPane = (JEditorPane)theEvent.getSource();

			if (theEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				// Links that target a frame are handed to the HTMLDocument and are not recorded in
				// history.
				if (theEvent instanceof HTMLFrameHyperlinkEvent) {

					HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)theEvent;


					HTMLDocument doc = (HTMLDocument)aPane.getDocument();

					doc.processHTMLFrameHyperlinkEvent(evt);

				} else {
					try {

						aPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));

						String aURL = theEvent.getURL().toString();

						// The page is loaded before history is updated, so a failed load leaves
						// the history as it was.
						aPane.setPage(aURL);

						//set index to the current index

						itsIndex = itsIndex + 1;

						//add this link to the history


						itsHistory.add(itsIndex,aURL);


						//remove all elements following the current index


						itsHistory = itsHistory.subList(0,itsIndex);


						//now add this links to the history list

						itsHistory.add(aURL);

						//set the itsIndex to the last element

						itsIndex = itsHistory.size() - 1;


						// After a new link, entries that came after the old position are gone.
						// Back is possible and Forward is not. For example, with [A, B, C] at
						// index 0, following D first gives [A, D, B, C]. The subList step cuts
						// this to [A], and the append gives [A, D] with itsIndex 1.
						itsAction[0].setEnabled(true);

						itsAction[1].setEnabled(false);

						aPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

					} catch (NullPointerException theExcep)  {
						theExcep.printStackTrace();
					} catch (UnknownHostException theExcep)  {
						theExcep.printStackTrace();
					} catch (IOException theExcep) {
						theExcep.printStackTrace();
					}

				}
			}
			// A hand cursor marks hovered links, and the default cursor returns when the pointer
			// leaves the link.
			if(theEvent.getEventType() == HyperlinkEvent.EventType.ENTERED)
				aPane.setCursor(new Cursor(Cursor.HAND_CURSOR));


			if(theEvent.getEventType() == HyperlinkEvent.EventType.EXITED)
				aPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	 /**
	   * This constructor creates the Help Dialog. The internet settings help
	   * page will be displayed.
	   */

	  public SGHelpDialog(JFrame theFrame)
	  {
	    // Opens the help page for internet settings instead of a named page.
	    super(theFrame, ((String)Application.PROD_INFO_HASHMAP.get("appTitle")) + " " +
	                    Application.RES_LABEL.getString("HELP_TITLE"), true);

	    // Its history and controls then start the same way as in the other constructors.
	    URL aHelpPage = getProxyHelpPage();
	    itsCurrent = aHelpPage.toString();
	    itsHistory.add(itsIndex, itsCurrent);
	    itsTextPane = new JEditorPane();
	    itsTextPane.setEditable(false);
	    itsTextPane.setContentType("text/html");
	    itsTextPane.addHyperlinkListener(new HyperLinkAction());

	    try
	    {
	      itsTextPane.setPage(aHelpPage);
	    }

	    catch(Exception theExcep)
	    {
	      theExcep.printStackTrace();

	    }

	    initialize();

	  }
	  
	  /**
	   * Same URL shape as getHelpPage, but it uses the TOOLKIT_JAR file and the fixed
	   * INTERNET_SETTING_HELP_PAGE entry, whatever the platform.
	   */
	  private URL getProxyHelpPage()
	  {
	    String aJarName = Application.RES_FILES.getString("TOOLKIT_JAR");
	    String aProtocol = "jar:file://localhost/";

	    aJarName = aProtocol + findJarPath() + aJarName + "!/" + 
	               Application.RES_FILES.getString("INTERNET_SETTING_HELP_PAGE");

	    JarURLConnection aJarConnection = null;

	    URL aURL  = null;

	    try
	    {
	      aURL =   new URL(aJarName);
	      aJarConnection =(JarURLConnection) aURL.openConnection();
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	    }

	    return aURL;

	  }

	
}

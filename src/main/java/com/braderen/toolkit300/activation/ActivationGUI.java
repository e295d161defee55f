/*
 * Builds and shows the product activation window: a splash image on the left, HTML agreement text
 * with clickable web and email links on the right, and activate and run-in-demo buttons along the
 * bottom. Text, image names and link targets come from Application.PROD_INFO_HASHMAP and
 * Application.RES_LABEL, and fonts and HTML sizes switch on Application.OS_NAME. The constructor
 * does all the building, centers the frame, shows it and records itself in a static handle.
 * Choosing demo mode disposes the window, sets Application.MODE to DEMO and calls setState(true)
 * on the shared ObjStateModel. Key checks reach the two activation objects only through
 * reflection, using method names read from Application.RES_FILES.
 */
package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.ObjStateModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Product activation window.
 */
public class ActivationGUI extends JFrame {
	
	/**
	 * Kept as a field because the window listener gives it focus on open; it is also the root
	 * pane's default button, so Enter triggers it.
	 */
	private JButton itsActivationButton;
	
	/**
	 * Each constructor call sets this, so it points at the most recently built window; the demo
	 * listener disposes the window without clearing it.
	 */
	private static ActivationGUI itsActivationGUIHandle = null; 
	
	/**
	 * Shared by all instances; the demo listener resets it to false.
	 */
	public static boolean isFirstTimeActivated = false;	
	
	/**
	 * Known only as Object; checkValidityOfTimeActKey calls a method on it by name through
	 * reflection.
	 */
	private Object itsTimeActivation;
	
	/**
	 * Also opaque; isOSSpecificKeys and isCopied invoke methods on it reflectively.
	 */
	private Object itsFullActivation;
	
	/**
	 * Receives setState(true) when the user picks demo mode.
	 */
	private ObjStateModel itsObjModel;
	
	// Font chosen depending on the OS.
	private Font itsFont;
	
	/**
	 * addActivationButtonPanel creates itsActivationButton well before setVisible, which matters
	 * because windowOpened dereferences it.
	 */
	public ActivationGUI(ObjStateModel theObjModel, Object theFullActivation, Object theTimeActivation) {
		ClassLoader aClassLoader = getClass().getClassLoader();
		URL aIconURL = aClassLoader.getResource((String)Application.PROD_INFO_HASHMAP.get("winIcon"));
		setIconImage(Toolkit.getDefaultToolkit().getImage(aIconURL));
		
		itsObjModel = theObjModel;
		itsFullActivation = theFullActivation;
		itsTimeActivation = theTimeActivation;
		
		// Windows and macOS get bold 12-point text and any other OS plain 10-point, in the family
		// of a fresh JButton's default font.
		if(Application.OS_NAME == IToolkitConstants.WINDOWS_OS || Application.OS_NAME == IToolkitConstants.MAC_OS) {
			itsFont = new Font((new JButton()).getFont().getFamily(), Font.BOLD, 12);
		}
		else{
			itsFont = new Font((new JButton()).getFont().getFamily(), Font.PLAIN, 10);
		}
		
		getContentPane().setLayout(new BorderLayout());		
		
		JPanel aBtnPanel = addActivationButtonPanel();
		getContentPane().add(aBtnPanel,"South");
		aBtnPanel.getPreferredSize();
		JPanel aAgreementPanel = addAggrementTextArea(); 
				
		JPanel aPane = new JPanel();
		aPane.setLayout(new BoxLayout(aPane, BoxLayout.X_AXIS));
		aPane.add(addImagePanel());
		aPane.add(aAgreementPanel);
		
		// The border is layered in two steps: a 5-pixel outer margin around an etched line, then
		// wrapped again with 5 pixels of inner padding.
		aPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(5,5,5,5),
                BorderFactory.createEtchedBorder()));
		aPane.setBorder(BorderFactory.createCompoundBorder(
				aPane.getBorder(),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		getContentPane().add(aPane,"Center");
		itsActivationGUIHandle = this;
		
		// pack sizes the frame from its children's preferred sizes; the centering code below reads
		// getSize and relies on this.
		pack();
		setTitle((String)Application.PROD_INFO_HASHMAP.get("appTitle") + " " +Application.RES_LABEL.getString("Product_Activation"));
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {				
				// Closing the window ends the whole JVM, not just this frame, so closing without
				// choosing a mode quits the program.
				System.exit(0);
			}
			public void windowOpened(WindowEvent we) {
				itsActivationButton.requestFocus();
			}
		});
		
		setResizable(false);				
		// Find the center of the screen and align this window in the center.
		Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
		int aHeight = (int) aScreensize.getHeight();
		int aWidth = (int) aScreensize.getWidth();
		Dimension aDim = getSize();
		// On a 1920 by 1080 screen, a 600 by 400 window lands at x = 960 - 300 = 660 and y = 540 -
		// 200 = 340.
		setLocation(aWidth / 2 - aDim.width / 2, aHeight / 2 - aDim.height / 2);
		setVisible(true);		
	}
	
	/**
	 * Loads the splash image named by SplScrFileName from the classpath and puts it in a column
	 * panel, using the same etched-plus-padding border layering as the main pane.
	 */
	private JPanel addImagePanel() {
		ClassLoader aClassLoader = getClass().getClassLoader();
		URL aSplashURL = aClassLoader.getResource((String)Application.PROD_INFO_HASHMAP.get("SplScrFileName"));
		
		JLabel aImageLabel = new JLabel(new ImageIcon(aSplashURL));
		JPanel aImagePanel = new JPanel();
		aImagePanel.setLayout(new BoxLayout(aImagePanel, BoxLayout.Y_AXIS));
						
		aImagePanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0,0,0,5),
				BorderFactory.createEtchedBorder() ) );
		
	      // add a little space
		aImagePanel.setBorder(BorderFactory.createCompoundBorder(
				aImagePanel.getBorder(),
				BorderFactory.createEmptyBorder(5,5,5,5) ) );
		// And panel
		aImagePanel.add(aImageLabel);
		return aImagePanel;
	}
	
	/**
	 * Builds the right-hand column: the agreement label fills the center and a two-row link panel,
	 * web link above email link, sits at the bottom.
	 */
	private JPanel addAggrementTextArea() {				
		StringBuffer aAddressStr = new StringBuffer("");		
		
		if (!((String)Application.PROD_INFO_HASHMAP.get("name")).equals(""))
			aAddressStr.append((String) Application.PROD_INFO_HASHMAP.get("name"));
		if (!((String)Application.PROD_INFO_HASHMAP.get("address1")).equals(""))
			aAddressStr.append("\n" + (String) Application.PROD_INFO_HASHMAP.get("address1"));
		if (!((String)Application.PROD_INFO_HASHMAP.get("address2")).equals(""))
			aAddressStr.append(", " + (String) Application.PROD_INFO_HASHMAP.get("address2"));
		        
		JLabel aAggrementTextArea = new JLabel(getAgreement());
		
		// UrlPanel
		JPanel aUrlPanel = new JPanel(new BorderLayout());
		
		// add Web Label
		String aWebStr = "<HTML><B>" + Application.RES_LABEL.getString("Web") + " " + "</HTML>";
		
		//add link label		
		String aHomePageStr = "<HTML><U><B><font color=\"#3333FF\">"+(String) Application.PROD_INFO_HASHMAP.get("homepage")+"</FONT></B></U></HTML>";

		//add Email Label
		String aMailStr = "<HTML><B>" + Application.RES_LABEL.getString("E_mail") + "</HTML>" + " ";		
		
		//Add support address
		String aSupportAddStr = "<HTML><B><U><font color=\"#3333FF\">" + (String) Application.PROD_INFO_HASHMAP.get("salesemail")  + "</FONT></U></B></HTML>";
		
		// On Linux the four HTML strings are rebuilt without bold and at SIZE=2, and the email
		// link gets trailing non-breaking spaces.
		if (Application.OS_NAME == IToolkitConstants.LINUX_OS) {
			aWebStr = "<HTML><FONT SIZE=2>" + Application.RES_LABEL.getString("Web") + " " + "</FONT></HTML>";
			
			//add link label		
			aHomePageStr = "<HTML><U><font color=\"#3333FF\"><FONT SIZE=2>"+(String) Application.PROD_INFO_HASHMAP.get("homepage")+"</FONT></FONT></U></HTML>";

			//add Email Label
			aMailStr = "<HTML><FONT SIZE=2>" + Application.RES_LABEL.getString("E_mail") + "</FONT></HTML>" + " ";		
			
			//Add support address
			aSupportAddStr = "<HTML><U><font color=\"#3333FF\"><FONT SIZE=2>" + (String) Application.PROD_INFO_HASHMAP.get("salesemail")  + "</FONT></FONT></U>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</HTML>";
		}
		
		JLabel aLbl = new JLabel (aWebStr);
		
		JLabel aUrlLbl = new JLabel (aHomePageStr);
		// Both link labels use the URLMouseListener class, which tells them apart by whether the
		// label text contains '@'.
		aUrlLbl.addMouseListener(new URLMouseListener());
		aUrlLbl.setToolTipText(Application.RES_LABEL.getString("URL_ToolTip"));
		
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		aPanel.add(aLbl);
		aPanel.add(Box.createHorizontalStrut(4));
		aPanel.add(aUrlLbl);
	
		aUrlPanel.add(aPanel,"Center");
		
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		aLbl = new JLabel (aMailStr);		
		
		aUrlPanel.add(aPanel,"South");
		
		JLabel aMailLbl = new JLabel (aSupportAddStr);
		aMailLbl.addMouseListener(new URLMouseListener());
		aMailLbl.setToolTipText(Application.RES_LABEL.getString("EMail_ToolTip"));
		
		aPanel.add(aLbl);
		aPanel.add(aMailLbl);
		
		// Stored in itsURLPanelDimemsion, which is declared just after this method.
		itsURLPanelDimemsion = aUrlPanel.getPreferredSize();
		
		JPanel aTempPanel = new JPanel(new BorderLayout());
		aTempPanel.add(aAggrementTextArea,"Center");
		
		JPanel aAggrementTextAreaPanel = new JPanel();
		aAggrementTextAreaPanel.setLayout(new BorderLayout());
		aAggrementTextAreaPanel.add(aTempPanel, "Center");
		aAggrementTextAreaPanel.add(aUrlPanel, "South");
		
		aAggrementTextAreaPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		
		return aAggrementTextAreaPanel;
	}
	private Dimension itsURLPanelDimemsion = null;
	/**
	 * Returns the agreement as one bold HTML string: activationLine1 to activationLine10 joined by
	 * <BR>, a blank line, the address, then a Tel/Fax line.
	 */
	private String getAgreement() {		
		StringBuffer aAddressStr = new StringBuffer("");		
		
		// Each address part is skipped when empty, so name N, address1 A1 and an empty address2
		// give N<BR>A1. A missing name or address key throws NullPointerException on equals, while
		// a missing activationLine key just prints null.
		if (!((String)Application.PROD_INFO_HASHMAP.get("name")).equals(""))
			aAddressStr.append((String) Application.PROD_INFO_HASHMAP.get("name"));
		if (!((String)Application.PROD_INFO_HASHMAP.get("address1")).equals(""))
			aAddressStr.append("<BR>" + (String) Application.PROD_INFO_HASHMAP.get("address1"));
		if (!((String)Application.PROD_INFO_HASHMAP.get("address2")).equals(""))
			aAddressStr.append(", " + (String) Application.PROD_INFO_HASHMAP.get("address2"));
			
		String aAgreementStr = (String)Application.PROD_INFO_HASHMAP.get("activationLine1") + "<BR>" +						
						(String)Application.PROD_INFO_HASHMAP.get("activationLine2") + "<BR>" +
						(String)Application.PROD_INFO_HASHMAP.get("activationLine3") + "<BR>" +						
						(String)Application.PROD_INFO_HASHMAP.get("activationLine4") + "<BR>" +
						(String)Application.PROD_INFO_HASHMAP.get("activationLine5") + "<BR>" +						
						(String)Application.PROD_INFO_HASHMAP.get("activationLine6") + "<BR>" +
						(String)Application.PROD_INFO_HASHMAP.get("activationLine7") + "<BR>" +						
						(String)Application.PROD_INFO_HASHMAP.get("activationLine8") + "<BR>" +
						(String)Application.PROD_INFO_HASHMAP.get("activationLine9") + "<BR>" +						
						(String)Application.PROD_INFO_HASHMAP.get("activationLine10")+ "<BR><BR>"+ 						
						aAddressStr.toString() + "<BR>" + "Tel: "+(String)Application.PROD_INFO_HASHMAP.get("phone") +" Fax: "+(String)Application.PROD_INFO_HASHMAP.get("fax");
		
		String aFont = "<FONT FACE=\"System, sans-serif\"><FONT SIZE=2>";
		// Linux swaps the System face at size 2 for Arial at size 1 with a 10pt style override;
		// both FONT tags are closed together in the return below.
		if (Application.OS_NAME == IToolkitConstants.LINUX_OS) {
			aFont = "<FONT FACE=\"Arial, sans-serif\"><FONT SIZE=1 STYLE=\"font-size: 10pt\">";
		}
		return "<HTML><B>" + aFont + aAgreementStr + "</FONT></FONT></HTML>";
	}
	
	private JPanel addActivationButtonPanel() {
		itsActivationButton = new JButton((String)Application.PROD_INFO_HASHMAP.get("ActBtnTxt"));
		getRootPane().setDefaultButton(itsActivationButton);
		JButton aRunInDemoModeButton = new JButton((String)Application.PROD_INFO_HASHMAP.get("DemoBtnTxt"));
		
		//Set the mnemonic based on the OS
		if (Application.OS_NAME == IToolkitConstants.MAC_OS) {
			// macOS binds the demo button's mnemonic to the ampersand key code, and other systems
			// bind it to R.
			aRunInDemoModeButton.setMnemonic(KeyEvent.VK_AMPERSAND);
		} else {
			aRunInDemoModeButton.setMnemonic(KeyEvent.VK_R);
		}
		itsActivationButton.addActionListener(new ActivationListener());
		aRunInDemoModeButton.addActionListener(new RunInDemoModeListener());		
		
		// Make activation Button and RunInDemoMode Button of same size.
		itsActivationButton.setPreferredSize(aRunInDemoModeButton.getPreferredSize());
		
		JPanel aActivationButtonPanel = new JPanel();
		aActivationButtonPanel.setLayout(new BoxLayout(aActivationButtonPanel, BoxLayout.X_AXIS));
		aActivationButtonPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
		
		// Leading glue pushes both buttons to the right edge, with a 5-pixel strut between them.
		aActivationButtonPanel.add(Box.createHorizontalGlue());
		aActivationButtonPanel.add(itsActivationButton);
		aActivationButtonPanel.add(Box.createHorizontalStrut(5));
		aActivationButtonPanel.add(aRunInDemoModeButton);
		aActivationButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		return aActivationButtonPanel;
	}
	
	private class ActivationListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}
	
	/**
	 * The window is hidden and disposed first; only then do the mode and the model's state change.
	 */
	private class RunInDemoModeListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			(ActivationGUI.this).setVisible(false);
			(ActivationGUI.this).dispose();
			Application.MODE = IToolkitConstants.DEMO;
			itsObjModel.setState(true);
			isFirstTimeActivated = false;
		}
	}
	
	/**
	 * To get the handle for this Activation GUI
	 * 
	 * @return Handle to this ActivationGUI object
	 */
	public static ActivationGUI getHandle() {
		// Null until a window is constructed.
		return itsActivationGUIHandle;
	}
	
	public Object getTimeActivation() {
		return itsTimeActivation;
	}
	
	public Object getFullActivation() {
		return itsFullActivation;
	}
	
	public ObjStateModel getObjStateModel() {
		return itsObjModel;
	}
	
	private class URLMouseListener extends MouseAdapter {
		public void mousePressed(MouseEvent theMEvent) {
			try{
				if (((JLabel)theMEvent.getSource()).getText().indexOf("@") != -1){					
					SiteLauncher.displaySite("mailto:"+(String)Application.PROD_INFO_HASHMAP.get("salesemail"));								
				} else {					
					SiteLauncher.displaySite("http://"+(String)Application.PROD_INFO_HASHMAP.get("homepage"));				
				}
			}catch(Exception e){
				//ignore this Exception
			}
		}
		public void mouseEntered(MouseEvent theMEvent){			
			(ActivationGUI.this).setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		
		public void mouseExited(MouseEvent theMEvent){			
			(ActivationGUI.this).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}		
	}	
	
	/**
	 * Looks up a method on the runtime class of itsTimeActivation by the name under
	 * CHECK_KEYVALIDITY_METHOD, taking one String, then invokes it with userKey and unboxes the
	 * Boolean result. getDeclaredMethod does not see inherited methods. Any failure, such as a
	 * missing name, a non-Boolean result or an exception inside the call, prints a stack trace and
	 * yields false.
	 */
	public boolean checkValidityOfTimeActKey(String userKey) {
		boolean checkValid = false;		
		try{
			Class[] aMethodParam = {Class.forName("java.lang.String")};
			Object[] aMethodArgs = {userKey};
			Method aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("CHECK_KEYVALIDITY_METHOD"),aMethodParam);
			Object aReturnVal = aMethod.invoke(itsTimeActivation, aMethodArgs);
			checkValid = ((Boolean)aReturnVal).booleanValue();
		} catch (Exception e) {			
			e.printStackTrace();			
		}
		return checkValid;
	}
	
	public boolean isOSSpecificKeys() {
		boolean isOSSpecificKeys = false;		
		try{			
			// Passing null for both the parameter types and the arguments selects and calls a
			// no-argument method.
			Method aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("IS_OSSPECIFIC_KEYS_METHOD"),null);
			Object aReturnVal = aMethod.invoke(itsFullActivation, null);
			isOSSpecificKeys = ((Boolean)aReturnVal).booleanValue();
		} catch (Exception e) {			
			e.printStackTrace();			
		}
		return isOSSpecificKeys;
	}
	
	/**
	 * Uses the same reflective pattern as checkValidityOfTimeActKey, but on itsFullActivation and
	 * the name under IS_COPIED_METHOD; any failure yields false.
	 */
	public boolean isCopied(String theUserKey) {
		boolean isCopied = false;		
		try{	
			Class[] aMethodParam = {Class.forName("java.lang.String")};
			Object[] aMethodArgs = {theUserKey};
			Method aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("IS_COPIED_METHOD"),aMethodParam);
			Object aReturnVal = aMethod.invoke(itsFullActivation, aMethodArgs);
			isCopied = ((Boolean)aReturnVal).booleanValue();
		} catch (Exception e) {			
			e.printStackTrace();			
		}
		return isCopied;
	}	
}

/*
 * Builds and shows a modal about dialog with product details, a build label and a hidden shortcut
 * that can open permanent activation. The constructor lays out the components through createGUI,
 * packs and centres the dialog, then blocks in setVisible until the dialog is disposed. All text
 * comes from Application's product-info map and resource bundles, except the build label, which
 * readProductId reads from a version file under the working directory. The shortcut runs
 * ActivationListener, which opens the activation dialog only while Application.MODE is 1 and sets
 * MODE to 3 when that dialog returns 3.
 */
package com.braderen.toolkit300.help;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.gui.PermanentActivationDlg;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class AboutBox extends JDialog
{
    // ### Container Member Variables
    private JFrame itsParentFrame;


    /**
     * Constructor.
     * @param theFrame the parent frame of the dialog.
     * @param theTitle the title of the dialog.
     */
    public AboutBox(JFrame theFrame, String theTitle)
    {
        // The true flag makes the dialog modal, so the setVisible call at the end of this
        // constructor does not return until the dialog is disposed.
        super(theFrame, theTitle, true);
        // Kept for ActivationListener, which hands this frame to the registration manager.
        itsParentFrame = theFrame;
        createGUI();
        // Packing must happen before centring, because the centring step reads the packed size
        // through getSize.
        pack();
        setResizable(false);

        // The default hidden shortcut is Shift+Ctrl+A.
        KeyStroke aKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK + InputEvent.CTRL_MASK);
    	// When Application.OS_NAME is 1, Ctrl in the shortcut is replaced by Meta.
    	if (Application.OS_NAME == 1)
    	{
	        String aJavaVersion = System.getProperty("java.version");
	        // Matches any version string containing "1.3", such as "1.3.1".
	        if (aJavaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.3")>-1)
	        {
	        	// Derives Shift+Meta+A by arithmetic on the existing mask, which works because
	        	// CTRL_MASK is set exactly once in it.
	        	aKeyStroke = KeyStroke.getKeyStroke(aKeyStroke.getKeyCode(), aKeyStroke.getModifiers() - InputEvent.CTRL_MASK + InputEvent.META_MASK);
	        }
	        else
	        {
	        	aKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK + InputEvent.META_MASK);
	        }
    	}
        ActivationListener aActivationListener = new ActivationListener();
        // WHEN_IN_FOCUSED_WINDOW lets the shortcut fire whichever component in the dialog has
        // focus.
        getRootPane().registerKeyboardAction(aActivationListener, aKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Centre the dialog on the screen
        Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
        int aHeight = (int)aScreensize.getHeight();
        int aWidth = (int)aScreensize.getWidth();
        Dimension aDim = getSize();
        // For a 1024x768 screen and a 400x500 dialog this gives (512 - 200, 384 - 250) = (312,
        // 134).
        setLocation((aWidth / 2) - (aDim.width / 2), (aHeight / 2) - (aDim.height / 2));
        // Blocks here because the dialog is modal.
        setVisible(true);
    }

    /**
     * This method creates the visual components.
     */
    private void createGUI() {
    	URL aSplashURL = null;
        try {
            ClassLoader aClassLoader = this.getClass().getClassLoader();
            // The image path is the product-info entry "SplScrFileName"; if the class-loader
            // lookup throws, the class's own getResource is tried with the same name.
            aSplashURL = aClassLoader.getResource((String)Application.PROD_INFO_HASHMAP.get("SplScrFileName"));
        }
        catch (Exception e) {
            aSplashURL = this.getClass().getResource((String)Application.PROD_INFO_HASHMAP.get("SplScrFileName"));
            e.printStackTrace();
        }

        JPanel aMainPanel = new JPanel();

        ImageIcon aIcon = new ImageIcon(aSplashURL);
        // Scaling to the icon's own width and height keeps the image at its original size.
        JLabel aImageLabel = new JLabel(new ImageIcon(aIcon.getImage().getScaledInstance(aIcon.getIconWidth(), aIcon.getIconHeight(), Image.SCALE_FAST)));
        JPanel aImagePanel = new JPanel();
        aImagePanel.add(aImageLabel);

        JLabel aVersionLabel = new JLabel((String)Application.PROD_INFO_HASHMAP.get("appName") + " " + (String)Application.PROD_INFO_HASHMAP.get("appVer"));
        aVersionLabel.setFont(new Font("SansSerif", Font.BOLD, 18));
        // The build text comes from the version file, or the built-in default when that file has
        // no matching line.
        JLabel aUpdateLabel = new JLabel("Build " + readProductId());
        aUpdateLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
        JPanel aVersionPanel = new JPanel();
        aVersionPanel.setLayout(new VerticalFlowLayout(VerticalFlowLayout.MIDDLE, 2, 0, false, false));
        aVersionPanel.add(aVersionLabel);
        aVersionPanel.add(aUpdateLabel);

        aVersionPanel.setForeground(Color.black);

		JPanel aAddressPanel = new JPanel();
		aAddressPanel.setLayout(new VerticalFlowLayout(VerticalFlowLayout.MIDDLE, 2, 1, false, false));
		aAddressPanel.add(new JLabel((String)Application.PROD_INFO_HASHMAP.get("address1")));
		aAddressPanel.add(new JLabel((String)Application.PROD_INFO_HASHMAP.get("address2")));
		aAddressPanel.add(new JLabel(Application.RES_LABEL.getString("Tel") + " " + (String)Application.PROD_INFO_HASHMAP.get("phone")));
		aAddressPanel.add(new JLabel(Application.RES_LABEL.getString("Fax") + " " + (String)Application.PROD_INFO_HASHMAP.get("fax")));

		// web address in about box
		JPanel aPanel = new JPanel();
		JLabel aLabel = new JLabel("<HTML>" + Application.RES_LABEL.getString("Web") + "</HTML>" + " ");
		JLabel aWebLabel = new JLabel("<HTML><U><font color=\"#3333FF\">" + (String)Application.PROD_INFO_HASHMAP.get("homepage") + "</FONT></U></HTML>");
		aWebLabel.setForeground(Color.blue);
		aWebLabel.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent theMEvent)
			{
				try {
					SiteLauncher.displaySite("http://" + (String)Application.PROD_INFO_HASHMAP.get("homepage"));
				}
				catch (IOException theIOEx) {
				}
			}
			public void mouseEntered(MouseEvent theMEvent)
			{
				// The hand cursor is set on the whole dialog while the pointer is over the link
				// label and restored on exit.
				AboutBox.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			public void mouseExited(MouseEvent theMEvent)
			{
				AboutBox.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		aPanel.add(aLabel);
		aWebLabel.setToolTipText(Application.RES_LABEL.getString("URL_ToolTip"));
		aPanel.add(Box.createHorizontalStrut(4));
		aPanel.add(aWebLabel);
		aAddressPanel.add(aPanel);

		// Mailto link
		aPanel = new JPanel();
		aLabel = new JLabel("<HTML>" + Application.RES_LABEL.getString("E_mail") + "</HTML>" + " ");
		String aMailLabelText = "<HTML><U><click a href=" + Application.RES_LABEL.getString("mailto") + "></a></U></HTML>";
		// The href joins the "mailto" resource prefix with the sales address; unlike the web
		// label, this label has no mouse listener.
		JLabel aMailLabel = new JLabel("<HTML><U><font color=\"#3333FF\"><a href=\"" + Application.RES_LABEL.getString("mailto") + (String)Application.PROD_INFO_HASHMAP.get("salesemail") + "\">" + (String)Application.PROD_INFO_HASHMAP.get("salesemail") + "</a>" +"</FONT></U></HTML>");
		aPanel.add(aLabel);
		aMailLabel.setForeground(Color.blue);
		aPanel.add(aMailLabel);
		aMailLabel.setToolTipText(Application.RES_LABEL.getString("EMail_ToolTip"));
		aAddressPanel.add(aPanel);

        // Legal Stuff
        JLabel aCopyR = new JLabel(Application.RES_LABEL.getString("Copyright") + " " + (String)Application.PROD_INFO_HASHMAP.get("copyrightyear") + " " + (String)Application.PROD_INFO_HASHMAP.get("name") + ". " + Application.RES_LABEL.getString("Rights"));
        aCopyR.setFont(new Font("SansSerif", Font.BOLD, 10));
        aAddressPanel.add(aCopyR);

		// OK button
		JButton aOKButton = new JButton(Application.RES_LABEL.getString("OK"));
		JPanel aOKButtonPanel = new JPanel();
		aOKButtonPanel.add(aOKButton);

		ActionListener aOKActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				AboutBox.this.dispose();
			}
		};
		this.setRootPaneCheckingEnabled(false);
		// Escape runs the same listener as the OK button and disposes the dialog.
		this.getRootPane().registerKeyboardAction(aOKActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		aOKButton.grabFocus();
		// As the default button, OK is also triggered by Enter.
		this.getRootPane().setDefaultButton(aOKButton);
		aOKButton.addActionListener(aOKActionListener);
		aOKButton.requestDefaultFocus();

        JLabel aCompanyLabel = new JLabel((String)Application.PROD_INFO_HASHMAP.get("name"));
        aCompanyLabel.setFont(new Font("SansSerif", Font.BOLD, 14));

        aMainPanel.setLayout(new VerticalFlowLayout(VerticalFlowLayout.MIDDLE, 3, 2, false, false));
        aMainPanel.add(aImagePanel);
        aMainPanel.add(aVersionPanel);
        aMainPanel.add(aCompanyLabel);
        aMainPanel.add(aAddressPanel);
        aMainPanel.add(aOKButtonPanel);

        aMainPanel.setBorder(BorderFactory.createLoweredBevelBorder());

        // Wraps the bevel border set just above inside a 5-pixel empty margin; the bevel must be
        // set first because getBorder supplies it here.
        aMainPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(5, 5, 5, 5), aMainPanel.getBorder()));


        getContentPane().add(aMainPanel);
    }

    /**************************************************************************
     *   Method   : readProductId
     *   Description : Method to read the product id.
     **************************************************************************/
    public String readProductId()
    {
    	// The file path is user.dir, then the DATA_FOLDER entry, then the VERSION_FILE entry,
    	// joined with the platform separator.
    	String aUserDir = System.getProperty("user.dir");
    	String aFileSep = System.getProperty("file.separator");
	    // Default returned when no line matches or the file cannot be opened.
	    String aProductId = "AB0021";
    	try {

    	    String aVerFilePath = aUserDir + aFileSep + Application.RES_FILES.getString("DATA_FOLDER")
    	    					+ aFileSep + Application.RES_FILES.getString("VERSION_FILE");

	    	FileReader aReader = new FileReader(aVerFilePath);
	    	BufferedReader aBReader = new BufferedReader(aReader);
	        while ((aProductId = aBReader.readLine()) != null)
	        {
	        	// A line matches when it contains the APP_VER message text anywhere; the value is
	        	// the token after the first '=', so "key=2.1=x" yields "2.1".
	        	if (aProductId.indexOf(Application.RES_MSG.getString("APP_VER")) >=  0)
	        	{
		    		StringTokenizer aTokenizer = new StringTokenizer(aProductId,"=");
	    			aTokenizer.nextToken();
	    			aProductId = aTokenizer.nextToken();
	    			break;
	        	}
            }

            // A null here means the whole file was read without a match.
            if (aProductId == null) {
            	return "AB0021";
            }
            else {
                return aProductId;
            }
    	}
    	catch (Exception theEx) {
    		theEx.printStackTrace();
    		// Returns whatever aProductId held at the failure: the default if the file could not
    		// be opened, or the whole matching line if it had no '=' and the second nextToken
    		// threw.
    		return aProductId;
    	}
    }



/*********************************************************************************
 *		Activation Listener
 ********************************************************************************/
	private class ActivationListener implements ActionListener
	{
        /*****************************************************************************
         *   Method   : actionPerformed
         *   Input    : ActionEvent theAEvent
         *   Output   :
         *   Description : Method to show the permanent activation dialog.
         *****************************************************************************/
		public void actionPerformed(ActionEvent theAEvent)
		{
			// The activation dialog is offered only while MODE is 1.
			if(Application.MODE == 1)
			{
				PActRegMngr aRMgr = PActRegMngr.getInstance();
				// The singleton manager is marked as running and given the parent frame before the
				// activation dialog is created.
				aRMgr.setIsApplicationRunning(true);
				aRMgr.setSuperContainer(itsParentFrame);
				// The activation dialog is owned by this about box, so it stacks above the modal
				// dialog.
				PermanentActivationDlg aActivationWizardDlg = new PermanentActivationDlg(AboutBox.this, aRMgr);
				int aResult = aActivationWizardDlg.showDlg();
				if(aResult == 3)
				{
					// Only a result of 3 changes the mode, to 3; any other result leaves MODE at
					// 1.
					Application.MODE = 3;
				}
			}
			else
			{
				// In any other mode the shortcut only prints this message.
				System.out.println("Already in activated mode");
			}
		}
	}
}

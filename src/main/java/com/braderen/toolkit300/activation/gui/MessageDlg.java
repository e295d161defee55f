/*
 * Shows a message as HTML in a read-only editor pane, turning the first "contact us" in the text
 * into a link, with a row of option buttons and an optional checkbox below it. Every constructor
 * stores the message, link target and offline page before calling initializeComponents and then
 * setLayout, which builds both panels from those fields, so the pane text is produced once, during
 * construction. A button click reaches actions, which stores the index of the clicked label in
 * itsOption and disposes the dialog; showDialog returns that index once setVisible returns. When
 * the parent is a JFrame, the dialog moves that frame along with itself and disposes it on close.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Dialog message dialog
 */
public class MessageDlg extends AbstractDlg {
    
    private String itsMessage = "";
    /**
     * Target of the "contact us" link, read again at click time; getFormattedMessage may replace
     * it with an address found in the message.
     */
    private String itsURL = "";
    /**
     * Local file opened instead of itsURL when isOnline cannot reach itsURL.
     */
    private String itsOffLinePage = "";
    /**
     * Created by getMessagePanel during construction, so it is set before windowOpened can use it.
     */
    private JEditorPane itsEditorPane;
    
    /**
     * Stays null unless itsIncludeReminder is true, in which case getRemindMeLater reports its
     * state.
     */
    private JCheckBox itsRemindMeChkBox;
    /**
     * Only the constructor that takes an options array sets this.
     */
    private boolean itsIncludeReminder = false;
    
    /**
     * Index 0 labels the inherited OK button, and each later label gets its own button; the
     * position of the clicked label is the dialog's result.
     */
    private String[] itsOptions = new String[]{
        Application.RES_LABEL.getString("DIALOG_BUTTON_OK")
    };
    
    /**
     * Creates a new instance of MessageDlg
     */
    public MessageDlg(JFrame theParentFrame, String theTitle, String theMessage) {
        // The offline page path is user.dir, the data folder and the offline file joined with the
        // platform separator, e.g. /opt/app + data + help.html gives /opt/app/data/help.html.
        this(theParentFrame,
                theTitle,
                theMessage,
                Application.RES_FILES.getString("CONTACT_US"),
                System.getProperty("user.dir") +
                System.getProperty("file.separator") +
                Application.RES_FILES.getString("DATA_FOLDER") +
                System.getProperty("file.separator") +
                Application.RES_FILES.getString("OFFLINE_CONTACT_US"));
    }
    
    /**
     * Creates a new instance of MessageDlg
     */
    public MessageDlg(JFrame theParentFrame,
            String theTitle,
            String theMessage,
            String theURL,
            String theOffLinePage) {
        // The fields must be assigned before initializeComponents and setLayout run, because
        // getMessagePanel reads them while building the pane.
        super(theParentFrame, theTitle);
        itsMessage = theMessage;
        itsURL = theURL;
        itsOffLinePage = theOffLinePage;
        initializeComponents();
        setLayout();
    }
    
    /**
     * Creates a new instance of MessageDlg
     */
    public MessageDlg(JDialog theParentDlg,
            String theTitle,
            String theMessage,
            String theURL,
            String theOffLinePage) {
        super(theParentDlg, theTitle);
        itsMessage = theMessage;
        itsURL = theURL;
        itsOffLinePage = theOffLinePage;
        initializeComponents();
        setLayout();
    }
    
    /**
     * Creates a new instance of MessageDlg
     */
    public MessageDlg(JDialog theParentDlg, String theTitle, String theMessage) {
        // Same as the frame version, but the link defaults to the license purchase address.
        this(theParentDlg,
                theTitle,
                theMessage,
                Application.RES_FILES.getString("LICENSE_PURCHASE_WEB_ADDRESS"),
                System.getProperty("user.dir") +
                System.getProperty("file.separator") +
                Application.RES_FILES.getString("DATA_FOLDER") +
                System.getProperty("file.separator") +
                Application.RES_FILES.getString("OFFLINE_CONTACT_US"));
    }
    
    /**
     * Creates a new instance of MessageDlg
     */
    public MessageDlg(JDialog theParentDlg, String theTitle) {
        // The message body is the REGISTRATION_INVALID_TITLE resource string.
        this(theParentDlg,
                theTitle,
                Application.RES_MSG.getString("REGISTRATION_INVALID_TITLE"));
    }
    
    /**
     * Creates a new instance of MessageDlg
     */
    public MessageDlg(JFrame theParentDlg,
            String theTitle,
            String theMessage,
            String[] theOptions,
            boolean theReminder) {
        // itsURL and itsOffLinePage keep their empty defaults here, so the link has an empty
        // target unless getFormattedMessage finds a known address in the message.
        super(theParentDlg, theTitle);
        itsOptions = theOptions;
        itsMessage = theMessage;
        itsIncludeReminder = theReminder;
        initializeComponents();
        setLayout();
    }
    
    protected void initializeComponents() {
        super.initializeComponents();
        // While the dialog moves, the parent frame's top-left corner follows the dialog's centre,
        // e.g. a 400x300 dialog at (100,200) puts the frame at (300,350).
        if (getParent() instanceof JFrame) {
            this.addComponentListener(new ComponentAdapter() {
                // This method is called when the dialog is moved
                public void componentMoved(ComponentEvent e) {
                    getParent().setLocation((int) (getLocation().getX() + getWidth() / 2),
                            (int) (getLocation().getY() + getHeight() / 2));
                }
            });
        }
    }
    
    /**
     * Sets the layout for the dialog
     */
    protected void setLayout() {
        // Despite its name, this holds the screen size, which sets the packed width and height
        // below.
        Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent theEvent) {
                // On opening, focus leaves the editor pane for the OK button; a JFrame parent is
                // then moved to the dialog's centre and shown, and the dialog asks for focus back.
                itsEditorPane.transferFocus();
                itsOkBtn.grabFocus();
                if (getParent() instanceof JFrame) {
                    getParent().
                            setLocation((int) (getLocation().getX() + getWidth() / 2),
                            (int) (getLocation().getY() + getHeight() / 2));
                    getParent().setVisible(true);
                    getParent().transferFocus();
                    MessageDlg.this.requestFocus();
                }
            }
            // Closing from the title bar disposes a JFrame parent, as a button click does in
            // actions.
            public void windowClosing(WindowEvent theEvent) {
                if (getParent() instanceof JFrame) {
                    ((JFrame) getParent()).dispose();
                }
            }
        });
        
        getContentPane().add(getMessagePanel(), BorderLayout.CENTER);
        getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);
        // For a 1920x1080 screen: width 15 + 3840/5 = 783 and height 2160/7 + 25 = 308 + 25 = 333.
        pack((15 + ((1 * aParentSize.width) * 2) / 5), (((1 * aParentSize.height) * 2) / 7 + 25), true);
    }
    
    public void setText(String theText){
    	// Only updates the field; the pane was rendered during construction, so the shown text
    	// does not change.
    	itsMessage=theText;
    }
    
    public void setURL(String theURL){
    	// The click handler and isOnline read itsURL when the link is clicked, so this changes
    	// where the existing link opens, though not its href.
    	itsURL=theURL;
    }
    
    public void setOfflinePage(String theOffLinePage){
    	// Read at click time, when itsURL cannot be opened.
    	itsOffLinePage=theOffLinePage;
    }
    /**
     * Creates the panel that holds buttons to dismiss this dialog
     */
    private JPanel getBtnPanel() {
        JPanel aBtnPanel = new JPanel();
        
        // OK is always included so we neeed to add this one by default
        if (itsOptions != null && itsOptions.length > 0) {
            // With an empty array the OK button keeps its inherited text.
            itsOkBtn.setText(itsOptions[0]);
        }
        aBtnPanel.add(itsOkBtn);
        
        if (itsOptions.length > 1) {
            // For options {"Yes","No","Later"}: OK is relabelled "Yes" and two buttons "No" and
            // "Later" are added, all on one listener.
            JButton[] aBtn = new JButton[itsOptions.length - 1];
            for (int i = 0; i < aBtn.length; i++) {
                aBtn[i] = new JButton(itsOptions[i + 1]);
                aBtn[i].addActionListener(itsBtnListener);
                aBtnPanel.add(aBtn[i]);
            }
        }
        
        return aBtnPanel;
    }
    
    /**
     *
     * Displays this dialog. The settings set in life of this instance are kept
     * intact and reused through out the entire life of this instance.
     */
    public int showDialog() {
        // itsOption is returned as it stands when setVisible returns; if no button set it, its
        // value comes from AbstractDlg.
        itsOkBtn.requestDefaultFocus();
        setVisible(true);
        return itsOption;
    }
    
    /**
     * Indicates whether to remind the user or not.
     */
    public boolean getRemindMeLater() {
        if (itsRemindMeChkBox != null) {
            return itsRemindMeChkBox.isSelected();
        }
        return false;
    }
    
    /**
     * Creates the panel that holds the message
     */
    private JPanel getMessagePanel() {
        itsEditorPane = new JEditorPane();
        itsEditorPane.setEditable(false);
        // Matching the dialog background makes the read-only pane look like a label rather than an
        // input field.
        itsEditorPane.setBackground(getBackground());
        itsEditorPane.setContentType("text/html");
        itsEditorPane.addHyperlinkListener(new HyperLinkAction());
        
        try {
            String aMsg = "<html><body>" + getFormattedMessage() + "</body></html>";
            itsEditorPane.setText(aMsg);
        } catch (Exception theExcep) {
            // On failure the error is printed and the pane stays empty.
            theExcep.printStackTrace();
        }
        
        Border aBorder =
                BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(5, 5, 5, 5),
                BorderFactory.createTitledBorder(""));
        JPanel aTextPanel = new JPanel();
        aTextPanel.setBorder(aBorder);
        aTextPanel.setLayout(new BorderLayout());
        
        aTextPanel.add(itsEditorPane, BorderLayout.CENTER);
        
        if (itsIncludeReminder) {
            itsRemindMeChkBox =
                    new JCheckBox(Application.RES_LABEL.getString("NEVER_REMIND_CHKBOX"));
            // Alt+D toggles the checkbox from the keyboard.
            itsRemindMeChkBox.setMnemonic(KeyEvent.VK_D);
            JPanel aChkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aChkBoxPanel.add(itsRemindMeChkBox);
            aTextPanel.add(aChkBoxPanel, BorderLayout.SOUTH);
        }
        
        return aTextPanel;
    }
    
    /**
     * Replaces the contact us string in the message with a web site address to
     * make it a hyper link.
     */
    private String getFormattedMessage() {
        String aContactStr = "contact us";
        // Matching is case-insensitive and finds only the first occurrence.
        int aIndex = itsMessage.toLowerCase().indexOf(aContactStr.toLowerCase());
        // With no "contact us" phrase, known addresses in the message set itsURL so that clicking
        // a link there opens them.
        if(aIndex==-1){
        	if(itsMessage.toLowerCase().indexOf("http://www.vendor-site.example/products/upgrade_policy/upgrade_policy.html")>-1){
        		itsURL="http://www.vendor-site.example/products/upgrade_policy/upgrade_policy.html";
        	}else if(itsMessage.indexOf(HostInfo.HOST_NAME+"/servlet/com.cysavo.crm.clientside.ValidateLogiAndShowDownloadServlet?Email=")>-1){
                    int aBeginIndex = itsMessage.indexOf('=');
                    int aLastIndex    = itsMessage.indexOf('>');
                    String aURL = itsMessage.substring(aBeginIndex+1, aLastIndex);
                    itsURL = aURL;
        	}else if(itsMessage.indexOf(HostInfo.HOST_NAME+Application.RES_MSG.getString("ANNUAL_MAINTENANCE_PAGE_WEBSITE_LINK"))>-1){
                    int aBeginIndex = itsMessage.indexOf('=');
                    int aLastIndex    = itsMessage.indexOf('>');
                    String aURL = itsMessage.substring(aBeginIndex+1, aLastIndex);
                    itsURL = aURL;
        	}
        }
        
        // Without the phrase, the message is returned as is, so any markup it holds is rendered
        // unchanged.
        if (aIndex == -1) {
            aContactStr = itsMessage;
        } else {
            String aPreContactStr  = itsMessage.substring(0, aIndex);
            String aPostContactStr = itsMessage.substring(aIndex + aContactStr.length());
            // "Please Contact Us today" becomes "Please <a href=U>contact us</a> today", since the
            // lowercase literal replaces the original casing.
            aContactStr = aPreContactStr +
                    "<a href=" + itsURL + ">" +
                    aContactStr + "</a>" +
                    aPostContactStr;
        }
        
        return aContactStr;
    }
    
    protected void actions(ActionEvent theEvent) {
        String aBtnSelected = theEvent.getActionCommand();
        // JButton's action command is its label, so the first matching label wins; duplicate
        // labels map to the lowest index, and no match leaves itsOption as it was.
        for (int i = 0; i < itsOptions.length; i++) {
            if (itsOptions[i].equals(aBtnSelected)) {
                itsOption = i;
                break;
            }
        }
        
        // A JFrame parent is disposed together with the dialog.
        if (getParent() instanceof JFrame) {
            ((JFrame) getParent()).dispose();
        }
        
        dispose();
    }
    
    private class HyperLinkAction implements HyperlinkListener {
        public void hyperlinkUpdate(HyperlinkEvent theEvent) {
            // Only clicks count; hover ENTERED and EXITED events are ignored.
            if (theEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                try {
                    String aURL = itsURL;
                    // Each click runs a fresh reachability test on itsURL before choosing between
                    // it and the offline page.
                    if (!isOnline()) {
                        aURL = itsOffLinePage;
                    }
                    
                    SiteLauncher.displaySite(aURL);
                } catch (Exception theExcep) {
                    theExcep.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Tells if the url is online.
     */
    private boolean isOnline() {
        // Returns false when the URL cannot be parsed, including an empty string, or when opening
        // a stream fails.
        boolean isOnline = true;
        try {
            // Create a URL object
            URL aUrl = new URL(itsURL);
            // Access the data
            aUrl.openStream();
        } catch (Exception theExcep) {
            isOnline = false;
            theExcep.printStackTrace();
        }
        return isOnline;
    }
}

/*
 * Runs a modal Swing registration wizard. It opens on a start screen with a picture on the left, a
 * column of choice buttons beside an HTML description pane, and a Cancel row. Choosing activate,
 * demo or evaluate, or using the email and activation constructors, swaps the right and bottom
 * areas for a MainPanel and a row of navigation buttons. The OK button's action command string
 * acts as the wizard's state and routes each click to MainPanel.update(), closing on a
 * state-specific result code. Callers build the dialog and then call showDialog(), which blocks
 * because the dialog is modal and returns itsResponse. When the application is not running,
 * closing the window exits the JVM and the parent frame follows the dialog's position.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class RegistrationWizardDlg extends JDialog {

    /**
     * Starts true and is set to false by the Reactivate button; other code can read it with
     * isReplace() and overwrite it with setReplace().
     */
    private boolean isReplace=true;
    public boolean isOldCust=false;
    private JButton itsReactivateBtn;
    private JButton itsEvaluateBtn, itsDemoModeBtn, itsShowPrevPanelBtn, itsBackBtn;
    private JButton itsOkBtn, itsCancelBtn, itsProxySettingBtn,itsTutorialLnkBtn;

    /**
     * Replaced by VerifyForTutorials on a worker thread and read on the event thread once the
     * progress dialog returns. Only its "Status" entry is read here, and the whole map is handed
     * to TutorialDlg.
     */
    HashMap itsResponseMap = new HashMap();


    /**
     * Result handed back by showDialog(). It starts at 1, and the demo button sets it to 1 again
     * before closing the dialog straight away when prospect info already exists.
     */
    private int itsResponse = 1;

    //itsMainPanel wd change according to scenario...
    private MainPanel itsMainPanel;

    /**
     * Always holds the component currently in the content pane's CENTER slot, so the swap code can
     * remove it before adding a replacement. Assigning it without a matching add/remove would
     * leave two panels stacked in the same slot.
     */
    private JPanel itsRightPanel=null;
    /**
     * Counterpart of itsRightPanel for the SOUTH slot: the Cancel-only row on the start screen, or
     * the navigation row from getBtnPanel() once a MainPanel is shown.
     */
    private JPanel itsBtnPanel=null;
    //To keep a track of previously selected option...
    private int itsOption=0;

	private PActRegMngr itsPActRegMngr;
    /**
     * Static, so every constructor overwrites it and the font family of the most recently built
     * dialog wins. With a family of "Dialog" it becomes "<PRE><FONT FACE=  Dialog SIZE=2>".
     */
    public static String TABLE_HEADER_FONT;
    /**
     * Decides whether closing exits the JVM or only disposes, and whether the Evaluate and Demo
     * buttons are enabled.
     */
    private boolean isAppRunning = false;
    private JEditorPane itsMsgTextArea;
    /**
     * Set only by the email-mode constructor. The value 1000 makes getTopLeftPanel load a fixed
     * picture instead of the splash image.
     */
    private int itsMode;
    /**
     * Opens on the start screen, owned by the given frame.
     */
    public RegistrationWizardDlg(JFrame theParentFrame, boolean theAppRunning) {
        super(theParentFrame);
        itsPActRegMngr = PActRegMngr.getInstance();
        this.isAppRunning = theAppRunning;
        TABLE_HEADER_FONT
                = "<PRE><FONT FACE=  "
                + getContentPane().getFont().getFamily()
                + " SIZE=2>";

        setTitle((String)Application.PROD_INFO_HASHMAP.get("appTitle"));

        // initializeComponents must run before setLayout, because getRightPanel places the buttons
        // and message pane built there. isAppRunning must already be assigned, because it decides
        // whether Evaluate and Demo start enabled.
        initializeComponents();
        setLayout();

        // When standalone, the parent frame is moved to the dialog's position every time the
        // dialog moves, so the two stay together on screen.
        if (!isAppRunning) {
            addComponentListener(new ComponentAdapter() {
                public void componentMoved(ComponentEvent e) {
                    getParent().setLocation((int)getLocation().getX(), (int)getLocation().getY());
                }
            });
        }

        // The title-bar close behaves like Cancel: standalone it ends the process, otherwise it
        // disposes the dialog.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (!isAppRunning) {
                    System.exit(0);
                } else {
                    closeDlg();
                }
            }

            // Gives the OK button keyboard focus on first display. When standalone, it also shows
            // the parent at the dialog's spot and pulls focus back to the dialog.
            public void windowOpened(WindowEvent e) {
                itsOkBtn.setFocusPainted(true);
                itsOkBtn.grabFocus();

                if (!isAppRunning) {
                    getParent().setLocation((int)getLocation().getX(), (int)getLocation().getY());
                    getParent().setVisible(true);
                    getParent().transferFocus();
                    requestFocus();
                }
            }
        });
    }
	/**
	 * Uses no owner frame and forces standalone behaviour, so closing the window exits the JVM.
	 * The start screen is replaced at once by the email-mode MainPanel.
	 */
	public RegistrationWizardDlg(int theEmailMode) {
        itsPActRegMngr = PActRegMngr.getInstance(theEmailMode);
        TABLE_HEADER_FONT
                = "<PRE><FONT FACE=  "
                + getContentPane().getFont().getFamily()
                + " SIZE=2>";
        setTitle((String)Application.PROD_INFO_HASHMAP.get("appTitle"));
        this.isAppRunning = false;
        // Assigned before setLayout so that getTopLeftPanel already sees the mode when it chooses
        // the picture.
        this.itsMode=theEmailMode;

        initializeComponents();
        setLayout();
		// Runs inside the constructor, before the dialog is visible. If the connection check
		// fails, the process exits here.
		setEmailPanel();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (!isAppRunning) {
                    System.exit(0);
                } else {
                    closeDlg();
                }
            }

            // Unlike the other constructors, this one does not move focus to the OK button on
            // open.
            public void windowOpened(WindowEvent e) {
                if (!isAppRunning) {
                    getParent().setLocation((int)getLocation().getX(), (int)getLocation().getY());
                    getParent().setVisible(true);
                    getParent().transferFocus();
                    requestFocus();
                }
            }
        });
    }
    /**
     * Builds the start screen and then tries to switch straight to the activation MainPanel. If
     * the connection check fails, the start screen stays.
     */
    public RegistrationWizardDlg(JFrame theParentFrame, boolean theAppRunning, int theRegistrationMode) {
        super(theParentFrame);
        itsPActRegMngr = PActRegMngr.getInstance();
        this.isAppRunning = theAppRunning;
        TABLE_HEADER_FONT
                = "<PRE><FONT FACE=  "
                + getContentPane().getFont().getFamily()
                + " SIZE=2>";

        setTitle((String)Application.PROD_INFO_HASHMAP.get("appTitle"));

        initializeComponents();
        setLayout();
		setActivatePanel();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (!isAppRunning) {
                    System.exit(0);
                } else {
                    closeDlg();
                }
            }

            public void windowOpened(WindowEvent e) {
                itsOkBtn.setFocusPainted(true);
                itsOkBtn.grabFocus();

                if (!isAppRunning) {
                    getParent().setLocation((int)getLocation().getX(), (int)getLocation().getY());
                    getParent().setVisible(true);
                    getParent().transferFocus();
                    requestFocus();
                }
            }
        });
    }

    /**
     * Creates each button once and wires them to one shared action listener and one mouse
     * listener, which dispatch by event source. Any exception is only printed, so the fields
     * assigned after the failing step remain null.
     */
    private void initializeComponents() {

        try {
            RegisterActionListener aListener = new RegisterActionListener();
            RegisterMouseListener aMouseListener =  new RegisterMouseListener();

            itsEvaluateBtn = new JButton(Application.RES_LABEL.getString("EVALUATE_BTN_TXT"));
            itsEvaluateBtn.addActionListener(aListener);
            itsEvaluateBtn.addMouseListener(aMouseListener);
            // Disabled buttons also get no hover description, because the mouse listener only acts
            // on enabled buttons.
            itsEvaluateBtn.setEnabled(!isAppRunning);

            itsDemoModeBtn = new JButton(Application.RES_LABEL.getString("DEMO_BTN_TXT"));
            itsDemoModeBtn.addActionListener(aListener);
            itsDemoModeBtn.addMouseListener(aMouseListener);
            itsDemoModeBtn.setEnabled(!isAppRunning);

            itsBackBtn = new JButton(Application.RES_LABEL.getString("BACK_BTN_TXT"));
            itsBackBtn.addActionListener(aListener);
            itsBackBtn.setEnabled(true);

            // A second button with the Back label. It stays hidden until setEnabledBtn shows it,
            // and it calls MainPanel.showPrevPanel rather than backAction.
            itsShowPrevPanelBtn = new JButton(Application.RES_LABEL.getString("BACK_BTN_TXT"));
            itsShowPrevPanelBtn.setMnemonic(KeyEvent.VK_B);
            itsShowPrevPanelBtn.addActionListener(aListener);
            itsShowPrevPanelBtn.setVisible(false);

            itsOkBtn = new JButton(Application.RES_LABEL.getString("ACTIVATE_BTN_TXT"));
            // "ShowRPanel" marks the start screen. Both listeners branch on it, and Back restores
            // it.
            itsOkBtn.setActionCommand("ShowRPanel");
            itsOkBtn.addActionListener(aListener);
            itsOkBtn.addMouseListener(aMouseListener);
            // Makes Enter trigger OK. The call is repeated after each button-row rebuild because
            // rebuilding moves the button between containers.
            getRootPane().setDefaultButton(itsOkBtn);
            // The Reactivate button is hidden each time getBtnPanel adds it. Outside code can
            // reach it through getReactivateBtn.
            itsReactivateBtn= new JButton("Reactivate");
            itsReactivateBtn.setActionCommand("Reactivate");
            itsReactivateBtn.addActionListener(aListener);
            itsProxySettingBtn = new JButton("Set Proxy Server");
            itsProxySettingBtn.setActionCommand("Proxy");
            itsProxySettingBtn.addActionListener(aListener);
            itsProxySettingBtn.addMouseListener(aMouseListener);
            itsTutorialLnkBtn = new JButton(Application.RES_LABEL.getString("TUTORIAL_BTN_TXT"));
            itsTutorialLnkBtn.setActionCommand("tutorial");
            itsTutorialLnkBtn.addActionListener(aListener);
            itsTutorialLnkBtn.addMouseListener(aMouseListener);
            itsCancelBtn = new JButton(Application.RES_LABEL.getString("CANCEL_BTN_TXT"));
            itsCancelBtn.addActionListener(aListener);

            itsMsgTextArea = new JEditorPane();
            itsMsgTextArea.setEditable(false);
            itsMsgTextArea.setContentType("text/html");
            // Clicked links in the description open through SiteLauncher.
            itsMsgTextArea.addHyperlinkListener(getHyperlinkListener());
            itsMsgTextArea.setBackground(new Color(216, 214, 167));
            itsMsgTextArea.setText("<html>"+Application.RES_LABEL.getString("ACTI_DESC")+"</html>");
            // Changes the application-wide tooltip setting, in milliseconds. Because it adds to
            // the current value, each dialog constructed adds another ten seconds.
            ToolTipManager.sharedInstance().setDismissDelay(
                    ToolTipManager.sharedInstance().getDismissDelay() + 10000);
        } catch (Exception theExcep) {
            theExcep.printStackTrace();
        }
    }

    /**
     * Builds the start screen's right side: a nine-row button grid on the west, the description in
     * the centre and the proxy button at the bottom. Back calls it again to rebuild the screen,
     * re-adding the same button instances.
     */
    private JPanel getRightPanel() {
        JScrollPane aScrollPane = new JScrollPane(itsMsgTextArea);
        // Resets the caret so the scroll pane opens at the top of the text.
        itsMsgTextArea.setCaretPosition(0);
        aScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        aScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        JPanel aBtnPanel = new JPanel(new GridLayout(9, 1, 0, 5));
        aBtnPanel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
        String aBatchNo = (String)Application.PROD_INFO_HASHMAP.get("batchNo");
	
        // Counts the enabled application flags so the padding below can centre the buttons
        // vertically.
        int aBtnCount=0;

        if(Application.IS_SHOW_TUTORIAL_BTN)
        {
            aBtnCount++;
        }
        if(Application.IS_SHOW_DEMO_BTN)
        {
            aBtnCount++;
        }
        if(Application.IS_SHOW_ACTIVATE_BTN)
        {
            aBtnCount++;
        }
        if(Application.IS_SHOW_EVALUATE_BTN)
        {
            aBtnCount++;
        }
        // Pad the 9-row grid with empty labels so the buttons sit in the middle
        int aUpperLableToBeAdded = (9-aBtnCount)/2;
        // Example: with three flags set, six rows are spare, giving three blank labels above and
        // three below. With four flags set, five are spare, giving two above and three below,
        // because integer division rounds the upper share down.
        int aLowerLableToBeAdded = (9-aBtnCount)-aUpperLableToBeAdded;

        for (int i=0;i<aUpperLableToBeAdded;i++) {
            aBtnPanel.add(new JLabel(" "));
        }

        if(Application.IS_SHOW_TUTORIAL_BTN)
        {
            aBtnPanel.add(itsTutorialLnkBtn);
        }
        if(Application.IS_SHOW_DEMO_BTN)
        {
            aBtnPanel.add(itsDemoModeBtn);
        }
        if(Application.IS_SHOW_ACTIVATE_BTN)
        {
            aBtnPanel.add(itsOkBtn);
        }
        // Evaluate is added only when the batch number does not contain "NT", even if its flag is
        // set.
        if(Application.IS_SHOW_EVALUATE_BTN && aBatchNo.indexOf("NT") == -1)
        {
            aBtnPanel.add(itsEvaluateBtn);
        }

        for (int i=0;i<aLowerLableToBeAdded;i++) {
            aBtnPanel.add(new JLabel(" "));
        }
        // The 220-pixel rigid area on the left pushes the proxy button toward the right edge, and
        // the 8-pixel one keeps it off the border.
        JPanel aProxyPanel = new JPanel(new BorderLayout());
        aProxyPanel.add(Box.createRigidArea(new Dimension(220, 10)), BorderLayout.WEST);
        aProxyPanel.add(itsProxySettingBtn, BorderLayout.CENTER);
        aProxyPanel.add(Box.createRigidArea(new Dimension(8, 10)), BorderLayout.EAST);

        JPanel aMsgPanel = new JPanel();
        aMsgPanel.setBorder(BorderFactory.createEmptyBorder(40, 0, 40, 10));
        aMsgPanel.setLayout(new BoxLayout(aMsgPanel, BoxLayout.Y_AXIS));
        aMsgPanel.add(aScrollPane);
        // An empty outer margin around a titled border with an empty title draws a plain frame
        // with a small top and right inset.
        Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 0, 0, 5),
                BorderFactory.createTitledBorder(""));

        JPanel aPanel = new JPanel(new BorderLayout());
        aPanel.setBorder(aBorder);

        aPanel.add(aBtnPanel, BorderLayout.WEST);
        aPanel.add(aMsgPanel, BorderLayout.CENTER);

        aPanel.add(aProxyPanel, BorderLayout.SOUTH);

        return aPanel;
    }

    /**
     * A private no-argument overload, distinct from the setLayout(LayoutManager) called on the
     * content pane. It lays out the picture on the west, the start panel in the centre and a
     * Cancel-only row at the bottom.
     */
    private void setLayout() {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getTopLeftPanel(), BorderLayout.WEST);

            itsRightPanel = getRightPanel();
            getContentPane().add(itsRightPanel, BorderLayout.CENTER);
            //Add Button Panel
            itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            itsBtnPanel.add(itsCancelBtn);
            getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);

        // Modality is what makes setVisible in showDialog block until the dialog is disposed.
        setModal(true);
        // Size is chosen by the Application.OS_NAME code: 2 gives 640x500, 1 gives 630x554 and any
        // other value gives 590x510.
        if (Application.OS_NAME == 2) {
            setSize(640, 500);
        } else if (Application.OS_NAME == 1) {
            setSize(630, 554);
        } else {
            setSize(590, 510);
        }

        // Must follow setSize, because the centring reads getSize.
        setDlgLocation();
    }

    /**
     * Loads the left-hand picture from the classpath. A resource that is not found yields a null
     * URL, the ImageIcon constructor then throws, and the catch replaces the panel with a text
     * label.
     */
    private JPanel getTopLeftPanel() {
        JPanel aPanel = new JPanel();
        try{
	if(itsMode==1000){
		aPanel.setLayout(new VerticalFlowLayout());
		String aFileName ="PP_Activation.gif";
		URL aImageURL = getClass().getClassLoader().getResource("data/"+ aFileName);
		ImageIcon aIcon = new ImageIcon(aImageURL);
		JLabel aLbl = new JLabel(aIcon);
		aPanel.add(Box.createVerticalStrut(1));
		aPanel.add(aLbl);
	}else{
        aPanel.setLayout(new VerticalFlowLayout());
        String aFileName = Application.RES_FILES.getString("APP_SPLASH_IMAGE");
        URL aImageURL = getClass().getClassLoader().getResource(aFileName);

        ImageIcon aIcon = new ImageIcon(aImageURL);
        JLabel aLbl = new JLabel(aIcon);

        aPanel.add(Box.createVerticalStrut(1));
        aPanel.add(aLbl);
	}
        } catch (Exception e) {
            e.printStackTrace();
            aPanel = new JPanel();
            aPanel.add(new JLabel("<HTML>Add valid images here<BR>, read How to use Toolkit</HTML>"));
        }

        return aPanel;
    }

    /**
     * Centres on the whole screen, not on the parent. Example: a 1920x1080 screen and a 590x510
     * dialog give 960-295=665 and 540-255=285.
     */
    private void setDlgLocation() {
        //Center the dlg
        Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension aDlgSize = getSize();

        int aHorzLocation = aParentSize.width / 2 - aDlgSize.width / 2;
        int aVertLocation = aParentSize.height / 2 - aDlgSize.height / 2;

        setLocation(aHorzLocation, aVertLocation);
    }

    /**
     * Builds the navigation row from the shared button instances. Adding a Swing component to a
     * new container removes it from its previous one, so OK and Cancel move here from the start
     * screen.
     */
    public JPanel getBtnPanel() {
        setBtnSize();
        JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aBtnPanel.add(itsShowPrevPanelBtn);
        aBtnPanel.add(itsBackBtn);
        aBtnPanel.add(itsReactivateBtn);
        itsReactivateBtn.setVisible(false);
        aBtnPanel.add(itsOkBtn);
        aBtnPanel.add(itsCancelBtn);
        getRootPane().setDefaultButton(itsOkBtn);

        return aBtnPanel;
    }

    /**
     * Gives the four navigation buttons one common width: the preferred width of a throwaway
     * button labelled "ReActivate" in the current look and feel. Their own heights are kept,
     * whatever text each button carries.
     */
    private void setBtnSize(){

        JButton aReplaceBtn = new JButton("ReActivate");
        int aReplaceWidth = aReplaceBtn.getPreferredSize().width;
        itsShowPrevPanelBtn.setPreferredSize(new Dimension(aReplaceWidth,
                                itsShowPrevPanelBtn.getPreferredSize().height));

        itsBackBtn.setPreferredSize(new Dimension(aReplaceWidth,
                                itsBackBtn.getPreferredSize().height));

        itsOkBtn.setPreferredSize(new Dimension(aReplaceWidth,
                                itsOkBtn.getPreferredSize().height));
        itsCancelBtn.setPreferredSize(new Dimension(aReplaceWidth,
                                itsCancelBtn.getPreferredSize().height));
        }
    /**
     * Blocks while the modal dialog is shown, then returns the last code stored by the action
     * listener, or 1 if none was stored.
     */
    public int showDialog() {
        setVisible(true);
        return itsResponse;
    }

    /**
     * Hovering over a start-screen choice shows its description in a matching background colour.
     * Buttons only take focus on hover while OK still carries "ShowRPanel".
     */
    private class RegisterMouseListener extends MouseAdapter {
        public void mouseEntered(MouseEvent theEvent) {
            JButton aButton = (JButton)theEvent.getSource();

            if (aButton.isEnabled()) {
                if(itsOkBtn.getActionCommand().equals("ShowRPanel")) {
                    //Button as Focus
                    aButton.setFocusPainted(true);
                    aButton.grabFocus();
                }

                if (aButton == itsEvaluateBtn) {
                    itsMsgTextArea.setBackground(new Color(155, 227, 225));
                    itsMsgTextArea.setText("<html>" + Application.RES_LABEL.getString("EVAL_DESC") + "</html>");
                }
                if (aButton == itsDemoModeBtn) {
                    itsMsgTextArea.setBackground(new Color(216, 214, 167));
                    itsMsgTextArea.setText("<html>"+Application.RES_LABEL.getString("DEMO_DESC")+"</html>");
                }
                // Once OK has become Next, hovering over it no longer changes the description.
                if (aButton == itsOkBtn && itsOkBtn.getActionCommand().equals("ShowRPanel")) {
                    itsMsgTextArea.setBackground(new Color(155, 227, 191));
                    itsMsgTextArea.setText("<html>"+Application.RES_LABEL.getString("ACTI_DESC")+"</html>");
                }
                if (aButton == itsProxySettingBtn) {
                    itsMsgTextArea.setBackground(new Color(170, 250, 240));
                    itsMsgTextArea.setText("<html>"+Application.RES_LABEL.getString("PROXY_DESC")+"</html>");
                }
                if (aButton == itsTutorialLnkBtn) {
                    itsMsgTextArea.setBackground(new Color(220, 200, 128));
                    itsMsgTextArea.setText("<html>"+Application.RES_LABEL.getString("TUTORIAL_DESC")+"</html>");
                }
                // Each new text would otherwise keep the caret position, so the view is scrolled
                // back to the top.
                itsMsgTextArea.setCaretPosition(0);
            }
        }

        /**
         * On the start screen, leaving a button copies the Cancel button's border onto it.
         */
        public void mouseExited(MouseEvent theMouseEvent) {
            JButton aButton = (JButton)theMouseEvent.getSource();
            if (aButton.isEnabled()) {
                if(itsOkBtn.getActionCommand().equals("ShowRPanel"))
                    aButton.setBorder(itsCancelBtn.getBorder());
            }
        }
    }


    /**
     * When standalone, also disposes the parent, which must be a GeneralParentFrame for the cast
     * to succeed.
     */
    private void closeDlg() {
        if (!isAppRunning) {
            ((GeneralParentFrame)getParent()).dispose();
        }
        dispose();
    }
	
	/**
	 * Email-mode close: disposes only this dialog and leaves any parent untouched.
	 */
	private void closeDlg(int EMAIL_MODE) {
        dispose();
    }

    /**
     * Reacts only to ACTIVATED events, that is clicks, ignoring hover events. Any failure to open
     * the browser is printed and the dialog stays as it is.
     */
    private HyperlinkListener getHyperlinkListener() {
        return new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent theEvent) {
                if (theEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    try {
                        // get the URL
                        String aURL = theEvent.getURL().toString();

                        // launch the default or the associated browser
                        SiteLauncher.displaySite(aURL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * Dispatches by source button. For OK, it further dispatches on the action command that the
     * other branches set.
     */
    private class RegisterActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            JButton aBtn = (JButton)e.getSource();
            if (aBtn.equals(itsOkBtn)) {
                if (itsOkBtn.getActionCommand().equals("ShowRPanel")) {

                    //Check internet connection
                    boolean  isConnectionAvailable = InternetSettingMng.getISettingMgr().verifyConnection();
                    if (!isConnectionAvailable) {
                        return;
                    }

                    // Swap sequence shared by several branches: remove the old panels, clear the
                    // fields, build the MainPanel and navigation row, add both, and validate so
                    // the layout is recomputed. The empty command then routes later clicks to the
                    // final else branch.
                    getContentPane().remove(itsRightPanel);
                    getContentPane().remove(itsBtnPanel);
                    itsRightPanel = null;
                    itsBtnPanel = null;
                    itsMainPanel = new MainPanel(RegistrationWizardDlg.this);
                    itsRightPanel = itsMainPanel;
                    itsBtnPanel = getBtnPanel();
                    getContentPane().add(itsRightPanel, BorderLayout.CENTER);
                    getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);
                    getContentPane().validate();
                    itsOkBtn.setText("Next>>");
                    itsOkBtn.setActionCommand("");
                } else if (itsOkBtn.getActionCommand().equals("DEMO")) {
                    // Demo flow: an update result of 1 closes the wizard. Any other result leaves
                    // it open.
                    itsResponse = itsMainPanel.update();
                    if(itsResponse == 1) {
                        closeDlg();
                    }
                } else if(itsOkBtn.getActionCommand().equals("TIMEACTIVATION")) {
                    // Time-activation chain. Update result 2 opens TimeActivationDlg. Its result 2
                    // closes the wizard, and 5 opens DaysForTAKDlg, whose result 1 closes it.
                    // Example: 2, then 5, then 1 closes with itsResponse 1, while 2 then 4 leaves
                    // the wizard open with itsResponse 4.
                    itsResponse = itsMainPanel.update();
                    if(itsResponse == 2) {
                        TimeActivationDlg aDlg = new TimeActivationDlg(RegistrationWizardDlg.this, isAppRunning);
                        itsResponse = aDlg.showDialog();
                        if(itsResponse == 2) {
                            closeDlg();
                        }
                        else if(itsResponse == 5)
                        {
                            DaysForTAKDlg aDaysDlg = new DaysForTAKDlg(RegistrationWizardDlg.this, isAppRunning);
                            itsResponse = aDaysDlg.showDialog();
                            if(itsResponse == 1) {
                                closeDlg();
                            }
                        }
                    }
		   
                } else if(itsOkBtn.getActionCommand().equals("EMAIL_MODE")) {
                    // Email flow: only 1000 closes, and it uses the overload that leaves the
                    // parent alone.
                    itsResponse = itsMainPanel.update();
					
                    if(itsResponse==1000) {
						closeDlg(1000);
                    }
		   
                } else {
                    // Plain activation, reached when the command is "", for example after
                    // setActivatePanel or the start-screen OK: a result of 3 closes.
                    itsResponse = itsMainPanel.update();
                    if(itsResponse == 3) {
                        closeDlg();
                    }
                }
            } else if (aBtn.equals(itsDemoModeBtn)) {

		// With no prospect information, the demo MainPanel is shown after a connection check.
		// Otherwise the wizard closes at once without any network check.
		if(!itsPActRegMngr.isInfoOfProspectExists())
                {
                    //Check internet connection
                    boolean  isConnectionAvailable = InternetSettingMng.getISettingMgr().verifyConnection();
                    if (!isConnectionAvailable) {
                        return;
                    }

                    getContentPane().remove(itsRightPanel);
                    getContentPane().remove(itsBtnPanel);
                    itsRightPanel = null;
                    itsBtnPanel = null;
                    String aDummy = "DEMO";
                    itsMainPanel = new MainPanel(RegistrationWizardDlg.this, aDummy);
                    itsRightPanel = itsMainPanel;
                    itsBtnPanel = getBtnPanel();
                    getContentPane().add(itsRightPanel, BorderLayout.CENTER);
                    getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);
                    getContentPane().validate();
                    itsOkBtn.setText("Next>>");
                    itsOkBtn.setActionCommand("DEMO");
                }
                else
                {
                    itsResponse = 1;
                    if(itsResponse == 1) {
                        closeDlg();
                    }
                }
            } else if (aBtn.equals(itsBackBtn)) {
                // Only when backAction returns true is the start screen rebuilt. Restoring
                // "ShowRPanel" brings back start-screen hover and OK behaviour, and getRightPanel
                // moves OK back into the grid.
                if (itsMainPanel.backAction()) {
                    itsOkBtn.setText(Application.RES_LABEL.getString("ACTIVATE_BTN_TXT"));
                    itsOkBtn.setActionCommand("ShowRPanel");

                    getContentPane().remove(itsRightPanel);
                    getContentPane().remove(itsBtnPanel);
                    itsRightPanel = null;
                    itsBtnPanel = null;
                    itsRightPanel = getRightPanel();

                    //Add Button Panel
                    itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                    itsBtnPanel.add(itsCancelBtn);
                    getContentPane().add(itsRightPanel, BorderLayout.CENTER);
                    getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);
                    getContentPane().validate();
                }
            } else if (aBtn.equals(itsShowPrevPanelBtn)) {
                // Delegates to the current MainPanel, which exists because this button is only in
                // navigation rows built with one.
                itsMainPanel.showPrevPanel();
            } else if (aBtn.equals(itsEvaluateBtn)) {

                // Mirrors the demo branch but sets "TIMEACTIVATION". When prospect information
                // already exists, it skips the form and runs the same TimeActivationDlg and
                // DaysForTAKDlg chain directly.
                if(!itsPActRegMngr.isInfoOfProspectExists())
                {
                    //Check internet connection
                    boolean  isConnectionAvailable = InternetSettingMng.getISettingMgr().verifyConnection();
                    if (!isConnectionAvailable) {
                        return;
                    }

                    getContentPane().remove(itsRightPanel);
                    getContentPane().remove(itsBtnPanel);
                    itsRightPanel = null;
                    itsBtnPanel = null;

                    String aDummy = "";
                    itsMainPanel = new MainPanel(RegistrationWizardDlg.this, aDummy);
                    itsRightPanel = itsMainPanel;
                    itsBtnPanel = getBtnPanel();
                    getContentPane().add(itsRightPanel, BorderLayout.CENTER);
                    getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);
                    getContentPane().validate();
                    itsOkBtn.setText("Next>>");
                    itsOkBtn.setActionCommand("TIMEACTIVATION");
                }
                else
                {
                    TimeActivationDlg aDlg = new TimeActivationDlg(RegistrationWizardDlg.this, isAppRunning);
                    itsResponse = aDlg.showDialog();
                    if(itsResponse == 2) {
                        closeDlg();
                    }
                    else if(itsResponse == 5)
                    {
                        DaysForTAKDlg aDaysDlg = new DaysForTAKDlg(RegistrationWizardDlg.this, isAppRunning);
                        itsResponse = aDaysDlg.showDialog();
                        if(itsResponse == 1) {
                            closeDlg();
                        }
                    }
                }
            } else if (aBtn.equals(itsReactivateBtn)) {
			// The return value of backAction is not checked, so the start-screen swap done by the
			// Back branch does not happen here.
			isReplace = false;
            itsMainPanel.backAction();
            } else if (aBtn.equals(itsProxySettingBtn)) {
                // A new GeneralParentFrame is created as the owner each time the proxy settings
                // are opened.
                InternetSettingMng.getISettingMgr().showISettingDlg(new GeneralParentFrame());
            } else if (aBtn.equals(itsTutorialLnkBtn)) {

                //Check internet connection
                boolean  isConnectionAvailable = InternetSettingMng.getISettingMgr().verifyConnection();
                if (!isConnectionAvailable) {
                    return;
                }
                // The progress model runs from 1 to 100 and shows the resource message while the
                // tutorial request runs.
                DefaultProgressBarModel aModel = new DefaultProgressBarModel(1, 100);
                String aTitle = Application.RES_MSG.getString("REGISTRATION_PROCESS_MSG");
                aModel.setMessage(aTitle);

                aTitle = (String) Application.PROD_INFO_HASHMAP.get("appTitle");
                ProgressDlg aDlg = new ProgressDlg(RegistrationWizardDlg.this, aModel, aTitle, false);

                // Runs the tutorial request off the event thread while the progress dialog is up,
                // then marks the model done.
                Thread aThread = new Thread() {

                    public void run() {
                    VerifyForTutorials();
                    aModel.setDone();
                    }
                };
                aThread.start();
                aDlg.showDlg();
                // An interrupted run disposes the progress dialog. The status lookup below still
                // runs on whatever map is present.
                if (aModel.isIntrupted()) {
                    aDlg.dispose();
                }

                // Fallback status used when the map has no "Status" entry, as with the initial
                // empty map. It is passed to getMsg like any other code.
                int aStatus = 116;

                if(itsResponseMap != null)
                {
                    if(itsResponseMap.get("Status") != null)
                    {
                        // Parsing through toString accepts both numeric and string values. A
                        // non-numeric value throws NumberFormatException, which is not caught
                        // here.
                        aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
                    }
                }
               
                // Status 100 opens the tutorial list with the full map. Any other status shows the
                // manager's message for that code.
                if (aStatus == 100) {
					TutorialDlg aTutorialDlg = new TutorialDlg(RegistrationWizardDlg.this,itsResponseMap);
					aTutorialDlg.showDialog();
                } else {
                    String aMsg = itsPActRegMngr.getMsg(aStatus);
                    String aTitleMsg = (String) Application.PROD_INFO_HASHMAP.get("appTitle");
                    MessageDlg aMsgDlg = new MessageDlg(RegistrationWizardDlg.this, aTitleMsg, aMsg);
                    aMsgDlg.showDialog();
                }

            } else {
                    // Every other listened-to button has been matched above, so only Cancel
                    // arrives here.
                    if (!isAppRunning) {
                        System.exit(0);
                    } else {
                        closeDlg();
                    }
		}

        }
    }

    public boolean isAppRunning() {
        return isAppRunning;
    }

    /**
     * Sets the mnemonics only when the texts equal the resource labels, and never clears them.
     */
    public void updateBtnMnemonic(String theBackBtnText, String theOKBtnText){
        if (theBackBtnText.equals(Application.RES_LABEL.getString("BACK_BTN_TXT"))) {
            itsBackBtn.setMnemonic(KeyEvent.VK_B);
        }

        if (theOKBtnText.equals(Application.RES_LABEL.getString("NEXT_BTN_TXT"))) {
            itsOkBtn.setMnemonic(KeyEvent.VK_N);
        }
    }

    /**
     * The sizes are reapplied after the text changes, so the buttons keep the common width.
     */
    public void updateBtn(String theBackBtnText, String theOKBtnText){
        itsBackBtn.setText(theBackBtnText);
        itsOkBtn.setText(theOKBtnText);
        setBtnSize();
    }

    /**
     * The first flag controls the visibility of the second Back-labelled button, not whether it is
     * enabled. The second flag enables or disables the main Back button.
     */
    public void  setEnabledBtn(boolean thePreBtnEnable, boolean theBBtnEnable){
        itsShowPrevPanelBtn.setVisible(thePreBtnEnable);
        itsBackBtn.setEnabled(theBBtnEnable);
        setBtnSize();
        getRootPane().setDefaultButton(itsOkBtn);
    }

    public PActRegMngr getRegistrationManager() {
        return itsPActRegMngr;
    }

    /**
     * Changing this button's action command from outside changes which branch the next OK click
     * takes.
     */
    public JButton getOkBtn(){
        return itsOkBtn;
    }

    public boolean isReplace(){
        return isReplace;
    }

    public JButton getReactivateBtn(){
        return itsReactivateBtn;
    }
    public JButton getBackBtn(){
        return itsBackBtn;
    }
    public JButton getShowPrevPanelBtn(){
        return itsShowPrevPanelBtn;
    }
    public void setReplace(boolean theReplace){
        isReplace = theReplace;
    }

   /**
    * Called from the email-mode constructor. A failed connection check ends the process. Otherwise
    * the email MainPanel is shown with Back hidden, and "EMAIL_MODE" routes Next to the branch
    * that closes on 1000.
    */
   public void setEmailPanel() {
	 boolean  isConnectionAvailable = InternetSettingMng.getISettingMgr().verifyConnection();
               
                    if (!isConnectionAvailable) {
		    System.exit(0);
                    }
                    getContentPane().remove(itsRightPanel);
                    getContentPane().remove(itsBtnPanel);
                    itsRightPanel = null;
                    itsBtnPanel = null;
                    itsMainPanel = new MainPanel(RegistrationWizardDlg.this, " ");
                    itsBtnPanel = getBtnPanel();
                    itsRightPanel = itsMainPanel;
                    itsBtnPanel = getBtnPanel();
                    getContentPane().add(itsRightPanel, BorderLayout.CENTER);
                    getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);
                    getContentPane().validate();
		    itsBackBtn.setVisible(false);
                    itsOkBtn.setText("Next>>");
                    itsOkBtn.setActionCommand("EMAIL_MODE");
	
    }
    /**
     * Same swap as the start-screen OK, but with Back disabled. The empty command makes Next close
     * only on update result 3, and a failed connection check leaves the start screen in place.
     */
    public void setActivatePanel() {

         boolean  isConnectionAvailable = InternetSettingMng.getISettingMgr().verifyConnection();
                    if (!isConnectionAvailable) {
                        return;
                    }
                    getContentPane().remove(itsRightPanel);
                    getContentPane().remove(itsBtnPanel);
                    itsRightPanel = null;
                    itsBtnPanel = null;

                    String aDummy = "";
                    itsMainPanel = new MainPanel(RegistrationWizardDlg.this);
                    itsRightPanel = itsMainPanel;
                    itsBtnPanel = getBtnPanel();
                    getContentPane().add(itsRightPanel, BorderLayout.CENTER);
                    getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);
                    getContentPane().validate();
		    itsBackBtn.setEnabled(false);
                    itsOkBtn.setText("Next>>");
                    itsOkBtn.setActionCommand("");
	
    }
    /**
     * Runs on the tutorial worker thread and replaces the map reference with the manager's result,
     * which the event thread reads after the progress dialog returns.
     */
    private void VerifyForTutorials()
    {
        itsResponseMap = itsPActRegMngr.validateHelpTutorials();
    }
}

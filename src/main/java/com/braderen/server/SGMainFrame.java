/*
 * Builds the control window for a local web server and database server pair: a status row with a
 * Start/Stop button, an output log, buttons to open the web panel or hide to the system tray, and
 * a Tools menu. The constructor starts both servers on a background thread and, after a fixed 12 s
 * wait, stops both if either port does not answer. createToolsMenu must create the menu items
 * before setLayout runs initialise, which wires every button and each Tools menu item except the
 * database-upgrade action to one ButtonListener that dispatches on the event source. Start and
 * stop run on worker threads that poll each configured port through UtilityMT.isMySqlRunning, then
 * update the status label, the button text and the public isMySqlRunning/isTomcatRunning flags.
 * Those flags gate the settings, log and port-change actions and feed the tray status message, and
 * each start or stop from the button arms a 150 s timer that treats a still-visible progress
 * dialog as a timeout.
 */
package com.braderen.server;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.general.data.IAppParametersMT;
import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.commons.general.gui.TopFrameMT;
import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.commons.resource.SGHelpFileBundle;
import com.braderen.sg.gui.ChangePortDialog;
import com.braderen.sg.gui.PreferenceDialog;
import com.braderen.sg.gui.SGProgressBarDlgMT;
import com.braderen.sg.gui.UpgradeDatabaseDialog;
import com.braderen.sg.resources.SGResourceBundle;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.ApplicationMT;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.utility.UtilityMT;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Contains the basic layout for front end to the Application. Provides
 * functionality to start and stop the Tomcat and database server.
 * 
 */
public class SGMainFrame extends TopFrameMT {
    private javax.swing.JLabel tomcatLbl;
    /**
     * The visible status row is built from mySqlLbl, mySqlRunningLbl and mySqlBtn: the label reads
     * "  Stopped" or "  Running" and the button switches between the START and STOP bundle texts.
     * ButtonListener decides whether to start or stop by comparing the button text with STOP, so
     * that text is the state marker.
     */
    private javax.swing.JLabel mySqlLbl;
    private javax.swing.JLabel tomcatRunningLbl;
    private javax.swing.JLabel mySqlRunningLbl;
    private javax.swing.JButton tomcatBtn;
    private javax.swing.JButton mySqlBtn;
    private javax.swing.JButton exitBtn;
    /**
     * Runnable that is given this frame and started on its own thread at the end of initialise.
     */
    private Server sever;
    /**
     * One listener shared by all the buttons and Tools menu items wired in initialise;
     * ButtonListener tells them apart by event source.
     */
    private ActionListener btnListener;
    /**
     * Append-only log of server events, also cleared from its right-click popup.
     */
    private JTextArea outputArea;
    private JButton hideBtn;
    private JButton settingsBtn;
    private JButton launchWebPanelBtn;
    /**
     * Public flags that the startServer worker sets to true together and the stop worker sets to
     * false together; they gate settings, log clearing and port changes and are read for the tray
     * status message.
     */
    public boolean isTomcatRunning;
    public boolean isMySqlRunning;

    /**
     * Created in createToolsMenu; initialise dereferences the item fields, so createToolsMenu has
     * to run before setLayout or initialise throws a NullPointerException.
     */
    protected PMenu toolsMenu;

    protected PMenuItem settingsMenuItem;
    protected PMenuItem launchWebPanelMenuItem;
    protected PMenuItem clearLogMenuItem;
    protected PMenuItem changeTomcatPortMenuItem;
    protected PMenuItem changeMYSQLPortMenuItem;
    protected PMenuItem hideMenuItem;
    protected PMenuItem exitMenuItem;

    /**
     * Left empty, so nothing is set up at this point for this frame; the two methods below are
     * empty in the same way.
     */
    protected void initModuleManagers() {
        // Nothing to do
    }

    protected void intializeInternetSettings() {
        // Nothing to do
    }

    protected void intializeUtilityConstants() {
        // Nothing to do
    }

    /**
     * Creates new form SGMainFrame
     */
    public SGMainFrame(ProdApplication applicationL) {
        // Sets position from screen fractions, blocks the window's own close control so leaving
        // goes through Exit, then starts the servers. Example on a 1920x1080 screen with a 400x300
        // frame: x = 1920/4.2 - 400/4 = 457.1 - 100, cast to 357; y = 270 - 75 = 195.
        super(applicationL, "SimGalmetiaIcon.gif", SGHelpFileBundle.getValue("SES_HELPFILE"));
        Dimension parentSizeL = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSizeL = this.getSize();
        int horzLocationL = (int) ((parentSizeL.width / 4.2) - (dialogSizeL.width / 4));
        int vertLocationL = ((parentSizeL.height / 4) - (dialogSizeL.height / 4));
        this.setLocation(horzLocationL, vertLocationL);
        this.setResizable(false);
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.pack();
        // deletes the stored web panel user data
        UtilityMT.deleteSGWebPanel_UserData();
        // The fixed size is set after pack, so it replaces pack's preferred size; with
        // setResizable(false) the window stays 350x280.
        this.setSize(350, 280);
        PreferenceInfo preferenceInfoL = UtilityMT.getPreferences();
        try {
            PreferenceInfo pPreferenceInfo = preferenceInfoL;
            try {
                // startServer returns as soon as its worker thread is started; with a null
                // progress dialog the worker skips its extra dialog waits and needs at least 10 s,
                // from its two 5 s sleeps, before it can mark the servers running.
                startServer(pPreferenceInfo, null);
                // Blocks the constructing thread for 12 s, then checks each port once; the worker
                // may still be polling at that moment. If either port is silent, both servers are
                // stopped, web server first.
                Thread.sleep(12000);
                if (!UtilityMT.isMySqlRunning(Integer.parseInt(pPreferenceInfo.getTomcatPort()))
                        || !UtilityMT.isMySqlRunning(Integer.parseInt(pPreferenceInfo.getMySqlPort()))) {
                    // -- If one of the server is not running then stop
                    // servers
                    UtilityMT.stopWebServer(System.getProperty("user.dir"), pPreferenceInfo);
                    UtilityMT.stopDatabaseServer(System.getProperty("user.dir"), pPreferenceInfo);
                }
            } catch (Exception e) {
                // Failures here, including a NumberFormatException from a non-numeric port string,
                // are printed and the frame is still built.
                e.printStackTrace();
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    public SGMainFrame() {
    }

    /**
     * Creates the status widgets and buttons, attaches the shared listener and mnemonics, and
     * starts the Server thread last. It runs from setLayout and relies on createToolsMenu having
     * filled the menu item fields.
     */
    private void initialise() {
        try {
            // The look and feel is set before any component here is created so they pick it up; on
            // failure the default look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        btnListener = new ButtonListener(this);
        tomcatLbl = new javax.swing.JLabel("Tomcat");
        mySqlLbl = new javax.swing.JLabel(MenuBundleMT.getValue("SERVER"));
        // Both status labels start as Stopped on the stopped colour; setOpaque(true) is needed for
        // a JLabel's background colour to be painted.
        tomcatRunningLbl = new javax.swing.JLabel("  Stopped");
        mySqlRunningLbl = new javax.swing.JLabel("  Stopped");
        tomcatRunningLbl.setOpaque(true);
        tomcatRunningLbl.setBackground(IAppParametersMT.STOPPED_STATUS_BACKGROUND_COLOR);
        mySqlRunningLbl.setOpaque(true);
        mySqlRunningLbl.setBackground(IAppParametersMT.STOPPED_STATUS_BACKGROUND_COLOR);
        tomcatBtn = new javax.swing.JButton(MenuBundleMT.getValue("START"));
        mySqlBtn = new javax.swing.JButton(MenuBundleMT.getValue("START"));
        exitBtn = new javax.swing.JButton("Exit");

        tomcatBtn.addActionListener(btnListener);
        mySqlBtn.addActionListener(btnListener);
        exitBtn.addActionListener(btnListener);

        // Only the Tools menu items given the listener below raise actions.
        sever = new Server(this);
        // Seven rows by 35 columns gives the preferred size that the scroll pane in setLayout lays
        // out; the mouse listener offers the Clear popup.
        outputArea = new JTextArea(7, 35);
        outputArea.setEditable(false);
        outputArea.addMouseListener(new PopUpMenuClickListener());
        hideBtn = new JButton("Hide");
        hideBtn.setToolTipText(MenuBundleMT.getValue("MINIMIZE_TO_TRAY_TOOLTIP"));
        hideBtn.addActionListener(btnListener);

        settingsBtn = new JButton(MenuBundleMT.getValue("BKUP_LOCATION_MENUITEM_LBL"));
        settingsBtn.addActionListener(btnListener);
        launchWebPanelBtn = new JButton("Launch Web Panel");
        launchWebPanelBtn.addActionListener(btnListener);
        settingsMenuItem.addActionListener(btnListener);
        clearLogMenuItem.addActionListener(btnListener);
        launchWebPanelMenuItem.addActionListener(btnListener);
        settingsBtn.setMnemonic(KeyEvent.VK_G);
        launchWebPanelBtn.setMnemonic(KeyEvent.VK_L);
        hideBtn.setMnemonic(KeyEvent.VK_I);
        exitBtn.setMnemonic(KeyEvent.VK_X);
        tomcatBtn.setMnemonic(KeyEvent.VK_S);
        mySqlBtn.setMnemonic(KeyEvent.VK_T);

        changeTomcatPortMenuItem.addActionListener(btnListener);
        changeMYSQLPortMenuItem.addActionListener(btnListener);

        hideMenuItem.addActionListener(btnListener);
        hideMenuItem.setToolTipText(MenuBundleMT.getValue("MINIMIZE_TO_TRAY_TOOLTIP"));
        exitMenuItem.addActionListener(btnListener);

        // the status labels exist now: the port watcher runs in the background from here on
        new Thread(sever).start();
    }

    /**
     * Calls initialise first, because the panels below add the components it creates. One
     * GridBagConstraints is reused and changed between adds, so each add takes whatever values are
     * set so far: column 0 holds the name label (the second add also gets ipadx 10), column 1 the
     * status label with 20 by 10 internal padding, column 2 the button with padding reset to 0.
     */
    @Override
    public void setLayout() {
        initialise();
        JPanel completePanelL, mainPanelL, mySqlPanelL, tomcatPanelL;
        GridBagConstraints constraintsL;
        completePanelL = new JPanel(new BorderLayout());
        mainPanelL = new JPanel(new GridLayout(1, 0, 0, 10));

        tomcatPanelL = new JPanel(new GridBagLayout());
        constraintsL = new GridBagConstraints();
        mySqlPanelL = new JPanel(new GridBagLayout());

        constraintsL.gridx = 0;
        constraintsL.gridy = 0;
        constraintsL.weightx = .5;
        constraintsL.weighty = .5;
        constraintsL.anchor = GridBagConstraints.LINE_START;
        tomcatPanelL.add(tomcatLbl, constraintsL);
        constraintsL.ipadx = 10;
        mySqlPanelL.add(mySqlLbl, constraintsL);

        constraintsL.gridx = 1;
        constraintsL.ipadx = 20;
        constraintsL.ipady = 10;
        constraintsL.gridy = 0;
        constraintsL.anchor = GridBagConstraints.CENTER;
        tomcatPanelL.add(tomcatRunningLbl, constraintsL);
        mySqlPanelL.add(mySqlRunningLbl, constraintsL);

        constraintsL.gridx = 2;
        constraintsL.gridy = 0;
        constraintsL.ipadx = 0;
        constraintsL.ipady = 0;
        constraintsL.weightx = .5;
        constraintsL.anchor = GridBagConstraints.LINE_END;
        tomcatPanelL.add(tomcatBtn, constraintsL);
        mySqlPanelL.add(mySqlBtn, constraintsL);

        // The titled status area is a one-row grid; only the server panel is placed in it.
        mainPanelL.setBorder(BorderFactory.createTitledBorder("Status of Server"));

        mainPanelL.add(mySqlPanelL);

        JPanel exitPanelL = new JPanel();
        exitPanelL.setLayout(new FlowLayout(FlowLayout.RIGHT));
        exitPanelL.setBorder(BorderFactory.createTitledBorder(""));
        exitPanelL.add(launchWebPanelBtn);
        exitPanelL.add(hideBtn);
        exitPanelL.add(exitBtn);

        // The log scrolls vertically only, with the horizontal bar never shown.
        JScrollPane scrollPanelL = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPanelL.getViewport().add(outputArea);

        JPanel textAreaPanelL = new JPanel();
        textAreaPanelL.setLayout(new BoxLayout(textAreaPanelL, BoxLayout.Y_AXIS));
        textAreaPanelL.add(scrollPanelL);
        textAreaPanelL.add(exitPanelL);

        // Status area in the centre; the log stacked above the right-aligned button strip goes in
        // the south.
        completePanelL.add(mainPanelL, BorderLayout.CENTER);
        completePanelL.add(textAreaPanelL, BorderLayout.SOUTH);
        this.getContentPane().add(completePanelL);

    }

    /**
     * Accessors used by the worker threads in this class to read and update the widgets. The
     * setters only replace the field: the component placed by setLayout stays in the window, so
     * one passed in after layout is not shown while the getters return it.
     */
    public javax.swing.JLabel getTomcatRunningLbl() {
        return tomcatRunningLbl;
    }

    public void setTomcatRunningLbl(javax.swing.JLabel tomcatRunningLbl) {
        this.tomcatRunningLbl = tomcatRunningLbl;
    }

    public javax.swing.JLabel getMySqlRunningLbl() {
        return mySqlRunningLbl;
    }

    public void setMySqlRunningLbl(javax.swing.JLabel mySqlRunningLbl) {
        this.mySqlRunningLbl = mySqlRunningLbl;
    }

    public javax.swing.JButton getTomcatBtn() {
        return tomcatBtn;
    }

    public void setTomcatBtn(javax.swing.JButton tomcatBtn) {
        this.tomcatBtn = tomcatBtn;
    }

    public javax.swing.JButton getMySqlBtn() {
        return mySqlBtn;
    }

    public void setMySqlBtn(javax.swing.JButton mySqlBtn) {
        this.mySqlBtn = mySqlBtn;
    }

    public JTextArea getOuputArea() {
        return outputArea;
    }

    public void setOuputArea(JTextArea outputArea) {
        this.outputArea = outputArea;
    }

    /**
     * Handles the actions of the buttons and menu items of the frame.
     */
    private class ButtonListener implements ActionListener {
        /**
         * Used as dialog parent and widget source; initialise passes the frame itself, so it is
         * the same object as SGMainFrame.this.
         */
        SGMainFrame sgMainFrame;

        public ButtonListener(SGMainFrame pSgMainFrame) {
            this.sgMainFrame = pSgMainFrame;
        }

        /**
         * Dispatches on evt.getSource() through an if-else chain, so a source runs at most one
         * branch; the Tomcat button branch does nothing.
         */
        @Override
        public void actionPerformed(ActionEvent evt) {

            // Execute when button is pressed
            String fileNameL = "";
            if (evt.getSource().equals(tomcatBtn)) {
                // Nothing to do for the Tomcat button

            } else if (evt.getSource().equals(mySqlBtn)) {
                // Preferences are read fresh at each click; when none are stored the user is told
                // and nothing starts or stops.
                final PreferenceInfo preferenceInfoL = UtilityMT.getPreferences();
                if (preferenceInfoL == null) {
                    JOptionPane.showMessageDialog(sgMainFrame,
                            SGResourceBundle.RES_MESSAGESANDLABEL.getString("PREFERENCE.INFO.MISSING"));
                    return;
                }
                // Disabled at once so a second click cannot begin another start or stop while one
                // runs; it is re-enabled by a declined confirmation, by the error handlers, by the
                // workers' label updates, or flipped by the timeout timer.
                mySqlBtn.setEnabled(false);
                Runnable checkThreadL = null;
                // STOP text on the button means the servers are up, so this click stops them; any
                // other text starts them.
                if (mySqlBtn.getText().equals(MenuBundleMT.getValue("STOP"))) {

                    // isAllowedToTerminate asks for confirmation; if declined the button is
                    // re-enabled and nothing else changes.
                    final boolean isConfirm = isAllowedToTerminate();
                    if (isConfirm == false) {
                        mySqlBtn.setEnabled(true);
                        return;
                    }
                    // Stop the servers
                    checkThreadL = new Runnable() {

                        // Stopping runs on its own thread, off the event thread. The timer is
                        // armed before the dialog is shown, so the 150 s timeout counts from the
                        // click.
                        @Override
                        public void run() {
                            SGProgressBarDlgMT progressBarL = new SGProgressBarDlgMT(sgMainFrame,
                                    ProdApplication.APP_TITLE, MSGBundleMT.getValue("STOPPING_SERVER"));
                            progressBarL.disableStopOrCloseButton();
                            startTimerToDisposePrgBar(progressBarL, preferenceInfoL);
                            progressBarL.showSGProgressBarDlg();
                            try {
                                // The web server is stopped first and polled until its port goes
                                // silent, and only then the database server; each 2 s sleep comes
                                // before its poll starts.
                                UtilityMT.stopWebServer(System.getProperty("user.dir"), preferenceInfoL);
                                try {
                                    Thread.sleep(2000);
                                } catch (Exception exe) {
                                    exe.printStackTrace();
                                }
                                // Polls with no pause and no limit until the web port stops
                                // answering; this thread does nothing else until then.
                                while (true) {
                                    if (UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfoL.getTomcatPort())) == false) {
                                        break;
                                    }
                                }
                                UtilityMT.stopDatabaseServer(System.getProperty("user.dir"), preferenceInfoL);
                                try {
                                    Thread.sleep(2000);
                                } catch (Exception exe) {
                                    exe.printStackTrace();
                                }
                                // This second wait polls the database port until it stops
                                // answering, before the final 5 s pause.
                                while (true) {
                                    if (UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfoL.getMySqlPort())) == false) {
                                        break;
                                    }
                                }
                                try {
                                    Thread.sleep(5000);
                                } catch (Exception exe) {
                                    exe.printStackTrace();
                                }
                                // call : isMySqlRunning method, to check is it
                                // running.
                                if (!UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfoL.getTomcatPort()))
                                        && !UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfoL.getMySqlPort()))) {
                                    if (!sgMainFrame.getMySqlRunningLbl().getText().trim()
                                            .equals(MenuBundleMT.getValue("STOPPED"))) {
                                        sgMainFrame.getMySqlBtn().setEnabled(true);
                                        sgMainFrame.getMySqlRunningLbl().setText("  Stopped");
                                        sgMainFrame.getMySqlBtn().setText(MenuBundleMT.getValue("START"));
                                        sgMainFrame.getOuputArea().append("Server Stopped\n");
                                        sgMainFrame.getMySqlRunningLbl()
                                                .setBackground(IAppParametersMT.STOPPED_STATUS_BACKGROUND_COLOR);
                                    }
                                    sgMainFrame.isMySqlRunning = false;
                                    sgMainFrame.isTomcatRunning = false;
                                }
                                progressBarL.dispose();
                            } catch (Exception exe) {
                                // Any failure closes the dialog, re-enables the button and shows
                                // SERVER_PROBLEM_MSG.
                                progressBarL.dispose();
                                sgMainFrame.getMySqlBtn().setEnabled(true);
                                JOptionPane.showMessageDialog(SGMainFrame.this,
                                        MSGBundleMT.getValue("SERVER_PROBLEM_MSG"), ProdApplication.APP_TITLE,
                                        JOptionPane.ERROR_MESSAGE);
                                exe.printStackTrace();
                            }
                        }
                    };
                    (new Thread(checkThreadL)).start();
                } else {
                    // On the start path the dialog is created on the event thread; startServer
                    // does the waiting on its own worker, which closes this dialog once both ports
                    // answer.
                    SGProgressBarDlgMT progressBarL = new SGProgressBarDlgMT(sgMainFrame, ProdApplication.APP_TITLE,
                            MSGBundleMT.getValue("STARTING_SERVER"));
                    progressBarL.disableStopOrCloseButton();
                    startTimerToDisposePrgBar(progressBarL, preferenceInfoL);
                    progressBarL.showSGProgressBarDlg();
                    try {
                        startServer(preferenceInfoL, progressBarL);
                    } catch (Exception exp) {
                        // Errors inside startServer's worker thread do not reach this catch; the
                        // worker prints them itself.
                        progressBarL.dispose();
                        sgMainFrame.getMySqlBtn().setEnabled(true);
                        JOptionPane.showMessageDialog(SGMainFrame.this, MSGBundleMT.getValue("SERVER_PROBLEM_MSG"),
                                ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        exp.printStackTrace();
                    }
                }
            } else if (evt.getSource().equals(launchWebPanelBtn)
                    || evt.getSource().equals(launchWebPanelMenuItem)) {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("http://").append("localhost").append(":").append(UtilityMT.getPreferences().getTomcatPort())
                            .append("/").append(SGResourceBundle.RES_MESSAGESANDLABEL.getString("SG.WEBPANEL.APP"))
                            .append("/index.jsp");
                    String aSiteURL = sb.toString();
                    System.out.println("aSiteURL>>" + aSiteURL);
                    SiteLauncher.displaySite(aSiteURL);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            } else if (evt.getSource().equals(exitBtn)) {
                // Exit goes through the application object, since the frame's own close control
                // does nothing.
                prodApplication.exitApplication();
            } else if (evt.getSource().equals(hideBtn)) {
                hideDialogToTray();
            } else if (evt.getSource().equals(settingsBtn) || evt.getSource().equals(settingsMenuItem)) {

                final PreferenceInfo preferenceInfoL = UtilityMT.getPreferences();

                if (preferenceInfoL == null) {
                    JOptionPane.showMessageDialog(sgMainFrame,
                            SGResourceBundle.RES_MESSAGESANDLABEL.getString("PREFERENCE.INFO.MISSING"));
                    return;
                }
                // Settings may only be edited while both flags are false; the flags are the
                // recorded state, not a fresh port check.
                if (isMySqlRunning() || isTomcatRunning()) {
                    JOptionPane.showMessageDialog(SGMainFrame.this, MSGBundleMT.getValue("STOP_SERVERS_MSG"),
                            ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                } else {
                    // The dialog is disposed as soon as its constructor returns.
                    PreferenceDialog preferenceDialogL = new PreferenceDialog(sgMainFrame, "", preferenceInfoL);
                    preferenceDialogL.dispose();
                }

            } else if (evt.getSource().equals(clearLogMenuItem)) {
                try {
                    // call : isMySqlRunning method, to check is it running.
                    if (isMySqlRunning() || isTomcatRunning()) {
                        JOptionPane.showMessageDialog(SGMainFrame.this, MSGBundleMT.getValue("STOP_SERVERS_MSG"),
                                ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    } else {
                        // Logs are cleared only after an explicit Yes; No or closing the dialog
                        // leaves them.
                        int optionL = JOptionPane.showConfirmDialog(SGMainFrame.this.getTopFrame(),
                                MSGBundleMT.getValue("DELETE_LOGS"), ProdApplication.APP_TITLE,
                                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (optionL == JOptionPane.YES_OPTION) {
                            UtilityMT.clearLogs(sgMainFrame);
                        }
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            } else if (evt.getSource().equals(changeTomcatPortMenuItem)) {
                // With automatic start/stop on port change off, the Tomcat port may change while
                // the Tomcat flag is false, but the database port needs both flags false; with it
                // on, the dialog opens whatever the state.
                if (ChangePortDialog.AUTO_START_STOP_SERVERS_ON_PORT_CHANGE == false) {
                    if (!isTomcatRunning()) {
                        new ChangePortDialog(sgMainFrame, MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE"));
                    } else {
                        JOptionPane.showMessageDialog(SGMainFrame.this, MSGBundleMT.getValue("STOP_SERVERS_MSG"),
                                ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    new ChangePortDialog(sgMainFrame, MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE"));
                }
            } else if (evt.getSource().equals(changeMYSQLPortMenuItem)) {
                if (ChangePortDialog.AUTO_START_STOP_SERVERS_ON_PORT_CHANGE == false) {
                    if (!isMySqlRunning() && !isTomcatRunning()) {
                        new ChangePortDialog(sgMainFrame, MenuBundleMT.getValue("CHANGE_MYSQL_PORT_DLG_TITLE"));
                    } else {
                        JOptionPane.showMessageDialog(SGMainFrame.this, MSGBundleMT.getValue("STOP_SERVERS_MSG"),
                                ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    new ChangePortDialog(sgMainFrame, MenuBundleMT.getValue("CHANGE_MYSQL_PORT_DLG_TITLE"));
                }
            } else if (evt.getSource().equals(hideMenuItem)) {
                // The Tools menu's Hide and Exit do the same as the buttons.
                hideDialogToTray();
            } else if (evt.getSource().equals(exitMenuItem)) {
                prodApplication.exitApplication();
            }
        }

        /**
         * Hides the frame and puts an icon in the system tray with Show and Show Status entries;
         * Show, or the icon's own action event, makes the frame visible and removes the icon, so a
         * later hide starts again with a new icon. The image comes from NativeLib/SGEE_icon.gif
         * under the working directory. Without tray support the frame stays visible and a message
         * goes to standard error.
         */
        private void hideDialogToTray() {
            if (SystemTray.isSupported()) {
                final SystemTray tray = SystemTray.getSystemTray();
                String realPath = System.getProperty("user.dir") + System.getProperty("file.separator") + "NativeLib"
                        + System.getProperty("file.separator") + "SGEE_icon.gif";
                Image image = Toolkit.getDefaultToolkit().getImage(realPath);
                final PopupMenu popup = new PopupMenu();
                final TrayIcon trayIcon = new TrayIcon(image, "SimGalmetia Enterprise Server", popup);
                sgMainFrame.setVisible(false);
                MenuItem displayItem = new MenuItem("Show");
                displayItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        sgMainFrame.setVisible(true);
                        tray.remove(trayIcon);
                    }
                });
                popup.add(displayItem);
                displayItem = new MenuItem("Show Status");
                // The message passed here is empty, since ShowMessageListener builds the text at
                // each click.
                displayItem.addActionListener(
                        new ShowMessageListener(sgMainFrame, trayIcon, "Server Status", "", TrayIcon.MessageType.INFO));
                popup.add(displayItem);
                try {
                    tray.add(trayIcon);
                } catch (AWTException e) {
                    System.err.println("Can't add to tray");
                }
                trayIcon.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        sgMainFrame.setVisible(true);
                        tray.remove(trayIcon);
                    }
                });
            } else {
                System.err.println("Tray unavailable");
            }

        }

    }

    /**
     * Shows a tray balloon with the running state. The message field is overwritten at each action
     * from the frame's two flags, so the constructor's message argument is never displayed.
     * Example: isTomcatRunning true and isMySqlRunning false give "Tomcat: " plus the RUNNING
     * value, a newline, then "PostgreSQL: " plus the STOPPED value.
     */
    class ShowMessageListener implements ActionListener {
        TrayIcon trayIcon;
        String title;
        String message;
        TrayIcon.MessageType messageType;
        SGMainFrame sgMainFrame;

        ShowMessageListener(SGMainFrame pSgMainFrame, TrayIcon trayIcon, String title, String message,
                TrayIcon.MessageType messageType) {
            this.trayIcon = trayIcon;
            this.title = title;
            this.message = message;
            this.messageType = messageType;
            this.sgMainFrame = pSgMainFrame;
        }

        public void actionPerformed(ActionEvent e) {
            // Provide the current status of the running processes
            message = "Tomcat: "
                    + ((sgMainFrame.isTomcatRunning) ? MenuBundleMT.getValue("RUNNING")
                            : MenuBundleMT.getValue("STOPPED"))
                    + "\nPostgreSQL: "
                    + ((sgMainFrame.isMySqlRunning) ? MenuBundleMT.getValue("RUNNING")
                            : MenuBundleMT.getValue("STOPPED"));
            trayIcon.displayMessage(title, message, messageType);
        }
    }

    @Override
    protected void createToolsMenu() {
        toolsMenu = new PMenu(MenuBundleMT.getValue("TOOLS_MENU"));
        toolsMenu.setMnemonic(KeyEvent.VK_T);
        menuBar.add(toolsMenu);

        settingsMenuItem = new PMenuItem(MenuBundleMT.getValue("BKUP_LOCATION_MENUITEM_LBL"));
        setMenuItemProps(settingsMenuItem, KeyEvent.VK_I,
                KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
        toolsMenu.add(settingsMenuItem);

        launchWebPanelMenuItem = new PMenuItem(MenuBundleMT.getValue("LAUNCH_MENUITEM_LBL"));
        setMenuItemProps(launchWebPanelMenuItem, KeyEvent.VK_W,
                KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
        toolsMenu.add(launchWebPanelMenuItem);

        toolsMenu.addSeparator();

        clearLogMenuItem = new PMenuItem(MenuBundleMT.getValue("CLEARLOG_MENUITEM_LBL"));
        setMenuItemProps(clearLogMenuItem, KeyEvent.VK_C,
                KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        toolsMenu.add(clearLogMenuItem);
        toolsMenu.add(new UpdateDBCheckAction(true));

        changeTomcatPortMenuItem = new PMenuItem(MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_MENUITEM_LBL"));
        setMenuItemProps(changeTomcatPortMenuItem, KeyEvent.VK_T,
                KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        toolsMenu.add(changeTomcatPortMenuItem);

        changeMYSQLPortMenuItem = new PMenuItem(MenuBundleMT.getValue("CHANGE_MYSQL_PORT_MENUITEM_LBL"));
        setMenuItemProps(changeMYSQLPortMenuItem, KeyEvent.VK_M,
                KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        toolsMenu.add(changeMYSQLPortMenuItem);
        toolsMenu.addSeparator();

        hideMenuItem = new PMenuItem(MenuBundleMT.getValue("HIDE"));
        setMenuItemProps(hideMenuItem, KeyEvent.VK_I,
                KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        toolsMenu.add(hideMenuItem);

        exitMenuItem = new PMenuItem(MenuBundleMT.getValue("EXIT"));
        setMenuItemProps(exitMenuItem, KeyEvent.VK_X,
                KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        toolsMenu.add(exitMenuItem);
    }

    /**
     * Action that opens the dialog to upgrade the database.
     */
    private class UpdateDBCheckAction extends AbstractAction {
        /**
         * Creates the action without an icon.
         */
        UpdateDBCheckAction() {
            // Both constructors use the DB_UPGRADE_MENUITEM name; the boolean one adds the
            // EMPTY_IMAGE icon, and the value of its argument is not read.
            super(SGResourceBundle.RES_MESSAGESANDLABEL.getString("DB_UPGRADE_MENUITEM"));
        }

        UpdateDBCheckAction(boolean isImageShown) {
            super(SGResourceBundle.RES_MESSAGESANDLABEL.getString("DB_UPGRADE_MENUITEM"),
                    new ImageIcon(ApplicationMT.RES_FILES.getString("EMPTY_IMAGE")));
        }

        /**
         * Opens the upgrade dialog over the top frame; an exception while creating or showing it
         * is dropped without a message.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                UpgradeDatabaseDialog updatedbL = new UpgradeDatabaseDialog(SGMainFrame.this.getTopFrame());
                updatedbL.setVisible(true);
            } catch (Exception exp) {

            }
        }
    }

    /*
     * Creates the pop up menu that will be used by the textArea
     */
    class PopUpMenu extends JPopupMenu {
        /**
         * The menu is built fresh for each popup trigger, so Clear's enabled state reflects the
         * text at that moment: disabled when the log is empty or only whitespace.
         */
        JMenuItem clearMenuItem = new JMenuItem("Clear");

        public PopUpMenu() {
            // Check is textArea empty
            // If it is then disable the clear menu
            if (outputArea.getText().toString().trim().equals("")) {
                clearMenuItem.setEnabled(false);
            } else {
                clearMenuItem.setEnabled(true);
            }
            // Adding actionListener for the Clear menu
            clearMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Clear empties the whole log.
                    outputArea.setText("");
                }
            });
            add(clearMenuItem);
        }
    }

    /*
     * Listener class will listen only for the Mouse Click performed on textArea
     * All functionality will be performed inside showPopUpMenu()
     */
    class PopUpMenuClickListener extends MouseAdapter {

        /**
         * The popup trigger is checked on both press and release, since platforms differ on which
         * event carries it.
         */
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                showPopUpMenu(e);
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                showPopUpMenu(e);
            }
        }

        private void showPopUpMenu(MouseEvent e) {
            // A new menu each time picks up the current log text; it opens at the click point.
            PopUpMenu menu = new PopUpMenu();
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * @return the isTomcatRunning
     */
    public boolean isTomcatRunning() {
        // Returns the flag last set by a start or stop worker, not a live port check;
        // isMySqlRunning below works the same way.
        return isTomcatRunning;
    }

    /**
     * @return the isMySqlRunning
     */
    public boolean isMySqlRunning() {
        return isMySqlRunning;
    }

    // Starts the database and web servers with the configured ports.
    public void restartMySQLWebServer() throws Exception {
        // Starts the database server and then the web server back to back with no port check and
        // no wait; the label and flags are not touched here. Preferences are read fresh, so a
        // just-saved port is used.
        PreferenceInfo preferenceInfoL = UtilityMT.getPreferences();
        outputArea.append("Starting PostgreSQL and Tomcat with defined port no...\n");
        UtilityMT.startDatabaseServer(System.getProperty("user.dir"), preferenceInfoL);
        UtilityMT.startWebServer(System.getProperty("user.dir"), preferenceInfoL);

    }

    // Starts the servers that are not running and waits until both are up.
    @Deprecated
    public void restartMySQLWebServerSD() throws Exception {
        // Starts each server only if its port is silent, database first with a 5 s gap, then
        // blocks the calling thread until both ports answer, checking once a second with no
        // timeout.
        PreferenceInfo preferenceInfoL = UtilityMT.getPreferences();

        if (!UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfoL.getMySqlPort()))) {
            UtilityMT.startDatabaseServer(System.getProperty("user.dir"), preferenceInfoL);

        }
        Thread.sleep(5000);
        if (!UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfoL.getTomcatPort()))) {
            UtilityMT.startWebServer(System.getProperty("user.dir"), preferenceInfoL);

        }

        // call : isMySqlRunning method, to check is it running. The check binds the port for a
        // moment, so it pauses between checks: checked without a pause, the port is often held
        // just when the starting server binds it, and that server fails.
        while (true) {
            if (UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfoL.getTomcatPort()))
                    && UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfoL.getMySqlPort()))) {
                break;
            }
            Thread.sleep(1000);
        }
    }

    /**
     * @param preferenceInfo
     */
    private void startTimerToDisposePrgBar(final SGProgressBarDlgMT progressBar, final PreferenceInfo preferenceInfo) {
        // Arms a one-shot check 150 s (150 * 1000 ms) after the call. If the progress dialog is
        // still visible then, the operation is taken as timed out: the database server is stopped
        // if its flag says running, the dialog is put in timeout mode and mySqlBtn's enabled state
        // is flipped.
        final Timer timerL = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {

                // a progress bar still shown after the delay is a timeout
                if (progressBar.isVisible()) {
                    if (SGMainFrame.this.isMySqlRunning()) {
                        UtilityMT.stopDatabaseServer(System.getProperty("user.dir"), preferenceInfo);
                    }
                    progressBar.enableOnConnectionTimeOut();
                    // Flipped rather than set: a button still disabled by the click becomes
                    // enabled, one already re-enabled becomes disabled.
                    if (mySqlBtn.isEnabled()) {
                        mySqlBtn.setEnabled(false);
                    } else {
                        mySqlBtn.setEnabled(true);
                    }
                } else {
                    // The dialog closed in time; cancelling ends the Timer's background thread,
                    // which otherwise keeps running.
                    timerL.cancel();
                }
            }
        };
        timerL.schedule(timerTask, 150 * 1000);
    }

    /**
     * Lets the anonymous Runnable in startServer hold the frame in a local; it returns the same
     * object as SGMainFrame.this.
     */
    private SGMainFrame getSGMainFrame() {
        return this;
    }

    /**
     * Starts the servers on a worker thread and returns at once: the database server is started if
     * its port is silent, then after 5 s the web server if the database port answers and the web
     * port does not. The worker then waits for both ports, updates label, button, log and flags,
     * and closes sgProgressBarDlg if given and showing. With a showing dialog that takes at least
     * 5+5+4+5 = 19 s; with null at least 10 s.
     */
    protected void startServer(final PreferenceInfo preferenceInfo, final SGProgressBarDlgMT sgProgressBarDlg) throws Exception {
        final SGMainFrame frame = getSGMainFrame();
        try {
            Runnable checkThreadL = new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean isServerRunningL = UtilityMT
                                .isMySqlRunning(Integer.parseInt(preferenceInfo.getMySqlPort()));
                        if (!isServerRunningL) {
                            UtilityMT.startDatabaseServer(System.getProperty("user.dir"), preferenceInfo);
                        }
                        try {
                            // Gives the database 5 s before its port is checked again; if it is
                            // still silent the web server is not started here, yet the loop below
                            // still waits for both ports.
                            Thread.sleep(5000);
                        } catch (Exception exe) {
                            exe.printStackTrace();
                        }
                        isServerRunningL = UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfo.getMySqlPort()));

                        if (isServerRunningL) {
                            if (!UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfo.getTomcatPort()))) {
                                UtilityMT.startWebServer(System.getProperty("user.dir"), preferenceInfo);
                            }
                        }
                        try {
                            Thread.sleep(5000);
                        } catch (Exception exe) {
                            exe.printStackTrace();
                        }
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                    try {
                        // The extra 4 s applies only while a dialog is showing; the constructor
                        // passes null and skips it.
                        if (sgProgressBarDlg != null && sgProgressBarDlg.isShowing()) {
                            Thread.sleep(4000);
                        }
                    } catch (Exception exe) {
                        // Do nothing.
                    }
                    // The loop has no timeout; it checks once a second (a check binds the port for a
                    // moment, which must not take it from the starting server). If either port never
                    // answers, the thread stays here, and the label, flags and progress dialog are
                    // never updated by this method. Only the 150 s timer from
                    // startTimerToDisposePrgBar can then act on the dialog.
                    while (true) {
                        if (UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfo.getTomcatPort()))
                                && UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfo.getMySqlPort()))) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (Exception exe) {
                            // Do nothing.
                        }
                    }
                    try {
                        if (sgProgressBarDlg != null && sgProgressBarDlg.isShowing()) {
                            Thread.sleep(5000);
                        }
                    } catch (Exception exe) {
                        // Do nothing.
                    }
                    // Both ports are checked again after the last wait; if either went silent,
                    // nothing on the frame changes and only the dialog is closed. The label is
                    // only rewritten when it does not already read RUNNING, so "Server Started" is
                    // not logged again for a running pair, but the flags are set true regardless.
                    if (UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfo.getTomcatPort()))
                            && UtilityMT.isMySqlRunning(Integer.parseInt(preferenceInfo.getMySqlPort()))) {
                        if (!frame.getMySqlRunningLbl().getText().trim().equals(MenuBundleMT.getValue("RUNNING"))) {
                            frame.getMySqlBtn().setEnabled(true);
                            frame.getMySqlRunningLbl().setText("  Running");
                            frame.getMySqlBtn().setText(MenuBundleMT.getValue("STOP"));
                            frame.getOuputArea().append("Server Started\n");
                            frame.getMySqlRunningLbl()
                                    .setBackground(IAppParametersMT.RUNNING_STATUS_BACKGROUND_COLOR);
                        }
                        frame.isMySqlRunning = true;
                        frame.isTomcatRunning = true;
                    }
                    if (sgProgressBarDlg != null && sgProgressBarDlg.isShowing()) {
                        sgProgressBarDlg.dispose();
                    }
                }
            };
            (new Thread(checkThreadL)).start();
        } catch (Exception e) {
            // Only failures in creating or starting the thread land here; the worker's own errors
            // are printed inside run.
            e.printStackTrace();
        }
    }
}

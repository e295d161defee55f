package com.braderen.product.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * <p>Title: ViewLog </p>
 * <p>Class which shows the Output Log from Text Document and keeps on showing the resend message with OK and Cancel buttons </p>
 */
public class ViewLog extends PAbstractDlg{
    //Resend message to be shown to receive the input or Yes or No
    protected String itsMessageStr = MSGBundle.getValue("RESEND_CONFIRM");
    //Ok Button String Name
    protected String itsOkBtnStr= MenuBundle.getValue("DIALOG_BUTTON_OK");
    //Cancel Button String Message
    protected  String itsCancelBtnStr= MenuBundle.getValue("DIALOG_BUTTON_CANCEL");
    //Text Pane to show output Log
    private JTextPane itsLogPane;
    // Resend Message label to show message to resend for message and Yes button
    private JLabel itsResendMessage;

    // Check Box show to check for the Resend Message
    private JCheckBox itsCheckBox;
    // Check Box String For name
    private String itsCheckBoxStr;

    /**
     * This panel is replaced in getBtnPanel. showWithCheckBox changes the layout of that
     * replacement.
     */
    JPanel itsButtonPanel = new JPanel();

    /**
     * Constructor for the ViewLog for calling of ViewLog panel with parent frame
     * @param theTopFrame Parent Frame
     */
    public ViewLog(TopFrame theTopFrame) {
        super(theTopFrame,MenuBundle.getValue("VIEW_LOG"));
        initializeComponents();
        setLayout();
        pack();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent theEvent) {
                setVisible(false);
            } //End windowClosing method
        }); //End addWindowListener
    }//End constructor(TopFrame)

    /**
     * Constructor for ViewLog Panel with parent frame and its title
     * @param theTopFrame Parent Frame
     * @param theTitle Tile String to be set on the Panel
     */
    public ViewLog(TopFrame theTopFrame , String theTitle) {
        super(theTopFrame,theTitle);
        initializeComponents();
        setLayout();
        pack();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent theEvent) {
                setVisible(false);
            } //End windowClosing method
        }); //End addWindowListener

    }//End constructor(TopFrame, String)

    /**Method for setting layout for the Panel adding the log pane and the buttons
     *
     */
    protected void setLayout(){
        // The pane displays the shared application message document, so anything appended to it
        // appears here.
        itsLogPane = new JTextPane(PApplication.itsMessageDoc);
        itsLogPane.setEditable(false);
        // The pane is kept enabled but not editable, so the text stays selectable. The black
        // disabled color only takes effect if it is later disabled.
        itsLogPane.setEnabled(true);
        itsLogPane.setDisabledTextColor(Color.black);
        JScrollPane aScrollPane = new JScrollPane(itsLogPane);
        getContentPane().add(aScrollPane);
        getContentPane().add(getBtnPanel(),BorderLayout.SOUTH);
    }

    /**This method is for initializing Buttons on the Panel
     *
     *@return Main Panel For the Buttons Panel
     */
    private JPanel getBtnPanel(){
        JPanel aMainPanel = new JPanel(new BorderLayout());
        // getBtnPanel needs the components created by initializeComponents, so
        // initializeComponents must run before setLayout.
        aMainPanel.add(itsCheckBox,BorderLayout.WEST);
        itsButtonPanel  = new JPanel(new FlowLayout(FlowLayout.CENTER));
            itsButtonPanel.add(itsResendMessage);
            itsButtonPanel.add(itsOkBtn);
            itsButtonPanel.add(itsCancelBtn);
        aMainPanel.add(itsButtonPanel,BorderLayout.CENTER);
        return aMainPanel;
    }

    /**
    * This method sets a fixed size for the dialog and centers it on the screen
    *
    */
    public void pack(){
        //get screen size
        Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
        // pack is overridden to a fixed 500x300 size centered on the screen, whatever the content.
        // For example, on 1920x1080 it is placed at (710, 390).
        Dimension aDlgSize = new Dimension(500,300);
        setSize(aDlgSize);
        setResizable(true);
        int aHorzLocation = aParentSize.width / 2 - aDlgSize.width / 2;
        int aVertLocation = aParentSize.height / 2 - aDlgSize.height / 2;
        setLocation(aHorzLocation, aVertLocation);
    }

    /**
     * This Method is for initializing the components like OK Button and Cancel Button
     *
     */
    protected void initializeComponents(){
        super.initializeComponents();
        itsResendMessage = new JLabel(itsMessageStr);
        // itsCheckBoxStr is still null here, so the box starts with no text until
        // setCheckBoxMessage is called.
        itsCheckBox = new JCheckBox(itsCheckBoxStr);
        itsCheckBox.setVisible(false);
        itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsCancelBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsOkBtn.grabFocus();
        itsCancelBtn.setDefaultCapable(false);
        itsOkBtn.grabFocus();
        getRootPane().setDefaultButton(itsOkBtn);

    }

    /**
     * This method is to enable the resend message with true Cancel Button and Resend Message will be true
     * @param theResendMessage if true Resend Message is visible and Cancel message will also be visible
     * @return  the Option selected by User for Yes or No
     */
    public int showLog(boolean theResendMessage){
        // setVisible blocks only if the dialog is modal. itsOption is whatever the button handlers
        // set, or the Cancel value if the window was just closed, because windowClosing only
        // hides it.
        itsOption = CANCEL_OPTION;
        itsResendMessage.setVisible(theResendMessage);
        itsCancelBtn.setVisible(theResendMessage);
        setVisible(true);
        return itsOption;
    }

    /**
     * This method is meant to show and set the check box visible
     * @param theFlag if true the check box and Cancel button are visible
     * @return True and false value for the Check Box Selected
     */
    public boolean showWithCheckBox(boolean theFlag){
        // The message label is cleared, so the label shown when theFlag is false is empty.
        itsResendMessage.setText("");
        itsButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        itsResendMessage.setVisible(!theFlag);
        itsCancelBtn.setVisible(theFlag);
        itsCheckBox.setVisible(theFlag);
        // Guarded so that empty text gives no mnemonic and no charAt failure.
        if(itsCheckBox.getText().length()>0)
            itsCheckBox.setMnemonic(itsCheckBox.getText().charAt(0));
        setVisible(true);
        return itsCheckBox.isSelected();
    }

    /**
     * This method is to set the action for the Buttons on the Frame;
     * @param theEvent Action Events From Frame for the button or text field data
     */
    protected void actions(ActionEvent theEvent){
        // Buttons are matched by their current text, so setOkCancelBtnTxt must keep itsOkBtnStr
        // and itsCancelBtnStr in step with the labels. Both OK and Cancel clear the shared message
        // document.
        if (theEvent.getActionCommand().equals(itsOkBtnStr)) {
            PApplication.itsMessageDoc.clear();
            itsOption = OK_OPTION;
            setVisible(false);
        }
        if (theEvent.getActionCommand().equals(itsCancelBtnStr)) {
            itsOption = CANCEL_OPTION;
            PApplication.itsMessageDoc.clear();
            setVisible(false);
        }
    }

    /**
     * This method is for setting Message Option Input type String Format
     * @param theMessage message shown beside the buttons
     */
    public void setMessageOptions(String theMessage){
        itsMessageStr = theMessage;
        itsResendMessage.setText(itsMessageStr);
    }

    /**
     * This Message is the Message for the Check box shown on the Frame
     * @param theMessage check box text
     */
    public void setCheckBoxMessage(String theMessage){
        itsCheckBoxStr = theMessage;
        itsCheckBox.setText(itsCheckBoxStr);
    }

    /**
     * This method is for Custom OK and Cancel Button String with there Size
     * @param theOkBtnMsg OK Button Name String Format
     * @param theCancelBtnMsg Cancel Button Name String Format
     */
    public void setOkCancelBtnTxt(String theOkBtnMsg,String theCancelBtnMsg){
        itsOkBtnStr = theOkBtnMsg;
        itsOkBtn.setText(itsOkBtnStr);
        itsCancelBtnStr= theCancelBtnMsg;
        itsCancelBtn.setText(itsCancelBtnStr);
        // Both buttons take the preferred size of a temporary button holding the longer label, so
        // they match in width. On a length tie the Cancel text is used.
        String aMaxTxtBtnStr = (theOkBtnMsg.length()>theCancelBtnMsg.length())?theOkBtnMsg:theCancelBtnMsg;
        JButton aTempBtn = new JButton(aMaxTxtBtnStr);
        itsOkBtn.setPreferredSize(aTempBtn.getPreferredSize());
        itsCancelBtn.setPreferredSize(aTempBtn.getPreferredSize());
    }

    /**
     * Takes the Cancel button off the dialog, leaving OK to close it
     */
    public void removeCancelButton(){
        itsButtonPanel.remove(itsCancelBtn);
    }

    /**
     * Adds a Help button that opens the given help page
     * @param theHelpPageName help page shown by the button
     */
    public void setActionAndShowHelpButton(final String theHelpPageName){
        JButton aHelpBtn = new JButton(MenuBundle.getValue("HELP"));
        aHelpBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent theEvent) {
                new HelpDialog(itsParentFrame, theHelpPageName, "").showHelp();
            }
        });
        itsButtonPanel.add(aHelpBtn);
    }

    /**
     * Return the Option Selected by the User when we use the resend message
     * @return the selected option
     */
    public int getOption(){
        return itsOption;
    }


}

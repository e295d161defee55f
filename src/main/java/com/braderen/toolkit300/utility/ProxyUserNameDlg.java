package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.data.LoginInfo;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Dialog box for acquiring the proxy user name and password.
 *
 */
public class ProxyUserNameDlg extends AbstractDlg
{
    /** Field for entering proxy user name.*/
    private JTextField itsProxyUserNameFld;

    /** Field for entering proxy password.*/
    private JPasswordField itsProxyPasswordFld;

    /** Checkbox to enable/disable login info persistence.*/
    private JCheckBox itsPersistChBox;

    /** Help file destinatiopn page index for this help.*/
    private String itsHelpPageIndex;

    /** Login information data.*/
    private LoginInfo itsLoginInfo;

    /** Field to hold parent dialog. */
    private JDialog itsParentDlg;

    /**
     * Parametrized constructor for the dialog.
     * @param theDlg parent JDialog box.
     * @param theHelpPageIndex index string in help file for this dialog.
     * @param theLoginInfo holds login information.
     */
    public ProxyUserNameDlg(JDialog theDlg, String theHelpPageIndex,
                            LoginInfo theLoginInfo)
    {
        // Only this constructor records the parent dialog; when built from a JFrame the parent
        // dialog field stays null.
        super(theDlg, Application.RES_MSG.getString("PROXY_AUTH_DLG_TITLE"));
        itsParentDlg = theDlg;
        init(theHelpPageIndex,theLoginInfo);
    }

    /**
     * Parametrized constructor for the dialog.
     * @param theFrame parent JFrame box.
     * @param theHelpPageIndex index string in help file for this dialog.
     * @param theLoginInfo holds login information.
     */
    public ProxyUserNameDlg(JFrame theFrame, String theHelpPageIndex,
                            LoginInfo theLoginInfo)
    {
        super(theFrame, Application.RES_MSG.getString("PROXY_AUTH_DLG_TITLE"));
        init(theHelpPageIndex,theLoginInfo);
    }

    /**
     * Method for intializing the the dialog components which are
     * the common to both constructors.
     * @param theHelpPageIndex index string in help file for this dialog.
     * @param theLoginInfo holds login information.
     */
    private void init(String theHelpPageIndex, LoginInfo theLoginInfo)
    {
        // Both fields must be set before initializeComponents, which reads the login info to
        // prefill the fields.
        itsLoginInfo = theLoginInfo;
        itsHelpPageIndex = theHelpPageIndex;
        // Components must exist before setLayout, because the panel builders add them to the
        // content pane.
        initializeComponents();
        setLayout();
        setResizable(true);
        pack(300,160,false);
    }

    /**
     * Method for adding compoennts to the container.
     */
    protected void setLayout()
    {
        // The content pane uses a vertical BoxLayout, so the BorderLayout constants passed to add
        // are ignored and the panels simply stack top to bottom.
        getContentPane().setLayout(new BoxLayout(getContentPane(),
                                                 BoxLayout.Y_AXIS));
        getContentPane().add(BorderLayout.CENTER, proxyServerPanel());
        getContentPane().add(BorderLayout.SOUTH, btnPanel());
    }

    /**
     * Method for intialising components.
     */
    protected void initializeComponents()
    {
        super.initializeComponents();
        // Alt+H is registered with the focus manager so that pressing it does not trigger
        // focus-lost validation of the fields.
        char aChar[] = {'H'};
        itsTKFldFocusManager.setIgnoreChars(aChar);
        // The name, password and persistence flag are read from the login info passed in, so the
        // dialog opens showing the stored values.
        itsProxyUserNameFld =  new JTextField(itsLoginInfo.getUserName());
        itsProxyUserNameFld.setColumns(6);
        itsProxyPasswordFld = new JPasswordField(itsLoginInfo.getPassWord());
        // The password field copies the column count of the name field so both show the same
        // width.
        itsProxyPasswordFld.setColumns(itsProxyUserNameFld.getColumns());
        itsPersistChBox = new JCheckBox(Application.RES_LABEL.getString("PROXY_LOGINIFO_PERSIST"), itsLoginInfo.isPersistanceAllow());
        itsPersistChBox.setMnemonic('S');
    }

    /**
     * Method for creating the user name and password grouping panel.
     * @return JPanel panel with user name, password and persistence grouping.
     */
    private JPanel proxyServerPanel()
    {
        JLabel aProxyUserNameLbl = new
                     JLabel(Application.RES_LABEL.getString("PROXY_USERNAME"));
        aProxyUserNameLbl.setLabelFor(itsProxyUserNameFld);

        // When OS_NAME is 1, both labels get the same displayed mnemonic instead of N and P.
        if(Application.OS_NAME == 1)
            aProxyUserNameLbl.setDisplayedMnemonic('\u0096');
        else
            aProxyUserNameLbl.setDisplayedMnemonic('N');

        JLabel aProxyPasswordLbl = new
                             JLabel(Application.RES_LABEL.getString("PROXY_PASSWORD"));
        aProxyPasswordLbl.setLabelFor(itsProxyPasswordFld);

        if(Application.OS_NAME == 1)
	        aProxyPasswordLbl.setDisplayedMnemonic('\u0096');
        else
        	aProxyPasswordLbl.setDisplayedMnemonic('P');


        // container for the two label-value pair.
        JPanel aNamePaswdPanel = new JPanel();
        aNamePaswdPanel.setLayout(new BoxLayout( aNamePaswdPanel,
                                                           BoxLayout.Y_AXIS ));
        aNamePaswdPanel.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(5,5,5,5),
                    BorderFactory.createRaisedBevelBorder()) );


        // User name label and field.
        JPanel aUserNamePanel = new JPanel();
        aUserNamePanel.setLayout(new GridLayout(1,2));
        aUserNamePanel.add(aProxyUserNameLbl);
        aUserNamePanel.add(itsProxyUserNameFld);

        JPanel aPasswordPanel = new JPanel();
        aPasswordPanel.setLayout(new GridLayout(1,2));
        aPasswordPanel.add(aProxyPasswordLbl);
        aPasswordPanel.add(itsProxyPasswordFld);

        JPanel aPersistChBoxPanel = new JPanel();
        aPersistChBoxPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        aPersistChBoxPanel.add(itsPersistChBox);

        aNamePaswdPanel.add(aUserNamePanel);
        aNamePaswdPanel.add(aPasswordPanel);
        aNamePaswdPanel.add(aPersistChBoxPanel);
        return aNamePaswdPanel;
    }

    /**
     * Method for creating ok,cancel and help button panel.
     * @return JPanel panel with ok/cancel button panel.
     */
    private JPanel btnPanel()
    {
        JPanel aAllBtnPanel = new JPanel();
        aAllBtnPanel.setLayout(new BorderLayout());

        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // The OK button takes the preferred size of the Cancel button so the two match in width.
        itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);
        aAllBtnPanel.add(aButtonPanel,BorderLayout.EAST);
        return aAllBtnPanel;
    }

    /**
     * Listener for Ok, cancel and help buttons actions.
     * @param theEvent ActionEvent for various action.
     */
    protected void actions(ActionEvent theEvent)
    {
        if(theEvent.getSource().equals(itsOkBtn))
        {
            // OK_OPTION marks acceptance; the login info is updated only on this path.
            itsOption = OK_OPTION;
            itsLoginInfo.setUserName(itsProxyUserNameFld.getText());
            // getText on a password field yields the password as a plain String.
            itsLoginInfo.setPassWord(itsProxyPasswordFld.getText());
            itsLoginInfo.setPersistanceAllow(itsPersistChBox.isSelected());
            dispose();
        }
        else if ( theEvent.getSource().equals(itsHelpBtn))
        {
            try
            {
                // A failure to open help is printed to standard output and the dialog stays open.
                itsHelpDialog = new HelpDialog(new GeneralParentFrame());
                itsHelpDialog.showHelp();
            }
            catch(Exception theExcep)
            {
                System.out.println("Exception in launching help:" + theExcep);
             }
        }
    }

    /**
     * Method to get the dialog for the various dialog values.
     * @return LoginInfo login information data.
     */
    public LoginInfo getLoginInfo()
    {
        // Returns the same object given to the constructor, which OK has already updated in place.
        return itsLoginInfo;
    }
}

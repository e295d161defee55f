/*
 * Builds and drives one step of a registration wizard: a read-only license text chosen by a
 * numeric license type, an agree checkbox, and inputs for a registration number, a PI email id, an
 * optional user email id and a relation to the PI. Checking the agree box enables the inputs. A
 * valid-looking user email enables the relation combo box, and its other option enables a
 * free-text relation field. A registration number starting with BR, in any case, clears and
 * disables the user email and relation inputs through a custom document. doAction validates the
 * inputs and runs register on a new thread behind a progress dialog, calling itsPActRegMngr to
 * verify the number, fetch registered users and fetch user info. That thread leaves its outcome in
 * itsStatus, itsMsg, itsTitleMsg and itsNextPanel, which doAction and nextPanel read afterwards.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.MessageUtility;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Wizard panel implementing the AbstractPanel callbacks doAction, backAction, nextPanel and
 * prevPanelToShow; most of its state is Swing components wired to each other by the listeners
 * below.
 */
public class RegistrationPanel extends AbstractPanel
{
    /*Registration Number Field*/
    private StringField itsRegistrationTxtFld;
    /*Other Relation Field*/
    private StringField itsOtherRelationTxtFld;
    /* Registration number help button.*/
    private JButton itsRegistrationHelpBtn;
    /* PI Email ID help button.*/
    private JButton itsPIEmailIdHelpBtn;
    /*User Email ID help button.*/
    private JButton itsUserEmailIdHelpBtn;
    /*PI Email ID Field*/
    private EmailIDField itsPIEmailIdTxtFld;
    /*User Email Id Field*/
    private EmailIDField itsUserEmailIdTxtFld;
    /*User Email Id Label*/
    private JLabel itsUserEmailLbl;
    /*PI Email Id Label*/
    private JLabel itsPIEmailLbl;
    /*Registration No Label*/
    private JLabel itsRegistrationLbl;
    /*Relationship Label*/
    private JLabel itsRelationshipLbl;
    /*Other Relationship Label*/
    private JLabel itsOtherRelationLbl;
    /*Agree Checkbox*/
    private JCheckBox itsAgreeChkbox;
    /*status of registration will be true if registration is successful
     * else status is false*/
    private boolean itsStatus = false;
    /*reference of wizard dialog*/
    private JDialog itsWizard;

    /*holds string message of result of registration.*/
    private String itsMsg = "";
    /*title of result message. if there is any error then it is error message title*/
    private String itsTitleMsg = "";
    private int itsOption = 0;
    /*which panel to set next panel*/
    private int itsNextPanel;
    /**
     * Relation with PI Combobox.
     */
    private JComboBox itsRelationsCmbBox;

    /**
     * Constructor of Class RegistrationPanel, It initializes the GUI Components
     * @param theWizard wizard dialog hosting this panel
     */
    public RegistrationPanel(JDialog theWizard)
    {
        super(PActRegMngr.getInstance());
        // Assigned before initComponents, which reads the wizard's background colour and casts it
        // to RegistrationWizardDlg for the focus chain.
        itsWizard = theWizard;
        // initComponents must run first because setLayout places the components it creates;
        // setLayout here is this class's no-argument method, not Container.setLayout.
        initComponents();
        setLayout();
    }


    /**
     * Initialize the GUI components, invoked from Constructor.
     */
    private void initComponents()
    {
        // Any exception while building components is printed and swallowed, so the constructor
        // still returns; fields created after the failing step stay null.
        try
        {
            /* set initial values to Registration Number Text Field*/
            itsRegistrationTxtFld = new StringField();
            // Registration numbers are limited to 1 to 25 characters by these StringField
            // settings.
            itsRegistrationTxtFld.setMinimumCharacters(1);
            itsRegistrationTxtFld.setMaximumCharacters(25);
            itsRegistrationTxtFld.setColumns(12);
            itsRegistrationTxtFld.setMessage(Application.RES_MSG.getString("REG_NUM_BLANK"));
            // Replaces the field's document with RegistrationNoVerifier, so every insert and
            // removal in the registration number is checked for the BR prefix that locks the user
            // email inputs.
            itsRegistrationTxtFld.setDocument(new RegistrationNoVerifier());

            /*initialize the EmailIdField also provide the initial values to it*/
            itsUserEmailIdTxtFld = new EmailIDField();
            itsUserEmailIdTxtFld.setColumns(12);
            // Both email fields accept at most 60 characters.
            itsUserEmailIdTxtFld.setMaximumCharacters(60);

            /*initialize the EmailIdField also provide the initial values to it*/
            itsPIEmailIdTxtFld = new EmailIDField();
            itsPIEmailIdTxtFld.setColumns(12);
            itsPIEmailIdTxtFld.setMaximumCharacters(60);

            /* set initial values to Registration Number Label*/
            itsRegistrationLbl = new JLabel(Application.RES_LABEL.getString("REGISTRATION_NO_LBL"));
            // setLabelFor ties each label's mnemonic to its input, so the mnemonic key moves focus
            // to the field rather than to the label.
            itsRegistrationLbl.setDisplayedMnemonic(KeyEvent.VK_R);
            itsRegistrationLbl.setLabelFor(itsRegistrationTxtFld);

            itsUserEmailLbl = new JLabel(Application.RES_LABEL.getString("USER_EMAIL_LBL"));
            itsUserEmailLbl.setDisplayedMnemonic(KeyEvent.VK_Y);
            itsUserEmailLbl.setLabelFor(itsUserEmailIdTxtFld);

            /* set initial values to PI Email Id Label*/
            itsPIEmailLbl = new JLabel(Application.RES_LABEL.getString("PI_EMAIL_LBL"));
            itsPIEmailLbl.setDisplayedMnemonic(KeyEvent.VK_E);
            itsPIEmailLbl.setLabelFor(itsPIEmailIdTxtFld);

            itsAgreeChkbox = new JCheckBox(Application.RES_LABEL.getString("AGREE_CHKBOX_LBL"), false);
            itsAgreeChkbox.setMnemonic(KeyEvent.VK_A);
            // One listener instance serves both the agree checkbox and the relation combo box; it
            // tells them apart by the type of the event source.
            ItemListener aItemListener = getItemListener();
            itsAgreeChkbox.addItemListener(aItemListener);

            itsRelationshipLbl = new JLabel(Application.RES_LABEL.getString("RELATIONSHIP_LBL"));
            itsOtherRelationLbl = new JLabel(Application.RES_LABEL.getString("OTHER_RELATION_LBL"));

            itsOtherRelationTxtFld = new StringField();
            itsOtherRelationTxtFld.setMinimumCharacters(1);
            itsOtherRelationTxtFld.setMaximumCharacters(40);
            itsOtherRelationTxtFld.setColumns(12);
            itsOtherRelationTxtFld.setMessage(Application.RES_MSG.getString("RELATION_MSG"));

            itsOtherRelationLbl.setDisplayedMnemonic(KeyEvent.VK_S);
            itsOtherRelationLbl.setLabelFor(itsOtherRelationTxtFld);
            // The other relation input starts disabled and painted with the wizard background, the
            // same look the item listener gives it when disabled.
            itsOtherRelationLbl.setEnabled(false);
            itsOtherRelationTxtFld.setEnabled(false);
            itsOtherRelationTxtFld.setBackground(itsWizard.getBackground());

            itsRelationsCmbBox = new JComboBox();
            // Registered before the items are added; adding the first item to the empty combo
            // selects it and fires a SELECTED event through this listener, which keeps the other
            // relation inputs disabled.
            itsRelationsCmbBox.addItemListener(aItemListener);
            itsRelationsCmbBox.addItem(Application.RES_LABEL.getString("POSTDOC_RELATION"));
            itsRelationsCmbBox.addItem(Application.RES_LABEL.getString("TECH_RELATION"));
            itsRelationsCmbBox.addItem(Application.RES_LABEL.getString("STU_RELATION"));
            // The OTHER_OPTION label is the value compared against the selection in
            // validateComponents, getRegistrationParam, enableRelationComponents and the item
            // listener, so all of them must use this same resource key.
            itsRelationsCmbBox.addItem(Application.RES_LABEL.getString("OTHER_OPTION"));

            // The relation inputs are switched on later only by enableRelationComponents, once the
            // user email field is enabled and its text looks valid.
            itsRelationshipLbl.setEnabled(false);
            itsRelationsCmbBox.setEnabled(false);
            itsRelationshipLbl.setDisplayedMnemonic(KeyEvent.VK_P);
            itsRelationshipLbl.setLabelFor(itsRelationsCmbBox);

            /*add DocumentListener to User Email ID Field*/
            itsUserEmailIdTxtFld.getDocument().addDocumentListener(getDocumentListener());

            /*sets icon of Help Buttons*/
            URL aImageURL = getClass().getClassLoader().getResource("question1.gif");

            // The icon is loaded from the classpath root, and one ImageIcon instance is shared by
            // all three help buttons.
            ImageIcon aIcon = new ImageIcon(aImageURL);
            itsRegistrationHelpBtn = new JButton(aIcon);
            itsUserEmailIdHelpBtn = new JButton(aIcon);
            itsPIEmailIdHelpBtn = new JButton(aIcon);

            /*adding listener to buttons*/
            HelpBtnListener aHelpListener = new HelpBtnListener();
            // A single HelpBtnListener serves all three buttons and picks the message by comparing
            // the event source.
            itsRegistrationHelpBtn.addActionListener(aHelpListener);
            itsUserEmailIdHelpBtn.addActionListener(aHelpListener);
            itsPIEmailIdHelpBtn.addActionListener(aHelpListener);

            // Help buttons cannot become the dialog's default button, so pressing Enter never
            // activates them that way.
            itsRegistrationHelpBtn.setDefaultCapable(false);
            itsUserEmailIdHelpBtn.setDefaultCapable(false);
            itsPIEmailIdHelpBtn.setDefaultCapable(false);

            setToolTipsOnInputFields();

            /*initially disable these components*/
            enableComponents(false);

            // Runs after every component exists because it links each one to the next in the Tab
            // order.
            setFocusableComponents();
        }
        catch (Exception theExcep)
        {
            theExcep.printStackTrace();
        }
    }

    private void setFocusableComponents()
    {
        // Tab order: registration field, its help button, PI email, its help, user email, its
        // help, relation combo, other relation field, then the wizard's OK button.
        itsRegistrationTxtFld.setNextFocusableComponent(itsRegistrationHelpBtn);
        itsRegistrationHelpBtn.setNextFocusableComponent(itsPIEmailIdTxtFld);
        itsPIEmailIdTxtFld.setNextFocusableComponent(itsPIEmailIdHelpBtn);
        itsPIEmailIdHelpBtn.setNextFocusableComponent(itsUserEmailIdTxtFld);
        itsUserEmailIdTxtFld.setNextFocusableComponent(itsUserEmailIdHelpBtn);
        itsUserEmailIdHelpBtn.setNextFocusableComponent(itsRelationsCmbBox);
        itsRelationsCmbBox.setNextFocusableComponent(itsOtherRelationTxtFld);
        // The cast needs the wizard to be a RegistrationWizardDlg; any other JDialog throws
        // ClassCastException, which initComponents catches and prints.
        itsOtherRelationTxtFld.setNextFocusableComponent(((RegistrationWizardDlg)itsWizard).getOkBtn());
    }

    /**
     * Sets information message on Input Fields
     */
    public void setToolTipsOnInputFields()
    {
        /*set tooltips on Input fields*/
        itsRegistrationTxtFld.setToolTipText(Application.RES_MSG.getString("REGISTRATION_NO_TOOLTIP"));
        itsPIEmailIdTxtFld.setToolTipText(Application.RES_MSG.getString("PI_EMAIL_TOOLTIP"));
        itsUserEmailIdTxtFld.setToolTipText(Application.RES_MSG.getString("USER_EMAIL_TOOLTIP"));
    }

    /**
     * HelpBtnListener pops up the help message of the pressed help button
     */
    private class HelpBtnListener implements ActionListener
    {
        /**
         * Shows the help message for clicked button
         * @param e ActionEvent used to identify which button was clicked.
         */
        public void actionPerformed(ActionEvent e)
        {
            String aMessage;
            // Identity comparison against the three help buttons; an event from any other source
            // shows nothing.
            if ((JButton)e.getSource() == itsRegistrationHelpBtn)
            {
                aMessage = Application.RES_MSG.getString("REGISTRATION_NO_HELP_MSG");
                MessageUtility.showMessage(aMessage);
            }
            else if ((JButton)e.getSource() == itsPIEmailIdHelpBtn)
            {
                aMessage = Application.RES_MSG.getString("PI_EMAIL_HELP_MSG");
                MessageUtility.showMessage(aMessage);
            }
            else if ((JButton)e.getSource() == itsUserEmailIdHelpBtn)
            {
                aMessage = Application.RES_MSG.getString("USER_EMAIL_HELP_MSG");
                MessageUtility.showMessage(aMessage);
            }
        }

    }

    /**
     * Follows the agree checkbox: toggles the registration, PI email and user email inputs and
     * their help buttons together.
     */
    private void enableComponents(boolean isEnable)
    {
        itsUserEmailLbl.setEnabled(isEnable);
        itsPIEmailLbl.setEnabled(isEnable);
        itsRegistrationLbl.setEnabled(isEnable);
        itsUserEmailIdTxtFld.setEnabled(isEnable);

        itsUserEmailLbl.setEnabled(isEnable);
        itsPIEmailIdTxtFld.setEnabled(isEnable);
        itsRegistrationTxtFld.setEnabled(isEnable);
        // Focus is requested on the registration field both when enabling and when disabling.
        itsRegistrationTxtFld.requestFocus();

        itsRegistrationHelpBtn.setEnabled(isEnable);
        itsUserEmailIdHelpBtn.setEnabled(isEnable);
        itsPIEmailIdHelpBtn.setEnabled(isEnable);

        // Called last so the relation inputs follow the user email field: when it is disabled the
        // relation combo goes off, and when it is enabled the combo turns on only if the email
        // text already looks valid.
        enableRelationComponents();
    }

    /**
     * sets layout for components Registration Panel
     */
    private void setLayout()
    {
        //Create License Info Panel
        JLabel aLincenseInfoLbl = new JLabel(Application.RES_LABEL.getString("LICENSE_INFO_LBL"));
        // LicenseType is read from the product info map as a string.
        String aStr = (String)Application.PROD_INFO_HASHMAP.get("LicenseType");
        int aLenceType = 0;
        try
        {
            // A missing or non-numeric value makes parseInt throw, and the catch falls back to
            // type 0.
            aLenceType = Integer.parseInt(aStr);
        }
        catch (Exception e)
        {
            aLenceType = 0;
        }
        String aLicenseInfoText = "";
        // Types 0 to 9 map to the keys LICENSE_INFO and LICENSE_INFO1 through LICENSE_INFO9; for
        // example "3" gives LICENSE_INFO3, while "12" or "-1" matches no branch and leaves the
        // license text empty.
        if (aLenceType == 0)
        {
            aLicenseInfoText = Application.RES_LABEL.getString("LICENSE_INFO");
        }
        else if (aLenceType == 1)
        {
            aLicenseInfoText = Application.RES_LABEL.getString("LICENSE_INFO1");
        }
        else if (aLenceType == 2)
        {
            aLicenseInfoText = Application.RES_LABEL.getString("LICENSE_INFO2");
        }
        else if (aLenceType == 3)
        {
            aLicenseInfoText = Application.RES_LABEL.getString("LICENSE_INFO3");
        }
        else if (aLenceType == 4)
        {
            aLicenseInfoText = Application.RES_LABEL.getString("LICENSE_INFO4");
        }
        else if (aLenceType == 5)
        {
            aLicenseInfoText = Application.RES_LABEL.getString("LICENSE_INFO5");
        }
        else if (aLenceType == 6)
        {
            aLicenseInfoText = Application.RES_LABEL.getString("LICENSE_INFO6");
        }
        else if (aLenceType == 7)
        {
            aLicenseInfoText = Application.RES_LABEL.getString("LICENSE_INFO7");
        }
        else if (aLenceType == 8)
        {
            aLicenseInfoText = Application.RES_LABEL.getString("LICENSE_INFO8");
        }
        else if (aLenceType == 9)
        {
            aLicenseInfoText = Application.RES_LABEL.getString("LICENSE_INFO9");
        } 

        // Ten rows by thirty columns sets the preferred size of the text area inside its scroll
        // pane.
        JTextArea aLicenseInfoTxtArea = new JTextArea (aLicenseInfoText, 10, 30);
        // Caret at 0 so the scroll pane opens at the start of the license text.
        aLicenseInfoTxtArea.setCaretPosition(0);
        aLicenseInfoTxtArea.setWrapStyleWord(true);
        aLicenseInfoTxtArea.setLineWrap(true);
        aLicenseInfoTxtArea.setEditable(false);

        JPanel aLicenseInfoLblPanel = new JPanel();
        aLicenseInfoLblPanel.add(aLincenseInfoLbl);
        JPanel aAgreeChkBoxPanel = new JPanel();
        aAgreeChkBoxPanel.add(itsAgreeChkbox);

        Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(
                Application.RES_LABEL.getString("LICENSE_BORDER_TITLE")),
                BorderFactory.createEmptyBorder(0, 10, 0, 10));

        JPanel aLicenseInfoPanel = new JPanel();
        aLicenseInfoPanel.setBorder(aBorder);
        aLicenseInfoPanel.setLayout(new BoxLayout(aLicenseInfoPanel, BoxLayout.Y_AXIS));
        aLicenseInfoPanel.add(aLicenseInfoLblPanel);
        aLicenseInfoPanel.add(new JScrollPane(aLicenseInfoTxtArea));
        aLicenseInfoPanel.add(aAgreeChkBoxPanel);

        //Creates Registration Panel
        itsRegistrationLbl.setPreferredSize(itsUserEmailLbl.getPreferredSize());
        JPanel aRegTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aRegTxtFldPanel.add(itsRegistrationTxtFld);

        JPanel aRegLblTxtFldPanel = new JPanel(new BorderLayout());
        aRegLblTxtFldPanel.add(itsRegistrationLbl, BorderLayout.WEST);
        aRegLblTxtFldPanel.add(aRegTxtFldPanel, BorderLayout.CENTER);

        JPanel aTmpPanel = new JPanel();
        // Sizing the button to exactly the icon's width and height keeps it as small as the image.
        itsRegistrationHelpBtn.setPreferredSize(new Dimension(itsRegistrationHelpBtn.getIcon().getIconWidth(),
                itsRegistrationHelpBtn.getIcon().getIconHeight()));
        aTmpPanel.add(itsRegistrationHelpBtn);
        aRegLblTxtFldPanel.add(aTmpPanel, BorderLayout.EAST);

        // The PI email label sits on its own row above the grid, while its field fills the first
        // grid row; that is why the label column begins with an empty JLabel.
        JPanel aPIEmailLblPanel = new JPanel(new BorderLayout());
        aPIEmailLblPanel.add(itsPIEmailLbl, BorderLayout.WEST);

        JPanel aPIEmailTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPIEmailTxtFldPanel.add(itsPIEmailIdTxtFld);

        JPanel aUserEmailTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aUserEmailTxtFldPanel.add(itsUserEmailIdTxtFld);

        // The combo takes the email field's preferred size so the field column lines up.
        itsRelationsCmbBox.setPreferredSize(itsUserEmailIdTxtFld.getPreferredSize());

        JPanel aRelationshipPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aRelationshipPanel.add(itsRelationsCmbBox);

        JPanel aOtherRelationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aOtherRelationPanel.add(itsOtherRelationTxtFld);

        // Labels, fields and help buttons are three parallel four-row grids: PI email, user email,
        // relation, other relation, with the first label cell left blank.
        JPanel aLblPanel = new JPanel(new GridLayout(4, 1));
        aLblPanel.add(new JLabel());
        aLblPanel.add(itsUserEmailLbl);
        aLblPanel.add(itsRelationshipLbl);
        aLblPanel.add(itsOtherRelationLbl);

        JPanel aFldPanel = new JPanel(new GridLayout(4, 1));
        aFldPanel.add(aPIEmailTxtFldPanel);
        aFldPanel.add(aUserEmailTxtFldPanel);
        aFldPanel.add(aRelationshipPanel);
        aFldPanel.add(aOtherRelationPanel);

        JPanel aHelpBtnPanel = new JPanel();
        // Four rows; the last two cells hold empty labels so the two help buttons line up with the
        // email rows.
        aHelpBtnPanel.setLayout(new GridLayout(4, 0));

        JPanel aTempPanel = new JPanel();
        itsPIEmailIdHelpBtn.setPreferredSize(new Dimension(itsPIEmailIdHelpBtn.getIcon().getIconWidth(),
                itsPIEmailIdHelpBtn.getIcon().getIconHeight()));
        aTempPanel.add(itsPIEmailIdHelpBtn);
        aHelpBtnPanel.add(aTempPanel);

        JPanel aTempPanel2 = new JPanel();
        itsUserEmailIdHelpBtn.setPreferredSize(new Dimension(itsUserEmailIdHelpBtn.getIcon().getIconWidth(),
                itsUserEmailIdHelpBtn.getIcon().getIconHeight()));
        aTempPanel2.add(itsUserEmailIdHelpBtn);
        aHelpBtnPanel.add(aTempPanel2);

        JPanel aTempPanel3 = new JPanel();
        aTempPanel3.add(new JLabel(""));
        aHelpBtnPanel.add(aTempPanel3);

        JPanel aTempPanel4 = new JPanel();
        aTempPanel4.add(new JLabel(""));
        aHelpBtnPanel.add(aTempPanel4);

        JPanel aPanel = new JPanel(new BorderLayout());
        aPanel.add(aLblPanel, BorderLayout.WEST);
        aPanel.add(aFldPanel, BorderLayout.CENTER);
        aPanel.add(aHelpBtnPanel, BorderLayout.EAST);

        Border aBorder1 = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(
                Application.RES_LABEL.getString("REGISTRATION_BORDER_TITLE")),
                BorderFactory.createEmptyBorder(0, 10, 0, 10));

        JPanel aRegInfoPanel = new JPanel();
        aRegInfoPanel.setBorder(aBorder1);
        aRegInfoPanel.setLayout(new BoxLayout(aRegInfoPanel, BoxLayout.Y_AXIS));
        aRegInfoPanel.add(aRegLblTxtFldPanel);
        aRegInfoPanel.add(aPIEmailLblPanel);
        aRegInfoPanel.add(aPanel);

        // This is Container.setLayout(LayoutManager), not the no-argument method of this class.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Vertical order: license section, a 5 pixel gap, then the registration section.
        add(aLicenseInfoPanel);
        add(Box.createVerticalStrut(5));
        add(aRegInfoPanel);

    }

    /**
     * check the values entered on this panel. The license must be accepted, the registration number
     * and PI email id must be valid, and a user email id and other relation are checked when entered.
     * @return true if all fields of panel are in valid formate else it return false
     */
    public boolean validateComponents()
    {
        // The agreement, the registration number and the PI email id are mandatory; failing any
        // one rejects the page.
        if (!itsAgreeChkbox.isSelected() || !(itsRegistrationTxtFld.validateText())
                || !(itsPIEmailIdTxtFld.validateText()))
        {
            return false;
        }
        // An empty user email is accepted without any relation check; getRegistrationParam then
        // marks the request with setPI(true).
        if (itsUserEmailIdTxtFld.getText() == null || itsUserEmailIdTxtFld.getText().length() <= 0)
        {
            return true;
        }
        boolean aStatus = itsUserEmailIdTxtFld.validateText();
        // The other relation text is checked only when the user email passed and the combo is
        // enabled with the other option chosen; for example a valid user email with the first
        // relation selected returns true without reading the other relation field.
        if (aStatus && itsRelationsCmbBox.isEnabled()
                && itsRelationsCmbBox.getSelectedItem().equals(Application.RES_LABEL.getString("OTHER_OPTION")))
        {
            return itsOtherRelationTxtFld.validateText();
        }
        return aStatus;
    }

    /**
     * creates and returns an AppRegParam object and set its values with values of components
     * @return  AppRegParam object
     */
    public AppRegParam getRegistrationParam()
    {
        // Builds a new object from the current field values on every call; register calls it once
        // for each use.
        AppRegParam aParam = new AppRegParam();
        aParam.setRegNum(itsRegistrationTxtFld.getText().trim());

        String aUserEmailId = itsUserEmailIdTxtFld.getText();
        // The PI flag is true exactly when the user email text is empty.
        if (aUserEmailId != null && aUserEmailId.length() > 0)
        {
            aParam.setPI(false);
        }
        else
        {
            aParam.setPI(true);
        }

        aParam.setEMailID(aUserEmailId.trim());

        aParam.setPIEMailID(itsPIEmailIdTxtFld.getText().trim());

        // setRelationWithPI is called only while the combo is enabled, that is while the user
        // email field is enabled and holds a valid-looking address.
        if (itsRelationsCmbBox.isEnabled())
        {
            // The other option sends the free text exactly as typed, untrimmed; any other option
            // sends the combo label itself.
            if (itsRelationsCmbBox.getSelectedItem().equals(Application.RES_LABEL.getString("OTHER_OPTION")))
                aParam.setRelationWithPI(itsOtherRelationTxtFld.getText());
            else
                aParam.setRelationWithPI(itsRelationsCmbBox.getSelectedItem().toString());
        }
        return aParam;
    }


    /**
     * Do the registration with web server.<br>
     * <b>pre-condition</b>No <b>post-condition</b>status of registration and message to display will be set
     */
    @Override
    public boolean doAction()
    {
        // Invalid input returns itsStatus at once, without contacting the server or showing a
        // message.
        if (validateComponents())
        {
            // Model range 1 to 100 with the processing message; the dialog title comes from
            // appTitle in the product info map.
            DefaultProgressBarModel aModel = new DefaultProgressBarModel(1, 100);
            String aTitle = Application.RES_MSG.getString("REGISTRATION_PROCESS_MSG");
            aModel.setMessage(aTitle);
            aTitle = (String)Application.PROD_INFO_HASHMAP.get("appTitle");
            ProgressDlg aDlg = new ProgressDlg(itsWizard, aModel, aTitle, false);
            // register runs off the calling thread so the progress dialog can be shown meanwhile;
            // setDone is called once register returns.
            Thread aThread = new Thread()
                    {
                        @Override
                        public void run()
                        {
                            register();
                            aModel.setDone();
                        }
                    };
            aThread.start();
            // itsStatus, itsMsg and itsTitleMsg are written by the worker thread and read here
            // after showDlg returns.
            aDlg.showDlg();
            // An interrupted progress dialog returns false, whatever register has set.
            if (aModel.isIntrupted())
                return false;
            if (itsStatus)
            {
                return itsStatus;
            }
            // A failure that was not interrupted shows the title and message that register stored,
            // then returns false because itsStatus is still false.
            MessageDlg aMsgDlg = new MessageDlg(new GeneralParentFrame(), itsTitleMsg, itsMsg);
            aMsgDlg.showDialog();
        }
        return itsStatus;
    }

    /**
     * connects to web server and perform registration, then sets the status, the next panel and the message to show.
     */
    private void register()
    {
        // Reset first so a success from an earlier attempt cannot carry over into this one.
        itsStatus = false;
        // The same parameters are given to the manager and then verified; each
        // getRegistrationParam call rereads the fields.
        itsPActRegMngr.setParameterForRegistration(getRegistrationParam());
        int aRegisterStatus = itsPActRegMngr.verifyRegNumber(getRegistrationParam());
        HashMap aResMap = itsPActRegMngr.getRegistrationResponseMap();
        // Only a 100 from verifyRegNumber continues; any other code ends with that code's message
        // and title.
        if (aRegisterStatus == 100)
        {
            int aStatus = 100;
            // The message and title for the 100 response are stored now and replaced if a later
            // step returns another code.
            itsMsg = itsPActRegMngr.getMsg(aRegisterStatus);
            itsTitleMsg = itsPActRegMngr.getTitleMsg(aRegisterStatus);
            // A NumOfComputerUsed above 0 goes through fetchRegUsers; a missing key or 0 skips
            // that fetch, starts with empty registered and deregistered user lists, and picks the
            // next panel here.
            if (aResMap.containsKey("NumOfComputerUsed") && Integer.parseInt(aResMap.get("NumOfComputerUsed").toString()) > 0)
            {
                aStatus = fetchRegUsers();
            }
            else
            {
                itsPActRegMngr.setUsersRegistered(new ArrayList<>());
                itsPActRegMngr.setUsersDeRegistered(new ArrayList<>());
                if (itsUserEmailIdTxtFld.getText().length() < 5)
                    itsNextPanel = 5;
                else
                    itsNextPanel = 7;
            }

            // aStatus is still 100 when the fetch was skipped, so user info is fetched on that
            // path; a failed fetchRegUsers has already stored its own message.
            if (aStatus == 100)
            {
                int aCode = itsPActRegMngr.fetchInfoOfUser();
                if (aCode != 100)
                {
                    itsMsg = itsPActRegMngr.getMsg(aCode);
                    itsTitleMsg = itsPActRegMngr.getTitleMsg(aCode);
                }
                else
                {
                    // The only place success is recorded: the verify call, the optional user fetch
                    // and fetchInfoOfUser all returned 100.
                    itsStatus = true;
                }
            }
        }
        else
        {
            itsMsg = itsPActRegMngr.getMsg(aRegisterStatus);
            // For 107 an extra resource text and an HTML anchor are appended, its target built
            // from HostInfo.HOST_NAME, a resource string and the PI email id, so the message
            // carries HTML markup.
            if(aRegisterStatus == 107)
            {
                String aBatchNo = (String) Application.PROD_INFO_HASHMAP.get("BatchNo");
                AppRegParam aParam = getRegistrationParam();
                String aEmailID = aParam.getPIEMailID();
                itsMsg +=  Application.RES_MSG.getString("ANNUAL_MAINTENANCE_EXPIRED_MESSAGE")+"<a href="
						 + HostInfo.HOST_NAME
                        +Application.RES_MSG.getString("ANNUAL_MAINTENANCE_PAGE_WEBSITE_LINK")
                        +aEmailID+"> "+Application.RES_MSG.getString("ANNUAL_MAINTENANCE_EXPIRED_MESSAGE_HYPERLINK_TEXT")
                        +" </a> ";
            }
            itsTitleMsg = itsPActRegMngr.getTitleMsg(aRegisterStatus);
        }
    }

    /**
     * Tries to fetch the users registered from web server.
     * @return status returned from web server when it tries to fetch user.
     */
    private int fetchRegUsers()
    {

        int aStatus = itsPActRegMngr.fetchUsersRegistered();
        if (aStatus == 100)
        {
            // itsNextPanel becomes 2 only on success; on failure it keeps its earlier value and
            // register never sets itsStatus to true.
            itsNextPanel = 2;
        }
        else
        {
            itsMsg = itsPActRegMngr.getMsg(aStatus);
            itsTitleMsg = itsPActRegMngr.getTitleMsg(aStatus);
        }

        return aStatus;
    }

    /**
     *
     * @return true
     */
    @Override
    public boolean backAction()
    {
        return true;
    }

    /**
     *
     * @return index of the next panel to show
     */
    @Override
    public int nextPanel()
    {
        // Stays 0 until register reaches a branch that assigns 2, 5 or 7.
        return itsNextPanel;
    }

    /**
     * @inheritDoc .
     *
     */
    @Override
    public int prevPanelToShow()
    {
        return 0;
    }

    /**
     * AgreeCheckBox's and itsRelationsCmbBox's itemListener. Enables or disables the registration fields
     * depending on if the license is accepted or not, and the other relation field depending on the chosen relation
     *
     * @return ItemListener
     */
    private ItemListener getItemListener()
    {
        return new ItemListener()
                {
                    public void itemStateChanged(ItemEvent theEvent)
                    {
                        Object aEventSrc = theEvent.getSource();
                        // Any checkbox state change, checking or unchecking, reapplies
                        // enableComponents with the current selection.
                        if (aEventSrc instanceof JCheckBox)
                        {
                            enableComponents(itsAgreeChkbox.isSelected());
                        }
                        else if (aEventSrc instanceof JComboBox)
                        {
                            // getItem is the item whose state changed; JComboBox fires DESELECTED
                            // for the old item before SELECTED for the new one, so the second
                            // event decides the result. For example, switching from the other
                            // option to the first one enables on the deselect, then disables on
                            // the select.
                            boolean isEnabled = theEvent.getItem().equals(Application.RES_LABEL.getString("OTHER_OPTION"));
                            itsOtherRelationLbl.setEnabled(isEnabled);
                            itsOtherRelationTxtFld.setEnabled(isEnabled);
                            if (isEnabled)
                            {
                                // When enabled the field takes the PI email field's background;
                                // when disabled it takes the wizard's, matching its initial look.
                                itsOtherRelationTxtFld.setBackground(itsPIEmailIdTxtFld.getBackground());
                            }
                            else
                            {
                                itsOtherRelationTxtFld.setBackground(itsWizard.getBackground());
                            }
                        }

                    }
                };
    }


    /**
     * DocumentListener of User Email ID Field
     *
     * @return DocumentListener
     */
    private DocumentListener getDocumentListener()
    {
        // Every insert or removal in the user email text re-evaluates the relation inputs, so they
        // follow each keystroke; attribute changes are ignored.
        return new DocumentListener()
                {
                    public void insertUpdate(DocumentEvent e)
                    {
                        enableRelationComponents();
                    }

                    public void removeUpdate(DocumentEvent e)
                    {
                        enableRelationComponents();
                    }

                    public void changedUpdate(DocumentEvent e)
                    {
                    }
                };
    }


    /**
     * Validates entered userEmailId
     *
     * @return boolean true if contains @ and a . after that
     */
    private boolean isValidEmailId()
    {
        String aEmailId = itsUserEmailIdTxtFld.getText();
        boolean hasAtSign = aEmailId.indexOf('@') > -1;
        boolean hasDot = aEmailId.indexOf('.') > -1 && aEmailId.lastIndexOf('.') > aEmailId.indexOf('@')
                && aEmailId.substring(aEmailId.lastIndexOf('.')).length() > 1;
        if (hasDot && hasAtSign)
        {
            return true;
        }
        return false;
    }

    /**
     * Enables or disables both the relation and other relation components.
     */
    private void enableRelationComponents()
    {
        boolean isEnabled = isValidEmailId();
        if (itsUserEmailIdTxtFld.isEnabled() && isEnabled)
        {
            isEnabled = true;
        }
        else
        {
            isEnabled = false;
        }
        itsRelationshipLbl.setEnabled(isEnabled);
        itsRelationsCmbBox.setEnabled(isEnabled);
        // Uses the combo's current selection, so once the user email becomes valid again the other
        // relation field reopens if the other option was left selected.
        isEnabled = isEnabled && itsRelationsCmbBox.getSelectedItem().equals(Application.RES_LABEL.getString("OTHER_OPTION"));
        itsOtherRelationLbl.setEnabled(isEnabled);
        itsOtherRelationTxtFld.setEnabled(isEnabled);
    }

    /**
     * gives name of panel
     *
     * @return name of panel
     */
    @Override
    public String toString()
    {
        return "Registration Panel";
    }

    /**
     * @inheritDoc .
     *
     */
    @Override
    public JComponent getFocusableComp()
    {
        // The wizard can use this to give the registration number field the initial focus.
        return itsRegistrationTxtFld;
    }

    /**
     * @inheritDoc .
     *
     */
    public void validateCompValue()
    {
    }

    /**
     * Document of the Registration No field that disables the user email id field
     * for book registration numbers starting with "BR".
     */
    class RegistrationNoVerifier extends PlainDocument
    {
        /**
         * Inserts the string into the Registration No field after checking it for a book registration number.
         */
        @Override
        public void insertString(int theOffs, String theString, AttributeSet theAttributeSet)
        {
            // Every insert passes through validateValue, which also performs the real insertion;
            // if it returns early, nothing is inserted.
            validateValue(theOffs, theString, theAttributeSet);

        }

        /**
         * Removals re-check the prefix only after the text has changed.
         */
        @Override
        public void postRemoveUpdate(AbstractDocument.DefaultDocumentEvent theEvent)
        {
            // The superclass runs first so that getText below already reflects the removal.
            super.postRemoveUpdate(theEvent);
            String aValue = itsRegistrationTxtFld.getText().trim();
            // Under two characters nothing changes, so deleting BR1 down to B leaves the user
            // email field disabled, as BR left it.
            if (!(aValue.length() >= 2))
            {
                return;
            }
            // Case-insensitive prefix check; any other prefix re-enables the user email input and
            // its label and gives it the registration field's background.
            if (aValue.substring(0, 2).toUpperCase(Locale.ENGLISH).equals(
                    "BR".toUpperCase(Locale.ENGLISH)))
            {
                disableFields();
            }
            else
            {
                itsUserEmailIdTxtFld.setEnabled(true);
                itsUserEmailLbl.setEnabled(true);
                itsUserEmailIdTxtFld.setBackground(itsRegistrationTxtFld.getBackground());
            }

        }

        /**
         * If the registration number starts with "BR" then disable and clear the user email id field because
         * book registration is for only Principal Investigator(PI). Otherwise the user email id field is enabled
         * again with the background of the registration text field.
         */
        private void validateValue(int theOffs, String theString, AttributeSet theAttributeSet)
        {
            String aStr = null;
            try
            {
                // Snapshot of the text before the insertion, trimmed and upper-cased.
                aStr = itsRegistrationTxtFld.getText().trim().toUpperCase(Locale.ENGLISH);
                // An empty insertion returns without calling super.insertString.
                if (theString.length() == 0)
                {
                    return;
                }

                // Inserted text that itself starts with BR in any case, such as a pasted br123,
                // disables the fields at once.
                if (theString.length() >= 2 && theString.toUpperCase(Locale.ENGLISH).charAt(0)
                        == "BR".charAt(0)
                        && theString.toUpperCase(Locale.ENGLISH).charAt(1)
                        == "BR".charAt(1))
                {
                    disableFields();

                }
                // For an insert at offset 0 or 1 the inserted text is placed before the snapshot,
                // otherwise after it; for example, text B with R typed at offset 1 gives RB, so
                // the else branch below re-enables the user email.
                if (theOffs > 1)
                {
                    aStr = aStr + theString.toUpperCase(Locale.ENGLISH);
                }
                else
                {
                    aStr = theString.toUpperCase(Locale.ENGLISH) + aStr;
                }
                // A predicted BR prefix disables the fields; any other prefix restores the user
                // email input, its background and its label.
                if (aStr != null && aStr.length() >= 2 && aStr.charAt(0)
                        == "BR".charAt(0) && aStr.charAt(1)
                        == "BR".charAt(1))
                {
                    disableFields();
                }
                else
                {
                    itsUserEmailIdTxtFld.setEnabled(true);
                    itsUserEmailIdTxtFld.setBackground(itsRegistrationTxtFld.getBackground());
                    itsUserEmailLbl.setEnabled(true);
                }

                // After the real insert, the stored text decides again: in the B plus R example
                // the text is now BR, indexOf returns 0 and the fields are disabled, replacing the
                // earlier re-enable.
                super.insertString(theOffs, theString, theAttributeSet);
                String aTxtEntered = itsRegistrationTxtFld.getText().trim();
                if (aTxtEntered.toUpperCase(Locale.ENGLISH).indexOf("BR") == 0)
                {
                    disableFields();
                }

            }
            catch (BadLocationException theEx)
            {
            }
        }


        /**
         * Resets the combo to its first item before disabling it; this fires the item listener,
         * which turns the other relation inputs off. The user email is disabled before it is
         * cleared, so enableRelationComponents, run by its document listener, sees a disabled
         * field and keeps the relation inputs off.
         */
        private void disableFields()
        {
            itsUserEmailIdTxtFld.setEnabled(false);
            itsUserEmailLbl.setEnabled(false);
            itsOtherRelationTxtFld.setEnabled(false);
            itsRelationsCmbBox.setSelectedIndex(0);
            itsRelationsCmbBox.setEnabled(false);
            itsUserEmailIdTxtFld.setText("");
            itsOtherRelationTxtFld.setText("");
            itsUserEmailIdTxtFld.setBackground(itsWizard.getBackground());
        }
    }
}

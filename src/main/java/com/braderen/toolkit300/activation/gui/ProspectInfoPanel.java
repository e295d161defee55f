/*
 * Builds the wizard step that collects a prospect's personal details and writes them into the
 * Prospect held by the registration manager. While the components are built, the prospect is
 * loaded and the country list is fetched through QueryManager, and the status of that query is
 * kept in itsResponse. When the user presses Next, doAction calls validateComponents, which trims
 * and checks the text fields and then checks that stored status. On success, setValues copies the
 * inputs into the Prospect, which is saved, and the next panel id becomes 13. If the country query
 * did not return status 100, a message dialog is shown, the next panel id becomes 12 and the step
 * is refused.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.activation.manager.QueryManager;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * One page of the registration wizard. Its navigation is exposed through the doAction, backAction,
 * nextPanel and prevPanelToShow overrides of AbstractPanel.
 */
public class ProspectInfoPanel extends AbstractPanel {
    private StringField itsFNameFld, itsLNameFld, itsInstituteFld, itsDeptFld;
    private StringField itsCityFld, itsStateFld, itsOtherTech, itsHowAppliedFld;
    private StringField itsHeardAbout;
    private StringField itsCountryCode1Fld, itsSTD1Fld, itsPhone1Fld, itsExt1Fld;
    private EmailIDField itsEMailIDFld , itsAlternateMailIDFld;
    private JComboBox itsCountryCBox, itsTitleCmbBox;
    private boolean itsStatus = false;
    private RegistrationWizardDlg itsWizard;
    /**
     * itsNextPanel is set to 13 by a successful doAction or to 12 by validateComponents when the
     * country query failed, and nextPanel returns it. itsResponse holds the status of the most
     * recent country query, where 100 means success.
     */
    private int itsOption = 0, itsNextPanel, itsResponse;
    /**
     * Dialog text and title that the manager looks up for a failing itsResponse code.
     */
    private String itsMsg = "", itsTitleMsg = "";
    /**
     * Prospect fetched once in initComponents; setValues writes into it and doAction passes it to
     * saveCurrentProspectMap.
     */
    private Prospect itsInfo;

    /** Creates a new instance of ProspectInfoPanel */
    public ProspectInfoPanel(PActRegMngr theHandler, RegistrationWizardDlg theWizard) {
        super(theHandler);
        itsWizard = theWizard;
        // initComponents must run before setLayout, because the layout code reads the email
        // field's font and places every field built there.
        initComponents();
        setLayout();
    }


    /**
     * This method is used to set up components and their properties
     */
    private void initComponents(){
        // All setup sits in one try block, so an exception is only printed and the components
        // after the failing statement are not created.
        try{
            itsInfo =itsPActRegMngr.getInfoOfProspect();
            // Inherited label text for the wizard's OK button, so on this page it reads as Next.
            itsOKBtnText = Application.RES_LABEL.getString("NEXT_BTN_TXT");
            itsFNameFld = new StringField();
            // First and last names accept 1 to 30 characters, and the message resource is paired
            // with these limits.
            itsFNameFld.setMinimumCharacters(1);
            itsFNameFld.setMaximumCharacters(30);
            itsFNameFld.setMessage(Application.RES_MSG.getString("FIRST_NAME_CONSTRAINT"));
            itsFNameFld.setColumns(15);

            itsLNameFld = new StringField();
            itsLNameFld.setMinimumCharacters(1);
            itsLNameFld.setMaximumCharacters(30);
            itsLNameFld.setMessage(Application.RES_MSG.getString("LAST_NAME_CONSTRAINT"));
            itsLNameFld.setColumns(15);

            itsInstituteFld = new StringField();
            itsInstituteFld.setMinimumCharacters(1);
            itsInstituteFld.setMaximumCharacters(70);
            itsInstituteFld.setMessage(Application.RES_MSG.getString("INSTITUTE_CONSTRAINT"));
            itsInstituteFld.setColumns(15);

            itsDeptFld = new StringField();
            itsDeptFld.setMinimumCharacters(1);
            itsDeptFld.setMaximumCharacters(70);
            itsDeptFld.setMessage(Application.RES_MSG.getString("DEPARTMENT_CONSTRAINT"));
            itsDeptFld.setColumns(15);

            itsCityFld = new StringField();
            itsCityFld.setMinimumCharacters(1);
            itsCityFld.setMaximumCharacters(45);
            itsCityFld.setMessage(Application.RES_MSG.getString("CITY_CONSTRAINT"));
            itsCityFld.setColumns(15);

            // State has limits but no message, and validateComponents never calls validateText on
            // it, so its limits are not checked when Next is pressed.
            itsStateFld = new StringField();
            itsStateFld.setMinimumCharacters(1);
            itsStateFld.setMaximumCharacters(45);
            itsStateFld.setColumns(15);

            HashMap aResponseMap = new HashMap();
            aResponseMap = getCountryMap();
            // Only the country names go into the combo box, sorted in their natural order, which
            // requires the map values to be mutually Comparable. The codes are dropped here, so
            // setValues maps the chosen name back to its key.
            Collection aCountryList = aResponseMap.values();

            Vector aVec = new Vector(aCountryList);
            Collections.sort(aVec);

            itsCountryCBox = new JComboBox(aVec);

            //country code selected by default in the combo box
            int aCountryCode = 136;
            // Keys are looked up as strings, so 136 becomes "136". If that key is absent, for
            // example because a failed query left the map empty, get returns null and no country
            // is preselected.
            Object aCoutryStr = aResponseMap.get(aCountryCode+"");
            itsCountryCBox.setSelectedItem(aCoutryStr);

            Object[] aTitleArr = {Application.RES_LABEL.getString("TITLE_DR"), Application.RES_LABEL.getString("TITLE_PROF")
                                , Application.RES_LABEL.getString("TITLE_MR"), Application.RES_LABEL.getString("TITLE_MS")};
            // A JComboBox built from an array selects its first item, so the first title resource
            // is the default.
            itsTitleCmbBox = new JComboBox(aTitleArr);

            // The email field is read-only and prefilled from the stored prospect. Its background
            // is set to the panel's colour so that it does not look editable.
            itsEMailIDFld = new EmailIDField();
            itsEMailIDFld.setMaximumCharacters(60);
            itsEMailIDFld.setText(getPrimaryEmailFromFile());
            itsEMailIDFld.setColumns(15);
            itsEMailIDFld.setEditable(false);
            itsEMailIDFld.setBackground(getBackground());

            // Tabbing out of the country combo box moves focus to the wizard's OK button.
            itsCountryCBox.setNextFocusableComponent(itsWizard.getOkBtn());
            //set the size of the combo box like the other fields
            itsCountryCBox.setPreferredSize(new Dimension((int)itsFNameFld.getPreferredScrollableViewportSize().getWidth(), (int)itsCountryCBox.getPreferredSize().getHeight()));
        }catch(Exception theExcep){
            theExcep.printStackTrace();
        }
    }

    /**
     * Toggles the text fields, the email field and the title combo box; the country combo box is
     * not included.
     */
    private void setEnabledCompnents(boolean theEnabled){
        itsFNameFld.setEnabled(theEnabled);
        itsLNameFld.setEnabled(theEnabled);
        itsInstituteFld.setEnabled(theEnabled);
        itsDeptFld.setEnabled(theEnabled);
        itsCityFld.setEnabled(theEnabled);
        itsStateFld.setEnabled(theEnabled);
        itsEMailIDFld.setEnabled(theEnabled);
        itsTitleCmbBox.setEnabled(theEnabled);
    }


    /**
     * This method is called when the focus goes to next panel, it calls
     * different functions to validate the components of this panel
     *
     * @return true if everything is correct, false otherwise.
     */
    public boolean validateComponents() {
        // The trimmed text is written back into each field, so the user sees it and setValues
        // later reads the trimmed value. The state field is not trimmed.
        itsFNameFld.setText(itsFNameFld.getText().trim());
        itsLNameFld.setText(itsLNameFld.getText().trim());
        itsInstituteFld.setText(itsInstituteFld.getText().trim());
        itsDeptFld.setText(itsDeptFld.getText().trim());
        itsCityFld.setText(itsCityFld.getText().trim());
        // The short-circuit stops at the first field that fails, in the order first name, last
        // name, institute, department, city.
        if((itsFNameFld.validateText()==false) || !itsLNameFld.validateText() ||
                !itsInstituteFld.validateText() || !itsDeptFld.validateText() || !itsCityFld.validateText()){

            return false;
        }
        else if(itsResponse==100) {
            return true;
        }else {
            // The status code selects both the dialog text and its title from the manager.
            itsMsg=itsPActRegMngr.getMsg(itsResponse);
            itsTitleMsg=itsPActRegMngr.getTitleMsg(itsResponse);

            MessageDlg aMsgDlg = new MessageDlg(new GeneralParentFrame(), itsTitleMsg, itsMsg);
            aMsgDlg.showDialog();
            itsNextPanel = 12;
            return false;
        }
    }

    /**
     * A private no-argument helper. It is distinct from Container.setLayout(LayoutManager), which
     * is called below with a BorderLayout.
     */
    private void setLayout() {
        String aStr = Application.RES_LABEL.getString("EDIT_PANEL_NOTE2");
        JTextArea aTxtArea = new JTextArea(aStr);
        // The read-only note uses the email field's font and the panel background, so it reads as
        // plain text that wraps at word boundaries.
        aTxtArea.setFont(itsEMailIDFld.getFont());
        aTxtArea.setWrapStyleWord(true);
        aTxtArea.setLineWrap(true);
        aTxtArea.setEditable(false);
        aTxtArea.setBackground(getBackground());

        JPanel aTopMsgPanel = new JPanel(new GridLayout());
        aTopMsgPanel.setBorder(BorderFactory.createEmptyBorder(10, 2, 10, 10));
        aTopMsgPanel.add(aTxtArea);

        JPanel aBottomMsgPanel = new JPanel();
        aBottomMsgPanel.setLayout(new BoxLayout(aBottomMsgPanel, BoxLayout.Y_AXIS));
        aBottomMsgPanel.add(new JLabel(Application.RES_LABEL.getString("EDIT_PANEL_NOTE4")));
        aBottomMsgPanel.add(new JLabel(Application.RES_LABEL.getString("EDIT_PANEL_NOTE5")));

        setLayout(new BorderLayout());

        add(aTopMsgPanel, BorderLayout.NORTH);
        add(getCenterPanel(), BorderLayout.CENTER);
    }

    /**
     * Labels and inputs sit in two separate single-column grids placed WEST and CENTER. Rows line
     * up only by insertion order, so a new row must be added at the same position in both grids.
     */
    private JPanel getCenterPanel() {
        //Title Combo Box
        JLabel aTitleLbl = new JLabel(Application.RES_LABEL.getString("TITLE"));
        aTitleLbl.setLabelFor(itsTitleCmbBox);
        aTitleLbl.setDisplayedMnemonic('T');
        JPanel aTitleLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTitleLblPanel.add(aTitleLbl);

        //First Name
        JLabel aFNLbl = new JLabel(Application.RES_LABEL.getString("FIRST_NAME_LBL"));
        aFNLbl.setDisplayedMnemonic('F');
        aFNLbl.setLabelFor(itsFNameFld);
        JPanel aFNameLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aFNameLblPanel.add(aFNLbl);

        //Last Name
        JLabel aLNLbl = new JLabel(Application.RES_LABEL.getString("LAST_NAME_LBL"));
        aLNLbl.setDisplayedMnemonic('L');
        aLNLbl.setLabelFor(itsLNameFld);
        JPanel aLNameLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLNameLblPanel.add(aLNLbl);

        //Institute
        JLabel aInstituteLbl = new JLabel(Application.RES_LABEL.getString("INSTITUTE_LBL"));
        aInstituteLbl.setDisplayedMnemonic('I');
        aInstituteLbl.setLabelFor(itsInstituteFld);
        JPanel aInstituteLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aInstituteLblPanel.add(aInstituteLbl);

        //Department
        JLabel aDeptLbl = new JLabel(Application.RES_LABEL.getString("DEPARTMENT_LBL"));
        aDeptLbl.setDisplayedMnemonic('D');
        aDeptLbl.setLabelFor(itsDeptFld);
        JPanel aDeptLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aDeptLblPanel.add(aDeptLbl);

        //City
        JLabel aCityLbl = new JLabel(Application.RES_LABEL.getString("CITY_LBL"));
        // City uses 'Y' as its mnemonic and email uses 'M', so these keys stay unique among the
        // labels on this page.
        aCityLbl.setDisplayedMnemonic('Y');
        aCityLbl.setLabelFor(itsCityFld);
        JPanel aCityLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aCityLblPanel.add(aCityLbl);

        //State
        JLabel aStateLbl = new JLabel(Application.RES_LABEL.getString("STATE_LBL"));
        aStateLbl.setDisplayedMnemonic('S');
        aStateLbl.setLabelFor(itsStateFld);
        JPanel aStateLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aStateLblPanel.add(aStateLbl);

        //Country
        JLabel aCountryLbl = new JLabel(Application.RES_LABEL.getString("COUNTRY_LBL"));
        aCountryLbl.setDisplayedMnemonic('C');
        aCountryLbl.setLabelFor(itsCountryCBox);
        JPanel aCountryLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aCountryLblPanel.add(aCountryLbl);

        //EmailId
        JLabel aEmailLbl = new JLabel(Application.RES_LABEL.getString("EMAIL_1_LBL"));
        aEmailLbl.setDisplayedMnemonic('M');
        aEmailLbl.setLabelFor(itsEMailIDFld);
        JPanel aEmailLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aEmailLblPanel.add(aEmailLbl);

        // GridLayout(0, 1) gives one column with as many rows as there are children, all of equal
        // height.
        JPanel aLblPanel = new JPanel(new GridLayout(0, 1));
        aLblPanel.add(aTitleLblPanel);
        aLblPanel.add(aFNameLblPanel);
        aLblPanel.add(aLNameLblPanel);
        aLblPanel.add(aInstituteLblPanel);
        aLblPanel.add(aDeptLblPanel);
        aLblPanel.add(aCityLblPanel);
        aLblPanel.add(aStateLblPanel);
        aLblPanel.add(aCountryLblPanel);
        aLblPanel.add(aEmailLblPanel);

        //Combo Box
        JPanel aTitleCmbBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTitleCmbBoxPanel.add(itsTitleCmbBox);

        //First Name
        JPanel aFNameFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aFNameFldPanel.add(itsFNameFld);

        //Last Name
        JPanel aLNameFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLNameFldPanel.add(itsLNameFld);

        //Institute
        JPanel aInstituteFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aInstituteFldPanel.add(itsInstituteFld);

        //Department
        JPanel aDeptFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aDeptFldPanel.add(itsDeptFld);

        //City
        JPanel aCityFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aCityFldPanel.add(itsCityFld);

        //State
        JPanel aStateFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aStateFldPanel.add(itsStateFld);

        //Country
        JPanel aCountryCBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aCountryCBoxPanel.add(itsCountryCBox);

        //EmailId
        JPanel aEmailIDFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aEmailIDFldPanel.add(itsEMailIDFld);

        JPanel aFldPanel = new JPanel(new GridLayout(0, 1));
        aFldPanel.add(aTitleCmbBoxPanel);
        aFldPanel.add(aFNameFldPanel);
        aFldPanel.add(aLNameFldPanel);
        aFldPanel.add(aInstituteFldPanel);
        aFldPanel.add(aDeptFldPanel);
        aFldPanel.add(aCityFldPanel);
        aFldPanel.add(aStateFldPanel);
        aFldPanel.add(aCountryCBoxPanel);
        aFldPanel.add(aEmailIDFldPanel);

        String aBorderTitle = Application.RES_LABEL.getString("EDIT_BORDER_TITLE3");
        JPanel aLblFldPanel = new JPanel();
        // A titled border with 10-pixel padding inside it. It is applied to the outer panel, which
        // also holds the instruction line.
        Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(aBorderTitle), BorderFactory.createEmptyBorder(10, 10, 10, 10));
        aLblFldPanel.setLayout(new BorderLayout());
        aLblFldPanel.add(aLblPanel, BorderLayout.WEST);
        aLblFldPanel.add(aFldPanel, BorderLayout.CENTER);

        JPanel aCompletePanel = new JPanel(new BorderLayout());
        aCompletePanel.setBorder(aBorder);
        aCompletePanel.add(aLblFldPanel, BorderLayout.CENTER);
        // The instruction resource is wrapped in HTML so that it renders small, bold and italic
        // below the form.
        aCompletePanel.add(new JLabel("<html><I><B><font size=2>"+Application.RES_LABEL.getString("INSTRUCTION_LBL")+"</font></B></I></html>"), BorderLayout.SOUTH);

        return aCompletePanel;
    }

    /**
     * This method returns the string describing the class
     *
     * @return String describing this class
     */
    @Override
    public String toString() {
        return "Personal Info Panel";
    }

    /**
     * This method is called when user clicks on next button on wizard
     *
     * @return true if everything is correct, false otherwise
     */
    @Override
    public boolean doAction(){
        // Focus moves to the title combo box before validation, whatever the result.
        itsTitleCmbBox.requestFocus();
        if (validateComponents() == true){
            setValues();
            // The Prospect is saved only after validation passes and setValues has filled it.
            itsPActRegMngr.saveCurrentProspectMap(itsInfo);
            itsNextPanel = 13;
            return true;
        }
        return false;
    }

    @Override
    public boolean backAction(){
        // Going back always succeeds and stores nothing from this page.
        return true;
    }

    /**
     * This method returns the integer specifying the next panel
     *
     * @return integer value specifying next panel
     */
    @Override
    public int nextPanel(){
        return itsNextPanel;
    }

    /**
     * This method return the id of the previous panel to show
     *
     * @return integer id of the previous panel
     */
    @Override
    public int prevPanelToShow(){
        // The previous page is always panel id 10.
        return 10;
    }

    /**
     * This is used to see which component should recieve focus.
     *
     * @return first component
     */
    @Override
    public JComponent getFocusableComp(){
        // The wizard places initial focus on the first-name field.
        return itsFNameFld;
    }

    /**
     * This method is used to fetch the list of countries and records the
     * status of the query
     *
     * @return Hash Map of country codes to country names, empty if the query failed
     */
    private HashMap getCountryMap() {
        // Each call creates a new QueryManager and fetches the list again, so every call also
        // overwrites itsResponse, including the call made from setValues.
        QueryManager aQM=new QueryManager();
        int aStatus = aQM.fetchCountryList();
        HashMap aCountryMap = new HashMap();

        itsResponse = aStatus;
        // The map is filled only on status 100; any other status returns an empty map, which
        // leaves the country combo box empty.
        if(aStatus == 100) {
            aCountryMap = aQM.getResponseMap();
        }
        return aCountryMap;
    }

    /**
     * This method is used to set the information of this panel into the
     * infoBean(the information of the user will be stored in this bean).
     */
    private void setValues(){
        // The title is stored as the displayed resource text, not as an index.
        itsInfo.setTitle(itsTitleCmbBox.getSelectedItem().toString());
        itsInfo.setEMailID1(itsEMailIDFld.getText());
        itsInfo.setFirstName(itsFNameFld.getText());
        itsInfo.setLastName(itsLNameFld.getText());
        itsInfo.setInstitution(itsInstituteFld.getText());
        itsInfo.setDepartment(itsDeptFld.getText());
        itsInfo.setCity(itsCityFld.getText());
        itsInfo.setState(itsStateFld.getText());

        // Refetches the country map and compares every entry's name with the selected item. For
        // example, if key "136" maps to the chosen name, setCountry(136) is called. When several
        // keys share that name the last match wins, and when none match the country is left
        // unchanged.
        Iterator aIt = getCountryMap().entrySet().iterator();
        while(aIt.hasNext()) {
            Map.Entry aEntry = (Map.Entry)aIt.next();
            if (aEntry.getValue().equals(itsCountryCBox.getSelectedItem()))
                itsInfo.setCountry(Integer.parseInt(aEntry.getKey().toString()));
        }
    }
    /**
     * Returns the email stored in the prospect. If reading it throws, the exception is printed and
     * a fixed fallback address is returned instead.
     */
    public  String getPrimaryEmailFromFile(){
        try {
            String aPrimaryEmail  = "UK@UK.com";
            Prospect aInfo=itsPActRegMngr.getInfoOfProspect();
            // The initial value is always overwritten here, so it is never returned.
            aPrimaryEmail =aInfo.getEMailID1();
            return aPrimaryEmail;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return "Uk@UnKnown.com";
    }

}

/*
 * Shows a Swing wizard page for editing one Customer's personal details and storing them back in
 * the PActRegMngr. The constructor runs initCust, which picks the Customer from the manager's map
 * under key 1 for user type 5 and under key 2 for type 7. initComponents then fills the fields and
 * combo boxes from that Customer, and setLayout arranges them. When the wizard calls doAction,
 * setValues runs validateComponents, copies the field values back into the same Customer and
 * stores it with setPIOfUser. nextPanel, prevPanelToShow and backAction tell the wizard where to
 * go, based on the user type and the list of registered users.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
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

public class EditInfoPanel extends AbstractPanel
{

    private StringField itsFNameFld;

    private StringField itsLNameFld;

    private StringField itsInstituteFld;

    private StringField itsDeptFld;

    private StringField itsCityFld;

    private StringField itsStateFld;

    private EmailIDField itsEMailIDFld;

    /**
     * Shows country names; setValues maps the chosen name back to its numeric code through the
     * manager's country map.
     */
    private JComboBox itsCountryCBox;

    private JComboBox itsTitleCmbBox;

    /**
     * Starts at 7 and is replaced by the constructor; 5 and 7 pick different records, panels and
     * border titles, and any other value falls to the default branches.
     */
    int itsUserType = 7;

    /**
     * The record being edited; initCust makes it non-null, so the getters in initComponents can
     * always be called on it.
     */
    private Customer itsInfo;

    private boolean itsStatus = false;

    /**
     * Set to true by initCust when the manager's map has an entry under key 1; nothing in this
     * class sets it back to false.
     */
    boolean isPIKnown = false;

    private RegistrationWizardDlg itsWizard;

    public EditInfoPanel(PActRegMngr theHandler, RegistrationWizardDlg theWizard, int theUserType)
    {
        super(theHandler);
        // itsUserType and itsWizard must be set before initComponents, because initCust reads the
        // type and the country box calls itsWizard.getOkBtn().
        this.itsUserType = theUserType;
        itsWizard = theWizard;
        initComponents();
        // Must run after initComponents, since the layout adds the fields created there.
        setLayout();
    }

  private void initComponents()
  {
    // Any exception is printed and stops setup at that point, so fields created after the failing
    // step stay null.
    try
    {
      initCust();
      itsOKBtnText = Application.RES_LABEL.getString("NEXT_BTN_TXT");


      itsFNameFld = new StringField();
      itsFNameFld.setMinimumCharacters(1);
      itsFNameFld.setMaximumCharacters(30);
      itsFNameFld.setMessage(Application.RES_MSG.getString("FIRST_NAME_CONSTRAINT"));
      itsFNameFld.setValue(itsInfo.getFirstName());
      itsFNameFld.setColumns(15);

      itsLNameFld = new StringField();
      itsLNameFld.setMinimumCharacters(1);
      itsLNameFld.setMaximumCharacters(30);
      itsLNameFld.setMessage(Application.RES_MSG.getString("LAST_NAME_CONSTRAINT"));
      itsLNameFld.setValue(itsInfo.getLastName());
      itsLNameFld.setColumns(15);

      itsInstituteFld = new StringField();
      itsInstituteFld.setMinimumCharacters(1);
      itsInstituteFld.setMaximumCharacters(70);
      itsInstituteFld.setMessage(Application.RES_MSG.getString("INSTITUTE_CONSTRAINT"));
      itsInstituteFld.setValue(itsInfo.getInstitution());
      itsInstituteFld.setColumns(15);

      itsDeptFld = new StringField();
      itsDeptFld.setMinimumCharacters(1);
      itsDeptFld.setMaximumCharacters(70);
      itsDeptFld.setMessage(Application.RES_MSG.getString("DEPARTMENT_CONSTRAINT"));
      itsDeptFld.setValue(itsInfo.getDepartment());
      itsDeptFld.setColumns(15);

      itsCityFld = new StringField();
      itsCityFld.setMinimumCharacters(1);
      itsCityFld.setMaximumCharacters(45);
      itsCityFld.setMessage(Application.RES_MSG.getString("CITY_CONSTRAINT"));
      itsCityFld.setValue(itsInfo.getCity());
      itsCityFld.setColumns(15);

      itsStateFld = new StringField();
      itsStateFld.setMinimumCharacters(1);
      itsStateFld.setMaximumCharacters(45);
      itsStateFld.setValue(itsInfo.getState());
      itsStateFld.setColumns(15);

      // Initiate the CountryCBox, with the available countries
      Collection aCountryList = itsPActRegMngr.getNameOfCountryMap().values();
      // Copied into a Vector so it can be sorted and handed to JComboBox; Collections.sort uses
      // natural order, so the map values must be mutually Comparable.
      Vector aVec = new Vector(aCountryList);
      Collections.sort(aVec);

      itsCountryCBox = new JComboBox(aVec);

      // Set the Country as per the Country information stored in the
      // Customer object
      int aCountryCode = itsInfo.getCountry();
      // Country map keys are strings, so the int code is turned into text first; a code of 91 is
      // looked up as "91".
      Object aCoutryStr = itsPActRegMngr.getNameOfCountryMap().get(aCountryCode + "");
      itsCountryCBox.setSelectedItem(aCoutryStr);

      Object aTitleArr[] =
      {
        Application.RES_LABEL.getString("TITLE_DR"),
        Application.RES_LABEL.getString("TITLE_PROF"),
        Application.RES_LABEL.getString("TITLE_MR"),
        Application.RES_LABEL.getString("TITLE_MS")
      };
      itsTitleCmbBox = new JComboBox(aTitleArr);
      // In a non-editable combo box, a stored title that is not one of the four labels leaves the
      // default first item selected.
      itsTitleCmbBox.setSelectedItem(itsInfo.getTitle());

      itsEMailIDFld = new EmailIDField();
      itsEMailIDFld.setMaximumCharacters(60);

      Customer aPI = (Customer)itsPActRegMngr.getPIUserMap().get(new Integer(1));

      // Type 5 shows the email of the key-1 record when one exists; type 7 shows its own email;
      // any other type leaves the field empty.
      if(itsUserType == 5 && aPI != null)
      {
        // Editing the PI, show the PI's email id
        itsEMailIDFld.setText(aPI.getEMailID1());
      }
      else if(itsUserType == 7)
      {
          // Use the stored email id, falling back to the one from the registration parameters
          String aEmailID =  itsInfo.getEMailID1();
          // A stored email that is empty or only whitespace counts as missing, so the address from
          // the registration parameters is shown instead.
          if(aEmailID.trim().length() < 1)
          {
              aEmailID = itsPActRegMngr.getRegistrationParameterForApp().getEMailID();
          }

          itsEMailIDFld.setText(aEmailID);
      }
      itsEMailIDFld.setColumns(15);
      // The email is for display only; giving it the panel background makes it look like a label,
      // yet setValues still saves its text.
      itsEMailIDFld.setEditable(false);
      itsEMailIDFld.setBackground(getBackground());

      // Tab from the country box, which is the last editable field in the form, goes straight to
      // the wizard's OK button.
      itsCountryCBox.setNextFocusableComponent(itsWizard.getOkBtn());
      // Makes the country box as wide as the 15-column first-name field while keeping its own
      // height, so the field column lines up.
      itsCountryCBox.setPreferredSize(new Dimension((int)itsFNameFld.getPreferredScrollableViewportSize().getWidth(),(int)itsCountryCBox.getPreferredSize().getHeight()));
    }
    catch (Exception theExcep)
    {
      theExcep.printStackTrace();
    }
  }

  /**
   * Turns all nine inputs on or off together.
   */
  private void setEnabledCompnents(boolean theEnabled)
  {
      itsFNameFld.setEnabled(theEnabled);
      itsLNameFld.setEnabled(theEnabled);
      itsInstituteFld.setEnabled(theEnabled);
      itsDeptFld.setEnabled(theEnabled);
      itsCityFld.setEnabled(theEnabled);
      itsStateFld.setEnabled(theEnabled);
      itsEMailIDFld.setEnabled(theEnabled);
      itsCountryCBox.setEnabled(theEnabled);
      itsTitleCmbBox.setEnabled(theEnabled);


  }

  private void initCust()
  {
      // Records whether a key-1 entry exists, separately from which record this panel edits.
      if(itsPActRegMngr.getPIUserMap().containsKey(new Integer(1)))
      {
          isPIKnown = true;
      }

      if(itsUserType == 7)
      {
        // Not the PI, so the customer information is stored under key 2
        itsInfo = (Customer)itsPActRegMngr.getPIUserMap().get(new Integer(2));
      }
      else
      {
        itsInfo = (Customer)itsPActRegMngr.getPIUserMap().get(new Integer(1));
      }
      // With no stored record, a new blank Customer is edited, and setValues later stores it under
      // the key chosen here.
      if(itsInfo == null)
          itsInfo = new Customer();

  }

  public boolean setValues()
  {
      try
      {
          // Nothing is copied into itsInfo unless every checked field passes, so a failed check
          // leaves the stored record unchanged.
          if (validateComponents())
          {
              Map.Entry aEntry = null;
              // Finds the country code by searching the map for the selected name: if no entry
              // matches, the country stays as it was; if several keys share the name, the last one
              // found wins.
              Iterator aIt = itsPActRegMngr.getNameOfCountryMap().entrySet().iterator();
              while(aIt.hasNext())
              {
                  aEntry = (Map.Entry)aIt.next();
                  if(aEntry.getValue().equals(itsCountryCBox.getSelectedItem()))
                      itsInfo.setCountry(Integer.parseInt(aEntry.getKey().toString()));
              }
              itsInfo.setTitle(itsTitleCmbBox.getSelectedItem().toString());
              itsInfo.setFirstName(itsFNameFld.getText());
              itsInfo.setLastName(itsLNameFld.getText());
              itsInfo.setEMailID1(itsEMailIDFld.getText());
              itsInfo.setInstitution(itsInstituteFld.getText());
              itsInfo.setDepartment(itsDeptFld.getText());
              itsInfo.setCity(itsCityFld.getText());
              itsInfo.setState(itsStateFld.getText());
              // Writes back under the same key initCust read from for types 5 and 7; any other
              // type is read from key 1 but written to key 2.
              if(itsUserType == 5)
              {
                  itsPActRegMngr.setPIOfUser(1, itsInfo);
                   return true;
              }
              else
              {
                  itsPActRegMngr.setPIOfUser(2, itsInfo);
                  return true;
              }

          }
      }
      catch(Exception e)
      {
          // Any exception, including one from the manager, makes setValues return false and the
          // wizard stays on this page.
          e.printStackTrace();
      }
    return false;
  }

  public boolean validateComponents()
  {
    // Trimmed text is written back into each field, so setValues saves it without surrounding
    // spaces; the state field is neither trimmed nor checked.
    itsFNameFld.setText(itsFNameFld.getText().trim());
    itsLNameFld.setText(itsLNameFld.getText().trim());
    itsEMailIDFld.setText(itsEMailIDFld.getText().trim());
    itsInstituteFld.setText(itsInstituteFld.getText().trim());
    itsDeptFld.setText(itsDeptFld.getText().trim());
    itsCityFld.setText(itsCityFld.getText().trim());

    // The && stops at the first field that fails, in the order first name, last name, email,
    // institute, department, city.
    if (                    itsFNameFld.validateText()
            && 	      itsLNameFld.validateText()
            && 	    itsEMailIDFld.validateText()
            && 	itsInstituteFld.validateText()
            && 	       itsDeptFld.validateText()
            && 	 	itsCityFld.validateText())
    {
      return true;
    }

    return false;
  }



  private void setLayout()
  {
    String aStr = Application.RES_LABEL.getString("EDIT_PANEL_NOTE2");

    // Wrapping by word in a read-only text area with the panel background shows the resource note
    // as a paragraph of plain text.
    JTextArea aTxtArea = new JTextArea(aStr);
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
   * Builds two parallel single-column grids, labels on the WEST and inputs in the CENTER.
   * GridLayout gives both grids nine rows of equal height, so each label lines up with its input
   * only while both lists keep the same order and count.
   */
  private JPanel getCenterPanel()
  {
    JLabel aTitleLbl;
    JLabel aFNLbl;
    JLabel aLNLbl;
    JLabel aInstituteLbl;
    JLabel aDeptLbl;
    JLabel aCityLbl;
    JLabel aStateLbl;
    JLabel aCountryLbl;
    JLabel aEmailLbl;
    JPanel aTitleLblPanel;
    JPanel aFNameLblPanel;
    JPanel aLNameLblPanel;
    JPanel aInstituteLblPanel;
    JPanel aDeptLblPanel;
    JPanel aCityLblPanel;
    JPanel aStateLblPanel;
    JPanel aCountryLblPanel;
    JPanel aEmailLblPanel;

    JPanel aTitleCmbBoxPanel;
    JPanel aFNameFldPanel;
    JPanel aLNameFldPanel;
    JPanel aInstituteFldPanel;
    JPanel aDeptFldPanel;
    JPanel aCityFldPanel;
    JPanel aStateFldPanel;
    JPanel aCountryCBoxPanel;
    JPanel aEmailIDFldPanel;

    aTitleLbl = new JLabel(Application.RES_LABEL.getString("TITLE"));
    // setLabelFor makes the mnemonic key move focus to the paired input; each label uses a
    // different key, so city uses 'Y' because country already uses 'C'.
    aTitleLbl.setLabelFor(itsTitleCmbBox);
    aTitleLbl.setDisplayedMnemonic('T');
    aTitleLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aTitleLblPanel.add(aTitleLbl);

    aFNLbl = new JLabel(Application.RES_LABEL.getString("FIRST_NAME_LBL"));
    aFNLbl.setDisplayedMnemonic('F');
    aFNLbl.setLabelFor(itsFNameFld);
    aFNameLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aFNameLblPanel.add(aFNLbl);

    aLNLbl = new JLabel(Application.RES_LABEL.getString("LAST_NAME_LBL"));
    aLNLbl.setDisplayedMnemonic('L');
    aLNLbl.setLabelFor(itsLNameFld);
    aLNameLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aLNameLblPanel.add(aLNLbl);

    aInstituteLbl = new JLabel(Application.RES_LABEL.getString("INSTITUTE_LBL"));
    aInstituteLbl.setDisplayedMnemonic('I');
    aInstituteLbl.setLabelFor(itsInstituteFld);
    aInstituteLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aInstituteLblPanel.add(aInstituteLbl);

    aDeptLbl = new JLabel(Application.RES_LABEL.getString("DEPARTMENT_LBL"));
    aDeptLbl.setDisplayedMnemonic('D');
    aDeptLbl.setLabelFor(itsDeptFld);
    aDeptLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aDeptLblPanel.add(aDeptLbl);

    aCityLbl = new JLabel(Application.RES_LABEL.getString("CITY_LBL"));
    aCityLbl.setDisplayedMnemonic('Y');
    aCityLbl.setLabelFor(itsCityFld);
    aCityLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aCityLblPanel.add(aCityLbl);

    aStateLbl = new JLabel(Application.RES_LABEL.getString("STATE_LBL"));
    aStateLbl.setDisplayedMnemonic('S');
    aStateLbl.setLabelFor(itsStateFld);
    aStateLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aStateLblPanel.add(aStateLbl);

    aCountryLbl = new JLabel(Application.RES_LABEL.getString("COUNTRY_LBL"));
    aCountryLbl.setDisplayedMnemonic('C');
    aCountryLbl.setLabelFor(itsCountryCBox);
    aCountryLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aCountryLblPanel.add(aCountryLbl);

    aEmailLbl = new JLabel(Application.RES_LABEL.getString("EMAIL_1_LBL"));
    aEmailLbl.setDisplayedMnemonic('M');
    aEmailLbl.setLabelFor(itsEMailIDFld);
    aEmailLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aEmailLblPanel.add(aEmailLbl);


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


    aTitleCmbBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aTitleCmbBoxPanel.add(itsTitleCmbBox);
    aFNameFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aFNameFldPanel.add(itsFNameFld);
    aLNameFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aLNameFldPanel.add(itsLNameFld);
    aInstituteFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aInstituteFldPanel.add(itsInstituteFld);
    aDeptFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aDeptFldPanel.add(itsDeptFld);
    aCityFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aCityFldPanel.add(itsCityFld);
    aStateFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aStateFldPanel.add(itsStateFld);
    aCountryCBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aCountryCBoxPanel.add(itsCountryCBox);
    aEmailIDFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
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

    String aBorderTitle = Application.RES_LABEL.getString("EDIT_BORDER_TITLE1");
    // Type 5 gets the second border title; every other type keeps the first.
    if(itsUserType == 5)
      aBorderTitle = Application.RES_LABEL.getString("EDIT_BORDER_TITLE2");

    JPanel aLblFldPanel = new JPanel();
    Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(aBorderTitle),BorderFactory.createEmptyBorder(10, 10, 10, 10));
    aLblFldPanel.setLayout(new BorderLayout());
    aLblFldPanel.add(aLblPanel, BorderLayout.WEST);
    aLblFldPanel.add(aFldPanel, BorderLayout.CENTER);

    JPanel aCompletePanel = new JPanel(new BorderLayout());
    aCompletePanel.setBorder(aBorder);
    aCompletePanel.add(aLblFldPanel, BorderLayout.CENTER);
    // Wraps the resource text in HTML so JLabel draws it small, bold and italic under the form.
    aCompletePanel.add(new JLabel("<html><I><B><font size=2>" + Application.RES_LABEL.getString("INSTRUCTION_LBL") + "</font></B></I></html>"), BorderLayout.SOUTH);
    return aCompletePanel;
  }




  /**
   * Moves focus to the title box before saving, then returns whatever setValues returns, so false
   * keeps the wizard on this page.
   */
  public boolean doAction()
  {
    itsTitleCmbBox.requestFocus();
    if (setValues())
      return true;
    else
      return false;
  }

  public String toString()
  {
      return "Personal Info Panel";
  }

  /**
   * Always returns true; when at least one user is registered, it first calls setReplace(true) on
   * the wizard.
   */
  public boolean backAction()
  {
      List aUserList = itsPActRegMngr.getUsersRegistered();
      if(aUserList != null && aUserList.size() > 0)
      {
          itsWizard.setReplace(true);
          return true;
      }
      else
          return true;


  }

  /**
   * Type 7 goes to panel 8, type 5 to panel 6, and any other type to panel 3.
   */
  public int nextPanel()
  {
      switch(itsUserType)
      {
          case 7 : return 8;

          case 5 : return 6;

          default : return 3;


      }

  }

    /**
     * Type 5 goes to 8 unless the registration parameters say isPI; then it goes to 2 if any user
     * is registered, otherwise to 1. Type 7 goes to 2 or 1 by the same user check; any other type
     * goes to 8. For example, type 7 with an empty or null user list returns 1.
     */
    public int prevPanelToShow()
    {
        List aUserList = itsPActRegMngr.getUsersRegistered();
        switch(itsUserType)
        {
            case 5 :
                if(itsPActRegMngr.getRegistrationParameterForApp().isPI())
                {
                    if(aUserList != null && aUserList.size() > 0)
                    {
                        return 2;
                    }
                    else
                    {
                        return 1;
                    }

                }
                else
                {
                    return 8;
                }

            case 7 :
                if(aUserList != null && aUserList.size() > 0)
                {
                    return 2;
                }
                else
                {
                    return 1;
                }

            default : return 8;


        }

    }

  /**
   * The first-name field gets focus, not the title box that doAction focuses.
   */
  public JComponent getFocusableComp()
  {
      return itsFNameFld;
  }


}

/*
 * A Swing wizard page that collects a prospect's extra contact details: phone parts, an alternate
 * e-mail, the technology used with a free-text "how applied" note, and how they heard.
 * Construction fetches the technology list through QueryManager to fill a combo box, builds the
 * fields and layout, and takes the shared Prospect from the registration manager. doAction runs
 * three validations, copies the field values into that Prospect, and calls submitInfo on a worker
 * thread while a progress dialog is shown. submitInfo sets itsStatus and itsNextPanel, which
 * doAction and nextPanel then read. Listeners keep the how-applied area in step with the
 * technology combo and the other-technology field.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.activation.manager.QueryManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.EmailIDField;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProspectInfoPanel2 extends AbstractPanel
{
  /**
   * Items are the SELECT_ONE prompt at index 0, then the fetched technology names in sorted order,
   * then the OTHER_OPTION label last.
   */
  private JComboBox itsTechUsedCmbBox;
  /**
   * Enabled only while the OTHER_OPTION entry is selected; each edit rewrites the how-applied area
   * through updateHowApplied.
   */
  private StringField itsOtherTech;
  /**
   * Holds "<technology>:" followed by whatever the user types; setValues stores its whole text,
   * unchanged, as the Prospect's technology.
   */
  private JTextArea itsHowAppliedFld;
  private EmailIDField itsEMailIDFld;
  private StringField itsCountryCode1Fld, itsSTD1Fld, itsPhone1Fld, itsExt1Fld;
  private StringField itsHowHeardOtherTxtFld;
  JComboBox itsHowHeardComboBox;
  private JLabel itsOtherTechLbl, itsTechUsedLbl;
  
	/**
	 * Written by submitInfo on the worker thread and read by doAction afterwards; 100 is treated
	 * as success.
	 */
	private int itsStatus;
	private String itsMsg = "";
	private String itsTitleMsg = "";
	private char[] itsAllowedChars = {'0','1','2','3','4','5','6','7','8','9',' ','+'};

    private boolean isUpdated = false;

  private RegistrationWizardDlg itsWizard;

  private int itsOption = 0;
  /**
   * Set to 14, 16 or 11 by submitInfo, or to 13 after a failed submission; it stays 0 until one of
   * those runs.
   */
  private int itsNextPanel;

  private int itsResponse;
  /**
   * The Prospect shared with the registration manager; setValues fills it in, and the submit and
   * save calls pass it on.
   */
  private Prospect itsInfo;
  
  
  public ProspectInfoPanel2(PActRegMngr theHandler, RegistrationWizardDlg theWizard )
  {
    super(theHandler );
    itsWizard = theWizard;
    // Must run before setLayout, because the layout reads the label font and adds the fields built
    // here.
    initComponents();
	setLayout();
  }

  /**
   * Any exception is printed and swallowed, so fields created after the failing step stay null.
   */
  private void initComponents()
  {
    int aFieldCols = 20;
    // A width of 23 columns is used instead of 20 when Application.OS_NAME is 1.
    if(Application.OS_NAME == 1)
    {
      aFieldCols = 23;
    }
    try
    {
      // itsOKBtnText is inherited from AbstractPanel and gives the wizard's OK button its submit
      // label.
      itsOKBtnText = Application.RES_LABEL.getString("SUBMIT_BTN_TXT");

      itsEMailIDFld = new EmailIDField();
      itsEMailIDFld.setColumns(aFieldCols);
      itsEMailIDFld.setMaximumCharacters(60);
      itsEMailIDFld.setEditable(true);
      
      // Country, area, extension and phone are separate fields, each needing at least one
      // character; the limits are 15, 15, 15 and 25.
      itsCountryCode1Fld = new StringField();
      itsCountryCode1Fld.setColumns(3);
      itsCountryCode1Fld.setMinimumCharacters(1);
      itsCountryCode1Fld.setMaximumCharacters(15);
      itsCountryCode1Fld.setMessage(Application.RES_MSG.getString("COUNTRYCODE_CONSTRAINT"));
      
      itsSTD1Fld = new StringField();
      itsSTD1Fld.setColumns(3);
      itsSTD1Fld.setMinimumCharacters(1);
      itsSTD1Fld.setMaximumCharacters(15);
      itsSTD1Fld.setMessage(Application.RES_MSG.getString("STD_CONSTRAINT"));
      itsExt1Fld = new StringField();
      itsExt1Fld.setColumns(3);
      itsExt1Fld.setMinimumCharacters(1);
      itsExt1Fld.setMaximumCharacters(15);
      itsExt1Fld.setMessage(Application.RES_MSG.getString("EXTENSION_CONSTRAINT"));

      itsPhone1Fld = new StringField();
      itsPhone1Fld.setMinimumCharacters(1);
      itsPhone1Fld.setMaximumCharacters(25);
      itsPhone1Fld.setMessage(Application.RES_MSG.getString("PHONE_CONSTRAINT"));
      itsPhone1Fld.setColumns(5);

	  HashMap aTechMap = new HashMap();

	  Object [] aTechArr = new Object[0];
   
	  
	  // Only the map's values are used, not its keys; when the fetch does not return 100 the map
	  // is empty, so the combo holds only the prompt and the other option.
	  aTechMap = getTechnologyMap();
	  
	  
	  Collection aTechUsed = aTechMap.values();
	  Object [] aTechUsedArray = aTechUsed.toArray();

	  List aTechUsedArrayList = new ArrayList();
	  for(int i =0;i<aTechUsedArray.length;i++)
	  {
		  aTechUsedArrayList.add(aTechUsedArray[i]);
	  }

	  // Sorts by natural order, so the fetched values must be mutually comparable, for example all
	  // Strings.
	  Collections.sort(aTechUsedArrayList);
	  
	  ArrayList aList = new ArrayList();
	  aList.add(Application.RES_LABEL.getString("SELECT_ONE"));


	  aList.addAll(aTechUsedArrayList);

	  aList.add(Application.RES_LABEL.getString("OTHER_OPTION"));
	  // Example: fetched values {"Java", "C"} give [SELECT_ONE label, "C", "Java", OTHER_OPTION
	  // label].
	  aTechArr = aList.toArray();
	  
	  
	 
	  itsTechUsedCmbBox = new JComboBox(aTechArr);
	  // The item listener enables or disables the other-technology field; the action listener
	  // clears the area or moves focus.
	  itsTechUsedCmbBox.addItemListener(getItemListener());
	  itsTechUsedCmbBox.addActionListener(getComboBoxActionListener());
	  itsTechUsedLbl = new JLabel(Application.RES_LABEL.getString("TECHNOLOGY_USED_LBL"));
	  itsTechUsedLbl.setDisplayedMnemonic(KeyEvent.VK_T);
      itsTechUsedLbl.setLabelFor(itsTechUsedCmbBox);
	
	  itsOtherTech = new StringField();
	  itsOtherTech.getDocument().addDocumentListener(getDocumentListener());
	  itsOtherTech.setColumns(7);
	  itsOtherTech.setMinimumCharacters(1);
	  itsOtherTech.setMaximumCharacters(25);
	  itsOtherTech.setMessage(Application.RES_MSG.getString("TECHNOLOGY_CONSTRAINT"));
	  itsOtherTechLbl = new JLabel(Application.RES_LABEL.getString("OTHER_TECH"));

      itsHowAppliedFld = new JTextArea(2, 29);
	
	  String aTechUsedStr = "";
	  // Splits a "technology:other" value on the colon: the first token names the combo entry and
	  // a second token, if present, is the other text.
	  StringTokenizer aTokenizer = new StringTokenizer(aTechUsedStr,":");
      String aOtherTech = "";
      if(aTokenizer.countTokens() > 1)
      {
        aTechUsedStr = aTokenizer.nextToken();
        aOtherTech = aTokenizer.nextToken();
      }
      else if(aTokenizer.countTokens() == 1)
      {
        aTechUsedStr = aTokenizer.nextToken();
      }
      
	// binarySearch needs a sorted array; this reorders only aTechArr, because the combo's default
	// model holds its own copy of the items.
	Arrays.sort(aTechArr);
    int aTechIndex = Arrays.binarySearch(aTechArr, aTechUsedStr);
    
    // A match selects that entry; otherwise the prompt at index 0 is selected and the area is
    // cleared.
    if(aTechIndex >= 0)
    {
      itsTechUsedCmbBox.setSelectedItem(aTechUsedStr);
    }
    else
    {
      itsTechUsedCmbBox.setSelectedIndex(0);
      itsHowAppliedFld.setText("");
    }

    // getSelectedItem is non-null here, because the list always holds at least the prompt and the
    // other option.
    boolean isEnable = itsTechUsedCmbBox.getSelectedItem().equals(Application.RES_LABEL.getString("OTHER_OPTION"));
    itsOtherTech.setEnabled(isEnable);
    if(isEnable)
    {
      itsOtherTech.setText(aTechUsedStr);
      itsOtherTech.requestFocus();
    }
    else
    {
      itsOtherTech.setBackground(itsWizard.getBackground());
    }
    
    // Seeds the area from the selection; with the prompt selected it reads as the prompt text
    // followed by ":".
    itsHowAppliedFld.setText(itsTechUsedCmbBox.getSelectedItem()+":");
	
      

	  // Index 0 is the prompt that validateComponents rejects; "Other" is the only entry that
	  // unlocks the free-text field.
	  Vector aHowHeardVector = new Vector();
	  aHowHeardVector.add("-Select one-");
	  aHowHeardVector.add("Conferences/Workshops");
	  aHowHeardVector.add("Distributors");
	  aHowHeardVector.add("Friends/Colleagues");
	  aHowHeardVector.add("Online Advertisements");
	  aHowHeardVector.add("Online Journals/Magazines");
	  aHowHeardVector.add("Press Releases");
	  aHowHeardVector.add("Print Journals/Magazines");
	  aHowHeardVector.add("Print Advertisements");
	  aHowHeardVector.add("Search Engines");
	  aHowHeardVector.add("Web Directories");
	  aHowHeardVector.add("Other");
	

	  itsHowHeardComboBox = new JComboBox(aHowHeardVector);
	  itsHowHeardOtherTxtFld = new StringField();
	  itsHowHeardOtherTxtFld.setColumns(aFieldCols);
	  // Stays disabled and read-only until an entry containing "OTHER" is chosen.
	  itsHowHeardOtherTxtFld.setEditable(false);
	  itsHowHeardOtherTxtFld.setEnabled(false);
	  itsHowHeardOtherTxtFld.setMessage("Please type in your choice, for How Heard.");


	  itsHowHeardComboBox.addActionListener( new ActionListener()
	    {
	      public void actionPerformed(ActionEvent  theEvent)
	      {
	        
	        String aSelOption=(String)itsHowHeardComboBox.getSelectedItem();
	        // The test is a case-insensitive substring match; among the listed entries only
	        // "Other" contains it.
	        if(aSelOption.trim().toUpperCase().indexOf("OTHER") >- 1)
	        {
	          itsHowHeardOtherTxtFld.setEnabled(true);
	          itsHowHeardOtherTxtFld.setEditable(true);
	          itsHowHeardOtherTxtFld.requestFocus();
	        }
	        else
	        {
	          itsHowHeardOtherTxtFld.setEnabled(false);
	          itsHowHeardOtherTxtFld.setEditable(false);
	        }
	      }
	    });
// Fetched last, after every component has been built; setValues and validateAltEmail depend on it.
itsInfo = itsPActRegMngr.getInfoOfProspect();

	setTraverseOrder();
	

    }
catch (Exception theExcep)
{
theExcep.printStackTrace();
}	
}

  /**
   * Sets an explicit focus chain: country, area, phone, extension; then technology, other
   * technology, how applied, how heard, how-heard other. The e-mail field is not in the chain.
   */
  private void setTraverseOrder()
  {
    
    itsCountryCode1Fld.setNextFocusableComponent(itsSTD1Fld);
    itsSTD1Fld.setNextFocusableComponent(itsPhone1Fld);
    itsPhone1Fld.setNextFocusableComponent(itsExt1Fld);
     
   
    itsTechUsedCmbBox.setNextFocusableComponent(itsOtherTech);
    itsOtherTech.setNextFocusableComponent(itsHowAppliedFld);
    
    itsHowAppliedFld.setNextFocusableComponent(itsHowHeardComboBox);

    itsHowHeardComboBox.setNextFocusableComponent(itsHowHeardOtherTxtFld);
  }

  /**
   * Toggles the phone, e-mail and technology inputs together; the how-heard controls are left as
   * they are. The enabled colour of the other-technology field is copied from the e-mail field.
   */
  private void setEnabledCompnents(boolean theEnabled)
  {
    itsCountryCode1Fld.setEnabled(theEnabled);
    itsSTD1Fld.setEnabled(theEnabled);
    itsPhone1Fld.setEnabled(theEnabled);
    itsExt1Fld.setEnabled(theEnabled);
    itsEMailIDFld.setEnabled(theEnabled);
    
    itsTechUsedCmbBox.setEnabled(theEnabled);
    itsHowAppliedFld.setEnabled(theEnabled);
    itsOtherTech.setEnabled(theEnabled);

    if(theEnabled)
	{
      itsOtherTech.setBackground(itsEMailIDFld.getBackground());
	}
    else
     itsOtherTech.setBackground(itsWizard.getBackground());
	}

  /**
   * The phone parts are trimmed but the e-mail and technology text are not, so technology is
   * stored as raw area text such as "Java: web tools".
   */
  public void setValues()
  {
    try
    {
      itsInfo.setEMailID2(itsEMailIDFld.getText());
      itsInfo.setTechnology(itsHowAppliedFld.getText());

      itsInfo.setCountryCode1(itsCountryCode1Fld.getText().trim());
      itsInfo.setSTDCode1(itsSTD1Fld.getText().trim());
      itsInfo.setExtension1(itsExt1Fld.getText().trim());
      itsInfo.setPhoneNum1(itsPhone1Fld.getText().trim());

      String itsSelOption=(String)itsHowHeardComboBox.getSelectedItem();
      // For an "Other" selection the trimmed free text is stored; otherwise the combo label itself
      // is stored.
      if(itsSelOption.trim().toUpperCase().indexOf("OTHER") >- 1)
      {
      	itsInfo.setHowHeard(itsHowHeardOtherTxtFld.getText().trim());
      }
      else
      {
      	itsInfo.setHowHeard(itsSelOption); 
      }    
      
    }
    catch(Exception theExcep)
    {
      theExcep.printStackTrace();
    }
  }

  /**
   * Trims the area code, phone and other technology in place before validating them.
   */
  public boolean validateComponents()
  {
    itsSTD1Fld.setText(itsSTD1Fld.getText().trim());
    itsPhone1Fld.setText(itsPhone1Fld.getText().trim());
    // Setting the other-technology text fires the document listener, which overwrites the area;
    // saving and restoring the area keeps what the user typed.
    String aHowApplied = itsHowAppliedFld.getText();
    itsOtherTech.setText(itsOtherTech.getText().trim());
    itsHowAppliedFld.setText(aHowApplied);

    // Other technology is validated only while it is enabled; a failed field check returns false
    // without the dialogs below.
    if(itsSTD1Fld.validateText() && itsPhone1Fld.validateText()
        && ((itsOtherTech.isEnabled() && itsOtherTech.validateText()) || !itsOtherTech.isEnabled()))
    {
      
      if(itsTechUsedCmbBox.getSelectedIndex() == 0)
      {
        String aMessage = "The Technique Used field is blank. Please choose one from the list.";
        // Message type 0 is JOptionPane.ERROR_MESSAGE.
        JOptionPane.showMessageDialog(itsWizard, aMessage,Application.RES_MSG.getString("OUT_RANGE_TITLE"), 0);
        itsTechUsedCmbBox.requestFocus();
        return false;
      }
      
      if(itsHowHeardComboBox.getSelectedIndex() == 0)
      {
        String aMessage = "The How Heard field is blank. Please choose one from the list.";
        JOptionPane.showMessageDialog(itsWizard, aMessage,Application.RES_MSG.getString("OUT_RANGE_TITLE"), 0);
        itsHowHeardComboBox.requestFocus();
        return false;
      }
      
      // Only checked when "Other" is selected for how heard, since that is the only time the field
      // is enabled.
      if(itsHowHeardOtherTxtFld.isEnabled() && (itsHowHeardOtherTxtFld.getText().trim().length() == 0))
      {
        String aMessage = "Please type in your choice, for How Heard.";
        JOptionPane.showMessageDialog(itsWizard, aMessage,Application.RES_MSG.getString("OUT_RANGE_TITLE"), 0);
        itsHowHeardOtherTxtFld.requestFocus();
        return false;
      }
      
      return true;
    }
    return false;
  }

  /**
   * This no-argument method is separate from the inherited setLayout(LayoutManager) that it calls.
   */
  private void setLayout()
  {
    String aStr = Application.RES_LABEL.getString("EDIT_PANEL_NOTE2");
    JTextArea aTxtArea = new JTextArea(aStr);
    aTxtArea.setFont(itsTechUsedLbl.getFont());
    aTxtArea.setWrapStyleWord(true);
    aTxtArea.setLineWrap(true);
    aTxtArea.setEditable(false);
    // Uses the panel background and is not editable, so the wrapped note reads like a label.
    aTxtArea.setBackground(getBackground());

    JPanel aTopMsgPanel = new JPanel(new GridLayout());
    aTopMsgPanel.setBorder(BorderFactory.createEmptyBorder(10,2,10,10));
    aTopMsgPanel.add(aTxtArea);
    
    setLayout(new BorderLayout());
    add(aTopMsgPanel, BorderLayout.NORTH);
    add(getCenterPanel(), BorderLayout.CENTER);
  
  	if(itsCountryCode1Fld!=null)
  	{
  	  itsCountryCode1Fld.requestFocus();
  	}
  	
  }
  
  private JPanel getCenterPanel()
  {
	
	JLabel aEmailLbl = new JLabel(Application.RES_LABEL.getString("EMAIL_2_LBL"));
	aEmailLbl.setDisplayedMnemonic(KeyEvent.VK_M);
	aEmailLbl.setLabelFor(itsEMailIDFld);
	
	JLabel aPhone1Lbl = new JLabel(Application.RES_LABEL.getString("PHONE_1_LBL"));
	aPhone1Lbl.setLabelFor(itsPhone1Fld);
	
    // setLabelFor ties mnemonic P to the phone field; aPhone1Lbl is built but never added to a
    // container.
    JLabel aPhone2Lbl = new JLabel(Application.RES_LABEL.getString("PHONE_1_LBL"));
    aPhone2Lbl.setDisplayedMnemonic(KeyEvent.VK_P);
    aPhone2Lbl.setLabelFor(itsPhone1Fld);

    JLabel aHowAppliedLbl = new JLabel(Application.RES_LABEL.getString("HOW_APPLIED_LBL"));
    aHowAppliedLbl.setDisplayedMnemonic(KeyEvent.VK_A);
    aHowAppliedLbl.setLabelFor(itsHowAppliedFld);

    // Every label takes the technology label's preferred size so the label column lines up.
    aEmailLbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
    aPhone1Lbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
    aPhone2Lbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
    aHowAppliedLbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());

	// Four columns: the first row holds the four fields and the second row the italic caption
	// under each one.
	JPanel aPhoneFldPanel =new JPanel(new GridLayout(0,4));

	JPanel aCountryLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel aAreaLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel aPhoneLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel aExtLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    aCountryLblPanel.add(new JLabel("<html><font size=2><i>"+
			Application.RES_LABEL.getString("COUNTRY2_LBL")+" </i></font></html>",SwingConstants.CENTER));
	aAreaLblPanel.add(new JLabel("<html><font size=2><i>"+
			Application.RES_LABEL.getString("AREA_LBL")+" </i></font></html>", SwingConstants.CENTER));
	aPhoneLblPanel.add(new JLabel("<html><font size=2><i>"+
			Application.RES_LABEL.getString("PHONE_LBL")+" </i></font></html>", SwingConstants.CENTER));
	aExtLblPanel.add(new JLabel("<html><font size=2><i>"+
			Application.RES_LABEL.getString("EXTENSION_LBL")+" </i></font></html>", SwingConstants.CENTER));
	
	aPhoneFldPanel.add(addToPanel(itsCountryCode1Fld));
	aPhoneFldPanel.add(addToPanel(itsSTD1Fld));
	aPhoneFldPanel.add(addToPanel(itsPhone1Fld));
	JPanel aExt2FldPanel = (new JPanel(new FlowLayout(FlowLayout.RIGHT)));
	aExt2FldPanel.add(itsExt1Fld);
	aPhoneFldPanel.add(aExt2FldPanel);

	aPhoneFldPanel.add(aCountryLblPanel);
	aPhoneFldPanel.add(aAreaLblPanel);
	aPhoneFldPanel.add(aPhoneLblPanel);
	aPhoneFldPanel.add(aExtLblPanel);

	JPanel aLblPanel = new JPanel();
	aLblPanel.setLayout(new GridLayout(0,1));
	
	JPanel aFldPanel = new JPanel();
	aFldPanel.setLayout(new BoxLayout(aFldPanel, BoxLayout.Y_AXIS));

	aLblPanel.add(aPhone2Lbl);
	// In a one-column GridLayout each strut takes a full, equal-height row, just as the labels do.
	aLblPanel.add(Box.createVerticalStrut(2));
	aLblPanel.add(itsTechUsedLbl);
	aLblPanel.add(Box.createVerticalStrut(1));
	aLblPanel.add(aHowAppliedLbl);
	aLblPanel.add(Box.createVerticalStrut(3));
	// This wrapper is used only for measuring: adding the e-mail field to the lower section later
	// moves it there, since a Swing component has one parent.
	JPanel aEMailIDFldPanel = addToPanel(itsEMailIDFld);
	double aEMailIDFldHeight = itsEMailIDFld.getPreferredSize().getHeight();
	double aEMailIDFldWidth = aEMailIDFldPanel.getPreferredSize().getWidth();
	double aPhFldPanelHeight = aPhoneFldPanel.getPreferredSize().getHeight();
	// The phone panel is given the e-mail wrapper's width so the sections line up.
	aPhoneFldPanel.setPreferredSize(
	new Dimension((int )aEMailIDFldPanel.getPreferredSize().getWidth(), (int )aPhFldPanelHeight));

	
	JPanel aTechPanel = new JPanel();
	aTechPanel.setLayout(new BoxLayout(aTechPanel, BoxLayout.X_AXIS));
	aTechPanel.setPreferredSize(new Dimension((int )aEMailIDFldWidth, (int )aEMailIDFldHeight));
	
	if(Application.OS_NAME == 0)
	{
	  aTechPanel.add(addToPanel(itsTechUsedCmbBox));
	  aTechPanel.add(addToPanel(itsOtherTech));
	}
	else
	{
	  // Off OS_NAME 0, the combo and the other field share the e-mail width; the second is one
	  // pixel narrower.
	  itsTechUsedCmbBox.setPreferredSize(new Dimension((int)(aEMailIDFldWidth / 2.0), (int )aEMailIDFldHeight));
	  itsOtherTech.setPreferredSize(new Dimension((int)(aEMailIDFldWidth / 2.0) - 1, (int )aEMailIDFldHeight));
	  aTechPanel.add(addToPanel(itsTechUsedCmbBox));
	  aTechPanel.add(addToPanel(itsOtherTech));
	}
	// On OS_NAME 0 the how-applied area scrolls; otherwise it shares a one-column grid with the
	// technology row and does not scroll.
	if(Application.OS_NAME == 0)
	{
	  aFldPanel.add(aPhoneFldPanel);
	  aFldPanel.add(aTechPanel);
	  JScrollPane aSPane = new JScrollPane(itsHowAppliedFld);
	  aFldPanel.add(addToPanel(aSPane));
	}
	else
	{
	  aFldPanel.add(aPhoneFldPanel);

	  JPanel aP = new JPanel(new GridLayout(0, 1));
	  aP.add(aTechPanel);
	  aP.add(addToPanel(itsHowAppliedFld));
	  aFldPanel.add(aP);
	}
	// The same border title is reused for both bordered sections.
	String aBorderTitle = Application.RES_LABEL.getString("EDIT_BORDER_TITLE3");
	Border aBorder = BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(aBorderTitle),
		BorderFactory.createEmptyBorder(0, 10, 0, 10));
	JPanel aUserInfoPanel = new JPanel();
	aUserInfoPanel.setLayout(new BoxLayout(aUserInfoPanel, BoxLayout.X_AXIS));
	aUserInfoPanel.setBorder(aBorder);
	aUserInfoPanel.add(aLblPanel);
	aUserInfoPanel.add(aFldPanel);

	JPanel aLbl2Panel = new JPanel();
	aLbl2Panel.setLayout(new GridLayout(0, 1));
	
	JPanel aFld2Panel = new JPanel();
	aFld2Panel.setLayout(new BoxLayout(aFld2Panel, BoxLayout.Y_AXIS));

	JLabel aHowHeardLabel = new JLabel(Application.RES_LABEL.getString("HOW_HRD_LBL"));
	aHowHeardLabel.setDisplayedMnemonic(KeyEvent.VK_H);
	aHowHeardLabel.setLabelFor(itsHowHeardComboBox);
	
	aLbl2Panel.add(addToPanel(aEmailLbl));
	aLbl2Panel.add(addToPanel(aHowHeardLabel));
	aFld2Panel.add(addToPanel(itsEMailIDFld));

	JPanel aHowHeardPanel = new JPanel();
	aHowHeardPanel.setLayout(new BoxLayout(aHowHeardPanel, BoxLayout.Y_AXIS));
	aHowHeardPanel.add(addToPanel(itsHowHeardComboBox));
	aHowHeardPanel.add(addToPanel(itsHowHeardOtherTxtFld));
	aFld2Panel.add(addToPanel(aHowHeardPanel));

    JPanel aCompPanel = new JPanel();
    aCompPanel.setLayout(new BoxLayout(aCompPanel, BoxLayout.X_AXIS));
	aCompPanel.add(aLbl2Panel);
	aCompPanel.add(aFld2Panel);

	aBorder = BorderFactory.createCompoundBorder(
     		BorderFactory.createTitledBorder(aBorderTitle),
     		BorderFactory.createEmptyBorder(0, 10, 0, 10));
	JPanel aUserInfoPanel1 = new JPanel();
	aUserInfoPanel1.setLayout(new BoxLayout(aUserInfoPanel1, BoxLayout.Y_AXIS));
	aUserInfoPanel1.setBorder(aBorder);
	aUserInfoPanel1.add(aCompPanel);

	JPanel aInstructionPanel =(new JPanel(new FlowLayout(FlowLayout.LEFT)));
	aInstructionPanel.add(new JLabel("<html><I><B><font size=2>"+
				Application.RES_LABEL.getString("INSTRUCTION_LBL")+"</font></B></I></html>"));
	

    JPanel aCompletePanel=new JPanel();
	aCompletePanel.setLayout(new BoxLayout(aCompletePanel, BoxLayout.Y_AXIS));
	aCompletePanel.add(aUserInfoPanel);
	aCompletePanel.add(aUserInfoPanel1);
	aCompletePanel.add(aInstructionPanel);
	return aCompletePanel;
  }

    /**
     * Wraps the component in a left-aligned FlowLayout so it keeps its preferred size and is not
     * stretched by the outer layout.
     */
    private JPanel addToPanel(JComponent theComponent)
    {
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			aPanel.add(theComponent);
			return aPanel;
	}

  public boolean doAction()
  {
    // The checks short-circuit in order (fields, combo values, alternate e-mail); only when all
    // three pass are the values copied and submitted.
    if (validateComponents() && validateCompValue() && validateAltEmail())
    {
	 	setValues();

     DefaultProgressBarModel aModel =
       new DefaultProgressBarModel(1, 100);

  	 String aTitle =Application.RES_MSG.getString("SUBMIT_INFO");
     
     aModel.setMessage(aTitle);

     aTitle = (String)Application.PROD_INFO_HASHMAP.get("appTitle");
     final ProgressDlg aDlg = new ProgressDlg(itsWizard, aModel, aTitle, false);
     
	// Submit in the background while the progress dialog is shown.
	final Thread aThread = new Thread()
	 {
	   public void run()
	   {
	  	 submitInfo();
	     aModel.setDone();
	   }
     };

     aThread.start();
     aDlg.showDlg();


	// An interrupted progress dialog returns false without saving or showing a message.
	if(aModel.isIntrupted())
	   return false;

	// On status 100 the Prospect is saved through the e-mail-mode or the normal path, chosen by
	// the OK button's command.
	if(itsStatus == 100)
	{
		if(itsWizard.getOkBtn().getActionCommand().equals("EMAIL_MODE"))
		{
			itsPActRegMngr.saveInformationOfProspectForEmail(itsInfo);
		}
		else
		{		
			itsPActRegMngr.saveInformationOfProspect(itsInfo);
		} 
		   return true;
	   }
	   else
	   {
	  	    // On any other status the manager supplies a message and title for that code; the
	  	    // dialog's parent is the wizard in e-mail mode and a new GeneralParentFrame otherwise,
	  	    // and the next panel becomes 13.
	  	    if(itsWizard.getOkBtn().getActionCommand().equals("EMAIL_MODE"))
	     	{
 				itsMsg = itsPActRegMngr.getMsg(itsStatus);
				itsTitleMsg = itsPActRegMngr.getTitleMsg(itsStatus);
	    	  
	    	    MessageDlg aMsgDlg = new MessageDlg(itsWizard, itsTitleMsg, itsMsg);
		        aMsgDlg.showDialog();	
				itsNextPanel = 13;
	     	}
	    	else
	    	{
				 itsMsg = itsPActRegMngr.getMsg(itsStatus);
	    		 itsTitleMsg = itsPActRegMngr.getTitleMsg(itsStatus);
				 
	    		 MessageDlg aMsgDlg = new MessageDlg(new GeneralParentFrame(), itsTitleMsg, itsMsg);
			     aMsgDlg.showDialog();  
				 
				 itsNextPanel = 13;
	    	}
		
		}
	}
	return false;
}

public String toString()
  {
    return "Personal Info Panel";
  }

   public int demoAction()
  {
    return 104;
  }

public boolean backAction()
    {
        return true;
    }

/**
 * Returns the value chosen by submitInfo, or 13 after a failed submission.
 */
public int nextPanel()
   {
        return itsNextPanel;
   }

  public int prevPanelToShow()
  {
    return 12;
  }

  /**
   * Overwrites the whole area: "Rust" gives "Rust:", and an empty field gives "".
   */
  private void updateHowApplied()
  {
    String aOtherTech = itsOtherTech.getText();

    if(aOtherTech.length() > 0)
    {
      itsHowAppliedFld.setText(aOtherTech + ":");
    }
    else
    {
      itsHowAppliedFld.setText("");
    }
  }

  private DocumentListener getDocumentListener()
  {
    return new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        updateHowApplied();
      }

      public void removeUpdate(DocumentEvent e)
      {
        updateHowApplied();
      }

      // Attribute changes are ignored; only text inserts and removals refresh the area.
      public void changedUpdate(DocumentEvent e){}
    };
  }

private ItemListener getItemListener()
  {
    return new ItemListener()
    {
      // A combo selection change fires DESELECTED for the old item and then SELECTED for the new
      // one. Leaving Other therefore first re-enables the field, and then the second event
      // disables it and sets the area to "<new item>:".
      public void itemStateChanged(ItemEvent theEvent)
      {
        boolean isEnabled = theEvent.getItem().equals(Application.RES_LABEL.getString("OTHER_OPTION"));
        itsOtherTech.setEnabled(isEnabled);
        if(isEnabled)
        {
          itsOtherTech.setBackground(itsPhone1Fld.getBackground());
          updateHowApplied();
          itsOtherTech.requestFocus();
        }
        else
        {
          itsOtherTech.setBackground(itsWizard.getBackground());
          itsHowAppliedFld.setText(theEvent.getItem().toString()+":");
        }
      }
    };
  }
  
  public JComponent getFocusableComp()
  {
  	return itsCountryCode1Fld;
  }
  
   private ActionListener getComboBoxActionListener()
  {
  	return new ActionListener()
  	{
  		public void actionPerformed(ActionEvent  e)
  		{
  			// Index 0 clears the area; focus moves to other technology only when the selected text
  			// equals "other", ignoring case.
  			if(itsTechUsedCmbBox.getSelectedIndex() == 0)
      {
        itsHowAppliedFld.setText("");
      }
      if(itsTechUsedCmbBox.getSelectedItem().toString().toLowerCase().equals("other"))
      {
        itsOtherTech.requestFocus();
      }
  		}
  	};
  }

	/**
	 * Only one of these checks runs: once the technology branch matches, the how-heard "other"
	 * check below is not reached. validateComponents has already checked that field for blank
	 * text.
	 */
	public boolean validateCompValue()
    {	
     if(itsTechUsedCmbBox.getSelectedIndex() == 0)
      {
      	String aMessage = Application.RES_MSG.getString("TECHNOLOGY_CONSTRAINT");
      	itsHowAppliedFld.setText("");
        JOptionPane.showMessageDialog(itsWizard, aMessage,
                        Application.RES_MSG.getString("OUT_RANGE_TITLE"), 0);
        itsTechUsedCmbBox.requestFocus();
      return false;
      }
      else if(itsTechUsedCmbBox.getSelectedItem().toString().toLowerCase().equals("other"))
      {
        itsOtherTech.requestFocus();
        return itsOtherTech.validateText();
	  }
      else if(itsHowHeardComboBox.getSelectedItem().toString().toLowerCase().equals("other"))
      {
        itsHowHeardOtherTxtFld.requestFocus();
        itsHowHeardOtherTxtFld.setText(itsHowHeardOtherTxtFld.getText().trim());
        return itsHowHeardOtherTxtFld.validateText();
      }
	  return true;
	}
	
	/**
	 * Status 100 returns the response map; any other status returns an empty map. The status is
	 * also kept in itsResponse.
	 */
	private HashMap getTechnologyMap()
	{
		QueryManager aQM = new QueryManager();
		
		int aStatus=  aQM.fetchTechnologyList();
		
     	HashMap aTechMap =  new HashMap();

     	itsResponse = aStatus;

     	if(aStatus == 100)
     	{
	
     		aTechMap=aQM.getResponseMap();
	
     	}
         return  aTechMap;
	}
/**
 * Runs on doAction's worker thread, so the only effects it has are on itsStatus and itsNextPanel.
 * TIMEACTIVATION adds the prospect for evaluation (next 14); EMAIL_MODE adds it for demo (next
 * 16); anything else adds it for demo (next 11).
 */
public void submitInfo()
    {
	 	 QueryManager aQM = new QueryManager();
     
     	 if(itsWizard.getOkBtn().getActionCommand().equals("TIMEACTIVATION"))
		 {
			 itsStatus = aQM.addProspectForEvaluate(itsInfo);
        	 itsNextPanel = 14;
     	 }
		 else if(itsWizard.getOkBtn().getActionCommand().equals("EMAIL_MODE"))
		 {
	    	 itsStatus = aQM.addProspectForDemo(itsInfo);
			 itsNextPanel = 16;
		 } 
	    else
		 {
	   		 itsStatus= aQM.addProspectForDemo(itsInfo);
	   		 itsNextPanel = 11;
		 }
  } 
  
  
  private boolean validateAltEmail()
  {
    itsEMailIDFld.setText(itsEMailIDFld.getText().trim());
    
    // If field is blank return true.
    if(itsEMailIDFld.getText() != null && !itsEMailIDFld.getText().equals(""))
    {
      if(itsEMailIDFld.validateText())
      {
        //Check that the email id entered is different than the primary email id.
        if(!itsEMailIDFld.getText().trim().equalsIgnoreCase(itsInfo.getEMailID1().trim()))
        {
          return true;
        }
        else
        {
          JOptionPane.showMessageDialog(itsWizard, 
              Application.RES_MSG.getString("EMAIL_ID_ALREADY_EXISTS"), 
              Application.RES_MSG.getString("TITLE_INVALID_EMAIL_ID"), 0);
          itsEMailIDFld.requestFocus();
        }
      }
      // A format failure also lands here and returns false without showing this method's dialog.
      return false;
    }
    else
    {
      return true;
    }
  }
}//end of class.

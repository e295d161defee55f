package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.PActRegMngr;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
   This class displays the Agreement panel to accept the user Agreement.
   
 */

public class AgreementPanel extends AbstractPanel {

   /**
    * Constructor for the class, which creates the initial box layout and add the components to it.
    * 
    */
   public AgreementPanel (PActRegMngr theHandler) {
      super(theHandler);

      // Vertical box layout holding a single child, the agreement text with the contact rows below
      // it.
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      add(getTopRightPanel());
      // Overwrites the inherited "next" label after super() has set it, so getOkBtnText() returns
      // the agree label for this panel.
      itsOKBtnText = Application.RES_LABEL.getString("AGREE_BTN_TXT");
   }


   /**
    * Used to create the top right portion of the Panel.
    * 
    * @return JPanel
    */
   private JPanel getTopRightPanel () {

      JLabel aAggrementTextArea = new JLabel( getAgreement());
      JPanel aUrlPanel = new JPanel(new BorderLayout());
      String aWebStr = new StringBuilder("<HTML><B>").append( Application.RES_LABEL.getString("Web")).append( " ").
               append( "</HTML>").toString();
      String aHomePageStr = "<HTML><U><B><font color=\"#3333FF\">www.acmelabs.example</FONT></B></U></HTML>";
      String aMailStr = new StringBuilder("<HTML><B>").append( Application.RES_LABEL.getString("E_mail")).append( "</HTML>").
               append( " ").toString();
      String aSupportAddStr = "<HTML><B><U><font color=\"#3333FF\">sales@acmelabs.example</FONT></U></B></HTML>";
      JLabel aLbl = new JLabel(aWebStr);
      JLabel aUrlLbl = new JLabel(aHomePageStr);
      aUrlLbl.setToolTipText( Application.RES_LABEL.getString("URL_ToolTip"));
      JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      aPanel.add(aLbl);
      aPanel.add(Box.createHorizontalStrut(4));
      aPanel.add(aUrlLbl);
      aUrlPanel.add(aPanel, BorderLayout.CENTER);
      // The variable is reused for the second row; the first row has already been added to CENTER,
      // so reassigning it leaves that row in place.
      aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      aLbl = new JLabel(aMailStr);
      // The mail row is added to SOUTH before its labels, which is fine because Swing lays out
      // children whenever the container is shown.
      aUrlPanel.add(aPanel, BorderLayout.SOUTH);
      JLabel aMailLbl = new JLabel(aSupportAddStr);
      aMailLbl.setToolTipText(Application.RES_LABEL.getString("EMail_ToolTip"));
      aPanel.add(aLbl);
      aPanel.add(aMailLbl);
      JPanel aTempPanel = new JPanel(new BorderLayout());
      aTempPanel.add( aAggrementTextArea, BorderLayout.CENTER);
      JPanel aAggrementTextAreaPanel = new JPanel();
      aAggrementTextAreaPanel.setLayout(new BorderLayout());
      aAggrementTextAreaPanel.add( aTempPanel, BorderLayout.NORTH);
      aAggrementTextAreaPanel.add( aUrlPanel, BorderLayout.SOUTH);
      // The empty titled border draws a frame with no caption, and the outer empty border adds a
      // 5-pixel margin around that frame.
      aAggrementTextAreaPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
               BorderFactory.createTitledBorder("")));

      return aAggrementTextAreaPanel;
   }


   /**
    * This message is displayed in Agreement panel.
    * 
    * @return
    */
   private String getAgreement () {

      StringBuffer aAddressStr = new StringBuffer("");
      aAddressStr.append("Acme Labs International");
      aAddressStr.append("<BR>100 Sample Street, Springfield");
      aAddressStr.append(", ST 00000-0000");
      // The agreement text uses HTML <BR> breaks because JLabel wraps only on explicit breaks when
      // rendering HTML.
      String aAgreementStr = new StringBuilder("This program is in DEMO MODE. In this<BR>mode, you can exercise all functions,<BR>but only on the sequence provided.<BR>To use your own sequences for evaluating<BR>the software prior to purchase,<BR>call 000-555-0100 or write to<BR>sales@acmelabs.example and request<BR>for temporary registration. To use the product,<BR>you must purchase a license from<BR>Acme Labs or distributor. <BR>If you have already purchased a license, click Agree to proceed.<BR>").
               append( aAddressStr.toString()).append( "<BR>Tel: 000-555-0100 Fax: 000-555-0199").toString();
      String aFont = "<FONT FACE=\"System, sans-serif\"><FONT SIZE=2>";

      // When OS_NAME is 2, the font switches to Arial at a fixed 10pt in place of the default
      // System face at HTML size 2.
      if (Application.OS_NAME == 2) {
         aFont = "<FONT FACE=\"Arial, sans-serif\"><FONT SIZE=1 STYLE=\"font-size: 10pt\">";
      }
      // The two nested FONT tags from aFont are closed by the matching pair of </FONT> tags here.
      return new StringBuilder("<HTML><B>").append( aFont).append( aAgreementStr).append( "</FONT></FONT></HTML>").
               toString();
   }


   /**
    * Action is performed on this Panel when user click on Next button.
    * 
    * @return boolean
    */
   public boolean doAction () {

      return true;
   }


   public String toString () {

      return "Agreement Panel";
   }


   /**
    * Returns the value that indicates the indicates the id of Panel to show next. It should be access only when
    * doAction() will returns true else we should throw exception.
    * 
    * @return integer representation of the panel Id to show next
    */
   public int nextPanel () {
      // The agreement panel always advances to panel id 1, because doAction() always succeeds.
      return 1;
   }


   public void validateCompValue () {

   }


   /**
    * Action is performed on this Panel when user click on Back button.
    * 
    * @return boolean
    */
   public boolean backAction () {
      // Returning false means a Back action from this panel never succeeds.
      return false;
   }


   /**
    * Returns the value that indicates the id of Panel to show on click of prev button. If prev Button is disabled then
    * this method should always return CLOSE.
    * 
    * @return int representation of the Panel to show on prev button clicked
    */
   public int prevPanelToShow () {
      return 0;
   }


   /**
    * @see AbstractPanel#getFocusableComp()
    */
   public JComponent getFocusableComp () {

      // A fresh empty label satisfies the non-null contract of getFocusableComp(), but it is not
      // part of the panel, so no visible component gets focus.
      return new JLabel("");
   }
}

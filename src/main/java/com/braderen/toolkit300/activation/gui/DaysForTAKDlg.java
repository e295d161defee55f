package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.manager.QueryManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
    This class displays the dialog to choose the number of days
    for which a TAK is requested.
 */
public class DaysForTAKDlg
      extends AbstractDlg {
   private JComboBox itsDaysCmb;
   /**
    * Stays -1 unless a submission returns status 100, in which case showDialog() returns 1.
    */
   private int itsResponse = -1;
   private boolean isAppRunning = false;
   JDialog itsParentDlg;
   int itsStatus;
   PActRegMngr itsPActRegMngr;


   /**
    * Constructor which initialises the days dialog.
    * 
    * @param theParentDlg JDialog
    * @param theAppRunning boolean
    */
   public DaysForTAKDlg ( JDialog theParentDlg, boolean theAppRunning) {
      super(theParentDlg, Application.RES_MSG.getString("DAYS_TITLE"));
      isAppRunning = theAppRunning;
      itsParentDlg = theParentDlg;

      initializeComponents();
      setLayout();
      pack();
   }


   /**
    * Initialize the Compoent which can cause runtime error on class loading,
    * all the exception resulted due to Initialize Component must be handled
    * here for managed shutdown.
    */
   protected void initializeComponents () {
      super.initializeComponents();

      try {
         itsOkBtn.setText(Application.RES_LABEL.getString("SUBMIT_BTN_TXT"));
         Vector aVec = new Vector();

         // Offers day counts 1 to 15; the values are Integers because submitRequestForTAK casts
         // the selected item to Integer.
         for (int i = 1; i < 16; i++) {
            aVec.add(new Integer(i));
         }
         itsDaysCmb = new JComboBox(aVec);
         itsPActRegMngr = PActRegMngr.getInstance();
      }
      catch (Exception theExcep) {
         theExcep.printStackTrace();
      }
   }


   /**
    * Sets the layout of the panel.
    */
   protected void setLayout () {
      getContentPane().add( getDaysPanel(), BorderLayout.CENTER);
      getContentPane().add( getBtnPanel(), BorderLayout.SOUTH);
      // Modal, so setVisible(true) in showDialog() blocks until dispose() runs, and only then is
      // itsResponse read.
      setModal(true);
   }


   /**
    * Returns the Panel containing the buttons.
    * 
    * @return JPanel containing Submit Button
    */
   private JPanel getBtnPanel () {
      JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      aBtnPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
      aBtnPanel.add(itsOkBtn);
      aBtnPanel.add(itsCancelBtn);
      return aBtnPanel;
   }


   /**
    * Returns the Panel containing the input field and the label.
    * 
    * @return JPanel containing parameters
    */
   private JPanel getDaysPanel () {
      JLabel aKeyLabel = new JLabel(Application.RES_LABEL.getString("DAYS_LABEL"));
      aKeyLabel.setDisplayedMnemonic(KeyEvent.VK_T);

      JPanel aKeyPanel = new JPanel();
      aKeyPanel.setLayout(new BoxLayout(aKeyPanel, BoxLayout.X_AXIS));
      aKeyPanel.add(aKeyLabel);
      aKeyPanel.add(Box.createHorizontalStrut(10));
      aKeyPanel.add(itsDaysCmb);
      aKeyPanel.add(Box.createHorizontalStrut(45));

      JPanel aBottomPanel = new JPanel(new BorderLayout(0, 5));
      aBottomPanel.add( aKeyPanel, BorderLayout.SOUTH);
      Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
               BorderFactory.createTitledBorder(""));
      final JPanel aActivationPanel = new JPanel();
      aActivationPanel.setLayout(new BoxLayout(aActivationPanel, BoxLayout.Y_AXIS));
      aActivationPanel.add(new JLabel(" "));
      aActivationPanel.add(aBottomPanel);
      aActivationPanel.setBorder(aBorder);
      return aActivationPanel;
   }


   /**
    * Shows the dialog.
    * 
    * @return int buttons Id clicked by user
    */
   public int showDialog () {
      setVisible(true);
      return itsResponse;
   }


   /**
    * Handles the click events of the buttons on the panel.
    * 
    * @param theEvent ActionEvent
    */
   protected void actions ( ActionEvent theEvent) {
      final JButton aEventSrc = (JButton) theEvent.getSource();
      final PActRegMngr aRM = PActRegMngr.getInstance();

      if (aEventSrc == itsOkBtn) {
         String aMsg = "";
         String aTitleMsg = "";

         // The dialog is disposed before the request starts, so the progress dialog and the result
         // messages appear over itsParentDlg rather than over this dialog.
         dispose();
         final DefaultProgressBarModel aModel = new DefaultProgressBarModel(1, 100);
         String aTitle = "Submitting Request";
         aModel.setMessage(aTitle);
         aTitle = (String) Application.PROD_INFO_HASHMAP.get("appTitle");

         final ProgressDlg aDlg = new ProgressDlg(itsParentDlg, aModel, aTitle, false);

         // The request runs off the event thread so the progress dialog can keep painting;
         // setDone() after the call is what lets that dialog close.
         final Thread aThread = new Thread() {

            public void run () {
               submitRequestForTAK(aRM);
               aModel.setDone();
            }
         };
         aThread.start(); // Start the task thread
         // Per the comment, this call is expected to block until the model is done or interrupted;
         // itsStatus is read only after it returns.
         aDlg.showDlg(); // Display the dialog or pop up menu
         if (aModel.isIntrupted()) { // Handle the other cancel ways
            aDlg.dispose();
         }

         // Status 100 is the only outcome treated as a successful submission; every other status
         // is reported through the manager's message and title lookup.
         if (itsStatus == 100) {
            aMsg = Application.RES_MSG.getString("TAK_SUBMIT");
            aTitleMsg = itsPActRegMngr.getTitleMsg(itsStatus);
            JOptionPane.showMessageDialog(this, aMsg, aTitleMsg, JOptionPane.PLAIN_MESSAGE);
            itsResponse = 1;
         }
         else {
            aMsg = itsPActRegMngr.getMsg(itsStatus);
            aTitleMsg = itsPActRegMngr.getTitleMsg(itsStatus);
            final MessageDlg aMsgDlg = new MessageDlg(new GeneralParentFrame(), aTitleMsg, aMsg);
            aMsgDlg.showDialog();
         }
      }
      else if (aEventSrc == itsCancelBtn) {
         dispose();
      }
   }


   /**
    * Submits the request for a TAK for the selected number of days through the
    * QueryManager, using the e-mail stored in file.
    * @param theRM : PActRegMngr
    */
   public void submitRequestForTAK ( PActRegMngr theRM) {
      QueryManager aQM = new QueryManager();
      // The auto-unboxing cast assumes a day is selected; the combo box's first item is selected
      // by default, so a value is normally present.
      itsStatus = aQM.addRequestForTAK(theRM.getEmailStoredInFile(), (Integer) itsDaysCmb.getSelectedItem());
   }
}

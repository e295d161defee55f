/*
 * A modal Swing progress dialog that shows a bar, a message, a Stop/Close button and a
 * close-on-completion checkbox while work runs on another thread. Each constructor builds the
 * widgets in init() and only then arranges them in setLayout(), which needs them to exist. The
 * constructor taking an analysis also starts a timer that polls it and finishes the dialog when it
 * reports done. A caller blocks in showSGProgressBarDlg or showSGProgressBarDlgForThermo until the
 * dialog closes and gets back the option recorded by button presses or window closing. Other
 * threads end the dialog through dispose(), which closes it only when the checkbox is ticked and
 * otherwise switches it to a completed state.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.manager.ConnectionManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.toolkit300.utility.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class SGProgressBarDlg extends PAbstractDlg {

  /**
   * Option codes returned by the show methods and getOption; DEFAULT_OPTION stays when the dialog
   * ends through dispose() or the timer rather than through Stop, Close or the window's close box.
   */
  public static final int DEFAULT_OPTION = 0;

  public static final int CLOSE_OPTION = 1;

  public static final int STOP_OPTION = 2;

  private final int MAX_VALUE = 1000;

  private final int MIN_VALUE = 0;

  /**
   * Static, so shared by every instance: while the dialog is showing it holds the message text,
   * and afterwards the elapsed time is prefixed, e.g. 2500 ms and "Loading Profile" give "2.5 Sec
   * in Loading Profile".
   */
  public static String TIME_TAKEN_STRING = "";

  private JCheckBox isCloseOnEnd;

  private JProgressBar itsProgressBar = new JProgressBar();

  private String itsTitle = new String();

  private JButton itsStopOrCloseButton;

  private int itsOption = DEFAULT_OPTION;

  private int itsCounts = 0;

  /**
   * Fires every 500 ms once started and is stopped when the analysis ends (or, without one, the
   * connection status reaches 1) or Stop is pressed.
   */
  private Timer itsTimer = new Timer(500, new TimerListener());

  private JLabel itsMessageLabel;

  private boolean isToContinue = true;

  JLabel itsImgLbl;

  ImageIcon itsIcon;

  private ConnectionManager itsConnectionManager;

  private GalmetiaAnalysis itsGalmetiaAnalysis;

  public Timer getTimer() {
    return itsTimer;
  }

  /**
   * The label is built before init(), so init() keeps it instead of choosing one by title.
   */
  public SGProgressBarDlg(ProductTopFrame theTopFrame, String theTitle, String theMessageLabel) {
    super(theTopFrame, theTitle);
    itsTitle = theTitle;
    itsParentFrame = (TopFrame) theTopFrame;
    itsMessageLabel = new JLabel(theMessageLabel, JLabel.CENTER);
    init();
    setLayout();
    setRootPaneCheckingEnabled(false);
    itsStopOrCloseButton.grabFocus();
    getRootPane().setDefaultButton(itsStopOrCloseButton);
    // Titles are matched exactly, including the trailing spaces in "Galmetia Search   ". For these
    // two titles the user cannot close the dialog or untick close-on-end.
    if (itsTitle.equals("Galmetia Search   ") || itsTitle.equals("Creating Fragments"))
    {
      isCloseOnEnd.setEnabled(false);
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
    else
    {
      addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent theWE)
        {
          if (getDefaultCloseOperation() != DO_NOTHING_ON_CLOSE)
          {
            itsOption = CLOSE_OPTION;
            // super.dispose() bypasses this class's dispose(), so the window closes whatever the
            // checkbox says and the status bar is not reset to READY.
            SGProgressBarDlg.super.dispose();
          }
        }
      });
    }
  }
  
  public void setProgressBarFinite(){
    // Determinate with the percentage string painted; setProgressBarInfinite undoes both for an
    // animated bar.
    itsProgressBar.setStringPainted(true);
    itsProgressBar.setIndeterminate(false);
	  
  }
  
  public void setProgressBarInfinite(){
    itsProgressBar.setStringPainted(false);
    itsProgressBar.setIndeterminate(true);
    
  }

  /**
   * Always indeterminate: the label init() picked by title gets its text replaced with the
   * connection message.
   */
  public SGProgressBarDlg(TopFrame theTopFrame, String theTitle, int theOption) {    
    super(theTopFrame, theTitle);
    itsTitle = theTitle;
    itsParentFrame = theTopFrame;
    init();
    setLayout();
    setRootPaneCheckingEnabled(false);
    itsStopOrCloseButton.grabFocus();
    getRootPane().setDefaultButton(itsStopOrCloseButton);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    itsProgressBar.setIndeterminate(true);
    itsMessageLabel.setText("Verifying connection...");
  }

  /**
   * Counter for increasePRogressBarValue, kept apart from the bar's value: after
   * setProgressBarValue(50) with i at 0, the next increase sets the bar back to 1.
   */
  int i = 0;

  public void increasePRogressBarValue() {
    i++;
    itsProgressBar.setValue(i);
  }

  public void setButtonTitle(String theString) {
    itsStopOrCloseButton.setText(theString);
  }

  public void setMessage(String theString) {
    itsMessageLabel.setText(theString);
  }

  public String getMessage() {
    return itsMessageLabel.getText();
  }

  public void setProgressBarValue(int theValue) {
    itsProgressBar.setValue(theValue);
  }

  public int getProgressBarValue() {
    return itsProgressBar.getValue();
  }

  public void setProgressBarMaxValue(int theMaxValue) {
    itsProgressBar.setMaximum(theMaxValue);
  }

  public int getProgressBarMaxValue() {
    return itsProgressBar.getMaximum();
  }

  /**
   * Only this constructor starts the timer, so only this dialog finishes itself when the analysis
   * reports it is done.
   */
  public SGProgressBarDlg(TopFrame theTopFrame, String theTitle, GalmetiaAnalysis theAnalysis) {
    super(theTopFrame, theTitle);
    itsTitle = theTitle;
    itsParentFrame = theTopFrame;
    itsGalmetiaAnalysis = theAnalysis;
    init();
    itsTimer.start();
    setLayout();
    setRootPaneCheckingEnabled(false);
    itsStopOrCloseButton.grabFocus();
    getRootPane().setDefaultButton(itsStopOrCloseButton);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  /**
   * Creates the checkbox (ticked by default) and the "Stop" button, and, when no label was
   * supplied, picks the message from the bundle by exact title match, falling back to MESSAGE_LBL.
   */
  private void init() {
    super.initializeComponents();
    isCloseOnEnd = new JCheckBox(MenuBundle.getValue("CLOSE_CONFIRM_ONCOMPLETION"), true);
    if (PApplication.itsOS != 2) {
      isCloseOnEnd.setMnemonic('C');
    }
    itsStopOrCloseButton = new JButton("Stop");
    if (itsMessageLabel == null) {
      if (itsTitle.equals("Display Fragments")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
      } else if (itsTitle.equals("Peptide Fragments")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("PEP_FRAGMENT_MESSAGE_LBL"));
      } else if (itsTitle.equals("Display Annotated Peaklist")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
      } else if (itsTitle.equals("Galmetia Search   ")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("SAVING_PARAM_LBL"));
      }
      else if (itsTitle.equals("Loading Mass Spectrum")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("LOADING_CHART"));
      } else if (itsTitle.equals("Loading Profile")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("LOADING_PROFILE"));
      } else if (itsTitle.equals("Deleting Profile")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("DELETING_PROFILE"));
      } else if (itsTitle.equals("Retrieving Selected Scan No")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
      } else if (itsTitle.equals("Loading mzXML/mzData")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
      } else if (itsTitle.equals("Retrieving Checked Scan Value")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
      } else if (itsTitle.equals("Loading Wiff File")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("LOADING_SELECTED_WIFF_FILE"));
      } else if (itsTitle.equals("Retrieving Selected Sample No.")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("LOADING_SELECTED_SAMPLE_NO_VALUE"));
      } else if (itsTitle.equals("Display Result Page")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("DISPLAY_PAGE"));
      } else if (itsTitle.equals("Fetching Fragments")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("FETCH_LOCAL_DATA"));
      } else if (itsTitle.equals("Creating Galmetia Information")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("CREATE_NEW_GLY"));
      } else if (itsTitle.equals("Creating Fragments")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("CREATE_NEW_FRAG"));
      }
      else if (itsTitle.equals(MenuBundle.getValue("LOAD_BRUKER"))) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
      }
      else if (itsTitle.equals("Load Selected Sample")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("LOADING_SAMPLE"));
      }
      else if (itsTitle.equals("Creating Project")) {
        itsMessageLabel = new JLabel(MenuBundle.getValue("CREATING_PROJECT"));
      }
      else {
        itsMessageLabel = new JLabel(MenuBundle.getValue("MESSAGE_LBL"));
      }
    }

    ClassLoader itsImageLoader = this.getClass().getClassLoader();
    itsIcon = new ImageIcon(itsImageLoader.getResource("images/progress.gif"));
    itsImgLbl = new JLabel(itsIcon);
    itsImgLbl.setBorder(BorderFactory.createLineBorder(Color.black));
    // Only "Peptide Fragments" starts determinate with its percentage shown; every other title
    // animates until setProgressBarFinite or completion.
    if (!itsTitle.equals("Peptide Fragments")) {
      itsProgressBar.setIndeterminate(true);
    }
    else {    
      itsProgressBar.setStringPainted(true);     
    }
  }

  /**
   * Unlike the Thermo variant this does not reset itsOption first, so a reused dialog can return
   * the option left by its previous showing.
   */
  public int showSGProgressBarDlg() {
    // On this path the parent frame's actions are disabled for the whole modal wait and re-enabled
    // after it.
    if (PApplication.itsOS == 2) {
      itsParentFrame.setActionStatus(false);
      showModal();
      itsParentFrame.setActionStatus(true);
      itsParentFrame.setAction();
    }
    else {
      try {
        long aStartTime = System.currentTimeMillis();
        TIME_TAKEN_STRING = itsMessageLabel.getText();
        showModal();
        TIME_TAKEN_STRING = (((System.currentTimeMillis() - aStartTime)/1000.0f)+" Sec in "+TIME_TAKEN_STRING);
      }
      catch (Exception e) {}
    }
    return itsOption;
  }

  /**
   * Volatile because isShown is set on the event thread in showModal while isClosedBeforeShown is
   * set by whichever thread calls dispose().
   */
  private volatile boolean isShown;

  private volatile boolean isClosedBeforeShown;

  /**
   * Shows the modal dialog until it is closed. Callers show it from worker threads while another
   * thread closes it: shown off the event thread, a close falling between the show and the modal
   * wait left the caller waiting with the dialog gone, and a close before the show was lost. So the
   * event thread shows it, and a dialog closed before it ever showed is not shown.
   */
  private void showModal() {
    Runnable aShow = new Runnable() {
      public void run() {
        if (!isClosedBeforeShown) {
          isShown = true;
          setVisible(true);
        }
      }
    };
    try {
      // Swing's invokeAndWait cannot be called from the event thread, so the show runs directly
      // there; elsewhere the worker stays blocked until the modal dialog closes.
      if (SwingUtilities.isEventDispatchThread())
        aShow.run();
      else
        SwingUtilities.invokeAndWait(aShow);
    }
    catch (Exception e) {}
  }

  /**
   * Resets the option to DEFAULT_OPTION before showing and prints the elapsed-time string once the
   * dialog closes.
   */
  public int showSGProgressBarDlgForThermo(){
      itsOption = DEFAULT_OPTION;
      if (PApplication.itsOS == 2) {
        itsParentFrame.setActionStatus(false);
        showModal();
        itsParentFrame.setActionStatus(true);
        itsParentFrame.setAction();
      }
      else {
        try {
          long aStartTime = System.currentTimeMillis();
          TIME_TAKEN_STRING = itsMessageLabel.getText();
          showModal();
          TIME_TAKEN_STRING = (((System.currentTimeMillis() - aStartTime)/1000.0f)+" Sec in "+TIME_TAKEN_STRING);
          Debug.println(TIME_TAKEN_STRING);
        }
        catch (Exception e) {}
      }
      return itsOption;
 }

  public int getOption() {
    return itsOption;
  }

  /**
   * Stacks bar, message and button row vertically between struts and registers the button
   * listener; calling it a second time would add the panels and the listener again.
   */
  public void setLayout() {
    Container aContainer = getContentPane();
    JPanel aMessagePanel = new JPanel();
    aMessagePanel.add(itsMessageLabel);
    aMessagePanel.setLayout(new BoxLayout(aMessagePanel, BoxLayout.X_AXIS));

    JPanel aButtonPanel = new JPanel();
    aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
    aButtonPanel.add(Box.createHorizontalStrut(10));
    aButtonPanel.add(isCloseOnEnd);
    aButtonPanel.add(Box.createHorizontalGlue());
    aButtonPanel.add(itsStopOrCloseButton);
    aButtonPanel.add(Box.createHorizontalStrut(10));
    itsStopOrCloseButton.addActionListener(itsBtnListener);

    JPanel aPrgBarPanel = new JPanel();
    aPrgBarPanel.setLayout(new BoxLayout(aPrgBarPanel, BoxLayout.X_AXIS));
    aPrgBarPanel.add(Box.createHorizontalStrut(10));
    aPrgBarPanel.add(itsProgressBar);
    aPrgBarPanel.add(Box.createHorizontalStrut(10));

    aContainer.setLayout(new BoxLayout(aContainer, BoxLayout.Y_AXIS));
    aContainer.add(Box.createVerticalStrut(10));
    aContainer.add(aPrgBarPanel);
    aContainer.add(Box.createVerticalStrut(20));
    aContainer.add(aMessagePanel);
    aContainer.add(Box.createVerticalStrut(20));
    aContainer.add(aButtonPanel);
    aContainer.add(Box.createVerticalStrut(10));
    // Case-sensitive check: only labels containing "<HTML>" get 25 extra pixels of height, since
    // wrapped HTML text can need more room.
    if (itsMessageLabel.getText().indexOf("<HTML>") != -1) {
      aMessagePanel.setPreferredSize(new Dimension(getPreferredSize().width, (aMessagePanel.getPreferredSize().height + 25)));
    }
    pack();
    setSize(getPreferredSize().width + 50, getPreferredSize().height);
    // Making the dialog modal here is what makes setVisible(true) in showModal block its caller.
    setModal(true);
  }

  /**
   * The button's text serves as its action command until holdAfterStop_UntilProcessCompletion sets
   * one explicitly, so renaming it with setButtonTitle changes which branch a press takes.
   */
  protected void actions(ActionEvent theActionEvent) {
    if (theActionEvent.getActionCommand().equals("Stop")) {
      itsTimer.stop();
      // The bar's model clamps values above the maximum, so 1001 fills a bar whose maximum is 100
      // or 1000.
      itsProgressBar.setValue(1001);
      itsOption = STOP_OPTION;
          // Plain Stop closes at once through super.dispose(), whether or not the checkbox is
          // ticked.
          super.dispose();
    }
    // The hold caption has surrounding spaces so it never equals "Stop"; the dialog stays open
    // with controls disabled until the process itself calls dispose().
    if (theActionEvent.getActionCommand().equals(itsStopButHoldCaption)) {
      itsTimer.stop();
      itsProgressBar.setValue(1001);
      itsOption = STOP_OPTION;
      setMessage(MSGBundle.getValue("PLEASE_WAIT"));
      itsStopOrCloseButton.setText(MSGBundle.getValue("STOPPING"));
      itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("STOPPING"));
      disableStopOrCloseButton();
    }
    if (theActionEvent.getActionCommand().equals("Close")) {
      // An "Export" dialog closes without recording CLOSE_OPTION, so its option stays as it was.
      if(itsTitle.equalsIgnoreCase("Export")){
        super.dispose();
        return;
      }
      itsOption = CLOSE_OPTION;
      super.dispose();
      isCloseOnEnd.isSelected();
    }
  }

  public static void main(String args[]) {
  }

  private class TimerListener implements ActionListener {
    public void actionPerformed(ActionEvent theEvent) {

      // While the analysis runs (without one, until the connection status is 1), each 500 ms tick
      // adds one to the bar; then polling ends.
      if (itsGalmetiaAnalysis != null ? itsGalmetiaAnalysis.processFlagStatus()
          : itsConnectionManager.getConnectionWithProgressBarStatus() != 1) {
        itsProgressBar.setValue((itsProgressBar.getValue() + 1));
      }
      else {
        if (itsTimer.isRunning()) {
          itsTimer.stop();
        }
        // Switched to determinate so the full bar is actually drawn as finished.
        itsProgressBar.setIndeterminate(false);
        itsProgressBar.setValue(itsProgressBar.getMaximum());
        ClassLoader itsImageLoader = getClass().getClassLoader();
        itsIcon = new ImageIcon(itsImageLoader.getResource("images/progress_stop.gif"));
        itsImgLbl.setIcon(itsIcon);
        // With the box ticked, dispose() really closes; otherwise the button becomes "Close" so
        // the next press takes the Close branch in actions().
        if (isCloseOnEnd.isSelected()) {
          dispose();
        }
        else {
          itsStopOrCloseButton.setText("Close");
          itsMessageLabel.setText("Completed");
        }
      }
    }
  }

  protected void closeDialog() {
  }

  public void setIsToContinue(boolean theStatus) {
    isToContinue = theStatus;
  }

  protected Component getIntiatorComponent() {
    return null;
  }

  public boolean getIsCheckBoxSelected() {
    return isCloseOnEnd.isSelected();
  }

  /**
   * Also blocks the window's close box; enableStopOrCloseButton restores the button and closing
   * but leaves the checkbox disabled.
   */
  public void disableStopOrCloseButton() {
    itsStopOrCloseButton.setEnabled(false);
    isCloseOnEnd.setEnabled(false);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }
  
  public void enableStopOrCloseButton(){
    itsStopOrCloseButton.setEnabled(true);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }
  
  /**
   * Passing false hides both controls and blocks closing; passing true shows them again but does
   * not restore closing.
   */
  public void hideStopButton(boolean theFlag){
    itsStopOrCloseButton.setVisible(theFlag);
    isCloseOnEnd.setVisible(theFlag);
    if(!theFlag)    
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }
  
  // Only really closes when "close on completion" is checked; otherwise shows the completed state
  public void dispose(){
    // A dispose() arriving before showModal's runnable runs sets isClosedBeforeShown, so the
    // dialog is never shown and the waiting caller returns at once.
    if(getIsCheckBoxSelected()) {
      isClosedBeforeShown = !isShown;
      super.dispose();
    }
    else{
      // With the box unticked the dialog stays open as finished, e.g. a bar with maximum 100 shows
      // 100%, and the user closes it with Close.
      setProgressBarFinite();      
      itsProgressBar.setValue(itsProgressBar.getMaximum());
      setMessage("Completed");
      setButtonTitle("Close");
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
    // Runs in both branches, so the status bar reads READY even while an unticked dialog is still
    // open.
    itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
  }

  private String itsStopButHoldCaption;

  /**
   * An explicit action command keeps routing to the hold branch even after actions() renames the
   * button to the stopping text.
   */
  public void holdAfterStop_UntilProcessCompletion(){
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    isCloseOnEnd.setEnabled(false);
    itsStopButHoldCaption = " Stop ";
    itsStopOrCloseButton.setText(itsStopButHoldCaption);
    itsStopOrCloseButton.setActionCommand(itsStopButHoldCaption);
  }
  
  public void enableCloseOnEndCheckBox(boolean theStatus) {
   isCloseOnEnd.setEnabled(theStatus);
  }

}

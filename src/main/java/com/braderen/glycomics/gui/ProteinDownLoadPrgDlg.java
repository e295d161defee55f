package com.braderen.glycomics.gui;

import com.braderen.glycomics.analysis.ProteinUpdateAnalysis;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Custom Progress bar for Indefinite Jobs.
 */
public class ProteinDownLoadPrgDlg extends PAbstractDlg {

    /**
     * Option name for exit.
     */
    public static final int CLOSE_OPTION = 1;

    /**
     * Option name for stop.
     */
    public static final int STOP_OPTION = 2;
    
    /**
     * Stop sets the bar one above this value; the bar's own maximum is whatever
     * setProgressBarMaxValue last set, not this constant.
     */
    private final int MAX_VALUE = 1000;
    
    /**
     * Is close checkbox selected.
     */
    private JCheckBox isCloseOnEnd;

    /**
     * Progress Bar panel containing progress bar.
     */
    private JProgressBar itsProgressBar = new JProgressBar();

    /**
     * Stop/Close button.
     */
    private JButton itsStopOrCloseButton;

    /**
     * option.
     */

    private int itsOption = CLOSE_OPTION;

    /**
     * timer. 
     */
    private Timer itsTimer = new Timer(500, new TimerListener());

    /**
     * message label.
     */
    private JLabel itsMessageLabel;

    /**
     * The protein update analysis being monitored.
     */
    private ProteinUpdateAnalysis itsProteinUpdateAnalysis;
    
    /**
     * Label showing the progress image.
     */
    JLabel itsImgLbl;
    
    /**
     * An ImageIcon implementation.
     */
    ImageIcon itsIcon;
    
    /**
     * Counts the calls to increasePRogressBarValue; each call sets the bar to the new count, which
     * the timer may also advance.
     */
    int itsCount = 0;
    
    /**
     * Set only when the analysis ends with the dialog kept open; closeDialog checks it so a
     * finished run is not cancelled.
     */
    boolean isSearchCompleted;
    
    private int itsUpdateType; 
    
    /**
     * Returns the timer value. 
     * @return timer value.
     */
    public Timer getTimer() {
        return itsTimer;
    }

    /**
     * Sets the progress bar finte.
     */
    
    public void setProgressBarFinite() {
        itsProgressBar.setStringPainted(true);
        itsProgressBar.setIndeterminate(false);
    }
    
    /**
     * To increase the progress bar.
     */
    public void increasePRogressBarValue() {
        itsCount++;
        itsProgressBar.setValue(itsCount);
    }
    /**
     * Sets the button title.
     * @param theString title of the button.
     */
    public void setButtonTitle(String theString) {
        itsStopOrCloseButton.setText(theString);
    }

    /**
     * Sets the label text. 
     * @param theString text to set on the label. 
     */
    public void setMessage(String theString){
        itsMessageLabel.setText(theString);
    }
    
    /**
     * Sets the progress bar value.
     * @param theValue value to be set.
     */
    public void setProgressBarValue(int theValue) {
        itsProgressBar.setValue(theValue);
    }
    
    /**
     * Sets the progress bar maximum value.  
     * @param theMaxValue gets a max value.
     */
    public void setProgressBarMaxValue(int theMaxValue) {
        itsProgressBar.setMaximum(theMaxValue);   
    }

    /**
     * Returns the progress bar total value.
     * @return progress bar max value.
     */
    public int getProgressBarMaxValue() {
        return itsProgressBar.getMaximum();   
    }
  
    /**
    * Constructor for ProteinDownLoadPrgDlg.
    * @param theTopFrame parent frame.
    * @param theTitle title of the dialog.
    * @param theProteinUpdateAnalysis reference to the protein update analysis.
    * @param theUpdateType type of the update; 1 selects the protein message.
    */
    public ProteinDownLoadPrgDlg(TopFrame theTopFrame, String theTitle, ProteinUpdateAnalysis theProteinUpdateAnalysis, int theUpdateType) {
        // The fields are assigned before init, because init reads itsUpdateType to choose the
        // message.
        super(theTopFrame, theTitle);
        itsParentFrame = theTopFrame;
        itsProteinUpdateAnalysis = theProteinUpdateAnalysis;
        itsUpdateType = theUpdateType;
        init();
        // The timer starts before layout and before the dialog is shown; ticks queue on the event
        // thread and only touch the bar.
        itsTimer.start();
        setLayout();

        setRootPaneCheckingEnabled(false);
        itsStopOrCloseButton.grabFocus();
        getRootPane().setDefaultButton(itsStopOrCloseButton);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    
    /**
     * Initialize.
     */
    private void init() {
        // initialize the super class components.
        super.initializeComponents();

        // is close checkbox.
        isCloseOnEnd = new JCheckBox(MenuBundle.getValue("CLOSE_CONFIRM_ONCOMPLETION"), true);
        // When itsOS is 2, the checkbox gets no mnemonic.
        if (PApplication.itsOS != 2) {
            isCloseOnEnd.setMnemonic(KeyEvent.VK_C);
        }
        
        // The button text doubles as the action command that actions() matches; the timer changes
        // it to "Close" when the run ends.
        itsStopOrCloseButton = new JButton("Stop");
        String aMessage = "";
        
        // Any update type other than 1 shows the enzyme message.
        if (1 == itsUpdateType ) {
            aMessage = MenuBundle.getValue("PROTEIN_SEARCH_BAR_MSG");
            
       } else {
           aMessage = MenuBundle.getValue("ENZYME_SEARCH_BAR_MSG");
       }
        
        itsMessageLabel = new JLabel(aMessage);
        
        ClassLoader itsImageLoader = this.getClass().getClassLoader();
        // getResource returns null if the image is missing from the class path.
        itsIcon = new ImageIcon(itsImageLoader.getResource("images/progress.gif"));
        itsImgLbl = new JLabel(itsIcon);
        itsImgLbl.setBorder(BorderFactory.createLineBorder(Color.black));
        itsProgressBar.setIndeterminate(true);
    }

    /**
     * Shows the progress bar.
     * @return option.
     */
    public int showDownLoadPrgDlg() {
        // When itsOS is 2, frame actions are disabled while the modal dialog blocks and are
        // restored after it closes.
        if (PApplication.itsOS == 2) {
            itsParentFrame.setActionStatus(false);
            setVisible(true);
            itsParentFrame.setActionStatus(true);
            itsParentFrame.setAction();
        } else {
            setVisible(true);
        }
        // Reached only after the modal dialog closes, so this returns the option set by actions(),
        // or CLOSE_OPTION if the dialog closed by itself.
        return itsOption;
    }

    /**
     * Returns the option.
     * @return option.
     */
    public int getOption() {
        return itsOption;
    }

    /**
     * Sets the layout of the dialog.
     */
    public void setLayout() {
        
        Container aContainer = getContentPane();

        JPanel aMessagePanel = new JPanel();
        aMessagePanel.add(itsMessageLabel);
        aMessagePanel.setLayout(new BoxLayout(aMessagePanel, BoxLayout.X_AXIS));
                
        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
        aButtonPanel.add(Box.createHorizontalStrut(10));
        aButtonPanel.add(isCloseOnEnd);aButtonPanel.add(Box.createHorizontalGlue());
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

        pack();
        setResizable(false);
        // The width is taken from the packed size plus 50 pixels, and the dialog is centred on the
        // parent using that final size.
        setSize(getPreferredSize().width + 50, getPreferredSize().height);
        setLocation(itsParentFrame.getHorizontalLocation(this.getSize()), itsParentFrame.getVerticalLocation(this.getSize()));
        // The dialog becomes modal here, before showDownLoadPrgDlg makes it visible, so setVisible
        // blocks until dispose.
        setModal(true);
    }

    /**
     * Performs the actions for stop/close button.
     * @param theActionEvent action event object.
     */
    public void actions(ActionEvent theActionEvent) {
        
        String aActionCommand = theActionEvent.getActionCommand();

        if ("Stop".equalsIgnoreCase(aActionCommand)) {
            itsTimer.stop();
            // One above MAX_VALUE, which the bar clamps to its maximum.
            itsProgressBar.setValue(MAX_VALUE+1);    
            itsOption = STOP_OPTION;
            // Cancel is set and the process flag cleared, so the timer would treat the run as
            // ended.
            itsProteinUpdateAnalysis.setSearchCancel(true);
            itsProteinUpdateAnalysis.setProcessFlag(false);
            dispose();
            itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            
        } else if ("Close".equalsIgnoreCase(aActionCommand)) {
            itsOption = CLOSE_OPTION;
            dispose();
            itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            // This empty check has no effect.
            if (!isCloseOnEnd.isSelected()) {
            }
        }
        
    }

    /**
     * Class implementing the timer listener.
     */
    private class TimerListener implements ActionListener {

        /**
         * Perfroms the actions when the timer is running.
         * @param theEvent the action event object.
         */
        @Override
        public void actionPerformed(ActionEvent theEvent) {
            if (itsProteinUpdateAnalysis != null) {
                // While the analysis reports it is still running, each 500 ms tick advances the
                // bar by one, which the maximum caps.
                if (itsProteinUpdateAnalysis.getProcessFlagStatus()) {
                    itsProgressBar.setValue(itsProgressBar.getValue() + 1);
                } else {

                    if (itsTimer.isRunning()) {
                        itsTimer.stop();
                    }
                    
                    itsProgressBar.setIndeterminate(false);
                    // On completion the bar is switched to determinate and filled, whatever its
                    // count was.
                    itsProgressBar.setValue(itsProgressBar.getMaximum());
                    
                    ClassLoader itsImageLoader = getClass().getClassLoader();
                    // The icon is replaced, but itsImgLbl is never added to the layout.
                    itsIcon = new ImageIcon(itsImageLoader.getResource("images/progress_stop.gif"));
                    itsImgLbl.setIcon(itsIcon);

                    if (isCloseOnEnd.isSelected()) {
                        dispose();
                        itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                    } else {
                        // "Close" button
                        
                        itsStopOrCloseButton.setText("Close");
                        itsMessageLabel.setText("Completed");                        
                        isSearchCompleted = true;
                    }
                }
            }
        }
    }

    /**
     * Closes the dialog.
     */
    @Override
    protected void closeDialog() {
        // Closing the window before completion cancels the analysis in the same way Stop does; the
        // analysis reference must not be null here.
        if (!isSearchCompleted) {
            itsProteinUpdateAnalysis.setSearchCancel(true);
            itsProteinUpdateAnalysis.setProcessFlag(false);
        }
    }
    
    /**
     * Returns the initiator component.
     * @return null.
     */
    protected Component getIntiatorComponent() {
        // Returns null, so there is no initiator component.
        return null;
    }
    
    /**
     * Return the checkbox for Close on Completion.
     * @return isSelected
     */
    public boolean getIsCheckBoxSelected() {
        return isCloseOnEnd.isSelected();
    }
    
}

package com.braderen.sg.gui;

import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Modal progress dialog that either closes itself when its Timer fires or stays open with a Close
 * button, depending on the close-on-completion check box.
 */
public class SGProgressBarDlgMT extends AbstractDlg{
	
    public static final int DEFAULT_OPTION = 0;
    public static final int CLOSE_OPTION = 1;
    public static final int STOP_OPTION = 2;
    
    private final int MAX_VALUE = 1000; //Maximum value of the progress bar
    private JCheckBox isCloseOnEnd;
    private JProgressBar progressBar = new JProgressBar();
    private String title = new String();
    private JButton stopOrCloseButton; // Close or Stop button
    /**
     * Stays CLOSE_OPTION unless the Stop button is pressed; the window-close path also resets it
     * to CLOSE_OPTION.
     */
    private int option = CLOSE_OPTION; // Option with Which the Dialog Closes
    private int index = 0; //counter to increase the value of the Progress Bar
    /**
     * The Timer is only created here and is never started in this class, so completion happens
     * only when a caller starts it via getTimer().
     */
    private Timer timer = new Timer(500, new TimerListener()); //Timer that fires after 500 ms
    private JLabel messageLabel; //label to show the message
    private JLabel imageLbl; //Image label
    private ImageIcon imageIcon; //Image Icon
    private JFrame parentFrame;
    /**
     * This value is not read anywhere in this class.
     */
    public static final int TIME_TO_DISPOSE_PRG_BAR = 150000;
    
    public SGProgressBarDlgMT(JFrame parent, String title, String label) {
		
        super(parent, title);
        
        this.title = title;
        parentFrame = parent;
        
        messageLabel = new JLabel(label);
        init();
        setLayout();
        
        //get Root pane of the Dialog and grab the focus and set the Default Button, i.e. Stop or close button
        setRootPaneCheckingEnabled(false);
        stopOrCloseButton.grabFocus();
        getRootPane().setDefaultButton(stopOrCloseButton);
        
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        addWindowListener(new WindowAdapter() {				
			@Override
			public void windowClosing(WindowEvent e) {
					// After disableStopOrCloseButton the close operation is DO_NOTHING_ON_CLOSE,
					// so the window close box does nothing until the close operation is set back.
					if(getDefaultCloseOperation()!=DO_NOTHING_ON_CLOSE)
					{					
						option = CLOSE_OPTION;
						closeNow();
					}
			}
		});
    }
     
    /*
    * Make the progress bar determinate and paint its progress string
    */
    public void setProgressBarFinite() {
        progressBar.setStringPainted(true);
    	progressBar.setIndeterminate(false);
    }
    
    /*
    * Return the Timer
    * returns Returns the Timer
    */
    public Timer getTimer() {
        return timer;
    }
    
    /*
    * Increase the progress bar's value by one
    */
    public void increasePRogressBarValue() {
        // The bar's maximum is never set here, so values past the bar's maximum are clamped by
        // JProgressBar rather than growing the bar.
        index = index+1;
        progressBar.setValue(index);
    }
    
    private void init() {
        super.initializeComponents();
        isCloseOnEnd = new JCheckBox("Close Dialog on Completion", true);
        stopOrCloseButton = new JButton(MenuBundleMT.getValue("STOP"));
        if(messageLabel==null)
        	messageLabel = new JLabel(MSGBundleMT.getValue("UPDATING_STATUS"));
        ClassLoader cl = this.getClass().getClassLoader();
        imageIcon = new ImageIcon(cl.getResource("images/progress.gif"));
        imageLbl = new JLabel(imageIcon);
        imageLbl.setBorder(BorderFactory.createLineBorder(Color.black));
        progressBar.setIndeterminate(true);
    }
    
    public void showSGProgressBarDlg(){
    	// Because the dialog is modal, setVisible(true) blocks, so it is called on a separate
    	// thread so that the caller is not blocked.
    	Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
		    	setVisible(true);
			}
		});
    	thread.start();
    }
    public void setLayout() {

        //Setting ContentPane
        Container cp = getContentPane();
        
        //create the panel to keep information label
    JPanel infoPanel = new JPanel();
    infoPanel.add(messageLabel);
    infoPanel.setLayout(new BoxLayout(infoPanel,BoxLayout.X_AXIS));
    JPanel closepanel = new JPanel();
    closepanel.setLayout(new BoxLayout(closepanel,BoxLayout.X_AXIS));
    //Horizontal strut of small size
    closepanel.add(Box.createHorizontalStrut(10));
    closepanel.add(isCloseOnEnd);
    closepanel.add(Box.createHorizontalGlue());
    closepanel.add(stopOrCloseButton);
    closepanel.add(Box.createHorizontalStrut(10));
    stopOrCloseButton.addActionListener(itsBtnListener);
	 
    JPanel panel5 = new JPanel();
    panel5.setLayout(new BoxLayout(panel5,BoxLayout.X_AXIS));
    panel5.add(Box.createHorizontalStrut(10));
    panel5.add(progressBar);
    panel5.add(Box.createHorizontalStrut(10));
    //setting layout
    cp.setLayout(new BoxLayout(cp,BoxLayout.Y_AXIS));
    cp.add(Box.createVerticalStrut(10));
    cp.add(panel5);
    cp.add(Box.createVerticalStrut(20));
        cp.add(infoPanel);
        cp.add(Box.createVerticalStrut(20));
        cp.add(closepanel);
        cp.add(Box.createVerticalStrut(10));
    
        pack();
        // Widens the packed dialog by 50 pixels; the height is kept.
        setSize(getPreferredSize().width+50, getPreferredSize().height);
        setModal(true);
    }
    
    protected void actions(ActionEvent e) {

       // Compared against the localized STOP label, so this only matches while the button still
       // shows that text; after the switch to "Close" the second branch handles it.
       if(e.getActionCommand().equals(MenuBundleMT.getValue("STOP"))) {
            timer.stop();
            // MAX_VALUE+1 is 1001, above the default maximum of 100, so JProgressBar clamps it to
            // a full bar.
            progressBar.setValue(MAX_VALUE+1);
            option = STOP_OPTION;
            closeNow();
        }
       if(e.getActionCommand().equals("Close")) {
    	   // For an Export dialog, option is left as it was before the close.
    	   if(title.equalsIgnoreCase("Export")){
    		   closeNow();
    		   return;
    	   }
            option = CLOSE_OPTION;
            closeNow();
            // Empty body; the check box has no effect here.
            if(isCloseOnEnd.isSelected()) {
            }
        }
    }
    
    /*
    * This Method Stops the timer
    */
    public void closeDialog() {
        timer.stop();
    }
    protected Component getIntiatorComponent() {
		return null;
	}
    public boolean getIsCheckBoxSelected(){
    	return isCloseOnEnd.isSelected();
    }
    
    public void enableCloseOnEndCheckBox(boolean status){
    	isCloseOnEnd.setEnabled(status);
    }
    
    public void disableStopOrCloseButton(){
    	stopOrCloseButton.setEnabled(false);
    	isCloseOnEnd.setEnabled(false);
    	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
    /*
    * Inner Class for the Action to be performed each time the Timer fires
    */
    private class TimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            //Increase the value of the Progress Bar
            progressBar.setValue(progressBar.getValue() + 1);
            // Stops after the first fire, so the 500 ms Timer acts as a one-shot completion
            // signal.
            if(timer.isRunning()) {
                timer.stop();
            }
            //Setting Value of the Progress Bar to Maximum
            progressBar.setIndeterminate(false);
            progressBar.setValue(progressBar.getMaximum());
            ClassLoader cl = this.getClass().getClassLoader();
            imageIcon = new ImageIcon(cl.getResource("images/progress_stop.gif"));
            imageLbl.setIcon(imageIcon);            
          //Close the Dialog or Change the Button Text to Close
            if(isCloseOnEnd.isSelected()) {
                // This calls the overridden dispose(), which really closes only when the box is
                // checked, as it is here.
                dispose();
            }
            else {
                stopOrCloseButton.setText("Close");
              //Change the string message to "Completed"
                messageLabel.setText("Completed");
            }
        }
    }
    /*
     * Disposes only when the close-on-completion box is checked;
     * otherwise fills the progress bar and keeps the dialog open
     */
    public void dispose(){
    	
    	// Unchecked box: dispose() never closes the window and only fills the bar; Stop, Close
    	// and the window close box close it through closeNow().
    	if(getIsCheckBoxSelected())
    	{
    		timer.stop();
    		super.dispose();
    	}else
    	{
    		
    		setProgressBarFinite();
    		progressBar.setValue(progressBar.getMaximum());
    		
    		//Setting close operation
    		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    	}
    }
    private void closeNow() {
    	timer.stop();
    	super.dispose();
    }
    public void enableOnConnectionTimeOut(){
    	stopOrCloseButton.setEnabled(true);
    	isCloseOnEnd.setEnabled(true);
    	setProgressBarFinite();    	
    	messageLabel.setText(MSGBundleMT.getValue("CONNECTION_TIME_OUT_FOR_PROGRESS_BAR_MSG"));
    	progressBar.setValue(progressBar.getMaximum());
    	// The string is turned off so the full bar does not read as 100% after a timeout.
    	progressBar.setStringPainted(false);
    	stopOrCloseButton.setText("Close");
    	
    	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}

/*
 * Shows progress while a glycopeptide search runs by polling a GlycoPeptideAnalysis every 500 ms
 * from a Swing timer started in the constructor. While the analysis reports its process flag as
 * true, each tick advances the bar. When the flag turns false, the timer stops and fills the bar,
 * then either disposes the dialog (close-on-completion ticked) or turns the Stop button into
 * Close. Stop marks the analysis cancelled and clears its process flag, and so does closeDialog
 * before completion. showDownLoadPrgDlg blocks on the modal dialog and returns CLOSE_OPTION or
 * STOP_OPTION. Callers can also switch the bar to a determinate one and drive it through the
 * counter and setter methods.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.analysis.GlycoPeptideAnalysis;
import com.braderen.glycomics.manager.ConnectionManager;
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
import javax.swing.WindowConstants;

public class GlycoPeptideDownLoadPrgDlg extends PAbstractDlg{

    // ---------------------------------------------------------------------
    // MEMBER VARIABLES
    // ---------------------------------------------------------------------
	
    /**
     * Specifies the close option for the progress dialog.
     */
	public static final int CLOSE_OPTION = 1;
	
	/**
	 * Specifies the stop option for the progress dialog.
	 */
	public static final int STOP_OPTION = 2;
	
	/**
	 * Used only by the Stop branch, which sets the bar value one above it.
	 */
	private final int MAX_VALUE = 1000;
	
	/**
	 * When ticked (the default), the dialog disposes itself as soon as the analysis finishes;
	 * otherwise it waits for the user to press Close.
	 */
	private JCheckBox isCloseOnEnd;
	
	private JProgressBar itsProgressBar = new JProgressBar();

	private String itsTitle = new String();

	private JButton itsStopOrCloseButton;

	/**
	 * Starts as CLOSE_OPTION, so any dismissal other than Stop reports close.
	 */
	private int itsOption = CLOSE_OPTION;
	
	/**
	 * Fires on the event thread every 500 ms. It is started in the constructor, so polling begins
	 * before the dialog is visible.
	 */
	private Timer itsTimer = new Timer(500, new GlycoPeptideDownLoadPrgDlg.TimerListener());

	private JLabel itsMessageLabel;

	private GlycoPeptideAnalysis itsGlycoPeptideAnalysis;
	
	JLabel itsImgLbl;
	ImageIcon itsIcon;
	private ConnectionManager itsConnectionManager;
	
	/**
	 * Counter behind increasePRogressBarValue: after three calls the bar value is 3, shown against
	 * whatever maximum is set.
	 */
	int itsCount = 0;
	
	/**
	 * Set only when completion is seen with auto-close off; closeDialog then skips cancelling the
	 * analysis.
	 */
	boolean isSearchCompleted;

	public Timer getTimer(){
		return itsTimer; 
	}
	
	/**
	 * Sets the progress bar pointing the progress of an activity.
	 */
	public void setProgressBarFinite()
	{
		// Replaces the indeterminate animation set in init with a filled bar plus percentage text,
		// so counter and setter values become visible.
		itsProgressBar.setStringPainted(true);
		itsProgressBar.setIndeterminate(false);
	}
	
	public void increasePRogressBarValue(){
		itsCount++;
		
		itsProgressBar.setValue(itsCount);
	}

	// ---------------------------------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------------------------------

	/**
	 * Returns an object of {@link GlycoPeptideDownLoadPrgDlg}.
	 * Sets the labels for the {@link GlycoPeptideDownLoadPrgDlg} dialog.
	 *
	 * @param theTopFrame {@link TopFrame} instance.
	 * @param theTitle title of the dialog.
	 * @param theGlycoPeptideAnalysis {@link GlycoPeptideAnalysis}
	 */
	public GlycoPeptideDownLoadPrgDlg(TopFrame theTopFrame, String theTitle,
			GlycoPeptideAnalysis theGlycoPeptideAnalysis)
	{
		super(theTopFrame, theTitle);
		itsTitle = theTitle;
		itsParentFrame = theTopFrame;
		itsGlycoPeptideAnalysis = theGlycoPeptideAnalysis;

		// Order matters: init creates the button and bar, setLayout packs, positions and makes the
		// dialog modal, and only then is the button given focus and made the default, so Enter
		// triggers Stop.
		init();
		itsTimer.start();
		setLayout();
		setRootPaneCheckingEnabled(false);
		itsStopOrCloseButton.grabFocus();
		getRootPane().setDefaultButton(itsStopOrCloseButton);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	public void setButtonTitle(String theString){
		itsStopOrCloseButton.setText(theString);
	}

	public void setMessage(String theString){
		itsMessageLabel.setText(theString);
	}

	public void setProgressBarValue(int theValue){
		itsProgressBar.setValue(theValue);
	}
	
	public void setProgressBarMaxValue(int theMaxValue){
		// With the default maximum of 100, a value of 50 shows as 50%.
		itsProgressBar.setMaximum(theMaxValue);
	}
	
	public int getProgressBarMaxValue(){
		return itsProgressBar.getMaximum();
	}
	
	/**
	 * Initializes the variables required for this dialogbox.
	 */
	private void init()
	{
		super.initializeComponents();
		
		isCloseOnEnd = new JCheckBox(MenuBundle.getValue("CLOSE_CONFIRM_ONCOMPLETION"), true);
		
		//setting mnemonic for check box
		if(PApplication.itsOS != 2)
			isCloseOnEnd.setMnemonic(KeyEvent.VK_C);
		
		// The label doubles as the action command, so actions tells Stop from Close by this text,
		// compared without regard to case.
		itsStopOrCloseButton = new JButton("Stop");
		
		itsMessageLabel = new JLabel(MenuBundle.getValue("GLYCOPEPTIDE_SEARCH_BAR_MSG"));

		ClassLoader itsImageLoader = getClass().getClassLoader( );
		itsIcon = new ImageIcon( itsImageLoader.getResource( "images/progress.gif" ) );
		itsImgLbl = new JLabel(itsIcon);
		itsImgLbl.setBorder(BorderFactory.createLineBorder(Color.black));
		
		itsProgressBar.setIndeterminate(true);
	}


	
	/**
	 * Makes the dialog box visible.
	 * @return the option chosen in the dialog.
	 */
	public int showDownLoadPrgDlg()
	{
		// For this OS value, the parent's actions are disabled for as long as the blocking
		// setVisible call lasts and restored afterwards.
		if(PApplication.itsOS == 2)
		{
			itsParentFrame.setActionStatus(false);
			setVisible(true);
			itsParentFrame.setActionStatus(true);
			itsParentFrame.setAction();
		}
		else
		{
			setVisible(true);
		}
		  
		

		// STOP_OPTION if Stop was pressed, otherwise CLOSE_OPTION.
		return itsOption;
	}

	public int getOption(){
		return itsOption;
	}

	/**
	 * Sets all the required components on this dialog.
	 * 
	 */
	public void setLayout()
	{
		final Container aContainer = getContentPane();
		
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

		pack();
		setResizable(false);
		// Widens the packed size by 50 px, keeping the packed height. Positioning comes after this
		// so it uses the final size.
		setSize(getPreferredSize().width +50, getPreferredSize().height );
		setLocation(itsParentFrame.getHorizontalLocation(getSize()), itsParentFrame
				.getVerticalLocation(getSize()));
		
		// Must be set before showing, so that setVisible in showDownLoadPrgDlg blocks until the
		// dialog is disposed.
		setModal(true);
	}

	/**
	 * Handles the action events fired from the buttons.
	 *
	 * @param theActionEvent {@link ActionEvent}
	 */
	public void actions(ActionEvent theActionEvent)
	{
		
		final String aActionCommand = theActionEvent.getActionCommand();
		if ("Stop".equalsIgnoreCase(aActionCommand))
		{
			// The timer is stopped first; otherwise the next tick would see the cleared process
			// flag and run the normal completion path.
			itsTimer.stop();
			itsProgressBar.setValue(MAX_VALUE + 1);
			itsOption = STOP_OPTION;
			itsGlycoPeptideAnalysis.setSearchCancel(true);
			itsGlycoPeptideAnalysis.setProcessFlag(false);
			dispose();
			itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		}
		else if ("Close".equalsIgnoreCase(aActionCommand))
		{
			itsOption = CLOSE_OPTION;
			dispose();
			itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			if(!isCloseOnEnd.isSelected())
			{
				
			}
		}
	}
	
	/**
	 * Handles the timer operation and increments the progress bar value 
	 * for each call.
	 */
	private class TimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent theEvent)
		{
			// With no analysis, ticks do nothing and the timer keeps running.
			if(itsGlycoPeptideAnalysis != null)
			{
				if(itsGlycoPeptideAnalysis.getProcessFlagStatus())
				{
					// Each tick adds 1 while the search runs: on a determinate bar with maximum
					// 100, 20 ticks (10 s) show 20%.
					itsProgressBar.setValue(itsProgressBar.getValue() + 1);
				}
				else
				{
					if(itsTimer.isRunning())
						itsTimer.stop();
					
					itsProgressBar.setIndeterminate(false);
					itsProgressBar.setValue(itsProgressBar.getMaximum());
					ClassLoader itsImageLoader = getClass().getClassLoader( );
					// Replaces the animated icon with the stopped one to signal completion.
					itsIcon = new ImageIcon( itsImageLoader.getResource( "images/progress_stop.gif" ) );
					itsImgLbl.setIcon(itsIcon);
					
					if(isCloseOnEnd.isSelected()){ 
						dispose();
						itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					}else{
					// The new label makes the next click take the Close branch of actions.
					itsStopOrCloseButton.setText("Close"); 
					itsMessageLabel.setText("Completed"); 
					isSearchCompleted = true;
					}
				}
			}
		}
	}
	
	protected void closeDialog()
	{
		// Closing before completion cancels the analysis as Stop does, but itsOption stays
		// CLOSE_OPTION.
		if(!isSearchCompleted) { 
			itsGlycoPeptideAnalysis.setSearchCancel(true);
			itsGlycoPeptideAnalysis.setProcessFlag(false);
		}
	}
	
	protected Component getIntiatorComponent() {
		return null;
	}
	
	 /**
	  * Lets the caller check, after the dialog closes, whether auto-close on completion was
	  * chosen.
	  */
	 public boolean getIsCheckBoxSelected(){
		   return isCloseOnEnd.isSelected();
	   }
	
}

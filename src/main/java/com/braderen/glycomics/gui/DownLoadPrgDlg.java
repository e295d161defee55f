/*
 * A progress dialog with a progress bar, a message label, a "close on completion" checkbox and a
 * single Stop/Close button. One pair of constructors sets up report generation with a determinate
 * bar, another sets up connection verification with an indeterminate bar, and the last ties the
 * dialog to a GalmetiaAnalysis whose 500 ms timer advances the bar until the analysis's process
 * flag turns false. The button's action command decides the outcome: "Stop" records STOP_OPTION
 * and disposes, while "Close" records CLOSE_OPTION and may reopen a fragments dialog. showDlg and
 * dispose share two flags so that a dialog closed before it appears is never shown.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.manager.ConnectionManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.Debug;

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
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 *<b>Tile:</b>DownLoad Progress Dialog<br> 
 *
 */
public class DownLoadPrgDlg extends PAbstractDlg
{
  public  static final int             CLOSE_OPTION = 1;
  public  static final int             STOP_OPTION = 2;

  /**
   * Used only by Stop, which sets the bar to MAX_VALUE+1; the bar's model clamps that to its
   * current maximum.
   */
  private final int                    MAX_VALUE = 1000;
  private final int                    MIN_VALUE =   0;

  /**
   * Created checked. When it is still checked at completion, the timer disposes the dialog;
   * otherwise the button turns into Close. The first two constructors disable it, so it stays at
   * that default.
   */
  private JCheckBox                    isCloseOnEnd;
  
  private JProgressBar                 itsProgressBar = new JProgressBar();
  private String                       itsTitle       = new String();
  private JButton                      itsStopOrCloseButton;  
  /**
   * Starts as CLOSE_OPTION and changes only in actions, so a dialog closed any other way reports
   * CLOSE_OPTION.
   */
  private int                          itsOption      = CLOSE_OPTION;
  private int                          itsCounts      = 0;
  /**
   * Ticks every 500 ms, but only the constructor that takes a GalmetiaAnalysis starts it.
   */
  private Timer                        itsTimer       = new Timer(500, new TimerListener());
  private JLabel                       itsMessageLabel;
  private boolean                      isToContinue   = true;
  private GalmetiaAnalysis                  itsGalmetiaAnalysis;
  /**
   * Holds the progress icon, which is swapped to images/progress_stop.gif when the timer sees
   * completion.
   */
  JLabel                          itsImgLbl;
  ImageIcon                            itsIcon;
  
  /**
   * Must be set before setLayout runs. When true, the dialog is made modal instead of being
   * positioned relative to the parent frame.
   */
  boolean isMultipleProgess = false;
  private ConnectionManager itsConnectionManager;
  /**
   * The third constructor compares its option with this value: 1 gives DISPOSE_ON_CLOSE, and
   * anything else gives DO_NOTHING_ON_CLOSE.
   */
  private int  itsDisposeOnCloseOption = 1;
  
	public Timer getTimer()
	{
		return itsTimer;
	}
  /** Constructs the DownLoadPRgDlg object.
   *
   */
	public DownLoadPrgDlg(TopFrame theTopFrame, String theTitle) 
	{
		super(theTopFrame,theTitle);
		// itsTitle must be set before init, because init picks the button state and message text
		// from it; init must in turn run before setLayout, which adds the components init creates.
		itsTitle = theTitle;
		itsParentFrame = theTopFrame;
		init();
		setLayout();  
		this.setRootPaneCheckingEnabled(false);    
		itsStopOrCloseButton.grabFocus();
		this.getRootPane().setDefaultButton(itsStopOrCloseButton);
		// The window's close button does nothing, so the dialog ends only through the Stop/Close
		// button or a dispose call.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		isCloseOnEnd.setEnabled(false);
		itsProgressBar.setIndeterminate(false);
		itsProgressBar.setStringPainted(true);
		itsMessageLabel.setText("Generating report...");
  	}
	
	 /**
	  * Same setup as the two-argument constructor, except that isMultipleProgess is set before
	  * setLayout so it can take effect there.
	  */
	 public DownLoadPrgDlg(TopFrame theTopFrame, String theTitle,String theScanName,boolean theMultipleProgess) 
		{
			super(theTopFrame,theTitle);
			itsTitle = theTitle;
			itsParentFrame = theTopFrame;
			init();
			isMultipleProgess = theMultipleProgess;
			setLayout();  
			this.setRootPaneCheckingEnabled(false);    
			itsStopOrCloseButton.grabFocus();
			this.getRootPane().setDefaultButton(itsStopOrCloseButton);
			this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			isCloseOnEnd.setEnabled(false);
			itsProgressBar.setIndeterminate(false);
			itsProgressBar.setStringPainted(true);
			// With a scan name of "A", the label reads: Generating report for ..." "A".
			itsMessageLabel.setText(new StringBuilder("Generating report for ...\" ").append(theScanName).append("\"").toString());
	  	}
		/**
		 * The percentage string is painted only in determinate mode, where the value means
		 * something.
		 */
		public void setProgressBarFinite()
	  	{
	  		itsProgressBar.setStringPainted(true);
			itsProgressBar.setIndeterminate(false);
	  	}
	  	public void setProgressBarInfinite()
	  	{
	  		itsProgressBar.setStringPainted(false);
			itsProgressBar.setIndeterminate(true);		
	  	}
	 /**
	  * Meant for connection checks: the bar stays indeterminate and the timer is never started
	  * here.
	  */
	 public DownLoadPrgDlg(TopFrame theTopFrame, String theTitle, int theOption) 
	 {
	 		super(theTopFrame,theTitle);
			itsTitle = theTitle;
			itsParentFrame = theTopFrame;
			init();
			setLayout();  
			this.setRootPaneCheckingEnabled(false);    
			itsStopOrCloseButton.grabFocus();
			this.getRootPane().setDefaultButton(itsStopOrCloseButton);
			if(theOption==itsDisposeOnCloseOption)
			{
			  this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);	
			}
			else
			{
			  this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);	
			}
			isCloseOnEnd.setEnabled(false);
			itsProgressBar.setIndeterminate(true);
			itsMessageLabel.setText("Verifying connection...");
	 }
	 /**
	  * Counter used only by increasePRogressBarValue. It starts at 0 and ignores values set
	  * through setProgressBarValue, so three calls set the bar to 3, within the bar's maximum.
	  */
	 int i=0;
	 public void increasePRogressBarValue()
	  {
	    i++;
	    itsProgressBar.setValue(i);
	  }
  
  public void setButtonTitle(String theString)
  {
  	itsStopOrCloseButton.setText(theString);
  }
  
  public void setMessage(String theString)
  {
  	itsMessageLabel.setText(theString);
  }
  
  public void setProgressBarValue(int theValue)
  {
  	itsProgressBar.setValue(theValue);
  }
  public void setProgressBarMaxValue(int theMaxValue)
  {
  	itsProgressBar.setMaximum(theMaxValue);
  }
  
  public int getProgressBarMaxValue()
  {
  	return itsProgressBar.getMaximum();
  }
  
  /** Constructs the DownLoadPRgDlg object.
   *
   * @param theTopFrame itsParentFrame
   * @param theTitle itsTittle
   */
  public DownLoadPrgDlg(TopFrame theTopFrame, String theTitle,GalmetiaAnalysis theAnalysis) 
  {
 		super(theTopFrame,theTitle);
		itsTitle = theTitle;
		itsParentFrame = theTopFrame;
		itsGalmetiaAnalysis = theAnalysis;
		init();
		itsTimer.start();
		setLayout();  
		this.setRootPaneCheckingEnabled(false);    
		itsStopOrCloseButton.grabFocus();
		this.getRootPane().setDefaultButton(itsStopOrCloseButton);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }
  private void init()
  {
  	// The inherited setup runs before this dialog's own components are created.
  	super.initializeComponents();
  	    
    isCloseOnEnd   = new JCheckBox(MenuBundle.getValue("CLOSE_CONFIRM_ONCOMPLETION"),true);
    // The mnemonic is skipped when PApplication.itsOS is 2.
    if(PApplication.itsOS!=2)  
      isCloseOnEnd.setMnemonic(KeyEvent.VK_C);
    
    itsStopOrCloseButton  = new JButton("Stop");
    // Report dialogs disable Stop, so those runs cannot be interrupted from the button.
    if(itsTitle.equalsIgnoreCase(MSGBundle.getValue("GENERATE_REPORT")))
    	itsStopOrCloseButton.setEnabled(false);
    if(itsTitle.equals("Display Fragments"))
		itsMessageLabel =  new JLabel(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
    else
    	itsMessageLabel =  new JLabel(MenuBundle.getValue("MESSAGE_LBL"));
    
    ClassLoader itsImageLoader = getClass().getClassLoader();
    itsIcon = new ImageIcon(itsImageLoader.getResource("images/progress.gif"));
    itsImgLbl = new JLabel(itsIcon);
    itsImgLbl.setBorder(BorderFactory.createLineBorder(Color.black));
    itsProgressBar.setIndeterminate(true);    	
  }
  
  protected Component getIntiatorComponent()
  {
    return null;  	
  }
    
  /**  Shows DownLoad Progress Dialog.
   *
   * @return int option
   */
  public int showDownLoadPrgDlg()
  { 
  	// When itsOS is 2, the parent frame's action status is false while setVisible runs and is
  	// restored afterwards.
  	if(PApplication.itsOS == 2)
  	{
  		itsParentFrame.setActionStatus(false);
	  	setVisible(true); 
	  	itsParentFrame.setActionStatus(true);
	  	itsParentFrame.setAction();
  	}
  	else
  	{	
	  	try 
	  	{
	  		// Logs how long setVisible took. Any exception it throws is ignored, and itsOption is
	  		// still returned.
	  		long aStartTime = System.currentTimeMillis();
       		String aTask = itsMessageLabel.getText();
	   		setVisible(true); 
      		// logs how long the dialog was shown
      		Debug.println((((System.currentTimeMillis() - aStartTime)/1000f)+ " Sec in " + aTask));
	   	}
	  	catch (Exception e) 
	  	{
	   			
	  	}
  	}
   	return itsOption;
  }
  /** getOption()
  *
  * @return int option
  */
  public int getOption()
  {
    return itsOption;
  }
  /**
  * Sets the layout of the DownLoad Progress Dialog Components
  */
  public void setLayout() 
  {
    Container aContainer  = this.getContentPane();
    
    JPanel    aMessagePanel = new JPanel();
    aMessagePanel.add(itsMessageLabel);
    aMessagePanel.setLayout(new BoxLayout( aMessagePanel, BoxLayout.X_AXIS));
    
    JPanel    aButtonPanel  = new JPanel(); 
    aButtonPanel.setLayout(new BoxLayout( aButtonPanel, BoxLayout.X_AXIS));
    aButtonPanel.add(Box.createHorizontalStrut(10));
    aButtonPanel.add(isCloseOnEnd);
    aButtonPanel.add(Box.createHorizontalGlue());
    aButtonPanel.add(itsStopOrCloseButton);
    aButtonPanel.add(Box.createHorizontalStrut(10));
    // Button clicks reach actions through the inherited itsBtnListener.
    itsStopOrCloseButton.addActionListener(this.itsBtnListener);    
    
    JPanel    aPrgBarPanel = new JPanel();
    aPrgBarPanel.setLayout(new BoxLayout( aPrgBarPanel, BoxLayout.X_AXIS));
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
   
    this.pack();
    

    this.setResizable(false);
    // Widens the packed size by 50 pixels, so a preferred width of 300 becomes 350.
    this.setSize(this.getPreferredSize().width+50, this.getPreferredSize().height);
    if(isMultipleProgess==false)
    {
     this.setLocation(itsParentFrame.getHorizontalLocation(this.getSize()), itsParentFrame.getVerticalLocation(this.getSize()));
    }
    else
    {
    	this.setModal(true);
    }

  }
  	
	/**Perform the actions triggered by user input.
  	* @param theActionEvent ActionEvent Object.
  	*/
	public void actions(ActionEvent theActionEvent) 
	{    	
		// The action command follows the button text, so once the timer or setButtonTitle renames
		// the button to "Close", the same button takes the Close branch.
		if("Stop".equals(theActionEvent.getActionCommand()))
		{
			itsTimer.stop();
			itsProgressBar.setValue(MAX_VALUE+1);
	  	itsOption = STOP_OPTION;
	  	dispose();
		}
	   	if("Close".equals(theActionEvent.getActionCommand()))
		{
			// An "Export" dialog disposes without touching itsOption.
			if(itsTitle.equalsIgnoreCase("Export"))
			{
				dispose();
				return;
			}
			itsOption = CLOSE_OPTION;
			dispose();
			// The fragments dialog is reopened only when the checkbox is unchecked and the
			// analysis reports fragments showing (value 1). getExportFrag 0 shows all fragments,
			// and 1 shows the export dialog.
			if(!isCloseOnEnd.isSelected() && (itsGalmetiaAnalysis!=null&& itsGalmetiaAnalysis.getGalmetiaSrchAnalysisManager()!=null&& itsGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getIsShowingFragments()== 1))
			{
			    if(itsParentFrame.getExportFrag() == 0)
			    {
			    	itsGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getGalmetiaManager().getShowAllFragmentsDlg().show();
			    }
			    else if(itsParentFrame.getExportFrag() == 1)
			    {
			    	itsGalmetiaAnalysis.getGalmetiaSrchAnalysisManager().getGalmetiaManager().getExportFragmentsDlg().show();
			    }
			}
		}
	    
	}

  
  	public static void main(String[] args) 
  	{
		
  	}
	
	private class TimerListener implements ActionListener
	{
	  /**
	   * Runs on the event thread every 500 ms. With an analysis, the bar grows by one per tick
	   * while processFlagStatus is true; without one, it grows while the connection status is not
	   * 1. When the condition ends, the timer stops, the bar fills to its maximum, the stop icon
	   * is set, and the dialog either disposes or switches to Close and "Completed".
	   */
	  public void actionPerformed(ActionEvent theEvent)
	  {
		if(itsGalmetiaAnalysis != null)
		{
	  	if(itsGalmetiaAnalysis.processFlagStatus())
	  	{
        itsProgressBar.setValue((itsProgressBar.getValue()+1));
	  	}
	  	else 		
	  	{
	    if(itsTimer.isRunning())
	      itsTimer.stop();
	        
	    itsProgressBar.setIndeterminate(false);  
	   	itsProgressBar.setValue(itsProgressBar.getMaximum());
	   	
		   ClassLoader itsImageLoader1 = getClass().getClassLoader();		  
		   itsIcon = new ImageIcon(itsImageLoader1.getResource("images/progress_stop.gif"));
		   itsImgLbl.setIcon(itsIcon);	   	
		   
	    if(isCloseOnEnd.isSelected())
	      dispose();
	    else
	    {
	      itsStopOrCloseButton.setText("Close");
	      itsMessageLabel.setText("Completed");	    		
	    }
	 	 }	 
		 }
		else
		{
			if(itsConnectionManager.getConnectionWithProgressBarStatus()!= 1)
		  		itsProgressBar.setValue((itsProgressBar.getValue()+1));
			else		
			  {
			    if(itsTimer.isRunning())
			      itsTimer.stop();
			        
			    itsProgressBar.setIndeterminate(false);  
			   	itsProgressBar.setValue(itsProgressBar.getMaximum());
			   	
				   ClassLoader itsImageLoader1 = getClass().getClassLoader();		  
				   itsIcon = new ImageIcon(itsImageLoader1.getResource("images/progress_stop.gif"));
				   itsImgLbl.setIcon(itsIcon);	   	
				   
			    if(isCloseOnEnd.isSelected())
			      dispose();
			    else
			    {
			      itsStopOrCloseButton.setText("Close");
			      itsMessageLabel.setText("Completed");	    		
			    }
		 		 }
		}
	  }
	}

	/**
	 * Overridden with an empty body, so the inherited close handling does nothing for this dialog.
	 */
	@Override
	  protected void closeDialog()
	  {
	    
	   
	  
	  }
	public void setIsToContinue(boolean theStatus)
	{
	  isToContinue = theStatus;	
	}
		
	  public boolean getIsCheckBoxSelected()
	  {
	    	return isCloseOnEnd.isSelected();
	  }

  public JButton getStopOrCloseButton()
  {
    return itsStopOrCloseButton;
  }

  /**
   * Set on the event thread just before the inherited showDlg runs. It is volatile because dispose
   * may read it from another thread.
   */
  private volatile boolean isShown;

  /**
   * Set by dispose when the dialog has not been shown yet, so that a later showDlg skips showing
   * it.
   */
  private volatile boolean isClosedBeforeShown;

  /**
   * Callers show the modal dialog from worker threads while another thread closes it: shown off the
   * event thread, a close falling between the show and the modal wait left the caller waiting with
   * the dialog gone. So the event thread shows it, and a dialog closed before it showed is not shown.
   */
  public int showDlg()
  {
    // The Runnable writes the result into this one-element array. If showing is skipped or fails,
    // CLOSE_OPTION is returned.
    final int[] aOption = { CLOSE_OPTION };
    Runnable aShow = new Runnable()
    {
      public void run()
      {
        if (!isClosedBeforeShown)
        {
          isShown = true;
          aOption[0] = DownLoadPrgDlg.super.showDlg();
        }
      }
    };
    try
    {
      // invokeAndWait throws an Error when called on the event thread, so the show runs directly
      // there.
      if (SwingUtilities.isEventDispatchThread())
        aShow.run();
      else
        SwingUtilities.invokeAndWait(aShow);
    }
    catch (Exception e) {}
    return aOption[0];
  }

  public void dispose()
  {
    // A dispose before any show leaves the flag true and blocks a later show; a dispose after a
    // show sets it back to false.
    isClosedBeforeShown = !isShown;
    super.dispose();
  }
}

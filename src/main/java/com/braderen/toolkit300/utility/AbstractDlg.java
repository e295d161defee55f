/*
 * Provides a modal dialog base with OK, Cancel and Help buttons, centring on screen and a result
 * code for subclasses to build on. Each constructor installs a new TKFldFocusManager as the global
 * current focus manager and routes the window close box to closeDialog(). Subclasses must call
 * initializeComponents() before pack(), because pack() reads the button sizes. OK and Help go
 * through BtnListener to the subclass's actions(); Cancel and Escape go to closeDialog().
 * showDlg() blocks while the dialog is visible and then returns itsOption.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public abstract class AbstractDlg extends JDialog
{
	public static final int BASE = 0;
	public static final int OK_OPTION = 0;
	public static final int CANCEL_OPTION = 1;

	/**
	 * closeDialog() always forces this to CANCEL_OPTION, so to return OK_OPTION a subclass must
	 * set it and then dispose without calling closeDialog().
	 */
	protected int itsOption = CANCEL_OPTION;
	
	//button OK
	protected JButton itsOkBtn;
	//button CANCEL
	protected JButton itsCancelBtn;
	//Button HELP
	protected JButton itsHelpBtn;
	
	/**
	 * Set only by the two JFrame constructors; stays null when the parent is a JDialog.
	 */
	protected JFrame itsParentFrame;
	
	protected HelpDialog itsHelpDialog = null;
		
	//Listener for ok and help button
	protected BtnListener itsBtnListener =  new BtnListener();	
	
	//Focus Manager
	protected TKFldFocusManager itsTKFldFocusManager;
	
	/**
	 * Takes no arguments, so it overloads rather than overrides
	 * Container.setLayout(LayoutManager).
	 */
	protected abstract void setLayout();

	//Handle the actions taken by user
	protected abstract void actions(ActionEvent theEvent);

	public AbstractDlg(JFrame theFrame)
	{
		super(theFrame, true);
		itsParentFrame = theFrame;
		char []aChar = { 'C', 'H'};
		int [] aKeyEvent = { KeyEvent.VK_ESCAPE };		
		itsTKFldFocusManager = new TKFldFocusManager(aChar, aKeyEvent);	
		FocusManager.setCurrentManager(itsTKFldFocusManager);		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent theEvent)
			{
				closeDialog();
			}
		});
	}

	public AbstractDlg(JFrame theFrame, String theTitle)
	{
		super(theFrame, theTitle, true);
		itsParentFrame = theFrame;
		char []aChar = { 'C', 'H'};
		int [] aKeyEvent = { KeyEvent.VK_ESCAPE };		
		itsTKFldFocusManager = new TKFldFocusManager(aChar, aKeyEvent);	
		FocusManager.setCurrentManager(itsTKFldFocusManager);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent theEvent)
			{
				closeDialog();
			}
		});
	}

	/**
	 * Leaves itsParentFrame null, so getParentFrame() returns null for dialogs built this way.
	 */
	public AbstractDlg(JDialog theParent, String theTitle)
	{
		super(theParent, theTitle, true);
		char []aChar = { 'C', 'H'};
		int [] aKeyEvent = { KeyEvent.VK_ESCAPE };

		itsTKFldFocusManager = new TKFldFocusManager(aChar, aKeyEvent);	
		FocusManager.setCurrentManager(itsTKFldFocusManager);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent theEvent)
			{
				closeDialog();
			}
		});
	}	
	
	/**
	 * Makes the dialog non-resizable and gives all three buttons the preferred size of whichever
	 * is wider, OK or Cancel; Help's own width is never compared.
	 */
	public void pack()
	{
		super.pack();
		setResizable(false);
		if((itsOkBtn.getPreferredSize()).width > (itsCancelBtn.getPreferredSize()).width)
		{
			itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
			itsCancelBtn.setPreferredSize(itsOkBtn.getPreferredSize());
		}
		else
		{
			itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
			itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		}
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = getSize();
		// Centres the dialog on the screen, for example an 800x600 screen and a 300x200 dialog
		// give (250, 200).
		int aHorzLocation = (aParentSize.width / 2) - (aDlgSize.width / 2);
		int aVertLocation = (aParentSize.height / 2) - (aDlgSize.height / 2);
		setLocation(aHorzLocation, aVertLocation);
	}
	
	/**
	 * Uses a fixed size instead of packing to the content, centres it the same way as pack(), and
	 * lets the caller decide whether it can be resized.
	 */
	public void pack(int theWidth, int theHeight, boolean isResizable)
	{		
		setSize(new Dimension(theWidth, theHeight));
		setResizable(isResizable);
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = getSize();
		int aHorzLocation = (aParentSize.width / 2) - (aDlgSize.width / 2);
		int aVertLocation = (aParentSize.height / 2) - (aDlgSize.height / 2);
		setLocation(aHorzLocation, aVertLocation);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent theEvent)
			{
				closeDialog();
			}
		});
	}

	protected void initializeComponents()
	{
		itsOkBtn = new JButton(Application.RES_LABEL.getString("DIALOG_BUTTON_OK"));
		itsOkBtn.addActionListener(itsBtnListener);
		itsCancelBtn = new JButton(Application.RES_LABEL.getString("DIALOG_BUTTON_CANCEL"));		
		itsCancelBtn.addMouseListener(new TKFldMouseListener());
		itsHelpBtn = new JButton(Application.RES_LABEL.getString("DIALOG_BUTTON_HELP"));
		itsHelpBtn.addActionListener(itsBtnListener);
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);

		ActionListener aCancelActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				closeDialog();
			}
		};

		getRootPane().registerKeyboardAction(aCancelActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		itsCancelBtn.addActionListener(aCancelActionListener);
		// Enter presses OK; Cancel and Help are marked not default-capable so they never take that
		// role.
		getRootPane().setDefaultButton(itsOkBtn);
		itsCancelBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
	}

	/**
	 * Because the dialog is modal, this returns only after it is disposed.
	 */
	public int showDlg()
	{
		setVisible(true);
		return itsOption;
	}

	private class BtnListener
	implements ActionListener
	{
		public void actionPerformed(ActionEvent theEvent)
		{
			actions(theEvent);
		}
	}
	
	public JFrame getParentFrame()
	{
		return itsParentFrame;
	}
	
	protected void closeDialog()
	{
		// These are static flags, so resetting them here turns off focus-lost validation for every
		// field of these four types, not only those in this dialog.
		IntegerField.VALIDATE_ON_FOCUSLOST = false;
		FloatField.VALIDATE_ON_FOCUSLOST = false;
		StringField.VALIDATE_ON_FOCUSLOST = false;
		URLTextField.VALIDATE_ON_FOCUSLOST = false;		
		itsOption = AbstractDlg.CANCEL_OPTION;
		dispose();
	}	
}

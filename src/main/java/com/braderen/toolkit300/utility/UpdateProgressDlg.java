/*
 * Shows a modal Swing dialog that polls a shared progress model on a Swing Timer and copies its
 * value and message (plus header and icon in finite mode) into labels and a bar until the model
 * reports done, then stops the timer and disposes itself. Each constructor chooses finite mode
 * (100 ms ticks, painted string, model value shown directly) or indefinite mode (200 ms ticks,
 * value advanced and wrapped), then builds the base components and the layout. The model is the
 * only link to the worker, which updates it from outside. Cancel marks the model interrupted and
 * ends the JVM.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.IProgressBarModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**********************************************************************************************************************
 * 
 * File: UpdateProgressDlg.java 
 * 
 * It displays a modal progress dialog for processes which take more time, showing
 * the progress, a header, an icon and the current message.
 * 
 *********************************************************************************************************************/

public class UpdateProgressDlg extends AbstractDlg {
	private JButton itsCancelButton;
	private JProgressBar itsProgressBar;
	private IProgressBarModel itsProgressBarModel;
	private JLabel itsMessageLbl;
	private Timer itsTimer; // instance of timer
	private JLabel itsHeaderLbl;
	private JLabel itsIconLbl;
	private String itsHeaderMsg;
	private Icon itsIcon;
	/**
	 * When true, cancel also marks the model done before interrupting it; the JFrame constructor
	 * leaves the default false.
	 */
	private boolean isForceQuit;

	public UpdateProgressDlg(JFrame theParent, IProgressBarModel theProgressBarModel, String theTitle,
			boolean isFinitePrgBar) {
		super(theParent, theTitle);
		itsProgressBarModel = theProgressBarModel;
		// The bar range is read from the model once here; later model range changes reach the bar
		// only through setPrgBarValue.
		itsProgressBar = new JProgressBar(itsProgressBarModel.getMinValue(), itsProgressBarModel.getMaxValue());
		if (isFinitePrgBar) {
			itsProgressBar.setStringPainted(true);
			itsTimer = new Timer(100, new FiniteTimerListener());
		} else {
			// Indefinite mode paints no string, since the value only cycles and carries no real
			// percentage.
			itsTimer = new Timer(200, new InFiniteTimerListener());
		}
		// Base components must exist before setLayout builds panels and packs; the timer is not
		// started yet, so no tick can touch labels that setLayout has not yet created.
		initialize();
		setLayout();
	}

	public UpdateProgressDlg(JDialog theParent, IProgressBarModel theProgressBarModel, String theTitle,
			boolean isFinitePrgBar) {
		super(theParent, theTitle);
		itsProgressBarModel = theProgressBarModel;
		itsProgressBar = new JProgressBar(itsProgressBarModel.getMinValue(), itsProgressBarModel.getMaxValue());
		isForceQuit = false;
		if (isFinitePrgBar) {
			itsProgressBar.setStringPainted(true);
			itsTimer = new Timer(100, new FiniteTimerListener());
		} else {
			itsTimer = new Timer(200, new InFiniteTimerListener());
		}
		initialize();
		setLayout();
	}

	public void disableCancelBtn() {
		// Valid only after construction, because the button is created inside setLayout.
		itsCancelButton.setEnabled(false);
	}

	// show progress Dialog, public API for using Dlg
	@Override
	public int showDlg() {
		// The timer must start before setVisible, since modal setVisible(true) blocks until
		// close() disposes the dialog; 0 is returned whatever happened.
		itsTimer.start();
		setVisible(true);
		return 0;
	}

	// actions : in base class so empty implementation
	@Override
	public void actions(ActionEvent theEvent) {
	}

	/**
	 * set min and max value of progress bar
	 */
	public void setPrgBarValue(int theMinValue, int theMaxValue) {
		// Only the bar's range changes; the indefinite listener still wraps using the model's
		// maximum.
		itsProgressBar.setMinimum(theMinValue);
		itsProgressBar.setMaximum(theMaxValue);
	}

	public JProgressBar getProgressBar() {
		return itsProgressBar;
	}

	// Set layout
	@Override
	public void setLayout() {
		// Upper panel : label
		JPanel aUpperPanel = new JPanel(); // for holding header and message
		aUpperPanel.setLayout(new BoxLayout(aUpperPanel, BoxLayout.Y_AXIS));

		JPanel aMsgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); // for
																		// holding
																		// msgLbl
		itsMessageLbl = new JLabel(" ");
		aMsgPanel.add(itsMessageLbl);
		aMsgPanel.setBackground(Color.white);

		JPanel aTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); // for
																			// holding
																			// headerLbl
		itsHeaderMsg = new String("");
		itsHeaderLbl = new JLabel(itsHeaderMsg);
		aTitlePanel.add(itsHeaderLbl);
		aTitlePanel.setBackground(Color.white);

		JPanel aImgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); // for
																			// holding
																			// iconLbl
		itsIconLbl = new JLabel(" ");
		aImgPanel.add(itsIconLbl);
		aImgPanel.setBackground(Color.white);

		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
		aPanel.add(aImgPanel);
		// A Swing component has one parent, so adding the header label here moves it out of
		// aTitlePanel and places it right of the icon.
		aPanel.add(itsHeaderLbl);
		aPanel.setBackground(Color.white);

		aUpperPanel.add(aPanel);
		aUpperPanel.add(aMsgPanel);
		aUpperPanel.setBorder(BorderFactory.createEtchedBorder());
		aUpperPanel.setBackground(Color.white);

		// Progress bar panel
		JPanel aPrgBarPanel = new JPanel();
		itsProgressBar.setPreferredSize(new Dimension(270, 22));
		aPrgBarPanel.add(itsProgressBar);

		// Button panel
		JPanel aBtnPanel = new JPanel();
		itsCancelButton = new JButton(Application.RES_LABEL.getString("CANCEL_BTN_TXT"));
		itsCancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		aBtnPanel.add(itsCancelButton);

		// Lower panel
		// Create panel and add progress bar and button panel.
		JPanel aLowerPanel = new JPanel();
		aLowerPanel.setLayout(new BoxLayout(aLowerPanel, BoxLayout.X_AXIS));

		aLowerPanel.add(aPrgBarPanel);
		aLowerPanel.add(aBtnPanel);

		// main panel
		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		aMainPanel.add(aUpperPanel);
		aMainPanel.add(aLowerPanel);

		getContentPane().add(aMainPanel);
		setRootPaneCheckingEnabled(false);
		itsCancelButton.grabFocus();
		getRootPane().setDefaultButton(itsCancelButton);
		setModal(true);
		// Modality is set before pack and before showDlg, so the later setVisible call blocks.
		pack();

		// Get size of the screen
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = getSize();

		// find location where dialog should put
		int aHorzLocation = ((aParentSize.width / 2) - (aDlgSize.width / 2));
		int aVertLocation = ((aParentSize.height / 2) - (aDlgSize.height / 2));
		setLocation(aHorzLocation, aVertLocation);
	}

	// Initialize base dialog components
	private void initialize() {
		super.initializeComponents();
	}

	/***************************************************************************
	 * It marks the model interrupted (and done when force quit is set), sets
	 * the result message and terminates the application
	 **************************************************************************/
	private void cancelButton_actionPerformed(ActionEvent e) {
		// Disabled first so a second click cannot repeat the shutdown while it runs.
		itsCancelButton.setEnabled(false);
		if (isForceQuit) {
			// With force quit the model sees done before interrupted, in that order.
			itsProgressBarModel.setDone();
		}
		itsProgressBarModel.setIntrupted();
		itsProgressBarModel.setMessage(Application.RES_MSG.getString("UPDATING_RESULT"));
		// Ends the whole JVM at once, so close() and the timer's own done check never run
		// afterwards.
		System.exit(0);
	}

	// Window events are ignored so the dialog cannot be closed from its frame
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Without a call to super, close and other window events reach neither the default
		// handling nor any registered WindowListener.
		e.getID();
	}

	private void close() {
		// Stopping the timer before dispose keeps further ticks from updating a disposed dialog.
		itsTimer.stop();
		dispose();
	}

	class FiniteTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Done is checked before any update, so the dialog closes on the first tick after the
			// model finishes, up to 100 ms later.
			if (itsProgressBarModel.isDone()) {
				close();
			} else {
				// Header and icon are re-read every tick, so setHeaderMsg and setIcon take effect
				// on the next tick; only finite mode shows them.
				itsHeaderLbl.setText(getHeaderMsg());
				itsIconLbl.setIcon(getIcon());
				itsProgressBar.setValue(itsProgressBarModel.getCurrentValue());
				itsMessageLbl.setText(itsProgressBarModel.getMessage());
				repaint();
			}
		}
	}

	class InFiniteTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (itsProgressBarModel.isDone()) {
				close();
			} else {
				// The returned value is taken modulo max + 1 so the bar keeps cycling; with max
				// 100 a returned 205 shows as 3.
				itsProgressBar.setValue(itsProgressBarModel.updateCurrentValue(1)
						% (itsProgressBarModel.getMaxValue() + 1));
				if (isSetFontForMsg) {
					// The font is rebuilt on every tick while the flag is set, so a later
					// setFontForMessage call changes it within 200 ms.
					Font aFont = new Font("monospace", Font.PLAIN, itsFontSize);
					itsMessageLbl.setFont(aFont);
					itsMessageLbl.updateUI();
				}
				itsMessageLbl.setText(itsProgressBarModel.getMessage());
				repaint();
			}
		}
	}

	@Override
	protected void closeDialog() {
	}

	public void setForceQuite(boolean theForceQuit) {
		isForceQuit = theForceQuit;
	}

	/**
	 * The argument is ignored; only the stored flag is returned.
	 */
	public boolean getForceQuite(boolean theForceQuit) {
		return isForceQuit;
	}

	/**
	 * Read only by the indefinite listener; finite mode keeps the label's default font.
	 */
	boolean isSetFontForMsg = false;
	int itsFontSize = 12;

	public void setFontForMessage(boolean theSetFontForMsg, int theFontSize) {
		isSetFontForMsg = theSetFontForMsg;
		itsFontSize = theFontSize;
	}

	public void setHeaderMsg(String theTitle) {
		itsHeaderMsg = theTitle;
	}

	public void setIcon(Icon theIcon) {
		itsIcon = theIcon;
	}

	public String getHeaderMsg() {
		return itsHeaderMsg;
	}

	public Icon getIcon() {
		return itsIcon;
	}
}

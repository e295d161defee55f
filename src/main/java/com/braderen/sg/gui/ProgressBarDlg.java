/*
 * Shows a modal progress dialog with a progress bar, a status message, a "close on completion"
 * check box and one button that acts first as Stop and later as Close. The bar starts
 * indeterminate; callers may switch it to a determinate bar and step it. The timer returned by
 * getTimer, once a caller starts it, completes the bar on its first tick and then either disposes
 * the dialog or turns the button into Close. showSGProgressBarDlg blocks until the dialog is
 * disposed and then returns the shared option field, which records how the dialog ended.
 */
package com.braderen.sg.gui;

import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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

public class ProgressBarDlg extends AbstractDlg {

	/**
	 * Used only by the Stop branch of actions, which writes one more than this to the bar.
	 */
	private final int MAX_VALUE = 1000;

	private JCheckBox isCloseOnEnd;
	public static final int DEFAULT_OPTION = 0;

	public static final int CLOSE_OPTION = 1;

	public static final int STOP_OPTION = 2;

	/**
	 *  Field for progressBar 
	 *  
	 *    */
	private JProgressBar progressBar = new JProgressBar();

	private String title = new String();

	private JButton stopOrCloseButton;

	/**
	 * Result returned by showSGProgressBarDlg; it stays CLOSE_OPTION unless the Stop branch sets
	 * STOP_OPTION.
	 */
	private int option = CLOSE_OPTION;

	/**
	 * Step counter for increasePRogressBarValue; it is never reset, so each call moves the bar one
	 * unit further from zero.
	 */
	private int index = 0;

	/**
	 * Fires 500 ms after it is started; its listener stops it on the first tick, so it acts only
	 * once.
	 */
	private Timer timer = new Timer(500, new TimerListener());

	private JLabel messageLabel;

	private JLabel imageLbl;

	private ImageIcon icon;

	private ChangePortDialog parent;

	/**
	 * Components are built before they are laid out, because setLayout adds the button and labels
	 * that init creates; making the button the default button lets Enter trigger it.
	 */
	public ProgressBarDlg(ChangePortDialog frame, String title,
			String mesaageLabel) {
		super(frame, title);
		this.title = title;
		parent = frame;
		this.messageLabel = new JLabel(mesaageLabel);
		init();
		setLayout();
		setRootPaneCheckingEnabled(false);
		stopOrCloseButton.grabFocus();
		getRootPane().setDefaultButton(stopOrCloseButton);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Call this before increasePRogressBarValue so that steps show as a filled bar with percentage
	 * text instead of the indeterminate animation.
	 */
	public void setProgressBarFinite() {
		progressBar.setStringPainted(true);
		this.progressBar.setIndeterminate(false);
	}

	/**
	 * Returns the timer.
	 * 
	 * @return Timer
	 */
	public Timer getTimer() {
		return timer;
	}

	public void increasePRogressBarValue() {
		this.index++;
		progressBar.setValue(index);
	}

	/**
	 * This method used to set all the components.
	 */

	private void init() {
		super.initializeComponents();
		// The check box starts selected, so by default the timer tick disposes the dialog.
		isCloseOnEnd = new JCheckBox(
				"Close Dialog on Completion", true);
		stopOrCloseButton = new JButton(MenuBundleMT.getValue("STOP"));
		if (messageLabel == null)
			messageLabel = new JLabel(MSGBundleMT.getValue("UPDATING_STATUS"));

		ClassLoader loader = getClass().getClassLoader();
		icon = new ImageIcon(loader.getResource("images/progress.gif"));
		imageLbl = new JLabel(icon);
		imageLbl.setBorder(BorderFactory.createLineBorder(Color.black));

		progressBar.setIndeterminate(true);
	}

	/**
	 * setLayout makes the dialog modal, so setVisible returns only after dispose; the option read
	 * then is the one set by the button, or the default.
	 */
	public int showSGProgressBarDlg() {
		setVisible(true);
		return this.option;

	}

	/**
	 * This method used to set the layout.
	 */
	public void setLayout() {
		Container container = getContentPane();
		JPanel messagePanel = new JPanel();
		messagePanel.add(messageLabel);
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalStrut(10));
		buttonPanel.add(isCloseOnEnd);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(stopOrCloseButton);
		buttonPanel.add(Box.createHorizontalStrut(10));
		stopOrCloseButton.addActionListener(this.itsBtnListener);

		JPanel progressBarPanel = new JPanel();
		progressBarPanel.setLayout(new BoxLayout(progressBarPanel,
				BoxLayout.X_AXIS));
		progressBarPanel.add(Box.createHorizontalStrut(10));
		progressBarPanel.add(progressBar);
		progressBarPanel.add(Box.createHorizontalStrut(10));

		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		container.add(Box.createVerticalStrut(10));
		container.add(progressBarPanel);
		container.add(Box.createVerticalStrut(20));
		container.add(messagePanel);
		container.add(Box.createVerticalStrut(20));
		container.add(buttonPanel);
		container.add(Box.createVerticalStrut(10));
		pack();
		setSize(getPreferredSize().width + 50, getPreferredSize().height);
		setModal(true);
	}

	/**
	 * Method to handle button events.
	 * @param e the button event
	 */
	protected void actions(ActionEvent e) {
		// A JButton's action command defaults to its text, so the command is the localized STOP
		// label at first and becomes "Close" after the timer relabels the button.
		if (e.getActionCommand().equals(MenuBundleMT.getValue("STOP"))) {
			// The timer is stopped before dispose so that it does not fire its completion step
			// later.
			this.timer.stop();
			progressBar.setValue(MAX_VALUE + 1);
			option = STOP_OPTION;
			dispose();
		}
		if (e.getActionCommand().equals("Close")) {

			// A dialog titled "Export" closes here without changing option.
			if (title.equalsIgnoreCase("Export")) {
				dispose();
				return;
			}

			option = CLOSE_OPTION;

			dispose();

			boolean isCloseAfterComplete = isCloseOnEnd.isSelected();
		}

	}

	protected void closeDialog() {
	}

	protected Component getIntiatorComponent() {
		return null;
	}

	public boolean getIsCheckBoxSelected() {
		return this.isCloseOnEnd.isSelected();
	}

	public void enableCloseOnEndCheckBox(boolean status) {
		isCloseOnEnd.setEnabled(status);
	}

	/**
	 * Along with disabling the button and the check box, this makes the title-bar close control do
	 * nothing.
	 */
	public void disableStopOrCloseButton() {
		stopOrCloseButton.setEnabled(false);
		isCloseOnEnd.setEnabled(false);
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Completes the progress bar when the timer fires, then closes the
	 * dialog or switches it to its completed state.
	 */
	private class TimerListener implements ActionListener {

		/**
		 * On the first tick, stops the timer so it does not repeat, fills the bar to its maximum
		 * and swaps in the stop icon. It then disposes the dialog if the check box is selected;
		 * otherwise it relabels the button "Close", which sends later clicks to the Close branch
		 * of actions.
		 */
		public void actionPerformed(ActionEvent e) {

			progressBar.setValue(progressBar.getValue() + 1);
			if (timer.isRunning()) {
				timer.stop();
			}

			progressBar.setIndeterminate(false);
			progressBar.setValue(progressBar.getMaximum());
			ClassLoader loader = getClass().getClassLoader();
			icon = new ImageIcon(loader
					.getResource("images/progress_stop.gif"));
			imageLbl.setIcon(icon);

			if (isCloseOnEnd.isSelected()) {
				dispose();
			} else {
				stopOrCloseButton.setText("Close");
				messageLabel.setText("Completed");
			}
		}
	}

}

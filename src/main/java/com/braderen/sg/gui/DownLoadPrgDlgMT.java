/*
 * Shows a modal progress dialog with a bar, a status message, a "close on completion" checkbox and
 * a Stop/Close button. A 500 ms Swing timer polls the connection manager and advances the bar one
 * step per tick until the manager reports status 1. At that point the bar is filled and the dialog
 * either disposes itself or switches the button to "Close". Callers may also drive the bar
 * directly through the setters. The caller blocks in showDownLoadPrgDlg until the dialog closes,
 * then reads the resulting option.
 */
package com.braderen.sg.gui;

import com.braderen.commons.general.gui.TopFrameMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.sg.manager.ConnectionManagerMT;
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

public class DownLoadPrgDlgMT extends AbstractDlg {
	/**
	 * Result codes returned by showDownLoadPrgDlg; CLOSE_OPTION is also the constructor value that
	 * lets the window's close button dispose the dialog.
	 */
	public static final int CLOSE_OPTION = 1;
	public static final int STOP_OPTION = 2;

	private final int MAX_VALUE = 1000;

	private final int MIN_VALUE = 0;

	private JCheckBox isCloseOnEnd;

	private JProgressBar progressBar = new JProgressBar();

	private String title = new String();

	private JButton stopOrCloseButton;

	/**
	 * Starts as CLOSE_OPTION, so a dialog closed without pressing Stop reports a close.
	 */
	private int option = CLOSE_OPTION;

	private int counts = 0;

	/**
	 * Not started here; callers obtain it through getTimer and start it themselves, after which
	 * TimerListener runs every 500 ms.
	 */
	private Timer timer = new Timer(500, new TimerListener());

	private JLabel messageLabel = new JLabel();

	private boolean isToContinue = true;

	JLabel imageLbl;

	ImageIcon imageIcon;

	boolean isMultipleProgess = false;

	private ConnectionManagerMT connectionManager;

	private int disposeOnCloseOption = CLOSE_OPTION;

	public Timer getTimer() {
		return timer;
	}

	/**
	 * Turns off the indeterminate animation and paints the percentage text, so values set
	 * afterwards are visible.
	 */
	public void setProgressBarFinite() {
		progressBar.setStringPainted(true);
		progressBar.setIndeterminate(false);
	}

	public DownLoadPrgDlgMT(TopFrameMT parentFrame, String title,
			int disposeOnCloseOption) {
		super(parentFrame, title);
		this.title = title;
		itsParentFrame = parentFrame;

		// init must run before setLayout because the layout adds the checkbox and button that init
		// creates; the focus and default-button calls below need the button too.
		init();
		setLayout();
		setRootPaneCheckingEnabled(false);
		stopOrCloseButton.grabFocus();

		getRootPane().setDefaultButton(stopOrCloseButton);
		// Only CLOSE_OPTION (1) lets the title-bar close button dispose the dialog; any other
		// value makes it ignore the close request.
		if (disposeOnCloseOption == this.disposeOnCloseOption) {
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		} else {
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		}
		isCloseOnEnd.setEnabled(false);
		progressBar.setIndeterminate(true);
		messageLabel.setText("Verifying connection...");
	}

	/**
	 * Counter used only by increasePRogressBarValue; it is separate from setProgressBarValue, so
	 * mixing the two can make the bar jump backwards.
	 */
	int index = 0;

	public void increasePRogressBarValue() {
		index++;
		progressBar.setValue(index);
	}

	public void setButtonTitle(String text) {
		stopOrCloseButton.setText(text);
	}

	public void setMessage(String text) {
		messageLabel.setText(text);
	}

	public void setProgressBarValue(int value) {

		progressBar.setValue(value);
	}

	public void setProgressBarMaxValue(int maxValue) {

		progressBar.setMaximum(maxValue);
	}

	public int getProgressBarMaxValue() {
		return progressBar.getMaximum();
	}

	private void init() {

		super.initializeComponents();
		isCloseOnEnd = new JCheckBox(MenuBundleMT
				.getValue("CLOSE_CONFIRM_ONCOMPLETION"), true);
		stopOrCloseButton = new JButton(MenuBundleMT.getValue("STOP"));
		ClassLoader imageLoader = getClass().getClassLoader();
		imageIcon = new ImageIcon(imageLoader.getResource("images/progress.gif"));

		imageLbl = new JLabel(imageIcon);
		imageLbl.setBorder(BorderFactory
				.createLineBorder(Color.black));

		progressBar.setIndeterminate(true);
	}

	/**
	 * setLayout made the dialog modal, so setVisible blocks until dispose; the returned option
	 * therefore reflects how the dialog was closed.
	 */
	public int showDownLoadPrgDlg() {

		setVisible(true);

		return option;
	}

	public int getOption() {
		return option;
	}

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

		stopOrCloseButton.addActionListener(itsBtnListener);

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
		setResizable(false);
		// Widens the packed size by 50 pixels and heightens it by 10, leaving margin around the
		// BoxLayout content.
		setSize(getPreferredSize().width + 50, getPreferredSize().height + 10);

		setModal(true);

	}

	public void actions(ActionEvent actionEvent) {

		// Stop is matched by its localized bundle text, while Close is matched by the literal
		// "Close" that TimerListener puts on the button at completion.
		if (actionEvent.getActionCommand().equals(MenuBundleMT.getValue("STOP"))) {

			timer.stop();
			// The bar's model clamps this to its maximum, so the bar shows full.
			progressBar.setValue(MAX_VALUE + 1);
			option = STOP_OPTION;
			dispose();

		}
		if ("Close".equals(actionEvent.getActionCommand())) {
			// For the "Export" title the dialog closes without touching option, so whatever value
			// was last set is returned.
			if (title.equalsIgnoreCase("Export")) {
				dispose();
				return;
			}
			option = CLOSE_OPTION;
			dispose();

		}

	}

	private class TimerListener implements ActionListener {

		public void actionPerformed(ActionEvent theEvent) {
			if (connectionManager.getConnectionWithProgressBarStatus() != 1) {
				// Each tick adds one; the model caps the value at the current maximum (100 unless
				// setProgressBarMaxValue changed it).
				progressBar.setValue(progressBar.getValue() + 1);
			} else {
				if (timer.isRunning()) {
					timer.stop();
				}
				progressBar.setIndeterminate(false);
				progressBar.setValue(progressBar.getMaximum());
				ClassLoader imageLoader = getClass().getClassLoader();
				imageIcon = new ImageIcon(imageLoader
						.getResource("images/progress_stop.gif"));
				imageLbl.setIcon(imageIcon);
				// The checkbox starts checked and is disabled in the constructor, so unless a
				// caller re-enables it the dialog disposes itself when done.
				if (isCloseOnEnd.isSelected()) {
					dispose();
				} else {
					stopOrCloseButton.setText("Close");
					messageLabel.setText("Completed");
				}
			}
		}
	}

	protected void closeDialog() {

	}

	public void setIsToContinue(boolean isToContinue) {
		this.isToContinue = isToContinue;
	}

	protected Component getIntiatorComponent() {
		return null;
	}

	public boolean getIsCheckBoxSelected() {
		return isCloseOnEnd.isSelected();
	}

	public JButton getStopOrCloseButton() {
		return this.stopOrCloseButton;
	}
}

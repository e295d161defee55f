/*
 * Shows the program's heap use in a non-modal dialog, as a progress bar and a text label refreshed
 * by a Swing timer once a second. showMemoryMonitor builds the dialog, starts its timer and shows
 * it. Closing the dialog disposes it and stops the timer.
 */
package com.braderen.glycomics.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Small window that shows the memory used by the program, refreshed every second.
 */
public class MemoryMonitor extends JDialog {

	private JProgressBar itsMemoryBar = new JProgressBar();

	private JLabel itsMemoryLbl = new JLabel(" ");

	private Timer itsTimer;

	public MemoryMonitor(JFrame theParent) {
		super(theParent, "Memory", false);
		itsMemoryBar.setStringPainted(true);
		getContentPane().add(itsMemoryLbl, BorderLayout.NORTH);
		getContentPane().add(itsMemoryBar, BorderLayout.CENTER);
		itsTimer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				updateMemory();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent theEvent) {
				// DISPOSE_ON_CLOSE is what makes windowClosed fire, so the timer stops here.
				itsTimer.stop();
			}
		});
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The first reading comes before pack, so the label's full text sets the dialog's width.
		updateMemory();
		pack();
	}

	private void updateMemory() {
		Runtime aRuntime = Runtime.getRuntime();
		// Used memory is the allocated heap minus its free part, in whole MB; for example, 300 MB
		// allocated with 120 MB free gives 180.
		long aUsedMB = (aRuntime.totalMemory() - aRuntime.freeMemory()) / (1024 * 1024);
		long aMaxMB = aRuntime.maxMemory() / (1024 * 1024);
		itsMemoryBar.setMaximum((int) aMaxMB);
		itsMemoryBar.setValue((int) aUsedMB);
		itsMemoryLbl.setText("Used " + aUsedMB + " MB of " + aMaxMB + " MB (allocated "
				+ aRuntime.totalMemory() / (1024 * 1024) + " MB)");
	}

	/**
	 * Opens the monitor beside the given frame.
	 */
	public static void showMemoryMonitor(JFrame theParent) {
		MemoryMonitor aMonitor = new MemoryMonitor(theParent);
		aMonitor.setLocationRelativeTo(theParent);
		// The constructor leaves the timer stopped, so this is its only start.
		aMonitor.itsTimer.start();
		aMonitor.setVisible(true);
	}
}

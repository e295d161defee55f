package com.braderen.server;

import static org.junit.Assert.assertNotNull;

import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test support for the server monitor's window tests: finds components and shown windows, clicks
 * buttons on the event thread and answers the modal dialogs (message boxes, file choosers) from the
 * test thread.
 */
public final class WindowDriver {

	private WindowDriver() {
	}

	/** Polls theCondition for up to a minute. */
	public static boolean waitFor(BooleanSupplier theCondition) throws Exception {
		// 120 polls 500 ms apart make the minute; a false result is left for the caller to assert.
		for (int i = 0; i < 120; i++) {
			if (theCondition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(500);
		}
		return false;
	}

	/**
	 * Depth-first over the component tree: the first match in child order wins, and null means
	 * none. theTest only sees components of theClass.
	 */
	public static <T extends Component> T find(Container theContainer, Class<T> theClass, Predicate<T> theTest) {
		for (Component aComponent : theContainer.getComponents()) {
			if (theClass.isInstance(aComponent) && theTest.test(theClass.cast(aComponent))) {
				return theClass.cast(aComponent);
			}
			if (aComponent instanceof Container) {
				T aFound = find((Container) aComponent, theClass, theTest);
				if (aFound != null) {
					return aFound;
				}
			}
		}
		return null;
	}

	public static Window waitForWindow(Predicate<Window> theTest) throws Exception {
		// 480 polls 250 ms apart, about two minutes. Only showing windows count, so hidden or
		// disposed windows of earlier tests are skipped.
		for (int i = 0; i < 480; i++) {
			for (Window aWindow : Window.getWindows()) {
				if (aWindow.isShowing() && theTest.test(aWindow)) {
					return aWindow;
				}
			}
			Thread.sleep(250);
		}
		return null;
	}

	/** Clicks later on the event thread (the click may open a modal dialog). */
	public static void click(final AbstractButton theButton) {
		SwingUtilities.invokeLater(() -> theButton.doClick());
	}

	/**
	 * The first showing JDialog in Window.getWindows() order that holds a JOptionPane is taken.
	 */
	private static JOptionPane waitForOptionPane() throws Exception {
		Window aWindow = waitForWindow(theWindow -> theWindow instanceof JDialog
				&& find((JDialog) theWindow, JOptionPane.class, thePane -> true) != null);
		assertNotNull("message box shown", aWindow);
		return find((JDialog) aWindow, JOptionPane.class, thePane -> true);
	}

	/** Waits for the next message box, closes it and gives its message. */
	public static Object answerMessage() throws Exception {
		JOptionPane aPane = waitForOptionPane();
		Window aWindow = SwingUtilities.getWindowAncestor(aPane);
		// Dispose runs on the event thread and is awaited, so the box is gone before the test goes
		// on.
		SwingUtilities.invokeAndWait(() -> aWindow.dispose());
		return aPane.getMessage();
	}

	/** Waits for the next question box, answers Yes and gives its message. */
	public static Object answerYes() throws Exception {
		JOptionPane aPane = waitForOptionPane();
		// Setting the value closes the pane's dialog, and the blocked call that showed it returns
		// YES_OPTION.
		SwingUtilities.invokeAndWait(() -> aPane.setValue(Integer.valueOf(JOptionPane.YES_OPTION)));
		return aPane.getMessage();
	}

	/** Picks theFile in the file chooser that theBrowse opens. */
	public static void choose(AbstractButton theBrowse, File theFile) throws Exception {
		// The click is queued rather than awaited, since the modal chooser it opens would block
		// the test thread.
		click(theBrowse);
		Window aWindow = waitForWindow(theWindow -> theWindow instanceof JDialog
				&& find((JDialog) theWindow, JFileChooser.class, theChooser -> true) != null);
		assertNotNull("file chooser shown", aWindow);
		JFileChooser aChooser = find((JDialog) aWindow, JFileChooser.class, theChooser -> true);
		SwingUtilities.invokeAndWait(() -> {
			aChooser.setSelectedFile(theFile);
			aChooser.approveSelection();
		});
	}

	/** The OK button of the toolkit's dialogs. */
	public static JButton okButton(AbstractDlg theDialog) throws Exception {
		// Reads the private field by name, so renaming itsOkBtn breaks this with
		// NoSuchFieldException.
		java.lang.reflect.Field aField = AbstractDlg.class.getDeclaredField("itsOkBtn");
		aField.setAccessible(true);
		return (JButton) aField.get(theDialog);
	}
}

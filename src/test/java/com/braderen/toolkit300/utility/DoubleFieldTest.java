package com.braderen.toolkit300.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The numeric field's rules: what can be typed, the accepted range and the refusal of an entry
 * out of range. The refusal through validateText() opens the program's error dialog, so that test
 * needs a display (run under Xvfb) and is skipped headless.
 */
public class DoubleFieldTest {

	@Test
	public void acceptsANumberInsideTheRange() throws Exception {
		DoubleField aField = new DoubleField(5.0, 1.0, 100.0, 50.0, 7);
		aField.setText("12.5");
		assertTrue(aField.validateText());
		assertTrue(aField.isValidData());
		assertEquals(12.5, aField.getValue(), 1e-9);
	}

	@Test
	public void aNineDecimalFieldKeepsAllDecimalsOfItsStartingValue() throws Exception {
		DoubleField aField = new DoubleField(0.123456789, 0.0, 1.0, 0.0, 12, true);
		assertEquals("0.123456789", aField.getText());
		assertEquals(0.123456789, aField.getPreviousValue(), 1e-12);
		assertEquals(0.123456789, aField.getValue(), 1e-12);
	}

	@Test
	public void typingKeepsOnlyOneNumberOfAllowedLength() throws Exception {
		DoubleField aField = new DoubleField(0.0, 1000000.0, 7);
		aField.getDocument().insertString(0, "1a2.3.4x", null);
		assertEquals("12.34", aField.getText());
		aField.setText("");
		aField.getDocument().insertString(0, "123456789", null);
		assertEquals("1234567", aField.getText());
		// a sign only in front
		aField.setText("");
		aField.getDocument().insertString(0, "-5", null);
		aField.getDocument().insertString(1, "-", null);
		assertEquals("-5", aField.getText());
	}

	@Test
	public void setValueOutsideTheRangeIsRefused() throws Exception {
		DoubleField aField = new DoubleField(5.0, 1.0, 100.0, 50.0, 7);
		try {
			aField.setValue(150.0);
			fail("150 is above the maximum of 100");
		} catch (TKOutOfRangeException theExpected) {
			// refused
		}
		assertEquals("5.0", aField.getText());
		assertEquals(5.0, aField.getValue(), 1e-9);
	}

	@Test
	public void validateRefusesAnEntryOutOfRangeAndPutsBackTheLastAccepted() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		DialogCloser aCloser = DialogCloser.launch();
		try {
			DoubleField aField = new DoubleField(5.0, 1.0, 100.0, 50.0, 7);
			aField.setText("12.5");
			assertTrue(aField.validateText());
			aField.setText("500");
			assertFalse(aField.validateText());
			assertFalse(aField.isValidData());
			assertEquals("12.5", aField.getText());
			assertEquals(12.5, aField.getValue(), 1e-9);
		} finally {
			aCloser.finish();
		}
	}

	@Test
	public void aFloatFieldWithNoRangeAcceptsANegativeNumber() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		DialogCloser aCloser = DialogCloser.launch();
		try {
			FloatField aField = new FloatField();
			aField.setText("-2.5");
			assertTrue(aField.validateText());
			assertEquals(-2.5f, aField.getValue(), 1e-6);
		} finally {
			aCloser.finish();
		}
	}

	/**
	 * Test helper: closes every message dialog a field opens on a refused entry, so the modal
	 * dialog does not block the test. Needs a display.
	 */
	static class DialogCloser extends Thread {

		private volatile boolean itsRunning = true;

		static DialogCloser launch() {
			DialogCloser aCloser = new DialogCloser();
			aCloser.setDaemon(true);
			aCloser.start();
			return aCloser;
		}

		void finish() {
			itsRunning = false;
		}

		@Override
		public void run() {
			while (itsRunning) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							for (Window aWindow : Window.getWindows()) {
								if (aWindow instanceof JDialog && aWindow.isVisible())
									aWindow.dispose();
							}
						}
					});
				} catch (Exception theException) {
					// keep polling
				}
			}
		}
	}
}

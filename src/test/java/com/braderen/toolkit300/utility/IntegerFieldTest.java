/*
 * Filters typing through the field's document and checks values against the constructor's range.
 * The refusal test borrows the dialog-closing thread from the double-field tests, so the modal
 * error dialog that validateText opens is dismissed and the call can return.
 */
package com.braderen.toolkit300.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Test;

/**
 * The integer field's rules: digits only and as many as the maximum has, values inside the range;
 * the refusal through validateText() opens the error dialog (display needed, skipped headless).
 */
public class IntegerFieldTest {

	@Test
	public void typingKeepsOnlyDigitsUpToTheLengthOfTheMaximum() throws Exception {
		IntegerField aField = new IntegerField(0, 9999, false);
		aField.getDocument().insertString(0, "1x2-3", null);
		// Each non-digit character, the minus sign included, is dropped on its own while the
		// digits around it stay. That differs from an insert refused as a whole.
		assertEquals("123", aField.getText());
		aField.getDocument().insertString(3, "45", null);
		// Appending two digits makes four, the digit count of 9999, so both are kept.
		assertEquals("1234", aField.getText());
	}

	@Test
	public void acceptsInRangeAndRefusesSetValueOutOfRange() throws Exception {
		IntegerField aField = new IntegerField(3, 1, 10, 3);
		aField.setText("7");
		assertTrue(aField.validateText());
		assertEquals(7, aField.getValue());
		try {
			// setValue throws TKOutOfRangeException for a value past the maximum instead of
			// clamping it.
			aField.setValue(11);
			fail("11 is above the maximum of 10");
		} catch (TKOutOfRangeException theExpected) {
			// refused
		}
	}

	@Test
	public void validateRefusesAnEntryOutOfRange() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		DoubleFieldTest.DialogCloser aCloser = DoubleFieldTest.DialogCloser.launch();
		try {
			IntegerField aField = new IntegerField(3, 1, 10, 3);
			aField.setText("7");
			assertTrue(aField.validateText());
			aField.setText("0");
			assertFalse(aField.validateText());
			// 0 is below the range, so validateText returns false and the text goes back to "7",
			// the last value it accepted.
			assertEquals("7", aField.getText());
		} finally {
			aCloser.finish();
		}
	}
}

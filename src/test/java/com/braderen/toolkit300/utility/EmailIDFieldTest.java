/*
 * Each test builds its own field, so no state carries between them. Two tests put a whole address
 * in with setText and ask validateTextWithoutErrMsg for a yes or no. The third feeds text straight
 * to the field's document, to see what insertString keeps while typing.
 */
package com.braderen.toolkit300.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The e-mail field's rules: what can be typed, and the check that refuses a malformed address
 * (the variant without the error dialog, so no window is needed).
 */
public class EmailIDFieldTest {

	@Test
	public void acceptsAWellFormedAddress() {
		EmailIDField aField = new EmailIDField();
		aField.setText("jane.doe@example.org");
		assertEquals("jane.doe@example.org", aField.getText());
		assertTrue(aField.validateTextWithoutErrMsg());
	}

	@Test
	public void refusesMalformedAddresses() {
		EmailIDField aField = new EmailIDField();
		aField.setText("jane.doe");
		// Each malformed address replaces the one before it, so each assertion judges only the
		// current text.
		assertFalse("no @", aField.validateTextWithoutErrMsg());
		aField.setText("jane@example");
		assertFalse("no dot after the @", aField.validateTextWithoutErrMsg());
		aField.setText("jane@example.");
		assertFalse("ends with a dot", aField.validateTextWithoutErrMsg());
	}

	@Test
	public void typingRefusesForbiddenCharacters() throws Exception {
		EmailIDField aField = new EmailIDField();
		aField.getDocument().insertString(0, "1jane", null);
		// A rule-breaking insert is dropped whole, not trimmed: the five characters leave the
		// field empty instead of keeping the letters after the digit.
		assertEquals("an address starts with a letter", "", aField.getText());
		aField.getDocument().insertString(0, "jane", null);
		aField.getDocument().insertString(4, " doe", null);
		assertEquals("jane", aField.getText());
		aField.getDocument().insertString(4, "@a@b", null);
		// The second '@' makes the whole four-character insert refused, so not even the first '@'
		// is kept.
		assertEquals("jane", aField.getText());
	}
}

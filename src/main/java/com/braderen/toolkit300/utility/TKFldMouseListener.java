package com.braderen.toolkit300.utility;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The method is to detect if the mouse is moved out of the corresponding field
 * or not, and setting the corresponding validation flags of the fields.
 *
 */
public class TKFldMouseListener extends MouseAdapter
{
    /**
     * Mouse exited( moved out) the corresponding field.
     * Validating the texts in the fields.
     * @param theMEvent MouseEvent.
     */
    public void mouseExited(MouseEvent theMEvent)
    {
        // Leaving a field turns validation back on for all four field types.
        IntegerField.VALIDATE_ON_FOCUSLOST = true;
        FloatField.VALIDATE_ON_FOCUSLOST = true;
        StringField.VALIDATE_ON_FOCUSLOST = true;
        URLTextField.VALIDATE_ON_FOCUSLOST = true;
    }

   /**
     * Mouse entered (moved into) the corresponding field.
     * Not  validating the texts in the fields.
     * @param theMEvent MouseEvent.
     */
    public void mouseEntered(MouseEvent theMEvent)
    {
        // While the pointer is inside a field, a click that moves focus does not validate the
        // field being left.
        IntegerField.VALIDATE_ON_FOCUSLOST = false;
        FloatField.VALIDATE_ON_FOCUSLOST = false;
        StringField.VALIDATE_ON_FOCUSLOST = false;
        URLTextField.VALIDATE_ON_FOCUSLOST = false;
    }

}

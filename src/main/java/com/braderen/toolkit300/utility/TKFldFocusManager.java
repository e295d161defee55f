package com.braderen.toolkit300.utility;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;

/**
 * This is a Custom DefaultFocusManager Class,
 * from which we can select which <CODE>alt</CODE> + <CODE>keychar</CODE> or
 * the <CODE>KeyEvent</CODE> which we dont want to validate
 *
 */
public class TKFldFocusManager extends DefaultFocusManager
{
    /**
     * The char array for which validation should not take place
     */
    private  char[] itsIgnoreChars;

    /**
     * The int array for which validation should not take place.
     */
    private  int[] itsIgnoreKeyEvents;
    /**
     * Default constructor for this class.
     */
    public TKFldFocusManager()
    {
        super();
        // Empty arrays, so a manager created this way ignores no keys until they are set.
        int aEmptyKeyEvents[] = {};
        char aEmptyChars[] = {};
        itsIgnoreChars = aEmptyChars;
        itsIgnoreKeyEvents = aEmptyKeyEvents;
    }


    /**
     * Constructor for this class.
     * @param theIgnoreChars The char array for which <CODE>validation should
     *  not take place.
     * @param theIgnoreKeyEvents The key codes which are to be ignored.
     */
    public TKFldFocusManager(char[] theIgnoreChars, int[] theIgnoreKeyEvents)
    {super();
        itsIgnoreChars = theIgnoreChars;
        itsIgnoreKeyEvents = theIgnoreKeyEvents;
    }

    /**
     * Method to Set the IngnoreChars value.
     * @param theIgnoreChars The char array for which <CODE>validation should
     *                       not take place.
     */
    public void setIgnoreChars(char[] theIgnoreChars)
    {
        itsIgnoreChars = theIgnoreChars;
    }


    /**
     * Method to SetKeyEvent value which is to be ignored.
     * @param theIgnoreKeyEvents The Key events <CODE>(KeyEv_Enter, KeyEv_F10)
     *                           </CODE> for which <CODE> validation should
     *                           not take place.
     */
    public void setIgnoreKeyEvents(int[] theIgnoreKeyEvents)
    {
        itsIgnoreKeyEvents = theIgnoreKeyEvents;
    }

    /**
     * Overriden Method to provide validation process' supression.
     * @param theFocusedComponent The component with current focus.
     * @param theKEvent           The KeyEvent.
     */
    public void processKeyEvent(Component theFocusedComponent, KeyEvent theKEvent)
    {
        if(theKEvent.getID() == KeyEvent.KEY_PRESSED)
        {
        if(theKEvent.isAltDown())
        {
        for(int i =0; i< this.itsIgnoreChars.length; i++)
        {
            // The Alt character is compared with the key code, which works for letters because
            // their key codes match the upper-case characters.
            if(theKEvent.getKeyCode() == this.itsIgnoreChars[i])
            {
                // These static flags cover every field of each of the four types, so one ignored
                // key turns off validation on all of them.
                IntegerField.VALIDATE_ON_FOCUSLOST = false;
                FloatField.VALIDATE_ON_FOCUSLOST = false;
                StringField.VALIDATE_ON_FOCUSLOST = false;
                URLTextField.VALIDATE_ON_FOCUSLOST = false;
                break;
            }
            // Validation is re-enabled on every non-matching entry before a match is found; with
            // an empty array the flags are left unchanged.
            IntegerField.VALIDATE_ON_FOCUSLOST = true;
            FloatField.VALIDATE_ON_FOCUSLOST = true;
            StringField.VALIDATE_ON_FOCUSLOST = true;
            URLTextField.VALIDATE_ON_FOCUSLOST = true;
        }
        }
        else
        {
         for(int i =0; i < this.itsIgnoreKeyEvents.length; i++)
         {
            if(this.itsIgnoreKeyEvents[i] == theKEvent.getKeyCode() )
            {
                IntegerField.VALIDATE_ON_FOCUSLOST = false;
                FloatField.VALIDATE_ON_FOCUSLOST = false;
                StringField.VALIDATE_ON_FOCUSLOST = false;
                URLTextField.VALIDATE_ON_FOCUSLOST = false;
                break;
            }
            IntegerField.VALIDATE_ON_FOCUSLOST = true;
            FloatField.VALIDATE_ON_FOCUSLOST = true;
            StringField.VALIDATE_ON_FOCUSLOST = true;
            URLTextField.VALIDATE_ON_FOCUSLOST = true;
         }
        }
        }
       // The event is always passed on, so these flags affect only validation and not focus
       // traversal.
       super.processKeyEvent(theFocusedComponent, theKEvent);
    }
 }

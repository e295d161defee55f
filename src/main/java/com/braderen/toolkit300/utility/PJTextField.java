package com.braderen.toolkit300.utility;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * Base of the toolkit's input fields (DoubleField, IntegerField, FloatField, StringField,
 * EmailIDField, URLTextField). Each subclass installs its own document, registers
 * itsUndoableListener on it so the edits can be undone with Ctrl+Z and redone with Ctrl+Y, and
 * checks its entry in validateText().
 */
public abstract class PJTextField extends JTextField
{
    /** Keeps the edits of the field's document. */
    protected UndoManager itsUndoManager = new UndoManager();

    /** Hands every edit of the document to itsUndoManager. */
    protected UndoableEditListener itsUndoableListener = new UndoableEditListener()
    {
        // Every edit is stored, so Ctrl+Z undoes one document change at a time.
        public void undoableEditHappened(UndoableEditEvent theEvent)
        {
            itsUndoManager.addEdit(theEvent.getEdit());
        }
    };

    /**
     * A subclass that replaces the document must add itsUndoableListener to the new one, or its
     * edits cannot be undone.
     */
    public PJTextField()
    {
        super();
        // These bindings go in the focused-component input map, so Ctrl+Z and Ctrl+Y act only
        // while this field has the focus.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "Undo");
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), "Redo");
        getActionMap().put("Undo", new AbstractAction("Undo")
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                // The check keeps UndoManager from throwing when there is nothing to undo; redo is
                // guarded the same way.
                if (itsUndoManager.canUndo())
                    itsUndoManager.undo();
            }
        });
        getActionMap().put("Redo", new AbstractAction("Redo")
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                if (itsUndoManager.canRedo())
                    itsUndoManager.redo();
            }
        });
    }

    /**
     * Checks the entry of the field; a subclass shows its own error message and returns false
     * when the entry is refused.
     */
    public abstract boolean validateText();
}

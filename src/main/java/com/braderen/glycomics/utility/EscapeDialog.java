/*
 * Makes a dialog close when Escape is pressed while any component inside it has the keyboard
 * focus. The dialog registers itself as key listener on every component in its tree and as
 * container listener on every container. Components added later are hooked through componentAdded,
 * and removed ones are unhooked through componentRemoved. keyPressed disposes the dialog on
 * Escape, and the other key callbacks do nothing.
 */
package com.braderen.glycomics.utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog that closes itself when the Escape key is pressed.
 */

@SuppressWarnings("serial")
public class EscapeDialog extends JDialog implements ContainerListener, KeyListener {
    /**
     * Constructor
     */
    public EscapeDialog() {
        super();
    }

    /**
     * @param  theDlg
     * @param  theTitle
     */
    public EscapeDialog(Dialog theDlg, String theTitle) {
        super(theDlg, theTitle);
        // Hooks the dialog itself and every component already inside it, starting the recursive
        // walk at the root.
        addKeyAndContainerListenerRecursively(this);
    }

    /**
     * @param  theDlg
     */
    public EscapeDialog(Dialog theDlg) {
        super(theDlg);
        addKeyAndContainerListenerRecursively(this);
    }

    /**
     * @param  theFrame
     * @param  theModal
     */
    public EscapeDialog(JFrame theFrame, boolean theModal) {
        super(theFrame, theModal);
        addKeyAndContainerListenerRecursively(this);
    }

    /**
     * @param  theFrame
     */
    public EscapeDialog(JFrame theFrame) {
        super(theFrame);
        addKeyAndContainerListenerRecursively(this);
    }

    /**
     * @param  theComp
     */
    private void addKeyAndContainerListenerRecursively(Component theComp) {
        // Removing first leaves each component with a single registration from this dialog, even
        // when a subtree is walked again, for example when componentAdded fires for a child that
        // was already hooked.
        theComp.removeKeyListener(this);
        theComp.addKeyListener(this);
        if (theComp instanceof Container) {
            Container aContainer = (Container)theComp;
            aContainer.removeContainerListener(this);
            aContainer.addContainerListener(this);
            // Children are walked depth first, so nested panels and their contents all receive
            // both listeners.
            Component[] aChildren = aContainer.getComponents();
            for (int i = 0; i < aChildren.length; i++) {
                addKeyAndContainerListenerRecursively(aChildren[i]);
            }
        }
    }

    /**
     * @param  theComp
     */
    private void removeKeyAndContainerListenerRecursively(Component theComp) {
        theComp.removeKeyListener(this);
        if (theComp instanceof Container) {
            Container aContainer = (Container)theComp;
            aContainer.removeContainerListener(this);
            Component[] aChildren = aContainer.getComponents();
            for (int i = 0; i < aChildren.length; i++) {
                removeKeyAndContainerListenerRecursively(aChildren[i]);
            }
        }
    }
    
    /**
     * @param  theEvent
     */
    public void componentAdded(ContainerEvent theEvent) {
        // A newly added child may carry its own subtree, so the whole subtree is hooked, not only
        // the child.
        addKeyAndContainerListenerRecursively(theEvent.getChild());
    }

    /**
     * @param  theEvent
     */
    public void componentRemoved(ContainerEvent theEvent) {
        removeKeyAndContainerListenerRecursively(theEvent.getChild());
    }

    /**
     * @param  theEvent
     */
    public void keyPressed(KeyEvent theEvent) {
        int code = theEvent.getKeyCode();
        if (code == KeyEvent.VK_ESCAPE) {
            // Only Escape closes the dialog, and dispose releases its native resources as well as
            // hiding it.
            dispose();
        }
    }

    /**
     * @param  theEvent
     */
    public void keyReleased(KeyEvent theEvent) {
    }

    /**
     * @param  theEvent
     */
    public void keyTyped(KeyEvent theEvent) {
    }
}

/*
 * Base dialog that ties each dialog to its parent TopFrame and adds behaviour for the case where
 * PApplication.itsOS is 2. In that case it focuses a subclass-chosen component on the first
 * activation only, and strips mnemonics before showing. After the dialog is shown, it calls the
 * parent's setAction. On every deactivation it disables the parent's view actions when the active
 * frame's relevant result table is empty. It also offers a text-field validity check for
 * subclasses.
 */
package com.braderen.product.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public abstract class PAbstractDlg extends AbstractDlg {
    protected TopFrame itsParentFrame;
    /**
     * Cleared after the first activation while itsOS is 2, so the initiator component is focused
     * only once per dialog instance.
     */
    protected boolean isFirstTime = true;

    public PAbstractDlg(ProductTopFrame theFrame) {
        super(theFrame);
        // The frame passed in must also be a TopFrame, or this cast throws ClassCastException.
        itsParentFrame = (TopFrame) theFrame;
        windListener();
    }

    public PAbstractDlg(ProductTopFrame theFrame, String theTitle) {
        super(theFrame, theTitle);
        itsParentFrame = (TopFrame) theFrame;
        windListener();
    }

    private void windListener() {
        addWindowListener(new WindowAdapter() {
                public void windowActivated(WindowEvent theWEvent) {
                    if (PApplication.itsOS != 2) {
                        return;
                    }
                    if (isFirstTime) {
                        
                        // The base method returns null, so nothing is focused unless a subclass
                        // overrides getIntiatorComponent.
                        Component aComponent = getIntiatorComponent();
                        if(aComponent!=null){
                            aComponent.requestFocus();
                        }
                        
                        isFirstTime = false;
                    }
                }

                public void windowDeactivated(WindowEvent theWEvent) {
                    
                    // With a GScore panel and a structure tree node, on the similar-structure tab
                    // the similar-structure table decides. On any other tab the GScore table
                    // decides. Without a GScore panel the glycopeptide table decides. A table with
                    // zero rows disables view actions.
                    if (TopFrame.ACTIVE_FRAME != null) {
                        if (TopFrame.ACTIVE_FRAME.getGScorePanel() != null) {
                            if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null &&
                                TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).
                                equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE")) &&
                                TopFrame.ACTIVE_FRAME.getGScorePanelForSimilarStructure().getTable().getRowCount() <=
                                0) {

                                itsParentFrame.disableViewActions();
                            } else if (TopFrame.ACTIVE_FRAME != null &&
                                       !TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).
                                       equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE"))
                                       &&
                                       TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() <=
                                       0) {
                                itsParentFrame.disableViewActions();
                            }
                        } else if(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel()!=null && TopFrame.ACTIVE_FRAME!=null && TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getRowCount() <=
                                   0 ){
                            itsParentFrame.disableViewActions();
                        }
                    }
                }
            });
    }
    
    protected Component getIntiatorComponent(){
        return null;
    }

    public int showDlg() {
        if (PApplication.itsOS == 2) {
            // setAction runs only after setVisible returns, so it sees the state the dialog left
            // behind.
            Utility.removeAllMNemonics(this);
            setVisible(true);
            itsParentFrame.setAction();
        } else {
            setVisible(true);
        }
        // Returns whatever itsOption the dialog's button or window handlers last stored.
        return itsOption;
    }

    protected boolean checkValidity(PJTextField theTxFld) throws TKOutOfRangeException {
        boolean aCheck = theTxFld.validateText();

        if (!aCheck) {
            // Reading the value raises TKOutOfRangeException for out-of-range input.
            if (theTxFld instanceof IntegerField) {
                ((IntegerField)theTxFld).getValue();
            }
            if (theTxFld instanceof FloatField) {
                ( (FloatField)theTxFld).getValue();
            }
        }
        // Invalid text that does not make getValue throw still yields false, so callers get either
        // the exception or false.
        return aCheck;
    }

}

package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.PActRegMngr;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This is abstract class of the activation panels which has common functionality.
 * Each activation panel extends this panel to inherit its functionality.
 */
public abstract class AbstractPanel extends JPanel {

   /**
    * Default label for the forward button, read once per instance from the label bundle;
    * subclasses may overwrite it in their constructor after super() returns.
    */
   protected String itsOKBtnText = Application.RES_LABEL.getString("NEXT_BTN_TXT");

   protected String itsBackBtnText = Application.RES_LABEL.getString("BACK_BTN_TXT");

   /**
    * Shared handler passed in by the caller; this class stores it without a null check, so
    * subclasses that use it need a non-null argument.
    */
   protected PActRegMngr itsPActRegMngr;

   /**
    * Constructor for this Class
    * 
    */
   public AbstractPanel (PActRegMngr theHandler) {

      // Only the handler is stored here; layout and components are left entirely to the subclass
      // constructor.
      itsPActRegMngr = theHandler;
   }

   /**
    * Action is performed on this Panel when user click on Next button.
    * 
    * @return boolean
    */
   abstract public boolean doAction ();


   /**
    * Action is performed on this Panel when user click on Back button.
    * 
    * @return boolean
    */
   abstract public boolean backAction ();


   /**
    * Returns the value that indicates the id of Panel to show next. It should be access only when doAction() will
    * return true else we should throw exception.
    * 
    * @return integer representation of the Panel to show next
    */
   abstract public int nextPanel ();


   /**
    * Returns the value that indicates the id of Panel to show on click of prev button. If prev Button is disabled then
    * this method should always return CLOSE.
    * 
    * @return int representation of the Panel to show next
    */
   abstract public int prevPanelToShow ();


   /**
    * Returns the value of the Ok Button Text. Subclasses can override this method for their own representations of Ok
    * button label.
    * 
    * @return
    */
   public String getOkBtnText () {

      return itsOKBtnText;
   }


   /**
    * Returns the value of the Back Button Text. Subclasses can override this method for their own representations of
    * Back button label.
    * 
    * @return
    */
   public String getBackBtnText () {

      return itsBackBtnText;
   }


   /**
    * Returns the component which will have focus when this panel is displayed. DilogeUI will call this method when the
    * panel is added to the dilog and after the dilog is packed so that the component has focus and it can show the
    * focus indication properly. This should return non null value of not required only specially when the dialog brings
    * the control directly to disable state.
    * 
    * @return JComponent
    */
   abstract public JComponent getFocusableComp ();

}

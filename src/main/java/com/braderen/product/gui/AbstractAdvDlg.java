/*
 * A base class for the application's dialogs that adds behaviour used only when PApplication.itsOS
 * is 2. Each constructor attaches a window listener that, on the first activation, moves focus to
 * the component a subclass chooses. showDlg strips mnemonics in that same case before showing the
 * dialog and returning the option field inherited from AbstractDlg.
 */
package com.braderen.product.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class AbstractAdvDlg extends AbstractDlg
{
    /** ************************************************************************
     * True until the dialog has been activated once.
     */
    protected boolean isFirstTime   =   true ;
    
    /**
     * Every constructor installs the activation listener, so each subclass instance gets it
     * whichever parent it is built with.
     */
    public AbstractAdvDlg( JFrame theFrame )
    {
        super( theFrame );
        windListener( );
      
    }

    public AbstractAdvDlg( JFrame theFrame, String theTitle )
    {
        super( theFrame, theTitle );
        windListener( );
    }

    public AbstractAdvDlg( JDialog theParent, String theTitle )
    {
        super( theParent, theTitle );
        windListener( );
    }
    
    /** ************************************************************************
     * On OS type 2, focuses the initiator component on first activation.
     */
    private void windListener( )
    {
        addWindowListener( new WindowAdapter( )
        {
            @Override
            public void windowActivated( final WindowEvent theWEvent )
            {
                // When itsOS is not 2, the listener does nothing and isFirstTime is never cleared.
                if( PApplication.itsOS != 2 )
                    return ;
                
                if( isFirstTime )
                {
                    final Component aComponent  =   getIntiatorComponent( ) ;
                    if( aComponent != null )
                        aComponent.requestFocus( ) ;    
                    // The flag is cleared even when no component was returned, so focus is
                    // requested at most once per dialog instance.
                    isFirstTime =   false ;
                }
            }
        } );
    }
    
    /** ************************************************************************
     * @return the component to focus first, or null
     */
    protected java.awt.Component getIntiatorComponent( )
    {
        // Subclasses override this method to name the component that should receive focus. The
        // default of null means no focus is requested.
        return null ;
    }
    
    /** ************************************************************************
     * Shows the dialog and returns the chosen option.
     */
    public int showDlg( )
    {
        // Runs before setVisible, so the mnemonics are already gone when the dialog first appears.
        if( PApplication.itsOS == 2 )
        {
            Utility.removeAllMNemonics( this ) ;
        }
        
        // Returns itsOption as it stands once setVisible returns; the value is whatever the
        // superclass or its subclasses stored there.
        setVisible( true ) ;
        return itsOption ;
    }
}

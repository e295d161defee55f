/*
 * Shows a modal message box through one shared static instance. createMsgDlg builds that instance
 * and has to run before either showDlg overload, which would otherwise dereference null. Each show
 * sets the label text, rebuilds the layout, packs the dialog and centres it against the parent's
 * size before making it visible. Pressing OK hides the dialog, and the same instance is reused for
 * the next message.
 */
package com.braderen.product.gui;

import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MessageDialog extends AbstractDlg
{
    /**
     * The one instance shared by every static call. Each call to createMsgDlg replaces it.
     */
    private static MessageDialog    itsMessageDialog        ;
    private JPanel                  itsMessagePanel         ;
    private JPanel                  itsButtonPanel          ;
    private JLabel                  itsLabel                ;

    
    /**
     * The constructor is private, so instances come only through createMsgDlg. The dialog is made
     * modal here, which makes setVisible(true) in showMessageDialog block until the dialog is
     * hidden.
     */
    private MessageDialog( final JFrame theTopFrame, final String theAppTitle )
    {
    	super( theTopFrame ) 	;
        initializeComponents( )	;
        setLayout( )			;
        setModal( true )		;
        setTitle( theAppTitle )	;
        setResizable( true )	;
        pack( )					;
    }

    public static void createMsgDlg( final JFrame theFrame, final String theAppTitle )
    {
        itsMessageDialog                =
            new MessageDialog( theFrame, theAppTitle ) ;
    }


    /**
     * The dialog is made resizable so pack can resize it to the new text. Because the dialog is
     * modal, the pack and setResizable(false) after showMessageDialog run only once the user has
     * closed it.
     */
    public static void showDlg( final String theMessage )
    {
        itsMessageDialog.setResizable( true )         ;
        itsMessageDialog.showMessageDialog( theMessage ) ;
        itsMessageDialog.pack( )                      ;
        itsMessageDialog.setResizable( false )        ;

    }
    
    /*********************************************************************************************************
     * This method make the dialog visible with the supplied background color
     *********************************************************************************************************/
    public static void showDlg( final String theMessage, final Color theColor )
    {
        itsMessageDialog.setResizable( true )         ;
        itsMessageDialog.showMessageDialog( theMessage, theColor ) ;
        itsMessageDialog.pack( )                      ;
        itsMessageDialog.setResizable( false )        ;

    }

    /**
     * The constructor calls this method. The label starts as a single space rather than empty
     * text.
     */
    public void initializeComponents()
    {
    	super.initializeComponents();
        itsMessagePanel     =   new JPanel()	;
        itsButtonPanel      =   new JPanel()	;
        itsLabel            =   new JLabel( " " );
    }

    /**
     * Centres the dialog using only the two sizes. For example, a parent of 800x600 and a dialog
     * of 200x100 give a location of (800/2 - 200/2, 600/2 - 100/2) = (300, 250).
     */
    private void showMessageDialog( final String theMessage )
    {
        itsLabel.setText( theMessage )                ;
        setLayout( )                                  ;
        pack( )                                       ;
        final Dimension aParentSize  = getParent().getSize()   ;
        final Dimension aDlgSize     = getSize()               ;
        final int aHorzLocation = (aParentSize.width / 2)  - (aDlgSize.width/2);
        final int aVertLocation = (aParentSize.height/ 2)  - (aDlgSize.height /2);
        setLocation ( aHorzLocation, aVertLocation )  ;
        // Focus goes to OK before the modal dialog shows, so pressing Enter or Space can close it
        // without the mouse.
        itsOkBtn.grabFocus( )                         ;
        setVisible( true )                            ;
    }
    
    /**************************************************************************************************************
     * This method set the contentpane background color sets the information to a JLabel and 
	 * makes the dialog visible
    ***************************************************************************************************************/ 
    
    private void showMessageDialog( final String theMessage, final Color theColor )
    {
        itsLabel.setText( theMessage )               ;
        // Both the content pane and the message panel get the colour, so the area around the label
        // matches the rest of the dialog.
        getContentPane()	.setBackground( theColor );
        itsMessagePanel.setBackground( theColor )    ;
        setLayout( )                                 ;
        pack( )                                      ;
        final Dimension aParentSize  = getParent().getSize()   ;
        final Dimension aDlgSize     = getSize()               ;
        final int aHorzLocation = (aParentSize.width / 2)  - (aDlgSize.width/2);
        final int aVertLocation = (aParentSize.height/ 2)  - (aDlgSize.height /2);
        setLocation ( aHorzLocation, aVertLocation )  ;
        itsOkBtn.grabFocus( )                         ;
        setVisible( true )                            ;
    }


    /**
     * This disposes the dialog, whereas the OK button listener only hides it. Either way, the
     * static instance stays reachable for the next showDlg.
     */
    protected void actions( final java.awt.event.ActionEvent theEvent )
    {
        dispose( )                                    ;
    }


    /**
     * Called on every show. The message panel and content pane are cleared first, so the struts
     * and panels are rebuilt rather than piled up.
     */
    protected void setLayout( )
    {
        itsMessagePanel .setLayout( new BoxLayout(  itsMessagePanel, BoxLayout.X_AXIS ) );
        itsButtonPanel  .setLayout( new BoxLayout(  itsButtonPanel   , BoxLayout.X_AXIS ) );

        itsMessagePanel     .removeAll()            ;
        itsMessagePanel     .add(Box.createHorizontalStrut(30));
        itsMessagePanel     .add(itsLabel)          ;
        itsMessagePanel     .add(Box.createHorizontalStrut(30));


        // Adding itsOkBtn again is harmless for the component itself, because Swing removes a
        // component from its old parent before adding it to a new one.
        itsButtonPanel      .add(itsOkBtn)          ;
        itsOkBtn            .addActionListener( new DilogListener( ) );

        final Container aContainer  = getContentPane()        ;
        aContainer          .removeAll()            ;
        // The vertical layout puts 20-pixel struts above, between and below the message row and
        // the button row. The message row has 30-pixel struts on either side of the label.
        aContainer          .setLayout( new BoxLayout( aContainer, BoxLayout.Y_AXIS ) ) ;
        aContainer          .add( Box.createVerticalStrut(20) );
        aContainer          .add( itsMessagePanel  );
        aContainer          .add( Box.createVerticalStrut(20) ) ;
        aContainer          .add( itsButtonPanel)   ;
        aContainer          .add( Box.createVerticalStrut(20) );
    }

    /**
     * Hides the dialog rather than disposing it, which ends the blocking setVisible call in
     * showMessageDialog.
     */
    private class DilogListener implements ActionListener
    {
        public void actionPerformed( final ActionEvent theEvent )
        {
            MessageDialog.this.setVisible( false ) ;
        }
    }

}

package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is for getting the user to enter a valid URL.
 * It will take care of any valid character in the URL. It will validate the
 * URL on focus lost.
 */
public class URLTextField extends PJTextField implements FocusListener
{
    /**
     * Flag that Validation on focus lost. This is a global variable for all
     * URL text field objects
     */
    public static boolean VALIDATE_ON_FOCUSLOST = true;

    /**
     * URL String.
     */
    private StringBuffer itsURLStr;

    // Prefixes
    private final String HTTP = "http:";
    private final String FTP = "ftp:";
    private final String WWW = "www.";
    private final String DOT = ".";
    private final String DOTCOM = ".com";
    private final String FILE = "file:";

    /**
     * Default Constructor.
    */
   public URLTextField()
   {
      addFocusListener( this );
      setDocument( new URLVerifier() );
      getDocument().addUndoableEditListener(itsUndoableListener);
   }


   /**
   ** Validates the URL.
   ** @return boolean true for valid URLs and false otherwise
   */
   public boolean validateText()
   {
      boolean flag = true;

      // The wait cursor stays on while the URL is opened, which may block on the network.
      setCursor( new Cursor(  Cursor.WAIT_CURSOR ) );

      try
      {
          String aUrl = getText();
          if( aUrl.length() == 0 )
          {
              setCursor( new Cursor(  Cursor.DEFAULT_CURSOR ) );
              JOptionPane.showMessageDialog( this, Application.RES_MSG.getString("MSG_INVALID_URL"),Application.RES_MSG.getString("TITLE_INVALID_URL"),JOptionPane.ERROR_MESSAGE );
              return false;
          }

          // The URL is the field's current text, which focus loss has completed where it ran.
          URL aURL = new URL( aUrl );
          // The URL counts as valid only if a stream to it can be opened; the stream is closed at
          // once.
          aURL.openStream().close();
        }
        catch( Exception e )
        {
            setCursor( new Cursor(  Cursor.DEFAULT_CURSOR ) );
            JOptionPane.showMessageDialog( this, Application.RES_MSG.getString("MSG_INVALID_URL"),Application.RES_MSG.getString("TITLE_INVALID_URL"),JOptionPane.ERROR_MESSAGE );
            flag = false;
     }

     setCursor( new Cursor(  Cursor.DEFAULT_CURSOR ) );
     return flag;
   }

    /**
     * This method is called when a text_field LOSES focus due to
     * interaction of the field with other component(another field, button etc
     * i.e Mouse clicked, key stroked(Alt-key, Tab etc) , then this method
     * completes the entered text to a full URL.
     *
     * @param e the FocusEvent that causes focuser to lose Focus,
     *                  not currently used
     */
    public void focusLost(FocusEvent e)
    {
        // wheather to validate or not
        if(!this.VALIDATE_ON_FOCUSLOST)
        {
            // One suppressed focus loss is skipped and the flag is then reset.
            this.VALIDATE_ON_FOCUSLOST = true;
            return;
        }

        String aUrl = getText();

        // default to an http url
        itsURLStr = new StringBuffer("http://");

        if( aUrl.length() == 0 )
            return;

       // this is file url. no need to add prefixes
       if( aUrl.startsWith(FILE ) || aUrl.startsWith( "\\\\" ) )
       {
            // A UNC path is turned into a file URL, for example a path beginning with two
            // backslashes becomes "file:" followed by that path.
            if(aUrl.startsWith( "\\\\" ))
                aUrl = FILE + aUrl;

            itsURLStr = new StringBuffer(aUrl);
            setText( itsURLStr.toString() );
            return;
       }


       // proper HTTP or FTP address has been entered
       if( aUrl.startsWith(HTTP) || aUrl.startsWith( FTP ) )
       {
            if( aUrl.startsWith( HTTP ) )
            {
                if( aUrl.substring(HTTP.length()).startsWith( WWW ) )
                    if( aUrl.indexOf( DOT, aUrl.indexOf(DOT) + 1 ) == -1 )
                         aUrl = aUrl + DOTCOM;
            }
            else
            {
                if( aUrl.substring(FTP.length()).startsWith( WWW ) )
                    if( aUrl.indexOf( DOT, aUrl.indexOf(DOT) + 1 ) == -1 )
                         aUrl = aUrl + DOTCOM;
            }

            itsURLStr = new StringBuffer( aUrl );
            setText( itsURLStr.toString() );
            return;
       }


       if( !aUrl.startsWith( WWW ) )
       {
          itsURLStr.append( WWW );
          if( aUrl.indexOf( DOT ) == -1 )
             aUrl += DOTCOM;
       }
       else
       {
          if( aUrl.indexOf( DOT, aUrl.indexOf(DOT) + 1 ) == -1 )
             aUrl += DOTCOM;
       }

      itsURLStr.append( aUrl );

      setText( itsURLStr.toString() );
   }

    /**
     * {@inheritDoc}
     */
    public void focusGained(FocusEvent e)
    {
        this.VALIDATE_ON_FOCUSLOST = true;
    }

   /**
    * @return the URL string, as focus loss has completed it where it ran.
   */
   public String getURL()
   {
      return getText();
   }

   /**
    * Inner class to verify the inserted text string..
    */
   private class URLVerifier extends PlainDocument
   {
      /**
       * Inserts the string only if all its characters may appear in a URL.
       */
      public void insertString( int theOffs, String theString, AttributeSet theAttributeSet )
      {

        try
         {
            // The document only accepts letters, digits and . : \ - _ /; any other character
            // rejects the entire inserted string.
            URLTextField.this.getText();

            if( theString.length() == 0 )
               return;

            // the first character cannot be special character, but for the backslash of a network path
            if( theOffs == 0 )
              if(  !Character.isLetter( theString.charAt(0) ) && !Character.isDigit(theString.charAt(0) ) && theString.charAt(0) != '\\' )
                  return;


            for(int i=0; i<theString.length(); i++)
            {
               if( !Character.isLetter( theString.charAt(i) ) &&
                   !Character.isDigit( theString.charAt(i) ) &&
                   theString.charAt(i) != '.' &&
                   theString.charAt(i) != ':' &&
                   theString.charAt(i) != '\\' &&
                   theString.charAt(i) != '-' &&
                   theString.charAt(i) != '_' &&
                   theString.charAt(i) != '/' )
               return;
            }

            super.insertString( theOffs, theString, theAttributeSet );
         }
         catch(BadLocationException e)
         {
            e.printStackTrace();
         }
      }
   }
}

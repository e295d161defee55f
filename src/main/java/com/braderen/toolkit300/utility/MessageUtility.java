/*
 * Shows text in a MessageUtilityDlg titled from a freshly built GeneralParentFrame, taking the
 * text either by key from a response map or directly. Both methods catch every exception and only
 * log a line through Debug, so callers never learn that a dialog failed to appear. The main method
 * builds sample entries and shows one map entry and one direct message.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;

import java.util.HashMap;

public class MessageUtility 
{
    public static  void showMessage(HashMap theResponseMap, String theKey )
    {        
        try
        {
            // The map is raw, so the cast fails if the stored value is not a String, and that
            // exception ends in the catch below.
            String aResponse = (String) theResponseMap.get(theKey); 
            // The replacement happens before the blank check, so a response made only of spaces
            // still shows nothing.
            aResponse = SiteLauncher.replace( aResponse, "%10", "=" );// %10 is replaced with equal sign
       
            // A missing, empty or whitespace-only response shows no dialog at all.
            if ( aResponse != null && !aResponse.trim().isEmpty())
            {
                String aTitle = new GeneralParentFrame().getTitle();
				MessageUtilityDlg aDlg = new MessageUtilityDlg(aTitle, aResponse);
				aDlg.showDlg();
            }
                
        }
        catch( Exception theExcp )
        {
            Debug.println( "No Message to Display from the server...or problem in showing the message" );   
        }      
          
    }    
    
    /**
     * Unlike the map version, this shows the message without any null or blank check.
     */
    public static  void showMessage( String theMessage )
    {            
        try
        {
            String aTitle = new GeneralParentFrame().getTitle();
			MessageUtilityDlg aDlg = new MessageUtilityDlg(aTitle, theMessage);
			aDlg.showDlg();
                
        }
        catch( Exception theExcp )
        {
            Debug.println( "Problem in showing the message" );   
        }
          
    }    
    
    
    
    /**
     * Demo entry point that shows map entry "2" through the lookup path and the long HTML text
     * directly.
     */
    public static void main( String[] args )
    {
        HashMap aMap = new HashMap();        
        String aMsg = "<HTML><BODY> <A href=\"http://www.google.com\">www.google.com</A> <BR><BR><BR><BR><BR><BR>"
    +   "This is an HTML information<BR>Now <A href=\"http://www.sample-vendor.example\">www.sample-vendor.example</A> another line is printed on the pane. <BR><BR><BR><BR><BR>For more details please <BR><BR><BR><BR><BR>visit: </BODY></HTML>";
         
        aMap.put( "1", "<HTML><BODY> <A href=\"http://www.google.com\">www.google.com</A> <BR><BR><BR><BR><BR><BR>"
    +   "This is an HTML information<BR>Now <A href=\"http://www.sample-vendor.example\">www.sample-vendor.example</A> another line is printed on the pane. <BR><BR><BR><BR><BR>For more details please <BR><BR><BR><BR><BR>visit: </BODY></HTML>"); 

        aMap.put( "2", "<HTML><BODY><A href=\"http://www.google.com\">www.google.com</a></BODY></HTML>");
        aMap.put( "3", "simple text");
        aMap.put( "4", "hello");
        
        showMessage( aMap, "2" );
        showMessage( aMsg );
    } 
}

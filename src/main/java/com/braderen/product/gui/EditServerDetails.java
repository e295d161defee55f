/*
 * Shows a dialog for turning a local server on or off and editing its host and port, kept in a
 * two-line "key:value" file at Data/LocalIP under the working directory. The constructor runs
 * initializeComponents, which reads the file, builds the fields and sets their enabled state from
 * the checkbox; it then runs setLayout, which places those fields, and finally packs and shows the
 * dialog. The checkbox selection is the shared state that drives field enabling, OK-time
 * validation and whether the file is rewritten or deleted. On OK, actions saves the settings, asks
 * the parent TopFrame to reload and updates static flags in ConnectionManager and ServerInfo.
 */
package com.braderen.product.gui;

import com.braderen.glycomics.manager.ConnectionManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Dialog that edits the local server host and port, saved under Data/LocalIP in the working
 * directory.
 */
public class EditServerDetails extends AbstractDlg
{

    /**
     * Port field seeded with the port read from the file, or 8088; its text is checked for
     * emptiness and written as-is on save.
     */
    private     IntegerField         itsProxyPortFld  ;    
    private     JTextField           itsHostAddressFld;    
    private     JLabel               itsProxyPortLbl   ;    
    private     JLabel               itsHostAddressLbl ;    
    private     JButton              itsDefaultBtn     ;    
    private     JCheckBox            itsProxyServerCkbx;   

    /**
     * Page index handed to HelpDialog when Help is pressed.
     */
    private     String               itsHelpPageIndex  ;


    private JLabel itsHintLabel  =   new JLabel( ) ;


    public EditServerDetails( JFrame theFrame, String theHelpPageIndex ) 
    {                                                                   
        super( theFrame, MenuBundle.getValue( "HOST_TITLE" ) );		     
                                                                   
        itsHelpPageIndex = theHelpPageIndex	;		             
        // Must run before setLayout, because proxyServerPanel and btnPanel add the components
        // created here and adding an unset component to a panel would fail.
        initializeComponents( )				;		             
        setLayout( )						;		             

        // The constructor shows the dialog itself, so creating it is enough to display it.
        pack( ); 
       
        setVisible( true )					;		             
    }		                                                    	  


   

    /**
     * Places the checkbox, host and port group in the center and the button row along the bottom.
     */
    protected void setLayout( ) 
    {
        getContentPane( ).setLayout(new BorderLayout( ) ) ;
        getContentPane()
              .add( BorderLayout.CENTER, proxyServerPanel( ) );
        getContentPane( )
              .add( BorderLayout.SOUTH, btnPanel( ) ) ;
    }


    protected void initializeComponents( ) 
	{                                                     	
       
		// Runs the base dialog setup before this dialog adds its own controls.
		super.initializeComponents( ) ;                        
    
        itsDefaultBtn      =    new JButton( MenuBundle.getValue( "DEFAULT" ) ) ;
        itsDefaultBtn.setMnemonic('D');
        // Keeps the Default button from taking the Enter-key default role, which btnPanel gives to
        // the OK button.
        itsDefaultBtn.setDefaultCapable( false );
        
        char [] aChar   =   new char[ ]
        {
           'D','H'
        } ;
        
        // Keeps the focus manager from acting on the D and H keys used as mnemonics here.
        itsTKFldFocusManager.setIgnoreChars(aChar);
        
        // Stays empty if the file is missing or has no usable first line, and an empty host leaves
        // the checkbox unticked.
        String aHostAdd =   "";
        // Port shown when the file is missing or has no port line.
        int aPort       =   8088;
        boolean isLocalServerSet    =   false;
        try
        {
           String aSep                 =       System.getProperty("file.separator");
           // Must resolve to the same path that actions writes to.
           String aFileName= new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append(aSep).append("Data").append(aSep).append("LocalIP").toString();
           File aFile                  =       new File( aFileName);
           if(aFile.exists())
           {
               BufferedReader aIn   =       new BufferedReader (new FileReader(aFile )) ;
               String aStr          =       "";
               // Line counter: index 0 is the host line, index 1 the port line; any later lines
               // are read but ignored.
               int aJ               =       0;
               // Line 0 holds the host address, line 1 the port, each as "key:value".
               while ( (aStr  =     aIn.readLine()) != null)
               {
                   // Only the second ':'-separated token of a line is used, so "Port:8088" gives
                   // 8088. A value that itself holds ':' is cut at that colon.
                   StringTokenizer aToken   =       new StringTokenizer(aStr,":");
                   // Token index within the current line. Tokens other than index 1 are still
                   // consumed so the tokenizer advances. For "IPAddress:myhost", token 0 is
                   // skipped and "myhost" becomes the host. A line with no colon, or a blank line,
                   // stores nothing but still counts as a line.
                   int aI                   =       0;
                   while(aToken.hasMoreTokens()) 
                   {
                       if(aI  ==   1)
                       {
                           if(   aJ ==  0)
                                aHostAdd       =         aToken.nextToken();
                           else if( aJ  ==  1)
                                 aPort         =         Integer.parseInt(aToken.nextToken());
                       }
                       else
                            aToken.nextToken();
                        aI++;
                   }
                   aJ++;
               }
               aIn.close();
               // The checkbox starts ticked only when a host address was read.
               if(!aHostAdd.equals(""))
                    isLocalServerSet   =   true;
           }    
           
      }
      catch (Exception e) { e.printStackTrace(); }
      
      itsHostAddressFld     =   new JTextField(aHostAdd);
      // Width of the host field in character columns.
      itsHostAddressFld.setColumns( 9 );

     try {   
           // Kept in its own try so a failure building the port field is printed without losing
           // the host field built above.
           itsProxyPortFld = new IntegerField(   aPort );
           itsProxyPortFld.setColumns(6);
     }
     catch(Exception theExcep) { theExcep.printStackTrace( ); }
  
      itsProxyPortLbl       =   new JLabel( MenuBundle.getValue( "PROXY_PORT" ) );
    
      itsProxyPortLbl.setLabelFor(itsProxyPortFld);
      itsProxyPortLbl.setDisplayedMnemonic('P');
      itsProxyPortFld.setColumns(6);
      
      itsHostAddressLbl =   new JLabel( MenuBundle.getValue( "SERVER_NAME_LBL" ) );
      itsHostAddressLbl.setLabelFor( itsHostAddressFld);
      itsHostAddressLbl.setDisplayedMnemonic('A');
      
        
      itsProxyServerCkbx    =   new JCheckBox("Local Server");
      
      itsProxyServerCkbx.setMnemonic('L');
      itsProxyServerCkbx.setSelected( isLocalServerSet );
      // Routes every later toggle, including the one made by the Default button, to
      // setServerPnlState.
      itsProxyServerCkbx.addItemListener(new ItemSelectionListener());
      
      itsDefaultBtn.addActionListener( itsBtnListener ) ;
      // Syncs the field state with the initial checkbox value, because the item listener only
      // fires on later changes.
      setServerPnlState(itsProxyServerCkbx.isSelected());
          
   }

    /**
     * Reads the checkbox itself rather than the event, so the fields follow whatever the current
     * selection is.
     */
    private class ItemSelectionListener implements ItemListener
    {
        public void itemStateChanged( ItemEvent theEvent )
        {
            if( itsProxyServerCkbx.isSelected( ) )
                setServerPnlState(true);
            else
                setServerPnlState(false);    
        }
    }
    /**
     * Builds a titled, etched group with the checkbox row on top and the host and port rows below
     * it. The host and port rows share a FlowLayout panel, so they sit side by side when the width
     * allows.
     */
    private JPanel proxyServerPanel( ) 
    { 
        final JPanel aHostPortPanel = new JPanel( ) ;
        
        final JPanel aHostLbPanel   = new JPanel( );
        aHostLbPanel.add( itsHostAddressLbl );
        
        final JPanel aHostTxPanel   = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        aHostTxPanel.add( itsHostAddressFld );
        final JPanel aAddressPanel      = new JPanel( );
        aAddressPanel.add(aHostLbPanel);
        aAddressPanel.add(aHostTxPanel);
        
        final JPanel aPortLbPanel   = new JPanel(  );
        aPortLbPanel.add( itsProxyPortLbl );
        
        final JPanel aPortTxPanel   = new JPanel( new FlowLayout(FlowLayout.LEFT) );
        aPortTxPanel.add( itsProxyPortFld );
        
        final JPanel aPortPanel     = new JPanel( );
        aPortPanel.add( aPortLbPanel );
        aPortPanel.add( aPortTxPanel );
        
        aHostPortPanel.add(aAddressPanel) ;
        aHostPortPanel.add( aPortPanel ) ;
        
        
        final JPanel aSubPanel = new JPanel();

        aSubPanel.setLayout(new BoxLayout(aSubPanel,BoxLayout.Y_AXIS));
        aSubPanel.add(aHostPortPanel);
       
        final JPanel aProxyChkBoxPanel =    new JPanel( new FlowLayout( FlowLayout.LEFT ) )  ;
        aProxyChkBoxPanel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
        aProxyChkBoxPanel.add( itsProxyServerCkbx ) ;
        
        final JPanel aProxyServerPanel      =   new JPanel( );
        
        aProxyServerPanel.setLayout(new BoxLayout( aProxyServerPanel, BoxLayout.Y_AXIS ) );
        // The etched title border is padded by 5 pixels on the left, bottom and right.
        final Border aBorder    = BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(
                                        BorderFactory.createEtchedBorder( )
                                      , "Edit server information" ), 
                                    BorderFactory.createEmptyBorder( 0, 5, 5, 5 ) ) ;
        
        final JPanel aHintPanel =   new JPanel( new FlowLayout(FlowLayout.LEFT) ) ;
        aHintPanel.add(itsHintLabel) ;
        
        aProxyServerPanel.setBorder( aBorder );
        
        aProxyServerPanel.add( aProxyChkBoxPanel ) ;                	
        aProxyServerPanel.add( aSubPanel )	 ;
       
        return aProxyServerPanel ;		
    }


    /**
     * Puts the Default button on the west side and OK, Cancel and Help right-aligned on the east
     * side.
     */
    private JPanel btnPanel( ) 
    {                                                                      
        final JPanel aAllBtnPanel = new JPanel( )	;             
        aAllBtnPanel.setLayout( new BorderLayout( ) );            
      
        final JPanel aButtonPanel = new JPanel( );                  
        aButtonPanel.setLayout( new FlowLayout(FlowLayout.RIGHT) ); 
        
        final JPanel aDefaultPanel = new JPanel();
        aDefaultPanel.add(itsDefaultBtn);
    
        aButtonPanel.add( itsOkBtn )	   ;                 
        aButtonPanel.add( itsCancelBtn )   ;                 
        aButtonPanel.add( itsHelpBtn  )	   ;                 
        // Turns off root pane checking so the default button can be set on the root pane directly.
        setRootPaneCheckingEnabled( false );
        // Makes the Enter key trigger OK.
        getRootPane().setDefaultButton( itsOkBtn );
        aAllBtnPanel.add( aDefaultPanel, BorderLayout.WEST);
        
        aAllBtnPanel.add( aButtonPanel , BorderLayout.EAST)	 ;            
        return aAllBtnPanel ;                                        
    }  


    /**
     * Dispatches on the event source. OK validates, saves or deletes the file, refreshes the
     * parent and then disposes. Help opens the help page. Default only clears the checkbox and
     * saves nothing until OK is pressed.
     */
    protected void actions( final java.awt.event.ActionEvent theEvent ) 
    {                                                           
        if( theEvent.getSource( ).equals( itsOkBtn ) )
        {   
                   // Host and port are required only while the local server is selected.
                   if(itsProxyServerCkbx.isSelected() && itsProxyPortFld.getText().equals(""))
                     {
                           JOptionPane.showMessageDialog( itsParentFrame,"Please enter the port value.", PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE ) ;
                           // Returning here leaves the dialog open so the user can fill in the
                           // field.
                           return;
                     }
                   // The host is trimmed only for this check and is written untrimmed.
                   if(itsProxyServerCkbx.isSelected() && itsHostAddressFld.getText().trim().equals("") )
                   {
                       JOptionPane.showMessageDialog( itsParentFrame,"Please enter the server name or IP address.", PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE ) ;
                       return;
                   }      
                   
                   try
                   {
                      String aSep                 =       System.getProperty("file.separator");
                      // Same path that initializeComponents reads, so the next dialog shows what
                      // was saved here.
                      String aFileName= new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append(aSep).append("Data").append(aSep).append("LocalIP").toString();
                      File aFile                  =       new File( aFileName);
                      
                      if( itsProxyServerCkbx.isSelected() )
                      {
                          // Overwrites the file in the "key:value" layout that
                          // initializeComponents reads, host on the first line and port on the
                          // second.
                          BufferedWriter        aOut   =    new BufferedWriter( new FileWriter( aFile ) );
                          // With host "myhost" and port 9000, the file becomes "IPAddress:myhost",
                          // a newline, then "Port:9000". Having no trailing newline is fine,
                          // because readLine still returns the last line.
                          aOut.write(new StringBuilder("IPAddress:").append(itsHostAddressFld.getText()).append("\n").toString());
                          aOut.write(new StringBuilder("Port:").append(itsProxyPortFld.getText()).toString());
                          aOut.close( );
                      }
                      else if( aFile.exists( ) )
                          aFile.delete( );
                      
                      (( TopFrame ) itsParentFrame).getServerInfoObj( ).setServerConfigNull() ;
                      (( TopFrame ) itsParentFrame).launchWebPanel( true )    ;
                      (( TopFrame ) itsParentFrame).addProteinMenus( )        ;
                      
                     // The connection flag changes only when the registration file exists;
                     // otherwise it keeps its current value.
                     final File aRegNoFile  =   new File( new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append(aSep).append(Application.RES_FILES.getString("DATA_FOLDER")).append(aSep).append(Application.RES_FILES.getString("REGISTRATION_NO_FILE")).toString( ) );
                                               
                      // Path built from resource keys under the working directory. When that file
                      // exists, the static ConnectionManager flag follows the checkbox.
                      if( aRegNoFile.exists( ) )
                      {
                        if( itsProxyServerCkbx.isSelected( ) )
                              ConnectionManager.isAllowed_WithoutInternetConnection	=	true; 
                        else
                              ConnectionManager.isAllowed_WithoutInternetConnection	=	false;
                      }
                      
                      // Forces the protocol flag off after any save.
                      if( ServerInfo.IS_HTTPS_PROTOCOL )
                          ServerInfo.IS_HTTPS_PROTOCOL  =   false ;
                         
                   }catch (Exception e) { e.printStackTrace(); }
                
            // Disposed even when saving fails, because exceptions above are only printed.
            dispose( );	                                  
        }
        
        else if( theEvent.getSource( ).equals( itsHelpBtn ) ) 
        {
            // Any failure opening help is silently ignored, and the dialog stays open.
            try { itsHelpDialog  = new HelpDialog( itsParentFrame, itsHelpPageIndex ) ;
                itsHelpDialog.showHelp( ); }
            catch ( Exception e ) { }
        }
                  
        else if( theEvent.getSource( ).equals( itsDefaultBtn ) )
             itsProxyServerCkbx.setSelected(false);                
       	
    }
    
    
    /*********************************************************************************************
     * This method will make all the components of the Proxy panel enable or disable depends upon 
     * the passed flag.
     *********************************************************************************************/
    private void setServerPnlState( final boolean theEnabled ) 
	{                                                         
		// Switches the host and port fields and both labels together. The checkbox itself is never
		// disabled, so the user can always turn the fields back on.
		if ( theEnabled )
		{
           itsHostAddressFld.setEnabled( true );
           itsProxyPortFld.setEnabled(true);
           // A fresh JTextField supplies the standard enabled background to restore.
           itsHostAddressFld.setBackground( new JTextField( ).getBackground( ) );
           itsProxyPortFld.setBackground( new JTextField( ).getBackground( ) );
                                                                
	    // Labels are greyed in step with their fields so the disabled state reads clearly.
	    itsHostAddressLbl.setEnabled( true );                  
        itsProxyPortLbl.setEnabled( true );                    
		}
		else	
        {                                                      
           itsHostAddressFld.setEnabled( false );               
           // Disabled fields take the dialog background so they look inactive.
           itsHostAddressFld.setBackground( getBackground( ) ); 
           
           itsProxyPortFld.setEnabled( false );
           itsProxyPortFld.setBackground( getBackground( ) );
                                                                
        itsHostAddressLbl.setEnabled( false ) ;                
        itsProxyPortLbl.setEnabled( false ) ;                  
        }                                                         
	}


	/** ************************************************************************
	 * @return the host field when the local server is selected, else the checkbox
	 */
    protected Component getIntiatorComponent( )
	{
	    // Used for first focus: the host field when it is editable, else the checkbox.
	    if( itsProxyServerCkbx.isSelected( ) )
	        return itsHostAddressFld ;
	    
	    return itsProxyServerCkbx ;
	}

    /**
     * Standalone launch with a bare frame and an empty help index. The constructor displays the
     * dialog itself.
     */
    public static void main( String [] args ) 
    {                                                        
        new EditServerDetails( new JFrame(), "" )	;
        // Exits once the dialog has been closed.
        System.exit(0)							;
    }		                                                        

} // End of class.

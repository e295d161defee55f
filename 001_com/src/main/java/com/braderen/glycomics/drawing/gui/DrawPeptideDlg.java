package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 *
 *	This class will let the user draw cartoons of the peptide.
 *
 */

public class DrawPeptideDlg extends EscapeDialog {

	private String itsFragmentName; //contains fragment name to be displayed on the canvas.

	private int itsFragType; //contains type of the fragment.

	private PAbstractDlg itsPAbstractDlg; //contains refernce to the PAbstractDlg object.

	private String itsPeptideSequence; //contains the peptide sequence name.

	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;

	private PeptideCanvas itsPeptideCanvas; //contains reference to the PeptideCanvas object.

	private JPanel itsFragNamePanel; //contains jpanel object.

	private ProductTopFrame itsTopFrame; //contains to the ProductTopFrame

	private FragmentInfoDetail itsFragmentInfoDetail; //contains FragmentInfoDetail object.

	private StructureInfoDetail itsStructureInfoDetail; //contains StructureInfoDetail object.

	private JPanel itsButtonPanel = null; //contains button jpanel object.

	private PButton itsToggleButton; //contains button object toggle

	private PButton itsInfoButton;

	private ClassLoader itsImageLoader;

	private PeptidePanel aPeptidePanel = null; //contains reference to the PeptidePanel object.

	private PButton aToggleButton1; //contains button object toggle

	private boolean isDone = false;

	private int itsRelocateCount = 0; //contains relocation count.

	private PButton itsZoomInButton; //Contains association to button for single click Zoom In.

	private PButton itsRestoreButton; //Contains association to button for single click actual size.

	private PButton itsZoomOutButton; //Contains association to button for single click Zoom Out.

	private boolean itsIsZoomInOrOutClick = false; //Contains whether Zoom In or Zoom out was selected or not

	private double itsScalingFactor = 0.10; //The factor for image to be created

	private int itsIsZoomOutAllowed = 0; //Indicates whether Zoom Out is allowed or not.

	private int itsIsZoomInAllowed = 0; //Indicates whether Zoom In is allowed or not.

	private int itsGlcanCanvasXSize = 0;

	private int itsGlcanCanvasYSize = 0;

	private int itsDefaultGlcanCanvasXSize = 0;

	private int itsDefaultGlcanCanvasYSize = 0;

	private int itsDisplacementLevel = 4; //Indicates level of displacement for Zoom In and Zoom out.

	private double itsX_FACTOR = 1;

	private double itsY_FACTOR = 1;

	/**
	 *
	 *	Constructor to create the DrawPeptideDlg object.
	 *
	 *	@param	theFragmentName	to	fragment to be displayed on the canvas.
	 *	@param	theFragType	to	fragment type.
	 *	@param	thePAbstractDlg	to	PAbstractDlg object.
	 *	@param	thePeptideSequence to	refernce to Peptide sequence.
	 * 	@param  theGalmetiaDrawingAttributes
	 */

	public DrawPeptideDlg( String theFragmentName, int theFragType,
	PAbstractDlg thePAbstractDlg, String thePeptideSequence,
	GalmetiaDrawingAttributes theGalmetiaDrawingAttributes )
	{
		super ( thePAbstractDlg );
		itsFragmentName = theFragmentName;
		itsFragType = theFragType;
		itsPAbstractDlg = thePAbstractDlg;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
		this.setFocusable ( true );

		setLayouts ( );
	}

	/**
	 *
	 *	Constructor to create the DrawPeptideDlg object.
	 *
	 *	@param	theFragmentName	to	Fragment name.
	 * 	@param  theShowFragType to FragmentType.
	 *	@param  theStructureInfoDetail to StructureInfoDetail data object.
	 *	@param  theFragmentInfoDetail to FragmentInfoDetail data object.
	 *	@param  thePeptideSequence to PeptideSequence.
	 *	@param  theTopFrame to TopFrame.
	 */

	public DrawPeptideDlg( String theFragmentName, int theShowFragType,
	StructureInfoDetail theStructureInfoDetail,
	FragmentInfoDetail theFragmentInfoDetail, String thePeptideSequence,
	ProductTopFrame theTopFrame )
	{
		super ( theTopFrame );
		itsFragmentName = theFragmentName;
		itsFragType = theShowFragType;
		itsStructureInfoDetail = theStructureInfoDetail;
		itsFragmentInfoDetail = theFragmentInfoDetail;
		itsPeptideSequence = thePeptideSequence;
		itsTopFrame = theTopFrame;
		itsGalmetiaDrawingAttributesObj = itsTopFrame.getGalmetiaDrawingAttributes ( );
		this.setFocusable ( true );

		setLayouts ( );
	}

	/**
	 *
	 *	This function will set up the title, the fragment name label
	 * 	and the button panel of the dialog.
	 *
	 */

	private void setLayouts ( )
	{
		setSize ( 125, 200 );

		if ( itsFragType == 1 )
		{
			setTitle ( "N-Terminal Fragment" );
		}
		else
		{
			setTitle( "C-Terminal Fragment" );
		}
		setDefaultCloseOperation ( WindowConstants.DISPOSE_ON_CLOSE );
		getContentPane ( ).setLayout ( new BorderLayout ( ) );

		itsFragNamePanel = new JPanel ( new BorderLayout ( ) );

		itsFragNamePanel.setBackground ( Color.white );

		// The name is wrapped in HTML so that any markup it holds is rendered by the label.
		JLabel aFragmentNameLbl = new JLabel ( "<html><body>"+itsFragmentName+"</body></html>" );
		aFragmentNameLbl.setHorizontalAlignment ( JLabel.CENTER );
		aFragmentNameLbl.setBackground ( Color.pink );
		aFragmentNameLbl.setFont ( new Font ( "Arial", Font.BOLD, 14 ) );

		itsFragNamePanel.add ( aFragmentNameLbl, BorderLayout.NORTH );

		itsButtonPanel = new JPanel ( new BorderLayout ( ) );
		itsButtonPanel.setBackground ( Color.white );

		JPanel aNewPanel = new JPanel ( new BorderLayout ( ) );
		aNewPanel.setBackground ( Color.white );
		aNewPanel.add ( itsFragNamePanel, BorderLayout.NORTH );
        aNewPanel.add ( itsButtonPanel, BorderLayout.SOUTH );

		getContentPane ( ).add ( aNewPanel, BorderLayout.NORTH );

	}

	/**
	 * Builds the peptide panel and its toolbar buttons and shows the dialog modally.
	 */
	public void doEdit(PeptideParameter peptideParameter, XMLParameter theXMLParameter ) {
		// -1 is passed on when there is no PeptideParameter.
		int sitesOfGlycosylationsL = -1;
		if ( peptideParameter != null )
		{
			sitesOfGlycosylationsL = peptideParameter.getSiteOfGlycosylation( );
		}
		
		setModal ( true );
		if ( itsPAbstractDlg != null )
		{
			// Which PeptidePanel constructor runs depends on which DrawPeptideDlg constructor was
			// used; only the first sets itsPAbstractDlg.
			aPeptidePanel = new PeptidePanel ( itsFragmentName, itsFragType, itsPAbstractDlg, 
			itsPeptideSequence, itsGalmetiaDrawingAttributesObj, this,  
			sitesOfGlycosylationsL, peptideParameter, theXMLParameter);
		}
		else
		{
			aPeptidePanel = new PeptidePanel ( itsFragmentName, itsFragType, itsStructureInfoDetail, 
			itsFragmentInfoDetail, itsPeptideSequence, itsTopFrame, this, 
			sitesOfGlycosylationsL, peptideParameter, theXMLParameter ); 
		}
		
		itsImageLoader = getClass().getClassLoader();
		itsToggleButton = new PButton( new ImageIcon ( itsImageLoader.getResource("images/symbol.gif")),
	    new ImageIcon( itsImageLoader.getResource("images/symbolclick.gif")),
	    new ImageIcon( itsImageLoader.getResource("images/symbolroll.gif")));
		itsToggleButton.setPreferredSize ( new Dimension( 130, 30));
		
		aToggleButton1 = new PButton ( new ImageIcon ( itsImageLoader.getResource("images/carbo.gif")),
	    new ImageIcon( itsImageLoader.getResource("images/carbopress.gif")),
	    new ImageIcon( itsImageLoader.getResource("images/carboroll.gif")));     
		aToggleButton1.setPreferredSize( new Dimension( 130,30));
		 
		itsZoomInButton = new PButton ( new ImageIcon ( itsImageLoader.getResource("images/ZoomIn.gif")),
	    new ImageIcon ( itsImageLoader.getResource("images/ZoomInPressed.gif")), 
	    new ImageIcon (itsImageLoader.getResource("images/ZoomInRollover.gif")));
		itsZoomInButton.setPreferredSize( new Dimension ( 30, 30 ) );
		itsZoomInButton.setMnemonic( KeyEvent.VK_Z );		  
		itsZoomInButton.setToolTipText ( MenuBundle.getValue ( "ZOOM_IN" ) );      
		itsZoomInButton.setDefaultCapable( false ); 		
		// Both counters are 0 on each call to doEdit, and the level is 4, so these checks never
		// disable the buttons at setup.
		if( itsIsZoomInAllowed == itsDisplacementLevel )
		{
			itsZoomInButton.setEnabled( false );
		} 
		        
		itsZoomOutButton = new PButton ( new ImageIcon (itsImageLoader.getResource("images/ZoomOut.gif"))
		, new ImageIcon (itsImageLoader.getResource("images/ZoomOutPressed.gif")),
		new ImageIcon( itsImageLoader.getResource("images/ZoomOutRollover.gif")));
		itsZoomOutButton.setPreferredSize( new Dimension ( 30, 30 ) );
		// Zoom In and Zoom Out share the Z mnemonic.
		itsZoomOutButton.setMnemonic( KeyEvent.VK_Z );		 
		itsZoomOutButton.setToolTipText( MenuBundle.getValue ( "ZOOM_OUT" ) );      
		itsZoomOutButton.setDefaultCapable( false ); 		
		if( itsIsZoomOutAllowed  ==  -(itsDisplacementLevel) )
		{
			itsZoomOutButton.setEnabled( false );
		}
		
		itsZoomInButton.addActionListener(  new ActionListener ( ) {
			public void actionPerformed ( ActionEvent e )
			{
				itsIsZoomInOrOutClick = true;
				// The arguments select the action: (true, true) zooms in, (false, true) zooms out
				// and (false, false) restores the actual size.
				customGalmetiaViewZoomInOut( true, true ); 
			} 			
		} );
		itsZoomOutButton.addActionListener( new ActionListener( ) {
			public void actionPerformed ( ActionEvent e )
			{
				itsIsZoomInOrOutClick = true;
				customGalmetiaViewZoomInOut( false, true ); 
			} 			
		});
		 
		
		itsRestoreButton = new PButton( new ImageIcon( itsImageLoader.getResource("images/Restore.gif")),
		new ImageIcon( itsImageLoader.getResource("images/RestorePressed.gif")),
		new ImageIcon( itsImageLoader.getResource("images/RestoreRollover.gif")));
		itsRestoreButton.setPreferredSize( new Dimension ( 30, 30 ) ); 
		itsRestoreButton.setMnemonic( KeyEvent.VK_R );	     
		itsRestoreButton.setDefaultCapable( false );
		itsRestoreButton.setToolTipText( MenuBundle.getValue ( "ACTUAL_SIZE" ) );      
	     
		itsRestoreButton.addActionListener ( new ActionListener ( ) {
			public void actionPerformed ( ActionEvent e )
			{
				itsIsZoomInOrOutClick = true;
				customGalmetiaViewZoomInOut( false, false );
				// Restore sets the counters back to 0, so both directions are available again.
				itsZoomInButton.setEnabled( true );
				itsZoomOutButton.setEnabled( true );
			}			
		});
		
		itsInfoButton = new PButton ( new ImageIcon ( itsImageLoader.getResource("images/info_0.png")),
			new ImageIcon ( itsImageLoader.getResource("images/info_2.png")),
			new ImageIcon ( itsImageLoader.getResource("images/info_1.png")));
			itsInfoButton.setPreferredSize( new Dimension ( 30, 30 ) );
			itsInfoButton.setToolTipText( MenuBundle.getValue ( "VIEW_DETAIL" ) );
			itsInfoButton.addActionListener ( new ActionListener( ) {
			
			public void actionPerformed( ActionEvent theActionEvent )
			{      
   				HelpDialog aHelpDialog = new HelpDialog(itsTopFrame, "Cartoons.html" , "");
   				aHelpDialog.showHelp();
			}    		
		});     
		
		// The two toggle buttons each flip the cartoon view and rebuild the toolbar with the other
		// toggle in their place, so only one of them is shown at a time. The same Zoom and Info
		// instances move into the new panel.
		itsToggleButton.addActionListener( new ActionListener( ) {
			public void actionPerformed( ActionEvent ae ) 
			{
				aPeptidePanel.getPeptideCanvas ( ).setIsCartoonView (
					!aPeptidePanel.getPeptideCanvas( ).getIsCartoonView ( ) );
				aPeptidePanel.getPeptideCanvas ( ).setGalmetiaImage(
					aPeptidePanel.getPeptideCanvas ( ).initImage ( ) );
				aPeptidePanel.getPeptideCanvas ( ).revalidate( );
				aPeptidePanel.getPeptideCanvas ( ).repaint( );
				
				JPanel aTempPanel = new JPanel( new BorderLayout( ) );
				aTempPanel.setBackground( Color.white );

				JPanel aNewPanel = new JPanel ( new FlowLayout ( FlowLayout.LEFT ) );
				aNewPanel.setBackground( Color.white );
				aNewPanel.add ( itsZoomInButton );
				aNewPanel.add ( itsZoomOutButton );
				aNewPanel.add ( itsRestoreButton );
				aTempPanel.add ( aNewPanel, BorderLayout.WEST );

				aNewPanel = new JPanel ( new FlowLayout ( FlowLayout.RIGHT ) );
			    aNewPanel.setBackground( Color.white );
				aNewPanel.add ( aToggleButton1 );
				aNewPanel.add ( itsInfoButton );
				aTempPanel.add ( aNewPanel, BorderLayout.EAST );
				aTempPanel.add ( aPeptidePanel.getPeptideCanvas ( ).getPeptideButton ( ), 
				BorderLayout.CENTER );
			    				
				// Clears the old toolbar before adding the rebuilt one; otherwise both panels
				// would stack.
				itsButtonPanel.removeAll ( );
			 	itsButtonPanel.add ( aTempPanel );
			 	itsButtonPanel.revalidate ( );
			 	itsButtonPanel.repaint ( );
   			}
		});
			    
   		aToggleButton1.addActionListener( new ActionListener( ) {
			public void actionPerformed( ActionEvent ae ) 
			{
				aPeptidePanel.getPeptideCanvas ( ).setIsCartoonView(
					!aPeptidePanel.getPeptideCanvas( ).getIsCartoonView ( ) );
				aPeptidePanel.getPeptideCanvas ( ).setGalmetiaImage(
					aPeptidePanel.getPeptideCanvas ( ).initImage( ) );
				aPeptidePanel.getPeptideCanvas ( ).revalidate( );
				aPeptidePanel.getPeptideCanvas ( ).repaint( );
				
				JPanel aTempPanel = new JPanel( new BorderLayout( ) );
				aTempPanel.setBackground( Color.white );

				JPanel aNewPanel = new JPanel ( new FlowLayout ( FlowLayout.LEFT ) );
				aNewPanel.setBackground( Color.white );
				aNewPanel.add ( itsZoomInButton );
				aNewPanel.add ( itsZoomOutButton );
				aNewPanel.add ( itsRestoreButton );
				aTempPanel.add ( aNewPanel, BorderLayout.WEST );

				aNewPanel = new JPanel ( new FlowLayout ( FlowLayout.RIGHT ) );
	 			aNewPanel.setBackground( Color.white );
				aNewPanel.add ( itsToggleButton );
				aNewPanel.add ( itsInfoButton );
	            aTempPanel.add ( aNewPanel, BorderLayout.EAST );
	            aTempPanel.add ( aPeptidePanel.getPeptideCanvas ( ).getPeptideButton( ),
				BorderLayout.CENTER );
	       		
	     		itsButtonPanel.removeAll ( );
				itsButtonPanel.add ( aTempPanel );
				itsButtonPanel.revalidate ( );
				itsButtonPanel.repaint ( );
			}
		});
		
		// Builds the first toolbar only once; a second doEdit call adds no duplicate, though it
		// does replace the listeners' PeptidePanel.
		if ( ! isDone ) {
			JPanel aTempPanel = new JPanel( new BorderLayout( ) );
			aTempPanel.setBackground( Color.white );

			JPanel aNewPanel = new JPanel ( new FlowLayout ( FlowLayout.LEFT ) );
			aNewPanel.setBackground( Color.white );
			aNewPanel.add ( itsZoomInButton );
			aNewPanel.add ( itsZoomOutButton );
			aNewPanel.add ( itsRestoreButton );
			aTempPanel.add ( aNewPanel, BorderLayout.WEST );

			aNewPanel = new JPanel ( new FlowLayout ( FlowLayout.RIGHT ) );
			aNewPanel.setBackground( Color.white );
			aNewPanel.add ( itsToggleButton );
			aNewPanel.add ( itsInfoButton );
		
			aTempPanel.add ( aNewPanel, BorderLayout.EAST );
		
			aTempPanel.add ( aPeptidePanel.getPeptideCanvas ( ).getPeptideButton( ), 
			BorderLayout.CENTER );

			itsButtonPanel.add ( aTempPanel );
			isDone = true;
		}
		aPeptidePanel.getPeptideCanvas().setX_FACTOR(itsX_FACTOR);
		
		// Both axes receive the X factor. The two fields start equal at 1 and are never changed
		// here.
		aPeptidePanel.getPeptideCanvas().setY_FACTOR(itsX_FACTOR);

	    getContentPane ( ).add ( aPeptidePanel, BorderLayout.CENTER );

		// Show the dialog.
		setLocation ( 125, 160 );
		// The dialog is modal, so this call blocks until it closes; the temporary image is deleted
		// only afterwards.
		setVisible ( true );
		
		File aFileToBeDel = null;
		if( itsPAbstractDlg!=null )
		{
		 	// Assumes the owner of the PAbstractDlg is a ProductTopFrame. The file name is
		 	// appended directly, so the output folder string must end with a separator.
		 	aFileToBeDel = 
			new File ( ( ( ProductTopFrame ) itsPAbstractDlg.getOwner() ).getOutputFolder( ) + "TempImg.jpeg" );
		}
		else
		{
			aFileToBeDel =
			new File ( itsTopFrame.getOutputFolder( ) + "TempImg.jpeg" );
		}
		aFileToBeDel.delete( ); 
	}

	/**
	 *
	 *	This function will return the PeptideCanvas object.
	 *
	 *	@return	-	PeptideCanvas.
	 */

	public PeptideCanvas getDrawingPanel ( )
	{
		// itsPeptideCanvas is never assigned here, so this returns null; the canvas is reached
		// through getPeptidePanel().getPeptideCanvas().
		return itsPeptideCanvas;
	}
	
	/**
	 * Return the topframe reference.
	 */
	public ProductTopFrame getTopFrame( )
	{
		return itsTopFrame;
	}

	/**
	 *
	 *	This function will return the button panel.
	 *
	 */

	public JPanel getButtonPanel ( )
	{
		return itsButtonPanel;
	}

	/**
	 *
	 *	This function will set the button panel.
	 *
	 *	@param	theJPanel to the button panel.
	 */

	public void setButtonPanel ( JPanel theJPanel )
	{
		itsButtonPanel = theJPanel;
	}

	/**
	 *
	 *	This function will center the dialog on the screen, skipping
	 *	the first call and then only for the next 4 calls.
	 *
	 *	@param  theWidth to widht of the dialog
	 *	@param  theHeight to height of the dialog
	 */

	public void setSize ( int theWidth, int theHeight )
	{

		super.setSize ( theWidth, theHeight );

		// The first call comes from setLayouts during construction, before the dialog has a real
		// size, so it is skipped; calls two through five center the dialog on the screen, and
		// later calls keep the current location.
		if ( itsRelocateCount > 0 && itsRelocateCount <= 4 )
		{
			Dimension aParentSize = Toolkit.getDefaultToolkit ( ).getScreenSize( );
			Dimension aDlgSize = getSize ( );

			int aHorzLocation = aParentSize.width/2 - aDlgSize.width/2;
			int aVertLocation = aParentSize.height/2 - aDlgSize.height/2;

			setLocation ( aHorzLocation, aVertLocation );
		}
		
	    // Counts every call, including skipped ones, so only the 2nd to 5th calls ever recenter.
	    itsRelocateCount++;
	}
	
	/**
	 * Zooms the peptide canvas in or out by one step, or restores its actual size. <br>
	 * Zooming is limited to itsDisplacementLevel steps in each direction.
	 *
	 * @param theIsZoomIn a boolean indicating the action performed(Zoom In / Zoom Out)
	 * @param theIsToBeZoom a boolean indicating whether zooming has to be done or not.
	 *        When false, the default scaling factors are restored.
	 */ 
	private void customGalmetiaViewZoomInOut( boolean theIsZoomIn, boolean theIsToBeZoom )
	{
		// Each zoom step changes both scale factors by this amount, 0.10; a zoom out negates it,
		// so four steps in from 1 give 1.4 and four steps out give 0.6.
		double aScalingFactor = itsScalingFactor;
		
		if( theIsToBeZoom )
		{
			
			if( theIsZoomIn )
			{
				// Both counters move together, so they always hold the same net step count; one is
				// compared against +itsDisplacementLevel and the other against
				// -itsDisplacementLevel.
				itsIsZoomInAllowed++;
				itsIsZoomOutAllowed++;
				boolean isZoomInAllowed = true;
				
				// The preferred size grows by 100 pixels per net step beyond the drawing's max
				// extent, so the scroll area keeps up with the larger image; at step 2 it is maxX
				// + 200 by maxY + 200.
				aPeptidePanel.getPeptideCanvas ( ).setPreferredSize( 
					new Dimension ( aPeptidePanel.getPeptideCanvas ( ).getMaxX( ) + 
					100 * itsIsZoomInAllowed, 
					aPeptidePanel.getPeptideCanvas ( ).getMaxY( ) + 100 * itsIsZoomInAllowed ) );
				
				itsZoomInButton.setEnabled( true );
				itsZoomOutButton.setEnabled( true );
				// Going past the limit undoes the counter increments and returns before the scale
				// factors change, so the fifth zoom-in only disables the button. The preferred
				// size set above for that step stays in place.
				if( itsIsZoomInAllowed > itsDisplacementLevel )
				{
					itsZoomInButton.setEnabled( false );					 
					
					itsIsZoomOutAllowed--;
					itsIsZoomInAllowed--;
					
					return;
				}
			}
			else
			{  
				// Zooming out subtracts the same 0.10 per step that zooming in adds.
				aScalingFactor = -(aScalingFactor);
				itsIsZoomOutAllowed--;	
				itsIsZoomInAllowed--;
						
	    		// At negative step counts the size shrinks below maxX and maxY; at step -4 it is
	    		// maxX - 400 by maxY - 400.
	    		aPeptidePanel.getPeptideCanvas ( ).setPreferredSize( 
	    			new Dimension ( aPeptidePanel.getPeptideCanvas ( ).getMaxX( ) + 
					100 * itsIsZoomOutAllowed, 
					aPeptidePanel.getPeptideCanvas ( ).getMaxY( ) + 100 * itsIsZoomOutAllowed ) );
	    			
	    		itsZoomOutButton.setEnabled( true );
				itsZoomInButton.setEnabled( true );
	    			
	    		// Same rollback as for zoom in: a step past -itsDisplacementLevel restores the
	    		// counters and leaves the scale factors unchanged.
	    		if( itsIsZoomOutAllowed < -(itsDisplacementLevel) )
				{			 
					itsZoomOutButton.setEnabled( false );
					
					itsIsZoomOutAllowed++;
					itsIsZoomInAllowed++;
					
					return;
			   }
			}
			
				aPeptidePanel.getPeptideCanvas ( ).setX_FACTOR ( 
					aPeptidePanel.getPeptideCanvas ( ).getX_FACTOR( ) + aScalingFactor );
				aPeptidePanel.getPeptideCanvas ( ).setY_FACTOR ( 
					aPeptidePanel.getPeptideCanvas ( ).getY_FACTOR( ) + aScalingFactor );
				aPeptidePanel.getPeptideCanvas ( ).setGalmetiaImage(
					aPeptidePanel.getPeptideCanvas ( ).initImage( ) );
		}
		else
		{
			// Restore resets both factors to the canvas defaults and both step counters to 0, so
			// the next zoom starts again from level 0.
			aPeptidePanel.getPeptideCanvas ( ).setX_FACTOR ( 
				aPeptidePanel.getPeptideCanvas ( ).getDefaultX_FACTOR( ) );
			aPeptidePanel.getPeptideCanvas ( ).setY_FACTOR ( 
				aPeptidePanel.getPeptideCanvas ( ).getDefaultY_FACTOR( ) );
			aPeptidePanel.getPeptideCanvas ( ).setGalmetiaImage(
				aPeptidePanel.getPeptideCanvas ( ).initImage( ) );
			itsIsZoomOutAllowed = 0;
			itsIsZoomInAllowed = 0;
		}
			// Every path that changes the factors ends here; the limit paths return earlier, so
			// they skip the rescale and repaint.
			aPeptidePanel.getPeptideCanvas ( ).setIsToBeScaled( true ); 
			aPeptidePanel.getPeptideCanvas ( ).revalidate( );
			aPeptidePanel.getPeptideCanvas ( ).repaint( );
	}
	
	/**
	 * To return the PeptidePanel
	 */
	public PeptidePanel getPeptidePanel( )
	{
		return aPeptidePanel;
	}
}

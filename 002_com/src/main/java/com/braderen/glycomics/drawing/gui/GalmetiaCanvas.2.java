package com.braderen.glycomics.drawing.gui;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawMonomers.control.DrawMonomerFactory;
import com.braderen.glycomics.drawing.data.ChemConteiner;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.gui.TopFrame;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Drawing surface for one galmetia structure. Every constructor fills the colours, fonts and default
 * sizes the same way and then calls initParam, which replaces the defaults with values from the
 * drawing attributes.
 */
public class GalmetiaCanvas extends JPanel implements WindowListener {

  /**
   * This initial value lasts only until the constructor runs. Every constructor replaces it with
   * the node colour from the drawing attributes.
   */
  public Color itsAcceptedColor = new Color(101,203,52) ;
  
  public  Color itsForegroundColor ;
  public  Color itsForegroundColor1 ;
  public  Color itsForegroundColor2 ;
  public  Color itsLineColor;
  public  Color itsLineColor1;
  public  Color itsLineColor2;
  public  Color itsStyleColor ;  
  public  Color itsStyleColor1 ;
  public  Color itsStyleColor2 ;  
  public  Color itsBackgroundColor;
  public  Font  itsFontSUP ;
  public  Font  itsFontSUP1 ;
  public  Font  itsFontSUP2 ;
  
public  Color     itsBackColor ;
public  Color     itsBackColor1 ;
        Image     itsOffImage;

        int       itsVHeight , itsV_Width;  
        int       itsHOffset , itsVOffset;
        int       itsDispscale;
public  int       itsFixed_Length  ;
public  int       itsBlanch_Width  ;
public  int       itsTolerance ;
public  int       itsGrid_Spacing;
        int       itsRedValue ,  itsGreenValue , itsBlueValue;
public   Font     itsNodeFont ;
public   Font     itsNodeFont1 ;
public   Font     itsNodeFont2 ;  
         String   itsFontName ;      
         int      itsFontSize ;
         int      itsFontStyle ;
         String   itsNodeFontName ;      
         int      itsNodeFontSize ;
         int      itsNodeFontStyle ;
public     int      itsFontHeight_Discount;
        int[]     itsXPoints;
        int[]     itsYPoints;
        int       itsHandlesize;
        Rectangle itsSelectRegion ; 
        
  private boolean       itsActiveFlag ;
  
  GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;     

  GalmetiaPanel            itsGalmetiaPanelObj ;
  public FragmentInfoDetail    itsFragmentInfoDetailObj;
  StructureInfoDetail    itsStructureInfoDetailObj;
  public int   itsMaxX=0;
  public int   itsMaxY=0;
  private int   itsSelFragNo;
  private int   isShowFrag;
  private int   itsNewFrag = 0;
  private int itsIsExport =0;
  ChemConteiner itsChemConteinerObj ;
  private String itsReducingTerminal = null;
  private Color itsReducingTerminalColor;
  private String itsGlycoPeptideSeq="";
  private int itsSiteofGlycosylation = -1;
  private boolean itsIsSiteOfGlycosylation = false;
  private TopFrame itsTopFrame = null;
  private PButton       itsPepFragBttn;
  private boolean itsIsGlycoPepSearch = false;
  private DrawMonomerFactory itsDrawMonomerFactory;
  /**
   * Filled in initParam from the top frame. It stays null if that lookup throws.
   */
  private Map aDetailsMap = null;
  /**
   * Stays 0 unless a constructor that takes an image size is used.
   */
  private int itsGalmetiaImageSize = 0 ;
 /**
  * GalmetiaCanvas - constructor
  */
  public GalmetiaCanvas ( int theIsExport , FragmentInfoDetail theFragmentInfoDetailObj ,
                        StructureInfoDetail theStructureInfoDetailObj , 
                        GalmetiaDrawingAttributes  theDrawingAttrbts , int theSelFragNo , 
                        int theisShowFragVal , TopFrame theTopFrame , String theReducingTerminal  )
  {
 itsIsExport = theIsExport ;
 itsTopFrame = theTopFrame ;
 itsFragmentInfoDetailObj = theFragmentInfoDetailObj ;        
 itsStructureInfoDetailObj = theStructureInfoDetailObj ;                    
 isShowFrag = theisShowFragVal ;
 // All colours are set to fixed defaults first. initParam then replaces them, so a colour whose
 // block fails in initParam keeps the default set here.
 setBackground ( Color.white) ;
   
 itsGalmetiaDrawingAttributesObj =  theDrawingAttrbts ;
 itsSelFragNo = theSelFragNo ;  
 itsGalmetiaPanelObj = null;                                            
 itsChemConteinerObj = null;                                                               

 itsForegroundColor =  Color.black ;  
 itsForegroundColor1 = Color.black; 
 itsForegroundColor2 = Color.black; 
 itsLineColor = Color.black ;
 itsLineColor1 = Color.black ;
 itsLineColor2 = Color.black ;
 itsStyleColor = Color.black ;
 itsStyleColor1 = Color.black ;  
 itsStyleColor2 = Color.black ;  
 itsBackgroundColor = Color.white ;
 itsBackColor = Color.black;
 itsBackColor1 = Color.black ;
  
 itsOffImage = null;

 itsHOffset = 0;
 itsVOffset = 0;
  // default values 
 itsFixed_Length = 5;
 itsBlanch_Width = 2;
 itsTolerance = 3;   //is the tolerance for point selection  
 itsGrid_Spacing = 10 ;  

 itsFontHeight_Discount = 2 ; 
   
  // selection handle size
 itsXPoints = new int[5] ; 
 itsYPoints = new int[5] ;  
 itsHandlesize = 5 ;      
 // A zero-size rectangle at -1,-1 lies outside the drawable area, so it covers no point until a
 // real selection replaces it.
 itsSelectRegion = new Rectangle(-1 ,-1 , 0 , 0 ) ;
    
 itsActiveFlag = false ;
 itsMaxX=0;
 itsMaxY=0;
 itsNewFrag = 0 ;
 itsReducingTerminal = theReducingTerminal;
 // The attribute components must each be within 0..255. Outside that range java.awt.Color throws
 // IllegalArgumentException, and here nothing catches it, so construction fails.
 itsAcceptedColor = new Color ( itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_G,
		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_B ) ;
 
 itsReducingTerminalColor = new Color ( itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red (),
                                        itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green (),
                                        itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue () ) ;
 // The null layout means any child component, such as the peptide button, is placed only by
 // explicit bounds.
 setLayout( null );                                                               
 // This must stay last. initParam reads itsTopFrame and itsGalmetiaDrawingAttributesObj, which are
 // assigned above.
 initParam();
  }
  /**
   * GalmetiaCanvas - constructor
   */
   public GalmetiaCanvas ( int theIsExport , FragmentInfoDetail theFragmentInfoDetailObj ,
                         StructureInfoDetail theStructureInfoDetailObj , 
                         GalmetiaDrawingAttributes  theDrawingAttrbts , int theSelFragNo , 
                         int theisShowFragVal , TopFrame theTopFrame , String theReducingTerminal  , int theGalmetiaImageSize )
   {
  itsIsExport = theIsExport ;
  itsTopFrame = theTopFrame ;
  itsFragmentInfoDetailObj = theFragmentInfoDetailObj ;        
  itsStructureInfoDetailObj = theStructureInfoDetailObj ;                    
  isShowFrag = theisShowFragVal ;
  setBackground ( Color.white) ;
    
  itsGalmetiaDrawingAttributesObj =  theDrawingAttrbts ;
  itsSelFragNo = theSelFragNo ;  
  itsGalmetiaPanelObj = null;                                            
  itsChemConteinerObj = null;                                                               

  itsForegroundColor =  Color.black ;  
  itsForegroundColor1 = Color.black; 
  itsForegroundColor2 = Color.black; 
  itsLineColor = Color.black ;
  itsLineColor1 = Color.black ;
  itsLineColor2 = Color.black ;
  itsStyleColor = Color.black ;
  itsStyleColor1 = Color.black ;  
  itsStyleColor2 = Color.black ;  
  itsBackgroundColor = Color.white ;
  itsBackColor = Color.black;
  itsBackColor1 = Color.black ;
   
  itsOffImage = null;

  itsHOffset = 0;
  itsVOffset = 0;
   // default values 
  itsFixed_Length = 5;
  itsBlanch_Width = 2;
  itsTolerance = 3;   //is the tolerance for point selection  
  itsGrid_Spacing = 10 ;  

  itsFontHeight_Discount = 2 ; 
    
   // selection handle size
  itsXPoints = new int[5] ; 
  itsYPoints = new int[5] ;  
  itsHandlesize = 5 ;      
  itsSelectRegion = new Rectangle(-1 ,-1 , 0 , 0 ) ;
     
  itsActiveFlag = false ;
  itsMaxX=0;
  itsMaxY=0;
  itsNewFrag = 0 ;
  itsReducingTerminal = theReducingTerminal;
  itsAcceptedColor = new Color ( itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
  		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_G,
  		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_B ) ;
  
  itsReducingTerminalColor = new Color ( itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red (),
                                         itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green (),
                                         itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue () ) ;
  itsGalmetiaImageSize = theGalmetiaImageSize;
  setLayout( null );                                                               
  initParam();
   }

  /**
   * For GlycoPeptides
   * GalmetiaCanvas - constructor
   */
   public GalmetiaCanvas ( int theIsExport , FragmentInfoDetail theFragmentInfoDetailObj ,
                         StructureInfoDetail theStructureInfoDetailObj , 
                         GalmetiaDrawingAttributes  theDrawingAttrbts , int theSelFragNo , 
                         int theisShowFragVal , TopFrame theTopFrame , String theReducingTerminal  , String theGlycoPepSeq , int theSiteOfGlycosylation  )
   {
  itsIsExport = theIsExport ;
  itsTopFrame = theTopFrame ;
  itsFragmentInfoDetailObj = theFragmentInfoDetailObj ;        
  itsStructureInfoDetailObj = theStructureInfoDetailObj ;                    
  isShowFrag = theisShowFragVal ;
  setBackground ( Color.white) ;
    
  itsGalmetiaDrawingAttributesObj =  theDrawingAttrbts ;
  itsSelFragNo = theSelFragNo ;  
  itsGalmetiaPanelObj = null;                                            
  itsChemConteinerObj = null;                                                               

  itsForegroundColor =  Color.black ;  
  itsForegroundColor1 = Color.black; 
  itsForegroundColor2 = Color.black; 
  itsLineColor = Color.black ;
  itsLineColor1 = Color.black ;
  itsLineColor2 = Color.black ;
  itsStyleColor = Color.black ;
  itsStyleColor1 = Color.black ;  
  itsStyleColor2 = Color.black ;  
  itsBackgroundColor = Color.white ;
  itsBackColor = Color.black;
  itsBackColor1 = Color.black ;
   
  itsOffImage = null;

  itsHOffset = 0;
  itsVOffset = 0;
   // default values 
  itsFixed_Length = 5;
  itsBlanch_Width = 2;
  itsTolerance = 3;   //is the tolerance for point selection  
  itsGrid_Spacing = 10 ;  

  itsFontHeight_Discount = 2 ; 
    
   // selection handle size
  itsXPoints = new int[5] ; 
  itsYPoints = new int[5] ;  
  itsHandlesize = 5 ;      
  itsSelectRegion = new Rectangle(-1 ,-1 , 0 , 0 ) ;
     
  itsActiveFlag = false ;
  itsMaxX=0;
  itsMaxY=0;
  itsNewFrag = 0 ;
  itsReducingTerminal = theReducingTerminal;
  itsAcceptedColor = new Color ( itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
  		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_G,
  		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_B ) ;
  
  itsReducingTerminalColor = new Color ( itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red (),
                                         itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green (),
                                         itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue () ) ;
  itsGlycoPeptideSeq = theGlycoPepSeq ;
  // With an empty peptide sequence the terminal becomes "Peptide(<terminal>)". For example, a
  // terminal of "OH" gives "Peptide(OH)". A non-empty sequence replaces this with plain "Peptide".
  itsReducingTerminal = "Peptide("+itsReducingTerminal + ")";
  itsIsGlycoPepSearch = true;
  if( !itsGlycoPeptideSeq.equals( "" ) )
  {
    itsReducingTerminal = "Peptide";
    // The peptide button and the glycosylation site are set only when itsIsExport is neither 1 nor
    // -1. Otherwise itsSiteofGlycosylation stays -1 and itsIsSiteOfGlycosylation stays false.
    if( itsIsExport != 1 && itsIsExport != -1 )
    {
      ClassLoader aImageLoader = getClass().getClassLoader(); 
      itsPepFragBttn = new PButton( new ImageIcon( aImageLoader.getResource( "images/ViewPeptide.gif" ) ),
                                    new ImageIcon( aImageLoader.getResource( "images/ViewPeptideClick.gif" ) ),
                                    new ImageIcon( aImageLoader.getResource( "images/ViewPeptideRollover.gif" ) ) );
      // The listener reads the fields at click time, not at construction time. So the site
      // assigned below, and any later changes, are what the dialog shows.
      itsPepFragBttn.addActionListener(new ActionListener()
                      {
                        public void actionPerformed(ActionEvent ae)
                        {
                          // itsGalmetiaPanelObj is null after construction. It must be set before
                          // the button can be clicked, or this line throws.
                          EscapeDialog aFragDlg = new EscapeDialog( itsGalmetiaPanelObj.itsDrawGalmetiaDlg, "Peptide Sequence" );
                          PeptideFragScrollPane aPanel = new PeptideFragScrollPane( "",-1,itsGlycoPeptideSeq,
                                                                                    itsSiteofGlycosylation, aFragDlg,itsTopFrame);
                          aPanel.setBackground( Color.white );
                          aFragDlg.getContentPane().add( aPanel );
                          aFragDlg.setSize(300,200);
                          aFragDlg.setLocation( itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getLocation() );
                          // The dialog is modal, so setVisible blocks until it is closed.
                          // DISPOSE_ON_CLOSE then releases it, so each click builds a fresh
                          // dialog.
                          aFragDlg.setModal(true);
                          aFragDlg.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                          aFragDlg.setVisible(true);
                        }
                      });
      itsSiteofGlycosylation = theSiteOfGlycosylation;
      // -1 means no site was given. Any other value, including values that are not valid
      // positions, sets the flag.
      if( itsSiteofGlycosylation != -1 )
      {
        itsIsSiteOfGlycosylation = true;        
      }
    }
    // The flag is already set to true above. This repeat has no further effect.
    itsIsGlycoPepSearch = true;
  }
  setLayout( null );                                                               
  initParam();
   }
   /**
    * For GlycoPeptides
    * GalmetiaCanvas - constructor
    */
    public GalmetiaCanvas ( int theIsExport , FragmentInfoDetail theFragmentInfoDetailObj ,
                          StructureInfoDetail theStructureInfoDetailObj , 
                          GalmetiaDrawingAttributes  theDrawingAttrbts , int theSelFragNo , 
                          int theisShowFragVal , TopFrame theTopFrame , String theReducingTerminal  , String theGlycoPepSeq , int theSiteOfGlycosylation , int theGalmetiaImageSize)
    {
   itsIsExport = theIsExport ;
   itsTopFrame = theTopFrame ;
   itsFragmentInfoDetailObj = theFragmentInfoDetailObj ;        
   itsStructureInfoDetailObj = theStructureInfoDetailObj ;                    
   isShowFrag = theisShowFragVal ;
   setBackground ( Color.white) ;
     
   itsGalmetiaDrawingAttributesObj =  theDrawingAttrbts ;
   itsSelFragNo = theSelFragNo ;  
   itsGalmetiaPanelObj = null;                                            
   itsChemConteinerObj = null;                                                               

   itsForegroundColor =  Color.black ;  
   itsForegroundColor1 = Color.black; 
   itsForegroundColor2 = Color.black; 
   itsLineColor = Color.black ;
   itsLineColor1 = Color.black ;
   itsLineColor2 = Color.black ;
   itsStyleColor = Color.black ;
   itsStyleColor1 = Color.black ;  
   itsStyleColor2 = Color.black ;  
   itsBackgroundColor = Color.white ;
   itsBackColor = Color.black;
   itsBackColor1 = Color.black ;
    
   itsOffImage = null;

   itsHOffset = 0;
   itsVOffset = 0;
    // default values 
   itsFixed_Length = 5;
   itsBlanch_Width = 2;
   itsTolerance = 3;   //is the tolerance for point selection  
   itsGrid_Spacing = 10 ;  

   itsFontHeight_Discount = 2 ; 
     
    // selection handle size
   itsXPoints = new int[5] ; 
   itsYPoints = new int[5] ;  
   itsHandlesize = 5 ;      
   itsSelectRegion = new Rectangle(-1 ,-1 , 0 , 0 ) ;
      
   itsActiveFlag = false ;
   itsMaxX=0;
   itsMaxY=0;
   itsNewFrag = 0 ;
   itsReducingTerminal = theReducingTerminal;
   itsAcceptedColor = new Color ( itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
   		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_G,
   		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_B ) ;
   
   itsReducingTerminalColor = new Color ( itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red (),
                                          itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green (),
                                          itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue () ) ;
   itsGlycoPeptideSeq = theGlycoPepSeq ;
   // As in the other glycopeptide constructor, the wrapped form survives only when the sequence is
   // empty.
   itsReducingTerminal = "Peptide("+itsReducingTerminal + ")";
   itsIsGlycoPepSearch = true;
   itsGalmetiaImageSize = theGalmetiaImageSize;
   if( !itsGlycoPeptideSeq.equals( "" ) )
   {
     itsReducingTerminal = "Peptide";
     if( itsIsExport != 1 && itsIsExport != -1 )
     {
       ClassLoader aImageLoader = getClass().getClassLoader(); 
       itsPepFragBttn = new PButton( new ImageIcon( aImageLoader.getResource( "images/ViewPeptide.gif" ) ),
                                     new ImageIcon( aImageLoader.getResource( "images/ViewPeptideClick.gif" ) ),
                                     new ImageIcon( aImageLoader.getResource( "images/ViewPeptideRollover.gif" ) ) );
       itsPepFragBttn.addActionListener(new ActionListener()
                       {
                         public void actionPerformed(ActionEvent ae)
                         {
                           // Here too, itsGalmetiaPanelObj must be assigned before any click.
                           EscapeDialog aFragDlg = new EscapeDialog( itsGalmetiaPanelObj.itsDrawGalmetiaDlg, "Peptide Sequence" );
                           PeptideFragScrollPane aPanel = new PeptideFragScrollPane( "",-1,itsGlycoPeptideSeq,
                                                                                     itsSiteofGlycosylation, aFragDlg,itsTopFrame);
                           aPanel.setBackground( Color.white );
                           aFragDlg.getContentPane().add( aPanel );
                           aFragDlg.setSize(300,200);
                           aFragDlg.setLocation( itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getLocation() );
                           aFragDlg.setModal(true);
                           aFragDlg.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                           aFragDlg.setVisible(true);
                         }
                       });
       itsSiteofGlycosylation = theSiteOfGlycosylation;
       if( itsSiteofGlycosylation != -1 )
       {
         itsIsSiteOfGlycosylation = true;        
       }
     }
     itsIsGlycoPepSearch = true;
   }
   setLayout( null );                                                               
   initParam();
    }   
 
  /**
   * initParam - sets the color and font parameters
   */
   private void  initParam(){
   try {
    //
    //  get foreground color 
    //
     aDetailsMap = itsTopFrame.getMonomerDrawDetailsMap();
     itsDrawMonomerFactory = new DrawMonomerFactory();
	 itsRedValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_R;
     itsGreenValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_G;
     itsBlueValue =  itsGalmetiaDrawingAttributesObj.itsNode_Color_B;
     normalizeRGB();
      itsForegroundColor = 
      new Color( itsRedValue , itsGreenValue , 
                 itsBlueValue );
  }  catch (Exception  e) {
        }
  // This block reuses the RGB left by the block above, so it must stay after it. If that block
  // failed before normalizeRGB ran, these values may be stale or zero.
  try {
      itsForegroundColor1 = new
      java.awt.Color( itsRedValue , itsGreenValue , 
                      itsBlueValue     );                                                               
  }  catch (Exception  e) {
        }
   try {
      itsForegroundColor2 = new
      java.awt.Color( itsRedValue , itsGreenValue , 
                      itsBlueValue     );
  }  catch (Exception  e) {
        }                                                                                                 
   // This overwrites the shared RGB fields with the edge colour. That is why all foreground
   // colours must be built before this point.
   try {
    //
    //  get line & edge color 
    //
    itsRedValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_R;
    itsGreenValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_G;
    itsBlueValue =  itsGalmetiaDrawingAttributesObj.itsEdge_Color_B;
    normalizeRGB();
   itsLineColor = new java.awt.Color( itsRedValue , 
                             itsGreenValue ,  
                             itsBlueValue );
  
    // The style colour shares the same Color instance as the line colour. Color is immutable, so
    // sharing it is harmless.
    itsStyleColor =  itsLineColor;
 }   catch (Exception  e) {
        }
try 
     {
 // This depends on the edge RGB set in the previous block, not on the node values.
 itsLineColor1 = new java.awt.Color( itsRedValue , 
                             itsGreenValue , 
                             itsBlueValue );
 
     itsStyleColor1 =  itsLineColor1;
 }   catch (Exception  e) {
        }
 try 
     {
        itsLineColor2 = new java.awt.Color( itsRedValue , 
                             itsGreenValue , 
                             itsBlueValue );
      
	    itsStyleColor2 =  itsLineColor2;
 }   catch (Exception  e) {
        }
  try {
    //
    //  get snap grid spacing 
    //
    itsGrid_Spacing = 
    itsGalmetiaDrawingAttributesObj.itsGrid_Spacing;

   //
   //  fall back to the default when it is not positive
   //
   if (itsGrid_Spacing < 1)
       itsGrid_Spacing = 10;
 }   catch (Exception  e) {
        }
try {
  
    //
    //  use the font specified in the drawing attributes
    //
    itsFontName = 
    itsGalmetiaDrawingAttributesObj.itsEdgeFont;
    
    itsFontSize = 
    itsGalmetiaDrawingAttributesObj.itsEdgeSize;
    
    itsFontStyle = 
    itsGalmetiaDrawingAttributesObj.itsEdgeStyle;
 
    // itsFontStyle is read but not applied. The edge fonts are always PLAIN at itsFontSize.
    itsFontSUP = new java.awt.Font( itsFontName , 
                 java.awt.Font.PLAIN  , itsFontSize );

    
 }   catch (Exception  e) {
        }
try 
     {
     
         itsFontSUP1 = 
              new java.awt.Font( itsFontName , 
                 java.awt.Font.PLAIN  , itsFontSize );

      
     }   catch (Exception  e) {
            }
try 
     {
         
     itsFontSUP2 = 
 		 new java.awt.Font( itsFontName , 
                 java.awt.Font.PLAIN  , itsFontSize );

     }   catch (Exception  e) {
            }
    try 
     {
  //
  //  use the node font specified in the drawing attributes
  //
  itsNodeFontName = 
    itsGalmetiaDrawingAttributesObj.itsNodeFont;
    itsNodeFontSize = 
    itsGalmetiaDrawingAttributesObj.itsNodeSize;
    itsNodeFontStyle = 
    itsGalmetiaDrawingAttributesObj.itsNodeStyle;
  // The node fonts are always BOLD, whatever itsNodeFontStyle holds.
  itsNodeFont = new java.awt.Font( itsNodeFontName , java.awt.Font.BOLD  , itsNodeFontSize );
 
}   catch (Exception  e) {
       }
try 
    {
   
          itsNodeFont1 = 
              new java.awt.Font( itsNodeFontName , 
                java.awt.Font.BOLD  , itsNodeFontSize );
   
     
    }   catch (Exception  e) {
           }
try 
    {
       
    itsNodeFont2 = 
		new java.awt.Font( itsNodeFontName , 
                java.awt.Font.BOLD  , itsNodeFontSize );

    
    }   catch (Exception  e) {
           }
  
   }
  /**
   * setDispScale - Specifies the display scale.
   */
   public 
  void  setDispScale( int theDispscale ){
      // The value is stored without checking, so zero or negative values are kept as given.
      itsDispscale = theDispscale; 
   }
  /**
   * setVirtualScreen - Specifies the virtual screen dimensions using a Dimension object.
   */
   public 
  void setVirtualScreen( Dimension theDimension ){
  
  // theDimension must not be null. Its width and height are passed on in that order.
  setVirtualScreen(theDimension.width,theDimension.height);
   }
  /**
   * getOffImage - Returns the image that appears on the off screen buffer.
   */
   public 
  Image  getOffImage(){
  // Returns null until an off-screen image has been assigned, because the constructors set it to
  // null.
  return itsOffImage;
   }
  /**
   * setVirtualScreen - Specifies the virtual screen dimensions using two integers.
   */
  public 
  void   setVirtualScreen(int V_Width, int theVHeight){
  itsVHeight = theVHeight;
  itsV_Width = V_Width;
   }

  public
  Dimension getVirtualScreen(){
  Dimension aVscreen;
  aVscreen = new Dimension( itsV_Width , itsVHeight );
  return aVscreen ;
   }
  /**
   * setHoffset - Specifies the horizontal offset.
   */   
  public 
  void setHoffset(int  theHOffset){
  // The offset is stored as given, with no bounds check against the virtual screen width.
  itsHOffset = theHOffset;
   }
}

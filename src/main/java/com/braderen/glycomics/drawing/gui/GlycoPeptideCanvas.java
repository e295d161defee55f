/*
 * Draws a peptide sequence as a row of letters, with a rendered galmetia image for the first and,
 * when present, the second glycosylation site, lined up so each image's reducing end sits over its
 * residue. Each constructor stores its inputs, reads colours and fonts, and renders the images
 * through initImage, which also records each image's first-unit offset. paintNow then calls
 * drawPeptideString to fill itsXCordArray, and that must happen before any site lookup. It then
 * places the images, draws connectors and a red fragment bracket, sizes the panel and the owning
 * dialog, and rebuilds the dialog's buttons with a toggle between symbol and cartoon views. The
 * toggle re-renders the existing images and repaints. In export mode there is no fragment dialog,
 * so data comes from constructor arguments and dialog sizing and buttons are skipped.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GlycoPeptideCanvas extends JPanel
{
    private static final int DISTANCE_BETWEEN_AMINO_ACID=10;
    private String itsFragmentName;
    private int itsFragType;
    private ShowAllGalmetiaPeptideFragDlg itsShowAllFragmentsDlg;
    private String itsPeptideSequence;
    private Color itsAcceptedColor=new Color(101,203,52);
    private Color itsRejectedColor=Color.black;
    private Color itsForegroundColor;
    private Color itsLineColor;
    private Color itsBackgroundColor;
    private Font itsFont;
    private Font itsFontSUP;
    public Font itsNodeFont;
    public Font itsNodeFont1;
    public Font itsNodeFont2; 
    private Color itsBackColor;
    private int itsRedValue;
    private int itsGreenValue;
    private int itsBlueValue;
    private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
    private String itsFontName;
    private int itsFontSize;
    private int itsFontStyle;
    private String itsNodeFontName;
    private int itsNodeFontSize;
    private int itsNodeFontStyle;
    private DrawGlycoPeptideDlg itsDrawPeptideDlg;
    /**
     * 1-based residue positions of the first and second glycosylation sites; they stay -1 until
     * the constructor reads them from the site array.
     */
    private int itsSiteofGlycosylation=-1;
    private int itsSecondSiteofGlycosylation=-1;
    private boolean itsIsTwoGsite=false;
    private Image itsSecondGalmetiaImage=null;
    /**
     * Height of the second image and its width minus its first-unit offset; both are set only when
     * the second image renders.
     */
    private int itsMaxSecondImageHeight;
    private int itsMinimumDistanceForSecondImage;
    private TopFrame itsTopFrame=null;
    private Image itsGalmetiaImage=null;
    /**
     * Offset of the first unit inside the first galmetia image, written by initImage(0) and read
     * when lining up that image's reducing end with its residue.
     */
    private int itsFirstUnitYCoord=0;
    /**
     * Same offset for the second image, written by initImage with any index other than 0.
     */
    private int itsFirstUnitYCoordForSecondImage;
    private FragmentInfoDetail itsFragmentInfoDetail=null; 
    private StructureInfoDetail itsStructureInfoDetail = new StructureInfoDetail();
    /**
     * True when there is no fragment dialog; data then comes from constructor arguments, and
     * paintNow skips dialog sizing and buttons.
     */
    private boolean itsIsExport=false;
    private int itsMaxImageHeight;
    /**
     * Horizontal room before the peptide. It is 120 when there is no first image and fewer than
     * two sites; with two sites and no first image it stays 0.
     */
    private int itsMinimumDistance;
    /**
     * x coordinate of each residue, indexed from 0, rebuilt on every paint by drawPeptideString.
     */
    private int[] itsXCordArray;
    /**
     * 1-based residue positions carrying a galmetia; only the first two entries get images, but
     * every entry is drawn in red.
     */
    private int[] itsSiteofGlycosylationArr;
    private ArrayList itsListOfImages;
    private ArrayList itsReducingYCordList;
    private boolean isOnlyPeptideFragment=false;
    private PButton[] itsPBttnArr;
    private boolean itsIsForGalmetiaOnly=false;
    /**
     * Index of the selected fragment in the drawing vectors, or -1 for none; initImage uses it
     * directly only in galmetia-only views.
     */
    private int itsSelectedFragNo;
    private boolean itsIsCartoonView=false;
    private PButton itsToggleButton;
    private PButton itsInfoButton;
    private boolean isAdded=false;
    private ClassLoader itsImageLoader;
    /**
     * Flag given to the plain galmetia canvas when no fragment is highlighted; unless the view is
     * galmetia-only, it is overwritten per site by isGalmetiaTobeIncluded.
     */
    private boolean itsIsSelFragment_IncludesReducingEnd=true;
    private int itsSelectedTabIndex;
    
    /**
     * Structures rendered in export mode, indexed by the same 0 or 1 image index that initImage
     * takes.
     */
    private StructureInfoDetail[] itsStructureInfoDetailsArr;
    
    /**
     * Builds an interactive canvas whose fragment dialog must have a TopFrame owner and supplies
     * the fragment data; both galmetia images are rendered here, before the first paint.
     */
    public GlycoPeptideCanvas(String theFragmentName, int theFragType, 
        ShowAllGalmetiaPeptideFragDlg theShowAllFragmentsDlg, 
        String thePeptideSequence, GalmetiaDrawingAttributes theGalmetiaDrawingAttributes, DrawGlycoPeptideDlg theDrawPeptideDlg,
        boolean theIsForPeptideOnly,
        boolean theIsForGalmetiaOnly, int theSelectedFragNo,int[] theSitesOfGlycosylations) 
    {
        itsFragmentName = theFragmentName;
        itsFragType = theFragType;
        itsShowAllFragmentsDlg = theShowAllFragmentsDlg;
        itsTopFrame = (TopFrame) itsShowAllFragmentsDlg.getOwner();
        itsPeptideSequence = thePeptideSequence;
        itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
        itsDrawPeptideDlg = theDrawPeptideDlg;
        itsForegroundColor=Color.black;
        itsLineColor=Color.black;
        itsBackgroundColor=Color.white;
        itsIsForGalmetiaOnly=theIsForGalmetiaOnly;
        itsSelectedFragNo=theSelectedFragNo;
        // initParam runs after the black and white defaults so the drawing attributes replace
        // them; if it throws partway, values set before the failure are kept.
        initParam();
        itsSiteofGlycosylationArr=theSitesOfGlycosylations;
        isOnlyPeptideFragment=theIsForPeptideOnly;
        itsFragmentInfoDetail=itsShowAllFragmentsDlg.getFragmentInfoDetail();
        // With a selected fragment the flag first comes from that fragment's cleavage type; the
        // site checks below replace it unless the view is galmetia-only.
        if(itsSelectedFragNo!=-1)
        itsIsSelFragment_IncludesReducingEnd=this.getIsSelFragment_IncludesReducingEnd();
        setLayout(null);
        if(itsSiteofGlycosylationArr.length>0)
        {
            itsGalmetiaImage=null;
            itsSiteofGlycosylation=itsSiteofGlycosylationArr[0];
            // Set just before initImage(0) so the first image renders with the first site's
            // inclusion, before the second site overwrites the flag.
            if(!itsIsForGalmetiaOnly)
                itsIsSelFragment_IncludesReducingEnd=isGalmetiaTobeIncluded(itsSiteofGlycosylation);
            itsGalmetiaImage=initImage(0);
            if(itsGalmetiaImage!=null)
            {
                itsMaxImageHeight=itsGalmetiaImage.getHeight(this);
                // The horizontal room left of the peptide is the image width minus the first
                // unit's coordinate, so the galmetia's reducing end can sit over its residue.
                itsMinimumDistance=itsGalmetiaImage.getWidth(this)-itsFirstUnitYCoord ;
            }
        }
        // initImage(1) sets the second first-unit offset inside the call, so the subtraction below
        // must follow it.
        if(itsSiteofGlycosylationArr.length>1)
        {
            itsIsTwoGsite=true;
            itsSecondSiteofGlycosylation=itsSiteofGlycosylationArr[1];
            if(!itsIsForGalmetiaOnly)
                itsIsSelFragment_IncludesReducingEnd=isGalmetiaTobeIncluded(itsSecondSiteofGlycosylation);
            itsSecondGalmetiaImage=initImage(1);
            if(itsSecondGalmetiaImage!=null)
            {
                itsMaxSecondImageHeight=itsSecondGalmetiaImage.getHeight(this);
                itsMinimumDistanceForSecondImage=itsSecondGalmetiaImage.getWidth(this)-itsFirstUnitYCoordForSecondImage ;
            }
        }
        else if(itsGalmetiaImage==null)
            itsMinimumDistance=120;
        setFocusable(true);
    }
    /**
     * Export-capable constructor: with a null fragment dialog it takes the frame, structures and
     * fragment data from its arguments; otherwise it reads them from the dialog as the first
     * constructor does.
     */
    public GlycoPeptideCanvas(TopFrame theTopFrame,String theFragmentName, int theFragType, 
         ShowAllGalmetiaPeptideFragDlg theShowAllFragmentsDlg, 
        String thePeptideSequence, GalmetiaDrawingAttributes theGalmetiaDrawingAttributes, DrawGlycoPeptideDlg theDrawPeptideDlg,
        boolean theIsForPeptideOnly,
        boolean theIsForGalmetiaOnly, int theSelectedFragNo,int[] theSitesOfGlycosylations,
        StructureInfoDetail[] theStructureInfoDetailsArr,
        FragmentInfoDetail theFragmentInfoDetail,int theSelectedTabIndex,boolean theIsCartoonView) 
    {
        itsFragmentName = theFragmentName;
        itsFragType = theFragType;
        itsShowAllFragmentsDlg = theShowAllFragmentsDlg;
        if(itsShowAllFragmentsDlg==null)
        {
            itsIsExport=true;
            itsTopFrame = theTopFrame;
        } else
        itsTopFrame = (TopFrame) itsShowAllFragmentsDlg.getOwner();
        itsIsCartoonView=theIsCartoonView;
        itsPeptideSequence = thePeptideSequence;
        itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
        itsDrawPeptideDlg = theDrawPeptideDlg;
        itsForegroundColor=Color.black;
        itsLineColor=Color.black;
        itsBackgroundColor=Color.white;
        itsIsForGalmetiaOnly=theIsForGalmetiaOnly;
        itsSelectedFragNo=theSelectedFragNo;
        initParam();
        itsSiteofGlycosylationArr=theSitesOfGlycosylations;
        isOnlyPeptideFragment=theIsForPeptideOnly;
        if(!itsIsExport)
        {
        itsFragmentInfoDetail=itsShowAllFragmentsDlg.getFragmentInfoDetail();
        } else
        {
         itsFragmentInfoDetail  =theFragmentInfoDetail;
        }
        // Stored before initImage runs, because initImage reads this array in export mode.
        itsStructureInfoDetailsArr=theStructureInfoDetailsArr;
        itsSelectedTabIndex=theSelectedTabIndex;
        if(itsSelectedFragNo!=-1)
        itsIsSelFragment_IncludesReducingEnd=this.getIsSelFragment_IncludesReducingEnd();
        setLayout(null);
        if(itsSiteofGlycosylationArr.length>0)
        {
            itsGalmetiaImage=null;
            itsSiteofGlycosylation=itsSiteofGlycosylationArr[0];
            if(!itsIsForGalmetiaOnly)
                itsIsSelFragment_IncludesReducingEnd=isGalmetiaTobeIncluded(itsSiteofGlycosylation);
            itsGalmetiaImage=initImage(0);
            if(itsGalmetiaImage!=null)
            {
                itsMaxImageHeight=itsGalmetiaImage.getHeight(this);
                itsMinimumDistance=itsGalmetiaImage.getWidth(this)-itsFirstUnitYCoord ;
            }
        }
        if(itsSiteofGlycosylationArr.length>1)
        {
            itsIsTwoGsite=true;
            itsSecondSiteofGlycosylation=itsSiteofGlycosylationArr[1];
            if(!itsIsForGalmetiaOnly)
                itsIsSelFragment_IncludesReducingEnd=isGalmetiaTobeIncluded(itsSecondSiteofGlycosylation);
            itsSecondGalmetiaImage=initImage(1);
            if(itsSecondGalmetiaImage!=null)
            {
                itsMaxSecondImageHeight=itsSecondGalmetiaImage.getHeight(this);
                itsMinimumDistanceForSecondImage=itsSecondGalmetiaImage.getWidth(this)-itsFirstUnitYCoordForSecondImage ;
            }
        }
        else if(itsGalmetiaImage==null)
            itsMinimumDistance=120;
        setFocusable(true);
    }
    /**
     * Returns the index of the first element in the matching vector whose trimmed name occurs
     * inside this canvas's fragment name, or 0 when none matches. The index counts every element,
     * so entries of other classes still advance it.
     */
    private int getSelectedFragNo()
    {
        Vector aGlycosidicVector = itsFragmentInfoDetail.itsGlycosidicDrawingVector;
        Vector aCrossRingVector=itsFragmentInfoDetail.itsCrossRingDrawingVector;
        int aSelectedFragNo=0;
        String aFragName="none";
        // Types 1 and 3 search glycosidic fragments; every other type searches cross-ring fragments.
        if(itsFragType!=1 && itsFragType!=3)
        {
            for(int i=0;i<aCrossRingVector.size();i++)
            {
                if(aCrossRingVector.elementAt(i) instanceof CrossRingFragmentInfo)
                {
                    aFragName = ((CrossRingFragmentInfo) aCrossRingVector.elementAt(i)).itsFragmentName;
                     aFragName = aFragName.trim();
                    // Matching is by containment, so when several names are contained the earliest
                    // in vector order wins.
                    if (itsFragmentName.indexOf(aFragName) != -1)
                    {
                        aSelectedFragNo=i;
                        break;
                    }
                }
            }
        } else
        {
            for(int i=0;i<aGlycosidicVector.size();i++)
            {
                // Type 3 entries are GlycosidicGlycosidicFragmentInfo objects in the same vector.
                Object aFrag=aGlycosidicVector.elementAt(i);
                if(itsFragType==1 ? aFrag instanceof GlycosidicFragmentInfo : aFrag instanceof GlycosidicGlycosidicFragmentInfo)
                {
                    aFragName = ((FragmentInfo) aFrag).itsFragmentName;
                    aFragName = aFragName.trim();
                    if (itsFragmentName.indexOf(aFragName) != -1)
                    {
                        aSelectedFragNo=i;
                        break;
                    }
                }
            }
        }
        return aSelectedFragNo;
    }
    /**
     * Swing paint hook: the superclass clears first, then paintNow draws everything.
     */
    protected void paintComponent(Graphics g) 
    {
        super.paintComponent(g);
        paintNow(g);
    }
    /**
     * Public entry that draws straight onto a given Graphics without the superclass clear.
     */
    public void myPaint(Graphics g)
    {
        paintNow(g);
    }
    private void paintNow(Graphics g)
    {
        // This 12-point font is the one drawPeptideString reads to space the residues.
        g.setFont(new Font("Arial",Font.BOLD,12));
        itsFont=g.getFont();
        setForeground(itsForegroundColor);
        setBackground(Color.white);
        Dimension aDimension = getSize();
        g.setColor(itsBackgroundColor);
        g.fillRect(0, 0, aDimension.width, aDimension.height);
        g.setPaintMode();
        if(g instanceof Graphics2D)
            ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        // Must come first, because it fills itsXCordArray, which the image placement below indexes
        // by site.
        drawPeptideString(g);
        int x=0,aLastCharYCoord=20,aY=0,aImgHeight=itsMaxImageHeight,aSecondImgHeight=itsMaxSecondImageHeight;
        g.setColor(itsLineColor);
        g.setFont(new Font("Arial",Font.BOLD,12));
        aY=aLastCharYCoord;
        // Images are drawn from the top edge; aLastCharYCoord still feeds the height sums below.
        aY=0;
        if(itsGalmetiaImage!=null)
            x=itsGalmetiaImage.getWidth(this);
        int aX=0;
        int aXSecondImage=0;
        // Puts the first unit on the site's residue: residue x minus (width minus offset). For a
        // residue at 200, a 150-wide image and offset 40, aX is 90, and the first unit sits at
        // 90+150-40=200.
        if(itsSiteofGlycosylationArr.length>0)
            aX=itsXCordArray[itsSiteofGlycosylation-1]-(x-itsFirstUnitYCoord);
        // The second image is shifted back only by its own offset, so that offset lands on its
        // residue's x.
        if(itsSiteofGlycosylationArr.length>1)
            aXSecondImage=itsXCordArray[itsSecondSiteofGlycosylation-1]-itsFirstUnitYCoordForSecondImage;
        // Cartoon view moves the first image 15 pixels right, and the symbol view moves the second
        // 10 pixels right. The second image always starts at itsMaxImageHeight+50, just under the
        // residue row drawn at +40.
        if(itsIsCartoonView)
        {
            if(itsSiteofGlycosylationArr.length>1&& itsSecondGalmetiaImage!=null)
                g.drawImage(itsSecondGalmetiaImage,aXSecondImage,itsMaxImageHeight+50,this);
            if(itsSiteofGlycosylationArr.length>0&& itsGalmetiaImage!=null)
                g.drawImage(itsGalmetiaImage,aX+15,aY,this);
        }else
        {
            if(itsSiteofGlycosylationArr.length>1&& itsSecondGalmetiaImage!=null)
                g.drawImage(itsSecondGalmetiaImage,aXSecondImage+10,itsMaxImageHeight+50,this);
            if(itsSiteofGlycosylationArr.length>0&& itsGalmetiaImage!=null)
                g.drawImage(itsGalmetiaImage,aX,aY,this);
        }
        g.setColor(Color.darkGray);
        // Connector for the second image, 3 pixels right of its residue, running from 50 to 85
        // below the first image's height.
        if(itsSiteofGlycosylationArr.length>1&& itsSecondGalmetiaImage!=null)
            g.drawLine(aXSecondImage+itsFirstUnitYCoordForSecondImage+3,
                  aImgHeight+50,aXSecondImage+itsFirstUnitYCoordForSecondImage+3,aImgHeight+85);
        // aX+x-itsFirstUnitYCoord reduces to the residue's x, so this connector runs 3 pixels
        // right of the residue, from 15 above to 20 below the first image's bottom.
        if(itsSiteofGlycosylationArr.length>0&& itsGalmetiaImage!=null)
        g.drawLine(aX+x-itsFirstUnitYCoord+3,aImgHeight-15,aX+x-itsFirstUnitYCoord+3,aImgHeight+20);
        // Preferred width is the last residue's x plus the minimum distance, the same value
        // getMaxX returns.
        x=itsMinimumDistance+itsXCordArray[itsPeptideSequence.length()-1];
        // Dialog height estimate is 20 plus the image height plus 100, plus the second height when
        // there are two sites. A 200-pixel image with one site gives 320, and the dialog is set 70
        // taller, to 390.
        int aDlgY=aLastCharYCoord+aImgHeight+100;
        if(itsSiteofGlycosylationArr.length>1)
            aDlgY=aDlgY+aSecondImgHeight;
        aImgHeight=aY+aImgHeight;
        // Panel height is at least 90 (20+50+20), or the first image's height if that is taller. A
        // second site adds its height here and again in the preferred size below, and a
        // peptide-only view adds 100.
        int aPanelHeight=aLastCharYCoord+50+aLastCharYCoord;
        if(aPanelHeight<aImgHeight)
            aPanelHeight=aImgHeight;
        if(itsSiteofGlycosylationArr.length>1)
            aPanelHeight=aPanelHeight+aSecondImgHeight;
        if(isOnlyPeptideFragment)
            aPanelHeight=aPanelHeight+100;
        if(itsSiteofGlycosylationArr.length>1)
            setPreferredSize(new Dimension(x, aPanelHeight+aSecondImgHeight));
        else
            setPreferredSize(new Dimension(x, aPanelHeight));
        // Sizing and buttons need the fragment dialog and its frame, so export mode skips them.
        if(!itsIsExport)
        {
            // When the estimate reaches the frame's height, it is capped 100 below it and the
            // panel is made 70 taller.
            if(aDlgY>=((TopFrame)itsShowAllFragmentsDlg.getOwner()).getHeight())
            {
                aDlgY=((TopFrame)itsShowAllFragmentsDlg.getOwner()).getHeight()-100;
                if(itsSiteofGlycosylationArr.length>1)
                    setPreferredSize(new Dimension(x, aPanelHeight+70+aSecondImgHeight));
                else
                    setPreferredSize(new Dimension(x, aPanelHeight+70));
            }
            // Dialog width is the canvas width plus 30 if that fits in the frame, else the bare
            // width if it fits, else the frame's width.
            if(x+30<((TopFrame)itsShowAllFragmentsDlg.getOwner()).getWidth())
                itsDrawPeptideDlg.setSize(new Dimension(x+30,aDlgY+70));
            else
            {
                if(x<((TopFrame)itsShowAllFragmentsDlg.getOwner()).getWidth())
                    itsDrawPeptideDlg.setSize(new Dimension(x,aDlgY+70));
                else
                    itsDrawPeptideDlg.setSize(new Dimension(((TopFrame)itsShowAllFragmentsDlg.getOwner()).getWidth(),aDlgY+70));
            }
            // Buttons are rebuilt on every paint, and removeAll below replaces the button panel's
            // contents, so it holds only the latest set.
            itsImageLoader = this.getClass().getClassLoader();     
            itsToggleButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/symbol.gif")),
            new ImageIcon(itsImageLoader.getResource("images/symbolclick.gif")),
            new ImageIcon(itsImageLoader.getResource("images/symbolroll.gif")));
            PButton aToggleButton1 = new PButton(new ImageIcon(itsImageLoader.getResource("images/carbo.gif")),
            new ImageIcon(itsImageLoader.getResource("images/carbopress.gif")),
            new ImageIcon(itsImageLoader.getResource("images/carboroll.gif")));
            itsInfoButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/info_0.png")),
            new ImageIcon(itsImageLoader.getResource("images/info_2.png")),
            new ImageIcon(itsImageLoader.getResource("images/info_1.png")));
            itsInfoButton.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
            itsInfoButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent theActionEvent)
                {
                    HelpDialog aHelpDialog = new HelpDialog(itsTopFrame, "Cartoons.htm", "");
                    aHelpDialog.showHelp();
                }
            });
            // Shared by both toggle buttons: it flips the view and re-renders each image that
            // already exists, recomputing the inclusion flag per site just before each render, as
            // the constructor does.
            ActionListener aToggleListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent ae) 
                {
                    itsIsCartoonView = !itsIsCartoonView;
                    itsIsTwoGsite=false;
                    if (itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage!=null)
                    {
                        if(!itsIsForGalmetiaOnly)
                            itsIsSelFragment_IncludesReducingEnd=isGalmetiaTobeIncluded(itsSiteofGlycosylation);
                        itsGalmetiaImage = initImage(0);
                        if(itsGalmetiaImage!=null)
                        {
                            itsMaxImageHeight=itsGalmetiaImage.getHeight(GlycoPeptideCanvas.this);
                            itsMinimumDistance=itsGalmetiaImage.getWidth(GlycoPeptideCanvas.this)-itsFirstUnitYCoord ;
                        }
                    }
                    if (itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage!=null)
                    {
                        itsIsTwoGsite = true;
                        if(!itsIsForGalmetiaOnly)
                            itsIsSelFragment_IncludesReducingEnd=isGalmetiaTobeIncluded(itsSecondSiteofGlycosylation);
                        itsSecondGalmetiaImage = initImage(1);
                        if(itsSecondGalmetiaImage!=null)
                        {
                            itsMaxSecondImageHeight=itsSecondGalmetiaImage.getHeight(GlycoPeptideCanvas.this);
                            itsMinimumDistanceForSecondImage=itsSecondGalmetiaImage.getWidth(GlycoPeptideCanvas.this)-itsFirstUnitYCoordForSecondImage ;
                        }
                    }
                    // revalidate and repaint make the next paint rebuild the sizes and the buttons
                    // for the new view.
                    revalidate();
                    repaint();
                    itsIsTwoGsite=false;
                }
            };
            itsToggleButton.addActionListener(aToggleListener);
                 aToggleButton1.addActionListener(aToggleListener);
            JPanel aPanel=new JPanel(new BorderLayout());
            aPanel.setBackground(Color.white);
            JPanel aNewPanel=null;
            // Cartoon view shows the carbo button and symbol view the symbol button; either one
            // toggles back through the same listener.
            if(itsIsCartoonView)
            {
                aNewPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(aToggleButton1);
                aNewPanel.add(itsInfoButton);
                aPanel.remove(itsToggleButton);
                aPanel.add(aNewPanel, BorderLayout.CENTER);
            }
            else
            {
                aNewPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsToggleButton);
                aNewPanel.add(itsInfoButton);
                aPanel.remove(aToggleButton1);
                aPanel.add(aNewPanel, BorderLayout.CENTER);
            }
            itsDrawPeptideDlg.getButtonPanel().removeAll();
            itsDrawPeptideDlg.getButtonPanel().add(aPanel);
            itsDrawPeptideDlg.validate();
        }
    }
    /**
     * Renders one galmetia off-screen and returns it rotated; index 0 gives the first site's image,
     * any other index the second site's. Returns null when the structure is absent or rendering
     * fails.
     */
    public BufferedImage initImage(int theFirstOrSecondGalmetiaImage)
    {
        
        int h=0,w=0;
        // Both renders below hand ScreenImage this same path under the frame's output folder.
        String aFilePath=itsTopFrame.getOutputFolder()+"TempImg1.jpeg";
        Galmetia aGalmetiaObj=null;
        BufferedImage aRotatedImage=null;
        FragmentInfoDetail aFragmentInfoDetail=itsFragmentInfoDetail;
        try{
         if(!itsIsExport)
        itsStructureInfoDetail=itsShowAllFragmentsDlg.getStructureInfoDetails()[theFirstOrSecondGalmetiaImage];
         else
        itsStructureInfoDetail=itsStructureInfoDetailsArr[theFirstOrSecondGalmetiaImage];
         // A missing structure yields null, which the constructors and the toggle treat as no
         // image.
         if(itsStructureInfoDetail==null)return aRotatedImage;
          if(!itsIsExport)
        {
        // Fragment highlighting is applied only to the galmetia whose tab is selected; the other
        // galmetia is drawn without a fragment.
        if(theFirstOrSecondGalmetiaImage==itsShowAllFragmentsDlg.getSelectedTabIndex())
        aFragmentInfoDetail=itsShowAllFragmentsDlg.getFragmentInfoDetail();
        else aFragmentInfoDetail=null;
        } else
        {
          if(theFirstOrSecondGalmetiaImage==itsSelectedTabIndex)
        ;else aFragmentInfoDetail=null;
        }
        // A peptide-only fragment never highlights a galmetia.
        if(isOnlyPeptideFragment)
            aFragmentInfoDetail=null;
            int aSelectedFragNo;
            aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetail);  
           GalmetiaCanvas aGalmetiaCanvasObj1 =null;
            // With fragment data, the canvas highlights a fragment chosen by name search in the
            // fragment view or taken from the constructor in the galmetia-only view. Without
            // fragment data, a plain canvas gets only the reducing-end flag.
            if(aFragmentInfoDetail!=null)
            {
            if(!itsIsForGalmetiaOnly)
                aSelectedFragNo=getSelectedFragNo();
            else
                aSelectedFragNo=itsSelectedFragNo;
            aGalmetiaCanvasObj1 = new GalmetiaCanvas(-1, aFragmentInfoDetail, 
                itsStructureInfoDetail, itsGalmetiaDrawingAttributesObj,aSelectedFragNo,
                itsFragType,itsTopFrame,"");
            }
            else
            {
            aGalmetiaCanvasObj1 = new GalmetiaCanvas(itsTopFrame, aFragmentInfoDetail, 
                itsStructureInfoDetail, itsGalmetiaDrawingAttributesObj,0, 0);
            aGalmetiaCanvasObj1.setIsSelFragment_IncludesReducingEnd(itsIsSelFragment_IncludesReducingEnd);
            
            } aGalmetiaCanvasObj1.setConteiner(aGalmetiaObj);
            aGalmetiaCanvasObj1.setIsCartoonView(itsIsCartoonView);
            aGalmetiaCanvasObj1.setDispScale(itsGalmetiaDrawingAttributesObj.itsGrid_Spacing);
            // Cleared after use; every call reloads it from the dialog or the array.
            itsStructureInfoDetail=null;
        aGalmetiaCanvasObj1.repaint();
        JPanel aFragDrawDlgPanel=aGalmetiaCanvasObj1;
        aFragDrawDlgPanel.setLocation(0,0);
        // A fixed 800 by 600 first render is used only to learn the drawing's real extent.
        w = 800;
        h = 600;
        aFragDrawDlgPanel.setSize(w,h);
        // first render lays out the galmetia so its real extent is known
        ScreenImage.createImage(aFragDrawDlgPanel,aFilePath,w,h);
        // The second render uses the galmetia's measured extent plus 70 and 75 pixels of margin, so
        // the image is trimmed to the drawing.
        w=((GalmetiaCanvas)aFragDrawDlgPanel).getMaxX()+70;
        h=((GalmetiaCanvas)aFragDrawDlgPanel).getMaxY()+75;
       
        new RotateImage();
        // A -270 degree turn equals +90 degrees, so the galmetia stands upright over the peptide.
        BufferedImage aOriginalImage=this.rotateImage(ScreenImage.createImage(aFragDrawDlgPanel,aFilePath,w,h), -270 );
        GraphicsConfiguration gc = RotateImage.getDefaultConfiguration();
        aRotatedImage = RotateImage.tilt(aOriginalImage, Math.PI, gc);
       
        // The first unit's coordinate is stored per image and later aligns each galmetia's reducing
        // end with its residue.
        if(theFirstOrSecondGalmetiaImage!=0)
        {
            itsFirstUnitYCoordForSecondImage=((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord();
            return aRotatedImage;
        }
        else
        {
        itsFirstUnitYCoord=((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord();
            return aOriginalImage;
        }
        
        }catch(Exception exp)
        {
            exp.printStackTrace();
            return null;
        } 
    }
    /**
     * Right edge of the drawing, the same width paintNow sets; itsXCordArray must already be
     * filled by a paint.
     */
    public int getMaxX()
    {
        return itsMinimumDistance+itsXCordArray[itsPeptideSequence.length()-1];
    }
    /**
     * Height of the stacked galmetia images plus a 5-pixel margin; the second image counts only when
     * the first is also present.
     */
    public int getMaxY()
    {
        if(itsGalmetiaImage!=null&& itsSecondGalmetiaImage!=null)
            return itsGalmetiaImage.getHeight(this)+(itsSecondGalmetiaImage.getHeight(this))+(5);
        if(itsGalmetiaImage!=null)
            return itsGalmetiaImage.getHeight(this)+(5);
        else
            return 5;
    }
    /**
     * Copies node and edge colours and fonts from the drawing attributes; any exception is
     * swallowed.
     */
    private void initParam()
    {
        try{
            itsRedValue  = itsGalmetiaDrawingAttributesObj.itsNode_Color_R;
            itsGreenValue= itsGalmetiaDrawingAttributesObj.itsNode_Color_G;
            itsBlueValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_B;
            itsForegroundColor = new Color (itsRedValue, itsGreenValue, itsBlueValue);
            itsRedValue  = itsGalmetiaDrawingAttributesObj.itsEdge_Color_R;
            itsGreenValue= itsGalmetiaDrawingAttributesObj.itsEdge_Color_G;
            itsBlueValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_B;
            itsLineColor = new Color (itsRedValue, itsGreenValue, itsBlueValue);
            itsFontName  = itsGalmetiaDrawingAttributesObj.itsEdgeFont;
            itsFontSize  = itsGalmetiaDrawingAttributesObj.itsEdgeSize;
            itsFontStyle = itsGalmetiaDrawingAttributesObj.itsEdgeStyle;
            itsFontSUP = new Font (itsFontName, Font.PLAIN, itsFontSize);
            itsNodeFontName  = itsGalmetiaDrawingAttributesObj.itsNodeFont;
            itsNodeFontSize  = itsGalmetiaDrawingAttributesObj.itsNodeSize;
            itsNodeFontStyle = itsGalmetiaDrawingAttributesObj.itsNodeStyle;
            itsNodeFont = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize);
            itsNodeFont1 = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize);
            itsNodeFont2 = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize+5);
        }catch(Exception e)
        {
            
        }
    }
    /**
     * Turns the image by the given degrees about its centre, then shifts it back to the origin so
     * nothing is clipped. For an 85 by 20 image at -270 degrees, the corners land at x 32.5 to
     * 52.5 and y -32.5 to 52.5, and the shift leaves a 20 by 85 result.
     */
    public BufferedImage rotateImage(BufferedImage theImage,double theDegree)
    {
        Image itsInputImage=theImage;
        // Copying into an ARGB buffer gives the transform op a known pixel type to filter.
        BufferedImage itsInputBufferedImage =new BufferedImage
            (itsInputImage.getWidth(null),itsInputImage.getHeight(null),
            BufferedImage.TYPE_INT_ARGB);
        Graphics2D g=(Graphics2D)(itsInputBufferedImage.getGraphics());
        g.drawImage (itsInputImage, 0, 0, null);
        AffineTransform aAffineTransform=new AffineTransform();
        aAffineTransform.rotate(theDegree*Math.PI/180,
        (itsInputBufferedImage.getWidth()/2.0),(itsInputBufferedImage.getHeight()/2.0));
        AffineTransform translationTransform ;
        translationTransform = findTranslation(aAffineTransform, itsInputBufferedImage);
        aAffineTransform.preConcatenate(translationTransform);
        BufferedImageOp aBIOp=new AffineTransformOp(aAffineTransform,
            AffineTransformOp.TYPE_BICUBIC);
        return aBIOp.filter(itsInputBufferedImage,null);
    }
    /**
     * Builds the shift back into view by negating the y of the rotated top-left corner and the x
     * of the rotated bottom-left corner. For the quarter turn used here those corners are the top
     * and left extremes; in the 85 by 20 example the shift is +32.5 in x and +32.5 in y.
     */
    private AffineTransform findTranslation(AffineTransform theAffineTransform, BufferedImage theBI ) 
    {
        Point2D aP2dIn = new Point2D.Double( 0.0, 0.0 );
        Point2D aP2dOut = theAffineTransform.transform( aP2dIn, null );
        double aYTrans = aP2dOut.getY();

        aP2dIn = new Point2D.Double( 0, theBI.getHeight() );
        aP2dOut = theAffineTransform.transform( aP2dIn, null );
        double aXTrans = aP2dOut.getX();
        AffineTransform aAffineTransform = new AffineTransform();
        aAffineTransform.translate( -aXTrans,-aYTrans );

        return aAffineTransform;
      }
    /**
     * Lays out residues one font size plus 10 pixels apart, after the minimum distance and a third
     * of the first galmetia's width; with a 12-point font each residue is 22 pixels on.
     */
    public void drawPeptideString(Graphics theG1)
    {
        itsXCordArray=new int[itsPeptideSequence.length()];
        int aGalmetiaImageWidth=0;
        if(itsGalmetiaImage!=null)
            aGalmetiaImageWidth=itsGalmetiaImage.getWidth(this)/3;
        for(int i=0;i<itsPeptideSequence.length();i++)
        {
            itsXCordArray[i]=(theG1.getFont().getSize()+10)*(i)+itsMinimumDistance+aGalmetiaImageWidth;
            theG1.setColor(Color.BLACK);
            // glycosylation sites are drawn in red
            for(int j=0;j<itsSiteofGlycosylationArr.length;j++)
            {
                if(i+1==itsSiteofGlycosylationArr[j])
                    theG1.setColor(Color.RED);
            }
            // The baseline is 40 below the first image's height, between that image and the
            // second, which starts at +50.
            theG1.drawString(""+itsPeptideSequence.charAt(i),itsXCordArray[i],
                itsMaxImageHeight+40);
        }
        // Galmetia-only views have no peptide fragment to mark.
        if(!itsIsForGalmetiaOnly)
            drawPeptideFragmentLine(theG1);
    }
    /**
     * Reads the ion letter just before the last sub tag and the number inside it, then draws a red
     * L-shaped bracket where the fragment ends. For b<sub>3</sub> it stands 10 pixels right of
     * residue 3; for y<sub>2</sub> on a five-residue peptide it stands 10 pixels left of residue
     * 4, enclosing the last two.
     */
    private void drawPeptideFragmentLine(Graphics theG1)
    {
        char aPeptideChar = itsFragmentName.charAt(itsFragmentName.lastIndexOf("<sub>") - 1);
        int aFragType = 0;
        if (aPeptideChar == 'a' || aPeptideChar == 'b' || aPeptideChar == 'c')
        {
            aFragType = 1;
        }
        if (aPeptideChar == 'x' || aPeptideChar == 'y' || aPeptideChar == 'z')
        {
            aFragType = 2;
        } 
        String aFragSub=itsFragmentName.substring(itsFragmentName.lastIndexOf("<sub>")+5, itsFragmentName.lastIndexOf("</sub>"));
        theG1.setColor(Color.RED);
        // Any letter other than a, b or c falls to the C-terminal branch.
        if(aFragType==1)
        {
            // The subscript counts from the N terminus and is 1-based, hence the minus one.
            int i=Integer.parseInt(aFragSub)-1;
            theG1.drawLine(itsXCordArray[i]+10,itsMaxImageHeight+50,itsXCordArray[i]+10,itsMaxImageHeight+20);
            theG1.drawLine(itsXCordArray[i]+10,itsMaxImageHeight+50,itsXCordArray[i]+5,itsMaxImageHeight+50);
        }
        else
        {
            // The subscript counts residues from the C terminus, so the index of the first
            // enclosed residue is length minus n.
            int i=itsPeptideSequence.length()-Integer.parseInt(aFragSub);
            theG1.drawLine(itsXCordArray[i]- 10,itsMaxImageHeight+50,itsXCordArray[i]- 10,itsMaxImageHeight+20);
            theG1.drawLine(itsXCordArray[i]-10,itsMaxImageHeight+50,itsXCordArray[i]-5,itsMaxImageHeight+50);
        }
    }
    /**
     * Decides, from the fragment name, whether the galmetia at the given 1-based site lies on the
     * peptide fragment being shown.
     */
    private boolean isGalmetiaTobeIncluded(int theSiteOfGlycosilation)
    {
        boolean aIsGalmetiaTobeIncluded = false;
        char aPeptideChar = itsFragmentName.charAt(itsFragmentName.lastIndexOf("<sub>") - 1);
        int aFragType = 0;
        if (aPeptideChar == 'a' || aPeptideChar == 'b' || aPeptideChar == 'c')
        {
            aFragType = 1;
        }
        if (aPeptideChar == 'x' || aPeptideChar == 'y' || aPeptideChar == 'z')
        {
            aFragType = 2;
        }
        String aFragSub = itsFragmentName.substring(itsFragmentName.lastIndexOf("<sub>") + 5, itsFragmentName.lastIndexOf("</sub>"));
        int aPositionOfPepFragment = -1;
        // N-terminal ions keep sites up to n: b4 includes a site at 4 but not one at 5.
        if (aFragType == 1)
        {
            aPositionOfPepFragment = Integer.parseInt(aFragSub);
            if (theSiteOfGlycosilation <= aPositionOfPepFragment)
            {
                aIsGalmetiaTobeIncluded = true;
            }
        }
        else
        {
            // C-terminal ions keep the last n residues: for length 10 and y4 the boundary is 6, so
            // site 7 is included and site 6 is not.
            aPositionOfPepFragment = itsPeptideSequence.length()-Integer.parseInt(aFragSub);
            if (theSiteOfGlycosilation > aPositionOfPepFragment)
            {
                aIsGalmetiaTobeIncluded = true;
            }
        }
        return aIsGalmetiaTobeIncluded;
    }
    /**
     * Builds one rotated "Galmetia n" label per site and records half of each label's width as its
     * reducing-end coordinate.
     */
    private void createOtherImages()
    {
         itsListOfImages=new ArrayList();
         itsReducingYCordList=new ArrayList();
        for(int i=0;i<itsSiteofGlycosylationArr.length;i++)
        {
            // Each 85 by 20 label becomes 20 wide and 85 tall after rotateImage, so the stored
            // coordinate is 10.
            BufferedImage aBufferedImage=new BufferedImage(85,20,BufferedImage.TYPE_INT_RGB);
            Graphics g=aBufferedImage.getGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0,0,aBufferedImage.getWidth(), aBufferedImage.getHeight());
            g.setColor(Color.BLUE);
            g.setFont(new Font("Arial",Font.BOLD,12));
            g.drawString("Galmetia "+(i+1),20,15);
            aBufferedImage=this.rotateImage(aBufferedImage,-270);
            itsListOfImages.add(aBufferedImage);
            // In a peptide-only view the label height replaces the image height that sets the
            // residue baseline.
            if(isOnlyPeptideFragment)
                itsMaxImageHeight=aBufferedImage.getHeight();
            itsReducingYCordList.add(new Integer(aBufferedImage.getWidth()/2));
        }
    }
    /**
     * Reports from cleavage types, via Utility, whether the selected fragment keeps the reducing
     * end. Types 1 and 3 read the glycosidic vector and types 2 and 4 the cross-ring vector. Types
     * 3 and 4 need both cleavages reducing, and any other type gives false. itsSelectedFragNo must
     * index the matching vector.
     */
    public boolean getIsSelFragment_IncludesReducingEnd()
    {
        boolean isSelFragment_IncludesReducingEnd=false;
        switch(itsFragType)
        {
            case 1:
            GlycosidicFragmentInfo aGlycosidicFragmentInfo=(GlycosidicFragmentInfo)
                    itsFragmentInfoDetail.itsGlycosidicDrawingVector.elementAt(itsSelectedFragNo);
            boolean isReducing_Glycosidic_Fragments=Utility.isReducingTypeFragment(aGlycosidicFragmentInfo.getClvgeType());
            isSelFragment_IncludesReducingEnd=isReducing_Glycosidic_Fragments;
            break;
          
            case 2:
            CrossRingFragmentInfo aCrossRingFragmentInfo=(CrossRingFragmentInfo)
                    itsFragmentInfoDetail.itsCrossRingDrawingVector.elementAt(itsSelectedFragNo);
            boolean isReducing_CrossRing_Fragments=Utility.isReducingTypeFragment(aCrossRingFragmentInfo.getClvgeType());
            isSelFragment_IncludesReducingEnd=isReducing_CrossRing_Fragments;
            break;
            case 3:
             GlycosidicGlycosidicFragmentInfo aGlycosidicGlycosidicFragmentInfo=(GlycosidicGlycosidicFragmentInfo)
                itsFragmentInfoDetail.itsGlycosidicDrawingVector.elementAt(itsSelectedFragNo);
            boolean isGlyFrag1_Red=Utility.isReducingTypeFragment(aGlycosidicGlycosidicFragmentInfo.getLeftFragmentClvgeType());
            boolean isGlyFrag2_Red=Utility.isReducingTypeFragment(aGlycosidicGlycosidicFragmentInfo.getRightFragmentClvgeType());
            isSelFragment_IncludesReducingEnd=isGlyFrag1_Red&&isGlyFrag2_Red;
            break;
            case 4:
             CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfo=(CrossRingGlycosidicFragmentInfo)
                itsFragmentInfoDetail.itsCrossRingDrawingVector.elementAt(itsSelectedFragNo);
            boolean isCrossRingFrag_Red=Utility.isReducingTypeFragment(aCrossRingGlycosidicFragmentInfo.getCRClvgeType());
            boolean isGlyFrag_Red=Utility.isReducingTypeFragment(aCrossRingGlycosidicFragmentInfo.getGlycosidicClvgeType());
            isSelFragment_IncludesReducingEnd=isCrossRingFrag_Red&&isGlyFrag_Red;
            break;
        }
        return isSelFragment_IncludesReducingEnd;
    }
}

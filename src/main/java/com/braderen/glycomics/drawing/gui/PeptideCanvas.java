package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.gui.TopFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * This class is used to display peptide fragment on Drawing Panel.
 */

public class PeptideCanvas extends JPanel 
{
	private String itsFragmentName; 			//Fragment name of peptide
	private int itsFragType;					//Fragment Type of peptide
	private ShowAllFragmentsDlg itsShowAllFragmentsDlg;	//displays list of fragment
	private String itsPeptideSequence;			//Sequence of peptide
	private Color itsAcceptedColor = new Color(101, 203, 52); 
	private Color itsRejectedColor = Color.black;
	private Color itsForegroundColor; 
	private Color itsLineColor; 
	private Color itsBackgroundColor;
	private Font itsFont;
	private Font itsFontSUP;
	public Font itsNodeFont; 
	public Font itsNodeFont1; 
	public Font itsNodeFont2;
	private Color itsBackColor;
	private int itsRedValue;	  				//stores the value of red color
	private int itsGreenValue;	  				//stores the value of green color
	private int itsBlueValue;	  			//stores the value of blue color
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;	//for accessing fragment drawing parameter such color of line, etc.
	private String itsFontName;
	private int itsFontSize;
	private int itsFontStyle;
	private String itsNodeFontName;
	private int itsNodeFontSize;
	private int itsNodeFontStyle;
	private DrawPeptideDlg itsDrawPeptideDlg;
	private int itsSiteofGlycosylation = -1;		//starting amino acid number, where from galmetia bonded to peptide
		
	private TopFrame itsTopFrame = null;
	private Image itsGalmetiaImage = null;
	private int itsFirstUnitYCoord = 0;
	private PButton itsPepFragBttn;
	private FragmentInfoDetail itsFragmentInfoDetail = null;
	private StructureInfoDetail itsStructureInfoDetail = new StructureInfoDetail();
	private boolean itsIsExport = false;
	private boolean itsIsCartoonView = false;
	private double itsX_FACTOR = 1.0;
	private double itsY_FACTOR = 1.0;
	private double itsDefaultX_FACTOR = 1.0;
	private double itsDefaultY_FACTOR = 1.0;
	private boolean itsIsToBeScaled = false;
	private double itsTempXFactor = itsDefaultX_FACTOR;
	private int itsMaxXValue = 0;
	private int itsMaxYValue = 0;
	
	
	/**
	* @param theFragmentName Fragment name of peptide
	* @param theFragType FragType of peptide
	* @param theShowAllFragmentsDlg displays list of fragments
	* @param thePeptideSequence Peptide sequence
	* @param theGalmetiaDrawingAttributes Parameters applied to fragment for drawing purpose, like color of line, etc.
	* @param theDrawPeptideDlg Displays all maps between peptide and galmetia
	*/

	public PeptideCanvas (String theFragmentName, int theFragType, ShowAllFragmentsDlg theShowAllFragmentsDlg, String thePeptideSequence, GalmetiaDrawingAttributes theGalmetiaDrawingAttributes, 
	DrawPeptideDlg theDrawPeptideDlg) 
	{	
		itsFragmentName=theFragmentName;
		itsFragType=theFragType;
		itsShowAllFragmentsDlg=theShowAllFragmentsDlg;
		// The owner of the fragments dialog must be a TopFrame, otherwise this cast throws. The
		// site of glycosylation is read once here and is not refreshed later.
		itsTopFrame = (TopFrame) itsShowAllFragmentsDlg.getOwner();
		itsSiteofGlycosylation = itsTopFrame.getGalmetiaManager().getPeptideParameter().getSiteOfGlycosylation();

		itsPeptideSequence=thePeptideSequence;
		itsGalmetiaDrawingAttributesObj=theGalmetiaDrawingAttributes;
		itsDrawPeptideDlg=theDrawPeptideDlg;
		setLayouts();
	}
	
	/**
	* @param theStructureInfoDetail Mass Structure Info Detail object containing Mass information of galmetia structure.
	* @param theFragmentInfoDetail Fragment Info Detail object containing Mass information of peptide fragments.
	* @param theTopFrame An instance of this class is required for accessing some public methods like getGalmetiaDrawingAttributes(), 
	* getGalmetiaManager(), etc. of TopFrame class.
	*/

	public PeptideCanvas (StructureInfoDetail theStructureInfoDetail, FragmentInfoDetail theFragmentInfoDetail, TopFrame theTopFrame)
	{
		itsTopFrame = theTopFrame;
		//get drawing attributes applied to fragment for drawing purpose, like color of line, etc.
		itsGalmetiaDrawingAttributesObj = itsTopFrame.getGalmetiaDrawingAttributes();
		itsStructureInfoDetail = theStructureInfoDetail;
		itsFragmentInfoDetail = theFragmentInfoDetail;
		
		itsForegroundColor = Color.black;
		itsLineColor = Color.black;
		itsBackgroundColor = Color.white;
	
		initParam();
		setLayout (null);
		//for exporting image window
		itsIsExport = true;
		itsGalmetiaImage = initImage();
	}
	
	
	/**
	* @param theStructureInfoDetail Mass Structure Info Detail object containing Mass information of galmetia structure.
	* @param theFragmentInfoDetail Fragment Info Detail object containing Mass information of peptide fragments.
	* @param theTopFrame An instance of this class is required for accessing some public methods like getGalmetiaDrawingAttributes(), 
	* getGalmetiaManager(), etc. of TopFrame class.
	* @param theIsCartoonView true to draw the fragment in cartoon view.
	*/

	public PeptideCanvas (StructureInfoDetail theStructureInfoDetail, FragmentInfoDetail theFragmentInfoDetail, TopFrame theTopFrame, 
	boolean theIsCartoonView)
	{
		itsTopFrame = theTopFrame;
		//get drawing attributes applied to fragment for drawing purpose, like color of line, etc.
		itsGalmetiaDrawingAttributesObj = itsTopFrame.getGalmetiaDrawingAttributes();
		itsStructureInfoDetail = theStructureInfoDetail;
		itsFragmentInfoDetail = theFragmentInfoDetail;
		
		itsForegroundColor = Color.black;
		itsLineColor = Color.black;
		itsBackgroundColor = Color.white;
	
		initParam();
		setLayout (null);
		//for exporting image window
		itsIsExport = true;
		itsIsCartoonView = theIsCartoonView;
		itsGalmetiaImage = initImage();
	}



	/**
	* @param theFragmentName Fragment name of peptide
	* @param theFragType Fragment type of peptide
	* @param theStructureInfoDetail Mass Structure Info Detail object containing Mass information of galmetia structure.
	* @param theFragmentInfoDetail Fragment Info Detail object containing Mass information of peptide fragments.
	* @param thePeptideSequence Peptide sequence
	* @param theTopFrame An instance of this class is required for accessing some public methods like getGalmetiaDrawingAttributes(), 
	* getGalmetiaManager(), etc. of TopFrame class.
	* @param theDrawPeptideDlg Displays all maps between peptide and galmetia
	*/

	public PeptideCanvas (String theFragmentName, int theFragType, StructureInfoDetail theStructureInfoDetail, FragmentInfoDetail theFragmentInfoDetail, 
	String thePeptideSequence, TopFrame theTopFrame, DrawPeptideDlg theDrawPeptideDlg)
	{	
		itsFragmentName=theFragmentName;
		itsFragType=theFragType;
		itsTopFrame = theTopFrame;
		// A site handed to the dialog's doEdit wins over the galmetia manager's peptide.
		if (theDrawPeptideDlg.getGivenSiteOfGlycosylation() != null)
			itsSiteofGlycosylation = theDrawPeptideDlg.getGivenSiteOfGlycosylation().intValue();
		else
			itsSiteofGlycosylation = itsTopFrame.getGalmetiaManager().getPeptideParameter().getSiteOfGlycosylation();
		itsPeptideSequence = thePeptideSequence;
		itsFragmentInfoDetail = theFragmentInfoDetail;
		itsStructureInfoDetail = theStructureInfoDetail;
		//get drawing attributes applied to fragment for drawing purpose, like color of line, etc.
		itsGalmetiaDrawingAttributesObj = itsTopFrame.getGalmetiaDrawingAttributes();
		itsDrawPeptideDlg=theDrawPeptideDlg;
		setLayouts();
	}

	/**
	 * This sets up the interactive (non-export) canvas. initParam must run before initImage so the
	 * colours and scale factors are set before the first render.
	 */
	private void setLayouts()
	{
		itsForegroundColor=Color.black;
		itsLineColor=Color.black;
		itsBackgroundColor=Color.white;
	
		initParam();
				
		//load images
		ClassLoader aImageLoader = getClass().getClassLoader();
		itsPepFragBttn=new PButton(new ImageIcon(aImageLoader.getResource("images/ViewPeptide.gif")),
												new ImageIcon(aImageLoader.getResource("images/ViewPeptideClick.gif")),
												new ImageIcon(aImageLoader.getResource("images/ViewPeptideRollover.gif")));

		itsPepFragBttn.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae)
			{
				EscapeDialog aFragDlg=new EscapeDialog(itsDrawPeptideDlg,"Peptide Fragment");
				PeptideFragScrollPane aPanel = new PeptideFragScrollPane(itsFragmentName, itsFragType, itsPeptideSequence,
				 itsSiteofGlycosylation, aFragDlg, itsTopFrame);
				aPanel.setBackground(Color.white);
				aFragDlg.getContentPane().add(aPanel);
				aFragDlg.setSize(300,200);
				aFragDlg.setLocation(itsDrawPeptideDlg.getLocation());
				aFragDlg.setModal(true);
				// Each click makes a new dialog that is disposed when it is closed.
				aFragDlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				aFragDlg.setVisible(true);	
			}
		});
			
		setLayout (null);
		itsGalmetiaImage = initImage();
	}
		
	
	/**
	* After drawing of peptide fragment, its image is saved on the disk with the name "TempImg.jpeg" and this image is retrieved,
	* Initialization of the global image object is done with this Image object.  
	*/	

	public BufferedImage initImage()
	{
		int h = 0;
		int w = 0;
		//real path where tempImg.jpeg image is stored		
		String aFilePath = itsTopFrame.getOutputFolder() + "TempImg.jpeg";
		Galmetia aGalmetiaObj = null;
		try
		{
			//for displaying fragments, not required by exporting image feature
			if(!itsIsExport && itsShowAllFragmentsDlg !=null )
			{
			 //get the latest StructureInfoDetail object
				itsStructureInfoDetail = itsShowAllFragmentsDlg.getStructureInfoDetail();
			 //get the latest FragmentInfoDetail object
			 itsFragmentInfoDetail = itsShowAllFragmentsDlg.getFragmentInfoDetail();
					
			}
		
		 //to get container of galmetia structure
		 aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetail);
		 //Beginning of logic for drawing of peptide fragment
		 GalmetiaCanvas aGalmetiaCanvasObj1 = null;			
		 // The GalmetiaCanvas is never shown on screen; it is sized to 800x600 and rendered off
		 // screen only so its extents and first-unit position can be read back.
		 aGalmetiaCanvasObj1 = new GalmetiaCanvas (-1,
				itsFragmentInfoDetail, itsStructureInfoDetail,
				itsGalmetiaDrawingAttributesObj,
				0,
				0,
				itsTopFrame,
				"");
				//set value for same fragment drawing as cartoon view if true, otherwise not
				aGalmetiaCanvasObj1.setIsCartoonView(itsIsCartoonView);
				aGalmetiaCanvasObj1.setConteiner(aGalmetiaObj);
				aGalmetiaCanvasObj1.setDispScale(itsGalmetiaDrawingAttributesObj.itsGrid_Spacing);			
				aGalmetiaCanvasObj1.repaint();
				
				JPanel aFragDrawDlgPanel = (JPanel)aGalmetiaCanvasObj1;
				aFragDrawDlgPanel.setLocation(0,0);	
				h = 600;
				w = 800;
				aFragDrawDlgPanel.setSize(w,h);
				//Method for creating image of last peptide fragment
				ScreenImage.createImage(aFragDrawDlgPanel,aFilePath, w, h);
				// The cropped size is measured once and cached, so a later initImage call keeps
				// the first width and height even if the structure has grown. For example, getMaxX
				// of 330 and getMaxY of 210 give a 400x260 image on every later call.
				if(itsMaxXValue == 0)
				{
					w = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxX() + 70;
					h = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxY() + 50;
					itsMaxXValue = w;
					itsMaxYValue = h;
				}
				else
				{
					w = itsMaxXValue;
					h = itsMaxYValue;
				}
				//get the y coordinate of the first unit
				itsFirstUnitYCoord = ((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord();
	
		 //Method for creating image of last peptide fragment
		 return ScreenImage.createImage(aFragDrawDlgPanel,aFilePath, w, h);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}//End of logic for drawing of peptide fragment
		// On any exception the stack trace is printed and a blank, transparent 1x1 image is
		// returned, so paintNow, getMaxX and getMaxY still have an image to read.
		return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
	}

	protected void paintComponent(Graphics g) 
	{
		super.paintComponent(g);
		paintNow(g);
	}

	public void myPaint(Graphics g)
	{
		paintNow(g);
	}

	/**
	 * Everything is drawn 20 pixels below the top edge (aLastCharYCoord). In cartoon view the
	 * connector line, label, red marker and button are all moved down a further 15 pixels.
	 */
	private void paintNow(Graphics theG1)
	{
		setForeground(itsForegroundColor);
		setBackground(Color.white);	  	
		Dimension aDimension = getSize(); 

		Graphics2D g1 = (Graphics2D) theG1;
		g1.clearRect(0, 0, this.getWidth(), this.getHeight());
		
		// The scale is applied before the background fill, so the fill covers the panel size in
		// scaled units.
		if(itsIsToBeScaled)
			g1.scale(itsX_FACTOR, itsY_FACTOR);
	  	
	  	g1.setColor(itsBackgroundColor);
	  	g1.fillRect(0, 0, aDimension.width, aDimension.height);
		g1.setPaintMode();		
		if (g1 instanceof Graphics2D) 
		{
			g1.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 						
		}
		
		int x = 0;
		int aLastCharYCoord = 20;
		int aY = 0;
		
		//size of the image of GalmetiaCanvas
		x = itsGalmetiaImage.getWidth(this);
		int aImgHeight = itsGalmetiaImage.getHeight(this); 
		
		g1.setColor(itsLineColor);	  		
		g1.setFont(new Font("Arial",Font.BOLD,12));	  	
					
		aY = aLastCharYCoord;	  			
		//display image of GalmetiaCanvas
	  	g1.drawImage(itsGalmetiaImage,0,aY, this);
	  	
	  	g1.setColor(Color.darkGray);

	 if(!itsIsCartoonView)
	 {
			// This short dark gray line joins the right edge of the galmetia image to the "Peptide
			// Fragment" label at the height of the first unit.
			g1.drawLine(x-10,itsFirstUnitYCoord+aLastCharYCoord-5,x+5,
			itsFirstUnitYCoord+aLastCharYCoord-5);	
		 }
		 else
		 {
			g1.drawLine(x-10,(itsFirstUnitYCoord+aLastCharYCoord-5)+15,x+5,
			(itsFirstUnitYCoord+aLastCharYCoord-5)+15);						
		 }
		 
		 //setting button position
		 x += 10;
		 if(!itsIsExport)
		 {
			if(!itsIsCartoonView)
			{
				itsPepFragBttn.setBounds(x+100,itsFirstUnitYCoord+3,
				(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
		}
		else
		{
			itsPepFragBttn.setBounds(x+100,itsFirstUnitYCoord+3+15,
				(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);		
		}
		}
		
	 //write Peptide header for button
		g1.setColor(Color.blue);
	 g1.setFont(new Font("Arial",Font.BOLD,11));

		if(!itsIsCartoonView)
		{
			g1.drawString("Peptide Fragment",x,itsFirstUnitYCoord+aLastCharYCoord);
			}
			else
			{
			g1.drawString("Peptide Fragment",x,(itsFirstUnitYCoord+aLastCharYCoord)+15);			
		}
		
			g1.setColor(Color.red);
		 
		 if(!itsIsCartoonView)
		 {
			 // The red vertical mark crosses the label text 43 pixels into it.
			 g1.drawLine(x+43,itsFirstUnitYCoord+aLastCharYCoord-8,x+43,
			 itsFirstUnitYCoord+aLastCharYCoord+3);
			}
			else
			{
				g1.drawLine(x+43,(itsFirstUnitYCoord+aLastCharYCoord-8)+15,x+43,
				(itsFirstUnitYCoord+aLastCharYCoord+3)+15);							
			}
			
	  	// The preferred width is the label start plus 125, and never less than 400. For example,
	  	// an image 200 wide gives x = 210 + 125 = 335, which is raised to 400.
	  	x=x+120+5;
	  	int aDlgY=aLastCharYCoord+aImgHeight+ 130;
	  	aImgHeight=aY+aImgHeight;

	  	// The panel height is at least 170 (20 + 150), or the image bottom if that is lower; 75 is
	  	// taken off before it becomes the preferred height.
	  	int aPanelHeight=aLastCharYCoord+150;
	  	
	  	if(aPanelHeight < aImgHeight)
	  		aPanelHeight = aImgHeight;
		  		
	  	if(x<400)
			x=400;
			
		// The preferred size is only updated at the default zoom, so zooming does not change the
		// layout size.
		if(itsX_FACTOR == itsDefaultX_FACTOR)
			setPreferredSize(new Dimension(x,aPanelHeight-75));
			
	  	if (!itsIsExport)
	  	{
		  	if(itsShowAllFragmentsDlg !=null )
				itsTopFrame = (TopFrame) itsShowAllFragmentsDlg.getOwner();
					
		  	// The dialog height is the image height plus 150, reduced to the frame height minus
		  	// 100 when it would be taller than the frame. The width gets 30 pixels of padding only
		  	// if it still fits within the frame, and is capped at the frame width.
		  	if(aDlgY > itsTopFrame.getHeight())
		  	{
				aDlgY = itsTopFrame.getHeight()-100;
		  	}
				if (x+30 < itsTopFrame.getWidth())
					itsDrawPeptideDlg.setSize(new Dimension(x+30,aDlgY));
				else if(x < itsTopFrame.getWidth())
					itsDrawPeptideDlg.setSize(new Dimension(x,aDlgY));
				else
					itsDrawPeptideDlg.setSize(new Dimension(itsTopFrame.getWidth(),aDlgY));									  											
			itsDrawPeptideDlg.validate();
		  }
	  }	
	/**
	 * This gives the width needed around the image plus the 125 pixel label area. It fails if no
	 * image was built.
	 */
	public int getMaxX()
	{
		return itsGalmetiaImage.getWidth(this) + 125;
	}
	
	public int getMaxY()
	{
		return itsGalmetiaImage.getHeight(this) + 5;
	}

/**
 * Scaling is always switched on, but the factors keep their current values (1.0 at construction),
 * so there is no visible zoom until they are changed. Any exception here is ignored, which leaves
 * the fonts null and the colours as the caller set them.
 */
private void initParam()
{
	//get Drawing Parameters
	try
	{
		itsIsToBeScaled = true;
		setX_FACTOR(itsX_FACTOR);
		setY_FACTOR(itsY_FACTOR);
		itsRedValue=itsGalmetiaDrawingAttributesObj.itsNode_Color_R;
		itsGreenValue=itsGalmetiaDrawingAttributesObj.itsNode_Color_G;
		itsBlueValue=itsGalmetiaDrawingAttributesObj.itsNode_Color_B;
		itsForegroundColor = new Color(itsRedValue,itsGreenValue,itsBlueValue);
										  		
		itsRedValue=itsGalmetiaDrawingAttributesObj.itsEdge_Color_R;
		itsGreenValue=itsGalmetiaDrawingAttributesObj.itsEdge_Color_G;
		itsBlueValue=itsGalmetiaDrawingAttributesObj.itsEdge_Color_B;
		itsLineColor = new Color(itsRedValue,itsGreenValue,itsBlueValue);
										  		
		itsFontName=itsGalmetiaDrawingAttributesObj.itsEdgeFont;
		itsFontSize=itsGalmetiaDrawingAttributesObj.itsEdgeSize;
		itsFontStyle=itsGalmetiaDrawingAttributesObj.itsEdgeStyle;		
		// itsFontStyle is read but not used; this font is always plain.
		itsFontSUP = new Font(itsFontName,Font.PLAIN,itsFontSize);
																								
		itsNodeFontName=itsGalmetiaDrawingAttributesObj.itsNodeFont;
		itsNodeFontSize=itsGalmetiaDrawingAttributesObj.itsNodeSize;
		itsNodeFontStyle=itsGalmetiaDrawingAttributesObj.itsNodeStyle;
		
		itsNodeFont = new Font(itsNodeFontName,Font.BOLD,itsNodeFontSize);
		itsNodeFont1 = new Font(itsNodeFontName,Font.BOLD,itsNodeFontSize);
		itsNodeFont2 = new Font(itsNodeFontName,Font.BOLD,itsNodeFontSize+5);
	}
	catch(Exception e)
	{
	}
}

public void setGalmetiaImage(Image theGalmetiaImage)
{
	this.itsGalmetiaImage = theGalmetiaImage;
}

public Image getGalmetiaImage()
{
	return this.itsGalmetiaImage;
}

public boolean getIsCartoonView()
{
	return itsIsCartoonView;
}

public void setIsCartoonView(boolean theIsCartoonView)
{
	itsIsCartoonView = theIsCartoonView;
}

public double getX_FACTOR() 
{
	return itsX_FACTOR;
}

public void setX_FACTOR(double theX_FACTOR) 
{
	this.itsX_FACTOR = theX_FACTOR;
}

public double getY_FACTOR() 
{
	return itsY_FACTOR;
}

public void setY_FACTOR(double theY_FACTOR) 
{
	this.itsY_FACTOR = theY_FACTOR;
}

public double getDefaultX_FACTOR() 
{
	return itsDefaultX_FACTOR;
}

public void setDefaultX_FACTOR(double theDefaultXFACTOR) 
{
	itsDefaultX_FACTOR = theDefaultXFACTOR;
}

public double getDefaultY_FACTOR() 
{
	return itsDefaultY_FACTOR;
}

public void setDefaultY_FACTOR(double theDefaultYFACTOR)
{
	itsDefaultY_FACTOR = theDefaultYFACTOR;
}

/**
 * Only the current factors go back to 1.0; the default factors keep their values, so the
 * preferred-size check in paintNow matches only while the defaults are also 1.0.
 */
public void restoreFACTORS()
{
	itsX_FACTOR = 1.00;
	itsY_FACTOR = 1.00;
}

public boolean isToBeScaled()
{
	return itsIsToBeScaled;
}

public void setIsToBeScaled(boolean theIsToBeScaled)
{
	itsIsToBeScaled = theIsToBeScaled;
}

public JButton getPeptideButton()
{
	return itsPepFragBttn;
}
}

package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.Cartoon;
import com.braderen.glycomics.data.FragmentMarker;
import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import org.jfree.chart.ChartPanel;
import com.braderen.product.data.SGChartBundle;
import org.jfree.chart.PCA_ChartPanel;
import org.jfree.chart.plot.FragmentXYPlot;
import org.jfree.chart.encoders.EncoderUtil;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.Range;
import org.jfree.ui.ExtensionFileFilter;
import org.jfree.ui.RectangleEdge;

/**
 * <p>Description: This panel holds the JFreeChart (on the lower) and Cartoon images (on the upper) 
 * along with the annotations (fragments name, MbyZ and position)</p>
 */


public class CartoonChartPanel extends JPanel {

  private int itsMaxImgHeight = 0;
  
  /**
   * The chart panel shown below the cartoons
   * @uml.property  name="itsChartPanel"
   * @uml.associationEnd  
   */
  private PCA_ChartPanel itsChartPanel;

  /**
   * This is a JPanel for plotting the cartoon images and annotations
   * @uml.property  name="itsCartoonPanel"
   * @uml.associationEnd  
   */
  private JPanel itsCartoonPanel; 

  /**
   * This ArrayList is to hold the x points where fragments need to be drawn
   */
  ArrayList itsPointList = new ArrayList();


  // Horizontal gap between cartoons
  private int CARTOON_GAP = 10;
  
  /**
   * a given title height, it's not the title for a chart
   */
  private int itsTitleHeight = 25;
  
  /**
   * Sets the font for display the title. The default is an 18-point bold SansSerif font.
   */  
  private Font itsTitleFont = new Font("SansSerif", Font.BOLD, 18);
	  
  /**
   *  Sets the title for this panel.
   */
  private String itsTitle = "Mass Spectrum: m/z versus Intensity";

  /**
   *  To store the site number of the glycosylation, based on SDS (Site Determined Search)
   */
  private int itsSiteofGlycosylation = 0;
  
  /**
   *  To store the second site number of the glycosylation, based on SDS (Site Determined Search)
   */
  private int itsSecondSiteofGlycosylation = 0;
  
  /**
   *  To store the amino acid array of the whole sequence
   */
  private char[] itsAminoAcidArray      = null;
  
  /**
   * Set true to if galmetia fragment radio button is selected; false otherwise
   */
  private boolean itsIsGalmetiaFragRBtnSel  = true;
  
  /**
   * Set true to if peptide or galmetia peptide radio button is selected; false otherwise
   */
  private boolean itsIsGalmetiaPepFragSel     = true;
  
  /**
   * Map for  key-> frn Name, value -> Cartoon object (cartoon and annotations)
   * @uml.property  name="itsFragNameCartoonMap"
   */
  private Map itsFragNameCartoonMap = new LinkedHashMap();
  
  /**
   * Map for key-> frn Name, value -> Number of the amino acids which will be drawn in case of Galmetia Peptide or Peptide fragments 
   * @uml.property  name="itsFragNamePepFragMap"
   */
  private Map itsFragNamePepFragMap = new LinkedHashMap();
  
  /**
   * Map for key-> frn Name, value -> Type of the fragment
   * @uml.property  name="itsFragNameTypeMap"
   */
  private Map itsFragNameTypeMap    = new LinkedHashMap();
  
  /**
   * Map for key-> frn Name, value -> Site of Glycosylation 
   * @uml.property  name="itsFragNameGsiteMap"
   */
  private Map itsFragNameGsiteMap   = new LinkedHashMap();
  
  /**
   * Set true if exporting in progress
   */
  private boolean itsIsExport = false;
  
  /**
   * Set true if the cartoonChartPanel needs to be manipulated based on export size (some stuff needs to 
   * be added to cater for the difference in sizes between plot and cartoons, in terms of x positions)
   */
  private boolean itsIsToBeManipulated = false;
  
  /**
   *  Define the difference between cartoon panel and jfree chart panel size
   */
  private int itsDiff = 0;
  
  /**
   *  To store the selected fragment type based on the user selection, default is not select
   */
  protected   int itsSelFragType      = -1;   
  
  /**
   * The zoomType selected by the user on plot
   * @uml.property  name="itsZoomType"
   * @uml.associationEnd  
   */
  private int itsZoomType;
  
  /**
   * 
   * Reference to TopFrame
   * @uml.property  name="itsTopFrame"
   * @uml.associationEnd  
   */
  private TopFrame   itsTopFrame;
  
	/**
	 * A reference for the plot
	 * @uml.property  name="itsPlot"
	 * @uml.associationEnd  
	 */
	private FragmentXYPlot   itsPlot;
	
  /**
   * Store the prefered width of the chartPanel
   * @uml.property  name="itsChartPanelPreferedWidth"
   */
  private int      itsChartPanelPreferedWidth;
  
  /**
   * Store the prefered height of the chartPanel
   * @uml.property  name="itsChartPanelPreferedHeight"
   */
  private int      itsChartPanelPreferedHeight;
  
  /**
   * Store the fragment Name List
   * @uml.property  name="itsFragNameList"
   */
  private java.util.List<String>       itsFragNameList;
  
  /**
   *  To store the site number of the all glycosylations, based on SDS (Site Determined Search)
   */
  private int[] itsSiteofGlycosylationArr;
  
  /**
   * Constructor for the class
   */
  CartoonChartPanel(PCA_ChartPanel theChartPanel,int theMaxImgHeight, PeptideParameter thePeptideParameter,
		            Map theFragNameCartoonMap, Map theFragNameTypeMap, int theSelFragType, TopFrame theTopFrame) {

    itsChartPanel    = theChartPanel;
    itsMaxImgHeight  = theMaxImgHeight;
    itsFragNameCartoonMap = theFragNameCartoonMap;
    itsFragNameTypeMap    = theFragNameTypeMap;
    itsSelFragType    = theSelFragType;
    itsTopFrame       = theTopFrame;
    itsChartPanelPreferedWidth  = itsChartPanel.getPreferredSize().width;
    itsChartPanelPreferedHeight = itsChartPanel.getPreferredSize().height;
    
    /* In case of show peptide matched, if peptide annotation fragments are only present then
     * only one site of glycosylation.
     */
    if(thePeptideParameter != null) {
    	// Without a peptide parameter, the site stays 0 and there is no sequence, so no sequence
    	// text is drawn.
    	itsSiteofGlycosylation = thePeptideParameter.getSiteOfGlycosylation();
    	itsAminoAcidArray   = thePeptideParameter.getPeptideSeq().toCharArray();
    }
    init();
  }
  
  /**
   * Constructor for the class in case the two sites of glycosylation
   */
  CartoonChartPanel(PCA_ChartPanel theChartPanel,int theMaxImgHeight, Map theFragNameCartoonMap,
		            Map theFragNamePepFragMap, Map theFragNameTypeMap, Map theFragNameGsite, TopFrame theTopFrame, String thePeptideSequence, int[] theSiteofGlycosylationArr) {

    itsChartPanel         = theChartPanel;
    itsMaxImgHeight       = theMaxImgHeight;
    itsFragNameCartoonMap = theFragNameCartoonMap;
    itsFragNamePepFragMap = theFragNamePepFragMap;
    itsFragNameTypeMap    = theFragNameTypeMap;
    itsFragNameGsiteMap   = theFragNameGsite;
    itsTopFrame           = theTopFrame;
    
    itsChartPanelPreferedWidth  = itsChartPanel.getPreferredSize().width;
    itsChartPanelPreferedHeight = itsChartPanel.getPreferredSize().height;
    itsAminoAcidArray           = thePeptideSequence.toCharArray();
    itsSiteofGlycosylationArr   = theSiteofGlycosylationArr;
    // The site array must hold at least one entry. Its first entry is the initial site.
    itsSiteofGlycosylation      = theSiteofGlycosylationArr[0];
    init();
  }
  
  /**
   * @param theIsGalmetiaFragRBtnSel the itsIsGalmetiaFragRBtnSel to set
   */
  public void setIsGalmetiaFragRBtnSel(boolean theIsGalmetiaFragRBtnSel) {
	this.itsIsGalmetiaFragRBtnSel = theIsGalmetiaFragRBtnSel;
  }

  /**
   * @param theIsGalmetiaPepFragSel the itsIsGalmetiaPepFragSel to set
   */
  public void setIsGalmetiaPepFragSel(boolean theIsGalmetiaPepFragSel) {
	this.itsIsGalmetiaPepFragSel = theIsGalmetiaPepFragSel;
  }
  
/**
   * Initialises the Chart Panel layout
   */
  private void init() {
    setBackground(Color.white);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    itsCartoonPanel = new JPanel() {
    
    public void paintComponent(Graphics theG) {
      super.paintComponent(theG);
      paintCartoons((Graphics2D) theG);
      
    }
    
    // Show Tips
    public String getToolTipText(MouseEvent theEvent) {
        return getToolTip(theEvent);
      }
    };
    // Registration is needed for Swing to ask the cartoon panel for tool tips.
    ToolTipManager.sharedInstance().registerComponent(itsCartoonPanel);
    ((FragmentXYPlot)itsChartPanel.getChart().getPlot()).getFragmentMarker();
    
    setCartoonChartPanelSize(true);
  }

  public void setCartoonChartPanelSize(boolean isToAddPanels) {    
	  /**
	   * For maintaining the consistency with peaks and their corresponding cartoon
	   */
	  int aTotalWidth = 50;
	  int aMaxHeight  = 0;

	  String aFragName;
	  Cartoon aCartoon;
	  Iterator aIt = itsFragNameCartoonMap.keySet().iterator();
	  while(aIt.hasNext()) {
		  aFragName = (String) aIt.next();
		  aCartoon  = (Cartoon) itsFragNameCartoonMap.get(aFragName);
		  if(aCartoon.isToBeDrawn()) {
			  // Width starts at 50 and adds each drawn cartoon plus a 10 pixel gap. For example,
			  // two cartoons of width 40 give 50 + 50 + 50 = 150.
			  aTotalWidth += (aCartoon.getCartoonImg().getWidth());
			  aTotalWidth += CARTOON_GAP;
			  int aHeight = aCartoon.getCartoonImg().getHeight();
			  aMaxHeight = aMaxHeight < aHeight ? aHeight: aMaxHeight;
		  }
	  }

	  // 30, extra height for MbyZ and position
	  if(isToAddPanels || !itsTopFrame.isZoomOut()){
		  // When zoomed out, the cartoon panel keeps its earlier size except on the first call.
		  itsCartoonPanel.setPreferredSize(new Dimension(aTotalWidth,aMaxHeight + 30+itsTitleHeight));
	  }
	  itsCartoonPanel.setBackground(Color.white);
	  
	  
	  if(((itsZoomType == 2) || (itsZoomType == 3)) 
			  && itsChartPanel.itsDisplacementLevel >= 0) {
		  
		  // Each displacement level adds 100 pixels of width and 150 of height to the chart's
		  // original preferred size. For example, level 2 adds 200 and 300.
		  int aWidth  = itsChartPanelPreferedWidth + itsChartPanel.getDisplacementLevel() * 100;
		  int anHeight = itsChartPanelPreferedHeight + itsChartPanel.getDisplacementLevel() * 150;
		  itsChartPanel.setPreferredSize(new Dimension(aWidth,anHeight));
	  }
	  
	  // The width gap is recorded when the cartoons are wider than the chart. This method never
	  // clears the flag. Export clears it.
	  if(itsChartPanel.getPreferredSize().width < itsCartoonPanel.getPreferredSize().width) {
		  itsIsToBeManipulated  = true;
		  itsDiff               = itsCartoonPanel.getPreferredSize().width - itsChartPanel.getPreferredSize().width;
	  }
	  
	  int aWidth = Math.max(itsCartoonPanel.getPreferredSize().width, itsChartPanel.getPreferredSize().width);
	  // The panels stack vertically, so the heights add and the width is the wider of the two.
	  int aHeight = itsCartoonPanel.getPreferredSize().height + itsChartPanel.getPreferredSize().height;
	  setPreferredSize(new Dimension(aWidth, aHeight));
	  
	  // Panels are added only on the first call. Later calls only resize.
	  if(isToAddPanels){
		  add(itsCartoonPanel);
		  itsChartPanel.setBackground(Color.white);
		  add(itsChartPanel);   
	  }
	  
	  itsCartoonPanel.revalidate();
	  itsChartPanel.revalidate();
  }
  
  /**
   * To get tool tip for the spectrum mark
   * @param theEvent
   * @return tool tip string
   */
  private String getToolTip(MouseEvent theEvent) {
    Point aPoint = theEvent.getPoint();
    int aXValue  = aPoint.x;
    int aIndex   = -1;
    // Picks the last start point at or left of the mouse x. For example, with points 10, 60, 110
    // and x = 75, the index is 1.
    for(int i  = 0; i < itsPointList.size(); i ++) {
      int aVal = (Integer) itsPointList.get(i);
      if(aVal > aXValue) {
        aIndex = i - 1;
        break;
      }
    }
    
    // If no start point lies right of x, the last entry is used. An x left of the first point also
    // gives -1 here and so maps to the last entry.
    if(aIndex == -1) {
      aIndex = itsPointList.size() - 1;
    }
    String aTip = new String();
    // The index is bounded by itsFragNameList, which is filled only during painting. So tips
    // depend on at least one paint having run.
    if(aIndex >= 0 && itsFragNameList != null && aIndex < itsFragNameList.size()) {
        String aFragName = itsFragNameList.get(aIndex);
       
        // An empty fragment name leaves the tip empty. The local rename has no effect on the
        // result.
        if(aFragName.equals("")) {
            aFragName = "PI";
        }
        else {
            Cartoon aCartoon = (Cartoon) itsFragNameCartoonMap.get(aFragName);
            aTip = "<html>" + aFragName + " - " + aCartoon.getMbyZ() + "</html>";
        }
    }
    return aTip;
  }
  
  /**
   * This method draws the cartoons and the annotations on the graphics object
   * @param theG Graphics2D that supports to be passed into plotCartoonImage method
   */
  private void paintCartoons(Graphics2D theG) {
    theG.setBackground(Color.white);
    theG.setColor(Color.white);
    theG.fill(new Rectangle(0,0,itsCartoonPanel.getPreferredSize().width, itsCartoonPanel.getPreferredSize().height));
    Rectangle2D nonTitleArea = new Rectangle2D.Double();
    nonTitleArea.setRect(0, 0, getPreferredSize().width, itsTitleHeight);
    new TextTitle(itsTitle,itsTitleFont);    
    Map aFragmentMakerMap = ((FragmentXYPlot)itsChartPanel.getChart().getPlot()).getFragmentMarker();
    // There is nothing to draw until the plot has fragment markers.
    if((aFragmentMakerMap == null) || (aFragmentMakerMap.size() == 0)){
      return;
    }
    /**
     * For maintaining the consistency with peaks and their corresponding cartoon
     */
    itsMaxImgHeight = 0;
    // Markers are looked up by Integer keys 0..size-1, so the map must use consecutive keys from
    // 0.
    for(int i = 0; i < aFragmentMakerMap.size(); i++){
      FragmentMarker aMarker = (FragmentMarker)aFragmentMakerMap.get(new Integer(i));
      List aStruList = aMarker.getStruSeqList();
      for(int j = 0; j < aStruList.size(); j++) {
        Cartoon aCartoon = (Cartoon) aStruList.get(j);
        if(aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight){
          itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
        }
      }
    }
    // Only marker 0 is drawn. The max image height above spans every marker.
    FragmentMarker aMarker = (FragmentMarker)aFragmentMakerMap.get(new Integer(0));
    drawCartoons(theG,aMarker);
  }
  
  /**
   * Determine the coordinate system and range of values to use to referencing a
   * rectangle area and a plot edge (top or bottom) in Java coordinates.
   * @param value A value along a chart axis.
   * @param area An area in which the axis is drawn.
   * @param edge Which edge of the area to act as the axis line.
   * @return Java Coordinate
   */
  private double convertValueToJava2D(double value, Rectangle2D area, RectangleEdge edge) {
    FragmentXYPlot aPlot = (FragmentXYPlot) itsChartPanel.getChart().getPlot();
    Range range = aPlot.getDomainAxis().getRange();
    double axisMin = range.getLowerBound();
    double axisMax = range.getUpperBound();
    
    /**
     * For maintaining the consistency with peaks and their corresponding cartoon, in case of export plot 
     * is little bit wide than normal plot
     */
    if(itsIsExport && itsIsToBeManipulated) {
    	// Only while exporting a panel whose cartoons are wider than the chart, the upper bound is
    	// widened by 0.025 * 3600 = 90 axis units. This keeps cartoon links in step with the wider
    	// export plot.
    	axisMax +=(0.025 * 3600);
    }
    
    double min = 0.0;
    double max = 0.0;
    if(RectangleEdge.isTopOrBottom(edge)) {
      min = area.getX();
      max = area.getMaxX();
    }
    else if (RectangleEdge.isLeftOrRight(edge)) {
      // For a vertical edge, min and max are swapped because Java2D y grows downward.
      max = area.getMinY();
      min = area.getMaxY();
    }
    if(aPlot.getDomainAxis().isInverted()) {
      // An inverted axis measures from max back toward min. Otherwise the value is placed linearly
      // from min. For example, with an axis of 0..1000, an area x of 50..550 and a value of 250,
      // the result is 50 + 0.25 * 500 = 175, or 425 when inverted.
      return max - (((value - axisMin) / (axisMax - axisMin)) * (max - min));
    }
    else {
      return min + (((value - axisMin) / (axisMax - axisMin)) * (max - min));
    }
  }
  
  /** 
   * Write a JPanel or Panel component to a JPEG or PNG encoded image file.
   * @param thePanel the panel to paint
   * @param theFilename String The filename to write to (including path)
   */
  public void saveComponentAsJPEGOrPNG(JPanel thePanel, String theFilename) {
    Dimension aSize = thePanel.getSize();
    // A zero width or height makes the BufferedImage constructor throw before the try block.
    BufferedImage theBufImage = new BufferedImage(aSize.width, aSize.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = theBufImage.createGraphics();
    
    thePanel.paint(g2);
    
    try { 
      OutputStream out = new FileOutputStream(theFilename);
      // A ".png" file name gets PNG bytes. Any other name gets JPEG bytes.
      if(theFilename.endsWith(".png")) {
        EncoderUtil.writeBufferedImage(theBufImage, "png", out);
      }
      else {
        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
        encoder.encode(theBufImage);
      }
      out.close();
      SiteLauncher.displaySite(theFilename);
    } catch (Exception e) { 
      e.printStackTrace();
    } 
  }
  
  /**
   * This method plot the cartoon and the annotations 
   * @param g2 Graphics2D that supports to be passed into plotCartoonImage method
   * @param theMarker  Marker is a guideline which contains the cartoon and related annotations 
   */
  private void drawCartoons(Graphics2D g2, FragmentMarker theMarker) {
    int         aCartoonPosition = 10;
    itsFragNameList = new ArrayList<String> ();
    g2.setPaint(theMarker.getOutlinePaint());
    g2.setStroke(theMarker.getOutlineStroke());
  
    String aFragName;
    Cartoon aCartoon;
    Iterator aIt = itsFragNameCartoonMap.keySet().iterator();
    int aCartoonYPosition = 0;
    itsPointList = new ArrayList();
    FragmentXYPlot aPlot  = (FragmentXYPlot) itsChartPanel.getChart().getPlot();
    
    if(!itsIsExport) {
    	aPlot = (FragmentXYPlot) itsChartPanel.getChart().getPlot();
        itsPlot = aPlot;
    }
    
    while(aIt.hasNext()) {
      aFragName = (String) aIt.next();
      aCartoon  = (Cartoon) itsFragNameCartoonMap.get(aFragName);
      int aFragType = (Integer)itsFragNameTypeMap.get(aFragName);
      
      // For galmetia fragments (names without "(Pep)"), the site comes from the per-fragment map.
      // Peptide fragments keep the last site set.
      if(itsFragNameGsiteMap != null && !itsFragNameGsiteMap.isEmpty() && (aFragName.indexOf("(Pep)") == -1)) {
    	  itsSiteofGlycosylation = (Integer) itsFragNameGsiteMap.get(aFragName);
      }
      
      // The second site becomes the last array entry that differs from the current site. With {5,
      // 12} and a current site of 5, it is 12.
      if(itsSiteofGlycosylationArr != null && itsSiteofGlycosylationArr.length > 1) {
    	  for (int i = 0; i < itsSiteofGlycosylationArr.length; i++) {
    		  if(itsSiteofGlycosylation != itsSiteofGlycosylationArr[i]) {
    			  itsSecondSiteofGlycosylation = itsSiteofGlycosylationArr[i];
    		  }
    	  }
      }
      
      if(aCartoon.isToBeDrawn()) {
        g2.setColor(Color.black);
        // The cartoon sits 10 pixels above the cartoon panel bottom by default.
        aCartoonYPosition = (int) itsCartoonPanel.getPreferredSize().getHeight() -10 -aCartoon.getCartoonImg().getHeight();
        
        if(itsSiteofGlycosylationArr != null) {
        	if(itsAminoAcidArray != null && (itsIsGalmetiaPepFragSel && ((aFragType == 60)
        		|| (aFragType == 85) || (aFragType == 84)
    			|| (aFragType == 61) || (aFragType == 87)
    			|| (aFragType == 86) || (aFragType == 62)
    			|| (aFragType == 63) || (aFragType == 64)
    			|| (aFragType == 89) || (aFragType == 88)
    			|| (aFragType == 65) || (aFragType == 66)
    			|| (aFragType == 91) || (aFragType == 90)
    			|| (aFragType == 67) || (aFragType == 93)
    			|| (aFragType == 92) || (aFragType == 68) 
    			|| (aFragType == 69) || (aFragType == 70) 
    			|| (aFragType == 95) || (aFragType == 94) || (aFragType == 71))
        				|| itsIsGalmetiaFragRBtnSel && ((aFragType == 1)
        		        || (aFragType == 4)))) {
        		// These fragment types get an extra 40 pixels of lift so the peptide sequence text
        		// fits under the cartoon.
        		aCartoonYPosition = (int) itsCartoonPanel.getPreferredSize().getHeight() -40 -10 -aCartoon.getCartoonImg().getHeight();
        	}
        	else {
        		aCartoonYPosition = (int) itsCartoonPanel.getPreferredSize().getHeight() -10 -aCartoon.getCartoonImg().getHeight();
        	}
        }
        
        g2.drawImage(aCartoon.getCartoonImg(), aCartoonPosition, aCartoonYPosition,this);
        Integer aDrawVal = new Integer(aCartoonPosition);
        // A start x already present is not added twice, but the name is always appended. The two
        // lists can then differ in length.
        if(!itsPointList.contains(aDrawVal)) {
          itsPointList.add(aDrawVal);
        }
        itsFragNameList.add(aFragName);
        double aMby = aCartoon.getMbyZ();
        
      	  /**
           * The purpose of the code below is to make sure that cartoon images are placed
           * under respective peaks. When zoomOut and exporting, these calculations give the original
           * position. Whereas when zoomIn these ensure that this info is taken from plot.
           */
        
        double aX2 = 0.0;
        /*This counts the last position of next amino acid*/
        double aX1 = aCartoonPosition + aCartoon.getCartoonImg().getWidth() - aCartoon.getYDistance();  
        double aY1 = itsCartoonPanel.getPreferredSize().getHeight() - 10;
        
        if(itsSiteofGlycosylationArr != null) {
        	if(itsAminoAcidArray != null && (itsIsGalmetiaPepFragSel && ((aFragType == 60)
        		|| (aFragType == 85) || (aFragType == 84)
    			|| (aFragType == 61) || (aFragType == 87)
    			|| (aFragType == 86) || (aFragType == 62)
    			|| (aFragType == 63) || (aFragType == 64)
    			|| (aFragType == 89) || (aFragType == 88)
    			|| (aFragType == 65) || (aFragType == 66)
    			|| (aFragType == 91) || (aFragType == 90)
    			|| (aFragType == 67) || (aFragType == 93)
    			|| (aFragType == 92) || (aFragType == 68) 
    			|| (aFragType == 69) || (aFragType == 70) 
    			|| (aFragType == 95) || (aFragType == 94) || (aFragType == 71))
    					|| itsIsGalmetiaFragRBtnSel && ((aFragType == 1)
    			        || (aFragType == 4)))) {
            	// The line start follows the same lift as the cartoon: 40 above the bottom with a
            	// sequence, 20 without.
            	aY1 = itsCartoonPanel.getPreferredSize().getHeight() - 40;
            }
            else {
            	aY1 = itsCartoonPanel.getPreferredSize().getHeight() - 20;
            }
        }
        
        if(itsIsExport) {
        	// During export the plot captured at the last on-screen paint (itsPlot) is used. This
        	// is so the export graphics do not replace the reference.
        	aX2 = itsChartPanel.itsX_FACTOR + itsPlot.getDomainAxis().valueToJava2D(aMby,itsPlot.getGraphArea(),itsPlot.getDomainAxisEdge());
        }
        else {
        	// Before the chart has been laid out there is no graph area. A repaint is requested
        	// and the peak x stays 0 for this pass.
        	if(aPlot.getGraphArea() == null) {
        		itsChartPanel.repaint();
        	}
        	else {
        		aX2 = itsChartPanel.itsX_FACTOR + aPlot.getDomainAxis().valueToJava2D(aMby,aPlot.getGraphArea(),aPlot.getDomainAxisEdge());
        	}
        }
        
        double aY2 = itsCartoonPanel.getPreferredSize().getHeight();
        
    	  if(aX1 < aX2) {
			 double aDiff = aX2 - aX1;
			 // Pushes the peak end a further 2% of the gap to the right when the peak lies right
			 // of the cartoon. For example, with aX1 = 100 and aX2 = 200, aX2 becomes 202.
			 aX2 =  aX2 + (aDiff * 0.02);
    	  }
         
        if((itsAminoAcidArray != null) && itsIsGalmetiaFragRBtnSel && ((aFragType == 1)
        		|| (aFragType == 4))){
            drawPepSeq(g2,aX1,aY1);
            aY1 = aY1 + 3;
        }
        
        else if((itsAminoAcidArray != null) && itsIsGalmetiaPepFragSel && ((aFragType == 60)
        		|| (aFragType == 85) || (aFragType == 84)
    			|| (aFragType == 61) || (aFragType == 87)
    			|| (aFragType == 86) || (aFragType == 62)
    			|| (aFragType == 63) || (aFragType == 64)
    			|| (aFragType == 89) || (aFragType == 88)
    			|| (aFragType == 65) || (aFragType == 66)
    			|| (aFragType == 91) || (aFragType == 90)
    			|| (aFragType == 67) || (aFragType == 93)
    			|| (aFragType == 92) || (aFragType == 68) 
    			|| (aFragType == 69) || (aFragType == 70) 
    			|| (aFragType == 95) || (aFragType == 94) || (aFragType == 71))) {
            
        	int aLevel = (Integer)itsFragNamePepFragMap.get(aFragName);
            
            if((aFragType == 63) || (aFragType == 64) || (aFragType == 89)
            		|| (aFragType == 88) || (aFragType == 65)
            		|| (aFragType == 69) || (aFragType == 70)  
            		|| (aFragType == 95) || (aFragType == 94) || (aFragType == 71)) {
            	// Mirrors the level for these types so it counts from the other end of the
            	// sequence. For example, with 10 residues and a level of 3 it becomes 10 + 1 - 3 =
            	// 8.
            	aLevel = itsAminoAcidArray.length +1 - aLevel;
            } 
            drawPepSeqForGPQC(g2,aX1,aY1, aLevel, aFragType);
            aY1 = aY1 + 3;
        }
         
        /**
         * Connects the cartoon to its peak; for two sites of glycosylation the line start
         * depends on whether the fragment is a peptide fragment
         */
         
    	aX2 = (aX2 * itsChartPanel.itsX_FACTOR) + itsChartPanel.itsX_FACTOR;
    	Line2D aLine = new Line2D.Double(aX1, aY1, aX2, aY2);
        
    	if(itsSiteofGlycosylationArr != null) {
    		// With multiple sites, peptide "(Pep)" fragments start the dotted line 5 pixels
    		// higher. Others start it 10 lower to clear the site label text.
    		aLine = new Line2D.Double(aX1, aY1 -5, aX2, aY2);
    		if(aFragName.indexOf("(Pep)") == -1) {
    			aLine = new Line2D.Double(aX1, aY1 + 10, aX2, aY2);
    		}
        }
        
    	// The dashed stroke is swapped in only for the connector and the marker's stroke is
    	// restored afterward.
    	Stroke aOrgStroke = g2.getStroke();
        Stroke aDrawingStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
        		50.0f, new float [] {2.0f},0.0f);
        g2.setStroke(aDrawingStroke);
        g2.draw(aLine);
        g2.setStroke(aOrgStroke);
        
        // The next cartoon starts after this one's width plus the fixed gap. Cartoons not drawn
        // take no space.
        aCartoonPosition = aCartoonPosition + aCartoon.getCartoonImg().getWidth() + CARTOON_GAP;
      }
    }
  }
  
  /**
   * This method draws amino acids sequence with site of glycosylation position and line
   * @param g2 Graphics2D object
   * @param theX1 x position
   * @param theY1 y position
   */
  private void drawPepSeq(Graphics2D g2, double theX1, double theY1) {    
    boolean aIsFirst            = false;
    boolean aIsSiteOfGly        = false;
    boolean aIsSecondSiteOfGly  = false;
    boolean aIsLast             = false;
    
    int     aPrevCount          = 0;
    int     aStartX             = 0;
    int     aStartSecondX       = 0;
    // The starting x is shifted left by how close the site is to either end: 5 for site 1, 10 for
    // site 2, 15 near the end, and 18 otherwise.
    if(itsSiteofGlycosylation == 1) {
    	aStartX = (int) theX1-5 ;
    }
    else if(itsSiteofGlycosylation == 2) {
    	aStartX = (int) theX1-10 ;
    }
    else if(itsSiteofGlycosylation == (itsAminoAcidArray.length - 1)) {
    	aStartX = (int) theX1-15;
    }
    else if(itsSiteofGlycosylation == (itsAminoAcidArray.length)) {
    	aStartX = (int) theX1-15;
    }
    else {
    	aStartX = (int) theX1-18;
    }
    
    int aDrawX = aStartX;
    
    Font aOrgFont = g2.getFont();
    g2.setFont(new Font("Arial", Font.PLAIN,10));
    
    for(int aAminoAcidCount = 0; aAminoAcidCount < itsAminoAcidArray.length; aAminoAcidCount++) {
        aIsFirst = false;
        aIsSiteOfGly = false;
        aIsLast = false;
        aIsSecondSiteOfGly = false;
        if(aAminoAcidCount == 0) {
          aIsFirst = true;
        }
        
        if(aAminoAcidCount == itsAminoAcidArray.length - 1) {
          aIsLast = true;
        }
        
        // Inserts "..." before a shown residue when residues between it and the last shown one
        // were skipped. Adjacent residues (difference 1) and the first residue get none.
        if((aIsFirst || aIsLast || (aAminoAcidCount == itsSiteofGlycosylation -1) || ((itsSiteofGlycosylationArr != null)  
        		&& (itsSiteofGlycosylationArr.length > 1) && (aAminoAcidCount == itsSecondSiteofGlycosylation -1))) 
        		                 && aAminoAcidCount != 0 && (aAminoAcidCount - aPrevCount) != 1) {
        	g2.drawString("...", aDrawX, (int)theY1+2);
        	aDrawX += 8;
        }
        
        if(aAminoAcidCount == itsSiteofGlycosylation -1) {
          aIsSiteOfGly = true;
        }
        
        if(itsSiteofGlycosylationArr != null  && (itsSiteofGlycosylationArr.length > 1)
        		&& aAminoAcidCount == itsSecondSiteofGlycosylation -1) {
          aIsSecondSiteOfGly  = true;
        }
        
        if(aIsFirst || aIsLast || aIsSiteOfGly || aIsSecondSiteOfGly) {
          Color aColor = g2.getColor();
          
          if(aIsSiteOfGly){
        	  // A vertical tick above the first site residue marks the galmetia attachment. The
        	  // residue itself is then drawn in magenta.
        	  g2.drawLine(aDrawX + 1, (int)theY1-20, aDrawX + 1, (int)theY1 -1 );
        	  g2.setColor(Color.magenta);
          }
          
          if(aIsSecondSiteOfGly){
        	  g2.setColor(Color.red);
          }
          
          g2.drawString(itsAminoAcidArray[aAminoAcidCount] + "",  aDrawX, (int)theY1 + 2);   
          
          if(aIsSecondSiteOfGly){
        	  g2.setColor(Color.black);
        	  g2.drawLine(aDrawX + 3, (int)theY1 + 15, aDrawX + 3 , (int)theY1 );
        	  g2.setColor(Color.red);
        	  // The label text depends on which of the two sites comes first in the sequence.
        	  if(itsSiteofGlycosylation > itsSecondSiteofGlycosylation) {
        		  g2.drawString(MenuBundle.getValue("GALMETIA_CHART_REPRESENTATION"), aDrawX, (int)theY1+20);
        	  }
        	  else {
        		  g2.drawString(MenuBundle.getValue("SECOND_GALMETIA_CHART_REPRESENTATION"), aDrawX, (int)theY1+20); 
        	  }
          }
          // Each shown residue advances 5 pixels. Skipped residues take no space.
          aDrawX = aDrawX + 5;
          aPrevCount = aAminoAcidCount;
          g2.setColor(aColor);
        }
     }
    g2.setFont(aOrgFont);
  }
  
  /**
   * This method draws amino acids sequence with site of glycosylation position and line
   * @param g2 Graphics2D object
   * @param theX1 x position
   * @param theY1 y position
   * @param thePepLevel number of aminoacids to be drawn
   */
  private void drawPepSeqForGPQC(Graphics2D g2, double theX1, double theY1, int thePepLevel, int theSelFragType) {
	int aFragType = 0;
	
	// Types map to aFragType 1 or 2, which decides the side the cleavage bracket opens to. Any
	// other type gives 0, and no bracket is drawn beside a shown residue.
	if((theSelFragType == 60) || (theSelFragType == 85)
			|| (theSelFragType == 84)
			|| (theSelFragType == 61) || (theSelFragType == 87) 
			|| (theSelFragType == 86)
			|| (theSelFragType == 62) || (theSelFragType == 66)
			|| (theSelFragType == 91) || (theSelFragType == 90)
			|| (theSelFragType == 67) || (theSelFragType == 93)
			|| (theSelFragType == 92) || (theSelFragType == 68)) {
		aFragType = 1;
	}
	else if((theSelFragType == 63) || (theSelFragType == 64)
			|| (theSelFragType == 89) 
			|| (theSelFragType == 88) || (theSelFragType == 65)
			|| (theSelFragType == 69) || (theSelFragType == 70)
			|| (theSelFragType == 95) || (theSelFragType == 94)
			|| (theSelFragType == 71)) {
		aFragType = 2;
	}
	   
    boolean aIsFirst              = false;
    boolean aIsSiteOfGly          = false;
    boolean aIsLast               = false;
    boolean aIsLineOFFragment     = false;
    boolean aIsSecondSiteOfGly    = false;
    
    int     aPrevCount = 0;
    int     aStartX = 0;
    if(itsSiteofGlycosylation == 1) {
        aStartX = (int) theX1-5 ;
    }
    else if(itsSiteofGlycosylation == 2) {
    	aStartX = (int) theX1-10 ;
    }
    else if(itsSiteofGlycosylation == (itsAminoAcidArray.length - 1)) {
    	aStartX = (int) theX1-15;
    }
    else if(itsSiteofGlycosylation == (itsAminoAcidArray.length)) {
    	aStartX = (int) theX1-15;
    }
    else {
    	aStartX = (int) theX1-18;
    }
    
    int aDrawX = aStartX;
    
    Font aOrgFont = g2.getFont();
    g2.setFont(new Font("Arial", Font.PLAIN,10));
    
    for(int aAminoAcidCount = 0; aAminoAcidCount < itsAminoAcidArray.length; aAminoAcidCount++) {
        aIsFirst = false;
        aIsSiteOfGly = false;
        aIsLast = false;
        aIsSecondSiteOfGly = false;
        aIsLineOFFragment = false;
        if(aAminoAcidCount == 0) {
          aIsFirst = true;
        }
        
        if(aAminoAcidCount == itsAminoAcidArray.length - 1) {
          aIsLast = true;
        }
        
        if((aIsFirst || aIsLast || (aAminoAcidCount == itsSiteofGlycosylation -1) || ((itsSiteofGlycosylationArr != null)  
        		&& (itsSiteofGlycosylationArr.length > 1) && (aAminoAcidCount == itsSecondSiteofGlycosylation -1))) 
        		                                 && aAminoAcidCount != 0 && (aAminoAcidCount - aPrevCount) != 1) {
        	g2.drawString("...", aDrawX, (int)theY1+2);
        	aDrawX += 8;
        }
        
        if(aAminoAcidCount == itsSiteofGlycosylation -1) {
          aIsSiteOfGly = true;
        }
        
        if((itsSiteofGlycosylationArr != null) && (itsSiteofGlycosylationArr.length > 1) 
        		       && (aAminoAcidCount == itsSecondSiteofGlycosylation -1)) {
          aIsSecondSiteOfGly  = true;
        }
        
        if(aAminoAcidCount == thePepLevel -1) {
          aIsLineOFFragment = true;
        }
        
        if(aIsFirst || aIsLast || aIsSiteOfGly || aIsSecondSiteOfGly) {
          Color aColor = g2.getColor();
          
          // For type 2 the bracket is drawn before the residue letter. For type 1 it is drawn
          // after, at line 896.
          if((aFragType == 2) && aIsLineOFFragment && !aIsSecondSiteOfGly) {
        	  g2.setColor(Color.red);
        	  
        	  g2.drawLine(aDrawX + 1, (int)theY1+7, aDrawX + 1, ((int)theY1 +2) - 9);
        	  g2.drawLine((aDrawX + 1) - 10 + 10, ((int)theY1 +2) + 5, (aDrawX + 1) - 10+ 20, ((int)theY1 +2) + 5);
        	  aDrawX += 5;
          }
          
          if(aIsSiteOfGly){
        	  g2.drawLine(aDrawX, (int)theY1-20, aDrawX, (int)theY1 -1 );
        	  g2.setColor(Color.magenta);
          }
          
          if(aIsSecondSiteOfGly){
        	  g2.setColor(Color.red);
          }
          
          g2.drawString(itsAminoAcidArray[aAminoAcidCount] + "",  aDrawX, (int)theY1+2);
          if(aIsSecondSiteOfGly){
        	  g2.setColor(Color.black);
        	  g2.drawLine(aDrawX + 3, (int)theY1 + 15, aDrawX + 3, (int)theY1 );
        	  g2.setColor(Color.red);
        	  if(itsSiteofGlycosylation > itsSecondSiteofGlycosylation) {
        		  g2.drawString(MenuBundle.getValue("GALMETIA_CHART_REPRESENTATION"), aDrawX, (int)theY1+20);
        	  }
        	  else {
        		  g2.drawString(MenuBundle.getValue("SECOND_GALMETIA_CHART_REPRESENTATION"), aDrawX, (int)theY1+20); 
        	  }
          }
          aDrawX = aDrawX + 5;
          if ((aFragType == 1) && aIsLineOFFragment && !aIsSecondSiteOfGly){
        	  g2.setColor(Color.red);
        	  g2.drawLine(aDrawX + 1, (int)theY1+7, aDrawX + 1, ((int)theY1 +2)-9);
        	  g2.drawLine(aDrawX + 1, ((int)theY1 +2)+5, (aDrawX + 1)-10, ((int)theY1 +2)+5);
        	  aDrawX = aDrawX + 5;
          }
          aPrevCount = aAminoAcidCount;
          g2.setColor(aColor);
        }
        // A cleavage point on a residue that is not otherwise shown gets its own red "..." and
        // bracket. The point then counts as the previous shown position.
        if(!aIsSiteOfGly && aIsLineOFFragment) {
        	 Color aColor = g2.getColor();
        	 g2.setColor(Color.red);
        	 g2.drawString("...", aDrawX, (int)theY1+2);
        	 aDrawX =  aDrawX + 5;
 	         if (aFragType == 2){
 	        	g2.drawLine(aDrawX + 1, (int)theY1+7, aDrawX + 1, ((int)theY1 +2)-9);
 	         	g2.drawLine((aDrawX + 1) - 10 + 10, ((int)theY1 +2)+5, (aDrawX + 1) - 10+ 20, ((int)theY1 +2)+5);
 	         }
 	         else {
 	        	g2.drawLine(aDrawX + 1, (int)theY1+7, aDrawX + 1, ((int)theY1 +2)-9);
 	        	g2.drawLine(aDrawX + 1, ((int)theY1 +2)+5, (aDrawX + 1)-10, ((int)theY1 +2)+5);
 	         }
 	         aDrawX =  aDrawX + 5;
 	         aPrevCount = aAminoAcidCount;
 	         g2.setColor(aColor);
 	         aIsLineOFFragment = false;
        }
     }
    g2.setFont(aOrgFont);
  }
  
  /**
   * Calculates all next x position (start point) for all cartoons based on the first position
   * info from the chart
   */
  private void calculatePoitions(FragmentMarker theMarker) {
   int aMin = 0;
   // Without a graph area, the chain starts from 0 and a repaint is requested.
   if(((FragmentXYPlot)itsChartPanel.getChart().getPlot()).getGraphArea() == null) {
   	itsChartPanel.repaint();
   }
   else {
   aMin = (int) ((FragmentXYPlot)itsChartPanel.getChart().getPlot()).getGraphArea().getMinX();
   }
   itsPointList = new ArrayList(theMarker.getStruSeqList().size());
    for(int i = 0; i < theMarker.getStruSeqList().size(); i++){
      itsPointList.add(new Integer(0));
    }
    calculatePoitions(aMin,theMarker,0);
  }

  /**
   * Calculates all next x position (start point) for all cartoons based on the first position
   * info from the chart
   */
    private void calculatePoitions(int thePreviousValue, FragmentMarker theMarker, int theIndex) {
    if(theIndex >= theMarker.getStruSeqList().size()) {
      return;
    }
    // Positions chain from the graph area's left edge. For example, with a min of 50 and widths of
    // 30 and 40, the starts are 60 and 100.
    int aPosition = thePreviousValue + CARTOON_GAP;
    itsPointList.remove(theIndex);
    itsPointList.add(theIndex, new Integer(aPosition));
    Cartoon aCartoon = (Cartoon)theMarker.getStruSeqList().get(theIndex);
    int aWidth = aCartoon.getCartoonImg().getWidth();
    calculatePoitions(aPosition + aWidth,theMarker,theIndex + 1);
  }
  
  /**
   * This is to save only part of the screen graphics.
   */
  public void doSaveAs(TopFrame itsTopFrame) throws IOException {
    PFileChooser aFileChooser = new PFileChooser();
    String aPath = System.getProperty("user.dir");
	// The chooser created here replaces the one built on the line above.
	aFileChooser = itsTopFrame.createFileChooser(GUIConstants.SAVE_JPEG_FILECHOOSER, aPath);
    ExtensionFileFilter aFilter = new ExtensionFileFilter(SGChartBundle.getValue("JPEG_Image_Files"),".jpeg");
    aFileChooser.addChoosableFileFilter(aFilter);
    
    aFilter = new ExtensionFileFilter(SGChartBundle.getValue("PNG_Image_Files"),".png");
    aFileChooser.addChoosableFileFilter(aFilter);
    
    int aOption = aFileChooser.showSaveDialog(this);
    if(aOption == JFileChooser.APPROVE_OPTION) { 
      String aFileAbsPath  = aFileChooser.getSelectedFile().getPath();
      String aSelectedOpt    = aFileChooser.getFileFilter().getDescription();
      // The chosen filter's description decides the format and the extension that is appended.
      if(aSelectedOpt.equals(SGChartBundle.getValue("PNG_Image_Files"))) {
        if(!aFileAbsPath.endsWith(".png")) {
          aFileAbsPath += ".png";
        }
        if(new File (aFileAbsPath).exists()) {
          String aMessage = aFileAbsPath + " already exists.\nDo you want to replace it?";
          int aOption2 = JOptionPane.showConfirmDialog(this, aMessage,PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION);
          // Declining to overwrite reopens the dialog recursively. The return stops this call from
          // saving as well.
          if(aOption2 != JOptionPane.YES_OPTION) {
            doSaveAs(itsTopFrame);
            return;
          }
          else {
            // The old file is removed before writing.
            new File (aFileAbsPath).delete();  
          }
        }
      saveComponentAsJPEGOrPNG(this,aFileAbsPath);
      }
      if(aSelectedOpt.equals(SGChartBundle.getValue("JPEG_Image_Files"))) {
        if(!aFileAbsPath.endsWith(".jpeg")) {
          aFileAbsPath += ".jpeg";
        }
        if(new File (aFileAbsPath).exists()) {
          String aMessage = aFileAbsPath + " already exists.\nDo you want to replace it?";
          int aOption2 = JOptionPane.showConfirmDialog(this, aMessage,PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION);
          if(aOption2 != JOptionPane.YES_OPTION) {
            doSaveAs(itsTopFrame);
            return;
          }
          else {
            new File (aFileAbsPath).delete();
          }
         }
      saveComponentAsJPEGOrPNG(this,aFileAbsPath);
      }
    }
  }
  
  
  /** 
   * Write the chart and the cartoons to an image file.
   * @param theFile The file to write to
   * @param theImageFormar the image format passed to the encoder
   */
  public void doSaveAs(File theFile, int theWidth, int theHeight, String theImageFormar){
   try{      
      itsIsExport = true;
      int aWidth     = Math.max(itsCartoonPanel.getPreferredSize().width, itsChartPanel.getPreferredSize().width);
      // The image height is the panel's current size, not its preferred size. The panel must have
      // been laid out.
      BufferedImage myImage = new BufferedImage(aWidth,getSize().height,BufferedImage.TYPE_INT_RGB);
      Graphics2D g2 = myImage.createGraphics();
      
      g2.setBackground(Color.white);
      g2.setColor(Color.white);
      g2.fill(new Rectangle2D.Double(0, 0,aWidth,getSize().height));
      
      // The chart is drawn below the cartoon strip, offset by the cartoon panel's preferred
      // height. The cartoons are then painted over the top.
      itsChartPanel.getChart().draw(g2,new Rectangle2D.Double(0,itsCartoonPanel.getPreferredSize().height,
    		                        itsChartPanel.getPreferredSize().width, 
    		                        itsChartPanel.getPreferredSize().height),null,null);
    
      paintCartoons(g2);
      g2.dispose();
      
      OutputStream out = new BufferedOutputStream(new FileOutputStream(theFile));
      EncoderUtil.writeBufferedImage(myImage,theImageFormar, out);
      out.close();
      JOptionPane.showMessageDialog(this,"Done");
    }
    catch(Exception theE){
          theE.printStackTrace();
    }
   // The export flags are reset after the try block, so a failed write still leaves on-screen
   // painting in normal mode.
   itsIsExport = false;
   itsIsToBeManipulated  = false;
  }

  /**
   * @return the fragNameCartoonMap
   */
  public Map getFragNameCartoonMap() {
    return itsFragNameCartoonMap;
  }

  /**
   * @param theFragNameCartoonMap the fragNameCartoonMap to set
   */
  public void setFragNameCartoonMap(Map theFragNameCartoonMap) {
    this.itsFragNameCartoonMap = theFragNameCartoonMap;
  }
  
  /**
   * @return the fragNamePepFragMap
   */
  public Map getFragNamePepFragMap() {
    return itsFragNamePepFragMap;
  }

  /**
   * @param theFragNamePepFragMap the fragNamePepFragMap to set
   */
  public void setFragNamePepFragMap(Map theFragNamePepFragMap) {
    this.itsFragNamePepFragMap = theFragNamePepFragMap;
  }

  /**
   * @param theZoomType the zoomType to set
   */
  public void setZoomType(int theZoomType) {
    itsZoomType = theZoomType;
  }

public JPanel getCartoonPanel() {
	return itsCartoonPanel;
}

public void setCartoonPanel(JPanel theCartoonPanel) {
	itsCartoonPanel = theCartoonPanel;
}
}

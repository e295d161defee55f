package com.braderen.glycomics.drawing.gui;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.PButton;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowListener;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * Panel that paints a galmetia structure and listens for window events. itsMaxX and itsMaxY record
 * the extent already drawn, and drawing code may grow them and resize the owning dialog to match.
 */
public class GalmetiaCanvas extends JPanel implements WindowListener
{
    GalmetiaPanel itsGalmetiaPanelObj;

    Galmetia itsGalmetiaObj;

    public Font itsNodeFont;

    Vector itsChangedUnitsCoordinatesVector;

    ChangedUnitCoordinates aDrawChangedUnit[];

    GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;

    int aIntraLnkClvgOne=-1;
    int aIntraLnkClvgTwo=-1;

    StructureInfoDetail itsStructureInfoDetailObj;

    public int itsMaxX = 0;
    public int itsMaxY = 0;

    private int isShowFrag;
    private boolean itsIsPainted= false;
    private int itsIsExport=0;

    private String itsReducingTerminal = null;
    private Color itsReducingTerminalColor;
    private String itsGlycoPeptideSeq="";
    private boolean itsIsSiteOfGlycosylation=false;

    private PButton itsPepFragBttn;
    private boolean itsIsGlycoPepSearch = false;

    private double itsX_FACTOR=1;
    private double itsY_FACTOR=1;
    private boolean itsIsToBeScaled = false;
    private int itsYDistance = 0;

    private boolean itsIsCartoonView = false;

    private JPanel itsPepBttnPanel;

    /**
     * Draws the reducing-terminal label and its connector line next to the first unit. If a
     * peptide sequence is set, it also positions the peptide button panel, and it may widen
     * itsMaxX. In fragment modes 2 and 4 it can also draw a cleavage ring on aDrawChangedUnit[0],
     * which here is the parameter and not the field of the same name.
     */
    private void drawReducingTerminal(int aStartDrawNodeVal,Graphics g1,int aIsLinear,int aCrossClvgeType,int theIsShowFrag,
                                        ChangedUnitCoordinates[] aDrawChangedUnit,boolean aDrawPentoseRingFlag21,
                                        boolean aDrawRingFlag21,boolean aDrawPentoseRingFlag22,boolean aDrawRingFlag22)
    {
        Graphics2D g2= (Graphics2D) g1;
        // Element 0 is taken as the first drawn unit, so the vector must not be empty when this
        // runs.
        ChangedUnitCoordinates aChangedUnitCoordinates = (ChangedUnitCoordinates)itsChangedUnitsCoordinatesVector.elementAt(0);
        ChangedUnitCoordinates aChangedUnitCoordinatesNew = new ChangedUnitCoordinates();
        Unit aUnitObj = aChangedUnitCoordinates.getUnitObj();
        int aUnitObjNo = itsGalmetiaObj.getUnitNo(aUnitObj);
        // Unit numbers are used 1-based here, so unit number n reads node info at index n-1.
        String aUnitObjType = ((GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObjNo-1)).getMonomerType();
        // In a glycopeptide search whose first unit has monomer type "null", the Y position comes
        // from the second unit while X still comes from the first. The vector then needs at least
        // two elements.
        if(itsIsGlycoPepSearch && aUnitObjType.equals("null"))
        	aChangedUnitCoordinatesNew = (ChangedUnitCoordinates)itsChangedUnitsCoordinatesVector.elementAt(1);
        else
        	aChangedUnitCoordinatesNew = aChangedUnitCoordinates;
        g2.setColor(itsReducingTerminalColor);
        g2.setFont(itsNodeFont);
        int aDistanceFactor = 10;
        // Long labels in a non-cartoon glycopeptide search push the terminal 50 pixels out instead
        // of 10.
        if(itsIsGlycoPepSearch && aChangedUnitCoordinates.getUnitObj().getLabel().length()>6 && !itsIsCartoonView)
        	aDistanceFactor = 50;
        int aCartoonFactor = 0;
        // Cartoon view shifts the text and line down by 14 pixels.
        if(itsIsCartoonView)
        	aCartoonFactor = 14;
        // Modes 0, 1 and 3 draw the terminal beside the first unit; modes 2 and 4 may also draw cleavage rings
        if( theIsShowFrag!=0 && theIsShowFrag!=1 && theIsShowFrag!=3)
        {
        	if( theIsShowFrag==2)
        	{
        		if(aStartDrawNodeVal ==2)
        		{
        			if(aIsLinear==0)
        			{
						g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
						// The button panel is placed only when a peptide sequence exists and
						// export is neither 1 nor -1. Its height is the button's preferred height
						// plus 20. Outside cartoon view its top is 15 pixels above the unit's Y.
						if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
						{
							if(!itsIsCartoonView)
							{
								itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
							}
							else
								itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
						}

			            // A glycosylation site replaces itsReducingTerminalColor with the colour
			            // from the drawing attributes, so only the connector line uses it. The
			            // label has already been drawn in the original colour.
			            if(itsIsSiteOfGlycosylation)
				        {
				        	g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
				        }
			            g2.drawLine(aChangedUnitCoordinates.getChangedX()-20+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()-50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

			            // Grows the recorded width when the terminal would pass the old extent
			            // plus a 100-pixel margin. Example: X 200, distance 10, itsMaxX 200 gives
			            // 300 < 330, so itsMaxX becomes 280 and the dialog width becomes 330.
			            if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
						{
							itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
							 // This test reads the field isShowFrag, not the theIsShowFrag
							 // parameter. The dialog is resized only outside glycopeptide searches
							 // and outside export modes 1 and -1.
							 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
								 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
						}
        			}

		        	// The ring is drawn whether or not aIsLinear is 0, offset 5 pixels left and 15
		        	// up from the first unit. In mode 2 only the flags ending in 21 are checked,
		        	// and a pentose ring takes precedence over a plain ring.
		        	if(aDrawPentoseRingFlag21)
		            {
		        		drawPentoseRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
		            else if(aDrawRingFlag21)
		            {
		        		drawRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
        		}
        		else if(aIsLinear==0)
        		{
				    // When the start value is not 2, the terminal sits 80 pixels right of the
				    // unit, with the line between +50 and +70.
				    g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()+80+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
				    if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
					{
				    	if(!itsIsCartoonView)
						{
				    		itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+125+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
						}
						else
							itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+125+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
					}
					if(itsIsSiteOfGlycosylation)
					{
						g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(), itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(), itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
					}
				    g2.drawLine(aChangedUnitCoordinates.getChangedX()+50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

				    if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
					{
						itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
						 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
							 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
					}
        		}
        	}
        	else if( theIsShowFrag==4)
        	{
        		if(aStartDrawNodeVal ==2)
        		{
        			if(aIsLinear==0)
        			{
						g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
						if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
						{
							if(!itsIsCartoonView)
							{
								itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+45+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
							}
							else
								itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+45+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
						}

				        if(itsIsSiteOfGlycosylation)
				        {
				        	g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
				        }
				        g2.drawLine(aChangedUnitCoordinates.getChangedX()-20+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()-50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

				        if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
						{
							itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
							 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
								 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
						}
        			}

		        	// Mode 4 also accepts the flags ending in 22. The first true flag in this
		        	// order decides, so at most one ring is drawn.
		        	if(aDrawPentoseRingFlag21)
		            {
		            	drawPentoseRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
		            else if(aDrawRingFlag21)
		            {
		            	drawRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
		            else if(aDrawPentoseRingFlag22)
		            {
		                drawPentoseRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
		            else if(aDrawRingFlag22)
		            {
		                drawRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
        		}
        		else if(aIsLinear==0)
        		{
				    g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()+80+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
				    if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
					{
				    	if(!itsIsCartoonView)
						{
				    		itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+125+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
						}
						else
							itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+125+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
					}
					if(itsIsSiteOfGlycosylation)
					{
						g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(), itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(), itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
					}
				    g2.drawLine(aChangedUnitCoordinates.getChangedX()+50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

				    if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
					{
						itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
						 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
							 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
					}
        		}
        	}
        }
        else if(aStartDrawNodeVal ==2)
        {
        	// Modes 0, 1 and 3 with start value 2 put the label 5 pixels left of the unit and the
        	// line from -30 to -60.
        	g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()-5+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
        	if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
			{
        		if(!itsIsCartoonView)
				{
        			itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+45+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
				}
				else
					itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+45+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
			}

            if(itsIsSiteOfGlycosylation)
	        {
	        	g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
	        }
	        g2.drawLine(aChangedUnitCoordinates.getChangedX()-30+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()-60+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

	        if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
			{
				itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
				 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
					 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
			}
        }
        else
        {
        	// Any other start value draws the label 60 pixels to the right, with the line from +30
        	// to +50.
        	g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()+60+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
        	if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
			{
        		if(!itsIsCartoonView)
				{
        			itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+115+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
				}
				else
					itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+115+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
			}

            if(itsIsSiteOfGlycosylation)
	        {
	        	g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
	        }
	        g2.drawLine(aChangedUnitCoordinates.getChangedX()+30+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()+50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

	        if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
			{
				itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
				 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
					 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
			}
        }
    }

    public boolean getIsPainted()
    {
        return itsIsPainted;
    }

    /**
     * Throws if no unit coordinates have been recorded yet.
     */
    public int getFirstUnitsYCoord(){
        return ((ChangedUnitCoordinates)itsChangedUnitsCoordinatesVector.elementAt(0)).getChangedY();
    }

    public double getX_FACTOR()
	{
		return itsX_FACTOR;
	}
	public void setX_FACTOR(double theX_FACTOR)
	{
		this.itsX_FACTOR=theX_FACTOR;
	}
	public double getY_FACTOR()
	{
		return itsY_FACTOR;
	}
	public void setY_FACTOR(double theY_FACTOR)
	{
		this.itsY_FACTOR=theY_FACTOR;
	}
	/**
	 * Resets both scale factors to 1, meaning no scaling. It does not change itsIsToBeScaled.
	 */
	public void restoreFACTORS()
	{
		itsX_FACTOR=1;
		itsY_FACTOR=1;
	}
	public boolean isToBeScaled()
	{
		return itsIsToBeScaled;
	}
	public void setIsToBeScaled(boolean theIsToBeScaled)
	{
		itsIsToBeScaled=theIsToBeScaled;
	}
	public int getYDistance()
	{
		return itsYDistance;
	}

}

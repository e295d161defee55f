package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.drawing.data.Unit;
import com.braderen.product.database.MonomerInfoDataModule;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.WindowListener;
import javax.swing.JPanel;

/**
 * Canvas for drawing glycans. Holds the view settings (size, distances,
 * cartoon mode, anomeric and reducing-end flags), the mass loss indicator
 * drawing, and helpers that look up monomer group names.
 */
public class GalmetiaCanvas extends JPanel implements WindowListener
{
	/**
	 * Shared across all canvases and set only by drawMassLossIndicator.
	 */
	private static boolean itsIsToShowFootNote=false;
	String itsNodeFontName;
	private int itsYDistance = 0;
	private boolean itsIsCartoonView = false;
	
	private int itsGalmetiaImageSize = 0;
	public int itsTextAreaWidth = 0;
	private int itsGlcanCanvasXSize = 0;
	private int itsGlcanCanvasYSize = 0;
	private boolean itsIsSelFragment_IncludesReducingEnd = true;
	
	private boolean isWithAnomericLinkageInfo = true;

	public void setYDistance(int theYDistance)
	{
		itsYDistance = theYDistance;
	}
	public boolean getIsCartoonView()
	{
		return itsIsCartoonView;
	}
	public void setIsCartoonView(boolean theIsCartoonView)
	{
		itsIsCartoonView = theIsCartoonView;
	}
	public GalmetiaCanvas getGalmetiaCanvas()
	{
		return this;
	}
	public int getGalmetiaImageSize()
	{
		return itsGalmetiaImageSize;
	}
	public void setGalmetiaImageSize(int theGalmetiaImageSize)
	{
		itsGalmetiaImageSize = theGalmetiaImageSize;
	}
	public int getTextAreaWidth()
	{
		return itsTextAreaWidth;
	}
	public void setTextAreaWidth(int theTextAreaWidth)
	{
		itsTextAreaWidth = theTextAreaWidth;
	}
	public int getGlcanCanvasXSize()
	{
		return itsGlcanCanvasXSize;
	}
	public void setGlcanCanvasXSize(int theGlcanCanvasXSize)
	{
		itsGlcanCanvasXSize = theGlcanCanvasXSize;
	}
	public int getGlcanCanvasYSize()
	{
		return itsGlcanCanvasYSize;
	}
	public void setGlcanCanvasYSize(int theGlcanCanvasYSize)
	{
		itsGlcanCanvasYSize = theGlcanCanvasYSize;
	}
	private void drawMassLossIndicator(Graphics g, Unit theUnitObj,
			int x, int y, int theDisplaceMent)
	{
		// Red color for unit mass loss type indication
		g.setColor(Color.RED);
		// Font size is fixed at 12 here; the indicator does not follow the canvas or node font
		// size.
		g.setFont(new Font(itsNodeFontName, Font.PLAIN, 12));
		String aIndicator = "";
		// getMassLossType() is used directly as an index, so it must lie within
		// MASS_LOSS_CHAR_ARRAY or this throws.
		aIndicator = GUIConstants.MASS_LOSS_CHAR_ARRAY[theUnitObj.getMassLossType()];
		
		// Outside cartoon view the indicator is lifted 15 pixels above the given y.
		if(this.itsIsCartoonView != true)
		{
			y -= 15;
		}
		
		if(aIndicator.length() > 0)
		{
			// Static flag, so once any canvas draws a non-empty indicator it stays set for every
			// canvas until reset elsewhere.
			itsIsToShowFootNote = true;
			// Shifting left by the text width makes the indicator end at x plus the original
			// displacement; with displacement 0 and a 7-pixel wide char it starts at x - 7.
			theDisplaceMent -= g.getFontMetrics().stringWidth(aIndicator); // adjust the x to be displayed
		}

		// An empty indicator is still drawn, which paints nothing and leaves the footnote flag
		// untouched.
		g.drawString(aIndicator, x + theDisplaceMent, y);		
	}
	public int getIsShowFrag()
	{
		return isShowFrag;
	}
	public void setIsShowFrag(int isShowFrag)
	{
		this.isShowFrag = isShowFrag;
	}
	private int isShowFrag;
	
	public boolean isSelFragment_IncludesReducingEnd()
	{
		return itsIsSelFragment_IncludesReducingEnd;
	}
	public void setIsSelFragment_IncludesReducingEnd(
			boolean theIsSelFragment_IncludesReducingEnd)
	{
		itsIsSelFragment_IncludesReducingEnd = theIsSelFragment_IncludesReducingEnd;
	}
	// For the listed keto and sialic groups the connected carbon number is shifted down by one
	private int getUpdatedConnectedCarbonNo(String theMonomerGroupName,
			int theConnectedCarbonNo)
	{
		int aConnectedCarbonNo = theConnectedCarbonNo;
		// Names are matched ignoring case; any group not listed keeps its carbon number, so 2 for
		// NeuAc becomes 1 but 2 for a hexose stays 2.
		if(theMonomerGroupName.equalsIgnoreCase("3,6 deoxy Ketohexose") ||
				theMonomerGroupName.equalsIgnoreCase("KetoHexose") ||
				theMonomerGroupName.equalsIgnoreCase("NeuGc") ||
				theMonomerGroupName.equalsIgnoreCase("NeuAc") ||
				theMonomerGroupName.equalsIgnoreCase("6-dKetoHex") ||
				theMonomerGroupName.equalsIgnoreCase("1-dKetoHex") ||
				theMonomerGroupName.equalsIgnoreCase("KetoHeptose") ||
				theMonomerGroupName.equalsIgnoreCase("KDN") ||
				theMonomerGroupName.equalsIgnoreCase("KDO") ||
				theMonomerGroupName.equalsIgnoreCase("Neu")
				)
		{
			aConnectedCarbonNo = theConnectedCarbonNo - 1;
		}
		return aConnectedCarbonNo;
	}
	// Returns 1 (plus), 2 (Neu), 3 (pentose), 4 (hexose) or -1 if the group is not linear
	private int getLinearStructureTypeByGroupName(String theMonomerGroupName)
	{
		// Lower-cased before lookup, so the sets in MonomerInfoDataModule are expected to hold
		// lower-case names.
		String aMonomerGroupName = theMonomerGroupName.toLowerCase();
		// Sets are checked in order, so a name found in several sets gets the first matching type.
		if(MonomerInfoDataModule.getLinearPlusGroupNameSet().contains(aMonomerGroupName))
		{
			return 1;
		}
		else if(MonomerInfoDataModule.getLinearNeuGroupNameSet().contains(aMonomerGroupName))
		{
			return 2;
		}
		else if(MonomerInfoDataModule.getLinearPentoseGroupNameSet().contains(aMonomerGroupName))
		{
			return 3;
		}
		else if(MonomerInfoDataModule.getLinearHexoseGroupNameSet().contains(aMonomerGroupName))
		{
			return 4;
		}
		return -1;
	}
	public boolean isWithAnomericLinkageInfo()
	{
		return isWithAnomericLinkageInfo;
	}
	public void setWithAnomericLinkageInfo(boolean theIsWithAnomericLinkageInfo)
	{
		isWithAnomericLinkageInfo = theIsWithAnomericLinkageInfo;
	}	
}

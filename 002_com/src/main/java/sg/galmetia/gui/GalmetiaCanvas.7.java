package sg.galmetia.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import javax.swing.JPanel;

import sg.galmetia.ChemConteiner;
import sg.galmetia.ChemObject;
import sg.galmetia.Connection;
import sg.galmetia.EditMode;
import sg.galmetia.Galmetia;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;

public class GalmetiaCanvas extends JPanel implements ActionListener,MouseListener,MouseMotionListener, KeyListener,WindowListener{
	GalmetiaPanel itsGalmetiaPanel;
	ChemConteiner conteiner; 
	public Color  foreC,fore1C,fore2C;
	public Color  lineC,line1C,line2C;
	public Color  styleC,style1C,style2C;
	public Color  backC,highC,select_frameC;
	public Color  gridC,grid2C;
	public Font   lFont,lFont1,lFont2;
	Image         offImage; 
	int           h0,v0;
	int           dispscale;
	public int fixed_length,tolerance;
	public EditMode editmode ;
	public int grid_type,grid2_type,grid_spacing;

	public int fHeight,fHeight_discount; 
	int fWidth;
	int fHalfW,fHalfH;

	public String aReducingLable="";
	public String aXReducingCord="";

	public TextField galmetia_text,edge_text;

	int handlesize;
	int x0,y0;

	public boolean getConnectionOrder(Connection connection){
		// In the GUI the second position is taken as the rightmost one.
		boolean isOrderCorrect=true;
		Unit unit1 = connection.getUnit1();
		Unit unit2 = connection.getUnit2();
		// Returns true when unit1 should stay first; the unit further left on screen at the
		// current display scale is first.
		if( unit1.DX(dispscale)<unit2.DX(dispscale)){
			isOrderCorrect = true;
		}
		else if(unit1.DX(dispscale) > unit2.DX(dispscale)){
			isOrderCorrect = false;
		}
		else { //same x-position
			Unit root = connection.getGalmetia().getRoot();
			if(root ==unit1 || root == unit2){
				// With the root involved and unit1 above unit2, order is kept unless unit1
				// branches while unit2 has a single link.
				if( unit1.DY(dispscale) < unit2.DY(dispscale)){
					if(unit1.numConnection()>1 && unit2.numConnection()==1){ 
						isOrderCorrect = false;
					}
					else{
						isOrderCorrect=true;
					}
				}
				else{ // a branching unit2 with a single-linked unit1 keeps the original order
					if(unit2.numConnection()>1 && unit1.numConnection()==1){
						isOrderCorrect=true;
					}
					else{
						isOrderCorrect=false;
					}
				}
			}
			else{
				// When neither unit is the root and both share an x-position, the unit for which
				// root.hasChild returns the smaller value is placed second.
				if(root.hasChild(unit1) < root.hasChild(unit2)){
					isOrderCorrect=false;
				}
				else{
					isOrderCorrect=true;
				}
			}
		}
		return isOrderCorrect;
	}

	public void cancelUnitLabel() {
		editmode.status=0;
		galmetia_text.hide();
		galmetia_text.resize(0,0);

		edge_text.hide();
		edge_text.resize(0,0);
	}
	void setUnitLabel(String l, int t )
	{

		Graphics g = this.getGraphics();
		editmode.status=0;

		// A single space cancels the edit without touching the undo state.
		if(l.equals(" ")){
			return;
		}


		editmode.unit_label = l;
		editmode.unit_type = t;
		// The undo snapshot is taken before the unit changes, so it holds the previous label.
		editmode.setUNDO( (Reaction) conteiner );
		if(editmode.unit != null){
			editmode.unit.setLabel( l );
			editmode.unit.type = t;

			switch(t){
			case 0: g.setFont(lFont); break;
			case 1: g.setFont(lFont1); break;
			case 2: g.setFont(lFont2); break;
			}
			FontMetrics fm = g.getFontMetrics();            // Retrieve FONT metrics
			// The unit's stored size is the label width and the font height less fHeight_discount;
			// paintUnit later relies on this size to center and clear the label.
			editmode.unit.setSize( new Dimension( fm.stringWidth(l),fm.getHeight()-fHeight_discount)  );

		}
		else{
			// No unit is being edited: create a new galmetia holding a single unit
			Galmetia aGalmetia = new Galmetia();
			Unit aUnit = new Unit(aGalmetia,0.0,0.0,l);
			aGalmetia.addUnit(aUnit);
			// The new galmetia's origin is the last click position in virtual coordinates, that is,
			// the canvas point plus the scroll offset.
			aGalmetia.set0point(new  Dimension(x0+ h0,y0+ v0));  
			aUnit.type = t;

			switch(t){
			case 0: g.setFont(lFont); break;
			case 1: g.setFont(lFont1); break;
			case 2: g.setFont(lFont2); break;
			}
			FontMetrics fm = g.getFontMetrics();            // Retrieve FONT metrics

			aUnit.setSize( new Dimension( fm.stringWidth(l),fm.getHeight()-fHeight_discount)  );
			((Reaction)conteiner).addObject(aGalmetia,0);

		}

	}
	public void setReducingTerminal(String theReducingTerminal)
	{
		aReducingLable = theReducingTerminal;
	}
	public String getReducingTerminal() {
		return aReducingLable;
	}
	public void setXReducingCord(String theReducingTerminal)
	{
		aXReducingCord = theReducingTerminal;
	}
	public String getXReducingCord() {
		return aXReducingCord;
	}

public void print(Graphics gp)
	{

		setForeground(foreC);
		setBackground(backC);
		gp.setPaintMode();

		// Painting must leave the scroll origin unchanged, so it is saved here and restored
		// afterwards.
		int tv=v0;
		int th=h0;


		if(conteiner instanceof Reaction){
			paintReaction(gp,(Reaction)conteiner);
		}
		v0=tv;
		h0=th;
	}


	public void paint(Graphics g1){
		Dimension size = this.getSize();
		Graphics g2 = null;
		setForeground(foreC);
		setBackground(backC);

		//     Display with double buffering  
		offImage = createImage(size.width,size.height);
		// If no off-screen image can be made, drawing goes straight to the screen graphics and
		// offImage is cleared so it is not copied.
		if (offImage != null) g2=offImage.getGraphics();
		if (g2 == null){
			g2 = g1;
			offImage = null;
		}

		paintImp(g2);

		if (offImage != null)
			g1.drawImage(offImage,0, 0, this);

		if(itsGalmetiaPanel!=null){
			// The virtual screen is twice the canvas, capped at 1920 by 1200, and is set after
			// painting, so paintGalmetia uses the size from the previous paint.
			int h = size.width*2;
			if(h>1920) h=1920;
			int v = size.height*2;
			if(v>1200)v=1200;
			this.setVirtualScreen(h,v);
			itsGalmetiaPanel.hscroll.setValues(h0,size.width, 0, h);
			itsGalmetiaPanel.vscroll.setValues(v0,size.height, 0, v);
		}
	}



	private void paintImp(Graphics g1)
	{
		Dimension size = this.getSize();
		g1.setColor(backC);
		g1.fillRect(0,0,size.width,size.height);
		g1.setPaintMode();

		//Draw Grid
		if (editmode.gridmode) drawGrid(g1,size);

		//Draw the reaction
		if (conteiner instanceof Reaction){
			paintReaction(g1,(Reaction)conteiner);
		}

		if(editmode.operation == 3){
			if(editmode.selected.size() >0){
				// Frame around the selection
				g1.setColor(select_frameC);
				// XOR mode lets the frame be erased by drawing it again with the same color.
				g1.setXORMode(backC);
				// With no units selected the frame is widened by handlesize and a square handle is
				// filled at its lower-right corner.
				if(editmode.unit_count==0){
					g1.drawRect(editmode.select_area.x - tolerance - h0, editmode.select_area.y - tolerance - v0, editmode.select_area.width + tolerance * 2+1+handlesize,editmode.select_area.height + tolerance * 2);
					g1.fillRect(editmode.select_area.x + editmode.select_area.width+ tolerance - h0+1, editmode.select_area.y + editmode.select_area.height+ tolerance - v0-handlesize, handlesize,handlesize);   
				}
				else{
					g1.drawRect(editmode.select_area.x - tolerance - h0, editmode.select_area.y - tolerance - v0, editmode.select_area.width + tolerance * 2  ,editmode.select_area.height + tolerance * 2);
				}
			}
		}
	}


	private void drawGrid(Graphics g1, Dimension size)
	{
		g1.setColor(gridC);
		switch(grid_type){
		case 0:
			// Integer division rounds the start down to a multiple of grid_spacing, so the lines
			// stay fixed to virtual coordinates while scrolling; with h0=25 and spacing 10 the
			// first line is at x=-5. grid_spacing must not be zero.
			for (int x = h0/grid_spacing*grid_spacing-h0; x<h0+size.width; x+=grid_spacing) g1.drawLine(x,0, x,size.height);
			for (int y = v0/grid_spacing*grid_spacing-v0; y<v0+size.height; y+=grid_spacing) g1.drawLine(0,y, size.width,y);
			break; 
		case 1:
			for (int x = h0/grid_spacing*grid_spacing-h0; x<h0+size.width; x+=grid_spacing) 
				for (int y = v0/grid_spacing*grid_spacing-v0; y<v0+size.height; y+=grid_spacing)
					g1.drawLine(x,y, x,y);
			break;
		case 2:
			int border=(int)(dispscale/4);
			for (int x = h0/grid_spacing*grid_spacing-h0; x<h0+size.width; x+=grid_spacing) 
				for (int y = v0/grid_spacing*grid_spacing-v0; y<v0+size.height; y+=grid_spacing)
				{
					g1.drawOval(x-border,y,1,1);
				}
			break;
		}

		g1.setColor(grid2C);
		switch(grid2_type){
		case 0:
			// Major lines repeat every grid_spacing*fixed_length; with spacing 10, fixed_length 5
			// and h0=120 the first falls at 100-120=-20. fixed_length must not be zero.
			for (int x = h0/grid_spacing/fixed_length*grid_spacing*fixed_length-h0; x<h0+size.width; x+=grid_spacing*fixed_length) g1.drawLine(x,0, x,size.height);
			for (int y = v0/grid_spacing/fixed_length*grid_spacing*fixed_length-v0; y<v0+size.height; y+=grid_spacing*fixed_length) g1.drawLine(0,y, size.width,y);
			break; 
		case 1:
			// These major points start on the minor grid phase, not on a multiple of the major
			// step.
			for (int x = h0/grid_spacing*grid_spacing-h0; x<h0+size.width; x+=grid_spacing*fixed_length) 
				for (int y = v0/grid_spacing*grid_spacing-v0; y<v0+size.height; y+=grid_spacing*fixed_length)
					g1.drawLine(x,y, x,y);
			break;
		case 2:
			int border=(int)(dispscale/4);
			for (int x = h0/grid_spacing*grid_spacing-h0; x<h0+size.width; x+=grid_spacing*fixed_length) 
				for (int y = v0/grid_spacing*grid_spacing-v0; y<v0+size.height; y+=grid_spacing*fixed_length)
				{
					g1.drawLine(x-border,y, x+border,y);
					g1.drawLine(x,y-border, x,y+border);

				}
			break;
		}

	}

	public void paintReaction(Graphics g1, Reaction reaction)
	{
		int i;
		if(g1 instanceof Graphics2D) {
			Graphics2D g2d=(Graphics2D)g1;
			g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON );
		}
		
		// Enable the panel buttons depending on whether anything is drawn
		int l = reaction.objectNum();
		// The search, compare and save buttons need at least one object; the single-monomer and
		// core-motif buttons are only offered on an empty canvas.
		if(l > 0){
			itsGalmetiaPanel.getCompareWithExperibtn().setEnabled(true);
			itsGalmetiaPanel.getSearchSimilarbtn().setEnabled(true);
			itsGalmetiaPanel.getSaveStructurebtn().setEnabled(true);
			itsGalmetiaPanel.getSingleMonomerButton().setEnabled(false);
			itsGalmetiaPanel.getCoreMotifButton().setEnabled(false);
		}
		else{
			itsGalmetiaPanel.getCompareWithExperibtn().setEnabled(false);
			itsGalmetiaPanel.getSearchSimilarbtn().setEnabled(false);
			itsGalmetiaPanel.getSaveStructurebtn().setEnabled(false);
			itsGalmetiaPanel.getSingleMonomerButton().setEnabled(true);
			itsGalmetiaPanel.getCoreMotifButton().setEnabled(true);
		}

		for(i=0; i<l; i++) {
			ChemObject obj = reaction.getObject(i);
			if(obj instanceof Galmetia) {
				paintGalmetia(g1, (Galmetia)obj);
			}
		}
	}

	public void paintGalmetia(Graphics g1, Galmetia aGalmetia)
	{
		int aXMinimum=Integer.MAX_VALUE;
		int aXMaximum=Integer.MIN_VALUE;
		int aYMinimum=Integer.MAX_VALUE;
		int aYMaximum=Integer.MIN_VALUE;
		for(int i=0; i<aGalmetia.getUnitNum(); i++){
			// Units are numbered from 1, hence i+1.
			Unit unit=aGalmetia.getUnit(i+1);
			int ux = unit.DX(dispscale);
			int uy = unit.DY(dispscale);
			aXMinimum=Math.min(aXMinimum,ux);
			aXMaximum=Math.max(aXMaximum,ux);
			aYMinimum=Math.min(aYMinimum,uy);
			aYMaximum=Math.max(aYMaximum,uy);
		}
		// Shift the galmetia back into the virtual screen when it lies near or beyond its edges
		Dimension vdim = this.getVirtualScreen();
		int xvec=0, yvec=0;
		int xvecMargin =10,yvecMargin =10;

		// A galmetia whose units all share one x (min equals max) is also shifted, so a single
		// column is pulled to the margin even when it lies inside the screen.
		if(aXMinimum<xvecMargin || aXMinimum==aXMaximum) xvec -= aXMinimum-xvecMargin;
		if(aXMaximum>vdim.width-xvecMargin) xvec -= aXMaximum-vdim.width+xvecMargin;
		// Unlike the x shift, the y offset is added with the opposite sign, so moveInternal is
		// expected to treat y in the reverse sense; keep both signs and the quarter-height term
		// below in step.
		if(aYMinimum <yvecMargin || aYMinimum==aYMaximum) yvec += aYMinimum-yvecMargin;
		if(aYMaximum >vdim.height-yvecMargin) yvec += aYMaximum-vdim.height+yvecMargin;
		Dimension csize= this.getSize();
		// A nonzero shift is pushed a further quarter of the canvas inward so the galmetia does not
		// sit right at the margin; for a 400-pixel-wide canvas that adds 100.
		if(xvec!=0) xvec+=csize.width/4;
		if(yvec!=0) yvec-=csize.height/4;

		for(int i=0; i<aGalmetia.getUnitNum(); i++){
			Unit aUnit = aGalmetia.getUnit(i+1);
			// The move changes the stored unit positions, so painting repositions the model
			// itself, not just the drawing.
			aUnit.moveInternal(xvec,yvec,dispscale);
		}

		for(int i=1; i<=aGalmetia.getConnectionNum(); i++){
			Connection aConnection =	aGalmetia.getConnection(i);
			if(aConnection.isSelect() || ( editmode != null && editmode.blanch1==aConnection) ) paintConnection(g1, aConnection, highC, highC);
			else {
				if(aConnection.getColor()!=null) paintConnection( g1 , aConnection  , aConnection.getColor() , (aConnection.getColor()) );
				else {
					switch(aGalmetia.getConnection(i).type){
					// A connection without a color is given its type's line color here, so later
					// paints take the getColor branch; a type outside 0 to 2 is neither drawn nor
					// colored.
					case 0: paintConnection( g1 , aConnection  , lineC, styleC   ); aConnection.setColor(lineC); break; 
					case 1: paintConnection( g1 , aConnection  , line1C, style1C   ); aConnection.setColor(line1C); break; 
					case 2: paintConnection( g1 , aConnection  , line2C, style2C   ); aConnection.setColor(line2C); break; 
					}
				}
			}
		}


		for(int i=1; i<=aGalmetia.getUnitNum(); i++) {
			if(aGalmetia.getUnit(i).isSelect()) {
				paintUnit(g1, aGalmetia.getUnit(i), highC);
			}
			else{
				if(aGalmetia.getUnit(i).getColor()!=null) paintUnit(g1, aGalmetia.getUnit(i), aGalmetia.getUnit(i).getColor());
				else{
					switch(aGalmetia.getUnit(i).type){
					// A unit type outside 0 to 2 is not drawn at all.
					case 0: paintUnit(g1, aGalmetia.getUnit(i), foreC); break;
					case 1: paintUnit(g1, aGalmetia.getUnit(i), fore1C); break;
					case 2: paintUnit(g1, aGalmetia.getUnit(i), fore2C); break;
					}
				}
			}
		}
	}




	public void paintUnit(Graphics g1, Unit aUnit, Color aColor)
	{
		String aString = aUnit.getLabel();

		switch(aUnit.type){
		case 0: g1.setFont(lFont); break;
		case 1: g1.setFont(lFont1); break;
		case 2: g1.setFont(lFont2); break;
		}
		FontMetrics fm = g1.getFontMetrics();            // Retrieve FONT metrics

		// An empty label is drawn as "*" and measured from the font, since no stored size exists
		// for it.
		if(aString.length() == 0) { // If there is no Unit character (substituent site)
			aString = new String("*");
			fHeight = fm.getHeight() - fHeight_discount;  // Display height (Unit character height information)
			fWidth = fm.stringWidth(aString);           // Display width  (Unit character boxcar information)
		}
		else {
			Dimension dim0 = aUnit.size();
			fHeight = dim0.height;           // Display height(Unit character height information)
			fWidth = dim0.width;             // Display width (Unit character boxcar information)
		}

		fHalfH = (int)(fHeight/2);
		fHalfW = (int)(fWidth/2);

		int x1 = aUnit.DX(dispscale)-fHalfW;
		int y1 = aUnit.DY(dispscale)-fHalfH;
		int x0 = x1;

		// Clear the label background and draw an outline in the background color
		g1.setColor(backC);
		g1.fillRect(aUnit.DX(dispscale) - fHalfW - h0,  aUnit.DY(dispscale) - fHalfH - v0, fWidth,fHeight);
		// Drawing the text four times, offset by one pixel in each direction in the background
		// color, gives an outline that keeps the label readable over lines.
		g1.drawString(aString, aUnit.DX(dispscale) - fHalfW - h0-1,  aUnit.DY(dispscale) + fHalfH- 2 - v0);
		g1.drawString(aString,  aUnit.DX(dispscale) - fHalfW - h0,  aUnit.DY(dispscale) + fHalfH- 2 - v0-1);
		g1.drawString(aString,  aUnit.DX(dispscale) - fHalfW - h0+1,  aUnit.DY(dispscale) + fHalfH- 2 - v0);
		g1.drawString(aString, aUnit.DX(dispscale) - fHalfW - h0,  aUnit.DY(dispscale) + fHalfH- 2 - v0+1);

		g1.setColor(aColor);
		g1.drawString(aString, aUnit.DX(dispscale) - fHalfW - h0,  aUnit.DY(dispscale) + fHalfH- 2 - v0);
	}

	public void paintUnit(Graphics g, Unit aUnit, Color aColor, int x0, int y0)
	{
		String hexFont = aUnit.getLabel();
		// A unit with an empty label is drawn only when selected, as a 5 by 5 square without the
		// scroll offset.
		if(hexFont.length() == 0) {
			if(aUnit.isSelect()) {
				g.setColor(aColor);
				g.fillRect(aUnit.DX(dispscale)-2,aUnit.DY(dispscale)-2,5,5);
			}
		}
		else {
			// Select the font for the unit type
			switch(aUnit.type){
			case 0: g.setFont(lFont); break;
			case 1: g.setFont(lFont1); break;
			case 2: g.setFont(lFont2); break;
			}
			g.getFontMetrics();
			Dimension dim = aUnit.size();
			fHeight = dim.height;
			fWidth = dim.width;
			fHalfH = (int)(fHeight/2);
			fHalfW = (int)(fWidth/2);
			g.setColor(backC);
			g.fillRect(aUnit.DX(dispscale) - fHalfW+x0 - h0,  aUnit.DY(dispscale) - fHalfH+y0 - v0, fWidth,fHeight);

			g.drawString(hexFont, aUnit.DX(dispscale) - fHalfW+x0 - h0-1,  aUnit.DY(dispscale) + fHalfH- 2+y0 - v0);
			g.drawString(hexFont,  aUnit.DX(dispscale) - fHalfW+x0 - h0,  aUnit.DY(dispscale) + fHalfH- 2+y0 - v0-1);
			g.drawString(hexFont,  aUnit.DX(dispscale) - fHalfW+x0 - h0+1,  aUnit.DY(dispscale) + fHalfH- 2+y0 - v0);
			g.drawString(hexFont, aUnit.DX(dispscale) - fHalfW+x0 - h0,  aUnit.DY(dispscale) + fHalfH- 2+y0 - v0+1);

			g.setColor(aColor);
			g.drawString(hexFont, aUnit.DX(dispscale) - fHalfW+x0 - h0,  aUnit.DY(dispscale) + fHalfH- 2+y0 - v0);
		}
	}


}

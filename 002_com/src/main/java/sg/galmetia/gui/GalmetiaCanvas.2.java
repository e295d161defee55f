package sg.galmetia.gui;

import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import sg.galmetia.ChemConteiner;
import sg.galmetia.Connection;
import sg.galmetia.EditMode;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;

/**
 * Swing canvas that edits galmetia structures: mouse clicks dispatch on editmode.operation and open
 * the unit or linkage popup menus built in initComponent. Hit tests use canvas coordinates plus
 * the h0/v0 scroll offsets.
 */
public class GalmetiaCanvas extends JPanel implements ActionListener, MouseListener,
	MouseMotionListener, KeyListener, WindowListener
{
    /************
     * VARIABLE *
     ************/
    
    GalmetiaPanel itsGalmetiaPanel;
    ChemConteiner 		conteiner;          // storing structures	
    
	public Color backC, foreC;    
	public Font lFont2, lFontSUP, lFont1SUP, lFont2SUP;
	  
    int vHeight, vWidth, h0, v0, dispscale;
    public int tolerance;
    public EditMode editmode;
    int r, g, b;    

	public TextField galmetia_text;
	public PopupMenu galmetia_choice;
	public PopupMenu itsCoreMotifPopUpMenu;
	public PopupMenu itsEditPopUpMenu;
	public Menu galmetia_choice1;
	public Menu galmetia_choice2;
	public MenuItem[] galmetia_words;
	public MenuItem[] galmetia_words1;
	public MenuItem[] galmetia_words2;
	public MenuItem direct_monomer;
	
	public TextField edge_text;
	public PopupMenu edge_choice;
	public Menu edge_choice1;
	public Menu edge_choice2;
	public MenuItem[] edge_words;
	public MenuItem[] edge_words1;
	public MenuItem[] edge_words2;
	
	int menuX, menuY;
	int x0, y0, x1, y1;
	
	MonomerInfoDataModule itsMonomerInfoDataModule;

	/**
	 * Builds the text boxes and popup menus from the templates held by itsGalmetiaPanel, so
	 * itsGalmetiaPanel must be set before this runs. lFont2, lFontSUP, lFont1SUP and lFont2SUP must
	 * also be set, since they are used here as menu fonts.
	 */
	private void initComponent()
	{
		//text box for glycanic unit
		galmetia_text = new TextField(8);
		galmetia_text.setBackground(Color.white);
		galmetia_text.setForeground(Color.black);

		itsMonomerInfoDataModule = new MonomerInfoDataModule();
		add(BorderLayout.CENTER, galmetia_text);
		galmetia_text.hide();
		galmetia_text.resize(0,0);
		
		//pop-up menu for glycanic unit
		galmetia_choice = new PopupMenu();
		galmetia_choice.setFont(new Font("Arial",Font.PLAIN,10));
		//Core motif structure pop up
		itsCoreMotifPopUpMenu = new PopupMenu();
		itsCoreMotifPopUpMenu.setFont(new Font("Arial",Font.PLAIN,10));
		
		//Edit Pop Up
		itsEditPopUpMenu = new PopupMenu();
		itsEditPopUpMenu.setFont(new Font("Arial",Font.PLAIN,10));
		
		Vector tVector =  itsGalmetiaPanel.getGalmetiaTemplate();
		List aMonoNameList = itsGalmetiaPanel.getMonoNameForGroupID();
		List aDerivativeNodeList = itsGalmetiaPanel.getDerivativeNameList();
		// The galmetia template needs at least one entry, or elementAt(0) throws. Its last entry
		// names the derivative submenu.
		galmetia_words = new MenuItem[tVector.size()];
		galmetia_words[0] = new MenuItem((String)tVector.elementAt(0));
		
		direct_monomer = new MenuItem("Fuc");
		galmetia_choice.add((MenuItem)direct_monomer);
		direct_monomer = new MenuItem("Gal");
		galmetia_choice.add((MenuItem)direct_monomer);
		direct_monomer = new MenuItem("GalNAc");
		galmetia_choice.add((MenuItem)direct_monomer);
		direct_monomer = new MenuItem("Glc");
		galmetia_choice.add((MenuItem)direct_monomer);
		direct_monomer = new MenuItem("GlcN");
		galmetia_choice.add((MenuItem)direct_monomer);
		direct_monomer = new MenuItem("GlcNAc");
		galmetia_choice.add((MenuItem)direct_monomer);
		direct_monomer = new MenuItem("Man");		
		galmetia_choice.add((MenuItem)direct_monomer);
		direct_monomer = new MenuItem("NeuAc");		
		galmetia_choice.add((MenuItem)direct_monomer);
		direct_monomer = new MenuItem("Xyl");
		galmetia_choice.add((MenuItem)direct_monomer);
		
		galmetia_choice.addSeparator();
		
		// galmetia_words1 is indexed by monosaccharide position j, not group i, and is overwritten
		// for each group. A group with more names than tVector.size()-1 throws
		// ArrayIndexOutOfBoundsException.
		galmetia_words1 = new MenuItem[tVector.size()-1];
		for(int i=0; i < tVector.size()-1; i++)
		{
			galmetia_choice1 = new Menu((String)tVector.elementAt(i));
			galmetia_choice1.setFont(new Font("Arial",Font.PLAIN,10));
			
			//for monosaccharide
			List tTempList = (List)aMonoNameList.get(i);
			for(int j=0; j< (int)tTempList.size(); j++)
			{
				galmetia_words1[j] = new MenuItem((String)tTempList.get(j));				
				galmetia_words1[j].setFont(new Font("Arial",Font.PLAIN,10));
				galmetia_choice1.add((MenuItem)galmetia_words1[j]);
			}			
			
			galmetia_choice.add((Menu)galmetia_choice1);
		}
		// This adds the last group menu a second time. If tVector holds a single entry, the loop
		// never runs and galmetia_choice1 is still null here.
		galmetia_choice.add((Menu)galmetia_choice1);
						
		//for derivative structures
		galmetia_choice2 = new Menu((String)tVector.elementAt(tVector.size()-1));		
		galmetia_choice2.setFont(lFont2);			
		galmetia_words2 = new MenuItem[aDerivativeNodeList.size()];		 
		for(int i=0; i < aDerivativeNodeList.size(); i++)
		{
			galmetia_words2[i] = new MenuItem((String)aDerivativeNodeList.get(i));
			galmetia_words2[i].setFont(new Font("Arial",Font.PLAIN,10));					
			galmetia_choice2.add((MenuItem)galmetia_words2[i]);			
		}		
		galmetia_choice.add((Menu)galmetia_choice2);		
		
		add((PopupMenu)galmetia_choice);
		
		// The popups created above are replaced by the panel's own menus. Only the panel's
		// instances get attached to this canvas.
		itsCoreMotifPopUpMenu = itsGalmetiaPanel.getCorePopupMenu();
		add((PopupMenu)itsCoreMotifPopUpMenu);
		
		itsEditPopUpMenu = itsGalmetiaPanel.getEditPopupMenu();
		add((PopupMenu)itsEditPopUpMenu);
		
		//text box for connecting edges
		edge_text = new TextField(8);
		edge_text.setBackground(Color.white);
		edge_text.setForeground(Color.black);

		add(BorderLayout.CENTER,edge_text);
		edge_text.hide();
		edge_text.resize(0,0);

		//pop-up menu for edge_text
		edge_choice= new PopupMenu();
		edge_choice.setFont(lFontSUP);
		// The edge template must have at least three entries: the plain items come first, and the
		// last two name the two submenus. For example, with 6 entries, items 0 to 3 are plain, 4
		// opens edge_choice1 and 5 opens edge_choice2.
		tVector =  itsGalmetiaPanel.getEdgeTemplate();
		edge_words = new MenuItem[tVector.size()-2];
		edge_words[0] =  new MenuItem((String)tVector.elementAt(0));
		edge_choice.add((MenuItem)edge_words[0]);
		
		edge_choice1 = new Menu((String)tVector.elementAt(tVector.size()-2));
		edge_choice1.setFont(lFont1SUP);							
		edge_choice2 = new Menu((String)tVector.elementAt(tVector.size()-1));
		edge_choice2.setFont(lFont2SUP);		

		for(int i=1; i < tVector.size()-2; i++)
		{
			edge_words[i] = new MenuItem((String)tVector.elementAt(i));
			edge_words[i].setFont(lFontSUP);			
			edge_choice.add((MenuItem)edge_words[i]);				
		}		
		// last plain edge entry is shown in italics
		edge_words[tVector.size()-3].setFont(new Font(lFontSUP.getName(), Font.ITALIC, lFontSUP.getSize()));
		edge_choice.add((Menu)edge_choice1);
		edge_choice.add((Menu)edge_choice2);		
		tVector = itsGalmetiaPanel.getEdgeTemplate1();
		edge_words1 = new MenuItem[tVector.size()];
		for(int i=0; i < tVector.size(); i++)
		{
			edge_words1[i] = new MenuItem((String)tVector.elementAt(i));
			edge_words1[i].setFont(lFont1SUP);
			edge_choice1.add((MenuItem)edge_words1[i]);
		}		
		tVector = itsGalmetiaPanel.getEdgeTemplate2();
		edge_words2 = new MenuItem[tVector.size()];
		for(int i=0; i < tVector.size(); i++)
		{
			edge_words2[i] = new MenuItem((String)tVector.elementAt(i));
			edge_words2[i].setFont(lFont2SUP);
			edge_choice2.add((MenuItem)edge_words2[i]);
		}	
		add((PopupMenu)edge_choice);	
	}	
   	
   	public void setDispScale(int scale)
   	{
   		dispscale = scale; 
   		if(editmode !=null ) { editmode.setScale(dispscale); }
   	}
   	
   	public void setVirtualScreen(Dimension dim) { setVirtualScreen(dim.width, dim.height); }
   	
   	public void setVirtualScreen(int width, int height)
   	{
   		vHeight = height;
   		vWidth = width;
   	}
   	
   	public Dimension getVirtualScreen()
   	{
   		Dimension tDim = new Dimension(vWidth,vHeight);
   		return tDim;
   	}
   	
   	public void setHoffset(int offset) { h0 = offset;}
   	public void setVoffset(int offset) { v0 = offset;}
   	public int getHoffset() { return h0;}
   	public int getVoffset() { return v0;}
   	
	/**
	 * Wraps each channel into 0..255 modulo 256. For example, r = 300 becomes 44 and r = -1
	 * becomes 255.
	 */
	private void normalizeRGB()
	{
		while(r>255) r-=256;
		while(r<0  ) r+=256;
		while(g>255) g-=256;
		while(g<0  ) g+=256;
		while(b>255) b-=256;
		while(b<0  ) b+=256;
	}
	   	
   	/**
   	 * Replacing the structure clears the edit state, so no stale selection points into the old
   	 * container.
   	 */
   	public void setConteiner(ChemConteiner conteiner)
   	{
   		this.conteiner = conteiner;
   		if(editmode !=null ) { editmode.clear(); }
   		repaint();
   	}
   
   	
   	/**
   	 * The cast throws ClassCastException unless the stored container is a Reaction.
   	 */
   	public Reaction getConteiner() { return (Reaction)conteiner; }
   	
   	// Mouse down handler; returns the result of the mode-specific handler
   	public boolean mouseDown(MouseEvent e, int x, int y)
   	{
   		//Condition for Structure edit pop up availability 
   		int aNodeCount = itsGalmetiaPanel.getGalmetiaStringCanvas(itsGalmetiaPanel.getGalmetia());
   		if(aNodeCount == 0)
   		{   			
   	   		if ( SwingUtilities.isRightMouseButton(e) )
   			{
   	   			itsEditPopUpMenu.show(this, x, y);
   	   			return false;
   			}
   		}
   		   		     		   		
   		//mark the structure as edited and repaint the mark of the near object
   		if(editmode.near_object != null) 
   		{
			TopFrame itsTopFrame = itsGalmetiaPanel.itsTopFrame;
   			itsTopFrame.isImageEdited = true;
   			itsGalmetiaPanel.getSaveStructurebtn().setEnabled(true);
   			
   			if (editmode.near_object instanceof Unit) 
   			{
   				Unit aUnit = (Unit) editmode.near_object;   				
   				paintUnitMark(aUnit);
   			}
   			else if (editmode.near_object instanceof Connection) 
   			{
   				Connection aConnection = (Connection) editmode.near_object;   				
   				paintConnectionMark(aConnection);
   			}
   		}
   		
   		// The near-object mark is consumed on every press, so it is repainted at most once.
   		editmode.near_object = null;

   		boolean do_update = false;
   	   	if ( SwingUtilities.isLeftMouseButton(e) ) 
   	   	{
   		   // Operation codes without a case, such as 5, 6, 8 and 10, fall through to default and
   		   // do nothing.
   		   switch ( editmode.operation )
   		   {
   		   	  
	          case 1:
	        	  stopTimer();
	              do_update = mouseDownDraw(x,y,e.isShiftDown(), e.isControlDown());
	              break;
	              
	          case 2:
	          case 3:
	        	  stopTimer();
	              do_update = mouseDownSelect(x,y,e.isShiftDown(), e.isControlDown());
	              break;
	              
	          case 4: 
	        	  stopTimer();
	        	  do_update = mouseDownLabel(x,y,e.isShiftDown(), e.isControlDown());
	        	  break;
	            
	          case 7: 
	        	  stopTimer();
	        	  do_update = mouseDownSwap(x,y);
	        	  break;
	              
	          case 9:
	        	  stopTimer();
	        	  do_update = mouseDownChain(x,y);
	        	  break;
	            	  
	          case 11:
	        	  stopTimer();
	        	  do_update = mouseDownClickDraw(x,y);
	        	  break;	              

	          case 12:
	          case 13:
	          case 14:
	        	  stopTimer();
	        	  do_update = mouseDownTemplateDraw(x,y,editmode.operation);
	        	  break;	

	          case 15:
	        	  stopTimer();
	              do_update = mouseDownReducingTerminal(x,y,editmode.operation);
	              break;	              

	          case 16:
	        	  stopTimer();
	        	  do_update = mouseDownClickSingleDraw(x,y);
	        	  break;
	        	  
	          default:
		          break;
	        }
   	   	} 
   	   	else // any other button
   	   	{
   	   		// Hit testing for units adds the h0/v0 offsets, but nearConnection receives raw canvas
   	   		// coordinates, in this method and in mouseDownDraw.
   	   		getGraphics();
   	   		x0 = x1 = x;
   	   		y0 = y1 = y;
   	   		
   	   		editmode.unit = conteiner.nearUnit(x+h0,y+v0, dispscale , tolerance, false);
   	   		cancelUnitLabel();
   	   		editmode.status = 6;
   	   		Connection aNearConnection = conteiner.nearConnection(x,y,dispscale,tolerance);
	   		editmode.connection = aNearConnection;
   	   		
   	   		// grid mode
   	   		if ( editmode.gridmode ) 
   	   		{
	            // Snaps to the nearest grid point in virtual coordinates and rounds halves up,
	            // then returns to canvas coordinates. For example, with dispscale 10, h0 0 and x0
	            // 27: (27+5)/10*10 = 30.
	            x0 = (x0+h0+dispscale/2)/dispscale*dispscale - h0;
	            y0 = (y0+v0+dispscale/2)/dispscale*dispscale - v0;
   	   		}   	   		
   	   		menuX =(int)x;
   	   		menuY =(int)y;  

   	   		if ( editmode.unit != null)
   	   		{   	   			
   	   			galmetia_choice.show(this, menuX, menuY);
   	   		}
  	   		else if ( aNearConnection != null)
   	   		{   	   	   		
   	   			cancelUnitLabel();
   	   			editmode.status = 7;
   	   			if ( editmode.connection != null )
   	   			{   	   			
   	   				edge_choice.show(this, menuX, menuY);  	   				   	   			
   	   			}
   	   		}
   	   	}

   	   	// Forces a redraw and resets the edit area before returning.
   	   	setVisible(true);     // for redrawing
        editmode.resetArea();
        return do_update;
   	}
   	

   /**
    * Synchronized because it writes the shared x0/y0/x1/y1 and editmode state. A unit hit takes
    * priority over a connection hit. A press on empty space starts a new drawing at the press
    * point, snapped to the grid when grid mode is on. The method always returns false.
    */
   synchronized boolean mouseDownDraw(int x, int y, boolean shifted, boolean meta)
   {
	   String s="";
	   x0 = x1 = x;
       y0 = y1 = y;
 
       Unit tNearUnit = conteiner.nearUnit(x+h0,y+v0, dispscale, tolerance, true);

       editmode.unit = null;
       editmode.connection = null;		
       editmode.status = 1;	

       if (tNearUnit!=null)  //Mouse position is near a unit
       {
    	   cancelUnitLabel();
    	   editmode.status = 1;	
    	   // A press on a unit anchors the drag at the unit's centre, not at the cursor.
    	   x0 = tNearUnit.DX(dispscale)-h0;
    	   y0 = tNearUnit.DY(dispscale)-v0;
    	   editmode.unit = tNearUnit;
       } 
       else 
       {
    	   Connection tNearConnection = conteiner.nearConnection(x,y,dispscale,tolerance);
    	   editmode.connection = tNearConnection;          
    	   if(tNearConnection!=null) //Mouse position is near a connection
    	   {     		   
    		   cancelUnitLabel();
    		   editmode.status = 7;
    		   // Shift applies the current connection_style to the linkage. The text before the
    		   // first "-" becomes s1 and the text up to the next "-" becomes s2. For example,
    		   // "a2-3" gives s1 = "a2" and s2 = "3". A style with no "-" gives s1 = the whole
    		   // trimmed style and leaves s2 empty.
    		   if(shifted)
    		   {	    		   
    			   String s1 = "";
    			   String s2 = "";
    			   
    			   int pos = editmode.connection_style.indexOf("-");
    			   if (pos > 0) s1 = editmode.connection_style.substring(0, pos);
    			   else if (pos == 0) s1 = "";
    			   else s1 = editmode.connection_style.trim();	

    			   if (pos >= 0 && pos < editmode.connection_style.length()) 
    			   {
    				   s2 = editmode.connection_style.substring(pos + 1);
    				   
    				   //keep only the part before a further "-"
    				   pos = s2.indexOf("-");
    				   if(pos>=0)
    				   {
    					   s2 = s2.substring(0, pos).trim();	 
    				   }    				      			   
    			   }
    			   
    			   Unit aUnit1, aUnit2;
    			   aUnit1 = editmode.connection.getUnit1();
    			   aUnit2 = editmode.connection.getUnit2();
    			   
    			   // condition for keeping sequential order of two units and corresponding connectivities
    			   if(aUnit1.DX(dispscale) < aUnit2.DX(dispscale) ||
    				 (aUnit1.DX(dispscale) == aUnit2.DX(dispscale) && aUnit1.DY(dispscale) < aUnit2.DY(dispscale)))
    			   {
    				   editmode.connection.setStyleS1(s1);
    				   editmode.connection.setStyleS2(s2);
    			   }
    			   else
    			   {
    				   editmode.connection.setStyleS2(s1);
    				   editmode.connection.setStyleS1(s2);
    			   }
    			   
    			   editmode.flag_edit = true;
    		   }
    		   else if(meta)
    		   {    			
    			   Unit aUnit1, aUnit2;
    			   aUnit1 = tNearConnection.getUnit1();
    			   aUnit2 = tNearConnection.getUnit2();
    			   
    			   if(aUnit1.DX(dispscale)< aUnit2.DX(dispscale))
    			   {
    				   s = tNearConnection.getStyleString1Node() + "-" + tNearConnection.getStyleString2Node(); 
    			   }
    			   else if(aUnit1.DX(dispscale)> aUnit2.DX(dispscale))
    			   {    			   
    				   s = tNearConnection.getStyleString2Node() + "-" + tNearConnection.getStyleString1Node();
    			   }
    			   else
    			   {
    				   Unit aRoot = ((tNearConnection.getGalmetia())).getRoot();
    				   if(aRoot==aUnit1 || aRoot==aUnit2)
    				   {
    					   if(aUnit1.DY(dispscale)<aUnit2.DY(dispscale))
    					   {
    						   if(aUnit1.numConnection()>1 && aUnit2.numConnection()==1)
    						   {
    							   s = tNearConnection.getStyleString2Node() + "-" + tNearConnection.getStyleString1Node();
    						   }
    						   else
    						   { 
    							   s = tNearConnection.getStyleString1Node() + "-" + tNearConnection.getStyleString2Node();
    						   }
    					   }
    					   else
    					   {
    						   if(aUnit2.numConnection()>1 && aUnit1.numConnection()==1)
    						   {
    							   s = tNearConnection.getStyleString1Node() + "-" + tNearConnection.getStyleString2Node();
    						   }
    						   else
    						   {
    							   s = tNearConnection.getStyleString2Node() + "-" + tNearConnection.getStyleString1Node();
    						   }
    					   }
    				   }
    				   else
    				   {
    					   int aCheckInt1, aCheckInt2;
    					   
    					   // The sign of hasChild orders the two ends when neither is the root.
    					   // The lower result is placed second.
    					   aCheckInt1 = aRoot.hasChild(aUnit1);
    					   aCheckInt2 = aRoot.hasChild(aUnit2);
    					   if(aCheckInt1 < aCheckInt2)
    					   {
    						   s = tNearConnection.getStyleString2Node() + "-" + tNearConnection.getStyleString1Node();
    					   }
    					   else
    					   {
    						   s = tNearConnection.getStyleString1Node() + "-" + tNearConnection.getStyleString2Node();
    					   }
    				   }    				   
    			   }     	
    			   	 
    			   edge_text.setText(s);
    			   edge_text.resize(edge_text.preferredSize());

    			   Dimension psize = size();
    			   Dimension d = edge_text.size();
    			   
    			   // Places the text box just left of the cursor, centred on it vertically, and
    			   // clamps it inside the canvas. The top and left clamps run first, so an
    			   // oversized box ends up aligned right or bottom.
    			   x1=x-4;
				   y1=y-d.height/2;
				   if ( x1<0 ) x1=0; if ( y1<0 ) y1=0;
				   if ( x1+d.width>psize.width ) x1=psize.width-d.width;
				   if ( y1+d.height>psize.height ) y1=psize.height-d.height;
				   edge_text.move(x1,y1);
				   edge_text.show();
				   edge_text.requestFocus();
    		   }
    		   else //no modifier key: pop up selection menu for linkage positions
    		   {    	   
    			   menuX =(int)x;
    			   menuY =(int)y;    	    		   
    			   edge_choice.show(this, menuX, menuY);
    		   }
    	   }
    	   else
    	   {
    		   cancelUnitLabel();
    		   editmode.status = 1;

    		   if(editmode.gridmode)
    		   {
    			   x0 = (x0+h0+dispscale/2)/dispscale*dispscale - h0;
    			   y0 = (y0+v0+dispscale/2)/dispscale*dispscale - v0;
    			   x1=x0; y1=y0;
    		   }
    	   }
    	   repaint();
       }
       return false;	  
   }
      
	// mouse_down handle of chain mode 
  	synchronized boolean mouseDownChain(int x, int y)
  	{
  		x0 = x1 = x;
  		y0 = y1 = y;
    
  		Unit near = conteiner.nearUnit(x+h0,y+v0, dispscale, tolerance, true);
  		editmode.unit = null;
  		editmode.connection = null;		
  		editmode.status = 1;	

  		if (near!=null)
  		{
  			cancelUnitLabel();
  			editmode.status = 1;	
  			x0 = near.DX(dispscale)-h0;
  			y0 = near.DY(dispscale)-v0;
  			editmode.unit = near;	
  		} 
  		else
  		{
  			cancelUnitLabel();
  			editmode.status = 1;

  			if ( editmode.gridmode ) 
  			{
  				x0 = (x0+h0+dispscale/2)/dispscale*dispscale - h0;
  				y0 = (y0+v0+dispscale/2)/dispscale*dispscale - v0;
  				x1=x0; y1=y0;
  			}
  		}

  		if ( editmode.unit == null) 
  		{
  			// XOR drawing in the foreground color
  			Graphics g = getGraphics();
  			g.setColor(foreC);
  			g.setXORMode(backC);
  		  
  			//drawing a small circle at the start point
  			g.drawOval(x0-3,y0-3,6,6);
  		}
  		return false;
  	}    	
   
   
}

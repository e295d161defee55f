package sg.galmetia.gui;
import com.braderen.product.gui.TopFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Vector;
import javax.swing.JPanel;

import sg.galmetia.ChemConteiner;
import sg.galmetia.Connection;
import sg.galmetia.EditMode;
import sg.galmetia.Galmetia;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;
import sg.galmetia.math.VecMath2D;
import sg.galmetia.math.Vector2D;

public class GalmetiaCanvas extends JPanel implements
	ActionListener,MouseListener,MouseMotionListener,KeyListener,WindowListener{

	GalmetiaPanel itsGalmetiaPanel;

	ChemConteiner conteiner;
	int h0,v0;
	int dispscale;
	public int fixed_length;
	public int blanch_width;
	public int tolerance;
	public EditMode editmode;
	
	public static int XLastReducing = 0;
	public static int YLastReducing = 0;
	public String aReducingLable = "";
	public String aXReducingCord = "";
	
	int x0,y0;
	int x1,y1;

  // 1点クリックでユニットを1つ置く
    synchronized boolean mouseDownClickSingleDraw(int x,int y) {

	String aLabel = "";
	
	x1 = x; x0 = x;
	y1 = y; y0 = y;

	editmode.unit = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);

	editmode.connection = null;
	editmode.status = 1;
	if(editmode.unit==null) {
	    if(editmode.gridmode) { 
		// Snap to the nearest grid point in content coordinates, then return to screen
		// coordinates. For example, with dispscale 10, h0 3 and x 24: (24+3+5)/10*10 = 30, so x
		// becomes 27.
		x = ((x+h0+dispscale/2)/dispscale*dispscale)-h0;
		y = ((y+v0+dispscale/2)/dispscale*dispscale)-v0;
	    }
	    x0 = x;
	    y0 = y;
	    x-=fixed_length * dispscale;
	} else if(editmode.unit.numConnection()!=0) {

	    // 既存の結合と重ならない方向を探す
	    boolean g1,g2,g3,g4,g5,g6;
	    double p=10.0;
	    
	    // This holds one offset vector per existing connection, from the clicked unit to its
	    // partner, measured in display units.
	    Vector c = new Vector();

	    for(int i=0;i<editmode.unit.numConnection();i++) {
		Connection cn = editmode.unit.getConnection(i);
		Unit u = cn.pairUnit(editmode.unit);
		c.addElement(new Vector2D(u.DX(dispscale)-editmode.unit.DX(dispscale),u.DY(dispscale)-editmode.unit.DY(dispscale)));
	    }

	    // Six candidate directions are tried in a fixed order of preference: left, upper left,
	    // lower left, right, up, down. A direction is rejected when it lies within p degrees of
	    // any existing bond of the clicked unit.
	    Vector2D l1 = new Vector2D(-fixed_length * dispscale,0);
	    g1 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l1,(Vector2D)c.elementAt(i))<=p) {
		    g1=false;
		    break;
		}
	    }
	    Vector2D l2 = new Vector2D(-fixed_length * dispscale,-blanch_width * dispscale);
	    g2 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l2,(Vector2D)c.elementAt(i))<=p) {
		    g2=false;
		    break;
		}
	    }
	    Vector2D l3 = new Vector2D(-fixed_length * dispscale,blanch_width * dispscale);
	    g3 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l3,(Vector2D)c.elementAt(i))<=p) {
		    g3=false;
		    break;
		}
	    }
	    Vector2D r1 = new Vector2D(fixed_length * dispscale,0);
	    g4 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(r1,(Vector2D)c.elementAt(i))<=p) {
		    g4=false;
		    break;
		}
	    }
	    Vector2D u1 = new Vector2D(0,-fixed_length * dispscale);
	    g5 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(u1,(Vector2D)c.elementAt(i))<=p) {
		    g5=false;
		    break;
		}
	    }
	    Vector2D d1 = new Vector2D(0,fixed_length * dispscale);
	    g6 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(d1,(Vector2D)c.elementAt(i))<=p) {
		    g6=false;
		    break;
		}
	    }

	    // If all six directions are blocked, x and y keep the clicked position.
	    if(g1) {
		x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
		y = editmode.unit.DY(dispscale)-v0;
	    } else
		    if(g2) {
			x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
			y = editmode.unit.DY(dispscale)-v0-blanch_width * dispscale;
		    } else
			if(g3) {
			    x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
			    y = editmode.unit.DY(dispscale)-v0+blanch_width * dispscale;
			} else
			    if(g4) {
				x = editmode.unit.DX(dispscale)-h0+fixed_length * dispscale;
				y = editmode.unit.DY(dispscale)-v0;
			    } else
				if(g5) {
				    x = editmode.unit.DX(dispscale)-h0;
				    y = editmode.unit.DY(dispscale)-v0-fixed_length * dispscale;
				} else
				    if(g6) {
					x = editmode.unit.DX(dispscale)-h0;
					y = editmode.unit.DY(dispscale)-v0+fixed_length * dispscale;
				    }

	} else {

	    x0 = editmode.unit.DX(dispscale);
	    y0 = editmode.unit.DY(dispscale);
	    x-=fixed_length * dispscale;
	}

	// The undo snapshot is taken before any unit or galmetia is added, so an undo restores the state
	// before this click.
	editmode.setUNDO((Reaction)conteiner);
  
	// 最初のデータ
	Unit u1 = editmode.unit;

	Galmetia g1 = null;
	if(u1==null) {
	    g1 = new Galmetia();
	    u1 = new Unit(g1,0.0,0.0,aLabel);
	    g1.addUnit(u1);
	    // x0 and y0 are screen coordinates, so h0 and v0 are added to place the new galmetia in
	    // content coordinates.
	    g1.set0point(new Dimension(x0+h0,y0+v0));	    
	    ((Reaction)conteiner).addObject(g1,0);
	} else g1 = u1.getGalmetia();
	
	
	repaint();
	TopFrame.isImageEdited = true;


	editmode.status = 0;
	
	if(itsGalmetiaPanel!=null)  itsGalmetiaPanel.checkButton();
	

	return false;

    }

   // クリックした位置のユニットに新しいユニットを1つ結合する
    synchronized boolean mouseDownClickDraw(int x,int y) {

	String aLabel = "";
	
	x1 = x; x0 = x;
	y1 = y; y0 = y;

	editmode.unit = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);

	editmode.connection = null;
	editmode.status = 1;
	if(editmode.unit==null) {
	    if(editmode.gridmode) { 
		x = ((x+h0+dispscale/2)/dispscale*dispscale)-h0;
		y = ((y+v0+dispscale/2)/dispscale*dispscale)-v0;
	    }
	    x0 = x;
	    y0 = y;
	    x-=fixed_length * dispscale;
	} else if(editmode.unit.numConnection()!=0) {

	    // 既存の結合と重ならない方向を探す
	    boolean g1,g2,g3,g4,g5,g6;
	    double p=10.0;
	    
	    Vector c = new Vector();

	    for(int i=0;i<editmode.unit.numConnection();i++) {
		Connection cn = editmode.unit.getConnection(i);
		Unit u = cn.pairUnit(editmode.unit);
		c.addElement(new Vector2D(u.DX(dispscale)-editmode.unit.DX(dispscale),u.DY(dispscale)-editmode.unit.DY(dispscale)));
	    }

	    // The same direction search as in single placement runs here. Its result is the position
	    // of the second unit.
	    Vector2D l1 = new Vector2D(-fixed_length * dispscale,0);
	    g1 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l1,(Vector2D)c.elementAt(i))<=p) {
		    g1=false;
		    break;
		}
	    }
	    Vector2D l2 = new Vector2D(-fixed_length * dispscale,-blanch_width * dispscale);
	    g2 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l2,(Vector2D)c.elementAt(i))<=p) {
		    g2=false;
		    break;
		}
	    }
	    Vector2D l3 = new Vector2D(-fixed_length * dispscale,blanch_width * dispscale);
	    g3 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l3,(Vector2D)c.elementAt(i))<=p) {
		    g3=false;
		    break;
		}
	    }
	    Vector2D r1 = new Vector2D(fixed_length * dispscale,0);
	    g4 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(r1,(Vector2D)c.elementAt(i))<=p) {
		    g4=false;
		    break;
		}
	    }
	    Vector2D u1 = new Vector2D(0,-fixed_length * dispscale);
	    g5 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(u1,(Vector2D)c.elementAt(i))<=p) {
		    g5=false;
		    break;
		}
	    }
	    Vector2D d1 = new Vector2D(0,fixed_length * dispscale);
	    g6 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(d1,(Vector2D)c.elementAt(i))<=p) {
		    g6=false;
		    break;
		}
	    }

	    if(g1) {
		x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
		y = editmode.unit.DY(dispscale)-v0;
	    } else
			    if(g2) {
		x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
		y = editmode.unit.DY(dispscale)-v0-blanch_width * dispscale;
	    } else
			    if(g3) {
		x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
		y = editmode.unit.DY(dispscale)-v0+blanch_width * dispscale;
	    } else
			    if(g4) {
		x = editmode.unit.DX(dispscale)-h0+fixed_length * dispscale;
		y = editmode.unit.DY(dispscale)-v0;
	    } else
			    if(g5) {
		x = editmode.unit.DX(dispscale)-h0;
		y = editmode.unit.DY(dispscale)-v0-fixed_length * dispscale;
	    } else
			    if(g6) {
		x = editmode.unit.DX(dispscale)-h0;
		y = editmode.unit.DY(dispscale)-v0+fixed_length * dispscale;
	    }


	} else {
	    x0 = editmode.unit.DX(dispscale);
	    y0 = editmode.unit.DY(dispscale);
	    x-=fixed_length * dispscale;
	}

	editmode.setUNDO((Reaction)conteiner);
  
	// 最初のデータ
	Unit u1 = editmode.unit;

	Galmetia g1 = null;
	if(u1==null) {
	    g1 = new Galmetia();
	    u1 = new Unit(g1,0.0,0.0,aLabel);
	    g1.addUnit(u1);
	    g1.set0point(new Dimension(x0+h0,y0+v0));	    
	    ((Reaction)conteiner).addObject(g1,0);
	} else g1 = u1.getGalmetia();
	

	// ２番目のデータ
	Unit u2 = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);
	Galmetia g2 = null;
	if(u2==null) {
	    g2 = new Galmetia();
	    u2 = new Unit(g2,0.0,0.0,aLabel);
	    g2.addUnit(u2);
	    if(editmode.gridmode) { 
		x = ((x+h0+dispscale/2)/dispscale*dispscale)-h0;
		y = ((y+v0+dispscale/2)/dispscale*dispscale)-v0;
	    }
	    g2.set0point(new Dimension(x+h0,y+v0));	    
	    ((Reaction)conteiner).addObject(g2,0);
	} else g2 = u2.getGalmetia();

	// Clicking where both lookups return the same unit would create a bond from a unit to itself,
	// so the method stops here.
	if(u1==u2) return false;

	//既に結合しているか？

	if(!u1.isConnect(u2)) g1.combineGalmetia(u1,g2,u2,0,0,dispscale);

	repaint();


	editmode.status = 0;
	
	if(itsGalmetiaPanel!=null)  itsGalmetiaPanel.checkButton();

	return false;

    }

   // テンプレート（分岐構造）をクリック位置に描く
    synchronized boolean mouseDownTemplateDraw(int x,int y,int type) {

	// c is the number of branch units attached to the second unit. Types 12 and 14 add two, type
	// 13 adds three, and any other type adds one.
	int c = 1;
	
	String aLabel = "";
	int x_=0,y_=0;
	
	switch(type) {
	case 12 :
	case 14 : c=2;
	    break;
	case 13 : c=3;
	    break;
	default :
	    break;
	}
	
	x1 = x; x0 = x;
	y1 = y; y0 = y;

	Unit u1 = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);

	editmode.unit = null;
	editmode.connection = null;
	editmode.status = 1;
	// When the click hits an existing unit, the template is anchored at that unit's screen
	// position rather than at the raw click point.
	if(u1!=null) {
	    editmode.status = 1;
	    x0 = u1.DX(dispscale)-h0;
	    y0 = u1.DY(dispscale)-v0;
	    editmode.unit = u1;
	} else {
	    editmode.status = 1;
	    if(editmode.gridmode) { 
		x0 = ((x0+h0+dispscale/2)/dispscale*dispscale)-h0;
		y0 = ((y0+v0+dispscale/2)/dispscale*dispscale)-v0;
		x1 = x0;
		y1 = y0;
	    }
	}

	// Only types 12 and 13 shift the second unit one bond length to the left. For other types, the
	// second unit is placed at the click point.
	switch(type) {
	case 12 :
	case 13 : x-=fixed_length * dispscale;
	    break;
	default :
	    break;
	}

	editmode.setUNDO((Reaction)conteiner);
  
	// 最初のデータ
	Unit uu1 = editmode.unit;

	Galmetia g1 = null;
	if(uu1==null) {
	    g1 = new Galmetia();
	    uu1 = new Unit(g1,0.0,0.0,aLabel);
	    g1.addUnit(uu1);
	    g1.set0point(new Dimension(x0+h0,y0+v0));	    
	    ((Reaction)conteiner).addObject(g1,0);
	} else g1 = uu1.getGalmetia();
	

	// ２番目のデータ
	Unit u2 = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);
	Galmetia g2 = null;
	if(u2==null) {
	    g2 = new Galmetia();
	    u2 = new Unit(g2,0.0,0.0,aLabel);
	    g2.addUnit(u2);
	    if(editmode.gridmode) { 
		x = ((x+h0+dispscale/2)/dispscale*dispscale)-h0;
		y = ((y+v0+dispscale/2)/dispscale*dispscale)-v0;
	    }
	    g2.set0point(new Dimension(x+h0,y+v0));	    
	    ((Reaction)conteiner).addObject(g2,0);
	} else g2 = u2.getGalmetia();

	// The anchor and the second unit are bonded only if they differ and are not already connected.
	if(uu1!=u2&&!uu1.isConnect(u2)) g1.combineGalmetia(uu1,g2,u2,0,0,dispscale);


    // 分岐先のユニットを２番目のユニットに繋げる
    for(int i=1;i<=c;i++)  {

	switch(type) {
	case 12 :
	case 14 :
	    switch(i) {
	    case 1 : 
		// From the first branch on, every branch bonds to the second unit instead of the anchor.
		// uu1 keeps this value for the remaining iterations.
		uu1 = u2;
		x_ = x-fixed_length * dispscale;
		y_ = y-blanch_width * dispscale;
		break;
	    case 2 : 
		x_ = x-fixed_length * dispscale;
		y_ = y+blanch_width * dispscale;		
		break;
	    default :
		break;
	    }
	    break;
	case 13 : 
	    switch(i) {
	    case 1 : 
		uu1 = u2;
		x_ = x-fixed_length * dispscale;
		y_ = y-blanch_width * dispscale;
		break;
	    case 2 : 
		x_ = x-fixed_length * dispscale;
		y_ = y;
		break;
	    case 3 : 
		x_ = x-fixed_length * dispscale;
		y_ = y+blanch_width * dispscale;
		break;
	    default :
		break;
	    }
	    break;
	default :
	    break;
	}

	u2 = conteiner.nearUnit(x_+h0,y_+v0,dispscale,tolerance,true);
	Galmetia g2_ = null;
	if(u2==null) {
	    g2_ = new Galmetia();
	    u2 = new Unit(g2_,0.0,0.0,aLabel);
	    g2_.addUnit(u2);
	    if(editmode.gridmode) { 
		// Snapping is applied only to newly created branch units. Reused units keep their own
		// positions.
		x_ = ((x_+h0+dispscale/2)/dispscale*dispscale)-h0;
		y_ = ((y_+v0+dispscale/2)/dispscale*dispscale)-v0;
	    }
	    g2_.set0point(new Dimension(x_+h0,y_+v0));	    
	    ((Reaction)conteiner).addObject(g2_,0);
	} else g2_ = u2.getGalmetia();

	//既に結合しているか？

	if(!uu1.isConnect(u2)) g1.combineGalmetia(uu1,g2_,u2,0,0,dispscale);
    }

	repaint();

	
	editmode.status = 0;
	editmode.flag_edit=true;
	
	if(itsGalmetiaPanel!=null)  itsGalmetiaPanel.checkButton();


	return false;

    }
    
    // クリックしたユニットを還元末端として選ぶ
    synchronized boolean mouseDownReducingTerminal(int x,int y,int button) {

        Unit aNerUnit = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);
        
        // Clicks away from any unit do nothing. Units with an empty label are ignored below as
        // well.
        if(aNerUnit==null)
             return false;
        
        // Outlines drawn through getGraphics are not part of paintComponent, so the next repaint
        // clears them.
        Graphics aGraphics1 = this.getGraphics();
        
        Graphics aGraphics2 = this.getGraphics();
        
        Graphics aGraphics3 = this.getGraphics();
             
        Dimension aSize =  aNerUnit.size();
        
        if(!(aNerUnit.getLabel().length()==0)) {
            
        
	     // An empty aReducingLable means no reducing terminal has been chosen yet. In that case
	     // there is no earlier outline to erase.
	     if((aReducingLable.equals("")) || aReducingLable==null){
	    	 
	    	// XLastReducing and YLastReducing are static, so the last selected point is shared by
	    	// every canvas instance.
	    	XLastReducing = x;
	    	YLastReducing = y;       
	        
            aReducingLable = aNerUnit.getLabel();
            aXReducingCord = aNerUnit.getReducingTerm();
   	        aGraphics1.setColor(Color.orange);
	        aGraphics1.drawRect((aNerUnit.DX(dispscale)-aSize.width/2-2-h0),(aNerUnit.DY(dispscale)-v0-aSize.height/2),aSize.width+3,aSize.height);
	        aGraphics3.drawLine((XLastReducing+25),(YLastReducing-3),(XLastReducing+75),(YLastReducing-3));
	     }
	     else{
	    	// The previously chosen unit is found again from the stored click point. If it has
	    	// since moved or been deleted, no outline is erased.
	    	Unit aLastUnit = conteiner.nearUnit(XLastReducing+h0,YLastReducing+v0,dispscale,tolerance,true);
	    	// 前に選んだユニットの枠を消す
	    	if(aLastUnit!=null) {
	    	    Dimension aLastSize =  aLastUnit.size();
	    	    // The earlier outline is hidden by drawing over it in white.
	    	    aGraphics2.setColor(Color.white);
	            aGraphics2.drawRect((aLastUnit.DX(dispscale)-aLastSize.width/2-2-h0),(aLastUnit.DY(dispscale)-v0-aLastSize.height/2),aLastSize.width+3,aSize.height);
	    	}
	      
	        aReducingLable = aNerUnit.getLabel();
            aXReducingCord = aNerUnit.getReducingTerm();

	       	aGraphics1.setColor(Color.orange);
		    aGraphics1.drawRect((aNerUnit.DX(dispscale)-aSize.width/2-2-h0),(aNerUnit.DY(dispscale)-v0-aSize.height/2),aSize.width+3,aSize.height);
		    aGraphics3.drawLine((XLastReducing+25),(YLastReducing-3),(XLastReducing+75),(YLastReducing-3));
	    	   	
	 		// The click point is stored only after drawing, so the line above is drawn at the
	 		// previous selection's point.
	 		XLastReducing = x;
	  	    YLastReducing = y;
	     }
	    
	     setReducingTerminal(aReducingLable);
	     setXReducingCord(aXReducingCord);

	 }
	    
	return false;

    }
    
	// マウスを押した時
    synchronized boolean mouseDownErase(int x , int y) {
	x1 = x; x0 = x;
	y1 = y; y0 = y;

	// A unit under the cursor takes priority. A connection is looked up only when no unit is hit.
	Unit u1 = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,false);

	// All selection references are cleared first, so that no state refers to an object that is
	// about to be deleted.
	editmode.status = 0;
	editmode.unit = null;
	editmode.connection = null;
	editmode.chemobject = null;
	if(u1!=null) {
	    // An undo snapshot is taken only when something is actually deleted, so a miss leaves the
	    // undo state unchanged.
	    editmode.setUNDO((Reaction)conteiner);
	    Galmetia g = u1.getGalmetia();
	    g.deleteUnit(u1);
	    // refine runs after every deletion, because removing a unit or a bond can leave the galmetia
	    // in a state that needs to be tidied.
	    g.refine();
	} else {
		Connection c = conteiner.nearConnection(x,y,dispscale,tolerance);
		if(c!=null) {
		    editmode.setUNDO((Reaction)conteiner);
		    Galmetia g = c.getGalmetia();
		    g.deleteConnection(c);
		    g.refine();
		}
	}
	repaint();
	editmode.flag_edit=true;

	if(itsGalmetiaPanel!=null) itsGalmetiaPanel.checkButton();


	return false;
    }


 }

package sg.galmetia.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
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

//-------------------------------------------------------------------------------------
//	class GalmetiaCanvas
//-------------------------------------------------------------------------------------
public class GalmetiaCanvas
	extends JPanel
	implements ActionListener, MouseListener, MouseMotionListener,
	KeyListener, WindowListener {

	GalmetiaPanel itsGalmetiaPanel;
	ChemConteiner conteiner;
	public Color foreC;
	public Color lineC;
	Color reactantC;
	Color productC;
	public Color backC;
	public Color highC;
	public Color select_frameC;
	public Font lFont;
	public Font lFont1;
	public Font lFont2;

	int h0, v0;
	int dispscale;
	public int fixed_length;
	public int tolerance;
	public EditMode editmode;
	public int fHeight_discount;
	int handlesize;

	int x0, y0;
	int x1, y1;
	int nx, ny;

	Vector lasso_points;	//Description of Selection Area


		//	Mouse-Draggedエベント(Move)
		//	マウスドラッグイベント移動　ドラッグ移動内部関数
		//		mouseDragMove(x,y);
	synchronized boolean mouseDragMove(int x, int y){

		// Draws straight onto the panel's Graphics, outside paint(). A later repaint() replaces
		// everything drawn here.
		Graphics g = getGraphics();
		Color baseColor = foreC;
		// (x1,y1) is where the previous call drew the preview, so this gap rebuilds exactly the
		// frame and bonds that were drawn last time.
		int x_gap = x1 - x0;		//今までの移動分も考慮に入れる
		int y_gap = y1 - y0;

		g.setColor(select_frameC);
		// XOR mode makes drawing the same shape twice restore the background. The first pass below
		// erases the previous preview and the second draws the new one, so both passes must use
		// identical geometry.
		g.setXORMode(backC);
		// When no units are selected, the frame is drawn wider by 1+handlesize and gets a filled
		// resize handle at its lower right corner.
		if(editmode.unit_count!=0){
			g.drawRect( editmode.select_area.x-tolerance+x_gap-h0,
					editmode.select_area.y-tolerance+y_gap-v0,
					editmode.select_area.width+tolerance*2, editmode.select_area.height+tolerance*2);
		} else {
			g.drawRect( editmode.select_area.x-tolerance+x_gap-h0,
					editmode.select_area.y-tolerance+y_gap-v0,
					editmode.select_area.width+tolerance*2+1+handlesize,
					editmode.select_area.height+tolerance*2);
			g.fillRect( editmode.select_area.x+editmode.select_area.width+tolerance-h0+x_gap+1,
					editmode.select_area.y+editmode.select_area.height+tolerance-v0+y_gap-handlesize,
					handlesize, handlesize);
		}

			// Delete the old paint
		for(int i=0; i<editmode.selected.size(); i++) {
			Object chemobject = editmode.selected.elementAt(i);
			if(chemobject instanceof Unit) {
				g.setXORMode(backC);
				for(int c=0; c<((Unit)chemobject).numConnection();c++) {
					Connection connection = ((Unit)chemobject).getConnection(c);
					// Selected connections are skipped here. Those in the selection are drawn on
					// their own in the Connection branch, so drawing them twice would XOR them
					// back out.
					if(connection.isSelect())continue;
						g.setXORMode(backC);
					// The bond colour follows the galmetia's role in the reaction: reactant, product
					// or neither. Assumes conteiner is a Reaction.
					int cur_galmetia_no =((Reaction)conteiner).getObjectNo(((Unit)chemobject).getGalmetia());				
					if ( ((Reaction)conteiner).isReactant(cur_galmetia_no) ) {
						baseColor=reactantC;}
					else if ( ((Reaction)conteiner).isProduct(cur_galmetia_no) ) {
						baseColor=productC;}
					else {
						baseColor=lineC;}
					paintConnection(g, connection, baseColor, x_gap, y_gap, (Unit)chemobject);
				}
			} else if(chemobject instanceof Connection) {
				g.setXORMode(backC);
				paintConnection(g, (Connection)chemobject, highC, x_gap, y_gap);
			}
		}
		x_gap = x - x0;
		y_gap = y - y0;

		// Grid snapping moves the offset rather than the mouse point, so the dragged object lands
		// on a grid point. Both coordinates round to the nearest multiple of dispscale in absolute
		// (scrolled) space. For example, with dispscale 10, h0 0 and a target of 27, (27+5)/10*10
		// = 30.
		if(editmode.gridmode) {
			if(editmode.unit == null) {				//UNIT has not seleced
				// Only the first selected Unit decides the snap, and every other selected object
				// moves by the same offset. If the selection holds no Unit, the unsnapped offset
				// stays.
				for(int i=0; i<editmode.selected.size(); i++) {
					Object chemobject = editmode.selected.elementAt(i);
					if(chemobject instanceof Unit) {
						int grid_x = ((Unit)chemobject).DX(dispscale) + x_gap;
						int grid_y = ((Unit)chemobject).DY(dispscale) + y_gap;
						grid_x = (grid_x+h0+dispscale/2)/dispscale*dispscale-h0;
						grid_y = (grid_y+v0+dispscale/2)/dispscale*dispscale-v0;
						x_gap = grid_x - ((Unit)chemobject).DX(dispscale);
						y_gap = grid_y - ((Unit)chemobject).DY(dispscale);
						x = x0 + x_gap;
						y = y0 + y_gap;
						break;	//表示画面に映っているunitがいない場合はどうする？？
					}
				}
			} else {						//UNIT has seleced
				// (nx,ny) is the grabbed unit's position. The snap is applied to where that unit
				// would land, and the result is then converted back into a mouse coordinate.
				x = (x+nx-x0+h0+dispscale/2)/dispscale*dispscale-h0-nx+x0;
				y = (y+ny-y0+v0+dispscale/2)/dispscale*dispscale-v0-ny+y0;
				x_gap = x-x0;
				y_gap = y-y0;
			}
		}

			// Drawn on the new position
		g.setColor(select_frameC);
		g.setXORMode(backC);
		if(editmode.unit_count != 0) {
			g.drawRect( editmode.select_area.x-tolerance+x_gap-h0,
					editmode.select_area.y-tolerance+y_gap-v0,
					editmode.select_area.width+tolerance*2, editmode.select_area.height+tolerance*2);
		} else {
			g.drawRect( editmode.select_area.x-tolerance+x_gap-h0,
					editmode.select_area.y-tolerance+y_gap-v0,
					editmode.select_area.width+tolerance*2+1+handlesize,
					editmode.select_area.height+tolerance*2);
			g.fillRect( editmode.select_area.x+editmode.select_area.width+tolerance-h0+x_gap+1,
					editmode.select_area.y+editmode.select_area.height+tolerance-v0+y_gap-handlesize,
					handlesize, handlesize);
		}
		for(int i=0; i<editmode.selected.size(); i++) {
			Object chemobject = editmode.selected.elementAt(i);
			if(chemobject instanceof Unit) {
				g.setXORMode(backC);
				for(int c=0; c<((Unit)chemobject).numConnection();c++) {
					Connection connection = ((Unit)chemobject).getConnection(c);
					if(connection.isSelect())continue;
						g.setXORMode(backC);
					int cur_galmetia_no =((Reaction)conteiner).getObjectNo(((Unit)chemobject).getGalmetia());				
					if ( ((Reaction)conteiner).isReactant(cur_galmetia_no) ) {
						baseColor=reactantC;}
					else if ( ((Reaction)conteiner).isProduct(cur_galmetia_no) ) {
						baseColor=productC;}
					else {
						baseColor=lineC;}
					paintConnection(g, connection, baseColor, x_gap, y_gap, (Unit)chemobject);
				}
			} else if(chemobject instanceof Connection) {
				g.setXORMode(backC);
				paintConnection(g, (Connection)chemobject, highC, x_gap, y_gap);
			}
		}

		// Stores the snapped position, not the raw mouse, so the next call's erase pass matches
		// what was just drawn.
		x1 = x_gap + x0;
		y1 = y_gap + y0;

		return false;
	}

		//マウスドラッグイベント　選択
		//	抽象　マウスドラッグで矩形を描くときの内部関数
		//	引数　マウスドラッグで打った点
		//	戻値　常にfalse
		//		mouseDragSelect(int,int)
	synchronized boolean mouseDragSelect(int x, int y){

			Graphics g = getGraphics();

			g.setColor(select_frameC);
			g.setPaintMode();

			// Mode 0 is a freehand lasso. The stroke is painted permanently and each point is
			// stored in absolute coordinates, adding h0/v0. This expects lasso_points to already
			// hold at least one point, otherwise lastElement throws.
			if(editmode.select_mode == 0) { //i.e. free hand
				Dimension p = (Dimension)lasso_points.lastElement();
				g.drawLine( p.width-h0, p.height-v0, x, y);
				lasso_points.addElement(new Dimension(x+h0,y+v0));
			} else {	//i.e. rectangle
				// Rectangle mode erases the previous box at (x1,y1) by XOR, then draws the new
				// one.
				g.setXORMode(backC);
				g.drawRect( Math.min(x0,x1) , Math.min(y0,y1) , Math.abs(x0-x1), Math.abs(y0-y1));
				g.drawRect( Math.min(x0,x) , Math.min(y0,y) , Math.abs(x-x0), Math.abs(y-y0));
			}

			x1 = x;
			y1 = y;
			return false;
		}

		//マウスドラッグイベント　リサイズ		
		//	抽象　マウスドラッグでリサイズ改段関数
		//	引数　マウスドラッグ座標
		//mouseDragResize(int,int)
	synchronized boolean mouseDragResize(int x, int y){

		Graphics g = getGraphics();
		g.setColor(select_frameC);
		g.setXORMode(backC);

	//Delete the old paint
		int w = editmode.select_area.width+tolerance*2+x1-x0+1+handlesize;
		// Width and height follow the total drag since the start, x1-x0 for the old box and x-x0
		// for the new one. They are clamped to at least 1+handlesize so the handle always fits
		// inside the box.
		int h = editmode.select_area.height+tolerance*2+y1-y0;		
		if(w < 1+handlesize) w = 1+handlesize;
		if(h < 1+handlesize) h = 1+handlesize;
		g.drawRect(editmode.select_area.x-tolerance-h0, editmode.select_area.y-tolerance-v0, w, h);
		g.fillRect( editmode.select_area.x+w-tolerance-h0-handlesize,
				editmode.select_area.y+h-tolerance-v0-handlesize,
				handlesize, handlesize);

	//Drawn on the new position
		w = editmode.select_area.width+tolerance*2+x-x0+1+handlesize;
		h = editmode.select_area.height+tolerance*2+y-y0;		
		if(w < 1+handlesize) w = 1+handlesize;
		if(h < 1+handlesize) h = 1+handlesize;
		g.drawRect(editmode.select_area.x-tolerance-h0, editmode.select_area.y-tolerance-v0, w, h);
		g.fillRect( editmode.select_area.x+w-tolerance-h0-handlesize,
				editmode.select_area.y+h-tolerance-v0-handlesize,
				handlesize, handlesize);

		x1 = x;
		y1 = y;
		return false;
		}

	//MouseEvent　UP		
		public boolean mouseUp(MouseEvent mev ,int x ,int y) {

			// Status 0 means no press is in progress, so there is nothing to finish.
			if(editmode.status == 0) return false;

			if(editmode.near_object != null) {
				if(editmode.near_object instanceof Unit) {
					Unit near_unit = (Unit)editmode.near_object;
					// Redrawing the mark of the hovered object turns its highlight off before
					// near_object is cleared.
					paintUnitMark(near_unit);
				} else if(editmode.near_object instanceof Connection) {
					Connection near_connection = (Connection)editmode.near_object;
					paintConnectionMark(near_connection);
				}
				editmode.near_object = null;
			}

			switch (editmode.operation) {	
				case 1:
					mouseUpDraw(x ,y);
					break;
				case 2:
				case 3:
					// Operations 2 and 3: a release at the exact press point counts as a click
					// (status 2) even if a move was underway.
					if(x == x0 && y == y0)
						editmode.status = 2;
					switch(editmode.status) {
						case 2:
							mouseUpSelect(x,y,mev);
							break;
						case 3:
							mouseUpMove(x,y);
							break;
						default:
							break;
					}
					break;
				case 9:
					mouseUpChain(x,y);
					break;
				default:
					break;
			}

			// Statuses 6 and 7 are kept past the release. Every other status returns to idle.
			if(editmode.status != 6 && editmode.status != 7)
				editmode.status = 0;
			setVisible(true);
			editmode.resetArea();
			repaint();
			return false;
		}


	//	抽象:　ドラッグの始点と終点の単糖を結合する
	//	引数:Mouseの座標
		synchronized boolean mouseUpDraw(int x, int y){

			Unit start_unit = null;
			Unit terminal_unit = null;
			byte lev = -1;
			String str = null;
			Galmetia start_galmetia=null;
			Galmetia created_galmetia=null;
			Galmetia terminal_galmetia=null;

			if(editmode.connection != null) return false;

			// The undo snapshot is taken before any galmetia is created, so undo also removes units
			// created on the fly.
			editmode.setUNDO((Reaction)conteiner);

			start_unit = editmode.unit;
			str = "";

	//Set Start Unit
			if(start_unit == null) {
				start_galmetia = new Galmetia();
				start_unit = new Unit(start_galmetia, 0.0, 0.0, str);
				start_galmetia.addUnit(start_unit);
				// A new start unit is placed at the press point in absolute coordinates. It is
				// remembered in created_galmetia so a cancelled drag can delete it again.
				start_galmetia.set0point(new Dimension(x0+h0, y0+v0));
				((Reaction)conteiner).addObject(start_galmetia, 0);
				created_galmetia = start_galmetia;
			} else {
				start_galmetia = start_unit.getGalmetia();
			}

	//Set Termin	
			terminal_unit = conteiner.nearUnit(x + h0, y + v0, dispscale, tolerance, true);
			if(terminal_unit == null) {	//If there is not termin itself
				terminal_galmetia = new Galmetia();
				terminal_unit = new Unit(terminal_galmetia, 0.0, 0.0, str);
				terminal_galmetia.addUnit(terminal_unit);
				if(editmode.gridmode) {
					x = (x+h0+dispscale/2)/dispscale*dispscale-h0;
					y = (y+v0+dispscale/2)/dispscale*dispscale-v0;

				}
				// A new end unit is placed at the release point, snapped to the grid first if grid
				// mode is on.
				terminal_galmetia.set0point(new Dimension(x+h0, y+v0));
				((Reaction)conteiner).addObject(terminal_galmetia, 0);
			} else {
				terminal_galmetia = terminal_unit.getGalmetia();
			}
	
	//Cancelled if the flow is:			
			if(created_galmetia != null) {
		
		//Is equal to the start unit endpoint
				if(start_unit == terminal_unit){
					((Reaction)conteiner).delObject(created_galmetia);
					repaint();
					return false;
				}
		//Moved less than the tolerance
				else if(Math.abs(x0-x) < tolerance && Math.abs(y0-y) < tolerance) {
					((Reaction)conteiner).delObject(created_galmetia);
					repaint();
					return false;
				}
		//Moved less than one grid step
				else if(editmode.gridmode && Math.abs(x0-x) < dispscale && Math.abs(y0-y) < dispscale) {
					((Reaction)conteiner).delObject(created_galmetia);
					repaint();
					return false;
				}
			} else {
				if(start_unit == terminal_unit){	//Is equal to itself
					repaint();	
					return false;
				}
			}
	//Connect unless already connected
			if(!(start_unit.isConnect(terminal_unit))) {
				// combineGalmetia is called on the start galmetia, so the terminal galmetia is merged
				// into it.
				start_galmetia.combineGalmetia(start_unit, terminal_galmetia, terminal_unit, 0, 0, dispscale);
			}
			editmode.status = 0;
			editmode.flag_edit = true;
			if (itsGalmetiaPanel != null)
				itsGalmetiaPanel.checkButton();
			return false;
		}
	

	//	抽象:　始点から横方向に一定間隔で単糖を並べて結合する
	//	引数:Mouseの座標
		synchronized boolean mouseUpChain(int x, int y){
			Unit start_unit = null;
			Unit terminal_unit = null;
			byte lev = -1;
			String str = null;
			Galmetia start_galmetia=null;
			Galmetia terminal_galmetia=null;
			boolean starting_bond=false;

			start_unit = editmode.unit;
			lev = 1;
			str = "";

			if(editmode.gridmode) {
				// The chain runs only horizontally at the press row, so y is forced back to y0 and
				// only x is snapped.
				x = (x+h0+dispscale/2)/dispscale*dispscale-h0;
			}			
			y = y0;				

			editmode.setUNDO((Reaction)conteiner);
	
	//Set Start Unit			
			if(start_unit == null) {

				start_galmetia = new Galmetia();
				start_unit = new Unit(start_galmetia, 0.0, 0.0, str);
				start_galmetia.addUnit(start_unit);
				start_galmetia.set0point(new Dimension(x0+h0, y0+v0));
				((Reaction)conteiner).addObject(start_galmetia, 0);
			} else {
				start_galmetia = start_unit.getGalmetia();
			}

	//Direction of the chain
			if( x0 > x ) {
				lev = -1;
			}

			// Units are spaced fixed_length*dispscale apart and lev gives the direction. For
			// example, with fixed_length 3 and dispscale 10, dragging right from 100 to 165 places
			// units at 130 and 160.
			int x2 = x0+fixed_length*dispscale*lev;

		//Place units at fixed intervals up to the mouse position
			while( lev *(x-x2) >= 0 ) {		
			// An existing unit at a step position is reused instead of creating a duplicate.
			terminal_unit = conteiner.nearUnit(x2 + h0, y0 + v0, dispscale, tolerance, true);
	
			if(terminal_unit == null) {	//If there is not termin itself
				terminal_galmetia = new Galmetia();
				terminal_unit = new Unit(terminal_galmetia, 0.0, 0.0, str);
				terminal_galmetia.addUnit(terminal_unit);
				terminal_galmetia.set0point(new Dimension(x2+h0, y0+v0));
				((Reaction)conteiner).addObject(terminal_galmetia, 0);
				}
		
			else {
				terminal_galmetia = terminal_unit.getGalmetia();
			}

		//Connect unless already connected
			if(!(start_unit.isConnect(terminal_unit))) {
				start_galmetia.combineGalmetia(start_unit, terminal_galmetia, terminal_unit, 0, 0, dispscale);
			}
			
			x2+=fixed_length*dispscale*lev;
			// Each new unit becomes the start of the next bond, which links the units in a chain.
			start_unit=terminal_unit;
			}//end while

			repaint();
			editmode.status = 0;
			editmode.flag_edit = true;
			if (itsGalmetiaPanel != null)
				itsGalmetiaPanel.checkButton();
			return false;
		}
		//マウスUPイベント 消去
		//	抽象:　Unit　をくす時の各変数イニシャライズと、削除の実行
		//	引数　消したい場所のマウス座標
		//　戻値　常にfalse
		//	mouseUpErase(int,int)
		synchronized boolean mouseUpErase(int x, int y){

			Unit unit = null;
			Connection connection = null;

			// The press point is reset to the erase point so later drags start fresh.
			x1=x0=x;
			y1=y0=y;
			// A unit takes priority over a connection at the same spot. Undo is recorded only when
			// something is actually deleted.
			unit = conteiner.nearUnit(x+h0,y+v0, dispscale, tolerance,false);

			editmode.status = 0;
			editmode.unit = null;
			editmode.connection = null;
			editmode.chemobject = null;

			if(unit != null) {
				editmode.setUNDO((Reaction)conteiner);
				Galmetia galmetia = unit.getGalmetia();
				galmetia.deleteUnit(unit);
				galmetia.refine();
			}				
			else {
				// This call passes view coordinates without h0/v0, unlike the nearUnit call above.
				connection = conteiner.nearConnection(x, y, dispscale, tolerance);
				if(connection != null) {
					editmode.setUNDO((Reaction)conteiner);
					Galmetia galmetia = connection.getGalmetia();
					galmetia.deleteConnection(connection);
					galmetia.refine();
				}				
			}

			return false;
		}

	//マウスUPイベント　ムーブ
	synchronized boolean mouseUpMove(int x, int y){

			Unit unit;
			Graphics g = getGraphics();

	//Grid processing
			if(editmode.gridmode) {
				if(editmode.unit == null) {				//UNIT has not seleced
					for(int i=0; i<editmode.selected.size(); i++) {
						Object chemobject = editmode.selected.elementAt(i);
						if(chemobject instanceof Unit) {
							// This is the same snap as in mouseDragMove, so the drop lands exactly
							// where the preview was shown.
							x = (((Unit)chemobject).DX(dispscale)+x-x0+h0+dispscale/2)/dispscale*dispscale-h0-((Unit)chemobject).DX(dispscale)+x0;
							y = (((Unit)chemobject).DY(dispscale)+y-y0+v0+dispscale/2)/dispscale*dispscale-v0-((Unit)chemobject).DY(dispscale)+y0;
							break;
						}
					}
				} else {						//UNIT has seleced
					x = (x+nx-x0+h0+dispscale/2)/dispscale*dispscale-h0-nx+x0;
					y = (y+ny-y0+v0+dispscale/2)/dispscale*dispscale-v0-ny+y0;
				}
			}

		//選択された Unit を移動
		for(int i=0; i<editmode.selected.size(); i++) {
			Object chemobject = editmode.selected.elementAt(i);
			if(chemobject instanceof Unit) {
				unit = (Unit)chemobject;
				// The y delta is passed as y0-y, reversed in sign compared with x.
				unit.moveInternal(x-x0, y0-y, dispscale);
			}
		}

	//Join units dropped onto another unit
		if(x0 != x || y0 != y) {
			for(int i=0; i<editmode.selected.size(); i++) {
				Object chemobject = editmode.selected.elementAt(i);
				if(chemobject instanceof Unit) {
					Unit selected_unit = (Unit)chemobject;
					Unit near_unit = conteiner.nearUnit(
							selected_unit.DX(dispscale), selected_unit.DY(dispscale), 
							dispscale,
							tolerance,
							selected_unit);
	
					if(near_unit != null
						&& (selected_unit.getLabel().length() == 0
							|| near_unit.getLabel().length() == 0
							|| selected_unit.getLabel().equals(near_unit.getLabel()))
						&& !near_unit.isSelect()) {
						// The selection entry is swapped for the surviving unit before joining.
						// The swap is skipped when both units share a galmetia.
						if(selected_unit.getGalmetia() != near_unit.getGalmetia())
							editmode.selected.setElementAt(near_unit, editmode.selected.indexOf(selected_unit));
	
						selected_unit.getGalmetia().joinGalmetia(selected_unit, near_unit.getGalmetia(), near_unit, dispscale);
						// The surviving unit's size is measured again with the font for its type
						// (0, 1 or 2). Any other type keeps whatever font the Graphics already
						// had.
						switch(near_unit.type) {
							case 0:	
								g.setFont(lFont);
								break;
							case 1:
								g.setFont(lFont1);
								break;
							case 2:
								g.setFont(lFont2);
								break;
						}
						FontMetrics fm = g.getFontMetrics();
						near_unit.setSize(new Dimension(fm.stringWidth(near_unit.getLabel()), fm.getHeight()-fHeight_discount));
					}
				}
			}
		}

		editmode.resetArea();
		repaint();
		editmode.flag_edit = true;
		if (itsGalmetiaPanel != null)
			itsGalmetiaPanel.checkButton();
		editmode.status = 0;
		return false;
	}


//////マウス UP 左クリック

		synchronized boolean mouseUpSelect(int x, int y, MouseEvent mev){


			boolean shift_flag = mev.isShiftDown();
			boolean meta_flag = mev.isMetaDown();

			Graphics g = getGraphics();

	//Click operation case mouse was not moved	
			if(Math.abs(x - x0) < tolerance && Math.abs(y - y0) < tolerance) {

		//if near Unit
			if(editmode.unit != null) {
				// Meta selects the whole galmetia and shift toggles instead of adding.
				if(meta_flag) {	//Any Connected units select
					if(shift_flag)
						editmode.unit.getGalmetia().select_reverse(editmode);
					else
						editmode.unit.getGalmetia().select(editmode);
				} else if(shift_flag) {
					editmode.unit.select_reverse(editmode);
					// After toggling a unit, each connection is selected only when both of its
					// ends are selected. Connection indices here run from 1 to getConnectionNum
					// inclusive.
					for(int c=1; c<=editmode.unit.getGalmetia().getConnectionNum(); c++) {

						Connection connection = editmode.unit.getGalmetia().getConnection(c);
						if(connection.getUnit1().isSelect() && connection.getUnit2().isSelect())
							connection.select(editmode);
						else
							connection.unselect(editmode);
					}
				} else {
					editmode.unit.select(editmode);
				}
			}
		//near Connection
			else if(editmode.connection != null) {

				if(meta_flag) {	//Whole galmetia select
					if(shift_flag)
						editmode.connection.getGalmetia().select_reverse(editmode);
					else
						editmode.connection.getGalmetia().select(editmode);
				} else if(shift_flag) {
					editmode.connection.select_reverse(editmode);
				} else {
					editmode.connection.select(editmode);
				}
			}
			// A nearby chemobject is handled on top of any unit or connection found.
			if(editmode.chemobject!=null) {
				if(shift_flag)
					editmode.chemobject.select_reverse(editmode);
				else	
					editmode.chemobject.select(editmode);
				}
		}

		else {	// in case the mouse was moved
	
			if(editmode.select_mode == 0) {
				g.setPaintMode();
				g.setColor(select_frameC);
	//Close the line
				g.drawLine(x,y,x0,y0);
				// Closes the lasso by adding the start point, so the polygon is closed. The points
				// are then cleared for the next drag.
				lasso_points.addElement(new Dimension(x0+h0,y0+v0));

				conteiner.selectItems(lasso_points, dispscale, editmode, shift_flag);
				lasso_points.removeAllElements();
			} else {
				// The rectangle corners are normalised to min/max and converted to absolute
				// coordinates.
				conteiner.selectItems(
							Math.min(x0,x)+h0,
							Math.min(y0,y)+v0,
							Math.max(x0,x)+h0,
							Math.max(y0,y)+v0,
							dispscale, editmode, shift_flag);
			}
		}

		editmode.resetArea();
		if (itsGalmetiaPanel != null)
			itsGalmetiaPanel.checkButton();
		repaint();
		editmode.status = 0;
		return false;
	}
}

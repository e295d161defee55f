/*
 * Holds the editor's interaction state for a reaction drawing: the current operation, status,
 * selection and display scale, plus a clipboard and undo snapshots. The selection vector mixes
 * units and connections, and resetArea derives a bounding rectangle from its units. The copy
 * methods rebuild selected objects inside a fresh Galmetia wrapped in clipReaction, which paste
 * and duplicate then add to a target Reaction. Undo keeps two snapshots written by
 * GalmetiaDescriptor, and getUNDO picks one and rebuilds a Reaction from it with
 * GalmetiaInterpreter.
 */
package sg.galmetia;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Vector;

import sg.galmetia.io.GalmetiaDescriptor;
import sg.galmetia.io.GalmetiaInterpreter;

public class EditMode {
	public String unit_label = "";
	public int unit_type;  // MONOS ID
	public String connection_style = "";
	public int connection_type;  // BOND ID

	public int operation;
	public int category;
	public int draw;
	public int status;     //  edit status  (DRAW / SELECT / MOVE / ROTATE)
	public int click;
	/**
	 * The current unit; copy returns the copy of this unit when it is in the source vector,
	 * checked before the current connection.
	 */
	public Unit unit;
	public Unit connectunit;
	public Connection connection;	
	public Connection blanch1;
	public boolean flag_edit = false;
	public boolean gridmode = false;
	public boolean hintmode = true;
	
	public int unit_count = 0;

	public boolean flag_copy = false;

	public static final int UNDO_NONE = 0;
	public static final int UNDO_MOVE = 1;
	public static final int UNDO_RESIZE = 2;
	boolean undo_OK = false;
	public int undo_action = 0;
	public int undo_operation = 0;
	Dimension undo_origin = new Dimension(0, 0); 
	Rectangle undo_select_area = new Rectangle(0, 0, 0, 0); 
	/**
	 * Holds the selection as it was at setUNDO, so isChangeItems can compare the live selection
	 * against it.
	 */
	Vector undo_selected = new Vector();
	Vector undo_buffer = new Vector();	
	Vector undo_reserve = new Vector();		
	public ChemObject chemobject;
	/**
	 * Holds both Unit and Connection objects; resetArea uses only the units to size the area.
	 */
	public Vector selected;
	Vector clipboard = new Vector();
	Dimension clipsize;
	public Reaction clipReaction = null;
	public Rectangle select_area;
	public Object near_object;
	public int select_mode;
	/**
	 * Factor passed to DX and DY to get display coordinates; copy divides by it, so a zero scale
	 * there throws ArithmeticException.
	 */
	int dispscale;
	
	public static final int operation_DRAW = 1;
	public static final int operation_ERASE = 2;
	public static final int operation_SELECT = 3;
	public static final int operation_LABEL = 4;
	public static final int operation_CHARGE = 5;	
	public static final int operation_SWAP_BLANCH = 7;		
	public static final int operation_CHAIN = 9;
	public static final int operation_TEMPLATE1 = 11;
	public static final int operation_TEMPLATE2 = 12;	
	public static final int operation_TEMPLATE3 = 13;
	public static final int operation_TEMPLATE4 = 14;
	
	public static final int category_NONE = 0;	
	public static final int category_REACTANT = 1;
	public static final int category_PRODUCT = 2;
	
	public static final int status_NORMAL = 0;
	public static final int status_DRAW = 1;
	public static final int status_SELECT = 2;
	public static final int status_MOVE = 3;
	public static final int status_ROTATE = 4;
	public static final int status_RESIZE = 5;
	public static final int status_LABEL = 6;
	public static final int status_STYLE = 7;
	public static final int status_BLANCH1 = 8;
	public static final int status_EREASE = 9;
	
	public static final int select_LASSO = 0;
	public static final int select_RECT = 1;
	
	public String save_file = "";
	
	public EditMode() {
		operation = operation_DRAW;
		category = category_NONE;
		status = status_NORMAL;
		selected = new Vector();
		select_area = new Rectangle();
		near_object = null;
		select_mode = select_LASSO;
	}
	
	public void setScale(int s) {
		dispscale = s;
	}
	
	public int getScale() {
		return dispscale;
	}
	
	/**
	 * Puts the area into the same empty state resetArea starts from: x and y at -1 with zero size.
	 */
	public void clear() {
		selected.removeAllElements();	
		select_area.x = -1;
		select_area.y = -1;
		select_area.width = 0;
		select_area.height = 0;
		near_object = null;
		blanch1 = null;	
		unit_count = 0;
	}
	
	public void resetArea() {
		unit_count = 0;
		int n0 = -1;
		Object obj;
		Unit unit;
		Dimension ud;
		int i0, j0, i1, j1;
		
		select_area.x = -1;
		select_area.y = -1;
		select_area.width = 0;
		select_area.height = 0;
		
		if ( selected.size() <= 0 ) {
			return;
		}

		// The first selected unit seeds the rectangle, so the growth below starts from a real box
		// instead of the (-1,-1) placeholder.
		for ( int i = 0 ; i < selected.size() ; i++ ) {
			obj = selected.elementAt(i);					
			if ( obj instanceof Unit ) {
				n0 = i;
				break;
			}
		}

		// no unit selected: leave the area empty
		if ( n0 < 0 ) {
			return;
		}

		if ( n0 >= 0 ) {	
			unit = (Unit)selected.elementAt(n0);
			ud = unit.size();
			select_area.x = unit.DX(dispscale)-ud.width/2;
			select_area.y = unit.DY(dispscale)-ud.height/2;
			select_area.width = ud.width;
			select_area.height = ud.height;
		}

		// Each unit's box is centred on DX,DY. For example, with area x=10, width=20 and a unit at
		// DX=5 with width 4, the left edge 3 is below 10, so width becomes 20+10-3=27 and x
		// becomes 3, keeping the right edge at 30.
		for ( int i = 0 ; i < selected.size() ; i++ ) {
			obj = selected.elementAt(i);					
			if ( obj instanceof Unit ) {
				// The seed unit is visited again here, so unit_count counts every selected unit,
				// the seed included.
				unit_count++;
				unit = (Unit)selected.elementAt(i);
				ud = unit.size();
				if ( select_area.x > unit.DX(dispscale)-ud.width/2 ) {
					select_area.width += select_area.x - unit.DX(dispscale)+ud.width/2;
					select_area.x = unit.DX(dispscale)-ud.width/2;
				}	
				if ( select_area.y > unit.DY(dispscale)-ud.height/2 ) {
					select_area.height += select_area.y - unit.DY(dispscale)+ud.height/2;
					select_area.y = unit.DY(dispscale)-ud.height/2;					
				}	
				if ( select_area.x+select_area.width < unit.DX(dispscale)+ud.width/2 )
					select_area.width = unit.DX(dispscale)+ud.width/2-select_area.x;
				if ( select_area.y+select_area.height < unit.DY(dispscale)+ud.height/2 )
					select_area.height = unit.DY(dispscale)+ud.height/2-select_area.y;
			} else {
				i0 =  Integer.MAX_VALUE;
				j0 =  Integer.MAX_VALUE;
				i1 =  Integer.MIN_VALUE;
				j1 =  Integer.MIN_VALUE;
				if ( select_area.x > i0 ) {
					select_area.width += select_area.x - i0;
					select_area.x = i0;
				}
				if ( select_area.y > j0 ) {
					select_area.height += select_area.y - j0;
					select_area.y = j0;
				}
				if ( i1 > select_area.x+select_area.width )
					select_area.width = i1 - select_area.x;
				if ( j1 > select_area.y+select_area.height ) {
					select_area.height = j1 - select_area.y;
				}
			}
		}

	}

	public boolean hasClipboard() {
		if ( clipboard.size() > 0 )
			return true;
		return false;
	}
	
	/**
	 * With nothing selected, the clipboard and clipReaction are both emptied, so hasClipboard then
	 * returns false.
	 */
	public void sendClipboard() {
		if ( selected.size() > 0 ) {
			copy(selected, clipboard);
		} else {
			clipboard.removeAllElements();
			clipReaction = null;
		}
	}
	
	/**
	 * Depends on clipsize, which only the two-argument copy sets, so sendClipboard must have run
	 * first. The copy replaces the selection and rebuilds clipReaction, so each paste adds new
	 * objects to r.
	 */
	public void getClipboard(Dimension pt, Reaction r) {
		if ( clipboard.size() > 0 ) {  
			copy(clipboard, selected, new Dimension(0, 0), new Dimension(pt.width-clipsize.width/2, pt.height-clipsize.height/2));  
			clipReaction.select(true);
			for (int i = 0; i < clipReaction.objectNum(); i++) {
				r.addObject(clipReaction.getObject(i), Reaction.NO_CATEGORY);
			}  
			resetArea();
		}
	}

	public void duplicate(Reaction r) {
		Object obj;
		Vector newselect = new Vector();
		
		if ( selected.size() > 0 ) {  
			// The copy must run before clear, because it reads select_area, which clear resets.
			// Positions are taken relative to the area's top-left corner, and the new origin adds
			// one dispscale step to each coordinate.
			obj = copy(selected, newselect, new Dimension(select_area.x, select_area.y), new Dimension(select_area.x+dispscale, select_area.y+dispscale));  
			clear();
			r.unselect();
				
			selected = newselect;
			resetArea(); 
			if ( obj != null ) {
			    // The current unit or connection is moved to the copy of the previous current
			    // object, when copy found one.
			    if ( obj instanceof Unit ) unit = (Unit)obj;
				else if ( obj instanceof Connection ) connection = (Connection)obj;
			} 
			clipReaction.select(true);
			for (int i = 0; i < clipReaction.objectNum(); i++) {
				r.addObject(clipReaction.getObject(i), Reaction.NO_CATEGORY);
			}               
		}
	}

	
	Object copy(Vector from, Vector to) {  
		if ( from.size() == 0 ) return null;
		clipsize = new Dimension(select_area.width, select_area.height);
		// The paste reference point is the area centre rounded to a multiple of dispscale: x=35,
		// width=20 and scale 10 give (35+10)/10*10=40.
		return copy(from, to, new Dimension((select_area.x+select_area.width/2)/dispscale*dispscale, (select_area.y+select_area.height/2)/dispscale*dispscale), new Dimension(0, 0));
	}	
	
	/**
	 * Units are rebuilt before connections so that each connection can find the copies of its end
	 * units. units[] maps each source index to the index of its copy in the target vector.
	 */
	Object copy(Vector from, Vector to, Dimension pt, Dimension pt0) {
		
		if ( from.size() == 0 ) return null;
			
		clipReaction = new Reaction();
		Galmetia g = new Galmetia();
		Unit u0;
		Connection c0;	
		Object obj;
		int units[] = new int[from.size()];
		// Entries of objects that are not copied stay -1.
		Arrays.fill(units, -1);
		int k0 = -1, k1 = -1;
		
		// The new galmetia's origin is pt0, so the copied positions are placed relative to the paste
		// point.
		g.set0point(pt0);
		clipReaction.addObject(g,Reaction.NO_CATEGORY);
		// The target is emptied even when the caller passes the live selection vector.
		to.removeAllElements();
		for ( int i = 0 ; i < from.size() ; i++ ) {
			obj = from.elementAt(i);
			if ( obj instanceof Unit ) {
				units[i] = to.size();
				// The new position is the offset from pt in scale units, with the y sign reversed.
				// For example, DX=60, pt.width=40 and scale 10 give 2.0, and DY=30, pt.height=40
				// give 1.0.
				u0 = new Unit(g, (double)(((Unit)obj).DX(dispscale)-pt.width)/dispscale, (double)(pt.height-((Unit)obj).DY(dispscale))/dispscale, ((Unit)obj).getLabel());
				u0.setSize(((Unit)obj).size());
				u0.setColor(((Unit)obj).getColor());
				to.addElement(u0);
				g.addUnit(u0);
			}	
		}
		
		for ( int i = 0 ; i < from.size() ; i++ ) {
			obj = from.elementAt(i);
			if ( obj instanceof Connection  ) {
				// Connectionの両端
				k0 = -1;
				k1 = -1;
				
				u0 = ((Connection)obj).getUnit1();
				for ( int k = 0 ; k < from.size() ; k++ ) {
					// 端点のUnitを特定
					if ( u0 == from.elementAt(k) ) {
						k0 = units[k];
					}
				}
				u0 = ((Connection)obj).getUnit2();
				for ( int k = 0 ; k < from.size() ; k++ ) {
					// 端点のUnitを特定
					if ( u0 == from.elementAt(k) ) {
						k1 = units[k];
					}
				}
				
				// A connection is copied only when both of its end units are in the source vector;
				// otherwise its units[] entry stays -1.
				if ( k0 < 0 || k1 < 0 ) continue;
				
				units[i] = to.size();
				c0 = new Connection(g, (Unit)to.elementAt(k0), (Unit)to.elementAt(k1));
				c0.setStyleS1(((Connection)from.elementAt(i)).getStyleString1());
				c0.setStyleS2(((Connection)from.elementAt(i)).getStyleString2());
				c0.setColor(((Connection)from.elementAt(i)).getColor());
				c0.type = ((Connection)from.elementAt(i)).type;
				to.addElement(c0);
				g.addConnection(c0);
			}	
		}
		
		// refine() runs only after every unit and connection is in the new galmetia.
		clipReaction.refine();

		// Returns the copy of the current unit if it is in the source, else the copy of the
		// current connection, else null.
		if ( unit != null ) {
			for (int i = 0; i < from.size(); i++) {
				obj = from.elementAt(i);
				if ( obj instanceof Unit && obj == unit ) {
					if ( units[i] >= 0 )
						return to.elementAt(units[i]);
					else 
						return null;
				}
			}
		}
		if ( connection != null ) {
			for (int i = 0; i < from.size(); i++) {
				obj = from.elementAt(i);
				if ( obj instanceof Connection && obj == connection ) {
					if ( units[i] >= 0 )
						return to.elementAt(units[i]);
					else 
						return null;
				}
			}
		}

		return null;
	}
	
	//////  UNDO  //////	
	
	void clearUNDO() {
		undo_operation = 0;
		undo_origin.width = 0;
		undo_origin.height = 0;
		undo_select_area.x = 0;
		undo_select_area.y = 0;
		undo_select_area.width = 0;
		undo_select_area.height = 0;		
		undo_selected.removeAllElements();
		undo_buffer.removeAllElements();
		undo_reserve.removeAllElements();
	}
	
	public boolean undoOK() {
		return undo_OK;
	}
	
	/**
	 * Compares the live area with the area recorded by setUNDO or setUNDOreserve.
	 */
	public boolean isChangeArea() {
		if ( select_area.x != undo_select_area.x || select_area.y != undo_select_area.y
		   || select_area.width != undo_select_area.width || select_area.height != undo_select_area.height )
			return true;
		return false;
	}
	
	/**
	 * Compares sizes and then membership, so order is ignored and repeated entries are not told
	 * apart.
	 */
	public boolean isChangeItems() {
		if ( selected.size() != undo_selected.size() ) return true;
		for ( int i = 0 ; i < selected.size() ; i++ ) {
			if ( !undo_selected.contains(selected.elementAt(i)) )
				return true;
		}
		return false;
	}
	
	public void setUNDO(Reaction r) {
		
		// An empty reaction leaves any earlier snapshot untouched. Otherwise clearUNDO also drops
		// the reserve snapshot, so the next setUNDOreserve can write a new one.
		if ( r.objectNum() == 0 ) return;
		clearUNDO();
		
		undo_operation = operation;
		undo_origin.width = r.getCoordinate().width;
		undo_origin.height = r.getCoordinate().height;
		undo_select_area.x = select_area.x;
		undo_select_area.y = select_area.y;
		undo_select_area.width = select_area.width;
		undo_select_area.height = select_area.height;		

		for ( int i = 0 ; i < selected.size() ; i++ ) {
			undo_selected.addElement(selected.elementAt(i));
		}
		
		GalmetiaDescriptor d = new GalmetiaDescriptor(undo_buffer);
		d.setModeUndo(true);
		d.setScale(dispscale);
		try {
		// Unlike setUNDOreserve, this snapshot is described with the paste condition on.
		d.setPasteCond(true);
		d.describe(r);
		} catch ( Exception ex ) { ex.printStackTrace(); }
		undo_OK = true;
	}
	
	public void setUNDOreserve(Reaction r) {
		
		// The reserve is written only once and stays until setUNDO clears it, so repeated calls
		// keep the first state.
		if ( undo_reserve.size() > 0 ) return;
		undo_action = UNDO_NONE;
		undo_operation = operation;
		undo_origin.width = r.getCoordinate().width;
		undo_origin.height = r.getCoordinate().height;
		undo_select_area.x = select_area.x;
		undo_select_area.y = select_area.y;
		undo_select_area.width = select_area.width;
		undo_select_area.height = select_area.height;				
		GalmetiaDescriptor d = new GalmetiaDescriptor(undo_reserve);
		d.setModeUndo(true);
		d.setScale(dispscale);
		try {
		d.describe(r);
		} catch ( Exception ex ) { ex.printStackTrace(); }
		undo_OK = true;
	}
	
	public Reaction getUNDO() {
		
		Reaction r = new Reaction(); 
		GalmetiaInterpreter inter;
		
		// An empty Reaction is returned when the reserve is unusable and the buffer is empty.
		if ( !(undo_reserve.size() > 0 && (isChangeArea() || isChangeItems())) && undo_buffer.size() == 0 ) return r;
		// The reserve snapshot is chosen when the selection area or items differ from the
		// snapshot; otherwise the buffer is used. If interpreting fails, the exception is printed
		// and the empty Reaction is returned, still given undo_origin.
		if ( undo_reserve.size() > 0 && (isChangeArea() || isChangeItems())) {	
			try {	
				inter = new GalmetiaInterpreter(undo_reserve);
				r = (Reaction)(inter.interpret(r));
			} catch (Exception ex) {
				System.out.println(ex);
			}
			r.setCoordinate(undo_origin);
		} else {
			try {	
			inter = new GalmetiaInterpreter(undo_buffer);
			r = (Reaction)(inter.interpret(r));
			} catch (Exception ex) {
				System.out.println(ex);
			}
			r.setCoordinate(undo_origin);
		}
		return r;
	}	
}

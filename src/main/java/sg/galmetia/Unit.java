/*
 * Represents a node of a galmetia: x and y are doubles in grid units, and the pixel position
 * derived from them and the galmetia's coordinate is cached in displayX and displayY. Methods that
 * change x or y set recalc, and DX and DY recompute lazily on the next read. Connections to other
 * units are kept in a list and traversed through Connection.pairUnit. A one-line text form is
 * parsed by a constructor and written by toString: number, label or "*", x, y, an optional
 * "#rrggbb" colour and "&type", with a leading '-' on the number marking selection.
 */
package sg.galmetia;

import java.awt.Color;
import java.awt.Dimension;
import java.util.StringTokenizer;
import java.util.Vector;

import sg.galmetia.util.DEBTutil;

/**
 * A node whose position x,y is in grid units relative to its galmetia's coordinate, with y growing
 * upward on screen.
 */
public class Unit extends ChemObject {
	public double x, y;
	public Color col = null;
	public int type=0;
	private String label = "";
	/**
	 * Label size in pixels; zero whenever the label is empty.
	 */
	int width, height;
	/**
	 * Connections touching this unit; makeConnection adds one only when it contains this unit.
	 */
	Vector connections = new Vector();
	private Galmetia galmetia = null;
	/**
	 * True means displayX and displayY are stale; it starts true so the first DX or DY computes
	 * them.
	 */
	private boolean recalc = true;
	/**
	 * Set by non-relative toString to the formatted x and the label.
	 */
	public String minXRedu;
	public String minXReduValue;
	
	public Unit(){
		x = y = 0;
	}
	public Unit(Galmetia gly,double dx, double dy) {
		galmetia = gly;
		x = dx;
		y = dy;
	}

	public Unit(Galmetia gly,double dx, double dy, String s) {
		this(gly,dx, dy);
		setLabel(s);
	}
	/**
	 * Parses whitespace-separated tokens. The first token is only checked for a leading '-', which
	 * selects the unit. A missing label, x or y token makes StringTokenizer throw
	 * NoSuchElementException, which is not caught here.
	 */
	public Unit(Galmetia gly,String line) {
		galmetia = gly;
		StringTokenizer tokenizer = new StringTokenizer(line);
		String s = tokenizer.nextToken();
		if(s.startsWith("-")) select();
		setLabel(tokenizer.nextToken());
		// "*" stands for an empty label, matching what toString writes.
		if(label.equals("*"))label="";
		// A malformed x, y or "&" number prints the line and stops parsing; fields read before it
		// keep their values, and the rest keep their defaults (x and y 0, type 0, no colour).
		try {
			s = tokenizer.nextToken();
			x = Double.parseDouble(s.trim());
			s = tokenizer.nextToken();
			y = Double.parseDouble(s.trim());
			while (tokenizer.hasMoreTokens()) {
				s = tokenizer.nextToken();
				// Needs six hex digits after '#', e.g. "#ff8000"; a shorter token is ignored.
				if (s.startsWith("#") && s.length() >= 7)	setColor(new Color(Integer.parseInt(s.substring(1,7), 16)));
				if (s.startsWith("&")){
					type=Integer.valueOf(s.substring(1));
					// A negative type is stored as 0.
					if(type<0)type=0;
				}
			}
		} catch (NumberFormatException e) {
			System.out.println(line);
		}
	}

	/**
	 * Spaces become underscores, so the label stays a single token in the text form.
	 */
	public void setLabel(String s) { label = s.replace(' ', '_'); }
	public String getLabel() {	return label; }
	public void setSize(Dimension d) {
		if(label.length()==0){
			width = 0;
			height = 0;
		}else{
			width = d.width;
			height = d.height;
		}
	}
	public Dimension size() {	return new Dimension(width, height); }
	/**
	 * There is no duplicate check, so the same connection can be listed twice.
	 */
	public void makeConnection(Connection con) { if (con.hasUnit(this)) connections.addElement(con); }
	public void breakConnection(Connection con) { if (con.hasUnit(this)) connections.removeElement(con); }
	public int numConnection() {return connections.size();}
	public Connection getConnection(int i) {return (Connection)connections.elementAt(i);}
	public boolean isConnect(Unit u) {
		for (int i = 0; i < connections.size(); i++) {
			if (((Connection) connections.elementAt(i)).pairUnit(this) == u)	return true;
		}
		return false;
	}
	public void setRecalc(boolean b) { recalc = b; }
	public void setGalmetia(Galmetia gly) { galmetia = gly; }
	public Galmetia getGalmetia() { return galmetia; }
	/**
	 * Uses the cached display values as they stand without recalculating, so DX or DY must run
	 * first if recalc may be set.
	 */
	public Dimension getCoordinate() {
		Dimension d = galmetia.getCoordinate();
		return new Dimension(d.width + displayX, d.height - displayY);
	}
	/**
	 * Follows only connections to units with a smaller displayX; because displayX strictly falls
	 * at each step, the recursion cannot loop.
	 */
	public void selectLeft(EditMode em) {
		select(em);
		for (int i = 0; i < connections.size(); i++) {
			Unit pair = ((Connection) connections.elementAt(i)).pairUnit(this);
			if (displayX > pair.displayX) {
				((Connection) connections.elementAt(i)).select(em);
				pair.selectLeft(em);
			}
		}
	}
	public int DX(int scale) {
		if (recalc)	recalcCoordinate(scale);
		return displayX;
	}
	public int DY(int scale) {
		if (recalc) recalcCoordinate(scale);
		return displayY;
	}
	/**
	 * Galmetia coordinate (100,200), x=1.5, y=-1, scale=20 gives displayX=130 and displayY=220.
	 */
	private void recalcCoordinate(int scale) {
		Dimension d = galmetia.getCoordinate();
		// The (int) cast truncates toward zero: x=0.55 at scale 10 gives 5, and x=-0.55 gives -5.
		displayX = d.width + (int) (x * scale);
		displayY = d.height - (int) (y * scale);
		recalc = false;
	}
	/**
	 * dx=30 at scale 20 adds 1.5 to x; a positive dy raises y, which moves the unit up on screen.
	 */
	public void moveInternal(int dx, int dy,int scale) { x += (double) dx / scale; y += (double) dy / scale; recalc = true;	}
	public void moveTo(int dx, int dy,int scale) {
		Dimension d = galmetia.get0point();
		// Inverse of recalcCoordinate, measured from the galmetia's 0 point.
		x = (double) (dx - d.width) / scale;
		// Example: 0 point (100,200), target (140,160) and scale 20 give x=2 and y=2.
		y = (double) (d.height - dy) / scale;
		recalc = true;
	}
	/**
	 * Shifts only the cached display position; x, y and recalc are untouched, so a later
	 * recalculation replaces the shift.
	 */
	public void move(int dx, int dy) { displayX += dx; displayY -= dy; }
	/**
	 * Scales about (x_c,y_c): x=3, x_c=1 and xk=2 give 5.
	 */
	public void resize(double x_c, double y_c, double xk, double yk) {
		x = (x - x_c) * xk + x_c;
		y = (y - y_c) * yk + y_c;
		recalc = true;
	}
	public int hasChild(Unit u) {// number of links to follow to reach u; not positive if u is not found
		return hasChild(u, new Vector());
	}
	/**
	 * Depth-first search that shares one visited list across branches, so each unit is entered
	 * once and cycles end. The count follows the first path found, not necessarily the shortest.
	 * When u is not found the result is always -1. Example: a chain this-a-u returns 2.
	 */
	private int hasChild(Unit u, Vector visited) {
		int r=-1,depth;
		visited.addElement(this);
		if(isConnect(u))return 1;
		for (int i = 0; i < connections.size(); i++) {
			Unit pair = ((Connection) connections.elementAt(i)).pairUnit(this);
			if (visited.contains(pair)) continue;
			depth=pair.hasChild(u, visited);
			if(depth>0)return depth+1;
			r=depth;
		}
		return r;
	}
	public String toString(){
		return toString(0);
	}
	public String toString(int offset){
		return toString(offset,false,1);
	}
	public String toString(boolean relative,int scale){
		return toString(0,relative,scale);
	}
	/**
	 * Writes the fields in the order the parsing constructor reads them.
	 */
	public String toString(int offset,boolean relative,int scale){
		double xx=x,yy=y;
		String colString="",typeString="";
		if(relative){
			// Relative output adds the galmetia's offset from its parent, in grid units, so the
			// coordinates are measured from the parent.
			xx+=(double)(getGalmetia().getCoordinate().width-getGalmetia().getParent().getCoordinate().width)/scale;
			// Example: galmetia at (140,180), parent at (100,200) and scale 20 add 2 to x and 1 to
			// y.
			yy+=(double)(getGalmetia().getParent().getCoordinate().height-getGalmetia().getCoordinate().height)/scale;
		}
		Color col=getColor();
		if(col!=null)colString=" #"+
			DEBTutil.printf(Integer.toHexString(col.getRed()),"2",'0')+
			DEBTutil.printf(Integer.toHexString(col.getGreen()),"2",'0')+
			DEBTutil.printf(Integer.toHexString(col.getBlue()),"2",'0');
		// The type is written only in relative output.
		if(relative && type!=0)typeString=" &"+type;
		// Non-relative output also records the formatted x and the label as the reducing term.
		if(!relative){ setReducingTerm(DEBTutil.printf(xx,"3.1"));setReducingTermValue(label); } 
		// A selected unit in relative output gets a negative number, which the parser reads back
		// as selected.
		return "            "+
			((relative&&isSelect())?DEBTutil.printf(-galmetia.getUnitNo(this)-offset,"-3"):DEBTutil.printf(galmetia.getUnitNo(this)+offset,"-3"))+" "+
			DEBTutil.printf(label.length()<=0?"*":label,"-7")+" "+
			DEBTutil.printf(xx,"3.1")+	" "+
			DEBTutil.printf(yy,"3.1")+
			colString+typeString;
	}
	public void setReducingTerm(String s) {
		minXRedu=s;
	}
	public String getReducingTerm() {
		return minXRedu;
	}
	public void setReducingTermValue(String s) {
		minXReduValue=s;
	}
	public String getReducingTermValue() {
		return minXReduValue;
	}
	public Color getColor(){
		return col;
	}
	public void setColor(Color c){
		col=c;
	}
}

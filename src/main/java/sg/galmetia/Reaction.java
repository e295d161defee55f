/*
 * Groups chemical objects into a reaction and records a category code (none, reactant or product)
 * for each one, in a Vector kept index-aligned with the inherited objects list. Selection,
 * registration, refining, rescaling and hit-testing walk the objects and forward to each child
 * that is a ChemConteiner, ignoring the rest. Label sizing, centering, bounds, Linucs text and
 * internal moves look only at Galmetia children. Hit-tests scan from the last object to the first
 * and return the first match. Categories are read and written by index, so callers must pass
 * indices that exist in both lists.
 */
package sg.galmetia;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

public class Reaction extends ChemConteiner {
	/**
	 * Category codes stored in position; setCategory accepts any int, so a stored code need not be
	 * one of these three.
	 */
	public static final int NO_CATEGORY = 0;
	public static final int REACTANT = 1;
	public static final int PRODUCT = 2;
	/**
	 * Holds each object's category as an Integer at the same index as in objects; addObject and
	 * delObject add and remove in both lists together, which the index-based queries rely on.
	 */
	private Vector position = new Vector();
	private ChemConteiner parent = null;
	private String title = null;
	public int visibleY, visibleX, visibleHeight, visibleWidth;
	
	/**
	 * Appends co with its category code, and a Galmetia also gets this reaction as its parent.
	 * There is no duplicate check, so adding the same object twice gives two entries, while
	 * getObjectNo finds only the first.
	 */
	public void addObject(ChemObject co,int position){
		objects.addElement(co);
		this.position.addElement(new Integer(position));
		if(co instanceof Galmetia)
			((Galmetia)co).setParent(this);
	}
	public void delObject(ChemObject co){
		int no=getObjectNo(co);
		// An absent object is ignored; removing the same index from both lists keeps the
		// categories aligned.
		if(no<0)return;
		objects.removeElementAt(no);
		position.removeElementAt(no);
	}
	public void setParent(ChemConteiner parent){
		this.parent=parent;
	}
	public ChemObject getParent(){
		return this.parent;
	}
	public void setTitle(String s){
		title=s;
	}
	public String getTitle(){
		return title;
	}
	/**
	 * Counts entries whose code equals NO_CATEGORY; a code other than the three constants is
	 * counted by none of these three methods.
	 */
	public int numNoCategory(){
		int i,count=0;
		for(i=0;i<position.size();i++)
			if(isNoCategory(i))count++;
		return count;
	}
	public int numReactant(){
		int i,count=0;
		for(i=0;i<position.size();i++)
			if(isReactant(i))count++;
		return count;
	}
	public int numProduct(){
		int i,count=0;
		for(i=0;i<position.size();i++)
			if(isProduct(i))count++;
		return count;
	}
	/**
	 * index must be below the number of objects, or Vector throws ArrayIndexOutOfBoundsException.
	 */
	public boolean isNoCategory(int index){
		if(((Integer)position.elementAt(index)).intValue()==NO_CATEGORY)
				return true;
		return false;
	}
	public boolean isReactant(int index){
		if(((Integer)position.elementAt(index)).intValue()==REACTANT)
				return true;
		return false;
	}
	public boolean isProduct(int index){
		if(((Integer)position.elementAt(index)).intValue()==PRODUCT)
				return true;
		return false;
	}
	public int getCategory(int index){
		return ((Integer)position.elementAt(index)).intValue();
	}
	public void setCategory(int index,int newvalue){
		position.setElementAt(new Integer(newvalue),index);
	}
	public void setCategory(ChemObject co,int newvalue){
		// co must be in the reaction: getObjectNo gives -1 otherwise, and setElementAt then
		// throws.
		int index=getObjectNo(co);
		setCategory(index,newvalue);
	}
	public void setNoCategoryAll(){
		int i;
		for(i=0;i<position.size();i++)
			setCategory(i,NO_CATEGORY);
	}
	public int getObjectNo(ChemObject co){
		return objects.indexOf(co);
	}
	public String toString(){
		return "undefine";
	}
	/**
	 * Only ChemConteiner children are told; other objects keep their selection state.
	 */
	public void select(boolean value){
		int i,size=objects.size();
		for(i=0;i<size;i++){
			if(objects.elementAt(i) instanceof ChemConteiner)
				((ChemConteiner)objects.elementAt(i)).select(value);
		}
	}
	public void select(){
		select(true);
	}
	public void unselect(){
		select(false);
	}
	public void select_reverse(){
		int i,size=objects.size();
		for(i=0;i<size;i++){
			if(objects.elementAt(i) instanceof ChemConteiner)
				((ChemConteiner)objects.elementAt(i)).select_reverse();
		}
	}
	/**
	 * Label sizes are pushed only to Galmetia children.
	 */
	public void setLabelSize(Graphics g,Font f,Font reducingFont,Font titleFont,int scale){
		int i,size=objects.size();
		for(i=0;i<size;i++){
			if(objects.elementAt(i) instanceof Galmetia)
				((Galmetia)objects.elementAt(i)).setLabelSize(g,f,reducingFont,titleFont,scale);
		}
	}
	public void register(EditMode em){
		int i,size=objects.size();
		for(i=0;i<size;i++){
			if(objects.elementAt(i) instanceof ChemConteiner)
				((ChemConteiner)objects.elementAt(i)).register(em);
		}
	}
	public void selectItems(int startX,int startY,int endX,int endY,int mode,EditMode em,boolean resize){
		int i,size=objects.size();
		for(i=0;i<size;i++){
			if(objects.elementAt(i) instanceof ChemConteiner)
				((ChemConteiner)objects.elementAt(i)).selectItems(startX,startY,endX,endY,mode,em,resize);
		}
	}
	public void selectItems(Vector v,int drawmode,EditMode em,boolean flag){
		int i,size=objects.size();
		for(i=0;i<size;i++){
			if(objects.elementAt(i) instanceof ChemConteiner)
				((ChemConteiner)objects.elementAt(i)).selectItems(v,drawmode,em,flag);
		}
		//pixel lasso
		Dimension d;
		int x[]=new int[v.size()],y[]=new int[v.size()];
		for(i=0;i<v.size();i++){
			d=(Dimension)v.elementAt(i);
			x[i]=d.width;
			y[i]=d.height;
		}
		Polygon plg=new Polygon(x,y,v.size());
	}
	public void selectAllItems(EditMode em){
		int i,size=objects.size();
		for(i=0;i<size;i++){
			if(objects.elementAt(i) instanceof ChemConteiner)
				((ChemConteiner)objects.elementAt(i)).selectAllItems(em);
		}
	}
	/**
	 * A child whose refine returns false leaves i unchanged, so the same index is refined again;
	 * the loop ends only after each index has returned true or held a non-container. The result is
	 * always true.
	 */
	public boolean refine(){
		int i=0;
		while (i <objects.size()){
			if (objects.elementAt(i) instanceof ChemConteiner) {
       	 		if ( ((ChemConteiner)objects.elementAt(i)).refine()){
       	 			i++;
       			}
        	}else {
        	    i++;
        	}
		}
		return true;
	}
	public void rescale(int scale){
		int i,size=objects.size();
		for(i=0;i<size;i++){
			if(objects.elementAt(i) instanceof ChemConteiner)
				((ChemConteiner)objects.elementAt(i)).rescale(scale);
		}
	}
	public Unit nearUnit(int startX,int startY,int endX,int endY){
		return nearUnit(startX,startY,endX,endY,null,false);
	}
	public Unit nearUnit(int startX,int startY,int endX,int endY,Unit exceptUnit){
		return nearUnit(startX,startY,endX,endY,exceptUnit,false);
	}
	public Unit nearUnit(int startX,int startY,int endX,int endY,boolean onlyRed){
		return nearUnit(startX,startY,endX,endY,null,onlyRed);
	}
	public Unit nearUnit(int startX,int startY,int endX,int endY,Unit exceptUnit,boolean onlyRed){
		int size=objects.size();
		Unit exUnit;
		// Scans from last to first, so the most recently added object wins when several match; the
		// first non-null answer is returned, or null if none match.
		for(int i=size-1;i>=0;i--){
			if(objects.elementAt(i) instanceof ChemConteiner){
				exUnit=((ChemConteiner)objects.elementAt(i)).nearUnit(startX,startY,endX,endY,exceptUnit,onlyRed);
				if(exUnit!=null)return exUnit;
			}
		}
		return null;
	}
	public Connection nearConnection(int posX,int posY,int scale,int tolerance){
		int size=objects.size();
		Connection exConnection;
		// Same back-to-front order as nearUnit.
		for(int i=size-1;i>=0;i--){
			if(objects.elementAt(i) instanceof ChemConteiner){
				exConnection=((ChemConteiner)objects.elementAt(i)).nearConnection(posX,posY,scale,tolerance);
				if(exConnection!=null)return exConnection;
			}
		}
		return null;
	}
	public ChemObject nearChemObject(int startX,int startY,int endX){
		return null;
	}
	/**
	 * Moves every galmetia so that the centre of all unit display positions lands on a multiple of
	 * scale. Units are numbered from 1 to getUnitNum.
	 */
	public void centering(int scale){
		int i,j;
		// The -1 values are only placeholders; flag makes the first unit seen overwrite all four
		// bounds.
		int minx=-1,miny=-1,maxx=-1,maxy=-1;
		boolean flag=true;
		for(i=0;i<objects.size();i++){
			if(objects.elementAt(i) instanceof Galmetia){
				Galmetia gly=(Galmetia)objects.elementAt(i);
				for(j=1;j<=gly.getUnitNum();j++){
					Unit u=gly.getUnit(j);
					if(flag){
						// DX and DY first recompute the display position if the unit is marked for
						// recalculation.
						minx=maxx=u.DX(scale);
						miny=maxy=u.DY(scale);
						flag=false;
					}
					else {
						if(minx>u.DX(scale))minx=u.DX(scale);
						if(maxx<u.DX(scale))maxx=u.DX(scale);
						if(miny>u.DY(scale))miny=u.DY(scale);
						if(maxy<u.DY(scale))maxy=u.DY(scale);
					}
				}
			}
		}
		// Rounds the box midpoint to the nearest multiple of scale: minx=30, maxx=75 and scale=20
		// give midpoint 52, then (52+10)/20=3, so 60. Integer division truncates toward zero, so
		// negative midpoints round differently. With no units the bounds stay -1, and for scale
		// 20, (-1+10)/20 gives 0.
		Dimension gap=new Dimension((((maxx+minx)/2+scale/2)/scale)*scale,(((maxy+miny)/2+scale/2)/scale)*scale);
		for(i=0;i<objects.size();i++){
			if(objects.elementAt(i) instanceof Galmetia){
				Galmetia gly=(Galmetia)objects.elementAt(i);
				gly.reset0point(gap,scale);
			}
		}
	}
	public void autoSetCategory(int mode){}
	public void autoSetCategory(Galmetia g,int mode){}
	/**
	 * The visible area fields are only stored here; nothing in this class reads them.
	 */
	public void setVisibleY(int y){this.visibleY=y;}
	public void setVisibleX(int x){this.visibleX=x;}
	public void setVisibleHeight(int h){this.visibleHeight=h;}
	public void setVisibleWidth(int w){this.visibleWidth=w;}
	/**
	 * Union of all galmetia bounds. Non-galmetia objects are skipped.
	 */
	public Rectangle getBound(int scale){
		// The MAX and MIN sentinels let the first Galmetia's rectangle set the bounds, and count
		// tells whether any Galmetia was seen.
		int i,count=0,left=Integer.MAX_VALUE,right=Integer.MIN_VALUE,top=Integer.MAX_VALUE,bottom=Integer.MIN_VALUE;
		for(i=0;i<objectNum();i++){
			if(getObject(i) instanceof Galmetia){
				count++;
				Galmetia g=(Galmetia)getObject(i);
				Rectangle r=g.getBound(scale);
				left=Math.min(left,r.x);
				top=Math.min(top,r.y);
				// Right and bottom are taken as x+width and y+height, so the result's size is
				// right-left by bottom-top. For example, (0,0,10,10) and (5,-5,10,10) give
				// (0,-5,15,15).
				right=Math.max(right,r.width+r.x);
				bottom=Math.max(bottom,r.height+r.y);
			}
		}
		// With no Galmetia the result is an empty Rectangle at the origin, not the sentinels.
		if(count==0)return new Rectangle();
		return new Rectangle(left,top,right-left,bottom-top);
	}
	/**
	 * One Linucs text per galmetia, each followed by a newline. The result is empty when there are
	 * no glycans.
	 */
	public String getLinucs(boolean relative){
		StringBuffer sb=new StringBuffer();
		// Texts appear in the order of the objects list.
		for(int i=0;i<objectNum();i++){
			if(getObject(i) instanceof Galmetia){
				sb.append(((Galmetia)getObject(i)).getLinucs(relative));
				sb.append('\n');
			}
		}
		return sb.toString();
	}
	/**
	 * Forwards the shift only to Galmetia children, each of which also receives scale.
	 */
	public void moveInternal(int dx,int dy,int scale){
		int i;
		for(i=0;i<objectNum();i++){
			if(getObject(i) instanceof Galmetia)
				((Galmetia)getObject(i)).moveInternal(dx,dy,scale);
		}
	}
}

/*
 * Holds the drawing editor's state: the current operation, status and category, the selection with
 * its bounding rectangle, a clipboard and undo snapshots. resetArea derives selectArea from the
 * selected units. The copy methods rebuild selected units and connections as new objects inside a
 * fresh Galmetia held by clipReaction, which getClipboard and duplicate then add to a Reaction.
 * Undo state is stored by serializing a Reaction with GalmetiaDescriptor into undoBuffer or
 * undoReserve, and getUNDO restores it through GalmetiaInterpreter. Positions convert between
 * display pixels and stored coordinates through dispscale, so setScale needs a nonzero value
 * before anything is copied, or copy divides by zero.
 */
package sg.galmetia;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Vector;

import sg.galmetia.io.GalmetiaDescriptor;
import sg.galmetia.io.GalmetiaInterpreter;

public class EditMode{
	public String unitLabel="";
	public int unitType;
	public String connectionStyle="";
	public int connectionType;
	public int operation;
	public int category;
	public int draw;
	public int status;
	public int click;
	public Unit  unit;
	public Unit  connectUnit;	
	public Connection connection;	
	public Connection blanch1;	
	public boolean flagEdit=false;
	public boolean gridMode=false;
	public boolean hintMode=true;
	public int unitCount=0;
	public boolean flagCopy=false;
	public final static int UNDO_NONE=0;
	public final static int UNDO_MOVE=1;
	public final static int UNDO_RESIZE=2;	
	boolean undoOK=false;
	public int undoAction=UNDO_NONE;
	public int undoOperation=0;
	/**
	 * Snapshot of the reaction coordinate and selection rectangle taken by setUNDO or
	 * setUNDOreserve; getUNDO applies undoOrigin to the restored reaction, and isChangeArea
	 * compares undoSelectArea with selectArea.
	 */
	Dimension undoOrigin=new Dimension(0,0);		
	Rectangle undoSelectArea=new Rectangle(0,0,0,0);	
	Vector undoSelected=new Vector();
	/**
	 * undoBuffer and undoReserve hold serialized descriptions written by GalmetiaDescriptor, not
	 * live objects; undoSelected holds the actual selected objects for the identity check in
	 * isChangeItems.
	 */
	Vector undoBuffer=new Vector();		
	Vector undoReserve=new Vector();
	public ChemObject chemObject;
	public Vector selected;
	Vector clipboard=new Vector();
	Dimension clipSize;
	public Reaction clipReaction=null;
	/**
	 * Bounding box of the selected units in display pixels; x and y of -1 with zero size mark an
	 * empty area, as set by clear and resetArea.
	 */
	public Rectangle selectArea;
	public Object nearObject;
	public int selectMode;
	/**
	 * Display pixels per stored coordinate unit; copy divides by it and snaps the selection centre
	 * to a multiple of it.
	 */
	int dispscale;
	public final static int OPERATION_DRAW=1;
	public final static int OPERATION_ERASE=2;
	public final static int OPERATION_SELECT=3;
	public final static int OPERATION_LABEL=4;	
	public final static int OPERATION_CHARGE=5;
	public final static int OPERATION_SWAP_BLANCH=7;//分岐マークの編集状態
	public final static int OPERATION_CHAIN=9;//連鎖構造の編集状態
	public final static int OPERATION_TEMPLATE1=11;//テンプレート1の編集状態
	public final static int OPERATION_TEMPLATE2=12;//テンプレート2の編集状態
	public final static int OPERATION_TEMPLATE3=13;//テンプレート3の編集状態
	public final static int OPERATION_TEMPLATE4=14;//テンプレート4の編集状態
	public final static int CATEGORY_NONE=0;
	public final static int CATEGORY_REACTANT=1;
	public final static int CATEGORY_PRODUCT=2;
	public final static int STATUS_NORMAL=0;
	public final static int STATUS_DRAW=1;
	public final static int STATUS_SELECT=2;
	public final static int STATUS_MOVE=3;
	public final static int STATUS_ROTATE=4;
	public final static int STATUS_RESIZE=5;
	public final static int STATUS_LABEL=6;
	public final static int STATUS_STYLE=7;
	public final static int STATUS_BLANCH1=8;
	public final static int STATUS_EREASE=9;
	public final static int SELECT_LASSO=0;//投げ縄で囲む
	public final static int SELECT_RECT=1;
	public String saveFile="";
	public EditMode(){
		this.operation=OPERATION_DRAW;
		this.category=CATEGORY_NONE;
		this.status=STATUS_NORMAL;	
		this.selected=new Vector();
		this.selectArea=new Rectangle();
		this.nearObject=null;
		this.selectMode=EditMode.SELECT_LASSO;		
	}
	public void setScale(int i){
		dispscale=i;
	}
	public int getScale(){
		return dispscale;
	}
	//selected/selectedArea/nearObjectをリセット
	public void clear(){
		selected.removeAllElements();
		// Same empty-area marker that resetArea starts from, so both leave selectArea in an
		// identical state.
		selectArea.x=-1;
		selectArea.y=-1;
		selectArea.width=0;
		selectArea.height=0;
		nearObject=null;
		blanch1=null;
		unitCount=0;
	}	
	public void resetArea(){	
		Unit unit;
		Dimension size;
		unitCount=0;
		int unit_number=-1;
		selectArea.x=-1;
		selectArea.y=-1;
		selectArea.width=0;
		selectArea.height=0;		
		// The box is seeded from the first selected unit rather than from a zero rectangle; if no
		// unit is selected, the method returns with the empty marker and unitCount at 0.
		if(selected.size()>0){
			for(int i=0;i<selected.size();i++){
				Object obj=selected.elementAt(i);				
				if(obj instanceof Unit){
					unit_number=i;
					break;
				}
			}//i				
			if(unit_number<0){
				for(int i=0;i<selected.size();i++){
					selected.elementAt(i);	
				}//i								
				if(unit_number<0)return;
			}
			else if(unit_number>=0){//左上pivot
				unit=(Unit)selected.elementAt(unit_number);
				size=unit.size();				
				// Units are stored by centre, so the box corner is centre minus half the size;
				// e.g. DX 100, DY 100, size 20x10 gives x 90, y 95, width 20, height 10.
				selectArea.x=unit.DX(dispscale)-size.width/2;	
				selectArea.y=unit.DY(dispscale)-size.height/2;	
				selectArea.width=size.width;
				selectArea.height=size.height;
			}
			// Grows the box to cover every selected unit, including the seed one again, and counts
			// units. E.g. from x 90, width 20, a unit at DX 150 of width 20 has right edge 160, so
			// width becomes 160-90=70.
			for(int i=0;i<selected.size();i++){				
				if(selected.elementAt(i) instanceof Unit){		
					unitCount++;		
					unit=(Unit)selected.elementAt(i);
					size=unit.size();
					if(selectArea.x>unit.DX(dispscale)-size.width/2){
						selectArea.width+=selectArea.x-unit.DX(dispscale)+size.width/2;
						selectArea.x=unit.DX(dispscale)-size.width/2;
					}
					if(selectArea.y>unit.DY(dispscale)-size.height/2){			
						selectArea.height+=selectArea.y-unit.DY(dispscale)+size.height/2;
						selectArea.y=unit.DY(dispscale)-size.height/2;
					}	
					if(selectArea.x+selectArea.width<unit.DX(dispscale)+size.width/2){
						selectArea.width=unit.DX(dispscale)+size.width/2-selectArea.x;
					}
					if(selectArea.y+selectArea.height<unit.DY(dispscale)+size.height/2){			
						selectArea.height=unit.DY(dispscale)+size.height/2-selectArea.y;
					}				
				}
				else{
					int minx=Integer.MAX_VALUE;
					int miny=Integer.MAX_VALUE;
					int maxx=Integer.MIN_VALUE;
					int maxy=Integer.MIN_VALUE;
					if(selectArea.x>minx){
						selectArea.width+=selectArea.x-minx;
						selectArea.x=minx;
					}
					if(selectArea.y>miny){
						selectArea.height+=selectArea.y-miny;
						selectArea.y=miny;
					}	
					if(maxx>selectArea.x+selectArea.width){
						selectArea.width=maxx-selectArea.x;
					}
					if(maxy>selectArea.y+selectArea.height){			
						selectArea.height=maxy-selectArea.y;
					}				
				}
			}//i			
		}				
	}	

	public boolean hasClipboard(){
		if(clipboard.size()>0)return true;
		else return false;
	}
	/**
	 * Copying recomputes clipSize from selectArea, so resetArea must be current before this is
	 * called; an empty selection empties the clipboard and drops clipReaction.
	 */
	public void sendClipboard(){
		if(selected.size()>0){
			copy(selected,clipboard);
		}
		else {
			clipboard.removeAllElements();
			clipReaction=null;
		}		
	}
	/**
	 * Only the 4-argument copy runs here, which leaves clipSize untouched, so repeated pastes keep
	 * the size recorded by sendClipboard. clipReaction is rebuilt, selected, and its objects are
	 * inserted at index 0 of reaction.
	 */
	public void getClipboard(Dimension point,Reaction reaction){
		if(clipboard.size()>0){
			// Places the pasted galmetia so the clipboard's centre lands on point, by subtracting
			// half of clipSize. Every call rebuilds selected and clipReaction from the clipboard,
			// so the same clipboard can be pasted again.
			copy(clipboard,selected,new Dimension(0,0),new Dimension(point.width-clipSize.width/2,point.height-clipSize.height/2));		
			clipReaction.select(true);
			for(int i=0;i<clipReaction.objectNum();i++){
				reaction.addObject(clipReaction.getObject(i),0);
			}
			resetArea();
		}
	}
	public void duplicate(Reaction reaction){
		Object object;
		if(selected.size()>0){
			Vector dummy=new Vector();
			// Using the selection corner as point0 and the corner plus dispscale as the new origin
			// shifts the duplicate by one scale step on each axis from the originals.
			object=copy(selected,dummy,new Dimension(selectArea.x,selectArea.y),new Dimension(selectArea.x+dispscale,selectArea.y+dispscale));	
			clear();		
			reaction.unselect();
			// The copies become the new selection, and this.unit or this.connection switches to
			// the copy of the current object when one was copied.
			selected=dummy;
			resetArea();	
			if(object!=null){
				if(object instanceof Unit)this.unit=(Unit)object;
				else if(object instanceof Connection)this.connection=(Connection)object;
			}
			clipReaction.select(true);
			for(int i=0;i<clipReaction.objectNum();i++){
				reaction.addObject(clipReaction.getObject(i),0);
			}
		}
	}

	Object copy(Vector source,Vector target){
		if(source.size()==0)return null;
		// The reference point is the selection centre, rounded down to a multiple of dispscale: x
		// 105, width 50, scale 20 gives centre 130, then 130/20*20 = 120. The new galmetia origin
		// is (0,0).
		clipSize=new Dimension(selectArea.width,selectArea.height);
		return copy(source,target,new Dimension((selectArea.x+selectArea.width/2)/dispscale*dispscale,(selectArea.y+selectArea.height/2)/dispscale*dispscale),new Dimension(0,0));
	}	

	/**
	 * Rebuilds the units and connections of source as fresh objects in a new Galmetia inside a new
	 * clipReaction, replacing target's contents. Positions are taken relative to point0 in display
	 * pixels and divided by dispscale; the y term is flipped (point0.height minus DY), so display
	 * y grows downward while stored y grows upward. point1 becomes the galmetia's origin.
	 */
	Object copy(Vector source,Vector target,Dimension point0,Dimension point1){		
		if(source.size()==0)return null;
		clipReaction=new Reaction();
		Galmetia galmetia=new Galmetia();
		// no[i] maps source index i to the index of its copy in target; entries for skipped
		// objects stay -1, so a lookup through no is only meaningful for indices that were copied.
		int[] no=new int[source.size()];
		Arrays.fill(no,-1);
		galmetia.set0point(point1);
		clipReaction.addObject(galmetia,0);
		target.removeAllElements();
		for(int i=0;i<source.size();i++){
			Object obj=source.elementAt(i);
			if(obj instanceof Unit){
				no[i]=target.size();
				// Worked case: DX 160 with point0.width 120 and scale 20 gives x = 2.0; DY 100
				// with point0.height 140 gives y = (140-100)/20 = 2.0.
				Unit unit1=new Unit(galmetia,(double)(((Unit)obj).DX(dispscale)-point0.width)/dispscale,(double)(point0.height-((Unit)obj).DY(dispscale))/dispscale,((Unit)obj).getLabel());	
				unit1.setSize(((Unit)obj).size());
				unit1.setColor(((Unit)obj).getColor());
				target.addElement(unit1);
				galmetia.addUnit(unit1);
			}
		}
		// Connections run in a second pass, so every unit copy already exists; no1 and no2 come
		// from the no map, and if a unit appears twice in source the later entry wins.
		for(int i=0;i<source.size();i++){
			Object obj=source.elementAt(i);
			if(obj instanceof Connection){	
				int no2=-1;
				int no1=-1;			
				Unit unit1=((Connection)obj).getUnit1();
				for(int j=0;j<source.size();j++){
					if(unit1==source.elementAt(j))no1=no[j];					
				}
				unit1=((Connection)obj).getUnit2();
				for(int j=0;j<source.size();j++){
					if(unit1==source.elementAt(j))no2=no[j];					
				}
				// A connection is copied only when both of its endpoints were among the copied
				// units; otherwise it is dropped and its no entry stays -1.
				if(no1>=0&&no2>=0){
					no[i]=target.size();
					Connection connection1=new Connection(galmetia,(Unit)target.elementAt(no1),(Unit)target.elementAt(no2));
					connection1.setStyleS1(((Connection)source.elementAt(i)).getStyleString1());
					connection1.setStyleS2(((Connection)source.elementAt(i)).getStyleString2());
					connection1.setColor(((Connection)source.elementAt(i)).getColor());			
					connection1.type=((Connection)source.elementAt(i)).type;
					target.addElement(connection1);
					galmetia.addConnection(connection1);
				}
			}
		}
		for(int i=0;i<source.size();i++){
			source.elementAt(i);			
		}
		clipReaction.refine();
		// return the copy of the current unit or connection, if it was among the copied objects
		if(this.unit!=null){
			for(int i=0;i<source.size();i++){
				Object obj=(Object)source.elementAt(i);
				if((obj instanceof Unit)&&obj==this.unit){
					if(no[i]>=0)return (Object)target.elementAt(no[i]);					
					break;
				}
			}			
		}
		if(this.connection!=null){
			for(int i=0;i<source.size();i++){
				Object obj=(Object)source.elementAt(i);
				if((obj instanceof Connection)&&obj==this.connection){
					if(no[i]>=0)return (Object)target.elementAt(no[i]);
					break;
				}
			}
			// A current connection that was not in source, or was dropped for a missing endpoint,
			// yields null here.
			return null;
		}
		else return null;		
	}
	/**
	 * Empties both buffers, so the next setUNDOreserve call can capture again; the undoOK flag is
	 * left as it is.
	 */
	void clearUNDO(){
		undoOperation=0;
		undoOrigin.width=0;
		undoOrigin.height=0;
		undoSelectArea.x=0;
		undoSelectArea.y=0;
		undoSelectArea.width=0;
		undoSelectArea.height=0;			
		undoSelected.removeAllElements();
		undoBuffer.removeAllElements();
		undoReserve.removeAllElements();
	}
	public boolean undoOK(){
		return undoOK;
	}
	public boolean isChangeArea(){
		// True if any of the four coordinates differ from the last snapshot, e.g. after a move or
		// resize of the selection.
		if(selectArea.x==undoSelectArea.x&&selectArea.y==undoSelectArea.y&&selectArea.width==undoSelectArea.width&&selectArea.height==undoSelectArea.height){
			return false;
		}
		else return true;
	}
	public boolean isChangeItems(){
		// Order is ignored; a size difference or any current element missing from the snapshot
		// counts as a change.
		if(selected.size()!=undoSelected.size())return true;
		for(int i=0;i<selected.size();i++){
			if(!undoSelected.contains(selected.elementAt(i)))return true;
		}
		return false;
	}
	public void setUNDO(Reaction reaction){
		// An empty reaction leaves the previous snapshot intact instead of clearing it.
		if(reaction.objectNum()==0)return;
		clearUNDO();
		undoOperation=operation;
		undoOrigin.width=reaction.getCoordinate().width;
		undoOrigin.height=reaction.getCoordinate().height;
		undoSelectArea.x=selectArea.x;
		undoSelectArea.y=selectArea.y;
		undoSelectArea.width=selectArea.width;
		undoSelectArea.height=selectArea.height;	
		for(int i=0;i<selected.size();i++){
			undoSelected.addElement(selected.elementAt(i));
		}
		GalmetiaDescriptor descriptor=new GalmetiaDescriptor(undoBuffer);
		descriptor.setModeUndo(true);		
		descriptor.setScale(dispscale);
		try{	
			// Unlike setUNDOreserve, this snapshot is described with the paste condition set. A
			// failure while describing is only printed, and undoOK still becomes true.
			descriptor.setPasteCond(true);
			descriptor.describe(reaction);
		}	
		catch(Exception e){
			e.printStackTrace();
		}
		undoOK=true;
	}	
	public void setUNDOreserve(Reaction reaction){//予備
		// The reserve snapshot is taken only once until clearUNDO empties it, so it keeps the
		// state from before the first change; undoBuffer is not touched here.
		if(undoReserve.size()>0)return;
		undoAction=UNDO_NONE;
		undoOperation=operation;
		undoOrigin.width=reaction.getCoordinate().width;
		undoOrigin.height=reaction.getCoordinate().height;
		undoSelectArea.x=selectArea.x;
		undoSelectArea.y=selectArea.y;
		undoSelectArea.width=selectArea.width;
		undoSelectArea.height=selectArea.height;				
		GalmetiaDescriptor descriptor=new GalmetiaDescriptor(undoReserve);
		descriptor.setModeUndo(true);
		descriptor.setScale(dispscale);
		try{
			descriptor.describe(reaction);
		}	
		catch(Exception e){
			e.printStackTrace();
		}
		undoOK=true;
	}	
	public Reaction getUNDO(){
		Reaction dummy=new Reaction();
		// The reserve is preferred only when the selection area or its items changed since the
		// snapshot; otherwise undoBuffer is restored. If interpretation throws, the assignment is
		// skipped and the empty Reaction is returned with the saved origin.
		if(undoReserve.size()>0&&(isChangeArea()||isChangeItems())){
			try{
				GalmetiaInterpreter interpreter=new GalmetiaInterpreter(undoReserve);
				dummy=(Reaction)interpreter.interpret(dummy);
			}	
			catch(Exception e){
				System.out.println(e);
			}
			dummy.setCoordinate(undoOrigin);
		}
		else{
			// With nothing buffered, an empty Reaction is returned without setting its coordinate.
			if(undoBuffer.size()==0)return dummy;
			try{
				GalmetiaInterpreter interpreter=new GalmetiaInterpreter(undoBuffer);
				dummy=(Reaction)interpreter.interpret(dummy);
			}	
			catch(Exception e){
				System.out.println(e);
			}
			dummy.setCoordinate(undoOrigin);
		}
		return dummy;
	}
}

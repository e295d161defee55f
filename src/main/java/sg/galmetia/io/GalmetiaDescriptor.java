package sg.galmetia.io;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import sg.galmetia.ChemConteiner;
import sg.galmetia.ChemObject;
import sg.galmetia.Connection;
import sg.galmetia.Galmetia;
import sg.galmetia.Reaction;
import sg.galmetia.util.DEBTutil;

/**
 * Describe a Galmetia or Reaction object as lines of text in a Vector
 */
public class GalmetiaDescriptor {
	Vector      out;
	boolean     mode_full = false;
	boolean     mode_undo = false;
	int         scale     = 1;
	public List aReducingTerm;
	public String aXReducingCord;
	public boolean aMonomerExist;
	
	public boolean itsPasteCond;
		
	public GalmetiaDescriptor(Vector out) {
		super();
		this.out = out;
		aReducingTerm=new ArrayList();
		aXReducingCord="";
		aMonomerExist=false;
		itsPasteCond=false;
	}
	public void setModeSimple(boolean mode_full) {
		this.mode_full = mode_full;
	}

	public void setModeUndo(boolean mode_undo) {
		this.mode_undo = mode_undo;
	}

	public void setPasteCond(boolean thePasteCond) {
		itsPasteCond = thePasteCond;
	}
	public void setScale(int scale) {
		this.scale = scale;
	}
	
	/**
	 * Define the 'chemConteiner' information into 'Vector'
	 */
	public void describe(ChemConteiner chemConteiner) {
		if (chemConteiner instanceof Reaction) {
			describeGlycans((Reaction) chemConteiner);
		} else if (chemConteiner instanceof Galmetia) {
			describeGalmetia((Galmetia) chemConteiner);
		} else {
			System.out.println("invalid data type.");
		}
	}

	private void describeGlycans(Reaction reaction) {
		int startSize = out.size();
		try {
			int objNum = reaction.objectNum();
			if (mode_full)
				out.addElement("ENTRY                         Galmetia");
			Hashtable galmetiaTable = new Hashtable();
			int nodeNo = 0;
			// Remember where the NODE header goes so the real total can be written there once
			// every galmetia's units are counted; the 0 here is a placeholder.
			int nodeLineIndex = out.size();
			out.addElement("NODE        " + nodeNo);
			for (int i =0; i < objNum; i++) {
				ChemObject obj = reaction.getObject(i);
				if (obj instanceof Galmetia) {
					Galmetia galmetia = (Galmetia) obj;
					// Maps each galmetia to the node number of its first unit, so the EDGE pass can
					// offset its connections into the shared numbering.
					galmetiaTable.put(galmetia, new Integer(nodeNo));
					/*++++++++++++++++++++++
					 * collect the reducing terminal of each unit
					 *+++++++++++++++++++++*/					
					List aTerminalList=new ArrayList();
					List aTerminalListXValue=new ArrayList();
					// Unit indices are 1-based.
					for (int j = 1; j <= galmetia.getUnitNum(); j++) {
						out.addElement(galmetia.getUnit(j).toString(nodeNo, mode_undo, scale));
						if(mode_full){
							String aRedTermValue=galmetia.getUnit(j).getReducingTermValue();
									
							String aRedTerm=galmetia.getUnit(j).getReducingTerm();
							
							// A reducing term that is not numeric throws here; the outer catch
							// stops the whole description and removes the lines it added to out.
							double aRedTermDo=Double.parseDouble(aRedTerm);
							aTerminalListXValue.add(new Double(aRedTermDo));
							aTerminalList.add(aRedTermValue);
										
						}
					}
					/*++++++++++++++++++++++++++++++++ 
					 * To know X reducing Position and whether a monomer
					 * exists or not.
					 *+++++++++++++++++++++++++++++++++++*/
					List aListOrignalValueList=new ArrayList();
					// Keep the unsorted copy so that index i1 still lines up with aTerminalList
					// after the sort.
					aListOrignalValueList.addAll(aTerminalListXValue);
					Collections.sort(aTerminalListXValue);
					
					int aSize=aTerminalListXValue.size();
					boolean aMonomExist=false;
					List aFinalMonomerList=new ArrayList();
					String aXCordinate="";
					Object aValue;
					if(aSize>0){
						int last=aTerminalListXValue.size()-1;
						// After the ascending sort the last entry is the largest x value. For
						// example, x values 10, 30 and 30 give the coordinate "30.0".
						aValue=aTerminalListXValue.get(last);
						aXCordinate=aValue.toString();
						// Collects the reducing-term value of every unit whose x equals the
						// maximum. An empty value marks a monomer instead. With the x values 10,
						// 30, 30, units 3 and 2 are added in that order.
						for(int i1=last;i1>=0;i1--){
			
							if(!aTerminalList.get(i1).equals("")){
															
								if(!aValue.equals("") && (aListOrignalValueList.get(i1).equals(aValue))){
								  aFinalMonomerList.add(aTerminalList.get(i1));								  
								}
								
							}else{
								aMonomExist=true;
							}
						}
					
						// These fields are overwritten for each galmetia, so after the loop they
						// describe the last galmetia that has any units.
						setXReducing(aFinalMonomerList);
						setXReducingCord(aXCordinate);
						setMonoMer(aMonomExist);
							
					}
					
					// Units of the next galmetia continue the numbering. For example, glycans of 3
					// and 2 units take nodes starting at 0 and at 3.
					nodeNo += galmetia.getUnitNum();
				}
			}
			Hashtable nodeHashTab = new Hashtable();
			Hashtable nodeHash=new Hashtable();
			// Overwrite the placeholder with the total unit count across all glycans.
			out.setElementAt("NODE        " + nodeNo, nodeLineIndex);

			nodeNo = 0;
			int edgeNo = 0;
			// Same placeholder scheme as NODE: the EDGE count is patched in after all connections
			// are written.
			int edgeLineIndex = out.size();
			out.addElement("EDGE        " + edgeNo);
			for (int i =0; i < objNum; i++) {
				ChemObject obj = reaction.getObject(i);
				if (obj instanceof Galmetia) {
					Galmetia galmetia = (Galmetia) obj;
					for (int j = 1; j <= galmetia.getConnectionNum(); j++) {
						Connection con = galmetia.getConnection(j);
						boolean flag = true;
						if (flag) {
							edgeNo++;
							// Derived from the running edge count and the connection's own index
							// within its galmetia.
							int tNodeNo = edgeNo - con.getGalmetia().getConnectionNo(con);
							int opNodeNo = ((Integer) galmetiaTable.get(galmetia)).intValue();
							out.addElement(con.toString(tNodeNo, mode_undo, opNodeNo,itsPasteCond));
						}
					}
				}
			}
						
			for(int i=0;i<objNum;i++){
			    ChemObject obj=reaction.getObject(i);
			    if(obj instanceof Galmetia){
			    	Galmetia galmetia=((Galmetia)obj);
			    	int opNodeNo = ((Integer) galmetiaTable.get(galmetia)).intValue();
			
			    }
			}
			
			// The edge count equals the number of connection lines added above.
			out.setElementAt("EDGE        " + edgeNo, edgeLineIndex);
			if (mode_full)
				out.addElement("///");

		} catch (Exception e) {
			e.printStackTrace();
			out.setSize(startSize);
		}	
	}
	
	public void setXReducing(List aReducingList){
		aReducingTerm=aReducingList;
	}
	public List getXReducing(){
		return aReducingTerm;
	}
	public void setXReducingCord(String aXReducing){
	     this.aXReducingCord=aXReducing;
      }
	public String getXReducingCord(){
	     return this.aXReducingCord;
     }
	public void setMonoMer(boolean aMonoExist){
	     this.aMonomerExist=aMonoExist;
    }
	public boolean getMonoMer(){
	     return this.aMonomerExist;
   }	
	
	
	/**
	 * Builds an EDGE line for the given connection.
	 * @param p_no edge number
	 * @param con connection, may be null
	 * @param n_node_no node number of the first unit
	 * @param p_node_no node number of the second unit
	 * @return the formatted line
	 */
	private String getBondtoString(int p_no, Connection con, int n_node_no, int p_node_no) {		
		boolean debug_seq = false;
				
		int style_p = 0, style_n = 0;
		int type = 0;
		if (con != null) {			
			con.getGalmetia();
			style_p  = con.getStyle1();
			style_n  = con.getStyle2();
			type    = con.type;					
		}
		StringBuffer strBuff = new StringBuffer();				
		strBuff.append("            ");	
		strBuff.append(DEBTutil.printf(p_no, "-3"));
		strBuff.append(" " );
		strBuff.append(DEBTutil.printf(n_node_no, "3"));

		switch (style_p) {
			case -1: strBuff.append(":" + DEBTutil.printf(style_p, "-3"));  break;
			case  1: strBuff.append(":1  "); break;
			case  2: strBuff.append(":2  "); break;
			case  3: strBuff.append(":3  "); break;
			case  4: strBuff.append(":4  "); break;
			case  5: strBuff.append(":5  "); break;
			case  6: strBuff.append(":6  "); break;
			case  7: strBuff.append(":7  "); break;
			case  8: strBuff.append(":8  "); break;
			case  9: strBuff.append(":9  "); break;
			case 10: strBuff.append(":10 "); break;
			case Connection.Style_alpha1: strBuff.append(":a1 "); break;
			case Connection.Style_beta1: strBuff.append(":b1 "); break;
			default:
				break;
		}
		
		strBuff.append(" " );
		strBuff.append(DEBTutil.printf(p_node_no, "3"));
		switch (style_n) {		
			case -1: strBuff.append(":" + DEBTutil.printf(style_n, "-3")); break;
			case  1: strBuff.append(":1  "); break;
			case  2: strBuff.append(":2  "); break;
			case  3: strBuff.append(":3  "); break;
			case  4: strBuff.append(":4  "); break;
			case  5: strBuff.append(":5  "); break;
			case  6: strBuff.append(":6  "); break;
			case  7: strBuff.append(":7  "); break;
			case  8: strBuff.append(":8  "); break;
			case  9: strBuff.append(":9  "); break;
			case 10: strBuff.append(":10 "); break;
			case Connection.Style_alpha1: strBuff.append(":a1 "); break;
			case Connection.Style_beta1: strBuff.append(":b1 "); break;
		}
		if (con != null && con.getColor() != null) {
			strBuff.append(" #");
			strBuff.append(DEBTutil.printf(Integer.toHexString(con.getColor().getRed()), "2", '0'));
			strBuff.append(DEBTutil.printf(Integer.toHexString(con.getColor().getGreen()), "2", '0'));
			strBuff.append(DEBTutil.printf(Integer.toHexString(con.getColor().getBlue()), "2", '0'));
		}
		if (mode_undo && type != 0)
			strBuff.append(" &" + type);		
		
		return strBuff.toString();		
	}
	
	private void describeGalmetia(Galmetia galmetia) {
		// Counts are known up front for a single galmetia, so no placeholders are needed here.
		out.addElement("ENTRY                         Galmetia");
		out.addElement("NAME        ");
		out.addElement("DEFINITION  ");
		out.addElement("NODE        " + galmetia.getUnitNum());
		// Unit and connection indices are 1-based.
		for (int i = 1; i <= galmetia.getUnitNum(); i++) {
			out.addElement(galmetia.getUnit(i).toString());
		}
		out.addElement("EDGE        " + galmetia.getConnectionNum());
		for (int i = 1; i <= galmetia.getConnectionNum(); i++) {
			out.addElement(galmetia.getConnection(i).toString());
		}
		out.addElement("///");
	}
}

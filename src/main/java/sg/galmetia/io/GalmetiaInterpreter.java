package sg.galmetia.io;

import java.util.Hashtable;
import java.util.Vector;

import sg.galmetia.ChemConteiner;
import sg.galmetia.Connection;
import sg.galmetia.Galmetia;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;
import sg.galmetia.tools.VectorTool;

/**
 * Interpret Vector and generate Galmetia or Reaction object
 * 
 */
public class GalmetiaInterpreter {
	Vector input;
	Vector output = null;

	Vector unitSPA = new Vector();
	Vector unitSAL = new Vector();
	/**
	 * When true, interpret() collapses repeat structures after parsing a single galmetia.
	 */
	private boolean shrinkFlag = true;  //default value is true

	public GalmetiaInterpreter(Vector v) {
		input = v;
	}
	public GalmetiaInterpreter(Vector input, Vector output) {
		this.input  =  input;
		this.output = output;
	}

	public ChemConteiner interpret(ChemConteiner dataStruc) {
		if (dataStruc instanceof Reaction) {
			try {
				// Cleared on every call so that data from an earlier interpretation does not leak
				// into this one.
				unitSPA.removeAllElements();
				unitSAL.removeAllElements();
				Reaction react = (Reaction) dataStruc;
				//+++++++++++++++++++++				
					Vector glyVec = interpretGlycans();
				//+++++++++++++++++++++					
				if (glyVec.size() == 0) System.out.println("No GALMETIA data exists.");
				for (int i =0; i < glyVec.size(); i++) {
					if (glyVec.elementAt(i) instanceof Galmetia)
						react.addObject((Galmetia) glyVec.elementAt(i), Reaction.NO_CATEGORY);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dataStruc;

		} else {
			// Any container that is not a Reaction is parsed as a single galmetia; the object passed
			// in is not filled.
			Galmetia galmetia = interpretGalmetia();
			if(isShrinkFlag())
				shrinkRepeatStructure(galmetia);
			return galmetia;
		}
	}
	
	/**
	 * Shrink repeat structures: units listed in unitSAL but not in unitSPA
	 * are removed, together with connections between two such units.
	 * @param galmetia
	 */
	private void shrinkRepeatStructure(Galmetia galmetia) {
		// Nothing is shrunk unless unitSPA has entries.
		if(unitSPA.size() > 0){		
			Hashtable tableUnit = new Hashtable();
			
			//index the kept units by their position
			for(int i = 0; i < galmetia.getUnitNum(); i++){
				Unit unit =   galmetia.getUnit(i + 1) ; 
					// Units in unitSAL but not in unitSPA are the ones to be removed, so they are
					// left out of the position index.
					if(unitSAL.contains(unit) && ! unitSPA.contains(unit))
						continue;			
					
					// When several kept units share a position, the first one found stays in the
					// index.
					Object status = tableUnit.get(createKey(unit));
					if (status == null) {
						tableUnit.put(createKey(unit), unit);
					}
				}
			
			try {
				Vector conVec = new Vector();
				for (int i = 0; i < galmetia.getConnectionNum(); i++) conVec.addElement(galmetia.getConnection(i + 1));
				//re-point connections to the indexed units
				for (int i =0; i < conVec.size(); i++) {
					Connection con = (Connection) conVec.elementAt(i);
					//for unit1
					Unit unit = con.getUnit1();	
					Unit uniFinal = (Unit) tableUnit.get(createKey(unit));
					if(!uniFinal.equals(unit))
						con.setUnit1(uniFinal);
					//for unit2
					unit = con.getUnit2();	
					uniFinal = (Unit) tableUnit.get(createKey(unit));
					if(!uniFinal.equals(unit))
						con.setUnit2(uniFinal);
				}
			} catch (Exception e) {		
				e.printStackTrace();
			} 
			
			//delete connections whose units are both removed
			for(int i = 0; i < galmetia.getConnectionNum(); i++){
				Connection connection = galmetia.getConnection(i + 1);
				Unit unit1 = connection.getUnit1();
				Unit unit2 = connection.getUnit2();
				
				boolean SAFU1 = true;   //true while the unit is kept
				boolean SAFU2 = true;
				// A connection is deleted only when both of its ends are removed units; a
				// connection with one kept end stays.
				if(unitSAL.contains(unit1) && ! unitSPA.contains(unit1))
					SAFU1 = false;
			
				if(unitSAL.contains(unit2) && ! unitSPA.contains(unit2))
					SAFU2 = false;
				
				if(! SAFU1 && ! SAFU2){
					galmetia.deleteConnection(connection);
					// Deleting shifts the following connections down, so the same index is checked
					// again.
					i--;
				}
			}								
		
			//delete unit that must be removed.
			for(int i = 0; i < galmetia.getUnitNum(); i++){
				Unit unit =  galmetia.getUnit(i + 1);
						if((unitSAL.contains(unit)) && (! unitSPA.contains(unit)) ){
							galmetia.deleteUnit(unit);
							// Same index adjustment as for connections.
							i--;
				}
			}	
		}
	}

	/**
	 * Key built from the position of the unit.
	 */
	public static String createKey(Unit unit){
		// Position key such as "10:20" for x=10 and y=20; two units at the same coordinates get
		// equal keys.
		return new String(unit.x + ":" + unit.y);
	}
	
	private Vector interpretGlycans() {	
		int stpnt = 0;		
		int endpnt = input.size() - 1;
		Vector glyVec = new Vector();
		// The input is split into blocks at each "///" line, and each block is parsed by its own
		// interpreter.
		for (int i = 0; i < input.size(); i++) {
			if (((String) input.elementAt(i)).startsWith("///")) {
				endpnt = i - 1;
				// A block between separators is parsed only if it spans more than three lines,
				// i.e. at least four.
				if (endpnt - stpnt > 2) {
					// glyVec is passed as the child's output, so its empty check in
					// interpretGalmetia counts glycans already parsed.
					GalmetiaInterpreter interpreter = new GalmetiaInterpreter(VectorTool.partial(input, stpnt, endpnt), glyVec);
					try {
						glyVec.addElement(interpreter.interpret(new Galmetia()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				stpnt   = i + 1;
				endpnt = input.size() - 1;
			}
		}
		// A trailing block with no closing "///" needs only three or more lines.
		if (endpnt - stpnt > 1) {
			GalmetiaInterpreter interpreter = new GalmetiaInterpreter(VectorTool.partial(input, stpnt, endpnt), glyVec);
			try {
				glyVec.addElement(interpreter.interpret(new Galmetia()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return glyVec;
	}

	private Galmetia interpretGalmetia() {
		String uLine = "";
		int state = 0;
		Galmetia galmetia = new Galmetia();
		try {
			for (int i = 0; i < input.size(); i++) {
				uLine = (String) input.elementAt(i);
				if (uLine.startsWith("///")) {
					break;// exit;
				} else if (!uLine.startsWith("ENTRY") && !uLine.startsWith("DEFINITION")
						&& !uLine.startsWith("NAME") && uLine.startsWith("NODE")) {
					state = 1;
				} else if (uLine.startsWith("EDGE")) {
					state = 2;
				} else {
					// Lines seen before any NODE or EDGE header leave the state at 0 and are
					// ignored.
					switch (state) {
						case 1 :
							galmetia.addUnit(new Unit(galmetia, uLine));
							break;
						case 2 :
							Connection bond = new Connection(galmetia, uLine);							
							galmetia.addConnection(bond);
							break;
						case 3 :
							if (i + 2 < input.size()) {
								if (((String) input.elementAt(i + 2)).length() > 18) {
									i++; i++;
								} else {
									Vector communeInf = new Vector();
									boolean isSameNo = true;
									String str = null;
									Integer glyNode = null;
									String glyNo = null;
									int j = 0;
									str = (String) input.elementAt(i + j);
									communeInf.addElement(str);
									j++;
									str = (String) input.elementAt(i + j);
									communeInf.addElement(str);
									j++;
									str = (String) input.elementAt(i + j);
									communeInf.addElement(str);
									glyNo = str.substring(12, str.indexOf(" ", 12));
									j++;
									if (i + j < input.size()) {
										String nextLine = (String) input.elementAt(i + j);
										String glyNoTmp = nextLine.substring(12, nextLine.indexOf(" ", 12));
										if (glyNo.equals(glyNoTmp)) {
											communeInf.addElement(nextLine);
										}
									}
									j++;
									if (i + j < input.size()) {
										String nextLine = (String) input.elementAt(i + j);
										String glyNoTmp = nextLine.substring(12, nextLine.indexOf(" ", 12));
										if (glyNo.equals(glyNoTmp)) {
											communeInf.addElement(nextLine);
										}
									}
									String[] tmp = (String[]) communeInf.toArray(new String[communeInf.size()]);
									isSameNo = false;
									i += communeInf.size() - 1;
								}
							}
							break;
					}
				}
			}
		} catch (Exception e) {
			// Any parse failure discards the whole galmetia; the offending line is printed and null
			// is returned.
			System.out.println(uLine);
			galmetia = null;
		}
		if (galmetia == null) {
			return null;
		}
		// Returns null only when this galmetia has no units and output holds nothing yet.
		if (galmetia.getUnitNum() + (output == null ? 0 : output.size()) == 0) {
			System.out.println("No GALMETIA element exists.");
			return null;
		}
		return galmetia;
	}

	/**
	 * @return the shrinkFlag
	 */
	public boolean isShrinkFlag() {
		return shrinkFlag;
	}

	/**
	 * @param shrinkFlag the shrinkFlag to set
	 */
	public void setShrinkFlag(boolean shrinkFlag) {
		this.shrinkFlag = shrinkFlag;
	}
}

/*
 * Turns text lines into glycan objects. A NODE header makes the following lines parse as units, an
 * EDGE header makes them parse as connections, and "///" ends an entry. For a Reaction, the input
 * is split at each "///" line, and each block goes to a fresh interpreter whose output vector is
 * the shared result list, so every block takes the single-galmetia path. After a single-galmetia
 * parse with the shrink flag on, and only when unitSPA has entries, connections are redirected to
 * a unit at the same x:y position. Units in unitSAL but not unitSPA are then removed.
 */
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
 * Parses ENTRY/NODE/EDGE text lines into a Galmetia, or into several glycans added to a Reaction.
 */
public class GalmetiaInterpreter{

    /**
     * Defaults to true, so the per-block interpreters built in interpretGlycans always shrink.
     */
    private boolean isShrinkFlag = true;
    /**
     * In per-block interpreters this is the shared result vector; interpretGalmetia reads its size
     * to decide whether an empty galmetia becomes null.
     */
    Vector input, output = null;
    /**
     * Units in unitSAL but not in unitSPA are the ones shrinkRepeatStructure removes; a unit in
     * both is kept.
     */
    Vector unitSPA = new Vector();
    Vector unitSAL = new Vector();

    public GalmetiaInterpreter(Vector v){
        this.input = v;
    }
    
    public GalmetiaInterpreter(Vector v1, Vector v2){
        this.input = v1;
        this.output = v2;
    }

    /**
     * A Reaction parses every "///"-separated block; anything else is replaced by a new galmetia
     * read from input, possibly null.
     */
    public ChemConteiner interpret( ChemConteiner cc ){
        if( cc instanceof Reaction) {
            try{
                // Each block is later parsed by its own sub-interpreter with its own lists, so
                // these only matter for this interpreter.
                unitSPA.removeAllElements();
                unitSAL.removeAllElements();

                Reaction reaction = (Reaction)cc;

                Vector v = interpretGlycans();
                if( v.size() == 0 )
                    System.out.println("No GALMETIA data exists.");
        				
        		    // Null entries from failed or empty blocks fail the instanceof test and are
        		    // skipped.
        		    for( int i = 0; i < v.size(); i++ )
        			      if( v.elementAt(i) instanceof Galmetia )
        			          reaction.addObject( (Galmetia)(v.elementAt(i)),0);
            }catch (Exception e){
                e.printStackTrace();
            }
            return cc;
        }
        else  {
            Galmetia galmetia = interpretGalmetia();
	           // interpretGalmetia may return null, which this method then dereferences; the
	           // exception is not caught here.
	           if ( isShrinkFlag() ) shrinkRepeatStructure(galmetia);
       				return galmetia;
        }
    }

    private void shrinkRepeatStructure(Galmetia galmetia){
        // Runs in three phases: map each position to one kept unit, re-point connection endpoints
        // to that unit, then delete removable connections and units.
        if ( unitSPA.size()  > 0 ) {
	           Hashtable repUnits = new Hashtable();
	           for(int i=0; i < galmetia.getUnitNum(); i++){
	               Unit unit = galmetia.getUnit(i+1);
	               // Only kept units become representatives, and the first one found for a
	               // position wins.
	               if (!unitSAL.contains(unit) || unitSPA.contains(unit)) {
	                   Object obj = repUnits.get(createKey(unit));
	                   if( obj == null )
	                       repUnits.put(createKey(unit), unit);
	               }
		  	       }
	           try {
	    		        // The endpoint loop runs over this snapshot of the connections.
	    		        Vector connections = new Vector();
	    		        for(int i=0; i < galmetia.getConnectionNum(); i++) connections.addElement(galmetia.getConnection(i+1));
			            for(int i=0; i < connections.size(); i++){
			               Connection con = (Connection)connections.elementAt(i);
	                Unit unit = con.getUnit1();
			               // A unit is its own representative when it is kept, so only removable
			               // units at a kept unit's position get re-pointed.
			               Unit rep  = (Unit)repUnits.get(createKey(unit));
			               if ( !rep.equals(unit) )
                    con.setUnit1( rep );
			               unit = con.getUnit2();
			               rep  = (Unit)repUnits.get(createKey(unit));
			               if ( !rep.equals(unit) )
	     		      con.setUnit2( rep );
			           }
			         } catch(Exception e) {
                // Errors are printed and the deletion phases below still run.
                e.printStackTrace();
           }
           for(int i=0; i < galmetia.getConnectionNum(); i++){
    	        Connection con = galmetia.getConnection(i+1);
    	        Unit unit1 = con.getUnit1();
           	    Unit unit2 = con.getUnit2();
    	        boolean both = true, reps = true;
    	        if ( unitSAL.contains(unit1) && !unitSPA.contains(unit1) ) both = false;
               if ( unitSAL.contains(unit2) && !unitSPA.contains(unit2) ) reps = false;
               // A connection is deleted only when both of its endpoints are removable units.
               if ( !both && !reps ) {
	               galmetia.deleteConnection(con);
          		      // Steps back so the same index is examined again after the deletion.
          		      i--;
	           }
	       }
	       // Units are deleted after the connections, so connections between two removable units
	       // are already gone.
	       for(int i=0; i < galmetia.getUnitNum(); i++){
	           Unit unit = galmetia.getUnit(i+1);
	               if ( unitSAL.contains(unit) && !unitSPA.contains(unit) ) {
			          galmetia.deleteUnit(unit);
 	                   i--;
	               }
	       }
        }
    }

    /**
     * Units at the same coordinates share a key, for example x=10, y=20 gives "10:20".
     */
    public static String createKey( Unit unit ) {
        return new String( unit.x + ":" + unit.y );
    }
    
    private Vector interpretGlycans(){
				// The end index starts at the last line, so a trailing block with no closing "///"
				// is still parsed.
				int start = 0, end = input.size()-1;
				Vector v = new Vector();
				for(int i=0; i<input.size(); i++){
					if( ((String)input.elementAt(i)).startsWith("///") ){
						end = i - 1;
						// A block with three or fewer lines before "///" is skipped as too short
						// to hold a galmetia.
						if ((end-start) <= 2 ) { // too few lines between "///" separators
						    start = i + 1;
					    end = input.size()-1;
						    continue;
						}
						GalmetiaInterpreter interpreter =
							new GalmetiaInterpreter(VectorTool.partial(input,start,end),v);
						try{
  							// Passing a Galmetia sends the sub-interpreter down the
  							// single-galmetia branch. The result may be null.
  							v.addElement(interpreter.interpret(new Galmetia ())); 
  	        }catch (Exception e){
  	            e.printStackTrace();
  	        }
						start = i + 1; end = input.size()-1;
					}
				}
				// A trailing block of two or fewer lines is ignored. When the input ends in "///",
				// start is one past end, so nothing more is parsed.
				if((end-start) <= 1 ) {
				    return v;
				}
				GalmetiaInterpreter interpreter =
					new GalmetiaInterpreter(VectorTool.partial(input,start,end),v);
        try{
  					  v.addElement(interpreter.interpret(new Galmetia ())); 
        }catch (Exception e){
            e.printStackTrace();
        }
				return v;
    }

    private Galmetia interpretGalmetia(){
        String line="";
        // The flag stays 0 until a NODE header appears, so ENTRY, NAME and DEFINITION lines hit
        // the default case and are ignored.
        int flag = 0;							
				Galmetia galmetia = new Galmetia();
        try{
	        for(int i=0; i<input.size(); i++){
		          line=(String)input.elementAt(i);
		          if (line.startsWith("///") )
		              break;
		          else if(line.startsWith("NODE") )
						   		  flag = 1;
		          else if (line.startsWith("EDGE") )
						   		  flag = 2;
						  else {
								  switch( flag ) {
									 case 1: // Node
									           // Each line after NODE becomes a unit, and each line
									           // after EDGE becomes a connection, until the next
									           // header or "///".
									           Unit unit = new Unit(galmetia, line);
								    				   galmetia.addUnit(unit);
									             break;
									 case 2: // Edge
				  								   Connection con = new Connection(galmetia, line);
								     		      galmetia.addConnection(con);
											        break;
									 case 3: // collect consecutive lines sharing the same number field
									         if ( i+2 < input.size() ) {
										            if ( ((String)input.elementAt(i+2)).length() > 18 ) {
									  	           i += 2; break;
														  }
												      Vector group = new Vector();
														  boolean free = true;
														  String   curr = null, ns0 = null;
														  int l = 0;
														  curr = (String)input.elementAt(i+l);
														  group.addElement(curr);
														  l++;
														  curr = (String)input.elementAt(i+l);
														  group.addElement(curr);
														  l++;
														  curr = (String)input.elementAt(i+l);
														  group.addElement(curr);
														  ns0 = curr.substring(12, curr.indexOf(" ",12) );
														  l++;
	    												  if ( i+l < input.size() ) {
    														String nxtr = (String)input.elementAt(i+l);
	    													  String ns1 = nxtr.substring(12, nxtr.indexOf(" ",12) );
																	if ( ns0.equals(ns1) )
																	    group.addElement(nxtr);
												        }
														  l++;
	    												  if ( i+l < input.size() ) {
    														String nnxr = (String)input.elementAt(i+l);
	    													  String ns = nnxr.substring(12, nnxr.indexOf(" ",12) );
																	if ( ns0.equals(ns) )
																	    group.addElement(nnxr);
												        }
														  String[] lines = (String[])group.toArray(new String[group.size()]);
														  free = false;
														  i += (group.size()-1);
  	     					 }
							       break;
									 default:
									       break;
									 }
              }
	        }   
        }catch (Exception e){
            // Any parse error prints the offending line and discards the whole galmetia.
            System.out.println( line );
            // Units and connections already added are discarded along with the galmetia.
            galmetia = null;
        }
	      // Null is returned only when this galmetia and all earlier ones in output (if any) are
	      // empty.
	      if ( galmetia != null && galmetia.getUnitNum() + (this.output == null ? 0 : this.output.size()) == 0 ) {
		        System.out.println("No GALMETIA element exists.");
		        return null;
	      }
        return galmetia; 
    }

    /**
     * Read by interpret before a single-galmetia result is shrunk.
     */
    public boolean isShrinkFlag() {
        return isShrinkFlag;
    }

    public void setShrinkFlag(boolean isShrinkFlag) {
        this.isShrinkFlag = isShrinkFlag;
    }
}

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
 * Writes glycans as text lines into a caller-owned Vector; the NODE and EDGE header lines hold
 * counts that are patched in once the lines below them have been written.
 */
public class GalmetiaDescriptor{
    Vector out;
    boolean isModeFull = false;
    boolean isModeUndo = false;
    int scale = 1;
    public List reducingTerm;//Compound name on Reducing End
    public String xReducingCord;
    public boolean monomerExist;
    public boolean pasteCond;


    public GalmetiaDescriptor(Vector v){
        this.out = v;
        reducingTerm = new ArrayList();
        xReducingCord = "";
        monomerExist = false;
        pasteCond = false;
    }

    /**
     * Despite the name, true turns on full mode: ENTRY and "///" framing plus the reducing-end
     * tracking.
     */
    public void setModeSimple(boolean bool){
        this.isModeFull = bool;
    }

    public void setModeUndo(boolean bool){
        this.isModeUndo = bool;
    }

    public void setPasteCond(boolean bool){
    	this.pasteCond = bool;
    }

    public void setScale(int n){
        this.scale = n;
    }

    public void describe(ChemConteiner cc){
        if(cc instanceof Reaction){
            describeGlycans((Reaction)cc);
        }
        else if(cc instanceof Galmetia){
            describeGalmetia((Galmetia)cc);
        }
        else
            System.out.println("invalid data type.");
    }

    /**
     * Errors are printed and swallowed; after a failure the lines this call added to out are
     * removed again.
     */
    private void describeGlycans(Reaction r){
        int startSize = out.size();
        try{
	        int objectNum = r.objectNum();

	        if(isModeFull)
	            out.addElement("ENTRY                         Galmetia");

	        Hashtable unitXOffset = new Hashtable();
	        int unitOffset = 0;
	        // Remembers where the NODE header sits so its count can be overwritten once every
	        // galmetia's units are written.
	        int tempOffsetPos = out.size();
	        out.addElement("NODE        "+unitOffset);

	        for(int i=0;i<objectNum;i++){
	            ChemObject temp=r.getObject(i);
	            if(temp instanceof Galmetia){
	                Galmetia galmetia = (Galmetia)temp;
	                // Each galmetia's first unit index within the combined node list; edges use it
	                // to renumber their unit references.
	                unitXOffset.put(galmetia,new Integer(unitOffset));

                        List refList = new ArrayList();//Reducing-end names of the units
                        List xRefList = new ArrayList();//Reducing-end x coordinates of the units
                        for(int j=1; j<=galmetia.getUnitNum(); j++){
                            out.addElement(galmetia.getUnit(j).toString(unitOffset,isModeUndo,scale));//Output Unit
                            if(isModeFull){
                                String refName = galmetia.getUnit(j).getReducingTermValue();
                                String Xref = galmetia.getUnit(j).getReducingTerm();
                                // In full mode every unit's reducing-term value must parse as a
                                // double, or parseDouble throws and the whole description stops.
                                double xVal = Double.parseDouble(Xref);
                                xRefList.add(new Double(xVal));
                                refList.add(refName);
                            }
                        }

                        // Taken before sorting so position k still lines up with refList index k.
                        List xVal2 = new ArrayList();//Unsorted copy of xRefList for comparison
                        xVal2.addAll(xRefList);
                        Collections.sort(xRefList);//Sort by x coordinate

                        int maxVal = xRefList.size();
                        boolean isMonomer = false;
                        List <String> topReducing = new ArrayList();
                        if(maxVal > 0){
                            int maxIndex = xRefList.size() - 1;//Index Number
                            Object xHere = xRefList.get(maxIndex);//Locate the maximum x
                            String xHereStr = xHere.toString();
                            // Only the highest sorted x is matched, but k walks the unsorted
                            // lists, so every unit whose x equals that maximum is added; e.g. xs
                            // 5.0, 9.0, 9.0 pick both units at 9.0.
                            for(int k=maxIndex; k>=0; k--){

                                if(!refList.get(k).equals("")){//Unit has a reducing-end name
                                    if(!xHereStr.equals("")){
                                        if(xVal2.get(k).equals(xHere)){//Go through all of them to match the maximum x-coordinates.
                                        	topReducing.add((String)refList.get(k));//If a match is added to the set list.
                                        }
                                    }
                                }else{
                                    // Any unit with an empty reducing-end name marks the galmetia as
                                    // holding a monomer.
                                    isMonomer = true;
                                }
                            }
                            // These fields are overwritten for every galmetia with units, so after a
                            // Reaction only the last galmetia's values remain.
                            setXReducing(topReducing);
                            setXReducingCord(xHereStr);
                            setMonoMer(isMonomer);
                        }
                        // The next galmetia's units are numbered after this one's; two glycans of 3
                        // units give offsets 0 and 3 and a NODE count of 6.
                        unitOffset += galmetia.getUnitNum();
                    }
            }
            Hashtable refNamePair = new Hashtable();

            out.setElementAt("NODE        "+unitOffset,tempOffsetPos);

            // processing edge

            int edgeNum = 0;

            tempOffsetPos = out.size();
            out.addElement("EDGE        "+edgeNum);

            for(int i=0;i<objectNum;i++){
                ChemObject temp=r.getObject(i);
                if(temp instanceof Galmetia){
                    Galmetia galmetia = (Galmetia)temp;

                    for(int j=1; j<=galmetia.getConnectionNum(); j++) {
                        Connection con = galmetia.getConnection(j);

                        boolean writable = true;

                        if(writable) {
                            edgeNum++;
                            // Shifts the galmetia's own connection number to the running edge
                            // number; the third edge overall, which is its galmetia's first, gets
                            // offset 3-1=2.
                            int offset = edgeNum-con.getGalmetia().getConnectionNo(con);
                            int offset2 = ((Integer)unitXOffset.get(galmetia)).intValue();
                            out.addElement(con.toString(offset,isModeUndo,offset2,pasteCond));
                        }
                    }
                }
            }

            for(int i=0;i<objectNum;i++){
                ChemObject temp = r.getObject(i);
                if(temp instanceof Galmetia){
                    Galmetia galmetia = (Galmetia)temp;
                    int offset = ((Integer)(unitXOffset.get(galmetia))).intValue();
                }
            }
            // Same fix-up as NODE: the header gets the total edge count across all glycans.
            out.setElementAt("EDGE        "+edgeNum,tempOffsetPos);

            if(isModeFull)
                out.addElement("///");
        }catch (Exception e){
            e.printStackTrace();
            out.setSize(startSize);
        }
    }

    public void setXReducing(List list){
        this.reducingTerm = list;
    }

    public List getXReducing(){
        return reducingTerm;
    }

    public void setXReducingCord(String xCoordinate){
        this.xReducingCord = xCoordinate;
    }

    public String getXReducingCord(){
        return xReducingCord;
    }

    public void setMonoMer(boolean cond){
        this.monomerExist = cond;
    }

    public boolean getMonoMer(){
        return monomerExist;
    }

    /**
     * Builds one fixed-width edge line; a null con writes zero positions, no style suffix, colour
     * or tag.
     */
    private String getBondtoString(int pos, Connection con, int bondPos1, int bondPos2){
        int value1 = 0;
        int value2 = 0;
        int tagNo = 0;

        if(con != null) {
            Galmetia g = con.getGalmetia();
            value1 = con.getStyle1();
            value2 = con.getStyle2();
            tagNo = con.type;
        }
        StringBuffer Bondto = new StringBuffer();
        Bondto.append("            ");//Indentation
        Bondto.append(DEBTutil.printf(pos,"-3"));//the number of the second row pos(Spaces clear 3 Bytes)
        Bondto.append(" ");
        Bondto.append(DEBTutil.printf(bondPos1,"3"));//Reducing Terminal position
        // Only the listed style codes print a suffix; any other value writes nothing here, which
        // shifts later columns.
        switch (value1) {
        case -1: Bondto.append(":"+DEBTutil.printf(value1,"-3"));break;
        case  1: Bondto.append(":1  ");break;
        case  2: Bondto.append(":2  ");break;
        case  3: Bondto.append(":3  ");break;
        case  4: Bondto.append(":4  ");break;
        case  5: Bondto.append(":5  ");break;
        case  6: Bondto.append(":6  ");break;
        case  7: Bondto.append(":7  ");break;
        case  8: Bondto.append(":8  ");break;
        case  9: Bondto.append(":9  ");break;
        case 10: Bondto.append(":10 ");break;
        case 31: Bondto.append(":a1 ");break;
        case 41: Bondto.append(":b1 ");break;
        default: break;
        };
        Bondto.append(" ");
        Bondto.append(DEBTutil.printf(bondPos2,"3"));//Location of the side (spaces clear 3 Byte)
        switch (value2) {
        case -1: Bondto.append(":"+DEBTutil.printf(value2,"-3"));break;
        case  1: Bondto.append(":1  ");break;
        case  2: Bondto.append(":2  ");break;
        case  3: Bondto.append(":3  ");break;
        case  4: Bondto.append(":4  ");break;
        case  5: Bondto.append(":5  ");break;
        case  6: Bondto.append(":6  ");break;
        case  7: Bondto.append(":7  ");break;
        case  8: Bondto.append(":8  ");break;
        case  9: Bondto.append(":9  ");break;
        case 10: Bondto.append(":10 ");break;
        case 31: Bondto.append(":a1 ");break;
        case 41: Bondto.append(":b1 ");break;
        default: break;
        };

        if(con != null &&  con.getColor() != null){
            Bondto.append(" #");
            // Each channel is padded to two hex digits, so red 10 prints as "0a".
            Bondto.append(DEBTutil.printf(Integer.toHexString(con.getColor().getRed()),"2",'0'));
            Bondto.append(DEBTutil.printf(Integer.toHexString(con.getColor().getGreen()),"2",'0'));
            Bondto.append(DEBTutil.printf(Integer.toHexString(con.getColor().getBlue()),"2",'0'));
        }

        // The tag is written only in undo mode, and never for tag 0.
        if(isModeUndo && tagNo != 0){
            Bondto.append(" &"+tagNo);
        }

        return Bondto.toString();
    }

    /**
     * Single-galmetia form always writes the full framing, with empty NAME and DEFINITION fields.
     */
    private void describeGalmetia(Galmetia galmetia){
        out.addElement("ENTRY                         Galmetia");
        out.addElement("NAME        ");
        out.addElement("DEFINITION  ");
        out.addElement("NODE        "+galmetia.getUnitNum());
        for(int i=1; i<=galmetia.getUnitNum(); i++) {
            out.addElement(galmetia.getUnit(i).toString());
        }

        out.addElement("EDGE        "+galmetia.getConnectionNum());
        for(int i=1; i<=galmetia.getConnectionNum(); i++) {
            out.addElement(galmetia.getConnection(i).toString());
        }

        out.addElement("///");
    }
}

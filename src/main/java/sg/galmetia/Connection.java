/*
 * Turns one whitespace-separated text line into an edge with two unit ends, a style per end, an
 * optional colour and a type, and writes the edge back into the same column layout through
 * toString using numbers from its Galmetia. Each end's style is held as an int code, and the raw
 * text is kept in styleS1/styleS2 only for Style_Other. The parsing constructor,
 * setStyleS1/setStyleS2 and getStyleString1/getStyleString2 all share this one mapping. Unit
 * changes go through setUnit1/setUnit2 so the old unit drops the edge before the new one gains it.
 * Selection is a local flag, mirrored in an EditMode's selected list only by the overloads that
 * take one.
 */
package sg.galmetia;

import java.awt.Color;
import java.awt.Dimension;
import java.util.StringTokenizer;

import sg.galmetia.util.DEBTutil;

/**
 * An edge between two units of a galmetia, each end carrying its own style (a number 1-10, a1/b1, or
 * free text). Creating one registers it on both units via makeConnection.
 */
public class Connection {
    /**
     * Style_Other marks free text held in styleS1/styleS2, and Style_Undefined marks an end with
     * no style. Codes 1-10 equal their own number, so getStyleString1/getStyleString2 print them
     * with Integer.toString.
     */
    public static final int Style_Other     = -1;
    public static final int Style_Undefined = 0;
    public static final int Style_1         = 1;
    public static final int Style_2         = 2;
    public static final int Style_3         = 3;
    public static final int Style_4         = 4;
    public static final int Style_5         = 5;
    public static final int Style_6         = 6;
    public static final int Style_7         = 7;
    public static final int Style_8         = 8;
    public static final int Style_9         = 9;
    public static final int Style_10        = 10;
    /**
     * Both "alpha1" and "a1" parse to this code, and it is written back as "a1". Likewise "beta1"
     * and "b1" both become Style_beta1 and print as "b1".
     */
    public static final int Style_alpha1    = 31;
    public static final int Style_beta1     = 41;

    // property
    private boolean select_flag = false;

    private Unit unit1 = null; // source
    private Unit unit2 = null; // target

    private int style1 = Style_Undefined;
    private int style2 = Style_Undefined;
    
    /**
     * Read only while the matching code is Style_Other; switching to another code leaves old text
     * here unused.
     */
    private String styleS1 = "";
    private String styleS2 = "";

    private Galmetia galmetia = null;
    
    /**
     * Stays null until a "#rrggbb" option or setColor sets it.
     */
    public Color col = null;
    /**
     * Set from an "&n" option, with negative values clamped to 0.
     */
    public int type = 0;

    private Dimension pos1 = null;
    private Dimension pos2 = null;

    /**
     * Leaves both units null and registers nothing; setUnit1/setUnit2 accept a null old unit, so
     * they can fill the ends later.
     */
    public Connection() {}
    /**
     * Expects "header unit1[:style] unit2[:style] options...". For example "12 3:a1 5:foo #00ff00
     * &2" gives unit1 = getUnit(3) with Style_alpha1, unit2 = getUnit(5) with Style_Other and text
     * "foo", a green colour and type 2. The header's value is not stored.
     */
    public Connection(Galmetia g, String text) {
        galmetia = g;
        StringTokenizer st = new StringTokenizer(text);

        // Text with fewer than three tokens makes nextToken throw NoSuchElementException, either
        // here or inside the try, and only NumberFormatException is caught below.
        String header = st.nextToken();
        String worktext;
        // Only the flag is set here; no EditMode list is touched.
        if (header.startsWith("-")) select();
        try {
            worktext = st.nextToken();

            // connection unit 1 with styleno
            StringTokenizer st2 = new StringTokenizer(worktext, ":");
            // StringTokenizer drops empty pieces, so "3:" yields no style token and the end stays
            // Style_Undefined. A token ":a1" alone would make "a1" the unit number, and parseInt
            // would fail on it.
            worktext = st2.nextToken();
            // Unit numbers are the galmetia's own numbering, looked up through getUnit; the ":"
            // style part is optional and stays Style_Undefined when absent.
            int no = Integer.parseInt(worktext.trim());
            unit1 = g.getUnit(no);
            if (st2.hasMoreTokens()) {
                worktext = st2.nextToken();
                if (worktext.equals("1"))
                    style1 = Style_1;
                else if (worktext.equals("2"))
                    style1 = Style_2;
                else if (worktext.equals("3"))
                    style1 = Style_3;
                else if (worktext.equals("4"))
                    style1 = Style_4;
                else if (worktext.equals("5"))
                    style1 = Style_5;
                else if (worktext.equals("6"))
                    style1 = Style_6;
                else if (worktext.equals("7"))
                    style1 = Style_7;
                else if (worktext.equals("8"))
                    style1 = Style_8;
                else if (worktext.equals("9"))
                    style1 = Style_9;
                else if (worktext.equals("10"))
                    style1 = Style_10;
                else if (worktext.equals("alpha1"))
                    style1 = Style_alpha1;
                else if (worktext.equals("a1"))
                    style1 = Style_alpha1;
                else if (worktext.equals("beta1"))
                    style1 = Style_beta1;
                else if (worktext.equals("b1"))
                    style1 = Style_beta1;
                else {
                    // Any unrecognised text, e.g. "foo", is kept verbatim and is written back
                    // after the ":" later.
                    style1 = Style_Other;
                    styleS1 = worktext;
                }
            }

            worktext = st.nextToken();

            // connection unit 2 with styleno
            st2 = new StringTokenizer(worktext, ":");
            worktext = st2.nextToken();
            no = Integer.parseInt(worktext.trim());
            unit2 = g.getUnit(no);

            if (st2.hasMoreTokens()) {
                worktext = st2.nextToken();
                if (worktext.equals("1"))
                    style2 = Style_1;
                else if (worktext.equals("2"))
                    style2 = Style_2;
                else if (worktext.equals("3"))
                    style2 = Style_3;
                else if (worktext.equals("4"))
                    style2 = Style_4;
                else if (worktext.equals("5"))
                    style2 = Style_5;
                else if (worktext.equals("6"))
                    style2 = Style_6;
                else if (worktext.equals("7"))
                    style2 = Style_7;
                else if (worktext.equals("8"))
                    style2 = Style_8;
                else if (worktext.equals("9"))
                    style2 = Style_9;
                else if (worktext.equals("10"))
                    style2 = Style_10;
                else if (worktext.equals("alpha1"))
                    style2 = Style_alpha1;
                else if (worktext.equals("a1"))
                    style2 = Style_alpha1;
                else if (worktext.equals("beta1"))
                    style2 = Style_beta1;
                else if (worktext.equals("b1"))
                    style2 = Style_beta1;
                else {
                    style2 = Style_Other;
                    styleS2 = worktext;
                }
            }

            // Both units are registered only after both numbers and styles parse. A
            // NumberFormatException before this point leaves the edge unregistered, with unit2, or
            // both units, unset.
            unit1.makeConnection(this);
            unit2.makeConnection(this);
            
            // Option analyze

            while (st.hasMoreTokens()) {
                    String tok = st.nextToken();
                // Each option test runs on its own, so unknown tokens are skipped. A bad hex value
                // or "&" number throws out of the loop after registration, which drops the
                // remaining options.
                if (tok.startsWith("#") && tok.length() >= 7) {
                    // Takes exactly six hex digits after "#", e.g. "#ff0000" gives red; a shorter
                    // token is ignored.
                    Color col1 = new Color( Integer.parseInt( tok.substring(1,7), 16) );
                    this.setColor( col1 );
                }
                if (tok.startsWith("&")) {
                    type = Integer.parseInt(tok.substring(1));
                    if (type < 0) type = 0;
                }
            }
        } catch (NumberFormatException e) {
            // The exception and the whole input line are printed, and the constructor then returns
            // normally with whatever fields were set by that point.
            System.out.println(e);
            System.out.println(text);
        }
    }

    /**
     * Registers on u1 and then u2. If u1 and u2 are the same unit, makeConnection is called on it
     * twice.
     */
    public Connection(Galmetia g, Unit u1, Unit u2) {
        galmetia = g ;
        unit1 = u1;
        unit2 = u2;
        unit1.makeConnection(this);
        unit2.makeConnection(this);
    }

    /**
     * The codes are stored as given and styleS1/styleS2 stay empty, so a Style_Other passed here
     * prints as empty text.
     */
    public Connection(Galmetia g, Unit u1, Unit u2, int s1, int s2) {
        this(g, u1, u2);
        style1 = s1;
        style2 = s2;
    }

    public Galmetia getGalmetia() {
        return galmetia;
    }

    public void setGalmetia(Galmetia g) {
        galmetia = g;
    }

    public Color getColor() {
        return col;
    }

    public void setColor(Color color) {
        col = color;
    }

    public void select(boolean stat) {
        select_flag = stat;
    }

    /**
     * Keeps em.selected in step with the flag. The contains check adds this edge only once when
     * selecting, and it is removed when unselecting.
     */
    public void select(boolean stat, EditMode em) {
        if (stat) {
            if (!em.selected.contains(this)) {
                em.selected.addElement(this);
            }
        } else {
            em.selected.removeElement(this);
        }
        select_flag = stat;
    }

    public void select() {
        select(true);
    }

    public void select(EditMode em) {
        select(true, em);
    }

    public void unselect() {
        select(false);
    }

    public void unselect(EditMode em) {
        select(false, em);
    }

    public void select_reverse() {
        select_flag = !select_flag;
    }

    /**
     * Flips the flag first, then adds to or removes from em.selected according to the new state.
     */
    public void select_reverse(EditMode em) {
        select_flag = !select_flag;
        if (select_flag) {
            if (!em.selected.contains(this)) {
                em.selected.addElement(this);
            }
        } else {
            em.selected.removeElement(this);
        }
    }

    public boolean isSelect() {
        return select_flag;
    }

    public void setPos1(Dimension p) {
        pos1 = p;
    }

    public void setPos2(Dimension p) {
        pos2 = p;
    }

    public Dimension getPos1() {
        return pos1;
    }

    public Dimension getPos2() {
        return pos2;
    }

    // set/get unit connected from
    public void setUnit1(Unit u) {
        // The old unit drops this edge before the new one gains it, so passing the current unit
        // breaks and then remakes the same link. u must not be null, because makeConnection is
        // called on it.
        if (unit1 != null) {
            unit1.breakConnection(this);
        }
        unit1 = u;
        u.makeConnection(this);
    }

    public Unit getUnit1() {
        return unit1;
    }

    // set/get unit connected to
    public void setUnit2(Unit u) {
        // Same order as setUnit1, for the second end.
        if (unit2 != null) {
            unit2.breakConnection(this);
        }
        unit2 = u;
        u.makeConnection(this);
    }

    public Unit getUnit2() {
        return unit2;
    }

    /**
     * Compares references, not equals.
     */
    public boolean hasUnit(Unit u) {
        if (unit1 == u || unit2 == u) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the other end, or null if u is on neither end. For an edge whose two ends are the
     * same unit, it returns u.
     */
    public Unit pairUnit(Unit u) {
        if (unit1 == u) {
            return unit2;
        } else if (unit2 == u) {
            return unit1;
        } else {
            return null;
        }
    }

    /**
     * Only the unit references swap. style1/style2 and styleS1/styleS2 stay in place, so each
     * style now belongs to the other unit, and neither unit's registration changes.
     */
    public void swapUnit() {
        Unit u = unit1;
        unit1 = unit2;
        unit2 = u;
    }

    /**
     * Both checks run, so when u is on both ends, both styles change.
     */
    public void setStyle(Unit u, int st) {
        if (unit1 == u) {
            setStyle1(st);
        }
        if (unit2 == u) {
            setStyle2(st);
        }
    }

    public void setStyle1(int st) {
        style1 = st;
    }

    public void setStyle2(int st) {
        style2 = st;
    }

    public void setStyleS(Unit u, String stxt) {
        if (unit1 == u) {
            setStyleS1(stxt);
        }
        if (unit2 == u) {
            setStyleS2(stxt);
        }
    }

    /**
     * Uses the same spellings as the parsing constructor, and an empty string resets the end to
     * Style_Undefined. styleS1 changes only for unrecognised text.
     */
    public void setStyleS1(String stxt) {
        if (stxt.length() == 0) {
            style1 = Style_Undefined;
        } else if (stxt.equals("1")) {
            style1 = Style_1;
        } else if (stxt.equals("2")) {
            style1 = Style_2;
        } else if (stxt.equals("3")) {
            style1 = Style_3;
        } else if (stxt.equals("4")) {
            style1 = Style_4;
        } else if (stxt.equals("5")) {
            style1 = Style_5;
        } else if (stxt.equals("6")) {
            style1 = Style_6;
        } else if (stxt.equals("7")) {
            style1 = Style_7;
        } else if (stxt.equals("8")) {
            style1 = Style_8;
        } else if (stxt.equals("9")) {
            style1 = Style_9;
        } else if (stxt.equals("10")) {
            style1 = Style_10;
        } else if (stxt.equals("alpha1")) {
            style1 = Style_alpha1;
        } else if (stxt.equals("a1")) {
            style1 = Style_alpha1;
        } else if (stxt.equals("beta1")) {
            style1 = Style_beta1;
        } else if (stxt.equals("b1")) {
            style1 = Style_beta1;
        } else {
            style1 = Style_Other;
            styleS1 = stxt;
        }
    }

    /**
     * Same mapping as setStyleS1, for the second end.
     */
    public void setStyleS2(String stxt) {
        if (stxt.length() == 0) {
            style2 = Style_Undefined;
        } else if (stxt.equals("1")) {
            style2 = Style_1;
        } else if (stxt.equals("2")) {
            style2 = Style_2;
        } else if (stxt.equals("3")) {
            style2 = Style_3;
        } else if (stxt.equals("4")) {
            style2 = Style_4;
        } else if (stxt.equals("5")) {
            style2 = Style_5;
        } else if (stxt.equals("6")) {
            style2 = Style_6;
        } else if (stxt.equals("7")) {
            style2 = Style_7;
        } else if (stxt.equals("8")) {
            style2 = Style_8;
        } else if (stxt.equals("9")) {
            style2 = Style_9;
        } else if (stxt.equals("10")) {
            style2 = Style_10;
        } else if (stxt.equals("alpha1")) {
            style2 = Style_alpha1;
        } else if (stxt.equals("a1")) {
            style2 = Style_alpha1;
        } else if (stxt.equals("beta1")) {
            style2 = Style_beta1;
        } else if (stxt.equals("b1")) {
            style2 = Style_beta1;
        } else {
            style2 = Style_Other;
            styleS2 = stxt;
        }
    }

    public int getStyle1() {
        return style1;
    }

    public int getStyle2() {
        return style2;
    }

    /**
     * A unit on neither end returns Style_Other, the same code used for free text, so this value
     * alone does not tell the two cases apart.
     */
    public int getStyle(Unit u) {
        if (unit1 == u) {
            return style1;
        }
        if (unit2 == u) {
            return style2;
        }
        return Style_Other;
    }

    public String getStyleString(Unit u) {
        if (unit1 == u) {
            return getStyleString1();
        }
        if (unit2 == u) {
            return getStyleString2();
        }
        return "";
    }
    
    public String getStyleString1Node() {
    	return getStyleString1();
    }

    /**
     * Reverses the parse mapping: Style_Other gives the stored text, Style_Undefined gives "",
     * both alpha spellings give "a1", and a code from 1 to 10 prints as its number, e.g. 7 gives
     * "7".
     */
    public String getStyleString1() {
        switch (style1) {
            case Style_Other:
                return styleS1;
            case Style_Undefined:
                return "";
            case Style_alpha1:
                return "a1";
            case Style_beta1:
                return "b1";
            default:
                return Integer.toString(style1);
        }
    }
    
    public String getStyleString2Node() {
    	return getStyleString2();
    }

    public String getStyleString2() {
        switch (style2) {
            case Style_Other:
                return styleS2;
            case Style_Undefined:
                return "";
            case Style_alpha1:
                return "a1";
            case Style_beta1:
                return "b1";
            default:
                return Integer.toString(style2);
        }
    }

    public void breakBond() {

    }

    /**
     * Picks the axis on which the two units' DX(dir) values differ more than their DY(dir) values,
     * with ties going to the DY branch. It then returns the unit whose value on that axis is
     * nearer to x or y, with ties going to unit1. Example: DX values 0 and 100, equal DY, x = 30:
     * |0-30| = 30 is not above |100-30| = 70, so unit1 is returned.
     */
    public Unit nearSide(int x, int y, int dir) {
        Unit near_unit = null;
        if (Math.abs(unit1.DX(dir) - unit2.DX(dir)) > Math.abs(unit1.DY(dir) - unit2.DY(dir))) {
            if (Math.abs(unit1.DX(dir) - x) > Math.abs(unit2.DX(dir) - x)) {
                near_unit = unit2;
            } else {
                near_unit = unit1;
            }
        } else {
            if (Math.abs(unit1.DY(dir) - y) > Math.abs(unit2.DY(dir) - y)) {
                near_unit = unit2;
            } else {
                near_unit = unit1;
            }
        }
        return near_unit;
    }

    /**
     * Default text form: plain connection number, no offsets, and the second unit written first.
     */
    public String toString() {
        return toString(0, false);
    }

    public String toString(int offset) {
        return toString(offset, false);
    }

    public String toString(boolean offset) {
        return toString(0, offset);
    }

    public String toString(int offset, boolean selectOffsetUse) {
        return toString(offset, selectOffsetUse, 0, false);
    }

    /**
     * Builds one line: twelve spaces, the galmetia's number for this edge plus offset, then two
     * "unit:style" ends whose unit numbers are shifted by unitOffset. With thePasteCond false,
     * unit2 and its style come first; with true, unit1 comes first.
     */
    public String toString(int offset, boolean selectOffsetUse, int unitOffset, boolean thePasteCond) {
    	int aStyle1 = Style_Other;
    	int aStyle2 = Style_Other;
    	String aStyleS = "";
        StringBuffer sb = new StringBuffer();
        sb.append("            ");
        // With selectOffsetUse, a selected edge is written negated, and the parsing constructor
        // reads the leading "-" back as selected. Example: number 4 with offset 10 gives -4 - 10 =
        // -14.
        if (selectOffsetUse && isSelect()) {
            sb.append(DEBTutil.printf(-galmetia.getConnectionNo(this) - offset, "-3"));
        } else {
            sb.append(DEBTutil.printf(galmetia.getConnectionNo(this) + offset, "-3"));
        }
        sb.append(" ");
        if (thePasteCond) {
          sb.append(DEBTutil.printf(galmetia.getUnitNo(unit1) + unitOffset, "3"));
          aStyle1 = style1;
          aStyleS = styleS1;
        } else {
          sb.append(DEBTutil.printf(galmetia.getUnitNo(unit2) + unitOffset, "3"));
          aStyle1 = style2;
          aStyleS = styleS2;        	
        }
        // Fixed style texts are padded to four characters. Style_Undefined falls to the empty
        // default and writes nothing after the unit number.
        switch (aStyle1) {
            case Style_Other:
                sb.append(":" + DEBTutil.printf(aStyleS, "-3"));
                break;
            case Style_1:
                sb.append(":1  ");
                break;
            case Style_2:
                sb.append(":2  ");
                break;
            case Style_3:
                sb.append(":3  ");
                break;
            case Style_4:
                sb.append(":4  ");
                break;
            case Style_5:
                sb.append(":5  ");
                break;
            case Style_6:
                sb.append(":6  ");
                break;
            case Style_7:
                sb.append(":7  ");
                break;
            case Style_8:
                sb.append(":8  ");
                break;
            case Style_9:
                sb.append(":9  ");
                break;
            case Style_10:
                sb.append(":10 ");
                break;
            case Style_alpha1:
                sb.append(":a1 ");
                break;
            case Style_beta1:
                sb.append(":b1 ");
                break;
            default:
        }
        sb.append(" ");
        // The remaining end, the opposite of the choice made for the first end above.
        if (thePasteCond) {
          sb.append(DEBTutil.printf(galmetia.getUnitNo(unit2) + unitOffset, "3"));
          aStyle2 = style2;
          aStyleS = styleS2;
        } else {
          sb.append(DEBTutil.printf(galmetia.getUnitNo(unit1) + unitOffset, "3"));
          aStyle2 = style1;
          aStyleS = styleS1;
        }
        switch (aStyle2) {
            case Style_Other:
                sb.append(":" + DEBTutil.printf(aStyleS, "-3"));
                break;
            case Style_1:
                sb.append(":1  ");
                break;
            case Style_2:
                sb.append(":2  ");
                break;
            case Style_3:
                sb.append(":3  ");
                break;
            case Style_4:
                sb.append(":4  ");
                break;
            case Style_5:
                sb.append(":5  ");
                break;
            case Style_6:
                sb.append(":6  ");
                break;
            case Style_7:
                sb.append(":7  ");
                break;
            case Style_8:
                sb.append(":8  ");
                break;
            case Style_9:
                sb.append(":9  ");
                break;
            case Style_10:
                sb.append(":10 ");
                break;
            case Style_alpha1:
                sb.append(":a1 ");
                break;
            case Style_beta1:
                sb.append(":b1 ");
                break;
            default:
        }
        // The "&type" option is added only in the selectOffsetUse form and only for a non-zero
        // type; col is not part of this text.
        if (selectOffsetUse && type != 0) sb.append(" &"+type);
        return sb.toString();
    }
}

/*
 * Represents one bond between two Unit objects of a Galmetia and keeps the units' own connection
 * lists in step: the unit-taking constructors, the string constructor once both ends parse, and
 * setUnit1/setUnit2 all call makeConnection. Each end carries a style code, or free text when the
 * code is STYLE_OTHER, and one text-to-code table serves both the string constructor and
 * setStyleS1/setStyleS2. The string constructor reads one saved line and the five-argument
 * toString writes one; a negative leading number marks a selected connection in both. Selection is
 * a flag here, optionally mirrored in an EditMode's selected list.
 */
package sg.galmetia;

import java.awt.Color;
import java.awt.Dimension;
import java.util.StringTokenizer;

import sg.galmetia.util.DEBTutil;

/**
 * A bond between two units of a galmetia, with an end style and optional label text for each end,
 * plus optional colour, type and drawing positions.
 */
public class Connection
{
	/**
	 * STYLE_OTHER marks an end whose label is free text held in styleS1 or styleS2; getStyle also
	 * returns this same value, -1, for a unit that is not an end.
	 */
	public static final int STYLE_OTHER		= -1;
	/**
	 * The default for both ends: getStyleString gives "" and toString writes no ":" part.
	 */
	public static final int STYLE_UNDEFINED	= 0;
	public static final int STYLE_1			= 1;
	public static final int STYLE_2			= 2;
	public static final int STYLE_3			= 3;
	public static final int STYLE_4			= 4;
	public static final int STYLE_5			= 5;
	public static final int STYLE_6			= 6;
	public static final int STYLE_7			= 7;
	public static final int STYLE_8			= 8;
	public static final int STYLE_9			= 9;
	public static final int STYLE_10		= 10;
	public static final int STYLE_ALPHA1	= 31;
	public static final int Style_beta1		= 41;

	/**
	 * The EditMode overloads of select keep em.selected in step with this flag; the other
	 * overloads change only the flag.
	 */
	private boolean isSelectedFlag = false;
	private Unit unit1 = null;
	private Unit unit2 = null;
	private int style1 = 0;
	private int style2 = 0;
	/**
	 * Read only while the matching style is STYLE_OTHER; setting a named style later leaves old
	 * text here, unused.
	 */
	private String styleS1 = "";
	private String styleS2 = "";

	private Galmetia galmetia = null;

	/**
	 * Also reached through setColor/getColor; stays null unless a "#" token or setColor supplies
	 * one.
	 */
	public Color color = null;
	/**
	 * Written back by toString as " &type" only when nonzero and checkSelection is true.
	 */
	public int type = 0;

	private Dimension position1 = null;
	private Dimension position2 = null;

	public Connection()
	{
	}

	/**
	 * Parses a line such as "-4 12:a1 7 #FF0000 &2": a first token starting with "-" selects the
	 * connection, then two unit tokens "number[:style]", then any "#" colour or "&" type tokens.
	 * Fewer than three tokens makes nextToken throw NoSuchElementException, which is not caught
	 * here.
	 */
	public Connection( Galmetia g, String s2 )
	{
		galmetia = g;
		StringTokenizer st2 = new StringTokenizer( s2 );
		String st = st2.nextToken();
		if ( st.startsWith( "-" ) )
			select();
		// A bad number is printed with the whole line and construction ends with whatever fields
		// were set so far; if it came from a "#" or "&" token, both units are already linked.
		try
		{
			st = st2.nextToken();
			// A token "12" alone leaves style1 at STYLE_UNDEFINED, and so does "12:", since
			// StringTokenizer yields no empty token.
			StringTokenizer st3 = new StringTokenizer( st, ":" );
			st = st3.nextToken();
			int n = Integer.parseInt( st.trim() );
			unit1 = g.getUnit( n );
			if ( st3.hasMoreTokens() )
			{
				st = st3.nextToken();
				if ( st.equals( "1" ) )
					style1 = STYLE_1;
				else if ( st.equals( "2" ) )
					style1 = STYLE_2;
				else if ( st.equals( "3" ) )
					style1 = STYLE_3;
				else if ( st.equals( "4" ) )
					style1 = STYLE_4;
				else if ( st.equals( "5" ) )
					style1 = STYLE_5;
				else if ( st.equals( "6" ) )
					style1 = STYLE_6;
				else if ( st.equals( "7" ) )
					style1 = STYLE_7;
				else if ( st.equals( "8" ) )
					style1 = STYLE_8;
				else if ( st.equals( "9" ) )
					style1 = STYLE_9;
				else if ( st.equals( "10" ) )
					style1 = STYLE_10;
				else if ( st.equals( "alpha1" ) )
					style1 = STYLE_ALPHA1;
				else if ( st.equals( "a1" ) )
					style1 = STYLE_ALPHA1;
				else if ( st.equals( "beta1" ) )
					style1 = Style_beta1;
				else if ( st.equals( "b1" ) )
					style1 = Style_beta1;
				else
				{
					style1 = STYLE_OTHER;
					styleS1 = st;
				}
			}

			st = st2.nextToken();
			st3 = new StringTokenizer( st, ":" );
			st = st3.nextToken();
			n = Integer.parseInt( st.trim() );
			unit2 = g.getUnit( n );
			if ( st3.hasMoreTokens() )
			{
				st = st3.nextToken();
				if ( st.equals( "1" ) )
					style2 = STYLE_1;
				else if ( st.equals( "2" ) )
					style2 = STYLE_2;
				else if ( st.equals( "3" ) )
					style2 = STYLE_3;
				else if ( st.equals( "4" ) )
					style2 = STYLE_4;
				else if ( st.equals( "5" ) )
					style2 = STYLE_5;
				else if ( st.equals( "6" ) )
					style2 = STYLE_6;
				else if ( st.equals( "7" ) )
					style2 = STYLE_7;
				else if ( st.equals( "8" ) )
					style2 = STYLE_8;
				else if ( st.equals( "9" ) )
					style2 = STYLE_9;
				else if ( st.equals( "10" ) )
					style2 = STYLE_10;
				else if ( st.equals( "alpha1" ) )
					style2 = STYLE_ALPHA1;
				else if ( st.equals( "a1" ) )
					style2 = STYLE_ALPHA1;
				else if ( st.equals( "beta1" ) )
					style2 = Style_beta1;
				else if ( st.equals( "b1" ) )
					style2 = Style_beta1;
				else
				{
					style2 = STYLE_OTHER;
					styleS2 = st;
				}
			}
			// Reached only after both ends parse, so a bad unit number leaves no unit holding this
			// connection.
			unit1.makeConnection( this );
			unit2.makeConnection( this );

			while ( st2.hasMoreTokens() )
			{
				st = st2.nextToken();
				if ( st.startsWith( "#" ) && st.length() >= 7 )
				{ // color
					// Reads exactly six hex digits after "#", e.g. "#FF0000" gives red; a shorter
					// token is ignored.
					setColor( new Color( Integer.valueOf( st.substring( 1, 7 ), 16 ).intValue() ) );
				}
				if ( st.startsWith( "&" ) )
				{ // property
					// Example: "&3" gives 3 and "&-2" is clamped to 0; a bare "&" throws
					// NumberFormatException into the catch below.
					type = Integer.valueOf( st.substring( 1 ) );
					if ( type < 0 )
						type = 0;
				}
			}
		}
		catch ( NumberFormatException e1 )
		{
			System.out.println( e1 );
			System.out.println( s2 );
		}
	}

	public Connection( Galmetia g, Unit u1, Unit u2 )
	{
		galmetia = g;
		unit1 = u1;
		unit2 = u2;
		u1.makeConnection( this );
		u2.makeConnection( this );
	}

	public Connection( Galmetia g, Unit u1, Unit u2, int sty1, int sty2 )
	{
		// Style codes are stored as given, without checking them against the constants.
		this( g, u1, u2 );
		style1 = sty1;
		style2 = sty2;
	}

	public Galmetia getGalmetia()
	{
		return galmetia;
	}

	public void setGalmetia( Galmetia g )
	{
		galmetia = g;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor( Color c )
	{
		color = c;
	}

	/**
	 * Changes the flag alone; an EditMode list holding this connection is not updated.
	 */
	public void select( boolean b )
	{
		isSelectedFlag = b;
	}

	/**
	 * Keeps em.selected free of duplicates: adds this only if absent, removes it only if present,
	 * then sets the flag.
	 */
	public void select( boolean b, EditMode em )
	{
		if ( b )
		{
			if ( !em.selected.contains( this ) )
			{
				em.selected.addElement( this );
			}
		}
		else
		{
			if ( em.selected.contains( this ) )
			{
				em.selected.removeElement( this );
			}
		}
		isSelectedFlag = b;
	}

	public void select()
	{
		select( true );
	}

	public void select( EditMode em )
	{
		select( true, em );
	}

	public void unselect()
	{
		select( false );
	}

	public void unselect( EditMode em )
	{
		select( false, em );
	}

	public void select_reverse()
	{
		isSelectedFlag = !isSelectedFlag;
	}

	/**
	 * Toggles first, then adds to or removes from em.selected to match the new state.
	 */
	public void select_reverse( EditMode em )
	{
		isSelectedFlag = !isSelectedFlag;
		if ( isSelectedFlag )
		{
			if ( !em.selected.contains( this ) )
			{
				em.selected.addElement( this );
			}
		}
		else
		{
			if ( em.selected.contains( this ) )
			{
				em.selected.removeElement( this );
			}
		}
	}

	public boolean isSelect()
	{
		return isSelectedFlag;
	}

	public void setPos1( Dimension p )
	{
		position1 = p;
	}

	public void setPos2( Dimension p )
	{
		position2 = p;
	}

	public Dimension getPos1()
	{
		return position1;
	}

	public Dimension getPos2()
	{
		return position2;
	}

	/**
	 * Detaches from the old unit before attaching to u; u must be non-null since makeConnection is
	 * called on it.
	 */
	public void setUnit1( Unit u )
	{
		if ( unit1 != null )
			unit1.breakConnection( this );
		unit1 = u;
		u.makeConnection( this );
	}

	public Unit getUnit1()
	{
		return unit1;
	}

	public void setUnit2( Unit u )
	{
		if ( unit2 != null )
			unit2.breakConnection( this );
		unit2 = u;
		u.makeConnection( this );
	}

	public Unit getUnit2()
	{
		return unit2;
	}

	public boolean hasUnit( Unit u )
	{
		if ( unit1 == u || unit2 == u )
			return true;
		return false;
	}

	/**
	 * Returns null when u is neither end; with the same unit at both ends it returns that unit.
	 */
	public Unit pairUnit( Unit u )
	{
		if ( unit1 == u )
			return unit2;
		if ( unit2 == u )
			return unit1;
		return null;
	}

	/**
	 * Only the unit references move; styles, their text and positions stay put, so afterwards
	 * style1 applies to the former unit2.
	 */
	public void swapUnit()
	{
		Unit u;
		u = unit1;
		unit1 = unit2;
		unit2 = u;
	}

	/**
	 * If u is both ends, both styles are set; if neither, nothing changes.
	 */
	public void setStyle( Unit u, int s )
	{
		if ( unit1 == u )
			setStyle1( s );
		if ( unit2 == u )
			setStyle2( s );
	}

	public void setStyle1( int s )
	{
		style1 = s;
	}

	public void setStyle2( int s )
	{
		style2 = s;
	}

	public void setStyleS( Unit u, String s )
	{
		if ( unit1 == u )
			setStyleS1( s );
		if ( unit2 == u )
			setStyleS2( s );
	}

	/**
	 * Same table as the string constructor plus "" resetting to STYLE_UNDEFINED; e.g. "beta1" and
	 * "b1" both give Style_beta1. A null s throws from length().
	 */
	public void setStyleS1( String s )
	{
		if ( s.length() == 0 )
			style1 = 0;
		else if ( s.equals( "1" ) )
			style1 = STYLE_1;
		else if ( s.equals( "2" ) )
			style1 = STYLE_2;
		else if ( s.equals( "3" ) )
			style1 = STYLE_3;
		else if ( s.equals( "4" ) )
			style1 = STYLE_4;
		else if ( s.equals( "5" ) )
			style1 = STYLE_5;
		else if ( s.equals( "6" ) )
			style1 = STYLE_6;
		else if ( s.equals( "7" ) )
			style1 = STYLE_7;
		else if ( s.equals( "8" ) )
			style1 = STYLE_8;
		else if ( s.equals( "9" ) )
			style1 = STYLE_9;
		else if ( s.equals( "10" ) )
			style1 = STYLE_10;
		else if ( s.equals( "alpha1" ) )
			style1 = STYLE_ALPHA1;
		else if ( s.equals( "a1" ) )
			style1 = STYLE_ALPHA1;
		else if ( s.equals( "beta1" ) )
			style1 = Style_beta1;
		else if ( s.equals( "b1" ) )
			style1 = Style_beta1;
		else
		{
			style1 = STYLE_OTHER;
			styleS1 = s;
		}
	}

	public void setStyleS2( String s )
	{
		if ( s.length() == 0 )
			style2 = 0;
		else if ( s.equals( "1" ) )
			style2 = STYLE_1;
		else if ( s.equals( "2" ) )
			style2 = STYLE_2;
		else if ( s.equals( "3" ) )
			style2 = STYLE_3;
		else if ( s.equals( "4" ) )
			style2 = STYLE_4;
		else if ( s.equals( "5" ) )
			style2 = STYLE_5;
		else if ( s.equals( "6" ) )
			style2 = STYLE_6;
		else if ( s.equals( "7" ) )
			style2 = STYLE_7;
		else if ( s.equals( "8" ) )
			style2 = STYLE_8;
		else if ( s.equals( "9" ) )
			style2 = STYLE_9;
		else if ( s.equals( "10" ) )
			style2 = STYLE_10;
		else if ( s.equals( "alpha1" ) )
			style2 = STYLE_ALPHA1;
		else if ( s.equals( "a1" ) )
			style2 = STYLE_ALPHA1;
		else if ( s.equals( "beta1" ) )
			style2 = Style_beta1;
		else if ( s.equals( "b1" ) )
			style2 = Style_beta1;
		else
		{
			style2 = STYLE_OTHER;
			styleS2 = s;
		}
	}

	public int getStyle1()
	{
		return style1;
	}

	public int getStyle2()
	{
		return style2;
	}

	public int getStyle( Unit u )
	{
		if ( unit1 == u )
			return style1;
		if ( unit2 == u )
			return style2;
		return -1;
	}

	public String getStyleString( Unit u )
	{
		if ( unit1 == u )
			return getStyleString1();
		if ( unit2 == u )
			return getStyleString2();
		return "";
	}

	public String getStyleString1Node()
	{
		return getStyleString1();
	}

	/**
	 * Codes outside the named cases, such as 11 set through setStyle1, print as their number here,
	 * while toString writes no label for them.
	 */
	public String getStyleString1()
	{
		switch ( style1 )
		{
			case STYLE_OTHER :
				return styleS1;
			case STYLE_UNDEFINED :
				return "";
			case STYLE_ALPHA1 :
				return "a1";
			case Style_beta1 :
				return "b1";
			default :
				return Integer.toString( style1 );
		}
	}

	public String getStyleString2Node()
	{
		return getStyleString2();
	}

	public String getStyleString2()
	{
		switch ( style2 )
		{
			case STYLE_OTHER :
				return styleS2;
			case STYLE_UNDEFINED :
				return "";
			case STYLE_ALPHA1 :
				return "a1";
			case Style_beta1 :
				return "b1";
			default :
				return Integer.toString( style2 );
		}
	}

	public void breakBond()
	{

	}

	/**
	 * Picks the end nearer to (dx, dy) along the axis on which the two units lie further apart.
	 * Example: unit1 at DX 0, unit2 at DX 100, both DY 0, dx 70: X spread 100 beats Y spread 0,
	 * and |0-70|=70 > |100-70|=30, so unit2. Equal spreads use Y; equal distances give unit1.
	 */
	public Unit nearSide( int dx, int dy, int scale )
	{
		Unit u = null;
		if ( Math.abs( unit1.DX( scale ) - unit2.DX( scale ) ) > Math.abs( unit1.DY( scale ) - unit2.DY( scale ) ) )
		{
			if ( Math.abs( unit1.DX( scale ) - dx ) > Math.abs( unit2.DX( scale ) - dx ) )
				u = unit2;
			else
				u = unit1;
		}
		else
		{
			if ( Math.abs( unit1.DY( scale ) - dy ) > Math.abs( unit2.DY( scale ) - dy ) )
				u = unit2;
			else
				u = unit1;
		}
		return u;
	}

	public String toString()
	{
		return toString( 0, false );
	}

	public String toString( int ix )
	{
		return toString( ix, false );
	}

	public String toString( boolean ignoreSelection )
	{
		return toString( 0, ignoreSelection );
	}

	/**
	 * The boolean is passed on as checkSelection, so true here makes a selected connection print a
	 * negative number and adds the type.
	 */
	public String toString( int ix, boolean ignoreSelect )
	{
		return toString( ix, ignoreSelect, 0, false );
	}

	/**
	 * Builds one fixed-layout line: 12 spaces, the connection number plus connectionOffset
	 * (negated when checkSelection is true and the connection is selected), then each end as unit
	 * number plus unitOffset with an optional ":style" label. With reverse false unit2 and its
	 * style come first; with reverse true unit1 comes first.
	 */
	public String toString( int connectionOffset, boolean checkSelection, int unitOffset, boolean reverse )
	{
		int style1L = -1;
		int style2L = -1;
		String styleSL = "";
		StringBuffer s = new StringBuffer();
		s.append( "            " ); // 12
		if ( !checkSelection || !isSelect() )
			s.append( DEBTutil.printf( galmetia.getConnectionNo( this ) + connectionOffset, "-3" ) ); // 3
		else
			s.append( DEBTutil.printf( -galmetia.getConnectionNo( this ) - connectionOffset, "-3" ) );
		s.append( " " );

		if ( reverse )
		{
			s.append( DEBTutil.printf( galmetia.getUnitNo( unit1 ) + unitOffset, "3" ) ); // 3
			style1L = style1;
			styleSL = styleS1;
		}
		else
		{
			s.append( DEBTutil.printf( galmetia.getUnitNo( unit2 ) + unitOffset, "3" ) ); // 3
			style1L = style2;
			styleSL = styleS2;
		}

		// Numeric labels are padded to one width, e.g. ":1  " and ":10 ", so columns line up;
		// STYLE_UNDEFINED and codes without a case add nothing.
		switch ( style1L )
		{
			case STYLE_OTHER :
				s.append( ":" + DEBTutil.printf( styleSL, "-3" ) ); // 3
				break;
			case STYLE_UNDEFINED :
				break;
			case STYLE_1 :
				s.append( ":1  " );
				break;
			case STYLE_2 :
				s.append( ":2  " );
				break;
			case STYLE_3 :
				s.append( ":3  " );
				break;
			case STYLE_4 :
				s.append( ":4  " );
				break;
			case STYLE_5 :
				s.append( ":5  " );
				break;
			case STYLE_6 :
				s.append( ":6  " );
				break;
			case STYLE_7 :
				s.append( ":7  " );
				break;
			case STYLE_8 :
				s.append( ":8  " );
				break;
			case STYLE_9 :
				s.append( ":9  " );
				break;
			case STYLE_10 :
				s.append( ":10 " );
				break;
			case STYLE_ALPHA1 :
				s.append( ":a1 " );
				break;
			case Style_beta1 :
				s.append( ":b1 " );
				break;
		}
		s.append( " " );

		if ( reverse )
		{
			s.append( DEBTutil.printf( galmetia.getUnitNo( unit2 ) + unitOffset, "3" ) ); // 3
			style2L = style2;
			styleSL = styleS2;
		}
		else
		{
			s.append( DEBTutil.printf( galmetia.getUnitNo( unit1 ) + unitOffset, "3" ) ); // 3
			style2L = style1;
			styleSL = styleS1;
		}

		switch ( style2L )
		{
			case STYLE_OTHER :
				s.append( ":" + DEBTutil.printf( styleSL, "-3" ) ); // 3
				break;
			case STYLE_UNDEFINED :
				break;
			case STYLE_1 :
				s.append( ":1  " );
				break;
			case STYLE_2 :
				s.append( ":2  " );
				break;
			case STYLE_3 :
				s.append( ":3  " );
				break;
			case STYLE_4 :
				s.append( ":4  " );
				break;
			case STYLE_5 :
				s.append( ":5  " );
				break;
			case STYLE_6 :
				s.append( ":6  " );
				break;
			case STYLE_7 :
				s.append( ":7  " );
				break;
			case STYLE_8 :
				s.append( ":8  " );
				break;
			case STYLE_9 :
				s.append( ":9  " );
				break;
			case STYLE_10 :
				s.append( ":10 " );
				break;
			case STYLE_ALPHA1 :
				s.append( ":a1 " );
				break;
			case Style_beta1 :
				s.append( ":b1 " );
				break;
		}

		if ( checkSelection && type != 0 )
		{
			s.append( " &" + type );
		}

		return s.toString();
	}

}

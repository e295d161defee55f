/*
 * Pads numbers and strings to a width given by a numeric mask string, in the manner of printf, and
 * splits strings into delimited fields. The double version reuses getfield with '.' to read a mask
 * such as "8.2" as whole width and fraction digits, then reshapes its plain decimal text to match.
 * A mask that fails to parse is swallowed and yields the unpadded or partly formatted text.
 */
package sg.galmetia.util;

import java.math.BigDecimal;

public class DEBTutil {

	public static String printf(int val, String mask) {
		String result = new String();
		String space = " ";

		// A mask starting with "0" pads with zeros: 42 with "05" gives "00042"; a negative width
		// pads on the right, so "-5" gives "42   ".
		if (mask.startsWith("0"))
			space = "0";

		try {
			result = Integer.toString(val);

			int i, nlen = Integer.parseInt(mask);
			boolean zeroprefix = true;

			if (nlen < 0) {
				zeroprefix = false;
				nlen = -nlen;
			}

			for (i = result.length(); i < nlen; i++) {
				if (zeroprefix)
					result = space + result;
				else
					result = result + space;
			}
		} catch (Exception e) {
		}

		return result;
	}

	public static String printf(double val, String mask) {
		char[] fieldtok = new char[1];
		fieldtok[0] = '.';

		String result = new String();
		String space = " ";

		if (mask.startsWith("0"))
			space = "0";

		try {
			String iWHOLE;
			String iFRACTION;
			int iWHOLELEN;
			int iFRACTIONLEN;
			// length of the corresponding part of the formatted result
			int resultLen;
			int i;

			iWHOLE = getfield(mask, 1, fieldtok);
			if (iWHOLE != null)
				iWHOLELEN = Integer.parseInt(iWHOLE);
			else
				iWHOLELEN = 0;

			iFRACTION = getfield(mask, 2, fieldtok);
			if (iFRACTION != null)
				iFRACTIONLEN = Integer.parseInt(iFRACTION);
			else
				iFRACTIONLEN = 0;

			for (i = 0; i < iFRACTIONLEN; i++) {
				val *= 10;
			}
			// Adding 0.5 to the scaled magnitude before digits are cut later rounds half away from
			// zero. For 3.14159 and "8.2": 314.159 becomes 314.659, then 3.14659; seven spaces pad
			// the whole part "3" to width 8, and the fraction is cut to give "       3.14".
			if (val > 0.0)
				val += 0.5;
			if (val < 0.0)
				val -= 0.5;
			for (i = 0; i < iFRACTIONLEN; i++) {
				val /= 10;
			}
			// BigDecimal.valueOf rejects NaN and infinities, so those keep their Double.toString
			// text.
			result = (Double.isNaN(val) || Double.isInfinite(val)) ? Double.toString(val)
					: BigDecimal.valueOf(val).toPlainString();
			iWHOLE = getfield(result, 1, fieldtok);
			if (iWHOLE == null)
				resultLen = 0;
			else
				resultLen = iWHOLE.length();
			for (i = resultLen; i < iWHOLELEN; i++) {
				result = space + result;
			}
			iFRACTION = getfield(result, 2, fieldtok);
			if (iFRACTION == null)
				resultLen = 0;
			else
				resultLen = iFRACTION.length();
			if (resultLen == 0 && !result.endsWith("."))
				result = result + ".";
			// With zero fraction digits the decimal point goes too: 3.7 with "8" becomes 4.2, then
			// "       4." and finally "       4".
			if (iFRACTIONLEN == 0)
				result = result.substring(0, result.length() - 1);
			if (resultLen > iFRACTIONLEN) {
				result = result.substring(0, result.length() + iFRACTIONLEN
						- resultLen);
			} else {
				for (i = resultLen; i < iFRACTIONLEN; i++)
					result = result + "0";
			}
		} catch (Exception e) {
			System.out.println(e);
		}

		return result;
	}

	public static String printf(String val, String mask) {
		return printf(val, mask, ' ');
	}

	public static String printf(String val, String mask, char space) {
		String result = new String();

		try {
			result = new String(val);
			// Same padding as the int version, with the pad character chosen by the caller.
			int i, nlen = Integer.parseInt(mask);
			boolean zeroprefix = true;

			if (nlen < 0) {
				zeroprefix = false;
				nlen = -nlen;
			}

			for (i = result.length(); i < nlen; i++) {
				if (zeroprefix)
					result = String.valueOf(space) + result;
				else
					result = result + String.valueOf(space);
			}
		} catch (Exception e) {
		}

		return result;
	}

	public static String getfield(String src, int n) {
		char[] rs = new char[2];
		rs[0] = ' ';
		rs[1] = '\t';

		return getfield(src, n, rs);
	}

	public static String getfield(String src, int n, char[] rs) {
		// n counts from 1; runs of delimiters collapse, leading ones are skipped, and NUL, newline
		// and return always delimit. getfield("  ab\tcd ", 2) gives "cd", and fewer than n fields
		// gives null.
		int i, ne = src.length(), field = 0;
		// e starts at the end so the last field runs to the end of src.
		int s = -1, e = ne;
		boolean inword = false;
		String term = (new String(rs)) + "\0\n\r";

		for (i = 0; i < src.length(); i++) {
			if (inword) {
				if (term.indexOf(src.charAt(i)) != -1) {
					inword = false;
					if (field == n) {
						e = i;
						break;
					}
				}
			} else {
				if (term.indexOf(src.charAt(i)) == -1) {
					inword = true;
					field++;
					if (field == n)
						s = i;
				}
			}
		}

		return (s != -1) ? src.substring(s, e) : null;
	}
}

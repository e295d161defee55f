/*
 * Static helpers on java.util.Vector that copy an index range into a new vector, drop null and
 * empty-string entries, or swap two entries in place.
 */
package sg.galmetia.tools;

import java.util.Vector;

public class VectorTool {

	public static synchronized Vector partial(Vector vector, int from, int to) {
		Vector newVector = new Vector();

		// Bounds are clamped: for size 5, partial(v, -2, 10) copies indices 0 to 4; from past to,
		// or an empty vector, gives an empty result.
		from = (from >= 0) ? from : 0;
		to = (to <= vector.size() - 1) ? to : vector.size() - 1;

		for (int i = from; i < to + 1; i++) {
			newVector.addElement(vector.elementAt(i));
		}
		return newVector;
	}

	public static synchronized Vector partialVect(Vector vector, int from,
			int to) {
		Vector newVector = new Vector();

		// No clamping here, so an index outside the vector makes elementAt throw.
		for (int i = from; i < to + 1; i++) {
			newVector.addElement(vector.elementAt(i));
		}
		return newVector;
	}

	public static synchronized Vector trim(Vector a) {
		Vector ret = new Vector();
		for (int i = 0; i < a.size(); i++) {
			if (a.elementAt(i) == null)
				continue;
			if ((a.elementAt(i) instanceof String)
					&& ((String) a.elementAt(i)).length() == 0)
				continue;
			ret.addElement(a.elementAt(i));
		}
		return ret;
	}

	public static synchronized void swap(Vector vect, int afrom, int ato) {
		Object tmpObj;

		// Out-of-range or equal indices leave the vector unchanged.
		if (afrom < 0 || afrom >= vect.size())
			return;

		if (ato < 0 || ato >= vect.size())
			return;

		if (afrom == ato)
			return;

		tmpObj = vect.elementAt(afrom);
		vect.setElementAt(vect.elementAt(ato), afrom);
		vect.setElementAt(tmpObj, ato);

		return;
	}
}

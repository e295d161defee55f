package sg.galmetia.util;

import java.util.Enumeration;

/**
 * An implementation of the <code>Enumeration</code> interface. This class
 * enumerates over the values in an array of objects.
 */
public class VectorEnumerator implements Enumeration {
	/**
	 * Reads the fields directly, so the enumeration sees later changes to the vector.
	 */
	Vector vector;
	int count;

	VectorEnumerator(Vector vector) {
		this.vector = vector;
		this.count = 0;
	}

	public boolean hasMoreElements() {
		if (count < vector.elementCount) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * the next element. If you exceed the end of the vector, return the vector,
	 * which is never a valid item of meaningful data.
	 */
	public Object nextElement() {
		Vector vec = this.vector;
		// When exhausted it returns the vector itself instead of throwing NoSuchElementException.
		if (count < vector.elementCount) {
			return vector.elementData[count++];
		}
		return vec;
	}
}

package sg.galmetia.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Unsynchronised-read copy of the JDK Vector API with extra helpers; elements 0 to elementCount-1
 * are live, and slots beyond them are kept null.
 */
public class Vector implements Cloneable {
	/**
	 * The elements of the vector.
	 */
	protected Object elementData[];

	/**
	 * The number of elements in the vector.
	 */
	protected int elementCount;

	/**
	 * The amount by which the capacity of the vector is automatically
	 * incremented when its size becomes greater than its capacity. If the
	 * capacity increment is less than or equal to zero, the capacity of the
	 * vector is doubled each time it needs to grow.
	 */
	protected int capacityIncrement;

	/**
	 * Constructs an empty vector with the specified initial capacity and
	 * capacity increment.
	 * 
	 * @param initialCapacity
	 *            the initial capacity of the vector
	 * @param capacityIncrement
	 *            the amount by which the capacity is increased when the vector
	 *            overflows
	 */
	public Vector(int initialCapacity, int capacityIncrement) {
		elementData = new Object[initialCapacity];
		this.capacityIncrement = capacityIncrement;
	}

	/**
	 * Constructs an empty vector with the specified initial capacity and with
	 * its capacity increment equal to zero.
	 * 
	 * @param initialCapacity
	 *            the initial capacity of the vector
	 */
	public Vector(int initialCapacity) {
		this(initialCapacity, 0);
	}

	/**
	 * Constructs an empty vector so that its internal data array has size 10
	 * and its standard capacity increment is zero.
	 */
	public Vector() {
		this(10);
	}

	/**
	 * Copies the components of this vector into the specified array. The array
	 * must be big enough to hold all the objects in this vector.
	 * 
	 * @param anArray
	 *            the array into which the components get copied
	 */
	public final synchronized void copyInto(Object anArray[]) {
		int i = elementCount;
		while (i-- > 0) {
			anArray[i] = elementData[i];
		}
	}

	/**
	 * Trims the capacity of this vector to be the vector's current size.
	 */
	public final synchronized void trimToSize() {
		int oldCapacity = elementData.length;
		if (elementCount < oldCapacity) {
			Object oldData[] = elementData;
			elementData = new Object[elementCount];
			System.arraycopy(oldData, 0, elementData, 0, elementCount);
		}
	}

	/**
	 * Increases the capacity of this vector, if necessary, to ensure that it
	 * can hold at least the number of components specified by the minimum
	 * capacity argument.
	 * 
	 * @param minCapacity
	 *            the desired minimum capacity
	 */
	public final synchronized void ensureCapacity(int minCapacity) {
		int oldCapacity = elementData.length;
		if (minCapacity > oldCapacity) {
			Object oldData[] = elementData;
			// Grows by capacityIncrement, or doubles when it is not positive, e.g. 10 becomes 20;
			// never grows to less than minCapacity.
			int newCapacity = (capacityIncrement <= 0) ? (oldCapacity * 2)
					: (oldCapacity + capacityIncrement);
			if (newCapacity < minCapacity) {
				newCapacity = minCapacity;
			}
			elementData = new Object[newCapacity];
			System.arraycopy(oldData, 0, elementData, 0, elementCount);
		}
	}

	/**
	 * Sets the size of this vector. If the new size is greater than the current
	 * size, new <code>null</code> items are added to the end of the vector.
	 * 
	 * 
	 * @param newSize
	 *            the new size of this vector
	 */
	public final synchronized void setSize(int newSize) {
		if (newSize <= elementCount) {
			for (int i = newSize; i < elementCount; i++) {
				elementData[i] = null;
			}
		} else {
			// Slots past the old count are already null, so growing the vector exposes null items.
			ensureCapacity(newSize);
		}
		elementCount = newSize;
	}

	/**
	 * Returns the current capacity of this vector.
	 * 
	 * 
	 * @return the current capacity (the length of its internal data array,
	 *         kept in the field <tt>elementData</tt> of this vector)
	 */
	public final int capacity() {
		return elementData.length;
	}

	/**
	 * Returns the number of components in this vector.
	 * 
	 * @return the number of components in this vector
	 */
	public final int size() {
		return elementCount;
	}

	/**
	 * Tests if this vector has no components.
	 * 
	 * 
	 * @return <code>true</code> if and only if this vector has no components,
	 *         that is, its size is zero; <code>false</code> otherwise.
	 */
	public final boolean isEmpty() {
		if (elementCount == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns an enumeration of the components of this vector. The returned
	 * <tt>Enumeration</tt> object will generate all items in this vector. The
	 * first item generated is the item at index <tt>0</tt>, then the item at
	 * index <tt>1</tt>, and so on.
	 * 
	 * 
	 * @return an enumeration of the components of this vector
	 * @see Enumeration
	 */
	public final synchronized Enumeration elements() {
		return new VectorEnumerator(this);
	}

	/**
	 * Tests if the specified object is a component in this vector.
	 * 
	 * 
	 * @param elem
	 *            an object
	 * @return <code>true</code> if and only if the specified object is the
	 *         same as a component in this vector, as determined by the
	 *         <tt>equals</tt> method; <code>false</code> otherwise.
	 * @see #indexOf(Object)
	 */
	public final boolean contains(Object elem) {
		if (indexOf(elem, 0) >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Searches for the first occurence of the given argument, testing for
	 * equality using the <code>equals</code> method.
	 * 
	 * 
	 * @param elem
	 *            an object.
	 * @return the index of the first occurrence of the argument in this vector;
	 *         returns <code>-1</code> if the object is not found.
	 * @see Object#equals(Object)
	 */
	public final int indexOf(Object elem) {
		return indexOf(elem, 0);
	}

	/**
	 * Searches for the first occurence of the given argument, beginning the
	 * search at <code>index</code>, and testing for equality using the
	 * <code>equals</code> method.
	 * 
	 * 
	 * @param elem
	 *            an object.
	 * @param index
	 *            the non-negative index to start searching from.
	 * @return the index of the first occurrence of the object argument in this
	 *         vector at position <code>index</code> or later in the vector;
	 *         returns <code>-1</code> if the object is not found.
	 * @see Object#equals(Object)
	 */
	public final synchronized int indexOf(Object elem, int index) {
		// elem must not be null, since its equals is called.
		for (int i = index; i < elementCount; i++) {
			if (elem.equals(elementData[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the index of the last occurrence of the specified object in this
	 * vector.
	 * 
	 * 
	 * @param elem
	 *            the desired component.
	 * @return the index of the last occurrence of the specified object in this
	 *         vector; returns -1 if the object is not found.
	 */
	public final int lastIndexOf(Object elem) {
		return lastIndexOf(elem, elementCount);
	}

	/**
	 * Searches backwards for the specified object, starting from the specified
	 * index, and returns an index to it.
	 * 
	 * 
	 * @param elem
	 *            the desired component.
	 * @param index
	 *            the index to start searching from.
	 * @return the index of the last occurrence of the specified object in this
	 *         vector at position less than <code>index</code> in the vector;
	 *         <code>-1</code> if the object is not found.
	 * @see Object#equals(Object)
	 */
	public final synchronized int lastIndexOf(Object elem, int index) {
		// Searches strictly below index, so lastIndexOf(elem) starts at the last element.
		for (int i = index; --i >= 0;) {
			if (elem.equals(elementData[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the component at the specified index.
	 * 
	 * @param index
	 *            an index into this vector.
	 * @return the component at the specified index.
	 */
	public final synchronized Object elementAt(int index) {
		// Only the upper bound is checked here; a negative index fails in the array access.
		if (index >= elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount);
		}
		return elementData[index];
	}

	/**
	 * Returns the first component (the item at index <tt>0</tt>) of this
	 * vector.
	 * 
	 * @return the first component of this vector.
	 */
	public final synchronized Object firstElement() {
		if (elementCount == 0) {
			throw new NoSuchElementException();
		}
		return elementData[0];
	}

	/**
	 * Returns the last component of the vector.
	 * 
	 * @return the last component of the vector, i.e., the component at index
	 *         <tt>size()&nbsp;-&nbsp;1</tt>.
	 * @exception NoSuchElementException
	 *                If this vector is empty.
	 */
	public final synchronized Object lastElement() {
		if (elementCount == 0) {
			throw new NoSuchElementException();
		}
		return elementData[elementCount - 1];
	}

	/**
	 * Sets the component at the specified <code>index</code> of this vector to
	 * be the specified object. The previous component at that position is
	 * discarded.
	 * 
	 * <p>
	 * The index must be a value greater than or equal to <code>0</code> and
	 * less than the current size of the vector.
	 * 
	 * 
	 * @param obj
	 *            what the component is to be set to.
	 * @param index
	 *            the specified index.
	 */
	public final synchronized void setElementAt(Object obj, int index) {
		if (index >= elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount);
		}
		elementData[index] = obj;
	}

	/**
	 * Deletes the component at the specified index. Each component in this
	 * vector with an index greater or equal to the specified <code>index</code>
	 * is shifted downward to have an index one smaller than the value it had
	 * previously.
	 * 
	 * <p>
	 * The index must be a value greater than or equal to <code>0</code> and
	 * less than the current size of the vector.
	 * 
	 * 
	 * @param index
	 *            the index of the object to remove.
	 */
	public final synchronized void removeElementAt(int index) {
		if (index >= elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount);
		}
		int j = elementCount - index - 1;
		if (j > 0) {
			// Shifts the tail down one place, e.g. removing index 1 of 4 copies 2 items.
			System.arraycopy(elementData, index + 1, elementData, index, j);
		}
		elementCount--;
		// Clears the vacated slot so no stale reference stays past elementCount.
		elementData[elementCount] = null; /* to let gc do its work */
	}

	/**
	 * Inserts the specified object as a component in this vector at the
	 * specified <code>index</code>. Each component in this vector with an
	 * index greater or equal to the specified <code>index</code> is shifted
	 * upward to have an index one greater than the value it had previously.
	 * 
	 * <p>
	 * The index must be a value greater than or equal to <code>0</code> and
	 * less than or equal to the current size of the vector. (If the index is
	 * equal to the current size of the vector, the new element is appended to
	 * the Vector.)
	 * 
	 * 
	 * @param obj
	 *            the component to insert.
	 * @param index
	 *            where to insert the new component.
	 */
	public final synchronized void insertElementAt(Object obj, int index) {
		// index may equal the size, which appends.
		if (index >= elementCount + 1) {
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount + 1);
		}
		ensureCapacity(elementCount + 1);
		System.arraycopy(elementData, index, elementData, index + 1,
				elementCount - index);
		elementData[index] = obj;
		elementCount++;
	}

	/**
	 * Adds the specified component to the end of this vector, increasing its
	 * size by one. The capacity of this vector is increased if its size becomes
	 * greater than its capacity.
	 * 
	 * 
	 * @param obj
	 *            the component to be added.
	 */
	public final synchronized void addElement(Object obj) {
		ensureCapacity(elementCount + 1);
		elementData[elementCount++] = obj;
	}

	/**
	 * Removes the first occurrence of the argument from this vector. If the
	 * object is found in this vector, each component in the vector with an
	 * index greater or equal to the object's index is shifted downward to have
	 * an index one smaller than the value it had previously.
	 * 
	 * 
	 * @param obj
	 *            the component to be removed.
	 * @return <code>true</code> if the argument was a component of this
	 *         vector; <code>false</code> otherwise.
	 */
	public final synchronized boolean removeElement(Object obj) {
		int i = indexOf(obj);
		if (i >= 0) {
			removeElementAt(i);
			return true;
		}
		return false;
	}

	/**
	 * Removes all components from this vector and sets its size to zero.
	 */
	public final synchronized void removeAllElements() {
		// Let gc do its work
		for (int i = 0; i < elementCount; i++) {
			elementData[i] = null;
		}
		elementCount = 0;
	}

	/**
	 * Returns a clone of this vector. The copy will contain a reference to a
	 * clone of the internal data array, not a reference to the original
	 * internal data array of this <tt>Vector</tt> object.
	 * 
	 * 
	 * @return a clone of this vector.
	 */
	public synchronized Object clone() {
		try {
			// Copies only the live elements, so the clone's capacity equals its size.
			Vector v = (Vector) super.clone();
			v.elementData = new Object[elementCount];
			System.arraycopy(elementData, 0, v.elementData, 0, elementCount);
			return v;
		} catch (Exception e) {
			// this shouldn't happen, since we are Cloneable
			return null;
		}
	}

	/**
	 * Returns a string representation of this vector, containing the String
	 * representation of each element.
	 */
	public final synchronized String toString() {
		int last = size() - 1;
		StringBuffer result = new StringBuffer();
		Enumeration e = elements();
		result.append("[");

		for (int i = 0; i <= last; i++) {
			// A null element throws here.
			String str = (e.nextElement()).toString();
			result.append(str);
			if (i < last) {
				result.append(", ");
			}
		}
		result.append("]");
		return result.toString();
	}

	/**
	 * Clamped and inclusive like VectorTool.partial, but returns an empty vector when to is less
	 * than from.
	 */
	public synchronized Vector partial(int from, int to) {
		Vector newVector = new Vector();

		if (from < 0)
			from = 0;
		if (to >= elementCount) {
			to = elementCount - 1;
		}
		if (to < from) {
			return newVector;
		}

		for (int i = from; i <= to; i++) {
			newVector.addElement(elementData[i]);
		}
		return newVector;
	}

	public synchronized Vector reverse() {
		Vector newVector = new Vector();

		for (int i = elementCount - 1; i >= 0; i--) {
			newVector.addElement(elementData[i]);
		}
		return newVector;

	}

	public synchronized boolean addAll(Vector ext) {
		int extlen = ext.size();
		for (int i = 0; i < extlen; i++) {
			this.addElement(ext.elementAt(i));
		}
		// True only if something was appended.
		return (extlen != 0) ? true : false;
	}

	public synchronized void swap(int a, int b) {
		Object obj;

		if (a < 0 || a >= elementCount)
			return;

		if (b < 0 || b >= elementCount)
			return;

		if (a == b)
			return;

		obj = elementData[a];
		elementData[a] = elementData[b];
		elementData[b] = obj;

		return;
	}

	/**
	 * Drops null items and empty strings and keeps the order of the rest.
	 */
	public synchronized Vector trim() {
		Vector newVector = new Vector();

		for (int i = 0; i < elementCount; i++) {
			if (elementData[i] == null)
				continue;
			if ((elementData[i] instanceof String)
					&& ((String) elementData[i]).length() == 0)
				continue;
			newVector.addElement(elementData[i]);
		}

		return newVector;
	}
}

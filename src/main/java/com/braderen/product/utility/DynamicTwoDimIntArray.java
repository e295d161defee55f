/*
 * Grows a jagged int matrix row by row and cell by cell, with spare capacity in both dimensions.
 * The used length of each row is recorded apart from its capacity. addElementToRow appends a new
 * row, either a fresh one-element row or a supplied array. addElementToColumn appends a cell to an
 * existing row, and both grow their backing arrays by fixed increments when full. arrayData and
 * columnLengthArray are parallel and must stay the same length, while readers copy out only the
 * used part.
 */
package com.braderen.product.utility;

public class DynamicTwoDimIntArray
	{
	private static final int DEFAULT_ROW_LENGTH = 1;

	private static final int ROW_LENGTH_INCREMENT = 5000;

	/**
	 * Number of row slots added whenever the outer array is full; it stays 5000 unless a
	 * constructor gets a positive value.
	 */
	private int rowLengthIncreament;

	private static final int DEFAULT_COLUMN_LENGTH = 1;

	/**
	 * Capacity of each row created by the single-int addElementToRow; only values above 1 replace
	 * the default.
	 */
	private int initialColumnLength = 1;

	private static final int COLUMN_LENGTH_INCREMENT = 500;

	private int columnLengthIncrement;

	private int[][] arrayData;

	/**
	 * Number of rows in use; slots of arrayData past it are spare capacity.
	 */
	private int length;

	/**
	 * Used cell count of each row, indexed like arrayData; it can be below that row's array
	 * length.
	 */
	private int[] columnLengthArray;

	public DynamicTwoDimIntArray()
		{
		rowLengthIncreament = ROW_LENGTH_INCREMENT;

		initialColumnLength = DEFAULT_COLUMN_LENGTH;

		columnLengthIncrement = COLUMN_LENGTH_INCREMENT;

		arrayData = null;

		length = 0;

		columnLengthArray = null;

		arrayData = new int[DEFAULT_ROW_LENGTH][];

		columnLengthArray = new int[DEFAULT_ROW_LENGTH];
		}

	/**
	 * A value of 1 or less leaves a capacity of one row.
	 */
	public DynamicTwoDimIntArray(int initialRowLength)
		{
		this();

		if (initialRowLength > DEFAULT_ROW_LENGTH)
			{
			arrayData = new int[initialRowLength][];

			columnLengthArray = new int[initialRowLength];
			}
		else
			{
			arrayData = new int[DEFAULT_ROW_LENGTH][];

			columnLengthArray = new int[DEFAULT_ROW_LENGTH];
			}
		}

	public DynamicTwoDimIntArray(int initialRowLength, int initialColumnLength)
		{
		this(initialRowLength);

		if (initialColumnLength > DEFAULT_COLUMN_LENGTH)
			{
			this.initialColumnLength = initialColumnLength;
			}
		}

	public DynamicTwoDimIntArray(int initialRowLength, int initialColumnLength, int rowLengthIncrement)
		{
		this(initialRowLength, initialColumnLength);

		if (rowLengthIncrement > 0)
			{
			rowLengthIncreament = rowLengthIncrement;
			}
		}

	public DynamicTwoDimIntArray(int initialRowLength, int initialColumnLength, int rowLengthIncrement, int columnLengthIncrement)
		{
		this(initialRowLength, initialColumnLength, rowLengthIncrement);

		if (columnLengthIncrement > 0)
			{
			this.columnLengthIncrement = columnLengthIncrement;
			}
		}

	public int[][] addElementToRow(int element)
		{
		// When the outer array is full it grows by rowLengthIncreament before the new row is
		// stored, e.g. from 1 to 5001 slots on the first growth with defaults.
		if (length == arrayData.length)
			{
			int[][] newArrayDataL = new int[arrayData.length + rowLengthIncreament][];

			System.arraycopy(arrayData, 0, newArrayDataL, 0, arrayData.length); // Increase the row length

			int[] columnL = new int[initialColumnLength];

			columnL[0] = element;

			newArrayDataL[length++] = columnL;

			arrayData = newArrayDataL;

			int[] newColumnLengthL = new int[columnLengthArray.length + rowLengthIncreament];

			// length has already been incremented, so length - 1 copies just the old counts; the
			// new row's count is set right after.
			System.arraycopy(columnLengthArray, 0, newColumnLengthL, 0, length - 1);

			columnLengthArray = newColumnLengthL;

			columnLengthArray[length - 1] = 1;
			}
		else
			{
			int[] columnL = new int[initialColumnLength];

			columnL[0] = element;

			arrayData[length++] = columnL;

			columnLengthArray[length - 1] = 1;
			}

		return arrayData;
		}

	public int[][] addElementToRow(int[] element)
		{
		if (length == arrayData.length)
			{
			int[][] newArrayDataL = new int[arrayData.length + rowLengthIncreament][];

			System.arraycopy(arrayData, 0, newArrayDataL, 0, arrayData.length);

			// The caller's array is stored by reference and its whole length counts as used.
			newArrayDataL[length++] = element;

			arrayData = newArrayDataL;

			int[] newColumnLengthL = new int[columnLengthArray.length + rowLengthIncreament];

			System.arraycopy(columnLengthArray, 0, newColumnLengthL, 0, length - 1);

			columnLengthArray = newColumnLengthL;

			columnLengthArray[length - 1] = element.length;
			}
		else
			{
			arrayData[length++] = element;

			columnLengthArray[length - 1] = element.length;
			}

		return arrayData;
		}

	/**
	 * rowIndex must name an added row; a spare slot holds null, so the capacity check below throws
	 * NullPointerException.
	 */
	public int[][] addElementToColumn(int rowIndex, int element)
		{
		int[] newColumnL = null;

		int columnLengthL = columnLengthArray[rowIndex];

		// A full row grows by columnLengthIncrement, e.g. a default one-cell row becomes 501
		// cells.
		if (columnLengthL == arrayData[rowIndex].length)
			{
			newColumnL = new int[columnLengthL + columnLengthIncrement];

			System.arraycopy(arrayData[rowIndex], 0, newColumnL, 0, columnLengthL);

			newColumnL[columnLengthL++] = element;

			arrayData[rowIndex] = newColumnL;

			columnLengthArray[rowIndex] = columnLengthL;
			}
		else
			{
			arrayData[rowIndex][columnLengthL++] = element;

			columnLengthArray[rowIndex] = columnLengthL;
			}

		return arrayData;
		}

	/**
	 * Copies only the used row references, not their contents, so callers share the rows.
	 */
	public int[][] getArrayData()
		{
		int[][] newArrayDataL = new int[length][];

		System.arraycopy(arrayData, 0, newArrayDataL, 0, length);

		return newArrayDataL;
		}

	public int[] getColumnData(int rowIndex)
		{
		int lengthL = columnLengthArray[rowIndex];

		int[] newColumnL = new int[lengthL];

		System.arraycopy(arrayData[rowIndex], 0, newColumnL, 0, lengthL);

		return newColumnL;
		}

	public void setValueAt(int rowIndex, int columnIndex, int elementData)
		{
		// Writes into the backing row without checking or updating the used count, so a value past
		// that count is kept but not returned by getColumnData.
		arrayData[rowIndex][columnIndex] = elementData;
		}

	/**
	 * Copying only the used cells first makes any column index at or past the used count throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getElementAt(int rowIndex, int columnIndex)
		{
		int lengthL = columnLengthArray[rowIndex];

		int[] newColumnL = new int[lengthL];

		System.arraycopy(arrayData[rowIndex], 0, newColumnL, 0, lengthL);

		int elementL = newColumnL[columnIndex];

		return elementL;
		}

	public int getRowLength()
		{
		return length;
		}

	public int getColumnLength(int rowIndex)
		{
		return columnLengthArray[rowIndex];
		}

	private void checkLength(int rowIndex)
		{
		if (rowIndex < 0 || rowIndex >= length)
			{
			throw new ArrayIndexOutOfBoundsException(rowIndex);
			}
		}

	private void checkLength(int rowIndex, int columnIndex)
		{
		if (rowIndex < 0 || rowIndex >= length)
			{
			throw new ArrayIndexOutOfBoundsException(rowIndex);
			}

		if (columnIndex < 0 || columnIndex >= length)
			{
			throw new ArrayIndexOutOfBoundsException(columnIndex);
			}
		}
	}

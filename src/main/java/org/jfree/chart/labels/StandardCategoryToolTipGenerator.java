package org.jfree.chart.labels;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.jfree.data.category.CategoryDataset;

/**
 * A standard tool tip generator for use with instances of
 * {@link org.jfree.chart.renderer.category.CategoryItemRenderer}.
 */
public class StandardCategoryToolTipGenerator extends AbstractCategoryItemLabelGenerator
    implements CategoryToolTipGenerator, Serializable {

    /** For serialization. */
    private static final long serialVersionUID = -6768806592218710764L;

    /** The default tool tip format. */
    public static final String DEFAULT_TOOL_TIP_FORMAT_STRING = "({1}, {2}:{3})";

	/** Optional list passed on to the label formatting; unused when null. */
	private ArrayList itsList;

    /**
     * Creates a tool tip generator using the default number formatter.
     */
    public StandardCategoryToolTipGenerator() {
        // Uses the default-locale number format with the default tool tip pattern.
        super(DEFAULT_TOOL_TIP_FORMAT_STRING, NumberFormat.getInstance());
    }

    /**
     * Creates a new tool tip generator using the specified number formatter.
     *
     * @param formatter a number formatter.
     */
    public StandardCategoryToolTipGenerator(NumberFormat formatter) {
        // Keeps the default pattern and changes only how the value is formatted.
        super(DEFAULT_TOOL_TIP_FORMAT_STRING, formatter);
    }

    /**
     * Creates a new tool tip generator using the specified number formatter.
     *
     * @param labelFormat  the label format string (<code>null</code> not 
     *                     permitted).
     * @param formatter  the number formatter (<code>null</code> not 
     *                   permitted).
     */
    public StandardCategoryToolTipGenerator(String labelFormat, 
                                            NumberFormat formatter) {
        super(labelFormat, formatter);
    }

    /**
     * Creates a new tool tip generator using the specified date formatter.
     *
     * @param labelFormat  the label format string (<code>null</code> not
     *                     permitted).
     * @param formatter  the date formatter (<code>null</code> not permitted).
     */
    public StandardCategoryToolTipGenerator(String labelFormat,
            DateFormat formatter) {
        // Dates take the place of numbers for the value part of the label.
        super(labelFormat, formatter);
    }

	/**
	 * Stores the given list as is, with no copy, so later changes by the caller show up in the
	 * tool tips. Passing null returns the generator to the plain formatting path.
	 */
	public void setList(ArrayList theList){
		itsList = theList;
	}

    /**
     * Generates a tool tip text item for one data item in the dataset.
     *
     * @param dataset  the dataset (<code>null</code> not permitted).
     * @param series  the series index (zero-based).
     * @param category  the category index (zero-based).
     *
     * @return The tooltip text (possibly <code>null</code>).
     */
    @Override
    public String generateToolTip(CategoryDataset dataset, int series, 
            int category) {
		// The null check picks the formatting path. With no list the inherited three-argument form
		// is used; otherwise the list is passed along as a fourth argument. The default format
		// "({1}, {2}:{3})" applies to both paths unless a constructor supplied another.
		if(itsList == null)
        	return generateLabelString(dataset, series, category);
        else
        	return generateLabelString(dataset, series, category,itsList);
	}

	/**
	 * The label of the item with one more format argument, {4}: the entry of the list for the
	 * item's column (empty when the list has none).
	 */
	protected String generateLabelString(CategoryDataset dataset, int row, int column, java.util.List theList) {
		Object[] aItems = createItemArray(dataset, row, column);
		Object[] aArgs = new Object[aItems.length + 1];
		System.arraycopy(aItems, 0, aArgs, 0, aItems.length);
		aArgs[aItems.length] = column < theList.size() && theList.get(column) != null ? theList.get(column).toString() : "";
		return java.text.MessageFormat.format(getLabelFormat(), aArgs);
	}
}

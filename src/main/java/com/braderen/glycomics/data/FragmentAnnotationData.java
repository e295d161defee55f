/*
 * Holds a chart's plot settings as integer indexes into three label arrays. The setters take a
 * label string and store the position of its matching entry, the getters return those positions,
 * and toString maps them back to labels. The selected fragment types are kept as a caller-supplied
 * int array.
 */
package com.braderen.glycomics.data;

public class FragmentAnnotationData {

	public static int PLOT_FRAGMENTS_MATCHED=0;
	public static int PLOT_FRAGMENTS_UNMATCHED=1;
	public static String PLOT_FRAGMENTS_LABEL[]={"Matched","Matched and Unmatched"};

	public static  int PLOT_VIEW_SEQUENCE=0;
	public static  int PLOT_VIEW_STRUCTURE=1;
	public static String PLOT_VIEW_LABEL[]={"Sequence","Structure"};

	public static  int PLOT_TYPE_COLUMN=0;
	public static  int PLOT_TYPE_SCATTER=1;
	public static String PLOT_TYPE_LABEL[]={"Column Plot"};


	private int itsPlotFragments=PLOT_FRAGMENTS_MATCHED;
	private int itsPlotView=PLOT_VIEW_SEQUENCE;
	private int itsPlotType=PLOT_TYPE_COLUMN;

	/**
	 * Stored as given, not copied, so caller and holder share the array. It must be set to a
	 * non-null array before toString runs, because toString reads its length.
	 */
	private int[] itsSelectedFragmentType;


	public void setSelectedFragmentType(int[] theSelectedFragmentType) {
		itsSelectedFragmentType = theSelectedFragmentType;
	}


	public void setPlotView(String thePlotView) {

		// Matching ignores case, so "structure" sets index 1. A label that matches nothing leaves
		// the previous index in place, and a null argument throws NullPointerException.
		for(int i=0;i<PLOT_VIEW_LABEL.length;i++)
		{
			if(thePlotView.equalsIgnoreCase(PLOT_VIEW_LABEL[i]))
			{
				itsPlotView = i;
			}
		}

	}


	public void setPlotType(String thePlotType) {

		for(int i=0;i<PLOT_TYPE_LABEL.length;i++)
		{
			if(thePlotType.equalsIgnoreCase(PLOT_TYPE_LABEL[i]))
			{
				itsPlotType = i;
			}
		}

	}

	public void setPlotFragments(String theFragmentType) {

		for(int i=0;i<PLOT_FRAGMENTS_LABEL.length;i++)
		{
			if(theFragmentType.equalsIgnoreCase(PLOT_FRAGMENTS_LABEL[i]))
			{
				itsPlotFragments = i;
			}
		}

	}

	public int getPlotFragmentsIndex()
	{
		return itsPlotFragments;
	}

	public int getPlotViewIndex()
	{
		return itsPlotView;
	}


	public int getPlotTypeIndex()
	{
		return itsPlotType;
	}


	public int[] getSelectedFragmentTypeIndex() {
		return itsSelectedFragmentType;
	}

	public String toString()
	{
		String aStr ="";

		aStr+=PLOT_FRAGMENTS_LABEL[itsPlotFragments];
		aStr+=", "+PLOT_VIEW_LABEL[itsPlotView];
		aStr+=", "+PLOT_TYPE_LABEL[itsPlotType];
		aStr+=", [";
		// With Matched, Sequence, Column Plot and {0,2} selected, the result is "Matched,
		// Sequence, Column Plot, [0;2;]", with a semicolon after each entry.
		for(int i=0;i<itsSelectedFragmentType.length;i++)
		{
			aStr+=itsSelectedFragmentType[i]+";";
		}

		aStr+="]";

		return aStr;
	}


}

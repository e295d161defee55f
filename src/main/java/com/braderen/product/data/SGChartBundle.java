/*
 * Supplies English display strings for chart menus, dialogs, file extensions and messages as a
 * key-value bundle. The static accessors look keys up through one bundle loaded by this class's
 * own name, which ResourceBundle resolves back to this class's getContents table.
 */
package com.braderen.product.data;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class SGChartBundle extends ListResourceBundle
{
	/**
	 * Loaded once when the class initializes; getBundle may pick a locale-specific variant of this
	 * base name if one exists on the classpath.
	 */
	private static ResourceBundle	resourceBundle	= ResourceBundle.getBundle("com.braderen.product.data.SGChartBundle");

	public static ResourceBundle getRBInstance()
	{
		return resourceBundle;
	}

	public static String getValue(String key)
	{
		// Throws MissingResourceException for an unknown key, e.g. "Zoom" instead of "Zoom_In".
		return resourceBundle.getString(key);
	}

	@Override
	public Object[][] getContents()
	{
		// ListResourceBundle calls this on its first lookup and builds its key map from these
		// rows.
		return generalContents;
	}

	/**
	 * Each row pairs a key with its String value. Values such as the HTML tags and the leading
	 * space and newline of the replace message are returned exactly as written.
	 */
	final Object[][]	generalContents	= {

			{ "Auto_Range", "Auto Range" },

			{ "All_Axes", "Both Axes" },
			
			{"Chart_Properties","Chart Properties"},
			
			{"Copy","Copy"},
			
			{"Domain_Axis", "Domain Axis"},
			
			{"PNG_Image_Files","PNG Image Files"},
			
			{"JPEG_Image_Files","JPEG Image Files"},
			
			{"GIF_Image_Files","GIF Image Files"},
			
			{"Print...","Print..."},
			
			{"Properties...","Properties..."},
			
			{"Save_as...","Save as..."},
			
			{"Range_Axis","Range Axis"},
			
			{"Zoom_In","Zoom In"},
			
			{"Zoom_Out","Zoom Out"},
			{"JPEG_EXT",".jpeg"},
			{"PNG_EXT",".png"},
			{"CHART_LABEL","Chart:"},
			{"SPECTRUM_IMAGE_NAME","Spectrum"},
			{"CHART_POPUPMENU","Chart..."},
			{"SHOW_MATCHED_LIPIDS","Show Matched Lipids"},
			{"SHOW_MATCHED_FRAGMENTS","Show Matched Fragments"},
			{"HIGHLIGHT_PEAK","Highlight Peaks"},
			{"ION_SPECIES","Ion Species"},
			{"REMOVE_ION_SPECIES","Remove Ion Species"},
			{"ADD_LABEL","Select Peaks for Label"},
			{"ADD_CAPTION","Add Captions"},
			{"REMOVE_HIGHLIGHT_PEAK","Remove Highlight"},
			{"REMOVE_LABEL","Remove Label"},
			{"REMOVE_CAPTION","Remove Captions"},
			{"HTML_START_TAG","<html>"},
			{"HTML_END_TAG","</html>"},
			{"HIGHLIGHT_PEAK_BY_COLOR","Highlight Peak by Color"},	
			{"FILE_ALREADY_EXIST_MSG"," already exists.\nDo you want to replace it?"},
			{"CHART_TOOLTIP_MSG","To annotate a peak, drag cursor over it."}
			};

}

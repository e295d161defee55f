/*
 * Abstract base for file parsers. Subclasses must implement the two abstract parse methods, while
 * the other hooks have default bodies that return new empty collections or do nothing. It also
 * holds a ParsedGalmetiaInfo result object and two lists of format strings that callers set.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.ParsedGalmetiaInfo;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.database.ProfileModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for the parsers.
 */

public abstract class Parser {

	/**
	 * Starts as an empty object, so getParsedGalmetiaInfo() returns non-null unless null is set.
	 */
	protected ParsedGalmetiaInfo itsParsedGalmetiaInfo =new ParsedGalmetiaInfo();
	
	/**
	 * public methods
	 */
	public abstract Object parse(File theXMLFile);
	
	/**
	 * The default ignores its arguments and returns a new empty map on each call.
	 */
	public Map parse(File theCEFFile, List theAlreadyLoadedScanNoList) {
		return new HashMap();
	};
	
	/**
	 * Subclasses must implement this form, which takes a scan number as a string.
	 */
	public abstract Object parse(File theCEFFile, String theScanNoStr);
	
	/**
	 * The default ignores all arguments, including the progress bar, and returns a new empty list.
	 */
	public List parseFile(String theFormat, Map theSelScanNoMZChargeStateListMap, MSProfileModule theMSProfileModule, SGProgressBarDlg theProgressBar, int theScanNoCounter, double theProductIonThresholdPercent) {
		return new ArrayList();
	}
	/**
	 * Sets the parsed galmetia info.
	 * @param theParsedGalmetiaInfo
	 */
	public void setParsedGalmetiaInfo(ParsedGalmetiaInfo theParsedGalmetiaInfo){
		// Replaces the stored object; null is accepted, and getParsedGalmetiaInfo then returns
		// null.
		this.itsParsedGalmetiaInfo=theParsedGalmetiaInfo;
	}
	/**
	 * Returns the parsed galmetia info.
	 */
	public ParsedGalmetiaInfo getParsedGalmetiaInfo(){
		return this.itsParsedGalmetiaInfo;
	}
	
	/**
	 * Empty by default.
	 */
	public void showOutput(){
		
	}
	
	/**
	 * The default discards the given module.
	 */
	public void setProfileModule(ProfileModule MSProfileModule) {
		
	}
	
	/**
	 * Both lists are replaced by reference through the setters below; this class has no getters
	 * for them.
	 */
	private List<String> itsFormatPrecursorIonInfo = new ArrayList<String>();
	private List<String> itsFormatProductIonInfo = new ArrayList<String>();

	public void setFormatPrecursorIonInfo(List<String> theFormatPrecursorIonInfo){
		this.itsFormatPrecursorIonInfo=theFormatPrecursorIonInfo;
	}
	public void setFormatProductIonInfo(List<String> theFormatPrecursorIonInfo){
		this.itsFormatProductIonInfo=theFormatPrecursorIonInfo;
	}
}

package com.braderen.glycomics.parser.control;

import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;

import java.io.File;
import java.util.List;

/**
 * This class gives the base for writting the Parser.
 * User can still override any of the method if he needs
 * according to requirement 
 *
 */

public abstract class Parser {

	protected ParsedGalmetiaInfo itsParsedGalmetiaInfo = new ParsedGalmetiaInfo();
	/**
	 * This method carries the parse method implementation
	 * @param theFile
	 */
	public abstract Object parse(File theFile);
	
	/**
	 * Set ParsedResultBean
	 * @param theParsedGalmetiaInfo
	 */
	public void setParsedGalmetiaInfo(ParsedGalmetiaInfo theParsedGalmetiaInfo) {
		itsParsedGalmetiaInfo = theParsedGalmetiaInfo;
	}
	
	/**
	 * Get ParsedResultBean
	 * @return theParsedGalmetiaInfo
	 */
	public ParsedGalmetiaInfo getParsedGalmetiaInfo() {
		// Returns the live object, not a copy, so later parses change what callers hold.
		return itsParsedGalmetiaInfo;
	}
	
	/**
	 * This can be use for developer guidelines
	 * It shows the final output populated in 
	 * ParsedGalmetiaInfo Object
	 */
	public void showOutput() {
		System.out.println("All Nodes information......");
		List aNodeInfoList = itsParsedGalmetiaInfo.getNodeInfoList();
		List aEdgeInfoList = itsParsedGalmetiaInfo.getEdgeInfoList();
		// Assumes both lists were set; before a successful parse they may be null and this loop
		// fails.
		for(int i=0; i<aNodeInfoList.size(); i++) {
			NodeInfo aNodeInfo = (NodeInfo)aNodeInfoList.get(i);
			System.out.println(aNodeInfo.toString());
		}
	
		System.out.println("All Edges information......");
		for(int i=0; i<aEdgeInfoList.size(); i++) {
			EdgeInfo aEdgeInfo = (EdgeInfo)aEdgeInfoList.get(i);
			System.out.println(aEdgeInfo.toString());
		}
	}
}

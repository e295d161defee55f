/*
 * Reads a KCF text file line by line and acts on the first token of each line. An ENTRY line sets
 * the ID and name. A NODE or EDGE line gives a count, and that many following lines are read as
 * node or edge records. Nodes get whole-number coordinates and names mapped through
 * GalmetiaHelper; edges get node numbers, anomeric type and carbon numbers. Everything is stored
 * in the inherited itsParsedGalmetiaInfo, which is returned, and any exception returns null
 * instead.
 */
package com.braderen.glycomics.parser.control;

import com.braderen.glycomics.local.general.GalmetiaHelper;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Reads a KCF text file into the inherited ParsedGalmetiaInfo, filling it from ENTRY, NODE and EDGE
 * sections; other lines are skipped. A file that cannot be read or is not in that form gives null.
 */
public class KCFFileParser extends Parser {

	
public Object parse(File theFile) {

	try {
		FileReader aFileReader = new FileReader(theFile);
		BufferedReader aBuffer = new BufferedReader(aFileReader);
		String aLine;
		// Becomes 1 once any edge endpoint is a bare node number. It is never reset inside the
		// loop, so it carries across EDGE sections and is stored after each one.
		int aIonAminoAcidPresent = 0;
		
		while((aLine = aBuffer.readLine()) != null ) { 
			StringTokenizer aStringTokenizer = new StringTokenizer(aLine);
			// A blank line has no tokens, so nextToken throws here and the catch-all below ends
			// parsing with no result.
			String aToken = aStringTokenizer.nextToken().trim();

			if(aToken.equalsIgnoreCase("ENTRY")) {
				itsParsedGalmetiaInfo.setGalmetiaID(aStringTokenizer.nextToken());
				itsParsedGalmetiaInfo.setGalmetia(aStringTokenizer.nextToken());
			}
			
			if(aToken.equalsIgnoreCase("NODE")) {
				// The count decides how many following lines are consumed. If the file ends early,
				// readLine gives null and the StringTokenizer constructor throws, so the result is
				// null.
				int aTotalNode = Integer.parseInt(aStringTokenizer.nextToken());
				List aNodeInfoList = new ArrayList();
				
				for(int i=0; i<aTotalNode; i++) {
					aLine = aBuffer.readLine();
					aStringTokenizer =  new StringTokenizer(aLine);
					int aNodeNo = Integer.parseInt(aStringTokenizer.nextToken());
					String aNodeName = aStringTokenizer.nextToken();
					String aXcord = aStringTokenizer.nextToken();
					String aYcord = aStringTokenizer.nextToken();
					int aNodeXCord = 0;
					int aNodeYCord = 0;  
					
					// Only a dot after the first character truncates: "12.7" becomes "12", then
					// 12. A value like ".5" goes to parseInt unchanged and throws.
					if (aXcord.indexOf('.') >= 1) {
						aXcord = aXcord.substring(0,aXcord.indexOf('.'));
						aNodeXCord = Integer.parseInt(aXcord);
					} else {
						aNodeXCord = Integer.parseInt(aXcord);
					}
					
					if (aYcord.indexOf('.') >= 1) {
						aYcord = aYcord.substring(0,aYcord.indexOf('.'));
						aNodeYCord = Integer.parseInt(aYcord);
					} else {
						aNodeYCord = Integer.parseInt(aYcord); 
					}
					
					//check if name in KCF is same as mapped Monosaccharide Bean Id's 
					GalmetiaHelper aGalmetiaHelper=new GalmetiaHelper();
					String aMappedNodeName=aGalmetiaHelper.mapMonosacNames(aNodeName);
					// The "NoMap" reply keeps the name exactly as written in the KCF file.
					if(!aMappedNodeName.equalsIgnoreCase("NoMap"))
					{
						aNodeName=aMappedNodeName;
					}
				
					NodeInfo aNodeInfo = new NodeInfo(aNodeNo, aNodeName, aNodeXCord, aNodeYCord);
					aNodeInfo.toString();
					aNodeInfoList.add(aNodeInfo);
				}
				itsParsedGalmetiaInfo.setNodeInfoList(aNodeInfoList);
			}
			
			if(aToken.equalsIgnoreCase("EDGE")) {
				int aTotalEdge = Integer.parseInt(aStringTokenizer.nextToken());
				List aEdgeInfoList = new ArrayList();
				
				for(int i=0; i<aTotalEdge; i++) {
					aLine = aBuffer.readLine();
					aStringTokenizer =  new StringTokenizer(aLine);
					int aEdgeNo = Integer.parseInt(aStringTokenizer.nextToken());
					String aEdgeNodeFirstInfo = aStringTokenizer.nextToken();
					String aEdgeNodeSecondInfo = aStringTokenizer.nextToken();
							
					int aAnnomericType = 0;
					int aNodeLeftCarbonNo = 0;
					int aEdgeLeftNode;
					// A token under three characters, such as "5" or "12", is read as a bare node
					// number with no carbon data. Longer tokens must contain ':', or substring
					// throws.
					if(aEdgeNodeFirstInfo.length()<3) {
						aEdgeLeftNode = Integer.parseInt(aEdgeNodeFirstInfo);
						aIonAminoAcidPresent = 1;
					} else {
						String aEdgeNodeFirst = aEdgeNodeFirstInfo.substring(0,aEdgeNodeFirstInfo.indexOf(":"));
						aEdgeLeftNode = Integer.parseInt(aEdgeNodeFirst);
					
						String aStr = aEdgeNodeFirstInfo.substring(aEdgeNodeFirstInfo.indexOf(':')+1);
						// A first letter other than 'a' or 'b' leaves the anomeric type at 0.
						if(aStr.startsWith("a")) {
							aAnnomericType = 1;
						}
						if(aStr.startsWith("b")) {
							aAnnomericType = 2;
						}
						if(aStr.startsWith("*")) {
							aNodeLeftCarbonNo = 0;
						} else {
							// A single character after ':' is the carbon number, so "3:4" gives
							// carbon 4.
							if(aStr.length() < 2) {
								aNodeLeftCarbonNo = Integer.parseInt(aStr);
							} else {
								if(aStr.indexOf('*') > 0) {
									aNodeLeftCarbonNo = 0;
								} else {
									// Skips the one-character anomeric prefix, so "3:b1" gives
									// left node 3, type 2 and carbon 1.
									aNodeLeftCarbonNo = Integer.parseInt(aEdgeNodeFirstInfo.substring(aEdgeNodeFirstInfo.indexOf(':')+2 ));	
								}
							}
						}
					}

					int aNodeRightCarbonNo = 0;
					int aEdgeRightNode; 
					if(aEdgeNodeSecondInfo.length()<3) {
						aEdgeRightNode = Integer.parseInt(aEdgeNodeSecondInfo);
						aIonAminoAcidPresent = 1;
					} else {
						String aEdgeNodeSecond = aEdgeNodeSecondInfo.substring(0,aEdgeNodeSecondInfo.indexOf(":"));
						aEdgeRightNode = Integer.parseInt(aEdgeNodeSecond);
						
						String aStr = aEdgeNodeSecondInfo.substring(aEdgeNodeSecondInfo.indexOf(':')+1);
						// On the right side the anomeric letter is dropped and only the carbon is
						// kept: "2:a4" gives 4, and "2:*" gives 0.
						if(aStr.startsWith("a") || aStr.startsWith("b") ) {
							aNodeRightCarbonNo = Integer.parseInt(aStr.substring(1));
						} else {
							if (aStr.startsWith("*")) {
								aNodeRightCarbonNo = 0;
							} else {
								aNodeRightCarbonNo = Integer.parseInt(aStr);
							}
						}
					}
					
					EdgeInfo aEdgeInfo = new EdgeInfo(aEdgeNo, aEdgeLeftNode, aEdgeRightNode, aAnnomericType, aNodeLeftCarbonNo, aNodeRightCarbonNo,0);
					aEdgeInfoList.add(aEdgeInfo);
				}
				itsParsedGalmetiaInfo.setEdgeInfoList(aEdgeInfoList);
				// Written after each EDGE section using the flag's running value.
				itsParsedGalmetiaInfo.setIonAminoAcidStatus(aIonAminoAcidPresent);
			}

			if(aToken.equalsIgnoreCase("///")) {
				
			}
		}
		aBuffer.close();
		aFileReader.close();
	} catch(FileNotFoundException fnf) {
		System.out.println("the file not found at the given location ...");
		return null;
	} catch(IOException e) {
		System.out.println("there is some problem ...");
		e.printStackTrace();
		return null;
	} catch(Exception eee) {
		// Any runtime error, such as a missing token or bad number, lands here, and null is
		// returned rather than the partly filled result.
		System.out.println(" There is change in format of kcf file : "+theFile.getName() );
		return null;
	}
	// The same inherited object is returned on every successful call unless setParsedGalmetiaInfo
	// replaces it. A later parse overwrites only the sections that file contains.
	return itsParsedGalmetiaInfo;
}	

}

/*
 * Reads a text listing of scan headers in which each non-blank line starting with "Function"
 * describes one scan, and groups those scans into function records kept in first-seen order.
 * parse(File) runs readFile and returns the map it builds, while the two-argument parse reads
 * nothing and returns whatever map an earlier read left, or null. Each line is split on ';' into
 * "label:value" fields, copied into a scan record, and appended to the scan list of a function
 * named from the bundle's FUNCTION label plus a number. setIsWaterQqQRawFile must be called before
 * reading because it decides whether scans are grouped by function number or all placed under
 * number 1.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.WatersRawFileFunctionInfo;
import com.braderen.glycomics.data.WatersRawFileScanInfo;
import com.braderen.product.data.MenuBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class WatersRawFileHeaderParser extends Parser {

	/**
	 * Holds the Function Info objects keyed by function name
	 */
	private Map<String, WatersRawFileFunctionInfo> functionMap;
	
	/**
	 * Specifies whether the parser is calls for QqQ Waters raw file
	 */
	boolean isWaterQqQRawFile;
	
	/**
	 * This method reads the Waters Raw file header information
	 */
	@Override
	public Object parse(File theFile) {
		// If the file cannot be opened, the stack trace is printed and the map from any earlier
		// read, or null, is returned.
		readFile(theFile.toString());
		return functionMap;
	}
	@Override
	public Object parse(File theFile, String theOutputPath) {
		//do nothing
		return functionMap;
	}
	
	public void setIsWaterQqQRawFile(boolean isWaterQqQRawFile) {
		this.isWaterQqQRawFile = isWaterQqQRawFile;
	}

	/**
	 * This method reads the Function information and respective Scan information
	 * corresponding to each function.
	 * @param filePath
	 */
	public void readFile(String filePath) {

		BufferedReader bufferReader;
		try {
			bufferReader = new BufferedReader(new FileReader(filePath));
			String line = "";
			int functionNo = 0;
			double retentionTime = 0;
			double precIonMz = 0;
			int chargeState = 0;
			int msLevel = 0;
			int scanNo = 0;
			int newScanNo = 0;
			String polarity = "";
			float ceValue = -1;
			String functionType = "";
			boolean isCentroidData = true;
			// Each read starts a new map, so results from a previous file are discarded.
			functionMap = new LinkedHashMap<String,WatersRawFileFunctionInfo>();
			DecimalFormat df = new DecimalFormat("#0.0##");
			line = bufferReader.readLine();
			
			while (line != null) {

				// Blank lines are skipped here, and any other line not starting with "Function" is
				// passed over by the readLine at the end of the loop.
				if (line.trim().equals("")) {
					line = bufferReader.readLine();
					continue;
				}
				//Function lines hold ';'-separated "label:value" pairs
				if (line.startsWith("Function"))
				{
					// Per-line values are reset so a field missing from this line does not inherit
					// the previous scan's value. functionNo and isCentroidData are not reset and
					// do carry over.
					retentionTime = -1;
					precIonMz = 0;
					chargeState = 0;
					scanNo = 0;
					newScanNo = 0;
					msLevel = 0;
					functionType = "";
					polarity = "";
					ceValue = -1;
					StringTokenizer scanTokenizer = new StringTokenizer(line, ";");
					while (scanTokenizer.hasMoreTokens()) {
						String field = scanTokenizer.nextToken();
						StringTokenizer valueTokenizer = new StringTokenizer(field, ":");
						// For example, "Function: 2; ScanNo: 15" sets functionNo to 2 and scanNo
						// to 15. A label with no value makes nextToken throw
						// NoSuchElementException, and a malformed number throws
						// NumberFormatException; neither is caught by the IOException handler.
						while (valueTokenizer.hasMoreTokens()) {
							String label = valueTokenizer.nextToken();
							if (label.trim().equalsIgnoreCase("Function")) {

								String functionNoStr = valueTokenizer.nextToken().trim();
								functionNo = Integer.parseInt(functionNoStr);

							} else if (label.trim().equalsIgnoreCase("Retention Time")) {
								retentionTime = Double.parseDouble(valueTokenizer.nextToken().trim());
							} else if (label.trim().equalsIgnoreCase("Precursor Ion")) {
								precIonMz = Double.parseDouble(
										valueTokenizer.nextToken().trim());
							} else if (label.trim().equalsIgnoreCase("Charge State")) {
								
								String token = valueTokenizer.nextToken();
								String chargeStr = token.trim();
								chargeState = Integer.parseInt(chargeStr);
							} else if (label.trim().equalsIgnoreCase("ScanNo")) {
								scanNo = Integer.parseInt(
										valueTokenizer.nextToken().trim());
							} else if (label.trim().equalsIgnoreCase("NewScanNo")) {
								newScanNo = Integer.parseInt(
										valueTokenizer.nextToken().trim());
							} else if (label.trim().equalsIgnoreCase("Polarity")) {
								polarity = valueTokenizer.nextToken().trim();
							} else if (label.trim().equalsIgnoreCase("CE")) {
								ceValue = Float.parseFloat(
										valueTokenizer.nextToken().trim());
							} else if (label.trim().equalsIgnoreCase("FunctionType")) {
								functionType = valueTokenizer.nextToken().trim();
							} else if (label.trim().equalsIgnoreCase("MSLevel")) {
								msLevel = Integer.parseInt(valueTokenizer.nextToken().trim());
							} else if (label.trim().equalsIgnoreCase(MenuBundle.getValue("CENTROID_LABEL"))) {
								isCentroidData = Boolean.parseBoolean(valueTokenizer.nextToken().trim());
							}
						}
					}
					//WatersRawFileScanInfo object is created with scanInfo
					WatersRawFileScanInfo scanHeaderInfo = new WatersRawFileScanInfo();
					scanHeaderInfo.setScanNo(scanNo);
					scanHeaderInfo.setNewScanNo(newScanNo);
					scanHeaderInfo.setFunctionNo(functionNo);
					scanHeaderInfo.setRetentionTime(retentionTime);
					scanHeaderInfo.setMsLevel(msLevel);
					scanHeaderInfo.setPrecursorIonMZ(precIonMz);					
					scanHeaderInfo.setChargeState(chargeState);
					scanHeaderInfo.setPolarity(polarity);
					scanHeaderInfo.setCEValue(ceValue);
					scanHeaderInfo.setCentroidData(isCentroidData);
					scanHeaderInfo.setFunctionType(functionType);

					String functionName = "";	
					
					// With the QqQ flag set, function 3 gets the FUNCTION label plus "3".
					// Otherwise every scan lands under the "1" name, whatever its own function
					// number.
					if (isWaterQqQRawFile) { 
						functionName = MenuBundle.getValue("FUNCTION") + functionNo;
					} else {
						functionName = MenuBundle.getValue("FUNCTION") + "1";
					}

					WatersRawFileFunctionInfo functionInfo = null;
					if (functionMap.containsKey(functionName)) {
						functionInfo = functionMap.get(functionName);
					} else {
						// Function-level polarity, CE, precursor m/z and type come only from the
						// first scan seen for that name, and later scans never update them.
						functionInfo = new WatersRawFileFunctionInfo();
						functionInfo.setfunctionNo(functionNo);
						functionInfo.setfunctionName(functionName);
						functionInfo.setPolarity(polarity);
						functionInfo.setCEValue(ceValue);
						functionInfo.setPrecursorMbyZ(precIonMz);
						functionInfo.setfunctionType(functionType);
					}
					functionInfo.getScanList().add(scanHeaderInfo);
					// For a name already present, put leaves its position in the LinkedHashMap
					// unchanged.
					functionMap.put(functionName,functionInfo);
				}
				line = bufferReader.readLine();
			}
			bufferReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null until readFile has run.
	 */
	public Map getFunctionMap() {
		return functionMap;
	}
}

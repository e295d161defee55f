/*
 * Reads a text file line by line and turns each line that starts with "Segment" into one scan
 * header, built from its ";"-separated "key:value" fields. Scans are grouped into events keyed by
 * segment and new event number, and the events are held in eventMap. parse(File) runs readFile and
 * returns that map, and getEventMap returns the same object. The two-argument parse reads nothing,
 * so it returns whatever an earlier read left, or null if none ran.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.data.LcdScanHeaderInfo;
import com.braderen.product.data.MenuBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The Class LcdTxtFileParser.
 * 
 */
public class LcdTxtFileParser extends Parser{


    /**
     * Keyed by "Seg<segment>_Evt<newEvent>" in first-seen order; null until readFile has run; empty after a failed read.
     */
    private Map<String, LcdFileEventInfo> eventMap;

    @Override
    public Object parse(File theFile) {
        // Fills eventMap as a side effect. An IOException is printed and not rethrown, and the map
        // is then empty.
        readFile(theFile.toString());
        return eventMap;
    }

    @Override
    public Object parse(File theFile, String theOutputPath) {
        // No file is read here, so this returns the map from the last readFile call on this
        // instance, or null before any.
        return eventMap;
    }

    /**
     * Read file.
     * 
     * @param fileWithPath
     *            the file path
     */
    public void readFile(String fileWithPath) {

        try {
            BufferedReader reader = new BufferedReader(new FileReader(fileWithPath));
            String line;
            String polarity = "";
            String instrumentType = "";
            String scanType = "";
            // isCentroidData and the segment, event, new event and new scan numbers are not reset
            // at each segment line. A line that lacks one of these keys therefore inherits the
            // value from the previous segment line.
            boolean isCentroidData = true;
            eventMap = new LinkedHashMap<String, LcdFileEventInfo>();
            int segmentNo = 0;
            int eventNo = 0;
            int newEventNo = 0;
            int newScanNo = 0;
            double retentionTime = 0.0d;
            double precIonMz = 0.0;
            int chargeState = 0;
            int msLevel = 0;
            int scanNo = 0;

            while ((line = reader.readLine()) != null) {

                // Only lines that begin with exactly "Segment" (case-sensitive, no leading spaces)
                // produce a scan. All other lines are skipped before any tokenizing.
                if (line.trim().equals("")) {
                    continue;
                } else if (line.startsWith("Segment")) {
                    // A retention time of -1.0 stays in the scan when the line has no "Retention
                    // Time" key.
                    retentionTime = -1.0;
                    precIonMz = 0.0;
                    chargeState = 0;
                    scanNo = 0;
                    msLevel = 0;
                    scanType = "";
                    polarity = "";
                    instrumentType = "";
                } else {
                    continue;
                }

                // A segment line holds ";"-separated "key:value" pairs.
                StringTokenizer fieldTokenizer = new StringTokenizer(line, ";");
                while (fieldTokenizer.hasMoreTokens()) {
                    String pair = fieldTokenizer.nextToken();
                    // Each matched key consumes the next token as its value. An unmatched key's
                    // value is then read as a key on the next pass. A matched key with no value
                    // throws NoSuchElementException, and a bad number throws
                    // NumberFormatException. Neither is an IOException, so both escape readFile.
                    // For example, "Segment:1;Event:2;NewEvent:3;ScanNo:10" gives segment 1, event
                    // 2, new event 3 and scan 10.
                    StringTokenizer pairTokenizer = new StringTokenizer(pair, ":");
                    while (pairTokenizer.hasMoreTokens()) {
                        String key = pairTokenizer.nextToken();
                        if (key.trim().equalsIgnoreCase("Segment")) {
                            String segmentNoStr = pairTokenizer.nextToken().trim();
                            segmentNo = Integer.parseInt(segmentNoStr);
                        } else if (key.trim().equalsIgnoreCase("Event")) {
                            String eventNoStr = pairTokenizer.nextToken().trim();
                            eventNo = Integer.parseInt(eventNoStr);
                        } else if (key.trim().equalsIgnoreCase("NewEvent")) {
                            String eventNoStr = pairTokenizer.nextToken().trim();
                            newEventNo = Integer.parseInt(eventNoStr);
                        } else if (key.trim().equalsIgnoreCase("Retention Time")) {
                            retentionTime = Double.parseDouble(pairTokenizer.nextToken().trim());
                        } else if (key.trim().equalsIgnoreCase("Precursor Ion")) {
                            precIonMz = Double.parseDouble(pairTokenizer.nextToken().trim());
                        } else if (key.trim().equalsIgnoreCase("Charge State")) {
                            String token = pairTokenizer.nextToken();
                            String chargeStr = token.trim();
                            chargeState = Integer.parseInt(chargeStr);
                        } else if (key.trim().equalsIgnoreCase("ScanNo")) {
                            scanNo = Integer.parseInt(pairTokenizer.nextToken().trim());
                        } else if (key.trim().equalsIgnoreCase("NewScanNo")) {
                            newScanNo = Integer.parseInt(pairTokenizer.nextToken().trim());
                    	}else if (key.trim().equalsIgnoreCase("Polarity")) {
                            polarity = pairTokenizer.nextToken().trim();
                        } else if (key.trim().equalsIgnoreCase("Inst")) {
                            instrumentType = pairTokenizer.nextToken().trim();
                        } else if (key.trim().equalsIgnoreCase("ScanType")) {
                            scanType = pairTokenizer.nextToken().trim();
                        } else if (key.trim().equalsIgnoreCase("MSLevel")) {
                            msLevel = Integer.parseInt(pairTokenizer.nextToken().trim());
                        } else if (key.trim().equalsIgnoreCase(MenuBundle.getValue("CENTROID_LABEL"))) {
                            isCentroidData = Boolean.parseBoolean(pairTokenizer.nextToken().trim());
                        }

                    }
                }

	            LcdScanHeaderInfo scanHeaderInfo = new LcdScanHeaderInfo();
	            scanHeaderInfo.setScanNo(scanNo);
	            scanHeaderInfo.setNewScanNo(newScanNo);
	            scanHeaderInfo.setEventNo(eventNo);
	            scanHeaderInfo.setNewEventNo(newEventNo);
	            scanHeaderInfo.setRetentionTime(retentionTime);
	            scanHeaderInfo.setMsLevel(msLevel);
	            scanHeaderInfo.setPrecursorIonMz(precIonMz);
	            scanHeaderInfo.setChargeState(chargeState);
	            scanHeaderInfo.setPolarity(polarity);
	            scanHeaderInfo.setInstrumentType(instrumentType);
	            scanHeaderInfo.setIsCentroidData(isCentroidData);
	            scanHeaderInfo.setLcdScanType(scanType);
	
	            // The key uses newEventNo, not eventNo. For segment 1 and new event 3 it becomes
	            // "Seg1_Evt3", so scans with different event numbers but the same new event share
	            // one entry.
	            String eventName = "Seg" + segmentNo + "_Evt" + newEventNo;
	            LcdFileEventInfo eventInfoToBeAddedOrUpdated = null;
	            // Polarity, instrument type, precursor m/z and scan type on the event come from
	            // its first scan only. Later scans add their scan type to the set and append to
	            // the scan list.
	            if (!eventMap.containsKey(eventName)) {
	                eventInfoToBeAddedOrUpdated = new LcdFileEventInfo();
	                eventInfoToBeAddedOrUpdated.setSegmentNo(segmentNo);
	                eventInfoToBeAddedOrUpdated.setEventNo(eventNo);
	                eventInfoToBeAddedOrUpdated.setNewEventNo(newEventNo);
	                eventInfoToBeAddedOrUpdated.setEventName(eventName);
	                eventInfoToBeAddedOrUpdated.setPolarity(polarity);
	                eventInfoToBeAddedOrUpdated.setInstrumentType(instrumentType);
	                eventInfoToBeAddedOrUpdated.setPrecursorMz(precIonMz);
	                eventInfoToBeAddedOrUpdated.setLcdScanType(scanType);
	                eventInfoToBeAddedOrUpdated.getScanTypeSet().add(scanType);
	            } else {
	                eventInfoToBeAddedOrUpdated = eventMap.get(eventName);
	                eventInfoToBeAddedOrUpdated.getScanTypeSet().add(scanType);
	            }
	            eventInfoToBeAddedOrUpdated.getScanList().add(scanHeaderInfo);
	
	            // Re-putting an existing key keeps its original position in the LinkedHashMap, so
	            // events stay in first-seen order.
	            eventMap.put(eventName, eventInfoToBeAddedOrUpdated);
	        }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any events gathered before the failure are discarded, and callers get an empty map
            // rather than a partial one.
            eventMap = new LinkedHashMap<String, LcdFileEventInfo>();
        }
    }

    /**
     * Gets the event map.
     * 
     * @return the event map
     */
    public Map getEventMap() {
        // Returns the same map object that parse returns, so changes made through it are seen by
        // both callers.
        return eventMap;
    }

}

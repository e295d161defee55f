package com.braderen.glycomics.control;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.zalvotia.io.GenericPeakList;
import org.zalvotia.io.Peak;
import org.zalvotia.io.PeakList;
import org.zalvotia.io.t2d.T2DPeakList;
import org.zalvotia.io.util.ConvertPeakList;

public class T2DFileParser extends Parser
{	
	PeakList itsPeakList;
	Map itsProfileMap;
	File itsT2DFile;
	
	public T2DFileParser() {
		
	}
		
	@Override
	public Object parse(File theT2DFile) {
		itsProfileMap = null;
		try
		{
			long aStartTime = System.currentTimeMillis();
			// Convert the file to a PeakList object
			ConvertPeakList aConverter = new ConvertPeakList();
			
			// Get the PeakList list object from the file which could be in any
			// various formats supported by the proteome commons api.
			itsT2DFile = theT2DFile;
			itsPeakList = aConverter.convertPeakList(itsT2DFile.toString());
			// Make the profileMap file.
			makeProfileMap();		
			System.out.println("Completed");				
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// On failure this returns null.
		return itsProfileMap;
	}
	
	public Map getProfileMap() { return itsProfileMap; }
	
	private void makeProfileMap() {
		// Also requires a GenericPeakList; a ClassCastException is caught in parse, which then
		// returns null.
		GenericPeakList aGPeakList = (GenericPeakList) itsPeakList;		
		List aPeaksList = aGPeakList.getPeaksAsList();		
		/**
		 * Constructed the data structure in the following way:
		 * Vector (m/z list, intensity list, file name, precursor ion m/z)
		 * stored under the key "1" of the profile map.
		 */
		List aMassToChargeList = new ArrayList();
		List aIntensityList = new ArrayList();				
		// Index 3 of the default calibration constants is taken as the precursor ion m/z; the cast
		// requires the converter to return a T2D peak list.
		double aPreCursorIonMZ = ((T2DPeakList) itsPeakList).getDefaultCalibrationConstants()[3];
		
		
		for (int i=0; i < aPeaksList.size();i ++) {
			Peak aPeak = (Peak) aPeaksList.get(i);
			aMassToChargeList.add(new Double(aPeak.getMassOverCharge()));
			aIntensityList.add(new Double(aPeak.getIntensity()));
		}
		// Both lists grow together in the loop, so this check never returns early.
		if(aMassToChargeList.size()!=aIntensityList.size())
			return;
		Vector aMassToChargeAndIntensityVctr = new Vector();
		aMassToChargeAndIntensityVctr.add(aMassToChargeList);
		aMassToChargeAndIntensityVctr.add(aIntensityList);
		aMassToChargeAndIntensityVctr.add(itsT2DFile.getName());
		aMassToChargeAndIntensityVctr.add(new Double(aPreCursorIonMZ));
		// The map always holds a single entry under key "1": a vector of m/z list, intensity list,
		// file name and precursor m/z, in that order.
		itsProfileMap = new HashMap(1);
		if(aMassToChargeList != null && aIntensityList != null)
		{
			itsProfileMap.put("1",aMassToChargeAndIntensityVctr);
		}	
	}

	@Override
	public Object parse(File theFile, String theOutputPath) {
		// The output path variant always returns null.
		return null;
	}
	
	
}

/*
 * Describes one spectrum or scan: its precursor m/z and intensity, MS level, ids and numbers,
 * polarity, retention and drift times with their units, base peak, total ion current, adduct and
 * charge lists, and an optional MonoisotopeCorrectionInfo. The constructor gives every field a
 * default, and the other members store and return values unchanged, except that getPrecursorMbyZ
 * rounds the stored value in place and the String overloads of the precursor setters parse text.
 * Being Serializable, it writes the nested correction info along with itself, and that object's
 * transient fields are lost.
 */
package com.braderen.glycomics.data;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

	public class ProfileParameters implements Serializable
	{
		private static final long serialVersionUID = 4992244817643440172L;


		private List chargeList;
		private  int ionMode, spectrumType, spectrumId, msLevel, experimentNo, cycleNo, peakCount, selChargeState,
		scanNo, functionNo,ceValue;
		private double precursorMbyZ, precursorIntensity, basePeakIntensity, basePeakMbyZ, totalIonCurrent, deltaRTOfCIDAndMSMS;
		/**
		 * Times are kept as text, so getRetentionTime and getDriftTime return whatever string was
		 * set, with no unit conversion; the unit sits in the separate retentionTimeUnit and
		 * driftTimeUnit fields.
		 */
		private String retentionTime, polarity, instrumentType, profileName, driftTime,driftTimeUnit,cefMSMSIonType,
			retentionTimeUnit,rawDataFileName,watersQqQFilesFunctionType, lcdScanType;
		private List cefIdentifiedAdductList;
		/**
		 * This field has no access modifier, so other classes in this package can read or write it
		 * without going through isCentroidedData and setCentroidedData.
		 */
		boolean centroidedData;
		
		/**
		 * Stays null unless setMonoisotopeCorrectionInfo is called, and toString then prints
		 * "null" for it.
		 */
		private MonoisotopeCorrectionInfo monoisotopeCorrectionInfo;
		private int segmentNo, eventNo;


		/**
		 * Where it matters, the constructor sets explicit defaults instead of Java's zero values:
		 * spectrumType and selChargeState start at 1, strings start empty so the string getters do
		 * not return null, and both lists start as empty ArrayLists so callers can add to them at
		 * once.
		 */
		public ProfileParameters()
		{
			chargeList = new ArrayList();
			ionMode = 0;
			spectrumType = 1;
			precursorMbyZ = 0;
			spectrumId = 0;
			msLevel = 0;
			experimentNo = 0;
			cycleNo = 0;
			precursorIntensity = 0;
			peakCount = 0;
			retentionTime = "";
			polarity = "";
			instrumentType = "";
			basePeakIntensity = 0;
			basePeakMbyZ = 0;
			selChargeState = 1;
			totalIonCurrent = 0;
			profileName = "";
			driftTime = "";
			// Both unit fields are looked up from MenuBundle under the key UNIT_SECONDS each time
			// an instance is built, so their text is whatever that bundle returns.
			driftTimeUnit = MenuBundle.getValue("UNIT_SECONDS");
			cefMSMSIonType = "";
			cefIdentifiedAdductList = new ArrayList();
			retentionTimeUnit =  MenuBundle.getValue("UNIT_SECONDS");
			scanNo = 0;
			rawDataFileName = "";
			deltaRTOfCIDAndMSMS=0;
			centroidedData = false;
			functionNo = 0;
			watersQqQFilesFunctionType = "";
			ceValue = 0;

			monoisotopeCorrectionInfo = null;
			segmentNo = 0;
			eventNo = 0;
			lcdScanType = "";
		}
		
		/**
		 * @return the profileName
		 */
		public String getProfileName(){
			return profileName;
		}

		public void setProfileName(String profileName) {
			this.profileName = profileName;
		}

		/**
		 * @return the selChargeState
		 */
		public int getSelChargeState() {
			// Defaults to 1 from the constructor, not 0, and no range is enforced, so 0 or
			// negative values are kept as given.
			return selChargeState;
		}

		/**
		 * @param selChargeState the selChargeState to set
		 */
		public void setSelChargeState(int selChargeState) {
			this.selChargeState = selChargeState;
		}


		/**
		 * @param chargeList   the chargeList to set
		 */
		public void setChargeList(List chargeList) {
			// Stores the caller's list in place of the constructor's empty one; passing null makes
			// getChargeList return null.
			this.chargeList = chargeList;
		}
		
		/**
		 * @return the chargeList
		 */
		public List getChargeList() {
			return chargeList;
		}
		
		/**
		 * @return the precursorMbyZ
		 */
		public double getPrecursorMbyZ() {
			
			// The pattern #0.0### asks for at least one and at most four decimals, and the text is
			// parsed back into a number. For example, a stored 1234.567891 becomes "1234.5679" and
			// then 1234.5679, while 1234.5 stays 1234.5.
			DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("#0.0###");
			// The rounded value is written back into the field, so reading changes the object:
			// later reads and serialization see the rounded number.
			precursorMbyZ = new Double(decimalFormatL.format(precursorMbyZ));
			
			return precursorMbyZ;
		}
		/**
		 * @param precursorMbyZ   String the precursorMbyZ to set
		 */
		public void setPrecursorMbyZ(String precursorMbyZ) {
			// Leading and trailing whitespace is trimmed first. A null argument throws
			// NullPointerException and non-numeric text throws NumberFormatException, and in both
			// cases the old value is kept.
			this.precursorMbyZ = Double.parseDouble(precursorMbyZ.trim());
		}
		
		/**
		 * @param precursorMbyZ   double the precursorMbyZ to set
		 */
		public void setPrecursorMbyZ(double precursorMbyZ) {
			// Stores the value exactly; rounding happens only when getPrecursorMbyZ is read.
			this.precursorMbyZ = precursorMbyZ;
		}
		/**
		 * @return the ionMode
		 */
		public int getIonMode() {
			return ionMode;
		}
		/**
		 * @param ionMode   Int the ionMode to set
		 */
		public void setIonMode(int ionMode) {
			this.ionMode = ionMode;
		}
		
		/**
		 * @return the basePeakMbyZ
		 */
		public double getBasePeakMbyZ() {
			return basePeakMbyZ;
		}
		/**
		 * @param basePeakMbyZ the basePeakMbyZ to set
		 */
		public void setBasePeakMbyZ(double basePeakMbyZ) {
			this.basePeakMbyZ = basePeakMbyZ;
		}
		/**
		 * @return the basePeakIntensity
		 */
		public double getBasePeakIntensity() {
			return basePeakIntensity;
		}
		/**
		 * @param basePeakIntensity the basePeakIntensity to set
		 */
		public void setBasePeakIntensity(double basePeakIntensity) {
			this.basePeakIntensity = basePeakIntensity;
		}
		/**
		 * @return the retentionTime
		 */
		public String getRetentionTime() {
			return retentionTime;
		}
		/**
		 * @param retentionTime the retentionTime to set
		 */
		public void setRetentionTime(String retentionTime) {
			this.retentionTime = retentionTime;
		}
		/**
		 * @return the peakCount
		 */
		public int getPeakCount() {
			return peakCount;
		}
		/**
		 * @param peakCount the peakCount to set
		 */
		public void setPeakCount(int peakCount) {
			this.peakCount = peakCount;
		}
		/**
		 * @return the precursorIntensity
		 */
		public double getPrecursorIntensity() {
			return precursorIntensity;
		}
		
		/**
		 * @param precursorIntensity   String the precursorIntensity to set
		 */
		public void setPrecursorIntensity(String precursorIntensity) {
			
			// Parses the same way as the String setPrecursorMbyZ, trimming first and keeping the
			// old value on bad text; unlike precursor m/z, intensity is never rounded when read.
			this.precursorIntensity = Double.parseDouble(precursorIntensity.trim());
		}
		
		/**
		 * @param precursorIntensity   double the precursorIntensity to set
		 */
		public void setPrecursorIntensity(double precursorIntensity) {
			
			this.precursorIntensity = precursorIntensity;
		}
		/**
		 * @return the msLevel
		 */
		public int getMSLevel() {
			return msLevel;
		}
		/**
		 * @param msLevel the msLevel to set
		 */
		public void setMSLevel(int msLevel) {
			this.msLevel = msLevel;
		}
		/**
		 * @return the spectrumId
		 */
		public int getSpectrumId() {
			return spectrumId;
		}
		/**
		 * @param spectrumId the spectrumId to set
		 */
		public void setSpectrumId(int spectrumId) {
			this.spectrumId = spectrumId;
		}
		/**
		 * @return the cefIdentifiedAdductList
		 */
		public List getCEFIdentifiedAdductList() {
			return cefIdentifiedAdductList;
		}
		/**
		 * @param cefIdentifiedAdductList the cefIdentifiedAdductList to set
		 */
		public void setCEFIdentifiedAdductList(List cefIdentifiedAdductList) {
			// Replaces the constructor's empty list by reference, so later changes to the passed
			// list show through getCEFIdentifiedAdductList.
			this.cefIdentifiedAdductList = cefIdentifiedAdductList;
		}
		/**
		 * @return the totalIonCurrent
		 */
		public double getTotalIonCurrent() {
			return totalIonCurrent;
		}
		/**
		 * @param totalIonCurrent the totalIonCurrent to set
		 */
		public void setTotalIonCurrent(double totalIonCurrent) {
			this.totalIonCurrent = totalIonCurrent;
		}
		/**
		 * @return the spectrumType
		 */
		public int getSpectrumType() {
			return spectrumType;
		}
		/**
		 * @param spectrumType the spectrumType to set
		 */
		public void setSpectrumType(int spectrumType) {
			// Starts at 1 from the constructor, and any int is accepted here.
			this.spectrumType = spectrumType;
		}
		/**
		 * @return the driftTime
		 */
		public String getDriftTime() {
			return driftTime;
		}
		/**
		 * @param driftTime the driftTime to set
		 */
		public void setDriftTime(String driftTime) {
			this.driftTime = driftTime;
		}
		/**
		 * @return the retentionTimeUnit
		 */
		public String getRetentionTimeUnit() {
			return retentionTimeUnit;
		}
		/**
		 * @param retentionTimeUnit the retentionTimeUnit to set
		 */
		public void setRetentionTimeUnit(String retentionTimeUnit) {
			this.retentionTimeUnit = retentionTimeUnit;
		}
		/**
		 * @return the driftTimeUnit
		 */
		public String getDriftTimeUnit() {
			return driftTimeUnit;
		}
		
		/**
		 * @param driftTimeUnit the driftTimeUnit to set
		 */
		public void setDriftTimeUnit(String driftTimeUnit) {
			this.driftTimeUnit = driftTimeUnit;
		}
		
		/**
		 * @param cefMSMSIonType the cefMSMSIonType to set
		 */
		public void setCEFMSMSIonType(String cefMSMSIonType) {
			this.cefMSMSIonType = cefMSMSIonType;
		}
		
		/**
		 * @return the cefMSMSIonType
		 */
		public String getCEFMSMSIonType() {
			return cefMSMSIonType;
		}
		
		public int getScanNo() {
			return scanNo;
		}
		public void setScanNo(int scanNo) {
			this.scanNo = scanNo;
		}
		
		public String getRawDataFileName() {
			return rawDataFileName;
		}
		public void setRawDataFileName(String rawDataFileName) {
			this.rawDataFileName = rawDataFileName;
		}
		
		public double getDeltaRTOfCIDAndMSMS() {
			return deltaRTOfCIDAndMSMS;
		}
		public void setDeltaRTOfCIDAndMSMS(double deltaRTOfCIDAndMSMS) {
			this.deltaRTOfCIDAndMSMS = deltaRTOfCIDAndMSMS;
		}
		
		/**
		 * @return the experimentNo
		 */
		public int getExperimentNo() {
			return experimentNo;
		}
		/**
		 * @param experimentNo the experimentNo to set
		 */
		public void setExperimentNo(int experimentNo) {
			this.experimentNo = experimentNo;
		}
		public int getCycleNo() {
			return cycleNo;
		}
		public void setCycleNo(int cycleNo) {
			this.cycleNo = cycleNo;
		}
		
		public boolean isCentroidedData() {
			return centroidedData;
		}
		
		public void setCentroidedData(boolean isCentroidedData) {
			this.centroidedData = isCentroidedData;
		}
		
		public String getPolarity() {
			return polarity;
		}
		
		public void setPolarity(String polarity) {
			this.polarity = polarity;
		}
		
		public String getInstrumentType() {
			return instrumentType;
		}
		
		public void setInstrumentType(String instrumentType) {
			this.instrumentType = instrumentType;
		}
		
		public int getFunctionNo() {
			
			return functionNo;
		}
		
		public void setFunctionNo(int functionNo) {
			
			this.functionNo = functionNo;
		}
		
		/**
		 * The accessors say WaterQqQ while the field is watersQqQFilesFunctionType; callers must
		 * use the accessor spelling.
		 */
		public String getWaterQqQFilesFunctionType() {
			
			return watersQqQFilesFunctionType;
		}
		
		public void setWaterQqQFilesFunctionType(String watersQqQFilesFunctionType) {
			
			this.watersQqQFilesFunctionType = watersQqQFilesFunctionType;
		}
		
		public int getCeValue() {
			
			return ceValue;
		}
		
		public void setCeValue(int ceValue) {
			
			this.ceValue = ceValue;
		}
		public MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfo() {
			return monoisotopeCorrectionInfo;
		}

		public void setMonoisotopeCorrectionInfo(
				MonoisotopeCorrectionInfo monoisotopeCorrectionInfo) {
			// Stored by reference, so changes made later through the passed object show here and
			// in toString.
			this.monoisotopeCorrectionInfo = monoisotopeCorrectionInfo;
		}
		
		public int getSegmentNo() {
			return segmentNo;
		}

		public void setSegmentNo(int segmentNo) {
			this.segmentNo = segmentNo;
		}
		
		public int getEventNo() {
			return eventNo;
		}

		public void setEventNo(int eventNo) {
			this.eventNo = eventNo;
		}

		public String getLcdScanType() {
			return lcdScanType;
		}

		public void setLcdScanType(String lcdScanType) {
			this.lcdScanType = lcdScanType;
		}


		@Override
		public String toString() {
			
			 // Reads precursorMbyZ straight from the field, so the printed value is rounded only
			 // if getPrecursorMbyZ has run before; the lists and the correction info print through
			 // their own toString.
			 return "ProfileParameters [chargeList=" + chargeList + ", ionMode=" + ionMode + ", spectrumType=" + spectrumType + 
			 ", precursorMbyZ=" + precursorMbyZ + ", spectrumId=" + spectrumId + ", msLevel=" + msLevel + ", experimentNo=" + experimentNo + ", cycleNo=" + cycleNo
			 + ", precursorIntensity=" + precursorIntensity + ", peakCount=" + peakCount +", retentionTime=" +retentionTime + ", polarity=" + polarity + 
			 ", instrumentType=" + instrumentType+", basePeakIntensity=" + basePeakIntensity + ", basePeakMbyZ=" + basePeakMbyZ + 
			 ", selChargeState=" +selChargeState + ", totalIonCurrent="	+ totalIonCurrent + ", profileName=" + profileName + ", driftTime=" + driftTime + 
			", driftTimeUnit=" + driftTimeUnit + ", cefMSMSIonType=" + cefMSMSIonType + ", cefIdentifiedAdductList="	+ cefIdentifiedAdductList + ", retentionTimeUnit=" + retentionTimeUnit +
			", scanNo=" + scanNo + ", rawDataFileName="	+ rawDataFileName + ", deltaRTOfCIDAndMSMS=" + deltaRTOfCIDAndMSMS + ", centroidedData=" + centroidedData + 
			", functionNo=" + functionNo + ", watersQqQFilesFunctionType=" + watersQqQFilesFunctionType + ", ceValue="+ ceValue +", monoisotopeCorrectionInfo=" + monoisotopeCorrectionInfo + "]";
			 
		}

}

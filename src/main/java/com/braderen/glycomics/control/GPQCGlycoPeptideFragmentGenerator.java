package com.braderen.glycomics.control;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/*
 * this class will generate all glycopeptide fragments
 */

public class GPQCGlycoPeptideFragmentGenerator {
	
	private int itsSiteOfGlycosylation;
	private int itsSecondSiteOfGlycosylation;
	private int[] itsSiteOfGlycosylationArr;
	private String itsPepSeq;
	private Map itsNTermFragMap;
	private Map itsCTermFragMap;
	private double itsGalmetiaMass;
	private Map itsAminoAcidMassMap;
	private final double MASS_H = 1.007825035;
	private final double MASS_Na = 22.9897677;
	private final double MASS_WATER = 18.01059913635254;
	public static final int HYDROGEN_ADDUCT = 1;
	public static final int SODIUM_ADDUCT = 2;
	private static final int IS_LINEAR = 1;
	private int itsIonMode; // ion mode, can be positive or negative
	private double itsAdductMass;
	private FragmentInfoDetail itsFragmentInfoDetail;
	private FragmentInfoDetail[] itsFragmentInfoDetailArr;
	private Vector itsGlycoPeptideFragVector;
	private Vector itsGlycosidicDataVector;
	private Vector itsCrossRingDataVector;
	private Vector itsGlycosidicDrawingDataVector;
	private Vector itsCrossRingDrawingDataVector;
	private double[] itsGalmetiaMassArr;
	private StandardSearchParameters itsGalmetiaSearchParameters;
	private double itsCTrmlModificationDeltaMass;
	private double itsNTrmlModificationDeltaMass;
	private Map itsModificationPositionMassMap = new TreeMap();
	private double itsPeptideMass = 0.0;
	private int itsChargeState;
	//------------------------------------------------------------------------------------------------------------------
	
	public GPQCGlycoPeptideFragmentGenerator(StandardSearchParameters theGalmetiaSearchParameters
								,double[] theGalmetiaMassArr
								,int theIonMode
								,FragmentInfoDetail[] theFragmentInfoDetail
								,int[] theGCSite
								,String thePeptideSeq
								,List theListOfModification
								,double thePeptideMass) {
		// This value is replaced by a real site from the array before it is used.
		this.itsSiteOfGlycosylation = 11;//here we should pass site of glycosylation which we take from GPSM
		this.itsPepSeq = thePeptideSeq;//here pass peptide seq from GPSM
		this.itsFragmentInfoDetailArr = theFragmentInfoDetail;
		
		this.itsSiteOfGlycosylationArr = theGCSite;
		this.itsIonMode = theIonMode;
		//following line should be base on mass adduct of H / Na
		this.itsAdductMass = theGalmetiaSearchParameters.getAdductMass();
		this.itsGalmetiaSearchParameters = theGalmetiaSearchParameters;
		this.itsPeptideMass = thePeptideMass;
		
		// The selected charge text is turned into an int and passed to every m/z calculation.
		this.itsChargeState = Utility.getIntFromString(this.itsGalmetiaSearchParameters.getSelectedChargedItem());
		
		if(theListOfModification != null) {
			populateModifications(theListOfModification);			
		}
		// itsGalmetiaMass stays 0 until generateGlycoPepFragment sets it for each site.
		this.itsGalmetiaMassArr = theGalmetiaMassArr;
		this.itsGalmetiaMass = 0.0;
		populateAminoAcidMassMap();
	}
	
	private void populateModifications(List theListOfModification){
		
		// Terminal modifications set a single value, so the last one in the list wins. A repeated
		// position also keeps its last mass. With a null list, both terminal deltas stay 0.
		this.itsModificationPositionMassMap = new TreeMap();
		
		PeptideModification aPeptideModification;
		Iterator aIterator = theListOfModification.iterator();
		
		while(aIterator.hasNext()) {
			aPeptideModification = (PeptideModification)aIterator.next();
			
			if(aPeptideModification.getModType().equalsIgnoreCase("N_Terminal")) {
				this.itsNTrmlModificationDeltaMass = aPeptideModification.getModMass();
			} else if(aPeptideModification.getModType().equalsIgnoreCase("C_Terminal")) {
				this.itsCTrmlModificationDeltaMass = aPeptideModification.getModMass();
			} else {
				this.itsModificationPositionMassMap.put(new Integer(aPeptideModification.getModPos()), new Double(aPeptideModification.getModMass()));
			}
		}
	}
	
	/**
	 * Returns a fresh Vector on each call, holding one Map per glycosylation site.
	 * generateNTerminalFragments and generateCTerminalFragments must run first, because
	 * generateGlycoPepFragment reads both terminal maps and then sets them to null. Any exception
	 * is only printed, so the caller gets back whatever sites were finished before it, which may
	 * be an empty Vector.
	 */
	public Vector getGlycoPeptideFragments() {
		try {
			this.itsGlycoPeptideFragVector = new Vector();
			generateGlycoPepFragment();
		}catch(Exception anException) {
			anException.printStackTrace();
		}
		
		return this.itsGlycoPeptideFragVector;
	}
	
	/*
	 * here we select the galmetia fragments used for glycopeptide fragments
	 */
	
	private void generateGalmetiaFragments(int theIndex) {
		
		/*
		* = Loss of ammonia
		o = Loss of water
		*/
		
		if(this.itsFragmentInfoDetailArr.length > 0) {
			
			// theIndex is the site index, so the detail array must have at least as many entries
			// as there are sites.
			this.itsFragmentInfoDetail = this.itsFragmentInfoDetailArr[theIndex];
			
			if(this.itsFragmentInfoDetail != null) {
				
				Vector aGlycosidicVector;
				Vector aCrossRingVector;
				Vector aGlycosidicDrawingVector;
				Vector aFragVector;
				
				aGlycosidicVector = itsFragmentInfoDetail.getGlycosidicVector();
				aCrossRingVector = itsFragmentInfoDetail.getCrossRingVector();
				aGlycosidicDrawingVector = itsFragmentInfoDetail.itsGlycosidicDrawingVector;
				
				this.itsGlycosidicDataVector = new Vector();// will hold glycosidic data excluding secondary ions
				this.itsCrossRingDataVector = new Vector();// will hold cross ring data excluding secondary ions
				this.itsGlycosidicDrawingDataVector = new Vector();
				
				String aFragmentName;
				for(int i = 0; i < aGlycosidicVector.size(); i++) {
					aFragVector = (Vector) aGlycosidicVector.get(i);
					// The drawing entry is copied together with its data entry, and only when it is of
					// the glycosidic type, so both filtered vectors share one index.
						//added for not to consider secondary ions and loss of cross ring ions while Y & Z are only considered
						aFragmentName = (String)aFragVector.get(1);
						// Keeps plain glycosidic Y or Z fragments only. The first character must
						// be Y or Z, that letter may not appear again, and none of the other ion
						// letters may appear. For example, "Y<sub>2</sub>" is kept and "YB..." is
						// dropped.
						if(((aFragmentName.charAt(0) == 'Y') || (aFragmentName.charAt(0) == 'Z')) && (((aFragmentName.lastIndexOf("Y") == 0) && (aFragmentName.indexOf("Z") == -1) && (aFragmentName.indexOf("B") == -1) && (aFragmentName.indexOf("C") == -1)) || 
								((aFragmentName.lastIndexOf("Z") == 0) && (aFragmentName.indexOf("Y") == -1) && (aFragmentName.indexOf("B") == -1) && (aFragmentName.indexOf("C") == -1)))
								&& (aGlycosidicDrawingVector.elementAt(i) instanceof GlycosidicFragmentInfo)) {
							this.itsGlycosidicDataVector.addElement(aFragVector);
							itsGlycosidicDrawingDataVector.addElement(aGlycosidicDrawingVector.elementAt(i));
						}
					}
				
				//here we keep only non-linear X cross ring fragments without other ion letters
				Vector aCrossRingDrawingVector = this.itsFragmentInfoDetail.itsCrossRingDrawingVector;
				for(int i = 0; i < aCrossRingVector.size(); i++) {
					aFragVector = (Vector) aCrossRingVector.get(i);
					
					aFragmentName = (String)aFragVector.get(1);
					// Keeps cross-ring X fragments whose name carries no other ion letter and
					// whose drawing entry is not marked linear. The drawing vector is read at the
					// same index as the data vector.
					if(((aFragmentName.indexOf("</sup>X<sub>") != -1) && (aFragmentName.indexOf("Y") == -1) && (aFragmentName.indexOf("B") == -1) && (aFragmentName.indexOf("C") == -1) && (aFragmentName.indexOf("Z") == -1) && (aFragmentName.indexOf("A") == -1)) && 
							(aCrossRingDrawingVector.elementAt(i) instanceof CrossRingFragmentInfo) && ((CrossRingFragmentInfo)aCrossRingDrawingVector.elementAt(i)).getIsLinear() != IS_LINEAR) {
						this.itsCrossRingDataVector.addElement(aFragVector);
					}
				}
				
			}
		}
	}
	//method to generate glycopeptide fragments. This contains N-terminal & C-terminal fragments and modifications/losses
	private void generateGlycoPepFragment() throws Exception {
		
		Vector aGlycosidicDataVector;
		Vector aCrossRingDataVector;
		int aFragType = 0;
		Map aMap;
		
		/*
		 * here * is a sign of loss of ammonia & o is a sign of loss of water
		 */
		
		for(int index = 0; index < this.itsSiteOfGlycosylationArr.length; index++) {
			
			
			// When the detail array is empty, no galmetia fragments are chosen for this site, and
			// the data vectors keep whatever they held before. A null entry skips the site, so
			// that site adds no Map to the result.
			if(this.itsFragmentInfoDetailArr.length > 0 ) {
				this.itsFragmentInfoDetail = this.itsFragmentInfoDetailArr[index];
				
				if(this.itsFragmentInfoDetail == null ) { //inoreder to continue if no fragment detail available
					continue;
				}
			}
			
			aMap = new HashMap();
			// The galmetia mass array is indexed in step with the site array, and so is the detail
			// array when it is not empty.
			this.itsGalmetiaMass = this.itsGalmetiaMassArr[index];
			
			double aAnotherGSiteGalmetiaMass = 0;
			
			if(this.itsSiteOfGlycosylationArr.length > 1) {
				if(index == 0) {
					aAnotherGSiteGalmetiaMass = this.itsGalmetiaMassArr[index+1];
				} else if(index == 1) {
					aAnotherGSiteGalmetiaMass = this.itsGalmetiaMassArr[index-1];
				}
			}
			
			this.itsSiteOfGlycosylation = this.itsSiteOfGlycosylationArr[index]; // gettting site of glycosylation
			// The site must be set before the galmetia fragments are chosen and before the site
			// number is used for matching below.
			generateGalmetiaFragments(index);
			double aPrevGalmetiaMassForN = 0;
			double aPrevGalmetiaMassForC = 0;
			
			int aFragCountForGlysidic = 0;
			int aFragCountForCrossRing = 0;
			
			//generate glycosidic_peptide_fragments________________________________________________________________________________________________
			
			aGlycosidicDataVector = new Vector();
			
			// The drawing data is read at the same index i as the filtered data. The loop
			// therefore depends on both vectors having been filled in step by
			// generateGalmetiaFragments.
			for(int i = 0; i < this.itsGlycosidicDataVector.size(); i++) { //here we iterating over galmetia data to get fragment for N-terminal
				
				Vector aGlyFragVector = (Vector)this.itsGlycosidicDataVector.get(i);
				String aMonomerLoss = ((GlycosidicFragmentInfo)this.itsGlycosidicDrawingDataVector.elementAt(i)).getMonomerLoss();
				String aBranchLoss = ((GlycosidicFragmentInfo)this.itsGlycosidicDrawingDataVector.elementAt(i)).getBranchLoss();
				String aFragmentName = aGlyFragVector.get(1).toString();
				// Keeps the ion letters before the first tag, for example "Y" from "Y<sub>...". A
				// name with no '<' makes substring throw, which ends the whole run.
				String aGPGlyFragmentName = aFragmentName.substring(0, aFragmentName.indexOf("<"));
				
				// The terminal maps are in the value order set by Utility.sortMapByValue. Which
				// peptide fragments get paired depends on that order, because of the flag below.
				Iterator aIt = this.itsNTermFragMap.keySet().iterator();
				int aFragCount = 0;
				boolean aFlag = false;
				
				while(aIt.hasNext()) {
					NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)this.itsNTermFragMap.get((String)aIt.next());
					String aAminoAcidLoss = aNTerminalFragmentInfo.getAminoAcidLoss();
					String aNterFragName = aNTerminalFragmentInfo.getFragmentName();
					String aWaterORAmmoniaLoss = "";
					
					if(aNterFragName.indexOf(">*") != -1) {
						aWaterORAmmoniaLoss = "*";
					} else if(aNterFragName.indexOf(">o") != -1) {
						aWaterORAmmoniaLoss = "o";
					}
					
					String aGPFragmentName = aGPGlyFragmentName + aNterFragName.substring(0, aNterFragName.indexOf("<"));
					
					if(!aWaterORAmmoniaLoss.equals("")) {
						aGPFragmentName = aGPFragmentName + aWaterORAmmoniaLoss;
					}
					
					aFragType = getFragType(aGPFragmentName);
					
					// The match is a substring search of the site number in the whole display
					// name. Site 1 is also found in names containing 11 or 12.
					if((aNTerminalFragmentInfo.getFragmentName().indexOf(String.valueOf(this.itsSiteOfGlycosylation))) != -1) { // in order to add the type of N-terminal fragment in which location of glycosylation is matching wuth site of glycosylation
						aFlag = true;
					}
					
					// aFlag is never cleared inside this loop. Once one name matches, every later
					// entry in the sorted map is paired with this galmetia fragment as well.
					if(aFlag) {
						Vector aVector = new Vector(9);
						aFragCount++;
						aFragCountForGlysidic++;
						
						// The count is shared by the N- and C-terminal rows of one site, so C rows
						// carry on numbering from the last N row. It restarts at 0 for each site.
						aVector.add("" + aFragCountForGlysidic);//fragmentation number
						
						aVector.add(aGlyFragVector.get(1) + "/" + aNTerminalFragmentInfo.getFragmentName());//fragment name
						
						double aGlyFragMass = Double.parseDouble("" + aGlyFragVector.get(3));// h + m monoisotopic mass
						
						double aPepFragMass = aNTerminalFragmentInfo.getFragMass();
							
						// The peptide fragment mass already includes the full galmetia of every
						// glycosylated residue it covers. Removing this site's intact galmetia
						// leaves room to add the galmetia fragment in its place.
						aPepFragMass -= this.itsGalmetiaMass;
						
						// Worked example: galmetia fragment 500.0, peptide fragment 2000.0 and site
						// galmetia 1200.0 give 500.0 + (2000.0 - 1200.0) - 18.0106 = 1281.9894.
						// Water is removed once more for the bond between the galmetia fragment and
						// the peptide.
						double aFragMass = aGlyFragMass + aPepFragMass - this.MASS_WATER;
						double aFragMZ = aFragMass;
						
						aFragMZ = Utility.calculateMZ(aFragMass 
								, this.itsAdductMass 
								, false 
								, "Peptide" 
								, 0.0F 
								, this.itsChargeState 
								, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
								, 1 
								, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
						
						aVector.add(getFormattedString(aFragMZ + ""));//m/z
						aVector.add(getFormattedString(aFragMass + ""));//mass
						// Column 4 marks the terminus: "1" for N-terminal rows and "2" for
						// C-terminal rows. Readers of this Vector rely on the column order used
						// here.
						aVector.add("1");//N-terminal
						aVector.add(aFragType + "");//type
						aVector.add(aMonomerLoss + "");
						aVector.add(aBranchLoss + "");
						aVector.add(aAminoAcidLoss + "");
						
						aGlycosidicDataVector.add(aVector);
					}
					
				}
				
				//here we iterating over galmetia data to get fragment for C-terminal
				
				aFlag = false;
				
				aIt = this.itsCTermFragMap.keySet().iterator();
				
				// C-terminal fragment numbers count from the far end. With a peptide of length 15
				// and site 11, the site is number 15 - 11 + 1 = "5".
				String aIndexofGsitefromCTerm = (this.itsPepSeq.length() - this.itsSiteOfGlycosylation + 1) + "";
				
				while(aIt.hasNext()) {
					Vector aVector = new Vector(9);
					CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)this.itsCTermFragMap.get((String)aIt.next());
					String aAminoAcidLoss = aCTerminalFragmentInfo.getAminoAcidLoss();
					String aCterFragName = aCTerminalFragmentInfo.getFragmentName();
					String aWaterORAmmoniaLoss = "";
					
					if(aCterFragName.indexOf(">*") != -1) {
						aWaterORAmmoniaLoss = "*";
					} else if(aCterFragName.indexOf(">o") != -1) {
						aWaterORAmmoniaLoss = "o";
					}
					
					String aGPFragmentName = aGPGlyFragmentName + aCterFragName.substring(0, aCterFragName.indexOf("<"));
					
					if(!aWaterORAmmoniaLoss.equals("")) {
						aGPFragmentName = aGPFragmentName + aWaterORAmmoniaLoss;
					}
					
					aFragType = getFragType(aGPFragmentName);
					
					if(aCTerminalFragmentInfo.getFragmentName().indexOf(aIndexofGsitefromCTerm) != -1) { //in order to add the type of C-terminal fragment in which location of glycosylation is matching wuth site of glycosylation
						aFlag = true;
					}
					
					if(aFlag) {
						
						aFragCount++;
						aFragCountForGlysidic++;
						
						aVector.add("" + aFragCountForGlysidic);//fragmentation number
						
						aVector.add(aGlyFragVector.get(1) + "/" + aCTerminalFragmentInfo.getFragmentName());//fragment name
						
						double aGlyFragMass = Double.parseDouble("" + aGlyFragVector.get(3));// h + m monoisotopic mass
						
						double aPepFragMass = aCTerminalFragmentInfo.getFragMass();
							
						aPepFragMass -= this.itsGalmetiaMass;
						
						double aFragMass = aGlyFragMass + aPepFragMass - this.MASS_WATER;
						double aFragMZ = aFragMass;
						
						aFragMZ = Utility.calculateMZ(aFragMass 
								, this.itsAdductMass 
								, false 
								, "Peptide" 
								, 0.0F 
								, this.itsChargeState 
								, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
								, 1 
								, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
						
						aVector.add(getFormattedString(aFragMZ + ""));//m/z
						aVector.add(getFormattedString(aFragMass + ""));//mass
						aVector.add("2");//C-terminal
						aVector.add(aFragType + "");//type
						aVector.add(aMonomerLoss + "");
						aVector.add(aBranchLoss + "");
						aVector.add(aAminoAcidLoss + "");
						
						aGlycosidicDataVector.add(aVector);
					}
				}
			}
			
			aMap.put("GLYCOSIDIC_PEPTIDE_DATA_VECTOR", aGlycosidicDataVector);
			
			//end of glycosidic peptide fragments__________________________________________________________________________________________________
			
			//generate cross_ring_peptide_fragments________________________________________________________________________________________________
			
			aCrossRingDataVector = new Vector();
			
			for(int i = 0; i < this.itsCrossRingDataVector.size(); i++) { //here we iterating over galmetia data to get fragment for N-terminal
				
				Vector aGlyFragVector = (Vector)this.itsCrossRingDataVector.get(i);
				
				String aFragmentName = aGlyFragVector.get(1).toString();
				// Takes the single character just after "</sup>", the cross-ring ion letter. For
				// example, "<sup>1,5</sup>X<sub>..." gives "X".
				String aGPCrossFragmentName = aFragmentName.substring((aFragmentName.indexOf("</sup>") + 6)
						, (aFragmentName.indexOf("</sup>") + 7));
				
				Iterator aIt = this.itsNTermFragMap.keySet().iterator();
				int aFragCount = 0;
				boolean aFlag = false;
				
				while(aIt.hasNext()) {
					NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)this.itsNTermFragMap.get((String)aIt.next());
					String aNterFragName = aNTerminalFragmentInfo.getFragmentName();
					String aWaterORAmmoniaLoss = "";
					
					if(aNterFragName.indexOf(">*") != -1) {
						aWaterORAmmoniaLoss = "*";
					} else if(aNterFragName.indexOf(">o") != -1) {
						aWaterORAmmoniaLoss = "o";
					}
					
					String aGPFragmentName = aGPCrossFragmentName + aNterFragName.substring(0, aNterFragName.indexOf("<"));
					
					if(!aWaterORAmmoniaLoss.equals("")) {
						aGPFragmentName = aGPFragmentName + aWaterORAmmoniaLoss;
					}
					
					aFragType = getFragType(aGPFragmentName);
					
					if((aNTerminalFragmentInfo.getFragmentName().indexOf(String.valueOf(this.itsSiteOfGlycosylation))) != -1) { // in order to add the type of N-terminal fragment in which location of glycosylation is matching wuth site of glycosylation
						aFlag = true;
					}
					
					if(aFlag) {
						// Cross-ring rows have no monomer, branch or amino acid loss columns. They
						// hold number, name, m/z, mass, terminus and type.
						Vector aVector = new Vector(5);
						aFragCount++;
						aFragCountForCrossRing++;
						
						aVector.add("" + aFragCountForCrossRing);//fragmentation number
						
						aVector.add(aGlyFragVector.get(1) + "/" + aNTerminalFragmentInfo.getFragmentName());//fragment name
						
						double aGlyFragMass = Double.parseDouble("" + aGlyFragVector.get(3));// h + m monoisotopic mass
						
						double aPepFragMass = aNTerminalFragmentInfo.getFragMass();
							
						aPepFragMass -= this.itsGalmetiaMass;
						
						double aFragMass = aGlyFragMass + aPepFragMass - this.MASS_WATER;
						double aFragMZ = aFragMass;
						
						aFragMZ = Utility.calculateMZ(aFragMass 
								, this.itsAdductMass 
								, false 
								, "Peptide" 
								, 0.0F 
								, this.itsChargeState 
								, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
								, 1 
								, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
						
						aVector.add(getFormattedString(aFragMZ + ""));//m/z
						aVector.add(getFormattedString(aFragMass + ""));//mass
						aVector.add("1");//N-terminal
						aVector.add(aFragType + "");//type
						
						aCrossRingDataVector.add(aVector);
					}
					
				}
				
				//here we iterating over galmetia data to get fragment for C-terminal
				
				aFlag = false;
				
				aIt = this.itsCTermFragMap.keySet().iterator();
				
				String aIndexofGsitefromCTerm = (this.itsPepSeq.length() - this.itsSiteOfGlycosylation + 1) + "";
				
				while(aIt.hasNext()) {
					Vector aVector = new Vector(5);
					CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)this.itsCTermFragMap.get((String)aIt.next());
					String aCterFragName = aCTerminalFragmentInfo.getFragmentName();
					String aWaterORAmmoniaLoss = "";
					
					if(aCterFragName.indexOf(">*") != -1) {
						aWaterORAmmoniaLoss = "*";
					} else if(aCterFragName.indexOf(">o") != -1) {
						aWaterORAmmoniaLoss = "o";
					}
					
					String aGPFragmentName = aGPCrossFragmentName + aCterFragName.substring(0, aCterFragName.indexOf("<"));
					
					if(!aWaterORAmmoniaLoss.equals("")) {
						aGPFragmentName = aGPFragmentName + aWaterORAmmoniaLoss;
					}
					
					aFragType = getFragType(aGPFragmentName);
					
					if(aCTerminalFragmentInfo.getFragmentName().indexOf(aIndexofGsitefromCTerm) != -1) { //in order to add the type of C-terminal fragment in which location of glycosylation is matching wuth site of glycosylation
						aFlag = true;
					}
					
					if(aFlag) {
						
						aFragCount++;
						aFragCountForCrossRing++;
						
						aVector.add("" + aFragCountForCrossRing);//fragmentation number
						
						aVector.add(aGlyFragVector.get(1) + "/" + aCTerminalFragmentInfo.getFragmentName());//fragment name
						
						double aGlyFragMass = Double.parseDouble("" + aGlyFragVector.get(3));// h + m monoisotopic mass
						
						double aPepFragMass = aCTerminalFragmentInfo.getFragMass();
							
						aPepFragMass -= this.itsGalmetiaMass;
						
						double aFragMass = aGlyFragMass + aPepFragMass - this.MASS_WATER;
						
						double aFragMZ = aFragMass;
						
						aFragMZ = Utility.calculateMZ(aFragMass 
								, this.itsAdductMass 
								, false 
								, "Peptide" 
								, 0.0F 
								, this.itsChargeState 
								, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
								, 1 
								, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
						
						aVector.add(getFormattedString(aFragMZ + ""));//m/z
						aVector.add(getFormattedString(aFragMass + ""));//mass
						aVector.add("2");//C-terminal
						aVector.add(aFragType + "");//type
						
						aCrossRingDataVector.add(aVector);
					}
				}
			}
			
			aMap.put("CROSSRING_PEPTIDE_DATA_VECTOR", aCrossRingDataVector);
			
			//end of cross-ring peptide fragments__________________________________________________________________________________________________
			
			this.itsGlycoPeptideFragVector.add(aMap);
		}
		
		// The terminal maps are cleared here, so both generators must run again before another
		// glycopeptide pass.
		this.itsGlycosidicDataVector = null;
		this.itsCrossRingDataVector = null;
		this.itsNTermFragMap = null;
		this.itsCTermFragMap = null;
	}
	
	/*
	 * here we generate N-terminal fragment
	 * here we will calculate a, b, c ion, a & b loss of water ion and a & b loss of ammonia ions 
	 */
	
	public Map generateNTerminalFragments() {
		
		this.itsNTermFragMap = new LinkedHashMap();
		int aPepSeqLength = this.itsPepSeq.length();
		
		// A peptide of length n gives fragments 1 to n-1, so the whole peptide never appears as
		// its own fragment.
		for(int i = 0; i  < (aPepSeqLength - 1); i++) { //we iterating peptide length - 1 times in order to avoid the self fragment
			
			String aAFragName = "a<sub>" + (i + 1) + "</sub>";
			String aBFragName = "b<sub>" + (i + 1) + "</sub>";
			String aCFragName = "c<sub>" + (i + 1) + "</sub>";
			String aAStarFragName = "a<sub>" + (i + 1) + "</sub>" + "<sup>" + "*" + "</sup>";
			String aBStarFragName = "b<sub>" + (i + 1) + "</sub>" + "<sup>" + "*" + "</sup>";
			String aA_Loss_WaterFragName = "a<sub>" + (i + 1) + "</sub>" + "<sup>" + "o" + "</sup>";
			String aB_Loss_WaterFragName = "b<sub>" + (i + 1) + "</sub>" + "<sup>" + "o" + "</sup>";
			
			int aLevel = i + 1;
			// This records the residue just past the fragment, which is 0-based index aLevel. The
			// galmetia loss note is added when that residue, at 1-based position aLevel + 1, is a
			// glycosylation site.
			String aAminoAcidLoss = this.itsPepSeq.charAt(aLevel) + "";
			
			//here we get the site of glycosylation in order to check with level and add the fragment
			this.itsSiteOfGlycosylation = this.itsSiteOfGlycosylationArr[0];
			
			if(this.itsSiteOfGlycosylationArr.length > 1) {
				this.itsSecondSiteOfGlycosylation = this.itsSiteOfGlycosylationArr[1];
			}
			
			if((aLevel + 1) == this.itsSiteOfGlycosylation) {
				aAminoAcidLoss = aAminoAcidLoss + MenuBundle.getValue("LOSS_OF_GALMETIA");
			}
			
			if((this.itsSiteOfGlycosylationArr.length > 1) && ((aLevel + 1) == this.itsSecondSiteOfGlycosylation)) {
				aAminoAcidLoss = aAminoAcidLoss + MenuBundle.getValue("LOSS_OF_SECOND_GALMETIA");
			}
			
			double aG = this.itsGalmetiaMass;//this is galmetia mass which will be changed based on the level and it's glycosylation sites if there are multiple sites
			
			double aDNl = this.getDNl();
			double aSubM1 = 0.0;
			
			
			
			// Sums residues 1 to i+1. A glycosylated residue adds its own site's galmetia mass less
			// one water, for the bond that links the galmetia.
			for(int j = 0; j <= i; j++) {
				
				String aAminoAcid = "" + this.itsPepSeq.charAt(j);
				// Any residue letter missing from the table makes this unboxing throw.
				double aXi = ((Double)this.itsAminoAcidMassMap.get(aAminoAcid)).doubleValue();
				Integer aPosition = new Integer(j+1);
				double aModDeltaMass = 0.0;//we need to take peptide deltamass if it is modified
				
				// Modifications are keyed by 1-based residue position. Unmodified residues add 0.
				if(this.itsModificationPositionMassMap.keySet().contains(aPosition)) {
					aModDeltaMass = ((Double)this.itsModificationPositionMassMap.get(aPosition)).doubleValue();
				}
				
				double aGi = 0;
				
				for(int k = 0; k < this.itsSiteOfGlycosylationArr.length; k++) {
					//check j+1 site of glycosylation is matching with site of glycosylation array
					if((j + 1) == this.itsSiteOfGlycosylationArr[k]) {
						aGi = 1;
						// aG is overwritten with the galmetia of the matching site. Its starting
						// value only matters if no site matches, and then aGi is 0.
						aG = this.itsGalmetiaMassArr[k];
					}
				}
				
				aSubM1 += (aXi + aModDeltaMass + (aGi * (aG - this.MASS_WATER)));
				//here we are using aXi, aModDeltaMass and Gi
			}
			
			// The table holds free amino acid masses, so i waters come off for the i peptide bonds
			// between i+1 residues. Example: a single G gives M1 = 75.0320, b = 75.0320 - 18.0106
			// = 57.0214, a = 75.0320 - 46.0 = 29.0320 and c = 75.0320 - 0.983976 = 74.0480.
			double aM1 = aSubM1 + aDNl - (i * this.MASS_WATER);
			
			double aAFragMbyZ = (aM1 - 46.0);
			
			double aBFragMbyZ = (aM1 - 18.01059913635254);
			
			double aCFragMbyZ = (aM1 - 0.983976);
			
			double aAFragMass = aAFragMbyZ;
			double aBFragMass = aBFragMbyZ;
			double aCFragMass = aCFragMbyZ;
			
			aAFragMbyZ = Utility.calculateMZ(aAFragMass 
					, this.itsAdductMass 
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			
			aBFragMbyZ = Utility.calculateMZ(aBFragMass 
					, this.itsAdductMass 
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			
			aCFragMbyZ = Utility.calculateMZ(aCFragMass 
					, this.itsAdductMass 
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			
			//here we add terminal detail object in hash put fragment_name & terminal_detail : in which index and fragmentation name save into hashmap
			
			NTerminalFragmentInfo aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aAFragName);
			aNTerminalFragmentInfo.setFragMbyZ(aAFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aAFragMass);
			aNTerminalFragmentInfo.setClvgeType(41);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsNTermFragMap.put(aAFragName, aNTerminalFragmentInfo);
			
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aBFragName);
			aNTerminalFragmentInfo.setFragMbyZ(aBFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aBFragMass);
			aNTerminalFragmentInfo.setClvgeType(42);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsNTermFragMap.put(aBFragName, aNTerminalFragmentInfo);
			
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aCFragName);
			aNTerminalFragmentInfo.setFragMbyZ(aCFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aCFragMass);
			aNTerminalFragmentInfo.setClvgeType(43);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsNTermFragMap.put(aCFragName, aNTerminalFragmentInfo);
			
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aAStarFragName);
			// here we are subtracting mass of NH3
			aAFragMbyZ = Utility.calculateMZ((aAFragMass - 17.02655029296875), this.itsAdductMass
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			aNTerminalFragmentInfo.setFragMbyZ(aAFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aAFragMass - 17.02655029296875);
			aNTerminalFragmentInfo.setClvgeType(47);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsNTermFragMap.put(aAStarFragName, aNTerminalFragmentInfo);
			
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aBStarFragName);
			// here we are subtracting mass of NH3
			aBFragMbyZ = Utility.calculateMZ((aBFragMass - 17.02655029296875), this.itsAdductMass
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			aNTerminalFragmentInfo.setFragMbyZ(aBFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aBFragMass - 17.02655029296875);
			aNTerminalFragmentInfo.setClvgeType(48);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsNTermFragMap.put(aBStarFragName, aNTerminalFragmentInfo);
			
			
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aA_Loss_WaterFragName);
			aAFragMbyZ = Utility.calculateMZ((aAFragMass - MASS_WATER), this.itsAdductMass
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			aNTerminalFragmentInfo.setFragMbyZ(aAFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aAFragMass - 18.01059913635254);
			aNTerminalFragmentInfo.setClvgeType(44);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsNTermFragMap.put(aA_Loss_WaterFragName, aNTerminalFragmentInfo);
			
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aB_Loss_WaterFragName);
			aBFragMbyZ = Utility.calculateMZ((aBFragMass - MASS_WATER), this.itsAdductMass
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			aNTerminalFragmentInfo.setFragMbyZ(aBFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aBFragMass - 18.01059913635254);
			aNTerminalFragmentInfo.setClvgeType(45);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsNTermFragMap.put(aB_Loss_WaterFragName, aNTerminalFragmentInfo);
			
		}
		
		// The map is reordered by value before it is stored. The glycopeptide pass pairs fragments
		// in this order.
		LinkedHashMap aSortedMap = Utility.sortMapByValue(this.itsNTermFragMap);
		this.itsNTermFragMap = aSortedMap;
		
		return aSortedMap;
	}
	
	/*
	 * here we generate C-terminal fragment
	 * here we will calculate x, y, z ion, y loss of ammonia ion and y loss of water ion
	 */
	
	public Map generateCTerminalFragments() {
		
		itsCTermFragMap = new LinkedHashMap();
		int aPepSeqLength = this.itsPepSeq.length();
		
		for(int i = 0; i < (aPepSeqLength - 1); i++) { //we iterating peptide length - 1 times in order to avoid the self fragment
			
			String aXFragName = "x<sub>" + (i + 1) + "</sub>";
			
			String aYFragName = "y<sub>" + (i + 1) + "</sub>";
			
			String aZFragName = "z<sub>" + (i + 1) + "</sub>";
			
			String aYStarFragName = "y<sub>" + (i + 1) + "</sub>" + "<sup>*</sup>";
			
			String aY_Loss_WaterFragName = "y<sub>" + (i + 1) + "</sub>" + "<sup>o</sup>";
			
			//here we get the site of glycosylation in order to check with level and add the fragment
			this.itsSiteOfGlycosylation = this.itsSiteOfGlycosylationArr[0];
			
			if(this.itsSiteOfGlycosylationArr.length > 1) {
				this.itsSecondSiteOfGlycosylation = this.itsSiteOfGlycosylationArr[1];
			}
			
			int aLevel = i + 1;
			// This records the residue just before the fragment. At level 1 in a peptide of length
			// 15, that is 0-based index 13, position 14, and the galmetia loss note is added when 15
			// - 1 = 14 is a site.
			String aAminoAcidLoss = this.itsPepSeq.charAt(this.itsPepSeq.length() - aLevel - 1) + "";
			
			if((this.itsPepSeq.length() - aLevel) == this.itsSiteOfGlycosylation) {
				aAminoAcidLoss = aAminoAcidLoss + MenuBundle.getValue("LOSS_OF_GALMETIA");
			}
			
			if((this.itsSiteOfGlycosylationArr.length > 1) && ((this.itsPepSeq.length() - aLevel) == this.itsSecondSiteOfGlycosylation)) {
				aAminoAcidLoss = aAminoAcidLoss + MenuBundle.getValue("LOSS_OF_SECOND_GALMETIA");
			}
			
			double aG = this.itsGalmetiaMass;//this is galmetia mass which will be changed based on the level and it's glycosylation sites if there are multiple sites
			
			double aDCl = this.getDCl();
			double aSubM2 = 0;
			
			for(int j = 0; j <= i; j++) {
				
				String aAminoAcid = "" + this.itsPepSeq.charAt(aPepSeqLength - j - 1);
				double aXi = ((Double)this.itsAminoAcidMassMap.get(aAminoAcid)).doubleValue();
				// The 1-based position of the j-th residue from the C-terminus, so that
				// modification and site lookups use the same numbering as the N-terminal side.
				Integer aPosition = new Integer(aPepSeqLength - j);
				double aModDeltaMass = 0.0;//we need to take peptide detalmass if it is modified
				
				if(this.itsModificationPositionMassMap.keySet().contains(aPosition)) {
					aModDeltaMass = ((Double)this.itsModificationPositionMassMap.get(aPosition)).doubleValue();
				}
				
				double aGi = 0;
				
				for(int k = 0; k < this.itsSiteOfGlycosylationArr.length; k++) {
					//check position counted from the C-terminus is matching with site of glycosylation array
					if((aPepSeqLength - j) == this.itsSiteOfGlycosylationArr[k]) {
						aGi = 1;
						aG = this.itsGalmetiaMassArr[k];
					}
				}
				
				aSubM2 += (aXi + aModDeltaMass + (aGi * (aG - this.MASS_WATER)));
				//here we are using aXi, aModDeltaMass and Gi
			}
			
			// y keeps the terminal water carried by the free amino acid masses, so y equals M2. x
			// adds 25.979265 and z subtracts 17.026549.
			double aM2 = aSubM2 + aDCl - (i * this.MASS_WATER);
			
			double aXFragMbyZ = (aM2 + 25.979265);
			
			double aYFragMbyZ = (aM2);
			
			double aZFragMbyZ = (aM2 - 17.026549);
			
			double aXFragMass = aXFragMbyZ;
			double aYFragMass = aYFragMbyZ;
			double aZFragMass = aZFragMbyZ;
			
			aXFragMbyZ = Utility.calculateMZ(aXFragMass 
					, this.itsAdductMass 
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			
			aYFragMbyZ = Utility.calculateMZ(aYFragMass 
					, this.itsAdductMass 
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			
			aZFragMbyZ = Utility.calculateMZ(aZFragMass 
					, this.itsAdductMass 
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			
			CTerminalFragmentInfo aCTerminalFragmentInfo = new CTerminalFragmentInfo();
			aCTerminalFragmentInfo.setFragmentName(aXFragName);
			aCTerminalFragmentInfo.setFragMbyZ(aXFragMbyZ);
			aCTerminalFragmentInfo.setFragMass(aXFragMass);
			aCTerminalFragmentInfo.setClvgeType(51);
			aCTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsCTermFragMap.put(aXFragName, aCTerminalFragmentInfo);
			
			aCTerminalFragmentInfo = new CTerminalFragmentInfo();
			aCTerminalFragmentInfo.setFragmentName(aYFragName);
			aCTerminalFragmentInfo.setFragMbyZ(aYFragMbyZ);
			aCTerminalFragmentInfo.setFragMass(aYFragMass);
			aCTerminalFragmentInfo.setClvgeType(52);
			aCTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsCTermFragMap.put(aYFragName, aCTerminalFragmentInfo);
			
			aCTerminalFragmentInfo = new CTerminalFragmentInfo();
			aCTerminalFragmentInfo.setFragmentName(aZFragName);
			aCTerminalFragmentInfo.setFragMbyZ(aZFragMbyZ);
			aCTerminalFragmentInfo.setFragMass(aZFragMass);
			aCTerminalFragmentInfo.setClvgeType(53);
			aCTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsCTermFragMap.put(aZFragName, aCTerminalFragmentInfo);
			
			aCTerminalFragmentInfo = new CTerminalFragmentInfo();
			aCTerminalFragmentInfo.setFragmentName(aYStarFragName);
			// here we are subtracting mass of NH3
			aYFragMbyZ = Utility.calculateMZ((aYFragMass - 17.02655029296875), this.itsAdductMass
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			aCTerminalFragmentInfo.setFragMbyZ(aYFragMbyZ);
			aCTerminalFragmentInfo.setFragMass(aYFragMass - 17.02655029296875);
			aCTerminalFragmentInfo.setClvgeType(58);
			aCTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsCTermFragMap.put(aYStarFragName, aCTerminalFragmentInfo);
			
			aCTerminalFragmentInfo = new CTerminalFragmentInfo();
			aCTerminalFragmentInfo.setFragmentName(aY_Loss_WaterFragName);
			aYFragMbyZ = Utility.calculateMZ((aYFragMass - MASS_WATER), this.itsAdductMass
					, false 
					, "Peptide" 
					, 0.0F 
					, this.itsChargeState 
					, this.itsGalmetiaSearchParameters.getSelectedIonMode() 
					, 1 
					, this.itsGalmetiaSearchParameters.getUserDefAdductCombinationData());
			aCTerminalFragmentInfo.setFragMbyZ(aYFragMbyZ);
			aCTerminalFragmentInfo.setFragMass(aYFragMass - 18.01059913635254);
			aCTerminalFragmentInfo.setClvgeType(55);
			aCTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			this.itsCTermFragMap.put(aY_Loss_WaterFragName, aCTerminalFragmentInfo);
		}
		
		LinkedHashMap aSortedMap = Utility.sortMapByValue(this.itsCTermFragMap);
		this.itsCTermFragMap = aSortedMap;
		
		return aSortedMap;
	}
	
	
	
	//This function fills the map of amino acid masses
	private void populateAminoAcidMassMap() {
		
		itsAminoAcidMassMap = new HashMap(20);
		
		itsAminoAcidMassMap.put("A", new Double(89.0477));
		itsAminoAcidMassMap.put("R", new Double(174.1117));
		itsAminoAcidMassMap.put("N", new Double(132.0535));
		itsAminoAcidMassMap.put("D", new Double(133.0375));
		itsAminoAcidMassMap.put("C", new Double(121.0197));
		itsAminoAcidMassMap.put("E", new Double(147.0532));
		itsAminoAcidMassMap.put("Q", new Double(146.0691));
		itsAminoAcidMassMap.put("G", new Double(75.0320));
		itsAminoAcidMassMap.put("H", new Double(155.0695));
		itsAminoAcidMassMap.put("I", new Double(131.0946));
		itsAminoAcidMassMap.put("L", new Double(131.0946));
		itsAminoAcidMassMap.put("K", new Double(146.1055));
		itsAminoAcidMassMap.put("M", new Double(149.0510));
		itsAminoAcidMassMap.put("F", new Double(165.0790));
		itsAminoAcidMassMap.put("P", new Double(115.0633));
		itsAminoAcidMassMap.put("S", new Double(105.0426));
		itsAminoAcidMassMap.put("T", new Double(119.0582));
		itsAminoAcidMassMap.put("W", new Double(204.0899));
		itsAminoAcidMassMap.put("Y", new Double(181.0739));
		itsAminoAcidMassMap.put("V", new Double(117.0790));
		
	}
	
	private double getDNl() {
		double aDNl = getNTrmlModificationDeltaMass();
		
		return aDNl;
	}
	
	private double getDCl() {
		
		double aDCl = getCTrmlModificationDeltaMass();
		
		return aDCl;
	}
	
	public Vector getGlycoPeptideFragVector() {
		return itsGlycoPeptideFragVector;
	}
	
	/**
	 * Formats to exactly 9 fraction digits and then removes every comma. Returns null if the text
	 * cannot be parsed.
	 */
	private String getFormattedString(String theStrToBeFormatted) {
		
		String aString = null;
		
		try {
			//formats to 9 fraction digits and removes grouping separators
			
			NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
			
			aNumberFormat.setMaximumFractionDigits(9);
			aNumberFormat.setMinimumFractionDigits(9);
			aString = (aNumberFormat.format(Double.parseDouble(theStrToBeFormatted)));
			
			char[] aCharArray = aString.toCharArray();
			aString = new String();
			
			for(int c = 0; c < aCharArray.length; c++) {
				if(aCharArray[c] != ',') {
					aString += (String.valueOf(aCharArray[c]));
					
				}
			}
		}catch(Exception anException) {
			anException.printStackTrace();
		}
		return aString;
	}
	
	/**
	 * After this call the instance cannot generate fragments again, because the sequence, mass
	 * table and maps are all null.
	 */
	public void freeMemory() {
		//frees the memory
		
		this.itsAminoAcidMassMap = null;
		this.itsCrossRingDataVector = null;
		this.itsCTermFragMap = null;
		this.itsFragmentInfoDetail = null;
		this.itsFragmentInfoDetailArr = null;
		this.itsGlycoPeptideFragVector = null;
		this.itsGlycosidicDataVector = null;
		this.itsNTermFragMap = null;
		this.itsPepSeq = null;
		
		System.gc();
	}
	
	private double getNTrmlModificationDeltaMass(){
		return this.itsNTrmlModificationDeltaMass;
	}
	
	private double getCTrmlModificationDeltaMass(){
		return this.itsCTrmlModificationDeltaMass;
	}
	
	/**
	 * The name is the galmetia ion letter, then the peptide ion letter, then an optional loss sign:
	 * "*" for ammonia and "o" for water. Combinations not listed, such as a loss on c, x or z,
	 * give 0.
	 */
	private int getFragType(String theFragName) {
		
		int aFragType = 0;
		
		if(theFragName.trim().equals("Ya")) {
			aFragType = 60;
		} else if(theFragName.trim().equals("Ya*")) {
			aFragType = 85;
		} else if(theFragName.trim().equals("Yao")) {
			aFragType = 84;
		} else if(theFragName.trim().equals("Yb")) {
			aFragType = 61;
		} else if(theFragName.trim().equals("Yb*")) {
			aFragType = 87;
		} else if(theFragName.trim().equals("Ybo")) {
			aFragType = 86;
		} else if(theFragName.trim().equals("Yc")) {
			aFragType = 62;
		} else if(theFragName.trim().equals("Yx")) {
			aFragType = 63;
		} else if(theFragName.trim().equals("Yy")) {
			aFragType = 64;
		} else if(theFragName.trim().equals("Yy*")) {
			aFragType = 89;
		} else if(theFragName.trim().equals("Yyo")) {
			aFragType = 88;
		} else if(theFragName.trim().equals("Yz")) {
			aFragType = 65;
		} else if(theFragName.trim().equals("Za")) {
			aFragType = 66;
		} else if(theFragName.trim().equals("Za*")) {
			aFragType = 91;
		} else if(theFragName.trim().equals("Zao")) {
			aFragType = 90;
		} else if(theFragName.trim().equals("Zb")) {
			aFragType = 67;
		} else if(theFragName.trim().equals("Zb*")) {
			aFragType = 93;
		} else if(theFragName.trim().equals("Zbo")) {
			aFragType = 92;
		} else if(theFragName.trim().equals("Zc")) {
			aFragType = 68;
		} else if(theFragName.trim().equals("Zx")) {
			aFragType = 69;
		} else if(theFragName.trim().equals("Zy")) {
			aFragType = 70;
		} else if(theFragName.trim().equals("Zy*")) {
			aFragType = 95;
		} else if(theFragName.trim().equals("Zyo")) {
			aFragType = 94;
		} else if(theFragName.trim().equals("Zz")) {
			aFragType = 71;
		} else if(theFragName.trim().equals("Xa")) {
			aFragType = 72;
		} else if(theFragName.trim().equals("Xa*")) {
			aFragType = 97;
		} else if(theFragName.trim().equals("Xao")) {
			aFragType = 96;
		} else if(theFragName.trim().equals("Xb")) {
			aFragType = 73;
		} else if(theFragName.trim().equals("Xb*")) {
			aFragType = 99;
		} else if(theFragName.trim().equals("Xbo")) {
			aFragType = 98;
		} else if(theFragName.trim().equals("Xc")) {
			aFragType = 74;
		} else if(theFragName.trim().equals("Xx")) {
			aFragType = 75;
		} else if(theFragName.trim().equals("Xy")) {
			aFragType = 76;
		} else if(theFragName.trim().equals("Xy*")) {
			aFragType = 101;
		} else if(theFragName.trim().equals("Xyo")) {
			aFragType = 100;
		} else if(theFragName.trim().equals("Xz")) {
			aFragType = 77;
		} else if(theFragName.trim().equals("Aa")) {
			aFragType = 78;
		} else if(theFragName.trim().equals("Aa*")) {
			aFragType = 103;
		} else if(theFragName.trim().equals("Aao")) {
			aFragType = 102;
		} else if(theFragName.trim().equals("Ab")) {
			aFragType = 79;
		} else if(theFragName.trim().equals("Ab*")) {
			aFragType = 105;
		} else if(theFragName.trim().equals("Abo")) {
			aFragType = 104;
		} else if(theFragName.trim().equals("Ac")) {
			aFragType = 80;
		} else if(theFragName.trim().equals("Ax")) {
			aFragType = 81;
		} else if(theFragName.trim().equals("Ay")) {
			aFragType = 82;
		} else if(theFragName.trim().equals("Ay*")) {
			aFragType = 107;
		} else if(theFragName.trim().equals("Ayo")) {
			aFragType = 106;
		} else if(theFragName.trim().equals("Az")) {
			aFragType = 83;
		}
		
		return aFragType;
	}
}

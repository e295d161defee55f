/*
 * Cuts a protein sequence into enzyme peptides, attaches its glycosylation sites to the peptide
 * that holds each one, works out peptide masses, and keeps the peptides that carry one or two
 * sites. generatePeptides is the entry point: it reads the missed-cleavage choices and the
 * enzymes, copies the site list into parallel arrays and calls getZeroMissClvgeFrag once for the
 * whole enzyme list. For each enzyme, that method cuts the sequence with the enzyme's regex into
 * zero-missed peptides plus a trailing piece, then joins neighbours into one- and two-missed
 * peptides. updateFinalPeptideList filters these into the shared result list and advances the ID
 * counters, and generatePeptides reports success by checking whether those counters grew. The
 * static mass methods add residue masses, subtract one water per peptide bond and add modification
 * masses.
 */
package com.braderen.glycomics.parser.control;

import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.parser.data.EnzymeDetailsInfo;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PeptideGenerator 
{

	/**
	 * Mass of one water, removed once per peptide bond and once per glycan attachment in the mass
	 * methods.
	 */
	private static final double WATER_MASS = 18.0106;

	static Map itsAminoAcidMassMap = new HashMap(20);
	private Vector itsEnzymeInfoVector = null;
	/**
	 * ID seeds: generatePeptides sets these from its arguments, and updateFinalPeptideList
	 * advances them for each peptide it accepts.
	 */
	private int itsPeptideID = 1;
	/**
	 * Grows by one for each glycosylation site on an accepted peptide, so it can grow by up to two
	 * per peptide.
	 */
	private int itsPeptideGSiteID =1;
	/**
	 * Decide which missed-cleavage lists reach the final list. generatePeptides only ever sets
	 * them to true.
	 */
	private boolean itsIsZeroMissCleavage = false;
	private boolean itsIsOneMissCleavage = false;
	private boolean itsIsTwoMissCleavage = false;
	private ProteinDetailsInfo itsProteinInfo;
	private int itsPID = 0;
	private int itsDBID = 0;
	private boolean itsDone = false;
	/**
	 * Accumulates accepted peptides across every generatePeptides call on this instance. Nothing
	 * in this class clears it.
	 */
	private List itsFinalPeptideList = new ArrayList();
	/**
	 * Modifications from the caller, reused for every peptide's mass and per-peptide modification
	 * list.
	 */
	private List itsSelectedPeptideModList;
	private MonomerInfoDataModule itsMonomerInfoDataModule = new MonomerInfoDataModule();

	static
	{
		itsAminoAcidMassMap.put("A", new Double(89.0477));
		itsAminoAcidMassMap.put("R", new Double(174.1117));
		itsAminoAcidMassMap.put("N", new Double(132.0535));
		itsAminoAcidMassMap.put("D", new Double(133.0375));
		itsAminoAcidMassMap.put("C", new Double(121.0197));
		itsAminoAcidMassMap.put("E", new Double(147.0532));
		itsAminoAcidMassMap.put("Q", new Double(146.0691));
		itsAminoAcidMassMap.put("G", new Double(75.032));
		itsAminoAcidMassMap.put("H", new Double(155.0695));
		itsAminoAcidMassMap.put("I", new Double(131.0946));
		itsAminoAcidMassMap.put("L", new Double(131.0946));
		itsAminoAcidMassMap.put("K", new Double(146.1055));
		itsAminoAcidMassMap.put("M", new Double(149.051));
		itsAminoAcidMassMap.put("F", new Double(165.079));
		itsAminoAcidMassMap.put("P", new Double(115.0633));
		itsAminoAcidMassMap.put("S", new Double(105.0426));
		itsAminoAcidMassMap.put("T", new Double(119.0582));
		itsAminoAcidMassMap.put("W", new Double(204.0899));
		itsAminoAcidMassMap.put("Y", new Double(181.0739));
		itsAminoAcidMassMap.put("V", new Double(117.079));
	}

	/**
	 * Method to compute the valid peptides for the given Protein details.
	 * @param theProteinInfo - A Data Object <code>ProteinDetailsInfo</code> holding the Protein details like Peptide Information like Enzymes, GlycositeList etc.
	 * @param thePeptideID - Peptide ID Seed to incremenet.
	 * @param thePeptideGSiteID - Peptide GlycoSiteID Seed to increment.
	 * @return Boolean Status of generation.
	 */
	public boolean generatePeptides(ProteinDetailsInfo theProteinInfo ,int thePeptideID, int thePeptideGSiteID, List theSelectedModificationsList)
	{
		// These counters are compared against the argument values after digestion to tell whether
		// anything was accepted.
		itsPeptideID = thePeptideID;
		itsPeptideGSiteID = thePeptideGSiteID;
		itsSelectedPeptideModList = theSelectedModificationsList;
		

		String[] aMissCleavage = theProteinInfo.getMissCleavage();

		// Each entry may be "0", "1", "2" or "All" (case-insensitive), and any other value is
		// ignored. For example, {"0","2"} enables the zero- and two-missed lists but not the
		// one-missed list.
		for (int aI = 0; aI < aMissCleavage.length; aI++) {
			if(aMissCleavage[aI].equals("0"))
			{
				itsIsZeroMissCleavage = true;
			}
			if(aMissCleavage[aI].equals("1"))
			{
				itsIsOneMissCleavage = true;
			}
			if(aMissCleavage[aI].equals("2"))
			{
				itsIsTwoMissCleavage = true;
			}
			if (aMissCleavage[aI].equalsIgnoreCase("All")) {
				itsIsZeroMissCleavage = true;
				itsIsOneMissCleavage = true;
				itsIsTwoMissCleavage = true;
			}
		}

		try
		{
			// Enzyme names that ProteinDataBase cannot resolve are dropped, so an unknown name
			// just yields no peptides for it.
			itsEnzymeInfoVector = this.getEnzymeInfoVector(theProteinInfo.getEnzymes());
			String aProteinSeq = theProteinInfo.getSequence();
			String aProteinID = theProteinInfo.getProteinId();
			itsPID = theProteinInfo.getPID();
			itsDBID = theProteinInfo.getDBID();

			int aSize = theProteinInfo.getGSiteList().size();
			itsProteinInfo = theProteinInfo;
			// With no glycosylation sites, no peptides could pass the one-to-two-site filter, so
			// digestion is skipped and false is returned.
			if(aSize == 0)
			{
				setDone(false);
				return false;
			}
			// Entry i in these four arrays describes the same site, in the list's order. Digestion
			// assumes the sites are in ascending position order.
			int[] aGSite = new int[aSize];
			String[] aGid = new String[aSize];
			String[] aType = new String[aSize];
			double[] aMass = new double[aSize];

			int aIndex = 0;
			for (Iterator iterator = theProteinInfo.getGSiteList().iterator(); iterator.hasNext();) 
			{
				GSiteInformation aProteinGalmetiaInfo = (GSiteInformation) iterator.next();
				aGSite[aIndex] = aProteinGalmetiaInfo.getGSite();
				aGid[aIndex] = aProteinGalmetiaInfo.getGalmetiaName();
				aType[aIndex] = aProteinGalmetiaInfo.getGalmetiaTypeValue();
				// Every site mass is 0.0 here, so in digestion every site is counted in the
				// unglycosylated count and no water is removed for it.
				aMass[aIndex] = 0.0;
				aIndex++;
			}

			/*
			 *  getZeroMissClvgeFrag()  this method calculates peptides of specified Enzyme (Zero Miss Cleavage)
			 *  will call getOneMissClvgeFrag
			 *  Argument 1 : AA Sequence
			 *  Argument 2 : for given Pattern Specific Site of Galmetia
			 *  Argument 3 : Gid String
			 *	Argument 4 : Enzyme Pattern 
			 *	Argument 5 : Protein ID
			 *	Argument 6 : Pattern Specific Galmetia Info
			 *	Argument 7 : Gid weight
			 */			
			this.getZeroMissClvgeFrag(aProteinSeq, aGSite, aGid, itsEnzymeInfoVector,aProteinID,aType,aMass);

			boolean isAnyPeptideGenerated = false;
			// Success needs both counters to have moved past their seeds, which only
			// updateFinalPeptideList does. For example, seeds 100 and 200 that become 103 and 204
			// mean 3 peptides with 4 sites were accepted.
			if(itsPeptideID > thePeptideID && itsPeptideGSiteID > thePeptideGSiteID)
			{
				// Marking that at least one peptide was generated for this protein.
				System.out.println("Protein ID "+theProteinInfo.getProteinId());
				System.out.println("Number of Peptides Generated "+(itsPeptideID - thePeptideID));	    							
				isAnyPeptideGenerated = true;
			}
			this.setDone(isAnyPeptideGenerated);
		}
		catch(Exception e)
		{
			this.setDone(false);
			e.printStackTrace();
		}
		// Also reached after a caught exception, when setDone(false) has made the result false.
		return isDone();
	}


	/**
	 * For each enzyme, finds successive regex matches in the padded sequence and emits the text
	 * between cut points as zero-missed peptides. It then emits the rest of the sequence as a
	 * final piece, builds the missed-cleavage joins and adds the lists that are switched on.
	 */
	private void getZeroMissClvgeFrag(String theProteinSeq, int[] theGSite, String[] theGid, Vector theEnzymeVector,String theProteinID, String[] theType, double[] theMass) throws Exception
	{
		for (int aEnzymeCounter = 0; aEnzymeCounter < theEnzymeVector.size(); aEnzymeCounter++) 
		{			
			// aCounter, aI and aLength below are reset for each enzyme, so peptide numbering and
			// site assignment restart per enzyme.
			LinkedList aZeroClvgeList = new LinkedList();

			EnzymeDetailsInfo theEnzymeInfo = (EnzymeDetailsInfo) theEnzymeVector.get(aEnzymeCounter);

			// aCounter numbers emitted peptides from 1. aI is the index of the next site not yet
			// placed. aLength is the number of protein residues covered by peptides so far.
			int aCounter = 0;
			int aI = 0;
			int aLength = 0;

			// Three dashes in front let a pattern that needs up to three residues before the cut
			// also match at the very start. Every index into aProteinString is therefore three
			// ahead of the protein index.
			StringBuffer aProteinString = new StringBuffer("---" + theProteinSeq);
			int aPostStrCount = 0;
			int aPreStrCount = 0;

			// aPreStrCount is how many pattern characters come before the cut site: 3 when P4 is
			// given, 2 for P3 and 1 for P2. The next search start is set back by this much.
			if (theEnzymeInfo.getP4()!= null && !theEnzymeInfo.getP4().equals("")) {
				aPreStrCount = aPreStrCount + 3;
			} else if (theEnzymeInfo.getP3()!= null && !theEnzymeInfo.getP3().equals("")) {
				aPreStrCount = aPreStrCount + 2;
			} else if (theEnzymeInfo.getP2()!= null && !theEnzymeInfo.getP2().equals("")) {
				aPreStrCount++;
			} 
			// aPostStrCount is how many pattern characters come after the cut site (2 for P2X, 1
			// for P1X). It is subtracted from the match end to get the cut position.
			if (theEnzymeInfo.getP2X()!= null && !theEnzymeInfo.getP2X().equals("")) {
				aPostStrCount = aPostStrCount + 2;				
			} else if (theEnzymeInfo.getP1X()!= null&& !theEnzymeInfo.getP1X().equals("")) {
				aPostStrCount++;
			}

			String aPatternStr = theEnzymeInfo.getPattern();
			int aStartVal = 0;
			Pattern aPattern = Pattern.compile(aPatternStr);
			Matcher m = aPattern.matcher(aProteinString);
			int aEndPattern = -1;
			int aStartPattern = -1;
			String aSub = "";
			boolean isTrypsinFlag = false;
			int aTrypsinStartVal = 0;
			// The loop ends when no further match exists from aStartVal. Residues after the last
			// cut are handled after the loop.
			while(m.find(aStartVal))
			{
				PeptideInfo aPepInfo = new PeptideInfo();

				// For example, a match ending at 12 with one trailing context character gives a
				// cut at 11 in padded coordinates.
				aEndPattern = m.end() - aPostStrCount;
				aStartPattern = aStartVal + aPreStrCount;
				aSub = "";

				if (!isTrypsinFlag) {
					// The first peptide starts right after the padding, at index 3, which is
					// protein position 1.
					if (aStartVal == 0) {
						aSub = aProteinString.substring(aStartVal + 3, aEndPattern);
						aTrypsinStartVal = aStartVal;
					} else {
						// With P1 set, the peptide starts at aStartPattern. Otherwise it starts
						// one earlier, because aStartVal was set one later.
						if (theEnzymeInfo.getP1() != null && !theEnzymeInfo.getP1().equals("")) {
							aSub = aProteinString.substring(aStartPattern, aEndPattern);
							aTrypsinStartVal = aStartPattern;
						} else {
							aTrypsinStartVal = aStartPattern - 1;
							aSub = aProteinString.substring(aStartPattern - 1, aEndPattern);
						}		
					}		
				} else {
					// A trypsin cut was skipped, so the held start from the earlier match is
					// reused and the peptide runs on to this match's cut.
					aStartPattern = aTrypsinStartVal;
					if (aStartVal == 0) {
						aSub = aProteinString.substring(aStartVal + 3, aEndPattern);					
					 } else {
						if (theEnzymeInfo.getP1() != null && !theEnzymeInfo.getP1().equals("")) {
							aSub = aProteinString.substring(aStartPattern, aEndPattern);
						} else {
							aSub = aProteinString.substring(aStartPattern - 1, aEndPattern);
						}
					}	
					// When the held start is 0, the substring still holds the three padding
					// dashes, and this strips them.
					if (aSub.indexOf('-') != -1) {
						aSub = aSub.substring(3, aSub.length());
					}		
				}	
				// Trypsin (enzyme 34) does not cleave at these residue triplets; the peptide
				// is extended to the next match, keeping the current peptide start.
				String aSubPattern = "";
				// The triplet is the two residues before the cut plus the one after it. It is only
				// read when a residue follows the cut, so a cut at the sequence end is never
				// skipped.
				if (theEnzymeInfo.getEnzymeID() == 34 && aEndPattern < aProteinString.length()) {
					aSubPattern = aProteinString.substring(aEndPattern -2, aEndPattern + 1);
				}
				if (theEnzymeInfo.getEnzymeID() == 34 && (aSubPattern.equals("CKD") || aSubPattern.equals("DKD")
						|| aSubPattern.equals("CKH") || aSubPattern.equals("CKY") 
						|| aSubPattern.equals("CRK") || aSubPattern.equals("RRH") || aSubPattern.equals("RRR"))) {

					// Nothing is emitted for this match. The next match extends the same peptide
					// from aTrypsinStartVal.
					isTrypsinFlag = true;

					// continue searching from the end of the current match
					if (theEnzymeInfo.getP1() != null && !theEnzymeInfo.getP1().equals("")) {
						// Sets the search back by aPreStrCount so the next match's start context
						// covers the residues just before this cut. aStartPattern then lands on
						// this cut. For example, with P1 set, aPreStrCount 1 and a cut at 11:
						// aStartVal is 10, so the next aStartPattern is 11.
						aStartVal = aEndPattern - aPreStrCount;
					} else { 
						aStartVal = aEndPattern - aPreStrCount + 1;
					}
					continue;
				} else {

					isTrypsinFlag = false;
					// continue searching from the end of the current peptide
					if (theEnzymeInfo.getP1() != null && !theEnzymeInfo.getP1().equals("")) {
						aStartVal = aEndPattern - aPreStrCount;
					} else { 
						aStartVal = aEndPattern - aPreStrCount + 1;
					}
				}

				// Counted only for emitted peptides, so skipped trypsin matches leave no gaps in
				// the numbering.
				aCounter++;

				LinkedList aGSiteList = new LinkedList();

				double aMass = 0.0;
				int aUGlySite=0;
				int aNoOfCType =0;
				int aNoOfOType =0;
				int aNoOfNType =0;
				int aNoOfUType =0;

				// Places sites in order, starting with the first site not yet used. The loop stops
				// at the first site beyond this peptide, leaving it for a later one.
				for(int i = aI; i < theGSite.length; i++)
				{
					// This is the site's 1-based position inside this peptide. For example, 10
					// residues covered so far and a site at protein position 14 give position 4,
					// which fits if the peptide has at least 4 residues.
					int aTempLen = theGSite[i] - aLength; 
					if(aSub.length() < aTempLen){
						break;
					}

					PepGSiteInformation aInfo = new PepGSiteInformation();
					aInfo.setPeptideID(aCounter);
					aInfo.setSiteOfGlyAbs(theGSite[i]);
					aInfo.setSiteOfGlyRel(aTempLen);
					aInfo.setGID(theGid[i]);
					aInfo.setOriginalGalmetiaType(theType[i]);
					setOtherGSiteDetails(aInfo,theType[i]);
					aInfo.setSeq("");
					aGSiteList.add(aInfo);
					// The galmetia mass of each site is added, and one water per site is removed
					// below when the total is not zero.
					aMass = aMass + theMass[i];

					// Zero-mass sites are counted as unglycosylated and sorted by type text. Both
					// the hyphen and en-dash spellings count as C-linked; text without O-linked or
					// N-linked goes to the U count.
					if(theMass[i]==0){
						aUGlySite++;
						if(theType[i].indexOf("C-linked")==-1 && theType[i].indexOf("C \u2013 linked")==-1){
							if(theType[i].indexOf("O-linked")!=-1){
								aNoOfOType++;
							}else if(theType[i].indexOf("N-linked")!=-1){
								aNoOfNType++;
							}else{
								aNoOfUType++;
							}
						}else{
							aNoOfCType++;
						}
					}
					// Records the next site to consider, so a site is never given to two
					// zero-missed peptides.
					aI = i + 1;
					// Lowercases the residue at the site. The length stays the same, and the
					// stored sequence is upper-cased again below.
					String aTemp = "" + aSub.charAt(aTempLen - 1);
					aSub = aSub.substring(0, aTempLen - 1) + aTemp.toLowerCase() + aSub.substring(aTempLen);
				}
				// Peptides are contiguous, so the running total is the protein position of this
				// peptide's last residue.
				aLength += aSub.length();

				aPepInfo.setEnzymeID(theEnzymeInfo.getEnzymeID());
				aPepInfo.setProteinID(theProteinID);
				aPepInfo.setMissClvge(0);
				aPepInfo.setPeptideID(aCounter);
				aPepInfo.setPeptideSeq(aSub.toUpperCase());
				// Positions are 1-based and inclusive. For example, aLength 15 and a 6-residue
				// peptide give start 10 and end 15.
				aPepInfo.setStartPos(aLength - aSub.length() + 1);
				aPepInfo.setEndPos(aLength);
				// Update the list of Selected modifications for each of the Peptide Seq
				aPepInfo.setSelectedModificationsList(getUpdateSeldModificationsList(aSub.toUpperCase(), itsSelectedPeptideModList));
				aPepInfo.setSiteOfGlyList(aGSiteList);
				if(aMass != 0.0){
					// Sites whose galmetia mass is zero are counted in aUGlySite and lose no water.
					// For example, 3 sites with 1 zero-mass site remove 2 × 18.0106.
					aMass = aMass - ((aGSiteList.size() - aUGlySite) * WATER_MASS);
				}
				aPepInfo.setUGlySite(aUGlySite);
				double aModifiedPeptideMass = calcPeptideSeqMass_ForProtein(aSub.toUpperCase(),itsSelectedPeptideModList);
				aPepInfo.setPeptideMass(getFormattedMass(aModifiedPeptideMass + aMass));
				aPepInfo.setNoOfCLinked(aNoOfCType);
				aPepInfo.setNoOfOLinked(aNoOfOType);
				aPepInfo.setNoOfNLinked(aNoOfNType);
				aPepInfo.setNoOfULinked(aNoOfUType);

				aZeroClvgeList.add(aPepInfo);
			}

			// The residues after the last cut form one more peptide, numbered after the last
			// emitted one. It takes the sites that are still unplaced and lie within it.
			aSub = theProteinSeq.substring(aLength, theProteinSeq.length());
			PeptideInfo aPepInfo = new PeptideInfo();
			LinkedList aGSiteList = new LinkedList();
			double aMass = 0.0;
			int aUGlySite=0;
			int aNoOfCType =0;
			int aNoOfOType =0;
			int aNoOfNType =0;
			int aNoOfUType =0;

			for(int i = aI; i < theGSite.length; i++)
			{
				int aTempLen = theGSite[i] - aLength; 
				if(aSub.length() < aTempLen)
				{
					break;
				}

				PepGSiteInformation aInfo = new PepGSiteInformation();
				aInfo.setPeptideID(aCounter + 1);
				aInfo.setSiteOfGlyAbs(theGSite[i]);
				aInfo.setSiteOfGlyRel(aTempLen);
				aInfo.setGID(theGid[i]);
				aInfo.setSeq("");
				aInfo.setOriginalGalmetiaType(theType[i]);
				setOtherGSiteDetails(aInfo,theType[i]);
				aGSiteList.add(aInfo);
				aMass = aMass+ theMass[i];
				if(theMass[i]==0){
					aUGlySite++;
					if(theType[i].indexOf("C-linked")==-1 && theType[i].indexOf("C \u2013 linked")==-1){
						if(theType[i].indexOf("O-linked")!=-1){
							aNoOfOType++;
						}else if(theType[i].indexOf("N-linked")!=-1){
							aNoOfNType++;
						}else{
							aNoOfUType++;
						}
					}else{
						aNoOfCType++;
					}
				}
				aI = i + 1;
			}
			aPepInfo.setEnzymeID(theEnzymeInfo.getEnzymeID());
			aPepInfo.setProteinID(theProteinID);
			aPepInfo.setMissClvge(0);
			aPepInfo.setPeptideID(aCounter + 1);
			aPepInfo.setPeptideSeq(aSub.toUpperCase());
			aPepInfo.setStartPos(aLength + 1);
			aPepInfo.setEndPos(aLength + aSub.length());
			// Update the list of Selected modifications for each of the Peptide Seq
			aPepInfo.setSelectedModificationsList(getUpdateSeldModificationsList(aSub.toUpperCase(), itsSelectedPeptideModList));
			aPepInfo.setSiteOfGlyList(aGSiteList);
			if(aMass != 0.0){
				aMass = aMass - ((aGSiteList.size() - aUGlySite) * WATER_MASS);
			}			
			double aModifiedPeptideMass = calcPeptideSeqMass_ForProtein(aSub.toUpperCase(),itsSelectedPeptideModList);
			aPepInfo.setPeptideMass(getFormattedMass(aModifiedPeptideMass + aMass));
			aPepInfo.setUGlySite(aUGlySite);
			aPepInfo.setNoOfCLinked(aNoOfCType);
			aPepInfo.setNoOfOLinked(aNoOfOType);
			aPepInfo.setNoOfNLinked(aNoOfNType);
			aPepInfo.setNoOfULinked(aNoOfUType);
			// The trailing piece is kept only if the enzyme cut at least once, so a sequence the
			// enzyme never cuts yields no peptides for that enzyme.
			if(aZeroClvgeList.size() > 0)
			{
				aZeroClvgeList.add(aPepInfo);
			}

			// Both join lists are always built from the zero-missed list including its trailing
			// piece. The flags below decide which lists are kept.
			LinkedList aFirst =  getOneMissClvgeFrag(aZeroClvgeList,aZeroClvgeList.size());
			LinkedList aSecond =  getTwoMissClvgeFrag(aZeroClvgeList,aZeroClvgeList.size());
						
			// Each list is passed only when non-empty, which updateFinalPeptideList needs because
			// it reads the first element.
			if(aZeroClvgeList.size() > 0 && itsIsZeroMissCleavage)
			{
				updateFinalPeptideList(aZeroClvgeList);				
			}
			if(aFirst.size() > 0 && itsIsOneMissCleavage)
			{
				updateFinalPeptideList(aFirst);				
			}
			if(aSecond.size() > 0 && itsIsTwoMissCleavage)
			{
				updateFinalPeptideList(aSecond);			
			}

		}
	}



	/**
	 * Joins each adjacent pair of zero-missed peptides into one peptide with one missed cleavage.
	 * n inputs give n-1 outputs, and fewer than 2 inputs give an empty list.
	 */
	private LinkedList getOneMissClvgeFrag(LinkedList theZeroClvgePeptideList, int theCounter)
	{
		LinkedList aTempList = new LinkedList();
		int aCounter = theCounter;

		for (int i = 0; i < theZeroClvgePeptideList.size() - 1; i++) {
			aCounter++;
			PeptideInfo aFirst = (PeptideInfo) theZeroClvgePeptideList.get(i);
			PeptideInfo aSecond = (PeptideInfo) theZeroClvgePeptideList.get(i + 1);
			PeptideInfo aNew = new PeptideInfo();
			aNew.setEndPos(aSecond.getEndPos());
			aNew.setEnzymeID(aFirst.getEnzymeID());
			aNew.setMissClvge(1);
			// Numbering continues after theCounter. For example, 4 zero-missed peptides give
			// one-missed IDs 5, 6 and 7.
			aNew.setPeptideID(aCounter);
			aNew.setPeptideSeq(aFirst.getPeptideSeq() + aSecond.getPeptideSeq());				
			aNew.setProteinID(aFirst.getProteinID());
			aNew.setStartPos(aFirst.getStartPos());

			// Update the list of Selected modifications for each of the Peptide Seq
			aNew.setSelectedModificationsList(getUpdateSeldModificationsList(aNew.getPeptideSeq(),itsSelectedPeptideModList));

			LinkedList aTempSiteOfGly = new LinkedList();
			for (int j = 0; j < aFirst.getSiteOfGlyList().size(); j++) 
			{
				// The first peptide's site objects go into the new list as they are, since their
				// positions are already relative to the joined start.
				aTempSiteOfGly.add(aFirst.getSiteOfGlyList().get(j));
			}
			for (int k = 0; k < aSecond.getSiteOfGlyList().size(); k++) 
			{
				PepGSiteInformation aSecondGlySiteInfo = new PepGSiteInformation();
				PepGSiteInformation aTempGlySiteInfo = (PepGSiteInformation) aSecond.getSiteOfGlyList().get(k);

				// The second peptide's sites are copied with their position moved by the first
				// peptide's length. For example, position 2 after a 7-residue peptide becomes 9.
				aSecondGlySiteInfo.setSiteOfGlyRel(aTempGlySiteInfo.getSiteOfGlyRel() + aFirst.getPeptideSeq().length());
				aSecondGlySiteInfo.setPeptideID(aTempGlySiteInfo.getPeptideID());
				aSecondGlySiteInfo.setGID(aTempGlySiteInfo.getGID());
				aSecondGlySiteInfo.setSiteOfGlyAbs(aTempGlySiteInfo.getSiteOfGlyAbs());
				aSecondGlySiteInfo.setSeq(aTempGlySiteInfo.getSeq());
				aSecondGlySiteInfo.setOriginalGalmetiaType(aTempGlySiteInfo.getOriginalGalmetiaType());
				setOtherGSiteDetails(aSecondGlySiteInfo,aTempGlySiteInfo.getOriginalGalmetiaType());
				aTempSiteOfGly.add(aSecondGlySiteInfo);				
			}

			aNew.setSiteOfGlyList(aTempSiteOfGly);
			double aModifiedPeptideMass = calcPeptideSeqMass_ForProtein(aNew.getPeptideSeq(),itsSelectedPeptideModList);
			// This mass comes from the sequence and modifications only. Galmetia mass is not added
			// here, while it is added for zero-missed fragments.
			aNew.setPeptideMass(getFormattedMass(aModifiedPeptideMass));
			// The site-type counts are plain sums of the parts, because each part's sites appear
			// once in the join.
			aNew.setUGlySite(aFirst.getUGlySite()+aSecond.getUGlySite());
			aNew.setNoOfCLinked(aFirst.getNoOfCLinked()+aSecond.getNoOfCLinked());
			aNew.setNoOfOLinked(aFirst.getNoOfOLinked()+aSecond.getNoOfOLinked());
			aNew.setNoOfNLinked(aFirst.getNoOfNLinked()+aSecond.getNoOfNLinked());
			aNew.setNoOfULinked(aFirst.getNoOfULinked()+aSecond.getNoOfULinked());
		
			aTempList.add(aNew);
		}

		return aTempList;
	}

	/**
	 * Joins each run of three adjacent zero-missed peptides, giving n-2 outputs for n inputs. IDs
	 * also start after theCounter, so with 4 inputs they are 5 and 6.
	 */
	private LinkedList getTwoMissClvgeFrag(LinkedList theZeroClvgePeptideList, int theCounter)
	{
		LinkedList aTempList = new LinkedList();
		int aCounter = theCounter;

		for (int i = 0; i < theZeroClvgePeptideList.size() - 2; i++) 
		{
			aCounter++;
			PeptideInfo aFirst = (PeptideInfo) theZeroClvgePeptideList.get(i);
			PeptideInfo aSecond = (PeptideInfo) theZeroClvgePeptideList.get(i + 1);
			PeptideInfo aThird = (PeptideInfo) theZeroClvgePeptideList.get(i + 2);
			PeptideInfo aNew = new PeptideInfo();
			aNew.setEndPos(aThird.getEndPos());
			aNew.setEnzymeID(aFirst.getEnzymeID());
			aNew.setMissClvge(2);
			aNew.setPeptideID(aCounter);
			aNew.setPeptideSeq(aFirst.getPeptideSeq() + aSecond.getPeptideSeq()
					+ aThird.getPeptideSeq());
			aNew.setProteinID(aFirst.getProteinID());
			aNew.setStartPos(aFirst.getStartPos());
			// Update the list of Selected modifications for each of the Peptide Seq
			aNew.setSelectedModificationsList(getUpdateSeldModificationsList(aNew.getPeptideSeq(), itsSelectedPeptideModList));

			LinkedList aTempSiteOfGly = new LinkedList();
			for (int j = 0; j < aFirst.getSiteOfGlyList().size(); j++) {
				aTempSiteOfGly.add(aFirst.getSiteOfGlyList().get(j));
			}
			for (int k = 0; k < aSecond.getSiteOfGlyList().size(); k++) {
				PepGSiteInformation aSecondGlySiteInfo = new PepGSiteInformation();
				PepGSiteInformation aTempGlySiteInfo = (PepGSiteInformation) aSecond
				.getSiteOfGlyList().get(k);

				aSecondGlySiteInfo
				.setSiteOfGlyRel(aTempGlySiteInfo.getSiteOfGlyRel() + aFirst.getPeptideSeq().length());
				aSecondGlySiteInfo.setPeptideID(aTempGlySiteInfo.getPeptideID());
				aSecondGlySiteInfo.setGID(aTempGlySiteInfo.getGID());
				aSecondGlySiteInfo.setSiteOfGlyAbs(aTempGlySiteInfo
						.getSiteOfGlyAbs());
				aSecondGlySiteInfo.setSeq(aTempGlySiteInfo.getSeq());
				aSecondGlySiteInfo.setOriginalGalmetiaType(aTempGlySiteInfo.getOriginalGalmetiaType());
				setOtherGSiteDetails(aSecondGlySiteInfo,aTempGlySiteInfo.getOriginalGalmetiaType());
				aTempSiteOfGly.add(aSecondGlySiteInfo);
			}

			for (int k = 0; k < aThird.getSiteOfGlyList().size(); k++) {
				PepGSiteInformation aThirdGlySiteInfo = new PepGSiteInformation();
				PepGSiteInformation aTempGlySiteInfo = (PepGSiteInformation) aThird
				.getSiteOfGlyList().get(k);
				aThirdGlySiteInfo
				.setSiteOfGlyRel(aTempGlySiteInfo.getSiteOfGlyRel()	+ aFirst.getPeptideSeq().length() + aSecond.getPeptideSeq().length());
				aThirdGlySiteInfo.setPeptideID(aTempGlySiteInfo.getPeptideID());
				aThirdGlySiteInfo.setGID(aTempGlySiteInfo.getGID());
				aThirdGlySiteInfo.setSiteOfGlyAbs(aTempGlySiteInfo.getSiteOfGlyAbs());
				aThirdGlySiteInfo.setOriginalGalmetiaType(aTempGlySiteInfo.getOriginalGalmetiaType());
				setOtherGSiteDetails(aThirdGlySiteInfo,aTempGlySiteInfo.getOriginalGalmetiaType());
				aTempSiteOfGly.add(aThirdGlySiteInfo);
			}

			aNew.setSiteOfGlyList(aTempSiteOfGly);
			// Update the list of Selected modifications for each of the Peptide Seq
			aNew.setSelectedModificationsList(getUpdateSeldModificationsList(aNew.getPeptideSeq(), itsSelectedPeptideModList));
			double aModifiedPeptideMass = calcPeptideSeqMass_ForProtein(aNew.getPeptideSeq(),itsSelectedPeptideModList);
			aNew.setPeptideMass(getFormattedMass(aModifiedPeptideMass));
			aNew.setUGlySite(aFirst.getUGlySite()+aSecond.getUGlySite()+aThird.getUGlySite());
			aNew.setNoOfCLinked(aFirst.getNoOfCLinked()+aSecond.getNoOfCLinked()+aThird.getNoOfCLinked());
			aNew.setNoOfOLinked(aFirst.getNoOfOLinked()+aSecond.getNoOfOLinked()+aThird.getNoOfOLinked());
			aNew.setNoOfNLinked(aFirst.getNoOfNLinked()+aSecond.getNoOfNLinked()+aThird.getNoOfNLinked());
			aNew.setNoOfULinked(aFirst.getNoOfULinked()+aSecond.getNoOfULinked()+aThird.getNoOfULinked());
			aTempList.add(aNew);
		}
		return aTempList;
	}

	public void setDone(boolean theStatus)
	{
		this.itsDone = theStatus;
	}
	public boolean isDone()
	{
		return itsDone;
	}

	/**
	 * Adds each non-null site's galmetia mass to thePeptideMass, then removes one water per list
	 * entry, null entries included. For example, a peptide of 1000.0 with two glycans of 500.0
	 * gives 2000.0 - 36.0212 = 1963.9788.
	 */
	public double getEstimatedMassOfPep(List theGSiteList,
			double thePeptideMass) {

		double aMass = 0.0;
		for (int i = 0; i < theGSiteList.size(); i++) {
			GSiteInformation aProteinGalmetiaInfo = (GSiteInformation) theGSiteList.get(i);

			if (aProteinGalmetiaInfo != null) {
				aMass += aProteinGalmetiaInfo.getGalmetiaMass();
			}
		}
		aMass = aMass + thePeptideMass - ((theGSiteList.size()) * WATER_MASS);
		aMass = Utility.getNineDigitDecimalFormattedValue(aMass);
		return aMass;
	}



	/**
	 * Looks up each enzyme name in order and keeps only those found. The vector order sets the
	 * order in which enzymes are digested.
	 */
	private Vector getEnzymeInfoVector(String[] theEnzymes) 
	{

		Vector aEnzymeInfoVector = new Vector();				
		for (int i = 0; i < theEnzymes.length; i++) 
		{			
			EnzymeDetailsInfo aEnzymeDetailInfo = ProteinDataBase.getEnzymeInfo(theEnzymes[i]);
			if (aEnzymeDetailInfo != null) 
			{
				aEnzymeInfoVector.add(aEnzymeDetailInfo);				
			}			
		}			
		return aEnzymeInfoVector;
	}


	/**
	 * Reads element 0 first, so the list must not be empty. The callers in this class check this
	 * before calling.
	 */
	private void updateFinalPeptideList(LinkedList theList)
	{
		PeptideInfo aP1 = (PeptideInfo) theList.get(0);
		for (int i = 0; i < theList.size(); i++) 
		{
			PeptideInfo aInfo = (PeptideInfo) theList.get(i);
			// Keeps only peptides with one or two sites and no 'X' in the sequence. Others are
			// dropped and use no IDs.
			if(aInfo.getSiteOfGlyList().size() >= 1 && aInfo.getSiteOfGlyList().size()<=2 && aInfo.getPeptideSeq().indexOf('X') == -1)
			{
				LinkedList aGSiteInfoList = aInfo.getSiteOfGlyList();
				// One gsite ID is used per site on the accepted peptide, so a two-site peptide
				// advances it by 2.
				for (int j = 0; j < aGSiteInfoList.size(); j++) {
					itsPeptideGSiteID++;				
				}
				itsPeptideID++;
				itsFinalPeptideList.add(aInfo);
			}		
		}
	}
	
	public List getFinalPeptideList()
	{
		return itsFinalPeptideList;
	}

	/**
	 * This method calculates the peptide mass for the given peptide sequence.
	 * @param thePeptideSequence --> peptide sequence.
	 * @param theSelectedModificationsList --> Selected Modifications.
	 * @return double Peptide Seq Mass
	 */
	public static double calcPeptideSeqMass_ForProtein(String thePeptideSequence, List theSelectedModificationsList) {	

		// Residue masses plus modifications, minus one water per peptide bond, rounded through
		// Utility.
		double aAminoAcidMass = 0.0;
		double aDNi = 0.0;
		double aDCj = 0.0;
		double aCYSi1 = 0.0;
		double aMetj1 = 0.0;
		double aUserDefinedMass = 0.0;

		// For the N_Terminal, C_Terminal, Cysteine and Methionine types, a later entry of the same
		// type replaces an earlier one. User_Defined entries are summed.
		if (theSelectedModificationsList != null && !theSelectedModificationsList.isEmpty()) {
			for (Iterator iterator = theSelectedModificationsList.iterator(); iterator.hasNext();) {
				PeptideModification aPeptideModification = (PeptideModification) iterator.next();
				if (aPeptideModification.getModType().equals("N_Terminal")) {
					aDNi = aPeptideModification.getModMass();
				}
				if (aPeptideModification.getModType().equals("C_Terminal")) {
					aDCj = aPeptideModification.getModMass();
				}
				if (aPeptideModification.getModType().equals("Cysteine")) {
					aCYSi1 = aPeptideModification.getModMass();
				}
				if (aPeptideModification.getModType().equals("Methionine")) {
					aMetj1 = aPeptideModification.getModMass();
				}
				if (aPeptideModification.getModType().equals("User_Defined")) {
					aUserDefinedMass += aPeptideModification.getModMass();
				}
			}
		}
		// The Cysteine and Methionine masses are added once for each C or M residue. For example,
		// "CMC" adds the cysteine mass twice and the methionine mass once.
		for (int i = 0; i < thePeptideSequence.length(); i++) {
			char aChar = thePeptideSequence.charAt(i);
			if (aChar == 'C') {
				aAminoAcidMass += aCYSi1; 
			} else if (aChar == 'M') {
				aAminoAcidMass += aMetj1;
			}
			// Characters missing from the map, such as X or lowercase letters, add no mass but
			// still count in the water subtraction below.
			if (itsAminoAcidMassMap.containsKey(aChar + "")) {
				aAminoAcidMass += ((Double) itsAminoAcidMassMap.get(aChar + ""))
				.doubleValue();
			} 
		}

		double aPeptideMass = aAminoAcidMass + (aDNi + aDCj) + aUserDefinedMass;
		// For example, "GA" gives 75.032 + 89.0477 − 18.0106 = 146.0691. An empty sequence gives
		// −1 bonds, so one water is added instead.
		aPeptideMass -= ((thePeptideSequence.length() - 1) * WATER_MASS);

		aPeptideMass = Utility.getNineDigitDecimalFormattedValue(aPeptideMass);

		return aPeptideMass;
	}

	/**
	 * This method calculates the peptide mass for the given peptide sequence,
	 * adding the Cysteine and Methionine modification masses once.
	 * @param thePeptideSequence --> peptide sequence.
	 * @param theSelectedModificationsList --> Selected Modifications.
	 * @return double Peptide Seq Mass
	 */
	public static double calcPeptideSeqMass(String thePeptideSequence,
			List theSelectedModificationsList) {
	
		// Same formula as calcPeptideSeqMass_ForProtein, except for how Cysteine and Methionine
		// masses are applied.
		double aAminoAcidMass = 0.0;
		double aDNi = 0.0;
		double aDCj = 0.0;
		double aCYSi1 = 0.0;
		double aMetj1 = 0.0;
		double aUserDefinedMass = 0.0;
	
		if (theSelectedModificationsList != null
				&& !theSelectedModificationsList.isEmpty()) {
			for (Iterator iterator = theSelectedModificationsList.iterator(); iterator
			.hasNext();) {
				PeptideModification aPeptideModification = (PeptideModification) iterator
				.next();
				if (aPeptideModification.getModType().equals("N_Terminal")) {
					aDNi = aPeptideModification.getModMass();
				}
				if (aPeptideModification.getModType().equals("C_Terminal")) {
					aDCj = aPeptideModification.getModMass();
				}
				// Here repeated Cysteine or Methionine entries are summed rather than replaced.
				if (aPeptideModification.getModType().equals("Cysteine")) {
					aCYSi1 += aPeptideModification.getModMass();
				}
				if (aPeptideModification.getModType().equals("Methionine")) {
					aMetj1 += aPeptideModification.getModMass();
				}
				if (aPeptideModification.getModType().equals("User_Defined")) {
					aUserDefinedMass += aPeptideModification.getModMass();
				}
			}
		}
		// Added once, whether or not C or M occurs. For example, "CC" with a 57.0 cysteine mass
		// gets 57.0 here, but 114.0 in calcPeptideSeqMass_ForProtein.
		aAminoAcidMass = aCYSi1 + aMetj1;
		for (int i = 0; i < thePeptideSequence.length(); i++) {
			char aChar = thePeptideSequence.charAt(i);
			if (itsAminoAcidMassMap.containsKey(aChar + "")) {
				aAminoAcidMass += ((Double) itsAminoAcidMassMap.get(aChar + ""))
				.doubleValue();
			} 
		}
	
		double aPeptideMass = aAminoAcidMass + (aDNi + aDCj) + aUserDefinedMass;
		aPeptideMass -= ((thePeptideSequence.length() - 1) * WATER_MASS);
	
		System.out.println("PeptideGenerator.calcPeptideSeqMass()");
		aPeptideMass = Utility.getNineDigitDecimalFormattedValue(aPeptideMass);
	
		return aPeptideMass;
	}
	
	
	/**
	 * Sets the reducing-end filters of the site from the galmetia type text. FucNAc leaves them
	 * unset, and P-Man is treated as Man.
	 */
	private void setOtherGSiteDetails(PepGSiteInformation aPepGSiteInfo, String theOriginalGalmetiaType){
		// The reducing-end text comes from the type string. Null or empty text leaves the site
		// unchanged.
		String aRedEndMonosFilter = Utility.filterReducingEndComposition(theOriginalGalmetiaType);
		if(aRedEndMonosFilter!=null && aRedEndMonosFilter.length()>0){
			if ("FucNAc".equalsIgnoreCase(aRedEndMonosFilter)) {
				return;
			}
			if ("P-Man".equalsIgnoreCase(aRedEndMonosFilter)) {
				aRedEndMonosFilter = "Man";
			}
			// With two choices joined by " or ", the text after the first " or " becomes the
			// filter. For example, "A or B" gives "B", marked BOTH.
			if(aRedEndMonosFilter.indexOf(" or ")!=-1){
				aRedEndMonosFilter = aRedEndMonosFilter.substring(aRedEndMonosFilter.indexOf(" or ")+4,aRedEndMonosFilter.length());
				aPepGSiteInfo.setAvailableCarbohydrates("BOTH");
			}else{
				// "..." in the original type text marks the site as MULTIPLE. Otherwise it is
				// SINGLE.
				if(theOriginalGalmetiaType.indexOf("...")!=-1){
					aPepGSiteInfo.setAvailableCarbohydrates("MULTIPLE");
				}else{
					aPepGSiteInfo.setAvailableCarbohydrates("SINGLE");
				}
			}
			aPepGSiteInfo.setReducingEndMonosFilter(aRedEndMonosFilter.trim());
			// The monomer type is looked up with the untrimmed text, while the stored name is
			// trimmed.
			aPepGSiteInfo.setReducingEndGroupFilter(itsMonomerInfoDataModule.getMonomerType(aRedEndMonosFilter));
		}
	}
	
	
	/**
	 * Formats the given mass for 9 digits precision.
	 * @param theMass Mass Value.
	 * @return Formatted mass value.
	 */
	private double getFormattedMass(double theMass) {
		return Utility.getNineDigitDecimalFormattedValue(theMass);
	}
	
	// Based on the Peptide Sequence, get the Full modification details that are present for that Peptide Sequence in the Protein.
	private List getUpdateSeldModificationsList(String thePeptideSequence, List theSelectedModificationsList){
	
		// Builds a new list of per-position entries for this sequence and leaves the input list
		// unchanged. User_Defined modifications have no entry here.
		List aList = new ArrayList();
		
		if (theSelectedModificationsList != null && !theSelectedModificationsList.isEmpty()) {
					
			for (Iterator iterator = theSelectedModificationsList.iterator(); iterator.hasNext();) {
				PeptideModification aPeptideModification = (PeptideModification) iterator.next();
				// An N-terminal modification always goes at position 1, and a C-terminal one at
				// the sequence length.
				if (aPeptideModification.getModType().equals("N_Terminal")) {
					PeptideModification aNTrmPeptideModification = new PeptideModification();
					aNTrmPeptideModification.setModPos(1);
					aNTrmPeptideModification.setModDesc(aPeptideModification.getModDesc());
					aNTrmPeptideModification.setModMass(aPeptideModification.getModMass());
					aNTrmPeptideModification.setModType(aPeptideModification.getModType());
					
					aList.add(aNTrmPeptideModification);
				}
				if (aPeptideModification.getModType().equals("C_Terminal")) {
					PeptideModification aCTrmPeptideModification = new PeptideModification();
					
					aCTrmPeptideModification.setModPos(thePeptideSequence.length());
					aCTrmPeptideModification.setModDesc(aPeptideModification.getModDesc());
					aCTrmPeptideModification.setModMass(aPeptideModification.getModMass());
					aCTrmPeptideModification.setModType(aPeptideModification.getModType());
					
					aList.add(aCTrmPeptideModification);
				}
				if (aPeptideModification.getModType().equals("Cysteine")) {
					// One entry per C at its 1-based position. For example, "ACDC" gives positions
					// 2 and 4.
					if (thePeptideSequence.contains("C")) {
						for (int i = 0; i < thePeptideSequence.length(); i++) {
							char aChar = thePeptideSequence.charAt(i);
							if (aChar == 'C') {
								PeptideModification aCysPeptideModification = new PeptideModification();
								
								aCysPeptideModification.setModPos(i+1);
								aCysPeptideModification.setModDesc(aPeptideModification.getModDesc());
								aCysPeptideModification.setModMass(aPeptideModification.getModMass());
								aCysPeptideModification.setModType(aPeptideModification.getModType());
				
								aList.add(aCysPeptideModification);
							}
						}
					} else {
						// With no C in the sequence, the entry keeps only the description and
						// type, with no position or mass set.
						PeptideModification aCysPeptideModification = new PeptideModification();
						aCysPeptideModification.setModDesc(aPeptideModification.getModDesc());
						aCysPeptideModification.setModType(aPeptideModification.getModType());

						aList.add(aCysPeptideModification);
					}
				}
				if (aPeptideModification.getModType().equals("Methionine")) {
					// Same scheme as Cysteine: with no M, an entry with only description and type;
					// otherwise one entry per M at its 1-based position.
					if (!thePeptideSequence.contains("M")) {
						PeptideModification aMethPeptideModification = new PeptideModification();
						aMethPeptideModification.setModDesc(aPeptideModification.getModDesc());
						aMethPeptideModification.setModType(aPeptideModification.getModType());

						aList.add(aMethPeptideModification);
					} else {
						for (int i = 0; i < thePeptideSequence.length(); i++) {
							char aChar = thePeptideSequence.charAt(i);
							if (aChar == 'M') {
								PeptideModification aMethPeptideModification = new PeptideModification();

								aMethPeptideModification.setModPos(i+1);
								aMethPeptideModification.setModDesc(aPeptideModification.getModDesc());
								aMethPeptideModification.setModMass(aPeptideModification.getModMass());
								aMethPeptideModification.setModType(aPeptideModification.getModType());

								aList.add(aMethPeptideModification);
							}
						}
					}
				}
			}									
		}	
		
		return aList;
	}

}

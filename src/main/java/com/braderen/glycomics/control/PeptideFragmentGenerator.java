/*
 * Computes theoretical N-terminal and C-terminal fragment ions of a glycosylated peptide and can
 * write them to a peptide_fragments table. The constructor captures the sequence, the
 * glycosylation site, the modification choices and the charge and ion settings, then builds the
 * residue mass table. With that done, either generator can run without a database. Each generator
 * rebuilds a field map of fragment records from prefix or suffix mass sums and returns a sorted
 * form of it. getData drives a batch run: for each site row it overwrites the sequence, site and
 * galmetia fields, regenerates both maps, and has the populate methods insert them. The generators
 * must run before the populate methods, because the latter read the maps the former leave in the
 * fields.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PeptideFragmentGenerator 
{
	private String itsGalmetiaID;
	private int itsSiteOfGlycosylation;
	private String itsPepSeq;
	
	/**
	 * Rebuilt on each generateNTerminalFragments call and keyed by the HTML-marked fragment label
	 * in insertion order. populateNTerminalFragments reads this field, not the sorted map the
	 * generator returns.
	 */
	private Map itsNTermFragMap;
	/**
	 * Counterpart for the x, y and z ion series, rebuilt by generateCTerminalFragments and read by
	 * populateCTerminalFragments.
	 */
	private Map itsCTermFragMap;
	
	private double itsGalmetiaMass;
	
	private Connection itsConnection;
	
	/**
	 * Maps a one-letter residue code to a mass and is filled once by the constructor. Lookups use
	 * single uppercase letters, so any other character in the sequence gives null and the unboxing
	 * throws.
	 */
	private Map itsAminoAcidMassMap;
	
	/**
	 * Written by getData for the current site and used as the first column of every inserted
	 * fragment row.
	 */
	private int itsPepGSiteID;
	
	
	
	/**
	 * Added twice to each stored m/z to form the fifth insert column.
	 */
	private final double MASS_H		           = 1.00783;
	private final double MASS_NA		       = 22.9897677;
		
	private String itsSelectedMethionine =""; 
	private String itsSelectedCysteine =""; 
	private String itsSelectedCTerminal = "";
	private String itsSelectedNTerminal = "";
	/**
	 * Holds the 1-based positions whose Boolean flag was true in the peptide parameter. The
	 * generators compare these against j+1 (prefix side) and length-j (suffix side).
	 */
	private List itsPosOfCysteineModList = null; 
	private List itsPosOfMethionineModList = null; 
	
	private int itsIonMode;
	private double itsAdductMass;
	/**
	 * Filled only by populateGalmetiaMassMap. getData reads it for each row's G_ID.
	 */
	private Map itsGalmetiaMassMap;
	private StandardSearchParameters itsStandardSearchParameters;
	
	/**
	 * Parsed from the selected charge item in the constructor and passed to every m/z calculation.
	 */
	private int itsChargeState;
	
	/**
	 * Copies the per-peptide settings, turns the two position-flag maps into lists of flagged
	 * positions and builds the residue mass table. After that, either generator can be called
	 * directly.
	 */
	public PeptideFragmentGenerator(String             theGalmetiaID, 
            PeptideParameter   thePeptideParameter,
            double             theGalmetiaMass,
            int                theIonMode,                  
            double             theAdductMass,
            StandardSearchParameters theStandardSearchParameters)
	{
		this.itsStandardSearchParameters   = theStandardSearchParameters;
		// The search parameters must be non-null, since this line and every later calculateMZ call
		// read them. The charge item is parsed once here and reused for all fragments.
		this.itsChargeState                = Utility.getIntFromString(this.itsStandardSearchParameters.getSelectedChargedItem());
		
		itsGalmetiaID = theGalmetiaID;
		itsSiteOfGlycosylation  = thePeptideParameter.getSiteOfGlycosylation();
		itsPepSeq		 = thePeptideParameter.getPeptideSeq();		
		itsSelectedMethionine  = thePeptideParameter.getSelectedMethionine();		
		itsSelectedCysteine  = thePeptideParameter.getSelectedCysteine();		
		itsSelectedCTerminal = thePeptideParameter.getSelectedCTerminal();		
		itsSelectedNTerminal = thePeptideParameter.getSelectedNTerminal();		
		itsIonMode   = theIonMode;
		itsAdductMass = theAdductMass;
		
		// Only keys mapped to a true flag are kept. A null map leaves the list empty, and a null
		// flag value would throw on unboxing.
		Map aPositionTreeMap = thePeptideParameter.getPosOfModifiedCysteine();	
		itsPosOfCysteineModList =    new ArrayList();	
		Integer aPosition  = null;
		if(aPositionTreeMap!=null)
		{
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while(aPositionMapIterator.hasNext())
			{
				aPosition = (Integer) aPositionMapIterator.next();	
				if( ((Boolean) aPositionTreeMap.get(aPosition)).booleanValue() )				
				itsPosOfCysteineModList.add(aPosition);
			}
		}
		
		aPositionTreeMap = thePeptideParameter.getPosOfModifiedMethionine();		
		itsPosOfMethionineModList = new ArrayList();
		if(aPositionTreeMap!=null)
		{
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while(aPositionMapIterator.hasNext())
			{
				aPosition = (Integer) aPositionMapIterator.next();	
				if( ((Boolean) aPositionTreeMap.get(aPosition)).booleanValue() )				
				itsPosOfMethionineModList.add(aPosition);
			}
		}
		
		itsGalmetiaMass = theGalmetiaMass;
		populateAminoAcidMassMap();
	}
	
	/**
	 * For each Pep_GSite_ID from 1 to COUNT, this reloads the site, galmetia and sequence, then
	 * regenerates both fragment maps and inserts them. It assumes the IDs are contiguous from 1. A
	 * G_ID missing from itsGalmetiaMassMap throws, and the catch block ends the whole run.
	 */
	private void getData()
	{
		try
		{
			int aPepGSiteIDCount = 0;			
			Statement aStmt = this.itsConnection.createStatement();
			String   aPepGlySiteIDCountQuery =       "SELECT COUNT(Pep_GSite_ID) FROM pep_gly_site;";
			ResultSet aRSet = aStmt.executeQuery(aPepGlySiteIDCountQuery);
			
			// The count query yields one row, so the loop just keeps its value. An empty table
			// gives zero passes of the loop below.
			while(aRSet.next())
			aPepGSiteIDCount = aRSet.getInt(1);
			
			aRSet.close();
			
			for(int i =1; i<=aPepGSiteIDCount; i++)
			{
				itsPepGSiteID = i;
				String aPepDetailQuery = "SELECT * FROM pep_gly_site WHERE Pep_GSite_ID = " +i + ";";
				ResultSet aPepRSet = aStmt.executeQuery(aPepDetailQuery);
				while(aPepRSet.next())
				{
					int aPeptideID     = aPepRSet.getInt("Peptide_ID");
					itsSiteOfGlycosylation = aPepRSet.getInt("G_Site");
					itsGalmetiaID        = aPepRSet.getString("G_ID");
					itsGalmetiaMass      = ((Double)(itsGalmetiaMassMap.get(itsGalmetiaID))).doubleValue();
					
					String aPepSeqQuery = "SELECT Sequence FROM peptide WHERE Peptide_ID = " +aPeptideID + ";";
					// A second Statement is needed because re-executing aStmt would close
					// aPepRSet, which is still being iterated.
					Statement aTempStmt = this.itsConnection.createStatement();
					ResultSet aPepSeqRSet = aTempStmt.executeQuery(aPepSeqQuery);
					while(aPepSeqRSet.next())
					itsPepSeq     = aPepSeqRSet.getString("Sequence");
					aPepSeqRSet.close();
					aTempStmt.close();
				}
				aPepRSet.close();
				// Both generators run before the inserts because the populate methods read the
				// maps left in the two fields. Their sorted return values are not used here.
				this.generateNTerminalFragments();
				this.generateCTerminalFragments();
				this.populateNTerminalFragments();
				this.populateCTerminalFragments();
			}		
			
			aStmt.close();
			
			
		}catch (Exception e){e.printStackTrace();}
	}
	
	private void populateNTerminalFragments()
	{
		try
		{
			NTerminalFragmentInfo aNTerminalFragmentInfo = null;
			String                aFragName              = "";
			Iterator              aMapIt                 = itsNTermFragMap.keySet().iterator();
			PreparedStatement     aPStmt                 = null;
			
			while(aMapIt.hasNext())
			{
				aFragName              = (String)aMapIt.next();
				aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTermFragMap.get(aFragName);				
				
				String aInsertQuery    =      "INSERT INTO peptide_fragments VALUES (?,?,?,?,?);";
				aPStmt                 =      itsConnection.prepareStatement(aInsertQuery);
				
				aPStmt.setInt    (1, itsPepGSiteID);
				aPStmt.setString (2, aFragName);
				aPStmt.setDouble (3, aNTerminalFragmentInfo.getFragMbyZ());
				aPStmt.setDouble (4, aNTerminalFragmentInfo.getFragMass());
				// The columns are site ID, label, m/z, neutral mass, and m/z plus two hydrogen
				// masses. For example, an m/z of 500.0 stores 502.01566 in the fifth column.
				aPStmt.setDouble (5, aNTerminalFragmentInfo.getFragMbyZ() + 2*MASS_H);				
				aPStmt.executeUpdate();
				
				
			}
			// With an empty map aPStmt is still null here, so this call throws and the catch
			// prints it. No rows are inserted in that case.
			aPStmt.close();	
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Runs the same five-column insert as populateNTerminalFragments, fed from the C-terminal map,
	 * so both series share the site ID in column one.
	 */
	private void populateCTerminalFragments()
	{
		try
		{
			CTerminalFragmentInfo aCTerminalFragmentInfo = null;
			String                aFragName              = "";
			Iterator              aMapIt                 = itsCTermFragMap.keySet().iterator();
			PreparedStatement     aPStmt                 = null;
			
			while(aMapIt.hasNext())
			{
				aFragName              = (String)aMapIt.next();
				aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTermFragMap.get(aFragName);				
				
				String aInsertQuery    =      "INSERT INTO peptide_fragments VALUES (?,?,?,?,?);";
				aPStmt                 =      itsConnection.prepareStatement(aInsertQuery);
				
				aPStmt.setInt    (1, itsPepGSiteID);
				aPStmt.setString (2, aFragName);
				aPStmt.setDouble (3, aCTerminalFragmentInfo.getFragMbyZ());
				aPStmt.setDouble (4, aCTerminalFragmentInfo.getFragMass());
				aPStmt.setDouble (5, aCTerminalFragmentInfo.getFragMbyZ() + 2*MASS_H);				
				aPStmt.executeUpdate();		
			}
			aPStmt.close();	
		}catch(Exception e){e.printStackTrace();}
	}
	
	
	
	/**
	 * Builds seven ions for every N-terminal prefix of length 1 to length-1: a, b and c, plus a
	 * and b each with 17.02655 or one water taken off. Prefix masses are summed from scratch for
	 * each length, so the work grows with the square of the sequence length. A sequence of length
	 * 0 or 1 yields an empty map.
	 */
	public Map generateNTerminalFragments()
	{
		itsNTermFragMap         = new LinkedHashMap();
		NTerminalFragmentInfo   aNTerminalFragmentInfo = null;		
		int aPepSeqLength       = itsPepSeq.length();
		
		String  aAFragName                   = null;
		String  aBFragName                   = null;
		String  aCFragName                   = null;
		String  aAStarFragName               = null;
		String  aBStarFragName               = null;
		String  aA_Loss_WaterFragName        = null;
		String  aB_Loss_WaterFragName        = null;
		String aAminoAcidLoss             = null;
		
		double  aAFragMbyZ = 0;
		double  aBFragMbyZ = 0;
		double  aCFragMbyZ = 0;		
		double  aAFragMass = 0;
		double  aBFragMass = 0;
		double  aCFragMass = 0;
		
		for(int i = 0; i < aPepSeqLength-1; i++)
		{
			aAFragName             = "a<sub>"+(i+1)+"</sub>";
			aBFragName             = "b<sub>"+(i+1)+"</sub>";
			aCFragName             = "c<sub>"+(i+1)+"</sub>";
			aAStarFragName         = "a<sub>"+(i+1)+"</sub>"+"<sup>*</sup>";
			aBStarFragName         = "b<sub>"+(i+1)+"</sub>"+"<sup>*</sup>";
			aA_Loss_WaterFragName  = "a<sub>"+(i+1)+"</sub>"+"<sup>o</sup>";
			aB_Loss_WaterFragName  = "b<sub>"+(i+1)+"</sub>"+"<sup>o</sup>";
			
			int aLevel   = i+1;
			// Index aLevel is the first residue outside the prefix; for GAK and i = 0 it is A.
			// Because the loop stops at length-2, aLevel always stays inside the string.
			aAminoAcidLoss= new StringBuilder().append(itsPepSeq.charAt(aLevel)).toString();
			
			// The residue just after the cut is the glycosylated one when its 1-based position,
			// aLevel+1, equals the site. In that case galmetia loss is appended to the label.
			if(aLevel+1 == itsSiteOfGlycosylation)
			aAminoAcidLoss = new StringBuilder(aAminoAcidLoss).append(MenuBundle.getValue("LOSS_OF_GALMETIA")).toString();			
			
			double aG        = itsGalmetiaMass;
			double aDNl      = this.getDNl();
			double aSubM1     = 0.0;
			
			// Sums the residue masses of positions 1 to i+1, adding cysteine, methionine and
			// glycan shifts where they apply.
			for(int j=0; j<=i; j++ )
			{
				
				String aAminoAcid = new StringBuilder(String.valueOf(itsPepSeq.charAt(j))).toString();
				
				double aXi = ((Double) (this.itsAminoAcidMassMap.get(aAminoAcid))).doubleValue();
				double aDij = 0.0;
				int    aAlgoJ = 0;
				// A cysteine shift needs both the position flag and a reagent name matched without
				// regard to case. An unknown reagent leaves aAlgoJ at 0, so no shift is added.
				if(itsPosOfCysteineModList.contains(new Integer(j+1)))
				{
					if(itsSelectedCysteine.equalsIgnoreCase("Iodoacetic Acid"))
					aAlgoJ = 1;
					else if(itsSelectedCysteine.equalsIgnoreCase("Iodoacetamide"))
					aAlgoJ = 2;
					else if(itsSelectedCysteine.equalsIgnoreCase("4 Vinyl Pyredine"))
					aAlgoJ = 3;
				}
				
				// The residue itself must also be C, so a flag set on another residue adds
				// nothing.
				if(aAminoAcid.equalsIgnoreCase("C") && aAlgoJ != 0)
				{
					if(aAlgoJ == 1)
					aDij = 58.055;
					else if(aAlgoJ == 2)
					aDij =  57.0215 ;
					else if(aAlgoJ == 3)
					aDij = 105.0578;
				}else
				aDij = 0.0;
				
				
				double aEij = 0.0;
				aAlgoJ = 0 ;
				// aAlgoJ is reset so the cysteine choice cannot leak into the methionine shift.
				// Here the choice is matched whole, ignoring case, while the C-terminal generator
				// uses a case-sensitive substring test.
				if(itsPosOfMethionineModList.contains(new Integer(j+1)))
				{
					if(itsSelectedMethionine.equalsIgnoreCase("Sulfoxide"))
					aAlgoJ = 1;
					else if(itsSelectedMethionine.equalsIgnoreCase("Sulfone"))
					aAlgoJ = 2 ;
				}
				
				if(aAminoAcid.equalsIgnoreCase("M") && aAlgoJ != 0)
				{
					if(aAlgoJ == 1)
					aEij =  15.9949;
					else if(aAlgoJ == 2)
					aEij = 31.9898 ;
				}else
				aEij = 0.0;
				
				
				double aGi = 0;
				if(j+1 == itsSiteOfGlycosylation)			
				aGi = 1 ;
				
				// A residue at the glycosylation site carries the galmetia, minus one water for the
				// glycosidic link. The site number is 1-based, so j+1 is compared against it.
				aSubM1 += aXi + aDij + aEij  +(aGi* (aG -  18.01059913635254));
			}
			
			// The table holds whole-molecule masses, so joining i+1 residues removes i waters; the
			// float literal is widened to double first. For GA this gives 75.0320 + 89.0477 -
			// 18.0106 ≈ 146.0691, plus getDNl's terminal shift.
			double aM1 = aSubM1 + aDNl  - ((i)*18.0106F);
			
			// Fixed offsets from M1 give the three base ions. For prefix G (M1 = 75.0320, no
			// terminal choice), a = 29.0320, b = 57.0214 and c = 74.0480.
			aAFragMbyZ = aM1 - 46.0;
			aBFragMbyZ = aM1 - 18.01059913635254;
			aCFragMbyZ   = aM1 - 0.983976;
			
			// The neutral masses are saved here, before the same variables are overwritten with
			// m/z values.
			aAFragMass = aAFragMbyZ;
			aBFragMass = aBFragMbyZ;
			aCFragMass = aCFragMbyZ;
			
			// Utility.calculateMZ converts each neutral mass using the adduct mass, charge state,
			// ion mode and user-defined adduct data. The remaining arguments are the same fixed
			// values in every call in this class.
			aAFragMbyZ = Utility.calculateMZ  (aAFragMass,          
					   itsAdductMass,       
					   false,               
					   "Peptide",           
					   0, 
					   this.itsChargeState,           
					   this.itsIonMode,                 
					   1,  
					   itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			aBFragMbyZ = Utility.calculateMZ  (aBFragMass,          
					   itsAdductMass,       
					   false,               
					   "Peptide",           
					   0, 
					   this.itsChargeState,           
					   this.itsIonMode,                    
					   1,  
					   itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			aCFragMbyZ = Utility.calculateMZ  (aCFragMass,          
					   itsAdductMass,       
					   false,               
					   "Peptide",           
					   0, 
					   this.itsChargeState,           
					   this.itsIonMode,                   
					   1,  
					   itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			
			// Each record pairs the label, m/z, neutral mass, a numeric cleavage-type code
			// distinct for each variant, and the residue-loss label.
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aAFragName);
			aNTerminalFragmentInfo.setFragMbyZ(aAFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aAFragMass);
			aNTerminalFragmentInfo.setClvgeType(41);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			
			itsNTermFragMap.put(aAFragName, aNTerminalFragmentInfo);
			
			
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aBFragName);
			aNTerminalFragmentInfo.setFragMbyZ(aBFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aBFragMass);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			aNTerminalFragmentInfo.setClvgeType(42);
			itsNTermFragMap.put(aBFragName, aNTerminalFragmentInfo);
			
			
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aCFragName);
			aNTerminalFragmentInfo.setFragMbyZ(aCFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aCFragMass);
			aNTerminalFragmentInfo.setClvgeType(43);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			itsNTermFragMap.put(aCFragName, aNTerminalFragmentInfo);
			
			
			// The a and b m/z variables are reused for the derived ions, which is why the base
			// records must be stored first. The reduced mass goes to both calculateMZ and
			// setFragMass.
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aAStarFragName);
			aAFragMbyZ = Utility.calculateMZ  (aAFragMass - 17.02655029296875 , 
					   itsAdductMass,     
					   false,             
					   "Peptide",         
					   0, 
					   this.itsChargeState, 			
					   this.itsIonMode,                   
					   1,   
					   itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			aNTerminalFragmentInfo.setFragMbyZ(aAFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aAFragMass - 17.02655029296875);
			aNTerminalFragmentInfo.setClvgeType(47);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			itsNTermFragMap.put(aAStarFragName, aNTerminalFragmentInfo);
			
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aBStarFragName);
			aBFragMbyZ = Utility.calculateMZ  (aBFragMass -  17.02655029296875,    
					   itsAdductMass,          
					   false,                  
					   "Peptide",              
					   0,  
					   this.itsChargeState,      			
					   this.itsIonMode,                         
					   1,            
					   itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			aNTerminalFragmentInfo.setFragMbyZ(aBFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aBFragMass - 17.02655029296875);
			aNTerminalFragmentInfo.setClvgeType(48);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			itsNTermFragMap.put(aBStarFragName, aNTerminalFragmentInfo);
			
			
			// The water-loss variants subtract 18.01059913635254 from the a and b neutral masses
			// before conversion.
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aA_Loss_WaterFragName);
			aAFragMbyZ = Utility.calculateMZ  (aAFragMass - 18.01059913635254, 
					   itsAdductMass,        
					   false,                
					   "Peptide",            
					   0, 
					   this.itsChargeState, 			
					   this.itsIonMode,                   
					   1,   
					   itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			aNTerminalFragmentInfo.setFragMbyZ(aAFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aAFragMass - 18.01059913635254);
			aNTerminalFragmentInfo.setClvgeType(44);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			itsNTermFragMap.put(aA_Loss_WaterFragName, aNTerminalFragmentInfo);
			
			
			
			aNTerminalFragmentInfo = new NTerminalFragmentInfo();
			aNTerminalFragmentInfo.setFragmentName(aB_Loss_WaterFragName);
			aBFragMbyZ = Utility.calculateMZ  (aBFragMass - 18.01059913635254,    
					   itsAdductMass,          
					   false,                  
					   "Peptide",              
					   0,  
					   this.itsChargeState,      
					   this.itsIonMode,                      
					   1,           
					   itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			aNTerminalFragmentInfo.setFragMbyZ(aBFragMbyZ);
			aNTerminalFragmentInfo.setFragMass(aBFragMass - 18.01059913635254);
			aNTerminalFragmentInfo.setClvgeType(45);
			aNTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			itsNTermFragMap.put(aB_Loss_WaterFragName, aNTerminalFragmentInfo);
			
			
		}
		
		// Only the returned map is reordered by Utility.sortMapByValue. The field itself keeps
		// insertion order, prefix by prefix.
		return Utility.sortMapByValue(this.itsNTermFragMap);
	}    
	
	/**
	 * Mirrors the N-terminal generator for suffixes of length 1 to length-1, producing five ions
	 * per suffix: x, y, z, y minus 17.02655, and y minus one water.
	 */
	public Map generateCTerminalFragments()
	{
		itsCTermFragMap         = new LinkedHashMap();
		CTerminalFragmentInfo   aCTerminalFragmentInfo = null;
		
		int aPepSeqLength       = itsPepSeq.length();
		
		String  aXFragName                   = null;
		String  aYFragName                   = null;
		String  aZFragName                   = null;		
		String  aYStarFragName               = null;		
		String  aY_Loss_WaterFragName        = null;
		
		double  aXFragMbyZ = 0;
		double  aYFragMbyZ = 0;
		double  aZFragMbyZ = 0;		
		double  aXFragMass = 0;
		double  aYFragMass = 0;
		double  aZFragMass = 0;		
		
		String aAminoAcidLoss                = null;		
		
		for(int i = 0; i<aPepSeqLength-1; i++)
		{
			aXFragName             = "x<sub>"+(i+1)+"</sub>";
			aYFragName             = "y<sub>"+(i+1)+"</sub>";
			aZFragName             = "z<sub>"+(i+1)+"</sub>";						
			aYStarFragName         = "y<sub>"+(i+1)+"</sub>"+"<sup>*</sup>";
			aY_Loss_WaterFragName  = "y<sub>"+(i+1)+"</sub>"+"<sup>o</sup>";
			
			
			
			int aLevel   = i+1;
			// Takes the residue just before the suffix: for GAK and i = 0 the suffix is K and this
			// is A.
			aAminoAcidLoss= new StringBuilder().append(itsPepSeq.charAt(itsPepSeq.length() - aLevel - 1)).toString();
			
			// length-aLevel is the 1-based position of the residue just before the cut. A match
			// with the site marks galmetia loss in the label.
			if(itsPepSeq.length() - aLevel == itsSiteOfGlycosylation)
			aAminoAcidLoss = new StringBuilder(aAminoAcidLoss).append(MenuBundle.getValue("LOSS_OF_GALMETIA")).toString();			
			
			double aG        = itsGalmetiaMass;
			double aDCl      = this.getDCl() ;
			double aSubM2     =  0.0;
			
			// walk the sequence from the C-terminal end
			for(int j=0; j<=i ;j++ )
			{
				String aAminoAcid =new StringBuilder(String.valueOf( 
										itsPepSeq.charAt(aPepSeqLength-j-1))).toString();
				
				double aXi = ((Double) (this.itsAminoAcidMassMap.get(aAminoAcid))).doubleValue();
				double aDij = 0.0;
				int    aAlgoJ = 0;
				// The residue j places from the end sits at 1-based position length-j, which is
				// the numbering the flag lists and the site use.
				if(itsPosOfCysteineModList.contains(new Integer(aPepSeqLength-j)))
				{
					if(itsSelectedCysteine.equalsIgnoreCase("Iodoacetic Acid"))
					aAlgoJ = 1;
					else if(itsSelectedCysteine.equalsIgnoreCase("Iodoacetamide"))
					aAlgoJ = 2;
					else if(itsSelectedCysteine.equalsIgnoreCase("4 Vinyl Pyredine"))
					aAlgoJ = 3;
				}
				
				if(aAminoAcid.equalsIgnoreCase("C") && aAlgoJ != 0)
				{
					if(aAlgoJ == 1)
					aDij = 58.055;
					else if(aAlgoJ == 2)
					aDij =  57.0215 ;
					else if(aAlgoJ == 3)
					aDij = 105.0578;
				}else
				aDij = 0.0;
				
				
				
				double aEij = 0.0;
				aAlgoJ = 0 ;
				if(itsPosOfMethionineModList.contains(new Integer(aPepSeqLength-j)) )
				{
					// Unlike the N-terminal generator, this is a case-sensitive substring test, so
					// any choice containing Sulfoxide or Sulfone counts.
					if(itsSelectedMethionine.indexOf("Sulfoxide") != -1)
					aAlgoJ = 1;
					else if(itsSelectedMethionine.indexOf("Sulfone") != -1)
					aAlgoJ = 2 ;
				}
				
				if(aAminoAcid.equalsIgnoreCase("M") && aAlgoJ != 0)
				{
					if(aAlgoJ == 1)
					aEij =  15.9949;
					else if(aAlgoJ == 2)
					aEij = 31.9898 ;
				}else
				aEij = 0.0;
				
				
				
				double aGi = 0;
				if(aPepSeqLength-j == itsSiteOfGlycosylation)			
				aGi = 1 ;
				
				aSubM2 += aXi + aDij + aEij  + (aGi* (aG -  18.01059913635254));
			}
			
			// Applies the same per-bond water correction as M1, with getDCl's terminal shift
			// instead. For suffix K alone and no C-terminal choice, M2 = 146.1055.
			double aM2 = aSubM2 + aDCl - ((i)*18.0106F);
			
			// y equals M2, x adds 25.979265 and z subtracts 17.026549. For suffix K this gives x =
			// 172.0848 and z = 129.0790.
			aXFragMbyZ = aM2 + 25.979265;
			aYFragMbyZ = aM2;
			aZFragMbyZ = aM2 -  17.026549;
			
			aXFragMass = aXFragMbyZ;
			aYFragMass = aYFragMbyZ;
			aZFragMass = aZFragMbyZ;
			
			aXFragMbyZ = Utility.calculateMZ  (aXFragMass,          
					   itsAdductMass,       
					   false,               
					   "Peptide",           
					   0,  
					   this.itsChargeState,      			
					   this.itsIonMode,                          
					   1,    
					   itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			aYFragMbyZ = Utility.calculateMZ  (aYFragMass,          
					   itsAdductMass,       
					   false,               
					   "Peptide",           
					   0, 
					   this.itsChargeState,           
					   this.itsIonMode,                   
					   1,  
					   itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			aZFragMbyZ = Utility.calculateMZ  (aZFragMass,          
					   itsAdductMass,       
					   false,               
					   "Peptide",           
					   0,  
					   this.itsChargeState,      			
					   this.itsIonMode,                          
					   1,   
					   itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			
			aCTerminalFragmentInfo = new CTerminalFragmentInfo();
			aCTerminalFragmentInfo.setFragmentName(aXFragName);
			aCTerminalFragmentInfo.setFragMbyZ(aXFragMbyZ);
			aCTerminalFragmentInfo.setFragMass(aXFragMass);
			aCTerminalFragmentInfo.setClvgeType(51);
			aCTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			itsCTermFragMap.put(aXFragName, aCTerminalFragmentInfo);
			
			
			
			aCTerminalFragmentInfo = new CTerminalFragmentInfo();
			aCTerminalFragmentInfo.setFragmentName(aYFragName);
			aCTerminalFragmentInfo.setFragMbyZ(aYFragMbyZ);
			aCTerminalFragmentInfo.setFragMass(aYFragMass);
			aCTerminalFragmentInfo.setClvgeType(52);
			aCTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			itsCTermFragMap.put(aYFragName, aCTerminalFragmentInfo);
			
			
			
			aCTerminalFragmentInfo = new CTerminalFragmentInfo();
			aCTerminalFragmentInfo.setFragmentName(aZFragName);
			aCTerminalFragmentInfo.setFragMbyZ(aZFragMbyZ);
			aCTerminalFragmentInfo.setFragMass(aZFragMass);
			aCTerminalFragmentInfo.setClvgeType(53);
			aCTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			itsCTermFragMap.put(aZFragName, aCTerminalFragmentInfo);
			
			
			aCTerminalFragmentInfo = new CTerminalFragmentInfo();
			aCTerminalFragmentInfo.setFragmentName(aYStarFragName);		
			// aYFragMbyZ is reused here, after the plain y record has already taken its value.
			aYFragMbyZ = Utility.calculateMZ  (aYFragMass - 17.02655029296875 , 
					   itsAdductMass,                
					   false,                        
					   "Peptide",                    
					   0,  
					   this.itsChargeState,       			
					   this.itsIonMode,                   
					   1,        
					   itsStandardSearchParameters.getUserDefAdductCombinationData()                            
				 );
			
			aCTerminalFragmentInfo.setFragMbyZ(aYFragMbyZ);
			aCTerminalFragmentInfo.setFragMass(aYFragMass - 17.02655029296875);
			aCTerminalFragmentInfo.setClvgeType(58);
			aCTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			
			itsCTermFragMap.put(aYStarFragName, aCTerminalFragmentInfo);
			
			
			
			
			aCTerminalFragmentInfo = new CTerminalFragmentInfo();
			aCTerminalFragmentInfo.setFragmentName(aY_Loss_WaterFragName);		
			aYFragMbyZ = Utility.calculateMZ  (aYFragMass - 18.01059913635254, 
					   itsAdductMass,                
					   false,                        
					   "Peptide",                    
					   0,  
					   this.itsChargeState,       		
					   this.itsIonMode,                 
					   1,     
					   itsStandardSearchParameters.getUserDefAdductCombinationData()                    
				 );
			
			aCTerminalFragmentInfo.setFragMbyZ(aYFragMbyZ);
			aCTerminalFragmentInfo.setFragMass(aYFragMass - 18.01059913635254);
			aCTerminalFragmentInfo.setClvgeType(55);
			aCTerminalFragmentInfo.setAminoAcidLoss(aAminoAcidLoss);
			
			itsCTermFragMap.put(aY_Loss_WaterFragName, aCTerminalFragmentInfo);
			
		}
		
		// As in the N-terminal case, the sort affects only the returned map, not itsCTermFragMap.
		LinkedHashMap aSortedMap = Utility.sortMapByValue(this.itsCTermFragMap);
		
		return aSortedMap;
	}
	
	
	
	private void populateAminoAcidMassMap()
	{
		this.itsAminoAcidMassMap = new HashMap(20);
		
		this.itsAminoAcidMassMap.put("A",new Double(89.0477));
		this.itsAminoAcidMassMap.put("R",new Double(174.1117));
		this.itsAminoAcidMassMap.put("N",new Double(132.0535));		
		this.itsAminoAcidMassMap.put("D",new Double(133.0375));
		this.itsAminoAcidMassMap.put("C",new Double(121.0197));
		this.itsAminoAcidMassMap.put("E",new Double(147.0532));
		this.itsAminoAcidMassMap.put("Q",new Double(146.0691));
		this.itsAminoAcidMassMap.put("G",new Double(75.0320));
		this.itsAminoAcidMassMap.put("H",new Double(155.0695));
		this.itsAminoAcidMassMap.put("I",new Double(131.0946));		
		this.itsAminoAcidMassMap.put("L",new Double(131.0946));
		this.itsAminoAcidMassMap.put("K",new Double(146.1055));
		this.itsAminoAcidMassMap.put("M",new Double(149.0510));
		this.itsAminoAcidMassMap.put("F",new Double(165.079));
		this.itsAminoAcidMassMap.put("P",new Double(115.0633));
		this.itsAminoAcidMassMap.put("S",new Double(105.0426));
		this.itsAminoAcidMassMap.put("T",new Double(119.0582));
		this.itsAminoAcidMassMap.put("W",new Double(204.0899));
		this.itsAminoAcidMassMap.put("Y",new Double(181.0739));
		this.itsAminoAcidMassMap.put("V",new Double(117.0790));
	}
	
	/**
	 * Holds only the two IDs listed, so every G_ID that getData meets in pep_gly_site must be one
	 * of them.
	 */
	private void populateGalmetiaMassMap()
	{
		itsGalmetiaMassMap = new HashMap();
		
		itsGalmetiaMassMap.put("G00001", new Double(203.2) );
		itsGalmetiaMassMap.put("G00869", new Double(586.5) );
	}
	
	// mass shift of the selected N-terminal modification
	private double getDNl()
	{
		// Names are matched whole, ignoring case. The value set by the constructor must be
		// non-null, or equalsIgnoreCase throws.
		if(itsSelectedNTerminal.equalsIgnoreCase("Formyl"))
		return  27.9949;
		else if(itsSelectedNTerminal.equalsIgnoreCase("Acetyl"))
		return  42.0106;
		else if(itsSelectedNTerminal.equalsIgnoreCase("n-Octanoyl"))
		return  126.1044;
		else if(itsSelectedNTerminal.equalsIgnoreCase("n-Decanoyl"))
		return  154.1358;
		else if(itsSelectedNTerminal.equalsIgnoreCase("n-Myristoyl"))
		return  210.1984;
		else if(itsSelectedNTerminal.equalsIgnoreCase("n-Palmitoyl"))
		return  238.2297 ;
		else if(itsSelectedNTerminal.equalsIgnoreCase("CBz: Benzyloxycarbonyl"))
		return  134.0368;
		else if(itsSelectedNTerminal.equalsIgnoreCase("Boc: Tertiarybutyloxycarbonyl"))
		return  100.05 ;
		else if(itsSelectedNTerminal.equalsIgnoreCase("Fmoc: Fluorenylmethyloxycarbonyl"))
		return  222.07;
		// Any unlisted or empty choice adds no shift.
		return 0;
	}
	
	// mass shift of the selected C-terminal modification
	private double getDCl()
	{
		// Amidation and the alcohol give negative shifts, so M2 can fall below the corrected
		// residue sum.
		if(itsSelectedCTerminal.equalsIgnoreCase("Amidation"))
		return  -0.984;
		else if(itsSelectedCTerminal.equalsIgnoreCase("Methylester(Esterfication)"))
		return  14.01;
		else if(itsSelectedCTerminal.equalsIgnoreCase("C-terminal alcohol"))
		return  -13.97 ;
		// Unmatched choices add nothing.
		return 0;
	}
	
	
	
}

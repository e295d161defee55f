/*
 * Reads a UniProt/Swiss-Prot style flat file line by line and turns each entry, from its ID line
 * to its closing '//', into ProteinDetailsInfo records. parseFile keeps per-entry flags and
 * buffers for accessions, names, organism, lineage, cross-references, FT features and the
 * sequence. It writes them out only after the SQ block has been read up to its '//' terminator.
 * Each entry is built twice: the itsProteinDetailsInfo object, with features and CARBOHYD sites,
 * goes into the returned list, and a lighter record keyed by protein ID goes into
 * itsMapOfProteinDetailsInfo. That map also filters out IDs already seen, so it carries state
 * across calls and can be swapped through its setter before parsing.
 */
package com.braderen.glycomics.parser.control;

import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.glycomics.parser.data.ProteinModificationInfo;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This Class is used to Parse the Uniprot File.
 */
public class UniprotParser {
	
    /** To hold the mass values */
    private Map itsMassMap = null;
   
    /** holds the complete details of a protein taken from SWISSPROT file such as
     * ProteinId, Sourse, Classification, List of glycansites, List of Feature Details, Sequence,
     * Description, Accession Number and DBReference. */
    private ProteinDetailsInfo itsProteinDetailsInfo;
   
    /** Holds galmetia type IDs */
    private Map itsGalmetiaTypeGIDMap;

    /** Map Of Entity Accessed across package */
    private Map itsMapOfProteinDetailsInfo = null;
    
    /**
     * Read only by getKnownProteinIDStr; no method of this class appends to it, so that getter
     * sees an empty buffer.
     */
    private StringBuffer itsKnownProteinIDStrBuf = new StringBuffer();
    
    /**
     * Builds both lookup maps once per parser and starts with an empty protein map, so the
     * duplicate filtering in parseFile covers every file parsed by the same instance until
     * setMapOfProteinDetailsInfo replaces the map.
     */
    public UniprotParser() {
        // Filled once per parser; the FT branch of parseFile looks cleaned modification names up
        // in this map to find a mass.
        itsMassMap = getOtherModification();
        itsMapOfProteinDetailsInfo = new HashMap();
        itsGalmetiaTypeGIDMap = getGalmetiaTypeIDMap();
    }
    
    /**
    * Parses UniProt file. The function reads the data and creates ProteinDetailsInfo objects
    * with the following formatting details:
    * <BR>ID ( Identification) : A line starting with the characters ID begins an entry,
    * 								 DE=>Description, OS=>Source, OC=>Classification, AC=> Accessionnumber, SQ => Sequence.
	* <BR>FT ( Feature) : Starts with the characters FT, followed by the Protein Details
	* Table.
	* <BR>DR ( Database Reference) : Starts with the characters DR, followed by the
	* database details.
    */
    public List parseFile(File theInputFileName) {
        // Collects the itsProteinDetailsInfo object of each accepted entry in file order; it is
        // returned even when an exception ends the read early, then holding only the entries
        // finished before that point.
        List aProteinList = new ArrayList();
        
        try {
            String aString;
            BufferedReader aReader = new BufferedReader(new FileReader(theInputFileName));
            // isID marks an open entry after an ID line; the section flags record which parts
            // appeared so that the finalize step writes only those. isEndTag turns true when the
            // sequence loop meets '//', and isName carries a RecName:/AltName: marker from one DE
            // line to a later Full= line.
            boolean isName = false, isDBRef = false, isSeq = false,isAccNo = false,isDescription = false,isClass = false, isFeature = false, isSource = false, isGalmetia = false, isID = false,isEndTag = false;
            List aAccList = new ArrayList();
            // These buffers and the three cross-reference lists live across entries and are
            // emptied only in the finalize step, after an entry's sequence has been read up to
            // '//'.
            StringBuffer aSourceBuffer = new StringBuffer(), aClassificationBuffer = new StringBuffer(), aNameBuffer = new StringBuffer();
            StringBuffer aSequenceBuffer = new StringBuffer();
           
            // The index into aTokenArray picks the branch below, 0 for AC through 6 for SQ, and
            // every test is a startsWith on the raw line.
            String aStartToken = "ID", aEndToken = "//", aTokenArray[]  = {"AC","DE","OS","OC","DR","FT","SQ"};
            List aEMBLList = new ArrayList(), aPIRList=new ArrayList(), aRefSeqList=new ArrayList();
            String aSource = "";
            // Lighter record of the current entry: it receives accession, description, sequence,
            // DB reference and protein ID, but no features, sites, source or classification, and
            // it is the object stored in the protein map.
            ProteinDetailsInfo aProteinDetailsInfo = new ProteinDetailsInfo();
          
            while((aString = aReader.readLine()) != null) {
				/*
				 * Creates new modification and galmetia site instances for every line.
				 */
				ProteinModificationInfo aProteinModificationInfo = new ProteinModificationInfo();
				// Each FT line that is added to a list keeps its own instance; reusing one object
				// would make every list element the same object.
				GSiteInformation aProteinGalmetiaInfo = new GSiteInformation();
                
                if (aString.startsWith(aStartToken)){
                    // Starting an entry replaces both records but not the buffers and flags
                    // declared above, which keep whatever the previous finalize step left in them.
                    this.itsProteinDetailsInfo = new ProteinDetailsInfo();
                    aProteinDetailsInfo = new ProteinDetailsInfo();
                    isID = true;
                }
                // Lines before the first ID line, and lines between a finalized entry and the next
                // ID line, are skipped because isID is false there.
                if (isID){
                    
                    if (aString.startsWith(aTokenArray[0])) {
						try {
                			isAccNo = true;
	                        StringTokenizer aStrTknsr = new StringTokenizer(aString);
	                        
	                        while (aStrTknsr.hasMoreTokens()){
	                			String aAcc = aStrTknsr.nextToken();
	                        	
	                        	if (!aAcc.equals(aTokenArray[0])){
	                        		// Each token loses its last character, meant to be the ';', so
	                        		// 'AC   P12345; Q67890;' yields P12345 and Q67890; a token
	                        		// without a trailing ';' also loses its final character.
	                        		aAccList.add(aAcc.substring(0, aAcc.length() - 1));	//Ignore ; at the end
	                        	}
	                        }	                       
	                        
	                        // Accessions are stored only while the entry's accession list has size
	                        // zero, so a later AC line is tokenized and then dropped; both records
	                        // get the same list instance.
	                        if (this.itsProteinDetailsInfo.getAccessionNumber().size() == 0){
	                            this.itsProteinDetailsInfo.setAccessionNumber(aAccList);
	                            aProteinDetailsInfo.setAccessionNumber(aAccList);
	                        }
	                        // A new list is needed because the old one now belongs to the entry's
	                        // records; clearing it instead would empty their accession numbers.
	                        aAccList = new ArrayList();     
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (aString.startsWith(aTokenArray[1])) {
						try {
                			isDescription = true;
                			
                			StringTokenizer aDETkns = new StringTokenizer(aString);
							int aRecNmIndex = -1, aFullIndex = -1;
							
                			// The marker may sit on a line with no Full=, in which case isName
                			// stays true until a later DE line supplies one.
                			if (aString.indexOf("RecName:") != -1 || aString.indexOf("AltName:") != -1) {
                                isName = true;                        
                            }    

	                        if ((aFullIndex = aString.indexOf("Full=")) != -1) {
	                            int aSBIndex = -1;
								
								// Text after Full= runs to the first '[' on the line or to the
								// line's end, with the trailing ';' kept; 'DE   RecName:
								// Full=Serum albumin;' appends 'Serum albumin;'. Names from
								// RecName and AltName lines are concatenated with no separator.
								if (isName){
								    if ((aSBIndex = aString.indexOf('[')) != -1){
								        aNameBuffer.append(aString.substring(aFullIndex + "Full=".length(), aSBIndex));	
								    }else {     
								        aNameBuffer.append(aString.substring(aFullIndex + "Full=".length()));
								    }
								    isName = false;
								}
	                        }
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (aString.startsWith(aTokenArray[2])) {
						try {
                			
							isSource = true;
	                        StringTokenizer aSourceToken = new StringTokenizer(aString);
	                        String aStr;
	                        while (aSourceToken.hasMoreTokens()) {
	                            aStr = aSourceToken.nextToken();
	
	                            if (!aStr.equals(aTokenArray[2])){                                
	                                // Tokens are rejoined with single spaces, and all OS lines of
	                                // the entry accumulate in one buffer so multi-line organism
	                                // names stay whole.
	                                aSourceBuffer.append(aStr + " ");           
	                            }
	                        }
	                        aSource = aSourceBuffer.toString();
	                        int aDotIndex = -1;
	                        // aSource is recomputed from the whole buffer on each OS line and cut
	                        // at the last '.', so 'OS   Homo sapiens (Human).' becomes 'Homo
	                        // sapiens (Human)'.
	                        if ((aDotIndex = aSource.lastIndexOf('.')) != -1){  
	                            aSource = aSource.substring(0,aDotIndex);
	                        }
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (aString.startsWith(aTokenArray[3])) {
						try {
							StringTokenizer aStrToken = new StringTokenizer(aString);
	                        isClass = true;
	                        
	                        while (aStrToken.hasMoreTokens()) {
	                            String aClass = aStrToken.nextToken();
	                            if (!aClass.equals(aTokenArray[3])){
	                                // All OC lines are joined with spaces; the ';' and '.'
	                                // separators stay in the text and only the outer spaces are
	                                // trimmed at finalize.
	                                aClassificationBuffer.append(aClass+" ");       
	                            }
	                        }
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (aString.startsWith(aTokenArray[4])) {
						try {
                			StringTokenizer aTypeToken = new StringTokenizer(aString);
                			
                			String aType, aID = "";
                			
                			// After 'DR' is skipped, tokens are taken in pairs as database name
                			// and identifier, so 'DR   EMBL; M12345; ...' gives type 'EMBL;' and
                			// ID 'M12345;'. An unrecognized pair lets the loop try the next pair
                			// on the same line.
                			while (aTypeToken.hasMoreTokens()) {
	                            aType = aTypeToken.nextToken();     
	                            if (!aType.equals(aTokenArray[4])){
	                                // Any DR line with tokens after 'DR' sets the flag even when
	                                // no EMBL, PIR or RefSeq name matches, so the entry then gets
	                                // a DB reference that may be empty.
	                                isDBRef = true; 
	                                	                               
	                                if (aTypeToken.hasMoreTokens()){
	                                    aID = aTypeToken.nextToken();
	                                }
	                                if (aType.equalsIgnoreCase("EMBL;")){   
	                                    // The ID ends at its first ';', else at its first '.';
	                                    // with neither, substring receives -1 and throws, the
	                                    // catch below prints it and nothing is added for that
	                                    // line.
	                                    int aSemiColonIndex = aID.indexOf(';');
	                                    int aDotIndex = aID.indexOf('.');
	                                    int aEndIndex = -1;
	                                    if (aSemiColonIndex != -1){
	                                        aEndIndex = aSemiColonIndex;
	                                    }else {
	                                        aEndIndex = aDotIndex;
	                                    }
	                                    aEMBLList.add(aID.substring(0, aEndIndex));                                     
	                                    // break ends the line after the first recognized database,
	                                    // so each DR line contributes at most one ID.
	                                    break;
	                                } else if (aType.equalsIgnoreCase("PIR;")){ 
	                                    // Same cut rule as the EMBL branch, feeding the PIR list.
	                                    int aSemiColonIndex = aID.indexOf(';');
	                                    int aDotIndex = aID.indexOf('.');
	                                    int aEndIndex = -1;
	                                    if (aSemiColonIndex != -1){
	                                        aEndIndex = aSemiColonIndex;
	                                    }else {
	                                        aEndIndex = aDotIndex;
	                                    }
	                                    aPIRList.add(aID.substring(0, aEndIndex));                                      
	                                    break;
	                                } else if (aType.equalsIgnoreCase("RefSeq;")){  
	                                    // Same cut rule as the EMBL branch, feeding the RefSeq
	                                    // list.
	                                    int aSemiColonIndex = aID.indexOf(';');
	                                    int aDotIndex = aID.indexOf('.');
	                                    int aEndIndex = -1;
	                                    if (aSemiColonIndex != -1){
	                                        aEndIndex = aSemiColonIndex;
	                                    }else {
	                                        aEndIndex = aDotIndex;
	                                    }
	                                                                           
	                                    aRefSeqList.add(aID.substring(0, aEndIndex));
	                                    break;
	                                    
	                                }
	                            }
                			}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (aString.startsWith(aTokenArray[5])) {
						try {
                			StringTokenizer aSiteToken = new StringTokenizer(aString);
                			
	                        int aTokenCounter = 0;
	                        StringBuffer aDescription = new StringBuffer();
	                        
	                        // The keys are searched anywhere in the line and CROSSLNK, MOD_RES or
	                        // LIPID take precedence over CARBOHYD; continuation FT lines with no
	                        // key set neither flag and add nothing.
	                        if (aString.indexOf("CROSSLNK") != -1 || aString.indexOf("MOD_RES") != -1 || aString.indexOf("LIPID") != -1){
	                            isFeature = true;
	                        } else if (aString.indexOf("CARBOHYD") != -1){
	                            isGalmetia = true;    
	                        }       
	                        if (isGalmetia || isFeature){
	                            while (aSiteToken.hasMoreTokens()){
	                                String aType = aSiteToken.nextToken();
	                                
	                                // The counter also counts 'FT' and the key before the key is
	                                // skipped, so token 3 is the start position, token 4 is
	                                // ignored and tokens 5 on form the description. For 'FT
	                                // CARBOHYD     85     85       N-linked (GlcNAc...).' the site
	                                // is 85 and the description 'N-linked (GlcNAc...).'. Any token
	                                // equal to a key name, ignoring case, is dropped even inside
	                                // the description.
	                                aTokenCounter++;
	                                if (aType.equalsIgnoreCase("CROSSLNK") || aType.equalsIgnoreCase("MOD_RES") || aType.equalsIgnoreCase("LIPID") || aType.equalsIgnoreCase("CARBOHYD")){                
	                                    continue;   
	                                }   
	                                if (aTokenCounter == 3){                            
	                                    if (isFeature){
	                                        aProteinModificationInfo.setPosition(Utility.getIntFromString(aType));
	                                    } else if (isGalmetia){
	                                        aProteinGalmetiaInfo.setGSite(Utility.getIntFromString(aType));    
	                                    }                                    
	                                }                                                   
	                                if (aTokenCounter >= 5){
	                                    if (isFeature || isGalmetia){
	                                        aDescription.append(aType+" ");
	                                    }
	                                }
	                            }                           	                            
	                        }
	                        if (isFeature){      
	                            String aStrToSet = aDescription.toString().trim();
	                            int aDotIndex = -1;
	                            // A '.' cuts the description at its last occurrence; only when
	                            // there is none do the two appends below apply, adding 'ester' to
	                            // one exact text or ' similarity)' to a '(By' with no
	                            // 'similarity'.
	                            if ((aDotIndex = aStrToSet.lastIndexOf('.'))!=-1){
	                                aStrToSet = aStrToSet.substring(0, aDotIndex);
	                            } else if (aStrToSet.equals("Aspartate 1-(chondroitin 4-sulfate)-")){
	                                aStrToSet += "ester";
	                            } else if (aStrToSet.indexOf("(By") != -1 && aStrToSet.indexOf("similarity") == -1){
	                                aStrToSet += " similarity)";
	                            }
	                            
	                            aProteinModificationInfo.setDescription(aStrToSet);                            
	                            String aKey = aStrToSet;
	                            int aIndex = -1;
	                            // The mass key is cut at the first ';', so 'Phosphoserine; by PKA'
	                            // keys as 'Phosphoserine'.
	                            if ((aIndex = aKey.indexOf(";"))!= -1){
	                                aKey = aKey.substring(0, aIndex);
	                            }   
	                            String aToken = "";
	                            int aIndexOfMod = -1;
	                            // Each qualifier cut also drops the character just before it: for
	                            // 'Phosphoserine (By similarity)' indexOf gives 15,
	                            // substring(0,14) gives 'Phosphoserine ' and the trim below yields
	                            // 'Phosphoserine'. A qualifier at position 0 makes the end index
	                            // -1, substring throws and the feature is not added.
	                            if ((aIndexOfMod = aKey.indexOf("Potential")) != -1){
	                                aKey = aKey.substring(0,aIndexOfMod-1);
	                            } else if((aIndexOfMod = aKey.indexOf("By similarity")) != -1){
	                                aKey = aKey.substring(0,aIndexOfMod-1);
	                            } else if((aIndexOfMod = aKey.indexOf("Probable")) != -1){
	                                aKey = aKey.substring(0,aIndexOfMod-1);
	                            }       
	                                                                                                                           
	                            // itsMassMap is the empty map built in the constructor and nothing
	                            // here adds to it, so this lookup returns null and each feature is
	                            // given mass 0.
	                            String aMass = (String)this.itsMassMap.get(aKey.trim());    
	                            if (aMass != null){  
	                                aProteinModificationInfo.setMass(Utility.getDoubleFromString(aMass));
	                            }
	                            else{   
	                                aProteinModificationInfo.setMass(0);               
	                            }	            
	                            // Features and sites go only onto itsProteinDetailsInfo, so the
	                            // record stored in the protein map carries none of them.
	                            this.itsProteinDetailsInfo.getFeatureList().add(aProteinModificationInfo);                          
	                        }else if (isGalmetia){    
	                            String aStrToSet = aDescription.toString().trim();
	                            int aDotIndex = -1;
	                            // The galmetia type runs through the first ')'. If there is none,
	                            // indexOf gives -1, so the type becomes the empty string.
	                            String aGalmetiaType = aStrToSet.substring(0,aStrToSet.indexOf(')')+1);
	                            // The galmetia type map is also always empty, so the galmetia name
	                            // falls back to "".
	                            String aGID = (String)this.itsGalmetiaTypeGIDMap.get(aGalmetiaType);            
	                            // The raw type text is kept on the site even when the map lookup
	                            // finds no name.
	                            aProteinGalmetiaInfo.setGalmetiaTypeValue(aGalmetiaType);                    
	                            if (aGID != null){  
	                                aProteinGalmetiaInfo.setGalmetiaName(aGID);
	                            }
	                            else{
	                                aProteinGalmetiaInfo.setGalmetiaName("");               
	                            }
	                            this.itsProteinDetailsInfo.getGSiteList().add(aProteinGalmetiaInfo);
	                        }	                  
	                        // Resetting per FT line stops a later line without a recognized key
	                        // from reusing this line's classification.
	                        isGalmetia = false;   
	                        isFeature = false;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (aString.startsWith(aTokenArray[6])) {
						// SQ starts the sequence read right away in this same iteration; the rest
						// of the SQ line itself is not parsed.
						isSeq = true;
					}

					if (isSeq) {
                        	try {
                                // This inner loop takes lines from the same reader, so the outer
                                // loop resumes after '//'. Whitespace inside each line is removed:
                                // '     MKWVTFISLL LLFSSAYSRG' adds 'MKWVTFISLLLLFSSAYSRG'. If the
                                // file ends before '//', isEndTag stays false and the entry is
                                // never finalized.
                                while((aString= aReader.readLine())!=null){
                                    // The terminator must be the whole line, ignoring case; '//'
                                    // followed by spaces does not match and would be appended as
                                    // sequence text.
                                    if (aString.equalsIgnoreCase(aEndToken)){
                                        isEndTag = true;
                                        break;
                                    }   
                                    StringTokenizer aTokenSeq = new StringTokenizer(
                                            aString);
                                    StringBuffer aSeqString = new StringBuffer();
                                    while (aTokenSeq.hasMoreTokens()) {
                                        aSeqString.append(aTokenSeq.nextToken());
                                    }
                                    aSequenceBuffer.append(aSeqString.toString()
                                            .trim());
                                }
                                
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
                    
					// Finalize step: runs once a sequence was read through '//', copies each
					// flagged section into the records and clears its buffer and flag for the next
					// entry.
					if (isEndTag && isSeq) {
                        try {
                            // Source
                            if (isSource){                          
                                // Source and classification are set only on itsProteinDetailsInfo,
                                // not on the record kept in the map.
                                this.itsProteinDetailsInfo.setSource(aSource.trim());
                                aSourceBuffer = new StringBuffer();
                                isSource = false;
                            }
                            //Classification
                            if (isClass){                           
                                this.itsProteinDetailsInfo.setClassification(aClassificationBuffer.toString().trim());                         
                                aClassificationBuffer = new StringBuffer();
                                isClass = false;
                            }
                            if (isSeq){
                                this.itsProteinDetailsInfo.setSequence(aSequenceBuffer.toString());
                                aProteinDetailsInfo.setSequence(aSequenceBuffer.toString());
                                aSequenceBuffer = new StringBuffer();
                                isSeq = false;
                            }
                            if (isDescription){
                                this.itsProteinDetailsInfo.setDescription(aNameBuffer.toString());
                                aProteinDetailsInfo.setDescription(aNameBuffer.toString());
                                aNameBuffer = new StringBuffer();                   
                                isDescription = false;
                            }
                            
                            // Builds 'EMBL:a, b;PIR:c;RefSeq:d' with the groups always in that
                            // order; EMBL [M1, X2] and PIR [A3] give 'EMBL:M1, X2;PIR:A3'.
                            if (isDBRef){   
                                StringBuffer aDBRefBuffer = new StringBuffer ();
                                String aTempHolder = "";
                                if (aEMBLList.size() > 0){                                          
                                    aDBRefBuffer.append ("EMBL:");
                                    Iterator aIt = aEMBLList.iterator();
                                    while (aIt.hasNext()){
                                        aDBRefBuffer.append (aIt.next() + ", ");                                                                    
                                    }                           
                                    // Removes the trailing ', ' left by the loop by cutting at the
                                    // last comma in the whole buffer, which is the one just
                                    // appended.
                                    int aIndex = aDBRefBuffer.lastIndexOf(",");
                                    aTempHolder = (aDBRefBuffer.substring(0, aIndex)).toString();
                                    aDBRefBuffer = new StringBuffer(aTempHolder);   
                                                            
                                }
                                if (aPIRList.size() > 0){
                                
                                    // ';' separates groups only when an earlier group was already
                                    // written.
                                    if (aDBRefBuffer.length() != 0){
                                        aDBRefBuffer.append(";");   
                                    }
                                    aDBRefBuffer.append("PIR:");
                                    Iterator aIt = aPIRList.iterator();
                                    while(aIt.hasNext()){
                                        aDBRefBuffer.append (aIt.next() + ", ");                        
                                    }
                                    int aIndex = aDBRefBuffer.lastIndexOf(",");
                                    aTempHolder = (aDBRefBuffer.substring(0, aIndex)).toString();
                                    aDBRefBuffer = new StringBuffer(aTempHolder); 
                                            
                                }
                                if (aRefSeqList.size() > 0){
                                
                                    if (aDBRefBuffer.length() != 0){
                                        aDBRefBuffer.append(";");                               
                                    }
                                    aDBRefBuffer.append("RefSeq:");
                                    Iterator aIt = aRefSeqList.iterator();
                                    while(aIt.hasNext()){
                                        aDBRefBuffer.append (aIt.next() + ", ");
                                    }
                                    int aIndex = aDBRefBuffer.lastIndexOf(",");
                                    aTempHolder = (aDBRefBuffer.substring(0, aIndex)).toString();
                                    aDBRefBuffer = new StringBuffer(aTempHolder);                                                                               
                                }                   
                                
                                this.itsProteinDetailsInfo.setDBReference(aDBRefBuffer.toString());
                                aProteinDetailsInfo.setDBReference(aDBRefBuffer.toString());

                                // The three lists are renewed only here, inside the isDBRef
                                // branch.
                                aEMBLList = new ArrayList();
                                aPIRList = new ArrayList();
                                aRefSeqList = new ArrayList();
                                // set all required buffers to default state.
                                aDBRefBuffer = new StringBuffer();
                                aTempHolder = "";   
                                isDBRef = false;    
                            }
                          
                            if (isID){                              
                            	int aTotalSizeofGlycosite = this.itsProteinDetailsInfo.getGSiteList().size();
                                
                                List aAccessionNoList = this.itsProteinDetailsInfo.getAccessionNumber();
                                
                                if (aAccessionNoList != null && ! aAccessionNoList.isEmpty()){
                                    // The protein ID is the first stored accession with all
                                    // non-alphanumeric characters removed, so 'A0A-1_2' becomes
                                    // 'A0A12'; with a null or empty accession list no ID is set
                                    // here.
                                    String aAccNo = aAccessionNoList.get(0) + "";
                                    
                                    String aProteinId = "";
                                    if (aAccNo != null && !"".equals(aAccNo.trim())){                                       
                                        Pattern aPattern = Pattern.compile("[^a-zA-Z0-9]");
                                        Matcher aMatcher = aPattern.matcher(aAccNo);
                                        aProteinId = aMatcher.replaceAll("");
                                    }
                                    this.itsProteinDetailsInfo.setProteinId(aProteinId);
                                    aProteinDetailsInfo.setProteinId(aProteinId);
                                }
                                
                                boolean isProteinExist = false;
                                boolean isValidProteinID = true;
                                
                                // IDs longer than 15 characters keep the entry out of both the
                                // list and the map.
                                if (this.itsProteinDetailsInfo.getProteinId().length() > 15){    
                                    isValidProteinID = false;
                                }
                           
                                
                                // The list check runs before the map put, so a new ID passes both;
                                // an ID already in the map, from an earlier entry, an earlier
                                // parseFile call or a map given to the setter, keeps the entry out
                                // of both.
                                if (isValidProteinID && this.itsProteinDetailsInfo.getSequence().length() > 0 && this.itsProteinDetailsInfo.getProteinId().length() > 0 && !this.itsMapOfProteinDetailsInfo.containsKey(aProteinDetailsInfo.getProteinId())){                                                                                
                                    aProteinList.add(this.itsProteinDetailsInfo);
                                }
         
                             
                                // The map receives the lighter local record, not the object added
                                // to the returned list.
                                if (isValidProteinID && !isProteinExist && aProteinDetailsInfo.getSequence().length() > 0 && aProteinDetailsInfo.getProteinId().length() > 0 && !this.itsMapOfProteinDetailsInfo.containsKey(aProteinDetailsInfo.getProteinId())){
                                    this.itsMapOfProteinDetailsInfo.put(aProteinDetailsInfo.getProteinId(),aProteinDetailsInfo);
                                    
                                }
                               
                                // Closing the entry makes the outer loop skip lines until the next
                                // ID line.
                                isID = false;
                                isEndTag = false;
                            }                                     
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Reached only when the whole file was read; failures on single lines are printed by
            // the inner catches and reading goes on.
            aReader.close();
            return aProteinList;
        } catch (Exception e) {
            // Opening or reading the file failed; the list holds the entries finished before the
            // failure.
            e.printStackTrace();
        }       
        return aProteinList;
    }

    /**
     * To Set the Map of Java Object
     * @param theMapOfProtein
     */
    public void setMapOfProteinDetailsInfo(Map theMapOfProtein){
        // Stores the caller's map itself; later parseFile calls skip IDs already in it and put
        // newly accepted entries into it.
        this.itsMapOfProteinDetailsInfo = theMapOfProtein;
    }
    
    /**
     * To get The Map of Java Object.
     * @return aMapOfProteinDetails
     */
    public Map getMapOfProteinDetailsInfo(){
        // Returns the live map, keyed by protein ID and holding the lighter records parseFile
        // builds.
        return this.itsMapOfProteinDetailsInfo;
    }
    
    /**
     * This function returns the known Protein ID String up to its last comma
     */
    public String getKnownProteinIDStr(){
    	String aValue = "";
    	
    	// 'P1,P2,' gives 'P1,P2'; a buffer with no comma gives the empty string.
    	int aIndex = this.itsKnownProteinIDStrBuf.toString().lastIndexOf(",");
    	
    	if (aIndex != -1){
    		aValue = this.itsKnownProteinIDStrBuf.toString().substring(0,aIndex);
    	}
    	
    	return aValue;
    }
    
    /**
   * Returns the map of galmetia types to GIDs, which is currently empty.
   */
    private Map getGalmetiaTypeIDMap() {  
    	Map aMap = new TreeMap();
        
    	return aMap;
    }
    
    /**
   * Returns the map of modification names to mass values, which is currently empty.
   */
    private Map getOtherModification() {
    	Map aMap = new TreeMap();
        
    	return aMap;
    }
}

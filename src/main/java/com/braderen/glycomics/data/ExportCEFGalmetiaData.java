/*
 * Holds one galmetia's name, ID, peptide sequence, protein ID, composition, score, profile ID,
 * search type status, other-database map and peptide modification list for CEF export. Callers
 * fill it through its setters and read it back through its getters. The setters keep any map or
 * list they are given rather than copying it.
 */
package com.braderen.glycomics.data;

import java.util.List;
import java.util.Map;

/**
 * Holds one galmetia's identifiers and score for CEF export.
 */
public class ExportCEFGalmetiaData {

	private String itsName = "";
	private String itsGalmetiaID = "";
	private String itsPeptideSequence = "";
	private String itsProteinID = "";
	private String itsGalmetiaComposition = "";
	/**
	 * The score field is spelled itsPSocre, while its accessors are setPScore and getPScore.
	 */
	private double itsPSocre = 0d;
	/**
	 * The profile ID and the search type status start at -1, not 0, until their setters run.
	 */
	private int itsProfileGalmetiaID = -1;
	private int itsSearchTypeStatus = -1;
	/**
	 * The map and the modification list start null, so a caller must check for null before reading
	 * entries.
	 */
	private Map itsOhterDBInfoMap = null;
  private List itsPeptideModificationList = null;

	 public void setName (String theName){
			this.itsName  = theName ;
		}

		public String getName(){
			return itsName ;
		}

		/**
		 * The parameter name hides the field, so this.itsGalmetiaID is required here.
		 */
		public void setGalmetiaID (String itsGalmetiaID){
			this.itsGalmetiaID = itsGalmetiaID;
		}

		public String getGalmetiaID(){
			return itsGalmetiaID ;
		}

		/**
		 * The parameter name itsScore does not match any field, so the assignment needs no this
		 * prefix to reach itsPSocre.
		 */
		public void setPScore (double itsScore){
			this.itsPSocre= itsScore;
		}

		public double getPScore(){
			return itsPSocre;
		}

		public void setProfileGalmetiaID (int theProfileGalmetiaID){
			this.itsProfileGalmetiaID = theProfileGalmetiaID;
		}

		public int getProfileGalmetiaID(){
			return itsProfileGalmetiaID;
		}

		public void setOtherDBInfoMap (Map theOtherDBInfoMap){
			this.itsOhterDBInfoMap  = theOtherDBInfoMap;
		}

		public Map getOtherDBInfoMap(){
			return itsOhterDBInfoMap;
		}

		public void setSearchTypeStatus (int theSearchTypeStatus){
			itsSearchTypeStatus  = theSearchTypeStatus;
		}

		public int getSearchTypeStatus(){
			return itsSearchTypeStatus;
		}

		public void setPeptideSequence (String thePeptideSequence){
			this.itsPeptideSequence = thePeptideSequence;
		}

		public String getPeptideSequence(){
			return itsPeptideSequence;
		}
    
    public void setProteinID (String theProteinID){
      this.itsProteinID = theProteinID;
    }

    public String getProteinID(){
      return itsProteinID;
    }
    
    /**
     * Modifications on the peptide sequence
     */
    public void setPeptideModificationList (List thePeptideModificationList){
      this.itsPeptideModificationList = thePeptideModificationList;
    }
    
    public List getPeptideModificationList(){
      return itsPeptideModificationList;
    }
		public String getGalmetiaComposition() {
			return itsGalmetiaComposition;
		}
		public void setGalmetiaComposition(String theGalmetiaComposition) {
			itsGalmetiaComposition = theGalmetiaComposition;
		}
		/**
		 * The protein ID and composition are partly shown here, but the profile galmetia ID and
		 * galmetia composition are not printed.
		 */
		public String toString(){
			// Each field is written as "label: value" on its own line. A map or list that was
			// never set prints as "null".
			StringBuffer aBuffer = new StringBuffer();

			aBuffer.append("itsName: ").append(itsName).append("\n");
			aBuffer.append("itsGalmetiaID: ").append(itsGalmetiaID).append("\n");
			aBuffer.append("itsPSocre: ").append(itsPSocre).append("\n");
			aBuffer.append("itsOhterDBInfoMap: ").append(itsOhterDBInfoMap).append("\n");
			aBuffer.append("itsSearchTypeStatus: ").append(itsSearchTypeStatus).append("\n");
			aBuffer.append("itsPeptideSequence: ").append(itsPeptideSequence).append("\n");
      aBuffer.append("itsProteinID: ").append(itsProteinID).append("\n");
      aBuffer.append("itsPeptideModificationList: ").append(itsPeptideModificationList).append("\n");

			return aBuffer.toString();
		}
}

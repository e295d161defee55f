/*
 * Holds one profile record: its number, name, parent profile number and name, file number, type,
 * MS level and file type. The only constructor takes seven values and sets every field except the
 * file type, which stays null until setFileType is called. Unlike several nearby data classes, it
 * is not Serializable.
 */
package com.braderen.glycomics.data;

public class ProfileData {
	  private int itsProfileNo;
      private String itsProfileName;
      private int itsParent_profileno;
      private int itsFile_no;
      private int itsProfile_Type;
      private String itsParentName;
      /**
       * The 0 initializer is always replaced, because the constructor assigns theMSLevel.
       */
      private int itsMSLevel = 0;
      private String itsFileType;

	public int getFile_no() {
		return itsFile_no;
	}

	public int getParent_profileno() {
		return itsParent_profileno;
	}

	public int getProfile_Type() {
		return itsProfile_Type;
	}

	public String getProfileName() {
		return itsProfileName;
	}

	public int getProfileNo() {
		return itsProfileNo;
	}

	public String getParentName() {
		return itsParentName;
	}

	public void setFile_no(int theFile_no) {
		itsFile_no = theFile_no;
	}

	public void setParent_profileno(int theParent_profileno) {
		itsParent_profileno = theParent_profileno;
	}

	public void setProfile_Type(int theProfile_Type) {
		itsProfile_Type = theProfile_Type;
	}

	public void setProfileName(String theProfileName) {
		itsProfileName = theProfileName;
	}

	public void setProfileNo(int theProfileNo) {
		itsProfileNo = theProfileNo;
	}

	public void setParentName(String theParentName) {
		itsParentName = theParentName;
	}

	public int getMSLevel() {
		return itsMSLevel;
	}

	public void setMSLevel(int theMSLevel) {
		this.itsMSLevel = theMSLevel;
	}

    public String getFileType() {
        return itsFileType;
    }

    public void setFileType(String theFileType) {
        this.itsFileType = theFileType;
    }

    /**
     * Because this constructor is declared, Java supplies no no-argument constructor, so every
     * instance needs all seven values.
     */
    public ProfileData(int theProfileNo, String theProfileName,
			int theParent_profileno, int theFile_no, int theProfile_Type,
			String theParentName, int theMSLevel) {
		itsProfileNo = theProfileNo;
		itsProfileName = theProfileName;
		itsParent_profileno = theParent_profileno;
		itsFile_no = theFile_no;
		itsProfile_Type = theProfile_Type;
		itsParentName = theParentName;
		itsMSLevel = theMSLevel;

	}
}

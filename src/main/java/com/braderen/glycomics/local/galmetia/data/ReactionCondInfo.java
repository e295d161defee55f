/*
 * Holds one reaction condition as five int codes: a condition number, ion mode, adduct,
 * derivatization status and permethylation status. Each code has a plain getter and setter with no
 * range check.
 */
package com.braderen.glycomics.local.galmetia.data;

public class ReactionCondInfo
{
    /**
     * Every field starts at 0, so an unset code cannot be told apart from one set to 0.
     */
    private int itsRCondNo;
    private int itsIonMode;
    private int itsAdduct;
    private int itsDerivatizedStatus;
    private int itsPermethylatedStatus;
    
    public int getRCondNo()
    {
        return this.itsRCondNo;
    }

    public void setRCondNo(final int theRCondNo)
    {
        this.itsRCondNo = theRCondNo;
    }

    public int getIonMode()
    {
        return this.itsIonMode;
    }
    
    public void setIonMode(final int theIonMode)
    {
        this.itsIonMode = theIonMode;
    }

    public int getAdduct()
    {
        return this.itsAdduct;
    }

    public void setAdduct(final int theAdduct)
    {
        this.itsAdduct = theAdduct;
    }    
    
    public int getDerivatizedStatus()
    {
        return this.itsDerivatizedStatus;
    }

    public void setDerivatizedStatus(final int theDerivatizedStatus)
    {
        this.itsDerivatizedStatus = theDerivatizedStatus;
    }
    
    public int getPermethylatedStatus()
    {
        return this.itsPermethylatedStatus;
    }

    public void setPermethylatedStatus(final int thePermethylatedStatus)
    {
        this.itsPermethylatedStatus = thePermethylatedStatus;
    }
    
    @Override
    public String toString()
    {   
        // Gives a tab-separated one-line summary that prints each code as its raw integer.
        return  "Reaction Condition No : " + this.itsRCondNo + "\t" +
                "Ion Mode : " + this.itsIonMode + "\t" +
                "Adduct : " + this.itsAdduct + "\t" +
                "Derivatization status : " + this.itsDerivatizedStatus + "\t" +
                "Permethylated status : " + this.itsPermethylatedStatus;
    }
    
}

package com.braderen.glycomics.data;

/**
 * This class stores per-element group counts for one monosaccharide ID. Every count defaults to 0,
 * and there is no check for negative values.
 */
public class CarboHydrateInfo{
    /**
    * Monos ID.
    */
    private int itsMonosID;
    
    /**
    * Group No of C.
    */
    private int itsGroupNoOfC;
    
    /**
    * Group No of H.
    */
    private int itsGroupNoOfH;
    /**
     * Group No of O.
     */
     private int itsGroupNoOfO;
     /**
      * Group No of N.
      */
      private int itsGroupNoOfN;
      /**
       * Group No of S.
       */
       private int itsGroupNoOfS;
       /**
        * Group No of P.
        */
        private int itsGroupNoOfP;
    
   /**
    * Function for set MonosID
    * 
    * @param theMonosID  int 
    */
    public void setMonosID(int theMonosID){
        itsMonosID = theMonosID;
    }
    
   /**
    * Function for get MonosID 
    * 
    * @return itsMonosID int 
    */
    public int getMonosID(){
        return itsMonosID;
    }
    
    /**
     * Function for set GroupNoOfC
     * 
     * @param theGroupNoOfC  No of C 
     */
     public void setGroupNoOfC(int theGroupNoOfC){
         itsGroupNoOfC = theGroupNoOfC;
     }
     
    /**
     * Function for get GroupNoOfC 
     * 
     * @return itsGroupNoOfC int 
     */
     public int getGroupNoOfC(){
         return itsGroupNoOfC;
     }
     
     /**
      * Function for set GroupNoOfH
      * 
      * @param theGroupNoOfH  nO of H 
      */
      public void setGroupNoOfH(int theGroupNoOfH){
          itsGroupNoOfH = theGroupNoOfH;
      }
      
     /**
      * Function for get GroupNoOfH 
      * 
      * @return itsGroupNoOfH int 
      */
      public int getGroupNoOfH(){
          return itsGroupNoOfH;
      }
      
      /**
       * Function for set GroupNoOfO
       * 
       * @param theGroupNoOfO No of O 
       */
       public void setGroupNoOfO(int theGroupNoOfO){
           itsGroupNoOfO = theGroupNoOfO;
       }
       
      /**
       * Function for get GroupNoOfO 
       * 
       * @return itsGroupNoOfO int 
       */
       public int getGroupNoOfO(){
           return itsGroupNoOfO;
       }
     
    /**
     * Function for set GroupNoOfN
     * 
     * @param theGroupNoOfN  No of N 
     */
     public void setGroupNoOfN(int theGroupNoOfN){
         itsGroupNoOfN = theGroupNoOfN;
     }
     
    /**
     * Function for get GroupNoOfN 
     * 
     * @return itsGroupNoOfN int 
     */
     public int getGroupNoOfN(){
         return itsGroupNoOfN;
     }
     
     /**
      * Function for set GroupNoOfS
      * 
      * @param theGroupNoOfS  No of S 
      */
      public void setGroupNoOfS(int theGroupNoOfS){
          itsGroupNoOfS = theGroupNoOfS;
      }
   
     /**
      * Function for get GroupNoOfS 
      * 
      * @return itsGroupNoOfS int 
      */
      public int getGroupNoOfS(){
          return itsGroupNoOfS;
      }
      
       /**
        * Function for set GroupNoOfP
        * 
        * @param theGroupNoOfP  No of P 
        */
       public void setGroupNoOfP(int theGroupNoOfP){
           itsGroupNoOfP = theGroupNoOfP;
       } 
       /**
        * Function for get GroupNoOfP 
        * 
        * @return itsGroupNoOfP int 
        */
        public int getGroupNoOfP(){
            return itsGroupNoOfP;
        }    
    /**
     * Function for get toString
     * 
     * @return aStr String
     */
    public String toString() {
        // The counts are printed in the order H, O, C, N, S, P, which differs from the order the
        // fields are declared in.
        String aStr = "Moonos ID : " + itsMonosID + " No Of H : "+  itsGroupNoOfH 
        					+ " No Of O : "+ itsGroupNoOfO + " No Of C : " + itsGroupNoOfC
        					+ " No Of N : "+ itsGroupNoOfN + " No Of S : " + itsGroupNoOfS
        					+ " No Of P : "+ itsGroupNoOfP;          
        return aStr;
    }
}

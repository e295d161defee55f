package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.StandardSearchParameters;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MSAnnotationPanel extends ProductMSAnnotationPanel 
{
    /**
     * Vector is synchronized per call, which makes single add and get calls atomic. Iterating over
     * it while another thread changes it still needs outside locking.
     */
    private Vector<Object> itsTMTFragDataVector = new Vector(); 
    
    // Collects the fragment cleavage type codes selected in the search parameters.
    private List getSelectedFragList(StandardSearchParameters theParam)
    {
        // The list order follows the order of the checks below, not the numeric code values. Each
        // code appears in at most one place, so the list holds no duplicates. If no flag is set,
        // the list is empty rather than null. A null theParam, or null fragmentation data, throws
        // a NullPointerException on the first check.
        List<Integer> aList = new ArrayList();
        
        // getFragmentationPatternData() is called again for every check. All checks assume it
        // returns the same object throughout the method.
        if (theParam.getFragmentationPatternData().isB_Cleavage() == true)
            aList.add(2);
        
        if (theParam.getFragmentationPatternData().isC_Cleavage() == true)
            aList.add(3);
        
        if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
            aList.add(4);
        
        if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
            aList.add(1);
        
        if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
            aList.add(13);
        
        if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
            aList.add(14);
        
         // The paired types (BY/YB and so on) have their own flags and codes. They are independent
         // of the single B and Y flags above.
         if (theParam.getFragmentationPatternData().isBY_YB_Cleavage() == true)
             aList.add(5);
         
         if (theParam.getFragmentationPatternData().isCY_YC_Cleavage() == true)
             aList.add(9);
         
         if (theParam.getFragmentationPatternData().isZY_YZ_Cleavage() == true)
             aList.add(7);
         
         if (theParam.getFragmentationPatternData().isYY_Cleavage() == true)
             aList.add(12);
         
         if (theParam.getFragmentationPatternData().isZZ_Cleavage() == true)
             aList.add(11);
         
         if (theParam.getFragmentationPatternData().isBZ_ZB_Cleavage() == true)
             aList.add(8);

         if (theParam.getFragmentationPatternData().isCZ_ZC_Cleavage() == true)
             aList.add(6);
         
         if (theParam.getFragmentationPatternData().isAZ_ZA_Cleavage() == true)
             aList.add(17);
                
         if (theParam.getFragmentationPatternData().isAY_YA_Cleavage() == true)
             aList.add(15);
                
         if (theParam.getFragmentationPatternData().isXY_YX_Cleavage() == true)
             aList.add(16);
         
         if (theParam.getFragmentationPatternData().isXZ_ZX_Cleavage() == true)
             aList.add(18);
         
         if (theParam.getFragmentationPatternData().isXB_BX_Cleavage() == true)
             aList.add(19);
         
         if (theParam.getFragmentationPatternData().isXC_CX_Cleavage() == true)
             aList.add(20);
         
         // Each lowercase peptide flag adds a group of three codes instead of one. For example, _a
         // adds 41, 47 and 44 in that order.
         if (theParam.getFragmentationPatternData().is_a_Cleavage() == true)
         {
             aList.add(41);
             aList.add(47);
             aList.add(44);

         }
         if (theParam.getFragmentationPatternData().is_b_Cleavage() == true)
         {
             aList.add(42);
             aList.add(48);
             aList.add(45);
         }
         if (theParam.getFragmentationPatternData().is_c_Cleavage() == true)
         {
             aList.add(43);
             aList.add(49);
             aList.add(46);

         }
         if (theParam.getFragmentationPatternData().is_x_Cleavage() == true)
         {
             aList.add(51);
             aList.add(57);
             aList.add(54);
         }
         if (theParam.getFragmentationPatternData().is_y_Cleavage() == true)
         {
             aList.add(52);
             aList.add(58);
             aList.add(55);
         }
         if (theParam.getFragmentationPatternData().is_z_Cleavage() == true)
         {
             aList.add(53);
             aList.add(59);
             aList.add(56);
         }

         // Codes here depend on two selections at once. This flag alone adds nothing; a code is
         // added only when a peptide flag (a, b, c, x, y or z) and the Y or Z galmetia flag are also
         // set.
         if (theParam.getFragmentationPatternData().isGlycosidic_PeptideCleavage() == true)
         {
             if (theParam.getFragmentationPatternData().is_a_Cleavage() == true)
             {   
                 if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                 {
                     aList.add(60);
                     aList.add(84);
                     aList.add(85);
                 }
                 if (theParam.getFragmentationPatternData().isZ_Cleavage()== true)
                 {
                     aList.add(66);
                     aList.add(90);
                     aList.add(91);
                 }
             }  
             if (theParam.getFragmentationPatternData().is_b_Cleavage() == true)
             {   
                 if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                 {
                     aList.add(61);
                     aList.add(86);
                     aList.add(87);
                 }
                 if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
                 {
                     aList.add(67);
                     aList.add(92);
                     aList.add(93);
                 }
             }  
             if (theParam.getFragmentationPatternData().is_c_Cleavage() == true)
             {
                // For the c, x and z peptide flags each galmetia pairing adds one code, while a, b
                // and y add three. For example, _c with Y and Z gives 62 and 68, but _b with Y and
                // Z gives 61, 86, 87, 67, 92 and 93.
                if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                    aList.add(62);
                
                if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
                    aList.add(68);         
             }
             if (theParam.getFragmentationPatternData().is_x_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                    aList.add(63);
                 
                 if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
                    aList.add(69);     
             }
             
             if (theParam.getFragmentationPatternData().is_y_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                 {
                    aList.add(64);
                    aList.add(88);
                    aList.add(89);
                 }
                 
                 if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
                 {
                    aList.add(70);    
                    aList.add(94); 
                    aList.add(95);
                 }
             } 
             
             if (theParam.getFragmentationPatternData().is_z_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                    aList.add(65);

                 if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
                    aList.add(71);      
             } 
         }
         
         // Same pairing as the glycosidic block above, but with the A and X galmetia flags in place
         // of Y and Z. Turning on cross-ring cleavage with neither A nor X selected adds no codes.
         if (theParam.getFragmentationPatternData().isCrossRing_PeptideCleavage() == true)
         {
             if (theParam.getFragmentationPatternData().is_a_Cleavage() == true)
             {   
                 if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                 {
                     // The three codes in each group are not in numeric order (here 102, 103, 78).
                     // The list keeps insertion order, so keep the order as written if anything
                     // reads positions.
                     aList.add(102);
                     aList.add(103);
                     aList.add(78);
                 }
                 if (theParam.getFragmentationPatternData().isX_Cleavage()== true)
                 {
                     aList.add(72);
                     aList.add(96);
                     aList.add(97);
                 }
             }  
             if (theParam.getFragmentationPatternData().is_b_Cleavage() == true)
             {   
                 if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                 {
                     aList.add(79);
                     aList.add(104);
                     aList.add(105);
                 }
                 if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
                 {
                     aList.add(73);
                     aList.add(98);
                     aList.add(99);
                 }
             }  
             if (theParam.getFragmentationPatternData().is_c_Cleavage() == true)
             {
                if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                    aList.add(80);
                
                if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
                    aList.add(74);         
             }
             
             if (theParam.getFragmentationPatternData().is_x_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                    aList.add(81);
                 
                 if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
                    aList.add(75);     
             }
             
             if (theParam.getFragmentationPatternData().is_y_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                 {
                    aList.add(106);
                    aList.add(107);
                    aList.add(82);
                 }
                 
                 if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
                 {
                    aList.add(100);    
                    aList.add(101); 
                    aList.add(76);
                 }
             } 
             
             if (theParam.getFragmentationPatternData().is_z_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                    aList.add(83);

                 if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
                    aList.add(77);      
             } 
         }
         
        return aList;
    }
    
    public Vector getTMTFragDataVector()
    {
        // This returns the field itself, so anything a caller adds to or removes from the vector
        // changes this panel's state. It starts empty and is never null.
        return itsTMTFragDataVector;
    }


}

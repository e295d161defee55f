/*
 * Exposes N- and C-terminal fragment maps through two getters. The constructor ignores its
 * arguments, and both package-private fields start null. The getters return null unless code in
 * this package assigns the fields.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.PeptideParameter;

import java.util.Map;

/**
 *
 * PeptideFragment Manager class.
 *
 */
public class PeptideFragmentManager {
    Map ntermFragMap = null;
    Map ctermFragMap = null;
    
    /** Creates new PeptideFragmentManager */
    public PeptideFragmentManager(String galmetiaId,
    PeptideParameter peptideParameter, double galmetiaMass) {
    }
    
    public Map getNTerminalFragMap(){
        return ntermFragMap;
    }
    
    public Map getCTerminalFragMap(){
        return ctermFragMap;
    }
    
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }
    
    
}

/*
 * Orders keys of a map by the m/z of the fragment objects they map to, in ascending order. A key
 * missing from the map, or a value of some other type, compares as equal. The map is held by
 * reference, so entries changed after construction change the order.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * This class will support ascending Comparison of Peptide Fragment's M/Z values
 */
public class PeptideFragMbyzComparator implements Comparator, Serializable
{
	static final long serialVersionUID = -3689188493892830248L;

	  /**
	   * Map from key to fragment object, looked up on every comparison.
	   */
	  Map base_map;

	  public PeptideFragMbyzComparator(Map base_map)
	  {
	    this.base_map = base_map;
	  }

	  /**
	   * Dispatches on the type of the first key's value and casts the second value to the same
	   * type, so both values must be of one fragment type. For example, m/z 120.2 against 300.5
	   * gives -1.
	   */
	  @Override
	  public int compare(Object theKeyOne, Object theKeyTwo)
	  {
	    int aComparatorValue;
	    //ComparatorValue:-1 key1<key2
	    //ComparatorValue: 0 key1=key2
	    //ComparatorValue: 1 key1>key2
	    
	    if(!base_map.containsKey(theKeyOne) || !base_map.containsKey(theKeyTwo)) 
	    	return 0;
	    
	    if (base_map.get(theKeyOne) instanceof NTerminalFragmentInfo) {
	    	if(((NTerminalFragmentInfo)base_map.get(theKeyOne)).getFragMbyZ() < ((NTerminalFragmentInfo)base_map.get(theKeyTwo)).getFragMbyZ())
	    		aComparatorValue=-1;
	    	else if(((NTerminalFragmentInfo)base_map.get(theKeyOne)).getFragMbyZ() == ((NTerminalFragmentInfo)base_map.get(theKeyTwo)).getFragMbyZ())
	    		aComparatorValue=0;
	    	else
	    		aComparatorValue=1;
	    }
	    else if (base_map.get(theKeyOne) instanceof CTerminalFragmentInfo) {
	    	if(((CTerminalFragmentInfo)base_map.get(theKeyOne)).getFragMbyZ() < ((CTerminalFragmentInfo)base_map.get(theKeyTwo)).getFragMbyZ())
	    		aComparatorValue=-1;
	    	else if(((CTerminalFragmentInfo)base_map.get(theKeyOne)).getFragMbyZ() == ((CTerminalFragmentInfo)base_map.get(theKeyTwo)).getFragMbyZ())
	    		aComparatorValue=0;
	    	else
	    		aComparatorValue=1;
	    }
	    else 
	    	aComparatorValue=0;
	    
	    // Only -1, 0 or 1 is returned.
	    return aComparatorValue;
	  }
}

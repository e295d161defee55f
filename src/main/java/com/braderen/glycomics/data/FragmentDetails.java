/*
 * Pairs two raw lists, the node numbers and the edge numbers of a fragment. Both start empty, and
 * the setters replace the held reference without copying, so caller and holder share one list.
 */
package com.braderen.glycomics.data;

import java.util.ArrayList;
import java.util.List;

public class FragmentDetails {

	private List itsFragmentNodeNoList = new ArrayList();
	private List itsFragmentEdgeNoList = new ArrayList();

	public void setFragmentNodeNoList(List theFragmentNodeNoList) {
		itsFragmentNodeNoList = theFragmentNodeNoList;
	}
	public void setFragmentEdgeNoList(List theFragmentEdgeNoList) {
		itsFragmentEdgeNoList = theFragmentEdgeNoList;
	}
	public List getFragmentNodeNoList() {
		return itsFragmentNodeNoList;
	}
	public List getFragmentEdgeNoList() {
		return itsFragmentEdgeNoList;
	}

}

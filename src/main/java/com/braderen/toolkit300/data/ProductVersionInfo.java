/*
 * Holds a list of earlier product versions and renders it as one string, trimming each element's
 * toString and joining the results with underscores. The list is raw, so elements may be any
 * object; only their toString output matters.
 */
package com.braderen.toolkit300.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductVersionInfo implements Serializable {

    private List itsUpgradedProductVersionList; // This will store the old product versions

    public ProductVersionInfo() {
        itsUpgradedProductVersionList = new ArrayList();
    }

    /**
     * @return Returns the itsUpgradedProductVersionList.
     */
    public List getUpgradedProductVersionList() {
        return itsUpgradedProductVersionList;
    }

    /**
     * @param theUpgradedProductVersionList The itsUpgradedProductVersionList to set.
     */
    public void setUpgradedProductVersionList(List theUpgradedProductVersionList) {
        // Stores the caller's list itself, so later changes the caller makes to it show up in
        // toString.
        itsUpgradedProductVersionList = theUpgradedProductVersionList;
    }

    
    public String toString() {
        StringBuffer aUpgradedProductHistory = new StringBuffer();
        // Example: elements "1.0 " and " 2.0" give "1.0_2.0"; an empty list gives an empty string.
        for (int i = 0; i < itsUpgradedProductVersionList.size(); i++) {
            // The first element gets no separator, so underscores fall only between items.
            if (i == 0) {
                aUpgradedProductHistory.append(itsUpgradedProductVersionList.get(i).toString().trim());
            }
            else {
                aUpgradedProductHistory.append("_" + itsUpgradedProductVersionList.get(i).toString().trim());
            }
        }
        return aUpgradedProductHistory.toString();
    }


}

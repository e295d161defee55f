/*
 * Serializable pairing of a template name with a LinkedList of PeptideInfo entries. Both fields
 * stay null until set, and the list is stored and returned as the same reference, so edits made
 * through either side are shared. Serializing it needs the PeptideInfo entries to be Serializable
 * too.
 */
package com.braderen.glycomics.data;

import com.braderen.glycomics.parser.data.PeptideInfo;

import java.io.Serializable;
import java.util.LinkedList;

public class PeptideTemplateParameters implements Serializable {

    static final long serialVersionUID = -3892839188490278543L;
    private String itsPeptideTemplateName;
    private LinkedList<PeptideInfo> itsPeptideInfoObjList;

    public PeptideTemplateParameters() {

    }

    public void setPeptideTemplateName(String thePeptideTemplateName){
        this.itsPeptideTemplateName = thePeptideTemplateName;
    }

    public void setPeptideInfoObjList(LinkedList<PeptideInfo> theList ){
        itsPeptideInfoObjList = theList;
    }

    public String getPeptideTemplateName(){
        return itsPeptideTemplateName;
    }

    public LinkedList<PeptideInfo> getPeptideInfoObjList(){
        return itsPeptideInfoObjList;
    }

}

/*
 * Stands in for uk.ac.ebi.jmzml.model.mzml.ParamGroup (the jmzML library, not served by Maven Central):
 * an mzML element that holds cvParams (those of its referenceableParamGroupRefs included).
 */
package uk.ac.ebi.jmzml.model.mzml;

import java.util.ArrayList;
import java.util.List;

public class ParamGroup {

    private List<CVParam> itsCvParam = new ArrayList<CVParam>();

    public List<CVParam> getCvParam() {
        return itsCvParam;
    }
}

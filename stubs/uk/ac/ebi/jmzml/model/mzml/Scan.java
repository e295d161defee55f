/*
 * Stands in for uk.ac.ebi.jmzml.model.mzml.Scan (the jmzML library, not served by Maven Central):
 * one scan element of a spectrum's scanList (its cvParams hold e.g. "scan start time").
 */
package uk.ac.ebi.jmzml.model.mzml;

public class Scan extends ParamGroup {
}

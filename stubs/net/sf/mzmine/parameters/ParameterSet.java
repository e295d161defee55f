/*
 * Stand-in for net.sf.mzmine.parameters.ParameterSet of the customised MZmine 2 library the
 * program was built with (not served by any registry). Only the type the peak list panel names.
 */
package net.sf.mzmine.parameters;

public interface ParameterSet {
}

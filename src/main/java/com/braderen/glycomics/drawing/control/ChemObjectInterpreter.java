/*
 * Declares a single operation that turns one ChemConteiner into another, reporting an unmatched
 * container or malformed input through two checked exceptions.
 */
package com.braderen.glycomics.drawing.control;

import com.braderen.glycomics.drawing.data.ChemConteiner;
import com.braderen.glycomics.drawing.utility.exception.IllegalFormatException;
import com.braderen.glycomics.drawing.utility.exception.UnmatchedChemConteiner;

public interface ChemObjectInterpreter {

	ChemConteiner interpret( ChemConteiner theChemConteinerObj ) throws UnmatchedChemConteiner , IllegalFormatException;

}

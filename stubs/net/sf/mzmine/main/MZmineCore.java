/*
 * Stand-in for net.sf.mzmine.main.MZmineCore of the customised MZmine 2 library the program was
 * built with (not served by any registry). The program starts it once at launch to set up the
 * library's parameters. The LC-MS processing now runs on the project's own com.braderen.ms.lcms
 * classes, which take their settings from LCMSDataAnalysisParameter each time, so there is no
 * library state left to set up.
 */
package net.sf.mzmine.main;

public class MZmineCore {

	/**
	 * Sets up the library parameters; the project's LC-MS classes keep none, so nothing is left
	 * to do.
	 */
	public void initializeMzMineParameters() {
	}
}

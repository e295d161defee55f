package com.braderen.glycomics.drawing.utility;

/**
 * @ PropertyManagerException<BR>
 * This class is just a stub for the moment.
 */
public class PropertyManagerException extends Exception {}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.braderen.glycomics.gui;

public class SearchSimilarStructures {

}

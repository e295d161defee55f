/*
 * Declares an empty class with no fields or methods.
 */
package com.braderen.glycomics.data;

public class StructureInfo {

}

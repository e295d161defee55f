/*
 * An empty class with no fields, methods or declared supertype.
 */
package com.braderen.glycomics.data;

public class ProjectTreelistener  {
}

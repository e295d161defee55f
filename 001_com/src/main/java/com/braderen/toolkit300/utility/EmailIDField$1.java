/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.braderen.toolkit300.utility;

class EmailIDField$1
{
}

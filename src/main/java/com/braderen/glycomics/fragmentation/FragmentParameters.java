package com.braderen.glycomics.fragmentation;

/**
 * This is an Interface in which all the Parameters are defined.
 * All the fragment types are specified here.
 */
public interface FragmentParameters
{
    //Fragment Type Macros
    int GLY = 1;             //Glycosidic Fragment Type
    /**
     * The top-level types are the values FragmentHandler reads from the compiled fragment list.
     */
    int CROSSRING = 2;       //CrossRing Fragment Type
    int GLY_GLY = 3;         //Glycosidic To Glycosidic Fragment Type
    int CROSSRING_GLY = 4;   //CrossRing To Glycosidic Fragment Type

    //Sub types in each Fragment type

    //Glycosidic Sub Types
    int GLY_NON_RED_WOXYGEN = 11; //Glycosidic Non Reducing without Oxygen Fragments
    int GLY_NON_RED_OXYGEN = 12;  //Glycosidic Non Reducing with Oxygen Fragments
    int GLY_RED_WOXYGEN = 13;     //Glycosidic Reducing without Oxygen Fragments
    int GLY_RED_OXYGEN = 14;      //Glycosidic Reducing with Oxygen Fragments

    //CrossRing Sub Types
    int CROSSRING_NON_RED = 21;   //CrossRing Non Reducing with Oxygen Fragments
    /**
     * Cross-ring reducing fragments report this value as their cleavage type.
     */
    int CROSSRING_RED = 22;       //CrossRing Reducing with Oxygen Fragments

    //Glycosidic To Glycosidic Sub Types
    int GLY_NON_RED_WOXY_TO_RED_WOXY = 31; //Glycosidic Non Reducing without Oxygen to Reducing without Oxygen Fragments
    int GLY_NON_RED_OXY_TO_RED_WOXY = 33;  //Glycosidic Non Reducing with Oxygen to Reducing without Oxygen Fragments
    int GLY_NON_RED_OXY_TO_RED_OXY = 34;   //Glycosidic Non Reducing with Oxygen to Reducing with Oxygen Fragments
    int GLY_RED_WOXY_TO_RED_WOXY = 35;     //Glycosidic Reducing without Oxygen to Reducing without Oxygen Fragments
    int GLY_RED_OXY_TO_RED_OXY = 36;       //Glycosidic Reducing with Oxygen to Reducing with Oxygen Fragments
    int GLY_RED_WOXY_TO_RED_OXY = 37;      //Glycosidic Reducing without Oxygen to Reducing with Oxygen Fragments

}

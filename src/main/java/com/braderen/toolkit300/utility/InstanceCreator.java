package com.braderen.toolkit300.utility;

import java.lang.reflect.Constructor;

public class InstanceCreator
{
  /**
   * to create an instance of the object with an option of giving the arguments
   *
   * @param theClassName is the name of the class for which instance needs to be created
   * @param theArgs is the list of arguments which are to be passed to the constructor
   * @param theClass is the list of arguments classes which is used to get the constructor instance
   *
   * @return returns the instance of the object created
   */
  public static Object createObj(String theClassName, Object[] theArgs, Class[] theClass)
  {
    Object aObj = null;
    try {
      Class aClass = Class.forName(theClassName);

      Class aArgType[] = theClass;
      // Only a public constructor whose parameter types match theClass exactly is found; a null
      // theClass selects the no-argument constructor.
      Constructor aCons = aClass.getConstructor(aArgType);

      aObj = aCons.newInstance(theArgs);

    }
    catch(Exception theExp) {
      // Any failure, including one thrown by the constructor, is printed and null is returned.
      theExp.printStackTrace();
    }

    return aObj;
  }
}

/*
 * Shared int constants for the activation screens: panel identifiers, navigation action codes and
 * maximum lengths of input fields. Fields declared in an interface are implicitly static and
 * final, so implementing classes can use them unqualified.
 */
package com.braderen.toolkit300.activation.data;

/**
 * This file contains generic constants belonging to the GUI used for Application activation
 */
public interface IGUIConstants
{
  /**
   * Panel values are not contiguous: 3 and 4 are skipped, so the panels cannot be treated as a
   * gapless range from 0 to 16.
   */
  public final int AGREEMENT_PANEL             = 0;
  public final int REGISTRATION_PANEL          = 1;
  public final int DEREGISTER_PANEL           = 2;
  public final int PI_INFO_1_PANEL            = 5;
  public final int PI_INFO_2_PANEL            = 6;
  public final int USER_INFO_1_PANEL          = 7;
  public final int USER_INFO_2_PANEL          = 8;
  public final int ACTIVATE_PANEL             = 9;
  public final int EMAIL_PANEL                = 10;
  public final int DEMO_PANEL                 = 11;
  public final int PROS_INFO_PANEL            = 12;
  public final int PROS_INFO_PANEL2           = 13;
  public final int TIMEACTIVATE_PANEL         = 14;
  public final int TIMEACTIVATE_EMAIL_PANEL   = 15;
  public final int EMAIL_MODE_PANEL           = 16;

  /**
   * Action codes start at 100, which keeps them apart from the panel values 0 to 16.
   */
  public final int NEXT = 100;
  public final int BACK = 101;
  public final int DEMO = 102;
  public final int EXIT = 103;
  public final int LAUNCH = 104;

  /**
   * Maximum character counts for each input field. EMAIL_ADDRESS_LIMIT and EMAILID_LIMIT are both
   * 60.
   */
  public final int FIRST_NAME_LIMIT   = 30;
  public final int LAST_NAME_LIMIT    = 30;
  public final int EMAIL_ADDRESS_LIMIT = 60;
  public final int INSTITUTION_LIMIT = 70;
  public final int CITY_LIMIT       = 45;
  public final int PHONE_LIMIT    = 25;
  public final int STD_CODE_LIMIT   = 15;
  public final int HOW_APPLIED_LIMIT = 200;
  public final int FAX_LIMIT         = 25;
  public final int STATE_LIMIT       = 45;
  public final int REGNO_LIMIT      = 25;
  public final int SERIAL_NO_LIMIT      = 30;
  public final int COMPUTER_NAME_LIMIT = 30;
  public final int DEPARTMENT_LIMIT   = 70;
  public final int EMAILID_LIMIT = 60;
}

/*
 * Defines the shared integer codes and numeric constants that GalmetiaHelper reads by name. These
 * cover branch codes, direction flags, derivatization and ion modes, reducing-end indices with
 * their masses, and element masses. The branch codes form CORE plus four tiers of 24, so for the
 * Greek letter at position k (1 to 24) with d dashes, the code is k + 1 + 24 × d. For example,
 * ALPHA (k=1, d=0) is 2, and OMEGA_TRIPAL_DASH (k=24, d=3) is 97.
 */
package com.braderen.glycomics.local.general;

/**
 * Holds constants only; a class that implements it can use the names unqualified, while
 * GalmetiaHelper writes them as GalmetiaParameter.X.
 */
public interface GalmetiaParameter {
    /**
     * The helper methods refer to these codes only by name, yet the values follow a fixed 24-step
     * spacing. For example, GAMA (4) lines up with GAMA_DASH (28), GAMA_DOUBLE_DASH (52) and
     * GAMA_TRIPAL_DASH (76).
     */
    public static final int CORE = 1;
    public static final int ALPHA = 2;
    public static final int BETA = 3;
    public static final int GAMA = 4;
    public static final int DELTA = 5;
    public static final int EPSILON = 6;
    public static final int ZETA = 7;
    public static final int ETA = 8;
    public static final int THETA = 9;
    public static final int IOTA = 10;
    public static final int KAPPA = 11;
    public static final int LAMBDA = 12;
    public static final int MU = 13;
    public static final int NU = 14;
    public static final int XI = 15;
    public static final int OMICRON = 16;
    public static final int PI = 17;
    public static final int RHO = 18;
    public static final int SIGMA = 19;
    public static final int TAU = 20;
    public static final int UPSILON = 21;
    public static final int PHI = 22;
    public static final int CHI = 23;
    public static final int PSI = 24;
    public static final int OMEGA = 25;
    /**
     * First primed tier, running from ALPHA_DASH = ALPHA + 24 = 26 to OMEGA_DASH = OMEGA + 24 =
     * 49.
     */
    public static final int ALPHA_DASH = 26;
    public static final int BETA_DASH = 27;
    public static final int GAMA_DASH = 28;
    public static final int DELTA_DASH = 29;
    public static final int EPSILON_DASH = 30;
    public static final int ZETA_DASH = 31;
    public static final int ETA_DASH = 32;
    public static final int THETA_DASH = 33;
    public static final int IOTA_DASH = 34;
    public static final int KAPPA_DASH = 35;
    public static final int LAMBDA_DASH = 36;
    public static final int MU_DASH = 37;
    public static final int NU_DASH = 38;
    public static final int XI_DASH = 39;
    public static final int OMICRON_DASH = 40;
    public static final int PI_DASH = 41;
    public static final int RHO_DASH = 42;
    public static final int SIGMA_DASH = 43;
    public static final int TAU_DASH = 44;
    public static final int UPSILON_DASH = 45;
    public static final int PHI_DASH = 46;
    public static final int CHI_DASH = 47;
    public static final int PSI_DASH = 48;
    public static final int OMEGA_DASH = 49;
    /**
     * Second primed tier, 48 above the plain letters: ALPHA_DOUBLE_DASH = 2 + 48 = 50.
     */
    public static final int ALPHA_DOUBLE_DASH = 50;
    public static final int BETA_DOUBLE_DASH = 51;
    public static final int GAMA_DOUBLE_DASH = 52;
    public static final int DELTA_DOUBLE_DASH = 53;
    public static final int EPSILON_DOUBLE_DASH = 54;
    public static final int ZETA_DOUBLE_DASH = 55;
    public static final int ETA_DOUBLE_DASH = 56;
    public static final int THETA_DOUBLE_DASH = 57;
    public static final int IOTA_DOUBLE_DASH = 58;
    public static final int KAPPA_DOUBLE_DASH = 59;
    public static final int LAMBDA_DOUBLE_DASH = 60;
    public static final int MU_DOUBLE_DASH = 61;
    public static final int NU_DOUBLE_DASH = 62;
    public static final int XI_DOUBLE_DASH = 63;
    public static final int OMICRON_DOUBLE_DASH = 64;
    public static final int PI_DOUBLE_DASH = 65;
    public static final int RHO_DOUBLE_DASH = 66;
    public static final int SIGMA_DOUBLE_DASH = 67;
    public static final int TAU_DOUBLE_DASH = 68;
    public static final int UPSILON_DOUBLE_DASH = 69;
    public static final int PHI_DOUBLE_DASH = 70;
    public static final int CHI_DOUBLE_DASH = 71;
    public static final int PSI_DOUBLE_DASH = 72;
    public static final int OMEGA_DOUBLE_DASH = 73;
    /**
     * Third primed tier, 72 above the plain letters; its last entry, 97, is the highest branch
     * code.
     */
    public static final int ALPHA_TRIPAL_DASH = 74;
    public static final int BETA_TRIPAL_DASH = 75;
    public static final int GAMA_TRIPAL_DASH = 76;
    public static final int DELTA_TRIPAL_DASH = 77;
    public static final int EPSILON_TRIPAL_DASH = 78;
    public static final int ZETA_TRIPAL_DASH = 79;
    public static final int ETA_TRIPAL_DASH = 80;
    public static final int THETA_TRIPAL_DASH = 81;
    public static final int IOTA_TRIPAL_DASH = 82;
    public static final int KAPPA_TRIPAL_DASH = 83;
    public static final int LAMBDA_TRIPAL_DASH = 84;
    public static final int MU_TRIPAL_DASH = 85;
    public static final int NU_TRIPAL_DASH = 86;
    public static final int XI_TRIPAL_DASH = 87;
    public static final int OMICRON_TRIPAL_DASH = 88;
    public static final int PI_TRIPAL_DASH = 89;
    public static final int RHO_TRIPAL_DASH = 90;
    public static final int SIGMA_TRIPAL_DASH = 91;
    public static final int TAU_TRIPAL_DASH = 92;
    public static final int UPSILON_TRIPAL_DASH = 93;
    public static final int PHI_TRIPAL_DASH = 94;
    public static final int CHI_TRIPAL_DASH = 95;
    public static final int PSI_TRIPAL_DASH = 96;
    public static final int OMEGA_TRIPAL_DASH = 97;

    /**
     * The direction flags start at 0, while the other integer code groups here start at 1.
     */
    public static final int NON_RED_DIRECTION = 0;
    public static final int RED_DIRECTION = 1;

    public static final String SQUARE_BRACKET_END = "]";
    public static final String SQUARE_BRACKET_START = "[";
    /**
     * Monoisotopic atomic masses, with carbon fixed at exactly 12 as the scale reference.
     * Combining them gives the CH2 value below: 12 + 2 × 1.0078250321 = 14.0156500642, which
     * rounds to 14.01565.
     */
    public static final double MOL_WEIGHT_OXYGEN = 15.99491462210;
    public static final double MOL_WEIGHT_HYDROZEN = 1.00782503210;
    public static final double MOL_WEIGHT_CARBON = 12.00000000000;
    public static final double MOL_WEIGHT_SULPHAR = 31.97207069;
    public static final double MOL_WEIGHT_PHOSPHORAS = 30.9730;
    public static final double MOL_WEIGHT_NITROZEN = 14.00307400520;
    public static final double MOL_WEIGHT_SODIUM = 22.98976770;
    /**
     * Declared as float, unlike the double element masses, so in double arithmetic it carries
     * float precision of about seven significant digits.
     */
    public static final float METHYL_GROUP_MASS = 14.01565f;


    /**
     * The two display strings correspond to UNDERIVATIZED_MODE and PERMETHYLATED_MODE;
     * PERACETYLATED_MODE has no display string here.
     */
    public static final String UNDERIVATIZED_MODE_STRING = "Underivatized";
    public static final String PERMETHYLATED_MODE_STRING = "Permethylated";
    public static final int UNDERIVATIZED_MODE = 1;
    public static final int PERMETHYLATED_MODE = 2;
    public static final int PERACETYLATED_MODE = 3;
    /**
     * The ion-mode codes reuse 1 and 2, the same values as the derivatization modes. A value alone
     * does not show which group it came from, so the two kinds have to be held in separate
     * variables.
     */
    public static final int NEG_ION_MODE = 1;
    public static final int POS_ION_MODE = 2;


    /**
     * Reducing-end indices from 1 to 19. Each name except FREE and USER_DEFINED_REDUCING_TER_INDEX
     * pairs by name with a MASS_ constant below.
     */
    public static final int FREE = 1;
    public static final int REDUCED = 2;
    public static final int PA = 3;
    public static final int ABEE = 4;
    public static final int ABHE = 5;
    public static final int ABDEAE = 6;
    public static final int TFAN = 7;
    public static final int ACP = 8;
    public static final int BAP = 9;
    public static final int ANT = 10;
    public static final int AGA = 11;
    public static final int AMAC = 12;
    public static final int DNPO = 13;
    public static final int ABN = 14;
    public static final int ABA = 15;
    public static final int AB = 16;
    public static final int AP = 17;
    public static final int AA = 18;
    public static final int OXYTMT_6 = 19;
    public static final int USER_DEFINED_REDUCING_TER_INDEX = 19;


    /**
     * Most masses are given to at most two decimals, and the last three entries carry four. The
     * two PERMETHYLATED entries have no index constant of their own above.
     */
    public static final double MASS_REDUCED = 20.03;
    public static final double MASS_PA = 96.07;
    public static final double MASS_ABEE = 167.09;
    public static final double MASS_ABHE = 223.16;
    public static final double MASS_ABDEAE = 238.17;
    public static final double MASS_TFAN = 206.07;
    public static final double MASS_ACP = 149.1;
    public static final double MASS_BAP = 337.16;
    public static final double MASS_ANT = 384.96;
    public static final double MASS_AGA = 305.0;
    public static final double MASS_AMAC = 212.09;
    public static final double MASS_DNPO = 298.18;
    public static final double MASS_ABN = 120.07;
    public static final double MASS_ABA = 139.06;
    public static final double MASS_AB = 120.07;
    public static final double MASS_AP = 94.05;
    public static final double MASS_AA = 121.05;
    public static final double MASS_2AB_PERMETHYLATED = 162.1158;
    public static final double MASS_2AA_PERMETHYLATED = 149.0841;
    public static final double MASS_OXYTMT_6 = 319.2506;
}

/*
 * Holds fixed bounds and defaults for a load profile: MZ values from 1 to 1000000 with default 1,
 * charge states from 1 to 9, and MZ variation from 0 to 4 with default 0.5. Each non-final field
 * is seeded from its matching constant and is only read through the getters, so every instance
 * reports these same values.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * Class for setting the Parameters of the Load Profile
 */
public class LoadProfileParameters implements Serializable {
	
	/**
	 * Keeping this number fixed lets previously serialized instances deserialize; changing it
	 * makes them fail with an InvalidClassException.
	 */
	static final long serialVersionUID = -3892839188490231234L;
	
		//MZ Values
		private final float MYZ_DEFAULT = 1.0F;
		
		private final float MYZ_MIN = 1.0F;
		
		private final float MYZ_MAX = 1000000.0F;
		
		private final int CHARGE_STATE_MIN = 1;
		
		private final int CHARGE_STATE_MAX = 9;
		
		//MZ Values
		private float itsMYZ_default = MYZ_DEFAULT;
		
		private float itsMYZ_min = MYZ_MIN;
		
		private float itsMYZ_max = MYZ_MAX;
		
		private int itsChargeStateMin = CHARGE_STATE_MIN;
		
		private int itsChargeStateMax = CHARGE_STATE_MAX;
	
		//MZ Variation
		private final float MZ_VARIATION_MIN = 0.0F;
		
		private final float MZ_VARIATION_MAX = 4.0F;
		
		private final float MZ_VARIATION_DEFAULT = 0.5F;
		
		//MZ Variation
		private float itsMYZ_Variation_default = MZ_VARIATION_DEFAULT;
		
		private float itsMYZ_Variation_min = MZ_VARIATION_MIN;
		
		private float itsMYZ_Variation_max = MZ_VARIATION_MAX;

		/**
		 * No setters exist, so each getter returns the constant its field was initialized from.
		 */
		public int getChargeStateMax() {
			return itsChargeStateMax;
		}
		
		public int getChargeStateMin() {
			return itsChargeStateMin;
		}
		
		public float getMYZ_default() {
			return itsMYZ_default;
		}
		
		public float getMYZ_max() {
			return itsMYZ_max;
		}
		
		public float getMYZ_min() {
			return itsMYZ_min;
		}
		
		public float getMYZ_Variation_default() {
			return itsMYZ_Variation_default;
		}
		
		public float getMYZ_Variation_max() {
			return itsMYZ_Variation_max;
		}
		
		public float getMYZ_Variation_min() {
			return itsMYZ_Variation_min;
		}
		
}

package gov.nasa.giss;

/**
 * Defines cosmological and astronomical constants
 */
public interface GissConstants
{

	static final double	TWO_PI = 2.0 * Math.PI;
	static final double	HALF_PI = 0.5 * Math.PI;
	static final double	ONE_OVER_PI = 1/Math.PI;
	static final double	TWO_OVER_PI = 2.0/Math.PI;
	static final double	PI_SQUARE = Math.PI*Math.PI;
	static final double	ONE_OVER_PI_SQUARE = 1/PI_SQUARE;
	static final double	RAD_PER_DEG = Math.PI/180;
	static final double	DEG_PER_RAD = 180/Math.PI;

	static final double	LIGHTSPEED = 299792458.0;		// m/s, precise
	static final double	LIGHTSPEED_KM = 299792.458;		// km/s, precise
	static final double	M_PER_AU = 149597870691.0;		// m (astronomical unit), precise
	static final double	KM_PER_AU = 149597870.691;		// km (astronomical unit), precise
	/**
	 * About 499.005 s: 149597870691 m / 299792458 m/s.
	 */
	static final double	SEC_PER_AU = M_PER_AU/LIGHTSPEED; 	// sec (lighttime across AU), derived
	/**
	 * Must agree with SOLAR_RADIUS_KM: 696.0E6 m is 696000 km.
	 */
	static final double	SOLAR_RADIUS_M = 696.0E6;		// m
	static final double	SOLAR_RADIUS_KM = 696000.0;		// km
	/**
	 * About 0.0046525 AU: 696000 km / 149597870.691 km.
	 */
	static final double	SOLAR_RAD_AU = SOLAR_RADIUS_KM/KM_PER_AU; 	// AU (solar radius), derived

}

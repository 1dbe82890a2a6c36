/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package nl.pelvono.unitab;

public final class Manifest {
	
	public static final class permission {
		public static final String C2D_MESSAGE="nl.pelvono.unitab.permission.C2D_MESSAGE";
	}

}

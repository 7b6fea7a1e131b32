/*
 * Holds the full C2D_MESSAGE permission name string for the official info package.
 */
package norledor.com.client.official.info;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "norledor.com.client.official.info.permission.C2D_MESSAGE";
    }
}

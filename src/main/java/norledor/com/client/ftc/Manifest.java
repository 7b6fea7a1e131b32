/*
 * Holds the full C2D_MESSAGE permission name string for the ftc package.
 */
package norledor.com.client.ftc;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "norledor.com.client.ftc.permission.C2D_MESSAGE";
    }
}

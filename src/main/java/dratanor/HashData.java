/*
 * String constants whose values equal their field names, used as keys for a user's fields: ids,
 * name, office, designation, mail, phones, image link, coordinates, address and time. packageName
 * holds a separate dotted name.
 */
package dratanor;

public class HashData {
    public static String categoryId = "categoryId";
    public static String userId = "userId";
    public static String name = "name";
    public static String officeLocation = "officeLocation";
    public static String designation = "designation";
    public static String mail = "mail";
    public static String phonePersonal = "phonePersonal";
    public static String phoneOffice = "phoneOffice";
    public static String phoneHome = "phoneHome";
    public static String imageLink = "imageLink";
    public static String lati = "lati";
    public static String longi = "longi";
    public static String address = "address";
    public static String time = "time";

    public static String packageName = "norledor.com.client.official.info";
}

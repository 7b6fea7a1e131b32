/*
 * The preferences file name and the keys kept in it; MyAsyncLogin stores id, mail, session and
 * name under them, and MyAsyncLogOut clears the file.
 */
package dratanor;

public class SharedData
{
    public static String userFile = "userFile";
    public static String userMail = "userMail";
    public static String userPassword = "userPassword";
    public static String userName = "userName";
    public static String userId = "userId";
    public static String userSession = "userSession";
    public static String haveToUpdate = "haveToUpdate";
    public static String aboutUs = "aboutUs";
}

package model_p;

/**
 * A user row of the message and mail lists, with whether it is ticked. Office and home phone are
 * not carried.
 */
public class ModelUserForCheckBox extends ModelUser {
    boolean checkBoxValue;

    public ModelUserForCheckBox(String user_id, String first_name, String last_name, String email,
                         String contact_number, String username, String password, String date_of_birth,
                         String gender, String last_login_date_time, String user_image, String address,
                         String designation, String place_of_posting, String lati, String longi, boolean checkBoxValue) {
        // Office and home phone are passed as null, so getOfficePhone and getHomePhone return null
        // unless package code sets the fields later.
        super(user_id, first_name, last_name, email, contact_number, username, password, date_of_birth, gender,
                last_login_date_time, user_image, address, designation, place_of_posting, lati, longi, null, null);
        // The tick state starts as given; setCheckBoxValue changes it afterwards.
        this.checkBoxValue = checkBoxValue;
    }

    public boolean isCheckBoxValue() {
        return checkBoxValue;
    }

    public void setCheckBoxValue(boolean checkBoxValue) {
        this.checkBoxValue = checkBoxValue;
    }
}

/*
 * Holds one user's profile as eighteen string fields, all set once through the constructor. Ten of
 * the fields have getters, and there are no setters. The fields are package-private, so other
 * classes in model_p, such as ModelUserForCheckBox, can reach them directly.
 */
package model_p;

public class ModelUser {
    String user_id;
    String first_name;
    String last_name;
    String email;
    String contact_number;
    String username;
    String password;
    String date_of_birth;
    String gender;
    String last_login_date_time;
    String user_image;
    String address;
    String designation;
    String place_of_posting;
    String lati;
    String longi;
    String officePhone;
    String homePhone;

    /**
     * Arguments are stored in the same order as the fields are declared. officePhone and homePhone
     * come last and can be null, because ModelUserForCheckBox passes null for both.
     */
    public ModelUser(String user_id, String first_name, String last_name, String email,
                         String contact_number, String username, String password, String date_of_birth,
                         String gender, String last_login_date_time, String user_image, String address,
                         String designation, String place_of_posting, String lati, String longi,
                         String officePhone, String homePhone) {
        this.user_id = user_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.contact_number = contact_number;
        this.username = username;
        this.password = password;
        this.date_of_birth = date_of_birth;
        this.gender = gender;
        this.last_login_date_time = last_login_date_time;
        this.user_image = user_image;
        this.address = address;
        this.designation = designation;
        this.place_of_posting = place_of_posting;
        this.lati = lati;
        this.longi = longi;
        this.officePhone = officePhone;
        this.homePhone = homePhone;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPlace_of_posting() {
        return place_of_posting;
    }

    /**
     * Returns null for a ModelUserForCheckBox, since that class never supplies an office phone.
     */
    public String getOfficePhone() {
        return officePhone;
    }

    /**
     * Like getOfficePhone, this is null for a ModelUserForCheckBox.
     */
    public String getHomePhone() {
        return homePhone;
    }
}

package model_p;

public class ModelUserForCheckBox {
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
    boolean checkBoxValue;

    public ModelUserForCheckBox(String user_id, String first_name, String last_name, String email,
                         String contact_number, String username, String password, String date_of_birth,
                         String gender, String last_login_date_time, String user_image, String address,
                         String designation, String place_of_posting, String lati, String longi, boolean checkBoxValue) {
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
        this.checkBoxValue = checkBoxValue;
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

    public boolean isCheckBoxValue() {
        return checkBoxValue;
    }

    public void setCheckBoxValue(boolean checkBoxValue) {
        this.checkBoxValue = checkBoxValue;
    }
}

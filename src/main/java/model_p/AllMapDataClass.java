/*
 * Mutable holder for one person's map entry: name, designation, posting, home and mobile phone,
 * mail, coordinates and a distance value. Every field is set through the constructor and can be
 * changed later by its setter; nothing is checked or derived here.
 */
package model_p;

public class AllMapDataClass {
    private String a_name;
    private String a_designation;
    private String a_posting;
    private String a_home;
    private String a_mobile;
    private String a_mail;
    /**
     * Coordinates are doubles, so a caller holding text values must convert them before building
     * the object.
     */
    private double a_lati;
    private double a_longi;
    /**
     * Stored exactly as given; its unit and reference point depend on whoever computes it, since
     * nothing here calculates it.
     */
    private double distance;

    /**
     * Argument order matches field order; all nine values are stored as passed, nulls included.
     */
    public AllMapDataClass(String a_name, String a_designation, String a_posting, String a_home,
                           String a_mobile, String a_mail, double a_lati, double a_longi, double distance) {
        this.a_name = a_name;
        this.a_designation = a_designation;
        this.a_posting = a_posting;
        this.a_home = a_home;
        this.a_mobile = a_mobile;
        this.a_mail = a_mail;
        this.a_lati = a_lati;
        this.a_longi = a_longi;
        this.distance = distance;
    }

    public String getA_name() {
        return a_name;
    }

    public void setA_name(String a_name) {
        this.a_name = a_name;
    }

    public String getA_designation() {
        return a_designation;
    }

    public void setA_designation(String a_designation) {
        this.a_designation = a_designation;
    }

    public String getA_posting() {
        return a_posting;
    }

    public void setA_posting(String a_posting) {
        this.a_posting = a_posting;
    }

    public String getA_home() {
        return a_home;
    }

    public void setA_home(String a_home) {
        this.a_home = a_home;
    }

    public String getA_mobile() {
        return a_mobile;
    }

    public void setA_mobile(String a_mobile) {
        this.a_mobile = a_mobile;
    }

    public String getA_mail() {
        return a_mail;
    }

    public void setA_mail(String a_mail) {
        this.a_mail = a_mail;
    }

    public double getA_lati() {
        return a_lati;
    }

    public void setA_lati(double a_lati) {
        this.a_lati = a_lati;
    }

    public double getA_longi() {
        return a_longi;
    }

    public void setA_longi(double a_longi) {
        this.a_longi = a_longi;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}

/*
 * Mutable holder for one category row: id, name, description, image link, status and user count,
 * all kept as strings and exposed through plain getters and setters.
 */
package model_p;

public class ModelCategory {
    String categoryId;
    String categoryName;
    String categoryDesc;
    String categoryImageLink;
    String categoryStatus;
    /**
     * The user count is held as text, so callers parse it when they need a number.
     */
    String totalUser;

    /**
     * The constructor takes totalUser before categoryStatus, the reverse of the field order, so
     * callers must pass the count fifth and the status sixth.
     */
    public ModelCategory(String categoryId, String categoryName, String categoryDesc, String categoryImageLink,
                         String totalUser, String categoryStatus) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryDesc = categoryDesc;
        this.categoryImageLink = categoryImageLink;
        this.categoryStatus = categoryStatus;
        this.totalUser = totalUser;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public String getCategoryImageLink() {
        return categoryImageLink;
    }

    public void setCategoryImageLink(String categoryImageLink) {
        this.categoryImageLink = categoryImageLink;
    }

    public String getCategoryStatus() {
        return categoryStatus;
    }

    public void setCategoryStatus(String categoryStatus) {
        this.categoryStatus = categoryStatus;
    }

    public String getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(String totalUser) {
        this.totalUser = totalUser;
    }
}

/*
 * Two setup hooks an implementer provides: one for objects, one for views.
 */
package ralvinia;

public interface BasicMethods {
    void initializeClass();
    void initializeView();
}

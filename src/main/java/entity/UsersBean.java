/*
 * An empty entity class that declares no fields or methods.
 */
package entity;

public class UsersBean {

}

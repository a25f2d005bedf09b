/*
 * Mutable holder for one object, null until set.
 */
package util;

public class Ref {
    public Object target;
}

/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package me.kiwi;

public class Abc {
}

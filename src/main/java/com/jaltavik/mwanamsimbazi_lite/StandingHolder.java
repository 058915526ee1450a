/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.jaltavik.mwanamsimbazi_lite;

public class StandingHolder {
}

/*
 * An empty class with no fields, methods or behaviour.
 */
package com.aldatia.vegrecipes;

public class AboutUsActivity {
}

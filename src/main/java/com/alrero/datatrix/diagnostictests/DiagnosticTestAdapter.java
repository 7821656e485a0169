/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.alrero.datatrix.diagnostictests;

public class DiagnosticTestAdapter {
}

package com.alrero.datatrix.pojo;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Parse class "Diagnostic"; only registered in MyApplication.
 */
@ParseClassName("Diagnostic")
public class ParseDiagnostic extends ParseObject {
}

package com.alrero.datatrix.pojo;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Parse class "Catalogue"; only registered in MyApplication.
 */
@ParseClassName("Catalogue")
public class ParseCatalogue extends ParseObject {
}

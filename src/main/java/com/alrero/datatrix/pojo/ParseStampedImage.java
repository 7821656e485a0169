package com.alrero.datatrix.pojo;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Parse class "StampedImage"; only registered in MyApplication.
 */
@ParseClassName("StampedImage")
public class ParseStampedImage extends ParseObject {
}

package com.alrero.datatrix.pojo;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * One prescription picture of an order; the file is read back with getParseFile("prescriptionImage").
 */
@ParseClassName("PresImage")
public class ParsePresImage extends ParseObject {

    /**
     * Uses the same key the file is read back with; renaming one side breaks the other.
     */
    public void setPrescriptionImage(ParseFile file) {
        put("prescriptionImage", file);
    }
}

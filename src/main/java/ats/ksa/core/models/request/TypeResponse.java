package ats.ksa.core.models.request;

import java.io.Serializable;

/**
 * One issue type of a support request. Serializable, as the list is passed to SupportTypesDialog in
 * a Bundle.
 */
public class TypeResponse implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

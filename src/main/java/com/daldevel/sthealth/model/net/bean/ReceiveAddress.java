package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;

/**
 * A delivery address with a location id, a readable location and a contact, serializable.
 */
public class ReceiveAddress implements Serializable {
    public String locationSeqcn;
    public String locationId;
    public String id;
    public String address;
    public String name;
    public String phone;
    /**
     * The default flag is a string, not a boolean.
     */
    public String beDefault;
}

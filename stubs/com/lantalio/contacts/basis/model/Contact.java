/* Stand-in for the in-house contacts library (not part of the module). */
package com.lantalio.contacts.basis.model;

/** One phone number of the address book, with its contact's name. */
public class Contact {

    public String name;
    public String phone;
}

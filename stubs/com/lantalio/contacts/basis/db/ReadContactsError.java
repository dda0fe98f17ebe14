/* Stand-in for the in-house contacts library (not part of the module). */
package com.lantalio.contacts.basis.db;

public class ReadContactsError {
}

/* Stand-in for the in-house contacts library (not part of the module). */
package com.lantalio.contacts.business.net.error;

public class UploadError {
}

/*
 * Builds a file status error message from two status key codes, an optional file name and a
 * message text, then hands it to COBOLRuntimeException.
 */
package com.cymevel.cobol.exceptions;

import com.cymevel.cobol.data.CobolString;

public class COBOLFileHandlingException extends COBOLRuntimeException
{ 
  public COBOLFileHandlingException(int statusKey1, int statusKey2,
    String fileName, CobolString message)
  {
    this(statusKey1, statusKey2, fileName, message.toString());
  }
  
  public COBOLFileHandlingException(int statusKey1, int statusKey2,
    String fileName, String message)
  {
    super(getMessage(statusKey1, statusKey2, fileName, message));
  }
  
  private static String getMessage(int statusKey1, int statusKey2,
    String fileName, String message)
  {
    String status;
    
    // A digit or uppercase second key prints as that character; any other value prints as a slash
    // and its decimal number, so 7 becomes /7.
    if ((statusKey2 >= 0x30 && statusKey2 <= 0x39) // digit
       || (statusKey2 >= 0x41 && statusKey2 <= 0x5A)) // uppercase
      status = "" + (char)statusKey2;
    else
      status = "/" + statusKey2;
    
    // With a file name, the name is upper-cased and the trimmed message goes in parentheses;
    // without one, the trimmed message is shown in quotes.
    if (fileName != null && fileName.length() > 0)
      return "File error " + (char)statusKey1 + status + " on " 
         + fileName.toUpperCase() + " (" + message.trim() + ")";
    
    return "File error " + (char)statusKey1 + status + " on '" 
       + message.trim() + "')'";
  }

  public static COBOLFileHandlingException getPermanentErrorException(String message)
  {
    // No file name is passed, so the message takes the quoted form.
    return new COBOLFileHandlingException(0X33, 0x30, null, message);
  }
}

package com.zalrera.harn.exc;

/**
 * Checked exception for a definition lacking a required attribute or holding a malformed value.
 */
public class HMMissingDataException extends Exception {


   /**
    * Constructs a HMMissingDataException with no detail message.
    */
   public HMMissingDataException() {
      super();
   }

   /**
    * Constructs a HMMissingDataException with the specified detail message.
    * @param s
    */
   public HMMissingDataException(String s) {
      super(s);
   }
}

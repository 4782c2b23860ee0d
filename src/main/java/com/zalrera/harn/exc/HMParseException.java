package com.zalrera.harn.exc;

/**
 * Error thrown if the parser encounters improperly formatted data.
 */
public class HMParseException extends Exception {

   /**
    * Constructs a HMParseException with no detail message.
    */
   public HMParseException() {
      // Both constructors only pass through to Exception and keep no extra state.
      super();
   }

   /**
    * Constructs a HMParseException with the specified detail message.
    * @param s
    */
   public HMParseException(String s) {
      super(s);
   }

}

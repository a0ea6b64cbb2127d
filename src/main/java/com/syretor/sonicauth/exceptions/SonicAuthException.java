package com.syretor.sonicauth.exceptions;

/**
 * Generic thrown exception for SonicAuth SDK.
 * The message includes the error code, the message and details that would help the debug.
 */
public class SonicAuthException extends Exception {
    protected int code = 0;

    /**
     * Constructor for SonicAuthException class.
     *
     * @param code    Exception error code.
     * @param message Exception message.
     * @param details Exception details.
     */
    public SonicAuthException(int code, String message, String details) {

        // Builds the prefix from the code, for example code 7 with "Bad" gives "Error 7: Bad".
        super("Error "+ code + ": " + message + getDetailsMessage(details));
        this.code = code;
    }

    protected SonicAuthException(String message, String details) {

        super(message + getDetailsMessage(details));
        // The text before the first colon carries the code, for example "Error 401: ..." gives
        // "Error 401", which parses to 401.
        fillErrorCode(message.split(":")[0]);
    }

    public SonicAuthException(String message, Throwable cause) {

        // A null cause or a blank cause message adds no details line.
        super(message + ((cause != null) ? getDetailsMessage(cause.getLocalizedMessage()) : ""), cause);
        fillErrorCode(message.split(":")[0]);
    }

    public SonicAuthException(int code, String message) {

        this(code, message, "");
    }

    public SonicAuthException(String message) {

        this(message, "");
    }

    private static String getDetailsMessage(String details) {

        // Null or whitespace-only details add nothing. Otherwise the details go on a new line
        // after "Details: ".
        return details != null && details.trim().length() > 0 ? "\r\nDetails: " + details : "";
    }

    // Parses the numeric code from a prefix like "Error 401"; leaves the code unchanged otherwise.
    private void fillErrorCode(String message) {
        if (message.contains("Error ")) {
            // A non-numeric second token leaves the code at 0, without an exception.
            try {
                code = Integer.valueOf(message.split(" ")[1]);
            } catch (Exception ex) {}
        }
    }

    /**
     * Gets the error exception code
     *
     * @return Code error
     */
    public int getCode() {
        return code;
    }
}

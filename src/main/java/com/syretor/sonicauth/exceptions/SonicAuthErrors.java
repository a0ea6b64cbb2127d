package com.syretor.sonicauth.exceptions;

/**
 * Error message constants, some of them to be string-formatted.
 */
public class SonicAuthErrors {
    /**
     * Internal sdk error.
     */
    public static final String CLIENT_ERROR_000 = "Error 000: Internal sdk error.";

    /**
     * Configuration error. Please check if any configuration field is empty
     */
    public static final String CLIENT_ERROR_400 = "Error 400: Configuration error. Please check if any configuration field is empty.";

    /**
     * Invalid offline configuration exception
     */
    public static final String CLIENT_ERROR_401 = "Error 401: Invalid offline configuration exception.";

    /**
     * Native library is not available for the current platform.Contact SyreTor to get more information.
     */
    public static final String CLIENT_ERROR_402 = "Error 402: Native library is not available for the current platform. Contact SyreTor to get more information.";

    /**
     * Configuration error. Server URL is invalid
     */
    public static final String CLIENT_ERROR_403 = "Error 403: Configuration error. Server URL is invalid.";

    /**
     * Configuration error.The server URL scheme %s is invalid to call the server
     */
    public static final String CLIENT_ERROR_404 = "Error 404: Configuration error.The server URL scheme %s is invalid to call the server.";

    /**
     * Settings error.The settings are not already set. Use SonicAuth.configure method or any of the SonicAuth methods that receive
     * the Settings as parameter.
     */
    public static final String CLIENT_ERROR_405 = "Error 405: Settings error.The settings are not already set. Use SonicAuth.configure method or any of the SonicAuth methods that receive the Settings as parameter.";

    /**
     * Invalid codec configuration information
     */
    public static final String CLIENT_ERROR_406 = "Error 406: Invalid codec configuration information.";

    /**
     * The offline codec was not configured.
     */
    public static final String CLIENT_ERROR_407 = "Error 407: The offline codec was not configured.";

    /**
     * The offline detector is not configured.
     */
    public static final String CLIENT_ERROR_408 = "Error 408: The offline detector is not configured.";

    /**
     * Unable to register the module and instantiate the service.
     */
    public static final String CLIENT_ERROR_409 = "Error 409: Unable to register the module and instantiate the service.";

    /**
     * Online services not available for this license
     */
    public static final String CLIENT_ERROR_410 = "Error 410: Online services not available for this license.";

    /**
     * Offline service not available for this license
     */
    public static final String CLIENT_ERROR_411 = "Error 411: Offline service not available for this license.";

    /**
     * Messaging service not available for this license
     */
    public static final String CLIENT_ERROR_412 = "Error 412: Messaging service not available for this license";

    /**
     * Session %s was closed.
     */
    public static final String CLIENT_ERROR_501 = "Error 501: Session %s was closed.";

    /**
     * The sound data is not already loaded for session %s
     */
    public static final String CLIENT_ERROR_502 = "Error 502: The sound data is not already loaded for session %s.";

    /**
     * Invalid encoder information
     */
    public static final String CLIENT_ERROR_504 = "Error 504: Invalid encoder information.";

    /**
     * The call is in unknown state.
     */
    public static final String CLIENT_ERROR_521 = "Error 521: The call is in unknown state.";

    /**
     * Error subscribing to call status change. Server did not respond.
     */
    public static final String CLIENT_ERROR_522 = "Error 522: Error subscribing to call status change. Server did not respond.";

    /**
     * Registration of the call failed.
     */
    public static final String CLIENT_ERROR_523 = "Error 523: Registration of the call failed.";

    /**
     * Error starting to play the sound.
     */
    public static final String CLIENT_ERROR_541 = "Error 541: Error starting to play the sound.";

    /**
     * Error saving the sound file.
     */
    public static final String CLIENT_ERROR_542 = "Error 542: Error saving the sound file.";

    /**
     * Error creating the sound directory %s.
     */
    public static final String CLIENT_ERROR_543 = "Error 543: Error creating the sound directory: %s.";

    /**
     * Error reading the sound file.
     */
    public static final String CLIENT_ERROR_544 = "Error 544: Error reading the sound file.";

    /**
     * Error recording sound.
     */
    public static final String CLIENT_ERROR_545 = "Error 545: Error recording sound.";

    /**
     * Cannot start the sound scanning process because it is already started.
     */
    public static final String CLIENT_ERROR_546 = "Error 546: Cannot start the sound scanning process because it is already started.";

    /**
     * Cannot start the sound playing process because it is already started.
     */
    public static final String CLIENT_ERROR_547 = "Error 547: Cannot start the sound playing process because it is already started.";

    /**
     * ClientChannel %s was disconnected.
     */
    public static final String CLIENT_ERROR_601 = "Error 601: ClientChannel %s was disconnected.";

    /**
     * Network access error.
     */
    public static final String CLIENT_ERROR_700 = "Error 700: Network access error.";

    /**
     * Server connection timeout. Please, check your network connection and your server URL
     */
    public static final String CLIENT_ERROR_701 = "Error 701: Server connection timeout. Please, check your network connection and your server URL";

    /**
     * Error trying to connect to server.
     */
    public static final String CLIENT_ERROR_702 = "Error 702: Error trying to connect to server.";

    /**
     * Error creating SSL context to connect to server.
     */
    public static final String CLIENT_ERROR_703 = "Error 703: Error creating SSL context to connect to server.";

    /**
     * Error posting data to server.
     */
    public static final String CLIENT_ERROR_704 = "Error 704: Error posting data to server.";

    /**
     * Server xml response error.
     */
    public static final String CLIENT_ERROR_705 = "Error 705: Server XML response error.";

    /**
     * Error reading the server response.
     */
    public static final String CLIENT_ERROR_706 = "Error 706: Error reading server response.";

    /**
     * The response is invalid.
     */
    public static final String CLIENT_ERROR_707 = "Error 707: The response is invalid.";

    /**
     * The response does not include the value %s.
     */
    public static final String CLIENT_ERROR_708 = "Error 708: The response does not include the value \"%s\".";

    /**
     * Could not create websocket for subscriptions.
     */
    public static final String CLIENT_ERROR_709 = "Error 709: Could not create websocket for subscriptions.";

    /**
     * Error connecting to websocket.
     */
    public static final String CLIENT_ERROR_710 = "Error 710: Error connecting to websocket.";

    /**
     * Error requesting the server.
     */
    public static final String CLIENT_ERROR_711 = "Error 711: Error requesting the server.";

    /**
     * The security token expired.
     */
    public static final String CLIENT_ERROR_712 = "Error 712: The security token expired.";

    /**
     * Websocket error.
     */
    public static final String CLIENT_ERROR_713 = "Error 713: Websocket error.";

    /**
     * Error requesting the access token.
     */
    public static final String CLIENT_ERROR_714 = "Error 714: Error requesting the access token.";

    /**
     * Error saving offline session list.
     */
    public static final String CLIENT_ERROR_801 = "Error 801: Error saving offline session list.";

    /**
     * The password was not defined for this session %s.
     */
    public static final String CLIENT_ERROR_802 = "Error 802: The password was not defined for this session %s.";

    /**
     * Error sending the message.
     */
    public static final String CLIENT_ERROR_851 = "Error 851: Error sending the message, receiver response not received.";

    /**
     * Error receiving the message.
     */
    public static final String CLIENT_ERROR_852 = "Error 852: Error receiving the message, sender data not received.";

    /**
     * The sending message service has not been configured.
     */
    public static final String CLIENT_ERROR_853 = "Error 853: The messaging service has not been configured to send.";

    /**
     * Invalid configuration.
     */
    public static final String CLIENT_ERROR_854 = "Error 854: Invalid messaging service configuration, it is using the same channel to send and receive. Different channels to send an receive must be used.";

    /**
     * The receiving message service has not been configured.
     */
    public static final String CLIENT_ERROR_855 = "Error 855: The messaging service has not been configured to receive.";

    /**
     * The message serialized data for an alphabet is invalid.
     */
    public static final String CLIENT_ERROR_856 = "Error 856: The provided serialized alphabet data is invalid.";

    /**
     * The message is too long.
     */
    public static final String CLIENT_ERROR_857 = "Error 857: The message is too long.";

    /**
     * Sending process was stopped while it was starting.
     */
    public static final String CLIENT_ERROR_858 = "Error 858: Sending process was stopped while it was starting.";

    /**
     * Receiving process was stopped while it was starting.
     */
    public static final String CLIENT_ERROR_859 = "Error 859: Receiving process was stopped while it was starting.";

    /**
     * The amount of bytes to be transmitted is bigger than the %d bytes supported for the selected profile.
     */
    public static final String CLIENT_ERROR_860 = "Error 860: The amount of bytes to be transmitted is bigger than the %d bytes supported for the selected profile.";

    /**
     * The message sending process was already started and was not stopped.
     */
    public static final String CLIENT_ERROR_861 = "Error 861: The message sending process was already started and was not stopped.";

    /**
     * The message receiving process was already started and was not stopped.
     */
    public static final String CLIENT_ERROR_862 = "Error 862: The message receiving process was already started and was not stopped.";

    /**
     * Permissions %s denied.
     */
    public static final String CLIENT_ERROR_901 = "Error 901: Permissions %s denied.";

    /**
     * To use this method you must manage the '%s' permission(s). We recommend using the asynchronous method if you want the SDK to manage the permissions.
     */
    public static final String CLIENT_ERROR_902 = "Error 902: To use this method you must manage the '%s' permission(s). We recommend using the asynchronous method if you want the SDK to manage the permissions.";
}

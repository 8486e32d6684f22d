package com.quanotor.author.http.core;

/**
 * Argument checks of the HTTP helper.
 */
public class Errors {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}

/*
 * A final checked exception that carries an optional detail message.
 */
package com.torterel.neighbour;

public final class AppException extends Exception {

    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }
}

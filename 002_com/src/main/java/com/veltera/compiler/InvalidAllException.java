/*
 * Raises a general error with code E_INVALID_ALL_USAGE and severity S_S_ERROR, quoting the token's
 * word.
 */
package com.veltera.compiler;

public class InvalidAllException extends GeneralErrorException implements ErrorsNumbers {

public InvalidAllException(Token token, Errors error) {
    super(E_INVALID_ALL_USAGE, S_S_ERROR, token, token.getWord(), error);
}

}

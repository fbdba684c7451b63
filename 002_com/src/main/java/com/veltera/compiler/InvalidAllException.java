package com.veltera.compiler;

public class InvalidAllException extends GeneralErrorException implements ErrorsNumbers {

/**
 * Reports error 60 with severity 4 at the given token.
 */
public InvalidAllException(Token token, Errors error) {
    super(60, 4, token, token.getWord(), error);
}

}

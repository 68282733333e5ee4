package com.eltevik.spring.exception;

/**
 * @ClassName TokenErrorException
 * @Description Token失效异常
 */
public class TokenErrorException extends RuntimeException {}

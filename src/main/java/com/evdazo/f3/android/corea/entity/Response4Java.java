package com.evdazo.f3.android.corea.entity;

/** The card server's answer: whether it succeeded, a message for the user and the data. */
public class Response4Java<T> {
	private boolean success;
	private String message;
	private T data;

	public boolean success() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}
}

package com.facebook.login;

/** Stand-in for the Facebook SDK's login result. The stand-in never signs anyone in, so none is made. */
public class LoginResult {
}

package com.calvaro.cakephp;

public class ApiConfig {
    /** The web service's address: the stand-in in stubs/server on this machine. */
    public static String baseUrl = "http://localhost:8642/";
}

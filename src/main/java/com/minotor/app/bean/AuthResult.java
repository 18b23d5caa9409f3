package com.minotor.app.bean;

public class AuthResult {
}

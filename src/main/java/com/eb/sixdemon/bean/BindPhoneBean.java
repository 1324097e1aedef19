/*
 * Adds nothing to LoginBean; it only gives the bind-phone result its own type.
 */
package com.eb.sixdemon.bean;

public class BindPhoneBean extends LoginBean {}

/*
 * Holds the total credits returned after signing in, for example 2484.
 */
package com.daldevel.sthealth.model.net.bean;

public class SignInBean {

    /**
     * totalCredits : 2484
     */

    public int totalCredits;
}

/*
 * Declares the RegisterFragment class, which has no fields or methods.
 */
package com.braviza.vfitpro.ui.module.account.register;

public class RegisterFragment {
}

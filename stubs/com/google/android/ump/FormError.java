// Stand-in for UMP's FormError (not served): the stand-in never reports one.
package com.google.android.ump;

public class FormError {
    public FormError(int errorCode, String message) {
    }
}

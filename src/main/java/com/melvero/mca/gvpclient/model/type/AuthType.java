/*
 * Maps login-method codes 1 to 4 to constants. fromInt returns LOGINUSERPASSWORD for any other
 * code, so 0 or 5 behave like code 1.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AuthType {
    LOGINUSERPASSWORD(1),
    TASA(2),
    MEUVIVO(3),
    OIDC(4);

    public final int value;

    AuthType(int value) {
        this.value = value;
    }

    public static AuthType fromInt(int value) {
        for(AuthType type : AuthType.values()) {

            if(type.value() == value) {
                return type;
            }
        }
        return LOGINUSERPASSWORD;
    }

    public int value(){
        return value;
    }
}

/*
 * Pairs a Person with a role code; getStaff builds one from an id, a title and a RoleType, storing
 * the role as its numeric value.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.model.type.RoleType;

public class Staff {

    @Key("Person")
    public Person person;

    @Key("Role")
    public int role;

    public static Staff getStaff(long personId, String staffTitle, RoleType roleType) {
        Staff staff = new Staff();
        staff.role = roleType.value();

        staff.person = new Person();
        staff.person.id = personId;
        staff.person.title = staffTitle;
        return staff;
    }

    public static Staff getStaff(String personId, String staffTitle, RoleType roleType) {
        // Parses the string id through QueryStrings.parseLong and delegates to the long overload.
        return getStaff(QueryStrings.parseLong(personId), staffTitle, roleType);
    }
}

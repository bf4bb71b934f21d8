/*
 * Holds one entry of the topbar "switch" array, filled from JSON.
 */
package com.dralarel.doctor.units.user_note.model;

public class UserNoteSwitchBean {
    public String label;
    public String k;
}

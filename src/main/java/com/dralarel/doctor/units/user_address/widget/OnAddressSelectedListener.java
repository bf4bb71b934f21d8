/*
 * Callback that receives a chosen address as province, city, county and street strings.
 */
package com.dralarel.doctor.units.user_address.widget;

public interface OnAddressSelectedListener {
	void onAddressSelected(String province, String city, String county, String street);
}

// Stand-in for FlycoTabLayout's CustomTabEntity (not served for the support library): the title and the two icons of
// one CommonTabLayout tab. Nothing else of the library's entity is here.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

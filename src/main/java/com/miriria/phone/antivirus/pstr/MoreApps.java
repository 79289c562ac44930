package com.miriria.phone.antivirus.pstr;

/**
 * The more-apps screen that back on Splash opens: the same grid, links and start image as
 * StartApps.
 */
public class MoreApps extends StartApps {
}

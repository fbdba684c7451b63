/*
 * Checked exception carrying a site string, a software updater, a properties file name and a
 * Properties object, all set by a package-private constructor, so only this package can create it.
 */
package com.veltera.gui.client;

import com.veltera.rts.SoftwareUpdaterIntf;

import java.util.Properties;

public class UpdateException extends Exception {
  public final String site;
  public final SoftwareUpdaterIntf sw;
  public final String propFileName;
  public final Properties props;

  UpdateException (String site, SoftwareUpdaterIntf sw, String propFileName, Properties props) {
    this.site = site;
    this.sw = sw;
    this.propFileName = propFileName;
    this.props = props;
  }
}

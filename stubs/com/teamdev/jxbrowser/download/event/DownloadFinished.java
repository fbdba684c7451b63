// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.download.event;

/**
 * Never raised by the stand-in, which does not download.
 */
public final class DownloadFinished {
}

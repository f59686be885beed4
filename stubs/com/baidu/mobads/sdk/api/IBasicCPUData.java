// Stand-in for Baidu Mobads' IBasicCPUData (vendor SDK, not served by any registry): one content-feed
// item. Only what the app reads: its title.
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {

    String getTitle();
}
